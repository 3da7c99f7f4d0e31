/*
 * Shows an order confirmation screen for buying roses or diamonds and pays for the order through
 * the Alipay SDK. On creation it reads a stored flag telling which kind of purchase this is, and
 * it reads the price from the "indent" extra. Tapping the confirm row posts an order request with
 * request code 252 for roses or 253 for diamonds. handleMsg takes the server reply, extracts the
 * order string and runs PayTask.pay on a worker thread; the payment result returns to mHandler on
 * the main thread. The isBuy flag, set on each accepted tap, keeps a second order from being sent
 * while one is in progress.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cydevia.app.pho.ui.Alipay.PayResult;
import com.cydevia.app.pho.ui.BuyGolddianmondActivity;
import com.cydevia.app.pho.ui.BuyRoseActivity;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.ActivityCollector;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 订单
 * 
 */

public class IndentAty extends BaseAty implements View.OnClickListener {
    private TextView tv_indent, textTitle, indent_top;
    private RelativeLayout re_text;
    private ImageView imgReturn;
    /**
     * Whole-yuan amount parsed from the "indent" extra; it is sent as the order amount and selects
     * the rose or diamond count in the request.
     */
    private int price;
    /**
     * True for a rose purchase, false for diamonds; chooses the header text, the request sent and
     * the result intent set after payment.
     */
    private boolean rose;
    private Resources resources;
    /** 是否正在提交购买请求，防止重复点击 */
    private boolean isBuy=false;

//  支付宝支付
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created on the main thread, so the PayTask result posted from the worker thread under
     * SDK_PAY_FLAG is handled here on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Cleared before the status is checked, so every payment outcome (success, cancel or
            // error) lets the confirm row send a new order.
            isBuy = false;
            switch (msg.what) {
            case SDK_PAY_FLAG: {
                // PayResult parses the raw string returned by PayTask.pay; only its result status
                // is used below.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultInfo = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {

                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    ToastTools.showToast(IndentAty.this, "支付成功");
                    // After success, ActivityCollector.finish() runs, and then setResult returns
                    // result code 1 with an intent naming the screen that matches the purchase
                    // kind.
                    ActivityCollector.finish();
                    Intent intent;
                     //是购买玫瑰界面，发送关闭界面的请求
                    if(rose){
                              intent = new Intent(IndentAty.this, BuyRoseActivity.class);
                            setResult(1, intent);
                            // Writes false back to the rose flag that initView reads through
                            // getRose.
                            SharedPrefrenceTools.saveRose(IndentAty.this,false);
                        }else{//是钻石购买界面，发送关闭界面请求
                            intent = new Intent(IndentAty.this, BuyGolddianmondActivity.class);
                    setResult(1, intent);
                    }


                } else if (TextUtils.equals(resultInfo, "8000")) {
                    Toast.makeText(IndentAty.this, "支付结果确认中",
                            Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultInfo, "6001")) {
                    Toast.makeText(IndentAty.this, "支付取消", Toast.LENGTH_SHORT)
                            .show();
                } else if (TextUtils.equals(resultInfo, "6002")) {
                    Toast.makeText(IndentAty.this, "网络连接出错",
                            Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultInfo, "6004")) {
                    Toast.makeText(IndentAty.this, "支付结果未知",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Any status not matched above shows the failure toast with the raw status
                    // text appended to it.
                    Toast.makeText(IndentAty.this, "支付失败"+resultInfo,
                            Toast.LENGTH_SHORT).show();

                }
                break;
            }

            default:
                break;
            }
        };
    };

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById needs it; initListener then
        // attaches to the views that initView found.
        setContentView(R.layout.indent);
        //初始化状态栏
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        // 保存这个activity便于退出时关闭
        ActivityCollector.addActivity(this);
        initView();
        // 初始化监听
        initListener();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        imgReturn.setOnClickListener(this);
        re_text.setOnClickListener(this);
    }

    /**
     * 初始化View
     */
    private void initView() {
        resources = this.getResources();
        tv_indent = (TextView) findViewById(R.id.tv_indent);
        textTitle = (TextView) findViewById(R.id.textTitle);
        re_text = (RelativeLayout) findViewById(R.id.re_text);
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        indent_top = (TextView) findViewById(R.id.indent_top);
         // Read before the header is chosen and kept in the field for onClick, handleMsg and
         // mHandler.
         rose =SharedPrefrenceTools.getRose(this);//获取从哪个界面跳转过来的数据
        if(rose){
            indent_top.setText(resources.getString(R.string.charge_rose_recharge));
        }else{
            indent_top.setText(resources.getString(R.string.charge_diamonds_recharge));
        }
        Intent intent = getIntent();
        //获取购买价格的数据
        String indent = intent.getStringExtra("indent");
        // Shows the extra as a price with two zero decimals, e.g. "18" is shown as "￥18.00".
        tv_indent.setText("￥"+indent+".00");
        textTitle.setText(resources.getString(R.string.charge_commit_recharge));
        imgReturn.setVisibility(View.VISIBLE);
        // The extra must be a plain integer string; a missing or non-numeric value makes
        // Integer.parseInt throw NumberFormatException during onCreate.
        price=Integer.parseInt(indent);
    }

    @Override
    public void handleMsg(Message msg) {
        // Receives replies to getData keyed by the request code passed there; the body arrives
        // under "json", and its status decides success for codes 236, 252 and 253.
        String json = msg.getData().getString("json");
        int status = JsonTools.intStatus(this, json);
        switch (msg.what) {
        // Request code 200 reports a network failure; only a toast is shown.
        case 200:
            // 网络错误
            ToastTools.showToast(this, "网络出错");
            break;
        // Runs the same success steps as the 9000 branch of mHandler, and clears isBuy whether or
        // not the status is 200.
        case 236:
            if (status == 200) {
                /** 关闭界面并返回结果 */
                ToastTools.showToast(this,"支付成功");
                ActivityCollector.finish();
                if(rose){
                    setResult(1,new Intent(this,BuyRoseActivity.class));
                    SharedPrefrenceTools.saveRose(this,false);
                }else{
                    setResult(1,new Intent(this,BuyGolddianmondActivity.class));
                }
            } else {
                ToastTools.showToast(this,"支付失败");
            }
            isBuy = false;
            break;
        // Reply to the rose order from buyRose; a 200 status carries the order string that is
        // handed to PayTask.
        case 252:
            if (status == 200){
                String order= JsonTools.getOrder(json);
                /**
                 * 支付宝
                 */
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                 // 构造PayTask 对象
                        PayTask alipay = new PayTask(IndentAty.this);
                 // 调用支付接口，获取支付结果
                        String result = alipay.pay(order, true);

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        // Sends the result string back to the main thread, where mHandler reads
                        // msg.obj as the PayResult input.
                        mHandler.sendMessage(msg);
                    }
                };


                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }else {
                ToastTools.showToast(this, JsonTools.getMsg(this,json));
            }
            break;
            // Reply to the diamond order from buyZuan; it follows the same payment path as code
            // 252.
            case 253:
                if (status == 200){
                    final String order=JsonTools.getOrder(json);
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(IndentAty.this);
                            // 调用支付接口，获取支付结果
                            String result = alipay.pay(order,true);

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }else {
                    ToastTools.showToast(this, JsonTools.getMsg(this,json));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.re_text:
        /** 判断按钮是否被点击 ，如果被点击后再点击不会执行请求的方法 */
        if(isBuy){
            return;
        }
        isBuy=true;
        //判断购买的是玫瑰还是钻石
        if(rose){
            buyRose();
        }else{
            buyZuan();
        }
         break;
        case R.id.imgReturn:
            finish();
            break;
        }
    }

    /**
     * 购买玫瑰请求
     */
    private void buyRose() {
        // Without a network connection no request is sent, and isBuy is reset so the user can tap
        // again.
        if (!HttpTools.isHasNet(this)) {
            // 网络中断
            ToastTools.showToast(this, "网络连接中断");
            isBuy = false;
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        String token = SharedPrefrenceTools.getToken(this);
        map.put("accessToken", token);
        map.put("phoneName", "Android");
        // The amount is sent as a string, e.g. price 18 becomes "18".
        map.put("amount",price+"");
        // Maps price to rose count: 6→60, 18→200, 45→500, 93→1000. Any other price sends the
        // request without a roseCount entry.
        if(price==6){
            map.put("roseCount", "60");
        }else if(price==18){
            map.put("roseCount", "200");
        }else if(price==45){
            map.put("roseCount", "500");
        }else if(price==93){
            map.put("roseCount", "1000");
        }
        // The reply comes back to handleMsg under code 252.
        getData("POST", 252,
                Constant.URL_SUBMITBUYROSEORDER, map);
    }

    /**
     * 购买钻石请求
     */
   private void buyZuan(){
       if (!HttpTools.isHasNet(this)) {
           // 网络中断
           ToastTools.showToast(this, "网络连接中断");
           isBuy = false;
           return;
       }
       Map<String, Object> map = new HashMap<String, Object>();
       String token = SharedPrefrenceTools.getToken(this);
       map.put("accessToken", token);
       map.put("phoneName", "Android");
       map.put("amount",price+"");
       // Maps price to diamond count: 30→30, 50→50, 98→100, 198→200. Any other price omits the
       // diamond entry.
       if(price==30){
           map.put("diamond", "30");
       }else if(price==50){
           map.put("diamond", "50");
       }else if(price==98){
           map.put("diamond", "100");
       }else if(price==198){
           map.put("diamond", "200");
       }
       // The reply comes back to handleMsg under code 253.
       getData("POST", 253,
               Constant.URL_SUBMITBUYZUANORDER, map);
   }
    /**
     * 销毁的时候移除activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, so ActivityCollector no longer holds this destroyed
        // instance.
        ActivityCollector.removeActivity(this);
    }
}
