/*
 * Shows a profile header (avatar, name, star and VIP icons) and two diamond counts with their sum.
 * The header belongs to the own account when the userId extra is 0 or missing, otherwise to
 * another user. For the own account the header comes from stored login data through myData. For
 * another user it comes from request 222, whose reply also fills the counts. Request 224 always
 * uses the own token, and its dot-separated msg fills the counts. Both replies arrive in
 * handleMsg, so whichever is handled last decides the counts shown. The back key and the return
 * icon call AppManager.finishAllActivity and then finish.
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

import com.cydevia.app.pho.ui.BuyGolddianmondActivity;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.ActivityCollector;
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
 * 钻石
 */

public class GolddiamondAty extends BaseAty implements View.OnClickListener {
    private TextView textTitle;
    private ImageView imgReturn;
    private RelativeLayout tv_gold_chongzhi;
    private TextView goumai;
    private TextView buyNum;
    private TextView shouyi;
    private TextView incomeNum;
    private TextView jinzuan;

    private Resources resources;
    /**
     * 0 selects the own-account path everywhere in this class.
     */
    private int userId;
    private UserBean bean;
    /**
     * Bought count; diamonds is the income count and mydiamond is their sum.
     */
    private int diamond ;
    private int diamonds ;
    private ImageView roundImg;
    private TextView username;
    private ImageView starLevel;

    private ImageView viplevel;
    private int mydiamond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //6.0及以上使用浅色状态栏
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            UltimateBar ultimateBar2 = new UltimateBar(this);
            ultimateBar2.setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        setContentView(R.layout.gold_diamond);
        AppManager appManager = new AppManager();
        appManager.addActivity(this);

