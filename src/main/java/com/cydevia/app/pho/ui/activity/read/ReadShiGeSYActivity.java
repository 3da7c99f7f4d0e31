/*
 * Shows two paged, two-column lists of reading entries, one per tab, and lets the user pick one of
 * three categories for the first list. onCreate builds the views and both adapters in initView,
 * then loads page 1 of the first list. Tab taps, category taps, pull-to-refresh and load-more each
 * call initDATA or initDATA2, which build request parameters and hand them to getDATA or getDATA2
 * for an asynchronous post. The callbacks replace the adapter's items when pageNum is 1 and append
 * otherwise, and dismiss the loading dialog. Both lists share the listInfo field and the pageNum
 * counter, which is why tab and category taps reset pageNum to 1 before loading.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.mm.sdk.platformtools.MMApplicationContext;
import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.activity.ChangeInfoAty;
import com.cydevia.app.pho.ui.adapter.MyHonorAdapter2;
import com.cydevia.app.pho.ui.adapter.ReadNuoBeierAdapter;
import com.cydevia.app.pho.ui.beans.RongYuShiBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class ReadShiGeSYActivity extends BaseAty implements View.OnClickListener {

    private ImageView jiantou_img;
    private LinearLayout ll_xuanzhe;
    private TextView read_ci,ting_ci,du_ci,txtSend;
    private LinearLayout rongyu_ll,nuobeier_ll;
    private TextView rongyu_tv,nuobeier_tv;
    private View beijing_view;
    /**
     * Shared by both adapters: each is constructed over this same list, and the page-1 branches
     * and refresh listeners clear it.
     */
    private List<RongYuShiBean.DataBean.ListInfoBean> listInfo=new ArrayList<>();
    /**
     * Loading dialog created and shown in initView; the request callbacks dismiss it.
     */
    private Dialog dia;
    //荣誉榜
    private XRecyclerView mRvRongYu;
    private MyHonorAdapter2 myHonorAdapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    //诺贝尔
    private XRecyclerView rvNuoBerR;
    private ReadNuoBeierAdapter nuoBeierAdapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager2;
    /**
     * Page counter for whichever list is loading, read and written by both. Tab and category taps
     * reset it to 1, and load-more raises it by one.
     */
    private int pageNum=1;
    /**
     * Category sent as the type parameter for the first list; 3 matches the read_ci choice, and
     * du_ci and ting_ci set 1 and 2.
     */
    private int type=3;          //默认分类
    private ImageView iv_honor_read;
    private TextView myTitle;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_shi_ge_sy);
        //设置状态栏颜色
        UltimateBar bar = new UltimateBar(this);
        bar.setColorBar(ContextCompat.getColor(this,R.color.c_ed));

        //状态栏使用浅色模式（深色图标）
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // initView must run first: it creates dia and myHonorAdapter, which the request callback
        // uses.
        initView();
        initDATA(pageNum,type);

    }


    /**
     * 获取荣誉榜数据
     * @param pageNum
     */
    private void initDATA(int pageNum, int type) {
        // With no network, only a toast is shown and no request is sent.
        if(!HttpTools.isHasNet(getApplication())){
            ToastTools.showToast(this, "网络连接中断");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", "101010101010");
        // pageNum and type are sent as strings. pageSize is fixed at 7, so page 2 covers entries 8
        // to 14.
        params.put("pageNum",  pageNum+"");
        params.put("pageSize", "7");
        params.put("type", type+"");
        getDATA(this, params, Constant.DUSHI_LIST);
    }


    /**
     * 获取诺贝尔数据
     * @param pageNum
     */
    private void initDATA2(int pageNum) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", "101010101010");
        // Same token and paging as initDATA, but with flag "1", no type and 9 entries per page.
        // The URL is passed straight to getDATA2 rather than taken from Constant.
        params.put("flag", "1");
        params.put("pageNum",  pageNum+"");
        params.put("pageSize", "9");
        getDATA2(this, params,  "https://pho.example/json/ReadList.html?");
    }
    private void getDATA2(ReadShiGeSYActivity readShiGeSYActivity, HashMap<String, Object> params, String url) {
        // Posts for a raw string and parses it here: the status is read by key first, and only
        // "200" leads to parsing the body into RongYuShiBean.
        RetrofitHelper.getInstance().postReturnString(url, params, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                String status = GsonUtil.getJsonFromKey(result, "status");
                if(status.equals("200")){
                    if(dia!=null){
                        dia.dismiss();
                    }
                    RongYuShiBean rongYuShiBean = GsonUtil.getBeanFromJson(result, RongYuShiBean.class);
                    if(rongYuShiBean==null){
                        return;
                    }
                    List<RongYuShiBean.DataBean.ListInfoBean> listInfo = rongYuShiBean.getData().getListInfo();

                    // pageNum here is the field, read when the response arrives, not when the
                    // request was sent. On page 1 the shared list is emptied and the new entries
                    // go to setData; later pages go to addData.
                    if(pageNum==1){
                        if(ReadShiGeSYActivity.this.listInfo.size()>0){
                            ReadShiGeSYActivity.this.listInfo.clear();
                        }
                        nuoBeierAdapter.setData(listInfo);
                    }else {
                        nuoBeierAdapter.addData(listInfo);
                    }

                }

            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }

    private void getDATA(ReadShiGeSYActivity readShiGeSYActivity, HashMap<String, Object> params, String url) {
                // Same flow as getDATA2, but post delivers an already parsed RongYuShiBean and the
                // status is compared as an int. Failures dismiss the dialog and show the error
                // text as a toast.
                RetrofitHelper.getInstance().post(url, params, new ICallBack<RongYuShiBean>() {
                    @Override
                    public void OnSuccess(RongYuShiBean rongYuShiBean) {
                        if(rongYuShiBean.getStatus()==200){
                            if(dia!=null){
                                dia.dismiss();
                            }
                            if(rongYuShiBean==null){
                                return;
                            }
                            List<RongYuShiBean.DataBean.ListInfoBean> listInfo = rongYuShiBean.getData().getListInfo();

                            // For example, after one load-more pageNum is 2, so the seven entries
                            // of page 2 are appended through addData.
                            if(pageNum==1){
                                if(ReadShiGeSYActivity.this.listInfo.size()>0){
                                    ReadShiGeSYActivity.this.listInfo.clear();
                                }
                                myHonorAdapter.setData(listInfo);
                            }else {
                                myHonorAdapter.addData(listInfo);
                            }

                        }

                    }

                    @Override
                    public void OnFailure(String error) {
                        if(dia!=null){
                            dia.dismiss();
                        }
                        ToastTools.showToast(ReadShiGeSYActivity.this, error);
                    }
                });
    }

    private void initJianjie2() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.geren_xx, null);
        // A title-less, non-cancelable dialog built from geren_xx, so it closes only through its
        // two buttons: quxiao just dismisses it, while qued opens ChangeInfoAty and then dismisses
        // it.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inflate);
        dialog.setCancelable(false);
        TextView qued= (TextView) inflate.findViewById(R.id.qued);
        TextView quxiao= (TextView) inflate.findViewById(R.id.quxiao);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        qued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(ReadShiGeSYActivity.this,ChangeInfoAty.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }




    /**
     * Overrides the BaseAty hook with an empty body, so messages passed to it are ignored here.
     */
    @Override
    public void handleMsg(Message msg) {

    }

    private void initView() {
        jiantou_img = (ImageView) findViewById(R.id.jiantou_img);
        LinearLayout xuanzhe_ll = (LinearLayout) findViewById(R.id.xuanzhe_ll);
        txtSend= (TextView) findViewById(R.id.txtSend);
        xuanzhe_ll.setOnClickListener(this);
        ll_xuanzhe = (LinearLayout) findViewById(R.id.ll_xuanzhe);
        beijing_view = findViewById(R.id.beijing_view);
        beijing_view.setOnClickListener(this);
        du_ci = (TextView) findViewById(R.id.du_ci);
        du_ci.setOnClickListener(this);
        ting_ci= (TextView) findViewById(R.id.ting_ci);
        ting_ci.setOnClickListener(this);
        read_ci = (TextView) findViewById(R.id.read_ci);
        read_ci.setOnClickListener(this);

        // Shown before the first request goes out; only the request callbacks dismiss it.
        dia = DialogFactoryTools.createProDialog(this, "正在加载...");
        dia.show();

        MobclickAgent.onEvent(this,"android_weinixieshi_dushi_click");
        rongyu_ll = (LinearLayout) findViewById(R.id.rongyu_ll);
        nuobeier_ll = (LinearLayout) findViewById(R.id.nuobeier_ll);
        rongyu_ll.setOnClickListener(this);
        nuobeier_ll.setOnClickListener(this);

        myTitle = findViewById(R.id.textTitle);
        myTitle.setText(getString(R.string.home_g_6));
        View back = findViewById(R.id.imgLeft);
        back.setOnClickListener(this);
        iv_honor_read = (ImageView) findViewById(R.id.iv_honor_read);
        // The stored language value picks which of two header images Glide loads; any value other
        // than "fz" gets the second image.
        if(SharedPrefrenceTools.getStringSP(this,"language").equals("fz")){
            Glide.with(this).load("http://pho.example/uploadPath/pho/tubiao/aaa.png").asBitmap().into(iv_honor_read);
        }else{
            Glide.with(this).load("http://pho.example/uploadPath/pho/tubiao/aaa2.png").asBitmap().into(iv_honor_read);

        }

        //荣誉榜
        rongyu_tv = (TextView) findViewById(R.id.rongyu_tv);
        mRvRongYu = (XRecyclerView) findViewById(R.id.rvRongYu);
        mRvRongYu.setLoadingMoreEnabled(true);
        mRvRongYu.setPullRefreshEnabled(true);
        // Two columns, vertical. Gap handling is turned off below, so the scroll listener
        // refreshes span assignments instead.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRvRongYu.setLayoutManager(staggeredGridLayoutManager);

        // Built over the shared listInfo field, the same list the other adapter receives.
        myHonorAdapter = new MyHonorAdapter2(listInfo,MMApplicationContext.getContext());
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRvRongYu.setAdapter(myHonorAdapter);
        mRvRongYu.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //请求网络前先清空列表，回到第一页
                listInfo.clear();
                pageNum =1;
                initDATA(pageNum,type);
                // The adapter is notified of the now empty list, and refreshComplete runs right
                // after the request is sent, so the pull indicator closes before the response
                // arrives.
                myHonorAdapter.notifyDataSetChanged();
                mRvRongYu.refreshComplete();

            }

            @Override
            public void onLoadMore() {
                // Example: from page 1 this asks for page 2 with type unchanged. The callback then
                // appends through addData, since pageNum is no longer 1.
                pageNum++;
                initDATA(pageNum,type);
                mRvRongYu.loadMoreComplete();
            }
        });
        mRvRongYu.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On every scroll state change, clears each item's cached column and requests a
                // layout, so items are re-placed when gaps open with gap handling off.
                staggeredGridLayoutManager.invalidateSpanAssignments();
            }
        });
        //诺贝尔
        nuobeier_tv = (TextView) findViewById(R.id.nuobeier_tv);
        rvNuoBerR = (XRecyclerView) findViewById(R.id.rvNuoBerR);
        rvNuoBerR.setLoadingMoreEnabled(true);
        rvNuoBerR.setPullRefreshEnabled(true);
        staggeredGridLayoutManager2 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvNuoBerR.setLayoutManager(staggeredGridLayoutManager2);

         // Receives the same listInfo as myHonorAdapter.
         nuoBeierAdapter = new ReadNuoBeierAdapter(listInfo,MMApplicationContext.getContext());
        staggeredGridLayoutManager2.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rvNuoBerR.setAdapter(nuoBeierAdapter);
        rvNuoBerR.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //请求网络前先清空列表，回到第一页
                listInfo.clear();
                pageNum =1;
                initDATA2(pageNum);
                nuoBeierAdapter.notifyDataSetChanged();
                rvNuoBerR.refreshComplete();

            }
            @Override
            public void onLoadMore() {
                // Shares pageNum with the first list, so the count continues from wherever the
                // last load left it unless a tab tap reset it.
                pageNum++;
                initDATA2(pageNum);
                rvNuoBerR.loadMoreComplete();
            }
        });
        rvNuoBerR.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                staggeredGridLayoutManager2.invalidateSpanAssignments();
            }
        });

        // Opening ReadShouyeActivity needs, in order: a login; a phone number from either the
        // login data or the "phone" preference; a sex value other than 2 with a non-empty name;
        // and at least one non-empty head image field. A failed step shows the login, bind-phone
        // or profile dialog instead.
        iv_honor_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedPrefrenceTools.getBolLogin(ReadShiGeSYActivity.this)){
                    String loginData = SharedPrefrenceTools.getLoginData(ReadShiGeSYActivity.this);
                    UserBean user = JsonTools.user(ReadShiGeSYActivity.this, loginData);
                    String phone = user.getRegisterPhoneNumber();

                    String phone2 = SharedPrefrenceTools.getStringSP(ReadShiGeSYActivity.this, "phone");
                    if(TextUtils.isEmpty(phone)&&TextUtils.isEmpty(phone2)){
                        ShowDialogTools.showBindPhone(ReadShiGeSYActivity.this,getString(R.string.app_bindphone_writepoem_dushi));
                        return;
                    }
                    UserBean userBean = JsonTools.otherUserInfor(ReadShiGeSYActivity.this,SharedPrefrenceTools.getLoginData(ReadShiGeSYActivity.this));
                    // The user info checked here comes from otherUserInfor, a second parse of the
                    // same stored login data, and its sex string is parsed with Integer.valueOf.
                    if(Integer.valueOf(userBean.getSex())==2|| TextUtils.isEmpty(userBean.getName())){
                        initJianjie2();
                        return;
                    }
                    // The profile dialog appears only when both head fields are empty; either one
                    // being present is enough to proceed.
                    if(userBean.getHead().equals("")&&userBean.getThirdHead().equals("")){
                        initJianjie2();
                    }else{
                        MobclickAgent.onEvent(MMApplicationContext.getContext(),"android_weinixieshi_dushianniu_click");
                        Intent intent =new Intent(ReadShiGeSYActivity.this, ReadShouyeActivity.class);
                        startActivity(intent);
                    }
                } else {
                    ShowDialogTools.showDengLu(ReadShiGeSYActivity.this);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xuanzhe_ll:
                // Toggles the category list together with the backdrop view and flips the arrow
                // image between up and down.
                if (ll_xuanzhe.getVisibility() == View.GONE) {
                    ll_xuanzhe.setVisibility(View.VISIBLE);
                    beijing_view.setVisibility(View.VISIBLE);
                    jiantou_img.setImageResource(R.drawable.xuanzhe_jiantou_shang);
                } else {
                    ll_xuanzhe.setVisibility(View.GONE);
                    beijing_view.setVisibility(View.GONE);
                    jiantou_img.setImageResource(R.drawable.xuanzhe_jiantou_xia);
                }
                break;
            // The 诺贝尔 tab shows its list and loads its first page, as the categories do.
            case R.id.nuobeier_ll:
                // Resets the shared counter first, so the callback treats the response as page 1
                // and replaces the entries instead of appending.
                pageNum =1;
                initDATA2(1);
                rvNuoBerR.setVisibility(View.VISIBLE);
                mRvRongYu.setVisibility(View.GONE);
                nuobeier_ll.setBackgroundResource(R.drawable.xiayibu_lvse);
                rongyu_ll.setBackgroundColor(Color.parseColor("#FFFFFF"));
                nuobeier_tv.setTextColor(Color.parseColor("#FFFFFF"));
                rongyu_tv.setTextColor(Color.parseColor("#000000"));

                break;
            case R.id.du_ci:   //分类 1
                pageNum =1;
                // The label takes the chosen text and the dropdown closes before the first page of
                // the new category is requested.
                txtSend.setText(du_ci.getText());
                type=1;
                ll_xuanzhe.setVisibility(View.GONE);
                beijing_view.setVisibility(View.GONE);
                jiantou_img.setImageResource(R.drawable.xuanzhe_jiantou_xia);
                initDATA(1,type);
                // addstr gets the category index one lower than type: 0, 1 and 2 for types 1, 2
                // and 3.
                myHonorAdapter.addstr(0);
                break;
            case R.id.ting_ci:        //分类 2
                pageNum =1;
                txtSend.setText(ting_ci.getText());
                type=2;
                ll_xuanzhe.setVisibility(View.GONE);
                beijing_view.setVisibility(View.GONE);
                jiantou_img.setImageResource(R.drawable.xuanzhe_jiantou_xia);
                initDATA(1,type);
                myHonorAdapter.addstr(1);
                break;
            case R.id.read_ci:          //分类 3
                pageNum =1;
                txtSend.setText(read_ci.getText());
                type=3;
                ll_xuanzhe.setVisibility(View.GONE);
                beijing_view.setVisibility(View.GONE);
                jiantou_img.setImageResource(R.drawable.xuanzhe_jiantou_xia);
                initDATA(1,type);
                myHonorAdapter.addstr(2);
                break;
           case R.id.rongyu_ll:
                pageNum =1;
                // Reloads page 1 of the first list with the current type, so the category chosen
                // earlier is kept across tab switches.
                initDATA(1,type);
                mRvRongYu.setVisibility(View.VISIBLE);
                rvNuoBerR.setVisibility(View.GONE);
                rongyu_ll.setBackgroundResource(R.drawable.xiayibu_lvse);
                nuobeier_ll.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rongyu_tv.setTextColor(Color.parseColor("#FFFFFF"));
               nuobeier_tv.setTextColor(Color.parseColor("#000000"));
                break;

            case R.id.imgLeft:
                finish();
                break;
            case R.id.beijing_view:
                // Same toggle as xuanzhe_ll. Because the two views are shown and hidden together
                // here, a tap on the backdrop normally closes the list.
                if (ll_xuanzhe.getVisibility() == View.GONE) {
                    ll_xuanzhe.setVisibility(View.VISIBLE);
                    beijing_view.setVisibility(View.VISIBLE);
                    jiantou_img.setImageResource(R.drawable.xuanzhe_jiantou_shang);
                } else {
                    ll_xuanzhe.setVisibility(View.GONE);
                    beijing_view.setVisibility(View.GONE);
                    jiantou_img.setImageResource(R.drawable.xuanzhe_jiantou_xia);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Calls finish directly instead of super, so back ends this screen the same way the
        // imgLeft button does.
        finish();
    }

}
