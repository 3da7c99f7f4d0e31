package com.easemob.redpacketui.netstatus;

/**
 * Told by NetStateReceiver when the network comes or goes.
 */
public interface NetStateListener {
    void onNetConnected(NetworkUtils.NetworkState state);

    void onNetDisconnected();
}
