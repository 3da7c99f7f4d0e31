/*
 * Looks up bank details for a card number and gives CardBinCallback the bank name and the expected
 * card-number length, or the error. The presenter is registered with BankInfoListenerImpl as the
 * receiver of the result.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.CardBinCallback;
import com.easemob.redpacketsdk.service.BankInfoListener;
import com.easemob.redpacketsdk.net.impl.BankInfoListenerImpl;

public class CardBinPresenter implements RPValueCallback<BankInfo> {

    private CardBinCallback mCallback;
    private BankInfoListener mGetBankMessageModel;

    public CardBinPresenter(Context context, CardBinCallback callback) {
        mCallback = callback;
        mGetBankMessageModel = new BankInfoListenerImpl(context, this);
    }

    public void getCardBin(String cardId) {
        mGetBankMessageModel.queryBankInfo(cardId);
    }

    @Override
    public void onSuccess(BankInfo data) {

        // The name is delivered before setEditTextLength receives cardNoLength, and both come from
        // the same BankInfo.
        mCallback.showBankName(data.bankName);

        mCallback.setEditTextLength(data.cardNoLength);
    }

    @Override
    public void onError(String error_code, String error_msg) {
        mCallback.onError(error_code, error_msg);
    }
}
