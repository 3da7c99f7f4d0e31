/*
 * RecyclerView adapter that shows one row per Json1Bean, filling a title and a writer text view
 * inflated from item_dianfan. The list is held by reference, so the caller's changes appear once
 * the adapter is notified. Taps go to an optional RecyclerItemClick set after construction. That
 * listener receives only the bound position, so looking up the item is left to it.
 */
package com.cydevia.app.pho.ui.activity.zhongguogushi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.zhongguogushi.bean.ChuCiBean;
import com.cydevia.app.pho.ui.activity.zhongguogushi.interfaces.RecyclerItemClick;

import java.util.List;

/**
 * Rows of a poem form's model works (title and writer); a tap reports the row position.
 */
public class DianFanAdapter extends RecyclerView.Adapter<DianFanAdapter.ViewHolder> {
    private Context context;
    private List<ChuCiBean.DataBean.Json1Bean> list;
    private RecyclerItemClick recyclerItemClick;

    public DianFanAdapter(Context context, List<ChuCiBean.DataBean.Json1Bean> list) {
        this.context = context;
        this.list = list;
    }

    public void setRecyclerItemClick(RecyclerItemClick recyclerItemClick) {
        this.recyclerItemClick = recyclerItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dianfan, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ChuCiBean.DataBean.Json1Bean bean = list.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_writer.setText(bean.getWriter());
        // A new listener is attached on every bind because a recycled holder must report the
        // position it now shows, not its previous one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setRecyclerItemClick is called do nothing.
                if (recyclerItemClick != null) {
                    recyclerItemClick.itemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds both text views once when the holder is created, so binding only has to set text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_writer;

        ViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_writer = view.findViewById(R.id.tv_writer);
        }
    }
}
