/*
 * Told to dismiss and refresh after a withdrawal, or given an error code and message.
 */
package com.easemob.redpacketsdk.callback;

public interface WithdrawCallback {
    void dismissAndRefresh();
    void onError(String error_code, String error_msg);
}
