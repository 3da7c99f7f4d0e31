/*
 * Shows a paged leaderboard screen. It posts a page number to the server and, on page 1, puts the
 * first three entries into podium slots (avatar, name, score) and the rest into a vertical list;
 * on later pages every entry goes to the list. A horizontal strip shows up to six page numbers at
 * a time, and previous/next text buttons shift that window. onCreate builds the views and adapters
 * before the first request, because the network callback writes into them. The callback and
 * onClick share the window fields (windowStart, windowEnd, forwardGroups, partialStep), so each
 * button press depends on what the earlier presses left there.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.mm.sdk.platformtools.MMApplicationContext;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.readBean.ShuZhiBean;
import com.cydevia.app.pho.ui.adapter.FengYunBangListAdapter;
import com.cydevia.app.pho.ui.adapter.ShuZhiFenYeAdapter;
import com.cydevia.app.pho.ui.beans.XFengYunBangBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Registers itself as the click listener for the return button and the previous/next page-window
 * buttons; all three are routed through the switch in onClick.
 */
public class FhFengYunBangActivity extends AppCompatActivity implements View.OnClickListener {
    private ProgressDialog dialog;
    private ShuZhiFenYeAdapter zhanJiBangAdapter;
    private FengYunBangListAdapter fengYunBangListAdapter;
    /**
     * Page numbers currently shown in the strip; this same list instance backs zhanJiBangAdapter,
     * so every change here must be followed by notifyDataSetChanged on that adapter.
     */
    private List<ShuZhiBean> jiaJuUserBeans;

