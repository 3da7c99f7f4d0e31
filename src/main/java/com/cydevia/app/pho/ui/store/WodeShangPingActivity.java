/*
 * Shows the current user's items in a list and closes when the back image is tapped. initView
 * works out the user id, wires up the views, and binds an empty list to WodeShangPingAdapter.
 * initData then posts that id to Constant.WO_DUIHUAN_SP. The callback refills the same list in
 * place, so initView must run first. The activity and the adapter share a single ArrayList, and
 * the empty-state layout buju_ll is visible only when the response holds no entries.
 */
package com.cydevia.app.pho.ui.store;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import org.zackratos.ultimatebar.UltimateBar;

public class WodeShangPingActivity extends AppCompatActivity implements View.OnClickListener {
    private Integer userId;
    private ArrayList<WoDeShangPingBean.DataBean> woDeShangPingBeans;
    private WodeShangPingAdapter wodeShangPingAdapter;
    private ImageView tu1_img;
    private LinearLayout buju_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wode_shang_ping);
        //改变状态栏的颜色(BarColor)、字体(BarTextColor)颜色、显示状态(Visible)、背景透明度，沉浸式等。
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        //将状态栏字体颜色变为深色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        initView();
        initData();
    }

    private void initData() {
        HashMap<String,Object> map = new HashMap<>();
        // The id goes in as a string. When no one is logged in, initView has already set it to 10.
        map.put("uid",""+userId);
        getSP(Constant.WO_DUIHUAN_SP,map);

    }

    /**
     * Takes the endpoint and form map as parameters. Only a response whose status is "200" changes
     * the screen; any other status leaves the list and the empty state as they were.
     */
    private void getSP(String wo_duihuan_SP, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().postReturnString(wo_duihuan_SP, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                // getJsonFromKey's result is compared with the text "200" rather than a number.
                if(GsonUtil.getJsonFromKey(result,"status").equals("200")){
                    // Clearing before addAll keeps a repeated load from showing each entry twice.
                    if(woDeShangPingBeans.size()>0){
                        woDeShangPingBeans.clear();
                    }
                    WoDeShangPingBean wodourl = GsonUtil.getBeanFromJson(result, WoDeShangPingBean.class);
                    List<WoDeShangPingBean.DataBean> data = wodourl.getData();
                    // Zero entries shows buju_ll, and one or more hides it.
                    if(data.size()>0){
                        buju_ll.setVisibility(View.GONE);
                    }else{
                        buju_ll.setVisibility(View.VISIBLE);
                    }
                    woDeShangPingBeans.addAll(data);
                    // The adapter holds this same list instance, so a notify is enough to show the
                    // new rows.
                    wodeShangPingAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }


    private void initView() {
        // A logged-in user's id comes from the stored login JSON; otherwise the fixed id 10 is
        // used.
        if(SharedPrefrenceTools.getBolLogin(this)){
            String result = SharedPrefrenceTools.getLoginData(this);
            userId = JsonTools.otherUserInfor(this, result).getUserId();
        }else{
            userId = 10;

        }
        buju_ll = (LinearLayout) findViewById(R.id.buju_ll);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("我的商品");

        ImageView fanhui_btn = (ImageView) findViewById(R.id.zawu);
        fanhui_btn.setOnClickListener(this);
        tu1_img = (ImageView) findViewById(R.id.tu1_img);
        // asBitmap makes Glide decode the image as a single static bitmap.
        Glide.with(this).load("http://images.example/uploadPath/pho/shangcheng/74.png")
                .asBitmap()
                .into(tu1_img);


        RecyclerView shangping_rv = (RecyclerView) findViewById(R.id.shangping_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        shangping_rv.setLayoutManager(linearLayoutManager);

        // The list starts empty, so getItemCount returns 0 until the response fills it.
        woDeShangPingBeans = new ArrayList<>();
        wodeShangPingAdapter = new WodeShangPingAdapter(WodeShangPingActivity.this,woDeShangPingBeans);
        shangping_rv.setAdapter(wodeShangPingAdapter);
    }

    @Override
    public void onClick(View view) {
        // zawu is the only id handled, and tapping it closes the screen.
        switch(view.getId()) {

            case R.id.zawu:
                finish();
                break;
        }
    }
}
