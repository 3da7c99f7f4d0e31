/*
 * Reads the EASEMOB_APPKEY meta-data from the app's manifest and splits it into org and app names.
 * Each getter reads the manifest again rather than caching the key.
 */
package com.easemob.redpacketsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The IM app key "org#app" from the manifest's EASEMOB_APPKEY meta-data.
 */
public class AppInfoHelper {

    private static AppInfoHelper instance;

    public static synchronized AppInfoHelper getInstance() {
        if (instance == null) {
            instance = new AppInfoHelper();
        }
        return instance;
    }

    private String[] appKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String key = info.metaData == null ? null : info.metaData.getString("EASEMOB_APPKEY");
            if (key != null && key.contains("#")) {
                // A limit of 2 splits at the first # only. For example, "org#app#x" gives org and
                // "app#x", and "org#" gives org and an empty app name.
                return key.split("#", 2);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Missing meta-data, a key without #, or an unknown package all yield two empty strings,
        // so both getters return "" instead of throwing.
        return new String[]{"", ""};
    }

    public String getOrgName(Context context) {
        return appKey(context)[0];
    }

    public String getAppName(Context context) {
        return appKey(context)[1];
    }
}
