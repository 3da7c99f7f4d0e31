/*
 * Shows update-notice rows in a RecyclerView: each GengxinBean supplies a time, a head image, a
 * title and content, and tapping the row's icon opens XiaoXiGengxingActivity with that entry's
 * details. The list is shown as given and is replaced as a whole by setData, which redraws every
 * row.
 */
package com.cydevia.app.pho.ui.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.cydevia.app.pho.ui.MyApplication;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.XiaoXiGengxingActivity;
import com.cydevia.app.pho.ui.activity.chat.WoDeXiaoXiBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.huadele.OnDeleteListioner;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.util.List;

public class XiaoxiGxAdapter extends RecyclerView.Adapter<XiaoxiGxAdapter.ViewHolder> {
    private List<WoDeXiaoXiBean.DataBean.GengxinBean> list ;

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
    public XiaoxiGxAdapter(Context context,List<WoDeXiaoXiBean.DataBean.GengxinBean> list,RecyclerView pullRefresh){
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
        // Only view type 0 is inflated; with the default getItemViewType, every row uses
        // xiaoxi_gengxing_layout.
        switch (viewType){
            case 0:
                view= LayoutInflater.from(context).inflate(R.layout.xiaoxi_gengxing_layout,null);
                holder=new ViewHolder(view);
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final WoDeXiaoXiBean.DataBean.GengxinBean ub = list.get(position);
        holder.tv_data.setText(ub.getCreateTime());
        // The head path always gets Constant.URL_BASE prepended, with no fallback for an empty
        // path.
        LoadImage.LoadPic(Constant.URL_BASE + list.get(position).getHead(),holder.rv_headimg,true);
        holder.tv_name.setText(list.get(position).getTitle());
        holder.tv_name2.setText(list.get(position).getContent());
        // The listener is set on each bind and reads the list at the bound position when tapped,
        // so it sends whatever entry holds that position at tap time as the "banben" extra.
        holder.gx_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, XiaoXiGengxingActivity.class);
                intent.putExtra("banben", list.get(position).getDetails());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Calls size() on the list directly, so the list must be non-null whenever the
        // RecyclerView asks for the count.
        return list.size();
    }
    /**
     * Replaces the list reference and rebinds every visible row.
     */
    public void setData(List<WoDeXiaoXiBean.DataBean.GengxinBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views, looked up once when the row is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public RoundImageView rv_headimg;
        public TextView tv_data;
        public TextView tv_name,tv_name2;
        public ImageView gx_img;
        public ViewHolder(View view) {
            super(view);
            rv_headimg = (RoundImageView) view.findViewById(R.id.rv_headimg);
            tv_data = (TextView) view.findViewById(R.id.tv_data);
            tv_name = (TextView) view.findViewById(com.easemob.redpacketui.R.id.tv_name);
            tv_name2 = (TextView) view.findViewById(R.id.tv_name2);
            gx_img = (ImageView) view.findViewById(R.id.gx_img);
        }
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback type the host can register through setOnItemClickListener; onClick is its only
     * method.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }
}
