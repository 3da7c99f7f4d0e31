/*
 * Product search screen with three panels. ll_ss holds the search history and the recommended
 * terms, rv_list holds a RecyclerView of ten fixed strings, and sp_ll holds the two-column result
 * grid. Typing, focus and the search actions switch which panel is visible. A search posts the box
 * text and a type from 1 to 5 to the search endpoint and fills the grid from the reply. The search
 * button also rewrites the comma-separated history kept through SharedPrefrenceTools. Recommended
 * terms are fetched once while the views are built, and tapping any history or recommended tag
 * searches that term with type 1.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 商品搜索页面
 */
public class ShangPingSSActivity extends AppCompatActivity implements
        View.OnClickListener {
    //关联控件对象
    private LinearLayout ll_ss, sp_ll;
    private TextView xiaoliang_tv, zonghe_tv, zuixing_tv, jiage_tv, ssno_tv, lishi_title;
    private ImageView jiage_img;
    private RecyclerView jingping_rl,rv_list;
    private EditText ev_title;
    /**
     * Adapter of the recommended-tag flow layout; getTuijianSS refreshes it after refilling
     * tuijianbean.
     */
    private SearchTagAdapter<String> adapter2;
    //创建一个集合类
    private ArrayList<String> tuijianbean;
    /**
     * Result rows. getXQ clears and refills this same list object, which was handed to
     * storeJingPingAdapter in initView.
     */
    private ArrayList<JingGangQuBean.DataBean> jingpingBean;
    //定义一个type，用来判断当前点击的是哪一种排序样式
    private int type = 1, sbiaoji;
    //精品适配器
    private StoreJingPingAdapter storeJingPingAdapter;
    //定义一个搜索历史的字符串对象
    private String astring = "";
    //搜索历史列表
    private List<String> resultstring = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives dark icons on the white bar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_ping_ss);
        new UltimateBar(this).setColorBar(
                ContextCompat.getColor(this, R.color.white));
        //状态栏使用深色字体
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        //初始化控件
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //初始化关联控件
        lishi_title = findViewById(R.id.lishi_title);
        ImageView back_img = findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        zonghe_tv = findViewById(R.id.zonghe_tv);
        zonghe_tv.setOnClickListener(this);
        xiaoliang_tv = findViewById(R.id.xiaoliang_tv);
        xiaoliang_tv.setOnClickListener(this);
        zuixing_tv = findViewById(R.id.zuixing_tv);
        zuixing_tv.setOnClickListener(this);
        jiage_tv = findViewById(R.id.jiage_tv);
        jiage_tv.setOnClickListener(this);
        jiage_img = findViewById(R.id.jiage_img);
        jiage_img.setOnClickListener(this);
        //搜索框内的模块
        TextView shousuo_tv = findViewById(R.id.shousuo_tv);
        shousuo_tv.setOnClickListener(this);
        ll_ss = findViewById(R.id.ll_ss);
        //加载搜索图标
        ImageView sousuo_img = findViewById(R.id.sousuo_img);
        Glide.with(this)
                .load("http://images.example/uploadPath/pho/shou/sousuo.png")
                .asBitmap()
                .into(sousuo_img);
        //无商品展示状态
        ssno_tv = findViewById(R.id.ssno_tv);
        //初始化关联控件
        TextView shanchu_tv = findViewById(R.id.shanchu_tv);
        shanchu_tv.setOnClickListener(this);
        ev_title = findViewById(R.id.ev_title);
        sp_ll = findViewById(R.id.sp_ll);
        //监听输入内容
        ev_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that trims to nothing shows the history and recommendation panel. Any other
                // text hides all three panels until a search runs.
                if (s.toString().trim().length() == 0) {
                    ll_ss.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                    sp_ll.setVisibility(View.GONE);
                } else {
                    sp_ll.setVisibility(View.GONE);
                    ll_ss.setVisibility(View.GONE);
                    rv_list.setVisibility(View.GONE);


                }
            }

        });
        ev_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Refocusing the box while results are visible hides every panel, so the grid
                // disappears while the term is edited.
                if (hasFocus) {
                    if (sp_ll.getVisibility() == View.VISIBLE) {
                        ll_ss.setVisibility(View.GONE);
                        sp_ll.setVisibility(View.GONE);
                        rv_list.setVisibility(View.GONE);

                    }
                }
            }
        });
        //搜索过的内容
        final MyTagFlowLayout2 tagFlowLayout2 = (MyTagFlowLayout2) findViewById(R.id.search_page_flowlayout);


        //判断是否为空
        if (TextUtils.isEmpty(SharedPrefrenceTools.getSS(this))) {
            // With no saved history, the history tags and their title stay hidden and resultstring
            // remains the empty list it started as.
            tagFlowLayout2.setVisibility(View.GONE);
            lishi_title.setVisibility(View.GONE);
        } else {
            tagFlowLayout2.setVisibility(View.VISIBLE);
            lishi_title.setVisibility(View.VISIBLE);
            // The box text, still empty here, plus a comma is appended before splitting.
            // String.split drops trailing empty strings, so a saved "a,b," becomes "a,b,," and
            // gives [a, b], and a saved "a" gives [a]. Arrays.asList returns a fixed-size list.
            resultstring = Arrays.asList(SharedPrefrenceTools.getSS(this).concat(ev_title.getText().toString() + ",").split(","));

        }

        // The history tags are built once from resultstring as read above; a later search in the
        // same visit writes to storage only.
        tagFlowLayout2.setAdapter(new SearchTagAdapter<String>(resultstring) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.shangping_ss_layout, parent, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // The text is set before initSS because setText fires afterTextChanged, which
                // hides sp_ll. initSS then shows sp_ll again, and initData reads the new text.
                ev_title.setText(resultstring.get(position));
                initSS();
            }

            @Override
            public void unSelected(int position, View view) {

            }
        });
        tagFlowLayout2.setOnTagClickListener(new MyTagFlowLayout2.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return false;
            }
        });
        tagFlowLayout2.setOnSelectListener(new MyTagFlowLayout2.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });
        //推荐搜索的数据渲染
        MyTagFlowLayout2 tagFlowLayout3 = (MyTagFlowLayout2) findViewById(R.id.search_page_flowlayout2);
        tuijianbean = new ArrayList<>();
        // tuijianbean starts empty and getTuijianSS fills it; this adapter is built on that same
        // list object, which is only cleared and refilled.
        adapter2 = new SearchTagAdapter<String>(tuijianbean) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv2 = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.shangping_ss_layout, parent, false);
                tv2.setText(s);
                return tv2;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                ev_title.setText(tuijianbean.get(position));
                initSS();
            }

            @Override
            public void unSelected(int position, View view) {

            }
        };
        tagFlowLayout3.setAdapter(adapter2);
        tagFlowLayout3.setOnTagClickListener(new MyTagFlowLayout2.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return false;
            }
        });
        tagFlowLayout3.setOnSelectListener(new MyTagFlowLayout2.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });
        // Its callback touches only tuijianbean and adapter2, both created above.
        getTuijianSS(Constant.TUIJIAN_SS);
        // 展示模块
        rv_list = findViewById(R.id.rv_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_list.setLayoutManager(manager);
        ArrayList<String> strings = new ArrayList<>();
        // Ten fixed rows, each the same prefix followed by 0 to 9.
        for (int i = 0; i < 10; i++) {
            strings.add("白色汉服女" + i);
        }
        final ShouSuoSPListAdapter shouSuoSPListAdapter = new ShouSuoSPListAdapter(strings, this);
        rv_list.setAdapter(shouSuoSPListAdapter);
        //商品模块
        jingping_rl = findViewById(R.id.jingping_rl);
        // Two columns. canScrollVertically returns false, so this list never scrolls vertically on
        // its own.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        jingping_rl.setLayoutManager(layoutManager);
        jingpingBean = new ArrayList<>();
        storeJingPingAdapter = new StoreJingPingAdapter(this, jingpingBean);
        jingping_rl.setAdapter(storeJingPingAdapter);
    }


    /**
     * 点击推荐的数据执行
     */
    private void initSS() {
        // Used by the tag taps. Unlike the search button, it neither checks for empty text nor
        // writes history. It always requests type 1 without changing the type field or the label
        // colours.
        sp_ll.setVisibility(View.VISIBLE);
        ll_ss.setVisibility(View.GONE);
        rv_list.setVisibility(View.GONE);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ev_title.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        initData(1);
    }
    /**
     * 请求推荐搜索的数据
     * @param s 请求地址
     */
    private void getTuijianSS(String s) {
        // No parameters are posted for the recommendation list.
        RetrofitHelper.getInstance().postReturnString(s, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String t) {
                // Replies with other statuses, and failures, leave the previous tags in place.
                if (GsonUtil.getJsonFromKey(t, "status").equals("200")) {
                    if (tuijianbean.size() > 0) {
                        tuijianbean.clear();

                    }
                    List<TuiJianSSBean.DataBean> data = GsonUtil.getBeanFromJson(t, TuiJianSSBean.class).getData();
                    // Only each entry's content string is kept as the tag text.
                    for (int i = 0; i < data.size(); i++) {
                        tuijianbean.add(data.get(i).getContent());
                    }
                    adapter2.notifyDataChanged();
                }
            }

            @Override
            public void OnFailure(String error) {
            }
        });
    }

    /**
     * 重写点击方法
     */
    @Override
    public void onClick(View v) {
        // Price icons: integer is loaded when the type switches to 5, integer2 when it switches to
        // 4.
        Integer integer = R.drawable.shousuo_ss_shangla;
        Integer integer2 = R.drawable.ss_shangping_xiala;
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            // Types 1, 2 and 3 come from the three plain labels. Each one highlights its own
            // label, greys the rest and requests again.
            case R.id.xiaoliang_tv:
                type = 2;
                zonghe_tv.setTextColor(Color.parseColor("#999999"));
                xiaoliang_tv.setTextColor(Color.parseColor("#333333"));
                zuixing_tv.setTextColor(Color.parseColor("#999999"));
                jiage_tv.setTextColor(Color.parseColor("#999999"));
                initData(type);
                break;
            case R.id.zuixing_tv:
                type = 3;
                zonghe_tv.setTextColor(Color.parseColor("#999999"));
                xiaoliang_tv.setTextColor(Color.parseColor("#999999"));
                zuixing_tv.setTextColor(Color.parseColor("#333333"));
                jiage_tv.setTextColor(Color.parseColor("#999999"));
                initData(type);
                break;
            case R.id.jiage_tv:
                zonghe_tv.setTextColor(Color.parseColor("#999999"));
                xiaoliang_tv.setTextColor(Color.parseColor("#999999"));
                zuixing_tv.setTextColor(Color.parseColor("#999999"));
                jiage_tv.setTextColor(Color.parseColor("#333333"));
                // Price toggle: only type 4 moves to 5, and every other type, including 5, moves
                // to 4. Starting from type 1, repeated taps give 4, 5, 4, and so on, with the icon
                // changing each time.
                if (type == 4) {
                    type = 5;
                    Glide.with(this)
                            .load(integer)
                            .asBitmap()
                            .into(jiage_img);
                    initData(type);
                } else {
                    type = 4;
                    Glide.with(this)
                            .load(integer2)
                            .asBitmap()
                            .into(jiage_img);
                    initData(type);
                }
                break;
            // This is the same toggle as the price label, so tapping the text or the icon behaves
            // the same way.
            case R.id.jiage_img:
                zonghe_tv.setTextColor(Color.parseColor("#999999"));
                xiaoliang_tv.setTextColor(Color.parseColor("#999999"));
                zuixing_tv.setTextColor(Color.parseColor("#999999"));
                jiage_tv.setTextColor(Color.parseColor("#333333"));
                if (type == 4) {
                    type = 5;
                    Glide.with(this)
                            .load(integer)
                            .asBitmap()
                            .into(jiage_img);
                    initData(type);
                } else {
                    type = 4;
                    Glide.with(this)
                            .load(integer2)
                            .asBitmap()
                            .into(jiage_img);
                    initData(type);
                }
                break;
            case R.id.zonghe_tv:
                type = 1;
                zonghe_tv.setTextColor(Color.parseColor("#333333"));
                xiaoliang_tv.setTextColor(Color.parseColor("#999999"));
                zuixing_tv.setTextColor(Color.parseColor("#999999"));
                jiage_tv.setTextColor(Color.parseColor("#999999"));
                initData(type);
                break;
            // Clearing the box fires afterTextChanged, which brings the history and recommendation
            // panel back.
            case R.id.shanchu_tv:
                //清空搜索框
                ev_title.setText("");
                break;
            case R.id.shousuo_tv:
                // Only an exactly empty box is refused; text made of spaces is searched as it is.
                if (ev_title.getText().toString().equals("")) {
                    ToastTools.showToast(this, "请填写搜索内容");
                } else {
                    //隐藏主界面，显示出商品界面
                    sp_ll.setVisibility(View.VISIBLE);
                    ll_ss.setVisibility(View.GONE);
                    rv_list.setVisibility(View.GONE);
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ev_title.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    //判断是否为空
                    if (TextUtils.isEmpty(SharedPrefrenceTools.getSS(this))) {
                        // On the first search, the bare term is saved without a trailing comma.
                        SharedPrefrenceTools.saveSS(this, ev_title.getText().toString());
                        initData(1);
                    } else {
                        //每次搜索重新拼接历史记录
                        astring = "";
                        // astring is rebuilt from scratch on every search, and sbiaoji becomes 2
                        // when the term already appears in the saved history.
                        sbiaoji = 0;
                        //设置当前项的标记
                        List<String> stringList = Arrays.asList(SharedPrefrenceTools.getSS(this).split(","));
                        for (int i = 0; i < stringList.size(); i++) {
                            if (ev_title.getText().toString().equals(stringList.get(i))) {
                                sbiaoji = 2;
                            }
                        }
                        // A new term goes first, and a term already saved is not added again and
                        // keeps its old place. Example: with "x,y," saved, the term z gives
                        // "z,x,y," and the term y gives "x,y,".
                        if (sbiaoji != 2) {
                            astring = astring.concat(ev_title.getText().toString() + ",");
                        }
                        // At most the first ten saved entries are copied after a new term, so the
                        // saved string can hold eleven entries.
                        if (stringList.size() >= 10) {
                            for (int i = 0; i < 10; i++) {
                                astring = astring.concat(stringList.get(i) + ",");
                            }
                        } else {
                            for (int i = 0; i < stringList.size(); i++) {
                                astring = astring.concat(stringList.get(i) + ",");
                            }
                        }
                        // Each rebuilt string ends with a comma, unlike the one saved on the first
                        // search.
                        SharedPrefrenceTools.saveSS(this, astring);
                        // 网络请求，返回商品集合
                        initData(1);
                    }
                }
                break;
        }
    }
    /**
     * 请求数据方法
     * @param i 排序类型
     */
    private void initData(int i) {
        HashMap<String, Object> map = new HashMap<>();
        // The box text is read when the request is built, so callers must set it first.
        map.put("content", ev_title.getText().toString());
        map.put("type", i + "");
        getXQ(Constant.SHANGPING_SS, map);
    }
    /**
     * 获取商品搜索结果的网络请求
     * @param s 请求地址
     */
    private void getXQ(String s, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().postReturnString(s, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String t) {
                // Only status "200" is handled; failures and other statuses leave the grid and the
                // empty-state text as they were.
                if (GsonUtil.getJsonFromKey(t, "status").equals("200")) {
                    if (jingpingBean.size() > 0) {
                        jingpingBean.clear();
                        storeJingPingAdapter.notifyDataSetChanged();
                    }
                    List<JingGangQuBean.DataBean> data = GsonUtil.getBeanFromJson(t, JingGangQuBean.class).getData();
                    // A null data field shows the empty-state text. The grid was already cleared
                    // above, so no old results remain.
                    if(data!=null){
                        // 数据不为空，则显示有数据的版面
                        ssno_tv.setVisibility(View.GONE);
                        jingpingBean.addAll(data);
                        storeJingPingAdapter.notifyDataSetChanged();
                    }else{
                        ssno_tv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void OnFailure(String error) {
            }
        });
    }
}
