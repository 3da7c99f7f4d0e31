/*
 * Builds the home screen as one cached root view around a pull-to-refresh, two-column grid. The
 * grid's header holds a banner carousel, a horizontal list, a poet grid and many tiles that open
 * other activities. onCreateView sets everything up once, in an order where each step reads views
 * or adapters created by an earlier one. Retrofit callbacks fill lists and notify adapters
 * directly. getData requests are sent under numeric tags that match the cases in handleMsg. Most
 * responses are also saved through SharedPrefrenceTools, so the next launch can show cached
 * content before the network replies.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.MyMessageAty;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.ChinaShiGeActivity;
import com.cydevia.app.pho.ui.activity.FragmentAty;
import com.cydevia.app.pho.ui.activity.FuwuXieyiActivity;
import com.cydevia.app.pho.ui.activity.Gelv.GelvActivity;
import com.cydevia.app.pho.ui.activity.HonoraryPoetActivity;
import com.cydevia.app.pho.ui.activity.JiaJuShiRenActivity;
import com.cydevia.app.pho.ui.activity.LevelPoetDetalAty;
import com.cydevia.app.pho.ui.activity.LevelTaiYangAty;
import com.cydevia.app.pho.ui.activity.MeiRTuiJianActivity;
import com.cydevia.app.pho.ui.activity.NuoBeiErShiRenListActivity;
import com.cydevia.app.pho.ui.activity.PoemRankingAty;
import com.cydevia.app.pho.ui.activity.QianDaosmgActivity;
import com.cydevia.app.pho.ui.activity.SearchPeomAty;
import com.cydevia.app.pho.ui.activity.ShiGeSheTuanActivity;
import com.cydevia.app.pho.ui.activity.ShouYePaiHangActivity;
import com.cydevia.app.pho.ui.activity.WebViewClickAty;
import com.cydevia.app.pho.ui.activity.WorksRankingAty;
import com.cydevia.app.pho.ui.activity.feihua.FeiHuaShouyeActivity;
import com.cydevia.app.pho.ui.activity.gudaishiren.GuDaiShiRenActivity;
import com.cydevia.app.pho.ui.activity.gudaishiren.waiguoshiren.WaiguoActivity;
import com.cydevia.app.pho.ui.activity.leitaisai.LeiTaiSaiActivity;
import com.cydevia.app.pho.ui.activity.pintaijiangxiang.JiangXiangActivity;
import com.cydevia.app.pho.ui.activity.read.ReadShiGeSYActivity;
import com.cydevia.app.pho.ui.activity.shouye_jiazuo_gengduo.JiaZuo_MoreActivity;
import com.cydevia.app.pho.ui.adapter.MeiRTuiJianAdapter;
import com.cydevia.app.pho.ui.adapter.NewHomeGridAdapter;
import com.cydevia.app.pho.ui.adapter.ShouYeNuoBeierAdapter;
import com.cydevia.app.pho.ui.beans.Infor;
import com.cydevia.app.pho.ui.beans.MeiZhuJZBean;
import com.cydevia.app.pho.ui.beans.NuoBeiErShouYeBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.MyGridView;
import com.cydevia.app.pho.ui.fragment.vip.VipHuiRuanActivity;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.projecttext.view.MeiRiHaoShiMainActivity;
import com.cydevia.app.pho.ui.store.DingDanQrActivity;
import com.cydevia.app.pho.ui.store.FragmentStoreActivity;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.Logger;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.SystemTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.utils.SdkInitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.zackratos.ultimatebar.UltimateBar;

/**
 * One fragment instance is the click listener for most header tiles and ranking images, and
 * onClick dispatches on the view id. The three FragmentAty.OnBackListener callbacks at the end of
 * the class are empty here.
 */
public class HomeNewFragment extends BaseFragment implements FragmentAty.OnBackListener, View.OnClickListener {

    /**
     * The package checked and opened in the store by appUpdate.
     */
    private String appPackageName = "com.cydevia.app.pho.ui";  // 要跳转的应用包名

    /**
     * These two views are static and are assigned in initView. checkLoad reads goRegister and
     * onClick hides linear_wanShan, so both need initView to have run first.
     */
    private static LinearLayout goRegister;      //否跳转到立即注册
    private static LinearLayout linear_wanShan;    //先完善信息窗口ll
    private ImageView goRegister_img;
    public static final String TAG = "HomeNewFragment";
    private ConvenientBanner convenientBanner;//顶部广告栏控件
    private ImageView poem_ranking, work_ranking,user_ranking;
    private Activity activity;

    private String token;

    /**
     * list, listHtml and listKeyWord are parallel lists filled together by askNewData or loadPic.
     * The banner click uses one page position to index all three, so they must stay the same
     * length and order.
     */
    List<String> list = null;
    List<String> listHtml = null;
    List<String> listKeyWord = null;
    /**
     * Poet list behind mGridView. It is filled from the cached or fetched JSON and read by
     * position in the grid's item click listener.
     */
    List<UserBean> listPoet = null;
    private MyGridView mGridView;//优秀诗人
    NewHomeGridAdapter mGridAdapter = null;
    private LinearLayout ll_jiazuo_gengduo, ll_gengduo_rysr;
    private XRecyclerView mRvRongYu;

