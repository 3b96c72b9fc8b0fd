/*
 * Keeps one process-wide list of activities that callers register and unregister. The instance is
 * created on first use under the class lock.
 */
package com.ellaza.zzsqs.app.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的界面
 */
public class ActivityManager {
	private static ActivityManager instance;
	private List<Activity> activities = new ArrayList<Activity>();

	public static synchronized ActivityManager getInstance() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// There is no duplicate check, so an activity added twice needs two deletes to clear it.
		activities.add(activity);
	}

	public void deleteActivity(Activity activity) {
		activities.remove(activity);
	}
}
