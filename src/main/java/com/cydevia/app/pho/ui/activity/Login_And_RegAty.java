/*
 * Activity that offers login through WeChat, QQ or Weibo via ShareSDK, plus phone and password
 * login screens. None of these proceed until the user has toggled mIsGouxuan on. A third-party tap
 * sets tag, shows dialogLoad and calls authorize. The platform answers in onComplete, which stores
 * the icon, name and id in fields and hands them to sanFanLogin, which posts them with request
 * code 220. The reply reaches handleMsg and then loginjson, which branches on the JSON status: 201
 * opens EditInforAty using the stored fields, and 200 saves the session and logs into EMClient
 * before opening FragmentAty.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.chat.TianXieXXBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.Logger;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.zackratos.ultimatebar.UltimateBar;

/**
 * Acts as the click listener for every button and as the ShareSDK listener for the authorization
 * started in authorize.
 */
public class Login_And_RegAty extends BaseAty implements View.OnClickListener, PlatformActionListener {
    /**
     * 0 until a third-party button is tapped, then 1 for QQ, 2 for Weibo and 3 for WeChat;
     * onComplete and sanFanLogin read it to choose the name key, the id source, the parameter key
     * and the endpoint.
     */
    private int tag = 0;//沙反登陆类型

    /**
     * Static, so it is shared by every instance of this activity; showRequestMsgDialog and
     * disRequestMsgDialog create and clear it.
     */
    private static Dialog mDialog;
    private Resources resources;
    private LinearLayout back;

    /**
     * Holds the parameter key last chosen in sanFanLogin and is forwarded to EditInforAty on
     * status 201; if tag is none of 1 to 3 it keeps its earlier value.
     */
    private String ppp = null;//第三方登陆传参名

    /**
     * Static and replaced on each onCreate, so it always refers to the dialog of the most recently
     * created instance.
     */
    private static ProgressDialog dialogLoad;

    /**
     * Starts false; every login path checks it, while the two agreement links open regardless.
     */
    private boolean mIsGouxuan;
    private ImageView mIvGouxuan;

