/*
 * Puts the translation text of each MeiRiHaoShiDetaBean.DataBean into the tv_appreciation view of
 * an appreciation_layout row. Data arrives through setList, which appends to the internal list and
 * notifies the RecyclerView, whose row count and bindings then come from that list.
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

public class AppreciationAdapter extends RecyclerView.Adapter<AppreciationAdapter.ViewHolder> {
    /**
     * Empty until setList is called, so a freshly attached adapter shows no rows.
     */
    private ArrayList<MeiRiHaoShiDetaBean.DataBean> list = new ArrayList<>();
    private final Context context;

    public AppreciationAdapter(Context context) {
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView viewById;

        public ViewHolder(View itemView) {
            super(itemView);
            viewById = (TextView) itemView.findViewById(R.id.tv_appreciation);

        }
    }

    @Override
    public AppreciationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.appreciation_layout, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binds the translation field, not an appreciation field, into this row's TextView.
        holder.viewById.setText(list.get(position).getTranslation());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(ArrayList<MeiRiHaoShiDetaBean.DataBean> list) {
        // Keeps earlier entries: calling with a one-element list twice yields two identical rows.
        this.list.addAll(list);
        notifyDataSetChanged();
    }
}
