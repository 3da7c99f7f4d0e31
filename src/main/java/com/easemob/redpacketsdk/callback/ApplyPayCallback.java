/*
 * Receives the payment result as a BankInfo, or an error code and message.
 */
package com.easemob.redpacketsdk.callback;

import com.easemob.redpacketsdk.bean.BankInfo;

public interface ApplyPayCallback {

    void applyPaySuccess(BankInfo bankInfo);

    void applyPayError(String error_code, String error_msg);
}
