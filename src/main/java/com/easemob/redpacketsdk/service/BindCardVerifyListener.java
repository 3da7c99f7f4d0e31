/*
 * Contract for confirming a card binding using a BankInfo that carries the code.
 */
package com.easemob.redpacketsdk.service;

import com.easemob.redpacketsdk.bean.BankInfo;

public interface BindCardVerifyListener {
    void verifyBindBankCard(BankInfo bankInfo);
}
