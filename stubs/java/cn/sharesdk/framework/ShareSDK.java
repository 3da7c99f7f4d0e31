// Stand-in for the sharing SDK's ShareSDK (cn.sharesdk.framework), written from the app's calls:
// gives the platform of a name. There is no SDK service to start or stop and no sign-in page
// whose cookies could be kept.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }

    public static Platform getPlatform(String name) {
        return getPlatform(null, name);
    }

    public static Platform getPlatform(Context context, String name) {
        switch (name) {
            case SinaWeibo.NAME:
                return new SinaWeibo(context);
            case QQ.NAME:
                return new QQ(context);
            case QZone.NAME:
                return new QZone(context);
            case Wechat.NAME:
                return new Wechat(context);
            case WechatMoments.NAME:
                return new WechatMoments(context);
            default:
                return null;
        }
    }
}
