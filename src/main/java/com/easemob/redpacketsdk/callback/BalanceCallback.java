/*
 * Receives a balance, the card-binding and certification state, or an error.
 */
package com.easemob.redpacketsdk.callback;

public interface BalanceCallback {
    void showBalance(String balance);

    void showCertificationState(int isBindCard, int certificationStatus, String CertificationMessage);

    void onError(String error_code, String error_msg);
}
