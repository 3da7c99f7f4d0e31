/*
 * Contract for a parameterless wallet query, implemented by WalletListenerImpl.
 */
package com.easemob.redpacketsdk.service;

public interface WalletListener {
    void queryWallet();
}
