/*
 * Requests an order for a token and forwards the outcome to an AliPayOrderCallback. The presenter
 * hands itself to AlipayOrderListenerImpl as the RPValueCallback, so the listener's result map or
 * error comes back through onSuccess or onError here.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.AliPayOrderCallback;
import com.easemob.redpacketsdk.service.AlipayOrderListener;
import com.easemob.redpacketsdk.net.impl.AlipayOrderListenerImpl;

import java.util.Map;

public class AliPayOrderPresenter implements RPValueCallback<Map<String, String>> {

    private AlipayOrderListener mGetAliPayInfoModel;
    private AliPayOrderCallback mCallback;

    public AliPayOrderPresenter(Context context, AliPayOrderCallback callback) {
        mCallback = callback;
        mGetAliPayInfoModel = new AlipayOrderListenerImpl(context, this);
    }

    public void getAliPayOrderInfo(String tokenId) {
        mGetAliPayInfoModel.createAlipayOrder(tokenId);
    }

    @Override
    public void onSuccess(Map<String, String> data) {

        // The map is read by the keys "order" and "billRef"; a key that is missing from the map
        // yields null, which is passed on unchanged.
        String order = data.get("order");
        String billRef = data.get("billRef");
        mCallback.toAliPay(order, billRef);
    }


    @Override
    public void onError(String error_code, String error_msg) {
        mCallback.onOrderError(error_code, error_msg);
    }
}
