/*
 * Implements DetailListener: queryDetail posts the given card id under the "CardId" key through a
 * new RemoveCardHelper, and the result reaches the callback supplied at construction.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.RemoveCardHelper;
import com.easemob.redpacketsdk.service.DetailListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 解绑银行卡
 */
public class RemoveCardImpl implements DetailListener {

    private RPValueCallback<String> callback;
    private Context context;

    public RemoveCardImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void queryDetail(String cardId) {
        // A new helper per call means separate calls never share a helper instance.
        RemoveCardHelper helper = new RemoveCardHelper(context);
        helper.setCallback(callback);
        Map<String, String> map = new HashMap<>();
        map.put("CardId", cardId);
        helper.requestWithParams("https://rp.service.example/api/hongbao/payment/remove-card", map);
    }
}
