/*
 * Shows a paged list of a user's zuopin works with pull-to-refresh, fetched by POST with request
 * code 102. Each reply yields three lists, works plus praise and collect flags, which go to the
 * adapter together. Page 1 replaces the adapter data and later pages append, and tag counts the
 * next page. A reload from page 1 can come from a pull-down, from han (which the ShortPeom handler
 * messages) or from the onHecheng callback. A floating image fades over seven seconds and is
 * hidden when the animation ends, on pause and on stop.
 */
package com.cydevia.app.pho.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.ShortDongDetailShiAdp;
import com.cydevia.app.pho.ui.adapter.ShortPeomZuoPinAdp;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.ShortPeomZuoBean;
import com.cydevia.app.pho.ui.beans.UserBean;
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
 * 短诗--》作品页面
 * 
 */
public class ShortPeomZuoPinFrg extends BaseFragment implements ShortDongDetailShiAdp.onHechengComplit {

	private View view;

	private PullToRefreshListView mLv;

	/**
	 * The next page to request; 1 means the reply replaces the list.
	 */
	private int tag;

	private List<ShortPeomZuoBean> list = new ArrayList<ShortPeomZuoBean>();
	
	/**
	 * Praise and collect flags are parsed from the same reply as list and are always passed to the
	 * adapter alongside it.
	 */
	private List<BooleanBean> listIsPraise;
	private List<BooleanBean> listIsCollect;
	
	

	private ShortPeomZuoPinAdp adapter;


	private String accessToken;

	private Integer userId;

	private ImageView tv_xuanfu;//悬浮按钮

	@Override
	public void handleMsg(Message msg) {

		Bundle data = msg.getData();
		String result = data.getString("json");

		// Every reply, an empty one or a failure included, stops the pull-to-refresh indicator.
		mLv.onRefreshComplete();
		if (TextUtils.isEmpty(result)) {
			return;

		}
		// Only replies tagged 102, the code askData uses, are processed, and only when their
		// status is 200.
		if (msg.what == 102) {

			if (JsonTools.intStatus(getActivity(), result) == 200) {

				Log.w("json", "json" + result);

				list = JsonTools.getShortZuo(result, "list");
				// Each flag list is read from its own key in the same reply JSON.
				listIsPraise = JsonTools.getBooleanValue("listpraisr", result);
				listIsCollect = JsonTools.getBooleanValue("listw", result);

				// Example: tag 1 sends page 1 and calls setData, and tag becomes 2. A pull-up
				// sends 2 and calls addData, making tag 3.
				if (tag == 1) {


					adapter.setData(list,listIsPraise,listIsCollect,mLv);
					tag++;
				} else {
					// Appends the page and advances tag so the next pull-up asks for the following
					// page.
					if (!TextUtils.isEmpty(result)) {
						tag++;
						adapter.addData(list,listIsPraise,listIsCollect,mLv);
					} else {
						ToastTools.showToast(getActivity(), "作品已经加载完了");
					}

				}

			}

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is cached, so initView runs once per instance and a reused view is detached
		// from its old parent.
		if (view == null) {

			view = inflater.inflate(R.layout.category, null);
			initView();

		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}

		}

		return view;

	}

	private void initView() {

		// Runs first and needs view already assigned, since it looks up the floating image there.
		initAnimation();

		mLv = (PullToRefreshListView) view.findViewById(R.id.listViewCategory);
		mLv.setMode(PullToRefreshBase.Mode.BOTH);
		mLv.getLoadingLayoutProxy(true, true).setPullLabel("");
		mLv.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
		mLv.getLoadingLayoutProxy(true, true).setReleaseLabel("");
		
		// Both flag lists start empty, alongside the empty works list handed to the adapter.
		listIsPraise = new ArrayList<BooleanBean>();
		listIsCollect = new ArrayList<BooleanBean>();
		adapter = new ShortPeomZuoPinAdp(getActivity(), list,listIsPraise,listIsCollect,mLv);
		
		// This adapter gets null data and is not set on any list here; its only use in this method
		// is registering this fragment as its onHecheng listener.
		ShortDongDetailShiAdp shiAdp = new ShortDongDetailShiAdp(getActivity(), null, null, null, null, null);
		
		shiAdp.setOnHecheng(this);
		mLv.setAdapter(adapter);

		if (SharedPrefrenceTools.getBolLogin(getActivity())) {
			// The user id sent with each request comes from the stored login data.
			UserBean user = JsonTools.otherUserInfor(getActivity(),
					SharedPrefrenceTools.getLoginData(getActivity()));

			userId = user.getUserId();
			accessToken = SharedPrefrenceTools.getToken(getActivity());
		}else{
			// When not logged in, a fixed user id and a fixed token are sent instead.
			userId = 27129;
			accessToken = "101010101010";
		}

		// Loads page 1 into the list; tag then counts the next page to ask for.
		tag = 1;
		askData(tag);

		mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				if (!HttpTools.isHasNet(getActivity())) {
					ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
					return;
				}

				// A pull-down always restarts from page 1, so its reply replaces the list.
				tag=1;
				askData(tag);

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				if (!HttpTools.isHasNet(getActivity())) {
					ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
					return;
				}
				// A pull-up sends the current tag, which is the page after the last one loaded.
				askData(tag);
			}
		});


	}
	

	/**
	 * The Id parameter is userId as a string; a null Integer would be sent as the text "null".
	 */
	private void askData(int num) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("accessToken", accessToken);
		params.put("pageNum", num + "");
		params.put("Id", userId + "");

		getData("POST", 102, Constant.URL_SHORTPEOM_ZUO, params);

	}

	/**
	 * Bound to the Looper of the thread that creates this instance. The message content is
	 * ignored: any message restarts from page 1.
	 */
	public Handler han = new Handler() {
		public void handleMessage(Message msg) {
			tag = 1;
			askData(tag);

		}
	};

	@Override
	public void onHecheng() {
		// Reloads page 1 and resets tag as han does, so the reply replaces the list.
		tag = 1;
		askData(tag);
	}

	public void onComplit(){
		
	}

	/**
	 * Needs view to be inflated first, because it looks the image up there.
	 */
	public void initAnimation() {
		tv_xuanfu = (ImageView) view.findViewById(R.id.tv_xuanfu_z);
		tv_xuanfu.setVisibility(View.VISIBLE);
		// Fades from full opacity to half over 7000 ms, then the listener sets the image to GONE.
		AlphaAnimation alpha = new AlphaAnimation(1f, 0.5f);
		alpha.setDuration(7000);
		tv_xuanfu.startAnimation(alpha);
		alpha.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				tv_xuanfu.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}


	@Override
	public void onPause() {
		super.onPause();
		// tv_xuanfu stays null until initAnimation runs, so the check covers pausing before the
		// view is built.
		if(tv_xuanfu !=null){
			tv_xuanfu.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if(tv_xuanfu !=null){
			tv_xuanfu.setVisibility(View.GONE);
		}
	}
}
