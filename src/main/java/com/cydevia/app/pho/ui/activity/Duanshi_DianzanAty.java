/*
 * Shows a pull-to-refresh list of ZuopinDianzanBean entries for the item id passed in the "zid"
 * extra, fetched twenty at a time from Constant.URL_DUANSHIDIANZAN. onCreate shows a loading
 * dialog and then calls initView. initView wires the list and sends the first askData request, and
 * listonclick makes each row open OtherPersonInforAty. The shared pageNum field drives paging:
 * pull-down resets it to 1, pull-up keeps it, and each 200 response advances it by one. Every
 * response or error dismisses the dialog and ends the list's refresh header.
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

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;
import org.zackratos.ultimatebar.UltimateBar;

public class Duanshi_DianzanAty extends Activity implements View.OnClickListener
{
    private PullToRefreshListView listView;
    private ImageView imgReturn;
    private TextView textTitle;
    private ProgressDialog dialog;
    private List<ZuopinDianzanBean> list = new ArrayList<>();
    private Zuopin_DianzanAdp adapter;
    /**
     * Next page to request, starting at 1. It only advances after a 200 response, so after a
     * failed page the next pull-up asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * Item id from the "zid" extra. A missing extra gives 0, which is still sent as the request
     * id.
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

        // Fixed access token sent in every request body from this screen.
        accessToken = "101010101010";
        ZPid = getIntent().getIntExtra("zid",0);
        Log.w("id" ,"id"+ZPid );
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载...");
        // Being cancelable lets the user close the dialog early. The later dismiss calls in the
        // callbacks then have nothing to hide.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Shown before initView so that the first request, which starts inside initView, is
        // covered by the dialog.
        dialog.show();
        initView();
        listonclick();
    }
    private void initView()
    {
        listView = (PullToRefreshListView) findViewById(R.id.list);
        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("点赞");
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setVisibility(View.VISIBLE);
        imgReturn.setOnClickListener(this);
        adapter = new Zuopin_DianzanAdp(Duanshi_DianzanAty.this,list);
        listView.setAdapter(adapter);
        // Mode BOTH turns on both gestures: pull-down reloads from page 1 and pull-up fetches the
        // next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Passing (true, true) addresses both the header and the footer loading layouts, so all
        // three labels are blanked at both ends.
        listView.getLoadingLayoutProxy(true, true).setPullLabel("");
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel("");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Even when no request is sent, onRefreshComplete has to be called, or the header
                // would stay in its refreshing state.
                if(!HttpTools.isHasNet(Duanshi_DianzanAty.this))
                {
                    ToastTools.showToast(Duanshi_DianzanAty.this,"无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                    return;
                }
                // Resetting to 1 makes the response replace the adapter's data instead of
                // appending to it.
                pageNum = 1;
                askData();
            }
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                if(!HttpTools.isHasNet(Duanshi_DianzanAty.this))
                {
                    ToastTools.showToast(Duanshi_DianzanAty.this,"无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                    return;
                }
                // Keeps pageNum as it is. For example, after pages 1 and 2 have loaded, pageNum is
                // 3 and this request asks for items 41 to 60.
                askData();
            }
        });
        // First load. It runs once the adapter and the listeners are in place.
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
     * Builds a JSON object with id, pageNum, pageSize and accessToken, all as strings, and posts
     * it. The callback then either fills the list or shows a failure toast.
     */
    private void askData()
    {
        try
        {
            JSONObject obj = new JSONObject();
            obj.put("id",""+ZPid);
            obj.put("pageNum",""+pageNum);
            obj.put("pageSize","20");
            obj.put("accessToken",accessToken);
            RequestParams params = new RequestParams(Constant.URL_DUANSHIDIANZAN);
            // With JSON content turned on, the string given to setBodyContent is sent as the raw
            // request body rather than as form fields.
            params.setAsJsonContent(true);
            params.setBodyContent(obj.toString());
            x.http().post(params, new Callback.CacheCallback<String>()
            {
                @Override
                public void onSuccess(String result)
                {
                    dialog.dismiss();
                    // JsonTools.intStatus pulls the status code out of the response. Only 200 is
                    // treated as data.
                    if(JsonTools.intStatus(Duanshi_DianzanAty.this,result)==200)
                    {
                        list = JsonTools.getZuopinDianZan(result);
                        // The error and non-200 paths also complete the refresh header.
                        listView.onRefreshComplete();
                        // Example: on the first load pageNum is 1, so the parsed items replace the
                        // adapter data and pageNum becomes 2. A pull-up then appends page 2 and
                        // moves pageNum to 3.
                        if(pageNum==1)
                        {
                            adapter.setData(list);
                        }else
                        {
                            adapter.addData(list);
                        }
                        pageNum++;
                    }else
                    {
                        ToastTools.showToast(Duanshi_DianzanAty.this,"数据失败");
                        listView.onRefreshComplete();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback)
                {
                    // Any transport failure gets the same cleanup as the non-200 path, and pageNum
                    // is left unchanged.
                    ToastTools.showToast(Duanshi_DianzanAty.this,"链接失败");
                    dialog.dismiss();
                    listView.onRefreshComplete();
                }

                @Override
                public void onCancelled(CancelledException cex)
                {

                }
                @Override
                public void onFinished()
                {

                }
                @Override
                public boolean onCache(String result)
                {
                    // Returning false means a cached body is not taken in place of the network
                    // response.
                    return false;
                }
            });
        } catch (JSONException e)
        {
            // The keys are literals and the values are strings, so put is not expected to throw
            // here. The catch only prints the trace.
            e.printStackTrace();
        }
    }
    private void listonclick()
    {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                ZuopinDianzanBean bean;
                // The tap position counts the pull-to-refresh header row ahead of the adapter
                // items, so subtracting one gives the adapter index.
                bean = adapter.getItem(position-1);
                //跳转到个人信息
                Intent intentother = new Intent(Duanshi_DianzanAty.this, OtherPersonInforAty.class);
                // Passes the tapped entry's user id and name as the "userId" and "name" extras.
                intentother.putExtra("userId",bean.getUserid());
                intentother.putExtra("name",bean.getName());
                startActivity(intentother);
            }
        });
    }
}
