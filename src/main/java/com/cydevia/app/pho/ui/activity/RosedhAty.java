/*
 * Lets the user spend income roses on diamonds and shows their current diamond and income-rose
 * balances. On every resume askData posts request 242, and handleMsg splits the reply's msg on
 * dots to fill the rose and diamond fields. A tile click opens a confirm dialog whose OK button
 * calls transfrom with a diamond count. transfrom checks the income roses, changes the fields
 * locally and has askNewData post them as request 235. A 200 reply shows a success dialog and
 * calls askData again, so the fields are reloaded from the server.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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

import org.json.JSONObject;
import org.zackratos.ultimatebar.UltimateBar;

public class RosedhAty extends BaseAty implements View.OnClickListener {
    private Button btn_buy;
    private TextView tv_gold;
    private TextView tv_rose;

    private Resources resources;
    private TextView textTiRg;
    private TextView textTitle;
    private ImageView imgReturn;
    private RelativeLayout rose_fifty;
    private RelativeLayout rose_five;
    private RelativeLayout rose_one;
    private RelativeLayout rose_ten;
    private TextView goldRemain;
    private TextView incomeRoseCount;


    /**
     * Taken from dot-separated fields 3 and 4 of the 242 reply; their sum is the diamond total on
     * screen, and transfrom adds exchanged diamonds to diamond alone.
     */
    private  int  diamond;
    private  int diamonds;
    private  int  rose_buy;  //购买的玫瑰数量
    private  int  rose_income; //收益的玫瑰数量
    private  int  rose_balance; //结余数量
     private  int  mydiamond;     //钻石数量
    /**
     * User id read from the stored login data in initview and sent as "id" with every exchange
     * request.
     */
    private  int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23 the status bar gets the light-icon flag, and older versions get a gray bar
        // through UltimateBar; after setContentView the bar is recolored again on every version.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else {
            UltimateBar  ultimateBar = new UltimateBar(this);
            ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        //绑定布局文件
        setContentView(R.layout.rose_duihuan);
        UltimateBar  ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        //初始化组件
        initview();
        //给组件设置监听
        initListener();

        // A confirmation dialog is shown each time the screen is created; its text comes from the
        // dialogsure layout unchanged, and its button only dismisses it.
        final  View  dialogview   = LayoutInflater.from(this).inflate(R.layout.dialogsure,null);
        final TextView txt_sure  = (TextView) dialogview.findViewById(R.id.txt_sure);
        final Dialog mAlertView = new Dialog(this, R.style.dialog);
        mAlertView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAlertView.setContentView(dialogview);
        mAlertView.setCancelable(true);
        mAlertView.show();
        txt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertView.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not in onCreate, also refreshes the balances after returning from the
        // purchase screen opened by btn_buy.
        askData();
    }

    /**
     * With no network it only toasts and leaves the fields as they are; otherwise it posts the
     * token, and the reply comes back to handleMsg under what = 242.
     */
    private void askData() {
        if(!HttpTools.isHasNet(this)){
            ToastTools.showToast(this, "无网络连接");
            return;
        }else{
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("accessToken",  SharedPrefrenceTools.getToken(this));
            super.getData("POST", 242, Constant.URL_SIGN_DAY_TWO, params);
        }
    }

    private void initview() {
        resources = this.getResources();
        btn_buy = (Button) this.findViewById(R.id.btn_buy);
        tv_gold = (TextView) this.findViewById(R.id.tv_gold);
        tv_rose = (TextView) this.findViewById(R.id.tv_rose);
        goldRemain = (TextView) this.findViewById(R.id.tv_gold_count);
        incomeRoseCount = (TextView) this.findViewById(R.id.tv_rose_count);

        rose_fifty = (RelativeLayout)this.findViewById(R.id.rose_fifty);
        rose_five = (RelativeLayout)this.findViewById(R.id.rose_five);
        rose_one = (RelativeLayout)this.findViewById(R.id.rose_one);
        rose_ten = (RelativeLayout)this.findViewById(R.id.rose_ten);

        imgReturn = (ImageView) this.findViewById(R.id.imgReturn);
        textTiRg = (TextView) this.findViewById(R.id.textTiRg);
        textTiRg.setVisibility(View.GONE);
        textTitle = (TextView) this.findViewById(R.id.textTitle);
        textTitle.setText(resources.getString(R.string.charge_exchange));

        // The user id comes from parsing the locally saved login JSON, not from a request, so it
        // is ready before any exchange can be tapped.
        id = JsonTools.user(this,SharedPrefrenceTools.getLoginData(this)).getUserId();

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
    public void handleMsg(Message msg) {
        Bundle data = msg.getData();
        String json = data.getString("json");
        switch (msg.what) {
            case 242:  // 签到第2部分
                try {
                    // The reply's msg is a dot-separated string read by position: fields 5 and 6
                    // are bought and income roses, 3 and 4 the two diamond parts. Example: fields
                    // 3–6 of 7, 8, 300, 120 show 15 diamonds and 120 income roses. A short or
                    // non-numeric msg throws, and the catch leaves the earlier values in place.
                    String [] jpe=  new JSONObject(json).optString("msg").split("\\.");
                     rose_buy  = Integer.parseInt(jpe[5]);  //购买
                     rose_income   =Integer.parseInt(jpe[6]); //收益
                    diamond  = Integer.parseInt(jpe[3]);
                    diamonds  =Integer.parseInt(jpe[4]);
                    // Bought plus income roses; this total is stored but not displayed here.
                    rose_balance  = rose_buy + rose_income;
                    mydiamond  = diamond  + diamonds ;
                    goldRemain.setText(mydiamond+"");
                    incomeRoseCount.setText(rose_income+"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 235:  //兑换钻石
                // Request 235 is the exchange posted by askNewData; only a 200 status counts as
                // success, and any other status toasts the server's message.
                if (JsonTools.intStatus(this, json) == 200) {
                    LayoutInflater inflater  = LayoutInflater.from(this);
                    View  dialogview = inflater.inflate(R.layout.dialogsure,null);
                    TextView txt_title   =  (TextView)dialogview.findViewById(R.id.tishi_title);
                    txt_title.setText("恭喜");
                    TextView txt_content   =  (TextView)dialogview.findViewById(R.id.txt_content);
                    txt_content.setText("兑换成功");

                    final TextView txt_sure  = (TextView) dialogview.findViewById(R.id.txt_sure);

                    final Dialog mAlertView = new Dialog(this, R.style.dialog);
                    mAlertView.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    mAlertView.setContentView(dialogview);
                    //设置是否可以点击外界屏幕让弹窗消失
                    mAlertView.setCancelable(true);
                    mAlertView.show();
                    txt_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAlertView.dismiss();
                        }
                    });
                    askData();  //只有成功了才去抓新数据
                } else {
                    // The local fields were already changed by transfrom, so after a failure they
                    // keep those values until the next askData call.
                    ToastTools.showToast(this, JsonTools.getMsg(this, json));
                }
                break;
            default:
                break;
        }

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each exchange tile builds its own confirm dialog; txt_sure only closes it, and
            // queding closes it and runs the exchange.
            case R.id.rose_fifty:  //兑换50钻石
                LayoutInflater inflater  = LayoutInflater.from(this);
                View  dialogview = inflater.inflate(R.layout.meiguiduihuantslayout,null);
                TextView txt_content   =  (TextView)dialogview.findViewById(R.id.txt_content);
                // The text matches transfrom's rate of 20 roses per diamond: 50 × 20 = 1000.
                txt_content.setText("您确定花费1000朵玫瑰兑换50颗钻石吗");
                final TextView btn_sure   =  (TextView)dialogview.findViewById(R.id.txt_sure);
                TextView btn_ok   =  (TextView)dialogview.findViewById(R.id.queding);
                final Dialog mAlertView = new Dialog(this, R.style.dialog);
                mAlertView.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mAlertView.setContentView(dialogview);
                mAlertView.setCancelable(true);
                mAlertView.show();
                btn_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertView.dismiss();
                    }
                });
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertView.dismiss();
                        //处理兑换钻石
                        transfrom(50);

                    }
                });
                break;
            case R.id.rose_ten: //兑换10钻石
                LayoutInflater inflater4 =  LayoutInflater.from(this);
                View  dialogview4 = inflater4.inflate(R.layout.meiguiduihuantslayout,null);
                TextView txt_content4   =  (TextView)dialogview4.findViewById(R.id.txt_content);
                txt_content4.setText("您确定花费200朵玫瑰兑换10颗钻石吗");
                final TextView btn_sure4   =  (TextView)dialogview4.findViewById(R.id.txt_sure);
                TextView btn_ok4   =  (TextView)dialogview4.findViewById(R.id.queding);
                final Dialog mAlertView4 = new Dialog(this, R.style.dialog);
                mAlertView4.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mAlertView4.setContentView(dialogview4);
                mAlertView4.setCancelable(true);
                mAlertView4.show();
                btn_sure4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertView4.dismiss();
                    }
                });
                btn_ok4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertView4.dismiss();
                        //处理兑换钻石
                        transfrom(10);
                    }
                });
                break;
            // This tile sets no text on txt_content, so its dialog shows the layout's own text;
            // confirming exchanges 1 diamond for 20 roses.
            case R.id.rose_one:  //兑换1钻石
                LayoutInflater inflater2  = LayoutInflater.from(this);
                View  dialogview2 = inflater2.inflate(R.layout.meiguiduihuantslayout,null);
                final TextView btn_sure2   =  (TextView)dialogview2.findViewById(R.id.txt_sure);
                TextView btn_ok2   =  (TextView)dialogview2.findViewById(R.id.queding);
                final Dialog mAlertView2 = new Dialog(this, R.style.dialog);
                mAlertView2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mAlertView2.setContentView(dialogview2);
                mAlertView2.setCancelable(true);
                mAlertView2.show();
                btn_sure2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertView2.dismiss();
                    }
                });
                btn_ok2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertView2.dismiss();
                        //处理兑换钻石
                        transfrom(1);
                    }
                });
                break;
            case R.id.rose_five: //兑换5钻石
                LayoutInflater inflater3  = LayoutInflater.from(this);
                View  dialogview3 = inflater3.inflate(R.layout.meiguiduihuantslayout,null);
                TextView txt_content3   =  (TextView)dialogview3.findViewById(R.id.txt_content);
                txt_content3.setText("您确定花费100朵玫瑰兑换5颗钻石吗");
                final TextView btn_sure3   =  (TextView)dialogview3.findViewById(R.id.txt_sure);
                TextView btn_ok3   =  (TextView)dialogview3.findViewById(R.id.queding);
                final Dialog mAlertView3 = new Dialog(this, R.style.dialog);
                mAlertView3.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mAlertView3.setContentView(dialogview3);
                mAlertView3.setCancelable(true);
                mAlertView3.show();
                btn_sure3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertView3.dismiss();
                    }
                });
                btn_ok3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertView3.dismiss();
                        //处理兑换钻石
                        transfrom(5);
                    }
                });
                break;
            // Opens the recharge screen with the "zuanshi" extra set to "meigui" and stores a rose
            // flag through SharedPrefrenceTools.
            case R.id.btn_buy:
                Intent  it = new Intent(this, ChongzhiAty.class);
                it.putExtra("zuanshi","meigui");
                startActivity(it);
                SharedPrefrenceTools.saveRose(this,true);
                break;
            case R.id.imgReturn:
                RosedhAty.this.finish();
                break;
            default:
                break;
        }
    }

    //兑换钻石
    private void transfrom(int count) {
        int  mincome  = count * 20;  //兑换一颗钻石需要二十朵玫瑰
        // Only income roses may be spent; bought roses are not counted. Example: rose_income 150
        // and count 10 need 200, so the shortage dialog is shown and nothing is sent.
        if (rose_income >= mincome) {
            if (rose_income >= mincome) {
                rose_income  = rose_income - mincome;
            } else {
                rose_buy   = rose_balance - mincome;
                rose_income  = 0;
            }
            // Example: rose_income 1500 and count 50 leave 500 income roses and add 50 to diamond
            // before the request is built.
            diamond  = diamond + count;

            // The new totals are sent as absolute values, so the server receives the balances
            // computed here rather than a delta.
            askNewData();
        }else {
            //提示余额不足
            LayoutInflater inflater  = LayoutInflater.from(this);
            View  dialogview = inflater.inflate(R.layout.dialogsure,null);
            final TextView btn_sure   =  (TextView)dialogview.findViewById(R.id.txt_sure);
            TextView txt_content   =  (TextView)dialogview.findViewById(R.id.txt_content);
            txt_content.setText("您收益的玫瑰不足哦！(只有收益玫瑰才能兑换钻石)");
            final Dialog mAlertView = new Dialog(this, R.style.dialog);
            mAlertView.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mAlertView.setContentView(dialogview);
            mAlertView.setCancelable(true);
            mAlertView.show();
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertView.dismiss();
                }
            });
        }
    }

    //兑换后修改网络数据
    private void askNewData() {
        // With no network the fields already changed by transfrom keep their new values, and only
        // a toast is shown.
        if (!HttpTools.isHasNet(this)) {
            ToastTools.showToast(this, "无网络连接");
            return;
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("accessToken",  SharedPrefrenceTools.getToken(this));
            // "chang" carries the remaining income roses and "pageNum" the bought roses; the reply
            // arrives in handleMsg under 235.
            params.put("chang",rose_income+"");
            params.put("pageNum",rose_buy+"");
            params.put("diamond",diamond+"");
            params.put("id",id+"");
            super.getData("POST", 235, Constant.URL_CHANGEJIN_ROSE, params);
        }
    }


}
