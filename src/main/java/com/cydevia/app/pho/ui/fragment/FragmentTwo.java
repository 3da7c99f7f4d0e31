/*
 * Shows a paged list of works from the category endpoint in a pull-to-refresh list, above a
 * ViewPager of three child fragments that are switched by a row of title views. initView seeds the
 * list from cached JSON in shared preferences. The first onResume requests page 1, and pull-down
 * and pull-up request pages again. handleMsg parses each reply with request code 107: it replaces
 * the list and refreshes the cache for page 1, and appends the items for later pages. The page
 * counter tag is shared by the refresh listener and handleMsg, and onPageChange restyles the title
 * and indicator rows as pages change.
 */
package com.cydevia.app.pho.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.VipAdapter;
import com.cydevia.app.pho.ui.adapter.WorksAdp;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类
 */
public class FragmentTwo extends BaseFragment implements View.OnClickListener{

    private PullToRefreshListView listView;
    private View view;
    private WorksAdp adapter;
    private List<NewWorksBean> list = null;
    /**
     * Next page number to request: reset to 1 on pull-down, and incremented after each successful
     * reply.
     */
    private int tag = 1;
    /**
     * Cached JSON of the last page-1 reply, read once in initView.
     */
    private String data = null;
    private String accessToken;
    private Integer userId;
    /**
     * Per-item flag lists parsed from the "listpraisr" and "listw" keys of the same JSON as list,
     * and always handed to the adapter together with it.
     */
    private List<BooleanBean> listIsPraise;
    private List<BooleanBean> listIsCollect;

    //悬浮图
    private ImageView tv_xuanfu;
    //是否执行过onResume，判断第一次加载
    private boolean isOrNot;

    private ViewPager viewPager;
    private ArrayList<Fragment> fragmentList;
    private int viplevel;

