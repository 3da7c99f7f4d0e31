/*
 * Shows an honorary-poet page with three poet lists: a vertical "sunPoet" list and two grids
 * filled from the same server response. onCreate calls initView first, which shows the loading
 * dialog and binds the list views, and then initData, which posts the access token once. The
 * response is parsed and each list gets a newly built adapter. The moon grid uses type 2 and the
 * star grid type 1. Both JsonTools.getExcellectPoet and the "type" extra sent by the matching "see
 * all" click handler use the same numbers, so these must stay in step.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.HonorYueLiangAdapter;
import com.cydevia.app.pho.ui.adapter.PoetYangGuangAdapter;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.MyGridView;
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
import org.zackratos.ultimatebar.UltimateBar;

public class HonoraryPoetActivity extends BaseAty implements View.OnClickListener{
    private String accessToken;
    private PoetYangGuangAdapter poetYangGuangAdapter;
    private RecyclerView yangguang_rl;
    private HonorYueLiangAdapter honorYueLiangAdapter;
    private MyGridView yueliang_rv;
    private MyGridView xingxing_rv;
    private HonorYueLiangAdapter honorXingXingAdapter;
    private Dialog dia;
    /**
     * Both lists are replaced on every successful parse: moonList comes from getExcellectPoet type
     * 2, and starList from type 1.
     */
    private List<UserBean> moonList,starList;
    /**
     * A covering view that stays visible until a response is handled. OnSuccess hides it only when
     * status is "200", while OnFailure and handleMsg hide it unconditionally.
     */
    private View bj_view;

/**
 * initView must run before initData so that dia and the list views are assigned before the
 * response handler uses them.
 */
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_honorary_poet);
    UltimateBar ultimateBar = new UltimateBar(this);
    ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.c_ed));
    initView();
    initData();
}

private void initData() {
    // A logged-in user sends the stored token; anyone else sends the fixed literal token below.
    if (SharedPrefrenceTools.getBolLogin(this)) {
        accessToken = SharedPrefrenceTools.getToken(this);
    } else {
        accessToken = "101010101010";
    }
    Map<String, Object> asd = new HashMap<>();
    asd.put("accessToken", accessToken);
    // One request to XING_RONGYU_SY supplies all three lists.
    getDatas(Constant.XING_RONGYU_SY, asd);
}

/**
 * Results arrive through the Retrofit callback, not through handleMsg. On failure the loading
 * dialog is dismissed and bj_view is hidden.
 */
