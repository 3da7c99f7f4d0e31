/*
 * Shows a ranking of works split across three list views: the first entry, entries two and three,
 * and the following entries up to index 9. onCreate binds the views, then sends an initial request
 * with empty year, month and week through the inherited getData, tagged with request code 242. The
 * reply comes back through handleMsg, which parses the JSON and fills or refreshes the three
 * lists. The "more" text opens a popup with two entries: one opens a week picker whose confirm
 * button re-runs requestData for the chosen period, and the other opens the rules screen. The
 * slice lists and their adapters are kept in fields between replies so later queries refill them
 * in place.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.WorksRankingAdapter;
import com.cydevia.app.pho.ui.beans.ScreenInfoBean;
import com.cydevia.app.pho.ui.beans.WorksRankingBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.WheelPoemBangChoose;
import com.cydevia.app.pho.ui.custom.widget.NestListView;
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
 * Handles clicks for the "more" text and both popup entries in one onClick, switching on view id.
 */
public class WorksRankingAty extends BaseAty implements View.OnClickListener {
    private ImageView imgReturn;
    private TextView textTitle;
    private TextView txtSend;
    private TextView poem_ranking_gtv;
    private TextView poem_ranking_ytv;
    private TextView poem_ranking_jtv;
    private NestListView champion_mgv;
    private NestListView runner_mgv;
    private NestListView third_place_mgv;
    /**
     * Rebuilt by every showPop call; the popup-entry cases in onClick dismiss whichever instance
     * was built last.
     */
    private PopupWindow popupWindow;
    private TextView mTv_shijian;
    private TextView mTv_guize;
    /**
     * Set on each requestData call, from stored preferences when logged in and to a fixed value
     * otherwise.
     */
    private String token;
    /**
     * Full parsed ranking from the latest successful reply; the three slice lists below are copied
     * out of it by index.
     */
    private List<WorksRankingBean> list;
    private WorksRankingAdapter mAdapter;
    private WorksRankingAdapter runnerAdapter;
    private WorksRankingAdapter thirdAdapter;
    /**
     * Slices feeding the three list views: first place gets index 0, runner-up gets 1–2, and third
     * place gets 3 up to 9.
     */
    private List<WorksRankingBean> list_third;
    private List<WorksRankingBean> list_runner;
    private List<WorksRankingBean> list_champion;

    /**
     * initView must run first, because initDada and initListener use the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_ranking);
        UltimateBar mUltimateBar = new UltimateBar(this);
        int colorId = ContextCompat.getColor(this, R.color.biaotilv);
        mUltimateBar.setColorBar(colorId);
        initView();
        initDada();
        initListener();
    }

    private void initView() {
        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("诗作榜");
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setVisibility(View.VISIBLE);
        txtSend = (TextView) findViewById(R.id.txtSend);
        txtSend.setVisibility(View.VISIBLE);
        txtSend.setOnClickListener(this);
        txtSend.setTextSize(14);
        txtSend.setText("更多");
        poem_ranking_gtv = (TextView) findViewById(R.id.poem_ranking_gtv);
        poem_ranking_ytv = (TextView) findViewById(R.id.poem_ranking_ytv);
        poem_ranking_jtv = (TextView) findViewById(R.id.poem_ranking_jtv);
        champion_mgv = (NestListView) findViewById(R.id.works_ranking_champion_nlv);
        runner_mgv = (NestListView) findViewById(R.id.works_ranking_runner_nlv);
        third_place_mgv = (NestListView) findViewById(R.id.works_ranking_third_place_nlv);

    }

    /**
     * Besides wiring the back arrow, this sends the first request with all three period parameters
     * as empty strings.
     */
    private void initDada() {
        imgReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        requestData("", "", "");

    }

