/*
 * Confirms a card binding. verifyBindBankCard resends the four identity fields that the bind
 * request uses, adds the bill reference and SMS code, and posts them all through a new
 * BindVerifyHelper to the verify endpoint.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.BindVerifyHelper;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.service.BindCardVerifyListener;

import java.util.HashMap;

public class BindCardVerifyListenerImpl implements BindCardVerifyListener {
    private Context context;
    private RPValueCallback<String> callback;

    public BindCardVerifyListenerImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void verifyBindBankCard(BankInfo bankInfo) {
        BindVerifyHelper helper = new BindVerifyHelper(context);
        helper.setCallback(callback);
        HashMap<String , String> params = new HashMap<String, String>();
        params.put("CardNo" , bankInfo.cardNo);
        params.put("IDCard" , bankInfo.IDNo);
        params.put("Realname" , bankInfo.realName);
        params.put("Telephone" , bankInfo.phoneNo);
        // BillRef and Captcha are the only keys beyond the bind request's set; they are read from
        // billRef and smsCode on the same BankInfo.
        params.put("BillRef" , bankInfo.billRef);
        params.put("Captcha" , bankInfo.smsCode);
        helper.requestWithParams("https://redpacket-api.example/api/hongbao/payment/bindcard-verify",params);
    }
}
