package com.dalrolio.floatingwindow.loader;

import android.content.Context;

/**
 * pendingA requests app-item syncs and pendingB requests contact-icon syncs. One TaskWorker thread
 * drains both counters.
 */
public class TaskCounter {
	Context context = null;
	public TaskCounter(Context applicationContext) {
		context = applicationContext;
	}

	int pendingA = 0;
	int pendingB = 0;
	

	static boolean running = false;
	public TaskWorker worker = new TaskWorker(this);

	public void scheduleA() {
		pendingA++;

		if (!running) 
			startWorker();
	
		
	}

	public void scheduleB() {
		
		pendingB++;
		
		if (!running) 
			startWorker();
	}

	public void scheduleBoth() {
		
		pendingB++;
		pendingA++;
		if (!running) 
			startWorker();
		
	}

	/**
	 * Sets running before the start, so a call right after this one starts no second thread, and
	 * starts a new thread each time, since a finished one cannot be started again.
	 */
	private void startWorker() {
		running = true;
		worker = new TaskWorker(this);
		worker.start();
	}
}
