/*
 * Detects the first launch with a private preference counter and publishes the answer in the
 * static isFirstRun, which reads true until checkFirstRun runs.
 */
package com.dalrolio.floatingwindow.loader;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstRunChecker {
	public static Boolean isFirstRun = true;
	
	private Boolean markFirstRun(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"com.dalrolio.floatingwindow.count",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		Boolean firstRun = true;
		int runMark = preferences.getInt("number", 0);
		if (runMark != 0) {
			firstRun = false;
		} else {
			// Only the first call ever writes the mark, and commit saves it synchronously, so even
			// a second call in the same launch returns false.
			editor.putInt("number", 1);
			editor.commit();
		}
		
		return firstRun;
	}
	
	public void checkFirstRun(Context context) {
		isFirstRun = markFirstRun(context);
	}
}
