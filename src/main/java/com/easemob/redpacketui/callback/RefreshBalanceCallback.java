package com.easemob.redpacketui.callback;

/**
 * The balance screen as recharge and withdraw reach it: any refresh reloads the balance.
 */
public interface RefreshBalanceCallback extends RefreshCallback {
    void refreshBalance();

    @Override
    default void onRefresh() {
        refreshBalance();
    }

    @Override
    default void refreshChange() {
        refreshBalance();
    }
}
