/*
 * Builds the pages of a ViewPager of poem cards from a list of PoemsInfo supplied through setList.
 * Page 0 is a cover that shows only the image at the first-page URL given to the constructor.
 * Every later page shows the entry's poem text, picture, author names, a page number and an
 * optional bottom image. instantiateItem inflates a new layout for every page, and getItemPosition
 * forces all pages to be rebuilt whenever setList is called. Taps on a poem page's background are
 * posted on the default EventBus as a DataSynEvent carrying the page position.
 */
package com.cydevia.app.pho.ui.poems.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.DataSynEvent;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.poems.entity.PoemsInfo;
import com.cydevia.app.pho.ui.store.DingDanQrActivity;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.SystemTools;
import com.cydevia.app.pho.ui.tools.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PoemsAdapter extends PagerAdapter {
    private Context mContext;
    private List<PoemsInfo> list;
    /**
     * Base width handed in by the caller; it sizes the picture box on poem pages and does not
     * depend on the card size.
     */
    private int kuan;
    private int type;
    private int mRootViewW;
    private int mRootViewH;

    private String mFirstPageUrl;

    public PoemsAdapter(Context context, int width, int type, String firstPageUrl) {
        this.mContext = context;
        this.kuan = width;
        this.type = type;
        this.mFirstPageUrl = firstPageUrl;
        // Card width is the value from SystemTools.screenWidth minus 42dp of margin, and it is used
        // as the card's width.
        mRootViewW = (int) (SystemTools.screenWidth(context) - DingDanQrActivity.dpToPx(context, 42.0F));
        // Height keeps a 659:968 proportion of the card width, stretched by 1.4; for a 1000px
        // width it is 1000 / 659 * 968 * 1.4 = 2056.4, truncated to 2056px.
        mRootViewH = (int) (mRootViewW / 659.0 * 968.0 * 1.4);
    }

    /**
     * Keeps the given list reference and notifies the pager, which, because of getItemPosition,
     * rebuilds every live page.
     */
    public void setList(List<PoemsInfo> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Until setList is called with a list, the pager has no pages.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and recreate the visible
        // pages, so new list contents always appear.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the inflated view itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added; no view is kept for reuse.
        container.removeView((View) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Passing null means a new layout is inflated for every page, so the tag-based reuse
        // branch in getView is never taken from here.
        View view = this.getView(position, null, container);
        container.addView(view);
        return view;
    }

    static class ViewHolder {
        ImageView img, ivBgImg, ivLogo, mIvBottomImg;
        TextView poem_tv;
        TextView pic_name;
        TextView num;
        TextView warn;
        LinearLayout all, bg_ll;
        TextView poem_title;
        RelativeLayout img_rl;
        LinearLayout all_ll;
        TextView poem_name;

    }

    /**
     * Fills one page from list.get(position); callers must keep position below getCount, and the
     * list element at index 0 is read but only the cover URL is shown for it.
     */
    private View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent drops the root's XML layout params, so the card
            // container is sized explicitly below.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.poem_baishou_item, null);// 载入条目布局
            convertView.setTag(holder);// 设置索引标签 ,方便读取
            holder.img = (ImageView) convertView
                    .findViewById(R.id.poem_baishou_item_img);
            holder.poem_tv = (TextView) convertView
                    .findViewById(R.id.poem_baishou_item_poemtv);
            holder.pic_name = (TextView) convertView
                    .findViewById(R.id.poem_baishou_item_pic_name);
            holder.poem_name = (TextView) convertView
                    .findViewById(R.id.poem_baishou_item_poemname);
            holder.poem_title = (TextView) convertView
                    .findViewById(R.id.poem_baishou_item_title);
            holder.img_rl = (RelativeLayout) convertView
                    .findViewById(R.id.poem_baishou_item_img_rl);
            holder.all_ll = (LinearLayout) convertView
                    .findViewById(R.id.poem_baishou_item_ll);
            holder.bg_ll = (LinearLayout) convertView
                    .findViewById(R.id.peom_baishou_item_bg_ll);
            holder.num = (TextView) convertView
                    .findViewById(R.id.poem_baishou_item_countNum);
            holder.all = (LinearLayout) convertView.findViewById(R.id.all);
            // Forces the card to the width and height worked out in the constructor.
            ViewGroup.LayoutParams layoutParams = holder.all.getLayoutParams();
            layoutParams.width = mRootViewW;
            layoutParams.height = mRootViewH;
            holder.all.setLayoutParams(layoutParams);
            holder.warn = (TextView) convertView.findViewById(R.id.warn);
            holder.ivBgImg = (ImageView) convertView.findViewById(R.id.iv_bg_img);
            holder.ivLogo = (ImageView) convertView.findViewById(R.id.poem_baishou_item_imglogo);
            holder.mIvBottomImg = (ImageView) convertView.findViewById(R.id.iv_bottom_img);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position >= 0) {
            final PoemsInfo info = list.get(position);
            // The cover page hides every poem element and, because no click listener is set, posts
            // no events.
            if (position == 0) {
                Glide.with(mContext).load(mFirstPageUrl).into(holder.ivBgImg);
                holder.bg_ll.setVisibility(View.GONE);
                holder.num.setVisibility(View.INVISIBLE);
                holder.img_rl.setVisibility(View.INVISIBLE);
                holder.poem_title.setVisibility(View.INVISIBLE);
                holder.poem_tv.setVisibility(View.INVISIBLE);
                holder.poem_name.setVisibility(View.INVISIBLE);
                holder.img.setVisibility(View.INVISIBLE);
                holder.warn.setVisibility(View.INVISIBLE);
            } else {
                // Visibility is restored explicitly for a view that was earlier set up as a cover.
                holder.bg_ll.setVisibility(View.VISIBLE);
                holder.num.setVisibility(View.VISIBLE);
                holder.img_rl.setVisibility(View.VISIBLE);
                holder.poem_title.setVisibility(View.VISIBLE);
                holder.poem_tv.setVisibility(View.VISIBLE);
                holder.poem_name.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.VISIBLE);
                holder.warn.setVisibility(View.VISIBLE);
                //logo
                Glide.with(mContext).load("http://pho.example/uploadPath/pho/poem/logo.png").into(holder.ivLogo);
                //背景
                Glide.with(mContext).load("http://pho.example/uploadPath/pho/xieshi/whpaper.png").into(holder.ivBgImg);
                holder.bg_ll.setBackgroundResource(R.drawable.works_huiyuan_bg);
                //数字
                holder.num.setText(position + "");
                // The warning text stays visible only on page 1.
                if (position > 1) {
                    holder.warn.setVisibility(View.GONE);
                }
                holder.bg_ll.setOnClickListener(v -> {
                    // Events are posted only while the background is shown, so hiding it turns off
                    // the tap.
                    if (holder.bg_ll.getVisibility() == View.VISIBLE)
                        EventBus.getDefault().post(new DataSynEvent(position));
                });
                if (info.getImageAddress() != null) {
                    // An address containing ".heng" gets a wide box of kuan by kuan*0.6, e.g.
                    // 900x540 for kuan 900; any other gets kuan*2.2/3 by kuan*0.85, i.e. 660x765.
                    if (info.getImageAddress().contains(".heng")) {
                        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(kuan, (int) (kuan * 1.8 / 3));
                        holder.img_rl.setLayoutParams(rlp);
                    } else {
                        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams((int) (kuan * 2.2 / 3), (int) (kuan * 0.85));
                        holder.img_rl.setLayoutParams(rlp);
                    }
                }
                //作品海报
                LoadImage.LoadPic(Constant.URL_BASE + info.getImageAddress(), holder.img);
                String content = info.getContent();
                // When the stored "language" preference is "fz", the contentcht text is used if it
                // is non-empty, else the plain content; otherwise the content goes through Util's
                // styling helper when it is non-null.
                if (SharedPrefrenceTools.getStringSP(mContext, "language").equals("fz")) {
                    if (TextUtils.isEmpty(info.getContentcht())) {
                        holder.poem_tv.setText(content);
                    } else {
                        holder.poem_tv.setText(info.getContentcht());
                    }
                } else {
                    if (content != null) {
                        Util.set13TextViewColorAndSize(mContext, content,
                                holder.poem_tv);
                    }
                }
                // Dingzhishi values 1 and 3 are passed on to startlight, while the values listed
                // in the switch below go to end13lightT instead; all other values leave the text
                // as set.
                if (info.getDingzhishi() == 1) {
                    Util.startlight(holder.poem_tv, 1);
                } else if (info.getDingzhishi() == 3) {
                    Util.startlight(holder.poem_tv, 3);
                }
                switch (info.getDingzhishi()) {
                    case 4:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        Util.end13lightT(mContext, holder.poem_tv);
                        break;
                }
                String uyxingming;
                String poem_doyxingming;
                // An empty display name falls back to the id-based name, for both the picture
                // author and the poem author.
                if (info.getUseroneName().isEmpty()) {
                    uyxingming = info.getUseridoneName();
                } else {
                    uyxingming = info.getUseroneName();
                }
                if (info.getUsertwoname().isEmpty()) {
                    poem_doyxingming = info.getUseridtwoName();
                } else {
                    poem_doyxingming = info.getUsertwoname();
                }
                // Each label is built as the localized resource string, a colon and the chosen
                // name.
                holder.poem_name.setText(mContext.getResources().getString(R.string.poem_poem)
                        + ":" + poem_doyxingming);
                holder.pic_name.setText(mContext.getResources().getString(R.string.tu) + ":" + uyxingming);
                // A non-zero backgroundPicture picks a numbered image, e.g. 2 loads
                // vip_works2.png; zero hides the bottom image.
                if (info.getBackgroundPicture() != 0) {
                    holder.mIvBottomImg.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load("http://pho.example/uploadPath/pho/BackImage/vip_works" + info.getBackgroundPicture() + ".png").asBitmap().into(holder.mIvBottomImg);
                } else {
                    holder.mIvBottomImg.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }
}
