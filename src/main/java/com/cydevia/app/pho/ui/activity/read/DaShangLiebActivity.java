/*
 * Lists the rewards given to one reading item, fetched from the server into a pull-to-refresh
 * list. onCreate builds the views and sends the first request with the item id from the intent
 * extra "id", page 1 and a page size of 10. getDATA posts those parameters and, on a "200" status,
 * hands the parsed rows to ReadDaShangAdapter, replacing them on page 1 and appending them
 * otherwise. pageNum is the shared cursor: each "200" response advances it, and a pull-down with
 * network resets it to 1.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.content.Context;
import android.content.res.Resources;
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
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 读诗苑阅读谱打赏列表
 *
 */
public class DaShangLiebActivity extends BaseAty implements View.OnClickListener {
    private TextView textTitle;
    private ImageView imgReturn;
    private PullToRefreshListView listView;
    private ReadDaShangAdapter adapter;
    /**
     * Page to request next; starts at 1, goes up after every "200" response and is set back to 1
     * on pull-down.
     */
    private int pageNum = 1;
    private List<ReadDaShangData.DataBean.RewardReadPoemBean> list = new ArrayList<>();
    private Resources res;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_da_shang_lieb);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
        res = getResources();
        initLister();
    }

    private void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.list);
        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("打赏");
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setVisibility(View.VISIBLE);
        imgReturn.setOnClickListener(this);

        // BOTH allows pull-down at the top and pull-up at the bottom; the three empty labels hide
        // the library's prompt texts.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(true, true).setPullLabel("");//刚下拉时，显示的提示
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");//刷新时
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel("");//下来达到一定距离时，显示的提示

        // Without the extra, id defaults to 0 and that value is still sent.
        int id = this.getIntent().getIntExtra("id", 0);
        HashMap<String, Object> map = new HashMap<>();
        // A logged-in user sends the stored token; otherwise a fixed token string is sent, so the
        // field is always present.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            map.put("accessToken", SharedPrefrenceTools.getToken(this));
        } else {
            map.put("accessToken", "101010101010");
        }
        map.put("id ", id + "");
        map.put("pageNum ", pageNum + "");
        map.put("pageSize", "10");
        // The adapter is attached before the request goes out, so the list stays empty until the
        // first response arrives.
        adapter = new ReadDaShangAdapter(this, list);
        listView.setAdapter(adapter);
        getDATA(this, map, Constant.DASHANG_JK);
    }


    private void getDATA(Context context, HashMap<String, Object> map, String url) {
        // Ends any running refresh animation before the request is sent, not when it returns.
        listView.onRefreshComplete();
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {

                // Any status other than "200" is ignored, leaving the rows and pageNum unchanged.
                if (GsonUtil.getJsonFromKey(s, "status").equals("200")) {
                    ReadDaShangData mybean = GsonUtil.getBeanFromJson(s, ReadDaShangData.class);
                    List<ReadDaShangData.DataBean.RewardReadPoemBean> beanList = mybean.getData().getRewardReadPoem();

                    // Page 1 replaces the current rows and later pages are appended; pageNum then
                    // moves on, e.g. it becomes 2 after the first response.
                    if (pageNum == 1) {
                        adapter.setData(beanList);
                    } else {
                        adapter.addData(beanList);
                    }
                    pageNum++;
                    adapter.notifyDataSetChanged();//动态刷新
                }

            }

            // Failures are dropped silently: no toast, no retry, and pageNum stays put.
            @Override
            public void OnFailure(String error) {
            }

        });
    }

    private void initLister() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //刷新ui
                if (!HttpTools.isHasNet(DaShangLiebActivity.this)) {
                    ToastTools.showToast(DaShangLiebActivity.this, "无网络连接,请检查网络!");
                    return;
                }
                {
                    // With network, pull-down only resets pageNum to 1; this handler sends no
                    // request itself.
                    pageNum = 1;
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载更多
                if (!HttpTools.isHasNet(DaShangLiebActivity.this)) {
                    // Pull-up only warns when offline; with network it changes nothing here.
                    ToastTools.showToast(DaShangLiebActivity.this, "无网络连接,请检查网络!");
                }
            }
        });
    }

    /**
     * Messages passed to handleMsg are ignored.
     */
    @Override
    public void handleMsg(Message msg) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
        }
    }
}
