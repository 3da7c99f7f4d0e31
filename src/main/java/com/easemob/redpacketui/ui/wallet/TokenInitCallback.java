/*
 * Result of BalanceFragment's first token initialisation. On success it requests the balance
 * through the fragment's balanceCallback; on failure it hides loading and shows an error layout
 * whose retry is TokenInitRetryListener.
 */
package com.easemob.redpacketui.ui.wallet;

import com.easemob.redpacketsdk.RPCallback;
import com.easemob.redpacketsdk.presenter.impl.BalancePresenter;

class TokenInitCallback implements RPCallback {
    final BalanceFragment balanceFragment;

    TokenInitCallback(BalanceFragment balanceFragment) {
        this.balanceFragment = balanceFragment;
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        this.balanceFragment.hideLoading();
        this.balanceFragment.showErrorLayout(true, "", new TokenInitRetryListener(this));
    }

    @Override
    public void onSuccess() {
        new BalancePresenter(this.balanceFragment.context, this.balanceFragment.balanceCallback).getBalance();
    }
}
