/*
 * Fetches the available payment types. queryPayTypes builds a ChargeCardHelper, gives it the
 * callback typed for an ArrayList of PayTypeInfo and requests the bankcards endpoint.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.ChargeCardHelper;
import com.easemob.redpacketsdk.bean.PayTypeInfo;
import com.easemob.redpacketsdk.service.PayTypeListener;

import java.util.ArrayList;

public class PayTypeListenerImpl implements PayTypeListener {
    private Context context;
    private RPValueCallback<ArrayList<PayTypeInfo>> callback;

    public PayTypeListenerImpl(Context context, RPValueCallback<ArrayList<PayTypeInfo>> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void queryPayTypes() {
        ChargeCardHelper helper = new ChargeCardHelper(context);
        helper.setCallback(callback);
        // The endpoint path mentions bank cards, but the stored callback types the results as
        // lists of PayTypeInfo.
        helper.requestUrl("https://redpacket-api.example/api/hongbao/bankcards");
    }
}
