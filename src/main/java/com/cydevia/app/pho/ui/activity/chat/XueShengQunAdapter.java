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
import com.cydevia.app.pho.ui.beans.GroupXueShengBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.util.List;

/**
 * Lists joined groups. One row can show a message count and another can show extra text, each
 * picked by matching the group id.
 */
public class XueShengQunAdapter extends RecyclerView.Adapter<XueShengQunAdapter.ViewHolder>
{

    private Context context;
    private List<GroupXueShengBean.DataBean.JoinedBean> list;
    private List<EMGroup> allGroups;
    private String data;
    private String gid2;
    private int xiaoxi;
    private String gid;

    public XueShengQunAdapter(Context context, List<GroupXueShengBean.DataBean.JoinedBean> list, List<EMGroup> allGroups)
    {
        this.context = context;
        this.list = list;
        this.allGroups = allGroups;
    }

    /**
     * Stores the count and target id and rebinds every row, because any position may hold the
     * matching group.
     */
    public void setData(int xiaoxi, String gid)
    {
        this.xiaoxi = xiaoxi;
        this.gid = gid;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so that the one whose id equals gid2 can pick up the change.
     */
    public void setData2(String data, String gid)
    {
        this.data = data;
        this.gid2 = gid;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        ViewHolder holder = null;
        // getItemViewType is not overridden, so i is always 0 and this branch always runs.
        if (i == 0)
        {
            View inflate = LayoutInflater.from(context).inflate(R.layout.qunlistadapterlayout, null);
            holder = new ViewHolder(inflate);
        }
        return holder;
    }

    @Override
    public long getItemId(int position)
    {
        // The item id is just the position, so it follows the slot rather than the group.
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i)
    {
        LoadImage.LoadPic(Constant.URL_BASE + list.get(i).getGrouphead(), holder.rv_qunimg, false);
        holder.tv_qunname.setText(list.get(i).getGroupname());
        holder.tv_qunjianjie.setText(list.get(i).getDescs());
        holder.qun_ll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    // The position passed is the one captured when this row was bound.
                    listener.onClick(i);
                }
            }
        });
        // Only the row whose group id equals gid gets "[n条]", for example "[3条]" when xiaoxi is 3.
        // If gid is null, no row matches.
        if (list.get(i).getGroupId().equals(gid)){
            holder.shuju_tv.setText("["+xiaoxi+"条]");
        }
        if (list.get(i).getGroupId().equals(gid2))
        {
            holder.qun_data.setText(gid2);
        }

    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {

        TextView tv_qunname;
        TextView tv_qunjianjie;
        RoundImageView rv_qunimg;
        LinearLayout qun_ll;
        TextView qun_data;
        TextView shuju_tv;

        public ViewHolder(View itemView)
        {
            super(itemView);

            tv_qunname = itemView.findViewById(R.id.tv_qunname);
            tv_qunjianjie = itemView.findViewById(R.id.tv_qunjianjie);
            rv_qunimg = itemView.findViewById(R.id.rv_qunimg);
            qun_ll = itemView.findViewById(R.id.qun_ll);
            qun_data = itemView.findViewById(R.id.qun_data);
            shuju_tv = itemView.findViewById(R.id.shuju_tv);
        }
    }
    private OnItemClickListener listener;

    /**
     * Optional. While it is null, row taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }

    public interface OnItemClickListener
    {
        void onClick(int i);
    }
}
