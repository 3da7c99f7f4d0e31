/*
 * Shows a ranking screen in three tiers: a champion grid, a runner-up grid and a grid for the
 * rest. The grids are filled from a POST request whose reply is handled in handleMsg. The intent
 * extra VipRankingAty picks the board: 1 gives the user board, with three-column grids and rose
 * captions, and any other value gives the member board. onCreate looks up the views, then initDada
 * sets up the board and requests the default period with blank year, month and week. The 更多 button
 * opens a popup: its time item shows a week picker that re-requests data for the chosen week, and
 * its rules item opens PaiHangGuizActivity.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.NewUserRankingAdapter;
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

public class VipRankingAty extends BaseAty implements View.OnClickListener {


    private MyGridView champion_mgv, runner_mgv, third_place_mgv;//分别为会员总榜的冠军、亚军、季军的包容gridview
    private List<UserBean> list, champion_list, runner_list, third_list;//为会员总榜排行的数据
    private NewUserRankingAdapter Adapter, runnerAdapter, thirdAdapter;//为会员总榜排行的数据适配器
    private TextView textTitle, txtSend, poem_ranking_gtv, poem_ranking_ytv, poem_ranking_jtv;//自定义的标题栏、更多按钮和显示各个榜所获得的玫瑰数textview
    private ImageView imgReturn;//标题栏返回键
    private String token;
    /**
     * showPop builds a new popup each time 更多 is tapped; the popup's two items are handled in
     * onClick.
     */
    private PopupWindow popupWindow;//右上角显示的弹窗
    private TextView mTv_shijian, mTv_guize;//用于显示更多按钮弹出的布局的组件
    private int value = 0;//1:用户榜，其他:会员榜

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem_ranking);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        // initView must run first, because initDada writes to textTitle and to the grids it looks
        // up.
        initView();
        initDada();
    }

    private void initView() {
        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("会员榜");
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

        // A missing extra gives 0, which selects the member board.
        value = getIntent().getIntExtra("VipRankingAty", 0);
        //将所要显示的榜单排序 1:用户榜，其他:会员榜
        if (value != 0 && value == 1) {
            textTitle.setText("用户榜");
            // The user board shows three runner entries and lays out the third grid in three
            // columns; the member board keeps the layout's column counts.
            runner_mgv.setNumColumns(3);
            third_place_mgv.setNumColumns(3);
            poem_ranking_gtv.setText(getResources().getString(R.string.get_88_rose));
            poem_ranking_ytv.setText(getResources().getString(R.string.get_55_rose));
            poem_ranking_jtv.setText(getResources().getString(R.string.get_33_rose));

        }

        imgReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Blank year, month and week ask for the default period; the week picker sends a chosen
        // week later.
        requestData("", "", "");
    }

    //接口请求
    private void requestData(String year, String month, String week) {
        // A logged-in user sends the stored token; otherwise a fixed token string is sent.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        } else {
            token = "101010101010";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", token);
        // Type 2 is sent for the user board and type 1 for the member board.
        if (value == 1) {
            map.put("type  ", "2");//1:会员总榜：2:用户榜
        } else {
            map.put("type  ", "1");//1:会员总榜：2:用户榜
        }
        map.put("year ", year);
        map.put("month  ", month);
        map.put("week ", week);
        // 240 is the what code that handleMsg matches to process this reply.
        getData("POST", 240, Constant.URL_HOME_VIP_RANKING, map);

    }

    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        // A reply with no json is dropped without any toast.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        int status = 10001;
        switch (msg.what) {
            case 240:
                status = JsonTools.intStatus(this, json);
                String message = JsonTools.getMsg(this, json);
                if (status == 200) {

                    // A null parse on a 200 reply is treated as a bad query time, and all grids
                    // keep their previous contents.
                    if (JsonTools.getPeomRankingData(json) == null) {

                        ToastTools.showToast(this, "查询失败，请核对你查询时间是否正确");
                        return;
                    }
                    // clear empties the previous list object before list is pointed at the newly
                    // parsed one.
                    if (list == null) {
                        list = JsonTools.getPeomRankingData(json);
                    } else {
                        list.clear();
                        list = JsonTools.getPeomRankingData(json);
                    }


                    // Index 0 is the champion; an empty list clears the champion grid.
                    if (list.size() > 0) {
                        // Each grid follows the same pattern: on the first reply it creates its
                        // list and adapter and attaches them, and on later replies it refills the
                        // same list and passes it to setData.
                        if (Adapter == null) {
                            champion_list = new ArrayList<UserBean>();
                            champion_list.add(list.get(0));
                            Adapter = new NewUserRankingAdapter(this, champion_list);
                            champion_mgv.setAdapter(Adapter);
                        } else {
                            champion_list.clear();
                            champion_list.add(list.get(0));
                            if (Adapter != null) {
                                Adapter.setData(champion_list);
                            }
                        }
                    } else if (Adapter != null) {
                        champion_list.clear();
                        Adapter.setData(champion_list);
                    }


                    // The user board fills the runner grid with indices 1 to 3 and needs more than
                    // 3 entries; with 2 or 3 entries the grid is emptied, not partly filled.
                    if (value == 1) {
                        if (list.size() > 3) {
                            if (runnerAdapter == null) {
                                runner_list = new ArrayList<>();
                                for (int i = 1; i < 4; i++) {
                                    runner_list.add(list.get(i));
                                }
                                runnerAdapter = new NewUserRankingAdapter(this, runner_list);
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
                        } else if (runnerAdapter != null) {
                            runner_list.clear();
                            runnerAdapter.setData(runner_list);
                        }

                    } else {
                        // The member board fills the runner grid with indices 1 and 2 and needs
                        // more than 2 entries; for example, size 2 clears the runner grid while
                        // the champion grid still shows index 0.
                        if (list.size() > 2) {
                            if (runnerAdapter == null) {
                                runner_list = new ArrayList<>();
                                for (int i = 1; i < 3; i++) {
                                    runner_list.add(list.get(i));
                                }
                                runnerAdapter = new NewUserRankingAdapter(this, runner_list);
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
                        } else if (runnerAdapter != null) {
                            runner_list.clear();
                            runnerAdapter.setData(runner_list);
                        }


                    }
                    if (value == 1) {
                        // User ranking shows indices 3 to 11 in the third grid; with 12 or fewer
                        // entries every entry from index 3 on is shown, e.g. size 8 shows indices
                        // 3 to 7, and with 3 or fewer the grid is cleared.
                        if (list.size() > 12) {
                            getthirdAdapter(this, list, 3, 12);
                        } else {

                            getthirdAdapter(this, list, 3, list.size());

                        }
                    } else {
                        // Both branches show every entry from index 3 to the end; for example,
                        // size 15 shows indices 3 to 14, and size 3 or less leaves the third grid
                        // empty.
                        if (list.size() > 10) {
                            getthirdAdapter(this, list, 3, list.size());
                        } else {
                            getthirdAdapter(this, list, 3, list.size());
                        }
                    }


                    return;
                }

                // Status 2506 shows the server's own message text.
                if (status == 2506) {
                    ToastTools.showToast(this, message);
                    return;
                }
                // A parsed status of 10001 gets the query-time message; any other non-200 status
                // gets a generic load-failure toast.
                if (status == 10001) {
                    ToastTools.showToast(this, "查询失败，请核对你查询时间是否正确");
                } else {
                    ToastTools.showToast(this, "加载失败");
                }
                break;
            case 241:
                // Case 241 only reports failure; a 200 status does nothing.
                status = JsonTools.intStatus(this, json);
                if (status == 200) {
                } else {
                    ToastTools.showToast(this, "加载失败");
                }
                break;
        }

    }

    /**
     * Copies entries from index firstnum up to, but not including, lastnum1 into third_list. If
     * lastnum1 is not above firstnum, the loop is skipped and the grid is created empty or
     * emptied. lastnum1 must not exceed list.size().
     */
    private void getthirdAdapter(Context mContext, List<UserBean> list, int firstnum, int lastnum1) {
        if (thirdAdapter == null) {
            third_list = new ArrayList<>();
            for (int i = firstnum; i < lastnum1; i++) {
                third_list.add(list.get(i));
            }
            thirdAdapter = new NewUserRankingAdapter(mContext, third_list);
            third_place_mgv.setAdapter(thirdAdapter);
        } else {
            third_list.clear();
            for (int i = firstnum; i < lastnum1; i++) {
                third_list.add(list.get(i));
            }
            if (thirdAdapter != null) {
                thirdAdapter.setData(third_list);
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtSend:
                // showPop must run before showAsDropDown, because showPop is what creates
                // popupWindow.
                showPop();
                popupWindow.showAsDropDown(txtSend);
                break;

            case R.id.tv_shijian:

                // popupWindow exists at this point, because tv_shijian and tv_guize live inside
                // the popup layout and only get this listener in showPop.
                popupWindow.dismiss();
                final LayoutInflater inflater = LayoutInflater.from(this);
                final View timepickerview = inflater.inflate(R.layout.timepicker_rank, null);
                final TextView mtext_sure = (TextView) timepickerview.findViewById(R.id.text_sure);
                final TextView mtext_cancle = (TextView) timepickerview.findViewById(R.id.text_cancle);

                final WheelPoemBangChoose wheelMain = new WheelPoemBangChoose(timepickerview, true);

                Calendar calendar = Calendar.getInstance();
                int CurrentYear = calendar.get(Calendar.YEAR);
                int CurrentMonth = calendar.get(Calendar.MONTH) + 1;//月份是从0开始的
                // Calendar's WEEK_OF_MONTH counts from 1 for the first week of the month.
                int CurrentWeek = calendar.get(Calendar.WEEK_OF_MONTH);
                int CurrentDay = calendar.get(Calendar.DAY_OF_MONTH);
                ScreenInfoBean screenInfoBean = new ScreenInfoBean(this);
                int screenheight = screenInfoBean.getHeight();
                // The picker is given the screen height taken from ScreenInfoBean.
                wheelMain.screenheight = screenheight;
                //根据当前是第几周得出周数据的选择器的默认显示的周
                if (CurrentWeek == 1) {  //CurrentWeek == 1代表是这个月的第一个星期，这个时候默认显示的是上个月的最后一个星期，所以月份上再减1
                    wheelMain.initWeekTimePicker(CurrentYear, CurrentMonth - 1, 4);
                } else {
                    // For example, in the third week of a month the picker starts on week 2 of the
                    // same month.
                    wheelMain.initWeekTimePicker(CurrentYear, CurrentMonth, CurrentWeek - 1);
                }
                final Dialog dialog = new Dialog(this, R.style.dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(timepickerview);//inflate布局文件
                // The dialog is cancelable, so back dismisses it without sending a request.
                dialog.setCancelable(true);
                dialog.show();
                mtext_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without network the dialog stays open and no request is sent.
                        if (!HttpTools.isHasNet(VipRankingAty.this)) {
                            ToastTools.showToast(VipRankingAty.this, "无网络连接,日期无法修改");
                            return;
                        }
                        // getTime's text is read by position: characters 0–3 are the year, 5–6 the
                        // month, and 8 a single week digit, which is raised by one before sending.
                        String timeyear = wheelMain.getTime();
                        int Syear = Integer.parseInt(timeyear.substring(0, 4));
                        int Smomed = Integer.parseInt(timeyear.substring(5, 7));
                        int SWeekd = Integer.parseInt(timeyear.substring(8, 9)) + 1;
                        // Months below 10 are sent zero-padded, so parsing "05" gives 5 and it is
                        // sent again as "05".
                        if (Smomed < 10) {
                            requestData(Syear + "", "0" + Smomed, SWeekd + "");
                        } else {
                            requestData(Syear + "", Smomed + "", SWeekd + "");
                        }
                        // The dialog closes only after the request has been issued.
                        dialog.dismiss();
                    }
                });

                mtext_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;

            case R.id.tv_guize:
                popupWindow.dismiss();
                startActivity(new Intent(VipRankingAty.this, PaiHangGuizActivity.class));

                break;

        }
    }

    private void showPop() {
        View convertView = LayoutInflater.from(this).inflate(R.layout.dengguobj_layout, null);
        // The final true makes the popup focusable, so its items can receive taps.
        popupWindow = new PopupWindow(convertView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // Returning false lets each touch continue to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_del_norr));
        mTv_shijian = (TextView) convertView.findViewById(R.id.tv_shijian);
        mTv_guize = (TextView) convertView.findViewById(R.id.tv_guize);
        // Both items route to this activity's onClick, which branches on their view ids.
        mTv_shijian.setOnClickListener(this);
        mTv_guize.setOnClickListener(this);
    }
}
