/*
 * Click handler for the add-card button in the bank card list; each click hands off to
 * BankCardListFragment.openAddCard, which starts the bind-card screen for a result.
 */
package com.easemob.redpacketui.ui.wallet;

import android.view.View;

class AddCardClickListener implements View.OnClickListener {
    final BankCardListFragment listFragment;

    AddCardClickListener(BankCardListFragment bankCardListFragment) {
        this.listFragment = bankCardListFragment;
    }

    @Override
    public void onClick(View view) {
        this.listFragment.openAddCard();
    }
}
