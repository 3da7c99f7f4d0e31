/*
 * Links the card number formatter's hooks to BindCardFragment. A reset hides the bank name, a
 * typed BIN goes to queryCardBin, a complete number moves focus to the real-name field, and every
 * change checks the next button again.
 */
package com.easemob.redpacketui.ui.wallet;

import android.view.View;
import android.widget.EditText;

import com.easemob.redpacketui.callback.CardNumberFormatter;

class CardNumberWatcher extends CardNumberFormatter {
    final BindCardFragment fragment;

    CardNumberWatcher(BindCardFragment bindCardFragment, EditText editText) {
        super(editText);
        this.fragment = bindCardFragment;
    }

    @Override
    public void onBankNameReset() {
        // The bank name is hidden and emptied, so a stale name never shows for a
        // new number.
        this.fragment.bankNameView.setVisibility(View.GONE);
        this.fragment.bankNameView.setText("");
    }

    @Override
    public void onCardBinInput(String bin) {
        this.fragment.queryCardBin(bin);
    }

    @Override
    public void onCardNumberComplete(boolean complete) {
        if (complete) {
            // The field is made focusable first, because requestFocus does nothing on a view that
            // cannot take focus.
            this.fragment.realNameEdit.setFocusable(true);
            this.fragment.realNameEdit.setFocusableInTouchMode(true);
            this.fragment.realNameEdit.requestFocus();
        } else if (!complete && this.fragment.bankNameView.getVisibility() == View.GONE) {
            this.fragment.bankNameView.setVisibility(View.VISIBLE);
        }
        // Whether the number is complete or not, the additional info section is shown if it is
        // still hidden.
        if (this.fragment.additionalMsgLayout.getVisibility() == View.GONE) {
            this.fragment.additionalMsgLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCardNumberChanged() {
        this.fragment.updateNextButtonState();
    }
}
