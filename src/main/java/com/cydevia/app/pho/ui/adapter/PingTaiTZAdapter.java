/*
 * Backs a list view of platform push messages, where each row shows the message's creation time
 * and offers two tap targets. getView reuses rows through a ViewHolder stored as the view tag and
 * binds the current item's time text. It also attaches fresh click listeners that report the row
 * position either to the item click listener or to the delete listener. Both listeners are set
 * from outside after construction and are null-checked at tap time, so rows can be shown before
 * either one is set.
 */
package com.cydevia.app.pho.ui.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.cydevia.app.pho.ui.MyApplication;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.PhotoBean;
import com.cydevia.app.pho.ui.beans.PingTaiTZBean;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.huadele.DelSlideListView;
import com.cydevia.app.pho.ui.huadele.OnDeleteListioner;

import java.util.List;

public class PingTaiTZAdapter extends BaseAdapter {
    private List<PingTaiTZBean.DataBean.PushMessagesBean> list;
    private Context context;
    private boolean delete = false;
    private LayoutInflater inflater = null;
    private int tag = 0;
    private DelSlideListView pullRefresh;
    private RequestQueue queue;
    private OnItemClickListener listener;
    private MyApplication application;
    private ProgressDialog dialog;
    private OnDeleteListioner mOnDeleteListioner;
    private List<PhotoBean> newlist;


    /**
     * Takes the shared request queue from the application object. The cast requires the context's
     * application to be a MyApplication, or the constructor throws ClassCastException.
     */
    public PingTaiTZAdapter(Context context, List<PingTaiTZBean.DataBean.PushMessagesBean> list, int tag, DelSlideListView pullRefresh) {
        this.context = context;
        this.list = list;
        this.tag = tag;
        this.pullRefresh = pullRefresh;
        inflater = LayoutInflater.from(context);
        application = (MyApplication) context.getApplicationContext();
        queue = application.getQueue();


    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setOnDeleteListioner(OnDeleteListioner mOnDeleteListioner) {
        this.mOnDeleteListioner = mOnDeleteListioner;
    }

    @Override
    public int getCount() {
        // The list must not be null here, including after setData, or this throws
        // NullPointerException.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed
        // ahead of a row.
        return position;
    }

    /**
     * Keeps the caller's list reference and asks the attached view to rebind. Later changes made
     * directly to that list need their own notifyDataSetChanged call.
     */
    public void setData(List<PingTaiTZBean.DataBean.PushMessagesBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Because the parent is null, the parent does not apply the layout params declared on
            // the row's XML root.
            convertView = inflater.inflate(R.layout.pingtaitzadapterlayout, null);
            holder = new ViewHolder();
            holder.imgView = (RoundImageView) convertView.findViewById(R.id.imgMessageItem);
            holder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
            holder.tv_dianji = (TextView) convertView.findViewById(R.id.tv_dianji);
            holder.delete_action = (TextView) convertView.findViewById(R.id.delete_action);
            holder.forward_layout = (RelativeLayout) convertView.findViewById(R.id.forward_layout);
            holder.level = (ImageView) convertView.findViewById(R.id.imgMessage_img_level);
            holder.viplevel = (ImageView) convertView.findViewById(R.id.msg_list_item_viplevel);
            holder.vipLevel_rl = (RelativeLayout) convertView.findViewById(R.id.msg_list_item_viplevel_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Listeners are rebuilt on every bind because they capture pos. A recycled row that kept
        // its old listeners would report the position it had before.
        View.OnClickListener o = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnDeleteListioner != null) {
                    mOnDeleteListioner.onDelete(pos);
                }

            }
        };
        holder.tv_dianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    listener.onClick(pos);
                }
            }
        });
        // Only the creation time is bound from the item; the other holder views keep whatever the
        // layout or a previous bind gave them.
        PingTaiTZBean.DataBean.PushMessagesBean temp = list.get(pos);
        String createTime = temp.getPushcreatetime();
        holder.tv_data.setText(createTime);
        holder.delete_action.setOnClickListener(o);

        return convertView;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById. One is created per inflated
     * row and stored as that view's tag.
     */
    class ViewHolder {
        public TextView txtMsgFrTime;
        public TextView name;
        public RoundImageView imgView;
        public TextView delete_action;
        public RelativeLayout forward_layout;
        public ImageView level, viplevel;
        public RelativeLayout vipLevel_rl;
        public TextView tv_data;
        public TextView tv_dianji;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter position of the row whose tv_dianji text was tapped.
     */
    public interface OnItemClickListener {
        public void onClick(int position);
    }
}
