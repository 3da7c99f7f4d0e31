/*
 * Starts an SMS request through ChangeDeviceImpl's ping and relays its map result or error,
 * unchanged, to the callback given at construction. SendPacketPresenter uses it after a send fails
 * with code 101 and reads the keys billRef and phoneNo from the map.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.net.impl.ChangeDeviceImpl;
import com.easemob.redpacketsdk.service.PingListener;

import java.util.HashMap;

public class SendSmsPresenter implements RPValueCallback<HashMap<String, String>> {
    private RPValueCallback<HashMap<String, String>> mCallback;
    private PingListener mSendSmsModel;

    public SendSmsPresenter(Context context, RPValueCallback<HashMap<String, String>> callback) {
        mCallback = callback;
        mSendSmsModel = new ChangeDeviceImpl(context, this);
    }

    public void sendSms() {
        mSendSmsModel.ping();
    }

    @Override
    public void onError(String error, String message) {
        mCallback.onError(error, message);
    }

    @Override
    public void onSuccess(HashMap<String, String> stringStringHashMap) {
        mCallback.onSuccess(stringStringHashMap);
    }
}
