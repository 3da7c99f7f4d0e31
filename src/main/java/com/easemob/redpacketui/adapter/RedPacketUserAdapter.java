/*
 * Lists the group members a packet can go to as single-line rows. Each bind sets a fresh click
 * listener built from this adapter and the row's position, and the OnItemClickListener given at
 * construction receives the chosen user and position.
 */
package com.easemob.redpacketui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.RPUserBean;
import com.easemob.redpacketui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The group members a packet can go to; a tap tells the listener which one.
 */
public class RedPacketUserAdapter extends RecyclerView.Adapter<UserViewHolder> {

    OnItemClickListener listener;
    List<RPUserBean> users = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(RPUserBean user, int position);
    }

    public RedPacketUserAdapter(List<RPUserBean> users, OnItemClickListener listener) {
        // Replaces the default empty list with the caller's list; a null list makes getItemCount
        // throw NullPointerException.
        this.users = users;
        this.listener = listener;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.rp_bank_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(users.get(position).userNickname);
        // The listener is rebuilt on each bind with the position at bind time, so a recycled row
        // never keeps its old position.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
