/*
 * Shows the detail of a single work whose id arrives as the intent extra "id". onCreate resolves
 * the access token and user id first, then initView reads the id and initData posts it with
 * request code 243. handleMsg parses the response into the work list plus its praise and collect
 * flags and sets a new WorksAdp on the list view.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.WorksAdp;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class WeekWorkActivity extends BaseAty implements View.OnClickListener {
    private ImageView btn_back;
    /**
     * Read in initView from the intent extra "id", defaulting to 0 when absent; initData must run
     * after initView or it would send 0.
     */
    private int capId;// capId是传递过来的;
    private WorksAdp adapter;
    private List<NewWorksBean> list;
    private ListView lv;
    private List<BooleanBean> listIsPraise, listIsCollect;
    private String accessToken;
    private Integer userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            new UltimateBar(this).setColorBar(ContextCompat.getColor(
                    WeekWorkActivity.this, R.color.grayc3));
        }
        setContentView(R.layout.mon_rank_details);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(
                WeekWorkActivity.this, R.color.biaotilv));
        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("详情");
        // Resolved before initData builds the request, since both values go into it; anonymous
        // users get fixed values.
        if (SharedPrefrenceTools.getBolLogin(this)) {// 已登录
            accessToken = SharedPrefrenceTools.getToken(this);
            userId = JsonTools.otherUserInfor(this,
                    SharedPrefrenceTools.getLoginData(this)).getUserId();
        } else {
            // 匿名用户的id和token
            accessToken = "101010101010";
            userId = 27129;
        }
        initView();
        initData();

    }

    private void initData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("accessToken", accessToken);
        map.put("id", capId + "");
        map.put("userid", userId + "");
        // Request code 243 is what handleMsg matches to recognise this response.
        getData("POST", 243, Constant.URL_DANWORKSDETAIL, map);
    }

    private void initView() {
        lv = (ListView) findViewById(R.id.list);
        list = new ArrayList<NewWorksBean>();
        btn_back = (ImageView) findViewById(R.id.imgReturn);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(this);
        Intent intent = this.getIntent();
        capId = intent.getIntExtra("id", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // The body is read and logged for every message, while only code 243 changes the screen.
        String json = msg.getData().getString("json");
        Log.i("II", "json--" + json);
        if (msg.what == 243) {
            list = JsonTools.getDanWorkDetail(json);
            listIsPraise = JsonTools.getBooleanValue("DianZan", json);// 点赞
            listIsCollect = JsonTools.getBooleanValue("ShouCang", json);// 收藏
            // A new adapter is created per response, so each reply replaces the whole list rather
            // than appending to it.
            adapter = new WorksAdp(list, WeekWorkActivity.this, 4,
                    listIsPraise, listIsCollect);
            lv.setAdapter(adapter);
        }
    }
}
