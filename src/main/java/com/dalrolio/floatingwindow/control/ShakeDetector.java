package com.dalrolio.floatingwindow.control;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer from construction until stop, and tells its TriggerListener once
 * per shake.
 */
public class ShakeDetector implements SensorEventListener {
	/**
	 * A reading counts as shaking when the acceleration is over twice gravity (about 19.6 m/s²).
	 */
	private static final float SHAKE_THRESHOLD = 2 * SensorManager.GRAVITY_EARTH;

	private final SensorManager sensorManager;
	private TriggerListener triggerListener;
	private boolean shaking = false;

	public ShakeDetector(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
	}

	public void setTriggerListener(TriggerListener listener) {
		triggerListener = listener;
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	/**
	 * Only the first strong reading of a run triggers; the run ends at the next weaker reading.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		boolean strong = Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD;
		if (strong && !shaking && triggerListener != null) {
			triggerListener.onTrigger();
		}
		shaking = strong;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
