/*
 * Submits an SMS code for a device change. changeDeviceVerify sends the code as Captcha and the
 * bill reference as BillRef through a new VerifySmsHelper, and the outcome goes to the String
 * callback.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.VerifySmsHelper;
import com.easemob.redpacketsdk.service.DeviceVerifyListener;

import java.util.HashMap;
import java.util.Map;

public class DeviceVerifyListenerImpl implements DeviceVerifyListener {
    private Context context;
    private RPValueCallback<String> callback;

    public DeviceVerifyListenerImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void changeDeviceVerify(String code, String billRef) {
        VerifySmsHelper helper = new VerifySmsHelper(context);
        helper.setCallback(callback);
        // The map is declared as Map rather than HashMap, which shows that requestWithParams
        // accepts a Map.
        Map<String , String> params = new HashMap<String, String>();
        params.put("Captcha" , code);
        params.put("BillRef" , billRef);
        helper.requestWithParams("https://redpacket-api.example/api/hongbao/payment/change-device-verify" , params);
    }
}
