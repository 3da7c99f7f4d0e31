/*
 * Shows a two-column staggered list of recommendation items fetched by one POST request when the
 * screen opens. initView runs before initData because the request callback dismisses the loading
 * dialog it creates and appends to listInfo, the list the adapter was given. The request sends the
 * saved token when logged in, otherwise a fixed placeholder token. The text button opens the
 * history screen and the back image closes this one.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.MeiRTuiJianAdapter2;
import com.cydevia.app.pho.ui.beans.MeiZhuJZBean;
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

public class MeiRTuiJianActivity extends AppCompatActivity implements View.OnClickListener{
    private XRecyclerView rvRongYu_w;
    private List<MeiZhuJZBean.DataBean> listInfo;
    private MeiRTuiJianAdapter2 myHonorAdapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private ImageView imgReturn;
    private Dialog dialog;
    private String token;
    private TextView tuijian_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mei_rtui_jian);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.white));
        initView();
        initData();
    }

    private void initData() {
        String path;
        // A logged-in user's saved token is sent; otherwise a fixed token string stands in so the
        // request still carries an accessToken.
        if(SharedPrefrenceTools.getBolLogin(MeiRTuiJianActivity.this)){
             token = SharedPrefrenceTools.getToken(this);
        }else {
             token = "101010101010";
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("accessToken",token);
        path = Constant.MeiRTuiJian;
        getDATAYS(this, hashMap, path);
    }
    private void getDATAYS(MeiRTuiJianActivity xiangMuActivity, HashMap<String, Object> hashMap, String path) {
        // The reply arrives as a raw string; its status field is read first and the body is only
        // mapped onto MeiZhuJZBean when the status allows.
        RetrofitHelper.getInstance().postReturnString(path, hashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                // The loading dialog from initView() is dismissed on success and on failure.
                if (dialog != null) {
                    dialog.dismiss();
                }
                String status = GsonUtil.getJsonFromKey(result, "status");
                // Only a status of "200" adds rows; any other status just closes the dialog and
                // leaves the list as it was.
                if (status.equals("200")) {
                    MeiZhuJZBean object = GsonUtil.getBeanFromJson(result,MeiZhuJZBean.class);
                    List<MeiZhuJZBean.DataBean> data = object.getData();
                    // Items go into the same list instance the adapter holds, so
                    // notifyDataSetChanged is enough to show them.
                    listInfo.addAll(data);
                    myHonorAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String result) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // On failure the dialog is closed and a short toast says loading failed.
                Toast.makeText(MeiRTuiJianActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void initView() {
        // Created and shown before the request is sent, so the callbacks always find it set.
        dialog = DialogFactoryTools.createProDialog(MeiRTuiJianActivity.this, "正在加载...　");
        dialog.show();
        tuijian_tv = (TextView) findViewById(R.id.tuijian_tv);
        tuijian_tv.setOnClickListener(this);
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listInfo = new ArrayList<>();
        //获取view
        rvRongYu_w = (XRecyclerView) findViewById(R.id.rvRongYu);
        // Refresh and load-more are off, so the single request from initData is the only data
        // source.
        rvRongYu_w.setLoadingMoreEnabled(false);
        rvRongYu_w.setPullRefreshEnabled(false);
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvRongYu_w.setLayoutManager(staggeredGridLayoutManager);
        myHonorAdapter = new MeiRTuiJianAdapter2(listInfo, this);
        // With gap handling off, the staggered layout keeps items in their columns instead of
        // moving them to fill gaps.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rvRongYu_w.setAdapter(myHonorAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only tuijian_tv is routed here; the back image has its own listener.
        switch (v.getId()){
            case R.id.tuijian_tv:
                startActivity(new Intent(MeiRTuiJianActivity.this,LiShiTuiJianActivity.class));
                break;
        }
    }
}
