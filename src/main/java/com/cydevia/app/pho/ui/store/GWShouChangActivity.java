/*
 * Shows the signed-in user's favorites in two tabs: a product tab with two lists (favorited
 * products and favorited exchange items) and a shop tab with favorited shops. Product and exchange
 * items arrive together from one request, and shops come from a second request. The activity owns
 * the item lists and hands the same list objects to the adapters. The adapters flip each item's
 * selection flag, and the activity reads those flags to set the select-all icon and to build the
 * ids for delete requests. In management mode, selection boxes appear in both product-tab lists.
 * After a successful delete, the product favorites are reloaded from the server.
 */
package com.cydevia.app.pho.ui.store;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class GWShouChangActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView shouchang_tview;
    private TextView title_tv;
    /**
     * The same list instance is given to GWShouChangAdapter, so refilling it and then calling
     * notifyDataSetChanged is how the product rows change.
     */
    private ArrayList<ShouCangBean.DataBean.ShangpinBean> spstrings;
    /**
     * Shared the same way with DHShouChangAdapter for the exchange-item rows.
     */
    private ArrayList<ShouCangBean.DataBean.KeduihuanBean> keduihuanBeans;
    private RecyclerView rl_list, duihuan_list, rl_list2;
    private GWShouChangAdapter gwShouChangAdapter;
    private DHShouChangAdapter dhShouChangAdapter;
    private GWShouChangDpAdapter gwShouChangDpAdapter;
    private RelativeLayout xuanzhe_rl;
    private boolean tu = false;
    private ImageView xuanzhe_img;
    private Integer userId;
    private ArrayList<DianPuShouCang.DataBean> dpstrings2;
    /**
     * Builders for the delete requests: each selected id is appended followed by a comma, and both
     * are reset to empty after every delete click.
     */
    private String shanshuimg = "", shanshuimg2 = "";
    /**
     * isSelectAll records the last select-all toggle; isSelectAlla and isSelectAllb are set by
     * initXZ for the exchange list and the product list.
     */
    private boolean isSelectAll = false, isSelectAlla = false, isSelectAllb = false;
    private TextView title_1;
    private TextView title_2;
    private View view_1;
    private View view_2;
    private LinearLayout buju_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gwshou_chang);
        UltimateBar ultimateBar = new UltimateBar(this);
        // Tints the status bar with the app's title color; the light-status-bar flag on the next
        // line asks for dark status icons.
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // initView has to run before either request, because it sets userId and creates the lists
        // and adapters that the reply callbacks fill.
        initView();
        // Both requests start at once; the shop reply sets buju_ll only while the shop tab is shown.
        initShangShouCang();
        initDianShouCang();
    }

    private void initShangShouCang() {
        HashMap<String, Object> params = new HashMap<>();
        // The id is sent as a string built from userId.
        params.put("uid", userId + "");
        getShangShouCang(Constant.SHANGPING_SHOUCANG_LIST, params);
    }

    private void getShangShouCang(String url, HashMap<String, Object> params) {
        RetrofitHelper.getInstance().postReturnString(url, params, new ICallBack<String>() {
            @Override
            public void OnSuccess(String info) {
                String status = GsonUtil.getJsonFromKey(info, "status");
                // Only a "200" status changes the screen; any other status, and the empty failure
                // callback, leave the current rows as they are.
                if (status.equals("200")) {
                    // Clearing first means a reload after a tab switch or a delete replaces the
                    // rows instead of appending duplicates.
                    if (spstrings.size() > 0) {
                        spstrings.clear();
                    }
                    if (keduihuanBeans.size() > 0) {
                        keduihuanBeans.clear();
                    }
                    ShouCangBean shouCangBean
                            = GsonUtil.getBeanFromJson(info, ShouCangBean.class);
                    List<ShouCangBean.DataBean.ShangpinBean> shangpin = shouCangBean.getData().getShangpin();
                    List<ShouCangBean.DataBean.KeduihuanBean> keduihuan = shouCangBean.getData().getKeduihuan();
                    // The empty-state block appears only when both lists are empty; for example, 0
                    // products and 2 exchange items hides it.
                    if (shangpin.size() <= 0 && keduihuan.size() <= 0) {
                        buju_ll.setVisibility(View.VISIBLE);
                        shouchang_tview.setText("您暂时没有收藏任何商品");
                    }else{
                        buju_ll.setVisibility(View.GONE);
                    }
                    // Both lists are refilled and both adapters notified, because one reply
                    // carries data for both product-tab lists.
                    spstrings.addAll(shangpin);
                    gwShouChangAdapter.notifyDataSetChanged();
                    keduihuanBeans.addAll(keduihuan);
                    dhShouChangAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String info) {

            }
        });
    }

    private void initDianShouCang() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", userId + "");
        getDianShouCang(Constant.DIANPU_SHOUCANG_LIST, params);
    }

    private void getDianShouCang(String url, HashMap<String, Object> params) {
        RetrofitHelper.getInstance().postReturnString(url, params, new ICallBack<String>() {
            @Override
            public void OnSuccess(String info) {
                String status = GsonUtil.getJsonFromKey(info, "status");
                if (status.equals("200")) {
                    // Cleared before refilling, so repeated shop loads replace the rows.
                    if (dpstrings2.size() > 0) {
                        dpstrings2.clear();
                    }
                    DianPuShouCang bean = GsonUtil.getBeanFromJson(info, DianPuShouCang.class);
                    List<DianPuShouCang.DataBean> data = bean.getData();
                    // Handles the shop tab's empty state.
                    if(title_tv.getVisibility() == View.VISIBLE){
                        // The product tab is on screen, so its own reply decides the empty state.
                    }else if(data.size()>0){
                        buju_ll.setVisibility(View.GONE);
                    }else{
                        buju_ll.setVisibility(View.VISIBLE);
                        shouchang_tview.setText("您暂时没有收藏店铺");
                    }
                    // The shop rows are refilled whichever tab is showing, so they are ready when
                    // the user switches to the shop tab.
                    dpstrings2.addAll(data);
                    gwShouChangDpAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String info) {

            }
        });
    }

    private void initView() {
        // A logged-in user's id is parsed from the stored login data; otherwise the requests use
        // the fixed id 10.
        if (SharedPrefrenceTools.getBolLogin(GWShouChangActivity.this)) {
            userId = JsonTools.otherUserInfor(GWShouChangActivity.this, SharedPrefrenceTools.getLoginData(GWShouChangActivity.this)).getUserId();
        } else {
            userId = 10;
        }
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(this);
        title_1 = findViewById(R.id.title_1);
        title_2 = findViewById(R.id.title_2);
        RelativeLayout sp_layout = findViewById(R.id.sp_layout);
        sp_layout.setOnClickListener(this);
        RelativeLayout dp_layout = findViewById(R.id.dp_layout);
        dp_layout.setOnClickListener(this);
        view_1 = findViewById(R.id.view_1);
        view_2 = findViewById(R.id.view_2);
        // buju_ll is the empty-state container that both reply handlers show or hide.
        buju_ll = findViewById(R.id.buju_ll);
        ImageView tu1_img = findViewById(R.id.tu1_img);
        Glide.with(this).load("http://pho.example/uploadPath/pho/shangcheng/4.png").asBitmap().into(tu1_img);
        shouchang_tview = findViewById(R.id.shouchang_tview);
        title_tv = findViewById(R.id.title_tv);
        title_tv.setText("管理");
        // title_tv starts visible because the product tab is shown first; getDianShouCang reads
        // this visibility to tell which tab is on screen.
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setOnClickListener(this);
        TextView title = findViewById(R.id.title);
        title.setText("我的收藏");
        xuanzhe_rl = findViewById(R.id.xuanzhe_rl);
        xuanzhe_img = findViewById(R.id.xuanzhe_img);
        xuanzhe_img.setOnClickListener(this);
        RelativeLayout rl_layout = findViewById(R.id.rl_layout);
        rl_layout.setOnClickListener(this);
        TextView shanchu_tv = findViewById(R.id.shanchu_tv);
        shanchu_tv.setOnClickListener(this);
        rl_list = findViewById(R.id.rl_list);
        // Vertical scrolling is turned off for this list, so RecyclerView does not scroll it by
        // itself.
        LinearLayoutManager spShouCangLayoutManager = new LinearLayoutManager(GWShouChangActivity.this) {
            @Override
            public boolean canScrollVertically() {
                //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                return false;
            }
        };

        rl_list.setLayoutManager(spShouCangLayoutManager);
        spstrings = new ArrayList<ShouCangBean.DataBean.ShangpinBean>();
        gwShouChangAdapter = new GWShouChangAdapter(spstrings, this, xuanzhe_img, rl_layout);
        rl_list.setAdapter(gwShouChangAdapter);
        // Each checkbox click in a product row calls initXZ, so the select-all icon follows the
        // per-item state.
        gwShouChangAdapter.setOnItemClickListener(new GWShouChangAdapter.OnItemClickListener() {
            @Override
            public void onClick() {
                initXZ();
            }
        });
        rl_list2 = findViewById(R.id.rl_list2);
        LinearLayoutManager dpShouCangLayoutManager = new LinearLayoutManager(GWShouChangActivity.this);
        rl_list2.setLayoutManager(dpShouCangLayoutManager);
        dpstrings2 = new ArrayList<DianPuShouCang.DataBean>();
        gwShouChangDpAdapter = new GWShouChangDpAdapter(dpstrings2, this);
        rl_list2.setAdapter(gwShouChangDpAdapter);

        duihuan_list = findViewById(R.id.duihuan_list);
        // As with the product list, vertical scrolling is turned off for the exchange list.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(GWShouChangActivity.this){
            @Override
            public boolean canScrollVertically() {
                //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                return false;
            }
        };
        duihuan_list.setLayoutManager(layoutManager2);
        keduihuanBeans = new ArrayList<ShouCangBean.DataBean.KeduihuanBean>();
        dhShouChangAdapter = new DHShouChangAdapter(keduihuanBeans, this, xuanzhe_img, rl_layout);
        duihuan_list.setAdapter(dhShouChangAdapter);
        // Exchange-row checkbox clicks also call initXZ, because the select-all icon covers both
        // lists.
        dhShouChangAdapter.setOnItemClickListener(new DHShouChangAdapter.OnItemClickListener() {
            @Override
            public void onClick() {
                initXZ();
            }
        });

        // setOnClickListener replaces the activity listener that initView attached earlier, so
        // select-all clicks are handled here and never reach onClick below.
        xuanzhe_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle sets every item in both lists to the same state and then rebinds both
                // adapters, which redraws every checkbox.
                if (isSelectAll) {
                    xuanzhe_img.setImageResource(R.drawable.dizhi_xz1);
                    for (int i = 0; i < spstrings.size(); i++) {
                        spstrings.get(i).setType(false);
                    }
                    for (int i = 0; i < keduihuanBeans.size(); i++) {
                        keduihuanBeans.get(i).setType(false);
                    }
                    isSelectAll = false;
                } else {
                    xuanzhe_img.setImageResource(R.drawable.dizhi_xz2);
                    for (int i = 0; i < spstrings.size(); i++) {
                        spstrings.get(i).setType(true);
                    }
                    for (int i = 0; i < keduihuanBeans.size(); i++) {
                        keduihuanBeans.get(i).setType(true);
                    }
                    isSelectAll = true;
                }
                gwShouChangAdapter.notifyDataSetChanged();
                dhShouChangAdapter.notifyDataSetChanged();
            }
        });
    }

    //根据各项的选中状态更新全选图标
    private void initXZ() {
        // A flag becomes true only if every item in its list is selected, and the loop stops at
        // the first unselected one. For example, products [true, false] give isSelectAllb false.
        // If a list is empty, the loop does not run and its flag keeps its earlier value.
        for (int i = 0; i < keduihuanBeans.size(); i++) {
            if (!keduihuanBeans.get(i).isType()) {
                isSelectAlla = false;
                break;
            } else {
                isSelectAlla = true;
            }
        }
        for (int i = 0; i < spstrings.size(); i++) {
            if (!spstrings.get(i).isType()) {
                isSelectAllb = false;
                break;
            } else {
                isSelectAllb = true;
            }
        }
        // The select-all icon shows as checked only when both the exchange list and the product
        // list are fully selected.
        if (isSelectAlla && isSelectAllb) {
            xuanzhe_img.setImageResource(R.drawable.dizhi_xz2);
        } else {
            xuanzhe_img.setImageResource(R.drawable.dizhi_xz1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_tv:
                // Management mode is on exactly while xuanzhe_rl is visible. setData(1) shows the
                // row checkboxes in both product-tab adapters, and setData(0) hides them.
                if (xuanzhe_rl.getVisibility() == View.VISIBLE) {
                    xuanzhe_rl.setVisibility(View.GONE);
                    gwShouChangAdapter.setData(0);
                    dhShouChangAdapter.setData(0);
                    title_tv.setText("管理");
                } else {
                    xuanzhe_rl.setVisibility(View.VISIBLE);
                    gwShouChangAdapter.setData(1);
                    dhShouChangAdapter.setData(1);
                    title_tv.setText("完成");
                }
                break;
            // Switching to the shop tab reloads the shops and leaves management mode. It hides
            // title_tv, which is the signal getDianShouCang checks before it updates the empty
            // state.
            case R.id.dp_layout:
                buju_ll.setVisibility(View.GONE);
                initDianShouCang();
                xuanzhe_rl.setVisibility(View.GONE);
                gwShouChangAdapter.setData(0);
                dhShouChangAdapter.setData(0);
                title_tv.setText("管理");
                title_tv.setVisibility(View.GONE);
                rl_list2.setVisibility(View.VISIBLE);
                rl_list.setVisibility(View.GONE);
                duihuan_list.setVisibility(View.GONE);
                title_1.setTextColor(Color.parseColor("#999999"));
                title_2.setTextColor(Color.parseColor("#222222"));
                view_1.setVisibility(View.INVISIBLE);
                view_2.setVisibility(View.VISIBLE);
                break;
            // Switching to the product tab reloads product favorites and shows title_tv again, so
            // later shop replies leave the empty state alone. Management mode is already off,
            // because it can only be turned on from this tab.
            case R.id.sp_layout:
                buju_ll.setVisibility(View.GONE);
                initShangShouCang();
                title_tv.setVisibility(View.VISIBLE);
                rl_list2.setVisibility(View.GONE);
                rl_list.setVisibility(View.VISIBLE);
                duihuan_list.setVisibility(View.VISIBLE);
                title_1.setTextColor(Color.parseColor("#222222"));
                title_2.setTextColor(Color.parseColor("#999999"));
                view_1.setVisibility(View.VISIBLE);
                view_2.setVisibility(View.INVISIBLE);
                break;
            // Selected product ids go into the sids request and selected exchange ids go into the
            // fids request. For example, selected ids 5 and 9 build "5,9,", and the trailing comma
            // is cut off, giving "5,9". A request is sent only when its list has at least one
            // selected item.
            case R.id.shanchu_tv:
                for (int i = 0; i < spstrings.size(); i++) {
                    if (spstrings.get(i).isType()) {
                        int id = spstrings.get(i).getId();
                        shanshuimg += id + ",";
                    }
                }
                for (int i = 0; i < keduihuanBeans.size(); i++) {
                    if (keduihuanBeans.get(i).isType()) {
                        int id = keduihuanBeans.get(i).getId();
                        shanshuimg2 += id + ",";
                    }
                }
                if (!shanshuimg.equals("")) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("uid", userId + "");
                    params.put("sids", shanshuimg.substring(0, shanshuimg.length() - 1));
                    getShanChu(Constant.SHANCHU_SHANGPING, params);
                }
                if (!shanshuimg2.equals("")) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("uid", userId + "");
                    params.put("fids", shanshuimg2.substring(0, shanshuimg2.length() - 1));
                    getShanChuDH(Constant.SHOUCANG_DH_SP, params);
                }
                // Reset right after the requests are built, so the next delete click starts from
                // empty strings.
                shanshuimg = "";
                shanshuimg2 = "";
                break;
        }
    }

    /**
     * After a successful exchange-item delete, the server message is shown in a toast and the
     * product favorites are reloaded. That reload refills both product-tab lists with fresh items.
     */
    private void getShanChuDH(String url, HashMap<String, Object> params) {
        RetrofitHelper.getInstance().postReturnString(url, params,
                new ICallBack<String>() {
                    @Override
                    public void OnSuccess(String info) {
                        String status = GsonUtil.getJsonFromKey(info, "status");
                        if (status.equals("200")) {
                            Gson gson = new Gson();
                            ResponseCodeBean bean = gson.fromJson(info, ResponseCodeBean.class);
                            ToastTools.showToast(GWShouChangActivity.this, bean.getMsg());
                            initShangShouCang();
                        }
                    }

                    @Override
                    public void OnFailure(String info) {
                    }
                });
    }

    /**
     * After a successful product delete, it does the same as getShanChuDH: it shows a toast and
     * reloads both product-tab lists from the server.
     */
    private void getShanChu(String url, HashMap<String, Object> params) {
        RetrofitHelper.getInstance().postReturnString(url, params,
                new ICallBack<String>() {
                    @Override
                    public void OnSuccess(String info) {
                        String status = GsonUtil.getJsonFromKey(info, "status");
                        if (status.equals("200")) {
                            Gson gson = new Gson();
                            ResponseCodeBean bean = gson.fromJson(info, ResponseCodeBean.class);
                            ToastTools.showToast(GWShouChangActivity.this, bean.getMsg());
                            initShangShouCang();
                        }
                    }

                    @Override
                    public void OnFailure(String info) {
                    }
                });
    }
}
