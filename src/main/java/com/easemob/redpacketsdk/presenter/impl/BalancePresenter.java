/*
 * Queries the balance and splits the WithdrawInfo result into two BalanceCallback calls, or passes
 * an error straight through. The presenter registers itself with BalanceListenerImpl as the
 * RPValueCallback that receives the result.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.callback.BalanceCallback;
import com.easemob.redpacketsdk.service.BalanceListener;
import com.easemob.redpacketsdk.net.impl.BalanceListenerImpl;

public class BalancePresenter implements RPValueCallback<WithdrawInfo> {
    private BalanceCallback mCallback;
    private BalanceListener mGetBalanceModel;

    public BalancePresenter(Context context, BalanceCallback callback) {
        mCallback = callback;
        mGetBalanceModel = new BalanceListenerImpl(context, this);
    }

    public void getBalance() {
        mGetBalanceModel.queryBalance();
    }

    @Override
    public void onSuccess(WithdrawInfo data) {

        // The balance is shown first, then the card-binding and certification state from the same
        // WithdrawInfo, in this order on every success.
        mCallback.showBalance(data.balance);

        mCallback.showCertificationState(data.isBindCard, data.certificationStatus, data.CertificationMessage);
    }

    @Override
    public void onError(String error_code, String error_msg) {
        mCallback.onError(error_code, error_msg);
    }
}
