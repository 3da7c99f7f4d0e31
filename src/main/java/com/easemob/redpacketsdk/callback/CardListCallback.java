/*
 * Receives a list of bank cards as BankInfo objects, or an error code and message.
 */
package com.easemob.redpacketsdk.callback;

import com.easemob.redpacketsdk.bean.BankInfo;

import java.util.ArrayList;

public interface CardListCallback {
    void showBankCardList(ArrayList<BankInfo> bankCardLists);

    void onCardListError(String error_code, String error_msg);
}
