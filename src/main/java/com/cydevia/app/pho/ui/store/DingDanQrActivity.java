/*
 * Order confirmation screen: it shows the cart groups passed in the intent, loads the user's
 * default address, lets each group pick a coupon, and starts payment. The address comes from
 * initDIZHI or from the static intData hook, which writes into the static view fields and sets
 * dizhi_bj and dizhiids so initZFB knows which address id to send. Checkout runs goumai_tv, then
 * initTiJiao (sums zongs and opens the payment popup), then qu_fukuan, then initTYPE (store status
 * and version check), then initZFB, which serializes the order and calls getData with 265 or 266
 * depending on zhifu. handleMsg then starts the Alipay PayTask or the HPay flow on a worker
 * thread, and Alipay results come back to the UI through mHandler. The customer-service entry logs
 * into the Hyphenate chat client if needed before opening ChatActivity.
 */
package com.cydevia.app.pho.ui.store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.beldara.image.util.HPay;
import com.cydevia.app.pho.ui.Alipay.PayResult;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.eoemob.ui.ChatActivity;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class DingDanQrActivity extends BaseAty implements View.OnClickListener {

    /**
     * Cart groups read from the "person" extra in initView. The same list instance is handed to
     * QueRendingdanAdapter, so coupon picks written into its items show up after
     * notifyDataSetChanged, and initZFB and initTiJiao read totals and items from it.
     */
    private List<GouwucheBean.DataBean> list;
    private QueRendingdanAdapter queRendingdanAdapter;
    private RelativeLayout ll_layout;
    private PopupWindow popupWindow1;
    private LinearLayout kefu_ll;//客服

    private YouHuiJuanAdapter youHuiJuanAdapter;
    /**
     * Backing list of YouHuiJuanAdapter. initLingQu clears and refills this same instance rather
     * than replacing it, which is why notifyDataSetChanged alone is enough to refresh the coupon
     * popup.
     */
    private ArrayList<YouHuiJuanBean.DataBean> yhjdataBeans = new ArrayList<>();
    private List<YouHuiJuanBean.DataBean> yhjdata;
    /**
     * Default address from the last status-200 response of initDIZHI. initZFB reads its id when
     * dizhi_bj is 0.
     */
    private MoRenDiZhiBean.DataBean moRenDiZhiBeanData;
    /**
     * Set in initView: the logged-in user's id, or 10 when not logged in. It is sent as "uid" and
     * also used as the chat login name in initHX.
     */
    private Integer userId;
    /**
     * The views and flags below are static so that the static intData method can update them
     * without an instance. They always point at the views bound by the most recent initView call.
     */
    private static TextView name_tv;
    private static TextView dizhi_phone_tv;
    private static TextView dizhi_tv1;
    private static RelativeLayout xuanzhi_dizhi;
    private static RelativeLayout xuanzhi_dizhi2;
    /**
     * Payment type sent as "type". It starts at 2, and a tap on weixing_ll changes it to 1.
     * initZFB uses 2 to pick message code 265 and any other value to pick 266.
     */
    private int zhifu = 2;
    private ImageView weixing_img;
    private static ProgressDialog dialogLoad;
    /**
     * 0 means use moRenDiZhiBeanData's id as the address id. intData sets it to 1 and stores the
     * chosen id in dizhiids.
     */
    private static int dizhi_bj;
    private static int dizhiids;
    private Dialog loginDialog;
    private SharedPreferences sp;
    /**
     * Installed version string read in initView and compared against the server's version in
     * initTYPE.
     */
    public static String versionName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ding_dan_qr);
        // Reset on every creation because the static flag outlives the activity instance, so an
        // address chosen on an earlier visit would otherwise change which id initZFB sends.
        dizhi_bj = 0;
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.white));
        // A white status bar combined with the light-status-bar flag makes the system draw dark
        // status icons so they stay visible.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        initView();
        // initView must run first. It sets userId, which initData sends, and it binds the static
        // views that the address callback writes into.
        initData();
    }

    /**
     * Asks the server for the user's default address. The result only changes the address views
     * and moRenDiZhiBeanData.
     */
    private void initData() {
        HashMap<String, Object> infoMap = new HashMap<>();
        infoMap.put("uid", userId + "");
        initDIZHI(Constant.MOREN_DIZHI, infoMap);
    }

    /**
     * The status field is compared as a string. "200" fills the address block and shows
     * xuanzhi_dizhi. "201" shows the xuanzhi_dizhi2 prompt instead. Any other status, and any
     * failure, leaves the views unchanged. The visibility of xuanzhi_dizhi later decides whether
     * checkout may proceed.
     */
    private void initDIZHI(String url, final HashMap<String, Object> infoMap) {
        RetrofitHelper.getInstance().postReturnString(url, infoMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                if (GsonUtil.getJsonFromKey(s, "status").equals("200")) {
                    MoRenDiZhiBean moRenDiZhiBean = GsonUtil.getBeanFromJson(s, MoRenDiZhiBean.class);
                    moRenDiZhiBeanData = moRenDiZhiBean.getData();
                    name_tv.setText(moRenDiZhiBeanData.getName() + "");
                    dizhi_phone_tv.setText(moRenDiZhiBeanData.getPhone() + "");
                    // Area and address are joined with no separator, for example area "X" and
                    // address "Y" give "XY". intData formats the text the same way.
                    dizhi_tv1.setText(moRenDiZhiBeanData.getArea() + moRenDiZhiBeanData.getAddress());
                    xuanzhi_dizhi.setVisibility(View.VISIBLE);
                    xuanzhi_dizhi2.setVisibility(View.GONE);
                } else if (GsonUtil.getJsonFromKey(s, "status").equals("201")) {
                    xuanzhi_dizhi2.setVisibility(View.VISIBLE);
                    xuanzhi_dizhi.setVisibility(View.GONE);

                }
            }

            @Override
            public void OnFailure(String message) {
            }

        });
    }

    /**
     * Reads the app version, resolves userId, binds views, reads the cart list and edit type from
     * the intent, and wires the adapter's callbacks. The global layout listener hides the bottom
     * bar rl_2 while the window is shrunk by more than 200 dp.
     */
    private void initView() {
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Intent intent = getIntent();
        // When the user is not logged in, userId falls back to 10.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            userId = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
        } else {
            userId = 10;
        }
        kefu_ll = findViewById(R.id.kefu_ll);
        kefu_ll.setOnClickListener(this);
        name_tv = findViewById(R.id.name_tv);
        dizhi_phone_tv = findViewById(R.id.dizhi_phone_tv);
        dizhi_tv1 = findViewById(R.id.dizhi_tv1);
        xuanzhi_dizhi = findViewById(R.id.xuanzhi_dizhi);
        xuanzhi_dizhi.setOnClickListener(this);
        list = (List<GouwucheBean.DataBean>) intent.getSerializableExtra("person");
        // Defaults to 0 when the extra is absent. The value is only passed on to the adapter.
        int xiugaitype = intent.getIntExtra("xiugaitype", 0);

        xuanzhi_dizhi2 = findViewById(R.id.xuanzhi_dizhi2);
        xuanzhi_dizhi2.setOnClickListener(this);
        ll_layout = (RelativeLayout) findViewById(R.id.ll_layout);
        RelativeLayout rl_2 = (RelativeLayout) findViewById(R.id.rl_2);
        ll_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // The root view's height minus the content height is how much of the window the
                // content does not cover. The listener runs on every layout pass, so it
                // re-evaluates each time this changes.
                int heightDiff = ll_layout.getRootView().getHeight() - ll_layout.getHeight();
                if (heightDiff > DingDanQrActivity.dpToPx(DingDanQrActivity.this, 200)) {  // If the value is more than 200 points, the keyboard is most likely visible // Device specific.
                    rl_2.setVisibility(View.GONE);
                } else {
                    // The bar is shown again 20 ms later, after the current layout pass, rather
                    // than within the listener call itself.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rl_2.setVisibility(View.VISIBLE);
                        }
                    }, 20L);
                }
            }
        });
        RecyclerView sp_rv = findViewById(R.id.sp_rv);
        ImageView back_iv = findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        sp_rv.setLayoutManager(new LinearLayoutManager(this));
        queRendingdanAdapter = new QueRendingdanAdapter(this, list, rl_2, xiugaitype);
        sp_rv.setAdapter(queRendingdanAdapter);
        TextView goumai_tv = findViewById(R.id.goumai_tv);
        goumai_tv.setOnClickListener(this);
        // The adapter reports the group's did, the group's index in list (youtv) and a product
        // position. These feed the coupon popup, and the window is dimmed to half alpha while it
        // is open.
        queRendingdanAdapter.setOnItemClickListener(new QueRendingdanAdapter.OnItemClickListener() {
            @Override
            public void onClick(int did, int youtv, int proPosition) {
                XianZhe2(did, youtv, proPosition);
                bgAlpha(0.5f);
            }

            @Override
            public void onChangeCount(int position, int goodsCount) {
                queRendingdanAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Converts density-independent pixels to pixels for this screen. For example, 200 dp at a
     * density of 2.0 gives 400 px, the threshold the keyboard check uses.
     */
    public static float dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);

    }

    /**
     * Builds and shows a bottom coupon popup for one cart group. The list is shown at once from
     * yhjdataBeans and filled when initLingQu's response arrives. The close button, an outside
     * touch and a coupon pick all dismiss it, and the dismiss listener restores full window alpha.
     */
    private void XianZhe2(int did, int youtv, int proPosition) {
        View view = LayoutInflater.from(this).inflate(R.layout.youhuijian_layout, null);
        popupWindow1 = new PopupWindow(this);
        popupWindow1.setContentView(view);
        popupWindow1.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        popupWindow1.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow1.setAnimationStyle(R.style.mypopupstyle);

        // A background drawable is set before focusable and outside touches are enabled, so the
        // popup receives touches outside its content and can be dismissed by them.
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setFocusable(true);
        RecyclerView rv_youhuij = view.findViewById(R.id.rv_youhuij);
        TextView guanbi_tv = view.findViewById(R.id.guanbi_tv);
        guanbi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow1.dismiss();
                bgAlpha(1.0f);
            }
        });
        TextView wu_youhui = view.findViewById(R.id.wu_youhui);
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1.0f);
            }
        });
        rv_youhuij.setLayoutManager(new LinearLayoutManager(this));
        // proPosition is handed to the adapter as given. The click callback's position is an index
        // into yhjdataBeans.
        youHuiJuanAdapter = new YouHuiJuanAdapter(this, yhjdataBeans, proPosition);
        youHuiJuanAdapter.setOnItemClickListener(new YouHuiJuanAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i, int position) {
                // Copies the chosen coupon's jian, man and id into the cart group at index youtv.
                // initZFB later sends jian and the id (as yid) for that group.
                list.get(youtv).setJian(yhjdataBeans.get(position).getJian());
                list.get(youtv).setMan(yhjdataBeans.get(position).getMan());
                list.get(youtv).setYid(yhjdataBeans.get(position).getId());
                queRendingdanAdapter.notifyDataSetChanged();
                popupWindow1.dismiss();
                bgAlpha(1.0f);
            }
        });
        rv_youhuij.setAdapter(youHuiJuanAdapter);
        // Called before showAtLocation, but the request is asynchronous, so the popup first
        // appears with whatever yhjdataBeans holds until the callback refills it.
        initYouHui(did, youtv, proPosition, wu_youhui);
        popupWindow1.showAtLocation(ll_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(0xFF0000FF));


    }

    /**
     * pos is the cart group index and position is the product position. Only did and userId are
     * sent. The other arguments pass through unchanged to the callback.
     */
    private void initYouHui(int did, final int pos, final int position, final TextView wu_youhui) {
        HashMap<String, Object> infoMap = new HashMap<>();
        infoMap.put("did", did + "");
        infoMap.put("uid", userId + "");
        initLingQu(Constant.YHL_I, infoMap, pos, position, wu_youhui);
    }

    private void initLingQu(String url, final HashMap<String, Object> infoMap, final int pos, final int position, final TextView wu_youhui) {
        RetrofitHelper.getInstance().postReturnString(url, infoMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                if (GsonUtil.getJsonFromKey(s, "status").equals("200")) {
                    // Clearing first stops coupons from a previously opened group from piling up
                    // in the shared list when the popup is opened again.
                    if (yhjdataBeans.size() > 0) {
                        yhjdataBeans.clear();
                    }
                    YouHuiJuanBean youHuiJuanBean = GsonUtil.getBeanFromJson(s, YouHuiJuanBean.class);
                    yhjdata = youHuiJuanBean.getData();
                    // wu_youhui (the empty-state label) is shown only when the server returns an
                    // empty data list. Otherwise it is hidden and only entries whose type is 1 are
                    // copied into the adapter's list.
                    if (yhjdata.size() > 0) {
                        wu_youhui.setVisibility(View.GONE);
                        for (int i = 0; i < yhjdata.size(); i++) {
                            if (yhjdata.get(i).getType() == 1) {
                                yhjdataBeans.add(yhjdata.get(i));
                            }
                        }
                        youHuiJuanAdapter.notifyDataSetChanged();
                    } else {
                        wu_youhui.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void OnFailure(String message) {
                // On failure the list is emptied and refreshed, so the popup does not keep showing
                // another group's coupons.
                if (yhjdataBeans.size() > 0) {
                    yhjdataBeans.clear();
                }
                youHuiJuanAdapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * One handler serves the screen's own views and the views inside the payment popup (weixing_ll
     * and qu_fukuan), which register this activity as their listener in initTiJiao.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // The back arrow asks for confirmation through initDialog instead of finishing
                // directly.
                initDialog(this);
                break;
            case R.id.kefu_ll:
                initHX();
                break;
            case R.id.xuanzhi_dizhi:
                // Both address rows open the same address screen with dizhitype 1. A selection
                // there is expected to come back through the static intData.
                Intent intent = new Intent(this, StoreAddressActivity.class);
                intent.putExtra("dizhitype", 1);
                startActivity(intent);
                break;
            case R.id.xuanzhi_dizhi2:
                Intent intent2 = new Intent(this, StoreAddressActivity.class);
                intent2.putExtra("dizhitype", 1);
                startActivity(intent2);
                break;
            case R.id.goumai_tv:
                // A visible xuanzhi_dizhi stands for "an address is set", filled either by
                // initDIZHI's 200 branch or by intData. Without it the payment popup is not
                // opened.
                if (xuanzhi_dizhi.getVisibility() == View.VISIBLE) {
                    initTiJiao();
                    bgAlpha(0.5f);
                } else {
                    ToastTools.showToast(DingDanQrActivity.this, "请选择地址");
                }
                break;
            case R.id.weixing_ll:
                // Switches to payment type 1 and swaps the indicator image. No branch here sets
                // zhifu back to 2.
                zhifu = 1;
                Glide.with(this).load(R.drawable.xuanzhe_zf_img1).asBitmap().into(weixing_img);
                break;
            case R.id.qu_fukuan:
                // Payment does not start straight away. The store status and version check in
                // initTYPE runs first and may divert to a dialog.
                initTYPE(Constant.SHANGCHENG_TYPE);
                break;
        }
    }

    /**
     * Writes "2" to both keys in the "DengJI" preferences and then opens the store's chat. If the
     * chat client has a previous login, ChatActivity opens at once with the store id from
     * preferences. Otherwise it logs in as userId first and opens the chat only on success.
     */
    private void initHX() {
        String shangchengid = SharedPrefrenceTools.getShangchengid(this);
        sp = getSharedPreferences("DengJI", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("Dengjibj", "2");
        editor.putString("pkbiaoji", "2");
        // commit writes synchronously, so the values are stored before ChatActivity starts.
        editor.commit();
        if (EMClient.getInstance().isLoggedInBefore()) {
            Intent intent = new Intent(DingDanQrActivity.this, ChatActivity.class);
            intent.putExtra("otherusernick", "商城客服");
            intent.putExtra("otheravater", "uploadPath/pho/serve/kefu1.png");
            intent.putExtra("userId", shangchengid + "");
            SharedPrefrenceTools.saveStringSP(DingDanQrActivity.this, "type_0", String.valueOf(1));
            startActivity(intent);
        } else {
            loginDialog = DialogFactoryTools.createLoadingDialog(this, getString(R.string.wait_amount));
            loginDialog.show();
            EMClient.getInstance().login(userId + "", "123456", new EMCallBack() {

                @Override
                public void onSuccess() {
                    loginDialog.dismiss();
                    // 加载所有会话到内存
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    Intent intent = new Intent(DingDanQrActivity.this.getApplication(), ChatActivity.class);
                    intent.putExtra("otherusernick", "商城客服");
                    intent.putExtra("otheravater", "uploadPath/pho/serve/kefu1.png");
                    // After a fresh login the chat target is this fixed id, not the shangchengid
                    // read at the top of the method.
                    intent.putExtra("userId", "1034351");
                    SharedPrefrenceTools.saveStringSP(DingDanQrActivity.this.getApplication(), "type_0", String.valueOf(1));
                    startActivity(intent);
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    loginDialog.dismiss();
                    // Only error code 204 is handled. It creates an account for userId on a new
                    // thread, and a HyphenateException from that call is only logged. The login is
                    // not retried here, so the user has to tap again.
                    if (code == 204) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String id = userId + "";
                                    EMClient.getInstance().createAccount(id, "123456");
                                } catch (HyphenateException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
            });

        }
    }

    /**
     * Posts with no parameters. On status 200 with androidtype 1, an installed version older than
     * the server's androidedition opens the update dialog, and an equal or newer one goes straight
     * to initZFB with the current zhifu. Any androidtype other than 1 shows the maintenance
     * dialog. Other statuses and failures do nothing.
     */
    private void initTYPE(String url) {
        RetrofitHelper.getInstance().postReturnString(url, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                if (GsonUtil.getJsonFromKey(s, "status").equals("200")) {
                    ShangChengTypeBean shangChengTypeBean = GsonUtil.getBeanFromJson(s, ShangChengTypeBean.class);
                    if (shangChengTypeBean.getData().getAndroidtype() == 1) {//正常
                        // compareVersion returns -1 only when the installed version is lower. For
                        // example, "1.2.0" against "1.3" compares 2 with 3 and returns -1, so the
                        // update dialog opens.
                        if ((compareVersion(versionName.trim(), shangChengTypeBean.getData().getAndroidedition().trim())) == -1) {
                            appUpdate();
                        } else {
                            initZFB(zhifu);
                        }
                    } else {
                        appDialogGuan();//商城维护中
                    }
                }
            }

            @Override
            public void OnFailure(String message) {
            }

        });
    }

    /**
     * A non-cancelable dialog whose only button closes it and finishes this screen, so the order
     * cannot be paid while the store reports it is unavailable.
     */
    private void appDialogGuan() {
        @SuppressLint("InflateParams") View dialog_view = LayoutInflater.from(this).inflate(R.layout.tupian_chichun_img_layout, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialog_view);
        dialog.setCancelable(false);
        TextView qued = dialog_view.findViewById(R.id.qued);
        TextView titlejj = dialog_view.findViewById(R.id.titlejj);
        titlejj.setText("商城正在维护");
        qued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        // Showing a dialog on a finishing activity can fail because its window is being torn down,
        // so the dialog is skipped in that case.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Uses the same layout as appDialogGuan, but its button leads to appUpdate2.
     * setCancelable(false) means back cannot close it.
     */
    private void appUpdate() {
        @SuppressLint("InflateParams") View dialog_view = LayoutInflater.from(this).inflate(R.layout.tupian_chichun_img_layout, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialog_view);
        dialog.setCancelable(false);
        TextView qued = dialog_view.findViewById(R.id.qued);
        TextView titlejj = dialog_view.findViewById(R.id.titlejj);
        titlejj.setText("您需要升级应用才能继续使用");
        qued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                appUpdate2();
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private String appPackageName = "com.cydevia.app.pho.ui";//appPackageName为应用的包名

    /**
     * Opens the store page only when the package is found among installed packages, and then
     * finishes. The toast is shown in both cases.
     */
    private void appUpdate2() {
        if (isAvilible(this, appPackageName)) {
            launchAppDetail(this, appPackageName, "");
            finish();
        }
        Toast.makeText(this, "立即更新", Toast.LENGTH_LONG).show();
    }

    /**
     * Collects the package name of every installed package and checks membership, which is a
     * linear scan over the list. If getInstalledPackages returns null, the result is false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//创建一个包名列表
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);//将所有包名添加到列表中
            }
        }
        return pName.contains(packageName);//判断包名列表中是否有您的应用包名
    }

    /**
     * An empty appPkg returns without doing anything. An empty marketPkg leaves the intent without
     * a target package, so the system picks which app handles the market URI. Any exception, such
     * as no app handling the URI, is caught and logged.
     */
    public static void launchAppDetail(Context ctx, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);

            // NEW_TASK lets the intent start even when ctx is not an activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares dot-separated numeric versions and returns 1, 0 or -1. Every segment must parse as
     * an int, or parseInt throws NumberFormatException. Equal strings return 0 before any parsing.
     */
    public static int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int diff = 0;
        Log.d("HomePageActivity", "version1Array==" + version1Array.length);
        Log.d("HomePageActivity", "version2Array==" + version2Array.length);
        int minLength = Math.min(version1Array.length, version2Array.length);
        Log.d("HomePageActivity", "verTag2=2222=" + version1Array[0]);
        int i = 0;
        // Stops at the first differing segment. "1.10" against "1.9" gives 10 minus 9, which is 1,
        // so 1 is returned. Numbers are compared, not text.
        while (diff == 0 && i < minLength) {
            diff = Integer.parseInt(version1Array[i]) - Integer.parseInt(version2Array[i]);
            i++;
        }
        if (diff == 0) {
            for (int j = i; j < version1Array.length; j++) {
                if (Integer.parseInt(version1Array[j]) > 0) {
                    return 1;
                }
            }
            for (int j = i; j < version2Array.length; j++) {
                if (Integer.parseInt(version2Array[j]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

    /**
     * Flattens the cart into SendDataBean: one Info per group, carrying the address text, address
     * id, coupon fields, remark and one CommodityArray per cart line. It then checks the network,
     * shows the progress dialog and posts with message code 265 when zhifu is 2 and 266 otherwise.
     */
    private void initZFB(int zhifu) {
        SendDataBean bean = new SendDataBean();
        List<SendDataBean.Info> info = new ArrayList<>();
        for (int j = 0; j < list.size(); j++) {
            SendDataBean.Info info1 = new SendDataBean.Info();
            info1.setDid(list.get(j).getId());
            info1.setDname(list.get(j).getDname());
            info1.setYun(list.get(j).getYun());
            info1.setYid(list.get(j).getYid());
            info1.setJian(list.get(j).getJian());
            info1.setMoney(list.get(j).getZong());
            // The address string is the three address labels joined by single spaces. For example,
            // name "A", phone "B" and area plus address "CD" give "A B CD".
            info1.setAddress(name_tv.getText().toString() + " " + dizhi_phone_tv.getText().toString() + " " + dizhi_tv1.getText().toString());
            // Chooses the default address id unless intData has replaced the address on this
            // visit.
            if (dizhi_bj == 0) {
                info1.setAid(moRenDiZhiBeanData.getId());
            } else {
                info1.setAid(dizhiids);
            }
            // An empty or null remark is sent as an empty string.
            if (TextUtils.isEmpty((list.get(j).getPinglun()))) {
                info1.setBeizhu("");
            } else {
                info1.setBeizhu(list.get(j).getPinglun());
            }
            List<SendDataBean.Info.CommodityArray> commodityArray = new ArrayList<>();
            List<GouwucheBean.DataBean.StcarBean> stcar = list.get(j).getStcar();
            for (int i = 0; i < stcar.size(); i++) {
                SendDataBean.Info.CommodityArray commodityArray1 = new SendDataBean.Info.CommodityArray();
                commodityArray1.setAmount(stcar.get(i).getAmount());
                commodityArray1.setPhoto(stcar.get(i).getSctinfo().getPhoto());
                commodityArray1.setCurrent(stcar.get(i).getSctinfo().getPrice());
                commodityArray1.setSname(stcar.get(i).getScinfo().getSname());
                commodityArray1.setSid(stcar.get(i).getSid());
                // The type label is type1 and type2 joined by a space, for example "red" and "L"
                // give "red L".
                commodityArray1.setType(stcar.get(i).getSctinfo().getType1() + " " + stcar.get(i).getSctinfo().getType2());
                // gid is copied only when it is non-zero. Otherwise the bean keeps whatever its
                // default is.
                if (stcar.get(i).getScinfo().getGid() != 0) {
                    commodityArray1.setGid(stcar.get(i).getScinfo().getGid());
                }
                commodityArray1.setXid(stcar.get(i).getXid());
                commodityArray.add(commodityArray1);
            }
            info1.setCommodityArrays(commodityArray);
            info.add(info1);
        }

        bean.setInfo(info);
        Gson gson = new Gson();
        String json = gson.toJson(bean, SendDataBean.class);
        // Drops the first eight characters and the final one of the Gson output. If the bean
        // serializes as a single field named info, that prefix is {"info": and what remains is the
        // bare array, which is sent as the "info" parameter.
        String substring = json.substring(8, json.length() - 1);
        Log.e("zmxs", substring);

        // The network check comes after the JSON is built but before the progress dialog, so no
        // dialog is left open when offline.
        if (!HttpTools.isHasNet(this)) {
            ToastTools.showToast(this, "网络连接中断");
            return;
        }
        // Stored in a static field because handleMsg dismisses it when the response arrives.
        dialogLoad = new ProgressDialog(this);
        dialogLoad.setMessage("支付中，请稍后...");
        dialogLoad.show();
        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(this));
        // zongs is the total summed in initTiJiao while the payment popup was open.
        map.put("money", zongs + "");
        map.put("type", zhifu + "");
        map.put("info", substring);
        if (zhifu == 2) {
            getData("POST", 265, Constant.ZFB_GOUMAI_SP, map);
        } else {
            getData("POST", 266, Constant.ZFB_GOUMAI_SP, map);
        }
    }

    /**
     * Static entry point that sets the shown address and switches initZFB to the id passed here by
     * setting dizhi_bj to 1. It shows the address row and hides the prompt, which unlocks
     * checkout. It writes into the static views bound by the latest initView.
     */
    public static void intData(int id, String name, String phone, String area, String address) {
        name_tv.setText(name + "");
        dizhi_phone_tv.setText(phone + "");
        dizhi_tv1.setText(area + address);
        dizhi_bj = 1;
        dizhiids = id;
        xuanzhi_dizhi.setVisibility(View.VISIBLE);
        xuanzhi_dizhi2.setVisibility(View.GONE);
    }


    /**
     * Back confirmation: btnSureCollect only closes the dialog, and btnExitCollect closes it and
     * finishes the screen. The context is cast to Activity for the isFinishing check, so a
     * non-activity context would throw ClassCastException.
     */
    public void initDialog(Context context) {
        View dialog_view = LayoutInflater.from(context).inflate(R.layout.zhifu_fanhui, null);
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialog_view);
        dialog.setCancelable(false);
        Button btnSureCollect = dialog_view.findViewById(R.id.btnSureCollect);
        Button btnExitCollect = dialog_view.findViewById(R.id.btnExitCollect);
        btnSureCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        btnExitCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }

    }

    /**
     * Opens the payment popup. It adds every group's getZong to zongs and shows the total, and
     * registers this activity as listener for the payment-type row and the pay button. Both the
     * close row and the dismiss listener reset zongs to 0.
     */
    private void initTiJiao() {
        View view = LayoutInflater.from(this).inflate(R.layout.fukuan_layout, null);
        popupWindow1 = new PopupWindow(this);
        popupWindow1.setContentView(view);
        popupWindow1.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        popupWindow1.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow1.setAnimationStyle(R.style.mypopupstyle);

        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setFocusable(true);
        TextView jiage_tv = view.findViewById(R.id.jiage_tv);
        // Adds to the existing value instead of assigning, which is why every close path zeroes
        // zongs. Groups of 30 and 45 give 75, shown as "￥75".
        for (int i = 0; i < list.size(); i++) {
            zongs += list.get(i).getZong();
        }
        jiage_tv.setText("￥" + zongs);
        LinearLayout weixing_ll = view.findViewById(R.id.weixing_ll);
        weixing_ll.setOnClickListener(this);
        weixing_img = view.findViewById(R.id.weixing_img);
        LinearLayout guan_ll = view.findViewById(R.id.guan_ll);
        guan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow1.dismiss();
                bgAlpha(1.0f);
                zongs = 0;
            }
        });
        ImageView qu_fukuan = view.findViewById(R.id.qu_fukuan);
        qu_fukuan.setOnClickListener(this);
        popupWindow1.showAtLocation(ll_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(0xFF0000FF));
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                zongs = 0;
                bgAlpha(1.0f);
            }
        });

    }

    /**
     * Changes the alpha of the whole activity window: 0.5 dims it behind an open popup and 1.0
     * restores it.
     */
    private void bgAlpha(float alpha) {
        WindowManager.LayoutParams Params = getWindow().getAttributes();
        Params.alpha = alpha;
        getWindow().setAttributes(Params);
    }

    /**
     * Running order total in integer units. It is filled by initTiJiao, sent as "money" by
     * initZFB, and zeroed when the payment popup closes.
     */
    int zongs = 0;


    /**
     * Receives the response for the request started in initZFB. The codes 265 and 266 are the ones
     * initZFB passes to getData. The status is parsed from the "json" string in the message
     * bundle, and the progress dialog from initZFB is dismissed before branching.
     */
    @Override
    public void handleMsg(Message msg) {
        int status = 0;
        String str = msg.getData().getString("json");
        status = JsonTools.intStatus(this, str);
        dialogLoad.dismiss();
        switch (msg.what) {
            case 265:
                if (status == 200) {
                    // The order string from the response goes unchanged to PayTask.pay.
                    final String payinfo = JsonTools.getOrder(str);
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // PayTask.pay blocks until the Alipay flow returns, so it runs on its
                            // own thread and hands the result string back as message 1
                            // (SDK_PAY_FLAG) through mHandler.
                            PayTask alipay = new PayTask(DingDanQrActivity.this);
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
                    String msg1 = JsonTools.getMsg(this, str);
                    ToastTools.showToast(this, msg1);
                }

                break;
            case 266:
                status = JsonTools.intStatus(this, str);
                if (status == 200) {
                    final String info = JsonTools.getOrder(str);

                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The HPay flow is also started from a new thread. The order string
                            // from the response is passed to toWxPay as is, and only a success
                            // callback finishes the screen.
                            HPay payInstance = new HPay(DingDanQrActivity.this);
                            payInstance.toWxPay(info, new HPay.HPayListener() {
                                @Override
                                public void onPaySuccess() {
                                    ToastTools.showToast(DingDanQrActivity.this, "支付成功");
                                    finish();
                                }

                                @Override
                                public void onPayError(int code, String message) {

                                    ToastTools.showToast(DingDanQrActivity.this, "支付失败");


                                }

                                @Override
                                public void onPayCancel() {
                                    ToastTools.showToast(DingDanQrActivity.this, "支付取消");
                                }
                            });
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                } else {
                    ToastTools.showToast(this, status);
                }
                break;
        }
    }

    /**
     * The what value that the Alipay worker thread uses in handleMsg, matched again in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */

                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastTools.showToast(DingDanQrActivity.this, "支付成功");
                        // Only result status 9000 closes the screen. The other statuses show a
                        // toast and leave the order screen open so the user can try again.
                        finish();
                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(DingDanQrActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else if (TextUtils.equals(resultInfo, "6001")) {
                        Toast.makeText(DingDanQrActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                        // 该笔订单因为用户中途取消支付操作还没有被支付
                    } else if (TextUtils.equals(resultInfo, "6002")) {
                        Toast.makeText(DingDanQrActivity.this, "网络连接出错", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultInfo, "6004")) {
                        Toast.makeText(DingDanQrActivity.this, "支付结果未知", Toast.LENGTH_SHORT).show();
                        // 支付结果未知（有可能已经支付成功），请商户根据您的业务做必要的处理
                    } else {
                        // Any status not listed above appends the raw status to the failure toast.
                        Toast.makeText(DingDanQrActivity.this, "支付失败" + resultInfo, Toast.LENGTH_SHORT).show();
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
