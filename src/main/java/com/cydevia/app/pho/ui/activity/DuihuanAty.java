/*
 * Lets the signed-in user trade gold coins for diamonds. On creation it reads the user id from
 * stored login data. It then posts a balance request (code 224), and handleMsg splits the reply
 * into the coin balance and two diamond parts. Tapping one of the four tiles calls transfrom,
 * which checks and adjusts the cached balances locally and posts the new totals (code 235). A 200
 * status on that reply shows a toast and repeats the balance request, so the labels are filled
 * from the server again.
 */
package com.cydevia.app.pho.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.zackratos.ultimatebar.UltimateBar;

public class DuihuanAty extends BaseAty implements View.OnClickListener {
    private RelativeLayout rose_one, rose_five, rose_ten, rose_fifty;
    private ImageView imgReturn;
    /**
     * User id read from the stored login data in initView and sent as "id" with every exchange
     * request.
     */
    private int id;
    private TextView textTiRg, textTitle;
    private TextView tv_gold_diamond, tv_silver_diamond;
    /**
     * integral is the coin balance, and diamond and diamonds are the two diamond parts parsed from
     * the 224 reply. mydiamond is their sum shown on screen. integral and diamond are also changed
     * by transfrom before being sent.
     */
    private int integral, diamond, diamonds, mydiamond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.silver_gold);
        UltimateBar mUltimateBar = new UltimateBar(this);// 获取实例
        mUltimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        // Views and id are set up before the first request so that handleMsg has labels to write
        // to when the balance arrives.
        initView();
        askNewData1();
        initListener();
    }

    private void initView() {
        rose_one = (RelativeLayout) findViewById(R.id.rose_one);
        rose_five = (RelativeLayout) findViewById(R.id.rose_five);
        rose_ten = (RelativeLayout) findViewById(R.id.rose_ten);
        rose_fifty = (RelativeLayout) findViewById(R.id.rose_fifty);
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        textTiRg = (TextView) findViewById(R.id.textTiRg);
        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("兑换钻石");
        tv_gold_diamond = (TextView) findViewById(R.id.tv_gold_diamond);
        tv_silver_diamond = (TextView) findViewById(R.id.tv_silver_diamond);

        UserBean bean = JsonTools.user(DuihuanAty.this, SharedPrefrenceTools.getLoginData(DuihuanAty.this));
        id = bean.getUserId();

        imgReturn.setVisibility(View.VISIBLE);

    }


    private void initListener() {
        rose_one.setOnClickListener(this);
        rose_five.setOnClickListener(this);
        rose_ten.setOnClickListener(this);
        rose_fifty.setOnClickListener(this);
        imgReturn.setOnClickListener(this);
        textTiRg.setOnClickListener(this);
    }

    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        switch (msg.what) {
            case 235:
                if (JsonTools.intStatus(DuihuanAty.this, json) == 200) {
                    ToastTools.showToast(DuihuanAty.this, "兑换成功");
                    // Re-fetch the balance so both labels show the server's values after the
                    // exchange.
                    askNewData1();
                }
                break;
            case 224:
                // msg 以 "." 分隔，第 3、4、5 段分别为金币、钻石、另一部分钻石
                try {
                    JSONObject js = new JSONObject(json);
                    String msgstr = js.optString("msg");
                    String[] strlist = msgstr.split("\\.");
                    // Example: a msg of "x.y.120.3.4" gives integral 120, diamond 3, diamonds 4
                    // and a displayed diamond total of 7. Fewer than five segments or a non-number
                    // throws and is swallowed below, leaving the fields and labels as they were.
                    integral = Integer.parseInt(strlist[2]);
                    diamond = Integer.parseInt(strlist[3]);
                    diamonds = Integer.parseInt(strlist[4]);
                    mydiamond = diamond + diamonds;
                    tv_silver_diamond.setText("金币余额：" + integral);
                    tv_gold_diamond.setText("钻石余额:" + mydiamond);
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            case R.id.rose_one:
                transfrom(1);
                break;
            case R.id.rose_five:
                transfrom(5);
                break;
            case R.id.rose_ten:
                transfrom(10);
                break;
            case R.id.rose_fifty:
                transfrom(100);
                break;
        }
    }

    // 每个钻石消耗 10 金币
    private void transfrom(int index) {
        // The cost is ten coins per diamond. With integral 35, a tap on the single tile (index 1)
        // needs 10, leaving integral 25 and diamond one higher. A tap on the ten tile needs 100
        // and only shows the shortage toast.
        if (integral >= index * 10) {
            integral = integral - index * 10;
            diamond = diamond + index;
            // The request carries the new absolute totals rather than the amount exchanged, so the
            // local fields are updated first.
            askNewData();
        } else {
            ToastTools.showToast(DuihuanAty.this, "银钻数量不足");
        }
    }

    private void askNewData1() {
        // Without a network the request is skipped with a toast, so no reply arrives and the
        // labels keep their current text.
        if (!HttpTools.isHasNet(DuihuanAty.this)) {
            ToastTools.showToast(DuihuanAty.this, "无网络连接");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(DuihuanAty.this));
        getData("POST", 224, Constant.URL_SIGN_DAY_ONE, map);
    }

    private void askNewData() {
        if (!HttpTools.isHasNet(DuihuanAty.this)) {
            ToastTools.showToast(DuihuanAty.this, "无网络连接");
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accessToken", SharedPrefrenceTools.getToken(DuihuanAty.this));
        params.put("chang", integral + "");
        params.put("diamond", diamond + "");
        params.put("id", id + "");

        getData("POST", 235, Constant.URL_CHANGEJIN,
                params);
    }

}
