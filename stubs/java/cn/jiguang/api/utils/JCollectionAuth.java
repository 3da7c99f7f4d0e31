// Stand-in for the push SDK's JCollectionAuth (cn.jiguang.api.utils), written from the app's calls:
// whether the user has allowed the push service to collect device data; kept on this device.
// Until it is allowed, JPushInterface.init makes no registration id.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    static final String PREFS = "jpush_stand_in";

    public static void setAuth(Context context, boolean auth) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("auth", auth).apply();
    }

    public static boolean getAuth(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("auth", false);
    }
}
