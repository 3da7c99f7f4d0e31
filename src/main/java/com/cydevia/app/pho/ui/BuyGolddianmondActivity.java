/*
 * Sells diamond bundles: the user checks a bundle, taps next, picks WeChat or Alipay in a bottom
 * popup, and the screen asks the server for an order and hands it to the matching payment SDK.
 * Checking a radio button updates the shown amount, and the next button turns the checked button
 * into price before opening the popup. The popup's submit reads isRecharge to call initWX or
 * initZFB, which post price-derived params under request codes 239 and 253. handleMsg switches on
 * those codes, pulls the order string and starts the payment on a worker thread. Alipay results
 * come back through mHandler.
 */
package com.cydevia.app.pho.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.beldara.image.util.HPay;
import com.beldara.image.view.PayWayDialog;
import com.cydevia.app.pho.ui.Alipay.PayResult;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class BuyGolddianmondActivity extends BaseAty implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private ImageView recharge_dialog_close;
    private Resources resources;
    private LinearLayout llWeixin, llZhifubao1, llDiamonds;
    private Button next;
    private LinearLayout layout_cz;
    private ImageView ivWeixin, ivZhifuBao1, ivDiamonds;
    /**
     * Rebuilt on every tap of next; once created it stays non-null, and onKeyDown relies on that
     * to decide between dismissing and finishing.
     */
    private PopupWindow popupWindow1;
    private TextView tvSubmit;
    /**
     * Reset to 2 each time the popup opens; only the WeChat row's click changes it, to 1, and
     * nothing in the popup sets it back to 2.
     */
    private int isRecharge = 2;//1微信支付,2支付宝支付
    private PayWayDialog payWayDialog;
    private boolean isBuy = false;
    /**
     * Yuan price of the checked bundle, set in onClick before the popup opens and read later by
     * initMeiGui, initWX and initZFB.
     */
    private int price;
    /**
     * Shown when the popup's submit is tapped and dismissed at the start of handleMsg, whichever
     * reply arrives.
     */
    private static ProgressDialog dialogLoad;

    private ImageView back;
    private TextView  title;
    private RadioGroup rg;
    private RadioButton rbtnOne;
    private RadioButton rbtnOne1;
    private RadioButton rbtnOne2;
    private RadioButton rbtnOne3;
    private RadioButton rbtnTwo;
    private RadioButton rbtnThree;
    private RadioButton rbtnFour;
    private TextView allMoney;
    private TextView payMoneyCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and up the light status bar flag gives dark status icons; older versions get a
        // gray bar from UltimateBar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else {
            UltimateBar ub =new UltimateBar(this);
            ub.setColorBar(ContextCompat.getColor(this,R.color.grayc3));
        }
        setContentView(R.layout.buy_golddianmon_layout);

        // Runs on every API level after the content view is set, so the bar is colored biaotilv
        // whichever branch ran above.
        UltimateBar ub =new UltimateBar(this);
        ub.setColorBar(ContextCompat.getColor(this,R.color.biaotilv));
        initView();
    }

    /**
     * Only binds views and listeners; no button is checked here, so tapping next before choosing
     * leads to the "select a quantity" toast.
     */
    private void initView() {
        dialogLoad=new ProgressDialog(this);
        dialogLoad.setMessage("支付中，请稍后...");
        resources = this.getResources();

        title= (TextView) findViewById(R.id.textTitle);
        title.setText(resources.getString(R.string.charge_buy_diamonds));

        back= (ImageView) findViewById(R.id.imgReturn);
        back.setVisibility(View.VISIBLE);
        rbtnOne= (RadioButton)findViewById(R.id.rbtnOne);
        rbtnOne1= (RadioButton)findViewById(R.id.rbtnOne1);
        rbtnOne2= (RadioButton)findViewById(R.id.rbtnOne2);
        rbtnOne3= (RadioButton)findViewById(R.id.rbtnOne3);
        rbtnTwo= (RadioButton)findViewById(R.id.rbtnTwo);
        rbtnThree= (RadioButton)findViewById(R.id.rbtnThree);
        rbtnFour= (RadioButton)findViewById(R.id.rbtnFour);
        rg= (RadioGroup)findViewById(R.id.buy_rose_rg);

        allMoney= (TextView) findViewById(R.id.rose_all_money);
        payMoneyCount= (TextView) findViewById(R.id.rose_all_money_count);

        next= (Button) findViewById(R.id.rose_next);
        back.setOnClickListener(this);
        next.setOnClickListener(this);
        // Lets onCheckedChanged keep payMoneyCount in step with the checked bundle.
        rg.setOnCheckedChangeListener(this);

        // Used as the anchor view when initMeiGui shows the popup at the bottom of the screen.
        layout_cz = (LinearLayout) findViewById(R.id.layout_cz);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgReturn://返回
                finish();
                break;
            case R.id.rose_next:
                // A RadioGroup keeps at most one button checked, so exactly one branch sets price.
                // For example, with rbtnThree checked price becomes 98 and the popup shows
                // "¥98.00". rbtnOne maps to 30, not 6.
                if(rbtnOne1.isChecked()){
                    price=6;
                    initMeiGui();
                }else if(rbtnOne2.isChecked()){
                    price=12;
                    initMeiGui();
                }else if(rbtnOne3.isChecked()){
                    price=18;
                    initMeiGui();
                }else if(rbtnOne.isChecked()){
                    price=30;
                    initMeiGui();
                }else if(rbtnTwo.isChecked()){
                    price=50;
                    initMeiGui();
                }else if(rbtnThree.isChecked()){
                    price=98;
                    initMeiGui();
                }else if(rbtnFour.isChecked()){
                    price=198;
                    initMeiGui();
                }else{
                    ToastTools.showToast(this,"请选择购买数量");
                }
                break;
        }
    }
    /**
     * 选择支付方式
     */
    private void initMeiGui() {
        // Inflated with no parent into a new PopupWindow each time, so the views and listeners
        // below belong to this popup only.
        View view2 = LayoutInflater.from(this).inflate(R.layout.dia_zhuanshi, null);
        popupWindow1 = new PopupWindow(this);
        popupWindow1.setContentView(view2);
        popupWindow1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow1.setAnimationStyle(R.style.mypopupstyle);

        llWeixin = (LinearLayout) view2.findViewById(R.id.ll_weixin);
        llDiamonds = (LinearLayout) view2.findViewById(R.id.ll_diamonds);

        recharge_dialog_close = (ImageView) view2.findViewById(R.id.recharge_dialog_close);
        ivWeixin = (ImageView) view2.findViewById(R.id.iv_weixin);
        ivDiamonds = (ImageView) view2.findViewById(R.id.iv_diamonds);
        tvSubmit = (TextView) view2.findViewById(R.id.dialog_confirm_pay);

        TextView tvHuiyuanName = (TextView) view2.findViewById(R.id.tv_huiyuan_name);
        tvHuiyuanName.setText("购买钻石");

        TextView tv_money= (TextView) view2.findViewById(R.id.tv_money);
        tv_money.setText("¥"+price+".00");
        //设置弹出窗体的背景
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setFocusable(false);

        //设置layout在PopupWindow中显示的位置
        popupWindow1.showAtLocation(layout_cz, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the whole activity window to half opacity; the submit, close and back-key paths
        // each restore it with bgAlpha(1f).
        bgAlpha(0.5f);
        popupWindow1.setOutsideTouchable(false);
        //默认支付宝支付
        isRecharge = 2;
        //设置弹出窗体的背景
        popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.BLUE));

        // Selecting WeChat swaps the check icon from the diamonds row to the WeChat row and
        // switches the payment method to 1.
        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivWeixin.setImageResource(R.drawable.xuanzhong);
                ivDiamonds.setImageResource(R.drawable.moren);
                isRecharge = 1;
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown before branching; dismissed in handleMsg when the server reply comes back.
                dialogLoad.show();

                if (isRecharge == 1) {
                    initWX();

                } else {
                    if (isRecharge == 2){
                        initZFB();
                    }

                }
                // The popup closes and the dim is lifted right after the request is started,
                // without waiting for the reply.
                popupWindow1.dismiss();
                bgAlpha(1f);
            }
        });
        recharge_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow1.dismiss();
                bgAlpha(1f);
            }
        });
    }
    /**
     * 设置添加屏幕的背景透明度
     */
    private void bgAlpha(float bgAlpha) {
        // lp.alpha applies to the whole activity window: 0.5f dims it while the popup is up and 1f
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
    /**
     * 微信购买钻石
     */
    private void initWX() {

        // Without a network connection it shows a toast and sends nothing.
        if (!HttpTools.isHasNet(this)) {
            ToastTools.showToast(this, "网络连接中断");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", SharedPrefrenceTools.getToken(this));
        // The diamond count equals the price except for the two largest bundles: 98 yuan asks for
        // "100" and 198 asks for "200". A price outside these seven values sends no diamond key.
        if(price==6){
            params.put("diamond", "6");
        }else if(price==12){
            params.put("diamond", "12");
        }else if(price==18){
            params.put("diamond", "18");
        }else if(price==30){
            params.put("diamond", "30");
        }else if(price == 50){
            params.put("diamond", "50");
        }else if(price==98){
            params.put("diamond", "100");
        }else if (price==198){
            params.put("diamond", "200");
        }
        // WeChat gets the amount as price times 100, so 98 is sent as "9800".
        params.put("amount", price*100+"");
        params.put("phoneName", "Android");
        // 239 is the code handleMsg's WeChat branch switches on.
        getData("POST", 239, Constant.URL_WXZUANSHI, params);
    }
    /**
     * 支付宝购买钻石
     */
    private void initZFB() {

        if (!HttpTools.isHasNet(this)) {
            ToastTools.showToast(this, "网络连接中断");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", SharedPrefrenceTools.getToken(this));

        params.put("phoneName", "Android");
        // Alipay gets the price itself as the amount, so 98 is sent as "98", unlike the times-100
        // value used for WeChat.
        params.put("amount", price+"");
        if(price==6){
            params.put("diamond", "6");
        }else if(price==12){
            params.put("diamond", "12");
        }else if(price==18){
            params.put("diamond", "18");
        }else if(price==30){
            params.put("diamond", "30");
        }else if(price == 50){
            params.put("diamond", "50");
        }else if(price==98){
            params.put("diamond", "100");
        }else if (price==198){
            params.put("diamond", "200");
        }

        // 253 is the code handleMsg's Alipay branch switches on.
        getData("POST", 253, Constant.URL_SUBMITBUYZUANORDER, params);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once any popup has been created, back only dismisses it and lifts the dim; before that
        // it finishes the activity. In both cases the event still goes to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow1 != null) {
                popupWindow1.dismiss();
                bgAlpha(1f);
            } else finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result on; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 钻石数量被改变了
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        // Shown amounts match the prices set in onClick, e.g. rbtnThree shows "98" and onClick
        // later charges 98.
        switch (i){
            case R.id.rbtnOne:
                payMoneyCount.setText("30");
                break;
            case R.id.rbtnOne1:
                payMoneyCount.setText("6");
                break;
            case R.id.rbtnOne2:
                payMoneyCount.setText("12");
                break;
            case R.id.rbtnOne3:
                payMoneyCount.setText("18");
                break;
            case R.id.rbtnTwo:
                payMoneyCount.setText("50");
                break;
            case R.id.rbtnThree:
                payMoneyCount.setText("98");
                break;
            case R.id.rbtnFour:
                payMoneyCount.setText("198");
                break;
        }
    }
    @Override
    public void handleMsg(Message msg) {
        // The reply JSON is read from the message bundle under "json" and its status parsed before
        // the switch, so every case below can use it.
        String json = msg.getData().getString("json");
        int status = JsonTools.intStatus(this, json);
        // Dismissed for every reply, including the failure case 200, so the progress dialog never
        // outlives the request.
        dialogLoad.dismiss();
        switch (msg.what) {
            // Here 200 is the message code for a failed request, not the JSON status of 200
            // checked in the cases below.
            case 200://失败处理
                ToastTools.showToast(this, "网络出错");
                break;
            case 253://支付宝买钻石
                if (status == 200) {
                    // The order string from the reply is what PayTask.pay receives; a non-200
                    // status instead shows the server's message.
                    final String payinfo = JsonTools.getOrder(json);
                    final Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(BuyGolddianmondActivity.this);
                            // pay blocks until the Alipay flow ends, which is why it runs on its
                            // own thread; true asks the SDK to show its loading view.
                            String result = alipay.pay(payinfo, true);

                            // The raw result string is posted with what 1 so mHandler parses it on
                            // the thread that created the handler.
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                } else {
                    ToastTools.showToast(this, JsonTools.getMsg(this, json));

                }
                break;

            case 239://微信买钻石
                // Parses the same status again; code always equals status here.
                int code = JsonTools.intStatus(this, json);
                if (code == 200) {
                    final String info = JsonTools.getOrder(json);
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // HPay is created and started on a worker thread; success shows a
                            // toast and closes the screen, while error and cancel only show a
                            // toast.
                            HPay hPay = new HPay(BuyGolddianmondActivity.this);
                            hPay.toWxPay(info, new HPay.HPayListener() {
                                @Override
                                public void onPaySuccess() {
                                    ToastTools.showToast(BuyGolddianmondActivity.this, "支付成功");
                                    finish();
                                }

                                @Override
                                public void onPayError(int i, String s) {
                                    ToastTools.showToast(BuyGolddianmondActivity.this, "支付失败");
                                }

                                @Override
                                public void onPayCancel() {
                                    ToastTools.showToast(BuyGolddianmondActivity.this, "支付取消");
                                }
                            });
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                } else {
                    // On a non-200 status the numeric status itself is shown instead of the server
                    // message.
                    ToastTools.showToast(this, code);
                }
                break;
            // No request in this class uses 236; a 200 status closes the screen as paid, any other
            // status shows a failure toast.
            case 236:
                if (status == 200) {
                    ToastTools.showToast(this, "支付成功");
                    finish();
                } else {
                    ToastTools.showToast(this, "支付失败");
                }
                break;
        }

    }
    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper, and
     * the Alipay worker thread reports back through it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult splits the SDK's result string so its resultStatus can be compared
                    // below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastTools.showToast(BuyGolddianmondActivity.this,"支付成功");
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(BuyGolddianmondActivity.this,"支付结果确认中",Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(BuyGolddianmondActivity.this,"支付取消",Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        Toast.makeText(BuyGolddianmondActivity.this,"网络连接出错",Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "6004")) {
                        Toast.makeText(BuyGolddianmondActivity.this,"支付结果未知",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BuyGolddianmondActivity.this,"支付失败"+resultStatus,Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };
}
