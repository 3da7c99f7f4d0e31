/*
 * Shows the analyzes text of each MeiRiHaoShiDetaBean.DataBean as one RecyclerView row, built from
 * analyzes_layout. setList copies the given entries onto the end of the internal list and triggers
 * a full redraw, and rows are bound by position from that list.
 */
package com.cydevia.app.pho.ui.projecttext.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.projecttext.bean.MeiRiHaoShiDetaBean;

import java.util.ArrayList;

public class AnalyzesAdapter  extends RecyclerView.Adapter<AnalyzesAdapter.ViewHolder> {

    /**
     * Owned by the adapter; setList copies elements in, so later changes to the caller's list do
     * not show here.
     */
    private ArrayList<MeiRiHaoShiDetaBean.DataBean> list = new ArrayList<>();
    private Context activity;

    public AnalyzesAdapter(Context activity) {
        this.activity = activity;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView viewById;

        public ViewHolder(View itemView) {
            super(itemView);
            viewById = (TextView) itemView.findViewById(R.id.tv_analyzes);
        }
    }

    @Override
    public AnalyzesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Row is not attached to parent here; RecyclerView adds it when laying out.
        View view = LayoutInflater.from(activity).inflate(R.layout.analyzes_layout, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.viewById.setText(list.get(position).getAnalyzes());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(ArrayList<MeiRiHaoShiDetaBean.DataBean> list) {
        // Adds to what is already held, so repeated calls grow the row count.
        this.list.addAll(list);
        notifyDataSetChanged();
    }
}
