/*
 * Serves a fixed list of ChildNotesFragment pages and their tab titles to a ViewPager by position.
 * It keeps the caller's two lists by reference and reads both at the same index, so they need
 * equal length and matching order.
 */
package com.cydevia.app.pho.ui.activity.zhongguogushi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cydevia.app.pho.ui.activity.zhongguogushi.fragment.ChildNotesFragment;

import java.util.List;

public class MyFragmentAdapter extends FragmentPagerAdapter {

    private FragmentManager mFragmentManager;   //定义一个FragmentManager对象
    private List<ChildNotesFragment> mFragments; //定义一个集合，用于存放fragment对象
    private List<String> mTitles;  //定义一个集合，用于存放Tab标题

    public MyFragmentAdapter(FragmentManager fm, List<ChildNotesFragment> fragments,
                             List<String> mTitles) {
        super(fm);
        this.mFragmentManager = fm;
        this.mFragments = fragments;
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        // When the list is empty, getCount returns 0 and the pager asks for no page, so this
        // branch only guards direct calls.
        if (mFragments == null || mFragments.size() == 0) {
            return null;
        }
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        if (mFragments == null) {
            return 0;
        }
        return mFragments.size();
    }


    @Override  //获取Tab标题
    public CharSequence getPageTitle(int position) {
        // A missing or empty title list gives an empty label; a position past the end of a
        // non-empty list throws IndexOutOfBoundsException from List.get.
        if (mTitles == null || mTitles.size() == 0) {
            return "";
        }
        return mTitles.get(position);
    }

}
