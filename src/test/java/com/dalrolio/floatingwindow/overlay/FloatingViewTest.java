/*
 * Drives the floating icon with raw touch events sent to its view. A down and up at one point open
 * PopWindowActivity and hide the icon. A move after a pause drags the icon, placing floatParams at
 * the pointer less the press offset. Each test shows the icon first and hides it afterwards.
 */
package com.dalrolio.floatingwindow.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalrolio.floatingwindow.activity.PopWindowActivity;
import com.dalrolio.floatingwindow.control.FloatingIcon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatingViewTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private View icon;

	@Before
	public void showTheIcon() {
		FloatingIcon.showIcon(app);
		// The icon shown through FloatingIcon is read back from the static FloatingView field, and
		// every touch below goes to it.
		icon = FloatingView.floatView;
	}

	@After
	public void removeTheIcon() {
		FloatingIcon.hideIcon(app);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Each event is dispatched straight to the icon view, with its down and event times both
		// set to the current uptime.
		icon.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void aQuickTapOpensThePopupAndHidesTheIcon() {
		touch(MotionEvent.ACTION_DOWN, 20, 20);
		touch(MotionEvent.ACTION_UP, 20, 20);
		assertEquals(PopWindowActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The tap hides the icon with INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, icon.getVisibility());

		FloatingIcon.showIcon(app);
		shadowOf(Looper.getMainLooper()).idle();
		// After showIcon runs again, the earlier hidden view is no longer attached to a window.
		assertFalse("the hidden icon is detached", icon.isAttachedToWindow());
	}

	@Test
	public void aDragMovesTheIcon() throws Exception {
		touch(MotionEvent.ACTION_DOWN, 20, 30);
		Thread.sleep(60);
		touch(MotionEvent.ACTION_MOVE, 220, 330);
		// x is 220 - 20 = 200, the pointer less where the press began.
		assertEquals(200, FloatingView.floatParams.x);
		// y is 330 - 30 - 25 = 275: the pointer, less the press offset, less a further 25.
		assertEquals(330 - 30 - 25, FloatingView.floatParams.y);
		touch(MotionEvent.ACTION_UP, 220, 330);
		// Down, move and up count as a drag, so no popup is started.
		assertNull("a drag is no tap", shadowOf(app).getNextStartedActivity());
	}
}
