/*
 * Screen that lists the user's points records. initView resolves a user id, posts it as "uid" to
 * the points-record endpoint and sets up the list with an empty backing list and adapter. When the
 * request returns status "200", the callback replaces the list's contents with the response data
 * and refreshes the adapter. The back button closes the screen.
 */
package com.cydevia.app.pho.ui.store;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class DuiHuanJiLuActivity extends AppCompatActivity implements View.OnClickListener {

    private ArrayList<JiFenListBean.DataBean> strings;
    private Integer userId;
    private JiFenDuiHuanListAdapter jiFenDuiHuanListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dui_huan_ji_lu);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this,R.color.white));
        initView();
    }

    private void initView() {
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_huan)).setText("积分记录");

        // A logged-in user's id comes from the stored login data. Otherwise a fixed id is used, so
        // the request is sent either way.
        if (SharedPrefrenceTools.getBolLogin(DuiHuanJiLuActivity.this)) {
            userId = JsonTools.otherUserInfor(
                    DuiHuanJiLuActivity.this,
                    SharedPrefrenceTools.getLoginData(DuiHuanJiLuActivity.this)).getUserId();
        } else {
            userId = 27129;
        }

        // The id is sent as a string under "uid".
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", userId + "");
        getJifen(params, Constant.JIFENJL_JK);

        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_jifen_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        strings = new ArrayList<>();
        jiFenDuiHuanListAdapter = new JiFenDuiHuanListAdapter(this, strings);
        rvList.setAdapter(jiFenDuiHuanListAdapter);
    }

    private void getJifen(HashMap<String, Object> params, String url) {
        RetrofitHelper.getInstance().postReturnString(url, params, new ICallBack<String>() {
            @Override
            public void OnSuccess(String backData) {
                // Only a "status" value of "200" updates the list. Any other status, and every
                // failure, leaves the current records on screen.
                String jsonResult = GsonUtil.getJsonFromKey(backData, "status");
                if (jsonResult.equals("200")) {
                    // Clears the old records before adding the new ones, so a repeated response
                    // replaces the list instead of adding to it.
                    if (strings.size() > 0) {
                        strings.clear();
                    }
                    List<JiFenListBean.DataBean> data = GsonUtil.getBeanFromJson(backData, JiFenListBean.class).getData();
                    // The adapter holds this same list, so filling it and then calling
                    // notifyDataSetChanged is enough to show the new records.
                    strings.addAll(data);
                    jiFenDuiHuanListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String failMsg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener. Tapping it finishes the activity.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
