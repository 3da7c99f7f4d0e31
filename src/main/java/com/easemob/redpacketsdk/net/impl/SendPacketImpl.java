/*
 * Implements RedPacketDetailListener: queryRedPacketDetail copies the fields of a RedPacketInfo
 * into a form map and posts it through a new SendPacketHelper, whose result reaches the stored
 * callback. Group-only fields are added when chatType is not 1.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.SendPacketHelper;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.service.RedPacketDetailListener;
import com.easemob.redpacketsdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送红包
 */
public class SendPacketImpl implements RedPacketDetailListener {

    private Context context;
    private RPValueCallback<String> callback;

    public SendPacketImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void queryRedPacketDetail(RedPacketInfo info) {
        LogUtil.log("SendPacketParams",info.toString());
        SendPacketHelper helper = new SendPacketHelper(context);
        helper.setCallback(callback);
        Map<String, String> map = new HashMap<>();
        map.put("ID", info.redPacketId);
        map.put("Amount", info.redPacketAmount);
        map.put("Message", info.redPacketGreeting);
        map.put("PayPwd", info.payPwd);
        // An empty or null sender name or avatar is replaced with "[unknown]" or "none", so these
        // two keys are never sent blank.
        map.put("Nickname", TextUtils.isEmpty(info.fromNickName) ? "[unknown]" : info.fromNickName);
        map.put("Avatar", TextUtils.isEmpty(info.fromAvatarUrl) ? "none" : info.fromAvatarUrl);
        map.put("BillRef", info.tradeNo);
        if (info.chatType != 1) {
            map.put("GroupId", info.toGroupId);
            // totalCount is turned into text by concatenation, so 5 becomes "5".
            map.put("Count", info.totalCount + "");
            map.put("Type", info.groupMoneyType);
        }
        // Recipient is put for both single and group sends.
        map.put("Recipient", info.toUserId);
        helper.requestWithParams("https://rp.service.example/api/hongbao/send", map);
    }
}
