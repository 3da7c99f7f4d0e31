/*
 * Lists poet search results. Each row shows an avatar, the poet's name with the typed query
 * tinted, and a one-line description. getView handles three result types: user poets, Chinese
 * poets and foreign poets. Each type has its own avatar fallback order and description format, and
 * images are fetched through LoadImage. Data and query arrive through setData and setInputStr. The
 * flag from UtilsKt.languageIsTW is fixed when the adapter is built.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.UtilsKt;
import com.cydevia.app.pho.ui.beans.ChinesePoetInfo;
import com.cydevia.app.pho.ui.beans.ForeignPoetInfo;
import com.cydevia.app.pho.ui.beans.ISearchResultInfo;
import com.cydevia.app.pho.ui.beans.UserPoetInfo;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.BitmapInputTools;

import java.util.List;

public class SearchPoetAdp extends BaseAdapter {

    private List<ISearchResultInfo> list;
    private Context context;
    private boolean mIsFanti;
    /**
     * Query whose first occurrence in the name is tinted. Changing it does not refresh the list by
     * itself.
     */
    private String mInputStr = "";

    public SearchPoetAdp(Context context, List<ISearchResultInfo> list) {
        super();
        this.context = context;
        this.list = list;
        this.mIsFanti = UtilsKt.languageIsTW(context);
    }

    public void setData(List<ISearchResultInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInputStr(String mInputStr) {
        this.mInputStr = mInputStr;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        SearchHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.search_poet_adp_item, null);
            holder = new SearchHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = ((SearchHolder) view.getTag());
        }
        // Name text to display and search. It stays empty for an item of none of the three types,
        // and then img and tvDesc keep whatever the recycled row last showed.
        String isLiuLan = "";
        ISearchResultInfo item = list.get(position);
        if (item instanceof UserPoetInfo) {
            UserPoetInfo userPoetInfo = (UserPoetInfo) item;
            isLiuLan = userPoetInfo.getName();
            String headerPath = userPoetInfo.getHead();
            // Avatar order for users. A head path that is non-empty and not "/" is appended
            // directly to Constant.URL_BASE. Otherwise getThirdHead is passed to LoadPic
            // unchanged. If neither is present, the bundled default drawable is shown.
            if (headerPath != null && !TextUtils.isEmpty(headerPath) && !headerPath.equals("/")) {
                LoadImage.LoadPic(Constant.URL_BASE+userPoetInfo.getHead(), holder.img, false);
            } else {
                if (userPoetInfo.getThirdHead() != null && !TextUtils.isEmpty(userPoetInfo.getThirdHead())) {
                    LoadImage.LoadPic(userPoetInfo.getThirdHead(), holder.img, false);
                } else {
                    holder.img.setImageDrawable(BitmapInputTools.readBitMap(context, R.drawable.def_head));//默认头像
                }
            }
            // Every user row sets tvDesc, to either the signature or a fixed fallback text, so a
            // recycled row never keeps another row's description.
            if (userPoetInfo.getSignature() != null && !TextUtils.isEmpty(userPoetInfo.getSignature())) {
                holder.tvDesc.setText(userPoetInfo.getSignature());
            } else {
                holder.tvDesc.setText("普通用户");
            }
        } else if (item instanceof ChinesePoetInfo) {
            ChinesePoetInfo chinesePoetInfo = (ChinesePoetInfo) item;
            isLiuLan = chinesePoetInfo.getName();
            if (chinesePoetInfo.getImage() != null && !chinesePoetInfo.getImage().isEmpty()) {
                // Here a "/" is inserted between the base and the image path, unlike the user head
                // path, which is appended without one.
                LoadImage.LoadPic(Constant.URL_BASE+"/" + ((ChinesePoetInfo) item).getImage(), holder.img, false);
            } else {
                // With no image path, a fixed default icon URL for Chinese poets is loaded
                // instead.
                LoadImage.LoadPic("http://icons.example/Home_China.png", holder.img, false);
            }
            // The description is getDynasty and getAntique joined with no separator. With mIsFanti
            // set, getDynastycht replaces getDynasty.
            String dynasty = chinesePoetInfo.getDynasty() + chinesePoetInfo.getAntique();
            if (mIsFanti) {
                dynasty = ((ChinesePoetInfo) item).getDynastycht() + ((ChinesePoetInfo) item).getAntique();
            }
            holder.tvDesc.setText(dynasty);
        } else if (item instanceof ForeignPoetInfo) {
            ForeignPoetInfo foreignPoetInfo = ((ForeignPoetInfo) item);
            isLiuLan = foreignPoetInfo.getName();
            if (foreignPoetInfo.getImage() != null && !foreignPoetInfo.getImage().isEmpty()) {
                LoadImage.LoadPic(Constant.URL_BASE + "/" + ((ForeignPoetInfo) item).getImage(), holder.img, false);
            } else {
                LoadImage.LoadPic("http://icons.example/Home_Foreign.png", holder.img, false);
            }
            // Foreign poets wrap getAntique in full-width parentheses: dynasty "X" and antique "Y"
            // give "X（Y）".
            String dynasty = foreignPoetInfo.getDynasty() + "（" + foreignPoetInfo.getAntique() + "）";
            if (mIsFanti) {
                dynasty = ((ForeignPoetInfo) item).getDynastycht() + "（" + foreignPoetInfo.getAntique() + "）";
            }
            holder.tvDesc.setText(dynasty);
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(isLiuLan);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#7bcfa6"));
        // Same first-match tinting as the title. Name "ABA" with query "A" gives startIndex 0 and
        // a span over [0, 1) only.
        int startIndex = isLiuLan.indexOf(mInputStr);
        if (startIndex >= 0) {
            spannableString.setSpan(span, startIndex, startIndex + mInputStr.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.name.setText(spannableString);
        return view;
    }

    /**
     * Caches the three row views, found once per inflated row, so recycled rows skip findViewById.
     */
    class SearchHolder {
        private ImageView img;
        private TextView name;
        private TextView tvDesc;

        public SearchHolder(View view) {
            img = (ImageView) view.findViewById(R.id.search_poet_adp_item_img);
            name = (TextView) view.findViewById(R.id.search_poet_adp_item_name);
            tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        }
    }
}
