/*
 * Shows a two-level list of dynasties, each of which expands to the poets under it, on a screen
 * with a tinted status bar. onCreate builds the views and the GuDaiShiRenAdapter first, then
 * starts the network request. The request callback parses the JSON string into GuDaiShiRenGroup
 * and hands its data list to that adapter, so the adapter field must be set before the response
 * can arrive. Group clicks are left to the list's own expand and collapse behaviour. Opening a
 * poet's page is handled by the adapter's child rows.
 */
package com.cydevia.app.pho.ui.activity.gudaishiren;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.gudaishiren.adapter.GuDaiShiRenAdapter;
import com.cydevia.app.pho.ui.activity.gudaishiren.bean.GuDaiShiRenGroup;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;

import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class GuDaiShiRenActivity extends AppCompatActivity {

    private GuDaiShiRenAdapter guDaiShiRenAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gu_dai_shi_ren);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.gu));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置取消白色字体
        // initView must run before initData, because the request callback writes into
        // guDaiShiRenAdapter, which initView creates.
        initView();
        initData();
    }

    private void initData() {
        // The request is a POST with no parameters that returns the raw response body as a string,
        // which is parsed by hand below instead of by the helper.
        RetrofitHelper.getInstance().postReturnString(Constant.GUDAI_INFO, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String data) {
                GuDaiShiRenGroup guDaiShiRenGroup = GsonUtil.getBeanFromJson(data, GuDaiShiRenGroup.class);
                List<GuDaiShiRenGroup.DataBean> data1 = guDaiShiRenGroup.getData();
                // Only a status of 200 replaces the adapter's list. Any other status only logs the
                // server message, so the list keeps whatever it showed before, which is empty on
                // first load.
                if (guDaiShiRenGroup.getStatus() == 200) {
                    guDaiShiRenAdapter.setData(data1);
                    guDaiShiRenAdapter.notifyDataSetChanged();
                } else {
                    Log.e("tag", "中国诗人请求失败" + guDaiShiRenGroup.getMsg());
                }
            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }

    private void initView() {
        // The back area in the layout simply closes this screen.
        LinearLayout linearLayout = findViewById(R.id.ima_return_meiri);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter starts with an empty list, so the list shows no groups until the response is
        // applied.
        ExpandableListView elv_gudai = findViewById(R.id.elv_gudai);
        guDaiShiRenAdapter = new GuDaiShiRenAdapter(this);
        elv_gudai.setAdapter(guDaiShiRenAdapter);


        //组点击监听
        //true 代表自己处理事件，false（系统的行为）--->展开、闭合
        elv_gudai.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });
        //子条目点击监听
        elv_gudai.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Reporting the child click as handled stops default processing here. The poet
                // detail screen is opened by the click listener the adapter puts on each child
                // row's inner layout.
                return true;
            }
        });

        // 展開 閉合
        elv_gudai.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            // No extra work is done on collapse or expand; the arrow icon follows the expanded
            // state through the adapter's getGroupView.
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });
        elv_gudai.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });


    }
}
