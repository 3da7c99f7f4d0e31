package com.cydevia.app.pho.ui.activity.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMGroup;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.GroupBaiHuaBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.util.List;

/**
 * Lists joined groups. One group can show an unread count and one can show a latest-message text,
 * each matched by group id.
 */
public class BaiHuaQunAdapter extends RecyclerView.Adapter<BaiHuaQunAdapter.ViewHolder> {
    private List<GroupBaiHuaBean.DataBean.JoinedBean> list;
    private List<EMGroup> allGroups;
    private Context context;
    private OnItemClickListener listener;
    private int xiaoxi;
    private String gid;
    private String gid2;
    private String data;

    /**
     * Sets the unread count shown for the group whose id equals gid, then redraws every row.
     */
    public void setData(int xiaoxi,String gid) {
        this.xiaoxi=xiaoxi;
        this.gid =gid;
        notifyDataSetChanged();
    }
    /**
     * Sets the text shown for the group whose id equals gid2, then redraws every row.
     */
    public void setData2(String data, String gid2) {
        this.data=data;
        this.gid2=gid2;
        notifyDataSetChanged();
    }

    public BaiHuaQunAdapter(Context context,List<GroupBaiHuaBean.DataBean.JoinedBean> list,List<EMGroup> allGroups) {
        this.context = context;
        this.list =list;
        this.allGroups = allGroups;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        ViewHolder viewHolder = null;
        if(viewType ==0){
            // Inflated with a null parent, so the root layout params from the XML are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.qunlistadapterlayout, null);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        // The group head image path is joined onto the base URL.
        LoadImage.LoadPic(Constant.URL_BASE + list.get(i).getGrouphead(),viewHolder.rv_qunimg, false);
        viewHolder.tv_qunname.setText(list.get(i).getGroupname());
        viewHolder.tv_qunjianjie.setText(list.get(i).getDescs());

        viewHolder.qun_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null ) {
                    listener.onClick(i);
                }
            }
        });
        // A recycled holder keeps old text from a previous row when the id does not match, because
        // there is no else branch to clear it. A null group id throws here.
        if (list.get(i).getGroupId().equals(gid)) {
            // With a count of 3, this shows "[3条]".
            viewHolder.shuju_tv.setText("[" +xiaoxi + "条]");
        }
        if (list.get(i).getGroupId().equals(gid2)) {
            viewHolder.qun_data.setText(data);
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Uses the list given to the constructor, so a null list throws here.
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_qunname, tv_qunjianjie;
        RoundImageView rv_qunimg;
        LinearLayout qun_ll;
        TextView qun_data;
        TextView shuju_tv;

        public ViewHolder(View view) {
            super(view);
            tv_qunname = view.findViewById(R.id.tv_qunname);
            tv_qunjianjie = view.findViewById(R.id.tv_qunjianjie);
            rv_qunimg=view.findViewById(R.id.rv_qunimg);
            qun_ll=view.findViewById(R.id.qun_ll);
            qun_data=view.findViewById(R.id.qun_data);
            shuju_tv=view.findViewById(R.id.shuju_tv);
           }
    }

    public interface OnItemClickListener {
        void onClick(int i);
    }
}
