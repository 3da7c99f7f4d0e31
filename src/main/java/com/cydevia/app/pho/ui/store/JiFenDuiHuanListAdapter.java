/*
 * Binds a list of points records to rows showing each record's creation time, its price prefixed
 * with "+", and the same fixed icon on every row. The list is kept by reference and never changed
 * here, so the row count follows the caller's list.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;

import java.util.List;

public class JiFenDuiHuanListAdapter extends RecyclerView.Adapter<JiFenDuiHuanListAdapter.ViewHolder> {
    private Context context;
    private List<JiFenListBean.DataBean> list;

    public JiFenDuiHuanListAdapter(Context context, List<JiFenListBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // getItemViewType is not overridden, so every row takes this branch.
        if (viewType == 0){
            View view = LayoutInflater.from(context).inflate(R.layout.jifenduihuan_listlayout, null);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_data.setText(list.get(position).getCreateTime());
        // For example, a price of 50 is shown as "+50".
        holder.jifenname.setText("+" + list.get(position).getPrice());
        Glide.with(context).load("http://shop.example/uploadPath/pho/shangcheng/69.png").asBitmap().into(holder.img_tb);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView jifenname;
        TextView tv_data;
        ImageView img_tb;
        public ViewHolder(View view) {
            super(view);
            jifenname = (TextView) view.findViewById(R.id.jifenname);
            tv_data = (TextView) view.findViewById(R.id.tv_data);
            img_tb = (ImageView) view.findViewById(R.id.img_tb);
        }
    }
}
