/*
 * Shows the three tiers of levels for the category given in the "type2" extra, each in its own
 * non-scrolling list. Each list is owned by this activity and read directly by its adapter.
 * onCreate sets the status bar and builds the views with empty lists. Every onResume posts the
 * user id and type2 to the server, so the data reloads each time the screen comes back to the
 * front. On success the callback fills the pass counts and loads the background image. It then
 * refills each tier's list in place, hands the background path to each adapter and notifies it.
 * Clicks close the screen or open the ranking or honour screens with the same type2.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class FeiHuaGuanQActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Adapter for the first tier. It reads oneBeans, which this activity clears and refills in
     * place.
     */
    private FeiHuaGuanqAdapter shiChiJiaJuAdapter;

    private FeiHuaGuanqtwoAdapter feiHuaGuanqtwoAdapter;
    private FeiHuaGuanqthreeAdapter feiHuaGuanqthreeAdapter;
    /**
     * Category read from the launching intent. It is shown in the title, sent with every request,
     * and passed to each adapter and each screen opened from here.
     */
    private String type2;
    /**
     * Loading dialog shown in initView. Both the success and the failure callbacks of the request
     * dismiss it.
     */
    private Dialog dia;
    /**
     * The adapters hold these same list instances, so getDATA clears and refills them rather than
     * assigning new lists.
     */
    private List<FeiHuaGuanqBean.DataBean.OneBean> oneBeans;
    private ArrayList<FeiHuaGuanqBean.DataBean.TwoBean> twoBeans;
    private ArrayList<FeiHuaGuanqBean.DataBean.ThreeBean> threeBeans;
    private LinearLayout rongyu_tg;
    private LinearLayout rongyu_tg2;
    private LinearLayout rongyu_tg3;

    private int biaoji = 0;//标记

    private TextView tongguan_tv1;
    private TextView tongguan_tv2;
    private TextView tongguan_tv3;

    /**
     * Tier headers. Each is made visible only when the server returns at least one level for that
     * tier; nothing here hides them again.
     */
    private LinearLayout chuji_imgtv;
    private LinearLayout zhongji_imgtv;
    private LinearLayout gaoji_imgtv;

    private ImageView beijing_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and above, the light-status-bar flag asks for dark status bar icons. Older
        // versions get a grey bar colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);  //状态栏使用深色图标
        } else {//6.0以下
            new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        setContentView(R.layout.activity_fei_hua_guan_q);
        //沉浸式状态栏
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
    }

    private void initView() {
        // The dialog is shown before any request is made; the request started from onResume is
        // what dismisses it.
        dia = DialogFactoryTools.createProDialog(this, "正在加载...");
        dia.show();
        tongguan_tv1 = (TextView) findViewById(R.id.tongguan_tv1);
        tongguan_tv2 = (TextView) findViewById(R.id.tongguan_tv2);
        tongguan_tv3 = (TextView) findViewById(R.id.tongguan_tv3);

        chuji_imgtv = (LinearLayout) findViewById(R.id.chuji_imgtv);
        zhongji_imgtv = (LinearLayout) findViewById(R.id.zhongji_imgtv);
        gaoji_imgtv = (LinearLayout) findViewById(R.id.gaoji_imgtv);
        beijing_img = (ImageView) findViewById(R.id.beijing_img);
        type2 = getIntent().getStringExtra("type2");
        TextView txtTitle = (TextView) findViewById(R.id.textTitle);
        txtTitle.setText("飞花令 • " + type2);
        TextView txtSend = (TextView) findViewById(R.id.txtSend);
        txtSend.setVisibility(View.GONE);
        txtSend.setText("英雄榜");
        txtSend.setOnClickListener(this);
        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        rongyu_tg = (LinearLayout) findViewById(R.id.rongyu_tg);
        rongyu_tg.setOnClickListener(this);
        rongyu_tg2 = (LinearLayout) findViewById(R.id.rongyu_tg2);
        rongyu_tg2.setOnClickListener(this);
        rongyu_tg3 = (LinearLayout) findViewById(R.id.rongyu_tg3);
        rongyu_tg3.setOnClickListener(this);
        imgReturn.setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_list1);
        // Each list starts empty and is passed by reference to its adapter. Later refills in
        // getDATA appear once the adapter is notified.
        oneBeans = new ArrayList<>();
        shiChiJiaJuAdapter = new FeiHuaGuanqAdapter(oneBeans, this, type2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(shiChiJiaJuAdapter);
        // Nested scrolling is turned off so the list scrolls with the outer layout instead of on
        // its own. It is also made unfocusable so it does not take focus.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);


        RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.rv_list2);
        twoBeans = new ArrayList<>();
        feiHuaGuanqtwoAdapter = new FeiHuaGuanqtwoAdapter(twoBeans, this, type2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        recyclerView2.setAdapter(feiHuaGuanqtwoAdapter);
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView2.setFocusable(false);

        RecyclerView recyclerView3 = (RecyclerView) findViewById(R.id.rv_list3);
        threeBeans = new ArrayList<>();
        feiHuaGuanqthreeAdapter = new FeiHuaGuanqthreeAdapter(threeBeans, this, type2);
        recyclerView3.setLayoutManager(new LinearLayoutManager(this));
        recyclerView3.setAdapter(feiHuaGuanqthreeAdapter);
        recyclerView3.setNestedScrollingEnabled(false);
        recyclerView3.setFocusable(false);

    }

    /**
     * Builds the request body: uid is the user id from the saved login data, turned into a string,
     * plus type2. For example, user id 42 is sent as "42".
     */
    private void initXQ() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", "" + JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId());
        map.put("type2", type2);
        getDATA(FeiHuaGuanQActivity.this, map, Constant.FFL_SJMULU);

    }
    //进行请求
    @Override
    protected void onResume() {
        super.onResume();
        initXQ();
    }

    /**
     * Only a status of "200" fills the lists; any other status just dismisses the dialog, and a
     * failure dismisses the dialog and shows a short message.
     */
    private void getDATA(final FeiHuaGuanQActivity context, HashMap<String, Object> map, String postUrl) {
        RetrofitHelper.getInstance().postReturnString(postUrl, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                // The status is compared as a string, so only an exact "200" takes the success
                // path.
                String status = GsonUtil.getJsonFromKey(result, "status");
                if (status.equals("200")) {
                    if (dia != null) {
                        dia.dismiss();
                    }
                    // The whole response maps onto the bean; the counts, background and the three
                    // tiers all come from its data part.
                    FeiHuaGuanqBean loginBean = GsonUtil.getBeanFromJson(result, FeiHuaGuanqBean.class);
                        // Clearing before the refill keeps repeated onResume calls from appending
                        // the same levels a second time.
                        if (oneBeans != null && oneBeans.size() > 0) {
                            oneBeans.clear();
                        }

                    // Each tier shows its own count. For example, a peopleCount1 of 12 shows
                    // "已有12人通关".
                    tongguan_tv1.setText("已有"+loginBean.getData().getPeopleCount1()+"人通关");
                    tongguan_tv2.setText("已有"+loginBean.getData().getPeopleCount2()+"人通关");
                    tongguan_tv3.setText("已有"+loginBean.getData().getPeopleCount3()+"人通关");

                    // The background value is a relative path appended to a fixed image host
                    // prefix. Glide is given the application, so the load follows the app's
                    // lifecycle rather than this activity's.
                    if (loginBean.getData().getBackground().getBackground()!=null) {
                        Glide.with(getApplication())
                                .load("http://images.example/" + loginBean.getData().getBackground().getBackground())
                                .asBitmap().into(beijing_img);
                    }

                    List<FeiHuaGuanqBean.DataBean.OneBean> one = loginBean.getData().getOne();
                    if (one!=null&&one.size()>0){
                        chuji_imgtv.setVisibility(View.VISIBLE);
                    }
                    // A tier the server omits is left empty; the size check above only guards
                    // visibility.
                    if (one != null) {
                        oneBeans.addAll(one);
                    }
                    // The same background path goes to all three adapters, which pass it on when a
                    // level is opened. It is set before the notify so the rebound rows use it.
                    shiChiJiaJuAdapter.setdataimg(loginBean.getData().getBackground().getBackground());
                    shiChiJiaJuAdapter.notifyDataSetChanged();//刷新适配器

                    // Second tier follows the same steps as the first: clear, show the header if
                    // non-empty, refill, set the background, notify.
                    if (twoBeans != null && twoBeans.size() > 0) {
                        twoBeans.clear();
                    }
                    List<FeiHuaGuanqBean.DataBean.TwoBean> two = loginBean.getData().getTwo();
                    if (two!=null&&two.size()>0){
                        zhongji_imgtv.setVisibility(View.VISIBLE);
                    }
                    if (two != null) {
                        twoBeans.addAll(two);
                    }
                    feiHuaGuanqtwoAdapter.setdataimg(loginBean.getData().getBackground().getBackground());
                    feiHuaGuanqtwoAdapter.notifyDataSetChanged();//刷新适配器

                    // Third tier, with the same clear, header, refill and notify steps.
                    if (threeBeans != null && threeBeans.size() > 0) {
                        threeBeans.clear();
                    }
                    List<FeiHuaGuanqBean.DataBean.ThreeBean> three = loginBean.getData().getThree();
                    if (three!=null&&three.size()>0){
                        gaoji_imgtv.setVisibility(View.VISIBLE);
                    }
                    if (three != null) {
                        threeBeans.addAll(three);
                    }
                    feiHuaGuanqthreeAdapter.setdataimg(loginBean.getData().getBackground().getBackground());
                    feiHuaGuanqthreeAdapter.notifyDataSetChanged();//刷新适配器
                } else {
                    //隐藏Loading对话框
                    if (dia != null) {
                        dia.dismiss();
                    }
                }
            }
            @Override
            public void OnFailure(String errorMsg) {
                if (dia != null) {
                    dia.dismiss();
                }
                // The context parameter is this same activity, passed in by initXQ.
                Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // All three honour entries open the same screen with the same type2 extra, so which tier
        // was tapped is not passed on.
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            case R.id.txtSend:
                Intent intent2 = new Intent(FeiHuaGuanQActivity.this, FeiHuaYingXiongActivity.class);
                intent2.putExtra("type2", type2);
                startActivity(intent2);
                break;
            case R.id.rongyu_tg:
                Intent intent = new Intent(FeiHuaGuanQActivity.this, FeiHuaRongYuActivity.class);
                intent.putExtra("type2", type2);
                startActivity(intent);
                break;
            case R.id.rongyu_tg2:
                Intent intent3 = new Intent(FeiHuaGuanQActivity.this, FeiHuaRongYuActivity.class);
                intent3.putExtra("type2", type2);
                startActivity(intent3);
                break;
            case R.id.rongyu_tg3:
                Intent intent4 = new Intent(FeiHuaGuanQActivity.this, FeiHuaRongYuActivity.class);
                intent4.putExtra("type2", type2);
                startActivity(intent4);
                break;
        }
    }
}
