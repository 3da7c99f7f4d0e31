/*
 * Lists cards. Each queryCards call builds a CardListHelper, attaches the stored callback, which
 * is typed for an ArrayList of BankInfo, and requests the cards endpoint without parameters.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.CardListHelper;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.service.CardsListener;

import java.util.ArrayList;

public class CardsListenerImpl implements CardsListener {
    private Context context;
    private RPValueCallback<ArrayList<BankInfo>> callback;

    public CardsListenerImpl(Context context, RPValueCallback<ArrayList<BankInfo>> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void queryCards() {
        CardListHelper helper = new CardListHelper(context);
        // The callback is set first, so the helper already holds it when the request is issued.
        helper.setCallback(callback);
        helper.requestUrl("https://redpacket-api.example/api/hongbao/payment/cards");
    }
}
