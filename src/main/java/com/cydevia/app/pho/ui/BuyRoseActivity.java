/*
 * Lets the user pick one of four rose bundles, choose a payment method in a bottom popup, and pay
 * through either a WeChat or an Alipay order request. The tapped radio button sets price in
 * onClick, and initMeiGui shows the popup with that price. Its submit button reads isRecharge and
 * calls initWX or initZFB, which both read price to build the request and call getData with
 * request code 238 or 252. handleMsg receives the server reply under that code. For Alipay, the
 * SDK runs on a worker thread and its result returns through mHandler; WeChat goes through HPay's
 * listener.
 */
package com.cydevia.app.pho.ui;

import android.content.Intent;
import android.content.res.Resources;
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
import android.view.Window;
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

/**
 * 购买玫瑰
 */

public class BuyRoseActivity extends BaseAty implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{

    private ImageView back;
    private Button next;
    private RadioButton wushi,yiBai,wuBai,yiQian;
    private RadioGroup rg;
    private TextView title;
    private TextView allMoney,payMoneyCount;
    /**
     * Recreated on every tap of the next button; onKeyDown checks it for null, so once any popup
     * has been shown, back only dismisses rather than finishing.
     */
    private PopupWindow popupWindow1;
    private TextView tvSubmit;
    private LinearLayout llWeixin, llDiamonds,layout_cz;
    private ImageView ivWeixin, ivDiamonds, recharge_dialog_close;
    /**
     * 1 selects WeChat and 2 selects Alipay; any other value makes the submit button do nothing
     * but close the popup.
     */
    private int isRecharge = 2;
    /**
     * Payment amount in whole units, one of 6, 18, 45 or 93, and the key that the request builders
     * map to a rose count.
     */
    private int price;
    private Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23 the status bar gets dark icons; older versions get a colored bar instead.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        else{
            new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        setContentView(R.layout.buy_rose_layout);
        // Runs after setContentView on every API level, so the bar color set here is the one that
        // ends up shown.
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
    }

