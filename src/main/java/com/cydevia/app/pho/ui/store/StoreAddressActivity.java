/*
 * Shows the user's shipping addresses in a list. The user can make one the default, delete one
 * after a confirm dialog, or open the add-address screen. When the screen is opened with dizhitype
 * 1, a tapped address is handed to DingDanQrActivity and the screen closes. initView builds the
 * views and the strings list that feeds the adapter. initData resolves the user id and requests
 * the list; it runs from onCreate, from onResume and after each successful default or delete
 * request, so the list is reread from the server after every change. Network replies are acted on
 * only when their status key is "200".
 */
package com.cydevia.app.pho.ui.store;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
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

import org.zackratos.ultimatebar.UltimateBar;

public class StoreAddressActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView dizhi_rv;
    private StoreDizhiAdapter storeDizhiAdapter;
    /**
     * Rows shown by storeDizhiAdapter. initList clears and refills it, and shanchuJK removes one
     * row by position before refetching.
     */
    private ArrayList<ShouHuoDiZhiBean.DataBean> strings;
    private LinearLayout beijing_ll;
    private ImageView tianjia_img;
    /**
     * Static, so there is one slot for all instances. Each initShanChu call replaces it, and the
     * cancel button and shanchuJK dismiss whatever dialog it holds at that moment.
     */
    private static Dialog dialogdengl;
    /**
     * Set by initData before each list request and reused as the uid parameter by initSheZhi.
     */
    private Integer userId;
    //1为从确认订单跳转过来的
    private int dizhitype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_address);

        // UltimateBar paints the status bar white, and the flag set below keeps the status bar
        // icons readable against it.
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.white));
//            将状态栏的字体颜色变成黑色
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


        // initView must run first, because initData's callback writes to strings,
        // storeDizhiAdapter, beijing_ll, dizhi_rv and tianjia_img, which initView creates.
        // onResume also calls initData, so the first launch requests the list twice.
        initView();
        initData();
    }

    private void initView() {
        // Defaults to 0 when the extra is absent, and with 0 onDiZhi ignores taps.
        dizhitype = getIntent().getIntExtra("dizhitype",0);
        TextView title_tv = findViewById(R.id.toolbar_tv1);
        title_tv.setText("地址");
        beijing_ll = findViewById(R.id.beijing_ll);
        ImageView back_img = findViewById(R.id.img_back);
        back_img.setVisibility(View.VISIBLE);
        back_img.setOnClickListener(this);
        TextView title1_tv = findViewById(R.id.title_tv);
        title1_tv.setText("添加");
        title1_tv.setVisibility(View.VISIBLE);
        title1_tv.setOnClickListener(this);

        ImageView tu1_img = findViewById(R.id.tu1_img);
        Glide.with(this).load("http://images.example/uploadPath/pho/shangcheng/22.png").asBitmap().into(tu1_img);
        ImageView tu2_img = findViewById(R.id.tu2_img);
        Glide.with(this).load("http://images.example/uploadPath/pho/shangcheng/11.png").asBitmap().into(tu2_img);
         tianjia_img = findViewById(R.id.tianjia_img);
        tianjia_img.setOnClickListener(this);
        Glide.with(this).load("http://images.example/uploadPath/pho/shangcheng/35.png").asBitmap().into(tianjia_img);
        // The title_tv text, tianjia_img and tu2_img all route to onClick, which opens the same
        // add-address screen.
        tu2_img.setOnClickListener(this);


        dizhi_rv = findViewById(R.id.dizhi_rv);
        // 创建布局管理选择现行布局器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplication());
        dizhi_rv.setLayoutManager(linearLayoutManager);
//        创建适配器 并且传递数据集给适配器
        strings = new ArrayList<>();
        storeDizhiAdapter = new StoreDizhiAdapter(getApplication(), strings);
        dizhi_rv.setAdapter(storeDizhiAdapter);
        //点击事件
        storeDizhiAdapter.setOnItemClickListener(new StoreDizhiAdapter.OnItemClickListener() {
            @Override
            public void onClick(int typeid) {
                // The value becomes the id parameter of the set-default request.
                initSheZhi(typeid);
            }

            @Override
            public void onClickShanchu(int pationi, int id) {
                // The adapter reports (position, id) but initShanChu takes (id, position), so the
                // arguments are swapped here.
                initShanChu(id,pationi);
            }

            @Override
            public void onDiZhi(int id, String shouhuoren, String shouhuodianhua, String diqu, String xiangxi) {
                // Only with dizhitype 1 is the tap used: the five fields go to DingDanQrActivity's
                // static intData and this screen finishes. Any other value leaves the tap without
                // effect.
                if(dizhitype ==1){
                    DingDanQrActivity.intData(id, shouhuoren, shouhuodianhua, diqu, xiangxi);
                    finish();
                }

            }



        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the front, for example after
        // StoreAddAddressActivity closes, so a newly added address shows up.
        initData();
    }

    //    设置默认数据
    private void initSheZhi(int id) {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        // Both values are sent as strings, and uid is whatever the latest initData set.
        stringObjectHashMap.put("id", ""+id);
        stringObjectHashMap.put("uid", ""+userId);
        shezhiJK(Constant.DIZHI_MOREN, stringObjectHashMap);
    }

    //    设置默认接口
    private void shezhiJK(String iShezhiIp, HashMap<String, Object> stringObjectHashMap) {
        RetrofitHelper.getInstance().postReturnString(iShezhiIp, stringObjectHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                // On "200" the server's msg is toasted and the list reloaded so the new default
                // shows. Other statuses and OnFailure change nothing.
                if (GsonUtil.getJsonFromKey(s, "status").equals("200")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(s, ResponseCodeBean.class);
                    ToastTools.showToast(getApplication(), responseCodeBean.getMsg());
                    initData();
                }
            }

            @Override
            public void OnFailure(String s) {

            }
        });

    }

    //    加载数据
    private void initData() {
        // A logged-in user's id is parsed from the stored login data; otherwise the request falls
        // back to uid 10.
        if (SharedPrefrenceTools.getBolLogin(getApplication())) {
//                    说明已经登录
            userId = JsonTools.otherUserInfor(getApplication(), SharedPrefrenceTools.getLoginData(getApplication())).getUserId();
        } else {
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
                    // The old rows are cleared before the empty check. So an empty reply empties
                    // strings without notifying the adapter, and the list is simply hidden.
                    if(strings.size()>0){
                        strings.clear();
                    }
                   List<ShouHuoDiZhiBean.DataBean> data = GsonUtil.getBeanFromJson(s, ShouHuoDiZhiBean.class).getData();
                    // Example: with two addresses returned, strings holds two rows, the list and
                    // add icon show, and beijing_ll hides. With null or zero data, beijing_ll
                    // shows and the list and add icon hide.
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

    //    删除
    private void initShanChu(int shanchuid, int patioinid) {
        // A new dialog is built on each delete tap. setCancelable(false) leaves the two buttons as
        // the only way to close it.
        View view = LayoutInflater.from(this).inflate(R.layout.store_tanc, null);
        dialogdengl = new Dialog(this, R.style.dialog);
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
                // The dialog stays open until shanchuJK gets a "200" reply and dismisses it, so a
                // failed request leaves it showing.
                dataShanChu(shanchuid,patioinid);
            }
        });
        dialogdengl.show();
    }


    private void dataShanChu(int shanchuid, int patioinid) {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("id", ""+shanchuid);
        // Only the address id is sent; uid is not part of the delete request.
        shanchuJK(Constant.SHANCHU_DIZHI, stringObjectHashMap,patioinid);
    }

    private void shanchuJK(String sHANCHU_DIZHI, HashMap<String, Object> stringObjectHashMap,int patioinid) {
        RetrofitHelper.getInstance().postReturnString(sHANCHU_DIZHI, stringObjectHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                if (GsonUtil.getJsonFromKey(s, "status").equals("200")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(s, ResponseCodeBean.class);
                    ToastTools.showToast(getApplication(), responseCodeBean.getMsg());
                    dialogdengl.dismiss();
                    // patioinid is an int, so ArrayList.remove(int) removes by position, not by
                    // value. The row vanishes at once, and initData then refetches the whole list.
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
    public void onClick(View view) {
        // Back finishes the screen. The other three ids all start StoreAddAddressActivity with
        // type 1.
        switch (view.getId()) {
//            返回事件
            case R.id.img_back:
                finish();
                break;
            case R.id.tianjia_img:

                Intent intent1 = new Intent(getApplication(), StoreAddAddressActivity.class);
                intent1.putExtra("type", 1);
                startActivity(intent1);
                break;
                //添加地址
            case R.id.title_tv:
                Intent intent = new Intent(getApplication(), StoreAddAddressActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
            break;
            case R.id.tu2_img:
                Intent intent2 = new Intent(getApplication(), StoreAddAddressActivity.class);
                intent2.putExtra("type", 1);
                startActivity(intent2);
               break;
        }
    }
}
