/*
 * Shows a members area with three tiers of members, each in its own grid, filled from one POST
 * request. onCreateView inflates the layout, then initData adds the member section and wires its
 * grids and "more" buttons, and then initDATA builds the adapters and sends the request. That
 * order is required because initDATA calls setAdapter on grids that initData looks up. The
 * response callback refills three shared lists in place and notifies their adapters. A separate
 * path, askData to askNewData to handleMsg, sends a request under message code 228 and hands the
 * reply to JsonTools.
 */
package com.cydevia.app.pho.ui.fragment.vip;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.chat.HuiYuanListBean;
import com.cydevia.app.pho.ui.activity.vip.VipDetialsActivity;
import com.cydevia.app.pho.ui.adapter.PoemVIPAdapter;
import com.cydevia.app.pho.ui.adapter.PoemVIPHighGradeAdapter;
import com.cydevia.app.pho.ui.adapter.PoemVIPVipAdapter;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.MyGridView;
import com.cydevia.app.pho.ui.fragment.BaseFragment;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页会员专区
 */
public class HuiYuanShirenFragment extends BaseFragment {


    /**
     * Each adapter wraps one of the lists below (primarys, highGrades, vips). The callback changes
     * those same list objects and then calls notifyDataSetChanged, so the lists must stay the same
     * objects.
     */
    private PoemVIPAdapter primaryAdapter;
    private MyGridView primaryGridView;
    private PoemVIPHighGradeAdapter highGradeAdapter;
    private MyGridView highGradeGridView;
    private PoemVIPVipAdapter vipAdapter;
    private MyGridView vipGridView;
    private LinearLayout setLayout;
    private List<HuiYuanListBean.DataBean.User1Bean> primarys = new ArrayList<>();
    private List<HuiYuanListBean.DataBean.User2Bean> highGrades = new ArrayList<>();
    private List<HuiYuanListBean.DataBean.User3Bean> vips = new ArrayList<>();
    private TextView moreBtnOne;
    private TextView moreBtnTwo;
    private TextView moreBtnThree;
    /**
     * lists and lists2 each hold the one bean last tapped in their grid, because the click
     * handlers clear them before adding.
     */
    private ArrayList<HuiYuanListBean.DataBean.User1Bean> lists=new ArrayList<>();
    private ArrayList<HuiYuanListBean.DataBean.User2Bean> lists2=new ArrayList<>();
    private ArrayList<HuiYuanListBean.DataBean.User3Bean> lists3=new ArrayList<>();

    /**
     * accessToken is read in onCreateView and used by askNewData. token is chosen separately in
     * initDATA from the login flag and is the value sent with the member-list request.
     */
    private String accessToken;
    private String token;
    private Dialog dia;
    private Resources res;
    private View view;


