/*
 * Shows a pull-to-refresh list of works for category "3". It first shows cached page-1 JSON, then
 * refreshes from the server. Pull-down resets the page counter tag to 1 and asks for page 1, while
 * pull-up asks for page tag. Replies come back in handleMsg under code 104: page 1 replaces the
 * adapter data and is cached, and later pages are appended. tag moves on after each successful
 * page. The view is inflated once and reused each time onCreateView runs.
 */
package com.cydevia.app.pho.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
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
import com.cydevia.app.pho.ui.adapter.WorksAdp;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentThree extends BaseFragment {

	private List<NewWorksBean> list = null;
	private WorksAdp adapter;

	/** 下拉刷新listview */
	private PullToRefreshListView listView;
	/** 页码 */
	private int tag = 1;
	/** 请求到的json数据字符串 */
	private String data = null;
	private Integer userId;
	private String accessToken;

	private List<BooleanBean> listIsPraise;
	private List<BooleanBean> listIsCollect;

	private View view;
	private ImageView img_xuanfu;

	/**
	 * True once page 1 has been requested, so onResume does not request it a second time.
	 */
	private boolean isOrNot;




	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reusing the inflated view keeps the loaded list. A reused view is first detached from
		// its old parent, because a View added to a second parent throws IllegalStateException.
		if (view == null) {
			view = inflater.inflate(R.layout.category, null);

			// view is assigned before this call because initAnimation looks up its image through
			// the view field.
			initView(view);
			initListener();
			// The first page is requested here, and isOrNot is set so the first onResume does
			// not request it again.
			askData(1);
			isOrNot = true;
		}else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}


	@Override
	public void onResume() {
		super.onResume();
		// Requests page 1 only while the flag is still false.
		if (!isOrNot) {
			askData(1);
			isOrNot = true;
		}

	}

	private void initListener() {

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (!HttpTools.isHasNet(getActivity())) {
					ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
					// Ends the refresh indicator even though no request is sent.
					listView.onRefreshComplete();
				} else {
					// Pull-down always restarts from page 1; the reply then replaces the list
					// rather than appending.
					tag = 1;
					askData(tag);
				}

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (!HttpTools.isHasNet(getActivity())) {
					ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
					listView.onRefreshComplete();
				} else {
					// tag already points past the last loaded page: after page 1 loads it is 2, so
					// pull-up asks for page 2.
					askData(tag);
				}
			}
		});

	}

	/**
	 * 联网请求数据
	 */

	private void askData(int page) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Fixed category "3"; every value is sent as a string.
		map.put("captiontypeId", "3");
		map.put("accessToken", accessToken);
		map.put("pageNum", page + "");
		map.put("Id", userId + "");

		// 104 is the code that handleMsg handles for this reply.
		getData("POST", 104,
				Constant.URL_NEW_CATEGORY, map);
	}

	/**
	 * 初始化控件
	 *
	 */
	private void initView(View inflate) {
		initAnimation();

		listView = (PullToRefreshListView) inflate
				.findViewById(R.id.listViewCategory);
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		// The labels apply only to the end (pull-up) loading layout, not to the start one.
		listView.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.pull_to_load));
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.loading));
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.release_to_load));

		// Token and user id must be read here, because askData in onCreateView uses them right
		// after initView.
		accessToken = SharedPrefrenceTools.getToken(getActivity());
		userId = JsonTools.otherUserInfor(getActivity(),
				SharedPrefrenceTools.getLoginData(getActivity())).getUserId();

		// Cached page-1 JSON, written by saveMcData in handleMsg, lets the list show before the
		// network answers.
		data = SharedPrefrenceTools.getMcData(getActivity());
		if (!TextUtils.isEmpty(data)) {
			list = JsonTools.getNewCategory(getActivity(), data);
			listIsPraise = JsonTools.getBooleanValue("listpraisr", data);
			listIsCollect = JsonTools.getBooleanValue("listw", data);
		} else {
			list = new ArrayList<NewWorksBean>();
			listIsPraise = new ArrayList<BooleanBean>();
			listIsCollect = new ArrayList<BooleanBean>();
		}

		adapter = new WorksAdp(list, getActivity(), listView, 3,
				listIsPraise, listIsCollect);
		listView.setAdapter(adapter);

	}

	@Override
	public void handleMsg(Message msg) {
		String json = msg.getData().getString("json");
		// An empty reply returns here without calling onRefreshComplete.
		if (TextUtils.isEmpty(json)) {
			return;
		}
		switch (msg.what) {
		case 104:
			int status = JsonTools.intStatus(getActivity(),json);
			if (status==200){
				// On a non-200 status nothing is parsed, but the refresh still completes below.
				list = JsonTools.getNewCategory(getActivity(), json);
				listIsPraise = JsonTools.getBooleanValue("listpraisr", json);
				listIsCollect = JsonTools.getBooleanValue("listw", json);
				// tag is 1 only for the first page or after pull-down, so this reply replaces the
				// data and refreshes the cache.
				if (tag == 1) {
					SharedPrefrenceTools.saveMcData(getActivity(), json);
					adapter.setData(list, listIsPraise, listIsCollect);
					tag++;
				} else if (!TextUtils.isEmpty(json)) {
					tag++;
					adapter.addData(list, listIsPraise, listIsCollect);
				} else {
					ToastTools.showToast(getActivity(), "作品已经加载完了");
				}

			}
			listView.onRefreshComplete();
			break;
		default:
			break;
		}
	}

	/**
	 * Fades the overlay image from full to half opacity over 4 s, then hides it when the animation
	 * ends.
	 */
	public void initAnimation(){
		img_xuanfu=(ImageView) view.findViewById(R.id.img_xuanfu);
		img_xuanfu.setVisibility(View.VISIBLE);
		AlphaAnimation alpha =new AlphaAnimation(1.0f, 0.5f);
		alpha.setDuration(4000);
		img_xuanfu.startAnimation(alpha);

		alpha.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				img_xuanfu.setVisibility(View.GONE);
			}
		});
	}


}
