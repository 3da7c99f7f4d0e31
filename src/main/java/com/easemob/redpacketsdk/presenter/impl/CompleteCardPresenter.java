/*
 * Sends updated card details from a WithdrawInfo and, when the listener reports success, tells
 * CompleteCardCallBack to finish and refresh; otherwise it passes the error on. The presenter
 * registers itself with CardUpdateListenerImpl as the receiver of the result.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.callback.CompleteCardCallBack;
import com.easemob.redpacketsdk.service.CardUpdateListener;
import com.easemob.redpacketsdk.net.impl.CardUpdateListenerImpl;

public class CompleteCardPresenter implements RPValueCallback<String> {

    private CardUpdateListener mCompleteCardInfoModel;
    private CompleteCardCallBack mCallback;

    public CompleteCardPresenter(Context context,CompleteCardCallBack callBack) {
        mCallback = callBack;
        mCompleteCardInfoModel = new CardUpdateListenerImpl(context,this);
    }

    public void completeCardInfo(WithdrawInfo info) {
        mCompleteCardInfoModel.updateCardInfo(info);
    }

    @Override
    public void onSuccess(String data) {
        // The returned string is ignored; success alone triggers finishAndRefresh.
        mCallback.finishAndRefresh();
    }

    @Override
    public void onError(String error_code, String error_msg) {
        mCallback.onError(error_code, error_msg);
    }
}
