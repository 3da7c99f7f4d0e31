/*
 * Removes one bound bank card by its id through RemoveCardImpl and tells RemoveBankCardCallback
 * the outcome. The string returned on success is ignored; only the error path carries a code and
 * message.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.RemoveBankCardCallback;
import com.easemob.redpacketsdk.net.impl.RemoveCardImpl;
import com.easemob.redpacketsdk.service.DetailListener;

/**
 * 卡管理中, 移除该卡
 */
public class RemoveBankCardPresenter implements RPValueCallback<String> {

    private DetailListener mRemoveBankCardModel;
    private RemoveBankCardCallback mCallback;

    public RemoveBankCardPresenter(Context context, RemoveBankCardCallback callback) {
        mCallback = callback;
        mRemoveBankCardModel = new RemoveCardImpl(context, this);
    }

    /**
     * 移除该银行卡
     */
    public void RemoveBankCard(String bankCardId) {
        // The card id travels through the model's queryDetail method; the outcome returns through
        // onSuccess or onError.
        mRemoveBankCardModel.queryDetail(bankCardId);
    }

    @Override
    public void onError(String error, String message) {
        mCallback.removeBankCardError(error, message);
    }

    @Override
    public void onSuccess(String o) {
        mCallback.removeBankCard();
    }
}
