/*
 * Shows two tabs of work, each a MyShortHeChengZuoFrg, in a ViewPager. The two instances differ
 * only in their type argument, 0 or 1, and both receive the user id from the launching intent. The
 * radio group and the pager keep each other in step: a checked button moves the pager, and a page
 * change checks the matching button. Either path shows the blue indicator under the active tab and
 * hides the other. A null id gives the title for the user's own page; any id gives the title for
 * another user's page.
 */
package com.cydevia.app.pho.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cydevia.app.pho.ui.fragment.MyShortHeChengZuoFrg;

import java.util.ArrayList;
import java.util.List;

public class PersonMyShortPeomAty extends FragmentActivity implements ViewPager.OnPageChangeListener {

    private TextView textTitle;
    private ImageView back;
    private ViewPager vp;
    private ViewPagerAdp2 adp ;
    /**
     * Filled with exactly two fragments in initView before the adapter is set; the adapter reads
     * its pages and count from this list.
     */
    private List<Fragment> mList = new ArrayList<>();
    private RadioGroup rg;
    private RadioButton oneTitle;
    private RadioButton twoTitle;
    /**
     * Indicator views under the two tabs; exactly one is visible at a time.
     */
    private View blueOne,blueTwo;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.short_peom);
        initView();
        initListener();
    }

    private void initListener() {
        vp.setOnPageChangeListener(this);
        // Checking a tab moves the pager to its page and swaps which indicator is visible.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.short_peom_dongtai:
                        vp.setCurrentItem(0);
                        blueOne.setVisibility(View.VISIBLE);
                        blueTwo.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.short_peom_zuopin:
                        vp.setCurrentItem(1);
                        blueTwo.setVisibility(View.VISIBLE);
                        blueOne.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        });
    }

    private void initView() {
        vp = (ViewPager) findViewById(R.id.short_peom_vp);
        textTitle = (TextView) findViewById(R.id.textTitle);
        back = (ImageView) findViewById(R.id.imgReturn);
        rg = (RadioGroup) findViewById(R.id.short_peom_rg);
        oneTitle = (RadioButton) findViewById(R.id.short_peom_dongtai);
        oneTitle.setText("美图合成作品");
        twoTitle = (RadioButton) findViewById(R.id.short_peom_zuopin);
        twoTitle.setText("美诗合成作品");
        blueOne = findViewById(R.id.short_peom_blue_one);
        blueTwo = findViewById(R.id.short_peom_blue_two);

        // May be null, and is passed into both fragments as is. The title below depends on whether
        // it is null.
        userId = getIntent().getStringExtra("id");
        if (userId != null){
            textTitle.setText("Ta的短诗");
        }else {
            textTitle.setText("我的短诗");
        }
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both pages use the same fragment class; the "type" argument, 0 for the first tab and 1
        // for the second, is what sets them apart.
        MyShortHeChengZuoFrg frg = new MyShortHeChengZuoFrg();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putString("id", userId);
        frg.setArguments(bundle);
        MyShortHeChengZuoFrg frg1 = new MyShortHeChengZuoFrg();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        bundle1.putString("id", userId);
        frg1.setArguments(bundle1);


        mList.add(frg);
        mList.add(frg1);
        // Uses the support fragment manager, so the pager adds the fragments from mList as its
        // pages.
        adp = new ViewPagerAdp2(getSupportFragmentManager());
        vp.setAdapter(adp);
    }

    class ViewPagerAdp2 extends FragmentPagerAdapter {
        public ViewPagerAdp2(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance for positions 0 and 1, so each page keeps the
            // arguments set in initView.
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 is treated as the second page, which is the only other page
        // the adapter provides.
        if(position==0){
            blueOne.setVisibility(View.VISIBLE);
            blueTwo.setVisibility(View.INVISIBLE);
        }else {
            blueTwo.setVisibility(View.VISIBLE);
            blueOne.setVisibility(View.INVISIBLE);
        }
        // Relies on the group's child at the page index being that page's RadioButton. Checking it
        // fires the group listener, which sets the page that is already shown.
        RadioButton childAt = (RadioButton) rg.getChildAt(position);
        childAt.setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
