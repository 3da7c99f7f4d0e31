package com.easemob.redpacketsdk.request;

import com.easemob.redpacketsdk.RPCallback;

/**
 * RedPacket's sign-and-token refresh reports here when started from ArrayRequestHelper; it holds
 * that helper, and neither outcome takes any action.
 */
class ArraySignRefreshCallback implements RPCallback {

    final ArrayRequestHelper arrayHelper;

    ArraySignRefreshCallback(ArrayRequestHelper helper) {
        this.arrayHelper = helper;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String errorCode, String errorMessage) {

    }

}
