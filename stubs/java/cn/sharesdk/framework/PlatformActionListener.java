// Stand-in for the sharing SDK's PlatformActionListener (cn.sharesdk.framework), written from the
// app's calls: told how a platform's action (share, sign-in) ended.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
