/*
 * Binds ZuopinDianzanBean records to rows of the dianzan_item layout. Each row shows the record's
 * avatar, name, star-level badge, VIP badge and a formatted time. The constructor sets the first
 * list; setData replaces it and addData appends to it, each followed by a redraw. Rows are
 * recycled through a ViewHolder kept in the view tag, and getView rebinds every displayed field on
 * each call.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.ZuopinDianzanBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.FomatTimeTools;

import java.util.ArrayList;
import java.util.List;

public class Zuopin_DianzanAdp extends BaseAdapter {

    /**
     * Always overwritten by the constructor, so addData appends to whatever list the caller last
     * handed in.
     */
    private List<ZuopinDianzanBean> list = new ArrayList<>();
    private Context context;

    public Zuopin_DianzanAdp(Context context, List<ZuopinDianzanBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public ZuopinDianzanBean getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every position reports id 0.
        return 0;
    }

    public void setData(List<ZuopinDianzanBean> list) {
        // Stored by reference, not copied.
        this.list = list;
        notifyDataSetChanged();
    }

    public void addData(List<ZuopinDianzanBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are found once per inflated row; reused rows fetch the holder from the view
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dianzan_item, null);
            holder.head = (RoundImageView) convertView.findViewById(R.id.head);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.viplevelImg=(ImageView) convertView.findViewById(R.id.viplevelImg);
            holder.timetxt = (TextView) convertView.findViewById(R.id.timetxt);
            holder.level = (ImageView) convertView.findViewById(R.id.peom_vip_works_item_level);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ZuopinDianzanBean item = getItem(position);
        //设置等级图片
        if(item.getStarlevel() == 1){
            // Levels 1 to 4 select tou_star, tou_moon, tou_sun and tou_new_two; anything else,
            // such as 0, hides the badge. Each branch sets visibility explicitly so a reused row
            // cannot keep a badge from its former item.
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.tou_star);
        }else if (item.getStarlevel()== 2){
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.tou_moon);
        }else if (item.getStarlevel() == 3){
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.tou_sun);
        }else if (item.getStarlevel() == 4){
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.tou_new_two);
        }else {
            holder.level.setVisibility(View.GONE);
        }
        //vip默认设置图片样式
        if (item.getViplevel() == 1) {
            // VIP level 1, 2 or 3 shows primary, highgrade or vip; other values hide the icon.
            holder.viplevelImg.setVisibility(View.VISIBLE);
            holder.viplevelImg.setImageResource(R.drawable.primary);
        } else if(item.getViplevel()==2){
            holder.viplevelImg.setVisibility(View.VISIBLE);
            holder.viplevelImg.setImageResource(R.drawable.highgrade);
        } else if (item.getViplevel() == 3){
            holder.viplevelImg.setVisibility(View.VISIBLE);
            holder.viplevelImg.setImageResource(R.drawable.vip);
        }else {
            holder.viplevelImg.setVisibility(View.GONE);
        }

        // A head that is empty or exactly "/" counts as missing. In that case a non-empty
        // thirdHead is loaded unchanged, and otherwise def_head is used; a real head path is
        // prefixed with Constant.URL_BASE.
        if (TextUtils.isEmpty(item.getHead()) || item.getHead().equals("/")) {
            if (TextUtils.isEmpty(item.getThirdHead())) {
                holder.head.setImageResource(R.drawable.def_head);
            } else {
                LoadImage.LoadPic(item.getThirdHead(), holder.head, false);
            }
        } else {
            LoadImage.LoadPic(Constant.URL_BASE + item.getHead(), holder.head, false);
        }
        holder.name.setText(item.getName());
        // The record's time value is formatted with the adapter's context through FomatTimeTools.
        holder.timetxt.setText(FomatTimeTools.getCreatedatetimeWhat2(context, item.getTime()));

        return convertView;
    }


    /**
     * Caches the five child views of one row.
     */
    class ViewHolder {
        ImageView level;
        RoundImageView head;
        TextView name;
        ImageView viplevelImg;
        TextView timetxt;
    }

}
