/*
 * Starts the settings query on SettingsListenerImpl, which reports back here; on success the
 * returned pay types go to SettingCallback.initSetting.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.SettingCallback;
import com.easemob.redpacketsdk.net.impl.SettingsListenerImpl;

/**
 * Loads the server's settings into RPPreferenceManager and then tells the callback.
 */
public class SettingPresenter implements RPValueCallback<String[]> {
    private SettingCallback mCallback;
    private SettingsListenerImpl mSettingsModel;

    public SettingPresenter(Context context, SettingCallback callback) {
        mCallback = callback;
        mSettingsModel = new SettingsListenerImpl(context, this);
    }

    public void initSetting() {
        mSettingsModel.querySettings();
    }

    @Override
    public void onSuccess(String[] payTypes) {
        mCallback.initSetting(payTypes);
    }

    /**
     * Failures are not passed on, so the callback hears only of a successful query, and
     * initSetting is not called otherwise.
     */
    @Override
    public void onError(String errorCode, String errorMessage) {
    }
}