    OkHttpClient client = new OkHttpClient().newBuilder()
            .connectTimeout(60000, TimeUnit.MILLISECONDS)
            .readTimeout(60000, TimeUnit.MILLISECONDS)
            .build();
    private TextView shangyiye_tv;
    private TextView xiayiye_tv;
    private RoundImageView one_img,two_img,three_img;
    private ImageView one_bj,two_bj,three_bj;
    private TextView one_name,one_num,two_name,two_num,three_name,three_num;
    private TextView dian_tv;
    /**
     * Entries shown in the vertical list; the same instance backs fengYunBangListAdapter and holds
     * exactly one page's worth of list entries, because it is cleared on each successful response.
     */
    private ArrayList<XFengYunBangBean.DataBean.FengyunbangBean> dataBeans;
    /**
     * Total page count. It stays 10 until a page-1 response with at least one entry replaces it
     * with the server's totalPages.
     */
    private int num=10;
    /**
     * Page currently requested; the success callback reads this field, not initData's parameter,
     * to decide whether to rebuild the podium and page strip.
     */
    private int page=1;
    /**
     * Number of complete six-page windows in num, e.g. 20 pages gives 3.
     */
    private int fullGroups;
    /**
     * Pages left over after the full windows, e.g. 20 pages gives 2.
     */
    private int remainderPages;
    /**
     * How many more full six-page steps "next" may take after the first window, e.g. 3 full
     * windows gives 2.
     */
    private int forwardGroups;
    /**
     * Size of the final short window; 0 when num is a multiple of six.
     */
    private int lastGroupSize;
    /**
     * Set to 2 after "next" shows the short final window, so the following "previous" steps back
     * by lastGroupSize instead of six; 1 otherwise.
     */
    private int partialStep=1;
    /**
     * Page numbers are 1-based and inclusive; the default 1..6 matches the first window the
     * callback builds.
     */
    private int windowStart=1;    // 当前窗口起始索引
    private int windowEnd=6;      // 当前窗口结束索引

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor only exists from API 21, so the guard keeps older devices from calling
        // it; the layout is drawn under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//改变状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_fh_feng_yun_bang);
        // initView must run before initData because the response callback uses the dialog, the
        // views and both adapters it creates.
        initView();
        initData(page);
    }

    private void initData(int page) {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        // The page is sent as a string under the key "page".
        stringObjectHashMap.put("page",""+page);
        getDATAYS(this,stringObjectHashMap, Constant.FENGYUN_BANG);
    }
    private void getDATAYS(FhFengYunBangActivity FhFengYunBangActivity, HashMap<String, Object> stringObjectHashMap
            , String fengyunbang) {
        // Posts the map to the endpoint given as the third argument and receives the raw response
        // body as a string.
        RetrofitHelper.getInstance().postReturnString(fengyunbang , stringObjectHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(final String responseString) {
                // Closes the loading dialog shown in initView before the status is checked, so it
                // is dismissed even when the status is not "200".
                dialog.dismiss();
                // Only a "200" status is processed; any other response leaves the lists and podium
                // as they were.
                if (GsonUtil.getJsonFromKey(responseString, "status").equals("200")) {
                    XFengYunBangBean xFengYunBangBean =
                            GsonUtil.getBeanFromJson(responseString, XFengYunBangBean.class);
                    // Declared final so the avatar click listeners below can capture it and look
                    // up user ids when tapped.
                    final List<XFengYunBangBean.DataBean.FengyunbangBean> fengyunbang = xFengYunBangBean.getData().getFengyunbang();
                    int totalPages = xFengYunBangBean.getData().getTotalPages();
                    // Clearing first means the list never accumulates entries across pages.
                    if(dataBeans.size()>0){
                        dataBeans.clear();
                    }
                    // True for the initial load and whenever page 1 is tapped in the strip; only
                    // then are the strip and podium rebuilt.
                    if(page==1){
                        if(jiaJuUserBeans.size()>0){
                            jiaJuUserBeans.clear();
                        }
                        // An empty first page leaves num, the strip and the podium untouched,
                        // apart from the strip list having been cleared.
                        if(fengyunbang.size()>0){
                            num=totalPages;
                            // With six pages or fewer, every page number fits in one window, so
                            // both buttons are greyed out and disabled and the dots view is
                            // hidden.
                            if(num<=6){
                                for (int i = 1; i <= num; i++) {
                                    jiaJuUserBeans.add(new ShuZhiBean(i));
                                }
                                xiayiye_tv.setTextColor(Color.parseColor("#999999"));
                                xiayiye_tv.setEnabled(false);
                                shangyiye_tv.setTextColor(Color.parseColor("#999999"));
                                shangyiye_tv.setEnabled(false);
                                dian_tv.setVisibility(View.GONE);
                            }else{
                                // Example: 20 pages gives fullGroups 3 and remainderPages 2; the
                                // first window is 1..6 and "next" becomes active while "previous"
                                // stays disabled.
                                fullGroups = num / 6;
                                remainderPages = num % 6;
                                for (int i = 1; i <= 6; i++) {
                                    jiaJuUserBeans.add(new ShuZhiBean(i));
                                }
                                xiayiye_tv.setTextColor(Color.parseColor("#1F2121"));
                                xiayiye_tv.setEnabled(true);
                                shangyiye_tv.setTextColor(Color.parseColor("#999999"));
                                shangyiye_tv.setEnabled(false);
                            }
                                // One full window is already on screen, so one fewer forward step
                                // remains; 3 full windows gives 2 steps (to 7..12 and 13..18).
                                forwardGroups = fullGroups - 1;

                                lastGroupSize = remainderPages;

                                // On the six-or-fewer path fullGroups is not reassigned, so this
                                // test sees the value a previous response left, which starts at 0.
                                if (fullGroups < 1) {
                                    // 当总页数少于7页时，无法进行翻页操作
                                    shangyiye_tv.setTextColor(Color.parseColor("#999999"));
                                    shangyiye_tv.setEnabled(false);
                                    xiayiye_tv.setTextColor(Color.parseColor("#999999"));
                                    xiayiye_tv.setEnabled(false);
                                }
                            zhanJiBangAdapter.notifyDataSetChanged();//数值
                                // Fills as many podium slots as there are entries, up to three;
                                // size 0 cannot reach here because of the check above.
                                if(fengyunbang.size()==1){
                                    one_bj.setVisibility(View.VISIBLE);
                                    one_name.setText(fengyunbang.get(0).getName());
                                    one_num.setText(fengyunbang.get(0).getFeihualing_fen()+"分");
                                    // A non-empty relative head path other than "/" is loaded
                                    // against the base URL; otherwise the third-party avatar is
                                    // used, and if that is empty too the default head drawable is
                                    // shown.
                                    if (!TextUtils.isEmpty(fengyunbang.get(0).getHead())&&!fengyunbang.get(0).getHead().equals("/")) {
                                        LoadImage.LoadPic(Constant.URL_BASE+fengyunbang.get(0).getHead(),one_img, false);
                                    }else{
                                        if(!TextUtils.isEmpty(fengyunbang.get(0).getThirdHead())){
                                            try {
                                                // The third-party avatar is stored URL-encoded and
                                                // is decoded into a full address before loading;
                                                // UTF-8 is always supported by Java, so the catch is
                                                // not reached in practice.
                                                LoadImage.LoadPic(URLDecoder.decode(fengyunbang.get(0).getThirdHead(), "UTF-8"),one_img,false);
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                        }else{
                                            one_img.setImageResource(R.drawable.def_head);
                                        }
                                    }
                                    // Tapping the avatar opens the other-user profile screen with
                                    // this entry's userId.
                                    one_img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(), OtherPersonInforAty.class);
                                            intent.putExtra("userId",fengyunbang.get(0).getUserId());
                                            startActivity(intent);
                                        }
                                    });
                                }else if(fengyunbang.size()==2){
                                    one_bj.setVisibility(View.VISIBLE);
                                    two_bj.setVisibility(View.VISIBLE);
                                    one_name.setText(fengyunbang.get(0).getName());
                                    one_num.setText(fengyunbang.get(0).getFeihualing_fen()+"分");
                                    if (!TextUtils.isEmpty(fengyunbang.get(0).getHead())&&!fengyunbang.get(0).getHead().equals("/")) {
                                        LoadImage.LoadPic(Constant.URL_BASE+fengyunbang.get(0).getHead(),one_img, false);
                                    }else{
                                        if(!TextUtils.isEmpty(fengyunbang.get(0).getThirdHead())){
                                            try {
                                                LoadImage.LoadPic(URLDecoder.decode(fengyunbang.get(0).getThirdHead(), "UTF-8"),one_img,false);
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                        }else{
                                            one_img.setImageResource(R.drawable.def_head);
                                        }
                                    }
                                    one_img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(), OtherPersonInforAty.class);
                                            intent.putExtra("userId",fengyunbang.get(0).getUserId());
                                            startActivity(intent);
                                        }
                                    });
                                    two_name.setText(fengyunbang.get(1).getName());
                                    two_num.setText(fengyunbang.get(1).getFeihualing_fen()+"分");
                                    if (!TextUtils.isEmpty(fengyunbang.get(1).getHead())&&!fengyunbang.get(1).getHead().equals("/")) {
                                        LoadImage.LoadPic(Constant.URL_BASE+fengyunbang.get(1).getHead(),two_img, false);
                                    }else{
                                        if(!TextUtils.isEmpty(fengyunbang.get(1).getThirdHead())){
                                            try {
                                                LoadImage.LoadPic(URLDecoder.decode(fengyunbang.get(1).getThirdHead(), "UTF-8"),two_img,false);
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                        }else{
                                            two_img.setImageResource(R.drawable.def_head);
                                        }
                                    }
                                    two_img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(), OtherPersonInforAty.class);
                                            intent.putExtra("userId",fengyunbang.get(1).getUserId());
                                            startActivity(intent);
                                        }
                                    });
                                }else if(fengyunbang.size()>=3){
                                    one_bj.setVisibility(View.VISIBLE);
                                    two_bj.setVisibility(View.VISIBLE);
                                    three_bj.setVisibility(View.VISIBLE);
                                    one_name.setText(fengyunbang.get(0).getName());
                                    one_num.setText(fengyunbang.get(0).getFeihualing_fen()+"分");
                                    if (!TextUtils.isEmpty(fengyunbang.get(0).getHead())&&!fengyunbang.get(0).getHead().equals("/")) {
                                        LoadImage.LoadPic(Constant.URL_BASE+fengyunbang.get(0).getHead(),one_img, false);
                                    }else{
                                        if(!TextUtils.isEmpty(fengyunbang.get(0).getThirdHead())){
                                            try {
                                                LoadImage.LoadPic(URLDecoder.decode(fengyunbang.get(0).getThirdHead(), "UTF-8"),one_img,false);
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                        }else{
                                            one_img.setImageResource(R.drawable.def_head);
                                        }
                                    }
                                    one_img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(), OtherPersonInforAty.class);
                                            intent.putExtra("userId",fengyunbang.get(0).getUserId());
                                            startActivity(intent);
                                        }
                                    });
                                    two_name.setText(fengyunbang.get(1).getName());
                                    two_num.setText(fengyunbang.get(1).getFeihualing_fen()+"分");
                                    if (!TextUtils.isEmpty(fengyunbang.get(1).getHead())&&!fengyunbang.get(1).getHead().equals("/")) {
                                        LoadImage.LoadPic(Constant.URL_BASE+fengyunbang.get(1).getHead(),two_img, false);
                                    }else{
                                        if(!TextUtils.isEmpty(fengyunbang.get(1).getThirdHead())){
                                            try {
                                                LoadImage.LoadPic(URLDecoder.decode(fengyunbang.get(1).getThirdHead(), "UTF-8"),two_img,false);
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                        }else{
                                            two_img.setImageResource(R.drawable.def_head);
                                        }
                                    }
                                    two_img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(), OtherPersonInforAty.class);
                                            intent.putExtra("userId",fengyunbang.get(1).getUserId());
                                            startActivity(intent);
                                        }
                                    });
                                    three_name.setText(fengyunbang.get(2).getName());
                                    three_num.setText(fengyunbang.get(2).getFeihualing_fen()+"分");
                                    if (!TextUtils.isEmpty(fengyunbang.get(2).getHead())&&!fengyunbang.get(2).getHead().equals("/")) {
                                        LoadImage.LoadPic(Constant.URL_BASE+fengyunbang.get(2).getHead(),three_img, false);
                                    }else{
                                        if(!TextUtils.isEmpty(fengyunbang.get(2).getThirdHead())){
                                            try {
                                                LoadImage.LoadPic(URLDecoder.decode(fengyunbang.get(2).getThirdHead(), "UTF-8"),three_img,false);
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                        }else{
                                            three_img.setImageResource(R.drawable.def_head);
                                        }
                                    }
                                    three_img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(), OtherPersonInforAty.class);
                                            intent.putExtra("userId",fengyunbang.get(2).getUserId());
                                            startActivity(intent);
                                        }
                                    });
                                    // Entries after the top three go to the list, e.g. 10 entries
                                    // put 7 in the list; with only one or two entries the list
                                    // stays empty.
                                    dataBeans.addAll(fengyunbang.subList(3,fengyunbang.size()));
                                }

                            fengYunBangListAdapter.notifyDataSetChanged();//风云list
                        }

                    }else{
                        // Later pages put every entry in the list and leave the podium and page
                        // strip alone, so the podium keeps showing page 1's top three.
                        dataBeans.addAll(fengyunbang);
                        fengYunBangListAdapter.notifyDataSetChanged();//风云list
                    }

                }
            }
            @Override
            public void OnFailure(String ex) {
            }
        });

    }

    private void initView() {
        // Shown once here and dismissed only by the success callback; later page loads do not show
        // it again.
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载...");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Banner image loaded as a bitmap from a fixed remote address.
        ImageView fengyunb_img = (ImageView) findViewById(R.id.fengyunb_img);
        Glide.with(this).load("http://cdn.example/uploadPath/pho/shou/dafengyunbang.png").asBitmap().into(fengyunb_img);
        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        TextView suoming = findViewById(R.id.suoming);
        // Opens the help screen, passing 6 under the key "bangzhubj".
        suoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), XieShiBngzhuActivity.class);
                intent.putExtra("bangzhubj",6);
                startActivity(intent);
            }
        });
        one_img = (RoundImageView)findViewById(R.id.one_img);
        one_bj = (ImageView) findViewById(R.id.one_bj);
        two_img = (RoundImageView)findViewById(R.id.two_img);
        two_bj = findViewById(R.id.two_bj);
        three_img = findViewById(R.id.three_img);
        three_bj = findViewById(R.id.three_bj);
        // Decorations for the three podium slots; the success callback makes them visible only for
        // slots that receive an entry.
        Glide.with(this).load("http://cdn.example/uploadPath/pho/shou/jinguan.png").asBitmap().into(one_bj);
        Glide.with(this).load("http://cdn.example/uploadPath/pho/shou/yinguan.png").asBitmap().into(two_bj);
        Glide.with(this).load("http://cdn.example/uploadPath/pho/shou/tongguan.png").asBitmap().into(three_bj);
        two_name = findViewById(R.id.two_name);
        one_name = findViewById(R.id.one_name);
        three_name = findViewById(R.id.three_name);
        two_num = findViewById(R.id.two_num);
        one_num = findViewById(R.id.one_num);
        three_num = findViewById(R.id.three_num);
        xiayiye_tv = (TextView) findViewById(R.id.xiayiye_tv);
        RecyclerView shuzhi_rl = (RecyclerView) findViewById(R.id.shuzhi_rl);
        RecyclerView rl_list = (RecyclerView) findViewById(R.id.rl_list);
        shangyiye_tv = (TextView) findViewById(R.id.shangyiye_tv);
        dian_tv = findViewById(R.id.dian_tv);
        xiayiye_tv.setOnClickListener(this);
        shangyiye_tv.setOnClickListener(this);
        //展示分页
        jiaJuUserBeans = new ArrayList<>();
        zhanJiBangAdapter = new ShuZhiFenYeAdapter(jiaJuUserBeans, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MMApplicationContext.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shuzhi_rl.setLayoutManager(linearLayoutManager);
        shuzhi_rl.setAdapter(zhanJiBangAdapter);
        //展示list
        dataBeans = new ArrayList<>();
        fengYunBangListAdapter = new FengYunBangListAdapter(dataBeans, this,1);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(MMApplicationContext.getContext());
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rl_list.setLayoutManager(linearLayoutManager1);
        rl_list.setAdapter(fengYunBangListAdapter);

        // Tapping a page number reloads the list for that page; code is the page number as a
        // string, and Integer.valueOf throws if it is not numeric.
        zhanJiBangAdapter.setOnItemClickListener(new ShuZhiFenYeAdapter.OnItemClickListener() {

            @Override
            public void onClick(String code) {
                // Hands the tapped page to the strip adapter before the reload starts.
                zhanJiBangAdapter.setData(code);
                // The field must be set before initData because the callback reads the field to
                // choose between the page-1 and later-page paths.
                page=Integer.valueOf(code);
                initData(page);
                zhanJiBangAdapter.notifyDataSetChanged();
                // Passes the same page number to the list adapter twice, as both arguments.
                fengYunBangListAdapter.setData(Integer.valueOf(code),page);
                fengYunBangListAdapter.notifyDataSetChanged();


            }
        });
    }



    @Override
    public void onClick(View v) {
        // Handles the return button and the two page-window buttons; the page-strip taps are
        // handled by the adapter listener set in initView.
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            case R.id.xiayiye_tv:
                // Any forward move means there is now a window before this one, so "previous" is
                // re-enabled.
                shangyiye_tv.setTextColor(Color.parseColor("#1F2121"));
                shangyiye_tv.setEnabled(true);

                // Full step: with 20 pages, the first press moves 1..6 to 7..12 (forwardGroups
                // 2→1) and the second moves to 13..18 (1→0).
                if (forwardGroups > 0) {
                    windowStart += 6;  // 每次向后移动6页
                    windowEnd += 6;
                    jiaJuUserBeans.clear();
                    for (int i = windowStart; i <= windowEnd; i++) {
                        jiaJuUserBeans.add(new ShuZhiBean(i));
                        zhanJiBangAdapter.notifyDataSetChanged();
                    }

                    forwardGroups--;


                } else {
                    // Short final step: with 20 pages the strip becomes 19..20, and "next" is
                    // disabled so no step can go past num. If there is no remainder and no full
                    // step left, the press only re-enables "previous".
                    if (lastGroupSize > 0) {
                        jiaJuUserBeans.clear();
                        for (int j = windowEnd + 1; j <= num; j++) {
                            jiaJuUserBeans.add(new ShuZhiBean(j));
                            zhanJiBangAdapter.notifyDataSetChanged();
                        }
                        //下一页置灰
                        xiayiye_tv.setTextColor(Color.parseColor("#999999"));
                        xiayiye_tv.setEnabled(false);
                        dian_tv.setVisibility(View.GONE);
                        // Shifting both ends by lastGroupSize keeps windowEnd equal to num, e.g.
                        // 13..18 becomes 15..20, so stepping back by the same amount restores
                        // 13..18.
                        windowStart+=lastGroupSize;
                        windowEnd += lastGroupSize;
                        // Marks that the last forward move was the short one, so the next
                        // "previous" undoes it by lastGroupSize.
                        partialStep=2;
                    }
                }
                break;
            case R.id.shangyiye_tv:
                // Going back always leaves pages ahead, so the dots are shown and "next" is
                // re-enabled.
                dian_tv.setVisibility(View.VISIBLE);
                xiayiye_tv.setTextColor(Color.parseColor("#1F2121"));
                xiayiye_tv.setEnabled(true);
                // forwardGroups starts at fullGroups - 1 and rises only on full back steps, so
                // this branch runs for any back press the forward moves have made possible.
                if (forwardGroups != fullGroups) {
                    // Undoes the short step, e.g. 15..20 back to 13..18; otherwise both ends move
                    // back six, e.g. 7..12 to 1..6.
                    if (partialStep == 2) {
                        windowStart -= lastGroupSize ;
                        windowEnd -= lastGroupSize  ;
                    } else {
                        int step1 = 6;  // 常规上翻步长为6
                        windowStart -= step1;    // 标准上翻逻辑
                        windowEnd -= step1;
                    }

                    // 更新数据
                    jiaJuUserBeans.clear();
                    // Rebuilds the strip from the new inclusive bounds.
                    for (int i = windowStart; i <= windowEnd; i++) {
                        jiaJuUserBeans.add(new ShuZhiBean(i));
                        zhanJiBangAdapter.notifyDataSetChanged();
                    }

                    // 重置状态
                    if (partialStep == 2) {
                        partialStep = 1;  // 退出partialStep状态
                    } else {
                        forwardGroups++;   // 标准上翻逻辑
                        partialStep = 1;
                    }

                    // 边界判断
                    if (forwardGroups == fullGroups+1||windowStart==1) {
                        shangyiye_tv.setTextColor(Color.parseColor("#999999"));
                        shangyiye_tv.setEnabled(false);
                    }
                } else {
                    // forwardGroups equals fullGroups here, so no earlier window is left and
                    // "previous" is disabled.
                    shangyiye_tv.setTextColor(Color.parseColor("#999999"));
                    shangyiye_tv.setEnabled(false);
                }
                break;
        }
    }
}
