/*
 * Drives FloatingWindowService through Robolectric's service controller and checks what it does:
 * the floating icon it attaches, the shake detection on the accelerometer that vibrates and
 * cleans, its reaction to the close-system-dialogs broadcast, and teardown on destroy.
 * FloatingView.floatView is a static shared by all tests, so the before hook clears it and the
 * after hook hides the icon. The before hook also registers a shadow accelerometer so the service
 * has a sensor to listen to.
 */
package com.dalrolio.floatingwindow.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import com.dalrolio.floatingwindow.control.FloatingIcon;
import com.dalrolio.floatingwindow.overlay.FloatingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	@Before
	public void noIconYet() {
		FloatingView.floatView = null;
		shadowOf(sensors).addSensor(accelerometer);
	}

	@After
	public void removeTheIcon() {
		FloatingIcon.hideIcon(app);
	}

	/**
	 * The main looper is idled so work the service posts during start has run before anything is
	 * asserted.
	 */
	private void startService() {
		Robolectric.buildService(FloatingWindowService.class).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Delivers one reading to every registered listener, then runs whatever they posted to the
	 * main looper.
	 */
	private void shake(float... values) {
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(values).build());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startAddsTheIconUnlessSwitchedOff() {
		startService();
		assertTrue(FloatingView.floatView.isAttachedToWindow());

		// Clearing the static and turning "switch" off in the default preferences file means a
		// second start must leave floatView null.
		FloatingView.floatView = null;
		app.getSharedPreferences("com.dalrolio.floatingwindow_preferences", Context.MODE_PRIVATE)
				.edit().putBoolean("switch", false).commit();
		startService();
		assertNull(FloatingView.floatView);
	}

	@Test
	public void aShakeVibratesAndCleansAndAWeakOneDoesNot() {
		startService();
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

		// Gravity alone on the z axis is a device at rest, so it must neither vibrate nor show a
		// toast.
		shake(0, 0, SensorManager.GRAVITY_EARTH);
		assertFalse(shadowOf(vibrator).isVibrating());
		assertNull(ShadowToast.getLatestToast());

		// Together these two strong readings are expected to give one 500 ms vibration and exactly
		// one toast that starts with the clear string.
		shake(25, 0, SensorManager.GRAVITY_EARTH);
		shake(28, 0, SensorManager.GRAVITY_EARTH);
		assertEquals(500, shadowOf(vibrator).getMilliseconds());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(
				com.mobogenie.touch.easytouch.R.string.taskkillerview_clear)));
		assertEquals("one shake, one clean", 1, ShadowToast.shownToastCount());
	}

	@Test
	public void theCloseDialogsBroadcastShowsAHiddenIcon() {
		startService();
		// The icon is hidden first so the broadcast has something to restore.
		FloatingView.floatView.setVisibility(View.INVISIBLE);

		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, FloatingView.floatView.getVisibility());
	}

	@Test
	public void destroyHidesTheIconAndStopsShakeDetection() {
		// After destroy the icon must be detached and no sensor listener may remain registered.
		Robolectric.buildService(FloatingWindowService.class).create().startCommand(0, 1).destroy();
		assertFalse(FloatingView.floatView.isAttachedToWindow());
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}
}
