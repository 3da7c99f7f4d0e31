/*
 * Wraps a row view together with a reference to its RedPacketUserAdapter, fixed at construction.
 */
package com.easemob.redpacketui.adapter;

import android.view.View;

import android.support.v7.widget.RecyclerView;

class UserViewHolder extends RecyclerView.ViewHolder {
    final RedPacketUserAdapter adapter;

    UserViewHolder(RedPacketUserAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
