/*
 * Shows a list of groups, each row with the group's picture and name, and reports taps to a
 * caller-supplied listener by adapter position. The picture path is always prefixed with
 * Constant.URL_BASE, and there is no fallback for an empty path.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.chat.ClusterShouYeListBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.util.List;

public class GengDuoQunAdapter extends RecyclerView.Adapter<GengDuoQunAdapter.ViewHolder> {

    private List<ClusterShouYeListBean.DataBean.AllBean> list;
    private Context context;
    /**
     * Optional; it stays null until setOnItemClickListener is called, and taps are ignored while
     * it is null.
     */
    private OnItemClickListener listener;

    public GengDuoQunAdapter(List<ClusterShouYeListBean.DataBean.AllBean> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public GengDuoQunAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GengDuoQunAdapter.ViewHolder holder = null;
        // getItemViewType is not overridden, so every row has type 0 and is inflated here.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.gengduo_qun_layout, null);
            holder = new GengDuoQunAdapter.ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(GengDuoQunAdapter.ViewHolder holder, int position) {

        // The group head path is appended to the base URL as it is, with no check for an empty
        // value.
        LoadImage.LoadPic(Constant.URL_BASE + list.get(position).getGrouphead(), holder.qun_img, false);
        holder.qunname_tv.setText(list.get(position).getGroupname());

        // Set on each bind so the callback carries the position of the item the row shows now.
        holder.layout_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView qun_img;
        TextView qunname_tv;
        LinearLayout layout_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            qun_img = itemView.findViewById(R.id.qun_img);
            qunname_tv = itemView.findViewById(R.id.qunname_tv);
            layout_ll = itemView.findViewById(R.id.layout_ll);
        }
    }

    /**
     * Receives the adapter position of the tapped row; the caller maps it back to its own list.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * May be called at any time; later taps use the new listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
