// Stand-in for the sharing SDK's Wechat platform (cn.sharesdk.wechat.friends), written from the app's calls: sharing to a WeChat friend.
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context);
    }
}
