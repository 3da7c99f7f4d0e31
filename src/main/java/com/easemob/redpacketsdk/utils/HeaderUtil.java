/*
 * Builds a fresh header map for each request from RPPreferenceManager: the RP token, the app user
 * id and the Android device id.
 */
package com.easemob.redpacketsdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers every SDK request carries: the RP token, the user and the device.
 */
public class HeaderUtil {

    private static HeaderUtil instance;

    public static synchronized HeaderUtil getInstance() {
        if (instance == null) {
            instance = new HeaderUtil();
        }
        return instance;
    }

    public Map<String, String> getRequestHeader() {
        RPPreferenceManager preferences = RPPreferenceManager.getInstance();
        Map<String, String> headers = new HashMap<>();
        // Each value is "" when nothing is stored or preferences are not initialised, so all three
        // keys are present in every map.
        headers.put("x-auth-token", preferences.getRPToken());
        headers.put("x-app-user-id", preferences.getAppUserId());
        headers.put("device-id", preferences.getDeviceId());
        return headers;
    }
}
