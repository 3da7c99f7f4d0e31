/*
 * Shows a paged, pull-to-refresh list of photo posts and lets a logged-in user start writing a
 * poem for one of them. Pages come from a POST request, and handleMsg either replaces or extends
 * the shared list according to the page counter tag. Tapping an item runs a chain of checks:
 * login, then profile completeness, then a server minimum-version check, then phone binding. Only
 * when all of these pass does it open WritePoemAty with the tapped item's data. A "fabu" broadcast
 * forces a reload from the first page.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.ChangeInfoAty;
import com.cydevia.app.pho.ui.activity.FragmentAty;
import com.cydevia.app.pho.ui.activity.WritePoemAty;
import com.cydevia.app.pho.ui.adapter.HomeAdap;
import com.cydevia.app.pho.ui.beans.BanBenGxBean;
import com.cydevia.app.pho.ui.beans.Infor;
import com.cydevia.app.pho.ui.beans.PhotoBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.service.UpdateService;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页列表页面
 */
public class HomeView extends BaseFragment{
    /**
     * Page number for the next list request. A pull-down resets it to 1, and each successful
     * response in handleMsg advances it.
     */
    private int tag = 1;
    private PullToRefreshListView homeListView;    //自定义listview
    private HomeAdap adapter;
    private List<PhotoBean> list;
    private String token;
    private LayoutInflater layoutInflater;
    private Activity activity;
    private String label;
    private View view;
    /**
     * isFirstShou is true when no broadcast-triggered reload is pending. Receiver sets it false
     * and handleMsg sets it back to true.
     */
    private boolean isFirst = true,isFirstShou=true;
    private ImageView img_xuanfu;
    private String appPackageName = "com.cydevia.app.pho.ui";
    /**
     * These fields hold the tapped item's URL, ids and flag until the asynchronous version check
     * finishes, so initDs can still read them afterwards.
     */
    private int position2;
    private String stringbj1;
    private int bj1s,bj2s,bj3s,sizenum;
    private Integer starlevel;
    private Integer userId;
    /**
     * Whole days since registration, as computed in initDATA. It is passed to each newly built
     * HomeAdap.
     */
    private long days2;
    private Receiver rec;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // The inflated view is cached across onCreateView calls. The receiver registration,
       // listeners and the initial refresh therefore run only once per fragment instance.
       if (view==null){
           view=inflater.inflate(R.layout.homefenlei,null);
           rec= new Receiver();   //注册
           IntentFilter filter = new IntentFilter();
           filter.addAction("fabu");
           // This relies on onAttach having already stored activity. onDestroy unregisters the
           // receiver through the same activity.
           activity.registerReceiver(rec, filter);
           initView(view);
           initListenner();
           homeListView.setRefreshing();
       }
        // Runs on every call, so a reused view gets a new adapter built from the current list and
        // the current days2.
        initView2();
        ViewGroup parent = (ViewGroup) view.getParent();
        // A cached view can still be attached to the container of an earlier call. Adding a view
        // that already has a parent throws IllegalStateException, so it is detached first.
        if (parent!=null){
            parent.removeView(view);
        }
      return view;
    }

    private void askData(){
        askNewData(1);
    }

    //联网 数据
    private void askNewData(int tagFlag) {
        // Logged-out users send the fixed token string instead of a saved token.
        if (SharedPrefrenceTools.getBolLogin(getActivity())) {
            token = SharedPrefrenceTools.getToken(getActivity());
        } else {
            token = "101010101010";
        }
        Map<String, String> map = new HashMap<String, String>();
        // The page number comes from the field tag, not from the argument. Requests are fixed at 5
        // items of type 1.
        map.put("pageNum", tag+"");
        map.put("pageSize", "5");
        map.put("accessToken", token);
        map.put("typeid","1");
        // Tagged 101, which is the same code that handleMsg's first case processes.
        getData("POST",101,Constant.URL_HOMEDETAIL, map);
    }
    private void initView2(){

        adapter = new HomeAdap(list, getActivity(), homeListView ,1,sizenum,days2);
        homeListView.setAdapter(adapter);
        if (SharedPrefrenceTools.getBolLogin(getActivity())){
            token=SharedPrefrenceTools.getToken(getActivity());
        }else{
            token="101010101010";
        }

        // Tap gate: a logged-out user gets the login dialog. A user whose sex value is 2, whose
        // name is empty, or who has neither a head nor a thirdHead image is sent to the profile
        // prompt. Everyone else goes on to the version check.
        adapter.setOnItemClick(new HomeAdap.MyItemClick() {
        @Override
        public void onItemClick(int position, String ur, int capId, int userIds,int cangtoushi) {
            position2=position;
            stringbj1=ur;
            bj1s=capId;
            bj2s=userIds;
            bj3s=cangtoushi;
            if(SharedPrefrenceTools.getBolLogin(activity)){
                String userInfo=SharedPrefrenceTools.getLoginData(activity);
                UserBean userBean = JsonTools.otherUserInfor(activity , userInfo);
                if(Integer.valueOf(userBean.getSex())==2 || TextUtils.isEmpty(userBean.getName())){
                    initJianjie2();
                }else{
                    // This calls equals on both image values, so it assumes the parsed UserBean
                    // returns non-null strings for them.
                    if(userBean.getHead().equals("") && userBean.getThirdHead().equals("")){
                        initJianjie2();
                    }else{
                        initGX();
                    }
                }
            }else{
                ShowDialogTools.showDengLu(activity);
            }

        }

        @Override
        public void onItemZhi(int positions, TextView zhishu, int isZhi) {

        }
    });

    }
    //-------------------------个人信息
    private void initJianjie2(){
        View views = LayoutInflater.from(getActivity()).inflate(R.layout.geren_xx,null);
        // The dialog cannot be cancelled, so it closes only through one of its two buttons.
        // Confirming opens ChangeInfoAty.
        final Dialog dialog = new Dialog(getActivity(),R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(views);
        dialog.setCancelable(false);
        TextView quxiao = views.findViewById(R.id.quxiao);  //取消
        TextView qued = views.findViewById(R.id.qued);      //确定
        qued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity, ChangeInfoAty.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    //----------------------------------------判断更新
    private void initGX(){
        HashMap<String, Object> params = new HashMap();
        params.put("accessToken",token);
        getDATAGX(HomeView .this, params, Constant.GENGXING_JK);

    }
    //---------------------------------------判断更新
    private void getDATAGX(HomeView homeAty, HashMap<String, Object> params, String url) {
        // On a "200" status, the first entry's androidmin is compared with
        // FragmentAty.versionName. If the app is older, a blocking update dialog is shown.
        // Otherwise the flow continues to the name and phone checks. The failure callback is
        // empty, so a failed request leaves the tap with no visible result.
        RetrofitHelper.getInstance().postReturnString(url, params, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                BanBenGxBean banBenGxBean;  //版本信息类
                String json = result;
                String status = GsonUtil.getJsonFromKey(json, "status");
                // The status is compared as text, so a missing key or a null return here would end
                // in an exception rather than a skipped branch.
                if(status.equals("200")){
                    //创建版本信息bean类
                    banBenGxBean=GsonUtil.getBeanFromJson(json, BanBenGxBean.class );
                    //最低版本号
                    String anMin = banBenGxBean.getData().getData().get(0).getAndroidmin();
                    //当前版本号
                    String app_zui_nian_jn = FragmentAty.versionName;
                    int panDuan=compareVersion(app_zui_nian_jn.trim(),anMin.trim());
                    if (panDuan==-1){
                        appUpdate();
                    }else{
                        String loginData = SharedPrefrenceTools.getLoginData(activity);  //登录数据
                        String name = JsonTools.user(activity, loginData).getName();
                        if(TextUtils.isEmpty(name)){ //判断个人资料是否完善
                            ToastTools.showToast(activity , "请先完善个人资料");
                            return;
                        }
                        starlevel = JsonTools.user(activity,loginData).getStarlevel();
                        String registerPhoneNumber = JsonTools.user(activity, loginData).getRegisterPhoneNumber();    //绑定的手机号
                        String bindPhone = SharedPrefrenceTools.getStringSP(activity, "phone");   //本地保存的手机号
                        // The bind-phone dialog appears only when the account has no registered
                        // phone, starlevel is 0, and no phone is saved locally. Every other
                        // combination proceeds to initPD.
                        if (TextUtils.isEmpty(registerPhoneNumber) && starlevel==0){
                            if (TextUtils.isEmpty(registerPhoneNumber)){
                                if (TextUtils.isEmpty(bindPhone)){
                                    ShowDialogTools.showBindPhone(activity,activity.getString(R.string.app_bindphone_writepoem));
                                }else{
                                    initPD(position2);
                                }
                            }else{
                                initPD(position2);
                            }
                        }else{
                            initPD(position2);
                        }
                    }
                }
            }
            @Override
            public void OnFailure(String msg) {


            }
        });
    }
    /**
     * Returns 1, 0 or -1 by comparing dot-separated numeric parts from the left. Any part that is
     * not an integer makes parseInt throw NumberFormatException.
     */
    public static int compareVersion(String version1, String version2) {
        //判断是否相等
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");  //当前版本配置为  xx.yy.zz字符串
        String[] version2Array = version2.split("\\.");
        Log.d("HomePageActivity", "version1Array==" + version1Array.length);
        Log.d("HomePageActivity", "version2Array==" + version2Array.length);
        int index = 0;
        // 获取最小长度值
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        Log.d("HomePageActivity", "verTag2=2222=" + version1Array[0]);
        // 循环判断每位的大小
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])-Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        // Equal shared parts are resolved by the remaining parts: only a non-zero extra part makes
        // a version higher. For example, "1.2" against "1.2.0" scans the leftover 0, finds nothing
        // above zero, and returns 0.
        if (diff == 0) {
            //循环结束，判断某位版本大的  版本高
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i])>0) {
                    return 1;
                }
            }
            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i])>0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff>0?1:-1;
        }
    }
    //----------------------------------------app更新 弹框
    private void appUpdate() {
        View viewjg = LayoutInflater.from(getContext()).inflate(R.layout.tupian_chichun_img_layout,null);
        //初始化第一个  Dialog
        final Dialog dialog_jg = new Dialog(getContext(),R.style.dialog);
        dialog_jg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_jg.setContentView(viewjg);
        dialog_jg.setCancelable(false);
        TextView title_jg =  viewjg.findViewById(R.id.titlejj);
        TextView qued_jg = viewjg.findViewById(R.id.qued);      //确定
        title_jg.setText("您需要升级应用才能继续使用");
        //确定
        qued_jg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_jg.dismiss();
                appUpdate2();
            }
        });
        dialog_jg.show();
    }
    //--------------判断是否安装
    public static boolean isAvilible(Context context, String pageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                packageNames.add(packageInfos.get(i).packageName);
            }
        }
        return packageNames.contains(pageName);
    }
    //-----------------------------更新 app
    private void appUpdate2() {
        // The store page opens only if appPackageName is installed, but the toast is shown in
        // either case.
        boolean avilible = isAvilible(getContext(), appPackageName);
        if (avilible) //如果已安装
        {
            launchAppDetail(getContext(), appPackageName,"");
        }
        Toast.makeText(getContext(), "立即更新", Toast.LENGTH_LONG).show();
    }
    public static void launchAppDetail(Context context, String appPkg,String packageName) {
        try {
            // An empty package name does nothing.
            if (TextUtils.isEmpty(appPkg)) return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A non-empty packageName restricts which app may handle the market URI. appUpdate2
            // passes an empty one, so any matching handler can open it.
            if (!TextUtils.isEmpty(packageName))
                intent.setPackage(packageName);
            // NEW_TASK lets this start from a non-activity Context. Any exception, such as no app
            // being able to handle the market scheme, is only printed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //--------------------------点击配诗
    private void initPD(int position) {
        // 友盟统计  配诗面
        MobclickAgent.onEvent(getContext(),"android_weinixieshi_peishi_click");
            // The position argument is not forwarded; initDs reads the tap details saved in the
            // fields instead.
            initDATA();
    }
    private void initDs(int position) {
            // The extras carry the tapped item's URL, captionId, userId and cangtoushi flag, plus
            // a fixed dzs of 1.
            Intent intent=new Intent(activity,WritePoemAty.class);
            intent.putExtra("url",stringbj1);
            intent.putExtra("captionId",bj1s);
            intent.putExtra("userId",bj2s);
            intent.putExtra("cangtoushi",bj3s);
            intent.putExtra("dzs",1);
            activity.startActivity(intent);
    }
    private void initDATA(){
        String loginData = SharedPrefrenceTools.getLoginData(activity);  //登录数据
        String registerData = JsonTools.user(activity, loginData).getRegisterData();
        // The registration time must match this pattern. If it does not, a ParseException is
        // printed and days2 keeps its previous value.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        Date d2 = null;
        try {
            d2 = sdf.parse(registerData.toString());
            long diff = date.getTime()-d2.getTime();
            // Integer division truncates. A difference of 2.5 days, which is 216000000 ms, gives
            // 216000000/86400000 = 2.
            days2 = diff/(1000*60*60*24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        userId = JsonTools.user(activity, SharedPrefrenceTools.getLoginData(activity)).getUserId();

        if (SharedPrefrenceTools.getBolLogin(activity)) {
            token = SharedPrefrenceTools.getToken(activity);
        } else {
            token = "101010101010";
        }
        initDs(position2);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // rec is set only on the first onCreateView, so a fragment that never created its view has
        // nothing to unregister.
        if (rec!=null){
            activity.unregisterReceiver(rec);
        }
    }
    private void initView(View views) {
        homeListView = (PullToRefreshListView) views.findViewById(R.id.homeListView);

        // BOTH enables pull-down refresh and pull-up loading on the same list.
        homeListView.setMode(PullToRefreshBase.Mode.BOTH);
        // 上拉加载 下拉 刷新 设置
        homeListView.getLoadingLayoutProxy(true, true).setPullLabel("");
        homeListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        homeListView.getLoadingLayoutProxy(true, true).setReleaseLabel("");

        // 赋值代码 string
        token = SharedPrefrenceTools.getToken(getActivity());
        layoutInflater = LayoutInflater.from(activity);
        // Starts with an empty, fresh list. handleMsg later replaces or extends this list.
        list=new ArrayList<>();
        adapter = new HomeAdap(list , activity , homeListView ,1,sizenum,days2);
        homeListView.setAdapter(adapter);
        if (SharedPrefrenceTools.getBolLogin(getActivity())){
            token=SharedPrefrenceTools.getToken(getActivity());
        }else{
            token="101010101010";
        }

    }

    // 获取时间
    public void getTime() {
        // Formats the current time with abbreviated date and time, and shows it as the
        // last-updated text of the refresh header.
        label = DateUtils.formatDateTime(activity,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        homeListView.getLoadingLayoutProxy().setLastUpdatedLabel(""+label);
    }

    private void initListenner() {
        homeListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {    //下拉滑动
                // Without a network, the refresh indicator is closed at once; otherwise it would
                // stay spinning with no request to finish it.
                if (!HttpTools.isHasNet(activity)) {
                    homeListView.onRefreshComplete();
                    ToastTools.showToast(activity, "无网络连接,请检查网络!");
                    return;
                }
                // Pull-down always restarts at page 1. Pull-up reuses whatever page handleMsg
                // advanced tag to.
                tag=1;
                askNewData(tag);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {    //上拉加载
                if (!HttpTools.isHasNet(activity)) {
                    homeListView.onRefreshComplete();
                    ToastTools.showToast(activity, "无网络连接,请检查网络!");
                    return;
                }
                askNewData(tag);
            }
        });
    }

    @Override
    public void handleMsg(Message msg) {
        // Any message without a json string is ignored before its code is checked.
        String json = msg.getData().getString("json");
        if(TextUtils.isEmpty(json)){    //判断json字符串是否为空
            return;
        }
        switch (msg.what) {
            case 101:
                // The refresh indicator is closed 400 ms later. This happens for every 101
                // response, whatever its status.
                new Handler().postDelayed(new Runnable() {  //延迟加载
                    @Override
                    public void run() {
                        homeListView.onRefreshComplete();
                    }
                 },400);
                int intStatus = JsonTools.intStatus(activity, json);
                if(intStatus == 200){
                    isFirst = false;
                    List<PhotoBean> page = JsonTools.getHomeData(activity, json);       //list
                    // Page 1 replaces the list and is cached through saveHomeData. Later pages are
                    // appended to the adapter, and list is rebuilt as a new list so that it
                    // matches.
                    if (tag == 1) {
                        SharedPrefrenceTools.saveHomeData(activity, json);
                        list = page;
                        adapter.setData(list);
                    } else if (tag >= 2) {
                        List<PhotoBean> all = new ArrayList<>(list);
                        all.addAll(page);
                        adapter.addData(page);
                        list = all;
                    }
                    // After a normal load, tag moves to the next page. After a broadcast reload,
                    // isFirstShou is false, so tag goes back to 1; the next pull-up then requests
                    // page 1 again, which replaces the list. In both cases the broadcast guard is
                    // then re-armed.
                    tag++;
                    if(!isFirstShou){
                        tag=1;
                    }

                    isFirstShou=true;
                }else if(intStatus == 1503){
                    if(isFirst){

                    }
                }
                break;
            case 220:
                paserSeverJson(json);
                break;
            case 3000: {
                ToastTools.showToast(activity, json);
                break;
            }
            default:
                break;
        }
    }
    private void paserSeverJson(String json) {
        try {
            // On status 200, this reads the info object's version and stores its apkurl in
            // Infor.url. A missing key or wrong type ends in a printed JSONException.
            JSONObject jo = new JSONObject(json);
            int status = jo.getInt("status");
            if (status == 200) {
                JSONObject data = jo.getJSONObject("data");
                JSONObject infoObj = data.getJSONObject("info");
                int version = infoObj.getInt("version");  //得到版本号
                Infor.url = infoObj.getString("apkurl");  //得到app地址
                int localVersion = Infor.localVersion; //当前app版本号
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateApp() {
        // Builds a cancel-proof dialog whose two buttons either close it or start UpdateService
        // and then close it.
        View view = layoutInflater.inflate(R.layout.isorno_collect, null);
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        Button btnSure=(Button) view.findViewById(R.id.btnSureCollect);
        Button btnExit=(Button) view.findViewById(R.id.btnExitCollect);
        TextView isOrNot = (TextView) view.findViewById(R.id.isOrNot);
        TextView findNewApp = (TextView) view.findViewById(R.id.findNewApp);
        TextView txtUpTishi  = (TextView) view.findViewById(R.id.txtUpTishi);
        txtUpTishi.setVisibility(View.VISIBLE);
        isOrNot.setVisibility(View.GONE);
        txtUpTishi.setText("温馨提示");
        findNewApp.setVisibility(View.VISIBLE);
        View viewNotLine = view.findViewById(R.id.viewNotLine);
        viewNotLine.setVisibility(View.VISIBLE);
        findNewApp.setText("发现新版本,建议立即更新使用");
        btnExit.setText("以后更新");
        //以后更新
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });
        btnSure.setText("立即更新");
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,UpdateService.class);
                activity.startService(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onAttach(Activity activity) {
        // Stored before anything else runs, because onCreateView, the receiver and the callbacks
        // all use this activity reference.
        this.activity = activity;
        super.onAttach(activity);
    }
    /**
     * Resets to page 1 and shows the refreshing state on the list.
     */
    public void refresh(){
        tag=1;
        homeListView.setRefreshing();
    }

    /**
     * 广播接收者
     */
    public  class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent i) {
            if (i.getAction().equals("fabu")) {
                int pd = i.getIntExtra("index", 0);
                if (pd == 1) {
                    // The guard stays closed until a successful 101 response re-opens it, so
                    // repeated broadcasts in between do not start more reloads.
                    if (isFirstShou){
                        isFirstShou=false;
                        tag = 1;
                    homeListView.setRefreshing();
                    askNewData(tag);
                    }
                }
            }
        }
    }
}
