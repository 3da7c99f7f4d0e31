/*
 * Lists the user's orders of type "3" through DingDanListAdapter and handles two row actions.
 * Confirming receipt turns the row's order JSON into a QueRenDingdanBean, posts its info array
 * with the order number, and reloads the list when the server returns 200. Contacting support
 * writes preference flags and then opens ChatActivity, signing into the Hyphenate client first if
 * it has no prior login. As in the other order lists, initView must run before initData, and
 * onResume reloads the list.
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
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.eoemob.ui.ChatActivity;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderShouhuoFragment extends Fragment {

    private View view;
    private ArrayList<DingDanQuanbuBean.DataBean> strings;
    private String url;
    private Integer userId;
    private Dialog loginDialog;
    private DingDanListAdapter queRendingdanAdapter;
    private SharedPreferences sp;
    private LinearLayout beijing_ll;

    public OrderShouhuoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_order_shouhuo, container, false);
        initView();
        initData();
        return view;
    }

    private void initData() {
        // When not logged in, a fixed fallback id is used, both here and later as the userId for
        // confirmation and chat login.
        if (SharedPrefrenceTools.getBolLogin(getContext())) {
            String loginData = SharedPrefrenceTools.getLoginData(getContext());
            userId = JsonTools.otherUserInfor(getContext(), loginData).getUserId();
        } else {
            userId = 10;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", userId + "");
        hashMap.put("type", "3");
        getSP(Constant.DINGDAN_JK, hashMap);
    }

    /**
     * On status "200" the shared list is cleared and refilled and the empty layout is toggled.
     * Other statuses and failures leave the screen unchanged.
     */
    private void getSP(String url, HashMap<String, Object> hashMap) {
        RetrofitHelper.getInstance().postReturnString(url, hashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                String jsonFromKey = GsonUtil.getJsonFromKey(s, "status");
                if (jsonFromKey.equals("200")) {
                    if (strings.size() > 0) {
                        strings.clear();
                    }
                    DingDanQuanbuBean dingDanQuanbuBean = GsonUtil.getBeanFromJson(s, DingDanQuanbuBean.class);
                    List<DingDanQuanbuBean.DataBean> data = dingDanQuanbuBean.getData();
                    if (data.size() > 0) {
                        beijing_ll.setVisibility(View.GONE);
                    } else {
                        beijing_ll.setVisibility(View.VISIBLE);
                    }
                    strings.addAll(data);
                    queRendingdanAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String e) {

            }
        });
    }

    private void initView() {
        RecyclerView sp_rv = view.findViewById(R.id.sp_rv);
        sp_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list must exist before the adapter below is built on it, and before any response
        // arrives.
        strings = new ArrayList<>();

        beijing_ll = view.findViewById(R.id.beijing_ll);

        ImageView tu1_img = view.findViewById(R.id.tu1_img);
        Glide.with(this)
                .load("http://images.example/uploadPath/pho/shangcheng/1.png")
                .asBitmap()
                .into(tu1_img);

        queRendingdanAdapter = new DingDanListAdapter(getContext(), strings, 3);
        sp_rv.setAdapter(queRendingdanAdapter);
        queRendingdanAdapter.setOnItemClickListener(new DingDanListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, String string) {

            }

            @Override
            public void onQueren(String string, String oid) {
                QueRenDingdanBean queRenDingdanBean = new QueRenDingdanBean();
                List<QueRenDingdanBean.Info> arr = new ArrayList<>();
                // This drops the first and last characters and wraps the rest in braces. For
                // example, "Xa:bY" becomes "{a:b}". string needs at least two characters, or
                // substring throws.
                String s2 = string.substring(1, string.length() - 1);
                DingDanJsonBean dingDanJsonBean = GsonUtil.getBeanFromJson("{" + s2 + "}", DingDanJsonBean.class);

                List<DingDanJsonBean.CommodityArrayBean> commodityArray = dingDanJsonBean.getCommodityArray();

                // One Info object stands for the whole order and carries its did, dname and the
                // current userId.
                QueRenDingdanBean.Info i = new QueRenDingdanBean.Info();
                i.setDid(dingDanJsonBean.getDid());
                i.setDname(dingDanJsonBean.getDname());
                i.setUid(userId);
                List<QueRenDingdanBean.Info.CommodityArray> qq = new ArrayList<>();
                // Each commodity is copied into its own CommodityArray entry. The entry repeats
                // the order's did and dname, and the commodity's photo is stored as sphoto.
                for (int i1 = 0; i1 < commodityArray.size(); i1++) {
                    QueRenDingdanBean.Info.CommodityArray w = new QueRenDingdanBean.Info.CommodityArray();
                    w.setSphoto(commodityArray.get(i1).getPhoto());
                    w.setDid(dingDanJsonBean.getDid());
                    w.setDname(dingDanJsonBean.getDname());
                    w.setSname(commodityArray.get(i1).getSname());
                    w.setSid(commodityArray.get(i1).getSid());
                    w.setType(commodityArray.get(i1).getType());
                    w.setXid(commodityArray.get(i1).getXid());
                    qq.add(w);
                }

                // i is added before its commodity list is set. The list holds the same object, so
                // the later setter is still part of the serialized result.
                arr.add(i);
                i.setCommodityArrays(qq);
                queRenDingdanBean.setInfo(arr);


                Gson gson = new Gson();
                String json = gson.toJson(queRenDingdanBean, QueRenDingdanBean.class);

                // This drops the first eight characters and the last one. If info is the only
                // serialized field, {"info":[...]} loses its {"info": prefix and its closing
                // brace, leaving only the array.
                String substring = json.substring(8, json.length() - 1);

                HashMap<String, Object> objectObjectHashMap = new HashMap<>();
                objectObjectHashMap.put("ordernumber", oid + "");
                objectObjectHashMap.put("info", substring);
                objectObjectHashMap.put("uid", userId + "");
                String quepath = Constant.QUEREN_SHOUHUO;
                // The info array, order number and uid are posted to the receipt-confirmation
                // endpoint.
                getQueren(quepath, objectObjectHashMap);
            }

            @Override
            public void onClickQuXiao(String string, String oid, int position) {

            }

            @Override
            public void onKeFu() {
                initHX();
            }
        });
    }

    /**
     * The DengJI preference flags are written with commit, which stores them before ChatActivity
     * starts.
     */
    private void initHX() {
        String shangchengid = SharedPrefrenceTools.getShangchengid(getContext());
        sp = getActivity().getSharedPreferences("DengJI", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("Dengjibj", "2");
        edit.putString("pkbiaoji", "2");
        edit.commit();
        // If the chat client already has a login, the chat opens straight away, using the shop id
        // stored in preferences as the other party.
        if (EMClient.getInstance().isLoggedInBefore())
        //前去做聊天的操作
        {
            Intent intent = new Intent(getContext(), ChatActivity.class);
            intent.putExtra("otherusernick", "客服");
            intent.putExtra("otheravater", "uploadPath/pho/serve/kefu1.png");
            intent.putExtra("userId", "" + shangchengid);
            // type_0 is stored as "1" before each chat launch, in both branches.
            SharedPrefrenceTools.saveStringSP(getContext(), "type_0", String.valueOf(1));
            startActivity(intent);
        } else {
            //没有登录，进行登录操作
            loginDialog = DialogFactoryTools.createLoadingDialog(getActivity(), getString(R.string.wait_amount));
            loginDialog.show();
            // The chat login uses the numeric userId as the username.
            EMClient.getInstance().login(String.valueOf(userId), "123456", new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    loginDialog.dismiss();
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    Intent intent = new Intent(getContext(), ChatActivity.class);
                    intent.putExtra("otherusernick", "客服");
                    intent.putExtra("otheravater", "uploadPath/pho/serve/kefu1.png");
                    intent.putExtra("userId", "1034351");
                    SharedPrefrenceTools.saveStringSP(getContext(), "type_0", String.valueOf(1));
                    startActivity(intent);
                }

                @Override
                public void onError(int i, String s) {
                    loginDialog.dismiss();//环信注册登录失败
                    // Only error code 204 leads to account creation. No login is retried after it
                    // and no chat opens, so the user has to tap support again.
                    if (i == 204) {
                        //新建一个线程去注册
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //去注册
                                try {
                                    // createAccount can throw HyphenateException and is run on its
                                    // own thread here, off the callback's thread.
                                    EMClient.getInstance().createAccount(String.valueOf(userId), "123456");

                                } catch (HyphenateException e1) {
                                    e1.printStackTrace();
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
    }

    /**
     * On status "200", the server's msg is shown as a toast and the order list reloads, so the
     * confirmed order can drop out of this type "3" list. Other statuses and failures show
     * nothing.
     */
    private void getQueren(String quepath, HashMap<String, Object> objectObjectHashMap) {
        RetrofitHelper.getInstance().postReturnString(quepath, objectObjectHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                String jsonFromKey = GsonUtil.getJsonFromKey(s, "status");
                if (jsonFromKey.equals("200")) {
                    Gson gson = new Gson();
                    ResponseCodeBean r = gson.fromJson(s, ResponseCodeBean.class);
                    ToastTools.showToast(getContext(), r.getMsg());
                    initData();
                }
            }

            @Override
            public void OnFailure(String e) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume brings back state changes made in other screens, such as chat or
        // another order tab.
        initData();
    }
}
