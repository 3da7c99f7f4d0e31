/*
 * Screen that lists the comments of one product, whose id arrives as the int extra "sid". Two tabs
 * choose comment type 1 or 2. The type is posted with the id to the comment-list endpoint. A reply
 * with status "200" replaces the contents of the list shown through SpPingLunAdapter. initView
 * must run before the first request, because it reads the id and creates the list and adapter that
 * the reply callback writes to. A failed request leaves the current rows on screen.
 */
package com.cydevia.app.pho.ui.store;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 商品评论
 */
public class ShangPingPinLunActivity extends AppCompatActivity implements View.OnClickListener {
    //定义一个控件
    private TextView quanbu_tv, youtu_tv;
    //定义一个type，用来判断当前点击的是哪一个
    private int type = 1;
    //创建一个商品的id
    private int sid;
    //创建一个空集合对象
    private ArrayList<ShangPingPLBean.DataBean> strings;
    //创建一个适配器
    private SpPingLunAdapter spPingLunAdapter;

    /**
     * 重写创建方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_ping_pin_lun);
        // The status bar takes the white colour resource before the views are bound.
        new UltimateBar(this).setColorBar(
                ContextCompat.getColor(this, R.color.white));
        //初始化控件
        initView();
        //初始化数据
        initData(type);
    }

    /**
     * 初始化数据
     * @param i 评论类型
     */
    private void initData(int i) {
        HashMap<String, Object> map = new HashMap<>();
        // Both values are sent as strings; sid is 0 when the intent carried no "sid" extra.
        map.put("sid", sid + "");
        map.put("type", i + "");
        getXQ(Constant.PINGLUN_LIST, map);
    }

    /**
     * 获取商品评论的网络请求
     * @param s 请求地址
     */
    private void getXQ(String s, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().postReturnString(s, map, new ICallBack<String>() {

            @Override
            public void OnSuccess(String t) {
                // Any other status, or a call ending in OnFailure, changes nothing, so the
                // previous tab's comments stay visible.
                if (GsonUtil.getJsonFromKey(t, "status").equals("200")) {

                    // The list object passed to the adapter in initView is cleared and refilled
                    // here, never reassigned.
                    if (strings.size() > 0) {
                        strings.clear();
                    }
                    List<ShangPingPLBean.DataBean> data = GsonUtil
                            .getBeanFromJson(t, ShangPingPLBean.class).getData();

                    // A null data field leaves the list empty after the clear above.
                    if (data != null) {

                        strings.addAll(data);
                    }
                    // Also when there is no data, so the cleared rows leave the screen.
                    spPingLunAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String error) {
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //初始化关联控件
        quanbu_tv = findViewById(R.id.quanbu_tv);
        quanbu_tv.setOnClickListener(this);
        youtu_tv = findViewById(R.id.youtu_tv);
        youtu_tv.setOnClickListener(this);
        //获取商品的id
        sid = getIntent().getIntExtra("sid", 0);
        //初始化关联控件
        ImageView back_img = findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        //初始化关联控件
        RecyclerView plList = findViewById(R.id.pl_list_rv);
        //设置布局管理器
        plList.setLayoutManager(new LinearLayoutManager(this));
        //创建一个空集合对象
        strings = new ArrayList<>();
        //初始化适配器
        spPingLunAdapter = new SpPingLunAdapter(this, strings);
        //设置适配器
        plList.setAdapter(spPingLunAdapter);
    }

    /**
     * 重写点击事件
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        // A tap on either tab swaps the two tabs' background and text colours, stores the new type
        // and requests again, even when that tab was already selected. Back closes the screen.
        switch (v.getId()) {
            case R.id.back_img:
                //关闭页面
                finish();
                break;
            case R.id.quanbu_tv:
                //切换样式
                quanbu_tv.setBackgroundColor(Color.parseColor("#65B180"));
                youtu_tv.setBackgroundColor(Color.parseColor("#F3F3F3"));
                quanbu_tv.setTextColor(Color.parseColor("#FFFFFF"));
                youtu_tv.setTextColor(Color.parseColor("#999999"));
                //改变type
                type = 1;
                //请求数据
                initData(type);
                break;

            case R.id.youtu_tv:
                //切换样式
                quanbu_tv.setBackgroundColor(Color.parseColor("#F3F3F3"));
                youtu_tv.setBackgroundColor(Color.parseColor("#65B180"));
                quanbu_tv.setTextColor(Color.parseColor("#999999"));
                youtu_tv.setTextColor(Color.parseColor("#FFFFFF"));
                //改变type
                type = 2;
                //请求数据
                initData(type);
                break;
        }
    }
}
