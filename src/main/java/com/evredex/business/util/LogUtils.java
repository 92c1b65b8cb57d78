/*
 * Thin wrappers over android.util.Log: debug messages go under one fixed tag, info messages under
 * the caller's tag.
 */
package com.evredex.business.util;

import android.util.Log;

public class LogUtils {

	public static void logDebug(String msg) {
		Log.d("MyTest", msg);
	}

	public static void logInfo(String tag, String msg) {
		Log.i(tag, msg);
	}

}
