/*
 * FragmentPagerAdapter that builds each page's fragment by reflection from the class stored in the
 * matching TabInfoBean, and takes the page title from that bean's name. FragmentPagerAdapter calls
 * getItem only when no fragment exists yet for a position.
 */
package com.cydevia.app.pho.ui.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cydevia.app.pho.ui.beans.TabInfoBean;

import java.util.ArrayList;

/**
 * Pages over the tabs' fragment classes, creating each fragment when its page is first shown.
 */
public class FragmentPagerAdp extends FragmentPagerAdapter {

    private Activity activity;
    private ArrayList<TabInfoBean> tabs;

    public FragmentPagerAdp(Activity activity, FragmentManager fm, ArrayList<TabInfoBean> tabs) {
        super(fm);
        this.activity = activity;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Fragment.instantiate needs a public no-argument constructor on the class, and no
        // arguments Bundle is passed.
        return Fragment.instantiate(activity, tabs.get(position).getClss().getName());
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }
}
