/*
 * Shows the detail list for a group red packet. The header, first page and paging info arrive
 * through newInstance arguments, and PacketDetailScrollListener fetches later pages through a
 * PacketDetailPresenter, which reports back to showGroupPacketDetail or showDetailError. The
 * package-private fields loading, pageIndex, offset, pageLength and totalPages are shared with
 * that listener. It steps them forward and appends a loading row before each request, and the
 * callbacks then keep or undo that step. On the last page of a rand packet where the user's own
 * amount is set, a record-entry row is appended, which RecordEntryClickListener opens.
 */
package com.easemob.redpacketui.ui.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.easemob.redpacketsdk.bean.PageInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.PacketDetailCallback;
import com.easemob.redpacketsdk.presenter.impl.PacketDetailPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.adapter.PacketDetailAdapter;
import com.easemob.redpacketui.callback.ItemTouchListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.easemob.redpacketui.ui.base.RPBaseFragment;
import com.easemob.redpacketui.utils.PageCalculator;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupPacketDetailFragment extends RPBaseFragment implements PacketDetailCallback {

	RedPacketInfo packetInfo;
	PacketDetailAdapter adapter;
	LinearLayoutManager layoutManager;
	/**
	 * True while a page request is in flight; it blocks further requests from the scroll listener
	 * and marks the last adapter row as the loading placeholder.
	 */
	boolean loading;
	/**
	 * Starts at 1 and is compared with totalPages to decide whether more pages exist and when the
	 * record entry belongs.
	 */
	int pageIndex = 1;
	int offset = 0;
	int pageLength = 12;
	int totalPages = 0;
	private ArrayList<RedPacketInfo> detailList;
	private String msgDirect;
	String toNickname;
	String toAvatar;

	/**
	 * The map must hold head as a RedPacketInfo, page as a PageInfo and list as an ArrayList of
	 * RedPacketInfo, or the casts throw ClassCastException.
	 */
	public static GroupPacketDetailFragment newInstance(HashMap<String, Object> data, String msgDirect, String toNickname, String toAvatar) {
		GroupPacketDetailFragment fragment = new GroupPacketDetailFragment();
		Bundle args = new Bundle();
		RedPacketInfo info = (RedPacketInfo) data.get("head");
		PageInfo page = (PageInfo) data.get("page");
		ArrayList<RedPacketInfo> list = (ArrayList<RedPacketInfo>) data.get("list");
		args.putParcelable("money_detail", info);
		args.putParcelable("page_info", page);
		args.putParcelableArrayList("detail_list", list);
		args.putString("msg_direct", msgDirect);
		args.putString("to_nickname", toNickname);
		args.putString("to_avatar", toAvatar);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected View getContentView() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.rp_fragment_group_packet_detail;
	}

	@Override
	protected void initViews( View view, Bundle savedInstanceState ) {
		// Arguments from newInstance are a precondition, since packetInfo is dereferenced below
		// without its own null check.
		if (getArguments() != null) {
			packetInfo = getArguments().getParcelable("money_detail");
			detailList = getArguments().getParcelableArrayList("detail_list");
			msgDirect = getArguments().getString("msg_direct");
			toNickname = getArguments().getString("to_nickname");
			toAvatar = getArguments().getString("to_avatar");
			PageInfo pageInfo = getArguments().getParcelable("page_info");
			// A missing page info falls back to offset 0 and a page length of 12.
			offset = pageInfo == null ? 0 : pageInfo.offset;
			pageLength = pageInfo == null ? 12 : pageInfo.length;
			// The header carries the counterpart's name and avatar so the adapter can show them.
			packetInfo.toNickName = toNickname;
			packetInfo.toAvatarUrl = toAvatar;
		}
		// The page count comes from the packet's totalCount through the shared PageCalculator.
		totalPages = PageCalculator.getInstance().getPageCount((packetInfo.totalCount));
		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.money_detail_list);
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);

		adapter = new PacketDetailAdapter(context, msgDirect);
		adapter.setHeader(packetInfo);
		adapter.addItems(detailList);
		// pageIndex is still 1 here, so the entry is added at creation only when totalPages is 1.
		if (!TextUtils.isEmpty(packetInfo.myAmount) && pageIndex == totalPages &&
				packetInfo.groupMoneyType.equals("rand")) {//最后一页
			RedPacketInfo item = new RedPacketInfo();
			item.itemType = 3;//领取记录入口
			adapter.addItem(item);
		}
		recyclerView.setAdapter(adapter);
		// One presenter is shared with the scroll listener, and this fragment receives its
		// callbacks.
		final PacketDetailPresenter presenter = new PacketDetailPresenter(context, this);
		recyclerView.addOnScrollListener(new PacketDetailScrollListener(this, presenter));
		recyclerView.addOnItemTouchListener(new ItemTouchListener(context, new RecordEntryClickListener(this)));
	}

	@Override
	public void showDetailError( String code, String msg ) {
		// A failed page request takes the scroll listener's loading row and page step back out.
		if (loading) {
			adapter.removeItem(adapter.getItemCount() - 1);
			pageIndex--;
			offset -= 12;
			loading = false;
		}
		showToast(msg);
	}

	@Override
	public void showGroupPacketDetail( HashMap<String, Object> data, String msgDirect, String toNickname, String toAvatar ) {
		ArrayList<RedPacketInfo> detailList = (ArrayList<RedPacketInfo>) data.get("list");
		PageInfo pageInfo = (PageInfo) data.get("page");
		// The paging values from the response replace the ones the scroll listener stepped
		// locally.
		offset = pageInfo.offset;
		pageLength = pageInfo.length;
		// The loading row is the last item, so it is removed before the new page is appended.
		if (loading) {
			adapter.removeItem(adapter.getItemCount() - 1);
		}
		adapter.addItems(detailList);
		loading = false;
		// Same record-entry rule as initViews; for example, with 3 total pages the entry follows
		// the third page's rows.
		if (!TextUtils.isEmpty(packetInfo.myAmount) && pageIndex == totalPages &&
				packetInfo.groupMoneyType.equals("rand")) {
			RedPacketInfo item = new RedPacketInfo();
			item.itemType = 3;
			adapter.addItem(item);
		}
	}

	@Override
	public void showSinglePacketDetail( RedPacketInfo data ) {

	}
}
