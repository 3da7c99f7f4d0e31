/*
 * Sends a withdrawal through WithdrawListenerImpl and turns its result into a screen action.
 * Success closes and refreshes the screen; failure passes the error code and message on.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.WithdrawCallback;
import com.easemob.redpacketsdk.net.impl.WithdrawListenerImpl;

/**
 * Withdraws change to the bound card with the pay password.
 */
public class WithdrawPresenter implements RPValueCallback<String> {
    private WithdrawCallback mCallback;
    private WithdrawListenerImpl mWithdrawModel;

    public WithdrawPresenter(Context context, WithdrawCallback callback) {
        mCallback = callback;
        mWithdrawModel = new WithdrawListenerImpl(context, this);
    }

    public void withdrawToAccount(String amount, String payPwd, String cardId) {
        // The argument order differs from withdrawToAccount: the model takes the card id, then the
        // password, then the amount.
        mWithdrawModel.withdraw(cardId, payPwd, amount);
    }

    @Override
    public void onSuccess(String result) {
        // The result string is not read; only the fact of success matters here.
        mCallback.dismissAndRefresh();
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        mCallback.onError(errorCode, errorMessage);
    }
}
