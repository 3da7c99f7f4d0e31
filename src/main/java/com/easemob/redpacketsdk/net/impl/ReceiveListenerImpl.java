/*
 * Sends a receive request for a red packet. receiveRedPacket posts the packet id and the
 * receiver's nickname and avatar URL through a new ReceivePacketHelper, which reports to a String
 * callback.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.ReceivePacketHelper;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.service.ReceiveListener;

import java.util.HashMap;

public class ReceiveListenerImpl implements ReceiveListener {
    private Context context;
    private RPValueCallback<String> callback;

    public ReceiveListenerImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void receiveRedPacket(RedPacketInfo info) {
        ReceivePacketHelper helper = new ReceivePacketHelper(context);
        helper.setCallback(callback);
        HashMap<String , String> params = new HashMap<String, String>();
        params.put("ID" , info.redPacketId);
        params.put("Nickname" , info.toNickName);
        // TextUtils.isEmpty treats null and empty alike, so either one is replaced with the
        // literal none. For example, a null toAvatarUrl sends Avatar=none.
        params.put("Avatar" , TextUtils.isEmpty(info.toAvatarUrl) ? "none" : info.toAvatarUrl);
        helper.requestWithParams("https://redpacket-api.example/api/hongbao/receive" , params);
    }
}
