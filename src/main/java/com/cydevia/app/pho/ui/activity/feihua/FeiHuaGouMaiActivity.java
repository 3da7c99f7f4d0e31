/*
 * Lists hint packages that the logged-in user can buy with diamonds, and offers a share entry. On
 * create it reads puzzle details from the launching Intent, binds a vertical RecyclerView to
 * dataBeanArrayList, and posts the user id to the list endpoint. On status "200" the reply's items
 * are appended and the share entry is shown or hidden by the reply's share flag. Tapping a package
 * opens a confirm dialog, and confirming posts the package id to the purchase endpoint. A "201"
 * reply then leads to a prompt that opens the recharge screen, while the share entry forwards the
 * stored Intent details to FeiHuaFenXiangActivity.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.activity.MymoneyAty;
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

public class FeiHuaGouMaiActivity extends BaseAty implements View.OnClickListener {


    private ImageView ivWeixin;
    private LinearLayout llWeixin;
    private LinearLayout llZhifubao;
    private PopupWindow popupWindow1;
    private RelativeLayout fenxiang_ll;
    private ImageView ivZhifuBao;
    private TextView tvSubmit;
    private TextView allMoney;
    private ImageView ivDiamonds;
    private ImageView recharge_dialog_close;
    private TextView payMoneyCount;
    private TextView title;
    private LinearLayout layout_cz;
    private int isRecharge = 1;
    private int price;
    /**
     * The adapter keeps this same list instance, so appending here and calling
     * notifyDataSetChanged is how new packages reach the screen.
     */
    private List<FeiHuaGouMaiListBean.DataBean.ListBean> dataBeanArrayList = new ArrayList<>();
    private FeiHuaGouMaiAdapter feiHuaGouMaiAdapter;
    /**
     * These fields hold the launching Intent's extras only so the share case in onClick can pass
     * them on unchanged.
     */
    private String background;
    private int pass;
    private String str3;
    private String line1;
    private String line2;
    private String line3;
    /**
     * Decides which "da" value and which line the share screen receives as line3.
     */
    private int goumai;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and up, the light-status-bar flag gives dark status bar icons; older versions
        // instead color the bar with UltimateBar.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            UltimateBar ultimateBar = new UltimateBar(this);
            ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        setContentView(R.layout.activity_fei_hua_gou_mai);
        // This runs on every API level after the layout is set, so the biaotilv color is applied
        // in both branches above.
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();

    }

    /**
     * 初始化布局相关
     */
    private void initView() {
        // Missing int extras default to 0 and missing strings come back null; both are stored and
        // forwarded as they are.
        Intent intent = getIntent();
        background = intent.getStringExtra("background");
        pass = intent.getIntExtra("pass", 0);
        str3 = intent.getStringExtra("str3");
        line1 = intent.getStringExtra("line1");
        line2 = intent.getStringExtra("line2");
        line3 = intent.getStringExtra("line3");
        goumai = intent.getIntExtra("goumai", 0);

        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("获得提示");
        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        layout_cz = (LinearLayout) findViewById(R.id.layout_cz);
        fenxiang_ll = (RelativeLayout) findViewById(R.id.fenxiang_ll);
        ImageView img = (ImageView) findViewById(R.id.img);
        Glide.with(this).load("http://images.example/uploadPath/pho/feihualing/tubiao/fx.png").asBitmap().into(img);
        fenxiang_ll.setOnClickListener(this);
        RecyclerView goumai_rl = (RecyclerView) findViewById(R.id.goumai_rl);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goumai_rl.setLayoutManager(layoutManager);
        // The adapter is handed dataBeanArrayList itself, not a copy, which is what lets getDATA2
        // fill it later.
        feiHuaGouMaiAdapter = new FeiHuaGouMaiAdapter(dataBeanArrayList, this);
        goumai_rl.setAdapter(feiHuaGouMaiAdapter);


        initXQ2();
        //购买提示对话框中的item监听
        feiHuaGouMaiAdapter.setOnItemClickListener(new FeiHuaGouMaiAdapter.OnItemClickListener() {
            @Override
            public void onClick(int id, int jiage, int tishi) {
                // Passes the tapped package's id, diamond price and hint count on to the
                // confirmation dialog.
                initDuiHuan(id, jiage, tishi);
            }
        });

    }


    /**
     * 提示购买列表网络请求
     */
    private void initXQ2() {
        HashMap<String, Object> params2 = new HashMap<>();
        // The user id is parsed from the stored login data and sent as a string under "uid".
        int fg = JsonTools.otherUserInfor(FeiHuaGouMaiActivity.this,
                SharedPrefrenceTools.getLoginData(FeiHuaGouMaiActivity.this)).getUserId();
        params2.put("uid", fg + "");
        getDATA2(FeiHuaGouMaiActivity.this, params2, Constant.FFL_GMLIST);
    }

    /**
     * 提示购买列表的网络请求
     */
    private void getDATA2(FeiHuaGouMaiActivity activity, HashMap<String, Object> params2, String url) {
        RetrofitHelper.getInstance().postReturnString(url, params2, new ICallBack<String>() {
            @Override
            public void OnSuccess(String content) {
                // Only status "200" changes anything; other statuses and failures leave the list
                // empty and the share entry's visibility as it was.
                if (GsonUtil.getJsonFromKey(content, "status").equals("200")) {
                    FeiHuaGouMaiListBean feiHuaGouMaiListBean = GsonUtil.getBeanFromJson(content, FeiHuaGouMaiListBean.class);
                    List<FeiHuaGouMaiListBean.DataBean.ListBean> list = feiHuaGouMaiListBean.getData().getList();
                    int share = feiHuaGouMaiListBean.getData().getShare();
                    // A share flag of 1 hides the share entry; any other value, for example 0,
                    // shows it.
                    if (share == 1) {
                        fenxiang_ll.setVisibility(View.GONE);
                    } else {
                        fenxiang_ll.setVisibility(View.VISIBLE);
                    }
                    // Items are appended rather than replacing what is there, and the adapter sees
                    // them through the shared list.
                    dataBeanArrayList.addAll(list);
                    feiHuaGouMaiAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void OnFailure(String errorContent) {

            }
        });

    }

    @Override
    public void handleMsg(Message msg) {

    }

    /**
     * 具体的点击响应事件
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //返回
            case R.id.imgReturn:
                finish();
                break;
            //分享
            case R.id.fenxiang_ll:
                Intent intent11 = new Intent(FeiHuaGouMaiActivity.this, FeiHuaFenXiangActivity.class);
                intent11.putExtra("pass", pass);
                intent11.putExtra("background", background);
                intent11.putExtra("str3", str3);
                intent11.putExtra("line1", line1);
                intent11.putExtra("line2", line2);
                // "types" and "degree" are read straight from the Intent rather than from fields;
                // a missing degree is sent as 0.
                intent11.putExtra("types", getIntent().getStringExtra("types"));
                intent11.putExtra("degree", getIntent().getIntExtra("degree", 0));
                // With goumai 1 the share screen gets da 2 and the real line3; otherwise,
                // including a missing extra (0), it gets da 1 and line1 in place of line3.
                if (goumai == 1) {
                    intent11.putExtra("da", 2);
                    intent11.putExtra("line3", line3);
                } else {
                    intent11.putExtra("da", 1);
                    intent11.putExtra("line3", line1);
                }

                startActivity(intent11);
                break;
            default:
                break;
        }

    }

    /**
     * 兑换提示
     *
     * @param id     兑换id
     * @param jiage  所需价格
     * @param tishi  购买的提示数
     */
    private void initDuiHuan(int id, int jiage, int tishi) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.feihualing_duihuan_layout, null);
        TextView txt_sure = (TextView) v.findViewById(R.id.txt_sure); //取消
        TextView queding = (TextView) v.findViewById(R.id.queding);//确定
        TextView tishi_title = (TextView) v.findViewById(R.id.tishi_title);//提示用语
        // The prompt is built from the row's numbers; for example jiage 30 and tishi 5 give
        // "确定使用30颗钻石购买5个提示".
        tishi_title.setText("确定使用" + jiage + "颗钻石购买" + tishi + "个提示");

        final Dialog dialog = new Dialog(FeiHuaGouMaiActivity.this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        // The dialog is cancelable, so back or an outside tap closes it without buying.
        dialog.setCancelable(true);
        dialog.show();
        //取消
        txt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only the package id is sent; price and hint count serve for display. The dialog
                // closes before the request starts.
                initGM(id);
            }
        });


    }

    /**
     * 购买
     */
    private void initGM(int id) {
        HashMap<String, Object> params2 = new HashMap<>();
        // The package id is sent under the key "num", as a string.
        params2.put("num", id + "");
        int fg = JsonTools.otherUserInfor(FeiHuaGouMaiActivity.this,
                SharedPrefrenceTools.getLoginData(FeiHuaGouMaiActivity.this)).getUserId();
        params2.put("uid", fg + "");
        getDATAGM(FeiHuaGouMaiActivity.this, params2, Constant.FFL_GM);

    }

    /**
     * 购买
     */
    private void getDATAGM(FeiHuaGouMaiActivity activity, HashMap<String, Object> params2, String url) {
        RetrofitHelper.getInstance().postReturnString(url, params2, new ICallBack<String>() {
            @Override
            public void OnSuccess(String content) {
                // On "200" the server's message is toasted. On "201" it is toasted and the
                // recharge prompt follows. Any other status shows nothing.
                if (GsonUtil.getJsonFromKey(content, "status").equals("200")) {
                    ResponseCodeBean payWxBean = new Gson().fromJson(content, ResponseCodeBean.class);
                    ToastTools.showToast(FeiHuaGouMaiActivity.this, payWxBean.getMsg());
                } else if (GsonUtil.getJsonFromKey(content, "status").equals("201")) {

                    ResponseCodeBean payWxBean = new Gson().fromJson(content, ResponseCodeBean.class);
                    ToastTools.showToast(FeiHuaGouMaiActivity.this, payWxBean.getMsg());
                    initCZ();

                }
            }

            @Override
            public void OnFailure(String errorContent) {

            }
        });

    }

    /**
     * Builds a non-cancelable dialog, so only its two buttons can close it.
     */
    private void initCZ() {
        //购买数量不足,前往充值
        LayoutInflater inflaterDl = LayoutInflater.from(this);
        //自定义dialog布局。
        View layout = inflaterDl.inflate(R.layout.isorno_collect, null);
        final Dialog dialog = new Dialog(FeiHuaGouMaiActivity.this, R.style.dialog);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        Button btnSureCollect = (Button) layout.findViewById(R.id.btnSureCollect);
        Button btnExitCollect = (Button) layout.findViewById(R.id.btnExitCollect);
        TextView isOrNot = (TextView) layout.findViewById(R.id.isOrNot);
        // The prompt text comes from the zuanshibuzu string resource.
        isOrNot.setText(getString(R.string.zuanshibuzu));
        btnExitCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSureCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming opens MymoneyAty with extra mm set to 3, then closes the dialog.
                Intent intent = new Intent(FeiHuaGouMaiActivity.this, MymoneyAty.class);
                intent.putExtra("mm", 3);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

}
