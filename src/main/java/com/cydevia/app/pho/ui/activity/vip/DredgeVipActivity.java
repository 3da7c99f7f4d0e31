/*
 * Shows three membership-tier pages in a ViewPager, with a row of title tabs above them and a row
 * of indicator images. onCreate reads the "viplevel" extra and then must call initView, initData
 * and setListener in that order: initData uses the pager found by initView, and setListener uses
 * the title row. Tapping a title moves the pager to the matching index through tv_ids. Swiping
 * recolours the titles and indicators through onPageChange, which remembers the previous page.
 */
package com.cydevia.app.pho.ui.activity.vip;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.VipAdapter;
import com.cydevia.app.pho.ui.fragment.vip.HighGradeFragment;
import com.cydevia.app.pho.ui.fragment.vip.PrimaryFragment;
import com.cydevia.app.pho.ui.fragment.vip.VipFragment;

import java.util.ArrayList;

import org.zackratos.ultimatebar.UltimateBar;

public class DredgeVipActivity extends FragmentActivity implements View.OnClickListener{

    private ViewPager viewPager;
    private ArrayList<Fragment> fragmentList;//声明集合用来存放fragment
    private PrimaryFragment primaryFragment;//普通会员fragment
    private HighGradeFragment highGradeFragment;//高级会员fragment
    private VipFragment vipFragment;//vip会员fragment
    private LinearLayout ll_titles;
    private LinearLayout tabs;
    /**
     * Defaults to 0 when the intent carries no "viplevel" extra.
     */
    private int viplevel;//会员等级，从intent传入并转交给各fragment

    //标题
    private TextView title;
    //返回按钮
    private ImageView imgReturn;


    /**
     * Order must match both the children of ll_titles and the fragment order in initData; onClick
     * indexes this array by child position, so ll_titles may have at most three children.
     */
    private int[] tv_ids = {R.id.bt_stateOne, R.id.bt_stateTwo,R.id.bt_stateThree};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and above the status bar gets dark icons, and below that it is coloured
        // grayc3.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            UltimateBar ultimateBar = new UltimateBar(this);
            ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        setContentView(R.layout.dredge_vip_activity);
        // 颜色设置
        UltimateBar ultimateBar = new UltimateBar(this);
        // Applied on every API level after the layout is set.
        ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.biaotilv));

        viplevel = getIntent().getIntExtra("viplevel",0);
        initView();
        initData();
        setListener();
    }

    private void setListener() {
        for (int i = 0; i < ll_titles.getChildCount(); i++) {
            ll_titles.getChildAt(i).setOnClickListener(this);
        }
    }

    private void initView() {
        //viewpager
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // initData later sets the limit to 5, and ViewPager treats values below 1 as 1.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setOnPageChangeListener(new onPageChange());
        //分类名称
        ll_titles = (LinearLayout) findViewById(R.id.ll_titles);
        //三个view
        tabs = (LinearLayout) findViewById(R.id.tabs);

        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.textTitle);
        title.setText(R.string.kaitong_hy);
        imgReturn.setOnClickListener(this);
    }

    private void initData() {
        fragmentList = new ArrayList<>();
        //把会员等级传递给对应的fragment
        Bundle bundle = new Bundle();
        bundle.putInt("viplevel", viplevel);
        //创建fragment对象
        primaryFragment = new PrimaryFragment();
        primaryFragment.setArguments(bundle);
        //创建fragment对象
        highGradeFragment = new HighGradeFragment();
        highGradeFragment.setArguments(bundle);
        //创建fragment对象
        vipFragment = new VipFragment();
        vipFragment.setArguments(bundle);
        //fragment容器添加fragment
        fragmentList.add(primaryFragment);
        fragmentList.add(highGradeFragment);
        fragmentList.add(vipFragment);
        //为viewpager设置adapter
        viewPager.setAdapter(new VipAdapter(getSupportFragmentManager(), fragmentList));
        // A limit of 5 exceeds the three pages, so every fragment stays alive once created.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view's id against tv_ids; the return button matches none, so the
        // loop leaves the pager alone for it.
        for (int i = 0; i < ll_titles.getChildCount(); i++) {
            if (v.getId() == tv_ids[i]) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
        // The return button is handled separately after the tab loop.
        switch (v.getId()){
            case R.id.imgReturn:
                onBackPressed();
                break;
        }
    }

    /**
     * Inner class so it can reach ll_titles and tabs; only onPageSelected does any work.
     */
    public class onPageChange implements ViewPager.OnPageChangeListener{
        /**
         * Starts at 0 to match the first page shown by setCurrentItem(0).
         */
        private int prePosition = 0;
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * For example, swiping from page 0 to page 2 turns title 2 blue and title 0 grey,
         * indicator 2 blue and indicator 0 white, then stores 2 as the previous position.
         */
        @Override
        public void onPageSelected(int position) {
            //每次滑动viewpager都把原来的字变灰色，更改之后的字变蓝色
            ((TextView) ll_titles.getChildAt(position)).setTextColor(getResources().getColor(R.color.changblue));
            ((TextView) ll_titles.getChildAt(prePosition)).setTextColor(getResources().getColor(R.color.c_666666));
            //每次滑动viewpager都把原来的指示条变白色，更改后的变蓝色
            ((ImageView)tabs.getChildAt(position)).setImageResource(R.color.changblue);
            ((ImageView)tabs.getChildAt(prePosition)).setImageResource(R.color.white);
            // Remembered so the next selection knows which title and indicator to reset.
            prePosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
