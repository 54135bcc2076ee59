package com.a.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics library that the app calls under this obfuscated name; no registry
 * serves it. It only logs each call.
 */
public class f {
	private static final String TAG = "Analytics";

	/** Records a named event. */
	public static void a(Context context, String event) {
		Log.i(TAG, "event " + event + " from " + context.getClass().getSimpleName());
	}

	/** Records a pause. */
	public static void a(Context context) {
		Log.i(TAG, "pause " + context.getClass().getSimpleName());
	}

	/** Records a resume. */
	public static void b(Context context) {
		Log.i(TAG, "resume " + context.getClass().getSimpleName());
	}
}
