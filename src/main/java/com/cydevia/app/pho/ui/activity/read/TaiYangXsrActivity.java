/*
 * Shows one screen listing the poets from the server's sunPoet array. onCreate registers the
 * activity with AppManager, colours the status bar, sets the layout and hands off to initView.
 * initView shows a loading dialog, builds the request parameters (accessToken and type "3"), binds
 * an adapter to the levelShi list and starts the POST through getDATA. The callback dismisses the
 * dialog, parses the reply into UserBean objects, appends them to levelShi and notifies the
 * adapter, so the adapter and the callback share that one list.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.AppManager;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.zackratos.ultimatebar.UltimateBar;

/**
 * 太阳诗人
 */

public class TaiYangXsrActivity extends AppCompatActivity implements View.OnClickListener {

    private PullToRefreshListView mLv;

    private TaiYangXsrAdapter adapter;

    private ArrayList<YueliangData> list;
    private Resources res;
    private int pageNum = 1;
    /**
     * Backing list shared with the adapter; replies are appended to it and it is never replaced,
     * so the adapter sees new rows after notifyDataSetChanged.
     */
    private List<UserBean> levelShi=new ArrayList<>();
    private String token;
    /**
     * Loading dialog created in initView and dismissed in both callback branches.
     */
    private Dialog dia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppManager a=new AppManager();
        a.addActivity(this);

        // On API 23 and above the light-status-bar flag gives dark status-bar icons; older
        // versions get a coloured bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            UltimateBar bar =new UltimateBar(this);
            bar.setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        // This runs on every version after the branch above, so this colour is the one applied
        // last.
        UltimateBar bar =new UltimateBar(this);
        bar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        setContentView(R.layout.activity_yueliangsr);
        initView();
    }

    private void initView() {
        dia=DialogFactoryTools.createProDialog(this,"正在加载...");
        dia.show();

        ((TextView)findViewById(R.id.textTitle)).setText("太阳诗人");

        ((ImageView)findViewById(R.id.imgReturn)).setOnClickListener(this);

        // listView
        mLv = (PullToRefreshListView) findViewById(R.id.level_poet_detail_lv);
        // Blank labels for both the start and end loading layouts, so only the loading indicator
        // shows while pulling.
        mLv.getLoadingLayoutProxy(true, true).setPullLabel("");
        mLv.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        mLv.getLoadingLayoutProxy(true, true).setReleaseLabel("");
        // Logged-out users still send an accessToken, using the fixed value below.
        if (SharedPrefrenceTools.getBolLogin(this)) {// 如果已登录
            // 获取Token
            token = SharedPrefrenceTools.getToken(this);
        } else {// 如果未登录
            token = "101010101010";
        }
        // 封装参数
        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", token);
        map.put("type", "3");

        // The adapter is attached before any data arrives, so the list starts empty and fills once
        // getDATA's callback appends to levelShi.
        adapter=new TaiYangXsrAdapter(this,levelShi);
        mLv.setAdapter(adapter);
        getDATA(this,map, Constant.XING_RONGYU_GD);
    }

    private void getDATA(Context context, HashMap<String, Object> params, String url) {
        RetrofitHelper.getInstance().postReturnString(url, params, new ICallBack<String>() {
            @Override
            public void OnFailure(String t) {
                // The dialog is dismissed first in both outcomes so a failed request does not
                // leave the loading indicator on screen.
                if (dia != null) dia.dismiss();
                ToastTools.showToast(TaiYangXsrActivity.this, "网络出错");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void OnSuccess(String data) {
                if (dia != null) dia.dismiss();
                // Only a status of "200" is parsed; any other status leaves the list as it is and
                // shows no message.
                if (GsonUtil.getJsonFromKey(data, "status").equals("200")) {
                    if (GsonUtil.getJsonFromKey(data, "status").equals("200")) {
                        try {
                            // Expects a body shaped like {"data":{"sunPoet":[...]}}. A missing key
                            // throws JSONException, which is caught below and leaves the list
                            // unchanged.
                            JSONArray jsonArray = new JSONObject(data).getJSONObject("data").getJSONArray("sunPoet");
                            ArrayList<UserBean> userList=new ArrayList<>();
                            for (int i=0;i<jsonArray.length();i++){
                                UserBean userBean=new UserBean();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // The opt getters return 0 or an empty string for missing fields
                                // instead of throwing, so a partly filled entry still becomes a
                                // row; the viplevel field is stored through setLevel.
                                userBean.setLevel(jsonObject.optInt("viplevel"));
                                userBean.setName(jsonObject.optString("name"));
                                userBean.setUserId(jsonObject.optInt("userid"));
                                userBean.setHead(jsonObject.optString("head"));
                                userBean.setThirdHead(jsonObject.optString("thirdHead"));
                                userBean.setStarlevel(jsonObject.optInt("starlevel"));
                                userBean.setSex(jsonObject.optString("sex"));
                                userBean.setContent(jsonObject.optString("content"));
                                userBean.setInfo(jsonObject.optString("info"));
                                userList.add(userBean);
                            }
                            // Items are collected in a local list and appended in one step, so a
                            // parse error part-way through leaves levelShi untouched.
                            levelShi.addAll(userList);
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back image closes the screen.
            case R.id.imgReturn://返回
                finish();
                break;
            default:
                break;
        }
    }

}
