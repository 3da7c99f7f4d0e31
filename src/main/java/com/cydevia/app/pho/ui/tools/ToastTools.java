package com.cydevia.app.pho.ui.tools;

import android.content.Context;
import android.content.res.Resources;

/**
 * Shows a short message through ToastUtil. The int form takes a string resource id; a number that
 * is no resource, such as a reply's status code, is shown as that number.
 */
public class ToastTools {

	public static void showToast(Context context, String msg) {
		ToastUtil.showShortToast(context, msg);
	}

	public static void showToast(Context context, int msg) {
		String text;
		try {
			text = context.getString(msg);
		} catch (Resources.NotFoundException e) {
			text = String.valueOf(msg);
		}
		showToast(context, text);
	}
}
