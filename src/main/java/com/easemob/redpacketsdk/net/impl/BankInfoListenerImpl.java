/*
 * Looks up bank details for a card number. Each queryBankInfo call builds a CardBinHelper, gives
 * it the stored BankInfo callback and requests the URL that the request factory builds from the
 * card id.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.CardBinHelper;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.service.BankInfoListener;
import com.easemob.redpacketsdk.utils.RedPacketRequestFactory;

public class BankInfoListenerImpl implements BankInfoListener {
    private Context context;
    private RPValueCallback<BankInfo> callback;

    public BankInfoListenerImpl(Context context, RPValueCallback<BankInfo> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void queryBankInfo(String cardId) {
        CardBinHelper helper = new CardBinHelper(context);
        helper.setCallback(callback);
        // The card id goes straight to the factory, with no check here.
        helper.requestUrl(RedPacketRequestFactory.getInstance().getBankInfo(cardId));
    }
}
