/*
 * Shows the user's pending-shipment orders and opens a customer-service chat from them. On
 * creation and on every resume, initData posts the user id with type 2 to the order endpoint; a
 * successful reply replaces the contents of the shared list, shows or hides the empty-state
 * layout, and refreshes the adapter. initView must run before initData, because the network
 * callback clears and fills the list that initView creates. Of the adapter's item callbacks, only
 * the customer-service one does anything: it writes chat flags to preferences and opens
 * ChatActivity, first logging into the Hyphenate client if there is no earlier session.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.eoemob.ui.ChatActivity;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单管理界面、待发货
 */
public class OrderFahuoFragment extends Fragment {

    private View view;
    /**
     * This is the same list instance the adapter holds, so the callback changes it in place rather
     * than replacing it.
     */
    private ArrayList<DingDanQuanbuBean.DataBean> strings;
    private DingDanListAdapter queRendingdanAdapter;
    private LinearLayout beijing_ll;
    /**
     * Set by initData and also read later by the Hyphenate login and account-creation calls as the
     * chat username.
     */
    private Integer userId;
    private String url;
    private Dialog loginDialog;
    private SharedPreferences sp;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_order_fahuo, container, false);
        // initView has to run first, because it creates the list and adapter that the initData
        // callback uses.
        initView();
        initData();
        return view;
    }

    private void initData() {
        // A logged-in user sends the id parsed from the stored login data. Otherwise the fixed
        // value 10 is sent, so the request is still made.
        boolean loginStatus = SharedPrefrenceTools.getBolLogin(getContext());
        if (loginStatus == true) {
            userId = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getUserId();
        } else {
            userId = 10;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", "" + userId);
        // Type "2" requests the pending-shipment list, and the same value is passed to the adapter
        // in initView.
        hashMap.put("type", "2");
        getSP(Constant.DINGDAN_JK, hashMap);
    }

    private void getSP(String url, HashMap<String, Object> stringObjectHashMap) {
        RetrofitHelper.getInstance().postReturnString(url, stringObjectHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String response) {
                String status = GsonUtil.getJsonFromKey(response, "status");
                // Only a "200" status changes the list. Any other status, like a failure, leaves
                // the current rows and the empty-state visibility unchanged.
                if (status.equals("200")) {
                    // The list is cleared before it is filled, so repeated loads from onResume
                    // replace the rows and do not duplicate them.
                    if (strings.size() > 0) {
                        strings.clear();
                    }
                    DingDanQuanbuBean dingDanQuanbuBean = GsonUtil.getBeanFromJson(response, DingDanQuanbuBean.class);
                    List<DingDanQuanbuBean.DataBean> data = dingDanQuanbuBean.getData();
                    // The empty-state layout is shown only when the reply has zero orders, for
                    // example when data is [].
                    if (data.size() > 0) {
                        beijing_ll.setVisibility(View.GONE);
                    } else {
                        beijing_ll.setVisibility(View.VISIBLE);
                    }
                    strings.addAll(data);
                    // A full-list notify is needed because the whole contents were cleared and
                    // refilled.
                    queRendingdanAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }

    private void initView() {
        beijing_ll = (LinearLayout) view.findViewById(R.id.beijing_ll);
        ImageView tu1Img = (ImageView) view.findViewById(R.id.tu1_img);
        Glide.with(this)
                .load("http://images.example/uploadPath/pho/shangcheng/1.png")//设置图片路径
                .asBitmap()
                .into(tu1Img);
        RecyclerView spRecyclerView = (RecyclerView) view.findViewById(R.id.sp_rv);
        spRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        strings = new ArrayList<DingDanQuanbuBean.DataBean>();
        // The adapter gets the same list object that the network callback later fills, plus the
        // type 2 that matches the request.
        queRendingdanAdapter = new DingDanListAdapter(getContext(), strings, 2);
        spRecyclerView.setAdapter(queRendingdanAdapter);
        queRendingdanAdapter.setOnItemClickListener(new DingDanListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, String orderNo) {

            }

            @Override
            public void onQueren(String orderNo, String diyihang) {

            }

            @Override
            public void onClickQuXiao(String orderStatus, String orderNo, int position) {

            }

            @Override
            public void onKeFu() {
                initHX();

            }
        });
    }

    private void initHX() {
        String shangchengid = SharedPrefrenceTools.getShangchengid(getContext());
        // These "DengJI" flags are written synchronously with commit before the chat screen can
        // open and read them.
        sp = getActivity().getSharedPreferences("DengJI", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("Dengjibj", "2");
        edit.putString("pkbiaoji", "2");
        edit.commit();
        // An existing Hyphenate session goes straight to chat with the stored mall id. Otherwise a
        // login runs first, with a loading dialog shown.
        if (EMClient.getInstance().isLoggedInBefore()) {
            // 已登录环信，直接进入客服聊天
            Intent intent = new Intent(getContext(), ChatActivity.class);
            intent.putExtra("otherusernick", "商城客服");
            intent.putExtra("otheravater", "uploadPath/pho/serve/kefu1.png");
            intent.putExtra("userId", "" + shangchengid);
            // The "type_0" preference is set to "1" before ChatActivity starts, in this path and
            // in the post-login path.
            SharedPrefrenceTools.saveStringSP(getContext(), "type_0", String.valueOf(1));
            startActivity(intent);
        } else {
            loginDialog = DialogFactoryTools.createLoadingDialog(getActivity(), getString(R.string.wait_amount));
            loginDialog.show();
            //这个地方执行的是登录操作
            EMClient.getInstance().login(String.valueOf(userId),
                    "<HX_PASSWORD>", new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // The dialog is dismissed in both login outcomes, so it never stays
                            // open after the callback.
                            loginDialog.dismiss();
                            // 加载所有会话到内存
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            Intent intent = new Intent(getContext(), ChatActivity.class);
                            intent.putExtra("otherusernick", "商城客服");
                            intent.putExtra("otheravater", "uploadPath/pho/serve/kefu1.png");
                            // After a fresh login, the peer id passed is a fixed literal rather
                            // than the stored mall id used in the other path.
                            intent.putExtra("userId", "1034351");
                            SharedPrefrenceTools.saveStringSP(getContext(), "type_0", String.valueOf(1));
                            startActivity(intent);
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }

                        @Override
                        public void onError(int i, String s) {
                            loginDialog.dismiss();
                            // 用户不存在时注册环信账号
                            if (i == 204) {
                                // createAccount blocks, so it runs on a new thread. Success or
                                // failure is only printed, and chat is not opened until the button
                                // is tapped again.
                                new Thread(new Runnable() {
                                    public void run() {
                                        try {
                                            EMClient.getInstance()
                                                    .createAccount(String.valueOf(userId),
                                                            "<HX_PASSWORD>");//同步方法
                                        } catch (HyphenateException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            }
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the list each time the fragment comes back to the front. On
        // first display this means a second request after the one made in onCreateView.
        initData();
    }
}
