/*
 * Shows the current user's points count and a grid of items that can be exchanged, filled by two
 * separate POST requests. onCreate must run initView before initData, because initView creates the
 * strings list and the grid adapter that the getShijing callback fills. initView also starts the
 * points request. A response replaces what is shown only when its status is "200"; other statuses
 * and failures leave the screen as it was. Header taps close the screen, open a help page, or open
 * the exchange history.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.XieShiBngzhuActivity;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.MyGridView;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JiFenActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set once in initView: from the saved login data when logged in, otherwise a fixed fallback
     * id.
     */
    private Integer userId;
    private TextView jifen_num;
    private DuiHuanGridViewAdapter duiHuanGridViewAdapter;
    /**
     * Shared with duiHuanGridViewAdapter; getShijing refills this same list object, so the adapter
     * sees the new items after the notify call.
     */
    private ArrayList<ShiJingListBean.DataBean> strings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, content is laid out behind a transparent status bar.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_ji_fen);
        initView();
        initData();
    }

    private void initData() {
        // The list request sends no parameters, unlike getJifen.
        getShijing(Constant.SHIJING_LIST);
    }

    private void getShijing(String url) {
        RetrofitHelper.getInstance().postReturnString(url, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String call) {
                if (GsonUtil.getJsonFromKey(call, "status").equals("200")){
                    // Existing items are cleared before the new ones are added, so a repeated
                    // request replaces the grid instead of appending to it.
                    if (strings.size() > 0){
                        strings.clear();
                    }
                    ShiJingListBean shiJingListBean = GsonUtil.getBeanFromJson(call, ShiJingListBean.class);
                    List<ShiJingListBean.DataBean> data = shiJingListBean.getData();
                    strings.addAll(data);
                    duiHuanGridViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String call) {

            }
        });
    }

    private void initView() {
        ImageView jiangping_gb = (ImageView) findViewById(R.id.jiangping_gb);
        Glide.with(this).load("http://shop.example/uploadPath/pho/photo/a.png").asBitmap().into(jiangping_gb);
        TextView suoming = (TextView) findViewById(R.id.suoming);
        jifen_num = (TextView) findViewById(R.id.jifen_num);
        suoming.setOnClickListener(this);
        if (SharedPrefrenceTools.getBolLogin(this)) {
            String loginData = SharedPrefrenceTools.getLoginData(this);
            // The user id comes from parsing the saved login JSON string.
            userId = JsonTools.otherUserInfor(this, loginData).getUserId();
        }else {
            userId = 27129;
        }
        HashMap<String, Object> userMap = new HashMap<>();
        // The id is sent as a string; for example 42 becomes "42".
        userMap.put("uid",""+userId);
        // The points request starts here, before the grid exists; its callback only touches
        // jifen_num, which is already found above.
        getJifen(userMap, Constant.JIFEN_JK);
        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        TextView jilu_tv = (TextView) findViewById(R.id.jilu_tv);
        jilu_tv.setOnClickListener(this);
        MyGridView duihuan_gv = (MyGridView) findViewById(R.id.duihuan_gv);
        strings = new ArrayList<>();
        duiHuanGridViewAdapter = new DuiHuanGridViewAdapter(strings,this);
        duihuan_gv.setAdapter(duiHuanGridViewAdapter);
        //商品兑换列表的点击事件，以及跳转
        duiHuanGridViewAdapter.setOnItemClickListener(new DuiHuanGridViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The tapped position is not used, so every item opens the same detail screen with
                // no extras.
                Intent intent = new Intent(JiFenActivity.this, ThebookofsongsXQActivity.class);
                startActivity(intent);
            }
        });
    }

    private void getJifen(HashMap<String, Object> userMap, String url) {
        RetrofitHelper.getInstance().postReturnString(url, userMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String call) {
                if (GsonUtil.getJsonFromKey(call, "status").equals("200")){
                    JiFenBean jiFenBean = GsonUtil.getBeanFromJson(call, JiFenBean.class);
                    // The count is shown as its plain decimal text; for example 120 becomes "120".
                    int data = jiFenBean.getData();
                    jifen_num.setText(""+data);
                }
            }

            @Override
            public void OnFailure(String call) {
                
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgReturn:
                finish();
                break;
            case R.id.suoming:
                Intent intent = new Intent(getApplicationContext(), XieShiBngzhuActivity.class);
                // Passes a fixed bangzhubj value of 9 to the help screen.
                intent.putExtra("bangzhubj", 9);
                startActivity(intent);
                break;
            case R.id.jilu_tv:
                //积分兑换历史
                Intent intent1 = new Intent(this, DuiHuanJiLuActivity.class);
                startActivity(intent1);
                break;
        }
    }
}
