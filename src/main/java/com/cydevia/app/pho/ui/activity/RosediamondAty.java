/*
 * Shows a user's rose balances (bought, income and their sum) next to their avatar, name, star
 * level and VIP badge. The userId intent extra selects the source: 0 loads the profile from stored
 * login data and the balances through request 242; any other id posts request 222 and takes both
 * profile and balances from that reply. fillContent draws the profile part from the bean, and
 * handleMsg fills the counters. The title-bar action opens RosedhAty, and the recharge row opens
 * BuyRoseActivity.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.BuyRoseActivity;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.BitmapInputTools;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.zackratos.ultimatebar.UltimateBar;

/**
 *玫瑰钻石页面
 */

public class RosediamondAty extends BaseAty implements View.OnClickListener {

    private RelativeLayout re_chongzhi;
    private ImageView imgReturn;
    private TextView textTitle;
    private TextView textTiRg;
    private ImageView roundImg;
    private TextView username;
    private TextView goumai;
    private TextView buyNum;
    private TextView shouyi;
    private TextView incomeNum;
    private TextView jinzuan;
    private TextView meigui_duihuan;

    private UserBean bean;
    private int userId;//页面标识
    private Resources resources;
    private ImageView starLevel;
    private ImageView vip_level;
    private  int  diamond;   //购买的玫瑰总数量
    private  int diamonds;      //收益玫瑰总数量
    private int mydiamond;//钻石数量
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else {
            UltimateBar  ultimateBar = new UltimateBar(this);
            ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        setContentView(R.layout.rose_diamond);
        // Registers this activity with AppManager, whose finishAllActivity is called when leaving
        // through the back arrow or the back key.
        new AppManager().addActivity(this);
        UltimateBar  ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        Intent intent = this.getIntent();
        // A missing extra gives 0, which selects the current user's own page.
        userId =intent.getIntExtra("userId",0);
        initView();
        //点击事件
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Same endpoint and request code as RosedhAty uses, so both screens read the balances from the
     * same dot-separated msg.
     */
    private void askData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accessToken", SharedPrefrenceTools.getToken(this));
        super.getData("POST", 242, Constant.URL_SIGN_DAY_TWO, params);
    }

    private void initListener() {
        re_chongzhi.setOnClickListener(this);
        imgReturn.setOnClickListener(this);
    }

    private void initView() {
        resources = this.getResources();
        re_chongzhi = (RelativeLayout) this.findViewById(R.id.re_chongzhi);
        goumai = (TextView) this.findViewById(R.id.goumai);
        buyNum = (TextView) this.findViewById(R.id.goumai_num);  //购买主键
        shouyi = (TextView) this.findViewById(R.id.shouyi);
        incomeNum = (TextView) this.findViewById(R.id.shouyi_num);   //收益主键
        jinzuan = (TextView) this.findViewById(R.id.jinzuan);
        textTitle = (TextView) this.findViewById(R.id.textTitle);
        textTiRg = (TextView) this.findViewById(R.id.textTiRg);
        textTiRg.setText("兑换");
        textTiRg.setOnClickListener(this);
        imgReturn = (ImageView) this.findViewById(R.id.imgReturn);
        roundImg = (ImageView) this.findViewById(R.id.roundImg);
        username = (TextView) this.findViewById(R.id.username);
        starLevel = (ImageView) this.findViewById(R.id.rose_diamond_starlevel);
        vip_level = (ImageView) this.findViewById(R.id.rose_diamond_viplevel);
        textTitle.setText(resources.getString(R.string.my_info_myrose));

        meigui_duihuan = (TextView) this.findViewById(R.id.meigui_duihuan);
        meigui_duihuan.setOnClickListener(this);
        //页面标识为0是个人信息页面加载关注标识不是自己则加载钻石数据
        if (userId != 0) {
            textTiRg.setVisibility(View.VISIBLE);
            OtherData();
        }else{
            textTiRg.setVisibility(View.VISIBLE);
            myData();
        }
        // Only the user's own page asks for request 242; another user's balances come with the 222
        // reply instead.
        if(userId==0){
            askData();
        }
    }
    /**
     * 从本地加载用户数据
     */
    private void myData() {
        // The bean is parsed from the saved login JSON, so the profile part fills in at once,
        // before any request returns.
        bean = JsonTools.otherUserInfor(RosediamondAty.this,SharedPrefrenceTools.getLoginData(RosediamondAty.this));
        fillContent();
    }