        // This color bar is set on every API level, after the branch above has run.
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.biaotilv));

        ActivityCollector.addActivity(this);

        Intent intent = getIntent();
        // getIntExtra returns 0 when the extra is absent, which selects the own page.
        userId = intent.getIntExtra("userId", 0);
        // initView already loads header data, and onResume runs right after onCreate. On first
        // start the own page therefore reads login data twice and sends request 224 twice.
        initView();
        initListener();
        Log.i("tag", "onCreate: " + userId);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (userId != 0) {
            OtherData();
            Log.i("tag", "initView: other");
        } else {
            myData();
            Log.i("tag", "initView: my");
        }
        askData();
    }

    private void initView() {
        resources = getResources();
        tv_gold_chongzhi = (RelativeLayout) findViewById(R.id.re_chongzhi);
        goumai = (TextView) findViewById(R.id.goumai);
        buyNum = (TextView) findViewById(R.id.goumai_num);
        shouyi = (TextView) findViewById(R.id.shouyi);
        incomeNum = (TextView) findViewById(R.id.shouyi_num);
        jinzuan = (TextView) findViewById(R.id.jinzuan);

        textTitle = (TextView) findViewById(R.id.textTitle);
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        roundImg = (ImageView) findViewById(R.id.roundImg);
        username = (TextView) findViewById(R.id.username);
        starLevel = (ImageView) findViewById(R.id.gold_diamond_starlevel);
        viplevel = (ImageView) findViewById(R.id.gold_diamond_viplevel);
        if (userId != 0) {
            OtherData();
            Log.i("tag", "initView: other");
        } else {
            myData();
            Log.i("tag", "initView: my");
        }
        // Only the own page (no user id) asks for the own account's numbers.
        if (userId == 0) {
            askData();
        }

    }

    private void fillContent() {
        // Avatar choice: with both heads empty the default drawable is used. With the own head
        // empty or "/", the third-party head URL is loaded as is. Otherwise URL_BASE is prefixed,
        // so "/img/a.png" loads URL_BASE + "/img/a.png".
        if (TextUtils.isEmpty(bean.getHead())&&TextUtils.isEmpty(bean.getThirdHead())) {
            roundImg.setImageDrawable(BitmapInputTools.readBitMap(this, R.drawable.def_head));
        } else {
            if (TextUtils.isEmpty(bean.getHead()) || bean.getHead().equals("/")) {

                LoadImage.LoadPic(bean.getThirdHead(), roundImg, false);

            } else {
                LoadImage.LoadPic(Constant.URL_BASE + bean.getHead(), roundImg, false);
            }
        }
        if (TextUtils.isEmpty(bean.getName())) {
            username.setText("");
        } else {
            username.setText(bean.getName());
        }
        // Comparing the Integer with int literals unboxes it, so a null level throws. Values other
        // than 0 to 3 leave the icon as it was.
        Integer starlevel = bean.getStarlevel();
        if (starlevel == 0) {
            starLevel.setVisibility(View.GONE);
        } else if (starlevel == 1) {
            starLevel.setVisibility(View.VISIBLE);
            starLevel.setImageResource(R.drawable.tou_star);
        } else

        if (starlevel == 2) {
            starLevel.setVisibility(View.VISIBLE);
            starLevel.setImageResource(R.drawable.tou_moon);
        } else if (starlevel == 3) {
            starLevel.setVisibility(View.VISIBLE);
            starLevel.setImageResource(R.drawable.tou_sun);
        }

        // Levels 1 to 3 pick an icon; any other value hides the view.
        int viplevel2 = bean.getViplevel();
        if (viplevel2 == 1) {
            viplevel.setImageResource(R.drawable.primary);
        } else if (viplevel2 == 2) {
            viplevel.setImageResource(R.drawable.highgrade);
        } else if (viplevel2 == 3) {
            viplevel.setImageResource(R.drawable.vip);
        }else {
            viplevel.setVisibility(View.GONE);
        }
        imgReturn.setVisibility(View.VISIBLE);
        textTitle.setText(resources.getString(R.string.my_info_mydiamonds));
        // Being offline only shows a toast here; callers still send their requests.
        if (!HttpTools.isHasNet(this)) {
            ToastTools.showToast(this, resources.getString(R.string.app_request_nonet));
        }
    }

    /**
     * Asks for another user's profile as request 222, sending the id as a string.
     */
    private void OtherData() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", "" + userId);
        map.put("accessToken", SharedPrefrenceTools.getToken(this));
        getData("POST", 222, Constant.URL_OTHER_ONE, map);
    }

    /**
     * Reads the header synchronously from stored login JSON, with no request.
     */
    private void myData() {
        //读取自己的个人信息
        bean = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this));
        fillContent();
    }

    /**
     * Request 224 carries only the own token, so its counts always belong to the signed-in
     * account.
     */
    private void askData() {
        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(this));
        getData("POST", 224, Constant.URL_SIGN_DAY_ONE, map);
    }

    //返回键关闭所有页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After every activity is finished, the event still goes to super, which for the back key
        // also finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager appManager = new AppManager();
            appManager.finishAllActivity();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initListener() {
        tv_gold_chongzhi.setOnClickListener(this);
        imgReturn.setOnClickListener(this);
    }


    @Override
    public void handleMsg(Message msg) {
        String jsonStr = msg.getData().getString("json");
        switch (msg.what) {
            case 200://出错信息
                ToastTools.showToast(this, "网络出错");
                break;
            case 222:
                // Counts and header are updated only for status 200; other statuses are dropped
                // silently.
                if (JsonTools.intStatus(this, jsonStr) == 200) {
                    bean = JsonTools.otherUserInfor(this, jsonStr);
                    Log.i("tag", "handleMsg: " + jsonStr);
                    fillContent();


                     diamond = bean.getDiamond();
                     diamonds = bean.getDiamonds();
                    Log.i("tag", "handleMsg: "+bean.getDiamond());
                    Log.i("tag", "handleMsg: "+bean.getDiamonds());
                    buyNum.setText(" " + diamond);
                    incomeNum.setText(" " + diamonds);
                    // For example, 30 bought plus 12 income shows 42.
                    mydiamond = diamond + diamonds;
                    jinzuan.setText(" " + mydiamond);

                }

                break;
            case 224:


                int status = JsonTools.intStatus(this, jsonStr);

                // Statuses 200 and 2204 both carry the counts in msg, at dot-separated parts 3 and
                // 4. "a.b.c.30.12" gives 30, 12 and a total of 42. With too few parts or
                // non-numeric text, the catch leaves the counts unchanged.
                if (status == 200 || status == 2204) {
                    try {
                        JSONObject ob = new JSONObject(jsonStr);
                        String msg1 = ob.optString("msg");
                        Log.i("tag", "handleMsg: sdfsdfdfdsfsdfdsf");
                        String[] s3 = msg1.split("\\.");
                        diamond = Integer.parseInt(s3[3]);
                        diamonds = Integer.parseInt(s3[4]);
                        buyNum.setText(" " + diamond);
                        incomeNum.setText(" " + diamonds);

                        mydiamond = diamond + diamonds;
                        jinzuan.setText(" " + mydiamond);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Any other status shows the server's msg as a toast.
                    try {
                        JSONObject ob = new JSONObject(jsonStr);
                        String msgMsg = ob.optString("msg");
                        ToastTools.showToast(GolddiamondAty.this, msgMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_chongzhi:
                Intent intent = new Intent(GolddiamondAty.this ,BuyGolddianmondActivity.class);
                startActivity(intent);
                // Stores the rose flag as false before opening the purchase screen, the opposite
                // of GoldcoinsAty's recharge path.
                SharedPrefrenceTools.saveRose(GolddiamondAty.this,false);
                break;
            case R.id.imgReturn:  //点击返回图标
                AppManager appManager = new AppManager();
                appManager.finishAllActivity();
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 22 reloads only the header. The counts are left until the next onResume.
        if (requestCode == 22) {
            if (userId != 0) {
                OtherData();
                Log.i("tag", "initView: other");
            } else {
                myData();
                Log.i("tag", "initView: my");
            }
        }
    }

}
