/*
 * Binds GroupMemberListBean items, each an image resource id and a name, into rows of
 * groupmemberlist_layout. The adapter keeps the caller's list by reference and reads it on every
 * bind and count.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.custom.RoundImageView;

import java.util.List;

public class GroupMemberListAdapter extends RecyclerView.Adapter<GroupMemberListAdapter.ViewHolder>{
    private List<GroupMemberListBean> list;
    private Context context;


    public GroupMemberListAdapter(List<GroupMemberListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder=null;
        // getItemViewType is not overridden, so RecyclerView always passes 0 and this branch
        // always builds the holder.
        if (viewType==0){
            View inflate = LayoutInflater.from(context).inflate(R.layout.groupmemberlist_layout, null);
            viewHolder=new ViewHolder(inflate);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getGroupImg returns an int, so Glide treats it as a drawable resource id rather than a
        // URL.
        Glide.with(context).load(list.get(position).getGroupImg())
                .asBitmap().into(holder.groupImg);
        holder.groupName.setText(list.get(position).getGroupName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        RoundImageView groupImg;
        TextView groupName;

        public ViewHolder(View itemView) {
            super(itemView);
            groupImg = (RoundImageView) itemView.findViewById(R.id.groupImg);
            groupName = (TextView) itemView.findViewById(R.id.groupName);
        }
    }
}
