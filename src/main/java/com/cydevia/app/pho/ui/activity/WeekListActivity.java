/*
 * Shows a weekly ranking list of poems, either for the week derived from today's date or for a
 * year, month and week picked from a wheel dialog. initView reads the date in GMT+8, sets up the
 * pull-to-refresh list and resolves the access token, and initData sends the first request.
 * askData and askSearchData post to the same rank URL with request codes 238 and 239; handleMsg
 * branches on those codes to replace the adapter data on page 1 or append later pages. The title
 * text doubles as mode state: while it equals the default title, pulls refresh the current
 * ranking, otherwise they repeat the picked search. tag and search_tag hold the next page number
 * for each mode and advance only when a response is applied.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.WeekAdapter;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.beans.ScreenInfoBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.WheelMainRankChoose;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 周榜界面 初始日期为当前日期 点击按钮选择周榜日期
 */
public class WeekListActivity extends BaseAty implements View.OnClickListener {
    private ImageView imgReturn, txtMessage;
    private PullToRefreshListView weekListView;
    private TextView textTitle;
    private List<NewWorksBean> list;
    private List<BooleanBean> listIsPraise, listIsCollect;
    private WeekAdapter weekAdapter;
    /**
     * Today's date in GMT+8, read once in initView and reused by askData and the picker dialog; it
     * is not refreshed while the screen stays open.
     */
    private int year, month, day;
    private String accessToken;
    private Integer userId;
    /**
     * Next page numbers for the current-week list (tag) and the picked-week list (search_tag); 1
     * means the next response replaces the list instead of appending.
     */
    private int tag = 1, search_tag = 1;
    private String json, search_txt;
    private WheelMainRankChoose wheelMain;
    private boolean hasTime = false;
    /**
     * Week chosen in the picker; pulls in search mode resend exactly these values.
     */
    private int choose_year, choose_month, choose_week;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            new UltimateBar(this).setColorBar(ContextCompat.getColor(
                    WeekListActivity.this, R.color.grayc3));
        }
        setContentView(R.layout.weeklist);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(
                WeekListActivity.this, R.color.biaotilv));
        initView();
        initListner();
        initData();
    }

    private void initListner() {
        weekListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (HttpTools.isHasNet(WeekListActivity.this)) {
                    // Comparing against the exact default title is what decides the mode; a picked
                    // week rewrites the title, so any change to either title string must keep this
                    // check in step.
                    if (textTitle.getText().equals("优秀诗作榜·周榜")) {
                        // Pull-down resets to page 1 so handleMsg replaces the list rather than
                        // appending to it.
                        tag = 1;
                        askData();
                    } else {
                        search_tag = 1;
                        askSearchData(choose_year, choose_month, choose_week);
                    }
                } else {
                    ToastTools.showToast(WeekListActivity.this, "无网络连接,请检查网络!");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (HttpTools.isHasNet(WeekListActivity.this)) {
                    if (textTitle.getText().equals("优秀诗作榜·周榜")) {
                        // Pull-up keeps the current page counter, which handleMsg has already
                        // moved past the last page applied, so this asks for the next page.
                        askData();
                    } else {
                        askSearchData(choose_year, choose_month, choose_week);
                    }
                } else {
                    ToastTools.showToast(WeekListActivity.this, "无网络连接,请检查网络!");
                }
            }

        });

    }

    private void initData() {
        if (HttpTools.isHasNet(WeekListActivity.this)) {
            imgReturn.setOnClickListener(this);
            askData();
        } else {
            ToastTools.showToast(WeekListActivity.this, "无网络连接,请检查网络!");
        }

    }

    /**
     * Maps today's day of month onto a week id and zero-padded month, then posts with code 238 and
     * the current page in tag.
     */
    private void askData() {
        Map<String, String> map = new HashMap<String, String>();
        String id = null, yue = null;
        // Kept separate from year so the January case can step back a year without changing the
        // stored date.
        int reqYear = year;
        if (month < 10) {
            yue = "0" + month;
        } else {
            yue = "" + month;
        }
        // 每月前7天请求上个月的第4周
        if (day >= 1 && day <= 7) {
            int prevMonth = month == 1 ? 12 : month - 1;
            if (month == 1) {
                reqYear = year - 1;
            }
            if (prevMonth < 10) {
                yue = "0" + prevMonth;
            } else {
                yue = "" + prevMonth;
            }

            id = "4";
        } else if (day > 7 && day <= 14) {
            id = "1";
        } else if (day > 14 && day <= 21) {
            id = "2";
        } else if (day > 21) {
            id = "3";
        }
        map.put("accessToken", accessToken);
        map.put("id", id);
        map.put("year", reqYear + "");
        map.put("pageNum", tag + "");
        map.put("month", yue);

        getData("POST", 238, Constant.URL_RANK_WEEK, map);
    }

    /**
     * Sends the picked year, zero-padded month and week straight through as the week id, with the
     * search page number and request code 239.
     */
    private void askSearchData(int year, int month, int week) {
        Map<String, String> map = new HashMap<String, String>();
        String yue;
        if (month < 10) {
            yue = "0" + month;
        } else {
            yue = "" + month;
        }

        String id = week + "";
        map.put("accessToken", accessToken);
        map.put("id", id);
        map.put("year", year + "");
        map.put("month", yue);
        map.put("pageNum", search_tag + "");
        getData("POST", 239, Constant.URL_RANK_WEEK,
                map);
    }

    @SuppressWarnings("static-access")
    private void initView() {
        Calendar now = Calendar.getInstance();
        // Fields read after setting the zone are computed for GMT+8, so near midnight the day can
        // differ from the device's local date.
        now.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
        weekListView = (PullToRefreshListView) findViewById(R.id.week_listview);
        weekListView.setMode(PullToRefreshBase.Mode.BOTH);
        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("优秀诗作榜·周榜");
        // 上拉刷新,下拉刷新和释放刷新时提示文字设为空
        weekListView.getLoadingLayoutProxy(true, true).setPullLabel("");
        weekListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        weekListView.getLoadingLayoutProxy(true, true).setReleaseLabel("");
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        txtMessage = (ImageView) findViewById(R.id.txtMessage);
        txtMessage.setVisibility(View.VISIBLE);
        txtMessage.setOnClickListener(this);
        txtMessage.setBackgroundResource(R.drawable.shousuo_imgs);
        // *****获取用户的id和token*****
        if (SharedPrefrenceTools.getBolLogin(this)) {// 已登录
            accessToken = SharedPrefrenceTools.getToken(this);
            userId = JsonTools.otherUserInfor(this,
                    SharedPrefrenceTools.getLoginData(this)).getUserId();
        } else {
            // 匿名用户的id和token
            accessToken = "101010101010";
            userId = 27129;
        }

        // The adapter starts from the list field as it stands here, before any request has
        // answered; handleMsg supplies the data.
        weekAdapter = new WeekAdapter(WeekListActivity.this, list, weekListView);
        weekListView.setAdapter(weekAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            // Builds a new picker dialog on every tap, preset to the current year and month and to
            // a week number computed from the stored day.
            case R.id.txtMessage:
                View timepickerview = LayoutInflater.from(WeekListActivity.this)
                        .inflate(R.layout.timepicker_rank, null);
                final TextView text_sure, text_cancle;
                text_sure = (TextView) timepickerview
                        .findViewById(R.id.text_sure);
                text_cancle = (TextView) timepickerview
                        .findViewById(R.id.text_cancle);
                ScreenInfoBean screenInfo = new ScreenInfoBean(
                        WeekListActivity.this);
                wheelMain = new WheelMainRankChoose(timepickerview, hasTime);
                wheelMain.screenheight = screenInfo.getHeight();
                // Year and month come from a fresh default-zone Calendar, while the day is the
                // GMT+8 value stored in initView.
                Calendar calendar = Calendar.getInstance();
                int now_year = calendar.get(Calendar.YEAR);
                int now_month = calendar.get(Calendar.MONTH) + 1;// 得到当前月份
                int now_week = 0;
                // Unlike askData, days 1 to 7 here select week 1 of the current month, and days 22
                // onward select week 4; e.g. day 10 presets week 2.
                if (day >= 1 && day <= 7) {
                    now_week = 1;
                } else if (day > 7 && day <= 14) {
                    now_week = 2;
                } else if (day > 14 && day <= 21) {
                    now_week = 3;
                } else if (day > 21) {
                    now_week = 4;
                }
                wheelMain.initWeekTimePicker(now_year, now_month, now_week);
                final Dialog weekdialog = new Dialog(WeekListActivity.this,
                        R.style.dialog);
                weekdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                weekdialog.setContentView(timepickerview);
                // Not cancelable, so the dialog closes only through the sure or cancel buttons.
                weekdialog.setCancelable(false);
                text_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (HttpTools.isHasNet(WeekListActivity.this)) {
                            // Reads characters 0 to 3 as the year, 5 to 6 as the month and 8 as a
                            // zero-based week index; a string giving 2016, 03 and 1 yields year
                            // 2016, month 3, week 2.
                            String time = wheelMain.getTime();
                            Log.i("asdasd", time);
                            choose_year = Integer.parseInt(time.substring(0, 4));
                            choose_month = Integer
                                    .parseInt(time.substring(5, 7));
                            choose_week = Integer.parseInt(time.substring(8, 9)) + 1;
                            Log.i("sss", choose_week + "");

                            // For year 2014 the picked month is shifted by six, so a picked month
                            // 1 becomes 7 before the title and request use it.
                            if (choose_year == 2014) {
                                choose_month = choose_month + 6;
                            }
                            // The title is rebuilt in a form that no longer matches the default
                            // title, which switches later pulls to search mode.
                            if (choose_month < 10) {
                                textTitle.setText(choose_year + "年" + " 0"
                                        + choose_month + "月" + " 第"
                                        + choose_week + "周");
                            } else {
                                textTitle.setText(choose_year + "年"
                                        + choose_month + "月" + "第"
                                        + choose_week + "周");
                            }
                            // Reset before the request so the response replaces the list shown for
                            // the previous week.
                            search_tag = 1;
                            askSearchData(choose_year, choose_month,
                                    choose_week);
                            // Dismissed only after the request is sent; without a network the
                            // dialog stays open and only a toast appears.
                            weekdialog.dismiss();
                        } else {
                            ToastTools.showToast(WeekListActivity.this,
                                    "无网络连接,日期无法修改");
                        }
                    }
                });
                text_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        weekdialog.dismiss();
                    }
                });
                weekdialog.show();
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // Current-week response: page 1 replaces the adapter contents, later pages append when the
        // body is non-empty, and an empty body shows the "all loaded" toast without advancing tag.
        if (msg.what == 238) {
            json = msg.getData().getString("json");
            list = JsonTools.getMouthTop(WeekListActivity.this, json);
            if (tag == 1) {
                weekAdapter.setData(list, listIsPraise, listIsCollect);
                tag++;
            } else {
                if (!TextUtils.isEmpty(json)) {
                    weekAdapter.addData(list);
                    tag++;
                } else {
                    ToastTools.showToast(WeekListActivity.this, "作品已经加载完了");
                }
            }
        }
        // Search response, with the same replace-or-append rule driven by search_tag.
        if (msg.what == 239) {
            json = msg.getData().getString("json");
            List<NewWorksBean> list1 = JsonTools.getMouthTop(
                    WeekListActivity.this, json);
            List<BooleanBean> listw = JsonTools.getBooleanValue("listw", json);
            List<BooleanBean> listpraisr = JsonTools.getBooleanValue(
                    "listpraisr", json);
            if (search_tag == 1) {
                weekAdapter.setData(list1, listIsPraise, listIsCollect);
                search_tag++;
            } else {
                if (!TextUtils.isEmpty(json)) {
                    weekAdapter.addData(list1);
                    search_tag++;
                } else {
                    ToastTools.showToast(WeekListActivity.this, "作品已经加载完了");
                }
            }

        }
        // Runs for every message, so the pull indicator stops whichever request answered,
        // including an empty last page.
        weekListView.onRefreshComplete();
    }
}
