package com.cydevia.app.pho.ui.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class FBUtil {

	/** The app's versionName from its manifest, or "" when the package cannot be read. */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static int dip2px(Context context, int dip) {
		return SystemTools.dipTopx(context, dip);
	}
}
