/*
 * Group settings screen: it reads the group's identifiers, name, avatar, intro, role and display
 * type from the launching Intent, then routes row taps through onClick. Intro and name edits open
 * full-screen PopupWindows anchored under top_line. Submitting posts uid, gid (toChatUserIdS) and
 * the new text through RetrofitHelper, and a name edit first passes through a confirmation Dialog
 * that reads the shared et_flockname field. The avatar and member-management rows start other
 * activities with the relevant extras, and the activity-reminder row opens a popup listing members
 * in two XRecyclerViews. popupWindow1 is shared by the name popup and the activity-reminder popup,
 * so it refers to whichever of the two opened last.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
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

/***
 * 群聊设置(群管理)
 * */
public class GroupGuanLiActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The anchor view for every popup this screen shows.
     */
    private View top_line;
    /**
     * popupWindow1 is reassigned by both initGroupName and initHuoYue, while popupWindow2 belongs
     * only to the intro popup.
     */
    private PopupWindow popupWindow1,popupWindow2;    //群活跃提醒
    private GroupHuoYueAdapter gongGaoAdapter;
    private XRecyclerView rv_gonggao,rv_wugonggao;
    /**
     * toChatUserIdS, not groupId, is the value sent as gid in requests and passed on to the next
     * screens.
     */
    private String qunjianjie,groupId,qunnames,qunxtx,toChatUserIdS;//群简介,群id,群昵称
    /**
     * Set in initGroupName and read later by initJianjie3, so the name popup must be built before
     * the confirmation dialog opens.
     */
    private EditText et_flockname;
    private GroupWuHuoYueAdapter groupWuHuoYueAdapter; //无活跃成员
    private RelativeLayout rl_qunjieshao;
    /**
     * lever, shenfenid and crouptype default to 0 when the extras are absent and are forwarded
     * unchanged to the member-management screen.
     */
    private int lever; //角色
    private int shenfenid,crouptype;//群展示样式
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout. activity_group_guan_li);
        //沉浸式标题栏
        UltimateBar ultimateBar = new UltimateBar(GroupGuanLiActivity.this);
        // The status bar is tinted with the title bar color before the views are wired.
        ultimateBar.setColorBar(ContextCompat.getColor(GroupGuanLiActivity.this, R.color.biaotilv));
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId"); //群id
        toChatUserIdS = intent.getStringExtra("toChatUserIdS"); //群id
        qunnames = intent.getStringExtra("qunname");//群名称
        qunxtx = intent.getStringExtra("qunxtx");//群头像
        qunjianjie = intent.getStringExtra("qunjianjie");
        lever = intent.getIntExtra("lever",0);//角色
        shenfenid = intent.getIntExtra("shenfenid",0);
        crouptype = intent.getIntExtra("crouptype",0);//展示样式
        RelativeLayout huoyuetixing =  findViewById(R.id.rl_huoyuetixing);
        huoyuetixing.setOnClickListener(this);
        top_line =   findViewById(R.id.top_line_xx);
        ImageView img_fanhui = findViewById(R.id.img_fanhui);   //返回
        img_fanhui.setOnClickListener(this);
        RelativeLayout rl_group_name = findViewById(R.id.rl_group_name) ; //群名称
        rl_group_name.setOnClickListener(this);
       rl_qunjieshao = findViewById(R.id.rl_qunjieshao) ; //群介绍
       rl_qunjieshao.setOnClickListener(this);
        RelativeLayout rl_quntouxiang = findViewById(R.id.rl_quntouxiang) ; //群头像
        rl_quntouxiang.setOnClickListener(this);
        RelativeLayout rl_guanli_cy = findViewById(R.id.rl_guanli_cy);         //群管理成员
        rl_guanli_cy.setOnClickListener(this);
        // The name row is hidden in both branches; crouptype only decides whether the avatar row
        // is hidden too, which happens for the value 1.
        if (Integer.valueOf(crouptype) == 1){//普通群显示状态隐藏
            rl_group_name.setVisibility(View.GONE);
            rl_quntouxiang.setVisibility(View.GONE);
        }else {
            rl_group_name.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_huoyuetixing:  //群活跃提醒
                initHuoYue();
                break;
            case R.id.img_fanhui:  //返回
                finish();
                break;
            case R.id.rl_group_name:   //群名称
                initGroupName();
                break;
            case R.id.rl_quntouxiang:   //群头像
                // The avatar screen receives the current avatar and the group id that the server
                // calls use.
                Intent intent = new Intent(GroupGuanLiActivity.this, GroupXGQunTouXiangActivity.class);
                intent.putExtra("quntx",qunxtx);
                intent.putExtra("toChatUserIdS",toChatUserIdS);
                startActivity(intent);
                break;
            case R.id.rl_guanli_cy:   //群管理成员
                // Forwards the role, identity and display type read in initView, along with the
                // group id.
                Intent intent1 = new Intent(GroupGuanLiActivity.this, GroupQuanLiQunActivity.class);
                intent1.putExtra("toChatUserIdS",toChatUserIdS);
                intent1.putExtra("lever",lever);
                intent1.putExtra("shenfenid",shenfenid);
                intent1.putExtra("crouptype",crouptype);//展示样式
                startActivity(intent1);
                break;
            case R.id.rl_qunjieshao:   //群介绍
                initJieShao();
                break;
        }
    }
    /*群介绍*/
    private void initJieShao() {
        /*处理popuwindow**/
        View jianjieview = LayoutInflater.from(GroupGuanLiActivity.this).inflate(R.layout. activity_flock_introduce, null);

        // A new PopupWindow is built on each tap, so nothing carries over between openings, such
        // as text left in the field.
        popupWindow2 = new PopupWindow(GroupGuanLiActivity.this);
        popupWindow2.setContentView(jianjieview);
        popupWindow2.setWidth(LinearLayout.LayoutParams. MATCH_PARENT);
        popupWindow2.setHeight(LinearLayout.LayoutParams. MATCH_PARENT);
        popupWindow2.setAnimationStyle(R.style.mypopupstyle);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        // Being focusable lets the EditText inside the popup receive keyboard input.
        popupWindow2.setFocusable(true);
        // The arguments map to showAsDropDown's xoff, yoff and gravity parameters, in that order.
        popupWindow2.showAsDropDown(top_line, Gravity.CENTER, 0, 0);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setBackgroundDrawable(new ColorDrawable(Color.BLUE));
        TextView titles = (TextView)jianjieview.findViewById(R.id.textTitle);
        titles.setText("编辑群组介绍");
        ImageView img_retun = (ImageView)jianjieview.findViewById(R.id.imgReturn);
        // This activity listener is replaced by the anonymous one set below, because a View keeps
        // only its last click listener; the same holds for txt_sends.
        img_retun.setOnClickListener(this);
        TextView txt_sends = (TextView) jianjieview.findViewById(R.id.txtSend);
        txt_sends.setVisibility(View.VISIBLE);
        txt_sends.setOnClickListener(this);
        txt_sends.setText("提交");
        EditText et_flockintroduce =  jianjieview.findViewById(R.id.et_flockintroduce);
        // Prefilled from the Intent value. qunjianjie is not updated after a successful submit, so
        // reopening the popup shows the launch value again.
        et_flockintroduce.setText(qunjianjie);
        img_retun.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow2.dismiss();
            }
        });
        //提交群介绍
        txt_sends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  /*群介绍网络请求*/
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    // uid is the logged-in user's id, parsed from the stored login data and turned
                    // into a string by appending "".
                    map.put("uid",JsonTools.otherUserInfor(GroupGuanLiActivity.this,SharedPrefrenceTools.getLoginData(GroupGuanLiActivity.this)).getUserId()+"");
                    map.put("gid",toChatUserIdS);
                    map.put("content",et_flockintroduce.getText().toString());
                    getQunJianJie(this,map, Constant.QUN_XQJIANJIE);
                    // The popup closes as soon as the request is handed to RetrofitHelper,
                    // whatever the server answers.
                    popupWindow2.dismiss();
            }
        });
    }
    private void getQunJianJie(View.OnClickListener listener, HashMap<String, Object> map, String qun_xqjianjie) {
        RetrofitHelper.getInstance().postReturnString(qun_xqjianjie, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                // Only a status of "200" leads to a toast with the server's message; other
                // statuses and OnFailure show nothing to the user.
                String chengyuan = GsonUtil.getJsonFromKey(s, "status");
                if (chengyuan.equals("200")) {
                    ResponseCodeBean bean = new Gson().fromJson(s, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),bean.getMsg());
                }
            }
            @Override
            public void OnFailure(String message) {
            }
        });
    }

    /*群名称*/
    private void initGroupName() {
        /*处理popuwindow**/
        View jieshaoview = LayoutInflater.from(GroupGuanLiActivity.this).inflate(R.layout. activity_flock_name, null);

        // Overwrites the shared popupWindow1 reference that the activity-reminder popup also uses.
        popupWindow1 = new PopupWindow(GroupGuanLiActivity.this);
        popupWindow1.setContentView(jieshaoview);
        popupWindow1.setWidth(LinearLayout.LayoutParams. MATCH_PARENT);
        popupWindow1.setHeight(LinearLayout.LayoutParams. MATCH_PARENT);
        popupWindow1.setAnimationStyle(R.style.mypopupstyle);
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setFocusable(true);
        popupWindow1.showAsDropDown(top_line, Gravity.CENTER, 0, 0);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.BLUE));
        TextView titles = (TextView)jieshaoview.findViewById(R.id.textTitle);
        titles.setText("编辑群组名称");
        ImageView img_retun = (ImageView)jieshaoview.findViewById(R.id.imgReturn);
        img_retun.setOnClickListener(this);
        TextView txt_sends = (TextView) jieshaoview.findViewById(R.id.txtSend);
        txt_sends.setVisibility(View.VISIBLE);
        txt_sends.setOnClickListener(this);
        txt_sends.setText("提交");
        // Kept in a field rather than a local so that initJianjie3 can read the typed name after
        // this popup is dismissed.
        et_flockname = jieshaoview.findViewById(R.id.et_flockname);
        et_flockname.setText(qunnames);
        img_retun.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
        //弹出确认框
        txt_sends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the confirmation dialog first; the dismissed popup's EditText still holds
                // the text that the dialog reads.
                initJianjie3();
                popupWindow1.dismiss();
            }
        });
    }

    /*修改群名称提醒*/
    private void initJianjie3() {
        View inflate = LayoutInflater.from(GroupGuanLiActivity.this).inflate(R.layout.qun_name_layout, null);
        final Dialog dialog = new Dialog(GroupGuanLiActivity.this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inflate);
        // Not cancelable, so the back key and outside taps leave the dialog open; only img_guanbi
        // or qued close it.
        dialog.setCancelable(false);
        LinearLayout img_guanbi = (LinearLayout) inflate.findViewById(R.id.img_guanbi);   //关闭弹出窗口
        TextView qued = (TextView)inflate.findViewById(R.id.qued);  //确定保存按钮
        TextView titlejj = (TextView)inflate.findViewById(R.id.titlejj);  //标题
        // Echoes the typed name; for example, typing 诗社 shows 群昵称将被修改为诗社.
        titlejj.setText("群昵称将被修改为"+et_flockname.getText().toString());
        img_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        qued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  /*群名称网络请求*/
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    // Same uid derivation as the intro request, but the body carries groupName
                    // instead of content.
                    map.put("uid",JsonTools.otherUserInfor(GroupGuanLiActivity.this,SharedPrefrenceTools.getLoginData(GroupGuanLiActivity.this)).getUserId()+"");
                    map.put("gid",toChatUserIdS);
                    map.put("groupName",et_flockname.getText().toString());
                    getQunName(this,map, Constant.QUN_XQNAME);
                     dialog.dismiss();
                popupWindow1.dismiss();

            }
        });
        dialog.show();
    }

    private void getQunName(View.OnClickListener listener, HashMap<String, Object> map, String qun_xqname) {
        RetrofitHelper.getInstance().postReturnString(qun_xqname, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                // Same status check as getQunJianJie. qunnames is not updated, so the name popup
                // keeps prefilling the launch value.
                String chengyuan = GsonUtil.getJsonFromKey(s, "status");
                if (chengyuan.equals("200")) {
                    ResponseCodeBean bean = new Gson().fromJson(s, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),bean.getMsg());
                }
            }
            @Override
            public void OnFailure(String message) {
            }
        });
    }

    /*群活跃提醒*/
    private void initHuoYue() {
        /*处理popuwindow**/
        View view = LayoutInflater.from(GroupGuanLiActivity.this).inflate(R.layout. qunhuoyue_layout, null);

        // Reuses the popupWindow1 field, so after this the name popup's reference is replaced.
        popupWindow1 = new PopupWindow(GroupGuanLiActivity.this);
        popupWindow1.setContentView(view);
        popupWindow1.setWidth(LinearLayout.LayoutParams. MATCH_PARENT);
        popupWindow1.setHeight(LinearLayout.LayoutParams. MATCH_PARENT);
        popupWindow1.setAnimationStyle(R.style.mypopupstyle);
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setFocusable(true);
        popupWindow1.showAsDropDown(top_line, Gravity.CENTER, 0, 0);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.BLUE));
        TextView titles = (TextView)view.findViewById(R.id.textTitle);
        titles.setText("不活跃成员提醒");
        ImageView img_retun = (ImageView)view.findViewById(R.id.imgReturn);
        // Replaced below by the dismiss listener, as in the other popups.
        img_retun.setOnClickListener(this);
        ImageView qunbianji = view.findViewById(R.id.txtMessage);  //群编辑
        // The edit icon is set as the view's background, not as its image source.
        qunbianji.setBackground(getResources().getDrawable(R.drawable.qunzhubianjiimg));
        rv_wugonggao = (XRecyclerView) view.findViewById(R.id.rv_wugonggao);   //无公告
        rv_gonggao = (XRecyclerView) view.findViewById(R.id.rv_gonggao);   //有公告
        rv_gonggao.setLoadingMoreEnabled(true);
        rv_gonggao.setPullRefreshEnabled(true);
        // Two fixed entries fill the active-member list, so its size is 2 and the empty-state
        // branch below is skipped.
        List<GroupHuoYueBean> list = new ArrayList<>();
        list.add(new GroupHuoYueBean(R.drawable.default_img,"小白"));//测试用，加载数据
        list.add(new GroupHuoYueBean(R.drawable.default_img,"小小"));//测试用，加载数据
        // When the list is empty, the active list is hidden and the no-activity list is shown
        // instead; otherwise both keep the layout's visibility.
        if (list.size() == 0){
            rv_gonggao.setVisibility(View.GONE);
            rv_wugonggao.setVisibility(View.VISIBLE);
        }
        gongGaoAdapter = new GroupHuoYueAdapter(list,GroupGuanLiActivity.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GroupGuanLiActivity.this);
        rv_gonggao.setLayoutManager(linearLayoutManager);
        rv_gonggao.setAdapter(gongGaoAdapter);
        // 下拉刷新与上拉加载回调
        rv_gonggao.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh only redraws the same in-memory list and ends the spinner at once;
                // onLoadMore just ends the loading footer and adds no rows.
                gongGaoAdapter.notifyDataSetChanged();
                rv_gonggao.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                rv_gonggao.loadMoreComplete();

            }
        });

        //无活跃成员
        rv_wugonggao.setLoadingMoreEnabled(true);
        // Same pull-to-refresh and load-more setup as the active list.
        rv_wugonggao.setPullRefreshEnabled(true);
        // Built with only a context; no list is passed to it from this screen.
        groupWuHuoYueAdapter = new GroupWuHuoYueAdapter(GroupGuanLiActivity.this);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(GroupGuanLiActivity.this);
        rv_wugonggao.setLayoutManager(linearLayoutManager1);
        rv_wugonggao.setAdapter(groupWuHuoYueAdapter);
        // 下拉刷新与上拉加载回调
        rv_wugonggao.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                groupWuHuoYueAdapter.notifyDataSetChanged();
                rv_wugonggao.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                rv_wugonggao.loadMoreComplete();

            }
        });
        // The back icon closes whichever popup popupWindow1 currently refers to, which is this one
        // while it is open.
        img_retun.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
    }


}
