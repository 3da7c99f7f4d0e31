/*
 * Retry handler for the balance error layout. It shows the host activity's progress and requests
 * the balance again; the result comes to BalanceFragment's showBalance or onError, and both hide
 * that progress.
 */
package com.easemob.redpacketui.ui.wallet;

import android.view.View;

import com.easemob.redpacketsdk.presenter.impl.BalancePresenter;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;

class BalanceRetryListener implements View.OnClickListener {
    final BalanceFragment balanceFragment;

    BalanceRetryListener(BalanceFragment balanceFragment) {
        this.balanceFragment = balanceFragment;
    }

    @Override
    public void onClick(View view) {
        ((RPChangeActivity) this.balanceFragment.getActivity()).showProgress();
        new BalancePresenter(this.balanceFragment.context, this.balanceFragment).getBalance();
    }
}
