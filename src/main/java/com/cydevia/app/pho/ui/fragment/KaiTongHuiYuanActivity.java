/*
 * Runs a membership purchase screen: three tier pages in a ViewPager with a TabLayout, four
 * duration cards, a rights grid and a bottom payment popup. Fields vipdj (tier 1–3 from the page),
 * xuanzhe (card 1–4), yuenum (months) and money (price) are shared state that the page listener
 * and the click handler keep in step. Startup fetches the member info for the fragments and the
 * rights lists for the grid. A fragment click opens the popup, which picks zhifufs and submits an
 * order. Order results come back through network callbacks, worker threads and mHandler on the
 * main thread.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.beldara.image.util.HPay;
import com.cydevia.app.pho.ui.Alipay.PayResult;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.VIPRightsAdapter;
import com.cydevia.app.pho.ui.beans.VIPRightsResponse;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.fragment.vip.HuiRuanFragmentAdapter;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.ActivityCollector;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.Logger;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开通会员
 */
public class KaiTongHuiYuanActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * The four duration cards, left to right; each has a tier-coloured background when it is the
     * chosen card and the grey vip_huise_bj1 background otherwise.
     */
    private LinearLayout lanse_one_ll,lanse_two_ll,lanse_three_ll,lanse_four_ll;
    private List<Fragment> mFragments;
    private ViewPager mViewPager;
    private ViewOneFragment viewOneFragment;
    private ViewTwoFragment viewTwoFragment;
    private ViewThreeFragment viewThreeFragment;
    private TabLayout tab_vip;
    private RelativeLayout rl_beijing,ll_layout;
    private TextView text_1,text_3,text_12,text_continue,jiage_tv;
    private RecyclerView mRvRights;
    private TextView mTvUnit1, mTvUnit2, mTvUnit3, mTvUnit4;
    /**
     * vipdj is the tier (1–3, page position plus one), xuanzhe the chosen card (1–4), yuenum the
     * months for that card (1, 3, 6 or 12) and money the price for the tier and card pair. zhifufs
     * is the payment method sent to initTYPE: it starts at 1 and is set to 2 or 3 only by the two
     * options in the popup. The defaults match tier 1, card 1: six for one month.
     */
    private int vipdj = 1,xuanzhe=1,money=6,zhifufs=1,yuenum=1;
    private PopupWindow popupWindow1;
    private ImageView weixing_img,zuanshi_img;
    private String accessToken;
    /**
     * dialogLoad covers payment requests and is dismissed in their callbacks; dialogLoad2 covers
     * the member info load started in initData.
     */
    private Dialog dialogLoad, dialogLoad2;
    private VIPRightsAdapter mRightsAdapter;
    /**
     * Filled only by a successful rights response, and read by onPageSelected and showVIPRights,
     * so those need the response to have arrived first.
     */
    private VIPRightsResponse.VIPRightsData mRightsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and up the layout draws under a transparent status bar with dark status icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_kai_tong_hui_yuan);
        // initView must run before initData, because the callbacks started in initData use the
        // adapter, the fragments and the dialog that initView creates.
        initView();
        initData();
    }

    private void initData() {
        // A logged-in user sends the stored token; otherwise the fixed literal is sent so the
        // query still goes out.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            accessToken = SharedPrefrenceTools.getToken(this);
        } else {
            accessToken = "101010101010";
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", accessToken+"");
        getDataXQ(Constant.CHAXUN_VIP, map);
        // Both requests are started without waiting on each other, so their callbacks may arrive
        // in either order.
        loadVIPRights();
    }

    private void loadVIPRights() {
        RetrofitHelper.getInstance().get("http://pho.example:8090/vip/find", new ICallBack<VIPRightsResponse>() {
            @Override
            public void OnSuccess(VIPRightsResponse response) {
                // Non-200 responses and failures leave mRightsData unset and the grid empty.
                if (response.status == 200) {
                    mRightsData = response.data;
                    // Refreshes the grid for the tier on screen when the data arrives. Tier 3 goes
                    // through showVIPRights, because its list also depends on the chosen card.
                    switch (vipdj) {
                        case 1:
                            mRightsAdapter.notifyList(mRightsData.one);
                            break;
                        case 2:
                            mRightsAdapter.notifyList(mRightsData.two);
                            break;
                        case 3:
                            showVIPRights();
                            break;
                    }
                }
            }

            @Override
            public void OnFailure(String str) {

            }
        });
    }

    private void getDataXQ(final String url, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String response) {
                // Closes the loading dialog that initView showed.
                if (dialogLoad2 !=null){
                    dialogLoad2.dismiss();
                }
                Logger.d("KaiTongHuiYuanActivity getDataXQ response = "+response);
                // The raw response string is stored and handed to all three fragments unparsed;
                // any parsing is left to them.
                SharedPrefrenceTools.saveHuiYuan(KaiTongHuiYuanActivity.this,response);
                viewOneFragment.setString(response);
                viewTwoFragment.setString(response);
                viewThreeFragment.setString(response);
            }

            @Override
            public void OnFailure(String str) {

            }
        });
    }


    private void initView() {
        mRvRights = findViewById(R.id.rv_rights);
        mRightsAdapter = new VIPRightsAdapter(this);
        // Rights appear three to a row.
        mRvRights.setLayoutManager(new GridLayoutManager(this, 3));
        mRvRights.setAdapter(mRightsAdapter);
        dialogLoad = DialogFactoryTools.createProDialog(this, "支付中，请稍后...");
        dialogLoad2 = DialogFactoryTools.createProDialog(this, "加载中，请稍后...");
        // Shown right away and dismissed by the getDataXQ success callback.
        dialogLoad2.show();
        findViewById(R.id.imgReturn).setOnClickListener(this);
        ll_layout=(RelativeLayout) findViewById(R.id.ll_layout);
        mViewPager=(ViewPager) findViewById(R.id.viewPager_vip);
        tab_vip=(TabLayout) findViewById(R.id.tab_vip);
        rl_beijing=(RelativeLayout)findViewById(R.id.rl_beijing);
        // A zero-height indicator hides the stock underline; the selected tab draws its own
        // coloured bar through the custom view below.
        tab_vip.setSelectedTabIndicatorHeight(0);
        lanse_one_ll=(LinearLayout)findViewById(R.id.lanse_one_ll);
        lanse_two_ll=(LinearLayout)findViewById(R.id.lanse_two_ll);
        lanse_three_ll=(LinearLayout)findViewById(R.id.lanse_three_ll);
        lanse_four_ll=(LinearLayout)findViewById(R.id.lanse_four_ll);
        lanse_one_ll.setOnClickListener(this);
        lanse_two_ll.setOnClickListener(this);
        lanse_three_ll.setOnClickListener(this);
        lanse_four_ll.setOnClickListener(this);

        text_1=(TextView)findViewById(R.id.text_1);
        text_3=(TextView)findViewById(R.id.text_3);
        // The field names don't follow the view ids: text_12 holds the third card's price and
        // text_continue the fourth card's.
        text_12=(TextView)findViewById(R.id.text_6);
        text_continue=(TextView)findViewById(R.id.text_12);

        mTvUnit1 = findViewById(R.id.tv_unit_1);
        mTvUnit2 = findViewById(R.id.tv_unit_2);
        mTvUnit3 = findViewById(R.id.tv_unit_3);
        mTvUnit4 = findViewById(R.id.tv_unit_4);

        // Fragment order matches the title list and gives page positions 0, 1 and 2, which
        // onPageSelected maps to tiers 1, 2 and 3.
        mFragments=new ArrayList<>();
        viewOneFragment=new ViewOneFragment();
        viewTwoFragment=new ViewTwoFragment();
        viewThreeFragment=new ViewThreeFragment();
        mFragments.add(viewOneFragment);
        mFragments.add(viewTwoFragment);
        mFragments.add(viewThreeFragment);

        final ArrayList<String> listTitle=new ArrayList<>();
        listTitle.add(getString(R.string.primary_str));
        listTitle.add(getString(R.string.highgrade_str));
        listTitle.add(getString(R.string.vip_str));

        // Each tier page reports its buy action here. The popup is built from the current money,
        // and the window is dimmed to half opacity until the popup is dismissed.
        viewOneFragment.setOnItemClickListener(new ViewOneFragment.OnItemClickListener() {
            @Override
            public void onClick() {
                initTiJiao();
                bgAlpha(0.5f);
            }
        });
        viewTwoFragment.setOnItemClickListener(new ViewTwoFragment.OnItemClickListener() {
            @Override
            public void onClick() {
                initTiJiao();
                bgAlpha(0.5f);
            }
        });
        viewThreeFragment.OnItemClickListener(new ViewThreeFragment.OnItemClickListener() {
            @Override
            public void onClick() {
                initTiJiao();
                bgAlpha(0.5f);
            }
        });


        tab_vip.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // A new custom view is inflated on every selection, so the selected tab shows the
                // larger, coloured label and bar.
                View inflate = LayoutInflater.from(KaiTongHuiYuanActivity.this).inflate(R.layout.tabtex_layout, null);
                TextView textView = inflate.findViewById(R.id.tv_text);
                textView.setTextSize(16);
                TextView vi_view = inflate.findViewById(R.id.vi_view);

                //设置文字
                textView.setText(tab.getText());

                tab.setCustomView(inflate);
                // The colour is chosen by comparing the tab's text with the same string resources
                // used for the titles. A tab whose text matches none of them keeps the inflated
                // defaults.
                if (tab.getText().toString().equals(getString(R.string.primary_str))){
                    textView.setTextColor(Color.parseColor("#2189CB"));
                    vi_view.setBackgroundColor(Color.parseColor("#2189CB"));

                }else if (tab.getText().toString().equals(getString(R.string.highgrade_str))){
                    textView.setTextColor(Color.parseColor("#593900"));
                    vi_view.setBackgroundColor(Color.parseColor("#593900"));
                }else if (tab.getText().toString().equals(getString(R.string.vip_str))){
                    textView.setTextColor(Color.parseColor("#C23A3A"));
                    vi_view.setBackgroundColor(Color.parseColor("#C23A3A"));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Removing the custom view returns the tab to its default look.
                tab.setCustomView(null);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The prices written here must match those that onClick assigns to money for the
                // same tier and card.
                if (position==0){
                    // Shows the tier 1 prices for cards 1–4: 6, 18, 30 and 60.
                    text_1.setText("6");
                    text_3.setText("18");
                    text_12.setText("30");
                    text_continue.setText("60");
                    // Assumes loadVIPRights has already stored mRightsData.
                    mRightsAdapter.notifyList(mRightsData.one);
                    rl_beijing.setBackgroundColor(Color.parseColor("#E8F0F5"));
                    vipdj=1;
                    // Keeps the chosen card and re-prices it for the new tier. For example, with
                    // card 3 chosen, a swipe to page 1 sets money to 50 and gives that card the
                    // orange background. The other cards are left as they were.
                    if (xuanzhe==1){
                        money=6;
                        lanse_one_ll.setBackgroundResource(R.drawable.vip_lanse_bj1);
                    }else if (xuanzhe==2){
                        money=18;
                        lanse_two_ll.setBackgroundResource(R.drawable.vip_lanse_bj1);
                    }else if (xuanzhe==3){
                        money=30;
                        lanse_three_ll.setBackgroundResource(R.drawable.vip_lanse_bj1);
                    }else if (xuanzhe==4){
                        money=60;
                        lanse_four_ll.setBackgroundResource(R.drawable.vip_lanse_bj1);
                    }
                }else if (position==1){
                    text_1.setText("12");
                    text_3.setText("30");
                    text_12.setText("50");
                    text_continue.setText("108");
                    mRightsAdapter.notifyList(mRightsData.two);
                    rl_beijing.setBackgroundColor(Color.parseColor("#F0E6CC"));
                    vipdj=2;
                    if (xuanzhe==1){
                        money=12;
                        lanse_one_ll.setBackgroundResource(R.drawable.vip_juse_bj1);
                    }else if (xuanzhe==2){
                        money=30;
                        lanse_two_ll.setBackgroundResource(R.drawable.vip_juse_bj1);
                    }else if (xuanzhe==3){
                        money=50;
                        lanse_three_ll.setBackgroundResource(R.drawable.vip_juse_bj1);
                    }else if (xuanzhe==4){
                        money=108;
                        lanse_four_ll.setBackgroundResource(R.drawable.vip_juse_bj1);
                    }
                }else if (position==2){
                    text_1.setText("18");
                    text_3.setText("50");
                    text_12.setText("88");
                    text_continue.setText("158");
                    // Tier 3's list depends on the card as well, so it goes through showVIPRights
                    // instead of a plain list.
                    showVIPRights();
                    rl_beijing.setBackgroundColor(Color.parseColor("#FFE7E4"));
                    vipdj=3;
                    if (xuanzhe==1){
                        money=18;
                        lanse_one_ll.setBackgroundResource(R.drawable.vip_hongse_bj1);
                    }else if (xuanzhe==2){
                        money=50;
                        lanse_two_ll.setBackgroundResource(R.drawable.vip_hongse_bj1);
                    }else if (xuanzhe==3){
                        money=88;
                        lanse_three_ll.setBackgroundResource(R.drawable.vip_hongse_bj1);
                    }else if (xuanzhe==4){
                        money=158;
                        lanse_four_ll.setBackgroundResource(R.drawable.vip_hongse_bj1);
                    }
                }
                // Runs after vipdj is updated, so the prices and units take the colour of the new
                // tier.
                changeTextColor();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        /***赋值***/
        HuiRuanFragmentAdapter huiRuanFragmentAdapter=new HuiRuanFragmentAdapter(getSupportFragmentManager(),mFragments,listTitle);
        // setupWithViewPager makes the tabs from the adapter's titles. changeTextColor then
        // colours the prices for the default tier 1 before any page event fires.
        mViewPager.setAdapter(huiRuanFragmentAdapter);
        tab_vip.setupWithViewPager(mViewPager);
        changeTextColor();
    }

    /**
     * 改变文字颜色
     */
    private void changeTextColor(){
        // The initial value equals the tier 1 colour, so any vipdj outside 1–3 falls back to it.
        int textColor = Color.parseColor("#005894");
        switch (vipdj) {
            case 1:
                textColor = Color.parseColor("#005894");
                break;
            case 2:
                textColor = Color.parseColor("#A76009");
                break;
            case 3:
                textColor = Color.parseColor("#D23132");
                break;
        }
        text_1.setTextColor(textColor);
        text_3.setTextColor(textColor);
        text_12.setTextColor(textColor);
        text_continue.setTextColor(textColor);
        mTvUnit1.setTextColor(textColor);
        mTvUnit2.setTextColor(textColor);
        mTvUnit3.setTextColor(textColor);
        mTvUnit4.setTextColor(textColor);
    }


    private void initTiJiao() {
        // A fresh popup is built on each open. Its views replace the jiage_tv, weixing_img and
        // zuanshi_img references that onClick uses for the payment options.
        View contentView = LayoutInflater.from(this).inflate(R.layout.fukuan_layout, null);
        popupWindow1 = new PopupWindow(this);
        popupWindow1.setContentView(contentView);
        popupWindow1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow1.setAnimationStyle(R.style.mypopupstyle);
        // A background drawable must be set on the popup for focus, outside touches and back
        // presses to dismiss it.
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        // 设置popWindow可以获得焦点
        popupWindow1.setFocusable(true);
        jiage_tv=(TextView)contentView.findViewById(R.id.jiage_tv);
        // Shows the current price in yuan. The diamond option later replaces this text with the
        // same number counted in diamonds.
        jiage_tv.setText("￥"+money);
        weixing_img=(ImageView)contentView.findViewById(R.id.weixing_img);
        zuanshi_img=(ImageView)contentView.findViewById(R.id.zuanshi_img);
        LinearLayout guan_ll=(LinearLayout)contentView.findViewById(R.id.guan_ll);
        LinearLayout weixing_ll=(LinearLayout)contentView.findViewById(R.id.weixing_ll);
        LinearLayout zuanshi_ll=(LinearLayout)contentView.findViewById(R.id.zuanshi_ll);
        ImageView qu_fukuan=(ImageView) contentView.findViewById(R.id.qu_fukuan);
        weixing_ll.setOnClickListener(this);
        zuanshi_ll.setOnClickListener(this);
        // Both payment option rows and the pay button route to the activity's onClick, which
        // updates zhifufs and the shared image views.
        zuanshi_ll.setVisibility(View.VISIBLE);
        guan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
                bgAlpha(1.0f);
            }
        });
        qu_fukuan.setOnClickListener(this);
        // Anchored to the root layout and pinned to the bottom edge, full width.
        popupWindow1.showAtLocation(ll_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.BLUE));
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal restores full window opacity, whether it comes from the close
                // row, an outside touch, back or onDestroy.
                bgAlpha(1.0f);
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup still showing after the activity is gone would leak its window, so it is closed
        // here.
        if (popupWindow1 != null) {
            popupWindow1.dismiss();
        }
    }

    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Changes the alpha of the whole activity window. The popup is its own window, so only the
        // page behind it dims.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            case R.id.lanse_one_ll:
                // Card clicks set the card and months, price it for the current tier, colour it
                // and grey the other three. Tier 3 also refreshes the rights, since showVIPRights
                // depends on the card. For example, tier 2 card 1 gives money 12, yuenum 1 and an
                // orange first card.
                xuanzhe=1;
                yuenum=1;
                if (vipdj==1){
                    money=6;
                    lanse_one_ll.setBackgroundResource(R.drawable.vip_lanse_bj1);
                    initOne();
                }else if (vipdj==2){
                    money=12;
                    lanse_one_ll.setBackgroundResource(R.drawable.vip_juse_bj1);
                    initOne();
                }else if (vipdj==3){
                    money=18;
                    lanse_one_ll.setBackgroundResource(R.drawable.vip_hongse_bj1);
                    initOne();
                    showVIPRights();
                }
                break;
            case R.id.lanse_two_ll:
                xuanzhe=2;
                yuenum=3;
                if (vipdj==1){
                    money=18;
                    lanse_two_ll.setBackgroundResource(R.drawable.vip_lanse_bj1);
                    initTwo();
                }else if (vipdj==2){
                    money=30;
                    lanse_two_ll.setBackgroundResource(R.drawable.vip_juse_bj1);
                    initTwo();
                }else if (vipdj==3){
                    money=50;
                    lanse_two_ll.setBackgroundResource(R.drawable.vip_hongse_bj1);
                    initTwo();
                    showVIPRights();
                }
                break;
            case R.id.lanse_three_ll:
                xuanzhe=3;
                yuenum=6;
                if (vipdj==1){
                    money=30;
                    lanse_three_ll.setBackgroundResource(R.drawable.vip_lanse_bj1);
                    initThree();
                }else if (vipdj==2){
                    money=50;
                    lanse_three_ll.setBackgroundResource(R.drawable.vip_juse_bj1);
                    initThree();
                }else if (vipdj==3){
                    money=88;
                    lanse_three_ll.setBackgroundResource(R.drawable.vip_hongse_bj1);
                    initThree();
                    showVIPRights();
                }
                break;
            case R.id.lanse_four_ll:
                xuanzhe=4;
                yuenum=12;
                if (vipdj==1){
                    money=60;
                    lanse_four_ll.setBackgroundResource(R.drawable.vip_lanse_bj1);
                    initFour();
                }else if (vipdj==2){
                    money=108;
                    lanse_four_ll.setBackgroundResource(R.drawable.vip_juse_bj1);
                    initFour();
                }else if (vipdj==3){
                    money=158;
                    lanse_four_ll.setBackgroundResource(R.drawable.vip_hongse_bj1);
                    initFour();
                    showVIPRights();
                }

                break;
            case R.id.weixing_ll:
                // Selecting this option restores the yuan price text and marks its own image as
                // selected. The two images swap between the xuanzhe_zf_img1 and img2 drawables.
                jiage_tv.setText("￥"+money);
                zhifufs=2;
                Glide.with(this).load(R.drawable.xuanzhe_zf_img1).asBitmap().into(weixing_img);
                Glide.with(this).load(R.drawable.xuanzhe_zf_img2).asBitmap().into(zuanshi_img);
                break;
            case R.id.zuanshi_ll:
                zhifufs=3;
                // The diamond amount shown is the same number as money. For example, tier 3 card 4
                // shows 158 diamonds.
                jiage_tv.setText(money+"颗钻石");
                Glide.with(this).load(R.drawable.xuanzhe_zf_img2).asBitmap().into(weixing_img);
                Glide.with(this).load(R.drawable.xuanzhe_zf_img1).asBitmap().into(zuanshi_img);
                break;
            case R.id.qu_fukuan:
                // zhifufs is still 1 if neither option was picked, and that routes to the PayTask
                // order path.
                initTYPE(zhifufs);
                break;
        }
    }

    /**
     * 显示VIP权益
     */
    private void showVIPRights() {
        // Only the 12-month card (xuanzhe 4, yuenum 12) shows the full tier 3 list; every other
        // card shows it without its first two entries. This needs mRightsData loaded and at least
        // two entries in three.
        if (yuenum == 12 && xuanzhe == 4) {
            mRightsAdapter.notifyList(mRightsData.three);
        } else {
            mRightsAdapter.notifyList(mRightsData.three.subList(2, mRightsData.three.size()));
        }
    }

    private void initTYPE(int type) {
        dialogLoad.show();
        // All three requests send the same fields: token, platform, price, months and tier. Only
        // the unit of amount and the endpoint differ between them.
        if (type==1){
            Map<String, Object> map = new HashMap<>();
            map.put("accessToken", SharedPrefrenceTools.getToken(this));
            map.put("phoneType", "Android");
            map.put("amount", money+"");
            map.put("months", yuenum+"");
            map.put("type", vipdj+"");
            getZFB(Constant.URL_SUBMITVIP,map);
        }else if (type==2){
            Map<String, Object> map = new HashMap<>();
            map.put("accessToken", SharedPrefrenceTools.getToken(this));
            map.put("phoneType", "Android");
            // This path sends the price multiplied by one hundred. For example, money 30 is sent
            // as "3000", while the other two paths send "30".
            map.put("amount", money*100+"");
            map.put("months", yuenum+"");
            map.put("type", vipdj+"");
            getWX(Constant.URL_SUBMIT_WEIXINVIP,map);
        }else if (type==3){
            Map<String, Object> map = new HashMap<>();
            map.put("accessToken", SharedPrefrenceTools.getToken(this));
            map.put("phoneType", "Android");
            map.put("amount", money+"");
            map.put("months", yuenum+"");
            map.put("type", vipdj+"");
            getZuanShi(Constant.URL_DIAMOND_VIP,map);
        }
    }

    private void getZFB(String str, Map<String, Object> map) {
        RetrofitHelper.getInstance().postReturnString(str, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String response) {
                if (dialogLoad !=null){
                    dialogLoad.dismiss();
                }
                // On status "200" the order string is pulled out of the response and paid. Any
                // other status is shown to the user as the raw status value.
                if (GsonUtil.getJsonFromKey(response, "status").equals("200")) {
                    final String payInfo = JsonTools.getOrder(response);
                    // PayTask.pay blocks while the payment runs, so it is called on a new thread,
                    // not on the main thread that delivers this callback.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(KaiTongHuiYuanActivity.this);
                            String result = alipay.pay(payInfo, true);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            // The result string goes back to the main thread through mHandler
                            // under what 1.
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    ToastTools.showToast(getApplication(), GsonUtil.getJsonFromKey(response, "status"));
                }

            }

            @Override
            public void OnFailure(String str) {
                if (dialogLoad !=null){
                    dialogLoad.dismiss();
                }
            }
        });
    }

    private void getWX(String str, Map<String, Object> map) {
        RetrofitHelper.getInstance().postReturnString(str, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String response) {
                if (dialogLoad !=null){
                    dialogLoad.dismiss();
                }
                if (GsonUtil.getJsonFromKey(response, "status").equals("200")) {
                    final String payInfo = JsonTools.getOrder(response);
                    Runnable weixinRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // HPay is created and started on a new thread. Each of its three
                            // outcomes posts what 2 with a tag: "cg" on success, "sb" on error and
                            // "qx" on cancel.
                            HPay hPay = new HPay(KaiTongHuiYuanActivity.this);
                            hPay.toWxPay(payInfo, new HPay.HPayListener() {
                                @Override
                                public void onPaySuccess() {
                                    Message msg = new Message();
                                    msg.what = 2;
                                    msg.obj = "cg";
                                    mHandler.sendMessage(msg);
                                }

                                @Override
                                public void onPayError(int code, String error) {
                                    Message msg = new Message();
                                    msg.what = 2;
                                    msg.obj = "sb";
                                    mHandler.sendMessage(msg);
                                }

                                @Override
                                public void onPayCancel() {
                                    Message msg = new Message();
                                    msg.what = 2;
                                    msg.obj = "qx";
                                    mHandler.sendMessage(msg);
                                }
                            });
                        }
                    };
                    Thread weixinThread = new Thread(weixinRunnable);
                    weixinThread.start();
                } else {
                    ToastTools.showToast(getApplication(), GsonUtil.getJsonFromKey(response, "status"));
                }
            }

            @Override
            public void OnFailure(String str) {
                if (dialogLoad !=null){
                    dialogLoad.dismiss();
                }
            }
        });
    }

    private void getZuanShi(String str, Map<String, Object> map) {
        RetrofitHelper.getInstance().postReturnString(str, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String response) {
                if (dialogLoad !=null){
                    dialogLoad.dismiss();
                }
                // A diamond purchase finishes within this response, with no third-party step.
                // Status "200" calls ActivityCollector.finish() and closes this screen.
                if (GsonUtil.getJsonFromKey(response, "status").equals("200")) {
                    ToastTools.showToast(getApplication(), "恭喜你购买会员成功，感谢您成为平台会员！");
                    ActivityCollector.finish();
                    finish();
                } else if (GsonUtil.getJsonFromKey(response, "status").equals("2500")) {
                    ToastTools.showToast(getApplication(), "收益所得钻石数量不足够，请前往充值钻石或其他方式购买");
                }else {

                    ToastTools.showToast(getApplication(), "付款不成功如有问题请通过邮箱反馈给我们");
                }

            }

            @Override
            public void OnFailure(String str) {
                if (dialogLoad !=null){
                    dialogLoad.dismiss();
                }
            }
        });
    }

    private void initFour() {
        // Greys cards one to three. The caller colours card four before or after this call; this
        // method doesn't touch card four, so the order doesn't matter. initOne through initThree
        // follow the same pattern for their own cards.
        lanse_one_ll.setBackgroundResource(R.drawable.vip_huise_bj1);
        lanse_two_ll.setBackgroundResource(R.drawable.vip_huise_bj1);
        lanse_three_ll.setBackgroundResource(R.drawable.vip_huise_bj1);
    }
    private void initThree() {
        lanse_one_ll.setBackgroundResource(R.drawable.vip_huise_bj1);
        lanse_two_ll.setBackgroundResource(R.drawable.vip_huise_bj1);
        lanse_four_ll.setBackgroundResource(R.drawable.vip_huise_bj1);

    }
    private void initTwo() {
        lanse_one_ll.setBackgroundResource(R.drawable.vip_huise_bj1);
        lanse_three_ll.setBackgroundResource(R.drawable.vip_huise_bj1);
        lanse_four_ll.setBackgroundResource(R.drawable.vip_huise_bj1);
    }
    private void initOne() {
        lanse_two_ll.setBackgroundResource(R.drawable.vip_huise_bj1);
        lanse_three_ll.setBackgroundResource(R.drawable.vip_huise_bj1);
        lanse_four_ll.setBackgroundResource(R.drawable.vip_huise_bj1);
    }

    /**
     * 支付处理Handler
     */
    Handler mHandler = new Handler() {
        // The Handler is created when the activity is constructed on the main thread, so these
        // branches run there and may touch views and call finish.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {//支付宝
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    Log.i("II","resultStatus--"+resultStatus);
                    // "9000" is the only branch that closes the screen and calls
                    // ActivityCollector.finish(). The later branches only show a toast, and any
                    // status not listed falls to the last branch, which shows the raw code.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastTools.showToast(getApplication(), "恭喜你购买会员成功，感谢您成为平台会员！");
                        ActivityCollector.finish();
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(getApplication(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(getApplication(), "网络连接出错", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "6004")) {
                        Toast.makeText(getApplication(), "支付结果未知", Toast.LENGTH_SHORT).show();
                    } else {
                    Toast.makeText(getApplication(), "支付失败"+resultStatus, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 2: {//微信
                    // The tag is wrapped in PayResult and compared against "cg", "sb" and "qx".
                    // Only the "cg" branch closes this screen, and this path never calls
                    // ActivityCollector.finish().
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "cg")) {
                        ToastTools.showToast(KaiTongHuiYuanActivity.this, "会员购买成功");
                        finish();
                    }else if (TextUtils.equals(resultStatus, "sb")) {
                        ToastTools.showToast(KaiTongHuiYuanActivity.this, "支付失败");
                    }else if (TextUtils.equals(resultStatus, "qx")) {
                        ToastTools.showToast(KaiTongHuiYuanActivity.this, "支付取消");
                    }
                }

            }
        }

    };
}
