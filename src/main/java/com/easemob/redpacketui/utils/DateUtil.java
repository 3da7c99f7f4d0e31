/*
 * Reformats a server timestamp for display. Null becomes an empty string, and text that fails to
 * parse is returned unchanged.
 */
package com.easemob.redpacketui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shows a server time "yyyy-MM-dd HH:mm:ss" as "MM-dd HH:mm".
 */
public class DateUtil {

    public static String formatDate(String date) {
        if (date == null) {
            return "";
        }
        try {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
