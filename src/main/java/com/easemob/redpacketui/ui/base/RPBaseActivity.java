/*
 * Keeps a wallet activity registered with NetStateReceiver from onCreate to onDestroy. A connect
 * event turns into onNetworkStatus and then onNetworkRetry, while a disconnect turns into
 * onNetworkStatus(NONE) alone. Subclasses react by overriding these two empty hooks. initTitleBar
 * wires up a standard title bar.
 */
package com.easemob.redpacketui.ui.base;

import android.os.Bundle;
import android.view.View;

import com.easemob.redpacketui.base.BaseActivity;
import com.easemob.redpacketui.netstatus.NetStateListener;
import com.easemob.redpacketui.netstatus.NetStateReceiver;
import com.easemob.redpacketui.netstatus.NetworkUtils;
import com.easemob.redpacketui.widget.RPTitleBar;

/**
 * Wallet activity that hears of network changes while it exists.
 */
public abstract class RPBaseActivity extends BaseActivity implements NetStateListener {

    protected void onNetworkStatus(NetworkUtils.NetworkState state) {
    }

    protected void onNetworkRetry() {
    }

    /** A title bar with this title whose back arrow closes the screen, and no subtitle or close button. */
    protected RPTitleBar initTitleBar(int id, String title) {
        // The id must name an RPTitleBar in the current content view, so call this after
        // setContentView. A missing view makes setTitle throw.
        RPTitleBar titleBar = (RPTitleBar) findViewById(id);
        titleBar.setTitle(title);
        titleBar.setSubTitleVisibility(View.GONE);
        titleBar.setRightImageLayoutVisibility(View.GONE);
        titleBar.setLeftLayoutClickListener(new RPTitleBar.OnLeftLayoutClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        return titleBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeListener in onDestroy, so the activity is registered only while it
        // exists.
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
        // The state is reported before the retry, so a subclass already knows the new network
        // state when it reloads.
        onNetworkRetry();
    }

    @Override
    public void onNetDisconnected() {
        // A disconnect reports NONE and never triggers a retry.
        onNetworkStatus(NetworkUtils.NetworkState.NONE);
    }
}
