/*
 * Shows one store's detail page, where the store is picked by the "dianpuid" intent extra.
 * onCreate first makes the status bar transparent, then initView reads the login state and store
 * id and binds the views, and only then does initXq post the detail request. initXQ's success
 * callback fills in the name, avatar, background and favourite label, and builds one
 * DianPuTabFragment per category title for the ViewPager and TabLayout. Tapping the favourite
 * label posts an add or cancel request, chosen by the label's current text. On success, initXQ2
 * fetches the details again, but only to refresh that label.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.fragment.vip.HuiRuanFragmentAdapter;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DianPuXingQinActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView dianp_name;
    /**
     * Logged-in user's id, or 10 when no user is logged in; sent as "uid" in the detail and
     * favourite requests.
     */
    private Integer userId;
    private ImageView img_bj;
    private SimpleDraweeView dianp_tx;
    private TextView shouchang_tv;
    private TabLayout dianpu_layout;
    private ViewPager dianpu_vp;
    /**
     * mFragments and strings run in parallel: fragment i is the page for title i, and both lists
     * go together into the adapter.
     */
    private List<Fragment> mFragments;
    private ArrayList<String> strings;
    private HuiRuanFragmentAdapter readFragmentAdapter;
    /**
     * Store id from the intent, 0 when the extra is absent; sent as "id" in detail requests and as
     * "did" in favourite requests.
     */
    private int dianpuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21 the layout extends under a transparent status bar, so the background image
        // can reach the top edge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0 全透明实现
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_dian_pu_xing_qin);
        // initView must run before initXq, because initXq reads userId and dianpuid, which only
        // initView sets.
        initView();

        initXq();
    }



    private void initXq() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Both values are sent as strings, so a userId of 10 is posted as "10".
        hashMap.put("id", ""+dianpuid);
        hashMap.put("uid",""+userId);
        initXQ(Constant.DIANPU_XQ,hashMap);
    }

    private void initView() {
        boolean aBoolean = SharedPrefrenceTools.getBolLogin(this);
        if (aBoolean){
            userId = JsonTools.otherUserInfor(this,SharedPrefrenceTools.getLoginData(this)).getUserId();
        }else {
            // Without a login, the requests are still sent, with this fixed id as "uid".
            userId = 10;
        }

        dianpuid = getIntent().getIntExtra("dianpuid",0);
        shouchang_tv = findViewById(R.id.shouchang_tv);
        shouchang_tv.setOnClickListener(this);
        dianp_tx = findViewById(R.id.dianp_tx);
        img_bj = findViewById(R.id.img_bj);
        dianpu_layout = (TabLayout) findViewById(R.id.dianpu_layout);
        dianpu_vp = (ViewPager) findViewById(R.id.dianpu_vp);
        TextView fanhui_tv = findViewById(R.id.fanhui_tv);
        fanhui_tv.setOnClickListener(this);
        TextView tv_1 = findViewById(R.id.tv_1);
        tv_1.setOnClickListener(this);

        strings = new ArrayList<>();
        mFragments = new ArrayList<>();


        // Seeds the first tab title; initXQ resets the list to this one entry before adding the
        // store's categories.
        strings.add("全部商品");


        dianp_name = findViewById(R.id.dianp_name);

    }

    private void initXQ(String url, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                String dianpjson = result;
                // Only status "200" updates the page. Other statuses, and OnFailure, leave the
                // views as initView set them.
                if (GsonUtil.getJsonFromKey(dianpjson, "status").equals("200")) {
                    DianPuXQBean dianPuXQBean = GsonUtil.getBeanFromJson(dianpjson, DianPuXQBean.class);

                    String dianpname = dianPuXQBean.getData().getStoreShopInfo().getDname();
                    dianp_name.setText(dianpname);

                    String background = dianPuXQBean.getData().getStoreShopInfo().getBackground();
                    // background is a comma-separated list; split[1] is used below when present,
                    // otherwise the single value in split[0].
                    String[] split = background.split(",");

                    // The avatar URL is the image host followed by the store's dhead value.
                    Uri parse = Uri.parse("http://store-images.example/" + dianPuXQBean.getData().getStoreShopInfo().getDhead());
                    dianp_tx.setImageURI(parse);
                    // Glide is given the application context, so this request follows the app's
                    // lifecycle rather than this activity's.
                    Glide.with(DianPuXingQinActivity.this.getApplication())
                            .load("http://store-images.example/" + split[split.length > 1 ? 1 : 0])
                            .asBitmap()
                            .into(img_bj);
                    int shou = dianPuXQBean.getData().getStoreShopInfo().getShou();
                    // The favourite label is made visible only once details have loaded, and
                    // getShou() == 1 shows it as already favourited.
                    shouchang_tv.setVisibility(View.VISIBLE);
                    if(shou ==1){
                        shouchang_tv.setText("已收藏");
                    }else {
                        shouchang_tv.setText("收藏");
                    }

                    //初始化标题
                    if (strings.size() > 0) {
                        strings.clear();
                        strings.add("全部商品");
                    }
                    List<String> fllist = dianPuXQBean.getData().getStoreCommodityType();
                    strings.addAll(fllist);

                    for (int i = 0; i < strings.size(); i++) {
                        DianPuTabFragment zuiXinEssenceFragment = new DianPuTabFragment();
                        Bundle bundle = new Bundle();
                        // Each page gets its title as the "url" argument and the store id as a
                        // string.
                        bundle.putString("url", "" + strings.get(i));
                        bundle.putString("dianpuid", "" + dianpuid);
                        zuiXinEssenceFragment.setArguments(bundle);
                        mFragments.add(zuiXinEssenceFragment);
                    }
                    //第三个参数、关联上适配器.
                    readFragmentAdapter = new HuiRuanFragmentAdapter(getSupportFragmentManager(),
                            mFragments, strings);
                    dianpu_vp.setAdapter(readFragmentAdapter);
                    // Tab labels come from the adapter's titles once the pager is linked to the
                    // TabLayout.
                    dianpu_layout.setupWithViewPager(dianpu_vp);//此方法把tabLayout与viewPager关联
                    readFragmentAdapter.notifyDataSetChanged();

                }

            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_tv:
                finish();
                break;
            case R.id.shouchang_tv:
                HashMap<String, Object> shouchang = new HashMap<>();
                shouchang.put("did", "" + dianpuid);
                shouchang.put("uid", "" + userId);
                // The label text is the only record of favourite state. "收藏" sends the add
                // request, and any other text, such as "已收藏", sends the cancel request.
                String s = shouchang_tv.getText().toString();
                if (s.equals("收藏")) {
                    initShouCang(Constant.DIANPU_SHOUCANG, shouchang);
                } else {
                    initShouCang(Constant.QX_DIANPU_SHOUCANG, shouchang);
                }
                break;
            case R.id.tv_1:
                // Starts ShangPingSSActivity with no extras.
                Intent intent = new Intent(this, ShangPingSSActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 设置tabLayout每个标签的宽度和左右间距
     *
     * @param tabLayout
     * @param padding
     * @param width
     */
    public static void setTabWidth(final TabLayout tabLayout, final int padding, final int width) {
        // Posting defers the work until the TabLayout has created its child views.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Casts the TabLayout's first child to a LinearLayout holding one view per tab.
                LinearLayout ll_tab = (LinearLayout) tabLayout.getChildAt(0);

                for (int i = 0; i < ll_tab.getChildCount(); i++) {
                    View child = ll_tab.getChildAt(i);
                    child.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                    // Every tab gets the same width, with padding on both sides in pixels. For
                    // example, width 200 and padding 10 make each tab 200 wide and leave a gap of
                    // 20 between neighbours.
                    params.width = width;
                    params.leftMargin = padding;
                    params.rightMargin = padding;
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            }
        });
    }

    private void initShouCang(String url, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                String dianpjson = result;
                // On "200" the server's message is shown, and the details are fetched again so the
                // label matches the server's favourite state.
                if (GsonUtil.getJsonFromKey(dianpjson, "status").equals("200")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(result, ResponseCodeBean.class);
                    ToastTools.showToast(DianPuXingQinActivity.this, responseCodeBean.getMsg());

                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("id", ""+dianpuid);
                    hashMap.put("uid",""+String.valueOf(userId));
                    initXQ2(Constant.DIANPU_XQ,hashMap);
                } else if (GsonUtil.getJsonFromKey(dianpjson, "status").equals("202")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(result, ResponseCodeBean.class);
                    ToastTools.showToast(DianPuXingQinActivity.this, responseCodeBean.getMsg());
                }
            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }

    /**
     * Posts the same detail request as initXQ, but updates only the favourite label, leaving the
     * title, images and tabs as they are.
     */
    private void initXQ2(String url, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                String dianpjson = result;
                if (GsonUtil.getJsonFromKey(dianpjson, "status").equals("200")) {
                    DianPuXQBean dianPuXQBean = GsonUtil.getBeanFromJson(dianpjson, DianPuXQBean.class);
                    int shou = dianPuXQBean.getData().getStoreShopInfo().getShou();
                    if(shou ==1){
                        shouchang_tv.setText("已收藏");
                    }else {
                        shouchang_tv.setText("收藏");
                    }
                }
            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }
}
