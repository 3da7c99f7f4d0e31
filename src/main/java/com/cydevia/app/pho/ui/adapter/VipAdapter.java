/*
 * Serves a list of fragments to a ViewPager one page at a time through FragmentPagerAdapter.
 */
package com.cydevia.app.pho.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class VipAdapter extends FragmentPagerAdapter {
	
	private List<Fragment> listFragment;

	public VipAdapter(FragmentManager fm, List<Fragment> listFragment) {
		super(fm);
		this.listFragment = listFragment;
	}

	@Override
	public Fragment getItem(int position) {
		
		// A null or empty list yields no fragment here and a count of zero below, so the pager
		// shows no pages.
		if(listFragment != null && listFragment.size() > 0) {
			return listFragment.get(position);
		}
		
		return null;
	}

	@Override
	public int getCount() {
		
		if(listFragment != null && listFragment.size() > 0) {
			return listFragment.size();
		}
		
		return 0;
	}
}
