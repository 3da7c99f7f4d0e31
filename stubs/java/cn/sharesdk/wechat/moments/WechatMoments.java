// Stand-in for the sharing SDK's WechatMoments platform (cn.sharesdk.wechat.moments), written from the app's calls: sharing to WeChat Moments.
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments(Context context) {
        super(context);
    }
}
