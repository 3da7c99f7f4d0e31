/*
 * Trims a typed money amount for RechargeFragment: drops a leading zero not followed by a point,
 * clears text starting with a point, caps decimals at two, and enables the recharge button.
 */
package com.easemob.redpacketui.ui.wallet;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框的小数位规则校验
 */

class AmountTextWatcher implements TextWatcher {
    final RechargeFragment fragment;

    AmountTextWatcher(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    public void afterTextChanged(Editable editable) {
        String s = editable.toString();
        int i = s.indexOf(".");
        if (s.length() >= 2 && s.charAt(0) == '0' && s.charAt(1) != '.') {
            editable.delete(0, 1);
        }
        if (i == 0) {
            editable.clear();
        } else {
            if (editable.length() >= 1 && !fragment.rechargeButton.isEnabled()) {
                fragment.rechargeButton.setEnabled(true);
            }
            // Example: "1.234" has i = 1 and three decimals, so index 4 is deleted, leaving
            // "1.23".
            if (i > 0 && (s.length() - i - 1) > 2) {
                editable.delete(i + 3, i + 4);
            }
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

}
