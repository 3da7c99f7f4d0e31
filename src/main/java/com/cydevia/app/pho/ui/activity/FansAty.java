/*
 * Shows a paged list of a user's fans with pull-to-refresh at both ends. initView chooses the
 * access token and user id, attaches an adapter to an empty list and requests page 1 with code
 * 212. handleMsg replaces the adapter data for page 1 or appends later pages, then advances
 * pageNum. Pulling down resets pageNum to 1; pulling up requests the current pageNum. A receiver
 * registered in onCreate and removed in onDestroy closes the screen when the "com.yizu.app.app"
 * broadcast arrives.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.FansFollowAdp;
import com.cydevia.app.pho.ui.beans.FansBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 描述：查看粉丝列表
 */

public class FansAty extends BaseAty implements View.OnClickListener {

    private PullToRefreshListView listFans;
    private List<FansBean> list;
    private FansFollowAdp adp;
    private ImageView imgReturn;
    private TextView textTitle;
    private Resources resources;
    private TextView kongTv;
    private View kong;
    private int userId;
    private String token;
    /**
     * Next page to request. It starts at 1, is reset to 1 by a pull-down, and advances only after
     * a successful 212 reply.
     */
    private int pageNum = 1;


    /**
     * Any broadcast with the action registered in onCreate closes this screen.
     */
    BroadcastReceiver myBroadcast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 关闭页面
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fans);
        UltimateBar mUltimateBar = new UltimateBar(this);// 获取实例
        mUltimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();

        IntentFilter locationIntentFilter = new IntentFilter();
        locationIntentFilter.addAction("com.yizu.app.app");
        this.registerReceiver(myBroadcast, locationIntentFilter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myBroadcast != null) {
            this.unregisterReceiver(myBroadcast);
        }

    }
    private void initView() {
        resources = getResources();
        listFans = (PullToRefreshListView) findViewById(R.id.listFans);
        listFans.setMode(PullToRefreshBase.Mode.BOTH);
        // 给刷新标头加上显示信息
        listFans.getLoadingLayoutProxy(true, true).setPullLabel("");// 刚下拉时，显示的提示
        listFans.getLoadingLayoutProxy(true, true).setRefreshingLabel("");// 刷新时
        listFans.getLoadingLayoutProxy(true, true).setReleaseLabel("");//下来达到一定距离时，显示的提示

        // Empty-state view. It is attached as the list's empty view only when the first reply
        // arrives, so it does not appear during the initial load.
        kong = LayoutInflater.from(FansAty.this).inflate(
                R.layout.kong_view, null);
        kongTv = (TextView) kong.findViewById(R.id.kong_tv);
        kongTv.setBackgroundResource(R.drawable.bg_nodata);
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText(resources.getString(R.string.justfans));
        textTitle.setVisibility(View.VISIBLE);
        imgReturn.setVisibility(View.VISIBLE);
        imgReturn.setOnClickListener(this);
        // accessToken
        if (SharedPrefrenceTools.getBolLogin(FansAty.this)) {
            token = SharedPrefrenceTools.getToken(FansAty.this);
        } else {
            token = "101010101010";
        }

        list = new ArrayList<FansBean>();
        adp = new FansFollowAdp(FansAty.this, list,
                listFans, false);
        listFans.setAdapter(adp);
        // A non-zero "tag" extra is taken as the id of the user whose fans are listed. Without it,
        // the logged-in user's own id is used, or a fixed id when nobody is logged in.
        int tag = getIntent().getIntExtra("tag", 0);
        if (tag != 0) {
            userId = tag;
        } else {
            if (SharedPrefrenceTools.getBolLogin(FansAty.this)) {
                UserBean bean = JsonTools.otherUserInfor(FansAty.this, SharedPrefrenceTools.getLoginData(FansAty.this));
                userId = bean.getUserId();
            } else {
                userId = 27129;
            }
        }
        listFans
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (!HttpTools.isHasNet(FansAty.this)) {
                            ToastTools.showToast(
                                    FansAty.this,
                                    resources.getString(R.string.app_request_nonet));
                            return;
                        }
                        pageNum = 1;
                        askNewData(pageNum);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (!HttpTools.isHasNet(FansAty.this)) {
                            ToastTools.showToast(
                                    FansAty.this,
                                    resources.getString(R.string.app_request_nonet));
                            return;
                        }
                        // No reset here: pageNum already points at the page after the last one
                        // loaded, for example 2 after the first load succeeded.
                        askNewData(pageNum);
                    }
                });

        askNewData(pageNum);
    }

    /**
     * The parameter shadows the field; every caller passes the field's current value. Ten fans are
     * requested per page.
     */
    private void askNewData(int pageNum) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accessToken", token);
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "10");
        params.put("id", userId + "");
        getData("POST", 212, Constant.URL_FANS, params);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void handleMsg(Message msg) {
        // 收起刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listFans.onRefreshComplete();
            }
        }, 300);

        String json = msg.getData().getString("json");
        listFans.setEmptyView(kong);
        switch (msg.what) {
            case 212:
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                int status = Integer.valueOf(JsonTools.intStatus(FansAty.this,
                        json));
                if (status == 200) {
                    // The list field is replaced by the parsed page, and the adapter receives it
                    // through setData or addData.
                    list = JsonTools.getFans(FansAty.this, json);
                    // Trace: the first load with pageNum 1 replaces the data and moves to 2. A
                    // pull-up sends 2, appends, and moves to 3. A pull-down sets 1 again and
                    // replaces. On a non-200 status pageNum is kept, so the next pull-up asks for
                    // the same page.
                    if (pageNum == 1) {
                        adp.setData(list);
                    } else {
                        adp.addData(list);
                    }
                    pageNum++;
                }
                break;

            default:
                break;
        }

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

}
