/*
 * Contract for a withdrawal that takes card id, password and amount strings.
 */
package com.easemob.redpacketsdk.service;

public interface WithdrawListener {
    void withdraw(String cardId , String pwd , String coins);
}
