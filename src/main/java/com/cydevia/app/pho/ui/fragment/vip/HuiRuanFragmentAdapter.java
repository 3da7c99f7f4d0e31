package com.cydevia.app.pho.ui.fragment.vip;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cydevia.app.pho.ui.adapter.ReadFragmentAdapter;

import java.util.List;

/**
 * The same titled pager as ReadFragmentAdapter, under the name the VIP and store screens use.
 */
public class HuiRuanFragmentAdapter extends ReadFragmentAdapter {

    public HuiRuanFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
