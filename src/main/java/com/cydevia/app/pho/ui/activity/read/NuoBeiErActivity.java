/*
 * Shows a pull-to-refresh, load-more list of reading entries that are fetched page by page from
 * the server. initData builds the request map for one page, and getData posts it. When the reply's
 * status is "200", getData appends the parsed entries to listbean and notifies the adapter.
 * listbean is the same list object the adapter reads, so rows change only through that shared
 * list. initView must run before the first request, because the callback uses the adapter that
 * initView creates.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.readBean.PoetryDetailsBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class NuoBeiErActivity extends AppCompatActivity {

    private List<PoetryDetailsBean.DataBean.ReadProductModelBean.ReadPoemBean> readPoem;
    private PoetryDetailsBean beanFromJson;
    private XRecyclerView mLv;
    private NuoBeiErAdapter nuoBeiErAdapter;
    private String token;
    /**
     * Page currently requested: refresh resets it to 1, and each load-more adds 1 before it sends
     * the next request.
     */
    private int p = 1;
    /**
     * This list object is handed to the adapter in initView, so it must be changed in place rather
     * than replaced, or the adapter stops seeing new rows.
     */
    private List<PoetryDetailsBean.DataBean.ReadProductModelBean.ReadPoemBean> listbean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nuo_bei_er);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
        // initView has already created nuoBeiErAdapter, which the response callback needs when it
        // appends rows.
        initData(p);
        initLister();

    }

    private void initLister() {
        mLv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing first stops earlier pages from staying above the reloaded page 1. The
                // new rows are appended later by the request callback, and the refresh indicator
                // is stopped as soon as the request has been sent.
                listbean.clear();
                p=1;
                initData(p);
                nuoBeiErAdapter.notifyDataSetChanged();
                mLv.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // After the first load p is 1, so the first load-more asks for pageNum "2", the
                // next one for "3".
                p++;
                initData(p);
                mLv.loadMoreComplete();
            }
        });
    }

    private void initData(int p) {
        // A stored token is sent only when the user is logged in; otherwise the fixed literal
        // below goes out as accessToken.
        if (SharedPrefrenceTools.getBolLogin(this)){
            token = SharedPrefrenceTools.getToken(this);
        }else{
            token="101010101010";
        }
        HashMap<String,Object> map=new HashMap<>();
        map.put("accessToken",token); // 用户登录标识
        map.put("userid","161360"); // 用户id
        map.put("id","93698"); // 阅读作品id
        map.put("pageNum",p+ ""); // 评论分页：当前页
        map.put("pageSize","8"); // 评论分页：每页大小
        getData(NuoBeiErActivity.this,map, Constant.READING_DUSHI_JK);
    }

    private void getData(final NuoBeiErActivity nuoBeiErActivity, HashMap<String,Object> map, String readingDushi) {
        RetrofitHelper.getInstance().postReturnString(readingDushi, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                String status = GsonUtil.getJsonFromKey(result, "status");
                // The status is compared as text, and any value other than "200" leaves the list
                // unchanged. An empty page appends nothing and skips the redraw.
                if (status.equals("200")) {
                    beanFromJson = GsonUtil.getBeanFromJson(result, PoetryDetailsBean.class);
                    readPoem = beanFromJson.getData().getReadProductModel().getReadPoem();

                    if (readPoem.size() > 0) {
                        listbean.addAll(readPoem);
                        nuoBeiErAdapter.notifyDataSetChanged();
                    }
                } else if (status.equals("201")) {

                }
            }

            @Override
            public void OnFailure(String result) {

            }
        });
    }

    private void initView() {
        mLv = (XRecyclerView) findViewById(R.id.level_poet_detail_lv);
        mLv.setLoadingMoreEnabled(true);
        mLv.setPullRefreshEnabled(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mLv.setLayoutManager(manager);
        nuoBeiErAdapter = new NuoBeiErAdapter(listbean, this);
        mLv.setAdapter(nuoBeiErAdapter);
    }

}
