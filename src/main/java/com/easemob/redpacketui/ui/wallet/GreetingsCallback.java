package com.easemob.redpacketui.ui.wallet;

import com.easemob.redpacketsdk.RPValueCallback;

/**
 * Handles the statistics report result. Success passes the string on, and onError does nothing.
 */
class GreetingsCallback implements RPValueCallback<String> {
    final BaseAmountFragment fragment;

    GreetingsCallback(BaseAmountFragment baseAmountFragment) {
        this.fragment = baseAmountFragment;
    }

    @Override
    public void onError(String str, String str2) {
    }

    @Override
    public void onSuccess(String str) {
        onGreetingLoaded(str);
    }

    public void onGreetingLoaded(String str) {

    }
}