    private LinearLayout searchImg;
    private RelativeLayout rlShicijiaju;//评测简介
    private LinearLayout rlHeadRead;
    private Dialog loginDialog;

    /**
     * Page index for the bottom grid. It starts at 1 and onRefresh resets it to 1. getDATAYS only
     * replaces listInfo while it is 1.
     */
    private int pageNum = 1;
    private MeiRTuiJianAdapter myHonorAdapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;

    private ShouYeNuoBeierAdapter yeNuoBeierAdapter;
    /**
     * Backing list for yeNuoBeierAdapter. It is created in initView, so initNuoBeier and
     * getNuoBeir must run after initView.
     */
    private ArrayList<NuoBeiErShouYeBean.DataBean> dataBeansnuobeier;
    /**
     * myHonorAdapter holds this same list object, so the code clears and refills it in place
     * rather than assigning a new list.
     */
    private List<MeiZhuJZBean.DataBean> listInfo = new ArrayList<>();
    private LinearLayout shouye_dushi;
    /**
     * Icon names matched by index to the image views added to mOptionIvList in initView. Both hold
     * ten entries, and entry i of one is loaded into entry i of the other.
     */
    private String[] mIconNameList = new String[]{"Home_Mei", "Home_Prize", "Home_Ranking", "Home_Qun", "Home_JiaJu", "Home_Read",
            "Home_Detection", "Home_ShiGe", "Home_China", "Home_Foreign"};
    private List<ImageView> mOptionIvList = new ArrayList<>();
    /**
     * The inflated root is kept across onCreateView calls so the views and loaded data survive
     * when the fragment's view is recreated.
     */
    private View mRootViewhead;
    /**
     * Never reassigned in the shown code, so it stays 1. askNewData receives it, and loadPic tests
     * it before saving home data.
     */
    private int tag = 1;
    private ImageView iv_leitaisai;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //白色状态栏
        new UltimateBar(getActivity()).setColorBar(ContextCompat.getColor(getActivity(),R.color.white));
        // On API 21 and above, content is laid out under the status bar, which becomes
        // transparent. LAYOUT_STABLE keeps the insets from shifting when system bars change.
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // Heavy setup runs only on the first call. Later calls return the same tree without
        // reloading any data.
        if (mRootViewhead == null) {
            Log.d("HomeNewFragment", "运行2");
            // Inflated with no parent, so the view is not attached to any container yet.
            mRootViewhead = inflater.inflate(R.layout.fragment_home_new, null);
            // The privacy dialog is shown first. initView then has to run before askNewData,
            // initNuoBeier, initDATA and initListener, because they use the grid, adapters, banner
            // and lists it creates.
            initYS();
            initView();
            askNewData(tag);
            initNuoBeier();
            initDATA(1);
            initListener();
        }


        // Records an analytics event each time the view is handed out, including when the cached
        // view is reused.
        MobclickAgent.onEvent(getActivity(), "android_weinixieshi_shouye_click");


        // Runs on every call, unlike the setup block above.
        initZhuCe();


