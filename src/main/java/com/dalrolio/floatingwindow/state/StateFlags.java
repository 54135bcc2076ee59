/*
 * Holds one global debug switch, false unless other code sets it.
 */
package com.dalrolio.floatingwindow.state;

public class StateFlags {
	public static Boolean debug = false;
}
