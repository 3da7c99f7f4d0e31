/*
 * Verifies a card binding and forwards the listener's result string to
 * CaptchaVerifyCallback.toSetPayPwd as a token id, or forwards the error. The presenter passes
 * itself to BindCardVerifyListenerImpl, so results arrive at onSuccess and onError.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.CaptchaVerifyCallback;
import com.easemob.redpacketsdk.service.BindCardVerifyListener;
import com.easemob.redpacketsdk.net.impl.BindCardVerifyListenerImpl;

public class BindCardVerifyPresenter implements RPValueCallback<String> {

    private BindCardVerifyListener mBindCardVerifyModel;
    private CaptchaVerifyCallback mCallback;

    public BindCardVerifyPresenter(Context context, CaptchaVerifyCallback callback) {
        mCallback = callback;
        mBindCardVerifyModel = new BindCardVerifyListenerImpl(context, this);
    }

    public void bindCardVerify(BankInfo bankInfo) {
        mBindCardVerifyModel.verifyBindBankCard(bankInfo);
    }

    @Override
    public void onSuccess(String data) {
        // The string is handed over unchanged, with no check made on it here.
        mCallback.toSetPayPwd(data);
    }

    @Override
    public void onError(String error_code, String error_msg) {
        mCallback.onError(error_code, error_msg);
    }
}