        // The cached view may still be attached to the container from an earlier call. Android
        // throws when a view that already has a parent is added to another parent, so it is
        // detached first.
        ViewGroup p = (ViewGroup) mRootViewhead.getParent();
        if (p != null) {
            p.removeView(mRootViewhead);
        }
        return mRootViewhead;
    }

    /**
     * With no network it only shows a toast. Otherwise, when a cached copy exists, the list is
     * emptied and the adapter notified before the request. getNuoBeir then refills the list either
     * way.
     */
    private void initNuoBeier() {
        if (!HttpTools.isHasNet(getContext())) {
            ToastTools.showToast(getContext(), "网络连接中断");
        } else {
            if (TextUtils.isEmpty(SharedPrefrenceTools.getNuoBeier(activity))) {
                getNuoBeir(Constant.NUOBEIERSHOUYE);
            } else {
                if (dataBeansnuobeier.size() > 0) {
                    dataBeansnuobeier.clear();
                }
                NuoBeiErShouYeBean bean = GsonUtil.getBeanFromJson(SharedPrefrenceTools.getNuoBeier(activity), NuoBeiErShouYeBean.class);
                List<NuoBeiErShouYeBean.DataBean> dataBeans = bean.getData();
                yeNuoBeierAdapter.notifyDataSetChanged();
                getNuoBeir(Constant.NUOBEIERSHOUYE);
            }
        }
    }

    /**
     * Posts with no parameters. The list is cleared on success, so repeated loads never duplicate
     * entries. A missing body or data field leaves the list empty. The raw response is cached only
     * when it holds at least one entry, so an empty reply never replaces a good cache. Failures
     * leave the list as it was.
     */
    private void getNuoBeir(final String url) {
        RetrofitHelper.getInstance().postReturnString(url, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {

                if (dataBeansnuobeier.size() > 0) {
                    dataBeansnuobeier.clear();
                }

                NuoBeiErShouYeBean bean = GsonUtil.getBeanFromJson(result, NuoBeiErShouYeBean.class);
                if (bean == null || bean.getData() == null) {
                    yeNuoBeierAdapter.notifyDataSetChanged();
                    return;
                }
                List<NuoBeiErShouYeBean.DataBean> dataBeans = bean.getData();
                if (dataBeans.size() > 0) {
                    SharedPrefrenceTools.saveNuoBeier(getContext(), result);
                }
                dataBeansnuobeier.addAll(dataBeans);
                yeNuoBeierAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }

    /**
     * Logged-in users send their stored token, and others send a fixed token string. The page
     * number is sent as text, so i = 2 becomes "2".
     */
    private void initDATA(int i) {

        if (SharedPrefrenceTools.getBolLogin(activity)) {
            token = SharedPrefrenceTools.getToken(activity);
        } else {
            token = "101010101010";
        }
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("accessToken", token);
        stringObjectHashMap.put("pageNum", "" + i);

        getDATAYS(this, stringObjectHashMap, Constant.MeiZhouJiaZuo, i);
    }

    /**
     * A result is accepted only when its "status" field equals "200". The fragment and position
     * arguments are not read. The callback checks the pageNum field, so only a page-1 response
     * replaces listInfo. Load-more is disabled in initView, so the list itself only ever asks for
     * page 1.
     */
    private void getDATAYS(HomeNewFragment homeNewFragment, HashMap<String, Object> stringObjectHashMap, String url, final int position) {
        RetrofitHelper.getInstance().postReturnString(url, stringObjectHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                if (GsonUtil.getJsonFromKey(result, "status").equals("200")) {
                    MeiZhuJZBean miZhuJZBean = GsonUtil.getBeanFromJson(result, MeiZhuJZBean.class);
                    if (miZhuJZBean == null) {
                        return;
                    }
                    List<MeiZhuJZBean.DataBean> data = miZhuJZBean.getData();
                    if (pageNum == 1) {
                        if (listInfo.size() > 0) {
                            listInfo.clear();
                        }

                        listInfo.addAll(data);
                        myHonorAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }


    /**
     * The dialog appears until the user has agreed, and it is not cancelable, so back or an
     * outside tap cannot dismiss it. The two link texts open the service agreement screen and an
     * external agreement page. Agreeing saves the flag and runs the SDK setup that waits on
     * consent. Declining finishes the host activity.
     */
    private void initYS() {
        if (!SharedPrefrenceTools.getYS(getContext())) {
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.yingshitanchuang, null);
            final Dialog dialog = new Dialog(getContext(), R.style.dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            TextView tv_sure = (TextView) view.findViewById(R.id.qued);
            TextView tv_cancle = (TextView) view.findViewById(R.id.quxiao);
            TextView tv_xieyi = (TextView) view.findViewById(R.id.tv_xieyi);
            TextView tv_yonghuxieyi =(TextView) view.findViewById(R.id.tv_yonghuxieyi);
            tv_yonghuxieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(getContext(), FuwuXieyiActivity.class);
                    startActivity(it);
                }
            });
            tv_xieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A plain ACTION_VIEW intent, so the system chooses a browser to show the
                    // page.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://agreement.example/html/agreement.html");
                    intent.setData(content_url);
                    startActivity(intent);
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is saved before the SDK setup runs, so a failure in that setup
                    // still leaves the agreement recorded.
                    SharedPrefrenceTools.saveYS2(getContext(), true);
                    try {
                        // Any exception is caught and logged, so the dialog still closes if the
                        // SDK setup fails.
                        SdkInitUtils.afterAgreeInit(getContext());
                    } catch (Exception e) {
                        Logger.d("JPushInterface.init(this) e ", e);
                    }
                    dialog.dismiss();
                }
            });
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining closes the whole hosting activity, not only the dialog.
                    activity.finish();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


    /**
     * Acts only when the user is logged in. It parses the stored login data and reads the
     * registered phone number and the stored "phone" value.
     */
    private void initZhuCe() {
        Log.e("sssaaa", "运行");

        if (SharedPrefrenceTools.getBolLogin(activity)) {


            String userInfo = SharedPrefrenceTools.getLoginData(activity);
            UserBean userBean = JsonTools.user(activity, userInfo);
            String phoneNumber = userBean.getRegisterPhoneNumber();
            String bindPhone = SharedPrefrenceTools.getStringSP(activity, "phone");
            if (TextUtils.isEmpty(phoneNumber)) {
                TextUtils.isEmpty(bindPhone);
            }
        }
    }

    /**
     * Only the second block decides the final visibility, because it always runs after the first.
     * A logged-in user gets the register prompt hidden, and a logged-out user gets it shown.
     * goRegister must already be assigned by initView.
     */
    public void checkLoad() {
        if (SharedPrefrenceTools.getBolLogin(activity)) {
            String userInfo = SharedPrefrenceTools.getLoginData(activity);
            UserBean userBean = JsonTools.user(activity, userInfo);
            String phoneNumber = userBean.getRegisterPhoneNumber();
            if (TextUtils.isEmpty(phoneNumber)) {
                goRegister.setVisibility(View.VISIBLE);
            }
        }

        if (SharedPrefrenceTools.getBolLogin(activity)) {
            goRegister.setVisibility(View.GONE);
        } else {
            goRegister.setVisibility(View.VISIBLE);
        }
    }


    private void initView() {

        // Everything below sits in the grid's header view. The exceptions are linear_wanShan,
        // goRegister_img and goRegister, which are looked up in the root view.
        mRvRongYu = mRootViewhead.findViewById(R.id.rvRongYu);
        // Load-more is off and pull-to-refresh is on, so the list itself only triggers onRefresh.
        mRvRongYu.setLoadingMoreEnabled(false);
        mRvRongYu.setPullRefreshEnabled(true);
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRvRongYu.setLayoutManager(staggeredGridLayoutManager);
        myHonorAdapter = new MeiRTuiJianAdapter(listInfo, getContext());
        // GAP_HANDLING_NONE stops the layout from shifting items between columns on its own. The
        // scroll listener below asks it to recompute span assignments whenever the scroll state
        // changes.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRvRongYu.setAdapter(myHonorAdapter);
        mRvRongYu.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clears the data and resets to page 1. refreshComplete is called at once, so the
                // spinner stops before the response arrives, and the new items appear later
                // through getDATAYS.
                listInfo.clear();
                pageNum = 1;
                initDATA(pageNum);
                myHonorAdapter.notifyDataSetChanged();
                mRvRongYu.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Advances the page and requests it, then ends the load-more state without waiting
                // for the reply.
                pageNum++;
                initDATA(pageNum);
                mRvRongYu.loadMoreComplete();
            }
        });

        mRvRongYu.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                staggeredGridLayoutManager.invalidateSpanAssignments();
            }
        });


        // The header is inflated without a parent and added to the XRecyclerView, so it scrolls
        // together with the grid items.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.shouye_head_layout, null);
        mRvRongYu.addHeaderView(inflate);

        rlHeadRead = (LinearLayout) inflate.findViewById(R.id.rl_head_read);
        rlHeadRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //佳句适人
                Intent it = new Intent(activity, JiaJuShiRenActivity.class);
                startActivity(it);
            }
        });
        rlShicijiaju = (RelativeLayout) inflate.findViewById(R.id.rl_gelvjiance);
        rlShicijiaju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it4 = new Intent(getContext(), GelvActivity.class);
                startActivity(it4);
            }
        });
        // Opens WaiguoActivity directly rather than going through onClick.
        inflate.findViewById(R.id.rl_waiguoshiren).setOnClickListener(view -> {
            startActivity(new Intent(getContext(), WaiguoActivity.class));
        });

        LinearLayout shiren_ll = (LinearLayout) inflate.findViewById(R.id.ll_nuobeier);
        shiren_ll.setOnClickListener(this);

        RecyclerView nuoBeier_rl = inflate.findViewById(R.id.nuobeier_rl);

        LinearLayoutManager nLayoutManager = new LinearLayoutManager(getContext());
        nLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Horizontal manager used for the list row. Items are laid out side by side and scroll
        // sideways.
        LinearLayoutManager scrollLinear = new LinearLayoutManager(getContext());
        scrollLinear.setOrientation(LinearLayoutManager.HORIZONTAL);
        nuoBeier_rl.setLayoutManager(scrollLinear);

        // The list and adapter are created together, and the adapter keeps this list as its data.
        dataBeansnuobeier = new ArrayList<>();
        yeNuoBeierAdapter = new ShouYeNuoBeierAdapter(dataBeansnuobeier, getContext());
        nuoBeier_rl.setAdapter(yeNuoBeierAdapter);

        LinearLayout paihang_lr = (LinearLayout) inflate.findViewById(R.id.paihang_ll);
        paihang_lr.setOnClickListener(this);

        LinearLayout meirtj_ll = (LinearLayout) inflate.findViewById(R.id.meirtj_ll);
        meirtj_ll.setOnClickListener(this);

        convenientBanner = (ConvenientBanner) inflate.findViewById(R.id.convenientBanner);

        linear_wanShan = (LinearLayout) mRootViewhead.findViewById(R.id.linear_wanShan);
        linear_wanShan.setOnClickListener(this);
        goRegister_img = (ImageView) mRootViewhead.findViewById(R.id.goRegister_img);
        goRegister_img.setOnClickListener(this);
        goRegister = (LinearLayout) mRootViewhead.findViewById(R.id.goRegister);

        mGridView = (MyGridView) inflate.findViewById(R.id.fragment_home_new_poet_gv);

        ll_gengduo_rysr = (LinearLayout) inflate.findViewById(R.id.ll_gengduo_rysr);
        ll_gengduo_rysr.setOnClickListener(this);

        ll_jiazuo_gengduo = (LinearLayout) inflate.findViewById(R.id.ll_jiazuo_gengduo);
        ll_jiazuo_gengduo.setOnClickListener(this);

        // This tile and the iv_leitaisai tile share one computed size, so the two sit side by
        // side.
        ImageView feiHuaIv = inflate.findViewById(R.id.shouye_feihua_iv);

        // The width is half of the screen minus a 30 dp margin. The height keeps a 180:70
        // width-to-height shape scaled to that width.
        ViewGroup.LayoutParams fhParams = feiHuaIv.getLayoutParams();
        //单个icon宽度
        float iconWidth = ((SystemTools.screenWidth(activity) - DingDanQrActivity.dpToPx(activity, 30)) / 2.0F);
        //图标宽度增加或压缩比例
        float iconScale = iconWidth / DingDanQrActivity.dpToPx(activity, 180);
        // Example: on a 1080-pixel screen where dpToPx gives 90, 540 and 210 for 30, 180 and 70,
        // iconWidth = (1080 - 90) / 2 = 495. iconScale = 495 / 540 ≈ 0.917, and the height becomes
        // (int)(210 × 0.917) = 192.
        fhParams.height = (int) (DingDanQrActivity.dpToPx(activity, 70) * iconScale);
        fhParams.width = (int) iconWidth;
        feiHuaIv.setLayoutParams(fhParams);

        // Glide loads the remote image into the view after its size has been set.
        Glide.with(this).load("http://icon1.oss-cn-beijing.aliyuncs.com/Home_Fei.png").into(feiHuaIv);

        feiHuaIv.setOnClickListener(this);
        LinearLayout meiRiHaoShi = inflate.findViewById(R.id.shouye_meirihaoshi_ll);
        meiRiHaoShi.setOnClickListener(this);

        RelativeLayout shouye_ll = inflate.findViewById(R.id.rl_China_GuShi);
        shouye_ll.setOnClickListener(this);

        iv_leitaisai = inflate.findViewById(R.id.iv_leitaisai);

        // Reuses the height and width computed for the FeiHua tile, so both tiles match.
        ViewGroup.LayoutParams layoutParams = iv_leitaisai.getLayoutParams();
        layoutParams.height = fhParams.height;
        layoutParams.width = (int) iconWidth;
        iv_leitaisai.setLayoutParams(layoutParams);
        Glide.with(this).load("http://icon1.oss-cn-beijing.aliyuncs.com/Home_Arena.png").into(iv_leitaisai);
        iv_leitaisai.setOnClickListener(this);

        RelativeLayout after_ll = inflate.findViewById(R.id.shouye_jiazuo_ll);
        after_ll.setOnClickListener(this);

        LinearLayout shouye_shige_ll = inflate.findViewById(R.id.shouye_shige_ll);
        shouye_shige_ll.setOnClickListener(this);

        LinearLayout shouye_huiyuan_ll = inflate.findViewById(R.id.shouye_huiyuan_ll);
        shouye_huiyuan_ll.setOnClickListener(this);

        RelativeLayout shangcheng_ll = inflate.findViewById(R.id.shangcheng_ll);
        shangcheng_ll.setOnClickListener(this);

        poem_ranking = (ImageView) inflate.findViewById(R.id.fragment_home_new_poem_ranking_img);
        work_ranking = (ImageView) inflate.findViewById(R.id.fragment_home_new_work_ranking_img);
        user_ranking = (ImageView) inflate.findViewById(R.id.fragment_home_new_user_ranking_img);

        searchImg = (LinearLayout) inflate.findViewById(R.id.person_frg_new_setting_img);
        searchImg.setOnClickListener(this);

        shouye_dushi = (LinearLayout) inflate.findViewById(R.id.rl_together_read);
        shouye_dushi.setOnClickListener(this);

        ImageView meirituijian = (ImageView) inflate.findViewById(R.id.meir_tuij);

        Glide.with(this)
                .load("http://app.example/uploadPath/pho/shou/meirituijian.png").asBitmap()
                .into(meirituijian);

        ImageView iv_shlianxi = inflate.findViewById(R.id.xiaoxi_img);
        iv_shlianxi.setOnClickListener(this);
        RelativeLayout rlshiren = inflate.findViewById(R.id.rl_shiren);
        rlshiren.setOnClickListener(this);
        // The add order must follow mIconNameList, because the loop below pairs them by index.
        mOptionIvList.add((ImageView) inflate.findViewById(R.id.meirihaoshi));
        mOptionIvList.add((ImageView) inflate.findViewById(R.id.iv_ptjx));
        mOptionIvList.add((ImageView) inflate.findViewById(R.id.paihangbang));
        mOptionIvList.add((ImageView) inflate.findViewById(R.id.shequn));
        mOptionIvList.add((ImageView) inflate.findViewById(R.id.iv_jiaju));
        mOptionIvList.add((ImageView) inflate.findViewById(R.id.iv_together_read));
        mOptionIvList.add((ImageView) inflate.findViewById(R.id.iv_gelvjiance));
        mOptionIvList.add((ImageView) inflate.findViewById(R.id.iv_gushi));
        mOptionIvList.add((ImageView) inflate.findViewById(R.id.iv_shiren));
        mOptionIvList.add((ImageView) inflate.findViewById(R.id.iv_waiguoshiren));

        // Each icon URL is built from a fixed prefix, the name at index i, and ".png". Glide then
        // loads it into the view at the same index.
        for (int i = 0; i < mIconNameList.length; i++) {
            Glide.with(this).load("http://icon1.oss-cn-beijing.aliyuncs.com/" + mIconNameList[i] + ".png").into(mOptionIvList.get(i));
        }
    }

    /**
     * Sets the alpha of the whole activity window. 1 is opaque and lower values fade the window.
     */
    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }


    // 检查更新
    private void checkVersion() {
        // Sends whatever token askNewData or initDATA last stored. Tag 220 routes the reply to
        // paserSeverJson through handleMsg.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accessToken", token);
        getData("POST", 220, Constant.URL_UPDATE_APP, params);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * A grid tap opens a different detail screen by star level: 2 or 3 go to LevelTaiYangAty and
     * every other level goes to LevelPoetDetalAty. The user object is put into a Bundle stored
     * under the "user" extra, so the receiver has to read the bundle first. Taps are ignored while
     * listPoet is null.
     */
    private void initListener() {
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (listPoet != null) {
                    UserBean u = listPoet.get(position);
                    Integer value = u.getStarlevel();
                    if (value == 2 || value == 3) {
                        Intent intent = new Intent(getActivity(),
                                LevelTaiYangAty.class);
                        Bundle b = new Bundle();
                        b.putSerializable("user", u);
                        intent.putExtra("user", b);
                        getActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(),
                                LevelPoetDetalAty.class);
                        Bundle b = new Bundle();
                        b.putSerializable("user", u);
                        intent.putExtra("user", b);
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
        // These listeners replace the onClick(this) listeners set in initView, so taps on these
        // two ids never reach onClick.
        ll_gengduo_rysr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HonoraryPoetActivity.class));
            }
        });
        ll_jiazuo_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), JiaZuo_MoreActivity.class));
            }
        });
        //手指滑动时的监听器
        convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
