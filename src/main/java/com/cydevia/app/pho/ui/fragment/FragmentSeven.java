/*
 * Opens ranking screens from a menu. onCreateView makes this fragment the click listener of every
 * entry view in ENTRIES. onClick finds the clicked view's index and starts the activity at that
 * same index in SCREENS.
 */
package com.cydevia.app.pho.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.ContributeRanking;
import com.cydevia.app.pho.ui.activity.NewRankingAty;
import com.cydevia.app.pho.ui.activity.PoemRankingAty;
import com.cydevia.app.pho.ui.activity.VipRankingAty;
import com.cydevia.app.pho.ui.activity.WorksRankingAty;

/**
 * 排行榜 (in PaiHangBangAty): one entry per ranking, each opening its ranking screen.
 */
public class FragmentSeven extends Fragment implements View.OnClickListener {

    /**
     * ENTRIES and SCREENS are parallel arrays, so they must keep the same length and order. For
     * example, index 0 pairs paihang_shiren with PoemRankingAty. Adding an entry means adding to
     * both.
     */
    private static final int[] ENTRIES = {R.id.paihang_shiren, R.id.paihang_shizuo, R.id.paihang_xinren,
            R.id.paihang_huiyuan, R.id.paihang_gongxian};
    private static final Class<?>[] SCREENS = {PoemRankingAty.class, WorksRankingAty.class, NewRankingAty.class,
            VipRankingAty.class, ContributeRanking.class};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seven, container, false);
        for (int id : ENTRIES) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // A linear scan over ENTRIES, where a view id not listed starts nothing.
        for (int i = 0; i < ENTRIES.length; i++) {
            if (v.getId() == ENTRIES[i]) {
                startActivity(new Intent(getActivity(), SCREENS[i]));
            }
        }
    }
}
