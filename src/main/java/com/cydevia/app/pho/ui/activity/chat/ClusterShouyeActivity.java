/*
 * Runs a group hub screen that lists the user's joined groups, groups suggested to join, followed
 * groups, groups suggested to follow and a wider group list, all filled from one server response
 * in getXQ. Each RecyclerView's backing list is cleared and refilled on every successful reload.
 * The raw lists from that response stay in fields so item clicks can look up group ids by
 * position. A background thread loads the EMClient group cache and pushes unread counts into the
 * joined-groups adapter. Join, follow and unfollow requests reload the data when the server
 * answers with status 200, and onResume reloads it as well.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.activity.ChuangJianSQActivity;
import com.cydevia.app.pho.ui.activity.TuiJianGuanZhuAdapter;
import com.cydevia.app.pho.ui.adapter.GengDuoQunAdapter;
import com.cydevia.app.pho.ui.adapter.GuanZhuQunAdapter;
import com.cydevia.app.pho.ui.adapter.TuiJianJiaRuQunAdapter;
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.eoemob.ui.ChatActivity;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.tools.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * Implements View.OnClickListener so one switch in onClick handles the back arrow, the apply row,
 * both create buttons, the scroll container and the message entry; the controls inside the popups
 * use their own anonymous listeners instead.
 */
