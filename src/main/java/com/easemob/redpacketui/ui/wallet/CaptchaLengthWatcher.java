/*
 * Enables the owning fragment's confirm button only while the watched text is exactly six
 * characters long. The fragment registers it on its code input after assigning confirmButton,
 * which it reads on every change.
 */
package com.easemob.redpacketui.ui.wallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

/**
 * The captcha length watcher
 */
class CaptchaLengthWatcher implements TextWatcher {

    final PhoneCaptchaFragment fragment;
    CaptchaLengthWatcher(PhoneCaptchaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        Button button = fragment.confirmButton;
        // Six characters enable the button; five, seven or an empty field disable it again, so
        // deleting one digit locks confirmation.
        if(text.length() == 6) {
            button.setEnabled(true);
        }else {
            button.setEnabled(false);
        }
    }
}
