/*
 * Queries the card state and decides where the flow goes next: withdrawal when a card is bound and
 * a pay password is set, otherwise a binding step. The result arrives in onSuccess because the
 * presenter registers itself with CardListenerImpl.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.callback.CardInfoCallBack;
import com.easemob.redpacketsdk.service.CardListener;
import com.easemob.redpacketsdk.net.impl.CardListenerImpl;

public class CardInfoPresenter implements RPValueCallback<WithdrawInfo> {
    private CardInfoCallBack mCallback;
    private CardListener mGetUserCardInfoModel;

    public CardInfoPresenter(Context context, CardInfoCallBack callBack) {
        mCallback = callBack;
        mGetUserCardInfoModel = new CardListenerImpl(context, this);
    }
    public void getUserCardInfo(){
        mGetUserCardInfoModel.queryCard();
    }

    /**
     * Step 0 is used only for a bound card with payPwd "0". Step 1 covers every other unmatched
     * case, so isBindCard 1 with payPwd "2" also calls toBindBankCard(1), the same as an unbound
     * card.
     */
    @Override
    public void onSuccess(WithdrawInfo data) {

        //首先判断有没有绑定银行卡
        //其次判断有没有设置支付密码
        // 0 没绑定 1 绑定
        if (data.isBindCard == 1 && data.payPwd.equals("1")) {

        //已绑定银行卡 并且 已设置支付密码
            mCallback.toWithdrawMoney(data);
        } else if (data.isBindCard == 1 && data.payPwd.equals("0")) {
            //已绑定银行卡 没设置设置支付密码
            mCallback.toBindBankCard(0);
        } else {
            //没绑定银行卡 去设置
            mCallback.toBindBankCard(1);
        }
    }

    @Override
    public void onError(String error_code, String error_msg) {
        mCallback.onInfoError(error_code, error_msg);
    }
}
