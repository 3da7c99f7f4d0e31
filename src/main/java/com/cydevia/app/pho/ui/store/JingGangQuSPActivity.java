/*
 * Lists the products for one category name, taken from the "bookname" extra, in a two-column
 * staggered grid, and lets the user re-sort them with four tabs. Each tab sets the type code,
 * recolours the tabs and calls initData, which posts the category name and the type. The callback
 * then replaces the contents of strings3, the list shared with the adapter. A loading dialog is
 * shown once in initView and dismissed when the first response arrives, whatever its outcome.
 * initView must run before initData, because the request needs bookname and its callback needs
 * strings3 and the adapter.
 */
package com.cydevia.app.pho.ui.store;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class JingGangQuSPActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Sort code sent as the "type" parameter: the first three tabs set 1, 2 and 3, and price taps
     * alternate between 4 and 5.
     */
    private int type = 1;
    private JingGangQuAdapter storeJingPingAdapter;
    private ArrayList<JingGangQuBean.DataBean> strings3;
    private RecyclerView jingping_rl;
    private TextView zonghe_tv;
    private TextView xiaoliang_tv;
    private TextView zuixing_tv;
    private TextView jiage_tv;
    private ImageView jiage_img;
    private String bookname;
    /**
     * Created and shown only in initView; later tab requests show no dialog and just dismiss it
     * again.
     */
    private Dialog dia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jing_gang_qu_sp);

        // Colours the status bar with store_shouye, and the light-status-bar flag asks for dark
        // status bar icons.
        UltimateBar bar = new UltimateBar(this);
        bar.setColorBar(ContextCompat.getColor(this, R.color.store_shouye));

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        initView();
        initData(type);
    }

    private void initData(int type) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("typename",bookname);
        // The code is sent as a string, for example 4 becomes "4"; bookname is sent exactly as
        // received from the intent.
        hashMap.put("type",""+type);
        getXQ(Constant.JINGGANGQU_XQ,hashMap);
    }

    private void getXQ(String url, HashMap<String, Object> hashMap) {
        
        RetrofitHelper.getInstance().postReturnString(url, hashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String call) {
                // The dialog is closed once a response arrives, on success and on failure alike.
                if (dia !=null){
                    dia.dismiss();
                }
                if (GsonUtil.getJsonFromKey(call, "status").equals("200")){
                    // Only a "200" status replaces the list; any other status keeps the previous
                    // results on screen.
                    if (strings3.size() > 0){
                        strings3.clear();
                    }
                    JingGangQuBean jingGangQuBean = GsonUtil.getBeanFromJson(call, JingGangQuBean.class);
                    List<JingGangQuBean.DataBean> data = jingGangQuBean.getData();
                    strings3.addAll(data);
                    storeJingPingAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String call) {
                if (dia !=null){
                    dia.dismiss();
                }

            }
        });
    }

    private void initView() {
        dia = DialogFactoryTools.createProDialog(this, "\u6b63\u5728\u52a0\u8f7d...");
        dia.show();
        bookname = getIntent().getStringExtra("bookname");
        TextView ss_title = (TextView) findViewById(R.id.ss_title);
        ss_title.setText(bookname);
        zonghe_tv = (TextView) findViewById(R.id.zonghe_tv);
        zonghe_tv.setOnClickListener(this);
        xiaoliang_tv = (TextView) findViewById(R.id.xiaoliang_tv);
        xiaoliang_tv.setOnClickListener(this);
        zuixing_tv = (TextView) findViewById(R.id.zuixing_tv);
        zuixing_tv.setOnClickListener(this);
        jiage_tv = (TextView) findViewById(R.id.jiage_tv);
        jiage_tv.setOnClickListener(this);
        jiage_img = (ImageView) findViewById(R.id.jiage_img);
        jiage_img.setOnClickListener(this);
        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        jingping_rl = (RecyclerView) findViewById(R.id.jingping_rl);
        // Two vertical columns, with vertical scrolling turned off so the grid never scrolls by
        // itself.
        StaggeredGridLayoutManager jingpingManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        jingping_rl.setLayoutManager(jingpingManager);
        strings3 = new ArrayList<>();
        storeJingPingAdapter = new JingGangQuAdapter(this, strings3);
        jingping_rl.setAdapter(storeJingPingAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.zonghe_tv:
                //综合
                type = 1;
                // The chosen tab's text turns #333333 and the others #999999; the price icon keeps
                // whatever it last showed when another tab is picked.
                zonghe_tv.setTextColor(Color.parseColor("#333333"));
                xiaoliang_tv.setTextColor(Color.parseColor("#999999"));
                zuixing_tv.setTextColor(Color.parseColor("#999999"));
                jiage_tv.setTextColor(Color.parseColor("#999999"));
                initData(type);
                break;
            case R.id.xiaoliang_tv:
                //销量
                type = 2;
                zonghe_tv.setTextColor(Color.parseColor("#999999"));
                xiaoliang_tv.setTextColor(Color.parseColor("#333333"));
                zuixing_tv.setTextColor(Color.parseColor("#999999"));
                jiage_tv.setTextColor(Color.parseColor("#999999"));
                initData(type);
                break;
            case R.id.zuixing_tv:
                //最新
                type = 3;
                zonghe_tv.setTextColor(Color.parseColor("#999999"));
                xiaoliang_tv.setTextColor(Color.parseColor("#999999"));
                zuixing_tv.setTextColor(Color.parseColor("#333333"));
                jiage_tv.setTextColor(Color.parseColor("#999999"));
                initData(type);
                break;
            case R.id.jiage_img:
            case R.id.jiage_tv:
                //价格
                zonghe_tv.setTextColor(Color.parseColor("#999999"));
                xiaoliang_tv.setTextColor(Color.parseColor("#999999"));
                zuixing_tv.setTextColor(Color.parseColor("#999999"));
                jiage_tv.setTextColor(Color.parseColor("#333333"));
                // From types 1 to 3, or from 5, a tap sets 4 and loads ss_shangping_xiala; the
                // next tap sets 5 and loads shousuo_ss_shangla; a third goes back to 4.
                if (type == 4){
                    type = 5;
                    Glide.with(this).load(R.drawable.shousuo_ss_shangla).asBitmap().into(jiage_img);
                    initData(type);
                }else {
                    type = 4;
                    Glide.with(this).load(R.drawable.ss_shangping_xiala).asBitmap().into(jiage_img);
                    initData(type);
                }

                break;
            case R.id.imgReturn:
                finish();
                break;
        }

    }
}
