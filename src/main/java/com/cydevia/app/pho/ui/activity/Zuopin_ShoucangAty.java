/*
 * Shows a paged, pull-to-refresh list of users fetched from Constant.URL_ZUOPINSHOUCANG for one
 * image, whose id arrives as the string extra "imgid". onCreate shows a loading dialog, inflates a
 * no-data view and lets initView make the first request. Pull-down resets pageNum to 1 and pull-up
 * requests the current pageNum. Each status-200 response replaces or appends adapter rows, then
 * advances pageNum; no page size is posted, only id, pageNum and the access token. The refresh
 * indicator is ended in onFinished, which xUtils calls after success, error or cancellation.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.Zuopin_DianzanAdp;
import com.cydevia.app.pho.ui.beans.ZuopinDianzanBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;
import org.zackratos.ultimatebar.UltimateBar;

/**
 * 作品收藏
 */
public class Zuopin_ShoucangAty extends Activity implements View.OnClickListener {

    private ImageView imgReturn;
    private TextView textTitle;
    private Dialog dia;
    private View kong;
    private PullToRefreshListView listView;
    private Zuopin_DianzanAdp adapter;
    /**
     * Kept as the string taken from the intent and posted as-is, unlike the int ids in the sibling
     * screens.
     */
    private String imgid;

    /**
     * Replaced by each parsed page in onSuccess, so after the first success it holds just the
     * latest page.
     */
    private List<ZuopinDianzanBean> list = new ArrayList<ZuopinDianzanBean>();
    /**
     * Advanced only after a status-200 response; failures leave it unchanged so the same page is
     * retried.
     */
    private int pageNum = 1;
    private String accessToken = "101010101010";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zuopin_dianzan);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        // Read as a string extra, so a missing "imgid" leaves this field null.
        imgid=getIntent().getStringExtra("imgid");
        Log.w("id","id"+imgid);
        dia= DialogFactoryTools.createProDialog(this,"正在加载...");
        dia.show();
        // Inflated with no parent and attached later through setEmptyView in onSuccess.
        kong = LayoutInflater.from(this).inflate(R.layout.kong_view, null);
        TextView kongTv=(TextView)kong.findViewById(R.id.kong_tv);
        kongTv.setBackgroundResource(R.drawable.bg_nodata);
        initView();
        listonclick();
    }

    private void initView() {
        listView=(PullToRefreshListView)findViewById(R.id.list);
        textTitle=(TextView)findViewById(R.id.textTitle);
        textTitle.setText("收藏");
        imgReturn=(ImageView)findViewById(R.id.imgReturn);
        imgReturn.setVisibility(View.VISIBLE);
        imgReturn.setOnClickListener(this);

        adapter=new Zuopin_DianzanAdp(this,list);
        listView.setAdapter(adapter);
        // Pull-down reloads from page 1 and pull-up loads the next page; blank labels hide the
        // loading captions.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(true, true).setPullLabel("");
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel("");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // onRefreshComplete is still needed on this early return, since no request runs
                // and onFinished will not end the refresh.
                if (!HttpTools.isHasNet(Zuopin_ShoucangAty.this)) {
                    ToastTools.showToast(Zuopin_ShoucangAty.this, "无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                    return;
                }
                // Resetting the page makes the response replace the shown rows rather than append.
                pageNum = 1;
                askData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                if (!HttpTools.isHasNet(Zuopin_ShoucangAty.this)) {
                    ToastTools.showToast(Zuopin_ShoucangAty.this, "无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                    return;
                }
                askData();
            }
        });
        // First request for page 1, made without the network check used by the pull handlers.
        askData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgReturn:
                finish();
                break;
        }
    }

    private void askData() {
        RequestParams params=new RequestParams(Constant.URL_ZUOPINSHOUCANG);
        params.addBodyParameter("id", imgid);
        params.addBodyParameter("pageNum",""+pageNum);
        params.addBodyParameter("accessToken",accessToken);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.w("result","result"+s);
                dia.dismiss();
                // Set on every response, so the no-data view can appear only after the server has
                // answered once.
                listView.setEmptyView(kong);
                int status = JsonTools.intStatus(Zuopin_ShoucangAty.this, s);
                if (status==200){
                    list=JsonTools.getZuopinShoucang(s);

                    listView.onRefreshComplete();

                    // pageNum is read before the increment. The first load sends 1 and calls
                    // setData, then pageNum becomes 2; a pull-up sends 2, calls addData, and
                    // pageNum becomes 3.
                    if (pageNum==1){
                        adapter.setData(list);
                    }else {
                        adapter.addData(list);
                    }
                    pageNum++;
                }else {
                    // No onRefreshComplete here, because onFinished ends the refresh for this
                    // branch too.
                    ToastTools.showToast(Zuopin_ShoucangAty.this,"数据失败");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The refresh is ended by onFinished, which runs after this error handler.
                ToastTools.showToast(Zuopin_ShoucangAty.this,"链接失败");
                dia.dismiss();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Ends the refresh for every outcome, covering the non-200 and onError branches
                // that do not call it themselves.
                listView.onRefreshComplete();
            }

            @Override
            public boolean onCache(String s) {
                return false;
            }
        });
    }

    private void listonclick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list-view position is one higher than the adapter index, so position 1 maps
                // to item 0.
                ZuopinDianzanBean bean = adapter.getItem(i - 1);
                Intent intent = new Intent(Zuopin_ShoucangAty.this, OtherPersonInforAty.class);
                intent.putExtra("userId",bean.getUserid());
                intent.putExtra("name",bean.getName());
                startActivity(intent);
            }
        });
    }
}
