/*
 * Shows the signed-in user's orders, lets the user cancel an order or confirm receipt, opens a
 * customer-service chat, and takes payment for an order. onCreateView builds the list in initView
 * and then loads it in initData. initData runs again on every resume and after each successful
 * cancel or confirm, and each load replaces the contents of the list that the adapter shares. A
 * pay tap goes through several steps in order. initTYPE checks the mall status and the app
 * version, then opens the payment popup and stores the order number and amount. The popup's pay
 * button calls initZFB, which sends a request through getData. The reply arrives in handleMsg,
 * which starts the Alipay PayTask or HPay on a background thread. handleMsg dismisses the static
 * progress dialog that initZFB created, so it relies on initZFB having run first.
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

/**
 * Acts as the click listener for the two clickable views in the payment popup, the weixing_ll row
 * and the qu_fukuan button.
 */
public class OrderQuanbuFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private RelativeLayout ll_layout;
    /**
     * The adapter is handed this same list instance, so getSP changes it in place instead of
     * replacing it, and initTYPE reads a row from it by adapter position.
     */
    private ArrayList<DingDanQuanbuBean.DataBean> strings;
    private DingDanListAdapter queRendingdanAdapter;
    private String url;
    private Integer userId;
    private LinearLayout beijing_ll;
    private SharedPreferences sp;
    private Dialog loginDialog;
    int zongs=0;
    /**
     * Sent as the "type" payment parameter. It starts at 2, which sends the request with message
     * code 238 (the PayTask path). Tapping weixing_ll sets it to 1, which uses code 239. Nothing
     * in this class sets it back to 2.
     */
    private int zhifu=2;
    private ImageView weixing_img;
    /**
     * Amount of the order being paid. initTYPE sets it, and initZFB later sends it as "money".
     */
    private int jiagemoney;
    /**
     * Order number of the order being paid. It is set together with jiagemoney and sent by initZFB
     * as "ordernb".
     */
    private String dingdh;
    /**
     * Created in initZFB and dismissed in handleMsg. Being static, it holds the dialog from the
     * most recent payment attempt.
     */
    private static ProgressDialog dialogLoad;
    /**
     * Receives the SDK_PAY_FLAG message that the pay thread in handleMsg posts. The toasts
     * therefore run on this handler's looper thread instead of the pay thread.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // PayResult is built from the raw string returned by PayTask.pay, and its
                    // status code picks which toast to show.
                    PayResult payResult=new PayResult((String)msg.obj);
                    String resultStatus=payResult.getResultStatus();
                    //判断resultStatus为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus,"9000")){
                        ToastTools.showToast(getContext(),"支付成功");
                    }else {
                        //判断resultStatus为非"9000"则代表可能支付失败
                        //"8000"代表支付结果因为支付渠道原因或系统原因还在等待支付结果确认，最终交易是否成功以服务器异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus,"8000")){
                            Toast.makeText(getContext(),"支付结果确认中",Toast.LENGTH_SHORT).show();
                        }else if (TextUtils.equals(resultStatus,"6001")){
                            //支付结果失败，该错误可能是交易取消，网络连接出错，支付渠道出错
                            Toast.makeText(getContext(),"支付取消",Toast.LENGTH_SHORT).show();
                        }else if (TextUtils.equals(resultStatus,"6001")){
                            Toast.makeText(getContext(),"网络连接出错",Toast.LENGTH_SHORT).show();
                        }else if (TextUtils.equals(resultStatus,"6004")){
                            //"6004"代表支付结果未知
                            Toast.makeText(getContext(),"支付结果未知",Toast.LENGTH_SHORT).show();
                        }else{
                            // Any status not matched above falls through to here, and the raw code
                            // is appended to the failure text.
                            Toast.makeText(getContext(),"支付失败"+resultStatus,Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must come before initData, because the load callback uses the list, adapter and
        // empty-state view that initView creates.
        view = inflater.inflate(R.layout.fragment_order_quanbu, container, false);
        initView();
        initData();
        return view;
    }
    private void initData() {
        // A logged-in user's id comes from the stored login JSON. Otherwise the fixed id 10 is
        // used, and the requests, chat login and payment that follow all use it.
        if (SharedPrefrenceTools.getBolLogin(getContext())) {
            userId = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getUserId();
        } else {
            userId = 10;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", userId + "");
        // Both values are sent as strings. The type value here is "0", and the adapter is created
        // with 0 as well.
        map.put("type","0");
        // onResume also calls initData, so the first display of the fragment sends this request
        // twice.
        getSP(Constant.DINGDAN_JK, map);

    }
    /**
     * Only a reply whose "status" is "200" changes the list. Other statuses and network failures
     * leave the rows that were already shown.
     */
    private void getSP(String s, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().postReturnString(s, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                if (GsonUtil.getJsonFromKey(json, "status").equals("200")){
                    // The list is cleared before addAll so that repeated loads replace the rows
                    // instead of appending duplicates.
                    if (strings.size()>0){
                        strings.clear();
                    }
                    DingDanQuanbuBean dingDanQuanbuBean = GsonUtil.getBeanFromJson(json, DingDanQuanbuBean.class);
                    List<DingDanQuanbuBean.DataBean> shangChengShouCangGListBeen = dingDanQuanbuBean.getData();
                    // With zero orders, beijing_ll (the empty-state view) becomes visible. With
                    // one or more orders it is hidden.
                    if (shangChengShouCangGListBeen.size()>0){
                        beijing_ll.setVisibility(View.GONE);
                    }else {
                        beijing_ll.setVisibility(View.VISIBLE);
                    }
                    strings.addAll(shangChengShouCangGListBeen);
                    queRendingdanAdapter.notifyDataSetChanged();

                }

            }

            @Override
            public void OnFailure(String message) {

            }
        });
    }

    //获取版本号
    public static String versionName;

    private void initView() {
        //获取软件版本号，
        PackageManager manager = this.getActivity().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getActivity().getPackageName(), 0);
            versionName = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        RecyclerView rv=(RecyclerView) view.findViewById(R.id.sp_rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list is created before the adapter so that both refer to the same instance.
        strings = new ArrayList<>();
        beijing_ll = (LinearLayout) view.findViewById(R.id.beijing_ll);
        ImageView tu1_img = (ImageView) view.findViewById(R.id.tu1_img);
        Glide.with(this).load("http://images.example/uploadPath/pho/shangcheng/1.png").asBitmap().into(tu1_img);
        ll_layout = (RelativeLayout) view.findViewById(R.id.ll_layout);
        queRendingdanAdapter = new DingDanListAdapter(getContext(), strings,0);
        rv.setAdapter(queRendingdanAdapter);
        queRendingdanAdapter.setOnItemClickListener(new DingDanListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i, String info) {//支付
                initTYPE(Constant.SHANGCHENG_TYPE,i,info);
            }

            //取消订单
            @Override
            public void onClickQuXiao(String xid, String didanhao, int yid) {
                initQuXiao(xid, didanhao,yid);

            }

            @Override
            public void onQueren(String json,String danhao) {
                // Turns one order's JSON into the body for confirming receipt. The order keeps its
                // did and dname, and each commodity is copied into a CommodityArray entry.
                QueRenDingdanBean queRenDingdanBean=new QueRenDingdanBean();
                List<QueRenDingdanBean.Info> infos=new ArrayList<>();
                // The first and last characters are replaced with braces, so a value of the shape
                // ["did":3,...] is parsed as the object {"did":3,...}.
                DingDanJsonBean infoDingDan=GsonUtil.getBeanFromJson("{"+json.substring(1,json.length()-1)+"}",DingDanJsonBean.class);
                List<DingDanJsonBean.CommodityArrayBean> infoDingDanCommodityArray=infoDingDan.getCommodityArray();
                QueRenDingdanBean.Info info=new QueRenDingdanBean.Info();
                info.setDid(infoDingDan.getDid());
                info.setDname(infoDingDan.getDname());
                info.setUid(userId);
                List<QueRenDingdanBean.Info.CommodityArray> commodityArrays=new ArrayList<>();
                // Each commodity copies its own photo, name, sid, type and xid, and also repeats
                // the parent order's did and dname.
                for (int i=0;i<infoDingDanCommodityArray.size();i++){
                    QueRenDingdanBean.Info.CommodityArray commodityArray=new QueRenDingdanBean.Info.CommodityArray();
                    commodityArray.setSphoto(infoDingDanCommodityArray.get(i).getPhoto());
                    commodityArray.setDid(infoDingDan.getDid());
                    commodityArray.setDname(infoDingDan.getDname());
                    commodityArray.setSname(infoDingDanCommodityArray.get(i).getSname());
                    commodityArray.setSid(infoDingDanCommodityArray.get(i).getSid());
                    commodityArray.setType(infoDingDanCommodityArray.get(i).getType());
                    commodityArray.setXid(infoDingDanCommodityArray.get(i).getXid());
                    commodityArrays.add(commodityArray);
                }
                // The info is added to the list before its commodity array is set. This still
                // works because the list holds the same object that is filled in afterwards.
                infos.add(info);
                info.setCommodityArrays(commodityArrays);
                queRenDingdanBean.setInfo(infos);
                Gson gson=new Gson();
                String info1=gson.toJson(queRenDingdanBean,QueRenDingdanBean.class);
                // Removes the first eight characters and the final brace of the Gson output. For
                // output of the shape {"info":[...]}, this removes {"info": and the closing }, so
                // only the array is sent.
                String info2=info1.substring(8,info1.length()-1);
                HashMap<String,Object> map=new HashMap<>();
                map.put("ordernumber",""+danhao);
                map.put("info",info2);
                map.put("uid",""+String.valueOf(userId));
                // On success, getQueren shows the server message and reloads the list.
                getQueren(Constant.QUEREN_SHOUHUO,map);
            }

            @Override
            public void onKeFu() {
                initHX();
            }
        });

    }

    /**
     * Before opening the chat, writes the "Dengjibj" and "pkbiaoji" flags into the "DengJI"
     * preferences and stores "type_0" as "1". If the Hyphenate client has no earlier session, it
     * logs in first.
     */
    private void initHX() {
        String shangchengid = SharedPrefrenceTools.getShangchengid(getContext());

        sp = getActivity().getSharedPreferences("DengJI", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("Dengjibj", "2");
        edit.putString("pkbiaoji", "2");
        // commit writes synchronously, so the flags are saved before ChatActivity starts.
        edit.commit();
        if (EMClient.getInstance().isLoggedInBefore()) {
            Intent intent = new Intent(getContext(), ChatActivity.class);
            intent.putExtra("otherusernick", "商城客服");//用户昵称
            intent.putExtra("otheravater", "uploadPath/pho/serve/kefu1.png");//商家画像
            // This path takes the chat target from the stored shangchengid. The login-success path
            // below uses the literal id "1034351" instead.
            intent.putExtra("userId", shangchengid + "");
            SharedPrefrenceTools.saveStringSP(getContext(), "type_0", String.valueOf(1));
            startActivity(intent);

        } else {
            loginDialog = DialogFactoryTools.createLoadingDialog(getActivity(), getString(R.string.wait_amount));
            loginDialog.show();
            // The chat username is the same userId used for the order requests. The result comes
            // back through the EMCallBack methods.
            EMClient.getInstance().login(userId + "", "IM_PASSWORD_PLACEHOLDER", new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    loginDialog.dismiss();
                    // Groups and conversations are loaded into memory before the chat screen
                    // opens.
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();  //登陆成功后，进入应用主界面

                    Intent intent = new Intent(getContext(), ChatActivity.class);
                    intent.putExtra("otherusernick", "商城客服");//用户昵称
                    intent.putExtra("otheravater", "uploadPath/pho/serve/kefu1.png");//商家画像
                    intent.putExtra("userId", "1034351" + "");
                    SharedPrefrenceTools.saveStringSP(getContext(), "type_0", String.valueOf(1));
                    startActivity(intent);
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onError(int code, String message) {
                    loginDialog.dismiss();
                    // Code 204 creates the account on a new thread, because createAccount blocks.
                    // The user is neither logged in nor taken to the chat afterwards, so the chat
                    // must be opened again.
                    if (code == 204) {//账号不存在
                        //单独使用环信SDK处理登陆相关，创建账号新建线程进行处理
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    EMClient.getInstance().createAccount(String.valueOf(userId), "IM_PASSWORD_PLACEHOLDER");//同步方法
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
     * Posts with no parameters to fetch the mall status. An androidtype of 1 allows payment and
     * any other value shows the maintenance dialog. With payment allowed, a local version older
     * than the server's androidedition (compareVersion returns -1) shows the update dialog.
     * Otherwise the popup opens for the order at position i.
     */
    private void initTYPE(String s, final int i, final String danhao) {
        RetrofitHelper.getInstance().postReturnString(s, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                if (GsonUtil.getJsonFromKey(json, "status").equals("200")) {
                    ShangChengTypeBean shangChengTypeBean = GsonUtil.getBeanFromJson(json, ShangChengTypeBean.class);
                    if (shangChengTypeBean.getData().getAndroidtype() == 1) {
                        int aa = compareVersion(versionName.trim(), shangChengTypeBean.getData().getAndroidedition().trim());
                        if (aa == -1) {
                            appUpdate();
                        } else {
                            DingDanQuanbuBean.DataBean dataBean = strings.get(i);
                            String info = dataBean.getInfo();
                            // Uses the same brace wrapping as onQueren to read the order's money.
                            DingDanJsonBean dingDanJsonBean = GsonUtil.getBeanFromJson("{"+info.substring(1,info.length()-1)+"}",DingDanJsonBean.class);
                            // The popup opens before dingdh and jiagemoney are set. This is fine,
                            // because they are only read when its pay button is tapped.
                            initTiJiao(dingDanJsonBean.getMoney());
                            dingdh = danhao;
                            jiagemoney = dingDanJsonBean.getMoney();
                            // Dims the window to half while the popup is showing. The popup's
                            // close handlers restore it to 1.
                            bgAlpha(0.5f);
                        }
                    } else {
                        appDialogGuan();
                    }
                }
            }

            @Override
            public void OnFailure(String message) {
            }
        });
    }
    /**
     * A dialog that cannot be cancelled, titled "商城正在维护". Its only button dismisses it and calls
     * ActivityCollector.finish().
     */
    private void appDialogGuan() {
        View viewfa = LayoutInflater.from(getActivity()).inflate(R.layout.tupian_chichun_img_layout, null);
        final Dialog chmDialog = new Dialog(getActivity(), R.style.dialog);
        chmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        chmDialog.setContentView(viewfa);
        chmDialog.setCancelable(false);
        TextView pcm_call = (TextView) viewfa.findViewById(R.id.qued);
        TextView titlejj = (TextView) viewfa.findViewById(R.id.titlejj);
        titlejj.setText("商城正在维护");
        pcm_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chmDialog.dismiss();
                ActivityCollector.finish();
            }
        });
        chmDialog.show();
    }

    /**
     * A dialog that cannot be cancelled, asking for an upgrade. Its button continues to
     * appUpdate2.
     */
    private void appUpdate() {
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.tupian_chichun_img_layout, null);
        final Dialog chmDialog = new Dialog(getActivity(), R.style.dialog);
        chmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        chmDialog.setContentView(view1);
        chmDialog.setCancelable(false);
        TextView pcm_call = (TextView) view1.findViewById(R.id.qued);
        TextView titlejj = (TextView) view1.findViewById(R.id.titlejj);
        titlejj.setText("您需要升级应用才能继续使用");
        pcm_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chmDialog.dismiss();
                appUpdate2();
            }
        });
        chmDialog.show();
    }
    private String appPackageName = "com.cydevia.app.pho.ui";

    /**
     * When the app's own package is found among installed packages, opens its store page and calls
     * ActivityCollector.finish(). The "立即更新" toast is shown whether or not the package is found.
     */
    private void appUpdate2() {
        if (isAvilible(getActivity(), appPackageName)) {
            launchAppDetail(getActivity(), appPackageName, "");
            ActivityCollector.finish();
        }
        Toast.makeText(getActivity(), "立即更新", Toast.LENGTH_LONG).show();
    }
    //判断应用是否存在，存在返回true，不存在返回false
    public static boolean isAvilible(Context context, String packageName) {
        // Loads the package info of every installed app and searches the collected names one by
        // one.
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断packageName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    public static void launchAppDetail(Context ctx, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);

            // NEW_TASK is needed because ctx may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     *
     * @param version1 本地
     * @param version2 网络
     * @return 本地版本较新返回1，网络版本较新返回-1，相同返回0
     */
    public static int compareVersion(String version1, String version2) {
        // Identical strings return 0 before any parsing. Otherwise each dot-separated segment is
        // parsed with Integer.parseInt, so a segment that is not a number throws
        // NumberFormatException.
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");

        // These logs only report array sizes and have no effect on the result.
        Log.d("HomePageActivity", "version1Array==" + version1Array.length);
        Log.d("HomePageActivity", "version2Array==" + version2Array.length);
        // 获取最小长度值
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;

        // 循环判断每位的大小
        Log.d("HomePageActivity", "verTag2=2222=" + version1Array[0]);

        int i = 0;
        // Stops at the first segment that differs. Example: "1.10" against "1.9" gives 10 - 9 = 1
        // at index 1, so the result is 1.
        for (i = 0; i < minLen; i++) {
            diff = Integer.parseInt(version1Array[i])
                    - Integer.parseInt(version2Array[i]);
            if (diff != 0) {
                break;
            }
        }
        // When all shared segments match, any non-zero extra segment decides the result. "1.2"
        // against "1.2.1" returns -1, and "1.2" against "1.2.0" returns 0.
        if (diff == 0) {
            // i continues from minLen. If version1 is the longer one, this loop moves i to its
            // length, so the next loop runs no iterations.
            for (i = i; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (i = i; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }

            return 0;
        } else {
            // Only the sign of the first differing segment matters, not its size.
            return diff > 0 ? 1 : -1;
        }
    }

    //确认收货
    private void getQueren(String s, HashMap<String, Object> map) {
        // Only a "200" status shows the server message and reloads the list. Failures are ignored.
        RetrofitHelper.getInstance().postReturnString(s, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                if (GsonUtil.getJsonFromKey(json, "status").equals("200")) {
                    ResponseCodeBean responseCodeBean = (new Gson()).fromJson(json, ResponseCodeBean.class);
                    ToastTools.showToast(getContext(), responseCodeBean.getMsg());
                    initData();
                }
            }

            @Override
            public void OnFailure(String message) {

            }
        });
    }

    private void initQuXiao(String s, String infodan,int yid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ordernumber",infodan+"");
        // Drops the last character of xid, so "12,15," is sent as "12,15". An empty xid throws
        // StringIndexOutOfBoundsException here.
        map.put("xid", s.substring(0,s.length()-1));
        map.put("yid",yid+"");
        map.put("uid",""+userId);
        getQuXiao(Constant.QUXIAO_DINGDAN, map);
    }

    private void getQuXiao(String s, HashMap<String, Object> map) {
        // Uses the same flow as getQueren: a "200" status shows the message and reloads the
        // orders.
        RetrofitHelper.getInstance().postReturnString(s, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                if (GsonUtil.getJsonFromKey(json, "status").equals("200")) {
                    ResponseCodeBean responseCodeBean = (new Gson()).fromJson(json, ResponseCodeBean.class);
                    ToastTools.showToast(getContext(), responseCodeBean.getMsg());
                    initData();

                }
            }

            @Override
            public void OnFailure(String message) {

            }
        });
    }

    //提交订单popup
    private PopupWindow popupWindow1;
    /**
     * Builds a new payment popup on every call and shows it at the bottom of ll_layout, full
     * width. Being focusable lets it take key events and be dismissed.
     */
    private void initTiJiao(int money) {
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.fukuan_layout, null);
        popupWindow1 = new PopupWindow(getContext());
        popupWindow1.setContentView(view1);//设置显示的view
        //设置属性
        popupWindow1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//也可以设置固定值
        popupWindow1.setAnimationStyle(R.style.mypopupstyle);//设置popwindow显示消失动画
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setFocusable(true);
        TextView jiage_tv = (TextView) view1.findViewById(R.id.jiage_tv);
        // The integer amount is shown after a yuan sign, so 25 is shown as "￥25".
        jiage_tv.setText("￥" + money+"");
        LinearLayout weixing_ll = (LinearLayout) view1.findViewById(R.id.weixing_ll);
        // Both weixing_ll and qu_fukuan are handled by this fragment's onClick.
        weixing_ll.setOnClickListener(this);
        weixing_img = (ImageView) view1.findViewById(R.id.weixing_img);
        LinearLayout guan_ll = (LinearLayout) view1.findViewById(R.id.guan_ll);
        guan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
                bgAlpha(1f);
                // Closing the popup here also triggers the dismiss listener, so zongs is reset and
                // the alpha restored twice.
                zongs=0;
            }
        });
        ImageView qu_fukuan = (ImageView) view1.findViewById(R.id.qu_fukuan);
        qu_fukuan.setOnClickListener(this);
        //设置某个点显示
        popupWindow1.showAtLocation(ll_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.BLUE));
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                zongs=0;
                bgAlpha(1f);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window. The range is 0 to 1, so 0.5 dims it while
     * the popup is open and 1 restores it.
     */
    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void handleMsg(Message msg) {
        String strJson = msg.getData().getString("json");
        int result = JsonTools.intStatus(getActivity(), strJson);
        // Dismissed before the status is checked, so the dialog closes on both success and error.
        dialogLoad.dismiss();
        switch (msg.what) {
            case 238:
                if (result == 200) {
                    final String orderinfo = JsonTools.getOrder(strJson);

                    // PayTask.pay blocks until the payment finishes, so it runs on its own thread.
                    // Its result is passed back to mHandler.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // 构造PayTask 对象

                            // 调用支付接口，获取支付结果
                            String result = new PayTask(getActivity()).pay(orderinfo, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                } else {
                    // For a non-200 reply, the server message is shown.
                    ToastTools.showToast(getActivity(), JsonTools.getMsg(getActivity(), strJson));
                }
                break;
            case 239:
                // Reads the same status as result above, so the two are always equal.
                int wxResult = JsonTools.intStatus(getActivity(), strJson);
                if (wxResult == 200) {
                    final String info = JsonTools.getOrder(strJson);

                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            HPay hPay = new HPay(getActivity());

                            // HPay.toWxPay is given the order info from the reply. On success it
                            // shows a toast and calls ActivityCollector.finish(). Error and cancel
                            // only show a toast.
                            hPay.toWxPay(info, new HPay.HPayListener() {
                                @Override
                                public void onPaySuccess() {
                                    ToastTools.showToast(getActivity(), "支付成功");
                                    ActivityCollector.finish();

                                }

                                @Override
                                public void onPayError(int errorCode, String error) {
                                    ToastTools.showToast(getActivity(), "支付失败");
                                }

                                @Override
                                public void onPayCancel() {
                                    ToastTools.showToast(getActivity(), "支付取消");
                                }
                            });
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                } else {
                    ToastTools.showToast(getActivity(), wxResult);
                }
        }
    }
    /**
     * Must match the case label in mHandler, where the pay thread sends its result.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    //付款
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qu_fukuan:
                // Uses the current zhifu value: 2 unless weixing_ll was tapped, and then 1.
                initZFB(zhifu);
                break;
            case R.id.weixing_ll:
                // Switches the payment type and changes the icon to show it is selected. The popup
                // offers no way to switch back.
                zhifu = 1;

                Glide.with(this).load(R.drawable.xuanzhe_zf_img1).asBitmap().into(weixing_img);
                break;
        }

    }

    /**
     * Shows a toast and sends nothing when there is no network. Otherwise it shows the progress
     * dialog and posts the token, amount, type and order number. Type 2 uses message code 238 and
     * any other value uses 239, which decides the branch taken in handleMsg.
     */
    private void initZFB(int rsa_type) {
        if (!HttpTools.isHasNet(getContext())) {
            ToastTools.showToast(getContext(), "网络连接中断");
        } else {
            dialogLoad = new ProgressDialog(getContext());
            dialogLoad.setMessage("支付中，请稍后...");
            dialogLoad.show();
            Map<String, String> param = new HashMap<>();
            param.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
            param.put("money", jiagemoney + "");
            param.put("type", rsa_type + "");
            param.put("ordernb", dingdh);
            if (rsa_type==2){
                this.getData("POST", 238, Constant.DAN_ZHIFU, param);
            }else {
                this.getData("POST", 239, Constant.DAN_ZHIFU, param);
            }


        }
    }

}
