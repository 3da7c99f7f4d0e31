/*
 * Contract for a parameterless settings query, implemented by SettingsListenerImpl.
 */
package com.easemob.redpacketsdk.service;

public interface SettingsListener {
    void querySettings();
}
