/*
 * Shows a pull-to-refresh list of ZuopinDianzanBean entries for the id in the "zid" extra, titled
 * "分享". It uses the same layout and adapter class as the like list. Rows are requested twenty per
 * page from Constant.URL_ZUOPINFENXIANG as form body parameters and parsed with
 * JsonTools.getZuopinShoucang. onCreate shows a loading dialog before initView sends the first
 * request. The pageNum field is reset by pull-down, reused by pull-up and advanced only after a
 * 200 response. Tapping a row opens OtherPersonInforAty for that row's user.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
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
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;
import org.zackratos.ultimatebar.UltimateBar;

public class Duanshi_FenxiangAty extends Activity implements View.OnClickListener
{
    private PullToRefreshListView listView;
    private ImageView imgReturn;
    private TextView textTitle;
    private ProgressDialog dialog;
    private List<ZuopinDianzanBean> list = new ArrayList<>();
    private Zuopin_DianzanAdp adapter;
    /**
     * Page to request next. Page 1 replaces the adapter data and any higher page appends to it.
     */
    private int pageNum = 1;
    /**
     * Defaults to 0 when the "zid" extra is absent. The 0 is still sent as the "id" parameter.
     */
    private int ZPid;
    private String accessToken;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zuopin_dianzan);
       //通知栏工具
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.biaotilv));

        // The same fixed token is sent with every request from this screen.
        accessToken = "101010101010";
        ZPid = getIntent().getIntExtra("zid",0);
        Log.w("id" ,"id"+ZPid );
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载...");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is visible before initView starts the first request. The callbacks dismiss it
        // when the request succeeds or fails.
        dialog.show();
        initView();
        listonclick();
    }
    private void initView()
    {
        listView = (PullToRefreshListView) findViewById(R.id.list);
        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("分享");
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setVisibility(View.VISIBLE);
        imgReturn.setOnClickListener(this);
        adapter = new Zuopin_DianzanAdp(Duanshi_FenxiangAty.this,list);
        listView.setAdapter(adapter);
        // Both ends can be pulled. The start end reloads and the end end pages forward.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(true, true).setPullLabel("");
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel("");
        //list下拉刷新
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // No request is made offline. The header still has to be released with
                // onRefreshComplete, or it keeps spinning.
                if(!HttpTools.isHasNet(Duanshi_FenxiangAty.this))
                {
                    ToastTools.showToast(Duanshi_FenxiangAty.this,"无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                    return;
                }
                // Going back to page 1 makes the success handler call setData instead of addData.
                pageNum = 1;
                askData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                if(!HttpTools.isHasNet(Duanshi_FenxiangAty.this))
                {
                    ToastTools.showToast(Duanshi_FenxiangAty.this,"无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                    return;
                }
                // pageNum is not changed here. The last successful response already moved it to
                // the page that follows.
                askData();
            }
        });
        // Initial load, made after the listener is set so the first page arrives with the adapter
        // attached.
        askData();
    }
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.imgReturn:
                finish();
                break;
        }
    }
    /**
     * Sends the query as form body parameters rather than a JSON body. The fields are id, pageNum,
     * pageSize "20" and accessToken.
     */
    private void askData()
    {
        RequestParams params = new RequestParams(Constant.URL_ZUOPINFENXIANG);
        params.addBodyParameter("id",""+ZPid);
        params.addBodyParameter("pageNum",""+pageNum);
        params.addBodyParameter("pageSize","20");
        params.addBodyParameter("accessToken",accessToken);
        x.http().post(params, new Callback.CommonCallback<String>()
                {
                    @Override
                    public void onSuccess(String result) {
                        dialog.dismiss();
                        // Only a status of 200 from JsonTools.intStatus counts as success. Any
                        // other value shows the failure toast.
                        if (JsonTools.intStatus(Duanshi_FenxiangAty.this, result) == 200) {
                            list = JsonTools.getZuopinShoucang(result);
                            // The error and non-200 paths also complete the refresh header.
                            listView.onRefreshComplete();
                            // Example: the first response arrives with pageNum 1 and fills the
                            // list, and pageNum becomes 2. The next pull-up appends rows 21 to 40
                            // and sets pageNum to 3.
                            if (pageNum == 1) {
                                adapter.setData(list);
                            } else {
                                adapter.addData(list);
                            }
                            pageNum++;

                        } else {
                            listView.onRefreshComplete();
                            ToastTools.showToast(Duanshi_FenxiangAty.this, "数据失败");
                        }
                    }

                    // The connection-failure toast is shown, and both the dialog and the refresh
                    // header are released. The page counter stays where it was.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ToastTools.showToast(Duanshi_FenxiangAty.this, "链接失败");
                        dialog.dismiss();
                        listView.onRefreshComplete();

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    // The cleanup is done in onSuccess and onError, so nothing is left for
                    // onFinished to do.
                    @Override
                    public void onFinished() {

                    }
                }
        );
    }
    private void listonclick()
    {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                ZuopinDianzanBean bean;
                // The pull-to-refresh list reports positions that include its header row, so one
                // is subtracted to reach the adapter item.
                bean = adapter.getItem(position-1);
                //跳转到个人信息
                Intent intentother = new Intent(Duanshi_FenxiangAty.this, OtherPersonInforAty.class);
                // The profile screen receives the row's user id and name under the "userId" and
                // "name" keys.
                intentother.putExtra("userId",bean.getUserid());
                intentother.putExtra("name",bean.getName());
                startActivity(intentother);
            }
        });
    }
}
