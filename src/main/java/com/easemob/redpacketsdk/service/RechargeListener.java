/*
 * Contract for a two-call recharge: a request with a BankInfo, then verification with a PayInfo.
 */
package com.easemob.redpacketsdk.service;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.bean.PayInfo;

public interface RechargeListener {
    void recharge(BankInfo info, String coins);

    void verifyRecharge(PayInfo info, String coins);
}
