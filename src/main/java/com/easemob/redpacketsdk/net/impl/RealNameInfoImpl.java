/*
 * Implements RefreshListener so that each refresh requests the real-name info endpoint through a
 * new ReviewInfoHelper, which reports a BankInfo to the stored callback.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.ReviewInfoHelper;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.service.RefreshListener;

/***
 * 实名认证
 */
public class RealNameInfoImpl implements RefreshListener {

    private Context context;
    private RPValueCallback<BankInfo> callback;

    public RealNameInfoImpl(Context context, RPValueCallback<BankInfo> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void refresh() {
        ReviewInfoHelper helper = new ReviewInfoHelper(context);
        helper.setCallback(callback);
        // requestUrl takes only the address, so nothing from this class is sent as parameters.
        helper.requestUrl("https://rp.service.example/api/hongbao/realname/info");
    }
}
