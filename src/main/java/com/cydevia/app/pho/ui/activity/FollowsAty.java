/*
 * Shows a paged, pull-to-refresh list of the accounts a user follows. initView picks the token and
 * the user id, wires the list, and requests the first page. askNewData posts request 211 for page
 * pageNum. handleMsg either replaces the adapter data for page 1 or appends it, then advances
 * pageNum. Any broadcast with the registered action closes the screen.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.FansFollowAdp;
import com.cydevia.app.pho.ui.beans.FansBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

/***
 * 关注
 */
public class FollowsAty extends BaseAty implements View.OnClickListener {

	private ImageView imgReturn;
	private TextView textTitle;
	
	private String token;
	private PullToRefreshListView listFans;
	private View kong;
	private TextView kongTv;
	private Resources resourse;
	private List<FansBean> list;
	private FansFollowAdp adp;
	/**
	 * This value is read from the tags intent extra. Only the value 1 sets bol, which is handed to
	 * FansFollowAdp.
	 */
	private int tags = 0;
	private boolean bol;
	/**
	 * pageNum is the next page to request. Pull-down resets it to 1, and each status 200 reply
	 * moves it up by one. userId is the account whose list is loaded.
	 */
	private int pageNum = 1, userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fans);
		
		UltimateBar ub = new UltimateBar(this);
		ub.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
		initView();
		IntentFilter myIntentFilter = new IntentFilter();
		// 添加一个actiong, BroadcastReceiver 根据action来调用onReceiver
		myIntentFilter.addAction("com.yizu.app.app");
		// 注册广播
		registerReceiver(myBroadcast, myIntentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myBroadcast != null) {
			unregisterReceiver(myBroadcast);
		}
	}
	/**
	 * The receiver is created as a field initialiser, so it already exists when onCreate registers
	 * it.
	 */
	BroadcastReceiver myBroadcast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	private void initView() {
		resourse = getResources();
		listFans = (PullToRefreshListView) findViewById(R.id.listFans);
		// BOTH turns on pull-down refresh and pull-up loading. The empty labels hide the loading
		// text at both ends.
		listFans.setMode(PullToRefreshBase.Mode.BOTH);
		listFans.getLoadingLayoutProxy(true, true).setPullLabel("");
		listFans.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
		listFans.getLoadingLayoutProxy(true, true).setReleaseLabel("");
		kong = LayoutInflater.from(this).inflate(R.layout.kong_view, null);
		kongTv = (TextView) kong.findViewById(R.id.kong_tv);
		kongTv.setBackgroundResource(R.drawable.bg_nodata);

		imgReturn = (ImageView) findViewById(R.id.imgReturn);
		textTitle = (TextView) findViewById(R.id.textTitle);

		tags = getIntent().getIntExtra("tags", 0);

		textTitle.setText(resourse.getString(R.string.guanzhu));
		textTitle.setVisibility(View.VISIBLE);
		imgReturn.setVisibility(View.VISIBLE);

		// A logged-in user's stored token is used. Otherwise the token is a fixed string.
		if (SharedPrefrenceTools.getBolLogin(FollowsAty.this)) {
			token = SharedPrefrenceTools.getToken(FollowsAty.this);
		} else {
			token = "101010101010";
		}

		list = new ArrayList<FansBean>();
		if (tags == 1) {
			bol = true;
		}
		adp = new FansFollowAdp(FollowsAty.this, list, listFans, bol);

		imgReturn.setOnClickListener(this);
		listFans.setAdapter(adp);

		// A non-zero tag extra chooses whose follows to show. With 0, the logged-in user's id is
		// parsed from stored login data, or a fixed id is used when nobody is logged in.
		int i = getIntent().getIntExtra("tag", 0);
		
		if (i != 0) {
			userId = i;
		} else {
			if (SharedPrefrenceTools.getBolLogin(this)) {
				userId = JsonTools.otherUserInfor(FollowsAty.this, SharedPrefrenceTools.getLoginData(FollowsAty.this)).getUserId();
			} else {
				userId = 27129;
			}
		}

		listFans.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
				if (!HttpTools.isHasNet(FollowsAty.this)) {
					ToastTools.showToast(FollowsAty.this,
							resourse.getString(R.string.app_request_nonet));
				} else {
					// Resetting to 1 makes handleMsg replace the list instead of appending to it.
					pageNum = 1;
					askNewData(pageNum);
				}

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
				if (!HttpTools.isHasNet(FollowsAty.this)) {
					ToastTools.showToast(FollowsAty.this,
							resourse.getString(R.string.app_request_nonet));
				} else {
					// This requests the current pageNum, which handleMsg has already moved past
					// the last loaded page.
					askNewData(pageNum);
				}

			}
		});
		/***
		 * 首次进入请求数据
		 */
		askNewData(pageNum);
	}

	private void askNewData(int p) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("accessToken", token);
		maps.put("pageNum", p + "");
		// Pages hold 10 items, and all numbers are sent as strings.
		maps.put("pageSize", "10");
		maps.put("id", userId + "");
		getData("POST", 211, Constant.URL_FOLLOWS, maps);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.imgReturn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public void handleMsg(Message msg) {
		
		// Stops the refresh indicator 300 ms after any reply, whatever its code or status.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				listFans.onRefreshComplete();
			}
		}, 300);
		
		String json = msg.getData().getString("json");
		// The empty view is set only once a reply arrives, so it does not show while the first
		// page loads.
		listFans.setEmptyView(kong);
		Log.i("II", "粉饰--" + json);
		switch (msg.what) {
		case 211:
			if (!TextUtils.isEmpty(json)) {
				Integer stautsCode = Integer
						.valueOf(JsonTools.intStatus(this, json));
				if (stautsCode == 200) {
					list = JsonTools.getFans(this, json);
					// Example: pull-down sets pageNum to 1, the reply replaces the list, and
					// pageNum becomes 2. The next pull-up asks for page 2, appends it, and pageNum
					// becomes 3. A status 200 page with no items still advances pageNum. Any other
					// status leaves pageNum as it was, so the same page is asked for again.
					if (pageNum == 1) {
						adp.setData(list);
					} else {
						adp.addData(list);
					}
					pageNum++;
				}
			}
			break;
		default:
			break;
		}
	}
}
