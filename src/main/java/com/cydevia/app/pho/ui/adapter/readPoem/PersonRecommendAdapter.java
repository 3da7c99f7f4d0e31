/*
 * Fills list rows with posts held as PhotoBean items, showing for each one the post picture, the
 * author's avatar and badge, a formatted creation time, the author's name, the text and a tag
 * chosen by caption type. Child views are looked up once per inflated row and kept in a
 * PViewHolder stored as the row's tag, so recycled rows skip those lookups. The adapter keeps the
 * caller's list by reference: setData swaps it and addData appends into it, and both then ask the
 * attached view to redraw.
 */
package com.cydevia.app.pho.ui.adapter.readPoem;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.MyApplication;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.PhotoBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.network.LruBitMapCache;
import com.cydevia.app.pho.ui.tools.FomatTimeTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PersonRecommendAdapter extends BaseAdapter {

    /**
     * Rows come straight from this list, and null means no rows; addData appends into whatever
     * list is held here, so it must not be null at that point.
     */
    private List<PhotoBean> list;
    private Activity context;
    private LayoutInflater inflater;
    private ImageLoader mImageLoader;
    private MyApplication application;
    private RequestQueue queue;
    ImageLoader.ImageListener listener;
    ImageLoader.ImageListener listener2;



    /**
     * The activity's Application must be a MyApplication or the cast throws; its request queue
     * backs mImageLoader, while the inflater made here is reused for every row.
     */
    public PersonRecommendAdapter(List<PhotoBean> list, Activity context) {
        this.list = list;
        this.context = context;
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        application = (MyApplication) context.getApplication();
         queue = application.getQueue();
        mImageLoader = new ImageLoader(queue, new LruBitMapCache());
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (list != null) {
            return list.get(position);
        }
        // Returns null only when there is no list; an index outside the list throws from list.get.
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (list != null) {
            // The position doubles as the id, so an id names a slot rather than a post and can
            // point to a different post after setData.
            return position;
        }
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PViewHolder holder = null;
        // A new row is inflated and its children cached only when there is no view to reuse;
        // otherwise the holder saved by setTag is read back.
        if (convertView == null) {
            holder = new PViewHolder();
            convertView = inflater.inflate(R.layout.person_frg_new_bottom_item, null);
            holder.icon_img = (ImageView) convertView.findViewById(R.id.person_item_user_icon_img);
            holder.context_img = (ImageView) convertView.findViewById(R.id.person_item_context_img);
            holder.name_tv = (TextView) convertView.findViewById(R.id.person_item_user_name_tv);
            holder.publish_tv = (TextView) convertView.findViewById(R.id.person_item_publish_tv);
            holder.create_time_tv = (TextView) convertView.findViewById(R.id.person_item_create_time_tv);
            holder.context_tv = (TextView) convertView.findViewById(R.id.person_item_context_tv);
            holder.subtitle_tv = (TextView) convertView.findViewById(R.id.person_item_subtitle_tv);
            holder.star_level = (ImageView) convertView.findViewById(R.id.poem_detail_head_img);
            convertView.setTag(holder);
        } else {
            holder = (PViewHolder) convertView.getTag();
        }
        PhotoBean bean = list.get(position);
        // With no image address the recycled row's picture is cleared.
        if (bean.getImageAddress()!=null){
         Glide.with(context).load(Constant.URL_BASE+bean.getImageAddress()).into(holder.context_img);
        } else {
         Glide.with(context).load((String) null).into(holder.context_img);
        }
        // 头像
        if ((!TextUtils.isEmpty(bean.getHead()))&&!bean.getHead().equals("/")) {
            // Avatar order: a server path prefixed with URL_BASE unless it is empty or just "/",
            // then a full third-party address used as is, else the bundled default image, which
            // also replaces a recycled row's old avatar.
            LoadImage.LoadPic(Constant.URL_BASE + bean.getHead(), holder.icon_img, false);
        } else if (!TextUtils.isEmpty(bean.getThirdHead())) {
            LoadImage.LoadPic(bean.getThirdHead(), holder.icon_img, false);
        } else {
            holder.icon_img.setImageResource(R.drawable.def_head);
        }

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt = new Date(System.currentTimeMillis());
        int starlevel = bean.getStarlevel();
        // First pass sets the badge from the stored level (1 star, 2 moon, 3 sun, 4 new); any
        // other value hides it, so a recycled row drops its old badge.
        if (starlevel == 1) {
            //绿星
            holder.star_level.setVisibility(View.VISIBLE);
            holder.star_level.setImageResource(R.drawable.tou_star);
        } else if (starlevel == 2) {
            //月亮
            holder.star_level.setVisibility(View.VISIBLE);
            holder.star_level.setImageResource(R.drawable.tou_moon);
        } else if (starlevel == 3) {
            //太阳
            holder.star_level.setVisibility(View.VISIBLE);
            holder.star_level.setImageResource(R.drawable.tou_sun);
        } else if (starlevel == 4) {
            //新星
            holder.star_level.setVisibility(View.VISIBLE);
            holder.star_level.setImageResource(R.drawable.tou_new_two);
        } else {
            holder.star_level.setVisibility(View.GONE);
        }
        try {
            // The registration time must parse as yyyy-MM-dd HH:mm:ss; a null value or a parse
            // failure lands in the empty catch, and the first-pass badge stays.
            Date to = df.parse(bean.getRegisterData().toString());
            long tt = dt.getTime() - to.getTime();
            // Whole days since registration, truncated: an account 29.9 days old gives 29, counts
            // as new and overrides any earlier level with 4.
            long d = tt / (1000 * 60 * 60 * 24);
            if (d < 30) {
                //新星
                starlevel = 4;
            }
            // Second pass repeats the same mapping with the possibly overridden level, so a new
            // account shows the new badge instead of its star, moon or sun.
            if (starlevel == 1) {
                //绿星
                holder.star_level.setVisibility(View.VISIBLE);
                holder.star_level.setImageResource(R.drawable.tou_star);
            } else if (starlevel == 2) {
                //月亮
                holder.star_level.setVisibility(View.VISIBLE);
                holder.star_level.setImageResource(R.drawable.tou_moon);
            } else if (starlevel == 3) {
                //太阳
                holder.star_level.setVisibility(View.VISIBLE);
                holder.star_level.setImageResource(R.drawable.tou_sun);
            } else if (starlevel == 4) {
                //新星
                holder.star_level.setVisibility(View.VISIBLE);
                holder.star_level.setImageResource(R.drawable.tou_new_two);
            } else {
                holder.star_level.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        //时间
        holder.create_time_tv.setText(FomatTimeTools.getCreatedatetimeWhat2(context, bean.getCreateDateTime()));
        //作者姓名
        if (bean.getName().length() > 7) {
            // Names over 7 characters, counted before trimming, show the first 5 trimmed
            // characters plus "...", so a 9-character name becomes 5 characters and "..."; names
            // of 7 or fewer are shown trimmed.
            holder.name_tv.setText(bean.getName().trim().substring(0, 5) + "...");
        } else {
            holder.name_tv.setText(bean.getName().trim());
        }
        holder.context_tv.setText(bean.getContent().trim());
        // Caption ids other than 1, 2, 6 and 7 clear the recycled row's previous tag text.
        if (bean.getCaptiontypeId() == 1) {
            holder.subtitle_tv.setText("#美女#");
        } else if (bean.getCaptiontypeId() == 2) {
            holder.subtitle_tv.setText("#美景#");
        } else if (bean.getCaptiontypeId() == 6) {
            holder.subtitle_tv.setText("#万象#");
        } else if (bean.getCaptiontypeId() == 7) {
            holder.subtitle_tv.setText("#定制诗#");
        } else {
            holder.subtitle_tv.setText("");
        }
        return convertView;
    }

    /**
     * Replaces the held list by reference and redraws; passing null leaves zero rows.
     */
    public void setData(List<PhotoBean> list){
        this.list = list;
        notifyDataSetChanged();

    }

    /**
     * Appends into the list object given to the constructor or setData, so that caller's list
     * grows too, then redraws.
     */
    public void addData(List<PhotoBean> list){
        this.list.addAll(list);

        notifyDataSetChanged();
    }

    static class PViewHolder {
        ImageView icon_img, context_img , star_level;
        TextView name_tv, publish_tv, create_time_tv, context_tv, subtitle_tv;
    }

}