    /**
     * 创建
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because initData finds setLayout through it, and onCreateView returns
        // it.
        view = inflater.inflate(R.layout.fragment_hui_yuan_shiren, container, false);
        res = getResources();
        // May be empty here; initData and askNewData fall back to a fixed value when it is.
        accessToken = SharedPrefrenceTools.getToken(getActivity());//得到token

        // Must run first, since it assigns the grid and button fields that initDATA and the
        // response callback use.
        initData();

        initDATA();

        return view;
    }

    private void initDATA() {
        // A logged-in user sends their stored token; otherwise the fixed value below is sent.
        if (SharedPrefrenceTools.getBolLogin(getActivity())) {
            // 登录
            token = SharedPrefrenceTools.getToken(getActivity());

        } else {
            // 未登录
            token = "101010101010";
        }

        HashMap<String, Object> stringObjectHashMap = new HashMap<>();

        stringObjectHashMap.put("accessToken", token);

        // The last argument passes the tier number 1, 2 or 3 to each adapter, the same numbers the
        // more buttons send as the "type" extra.
        primaryAdapter = new PoemVIPAdapter(getActivity(), R.layout.poem_vip_item, primarys, 1);
        highGradeAdapter = new PoemVIPHighGradeAdapter(getActivity(), R.layout.poem_vip_item, highGrades, 2);
        vipAdapter = new PoemVIPVipAdapter(getActivity(), R.layout.poem_vip_item, vips, 3);

        primaryGridView.setAdapter(primaryAdapter);
        highGradeGridView.setAdapter(highGradeAdapter);
        vipGridView.setAdapter(vipAdapter);

        // The request body holds exactly two entries, accessToken and show, with show sent as the
        // string "0".
        stringObjectHashMap.put("show", String.valueOf(0));
        getDATA2(HuiYuanShirenFragment.this, stringObjectHashMap, Constant.HUI_YUAN_LIST);
    }

    /**
     * Posts the parameters to the given URL and, on a "200" status, copies data.user1, user2 and
     * user3 into the three grids. The fragment argument is not used in the body.
     */
    private void getDATA2(HuiYuanShirenFragment fragment, HashMap<String, Object> stringObjectHashMap, String url) {

        RetrofitHelper.getInstance().postReturnString(url, stringObjectHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                // Any status other than "200" leaves all three grids as they were.
                String s = GsonUtil.getJsonFromKey(result, "status");
                if (s.equals("200")) {
                    HuiYuanListBean bean = GsonUtil.getBeanFromJson(result, HuiYuanListBean.class);

                    // Each list is cleared before the new items are appended, so a later response
                    // replaces the members shown rather than adding to them.
                    List<HuiYuanListBean.DataBean.User1Bean> user1 = bean.getData().getUser1();
                    primarys.clear();
                    primarys.addAll(user1);
                    primaryAdapter.notifyDataSetChanged();

                    List<HuiYuanListBean.DataBean.User2Bean> user2 = bean.getData().getUser2();
                    highGrades.clear();
                    highGrades.addAll(user2);
                    highGradeAdapter.notifyDataSetChanged();

                    List<HuiYuanListBean.DataBean.User3Bean> user3 = bean.getData().getUser3();
                    vips.clear();
                    vips.addAll(user3);
                    vipAdapter.notifyDataSetChanged();

                    // A tier needs at least four members to show its more button: four users makes
                    // moreBtnOne visible, three leaves it unchanged. Nothing here hides a button
                    // again, so later responses with fewer members keep it visible.
                    if (user1.size() >= 4) {
                        moreBtnOne.setVisibility(View.VISIBLE);
                    }
                    if (user2.size() >= 4) {
                        moreBtnTwo.setVisibility(View.VISIBLE);

                    }
                    if (user3.size() >= 4) {
                        moreBtnThree.setVisibility(View.VISIBLE);

                    }
                }

            }

            // Failures are ignored, so the grids keep their previous contents, which are empty
            // before any successful response.
            @Override
            public void OnFailure(String result) {

            }
        });
    }


    /**
     * 初始化会员列表视图
     */

    private void initData() {
        setLayout = (LinearLayout) view.findViewById(R.id.setLayout);
        // This local view hides the field. Every later findViewById in this method searches the
        // inflated member section, not the fragment root.
        View view = View.inflate(getActivity(), R.layout.poem_vip_member, null);
        moreBtnOne = (TextView) view.findViewById(R.id.moreBtnOne);
        moreBtnTwo = (TextView) view.findViewById(R.id.moreBtnTwo);
        moreBtnThree = (TextView) view.findViewById(R.id.moreBtnThree);
        // One listener class serves all three buttons and tells them apart by view id.
        moreBtnOne.setOnClickListener(new onClickFlag());
        moreBtnTwo.setOnClickListener(new onClickFlag());
        moreBtnThree.setOnClickListener(new onClickFlag());

        // The member section is appended to setLayout. Its grids are then looked up inside the
        // same inflated section.
        setLayout.addView(view);
        primaryGridView = (MyGridView) view.findViewById(R.id.primaryGridView);
        highGradeGridView = (MyGridView) view.findViewById(R.id.highGradeGridView);
        vipGridView = (MyGridView) view.findViewById(R.id.vipGridView);

        primaryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing before the add keeps lists at exactly one element after any tap.
                if (lists != null && lists.size() > 0)
                    lists.clear();

                // position indexes primarys directly, because primaryAdapter was built on that
                // same list.
                HuiYuanListBean.DataBean.User1Bean housesBean = primarys.get(position);

                lists.add(housesBean);
            }
        });
        highGradeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (lists2 != null && lists2.size() > 0)
                    lists2.clear();
                HuiYuanListBean.DataBean.User2Bean housesBean = highGrades.get(position);
                lists2.add(housesBean);
            }
        });
        vipGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                HuiYuanListBean.DataBean.User3Bean housesBean = vips.get(position);

                if (lists3 != null && lists3.size() > 0)
                    lists3.clear();

            }
        });


        // An empty stored token is replaced by the fixed value, so askNewData always has one to
        // send.
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = "101010101010";
        }
    }

    /**
     * With no network, a toast is shown and no request is made. With a network, askNewData runs.
     */
    private void askData() {
        if (!HttpTools.isHasNet(getActivity())) {
            ToastTools.showToast(getActivity(), "无网络连接");
        }
        if (!HttpTools.isHasNet(getActivity())) {
            ToastTools.showToast(getActivity(), res.getString(R.string.app_request_nonet));
            return;
        } else {
            askNewData();
        }
    }

    /**
     * Sends only accessToken to URL_VIP_PRODUCTION through the inherited getData, tagged with code
     * 228 so handleMsg can match the reply.
     */
    private void askNewData() {
        Map<String, Object> params = new HashMap<String, Object>();
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = "101010101010";
        }
        params.put("accessToken", accessToken);
        getData("POST", 228, Constant.URL_VIP_PRODUCTION, params);
    }

    @Override
    public void handleMsg(Message msg) {
        // The response body arrives as the "json" string in the message bundle. Null or empty
        // stops here.
        String json = msg.getData().getString("json");
        Log.i("II", "json--" + json);
        if (TextUtils.isEmpty(json)) {
            return;
        }

        // Only replies tagged 228 are passed on, and JsonTools.intStatus handles them with the
        // activity.
        if (msg.what == 228 && !TextUtils.isEmpty(json)) {
            JsonTools.intStatus(getActivity(), json);
        }

    }


    /**
     * Opens VipDetialsActivity with a "type" extra of "1", "2" or "3" for the primary, high-grade
     * or VIP button. Those are the tier numbers given to the adapters. Any other id does nothing.
     */
    private class onClickFlag implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.moreBtnOne:
                    Intent intent2 = new Intent(getActivity(), VipDetialsActivity.class);
                    intent2.putExtra("type","1");
                    startActivity(intent2);
                    break;
                case R.id.moreBtnTwo:
                    Intent intent3 = new Intent(getActivity(), VipDetialsActivity.class);
                    intent3.putExtra("type","2");
                    startActivity(intent3);
                    break;
                case R.id.moreBtnThree:
                    Intent intent4 = new Intent(getActivity(), VipDetialsActivity.class);
                    intent4.putExtra("type","3");
                    startActivity(intent4);
                    break;
            }
        }
    }

}
