/*
 * Requests the account balance. Each queryBalance call builds a new ChangeBalanceHelper, wires in
 * the stored WithdrawInfo callback and issues a plain URL request with no parameters.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.ChangeBalanceHelper;
import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.service.BalanceListener;

public class BalanceListenerImpl implements BalanceListener {
    private Context context;
    private RPValueCallback<WithdrawInfo> callback;

    public BalanceListenerImpl(Context context, RPValueCallback<WithdrawInfo> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void queryBalance() {
        ChangeBalanceHelper helper = new ChangeBalanceHelper(context);
        // The callback is attached before the request is issued, so the helper already holds it
        // when the request runs.
        helper.setCallback(callback);
        helper.requestUrl("https://redpacket-api.example/api/hongbao/payment/money");
    }
}
