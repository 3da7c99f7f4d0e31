/*
 * Keeps connectivity in static state and passes each change on to registered listeners. Every
 * matching broadcast checks availability again through NetworkUtils and stores the connected flag.
 * When connected it also stores the network type. It then calls each non-null listener with either
 * onNetConnected(netInfo) or onNetDisconnected. The listener list is static and shared by every
 * receiver instance, so a listener stays registered until removeListener is called.
 */
package com.easemob.redpacketui.netstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 网络变化广播
 */
public class NetStateReceiver extends BroadcastReceiver {
	private static final String logTag = NetStateReceiver.class.getSimpleName();

	private static BroadcastReceiver receiver = null;

	private static boolean connected = false;
	private static NetworkUtils.NetworkState netInfo;
	private static ArrayList<NetStateListener> listeners = new ArrayList<NetStateListener>();

	public static void addListener(NetStateListener paramNetEventHandler) {
		if (listeners == null) {
			listeners = new ArrayList<NetStateListener>();
		}
		listeners.add(paramNetEventHandler);
	}

	public static boolean isConnected() {
		return connected;
	}

	private void notifyListeners() {
		if (listeners.isEmpty()) {
			return;
		}

		int size = listeners.size();
		for (int i = 0; i < size; i++) {
			NetStateListener listener = listeners.get(i);
			if (listener == null) {
				continue;
			}
			// netInfo keeps the last connected type; on disconnect it is left as is, and listeners
			// receive no network argument.
			if (isConnected()) {
				listener.onNetConnected(netInfo);
			} else {
				listener.onNetDisconnected();
			}
		}
	}

	public static void removeListener(NetStateListener paramNetEventHandler) {
		if ((listeners != null) && (listeners.contains(paramNetEventHandler)))
			listeners.remove(paramNetEventHandler);
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		receiver = this;
		// The system connectivity action and this library's own action string both trigger the
		// same re-check, compared case-insensitively.
		if (paramIntent.getAction().equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE")
				|| paramIntent.getAction().equalsIgnoreCase("com.easemob.luckymoneyui.net.conn.CONNECTIVITY_CHANGE")) {
			if (!NetworkUtils.isNetworkAvailable(paramContext)) {
				connected = false;
			} else {
				connected = true;
				netInfo = NetworkUtils.getNetworkType(paramContext);
			}
			notifyListeners();
		}
	}
}
