/*
 * Retry for a failed token initialisation. It shows the host's progress and calls initRPToken
 * again with the fragment's stored token, passing the result to TokenRetryCallback; it reaches the
 * fragment through the TokenInitCallback it was built with.
 */
package com.easemob.redpacketui.ui.wallet;

import android.view.View;

import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;

class TokenInitRetryListener implements View.OnClickListener {
    final TokenInitCallback tokenInitCallback;

    TokenInitRetryListener(TokenInitCallback tokenInitCallback) {
        this.tokenInitCallback = tokenInitCallback;
    }

    @Override
    public void onClick(View view) {
        ((RPChangeActivity) this.tokenInitCallback.balanceFragment.getActivity()).showProgress();
        RedPacket.getInstance().initRPToken(this.tokenInitCallback.balanceFragment.tokenData, new TokenRetryCallback(this));
    }
}
