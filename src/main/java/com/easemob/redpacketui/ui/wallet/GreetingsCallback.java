/*
 * Callback that BaseAmountFragment hands to StatisticsPresenter; onSuccess forwards the returned
 * string to onGreetingLoaded, and both that method and onError have empty bodies.
 */
package com.easemob.redpacketui.ui.wallet;

import com.easemob.redpacketsdk.RPValueCallback;

class GreetingsCallback implements RPValueCallback<String> {
    final BaseAmountFragment fragment;

    GreetingsCallback(BaseAmountFragment baseAmountFragment) {
        this.fragment = baseAmountFragment;
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
    }

    @Override
    public void onSuccess(String value) {
        onGreetingLoaded(value);
    }

    public void onGreetingLoaded(String value) {

    }
}
