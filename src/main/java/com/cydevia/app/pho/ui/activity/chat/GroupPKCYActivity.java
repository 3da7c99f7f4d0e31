/*
 * Shows the members of the PK whose id arrives as the toChatUserIdS extra, and lets the user mute
 * one. initXQ posts that id as pkid to GROUP_PK_CY. getCY's success handler then replaces the
 * contents of groupQunZhuBeans, which the adapter displays, and keeps the same data in
 * groupPKCYBean for lookups by position. Tapping a row builds a popup with showPop and shows it
 * below the row's view; tapping the popup's item posts a mute request, and a success reloads the
 * list.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class GroupPKCYActivity extends AppCompatActivity implements View.OnClickListener {

    private GroupPkCYAdapter groupQunZhuAdapter;
    private ArrayList<GroupPKCYBean.DataBean> groupQunZhuBeans;
    private String toChatUserIdS;
    private PopupWindow popupWindow;
    private List<GroupPKCYBean.DataBean> groupPKCYBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_pkcy);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
    }

    private void initView() {
        toChatUserIdS = getIntent().getStringExtra("toChatUserIdS");
        // The request starts before groupQunZhuBeans and the adapter exist, and getCY's success
        // handler uses both, so its callback must not run before initView returns.
        initXQ();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_group_qunzhu);
        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("管理群成员");
        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        groupQunZhuBeans = new ArrayList<>();
        groupQunZhuAdapter = new GroupPkCYAdapter(groupQunZhuBeans, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(groupQunZhuAdapter);
        groupQunZhuAdapter.setOnItemClickListener(new GroupPkCYAdapter.OnItemClickListener() {
            @Override
            public void onClick(int potion, TextView tv) {
                // After each load, groupPKCYBean holds the same entries as the adapter's list, so
                // the tapped position finds the same member. Rows without a user have no listener,
                // so getUser() is non-null here. showPop must run first, because it creates the
                // popupWindow shown on the next line.
                showPop(groupPKCYBean.get(potion).getUser().getUserId() + "");
                popupWindow.showAsDropDown(tv);
            }
        });
    }

    private void initXQ() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pkid", toChatUserIdS + "");
        getCY(this, params, Constant.GROUP_PK_CY);
    }

    private void showPop(final String userid) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.jingyan_pk_layout, null);
        // A new popup is built on each tap and bound to this user id; the fourth argument makes it
        // focusable, so it takes focus while shown.
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        LinearLayout jingyan_ll = (LinearLayout) inflate.findViewById(R.id.jingyan_ll);
        jingyan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
//                禁言
                initSheZhi(userid);
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the popup's normal handling.
                return false;
            }
        });

        // On older Android versions a PopupWindow without a background does not close on outside
        // touches or back, so one is set here.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_del_norr));

    }

    private void initSheZhi(String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pkid", toChatUserIdS + "");
        params.put("uid", userId);
        getJngYan(this, params, Constant.JINGYAN_CY);
    }

    private void getJngYan(GroupPKCYActivity groupQunZhuActivity, HashMap<String, Object> params, String s) {
        RetrofitHelper.getInstance().postReturnString(s, params, new ICallBack<String>() {
            @Override
            public void OnSuccess(String data) {
                String status = GsonUtil.getJsonFromKey(data, "status");
                // Only a status of exactly "200" counts; any other status, and OnFailure, leave
                // the screen unchanged with no message.
                if (status.equals("200")) {
                    ResponseCodeBean Bean = new Gson().fromJson(data, ResponseCodeBean.class);
                    ToastTools.showToast(GroupPKCYActivity.this.getApplicationContext(), Bean.getMsg());
                    initXQ();
                }
            }

            @Override
            public void OnFailure(String data) {
            }
        });
    }

    private void getCY(GroupPKCYActivity groupQunZhuActivity, HashMap<String, Object> params, String s) {
        RetrofitHelper.getInstance().postReturnString(s, params, new ICallBack<String>() {
            @Override
            public void OnSuccess(String data) {
                String status = GsonUtil.getJsonFromKey(data, "status");
                if (status.equals("200")) {
                    // The local name shadows the field, so the field is assigned through
                    // GroupPKCYActivity.this below.
                    GroupPKCYBean groupPKCYBean = GsonUtil.getBeanFromJson(data, GroupPKCYBean.class);
                    // Clearing before addAll replaces the list rather than appending to it, so
                    // repeated reloads after mutes do not duplicate members; the size check only
                    // skips clearing an empty list.
                    if (groupQunZhuBeans != null && groupQunZhuBeans.size() > 0) {
                        groupQunZhuBeans.clear();
                    }
                    // groupPKCYBean must be set to the new data on every load, so that row
                    // positions in the click handler match the refreshed list.
                    GroupPKCYActivity.this.groupPKCYBean = groupPKCYBean.getData();
                    groupQunZhuBeans.addAll(GroupPKCYActivity.this.groupPKCYBean);
                    groupQunZhuAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String data) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only imgReturn registers this activity as its click listener, so the back arrow closes
        // the screen.
        if (v.getId() == R.id.imgReturn) {
            finish();
        }
    }
}
