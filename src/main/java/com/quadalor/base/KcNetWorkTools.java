/*
 * Reports on the active network from ConnectivityManager: whether it is connected, and whether it
 * is Wi-Fi, mobile or absent.
 */
package com.quadalor.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class KcNetWorkTools {
	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * 当前网络方式：wifi 或 mobile，无网络时为 none
	 */
	public static String getNetMode(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// Any type other than Wi-Fi, such as ethernet, is reported as mobile. A network that is
		// present but not connected is still reported by its type.
		return info == null ? "none" : info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}
}
