/*
 * Lists the current user's orders of type "4" through OrderPingJiaAdapter and shows an empty-state
 * layout when none come back. initView must run before initData, because the network callback
 * writes into the list, adapter and empty layout that initView creates. onResume calls initData
 * again, so the list reloads every time the fragment resumes, including right after its first
 * creation.
 */
package com.cydevia.app.pho.ui.store;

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
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderPingjiaFragment extends Fragment {

    private View view;
    private ArrayList<DingDanQuanbuBean.DataBean> strings;
    private String url;
    private Integer userId;
    private OrderPingJiaAdapter queRendingdanAdapter;
    private LinearLayout beijing_ll;

    public OrderPingjiaFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_order_pingjia, container, false);

        initView();
        initData();
        return view;
    }

    private void initData() {
        // The user id comes from the stored login data when logged in; otherwise a fixed fallback
        // id is sent.
        if (SharedPrefrenceTools.getBolLogin(getContext())) {
            String loginData = SharedPrefrenceTools.getLoginData(getContext());
            userId = JsonTools.otherUserInfor(getContext(), loginData).getUserId();
        } else {
            userId = 10;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        // The id is turned into a string by appending "", so the request always carries text
        // values.
        hashMap.put("uid", userId + "");
        hashMap.put("type", "4");
        getSP(Constant.DINGDAN_JK, hashMap);
    }

    private void getSP(String url, HashMap<String, Object> hashMap) {
        RetrofitHelper.getInstance().postReturnString(url, hashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                // status is compared as the string "200". Any other status leaves the current list
                // and the empty-state view as they were.
                String jsonFromKey = GsonUtil.getJsonFromKey(s, "status");
                if (jsonFromKey.equals("200")) {
                    // The list is cleared before adding, so a reload replaces the rows instead of
                    // appending to them.
                    if (strings.size() > 0) {
                        strings.clear();
                    }
                    DingDanQuanbuBean dingDanQuanbuBean = GsonUtil.getBeanFromJson(s, DingDanQuanbuBean.class);
                    List<DingDanQuanbuBean.DataBean> data = dingDanQuanbuBean.getData();
                    // If data comes back empty, the empty-state layout shows; otherwise it is
                    // hidden.
                    if (data.size() > 0) {
                        beijing_ll.setVisibility(View.GONE);
                    } else {
                        beijing_ll.setVisibility(View.VISIBLE);
                    }
                    strings.addAll(data);
                    // The adapter shares this list, so one full notify redraws all rows.
                    queRendingdanAdapter.notifyDataSetChanged();
                }
            }

            // Failures are ignored, so whatever was loaded last stays on screen.
            @Override
            public void OnFailure(String e) {

            }
        });
    }

    private void initView() {
        RecyclerView sp_rv = view.findViewById(R.id.sp_rv);
        sp_rv.setLayoutManager(new LinearLayoutManager(getContext()));

        beijing_ll = view.findViewById(R.id.beijing_ll);

        ImageView tu1_img = view.findViewById(R.id.tu1_img);
        Glide.with(this)
                .load("http://images.example/uploadPath/pho/shangcheng/1.png")
                .asBitmap()
                .into(tu1_img);

        // This list is created once and handed to the adapter. Later loads only clear and refill
        // it, and never replace it.
        strings = new ArrayList<>();
        queRendingdanAdapter = new OrderPingJiaAdapter(getContext(), strings,4);
        sp_rv.setAdapter(queRendingdanAdapter);
        // The adapter stores this listener, and this one does nothing.
        queRendingdanAdapter.setOnItemClickListener(new OrderPingJiaAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, String string) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();

    }
}
