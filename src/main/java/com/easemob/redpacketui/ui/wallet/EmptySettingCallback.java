/*
 * Gives SettingPresenter a callback whose initSetting does nothing, so a settings refresh can
 * start without its result being handled.
 */
package com.easemob.redpacketui.ui.wallet;

import com.easemob.redpacketsdk.callback.SettingCallback;

class EmptySettingCallback implements SettingCallback {
    final SetPayPwdFragment fragment;

    EmptySettingCallback(SetPayPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void initSetting(String[] prams) {

    }
}
