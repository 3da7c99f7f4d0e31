/*
 * BaseAdapter in which each entry is an array of drawable ids, shown as one horizontal row of
 * equally weighted ImageViews 120 pixels high. A null data list gives no rows.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The rows of the composed-works background page: each row shows its drawable ids side by side.
 */
public class OpusAdapter extends BaseAdapter {
    private Context context;
    private List<Integer[]> data;

    public OpusAdapter(Context context, List<Integer[]> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a new row on each call rather than reusing convertView.
        LinearLayout row = new LinearLayout(context);
        for (Integer id : data.get(position)) {
            ImageView img = new ImageView(context);
            img.setImageResource(id);
            // Width 0 with weight 1 shares the row equally; for example, three ids give each image
            // a third of the width.
            row.addView(img, new LinearLayout.LayoutParams(0, 120, 1));
        }
        return row;
    }
}
