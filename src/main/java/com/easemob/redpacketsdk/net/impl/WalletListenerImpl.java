/*
 * Fetches wallet data as a PayInfo. queryWallet builds a PayInfoHelper, attaches the stored
 * callback and requests the wallet endpoint with no parameters.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.PayInfoHelper;
import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.service.WalletListener;

public class WalletListenerImpl implements WalletListener {
    private Context context;
    private RPValueCallback<PayInfo> callback;

    public WalletListenerImpl(Context context, RPValueCallback<PayInfo> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void queryWallet() {
        PayInfoHelper helper = new PayInfoHelper(context);
        // The callback is attached before requestUrl, so the helper holds it when the request is
        // issued.
        helper.setCallback(callback);
        helper.requestUrl("https://redpacket-api.example/api/hongbao/wallet");
    }
}
