/*
 * Receives a signal to move to another screen, or an error code and message.
 */
package com.easemob.redpacketsdk.callback;

public interface PayPwdCallback {
    void toChangActivity();

    void onError(String error_code, String error_msg);
}
