/*
 * Receives an order request's result: the order and bill reference, or an error.
 */
package com.easemob.redpacketsdk.callback;

public interface AliPayOrderCallback {
    void toAliPay(String order, String billRef);
    void onOrderError(String error_code, String error_msg);
}
