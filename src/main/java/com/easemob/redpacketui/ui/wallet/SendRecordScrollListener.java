/*
 * Scroll listener that asks for the next page of records when the list is scrolled mostly
 * vertically to its last item.
 */
package com.easemob.redpacketui.ui.wallet;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.netstatus.NetworkUtils;
import android.support.v7.widget.RecyclerView;

class SendRecordScrollListener extends RecyclerView.OnScrollListener {
    final RecordFragment outer;

    SendRecordScrollListener(RecordFragment recordFragment) {
        this.outer = recordFragment;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Fires only when no page is loading, the last adapter item is visible, vertical movement
        // outweighs horizontal (dy squared above dx squared), and page is still below pageCount.
        if (!this.outer.loading && this.outer.layoutManager.findLastVisibleItemPosition() == this.outer.adapter.getItemCount() - 1 && dy * dy > dx * dx) {
            if (this.outer.page < this.outer.pageCount) {
                this.outer.page++;
                // Page and offset advance and a placeholder of itemType 2 is appended before the
                // request. With no network, these changes and the loading flag are rolled back, so
                // page 2 with offset 12 returns to page 1 with offset 0.
                this.outer.offset = this.outer.offset + 12;
                RedPacketInfo redPacketInfo = new RedPacketInfo();
                redPacketInfo.itemType = 2;
                this.outer.adapter.addItem(redPacketInfo);
                this.outer.loading = true;
                if (NetworkUtils.isNetworkAvailable(this.outer.context)) {
                    this.outer.presenter.loadListData(30, this.outer.offset, this.outer.pageSize);
                    return;
                }
                this.outer.showToastMsg(this.outer.getString(R.string.no_network_connected));
                this.outer.adapter.removeItem(this.outer.adapter.getItemCount() - 1);
                this.outer.page--;
                this.outer.offset = this.outer.offset - 12;
                this.outer.loading = false;
            }
        }
    }
}