    private void initView() {
        resources = getResources();
        title = (TextView)findViewById(R.id.textTitle);
        title.setText(resources.getString(R.string.charge_buy_rose));
        back = (ImageView)findViewById(R.id.imgReturn);
        back.setVisibility(View.VISIBLE);
        wushi = (RadioButton) findViewById(R.id.wushi_rose);
        yiBai = (RadioButton)findViewById(R.id.yibai_rose);
        wuBai = (RadioButton)findViewById(R.id.wubai_rose);
        yiQian = (RadioButton)findViewById(R.id.yiqian_rose);
        rg = (RadioGroup)findViewById(R.id.buy_rose_rg);
        allMoney = (TextView)findViewById(R.id.rose_all_money);
        payMoneyCount = (TextView)findViewById(R.id.rose_all_money_count);
        next = (Button)findViewById(R.id.rose_next);
        back.setOnClickListener(this);
        next.setOnClickListener(this);
        rg.setOnCheckedChangeListener(this);
        // Used only as the anchor view whose window the payment popup is shown in.
        layout_cz = (LinearLayout) findViewById(R.id.layout_cz);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgReturn:
                finish();
                break;
            case R.id.rose_next:
                // price must be assigned before initMeiGui, because the popup text and the later
                // order request both read the field. For example, choosing the yibai button gives
                // 18.
                if (wushi.isChecked() == true){
                    price = 6;
                    initMeiGui();
                }else if (yiBai.isChecked() == true){
                    price = 18;
                    initMeiGui();
                }else if (wuBai.isChecked() == true){
                    price = 45;
                    initMeiGui();
                }else if (yiQian.isChecked() == true){
                    price = 93;
                    initMeiGui();
                }else{
                    // Reached when no bundle is checked; no popup is shown and price keeps its
                    // previous value.
                    ToastTools.showToast(this,"请选择购买数量");
                }
                break;
        }
    }

    /**
     * 弹出支付方式选择窗口
     */
    private void initMeiGui() {
        // The layout is inflated fresh each time, so the row views held in the fields always
        // belong to the popup currently showing.
        View diamonds = LayoutInflater.from(this).inflate(R.layout.dia_zhuanshi, null);
        popupWindow1 = new PopupWindow(this);
        popupWindow1.setContentView(diamonds);
        popupWindow1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow1.setAnimationStyle(R.style.mypopupstyle);

        llWeixin = (LinearLayout) diamonds.findViewById(R.id.ll_weixin);
        llDiamonds = (LinearLayout) diamonds.findViewById(R.id.ll_diamonds);
        ivWeixin = (ImageView)diamonds.findViewById(R.id.iv_weixin);
        ivDiamonds = (ImageView) diamonds.findViewById(R.id.iv_diamonds);
        recharge_dialog_close = (ImageView) diamonds.findViewById(R.id.recharge_dialog_close);
        tvSubmit = (TextView) diamonds.findViewById(R.id.dialog_confirm_pay);
        TextView tv_huiyuan_name = (TextView) diamonds.findViewById(R.id.tv_huiyuan_name);
        tv_huiyuan_name.setText("购买玫瑰");
        TextView tv_money = (TextView) diamonds.findViewById(R.id.tv_money);
        // Shows the yuan sign with two fixed decimals; for example, price 45 gives "¥45.00".
        tv_money.setText("\u00A5"+price + ".00");
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setFocusable(false);
        // Anchored to the bottom of layout_cz's window, with the rest of the screen dimmed to half
        // opacity just after.
        popupWindow1.showAtLocation(layout_cz, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        bgAlpha(0.5f);// 设置它的透明度
        popupWindow1.setOutsideTouchable(false);
        // Each opening starts with Alipay selected. Only tapping the WeChat row changes the
        // choice, to 1.
        isRecharge = 2;
        popupWindow1.setBackgroundDrawable(new ColorDrawable(0xff0000ff));
        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivWeixin.setImageResource(R.drawable.xuanzhong);
                ivDiamonds.setImageResource(R.drawable.moren);
                isRecharge = 1;
            }

        });
        // The popup is dismissed and the dimming restored whether or not a request was sent, for
        // example when there is no network.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecharge == 1) {
                    initWX();
                } else if (isRecharge == 2) {
                    initZFB();
                }
                popupWindow1.dismiss();
                bgAlpha(1.0f);
            }
        });
        recharge_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
                bgAlpha(1.0f);
            }
        });
    }

    //设置屏幕透明度的方法实现。
    private void bgAlpha(float f) {
        // Changes the alpha of the whole activity window; 0.5 dims it behind the popup and 1.0
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    /**
     * 发起微信支付请求
     */
    private void initWX() {
        // With no network, a toast is shown and no request is made, so handleMsg never sees code
        // 238.
        if (!HttpTools.isHasNet(this)) {
            ToastTools.showToast(this, "网络连接中断");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("accessToken", SharedPrefrenceTools.getToken(this));
        // Maps price to the bundle size. A price outside the four cases sends the request without
        // a roseCount entry.
        if (price == 6){
            map.put("roseCount","60");
        }else if (price == 18){
            map.put("roseCount","200");
        }else if (price == 45){
            map.put("roseCount","500");
        }else if (price == 93){
            map.put("roseCount","1000");
        }
        // WeChat receives the amount multiplied by 100, so 18 is sent as "1800", while initZFB
        // sends the same price unscaled as "18".
        map.put("amount", price * 100 + "");
        map.put("phoneName", "Android");
        // 238 is the request code that comes back as msg.what in handleMsg for the WeChat order
        // reply.
        getData("POST", 238, Constant.URL_WXMEIGUI, map);
    }

    private void initZFB() {
        if (!HttpTools.isHasNet(this)) {
            ToastTools.showToast(this, "网络连接中断");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("accessToken", SharedPrefrenceTools.getToken(this));
        map.put("phoneName", "Android");
        // Alipay receives the price as is; for example, 93 is sent as "93".
        map.put("amount", price + "");
        if (price == 6){
            map.put("roseCount","60");
        }else if (price == 18){
            map.put("roseCount","200");
        }else if (price == 45){
            map.put("roseCount","500");
        }else if (price == 93){
            map.put("roseCount","1000");
        }
        // 252 routes the reply to the Alipay branch of handleMsg, which starts the SDK payment.
        getData("POST", 252, Constant.URL_SUBMITBUYROSEORDER, map);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the popup if one has ever been created, or else finishes. In either case the
        // event still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow1 != null) {
                popupWindow1.dismiss();
                bgAlpha(1.0f);
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.wushi_rose:
                payMoneyCount.setText("6");
                break;
            case R.id.yibai_rose:
                payMoneyCount.setText("18");
                break;
            case R.id.wubai_rose:
                payMoneyCount.setText("45");
                break;
            case R.id.yiqian_rose:
                payMoneyCount.setText("93");
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // The reply body arrives under the "json" key of the message data and is parsed once for
        // its status before branching on the request code.
        String json = msg.getData().getString("json");
        int status = JsonTools.intStatus(this, json);
        switch (msg.what) {
            // Code 200 here is a msg.what value and is handled as a network error, separate from
            // the status field inside the JSON.
            case 200:
                ToastTools.showToast(this, "网络出错");
                break;
            case 236:// 支付宝充值回调
                if (status == 200) {
                    ToastTools.showToast(this, "支付成功");
                    finish();
                } else {
                    ToastTools.showToast(this, "支付失败");
                }
                break;
            case 252://支付宝下单成功
                if (status == 200) {
                    // The order string taken from the reply is handed unchanged to the Alipay SDK.
                    final String payinfo = JsonTools.getOrder(json);
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(BuyRoseActivity.this);
                            // pay blocks until the Alipay flow ends, so it runs on its own thread.
                            // Its result string is posted to mHandler with what = 1.
                            String result = alipay.pay(payinfo, true);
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
            case 238:// 微信充值
                // Re-reads the status from the same JSON, which gives the value already parsed
                // above.
                status = JsonTools.intStatus(this, json);
                if (status == 200) {
                    final String info = JsonTools.getOrder(json);
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The HPay listener shows the outcome. On success the activity
                            // finishes, as in the Alipay path.
                            HPay pay = new HPay(BuyRoseActivity.this);
                            pay.toWxPay(info, new HPay.HPayListener() {
                                @Override
                                public void onPaySuccess() {
                                    ToastTools.showToast(BuyRoseActivity.this, "支付成功");
                                    finish();
                                }

                                @Override
                                public void onPayError(int code, String msg) {
                                    ToastTools.showToast(BuyRoseActivity.this, "支付失败");
                                }

                                @Override
                                public void onPayCancel() {
                                    ToastTools.showToast(BuyRoseActivity.this, "支付取消");
                                }
                            });
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    // On a non-200 status the WeChat branch shows the status value itself, while
                    // the Alipay branch shows the server's message text.
                    ToastTools.showToast(this, status);
                }
                break;

        }
    }

    /**
     * Created during construction on the main thread, so handleMessage runs on the main thread and
     * can show toasts and finish the activity after the worker thread posts.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Parses the raw result string posted by the Alipay worker thread. Only the
                    // result status decides which toast is shown.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultInfo, "9000")) {
                        ToastTools.showToast(BuyRoseActivity.this,"支付成功");
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultInfo, "8000")) {
                            Toast.makeText(BuyRoseActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误

                            if (TextUtils.equals(resultInfo, "6001")) {
                                Toast.makeText(BuyRoseActivity.this, "支付取消", Toast.LENGTH_SHORT).show();

                            } else if (TextUtils.equals(resultInfo, "6002")) {
                                Toast.makeText(BuyRoseActivity.this, "网络连接出错", Toast.LENGTH_SHORT).show();

                            } else if (TextUtils.equals(resultInfo, "6004")) {
                              Toast.makeText(BuyRoseActivity.this, "支付结果未知", Toast.LENGTH_SHORT).show();

                            } else {
                              Toast.makeText(BuyRoseActivity.this, "支付失败" + resultInfo, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