private void getDatas(String str, Map<String, Object> asd) {
    RetrofitHelper.getInstance().postReturnString(str, asd, new ICallBack<String>() {
        @Override
        public void OnSuccess(String s) {
            // The dialog is dismissed before the status check, so it also closes on a non-200
            // reply, while bj_view stays visible in that case.
            if (dia != null) {
                dia.dismiss();
            }
            // The status is compared as the string "200", not as an int.
            String status = GsonUtil.getJsonFromKey(s, "status");
            if (status.equals("200")) {
                bj_view.setVisibility(View.GONE);
                if (dia != null) {
                    dia.dismiss();
                }
                try {
                    JSONObject str = new JSONObject(s);
                    JSONObject data = str.getJSONObject("data");
                    // getJSONObject and getJSONArray throw JSONException when "data" or "sunPoet"
                    // is missing. The catch below then skips every adapter update, leaving the
                    // lists as they were (empty on first load).
                    JSONArray sunPoet = data.getJSONArray("sunPoet");
                    // The star and moon lists are parsed by JsonTools from the whole response
                    // string, while sunPoet is parsed inline below.
                    starList = JsonTools.getExcellectPoet(s, 1);
                    moonList = JsonTools.getExcellectPoet(s, 2);
                    List<UserBean> cb = new ArrayList<>();
                    for (int i = 0; i < sunPoet.length(); i++) {
                        UserBean cc = new UserBean();
                        JSONObject dd = sunPoet.getJSONObject(i);
                        // optInt and optString return 0 and "" for absent keys, so an entry with
                        // missing fields still becomes a UserBean rather than aborting the loop.
                        int viplevel = dd.optInt("viplevel");
                        cc.setLevel(viplevel);
                        String name = dd.optString("name");
                        cc.setName(name);
                        int userid = dd.optInt("userid");
                        cc.setUserId(userid);
                        String head = dd.optString("head");
                        cc.setHead(head);
                        String thirdHead = dd.optString("thirdHead");
                        cc.setThirdHead(thirdHead);
                        int starlevel = dd.optInt("starlevel");
                        cc.setStarlevel(starlevel);
                        String sex = dd.optString("sex");
                        cc.setSex(sex);
                        String content = dd.optString("content");
                        cc.setContent(content);
                        String info = dd.optString("info");
                        cc.setInfo(info);
                        cb.add(cc);
                    }
                    // Each response builds new adapters instead of updating existing ones; this
                    // path passes the application context, and the sun adapter gets type 1.
                    poetYangGuangAdapter = new PoetYangGuangAdapter(cb, getApplication(), 1);
                    yangguang_rl.setAdapter(poetYangGuangAdapter);
                    poetYangGuangAdapter.notifyDataSetChanged();
                    // The same adapter class serves both grids and is told which one by its type:
                    // 2 for the moon grid and 1 for the star grid.
                    honorYueLiangAdapter = new HonorYueLiangAdapter(moonList, getApplication(), 2);
                    yueliang_rv.setAdapter(honorYueLiangAdapter);
                    honorYueLiangAdapter.notifyDataSetChanged();
                    honorXingXingAdapter = new HonorYueLiangAdapter(starList, getApplication(), 1);
                    xingxing_rv.setAdapter(honorXingXingAdapter);
                    honorXingXingAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void OnFailure(String e) {
            bj_view.setVisibility(View.GONE);
            if (dia != null) {
                dia.dismiss();
            }
        }
    });
}

private void initView() {
    // The loading dialog is shown before any views are bound and is closed only by the response or
    // failure handlers.
    String loading = getString(R.string.loading);
    dia = DialogFactoryTools.createProDialog(this, loading);
    dia.show();
    bj_view = findViewById(R.id.bj_view);
    TextView title_tv = (TextView) findViewById(R.id.title_tv);
    title_tv.setText(getString(R.string.more));
    title_tv.setVisibility(View.VISIBLE);
    title_tv.setOnClickListener(this);
    ImageView postsDetailImgReturn = (ImageView) findViewById(R.id.postsDetailImgReturn);
    postsDetailImgReturn.setOnClickListener(this);
    TextView postsDetailTextTitle = (TextView) findViewById(R.id.postsDetailTextTitle);
    postsDetailTextTitle.setText(getString(R.string.home_shiren));
    ImageView yangguang_img = (ImageView) findViewById(R.id.yangguang_img);
    ImageView yueliang_img = (ImageView) findViewById(R.id.yueliang_img);
    ImageView xingxing_img = (ImageView) findViewById(R.id.xingxing_img);
    // Glide loads each of the three section header images as a bitmap from a fixed URL.
    Glide.with(this).load("http://media.example/uploadPath/pho/photo/yg.png").asBitmap().into(yangguang_img);
    Glide.with(this).load("http://media.example/uploadPath/pho/photo/yl.png").asBitmap().into(yueliang_img);
    Glide.with(this).load("http://media.example/uploadPath/pho/photo/xx.png").asBitmap().into(xingxing_img);
    LinearLayout quanbu_ll = (LinearLayout) findViewById(R.id.quanbu_ll);
    quanbu_ll.setOnClickListener(this);
    LinearLayout quanbu_ll2 = (LinearLayout) findViewById(R.id.quanbu_ll2);
    quanbu_ll2.setOnClickListener(this);
    LinearLayout quanbu_ll3 = (LinearLayout) findViewById(R.id.quanbu_ll3);
    quanbu_ll3.setOnClickListener(this);
    yangguang_rl = (RecyclerView) findViewById(R.id.yangguang_rl);
    // The default LinearLayoutManager lays the sun list out vertically.
    LinearLayoutManager manager = new LinearLayoutManager(this);
    yangguang_rl.setLayoutManager(manager);
    yueliang_rv = (MyGridView) findViewById(R.id.yueliang_rv);
    // A ColorDrawable with color 0 is fully transparent, which removes the grid's pressed-item
    // highlight.
    yueliang_rv.setSelector(new ColorDrawable(0));
    xingxing_rv = (MyGridView) findViewById(R.id.xingxing_rv);
    xingxing_rv.setSelector(new ColorDrawable(0));
}

/**
 * Back finishes the activity, and the title opens the "more" page. Each "see all" row opens the
 * full list for its section.
 */
public void onClick(View v) {
    Intent intent;
    switch (v.getId()) {
        case R.id.postsDetailImgReturn:
            finish();
            break;
        case R.id.title_tv:
            intent = new Intent(HonoraryPoetActivity.this, ExcelletGengduoActivity.class);
            startActivity(intent);
            break;
        case R.id.quanbu_ll:
            intent = new Intent(HonoraryPoetActivity.this, PoetYangguangQbActivity.class);
            startActivity(intent);
            break;
        case R.id.quanbu_ll2:
            intent = new Intent(HonoraryPoetActivity.this, PoetYueLiangQbActivity.class);
            // Type 2 matches the moon grid, which was filled from getExcellectPoet type 2.
            intent.putExtra("type", 2);
            startActivity(intent);
            break;
        case R.id.quanbu_ll3:
            intent = new Intent(HonoraryPoetActivity.this, PoetYueLiangQbActivity.class);
            // Type 1 matches the star grid, which was filled from getExcellectPoet type 1.
            intent.putExtra("type", 1);
            startActivity(intent);
            break;
    }
}

/**
 * Only message code 278 is handled; it parses the same response shape as OnSuccess. The
 * differences are that the status is read as an int through JsonTools.intStatus, bj_view is hidden
 * before the status check, and adapters get the activity as context.
 */
@Override
public void handleMsg(Message message) {
    int status;
    Bundle messageData = message.getData();
    String json = messageData.getString("json");
    switch (message.what) {
        case 278:
            bj_view.setVisibility(View.GONE);
            if (dia != null) {
                dia.dismiss();
            }
            status = JsonTools.intStatus(this, json);
            if (status == 200) {
                try {
                    JSONObject str = new JSONObject(json);
                    JSONObject data = str.getJSONObject("data");
                    JSONArray sunPoet = data.getJSONArray("sunPoet");
                    starList = JsonTools.getExcellectPoet(json, 1);
                    moonList = JsonTools.getExcellectPoet(json, 2);
                    List<UserBean> cb = new ArrayList<>();
                    for (int i = 0; i < sunPoet.length(); i++) {
                        UserBean cc = new UserBean();
                        JSONObject dd = sunPoet.getJSONObject(i);
                        int viplevel = dd.optInt("viplevel");
                        cc.setLevel(viplevel);
                        String name = dd.optString("name");
                        cc.setName(name);
                        int userid = dd.optInt("userid");
                        cc.setUserId(userid);
                        String head = dd.optString("head");
                        cc.setHead(head);
                        String thirdHead = dd.optString("thirdHead");
                        cc.setThirdHead(thirdHead);
                        int starlevel = dd.optInt("starlevel");
                        cc.setStarlevel(starlevel);
                        String sex = dd.optString("sex");
                        String content = dd.optString("content");
                        cc.setContent(content);
                        String info = dd.optString("info");
                        cc.setInfo(info);
                        cc.setSex(sex);
                        cb.add(cc);
                    }
                    poetYangGuangAdapter = new PoetYangGuangAdapter(cb, this, 1);
                    yangguang_rl.setAdapter(poetYangGuangAdapter);
                    poetYangGuangAdapter.notifyDataSetChanged();
                    honorYueLiangAdapter = new HonorYueLiangAdapter(moonList, this, 2);
                    yueliang_rv.setAdapter(honorYueLiangAdapter);
                    honorYueLiangAdapter.notifyDataSetChanged();
                    honorXingXingAdapter = new HonorYueLiangAdapter(starList, this, 1);
                    xingxing_rv.setAdapter(honorXingXingAdapter);
                    honorXingXingAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
    }
}
}
