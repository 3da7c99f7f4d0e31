/*
 * Turns each list entry into a grid cell with a round avatar and a name. A cell's layout is
 * inflated only when no recycled view is offered, and its two views are cached in a ViewHolder
 * stored as the view's tag. The list given to the constructor is kept by reference, so a caller
 * that changes it and then calls notifyDataSetChanged updates the grid. setData3 swaps in a
 * different list, and addData appends to whichever list is currently held.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;

import java.util.List;

public class RongYuChuAdapter extends BaseAdapter {

    private Context context;
    private List<RongYuChuBean.DataBean> list;
    private FeiHuaFengYunXQAdapter.OnItemClickListener listener;

    public RongYuChuAdapter(List<RongYuChuBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setData3(List<RongYuChuBean.DataBean> list) {
        // Replaces the held reference, so later calls to addData append to this new list rather
        // than to the one passed to the constructor.
        this.list = list;
        notifyDataSetChanged();
    }

    public void addData(List<RongYuChuBean.DataBean> list) {
        // Adds to the held list itself, which may be a list the caller also owns.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position is used as its id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled convertView already carries its ViewHolder in its tag, so the findViewById
        // lookups run once per inflated cell.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.rongyu_chu_adapter, null);
            viewHolder.img_rl = (RoundImageView) convertView.findViewById(R.id.img_rl);
            viewHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (list.get(position) != null) {
            // Picks the avatar source in order. A non-empty head other than "/" is treated as a
            // relative path and joined to Constant.URL_BASE. Otherwise a non-empty thirdHead is
            // loaded as a full address. Otherwise the bundled def_head image is used. For example,
            // head "/" with an empty thirdHead shows def_head.
            if (!TextUtils.isEmpty(list.get(position).getHead()) && !list.get(position).getHead().equals("/")) {
                Glide.with(context).load(Constant.URL_BASE+list.get(position).getHead()).asBitmap().into(viewHolder.img_rl);
            }else if (!TextUtils.isEmpty(list.get(position).getThirdHead())){
                Glide.with(context).load(list.get(position).getThirdHead()).asBitmap().into(viewHolder.img_rl);
            }else {
                viewHolder.img_rl.setImageResource(R.drawable.def_head);
            }

            viewHolder.name_tv.setText(list.get(position).getName());
        }

        return convertView;
    }

    class ViewHolder {
        RoundImageView img_rl;//头像
        TextView name_tv;//用户名
    }

    public interface OnItemClickListener{
        void onClick(int position);
    }

    public void setOnItemClickListener(FeiHuaFengYunXQAdapter.OnItemClickListener listener){
        this.listener = listener;
    }
}
