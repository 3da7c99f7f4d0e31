/*
 * Shows a group's members in five RecyclerViews, one per member level, and lets the viewer change
 * a member's level, remove a member, or run the jinyan and lift-jinyan requests, all through POST
 * calls. initView reads the intent extras, starts the first member load through initXQ and wires
 * each adapter to a list field that the load callback later fills. A row click calls showPop,
 * which builds popupWindow and shows only the action rows allowed for that list type and the
 * viewer's lever. The caller then anchors the popup to the clicked text. Each action posts a
 * request, and a "200" status calls initXQ again, so all five lists are rebuilt from the server.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * Also the click handler for the title-bar back icon and the txtSend button, routed through
 * onClick by view id.
 */
public class GroupQuanLiQunActivity extends AppCompatActivity implements View.OnClickListener{
    private RecyclerView rv_group_guanliyuan;
    /**
     * Group id taken from the "toChatUserIdS" extra. It is sent as "gid" with every request and
     * passed on to the invite screen.
     */
    private String qunid;
    private ArrayList<GroupChengYuanBean.DataBean> groupQunGuanli;
    private GroupGuanliyAdapter groupGuanliyAdapter;
    private RecyclerView rv_group_qunzhu;
    private ArrayList<GroupChengYuanBean.DataBean> groupQunZhuBeans;
    private GroupQunZhuAdapter groupQunZhuAdapter;
    private RecyclerView rv_group_mishu;
    private ArrayList<GroupChengYuanBean.DataBean> groupMiShuBeans;
    private GroupMishusAdapter groupMiShuAdapters;
    private RecyclerView rv_group_chengyuan;
    private ArrayList<GroupChengYuanBean.DataBean> groupChengYuanBean;
    private GroupChengYuanAdapter groupChengYuanAdapter;
    /**
     * Viewer's own level from the "lever" extra, defaulting to 0. Row click handlers and showPop
     * compare it with 1 and 2 to decide what the viewer may do.
     */
    private int lever;
    private int shenfenid;
    private PopupWindow popupWindow;
    private GroupFudaoyuanAdapter fudaoyuanAdapter;
    private RecyclerView rv_group_fudao;
    /**
     * Last parsed member list from the server. Each entry is copied by reference into one of the
     * five level lists.
     */
    private List<GroupChengYuanBean.DataBean> data;
    private TextView tv_qunzhu;
    private TextView tv_guanliyuan;
    private TextView tv_fudaoyuan;
    private TextView tv_mishu;
    private TextView tv_chengyuan;
    private ArrayList<GroupChengYuanBean.DataBean> groupFudaoyuan;
    /**
     * From the "crouptype" extra. showPop reads it only to hide or show fudao_ll for entries in
     * the level-5 list.
     */
    private int crouptype;
    private PopupWindow popupWindow2;
    private RelativeLayout re_seqing,re_fandong,re_baoli,re_qinquan;
    /**
     * Chosen duration in milliseconds for the jinyan request. 0 means nothing chosen yet, and the
     * confirm button refuses to send while it is 0.
     */
    private int jinyantime = 0;
    private ImageView iv_kejian_1,iv_kejian_2,iv_kejian_3,iv_kejian_4;
    /**
     * Anchor view that the duration popup drops down from.
     */
    private View top_line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_quan_li_qun);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
    }

    /**
     * Extras must be read before initXQ, because the request needs qunid and the row handlers read
     * lever and crouptype. The lists are created after initXQ returns, but before the asynchronous
     * callback can touch them.
     */
    private void initView() {
        Intent intent = getIntent();
        qunid = intent.getStringExtra("toChatUserIdS");
        lever = intent.getIntExtra("lever",0);
        crouptype = intent.getIntExtra("crouptype",0);
        shenfenid = intent.getIntExtra("shenfenid",0);
        // Starts the asynchronous member load. Its callback clears and refills the five list
        // fields that the adapters below are built on.
        initXQ();

        tv_qunzhu = (TextView) findViewById(R.id.tv_qunzhu);
        TextView txtSend = (TextView) findViewById(R.id.txtSend);
        txtSend.setText("邀请");
        txtSend.setVisibility(View.VISIBLE);
        txtSend.setOnClickListener(this);
        top_line = findViewById(R.id.top_line);

        // Each section uses the same pattern. The adapter keeps the list object it is given, so
        // the load callback mutates these same lists in place and never replaces them, then calls
        // notifyDataSetChanged.
        rv_group_qunzhu = (RecyclerView) findViewById(R.id.rv_group_qunzhu);
        groupQunZhuBeans = new ArrayList<>();
        groupQunZhuAdapter = new GroupQunZhuAdapter(groupQunZhuBeans,this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_group_qunzhu.setLayoutManager(manager);
        rv_group_qunzhu.setAdapter(groupQunZhuAdapter);
        groupQunZhuAdapter.setOnItemClickListener(new GroupQunZhuAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, TextView textView,int jingyan) {
                // A viewer with lever 1 gets only a toast here. Anyone else gets the popup for
                // list type 1.
                if (lever == 1){
                    ToastTools.showToast(GroupQuanLiQunActivity.this,"不可修改自己");
                }else{
                    // showPop must run first, because it creates the popupWindow field that the
                    // next line shows. Both happen synchronously on each click.
                    showPop(groupQunZhuBeans,position,1,jingyan);
                    popupWindow.showAsDropDown(textView);
                }
            }
        });

        tv_guanliyuan = (TextView) findViewById(R.id.tv_guanliyuan);
        rv_group_guanliyuan = (RecyclerView) findViewById(R.id.rv_group_guanliyuan);
        groupQunGuanli = new ArrayList<>();
        groupGuanliyAdapter = new GroupGuanliyAdapter(groupQunGuanli,this);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        rv_group_guanliyuan.setLayoutManager(manager1);
        rv_group_guanliyuan.setAdapter(groupGuanliyAdapter);
        groupGuanliyAdapter.setOnItemClickListener(new GroupGuanliyAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, TextView textView) {
                if (lever == 1){
                    ToastTools.showToast(GroupQuanLiQunActivity.this,"不可修改群管理");
                }else{
                    ToastTools.showToast(GroupQuanLiQunActivity.this,"不可修改自己");
                }
            }
        });

        tv_mishu = (TextView) findViewById(R.id.tv_mishu);
        rv_group_mishu = (RecyclerView) findViewById(R.id.rv_group_mishu);
        groupMiShuBeans = new ArrayList<>();
        groupMiShuAdapters = new GroupMishusAdapter(groupMiShuBeans,this);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        rv_group_mishu.setLayoutManager(manager2);
        rv_group_mishu.setAdapter(groupMiShuAdapters);
        groupMiShuAdapters.setOnItemClickListener(new GroupMishusAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, TextView textView, int jinyan) {
                // The level-3 list opens the popup for every viewer. Which rows it contains is
                // decided inside showPop from lever.
                showPop(groupMiShuBeans,position,2,jinyan);
                popupWindow.showAsDropDown(textView);
            }
        });

        tv_chengyuan = (TextView) findViewById(R.id.tv_chengyuan);
        rv_group_chengyuan = (RecyclerView) findViewById(R.id.rv_group_chengyuan);
        groupChengYuanBean = new ArrayList<>();
        groupChengYuanAdapter = new GroupChengYuanAdapter(groupChengYuanBean,this);
        LinearLayoutManager manager3 = new LinearLayoutManager(this);
        rv_group_chengyuan.setLayoutManager(manager3);
        rv_group_chengyuan.setAdapter(groupChengYuanAdapter);
        groupChengYuanAdapter.setOnItemClickListener(new GroupChengYuanAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, TextView textView, int jinyan) {
                // The level-5 list also always opens the popup, as type 3.
                showPop(groupChengYuanBean,position,3,jinyan);
                popupWindow.showAsDropDown(textView);
            }
        });

        tv_fudaoyuan = (TextView) findViewById(R.id.tv_fudaoyuan);
        rv_group_fudao = (RecyclerView) findViewById(R.id.rv_group_fudao);
        groupFudaoyuan = new ArrayList<>();
        fudaoyuanAdapter = new GroupFudaoyuanAdapter(groupFudaoyuan,this);
        LinearLayoutManager manager4 = new LinearLayoutManager(this);
        rv_group_fudao.setLayoutManager(manager4);
        rv_group_fudao.setAdapter(fudaoyuanAdapter);
        fudaoyuanAdapter.setOnItemClickListener(new GroupFudaoyuanAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, TextView textView, int jinyan) {
                // As with the level-1 list, a viewer with lever 1 is refused with a toast. Anyone
                // else gets the type-4 popup.
                if (lever == 1) {
                    ToastTools.showToast(GroupQuanLiQunActivity.this,"不可修改辅导员");
                } else {
                    showPop(groupFudaoyuan,position,4,jinyan);
                    popupWindow.showAsDropDown(textView);
                }
            }
        });
        ((ImageView)findViewById(R.id.imgReturn)).setOnClickListener(this);
        ((TextView)findViewById(R.id.textTitle)).setText("管理群成员");

        // Nested scrolling is turned off on all five lists, so each scrolls together with the
        // surrounding layout instead of on its own.
        rv_group_fudao.setNestedScrollingEnabled(false);
        rv_group_chengyuan.setNestedScrollingEnabled(false);
        rv_group_qunzhu.setNestedScrollingEnabled(false);
        rv_group_guanliyuan.setNestedScrollingEnabled(false);
        rv_group_mishu.setNestedScrollingEnabled(false);
    }

    /**
     * Builds the single "gid" parameter and requests the member list. It is called once at startup
     * and again after every action that succeeds, to reload the lists.
     */
    private void initXQ() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("gid",qunid);
        getChengYuanList(this,params, Constant.QUN_ChengYuan);
    }

    /**
     * Takes the raw JSON string, checks its "status" key and on "200" rebuilds all five lists. Any
     * other status and OnFailure leave the lists and views as they were.
     */
    private void getChengYuanList(Context context, HashMap<String, Object> params,String url) {
        RetrofitHelper.getInstance().postReturnString(url,params,new ICallBack<String>(){
            @Override
            public void OnSuccess(String s) {
                String isOk = GsonUtil.getJsonFromKey(s,"status");
                if (isOk.equals("200")){
                    // The lists are cleared first, so a reload after an action replaces the old
                    // entries rather than appending duplicates.
                    if (groupChengYuanBean.size()>0){
                        groupChengYuanBean.clear();
                    }
                    if (groupQunZhuBeans.size()>0){
                        groupQunZhuBeans.clear();
                    }
                    if (groupQunGuanli.size()>0){
                        groupQunGuanli.clear();
                    }
                    if (groupFudaoyuan.size()>0){
                        groupFudaoyuan.clear();
                    }
                    if (groupMiShuBeans.size()>0){
                        groupMiShuBeans.clear();
                    }
                    // This local shadows the level-5 list field of the same name. That is why the
                    // field is reached through GroupQuanLiQunActivity.this below.
                    GroupChengYuanBean groupChengYuanBean = GsonUtil.getBeanFromJson(s,GroupChengYuanBean.class);
                    data = groupChengYuanBean.getData();

                    // Entries are bucketed by getLevel(): 5 goes to groupChengYuanBean, 3 to
                    // groupMiShuBeans, 1 to groupQunZhuBeans, 2 to groupQunGuanli and 4 to
                    // groupFudaoyuan. Any other level is dropped. For example, levels [1,5,5,3]
                    // give one level-1 row, two level-5 rows and one level-3 row, while the
                    // level-2 and level-4 sections end up empty.
                    for (int i = 0; i < data.size(); i++) {
                        int level = data.get(i).getLevel();
                        if (level==5){
                            GroupChengYuanBean.DataBean bean = data.get(i);
                            GroupQuanLiQunActivity.this.groupChengYuanBean.add(bean);
                        }else if(level == 3){
                            GroupChengYuanBean.DataBean bean = data.get(i);
                            groupMiShuBeans.add(bean);
                        }else if (level == 1){
                            GroupChengYuanBean.DataBean bean = data.get(i);
                            groupQunZhuBeans.add(bean);
                        }else if (level == 2){
                            GroupChengYuanBean.DataBean bean = data.get(i);
                            groupQunGuanli.add(bean);
                        }else if (level == 4){
                            GroupChengYuanBean.DataBean bean = data.get(i);
                            groupFudaoyuan.add(bean);
                        }
                    }
                    // Each section's header and list are shown only when its bucket is non-empty,
                    // and are set to GONE otherwise.
                    if (GroupQuanLiQunActivity.this.groupChengYuanBean.size()>0){
                        tv_chengyuan.setVisibility(View.VISIBLE);
                        rv_group_chengyuan.setVisibility(View.VISIBLE);
                    }else{
                        tv_chengyuan.setVisibility(View.GONE);
                        rv_group_chengyuan.setVisibility(View.GONE);
                    }
                    if (groupQunZhuBeans.size()>0){
                        tv_qunzhu.setVisibility(View.VISIBLE);
                        rv_group_qunzhu.setVisibility(View.VISIBLE);
                    }else{
                        tv_qunzhu.setVisibility(View.GONE);
                        rv_group_qunzhu.setVisibility(View.GONE);
                    }
                    if (groupQunGuanli.size()>0){
                        tv_guanliyuan.setVisibility(View.VISIBLE);
                        rv_group_guanliyuan.setVisibility(View.VISIBLE);
                    }else{
                        tv_guanliyuan.setVisibility(View.GONE);
                        rv_group_guanliyuan.setVisibility(View.GONE);
                    }
                    if (groupFudaoyuan.size()>0){
                        tv_fudaoyuan.setVisibility(View.VISIBLE);
                        rv_group_fudao.setVisibility(View.VISIBLE);
                    }else{
                        tv_fudaoyuan.setVisibility(View.GONE);
                        rv_group_fudao.setVisibility(View.GONE);
                    }
                    if (groupMiShuBeans.size()>0){
                        tv_mishu.setVisibility(View.VISIBLE);
                        rv_group_mishu.setVisibility(View.VISIBLE);
                    }else{
                        tv_mishu.setVisibility(View.GONE);
                        rv_group_mishu.setVisibility(View.GONE);
                    }
                    // All five adapters are notified after the lists are refilled, because their
                    // backing lists were changed in place.
                    fudaoyuanAdapter.notifyDataSetChanged();
                    groupGuanliyAdapter.notifyDataSetChanged();
                    groupQunZhuAdapter.notifyDataSetChanged();
                    groupChengYuanAdapter.notifyDataSetChanged();
                    groupMiShuAdapters.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String s) {

            }
        });
    }
    /**
     * Builds a new popupWindow for the entry at position in the given list. type says which list
     * the click came from: 1 is the level-1 list, 2 level-3, 3 level-5, 4 level-4. Each row's
     * listener dismisses the popup and posts the matching request. jingyan picks which one of
     * jingyan_ll and jc_jingyan_ll is shown.
     */
    private void showPop(final ArrayList<GroupChengYuanBean.DataBean> groupChengYuanBean, final int position, int type,final int jingyan) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.qun_cy_guanli_layout,null);
        // The last constructor argument makes the popup focusable.
        popupWindow = new PopupWindow(inflate, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setTouchable(true);
        LinearLayout qunzhu_ll = (LinearLayout) inflate.findViewById(R.id.qunzhu_ll);
        LinearLayout mishu_ll = (LinearLayout) inflate.findViewById(R.id.mishu_ll);
        LinearLayout tuichu_ll = (LinearLayout) inflate.findViewById(R.id.tuichu_ll);
        LinearLayout chengyuan_ll = (LinearLayout) inflate.findViewById(R.id.chengyuan_ll);
        LinearLayout fudao_ll = (LinearLayout) inflate.findViewById(R.id.fudao_ll);
        LinearLayout jingyan_ll = (LinearLayout) inflate.findViewById(R.id.jingyan_ll);
        LinearLayout jc_jingyan_ll = (LinearLayout) inflate.findViewById(R.id.jc_jingyan_ll);
        // For types 1 and 4, rows are made visible only when lever is 2. For any other lever this
        // method changes no row visibility.
        if (type==1){   //群主
            if (lever == 2){    //群管理
                chengyuan_ll.setVisibility(View.VISIBLE);
                tuichu_ll.setVisibility(View.VISIBLE);
                if (jingyan == 1){
                    jingyan_ll.setVisibility(View.VISIBLE);
                }else{
                    jc_jingyan_ll.setVisibility(View.VISIBLE);
                }

            }
        }else if(type == 2){  //群秘书
            // For the level-3 list, both branches show chengyuan_ll and tuichu_ll. A lever of 2
            // adds qunzhu_ll.
            if (lever==2){
                qunzhu_ll.setVisibility(View.VISIBLE);
                chengyuan_ll.setVisibility(View.VISIBLE);
                tuichu_ll.setVisibility(View.VISIBLE);
                if (jingyan == 1){
                    jingyan_ll.setVisibility(View.VISIBLE);
                }else{
                    jc_jingyan_ll.setVisibility(View.VISIBLE);
                }
            }else{
                chengyuan_ll.setVisibility(View.VISIBLE);
                tuichu_ll.setVisibility(View.VISIBLE);
                if (jingyan == 1){
                    jingyan_ll.setVisibility(View.VISIBLE);
                }else{
                    jc_jingyan_ll.setVisibility(View.VISIBLE);
                }
            }
        }else if(type == 3){     //群成员
            // For the level-5 list, a lever-1 viewer gets mishu_ll. Any other viewer also gets
            // qunzhu_ll, plus fudao_ll unless crouptype is 1.
            if (lever ==1){     //群主
                mishu_ll.setVisibility(View.VISIBLE);
                tuichu_ll.setVisibility(View.VISIBLE);
                if (jingyan == 1){
                    jingyan_ll.setVisibility(View.VISIBLE);
                }else{
                    jc_jingyan_ll.setVisibility(View.VISIBLE);
                }
            }else{
                // Here fudao_ll is set to GONE or VISIBLE explicitly, unlike the other rows, which
                // are only ever switched to VISIBLE.
                if (crouptype ==1){   //crouptype为1时不显示辅导员
                    fudao_ll.setVisibility(View.GONE);
                }else{
                    fudao_ll.setVisibility(View.VISIBLE);
                }
                qunzhu_ll.setVisibility(View.VISIBLE);
                mishu_ll.setVisibility(View.VISIBLE);
                tuichu_ll.setVisibility(View.VISIBLE);
                if (jingyan == 1){
                    jingyan_ll.setVisibility(View.VISIBLE);
                }else{
                    jc_jingyan_ll.setVisibility(View.VISIBLE);
                }
            }
        }else if(type == 4){//辅导员
            if (lever == 2){  //群管理
                qunzhu_ll.setVisibility(View.VISIBLE);
                chengyuan_ll.setVisibility(View.VISIBLE);
                tuichu_ll.setVisibility(View.VISIBLE);
                if (jingyan == 1){
                    jingyan_ll.setVisibility(View.VISIBLE);
                }else{
                    jc_jingyan_ll.setVisibility(View.VISIBLE);
                }

            }
        }
        // The third argument of initSheZhi is sent as the new "level". mishu_ll sends 3, qunzhu_ll
        // 1, chengyuan_ll 5 and fudao_ll 4, which are the same codes getChengYuanList uses to sort
        // entries into those lists.
        mishu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                initSheZhi(groupChengYuanBean,position,3);

            }
        });
        qunzhu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                initSheZhi(groupChengYuanBean,position,1);
            }
        });
        // tuichu_ll posts a removal request instead of a level change, with "type" fixed at "2".
        tuichu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                HashMap<String, Object> params = new HashMap<>();
                // uses the clicked entry's getUid(), whereas initSheZhi identifies the entry by
                // getId().
                params.put("uid",""+groupChengYuanBean.get(position).getUid());
                params.put("gid",""+qunid);
                params.put("type","2");
                // Inside this anonymous listener, this is the listener itself. That is why
                // getTuiChu's first parameter is typed View.OnClickListener. getTuiChu does not
                // use it.
                getTuiChu(this,params,Constant.QUN_TUICHU);
            }
        });
        chengyuan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                initSheZhi(groupChengYuanBean,position,5);
            }
        });
        fudao_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                initSheZhi(groupChengYuanBean,position,4);
            }
        });
        jingyan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                initJY(groupChengYuanBean,position);
            }
        });
        jc_jingyan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                initJCJY(groupChengYuanBean,position);
            }
        });
        // The interceptor returns false, so touches are never consumed here and go on to the
        // popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        // 必须对popupwindow设置背景，点击外面popupwindow才会消失；
        popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.action_del_norr));
    }
    /**
     * Posts the clicked member's uid, the group id and the logged-in user's id as "nowuid" to
     * Group_JCJINGYAN.
     */
    private void initJCJY(ArrayList<GroupChengYuanBean.DataBean> list, int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid",""+list.get(position).getUid());
        params.put("gid",""+qunid);
        // The current user's id is parsed from the login data stored in shared preferences each
        // time a request is built.
        params.put("nowuid",""+ JsonTools.otherUserInfor(this,SharedPrefrenceTools.getLoginData(this)).getUserId());
        getDATAJCJY(this,params,Constant.Group_JCJINGYAN);
    }

    /**
     * On "200", shows the server's msg as a toast and reloads the members. Other statuses and
     * failures are ignored.
     */
    private void getDATAJCJY(Context context, HashMap<String, Object> params, String url) {

        RetrofitHelper.getInstance().postReturnString(url,params,new ICallBack<String>(){
            @Override
            public void OnSuccess(String s) {
                String isOk = GsonUtil.getJsonFromKey(s,"status");
                if (isOk.equals("200")){
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(s, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),responseCodeBean.getMsg());
                    initXQ();
                }
            }

            @Override
            public void OnFailure(String s) {

            }
        });
    }

    /**
     * 禁言
     * @param list
     * @param position
     */
    private void initJY(final ArrayList<GroupChengYuanBean.DataBean> list, final int position) {
        // Opens a full-screen duration picker below top_line. Each of the four rows sets
        // jinyantime and shows only its own tick image, and txtSend sends the request. The list
        // and position are captured for that final send.
        View inflate = LayoutInflater.from(this).inflate(R.layout.qun_jingyan_time_layout,null);
        popupWindow2 = new PopupWindow(this);
        popupWindow2.setContentView(inflate);
        popupWindow2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT for both width and height makes the popup cover the screen below the
        // anchor.
        popupWindow2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出后的动画
        popupWindow2.setAnimationStyle(R.style.mypopupstyle);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        // 设置取得焦点
        popupWindow2.setFocusable(true);
        // 在top_line下方弹出
        popupWindow2.showAsDropDown(top_line, Gravity.CENTER, 0, 0);
        // 设置外部可触摸
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setBackgroundDrawable(new ColorDrawable(Color.BLUE));
        ((TextView) inflate.findViewById(R.id.textTitle)).setText("禁言时长");
        ImageView imgReturn = (ImageView) inflate.findViewById(R.id.imgReturn);
        // Replaced further down by a listener that only dismisses popupWindow2, so the popup's
        // back icon does not finish the activity.
        imgReturn.setOnClickListener(this);
        TextView txtSend = (TextView) inflate.findViewById(R.id.txtSend);
        txtSend.setVisibility(View.VISIBLE);
        txtSend.setOnClickListener(this);
        txtSend.setText("确定");

        re_seqing = (RelativeLayout) inflate.findViewById(R.id.re_seqing);
        re_fandong = (RelativeLayout) inflate.findViewById(R.id.re_fandong);
        re_baoli = (RelativeLayout) inflate.findViewById(R.id.re_baoli);
        re_qinquan = (RelativeLayout) inflate.findViewById(R.id.re_qinquan);

        iv_kejian_1 = (ImageView) inflate.findViewById(R.id.iv_kejian_1);
        iv_kejian_2 = (ImageView) inflate.findViewById(R.id.iv_kejian_2);
        iv_kejian_3 = (ImageView) inflate.findViewById(R.id.iv_kejian_3);
        iv_kejian_4 = (ImageView) inflate.findViewById(R.id.iv_kejian_4);

        re_seqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 10 * 1000 * 60 = 600,000 ms, which is ten minutes.
                jinyantime = 10*1000*60;
                iv_kejian_1.setVisibility(View.VISIBLE);
                iv_kejian_2.setVisibility(View.GONE);
                iv_kejian_3.setVisibility(View.GONE);
                iv_kejian_4.setVisibility(View.GONE);
            }
        });
        re_fandong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 60 * 1000 * 60 = 3,600,000 ms, which is one hour.
                jinyantime = 60*1000*60;
                iv_kejian_1.setVisibility(View.GONE);
                iv_kejian_2.setVisibility(View.VISIBLE);
                iv_kejian_3.setVisibility(View.GONE);
                iv_kejian_4.setVisibility(View.GONE);
            }
        });
        re_baoli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 24 * 60 * 1000 * 60 = 86,400,000 ms, which is one day. It still fits in an int,
                // whose maximum is about 2.1 billion.
                jinyantime = 24*60*1000*60;
                iv_kejian_1.setVisibility(View.GONE);
                iv_kejian_2.setVisibility(View.GONE);
                iv_kejian_3.setVisibility(View.VISIBLE);
                iv_kejian_4.setVisibility(View.GONE);
            }
        });
        re_qinquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A negative value that is sent as is. Because it is non-zero, the zero check on
                // confirm lets it through.
                jinyantime = -1000;
                iv_kejian_1.setVisibility(View.GONE);
                iv_kejian_2.setVisibility(View.GONE);
                iv_kejian_3.setVisibility(View.GONE);
                iv_kejian_4.setVisibility(View.VISIBLE);
            }
        });
        imgReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow2.dismiss();
            }
        });

        // This also replaces the activity-level listener set on txtSend above, so confirm never
        // opens the invite screen.
        txtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup stays open when nothing has been chosen. Otherwise the request is sent
                // first and then the popup is dismissed.
                if (jinyantime ==0){
                    ToastTools.showToast(GroupQuanLiQunActivity.this,"请选择禁言时间");
                }else {
                    initDataJY(list,position);
                    popupWindow2.dismiss();
                }
            }
        });
    }

    /**
     * 禁言
     * @param list
     * @param position
     */
    private void initDataJY(ArrayList<GroupChengYuanBean.DataBean> list, final int position) {
        // Same parameters as initJCJY plus "jinyantime", sent as a decimal string of the chosen
        // millisecond value, e.g. "600000" for the first option.
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid",""+list.get(position).getUid());
        params.put("gid",""+qunid);
        params.put("nowuid",""+ JsonTools.otherUserInfor(this,SharedPrefrenceTools.getLoginData(this)).getUserId());
        params.put("jinyantime",""+jinyantime);
        getDATAJY(this,params,Constant.Group_JINGYAN);
    }
    /**
     * 禁言
     * @param context
     * @param params
     * @param url
     */
    private void getDATAJY(Context context, HashMap<String, Object> params, String url) {

        // On "200", shows the server's msg and reloads the member lists through initXQ. Other
        // statuses and failures do nothing.
        RetrofitHelper.getInstance().postReturnString(url,params,new ICallBack<String>(){
            @Override
            public void OnSuccess(String s) {
                String isOk = GsonUtil.getJsonFromKey(s,"status");
                if (isOk.equals("200")){
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(s, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),responseCodeBean.getMsg());
                    initXQ();
                }
            }

            @Override
            public void OnFailure(String s) {

            }
        });
    }

    /**
     * 退出群聊
     * @param context
     * @param params
     * @param url
     */
    private void getTuiChu(View.OnClickListener context, HashMap<String, Object> params, String url) {
        // On "200", shows the server's msg and calls initXQ, so the removed member disappears once
        // the reload arrives.
        RetrofitHelper.getInstance().postReturnString(url,params,new ICallBack<String>(){
            @Override
            public void OnSuccess(String s) {
                String isOk = GsonUtil.getJsonFromKey(s,"status");
                if (isOk.equals("200")){
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(s, ResponseCodeBean.class);
                    ToastTools.showToast(GroupQuanLiQunActivity.this,responseCodeBean.getMsg());
                    initXQ();
                }
            }

            @Override
            public void OnFailure(String s) {

            }
        });
    }

    /**
     * The clicked entry is identified by getId(), and "uid" carries the logged-in user's id rather
     * than the member's. daozhang is posted as "level", e.g. 3 from mishu_ll.
     */
    private void initSheZhi(ArrayList<GroupChengYuanBean.DataBean> groupChengYuanBean, int position, int daozhang) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id",""+groupChengYuanBean.get(position).getId());
        params.put("uid",""+JsonTools.otherUserInfor(this,SharedPrefrenceTools.getLoginData(this)).getUserId());
        params.put("level",""+daozhang);
        params.put("gid",""+qunid);
        getSheZhi(this,params,Constant.QUN_ShengFen);
    }

    private void getSheZhi(Context context, HashMap<String, Object> params, String url) {
        RetrofitHelper.getInstance().postReturnString(url,params,new ICallBack<String>(){
            @Override
            public void OnSuccess(String s) {
                // "200" shows the message and reloads. "201" shows the server's message but does
                // not reload, so the lists stay unchanged. Any other status does nothing.
                String isOk = GsonUtil.getJsonFromKey(s,"status");
                if (isOk.equals("200")){
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(s, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),responseCodeBean.getMsg());
                    initXQ();
                }else if (isOk.equals("201")){
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(s, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),responseCodeBean.getMsg());
                }
            }

            @Override
            public void OnFailure(String s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches the activity-level listener, which is set on the title-bar back icon,
        // txtSend, and the popup's views until their later listeners replace it.
        switch (view.getId()){
            case R.id.imgReturn:
                finish();
                break;
            case R.id.txtSend:
                // Opens the invite screen with a fixed "groupId" of "0" and the current group id
                // under "toChatUserIdS".
                Intent intent = new Intent(this, GroupYaoQingActivity.class);
                intent.putExtra("groupId","0");
                intent.putExtra("toChatUserIdS",qunid);
                startActivity(intent);
                break;
        }
    }
}
