/*
 * Shows one shop item's details and lets the user buy it with money, exchange it for diamonds or
 * points, mark it as a favourite, or open a chat with shop support. onCreate runs initView first,
 * which reads the local version and the user id, and only then calls initTYPE and initXQ; initTYPE
 * compares against versionName and initXQ sends userId, so that order matters. A cash purchase
 * goes from a bottom popup to initZFB, and the reply comes back in handleMsg. For Alipay,
 * handleMsg starts a worker thread that posts the result to mHandler. Exchange and favourite
 * requests go through RetrofitHelper and answer with toasts and dialogs chosen by the JSON status
 * field.
 */
package com.cydevia.app.pho.ui.store;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.beldara.image.util.HPay;
import com.cydevia.app.pho.ui.Alipay.PayResult;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.activity.MymoneyAty;
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.eoemob.ui.ChatActivity;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.SystemTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * The activity is the one click listener for its own views and for the views of the payment popup,
 * and onClick routes every click by view id.
 */
public class ThebookofsongsXQActivity extends BaseAty implements View.OnClickListener {

    /**
     * Static, so every instance of this activity shares it; initZFB replaces it before each order
     * request and handleMsg dismisses it, so handleMsg relies on initZFB having run first.
     */
    private static ProgressDialog dialogLoad;

    private RelativeLayout ll_layout;

    /**
     * Filled once in initView from the launching intent's extras and not updated from the detail
     * response.
     */
    private TextView xianjia_tv, yuanjia_tv, sp_title, zhuanshi_tv, jifen_tv;

    private ImageView shouchang_img, img_photo1, img_photo2;
    /**
     * Item id from the "shiingid" extra, defaulting to 0 when the extra is absent; it is sent as
     * "id" or "fid" in every item request.
     */
    private int shiingid;
    /**
     * Diamond price, point price and current price as the raw strings passed in the intent; they
     * are shown on screen and sent to the server unchanged.
     */
    private String zsdui, jfdui, xianjia;
    private PopupWindow popupWindow1;
    /**
     * Set in initView, either to the logged-in user's id or to 10 when no login is stored, and
     * sent as "uid" in the item requests.
     */
    private Integer userId;

