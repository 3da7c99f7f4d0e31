/*
 * Receives a token after a captcha check succeeds, or an error code and message.
 */
package com.easemob.redpacketsdk.callback;

public interface CaptchaVerifyCallback {
    void toSetPayPwd(String tokenId);

    void onError(String error_code, String error_msg);
}
