/*
 * Result of a retried token initialisation. Success requests the balance just as the first attempt
 * does. Failure hides the host progress and shows the message as a toast, leaving the error layout
 * and its retry in place.
 */
package com.easemob.redpacketui.ui.wallet;

import com.easemob.redpacketsdk.RPCallback;
import com.easemob.redpacketsdk.presenter.impl.BalancePresenter;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;

class TokenRetryCallback implements RPCallback {
    final TokenInitRetryListener retryListener;

    TokenRetryCallback(TokenInitRetryListener tokenInitRetryListener) {
        this.retryListener = tokenInitRetryListener;
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        // The activity is checked first because this result can arrive after the fragment has left
        // its activity.
        if (this.retryListener.tokenInitCallback.balanceFragment.getActivity() != null) {
            ((RPChangeActivity) this.retryListener.tokenInitCallback.balanceFragment.getActivity()).hideProgress();
        }
        this.retryListener.tokenInitCallback.balanceFragment.showToast(errorMessage);
    }

    @Override
    public void onSuccess() {
        new BalancePresenter(this.retryListener.tokenInitCallback.balanceFragment.context, this.retryListener.tokenInitCallback.balanceFragment.balanceCallback).getBalance();
    }
}
