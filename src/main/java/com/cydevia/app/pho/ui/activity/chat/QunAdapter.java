/*
 * Binds each joined group from the list it was given, which it keeps by reference, so the caller
 * can change that list and notify. Only one group at a time shows an unread count: setData stores
 * a count and a chat group id, and on bind the row whose getGroupId equals that id shows it, while
 * all other rows show blank. The listener gets the bound position when a row's qun_ll is tapped.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.hyphenate.chat.EMGroup;

import java.util.List;

/**
 * The groups the user has joined, in the community centre: head, name, intro and the unread count
 * that setData gives for one chat group id. A tap hands the row's position to the listener.
 */
public class QunAdapter extends RecyclerView.Adapter<QunAdapter.ViewHolder> {
    private final Context context;
    private final List<ClusterShouYeListBean.DataBean.JoinedBean> list;
    private OnItemClickListener listener;
    /**
     * unread starts at 0 and groupId at null, so before setData no row matches and every count is
     * blank.
     */
    private int unread;
    private String groupId;

    public QunAdapter(Context context, List<ClusterShouYeListBean.DataBean.JoinedBean> list, List<EMGroup> allGroups) {
        this.context = context;
        this.list = list;
    }

    public void setData(int unread, String groupId) {
        this.unread = unread;
        this.groupId = groupId;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.qunlistadapterlayout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ClusterShouYeListBean.DataBean.JoinedBean group = list.get(position);
        LoadImage.LoadPic(Constant.URL_BASE + group.getGrouphead(), holder.rv_qunimg, false);
        holder.tv_qunname.setText(group.getGroupname());
        holder.tv_qunjianjie.setText(group.getDescs());
        // getGroupId is checked for null before equals; for unread 3 the matching row reads
        // "[3条]", and rows that don't match are set to "" so a recycled holder drops an old count.
        holder.shuju_tv.setText(group.getGroupId() != null && group.getGroupId().equals(groupId) ? "[" + unread + "条]" : "");
        // The listener is replaced on every bind, so a tap reports the position this holder was
        // last bound to.
        holder.qun_ll.setOnClickListener(new View.OnClickListener() {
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
        TextView tv_qunname, tv_qunjianjie, shuju_tv;
        RoundImageView rv_qunimg;
        LinearLayout qun_ll;

        public ViewHolder(View view) {
            super(view);
            tv_qunname = view.findViewById(R.id.tv_qunname);
            tv_qunjianjie = view.findViewById(R.id.tv_qunjianjie);
            rv_qunimg = view.findViewById(R.id.rv_qunimg);
            qun_ll = view.findViewById(R.id.qun_ll);
            shuju_tv = view.findViewById(R.id.shuju_tv);
        }
    }

    public interface OnItemClickListener {
        void onClick(int pos);
    }
}
