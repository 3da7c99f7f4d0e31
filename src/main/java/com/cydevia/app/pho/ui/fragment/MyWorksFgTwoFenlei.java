/*
 * Shows a user's poem works in four category pages plus a pull-to-refresh list of works fetched
 * page by page. onCreateView reuses one inflated view, starts the first page request, wires the
 * views, builds the four child fragments in a ViewPager and hooks the title buttons to it. A
 * separate request loads the user's choice value into choose, and handleMsg uses that value on
 * load-more to cap how many works the list shows, keeping the shown count in listSize. pageNum is
 * shared by the request path and the reply handler: requests send it as it is, and each status-200
 * reply advances it.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.VipAdapter;
import com.cydevia.app.pho.ui.adapter.WorksAdp;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.ChooseBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.constant.Constant;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MyWorksFgTwoFenlei extends BaseFragment implements View.OnClickListener {
    private View view;
    private Resources res;
    private Activity activity;
    private ProgressDialog dialog;
    private PullToRefreshListView pullRefresh;
    /**
     * choose stays null until the SHI_FWCOOSE reply succeeds; after that an empty server value is
     * stored as "0".
     */
    private String accessToken, choose;
    private WorksAdp adapter;
    private View kong;
    private TextView kong_tv;
    private List<NewWorksBean> list = null;
    /**
     * Next page to request; pull-down resets it to 1 and handleMsg raises it by one after each
     * status-200 reply.
     */
    private int pageNum = 1;
    private int userId;
    /**
     * Loading dialog for the first request; it is set to null once dismissed, so a later handleMsg
     * skips it.
     */
    private Dialog dia;
    private int viplevel;
    /**
     * Praise and collect flags handed to the adapter; handleMsg replaces both fields with the
     * lists parsed from each reply.
     */
    private List<BooleanBean> listIsPraise = new ArrayList<>();
    private List<BooleanBean> listIsCollect = new ArrayList<>();

    private ViewPager viewPager;
    private LinearLayout tabs;
    private LinearLayout ll_titles;
    private FragmentHCXianDai xiandai;
    private FragmentHCGuti guti;
    private FragmentHCCifu chifu;
    private FragmentHCCangtou changtou;
    private ArrayList<Fragment> fragmentList;

    /**
     * Button ids in page order: a click on tv_ids[i] selects page i, so this order must match the
     * pages in fragmentList.
     */
    private int[] tv_ids = {R.id.bt_stateOne, R.id.bt_stateTwo, R.id.bt_stateThree, R.id.bt_chifu};
    private String token;

    private FragmentCallbackTwo callbackTwo;

    public interface FragmentCallbackTwo {
        void callBackWorksTwo(String content);
    }

    /**
     * Count of works shown so far, checked against the 50/100/200 caps; set from page 1 and raised
     * only by capped load-more.
     */
    private int listSize;

    public MyWorksFgTwoFenlei() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        res = getResources();
        // The fragment must be created with arguments; a missing "userId" key reads as 0.
        userId = getArguments().getInt("userId");
        // The view is inflated once and kept in the field; on a later onCreateView the same view
        // is detached from its old parent so it can be returned again.
        if (view == null) {
            view = inflater.inflate(R.layout.category_fenlei, null);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        // res must be set before askData, which reads it for the no-network message; initView must
        // run before initData and setListener, which use viewPager and ll_titles found there.
        askData();
        initView();
        initData();
        setListener();
        return view;
    }
    private void initData(){
        // viplevel comes from the stored login data and is passed with userId to each category
        // page.
        viplevel = JsonTools.otherUserInfor(getActivity(), SharedPrefrenceTools.getLoginData(getActivity()))
                .getViplevel();
        // One Bundle instance is given to all four child fragments.
        Bundle bundle = new Bundle();
        bundle.putInt("viplevel", viplevel);
        bundle.putInt("userId", userId);

        fragmentList = new ArrayList<>();

        xiandai = new FragmentHCXianDai();
        xiandai.setArguments(bundle);

        guti = new FragmentHCGuti();
        guti.setArguments(bundle);

        chifu = new FragmentHCCifu();
        chifu.setArguments(bundle);

        changtou = new FragmentHCCangtou();
        changtou.setArguments(bundle);

        fragmentList.add(xiandai);
        fragmentList.add(guti);
        fragmentList.add(chifu);
        fragmentList.add(changtou);

        VipAdapter vipAdapter = new VipAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(vipAdapter);
        // A limit of 6 is above the four pages, so all of them stay created once loaded; this
        // replaces the 0 set in initView.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setCurrentItem(0);

    }

    private void initCoose() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // userId is sent as a string, and token is either the login token or the fixed guest value
        // picked in initView, so this must run after token is set.
        hashMap.put("userid", userId + "");
        hashMap.put("accessToken", token);
        getCoose(this, hashMap, Constant.SHI_FWCOOSE);
    }

    private void getCoose(MyWorksFgTwoFenlei worksFg, HashMap<String, Object> hashMap, String shi_fworks) {
        RetrofitHelper.getInstance().postReturnString(shi_fworks, hashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                // Only a "status" of "200" updates choose; any other status, or a failure, leaves
                // it as it was.
                String jsonFromKey = GsonUtil.getJsonFromKey(s, "status");
                if (jsonFromKey.equals("200")) {
                    ChooseBean chooseBean = GsonUtil.getBeanFromJson(s, ChooseBean.class);
                    choose = chooseBean.getData().getUser().getChoose();
                    // An empty or missing choice is stored as "0", which handleMsg reads as no
                    // cap.
                    if (TextUtils.isEmpty(choose)) {
                        choose = "0";
                    }
                }
            }

            @Override
            public void OnFailure(String s) {

            }
        });
    }

    private void askData() {
        // The dialog is shown before the network check; with no network it is dismissed at once
        // and cleared.
        dia = DialogFactoryTools.createProDialog(getActivity(), "正在加载...");
        dia.show();
        if (!HttpTools.isHasNet(getActivity())) {
            ToastTools.showToast(getActivity(), res.getString(R.string.app_request_nonet));
            dia.dismiss();
            dia = null;
        } else {
            // Requests the current pageNum, which is 1 on first creation.
            askNewData(pageNum);
        }
    }

    private void initView() {
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setOnPageChangeListener(new onPageChange());
        tabs = (LinearLayout) view.findViewById(R.id.tabs);

        ll_titles = (LinearLayout) view.findViewById(R.id.ll_titles);
        // A logged-out user gets a fixed placeholder token for the choice request.
        if (SharedPrefrenceTools.getBolLogin(getContext())) {
            token = SharedPrefrenceTools.getToken(getContext());
        } else {
            token = "101010101010";

        }
        pullRefresh = (PullToRefreshListView) view.findViewById(R.id.listViewCategory);
        // BOTH turns on pull-down to reload and pull-up for the next page; the three labels below
        // are blanked for both ends.
        pullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefresh.getLoadingLayoutProxy(true, true).setPullLabel(""); // 刚下拉时，显示的提示
        pullRefresh.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        pullRefresh.getLoadingLayoutProxy(true, true).setReleaseLabel(""); // 下来达到一定距离时，显示的提示

        initCoose();
        // Empty-state view, set as the list's empty view once a 215 reply arrives.
        kong = LayoutInflater.from(getActivity()).inflate(R.layout.kong_view, null);
        kong_tv = (TextView) kong.findViewById(R.id.kong_tv);
        kong_tv.setBackgroundResource(R.drawable.bg_nodata);

        list = new ArrayList<>();
        // The adapter starts on the empty list and the field praise and collect lists; later pages
        // reach it through setData and addData.
        adapter = new WorksAdp(list, getActivity(), pullRefresh, 1, listIsPraise, listIsCollect);
        pullRefresh.setAdapter(adapter);

        // accessToken is sent by askNewData with each works request, apart from token, which goes
        // with the choice request.
        accessToken = SharedPrefrenceTools.getToken(getActivity());

        pullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without network the refresh spinner must still be stopped, which
                // completeRefreshLater does after this callback returns.
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), res.getString(R.string.app_request_nonet));
                    completeRefreshLater();
                } else {
                    // Pull-down restarts at page 1 so handleMsg replaces the list instead of
                    // appending.
                    pageNum = 1;
                    askNewData(pageNum);

                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), res.getString(R.string.app_request_nonet));
                    completeRefreshLater();
                } else {
                    // Pull-up sends pageNum unchanged, because handleMsg already advanced it after
                    // the last successful page.
                    askNewData(pageNum);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The loop walks the children of ll_titles but indexes tv_ids, so ll_titles must not have
        // more children than tv_ids has entries; a click on R.id.bt_stateThree matches i = 2 and
        // shows the third page.
        for (int i = 0; i < ll_titles.getChildCount(); i++) {
            if (v.getId() == tv_ids[i]) {
                viewPager.setCurrentItem(i);
                break;
            }
        }

        switch (v.getId()) {
            case R.id.bt_stateOne:
                break;
            case R.id.bt_stateThree:
                break;
        }

    }

    private void completeRefreshLater() {
        // Posting to the view's queue defers onRefreshComplete until the current refresh callback
        // has returned.
        pullRefresh.post(new Runnable() {
            @Override
            public void run() {
                pullRefresh.onRefreshComplete();
            }
        });
    }

    private void setListener() {
        // Each child of ll_titles gets this fragment as its click listener, handled by onClick.
        for (int i = 0; i < ll_titles.getChildCount(); i++) {
            ll_titles.getChildAt(i).setOnClickListener(this);
        }
    }

    public class onPageChange implements ViewPager.OnPageChangeListener {
        /**
         * Page whose title is highlighted now; starts at 0 to match setCurrentItem(0).
         */
        private int prePosition = 0;

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        /**
         * The new title gets white text and its selected background, the previous one gets the
         * normal color and its unchecked background, and the indicator image in tabs moves from
         * prePosition to position.
         */
        @Override
        public void onPageSelected(int position) {

            ((TextView) ll_titles.getChildAt(position)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) ll_titles.getChildAt(prePosition)).setTextColor(getResources().getColor(R.color.home_new_c));


            // Index 0 and 3 have their own drawables while 1 and 2 share one, for both the
            // selected and the unchecked state.
            if (position == 0) {
                ((TextView) ll_titles.getChildAt(position)).setBackgroundResource(R.drawable.yiping_annzuo);
            } else if (position == 1) {
                ((TextView) ll_titles.getChildAt(position)).setBackgroundResource(R.drawable.yiping_ann);
            } else if (position == 2) {
                ((TextView) ll_titles.getChildAt(position)).setBackgroundResource(R.drawable.yiping_ann);
            } else if (position == 3) {
                ((TextView) ll_titles.getChildAt(position)).setBackgroundResource(R.drawable.yiping_annyou);
            }
            if (prePosition == 0) {
                ((TextView) ll_titles.getChildAt(prePosition)).setBackgroundResource(R.drawable.huiyuan_uncheck);
            } else if (prePosition == 1) {
                ((TextView) ll_titles.getChildAt(prePosition)).setBackgroundResource(R.drawable.huiyuan_uncheck_2);
            } else if (prePosition == 2) {
                ((TextView) ll_titles.getChildAt(prePosition)).setBackgroundResource(R.drawable.huiyuan_uncheck_2);
            } else if (prePosition == 3) {
                ((TextView) ll_titles.getChildAt(prePosition)).setBackgroundResource(R.drawable.huiyuan_uncheck_3);
            }
            ((ImageView) tabs.getChildAt(position)).setImageResource(R.color.changblue);
            ((ImageView) tabs.getChildAt(prePosition)).setImageResource(R.color.white);
            // Kept so the next selection can reset this title.
            prePosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }


    private void askNewData(int pageNum) {
        // Each request asks for 10 works of page pageNum for userId; 215 is the code that
        // handleMsg matches on the reply.
        Map<String, String> pMap = new HashMap<String, String>();
        pMap.put("accessToken", accessToken);
        pMap.put("pageNum", pageNum + "");
        pMap.put("pageSize", "10");
        pMap.put("id", userId + "");
        pMap.put("filename", "Poetry");
        getData("POST", 215, Constant.URL_CAPTION_WORKS, pMap);
    }


    @Override
    public void handleMsg(Message msg) {
        // Any reply, even an empty one, dismisses the loading dialog and ends the refresh
        // animation.
        if (dia != null) {
            dia.dismiss();
            dia = null;
        }
        // The refresh end is delayed by 300 ms instead of being done at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pullRefresh.onRefreshComplete();
            }
        }, 300);

        String json = msg.getData().getString("json");

        // Only a non-empty reply with code 215 and status 200 changes the list; otherwise pageNum
        // stays, so the next pull-up asks for the same page again.
        if (!TextUtils.isEmpty(json)) {
            if (msg.what == 215) {
                pullRefresh.setEmptyView(kong);
                int status = JsonTools.intStatus(getActivity(), json);
                if (status == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject data = jsonObject.getJSONObject("data");
                        int aCount = data.getInt("Count");
                        list = JsonTools.getMyWorksData(activity, json);
                        listIsPraise = JsonTools.getBooleanValue("DianZan", json);
                        listIsCollect = JsonTools.getBooleanValue("ShouCang", json);
                        // pageNum still holds the page just requested, since it is raised only
                        // further down.
                        if (pageNum == 1) {
                            adapter.setData(list, listIsPraise, listIsCollect);
                            listSize = list.size();
                        } else {
                            // size is the number of works parsed from this page.
                            int size = list.size();
                            // visible limit per choice; 0 means no limit, -1 (unknown choice) adds nothing
                            int vip = -1;
                            // choose is set only by the async SHI_FWCOOSE reply; if that has not
                            // arrived yet, choose is still null and is treated as an unknown
                            // choice on load-more.
                            switch (choose == null ? "" : choose) {
                                case "0":
                                    vip = 0;
                                    break;
                                case "1":
                                    vip = 50;
                                    break;
                                case "2":
                                    vip = 100;
                                    break;
                                case "3":
                                    vip = 200;
                                    break;
                            }
                            // Capped cases add only what fits below the cap: with choose "1",
                            // listSize 45 and a page of 10 give i = 5, so the first 5 works are
                            // added and listSize becomes 50, and the next load-more sees 50 and
                            // only shows the toast; with listSize 40 and 10 works, i = 10 and size
                            // is not greater, so all 10 are added.
                            switch (vip) {
                                case 50:
                                    if (listSize > 50 || listSize == 50) {
                                        Toast.makeText(getActivity(), "仅50首可见", Toast.LENGTH_SHORT).show();
                                    } else {
                                        int i = 50 - listSize;
                                        if (size > i) {
                                            List<NewWorksBean> newWorksBeen = list.subList(0, i);
                                            listSize = listSize + i;
                                            // The praise and collect lists are passed whole, even
                                            // when only the first i works are added.
                                            adapter.addData(newWorksBeen, listIsPraise, listIsCollect);
                                        } else {

                                            listSize = listSize + size;
                                            adapter.addData(list, listIsPraise, listIsCollect);
                                        }
                                    }
                                    break;
                                case 100:
                                    if (listSize > 100 || listSize == 100) {
                                        Toast.makeText(getActivity(), "仅100首可见", Toast.LENGTH_SHORT).show();
                                    } else {
                                        int i = 100 - listSize;
                                        if (size > i) {
                                            List<NewWorksBean> newWorksBeen = list.subList(0, i);
                                            listSize = listSize + i;
                                            adapter.addData(newWorksBeen, listIsPraise, listIsCollect);
                                        } else {
                                            listSize = listSize + size;
                                            adapter.addData(list, listIsPraise, listIsCollect);
                                        }
                                    }
                                    break;
                                case 200:
                                    if (listSize > 200 || listSize == 200) {
                                        Toast.makeText(getActivity(), "仅200首可见", Toast.LENGTH_SHORT).show();
                                    } else {
                                        int i = 200 - listSize;
                                        if (size > i) {
                                            List<NewWorksBean> newWorksBeen = list.subList(0, i);
                                            listSize = listSize + i;
                                            adapter.addData(newWorksBeen, listIsPraise, listIsCollect);
                                        } else {
                                            listSize = listSize + size;
                                            adapter.addData(list, listIsPraise, listIsCollect);
                                        }
                                    }
                                    break;
                                // No cap: the works are appended and listSize is left unchanged.
                                case 0:
                                    adapter.addData(list, listIsPraise, listIsCollect);
                                    break;
                            }
                        }
                        // pageNum advances after every status-200 reply, including pages dropped
                        // by the cap or by an unknown choice.
                        pageNum++;
                    } catch (JSONException e) {
                        // A malformed body or a missing "data" or "Count" is only logged, and
                        // pageNum does not advance.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
