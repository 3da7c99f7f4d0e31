/*
 * Tops up from a bank card in two calls. recharge posts the amount with the card id, card number,
 * ID number, real name and phone through ApplyPayHelper, and verifyRecharge posts the same fields
 * plus BillRef and Captcha through VerifyPayHelper. Both methods share the single String callback,
 * so one listener instance reports both steps to the same place.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.ApplyPayHelper;
import com.easemob.redpacketsdk.helper.VerifyPayHelper;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.service.RechargeListener;

import java.util.HashMap;

public class RechargeListenerImpl implements RechargeListener {
    private Context context;
    private RPValueCallback<String> callback;

    public RechargeListenerImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void recharge(BankInfo info, String coins) {
        ApplyPayHelper helper = new ApplyPayHelper(context);
        helper.setCallback(callback);
        HashMap<String , String> params = new HashMap<String, String>();
        // Amount comes from the coins argument, not from the BankInfo, so the caller supplies it
        // separately.
        params.put("Amount" , coins);
        params.put("CardId" , info.bankCardId);
        params.put("CardNo" , info.cardNo);
        params.put("IDCard" , info.IDNo);
        params.put("Realname" , info.realName);
        params.put("Telephone" , info.phoneNo);
        helper.requestWithParams("https://redpacket-api.example/api/hongbao/payment/recharge-request" , params);
    }

    @Override
    public void verifyRecharge(PayInfo info, String coins) {
        VerifyPayHelper helper = new VerifyPayHelper(context);
        helper.setCallback(callback);
        HashMap<String , String> params = new HashMap<String, String>();
        params.put("Amount" , coins);
        // Only BillRef and Captcha are added to the recharge keys, and every value here is read
        // from the PayInfo rather than from a BankInfo.
        params.put("BillRef" , info.billRef);
        params.put("CardId" , info.bankCardId);
        params.put("CardNo" , info.cardNo);
        params.put("IDCard" , info.IDNo);
        params.put("Realname" , info.realName);
        params.put("Telephone" , info.phoneNo);
        params.put("Captcha" , info.smsCode);
        helper.requestWithParams("https://redpacket-api.example/api/hongbao/payment/recharge-verify" , params);
    }
}
