package com.easemob.redpacketsdk.request;

import com.easemob.redpacketsdk.RPCallback;

/**
 * RedPacket's sign-and-token refresh reports here when started from ObjectRequestHelper; it holds
 * that helper, and neither outcome takes any action.
 */
class ObjectSignRefreshCallback implements RPCallback {

    final ObjectRequestHelper objectHelper;

    ObjectSignRefreshCallback(ObjectRequestHelper helper) {
        this.objectHelper = helper;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String errorCode, String errorMessage) {

    }

}
