/*
 * Builds a label for the current connection from the type name of the first CONNECTED network,
 * joined by "_" to the mobile network's extra info.
 */
package com.pelmebex.sanguo.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class PhoneNetworkInfo {
	
	public static String getNetWorkTypeName(Context context) {
		// The literal "null" is returned when the connectivity service is missing or no network is
		// connected.
		String netWorkType = "null";
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);

		if (connectivityManager != null) {
			NetworkInfo activeNetInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// Taken from the mobile network even when the connected one is Wi-Fi. "null" stands in
			// when there is no mobile entry, and a null from getExtraInfo also prints as "null"
			// once concatenated.
			String extraNetInfo = "null";
			if (activeNetInfo != null) {
				extraNetInfo = activeNetInfo.getExtraInfo();
			}
			NetworkInfo[] netInfoArray = connectivityManager
					.getAllNetworkInfo();
			if (netInfoArray != null) {
				for (int i = 0; i < netInfoArray.length; i++) {
					if (netInfoArray[i].getState() == NetworkInfo.State.CONNECTED) {
						netWorkType = netInfoArray[i].getTypeName() + "_"
								+ extraNetInfo;//WIFI,mobile;
						System.out.println("PhoneNetworkInfo:" + netWorkType);
						break;
					}
				}
			}
		}

		return netWorkType;
	}

}
