/*
 * Builds the "mine" profile tab: it inflates one cached layout, fills the name, avatar, star badge
 * and VIP label from the login JSON kept in shared preferences, then asks the server for follow,
 * fan and friend counts and redraws the same widgets from the reply in handleMsg. The VIP-only
 * rows (mLlTow, mLlYuanchuang, mLlHeji) are reset in onResume and recomputed by initDataView,
 * onResume and handleMsg; hideEmptyView collapses their container when both entries are hidden. A
 * single onClick dispatches taps by view id, puts most targets behind the stored login flag and
 * otherwise shows a login dialog. Chat-related taps first log in to the EMClient chat service and
 * route using the service list that getDATA fetches. Registrations come in lifecycle pairs
 * (EventBus in onStart/onStop, a "fabu" broadcast receiver in onResume/onPause), and a night-mode
 * toggle adds or removes a translucent overlay through the WindowManager.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.ApptuijianAty;
import com.cydevia.app.pho.ui.activity.AwardWinningPosterActivity;
import com.cydevia.app.pho.ui.activity.CaptionPoemAty;
import com.cydevia.app.pho.ui.activity.CaptionTuAty;
import com.cydevia.app.pho.ui.activity.ChangeInfoAty;
import com.cydevia.app.pho.ui.activity.CollectWorksAty;
import com.cydevia.app.pho.ui.activity.FansAty;
import com.cydevia.app.pho.ui.activity.FollowsAty;
import com.cydevia.app.pho.ui.activity.FragmentAty;
import com.cydevia.app.pho.ui.activity.FuwuXieyiActivity;
import com.cydevia.app.pho.ui.activity.IbindPhoneAty;
import com.cydevia.app.pho.ui.activity.InviteAty;
import com.cydevia.app.pho.ui.activity.LevelPoetDetalAty;
import com.cydevia.app.pho.ui.activity.Login_And_RegAty;
import com.cydevia.app.pho.ui.activity.MeituShuCaiActivity;
import com.cydevia.app.pho.ui.activity.MyWorksAty;
import com.cydevia.app.pho.ui.activity.MymoneyAty;
import com.cydevia.app.pho.ui.activity.PersonMyFriendAty;
import com.cydevia.app.pho.ui.activity.QianDaosmgActivity;
import com.cydevia.app.pho.ui.activity.SettingAty;
import com.cydevia.app.pho.ui.activity.SheQunBean;
import com.cydevia.app.pho.ui.activity.SheZhiGuanYuWMActivity;
import com.cydevia.app.pho.ui.activity.ShiGeSheTuanActivity;
import com.cydevia.app.pho.ui.activity.WnxsXieYiActivity;
import com.cydevia.app.pho.ui.activity.WoDeBangZhuActivity;
import com.cydevia.app.pho.ui.activity.WoDe_vip_photoActivity;
import com.cydevia.app.pho.ui.activity.WorksCenterAty;
import com.cydevia.app.pho.ui.activity.YaoQing_WoDe_Activity;
import com.cydevia.app.pho.ui.activity.chat.ChatListActivity;
import com.cydevia.app.pho.ui.activity.chat.ChatShouyeActivity;
import com.cydevia.app.pho.ui.activity.chat.KeFuBean;
import com.cydevia.app.pho.ui.beans.PanduanQianDaoBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.eoemob.ui.ChatActivity;
import com.cydevia.app.pho.ui.events.LoginOutEvent;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.poems.PoemsActivity;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.store.DingDanQrActivity;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.Logger;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.SystemTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.tools.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.zackratos.ultimatebar.UltimateBar;

/**
 * 个人“我的”模块新的实现类
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener, FragmentAty.OnBackListener {
    /**
     * Created and registered again on every onResume and unregistered in onPause, so each
     * registration is paired with exactly one unregister while the fragment is in the foreground.
     */
    private Receiver rec;
    /**
     * Filter with the single action "fabu"; Receiver.onReceive checks the same action string
     * before acting.
     */
    private IntentFilter bi;
    private View view;
    private RelativeLayout ll_layout;
    private PullToRefreshScrollView mPullToRefres;
    private ImageView levelImg, roundImgOne;
    private RoundImageView headPhoto;
    private TextView attention_tv, fans_tv, friend_tv, txtPerName, guan_img;
    private LinearLayout work_ll, caifu_ll, shejiao_rl;
    private RelativeLayout hlpe_rl;
    private LinearLayout mesageImg;
    private LinearLayout attention_ll, fans_ll, friend_ll, huiyuantuRl, rlHuiyuanKe;
    /**
     * Last parsed user record, taken either from the stored login JSON (onResume, initDataView) or
     * from the server reply in handleMsg case 221; several click handlers do nothing while it is
     * null.
     */
    private UserBean bean;
    private Resources resources;
    private PopupWindow popupWindow1;
    /**
     * Star level from the user record, 0 to 4, mapped to a badge image; a level 0 user registered
     * within the last 30 days is shown as level 4.
     */
    private Integer starlevel;
    private RelativeLayout tv_reat, xgimg, tv_rijian_ll;
    private TextView btn_dayAndnight, tv_yonghuxieyi;
    private int qiandaotianshucount;
    /**
     * Static, so the dialog reference and the pddialog flag are shared by every instance of this
     * fragment; both are used by showCXDengLu.
     */
    private static Dialog dialogdengl;
    private static int pddialog = 1;
    private Activity activity;
    /**
     * Id of the current user, read from the stored login JSON when logged in and set to a fixed id
     * in the logged-out paths; askData sends it as "id", and the chat routing compares service
     * entries against it.
     */
    private int userId;
    /**
     * Page number sent as pageNum by askNewData; reset to 1 on each logged-in onResume and by the
     * "fabu" broadcast.
     */
    private int tag = 1;
    /**
     * Lets the broadcast receiver start a refresh at most once per fragment instance; it is set to
     * false on the first matching broadcast and never set back.
     */
    private boolean isFirstShou = true;
    /**
     * Used by night() and day() to attach and detach the overlay view mView over the activity.
     */
    private WindowManager mWindowManager;
    private View mView;
    private ImageView iv_guan;
    private PanduanQianDaoBean panduanQianDaoBean;
    private String token;
    private Dialog loginDialog;
    /**
     * Tap counter for the day/night toggle: an even value means the next tap shows the overlay, an
     * odd value means it removes it, so taps alternate 0→night, 1→day, 2→night.
     */
    private int flage = 0;
    private SharedPreferences sp;
    /**
     * Customer-service entries from the most recent successful getDATA response; null until one
     * arrives, and the chat click handlers do nothing while it is null.
     */
    private List<KeFuBean.DataBeanX.DataBean> data;
    /**
     * mLlTow is the container of the two VIP entries mLlYuanchuang and mLlHeji; hideEmptyView sets
     * it GONE when both are INVISIBLE.
     */
    private LinearLayout mLlTow, mLlYuanchuang, mLlHeji, mLlSheQ2;

    /**
     * Collects the package name of every installed package into a list and checks whether the
     * given name is in it; if the package manager returns null, the list stays empty and the
     * result is false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        //获取所有以安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> pName = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断是否存在
    }

    /**
     * Registering in onStart and unregistering in onStop means LoginOutEvent is delivered only
     * while the fragment is started; greenrobot EventBus throws if the same subscriber registers
     * twice, so the two calls must stay paired.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which showNoLogin needs because it
     * changes views; events whose isLoginOut is false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginOutEvent event) {
        if (event.isLoginOut) {
            showNoLogin();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once here and used throughout for preferences, intents and receiver registration.
        activity = getActivity();
    }

    /**
     * 从新布局引入
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //状态栏使用深色图标
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        //用于夜间模式遮罩
        mWindowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // The root view is inflated only once and then reused across onCreateView calls, so
        // initView and initListener run once and every widget field stays bound to the same views.
        if (view == null) {
            view = inflater.inflate(R.layout.person_frg_new_version_layout, null);
            //初始化view
            initView();
            initListener();
        }
        // Refetches the customer-service list each time the view is created, so data is refreshed
        // whenever the tab is rebuilt.
        getDATA(this, "http://api.example:8090/serve/findServe");
        //友盟统计
        MobclickAgent.onEvent(getActivity(), "android_weinixieshi_wode_click");
        // A reused view can still be attached to the container from a previous onCreateView;
        // Android does not allow a view to have two parents, so it is detached before being
        // returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        //状态栏设为白色
        UltimateBar ultimateBar = new UltimateBar(getActivity());
        // Colors the status bar white; together with the light-status-bar flag set earlier this
        // gives dark icons on a white bar.
        ultimateBar.setColorBar(ContextCompat.getColor(getActivity(), R.color.white));

        return view;
    }

    /**
     * 查找社群
     */
    private void initData() {
        // Runs only for a logged-in user, whose id is read from the stored login JSON and sent as
        // "uid".
        if (SharedPrefrenceTools.getBolLogin(activity)) {
            int userId1 = JsonTools.otherUserInfor(activity, SharedPrefrenceTools.getLoginData(activity)).getUserId();
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", userId1 + "");

            // Asynchronous request; the result changes the community entry's visibility only after
            // the callback arrives.
            RetrofitHelper.getInstance().post(null,"group/mygroup.do", params, new ICallBack<SheQunBean>() {
                @Override
                public void OnSuccess(SheQunBean bean) {
                    SheQunBean.DataBean data = bean.getData();
                    // Only a status 200 reply changes the visibility: non-null data shows the
                    // community entry and null hides it; other statuses and OnFailure leave it
                    // unchanged.
                    if (bean.getStatus() == 200) {
                        if (data != null) {
                            Logger.d("显示社群 ----- ");
                            mLlSheQ2.setVisibility(View.VISIBLE);
                        } else {
                            mLlSheQ2.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                @Override
                public void OnFailure(String msg) {

                }
            });
        }
    }

    /**
     * 获取我关注、粉丝、好友的数量请求
     */
    private void askData() {
        // Builds the request for the follow, fan and friend counts of userId; the 221 code passed
        // to getData is the case handled in handleMsg.
        Map<String, Object> params = new HashMap<>();
        params.put("id", userId + "");
        // A logged-in user sends the stored token; otherwise the same fixed token that exit()
        // stores on logout is sent.
        if (SharedPrefrenceTools.getBolLogin(activity)) {
            params.put("accessToken", SharedPrefrenceTools.getToken(activity));
        } else {
            params.put("accessToken", "101010101010");
        }

        getData("POST", 221, Constant.URL_OTHER_ONE, params);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        //设置
        mesageImg.setOnClickListener(this);
        //头像
        roundImgOne.setOnClickListener(this);

        //我的作品
        work_ll.setOnClickListener(this);
        //我的财富
        caifu_ll.setOnClickListener(this);
        //社交悦
        shejiao_rl.setOnClickListener(this);
        //帮助
        hlpe_rl.setOnClickListener(this);
        shejiao_rl.setOnClickListener(this);
        hlpe_rl.setOnClickListener(this);
        levelImg.setOnClickListener(this);

        attention_ll.setOnClickListener(this);
        friend_ll.setOnClickListener(this);
        fans_ll.setOnClickListener(this);

        // Only pulling from the bottom triggers a refresh, and the three labels are blanked so the
        // loading layout shows no text.
        mPullToRefres.setMode(PullToRefreshBase.Mode.PULL_FROM_END);//上拉加载更多
        mPullToRefres.getLoadingLayoutProxy(true, true).setPullLabel("");
        mPullToRefres.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        mPullToRefres.getLoadingLayoutProxy(true, true).setReleaseLabel("");
        // The listener only acts when there is no network: it ends the refresh at once and shows a
        // toast. With a network the spinner stays until handleMsg calls onRefreshComplete on the
        // next message.
        mPullToRefres.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 没有网络
                if (!HttpTools.isHasNet(activity)) {
                    mPullToRefres.onRefreshComplete();
                    ToastTools.showToast(activity, resources.getString(R.string.app_request_nonet));
                }
            }
        });
    }

    /**
     * 获取用户个性动态的请求
     */
    private void askNewData() {
        // Chooses the token the same way askData does, but stores it in the token field.
        if (SharedPrefrenceTools.getBolLogin(getActivity())) {
            token = SharedPrefrenceTools.getToken(getActivity());
        } else {
            token = "101010101010";
        }
        Map<String, Object> params = new HashMap<>();
        // The page number comes from tag, which onResume and the broadcast reset to 1.
        params.put("pageNum", tag + "");
        params.put("accessToken", token);
        getData("POST", 231, Constant.URL_PERSONDYNAMICS, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every VIP and level widget is hidden first, so nothing from a previous user or session
        // stays visible if the branches below do not set it again.
        guan_img.setVisibility(View.GONE);
        levelImg.setVisibility(View.GONE);
        huiyuantuRl.setVisibility(View.INVISIBLE);
        rlHuiyuanKe.setVisibility(View.INVISIBLE);
        this.mLlYuanchuang.setVisibility(View.INVISIBLE);
        this.mLlHeji.setVisibility(View.INVISIBLE);
        // Pairs with the unregister in onPause; a new Receiver is made on each resume.
        rec = new Receiver();
        bi = new IntentFilter();
        bi.addAction("fabu");
        activity.registerReceiver(rec, bi);
        if (SharedPrefrenceTools.getBolLogin(activity)) {
            mLlSheQ2.setVisibility(View.VISIBLE);
            // The stored login JSON is parsed twice, once for the id and once for the full bean,
            // so both come from the same saved data.
            userId = JsonTools.otherUserInfor(activity, SharedPrefrenceTools.getLoginData(activity)).getUserId();
            bean = JsonTools.otherUserInfor(activity, SharedPrefrenceTools.getLoginData(activity));
            if (bean != null) {
                // Display name fallback: the name if present, else the masked contact phone, else
                // the masked registration phone. The mask keeps the first 3 and the characters
                // from index 7 on, so an 11-digit number 13812345678 becomes 138****5678.
                if (TextUtils.isEmpty(bean.getName())) {
                    if (TextUtils.isEmpty(bean.getPhone())) {
                        int length2 = bean.getRegisterPhoneNumber().length();
                        String name = (bean.getRegisterPhoneNumber().substring(0, 3) + "****" + (bean.getRegisterPhoneNumber().substring(7, length2)));
                        txtPerName.setText(name);
                    } else {
                        int length1 = bean.getPhone().length();
                        String name = (bean.getPhone().substring(0, 3) + "****" + (bean.getPhone().substring(7, length1)));
                        txtPerName.setText(name);
                    }
                } else {
                    txtPerName.setText(bean.getName());
                }
                // Own avatar paths are relative and get URL_BASE prepended, except when empty or
                // "/". Otherwise a third-party avatar URL is URL-decoded first, and with neither
                // the default head image is used.
                if (!TextUtils.isEmpty(bean.getHead()) && !bean.getHead().equals("/")) {
                    LoadImage.LoadPic(Constant.URL_BASE + bean.getHead(), roundImgOne, false);
                } else {
                    if (!TextUtils.isEmpty(bean.getThirdHead())) {
                        try {
                            LoadImage.LoadPic(URLDecoder.decode(bean.getThirdHead(), "UTF-8"), roundImgOne,false);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        roundImgOne.setImageResource(R.drawable.def_head);
                    }
                }
                // Date parsing and the VIP block share one try, so a missing or badly formatted
                // register date skips both the badge and the VIP label, leaving them as reset
                // above.
                try {
                    starlevel = bean.getStarlevel();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(System.currentTimeMillis());//获取当前时间
                    Date registerData = simpleDateFormat.parse(bean.getRegisterData().toString());//获取注册时间
                    // Whole days since registration by integer division of milliseconds by
                    // 86,400,000; for example 30 days and 20 hours gives 30, which still counts as
                    // within the first 30 days.
                    long result = (date.getTime() - registerData.getTime()) / (60 * 60 * 24 * 1000);
                    // New accounts with level 0 get the level 4 badge (tou_new_two) for their
                    // first 30 whole days; from day 31 a level 0 account shows no badge.
                    if (result <= 30 && starlevel == 0) {
                        starlevel = 4;
                    }
                    if (starlevel == 0) {
                        levelImg.setVisibility(View.GONE);
                    } else if (starlevel == 1) {
                        levelImg.setVisibility(View.VISIBLE);
                        levelImg.setImageResource(R.drawable.tou_star);
                    } else if (starlevel == 2) {
                        levelImg.setVisibility(View.VISIBLE);
                        levelImg.setImageResource(R.drawable.tou_moon);
                    } else if (starlevel == 3) {
                        levelImg.setVisibility(View.VISIBLE);
                        levelImg.setImageResource(R.drawable.tou_sun);
                    } else if (starlevel == 4) {
                        levelImg.setVisibility(View.VISIBLE);
                        levelImg.setImageResource(R.drawable.tou_new_two);
                    }
                    //新版用户级别判断
                    int viplevel = bean.getViplevel();
                    if (viplevel == 1) {
                        guan_img.setVisibility(View.VISIBLE);
                        guan_img.setText(R.string.primary_str);
                        huiyuantuRl.setVisibility(View.INVISIBLE);
                        rlHuiyuanKe.setVisibility(View.INVISIBLE);
                    } else if (viplevel == 2) {
                        guan_img.setVisibility(View.VISIBLE);
                        guan_img.setText(R.string.highgrade_str);
                        huiyuantuRl.setVisibility(View.INVISIBLE);
                        rlHuiyuanKe.setVisibility(View.INVISIBLE);
                    } else if (viplevel == 3) {
                        guan_img.setVisibility(View.VISIBLE);
                        guan_img.setText(R.string.vip_str);
                        huiyuantuRl.setVisibility(View.INVISIBLE);
                        rlHuiyuanKe.setVisibility(View.INVISIBLE);
                        // A VIP date value of 12 additionally shows both poem entries; mLlTow
                        // itself is shown for every level 3 user, whatever the date value.
                        if (bean.getVipDate() == 12){
                            mLlYuanchuang.setVisibility(View.VISIBLE);
                            mLlHeji.setVisibility(View.VISIBLE);
                        }
                        mLlTow.setVisibility(View.VISIBLE);
                    } else {
                        guan_img.setVisibility(View.GONE);
                        huiyuantuRl.setVisibility(View.INVISIBLE);
                        huiyuantuRl.setVisibility(View.INVISIBLE);
                        rlHuiyuanKe.setVisibility(View.INVISIBLE);
                        mLlTow.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //获得我的关注、粉丝、好友的请求
                askData();
                // Page number back to 1; push delivery is resumed for the logged-in user.
                tag = 1;
                JPushInterface.resumePush(getActivity());
            }
        } else {
            showNoLogin();
        }
    }

    /**
     * 未登录的页面样式
     */
    private void showNoLogin() {
        // Logged-out look: zero counts, the fixed user id, the default avatar and every VIP, level
        // and community widget hidden.
        attention_tv.setText("0");
        fans_tv.setText("0");
        friend_tv.setText("0");
        userId = 27129;
        roundImgOne.setImageResource(R.drawable.wode_touxiang);
        guan_img.setVisibility(View.GONE);
        levelImg.setVisibility(View.GONE);
        huiyuantuRl.setVisibility(View.INVISIBLE);
        rlHuiyuanKe.setVisibility(View.INVISIBLE);
        this.mLlYuanchuang.setVisibility(View.INVISIBLE);
        this.mLlHeji.setVisibility(View.INVISIBLE);
        this.mLlSheQ2.setVisibility(View.INVISIBLE);
        txtPerName.setText(R.string.click_login);
        mLlTow.setVisibility(View.GONE);
        // Both poem entries were just set INVISIBLE, so this call sets mLlTow to GONE.
        hideEmptyView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Binds every widget field and click handler once; initDataView at the end depends on all
        // of them being bound.
        resources = getActivity().getResources();
        RelativeLayout guanyuwomen_ll = (RelativeLayout) view.findViewById(R.id.guanyuwomen_ll);
        guanyuwomen_ll.setOnClickListener(this);
        headPhoto = (RoundImageView) view.findViewById(R.id.person_frg_new_roudimg);
        mesageImg = (LinearLayout) view.findViewById(R.id.person_frg_new_setting_img);
        RelativeLayout xingHuiYuan = (RelativeLayout) view.findViewById(R.id.xing_huiyuan_ll);
        ViewGroup.LayoutParams huiyuan_layoutParams = xingHuiYuan.getLayoutParams();

        // The member banner spans the screen minus 30dp, and its height keeps the 138:1035 ratio
        // of the design. If dpToPx scales linearly, a 1080px screen at density 3 gives width 990px
        // and height 990×138/1035 = 132px.
        float width = SystemTools.screenWidth(getActivity());
        float screenDiaplay = width - DingDanQrActivity.dpToPx(getActivity(), 30);
        float density = screenDiaplay / DingDanQrActivity.dpToPx(getActivity(), 1035);
        float height = DingDanQrActivity.dpToPx(getActivity(), 138);
        height = height * density;
        huiyuan_layoutParams.width = (int) screenDiaplay;
        huiyuan_layoutParams.height = (int) height;
        xingHuiYuan.setLayoutParams(huiyuan_layoutParams);
        xingHuiYuan.setOnClickListener(this);
        // Looked up with the same id as headPhoto, so both fields refer to the same view, one
        // typed as RoundImageView and one as ImageView.
        roundImgOne = (ImageView) view.findViewById(R.id.person_frg_new_roudimg);
        txtPerName = (TextView) view.findViewById(R.id.person_frg_new_name);

        levelImg = (ImageView) view.findViewById(R.id.person_frg_new_level_img);
        mPullToRefres = (PullToRefreshScrollView) view.findViewById(R.id.person_frg_new_ptrsl);

        attention_tv = (TextView) view.findViewById(R.id.person_frg_total_attention_tv);
        fans_tv = (TextView) view.findViewById(R.id.person_frg_total_fans_tv);
        friend_tv = (TextView) view.findViewById(R.id.person_frg_total_friend_tv);
        attention_ll = (LinearLayout) view.findViewById(R.id.person_frg_attention_ll);
        fans_ll = (LinearLayout) view.findViewById(R.id.person_frg_fans_ll);
        friend_ll = (LinearLayout) view.findViewById(R.id.person_frg_friend_ll);
        RelativeLayout mei_rl = (RelativeLayout) view.findViewById(R.id.meitu_rl);
        mei_rl.setOnClickListener(this);
        huiyuantuRl = (LinearLayout) view.findViewById(R.id.huiyuantu_rl);
        rlHuiyuanKe = (LinearLayout) view.findViewById(R.id.rl_huiyuan_ke);
        mLlSheQ2 = (LinearLayout)view.findViewById(R.id.shequn_rl_2);
        huiyuantuRl.setOnClickListener(this);
        rlHuiyuanKe.setOnClickListener(this);
        mLlSheQ2.setOnClickListener(this);
        work_ll = (LinearLayout) view.findViewById(R.id.person_frg_new_work_ll);
        caifu_ll = (LinearLayout) view.findViewById(R.id.person_frg_new_caifu_ll);
        LinearLayout xingQianDao = (LinearLayout) view.findViewById(R.id.xing_qiandao_ll);
        xingQianDao.setOnClickListener(this);
        shejiao_rl = (LinearLayout) view.findViewById(R.id.person_frg_new_shejiao_ll);
        hlpe_rl = (RelativeLayout) view.findViewById(R.id.person_frg_new_help_ll);
        tv_reat = (RelativeLayout) view.findViewById(R.id.tv_reat);
        tv_reat.setOnClickListener(this);
        ll_layout = (RelativeLayout) view.findViewById(R.id.ll_layout);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.haoyoudongtai_rl);
        relativeLayout.setOnClickListener(this);

        RelativeLayout relativeLayout1 = (RelativeLayout) view.findViewById(R.id.rl_huojianghaibao);
        relativeLayout1.setOnClickListener(this);

        tv_yonghuxieyi = (TextView) view.findViewById(R.id.tv_yonghuxieyi);
        tv_yonghuxieyi.setOnClickListener(this);

        TextView tv_yonghuxieyi1 = (TextView) view.findViewById(R.id.tv_yonghuxieyi1);
        tv_yonghuxieyi1.setOnClickListener(this);

        xgimg = (RelativeLayout) view.findViewById(R.id.xgimg);
        btn_dayAndnight = (TextView) view.findViewById(R.id.btn_dayAndnight);//昼夜模式切换
        xgimg.setOnClickListener(this);

        tv_rijian_ll = (RelativeLayout) view.findViewById(R.id.tv_rijian_ll);
        iv_guan = (ImageView) view.findViewById(R.id.iv_guan);
        // Toggles night mode using flage's parity and swaps the button text and icon; flage is not
        // saved, so a new fragment instance starts in day mode.
        tv_rijian_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flage % 2 == 0) {
                    night();
                    btn_dayAndnight.setText(R.string.day_mode);
                    iv_guan.setBackgroundResource(R.drawable.ic_me_sun);
                    flage++;
                } else {
                    day();
                    btn_dayAndnight.setText(R.string.night_mode);
                    iv_guan.setBackgroundResource(R.drawable.ic_me_four);
                    flage++;
                }

            }
        });

        guan_img = (TextView) view.findViewById(R.id.person_frg_new_vip_img);

        mLlTow = (LinearLayout) view.findViewById(R.id.ll_option_two);
        mLlYuanchuang = (LinearLayout) view.findViewById(R.id.ll_yuanchuangshiji);
        // Both poem entries open PoemsActivity and differ only by the new_type extra, 0 for this
        // one and 1 for mLlHeji.
        mLlYuanchuang.setOnClickListener(view1 -> {
            Intent intent = new Intent(activity, PoemsActivity.class);
            intent.putExtra("new_type", 0);
            startActivity(intent);

        });
        mLlHeji = (LinearLayout) view.findViewById(R.id.ll_shizuoheji);
        mLlHeji.setOnClickListener(view12 -> {
            Intent intent = new Intent(activity, PoemsActivity.class);
            intent.putExtra("new_type", 1);
            startActivity(intent);
        });

        initDataView();
    }

    /**
     * Collapses the VIP container only when both of its entries are INVISIBLE; if either is
     * visible, the container is shown.
     */
    private void hideEmptyView() {
        if (mLlHeji.getVisibility() == View.INVISIBLE && mLlYuanchuang.getVisibility() == View.INVISIBLE ) {
            mLlTow.setVisibility(View.GONE);
        } else {
            mLlTow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 白天
     */
    private void day() {
        // Removes the overlay only if night() has created it; mView is kept for reuse by the next
        // night() call.
        if (mView != null) {
            mWindowManager.removeView(mView);
        }
    }

    /**
     * 夜晚
     */
    private void night() {
        // Full-screen translucent layer that is neither focusable nor touchable, so taps pass
        // through to the content below while it darkens the screen.
        WindowManager.LayoutParams pl = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        pl.gravity = Gravity.BOTTOM;
        pl.y = 10;
        // The overlay view is created once with a translucent black ARGB background and reused on
        // later toggles.
        if (mView == null) {
            mView = new TextView(getContext());
            //改变颜色
            mView.setBackgroundColor(0x80000000);
        }
        // Adds the overlay on each night() call; the alternating flage count makes sure day()
        // removes it before it is added again.
        mWindowManager.addView(mView, pl);

    }

    /**
     * Initial fill of the header from the stored login JSON, called once from initView; it uses
     * the same name, avatar, badge and VIP rules as onResume.
     */
    private void initDataView() {
        if (SharedPrefrenceTools.getBolLogin(activity)) {
            userId = JsonTools.otherUserInfor(activity, SharedPrefrenceTools.getLoginData(activity)).getUserId();
            bean = JsonTools.otherUserInfor(activity, SharedPrefrenceTools.getLoginData(activity));
            if (bean != null) {
                // 用户名
                if (TextUtils.isEmpty(bean.getName())) {
                    if (TextUtils.isEmpty(bean.getPhone())) {
                        int length2 = bean.getRegisterPhoneNumber().length();
                        String name = (bean.getRegisterPhoneNumber().substring(0, 3) + "****" + (bean.getRegisterPhoneNumber().substring(7, length2)));
                        txtPerName.setText(name);
                    } else {
                        int length1 = bean.getPhone().length();
                        String name = (bean.getPhone().substring(0, 3) + "****" + (bean.getPhone().substring(7, length1)));
                        txtPerName.setText(name);
                    }
                } else {
                    txtPerName.setText(bean.getName());
                }
                if (bean.getSex() == null) {

                } else {
                    if (bean.getSex().equals("1")) {
                        //男
                    } else if (bean.getSex().equals("2")) {
                        //女
                    }
                }
                if (!TextUtils.isEmpty(bean.getHead()) && !bean.getHead().equals("/")) {
                    LoadImage.LoadPic(Constant.URL_BASE + bean.getHead(), roundImgOne, false);
                } else {
                    if (!TextUtils.isEmpty(bean.getThirdHead())) {
                        try {
                            LoadImage.LoadPic(URLDecoder.decode(bean.getThirdHead(), "UTF-8"), roundImgOne, false);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        roundImgOne.setImageResource(R.drawable.def_head);
                    }
                }
                try {
                    starlevel = bean.getStarlevel();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(System.currentTimeMillis());//获取当前时间
                    Date registerData = simpleDateFormat.parse(bean.getRegisterData().toString());//获取注册时间
                    long result = (date.getTime() - registerData.getTime()) / (60 * 60 * 24 * 1000);
                    if (result <= 30 && starlevel == 0) {
                        starlevel = 4;
                    }
                    if (starlevel == 0) {
                        levelImg.setVisibility(View.GONE);
                    } else if (starlevel == 1) {
                        levelImg.setVisibility(View.VISIBLE);
                        levelImg.setImageResource(R.drawable.tou_star);
                    } else if (starlevel == 2) {
                        // Levels 2 and 3 also switch the head view's display style, 1 for level 2
                        // and 0 for level 3; the other levels leave it unchanged.
                        headPhoto.setImageShowStyle(1);
                        levelImg.setVisibility(View.VISIBLE);
                        levelImg.setImageResource(R.drawable.tou_moon);
                    } else if (starlevel == 3) {
                        headPhoto.setImageShowStyle(0);
                        levelImg.setVisibility(View.VISIBLE);
                        levelImg.setImageResource(R.drawable.tou_sun);
                    } else if (starlevel == 4) {
                        levelImg.setVisibility(View.VISIBLE);
                        levelImg.setImageResource(R.drawable.tou_new_two);
                    }
                    //新版用户级别判断
                    int viplevel = bean.getViplevel();
                    if (viplevel == 1) {
                        guan_img.setVisibility(View.VISIBLE);
                        guan_img.setText(R.string.primary_str);
                        huiyuantuRl.setVisibility(View.INVISIBLE);
                        rlHuiyuanKe.setVisibility(View.INVISIBLE);
                    } else if (viplevel == 2) {
                        guan_img.setVisibility(View.VISIBLE);
                        guan_img.setText(R.string.highgrade_str);
                        huiyuantuRl.setVisibility(View.INVISIBLE);
                        rlHuiyuanKe.setVisibility(View.INVISIBLE);
                    } else if (viplevel == 3) {
                        guan_img.setVisibility(View.VISIBLE);
                        guan_img.setText(R.string.vip_str);
                        huiyuantuRl.setVisibility(View.INVISIBLE);
                        rlHuiyuanKe.setVisibility(View.INVISIBLE);
                        if (bean.getVipDate() == 12){
                            mLlHeji.setVisibility(View.VISIBLE);
                            mLlYuanchuang.setVisibility(View.VISIBLE);
                        }
                    } else {
                        guan_img.setVisibility(View.GONE);
                        huiyuantuRl.setVisibility(View.INVISIBLE);
                        rlHuiyuanKe.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Logged-out defaults: the fixed user id, the default head image, the hidden VIP and
            // level widgets and the "click to log in" label.
            userId = 27129;
            roundImgOne.setImageResource(R.drawable.def_head);
            guan_img.setVisibility(View.GONE);
            huiyuantuRl.setVisibility(View.INVISIBLE);
            rlHuiyuanKe.setVisibility(View.INVISIBLE);
            this.mLlSheQ2.setVisibility(View.INVISIBLE);
            levelImg.setVisibility(View.GONE);
            txtPerName.setText(R.string.click_login);
        }
    }

    //请求用户注册完分享成功界面所需要的请求数据
    private void initMeiGui() {
        // Shows a centered popup with claim and close buttons over ll_layout and dims the activity
        // window; both buttons dismiss it and restore full opacity.
        View popupWindow_view = LayoutInflater.from(getActivity()).inflate(R.layout.zhuce_meigui_layout, null);
        popupWindow1 = new PopupWindow(getActivity());
        //设置各个参数
        popupWindow1.setContentView(popupWindow_view);
        popupWindow1.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置动画
        popupWindow1.setAnimationStyle(R.style.mypopupstyle);
        Button button_guanbi = (Button) popupWindow_view.findViewById(R.id.button_guanbi);
        Button button_lingqu = (Button) popupWindow_view.findViewById(R.id.button_lingqu);
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setFocusable(false);
        popupWindow1.showAtLocation(ll_layout, Gravity.CENTER, 0, 0);
        // Dims the host window to half opacity while the popup is showing; each dismiss path calls
        // bgAlpha(1f) to undo it.
        bgAlpha(0.5f);

        popupWindow1.setOutsideTouchable(false);
        ColorDrawable color = new ColorDrawable(Color.BLUE);
        popupWindow1.setBackgroundDrawable(color);
        //奖励  领取按钮监听事件
        button_lingqu.setOnClickListener(new View.OnClickListener() {
            //触发点击事件
            public void onClick(View v) {
                // The claim button opens the phone-binding screen before closing the popup.
                startActivity(new Intent(getContext(), IbindPhoneAty.class));
                popupWindow1.dismiss();
                bgAlpha(1f);
            }
        });

        button_guanbi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow1.dismiss();
                bgAlpha(1f);
            }
        });
    }

    /**
     * Sets the activity window's alpha, 0.5 to dim and 1 to restore; it acts on the whole host
     * window, not just this fragment.
     */
    private void bgAlpha(float i) {
        //此处可以根据自己的需求设置透明度
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = i;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 联网拿到聊天客服数据的地方
     */
    private void getDATA(PersonalFragment ps, String s) {
        // Asynchronous POST; data is replaced only when the reply's status key is "200", so a
        // failure or another status keeps the previous list (or null).
        RetrofitHelper.getInstance().postReturnString(s, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                String status = GsonUtil.getJsonFromKey(s, "status");
                if (status.equals("200")) {
                    KeFuBean keFuBean = GsonUtil.getBeanFromJson(s, KeFuBean.class);
                    data = keFuBean.getData().getData();
                }
            }

            @Override
            public void OnFailure(String s) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        if (rec != null) {
            getActivity().unregisterReceiver(rec);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // Any message ends a running pull-to-refresh first, so the spinner stops even for replies
        // with empty JSON.
        mPullToRefres.onRefreshComplete();
        Bundle bundle = msg.getData();
        String json = bundle.getString("json");
        // An empty reply ends handling here, including the 3000 toast below.
        if (TextUtils.isEmpty(json))
            return;

        switch (msg.what) {
            //获取我的关注、粉丝、好友
            case 221:
                // Reply to askData. Status 200 replaces bean with the server record and redraws
                // counts, badge, VIP label and avatar; status 1503 clears the stored login flag.
                int status = JsonTools.intStatus(activity, json);
                //请求成功
                if (status == 200) {
                    // The counts come from the server record; attention_tv shows the follow count,
                    // while the attention count is only logged.
                    bean = JsonTools.otherUserInfor(activity, json);
                    attention_tv.setText(bean.getFollowCount().toString());
                    Log.i("PersonalFragment", "getAttentionCount--" + bean.getAttentionCount());
                    fans_tv.setText(bean.getFansCount() + "");
                    Log.i("PersonalFragment", "getFansCount--" + bean.getFansCount());
                    friend_tv.setText(bean.getFrendCount() + "");
                    Log.i("PersonalFragment", "getFrendCount--" + bean.getFrendCount());
                    // Resets the level and VIP widgets before recomputing, so a downgrade since
                    // the last reply hides what was shown before.
                    levelImg.setVisibility(View.GONE);
                    guan_img.setVisibility(View.GONE);
                    huiyuantuRl.setVisibility(View.INVISIBLE);
                    rlHuiyuanKe.setVisibility(View.INVISIBLE);
                    mLlHeji.setVisibility(View.INVISIBLE);
                    mLlYuanchuang.setVisibility(View.INVISIBLE);
                    try {
                        starlevel = bean.getStarlevel();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(System.currentTimeMillis());//获取当前时间
                        Date registerData = simpleDateFormat.parse(bean.getRegisterData().toString());//获取注册时间
                        long result = (date.getTime() - registerData.getTime()) / (60 * 60 * 24 * 1000);
                        if (result <= 30 && starlevel == 0) {
                            starlevel = 4;
                        }
                        if (starlevel == 0) {
                            levelImg.setVisibility(View.GONE);
                        } else if (starlevel == 1) {
                            levelImg.setVisibility(View.VISIBLE);
                            levelImg.setImageResource(R.drawable.tou_star);
                        } else if (starlevel == 2) {
                            levelImg.setVisibility(View.VISIBLE);
                            levelImg.setImageResource(R.drawable.tou_moon);
                        } else if (starlevel == 3) {
                            levelImg.setVisibility(View.VISIBLE);
                            levelImg.setImageResource(R.drawable.tou_sun);
                        } else if (starlevel == 4) {
                            levelImg.setVisibility(View.VISIBLE);
                            levelImg.setImageResource(R.drawable.tou_new_two);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //新版用户级别判断
                    mLlTow.setVisibility(View.VISIBLE);
                    int viplevel = bean.getViplevel();
                    if (viplevel == 1) {
                        guan_img.setVisibility(View.VISIBLE);
                        guan_img.setText(R.string.primary_str);
                        huiyuantuRl.setVisibility(View.INVISIBLE);
                        rlHuiyuanKe.setVisibility(View.INVISIBLE);
                    } else if (viplevel == 2) {
                        guan_img.setVisibility(View.VISIBLE);
                        guan_img.setText(R.string.highgrade_str);
                        huiyuantuRl.setVisibility(View.INVISIBLE);
                        rlHuiyuanKe.setVisibility(View.INVISIBLE);
                    } else if (viplevel == 3) {
                        guan_img.setVisibility(View.VISIBLE);
                        guan_img.setText(R.string.vip_str);
                        huiyuantuRl.setVisibility(View.INVISIBLE);
                        rlHuiyuanKe.setVisibility(View.INVISIBLE);
                        if (bean.getVipDate() == 12){
                            mLlYuanchuang.setVisibility(View.VISIBLE);
                            mLlHeji.setVisibility(View.VISIBLE);
                        }
                    } else {
                        guan_img.setVisibility(View.GONE);
                        huiyuantuRl.setVisibility(View.INVISIBLE);
                        rlHuiyuanKe.setVisibility(View.INVISIBLE);
                        this.mLlHeji.setVisibility(View.INVISIBLE);
                        this.mLlYuanchuang.setVisibility(View.INVISIBLE);
                        mLlTow.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(bean.getHead()) && !bean.getHead().equals("/")) {
                        LoadImage.LoadPic(Constant.URL_BASE + bean.getHead(), roundImgOne, true);
                    } else {
                        if (!TextUtils.isEmpty(bean.getThirdHead())) {
                            try {
                                LoadImage.LoadPic(URLDecoder.decode(bean.getThirdHead(), "UTF-8"), roundImgOne,true);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            roundImgOne.setImageResource(R.drawable.def_head);
                        }
                    }
                    if (TextUtils.isEmpty(bean.getName())) {
                        if (TextUtils.isEmpty(bean.getPhone())) {
                            int length2 = bean.getRegisterPhoneNumber().length();
                            String name = (bean.getRegisterPhoneNumber().substring(0, 3) + "****" + (bean.getRegisterPhoneNumber().substring(7, length2)));
                            txtPerName.setText(name);
                        } else {
                            int length1 = bean.getPhone().length();
                            String name = (bean.getPhone().substring(0, 3) + "****" + (bean.getPhone().substring(7, length1)));
                            txtPerName.setText(name);
                        }
                    } else {
                        txtPerName.setText(bean.getName());
                    }

                    //保存用户信息
                    SharedPrefrenceTools.saveLoginData(activity, json);

                } else if (status == 1503) {
                    SharedPrefrenceTools.saveBolLogin(activity, false);
                }
                // Recomputes the VIP container from the two entries after any 221 reply.
                hideEmptyView();
                break;

            default:
                break;
        }
        // Separate switch: a 3000 message shows its JSON text as a toast.
        switch (msg.what) {
            case 3000:
                ToastTools.showToast(activity, json);
                break;
        }
    }

    /**
     * Builds a non-cancelable re-login dialog whose confirm button opens the login screen and
     * whose exit button only closes it.
     */
    private void showCXDengLu(Context context) {
        pddialog = 1;
        if (pddialog == 1) {
            View viewdl = LayoutInflater.from(context).inflate(R.layout.chongxingdengl, null);
            dialogdengl = new Dialog(context, R.style.dialog);
            dialogdengl.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
            dialogdengl.setContentView(viewdl);// 设置布局
            dialogdengl.setCancelable(false);
            Button btnSure = (Button) viewdl.findViewById(R.id.btnSureCollect);
            Button btnExit = (Button) viewdl.findViewById(R.id.btnExitCollect);
            btnSure.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    pddialog = 2;
                    Intent intent = new Intent(context, Login_And_RegAty.class);
                    context.startActivity(intent);
                    dialogdengl.dismiss();
                }
            });

            btnExit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pddialog = 1;
                    dialogdengl.dismiss();
                }
            });
            // The context is cast to Activity, so callers must pass an Activity; showing a dialog
            // over a finishing activity can fail with a window token error, so it is skipped then.
            if (!((Activity) context).isFinishing()) {
                dialogdengl.show();
                pddialog = 2;
            }

        }

    }

    /**
     * Forced logout after another device signs in: it shows a toast, then logs out of the chat
     * client on a background thread and, on success, clears the local session.
     */
    private void exit() {
        Logger.d("exit() --- ");
        ToastUtil.showShortToast(activity, "你的帐号在另一台手机登录了为你写诗，已被迫下线。");
        //退出登录
        new Thread() {

            @Override
            public void run() {
                EMClient.getInstance().logout(false, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        try {
                            Map<String, Object> params = new HashMap<>();
                            // The token is read before the reset below overwrites it, so the
                            // server request still carries the user's real token.
                            params.put("accessToken", SharedPrefrenceTools.getToken(activity));
                            //得到服务器返回结果
                            getData("POST", 2001, Constant.URL_EMPTY, params);
                            SharedPrefrenceTools.saveNotiOne(activity, "");
                            SharedPrefrenceTools.saveNotiTwo(activity, "");
                            SharedPrefrenceTools.saveNotiThree(activity, "");
                            SharedPrefrenceTools.saveNotiFouth(activity, "");
                            SharedPrefrenceTools.saveNotiFive(activity, "");
                            SharedPrefrenceTools.saveNotiEigh(activity, "");
                            SharedPrefrenceTools.saveHaoyou(activity, "");
                            SharedPrefrenceTools.saveNotiSix(activity, "");
                            SharedPrefrenceTools.saveStringSP(activity, "phone", "");
                            //收到签到的日期置空
                            SharedPrefrenceTools.clearStringSP(activity, "signDate");
                            //恢复默认的token代表未登录
                            SharedPrefrenceTools.saveLoginToken(activity, "101010101010");
                            //记录未登录时候的状态代表已经退出登录
                            SharedPrefrenceTools.saveBolLogin(activity, false);
                            // commit writes the "prompt" flag synchronously, which is acceptable
                            // here because this runs off the UI thread.
                            SharedPreferences sharedPreferences = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("prompt", false);
                            editor.commit();
                        } catch (Exception e) {
                            Logger.d("exit() e", e);
                        }
                    }


                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }

        }.start();

    }

    @Override
    public void onClick(View v) {
        // Dispatches taps by view id; most targets require the stored login flag and otherwise
        // show the login dialog.
        switch (v.getId()) {
            // Opens profile editing with the current avatar, third-party avatar and sex; the sex
            // is appended to "" so a null value is sent as the text "null".
            case R.id.xgimg:
                if (SharedPrefrenceTools.getBolLogin(activity)) {
                    if (bean != null) {
                        Intent i = new Intent(activity, ChangeInfoAty.class);
                        i.putExtra("imgUrl", bean.getHead());
                        i.putExtra("thirdhead", bean.getThirdHead());
                        i.putExtra("sex", bean.getSex() + "");
                        startActivity(i);
                    }
                } else {
                    ShowDialogTools.showDengLu(activity);
                }
                break;
            // 新头像点击
            case R.id.person_frg_new_roudimg:
                // 登录点击
                if (SharedPrefrenceTools.getBolLogin(activity)) {
                    if (bean != null) {
                        Intent i = new Intent(activity, ChangeInfoAty.class);
                        i.putExtra("imgUrl", bean.getHead());
                        i.putExtra("thirdhead", bean.getThirdHead());
                        i.putExtra("sex", bean.getSex() + "");
                        startActivity(i);
                    }
                } else {
                    //友盟统计
                    MobclickAgent.onEvent(getContext(), "android_weinixieshi_wodedenglu_click");
                    // 没有登录，提示用户登录
                    ShowDialogTools.showDengLu(activity);
                }
                break;
            // 设置点击
            case R.id.person_frg_new_setting_img:
                if (SharedPrefrenceTools.getBolLogin(activity)) {
                    if (bean != null) {
                        startActivity(new Intent(activity, SettingAty.class));
                    }
                } else {
                    ShowDialogTools.showDengLu(activity);
                }
                break;
            // Opens a chat with the customer-service entry at index 2. getDATA is asynchronous, so
            // this tap uses the list from an earlier response, and nothing opens while it is still
            // null.
            case R.id.rl_huiyuan_ke:
                getDATA(this, "http://api.example:8090/serve/findServe");
                if (SharedPrefrenceTools.getBolLogin(getActivity())) {
                    userId = JsonTools.otherUserInfor(activity, SharedPrefrenceTools.getLoginData(activity)).getUserId();
                    if (data == null) {

                    } else {
                        // Only index 2 acts, and the loop covers it once; with 5 entries i runs 2
                        // to 4 but opens one chat, and with 2 or fewer entries nothing opens.
                        for (int i = 2; i < data.size(); i++) {
                            if (i == 2) {//客服
                                String name = data.get(2).getName();
                                String icon = data.get(2).getHead();
                                int openId = data.get(2).getUid();
                                int integer = data.get(2).getType();
                                Intent chat = new Intent(activity, ChatActivity.class);
                                chat.putExtra("otherusernick", name);
                                chat.putExtra("otheravater", icon);
                                chat.putExtra("userId", openId + "");
                                // The entry's type is stored under the key "type_0", where the
                                // chat screen can read it.
                                SharedPrefrenceTools.saveStringSP(activity, "type_" + 0, String.valueOf(integer));
                                startActivity(chat);
                            }
                        }
                    }
                } else {
                    ShowDialogTools.showDengLu(activity);
                }
                break;
            case R.id.huiyuantu_rl:
                // Opens the VIP photo screen with origin "Q"; this entry needs no login.
                Intent intent = new Intent(activity, WoDe_vip_photoActivity.class).putExtra("origin", "Q");
                startActivity(intent);
                break;
            case R.id.shequn_rl_2:
                if (SharedPrefrenceTools.getBolLogin(activity)) {
                    // A final local copy of the id is needed because the anonymous EMCallBack and
                    // Runnable below capture it.
                    final Integer userId = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getUserId();
                    // A chat session kept from before opens the community screen at once;
                    // otherwise the chat client logs in first, behind a loading dialog.
                    if (EMClient.getInstance().isLoggedInBefore()) {
                        startActivity(new Intent(getActivity(), ShiGeSheTuanActivity.class));
                    } else {
                        loginDialog = DialogFactoryTools.createLoadingDialog(getActivity(), getString(R.string.wait_amount));
                        loginDialog.show();
                        EMClient.getInstance().login(String.valueOf(userId), "123456", new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                loginDialog.dismiss();
                                // Groups and conversations are loaded into the chat client before
                                // the community screen opens, so it starts with local data.
                                EMClient.getInstance().groupManager().loadAllGroups();
                                EMClient.getInstance().chatManager().loadAllConversations();

                                Intent intent = new Intent(getActivity(), ShiGeSheTuanActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onError(int i, String s) {
                                loginDialog.dismiss();
                                // On error 204 the account is created on a background thread,
                                // because createAccount blocks and throws HyphenateException. No
                                // login follows, so the user must tap again.
                                if (i == 204) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // 服务器端没有该用户时自动注册新用户
                                                EMClient.getInstance().createAccount(String.valueOf(userId), "123456");
                                            } catch (HyphenateException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();
                                }
                            }

                            @Override
                            public void onProgress(int i, String s) {
                            }
                        });
                    }
                } else {
                    ShowDialogTools.showDengLu(activity);
                }
                break;
            case R.id.meitu_rl:
                startActivity(new Intent(activity, MeituShuCaiActivity.class));
                break;
            // 我的关注
            case R.id.person_frg_attention_ll:
                if (SharedPrefrenceTools.getBolLogin(activity)) {
                    Intent intent1 = new Intent(activity, FollowsAty.class);
                    // tags = 1 tells FollowsAty to show the user's follows.
                    intent1.putExtra("tags", 1);// 发送参数用于接收后判断是关注还是粉丝等
                    startActivity(intent1);
                } else {
                    ShowDialogTools.showDengLu(activity);
                }

                break;
            // 我的粉丝
            case R.id.person_frg_fans_ll:
                if (SharedPrefrenceTools.getBolLogin(activity)) {
                    startActivity(new Intent(activity, FansAty.class));
                } else {
                    ShowDialogTools.showDengLu(activity);
                }

                break;
            // 我的好友
            case R.id.person_frg_friend_ll:
                if (SharedPrefrenceTools.getBolLogin(activity)) {
                    startActivity(new Intent(getActivity(), PersonMyFriendAty.class));
                } else {
                    ShowDialogTools.showDengLu(activity);
                }

                break;
            // 我的作品
            case R.id.person_frg_new_work_ll:
                if (SharedPrefrenceTools.getBolLogin(activity)) {
                    if (bean != null) {
                        Intent intent1 = new Intent(activity, WorksCenterAty.class);
                        // Each count extra falls back to 0 when the record's value is null, so the
                        // receiving screen always gets a number.
                        intent1.putExtra("heNum", bean.getAlbumCount() != null ? bean.getAlbumCount() : 0);
                        intent1.putExtra("shouNum", bean.getAttentionCount() != null ? bean.getAttentionCount() : 0);
                        intent1.putExtra("tuNum", bean.getCollectionCount() != null ? bean.getCollectionCount() : 0);
                        intent1.putExtra("shiNum", bean.getCaptionCount() != null ? bean.getCaptionCount() : 0);
                        intent1.putExtra("tv_read_work", bean.getReadCount() != null ? bean.getReadCount() : 0);
                        intent1.putExtra("shouchang", bean.getBeautyCount() != null ? bean.getBeautyCount() : 0);
                        startActivity(intent1);
                    }
                } else {
                    ShowDialogTools.showDengLu(activity);
                }
                break;
            // 我的财富
            case R.id.person_frg_new_caifu_ll:
                if (SharedPrefrenceTools.getBolLogin(activity)) {
                    if (bean != null) {
                        //友盟统计
                        MobclickAgent.onEvent(getContext(), "android_weinixieshi_caifuzhongxing_click");
                        Intent intent11 = new Intent(activity, MymoneyAty.class);
                        // Passes the share code and userId to the wealth screen.
                        intent11.putExtra("yaoqingma", bean.getShareCode());
                        intent11.putExtra("userId", userId);
                        startActivity(intent11);
                    }
                } else {
                    ShowDialogTools.showDengLu(activity);
                }
                break;
            // 应用推荐
            case R.id.person_frg_new_tuijian_ll:
                startActivity(new Intent(getActivity(), ApptuijianAty.class));
                break;
            // Sends the whole user record as a Serializable inside a nested Bundle under the key
            // "user".
            case R.id.person_frg_new_level_img:
                if (bean != null) {
                    Intent i = new Intent(getActivity(), LevelPoetDetalAty.class);
                    Bundle b = new Bundle();
                    b.putSerializable("user", bean);
                    i.putExtra("user", b);
                    startActivity(i);
                }
                break;
            // 帮助
            case R.id.person_frg_new_help_ll:
                startActivity(new Intent(activity, WoDeBangZhuActivity.class));
                break;
            // 社交悦
            case R.id.person_frg_new_shejiao_ll:
                if (SharedPrefrenceTools.getBolLogin(activity)) {
                    startActivity(new Intent(getContext(), YaoQing_WoDe_Activity.class));

                } else {
                    ShowDialogTools.showDengLu(activity);
                }

                break;
            case R.id.relSendPoem:
                if (SharedPrefrenceTools.getBolLogin(activity)) {
                    startActivity(new Intent(activity, CaptionPoemAty.class));
                } else {
                    ShowDialogTools.showDengLu(activity);
                }
                break;
            case R.id.relCom:
                if (SharedPrefrenceTools.getBolLogin(activity)) {
                    startActivity(new Intent(activity, CaptionTuAty.class));
                } else {
                    ShowDialogTools.showDengLu(activity);
                }
                break;
            case R.id.relWorks:
                if (SharedPrefrenceTools.getBolLogin(activity)) {
                    startActivity(new Intent(activity, MyWorksAty.class));
                } else {
                    ShowDialogTools.showDengLu(activity);
                }
                break;
            case R.id.relCollect:
                if (SharedPrefrenceTools.getBolLogin(activity)) {
                    startActivity(new Intent(activity, CollectWorksAty.class));
                } else {
                    ShowDialogTools.showDengLu(activity);
                }
                break;
            case R.id.relinvite:
                if (SharedPrefrenceTools.getBolLogin(activity)) {
                    if (bean != null) {
                        Intent intent11 = new Intent(getActivity(), InviteAty.class);
                        intent11.putExtra("yaoqingma", bean.getShareCode());
                        startActivity(intent11);
                    }
                } else {
                    ShowDialogTools.showDengLu(activity);
                }
                break;
            case R.id.guanyuwomen_ll:
                startActivity(new Intent(activity, SheZhiGuanYuWMActivity.class));
                break;
            case R.id.haoyoudongtai_rl:
                if (SharedPrefrenceTools.getBolLogin(activity)) {
                    // Writes two marker values to the "DengJI" preferences before routing, and
                    // commit saves them synchronously.
                    sp = getActivity().getSharedPreferences("DengJI",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor drawkeyword = sp.edit();//获取编辑器
                    drawkeyword.putString("Dengjibj", "2");
                    drawkeyword.putString("pkbiaoji", "2");
                    drawkeyword.commit();
                    // Starts a fresh service-list fetch, but the routing below runs at once on the
                    // list from an earlier response.
                    getDATA(this, "http://api.example:8090/serve/findServe");

                    // When the user's id is one of the service entries the chat list opens,
                    // otherwise the chat home screen; with no list yet, nothing opens.
                    if (EMClient.getInstance().isLoggedInBefore()) {
                        //已经登录了直接跳转到会话界面
                        //判断是否包含当前用户
                        if (data == null) {

                        } else {
                            for (int i = 0; i < data.size(); i++) {
                                // The first match opens the chat list and returns, so the chat
                                // home screen opens only when no entry's uid equals userId.
                                if (data.get(i).getUid() == this.userId) {
                                    Intent intent2 = new Intent(getContext(), ChatListActivity.class);
                                    startActivity(intent2);
                                    return;
                                }
                            }
                            //没有等于当前用户的id，跳转信息详情
                            Intent intent3 = new Intent(getContext(), ChatShouyeActivity.class);
                            startActivity(intent3);
                        }
                    } else {
                        loginDialog = DialogFactoryTools.createLoadingDialog(getActivity(), getString(R.string.wait_amount));
                        loginDialog.show();
                        // Logs in with the user id as the chat username, then routes with the same
                        // rule as the logged-in branch.
                        EMClient.getInstance().login(String.valueOf(userId), "123456", new EMCallBack() {
                            @Override
                            public void onSuccess() {

                                loginDialog.dismiss();
                                EMClient.getInstance().groupManager().loadAllGroups();
                                EMClient.getInstance().chatManager().loadAllConversations();
                                if (data == null) {

                                } else {
                                    for (int i = 0; i < data.size(); i++) {
                                        // Qualified with PersonalFragment.this because the code
                                        // runs inside the anonymous EMCallBack.
                                        if (data.get(i).getUid() == PersonalFragment.this.userId) {
                                            Intent intent = new Intent(getContext(), ChatListActivity.class);
                                            startActivity(intent);
                                            return;
                                        }
                                    }
                                    //跳转信息详情
                                    Intent intent2 = new Intent(getContext(), ChatShouyeActivity.class);
                                    startActivity(intent2);
                                }
                            }


                            @Override
                            public void onError(int i, String s) {
                                loginDialog.dismiss();
                                // Same handling as the community entry: error 204 creates the chat
                                // account in the background, and the user taps again to log in.
                                if (i == 204) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // 服务器端没有该用户时自动注册新用户
                                                EMClient.getInstance().createAccount(String.valueOf(userId), "123456");
                                            } catch (HyphenateException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();
                                }
                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });


                    }
                } else {
                    ShowDialogTools.showDengLu(activity);
                }
                break;
            case R.id.rl_huojianghaibao:
                startActivity(new Intent(getActivity(), AwardWinningPosterActivity.class));
                break;
            case R.id.tv_yonghuxieyi://微你新诗用户注册协议
                Intent intent2 = new Intent(getContext(), WnxsXieYiActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_yonghuxieyi1://服务协议
                Intent intent3 = new Intent(getContext(), FuwuXieyiActivity.class);
                startActivity(intent3);
                break;
            // Opens the member screen with the current VIP level; nothing opens while bean is
            // null.
            case R.id.xing_huiyuan_ll:
                if (SharedPrefrenceTools.getBolLogin(activity)) {
                    //友盟统计
                    MobclickAgent.onEvent(getContext(), "android_weinixieshi_huiyuan_click");
                    if (bean != null) {
                        Intent huiyuan_intent = new Intent(getActivity(), KaiTongHuiYuanActivity.class);
                        huiyuan_intent.putExtra("viplevel", bean.getViplevel());
                        startActivity(huiyuan_intent);
                    }
                } else {
                    ShowDialogTools.showDengLu(activity);
                }
                break;
            // 进入签到
            case R.id.xing_qiandao_ll:
                if (SharedPrefrenceTools.getBolLogin(activity)) {
                    Intent qiandaoIntent = new Intent(getContext(), QianDaosmgActivity.class);
                    startActivity(qiandaoIntent);
                } else {
                    ShowDialogTools.showDengLu(activity);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 跳转到应用商店
     */
    public static void launchAppDetail(Context ctx, String appPkg, String marketPkg) {
        // Opens the given app's store page; an empty package name returns at once, and a non-empty
        // store package limits the intent to that store app.
        try {
            if (TextUtils.isEmpty(appPkg))
                return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            // NEW_TASK lets a non-Activity context start the intent; when no store can handle it,
            // the exception is caught and only printed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This callback and the two after it are left empty, so they change nothing in this fragment.
     */
    @Override
    public void uiChange() {
    }

    @Override
    public void isShow() {
    }

    @Override
    public void hidePopupWindow() {
    }

    /**
     * Inner class, so it reaches the fragment's fields; an instance is registered for "fabu" from
     * onResume to onPause.
     */
    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String s = intent.getAction();

            if (s.equals("fabu")) {
                int index = intent.getIntExtra("index", 0);
                Log.i("II","wanxiang--"+index);
                // Only index 2 acts, and only on the first such broadcast per fragment instance,
                // resetting the page to 1 and putting the list into refreshing state.
                if(index == 2){
                    if(isFirstShou){
                        isFirstShou = false;
                        tag =1;
                        // This enters the pull-to-refresh state, whose listener only acts without
                        // a network; otherwise the spinner runs until handleMsg receives the next
                        // message.
                        mPullToRefres.setRefreshing(true);

                    }
                }
            }
        }
    }
}
