// Stand-in for the sharing SDK's Platform (cn.sharesdk.framework), written from the app's calls.
// A share is handed over here: what the app gave (platform, title, text, image, url) is logged
// under the tag "ShareSDK", and the app's listener hears that it completed. Third-party sign-in
// (authorize, showUser) is a sign-in service that can't be had: a plain stand-in signs in a
// stand-in account of the platform (the same one each time, its id made from the platform's
// name) and hands the app its profile as the listener's result.
package cn.sharesdk.framework;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    /** The action numbers the listener is told; the app checks 8 for showUser. */
    public static final int ACTION_AUTHORIZING = 1, ACTION_USER_INFOR = 8, ACTION_SHARE = 9;

    public static class ShareParams {
        private String title, titleUrl, text, imagePath, imageUrl, url, site, siteUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        @Override
        public String toString() {
            return "title=" + title + ", text=" + text + ", image=" + (imagePath != null ? imagePath : imageUrl)
                    + ", url=" + (url != null ? url : titleUrl) + ", site=" + site + " " + siteUrl
                    + ", type=" + shareType;
        }
    }

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public Platform(Context context) {
    }

    /** Each platform's class is named as its NAME. */
    public String getName() {
        return getClass().getSimpleName();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** An account is valid while it has a token, which a sign-in gives. */
    public boolean isValid() {
        return !TextUtils.isEmpty(db.getToken());
    }

    public void removeAccount() {
        db.removeAccount();
    }

    /** Chooses the platform's app or its web page for sign-in; the stand-in signs in the same either way. */
    public void SSOSetting(boolean disabled) {
    }

    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    /** Signs in and hands the account's profile to the listener. */
    public void showUser(String account) {
        signIn(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        Log.i("ShareSDK", "shared to " + getName() + ": " + params);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /**
     * Signs in the platform's stand-in account: its ids are made from the platform's name, so that
     * each sign-in to one platform is the same person; the profile names it after the platform
     * ("nickname", and Weibo's "name") with an icon the app can load.
     */
    private void signIn(int action) {
        String id = UUID.nameUUIDFromBytes(("standin-" + getName()).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "").toUpperCase();
        db.put("userID", id);
        db.put("unionid", "union" + id); // WeChat's id of a person across its apps
        db.put("token", UUID.randomUUID().toString().replace("-", ""));
        db.put("icon", "http://media.example/standin/" + getName() + ".png");
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("nickname", getName() + "用户");
        profile.put("name", getName() + "用户");
        if (listener != null) {
            listener.onComplete(this, action, profile);
        }
    }
}
