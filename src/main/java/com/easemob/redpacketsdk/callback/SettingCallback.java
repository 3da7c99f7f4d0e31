/*
 * Receives the available pay types as a string array to set up settings.
 */
package com.easemob.redpacketsdk.callback;

public interface SettingCallback {
    void initSetting(String[] payTypes);
}
