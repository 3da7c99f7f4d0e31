/*
 * Shows two balances and exchanges one of them in fixed amounts. onResume starts two requests.
 * initData posts through xUtils, writes data.sumjf into incomeRoseCount, then calls askData.
 * askData goes through getData as request 242, and handleMsg turns that reply into the goldRemain
 * number. Each amount tile reads incomeRoseCount's text, checks it against its own threshold,
 * stores the amount in num, shows the dialog and calls askNewData. A success there lowers that
 * text by num and asks for request 242 again.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;
import org.zackratos.ultimatebar.UltimateBar;

/**
 * 金币中心
 */

public class GoldcoinsAty extends BaseAty implements View.OnClickListener {

    private RelativeLayout rose_fifty;
    private RelativeLayout rose_five;
    private RelativeLayout rose_one;
    private RelativeLayout rose_ten;
    /**
     * Amount of the most recent exchange. It is set before askNewData runs so the success callback
     * subtracts the same amount that was sent.
     */
    private int num = 0;

    private TextView goldRemain;
    private Button btn_buy;

    /**
     * Its text is the only balance the tile checks read. Integer.parseInt needs plain digits here,
     * so text that is not a number makes a click throw.
     */
    private TextView incomeRoseCount;

    private ImageView imgReturn;
    private TextView textTiRg;
    private TextView textTitle;

