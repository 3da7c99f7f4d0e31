/*
 * Shows a ranking split over three grids: the first entry alone on top, the next two or three in
 * the second grid, and up to nine more in the third. An int extra picks the kind: 1 switches to
 * the user list, with 3-column lower grids, other labels and request type "2", while any other
 * value keeps the default layout and sends type "1". Each request is tagged 240, and handleMsg
 * slices the reply's entry list, building each grid's adapter on first use and afterwards
 * refilling its list and calling setData. The "more" button opens a popup whose time entry
 * re-requests for a week picked on a wheel dialog.
 */
package com.cydevia.app.pho.ui.activity;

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

/**
 * 诗人榜
 */
public class PoemRankingAty extends BaseAty implements View.OnClickListener{

    /**
     * Both views live in the popup built by showPop and are looked up again each time that popup
     * is rebuilt.
     */
    private TextView mTv_shijian, mTv_guize;
    private ImageView imgReturn;
    private TextView txtSend, textTitle, poem_ranking_gtv, poem_ranking_ytv, poem_ranking_jtv;
    private MyGridView champion_mgv, runner_mgv, third_place_mgv;
    /**
     * Holds the stored login token when logged in, otherwise the fixed value set in requestData;
     * rewritten on every request.
     */
    private String token;
    //标识-》0--》九州诗人榜  1--》用户榜单
    private int value = 0;
    /**
     * Backing lists for the three grids. Each is created together with its adapter on the first
     * successful reply and then cleared and refilled, so the adapter is always handed the same
     * list object.
     */
    private List<UserBean> champion_list;
    private List<UserBean> runner_list;
    private List<UserBean> third_list;
    /**
     * Set only by showPop, which the "more" click runs before any popup entry can be clicked.
     */
    private PopupWindow popupWindow;
    private PomeRankingAdapter runnerAdapter;
    /**
     * Adapter of the top grid; it stays null until a reply with at least one entry arrives, and
     * its null state decides between building and refreshing.
     */
    private PomeRankingAdapter Adapter;
    private PomeRankingAdapter thirdAdapter;
    /**
     * Entries of the latest successful reply in the order the parser returns them; every grid
     * slice is taken from it by index.
     */
    private List<UserBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem_ranking);
        //Coloured bar
        UltimateBar centeredToolbar = new UltimateBar(this);
        centeredToolbar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        // initView must run first, because initDada reads the kind and writes into the views found
        // there.
        initView();
        initDada();
    }
    private void initView() {
        textTitle = findViewById(R.id.textTitle);
        textTitle.setText("诗人榜");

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

    private void initDada() {
        //接收上一个界面传递的标识
        value = getIntent().getIntExtra("PoemRankingAty", 0);
        // Only the value 1 changes the layout here; any other nonzero value keeps the default
        // title, columns and labels, and requestData also treats it as the non-1 case.
        if (value != 0) {
            if (value == 1) {
                textTitle.setText("用户榜");
                // The user list shows three entries per row in both lower grids, matching the
                // three runner-up entries (indexes 1..3).
                runner_mgv.setNumColumns(3);
                third_place_mgv.setNumColumns(3);
                poem_ranking_gtv.setText(getResources().getString(R.string.send_666_rose));
                poem_ranking_ytv.setText(getResources().getString(R.string.send_333_rose));
                poem_ranking_jtv.setText(getResources().getString(R.string.send_222_rouse));
            }
        }

        imgReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first load sends empty year, month and week; the time dialog supplies real values
        // later.
        requestData("", "", "");
    }

    private void requestData(String mYear, String mMonth, String mWeek) {
        // A logged-in user sends the stored token; otherwise the fixed value written here is sent.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        } else {
            token = "101010101010";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", token);
        // Kind 1 asks for type "2", every other kind for type "1".
        if (value == 1) {
            params.put("type  ", "2");
        } else {
            params.put("type  ", "1");
        }
        params.put("year ", mYear);
        params.put("month  ", mMonth);
        params.put("week ", mWeek);
        // Tag 240 is the case handleMsg matches to fill the grids.
        getData("POST", 240, Constant.URL_HOME_POET_RANKING, params);
    }

    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        // An empty or missing reply is dropped without a toast, leaving the grids as they were.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        switch (msg.what) {
            case 240:
                int status = JsonTools.intStatus(PoemRankingAty.this, json);
                String msg1 = JsonTools.getMsg(PoemRankingAty.this, json);
                if (status == 200) {
                    //清空list,引入
                    List<UserBean> rankingData = JsonTools.getPeomRankingData(json);
                    // A null parse result keeps the previous grids and only shows the
                    // check-your-date toast, the same text as status 10001.
                    if (rankingData == null) {
                        ToastTools.showToast(PoemRankingAty.this, "查询失败，请核对你查询时间是否正确");
                        return;
                    }
                    // The grid lists are separate objects, so clearing the previous entry list
                    // empties no grid; the field then points to a freshly parsed list.
                    if (list == null) {
                        list = JsonTools.getPeomRankingData(json);
                    } else {
                        list.clear();
                        list = JsonTools.getPeomRankingData(json);
                    }
                    // Index 0 always goes to the top grid by itself. On an empty result every grid
                    // is cleared.
                    if (list.size() > 0) {
                        if (Adapter == null) {
                            champion_list = new ArrayList<>();
                            UserBean my0 = list.get(0);
                            champion_list.add(my0);
                            Adapter = new PomeRankingAdapter(PoemRankingAty.this, champion_list);
                            champion_mgv.setAdapter(Adapter);
                        } else {
                            champion_list.clear();
                            UserBean my0 = list.get(0);
                            champion_list.add(my0);
                            if (Adapter != null) {
                                PomeRankingAdapter Adapter1 = this.Adapter;
                                Adapter1.setData(champion_list);
                            }
                        }
                    } else if (Adapter != null) {
                        champion_list.clear();
                        Adapter.setData(champion_list);
                    }
                    // Kind 1 fills the second grid with indexes 1..3 only when there are more
                    // than 3 entries.
                    if (value == 1) {
                        //人数大于3
                        if (list.size() > 3) {
                            if (runnerAdapter == null) {
                                runner_list = new ArrayList<>();
                                for (int i = 1; i < 4; i++) {
                                    UserBean my = list.get(i);
                                    runner_list.add(my);
                                }
                                runnerAdapter = new PomeRankingAdapter(PoemRankingAty.this, runner_list);
                                runner_mgv.setAdapter(runnerAdapter);
                            } else {
                                runner_list.clear();
                                for (int i = 1; i < 4; i++) {
                                    UserBean my = list.get(i);
                                    runner_list.add(my);
                                }
                                if (runnerAdapter != null) {
                                    PomeRankingAdapter runnerAdapter = this.runnerAdapter;
                                    runnerAdapter.setData(runner_list);
                                }
                            }
                        } else if (runnerAdapter != null) {
                            runner_list.clear();
                            runnerAdapter.setData(runner_list);
                        }
                    } else {
                        //人数不小于3
                        if (list.size() > 2) {
                            if (runnerAdapter == null) {
                                runner_list = new ArrayList<>();
                                for (int i = 1; i < 3; i++) {
                                    UserBean my = list.get(i);
                                    runner_list.add(my);
                                }
                                runnerAdapter = new PomeRankingAdapter(PoemRankingAty.this, runner_list);
                                runner_mgv.setAdapter(runnerAdapter);
                            } else {
                                runner_list.clear();
                                for (int i = 1; i < 3; i++) {
                                    UserBean my = list.get(i);
                                    runner_list.add(my);
                                }
                                if (runnerAdapter != null) {
                                    runnerAdapter.setData(runner_list);
                                }
                            }
                        } else if (runnerAdapter != null) {
                            runner_list.clear();
                            runnerAdapter.setData(runner_list);
                        }
                    }


                    // The lower grid follows the runner-up grid (index 4 for kind 1, else 3) to
                    // the end, capped at 9 entries.
                    if (value == 1) {
                        // Example: 20 entries give indexes 4..12 (9 entries, end exclusive); 8
                        // entries give indexes 4..7.
                        if (list.size() > 13) {
                            getthirdAdapter(PoemRankingAty.this, list, 4, 13);
                        } else {
                            getthirdAdapter(PoemRankingAty.this, list, 4, list.size());
                        }

                    } else {
                        // Example: 20 entries give indexes 3..11; 5 entries give indexes 3 and 4;
                        // 3 or fewer give an empty slice.
                        if (list.size() > 12 ) {
                            getthirdAdapter(PoemRankingAty.this, list, 3, 12);
                        } else {
                            getthirdAdapter(PoemRankingAty.this, list, 3, list.size());
                        }
                    }

                } else if (status == 2506) {
                    ToastTools.showToast(PoemRankingAty.this, msg1);
                } else if (status == 10001) {
                    ToastTools.showToast(PoemRankingAty.this, "查询失败，请核对你查询时间是否正确");
                } else {
                    ToastTools.showToast(PoemRankingAty.this, "加载失败");
                }

                break;
            // Tag 241 only reports a non-200 status and changes no view.
            case 241:
                int status1 = JsonTools.intStatus(PoemRankingAty.this, json);
                if (status1 != 200) {
                    ToastTools.showToast(PoemRankingAty.this, "加载失败");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies list entries from start (inclusive) to end (exclusive) into the lower grid, and an
     * end at or below start gives an empty grid. The callers keep end within the list size, so get
     * never passes the last index. The first call creates the list and adapter; later calls clear
     * and refill that list before setData.
     */
    private void getthirdAdapter(Context context, List<UserBean> list, int start, int end) {
        if (thirdAdapter == null) {
            third_list = new ArrayList<>();
            for (int i = start; i < end; i++) {
                UserBean my = list.get(i);
                third_list.add(my);
            }
            thirdAdapter = new PomeRankingAdapter(context, third_list);
            third_place_mgv.setAdapter(thirdAdapter);
        } else {
            third_list.clear();
            for (int i = start; i < end; i++) {
                UserBean my = list.get(i);
                third_list.add(my);
            }
            if (thirdAdapter != null) {
                thirdAdapter.setData(third_list);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both popup entries close the popup first; popupWindow is already set here because
            // these ids get this listener only inside showPop.
            case R.id.tv_guize:
                popupWindow.dismiss();
                startActivity(new Intent(PoemRankingAty.this,PaiHangGuizActivity.class));
                break;
            case R.id.tv_shijian://点击"时间"
                popupWindow.dismiss();
                final View view1 = LayoutInflater.from(this).inflate(
                        R.layout.timepicker_rank, null);
                final  TextView  sure = (TextView) view1.findViewById(R.id.text_sure);
                final  TextView  cancel = (TextView) view1.findViewById(R.id.text_cancle);
                final WheelPoemBangChoose wheelMain = new WheelPoemBangChoose(view1, true);
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // 获取当前年份
                // Calendar months count from 0, hence the +1; the week is the week of the current
                // month.
                int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
                int mWeek = c.get(Calendar.WEEK_OF_MONTH);// 获取当前星期
                int mDay = c.get(Calendar.DAY_OF_MONTH); // 获取当前日期
                wheelMain.screenheight = new ScreenInfoBean(PoemRankingAty.this).getHeight();//获得屏幕高度
                // The picker opens one week back: in week 1 it passes the previous month and 4,
                // otherwise the same month and week - 1. Example: week 3 of month 5 opens at month
                // 5, week 2.
                if (mWeek == 1) {
                    wheelMain.initWeekTimePicker(mYear,mMonth - 1,4);
                }else {
                    wheelMain.initWeekTimePicker(mYear, mMonth,mWeek - 1);
                }
                final Dialog dialog = new Dialog(PoemRankingAty.this,R.style.dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(view1);
                dialog.setCancelable(true);
                dialog.show();
                //点击"确定"的按钮
                sure.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Without network the dialog stays open and no request is sent.
                        if (!HttpTools.isHasNet(PoemRankingAty.this)) {
                            ToastTools.showToast(PoemRankingAty.this, "无网络连接,日期无法修改");
                            return;
                        }
                        // The time text is read by fixed positions: characters 0-3 are the year,
                        // 5-6 the month, 8 a one-digit week that is shifted up by 1. Example:
                        // month "07" and week digit "2" give month 7 and week 3.
                        String time= wheelMain.getTime();
                        int year = Integer.parseInt(time.substring(0, 4));
                        int month = Integer.parseInt(time.substring(5, 7));
                        int week = Integer.parseInt(time.substring(8, 9)) + 1;
                        // Months below 10 are padded back to two digits, so 7 is sent as "07" and
                        // 11 as "11"; the year and week go as plain numbers.
                        if( month <10){
                            requestData(year+"","0"+month,week+"");
                        }else{
                            requestData(year+"",month+"",week+"");
                        }
                        // The dialog closes only after the new request is sent; the grids change
                        // when its reply reaches handleMsg.
                        dialog.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });

                break;
            case R.id.txtSend://点击"更多"
                // showPop builds a new popup on every click and replaces the field, so it must run
                // before showAsDropDown.
                showPop();
                popupWindow.showAsDropDown(txtSend);
                break;

        }
    }
    /**
     * 显示PopupWindow
     */
    private void showPop() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.dengguobj_layout, null);
        // The last constructor argument makes the popup focusable.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setTouchable(true);
        // Returning false hands every touch on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_del_norr));//要为popWindow设置一个背景才有效
        mTv_shijian = contentView.findViewById(R.id.tv_shijian);
        mTv_guize = contentView.findViewById(R.id.tv_guize);
        // Both entries route to this activity's onClick, which tells them apart by id.
        mTv_shijian.setOnClickListener(this);
        mTv_guize.setOnClickListener(this);
    }

}
