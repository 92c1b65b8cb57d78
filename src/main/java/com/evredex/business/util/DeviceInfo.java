/*
 * Caches device identity, OS, model and screen data in static fields so later reads need no
 * Context. init must run first: the getters only return the cached values, and refreshMacAddress
 * uses the WifiManager that init stores.
 */
package com.evredex.business.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceInfo {

	private static WifiManager wifiManager;

	private static String macAddress;

	private static String osVersion;

	private static String deviceId;

	private static String deviceModel;

	private static String subscriberId;

	private static int screenHeight;

	private static int screenWidth;
	
	public static String getDeviceId() {
		return deviceId;
	}

	public static void init(Context c) {
		wifiManager = (WifiManager) c
				.getSystemService(Context.WIFI_SERVICE);
		// Needs wifiManager, so it must stay after the assignment above.
		refreshMacAddress();
		
		TelephonyManager phoneManager = (TelephonyManager) c
				.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = phoneManager.getDeviceId();
		subscriberId = phoneManager.getSubscriberId();
		osVersion = Build.VERSION.RELEASE;
		// Produces "MANUFACTURER_MODEL", joining the two build fields with an underscore.
		deviceModel = new StringBuilder().append(Build.MANUFACTURER).append("_").append(Build.MODEL).toString();
		initScreenSize(c);
	}
	
	public static String getMacAddress() {
		// Retries the read on demand when an earlier attempt found no MAC, for example because no
		// connection info was available.
		if (TextUtils.isEmpty(macAddress)) {
			refreshMacAddress();
		}
		return macAddress;
	}
	
	private static void initScreenSize(Context c) {
		// Sizes are measured once; later init calls keep the first values unless both are still
		// zero.
		if (screenHeight != 0 && screenWidth != 0) {
			return;
		}
		
		WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
	}

	public static void refreshMacAddress() {
		// When either value is null, macAddress keeps its previous value rather than being
		// cleared.
		if (wifiManager.getConnectionInfo() != null
				&& wifiManager.getConnectionInfo().getMacAddress() != null) {
			// Strips every non-alphanumeric character, so "01:23:45:67:89:ab" is stored as
			// "0123456789ab".
			macAddress = wifiManager.getConnectionInfo().getMacAddress()
					.replaceAll("[^0-9a-zA-Z]", "");
		}
	}

	public static String getOsVersion() {
		return osVersion;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static String getSubscriberId() {
		return subscriberId;
	}
}
