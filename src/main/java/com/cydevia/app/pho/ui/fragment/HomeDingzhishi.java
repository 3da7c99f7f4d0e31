/*
 * Shows a pull-to-refresh list of posts of type 7, five per page, and lets a click on a post pass
 * login, profile, minimum-version and phone checks before the poem-writing screen opens. Pull-down
 * and the "fabu" broadcast reset the page counter tag to 1 and request data, while pull-up
 * requests the page tag holds. Responses come back through handleMsg, which replaces the adapter's
 * data on page 1, appends on later pages, then advances tag. A click stores the chosen post's
 * fields in the fragment, after which initGX, getDATAGX, initPD, initDATA and initDs run in that
 * order, all using the activity saved in onAttach.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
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
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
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
 * The view, receiver and adapter are built once and reused across onCreateView calls, so the
 * loaded list and paging state survive the view being attached again.
 */
public class HomeDingzhishi extends BaseFragment {
    private PullToRefreshListView homeListView;

    /**
     * 1-based number of the next page to request; handleMsg treats a response as a fresh first
     * page while this is 1 and appends it once it is 2 or more.
     */
    private int tag = 1;
    private List<PhotoBean> list;
    private HomeAdap adapter;
    private LayoutInflater layoutInflater;
    private String token;
    private Activity activity;
    /**
     * Set to false after the first successful list response.
     */
    private boolean isFirst = true;
    /**
     * False only between a "fabu" broadcast and the next successful list response, which then puts
     * tag back to 1.
     */
    private boolean isFirstShou = true;
    private View view;
    private ListView lv;
    private Integer userId;
    private Integer starlevel;
    /**
     * Whole days since the user registered, computed in initDATA; it is still 0 when the adapter
     * is built.
     */
    private long days2;
    private int sizenum;
    private TextView tv_xuanfu;
    private ImageView img_xuanfu;
    private Receiver rec;
    private String stringbj1;
    private int flag=2;
    /**
     * Package whose store page appUpdate2 opens.
     */
    private String appPackageName = "com.cydevia.app.pho.ui";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Building only while view is null keeps the receiver registered once per fragment
        // instance, which matches the single unregister in onDestroy.
        if (view == null) {
            view = inflater.inflate(R.layout.homefenlei, null);
            rec = new Receiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("fabu");
            // Relies on activity from onAttach, which the fragment lifecycle runs before
            // onCreateView.
            activity.registerReceiver(rec, filter);

            initView(view);
            initListenner();
            // setRefreshing shows the header and invokes the pull-down listener, which is what
            // sends the first page-1 request.
            homeListView.setRefreshing();
        }
        // Runs on every call, so the token follows the current login state and the item callbacks
        // are installed again.
        initView2();
        ViewGroup parent = (ViewGroup) view.getParent();
        // A cached view may still sit in the container of an earlier call, and a View can have
        // only one parent, so adding it again without removing it would throw.
        if (parent != null) {

            parent.removeView(view);
        }
        return view;
    }

    /**
     * Chooses the token (the saved one when logged in, a fixed string otherwise) and installs the
     * adapter callbacks for opening a post and for pinning it.
     */
    private void initView2() {
        if (SharedPrefrenceTools.getBolLogin(getActivity())) {
            token = SharedPrefrenceTools.getToken(getActivity());
        } else {
            token = "101010101010";
        }
        adapter.setOnItemClick(new HomeAdap.MyItemClick() {
            @Override
            public void onItemClick(int position, String report, int captionId, int writerId,int cangtoushi) {
                // initDs reads these four fields to build the WritePoemAty intent, which happens
                // only after the asynchronous version check returns.
                position2 = position;//选择的位置
                stringbj1 = report;
                HomeDingzhishi.this.captionId = captionId;
                HomeDingzhishi.this.writerId = writerId;//用户id
                HomeDingzhishi.this.hiddenHeadFlag=cangtoushi;

                if (SharedPrefrenceTools.getBolLogin(activity)) {
                    UserBean userBean1 = JsonTools.otherUserInfor(activity, SharedPrefrenceTools.getLoginData(activity));
                    // The version check runs only when sex is not 2, a name is set and at least
                    // one of head or thirdHead is non-empty; every other profile gets the
                    // fill-in-your-details dialog. getSex must hold a numeric string, or
                    // Integer.valueOf throws.
                    if (Integer.valueOf(userBean1.getSex()) != 2 && !TextUtils.isEmpty(userBean1.getName())) {
                        if (userBean1.getHead().equals("") && userBean1.getThirdHead().equals("")) {
                            initJianjie2();
                        } else {
                            initGX();
                        }
                    } else {
                        initJianjie2();
                    }

                } else {//未登录，需要弹出登录框
                    ShowDialogTools.showDengLu(activity);
                }
            }

            @Override
            public void onItemZhi(int position, TextView tv1, int type) {
                HashMap<String, Object> map = new HashMap<>();
                // The position argument is sent as the captionid of the post to pin.
                map.put("captionid", position + "");
                // type 1 asks to pin and any other value sends 2 to unpin; the same value decides
                // the label set on success.
                if (type == 1) {
                    map.put("type", "1");
                } else {
                    map.put("type", "2");
                }
                String loginData = SharedPrefrenceTools.getLoginData(activity);
                UserBean userBean = JsonTools.user(activity, loginData);
                Integer userId = userBean.getUserId();
                map.put("accessToken", token);
                map.put("id", userId + "");
                // The TextView is only changed inside the response callback, so the label updates
                // after the server answers.
                getZhiDing(activity, map, Constant.URL_HOMEDETAIL_ZHIDING, type, tv1);

            }

        });
    }

    /**
     * Posts the pin request. On status 200 the server message is shown and the label switches to
     * the opposite action ("取消置顶" after pinning, "置顶" after unpinning). On 201 only the message is
     * shown and the label stays; network failures are ignored.
     */
    private void getZhiDing(final Activity activity, HashMap<String, Object> map, String url, final int biaoji, final TextView tvzhiding) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String string) {
                String status = GsonUtil.getJsonFromKey(string, "status");
                if (status.equals("200")) {
                    ResponseCodeBean baseBean = new Gson().fromJson(string, ResponseCodeBean.class);
                    ToastTools.showToast(activity, baseBean.getMsg());
                    if (biaoji == 1) {
                        tvzhiding.setText("取消置顶");
                    } else {
                        tvzhiding.setText("置顶");
                    }

                } else if (status.equals("201")) {
                    ResponseCodeBean baseBean = new Gson().fromJson(string, ResponseCodeBean.class);
                    ToastTools.showToast(activity, baseBean.getMsg());
                }
            }

            @Override
            public void OnFailure(String string) {
            }

        });
    }

    //第一次提交作者信息填写
    private void initJianjie2() {

        // The dialog is not cancelable, so it closes only through its two buttons; confirming
        // opens ChangeInfoAty to complete the profile.
        final View view23 = LayoutInflater.from(getActivity()).inflate(
                R.layout.geren_xx, null);
        final Dialog dialog = new Dialog(getActivity(),
                R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view23);
        dialog.setCancelable(false);
        TextView que = (TextView) view23.findViewById(R.id.qued);
        TextView quxiao = (TextView) view23.findViewById(R.id.quxiao);
        quxiao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();// 隐藏dialog
            }
        });
        que.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ChangeInfoAty.class);
                startActivity(intent);
                dialog.dismiss();// 隐藏dialog
            }
        });
        dialog.show();
    }

    //检测个人信息是否满足的情况(第一次不满足的时候提交个人信息)	,进行版本更新检查
    private void initGX() {
        // Only the token is sent; the response carries the minimum Android version that getDATAGX
        // checks.
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("accessToken", token);
        getDATAGX(HomeDingzhishi.this, map2, Constant.GENGXING_JK);
    }

    //获取数据后是否进行版本更新版本更新
    private void getDATAGX(final HomeDingzhishi frag, final HashMap<String, Object> map2, String httpUrl) {
        // Only status 200 continues the click flow; other statuses and failures end it without
        // feedback.
        RetrofitHelper.getInstance().postReturnString(httpUrl, map2, new ICallBack<String>() {
            @Override
            public void OnSuccess(String string) {
                String status = GsonUtil.getJsonFromKey(string, "status");
                if (status.equals("200")) {
                    BanBenGxBean fromJson = GsonUtil.getBeanFromJson(string, BanBenGxBean.class);
                    List<BanBenGxBean.DataBeanX.DataBean> datalist = fromJson.getData().getData();
                    // Only the first entry of the returned list is used; its androidmin is the
                    // lowest version allowed to continue.
                    BanBenGxBean.DataBeanX.DataBean dataBean = datalist.get(0);
                    String strver = dataBean.getAndroidmin();
                    // -1 means the installed versionName is below androidmin, for example "1.2"
                    // against "1.2.1"; 0 or 1 goes on to the profile checks.
                    int i = compareVersion(FragmentAty.versionName.trim(), strver.trim());
                    if (i == -1) {//版本更新 要强制更新
                        appUpdate();
                    } else {//版本不更新 要检测是否填写了个人信息
                        String loginData = SharedPrefrenceTools.getLoginData(activity);
                        String name = JsonTools.user(activity, loginData).getName(); //姓名是否存在
                        // Without a stored name the flow stops after a toast.
                        if (TextUtils.isEmpty(name)) {
                            ToastTools.showToast(activity, "请先完善个人资料");
                            return;
                        }
                        starlevel = JsonTools.user(activity, loginData).getStarlevel();

                        String registerPhoneNumber = JsonTools.user(activity, loginData).getRegisterPhoneNumber(); //获取注册手机号码
                        String has_phone = SharedPrefrenceTools.getStringSP(activity, "phone"); //获取存储的号码

                        // The bind-phone dialog appears only when the account has no registered
                        // phone, starlevel is 0 and nothing is stored under "phone". Every other
                        // combination goes on to initPD with the stored click position.
                        if (TextUtils.isEmpty(registerPhoneNumber) && starlevel == 0) {
                            if (TextUtils.isEmpty(registerPhoneNumber)) {
                                if (TextUtils.isEmpty(has_phone)) {
                                    ShowDialogTools.showBindPhone(activity, activity.getString(R.string.app_bindphone_writepoem));
                                } else {
                                    initPD(position2);
                                }
                            } else {
                                initPD(position2);
                            }

                        } else {
                            initPD(position2);
                        }
                    }
                }
            }

            @Override
            public void OnFailure(String string) {
            }

        });
    }


    /**
     * Compares dot-separated numeric versions part by part and returns 1, 0 or -1 for newer, equal
     * or older. Each part must parse as an int, or NumberFormatException is thrown.
     */
    public static int compareVersion(String version1, String version2) {
        // Identical strings return 0 without any parsing.
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        Log.d("HomePageActivity", "version1Array==" + version1Array.length);
        Log.d("HomePageActivity", "version2Array==" + version2Array.length);
        int index = 0;
        //获取最小长度值
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;

        //循环判断每位的大小
        Log.d("HomePageActivity", "verTag2=2222=" + version1Array[0]);
        // The loop stops at the first differing part, leaving diff non-zero, or after minLen equal
        // parts with diff 0. For "1.10" against "1.9" the second part gives 10 - 9 = 1, so the
        // result is 1.
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        // When the common parts are equal, trailing parts decide. "1.2" against "1.2.1" returns -1
        // because version2's extra part 1 is positive, while "1.0" against "1" returns 0 because
        // extra zeros count as equal.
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
            // Only the sign of diff matters; a difference of 5 and one of 1 both give 1.
            return diff > 0 ? 1 : -1;
        }
    }

    //版本更新是否弹框提醒
    private void appUpdate() {
        // Forced-update dialog: it cannot be cancelled and its one button leads to appUpdate2, so
        // the click flow never reaches initPD from here.
        final View view23 = LayoutInflater.from(getContext()).inflate(
                R.layout.tupian_chichun_img_layout, null);
        final Dialog dialog = new Dialog(getContext(),
                R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view23);
        dialog.setCancelable(false);
        TextView que = (TextView) view23.findViewById(R.id.qued);
        TextView tv = (TextView) view23.findViewById(R.id.titlejj);
        tv.setText("您需要升级应用才能继续使用");
        que.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();// 隐藏dialog
                appUpdate2();
            }
        });

        dialog.show();
    }

    /**
     * 判断手机是否安装了指定包名的app
     *
     * @param context     上下文
     * @param packageName 包名
     * @return true 已安装，false未安装
     */
    public static boolean isAvilible(Context context, String packageName) {
        // Collects every installed package name and then checks membership; a null package list
        // yields false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();

        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String name = packageInfos.get(i).packageName;
                packageNames.add(name);
            }
        }
        return packageNames.contains(packageName);
    }

    private void appUpdate2() {
        // The store page opens only when appPackageName is reported as installed; the "立即更新" toast
        // shows in either case.
        boolean b = isAvilible(getContext(), appPackageName);
        if (b) {
            launchAppDetail(getContext(), appPackageName, "");
        }
        Toast.makeText(getContext(), "立即更新", Toast.LENGTH_LONG).show();
    }

    public static void launchAppDetail(Context act, String appPkg, String appMarketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(appMarketPkg)) intent.setPackage(appMarketPkg);
            // NEW_TASK lets the activity start from a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            act.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreateView; rec stays null if no view was ever created.
        if (rec != null) {
            activity.unregisterReceiver(rec);
        }
    }

    /**
     * The page actually sent is whatever tag holds at call time.
     */
    private void askData() {
        askNewData(1, 1);
    }

    /**
     * The page number sent comes from the tag field, so callers set tag first; the token is
     * re-read from the login state on every call.
     */
    private void askNewData(int pager, int flag) {
        if (SharedPrefrenceTools.getBolLogin(getActivity())) {
            token = SharedPrefrenceTools.getToken(getActivity());
        } else {
            token = "101010101010";
        }

        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", tag + "");
        map.put("pageSize", 5 + "");
        map.put("accessToken", token);
        map.put("typeid", "7");


        // 101 is the code that handleMsg matches to list responses.
        getData("POST", 101, Constant.URL_HOMEDETAIL, map);
    }

    private void initView(View view) {
        homeListView = (PullToRefreshListView) view
                .findViewById(R.id.homeListView);
        // BOTH enables pull-down for reloading and pull-up for the next page; the labels below are
        // blanked so only the indicator shows.
        homeListView.setMode(Mode.BOTH);
        homeListView.getLoadingLayoutProxy(true, true).setPullLabel("");
        homeListView
                .getLoadingLayoutProxy(true, true)
                .setRefreshingLabel("");
        homeListView
                .getLoadingLayoutProxy(true, true).setReleaseLabel("");
        new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);

        lv = homeListView.getRefreshableView();
        lv.setDivider(getResources().getDrawable(R.color.white));

        token = SharedPrefrenceTools.getToken(getActivity());
        layoutInflater = LayoutInflater.from(activity);
        list = new ArrayList<PhotoBean>();
        // The adapter receives sizenum and days2 as they are now, both 0, and starts with the
        // empty list.
        adapter = new HomeAdap(list, activity, homeListView, 0, sizenum, days2);
        homeListView.setAdapter(adapter);
    }

    private void initDs(int position) {

        // Every extra comes from the fields stored when the post was clicked.
        Intent intent = new Intent(activity, WritePoemAty.class);
        intent.putExtra("url", stringbj1);
        intent.putExtra("captionId", captionId);
        intent.putExtra("userId", writerId);
        intent.putExtra("cangtoushi",hiddenHeadFlag);
        intent.putExtra("dzs",0);
        activity.startActivity(intent);
    }

    private void initPD(int positon) {
        // Records an analytics click event before continuing.
        MobclickAgent.onEvent(getContext(), "android_weinixieshi_peishi_click");
        initDATA();
    }

    private void initDATA() {
        String loginData = SharedPrefrenceTools.getLoginData(activity);
        String registerData = JsonTools.user(activity, loginData).getRegisterData(); //获取注册时间

        SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        try {
            Date en3 = dff.parse(registerData.toString());

            long l2 = date.getTime() - en3.getTime();
            // Elapsed time truncated to whole days: a registration 2 days 20 hours ago gives
            // 244,800,000 / 86,400,000 = 2.
            days2 = l2 / (24 * 60 * 60 * 1000); //两个时间相隔的天数
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String loginData2 = SharedPrefrenceTools.getLoginData(activity);
        Integer userId2 = JsonTools.user(activity, loginData2).getUserId();
        userId = userId2;
        if (SharedPrefrenceTools.getBolLogin(activity)) {
            token = SharedPrefrenceTools.getToken(activity);
        } else {
            token = "101010101010";
        }
        initDs(position2);
    }

    private String label;

    /**
     * Puts the current date and time, abbreviated, into the header's last-updated text.
     */
    public void getTime() {
        label = DateUtils.formatDateTime(activity,
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        homeListView.getLoadingLayoutProxy().setLastUpdatedLabel(
                "" + label);
    }

    private void initListenner() {
        homeListView
                .setOnRefreshListener(new OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Without a network the spinner is stopped at once and no request is made.
                        if (!HttpTools.isHasNet(activity)) {
                            homeListView.onRefreshComplete();
                            ToastTools.showToast(activity, "无网络连接,请检查网络!");
                            return;
                        }
                        // Pull-down always restarts at page 1, so its response replaces the
                        // adapter's data.
                        tag = 1;
                        askNewData(tag, 1);

                        flag = 2;
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (!HttpTools.isHasNet(activity)) {
                            homeListView.onRefreshComplete();
                            ToastTools.showToast(activity, "无网络连接,请检查网络!");
                            return;
                        }
                        // Pull-up asks for page tag, which handleMsg advanced after the previous
                        // successful response.
                        askNewData(tag, flag);

                        flag = flag + 1;
                    }
                });
    }

    private int position2;
    private int captionId;
    private int writerId;
    private int hiddenHeadFlag;

    @Override
    public void handleMsg(Message msg) {
        // A message with no "json" or an empty one is dropped before the status switch.
        String json = msg.getData().getString("json");
        Log.d("tag", "定制式界面是" + json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        int status = msg.what;
        switch (status) {
            case 101:
                // The refresh indicator closes 3 seconds after any non-empty response, successful
                // or not.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        homeListView.onRefreshComplete();

                    }

                }, 3000);
                // The status comes from the response body; only 200 changes the list.
                int status_request = JsonTools.intStatus(activity, json);
                if (status_request == 200) {
                    isFirst = false;
                    list = JsonTools.getHomeData(activity, json);

                     Log.e("homedingzhi111",json);
                     Log.e("homeDingzhishi",list.toString());


                    // Page 1 replaces the adapter's data and caches the raw JSON in preferences;
                    // later pages are appended.
                    if (tag == 1) {
                        SharedPrefrenceTools.saveHomeData(activity, json);
                        adapter.setData(list);

                    } else if (tag >= 2) {
                        adapter.addData(list);
                    }
                    // After a "fabu" broadcast (isFirstShou false), tag goes back to 1 and the
                    // flag is restored. A second page-1 response arriving afterwards therefore
                    // still replaces the data, and the next pull-up then loads page 2.
                    tag = tag + 1;
                    if (!isFirstShou) {
                        tag = 1;
                    }
                    isFirstShou = true;
                } else if (status_request == 1503) {
                    if (isFirst) {
                    }
                }
                break;
            case 220:
                // 220 is the code checkVersion sends.
                paserSeverJson(json);
                break;
            case 3000:
                // For 3000 the "json" slot holds a message, shown as a toast.
                ToastTools.showToast(activity, json);
                break;
        }

    }


    /**
     * Reads status and, on 200, stores data.info.apkurl in the static Infor.url; malformed JSON or
     * missing keys are caught and printed.
     */
    private void paserSeverJson(String paramSerVal) {
        try {
            JSONObject paramserObj = new JSONObject(paramSerVal);
            int status = paramserObj.getInt("status");
            if (status == 200) {
                JSONObject dataObj = paramserObj.getJSONObject("data");
                JSONObject info = dataObj.getJSONObject("info");
                int sver = info.getInt("version");
                Infor.url = info.getString("apkurl");
                int local = Infor.localVersion;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Optional update dialog: "以后更新" only closes it, while "立即更新" starts UpdateService and then
     * closes it.
     */
    private void updateApp() {
        View viewUp = layoutInflater.inflate(R.layout.isorno_collect, null);

        Dialog dialogLike = new Dialog(activity, R.style.dialog);
        dialogLike.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLike.setContentView(viewUp);
        dialogLike.setCancelable(false);
        Button btnOk = (Button) viewUp.findViewById(R.id.btnSureCollect);
        Button btnNo = (Button) viewUp.findViewById(R.id.btnExitCollect);
        TextView txtUO = (TextView) viewUp.findViewById(R.id.isOrNot);
        TextView txtUN = (TextView) viewUp.findViewById(R.id.findNewApp);
        TextView txtUT = (TextView) viewUp.findViewById(R.id.txtUpTishi);
        txtUT.setVisibility(View.VISIBLE);
        txtUO.setVisibility(View.GONE);
        txtUT.setText("温馨提示");
        txtUN.setVisibility(View.VISIBLE);
        viewUp.findViewById(R.id.viewNotLine).setVisibility(View.VISIBLE);
        txtUN.setText("发现新版本,建议立即更新使用");
        btnNo.setText("以后更新");
        btnOk.setText("立即更新");
        btnNo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogLike.dismiss();
            }
        });
        btnOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mUpdateServer = new Intent(activity,
                        UpdateService.class);
                activity.startService(mUpdateServer);
                dialogLike.dismiss();
            }
        });
        dialogLike.show();

    }

    @Override
    public void onAttach(Activity activity) {
        // Saved before any view exists; receiver registration, dialogs, toasts and preference
        // reads all use this reference.
        this.activity = activity;
        super.onAttach(activity);
    }

    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "fabu" with an index extra of 4 triggers a reload; a missing index defaults to
            // 0 and is ignored.
            if (intent.getAction().equals("fabu")) {
                int flag = intent.getIntExtra("index", 0);
                if (flag != 4) {
                    return;
                }
                // The net effect is isFirstShou false and tag 1, so the next successful list
                // response replaces the data and makes handleMsg reset tag.
                isFirstShou = true;
                if (isFirstShou) {
                    isFirstShou = false;
                    tag = 1;


                    // setRefreshing also fires the pull-down listener, so a second page-1 request
                    // can go out along with the direct askNewData.
                    homeListView.setRefreshing();
                    askNewData(tag, 1);
                }
            }

        }
    }

    /**
     * Restarts at page 1 through the pull-down listener that setRefreshing invokes.
     */
    public void refresh() {
        tag = 1;
        homeListView.setRefreshing();
    }

    /**
     * Sends the token with code 220, whose response handleMsg passes to paserSeverJson.
     */
    private void checkVersion() {
        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("accessToken", token);
        getData("POST", 220,
                Constant.URL_UPDATE_APP, map2);
    }

}
