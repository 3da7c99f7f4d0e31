/*
 * Implements PingListener so that each ping sends one change-device request through a new
 * SendSmsHelper, delivering the result to the callback given at construction.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.SendSmsHelper;
import com.easemob.redpacketsdk.service.PingListener;

import java.util.HashMap;

/**
 * 设备变更
 */
public class ChangeDeviceImpl implements PingListener {

    private Context context;
    private RPValueCallback<HashMap<String, String>> callback;

    public ChangeDeviceImpl(Context context, RPValueCallback<HashMap<String, String>> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void ping() {
        SendSmsHelper helper = new SendSmsHelper(context);
        helper.setCallback(callback);
        // Passes null as the parameter map, so this request carries no form values from this
        // class.
        helper.requestWithParams("https://rp.service.example/api/hongbao/payment/change-device-request", null);
    }
}
