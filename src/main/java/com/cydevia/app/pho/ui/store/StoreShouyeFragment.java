/*
 * Shows a store home page with a rotating image banner, a category grid, a shop list and a
 * two-column grid of recommended items, each filled from a POST request through RetrofitHelper.
 * onCreateView wires every view and adapter first and only then fires the requests. Each success
 * callback, on a "200" status, clears the list its adapter was built over, adds the parsed data
 * and notifies that adapter. The shop request also stores a kfid through SharedPrefrenceTools,
 * which initHX and redMsg later read. Tapping kefu_img or any banner page logs into the Hyphenate
 * chat client if needed and opens ChatActivity; other taps toggle a popup panel or start other
 * activities.
 */
package com.cydevia.app.pho.ui.store;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.MyGridView;
import com.cydevia.app.pho.ui.eoemob.ui.ChatActivity;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.ActivityCollector;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.WindowBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoreShouyeFragment extends Fragment implements View.OnClickListener {
    private View beijing_view;
    /**
     * Static so that setDatas can reach it without an instance; it holds whichever view the most
     * recent onCreateView found, and stays null until the first one runs.
     */
    private static ImageView kefu_img;
    /**
     * Category list handed to sheTuanAdapter in initView; getDianPu mutates it in place, so it
     * must remain the instance the adapter was built with.
     */
    private ArrayList<ShouYeDianPuBean.DataBean.StoreTypeBean> gv_viewstrings;
    private List<String> name;
    private List<String> url;
    private List<String> keyword;
    private List<ShangChengBeanner.DataBean> databeanner;
    private ConvenientBanner convenientBanner;
    /**
     * Login name passed to the Hyphenate client in initHX; initView sets it from stored login
     * data, or to a fixed fallback number when not logged in.
     */
    private Integer userId;
    /**
     * Set in initData from stored login state, with a fixed fallback value when not logged in.
     */
    private String token;
    private Dialog loginDialog;
    private SharedPreferences sp;
    private StoreShouYeFenLeiAdapter sheTuanAdapter;
    private ImageView fanhui_img;
    private LinearLayout ll_xuanzhe;
    private RelativeLayout pingpai_rl;
    private ShouYeShangPingAdapter shouYeShangPingAdapter;
    /**
     * Shop list shared with shouYeShangPingAdapter; refilled in place by getDianPu.
     */
    private ArrayList<ShouYeDianPuBean.DataBean.StoreShopBean> storeShopBeans;
    /**
     * Recommended-item list shared with storeJingPingAdapter; refilled in place by getJingPingtj.
     */
    private ArrayList<JingGangQuBean.DataBean> jingpingBean;
    private StoreJingPingAdapter storeJingPingAdapter;
    private TextView jingping_title;

    private View view;
    public StoreShouyeFragment() {
    }


    /**
     * Switches the message icon: type 1 selects xiaoxi_gif2 and any other value xiaoxi_gif.
     * Calling it before any instance has run onCreateView throws a NullPointerException, because
     * kefu_img is still null.
     */
    public static void setDatas(int type) {
        if (type == 1) {
            kefu_img.setImageResource(R.drawable.xiaoxi_gif2);
        } else {
            kefu_img.setImageResource(R.drawable.xiaoxi_gif);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_store_shouye, container, false);
        // Registers the host activity with ActivityCollector, whose finish() the fanhui_img click
        // calls.
        ActivityCollector.addActivity(getActivity());
        WindowBarUtil.makeStatusBarTransparent(getActivity());
        // The order matters: initView creates the lists, adapters and convenientBanner that
        // initData and the callbacks started by initDianPu all use.
        initView();
        initData();
        initDianPu();
        return view;
    }
    /**
     * Chooses the message icon from unread counts, and only when a store id has been stored. If
     * the total is zero, the icon becomes xiaoxi_gif2. If the total is positive, the conversation
     * with the stored id decides: with unread messages it shows xiaoxi_gif, and with no
     * conversation it shows xiaoxi_gif2. An existing conversation with zero unread leaves the icon
     * unchanged.
     */
    private void redMsg(int msgType) {
        if (!String.valueOf(((FragmentStoreActivity)getActivity()).getUnreadMsgCountTotal()).equals("null")) {

            int unreadMsgCountTotal = (((FragmentStoreActivity)getActivity()).getUnreadMsgCountTotal());
            String shangchengid = SharedPrefrenceTools.getShangchengid(getContext());
            if (!TextUtils.isEmpty(shangchengid)) {
                if (unreadMsgCountTotal > 0) {
                    // The last argument false makes the lookup return null instead of creating a
                    // conversation, which the null check below relies on.
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(shangchengid, EaseCommonUtils.getConversationType(3), false);
                    if (conversation != null) {
                        int unread = conversation.getUnreadMsgCount();
                        if (unread > 0) {
                            kefu_img.setImageResource(R.drawable.xiaoxi_gif);
                        }
                    } else {
                        kefu_img.setImageResource(R.drawable.xiaoxi_gif2);
                    }
                } else {
                    kefu_img.setImageResource(R.drawable.xiaoxi_gif2);
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    private void initDianPu() {
        // Two independent requests; their callbacks may arrive in either order, since each fills
        // only its own list.
        getDianPu(Constant.SHOUYE_DIANPU);
        HashMap<String, Object> map = new HashMap<>();
        // Fixed type name sent as the only filter for the recommended-items request.
        map.put("typename", "女士汉服");
        getJingPingtj(Constant.JINGPING_TJ, map);
    }

    private void getJingPingtj(String url, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                // Any status other than "200", and any network failure, leave the previously shown
                // items in place.
                if (GsonUtil.getJsonFromKey(result, "status").equals("200")) {
                    // Clearing and refilling keeps the list instance the adapter holds, so a
                    // repeated response replaces the items rather than appending to them.
                    if (jingpingBean.size() > 0) {
                        jingpingBean.clear();
                    }
                    JingGangQuBean jingGangQuBean = GsonUtil.getBeanFromJson(result, JingGangQuBean.class);
                    List<JingGangQuBean.DataBean> data = jingGangQuBean.getData();
                    jingpingBean.addAll(data);
                    storeJingPingAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String result) {

            }
        });
    }

    private void getDianPu(String url) {
        RetrofitHelper.getInstance().postReturnString(url, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                // The shop section and the recommended title become visible only once a "200"
                // response arrives.
                if (GsonUtil.getJsonFromKey(result, "status").equals("200")) {
                    pingpai_rl.setVisibility(View.VISIBLE);
                    jingping_title.setVisibility(View.VISIBLE);
                    if (storeShopBeans.size() > 0) {
                        storeShopBeans.clear();
                    }
                    if (gv_viewstrings.size() > 0) {
                        gv_viewstrings.clear();
                    }
                    ShouYeDianPuBean shouYeDianPuBean = GsonUtil.getBeanFromJson(result, ShouYeDianPuBean.class);
                    ShouYeDianPuBean.DataBean data = shouYeDianPuBean.getData();
                    String kfid = data.getKfid();
                    // Persists kfid as the store id that initHX uses as the chat partner and that
                    // redMsg uses for its conversation lookup.
                    SharedPrefrenceTools.setShangchengid(getContext(), kfid);
                    // kefu_img is hidden on every successful shop response.
                    kefu_img.setVisibility(View.GONE);
                    List<ShouYeDianPuBean.DataBean.StoreShopBean> store_shop = data.getStore_shop();
                    // The shop adapter is notified only when at least one shop arrives, whereas
                    // categories are added and notified unconditionally.
                    if (store_shop.size() > 0) {
                        storeShopBeans.addAll(store_shop);
                        shouYeShangPingAdapter.notifyDataSetChanged();
                    }
                    List<ShouYeDianPuBean.DataBean.StoreTypeBean> store_type = data.getStore_type();
                    gv_viewstrings.addAll(store_type);
                    sheTuanAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String result) {

            }
        });
    }

    private void initView() {
        // With a stored login, userId comes from the saved login JSON; otherwise a fixed number is
        // used, so initHX always has a login name.
        if (SharedPrefrenceTools.getBolLogin(getContext())) {
            userId = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getUserId();
        } else {
            userId = 27129;
        }
        MyGridView gv_view = view.findViewById(R.id.gv_view);
        // The category grid and its adapter share gv_viewstrings, which starts empty until
        // getDianPu fills it.
        gv_viewstrings = new ArrayList<>();
        sheTuanAdapter = new StoreShouYeFenLeiAdapter(gv_viewstrings, getContext());
        gv_view.setAdapter(sheTuanAdapter);

        beijing_view = view.findViewById(R.id.beijing_view);
        beijing_view.setOnClickListener(this);
        pingpai_rl = view.findViewById(R.id.pingpai_rl);
        jingping_title = view.findViewById(R.id.jingping_title);
        TextView title_text = view.findViewById(R.id.title_text);
        title_text.setText("商城");
        ImageView title_img = view.findViewById(R.id.title_img);
        TextView gengduo_tv = view.findViewById(R.id.gengduo_tv);
        gengduo_tv.setOnClickListener(this);
        TextView quanbu_dp = view.findViewById(R.id.quanbu_dp);
        quanbu_dp.setOnClickListener(this);
        ImageView fanhui_img_ce = view.findViewById(R.id.fanhui_img_ce);
        fanhui_img_ce.setOnClickListener(this);
        LinearLayout person_frg_new_setting_img = view.findViewById(R.id.person_frg_new_setting_img);
        person_frg_new_setting_img.setOnClickListener(this);
        RecyclerView rv_changping = view.findViewById(R.id.rv_changping);
        // Vertical scrolling is switched off in the layout manager, so this RecyclerView does not
        // scroll its rows by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        ll_xuanzhe = view.findViewById(R.id.ll_xuanzhe);
        rv_changping.setLayoutManager(linearLayoutManager);
        storeShopBeans = new ArrayList<>();
        shouYeShangPingAdapter = new ShouYeShangPingAdapter(getContext(), storeShopBeans);
        rv_changping.setAdapter(shouYeShangPingAdapter);

        RecyclerView jingping_rl = view.findViewById(R.id.jingping_rl);
        // Two vertical columns, again with the RecyclerView's own vertical scrolling disabled.
        StaggeredGridLayoutManager stagManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        jingping_rl.setLayoutManager(stagManager);
        jingpingBean = new ArrayList<>();
        storeJingPingAdapter = new StoreJingPingAdapter(getContext(), jingpingBean);
        jingping_rl.setAdapter(storeJingPingAdapter);
        fanhui_img = view.findViewById(R.id.fanhui_img);
        fanhui_img.setOnClickListener(this);
        TextView shouchang_tv = (TextView) view.findViewById(R.id.shouchang_tv);
        shouchang_tv.setOnClickListener(this);
        TextView jifen_tv = (TextView) view.findViewById(R.id.jifen_tv);
        jifen_tv.setOnClickListener(this);
        kefu_img = (ImageView) view.findViewById(R.id.kefu_img);
        kefu_img.setOnClickListener(this);
        ImageView sousuo_img = (ImageView) view.findViewById(R.id.sousuo_img);
        // asBitmap decodes the image as a single still bitmap, so an animated source shows only
        // its first frame.
        Glide.with(this).load("http://cdn.example/uploadPath/pho/shou/sousuo.png").asBitmap().into(sousuo_img);
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        TextView shangping_tv = view.findViewById(R.id.shangping_tv);
        shangping_tv.setOnClickListener(this);
        Glide.with(this).load("http://cdn.example/uploadPath/pho/shangcheng/94.png").asBitmap().into(title_img);
    }

    /**
     * Fetches the banner entries and builds the pager from each entry's getBanner URL, in response
     * order. For three entries the banner gets three pages. It turns every 5000 ms, shows centred
     * indicator dots and can also be swiped by hand.
     */
    private void getData(String url) {
        RetrofitHelper.getInstance().postReturnString(url, null, new ICallBack<String>() {

            @Override
            public void OnSuccess(String result) {


                if (GsonUtil.getJsonFromKey(result, "status").equals("200")) {

                    ShangChengBeanner shangChengBeanner = GsonUtil.getBeanFromJson(result, ShangChengBeanner.class);
                    // Kept in a field, although only the banner URLs taken from it are passed on.
                    databeanner = shangChengBeanner.getData();

                    List<String> beaaner = new ArrayList<>();
                    for (int i = 0; i < databeanner.size(); i++) {
                        beaaner.add(databeanner.get(i).getBanner());
                    }

                    convenientBanner.setPages(new CBViewHolderCreator() {
                        @Override
                        public Object createHolder() {
                            // A new holder is made for each page, so each page keeps its own
                            // ImageView.
                            return new StoreShouyeFragment.LocalImageHolderView();
                        }
                    }, beaaner)
                            .setPointViewVisible(true)
                            .setPageIndicator(new int[]{R.drawable.writedian3, R.drawable.wblackdian3})
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                            .startTurning(5000)
                            .setManualPageable(true);


                }
            }


            @Override
            public void OnFailure(String result) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches taps from every view that initView registered with this fragment as listener.
        switch (view.getId()) {
            case R.id.person_frg_new_setting_img:
                Intent intent = new Intent(getContext(), ShangPingSSActivity.class);
                startActivity(intent);
                break;
            case R.id.gengduo_tv:
                // gengduo_tv and beijing_view share the same toggle, which keeps the panel and its
                // backdrop both shown or both hidden.
                if (ll_xuanzhe.getVisibility() == View.GONE) {
                    ll_xuanzhe.setVisibility(View.VISIBLE);
                    beijing_view.setVisibility(View.VISIBLE);
                } else {
                    ll_xuanzhe.setVisibility(View.GONE);
                    beijing_view.setVisibility(View.GONE);
                }
                break;
            case R.id.fanhui_img_ce:
                Intent fanhui = new Intent(getContext(), PingPaiDianPuActivity.class);
                startActivity(fanhui);
                break;
            case R.id.kefu_img:
                initHX();
                break;
            case R.id.beijing_view:
                if (ll_xuanzhe.getVisibility() == View.GONE) {
                    ll_xuanzhe.setVisibility(View.VISIBLE);
                    beijing_view.setVisibility(View.VISIBLE);
                } else {
                    ll_xuanzhe.setVisibility(View.GONE);
                    beijing_view.setVisibility(View.GONE);
                }
                break;
            case R.id.quanbu_dp:
                Intent quanbu = new Intent(getContext(), PingPaiDianPuActivity.class);
                startActivity(quanbu);

                break;
            case R.id.shangping_tv:
                // The shangping, shouchang and jifen entries also close the panel and backdrop
                // when they start their activity.
                ll_xuanzhe.setVisibility(View.GONE);
                beijing_view.setVisibility(View.GONE);
                Intent shangping = new Intent(getContext(), WodeShangPingActivity.class);
                startActivity(shangping);
                break;
            case R.id.shouchang_tv:
                Intent sc = new Intent(getContext(), GWShouChangActivity.class);
                startActivity(sc);
                ll_xuanzhe.setVisibility(View.GONE);
                beijing_view.setVisibility(View.GONE);

                break;
            case R.id.jifen_tv:
                Intent jifenintent = new Intent(getContext(), JiFenActivity.class);
                startActivity(jifenintent);
                ll_xuanzhe.setVisibility(View.GONE);
                beijing_view.setVisibility(View.GONE);
                break;
            case R.id.fanhui_img:
                // Closes through ActivityCollector, with which onCreateView registered the host
                // activity.
                ActivityCollector.finish();
                break;
        }
    }

    /**
     * Opens the chat screen, first logging into the Hyphenate client when it has no earlier login.
     * The stored store id is read before any branch runs.
     */
    private void initHX() {
        String shangchengid = SharedPrefrenceTools.getShangchengid(getContext());
        // Writes two flags to the DengJI preferences. commit writes synchronously, so they are
        // saved before the chat screen can start.
        sp = getActivity().getSharedPreferences("DengJI", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("Dengjibj", "2");
        edit.putString("pkbiaoji", "2");
        edit.commit();
        if (!EMClient.getInstance().isLoggedInBefore()) {
            // The loading dialog covers the asynchronous login; both onSuccess and onError dismiss
            // it.
            loginDialog = DialogFactoryTools.createLoadingDialog(getActivity(), getString(R.string.wait_amount));
            loginDialog.show();
            EMClient.getInstance().login(String.valueOf(userId), "YOUR_CHAT_PASSWORD", new EMCallBack() {
                @Override
                public void onSuccess() {
                    loginDialog.dismiss();
                    // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    Intent intent = new Intent(getContext(), ChatActivity.class);
                    intent.putExtra("otherusernick", "商城客服");
                    intent.putExtra("otheravater", "uploadPath/pho/serve/kefu1.png");
                    // After a fresh login the chat opens with a fixed userId extra, whereas the
                    // already-logged-in branch below passes the stored store id.
                    intent.putExtra("userId", "1034351");
                    SharedPrefrenceTools.saveStringSP(getContext(), "type_0", String.valueOf(1));
                    startActivity(intent);

                }

                @Override
                public void onError(int code, String message) {
                    loginDialog.dismiss();
                    // For error code 204, account creation runs on a new thread because
                    // createAccount blocks. Login is not retried, so the user has to tap again to
                    // reach the chat.
                    if (code == 204) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // 注册失败会抛出HyphenateException
                                    EMClient.getInstance().createAccount(String.valueOf(userId), "YOUR_CHAT_PASSWORD");//同步方法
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
        } else {
            // Already logged in: opens the chat directly with the stored store id as the partner,
            // with no dialog.
            Intent intent = new Intent(getContext(), ChatActivity.class);
            intent.putExtra("otherusernick", "商城客服");
            intent.putExtra("otheravater", "uploadPath/pho/serve/kefu1.png");
            intent.putExtra("userId", "" + shangchengid);
            SharedPrefrenceTools.saveStringSP(getContext(), "type_0", String.valueOf(1));
            startActivity(intent);
        }
    }

    /**
     * Must run after initView, because convenientBanner is looked up there.
     */
    private void initData() {
        if (SharedPrefrenceTools.getBolLogin(getContext())) {
            token = SharedPrefrenceTools.getToken(getContext());
        } else {
            // Fixed fallback token when no login is stored.
            token = "101010101010";
        }
        getData(Constant.XING_LUNBO);
        // Every banner page, whatever its position, opens the same chat as the message icon.
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                initHX();

            }
        });
    }

    /**
     * Page holder for the banner. createView builds one full-size stretched ImageView, and
     * UpdateUI then fills that same view with the page's URL.
     */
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
        public void UpdateUI(Context context, final int position, String data) {
            // Uses the ImageView made in createView, so the banner must call createView on this
            // holder before UpdateUI.
            LoadImage.LoadPic(data, imageView, true);
        }
    }


}
