/*
 * Fetches the pay types available for a charge amount and chooses the dialog to show.
 * getChargeCard stores the amount. onSuccess then marks each card as usable or not against its
 * daily limit and copies the first usable card into PayInfo. It calls ChargeCardCallback with a
 * charge dialog, an error tip, or an add-card dialog when the list is empty.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.PayTypeInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.ChargeCardCallback;
import com.easemob.redpacketsdk.service.PayTypeListener;
import com.easemob.redpacketsdk.net.impl.PayTypeListenerImpl;

import java.util.ArrayList;

public class ChargeCardPresenter implements RPValueCallback<ArrayList<PayTypeInfo>> {

    private PayTypeListener mChargeModel;
    private ChargeCardCallback mCallback;
    /**
     * Kept as the raw string so that it can be copied into RedPacketInfo; it must parse with
     * Double.valueOf in onSuccess.
     */
    private String mChargeAmount;

    public ChargeCardPresenter(Context context, ChargeCardCallback callback) {
        mChargeModel = new PayTypeListenerImpl(context,this);
        mCallback = callback;
    }

    public void getChargeCard(String money) {
        mChargeAmount = money;
        mChargeModel.queryPayTypes();
    }

    @Override
    public void onSuccess(ArrayList<PayTypeInfo> data) {

        double amount = Double.valueOf(mChargeAmount);
        PayInfo payInfo = new PayInfo();
        RedPacketInfo redPacketInfo = new RedPacketInfo();
        redPacketInfo.redPacketAmount = mChargeAmount;

        ArrayList<PayTypeInfo> bankInfoListTem = new ArrayList<>();
        if (data.size() > 0) {

            payInfo.payType = 1;
            int choose = -1;
            for (int j = 0; j < data.size(); j++) {
                PayTypeInfo bankInfo = data.get(j);
                // A card is usable when singleDayLimit is at least the amount; an equal limit
                // counts as usable, and singleLimit is not consulted. For example, amount 500 with
                // daily limits 200, 1000 and 800 gives jdAvailable false, true, true and choose 1.
                if (bankInfo.singleDayLimit < amount) {
                    bankInfo.jdAvailable = false;
                } else {
                    bankInfo.jdAvailable = true;
                    if (choose == -1) {
                        choose = j;
                    }
                }
                // The list holds the same PayTypeInfo objects as data, so the flags set here are
                // also visible through the caller's list.
                bankInfoListTem.add(bankInfo);
            }
            payInfo.bankInfoList = bankInfoListTem;
            payInfo.isBindCard = true;
            payInfo.isAliPaySupported = false;
            payInfo.isChangeSupported = false;
            // With no usable card, the whole list still goes to showErrorTipDialog with type 0,
            // and no card details are copied into PayInfo.
            if (choose == -1) {
                mCallback.showErrorTipDialog(0, payInfo);
            } else if (choose >= 0 && choose < data.size()) {
                payInfo.phoneNo = bankInfoListTem.get(choose).phoneNo;
                payInfo.bankName = bankInfoListTem.get(choose).bankName;
                payInfo.cardSuffix = bankInfoListTem.get(choose).cardSuffix;
                payInfo.bankCardId = bankInfoListTem.get(choose).bankCardId;
                mCallback.showChargeDialog(redPacketInfo, payInfo);
            }

        } else {
            // An empty list skips all of the above, so PayInfo keeps its initial payType,
            // bankInfoList and flags.
            mCallback.showAddCardDialog(redPacketInfo, payInfo);
        }
    }

    @Override
    public void onError(String error_code, String error_msg) {
        mCallback.onChargeCardError(error_code, error_msg);
    }
}
