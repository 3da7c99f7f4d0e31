// Stand-in for the sharing SDK's QQ platform (cn.sharesdk.tencent.qq), written from the app's calls: sharing to QQ.
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public static class ShareParams extends Platform.ShareParams {
    }

    public QQ(Context context) {
        super(context);
    }
}
