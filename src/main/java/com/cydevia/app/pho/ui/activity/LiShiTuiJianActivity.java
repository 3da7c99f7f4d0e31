/*
 * Shows a list of recommended works next to a side drawer of time labels that switches which works
 * are listed. onCreate builds the views, then starts two asynchronous requests through
 * RetrofitHelper: one fills the work list from Constant.ZUOR_TUIJIAN, the other fills the drawer
 * labels from Constant.SHIJIAN_lIST. Picking a label toggles the drawer, shows the shared loading
 * dialog again and posts the label to Constant.DATA_CX with OkHttp, whose reply replaces the work
 * list on the main thread through handler. listInfo and strings are the lists held by the two
 * adapters, so they are changed in place and each change is followed by notifyDataSetChanged.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.LiShiTuiJianDataAdapter;
import com.cydevia.app.pho.ui.adapter.LishiTuiJianAdapter;
import com.cydevia.app.pho.ui.beans.TimeDataListBean;
import com.cydevia.app.pho.ui.beans.ZuoRTuiJianBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LiShiTuiJianActivity extends BaseAty implements View.OnClickListener {
    private List<ZuoRTuiJianBean.DataBean.ProductionBean> listInfo;
    private LishiTuiJianAdapter myHonorAdapter;
    private String token;
    private DrawerLayout mDrawerLayout;
    private ArrayList<String> strings;
    private LiShiTuiJianDataAdapter liShiTuiJianAdapter;
    private XRecyclerView rv_left;
    private TextView shijian_tv;
    private Dialog dialog;
    /**
     * Has 15-second connect and read timeouts and is used only by getDataCX for the label
     * requests.
     */
    private final OkHttpClient client = new OkHttpClient
            .Builder()
            .connectTimeout(15000, TimeUnit.MILLISECONDS)
            .readTimeout(15000, TimeUnit.MILLISECONDS)
            .build();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE );
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_li_shi_tui_jian);
        // initView must run before both requests, because their callbacks use listInfo, strings,
        // both adapters and the dialog that it creates.
        initView();
        initData();
        initDAataList();
    }

    private void initData() {
        // Uses the saved token when the login flag is set and a fixed literal otherwise; the field
        // is also read later by getDataCX when a label is picked.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        } else {
            token = "101010101010";
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken",token);
        getDATAYS(this,map,Constant.ZUOR_TUIJIAN);
    }
    /**
     * 推荐作品
     */
    private void getDATAYS(LiShiTuiJianActivity liShiTuiJianActivity, HashMap<String, Object> map, String zuorTuijian) {
        RetrofitHelper.getInstance().postReturnString(zuorTuijian, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                // The first loading dialog, shown in initView, is dismissed here or in OnFailure.
                if (dialog!=null){
                    dialog.dismiss();
                }
                // Only a status of "200" adds items; any other status leaves the list as it is,
                // with the dialog already dismissed.
                String jsonFromKey = GsonUtil.getJsonFromKey(s, "status");
                if (jsonFromKey.equals("200")){
                    ZuoRTuiJianBean zuoRTuiJianBean = GsonUtil.getBeanFromJson(s, ZuoRTuiJianBean.class);
                    List<ZuoRTuiJianBean.DataBean.ProductionBean> production = zuoRTuiJianBean.getData().getProduction();
                    // Appends to the list the adapter already holds instead of replacing the
                    // reference, so the adapter sees the new items.
                    listInfo.addAll(production);
                    myHonorAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String e) {
                if (dialog!=null){
                    dialog.dismiss();
                }
            }
        });
    }
    private void initView() {
        // Created and shown once here; each later label click calls show() on this same instance,
        // and every request callback dismisses it.
        dialog = DialogFactoryTools.createProDialog(this, "正在加载...　");
        dialog.show();
        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        RecyclerView rvMyhonor = (RecyclerView) findViewById(R.id.rvRongYu);
        // The adapter keeps this list object, so later code must clear and fill it in place rather
        // than assign a new list.
        listInfo = new ArrayList<ZuoRTuiJianBean.DataBean.ProductionBean>();
        rvMyhonor.setLayoutManager(new LinearLayoutManager(this));
        myHonorAdapter = new LishiTuiJianAdapter(listInfo, this);
        rvMyhonor.setAdapter(myHonorAdapter);
        shijian_tv = (TextView) findViewById(R.id.shijian_tv);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.rl_drawer);
        rv_left = (XRecyclerView) findViewById(R.id.rv_left);
        // The header is inflated without a parent; its rl_layout opens or closes the drawer, just
        // as tuijian_tv does.
        View headView = LayoutInflater.from(this).inflate(R.layout.lishituijian_cehualayout,null);
        rv_left.addHeaderView(headView);
        RelativeLayout rl_layout = (RelativeLayout) headView.findViewById(R.id.rl_layout);
        rl_layout.setOnClickListener(this);
        strings = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_left.setLayoutManager(layoutManager);
        liShiTuiJianAdapter = new LiShiTuiJianDataAdapter(strings, this);
        rv_left.setAdapter(liShiTuiJianAdapter);
        TextView tuijian_tv = (TextView) findViewById(R.id.tuijian_tv);
        tuijian_tv.setOnClickListener(this);
        liShiTuiJianAdapter.setOnItemClickListener(new LiShiTuiJianDataAdapter.onClick3() {
            @Override
            public void onClick(int pos, String str) {
                // Position 0 gets a fixed title and any other position shows the label text; the
                // request always sends str. Because the click comes from inside the drawer,
                // initGuan then closes it.
                if (pos ==0){
                    shijian_tv.setText("昨日推荐");
                }else {
                    shijian_tv.setText(str);
                }
                dialog.show();
                initGuan();
                initDataCX(str);
                // Passes the chosen position to the adapter before the refresh so it can redraw
                // the list with that selection.
                liShiTuiJianAdapter.setData(pos);
                liShiTuiJianAdapter.notifyDataSetChanged();
            }
        });

    }
    private void initDataCX(String shiList) {
        HashMap<String, String> map = new HashMap<>();
        map.put("accessToken",token);
        map.put("shilist",shiList);
        getDataCX(this,map,Constant.DATA_CX,shiList);
    }

    private void getDataCX(LiShiTuiJianActivity liShiTuiJianActivity, HashMap<String, String> map, String dataCx, String shiList) {
        // Sends a form-encoded POST with the fields accessToken and shilist, using the token that
        // initData or initDAataList set.
        FormBody body = new FormBody.Builder().add("accessToken", token).add("shilist", shiList).build();
        Request build = new Request.Builder().url(Constant.DATA_CX).post(body).build();
        client.newCall(build).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog!=null){
                    dialog.dismiss();
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse runs on an OkHttp background thread, so the clear is posted to
                // handler. The later add is posted to the same handler after it, so the clear runs
                // first and the new items replace the old ones.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listInfo.clear();
                        myHonorAdapter.notifyDataSetChanged();
                    }
                });
                if (dialog!=null){
                    dialog.dismiss();
                }
                    // The body is read once and parsed with Gson; if the result is null, the list
                    // stays cleared.
                    final String string = response.body().string();
                    final ZuoRTuiJianBean upLoadBean = new Gson().fromJson(string, ZuoRTuiJianBean.class);
                    if (upLoadBean==null)return;
                    new Thread(){
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A reply with no data object leaves the list empty.
                                    if (upLoadBean.getData()==null)return;
                                    List<ZuoRTuiJianBean.DataBean.ProductionBean> production = upLoadBean.getData().getProduction();
                                    listInfo.addAll(production);
                                    myHonorAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }.start();
            }
        });
    }
    /**
     * 获取标签数据
     */
    private void initDAataList() {
        // Chooses the token the same way initData does, so both requests send the same value.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        } else {
            token = "101010101010";
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken",token);
        getDataList(this,map,Constant.SHIJIAN_lIST);
    }
    private void getDataList(LiShiTuiJianActivity liShiTuiJianActivity, HashMap<String, Object> map, String shijianLIst) {
        RetrofitHelper.getInstance().postReturnString(shijianLIst, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                // Only a status of "200" appends labels; on a failure or any other status the
                // drawer keeps only its header.
                String jsonFromKey = GsonUtil.getJsonFromKey(s, "status");
                 if (jsonFromKey.equals("200")){
                     TimeDataListBean timeDataListBean = GsonUtil.getBeanFromJson(s, TimeDataListBean.class);
                     List<String> data = timeDataListBean.getData();
                     strings.addAll(data);
                     liShiTuiJianAdapter.notifyDataSetChanged();

                 }
            }

            @Override
            public void OnFailure(String e) {

            }
        });
    }

    private void initGuan() {
          // Opens or closes the drawer; called by a label click, by tuijian_tv and by the drawer
          // header.
          if (mDrawerLayout.isDrawerOpen(rv_left)){
              mDrawerLayout.closeDrawer(rv_left);
          }else {
              mDrawerLayout.openDrawer(rv_left);
          }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgReturn:
                finish();
                break;
            case  R.id.tuijian_tv:
                initGuan();
                break;
            case  R.id.rl_layout:
                initGuan();
                break;
        }

    }

    /**
     * Empty, so messages sent to the handler here are ignored; this activity uses the handler only
     * through post.
     */
    @Override
    public void handleMsg(Message message) {

    }
}
