/*
 * Sets up application-wide state at process start (preferences, device info, the static
 * AppUtils.application reference and the Universal Image Loader) and keeps an in-order list of
 * open activities. BaseActivity adds and removes itself so that finishAllActivities can close
 * every screen at once.
 */
package com.evredex.business;

import android.app.Activity;
import android.app.Application;

import com.evredex.business.util.AppUtils;
import com.evredex.business.util.DeviceInfo;
import com.evredex.business.util.PreferenceUtils;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
	/**
	 * Raw list in add order; adding the same activity twice stores it twice.
	 */
	private List activityStack = new ArrayList();
	
	public void finishAllActivities() {
		// Walks from the end and removes every entry, so the list is empty afterwards; null or
		// already-finishing entries are dropped without calling finish.
		for(int i=activityStack.size()-1;i>=0;i--) {
			Activity a = (Activity)activityStack.remove(i);
			if (a!=null&&!a.isFinishing()) a.finish();
		}
	}
	
	
	
	public void addActivity(Activity a) {
		activityStack.add(a);
	}
	
	public void removeActivity(Activity a) {
		// List.remove(Object) drops only the first matching entry.
		activityStack.remove(a);
	}
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		PreferenceUtils.init(this);
		AppUtils.application = this;
		DeviceInfo.init(this);
		// 图片loader配置
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator()).build();
		// The loader singleton must be initialised before any screen displays images; disk cache
		// files are named by hash code.
		ImageLoader.getInstance().init(config);
	}
}
