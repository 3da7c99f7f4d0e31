/*
 * Stand-in for the old WeChat SDK's MMApplicationContext (that SDK is not served; the served
 * WeChat open SDK has no such class). The app only calls getContext() to get the application
 * context, which this takes from the running process.
 */
package com.tencent.mm.sdk.platformtools;

import android.content.Context;

public final class MMApplicationContext {

    private MMApplicationContext() {
    }

    /** The process's application. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
