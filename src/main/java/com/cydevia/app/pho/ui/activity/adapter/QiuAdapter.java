/*
 * Fills an AdapterView with grid_item cells for a list of photo beans and loads each photo path
 * through Glide. Tapping a cell opens DialogActivity, passing the origin string from setList as
 * "type" and the cell's photo path as "tu". Both the list and origin come only from setList.
 */
package com.cydevia.app.pho.ui.activity.adapter;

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

public class QiuAdapter extends BaseAdapter {

    private List<Vip_PhotoBean.DataBean.ChunBean> QiuBean = new ArrayList<>();
    private Context context;
    private ImageView iv;
    private String origin;

    public QiuAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<Vip_PhotoBean.DataBean.ChunBean> QiuBean, String origin) {
        this.QiuBean = QiuBean;
        this.origin = origin;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return QiuBean.size();
    }

    @Override
    public Object getItem(int position) {
        // Hands back the position as an Integer rather than the bean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        // Each bind reassigns the shared iv field, so it refers only to the last cell bound.
        iv = convertView.findViewById(R.id.iv_item);
        Glide.with(context).load(QiuBean.get(position).getPhotopath()).asBitmap().into(iv);

        // A recycled cell gets a fresh listener here, so the captured position always matches its
        // newest bind.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DialogActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", origin);
                bundle.putString("tu", QiuBean.get(position).getPhotopath());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

}
