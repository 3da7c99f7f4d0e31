/*
 * Loads the user's shipping addresses into a list inside a fragment. The user can set one as
 * default, delete one after a confirm dialog, or open the add-address screen. onCreateView
 * inflates the layout into the view field, then initView builds the widgets and the strings list
 * behind the adapter before initData requests data, since the reply callback writes into them.
 * initData runs again in onResume and after each successful default or delete request, so server
 * state is reread after every change. Replies are acted on only when status is "200". The back
 * arrow is hidden, and tapping an address body does nothing.
 */
package com.cydevia.app.pho.ui.store;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoreAddressFragment extends Fragment implements View.OnClickListener {

    /**
     * Root inflated in onCreateView; initView finds every widget through it.
     */
    private View view;
    private RecyclerView dizhi_rv;
    private StoreDizhiAdapter storeDizhiAdapter;
    private ArrayList<ShouHuoDiZhiBean.DataBean> strings;
    private LinearLayout beijing_ll;
    private ImageView tianjia_img;
    /**
     * Static and shared by all instances. It holds the most recent delete dialog, which the cancel
     * button and shanchuJK dismiss.
     */
    private static Dialog dialogdengl;
    /**
     * Filled by initData and reused as uid by initSheZhi.
     */
    private Integer userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_store_address, container, false);
        // Order matters: initData's callback uses strings, the adapter and the views that initView
        // creates. onResume also calls initData, so the first display requests the list twice.
        initView();
        initData();
        return view;
    }

    private void initData() {
        // A logged-in user's id is parsed from the stored login data; otherwise uid falls back to
        // 10.
        if (SharedPrefrenceTools.getBolLogin(getContext())) {
//                    说明已经登录
            userId = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getUserId();
        }else{
            userId=10;
        }

        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("uid", ""+userId);
        initList(Constant.SHOUHUO_LIST,stringObjectHashMap);
    }

    private void initList(String sHOUHUO_LIST, HashMap<String,Object> stringObjectHashMap) {
        RetrofitHelper.getInstance().postReturnString(sHOUHUO_LIST, stringObjectHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                if(GsonUtil.getJsonFromKey(s, "status").equals("200")){
                    // Clearing happens before the empty check. With null or empty data the old
                    // rows leave strings without an adapter notification, and the list is hidden
                    // instead.
                    if(strings.size()>0){
                        strings.clear();
                    }
                    List<ShouHuoDiZhiBean.DataBean> data = GsonUtil.getBeanFromJson(s, ShouHuoDiZhiBean.class).getData();
                    // Example: with three addresses returned, strings holds three rows, the list
                    // and add icon show, and beijing_ll hides. With none, beijing_ll shows and
                    // both hide.
                    if(data != null && data.size()>0){
                        strings.addAll(data);
                        storeDizhiAdapter.notifyDataSetChanged();
                        beijing_ll.setVisibility(View.GONE);
                        dizhi_rv.setVisibility(View.VISIBLE);
                        tianjia_img.setVisibility(View.VISIBLE);
                    }else{
                        beijing_ll.setVisibility(View.VISIBLE);
                        dizhi_rv.setVisibility(View.GONE);
                        tianjia_img.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void OnFailure(String s) {

            }
        });

    }

    private void initView() {
        TextView title_tv = view.findViewById(R.id.toolbar_tv1);
        title_tv.setText("地址");
        beijing_ll = view.findViewById(R.id.beijing_ll);
        ImageView back_img = view.findViewById(R.id.img_back);
        // No back arrow here, so img_back gets no click listener and onClick has no case for it.
        back_img.setVisibility(View.GONE);

        TextView title1_tv = view.findViewById(R.id.title_tv);
        title1_tv.setText("添加");
        title1_tv.setVisibility(View.VISIBLE);
        title1_tv.setOnClickListener(this);

        ImageView tu1_img = view.findViewById(R.id.tu1_img);
        Glide.with(this).load("http://images.example/uploadPath/pho/shangcheng/22.png").asBitmap().into(tu1_img);
        ImageView tu2_img = view.findViewById(R.id.tu2_img);
        Glide.with(this).load("http://images.example/uploadPath/pho/shangcheng/11.png").asBitmap().into(tu2_img);
        tianjia_img = view.findViewById(R.id.tianjia_img);
        tianjia_img.setOnClickListener(this);
        Glide.with(this).load("http://images.example/uploadPath/pho/shangcheng/35.png").asBitmap().into(tianjia_img);
        // title_tv, tianjia_img and tu2_img all go to onClick, which opens the same add screen.
        tu2_img.setOnClickListener(this);


        dizhi_rv = view.findViewById(R.id.dizhi_rv);
        // 创建布局管理选择现行布局器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        dizhi_rv.setLayoutManager(linearLayoutManager);
//        创建适配器 并且传递数据集给适配器
        strings = new ArrayList<>();
        storeDizhiAdapter = new StoreDizhiAdapter(getContext(), strings);
        dizhi_rv.setAdapter(storeDizhiAdapter);
        //点击事件
        storeDizhiAdapter.setOnItemClickListener(new StoreDizhiAdapter.OnItemClickListener() {
            @Override
            public void onClick(int typeid) {
                initSheZhi(typeid);
            }

            @Override
            public void onClickShanchu(int pationi, int id) {
                // The adapter gives (position, id) while initShanChu expects (id, position), hence
                // the swapped order.
                initShanChu(id,pationi);
            }

            // Tapping an address body is ignored here.
            @Override
            public void onDiZhi(int id, String shouhuoren, String shouhuodianhua, String diqu, String xiangxi) {

            }



        });

    }

    //    设置默认数据
    private void initSheZhi(int id) {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("id", ""+id);
        // uid is whatever the latest initData set.
        stringObjectHashMap.put("uid", ""+userId);
        shezhiJK(Constant.DIZHI_MOREN, stringObjectHashMap);
    }

    //    设置默认接口
    private void shezhiJK(String iShezhiIp, HashMap<String, Object> stringObjectHashMap) {
        RetrofitHelper.getInstance().postReturnString(iShezhiIp, stringObjectHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                // On "200" the server's msg is toasted and the list reloaded. Other statuses and
                // OnFailure leave everything unchanged.
                if (GsonUtil.getJsonFromKey(s, "status").equals("200")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(s, ResponseCodeBean.class);
                    ToastTools.showToast(getContext(), responseCodeBean.getMsg());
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
        //重新加载数据
        initData();
    }

    //删除
    private void initShanChu(int shanchuid, int patioinid) {
        // This local view shadows the fragment's view field and is only the dialog's content.
        // setCancelable(false) makes the two buttons the only way to close the dialog.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_tanc, null);
        dialogdengl = new Dialog(getContext(), R.style.dialog);
        dialogdengl.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogdengl.setContentView(view);
        dialogdengl.setCancelable(false);
        TextView tv1 = view.findViewById(R.id.tv11);
        tv1.setText("确认删除该地址吗？");
        TextView quxiao_tv = view.findViewById(R.id.quxiao_tv);
        quxiao_tv.setText("取消");
        TextView queding_tv = view.findViewById(R.id.queding_tv);
        queding_tv.setText("确认");
        quxiao_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogdengl.dismiss();
            }
        });
        queding_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open until shanchuJK gets "200" and dismisses it; any other
                // outcome leaves it showing.
                dataShanChu(shanchuid,patioinid);
            }
        });
        dialogdengl.show();
    }

    private void dataShanChu(int shanchuid, int patioinid) {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("id", ""+shanchuid);
        shanchuJK(Constant.SHANCHU_DIZHI, stringObjectHashMap,patioinid);
    }

    private void shanchuJK(String sHANCHU_DIZHI, HashMap<String, Object> stringObjectHashMap,int patioinid) {
        RetrofitHelper.getInstance().postReturnString(sHANCHU_DIZHI, stringObjectHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                if (GsonUtil.getJsonFromKey(s, "status").equals("200")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(s, ResponseCodeBean.class);
                    ToastTools.showToast(getContext(), responseCodeBean.getMsg());
                    dialogdengl.dismiss();
                    // An int argument makes ArrayList.remove drop the row at that position.
                    // initData then refetches the full list.
                    strings.remove(patioinid);
                    storeDizhiAdapter.notifyDataSetChanged();
                    initData();
                }
            }

            @Override
            public void OnFailure(String s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // All three ids open StoreAddAddressActivity with type 1. onResume reloads the list when
        // the user returns.
        switch (v.getId()) {
            case R.id.title_tv:
                Intent intent = new Intent(getContext(), StoreAddAddressActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
                break;
            case R.id.tu2_img:
                Intent intent2 = new Intent(getContext(), StoreAddAddressActivity.class);
                intent2.putExtra("type", 1);
                startActivity(intent2);
                break;
            case R.id.tianjia_img:
                Intent intent1 = new Intent(getContext(), StoreAddAddressActivity.class);
                intent1.putExtra("type", 1);
                startActivity(intent1);
                break;
        }
    }
}
