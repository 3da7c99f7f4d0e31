/*
 * Binds a list of strings to single-TextView rows in a RecyclerView. The row whose position equals
 * page is drawn green at 19sp, and every other row dark grey at 17sp. setData changes which
 * position is highlighted, and rows pick up the change when they are next bound. A tap passes the
 * row's text and position to an optional OnItemClickListener.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import java.util.List;

public class XuanZheAdapter extends RecyclerView.Adapter<XuanZheAdapter.ViewHolder> {
    /**
     * Position of the highlighted row. It starts at 0, so the first row is highlighted until
     * setData is called.
     */
    private int page=0;
    private Context context;

    private List<String> list;
    private OnItemClickListener listener;
    public XuanZheAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }


    public void setData(int page){
        this.page=page;
    }

    public ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
        ViewHolder vh=null;
        // getItemViewType is not overridden, so RecyclerView's default returns 0 and every row
        // takes this branch.
        if(paramInt==0){
            View view = LayoutInflater.from(this.context).inflate(R.layout.xuanzhe_adapter, null);
             vh = new ViewHolder(view);
        }
        return vh;
    }

    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.num_tv.setText(list.get(position));

        if(page==position){
            holder.num_tv.setTextColor(Color.parseColor("#4EA46C"));
            holder.num_tv.setTextSize(19);
        }else {
            holder.num_tv.setTextColor(Color.parseColor("#222222"));
            holder.num_tv.setTextSize(17);
        }

        holder.num_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set. The position passed is the one
                // captured when the row was bound.
                if (listener!=null)
                    listener.onClick(holder.num_tv.getText().toString(),position);
            }
        });
    }


    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }



    /**
     * Receives the tapped row's text and its adapter position.
     */
    public interface OnItemClickListener {
        void onClick(String content, int position);

    }


    public    class ViewHolder extends RecyclerView.ViewHolder {
        TextView num_tv;
        public ViewHolder(View paramView) {
            super(paramView);
            this.num_tv = (TextView)paramView.findViewById(R.id.num_tv);

        }
    }
}
