/*
 * Implements BankInfoDetailListener: queryBankCardInfo takes a BankInfo, sends its smsCode as
 * "Captcha" and its payPassword as "PayPwd" through a new SetPayPwdHelper, and the result goes to
 * the stored callback.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.SetPayPwdHelper;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.service.BankInfoDetailListener;

import java.util.HashMap;

/**
 * 支付密码重置
 */
public class ResetPayPwdImpl implements BankInfoDetailListener {

    private Context context;
    private RPValueCallback<String> callback;

    public ResetPayPwdImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void queryBankCardInfo(BankInfo info) {
        // info is dereferenced without a check, so a null BankInfo throws before any request is
        // made.
        SetPayPwdHelper helper = new SetPayPwdHelper(context);
        helper.setCallback(callback);
        HashMap<String, String> map = new HashMap<>();
        map.put("Captcha", info.smsCode);
        map.put("PayPwd", info.payPassword);
        helper.requestWithParams("https://rp.service.example/api/hongbao/payment/reset-paypwd", map);
    }
}
