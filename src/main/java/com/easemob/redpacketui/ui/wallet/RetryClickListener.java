/*
 * Retry handler for the card list error layout. It shows the host activity's progress and requests
 * the card list again; showBankCardList and onCardListError both hide that progress.
 */
package com.easemob.redpacketui.ui.wallet;

import android.view.View;

import com.easemob.redpacketsdk.presenter.impl.MyBankCardPresenter;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;

class RetryClickListener implements View.OnClickListener {
    final BankCardListFragment listFragment;

    RetryClickListener(BankCardListFragment bankCardListFragment) {
        this.listFragment = bankCardListFragment;
    }

    @Override
    public void onClick(View view) {
        ((RPChangeActivity) this.listFragment.getActivity()).showProgress();
        new MyBankCardPresenter(this.listFragment.context, this.listFragment).getCardList();
    }
}
