/*
 * Scroll listener for RecordListFragment that fetches the next page when the last row is visible.
 * It works by moving the fragment's own fields: it adds a footer, sets loading, and bumps
 * pageIndex and offset before requesting. The fragment's addMoreListData or onLoadError later
 * removes the footer and clears loading.
 */
package com.easemob.redpacketui.ui.wallet;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.netstatus.NetworkUtils;
import android.support.v7.widget.RecyclerView;

/**
 * Loads the next page when the list is scrolled to its end
 */
class RecordScrollListener extends RecyclerView.OnScrollListener {

    final RecordListFragment fragment;

    RecordScrollListener(RecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView,
                                     int newState) {

        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx,
                           int dy) {
        // While a page is in flight no further request is made, so at most one footer exists.
        if (!fragment.loading) {
            // Fires only when the last adapter position, footer included, is visible.
            if (fragment.layoutManager.findLastVisibleItemPosition() == fragment.adapter
                    .getItemCount() - 1) {
                // Requires mostly vertical motion in either direction: dy 10, dx 3 gives 100 > 9.
                // The zero-delta call after a layout pass fails this test.
                if (dy * dy > dx * dx) {
                    // With totalPages 3, requests go out from pageIndex 1 and 2, stopping once it
                    // reaches 3.
                    if(fragment.pageIndex < fragment.totalPages) {
                        fragment.pageIndex++;
                        // The offset steps by a fixed 12, whatever page length the server
                        // returned.
                        fragment.offset = fragment.offset + 12;
                        RedPacketInfo redPacketInfo = new RedPacketInfo();
                        redPacketInfo.itemType = 2;
                        // Add a loading view
                        fragment.adapter.addItem(redPacketInfo);
                        fragment.loading = true;
                        // Without a network, the footer, the loading flag, pageIndex and offset
                        // are rolled back.
                        if(NetworkUtils.isNetworkAvailable(fragment.context)) {
                            // Request code 30 is used for later pages, so their errors take
                            // onLoadError's rollback branch rather than the retry view.
                            fragment.presenter.loadListData(
                                    30, fragment.offset, fragment.pageLength);
                        }else {
                            fragment.showError(fragment.getString(R.string.no_network_connected));
                            fragment.adapter.removeItem(fragment.adapter.getItemCount() - 1);
                            fragment.loading = false;
                            fragment.pageIndex--;
                            fragment.offset = fragment.offset - 12;
                        }
                    }
                }
            }
        }
    }

}
