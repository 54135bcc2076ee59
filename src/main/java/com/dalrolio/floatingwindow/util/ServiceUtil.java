package com.dalrolio.floatingwindow.util;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtil {

	/**
	 * True when ActivityManager lists a running service whose class name is className.
	 */
	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo info : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (className.equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
