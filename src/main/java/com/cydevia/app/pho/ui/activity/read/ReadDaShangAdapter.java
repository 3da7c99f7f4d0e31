/*
 * Feeds an AdapterView with RewardReadPoemBean rows from ReadDaShangData. getView inflates
 * dashang_item only for rows that are not recycled and keeps its four views in a ViewHolder tag.
 * It then fills the round head picture through Glide, the user name, the diamond amount and a
 * formatted time. setData replaces the backing list and addData appends to it, and both then call
 * notifyDataSetChanged so the widget redraws. The adapter keeps the caller's list itself, as
 * assigned in the constructor, so later changes to that list show on the next redraw.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.tools.FomatTimeTools;

import java.util.List;

/**
 * 打赏的人员列表: who rewarded a reading, with the diamonds given and when.
 */
public class ReadDaShangAdapter extends BaseAdapter {
    private Context context;
    private List<ReadDaShangData.DataBean.RewardReadPoemBean> list;

    public ReadDaShangAdapter(Context context, List<ReadDaShangData.DataBean.RewardReadPoemBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The new list must not be null, since getCount calls size() on it at the next redraw.
     */
    public void setData(List<ReadDaShangData.DataBean.RewardReadPoemBean> lists) {
        this.list = lists;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list, so that list must be mutable; one from Collections.emptyList
     * or Arrays.asList would throw UnsupportedOperationException here.
     */
    public void addData(List<ReadDaShangData.DataBean.RewardReadPoemBean> lists) {
        this.list.addAll(lists);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ReadDaShangData.DataBean.RewardReadPoemBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id, so ids shift when setData or addData changes the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the four findViewById lookups happen only for a new row; a recycled row
        // reuses the holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout_ parameters on the item layout's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.dashang_item, null);
            holder.head = convertView.findViewById(R.id.head);
            holder.name = convertView.findViewById(R.id.name);
            holder.money = convertView.findViewById(R.id.money);
            holder.timetxt = convertView.findViewById(R.id.timetxt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReadDaShangData.DataBean.RewardReadPoemBean infor = getItem(position);
        // A null avatar or the bare "/" means no picture, so the default head drawable loads
        // instead; any other value is a path appended to the server base.
        if (infor.getAvtor() != null && !infor.getAvtor().equals("/")) {
            Glide.with(context).load("http://app-server.example/" + infor.getAvtor()).asBitmap().into(holder.head);
        } else {
            Glide.with(context).load(R.drawable.def_head).asBitmap().into(holder.head);
        }
        holder.name.setText(infor.getUserName());
        // Shows the diamond count with the 钻 suffix, so money 20 reads "20钻".
        holder.money.setText(infor.getMoney() + "钻");
        holder.timetxt.setText(FomatTimeTools.getCreatedatetimeWhat2(context, infor.getDate()));
        return convertView;
    }

    class ViewHolder {
        RoundImageView head;
        TextView name;
        TextView money;
        TextView timetxt;
    }
}
