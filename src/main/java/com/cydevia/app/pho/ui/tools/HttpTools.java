/*
 * Answers whether the device is online by asking the system connectivity service for its active
 * network; a missing service or no active network counts as offline.
 */
package com.cydevia.app.pho.ui.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class HttpTools {

	/** True when the device has a connected network. */
	public static boolean isHasNet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
