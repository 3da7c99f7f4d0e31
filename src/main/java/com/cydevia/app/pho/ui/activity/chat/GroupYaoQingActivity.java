/*
 * On create the screen posts the group id to QUN_YAOQINGLIST and, on status 200, refills poets,
 * the list the adapter was built on, then notifies the adapter. The adapter's two click callbacks
 * add or remove a row's user id in picked. Tapping send with at least one pick joins the ids with
 * commas and posts them, with the group id and the logged-in user's id, to QUN_TIANJIA; the
 * reply's msg is toasted and status 200 closes the screen.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.adapter.GroupYaoqingAdapter;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Inviting moon poets who are not in the group (extra toChatUserIdS, the group's id): the list
 * comes from QUN_YAOQINGLIST; the ticked ones are added with QUN_TIANJIA when the title bar's
 * send is tapped.
 */
public class GroupYaoQingActivity extends BaseAty implements View.OnClickListener {
    /**
     * The same list instance the adapter holds, so it is cleared and refilled in place, never
     * replaced.
     */
    private final List<GroupYaoqingListBean.DataBean> poets = new ArrayList<>();
    /**
     * A set, so ticking one poet twice sends its id once; LinkedHashSet keeps the ids in the order
     * they were ticked.
     */
    private final Set<Integer> picked = new LinkedHashSet<>();
    private GroupYaoqingAdapter adapter;
    private String gid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_yao_qing);
        gid = getIntent().getStringExtra("toChatUserIdS");
        ((TextView) findViewById(R.id.textTitle)).setText(R.string.chat_yaoqing);
        findViewById(R.id.imgReturn).setOnClickListener(this);
        findViewById(R.id.txtSend).setOnClickListener(this);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_yaoqing);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupYaoqingAdapter(poets, this);
        adapter.setOnItemClickListener(new GroupYaoqingAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i) {
                // The row index picks the poet from poets; its userId is added here and removed by
                // onClick2.
                picked.add(poets.get(i).getUserId());
            }

            @Override
            public void onClick2(int i) {
                // Set has only remove(Object), so the int id is boxed and removed by value, never
                // by index.
                picked.remove(poets.get(i).getUserId());
            }
        });
        list.setAdapter(adapter);
        HashMap<String, Object> params = new HashMap<>();
        params.put("gid", gid);
        RetrofitHelper.getInstance().postReturnString(Constant.QUN_YAOQINGLIST, params, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                // A reply whose status is not 200 leaves the list as it was, and the failure
                // callback does nothing, so the list stays empty with no message.
                if ("200".equals(GsonUtil.getJsonFromKey(s, "status"))) {
                    poets.clear();
                    poets.addAll(GsonUtil.getBeanFromJson(s, GroupYaoqingListBean.class).getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgReturn) {
            finish();
        } else if (v.getId() == R.id.txtSend && !picked.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            for (Integer id : picked) {
                // Joins with commas and no trailing one: for ids 12, 7 and 30 ticked in that
                // order, uids becomes "12,7,30".
                ids.append(ids.length() == 0 ? "" : ",").append(id);
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("gid", gid);
            params.put("uid", "" + JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId());
            params.put("uids", ids.toString());
            RetrofitHelper.getInstance().postReturnString(Constant.QUN_TIANJIA, params, new ICallBack<String>() {
                @Override
                public void OnSuccess(String s) {
                    ToastTools.showToast(getApplicationContext(), GsonUtil.getJsonFromKey(s, "msg"));
                    if ("200".equals(GsonUtil.getJsonFromKey(s, "status"))) {
                        finish();
                    }
                }

                @Override
                public void OnFailure(String s) {
                }
            });
        }
    }

    @Override
    public void handleMsg(Message msg) {
    }
}
