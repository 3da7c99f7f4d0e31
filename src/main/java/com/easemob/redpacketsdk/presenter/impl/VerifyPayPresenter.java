/*
 * Passes the payment info and amount to RechargeListenerImpl, which reports back through this
 * class. The trade number on success, or the error code and message on failure, goes unchanged to
 * the VerifyPayCallback.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.callback.VerifyPayCallback;
import com.easemob.redpacketsdk.net.impl.RechargeListenerImpl;

/**
 * Confirms a card payment with its SMS code.
 */
public class VerifyPayPresenter implements RPValueCallback<String> {
    private VerifyPayCallback mCallback;
    private RechargeListenerImpl mRechargeModel;

    public VerifyPayPresenter(Context context, VerifyPayCallback callback) {
        mCallback = callback;
        mRechargeModel = new RechargeListenerImpl(context, this);
    }

    public void verifyPay(PayInfo payInfo, String amount) {
        // The amount is handed on as the given string; nothing is parsed or checked here.
        mRechargeModel.verifyRecharge(payInfo, amount);
    }

    @Override
    public void onSuccess(String tradeNo) {
        mCallback.verifyPaySuccess(tradeNo);
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        mCallback.verifyPayError(errorCode, errorMessage);
    }
}
