// Stand-in for the sharing SDK's SinaWeibo platform (cn.sharesdk.sina.weibo), written from the app's calls: sharing to Sina Weibo.
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public static class ShareParams extends Platform.ShareParams {
    }

    public SinaWeibo(Context context) {
        super(context);
    }
}
