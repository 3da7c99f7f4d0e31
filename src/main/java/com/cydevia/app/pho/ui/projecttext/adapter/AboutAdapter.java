/*
 * Shows the poetinfo text of each MeiRiHaoShiDetaBean.DataBean as one RecyclerView row, built from
 * about_layout. Callers pass entries to setList, which adds them to the adapter's own list and
 * redraws every row; onBindViewHolder then reads the entry at each position.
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

public class AboutAdapter extends RecyclerView.Adapter<AboutAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until setList runs; entries are only ever added,
     * never removed.
     */
    private ArrayList<MeiRiHaoShiDetaBean.DataBean> list = new ArrayList<>();
    private Context context;

    public AboutAdapter(Context context) {
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView viewById;

        public ViewHolder(View itemView) {
            super(itemView);
            viewById = (TextView) itemView.findViewById(R.id.tv_about);
        }
    }

    @Override
    public AboutAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params be applied.
        View view = LayoutInflater.from(context).inflate(R.layout.about_layout, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.viewById.setText(list.get(position).getPoetinfo());
    }

    public void setList(ArrayList<MeiRiHaoShiDetaBean.DataBean> list) {
        // Appends rather than replaces: two calls with one entry each leave two rows on screen.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
