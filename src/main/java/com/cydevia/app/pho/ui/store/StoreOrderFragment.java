/*
 * Hosts five fragments as pages of a ViewPager with a matching TabLayout. The fragment list and
 * the title list are paired by index, so adding or reordering a tab means changing both lists
 * together. The pages are managed through getChildFragmentManager, which nests them inside this
 * fragment.
 */
package com.cydevia.app.pho.ui.store;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.fragment.vip.HuiRuanFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoreOrderFragment extends Fragment {
    private View view;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_store_order, container, false);
        initView();
        return view;
    }

    private void initView() {
        mViewPager = (ViewPager) view.findViewById(R.id.dingdan_vp);
        mTabLayout = (TabLayout) view.findViewById(R.id.dingdan_tab);
        // A new instance of each page fragment is created every time onCreateView runs initView.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new OrderQuanbuFragment());
        fragments.add(new OrderFukuanFragment());
        fragments.add(new OrderFahuoFragment());
        fragments.add(new OrderShouhuoFragment());
        fragments.add(new OrderPingjiaFragment());

        ArrayList<String> list = new ArrayList<>();
        list.add("全部");
        list.add("待付款");
        list.add("待发货");
        list.add("待收货");
        list.add("待评价");


        HuiRuanFragmentAdapter adapter = new HuiRuanFragmentAdapter(getChildFragmentManager(), fragments, list);
        mViewPager.setAdapter(adapter);
        //将TabLayout和ViewPager关联起来。
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
