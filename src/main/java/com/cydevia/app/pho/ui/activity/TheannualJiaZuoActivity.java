/*
 * Hosts two TheJiaZuoFragment pages in a ViewPager, giving them "type" "0" and "1" plus this
 * activity's "year" extra, so both load the same year's list and each keeps different entries. The
 * pager is kept in a static field so that a fragment can call setON without holding a reference to
 * this activity.
 */
package com.cydevia.app.pho.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.fragment.vip.HuiRuanFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class TheannualJiaZuoActivity extends AppCompatActivity {

    private List<Fragment> mFragments;
    /**
     * Static so that setON can reach it; it holds the pager of the most recently created instance
     * of this activity.
     */
    private static ViewPager fragment_vp;
    private ArrayList<String> strings;
    private String mYear;

    /**
     * Must only be called after onCreate has assigned fragment_vp; otherwise the static field is
     * still null.
     */
    public static void setON() {
        fragment_vp.setCurrentItem(2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_theannual_jia_zuo);
        mYear = getIntent().getStringExtra("year");
        initView();

    }

    private void initView() {
        fragment_vp = (ViewPager) findViewById(R.id.fragment_vp);
        strings = new ArrayList<>();
        mFragments = new ArrayList<>();
        // Page index i becomes the fragment's "type", so page 0 gets "0" and page 1 gets "1".
        for (int i = 0; i < 2; i++) {
            TheJiaZuoFragment theJiaZuoFragment=new TheJiaZuoFragment();
            Bundle bundle=new Bundle();
            bundle.putString("type",""+i);
            bundle.putString("year",mYear);
            theJiaZuoFragment.setArguments(bundle);
            mFragments.add(theJiaZuoFragment);
        }

        // The title list passed here is empty; the pages are driven by mFragments.
        HuiRuanFragmentAdapter huiRuanFragmentAdapter = new HuiRuanFragmentAdapter(getSupportFragmentManager(), mFragments, strings);
        fragment_vp.setAdapter(huiRuanFragmentAdapter);
        huiRuanFragmentAdapter.notifyDataSetChanged();
    }
}
