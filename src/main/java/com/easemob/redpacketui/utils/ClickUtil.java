package com.easemob.redpacketui.utils;

/**
 * Drops a second tap that comes within half a second of the last.
 */
public class ClickUtil {
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
