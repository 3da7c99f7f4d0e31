/*
 * Shows a pull-to-refresh list of works fetched page by page with captiontypeId 8, along with
 * per-item praise and collect flags, and opens a search screen from the title bar. initView
 * chooses the token and user id, from stored login data or fixed fallbacks, and binds the adapter;
 * initData sends the first request when a network is present. Replies with code 236 set or append
 * pages while tag counts pages, and code-240 replies do the same for search results using
 * search_tag. Without search text, pulling down reloads page 1 and pulling up requests the page
 * held in tag.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.HistoryAdapter;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class HistoryListActivity extends BaseAty implements View.OnClickListener {
    private PullToRefreshListView listView;
    private HistoryAdapter hisAdapter;
    private List<NewWorksBean> list;
    private ImageView btn_back;
    private ImageView history_search;
    private String json;
    private Integer userId;
    private String accessToken;
    /**
     * Next page to request; at 1 the next reply replaces the list, and it grows after each reply
     * up to the cap checked in handleMsg.
     */
    private int tag = 1;
    private List<BooleanBean> listIsPraise;
    private List<BooleanBean> listIsCollect;
    /**
     * Page counter for search replies (code 240), handled like tag but without a cap.
     */
    private int search_tag = 1;
    private String search_txt;
    private ImageView search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Android M the light status bar flag gives dark status icons; older versions get a
        // gray bar colour instead. The bar colour is set once more after setContentView below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else{
            UltimateBar ultimateBar = new UltimateBar(this);
            ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        setContentView(R.layout.historylist);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
        initListner();
        initData();
    }

    private void initListner() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (HttpTools.isHasNet(HistoryListActivity.this) == false) {
                    ToastTools.showToast(HistoryListActivity.this, "无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                    return;
                } else {

                    // When search text is set, pulling down only resets search_tag and sends no
                    // request from here.
                    if (search_txt == null) {
                        tag = 1;
                        askData(tag);
                    } else {
                        search_tag = 1;
                    }
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d("History", "sdsd");
                if (HttpTools.isHasNet(HistoryListActivity.this) == false) {
                    ToastTools.showToast(HistoryListActivity.this, "无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                    return;
                } else {
                    // Pulling up passes the current tag, which handleMsg has already advanced past
                    // the last loaded page.
                    if (search_txt == null) {
                        askData(tag);
                    }
                }
            }
        });
    }

    private void initData() {
        // Without a network no first request is sent; a later pull can still load the list.
        if (HttpTools.isHasNet(this) == false) {
            ToastTools.showToast(this, "无网络连接,请检查网络!");
            return;
        }
        askData(tag);
    }

    private void askData(int tag) {
        Map<String, String> params2 = new HashMap<String, String>();
        // Every list request sends captiontypeId 8, page tag and the user id chosen in initView.
        params2.put("captiontypeId", "8");
        params2.put("accessToken", accessToken);
        params2.put("pageNum", tag + "");
        params2.put("Id", userId + "");
        // Request code 236 is the value handleMsg matches against msg.what.
        getData("POST", 236, Constant.URL_NEW_CATEGORY, params2);
    }

    private void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.re_listview);
        listView.setMode(PullToRefreshBase.Mode.BOTH);// 上拉加载下拉刷新
        listView.getLoadingLayoutProxy(true, true).setPullLabel("");// 刚下拉时，显示的提示
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");// 刷新时
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel("");// 下来达到一定距离时，显示的提示
        btn_back = (ImageView) findViewById(R.id.imgReturn);
        TextView tv_title = (TextView) findViewById(R.id.textTitle);
        tv_title.setText("优秀诗作榜·总榜");
        history_search = (ImageView) findViewById(R.id.txtMessage);
        history_search.setVisibility(View.VISIBLE);
        history_search.setOnClickListener(this);
        history_search.setBackgroundResource(R.drawable.shousuo_imgs);
        btn_back.setOnClickListener(this);
        // Logged-in users send their token and the user id parsed from stored login data;
        // otherwise a fixed token and a fixed user id are sent.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            accessToken = SharedPrefrenceTools.getToken(this);
            String loginData = SharedPrefrenceTools.getLoginData(this);
            userId = JsonTools.otherUserInfor(HistoryListActivity.this, loginData).getUserId();
        } else {
            accessToken = "101010101010";
            userId = 27129;
        }
        // list and both flag lists are still null here; handleMsg supplies them later through
        // setData.
        hisAdapter = new HistoryAdapter(HistoryListActivity.this, list, listView, listIsCollect, listIsPraise);
        listView.setAdapter(hisAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            case R.id.txtMessage:
                Intent intent = new Intent(HistoryListActivity.this, SearchPeomAty.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void handleMsg(Message msg) {
        // Each reply gives three parallel results parsed from the same JSON: the works plus their
        // praise and collect flags.
        if (msg.what == 236) {
            json = msg.getData().getString("json");
            list = JsonTools.getNewCategory(HistoryListActivity.this, json);
            listIsPraise = JsonTools.getBooleanValue("listpraisr", json);
            listIsCollect = JsonTools.getBooleanValue("listw", json);
            // Trace of the cap: page 1's reply sets the list and makes tag 2; each reply while tag
            // is between 2 and 20 is appended and advances it, so page 20's reply leaves tag at
            // 21; the reply to the page-21 request only shows a toast and is not appended, so at
            // most 20 pages are shown.
            if(tag==1){
                hisAdapter.setData(list, listIsPraise, listIsCollect);
                tag++;
            } else {
                if (!TextUtils.isEmpty(json)) {
                    if (tag <= 20) {
                        tag++;
                        hisAdapter.addData(list, listIsPraise, listIsCollect);
                    } else {
                        ToastTools.showToast(HistoryListActivity.this, "只展示一千条");
                    }
                } else {
                    ToastTools.showToast(HistoryListActivity.this, "作品已经加载完了");
                }
            }
        }
        // Stops the spinner for every message, whatever its request code.
        listView.onRefreshComplete();
        // Search replies follow the same replace-then-append pattern with search_tag, read praise
        // flags under the listpra key instead, and have no page cap.
        if (msg.what == 240) {
            json = msg.getData().getString("json");
            list = JsonTools.getSearchCategory(HistoryListActivity.this, json);
            listIsPraise = JsonTools.getBooleanValue("listpra", json);
            listIsCollect = JsonTools.getBooleanValue("listw", json);
            if (search_tag == 1) {
                hisAdapter.setData(list, listIsPraise, listIsCollect);
                search_tag++;
            } else {
                if (!TextUtils.isEmpty(json)) {
                    search_tag++;
                    hisAdapter.addData(list, listIsPraise, listIsCollect);
                } else {
                    ToastTools.showToast(HistoryListActivity.this, "作品已经加载完了");
                }
            }
        }
    }

}
