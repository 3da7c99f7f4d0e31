/*
 * Watches a BindCardFragment field and, after each text change, asks the fragment to decide again
 * whether the next button is enabled.
 */
package com.easemob.redpacketui.ui.wallet;

import android.widget.EditText;

import com.easemob.redpacketui.callback.InputChangeWatcher;

class ClearErrorWatcher extends InputChangeWatcher {
    final BindCardFragment fragment;

    ClearErrorWatcher(BindCardFragment bindCardFragment, EditText editText) {
        super(editText);
        this.fragment = bindCardFragment;
    }

    @Override
    public void afterInputChanged() {
        this.fragment.updateNextButtonState();
    }
}
