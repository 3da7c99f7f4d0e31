package com.easemob.redpacketui.ui.wallet;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the withdraw amount a money value: no leading zero before a digit, no leading dot, at most
 * two decimals.
 */
class WithdrawAmountWatcher implements TextWatcher {
    final ChangeWithdrawFragment fragment;

    WithdrawAmountWatcher(ChangeWithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String s = editable.toString();
        int dot = s.indexOf(".");
        if (s.length() >= 2 && s.charAt(0) == '0' && s.charAt(1) != '.') {
            editable.delete(0, 1);
        } else if (dot == 0) {
            editable.clear();
        } else if (dot > 0 && s.length() - dot - 1 > 2) {
            editable.delete(dot + 3, s.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
