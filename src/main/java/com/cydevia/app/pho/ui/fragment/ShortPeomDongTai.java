/*
 * Shows a paged list of dongtai posts with pull-to-refresh in both directions, fetched by POST
 * with request code 225. Replies arrive in handleMsg: page 1 replaces the adapter data and later
 * pages append, and pageNum then advances. A "fabu" broadcast with index 3 reloads from page 1.
 * The receiver is registered when the view is first inflated and unregistered in onDestroy.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.ShortPeomDongTaiAdp;
import com.cydevia.app.pho.ui.beans.ShortPeomDongBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 短诗--》动态页面
 * 
 */
public class ShortPeomDongTai extends BaseFragment {

	private View view;

	private PullToRefreshListView mLv;

	/**
	 * The next page to request. A value of 1 makes the reply replace the list, and any higher
	 * value makes it append.
	 */
	private int pageNum = 1;

	private List<ShortPeomDongBean> list = new ArrayList<ShortPeomDongBean>();

	private ShortPeomDongTaiAdp adapter;

	private ProgressDialog dialog;

	private String accessToken;
	
	/**
	 * Gates the broadcast-driven reload in Receiver and decides whether pageNum keeps advancing
	 * after a successful reply.
	 */
	private boolean isFirstShou = true;

	private ImageView img_xuanfu;//悬浮按钮

	@Override
	public void handleMsg(Message msg) {

		// The refresh indicator is hidden 300 ms later on every reply, including empty or failed
		// ones.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				mLv.onRefreshComplete();
			}
		}, 300);

		Bundle data = msg.getData();
		String result = data.getString("json");

		Log.i("II",  "duan" + "--" + result);
		// Closes the progress dialog that initView shows before the first request.
		if (dialog != null) {
			dialog.dismiss();

		}
		// Only replies tagged 225, the code askData uses, are processed.
		if (msg.what == 225) {

			if (!TextUtils.isEmpty(result)) {

				Integer status = JsonTools.intStatus(getActivity(), result);

				if (status == 200) {

					list = JsonTools.getShortPeomDong(result);

					// Example: the first load sends page 1 and calls setData, and pageNum becomes
					// 2. A pull-up then sends 2 and calls addData, making pageNum 3. A pull-down
					// resets it to 1.
					if (pageNum == 1) {
						adapter.setData(list);
					} else {
						adapter.addData(list);
					}
					pageNum++;
					if (isFirstShou) {
						isFirstShou = true;
					}else{
						pageNum =1;
					}

				} else if (status == 205) {

				} else {
				}

			}

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (view == null) {

			// The receiver is registered only along with the first inflate, so each instance
			// registers once.
			view = inflater.inflate(R.layout.homefenlei, null);

			rec = new Receiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("fabu");
			getActivity().registerReceiver(rec, filter);

			initView();
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}

		}

		return view;

	}



	private Receiver rec;


	/**
	 * 广播接受者，这里只用来接收发布页面的发布信息，
	 */
	public class Receiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			String action = intent.getAction();
			if (action.equals("fabu")) {
				int index = intent.getIntExtra("index", 0);
				// Only index 3 triggers a reload; any other index is ignored.
				if (index ==3) {
					if (isFirstShou) {
						pageNum =1;
						mLv.setRefreshing();
						askData(pageNum);
					}
				}
			}
		}



	}

	@Override
	public void onDestroy() {
		super.onDestroy();


		// rec is set only when the view was inflated, so this check skips unregistering for an
		// instance that never built its view.
		if (rec!=null) {
			getActivity().unregisterReceiver(rec);
		}

	}


	private void initView() {
		mLv = (PullToRefreshListView) view.findViewById(R.id.homeListView);
		// BOTH enables pull-down and pull-up, which call the two OnRefreshListener2 callbacks
		// below.
		mLv.setMode(PullToRefreshBase.Mode.BOTH);
		// Empty labels leave the loading header and footer without text.
		mLv.getLoadingLayoutProxy(true, true).setPullLabel("");
		mLv.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
		mLv.getLoadingLayoutProxy(true, true).setReleaseLabel("");
		

		// Uses the stored token when logged in, otherwise a fixed token string.
		if (SharedPrefrenceTools.getBolLogin(getActivity())) {
			accessToken = SharedPrefrenceTools.getToken(getActivity());
		} else {
			accessToken = "101010101010";
		}

		// The adapter starts with the initially empty list; handleMsg later passes each parsed
		// page to it.
		adapter = new ShortPeomDongTaiAdp(getActivity(), list, mLv);

		dialog = new ProgressDialog(getActivity());
		dialog.setMessage("正在获取中。。。。");
		dialog.show();

		mLv.setAdapter(adapter);

		mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				// Without a network the callback returns before sending any request.
				if (!HttpTools.isHasNet(getActivity())) {
					ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
					return;
				}

				pageNum = 1;
				askData(pageNum);

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (!HttpTools.isHasNet(getActivity())) {
					ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
					return;
				}
				askData(pageNum);
			}
		});

		// The first request is for page 1, since pageNum starts at 1.
		askData(pageNum);

	}

	/**
	 * The page number is sent as its decimal string, and the reply arrives in handleMsg under code
	 * 225.
	 */
	private void askData(int num) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("accessToken", accessToken);
		params.put("pageNum", num + "");
		getData("POST", 225, Constant.URL_SHORTPEOM_DONGTAI, params);
	}


}
