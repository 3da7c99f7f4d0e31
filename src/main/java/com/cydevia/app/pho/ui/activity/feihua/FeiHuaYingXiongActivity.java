/*
 * Shows a paged list of user entries from a server, filtered by one character picked from a
 * horizontal strip of forty characters, with the first three entries of page one placed in
 * dedicated header slots. onCreate binds the views, wires pull-to-refresh, then requests page one
 * with the type2 value from the launching intent. Each request posts type2 and page to
 * Constant.FFL_RY_BANG through RetrofitHelper, and the callback either rebuilds the slots and list
 * (page one) or appends rows (later pages). The fields pageNum, type2, dataBeans and rankShown are
 * shared between the pull listeners, the character selector and the response callback. Tapping a
 * filled slot's avatar opens OtherPersonInforAty with that entry's userId.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.activity.XieShiBngzhuActivity;
import com.cydevia.app.pho.ui.adapter.XuanZheAdapter;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeiHuaYingXiongActivity extends BaseAty implements View.OnClickListener {

    private PullToRefreshListView mLv;
    private FeiHuaYingXiongAdapter groupMPDongTaiAdapter2;
    /**
     * Page sent with the next request, starting at 1. Pull-down and a selector tap reset it to 1,
     * pull-up raises it, and a failed later page steps it back. The response callback also reads
     * this field to choose between rebuilding and appending.
     */
    private int pageNum = 1;
    /**
     * Rows for the list below the header. It is handed to the list adapter, so each change here is
     * followed by notifyDataSetChanged. After a page-one reply it holds only the entries from the
     * fourth onward.
     */
    private ArrayList<FeiHuaYingXiongBean.DataBean> dataBeans;
    private TextView name_tv, name_tv2, name_tv3, tongguan_1, tongguan_2, tongguan_3;
    private RoundImageView img_rl, img_r2, img_r3;
    /**
     * Value sent under the type2 key. It starts as the launching intent's extra of that name,
     * which is null if the extra is absent. A tap in the character strip later replaces it.
     */
    private String type2;
    /**
     * Adapter of the horizontal character strip. It is told the tapped position before each
     * reload.
     */
    private XuanZheAdapter xuanZheAdapter;
    /**
     * ty1 and the guan_* images live in the header view. rl_11 and kong_view come from the
     * activity layout.
     */
    private ImageView ty1, guan_c, guan_b, guan_a, rl_11, kong_view;
    private RelativeLayout rl_1, rl_2, rl_3;
    /**
     * Lives in the footer view and is shown only when page one has more than three entries.
     */
    private ImageView yv;
    /**
     * Shown when page one comes back empty. It is hidden again once any entries arrive.
     */
    private TextView shangbang_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21 the layout extends under the status bar and the bar is made transparent.
        // Older versions keep the default bar, since setStatusBarColor exists only from that
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_fei_hua_ying_xiong);
        // Order matters here. initView assigns mLv, the header views, dataBeans and both adapters,
        // and reads type2, so it must run before the listeners are attached and before the first
        // request uses them.
        initView();
        initLister();
        // The first load sends the type2 taken from the intent, which may be null.
        initData(pageNum, type2);
    }

    /**
     * Builds the request body. type2 is passed as given, and the page is turned into its decimal
     * string, so page 3 becomes "3". The pageNum parameter only fills the body. The response
     * callback reads the field of the same name instead.
     */
    private void initData(int pageNum, String s) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("type2", s);
        maps.put("page", pageNum + "");
        getDATA(FeiHuaYingXiongActivity.this, maps, Constant.FFL_RY_BANG);
    }

    /**
     * Kept across responses so that pages after the first know whether page one put anyone in a
     * header slot. It is 0 before any reply arrives.
     */
    private int rankShown = 0;

    /**
     * Posts the map to urlBase and handles the reply string in the callback. Both outcomes end
     * with onRefreshComplete, so the pull indicator is released whether the status was 200,
     * another status, or the call failed.
     */
    private void getDATA(FeiHuaYingXiongActivity feiHuaYingXiongActivity, HashMap<String, Object> maps, String urlBase) {

        RetrofitHelper.getInstance().postReturnString(urlBase, maps, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                // Only a status string of "200" is processed. Any other status leaves the slots
                // and list as they were and just ends the refresh.
                String status = GsonUtil.getJsonFromKey(s, "status");
                if(status.equals("200")) {
                    // Inside this callback, pageNum is the activity field read when the reply
                    // arrives. It reflects the latest pull or tap, not necessarily the page that
                    // was sent.
                    FeiHuaYingXiongBean beanFromJson = GsonUtil.getBeanFromJson(s, FeiHuaYingXiongBean.class);
                    List<FeiHuaYingXiongBean.DataBean> data = beanFromJson.getData();

                    // The backing list is emptied only for a page-one response, so later pages
                    // append their rows to it.
                    if (pageNum == 1 && dataBeans.size() > 0) {
                        dataBeans.clear();
                    }
                    // With no entries on page one, all three podium slots are hidden and the empty
                    // hint is shown. The size branches below then do nothing for page one.
                    if (pageNum == 1 && data.size() == 0) {
                        rankShown = 0;
                        shangbang_tv.setVisibility(View.VISIBLE);
                        rl_1.setVisibility(View.GONE);
                        rl_2.setVisibility(View.GONE);
                        rl_3.setVisibility(View.GONE);
                    }else{
                        // For a status-200 reply, any non-empty page or any page after the first
                        // makes the list visible.
                        mLv.setVisibility(View.VISIBLE);
                    }
                    if (pageNum == 1) {
                        // Page one is split by size. The first three entries go to the header
                        // slots, and only entries from index 3 on reach the list adapter. Replies
                        // of 1 to 3 entries fill that many slots and leave dataBeans empty, since
                        // it was cleared above.
                        if (data.size() ==1 ) {
                            yv.setVisibility(View.GONE);
                            ty1.setVisibility(View.GONE);
                            shangbang_tv.setVisibility(View.GONE);
                            // rankShown is set to 1 whenever at least one podium slot is filled,
                            // and an empty page-one response resets it.
                            rankShown = 1;
                            // Slot one gets its fixed image, then the name, the finish text and
                            // the avatar of entry 0.
                            Glide.with(getApplication()).load("http://media.example/uploadPath/pho/feihualing/bang/xiaohuang.png").asBitmap().into(guan_a);
                            name_tv.setText(data.get(0).getUser().getName());
                            String creatDate = data.get(0).getCreateTime();
                            // Only the text before the first space of createTime is shown,
                            // followed by a fixed suffix. A value with no space is shown whole.
                            String[] split = creatDate.split(" ");
                            tongguan_1.setText(split[0] + "通关");
                            // Avatar choice: a head value that is not empty and not "/" is
                            // appended to Constant.URL_BASE. Otherwise a non-empty thirdHead is
                            // loaded as a complete address. Otherwise the bundled def_head
                            // drawable is used.
                            if (!TextUtils.isEmpty(data.get(0).getUser().getHead()) && !data.get(0).getUser().getHead().equals("/")) {
                                Glide.with(FeiHuaYingXiongActivity.this).load(com.cydevia.app.pho.ui.constant.Constant.URL_BASE + data.get(0).getUser().getHead()).asBitmap().into(img_rl);
                            } else {
                                if (!TextUtils.isEmpty(data.get(0).getUser().getThirdHead())) {
                                    Glide.with(FeiHuaYingXiongActivity.this).load(data.get(0).getUser().getThirdHead()).asBitmap().into(img_rl);
                                } else {
                                    img_rl.setImageResource(R.drawable.def_head);
                                }
                            }
                            // The listener captures this reply's data list. The slot keeps opening
                            // the profile of the entry shown in it until a later page-one reply
                            // sets a new listener.
                            img_rl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getApplicationContext(), OtherPersonInforAty.class);
                                    intent.putExtra("userId", data.get(0).getUser().getUserId());
                                    startActivity(intent);
                                }
                            });
                            // Only slot one is shown. Slots two and three are hidden in case an
                            // earlier reply had shown them.
                            rl_1.setVisibility(View.VISIBLE);
                            rl_2.setVisibility(View.GONE);
                            rl_3.setVisibility(View.GONE);

                        }else if (data.size() ==2 ) {
                            yv.setVisibility(View.GONE);
                            ty1.setVisibility(View.GONE);
                            mLv.setVisibility(View.VISIBLE);
                            shangbang_tv.setVisibility(View.GONE);
                            rankShown = 1;
                            Glide.with(FeiHuaYingXiongActivity.this).load("http://media.example/uploadPath/pho/feihualing/bang/xiaohuang.png").asBitmap().into(guan_a);
                            name_tv.setText(data.get(0).getUser().getName());
                            String creatDate = data.get(0).getCreateTime();
                            String[] split = creatDate.split(" ");
                            tongguan_1.setText(split[0] + "通关");
                            if (!TextUtils.isEmpty(data.get(0).getUser().getHead()) && !data.get(0).getUser().getHead().equals("/")) {
                                Glide.with(FeiHuaYingXiongActivity.this).load(com.cydevia.app.pho.ui.constant.Constant.URL_BASE + data.get(0).getUser().getHead()).asBitmap().into(img_rl);
                            } else {
                                if (!TextUtils.isEmpty(data.get(0).getUser().getThirdHead())) {
                                    Glide.with(FeiHuaYingXiongActivity.this).load(data.get(0).getUser().getThirdHead()).asBitmap().into(img_rl);
                                } else {
                                    img_rl.setImageResource(R.drawable.def_head);
                                }
                            }
                            img_rl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getApplicationContext(), OtherPersonInforAty.class);
                                    intent.putExtra("userId", data.get(0).getUser().getUserId());
                                    startActivity(intent);
                                }
                            });
                            // Slot two uses its own fixed image and entry 1. Its click listener
                            // reads index 1 of the same captured list.
                            Glide.with(FeiHuaYingXiongActivity.this).load("http://media.example/uploadPath/pho/feihualing/bang/xiaolan.png").asBitmap().into(guan_b);
                            name_tv2.setText(data.get(1).getUser().getName());
                            String creatDate1 = data.get(1).getCreateTime();
                            String[] split1 = creatDate1.split(" ");
                            tongguan_2.setText(split1[0] + "通关");
                            if (!TextUtils.isEmpty(data.get(1).getUser().getHead()) && !data.get(1).getUser().getHead().equals("/")) {
                                Glide.with(FeiHuaYingXiongActivity.this).load(com.cydevia.app.pho.ui.constant.Constant.URL_BASE + data.get(1).getUser().getHead()).asBitmap().into(img_r2);
                            } else {
                                if (!TextUtils.isEmpty(data.get(1).getUser().getThirdHead())) {
                                    Glide.with(FeiHuaYingXiongActivity.this).load(data.get(1).getUser().getThirdHead()).asBitmap().into(img_r2);
                                } else {
                                    img_r2.setImageResource(R.drawable.def_head);
                                }
                            }
                            img_r2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getApplicationContext(), OtherPersonInforAty.class);
                                    intent.putExtra("userId", data.get(1).getUser().getUserId());
                                    startActivity(intent);
                                }
                            });
                            rl_1.setVisibility(View.VISIBLE);
                            rl_2.setVisibility(View.VISIBLE);
                            rl_3.setVisibility(View.GONE);

                        } else if(data.size() ==3){
                            yv.setVisibility(View.GONE);
                            ty1.setVisibility(View.GONE);
                            mLv.setVisibility(View.VISIBLE);
                            shangbang_tv.setVisibility(View.GONE);
                            rankShown = 1;
                            Glide.with(FeiHuaYingXiongActivity.this).load("http://media.example/uploadPath/pho/feihualing/bang/xiaohuang.png").asBitmap().into(guan_a);
                            name_tv.setText(data.get(0).getUser().getName());
                            String creatDate = data.get(0).getCreateTime();
                            String[] split = creatDate.split(" ");
                            tongguan_1.setText(split[0] + "通关");
                            if (!TextUtils.isEmpty(data.get(0).getUser().getHead()) && !data.get(0).getUser().getHead().equals("/")) {
                                Glide.with(FeiHuaYingXiongActivity.this).load(com.cydevia.app.pho.ui.constant.Constant.URL_BASE + data.get(0).getUser().getHead()).asBitmap().into(img_rl);
                            } else {
                                if (!TextUtils.isEmpty(data.get(0).getUser().getThirdHead())) {
                                    Glide.with(FeiHuaYingXiongActivity.this).load(data.get(0).getUser().getThirdHead()).asBitmap().into(img_rl);
                                } else {
                                    img_rl.setImageResource(R.drawable.def_head);
                                }
                            }
                            img_rl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getApplicationContext(), OtherPersonInforAty.class);
                                    intent.putExtra("userId", data.get(0).getUser().getUserId());
                                    startActivity(intent);
                                }
                            });
                            Glide.with(FeiHuaYingXiongActivity.this).load("http://media.example/uploadPath/pho/feihualing/bang/xiaolan.png").asBitmap().into(guan_b);
                            name_tv2.setText(data.get(1).getUser().getName());
                            String creatDate1 = data.get(1).getCreateTime();
                            String[] split1 = creatDate1.split(" ");
                            tongguan_2.setText(split1[0] + "通关");
                            if (!TextUtils.isEmpty(data.get(1).getUser().getHead()) && !data.get(1).getUser().getHead().equals("/")) {
                                Glide.with(FeiHuaYingXiongActivity.this).load(com.cydevia.app.pho.ui.constant.Constant.URL_BASE + data.get(1).getUser().getHead()).asBitmap().into(img_r2);
                            } else {
                                if (!TextUtils.isEmpty(data.get(1).getUser().getThirdHead())) {
                                    Glide.with(FeiHuaYingXiongActivity.this).load(data.get(1).getUser().getThirdHead()).asBitmap().into(img_r2);
                                } else {
                                    img_r2.setImageResource(R.drawable.def_head);
                                }
                            }
                            img_r2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getApplicationContext(), OtherPersonInforAty.class);
                                    intent.putExtra("userId", data.get(1).getUser().getUserId());
                                    startActivity(intent);
                                }
                            });
                            // Slot three uses entry 2 with its own fixed image and the same avatar
                            // fallback order.
                            Glide.with(FeiHuaYingXiongActivity.this).load("http://media.example/uploadPath/pho/feihualing/bang/xiaohong.png").asBitmap().into(guan_c);
                            name_tv3.setText(data.get(2).getUser().getName());
                            String creatDate2 = data.get(2).getCreateTime();
                            String[] split2 = creatDate2.split(" ");
                            tongguan_3.setText(split2[0] + "通关");
                            if (!TextUtils.isEmpty(data.get(2).getUser().getHead()) && !data.get(2).getUser().getHead().equals("/")) {
                                Glide.with(FeiHuaYingXiongActivity.this).load(com.cydevia.app.pho.ui.constant.Constant.URL_BASE + data.get(2).getUser().getHead()).asBitmap().into(img_r3);
                            } else {
                                if (!TextUtils.isEmpty(data.get(2).getUser().getThirdHead())) {
                                    Glide.with(FeiHuaYingXiongActivity.this).load(data.get(2).getUser().getThirdHead()).asBitmap().into(img_r3);
                                } else {
                                    img_r3.setImageResource(R.drawable.def_head);
                                }
                            }
                            img_r3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getApplicationContext(), OtherPersonInforAty.class);
                                    intent.putExtra("userId", data.get(2).getUser().getUserId());
                                    startActivity(intent);
                                }
                            });

                            rl_1.setVisibility(View.VISIBLE);
                            rl_2.setVisibility(View.VISIBLE);
                            rl_3.setVisibility(View.VISIBLE);
                        } else if (data.size() > 3) {
                            shangbang_tv.setVisibility(View.GONE);
                            rankShown = 1;
                            Glide.with(FeiHuaYingXiongActivity.this).load("http://media.example/uploadPath/pho/feihualing/bang/xiaohuang.png").asBitmap().into(guan_a);
                            name_tv.setText(data.get(0).getUser().getName());
                            String creatDate = data.get(0).getCreateTime();
                            String[] split = creatDate.split(" ");
                            tongguan_1.setText(split[0] + "通关");
                            if (!TextUtils.isEmpty(data.get(0).getUser().getHead()) && !data.get(0).getUser().getHead().equals("/")) {
                                Glide.with(FeiHuaYingXiongActivity.this).load(com.cydevia.app.pho.ui.constant.Constant.URL_BASE + data.get(0).getUser().getHead()).asBitmap().into(img_rl);
                            } else {
                                if (!TextUtils.isEmpty(data.get(0).getUser().getThirdHead())) {
                                    Glide.with(FeiHuaYingXiongActivity.this).load(data.get(0).getUser().getThirdHead()).asBitmap().into(img_rl);
                                } else {
                                    img_rl.setImageResource(R.drawable.def_head);
                                }
                            }
                            img_rl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getApplicationContext(), OtherPersonInforAty.class);
                                    intent.putExtra("userId", data.get(0).getUser().getUserId());
                                    startActivity(intent);
                                }
                            });
                            Glide.with(FeiHuaYingXiongActivity.this).load("http://media.example/uploadPath/pho/feihualing/bang/xiaolan.png").asBitmap().into(guan_b);
                            name_tv2.setText(data.get(1).getUser().getName());
                            String creatDate1 = data.get(1).getCreateTime();
                            String[] split1 = creatDate1.split(" ");
                            tongguan_2.setText(split1[0] + "通关");
                            if (!TextUtils.isEmpty(data.get(1).getUser().getHead()) && !data.get(1).getUser().getHead().equals("/")) {
                                Glide.with(FeiHuaYingXiongActivity.this).load(com.cydevia.app.pho.ui.constant.Constant.URL_BASE + data.get(1).getUser().getHead()).asBitmap().into(img_r2);
                            } else {
                                if (!TextUtils.isEmpty(data.get(1).getUser().getThirdHead())) {
                                    Glide.with(FeiHuaYingXiongActivity.this).load(data.get(1).getUser().getThirdHead()).asBitmap().into(img_r2);
                                } else {
                                    img_r2.setImageResource(R.drawable.def_head);
                                }
                            }
                            img_r2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getApplicationContext(), OtherPersonInforAty.class);
                                    intent.putExtra("userId", data.get(1).getUser().getUserId());
                                    startActivity(intent);
                                }
                            });
                            Glide.with(FeiHuaYingXiongActivity.this).load("http://media.example/uploadPath/pho/feihualing/bang/xiaohong.png").asBitmap().into(guan_c);
                            name_tv3.setText(data.get(2).getUser().getName());
                            String creatDate2 = data.get(2).getCreateTime();
                            String[] split2 = creatDate2.split(" ");
                            tongguan_3.setText(split2[0] + "通关");
                            if (!TextUtils.isEmpty(data.get(2).getUser().getHead()) && !data.get(2).getUser().getHead().equals("/")) {
                                Glide.with(FeiHuaYingXiongActivity.this).load(com.cydevia.app.pho.ui.constant.Constant.URL_BASE + data.get(2).getUser().getHead()).asBitmap().into(img_r3);
                            } else {
                                if (!TextUtils.isEmpty(data.get(2).getUser().getThirdHead())) {
                                    Glide.with(FeiHuaYingXiongActivity.this).load(data.get(2).getUser().getThirdHead()).asBitmap().into(img_r3);
                                } else {
                                    img_r3.setImageResource(R.drawable.def_head);
                                }
                            }
                            img_r3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getApplicationContext(), OtherPersonInforAty.class);
                                    intent.putExtra("userId", data.get(2).getUser().getUserId());
                                    startActivity(intent);
                                }
                            });

                            rl_1.setVisibility(View.VISIBLE);
                            rl_2.setVisibility(View.VISIBLE);
                            rl_3.setVisibility(View.VISIBLE);
                            yv.setVisibility(View.VISIBLE);
                            ty1.setVisibility(View.VISIBLE);
                            // dataBeans was cleared above for page one, so afterwards it holds
                            // exactly data.size() minus 3 rows.
                            dataBeans.addAll(data.subList(3, data.size()));
                            groupMPDongTaiAdapter2.notifyDataSetChanged();
                        } else {
                            yv.setVisibility(View.GONE);
                            ty1.setVisibility(View.GONE);
                        }
                        // Redraws the list after every page-one branch, including a list left
                        // empty when fewer than four entries arrive.
                        groupMPDongTaiAdapter2.notifyDataSetChanged();
                    } else {
                        // The hint is hidden when this page has entries, and shown for an empty
                        // page only if page one filled no podium slot.
                        if (data.size() > 0) {
                            shangbang_tv.setVisibility(View.GONE);
                            mLv.setVisibility(View.VISIBLE);
                        } else if (rankShown == 0) {
                            shangbang_tv.setVisibility(View.VISIBLE);
                        }
                        // Later pages append every entry and fill no slots. An empty page appends
                        // nothing, so the list is unchanged.
                        dataBeans.addAll(data);
                        groupMPDongTaiAdapter2.notifyDataSetChanged();
                    }
                }
                // Reached for every successful call, including non-200 statuses, so the pull
                // indicator never stays spinning after a reply.
                mLv.onRefreshComplete();
            }

            @Override
            public void OnFailure(String string) {
                // A failed later page is stepped back, so the next pull-up asks for the same page
                // again. Page one stays at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                // The refresh is ended on failure too. Otherwise the header or footer would stay
                // in its loading state.
                mLv.onRefreshComplete();
            }
        });
    }


    /**
     * Both pull directions reload through initData with the current type2. The slots and the list
     * are rebuilt only when the reply is read as page one.
     */
    private void initLister() {
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down always restarts from page one, with the character shown.
                pageNum = 1;
                initData(pageNum, type2);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request, so the reply is treated as an appended
                // page. OnFailure undoes the increase.
                pageNum++;
                initData(pageNum, type2);
            }
        });
    }

    /**
     * Binds every view field and both adapters. The header and footer are inflated here, and their
     * children are looked up on those inflated views rather than on the activity layout.
     */
    private void initView() {
        TextView suoming = (TextView) findViewById(R.id.suoming);
        suoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),XieShiBngzhuActivity.class);
                intent.putExtra("bangzhubj", 7);
                startActivity(intent);
            }
        });
        mLv =(PullToRefreshListView)findViewById(R.id.level_poet_detail_lv);
        // BOTH enables pull-down, which restarts at page one, and pull-up, which loads the next
        // page, as handled in initLister.
        mLv.setMode(PullToRefreshBase.Mode.BOTH);
        shangbang_tv = (TextView) findViewById(R.id.shangbang_tv);
        mLv.getLoadingLayoutProxy(true, true).setPullLabel("");// 刚下拉时，显示的提示
        mLv.getLoadingLayoutProxy(true, true).setRefreshingLabel("");// 刷新时
        mLv.getLoadingLayoutProxy(true, true).setReleaseLabel("");// 下来达到一定距离时，显示的提示
        ListView refreshableView = mLv.getRefreshableView();
        // The header holds the three slots with their names, finish texts, avatars and guan
        // images, plus ty1.
        View takeHeads0 = LayoutInflater.from(FeiHuaYingXiongActivity.this).inflate(R.layout.yingxiong_head_layout,null);
        // Header and footer are added before the adapter is set below. On older Android versions,
        // ListView does not accept addHeaderView after an adapter is set.
        refreshableView.addHeaderView(takeHeads0);
        // The footer holds yv, which is shown only when page one has more than three entries.
        View takeHeads1 = LayoutInflater.from(FeiHuaYingXiongActivity.this).inflate(R.layout.yingxiong_yyxia_layout,null);
        refreshableView.addFooterView(takeHeads1);
        RecyclerView rv_xuanzhe = (RecyclerView) findViewById(R.id.rv_xuanzhe);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_xuanzhe.setLayoutManager(linearLayoutManager);
        // Forty single characters fill the horizontal strip, one per item. The tapped one becomes
        // type2 for the reload.
        final ArrayList<String> list = new ArrayList<>();
        LinearLayout zuo = (LinearLayout) findViewById(R.id.zuo);
        // The back control closes this screen directly through its own listener.
        zuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        xuanZheAdapter = new XuanZheAdapter(FeiHuaYingXiongActivity.this,list);
        list.add("云");list.add("水");list.add("江");list.add("湖");list.add("山");list.add("鸟");list.add("石");
        list.add("竹");list.add("画");list.add("梅");list.add("琴");list.add("酒");list.add("桃");list.add("荷");
        list.add("菊");list.add("柳");list.add("雪");list.add("月");list.add("风");list.add("花");list.add("春");
        list.add("秋");list.add("冬");list.add("夏");list.add("美");list.add("人");list.add("歌");list.add("舞");
        list.add("爱");list.add("恨");list.add("情");list.add("愁");list.add("思");list.add("雨");list.add("来");
        list.add("无");list.add("去");list.add("乡");list.add("怀");list.add("旧");
        rv_xuanzhe.setAdapter(xuanZheAdapter);
        name_tv= takeHeads0.findViewById(R.id.name_tv);
        img_rl = takeHeads0.findViewById(R.id.img_rl);
        name_tv2= takeHeads0.findViewById(R.id.name_tv2);
        img_r2 = takeHeads0.findViewById(R.id.img_r2);
        name_tv3= takeHeads0.findViewById(R.id.name_tv3);
        img_r3 = takeHeads0.findViewById(R.id.img_r3);
        ty1 = takeHeads0.findViewById(R.id.ty1);
        rl_1 = takeHeads0.findViewById(R.id.rl_1);
        rl_2 = takeHeads0.findViewById(R.id.rl_2);
        rl_3 = takeHeads0.findViewById(R.id.rl_3);
        tongguan_1 = takeHeads0.findViewById(R.id.tongguan_1);
        tongguan_2 = takeHeads0.findViewById(R.id.tongguan_2);
        tongguan_3 = takeHeads0.findViewById(R.id.tongguan_3);
        guan_c = takeHeads0.findViewById(R.id.guan_c);
        guan_b = takeHeads0.findViewById(R.id.guan_b);
        guan_a = takeHeads0.findViewById(R.id.guan_a);
        yv = takeHeads1.findViewById(R.id.yv);
        // kong_view and rl_11 are looked up on the activity layout, not on the header or footer.
        kong_view = (ImageView) findViewById(R.id.kong_view);
        type2 = getIntent().getStringExtra("type2");
        rl_11 = (ImageView) findViewById(R.id.rl_11);

        // dataBeans is created before the list adapter and passed to it. Code that changes
        // dataBeans later calls notifyDataSetChanged so the rows are redrawn.
        dataBeans = new ArrayList<>();
        groupMPDongTaiAdapter2 = new FeiHuaYingXiongAdapter(dataBeans,this);
        mLv.setAdapter(groupMPDongTaiAdapter2);
        // Choosing a character restarts at page one for that character. The page-one reply then
        // replaces the slots and the list.
        xuanZheAdapter.setOnItemClickListener(new XuanZheAdapter.OnItemClickListener() {
            @Override
            public void onClick(String type, int postion) {
                    // The adapter is given the tapped position and redrawn before the new request
                    // is sent.
                    xuanZheAdapter.setData(postion);
                    xuanZheAdapter.notifyDataSetChanged();
                pageNum = 1;
                // The tapped character is kept, so later pulls in either direction send it too.
                type2 = type;
                initData(pageNum,type);
            }
        });
        // Loads a fixed image into rl_11 from the activity layout.
        Glide.with(this).load("http://media.example/uploadPath/pho/tubiao/yxb.png").asBitmap().into(rl_11);
    }

    @Override
    public void onClick(View v) {
        // The back control's work is done by the listener attached in initView. This switch takes
        // no action for it.
        switch (v.getId()) {
            case R.id.zuo:
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {

    }


}
