/*
 * Fetches settings. Each querySettings call builds a SettingHelper, attaches the callback typed
 * for a String array and requests the settings endpoint without parameters.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.SettingHelper;
import com.easemob.redpacketsdk.service.SettingsListener;

public class SettingsListenerImpl implements SettingsListener {
    private Context context;
    private RPValueCallback<String[]> callback;

    public SettingsListenerImpl(Context context, RPValueCallback<String[]> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void querySettings() {
        SettingHelper helper = new SettingHelper(context);
        // Each call uses a fresh helper; only the context and the callback persist between calls.
        helper.setCallback(callback);
        helper.requestUrl("https://redpacket-api.example/api/hongbao/settings");
    }
}
