/*
 * Shows the members of one chat group, split into five sections by role. initView reads the group
 * id from the intent extra and builds one list, adapter and linear RecyclerView for each section.
 * initXQ then posts the user id and group id to the group-info endpoint. On status 200 the
 * callback clears the five shared lists, sorts the returned users into them by gidentity, hides
 * each section that ended up empty and notifies every adapter. onResume repeats the request, so
 * the lists are rebuilt from scratch each time the screen returns, and the adapters only hold
 * references to these lists.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * Implements View.OnClickListener so that the back icon registered in initView can close the
 * screen through onClick.
 */
public class GroupMemberListActivity extends BaseAty implements View.OnClickListener {

    private String groupId;

    private RecyclerView rv_group_qunzhu;
    private TextView tv_chengyuan;
    private RecyclerView rv_group_guanliyuan;
    private TextView tv_mishu;
    private TextView tv_fudaoyuan;
    private RecyclerView rv_group_mishu;
    private GroupMemberMishuAdapter groupMiShuAdapters;
    /**
     * The five member lists are created once in initView and handed to their adapters. The network
     * callback only clears and refills them and never replaces them, so each adapter keeps reading
     * the same object.
     */
    private ArrayList<GroupXiangQingBean.DataBean.GroupBean.UserListBean> groupMiShuBeans;
    private ArrayList<GroupXiangQingBean.DataBean.GroupBean.UserListBean> groupQunZhuBeans;
    private GroupMemberQunZhuAdapter groupQunZhuAdapter;
    private RecyclerView rv_group_fudao;
    private GroupMemberChengyuanAdapter groupChengYuanAdapter;
    private GroupMemberFudaoyuanAdapter fudaoyuanAdapter;
    private RecyclerView rv_group_chengyuan;
    private TextView tv_qunzhu;
    private TextView tv_guanliyuan;
    private RecyclerView rv_greoup_member;
    private GroupMemberQunGuanliAdapter groupGuanliyAdapter;
    private ArrayList<GroupXiangQingBean.DataBean.GroupBean.UserListBean> groupFudaoyuan;
    /**
     * Sent as the gid request parameter; taken from the toChatUserIdS extra of the launching
     * intent.
     */
    private String toChatUserIdS;
    /**
     * Sent as the uid request parameter; set again on every initXQ call.
     */
    private Integer userIdsid;
    private ArrayList<GroupXiangQingBean.DataBean.GroupBean.UserListBean> groupChengYuanBean;
    private List<GroupChengYuanBean.DataBean> data;
    private ArrayList<GroupXiangQingBean.DataBean.GroupBean.UserListBean> groupQunGuanli;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, where it makes the status bar icons
        // dark. Older versions take the UltimateBar branch, which tints the bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            //浅色状态栏，状态栏字体为深色
            int option =View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }else {
            UltimateBar ultimateBar = new UltimateBar(this);
            //状态栏同颜色
            ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        setContentView(R.layout.activity_group_member_list);
        // This runs on every API level after the layout is set, so this colour is applied after
        // whichever branch above ran.
        UltimateBar ultimateBar = new UltimateBar(this);
        //状态栏同颜色
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        // initView must come after setContentView, because it looks up views in the inflated
        // layout.
        initView();

    }

    /**
     * Builds the uid/gid request and sends it. It is called once from initView and again from
     * every onResume.
     */
    private void initXQ() {
        // A logged-in user's id is parsed from the saved login JSON. Otherwise a fixed numeric id
        // is used, so the request always carries a uid.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            String loginData = SharedPrefrenceTools.getLoginData(this);
            userIdsid = JsonTools.otherUserInfor(this, loginData).getUserId();
        } else {
            userIdsid = 27129;
        }

        HashMap<String, Object> map = new HashMap<>();
        // Both parameters go in as strings; the Integer id is sent as its decimal text.
        map.put("uid", userIdsid + "");
        map.put("gid", toChatUserIdS);
        getQunJianJie(GroupMemberListActivity.this, map, Constant.QUN_XingXi);
    }

    /**
     * Posts map to the interFace endpoint through RetrofitHelper and expects a JSON string with a
     * status key. The only state it changes is the activity's lists, section visibility and
     * adapters.
     */
    private void getQunJianJie(final GroupMemberListActivity aty, HashMap<String, Object> map, String interFace) {
        RetrofitHelper.getInstance().postReturnString(interFace, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                String status = GsonUtil.getJsonFromKey(result, "status");
                // Only a status of "200" touches the screen; any other status leaves the lists and
                // visibility as they were.
                if (status.equals("200")) {
                    // Clearing first stops repeated calls (initView, then each onResume) from
                    // appending a second copy of the same members.
                    if (groupChengYuanBean.size() > 0) {
                        groupChengYuanBean.clear();
                    }
                    if (groupQunZhuBeans.size() > 0) {
                        groupQunZhuBeans.clear();
                    }
                    if (groupQunGuanli.size() > 0) {
                        groupQunGuanli.clear();
                    }
                    if (groupFudaoyuan.size() > 0) {
                        groupFudaoyuan.clear();
                    }
                    if (groupMiShuBeans.size() > 0) {
                        groupMiShuBeans.clear();
                    }
                    GroupXiangQingBean qunXiangQingBean = GsonUtil.getBeanFromJson(result, GroupXiangQingBean.class);
                    // Reads data.group.userList from the parsed bean and routes each user by
                    // gidentity.
                    List<GroupXiangQingBean.DataBean.GroupBean.UserListBean> userListBeen = qunXiangQingBean.getData().getGroup().getUserList();
                    for (int i = 0; i < userListBeen.size(); i++) {
                        // A gidentity outside 1 to 5 matches no branch, so that user is not shown.
                        // Example: identities [1, 5, 5, 3] put one entry in groupQunZhuBeans, two
                        // in groupChengYuanBean and one in groupMiShuBeans, while groupQunGuanli
                        // and groupFudaoyuan stay empty.
                        int gidentity = userListBeen.get(i).getGidentity();
                        //1：群主，2：管理员，3：秘书，4：辅导员，5：成员
                        if (gidentity == 5) {
                            GroupXiangQingBean.DataBean.GroupBean.UserListBean userListBean = userListBeen.get(i);
                            groupChengYuanBean.add(userListBean);

                        }else if (gidentity == 3){
                            GroupXiangQingBean.DataBean.GroupBean.UserListBean userListBean = userListBeen.get(i);
                            groupMiShuBeans.add(userListBean);

                        }else if (gidentity == 1){
                            GroupXiangQingBean.DataBean.GroupBean.UserListBean userListBean = userListBeen.get(i);
                            groupQunZhuBeans.add(userListBean);

                        }else if (gidentity == 2){
                            GroupXiangQingBean.DataBean.GroupBean.UserListBean userListBean = userListBeen.get(i);
                            groupQunGuanli.add(userListBean);

                        }else if (gidentity == 4){
                            GroupXiangQingBean.DataBean.GroupBean.UserListBean userListBean = userListBeen.get(i);
                            groupFudaoyuan.add(userListBean);
                        }

                    }
                    // Each section's header and its RecyclerView are shown or hidden together, and
                    // they are visible only when the section's list has entries. In the example
                    // above, the tv_guanliyuan and tv_fudaoyuan sections become GONE.
                    if (groupChengYuanBean.size() > 0) {
                        tv_chengyuan.setVisibility(View.VISIBLE);
                        rv_group_chengyuan.setVisibility(View.VISIBLE);
                    }else {
                        tv_chengyuan.setVisibility(View.GONE);
                        rv_group_chengyuan.setVisibility(View.GONE);
                    }
                    if (groupQunZhuBeans.size() > 0) {
                        tv_qunzhu.setVisibility(View.VISIBLE);
                        rv_group_qunzhu.setVisibility(View.VISIBLE);
                    }else {
                        tv_qunzhu.setVisibility(View.GONE);
                        rv_group_qunzhu.setVisibility(View.GONE);
                    }
                    if (groupQunGuanli.size() > 0) {
                        tv_guanliyuan.setVisibility(View.VISIBLE);
                        rv_group_guanliyuan.setVisibility(View.VISIBLE);
                    }else {
                        tv_guanliyuan.setVisibility(View.GONE);
                        rv_group_guanliyuan.setVisibility(View.GONE);
                    }
                    if (groupFudaoyuan.size() > 0) {
                        tv_fudaoyuan.setVisibility(View.VISIBLE);
                        rv_group_fudao.setVisibility(View.VISIBLE);
                    }else {
                        tv_fudaoyuan.setVisibility(View.GONE);
                        rv_group_fudao.setVisibility(View.GONE);
                    }
                    if (groupMiShuBeans.size() > 0) {
                        tv_mishu.setVisibility(View.VISIBLE);
                        rv_group_mishu.setVisibility(View.VISIBLE);
                    }else {
                        tv_mishu.setVisibility(View.GONE);
                        rv_group_mishu.setVisibility(View.GONE);
                    }

                    // Each adapter redraws from its refilled list; all five are notified, even
                    // those whose sections are hidden.
                    fudaoyuanAdapter.notifyDataSetChanged();
                    groupGuanliyAdapter.notifyDataSetChanged();
                    groupQunZhuAdapter.notifyDataSetChanged();
                    groupChengYuanAdapter.notifyDataSetChanged();
                    groupMiShuAdapters .notifyDataSetChanged();
                }
            }

            // Errors are dropped: nothing is shown to the user and the lists keep their last
            // contents.
            @Override
            public void OnFailure(String error) {
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView() {

        // toChatUserIdS must be read before initXQ, because the request sends it as gid.
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        toChatUserIdS = intent.getStringExtra("toChatUserIdS");
        // The request starts here, ahead of the list and adapter setup below; its success callback
        // depends on those lists and adapters when the response is handled.
        initXQ();
        //注册返回图标
        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        //注册标题
        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("群成员");
        //注册更多按钮
        TextView txtSend = (TextView) findViewById(R.id.txtSend);

        //群主
        tv_qunzhu = (TextView) findViewById(R.id.tv_qunzhu);
        rv_group_qunzhu = (RecyclerView) findViewById(R.id.rv_group_qunzhu);
        // Each section follows the same steps: find the header and RecyclerView, create an empty
        // list, wrap it in its adapter and attach a LinearLayoutManager, which lays rows out
        // vertically by default.
        groupQunZhuBeans = new ArrayList<>();
        groupQunZhuAdapter = new GroupMemberQunZhuAdapter(groupQunZhuBeans, GroupMemberListActivity.this);
        LinearLayoutManager qunzhu = new LinearLayoutManager(GroupMemberListActivity.this);
        rv_group_qunzhu.setLayoutManager(qunzhu);
        rv_group_qunzhu.setAdapter(groupQunZhuAdapter);
        //管理员
        tv_guanliyuan = (TextView) findViewById(R.id.tv_guanliyuan);
        rv_group_guanliyuan = (RecyclerView) findViewById(R.id.rv_group_guanliyuan);
        groupQunGuanli = new ArrayList<>();
        groupGuanliyAdapter = new GroupMemberQunGuanliAdapter(groupQunGuanli, GroupMemberListActivity.this);
        LinearLayoutManager administrators = new LinearLayoutManager(GroupMemberListActivity.this);
        rv_group_guanliyuan.setLayoutManager(administrators);
        rv_group_guanliyuan.setAdapter(groupGuanliyAdapter);
        //秘书
        tv_mishu = (TextView) findViewById(R.id.tv_mishu);
        rv_group_mishu = (RecyclerView) findViewById(R.id.rv_group_mishu);
        groupMiShuBeans = new ArrayList<>();
        groupMiShuAdapters = new GroupMemberMishuAdapter(groupMiShuBeans, GroupMemberListActivity.this);
        LinearLayoutManager ll_mishu = new LinearLayoutManager(GroupMemberListActivity.this);
        rv_group_mishu.setLayoutManager(ll_mishu);
        rv_group_mishu.setAdapter(groupMiShuAdapters);
        //成员
        tv_chengyuan = (TextView) findViewById(R.id.tv_chengyuan);
        rv_group_chengyuan = (RecyclerView) findViewById(R.id.rv_group_chengyuan);
        groupChengYuanBean = new ArrayList<>();
        groupChengYuanAdapter = new GroupMemberChengyuanAdapter(groupChengYuanBean, GroupMemberListActivity.this);
        LinearLayoutManager ll_chengyuan = new LinearLayoutManager(GroupMemberListActivity.this);
        rv_group_chengyuan.setLayoutManager(ll_chengyuan);
        rv_group_chengyuan.setAdapter(groupChengYuanAdapter);

        //辅导员
        tv_fudaoyuan = (TextView) findViewById(R.id.tv_fudaoyuan);
        rv_group_fudao = (RecyclerView) findViewById(R.id.rv_group_fudao);
        groupFudaoyuan = new ArrayList<>();
        fudaoyuanAdapter = new GroupMemberFudaoyuanAdapter(groupFudaoyuan, GroupMemberListActivity.this);
        LinearLayoutManager ll_fudao = new LinearLayoutManager(GroupMemberListActivity.this);
        rv_group_fudao.setLayoutManager(ll_fudao);
        rv_group_fudao.setAdapter(fudaoyuanAdapter);

        //滑动
        rv_group_fudao.setNestedScrollingEnabled(false);
        rv_group_chengyuan.setNestedScrollingEnabled(false);
        rv_group_qunzhu.setNestedScrollingEnabled(false);
        rv_group_guanliyuan.setNestedScrollingEnabled(false);
        rv_group_mishu.setNestedScrollingEnabled(false);


    }


    @Override
    public void onClick(View v) {
        // Both img_fanhui and imgReturn close the screen; initView attaches this listener only to
        // imgReturn.
        switch (v.getId()) {
            case R.id.img_fanhui:
                GroupMemberListActivity.this.finish();
                break;
            case R.id.imgReturn:
                GroupMemberListActivity.this.finish();
                break;
        }
    }

    /**
     * Overrides BaseAty's message hook with an empty body, so messages passed here are ignored.
     */
    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again each time the screen comes back. On first launch this follows the request
        // sent from initView, so two requests go out.
        initXQ();
    }
}
