/*
 * Forwards the end of every text change to afterInputChanged, for screens that only need to
 * recheck a field's contents.
 */
package com.easemob.redpacketui.callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Calls afterInputChanged after each change of the watched field.
 */
public abstract class InputChangeWatcher implements TextWatcher {
    /**
     * Kept for subclasses; the watcher itself never reads it.
     */
    protected final EditText editText;

    public InputChangeWatcher(EditText editText) {
        this.editText = editText;
    }

    public abstract void afterInputChanged();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called once per change, including changes the code makes with setText.
        afterInputChanged();
    }
}
