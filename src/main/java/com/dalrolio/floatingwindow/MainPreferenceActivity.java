package com.dalrolio.floatingwindow;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.a.a.f;
import com.dalrolio.floatingwindow.activity.ViewPagerActivity;
import com.dalrolio.floatingwindow.loader.FirstRunChecker;
import com.dalrolio.floatingwindow.loader.TaskCounter;
import com.dalrolio.floatingwindow.service.FloatingWindowService;
import com.mobogenie.touch.easytouch.R;

/**
 * Settings screen and launcher. It starts FloatingWindowService, and on the first run fills the
 * database and opens the intro. A change of "switch" or "vibrator" restarts the service, which
 * reads both settings as it starts.
 */
public class MainPreferenceActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	private Intent serviceIntent() {
		return new Intent(this, FloatingWindowService.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		startService(serviceIntent());
		new FirstRunChecker().checkFirstRun(this);
		if (FirstRunChecker.isFirstRun) {
			new TaskCounter(getApplicationContext()).scheduleBoth();
			startActivity(new Intent(this, ViewPagerActivity.class));
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if ("switch".equals(key) || "vibrator".equals(key)) {
			stopService(serviceIntent());
			startService(serviceIntent());
		}
	}

	@Override
	protected void onPause() {
		f.a(this);
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		f.b(this);
		super.onResume();
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}
}
