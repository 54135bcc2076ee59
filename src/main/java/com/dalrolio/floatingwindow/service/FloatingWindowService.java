package com.dalrolio.floatingwindow.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Vibrator;

import com.a.a.f;
import com.dalrolio.floatingwindow.control.FloatingIcon;
import com.dalrolio.floatingwindow.control.ShakeDetector;
import com.dalrolio.floatingwindow.service.recever.CloseDialogReceiver;
import com.dalrolio.floatingwindow.state.StateFlags;

/**
 * On create, the service sets up shake detection if enabled. On start, it adds the close-dialog
 * receiver and the icon. On destroy, it removes both and stops shake detection.
 */
public class FloatingWindowService extends Service {

	public static ShakeDetector shakeDetector;
	private CloseDialogReceiver closeReceiver;

	private void startShake() {
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		shakeDetector = new ShakeDetector(this);
		shakeDetector.setTriggerListener(new ShakeAction(this, vibrator));
	}

	private void startIconIfEnabled(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"com.dalrolio.floatingwindow_preferences",
				android.content.Context.MODE_PRIVATE);
		// A missing "switch" preference counts as enabled.
		boolean ifEnable = preferences.getBoolean("switch", true);
		if (ifEnable) {
			FloatingIcon.showIcon(context);
		}
	}

	private void registerCloseReceiver() {
		try {
			// onStartCommand runs on every start request; this check stops a second registration
			// of the receiver.
			if (closeReceiver==null) {
				closeReceiver = new CloseDialogReceiver();
				IntentFilter mIntentFilter = new IntentFilter(
						"android.intent.action.CLOSE_SYSTEM_DIALOGS");
				registerReceiver(closeReceiver, mIntentFilter);
			}

		} catch (Exception e) {
			// Failures are swallowed and printed only when StateFlags.debug is set.
			if (StateFlags.debug) {
				System.out.println(e);
			}
		}
	}

	private void unregisterCloseReceiver() {
		try {
			if (closeReceiver!=null) {
				unregisterReceiver(closeReceiver);
			}
		} catch (Exception e) {
			if (StateFlags.debug) {
				System.out.println(e);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		f.b(this);
		// A missing "vibrator" preference counts as enabled, so shake detection starts by default.
		if (getSharedPreferences("com.dalrolio.floatingwindow_preferences",
				android.content.Context.MODE_PRIVATE).getBoolean(
				"vibrator", true))
			startShake();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		f.a(this);
		unregisterCloseReceiver();
		// The field may be null, since it is only set when the vibrator preference was on at
		// creation.
		if (shakeDetector != null)
			shakeDetector.stop();
		FloatingIcon.hideIcon(this);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Both calls repeat on every start request. Only the receiver registration is guarded
		// against repeats.
		registerCloseReceiver();
		startIconIfEnabled(this);
		return super.onStartCommand(intent, flags, startId);
	}

}
