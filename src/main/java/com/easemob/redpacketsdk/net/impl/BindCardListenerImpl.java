/*
 * Starts binding a bank card. bindBankCard copies the card number, ID number, real name and phone
 * from the BankInfo into form parameters and posts them through a new BindCardHelper, whose result
 * goes to the String callback.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.BindCardHelper;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.service.BindCardListener;

import java.util.HashMap;

public class BindCardListenerImpl implements BindCardListener {
    private Context context;
    private RPValueCallback<String> callback;

    public BindCardListenerImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void bindBankCard(BankInfo bankInfo) {
        BindCardHelper helper = new BindCardHelper(context);
        helper.setCallback(callback);
        // Field values are copied as they are; a null BankInfo field goes into the HashMap as a
        // null value.
        HashMap<String , String> params = new HashMap<String, String>();
        params.put("CardNo" , bankInfo.cardNo);
        params.put("IDCard" , bankInfo.IDNo);
        params.put("Realname" , bankInfo.realName);
        params.put("Telephone" , bankInfo.phoneNo);
        helper.requestWithParams("https://redpacket-api.example/api/hongbao/payment/bindcard-request" , params);
    }
}
