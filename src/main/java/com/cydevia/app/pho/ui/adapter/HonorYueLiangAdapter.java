/*
 * BaseAdapter for a grid of UserBean entries. It inflates honor_yueliang_item only when no view is
 * recycled and keeps the child views in a tagged ViewHolder. Each cell shows the name, a moon icon
 * for type 2 or a star icon otherwise, and a head picture. Glide loads that picture from
 * Constant.URL_BASE plus the head path, with def_head as the fallback.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;

import java.util.List;

/**
 * The honorary poets' grid: moon poets (type 2) or star poets (type 1), each with head, level
 * and name.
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
            // The holder is attached only at inflation, so later reuses get the same views back
            // through getTag without searching again.
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final UserBean user = list.get(position);
        holder.name.setText(user.getName());
        holder.level.setImageResource(type == 2 ? R.drawable.tou_moon : R.drawable.tou_star);
        // TextUtils.isEmpty covers null and empty paths; a null, empty or "/" head shows the
        // bundled default instead of starting a network load.
        if (TextUtils.isEmpty(user.getHead()) || user.getHead().equals("/")) {
            holder.head.setImageResource(R.drawable.def_head);
        } else {
            // The head is a relative path, so it is appended to Constant.URL_BASE to form the full
            // address.
            Glide.with(context).load(Constant.URL_BASE + user.getHead()).asBitmap().into(holder.head);
        }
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
