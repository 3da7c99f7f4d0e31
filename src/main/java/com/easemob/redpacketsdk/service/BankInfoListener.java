/*
 * Contract for looking up bank details from a card id string.
 */
package com.easemob.redpacketsdk.service;

public interface BankInfoListener {
    void queryBankInfo(String cardId);
}
