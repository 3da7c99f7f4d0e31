package com.easemob.redpacketsdk.request;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.utils.LogUtil;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;

/**
 * Receives the result of the RP token request started on ObjectRequestHelper's IM-token path. A
 * returned token is logged and saved through RPPreferenceManager.setRPToken, and an error only
 * logs its message. The stored helper is not called back.
 */
class ObjectTokenRefreshCallback implements RPValueCallback<String> {

    final ObjectRequestHelper objectHelper;

    ObjectTokenRefreshCallback(ObjectRequestHelper helper) {
        this.objectHelper = helper;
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
