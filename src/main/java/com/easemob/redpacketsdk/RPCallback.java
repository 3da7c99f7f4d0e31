package com.easemob.redpacketsdk;

/**
 * Result of an SDK call that hands back no value.
 */
public interface RPCallback {
    void onSuccess();

    void onError(String errorCode, String errorMessage);
}
