package com.cydevia.app.pho.ui.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SystemTools {

	/** The screen width in pixels (callers size views across the screen with it). */
	public static int screenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** The screen height in pixels. */
	public static int screeHeit(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dipTopx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The device time as "yyyy-MM-dd HH:mm:ss"; its first ten characters are the date. */
	public static String getNowTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** Puts text on the clipboard and says so. */
	public static void copyStr(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
		ToastTools.showToast(context, "已复制: " + text);
	}
}
