package com.easemob.redpacketsdk.request;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.utils.LogUtil;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;

/**
 * Receives the result of the RP token request started on ArrayRequestHelper's IM-token path. A
 * returned token is logged and stored with RPPreferenceManager.setRPToken, and an error only logs
 * its message. The helper is kept but never called back.
 */
class ArrayTokenRefreshCallback implements RPValueCallback<String> {

    final ArrayRequestHelper arrayHelper;

    ArrayTokenRefreshCallback(ArrayRequestHelper helper) {
        this.arrayHelper = helper;
    }

    @Override
    public void onSuccess(String token) {
        saveToken(token);
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        LogUtil.d("RPToken", "Request RPToken error :" + errorMessage);
    }

    public void saveToken(final String token) {
        LogUtil.d("RPToken", "Request RPToken success");
        RPPreferenceManager.getInstance().setRPToken(token);
    }
}
