/*
 * Static wrapper over the default SharedPreferences. init must run before any other method, since
 * prefs starts null and every accessor dereferences it.
 */
package com.evredex.business.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {

	private static SharedPreferences prefs;
	
	public static String getString(String key) {
		// An absent key yields "" rather than null.
		return prefs.getString(key, "");
	}
	
	public static void init(Context appContext) {
		prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
	}
	
	public static void putInt(String key, int value) {
		// commit writes synchronously, so the caller blocks until the value is stored.
		prefs.edit().putInt(key, value).commit();
	}
	
	public static void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
		
	}
	
	public static void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}
	
	public static int getInt(String key) {
		// Returns -1 when the key is absent, so a stored -1 cannot be told apart from a missing
		// value.
		return prefs.getInt(key, -1);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}
}
