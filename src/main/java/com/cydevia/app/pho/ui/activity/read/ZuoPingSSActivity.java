/*
 * Shows search results for the text passed in the "title" extra, in a pull-to-refresh list that
 * supports both pull-down reload and pull-up paging. Each request posts a page number and the
 * search text, and the response is merged into one list. That list is shared with the adapter and
 * with the item-click handler. The field search_tag holds the current page: pull-down resets it to
 * 1, pull-up advances it, and a failed request rolls it back. Tapping a row opens a detail screen
 * chosen by the concrete type of that result.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.AppManager;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.activity.Gelv.utils.CheckUtilKt;
import com.cydevia.app.pho.ui.activity.HistoryWorkActivity;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.activity.gudaishiren.Xiangqing_GuDaiActivity;
import com.cydevia.app.pho.ui.activity.gudaishiren.waiguoshiren.WgjianjieActivity;
import com.cydevia.app.pho.ui.activity.zhongguoxinshi.XiangQingTwoActivity;
import com.cydevia.app.pho.ui.adapter.SearchAdapter;
import com.cydevia.app.pho.ui.beans.ChinesePoemInfo;
import com.cydevia.app.pho.ui.beans.ChinesePoetInfo;
import com.cydevia.app.pho.ui.beans.ForeignPoemInfo;
import com.cydevia.app.pho.ui.beans.ForeignPoetInfo;
import com.cydevia.app.pho.ui.beans.ISearchResultInfo;
import com.cydevia.app.pho.ui.beans.SearchPoemsResponse;
import com.cydevia.app.pho.ui.beans.UserPoemInfo;
import com.cydevia.app.pho.ui.beans.UserPoetInfo;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class ZuoPingSSActivity extends BaseAty implements View.OnClickListener {

    private PullToRefreshListView mLv;
    // 适配器
    private SearchAdapter hisAdapter;
    private ProgressDialog dialog;
    /**
     * Page number of the last requested page. It starts at 1, so the first load from initView asks
     * for page 1.
     */
    private int search_tag = 1;
    private String mSearchStr;
    private View kong;
    /**
     * The same instance is handed to the adapter and read by the item-click handler, so it is
     * mutated in place and never replaced.
     */
    private List<ISearchResultInfo> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuo_ping_ss);
        new AppManager().addActivity(this);
        UltimateBar bar = new UltimateBar(this);
        bar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        // Requests dark status-bar icons so they stay readable over the coloured bar set just
        // above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mSearchStr = getIntent().getStringExtra("title");
        initView();
        initLisenter();

    }

    private void initLisenter() {
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(ZuoPingSSActivity.this)) {
                    // The refresh must be completed before returning, or the pull indicator would
                    // keep spinning with no request behind it.
                    mLv.onRefreshComplete();
                    ToastTools.showToast(ZuoPingSSActivity.this, "无网络连接,请检查网络!");
                    return;
                }
                // Pull-down always reloads from page 1, which makes the success handler clear the
                // list.
                search_tag = 1;
                askDataSearch(search_tag, mSearchStr);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(ZuoPingSSActivity.this)) {
                    mLv.onRefreshComplete();
                    ToastTools.showToast(ZuoPingSSActivity.this, "无网络连接,请检查网络!");
                    return;
                }
                // The page counter grows before the request and is rolled back if the request
                // fails, so a failed pull-up retries that page on the next try.
                search_tag++;
                askDataSearch(search_tag, mSearchStr);
            }

        });
    }

    /**
     * A single entry point for both the initial load and the refresh callbacks.
     */
    private void askDataSearch(int page, String searchStr) {
        searchPoems(page, searchStr);
    }

    /**
     * Posts the search and merges the results into the shared list backing the adapter. On failure
     * the refresh indicator and dialog are completed and the page counter is restored.
     */
    private void searchPoems(final int page, final String searchStr) {
        Map<String, Object> params = new HashMap<>();
        // Fixed page size of 50 per request.
        params.put("size", 50);
        params.put("page", page);
        params.put("name", searchStr);
        RetrofitHelper.getInstance().post("http://api.example:8090/search/select", params, new ICallBack<SearchPoemsResponse>() {
            @Override
            public void OnSuccess(SearchPoemsResponse response) {
                if (response.getStatus() == 200) {
                    // The empty view is attached only after a successful response, so "no results"
                    // is not shown while the first request is still pending.
                    mLv.setEmptyView(kong);
                    dialog.dismiss();
                    mLv.onRefreshComplete();
                    // Only page 1 rebuilds the list, from the two and three groups. For later
                    // pages those groups are ignored and only matching user poems are appended.
                    if (page == 1) {
                        list.clear();
                        if (response.getData().getTwo() != null && response.getData().getTwo().size() > 0) {
                            list.addAll(response.getData().getTwo());
                        }
                        if (response.getData().getThree() != null && response.getData().getThree().size() > 0) {
                            list.addAll(response.getData().getThree());
                        }
                    }

                    // user poems match on their first line, cleaned to Chinese characters only
                    if (response.getData().getOne() != null) {
                        for (UserPoemInfo info : response.getData().getOne()) {
                            String[] strs = info.getContent().split("\n");
                            // Content with no newline splits into a single piece and is skipped.
                            // Only multi-line content has its first line checked.
                            if(strs.length > 1) {
                                String content =CheckUtilKt.clearNotChinese(strs[0]);
                                // The cleaned first line becomes the displayed title. For example,
                                // with search "月" and a first line "明月 光!", the cleaned text keeps
                                // only Chinese characters, still contains "月", and is added.
                                if (content.contains(searchStr)) {
                                    info.setTitleStr(content);
                                    list.add(info);
                                }
                            }
                        }
                    }
                    hisAdapter.setInputStr(searchStr);
                    hisAdapter.setData(list);
                    // Later pages reuse the adapter already set and rely on setData to refresh it.
                    if (page == 1) {
                        mLv.setAdapter(hisAdapter);
                    }
                } else {
                    // A status other than 200 shows the server message and ends the refresh, and
                    // the list keeps its current contents.
                    dialog.dismiss();
                    mLv.onRefreshComplete();
                    ToastTools.showToast(ZuoPingSSActivity.this, response.getMsg());
                }
            }

            @Override
            public void OnFailure(String error) {
                dialog.dismiss();
                mLv.onRefreshComplete();
                // Rolls back only if no other refresh has changed the counter since this request.
                // For example, a pull-up from 2 to 3 that fails sets the counter back to 2. A
                // page-1 failure or a counter already reset by pull-down is left alone.
                if (page > 1 && search_tag == page) {
                    search_tag = page - 1;
                }
                ToastTools.showToast(ZuoPingSSActivity.this, error);
            }
        });
    }

    private void initView() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("搜索中...");
        TextView title = (TextView) findViewById(R.id.textTitle);
        if (!TextUtils.isEmpty(mSearchStr)) {
            title.setText(mSearchStr);
        }
        ((ImageView) findViewById(R.id.imgReturn)).setOnClickListener(this);
        mLv = (PullToRefreshListView) findViewById(R.id.search_peom_aty_pl);
        // BOTH enables pull-down and pull-up, which drive the two callbacks in initLisenter.
        mLv.setMode(PullToRefreshBase.Mode.BOTH);
        mLv.getLoadingLayoutProxy(true, true).setPullLabel("");// 刚下拉时，显示的提示
        mLv.getLoadingLayoutProxy(true, true).setRefreshingLabel("");// 刷新时
        mLv.getLoadingLayoutProxy(true, true).setReleaseLabel("");// 下来达到一定距离时，显示的提示
        // Inflated once and attached as the list's empty view on the first successful response.
        kong = LayoutInflater.from(this).inflate(R.layout.kong_view, null);
        TextView t = (TextView) kong.findViewById(R.id.kong_tv);
        t.setText("暂无符合查询条件的诗歌");
        // Built around the shared list, so adding to list and calling setData updates what is
        // displayed.
        hisAdapter = new SearchAdapter(this, list);

        mLv.setAdapter(hisAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The pull-to-refresh list counts its header row in the position, so position 1
                // maps to index 0 of the list.
                ISearchResultInfo info = list.get(position - 1);
                Intent i = null;
                if (info instanceof UserPoemInfo) {
                    i = new Intent(ZuoPingSSActivity.this, HistoryWorkActivity.class);
                    i.putExtra("id", ((UserPoemInfo) info).getId());
                } else if (info instanceof ChinesePoemInfo) {
                    i = new Intent(ZuoPingSSActivity.this, XiangQingTwoActivity.class);
                    i.putExtra("id", ((ChinesePoemInfo) info).getId());
                } else if (info instanceof ForeignPoemInfo) {
                    i = new Intent(ZuoPingSSActivity.this, WgjianjieActivity.class);
                    // Foreign poems and foreign poets open the same screen with the same "shiid"
                    // key. Only the poem case adds the "selected_poems" flag.
                    i.putExtra("shiid", ((ForeignPoemInfo) info).getForeignid());
                    i.putExtra("selected_poems", true);
                } else if (info instanceof UserPoetInfo) {
                    i = new Intent(ZuoPingSSActivity.this, OtherPersonInforAty.class);
                    i.putExtra("userId", ((UserPoetInfo) info).getUserID());
                } else if (info instanceof ChinesePoetInfo) {
                    i = new Intent(ZuoPingSSActivity.this, Xiangqing_GuDaiActivity.class);
                    i.putExtra("name", ((ChinesePoetInfo) info).getName());
                } else if (info instanceof ForeignPoetInfo) {
                    i = new Intent(ZuoPingSSActivity.this, WgjianjieActivity.class);
                    i.putExtra("shiid", ((ForeignPoetInfo) info).getId());
                }

                // A result of any other type matches no branch and the tap does nothing.
                if (i != null) {
                    startActivity(i);
                }
            }
        });

        // Without a search extra nothing is requested until the user pulls the list.
        if (mSearchStr != null) {
            askDataSearch(search_tag, mSearchStr);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Required by the base class. This screen does nothing with messages.
     */
    @Override
    public void handleMsg(Message msg) {

    }
}