    /**
     * Built in onCreate and shown only by the amount tiles. askNewData's callbacks dismiss it.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goldcoins_aty);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.biaotilv));

        initview();

        initListener();
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍候");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the recharge screen, so both
        // balances are reloaded each time.
        initData();
        askData();

    }

    /**
     * Sends the token as request 242, which handleMsg matches. Being offline shows a toast and
     * sends nothing.
     */
    private void askData(){
        if(!HttpTools.isHasNet(this)){
            ToastTools.showToast(this,"无网络连接");
            return;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(this));
        getData("POST",242,Constant.URL_SIGN_DAY_TWO,map);
    }
    private void initData() {
        if(!HttpTools.isHasNet(this)){
            ToastTools.showToast(this,"无网络连接");
            return;
        }
        // On status 200 this reply calls askData again, so one resume can send request 242 twice.
        RequestParams params = new RequestParams(Constant.URL_COINDETAIL);
        params.addBodyParameter("accessToken",SharedPrefrenceTools.getToken(this));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.i("info","金币明细"+result);
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("status");
                    // Any other status, and the empty error and cancel callbacks, leave the count
                    // showing its previous text.
                    if(code == 200){
                        JSONObject object1 = object.getJSONObject("data");
                        int sumjf = object1.getInt("sumjf");
                        // Concatenating with "" passes a String; setText with a bare int would be
                        // read as a resource id.
                        incomeRoseCount.setText(""+sumjf);
                        askData();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });



    }

    @Override
    public void handleMsg(Message msg) {
        String jsonStr = msg.getData().getString("json");
        // Replies with any other what code are ignored here.
        if(msg.what==242){
            try {

                JSONObject ob = new JSONObject(jsonStr);
                String msgstr = ob.optString("msg");
                // The dot is escaped because split takes a regex. For msg "a.b.c.d.e.3.4", parts 5
                // and 6 are 3 and 4, so 7 is shown. With fewer than seven parts or a non-numeric
                // part, the catch leaves the text unchanged.
                String[] s3 = msgstr.split("\\.");
                goldRemain.setText(""+(Integer.parseInt(s3[5])+Integer.parseInt(s3[6])));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void initview(){
        btn_buy = (Button) findViewById(R.id.btn_buy);
        goldRemain = (TextView) findViewById(R.id.tv_gold_count);
        incomeRoseCount = (TextView) findViewById(R.id.tv_rose_count);

        rose_fifty = (RelativeLayout) findViewById(R.id.rose_fifty);
        rose_five = (RelativeLayout) findViewById(R.id.rose_five);
        rose_one = (RelativeLayout) findViewById(R.id.rose_one);
        rose_ten = (RelativeLayout) findViewById(R.id.rose_ten);

        imgReturn= (ImageView) findViewById(R.id.imgReturn);
        textTiRg= (TextView) findViewById(R.id.textTiRg);
        // Hides the shared title bar's right-hand text and shows its back icon.
        textTiRg.setVisibility(View.GONE);
        textTitle= (TextView) findViewById(R.id.textTitle);
        textTitle.setText("金币中心");
        imgReturn.setVisibility(View.VISIBLE);
    }
    private void initListener() {
        rose_fifty.setOnClickListener(this);
        rose_five.setOnClickListener(this);
        rose_one.setOnClickListener(this);
        rose_ten.setOnClickListener(this);
        btn_buy.setOnClickListener(this);
        imgReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The four tiles require 500, 50, 10 and 100 respectively. With a count of 120, the 10, 50
        // and 100 tiles start a request and the 500 tile shows the shortage toast.
        switch (v.getId()){
            case R.id.rose_fifty:

                String gold = incomeRoseCount.getText().toString().trim();
                int goldnum = Integer.parseInt(gold);
                if(goldnum>=500){
                    num = 500;
                    dialog.show();
                    askNewData(500);
                }else{
                    ToastTools.showToast(this,"金币数量不足");
                }


                break;
            case R.id.rose_five:
                String gold1 = incomeRoseCount.getText().toString().trim();
                int goldnum1 = Integer.parseInt(gold1);
                if(goldnum1>=50){
                    num = 50;
                    dialog.show();
                    askNewData(50);
                }else{
                    ToastTools.showToast(this,"金币数量不足");
                }

                break;
            case R.id.rose_one:
                String gold2 = incomeRoseCount.getText().toString().trim();
                int goldnum2 = Integer.parseInt(gold2);
                if(goldnum2>=10){
                    num = 10;
                    // This branch shows the dialog before it starts the request, like the other
                    // three branches.
                    dialog.show();
                    askNewData(10);
                }else{
                     ToastTools.showToast(this,"金币数量不足");
                  }


                break;
            case R.id.rose_ten:
                String gold3 = incomeRoseCount.getText().toString().trim();
                int goldnum3= Integer.parseInt(gold3);
                if(goldnum3>=100){
                    num = 100;
                    dialog.show();
                    askNewData(100);
                }else{
                    ToastTools.showToast(this,"金币数量不足");
                }


                break;
            case R.id.btn_buy:
                // Before opening the recharge screen this passes the extra "zuanshi" with value
                // "meigui" and stores the rose flag as true. GolddiamondAty stores false before
                // opening its own purchase screen.
                Intent intent = new Intent(GoldcoinsAty.this,ChongzhiAty.class);
                intent.putExtra("zuanshi","meigui");
                startActivity(intent);
                SharedPrefrenceTools.saveRose(this,true);
                break;

            case R.id.imgReturn:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Asks the server to exchange gold units; the dialog is dismissed when offline and inside
     * onSuccess and onError, so a cancel leaves it showing.
     */
    private void askNewData(int gold){
        // The caller has already shown the dialog, so the offline path must dismiss it itself.
        if(!HttpTools.isHasNet(this)){
            dialog.dismiss();
            ToastTools.showToast(this,"无网络连接");
            return;
        }
        RequestParams params = new RequestParams(Constant.URL_CHANGEJIN_ICON);
        params.addBodyParameter("accessToken",SharedPrefrenceTools.getToken(this));
        // The amount is sent as a string form field next to the token.
        params.addBodyParameter("gold", "" + gold);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json=new JSONObject(result);
                    int code = json.getInt("status");
                    if (code == 200) {
                        ToastTools.showToast(GoldcoinsAty.this,"兑换成功");
                        dialog.dismiss();
                        // Lowers the shown count locally before askData refreshes the other
                        // balance. For example, 120 becomes 20 after a 100 exchange.
                        incomeRoseCount.setText(""+(Integer.parseInt(incomeRoseCount.getText().toString().trim())-num));
                        askData();
                    } else {
                        dialog.dismiss();
                         // For a status other than 200, the server's message is taken through
                         // JsonTools.getMsg and shown as a toast.
                         String msg = JsonTools.getMsg(GoldcoinsAty.this, result);
                        ToastTools.showToast(GoldcoinsAty.this,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
                ToastTools.showToast(GoldcoinsAty.this,"请求失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
