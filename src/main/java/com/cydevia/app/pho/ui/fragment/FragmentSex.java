/*
 * Shows a pull-to-refresh list of works, fetched page by page from Constant.URL_NEW_CATEGORY with
 * caption type 1, above a ViewPager of four child fragments that the title buttons switch between.
 * onCreateView inflates the layout once and then reuses it, onResume sends a single first request,
 * and pull gestures send later pages. Every reply returns through handleMsg, which uses the field
 * tag to decide whether to replace or append. The first page of each successful reply is cached
 * with SharedPrefrenceTools.saveHeData and shown by initView on the next start; FragmentOne uses
 * the same store, so whichever fragment last loaded page 1 supplies the cache for both.
 */
package com.cydevia.app.pho.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.VipAdapter;
import com.cydevia.app.pho.ui.adapter.WorksAdp;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.Logger;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 性感
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class FragmentSex extends BaseFragment implements View.OnClickListener {
	// Kept across onCreateView calls so the list, adapter and listeners are set up only once.
	private View view;
	private LinearLayout ll_titles, tabs;
	private ViewPager viewPager;
	// 会员等级
	private int viplevel;
	// 渐渐消失的view
	private ImageView tv_xuanfu;
	private ImageView img_xuanfu;
	private boolean isOrNot;// onResume只请求一次
	// ===============================
	private PullToRefreshListView listView;
	private WorksAdp adapter;
	private String accessToken;
	private Integer userId;
	private List<NewWorksBean> list = null; // 其它数据
	private List<BooleanBean> listIsPraise; // 点赞集合
	private List<BooleanBean> listIsCollect; // 收藏集合
	// Next page to request: set to 1 by pull-down and raised by one in handleMsg after each
	// successful reply.
	private int tag = 1;
	private String data = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call inflates the layout and wires the list; later calls reuse the cached
		// view.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_category, null);
			initView(view);
			initListener();
		} else {
			// A View can belong to only one parent, so the cached view is removed from its
			// previous container; re-adding it while still attached throws IllegalStateException.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		// Runs each time, so fresh child fragments and a fresh VipAdapter replace the earlier ones
		// whenever the view is created.
		initData();
		setListener();
		return view;
	}

	public void onResume() {
		super.onResume();
		if (isOrNot) {
			return;
		}
		askData(1);
		isOrNot = true;
	}

	// 初始化监听
	private void initListener() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Without a network the request is skipped, and the refresh indicator must be
				// closed here because no reply will reach handleMsg.
				if (!HttpTools.isHasNet(getActivity())) {
					ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
					listView.onRefreshComplete();
					return;
				}
				// Page 1 tells handleMsg to replace the list and refresh the cache.
				tag = 1;
				askData(tag);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (!HttpTools.isHasNet(getActivity())) {
					ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
					listView.onRefreshComplete();
					return;
				}

				// Sends the page stored in tag, e.g. 3 after two successful loads; handleMsg
				// raises it only on success.
				askData(tag);
			}
		});
	}

	/**
	 * 作品联网请求
	 */
	private void askData(int num) {
		Logger.d("askData === ");
		Map<String, String> map = new HashMap<String, String>();
		// Caption type 1 selects this category's works; FragmentOne sends 2 to the same URL.
		map.put("captiontypeId", "1"); // 作品类型id
		map.put("accessToken", accessToken);
		map.put("pageNum", "" + num); // 第几页
		map.put("Id", "" + userId);
		// Request code 107 comes back as msg.what in handleMsg, which is how that method
		// recognises this reply.
		getData("POST", 107, Constant.URL_NEW_CATEGORY,
				map);
	}

	/*****************************************************
	 * 
	 * 实例化ListView............
	 * 
	 **********************************************************************
	 */
	private void initView(View paramView) {
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		// Overridden in initData, which sets the limit to 6 once the adapter is in place.
		viewPager.setOffscreenPageLimit(0);
		viewPager.setOnPageChangeListener(new onPageChange());
		ll_titles = (LinearLayout) view.findViewById(R.id.ll_titles);
		tabs = (LinearLayout) view.findViewById(R.id.tabs);
		initAnimation();
		
		listView = (PullToRefreshListView) paramView
				.findViewById(R.id.listViewCategory);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getLoadingLayoutProxy(true, true).setPullLabel("");
		listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
		listView.getLoadingLayoutProxy(true, true).setReleaseLabel("");

		// A user who is not logged in is sent with a fixed token and user id.
		if (SharedPrefrenceTools.getBolLogin(getActivity())) {
			userId = JsonTools.otherUserInfor(getActivity(),
					SharedPrefrenceTools.getLoginData(getActivity())).getUserId();
			accessToken = SharedPrefrenceTools.getToken(getActivity());
		} else {
			accessToken = "101010101010";
			userId = 27129;
		}

		// 获取数据,取其中的集合与点赞与收藏信息
		data = SharedPrefrenceTools.getHeData(getActivity());
		// With nothing cached the lists start empty, so the adapter is never given null.
		if (!TextUtils.isEmpty(data)) {
			list = JsonTools.getNewCategory(getActivity(), data);
			listIsPraise = JsonTools.getBooleanValue("listpraisr", data);
			listIsCollect = JsonTools.getBooleanValue("listw", data);
		} else {
			list = new ArrayList<NewWorksBean>();
			listIsPraise = new ArrayList<BooleanBean>();
			listIsCollect = new ArrayList<BooleanBean>();
		}
		adapter = new WorksAdp(list, getActivity(), listView, 3, listIsPraise,
				listIsCollect);
		listView.setAdapter(adapter);

	}

	/*****************************************************
	 * 
	 * fragment绑定在viewPager上......
	 * 
	 **********************************************************************
	 */
	private FragmentDzGuti guti;
	private FragmentDzXianDai xiandai;
	private FragmentDzChifu chifu;
	private FragmentDzChangtou changtou;
	private ArrayList<Fragment> fragmentList;

	// Gives all four pages the same Bundle with the member level from the stored login data, added
	// in the same order as the title buttons. An offscreen limit of 6 is more than the four pages,
	// so none is destroyed while swiping.
	private void initData() {
		// 会员
		viplevel = JsonTools.otherUserInfor(getActivity(),
				SharedPrefrenceTools.getLoginData(getActivity())).getViplevel();

		fragmentList = new ArrayList<Fragment>();
		Bundle bundle = new Bundle();
		bundle.putInt("viplevel", viplevel);
		xiandai = new FragmentDzXianDai();
		xiandai.setArguments(bundle);
		guti = new FragmentDzGuti();
		guti.setArguments(bundle);
		chifu = new FragmentDzChifu();
		chifu.setArguments(bundle);
		changtou = new FragmentDzChangtou();
		changtou.setArguments(bundle);

		fragmentList.add(xiandai);
		fragmentList.add(guti);
		fragmentList.add(chifu);
		fragmentList.add(changtou);
		viewPager.setAdapter(new VipAdapter(getChildFragmentManager(),
				fragmentList));
		viewPager.setOffscreenPageLimit(6);
		viewPager.setCurrentItem(0);
	}

	/**
	 * 选中状态切换
	 */
	private int[] tv_ids = new int[] { R.id.bt_stateOne, R.id.bt_stateTwo,
			R.id.bt_stateThree, R.id.bt_chifu };

	private void setListener() {
		// Each title child sends its clicks to onClick, which finds its page through tv_ids.
		for (int i = 0; i < ll_titles.getChildCount(); i++) {
			ll_titles.getChildAt(i).setOnClickListener(this);
		}
	}

	public void onClick(View v) {
		// The position of the clicked id in tv_ids is the page index, e.g. bt_chifu selects page
		// 3; ll_titles is expected to have no more children than the four ids listed.
		for (int i = 0; i < ll_titles.getChildCount(); i++) {
			if (v.getId() == tv_ids[i]) {
				viewPager.setCurrentItem(i);
				break;
			}
		}
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * 页面切换时更新标题与底部指示
	 */
	public class onPageChange implements ViewPager.OnPageChangeListener {
		/**
		 * Page selected before the current one; starting at 0 matches setCurrentItem(0) in
		 * initData.
		 */
		private int prePosition = 0; // 默认初始值 =0

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		/**
		 * Pages 0 and 3 get the left and right backgrounds and pages 1 and 2 share the middle one.
		 * The previous title is reset the same way with its unchecked background, and the tab
		 * fills swap between blue and white.
		 */
		@Override
		public void onPageSelected(int position) {
			// 切换字体颜色
			((TextView) ll_titles.getChildAt(position)).setTextColor(getResources().getColor(R.color.white));
			((TextView) ll_titles.getChildAt(prePosition)).setTextColor(getResources().getColor(R.color.item_setting_bg_pressed));
			
			// 上方textView颜色切换
			if (position == 0) {
				((TextView) ll_titles.getChildAt(position))
						.setBackgroundResource(R.drawable.yiping_annzuo);
			} else if (position == 1) {
				((TextView) ll_titles.getChildAt(position))
						.setBackgroundResource(R.drawable.yiping_ann);
			} else if (position == 2) {
				((TextView) ll_titles.getChildAt(position))
						.setBackgroundResource(R.drawable.yiping_ann);
			} else if (position == 3) {
				((TextView) ll_titles.getChildAt(position))
						.setBackgroundResource(R.drawable.yiping_annyou);
			}
			if (prePosition == 0) {
				((TextView) ll_titles.getChildAt(prePosition))
						.setBackgroundResource(R.drawable.huiyuan_uncheck);
			} else if (prePosition == 1) {
				((TextView) ll_titles.getChildAt(prePosition))
						.setBackgroundResource(R.drawable.huiyuan_uncheck_2);
			} else if (prePosition == 2) {
				((TextView) ll_titles.getChildAt(prePosition))
						.setBackgroundResource(R.drawable.huiyuan_uncheck_2);
			} else if (prePosition == 3) {
				((TextView) ll_titles.getChildAt(prePosition))
						.setBackgroundResource(R.drawable.huiyuan_uncheck_3);
			}

			// 切换底部view背景
			((ImageView) tabs.getChildAt(position)).setImageResource(R.color.changblue);
			((ImageView) tabs.getChildAt(prePosition)).setImageResource(R.color.white);
			// Updated only after the previous page's title and tab have been reset.
			prePosition = position;
		}
	}

	@Override
	public void handleMsg(Message msg) {
		// An empty reply returns at once, before the refresh indicator is closed below.
		String json = msg.getData().getString("json");
		if (TextUtils.isEmpty(json)) {
			return;
		}
		if (msg.what == 107) {
			// Any status other than 200 leaves the list unchanged but still reaches
			// onRefreshComplete.
			if (JsonTools.intStatus(getActivity(), json) == 200) {
				// 作品集合
				list = JsonTools.getNewCategory(getActivity(), json);
				// 点赞集合
				listIsPraise = JsonTools.getBooleanValue("listpraisr", json);
				// 收藏集合
				listIsCollect = JsonTools.getBooleanValue("listw", json);
				// tag 1 means page 1: the data is replaced, the raw reply is cached and tag moves
				// to 2. Later pages are appended and move tag on, e.g. page 3 leaves tag at 4.
				if (tag == 1) {
					// 首次请求,与重新下拉刷新保存作品数据
					SharedPrefrenceTools.saveHeData(getActivity(), json);
					adapter.setData(list, listIsPraise, listIsCollect);
					tag++;
				} else {
					// 上拉加载
					if (!TextUtils.isEmpty(json)) {
						tag++;
						adapter.addData(list, listIsPraise, listIsCollect);
					} else {
						ToastTools.showToast(getActivity(), "作品已经加载完了");
					}
				}
			}
			listView.onRefreshComplete();
		}
	}

	public void initAnimation() {
		tv_xuanfu = (ImageView) view.findViewById(R.id.tv_xuanfu_z);
		// Fades the image from full to half opacity over 7000 ms; when the fade ends,
		// onAnimationEnd hides it.
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.5f);
		animation.setDuration(7000);
		// Attaching the listener after starting is enough, because the animation only runs on
		// later frames.
		tv_xuanfu.startAnimation(animation);
		// 监听动画执行完要做点什么
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			public void onAnimationEnd(Animation arg0) {
				tv_xuanfu.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// The field is null until initView has run. Hiding the image on pause keeps it gone
		// afterwards, since the fade is started only on the first inflate.
		if (tv_xuanfu != null) {
			tv_xuanfu.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (tv_xuanfu != null) {
			tv_xuanfu.setVisibility(View.GONE);
		}
	}

}
