/*
 * Shows one poem's details. onCreate reads the poem id from the launching intent, builds the views
 * and the four tab fragments, requests the poem by id and wires up tab switching. The request goes
 * through RetrofitHelper's form POST. Its callback runs on the main thread and fills the title,
 * poet and text views only when the status is 200. The fragments are created once and swapped into
 * the same container whenever a tab is selected, starting with the first tab's fragment.
 */
package com.cydevia.app.pho.ui.projecttext.view;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.projecttext.bean.MeiRiHaoShiDetaBean;
import com.cydevia.app.pho.ui.projecttext.fragment.AboutFragment;
import com.cydevia.app.pho.ui.projecttext.fragment.AppreciationFragment;
import com.cydevia.app.pho.ui.projecttext.fragment.NotesFragment;
import com.cydevia.app.pho.ui.projecttext.fragment.TranslationFragment;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;

import java.util.HashMap;

import org.zackratos.ultimatebar.UltimateBar;

public class MeiRiHaoShiDetails extends AppCompatActivity {

    private TabLayout detailsTab;
    private NotesFragment notesFragment;
    private TextView detailsTitle;
    private TextView detailsAuth;
    private TextView detailsContentOne;
    private ConstraintLayout detailsContentAll;
    private ImageView ima_return_fanhui;
    private Toolbar toolbarDetails;
    /**
     * MeiRiHaoShiMainActivity supplies this as the string form of the clicked card's id; it is the
     * only form field sent in initData.
     */
    private String id;
    /**
     * Each tab fragment is created once in initView and reused at every tab switch.
     */
    private AppreciationFragment appreciationFragment;
    private TranslationFragment translationFragment;
    private AboutFragment aboutFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mei_ri_hao_shi_details);
        // Colours the status bar; the light-status-bar flag below makes its icons dark.
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this ,R.color.c_ed));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Must be read before initData, which puts it into the request.
        id = getIntent().getStringExtra("id");
        // initView comes first because the request callback and the tab listener both use the
        // views it looks up.
        initView();
        initData();
        // The listener is added after initView has added the tabs, so the first tab's automatic
        // selection is not reported; initView shows notesFragment itself.
        initListener();
    }

    private void initListener() {
        detailsTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Positions 0 to 3 match the order in which initView adds the four tabs; replace
                // swaps whatever fragment is in details_fl.
                switch (tab.getPosition()) {

                    case 0:
                        getSupportFragmentManager().beginTransaction().replace(R.id.details_fl, notesFragment).commit();
                        break;
                    case 1:
                        getSupportFragmentManager().beginTransaction().replace(R.id.details_fl, appreciationFragment).commit();
                        break;
                    case 2:
                        getSupportFragmentManager().beginTransaction().replace(R.id.details_fl, translationFragment).commit();
                        break;
                    case 3:
                        getSupportFragmentManager().beginTransaction().replace(R.id.details_fl, aboutFragment).commit();
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Selecting the current tab again leaves the shown fragment in place.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void initData() {
        //请求数据接口
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("id", id);

        // RetrofitHelper turns the null header into an empty map, resolves the path against its
        // base URL and runs this callback on the main thread.
        RetrofitHelper.getInstance().post(null, "bang/dailyGoodPoemParticulars.do", stringStringHashMap, new ICallBack<MeiRiHaoShiDetaBean>() {
            @Override
            public void OnSuccess(MeiRiHaoShiDetaBean result) {
                // data is logged before the status check; a response without data logs "null".
                MeiRiHaoShiDetaBean.DataBean data = result.getData();
                Log.e("tag", "33333333333333333" + data);
                // The views are filled only on status 200; on any other status they keep their
                // layout text and the message is logged.
                if (result.getStatus() == 200) {
                    detailsTitle.setText(data.getTitle());
                    detailsAuth.setText(data.getPoet());
                    detailsContentOne.setText(data.getContnt());
                } else {
                    Log.e("tag", "每日好诗请求失败" + result.getMsg());
                }
                // This second check on the same status only logs.
                if (result.getStatus() == 200) {
                    Log.e("TAG", "每日好诗详情数据请求成功");
                } else {
                    Log.e("TAG", "每日好诗请求失败" + result.getMsg());
                }


            }

            @Override
            public void OnFailure(String error) {
                // On a network or parse failure, only the log shows it and the screen keeps its
                // default text.
                Log.e("TAG", "每日好诗" + error);
            }
        });
    }

    private void initView() {
        ima_return_fanhui = findViewById(R.id.ima_return_fanhui);
        detailsContentAll = findViewById(R.id.details_content_all);
        detailsTitle = findViewById(R.id.details_title);
        detailsAuth = findViewById(R.id.details_auth);
        detailsContentOne = findViewById(R.id.details_content_one);
        detailsTab = findViewById(R.id.details_tab);
        // This transaction is committed only after the fragments exist, when notesFragment is put
        // into the container.
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        notesFragment = new NotesFragment();
        appreciationFragment = new AppreciationFragment();
        translationFragment = new TranslationFragment();
        aboutFragment = new AboutFragment();
        // The order of these four tabs sets the positions used in the switch in initListener.
        detailsTab.addTab(detailsTab.newTab().setText(getString(R.string.zhushi_1)));
        detailsTab.addTab(detailsTab.newTab().setText(getString(R.string.yiwen_1)));
        detailsTab.addTab(detailsTab.newTab().setText(getString(R.string.shangxi_1)));
        detailsTab.addTab(detailsTab.newTab().setText(getString(R.string.zzjj_1)));
        // Shows the first tab's fragment before any tab event happens.
        fragmentManager.replace(R.id.details_fl, notesFragment).commit();

        //返回按钮
        ima_return_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and returns to the previous one.
                finish();
            }
        });
    }
}
