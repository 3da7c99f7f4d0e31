/*
 * Builds the home screen: a header whose two titles toggle between a help-linked panel and a
 * one-page inner pager, plus a tabbed pager of four fragments kept in step with a TitleIndicator.
 * The root view is inflated once and reused on later onCreateView calls. supplyTabs fills mTabs,
 * which feeds both FragmentPagerAdp and the indicator. The page-change callbacks then update
 * mCurrentTab, mLastTab and the indicator. The static activity and mPager, set in onAttach and
 * initView and cleared in onDetach, let the static handler switch pages from outside and broadcast
 * the chosen index.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.FragmentAty;
import com.cydevia.app.pho.ui.activity.SearchPeomAty;
import com.cydevia.app.pho.ui.activity.XieShiBngzhuActivity;
import com.cydevia.app.pho.ui.adapter.FragmentPagerAdp;
import com.cydevia.app.pho.ui.adapter.ReadFragmentAdapter;
import com.cydevia.app.pho.ui.beans.TabInfoBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.custom.TitleIndicator;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;

import org.zackratos.ultimatebar.UltimateBar;

public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, FragmentAty.OnBackListener, toRefresh {
	private TextView title;
	private TextView textTitle2;
	private ViewPager jishicz;
	/**
	 * EXTRA_TAB is read from the host activity's intent in initView and, when present, replaces
	 * the starting tab.
	 */
	public static final String EXTRA_QUIT = "extra.quit";
	public static final String EXTRA_TAB = "tab";

	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver signReceiver;

	/**
	 * These are tab ids, not pager positions: supplyTabs adds them in the order SEX, TWO, ONE,
	 * FIVE, so FRAGMENT_ONE sits at position 2; navigate turns an id into its position.
	 */
	public static final int FRAGMENT_ONE = 0;
	public static final int FRAGMENT_TWO = 1;
	public static final int FRAGMENT_FIVE = 4;
	public static final int FRAGMENT_SEX = 5;
	public static final int FRAGMENT_SEVEN = 6;
	public static final int FRAGMENT_EIGHT = 8;

	/**
	 * Static, so every HomeFragment instance and the static handler see the same current position.
	 */
	protected static int mCurrentTab;
	protected int mLastTab = -1;

	protected TitleIndicator mIndicator;
	protected static ViewPager mPager;
	private ImageView search;

	protected ArrayList<TabInfoBean> mTabs = new ArrayList<TabInfoBean>();
	protected FragmentPagerAdp myAdapter = null;
	private static Activity activity;
	private Resources resources;
	private View view;
	private LinearLayout yitups;
	private TextView txtSend;

	public TitleIndicator getIndicator() {
		return mIndicator;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getActivity().getWindow().getDecorView()
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		// The view is kept in a field so the tabs and pagers are built only on the first call;
		// later calls reuse it with its state.
		if (view == null) {
			view = inflater.inflate(R.layout.home, null);
			initView(view);
		}
		// This runs on every onCreateView, so a login that happened since the last call is picked
		// up.
		initData();
		MobclickAgent.onEvent(getActivity(), "android_weinixieshi_xieshi_click");
		// A reused view can still be attached to its old container; removing it first avoids the
		// "child already has a parent" error when the view is returned and added again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		new UltimateBar(getActivity()).setColorBar(ContextCompat.getColor
		(getActivity(), R.color.biaotilv));
		return view;
	}


	private void initData() {
		// Only a logged-in user whose star level is 2 or 3 gets the second title shown; this
		// method never hides it again.
		if (SharedPrefrenceTools.getBolLogin(getContext()))
		{ UserBean user = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
			Integer tag = user.getStarlevel();
			if (tag != null && (tag == 2 || tag == 3))
			{ textTitle2.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initView(View view) {
		resources = getActivity().getResources();
		ImageView imgLeft = (ImageView) view.findViewById(R.id.imgReturn);
		search = (ImageView) view.findViewById(R.id.txtMessage);
		title = (TextView) view.findViewById(R.id.textTitle);
		textTitle2 = (TextView) view.findViewById(R.id.textTitle2);
		jishicz = (ViewPager) view.findViewById(R.id.jishicz);
		yitups = (LinearLayout) view.findViewById(R.id.yitups);
		title.setText(R.string.tab_2_title);
		textTitle2.setText(R.string.tab_2_sub_title);
		txtSend = (TextView) view.findViewById(R.id.txtSend);
		txtSend.setVisibility(View.VISIBLE);
		txtSend.setText(R.string.help);
		// The inner pager holds one page, HomeCateFragment, and the title list holds its one
		// matching label.
		ArrayList<Fragment> fragmentLists = new ArrayList<Fragment>();
		ArrayList<String> list_Title = new ArrayList<String>();
		list_Title.add(getString(R.string.tab_2_sub_title));
		fragmentLists.add(new HomeCateFragment());
		ReadFragmentAdapter adapter = new ReadFragmentAdapter(getChildFragmentManager(), fragmentLists, list_Title);
		jishicz.setAdapter(adapter);
		txtSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), XieShiBngzhuActivity.class);
				intent.putExtra("bangzhubj", 1);
				startActivity(intent);
			}
		});

		// Tapping the main title shows the yitups panel and the help link and hides the inner
		// pager; tapping textTitle2 does the reverse, and the colour swap marks which one is
		// active.
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txtSend.setVisibility(View.VISIBLE);
				jishicz.setVisibility(View.GONE);
				yitups.setVisibility(View.VISIBLE);
				textTitle2.setTextColor(Color.parseColor("#999999"));
				title.setTextColor(Color.parseColor("#222222"));
			}
		});
		textTitle2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txtSend.setVisibility(View.GONE);
				jishicz.setVisibility(View.VISIBLE);
				yitups.setVisibility(View.GONE);
				title.setTextColor(Color.parseColor("#999999"));
				textTitle2.setTextColor(Color.parseColor("#222222"));
			}
		});
		imgLeft.setVisibility(View.INVISIBLE);
		search.setImageResource(R.drawable.search);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), SearchPeomAty.class);
				startActivity(intent);
			}
		});
		// mPager is static, so each initView call points it at this instance's pager.
		mPager = (ViewPager) view.findViewById(R.id.home_pager);
		mIndicator = (TitleIndicator) view.findViewById(R.id.home_indicator);
		// The value returned by supplyTabs is used as a pager position: 0 selects the first tab
		// added, HomeDingzhishi.
		mCurrentTab = supplyTabs(mTabs);
		// activity is the static set in onAttach; initView runs from onCreateView, after attach,
		// so it is set here.
		Intent intent = activity.getIntent();
		if (intent != null) {
			mCurrentTab = intent.getIntExtra(EXTRA_TAB, mCurrentTab);
		}
		myAdapter = new FragmentPagerAdp(activity, getChildFragmentManager(), mTabs);
		mPager.setOffscreenPageLimit(0);
		mPager.setAdapter(myAdapter);
		mPager.setOnPageChangeListener(this);
		// Only this second call takes effect; with the four tabs from supplyTabs, a limit of 4
		// keeps every page alive.
		mPager.setOffscreenPageLimit(mTabs.size());
		mIndicator.init(mCurrentTab, mTabs, mPager);
		mPager.setCurrentItem(mCurrentTab);
		// mLastTab starts equal to mCurrentTab, so no switch is pending.
		mLastTab = mCurrentTab;
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	private int supplyTabs(ArrayList<TabInfoBean> tabs) {
		tabs.add(new TabInfoBean(FRAGMENT_SEX, getString(R.string.fragment_sex), HomeDingzhishi.class));
		tabs.add(new TabInfoBean(FRAGMENT_TWO, getString(R.string.fragment_two), HomeView.class));
		tabs.add(new TabInfoBean(FRAGMENT_ONE, getString(R.string.fragment_one), HomeBeautyGirl.class));
		tabs.add(new TabInfoBean(FRAGMENT_FIVE, getString(R.string.fragment_five), HomeWanxiang.class));
		return FRAGMENT_ONE;
	}

	/**
	 * myAdapter is created in initView, so call this only after onCreateView has run.
	 */
	public void addTabInfo(TabInfoBean bean) {
		mTabs.add(bean);
		myAdapter.notifyDataSetChanged();
	}

	/**
	 * Linear search by id; returns null when no tab matches.
	 */
	protected TabInfoBean getFragmentById(int id) {
		if (mTabs == null) {
			return null;
		}
		final int n = mTabs.size();
		for (int i = 0; i < n; ++i) {
			TabInfoBean fr_bean = mTabs.get(i);
			if (fr_bean.getId() == id) {
				return fr_bean;
			}
		}
		return null;
	}

	/**
	 * An unknown id leaves the page unchanged; because the loop does not break, the last tab with
	 * that id wins if ids repeat.
	 */
	public void navigate(int type) {
		final int n = mTabs.size();
		for (int i = 0; i < n; ++i) {
			TabInfoBean fr_bean = mTabs.get(i);
			if (fr_bean.getId() == type) {
				mPager.setCurrentItem(i);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// A non-empty entry is put in before the super call, so the saved bundle is never empty.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onAttach(Activity activity) {
		// Stored statically for use by the static handler and initView; it is cleared on detach.
		HomeFragment.activity = activity;
		// On reattach with a cached view, the static mPager is pointed back at this instance's
		// pager.
		if (view != null) {
			mPager = (ViewPager) view.findViewById(R.id.home_pager);
		}
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		// The static is cleared only if it still holds this fragment's activity, so a newer attach
		// by another instance is not wiped out.
		if (HomeFragment.activity == getActivity()) {
			HomeFragment.activity = null;
		}
		if (view != null && mPager == view.findViewById(R.id.home_pager)) {
			mPager = null;
		}
		super.onDetach();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// mLastTab is updated only when scrolling settles, not on every page selection.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			mLastTab = mCurrentTab;
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		// Turns a page index plus a pixel offset into an absolute scroll x, e.g. position 1, width
		// 1080, margin 0 and offsetPixels 200 give 1280.
		mIndicator.onScrolled(position * (mPager.getWidth() + mPager.getPageMargin()) + offsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		mIndicator.onSwitched(position);
		mCurrentTab = position;
	}

	/**
	 * Treats msg.what as a pager position, selects it, then sends a global "fabu" broadcast with
	 * the same value as "index"; it depends on mPager and activity, which are set only while an
	 * instance is attached.
	 */
	public static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.i("II", "msg.what--"+msg.what);
			mPager.setCurrentItem(msg.what);
			Intent intentCate = new Intent();
			intentCate.setAction("fabu");
			intentCate.putExtra("index", msg.what);
			activity.sendBroadcast(intentCate);
		}

	};

	@Override
	public void handleMsg(Message msg) {
		// A message without a "json" string is ignored.
		String json = msg.getData().getString("json");
		if (TextUtils.isEmpty(json)) {
			return;
		}
		Log.i("homefragment11", " qiandao--" + json);
		int flag = msg.what;
	}

	@Override
	public void hidePopupWindow() {
	}

	@Override
	public void isShow() {
	}

	@Override
	public void uiChange() {
	}

	/**
	 * PhotoPublishCallback calls refresh after a successful publish; here the call has no effect.
	 */
	@Override
	public void refresh() {

	}
}
