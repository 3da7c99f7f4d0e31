/*
 * Writes parser messages to Logcat at debug or info level. String.valueOf turns a null message
 * into the text "null".
 */
package com.easemob.redpacketsdk.utils;

import android.util.Log;

/**
 * Log lines of the helper.* parsers.
 */
public class RPLogger {

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
