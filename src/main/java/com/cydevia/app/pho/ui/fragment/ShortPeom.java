/*
 * Hosts two child pages in a ViewPager, the dongtai list at index 0 and the zuopin list at index
 * 1, and keeps the pager, a two-button RadioGroup and two indicator views in step in both
 * directions. A radio check moves the pager, and a page swipe checks the matching radio button.
 * The pager and the zuopin instance are static, so the static handler can switch to page 1 and ask
 * that page to reload. The inflated view is cached, so setup runs once per instance.
 */
package com.cydevia.app.pho.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 短诗
 */
public class ShortPeom extends BaseFragment implements ViewPager.OnPageChangeListener, toRefresh, View.OnClickListener {

	/**
	 * Static so the static handler can reach it; it holds the pager from the most recent build and
	 * stays null until the first onCreateView.
	 */
	private static ViewPager vp;
	private ShortPeomDongTai dongtai;
	/**
	 * Replaced with a new instance each time the pager is built; the static handler forwards to
	 * its han, so it must be the same object placed in the pager.
	 */
	private static ShortPeomZuoPinFrg zuopin = new ShortPeomZuoPinFrg();

	private TextView textTitle;

	/**
	 * Page order matters: index 0 is dongtai and index 1 is zuopin, matching the RadioGroup
	 * children that onPageSelected indexes by position.
	 */
	private List<Fragment> mList = new ArrayList<Fragment>();
	private ViewPagerAdp adp;
	private FragmentManager manager;
	private TextView buLuo;
	private RadioGroup rg;
	private View blueOne;
	private View blueTwo;
	private View view;

	@Override
	public void handleMsg(Message msg) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// The view is built once per instance, so initView and initListener, which appends both
		// pages to mList, run only on the first call.
		if (view == null) {

			view = inflater.inflate(R.layout.short_peom, null);
			initView();
			initListener();

		} else {
			// A reused view may still sit in the previous container, and a view can have only one
			// parent, so it is detached before being returned.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}

		}

		return view;

	}

	/**
	 * 监听事件
	 */
	private void initListener(){
		// Must run after initView, which assigns vp, rg and the indicator views used here.
		vp.setOnPageChangeListener(this);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				// Maps the checked button id to a page index and shows the matching indicator; any
				// other id changes nothing.
				switch (i){
					case R.id.short_peom_dongtai:
						vp.setCurrentItem(0);
						blueOne.setVisibility(View.VISIBLE);
						blueTwo.setVisibility(View.INVISIBLE);

						break;
					case R.id.short_peom_zuopin:
						vp.setCurrentItem(1);
						blueTwo.setVisibility(View.VISIBLE);
						blueOne.setVisibility(View.INVISIBLE);
						break;

					default:
						break;
				}

			}
		});

	}

	private void initView() {

		vp = (ViewPager) view.findViewById(R.id.short_peom_vp);
		textTitle = (TextView) view.findViewById(R.id.textTitle);
		buLuo = (TextView) view.findViewById(R.id.textTiRg);
		buLuo.setText("部落");
		buLuo.setOnClickListener(this);
		rg = (RadioGroup) view.findViewById(R.id.short_peom_rg);
		blueOne = view.findViewById(R.id.short_peom_blue_one);
		blueTwo = view.findViewById(R.id.short_peom_blue_two);

		textTitle.setText("短诗");

		dongtai = new ShortPeomDongTai();
		zuopin = new ShortPeomZuoPinFrg();
		mList.add(dongtai);
		mList.add(zuopin);

		// The child fragment manager ties the two pages to this fragment rather than to the
		// activity.
		manager = getChildFragmentManager();
		adp = new ViewPagerAdp(manager);
		// ViewPager raises any limit below 1 to 1, so the neighbouring page is still created and
		// kept.
		vp.setOffscreenPageLimit(0);
		vp.setAdapter(adp);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * The message content is ignored: any message switches to page 1 and sends what=1 to
	 * zuopin.han, which reloads the first page of works. Before a pager exists it does nothing.
	 */
	public static Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (vp != null) {
				vp.setCurrentItem(1);
				if (zuopin!=null && zuopin.han!=null) {
					zuopin.han.sendEmptyMessage(1);
				}
			}
		}
	};

	@Override
	public void onPageSelected(int arg0) {

		// Any index other than 0 is treated as the second page.
		if(arg0==0){
			blueOne.setVisibility(View.VISIBLE);
			blueTwo.setVisibility(View.INVISIBLE);
		}else{
			blueTwo.setVisibility(View.VISIBLE);
			blueOne.setVisibility(View.INVISIBLE);
		}
		// Assumes child i of the RadioGroup is the RadioButton for page i; a child of another type
		// would fail the cast.
		RadioButton rb = (RadioButton) rg.getChildAt(arg0);
		rb.setChecked(true);

	}


	/**
	 * getItem hands back the instances already in mList, so the pager shows the same objects that
	 * the static handler reaches.
	 */
	class ViewPagerAdp extends FragmentPagerAdapter{

		public ViewPagerAdp(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			return mList.get(arg0);
		}

		@Override
		public int getCount() {
			return mList.size();
		}
		
	}

	@Override
	public void refresh() {
		
	}

	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()){
		}
	}


	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Puts one fixed string entry into the saved state before the superclass stores its own.
		String workaround="WORKAROUND_FOR_BUG_19917_KEY";
		String val="WORKAROUND_FOR_BUG_19917_VALUE";
		outState.putString(workaround,val);
		super.onSaveInstanceState(outState);
	}

}
