/*
 * Contract for sending updated branch details held in a WithdrawInfo.
 */
package com.easemob.redpacketsdk.service;

import com.easemob.redpacketsdk.bean.WithdrawInfo;

public interface CardUpdateListener {
    void updateCardInfo(WithdrawInfo info);
}
