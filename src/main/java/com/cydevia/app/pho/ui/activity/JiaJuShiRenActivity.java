/*
 * Hosts two swipeable tabs, ShiChiJiaJuFragment and ShiChiShiRenFragment, titled by the jiaju and
 * shiren_text strings, connected through ReadFragmentAdapter and TabLayout.setupWithViewPager. The
 * back icon closes the screen.
 */
package com.cydevia.app.pho.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.ReadFragmentAdapter;
import com.cydevia.app.pho.ui.fragment.ShiChiJiaJuFragment;
import com.cydevia.app.pho.ui.fragment.ShiChiShiRenFragment;

import java.util.ArrayList;

import org.zackratos.ultimatebar.UltimateBar;

public class JiaJuShiRenActivity extends AppCompatActivity  implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 23 and later the status bar gets dark icons for a light background; older
        // versions instead get a status bar colour from UltimateBar.
        if (Build.VERSION.SDK_INT>=23){
            View decorView=getWindow().getDecorView();
            //状态栏浅色处理
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }else {

            UltimateBar ultimateBar = new UltimateBar(this);//初始化一个UltimateBar，用你的Activity或者Context作为参数
            ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.c_ed));

        }
        setContentView(R.layout.activity_jia_ju_shi_ren);
        // This colour is applied after setContentView on every API level, so API 23 and later also
        // end up with the c_ed bar colour.
        UltimateBar ultimateBar = new UltimateBar(this);//初始化一个UltimateBar，用你的Activity或者Context作为参数
        ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.c_ed));
        initView();
    }
    private void initView() {
        ((TextView)findViewById(R.id.textTitle)).setText(getString(R.string.home_g_5));
       findViewById(R.id.imgReturn).setOnClickListener(this);
    /**
     * 获得tabLayout
     */
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tablayout);
        /**
         * 获得viewPager
         */
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        /**
         * 存储Fragment的集合和标题集合
         */
        ArrayList<Fragment> viewList = new ArrayList<>();
        // Titles and fragments are matched by index, so each add to imgList must be paired with an
        // add to viewList in the same order.
        ArrayList<String> imgList =  new ArrayList<>();
        /**
         * 获取TabLayout的title名称
         */
        imgList.add(getString(R.string.jiaju));
        imgList.add(getString(R.string.shiren_text));
        // Index 0 pairs the jiaju title with ShiChiJiaJuFragment, and index 1 pairs shiren_text
        // with ShiChiShiRenFragment.
        viewList.add(new ShiChiJiaJuFragment());
        viewList.add(new ShiChiShiRenFragment());
        // 创建分页器适配器,并传入两个集合
        ReadFragmentAdapter viewPagerAdapter = new ReadFragmentAdapter(
                getSupportFragmentManager(),viewList, imgList);
        // 给viewPager适配器
        viewPager.setAdapter(viewPagerAdapter);
        //所有设置完了之后将其依附在开篇编辑好了vewPager上边
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this listener, so imgReturn is the only case.
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;

        }
    }
}
