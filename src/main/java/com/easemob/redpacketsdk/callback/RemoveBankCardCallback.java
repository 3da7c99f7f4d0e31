/*
 * Told when a bank card is removed, or given a status and error message.
 */
package com.easemob.redpacketsdk.callback;

public interface RemoveBankCardCallback {
    void removeBankCard();
    void removeBankCardError(String status, String error_msg);
}
