/*
 * Hosts a two-tab page: a TabLayout bound to a ViewPager shows HuiYuanKaiTongFragment and
 * HuiYuanShirenFragment through HuiRuanFragmentAdapter. The title bar's back view returns through
 * onBackPressed. The status bar colour is set before initData looks up the views.
 */
package com.cydevia.app.pho.ui.fragment.vip;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import java.util.ArrayList;

import org.zackratos.ultimatebar.UltimateBar;

public class VipHuiRuanActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView back;
    private TextView yulan;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_hui_ruan);
        //设置状态栏颜色
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initData();
    }

    /**
     * Tab titles and fragments are added in the same order, so index 0 pairs the first title with
     * HuiYuanKaiTongFragment.
     */
    private void initData() {
        back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        title = findViewById(R.id.title);
        yulan = findViewById(R.id.yulan);
        yulan.setVisibility(View.GONE);
        yulan.setText("更多");
        title.setText(R.string.huiyuan_zuanqu);
        yulan.setOnClickListener(this);
        back.setOnClickListener(this);

        TabLayout tabLayout = findViewById(R.id.tablayout);
        ViewPager viewPager = findViewById(R.id.viewpager);

        ArrayList<Fragment> fragment = new ArrayList<>();
        // This local list shadows the title field set above, so from here on title in this method
        // means the list.
        ArrayList<String> title = new ArrayList<>();
        title.add(getString(R.string.kaitong_hy));
        title.add("会员列表");

        fragment.add(new HuiYuanKaiTongFragment());
        fragment.add(new HuiYuanShirenFragment());

        HuiRuanFragmentAdapter adapter = new HuiRuanFragmentAdapter(getSupportFragmentManager(), fragment, title);
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the pager's adapter, so it runs after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Only the back view has a case. yulan also routes here, but it is hidden and has no branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

}
