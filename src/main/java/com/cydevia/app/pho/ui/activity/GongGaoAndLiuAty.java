/*
 * A paged message list with a send box. askData posts page pageNum with size 12 as request 246.
 * handleMsg replaces the adapter's data on page 1 and appends only unseen entries on later pages.
 * Pull-to-refresh calls askData again. Sending adds a local entry at once and posts the text as
 * request 247, whose reply only stops the refresh spinner. The token comes from login, or is a
 * fixed string when logged out.
 */
package com.cydevia.app.pho.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.GongLiuAdp;
import com.cydevia.app.pho.ui.beans.GongLiuBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.SystemTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class GongGaoAndLiuAty extends BaseAty implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private ImageView back;
    private SwipeRefreshLayout swif;
    private ListView mLv;
    private GongLiuAdp adapter;

    /**
     * Page to ask for next. It starts at 1 and only a full page moves it on.
     */
    private int pageNum = 1;
    /**
     * How many entries of the current short page are already shown; 0 after a full page.
     */
    private int shownOfPage = 0;
    /**
     * Starts as the empty list given to the adapter. handleMsg then points it at each parsed
     * reply, and onClick adds sent entries to whichever list it holds.
     */
    private List<GongLiuBean> list;

    private Button send;
    private EditText edt;
    private String token;
    private String headStr;

    private String name;
    private Integer userId;
    private String head;


    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        // Stops the spinner for every reply, including request 247.
        swif.setRefreshing(false);
        if (msg.what == 246) {
            list = JsonTools.getMesgList(json);
            if (pageNum == 1) {
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            } else {
                // On page 2, a first reply of 5 entries sets shownOfPage to 5. A later reply of 8
                // appends subList(5, 8), the last 3. Math.min turns a shrunken page into an empty
                // append instead of an exception.
                adapter.addData(new ArrayList<GongLiuBean>(list.subList(Math.min(shownOfPage, list.size()), list.size())));

            }
            mLv.setSelection(130);
            // Only a full page of 12 advances pageNum; a short page keeps it, so the next refresh
            // asks for the same page again and appends only the entries not yet shown.
            shownOfPage = list.size() == 12 ? 0 : list.size();
            if (list.size() == 12) {
                pageNum++;
            } else if (list.size() == 0) {
                ToastTools.showToast(this, "没有更多的记录了");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gong_liu_lv);
         UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.biaotilv));
        initView();
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        } else {
            // Logged-out users still send requests, with this fixed token.
            token = "101010101010";
        }
        if (SharedPrefrenceTools.getBolLogin(this)) {
            UserBean userBean = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this));
            userId = userBean.getUserId();
            name = userBean.getName();
            // These stay null when logged out, and onClick puts them into locally sent entries.
            head = userBean.getHead();
        }
        askData();
    }

    private void initView() {
        TextView textView = (TextView) findViewById(R.id.textTitle);
        textView.setText("为你写诗");
        back = (ImageView) findViewById(R.id.imgReturn);
        back.setVisibility(View.VISIBLE);
        swif = (SwipeRefreshLayout) findViewById(R.id.gong_swipeRefresh);
        swif.setColorScheme(android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swif.setOnRefreshListener(this);
        mLv = (ListView) findViewById(R.id.gong_liu_mlv);
        list = new ArrayList<>();
        UserBean userBean = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this));
        headStr = userBean.getHead();
        // The stored login head is passed to the adapter once, at creation.
        adapter = new GongLiuAdp(this, list, headStr);
        mLv.setAdapter(adapter);
        edt = (EditText) findViewById(R.id.gong_liu_edt);
        send = (Button) findViewById(R.id.gong_liu_send);
        send.setOnClickListener(this);

        back.setOnClickListener(this);

    }

    private void addMsg() {
        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", token);
        map.put("content", edt.getText().toString());
        getData("POST", 247, Constant.ADDMESSAGE, map);
        // Clearing happens after the request has read the text, so onClick must build its local
        // entry before calling addMsg.
        edt.setText("");
    }

    private void askData() {
        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", token);
        map.put("pageSize", "12");
        map.put("pageNum", pageNum + "");
        getData("POST", 246, Constant.MESSAGELIST, map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            case R.id.gong_liu_send:
                // Only empty text is refused; whitespace-only text is sent.
                if (TextUtils.isEmpty(edt.getText().toString())) {
                    ToastTools.showToast(this, "发送内容不能为空");
                } else {
                    String time = SystemTools.getNowTime();
                    GongLiuBean bean = new GongLiuBean();
                    bean.setContent(edt.getText().toString());
                    bean.setPushTime(time);
                    bean.setPushusername(name);
                    bean.setUserid(userId);
                    bean.setHead(head);
                    bean.setPushuserid(0);
                    // The entry is shown without waiting for the server reply, with the time taken
                    // from the device.
                    list.add(bean);
                    adapter.notifyDataSetChanged();
                    mLv.setSelection(130);
                    addMsg();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        askData();
    }
}
