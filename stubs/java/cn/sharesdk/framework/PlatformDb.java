// Stand-in for the sharing SDK's PlatformDb (cn.sharesdk.framework), written from the app's calls:
// the signed-in account of a platform. Sign-in is not available here, so it stays empty.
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

    void removeAccount() {
        values.clear();
    }
}
