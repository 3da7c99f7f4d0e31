/*
 * Binds a phone number to the user through a fixed sequence: enter a number, pass a captcha in a
 * separate activity, receive an SMS code, then submit the number and code. onClick checks the
 * input and either starts the captcha activity (txtPhoneGet) or posts the binding (ibind_submit).
 * onActivityResult chains two requests that end by starting the 60-second resend countdown.
 * handleMsg passes the binding reply to loginjson. On success the number is saved under "phone"
 * and the screen finishes, but when giftMode is set a gift request and a confirmation dialog run
 * first.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.zackratos.ultimatebar.UltimateBar;

public class IbindPhoneAty extends BaseAty implements View.OnClickListener {

    /**
     * editPhoneNum holds the phone number. txtSureNum holds the SMS code that the user types in.
     */
    private EditText editPhoneNum, txtSureNum;

    private LinearLayout imgReturn;

    private InputMethodManager input;

    private Resources res;

    private TextView submitBtn;

    /**
     * accesstoken is read again from preferences on every submit. userId is only filled in after a
     * successful bind.
     */
    private String accesstoken, userId;

    private ProgressDialog dialog;
    /**
     * dialog2 is created on each submit and dismissed in loginjson. dialog3 exists only in the
     * gift path and is dismissed in getDATA's success callback.
     */
    private ProgressDialog dialog2,dialog3;

    private UserBean bean;

    private String secrete;

    private String token;

    private CountDownTimer mCountDownTimer;

    private TextView txtPhoneGet;

    /**
     * The trimmed phone number. It is read again from editPhoneNum on each click and on each
     * captcha result, and it is the value finally saved under "phone".
     */
    private String number;

    /**
     * 0 means bind and finish. 1 means run initZMG after a successful bind, and it is set only
     * when the "biaoji" extra equals "222".
     */
    private int giftMode = 0;

    private static final int START_FLAG = 4658;        //验证码界面的请求码
    private Resources resources;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and above the light-status-bar flag alone darkens the status bar icons. Older
        // versions instead get a grayc3 bar through UltimateBar.
        if (Build.VERSION.SDK_INT >= 23) {                                 //6.0 版本以上使用浅色状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);                      //文字颜色变为黑色
        } else {
            UltimateBar ultimateBar = new UltimateBar(IbindPhoneAty.this);
            ultimateBar.setColorBar(ContextCompat.getColor(IbindPhoneAty.this, R.color.grayc3));
        }
        setContentView(R.layout.ibind);

        // This runs on every API level after the layout is set, so the biaotilv colour is applied
        // last.
        UltimateBar ultimateBar = new UltimateBar(IbindPhoneAty.this);
        ultimateBar.setColorBar(ContextCompat.getColor(IbindPhoneAty.this, R.color.biaotilv));
        res = getResources();
        initView();
    }

    private void initView() {
        resources=getResources();
        MobclickAgent.onEvent(this, "android_weinixieshi_bangding_click"); // 手机绑定Pv
        // bean is loaded only when the login flag is set, so it stays null for a user who is not
        // logged in.
        if(SharedPrefrenceTools.getBolLogin(this)){//判断是否登录了
            Log.i("PersonalFragment", "----userId-->" + userId);
            bean = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this));
        }
        //标记 是否是要先注册在赠送玫瑰的操作，如果是，则绑定完成后先赠送玫瑰
        String float_flag = getIntent().getStringExtra("biaoji");
        // Checking for null first keeps a missing extra from throwing, and such an intent leaves
        // giftMode at 0.
        if (float_flag != null && float_flag.equals("222")) {
            giftMode = 1;
        }

        imgReturn = findViewById(R.id.imgReturn);
        txtPhoneGet = findViewById(R.id.txtPhoneGet);
        txtPhoneGet.setOnClickListener(this);

        editPhoneNum = findViewById(R.id.editPhoneNum);
        txtSureNum = findViewById(R.id.txtSureNum);

        imgReturn.setOnClickListener(this);

        // The same InputMethodManager is used to show the keyboard here and to hide it in onClick
        // and onBackPressed.
        input = (InputMethodManager) editPhoneNum.getContext().getSystemService(INPUT_METHOD_SERVICE);

        token = SharedPrefrenceTools.getToken(this);

        //获取验证码的更新UI
        mCountDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // While the timer counts, the button is grey and cannot be clicked, which blocks a
                // second SMS request until onFinish restores it.
                txtPhoneGet.setTextColor(Color.parseColor("#909090"));
                txtPhoneGet.setBackgroundResource(R.drawable.lanse_annhuise);
                txtPhoneGet.setClickable(false);
                // Integer division drops the remainder, so 45300 ms left shows as 45 followed by
                // the miao string.
                txtPhoneGet.setText(millisUntilFinished / 1000 + res.getString(R.string.miao));
            }

            @Override
            public void onFinish() {
                txtPhoneGet.setTextColor(Color.parseColor("#FFFFFF"));
                txtPhoneGet.setBackgroundResource(R.drawable.lanse_ann);
                txtPhoneGet.setClickable(true);
                txtPhoneGet.setText(res.getString(R.string.sendyanzengma));
            }
        };

        // Requests the keyboard for the phone field on a delay, after the view setup above.
        showSoftKeyboard();

        submitBtn = findViewById(R.id.ibind_submit);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void handleMsg(Message msg) {
        // The reply text travels in the message bundle under "json". Only what == 200, the code
        // the submit click passes to getData, is handled.
        String json = msg.getData().getString("json");
        submitBtn.setOnClickListener(this);
        switch (msg.what) {
            case 200:
                loginjson(json);
                break;
        }
    }

    //解析绑定返回的数据
    private void loginjson(String json) {
        try {
            // A null reply, or one of 10 characters or fewer, skips the whole block, including
            // dismissing dialog2.
            if (json != null && json.length() > 10) {
                // The reply is parsed twice, once for "status" and once for "msg". A missing key
                // throws and falls to the catch block's failure toast.
                Integer status = new JSONObject(json).getInt("status");
                String msg = new JSONObject(json).getString("msg");
                dialog2.dismiss();
                // Status 200 means the bind succeeded. Each other status has its own toast, and
                // unknown statuses show the server's msg text.
                if (status == 200) {
                    if (giftMode == 1) {
                        dialog3=new ProgressDialog(this);
                        dialog3.setMessage("赠送玫瑰，请稍后...");
                        dialog3.show();
                        initZMG();
                    } else {
                        // userId comes from the stored login data, not from the bind reply, and is
                        // then posted with a 0x000DD request code.
                        userId = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId() + "";
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("id", userId + "");
                        if (SharedPrefrenceTools.getBolLogin(this)) {
                            map.put("accessToken", SharedPrefrenceTools.getToken(this));
                        } else {
                            map.put("accessToken", "101010101010");
                        }

                        getData("POST", 0x000DD, Constant.URL_OTHER_ONE, map);
                        // The number is saved before finish, so it is kept even though the POST
                        // above may not have answered yet.
                        SharedPrefrenceTools.saveStringSP(this, "phone", number);
                        finish();
                    }
                } else if (status == 2201) {
                    ToastTools.showToast(this, "绑定失败");
                } else if (status == 203) {
                    ToastTools.showToast(this, "该手机已绑定用户");
                } else if (status == 204) {
                    ToastTools.showToast(this, "验证码错误");
                    // Stops the countdown on a wrong code. onFinish is not called on cancel, so it
                    // is called here to make the button blue, tappable and labelled again.
                    mCountDownTimer.cancel();
                    mCountDownTimer.onFinish();
                } else if (status == 201) {
                    ToastTools.showToast(this, "token失效");
                } else {
                    ToastTools.showToast(this, msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastTools.showToast(this, "登录失败，系统异常");
        }
    }

    /**
     * Posts the gift request for the logged-in user. Its reply is handled in getDATA, which also
     * dismisses dialog3.
     */
    private void initZMG() {
        Map<String, Object> params = new HashMap<>();
        // With no login, a fixed accessToken string is sent in its place.
        if (SharedPrefrenceTools.getBolLogin(this)) {// 登录后 accessToken 传用户的accessToken
            params.put("accessToken", SharedPrefrenceTools.getToken(this));
        } else {// 未登录 accessToken 传 101010101010
            params.put("accessToken", "101010101010");
        }
        params.put("userid", JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId()+"");
        getDATA(this, params, Constant.ZHUZEMEIGUI_JK);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the params to the url as a POST through RetrofitHelper. On status 200 it replaces
     * dialog3 with a confirmation dialog that cannot be cancelled, and its button does the same
     * save-and-finish steps as the non-gift path in loginjson.
     */
    private void getDATA(final IbindPhoneAty aty, Map<String, Object> params, String url) { //赠送玫瑰
        RetrofitHelper.getInstance().postReturnString(url, params, new ICallBack<String>() {
            @Override
            public void OnSuccess(String str) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Only a status of exactly "200" shows the success dialog. Any other status
                // dismisses dialog3 and the field dialog if it is set.
                if (GsonUtil.getJsonFromKey(str, "status").equals("200")) {
                    dialog3.dismiss();
                    View s = LayoutInflater.from(IbindPhoneAty.this).inflate(R.layout.bangdingcgtclayout, null);// 得到加载view
                    // This local dialog shadows the dialog field, so the click handler below
                    // dismisses this custom dialog and not the field.
                    final Dialog dialog = new Dialog(IbindPhoneAty.this, R.style.dialog);// 创建自定义样式dialog
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(s);
                    dialog.setCancelable(false);
                    TextView qued = s.findViewById(R.id.qued);
                    qued.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            userId = JsonTools.otherUserInfor(IbindPhoneAty.this, SharedPrefrenceTools.getLoginData(IbindPhoneAty.this)).getUserId() + "";
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("id", userId + "");
                            if (SharedPrefrenceTools.getBolLogin(IbindPhoneAty.this)) {
                                map.put("accessToken", SharedPrefrenceTools.getToken(IbindPhoneAty.this));
                            } else {
                                map.put("accessToken", "101010101010");
                            }

                            getData("POST", 0x000DD, Constant.URL_OTHER_ONE, map);
                            SharedPrefrenceTools.saveStringSP(IbindPhoneAty.this, "phone", number);
                            // finish is called before dialog.dismiss. Both happen in the same
                            // click.
                            finish();
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                } else {
                    dialog3.dismiss();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void OnFailure(String error) {
            }
        });
    }

    /**
     * 监听系统返回键  即手机返回键一样
     */
    @Override
    public void onBackPressed() {
        // The superclass call runs first, and then the keyboard is hidden against the phone
        // field's window token.
        super.onBackPressed();
        if (input != null) {
            input.hideSoftInputFromWindow(editPhoneNum.getWindowToken(), 0);
        }
        finish();
    }

    /**
     * 打开软键盘
     */
    private void showSoftKeyboard() {
        // The request runs 400 ms later on a Timer thread. By then onCreate has returned and the
        // window has had time to appear, so the field can receive the keyboard.
        new Timer().schedule(new TimerTask() {
            public void run() {
                IbindPhoneAty.this.input.showSoftInput(editPhoneNum, InputMethodManager.SHOW_FORCED);
                // The forced toggle is done along with showSoftInput.
                IbindPhoneAty.this.input.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 400);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the captcha activity's request code with RESULT_OK is handled. A cancelled captcha
        // does nothing.
        if (requestCode == START_FLAG && resultCode == RESULT_OK) {//增加请求标示的判断
            // The captcha result comes back as a JSON string in the "info" extra, with a boolean
            // "status" and the randstr and ticket values.
            String result = data.getStringExtra("info");
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean isOk = jsonObject.optBoolean("status");
                    if (isOk) {
                        // The number is read again here, so the SMS goes to whatever the field
                        // holds when the captcha returns.
                        number = editPhoneNum.getText().toString().trim();
                        String ran = jsonObject.optString("randstr");    //票据的随机串  randstr
                        String tick = jsonObject.optString("ticket");    //票据 ticket
                        Map<String, Object> map = new HashMap<>();
                        map.put("randstr", ran);
                        map.put("ticket", tick);
                        map.put("phoneNumber", number);
                        // The first request checks the captcha ticket for this number on the
                        // server. Only a reply with status 200 and a CaptchaCode of 1 goes on to
                        // the SMS request.
                        RetrofitHelper.getInstance().postReturnString(Constant.CHECK_TCODE, map, new ICallBack<String>() {
                            @Override
                            public void OnSuccess(String result) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    int status = jsonObject.optInt("status");
                                    if (status == 200) {
                                        // The server's "data" field is itself a JSON string and
                                        // needs a second parse. A missing field makes the
                                        // JSONException catch below swallow it quietly.
                                        jsonObject = new JSONObject(jsonObject.optString("data"));
                                        int Code = jsonObject.optInt("CaptchaCode");
                                        if (Code != 1) {//如果没有校验成功
                                            ToastTools.showToast(IbindPhoneAty.this, "图形验证码校验失败，请重新验证");
                                        } else {//如果校验成功，发送手机验证码
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("phoneNumber", number);
                                            // The CaptchaCode, always 1 on this branch, is sent
                                            // along as "code".
                                            map.put("code", Code);
                                            RetrofitHelper.getInstance().postReturnString(Constant.SEND_PHONE_CODE, map, new ICallBack<String>() {
                                                @Override
                                                public void OnSuccess(String result) {
                                                    if (GsonUtil.getJsonFromKey(result, "status").equals("200")) {
                                                        // Starting the countdown only here means a failed
                                                        // SMS send leaves the button clickable.
                                                        mCountDownTimer.start();
                                                        ToastTools.showToast(IbindPhoneAty.this, resources.getString(R.string.yanzhengmasendwait));
                                                    } else if (GsonUtil.getJsonFromKey(result, "status").equals("202")) {
                                                        ToastTools.showToast(IbindPhoneAty.this, resources.getString(R.string.xingphonealreadregiset));
                                                    } else {
                                                        ToastTools.showToast(IbindPhoneAty.this, GsonUtil.getJsonFromKey(result, "msg"));
                                                    }
                                                }

                                                @Override
                                                public void OnFailure(String error) {

                                                }
                                            });
                                        }
                                    } else {//提示服务端返回的信息
                                        // On this branch jsonObject is still the outer reply, so
                                        // msg comes from the top level.
                                        ToastUtil.showShortToast(IbindPhoneAty.this, jsonObject.optString("msg"));
                                    }
                                } catch (JSONException e) {

                                }
                            }

                            @Override
                            public void OnFailure(String error) {

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgReturn:
                if (input != null) {
                    input.hideSoftInputFromWindow(editPhoneNum.getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.ibind_submit:
                // The submit checks, in order, that the number is not empty, that it has exactly
                // 11 characters and that a code was entered. A 10-character number is stopped at
                // the second check, and the field gets focus back.
                number = editPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    ToastTools.showToast(this, res.getString(R.string.writephone));
                    return;
                } else if (number.length() != 11) {
                    ToastTools.showToast(this, res.getString(R.string.phonenumberwrong));
                    editPhoneNum.requestFocus();
                    return;
                } else if (TextUtils.isEmpty(txtSureNum.getText().toString())) {
                    ToastTools.showToast(this, res.getString(R.string.writeyanzhengma));
                    return;
                }
                accesstoken = SharedPrefrenceTools.getToken(IbindPhoneAty.this);
                dialog2 = new ProgressDialog(this);
                dialog2.setMessage("绑定手机号，请稍后...");
                dialog2.show();
                Map<String, Object> map = new HashMap<String, Object>();
                // Appending "" turns a null token into the text "null" instead of a null value.
                map.put("accessToken", accesstoken + "");
                map.put("phoneNumber", number + "");
                map.put("phoneName", "Android");
                // The typed SMS code is sent under the key registerPhoneImei.
                map.put("registerPhoneImei", txtSureNum.getText().toString().trim() + "");
                // Request code 200 is the what value that handleMsg sends to loginjson.
                getData("POST", 200, Constant.BANGDINGPHONE, map);
                break;
            case R.id.txtPhoneGet:
                // The same number checks as submit, but without the code check, are needed before
                // the captcha activity opens.
                number = editPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    ToastTools.showToast(this, res.getString(R.string.writephone));
                    return;
                } else if (number.length() != 11) {
                    ToastTools.showToast(this, res.getString(R.string.phonenumberwrong));
                    editPhoneNum.requestFocus();
                    return;
                }
                Intent intent = new Intent(this, TCaptchaActivity.class);//跳转到腾讯的验证界面
                // START_FLAG ties the result back to the check in onActivityResult.
                startActivityForResult(intent, START_FLAG);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads bean when the user comes back to this screen, so it picks up login data that
        // changed while it was in the background.
        if(SharedPrefrenceTools.getBolLogin(this)){//判断是否登录了
            Log.i("PersonalFragment", "----userId-->" + userId);
            bean = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this));
        }

    }
}