public class ClusterShouyeActivity extends BaseAty implements View.OnClickListener {
    private TextView iB_message;
    private LinearLayout messageLayout;
    private TextView unreadmessage;
    private RelativeLayout rl_shenqing;
    private RelativeLayout ll_qun;
    private ImageView backs;
    private TextView title;
    private LinearLayout qun_ll;
    private RecyclerView tuijian_jiaru_rv;
    private RecyclerView lv_qunlist;
    private RecyclerView guanzhu_qun_rv;
    private RecyclerView gengduoqun_rv;
    private RecyclerView tuijian_gz_rv;
    private LinearLayout sl_view;
    private TuiJianJiaRuQunAdapter tuiJianJiaRuQunAdapter;
    private QunAdapter qunAdapter;
    private GuanZhuQunAdapter guanZhuQunAdapter;
    private GengDuoQunAdapter gengDuoQunAdapter;
    private TuiJianGuanZhuAdapter tuiJianGuanZhuAdapter;
    private TextView guanzhu_tv;
    private TextView tuijian_guanzhu_tv;
    private TextView tuijian_jr_tv;
    private TextView jiaruqun_tv;
    private TextView dengduo_tv;
    private TextView dengguoqun_tv;
    private TextView chuangjian_tv;
    private LinearLayout chuangjian_ll;
    private TextView tv_qunname;
    private TextView tv_qunjianjie;
    private RoundImageView rv_qunimg;
    private PopupWindow popupWindow1;
    private PopupWindow popupWindow2;
    private View top_line;
    /**
     * Set once in initView from the stored login data and sent as the "uid" text in the
     * create-status, join, follow and unfollow requests, so initView must run before initCJ.
     */
    private Integer userId;
    /**
     * These raw lists are replaced on each successful getXQ, and click handlers index them by
     * adapter position; positions line up because getXQ copies each one into its adapter's backing
     * list in the same order.
     */
    private List<ClusterShouYeListBean.DataBean.JoinedBean> joined;
    private List<ClusterShouYeListBean.DataBean.NoJoinedBean> noJoined;
    private List<ClusterShouYeListBean.DataBean.AllBean> all;
    private List<ClusterShouYeListBean.DataBean.FollowBean> follow;
    private List<ClusterShouYeListBean.DataBean.RecommendAttentionBean> recommendAttention;
    /**
     * Adapter backing lists, cleared and refilled in place by getXQ: beans3 feeds
     * TuiJianGuanZhuAdapter from recommendAttention, beans4 feeds GengDuoQunAdapter from all,
     * beans feeds TuiJianJiaRuQunAdapter from noJoined, beans2 feeds GuanZhuQunAdapter from
     * follow.
     */
    private ArrayList<ClusterShouYeListBean.DataBean.RecommendAttentionBean> tuiJianJiaRuQunBeans3 = new ArrayList<>();
    private ArrayList<ClusterShouYeListBean.DataBean.AllBean> tuiJianJiaRuQunBeans4 = new ArrayList<>();
    private ArrayList<ClusterShouYeListBean.DataBean.NoJoinedBean> tuiJianJiaRuQunBeans = new ArrayList<>();
    private ArrayList<ClusterShouYeListBean.DataBean.FollowBean> tuiJianJiaRuQunBeans2 = new ArrayList<>();
    private List<ClusterShouYeListBean.DataBean.JoinedBean> joinedBeans = new ArrayList<>();
    /**
     * Written by the background thread in initData and read on the UI thread by the joined-group
     * click; it stays null until the first SDK load succeeds, and the click treats null as "not
     * loaded yet".
     */
    private List<EMGroup> allGroups;
    private List<EMGroup> allGroups2;
    private List<EMGroup> strings;
    private SharedPreferences sp;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView sets userId and creates dengduo_tv and qunAdapter, which
        // initCJ's request, getCJ's callback and initData's posted updates all rely on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cluster_shouye);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
        initCJ();
        initData();
    }

    /**
     * Sends only the user id; for userId 42 the map holds "uid" → "42", and a null userId would be
     * sent as the text "null".
     */
    private void initCJ() {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("uid", userId + "");
        getCJ(ClusterShouyeActivity.this, stringObjectHashMap, Constant.CHUANGJIAN);
    }

    /**
     * 网络请求数据
     */
    private void getCJ(ClusterShouyeActivity context, HashMap<String, Object> stringObjectHashMap, String CHUANGJIAN) {
        // Status "200" shows the dengduo_tv button and "201" hides it; any other status, or a
        // failed request, leaves its visibility as the layout set it.
        RetrofitHelper.getInstance().postReturnString(CHUANGJIAN, stringObjectHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String dataBean) {
                if (GsonUtil.getJsonFromKey(dataBean, "status").equals("200")) {
                    dengduo_tv.setVisibility(View.VISIBLE);
                } else if (GsonUtil.getJsonFromKey(dataBean, "status").equals("201")) {
                    dengduo_tv.setVisibility(View.GONE);
                }

            }

            @Override
            public void OnFailure(String e) {
            }
        });
    }

    private void initData() {
        // getJoinedGroupsFromServer blocks the thread it runs on, so it runs in a new thread; the
        // toasts and the adapter are posted to the UI thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // The server fetch refreshes the SDK's local group list before getAllGroups
                    // reads it; if the fetch throws, getAllGroups is skipped and allGroups keeps
                    // its previous value.
                    EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    runOnUiThread(() -> Toast.makeText(ClusterShouyeActivity.this, "加载群信息成功", Toast.LENGTH_SHORT).show());
                    allGroups = EMClient.getInstance().groupManager().getAllGroups();
                    EMClient.getInstance().chatManager().getUnreadMsgsCount();

                    if (allGroups.size() > 0) {
                        for (int i = 0; i < allGroups.size(); i++) {
                            // With false as the last argument the SDK returns null instead of
                            // creating a conversation for a group with no local history, which is
                            // why the null check comes first.
                            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(allGroups.get(i).getGroupId(), EaseCommonUtils.getConversationType(2), false);
                            if (conversation != null && conversation.getUnreadMsgCount() > 0) {
                                // unread and groupId are fresh locals on each pass, so each posted
                                // lambda carries its own pair; a group with 3 unread messages
                                // posts setData(3, thatGroupId) once.
                                int unread = conversation.getUnreadMsgCount();
                                String groupId = allGroups.get(i).getGroupId() + "";
                                runOnUiThread(() -> qunAdapter.setData(unread, groupId));
                            }
                        }
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> Toast.makeText(ClusterShouyeActivity.this, "加载群信息失败", Toast.LENGTH_SHORT).show());
                }
            }
        }.start();
    }

    /**
     * Multiplies seconds by 1000 to get the milliseconds Date expects, so s = 90 becomes 90000 ms;
     * the result is formatted in the device's default time zone, and a new formatter is made on
     * each call.
     */
    public static String stampToTime(long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(s * 1000L);
        res = simpleDateFormat.format(date);
        return res;
    }

    private void initView() {
        // Parses the stored login data to get the current user's id; everything that builds a
        // "uid" from this field depends on this line running first.
        userId = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
        title = (TextView) findViewById(R.id.title);
        backs = (ImageView) findViewById(R.id.backs);
        backs.setOnClickListener(this);
        title.setText("创群中心");

        top_line = findViewById(R.id.top_line);

        /*
         * 增加消息提醒 消息提醒Textview
         * */
        iB_message = (TextView) findViewById(R.id.iB_message);
        unreadmessage = (TextView) findViewById(R.id.unreadmessage);
        messageLayout = (LinearLayout) findViewById(R.id.messageLayout);
        messageLayout.setOnClickListener(this);
        iB_message.setVisibility(View.VISIBLE);
        rl_shenqing = (RelativeLayout) findViewById(R.id.rl_shenqing);
        rl_shenqing.setOnClickListener(this);
        ll_qun = (RelativeLayout) findViewById(R.id.ll_qun);
        guanzhu_tv = (TextView) findViewById(R.id.guanzhu_tv);
        tuijian_guanzhu_tv = (TextView) findViewById(R.id.tuijian_guanzhu_tv);


        sl_view = (LinearLayout) findViewById(R.id.sl_view);
        sl_view.setOnClickListener(this);
        tv_qunname = (TextView) findViewById(R.id.tv_qunname);//群名称
        tv_qunjianjie = (TextView) findViewById(R.id.tv_qunjianjie);//群简介
        tuijian_jr_tv = (TextView) findViewById(R.id.tuijian_jr_tv);
        jiaruqun_tv = (TextView) findViewById(R.id.jiaruqun_tv);
        dengduo_tv = (TextView) findViewById(R.id.dengduo_tv);
        dengduo_tv.setOnClickListener(this);



        chuangjian_ll = (LinearLayout) findViewById(R.id.chuangjian_ll);
        dengguoqun_tv = (TextView) findViewById(R.id.dengguoqun_tv);
        chuangjian_tv = (TextView) findViewById(R.id.chuangjian_tv);
        chuangjian_tv.setOnClickListener(this);
        // initXQ only starts a request, so the adapters created below must already exist by the
        // time its callback calls notifyDataSetChanged on them.
        initXQ();


        /*
         * 推荐加入的群
         * */

        tuijian_jiaru_rv = (RecyclerView) findViewById(R.id.tuijian_jiaru_rv);
        // Horizontal strip for the groups suggested to join; the adapter shares the
        // tuiJianJiaRuQunBeans list that getXQ refills.
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        tuijian_jiaru_rv.setLayoutManager(linearLayout);
        tuiJianJiaRuQunAdapter = new TuiJianJiaRuQunAdapter(tuiJianJiaRuQunBeans, this);
        tuijian_jiaru_rv.setAdapter(tuiJianJiaRuQunAdapter);

        // onClick opens the join-request popup for that row, and onClick2 opens the group card
        // using the id from noJoined at the same position.
        tuiJianJiaRuQunAdapter.setOnItemClickListener(new TuiJianJiaRuQunAdapter.OnItemClickListener() {
            @Override
            public void onClick(int posit) {
                initXgIntroduce(posit);
            }

            @Override
            public void onClick2(int posit) {
                chuangjian_ll.setVisibility(View.GONE);
                Intent groupmingpian = new Intent(ClusterShouyeActivity.this, GroupMingPianActivity.class);
                groupmingpian.putExtra("toChatUserIdS", noJoined.get(posit).getId() + "");
                startActivity(groupmingpian);
            }
        });
        /*
         * 我加入的群
         * */

        lv_qunlist = (RecyclerView) findViewById(R.id.lv_qunlist);
        LinearLayoutManager linearLayoutmanager = new LinearLayoutManager(this);
        linearLayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_qunlist.setLayoutManager(linearLayoutmanager);
        // Joined groups render from joinedBeans, while clicks read joined; getXQ keeps the two in
        // the same order.
        qunAdapter = new QunAdapter(this, joinedBeans, allGroups);
        lv_qunlist.setAdapter(qunAdapter);
        qunAdapter.setOnItemClickListener(new QunAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                chuangjian_ll.setVisibility(View.GONE);
                Intent chatactivity = new Intent(ClusterShouyeActivity.this, ChatActivity.class);
                chatactivity.putExtra("chatType", 2);
                chatactivity.putExtra("groupname", joined.get(pos).getGroupname());
                int level = joined.get(pos).getLevel();
                // Stores the group's level and a "1" flag in the "DengJI" preferences for the chat
                // screen; commit writes them synchronously before the chat is started below.
                sp = getSharedPreferences("DengJI", MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("Dengji", level + "");
                edit.putString("Dengjibj", "1");
                edit.commit();
                chatactivity.putExtra("userIds", joined.get(pos).getId() + "");

                // If the SDK group list has not loaded yet, this starts the load again and opens
                // nothing, so the user has to tap again after it finishes.
                if (allGroups != null) {
                    if (allGroups.size() > 0) {
                        for (int i = 0; i < allGroups.size(); i++) {
                            // Matches the server's group id against each SDK group id; each match
                            // starts ChatActivity with that id as "userId", and if nothing matches
                            // no chat is opened.
                            if (joined.get(pos).getGroupId().equals(allGroups.get(i).getGroupId())) {
                                chatactivity.putExtra("userId", allGroups.get(i).getGroupId());
                                startActivity(chatactivity);

                            }
                        }
                    }
                } else {
                    initData();
                }
            }
        });
        /*
         * 我关注的群
         * */

        guanzhu_qun_rv = (RecyclerView) findViewById(R.id.guanzhu_qun_rv);
        LinearLayoutManager linearLayoutmanager2 = new LinearLayoutManager(this);
        linearLayoutmanager2.setOrientation(LinearLayoutManager.VERTICAL);
        guanzhu_qun_rv.setLayoutManager(linearLayoutmanager2);
        guanZhuQunAdapter = new GuanZhuQunAdapter(tuiJianJiaRuQunBeans2, this);
        guanzhu_qun_rv.setAdapter(guanZhuQunAdapter);
        guanZhuQunAdapter.setOnItemClickListener(new GuanZhuQunAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Unfollows the group at this position in follow; success reloads the hub, which
                // rebuilds the followed list from the server.
                int id = follow.get(position).getId();
                HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                stringObjectHashMap.put("uid", userId + "" + "");
                stringObjectHashMap.put("gid", id + "");
                getQXGuanZhuQun(this, stringObjectHashMap, Constant.QUN_QXGUANZHU);
            }

            @Override
            public void onClick2(int position) {
                // Hides the create panel before leaving so it is closed when the user comes back.
                chuangjian_ll.setVisibility(View.GONE);
                Intent groupmingpian = new Intent(ClusterShouyeActivity.this, GroupMingPianActivity.class);
                groupmingpian.putExtra("toChatUserIdS", follow.get(position).getId() + "");
                startActivity(groupmingpian);
            }
        });
        /*
         * 推荐关注的群
         * */
        tuijian_gz_rv = (RecyclerView) findViewById(R.id.tuijian_gz_rv);
        LinearLayoutManager guanZhuQun = new LinearLayoutManager(this);
        guanZhuQun.setOrientation(LinearLayoutManager.HORIZONTAL);
        tuijian_gz_rv.setLayoutManager(guanZhuQun);
        tuiJianGuanZhuAdapter = new TuiJianGuanZhuAdapter(tuiJianJiaRuQunBeans3, this);
        tuijian_gz_rv.setAdapter(tuiJianGuanZhuAdapter);
        tuiJianGuanZhuAdapter.setOnItemClickListener(new TuiJianGuanZhuAdapter.OnItemClickListener() {

            @Override
            public void onClick(int position) {
                // Follows the group at this position in recommendAttention; success reloads the
                // hub.
                int id = recommendAttention.get(position).getId();
                HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                stringObjectHashMap.put("uid", userId + "" + "");
                stringObjectHashMap.put("gid", id + "");
                getGuanZhuQun(this, stringObjectHashMap, Constant.QUN_GUANZHU);
            }

            @Override
            public void onClick2(int position) {
                chuangjian_ll.setVisibility(View.GONE);
                Intent groupmingpian = new Intent(ClusterShouyeActivity.this, GroupMingPianActivity.class);
                groupmingpian.putExtra("toChatUserIdS", recommendAttention.get(position).getId() + "");
                startActivity(groupmingpian);
            }
        });
        /*
         * 更多群
         * */

        gengduoqun_rv = (RecyclerView) findViewById(R.id.gengduoqun_rv);
        LinearLayoutManager gengDuoQun = new LinearLayoutManager(this);
        gengDuoQun.setOrientation(LinearLayoutManager.HORIZONTAL);
        gengduoqun_rv.setLayoutManager(gengDuoQun);
        gengDuoQunAdapter = new GengDuoQunAdapter(tuiJianJiaRuQunBeans4, this);
        gengduoqun_rv.setAdapter(gengDuoQunAdapter);
        rv_qunimg = (RoundImageView) findViewById(R.id.rv_qunimg);
        qun_ll = (LinearLayout) findViewById(R.id.qun_ll);
        gengDuoQunAdapter.setOnItemClickListener(new GengDuoQunAdapter.OnItemClickListener() {
            @Override
            public void onClick(int posit) {
                chuangjian_ll.setVisibility(View.GONE);
                Intent groupmingpian = new Intent(ClusterShouyeActivity.this, GroupMingPianActivity.class);
                // Uses the id from all, the raw list behind tuiJianJiaRuQunBeans4, at the clicked
                // position.
                groupmingpian.putExtra("toChatUserIdS", all.get(posit).getId() + "");
                startActivity(groupmingpian);
            }
        });
    }

    /**
     * Shows a full-screen popup where the user writes a verification message and submits a join
     * request for noJoined[posit].
     */
    private void initXgIntroduce(final int posit) {
        View view = LayoutInflater.from(this).inflate(R.layout.jiaru_yanzheng, null);
        popupWindow2 = new PopupWindow(this);
        popupWindow2.setContentView(view);
        popupWindow2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setAnimationStyle(R.style.mypopupstyle);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);
        // Anchors the popup below the top_line view instead of centering it in the window.
        popupWindow2.showAsDropDown(top_line, Gravity.CENTER, 0, 0);
        popupWindow2.setOutsideTouchable(true);
        // This ColorDrawable replaces the BitmapDrawable set a few lines above as the popup
        // background.
        ColorDrawable dw = new ColorDrawable(0xff0000ff);
        popupWindow2.setBackgroundDrawable(dw);
        TextView textTitle = (TextView) view.findViewById(R.id.textTitle);
        textTitle.setText("验证信息");
        ImageView imgReturn = (ImageView) view.findViewById(R.id.imgReturn);
        // These listeners are replaced by the anonymous ones set below, since a view keeps only
        // one click listener, so the activity's onClick never receives taps on these two views.
        imgReturn.setOnClickListener(this);
        TextView txtSend = (TextView) view.findViewById(R.id.txtSend);
        txtSend.setVisibility(View.VISIBLE);
        txtSend.setText("提交");
        txtSend.setOnClickListener(this);
        final TextView zishu_num = (TextView) view.findViewById(R.id.zishu_num);
        final EditText et_flockintroduce = (EditText) view.findViewById(R.id.et_flockintroduce);
        et_flockintroduce.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining room is 60 minus the length: with 59 characters the counter reads
                // "59/60" and number is 1, so there is no toast; at 60, number is 0 and the limit
                // toast appears. The listener only warns and leaves the text as it is.
                int number = 60 - temp.length();
                zishu_num.setText(temp.length() + "/60");
                if (number <= 0) {
                    ToastUtil.showShortToast(ClusterShouyeActivity.this, "最多只能输入60个字");

                }
            }
        });
        imgReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
            }
        });
        txtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // An empty message stops the submit with a prompt, and no request is sent.
                if (et_flockintroduce.getText().toString().equals("")) {
                    ToastTools.showToast(ClusterShouyeActivity.this, "请填写验证消息");
                    return;
                }
                // posit is captured from the row click that opened this popup, so the id comes
                // from noJoined as it stood at that time.
                int id = noJoined.get(posit).getId();
                HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                stringObjectHashMap.put("uid", userId + "" + "");
                stringObjectHashMap.put("gid", id + "");
                // "count" carries the verification message text typed by the user.
                stringObjectHashMap.put("count", et_flockintroduce.getText().toString());
                getJIARUQUN(ClusterShouyeActivity.this, stringObjectHashMap, Constant.QUN_JIARU);

            }
        });
    }

    /*
     * 加入群
     * */
    private void getJIARUQUN(ClusterShouyeActivity shouyeActivity, HashMap<String, Object> qunJiaru, String QUN_JIARU) {
        RetrofitHelper.getInstance().postReturnString(QUN_JIARU, qunJiaru, new ICallBack<String>() {
            @Override
            public void OnSuccess(String dataBean) {

                // On "200" the server message is shown, the popup closes and the hub reloads; on
                // "201" and "202" only the message is shown and the popup stays open. Other
                // statuses and failures do nothing.
                if (GsonUtil.getJsonFromKey(dataBean, "status").equals("200")) {
                    Gson gson = new Gson();
                    ResponseCodeBean responseCodeBean = gson.fromJson(dataBean, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(), responseCodeBean.getMsg());
                    popupWindow2.dismiss();
                    initXQ();
                } else if (GsonUtil.getJsonFromKey(dataBean, "status").equals("201")) {
                    Gson gson = new Gson();
                    ResponseCodeBean responseCodeBean = gson.fromJson(dataBean, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(), responseCodeBean.getMsg());
                } else if (GsonUtil.getJsonFromKey(dataBean, "status").equals("202")) {
                    Gson gson = new Gson();
                    ResponseCodeBean responseCodeBean = gson.fromJson(dataBean, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(), responseCodeBean.getMsg());
                }
            }

            @Override
            public void OnFailure(String e) {

            }
        });
    }

    /*
     * 取消关注群
     * */
    private void getQXGuanZhuQun(GuanZhuQunAdapter.OnItemClickListener qun_qxguanzhu, HashMap<String, Object> qunQxguanzhu2, String QUN_QXGUANZHU) {
        RetrofitHelper.getInstance().postReturnString(QUN_QXGUANZHU, qunQxguanzhu2, new ICallBack<String>() {
            @Override
            public void OnSuccess(String dataBean) {
                // Only status "200" is handled: the server message is shown and initXQ reloads
                // every list.
                if (GsonUtil.getJsonFromKey(dataBean, "status").equals("200")) {
                    Gson gson = new Gson();
                    ResponseCodeBean responseCodeBean = gson.fromJson(dataBean, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(), responseCodeBean.getMsg());
                    initXQ();
                }
            }

            @Override
            public void OnFailure(String e) {

            }
        });
    }

    /*
     * 群中心数据
     * */
    private void initXQ() {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        // Reads the user id again from the login data on each call, so this does not depend on the
        // userId field.
        stringObjectHashMap.put("uid", JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId() + "");
        getXQ(ClusterShouyeActivity.this, stringObjectHashMap, Constant.QUN_ZHONGXING);
    }
    /*
     * 关注群
     * */
    private void getGuanZhuQun(TuiJianGuanZhuAdapter.OnItemClickListener qun_guanzhu, HashMap<String, Object> qunGuanzhu2, String QUN_GUANZHU) {
        RetrofitHelper.getInstance().postReturnString(QUN_GUANZHU, qunGuanzhu2, new ICallBack<String>() {
            @Override
            public void OnSuccess(String dataBean) {
                // Only status "200" is handled: the server message is shown and the hub reloads,
                // which moves the group between sections according to the new server data.
                if (GsonUtil.getJsonFromKey(dataBean, "status").equals("200")) {
                    Gson gson = new Gson();
                    ResponseCodeBean responseCodeBean = gson.fromJson(dataBean, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(), responseCodeBean.getMsg());
                    initXQ();
                }

            }

            @Override
            public void OnFailure(String e) {

            }
        });
    }

    /**
     * 网络请求数据
     */
    private void getXQ(ClusterShouyeActivity context, HashMap<String, Object> stringObjectHashMap, String QUN_ZHONGXING) {
        // Parses the hub response and rebuilds all five sections; non-"200" statuses and failures
        // leave the screen unchanged.
        RetrofitHelper.getInstance().postReturnString(QUN_ZHONGXING, stringObjectHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String dataBean) {
                if (GsonUtil.getJsonFromKey(dataBean, "status").equals("200")) {
                    ClusterShouYeListBean ClusterShouYeListBean = GsonUtil.getBeanFromJson(dataBean, ClusterShouYeListBean.class);
                    // Returning before the clears below keeps the lists showing their old content
                    // when parsing fails.
                    if (ClusterShouYeListBean == null) {
                        return;
                    }
                    // All five backing lists are emptied before refilling, so repeated reloads
                    // (onResume, after join or follow) do not append duplicate rows.
                    if (joinedBeans.size() > 0) {
                        joinedBeans.clear();
                    }
                    if (tuiJianJiaRuQunBeans3.size() > 0) {
                        tuiJianJiaRuQunBeans3.clear();
                    }
                    if (tuiJianJiaRuQunBeans4.size() > 0) {
                        tuiJianJiaRuQunBeans4.clear();
                    }

                    if (tuiJianJiaRuQunBeans2.size() > 0) {
                        tuiJianJiaRuQunBeans2.clear();
                    }
                    if (tuiJianJiaRuQunBeans.size() > 0) {
                        tuiJianJiaRuQunBeans.clear();
                    }
                    /*
                     * 我加入的群
                     * */
                    joined = ClusterShouYeListBean.getData().getJoined();
                    // A null list hides the section; a non-empty list shows it; an empty non-null
                    // list leaves the visibility as it was but still notifies the adapter, so old
                    // rows disappear.
                    if (joined != null) {
                        if (joined.size() > 0) {
                            jiaruqun_tv.setVisibility(View.VISIBLE);
                            lv_qunlist.setVisibility(View.VISIBLE);
                            joinedBeans.addAll(joined);
                        }
                        qunAdapter.notifyDataSetChanged();
                    } else {
                        jiaruqun_tv.setVisibility(View.GONE);
                        lv_qunlist.setVisibility(View.GONE);
                    }

                    // Same rule as the joined section: null hides, non-empty shows, empty keeps
                    // the current visibility and clears the rows.
                    noJoined = ClusterShouYeListBean.getData().getNoJoined();
                    if (noJoined != null) {
                        if (noJoined.size() > 0) {
                            tuijian_jr_tv.setVisibility(View.VISIBLE);
                            tuijian_jiaru_rv.setVisibility(View.VISIBLE);
                        }
                        tuiJianJiaRuQunBeans.addAll(noJoined);
                        tuiJianJiaRuQunAdapter.notifyDataSetChanged();
                    } else {
                        tuijian_jr_tv.setVisibility(View.GONE);
                        tuijian_jiaru_rv.setVisibility(View.GONE);
                    }
                    /*
                     * 推荐关注的群
                     * */
                    recommendAttention = ClusterShouYeListBean.getData().getRecommendAttention();

                    // Unlike the other sections, an empty list here also hides the header and the
                    // list.
                    if (recommendAttention != null) {
                        if (recommendAttention.size() > 0) {
                            tuijian_guanzhu_tv.setVisibility(View.VISIBLE);
                            tuijian_gz_rv.setVisibility(View.VISIBLE);

                        } else {
                            tuijian_guanzhu_tv.setVisibility(View.GONE);
                            tuijian_gz_rv.setVisibility(View.GONE);
                        }
                        tuiJianJiaRuQunBeans3.addAll(recommendAttention);
                        tuiJianGuanZhuAdapter.notifyDataSetChanged();

                    } else {
                        tuijian_guanzhu_tv.setVisibility(View.GONE);
                        tuijian_gz_rv.setVisibility(View.GONE);
                    }
                    /*
                     * 更多群
                     * */

                    all = ClusterShouYeListBean.getData().getAll();
                    // Same rule as joined and noJoined: only a null list hides this section.
                    if (all != null) {
                        if (all.size() > 0) {
                            dengguoqun_tv.setVisibility(View.VISIBLE);
                            gengduoqun_rv.setVisibility(View.VISIBLE);
                        }
                        tuiJianJiaRuQunBeans4.addAll(all);
                        gengDuoQunAdapter.notifyDataSetChanged();
                    } else {
                        dengguoqun_tv.setVisibility(View.GONE);
                        gengduoqun_rv.setVisibility(View.GONE);

                    }
                    /*
                     * 我关注的群
                     * */
                    follow = ClusterShouYeListBean.getData().getFollow();
                    // Same rule again: only a null list hides the followed section; an empty list
                    // just clears its rows.
                    if (follow != null) {
                        if (follow.size() > 0) {
                            guanzhu_tv.setVisibility(View.VISIBLE);
                            guanzhu_qun_rv.setVisibility(View.VISIBLE);
                        }
                        tuiJianJiaRuQunBeans2.addAll(follow);
                        guanZhuQunAdapter.notifyDataSetChanged();
                    } else {
                        guanzhu_tv.setVisibility(View.GONE);
                        guanzhu_qun_rv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void OnFailure(String e) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; only views that had this activity registered as their listener
        // reach this switch.
        switch (v.getId()) {
            case R.id.backs:
                finish();
                break;
            case R.id.rl_shenqing:
                initQun();
                break;
            // Both the create button and dengduo_tv open the same creation screen and hide the
            // create panel.
            case R.id.chuangjian_tv:
                Intent intent3 = new Intent(this, ChuangJianSQActivity.class);
                startActivity(intent3);
                this.chuangjian_ll.setVisibility(View.GONE);
                break;
            case R.id.dengduo_tv:
                Intent intent2 = new Intent(this, ChuangJianSQActivity.class);
                startActivity(intent2);
                this.chuangjian_ll.setVisibility(View.GONE);
                break;
            case R.id.sl_view:
                // Tapping the scroll container closes the create panel if it is open.
                if (chuangjian_ll.getVisibility() == View.VISIBLE) {
                    this.chuangjian_ll.setVisibility(View.GONE);
                }
                break;
            case R.id.messageLayout:
                // Opens the message list from the message entry in the title bar.
                Intent intent = new Intent(this, InforMationListActivity.class);
                startActivity(intent);

                break;

        }
    }


    /**
     * Shows a centered popup that offers two ways to create a group, each opening its own
     * activity, and dims the window while it is open.
     */
    private void initQun() {
        View view = LayoutInflater.from(this).inflate(R.layout.chuangjianqunlayout, null);
        popupWindow1 = new PopupWindow(this);
        popupWindow1.setContentView(view);
        popupWindow1.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow1.setAnimationStyle(R.style.mypopupstyle);
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setFocusable(true);
        popupWindow1.showAtLocation(ll_qun, Gravity.CENTER, 0, 0);
        // Half alpha dims the whole activity window; every close path sets it back to 1.
        bgAlpha(0.5f);  //0.0-1.0
        popupWindow1.setOutsideTouchable(true);
        ImageView img_you = (ImageView) view.findViewById(R.id.img_you);
        ImageView img_wu = (ImageView) view.findViewById(R.id.img_wu);
        ImageView img_guanbi = (ImageView) view.findViewById(R.id.img_guanbi);

        img_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
                bgAlpha(1f);
            }
        });
        img_you.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClusterShouyeActivity.this, HaveTeamActivity.class);
                startActivity(intent);
                popupWindow1.dismiss();
                bgAlpha(1f);
            }
        });
        img_wu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ClusterShouyeActivity.this, NoHaveTeamActivity.class);
                startActivity(intent);
                popupWindow1.dismiss();
                bgAlpha(1f);
            }
        });
        ColorDrawable dw = new ColorDrawable(0xff0000ff);
        popupWindow1.setBackgroundDrawable(dw);
        // Catches dismissals that do not come through the three buttons, such as an outside tap or
        // the back key, so the window is never left dimmed.
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloads the hub each time the screen returns to the foreground, so changes made in the
        // screens opened from here show up.
        initXQ();
        super.onResume();
    }

    /**
     * Sets the activity window's alpha, from 0 (fully transparent) to 1 (opaque); it affects the
     * whole window, not only the popup.
     */
    private void bgAlpha(float f) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = f;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void handleMsg(Message msg) {

    }
}
