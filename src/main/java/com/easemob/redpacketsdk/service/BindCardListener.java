/*
 * Contract for starting a card binding from a filled BankInfo.
 */
package com.easemob.redpacketsdk.service;

import com.easemob.redpacketsdk.bean.BankInfo;

public interface BindCardListener {
    void bindBankCard(BankInfo bankInfo);
}
