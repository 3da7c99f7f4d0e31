/*
 * Shows a monthly ranking of works in a pull-to-refresh list, fetching pages from
 * Constant.URL_MOUTHTOP through RetrofitHelper and feeding them into one MonthAdapter. onCreate
 * tints the status bar and then calls initView, initListner and initData in that order, because
 * the listeners and the first request use the views, token, year and month that initView sets. Two
 * paging modes share the adapter: askData pages through the current month using tag, and askData1
 * pages through a month picked in a dialog using tag_search. The title text decides which mode a
 * pull gesture continues, and handleMsg mirrors the same replace-or-append logic for messages 235
 * and 237.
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
import com.cydevia.app.pho.ui.adapter.MonthAdapter;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.beans.ScreenInfoBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.WheelMainRankChoose;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.Logger;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 类名        MonthListActivity
 * 描述    月排行Actiivity
 */
public class MonthListActivity extends BaseAty implements View.OnClickListener {

    private ImageView btn_back;  //返回
    private TextView mon_txt;    //标题txview
    private PullToRefreshListView monthListView;  //上拉listView
    private MonthAdapter monadapter;  //初始化适配器
    /**
     * Passed to the WheelMainRankChoose constructor each time the picker opens and never changed
     * in this class.
     */
    private boolean hasTime = false;
    /**
     * Current month as 1 to 12, set once in initView and zero-padded to two digits by askData.
     */
    private int month;  //定义为全局变量
    private int year;
    /**
     * Last raw response body, overwritten by whichever callback or message arrives last.
     */
    private String json;
    private List<NewWorksBean> list;
    /**
     * Page number sent for the current-month list; while it is 1 the next response replaces the
     * adapter data, and each later successful page appends and increments it.
     */
    private int tag = 1;   //网络请求参数控制
    /**
     * Same page counter for the picked-month list, reset to 1 on a new pick or a pull-down in that
     * mode.
     */
    private int tag_search = 1;  //搜索后网络请求参数
    /**
     * Stored login token when logged in, otherwise a fixed fallback value set in initView.
     */
    private String accessToken;
    private Integer userId;
    private WheelMainRankChoose wheelMain;  //时间选择器
    /**
     * Set when the picker is confirmed and reused by later pull gestures while the list shows that
     * month.
     */
    private int choose_year; //选择的年
    private int choose_mon;  //选择的月
    private ImageView search;  //搜索按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and up the light status bar flag is set; older devices get a grayc3 tint
        // through UltimateBar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            UltimateBar bar = new UltimateBar(this);
            bar.setColorBar(ContextCompat.getColor(MonthListActivity.this,R.color.grayc3));//执行着色栏
        }
        setContentView(R.layout.month_list_activity);
        // After the layout is set the bar is tinted again with biaotilv, on every API level.
        new UltimateBar(MonthListActivity.this)
                .setColorBar(ContextCompat.getColor(MonthListActivity.this, R.color.biaotilv));//执行着色栏
        initView();
        initListner();
        initData();
    }


    @Override
    public void handleMsg(Message msg) {
        // Message 235 carries a current-month page in its "json" extra and is handled like
        // askData's OnSuccess.
        if (msg.what == 235) {
            json = msg.getData().getString("json");
            Log.i("II", "月排行--" + json);
            list = JsonTools.getMouthTop(this, json);
            if (tag == 1) {
                monadapter.setData(list, null,null);
                tag++;
            } else {
                // On later pages an empty body means no more works, so the counter stays put and a
                // toast is shown.
                if (!TextUtils.isEmpty(json)) {
                    monadapter.addData(list);
                    tag++;
                } else {
                    ToastTools.showToast(this, "作品已经加载完了");
                }
            }

        }
        // Runs for every message, so the refresh indicator stops even for message types this
        // method ignores.
        monthListView.onRefreshComplete();

        if (msg.what == 237) {
            // 搜索完的json
            json = msg.getData().getString("json");
            List<NewWorksBean> listsearch = JsonTools.getMouthTop(this, json);
            // For a picked month an empty body always ends in a toast, whether it is the first
            // page or a later one.
            if (!TextUtils.isEmpty(json)) {
                if (tag_search == 1) {
                    monadapter.setData(listsearch, null,null);
                    tag_search++;
                } else {
                    if (!TextUtils.isEmpty(json)) {
                        monadapter.addData(listsearch);
                        tag_search++;
                    } else {
                        ToastTools.showToast(this, "作品已经加载完了");
                    }
                }
            }else {
                ToastTools.showToast(this, "数据显示完了哟");
            }

        }

    }

    private void initListner() {

        // The listener serves both directions because initView sets Mode.BOTH.
        monthListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(MonthListActivity.this)) {
                    ToastTools.showToast(MonthListActivity.this, "无网络连接,请检查网络!");
                    return;
                }
                // While the title still reads the default month-ranking label the list is in
                // current-month mode; after a date pick the title becomes text such as "2019年03月"
                // and the search path is taken.
                if (mon_txt.getText().equals("优秀诗作榜·月榜")) {
                    // Pull-down restarts from page 1 so the next response replaces the list rather
                    // than appending to it.
                    tag = 1;
                    askData();
                } else {
                    tag_search = 1;
                    askData1(choose_year, choose_mon);
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(MonthListActivity.this)) {
                    ToastTools.showToast(MonthListActivity.this, "无网络连接,请检查网络!");
                    return;
                }

                // Pull-up keeps the counter as it is, so it asks for the page after the last one
                // loaded.
                if (mon_txt.getText().equals("优秀诗作榜·月榜")) {
                    askData();
                } else {
                    askData1(choose_year, choose_mon);
                }
            }

        });
    }


    private void initData() {
        // Without a network it returns before wiring the back and search buttons and before the
        // first request.
        if (!HttpTools.isHasNet(this)) {
            ToastTools.showToast(this, "无网络连接,请检查网络!");
            return;
        }

        btn_back.setOnClickListener(this);
        /**
         * 添加搜索功能
         */
        search.setOnClickListener(this);
        askData();
    }

    /**
     * Posts accessToken, pageNum, year and month for the current month; for example March with tag
     * 2 sends year as the current year, month "03" and pageNum "2".
     */
    private void askData() {
        /**
         * 月份格式
         */
        String stringMonth;
        if (this.month < 10) {
            stringMonth = "0" + this.month;
        } else {
            stringMonth = "" + this.month;
        }

        Map<String, Object> cardParam = new HashMap<>();
        cardParam.put("accessToken", accessToken);
        cardParam.put("pageNum", tag + "");
        cardParam.put("year", "" + year);
        cardParam.put("month", stringMonth);
        RetrofitHelper.getInstance().postReturnString(Constant.URL_MOUTHTOP, cardParam, new ICallBack<String>() {
            @Override
            public void OnFailure(String errMsg) {
                // On failure the refresh indicator is stopped and tag is not advanced, so the next
                // pull-up asks for the same page again.
                monthListView.onRefreshComplete();

            }

            @Override
            public void OnSuccess(String t) {
                json = t;
                Logger.d("月排行--" + json);
                list = JsonTools.getMouthTop(MonthListActivity.this, json);
                // The first page replaces the adapter data; later non-empty pages are appended,
                // and only a kept response advances tag.
                if (tag == 1) {
                    monadapter.setData(list, null,null);
                    tag++;
                } else {
                    if (!TextUtils.isEmpty(json)) {
                        monadapter.addData(list);
                        tag++;
                    } else {
                        ToastTools.showToast(MonthListActivity.this, "作品已经加载完了");
                    }
                }
                monthListView.onRefreshComplete();
            }
        });
    }

    /**
     * 根据选择的日期进行搜索
     *
     * @param year  年
     * @param month 月
     */
    private void askData1(int year, int month) {
        // Same request as askData but with the picked year and month and the tag_search counter,
        // e.g. month 11 stays "11" and month 4 becomes "04".
        String stringMonth;
        if (month < 10) {
            stringMonth = "0" + month;
        } else {
            stringMonth = "" + month;
        }
        Map<String, Object> cardParam = new HashMap<>();
        cardParam.put("accessToken", accessToken);
        cardParam.put("pageNum", tag_search + "");
        cardParam.put("year", "" + year);
        cardParam.put("month", stringMonth);
        RetrofitHelper.getInstance().postReturnString(Constant.URL_MOUTHTOP, cardParam, new ICallBack<String>() {
            @Override
            public void OnFailure(String errMsg) {
                monthListView.onRefreshComplete();
            }

            @Override
            public void OnSuccess(String t) {
                // The indicator is stopped before parsing, unlike askData, which stops it after
                // updating the adapter.
                monthListView.onRefreshComplete();
                json = t;
                List<NewWorksBean> listsearch = JsonTools.getMouthTop(MonthListActivity.this, json);
                if (!TextUtils.isEmpty(json)) {
                    if (tag_search == 1) {
                        monadapter.setData(listsearch, null,null);
                        tag_search++;
                    } else {
                        if (!TextUtils.isEmpty(json)) {
                            monadapter.addData(listsearch);
                            tag_search++;
                        } else {
                            ToastTools.showToast(MonthListActivity.this, "作品已经加载完了");
                        }
                    }

                } else {
                    ToastTools.showToast(MonthListActivity.this, "数据显示完了哟");
                }

            }


        });
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Year and month are read in GMT+8, so the default list follows that zone's calendar month
        // regardless of the device's zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        year = calendar.get(Calendar.YEAR);   //当前日期的年
        // Calendar.MONTH counts from 0, so March comes back as 2 and is stored as 3.
        month = calendar.get(Calendar.MONTH) + 1; // 当前日期的月，月份是从0开始的
        btn_back = (ImageView) findViewById(R.id.btn_back_mon); //返回键
        monthListView = (PullToRefreshListView) findViewById(R.id.mon_listview);
        monthListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Pull, refreshing and release labels are blanked for both the header and footer proxies.
        monthListView.getLoadingLayoutProxy(true, true).setPullLabel("");//刚下拉时，显示的提示

        monthListView.getLoadingLayoutProxy(true, true).setRefreshingLabel(
                "");//刷新时

        monthListView.getLoadingLayoutProxy(true, true).setReleaseLabel("");// 下来达到一定距离时，显示的提示
        mon_txt = (TextView) findViewById(R.id.mon_rank_txt);
        search = (ImageView) findViewById(R.id.img_search);
        search.setBackgroundResource(R.drawable.shousuo_imgs);
        // A logged-in user's token and id come from shared preferences; otherwise fixed fallback
        // values are used.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            accessToken = SharedPrefrenceTools.getToken(this);
            userId = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
        } else {
            accessToken = "101010101010";
            userId = 27129;
        }
        // list is still null here; rows only appear once the first response calls setData.
        monadapter = new MonthAdapter(this, list, monthListView,null,null);
        monthListView.setAdapter(monadapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_mon:
                finish();
                break;
            case R.id.img_search:
                // A fresh picker view and dialog are built on every tap of the search button.
                final View timePickerView = LayoutInflater.from(this).inflate(R.layout.timepicker_rank, null);
                final TextView text_sure = (TextView) timePickerView.findViewById(R.id.text_sure);
                final TextView text_cancle = (TextView) timePickerView.findViewById(R.id.text_cancle);
                ScreenInfoBean mScreenInfoBean = new ScreenInfoBean(this);
                wheelMain = new WheelMainRankChoose(timePickerView, hasTime);
                wheelMain.screenheight = mScreenInfoBean.getHeight();
                // The picker opens on the current year and month taken from a Calendar in the
                // device's default time zone.
                Calendar calendar = Calendar.getInstance();
                int yr = calendar.get(Calendar.YEAR);
                int mon = calendar.get(Calendar.MONTH) + 1;
                wheelMain.initDateTimePicker(yr, mon);
                final Dialog dialog = new Dialog(this, R.style.dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(timePickerView);
                // The dialog cannot be dismissed by back or an outside touch; only the confirm and
                // cancel buttons close it.
                dialog.setCancelable(false);
                text_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no network the dialog stays open and the shown month is left
                        // unchanged.
                        if (!HttpTools.isHasNet(MonthListActivity.this)) {
                            ToastTools.showToast(MonthListActivity.this, "无网络连接,日期无法修改");
                            return;
                        }
                        String timeString = wheelMain.getTime();
                        // The first four characters of the picker string are read as the year and
                        // characters 5 and 6 as the month, so a string like "2019-03" gives 2019
                        // and 3.
                        choose_year = Integer.parseInt(timeString.substring(0, 4));
                        choose_mon = Integer.parseInt(timeString.substring(5, 7));
                        if (choose_year == 2014) {
                            choose_mon += 6;
                        }

                        // Single-digit months are padded in the title, e.g. 2019 and 3 become
                        // "2019年03月".
                        if (choose_mon < 10) {
                            mon_txt.setText(choose_year + "年0" + choose_mon + "月");
                        } else {
                            mon_txt.setText(choose_year + "年" + choose_mon + "月");
                        }
                        // Resetting to 1 makes the picked month's first response replace the list
                        // rather than being appended to the old month's rows.
                        tag_search = 1;  //控制网络请求
                        askData1(choose_year, choose_mon);
                        dialog.dismiss();
                    }
                });

                text_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

}
