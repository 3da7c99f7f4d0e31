/*
 * Sets up a poetry contest between two groups. The user picks a group for side A and side B, picks
 * contestants from each group, optionally picks referees, sets two times, and then publishes. Each
 * pick happens in a full-screen popup that loads its rows over the network through RetrofitHelper
 * and reports taps back through adapter callbacks. Those callbacks keep two things in step in
 * activity fields: a bean list shown in a grid on the main screen, and a list of id strings used
 * for the request. Confirming a group clears that side's contestants and opens the contestant
 * popup for the new group at once. FABUPK checks the picks, joins the id lists with ListToString
 * and posts them with the two displayed times.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.GroupAPKQunAdapter;
import com.cydevia.app.pho.ui.adapter.GroupAPKYaoqingAdapter;
import com.cydevia.app.pho.ui.adapter.GroupCaiPanAdapter;
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.huadele.CustomDatePicker;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * All selection state lives in this activity. Every popup handler reads and writes these fields
 * directly, so popups for the same side share and overwrite each other's state.
 */
public class GroupTimeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tappable rows on the main screen; onClick opens the start or end timer picker from them.
     */
    private RelativeLayout kaishi_data;
    private RelativeLayout jieshu_data;
    /**
     * Start time text; FABUPK sends it as enterTime.
     */
    private TextView kaishi_tv;
    /**
     * End time text; FABUPK sends it as startTime.
     */
    private TextView jieshu;
    private CustomDatePicker mDatePicker;//日期
    private CustomDatePicker mTimerPicker;//詳細時間
    private CustomDatePicker mDatePicker2;
    private CustomDatePicker mTimerPicker2;
    private TextView qun_namea;
    private TextView qun_nameb;
    private TextView tianjia_tva;
    private TextView tianjia_tvb;
    private View top_line;
    private GroupAPKYaoqingAdapter groupMemberAdapter;
    /**
     * Single popup reference shared by every picker. Each open assigns a new popup, so dismiss
     * acts on whichever popup was opened last.
     */
    private PopupWindow popupWindow1;
    /**
     * Members of the group most recently loaded by getQunJianJie. The contestant popups index this
     * list by the tapped row, so it must match the rows currently shown.
     */
    private List<GroupXiangQingBean.DataBean.GroupBean.UserListBean> userList;
    /**
     * Backing list of the contestant popup adapter. It is recreated on each popup open and
     * refilled from userList.
     */
    private List<GroupXiangQingBean.DataBean.GroupBean.UserListBean> groupMemberBeans;
    /**
     * Joiners used by ListToString (SEP1, after each list item) and MapToString (SEP2 after each
     * entry, SEP3 between key and value). SEP1 is empty, so list items are written back to back
     * and ids carry their own trailing comma.
     */
    private static final String SEP1 = "";
    private static final String SEP2 = "|";
    private static final String SEP3 = "=";
    /**
     * Contestants chosen for side B, shown in the group_bnum grid and kept in step with strings2.
     */
    private ArrayList<GroupXiangQingBean.DataBean.GroupBean.UserListBean> cyBeans2;
    /**
     * Contestants chosen for side A, shown in group_anum and kept in step with strings.
     */
    private ArrayList<GroupXiangQingBean.DataBean.GroupBean.UserListBean> cyBeans;
    /**
     * Side A contestant ids, each stored as "id,". For ids 12 and 34, ListToString yields
     * "12,34,". Removal depends on matching this exact suffix.
     */
    private List<String> strings = new ArrayList<>();
    /**
     * Side B contestant ids in the same "id," form; FABUPK sends them as redmemberid.
     */
    private List<String> strings2 = new ArrayList<>();
    /**
     * Referee ids in "id," form, sent as referee; the list may still be empty at publish time.
     */
    private List<String> stringspk = new ArrayList<>();
    /**
     * Side A group id as a bare decimal string. It holds at most one entry because each accepted
     * pick clears it before adding.
     */
    private List<String> stringsquna = new ArrayList<>();
    /**
     * Side B group id, with the same one-entry rule as stringsquna.
     */
    private List<String> stringsqunb = new ArrayList<>();
    private GrouppkChengYuanAdapter shiChiShiRenAdapter2;
    private GrouppkChengYuanAdapter shiChiShiRenAdapter;
    private GrouppkCaiPanAdapter shiChiShiRenAdapterpk;
    /**
     * Referees shown in the group_cp grid, kept in step with stringspk.
     */
    private ArrayList<GroupCPBean.DataBean> cyBeanspk;
    private RoundImageView qun_pka;
    private RoundImageView qun_pkb;
    private ArrayList<GroupPKQunXZBean.DataBean> qunpkDataBeanB;
    private ArrayList<GroupPKQunXZBean.DataBean> qunpkDataBeanA;
    private GroupAPKQunAdapter groupAPKQunAdapterA;
    private GroupAPKQunAdapter groupAPKQunAdapterB;
    /**
     * Index into grouppkdataA of side A's group. The value 1011011 stays in place until a row is
     * tapped in side A's list, and side B's handlers compare against it to tell whether side A has
     * a pick.
     */
    private int position_pka=1011011;
    /**
     * Index into grouppkdataB, starting at the same 1011011 value that side A's handlers test for.
     */
    private int position_pkb=1011011;
    /**
     * Group list from the last side A load. position_pka indexes it, and getQunpkA replaces it
     * each time the side A popup opens.
     */
    private List<GroupPKQunXZBean.DataBean> grouppkdataA;
    /**
     * Group list from the last side B load, indexed by position_pkb.
     */
    private List<GroupPKQunXZBean.DataBean> grouppkdataB;
    private TextView textview2;
    private GroupCaiPanAdapter groupCaiPanAdapter;
    /**
     * Backing list of the referee popup adapter, refilled from cpBeanData.
     */
    private List<GroupCPBean.DataBean> caipanBean;
    /**
     * Referee candidates from the last load; referee row taps index this list directly.
     */
    private List<GroupCPBean.DataBean> cpBeanData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_time);
        new UltimateBar(this)
                .setColorBar(ContextCompat.getColor(this,R.color.biaotilv));

        // initView must run first because every picker init writes into kaishi_tv or jieshu. Each
        // timer init runs after its date init, so the date-only text is overwritten. Both fields
        // end up holding date plus hours and minutes, the form that FABUPK extends and the timer
        // pickers parse in show.
        initView();
        initDatePicker();
        initTimerPicker();
        initDatePicker2();
        initTimerPicker2();
    }
    private void initTimerPicker2() {
        // The current time is both the initial text and the picker's latest allowed value; the
        // fixed string is the earliest, so the range runs from that moment up to now.
        String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true);
        jieshu.setText(beginTime);

        mTimerPicker2 = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The callback writes the picked time back in the same format used for beginTime,
                // so the next show call can parse it.
                jieshu.setText(DateFormatUtils.long2Str(timestamp, true));
            }
        }, "2018-10-17 18:00", beginTime); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        // Unlike the date pickers, this one can be cancelled, shows hours and minutes, loops its
        // wheels and runs without animation.
        mTimerPicker2.setCancelable(true);
        mTimerPicker2.setCanShowPreciseTime(true);
        mTimerPicker2.setScrollLoop(true);
        mTimerPicker2.setCanShowAnim(false);
    }
    private void initTimerPicker() {
        // Same setup as the end picker, but writing into kaishi_tv.
        String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true);
        kaishi_tv.setText(beginTime);

        mTimerPicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                kaishi_tv.setText(DateFormatUtils.long2Str(timestamp, true));
            }
        }, "2018-10-17 18:00", beginTime); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        mTimerPicker.setCancelable(true);
        mTimerPicker.setCanShowPreciseTime(true);
        mTimerPicker.setScrollLoop(true);
        mTimerPicker.setCanShowAnim(false);

    }
    /**
     * Binds the main-screen views, routes clicks to onClick, and builds the three grids for side
     * A, side B and referees. Tapping a grid cell removes that entry from both the bean list and
     * its id list.
     */
    private void initView() {
        kaishi_tv = (TextView) findViewById(R.id.kaishi);
        qun_namea = (TextView) findViewById(R.id.qun_namea);
        qun_pka = (RoundImageView) findViewById(R.id.qun_pka);
        qun_pka.setOnClickListener(this);
        qun_pkb = (RoundImageView) findViewById(R.id.qun_pkb);
        TextView title_tv = (TextView) findViewById(R.id.textTitle);
        title_tv.setText("诗歌群pk");
        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        TextView tianjia_canpan = (TextView) findViewById(R.id.tjia_canpan);
        tianjia_canpan.setOnClickListener(this);
        qun_nameb = (TextView) findViewById(R.id.qun_nameb);
        qun_pkb.setOnClickListener(this);
        kaishi_data = (RelativeLayout) findViewById(R.id.kaishi_data);//选择开始时间
        kaishi_data.setOnClickListener(this);
        jieshu_data = (RelativeLayout) findViewById(R.id.jieshu_data);
        jieshu_data.setOnClickListener(this);
        // This lookup replaces the one above, so from here on kaishi_tv refers to R.id.kaishi_tv,
        // the view the pickers and FABUPK use.
        kaishi_tv = (TextView) findViewById(R.id.kaishi_tv);
        jieshu = (TextView) findViewById(R.id.jieshu);
        textview2 = (TextView) findViewById(R.id.fabu_button);
        textview2.setOnClickListener(this);
        /**
         * a群成员
         */
        GridView group_anum = (GridView)findViewById(R.id.group_anum);
        cyBeans=new ArrayList<>();
        shiChiShiRenAdapter = new GrouppkChengYuanAdapter(cyBeans, GroupTimeActivity.this);
        group_anum.setAdapter(shiChiShiRenAdapter);
        shiChiShiRenAdapter.setOnItemClickListener(new GrouppkChengYuanAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The id is read before the bean is removed, because after the remove the position
                // would point at the next entry. Removing the "id," string keeps strings matching
                // cyBeans.
                int userId = cyBeans.get(position).getUserId();
                strings.remove(userId+",");
                cyBeans.remove(position);
                shiChiShiRenAdapter.notifyDataSetChanged();

            }
        });
        top_line = findViewById(R.id.top_line);
        tianjia_tva = (TextView) findViewById(R.id.tianjia_tva);//添加a成员
        tianjia_tva.setOnClickListener(this);
        /**
         * b群成员
         */
        GridView group_bnum = (GridView) findViewById(R.id.group_bnum);
        cyBeans2=new ArrayList<>();
        shiChiShiRenAdapter2 = new GrouppkChengYuanAdapter(cyBeans2, GroupTimeActivity.this);
        group_bnum.setAdapter(shiChiShiRenAdapter2);
        shiChiShiRenAdapter2.setOnItemClickListener(new GrouppkChengYuanAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Same removal as side A's grid, applied to cyBeans2 and strings2.
                int userId = cyBeans2.get(position).getUserId();
                strings2.remove(userId+",");
                cyBeans2.remove(position);
                shiChiShiRenAdapter2.notifyDataSetChanged();

            }
        });
        tianjia_tvb = (TextView) findViewById(R.id.tianjia_tvb);
        tianjia_tvb.setOnClickListener(this);

        /**
         * 裁判
         */
        GridView group_cp = (GridView) findViewById(R.id.group_cp);
        cyBeanspk=new ArrayList<>();
        shiChiShiRenAdapterpk = new GrouppkCaiPanAdapter(cyBeanspk, GroupTimeActivity.this);
        group_cp.setAdapter(shiChiShiRenAdapterpk);
        shiChiShiRenAdapterpk.setOnItemClickListener(new GrouppkCaiPanAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Same removal for referees, applied to cyBeanspk and stringspk.
                int userId = cyBeanspk.get(position).getUserId();
                stringspk.remove(userId+",");
                cyBeanspk.remove(position);
                shiChiShiRenAdapterpk.notifyDataSetChanged();
            }
        });



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the two date pickers when the activity goes away.
        mDatePicker.onDestroy();
        mDatePicker2.onDestroy();
    }

    private void initDatePicker2() {
        // The date picker's range runs from 2009-05-01 to now; the date-only form (false) is used
        // both for parsing and for display.
        long beginTimestamp = DateFormatUtils.str2Long("2009-05-01", false);
        long endTimestamp = System.currentTimeMillis();
        // This date-only text is overwritten by initTimerPicker2 later in onCreate.
        jieshu.setText(DateFormatUtils.long2Str(endTimestamp, false));
        mDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                jieshu.setText(DateFormatUtils.long2Str(timestamp, false));

            }
        }, beginTimestamp, endTimestamp);
