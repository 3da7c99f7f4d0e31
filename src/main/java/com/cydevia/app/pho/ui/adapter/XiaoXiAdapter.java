/*
 * Shows message rows in a RecyclerView, and each UserBean's flag decides which parts of the shared
 * row layout appear. Flag 6 shows a details icon, 7 and 10 show an agreed label, 8 and 11 show a
 * refused label, and 9 shows either an application with accept and reject buttons or its settled
 * result. onBindViewHolder runs the flag checks in a fixed order, and each check sets visibility
 * in both branches so a recycled row is fully reset. Pressing accept or reject updates the row at
 * once, then reports the position through the OnItemClickListener the host set with
 * setOnItemClickListener.
 */
package com.cydevia.app.pho.ui.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.cydevia.app.pho.ui.MyApplication;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.activity.chat.QunSQXiangqingA;
import com.cydevia.app.pho.ui.activity.chat.WoDeXiaoXiBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.huadele.OnDeleteListioner;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.util.List;

public class XiaoXiAdapter extends RecyclerView.Adapter<XiaoXiAdapter.ViewHolder> {
    private List<WoDeXiaoXiBean.DataBean.UserBean> list ;

    private OnItemClickListener listener;
    private Context context;
    private LayoutInflater inflater;
    private RequestQueue queue;
    private MyApplication application;
    private RecyclerView pullRefresh;
    private boolean delete = false;
    private int tag = 0;
    private ProgressDialog dialog;
    private OnDeleteListioner mOnDeleteListioner;
    /**
     * Keeps the caller's list reference; a null list is allowed and shows no rows.
     */
    public XiaoXiAdapter(Context context,List<WoDeXiaoXiBean.DataBean.UserBean> list,RecyclerView pullRefresh){
        this.context=context;
        this.list=list;
        this.pullRefresh=pullRefresh;
        inflater=LayoutInflater.from(context);
        application = (MyApplication) context.getApplicationContext();
        queue = application.getQueue();
        inflater=LayoutInflater.from(context);
    }
    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public boolean isDelete() {
        return delete;
    }
    public void setOnDeleteListioner(OnDeleteListioner mOnDeleteListioner){
        this.mOnDeleteListioner = mOnDeleteListioner;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder=null;
        View view=null;
        // Only view type 0 is handled; getItemViewType is not overridden and its default is 0, so
        // every row inflates xiaoxiadapterlayout.
        switch (viewType){
            case 0:
                view= LayoutInflater.from(context).inflate(R.layout.xiaoxiadapterlayout,null);
                holder=new ViewHolder(view);
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final WoDeXiaoXiBean.DataBean.UserBean ub = list.get(position);
        final int flag = ub.getFlag();
        // Only flag 6 shows gx_img; its click handler below checks the same flag.
        if (flag==6){
            holder.gx_img.setVisibility(View.VISIBLE);
        }else{
            holder.gx_img.setVisibility(View.GONE);
        }
        holder.tv_name1.setVisibility(View.VISIBLE);
        if (flag==7||flag==10){
            // This branch only ever hides tv_name1; it is made visible again above on every
            // bind. A null pushcontent throws.
            if (list.get(position).getPushcontent().equals("")){
                holder.tv_name1.setVisibility(View.GONE);
            }
            holder.zhuangtai_tv.setVisibility(View.VISIBLE);
            holder.zhuangtai_tv.setText("已同意");
        }else {
            holder.zhuangtai_tv.setVisibility(View.GONE);
        }
        // Flags 8 and 11 follow the same pattern as 7 and 10, but show the refused label in
        // zhuangtai_tv2.
        if (flag==8||flag==11){
            if (list.get(position).getPushcontent().equals("")){
                holder.tv_name1.setVisibility(View.GONE);
            }
            holder.zhuangtai_tv2.setVisibility(View.VISIBLE);
            holder.zhuangtai_tv2.setText("已拒绝");
            
        }
        else {
            holder.zhuangtai_tv2.setVisibility(View.GONE);
        }
        // Flag 9 runs after the two blocks above, so its choices override the label visibility
        // they set. Productionid 1 shows the agreed label, 2 shows the refused label, and any
        // other value, e.g. 0, shows shengqing_ll with the accept and reject buttons.
        if (flag==9){
            if (list.get(position).getPushcontent().equals("")){
                holder.tv_name1.setVisibility(View.GONE);
            }
            if (ub.getProductionid()==1){
                holder.shengqing_ll.setVisibility(View.GONE);
                holder.zhuangtai_tv.setVisibility(View.VISIBLE);
                holder.zhuangtai_tv2.setVisibility(View.GONE);
            }else if(ub.getProductionid()==2){
                holder.zhuangtai_tv.setVisibility(View.GONE);
                holder.zhuangtai_tv2.setVisibility(View.VISIBLE);
                holder.shengqing_ll.setVisibility(View.GONE);
            }else {
                holder.shengqing_ll.setVisibility(View.VISIBLE);
                holder.zhuangtai_tv.setVisibility(View.GONE);
                holder.zhuangtai_tv2.setVisibility(View.GONE);
            }
        }
        else {
            // Any flag other than 9 hides the accept and reject buttons.
            holder.shengqing_ll.setVisibility(View.GONE);
        }
        // Listeners capture this bind's flag, ub and position; a head tap opens a profile, looked
        // up by captionid, only for flag 9 rows and does nothing otherwise.
        holder.rv_headimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( flag == 9)
                {
                    Intent intent = new Intent(context, OtherPersonInforAty.class);
                    intent.putExtra("userId", list.get(position).getCaptionid());
                    context.startActivity(intent);
                }
            }
        });
        // For flag 6 rows the icon opens QunSQXiangqingA and passes the row's commentid as
        // "cjuserid".
        holder.gx_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( flag == 6)
                {
                    Intent intent = new Intent(context, QunSQXiangqingA.class);
                    intent.putExtra("cjuserid", ub.getCommentid());
                    context.startActivity(intent);
                }
            }
        });
        holder.tv_data.setText(ub.getPushcreatetime());
        // A head of "/" shows the placeholder, and a non-empty path loads with Constant.URL_BASE
        // prepended; an empty path sets no image, so the view keeps what it showed before.
        if (ub.getUserHead().equals("/")){
            holder.rv_headimg.setImageResource(R.drawable.xiaoxi_img_huany);
        }else{
            if (!TextUtils.isEmpty(ub.getUserHead())){
                LoadImage.LoadPic(Constant.URL_BASE+ub.getUserHead(),holder.rv_headimg,true);
            }
        }
        holder.tv_name.setText(list.get(position).getUserName());
        holder.tv_name1.setText(list.get(position).getPushcontent());
        // Accept switches the row to its agreed state before the listener runs, so the row changes
        // even when no listener is set; the host receives the position captured at bind time.
        holder.tongyi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.shengqing_ll.setVisibility(View.GONE);
                holder.zhuangtai_tv.setVisibility(View.VISIBLE);
                holder.zhuangtai_tv2.setVisibility(View.GONE);
                if (listener!=null){
                    listener.onClickTongYi(position);
                }
            }
        });
        // Reject does the same, switching the row to its refused label.
        holder.jujue_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.zhuangtai_tv.setVisibility(View.GONE);
                holder.zhuangtai_tv2.setVisibility(View.VISIBLE);
                holder.shengqing_ll.setVisibility(View.GONE);
                if (listener!=null){
                    listener.onClickJuJue(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list==null?0:list.size();
    }
    /**
     * Replaces the list reference and rebinds every visible row.
     */
    public void setData(List<WoDeXiaoXiBean.DataBean.UserBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RoundImageView rv_headimg;
        TextView tv_data;
        TextView tv_name,tv_name1;
        TextView tongyi_tv,jujue_tv,zhuangtai_tv,zhuangtai_tv2;
        LinearLayout shengqing_ll;
        ImageView gx_img;
        public ViewHolder(View view) {
            super(view);
            rv_headimg = (RoundImageView) view.findViewById(R.id.rv_headimg);
            tv_data = (TextView) view.findViewById(R.id.tv_data);
            // tv_name's id comes from another module's R class rather than this app's R.
            tv_name = (TextView) view.findViewById(com.easemob.redpacketui.R.id.tv_name);
            tv_name1 = (TextView) view.findViewById(R.id.tv_name1);
            gx_img = (ImageView) view.findViewById(R.id.gx_img);
            shengqing_ll=(LinearLayout) view.findViewById(R.id.shengqing_ll);
            tongyi_tv=(TextView) view.findViewById(R.id.tongyi_tv);
            jujue_tv=(TextView) view.findViewById(R.id.jujue_tv);
            zhuangtai_tv = (TextView) view.findViewById(R.id.zhuangtai_tv);
            zhuangtai_tv2 = (TextView) view.findViewById(R.id.zhuangtai_tv2);
        }
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Host callbacks: onClickTongYi and onClickJuJue are called from the accept and reject buttons
     * with the row position.
     */
    public interface OnItemClickListener {
        void onClick(int position);

        void onClickTongYi(int position);
        void onClickJuJue(int position);
    }
}
