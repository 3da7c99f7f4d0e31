/*
 * Loads a paged list of entries for the id passed in the "imgid" extra and shows it in a
 * pull-to-refresh list. Setup in onCreate shows a progress dialog and builds an empty-state view,
 * then initView binds the views, attaches the adapter and listener and issues the first request.
 * Each askData call posts id, pageNum and token. A successful reply either resets the adapter
 * (page 1) or appends to it, and then pageNum is incremented. Pull-down sets pageNum back to 1
 * before requesting; pull-up requests whatever page pageNum currently holds.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.Yp_FenxiangListAdp;
import com.cydevia.app.pho.ui.beans.YPFenxiangBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;
import org.zackratos.ultimatebar.UltimateBar;

public class Yipin_FenxiangAty extends Activity implements View.OnClickListener {
    private ImageView imgReturn;
    private PullToRefreshListView listView;
    private View kong;
    private TextView textTitle;
    /**
     * Initial, empty data given to the adapter; later pages go through the adapter's setData and
     * addData.
     */
    private List<YPFenxiangBean.DataBean.ListPoetryShowBean> list=new ArrayList<>();
    private Yp_FenxiangListAdp adapter;
    private String imgid;
    /**
     * Page number sent with the next request; only a 200 reply moves it forward.
     */
    private int pageNum=1;
    private String accessToken="101010101010";
    private Dialog dia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zuopin_dianzan);
        UltimateBar bar=new UltimateBar(this);
        bar.setColorBar(ContextCompat.getColor(this,R.color.biaotilv));
        imgid=getIntent().getStringExtra("imgid");
        Log.w("id","id"+imgid);
        // Shown before any data is requested and closed by the first success or error callback.
        dia = DialogFactoryTools.createProDialog(this, "正在加载...");
        dia.show();
        // Created without a parent; the list uses it as its empty view only from the first
        // successful reply onward.
        kong = LayoutInflater.from(this).inflate(R.layout.kong_view, null);
        TextView textView = (TextView) kong.findViewById(R.id.kong_tv);
        textView.setBackgroundResource(R.drawable.bg_nodata);
        initView();
    }

    private void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.list);
        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("收藏");
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setVisibility(View.VISIBLE);
        imgReturn.setOnClickListener(this);

        adapter=new Yp_FenxiangListAdp(this,list);
        listView.setAdapter(adapter);

        // Both pull directions are enabled; the empty labels leave the loading header and footer
        // without text.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(true, true).setPullLabel("");
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel("");


        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No network: the refresh state is cleared right away and no request is made, so
                // pageNum keeps its value.
                if (!HttpTools.isHasNet(Yipin_FenxiangAty.this)) {
                    ToastTools.showToast(Yipin_FenxiangAty.this, "无网络连接,请检查网络!");
                    refreshView.onRefreshComplete();
                    return;
                }
                pageNum=1;
                askData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(Yipin_FenxiangAty.this)) {
                    ToastTools.showToast(Yipin_FenxiangAty.this, "无网络连接,请检查网络!");
                    refreshView.onRefreshComplete();
                    return;
                }
                // No reset here, since after each success pageNum already names the following
                // page.
                askData();
            }
        });
        askData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgReturn) {
            finish();
        }
    }
    /**
     * Called from initView and both pull handlers; the callback runs later, so the page sent is
     * the value pageNum holds at this moment.
     */
    private void askData() {
        RequestParams rp=new RequestParams(Constant.YP_FENXIANG_LIST);
        rp.addBodyParameter("id",imgid);
        rp.addBodyParameter("pageNum",pageNum+"");
        rp.addBodyParameter("accessToken", accessToken);
        x.http().post(rp, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.w("result","result"+result);
                dia.dismiss();
                listView.setEmptyView(kong);
                int status = JsonTools.intStatus(Yipin_FenxiangAty.this, result);
                if (status == 200) {
                    YPFenxiangBean fenxiangBean = GsonUtil.getBeanFromJson(result, YPFenxiangBean.class);
                    List<YPFenxiangBean.DataBean.ListPoetryShowBean> listPoetryShow = fenxiangBean.getData().getListPoetryShow();
                    listView.onRefreshComplete();
                    // Example: pageNum 1 gives setData and then pageNum 2; a pull-up sends 2,
                    // appends and leaves 3; a pull-down sets 1 again and replaces the data.
                    if (pageNum==1) {
                        adapter.setData(listPoetryShow);
                    } else {
                        adapter.addData(listPoetryShow);
                    }
                    pageNum++;
                } else {
                    ToastTools.showToast(Yipin_FenxiangAty.this, "数据失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastTools.showToast(Yipin_FenxiangAty.this, "链接失败");
                dia.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            // Runs after success, error or cancellation alike, so the pull indicator is cleared on
            // every outcome.
            @Override
            public void onFinished() {
                listView.onRefreshComplete();
            }

            // false tells xUtils not to take a cached result instead of the network reply.
            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }
}
