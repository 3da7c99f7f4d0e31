/*
 * Lists followed groups, each row showing the group's avatar, name, owner name and a label picked
 * from its group type. Two taps are reported to an optional listener with the row position: the
 * follow text calls onClick and the whole row calls onClick2. Nothing is kept between binds, so
 * every row is rebuilt from its list item.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.chat.ClusterShouYeListBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.util.List;

public class GuanZhuQunAdapter extends RecyclerView.Adapter<GuanZhuQunAdapter.ViewHolder> {
    private List<ClusterShouYeListBean.DataBean.FollowBean> list;
    private Context context;
    private GuanZhuQunAdapter.OnItemClickListener listener;
    public GuanZhuQunAdapter(List<ClusterShouYeListBean.DataBean.FollowBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public GuanZhuQunAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GuanZhuQunAdapter.ViewHolder holder = null;
        // The adapter does not override getItemViewType, whose default is 0, so this branch
        // inflates every row.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.guanzhu_qun_layout, null);
            holder = new GuanZhuQunAdapter.ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final GuanZhuQunAdapter.ViewHolder holder, final int position) {
        // The group head is treated as a path under Constant.URL_BASE, with no fallback for an
        // empty value.
        LoadImage.LoadPic(Constant.URL_BASE+list.get(position).getGrouphead(),holder.qun_img,false);
        holder.qunname_tv.setText(list.get(position).getGroupname());
        holder.qunzhuname_tv.setText(list.get(position).getOwername());
        // Grouptype 1 gets the first label; any other value, including 0, gets the second.
        if (list.get(position).getGrouptype() == 1) {
            holder.qunbq_tv.setText("现代诗");
        } else {
            holder.qunbq_tv.setText("古诗");
        }
        // Both click handlers check for a listener, so rows work before setOnItemClickListener is
        // called. The position passed is the one captured at bind time.
        holder.qunguanzhu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onClick(position);
                }
            }
        });
        holder.rl_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onClick2(position);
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
        TextView qunname_tv;
        TextView qunzhuname_tv;
        TextView qunbq_tv;
        TextView qunguanzhu_tv;
        RelativeLayout rl_Layout;
        public ViewHolder(View view) {
            super(view);
           qun_img = view.findViewById(R.id.qun_img);
            qunname_tv  = view.findViewById(R.id.qunname_tv);
           qunzhuname_tv = view.findViewById(R.id.qunzhuname_tv);
           qunbq_tv= view.findViewById(R.id.qunbq_tv);
           qunguanzhu_tv = (view.findViewById(R.id.qunguanzhu_tv));
           rl_Layout = view.findViewById(R.id.rl_Layout);
        }

    }
    /**
     * onClick serves the follow text and onClick2 serves the row as a whole.
     */
    public interface OnItemClickListener {

        void onClick2(int i);

        void onClick(int i);
    }
    public void setOnItemClickListener(GuanZhuQunAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
