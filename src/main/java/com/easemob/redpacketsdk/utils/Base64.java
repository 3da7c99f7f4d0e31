package com.easemob.redpacketsdk.utils;

/**
 * Base64 text of the gzipped ID photos.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
