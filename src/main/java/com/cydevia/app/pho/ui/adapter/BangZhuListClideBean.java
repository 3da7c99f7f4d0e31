/*
 * Adapter listing help entries by title. getView shows the getTitlecht title when the stored
 * "language" preference is "fz" and that title is non-empty, and the plain title otherwise.
 * Clicking a row opens WoDeChangYongGNActivity with both title variants and both content variants
 * as extras.
 */
package com.cydevia.app.pho.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.WoDeChangYongGNActivity;
import com.cydevia.app.pho.ui.beans.BangZhuListBean;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.List;

public class BangZhuListClideBean extends BaseAdapter {

    private Context context;
    private List<BangZhuListBean.DataBean.HelpsBean> list;


    public BangZhuListClideBean(List<BangZhuListBean.DataBean.HelpsBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wode_bangzhu_zhilist_layout, null);
            holder.tSix = (TextView)convertView.findViewById(R.id.tSix);
            holder.rl_tv = (RelativeLayout)convertView.findViewById(R.id.rl_tv);
            //设置标记
            convertView.setTag(holder);
        } else {
            //取出标记
            holder = (ViewHolder) convertView.getTag();
        }

        // The preference is read on every bind. An empty getTitlecht value falls back to getTitle,
        // and the "" + prefix turns a null title into the text "null".
        if (SharedPrefrenceTools.getStringSP(context, "language").equals("fz")) {
            if (TextUtils.isEmpty(list.get(position).getTitlecht())) {
                holder.tSix.setText(""+list.get(position).getTitle());
            }else {
                holder.tSix.setText(""+list.get(position).getTitlecht());
            }
        } else {
            holder.tSix.setText(""+list.get(position).getTitle());
        }

        // The click handler is set again on each bind, so the captured position matches the row
        // now shown. All four extras are sent even when the cht values are empty.
        holder.rl_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "group" and "child" extras carry the title and content; the ft-suffixed
                // extras carry their cht counterparts.
                Intent intent = new Intent(context, WoDeChangYongGNActivity.class);
                intent.putExtra("group",list.get(position).getTitle());
                intent.putExtra("groupft",list.get(position).getTitlecht());
                intent.putExtra("child",list.get(position).getContent());
                intent.putExtra("childft",list.get(position).getContentcht());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds the row's title view and its clickable container, stored in the row's tag for reuse.
     */
    class ViewHolder {
        public RelativeLayout rl_tv;
        public TextView tSix;
    }
}
