package com.dalrolio.floatingwindow.service.recever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalrolio.floatingwindow.overlay.FloatingView;

/**
 * Leaving a popup with the home key skips the popups' own ways of bringing the icon back, so
 * FloatingWindowService registers this for CLOSE_SYSTEM_DIALOGS to show it again.
 */
public class CloseDialogReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (FloatingView.floatView != null) {
			FloatingView.floatView.setVisibility(View.VISIBLE);
		}
	}
}
