/*
 * Fills each cell from two parallel arrays at the same index: the image resource from imgArr and
 * the caption from textArr. The cell count and getItem follow textArr, so imgArr needs at least as
 * many entries, or getView throws for positions past its end.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

/**
 * The grid of a membership tier's privileges on the VIP purchase pages: one picture and its
 * caption per cell. type 1 is the primary tier, whose captions are bronze; the others are purple.
 */
public class VipBgAdapter extends BaseAdapter {
    private final Context context;
    private final int[] imgArr;
    private final String[] textArr;
    private final int type;

    public VipBgAdapter(Context context, int[] imgArr, String[] textArr, int type) {
        this.context = context;
        this.imgArr = imgArr;
        this.textArr = textArr;
        this.type = type;
    }

    @Override
    public int getCount() {
        return textArr.length;
    }

    @Override
    public Object getItem(int position) {
        return textArr[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is. Image, caption and colour are all set on every call, so
        // nothing from the previous position survives.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vip_bg_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.vip_bg_img)).setImageResource(imgArr[position]);
        TextView text = (TextView) convertView.findViewById(R.id.vip_bg_txt);
        text.setText(textArr[position]);
        // The colour is chosen on each call from type, so any type other than 1, including 0, gets
        // the purple caption.
        text.setTextColor(type == 1 ? Color.parseColor("#A0522D") : Color.parseColor("#7E57C2"));
        return convertView;
    }
}
