/*
 * Receives the settings feature list PhoneCaptchaFragment requests after a card is verified; the
 * list is ignored and the fragment is only held.
 */
package com.easemob.redpacketui.ui.wallet;

import com.easemob.redpacketsdk.callback.SettingCallback;

/**
 * Setting features callback
 */
class PhoneCaptchaSettingCallback implements SettingCallback {

    final PhoneCaptchaFragment fragment;

    PhoneCaptchaSettingCallback(PhoneCaptchaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void initSetting(String[] features) {

    }
}
