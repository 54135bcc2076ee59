package com.dalrolio.floatingwindow.control;

import android.content.Context;
import android.widget.ImageView;

import com.dalrolio.floatingwindow.overlay.FloatingView;
import com.mobogenie.touch.easytouch.R;

/**
 * Shows or hides the floating icon overlay, which FloatingView holds.
 */
public class FloatingIcon {

	public static void showIcon(Context context) {
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(R.drawable.floating_icon);
		// The overlay is added with the application context rather than the caller's context.
		FloatingView.addView(context.getApplicationContext(), imageView);
		imageView.setOnTouchListener(new IconTouchListener(context, imageView));
	}

	public static void hideIcon(Context context) {
		FloatingView.removeView(context);
	}
}
