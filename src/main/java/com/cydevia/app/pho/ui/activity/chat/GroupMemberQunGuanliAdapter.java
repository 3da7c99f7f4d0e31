/*
 * Renders the gidentity 2 members of GroupMemberListActivity as rows showing a name, an avatar and
 * a level tag, and opens OtherPersonInforAty for the tapped member. The list comes from the
 * activity by reference and is refilled there, and the activity calls notifyDataSetChanged to
 * refresh. Binding is line for line the same as GroupMemberMishuAdapter, so a change to one
 * usually needs the same change in the other.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class GroupMemberQunGuanliAdapter extends RecyclerView.Adapter<GroupMemberQunGuanliAdapter.ViewHolder>{
    private List<GroupXiangQingBean.DataBean.GroupBean.UserListBean> list;
    private Context context;


    public GroupMemberQunGuanliAdapter(List<GroupXiangQingBean.DataBean.GroupBean.UserListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder=null;
        // With no getItemViewType override, viewType is always 0, so a holder is always created
        // from groupmemberlist_layout.
        if (viewType==0){
            View inflate = LayoutInflater.from(context).inflate(R.layout.groupmemberlist_layout, null);
            viewHolder=new ViewHolder(inflate);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final  int position) {
        holder.groupName.setText(list.get(position).getName());
        holder.groupName.setTextColor(Color.parseColor("#FF9F3A"));
        if (!TextUtils.isEmpty(list.get(position).getHead())&&(!list.get(position).getHead().equals("/"))){
            Glide.with(context).load(Constant.URL_BASE+list.get(position).getHead())
                    .asBitmap().into(holder.groupImg);
        }else if (!TextUtils.isEmpty(list.get(position).getThirdHead())){
            try {
                String head = URLDecoder.decode(list.get(position).getThirdHead(), "UTF-8");
                Glide.with(context).load(head)
                        .asBitmap().into(holder.groupImg);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }else {
            holder.groupImg.setImageResource(R.drawable.def_head);
        }
        // Levels 1 and 2 select distinct tag drawables and labels. Every other gidlevel value,
        // such as 0 or 3, gets the third drawable and label.
        if(list.get(position).getGidlevel()==1){
            holder.tv_dengji.setBackgroundResource(R.drawable.qun_biaoqian_lvse);
            holder.tv_dengji.setText("诗坛新人");
        }else if(list.get(position).getGidlevel()==2){
            holder.tv_dengji.setBackgroundResource(R.drawable.qun_biaoqian_ls);
            holder.tv_dengji.setText("资深诗人");
        }else{
            holder.tv_dengji.setBackgroundResource(R.drawable.qun_biaoqian_hs);
            holder.tv_dengji.setText("大咖诗人");
        }
        // Re-registered on each bind so that a recycled holder opens the member now in its row.
        // The member's userId is read from the list at tap time using the bound position.
        holder.shiren_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OtherPersonInforAty.class);
                intent.putExtra("userId",list.get(position).getUserId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView groupName;
        RoundImageView groupImg;
        TextView tv_dengji;
        RelativeLayout shiren_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            groupName = (TextView) itemView.findViewById(R.id.groupName);
            groupImg = (RoundImageView) itemView.findViewById(R.id.groupImg);
            tv_dengji = (TextView) itemView.findViewById(R.id.tv_dengji);
            shiren_ll = (RelativeLayout) itemView.findViewById(R.id.shiren_ll);
        }
    }
}
