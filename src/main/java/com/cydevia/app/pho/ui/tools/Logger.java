package com.cydevia.app.pho.ui.tools;

import android.util.Log;

/**
 * The app's debug log: every line goes to logcat under one tag, with the throwable's stack trace
 * or the detail text when one is given.
 */
public class Logger {

    private static final String TAG = "pho";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String msg, Throwable e) {
        Log.d(TAG, msg, e);
    }

    public static void d(String msg, String detail) {
        Log.d(TAG, msg + " " + detail);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
