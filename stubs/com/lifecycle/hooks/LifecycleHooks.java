package com.lifecycle.hooks;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the outside lifecycle-hooks library that the contact screens call; no registry
 * serves it. It only logs each call.
 */
public class LifecycleHooks {
	private static final String TAG = "LifecycleHooks";

	public static void onPause(Activity activity) {
		Log.i(TAG, "pause " + activity.getClass().getSimpleName());
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "resume " + activity.getClass().getSimpleName());
	}
}