// 不允许点击屏幕或物理返回键关闭
        mDatePicker2.setCancelable(false);
// 不显示时和分
        mDatePicker2.setCanShowPreciseTime(false);
// 不允许循环滚动
        mDatePicker2.setScrollLoop(false);
// 不允许滚动动画
        mDatePicker2.setCanShowAnim(false);
    }
    private void initDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("2009-05-01", false);
        long endTimestamp = System.currentTimeMillis();
        // This date-only text is overwritten by initTimerPicker later in onCreate.
        kaishi_tv.setText(DateFormatUtils.long2Str(endTimestamp, false));
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                kaishi_tv.setText(DateFormatUtils.long2Str(timestamp, false));

            }
        }, beginTimestamp, endTimestamp);
// 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
// 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
// 不允许循环滚动
        mDatePicker.setScrollLoop(false);
// 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }

    @Override
    public void onClick(View view) {
        // Handles main-screen clicks. Popup back arrows briefly point here too, but each popup
        // then replaces that listener with its own dismiss-only one.
        switch (view.getId()){
            case R.id.imgReturn:
                finish();
                break;
            case R.id.kaishi_data://開始時間
                // The picker opens at the time currently shown, so the text must be in the format
                // the picker was built with.
                mTimerPicker.show(kaishi_tv.getText().toString());
                break;
            case R.id.jieshu_data:
                mTimerPicker2.show(jieshu.getText().toString());
                break;
            case R.id.tianjia_tva:
                // Reads side A's group through position_pka, so side A needs a confirmed pick
                // first. The side A confirm handler is what makes tianjia_tva visible.
                initTianJiaA(grouppkdataA.get(position_pka).getId());
                break;
            case R.id.tianjia_tvb:
                // Same rule for side B: it depends on position_pkb from a confirmed side B pick.
                initTianJiaB(grouppkdataB.get(position_pkb).getId());
                break;
            case R.id.qun_pka:
                initTianJiaQUNA();
                break;
            case R.id.qun_pkb:
                initTianJiaQUNB();
                break;
            case R.id.fabu_button:
                FABUPK();//發佈pk
                break;
            case R.id.tjia_canpan://添加裁判
                initTianJiaCP();
                break;
        }
    }

    /**
     * Opens the referee popup. It fetches candidates from Constant.Group_SHIREN, toggles rows into
     * cyBeanspk and stringspk as they are tapped, and on confirm redraws the referee grid. Taps
     * take effect immediately, so closing with the back arrow also keeps them, though the grid
     * redraws only on a later notify.
     */
    private void initTianJiaCP() {

        View view = LayoutInflater.from(this).inflate(R.layout.group_yq_chengyuanlayout, null);
        popupWindow1 = new PopupWindow(this);
        popupWindow1.setContentView(view);
        popupWindow1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setAnimationStyle(R.style.mypopupstyle);
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setFocusable(true);
        // The popup is anchored under top_line, and with both sizes at MATCH_PARENT it fills the
        // space from there.
        popupWindow1.showAsDropDown(top_line, Gravity.CENTER, 0, 0);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.BLUE));

        TextView textTitle=(TextView)view.findViewById(R.id.textTitle);
        textTitle.setText("选择裁判");
        ImageView imgReturn=(ImageView)view.findViewById(R.id.imgReturn);
        // The dismiss-only listener set below replaces this one, so the popup's arrow does not
        // reach the activity's finish case.
        imgReturn.setOnClickListener(this);
        TextView yaoqing_tv = (TextView)view.findViewById(R.id.yaoqing_tv);
        RecyclerView yaoqing_rl = (RecyclerView)view.findViewById(R.id.yaoqing_rl);
        caipanBean = new ArrayList<>();
        groupCaiPanAdapter = new GroupCaiPanAdapter(caipanBean,this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        yaoqing_rl.setLayoutManager(linearLayoutManager);
        yaoqing_rl.setAdapter(groupCaiPanAdapter);
        // The request is asynchronous. Until the response arrives, cpBeanData still holds any
        // earlier load, and row taps index it.
        getQunJianJieCP(this,Constant.Group_SHIREN);
        groupCaiPanAdapter.setOnItemClickListener(new GroupCaiPanAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Duplicate check: the tapped bean is added only when it differs from every entry.
                // For ids [5,7] and a tap on 9, sample reaches 2 at i=1 and 9 is added; the loop
                // then meets 9 itself and ends. For a tap on 7, sample stops at 1 and nothing is
                // added.
                if (cyBeanspk.size()>0){
                    int sample=0;
                    for (int i=0;i<cyBeanspk.size();i++){
                        if (cyBeanspk.get(i).getUserId()!=cpBeanData.get(position).getUserId()){
                            sample++;
                            if (sample==cyBeanspk.size()){
                                int userId = cpBeanData.get(position).getUserId();
                                stringspk.add(userId+",");
                                cyBeanspk.add(cpBeanData.get(position));
                            }
                        }
                    }
                }else {
                    // The first pick goes onto an empty list directly, without the comparison
                    // loop.
                    if (cyBeanspk.size()<10){
                        int userId = cpBeanData.get(position).getUserId();
                        stringspk.add(userId+",");
                        cyBeanspk.add(cpBeanData.get(position));
                    }
                }
            }

            @Override
            public void onClick2(int position) {
                // Deselect removes the id string and any bean with the same user id. The duplicate
                // check above keeps at most one such bean.
                int userId = cpBeanData.get(position).getUserId();
                stringspk.remove(userId+",");
                for (int i=0;i<cyBeanspk.size();i++){
                    if (userId==cyBeanspk.get(i).getUserId()){
                        cyBeanspk.remove(i);
                    }
                }
            }
        });
        imgReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow1.dismiss();
            }
        });
        yaoqing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only logs the joined ids or warns when nothing is picked. The selection
                // already lives in stringspk and cyBeanspk, so the handler just redraws the grid
                // and closes.
                if (stringspk.size()>0) {
                    Log.e("modelA",ListToString(stringspk));}else {
                    ToastTools.showToast(GroupTimeActivity.this,"请选择需要邀请的裁判");
                }
                shiChiShiRenAdapterpk.notifyDataSetChanged();
                popupWindow1.dismiss();
            }
        });
    }

    /**
     * Loads referee candidates with no parameters. On status "200" it replaces cpBeanData and the
     * popup rows; any other status, or a failure, leaves both as they were.
     */
    private void getQunJianJieCP(GroupTimeActivity groupAnnounceActivity, String url) {


        RetrofitHelper.getInstance().postReturnString(url, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String responses) {
                String jsonFromKey = GsonUtil.getJsonFromKey(responses, "status");
                if (jsonFromKey.equals("200")) {
                    GroupCPBean groupCPBean = GsonUtil.getBeanFromJson(responses, GroupCPBean.class);
                    // Clearing, rather than reassigning, keeps caipanBean the same object the
                    // adapter holds, so notifyDataSetChanged shows the new rows.
                    if (caipanBean != null && caipanBean.size() > 0) {
                        caipanBean.clear();
                    }
                    cpBeanData = groupCPBean.getData();
                    caipanBean.addAll(cpBeanData);
                    groupCaiPanAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String response) {
            }
        });
    }

    private void FABUPK() {
        // The groups are checked first, then the member lists; the first empty one shows a toast
        // and returns without sending a request. Referees are not checked, so referee may go out
        // as an empty string.
        if (stringsqunb == null || stringsquna == null) {
            ToastTools.showToast(GroupTimeActivity.this,"请选择pk群");
            return;
        }else if (stringsqunb.size() <= 0 || stringsquna.size() <= 0){
            ToastTools.showToast(GroupTimeActivity.this,"请选择pk群");
            return;
        }else if (strings2 == null ||strings == null) {
            ToastTools.showToast(GroupTimeActivity.this,"请选择群成员");
            return;
        }else if (strings2.size() <= 0 || strings.size()<=0) {
            ToastTools.showToast(GroupTimeActivity.this,"请选择群成员");
            return;
        }

        // Example: strings2 holding ["12,","34,"] gives "12,34,". Each group list holds one bare
        // id, so it joins to a plain id such as "42".
        String userid = ListToString(strings2);
        String cuserid = ListToString(strings);
        String fromgroupid =   ListToString( stringsquna);
        String tpgroupid = ListToString(stringsqunb);
        String referee = ListToString(stringspk);

        HashMap<String,Object> paramsmap = new HashMap<>();
        // Side B fills the red fields and side A fills the blue ones.
        paramsmap.put("redgroupid",""+tpgroupid);
        paramsmap.put("bluegroupid",""+fromgroupid);
        // Both fields show date plus hours and minutes, so ":00" adds the seconds: "2018-10-17
        // 18:00" becomes "2018-10-17 18:00:00".
        paramsmap.put("enterTime",kaishi_tv.getText().toString()+":00");
        paramsmap.put("startTime",jieshu.getText().toString()+":00");
        paramsmap.put("redmemberid",userid);
        paramsmap.put("bluememberid",cuserid);
        paramsmap.put("referee",referee);
        getFABU(this,paramsmap,Constant.CHUANGJIAN_PK_QUN);

    }

    /**
     * Posts the contest. On "200" it shows the server's message and closes the activity; on any
     * other status or a failure the screen stays open with all selections intact.
     */
    private void getFABU(GroupTimeActivity groupTimeActivity, HashMap<String,Object> paramsmap, String url) {
        RetrofitHelper.getInstance().postReturnString(url, paramsmap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String responses) {
                String jsonFromKey = GsonUtil.getJsonFromKey(responses, "status");
                if (jsonFromKey.equals("200")) {
                    Gson gson = new Gson();
                    // The status was already read as a string, so the full body is parsed here
                    // only to get the message text.
                    ResponseCodeBean responseCodeBean = gson.fromJson(responses, ResponseCodeBean.class);
                    ToastTools.showToast(GroupTimeActivity.this,responseCodeBean.getMsg());
                    finish();
                }
            }

            @Override
            public void OnFailure(String response) {
            }
        });
    }

    /**
     * Side B group picker. Taps record position_pkb and, when allowed, side B's group id. The
     * confirm button checks that side B differs from side A, shows the group on the main screen,
     * and chains straight into side B's contestant picker.
     */
    private void initTianJiaQUNB() {
        View view = LayoutInflater.from(this).inflate(R.layout.group_yq_chengyuanlayout, null);
        popupWindow1 = new PopupWindow(this);
        popupWindow1.setContentView(view);
        popupWindow1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setAnimationStyle(R.style.mypopupstyle);
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setFocusable(true);
        popupWindow1.showAsDropDown(top_line, Gravity.CENTER, 0, 0);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.BLUE));
        TextView textTitle=(TextView)view.findViewById(R.id.textTitle);
        textTitle.setText("选择社群");
        TextView zhanbao_tv=(TextView)view.findViewById(R.id.zhanbao_tv);
        zhanbao_tv.setText("诗歌社群");

        ImageView imgReturn=(ImageView)view.findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);

        TextView yaoqing_tv = (TextView)view.findViewById(R.id.yaoqing_tv);
        RecyclerView yaoqing_rl = (RecyclerView)view.findViewById(R.id.yaoqing_rl);
        qunpkDataBeanB = new ArrayList<>();
        groupAPKQunAdapterB = new GroupAPKQunAdapter(qunpkDataBeanB, GroupTimeActivity.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        yaoqing_rl.setLayoutManager(linearLayoutManager);
        yaoqing_rl.setAdapter(groupAPKQunAdapterB);
        // Asynchronous load; grouppkdataB keeps the previous list until the response arrives.
        getQunpkB(this,Constant.PK_QUN);
        groupAPKQunAdapterB.setOnItemClickListener(new GroupAPKQunAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Side A has no pick yet, so any row is accepted and becomes side B's group.
                if (position_pka==1011011) {
                    position_pkb = position;
                    groupAPKQunAdapterB.setData(position,2);
                    int id = grouppkdataB.get(position).getId();
                    stringsqunb.clear();
                    stringsqunb.add(""+id);
                }else {
                    position_pkb = position;
                    // A row matching side A's group is still highlighted and position_pkb moves to
                    // it, but stringsqunb keeps its previous id. The confirm handler catches this
                    // case by comparing the ids again.
                    if (grouppkdataA.get(position_pka).getId()!=grouppkdataB.get(position_pkb).getId()){
                        groupAPKQunAdapterB.setData(position,2);
                        int id = grouppkdataB.get(position).getId();
                        stringsqunb.clear();
                        stringsqunb.add(""+id);
                    }else {
                        groupAPKQunAdapterB.setData(position,2);
                    }
                }
            }

            @Override
            public void onClick2(int position) {
                // Deselect removes this group's id from stringsqunb; position_pkb keeps pointing
                // at the row.
                int id = grouppkdataB.get(position).getId();
                stringsqunb.remove(""+id);
            }
        });
        imgReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow1.dismiss();
            }
        });
        yaoqing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Side B's contestants belonged to the previous group, so they are cleared first.
                // This runs before validation, so even a rejected confirm leaves them empty.
                if (cyBeans2 !=null&& cyBeans2.size()>0) {
                    cyBeans2.clear();
                    strings2.clear();
                    shiChiShiRenAdapter2.notifyDataSetChanged();
                }
                if (position_pka==1011011){

                    if (stringsqunb!=null){
                        if (stringsqunb.size()>0){
                            // The group head image loads from Constant.URL_BASE plus the relative
                            // path in the bean.
                            Glide.with(GroupTimeActivity.this).load(Constant.URL_BASE+grouppkdataB.get(position_pkb).getGrouphead()).asBitmap().into(qun_pkb);
                            qun_nameb.setText(grouppkdataB.get(position_pkb).getGroupname());
                            groupAPKQunAdapterB.notifyDataSetChanged();
                            // Dismiss must run before initTianJiaB, because that call assigns a
                            // new popup to popupWindow1. In the reverse order, the new member
                            // popup would be the one closed.
                            popupWindow1.dismiss();
                            initTianJiaB(grouppkdataB.get(position_pkb).getId());
                            tianjia_tvb.setVisibility(View.VISIBLE);
                        }else {
                            ToastTools.showToast(GroupTimeActivity.this,"请选择pk群");
                        }
                    }else {
                        ToastTools.showToast(GroupTimeActivity.this,"请选择pk群");
                    }
                }else {
                    if (stringsqunb!=null){
                        if (stringsqunb.size()>0){
                            // Each position indexes its own side's list, so the handler compares
                            // group ids rather than positions.
                            if (grouppkdataB.get(position_pkb).getId()!=grouppkdataA.get(position_pka).getId()){
                                Glide.with(GroupTimeActivity.this).load(Constant.URL_BASE+grouppkdataB.get(position_pkb).getGrouphead()).asBitmap().into(qun_pkb);
                                qun_nameb.setText(grouppkdataB.get(position_pkb).getGroupname());
                                groupAPKQunAdapterB.notifyDataSetChanged();
                                popupWindow1.dismiss();
                                initTianJiaB(grouppkdataB.get(position_pkb).getId());
                                tianjia_tvb.setVisibility(View.VISIBLE);
                            }else {
                                ToastTools.showToast(GroupTimeActivity.this,"已有相同的群");
                            }
                        }else {
                            ToastTools.showToast(GroupTimeActivity.this,"请选择pk群");
                        }
                    }else {
                        ToastTools.showToast(GroupTimeActivity.this,"请选择pk群");
                    }
                }
            }
        });
    }

    /**
     * Side B contestant picker for the given group id. It loads that group's members, toggles them
     * into cyBeans2 and strings2 as rows are tapped, and on confirm redraws side B's grid. It
     * shares groupMemberBeans, groupMemberAdapter and userList with side A's picker, and each open
     * replaces them.
     */
    private void initTianJiaB(int id) {
        View view = LayoutInflater.from(this).inflate(R.layout.group_yq_chengyuanlayout, null);
        popupWindow1 = new PopupWindow(this);
        popupWindow1.setContentView(view);
        popupWindow1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setAnimationStyle(R.style.mypopupstyle);
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setFocusable(true);
        popupWindow1.showAsDropDown(top_line, Gravity.CENTER, 0, 0);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.BLUE));
        TextView textTitle=(TextView)view.findViewById(R.id.textTitle);
        textTitle.setText("选择参赛成员");

        ImageView imgReturn=(ImageView)view.findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        TextView yaoqing_tv = (TextView)view.findViewById(R.id.yaoqing_tv);
        RecyclerView yaoqing_rl = (RecyclerView)view.findViewById(R.id.yaoqing_rl);
        groupMemberBeans = new ArrayList<>();
        groupMemberAdapter = new GroupAPKYaoqingAdapter(groupMemberBeans,GroupTimeActivity.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        yaoqing_rl.setLayoutManager(linearLayoutManager);
        yaoqing_rl.setAdapter(groupMemberAdapter);
        HashMap<String,Object> mparamsmap = new HashMap<>();
        // Request parameters: the fixed uid value and the group id as a decimal string.
        mparamsmap.put("uid","1033884");
        mparamsmap.put("gid",""+id);
        getQunJianJie(this,mparamsmap,Constant.QUN_XingXi);
        groupMemberAdapter.setOnItemClickListener(new GroupAPKYaoqingAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Same duplicate check as the referee picker, run against cyBeans2 with candidates
                // read from userList.
                if (cyBeans2.size()>0){
                    int sample=0;
                    for (int i=0;i<cyBeans2.size();i++){
                        if (cyBeans2.get(i).getUserId()!=userList.get(position).getUserId()){
                            sample++;
                            if (sample==cyBeans2.size()){
                                int userId = userList.get(position).getUserId();
                                strings2.add(userId+",");
                                cyBeans2.add(userList.get(position));
                            }
                        }
                    }
                }else {
                    // The first contestant goes onto an empty list directly.
                    if (cyBeans2.size()<10){
                        int userId = userList.get(position).getUserId();
                        strings2.add(userId+",");
                        cyBeans2.add(userList.get(position));
                    }
                }
            }

            @Override
            public void onClick2(int position) {
                // Deselect removes the "id," string and the matching bean; at most one bean
                // matches because of the duplicate check.
                int userId = userList.get(position).getUserId();
                strings2.remove(userId+",");
                for (int i=0;i<cyBeans2.size();i++){
                    if (userId==cyBeans2.get(i).getUserId()){
                        cyBeans2.remove(i);
                    }
                }
            }
        });
        imgReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow1.dismiss();
            }
        });
        yaoqing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks are already stored as rows are tapped, so confirm only logs or warns, then
                // redraws side B's grid and closes.
                if (strings2.size()>0) {
                    Log.e("modelA",ListToString(strings2));}else {
                    ToastTools.showToast(GroupTimeActivity.this,"请选择需要邀请的好友");
                }
                shiChiShiRenAdapter2.notifyDataSetChanged();
                popupWindow1.dismiss();
            }
        });
    }

    /**
     * Side A group picker. It mirrors initTianJiaQUNB with the sides swapped: it refuses a side A
     * group equal to side B's, and on success it chains into initTianJiaA.
     */
    private void initTianJiaQUNA() {
        View view = LayoutInflater.from(this).inflate(R.layout.group_yq_chengyuanlayout, null);
        popupWindow1 = new PopupWindow(this);
        popupWindow1.setContentView(view);
        popupWindow1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setAnimationStyle(R.style.mypopupstyle);
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setFocusable(true);
        popupWindow1.showAsDropDown(top_line, Gravity.CENTER, 0, 0);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.BLUE));
        TextView textTitle=(TextView)view.findViewById(R.id.textTitle);
        textTitle.setText("选择社群");
        TextView zhanbao_tv=(TextView)view.findViewById(R.id.zhanbao_tv);
        zhanbao_tv.setText("诗歌社群");

        ImageView imgReturn=(ImageView)view.findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        TextView yaoqing_tv = (TextView)view.findViewById(R.id.yaoqing_tv);
        RecyclerView yaoqing_rl = (RecyclerView)view.findViewById(R.id.yaoqing_rl);//rv
        qunpkDataBeanA = new ArrayList<>();
        groupAPKQunAdapterA = new GroupAPKQunAdapter(qunpkDataBeanA, GroupTimeActivity.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        yaoqing_rl.setLayoutManager(linearLayoutManager);
        yaoqing_rl.setAdapter(groupAPKQunAdapterA);
        getQunpkA(this,Constant.PK_QUN);
        groupAPKQunAdapterA.setOnItemClickListener(new GroupAPKQunAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Side B has no pick yet, so any row is accepted for side A.
                if (position_pkb==1011011) {
                    position_pka = position;
                    groupAPKQunAdapterA.setData(position,2);
                    int id = grouppkdataA.get(position).getId();
                    stringsquna.clear();
                    stringsquna.add(""+id);
                }else {
                    position_pka = position;
                    // A row matching side B's group moves position_pka and the highlight but
                    // leaves stringsquna unchanged; confirm rejects it after comparing ids again.
                    if (grouppkdataB.get(position_pkb).getId()!=grouppkdataA.get(position_pka).getId()){
                        groupAPKQunAdapterA.setData(position,2);
                        int id = grouppkdataA.get(position).getId();
                        stringsquna.clear();
                        stringsquna.add(""+id);
                    }else {
                        groupAPKQunAdapterA.setData(position,2);
                    }
                }

            }

            @Override
            public void onClick2(int position) {
                // Deselect removes this group's id from stringsquna; position_pka is left as is.
                int id = grouppkdataA.get(position).getId();
                stringsquna.remove(""+id);
            }
        });
        imgReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow1.dismiss();
            }
        });
        yaoqing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Side A's old contestants are cleared before validation, so a rejected confirm
                // also leaves them empty.
                if (cyBeans !=null&& cyBeans.size()>0) {
                    cyBeans.clear();
                    strings.clear();
                    shiChiShiRenAdapter.notifyDataSetChanged();
                }
                if (position_pkb==1011011){
                    if (stringsquna!=null){
                        if (stringsquna.size()>0){
                            Glide.with(GroupTimeActivity.this).load(Constant.URL_BASE+grouppkdataA.get(position_pka).getGrouphead()).asBitmap().into(qun_pka);
                            qun_namea.setText(grouppkdataA.get(position_pka).getGroupname());
                            groupAPKQunAdapterA.notifyDataSetChanged();
                            // Dismiss comes before initTianJiaA so that the newly created member
                            // popup stays open.
                            popupWindow1.dismiss();
                            initTianJiaA(grouppkdataA.get(position_pka).getId());
                            tianjia_tva.setVisibility(View.VISIBLE);
                        }else {
                            ToastTools.showToast(GroupTimeActivity.this,"请选择pk群");
                        }
                    }else {
                        ToastTools.showToast(GroupTimeActivity.this,"请选择pk群");
                    }
                }else {
                    if (stringsquna!=null){
                        if (stringsquna.size()>0){
                            // Compares group ids across the two lists, since positions index
                            // different lists.
                            if (grouppkdataB.get(position_pkb).getId()!=grouppkdataA.get(position_pka).getId()){
                                Glide.with(GroupTimeActivity.this).load(Constant.URL_BASE+grouppkdataA.get(position_pka).getGrouphead()).asBitmap().into(qun_pka);
                                qun_namea.setText(grouppkdataA.get(position_pka).getGroupname());
                                groupAPKQunAdapterA.notifyDataSetChanged();
                                popupWindow1.dismiss();
                                initTianJiaA(grouppkdataA.get(position_pka).getId());
                                tianjia_tva.setVisibility(View.VISIBLE);
                            }else {
                                ToastTools.showToast(GroupTimeActivity.this,"已有相同的群");
                            }
                        }else {
                            ToastTools.showToast(GroupTimeActivity.this,"请选择pk群");
                        }
                    }else {
                        ToastTools.showToast(GroupTimeActivity.this,"请选择pk群");
                    }
                }
            }
        });
    }

    /**
     * Loads groups for side A. On status "200" it replaces grouppkdataA and the adapter rows;
     * otherwise both stay as they were. position_pka is not reset, so a kept pick indexes the
     * freshly loaded list.
     */
    private void getQunpkA(GroupTimeActivity groupTimeActivity, String qunpk) {
        RetrofitHelper.getInstance().postReturnString(qunpk, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String responses) {
                String jsonFromKey = GsonUtil.getJsonFromKey(responses, "status");
                if (jsonFromKey.equals("200")) {
                    // Clearing keeps qunpkDataBeanA the object the adapter holds, so the notify
                    // below shows the new rows.
                    if (qunpkDataBeanA != null && qunpkDataBeanA.size() > 0) {
                        qunpkDataBeanA.clear();
                    }

                    GroupPKQunXZBean groupPKQunXZBean = GsonUtil.getBeanFromJson(responses, GroupPKQunXZBean.class);
                    // Click handlers read grouppkdataA, not the adapter's list, so both are filled
                    // from the same response.
                    grouppkdataA = groupPKQunXZBean.getData();
                    qunpkDataBeanA.addAll(grouppkdataA);
                    groupAPKQunAdapterA.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String response) {
            }
        });
    }
    /**
     * Side B counterpart of getQunpkA; it fills grouppkdataB and the side B adapter rows from the
     * response.
     */
    private void getQunpkB(GroupTimeActivity groupTimeActivity, String qunpk) {
        RetrofitHelper.getInstance().postReturnString(qunpk, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String responses) {
                String jsonFromKey = GsonUtil.getJsonFromKey(responses, "status");
                if (jsonFromKey.equals("200")) {
                    if (qunpkDataBeanB != null && qunpkDataBeanB.size() > 0) {
                        qunpkDataBeanB.clear();
                    }

                    GroupPKQunXZBean groupPKQunXZBean = GsonUtil.getBeanFromJson(responses, GroupPKQunXZBean.class);
                    int b = position_pka;
                    grouppkdataB = groupPKQunXZBean.getData();
                    qunpkDataBeanB.addAll(grouppkdataB);
                    groupAPKQunAdapterB.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String response) {
            }
        });
    }

    /**
     * Side A contestant picker for the given group id. It works like initTianJiaB but writes into
     * cyBeans and strings and redraws side A's grid on confirm.
     */
    private void initTianJiaA(int id) {
        View view = LayoutInflater.from(this).inflate(R.layout.group_yq_chengyuanlayout, null);
        popupWindow1 = new PopupWindow(this);
        popupWindow1.setContentView(view);
        popupWindow1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setAnimationStyle(R.style.mypopupstyle);
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setFocusable(true);
        popupWindow1.showAsDropDown(top_line, Gravity.CENTER, 0, 0);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.BLUE));
        TextView textTitle=(TextView)view.findViewById(R.id.textTitle);
        textTitle.setText("选择参赛成员");

        ImageView imgReturn=(ImageView)view.findViewById(R.id.imgReturn);//fanhui
        imgReturn.setOnClickListener(this);
        TextView yaoqing_tv = (TextView)view.findViewById(R.id.yaoqing_tv);//确定
        RecyclerView yaoqing_rl = (RecyclerView)view.findViewById(R.id.yaoqing_rl);//rv
        groupMemberBeans = new ArrayList<>();
        groupMemberAdapter = new GroupAPKYaoqingAdapter(groupMemberBeans,GroupTimeActivity.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        yaoqing_rl.setLayoutManager(linearLayoutManager);
        yaoqing_rl.setAdapter(groupMemberAdapter);
        HashMap<String,Object> mparamsmap = new HashMap<>();
        mparamsmap.put("uid","1033884");
        mparamsmap.put("gid",""+id);
        // Asynchronous; until members arrive, userList still holds whichever group was loaded
        // before.
        getQunJianJie(this,mparamsmap,Constant.QUN_XingXi);
        groupMemberAdapter.setOnItemClickListener(new GroupAPKYaoqingAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Duplicate check: the member is added only after it differs from every current
                // entry, counted in sample.
                if (cyBeans.size()>0){
                    int sample=0;
                    for (int i=0;i<cyBeans.size();i++){
                        if (cyBeans.get(i).getUserId()!=userList.get(position).getUserId()){
                            sample++;
                            if (sample==cyBeans.size()){
                                int userId = userList.get(position).getUserId();
                                strings.add(userId+",");
                                cyBeans.add(userList.get(position));
                            }
                        }
                    }
                }else {
                    // The first contestant goes onto an empty list directly.
                    if (cyBeans.size()<10){
                        int userId = userList.get(position).getUserId();
                        strings.add(userId+",");
                        cyBeans.add(userList.get(position));
                    }
                }

            }

            @Override
            public void onClick2(int position) {
                // Deselect removes the "id," string and the one matching bean, keeping strings and
                // cyBeans in step.
                int userId = userList.get(position).getUserId();
                strings.remove(userId+",");
                for (int i=0;i<cyBeans.size();i++){
                    if (userId==cyBeans.get(i).getUserId()){
                        cyBeans.remove(i);
                    }
                }
            }
        });
        imgReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow1.dismiss();
            }
        });
        yaoqing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm only logs or warns; the picks are already stored, so it redraws side A's
                // grid and closes.
                if (strings.size()>0) {
                    Log.e("modelA",ListToString(strings));}else {
                    ToastTools.showToast(GroupTimeActivity.this,"请选择需要邀请的好友");
                }
                shiChiShiRenAdapter.notifyDataSetChanged();
                popupWindow1.dismiss();
            }
        });
    }
    /**
     * Flattens a list into one string by appending each entry's text followed by SEP1. Null
     * entries are skipped, nested lists recurse, and maps go through MapToString. It returns ""
     * for a null or empty list. Example: ["12,", null, "34,"] gives "12,34,".
     */
    public static  String ListToString(List<?> list)
    {
        StringBuffer sb =new StringBuffer();
        if(list!=null &&list.size() >0){
            for (int i= 0;i<list.size();i++){
                if(list.get(i)==null ||list.get(i)=="") {
                    continue;
                }
//如果值是list类型则调用自己
                if(list.get(i)instanceof List) {
                    sb.append(ListToString((List<?>)list.get(i)));
                    sb.append(SEP1) ;
                }else if(list.get(i)instanceof Map) {
                    sb.append(MapToString((Map<?, ?>) list.get(i)));
                    sb.append(SEP1) ;
                }else{
                    sb.append(list.get(i));
                    sb.append(SEP1) ;
                }
            }
        } return sb.toString();
    }
    /**
     * Each entry becomes key=value plus SEP2 for a plain value, or the key followed by the nested
     * text plus SEP2 for a list or map value. Null keys are skipped, and the whole result gets an
     * "M" prefix. Example: {a=1, b=[x,y]} gives "Ma=1|bxy|", in the map's key iteration order.
     */
    public static String MapToString(Map<?, ?> map){
        StringBuffer sb =new StringBuffer();//遍历map中的键
        for(Object key :map.keySet()){
            if(key ==null) {
                continue;
            }
            Object value =map.get(key);
//如果值是list类型则调用自己
            if(value instanceof List){
                sb.append(key.toString()+ListToString((List<?>) value));
                sb.append(SEP2);
            } else if(value instanceof Map){
                sb.append(key.toString()+MapToString((Map<?, ?>) value));
                sb.append(SEP2);
            }else{
                sb.append(key.toString()+SEP3+value.toString());
                sb.append(SEP2);
            }

        } return "M"+sb.toString();
    }
    /**
     * Loads one group's member list. On status "200" it replaces userList and the popup rows; any
     * other status, or a failure, leaves both unchanged.
     */
    private void getQunJianJie(GroupTimeActivity groupTimeActivity,HashMap<String, Object> mparamsmap, String qunxingxin) {
        RetrofitHelper.getInstance().postReturnString(qunxingxin, mparamsmap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String responses) {

                String jsonFromKey = GsonUtil.getJsonFromKey(responses, "status");
                if (jsonFromKey.equals("200")) {
                    if (groupMemberBeans != null && groupMemberBeans.size() > 0) {
                        groupMemberBeans.clear();
                    }
                    GroupXiangQingBean groupXiangQingBean = GsonUtil.getBeanFromJson(responses, GroupXiangQingBean.class);
                    // The members are read from data, then group, then userList in the parsed
                    // response.
                    userList = groupXiangQingBean.getData().getGroup().getUserList();
                    groupMemberBeans.addAll(userList);
                    groupMemberAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String response) {
            }
        });
    }
}
