/*
 * Shows a pull-to-refresh list of works for caption type 4, first from the cached first-page reply
 * and then from the network. On first creation the view is inflated, the list is wired to an
 * adapter, and a refresh is started. Each pull sends a page request through askData, and handleMsg
 * receives the reply under code 105; it replaces the rows for page 1 and appends later pages,
 * while tag tracks the next page. onPause and onStop hide the floating image that initAnimation
 * fades out.
 */
package com.cydevia.app.pho.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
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

public class FragmentFour extends BaseFragment {

    private View view;
    private PullToRefreshListView listView;
    private WorksAdp adapter;
    /**
     * Holds only the page parsed most recently; the adapter keeps the rows shown.
     */
    private List<NewWorksBean> list=null;
    /**
     * Next page to request: reset to 1 by pull-down and advanced after each successful reply.
     */
    private int tag=1;
    private String data=null;
    private String accessToken;    //用户需要
    private Integer userId;        //用户需要
    private boolean isOrNot;
    private ImageView tv_xuanfu;
    private ImageView img_xuanfu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused when the fragment's view is recreated, after being detached
        // from its old parent; setup and the initial refresh run only on the first inflation.
        if (view == null) {
            view = inflater.inflate(R.layout.category, null);
            initView(view);
            initListener();
            // setRefreshing requests page 1 through the refresh listener, and the first onResume
            // skips its own request so only one request for page 1 is sent at startup.
            isOrNot=true;
            listView.setRefreshing();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (null != parent) {
                parent.removeView(view);
            }
        }
        return view;
    }
    public void onResume(){
        super.onResume();
        // A reload runs here only if page 1 has not already been requested by this instance.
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
                // With no network the spinner is stopped right away, because no reply will reach
                // handleMsg to stop it.
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                } else {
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
                    // Pull-up asks for page tag; for example, page 3 once two pages have loaded.
                    askData(tag);
                }

            }
        });
    } 

    private List<BooleanBean> listIsPraise;
    private List<BooleanBean> listIsCollect;
    /**
     * Posts page i of caption type 4 with the stored token and user id; handleMsg matches the
     * reply by code 105.
     */
    private void askData(int i) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("captiontypeId", "4");
        params.put("accessToken",accessToken);
        params.put("pageNum", "" + i);
            params.put("Id", ""+userId);
        getData("POST", 105, Constant.URL_NEW_CATEGORY, params);
    }

    private void initView(View view) {
        // initAnimation reads the view field, which onCreateView assigns before calling initView.
        initAnimation();
        listView=(PullToRefreshListView)view.findViewById(R.id.listViewCategory);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        (listView.getLoadingLayoutProxy(true, true)).setPullLabel("");
        (listView.getLoadingLayoutProxy(true, true)).setRefreshingLabel("");
        (listView.getLoadingLayoutProxy(true, true)).setReleaseLabel("");
        // Token and user id are always read from stored login data.
        accessToken = SharedPrefrenceTools.getToken(getActivity());
        userId = JsonTools.otherUserInfor(getActivity(), SharedPrefrenceTools.getLoginData(getActivity())).getUserId();
        // A stored first-page reply fills the list at once; without one, the adapter starts with
        // empty lists.
        data= SharedPrefrenceTools.getEtData(getActivity());
        if(!TextUtils.isEmpty(data)) {
            list= JsonTools.getNewCategory(getActivity(), data);
             listIsPraise = JsonTools.getBooleanValue("listpraisr", data);
             listIsCollect = JsonTools.getBooleanValue("listw", data);
        }else{
            list=new ArrayList<NewWorksBean>();
             listIsPraise=new ArrayList<BooleanBean>();
             listIsCollect=new ArrayList<BooleanBean>();
        }
         adapter=new WorksAdp(list,getActivity(),listView,4,listIsPraise,listIsCollect);
        listView.setAdapter(adapter);

    }

    @Override
    public void handleMsg(Message msg) {
        Bundle bundle = msg.getData();
        String json = bundle.getString("json");

        // A reply carries the response text under "json"; an empty one is ignored.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        switch (msg.what) {
            case 105:
                if (JsonTools.intStatus(getActivity(), json) == 200) {
                    //这是接收数据
                    list = JsonTools.getNewCategory(getActivity(), json);
                     listIsPraise = JsonTools.getBooleanValue("listpraisr", json);
                     listIsCollect = JsonTools.getBooleanValue("listw", json);

                    // For page 1 the reply is cached for the next startup, it replaces the adapter
                    // contents, and tag becomes 2. Later pages are appended and tag advances, for
                    // example from 2 to 3.
                    if (tag == 1) {
                        SharedPrefrenceTools.saveEtData(getActivity(),json);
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
    }	public void initAnimation(){
        // Fades the floating image to half opacity over seven seconds, then hides it.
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
     * The image is hidden here too, so leaving the screen before the fade ends does not leave it
     * showing.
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
