/*
 * BaseAdapter over a list of ListInfoBean or any subclass, inflating read_poem_item only when no
 * view is recycled. Each row shows the first line of the poem text, the poet from getUserTwoName
 * and the read count as text. It also shows a picture that Glide loads from Constant.URL_BASE plus
 * the image address. A null list gives no rows.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.RongYuShiBean;
import com.cydevia.app.pho.ui.constant.Constant;

import java.util.List;

/**
 * A list of read poems: picture, the poem's first line, its poet and how often it was read.
 */
public class OtherListViewAdapter extends BaseAdapter {
    /**
     * The wildcard type accepts a list of any ListInfoBean subclass without copying it.
     */
    private List<? extends RongYuShiBean.DataBean.ListInfoBean> list;
    private Context context;

    public OtherListViewAdapter(List<? extends RongYuShiBean.DataBean.ListInfoBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.read_poem_item, parent, false);
        }
        RongYuShiBean.DataBean.ListInfoBean bean = list.get(position);
        // Null content becomes empty, and splitting on newline keeps only the first line; for
        // example, "A\nB" shows "A", and text without a newline is shown whole.
        String content = bean.getContent() == null ? "" : bean.getContent();
        ((TextView) convertView.findViewById(R.id.read_poem_title)).setText(content.split("\n")[0]);
        ((TextView) convertView.findViewById(R.id.read_poem_poet)).setText(bean.getUserTwoName());
        ((TextView) convertView.findViewById(R.id.read_poem_count)).setText(String.valueOf(bean.getReadCount()));
        Glide.with(context).load(Constant.URL_BASE + bean.getImageAddress()).asBitmap()
                .into((ImageView) convertView.findViewById(R.id.read_poem_img));
        return convertView;
    }
}
