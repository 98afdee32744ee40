/*
 * Application object kept as a static singleton. It also holds a list of opened activities, which
 * exit finishes in the order they were added.
 */
package com.quadalor;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.soldavex.core.AppGlobals;

import java.util.LinkedList;
import java.util.List;

public class KcApplication extends Application {
	/**
	 * Set in onCreate, so getInstance returns null until the application's onCreate has run.
	 */
	private static KcApplication instance;
	// 已打开的界面，退出时逐个关闭
	private final List<Activity> activityList = new LinkedList<Activity>();

	public static KcApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AppGlobals.appContext = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Activities leave the list only here, through clear() after all have been finished.
	 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
