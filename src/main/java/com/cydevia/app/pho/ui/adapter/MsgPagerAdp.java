package com.cydevia.app.pho.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Collections;
import java.util.List;

/**
 * Pages over a fixed list of untitled fragments (MyWorksAty's two works tabs, whose titles are its
 * own text views).
 */
public class MsgPagerAdp extends ReadFragmentAdapter {

    public MsgPagerAdp(List<Fragment> fragments, FragmentManager fm) {
        super(fm, fragments, Collections.nCopies(fragments.size(), ""));
    }
}
