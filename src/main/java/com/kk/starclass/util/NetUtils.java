/*
 * Classifies the current connection as one of three int constants by asking ConnectivityManager
 * about Wi-Fi first, then mobile.
 */
package com.kk.starclass.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
	public static final int NETWORK_NONE = 0;
	public static final int NETWORK_WIFI = 1;
	public static final int NETWORK_MOBILE = 2;
	
	/**
	 * 功能：获取当前网络状态
	 * 
	 * @param context
	 * @return
	 */
	public static int getNetworkState(Context context) {
		int state = NETWORK_NONE;
		// A null context reports no network instead of failing.
		if (context == null) {
			return state;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo;
		networkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean isWifi = networkInfo != null
				&& networkInfo.getState() == NetworkInfo.State.CONNECTED;
		state = isWifi ? NETWORK_WIFI : NETWORK_NONE;
		// Wi-Fi takes priority: when both are connected the result is NETWORK_WIFI, and mobile is
		// checked only when Wi-Fi is not connected.
		if (!isWifi) {
			networkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			boolean is3G = networkInfo != null
					&& networkInfo.getState() == NetworkInfo.State.CONNECTED;
			if (is3G) {
				state = NETWORK_MOBILE;
			} else {
				state = NETWORK_NONE;
			}
		}
		return state;
	}
}
