/*
 * Sends card details for binding and routes the returned string by the tag fixed at construction:
 * to the captcha step as a token, or to a countdown as its message. Errors go straight to
 * BindCardCallback.onError.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.BindCardCallback;
import com.easemob.redpacketsdk.service.BindCardListener;
import com.easemob.redpacketsdk.net.impl.BindCardListenerImpl;

public class BindCardPresenter implements RPValueCallback<String> {

    private BindCardListener mBindBankCardModel;
    private BindCardCallback mCallback;
    private int eventTag;

    public BindCardPresenter(Context context, int eventtag, BindCardCallback callback) {
        mCallback = callback;
        eventTag = eventtag;
        mBindBankCardModel = new BindCardListenerImpl(context, this);
    }

    public void bindBankCard(BankInfo bankInfo) {
        mBindBankCardModel.bindBankCard(bankInfo);
    }

    @Override
    public void onSuccess(String data) {

        // Only tag 1001 leads to toPhoneCaptcha; any other tag passes the same string to
        // startCountdown.
        if (eventTag == 1001) {
            mCallback.toPhoneCaptcha(data);
        } else {
            mCallback.startCountdown(data);
        }
    }

    @Override
    public void onError(String error_code, String error_msg) {
        mCallback.onError(error_code, error_msg);
    }
}
