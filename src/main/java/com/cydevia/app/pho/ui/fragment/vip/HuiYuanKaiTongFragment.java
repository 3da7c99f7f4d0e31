/*
 * Hosts the three membership tier pages in a ViewPager with a row of titles above it. onCreateView
 * reads the user's VIP level from stored login data, hands it to all three pages through one
 * shared Bundle, and wires each title to switch pages. A page change recolours the new and
 * previous titles and their indicator images.
 */
package com.cydevia.app.pho.ui.fragment.vip;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.VipAdapter;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;

/**
 * 会员开通
 */
public class HuiYuanKaiTongFragment extends android.support.v4.app.Fragment implements View.OnClickListener {
    private ViewPager viewPager;
    private ArrayList<Fragment> fragmentList;
    private PrimaryFragment primaryFragment;
    private HighGradeFragment highGradeFragment;
    private VipFragment vipFragment;
    private ImageView back;
    private LinearLayout ll_titles, tabs;
    private TextView title;
    private View view;
    private int viplevel;// 会员等级
    /**
     * Title ids in page order; onClick matches a tapped title against these to pick the page, so
     * the order must follow fragmentList.
     */
    private int tv_ids[] = {R.id.bt_stateOne, R.id.bt_stateTwo, R.id.bt_stateThree};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hui_yuan_kai_tong, container, false);
        // The level is parsed by JsonTools from stored login data and reaches each page as the
        // "viplevel" argument.
        viplevel = JsonTools.otherUserInfor(getActivity(), SharedPrefrenceTools.getLoginData(getActivity()))
                .getViplevel();
        initView();
        initData();
        setListener();
        return view;
    }

    private void setListener() {
        for (int i = 0; i < ll_titles.getChildCount(); i++) {
            ll_titles.getChildAt(i).setOnClickListener(this);
        }

    }

    private void initView() {
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // Replaced by the limit of 5 set in initData; with three pages, all of them stay in memory
        // while swiping.
        viewPager.setOffscreenPageLimit(0);

        viewPager.setOnPageChangeListener(new onPageChange());
        ll_titles = (LinearLayout) view.findViewById(R.id.ll_titles);
        tabs = (LinearLayout) view.findViewById(R.id.tabs);

    }

    private void initData() {

        fragmentList = new ArrayList<Fragment>();

        Bundle bundle = new Bundle();
        // One Bundle object is given to all three pages, so they all see the same level.
        bundle.putInt("viplevel", viplevel);
        primaryFragment = new PrimaryFragment();

        primaryFragment.setArguments(bundle);

        highGradeFragment = new HighGradeFragment();
        highGradeFragment.setArguments(bundle);

        vipFragment = new VipFragment();
        vipFragment.setArguments(bundle);

        fragmentList.add(primaryFragment);
        fragmentList.add(highGradeFragment);
        fragmentList.add(vipFragment);

        // Uses the child fragment manager because the pages live inside this fragment.
        viewPager.setAdapter(new VipAdapter(getChildFragmentManager(), fragmentList));
        viewPager.setOffscreenPageLimit(5);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        // Walks the title children and stops at the first id match; a tap whose id is not in
        // tv_ids changes nothing.
        for (int i = 0; i < ll_titles.getChildCount(); i++) {
            if (v.getId() == tv_ids[i]) {
                viewPager.setCurrentItem(i);
                break;
            }

        }
        v.getId();
    }

    /**
     * Keeps the last selected position, so each selection changes exactly two titles and two
     * indicators; it starts at 0 to match the first page.
     */
    public class onPageChange implements ViewPager.OnPageChangeListener {
        private int prePosition = 0;

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            ((TextView) ll_titles.getChildAt(position)).setTextColor(getResources().getColor(R.color.changblue));
            ((TextView) ll_titles.getChildAt(prePosition)).setTextColor(getResources().getColor(R.color.item_setting_bg_pressed));
            ((ImageView) tabs.getChildAt(position)).setImageResource(R.color.changblue);
            ((ImageView) tabs.getChildAt(prePosition)).setImageResource(R.color.white);
            // Stored after recolouring, so the next selection resets this page to the unselected
            // colours.
            prePosition = position;
        }
    }

}
