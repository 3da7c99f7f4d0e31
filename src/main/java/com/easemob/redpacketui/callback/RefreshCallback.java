package com.easemob.redpacketui.callback;

/**
 * Told by recharge and withdraw that the change balance has moved.
 */
public interface RefreshCallback {
    void onRefresh();

    void refreshChange();
}
