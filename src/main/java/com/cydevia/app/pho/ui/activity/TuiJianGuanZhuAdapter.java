/*
 * Shows recommended groups as RecyclerView rows, each with the group's image, name, owner, member
 * count and a tag picked from its grouptype; the button text is always 关注. The caller supplies the
 * list and can register an OnItemClickListener. Each bound row reports its position through
 * onClick when the button is tapped, and through onClick2 when the row layout is tapped. The
 * listener field is read at click time, so it can be set before or after rows are bound.
 */
package com.cydevia.app.pho.ui.activity;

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

public class TuiJianGuanZhuAdapter extends RecyclerView.Adapter<TuiJianGuanZhuAdapter.ViewHolder> {
    // 数据
    private List<ClusterShouYeListBean.DataBean.RecommendAttentionBean> list;
    // 上下文
    private Context context;

    public TuiJianGuanZhuAdapter(List<ClusterShouYeListBean.DataBean.RecommendAttentionBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This class does not override getItemViewType, so RecyclerView.Adapter's default of 0
        // makes the inflate branch run for every row.
        ViewHolder holder = null;
        if (viewType == 0) {
            // 创建一个View
            View view = LayoutInflater.from(context).inflate(R.layout.tuijian_qun_layout, null);
            // 创建一个ViewHolder
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // 绑定数据
        LoadImage.LoadPic(Constant.URL_BASE+list.get(position).getGrouphead(),holder.qun_img,false);
        holder.jiar_tv.setText("关注");
        holder.qunname_tv.setText(list.get(position).getGroupname());
        holder.qunzhuname_tv.setText("群主:"+list.get(position).getOwername());
        holder.qunnum_tv.setText("群人数"+list.get(position).getUsercount());
        // Grouptype 1 gets the modern-poetry tag; every other value, including 0, gets the
        // classical-poetry tag.
        if(list.get(position).getGrouptype()==1){
            holder.qunbq_tv.setText("群标签:现代诗");
        }else{
            holder.qunbq_tv.setText("群标签:古诗");
        }
        // 加入按钮的点击事件,然后把接口向外暴露一个方法
        holder.jiar_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        // Item的点击事件
        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick2(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor; a null list would throw here
        // on size().
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView qun_img;
        TextView qunname_tv;
        TextView qunzhuname_tv;
        TextView qunnum_tv;
        TextView qunbq_tv;
        TextView jiar_tv;
        LinearLayout ll_layout;

        public ViewHolder(View view) {
            super(view);
            qun_img = (ImageView) view.findViewById(R.id.qun_img);
            qunname_tv = (TextView) view.findViewById(R.id.qunname_tv);
            qunzhuname_tv = (TextView) view.findViewById(R.id.qunzhuname_tv);
            qunnum_tv = (TextView) view.findViewById(R.id.qunnum_tv);
            qunbq_tv = (TextView) view.findViewById(R.id.qunbq_tv);
            jiar_tv = (TextView) view.findViewById(R.id.jiar_tv);
            ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
        }
    }
    /**
     * Stays null until setOnItemClickListener is called; both click handlers check for null, so
     * taps before then do nothing.
     */
    private OnItemClickListener listener;

    /**
     * onClick serves the button in a row and onClick2 the row layout itself; both receive the
     * adapter position.
     */
    public interface OnItemClickListener {
        public void onClick(int position);

        public void onClick2(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
