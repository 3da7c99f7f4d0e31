package com.cydevia.app.pho.ui.tools;

import android.content.Context;

import com.cydevia.app.pho.ui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the server's "yyyy-MM-dd HH:mm:ss" times into the texts the lists show. A time that does
 * not parse is shown as it came.
 */
public class FomatTimeTools {

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;

	/** Messages and posts: "just now", minutes or hours ago within a day, else the date. */
	public static String getCreatedatetimeWhat(Context context, String time) {
		Date date = parse(time);
		if (date == null) {
			return time;
		}
		long ago = System.currentTimeMillis() - date.getTime();
		if (ago < MINUTE) {
			return context.getString(R.string.coretools_just_now);
		}
		if (ago < HOUR) {
			return context.getString(R.string.coretools_minutes_ago, ago / MINUTE);
		}
		if (ago < 24 * HOUR) {
			return context.getString(R.string.coretools_hours_ago, ago / HOUR);
		}
		return format(date, "yyyy-MM-dd");
	}

	/** The date alone, "yyyy-MM-dd". */
	public static String getCreatedatetimeWhat2(Context context, String time) {
		Date date = parse(time);
		return date == null ? time : format(date, "yyyy-MM-dd");
	}

	/** Comments: month, day and time, "MM-dd HH:mm". */
	public static String getCreatedatetimeWhat3(Context context, String time) {
		Date date = parse(time);
		return date == null ? time : format(date, "MM-dd HH:mm");
	}

	/** Works: date and time to the minute, "yyyy-MM-dd HH:mm". */
	public static String getCreatedatetimeWhat4(Context context, String time) {
		Date date = parse(time);
		return date == null ? time : format(date, "yyyy-MM-dd HH:mm");
	}

	private static Date parse(String time) {
		if (time == null) {
			return null;
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
		} catch (ParseException e) {
			return null;
		}
	}

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