    //底部弹出框
    private BottomSheetBehavior mDialogBehavior;
    private BottomSheetDialog bottomSheetDialog;
    private LinearLayout ll_titles;
    private ImageView img_xuanfu;
    private FragmentMjXiandai xiandai;
    private FragmentMjGuti guti;
    private FragmentMjChifu chifu;
    /**
     * onClick indexes this array by title position, so it must hold one id for each child of
     * ll_titles, in child order.
     */
    private int[] tv_ids={R.id.bt_stateOne, R.id.bt_stateTwo, R.id.bt_stateThree};
    private LinearLayout tabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls; on re-creation it is detached from its old
        // parent, because a view that still has a parent cannot be added to a new container.
        if (view == null) {
            view = inflater.inflate(R.layout.fragmentyiping, null);
            initView(view);
            initListener();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }

        }
        // initData runs before setListener, and each call to onCreateView rebuilds the three child
        // fragments and the pager adapter.
        initData();
        setListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes keep whatever list is already shown instead of reloading it.
        if (isOrNot)
            return;
        // tag is still 1 here, so handleMsg treats this reply as the first page.
        askData(1);
        isOrNot = true;

    }

   private void initListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Without a network the spinner must still be stopped, or the list stays stuck in
                // the refreshing state.
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                } else {
                    // Resetting to 1 makes handleMsg replace the list and re-cache it rather than
                    // append.
                    tag = 1;
                    askData(tag);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                } else {
                    // tag already points at the next page because handleMsg advanced it. For
                    // example, after the first load tag is 2, so pull-up requests page 2, and
                    // success moves tag to 3.
                    askData(tag);
                }
            }
        });
    }

    private void askData(int pageNum) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("captiontypeId", "1");
        map.put("accessToken", accessToken);
        map.put("pageNum", "" + pageNum);
        map.put("Id", "" + userId);
        // 107 is the request code that handleMsg switches on to recognise this reply.
        getData("POST", 107, Constant.URL_NEW_CATEGORY, map);
    }

    private void initView(View view) {
        viewPager = (ViewPager) this.view.findViewById(R.id.viewPager);
        // initData later sets the limit to 5, and that later value is the one in effect.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setOnPageChangeListener(new onPageChange());
        ll_titles = (LinearLayout) this.view.findViewById(R.id.ll_titles);
        tabs = (LinearLayout) this.view.findViewById(R.id.tabs);
        // initAnimation looks up its image through the field view, so that field must be assigned
        // before this call, which onCreateView does.
        initAnimation();
        listView = (PullToRefreshListView) view.findViewById(R.id.listViewCategory);
        // BOTH enables pull-down for a refresh and pull-up for the next page; the empty labels
        // hide the loader text.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(true, true).setPullLabel("");
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel("");


        // Logged-in users send their stored id and token; otherwise fixed guest values are sent.
        if (SharedPrefrenceTools.getBolLogin(getActivity())) {//登录
            userId = JsonTools.otherUserInfor(getActivity(), SharedPrefrenceTools.getLoginData(getActivity())).getUserId();
            accessToken = SharedPrefrenceTools.getToken(getActivity());
        } else {//没有登录
            accessToken = "101010101010";
            userId = 27129;
        }
        //查看是否有缓存
        data = SharedPrefrenceTools.getHeData(getActivity());

        if (!TextUtils.isEmpty(data)) {
            list = JsonTools.getNewCategory(getActivity(), data);
            listIsPraise = JsonTools.getBooleanValue("listpraisr", data);
            listIsCollect = JsonTools.getBooleanValue("listw", data);
        } else {
            // Without a cache, empty lists are used so the adapter never receives null.
            list = new ArrayList<NewWorksBean>();
            listIsPraise = new ArrayList<BooleanBean>();
            listIsCollect = new ArrayList<BooleanBean>();
        }
        adapter = new WorksAdp(list, getActivity(), listView, 3, listIsPraise, listIsCollect);
        listView.setAdapter(adapter);

    }

    /**
     * 初始化底部框架
     */
    private void showSheetDialog() {
        View view = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);
        ImageView close = (ImageView) view.findViewById(R.id.dialog_bottomsheet_iv_close);
        close.setOnClickListener(this);
        bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.dialog);
        bottomSheetDialog.setContentView(view);

        // The behavior is taken from the content view's parent, which exists only after
        // setContentView, so this order is required.
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        //设置弹出的高度
        mDialogBehavior.setPeekHeight(getWindowHeight());
        //监听弹出框的状态
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Once dragged away, the dialog is dismissed and the state is reset to collapsed,
                // so the next show starts at the peek height instead of hidden.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog.dismiss();
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    private int getWindowHeight() {
        Resources resources = getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Display height in pixels, from the current resource metrics.
        return displayMetrics.heightPixels;
    }

    /**
     * 初始化Fragment
     */
    private void initData() {
        //vip等级
        viplevel = JsonTools.otherUserInfor(getActivity(), SharedPrefrenceTools.getLoginData(getActivity())).getViplevel();
        // Each call builds a new list and three new children, and replaces the pager adapter.
        fragmentList = new ArrayList<Fragment>();

        // One Bundle instance carrying viplevel is set as the arguments of all three children.
        Bundle bundle = new Bundle();
        bundle.putInt("viplevel",viplevel);
        xiandai = new FragmentMjXiandai();
        xiandai.setArguments(bundle);
        guti = new FragmentMjGuti();
        guti.setArguments(bundle);
        chifu = new FragmentMjChifu();
        chifu.setArguments(bundle);
        fragmentList.add(xiandai);
        fragmentList.add(guti);
        fragmentList.add(chifu);
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new VipAdapter(getChildFragmentManager(),fragmentList));
        // A limit of 5 exceeds the three pages, so all pages stay alive while swiping.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setCurrentItem(0);
    }


    /**
     * 设置监听
     */
    private void setListener() {
        // Every title child routes its clicks to onClick.
        for (int i = 0; i < ll_titles.getChildCount(); i++) {
            ll_titles.getChildAt(i).setOnClickListener(this);
        }

    }



    @Override
    public void onClick(View view) {
        // The clicked id is matched against tv_ids by position, and the matching index becomes the
        // page. For example, bt_stateTwo matches index 1 and selects the second page.
        for (int i=0;i<ll_titles.getChildCount();i++){
            if(view.getId()==tv_ids[i]){
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * Restyles the title and indicator rows on selection. prePosition starts at 0, matching the
     * initial page. The new position gets white text, its selected background and the blue
     * indicator. The previous position gets the pressed colour, its unselected background and a
     * white indicator. Only indexes 0 to 2 have backgrounds.
     */
    public class onPageChange implements ViewPager.OnPageChangeListener {
        private int prePosition = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            ((TextView) ll_titles.getChildAt(position)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) ll_titles.getChildAt(prePosition)).setTextColor(getResources().getColor(R.color.item_setting_bg_pressed));
            if (position == 0) {
                ((TextView) ll_titles.getChildAt(position)).setBackgroundResource(R.drawable.yiping_annzuo);
            } else if (position == 1) {
                ((TextView) ll_titles.getChildAt(position)).setBackgroundResource(R.drawable.yiping_ann);
            } else if (position == 2) {
                ((TextView) ll_titles.getChildAt(position)).setBackgroundResource(R.drawable.yiping_annyou);
            }
            if (prePosition == 0) {
                ((TextView) ll_titles.getChildAt(prePosition)).setBackgroundResource(R.drawable.huiyuan_uncheck);
            } else if (prePosition == 1) {
                ((TextView) ll_titles.getChildAt(prePosition)).setBackgroundResource(R.drawable.huiyuan_uncheck_2);
            } else if (prePosition == 2) {
                ((TextView) ll_titles.getChildAt(prePosition)).setBackgroundResource(R.drawable.huiyuan_uncheck_3);
            }
            ((ImageView) tabs.getChildAt(position)).setImageResource(R.color.changblue);
            ((ImageView) tabs.getChildAt(prePosition)).setImageResource(R.color.white);
            // Remembered so the next selection can restore this title's unselected style.
            prePosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Replies with an empty or missing "json" string return before any parsing.
     */
    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        switch (msg.what) {
            case 107:
                // Only status 200 changes the data; other statuses still fall through to
                // onRefreshComplete.
                if (JsonTools.intStatus(getActivity(), json) == 200) {
                    list = JsonTools.getNewCategory(getActivity(), json);
                    listIsPraise = JsonTools.getBooleanValue("listpraisr", json);
                    listIsCollect = JsonTools.getBooleanValue("listw", json);

                    // The first page replaces the adapter contents and overwrites the cache that
                    // initView reads on the next start, then tag moves to 2.
                    if (tag == 1) {
                        SharedPrefrenceTools.saveHeData(getActivity(), json);
                        adapter.setData(list, listIsPraise, listIsCollect);
                        tag++;
                    } else {
                        if (!TextUtils.isEmpty(json)) {
                            // Later pages are appended to the adapter and the counter moves to the
                            // following page.
                            tag++;
                            adapter.addData(list, listIsPraise, listIsCollect);
                        } else {
                            ToastTools.showToast(getActivity(), "作品已经加载完了");
                        }
                    }
                }
                // Ends the pull spinner for both the success and the non-200 cases.
                listView.onRefreshComplete();
                break;
        }
    }

    //悬浮图淡出后隐藏
    public void initAnimation() {
        tv_xuanfu = (ImageView) view.findViewById(R.id.tv_xuanfu_z);
        // The image fades from full to half opacity over 7000 ms.
        final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);

        alphaAnimation.setDuration(7000);
        tv_xuanfu.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // An AlphaAnimation does not keep its end alpha by default, so the view is hidden
                // to stop it snapping back to full opacity.
                tv_xuanfu.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause before onCreateView has assigned the image, and leaving
        // the screen hides the image even mid-fade.
        if (tv_xuanfu != null) {
            tv_xuanfu.setVisibility(View.GONE);

        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // onStop applies the same hiding as onPause.
        if (tv_xuanfu != null) {
            tv_xuanfu.setVisibility(View.GONE);

        }
    }
}
