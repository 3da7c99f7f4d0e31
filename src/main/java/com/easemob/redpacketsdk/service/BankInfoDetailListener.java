/*
 * Contract for querying card details given a whole BankInfo object.
 */
package com.easemob.redpacketsdk.service;

import com.easemob.redpacketsdk.bean.BankInfo;

public interface BankInfoDetailListener {
    void queryBankCardInfo(BankInfo info);
}
