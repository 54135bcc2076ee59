package com.dalrolio.floatingwindow.loader;

import android.content.Context;

/**
 * pendingAppSyncs requests app-item syncs and pendingContactSyncs requests contact-icon syncs. One
 * TaskWorker thread drains both counters.
 */
public class TaskCounter {
	Context context = null;
	public TaskCounter(Context applicationContext) {
		context = applicationContext;
	}

	int pendingAppSyncs = 0;
	int pendingContactSyncs = 0;
	

	static boolean running = false;
	public TaskWorker worker;

	public void scheduleAppSync() {
		pendingAppSyncs++;

		if (!running) 
			startWorker();
	
		
	}

	public void scheduleContactSync() {
		
		pendingContactSyncs++;
		
		if (!running) 
			startWorker();
	}

	public void scheduleBoth() {
		
		pendingContactSyncs++;
		pendingAppSyncs++;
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
