/*
 * Shows the current user's shopping cart in an expandable list. onCreateView binds the views and
 * creates an adapter over the shared cartItems list, then initData posts the user id to the
 * cart-list endpoint. On a "200" status the reply is parsed and cartItems is refilled in place,
 * and either the list with its bottom bar or the empty layout buju_ll is shown. Quantity changes
 * and deletions reported by the adapter's listener are posted to their own endpoints, and each
 * successful reply shows the server message and reloads the whole cart through initData. title_tv
 * switches the bottom bar between a checkout mode and a delete mode.
 */
package com.cydevia.app.pho.ui.store;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.fragment.BaseFragment;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoreShoppingCartFragment extends BaseFragment implements View.OnClickListener {


    private View view;
    private LinearLayout buju_ll;
    public String name;
    private TextView xuanzhe_num;
    private TextView jiesuan_tv;
    private TextView money_tv;
    private LinearLayout jiage_ll;
    private RelativeLayout xuanzhe_rl;
    private TextView shanchu_tv;
    private TextView title_tv;
    private ExpandableListView elv_shopping_car;
    private RelativeLayout rl_layout;
    private XGouWucCheAdapter xGouWucCheAdapter;
    /**
     * The one list instance handed to the adapter; it is cleared and refilled rather than
     * replaced, so the adapter always reads the latest data.
     */
    private ArrayList<GouwucheBean.DataBean> cartItems;
    private ArrayList<GouWuCheFuBean> xuanzhe;
    private Integer userId;
    private ImageView xuanzhe_img;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_store_ke_fu, container, false);

        // initView must run before initData, because it creates cartItems and xGouWucCheAdapter,
        // which the response handler uses.
        initView();
        initData();
        return view;
    }

    private void initData() {
        // A logged-in user's id comes from the stored login data; otherwise the fixed id 10 is
        // sent.
        if (SharedPrefrenceTools.getBolLogin(getContext())) {
            userId = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getUserId();
        } else {
            userId = 10;
        }

        HashMap<String, Object> stringObjectHashMap = new HashMap<>();

        stringObjectHashMap.put("uid", userId + "");

        initGW(Constant.GWC_LIST, stringObjectHashMap);

    }


    private void initGW(String gwcList, HashMap<String, Object> stringObjectHashMap) {
        RetrofitHelper.getInstance().postReturnString(gwcList, stringObjectHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                // A non-"200" reply, like a failed request (OnFailure is empty), leaves the
                // current list and visibility unchanged.
                if (GsonUtil.getJsonFromKey(s, "status").equals("200")) {
                    // Clearing first keeps repeated reloads (onResume, after a quantity change or
                    // delete) from duplicating items.
                    if (cartItems != null && cartItems.size() > 0) {
                        cartItems.clear();
                    }
                    GouwucheBean fromJson = GsonUtil.getBeanFromJson(s, GouwucheBean.class);
                    List<GouwucheBean.DataBean> data = fromJson.getData();
                    if (data != null && data.size() > 0) {
                        elv_shopping_car.setVisibility(View.VISIBLE);
                        xuanzhe_rl.setVisibility(View.VISIBLE);
                        buju_ll.setVisibility(View.GONE);
                        initExpandableListViewData(data);
                        // Needed because the items were added to the adapter's list directly,
                        // without going through the adapter.
                        xGouWucCheAdapter.notifyDataSetChanged();
                    } else {
                        // cartItems was already cleared above, so an empty reply ends with an
                        // empty list and the buju_ll layout shown.
                        elv_shopping_car.setVisibility(View.GONE);
                        xuanzhe_rl.setVisibility(View.GONE);
                        buju_ll.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void OnFailure(String s) {

            }
        });
    }

    private void initExpandableListViewData(List<GouwucheBean.DataBean> dataBean) {
        if (dataBean != null && dataBean.size() > 0) {
            cartItems.addAll(dataBean);
            //默认展开数据
            for (int i = 0; i < xGouWucCheAdapter.getGroupCount(); i++) {
                elv_shopping_car.expandGroup(i);
            }
            elv_shopping_car.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Returning true consumes the group click, so the list skips its default
                    // expand or collapse and groups stay open.
                    return true;
                }
            });
        }
    }

    private void initView() {
        buju_ll = (LinearLayout) view.findViewById(R.id.buju_ll);
        xuanzhe_num = (TextView) view.findViewById(R.id.xuanzhe_num);
        jiesuan_tv = (TextView) view.findViewById(R.id.jiesuan_tv);
        money_tv = (TextView) view.findViewById(R.id.money_tv);
        jiage_ll = (LinearLayout) view.findViewById(R.id.jiage_ll);
        xuanzhe_rl = (RelativeLayout) view.findViewById(R.id.xuanzhe_rl);

        shanchu_tv = (TextView) view.findViewById(R.id.shanchu_tv);
        elv_shopping_car = (ExpandableListView) view.findViewById(R.id.elv_shopping_car);
        ImageView back_img = view.findViewById(R.id.back_img);
        back_img.setVisibility(View.GONE);
        TextView center_tv = view.findViewById(R.id.center_tv);
        center_tv.setText("购物车");


        title_tv = (TextView) view.findViewById(R.id.title_tv);
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText("管理");
        title_tv.setOnClickListener(this);

        ImageView tu1_img = view.findViewById(R.id.tu1_img);
        Glide.with(this).load("http://pho.example/uploadPath/pho/shangcheng/12.png").asBitmap().into(tu1_img);

        ImageView tu2_img = view.findViewById(R.id.tu2_img);
        Glide.with(this).load("http://pho.example/uploadPath/pho/shangcheng/13.png").asBitmap().into(tu2_img);

        rl_layout = view.findViewById(R.id.rl_layout);
        xuanzhe_img = view.findViewById(R.id.xuanzhe_img);


        cartItems = new ArrayList<>();
        // The adapter gets the same cartItems list plus the bottom-bar views and the rl_layout and
        // xuanzhe_img views.
        xGouWucCheAdapter = new XGouWucCheAdapter(getContext(), cartItems, rl_layout, xuanzhe_img, jiesuan_tv, money_tv, shanchu_tv, xuanzhe_num);
        elv_shopping_car.setAdapter(xGouWucCheAdapter);


        //点击事件的回调
        xGouWucCheAdapter.setOnChangeCountListener(new XGouWucCheAdapter.OnChangeCountListener() {
            @Override
            public void onChangeCount(int id, int num) {


                HashMap<String, Object> map = new HashMap<>();
                // Both values are sent as strings. For example, id 5 and num 3 post id="5",
                // amount="3".
                map.put("id", "" + id);
                map.put("amount", "" + num);
                initXGNUM(Constant.SHANGPING_NUM, map);

            }


            @Override
            public void onShanChu(String ids) {

                HashMap<String, Object> map = new HashMap<>();
                // The ids string from the adapter is passed on as the id parameter without
                // changes.
                map.put("id", ids);
                initShanChu(Constant.GWC_SHANCHU, map);
            }
        });
    }

    private void initXGNUM(String shangpingNum, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().postReturnString(shangpingNum, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                if (GsonUtil.getJsonFromKey(s, "status").equals("200")) {

                    ResponseCodeBean fromJson = new Gson().fromJson(s, ResponseCodeBean.class);
                    ToastTools.showToast(getContext(), fromJson.getMsg());
                    // Reloading after success means the list shows the quantities the server
                    // stored, not only the local edit.
                    initData();
                }
            }

            @Override
            public void OnFailure(String s) {

            }
        });
    }

    private void initShanChu(String gwcShanchu, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().postReturnString(gwcShanchu, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                if (GsonUtil.getJsonFromKey(s, "status").equals("200")) {
                    ResponseCodeBean fromJson = new Gson().fromJson(s, ResponseCodeBean.class);
                    ToastTools.showToast(getContext(), fromJson.getMsg());
                    // After a delete, the full list is fetched again, so removed items disappear
                    // only once the server confirms.
                    initData();
                }
            }

            @Override
            public void OnFailure(String s) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // onCreateView already calls initData, so the first display sends two cart-list requests;
        // the clear in the handler keeps the result from doubling.
        initData();
    }

    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.title_tv) {
            // The mode is read from the label text, so the strings set here and at setup must
            // match exactly. With label "管理", a click shows rl_layout and shanchu_tv, hides
            // jiage_ll and jiesuan_tv, and sets "完成". The next click reverses this.
            if (title_tv.getText().toString().equals("管理")) {
                rl_layout.setVisibility(View.VISIBLE);
                jiage_ll.setVisibility(View.GONE);
                title_tv.setText("完成");
                jiesuan_tv.setVisibility(View.GONE);
                shanchu_tv.setVisibility(View.VISIBLE);

            } else {
                rl_layout.setVisibility(View.GONE);
                jiage_ll.setVisibility(View.VISIBLE);
                title_tv.setText("管理");
                jiesuan_tv.setVisibility(View.VISIBLE);
                shanchu_tv.setVisibility(View.GONE);
            }
        }
    }
}
