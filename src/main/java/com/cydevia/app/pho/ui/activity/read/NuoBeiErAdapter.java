/*
 * Binds reading entries to rows of a single layout for a RecyclerView, showing each reader's name
 * and id. The adapter reads the list it is given directly, so the owning screen fills that list
 * and then calls notifyDataSetChanged. Tapping a row opens NuoBeierShiListActivity.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.NuoBeierShiListActivity;
import com.cydevia.app.pho.ui.activity.readBean.PoetryDetailsBean;

import java.util.List;

public class NuoBeiErAdapter extends RecyclerView.Adapter<NuoBeiErAdapter.ViewHolder> {

    /**
     * Looks up each row's views once, when the row is inflated, so binding only has to set text
     * and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_iv;
        TextView diqu_tv;
        TextView name_tv;
        TextView jianjie_tv;
        RelativeLayout rl_tiaozhuan;

        public ViewHolder(View view) {
            super(view);
            img_iv = view.findViewById(R.id.img_iv);
            diqu_tv = view.findViewById(R.id.diqu_tv);
            name_tv = view.findViewById(R.id.name_tv);
            jianjie_tv = view.findViewById(R.id.jianjie_tv);
            rl_tiaozhuan = view.findViewById(R.id.rl_tiaozhuan);
        }
    }

    private List<PoetryDetailsBean.DataBean.ReadProductModelBean.ReadPoemBean> list;
    private Context context;

    /**
     * Keeps the caller's list reference, so entries the caller appends appear after it notifies
     * this adapter.
     */
    public NuoBeiErAdapter(List<PoetryDetailsBean.DataBean.ReadProductModelBean.ReadPoemBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        // getItemViewType is not overridden, so RecyclerView's default type 0 is the value that
        // arrives here.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.nuobeier_adapter_layout, null);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both diqu_tv and name_tv show the reader name. jianjie_tv shows the reader id, turned
        // into text by appending an empty string.
        holder.diqu_tv.setText(list.get(position).getReaduserName());
        holder.jianjie_tv.setText(list.get(position).getReaduserId() +"");
        holder.name_tv.setText(list.get(position).getReaduserName());
        holder.rl_tiaozhuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras, so every row opens the same screen whatever its
                // position.
                context.startActivity(new Intent(context, NuoBeierShiListActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
