/*
 * Contract for a parameterless balance query, implemented by BalanceListenerImpl above.
 */
package com.easemob.redpacketsdk.service;

public interface BalanceListener {
    void queryBalance();
}
