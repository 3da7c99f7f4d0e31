// Stand-in for the sharing SDK's PlatformDb (cn.sharesdk.framework), written from the app's calls:
// the signed-in account of a platform, which the sign-in stand-in (Platform.signIn) fills.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getToken() {
        return values.get("token");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    void put(String key, String value) {
        values.put(key, value);
    }

    void removeAccount() {
        values.clear();
    }
}