    /**
     * These three fields are filled in onComplete and read back in loginjson when a 201 reply
     * carries no data, so they must be set before the server replies.
     */
    private String head;//第三方头像
    String thirdPartyName = null;//第三方名字
    String thirdPartyUserId = "";//第三方id

    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
        super.onCreate(savedInstanceState);
        // On API 23 and above, the light status bar flag gives dark icons; older versions only get
        // the bar coloured.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// 设置状态栏黑色字体
        }else{
            UltimateBar ultimateBar = new UltimateBar(this);
            ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.white));
        }

        setContentView(R.layout.chatfrgaty);
        // Runs after setContentView on every API level, so on older versions the bar is coloured
        // twice.
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.white));// 沉浸式状态栏
        //此layout包含三个登陆按钮

        ImageView wxIv = (ImageView) findViewById(R.id.iv_weixin);
        ImageView logoIv = (ImageView) findViewById(R.id.iv_logo);
        ImageView descIv = (ImageView) findViewById(R.id.iv_desc);
        Glide.with(this).load("http://assets.example/Login_Logo.png").into(logoIv);
        Glide.with(this).load("http://assets.example/Login_ShiGe.png").into(descIv);

        ImageView qqIv = (ImageView) findViewById(R.id.iv_qq);
        ImageView wbIv = (ImageView) findViewById(R.id.iv_weibo);

        Glide.with(this).load("http://assets.example/Share_WeChat_White.png").into(wxIv);
        Glide.with(this).load("http://assets.example/Share_QQ_White.png").into(qqIv);
        Glide.with(this).load("http://assets.example/Share_Sina_White.png").into(wbIv);

        wxIv.setOnClickListener(this);
        qqIv.setOnClickListener(this);
        wbIv.setOnClickListener(this);
        findViewById(R.id.tv_phone_login).setOnClickListener(this);
        findViewById(R.id.tv_pwd_login).setOnClickListener(this);
        findViewById(R.id.tv_yh_xieyi).setOnClickListener(this);
        findViewById(R.id.tv_ys_xieyi).setOnClickListener(this);

        mIvGouxuan = (ImageView) findViewById(R.id.iv_gouxuan);
        // The label and the image flip the same flag; each tap loads one of two images so the
        // picture follows the new state.
        findViewById(R.id.tv_gouxuan).setOnClickListener(v -> {
            if (mIsGouxuan) {
                mIsGouxuan = false;
                Glide.with(this).load("http://media.example/uploadPath/pho/photo/huiyuan/3.png").into(mIvGouxuan);
            }else{
                mIsGouxuan = true;
                Glide.with(this).load("http://media.example/uploadPath/pho/photo/huiyuan/2.png").into(mIvGouxuan);
            }
        });

        mIvGouxuan.setOnClickListener(v -> {
            if (mIsGouxuan) {
                mIsGouxuan = false;
                Glide.with(this).load("http://media.example/uploadPath/pho/photo/huiyuan/3.png").into(mIvGouxuan);
            }else{
                mIsGouxuan = true;
                Glide.with(this).load("http://media.example/uploadPath/pho/photo/huiyuan/2.png").into(mIvGouxuan);
            }
        });

        // The initial image is the one used for the false state, matching the starting value of
        // mIsGouxuan.
        Glide.with(this).load("http://media.example/uploadPath/pho/photo/huiyuan/3.png").into(mIvGouxuan);
        resources = getResources();
        back = (LinearLayout) findViewById(R.id.imgReturn);
        back.setOnClickListener(this);
        // 登陆进度框
        dialogLoad = new ProgressDialog(Login_And_RegAty.this);
        dialogLoad.setMessage("正在登陆，请稍后...");


        //返回按钮
        back.setVisibility(View.VISIBLE);
        // Replaces the listener set just above, so a tap on the return area only finishes the
        // activity.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Paired with stopSDK in onDestroy; authorize needs the SDK started first.
        ShareSDK.initSDK(this);// 第三方登陆初始化
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_weixin://微信登陆
            {
                // Returning early leaves tag unchanged and starts no authorization when the
                // agreement flag is off.
                if (!mIsGouxuan) {
                    Toast.makeText(this, getString(R.string.notice_read_rule), Toast.LENGTH_SHORT).show();
                    return;
                }
                dialogLoad.show();
                dialogLoad.setCancelable(true);
                // tag must be set before authorize, because onComplete reads it when the platform
                // answers.
                tag = 3;
                authorize(new Wechat(Login_And_RegAty.this));

            }
            break;
            case R.id.iv_qq://qq登陆
            {
                if (!mIsGouxuan) {
                    Toast.makeText(this, getString(R.string.notice_read_rule), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (dialogLoad!=null) {
                    dialogLoad.show();
                    dialogLoad.setCancelable(true);
                }
                tag = 1;
                authorize(new QQ(Login_And_RegAty.this));
            }
            break;
            case R.id.iv_weibo://微博登陆
                if (!mIsGouxuan) {
                    Toast.makeText(this, getString(R.string.notice_read_rule), Toast.LENGTH_SHORT).show();
                    return;
                }
                dialogLoad.show();
                dialogLoad.setCancelable(true);
                tag = 2;
                authorize(new SinaWeibo(Login_And_RegAty.this));
                break;

            //手机号登录
            case R.id.tv_phone_login: {
                // Phone and password login open the same activity and differ only in the
                // phone_login extra, true here and false below.
                if (mIsGouxuan) {
                    Intent intent = new Intent(this, PhoneLoginActivity.class);
                    intent.putExtra("phone_login", true);
                    startActivity(intent);
                }else{
                    Toast.makeText(this, getString(R.string.notice_read_rule), Toast.LENGTH_SHORT).show();
                }
            }
            break;
            //密码登录
            case R.id.tv_pwd_login:{
                if (mIsGouxuan) {
                    Intent intent = new Intent(this, PhoneLoginActivity.class);
                    intent.putExtra("phone_login", false);
                    startActivity(intent);
                }else{
                    Toast.makeText(this, getString(R.string.notice_read_rule), Toast.LENGTH_SHORT).show();
                }
            }
            break;

            //服务协议
            case R.id.tv_yh_xieyi:
                startActivity(new Intent(this, FuwuXieyiActivity.class));
                break;
            //隐私协议
            case R.id.tv_ys_xieyi:
                startActivity(new Intent(this, WnxsXieYiActivity.class));
                break;

            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    // 第三方登陆
    private void authorize(Platform plat) {
        // A null platform only dismisses the progress dialog, so the user is not left behind a
        // spinner.
        if (plat == null) {
            dialogLoad.dismiss();
            return;
        }
        // Dropping the stored account makes every tap authorize again instead of reusing an
        // earlier session.
        plat.removeAccount();//去除cookie

        // showUser(null) below asks for the authorized user's own profile, and the answer comes
        // back through onComplete, onCancel or onError on this listener.
        plat.setPlatformActionListener(this);
        // true不使用SSO授权(--false为使用)
        plat.SSOSetting(false);
        // 获取用户资料
        plat.showUser(null);
    }

    /**
     * Works as a toggle: with a dialog present it dismisses and clears it, otherwise it builds and
     * shows a new one, so two calls in a row leave nothing shown. Exceptions are swallowed so
     * login continues without the dialog.
     */
    protected void showRequestMsgDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        } else {
            try {
                mDialog = DialogFactoryTools.creatRequestDialog(Login_And_RegAty.this,
                        resources.getString(R.string.nowlogining), true);
                mDialog.show();
            } catch (Exception e) {
            }
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");// 返回的jsn

        Log.i("II","json--"+json);
        if (TextUtils.isEmpty(json)) {
            if (dialogLoad!=null) {
                dialogLoad.dismiss();
            }
            if (mDialog != null) {
                mDialog.dismiss();
            }
            // The calls above only dismiss; this one also clears the static reference so the next
            // showRequestMsgDialog builds a new dialog.
            disRequestMsgDialog();
            ToastTools.showToast(this,
                    resources.getString(R.string.app_request_nonet));
        } else {
            if (msg.what == 220) {// 登陆
                if (dialogLoad!=null) {
                    dialogLoad.dismiss();
                }
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                loginjson(json);
            }
        }
    }

    protected void disRequestMsgDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Replies of ten characters or fewer are reported as failed without parsing. A missing or
     * non-numeric status makes getInt throw, which ends in the catch toast. The finally block
     * always runs, so mDialog is cleared on every path.
     */
    void loginjson(String result) {
        try {
            if (result != null && result.length() > 10) {
                JSONObject object = new JSONObject(result);
                Integer status = (Integer) object.getInt("status");

                Logger.d("loginjson = " + result);
                if (status == 1001) {
                    ToastTools.showToast(this,
                            resources.getString(R.string.passwordwrong));
                    disRequestMsgDialog();
                } else if (status == 1002) {
                    ToastTools.showToast(this,
                            resources.getString(R.string.phoneorpwdwrong));
                    disRequestMsgDialog();
                }
// 第三方没有验证
                else if (status == 203) {
                    ToastTools.showToast(this, "请填写手机号发送验证码");

                    disRequestMsgDialog();
                } else if (status == 204) {
                    ToastTools.showToast(this, "验证码错误");
                    disRequestMsgDialog();
                } else if (status == 201) {
                    // Status 201 sends the user to finish registration; for example, a reply whose
                    // data is null passes the platform icon and name with shanfang 1, otherwise
                    // the server's head and phone with shanfang 2.
                    ToastTools.showToast(this, "(注册)完成个人信息");
                    disRequestMsgDialog();
                    Intent intent = new Intent(this, EditInforAty.class);
                    TianXieXXBean tianXieXXBean = GsonUtil.getBeanFromJson(result, TianXieXXBean.class);

                    if (tianXieXXBean.getData() == null) {
                        intent.putExtra("tupian", head);//头像
                        intent.putExtra("xingphone", thirdPartyName + "");//星球号
                        intent.putExtra("shanfang", 1);//沙反是否为空
                    } else {
                        intent.putExtra("tupian", tianXieXXBean.getData().getHead());//头像
                        intent.putExtra("xingphone", tianXieXXBean.getData().getRegisterPhoneNumber());//星球号
                        intent.putExtra("shanfang", 2);//沙反是否为空
                    }

                    // ppp and thirdPartyUserId come from the third-party flow, so this branch
                    // depends on sanFanLogin and onComplete having run.
                    intent.putExtra("ppp", ppp);
                    intent.putExtra("shanfangid", thirdPartyUserId);//第三方id
                    startActivity(intent);

                    // The "look" flag is saved before this activity finishes.
                    SharedPrefrenceTools.saveStringSP(this, "look", "1");
                    finish();

                } else if (status == 200) {
                    // JsonTools.user is called again below to read the token, so the reply is
                    // parsed twice.
                    UserBean user = JsonTools.user(this, result);
                    if (user != null) {
                        Intent in = new Intent();
                        in.setAction("com.yizu");
                        this.sendBroadcast(in);
                        SharedPrefrenceTools.saveLoginToken(this,
                                JsonTools.user(this, result).getAccessToken());
                        // -->把登入返回值存下来
                        SharedPrefrenceTools.saveLoginData(this, result);
                        // name 头像 userid
                        SharedPrefrenceTools.saveStringSP(this, "username",
                                user.getName());
                        String head = user.getHead();
                        // A head longer than one character is a server path and is prefixed with
                        // Constant.URL_BASE; an empty head such as "" falls back to the
                        // third-party icon. A null head throws and ends in the catch.
                        if (head.length() > 1) {
                            SharedPrefrenceTools.saveStringSP(
                                    this,
                                    "userhead",
                                    Constant.URL_BASE + user.getHead());
                        } else {
                            SharedPrefrenceTools.saveStringSP(this, "userhead",
                                    user.getThirdHead());
                        }
                        SharedPrefrenceTools.saveStringSP(this,
                                "reg_userid", user.getUserId() + "");
                        // The numeric user id is turned into its decimal string, for example 42
                        // becomes "42", and used as the chat account name.
                        loginEasemob(String.valueOf(user.getUserId().intValue()),
                                "<EASEMOB_PASSWORD>");// 参数1：环信账号（userID） 参数2：环信密码
                    } else {
                        ToastTools.showToast(this,
                                resources.getString(R.string.loginfailednosame));
                        dialogLoad.dismiss();
                        mDialog.dismiss();
                    }

                } else {
                    // Any other status shows the failure text with the status appended, for
                    // example a status of 500 ends the toast with " 500".
                    ToastTools.showToast(this,
                            resources.getString(R.string.loginfailedrere)
                                    + " " + status);
                }
            } else {
                ToastTools.showToast(this,
                        resources.getString(R.string.loginfailed));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastTools.showToast(this, "登录失败，系统异常");
        } finally {
            disRequestMsgDialog();
        }
    }

    // 登陆环信()
    private void loginEasemob(final String name, final String pwd) {
        // Login runs asynchronously; both outcomes post their UI work with runOnUiThread before
        // starting activities or touching dialogs.
        EMClient.getInstance().login(name, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.i("wp", "登录成功");
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.i("wp", "登录成功");
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        Intent intent = new Intent(Login_And_RegAty.this,
                                FragmentAty.class);
                        intent.putExtra("start", 9);
                        // The logged-in flag is saved before FragmentAty starts with start = 9.
                        SharedPrefrenceTools.saveBolLogin(Login_And_RegAty.this, true);
                        Login_And_RegAty.this.startActivity(intent);

                        if (dialogLoad!=null) {
                            dialogLoad.dismiss();
                        }
                        disRequestMsgDialog();
                        finish();
                    }
                });

            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(final int code, String message) {
                Log.e("wp", "登录失败 " + code + ",,,," + message);
                // Code 204 triggers account creation on a new thread, because createAccount blocks
                // and throws HyphenateException. Login is not retried afterwards.
                if (code == 204) {// 账号不存在就注册
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                EMClient.getInstance().createAccount(name, pwd);
                            } catch (HyphenateException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }).start();
                }

                // 失败也进入主页
                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.i("wp", "登录成功");
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        Intent intent = new Intent(Login_And_RegAty.this,
                                FragmentAty.class);
                        intent.putExtra("start", 9);
                        SharedPrefrenceTools.saveBolLogin(Login_And_RegAty.this, true);
                        Login_And_RegAty.this.startActivity(intent);

                        if (dialogLoad!=null) {
                            dialogLoad.dismiss();
                        }
                        disRequestMsgDialog();
                        finish();
                    }
                });

            }
        });
    }

    @Override
    public void onComplete(Platform plat, int action,
                           HashMap<String, Object> res) {// 第三方登陆完成
        Log.i("II","第三方登录完成--");
        showRequestMsgDialog();
        head = plat.getDb().getUserIcon();
        if (tag == 2) {//微博名字
            thirdPartyName = res.get("name").toString();
        } else {
            thirdPartyName = res.get("nickname").toString();//QQ 微信名字(昵称)

        }

        if (tag == 3) {
            thirdPartyUserId = plat.getDb().get("unionid");//微信需要用这个id

        } else {
            thirdPartyUserId = plat.getDb().getUserId();
        }

        sanFanLogin(plat, head, thirdPartyName, thirdPartyUserId);//沙反登陆
    }

    @Override
    public void onCancel(Platform plat, int action) {//第三方登陆取消
        Log.i("II","第三方登录取消--");
        if (dialogLoad!=null) {
            dialogLoad.dismiss();
        }
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {//第三方登陆失败
        if (dialogLoad!=null) {
            dialogLoad.dismiss();
        }
    }

    /**
     * Builds the same four parameters for every platform: the platform key mapped to the id,
     * thirdHead, phoneName and phoneUserid. The key is "qquuid" for tag 1, "sinamicroblog" for 2
     * and "wechatcroblog" for 3. The POST goes to the matching URL with code 220, and a tag
     * outside 1 to 3 sends nothing.
     */
    private void sanFanLogin(Platform plat, String strHead, String userName,
                             String userid) {

        Map<String, String> params = new HashMap<String, String>();

        String shanfangname = this.tag == 1 ? "qquuid"//QQ
                : this.tag == 2 ? "sinamicroblog"//新浪微博
                : this.tag == 3 ? "wechatcroblog"//微信
                : ppp;
        // Stores the chosen key so loginjson can forward it to EditInforAty.
        ppp = shanfangname;
        if (tag == 1) {// qq 上传的是openid
            params.put(shanfangname, userid);
            params.put("thirdHead", strHead);
            params.put("phoneName", "Andriod");
            params.put("phoneUserid", SharedPrefrenceTools.getPhoneId(this));
        } else if (tag == 2) {// 新浪
            // 用用户ID
            params.put(shanfangname, userid);
            params.put("thirdHead", strHead);
            params.put("phoneName", "Andriod");
            params.put("phoneUserid", SharedPrefrenceTools.getPhoneId(this));
        } else {
            plat.getDb().getToken();

            params.put(shanfangname, userid);
            params.put("thirdHead", strHead);
            params.put("phoneName", "Andriod");
            params.put("phoneUserid", SharedPrefrenceTools.getPhoneId(this));
        }


        // Logs the parameters as JSON before sending.
        Logger.d("params = " + new Gson().toJson(params));
        if (tag == 1) {
            this.getData("POST", 220, Constant.XINGURL_QQ, params);
        } else if (tag == 2) {

            this.getData("POST", 220, Constant.XINGURL_singlang, params);
        } else if (tag == 3) {
            this.getData("POST", 220, Constant.XINGURL_weixin, params);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the SDK started in onCreate.
        ShareSDK.stopSDK(this);// 第三方登陆停止
    }

}
