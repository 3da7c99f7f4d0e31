/*
 * Grid adapter that shows one image per ChunBean, loaded with Glide from its photo path. Tapping
 * an image opens DialogActivity with that path under "tu" and the origin string under "type".
 * setList swaps in the list and origin and refreshes the grid.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.Dialog.DialogActivity;
import com.cydevia.app.pho.ui.activity.vip_photo.Vip_PhotoBean;

import java.util.ArrayList;
import java.util.List;

class MyGridAdapter extends BaseAdapter {
    /**
     * Starts empty, so the grid shows nothing until setList is called.
     */
    private List<Vip_PhotoBean.DataBean.ChunBean> chunBeans = new ArrayList<>();
    private Context context;

    public MyGridAdapter(Context context) {
        this.context = context;
    }
    private String origin;
    public void setList(List<Vip_PhotoBean.DataBean.ChunBean> chunBeans,String origin) {
        // Keeps the caller's list reference instead of copying it.
        this.chunBeans = chunBeans;
        this.origin = origin;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return chunBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index, not the bean.
        return position;
    }

    /**
     * Overwritten on every getView; click listeners use their own captured position, not this
     * field.
     */
    private ImageView iv;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {

            view = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        } else {
            view = convertView;
        }
        iv = (ImageView) view.findViewById(R.id.iv_item);
        Glide.with(context).load(chunBeans.get(position).getPhotopath()).asBitmap().into(iv);
        // The listener reads origin when tapped, so a later setList changes the type it sends.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DialogActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type",origin);
                bundle.putString("tu", chunBeans.get(position).getPhotopath());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
