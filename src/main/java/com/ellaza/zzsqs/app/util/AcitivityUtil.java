/*
 * Checks whether an activity with the given class name is the top activity of the most recent
 * running task.
 */
package com.ellaza.zzsqs.app.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AcitivityUtil {
	/**
	 * 判断某个界面是否在前台
	 */
	public static boolean isTopActivy(Context context, String className) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		// No task or no top activity gives false; className must not be null, since equals is
		// called on it.
		return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
				&& className.equals(tasks.get(0).topActivity.getClassName());
	}
}