//设置监听器
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            // The tapped position indexes listHtml and listKeyWord, which run parallel to the
            // image list. The position is also passed as "biaoji".
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), WebViewClickAty.class);
                intent.putExtra("url", listHtml.get(position));
                intent.putExtra("name", listKeyWord.get(position));
                intent.putExtra("biaoji", position);
                getActivity().startActivity(intent);
            }
        });
        // The three ranking images are handled in onClick.
        poem_ranking.setOnClickListener(this);
        work_ranking.setOnClickListener(this);
        user_ranking.setOnClickListener(this);

    }

    /**
     * With no network it only shows a toast, and neither cached banners nor cached poets are
     * shown. Otherwise it draws the banner and poet grid from cache when a cache exists, then
     * always requests fresh data. The fresh banner reply arrives under tag 232 and the poet reply
     * under tag 233, and handleMsg refreshes the views and caches.
     */
    private void askNewData(int i) {
        if (!HttpTools.isHasNet(getContext())) {
            ToastTools.showToast(getContext(), "网络连接中断");
        } else {

            if (SharedPrefrenceTools.getBolLogin(activity)) {
                token = SharedPrefrenceTools.getToken(activity);
            } else {
                token = "101010101010";
            }

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("accessToken", token);
            // With no cached banner JSON it only requests it. Tag 232 later builds the banner in
            // loadPic.
            if (TextUtils.isEmpty(SharedPrefrenceTools.getNunBoTu(activity))) {
                getData("POST", 232, "http://app.example:8090/homePage/find", params);
            } else {
                String nunBoTu = SharedPrefrenceTools.getNunBoTu(activity);
                // Arguments 1, 2 and 3 select the image, link and title lists from the same JSON.
                // The banner click reads the second and third lists as the "url" and "name"
                // extras.
                list = JsonTools.getLooperUrl(nunBoTu, 1);
                listHtml = JsonTools.getLooperUrl(nunBoTu, 2);
                listKeyWord = JsonTools.getLooperUrl(nunBoTu, 3);
                if (list != null) {
                    // startTurning takes milliseconds, so the pages advance every five seconds.
                    // setManualPageable(true) still lets the user swipe between pages.
                    convenientBanner.setPages(new CBViewHolderCreator() {
                        @Override
                        public Holder createHolder() {
                            return new LocalImageHolderView();
                        }
                    }, list)
                            .setPointViewVisible(true)
                            .setPageIndicator(new int[]{R.drawable.ic_new_banner_grey, R.drawable.ic_new_banner_blue})
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                            .startTurning(5000)
                            .setManualPageable(true);

                }
                getData("POST", 232, "http://app.example:8090/homePage/find", params);
            }

            if (!TextUtils.isEmpty(SharedPrefrenceTools.getRongYu(activity))) {
                listPoet = JsonTools.getExcellentPoentUrl(SharedPrefrenceTools.getRongYu(activity));
                // The adapter is created once, and later loads hand it the new list through
                // setList.
                if (mGridAdapter == null) {
                    mGridAdapter = new NewHomeGridAdapter(listPoet, activity);
                    mGridView.setAdapter(mGridAdapter);

                } else {
                    mGridAdapter.setList(listPoet);
                }
            }
            getData("GET", 233, Constant.SHOUYE_SHIJU, null);
        }
    }

    // 网络请求回来的图片链接处理
    public class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            Glide.with(context).load(data).into(imageView);
        }
    }

    @Override
    public void onAttach(Activity activity) {// fragment和activity建立关联的时候调用
        // Stored before super runs. Most SharedPrefrenceTools calls and activity launches use this
        // field, so they need the fragment to be attached.
        this.activity = activity;
        // 来取得当前FragentActivity的上下文
        super.onAttach(activity);
    }

    /**
     * The response text is read from the "json" entry of the message's data. A missing or empty
     * value ends the method before any case runs.
     */
    @Override
    public void handleMsg(Message msg) {
        Logger.d("handleMsg tag = " + msg.what);
        Logger.d("handleMsg data = " + msg.getData());
        String json = msg.getData().getString("json");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        switch (msg.what) {
            case 1:
                int integer = JsonTools.intStatus(getActivity(), json);
                break;
            case 220:// 查询后台是否更新了
                paserSeverJson(json);
                break;

            case 232:
                // Only status 200 rebuilds the banner. The same JSON is then saved as the banner
                // cache that askNewData reads on the next load.
                int intStatus = JsonTools.intStatus(activity, json);
                if (intStatus == 200) {
                    loadPic(json);
                    SharedPrefrenceTools.saveNunBoTu(getContext(), json);
                }
                break;

            case 233:
                intStatus = JsonTools.intStatus(activity, json);

                // The poet list is parsed whatever the status is. The cache and grid are updated
                // only when the list has entries, so an empty reply keeps the previous poets.
                listPoet = JsonTools.getExcellentPoentUrl(json);
                if (listPoet != null && listPoet.size() > 0) {
                    SharedPrefrenceTools.saveRongYu(getContext(), json);
                    if (mGridAdapter == null) {
                        mGridAdapter = new NewHomeGridAdapter(listPoet, activity);
                        mGridView.setAdapter(mGridAdapter);
                    } else {
                        mGridAdapter.setList(listPoet);
                    }
                }

                break;

            // The dialog is shown only when the status is 1901 and the "prompt" flag in the "data"
            // preferences is still false. Confirming sets that flag, so the dialog stays hidden on
            // later responses.
            case 234:
                View layout = LayoutInflater.from(getActivity()).inflate(R.layout.vip_state, null);
                TextView tv_sure = (TextView) layout.findViewById(R.id.text_sure);
                final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(layout);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                int status = JsonTools.intStatus(activity, json);
                Log.e("111homenewfragment", status + "111" + json);

                SharedPreferences sp = getActivity().getSharedPreferences("data", getActivity().MODE_PRIVATE);
                boolean flag = sp.getBoolean("prompt", false);
                if (status == 1901 && !flag) {

                    dialog.show();
                }

                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences sp = getActivity().getSharedPreferences("data", getActivity().MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putBoolean("prompt", true);
                        // 3.提交数据
                        edit.commit();
                        dialog.dismiss();
                    }
                });
                break;

            default:
                break;
        }

    }

    // 解析服务器的版本
    private void paserSeverJson(String json) {

        try {
            JSONObject jsonobject = new JSONObject(json);
            int status = jsonobject.getInt("status");
            if (status == 200) {
                JSONObject obj = jsonobject.getJSONObject("data");
                JSONObject infor = obj.getJSONObject("info");
                String mversion = infor.getString("version");
                Infor.url = infor.getString("apkurl");

                if (!FragmentAty.versionName.equals(mversion)) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.layoutaler, null);
                    final Dialog dialog = new Dialog(getContext(), R.style.dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(view);
                    dialog.setCancelable(false);
                    TextView tv_sure2 = (TextView) view.findViewById(R.id.qued);
                    tv_sure2.setText("立即更新");
                    TextView tv_name = (TextView) view.findViewById(R.id.tv_name_dl);
                    tv_name.setText("有新版本了马上更新");
                    tv_sure2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            appUpdate();
                        }
                    });
                    dialog.show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the store page only when the package is found among installed apps, passing an empty
     * store package. The toast is shown in every case.
     */
    private void appUpdate() {
        if (this.isAvilible(getContext(), appPackageName)) {
            launchAppDetail(getContext(), appPackageName, "");
        }
        Toast.makeText(getContext(), "立即更新", Toast.LENGTH_LONG).show();
    }

    //判断当前手机是否安装了指定包名的应用
    public static boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    //通过包名跳转到应用市场
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 加载轮播图
    private void loadPic(String json) {
        if (tag == 1) {
            SharedPrefrenceTools.saveHomeData(activity, json);
        }
        list = JsonTools.getLooperUrl(json, 1);
        listHtml = JsonTools.getLooperUrl(json, 2);
        listKeyWord = JsonTools.getLooperUrl(json, 3);

        if (list != null) {
            convenientBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Holder createHolder() {
                    return new LocalImageHolderView();
                }
            }, list)
                    .setPointViewVisible(true)
                    .setPageIndicator(new int[]{R.drawable.ic_new_banner_grey, R.drawable.ic_new_banner_blue})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .startTurning(5000)
                    .setManualPageable(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.xiaoxi_img:
                if (SharedPrefrenceTools.getBolLogin(activity)) {

                    startActivity(new Intent(activity, MyMessageAty.class));

                } else {
                    ShowDialogTools.showDengLu(activity);
                }

                break;

            case R.id.rl_shiren:
                //古代诗人
                startActivity(new Intent(activity, GuDaiShiRenActivity.class));

                break;

            case R.id.person_frg_new_setting_img:
                Intent intent_soresearch = new Intent(getActivity(), SearchPeomAty.class);
                startActivity(intent_soresearch);
                break;
            case R.id.fragment_home_new_poem_ranking_img:
                MobclickAgent.onEvent(getContext(), "android_weinixieshi_shirenbang_click");
                Intent intent_poetRanking = new Intent(getActivity(), PoemRankingAty.class);
                // PoemRankingAty is opened here with extra 0 and for user_ranking with extra 1, so
                // the extra selects which ranking it shows.
                intent_poetRanking.putExtra("PoemRankingAty", 0);
                startActivity(intent_poetRanking);
                break;
            case R.id.fragment_home_new_work_ranking_img:
                MobclickAgent.onEvent(getContext(), "android_weinixieshi_shizuobang_click");
                Intent intent_poemRanking2 = new Intent(getActivity(), WorksRankingAty.class);
                startActivity(intent_poemRanking2);
                break;
            case R.id.fragment_home_new_user_ranking_img:
                Intent intent_poemRanking3 = new Intent(getActivity(), PoemRankingAty.class);
                intent_poemRanking3.putExtra("PoemRankingAty", 1);
                startActivity(intent_poemRanking3);
                break;

            case R.id.qiandao_img:
                if (SharedPrefrenceTools.getBolLogin(activity)) {
                    startActivity(new Intent(getContext(), QianDaosmgActivity.class));
                } else {
                    ShowDialogTools.showDengLu(activity);
                }
                break;
            case R.id.linear_wanShan:
                // Only hides the panel, and nothing records that it was dismissed.
                linear_wanShan.setVisibility(View.GONE);

                break;

            case R.id.shangcheng_ll:
                if (SharedPrefrenceTools.getBolLogin(activity)) {
                    startActivity(new Intent(getContext(), FragmentStoreActivity.class));
                } else {
                    ShowDialogTools.showDengLu(activity);
                }
                break;
            case R.id.rl_together_read:
                //一起讀詩
                startActivity(new Intent(activity, ReadShiGeSYActivity.class));
                break;
            case R.id.rl_China_GuShi:
                //中国诗词
                startActivity(new Intent(activity, ChinaShiGeActivity.class));
                break;
            case R.id.shouye_shige_ll:

                //诗阁逻辑 首先判断是否登录 登陆后判断环信注册 注册后，登录
                if (SharedPrefrenceTools.getBolLogin(activity)) {

                    String loginData = SharedPrefrenceTools.getLoginData(getContext());
                    UserBean user = JsonTools.otherUserInfor(getContext(), loginData);
                    Integer userId = user.getUserId();
                    if (EMClient.getInstance().isLoggedInBefore()) {
                        startActivity(new Intent(getActivity(), ShiGeSheTuanActivity.class));
                    } else {
                        loginDialog = DialogFactoryTools.createLoadingDialog(getActivity(), getString(R.string.wait_amount));
                        loginDialog.show();
                        //登录环信，账号不存在时注册账号
                        EMClient.getInstance().login(String.valueOf(userId), "123456", new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                loginDialog.dismiss();
                                EMClient.getInstance().groupManager().loadAllGroups();
                                EMClient.getInstance().chatManager().loadAllConversations();
                                Intent intent = new Intent(getActivity(), ShiGeSheTuanActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onError(final int code, String message) {
                                loginDialog.dismiss();
                                // An unknown account is created on a new thread, because
                                // createAccount is a blocking network call that throws
                                // HyphenateException. No login follows the creation, so the tile
                                // has to be tapped again.
                                if (code == EMError.USER_NOT_FOUND) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                EMClient.getInstance().createAccount(String.valueOf(userId), "123456");
                                            } catch (HyphenateException e) {
                                                e.printStackTrace();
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
                } else {
                    ShowDialogTools.showDengLu(activity);
                }
                break;
            case R.id.shouye_huiyuan_ll:
                //点击进行判断跳转
                if (SharedPrefrenceTools.getBolLogin(activity)) {
                    MobclickAgent.onEvent(getContext(), "android_weinixieshi_huiyuan_click");

                    UserBean user = JsonTools.otherUserInfor(activity, SharedPrefrenceTools.getLoginData(activity));

                    Intent intent = new Intent(activity, VipHuiRuanActivity.class);
                    getActivity().startActivity(intent);

                } else {
                    ShowDialogTools.showDengLu(activity);
                }
                break;
            case R.id.shouye_jiazuo_ll:
                //佳作賞析
                startActivity(new Intent(activity, JiangXiangActivity.class));
                break;
            case R.id.meirtj_ll:
                //每日赏诗
                startActivity(new Intent(getContext(), MeiRTuiJianActivity.class));
                break;
            case R.id.paihang_ll:
                startActivity(new Intent(getContext(), ShouYePaiHangActivity.class));
                break;
            case R.id.ll_nuobeier:
                startActivity(new Intent(getContext(), NuoBeiErShiRenListActivity.class));
                break;
            case R.id.shouye_meirihaoshi_ll:      //每日好诗入口
                startActivity(new Intent(activity, MeiRiHaoShiMainActivity.class));
                break;
            case R.id.iv_leitaisai:
                // The arena tile needs a login, and logged-out users get the login dialog.
                if (SharedPrefrenceTools.getBolLogin(activity)) {
                    //擂台赛入口
                    startActivity(new Intent(activity, LeiTaiSaiActivity.class));
                } else {
                    ShowDialogTools.showDengLu(activity);
                }
                break;

            case R.id.shouye_feihua_iv:
                startActivity(new Intent(activity, FeiHuaShouyeActivity.class));
                break;
        }
    }

    /**
     * Empty; nothing on this screen reacts to uiChange, isShow or hidePopupWindow.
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
}
