/*
 * Binds the users who liked a reading to list rows, showing each one's avatar, name, date, gender
 * icon and level badge. The adapter keeps a reference to the list it is given, not a copy, so
 * setData swaps that reference and addData appends into whichever list is held; both then tell the
 * ListView to redraw. getView reuses rows through a ViewHolder kept in the view tag.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.tools.FomatTimeTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞的人员列表
 */
public class DianZhanZpAdapter extends BaseAdapter {
    private Context context;//声明上下文
    private List<DianZhanzpBean.DataBean.ListBean> list = new ArrayList<>();

    public DianZhanZpAdapter(Context context, List<DianZhanzpBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DianZhanzpBean.DataBean.ListBean getItem(int position) {
        return list.get(position);
    }

    public void setData(List<DianZhanzpBean.DataBean.ListBean> lists) {
        this.list = lists;
        notifyDataSetChanged();
    }

    public void addData(List<DianZhanzpBean.DataBean.ListBean> lists) {
        // Appends into the held list, which after construction is the activity's own list, so that
        // list grows too.
        this.list.addAll(lists);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder in the
        // tag gives back the child views without any findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dianzan_item, null);
            holder.head = (RoundImageView) convertView.findViewById(R.id.head);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.timetxt = (TextView) convertView.findViewById(R.id.timetxt);
            holder.viplevelImg = (ImageView) convertView.findViewById(R.id.viplevelImg);
            holder.level = (ImageView) convertView.findViewById(R.id.peom_vip_works_item_level);
            holder.setimg = (ImageView) convertView.findViewById(R.id.sex_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DianZhanzpBean.DataBean.ListBean infor = getItem(position);

        String sexStr = infor.getSex();
        // Only the string "1" gives the man icon; null, empty or any other value gives the woman
        // icon.
        if (infor.getSex() != null && infor.getSex().equals("1")) {
            holder.setimg.setImageResource(R.drawable.person_man);
        } else {
            holder.setimg.setImageResource(R.drawable.person_woman);
        }
        // The level must be a decimal integer string, because parseInt throws on null or other
        // text. Values 1 to 4 pick a badge image; anything else, such as 0 or 5, hides the badge.
        int viplevel = Integer.parseInt(infor.getLevel());
        if (viplevel == 1) {
            holder.level.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.tou_star).asBitmap().into(holder.level);
        } else if (viplevel == 2) {
            holder.level.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.tou_moon).asBitmap().into(holder.level);
        } else if (viplevel == 3) {
            holder.level.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.tou_sun).asBitmap().into(holder.level);
        } else if (viplevel == 4) {
            holder.level.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.tou_new_two).asBitmap().into(holder.level);
        } else {
            // Hiding the badge here matters because a recycled row may still show the badge it had
            // for an earlier user.
            holder.level.setVisibility(View.GONE);
        }
        // An avatar path that is null or exactly "/" falls back to the bundled default head; any
        // other path is appended to the fixed server base address.
        if (infor.getAvtor() != null && !infor.getAvtor().equals("/")) {
            Glide.with(context).load("http://app-server.example/" + infor.getAvtor()).asBitmap().into(holder.head);
        } else {
            Glide.with(context).load(R.drawable.def_head).asBitmap().into(holder.head);
        }
        holder.name.setText(infor.getUserName());
        holder.timetxt.setText(FomatTimeTools.getCreatedatetimeWhat2(context,infor.getDate()));
        return convertView;
    }

    /**
     * Caches the six child views of one inflated row so that getView can rebind them.
     */
    class ViewHolder {
        RoundImageView head;
        TextView name;
        TextView timetxt;
        ImageView viplevelImg;
        ImageView level;
        ImageView setimg;
    }

}