    private Dialog loginDialog;
    private SharedPreferences sp;
    private LinearLayout kefu_ll;
    /**
     * Payment type sent to the order request, starting at 2; the weixing_ll click is the place in
     * this class that changes it, setting it to 1.
     */
    private int zhifu = 2;
    /**
     * Bound only when initTiJiao builds the popup, which is also the only place weixing_ll gets a
     * listener, so it is set before that click can use it.
     */
    private ImageView weixing_img;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thebookofsongs_xq);

        UltimateBar ultimateBar = new UltimateBar(this);
        //设置状态栏颜色为白色，并使用浅色状态栏样式（深色图标）
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.white));
        // The light status bar flag turns the status bar icons dark so they stay visible on the
        // white bar set just above.
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(option);
        // initView must come first: it sets versionName for the version check and userId for the
        // detail request.
        initView();
        initTYPE(Constant.SHANGCHENG_TYPE);
        initXQ();
    }

    /**
     * Asks the server for the shop's Android switch. A status of 200 with androidtype 1 leads to a
     * version check, and any other androidtype shows the maintenance dialog. Other statuses and
     * network failures are ignored.
     */
    private void initTYPE(String url) {
        RetrofitHelper.getInstance().postReturnString(url, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String returnData) {
                String status = GsonUtil.getJsonFromKey(returnData, "status");
                if (status.equals("200")) {
                    ShangChengTypeBean shangChengTypeBean = GsonUtil.getBeanFromJson(returnData, ShangChengTypeBean.class);
                    if (shangChengTypeBean.getData().getAndroidtype() == 1) {
                        String IntegralValue = shangChengTypeBean.getData().getAndroidedition().trim();
                        String version = versionName.trim();
                        // compareVersion returns -1 only when the local version is lower, so equal
                        // or newer local versions pass without any dialog.
                        int result = compareVersion(version, IntegralValue);
                        if (result == -1) {
                            appUpdate();
                        }
                    } else {
                        appDialogGuan();
                    }
                }


            }

            @Override
            public void OnFailure(String errString) {
            }
        });

    }

    /**
     * Maintenance notice that cannot be cancelled by back or outside touch; its one button closes
     * the dialog and finishes the activity, so the user cannot stay on the page.
     */
    private void appDialogGuan() {
        View viewGuan = LayoutInflater.from(ThebookofsongsXQActivity.this).inflate(R.layout.tupian_chichun_img_layout, null);
        final Dialog dialog = new Dialog(ThebookofsongsXQActivity.this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewGuan);
        dialog.setCancelable(false);
        TextView queds = viewGuan.findViewById(R.id.qued);

        TextView textJJ = viewGuan.findViewById(R.id.titlejj);
        textJJ.setText("商城正在维护");
        queds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ThebookofsongsXQActivity.this.finish();

            }
        });
        // The server reply can arrive after the activity has started closing, and a dialog is
        // shown only while the activity is still alive.
        if (!ThebookofsongsXQActivity.this.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Forced update notice built from the same layout as the maintenance dialog; it is not
     * cancellable, and its button hands off to appUpdate2.
     */
    private void appUpdate() {

        View viewGuan = LayoutInflater.from(ThebookofsongsXQActivity.this).inflate(R.layout.tupian_chichun_img_layout, null);
        final Dialog dialog = new Dialog(ThebookofsongsXQActivity.this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewGuan);
        dialog.setCancelable(false);
        TextView queds = viewGuan.findViewById(R.id.qued);

        TextView textJJ = viewGuan.findViewById(R.id.titlejj);
        textJJ.setText("您需要升级应用才能继续使用");
        queds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                appUpdate2();

            }
        });
        if (!ThebookofsongsXQActivity.this.isFinishing()) {
            dialog.show();
        }
    }

    private String appPackageName = "com.cydevia.app.pho.ui";

    /**
     * When the package is found among installed apps, opens its store page and finishes the
     * activity. The "立即更新" toast is shown in both cases.
     */
    private void appUpdate2() {
        if (isAvilible(ThebookofsongsXQActivity.this, appPackageName)) {
            launchAppDetail(ThebookofsongsXQActivity.this, appPackageName, "");
            finish();

        }
        Toast.makeText(ThebookofsongsXQActivity.this, "立即更新", Toast.LENGTH_LONG).show();
    }

    /**
     * 判断指定包名的应用是否已安装
     */
    public static boolean isAvilible(Context context, String packageName) {
        // Collects the name of every installed package and checks the list for the given one; a
        // null package list leaves it empty, so the result is false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * 跳转到应用市场中该应用的详情页
     *
     * @param appPkg    应用包名
     * @param marketPkg 应用市场包名，为空时由系统选择
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            // An empty package name has no store page to open, so the method returns without
            // starting anything.
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) intent.setPackage(marketPkg);
            // NEW_TASK lets a caller pass a non-Activity context, such as the application, to
            // startActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 本地版本(当前应用的版本)
     */
    public static String versionName;

    /**
     * Compares dotted version strings part by part as integers and returns 1, 0 or -1. For "1.10"
     * against "1.9", the second parts give 10 - 9 = 1, so the result is 1. A part that is not a
     * number makes Integer.parseInt throw NumberFormatException.
     */
    public static int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        Log.d("HomePageActivity", "version1Array==" + version1Array.length);
        Log.d("HomePageActivity", "version2Array==" + version2Array.length);
        int index = 0;
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        Log.d("HomePageActivity", "verTag2=2222=" + version1Array[0]);
        //逐位相减比较，直到出现不同的一位
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }


    /**
     * Requests the item detail for this user and item; initShouCang also calls it again after a
     * favourite change to refresh the icon.
     */
    private void initXQ() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", userId + "");
        params.put("id", shiingid + "");
        getXQ(Constant.SHIJING_XQ, params);
    }

    /**
     * On status 200, picks the favourite icon from the shou flag, loads the main photo, and sizes
     * the intro image before loading it. Other statuses and failures leave the page as built by
     * initView.
     */
    private void getXQ(String url, HashMap<String, Object> params) {
        RetrofitHelper.getInstance().postReturnString(url, params, new ICallBack<String>() {
            @Override
            public void OnSuccess(String returnData) {
                String status = GsonUtil.getJsonFromKey(returnData, "status");
                if (status.equals("200")) {
                    DuiHuanXqBean duiHuanXqBean = GsonUtil.getBeanFromJson(returnData, DuiHuanXqBean.class);
                    DuiHuanXqBean.DataBean data = duiHuanXqBean.getData();
                    int shou = data.getShou();
                    // shou == 2 selects one icon image, and any other value, including 0, selects
                    // the other one.
                    if (shou == 2) {
                        Glide.with(ThebookofsongsXQActivity.this.getApplication()).load("http://shop.example/uploadPath/pho/shangcheng/38.png").asBitmap().into(shouchang_img);
                    } else {
                        Glide.with(ThebookofsongsXQActivity.this.getApplication()).load("http://shop.example/uploadPath/pho/shangcheng/37.png").asBitmap().into(shouchang_img);
                    }
                    Glide.with(ThebookofsongsXQActivity.this.getApplication()).load("http://shop.example/" + data.getPhoto2()).into(img_photo1);
                    ViewGroup.LayoutParams layoutParams1 = img_photo2.getLayoutParams();
                    float scaleHeight = SystemTools.screenWidth(ThebookofsongsXQActivity.this.getApplication());
                    // The height keeps the first intro image's aspect ratio at full screen width;
                    // a 500 by 1000 image on a 1080 pixel wide screen gives (1000 / 500) * 1080 =
                    // 2160. Only the first entry of introduceWH is used, so the list must not be
                    // empty.
                    int i = (int) ((data.getIntroduceWH().get(0).getHeight() / data.getIntroduceWH().get(0).getWidth()) * scaleHeight);
                    layoutParams1.height = i;
                    layoutParams1.width = SystemTools.screenWidth(ThebookofsongsXQActivity.this.getApplication());
                    // The size is set before Glide loads the image, so the view already has its
                    // final height when the image arrives.
                    img_photo2.setLayoutParams(layoutParams1);
                    Glide.with(ThebookofsongsXQActivity.this.getApplication()).load("http://shop.example/" + data.getIntroduceWH().get(0).getPath()).into(img_photo2);
                }
            }

            @Override
            public void OnFailure(String errString) {

            }
        });
    }


    private void initView() {
        PackageManager packageManager = this.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            // Stored in the static field read by initTYPE; if the lookup fails, it keeps its
            // previous value.
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Logged-in users send their own id; otherwise the requests use the fixed id 10.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            String loginData = SharedPrefrenceTools.getLoginData(this);
            userId = JsonTools.otherUserInfor(this, loginData).getUserId();
        } else {
            userId = 10;
        }
        ll_layout = (RelativeLayout) findViewById(R.id.ll_layout);

        img_photo1 = findViewById(R.id.img_photo1);
        img_photo2 = findViewById(R.id.img_photo2);

        TextView goumai_tv = findViewById(R.id.goumai_tv);
        goumai_tv.setOnClickListener(this);
        kefu_ll = findViewById(R.id.kefu_ll);
        kefu_ll.setOnClickListener(this);
        TextView commontext_title_tv = findViewById(R.id.commontext_title_tv);
        commontext_title_tv.setText("商品详情");

        // All item data comes from the launching intent's extras; a missing string extra shows on
        // screen as "null" because of the string concatenation.
        shiingid = getIntent().getIntExtra("shiingid", 0);
        String yuanjia = getIntent().getStringExtra("yuanjia");
        xianjia = getIntent().getStringExtra("xianjia");
        String title = getIntent().getStringExtra("title");
        zsdui = getIntent().getStringExtra("zsdui");
        jfdui = getIntent().getStringExtra("jfdui");
        RelativeLayout zhuanshi_rl = findViewById(R.id.zhuanshi_rl);
        zhuanshi_rl.setOnClickListener(this);
        RelativeLayout jifen_rl = findViewById(R.id.jifen_rl);
        jifen_rl.setOnClickListener(this);
        xianjia_tv = findViewById(R.id.xianjia_tv);
        yuanjia_tv = findViewById(R.id.yuanjia_tv);
        sp_title = findViewById(R.id.sp_title);
        zhuanshi_tv = findViewById(R.id.zhuanshi_tv);
        jifen_tv = findViewById(R.id.jifen_tv);
        ImageView commontext_back_rl = findViewById(R.id.commontext_back_rl);
        commontext_back_rl.setOnClickListener(this);

        xianjia_tv.setText("￥" + xianjia);
        yuanjia_tv.setText("￥" + yuanjia);
        sp_title.setText(title);
        zhuanshi_tv.setText("" + zsdui);
        jifen_tv.setText("" + jfdui);
        LinearLayout shouc_ll = (LinearLayout) findViewById(R.id.shouc_ll);
        shouc_ll.setOnClickListener(this);
        shouchang_img = findViewById(R.id.shouchang_img);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commontext_back_rl:
                finish();
                break;
            // Opens the payment popup and dims the window; the popup's dismiss listener sets the
            // alpha back to 1.
            case R.id.goumai_tv:
                initTiJiao();
                bgAlpha(0.5f);
                break;
            // zhuanshi_rl asks to exchange with diamonds (type 1) and jifen_rl with points (type
            // 2); both go through the confirm dialog in setDuihuan.
            case R.id.zhuanshi_rl:
                setDuihuan(1);
                break;
            case R.id.jifen_rl:
                setDuihuan(2);
                break;
            // The only payment-method click handled here; it switches zhifu to 1 and marks the
            // option as chosen.
            case R.id.weixing_ll:
                zhifu = 1;
                Glide.with(this).load(R.drawable.xuanzhe_zf_img1).asBitmap().into(weixing_img);
                break;
            // qu_fukuan lives in the payment popup; it sends the order with whichever method zhifu
            // holds at that moment, 2 unless weixing_ll was tapped.
            case R.id.qu_fukuan:
                initZFB(zhifu);
                break;
            case R.id.kefu_ll:
                initHX();
                break;
            // Toggling the favourite sends the item as "fid" and the user as "uid"; the reply
            // handling is in initShouCang.
            case R.id.shouc_ll:
                HashMap<String, Object> params = new HashMap<>();
                params.put("fid", shiingid + "");
                params.put("uid", userId + "");
                initShouCang(Constant.SHOUCANG_DUIHUAN, params);
                break;
            default:
                break;
        }
    }

    /**
     * Sets two flags in the "DengJI" preferences to "2", then opens the support chat. If the chat
     * client already holds a login, the chat starts at once; otherwise the method logs in first.
     */
    private void initHX() {
        String userIdstr = SharedPrefrenceTools.getShangchengid(this);

        sp = getSharedPreferences("DengJI",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = sp.edit();
        editor.putString("Dengjibj", "2");
        editor.putString("pkbiaoji", "2");
        editor.commit();
        if (EMClient.getInstance().isLoggedInBefore()) {
            Intent mainIntent = new Intent(this, ChatActivity.class);
            mainIntent.putExtra("otherusernick", "商城客服");
            mainIntent.putExtra("otheravater", "uploadPath/pho/serve/kefu1.png");
            // This path passes the shop id stored in preferences as the chat partner, while the
            // login path below passes a fixed id.
            mainIntent.putExtra("userId", userIdstr + "");
            SharedPrefrenceTools.saveStringSP(this, "type_0", String.valueOf(1));
            startActivity(mainIntent);
        } else {
            loginDialog = DialogFactoryTools.createLoadingDialog(this, getString(R.string.wait_amount));
            loginDialog.show();
            // The chat login uses the app's userId as the user name, so a user who is not logged
            // in appears as user 10.
            EMClient.getInstance().login(String.valueOf(userId), "<CHAT_PASSWORD>", new EMCallBack() {

                @Override
                public void onSuccess() {
                    loginDialog.dismiss();
                    //装载内存里面
                    EMClient.getInstance().groupManager().loadAllGroups();
                    //获取所有会话，并装载内存里
                    EMClient.getInstance().chatManager().loadAllConversations();
                    //登录成功，进入商城客服聊天界面
                    Intent mainIntent = new Intent(getApplication(), ChatActivity.class);
                    mainIntent.putExtra("otherusernick", "商城客服");
                    mainIntent.putExtra("otheravater", "uploadPath/pho/serve/kefu1.png");
                    mainIntent.putExtra("userId", "1034351");
                    SharedPrefrenceTools.saveStringSP(getApplication(), "type_0", String.valueOf(1));
                    startActivity(mainIntent);
                }


                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onError(int code, final String message) {
                    // Every error closes the loading dialog; only USER_NOT_FOUND leads to an
                    // account being created, and the user is not taken to the chat on this
                    // attempt, so a later tap runs the login again.
                    loginDialog.dismiss();
                    if (code == EMError.USER_NOT_FOUND) {
                        //如果没有该用户，需要去注册。
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    EMClient.getInstance().createAccount(String.valueOf(userId), "<CHAT_PASSWORD>");
                                } catch (HyphenateException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                    }
                }
            });
        }
    }

    /**
     * Checks the network before showing the progress dialog, so with no connection only a toast
     * appears and nothing is sent.
     */
    private void initZFB(int zhifu) {
        if (!HttpTools.isHasNet(this)) {
            ToastTools.showToast(this, "网络连接中断");
            return;
        }
        dialogLoad = new ProgressDialog(this);
        dialogLoad.setMessage("支付中，请稍后...");
        dialogLoad.show();
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", SharedPrefrenceTools.getToken(this));
        params.put("id", shiingid + "");
        params.put("type", zhifu + "");//1-微信支付，2-支付宝支付
        params.put("amount", xianjia + "");
        // The request code picks the reply branch in handleMsg: 264 goes on to Alipay and 266 to
        // WeChat Pay, matching zhifu 2 and 1.
        if (zhifu == 2) {
            getData("POST", 264, Constant.ZFB_GOUMAI, params);
        } else {
            getData("POST", 266, Constant.ZFB_GOUMAI, params);
        }
    }

    /**
     * Builds a new payment popup on each tap, so weixing_img and the listeners always belong to
     * the popup on screen.
     */
    private void initTiJiao() {
        View popView = LayoutInflater.from(this).inflate(
                R.layout.fukuan_layout, null);
        popupWindow1 = new PopupWindow(this);
        popupWindow1.setContentView(popView);
        popupWindow1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow1.setAnimationStyle(R.style.mypopupstyle);
        // A background drawable is set before the popup is shown, together with focusable, so
        // touches outside and the back key can dismiss it.
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setFocusable(true);
        ImageView qu_fukuan = (ImageView) popView.findViewById(R.id.qu_fukuan);
        qu_fukuan.setOnClickListener(this);
        LinearLayout guan_ll = (LinearLayout) popView.findViewById(R.id.guan_ll);
        TextView jiage_tv = popView.findViewById(R.id.jiage_tv);
        jiage_tv.setText("￥" + xianjia);
        // The close area dismisses the popup; the dismiss listener set below also restores the
        // alpha, so both paths leave the window undimmed.
        guan_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
                bgAlpha(1f);

            }
        });
        LinearLayout weixing_ll = popView.findViewById(R.id.weixing_ll);
        weixing_ll.setOnClickListener(this);
        weixing_img = (ImageView) popView.findViewById(R.id.weixing_img);
        // The popup is anchored to the page's root layout and shown at the bottom centre.
        popupWindow1.showAtLocation(ll_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.BLUE));
        //监听pop的取消事件
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });

    }

    /**
     * 设置透明度
     */
    private void bgAlpha(float v) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = v;
        getWindow().setAttributes(lp);
    }

    /**
     * 兑换之前的判断
     *
     * @param type 1-钻石兑换，2-积分兑换
     */
    private void setDuihuan(final int type) {
        // Not cancellable, so the user must press either confirm or cancel; confirm sends the
        // price that matches the chosen type.
        View viewQuxiao = LayoutInflater.from(this).inflate(R.layout.erji_layout, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewQuxiao);
        dialog.setCancelable(false);
        Button btnSureCollect = (Button) viewQuxiao.findViewById(R.id.btnSureCollect);
        btnSureCollect.setTextColor(Color.parseColor("#65B180"));
        Button btnExitCollect = (Button) viewQuxiao.findViewById(R.id.btnExitCollect);
        btnExitCollect.setTextColor(Color.parseColor("#222222"));

        TextView tv_text = (TextView) viewQuxiao.findViewById(R.id.isOrNot);

        // Only type 1 is treated as diamonds; any other value uses the point wording and the point
        // price.
        if (type == 1) {
            tv_text.setText("确定" + zsdui + "钻石兑换此商品？");
        } else {
            tv_text.setText("确定" + jfdui + "积分兑换此商品？");
        }

        btnSureCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (type == 1) {
                    initDuihuanZS(zsdui, 1);
                } else {
                    initDuihuanZS(jfdui, 2);
                }
            }
        });
        btnExitCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (!this.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * The zsdui parameter hides the field of the same name and carries either the diamond or the
     * point price, depending on i.
     */
    private void initDuihuanZS(String zsdui, int i) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("fid", shiingid + "");
        params.put("uid", userId + "");
        params.put("type", i + "");
        params.put("price", zsdui);
        setDuiHuanZS(Constant.DUIHUAN_SP, params, i);
    }

    /**
     * A status of 200 shows the server message and the success dialog; 201 shows the message and
     * the shortage dialog for this currency type. Other statuses and failures change nothing on
     * screen.
     */
    private void setDuiHuanZS(String url, HashMap<String, Object> params, int i) {
        RetrofitHelper.getInstance().postReturnString(url, params, new ICallBack<String>() {
            @Override
            public void OnSuccess(String returnData) {
                String status = GsonUtil.getJsonFromKey(returnData, "status");
                if (status.equals("200")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(returnData, ResponseCodeBean.class);
                    ToastTools.showToast(ThebookofsongsXQActivity.this, responseCodeBean.getMsg());
                    DialogDuihuan();
                } else if (status.equals("201")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(returnData, ResponseCodeBean.class);
                    ToastTools.showToast(ThebookofsongsXQActivity.this, responseCodeBean.getMsg());
                    DialogDuihuan2(i);
                }

            }

            @Override
            public void OnFailure(String errString) {
            }
        });
    }

    /**
     * Success dialog whose view button opens WodeShangPingActivity and whose close button only
     * dismisses it.
     */
    private void DialogDuihuan() {
        View viewQuxiao = LayoutInflater.from(this).inflate(R.layout.duihuan_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewQuxiao);
        dialog.setCancelable(false);
        ImageView guanbi_img = (ImageView) viewQuxiao.findViewById(R.id.guanbi_img);
        ImageView chakan_img = (ImageView) viewQuxiao.findViewById(R.id.chakan_img);

        chakan_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(ThebookofsongsXQActivity.this, WodeShangPingActivity.class);
                startActivity(intent);
            }
        });
        guanbi_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (!this.isFinishing()) {
            dialog.show();
        }


    }

    /**
     * Shortage dialog: for diamonds (i == 1) it shows a cancel button and the confirm button opens
     * MymoneyAty with mm = 3; for points, the cancel button is hidden and confirm only closes it.
     */
    private void DialogDuihuan2(int i) {
        View viewQuxiao = LayoutInflater.from(this).inflate(R.layout.duihuan_shibai_layout, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewQuxiao);
        dialog.setCancelable(false);
        TextView tv_text = (TextView) viewQuxiao.findViewById(R.id.isOrNot);
        Button quxiao_bt = viewQuxiao.findViewById(R.id.quxiao_bt);

        if (i == 1) {
            quxiao_bt.setVisibility(View.VISIBLE);
            tv_text.setText("您的钻石不足，请充值");
        } else {
            quxiao_bt.setVisibility(View.GONE);
            tv_text.setText(" 兑换失败，积分不足！");
        }
        quxiao_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btnSureCollect = (Button) viewQuxiao.findViewById(R.id.btnSureCollect);
        btnSureCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (i == 1) {
                    Intent intent = new Intent(ThebookofsongsXQActivity.this, MymoneyAty.class);
                    intent.putExtra("mm", 3);
                    startActivity(intent);
                }

            }
        });

        if (!this.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * On 200 the icon changes at once and initXQ reloads the detail, whose shou flag then sets the
     * icon again from the server; on 202 only the message is shown.
     */
    private void initShouCang(String url, HashMap<String, Object> params) {
        RetrofitHelper.getInstance().postReturnString(url, params, new ICallBack<String>() {
            @Override
            public void OnSuccess(String returnData) {
                String status = GsonUtil.getJsonFromKey(returnData, "status");
                if (status.equals("200")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(returnData, ResponseCodeBean.class);
                    ToastTools.showToast(ThebookofsongsXQActivity.this, responseCodeBean.getMsg());
                    Glide.with(ThebookofsongsXQActivity.this).load("http://shop.example/uploadPath/pho/shangcheng/37.png").asBitmap().into(shouchang_img);
                    initXQ();
                } else if (status.equals("202")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(returnData, ResponseCodeBean.class);
                    ToastTools.showToast(ThebookofsongsXQActivity.this, responseCodeBean.getMsg());
                }

            }

            @Override
            public void OnFailure(String errString) {
            }
        });
    }

    /**
     * 处理下单接口返回的数据，264为支付宝支付，266为微信支付
     */
    @Override
    public void handleMsg(Message msg) {
        // The progress dialog from initZFB is dismissed before the branch, so it closes for both
        // payment codes and for any other msg.what.
        String jsonCode = msg.getData().getString("json");
        int status = JsonTools.intStatus(this, jsonCode);
        dialogLoad.dismiss();

        switch (msg.what) {
            case 264:
                if (status == 200) {
                    // The order string from the reply is handed unchanged to the payment SDK.
                    final String payinfo = JsonTools.getOrder(jsonCode);
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(ThebookofsongsXQActivity.this);
                            // 调用支付接口，获取支付结果
                            String result = alipay.pay(payinfo, true);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 在子线程中发起支付
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    ToastTools.showToast(this, JsonTools.getMsg(this, jsonCode));
                }

                break;
            case 266:
                // Reads the same status as status above from the same JSON.
                int status3 = JsonTools.intStatus(this, jsonCode);
                if (status3 == 200) {
                    final String info = JsonTools.getOrder(jsonCode);
                    Runnable wxPayRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // HPay starts WeChat Pay with the order info; a success callback
                            // finishes this page, while error and cancel only show a toast.
                            new HPay(ThebookofsongsXQActivity.this).toWxPay(info, new HPay.HPayListener() {

                                @Override
                                public void onPaySuccess() {
                                    ToastTools.showToast(ThebookofsongsXQActivity.this, "支付成功");
                                    finish();
                                }

                                @Override
                                public void onPayError(int error_code, String msg) {
                                    ToastTools.showToast(ThebookofsongsXQActivity.this, "支付失败");
                                }

                                @Override
                                public void onPayCancel() {
                                    ToastTools.showToast(ThebookofsongsXQActivity.this, "支付取消");
                                }
                            });
                        }
                    };
                    // 在子线程中发起支付
                    Thread payThread = new Thread(wxPayRunnable);
                    payThread.start();
                } else {
                    ToastTools.showToast(ThebookofsongsXQActivity.this, status3);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Handles the Alipay result posted from the payment thread; only message 1 is used, and only
     * status 9000 finishes the activity.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult parses the raw string returned by PayTask.pay so that its
                    // resultStatus can be compared below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastTools.showToast(ThebookofsongsXQActivity.this, "支付成功");
                        finish();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultInfo, "8000")) {
                            Toast.makeText(ThebookofsongsXQActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else if (TextUtils.equals(resultInfo, "6001")) {
                            Toast.makeText(ThebookofsongsXQActivity.this, "支付取消", Toast.LENGTH_SHORT).show();

                        } else if (TextUtils.equals(resultInfo, "6002")) {
                            Toast.makeText(ThebookofsongsXQActivity.this, "网络连接出错", Toast.LENGTH_SHORT).show();

                        } else if (TextUtils.equals(resultInfo, "6004")) {
                            Toast.makeText(ThebookofsongsXQActivity.this, "支付结果未知", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败
                            Toast.makeText(ThebookofsongsXQActivity.this, "支付失败" + resultInfo, Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


}
