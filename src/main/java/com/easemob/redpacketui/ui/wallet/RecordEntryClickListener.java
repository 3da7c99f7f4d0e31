/*
 * Opens RPRecordActivity with the counterpart's nickname and avatar when the record-entry row of a
 * GroupPacketDetailFragment list is tapped; taps on any other row are ignored.
 */
package com.easemob.redpacketui.ui.wallet;

import android.content.Intent;
import android.view.View;

import com.easemob.redpacketui.callback.ItemTouchListener;
import com.easemob.redpacketui.ui.activity.RPRecordActivity;

class RecordEntryClickListener implements ItemTouchListener.OnItemClickListener2 {
	final GroupPacketDetailFragment fragment;

	RecordEntryClickListener(GroupPacketDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View view, int position) {
		if (fragment.adapter.getItemViewType(position) == 3) {//领取记录按钮
			Intent intent = new Intent(fragment.getActivity(), RPRecordActivity.class);
			intent.putExtra("user_name", fragment.toNickname);
			intent.putExtra("user_to_avatar", fragment.toAvatar);
			fragment.startActivity(intent);
		}
	}
}
