/*
 * Shows a refreshable XRecyclerView of DuGuoDeShiBean.DataBean entries, titled "读过的诗", for the
 * user id passed in the "tag" extra. onCreate colours the status bar and calls initView, which
 * reads the extras, shows a loading dialog and builds the adapter. onCreate then calls initData
 * with page 1. initData builds a request map with a token, and getDATAYS posts it through
 * RetrofitHelper to Constant.DUGUO_SHI, fifteen rows per page. The callback compares the pageNum
 * field to decide whether the page replaces or extends the adapter data.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.DuGuoShiAdapter;
import com.cydevia.app.pho.ui.beans.DuGuoDeShiBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class Duguo_shi_Activity extends AppCompatActivity implements View.OnClickListener  {

    /**
     * Shared between the refresh listener and the response callback. The callback reads this
     * field, not initData's same-named parameter.
     */
    private int pageNum = 1;
    private DuGuoShiAdapter duGuoShiAdapter;
    private LinearLayoutManager linearLayoutManager;
    private Dialog dialog;
    private String token;
    /**
     * Created in initView and given to the DuGuoShiAdapter constructor. onRefresh and the page-1
     * response clear it.
     */
    private List<DuGuoDeShiBean.DataBean> listInfo;
    private XRecyclerView rvRongYu;
    private String xname;
    private String xhead;
    private String xthirehead;
    /**
     * User id from the "tag" extra, 0 when absent. It is sent as "userid" and also handed to the
     * adapter.
     */
    private int tag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duguo_shi_);
        //主题工具
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //6.0

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            UltimateBar ultimateBar = new UltimateBar(this);
            ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        // This runs on every version after the branch, so the biaotilv bar colour is applied last.
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
        initData(pageNum);
    }
    private void initView() {
        // The dialog is shown here, before onCreate calls initData, so the first request is
        // covered. Both callbacks dismiss it.
        dialog = DialogFactoryTools.createProDialog(this, "正在加载...　");
        dialog.show();
        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        Intent intent = getIntent();
        tag = intent.getIntExtra("tag", 0);
        xname = intent.getStringExtra("xname");
        xhead = intent.getStringExtra("xhead");
        xthirehead = intent.getStringExtra("xthirehead");
        rvRongYu = (XRecyclerView) findViewById(R.id.rvRongYu);
        //标题
        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("读过的诗");
        // Only pull-to-refresh is enabled here. onLoadMore below runs only if load-more is
        // switched on.
        rvRongYu.setLoadingMoreEnabled(false);
        rvRongYu.setPullRefreshEnabled(true);
        listInfo = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        rvRongYu.setLayoutManager(linearLayoutManager);
        duGuoShiAdapter = new DuGuoShiAdapter(listInfo, this, xname, xhead, xthirehead, tag);
        rvRongYu.setAdapter(duGuoShiAdapter);
        rvRongYu.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The request is asynchronous. notifyDataSetChanged shows the emptied list and
                // refreshComplete ends the header before the new page arrives.
                listInfo.clear();
                pageNum = 1;
                initData(pageNum);
                duGuoShiAdapter.notifyDataSetChanged();
                rvRongYu.refreshComplete();

            }

            @Override
            public void onLoadMore() {
                // The field is advanced before the request, so the callback sees a value above 1
                // and appends.
                pageNum++;
                initData(pageNum);
                rvRongYu.loadMoreComplete();
            }
        });
    }

    /**
     * Uses the stored token when the user is logged in, else the fixed literal. It sends userid,
     * pageNum and pageSize "15" as strings.
     */
    private void initData(int pageNum) {
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        } else {
            token = "101010101010";
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", token);
        map.put("userid", tag + "");
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "15");
        getDATAYS(Duguo_shi_Activity.this, map, Constant.DUGUO_SHI);
    }

    /**
     * Posts map to the path in str. The callback dismisses the dialog if it exists, then reads
     * "status" from the raw response before mapping it to DuGuoDeShiBean.
     */
    private void getDATAYS( Duguo_shi_Activity mContext, HashMap<String, Object> map, String str) {
        RetrofitHelper.getInstance().postReturnString(str, map,
                new ICallBack<String>() {
                    @Override
                    public void OnSuccess(String t) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        String status = GsonUtil.getJsonFromKey(t, "status");
                        // Any other status leaves the dialog dismissed and the list unchanged with
                        // no message.
                        if (status.equals("200")) {
                            DuGuoDeShiBean rvInfo = GsonUtil.getBeanFromJson(t, DuGuoDeShiBean.class);
                            List<DuGuoDeShiBean.DataBean> data = rvInfo.getData();
                            // Example: after a refresh pageNum is 1, so listInfo is emptied and
                            // the page goes to setData. With pageNum 2 the page goes to addData
                            // instead.
                            if (pageNum == 1) {
                                if (listInfo.size()>0) {
                                    listInfo.clear();
                                }
                                duGuoShiAdapter.setData(data);
                            } else {
                                duGuoShiAdapter.addData(data);
                            }

                        }
                    }

                    @Override
                    public void OnFailure(String error) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Toast.makeText(Duguo_shi_Activity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                }
        );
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
