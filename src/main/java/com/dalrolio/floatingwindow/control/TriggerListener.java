package com.dalrolio.floatingwindow.control;

/**
 * Interface for an object that responds to a "trigger" event.
 * 
 * @see ShakeDetector
 * 
 */
public interface TriggerListener {

	/**
	 * Call when a "trigger" event occurs.
	 */
	public void onTrigger();
}
