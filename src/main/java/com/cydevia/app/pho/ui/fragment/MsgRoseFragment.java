/*
 * Shows the current user's notifications of push type 赠玫瑰 in a swipe-to-delete list with
 * pull-to-refresh, and shows an image in place of the list when there are none. onCreateView
 * builds the view once, reads the id and token, and posts a load under code 111. handleMsg reads
 * that reply, hands the list to the adapter and switches between the list and the image. onDelete
 * removes a row locally, then posts a delete under code 217. The flags bol and bol2 carry the
 * empty state between these calls.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 消息页面上的――赠玫瑰
 */
public class MsgRoseFragment extends BaseFragment implements
		OnDeleteListioner, SwipeRefreshLayout.OnRefreshListener, ListViewonSingleTapUpListenner {
	private MyAdapter adp;
	private View view;
	private String id, accessToken;
	private DelSlideListView pullRefresh;
	private Dialog dialog;
	private View kong;
	/**
	 * bol is set when a delete empties the list and is cleared once that delete's reply succeeds.
	 * bol2 is true while the empty image is up, so the next non-empty load knows it must show the
	 * list again.
	 */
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
		// The view is kept when the fragment's view is recreated, so setup, the first load and the
		// progress dialog happen only on the first call.
		if (view == null) {
			view = inflater.inflate(R.layout.message_fragment, null);
			initView();
			askData();
			dialog = DialogFactoryTools.createProDialog(getActivity(), "正在加载...　");
			dialog.show();
		} else {
			// A view that still has a parent cannot be added to another container, so the cached
			// view is detached from its old parent first.
			ViewGroup p = (ViewGroup) view.getParent();
			if (p != null) {
				p.removeView(view);
			}
		}

		return view;
	}

	/**
	 * 加载数据
	 */
	private void askData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		params.put("accessToken", accessToken);
		params.put("pushType", "赠玫瑰");
		getData("POST", 111, Constant.URL_NOTIFICATION,
				params);

	}

	private LinkedList<NotificationBean> list;

	private void initView() {
		ivNodata = (ImageView) view.findViewById(R.id.iv_nodata);
		swipeRefresh = (SwipeRefreshLayout) view
				.findViewById(R.id.swipeRefresh);
		// 设置下拉刷新监听
		swipeRefresh.setOnRefreshListener(this);
		// 设置刷新进度指示圆圈的颜色
		swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		pullRefresh = (DelSlideListView) view.findViewById(R.id.pullRefresh);
		// 设置可以删除
		pullRefresh.setDeleteListioner(this);
		pullRefresh.setSingleTapUpListenner(this);

		String data = SharedPrefrenceTools.getLoginData(getActivity());
		if (SharedPrefrenceTools.getBolLogin(getActivity())) {
			id = "" + JsonTools.otherUserInfor(getActivity(), data).getUserId();
			accessToken = SharedPrefrenceTools.getToken(getActivity());
		} else {
			id = "27129";
			accessToken = "101010101010";
		}
		list = new LinkedList<NotificationBean>();
		adp = new MyAdapter(getActivity(), list, 4, pullRefresh);
		adp.setOnDeleteListioner(this);
		pullRefresh.setAdapter(adp);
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

	@Override
	public void handleMsg(Message msg) {
		// An empty reply to a load closes the dialog and the spinner, then returns.
		String json = msg.getData().getString("json");
		Log.i("II", "msg--" + json);
		if (TextUtils.isEmpty(json)) {
			if (msg.what == 111) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				swipeRefresh.setRefreshing(false);
			}
			return;
		}
		switch (msg.what) {
		case 111:
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			// A non-200 status leaves the list and the visibility unchanged, but the spinner is
			// still stopped. For example, an empty load shows the image and sets bol2. A following
			// load with 3 items calls showData and clears bol2, and a later 3-item load changes no
			// visibility.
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
			// The reply acts only if the delete succeeded and emptied the list. When other rows
			// remain, nothing changes here, because the row was already removed in onDelete.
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

	/**
	 * 以省内存的方式读取资源图片
	 * 
	 * @param context
	 * @param resId
	 * @return
	 */
	public static BitmapDrawable readBitMap(Context context, int resId) {
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, so a 100x100 image takes
		// 20,000 bytes rather than 40,000.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		// The stream is closed once decoding is done. A failure on close is only printed, and the
		// decoded bitmap is still returned.
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	@Override
	public boolean isCandelete(int position) {
		return true;
	}

	@Override
	public void onDelete(int position) {
		if (!HttpTools.isHasNet(getActivity())) {
			ToastTools.showToast(getActivity(), "无网络连接");
			return;
		}
		int pushId = list.get(position).getpushId();
		// The row is removed before the server answers and is not put back if the delete reply
		// fails or is empty. bol records that this removal emptied the list, for the 217 reply to
		// act on.
		list.remove(position);
		if (list.size() == 0) {
			bol = true;
		}
		pullRefresh.deleteItem();
		adp.notifyDataSetChanged();
		Map<String, Object> params = new HashMap<String, Object>();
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
