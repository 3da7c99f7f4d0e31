/*
 * Opens a red packet's detail screen. It builds a RedPacketInfo from the launching intent's extras
 * and asks PacketDetailPresenter for the first page, passing this activity as the callback.
 * Depending on which callback method is invoked, it puts the single-chat or group fragment into
 * the container, or shows a toast on error.
 */
package com.easemob.redpacketui.ui.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.PacketDetailCallback;
import com.easemob.redpacketsdk.presenter.impl.PacketDetailPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.base.RPBaseActivity;
import com.easemob.redpacketui.ui.wallet.GroupPacketDetailFragment;
import com.easemob.redpacketui.ui.wallet.SinglePacketDetailFragment;

import java.util.HashMap;

/**
 * A red packet's detail: loads its first page, then shows the single-chat or the group detail.
 */
public class RPDetailActivity extends RPBaseActivity implements PacketDetailCallback {

    private RedPacketInfo packetInfo;

    @Override
    protected void readIntent(Bundle savedInstanceState) {
        // Only these fields come from the intent; chat_type defaults to 1 when it is absent.
        // Missing string extras stay null.
        packetInfo = new RedPacketInfo();
        packetInfo.redPacketId = getIntent().getStringExtra("ID");
        packetInfo.chatType = getIntent().getIntExtra("chat_type", 1);
        packetInfo.moneyMsgDirect = getIntent().getStringExtra("message_direct");
        packetInfo.toNickName = getIntent().getStringExtra("to_user_id");
        packetInfo.toAvatarUrl = getIntent().getStringExtra("user_to_avatar");
        packetInfo.groupMoneyType = getIntent().getStringExtra("group_red_packet_type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_activity_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initTitleBar(R.id.detail_title_bar, getString(R.string.rp_packet_detail));
        // Requests the first page, from offset 0 with a size of 12.
        new PacketDetailPresenter(this, this).getMoneyDetail(packetInfo, 0, 12);
    }

    @Override
    public void showSinglePacketDetail(RedPacketInfo info) {
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws if the
        // result arrives after the activity saved its state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.detail_fragment_container, SinglePacketDetailFragment.newInstance(info)).commitAllowingStateLoss();
    }

    @Override
    public void showGroupPacketDetail(HashMap<String, Object> data, String msgDirect, String toNickname, String toAvatar) {
        // replace drops any fragment already in the container, so a later result replaces the
        // earlier one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.detail_fragment_container, GroupPacketDetailFragment.newInstance(data, msgDirect, toNickname, toAvatar))
                .commitAllowingStateLoss();
    }

    @Override
    public void showDetailError(String errorCode, String errorMessage) {
        // Only the message is shown; the code is ignored, and the container stays empty.
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
