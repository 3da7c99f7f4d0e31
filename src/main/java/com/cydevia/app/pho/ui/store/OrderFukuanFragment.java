/*
 * Lists the user's orders for one status fetched from the server and drives paying for, cancelling
 * or asking about a single order. initData posts the user id, getSP refills the list that the
 * adapter shares, and item taps route to initTYPE, initQuXiao or initHX. initTYPE checks the store
 * status and app version, then stores the order number and amount in fields and opens the payment
 * popup. The popup's pay button calls initZFB, which posts those fields with a request code of 238
 * or 239. handleMsg receives those codes and starts the payment SDK on a worker thread; mHandler
 * turns the Alipay result into a toast.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.eoemob.ui.ChatActivity;
import com.cydevia.app.pho.ui.fragment.BaseFragment;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.ActivityCollector;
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

public class OrderFukuanFragment extends BaseFragment implements View.OnClickListener {


    private View view;
    private RelativeLayout ll_layout;
    private LinearLayout beijing_ll;
    private ImageView weixing_img;
    /**
     * Payment type sent as "type" by initZFB. It starts at 2, which takes the 238 branch, and only
     * a tap on weixing_ll changes it, to 1.
     */
    private int zhifu = 2;
    /**
     * Order amount, set by initTYPE from the tapped item's info and read when the popup's pay
     * button calls initZFB.
     */
    private int jiagemoney;
    /**
     * Order number of the tapped item, set by initTYPE and sent as "ordernb" by initZFB.
     */
    private String dingdh;
    private PopupWindow popupWindow1;
    /**
     * Created by each initZFB call. handleMsg dismisses it on every message, so a message must
     * follow an initZFB call.
     */
    private static ProgressDialog dialogLoad;
    /**
     * The same list instance is handed to the adapter in initView. getSP clears and refills it,
     * and initTYPE reads it by adapter position, so it must not be replaced with a new list.
     */
    private ArrayList<DingDanQuanbuBean.DataBean> strings;
    private DingDanListAdapter queRendingdanAdapter;
    private String url;
    /**
     * Logged-in user's id, or 10 when not logged in. It is used as the order query id, the cancel
     * uid and the chat login name.
     */
    private Integer userId;
    private Dialog loginDialog;
    private SharedPreferences sp;
    int zongs=0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because getSP writes into strings and
        // queRendingdanAdapter, which initView creates.
        view = inflater.inflate(R.layout.fragment_order_fukuan, container, false);
        initView();
        initData();
        return view;
    }

    /**
     * Also called from onResume and after a successful cancel, so each call re-reads the login
     * state before building the request with "type" fixed to "1".
     */
    private void initData() {
        if (SharedPrefrenceTools.getBolLogin(getContext())) {
            userId = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getUserId();
        } else {
            userId=10;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid",""+userId);
        map.put("type","1");
        getSP(Constant.DINGDAN_JK,map);
    }
    /**
     * Acts only when the response's status is "200"; failures and other statuses leave the list as
     * it was. For example, 3 returned orders hide beijing_ll and show 3 rows, while an empty data
     * array shows beijing_ll over an empty list.
     */
    private void getSP(String url, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                if (GsonUtil.getJsonFromKey(s, "status").equals("200")){
                    // Clearing before addAll makes repeated loads replace the rows rather than
                    // append to them.
                    if (strings.size()>0){
                        strings.clear();
                    }
                    DingDanQuanbuBean dingDanQuanbuBean = GsonUtil.getBeanFromJson(s, DingDanQuanbuBean.class);
                    List<DingDanQuanbuBean.DataBean> data = dingDanQuanbuBean.getData();
                    if (data.size()>0){
                        beijing_ll.setVisibility(View.GONE);
                    }else {
                        beijing_ll.setVisibility(View.VISIBLE);
                    }
                    strings.addAll(data);
                    queRendingdanAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void OnFailure(String s) {
            }
        });
    }
    /**
     * Reads the installed versionName into the static field that initTYPE compares with the
     * server's edition, then creates the list, adapter and click routing.
     */
    private void initView() {
        PackageManager packageManager = getActivity().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            versionName=packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        RecyclerView sp_rv = (RecyclerView) view.findViewById(R.id.sp_rv);
        sp_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Must exist before the adapter is built on it, so that both refer to one list.
        strings = new ArrayList<>();
        ll_layout = (RelativeLayout) view.findViewById(R.id.ll_layout);
        beijing_ll = (LinearLayout) view.findViewById(R.id.beijing_ll);
        ImageView tu1_img = (ImageView) view.findViewById(R.id.tu1_img);
        Glide.with(this).load("http://shop.example/uploadPath/pho/shangcheng/1.png")
                .asBitmap()
                .into(tu1_img);
        queRendingdanAdapter = new DingDanListAdapter(getContext(),strings,1);
        sp_rv.setAdapter(queRendingdanAdapter);
        // onClick passes the row position and order number on to initTYPE. Cancel and
        // customer-service taps go to initQuXiao and initHX, and onQueren does nothing.
        queRendingdanAdapter.setOnItemClickListener(new DingDanListAdapter.OnItemClickListener() {
            @Override
            public void onQueren(String s, String s1) {

            }

            @Override
            public void onClick(int i, String s) {
                initTYPE(Constant.SHANGCHENG_TYPE,i,s);
            }

            @Override
            public void onClickQuXiao(String s, String s1, int i) {
                initQuXiao(s,s1,i);
            }

            @Override
            public void onKeFu() {
                initHX();
            }

        });
    }


    /**
     * Writes two flags into the "DengJI" preferences, then opens ChatActivity. If a chat login
     * exists, it opens at once with the stored store id as the peer. Otherwise it logs in with
     * userId first and opens chat only on success.
     */
    private void initHX() {
        String shangchengid = SharedPrefrenceTools.getShangchengid(getContext());
        sp = getActivity().getSharedPreferences("DengJI", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("Dengjibj", "2");
        edit.putString("pkbiaoji", "2");
        // commit writes synchronously, so the flags are stored before ChatActivity can read them.
        edit.commit();
        if (EMClient.getInstance().isLoggedInBefore()) {
            Intent ocz = new Intent(getContext(), ChatActivity.class);
            ocz.putExtra("otherusernick", "商城客服");
            ocz.putExtra("otheravater", "uploadPath/pho/serve/kefu1.png");
            ocz.putExtra("userId", "" + shangchengid);
            SharedPrefrenceTools.saveStringSP(getContext(),"type_0",String.valueOf(1));
            startActivity(ocz);
        } else {
            loginDialog = DialogFactoryTools.createLoadingDialog(getActivity(), getString(R.string.wait_amount));
            loginDialog.show();
            EMClient.getInstance().login(String.valueOf(userId), "123456", new EMCallBack() {
                @Override
                public void onSuccess() {
                    loginDialog.dismiss();
                    // 加载所有群组到内存
                    EMClient.getInstance().groupManager().loadAllGroups();
                    // 加载所有会话到内存
                    EMClient.getInstance().chatManager().loadAllConversations();

                    // On this login path the peer id is a fixed value rather than the stored store
                    // id used in the already-logged-in branch.
                    Intent ocz = new Intent(getContext(), ChatActivity.class);
                    ocz.putExtra("otherusernick", "商城客服");
                    ocz.putExtra("otheravater", "uploadPath/pho/serve/kefu1.png");
                    ocz.putExtra("userId", "1034351");
                    SharedPrefrenceTools.saveStringSP(getContext(),"type_0",String.valueOf(1));
                    startActivity(ocz);
                }
                @Override
                public void onError(int code, String message) {
                    loginDialog.dismiss();
                    // Error 204 triggers account creation on a background thread, because
                    // createAccount blocks. That thread does not log in or open chat afterwards.
                    if (code == 204) {
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    // 注册失败会抛出HyphenateException
                                    EMClient.getInstance().createAccount(String.valueOf(userId), "123456");
                                } catch (HyphenateException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        }
    }

    /**
     * Posts with no parameters. An Androidtype other than 1 shows the maintenance dialog. If
     * compareVersion reports the installed version as older, it shows the update dialog; otherwise
     * it opens payment for the row at position.
     */
    private void initTYPE(String url, final int position, final String danhao) {
        RetrofitHelper.getInstance().postReturnString(url, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                if (GsonUtil.getJsonFromKey(s, "status").equals("200")) {
                    ShangChengTypeBean shangChengTypeBean = GsonUtil.getBeanFromJson(s, ShangChengTypeBean.class);
                    if (shangChengTypeBean.getData().getAndroidtype() == 1) {
                        if (compareVersion(versionName.trim(),shangChengTypeBean.getData().getAndroidedition().trim())==-1){
                            appUpdate();
                        }else {
                            DingDanQuanbuBean.DataBean dataBean = strings.get(position);
                            String info = dataBean.getInfo();
                            // The first and last characters of info are dropped and the rest is
                            // wrapped in braces before parsing. For example, "(\"money\":30)"
                            // becomes "{\"money\":30}", giving money 30.
                            String s1 = info.substring(1, info.length() - 1);
                            String format = "{" + s1 + "}";
                            DingDanJsonBean json = GsonUtil.getBeanFromJson(format, DingDanJsonBean.class);
                            int money = json.getMoney();
                            // The popup is shown before dingdh and jiagemoney are set. This works
                            // because those fields are read only when its pay button is tapped
                            // later.
                            initTiJiao(money);
                            dingdh=danhao;
                            jiagemoney=money;
                            // Dims the activity window while the popup is open. The popup's
                            // dismiss listener and guan_ll restore it to 1.
                            bgAlpha(0.5f);

                        }
                    }else {
                        appDialogGuan();
                    }
                }
            }

            @Override
            public void OnFailure(String s) {
            }
        });
    }

    /**
     * Non-cancelable dialog whose only button closes it and calls ActivityCollector.finish(), so
     * the user cannot continue into the store.
     */
    private void appDialogGuan() {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.tupian_chichun_img_layout, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        dialog.setCancelable(false);
        TextView qued = (TextView) v.findViewById(R.id.qued);
        TextView titlejj = (TextView) v.findViewById(R.id.titlejj);
        titlejj.setText("商城正在维护");
        qued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ActivityCollector.finish();
            }
        });
        dialog.show();
    }

    /**
     * Non-cancelable dialog whose button leads to appUpdate2.
     */
    private void appUpdate(){
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.tupian_chichun_img_layout, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        dialog.setCancelable(false);
        TextView qued = (TextView) v.findViewById(R.id.qued);
        TextView titlejj = (TextView) v.findViewById(R.id.titlejj);
        titlejj.setText("您需要升级应用才能继续使用");
        qued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                appUpdate2();
            }
        });
        dialog.show();
    }
    /**
     * Used both to check installation and to build the market details link.
     */
    private String appPackageName="com.cydevia.app.pho.ui";
    /**
     * When the package is installed, it opens its market page with an empty market package,
     * letting the system choose a store, and calls ActivityCollector.finish(). The toast shows in
     * either case.
     */
    private void appUpdate2(){
        if (isAvilible(getActivity(),appPackageName)) {
            launchAppDetail(getActivity(),appPackageName,"");
            ActivityCollector.finish();
        }
        Toast.makeText(getActivity(),"立即更新",Toast.LENGTH_LONG).show();
    }
    /**
     * Static, so it is shared by all instances. It is set in initView and trimmed in initTYPE.
     */
    public static String versionName;

    /**
     * 启动到应用商店app详情界面
     * @param appPkg 目标App的包名
     * @param marketPkg 应用商店包名 ,如果为""则由系统弹出应用商店列表供用户选择,否则调转到目标市场的应用详情界面
     */

    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        // Any exception from building or starting the intent is printed and swallowed, for example
        // when no installed app handles market links.
        try {
            if (TextUtils.isEmpty(appPkg)) {
                return;
            }

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }

            // NEW_TASK lets the context be a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 1 if verTag1 is higher, -1 if lower and 0 if equal, comparing dot-separated parts as
     * integers. Parts that are not integers make parseInt throw NumberFormatException.
     */
    public static int compareVersion(String verTag1, String verTag2) {

        // The reference check also returns 0 when both are null; a null verTag1 alone fails at
        // equals.
        if(verTag1 == verTag2  || verTag1.equals(verTag2)){
            return 0;
        }
        String[] version1Array = verTag1.split("\\.");
        String[] version2Array = verTag2.split("\\.");
        Log.d("HomePageActivity","version1Array=="+version1Array.length);
        Log.d("HomePageActivity","version2Array=="+version2Array.length);

        int index = 0;
        //获取最小长度值
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        Log.d("HomePageActivity","verTag2=2222="+version1Array[index]);
        //循环判断每位的大小
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        if (diff == 0) {
            //如果位数不一致，比较多余位数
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
     * 检查设备上是否安装了指定包名的应用
     *
     * @return true 安装，false 未安装
     */
    public static boolean isAvilible(Context context, String appPkg) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // A null package list is treated as not installed.
        if (packageInfos == null) {
            return false;
        }
        List<String> appList = new ArrayList<String>();
        // Collects every installed package name and then checks membership.
        for (int i = 0; i < packageInfos.size(); i++) {
            appList.add(packageInfos.get(i).packageName);
        }
        //判断appList是否包含指定包名
        if (appList.contains(appPkg)) {
            return true;
        }
        return false;
    }
    /**
     * xid drops the last character of s, so "12," is sent as "12". An empty s makes substring
     * throw.
     */
    private void initQuXiao(String s, String s1, int i) {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("ordernumber",""+s1);
        stringObjectHashMap.put("xid",s.substring(0, s.length() - 1));
        stringObjectHashMap.put("yid",""+i);
        stringObjectHashMap.put("uid",""+userId);
        getQuXiao(Constant.QUXIAO_DINGDAN, stringObjectHashMap);
    }
    /**
     * On status "200" it toasts the server message and reloads the list through initData. Other
     * responses and failures change nothing.
     */
    private void getQuXiao(String url, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                if (GsonUtil.getJsonFromKey(s, "status").equals("200")) {
                    Gson gson = new Gson();
                    ResponseCodeBean responseCodeBean = gson.fromJson(s, ResponseCodeBean.class);
                    ToastTools.showToast(getContext(),responseCodeBean.getMsg());
                    initData();
                }
            }

            @Override
            public void OnFailure(String s) {
            }
        });
    }
    /**
     * Builds and shows the bottom payment popup for the given amount. Its pay button and
     * weixing_ll go to this fragment's onClick.
     */
    private void initTiJiao(int money) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fukuan_layout, null);
        popupWindow1 = new PopupWindow(getContext());
        popupWindow1.setContentView(v);
        popupWindow1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置动画的样式
        popupWindow1.setAnimationStyle(R.style.mypopupstyle);
        //设置一个透明的背景，不然无法实现点击弹框外，弹框消失
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setFocusable(true);

        TextView jiage_tv = (TextView) v.findViewById(R.id.jiage_tv);
        jiage_tv.setText("￥"+money);
        LinearLayout weixing_ll = (LinearLayout) v.findViewById(R.id.weixing_ll);
        weixing_ll.setOnClickListener(this);
        weixing_img = (ImageView) v.findViewById(R.id.weixing_img);
        LinearLayout guan_ll = (LinearLayout) v.findViewById(R.id.guan_ll);
        guan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow1.dismiss();
                bgAlpha(1f);
                // Closing through guan_ll restores full window opacity, the same as the dismiss
                // listener.
                zongs=0;
            }
        });
        ImageView qu_fukuan = (ImageView) v.findViewById(R.id.qu_fukuan);
        qu_fukuan.setOnClickListener(this);
        // Anchored to ll_layout, so initView must have found that view first.
        popupWindow1.showAtLocation(ll_layout, Gravity.CENTER_HORIZONTAL| Gravity.BOTTOM, 0, 0);

        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.BLUE));
        //设置popupwindow关闭监听，当popupwindow关闭，恢复透明度
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                zongs=0;
                bgAlpha(1f);
            }
        });
    }

    /**
     * 设置背景的透明度
     */
    private void bgAlpha(float f) {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = f;
        getActivity().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void handleMsg(Message message) {
        // Expects the server reply as the "json" string in the message data. The loading dialog is
        // dismissed before the request code is checked.
        String json = message.getData().getString("json");
        int status = JsonTools.intStatus(getActivity(), json);
        dialogLoad.dismiss();
        switch (message.what) {
            // 238 is the code initZFB uses for type 2.
            case 238:
                if (status==200) {
                    final String payinfo = JsonTools.getOrder(json);
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(getActivity());
                            // The SDK pay call blocks until payment finishes, so it runs on its
                            // own thread. The result is posted to mHandler with what set to 1.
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
                    ToastTools.showToast(getActivity(), JsonTools.getMsg(getActivity(), json));
                }
                break;
            // 239 is the code initZFB uses for any type other than 2.
            case 239:
                int intStatus = JsonTools.intStatus(getActivity(), json);
                if (intStatus == 200) {
                    final String info = JsonTools.getOrder(json);
                    Runnable downloadRun =  new Runnable() {
                        @Override
                        public void run() {
                            HPay hPay = new HPay(getActivity());
                            // The payment callbacks only toast, and a successful payment also
                            // calls ActivityCollector.finish().
                            hPay.toWxPay(info, new HPay.HPayListener() {
                                @Override
                                public void onPaySuccess() {
                                    ToastTools.showToast(getActivity(), "支付成功");
                                    ActivityCollector.finish();
                                }

                                @Override
                                public void onPayError(int i, String s) {
                                    ToastTools.showToast(getActivity(), "支付失败");
                                }

                                @Override
                                public void onPayCancel() {
                                    ToastTools.showToast(getActivity(), "支付取消");
                                }
                            });
                        }
                    };
                    new Thread(downloadRun).start();
                } else {
                    ToastTools.showToast(getActivity(), intStatus);
                }
                break;

        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. Only
     * what 1, posted by the payment thread in handleMsg, is handled.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the raw result string returned by PayTask.pay.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        ToastTools.showToast(getContext(),"支付成功");
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultInfo, "8000")) {
                            Toast.makeText(getContext(), "支付结果确认中", Toast
                                    .LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultInfo, "6001")) {
                            Toast.makeText(getContext(), "支付取消", Toast
                                    .LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultInfo, "6002")) {
                            Toast.makeText(getContext(), "网络连接出错", Toast
                                    .LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultInfo, "6004")) {
                            Toast.makeText(getContext(), "支付结果未知", Toast
                                    .LENGTH_SHORT).show();
                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(getContext(), "支付失败"+resultInfo, Toast
                                    .LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list every time the fragment resumes, including right after onCreateView's
        // own load, so orders changed elsewhere appear on return.
        initData();
    }
    @Override
    public void onClick(View view) {
        // qu_fukuan pays with the current zhifu. weixing_ll selects type 1 and swaps the indicator
        // image in the popup.
        switch (view.getId()) {
            case R.id.qu_fukuan:
                initZFB(zhifu);
                break;
            case R.id.weixing_ll:
                zhifu = 1;
                Glide.with(this).load(R.drawable.xuanzhe_zf_img1)
                        .asBitmap().
                        into(weixing_img);
                break;
        }
    }


    /**
     * With no network it only toasts, and no dialog is created. Otherwise it shows the loading
     * dialog and posts the token, amount, type and order number to the same endpoint. For example,
     * the default type 2 with amount 30 sends money "30" and type "2" under code 238, which
     * handleMsg routes to the Alipay branch.
     */
    private void initZFB(int i) {
        if (!HttpTools.isHasNet(getContext())) {
            ToastTools.showToast(getContext(), "网络连接中断");
            return;
        }
        dialogLoad = new ProgressDialog(getContext());
        dialogLoad.setMessage("支付中，请稍后...");
        dialogLoad.show();
        Map<String, String> stringObjectMap = new HashMap<>();
        stringObjectMap.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        stringObjectMap.put("money", ""+jiagemoney);//订单金额
        stringObjectMap.put("type", ""+i);//支付类型 1:微信 2:支付宝
        stringObjectMap.put("ordernb", dingdh);
        if (i==2){
            getData("POST", 238, Constant.DAN_ZHIFU, stringObjectMap);
        }else {
            getData("POST", 239, Constant.DAN_ZHIFU, stringObjectMap);
        }


    }

}
