package com.easemob.redpacketui.ui.base;

import android.os.Bundle;

import com.easemob.redpacketui.base.BaseActivity;
import com.easemob.redpacketui.netstatus.NetStateListener;
import com.easemob.redpacketui.netstatus.NetStateReceiver;
import com.easemob.redpacketui.netstatus.NetworkUtils;

/**
 * Wallet activity that hears of network changes while it exists.
 */
public abstract class RPBaseActivity extends BaseActivity implements NetStateListener {

    protected abstract void onNetworkStatus(NetworkUtils.NetworkState state);

    protected abstract void onNetworkRetry();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetStateReceiver.addListener(this);
    }

    @Override
    protected void onDestroy() {
        NetStateReceiver.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetworkState state) {
        onNetworkStatus(state);
        onNetworkRetry();
    }

    @Override
    public void onNetDisconnected() {
        onNetworkStatus(NetworkUtils.NetworkState.NONE);
    }
}
