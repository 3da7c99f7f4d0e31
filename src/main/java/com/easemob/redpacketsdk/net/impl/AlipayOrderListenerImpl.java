/*
 * Turns an amount into an order request. Each createAlipayOrder call builds a fresh
 * AliPayInfoHelper, attaches the callback given at construction, and posts the amount as a single
 * form parameter to the order endpoint.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.AliPayInfoHelper;
import com.easemob.redpacketsdk.service.AlipayOrderListener;

import java.util.HashMap;
import java.util.Map;

public class AlipayOrderListenerImpl implements AlipayOrderListener {
    private Context context;
    private RPValueCallback<Map<String, String>> callback;

    public AlipayOrderListenerImpl(Context context, RPValueCallback<Map<String, String>> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void createAlipayOrder(String coins) {
        AliPayInfoHelper helper = new AliPayInfoHelper(context);
        helper.setCallback(callback);
        HashMap<String , String> params = new HashMap<String, String>();
        // The amount string is sent unchanged under the key Amount; nothing here parses it or
        // checks its range.
        params.put("Amount" , coins);
        helper.requestWithParams("https://redpacket-api.example/api/hongbao/payment/alipay/order", params);
    }
}
