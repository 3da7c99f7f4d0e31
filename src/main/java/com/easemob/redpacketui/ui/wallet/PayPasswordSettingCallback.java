/*
 * Receives the settings feature list that PayPasswordDialog requests after a payment with an
 * unmasked phone number; the list is ignored and the dialog is only held.
 */
package com.easemob.redpacketui.ui.wallet;

import com.easemob.redpacketsdk.callback.SettingCallback;

/**
 * Setting features callback
 */
class PayPasswordSettingCallback implements SettingCallback {

    final PayPasswordDialog dialog;

    PayPasswordSettingCallback(PayPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void initSetting(String[] features) {

    }
}
