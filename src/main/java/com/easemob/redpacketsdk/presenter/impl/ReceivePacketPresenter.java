/*
 * Sends a receive request for a red packet and reports the result to ReceivePacketCallback,
 * passing on the sender id on success. Error code 3013 is handled as the packet having run out.
 * The message shown depends on whether the packet's group type is "avg" or "rand"; every other
 * error passes through with its code and message.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.ReceivePacketCallback;
import com.easemob.redpacketsdk.net.impl.ReceiveListenerImpl;
import com.easemob.redpacketsdk.service.ReceiveListener;

/**
 * 进行接红包操作
 */
public class ReceivePacketPresenter implements RPValueCallback<String> {

    private ReceivePacketCallback mCallback;
    private ReceiveListener mReceiveMoneyModel;
    private String mGroupMoneyType;

    public ReceivePacketPresenter(Context context, ReceivePacketCallback callback) {
        mCallback = callback;
        mReceiveMoneyModel = new ReceiveListenerImpl(context, this);
    }

    @Override
    public void onError(String error, String message) {
        if (error.equals("3013")) {
            // For any other group type, a 3013 error ends here without calling the callback.
            if(mGroupMoneyType.equals("avg")) {
                mCallback.showAveragePacketOut();
            }else if(mGroupMoneyType.equals("rand")){
                mCallback.showRandomPacketOut();
            }

        } else {
            mCallback.onReceivePacketError(error, message);
        }
    }

    @Override
    public void onSuccess(String senderId) {
        mCallback.showReceivePacket(senderId);
    }

    public void receiveMoney(RedPacketInfo redPacketInfo) {
        mReceiveMoneyModel.receiveRedPacket(redPacketInfo);
        // The type is kept so that onError can choose the run-out message.
        mGroupMoneyType = redPacketInfo.groupMoneyType;
    }
}
