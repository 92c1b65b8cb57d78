/*
 * Shared app-wide helpers: a cached thread pool, an Application reference that the version lookups
 * read and that must be assigned before they are called, a counter that hands out sequential ids,
 * dp-to-pixel conversion, and a builder for a loading dialog showing a message.
 */
package com.evredex.business.util;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evredex.business.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class AppUtils {

	public static ExecutorService executor = Executors.newCachedThreadPool();

	public static Application application = null;

	/**
	 * Starts at 1, and getAndIncrement is atomic, so concurrent callers each receive a distinct
	 * id.
	 */
	private static AtomicInteger idCounter = new AtomicInteger(1);

	public static int nextId() {
		return idCounter.getAndIncrement();
	}

	public static int dpToPx(Context c, float dp) {
		DisplayMetrics metrics = c.getResources().getDisplayMetrics();
		// Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 7dp at
		// density 1.5 gives 10.5 + 0.5 = 11.0, so 11.
		int px = (int) (dp * metrics.density + 0.5f);
		return px;
	}
	
	public static Dialog createLoadingDialog(Context c, String msg) {
		Dialog dialog = new Dialog(c, R.style.loading_dialog_style);
		LayoutInflater inflater = LayoutInflater.from(c);
		View view = inflater.inflate(R.layout.layout_loading_task_dialog, null);
		TextView textView = (TextView) view.findViewById(R.id.loading_dialog_msg);
		textView.setText(msg);
		dialog.setContentView(view);
		return dialog;
	}
	
	public static String getVersionName(String packageName) {
		// Kept as the result when the lookup throws, for example when the package is not
		// installed.
		String version = "1.0";
		try {
			version = application.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	
	public static int getVersionCode() {
		// -1 is returned when the lookup throws, which tells callers no code was read.
		int versionCode = -1;
		try {
			versionCode = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

}
