/*
 * Sets the payment password by sending a BankInfo through ResetPayPwdImpl. On success the returned
 * string is ignored and PayPwdCallback.toChangActivity is called; on failure the code and message
 * are passed on unchanged.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.PayPwdCallback;
import com.easemob.redpacketsdk.net.impl.ResetPayPwdImpl;
import com.easemob.redpacketsdk.service.BankInfoDetailListener;

/**
 * 设置支付密码
 */
public class SetPayPwdPresenter implements RPValueCallback<String> {

    private BankInfoDetailListener mSetPayPwdModel;

    private PayPwdCallback mCallback;

    public SetPayPwdPresenter(Context context, PayPwdCallback callback) {
        mCallback = callback;
        mSetPayPwdModel = new ResetPayPwdImpl(context, this);
    }

    public void setPayPwd(BankInfo bankCardInfo) {
        // The outcome comes back later through this presenter's onSuccess or onError.
        mSetPayPwdModel.queryBankCardInfo(bankCardInfo);
    }

    @Override
    public void onError(String error, String message) {
        mCallback.onError(error, message);
    }

    @Override
    public void onSuccess(String bankCardInfo) {
        mCallback.toChangActivity();
    }
}
