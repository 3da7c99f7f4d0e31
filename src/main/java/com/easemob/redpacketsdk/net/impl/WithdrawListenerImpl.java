/*
 * Withdraws funds to a card. withdraw posts the amount, card id and payment password as form
 * fields through a new WithdrawHelper, and the result goes to the String callback.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.WithdrawHelper;
import com.easemob.redpacketsdk.service.WithdrawListener;

import java.util.HashMap;

public class WithdrawListenerImpl implements WithdrawListener {
    private Context context;
    private RPValueCallback<String> callback;

    public WithdrawListenerImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void withdraw(String cardId , String pwd , String coins) {
        WithdrawHelper helper = new WithdrawHelper(context);
        helper.setCallback(callback);
        // The arguments come in the order card id, password, amount; all three are Strings, so
        // swapping two of them still compiles.
        HashMap<String , String> params = new HashMap<String, String>();
        params.put("Amount" , coins);
        params.put("CardId" , cardId);
        params.put("PayPwd" , pwd);
        helper.requestWithParams("https://redpacket-api.example/api/hongbao/payment/withdraw" , params);
    }
}
