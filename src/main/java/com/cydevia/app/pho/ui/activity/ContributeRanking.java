/*
 * Shows a contribution ranking split over three grids: the first entry alone, the next few as
 * runners-up, and the rest below. onCreate binds the views, then initDada reads the
 * "ContributeRanking" intent extra into value and calls requestData with empty year, month and
 * week. The server reply arrives in handleMsg, which slices the list into the three adapters. The
 * "更多" title button opens a popup whose two items route back into onClick: one opens the rules
 * screen, the other a week picker whose confirm button calls requestData again with the chosen
 * period. value is shared state that decides both the request type and how the list is sliced.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.PomeRankingAdapter;
import com.cydevia.app.pho.ui.beans.ScreenInfoBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.MyGridView;
import com.cydevia.app.pho.ui.custom.WheelPoemBangChoose;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class ContributeRanking extends BaseAty implements View.OnClickListener {

    private ImageView imgReturn;
    private TextView textTitle;
    private TextView txtSend;
    private MyGridView champion_mgv;
    private MyGridView runner_mgv;
    private MyGridView third_place_mgv;
    private TextView poem_ranking_gtv;
    private TextView poem_ranking_ytv;
    private TextView poem_ranking_jtv;
    /**
     * Adapters are created on the first successful reply and reused afterwards; later replies
     * refill the matching list and call setData instead of setting a new adapter.
     */
    private PomeRankingAdapter Adapter;
    private PomeRankingAdapter runnerAdapter;
    private PomeRankingAdapter thirdAdapter;
    private List<UserBean> list; //获取到网络上的列表
    /**
     * Backing lists of the three adapters, each built from a slice of list; each stays null until
     * the first reply long enough to fill that grid.
     */
    private List<UserBean> champion_list;
    private List<UserBean> runner_list;
    private List<UserBean> third_list;
    /**
     * Access token sent with each ranking request; requestData sets it again on every call from
     * the current login state.
     */
    private String token;
    /**
     * Ranking mode from the launching intent. 1 sends type 2 and shows three runners-up plus at
     * most nine more. 3 switches the runner and rest grids to three columns and relabels the
     * headers. 0, 2 and any other value send type 1 with two runners-up.
     */
    private int value = 0;
    private TextView mTv_shijian;
    private TextView mTv_guize;
    /**
     * showPop recreates this on every tap of the title button; the popup item clicks in onClick
     * act on whichever instance was shown last.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem_ranking);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        // initView must run before initDada, which writes to the title, grids and header views
        // that initView looks up.
        initView();
        initDada();

    }

    private void initView() {
        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("贡献榜");
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setVisibility(View.VISIBLE);
        txtSend = (TextView) findViewById(R.id.txtSend);
        txtSend.setVisibility(View.VISIBLE);
        txtSend.setTextSize(14);
        txtSend.setText("更多");
        txtSend.setOnClickListener(this);
        poem_ranking_gtv = (TextView) findViewById(R.id.poem_ranking_gtv);
        poem_ranking_ytv = (TextView) findViewById(R.id.poem_ranking_ytv);
        poem_ranking_jtv = (TextView) findViewById(R.id.poem_ranking_jtv);
        champion_mgv = (MyGridView) findViewById(R.id.poem_ranking_champion_mgv);
        runner_mgv = (MyGridView) findViewById(R.id.poem_ranking_runner_mgv);
        third_place_mgv = (MyGridView) findViewById(R.id.poem_ranking_third_place_mgv);
    }

    private void initDada() {
        // A missing extra leaves value at 0, which requests and slices the list the same way as 2.
        value = getIntent().getIntExtra("ContributeRanking", 0);
        if (value != 0) {
            if (value == 3) {
                textTitle.setText("贡献榜");
                runner_mgv.setNumColumns(3);
                third_place_mgv.setNumColumns(3);
                poem_ranking_gtv.setText(getResources().getString(R.string.get_199));
                poem_ranking_ytv.setText(getResources().getString(R.string.get_77));
                poem_ranking_jtv.setText(getResources().getString(R.string.get_55));
            }
        }
        imgReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Empty strings are sent for year, month and week on first load; the week picker later
        // fills them in.
        requestData("", "", "");

    }

    private void requestData(String year, String month, String week) {
        //根据是否登录，得到token
        if (SharedPrefrenceTools.getBolLogin(ContributeRanking.this)) {
            token = SharedPrefrenceTools.getToken(ContributeRanking.this);

        } else {
            // Without a login, a fixed token string is sent instead of a stored one.
            token = "101010101010";
        }

        Map<String, Object> map = new HashMap<>();

        map.put("accessToken", token);
        // Mode 1 asks for type 2; every other mode, including 0 and 3, asks for type 1.
        if (value == 1) {
            map.put("type  ", "2");
        } else if (value == 2) {
            map.put("type  ", "1");
        } else {
            map.put("type  ", "1");
        }
        map.put("year ", year);
        map.put("month  ", month);
        map.put("week ", week);

        // The 240 passed here is the what value that handleMsg switches on to recognise this
        // reply.
        getData("POST", 240, Constant.URL_HOME_CONTRIBUTE_RANKING, map);
    }

    @Override
    public void handleMsg(Message msg) {
        //处理服务器返回的数据
        String json = msg.getData().getString("json");
        // An empty body is dropped without any toast.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        switch (msg.what) {
            case 240:
                int status = JsonTools.intStatus(this, json);
                String msg1 = JsonTools.getMsg(this, json);
                if (status == 200) {
                    //查询成功
                    if (JsonTools.getPeomRankingData(json) == null) {
                        ToastTools.showToast(getApplication(), "查询失败，请核对你查询时间是否正确");
                        return;
                    }
                    // The parsed list replaces list on every success, so the slices below always
                    // come from the latest reply.
                    if (list == null) {
                        list = JsonTools.getPeomRankingData(json);
                    } else {
                        list.clear();
                        list = JsonTools.getPeomRankingData(json);

                    }
                    // The first entry goes alone into the top grid; an empty list leaves the top
                    // grid as it was.
                    if (list.size() > 0) {
                        //当有数据的时候设置冠军适配器
                        if (Adapter == null) {
                            champion_list = new ArrayList<>();
                            champion_list.add(list.get(0));
                            Adapter = new PomeRankingAdapter(this, champion_list);
                            champion_mgv.setAdapter(Adapter);
                        } else {
                            champion_list.clear();
                            champion_list.add(list.get(0));
                            if (Adapter != null) {
                                Adapter.setData(champion_list);
                            }
                        }

                    }
                    // Mode 1 takes entries 1 to 3 as runners-up and needs at least four entries;
                    // other modes take entries 1 and 2 and need at least three. With too few
                    // entries the runner grid keeps its earlier contents.
                    if (value == 1) {
                        //亚军
                        if (list.size() > 3) {
                            if (runnerAdapter == null) {
                                runner_list = new ArrayList<>();
                                for (int i = 1; i < 4; i++) {
                                    runner_list.add(list.get(i));
                                }
                                runnerAdapter = new PomeRankingAdapter(this, runner_list);
                                runner_mgv.setAdapter(runnerAdapter);
                            } else {
                                runner_list.clear();
                                for (int i = 1; i < 4; i++) {
                                    runner_list.add(list.get(i));
                                }
                                if (runnerAdapter != null) {
                                    runnerAdapter.setData(runner_list);
                                }
                            }
                        }
                    } else {
                        if (list.size() > 2) {
                            if (runnerAdapter == null) {
                                runner_list = new ArrayList<>();
                                for (int i = 1; i < 3; i++) {
                                    runner_list.add(list.get(i));
                                }
                                runnerAdapter = new PomeRankingAdapter(this, runner_list);
                                runner_mgv.setAdapter(runnerAdapter);
                            } else {
                                runner_list.clear();
                                for (int i = 1; i < 3; i++) {
                                    runner_list.add(list.get(i));
                                }
                                if (runnerAdapter != null) {
                                    runnerAdapter.setData(runner_list);
                                }
                            }
                        }
                    }
                    //其他列表
                    if (value == 1) {
                        if (list.size() > 12) {
                            getthirdAdapter(this, list, 3, 12);
                        } else {
                            if (list.size() > 3 && list.size() <= 12) {
                                getthirdAdapter(this, list, 3, list.size());
                            }
                        }


                    } else {
                        if (list.size() > 10) {
                            getthirdAdapter(this, list, 3, list.size());
                        } else {
                            getthirdAdapter(this, list, 3, list.size());
                        }

                    }
                } else if (status == 2506) {
                    ToastTools.showToast(getApplication(), msg1);
                } else if (status == 10001) {
                    ToastTools.showToast(getApplication(), "查询失败，请核对你查询时间是否正确");
                } else {
                    ToastTools.showToast(getApplication(), "加载失败");
                }
                break;
            // For 241 only a non-200 status is acted on; requestData in this activity sends only
            // 240.
            case 241:
                int status1 = JsonTools.intStatus(this, json);
                if (status1 != 200) {
                    ToastTools.showToast(getApplication(), "加载失败");
                }
                break;
        }
    }

    /**
     * Copies entries from index i up to size (exclusive) into the bottom grid, creating its
     * adapter on first use and refilling it later. The loops advance i from the passed start
     * index. size must not exceed list.size().
     */
    private void getthirdAdapter(Context context, List<UserBean> list, int i, int size) {
        if (thirdAdapter == null) {
            third_list = new ArrayList<>();
            for (i = i; i < size; i++) {
                third_list.add(list.get(i));

            }
            thirdAdapter = new PomeRankingAdapter(context, third_list);
            third_place_mgv.setAdapter(thirdAdapter);
        } else {
            third_list.clear();
            for (i = i; i < size; i++) {
                third_list.add(list.get(i));

            }
            if (thirdAdapter != null) {
                thirdAdapter.setData(third_list);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // showPop must run first: it builds popupWindow, which showAsDropDown then anchors
            // under the title button.
            case R.id.txtSend:
                showPop();
                popupWindow.showAsDropDown(txtSend);
                break;
            // Popup item clicks reach here because showPop registers this activity as their
            // listener, so popupWindow is already set.
            case R.id.tv_guize:
                popupWindow.dismiss();
                startActivity(new Intent(ContributeRanking.this, PaiHangGuizActivity.class));
                break;
            case R.id.tv_shijian:
                popupWindow.dismiss();
                //加载时间选择器
                View view1 = LayoutInflater.from(getApplication())
                        .inflate(R.layout.timepicker_rank, null);
                final TextView finaltv_sure = (TextView) view1
                        .findViewById(R.id.text_sure);
                final TextView finaltv_cancle = (TextView) view1
                        .findViewById(R.id.text_cancle);
                final WheelPoemBangChoose wheelMain = new WheelPoemBangChoose(
                        view1, true);
                Calendar calendar = Calendar.getInstance();
                int y = calendar.get(Calendar.YEAR);
                int m = calendar.get(Calendar.MONTH) + 1;
                // The picker opens one week before the current one. In week 3 of month 5 it opens
                // at (year, 5, 2); in week 1 it falls back to week 4 of the previous month, e.g.
                // (year, 4, 4).
                int w = calendar.get(Calendar.WEEK_OF_MONTH);
                int d = calendar.get(Calendar.DATE);
                int screenheight = new ScreenInfoBean(ContributeRanking.this).getHeight();

                wheelMain.screenheight = screenheight;
                //初始化时间选择器
                if (w == 1) {
                    w = 4;
                    wheelMain.initWeekTimePicker(y, m - 1, w);

                } else {
                    wheelMain.initWeekTimePicker(y, m, w - 1);
                }
                final Dialog final_dailog;
                // The dialog has a transparent window with no title, so only the inflated picker
                // layout shows; back cancels it.
                final_dailog = new Dialog(ContributeRanking.this, R.style.dialog);
                final_dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                //设置透明背景
                final_dailog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                final_dailog.setContentView(view1);
                final_dailog.setCancelable(true);
                final_dailog.show();
                finaltv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a network the picked period is discarded and the dialog stays
                        // open.
                        if (!HttpTools.isHasNet(getApplication())) {
                            ToastTools.showToast(getApplication(), "无网络连接,日期无法修改");
                            return;
                        }

                        // getTime is read by fixed positions: characters 0–3 are the year, 5–6 the
                        // month and 8 a single week digit, so a two-digit week would be cut to its
                        // first digit.
                        String alltiem = wheelMain.getTime();
                        //取得年份
                        String year = alltiem.substring(0, 4);
                        //取得月份
                        String month = alltiem.substring(5, 7);
                        //取得周
                        String week = alltiem.substring(8, 9);
                        // The week sent is the picker's digit plus one, e.g. a picked 2 is sent as
                        // 3, the reverse of the minus one used when the picker was opened.
                        int week2 = Integer.parseInt(week) + 1;
                        int months = Integer.parseInt(month);
                        int yearss = Integer.parseInt(year);

                        // Months below 10 are padded back to two digits after parsing, so 5 is
                        // sent as "05" and 11 as "11".
                        if (months < 10) {

                            requestData(yearss + "", "0" + months, week2 + "");
                        } else {
                            requestData(yearss + "", months + "", week2 + "");
                        }
                        // The dialog closes only after the request has been started; the reply
                        // still arrives through handleMsg case 240.
                        final_dailog.dismiss();
                    }
                });
                finaltv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final_dailog.dismiss();
                    }
                });
                break;
        }
    }

    private void showPop() {

        // Each call inflates a fresh popup layout and replaces popupWindow; the true flag makes
        // the popup focusable.
        View view = LayoutInflater.from(ContributeRanking.this).inflate(R.layout.dengguobj_layout, null);
        popupWindow = new PopupWindow(view, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setTouchable(true); // 设置PopupWindow可触摸
        // Returning false lets every touch go on to the popup's own handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_del_norr));
        // Both popup items use the activity as their listener, so onClick dispatches their clicks
        // by id.
        mTv_shijian = (TextView) view.findViewById(R.id.tv_shijian);
        mTv_guize = (TextView) view.findViewById(R.id.tv_guize);

        mTv_shijian.setOnClickListener(this);
        mTv_guize.setOnClickListener(this);
    }

}
