/*
 * Builds the works screen: the title bar's back arrow is hidden and a ranking text button is shown
 * in its place, and a pager hosts a single CateGoryFragment page under a tab bar. onCreateView
 * inflates the layout, caches resources, logs an analytics event and then calls intiData, which
 * looks up views inside that inflated layout. Tapping the ranking text opens PaiHangBangAty.
 */
package com.cydevia.app.pho.ui.fragment.vip;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.PaiHangBangAty;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.ReadFragmentAdapter;
import com.cydevia.app.pho.ui.fragment.BaseFragment;
import com.cydevia.app.pho.ui.fragment.CateGoryFragment;

import java.util.ArrayList;

/**
 * @Fragment： 作品页面，标题栏右侧按钮进入排行榜
 */

public class ReadCateGoryFragment extends BaseFragment {
    // 权限请求码
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final int GET_RECODE_AUDIO = 1;
    private View view;
    private Resources res;

    @Override
    public void handleMsg(Message message) { }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_read_cate_gory, container, false);
        res = getResources();
        // Logged each time the view is created, so rebuilding the view for the same fragment
        // records the event again.
        MobclickAgent.onEvent(getActivity(),"android_weinixieshi_zuopin_click");

        // Must run after inflation, because intiData reads every child view from the view field.
        intiData();
        return view;
    }

    private static String[] PERMISSION_AUDIO = {
            Manifest.permission.RECORD_AUDIO
    };


    private void intiData() {
        TextView txtTitle = view.findViewById(R.id.textTitle);
        TextView txtSend = view.findViewById(R.id.txtSend);
        ImageView imgReturn = view.findViewById(R.id.imgReturn);
        // The hidden back arrow and the shown text button occupy the title bar together with the
        // title.
        imgReturn.setVisibility(View.GONE);
        txtSend.setVisibility(View.VISIBLE);
        txtTitle.setText("作品");
        txtSend.setText("排行榜");
        final TabLayout tablayout = (TabLayout) view.findViewById(R.id.tablayout);
        TextView textchaz = (TextView) view.findViewById(R.id.textchaz);
        ViewPager viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        // These lists go to the adapter together, one fragment and one title, so the pager has a
        // single page and the tab bar a single tab.
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("作品");
        fragments.add(new CateGoryFragment());
        // The child fragment manager nests the page fragments inside this fragment, so their
        // lifecycle follows this one.
        ReadFragmentAdapter adapter = new ReadFragmentAdapter(getChildFragmentManager(), fragments, arrayList);
        viewpager.setAdapter(adapter);
        // Builds the tabs from the adapter's page titles and keeps tab selection and swiping in
        // step.
        tablayout.setupWithViewPager(viewpager);
        txtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),PaiHangBangAty.class);
                startActivity(intent);

            }
        });
    }
}
