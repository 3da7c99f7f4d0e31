/*
 * Receives the bank name and allowed card-number length, or an error.
 */
package com.easemob.redpacketsdk.callback;

public interface CardBinCallback {

    void showBankName(String bankName);

    void setEditTextLength(int maxLength);

    void onError(String error_code, String error_msg);
}
