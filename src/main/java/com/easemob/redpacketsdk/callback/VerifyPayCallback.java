/*
 * Receives a message when payment verification succeeds, or an error code and message.
 */
package com.easemob.redpacketsdk.callback;

public interface VerifyPayCallback {
    void verifyPaySuccess(String message);

    void verifyPayError(String error_code, String error_msg);
}
