// Stand-in for the sharing SDK's QZone platform (cn.sharesdk.tencent.qzone), written from the app's calls: sharing to QZone.
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone(Context context) {
        super(context);
    }
}
