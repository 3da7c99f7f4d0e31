package com.cydevia.app.pho.ui.tools;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class JudgeDateTools {

	/**
	 * True when text is a real date in pattern, or in its date part before the first space (a
	 * birthday label "1990-05-12" against "yyyy-MM-dd hh:ss"). Days such as Feb 30 are refused.
	 */
	public static boolean isDate(String text, String pattern) {
		if (text == null) {
			return false;
		}
		int space = pattern.indexOf(' ');
		return matches(text, pattern)
				|| (space > 0 && matches(text, pattern.substring(0, space)));
	}

	private static boolean matches(String text, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		format.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		return format.parse(text, position) != null && position.getIndex() == text.length();
	}
}
