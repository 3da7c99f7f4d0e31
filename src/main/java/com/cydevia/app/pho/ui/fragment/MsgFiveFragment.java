/*
 * Shows one list of server entries inside a swipe-to-refresh container. onCreateView inflates and
 * sets up the view once. initView wires the refresh listener, the list adapter and the
 * credentials, and askData posts the user id and token through getData tagged with 112. handleMsg
 * receives the reply under that code, stops the loading dialog and the refresh spinner, and on
 * status 200 replaces the adapter data. An empty result swaps the list's background to a no-data
 * drawable instead of hiding the list, and bol2 tracks which background is set.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.MyAdapter;
import com.cydevia.app.pho.ui.beans.NotificationBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.huadele.DelSlideListView;
import com.cydevia.app.pho.ui.huadele.ListViewonSingleTapUpListenner;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class MsgFiveFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, ListViewonSingleTapUpListenner {

    private View view;
    private DelSlideListView pullRefresh;
    private SwipeRefreshLayout swipeRefresh;
    private MyAdapter adp;
    private LinkedList<NotificationBean> list;
    private String id;
    private String accessToken;
    private Dialog dialog;
    private TextView kongTv;
    private boolean bol = false;//判断是不是执行了删除操作
    private boolean bol2 = true;//是否显示无数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached, so setup and the first load run only once; later calls
        // detach it from its old parent, since a View can have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.message_fragment, null);
            initView();
            askData();
            dialog = DialogFactoryTools.createProDialog(getActivity(), "正在加载...　");
            dialog.show();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    /**
     * Sends the key userid rather than id, and 112 is the code handleMsg matches for the reply.
     * Called on first creation and on every pull-to-refresh.
     */
    private void askData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", id);
        map.put("accessToken", accessToken);
        getData("POST", 112, Constant.URL_GETADDGROUP, map);
    }

    private void initView() {
        pullRefresh = (DelSlideListView) view.findViewById(R.id.pullRefresh);
        swipeRefresh = (SwipeRefreshLayout) view
                .findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        pullRefresh.setSingleTapUpListenner(this);
        String loginData = SharedPrefrenceTools.getLoginData(getActivity());
        // Logged-in users send their stored user id and token; otherwise a fixed id and token are
        // used.
        if (SharedPrefrenceTools.getBolLogin(getActivity())) {
            id = "" + JsonTools.otherUserInfor(getActivity(), loginData).getUserId();
            accessToken = SharedPrefrenceTools.getToken(getActivity());
        } else {
            id = "27129";
            accessToken = "101010101010";
        }

        // The list starts empty, and each 200 reply replaces it with a newly parsed list rather
        // than filling this one.
        list = new LinkedList<NotificationBean>();
        adp = new MyAdapter(getActivity(), list, 1, pullRefresh);
        pullRefresh.setAdapter(adp);
    }

    @Override
    public void handleMsg(Message msg) {

        String str = msg.getData().getString("json");
        Log.i("II", "msg--" + str);
        // An empty reply still has to end a 112 request: the dialog is closed and the spinner
        // stopped, or the refresh indicator would stay on.
        if (TextUtils.isEmpty(str)) {
            if (msg.what == 112) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                swipeRefresh.setRefreshing(false);
            }
            return;
        }
        switch (msg.what) {
            case 112:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                // A non-200 status leaves the list and its background unchanged, but the spinner
                // is still stopped below.
                int status1 = JsonTools.intStatus(getActivity(), str);
                if (status1 == 200) {

                    list = JsonTools.getNotification(getActivity(), str);
                    if (list.size() == 0) {
                        pullRefresh.setBackgroundResource(R.drawable.bg_nodata);
                        bol2 = true;
                    } else {
                        // The has-data background is set only while bol2 says the empty one is
                        // showing. Example: a first load of 4 items sets it and clears bol2; a
                        // second load of 3 leaves it as it is.
                        if (bol2) {
                            pullRefresh.setBackgroundResource(R.drawable.bg_hasdata);
                        }
                        bol2 = false;
                    }
                    adp.setData(list);
                }
                swipeRefresh.setRefreshing(false);
                break;

            case 217:
                // A 217 reply with status 200 swaps to the no-data background only while bol is
                // set, then sets bol2 so the next non-empty load restores the has-data background.
                if (JsonTools.intStatus(getActivity(), str) == 200) {
                    if (bol) {
                        pullRefresh.setBackgroundResource(R.drawable.bg_nodata);
                        bol = false;
                        bol2 = true;
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        askData();
    }

    @Override
    public void onSingleTapUp() {
    }
}
