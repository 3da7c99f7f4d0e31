/*
 * Receives a card-binding result: a token, a countdown message, or an error.
 */
package com.easemob.redpacketsdk.callback;

public interface BindCardCallback {
    void toPhoneCaptcha(String token);

    void startCountdown(String errorMessage);

    void onError(String error_code, String error_msg);
}
