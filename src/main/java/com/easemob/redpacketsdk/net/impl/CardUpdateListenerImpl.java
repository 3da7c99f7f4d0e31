/*
 * Completes a card's branch details. updateCardInfo reads the card id, province, city, branch name
 * and branch code from a WithdrawInfo and posts them through a CompleteCardHelper, which reports
 * to a String callback.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.CompleteCardHelper;
import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.service.CardUpdateListener;

import java.util.HashMap;

public class CardUpdateListenerImpl implements CardUpdateListener {
    private Context context;
    private RPValueCallback<String> callback;

    public CardUpdateListenerImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void updateCardInfo(WithdrawInfo info) {
        CompleteCardHelper helper = new CompleteCardHelper(context);
        helper.setCallback(callback);
        HashMap<String , String> params = new HashMap<String, String>();
        // The WithdrawInfo's bankCardId becomes CardId, the only key that identifies the card; the
        // other four keys describe its branch.
        params.put("CardId" , info.bankCardId);
        params.put("Province" , info.province);
        params.put("City" , info.city);
        params.put("BankBranchName" , info.branchName);
        params.put("BankBranchCode" , info.branchCode);
        helper.requestWithParams("https://redpacket-api.example/api/hongbao/payment/update-card-info" , params);
    }
}
