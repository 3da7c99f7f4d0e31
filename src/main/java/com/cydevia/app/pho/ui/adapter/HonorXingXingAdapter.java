/*
 * RecyclerView adapter over DataPoetBean entries, one row each. A row shows the entry's nian text,
 * then one generated TextView per nested UserBean2 in a LinearLayout. Each name gets a moon icon
 * when type is 2 and a star icon otherwise. A null list counts as zero rows.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.readPoem.DataPoetBean;

import java.util.List;

/**
 * All honorary poets of one kind (type 1 stars, 2 moons), one row a year: the year, then its
 * poets' names.
 */
public class HonorXingXingAdapter extends RecyclerView.Adapter<HonorXingXingAdapter.ViewHolder> {
    private List<DataPoetBean> list;
    private Context context;
    private int type;

    public HonorXingXingAdapter(List<DataPoetBean> list, Context context, int type) {
        this.list = list;
        this.context = context;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.honor_xingxing_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DataPoetBean bean = list.get(position);
        holder.nian.setText(bean.getNian());
        // Clearing first is needed because a recycled holder still contains the previous row's
        // name views; without it, names would pile up across binds.
        holder.poets.removeAllViews();
        for (DataPoetBean.UserBean2 user : bean.getList()) {
            TextView name = new TextView(context);
            name.setText(user.getName());
            // Only type 2 picks the moon; every other type, not just 1, gets the star.
            name.setCompoundDrawablesWithIntrinsicBounds(type == 2 ? R.drawable.tou_moon : R.drawable.tou_star, 0, 0, 0);
            holder.poets.addView(name);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nian;
        LinearLayout poets;

        ViewHolder(View v) {
            super(v);
            nian = (TextView) v.findViewById(R.id.honor_xingxing_nian);
            poets = (LinearLayout) v.findViewById(R.id.honor_xingxing_poets);
        }
    }
}
