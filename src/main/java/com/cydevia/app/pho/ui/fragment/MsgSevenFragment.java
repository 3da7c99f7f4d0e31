/*
 * Shows the current user's notifications of push type 评论 in a swipe-to-delete list with
 * pull-to-refresh, and shows an image when there are none. A load is posted under code 114 on
 * first view creation and on each pull. handleMsg fills the adapter from the reply and switches
 * between the list and the image. A delete removes the row locally and posts a request under code
 * 217. The flags bol and bol2 track when the empty image must be shown or hidden.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.MyAdapter;
import com.cydevia.app.pho.ui.beans.NotificationBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.huadele.DelSlideListView;
import com.cydevia.app.pho.ui.huadele.ListViewonSingleTapUpListenner;
import com.cydevia.app.pho.ui.huadele.OnDeleteListioner;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 消息页面上的――评论
 */
public class MsgSevenFragment extends BaseFragment implements
		OnDeleteListioner, SwipeRefreshLayout.OnRefreshListener, ListViewonSingleTapUpListenner {
	private MyAdapter adp;
	private View view;
	private String id, accessToken;
	private DelSlideListView pullRefresh;
	private Dialog dialog;
	private boolean bol = false, bol2 = true;// 判断是否有数据，第二次请求数据的时候判断数据情况
	private TextView kongTv;
	private ImageView ivNodata;
	private SwipeRefreshLayout swipeRefresh;// 下拉刷新控件

	@Override
	public void onBack() {

	}

	@Override
	public void onSingleTapUp() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.message_fragment, null);
			initView();
			askData();
			// The dialog is shown after the request is issued. handleMsg dismisses it and sets it
			// to null on the first code-114 reply, empty or not, so later refreshes show no
			// dialog.
			dialog = DialogFactoryTools.createProDialog(getActivity(), "正在加载...　");
			dialog.show();
		} else {
			ViewGroup p = (ViewGroup) view.getParent();
			if (p != null) {
				p.removeView(view);
			}
		}

		return view;
	}

	/**
	 * 显示无数据
	 */
	private void showNoData() {
		ivNodata.setVisibility(View.VISIBLE);
		pullRefresh.setVisibility(View.GONE);
	}

	private void showData() {
		ivNodata.setVisibility(View.GONE);
		pullRefresh.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载数据
	 */
	private void askData() {
		// Each load sends the same id and token, fixed in initView, and handleMsg stops the
		// refresh spinner whatever the reply holds.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		params.put("accessToken", accessToken);
		params.put("pushType", "评论");
		getData("POST", 114,
				Constant.URL_NOTIFICATION, params);

	}

	@Override
	public boolean isCandelete(int position) {
		// Every row may be swiped for deletion.
		return true;
	}

	private LinkedList<NotificationBean> list;

	private void initView() {
		ivNodata = (ImageView) view.findViewById(R.id.iv_nodata);
		pullRefresh = (DelSlideListView) view.findViewById(R.id.pullRefresh);
		swipeRefresh = (SwipeRefreshLayout) view
				.findViewById(R.id.swipeRefresh);
		// 设置下拉刷新监听
		swipeRefresh.setOnRefreshListener(this);
		// 设置刷新进度指示圆圈的颜色
		swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		pullRefresh.setDeleteListioner(this);
		pullRefresh.setSingleTapUpListenner(this);

		String data = SharedPrefrenceTools.getLoginData(getActivity());
		// A logged-in user's id comes from the stored login data and the token from preferences;
		// otherwise a fixed id and token are used.
		if (SharedPrefrenceTools.getBolLogin(getActivity())) {

			id = "" + JsonTools.otherUserInfor(getActivity(), data).getUserId();
			accessToken = SharedPrefrenceTools.getToken(getActivity());
		} else {
			id = "27129";
			accessToken = "101010101010";
		}
		list = new LinkedList<NotificationBean>();
		adp = new MyAdapter(getActivity(), list, 1, pullRefresh);
		adp.setOnDeleteListioner(this);
		pullRefresh.setAdapter(adp);
	}

	@Override
	public void handleMsg(Message msg) {
		String json = msg.getData().getString("json");
		Log.i("II", "msg--" + json);
		// An empty reply to a load closes the dialog and the spinner, then returns.
		if (TextUtils.isEmpty(json)) {
			if (msg.what == 114) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				swipeRefresh.setRefreshing(false);
			}
			return;
		}
		switch (msg.what) {
		case 114:
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			// Only a 200 status replaces the list. Showing the list again happens only when bol2
			// says the empty image was up, so repeated non-empty loads leave visibility alone.
			if (JsonTools.intStatus(getActivity(), json) == 200) {
				list = JsonTools.getNotification(getActivity(), json);
				if (list.size() == 0) {
					showNoData();
					bol2 = true;
				} else {
					if (bol2) {
						showData();
					}
					bol2 = false;
				}
				adp.setData(list);
			}
			swipeRefresh.setRefreshing(false);
			break;
		case 217:
			// An empty 217 reply returns before this point, so after a failed delete of the last
			// row the list stays hidden only if it was already hidden.
			if (JsonTools.intStatus(getActivity(), json) == 200) {
				if (bol) {
					showNoData();
					bol = false;
					bol2 = true;
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDelete(int position) {
		// The connection check comes first, so nothing is removed locally when there is no
		// network.
		if (!HttpTools.isHasNet(getActivity())) {
			ToastTools.showToast(getActivity(), "无网络连接");
			return;
		}
		// The push id is read before removal. position must be a valid index into list, or get
		// throws.
		int pushId = list.get(position).getpushId();
		list.remove(position);
		if (list.size() == 0) {
			bol = true;
		}
		pullRefresh.deleteItem();
		adp.notifyDataSetChanged();
		Map<String, Object> params = new HashMap<String, Object>();
		// A delete sends the notification's push id under the key id, where loads send the user
		// id.
		params.put("id", "" + pushId);
		params.put("accessToken", accessToken);
		getData("POST", 217, Constant.URL_DELETE_MESSAGE,
				params);

	}

	@Override
	public void onRefresh() {
		askData();
	}

}
