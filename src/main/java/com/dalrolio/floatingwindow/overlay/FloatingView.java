/*
 * Manages one draggable overlay button through static state: addView attaches it as a 120 by 120
 * window anchored top-left, and handleTouch, fed the view's touch events, moves it while dragged
 * and classifies the release. A tap opens PopWindowActivity and hides the button; a long press
 * fades it. Because position, timing and layout params are static, there is one button per
 * process, and addView must run before handleTouch uses the window manager.
 */
package com.dalrolio.floatingwindow.overlay;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dalrolio.floatingwindow.activity.PopWindowActivity;
import com.mobogenie.touch.easytouch.R;

public class FloatingView {
	private static float rawX = 100;
	private static float rawY = 200;
	private static float pressRawX = 0;
	private static float pressRawY = 0;
	private static float moveDeltaX = 0;
	private static float moveDeltaY = 0;
	private static float touchState = 0;
	private static float touchOffsetX = 0;
	private static float touchOffsetY = 0;
	private static WindowManager windowManager = null;
	public static View floatView = null;
	public static WindowManager.LayoutParams floatParams = new WindowManager.LayoutParams();
	private static View attachedView = null;
	private static long lastEventTime = 0;
	private static long lastPressTime = 0;
	private static long lastUpdateTime = 0;
	public static Boolean enabled = false;

	/**
	 * Removes only a view that still has a parent, that is, one currently attached, so a second
	 * call or a call before any addView does nothing.
	 */
	public static void removeView(Context context) {
		if (attachedView != null) {
			if (attachedView.getParent() != null) {
				WindowManager wm = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				wm.removeView(attachedView);
			}
		}

	}

	public static void addView(Context context, View view) {
		// Detaches any earlier button first, so repeated calls leave a single overlay; x is not
		// set here and keeps its previous value, while y reuses the last released vertical
		// position.
		removeView(context);
		floatView = view;
		attachedView = floatView;
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		floatParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		floatParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		floatParams.format = PixelFormat.RGBA_8888;
		floatParams.width = 120;
		floatParams.height = 120;
		floatParams.alpha = 1.0f;
		floatParams.gravity = Gravity.LEFT | Gravity.TOP;
		floatParams.y = (int) rawY;
		windowManager.addView(view, floatParams);
	}

	private static void updatePosition(View view) {
		lastUpdateTime = System.currentTimeMillis();
		floatParams.x = (int) (rawX - touchOffsetX);
		// Turns the finger's screen point into the window's top-left corner, e.g. raw (300, 500)
		// with a grab offset of (40, 30) gives x 260 and y 500 - 30 - 25 = 445.
		floatParams.y = (int) (rawY - touchOffsetY - 25);
		windowManager.updateViewLayout(floatView, floatParams);

	}

	public static boolean handleTouch(Context context, MotionEvent event,
			View view) {
		rawX = event.getRawX();
		rawY = event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressRawX = event.getRawX();
			pressRawY = event.getRawY();
			touchState = 0;
			lastPressTime = System.currentTimeMillis();

			touchOffsetX = event.getX();
			touchOffsetY = event.getY();

			view.setBackgroundResource(R.drawable.floating_icon_focus);
			floatParams.alpha = 1.0f;
			windowManager.updateViewLayout(view, floatParams);
			break;
		case MotionEvent.ACTION_UP:

			rawX -= touchOffsetX;
			rawY = rawY - touchOffsetY - 25;
			lastEventTime = System.currentTimeMillis();
			// A tap is a release within 250 ms that never moved or moved under 10 pixels on each
			// axis from the press point; a release after over 1000 ms under the same movement
			// limit fades the button instead, and anything in between does neither.
			if ((touchState == 2 && Math.abs(moveDeltaX) < 10
					&& Math.abs(moveDeltaY) < 10 && lastEventTime
					- lastPressTime < 250)
					|| (touchState != 2 && lastEventTime - lastPressTime < 250)) {

				Intent intent = new Intent();
				intent.setClass(context, PopWindowActivity.class);
				// FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that need not be
				// an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

				if (floatView == null) {
					removeView(context);
				} else
					floatView.setVisibility(View.INVISIBLE);
			} else if ((touchState == 2 && Math.abs(moveDeltaX) < 10
					&& Math.abs(moveDeltaY) < 10 && lastEventTime
					- lastPressTime > 1000)
					|| (touchState != 2 && lastEventTime - lastPressTime > 1000)) {
				floatParams.alpha = 0.2f;
				windowManager.updateViewLayout(floatView, floatParams);

			}

			touchState = 1;

			break;
		case MotionEvent.ACTION_MOVE:

			moveDeltaX = event.getRawX() - pressRawX;
			moveDeltaY = event.getRawY() - pressRawY;
			touchState = 2;

			lastEventTime = System.currentTimeMillis();

			// Throttles layout updates to about one every 50 ms while dragging.
			if (Math.abs(lastEventTime - lastUpdateTime) > 50)
				updatePosition(view);

			break;

		}
		return true;

	}
}
