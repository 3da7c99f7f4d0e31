/*
 * List adapter for a strip of filter choices: each row shows the same bitmap and the name of one
 * FilterEffect, and the row whose position equals selectFilter gets a different text colour.
 * Callers change the choice through setSelectFilter, which repaints every row.
 */
package com.cydevia.app.pho.ui.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import java.util.List;

/**
 * The photo screen's filter bar: the picture's thumbnail and the filter's name per entry, the
 * chosen entry's name highlighted.
 */
public class FilterAdapter extends BaseAdapter {

    private final Context context;
    private final List<FilterEffect> filters;
    private final Bitmap background;
    /**
     * Position of the highlighted row; it starts at the first filter and is not checked against
     * the list size.
     */
    private int selectFilter = 0;

    public FilterAdapter(Context context, List<FilterEffect> filters, Bitmap background) {
        this.context = context;
        this.filters = filters;
        this.background = background;
    }

    public int getSelectFilter() {
        return selectFilter;
    }

    public void setSelectFilter(int selectFilter) {
        this.selectFilter = selectFilter;
        // Without this the visible rows keep their old colours until they are rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public Object getItem(int position) {
        return filters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so every field below is set on each call, including the colour
        // of a row that was highlighted before.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.filter_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.filter_img)).setImageBitmap(background);
        TextView name = (TextView) convertView.findViewById(R.id.filter_name);
        name.setText(filters.get(position).getTitle());
        name.setTextColor(position == selectFilter ? Color.parseColor("#2E8B57") : Color.parseColor("#666666"));
        return convertView;
    }
}
