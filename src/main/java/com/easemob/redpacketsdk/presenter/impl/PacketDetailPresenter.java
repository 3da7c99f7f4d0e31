/*
 * Asks RedPacketListListenerImpl for a range of a packet's rows, then picks the view on the
 * callback when the result returns. getMoneyDetail must run before the result arrives, because
 * onSuccess reads the packet info it stored. Each call replaces that info, so overlapping requests
 * are all judged against the newest packet.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.PacketDetailCallback;
import com.easemob.redpacketsdk.net.impl.RedPacketListListenerImpl;

import java.util.HashMap;

/**
 * Loads one page of a packet's detail: a single chat's packet shows as one detail, a group's as
 * the head and the list of who took it.
 */
public class PacketDetailPresenter implements RPValueCallback<HashMap<String, Object>> {
    private PacketDetailCallback mCallback;
    private RedPacketListListenerImpl mDetailModel;
    private RedPacketInfo mPacketInfo;

    public PacketDetailPresenter(Context context, PacketDetailCallback callback) {
        mCallback = callback;
        mDetailModel = new RedPacketListListenerImpl(context, this);
    }

    public void getMoneyDetail(RedPacketInfo packetInfo, int offset, int length) {
        mPacketInfo = packetInfo;
        mDetailModel.queryRedPackets(packetInfo.redPacketId, offset, length);
    }

    @Override
    public void onSuccess(HashMap<String, Object> data) {
        // The single view is used only when chatType is 1 and the map has a head. For example,
        // chatType 1 with no head still falls through to the group view, which gets the whole map
        // plus the stored direction, nickname and avatar.
        RedPacketInfo head = (RedPacketInfo) data.get("head");
        if (mPacketInfo.chatType == 1 && head != null) {
            mCallback.showSinglePacketDetail(head);
        } else {
            mCallback.showGroupPacketDetail(data, mPacketInfo.moneyMsgDirect, mPacketInfo.toNickName, mPacketInfo.toAvatarUrl);
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        mCallback.showDetailError(errorCode, errorMessage);
    }
}
