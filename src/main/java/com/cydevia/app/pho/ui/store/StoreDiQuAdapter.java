/*
 * Lists region names from StoreDiQuBean.DataBean items and reports a tapped row as that item's
 * code and name through OnItemClickListener.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import java.util.List;

public class StoreDiQuAdapter extends RecyclerView.Adapter<StoreDiQuAdapter.ViewHolder> {
    private Context context;
    private List<StoreDiQuBean.DataBean> list;

    public StoreDiQuAdapter(Context context, List<StoreDiQuBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        // Only view type 0 is inflated. getItemViewType is not overridden, so RecyclerView's
        // default type 0 applies to every row.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.store_diqu_layout, null);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.diqu_tv.setText(list.get(position).getName());
        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap is ignored when no listener is set. The position used is the one captured
                // at bind time.
                if (listener != null) {
                    listener.onClick(list.get(position).getCode(), list.get(position).getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list given to the constructor, so the caller's changes appear once it notifies
        // the adapter.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView diqu_tv;
        private LinearLayout ll_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            diqu_tv = itemView.findViewById(R.id.diqu_tv);
            ll_layout = itemView.findViewById(R.id.ll_layout);

        }
    }

    //接口
    public interface OnItemClickListener {
        void onClick(String code, String name);
    }

    /**
     * Null until setOnItemClickListener is called.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
