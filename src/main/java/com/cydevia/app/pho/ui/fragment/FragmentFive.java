/*
 * Shows a pull-to-refresh list of works for caption type 6 above a three-page pager of child
 * fragments, which a row of title tabs selects. initView fills the list from the cached first-page
 * reply, so content appears before the network answers. askData posts a page request, and
 * handleMsg receives the reply under code 107; depending on the page counter tag, it replaces or
 * extends the adapter's rows. initData and setListener rebuild the pager, its child fragments and
 * the tab click listeners on each onCreateView, while onPageChange keeps the tab styling in step
 * with the shown page.
 */
package com.cydevia.app.pho.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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

public class FragmentFive extends BaseFragment implements View.OnClickListener {

    private View view;
    private PullToRefreshListView listView;
    private WorksAdp adapter;
    /**
     * Holds only the page parsed most recently, not all loaded rows; the adapter keeps what is
     * shown.
     */
    private List<NewWorksBean> list=null;
    /**
     * Next page number to request: set to 1 by pull-down and incremented after each successful
     * reply, so pull-up asks for the page after the last one loaded.
     */
    private int tag=1;
    private String data=null;
    private String accessToken;    //用户需要
    private Integer userId;        //用户需要
    //视图初始化
    private ViewPager viewPager;//界面主体部分
    private LinearLayout ll_titles;
    private LinearLayout tabs;
    /**
     * Title view ids in page order; onClick uses an id's index here as the pager position, so this
     * order must match fragmentList and the children of ll_titles.
     */
    private int[] tv_ids= {R.id.bt_stateOne, R.id.bt_stateTwo, R.id.bt_stateThree};
    private ArrayList<Fragment> fragmentList;
    private FragmentWxXiandai xiandai;
    private FragmentWxGuti guti;
    private FragmentWxChifu chifu;
    /**
     * Set once onResume has sent the initial page-1 request, so later resumes of this instance do
     * not reload.
     */
    private boolean isOrNot;
    private ImageView tv_xuanfu;
    private ImageView img_xuanfu;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls; when it is reused, it is first
        // detached from its old parent, because a view can have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragmentyiping, null);
            initView(view);
            initListener();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (null != parent) {
                parent.removeView(view);
            }
        }
        // initData and setListener run on every onCreateView, so the pager and child fragments are
        // rebuilt each time.
        initData();
        setListener();
        return view;
    }
    public void onResume()
    {
        super.onResume();
        if(isOrNot){
            return;
        }else{
            askData(1);
            isOrNot=true;
        }

    }
    private void initListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network no request is sent, so onRefreshComplete stops the spinner
                // here; no reply will reach handleMsg to stop it.
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                } else {
                    // Restarting at page 1 makes handleMsg replace the rows instead of appending.
                    tag=1;
                    askData(tag);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                } else {
                    // Pull-up requests page tag; for example, after page 1 has loaded tag is 2, so
                    // page 2 is fetched and appended.
                    askData(tag);
                }

            }
        });
    }

    private List<BooleanBean> listIsPraise;
    private List<BooleanBean> listIsCollect;
    private int viplevel;
    /**
     * Builds the POST parameters for page i of caption type 6, with the user's token and id; 107
     * is the request code that handleMsg matches when the reply arrives.
     */
    private void askData(int i) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("captiontypeId", "6");
        params.put("accessToken",accessToken);
        params.put("pageNum", "" + i);
            params.put("Id", ""+userId);
        getData("POST", 107, Constant.URL_NEW_CATEGORY, params);
    }

    private void initView(View view) {
        viewPager=(ViewPager)this.view.findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setOnPageChangeListener(new onPageChange());
        ll_titles = (LinearLayout) this.view.findViewById(R.id.ll_titles);
        tabs = (LinearLayout) this.view.findViewById(R.id.tabs); 

        initAnimation();

        listView=(PullToRefreshListView)view.findViewById(R.id.listViewCategory);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        (listView.getLoadingLayoutProxy(true, true)).setPullLabel("");
        (listView.getLoadingLayoutProxy(true, true)).setRefreshingLabel("");
        (listView.getLoadingLayoutProxy(true, true)).setReleaseLabel("");
        boolean bl = SharedPrefrenceTools.getBolLogin(getActivity());
        // A logged-in user's id and token come from stored login data; otherwise fixed values are
        // sent, so every request still carries both fields.
        if(bl){
            (userId) = JsonTools.otherUserInfor(getActivity(), SharedPrefrenceTools.getLoginData(getActivity())).getUserId();
            accessToken = SharedPrefrenceTools.getToken(getActivity());
        }else{
            accessToken="101010101010";
            userId=27129;
        }

        // The stored first-page reply, if there is one, is parsed with the same calls handleMsg
        // uses. This lets the list show content before the first request completes; with no cache,
        // all three lists start empty.
        data= SharedPrefrenceTools.getHeData(getActivity());
        if(!TextUtils.isEmpty(data)) {
            list= JsonTools.getNewCategory(getActivity(), data);
             listIsPraise = JsonTools.getBooleanValue("listpraisr", data);
             listIsCollect = JsonTools.getBooleanValue("listw", data);
        }else{
            list=new ArrayList<NewWorksBean>();
             listIsPraise=new ArrayList<BooleanBean>();
             listIsCollect=new ArrayList<BooleanBean>();
        }
         // The adapter receives the praise and collect flag lists along with the works; handleMsg
         // later replaces or extends all three together.
         adapter=new WorksAdp(list,getActivity(),listView,3,listIsPraise,listIsCollect);
        listView.setAdapter(adapter);
    }

    private void initData() {
        // The VIP level from stored login data goes to every child page through one shared Bundle.
        viplevel = JsonTools.otherUserInfor(getActivity(), SharedPrefrenceTools.getLoginData(getActivity())).getViplevel();
        fragmentList = new ArrayList<Fragment>();
        Bundle bundle=new Bundle();
        bundle.putInt("viplevel",viplevel);
        xiandai = new FragmentWxXiandai();
        xiandai.setArguments(bundle);
        guti = new FragmentWxGuti();
        guti.setArguments(bundle);
        chifu = new FragmentWxChifu();
        chifu.setArguments(bundle);
        // Insertion order fixes the page positions 0, 1 and 2 that tv_ids and the title tabs refer
        // to.
        fragmentList.add(xiandai);
        fragmentList.add(guti);
        fragmentList.add(chifu);
        VipAdapter vipAdapter = new VipAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(vipAdapter);
        viewPager.setOffscreenPageLimit(5);
        viewPager.setCurrentItem(0);
    }
    private void setListener() {
        for (int i = 0; i < ll_titles.getChildCount(); i++) {
            ll_titles.getChildAt(i).setOnClickListener(this);
        }
    }
    @Override
    public void onClick(View v) {
        // Finds the clicked title's index in tv_ids and shows that page; for example, a click on
        // bt_stateThree selects page 2.
        for (int i = 0; i < ll_titles.getChildCount(); i++) {
            if (v.getId() == tv_ids[i]) {
                viewPager.setCurrentItem(i);
                break;
            }
        }

        int id = v.getId();
        switch (id) {
            default:
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // A reply carries the response text under "json"; an empty one is ignored.
        Bundle bundle = msg.getData();
        String json = bundle.getString("json");

        if (TextUtils.isEmpty(json)) {
            return;
        }
        switch (msg.what) {
            case 107:
                // Only a reply with status 200 changes the rows; with any other status the current
                // contents stay.
                if (JsonTools.intStatus(getActivity(), json) == 200) {
                    //这是接收数据
                    list = JsonTools.getNewCategory(getActivity(), json);
                     listIsPraise = JsonTools.getBooleanValue("listpraisr", json);
                     listIsCollect = JsonTools.getBooleanValue("listw", json);

                    // With tag at 1 the reply is page 1: it is saved as the cache that initView
                    // reads next time, it replaces the adapter contents, and tag becomes 2. Any
                    // later page is appended and tag advances; for example, loading page 2 leaves
                    // tag at 3.
                    if (tag == 1) {
                        SharedPrefrenceTools.saveHeData(getActivity(),json);
                        adapter.setData(list, listIsPraise, listIsCollect);
                        tag++;
                    }else{
                        if(!TextUtils.isEmpty(json)){
                            tag++;
                            adapter.addData(list,listIsPraise,listIsCollect);
                        }else{
                            ToastTools.showToast(getActivity(),"作品已经加载完了");
                        }
                    }
                }
                //不管访问数据成没成功，都需要刷新一下
                listView.onRefreshComplete();
                break;
            default:
                break;
        }
    }

    /**
     * Restyles the title tabs and the indicator images when the page changes; prePosition
     * remembers the previously selected page, so only the old and new tabs are touched.
     */
    public class onPageChange implements ViewPager.OnPageChangeListener {
        private int prePosition = 0;
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        @Override
        public void onPageSelected(int arg0) {
            ((TextView) ll_titles.getChildAt(arg0)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) ll_titles.getChildAt(prePosition)).setTextColor(getResources().getColor(R.color.item_setting_bg_pressed));
            // Positions 0, 1 and 2 get left, middle and right selected backgrounds, and the
            // previous tab gets its matching unchecked background.
            if (arg0==0)((TextView)ll_titles.getChildAt(arg0)).setBackgroundResource(R.drawable.yiping_annzuo);
            else if (arg0==1) ((TextView)ll_titles.getChildAt(arg0)).setBackgroundResource(R.drawable.yiping_ann);
            else if(arg0==2)((TextView)ll_titles.getChildAt(arg0)).setBackgroundResource(R.drawable.yiping_annyou);

            if (prePosition==0) {((TextView)ll_titles.getChildAt(prePosition)).setBackgroundResource(R.drawable.huiyuan_uncheck);}
            else if (prePosition==1) {((TextView)ll_titles.getChildAt(prePosition)).setBackgroundResource(R.drawable.huiyuan_uncheck_2);}
            else if(prePosition==2){((TextView)ll_titles.getChildAt(prePosition)).setBackgroundResource(R.drawable.huiyuan_uncheck_3);}

            ((ImageView) tabs.getChildAt(arg0)).setImageResource(R.color.changblue);
            ((ImageView) tabs.getChildAt(prePosition)).setImageResource(R.color.white);
            prePosition = arg0;
        }
    } 

    /**
     * Fades the floating image from full to half opacity over seven seconds, then hides it when
     * the animation ends.
     */
    public void initAnimation(){
        tv_xuanfu = (ImageView) view.findViewById(R.id.tv_xuanfu_z);
        // 透明度动画效果
        AlphaAnimation am = new AlphaAnimation( 1, 0.5f);
        am.setDuration(7000);
        tv_xuanfu.startAnimation(am);

        am.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {

            }
            public void onAnimationRepeat(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
                tv_xuanfu.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Hiding the image here too keeps it gone if the user leaves before the fade finishes.
     */
    public void onPause() {
        super.onPause();
        if (tv_xuanfu != null) {
            tv_xuanfu.setVisibility(View.GONE);
        }
    }
    public void onStop() {
        super.onStop();
        if (tv_xuanfu != null) {
            tv_xuanfu.setVisibility(View.GONE);
        }
    }
}
