/*
 * Shows the users of three tiers for one chosen starting character, with two, two and one grid in
 * the three sections. The lists come from one POST request whose body carries that character under
 * the key type2. initView must run first, because it creates the three backing lists, binds them
 * to their grid adapters and reads the first character from the launching intent. initData then
 * sends the request, and the success callback clears and refills those same list objects. After
 * refilling, it shows or hides each tier section and notifies all three adapters. Tapping a
 * character chip or a tier's "more" link either reloads this screen or opens RongYuChuActivity
 * with the current character and a tier number.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.XieShiBngzhuActivity;
import com.cydevia.app.pho.ui.adapter.XuanZheAdapter;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.MyGridView;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeiHuaRongYuActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Backing list of the first tier's grid; the same object is handed to FeiHuaRongYuAdapter, so
     * its contents are changed in place and never replaced.
     */
    private ArrayList<FeiHuaRongYuBean.DataBean.ChujiBean> feiHuaRongYuBeans;
    /**
     * Backing list of the second tier's grid, shared with FeiHuaRongYuAdapter2 in the same way.
     */
    private ArrayList<FeiHuaRongYuBean.DataBean.ZhongjiBean> feiHuaRongYuBeans2;
    /**
     * Backing list of the third tier's grid, shared with FeiHuaRongYuAdapter3 in the same way.
     */
    private ArrayList<FeiHuaRongYuBean.DataBean.GaojiBean> feiHuaRongYuBeans3;
    private FeiHuaRongYuAdapter feiHuaRongYuAdapter;
    private FeiHuaRongYuAdapter2 feiHuaRongYuAdapter2;
    private FeiHuaRongYuAdapter3 feiHuaRongYuAdapter3;
    private TextView chuji_gengduo;
    private TextView zhongji_gengduo;
    private ImageView rl_11;
    private LinearLayout chuji_ll;
    private LinearLayout zhongji_ll;
    private LinearLayout gaoji_ll;
    private ImageView chuji_tb;
    private ImageView zhongji_tb;
    private ImageView fanhui_iv1;
    private ImageView fanhui_iv2;
    private TextView gaoji_gengduo;
    private ImageView gaoji_tb;
    /**
     * Current starting character: sent with each request and forwarded by the "more" links.
     */
    private String type2;
    private ImageView fanhui_iv3;
    private ImageView kong_view;
    private XuanZheAdapter xuanZheAdapter;
    private int hasItems =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21 the layout extends under the status bar and the bar is made transparent;
        // older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int options = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(options);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_fei_hua_rong_yu);
        initView();
        // Runs after initView, which has just read type2 from the intent; called earlier, it would
        // send null.
        initData(type2);
    }

    /**
     * The parameter shadows the field; the chip callback passes the picked character here after
     * storing it in the field.
     */
    private void initData(String type2) {
        HashMap<String, Object> hashmap = new HashMap<>();
        hashmap.put("type2", type2);
        getDATA(this, hashmap, Constant.FFL_RY_SHIREN);

    }

    /**
     * Posts the map to the given endpoint and, on a response whose status is "200", rebuilds all
     * three tier lists from its data object.
     */
    private void getDATA(final FeiHuaRongYuActivity feiHuaRongYuActivity, HashMap<String, Object> hashmap, String uil) {
        RetrofitHelper.getInstance().postReturnString(uil, hashmap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {

                // Any other status leaves the lists and section visibility exactly as they were.
                if (GsonUtil.getJsonFromKey(result, "status").equals("200")) {
                    FeiHuaRongYuBean feiHuaRongYuBean = GsonUtil.getBeanFromJson(result, FeiHuaRongYuBean.class);
                    List<FeiHuaRongYuBean.DataBean.ChujiBean> chuji = feiHuaRongYuBean.getData().getChuji();
                    // Clearing all three lists first makes a reload for a new character replace
                    // the old rows instead of appending to them.
                    if (feiHuaRongYuBeans.size() > 0) {
                        feiHuaRongYuBeans.clear();
                    }
                    if (feiHuaRongYuBeans2.size() > 0) {
                        feiHuaRongYuBeans2.clear();
                    }
                    if (feiHuaRongYuBeans3.size() > 0) {
                        feiHuaRongYuBeans3.clear();
                    }
                    // An empty tier hides both its icon and its section, so only tiers with
                    // entries take space.
                    if (chuji.size() > 0) {
                        chuji_tb.setVisibility(View.VISIBLE);
                        hasItems = 1;
                        chuji_ll.setVisibility(View.VISIBLE);
                        // At most ten rows are shown here. For example, 14 entries show the "more"
                        // link and its arrow and keep entries 0 to 9, while 7 entries are all
                        // added. Only this branch changes the link's visibility.
                        if (chuji.size() >= 10) {
                            chuji_gengduo.setVisibility(View.VISIBLE);
                            fanhui_iv1.setVisibility(View.VISIBLE);
                            // subList is a view of the response list; addAll copies its element
                            // references into the adapter's list.
                            List<FeiHuaRongYuBean.DataBean.ChujiBean> beans = chuji.subList(0, 10);
                            feiHuaRongYuBeans.addAll(beans);
                        } else {
                            feiHuaRongYuBeans.addAll(chuji);
                        }
                    } else {
                        chuji_tb.setVisibility(View.GONE);
                        chuji_ll.setVisibility(View.GONE);
                    }

                    List<FeiHuaRongYuBean.DataBean.ZhongjiBean> zhongji = feiHuaRongYuBean.getData().getZhongji();
                    if (zhongji.size() > 0) {
                        zhongji_tb.setVisibility(View.VISIBLE);
                        hasItems = 1;
                        zhongji_ll.setVisibility(View.VISIBLE);
                        // Same ten-row cap and "more" link rule as the first tier.
                        if (zhongji.size() >= 10) {
                            zhongji_gengduo.setVisibility(View.VISIBLE);
                            fanhui_iv2.setVisibility(View.VISIBLE);
                            List<FeiHuaRongYuBean.DataBean.ZhongjiBean> beans1 = zhongji.subList(0, 10);
                            feiHuaRongYuBeans2.addAll(beans1);

                        } else {
                            feiHuaRongYuBeans2.addAll(zhongji);
                        }
                    } else {
                        zhongji_tb.setVisibility(View.GONE);
                        zhongji_ll.setVisibility(View.GONE);
                    }

                    List<FeiHuaRongYuBean.DataBean.GaojiBean> gaoji = feiHuaRongYuBean.getData().getGaoji();
                    if (gaoji.size() > 0) {
                        gaoji_tb.setVisibility(View.VISIBLE);
                        hasItems = 1;
                        gaoji_ll.setVisibility(View.VISIBLE);
                        // The third tier is capped at eight rows instead of ten: 9 entries keep
                        // the first 8 and show the link, while 8 entries also show it, because the
                        // test is greater-or-equal.
                        if (gaoji.size() >= 8) {
                            gaoji_gengduo.setVisibility(View.VISIBLE);
                            fanhui_iv3.setVisibility(View.VISIBLE);
                            List<FeiHuaRongYuBean.DataBean.GaojiBean> beans1 = gaoji.subList(0, 8);
                            feiHuaRongYuBeans3.addAll(beans1);

                        } else {
                            feiHuaRongYuBeans3.addAll(gaoji);
                        }
                    } else {
                        gaoji_tb.setVisibility(View.GONE);
                        gaoji_ll.setVisibility(View.GONE);
                    }

                    // All three adapters are told to redraw, including any whose list was just
                    // emptied.
                    feiHuaRongYuAdapter.notifyDataSetChanged();
                    feiHuaRongYuAdapter2.notifyDataSetChanged();
                    feiHuaRongYuAdapter3.notifyDataSetChanged();
                }
            }

            // A failed request changes nothing, so the previous character's results stay on
            // screen.
            @Override
            public void OnFailure(String result) {
            }
        });
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.suoming);
        LinearLayout back = (LinearLayout)findViewById(R.id.feihua_rongyu_back);
        // Tapping the title opens the help screen with the value 5 under the key "bangzhubj".
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), XieShiBngzhuActivity.class);
                intent.putExtra("bangzhubj", 5);
                startActivity(intent);
            }
        });
        // The starting character; the "more" links pass this value on, and a picked chip
        // replaces it.
        type2 = getIntent().getStringExtra("type2");
        rl_11 = ((ImageView) findViewById(R.id.rl_11));
        // Each grid gets its list and adapter before any data arrives, so the lists exist when the
        // success callback touches them.
        MyGridView ryu_gv1 = ((MyGridView) findViewById(R.id.ryu_gv1));
        feiHuaRongYuBeans = new ArrayList<>();
        feiHuaRongYuAdapter = new FeiHuaRongYuAdapter(feiHuaRongYuBeans, this);
        ryu_gv1.setAdapter(feiHuaRongYuAdapter);

        MyGridView ryu_gv2 = ((MyGridView) findViewById(R.id.ryu_gv2));
        feiHuaRongYuBeans2 = new ArrayList<>();
        feiHuaRongYuAdapter2 = new FeiHuaRongYuAdapter2(feiHuaRongYuBeans2, this);
        ryu_gv2.setAdapter(feiHuaRongYuAdapter2);

        chuji_gengduo = ((TextView) findViewById(R.id.chuji_gengduo));
        zhongji_gengduo = ((TextView) findViewById(R.id.zhongji_gengduo));

        chuji_gengduo.setOnClickListener(this);
        zhongji_gengduo.setOnClickListener(this);

        chuji_ll = ((LinearLayout) findViewById(R.id.chuji_ll));
        zhongji_ll = ((LinearLayout) findViewById(R.id.zhongji_ll));
        gaoji_ll = ((LinearLayout) findViewById(R.id.gaoji_ll));
        fanhui_iv1 = ((ImageView) findViewById(R.id.fanhui_iv1));
        fanhui_iv2 = ((ImageView) findViewById(R.id.fanhui_iv2));
        chuji_tb = ((ImageView) findViewById(R.id.chuji_tb));
        zhongji_tb = ((ImageView) findViewById(R.id.zhongji_tb));


        // Tier icons and the header image are loaded as bitmaps from fixed remote paths.
        Glide.with(this).load("http://media.example/uploadPath/pho/tubiao/cj.png").asBitmap().into(chuji_tb);
        Glide.with(this).load("http://media.example/uploadPath/pho/tubiao/zj.png").asBitmap().into(zhongji_tb);
        Glide.with(this).load("http://media.example/uploadPath/pho/tubiao/xfb.png").asBitmap().into(rl_11);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        feiHuaRongYuBeans3 = new ArrayList<>();
        MyGridView ryu_gv3 = ((MyGridView) findViewById(R.id.ryu_gv3));
        feiHuaRongYuAdapter3 = new FeiHuaRongYuAdapter3(feiHuaRongYuBeans3, this);
        ryu_gv3.setAdapter(feiHuaRongYuAdapter3);

        gaoji_gengduo = ((TextView) findViewById(R.id.gaoji_gengduo));
        gaoji_gengduo.setOnClickListener(this);
        gaoji_tb = ((ImageView) findViewById(R.id.gaoji_tb));
        Glide.with(this).load("http://media.example/uploadPath/pho/tubiao/gj.png").asBitmap().into(gaoji_tb);

        fanhui_iv3 = ((ImageView) findViewById(R.id.fanhui_iv3));
        kong_view = ((ImageView) findViewById(R.id.kong_view));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_xuanzhe);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Forty one-character chips fill the horizontal row; each tap sends its character as the
        // new query.
        ArrayList<String> mData = new ArrayList<>();
        xuanZheAdapter = new XuanZheAdapter(this, mData);
        mData.add("云");
        mData.add("水");
        mData.add("江");
        mData.add("湖");
        mData.add("山");
        mData.add("鸟");
        mData.add("石");
        mData.add("竹");
        mData.add("画");
        mData.add("梅");
        mData.add("琴");
        mData.add("酒");
        mData.add("桃");
        mData.add("荷");
        mData.add("菊");
        mData.add("柳");
        mData.add("雪");
        mData.add("月");
        mData.add("风");
        mData.add("花");

        mData.add("春");
        mData.add("秋");
        mData.add("冬");
        mData.add("夏");
        mData.add("美");
        mData.add("人");
        mData.add("歌");
        mData.add("舞");
        mData.add("爱");
        mData.add("恨");
        mData.add("情");
        mData.add("愁");
        mData.add("思");
        mData.add("雨");
        mData.add("来");
        mData.add("无");
        mData.add("去");
        mData.add("乡");
        mData.add("怀");
        mData.add("旧");
        // The adapter is set on the row only after all forty entries have been added.
        recyclerView.setAdapter(xuanZheAdapter);
        xuanZheAdapter.setOnItemClickListener(new XuanZheAdapter.OnItemClickListener() {
            @Override
            public void onClick(String msg, int i) {
                // Passes the tapped index to the chip adapter and redraws the row before the
                // reload starts.
                xuanZheAdapter.setData(i);
                xuanZheAdapter.notifyDataSetChanged();
                // The field is updated before the request, so the "more" links carry the newly
                // picked character even before results arrive.
                type2 = msg;
                initData(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the three "more" links are registered with this listener in initView. Each sends
        // the current character and its tier number under "dj": 1 for the first tier, 2 for the
        // second, 3 for the third.
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            case R.id.chuji_gengduo:
                Intent intent = new Intent(this, RongYuChuActivity.class);
                intent.putExtra("type2", type2);
                intent.putExtra("dj", 1);
                startActivity(intent);
                break;
            case R.id.zhongji_gengduo:
                Intent intent2 = new Intent(this, RongYuChuActivity.class);
                intent2.putExtra("type2", type2);
                intent2.putExtra("dj", 2);
                startActivity(intent2);
                break;
            case R.id.gaoji_gengduo:
                Intent intent3 = new Intent(this, RongYuChuActivity.class);
                intent3.putExtra("type2", type2);
                intent3.putExtra("dj", 3);
                startActivity(intent3);
                break;
        }
    }
}
