/*
 * Pages a fixed array of ready-made views in a ViewPager, adding each view on demand and using the
 * view itself as the page key.
 */
package com.cydevia.app.pho.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class PictureAdapter extends PagerAdapter {

	private View[] viewpagers;

	public PictureAdapter(View[] views) {
		viewpagers = views;
	}

	@Override
	public int getCount() {
		return viewpagers.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(viewpagers[position]);
		return viewpagers[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public void setData(View[] viewpagers) {
		this.viewpagers = viewpagers;
		notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
		// the views passed to setData appear.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