    private void fillContent(){
        // Avatar choice: the default drawable when both heads are empty; a server head unless it
        // is "/", loaded relative to URL_BASE; otherwise the third-party head URL.
        if(TextUtils.isEmpty(bean.getHead())&&TextUtils.isEmpty(bean.getThirdHead())){
            roundImg.setImageDrawable(BitmapInputTools.readBitMap(RosediamondAty.this,R.drawable.def_head));
        }else {
            if(!TextUtils.isEmpty(bean.getHead())&& !bean.getHead().equals("/")) {
                LoadImage.LoadPic(Constant.URL_BASE + bean.getHead(), roundImg, false);
            }else{
                LoadImage.LoadPic(bean.getThirdHead(),roundImg,false);
            }
        }
        if (TextUtils.isEmpty(bean.getName())) {
            username.setText("");
        } else {
            username.setText(bean.getName());
        }
        // Levels 1–3 map to star, moon and sun; 0 hides the icon, and any other value leaves the
        // view as it is.
        Integer startLe = bean.getStarlevel();
        if (startLe==0) {
            starLevel.setVisibility(View.GONE);
        } else if (startLe==1) {
            starLevel.setVisibility(View.VISIBLE);
            starLevel.setImageResource(R.drawable.tou_star);
        } else if (startLe==2) {
            starLevel.setVisibility(View.VISIBLE);
            starLevel.setImageResource(R.drawable.tou_moon);
        } else if (startLe==3) {
            starLevel.setVisibility(View.VISIBLE);
            starLevel.setImageResource(R.drawable.tou_sun);
        }
        // VIP 1–3 pick a badge, and every other value hides it.
        int vipLe = bean.getViplevel();
        if (vipLe == 1) {
            vip_level.setImageResource(R.drawable.primary);
        } else if (vipLe == 2) {
            vip_level.setImageResource(R.drawable.highgrade);
        } else if (vipLe == 3) {
            vip_level.setImageResource(R.drawable.vip);
        }else {
            vip_level.setVisibility(View.GONE);
        }
        imgReturn.setVisibility(View.VISIBLE);
        // Runs after the local fields are filled, so with no network the stored profile still
        // shows and only a toast is added.
        if(!HttpTools.isHasNet(RosediamondAty.this)){
            ToastTools.showToast(RosediamondAty.this,
                    resources.getString(R.string.app_request_nonet));
        }
    }

    /**
     * Posts the viewed user's id with the token; the reply is handled as what = 222.
     */
    private void OtherData(){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", "" + userId);
        params.put("accessToken",  SharedPrefrenceTools.getToken(this));
        super.getData("POST", 222, Constant.URL_OTHER_ONE, params);
    }

    @Override
    public void handleMsg(Message msg) {
        Bundle data = msg.getData();
        String json = data.getString("json");
        switch (msg.what) {
            // Here 200 is a message code, not the JSON status, and it only shows a network-error
            // toast.
            case 200:
                ToastTools.showToast(this, "网络出错");
                break;
            case 222:
                // A non-200 status is ignored silently, leaving the page without profile or
                // balances.
                if (JsonTools.intStatus(this, json) == 200) {
                     bean = JsonTools.otherUserInfor(this, json);
                    Log.i("tag", "handleMsg: "+json);
                    fillContent();
                    // getRose and getRoses give bought and income roses for the viewed user, and
                    // their sum is the total shown.
                    diamond  = bean.getRose();
                    diamonds = bean.getRoses();
                    buyNum.setText(" " + diamond);
                    incomeNum.setText(" " + diamonds);
                    mydiamond  = diamond  + diamonds ;
                    jinzuan.setText(" " + mydiamond);
                }
                break;
            case 242:
                int status = JsonTools.intStatus(this, json);
                // Besides 200, status 2204 is also accepted and parsed the same way.
                if (status == 200 || status == 2204) {
                    try {
                        String [] jpe=  new JSONObject(json).optString("msg").split("\\.");
                        diamond  =Integer.parseInt(jpe[5]); //购买
                        diamonds   =Integer.parseInt(jpe[6]); // 收益
                        buyNum.setText(diamond+"");
                        incomeNum.setText(diamonds+"");
                        mydiamond  = diamond  + diamonds ;
                        jinzuan.setText(" "+ mydiamond);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // For other statuses the msg is read and discarded, so nothing is shown to the
                    // user.
                    try {
                        new JSONObject(json).optString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                // Closes every registered activity and then this one, rather than only going back
                // one screen.
                new AppManager().finishAllActivity();
                RosediamondAty.this.finish();
                break;
            case R.id.re_chongzhi:
                Intent intent = new Intent(RosediamondAty.this,BuyRoseActivity.class);
                startActivity(intent);
                SharedPrefrenceTools.saveRose(this,true);
                break;
            // textTiRg is made visible for both the own and the other-user page, so the exchange
            // screen can be opened from either.
            case R.id.textTiRg:  //点击兑换钻石
                Intent  intents  = new Intent(RosediamondAty.this,RosedhAty.class);
                startActivity(intents);
                break;
            default:
                break;
        }

    }
    /**
     * 禁止返回键返回上一页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also closes every registered activity; the event is still passed to super
        // afterwards.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                new AppManager().finishAllActivity();
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 reloads the page in the same way as initView, choosing by userId.
        if(requestCode == 11){
            if(userId!=0){
                textTiRg.setVisibility(View.VISIBLE);
                OtherData();
            }else{
                textTiRg.setVisibility(View.VISIBLE);
                myData();
            }
        }
    }
}
