/*
 * Receives the next destination after a card query: a binding step number, withdraw info, or an
 * error.
 */
package com.easemob.redpacketsdk.callback;

import com.easemob.redpacketsdk.bean.WithdrawInfo;

public interface CardInfoCallBack {
    void toBindBankCard(int step);

    void toWithdrawMoney(WithdrawInfo withdrawInfo);

    void onInfoError(String error_code, String error_msg);
}
