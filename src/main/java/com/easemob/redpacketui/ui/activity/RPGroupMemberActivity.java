/*
 * Lets the user pick the member an exclusive packet goes to. It lists an everybody row first,
 * followed by the members the registered GroupMemberListener gives for the group id. On a tap it
 * returns the pick to the caller with RESULT_OK and closes.
 */
package com.easemob.redpacketui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.easemob.redpacketsdk.bean.RPUserBean;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.adapter.RedPacketUserAdapter;
import com.easemob.redpacketui.ui.base.RPBaseActivity;
import com.easemob.redpacketui.utils.RPGroupMemberUtil;

import java.util.ArrayList;

/**
 * Picks the group member an exclusive packet goes to; the first row is everybody. The choice goes
 * back as "group_member", with the members as "group_members".
 */
public class RPGroupMemberActivity extends RPBaseActivity implements RedPacketUserAdapter.OnItemClickListener {

    private String groupId;

    @Override
    protected void readIntent(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra("group_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_activity_group_member;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initTitleBar(R.id.member_title_bar, getString(R.string.rp_choose_member));
        ArrayList<RPUserBean> users = new ArrayList<>();
        // The everybody row is a bare RPUserBean with only its nickname set, so a caller that gets
        // it back can only tell it apart by those empty fields or position 0.
        RPUserBean all = new RPUserBean();
        all.userNickname = getString(R.string.tv_all_person);
        users.add(all);
        RPGroupMemberUtil.GroupMemberListener listener = RPGroupMemberUtil.getInstance().getGroupMemberListener();
        // With no listener or a null member list, only the everybody row is shown. The listener is
        // asked twice, so each call must return the members.
        if (listener != null && listener.getGroupMembers(groupId) != null) {
            users.addAll(listener.getGroupMembers(groupId));
        }
        RecyclerView list = (RecyclerView) findViewById(R.id.member_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RedPacketUserAdapter(users, this));
    }

    @Override
    public void onItemClick(RPUserBean user, int position) {
        Intent data = new Intent();
        data.putExtra("group_member", user);
        // Passes back the member list the caller sent in, not the list shown here; it is null if
        // the caller sent none.
        data.putParcelableArrayListExtra("group_members", getIntent().<RPUserBean>getParcelableArrayListExtra("group_members"));
        setResult(RESULT_OK, data);
        // Leaving with back instead of a tap sets no result, so the caller gets RESULT_CANCELED.
        finish();
    }
}
