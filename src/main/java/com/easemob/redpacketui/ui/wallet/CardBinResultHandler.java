/*
 * Applies card BIN lookup results to BindCardFragment's card number input. It sets the formatter's
 * allowed digit count and bank-name flag, the length filter on the field, and whether the bank
 * name view shows. On an error it falls back to 19 digits and marks the name as not found.
 */
package com.easemob.redpacketui.ui.wallet;

import android.text.InputFilter;
import android.view.View;

import com.easemob.redpacketsdk.callback.CardBinCallback;

class CardBinResultHandler implements CardBinCallback {
    final BindCardFragment fragment;

    CardBinResultHandler(BindCardFragment bindCardFragment) {
        this.fragment = bindCardFragment;
    }

    @Override
    public void onError(String error_code, String error_msg) {
        this.fragment.bankNameView.setVisibility(View.VISIBLE);
        this.fragment.cardNumberFormatter.maxLength = 19;
        this.fragment.cardNumberFormatter.bankNameFound = false;
    }

    @Override
    public void setEditTextLength(int maxLength) {
        this.fragment.cardNumberFormatter.maxLength = maxLength;
        // Leave room for the spaces between the digit groups
        if (maxLength <= 16) {
            // For a limit of 16 digits the field allows 16 + 3 = 19 characters; from 17 to 19 it
            // adds 4, so 19 allows 23; above 19 no new filter is set.
            this.fragment.cardNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength + 3)});
        } else if (maxLength <= 19) {
            this.fragment.cardNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength + 4)});
        }
    }

    @Override
    public void showBankName(String bankName) {
        this.fragment.cardNumberFormatter.bankNameFound = true;
        // bankNameFound is always set, but the name is shown only once at least six digits, with
        // spaces removed, have been typed.
        if (this.fragment.cardNumberEdit.getText().toString().replace(" ", "").length() >= 6) {
            this.fragment.bankNameView.setVisibility(View.VISIBLE);
            this.fragment.bankNameView.setText(bankName);
        }
    }
}
