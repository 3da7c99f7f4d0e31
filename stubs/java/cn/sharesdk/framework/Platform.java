// Stand-in for the sharing SDK's Platform (cn.sharesdk.framework), written from the app's calls.
// A share is handed over here: what the app gave (platform, title, text, image, url) is logged
// under the tag "ShareSDK", and the app's listener hears that it completed. Third-party sign-in
// (authorize, showUser) is a sign-in service that can't be had: the listener hears that the
// platform is not available.
package cn.sharesdk.framework;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    /** The action numbers the listener is told; the app checks 8 for showUser. */
    static final int ACTION_AUTHORIZING = 1, ACTION_USER_INFOR = 8, ACTION_SHARE = 9;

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

    /** An account is valid while it has a token; with no sign-in here, none has. */
    public boolean isValid() {
        return !TextUtils.isEmpty(db.getToken());
    }

    public void removeAccount() {
        db.removeAccount();
    }

    /** Chooses the platform's app or its web page for sign-in; neither is available here. */
    public void SSOSetting(boolean disabled) {
    }

    public void authorize() {
        signInUnavailable(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        signInUnavailable(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        Log.i("ShareSDK", "shared to " + getName() + ": " + params);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    private void signInUnavailable(int action) {
        Log.i("ShareSDK", getName() + " sign-in is not available");
        if (listener != null) {
            listener.onError(this, action, new IllegalStateException(getName() + " sign-in is not available"));
        }
    }
}
