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

import java.util.ArrayList;

/**
 * Works by category: the choice page, then one page per caption type in the write tab's order.
 * A "captiontypeId" extra on the host's intent opens the page of that type.
 */
public class CateGoryFragment extends Fragment {

    private static final int[] TITLES = {R.string.fragment_all, R.string.fragment_sex, R.string.fragment_two,
            R.string.fragment_one, R.string.fragment_five};
    /** Caption type of each page; the choice page has none. */
    private static final int[] CAPTION_TYPES = {0, 7, 1, 2, 6};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cate_gory, container, false);
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        fragments.add(new ZuoPinAllFragment());
        fragments.add(new FragmentSex());
        fragments.add(new FragmentTwo());
        fragments.add(new FragmentOne());
        fragments.add(new FragmentFive());
        for (int title : TITLES) {
            titles.add(getString(title));
        }
        ViewPager viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        viewpager.setAdapter(new ReadFragmentAdapter(getChildFragmentManager(), fragments, titles));
        TabLayout tablayout = (TabLayout) view.findViewById(R.id.tablayout);
        tablayout.setupWithViewPager(viewpager);
        int type = getActivity().getIntent().getIntExtra("captiontypeId", 0);
        for (int i = 0; i < CAPTION_TYPES.length; i++) {
            if (CAPTION_TYPES[i] == type) {
                viewpager.setCurrentItem(i);
            }
        }
        return view;
    }
}
