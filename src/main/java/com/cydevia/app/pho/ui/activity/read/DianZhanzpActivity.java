/*
 * Lists the users who liked one reading, fetched from the server into a pull-to-refresh list.
 * onCreate styles the status bar, builds the views and sends one request with the reading id from
 * the "id" extra, page 1 and a page size of 100. getDATA parses a "200" response and either
 * replaces or appends the adapter's rows, depending on pageNum. pageNum is shared between the
 * request path and the pull-down handler, which resets it to 1.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 读诗苑阅读点赞的人列表
 *
 */
public class DianZhanzpActivity extends BaseAty implements View.OnClickListener {
    private TextView textTitle;
    private ImageView imgReturn;
    private PullToRefreshListView listView;
    private View kong;
    private List<DianZhanzpBean.DataBean.ListBean> list = new ArrayList<>();
    private DianZhanZpAdapter adapter;
    /**
     * Next page to ask for; it goes up after each "200" response and is reset to 1 on pull-down
     * with network.
     */
    private int pageNum = 1;
    private Resources res;
    private Dialog dia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        {
            // On API 23 and later, the light-status-bar flag makes the status icons dark; older
            // versions get a colored bar instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                UltimateBar ultimateBar1 = new UltimateBar(this);
                ultimateBar1.setColorBar(ContextCompat.getColor(this, R.color.grayc3));
            }
        }
        setContentView(R.layout.activity_dian_zhanzp);
        // This coloring runs on every API level, after the version branch above and after
        // setContentView.
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
        res = getResources();
        initLister();
    }

    private void initLister() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //刷新ui
                if (!HttpTools.isHasNet(DianZhanzpActivity.this)) {
                    ToastTools.showToast(DianZhanzpActivity.this, "无网络连接,请检查网络!");
                    return;
                }
                {
                    // With network, pull-down only resets pageNum; this handler sends no request.
                    pageNum = 1;
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载更多
                if (!HttpTools.isHasNet(DianZhanzpActivity.this)) {
                    // Pull-up only reports a missing connection; otherwise nothing happens here.
                    ToastTools.showToast(DianZhanzpActivity.this, "无网络连接,请检查网络!");
                }
            }
        });
    }

    private void getDATA(HashMap<String, Object> map, String url) {
        // The pull indicator closes as soon as a fetch starts, not when its data arrives.
        listView.onRefreshComplete();
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {

                // Responses whose status is not "200" change nothing.
                if (GsonUtil.getJsonFromKey(s, "status").equals("200")) {
                    DianZhanzpBean mybean = GsonUtil.getBeanFromJson(s, DianZhanzpBean.class);
                    List<DianZhanzpBean.DataBean.ListBean> beanList = mybean.getData().getList();

                    // Page 1 replaces the rows and later pages append them; pageNum is advanced
                    // only here, e.g. from 1 to 2 after the first page.
                    if (pageNum == 1) {
                        adapter.setData(beanList);
                    } else {
                        adapter.addData(beanList);
                    }
                    pageNum++;
                    // setData and addData already notify the list, so this call redraws it a
                    // second time.
                    adapter.notifyDataSetChanged();
                }

            }

            // Failures are ignored, so the list and pageNum keep their values.
            @Override
            public void OnFailure(String error) {
            }

        });
    }

    private void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.list);
        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("点赞列表");
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setVisibility(View.VISIBLE);
        imgReturn.setOnClickListener(this);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(true, true).setPullLabel("");//刚下拉时，显示的提示
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");//刷新时
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel("");//下来达到一定距离时，显示的提示
        JsonTools.otherUserInfor(DianZhanzpActivity.this, SharedPrefrenceTools.getLoginData(this));
        // A missing extra yields id 0, which is still sent as the reading id.
        int id = this.getIntent().getIntExtra("id", 0);
        HashMap<String, Object> map = new HashMap<>();

        // Logged-in users send their stored token; all others send a fixed token string.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            map.put("accessToken", SharedPrefrenceTools.getToken(this));
        } else {
            map.put("accessToken", "101010101010");
        }
        map.put("readpoemId ", id + "");
        map.put("pageNum ", pageNum + "");
        // Asks for up to 100 rows in one page.
        map.put("pageSize", "100");
        // The adapter gets this activity's list itself, so appended rows also land in that field.
        adapter = new DianZhanZpAdapter(this, list);
        listView.setAdapter(adapter);
        getDATA(map, Constant.DIANZHAN_JK);
    }

    /**
     * Messages passed to handleMsg are ignored.
     */
    @Override
    public void handleMsg(Message msg) {
    }

    @Override
    public void onClick(View v) {
        // Only the back icon uses this listener, and tapping it closes the activity.
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
        }
    }
}
