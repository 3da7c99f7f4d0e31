/*
 * Lists groups the user has not joined, each with its head image, name, owner, member count and a
 * tag label taken from the group type. It has no actions of its own: a tap on the row body goes to
 * the listener's onClick2, and a tap on the join text goes to onClick. Both pass the bound
 * position, and taps do nothing until a listener is set.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.chat.ClusterShouYeListBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.util.List;

public class TuiJianJiaRuQunAdapter extends RecyclerView.Adapter<TuiJianJiaRuQunAdapter.ViewHolder> {
    private List<ClusterShouYeListBean.DataBean.NoJoinedBean> list;
    private Context context;
    private OnItemClickListener listener;

    public TuiJianJiaRuQunAdapter(List<ClusterShouYeListBean.DataBean.NoJoinedBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        // With no getItemViewType override the type is always 0, so this branch always builds the
        // holder.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.tuijian_qun_layout, null);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The stored head path is joined to Constant.URL_BASE to form the image address.
        LoadImage.LoadPic(Constant.URL_BASE + list.get(position).getGrouphead(), holder.qun_img, false);
        holder.qunname_tv.setText(list.get(position).getGroupname());
        holder.qunzhuname_tv.setText("群主:" + list.get(position).getOwername());
        holder.qunnum_tv.setText("群人数:" + list.get(position).getUsercount());
        // Group type 1 gets the modern-poetry tag, and every other value gets the classical one.
        if (list.get(position).getGrouptype() == 1) {
            holder.qunbq_tv.setText("群标签:现代诗");
        } else {
            holder.qunbq_tv.setText("群标签:古诗");
        }

        // The row body and the join button report through separate callbacks, so the caller can
        // tell opening a group apart from joining it.
        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick2(position);
                }
            }
        });
        holder.jiar_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        ImageView qun_img;
        TextView qunname_tv, qunzhuname_tv, qunnum_tv, qunbq_tv,jiar_tv;
        LinearLayout ll_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            qun_img = (ImageView) itemView.findViewById(R.id.qun_img);
            qunname_tv = (TextView) itemView.findViewById(R.id.qunname_tv);
            qunzhuname_tv = (TextView) itemView.findViewById(R.id.qunzhuname_tv);
            qunnum_tv = (TextView) itemView.findViewById(R.id.qunnum_tv);
            qunbq_tv = (TextView) itemView.findViewById(R.id.qunbq_tv);
            jiar_tv= (TextView) itemView.findViewById(R.id.jiar_tv);
            ll_layout= (LinearLayout) itemView.findViewById(R.id.ll_layout);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both methods take the adapter position of the tapped row as it was at bind time.
     */
    public interface OnItemClickListener {
        void onClick(int position);

        void onClick2(int position);
    }
}
