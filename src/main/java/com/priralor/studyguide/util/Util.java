/*
 * Reports whether the active network is present and connected, using ConnectivityManager.
 */
package com.priralor.studyguide.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Util {
	/** Whether a connected network is there. */
	public static boolean haveInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null network info means there is no active network at all, and counts as offline.
		return info != null && info.isConnected();
	}
}
