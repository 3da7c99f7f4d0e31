/*
 * Fetches the user's bound bank cards and hands the list, or an error code and message, to the
 * CardListCallback. The presenter builds its own CardsListenerImpl with itself as the result
 * callback, so a getCardList call is answered through onSuccess or onError.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.CardListCallback;
import com.easemob.redpacketsdk.net.impl.CardsListenerImpl;
import com.easemob.redpacketsdk.service.CardsListener;

import java.util.ArrayList;

/**
 * 获取绑定银行卡列表
 */
public class MyBankCardPresenter implements RPValueCallback<ArrayList<BankInfo>> {
    private CardsListener myBankCardModel;
    private CardListCallback mCallback;

    public MyBankCardPresenter(Context context, CardListCallback callback) {
        this.mCallback = callback;
        myBankCardModel = new CardsListenerImpl(context, this);
    }

    /**
     * 获取银行卡列表
     */
    public void getCardList() {
        // Nothing is returned here; the card list or the failure comes back through this
        // presenter's onSuccess or onError.
        myBankCardModel.queryCards();
    }

    /**
     * 银行卡列表加载失败
     * @param error 错误码
     * @param message 错误信息
     */
    @Override
    public void onError(String error, String message) {
        mCallback.onCardListError(error, message);
    }

    /**
     * 银行卡列表加载成功
     */
    @Override
    public void onSuccess(ArrayList<BankInfo> cardListInfo) {
        mCallback.showBankCardList(cardListInfo);
    }
}
