/*
 * Handles a row click by passing the adapter's user at the captured position, plus that position,
 * to the adapter's listener, and does nothing while no listener is set.
 */
package com.easemob.redpacketui.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final RedPacketUserAdapter adapter;
    final int position;

    ItemClickListener(RedPacketUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(adapter.users.get(position), position);
        }
    }
}
