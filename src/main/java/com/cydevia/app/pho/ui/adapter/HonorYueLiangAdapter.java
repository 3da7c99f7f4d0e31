package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.LevelPoetDetalAty;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;

import java.util.List;

/**
 * The honorary poets' rows: moon poets (type 2) or star poets (type 1), each with head and name;
 * a click opens the poet's page.
 */
public class HonorYueLiangAdapter extends BaseAdapter {
    private List<UserBean> list;
    private Context context;
    private int type;

    public HonorYueLiangAdapter(List<UserBean> list, Context context, int type) {
        this.list = list;
        this.context = context;
        this.type = type;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.honor_yueliang_item, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final UserBean user = list.get(position);
        holder.name.setText(user.getName());
        holder.level.setImageResource(type == 2 ? R.drawable.tou_moon : R.drawable.tou_star);
        if (TextUtils.isEmpty(user.getHead()) || user.getHead().equals("/")) {
            holder.head.setImageResource(R.drawable.def_head);
        } else {
            Glide.with(context).load(Constant.URL_BASE + user.getHead()).asBitmap().into(holder.head);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, LevelPoetDetalAty.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", user);
                i.putExtra("user", bundle);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        ImageView head, level;

        ViewHolder(View v) {
            name = (TextView) v.findViewById(R.id.honor_yueliang_name);
            head = (ImageView) v.findViewById(R.id.honor_yueliang_head);
            level = (ImageView) v.findViewById(R.id.honor_yueliang_level);
        }
    }
}
