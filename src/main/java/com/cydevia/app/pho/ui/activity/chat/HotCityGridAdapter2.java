/*
 * Shows hot-city entries in a RecyclerView, each with its name and quhao text, and reports the
 * tapped entry's quhao string to an OnItemClickListener. The constructor stores no list, so
 * setData must be called before the RecyclerView asks for items, because getItemCount reads
 * mCities directly. The listener must also be set before a row is tapped, since the click handler
 * calls it without a check.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.DiQuReMenBean;

import java.util.List;

/**
 * 热门城市的Adapter
 */
public class HotCityGridAdapter2 extends RecyclerView.Adapter<HotCityGridAdapter2.HotCityViewHolder> {
    private Context mContext;
    private List<DiQuReMenBean> mCities;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public HotCityGridAdapter2(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the list reference and redraws every row. The list is not copied, so later changes
     * to it appear only after another refresh.
     */
    public void setData(List<DiQuReMenBean> cities) {
        this.mCities = cities;
        notifyDataSetChanged();
    }

    @Override
    public HotCityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the row's XML layout parameters.
        View view = LayoutInflater.from(mContext).inflate(R.layout.cp_item_city_listview3, parent, false);
        return new HotCityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HotCityViewHolder holder, final int position) {
        holder.tv_item_city_listview_name.setText(mCities.get(position).getName());
        holder.quhao.setText(mCities.get(position).getQuhao());
        holder.xuanzhe_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // The value sent is quhao, not the name, even though the callback parameter is called
            // city.
            listener.onClick(mCities.get(position).getQuhao());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCities.size();
    }

    class HotCityViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_city_listview_name,quhao;
        RelativeLayout xuanzhe_rl;

        public HotCityViewHolder(View itemView) {
            super(itemView);
            tv_item_city_listview_name= (TextView) itemView.findViewById(R.id.tv_item_city_listview_name);
            quhao= (TextView) itemView.findViewById(R.id.quhao);
            xuanzhe_rl= (RelativeLayout) itemView.findViewById(R.id.xuanzhe_rl);
        }
    }

    public interface OnItemClickListener {
        public void onClick(String city);
    }
}
