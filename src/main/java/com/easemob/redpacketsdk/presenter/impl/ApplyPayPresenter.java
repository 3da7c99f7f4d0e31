/*
 * Submits a payment for a card with a password and reports that card, now carrying its bill
 * reference, to an ApplyPayCallback. applyPay must run before the listener reports success,
 * because onSuccess writes into the BankInfo that applyPay saved.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.ApplyPayCallback;
import com.easemob.redpacketsdk.service.RechargeListener;
import com.easemob.redpacketsdk.net.impl.RechargeListenerImpl;

public class ApplyPayPresenter implements RPValueCallback<String> {

    private ApplyPayCallback mCallback;
    private RechargeListener mJDPayModel;
    private BankInfo mBankInfo;
    public ApplyPayPresenter(Context context,ApplyPayCallback callback) {
        mCallback = callback;
        mJDPayModel = new RechargeListenerImpl(context,this);
    }

    public void applyPay(BankInfo bankInfo, String pwd) {
        mBankInfo = bankInfo;
        mJDPayModel.recharge(bankInfo,pwd);
    }

    @Override
    public void onSuccess(String data) {
        // Sets billRef on the same BankInfo object the caller passed to applyPay, so the caller's
        // reference sees the change too.
        mBankInfo.billRef = data;
        mCallback.applyPaySuccess(mBankInfo);
    }

    @Override
    public void onError(String error_code, String error_msg) {
        mCallback.applyPayError(error_code,error_msg);
    }
}
