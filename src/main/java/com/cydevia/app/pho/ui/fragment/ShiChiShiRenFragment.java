/*
 * Shows a grid of poets in two groups that the user switches between with two text views,
 * tv_xiandai and tv_guti. initData sends two requests to the same list endpoint: type 21 fills
 * user1 and type 22 fills user2. Only the type 21 response also fills userBeans, the list the
 * adapter is bound to, so that group is the one shown first. A click recolors both labels and
 * copies the chosen group into userBeans in place before notifyDataSetChanged, which keeps the
 * adapter bound to the same list object.
 */
package com.cydevia.app.pho.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.ShiChiShiRenAdapter;
import com.cydevia.app.pho.ui.beans.ShiChiShiRenBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShiChiShiRenFragment extends Fragment implements View.OnClickListener {
    private View view;
    private ShiChiShiRenAdapter shiChiShiRenAdapter;
    private TextView tv_xiandai;
    private TextView tv_guti;
    /**
     * The adapter's backing list. It is replaced once in initView before the adapter is built, and
     * after that it is only cleared and refilled, never reassigned.
     */
    private List<List<ShiChiShiRenBean.DataBean.UserBean>> userBeans=new ArrayList<>();
    /**
     * Group from the type 21 response; empty until that response arrives, then set to the
     * response's own list.
     */
    private List<List<ShiChiShiRenBean.DataBean.UserBean>> user1=new ArrayList<>();
    /**
     * Group from the type 22 response; it is shown only when tv_guti is clicked.
     */
    private List<List<ShiChiShiRenBean.DataBean.UserBean>> user2=new ArrayList<>();
    private String token;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shi_chi_shi_ren, container, false);
        // initView must run before initData, because the type 21 callback writes into userBeans
        // and notifies the adapter that initView creates.
        initView();
        initData();
        return view;
    }

    private void initData() {
        if (SharedPrefrenceTools.getBolLogin(getContext())) {
            token= SharedPrefrenceTools.getToken(getContext());
        } else {
            token="101010101010";
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", token);
        map.put("type", "21");

            // Each request has its own callback and writes its own field, so neither response
            // depends on the other.
            getDATA(this, map, Constant.JIAJU_LIST);
HashMap<String, Object> map1 = new HashMap<>();
        map1.put("accessToken", token);
        map1.put("type", "22");

        getDATA2(this, map1, Constant.JIAJU_LIST);
    }

    private void getDATA2(ShiChiShiRenFragment shiChiShiRenFragment, HashMap<String, Object> map, String jiaju_list) {
        RetrofitHelper.getInstance().postReturnString(jiaju_list, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String t) {
                String status = GsonUtil.getJsonFromKey(t, "status");
                if (status.equals("200")) {
                    ShiChiShiRenBean shiChiShiRenBean = GsonUtil.getBeanFromJson(t, ShiChiShiRenBean.class);
                   // This group is only stored. If tv_guti is clicked before this response
                   // arrives, user2 is still empty and the grid stays as it is.
                   user2= shiChiShiRenBean.getData().getUser();
                }
            }

            @Override
            public void OnFailure(String t) {

            }
        });
    }

    private void getDATA(ShiChiShiRenFragment shiChiShiRenFragment, HashMap<String, Object> map, String jiaju_list) {
        RetrofitHelper.getInstance().postReturnString(jiaju_list, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String t) {
                String status = GsonUtil.getJsonFromKey(t, "status");
                if (status.equals("200")) {
                    ShiChiShiRenBean shiChiShiRenBean = GsonUtil.getBeanFromJson(t, ShiChiShiRenBean.class);
                    user1= shiChiShiRenBean.getData().getUser();
                    // An empty group leaves the current grid unchanged.
                    if(user1.size()>0){
                        // Both branches end in addAll; clearing first drops the group that was
                        // shown, so the grid holds exactly user1.
                        if(userBeans.size()>0){
                            userBeans.clear();
                            userBeans.addAll(user1);
                        }else{
                            userBeans.addAll(user1);}
                        shiChiShiRenAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void OnFailure(String t) {

            }
        });
    }

    private void initView() {
        GridView gv_shichi_shiren =(GridView)view.findViewById(R.id.gv_shichi_shiren);
        tv_xiandai   = (TextView)view.findViewById(R.id.tv_xiandai);
        tv_xiandai.setOnClickListener(this);
        tv_guti    = (TextView)view.findViewById(R.id.tv_guti);
        tv_guti.setOnClickListener(this);
        userBeans=new ArrayList<>();
        shiChiShiRenAdapter = new ShiChiShiRenAdapter(userBeans, getContext());

        gv_shichi_shiren.setAdapter(shiChiShiRenAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_guti:
                // The selected label gets black text on white, and the other gets grey text on
                // light grey.
                tv_guti.setTextColor(Color.parseColor("#000000"));
                tv_guti.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv_xiandai.setTextColor(Color.parseColor("#6E6E6E"));
                tv_xiandai.setBackgroundColor(Color.parseColor("#EAEAEA"));
                // As on the type 21 path, an empty group keeps the old grid, although the label
                // colors have already switched.
                if(user2.size()>0){
                    if(userBeans.size()>0){
                        userBeans.clear();
                        userBeans.addAll(user2);
                    }else{
                        userBeans.addAll(user2);}
                    shiChiShiRenAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_xiandai:
                tv_xiandai.setTextColor(Color.parseColor("#000000"));
                tv_xiandai.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv_guti.setTextColor(Color.parseColor("#6E6E6E"));
                tv_guti.setBackgroundColor(Color.parseColor("#EAEAEA"));
                // Returning here has the same effect as breaking, because nothing follows the
                // switch.
                if(user1.size()<=0){
                    return;
                }
                if(userBeans.size()>0){
                    userBeans.clear();
                    userBeans.addAll(user1);
                }else{
                userBeans.addAll(user1);}
                shiChiShiRenAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
