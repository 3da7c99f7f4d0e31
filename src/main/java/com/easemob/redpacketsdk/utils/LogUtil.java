/*
 * Writes SDK messages to Logcat at info or debug level. String.valueOf turns a null message into
 * the text "null".
 */
package com.easemob.redpacketsdk.utils;

import android.util.Log;

/**
 * The SDK's log lines.
 */
public class LogUtil {

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
