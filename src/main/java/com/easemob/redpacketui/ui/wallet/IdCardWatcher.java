package com.easemob.redpacketui.ui.wallet;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the bind card form's next button as the ID number is typed.
 */
class IdCardWatcher implements TextWatcher {
    final BindCardFragment fragment;

    IdCardWatcher(BindCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        fragment.updateNextButtonState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
