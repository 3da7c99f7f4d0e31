/*
 * Receives a real name and an ID card number separately, or an error.
 */
package com.easemob.redpacketsdk.callback;

public interface IDCardInfoCallback {
    void showRealName(String realName);

    void showIDCardNo(String idCardNo);

    void onrError(String error_code, String error_msg);
}
