/*
 * Shows a ranking screen split into three grids: the first entry of the fetched list, the next two
 * or three, and the entries after those. onCreate builds the views and reads a mode flag from the
 * intent, then posts a first request with empty year, month and week. handleMsg parses each reply
 * and fills the three adapters, which are created on the first good reply and only given new data
 * afterwards. The more button opens a popup: its time item shows a week picker that sends the
 * request again for the chosen week, and its rules item opens another screen.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

public class NewRankingAty extends BaseAty implements View.OnClickListener {
    private ImageView imgReturn;
    private MyGridView champion_mgv;
    /**
     * Holds only list index 0. It is created together with Adapter on the first reply that has
     * entries, and is cleared and refilled on later replies.
     */
    private List<UserBean> champion_list;
    private MyGridView runner_mgv;
    private MyGridView third_place_mgv;
    /**
     * Holds indices 1 to 3 in mode 1, or indices 1 to 2 otherwise. third_list holds the range that
     * getthirdAdapter copies.
     */
    private List<UserBean> runner_list;
    private List<UserBean> third_list;
    private TextView poem_ranking_gtv;
    private TextView poem_ranking_ytv;
    private TextView poem_ranking_jtv;
    private TextView textTitle;
    private TextView txtSend;
    /**
     * showPop replaces this on each tap of txtSend. The two popup item clicks handled in onClick
     * use it, and those items only exist after showPop has run.
     */
    private PopupWindow popupWindow;
    private TextView mTv_shijian;
    private TextView mTv_guize;
    /**
     * Stays null until the first reply with a non-empty list. Its null check decides whether
     * handleMsg creates the champion adapter or only swaps its data.
     */
    private PomeRankingAdapter Adapter;
    private String token;
    /**
     * Mode read from the intent in initDada. A value of 1 changes the title, column counts,
     * labels, request type and slice sizes. 0, the default, and any other number all keep the
     * standard layout and type 1.
     */
    private int value = 0;
    /**
     * Latest parsed ranking, in the order returned. Slices of it feed the three grids.
     */
    private List<UserBean> list;

    /**
     * initView must run before initDada, because initDada writes to the views initView looks up
     * and then sends the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem_ranking22);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
        initDada();
    }

    /**
     * Looks up the title bar, the three labels and the three grids, and shows the return and more
     * buttons. initDada replaces the title set here when the mode is 1.
     */
    private void initView() {
        textTitle = findViewById(R.id.textTitle);
        textTitle.setText("新人榜");
        imgReturn = findViewById(R.id.imgReturn);
        imgReturn.setVisibility(View.VISIBLE);
        txtSend = findViewById(R.id.txtSend);
        txtSend.setVisibility(View.VISIBLE);
        txtSend.setTextSize(14);
        txtSend.setText("更多");
        txtSend.setOnClickListener(this);
        poem_ranking_gtv = findViewById(R.id.poem_ranking_gtv);
        poem_ranking_ytv = findViewById(R.id.poem_ranking_ytv);
        poem_ranking_jtv = findViewById(R.id.poem_ranking_jtv);
        champion_mgv = findViewById(R.id.poem_ranking_champion_mgv);
        runner_mgv = findViewById(R.id.poem_ranking_runner_mgv);
        third_place_mgv = findViewById(R.id.poem_ranking_third_place_mgv);
    }

    /**
     * Reads the mode from the intent extra keyed by this class name, defaulting to 0. It applies
     * the mode 1 layout, wires the return button, then loads the ranking with no time filter.
     */
    private void initDada() {
        value = getIntent().getIntExtra("NewRankingAty", 0);
        if (value != 0) {
            if (value == 1) {
                textTitle.setText("用户榜");
                // In mode 1 the runner-up and third grids show three per row, which matches the
                // three runner-up entries that handleMsg puts in that grid.
                runner_mgv.setNumColumns(3);
                third_place_mgv.setNumColumns(3);
                poem_ranking_gtv.setText(getResources().getString(R.string.get_88_rose));
                poem_ranking_ytv.setText(getResources().getString(R.string.get_55_rose));
                poem_ranking_jtv.setText(getResources().getString(R.string.get_33_rose));
            }
        }
        imgReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        requestData("", "", "");    //初始加载
    }

    /**
     * Builds the POST parameters for one ranking query: the access token, a type of 2 in mode 1 or
     * 1 otherwise, and the three time parts as given. The first load sends empty strings; the week
     * picker sends a four-digit year, a two-digit month and a week number.
     */
    private void requestData(String year, String month, String week) {
        // A logged-in user sends the stored token; anyone else sends a fixed token string.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        } else {
            token = "101010101010";
        }
        Map<String, Object> parmas = new HashMap<String, Object>();
        parmas.put("accessToken", token);
        if (value == 1) {
            parmas.put("type  ", 2 + "");
        } else {
            parmas.put("type  ", 1 + "");
        }
        parmas.put("year ", year);
        parmas.put("month  ", month);
        parmas.put("week ", week);
        // 240 is the message code under which handleMsg parses ranking replies.
        getData("POST", 240, Constant.URL_HOME_NEW_RANKING, parmas);
    }

    /**
     * Dispatches on msg.what, reading the reply text stored under the key json. An empty or
     * missing reply is dropped without any message to the user.
     */
    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        switch (msg.what) {
            case 240:
                int status = JsonTools.intStatus(NewRankingAty.this, json);
                String msg1 = JsonTools.getMsg(NewRankingAty.this, json);
                // Only status 200 updates the grids. 2506 shows the server's message, 10001 asks
                // the user to check the query time, and any other status shows a generic failure
                // toast.
                if (status == 200) {
                    // getPeomRankingData runs twice for one reply, once for this null check and
                    // once to keep the result. A null result is reported as a wrong query time and
                    // changes nothing on screen.
                    if (JsonTools.getPeomRankingData(json) == null) {
                        ToastTools.showToast(getApplication(), "查询失败，请核对你查询时间是否正确");
                        return;
                    }
                    if (list == null) {
                        list = JsonTools.getPeomRankingData(json);
                    } else {
                        // Clears the previous list object before the field points at the new
                        // parse. The three slice lists are separate ArrayLists, so clearing does
                        // not empty them.
                        list.clear();
                        list = JsonTools.getPeomRankingData(json);
                    }
                    //冠军
                    if (list.size() > 0) {
                        // A reply of five users puts user 0 here. An empty list skips this block
                        // and leaves the previous champion on screen.
                        if (Adapter == null) {
                            champion_list = new ArrayList<>();
                            champion_list.add(list.get(0));
                            Adapter = new PomeRankingAdapter(NewRankingAty.this, champion_list);
                            champion_mgv.setAdapter(Adapter);
                        } else {
                            champion_list.clear();
                            champion_list.add(list.get(0));
                            if (Adapter != null) {
                                Adapter.setData(champion_list);
                            }
                        }
                    }
                    // Mode 1 needs more than three entries and copies indices 1 to 3. The other
                    // mode needs more than two entries and copies indices 1 to 2. With fewer
                    // entries, the runner-up grid keeps whatever it showed before.
                    if (value == 1) {
                        if (list.size() > 3) {
                            //亚军
                            if (runnerAdapter == null) {
                                runner_list = new ArrayList<>();
                                for (int i = 1; i < 4; i++) {
                                    runner_list.add(list.get(i));
                                }
                                runnerAdapter = new PomeRankingAdapter(NewRankingAty.this, runner_list);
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
                            //亚军
                            if (runnerAdapter == null) {
                                runner_list = new ArrayList<>();
                                for (int i = 1; i < 3; i++) {
                                    runner_list.add(list.get(i));
                                }
                                runnerAdapter = new PomeRankingAdapter(NewRankingAty.this, runner_list);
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
                    //季军
                    if (value == 1) {
                        if (list.size() > 12) {
                            getthirdAdapter(NewRankingAty.this, list, 3, 12);
                        } else {
                            if (list.size() > 3 && list.size() <= 12) {
                                getthirdAdapter(NewRankingAty.this, list, 3, list.size());
                            }
                        }
                    } else {
                        if (list.size() >= 12) {
                            getthirdAdapter(NewRankingAty.this, list, 3, 12);
                        } else {
                            getthirdAdapter(NewRankingAty.this, list, 3, list.size());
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
            // Only checks the status and shows a toast on failure; no view is refreshed.
            case 241:
                if (JsonTools.intStatus(NewRankingAty.this, json) != 200) {
                    ToastTools.showToast(getApplication(), "加载失败");
                }
                break;
        }
    }

    /**
     * Both adapters stay null until their first fill, which decides between creating the adapter
     * and calling setData.
     */
    private PomeRankingAdapter thirdAdapter;
    private PomeRankingAdapter runnerAdapter;

    /**
     * Copies entries from start (inclusive) to end (exclusive) into third_list and shows them. end
     * must not exceed list.size(), and a start at or past end gives an empty grid. The first call
     * creates and attaches the adapter; later calls clear third_list and pass it to setData.
     */
    private void getthirdAdapter(Context context, List<UserBean> list, int start, int end) {
        if (thirdAdapter == null) {
            third_list = new ArrayList<>();
            for (int i = start; i < end; i++) {
                third_list.add(list.get(i));
            }
            thirdAdapter = new PomeRankingAdapter(context, third_list);
            third_place_mgv.setAdapter(thirdAdapter);
        } else {
            third_list.clear();
            for (int i = start; i < end; i++) {
                third_list.add(list.get(i));
            }
            if (thirdAdapter != null) {
                thirdAdapter.setData(third_list);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the more button and the two popup items. The popup items belong to the layout
        // that showPop inflates.
        switch (view.getId()) {
            case R.id.txtSend:
                // showPop builds a fresh popup on every tap, and that popup is then anchored below
                // the more button.
                showPop();
                popupWindow.showAsDropDown(txtSend);
                break;
            case R.id.tv_shijian:
                popupWindow.dismiss();
                View views = LayoutInflater.from(getApplication()).inflate(R.layout.timepicker_rank, null);
                TextView sure = (TextView) views.findViewById(R.id.text_sure);
                TextView cancle = (TextView) views.findViewById(R.id.text_cancle);
                final WheelPoemBangChoose wheelMain = new WheelPoemBangChoose(views, true);
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);    //年
                int month = calendar.get(Calendar.MONTH) + 1;    //月   calendar.MONTH从0开始计算，所以要+1
                int week = calendar.get(Calendar.WEEK_OF_MONTH);  //第几周
                int day = calendar.get(Calendar.DATE);            //日
                wheelMain.screenheight = new ScreenInfoBean(NewRankingAty.this).getHeight();
                // Starts the picker at the week before the current one. In week 3 of a month it
                // opens at week 2; in week 1 it opens at week 4 of the previous month.
                if (week == 1) {
                    wheelMain.initWeekTimePicker(year, month - 1, 4);
                } else {
                    wheelMain.initWeekTimePicker(year, month, week - 1);
                }
                final Dialog dialog = new Dialog(NewRankingAty.this, R.style.dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(views);
                dialog.setCancelable(true);
                dialog.show();
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a network connection the dialog stays open and no request is
                        // sent.
                        if (!HttpTools.isHasNet(getApplication())) {
                            ToastTools.showToast(getApplication(), "无网络连接,日期无法修改");
                        } else {
                            // Reads the picker text by position: characters 0 to 3 as the year, 5
                            // to 6 as the month, and the single character at 8 as a week digit
                            // plus one, so a digit 2 requests week 3. Text of another shape makes
                            // substring or parseInt throw.
                            String time = wheelMain.getTime();
                            int year = Integer.parseInt(time.substring(0, 4));
                            int month = Integer.parseInt(time.substring(5, 7));
                            int week = Integer.parseInt(time.substring(8, 9)) + 1;

                            // Pads months below 10 to two digits, so month 3 is sent as 03.
                            if (month < 10) {
                                requestData("" + year, "0" + month, "" + week);
                            } else {
                                requestData("" + year, "" + month, "" + week);
                            }
                            dialog.dismiss();
                        }
                    }
                });
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_guize:
                // Closes the popup before opening the rules screen.
                popupWindow.dismiss();
                startActivity(new Intent(this, PaiHangGuizActivity.class));
                break;
        }
    }

    /**
     * Inflates the popup layout, wraps it in a focusable popup sized to its content, and routes
     * both items to onClick.
     */
    private void showPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.dengguobj_layout,
                null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // Returning false leaves every touch to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        Drawable drawable = getResources().getDrawable(
                R.drawable.action_del_norr);
        popupWindow.setBackgroundDrawable(drawable);
        mTv_shijian = (TextView) view.findViewById(R.id.tv_shijian);
        mTv_guize = (TextView) view.findViewById(R.id.tv_guize);
        mTv_shijian.setOnClickListener(this);
        mTv_guize.setOnClickListener(this);
    }
}
