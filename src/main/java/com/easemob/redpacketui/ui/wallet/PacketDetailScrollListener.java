/*
 * Loads the next page of a GroupPacketDetailFragment when the list is scrolled onto its last row.
 * It steps the fragment's paging fields forward, appends a loading row and asks the presenter for
 * the data. Without a network, it undoes those steps at once and shows a toast.
 */
package com.easemob.redpacketui.ui.wallet;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.presenter.impl.PacketDetailPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.netstatus.NetworkUtils;
import android.support.v7.widget.RecyclerView;

class PacketDetailScrollListener extends RecyclerView.OnScrollListener {
	final GroupPacketDetailFragment fragment;
	final PacketDetailPresenter presenter;

	PacketDetailScrollListener(GroupPacketDetailFragment fragment, PacketDetailPresenter presenter) {
		this.fragment = fragment;
		this.presenter = presenter;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// Only one request runs at a time, and the fragment's callbacks clear the flag.
		if (fragment.loading) {
			return;
		}
		//最后一个可见的位置
		int lastItemPosition = fragment.layoutManager.findLastVisibleItemPosition();
		//纵向滚动为主
		if (lastItemPosition == fragment.adapter.getItemCount() - 1 && dy * dy > dx * dx) {
			if (fragment.pageIndex < fragment.totalPages) {
				fragment.pageIndex++;
				// The offset steps by a fixed 12 rows, so page 2 starts at offset 12.
				fragment.offset += 12;
				RedPacketInfo item = new RedPacketInfo();
				item.itemType = 2;//加载中
				fragment.adapter.addItem(item);
				fragment.loading = true;
				if (NetworkUtils.isNetworkAvailable(fragment.context)) {
					presenter.getMoneyDetail(fragment.packetInfo, fragment.offset, fragment.pageLength);
				} else {
					fragment.showToast(fragment.getString(R.string.no_network_connected));
					// Removing the last row drops the loading placeholder that was just added.
					fragment.adapter.removeItem(fragment.adapter.getItemCount() - 1);
					fragment.pageIndex--;
					fragment.offset -= 12;
					fragment.loading = false;
				}
			}
		}
	}
}
