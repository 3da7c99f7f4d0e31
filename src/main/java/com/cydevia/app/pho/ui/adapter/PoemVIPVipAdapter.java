/*
 * Fills a list or grid with member rows, one row per user bean, using a layout resource the caller
 * picks. Every row shows the same tier badge, chosen once from the level given to the constructor.
 * Each row also shows its own star badge, name and avatar. Rows are recycled through a holder
 * stored in the view's tag, so each bind sets the per-user views again for the current bean.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.chat.HuiYuanListBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.BitmapInputTools;

import java.util.List;

public class PoemVIPVipAdapter extends ArrayAdapter<HuiYuanListBean.DataBean.User3Bean> {

    /**
     * This is the same list given to ArrayAdapter, which counts it. getView reads it by position,
     * so both must refer to the same data.
     */
    private List<HuiYuanListBean.DataBean.User3Bean> objects;
    /**
     * Layout resource inflated for each new row; it must contain every id that the holder looks
     * up.
     */
    private int res;
    private Context mContext;
    /**
     * Tier for the whole adapter. 1, 2 and 3 pick the primary, high grade and VIP badges; any
     * other value leaves the badge as the layout draws it.
     */
    private int level;
    public PoemVIPVipAdapter(Context context, int res, List<HuiYuanListBean.DataBean.User3Bean> objects, int level) {
        super(context, res, objects);
        this.objects = objects;
        this.res = res;
        this.mContext = context;
        this.level = level;
    }

    @Override
    public int getCount() {
        // Only delegates, so the count is the size of the list held by ArrayAdapter.
        return super.getCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder gridView = null;
        // Inflation and the findViewById lookups happen only for a new row; a recycled row gets
        // its holder back from the tag.
        if (convertView == null) {
            gridView = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(res, null);
            gridView.iv_avatar =  convertView.findViewById(R.id.iv_avatar);
            gridView.group_titleIv =  convertView.findViewById(R.id.group_titleIv);
            gridView.nameTv =  convertView.findViewById(R.id.nameTv);
            gridView.level =  convertView.findViewById(R.id.peom_vip_works_item_level);
            convertView.setTag(gridView);
        } else {
            gridView = (ViewHolder) convertView.getTag();
        }
        // This depends only on the adapter's level, so every row gets the same badge.
        if(level==1){
            gridView.group_titleIv.setImageResource(R.drawable.primary);
        }  else if (level==2){
            gridView.group_titleIv.setImageResource(R.drawable.highgrade);
        } else if (level==3){
            gridView.group_titleIv.setImageResource(R.drawable.vip);
        }

        HuiYuanListBean.DataBean.User3Bean bean = objects.get(position);
        // A null bean leaves 0 here, which falls through to hiding the star badge.
        int starlevel = 0;
        if(bean!=null){
            starlevel=bean.getStarlevel();
        }
        // Star levels outside 1 to 4 hide the star badge, so a reused row does not show another
        // user's badge.
        if (starlevel==1){
            gridView.level.setVisibility(View.VISIBLE);
            gridView.level.setImageResource(R.drawable.tou_star);
        }else if (starlevel==2){
            gridView.level.setVisibility(View.VISIBLE);
            gridView.level.setImageResource(R.drawable.tou_moon);
        }else if (starlevel==3){
            gridView.level.setVisibility(View.VISIBLE);
            gridView.level.setImageResource(R.drawable.tou_sun);
        }else if (starlevel==4){
            gridView.level.setVisibility(View.VISIBLE);
            gridView.level.setImageResource(R.drawable.tou_new_two);
        }else{
            gridView.level.setVisibility(View.GONE);
        }


        gridView.nameTv.setText(bean.getName());
        // Avatar source order: the server head path unless it is empty or "/", then the
        // third-party head URL, then the bundled default. For example, head "/" with an empty
        // thirdHead shows def_head.
        if (TextUtils.isEmpty(bean.getHead()) || bean.getHead().equals("/")) {
            if (!TextUtils.isEmpty(bean.getThirdHead())) {
                LoadImage.LoadPic(bean.getThirdHead(), gridView.iv_avatar, false);
            } else {
                gridView.iv_avatar.setImageDrawable(BitmapInputTools.readBitMap(mContext, R.drawable.def_head));
            }
        } else {
            // The head value is a path relative to Constant.URL_BASE and is joined by plain
            // concatenation.
            String imgUrl2 = Constant.URL_BASE + bean.getHead();
            LoadImage.LoadPic(imgUrl2, gridView.iv_avatar, false);
        }

        return convertView;
    }


    /**
     * Caches a row's child views in its tag so recycled rows skip the lookups.
     */
    private static class ViewHolder {
        ImageView iv_avatar;
        ImageView group_titleIv;
        ImageView level;
        TextView nameTv;
    }


}
