package com.dalrolio.floatingwindow.control;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalrolio.floatingwindow.overlay.FloatingView;

/**
 * Sends every touch on the icon to FloatingView.handleTouch.
 */
class IconTouchListener implements View.OnTouchListener {
	private final Context context;
	private final ImageView icon;

	IconTouchListener(Context context, ImageView icon) {
		this.context = context;
		this.icon = icon;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		FloatingView.handleTouch(context, event, icon);
		// Returning false leaves the event unconsumed, so the view's own click and long-click
		// handling still runs.
		return false;
	}

}
