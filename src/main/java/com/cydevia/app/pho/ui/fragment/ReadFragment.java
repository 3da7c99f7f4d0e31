/*
 * Sets up a reading screen with two tabs over a ViewPager, one page per title, each backed by its
 * own fragment. Titles and fragments are added in the same order and handed together to
 * ReadFragmentAdapter.
 */
package com.cydevia.app.pho.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.ReadFragmentAdapter;
import com.cydevia.app.pho.ui.fragment.vip.QiTaFragment;

import java.util.ArrayList;

public class ReadFragment extends Fragment {
    private View view;
    private ArrayList<String> titles;
    private ArrayList<Fragment> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_read, container, false);
        initData();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        TabLayout mTabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        ViewPager mViewPager = (ViewPager) view.findViewById(R.id.viewpager);

        list = new ArrayList<>();
        titles = new ArrayList<>();

        titles.add("荣誉诗人诗作");
        titles.add("其他用户诗作");

        list.add(new RongYuFragment());
        list.add(new QiTaFragment());

        // The child fragment manager is used because the pages live inside this fragment; titles
        // and list must stay the same length and order.
        ReadFragmentAdapter adapter = new ReadFragmentAdapter(getChildFragmentManager(), list, titles);
        mViewPager.setAdapter(adapter);

        // setupWithViewPager links the tab strip to the pager so tab taps and page swipes stay in
        // step.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