    private void initListener() {
        champion_mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                if (list_champion != null && pos < list_champion.size()) {
                    Intent intent = new Intent();
                }
            }
        });
        runner_mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (list_third != null && i < list_third.size()) {
                    Intent intent = new Intent();
                }
            }
        });
        third_place_mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (list_champion != null && i < list_champion.size()) {
                    Intent intent = new Intent();
                }
            }
        });

    }

    /**
     * The request code 242 is what handleMsg matches to route the reply, so the two must stay
     * equal.
     */
    private void requestData(String year, String month, String week) {
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        } else {
            token = "101010101010";
        }
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("accessToken", token);
        paramsMap.put("year ", year);
        paramsMap.put("month  ", month);
        paramsMap.put("week ", week);
        getData("POST", 242, Constant.URL_HOME_POET_WORKS_RANKING, paramsMap);
    }

    /**
     * Replies with empty JSON or any code other than 242 are ignored; the JSON text is read from
     * the message bundle under the key "json".
     */
    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        if (TextUtils.isEmpty(json))
            return;
        if (msg.what == 242) {
            // The status code decides the branch below: 200 fills the lists, 2506 and 10001 show
            // their own toasts, and anything else shows a generic failure toast.
            int status = JsonTools.intStatus(this, json);
            Log.i("PoemRankingAty", "------Worksstatus-------->" + status);
            String error_msg = JsonTools.getMsg(this, json);
            if (status == 200) {
                // A null parse result stops here, so the lists keep showing the previous query's
                // data.
                if (JsonTools.getPeomWorksRankingData(json) == null) {
                    ToastTools.showToast(this, "查询失败，请核对你查询时间是否正确");
                    return;
                }
                if (list == null) {
                    list = JsonTools.getPeomWorksRankingData(json);
                } else {
                    list.clear();
                    list = JsonTools.getPeomWorksRankingData(json);
                }
                // The champion list holds index 0, or nothing for an empty response. Lists and adapters are created
                // on the first response and reused afterwards, so a new query refreshes the
                // existing ListViews instead of replacing their adapters.
                if (list_champion == null) {
                    list_champion = new ArrayList<>();
                    if (!list.isEmpty()) list_champion.add(list.get(0));
                    mAdapter = new WorksRankingAdapter(this, list_champion, 1);
                    champion_mgv.setAdapter(mAdapter);

                } else {
                    list_champion.clear();
                    if (!list.isEmpty()) list_champion.add(list.get(0));
                    if (mAdapter != null) {
                        mAdapter.setData(list_champion);
                    }
                }
                // The runner-up slots (indices 1 and 2) are refilled on every response with
                // whatever of those indices arrived, so fewer entries leave nothing stale.
                if (list_runner != null || list.size() > 1) {
                    // The runner-up slot is created only once a reply has at least two entries.
                    // After that it is refilled on every reply, even a shorter one. For example, a
                    // first reply of size 1 sets no adapter on this view. A reply of size 2 then
                    // loops with i=1 only, giving one runner-up.
                    if (list_runner == null) {
                        list_runner = new ArrayList<>();
                        for (int i = 1; i < Math.min(3, list.size()); i++) {
                            list_runner.add(list.get(i));
                        }
                        runnerAdapter = new WorksRankingAdapter(this, list_runner, 2);
                        runner_mgv.setAdapter(runnerAdapter);

                    } else {
                        list_runner.clear();
                        for (int i = 1; i < Math.min(3, list.size()); i++) {
                            list_runner.add(list.get(i));
                        }
                        if (runnerAdapter != null) {
                            runnerAdapter.setData(list_runner);
                        }
                    }
                }
                // With more than ten entries, indices 3 to 9 are taken, which is seven items; for
                // example, a reply of size 12 still shows seven. Entries from index 10 onward are
                // not shown.
                if (list.size() > 10) {
                    if (list_third == null) {
                        list_third = new ArrayList<>();
                        for (int i = 3; i < 10; i++) {
                            list_third.add(list.get(i));
                        }
                        thirdAdapter = new WorksRankingAdapter(this, list_third, 3);
                        third_place_mgv.setAdapter(thirdAdapter);

                    } else {
                        list_third.clear();
                        for (int i = 3; i < 10; i++) {
                            list_third.add(list.get(i));
                        }
                        if (thirdAdapter != null) {
                            thirdAdapter.setData(list_third);
                        }
                    }

                } else {
                    // With ten or fewer entries, everything from index 3 on is taken. Size 10
                    // gives indices 3–9, which is seven items. Size 3 or less gives an empty list,
                    // yet the adapter is still created and attached.
                    if (list_third == null) {
                        list_third = new ArrayList<>();
                        for (int i = 3; i < list.size(); i++) {
                            list_third.add(list.get(i));
                        }
                        thirdAdapter = new WorksRankingAdapter(this, list_third, 3);
                        third_place_mgv.setAdapter(thirdAdapter);

                    } else {
                        list_third.clear();
                        for (int i = 3; i < list.size(); i++) {
                            list_third.add(list.get(i));
                        }
                        if (thirdAdapter != null) {
                            thirdAdapter.setData(list_third);
                        }
                    }

                }
            } else if (status == 2506) {
                // For this status the message text returned by the server is shown, not a fixed
                // string.
                ToastTools.showToast(this, error_msg);
            } else if (status == 10001) {
                ToastTools.showToast(this, "查询失败，请核对你查询时间是否正确");
            } else {
                ToastTools.showToast(this, "网络有问题加载失败");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtSend:
                // showPop has to run before showAsDropDown because it creates the popupWindow
                // instance being shown.
                showPop();
                popupWindow.showAsDropDown(txtSend);
                break;
            case R.id.tv_shijian:
                // The entry dismisses the popup before building the picker dialog, so the two are
                // never visible together.
                popupWindow.dismiss();
                final View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker_rank, null);
                final TextView text_sure = (TextView) timepickerview.findViewById(R.id.text_sure);
                final TextView text_cancle = (TextView) timepickerview.findViewById(R.id.text_cancle);
                final WheelPoemBangChoose wheelMain = new WheelPoemBangChoose(timepickerview, true);
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                // Calendar months are zero-based, so 1 is added to get the usual 1–12 month passed
                // to the picker.
                int month = calendar.get(Calendar.MONTH) + 1;

                int week = calendar.get(Calendar.WEEK_OF_MONTH);
                Log.i("PoemRankingAty", "day--" + calendar.get(Calendar.DAY_OF_MONTH));
                ScreenInfoBean screenInfoBean = new ScreenInfoBean(this);
                int screenheight = screenInfoBean.getHeight();
                // The picker receives the screen height through a public field before its init
                // call.
                wheelMain.screenheight = screenheight;
                // 时间选择器
                if (week == 1) {
                    // The picker starts one week back from today. In week 1 it moves to week 4 of
                    // the previous month. Otherwise it stays in the current month, so week 3 of
                    // month 5 becomes initWeekTimePicker(year, 5, 2). The value month - 1 is
                    // passed as-is.
                    wheelMain.initWeekTimePicker(year, month - 1, 4);
                } else {
                    wheelMain.initWeekTimePicker(year, month, week - 1);
                }
                final Dialog dialog = new Dialog(this, R.style.dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(timepickerview);
                dialog.setCancelable(true);
                dialog.show();
                text_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a network connection the dialog stays open and only a toast is
                        // shown, so the user can retry.
                        if (HttpTools.isHasNet(WorksRankingAty.this)) {
                            // The picker's text is read by fixed positions: characters 0–3 are the
                            // year, 5–6 the month, and 8 a single week digit, which is
                            // incremented. A week digit of 2 is therefore sent as week 3.
                            String datetime = wheelMain.getTime();
                            int year = Integer.parseInt(datetime.substring(0, 4));
                            int month = Integer.parseInt(datetime.substring(5, 7));
                            int week = Integer.parseInt(datetime.substring(8, 9)) + 1;
                            // Only the month is zero-padded to two digits, so 5 becomes "05"; year
                            // and week are sent unpadded.
                            if (month < 10) {
                                requestData(year + "", "0" + month, week + "");
                            } else {
                                requestData(year + "", month + "", week + "");
                            }
                            // The dialog closes only after the request has been issued; the reply
                            // later refreshes the lists through handleMsg.
                            dialog.dismiss();
                        } else {
                            ToastTools.showToast(WorksRankingAty.this, "无网络连接,日期无法修改");
                        }
                    }
                });
                text_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_guize:
                popupWindow.dismiss();
                // The rules entry just opens PaiHangGuizActivity and passes no extras.
                Intent intent = new Intent(this, PaiHangGuizActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a focusable popup from dengguobj_layout; the fourth constructor argument true gives
     * it focus. Its two entries reuse this activity as their click listener.
     */
    private void showPop() {
        View dengguojiubei = LayoutInflater.from(this).inflate(R.layout.dengguobj_layout, null);
        popupWindow = new PopupWindow(dengguojiubei,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);

        // The interceptor returns false, so touches are not consumed here and go on to the popup's
        // normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_del_norr));
        mTv_shijian = (TextView) dengguojiubei.findViewById(R.id.tv_shijian);
        mTv_guize = (TextView) dengguojiubei.findViewById(R.id.tv_guize);
        // Both entries route back into this activity's onClick and are matched by the ids
        // tv_shijian and tv_guize.
        mTv_shijian.setOnClickListener(this);
        mTv_guize.setOnClickListener(this);
    }


}
