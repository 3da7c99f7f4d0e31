/*
 * Lists users from the "sunPoet" array of a server reply in a vertical RecyclerView. onCreate lays
 * the screen out under a transparent status bar, then initView shows a loading dialog and sets up
 * the list, and only after that does initData post a type "3" request through RetrofitHelper. The
 * success callback turns each array item into a UserBean and installs a fresh adapter with mode 2;
 * the failure callback shows the error text. handleMsg parses a Message tagged 278 in the same
 * way, so both paths build the same list.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.PoetYangGuangAdapter;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoetYangguangQbActivity extends BaseAty implements View.OnClickListener {
    private RecyclerView yangguang_rv;
    private PoetYangGuangAdapter poetYangGuangAdapter;
    /**
     * Stored token when logged in, otherwise the fixed value set in initData.
     */
    private String accessToken;
    /**
     * Loading dialog shown by initView; each reply path dismisses it.
     */
    private Dialog dia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN lets content extend under the status bar; LAYOUT_STABLE keeps the
            // insets the same while system bars show or hide.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_poet_yangguang_qb);
        // initView must run before initData, because the callback uses the dialog and RecyclerView
        // created there.
        initView();
        initData();

    }

    private void initData() {
        if (SharedPrefrenceTools.getBolLogin(PoetYangguangQbActivity.this)) {
            accessToken = SharedPrefrenceTools.getToken(PoetYangguangQbActivity.this);
        } else {
            accessToken = "101010101010";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        // Type "3" is sent along with the token.
        params.put("type", "3");
        getDatas(Constant.XING_RONGYU_GD, params);
    }

    private void getDatas(String Url_Xing_rongyu, Map<String, Object> params) {
        RetrofitHelper.getInstance().postReturnString(Url_Xing_rongyu, params, new ICallBack<String>() {
            @Override
            public void OnSuccess(String data) {
                // The loading dialog created in initView is closed when any reply arrives. A
                // failure closes it in OnFailure.
                if (dia != null) {
                    dia.dismiss();
                }
                String status = GsonUtil.getJsonFromKey(data, "status");
                // Any status other than "200" leaves the list as it was, with the dialog already
                // closed.
                if (status.equals("200")) {

                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // getJSONObject and getJSONArray throw JSONException when "data" or
                        // "sunPoet" is missing; the catch below prints it and the list stays
                        // unchanged.
                        JSONObject data1 = jsonObject.getJSONObject("data");
                        JSONArray sunPoet = data1.getJSONArray("sunPoet");
                        List<UserBean> xingRongyuLists = new ArrayList<>();
                        for (int i = 0; i < sunPoet.length(); i++) {
                            UserBean userBean = new UserBean();
                            JSONObject jsonObject1 = sunPoet.getJSONObject(i);
                            // The opt getters fill absent keys with 0 or an empty string, so an
                            // item with missing fields still becomes a bean.
                            userBean.setLevel(jsonObject1.optInt("viplevel"));
                            userBean.setName(jsonObject1.optString("name"));
                            userBean.setUserId(jsonObject1.optInt("userid"));
                            userBean.setHead(jsonObject1.optString("head"));
                            userBean.setThirdHead(jsonObject1.optString("thirdHead"));
                            userBean.setStarlevel(jsonObject1.optInt("starlevel"));
                            userBean.setSex(jsonObject1.optString("sex"));
                            userBean.setContent(jsonObject1.optString("content"));
                            userBean.setInfo(jsonObject1.optString("info"));
                            xingRongyuLists.add(userBean);
                        }
                        // Each reply installs a new adapter over the whole list instead of
                        // updating the previous one, so an empty array shows an empty list.
                        poetYangGuangAdapter = new PoetYangGuangAdapter(xingRongyuLists, getApplication(), 2);
                        yangguang_rv.setAdapter(poetYangGuangAdapter);
                        poetYangGuangAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void OnFailure(String error) {
                // On failure the dialog closes and the callback's error text is shown as a short
                // toast.
                if (dia != null) {
                    dia.dismiss();
                }
                Toast.makeText(PoetYangguangQbActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        dia = DialogFactoryTools.createProDialog(this, getString(R.string.loading));
        dia.show();
        findViewById(R.id.imgReturn).setOnClickListener(this);
        yangguang_rv = findViewById(R.id.yangguang_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        yangguang_rv.setLayoutManager(linearLayoutManager);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // The reply text comes from the "json" entry of the message bundle.
        String json = msg.getData().getString("json");


        switch (msg.what) {
            case 278:

                // Tag 278 closes the dialog first, then checks the status with JsonTools rather
                // than GsonUtil.
                if (dia != null) {
                    dia.dismiss();
                }
                int status = JsonTools.intStatus(PoetYangguangQbActivity.this, json);
                if (status == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray sunPoet = data.getJSONArray("sunPoet");
                        List<UserBean> xingRongyuLists = new ArrayList<>();
                        for (int i = 0; i < sunPoet.length(); i++) {
                            UserBean userBean = new UserBean();
                            JSONObject jsonObject1 = sunPoet.getJSONObject(i);
                            userBean.setLevel(jsonObject1.optInt("viplevel"));
                            userBean.setName(jsonObject1.optString("name"));
                            userBean.setUserId(jsonObject1.optInt("userid"));
                            userBean.setHead(jsonObject1.optString("head"));
                            userBean.setThirdHead(jsonObject1.optString("thirdHead"));
                            userBean.setStarlevel(jsonObject1.optInt("starlevel"));
                            userBean.setSex(jsonObject1.optString("sex"));
                            userBean.setContent(jsonObject1.optString("content"));
                            userBean.setInfo(jsonObject1.optString("info"));
                            xingRongyuLists.add(userBean);
                        }
                        // Same parsing and adapter setup as OnSuccess, but with the activity as
                        // the adapter's context.
                        poetYangGuangAdapter = new PoetYangGuangAdapter(xingRongyuLists, this, 2);
                        yangguang_rv.setAdapter(poetYangGuangAdapter);
                        poetYangGuangAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }
}
