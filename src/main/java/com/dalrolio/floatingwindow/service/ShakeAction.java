package com.dalrolio.floatingwindow.service;

import android.os.Vibrator;

import com.dalrolio.floatingwindow.control.TriggerListener;
import com.dalrolio.floatingwindow.cleaner.MemoryCleanerView;

/**
 * On a shake, vibrates for 500 ms, then frees memory and shows the result through a new
 * MemoryCleanerView.
 */
class ShakeAction implements TriggerListener {
	final FloatingWindowService service;
	private final Vibrator vibrator;

	ShakeAction(FloatingWindowService service, Vibrator vibrator) {
		this.service = service;
		this.vibrator = vibrator;
	}

	@Override
	public void onTrigger() {
		vibrator.vibrate(500);
		MemoryCleanerView clearMemory = new MemoryCleanerView(service);
		clearMemory.cleanMemory();
	}
}
