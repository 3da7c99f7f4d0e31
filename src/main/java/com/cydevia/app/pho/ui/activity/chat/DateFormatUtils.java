package com.cydevia.app.pho.ui.activity.chat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The group time screen's texts: "yyyy-MM-dd HH:mm" with the time, "yyyy-MM-dd" without it.
 */
public class DateFormatUtils {

	private static final String DATE = "yyyy-MM-dd";
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm";

	public static String long2Str(long timestamp, boolean showTime) {
		return new SimpleDateFormat(showTime ? DATE_TIME : DATE, Locale.CHINA).format(timestamp);
	}

	/** The time of text, or 0 when text is not in the format. */
	public static long str2Long(String text, boolean showTime) {
		try {
			return new SimpleDateFormat(showTime ? DATE_TIME : DATE, Locale.CHINA).parse(text).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}
}
