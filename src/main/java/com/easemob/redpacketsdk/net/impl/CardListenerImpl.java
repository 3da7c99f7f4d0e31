/*
 * Fetches card data as a WithdrawInfo. Each queryCard call creates a CardInfoHelper, attaches the
 * stored callback and requests the fixed card endpoint with no parameters.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.CardInfoHelper;
import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.service.CardListener;

public class CardListenerImpl implements CardListener {
    private Context context;
    private RPValueCallback<WithdrawInfo> callback;

    public CardListenerImpl(Context context, RPValueCallback<WithdrawInfo> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void queryCard() {
        CardInfoHelper helper = new CardInfoHelper(context);
        // Each call gets its own helper; only the context and the callback carry over between
        // calls.
        helper.setCallback(callback);
        helper.requestUrl("https://redpacket-api.example/api/hongbao/payment/card");
    }
}
