/*
 * Shows all works in a pull-to-refresh list. It starts from a cached copy read with getAllData,
 * then asks the server in onStart, guarded by isOrNot. A progress dialog opened in initView is
 * closed when a non-empty reply arrives in handleMsg under code 223. Pull-down resets pageNum to
 * 1, and pull-up asks for pageNum. Page 1 replaces the data, and later pages are appended. Users
 * who are not logged in send a fixed id and token. The view is inflated once and reused.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.ProgressDialog;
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

public class ZuoPinAllFragment extends BaseFragment {
	private PullToRefreshListView mLv;
	/** 页码 */
	private int pageNum = 1;
	/** 作品列表 */
	private List<NewWorksBean> list = new ArrayList<NewWorksBean>();
	private List<BooleanBean> listIsPraise;
	private List<BooleanBean> listIsCollect;// 是否被收藏
	/**
	 * Built in initView; setData and addData later change its contents instead of building a new
	 * adapter.
	 */
	private WorksAdp adapter;
	private Integer userId;
	private String accessToken;

	private View view;
	private ProgressDialog dialog;
	private String allData;
	private ImageView img_xuanfu;





	/**
	 * Set after the first request in onStart, so later onStart calls, for example after the view
	 * is reattached, do not reload page 1.
	 */
	private boolean isOrNot;

	@Override
	public void handleMsg(Message msg) {
		String json = msg.getData().getString("json");
		if (TextUtils.isEmpty(json)) {
			return;
		}
		switch (msg.what) {
		case 223:

			int status = JsonTools.intStatus(getActivity(), json);
			// Closed before the status check, so a failed status also closes it. An empty reply
			// returns above and leaves it shown.
			dialog.dismiss();
			if (status == 200) {

				list = JsonTools.getNewCategory(getActivity(), json);
				listIsPraise = JsonTools.getBooleanValue("listpraisr", json);
				listIsCollect = JsonTools.getBooleanValue("listw", json);
				// Page 1 replaces the list and is cached with saveMnData. The cache is read back
				// at startup with getAllData, then parsed with getNewCategory as here.
				if (pageNum == 1) {
					SharedPrefrenceTools.saveMnData(getActivity(), json);
					adapter.setData(list, listIsPraise, listIsCollect);
					pageNum++;
				} else if (!TextUtils.isEmpty(json)) {
					pageNum++;
					adapter.addData(list, listIsPraise, listIsCollect);
				} else {
					ToastTools.showToast(getActivity(), "作品已经加载完了");
				}

			}

			// Runs for any non-empty reply, whatever the status, so the indicator never stays
			// spinning after a response.
			mLv.onRefreshComplete();

			break;

		default:
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// onCreateView runs before onStart, so mLv, the dialog and the credentials exist when this
		// first request is made.
		if (!isOrNot) {
			askData(1);
			isOrNot = true;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A reused view is detached from its previous parent first, since a View can have only one
		// parent.
		if (view == null) {
			view = inflater.inflate(R.layout.category, null);
			initView();
			initListener();
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}

		return view;
	}

	/**
	 * 界面控件实例化
	 *
	 */

	private void initView() {
		initAnimation();

		mLv = (PullToRefreshListView) view.findViewById(R.id.listViewCategory);
		mLv.setMode(PullToRefreshBase.Mode.BOTH);

		mLv.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.pull_to_load));
		mLv.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.loading));
		mLv.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.release_to_load));
		allData = SharedPrefrenceTools.getAllData(getActivity());
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage("正在加载中。。。。");
		// The dialog is shown even when cached data exists, and stays until the first reply.
		dialog.show();
		if (!TextUtils.isEmpty(allData)) {
			list = JsonTools.getNewCategory(getActivity(), allData);
			listIsPraise = JsonTools.getBooleanValue("listpraisr", allData);
			listIsCollect = JsonTools.getBooleanValue("listw", allData);
		} else {
			list = new ArrayList<NewWorksBean>();
			listIsPraise = new ArrayList<BooleanBean>();
			listIsCollect = new ArrayList<BooleanBean>();
		}

		adapter = new WorksAdp(list, getActivity(), mLv, 7,
				listIsPraise, listIsCollect);
		mLv.setAdapter(adapter);

		// When logged in, the stored user id and token are used; otherwise a fixed guest id and
		// token are sent instead.
		if (SharedPrefrenceTools.getBolLogin(getActivity())) {
			userId = JsonTools.otherUserInfor(getActivity(),
					SharedPrefrenceTools.getLoginData(getActivity())).getUserId();
			accessToken = SharedPrefrenceTools.getToken(getActivity());
		} else {
			userId = 27129;
			accessToken = "101010101010";
		}

	}

	/**
	 * 控件监听
	 *
	 */

	private void initListener() {
		mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (!HttpTools.isHasNet(getActivity())) {
					ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
				} else {
					// Reset so the reply takes the page-1 branch in handleMsg and replaces the
					// list.
					pageNum = 1;
					askData(pageNum);
				}

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (!HttpTools.isHasNet(getActivity())) {
					ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
				} else {
					// pageNum already points at the next page, because handleMsg advances it after
					// each successful page.
					askData(pageNum);
				}
			}
		});
	}

	/**
	 * 发送请求来获得数据
	 *
	 * @param pageNum
	 *            页码数
	 */
	public void askData(int pageNum) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Unlike the category list, no captiontypeId is sent, and the user id goes under the
		// lower-case key "id".
		map.put("accessToken", accessToken);
		map.put("pageNum", pageNum + "");
		map.put("id", userId + "");
		// 223 is the code that handleMsg handles for this reply.
		getData("POST", 223,
				Constant.URL_ZUOPINALL, map);
	}


	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Fades the overlay from opacity 1.0 to 0.5 over 4 s, then sets it to GONE. It uses the view
	 * field, so it must run after inflation.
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
