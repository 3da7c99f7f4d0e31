/*
 * Shows the poetry club screen, with a two-tab pager and a create entry whose visibility the
 * server decides. onCreate tints the status bar and builds the views in initView before initCJ
 * runs, because the network callback in getCJ writes to chuangjian_ll, which initView assigns.
 * initCJ reads the logged-in user's id from saved login data and posts it to the
 * Constant.CHUANGJIAN endpoint, and the reply's status shows or hides the create entry. The help
 * text and the create entry both go through onClick to other activities.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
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
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.fragment.BaiHuaFragment;
import com.cydevia.app.pho.ui.fragment.XueShengFragment;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 诗歌社团
 */

public class ShiGeSheTuanActivity extends AppCompatActivity implements
        View.OnClickListener {
    /**
     * Create entry, shown or hidden by the server status in getCJ; tapping it opens
     * ChuangJianSQActivity.
     */
    private TextView chuangjian_ll;
    private Integer userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and later the light status bar flag gives dark status bar icons; older
        // versions get a coloured bar from UltimateBar instead.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            UltimateBar ultimateBar = new UltimateBar(this);
            ultimateBar.setColorBar(ContextCompat.getColor(this,
                    R.color.c_ed));// 设置状态栏背景的颜色
        }
        setContentView(R.layout.activity_shi_ge_she_tuan);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.c_ed));
        initView();
        initCJ();

    }

    private void initCJ() {
        userId = JsonTools
                .otherUserInfor(this, SharedPrefrenceTools.getLoginData(this))
                .getUserId();
        // The Integer is unboxed for the comparison, so for id 232812 no request is made and the
        // create entry keeps the visibility set in the layout.
        if (userId != 232812) {
            final HashMap<String, Object> map = new HashMap<>();
            // The id is sent as a string under the key uid, so 1005 becomes "1005".
            map.put("uid", "" + userId);
            getCJ(this, map, Constant.CHUANGJIAN);
        }
    }

    private void getCJ(ShiGeSheTuanActivity context,
                       HashMap<String, Object> map, String bangdin) {
        RetrofitHelper.getInstance().postReturnString(bangdin,
                map, new ICallBack<String>() {
                    @Override
                    public void OnSuccess(String s) {
                        // Status "200" shows the create entry and "201" hides it; any other
                        // status, and OnFailure, leave it as it is.
                        if (GsonUtil.getJsonFromKey(s, "status").equals("200")) {
                            chuangjian_ll.setVisibility(View.VISIBLE);
                        } else if (GsonUtil.getJsonFromKey(s, "status")
                                .equals("201")) {
                            chuangjian_ll.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void OnFailure(String s) {

                    }
                });
    }

    private void initView() {
        TextView titleView = findViewById(R.id.title_center_tv);
        titleView.setText(getString(R.string.home_g_4));
        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText(R.string.help);
        title_tv.setOnClickListener(this);
        findViewById(R.id.title_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chuangjian_ll = findViewById(R.id.chuangjian_ll);
        chuangjian_ll.setOnClickListener(this);
        TabLayout tabLayout = findViewById(R.id.tablayout);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // Titles and fragments are paired by index: tab 0 is labelled baihua_shishe and shows
        // BaiHuaFragment, and tab 1 is labelled xuesheng_shishe and shows XueShengFragment.
        // Anything added to one list needs an entry at the same index in the other.
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.baihua_shishe));
        titles.add(getString(R.string.xuesheng_shishe));
        fragments.add(new BaiHuaFragment());
        fragments.add(new XueShengFragment());
        viewPager.setAdapter(new ReadFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter must
        // be set first.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_tv:
                Intent intent = new Intent(this, XieShiBngzhuActivity.class);
                // Opens the help screen with the int extra bangzhubj set to 4.
                intent.putExtra("bangzhubj", 4);
                startActivity(intent);
                break;
            case R.id.chuangjian_ll:
                Intent intent1 = new Intent(this, ChuangJianSQActivity.class);
                startActivity(intent1);
                break;
        }
    }
}
