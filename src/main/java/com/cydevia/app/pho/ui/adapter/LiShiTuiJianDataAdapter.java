/*
 * RecyclerView adapter over date strings, one per row. A row is green when its position equals the
 * selected index and dark grey otherwise. A tap passes the position and string to the optional
 * onClick3 listener. The selected index starts at 0, so the first row is marked until setData
 * changes it.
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

/**
 * The drawer list of past recommendation dates; the chosen one (setData) is marked, a tap hands
 * its position and date to the screen.
 */
public class LiShiTuiJianDataAdapter extends RecyclerView.Adapter<LiShiTuiJianDataAdapter.ViewHolder> {
    private List<String> list;
    private Context context;
    private int selected;
    private onClick3 listener;

    public LiShiTuiJianDataAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public interface onClick3 {
        void onClick(int pos, String str);
    }

    public void setOnItemClickListener(onClick3 listener) {
        this.listener = listener;
    }

    /**
     * Only stores the index; rows change colour the next time they are bound, for example after
     * notifyDataSetChanged.
     */
    public void setData(int pos) {
        selected = pos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.lishi_tuijian_data_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.date.setText(list.get(position));
        // Both colours are set on every bind so that a recycled row that was once marked does not
        // stay green.
        holder.date.setTextColor(position == selected ? Color.parseColor("#2E8B57") : Color.parseColor("#222222"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position, list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;

        ViewHolder(View v) {
            super(v);
            date = (TextView) v.findViewById(R.id.lishi_tuijian_date);
        }
    }
}
