package com.dalrolio.floatingwindow.service.recever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.dalrolio.floatingwindow.control.FloatingIcon;
import com.dalrolio.floatingwindow.util.ServiceUtil;
import com.dalrolio.floatingwindow.overlay.FloatingView;

public class FloatingWindowRecever extends BroadcastReceiver {

	Handler handler = new ReceiverHandler(this);
	Context context;

	@Override
	public void onReceive(Context context, Intent intent) {

		// For signal-strength or boot broadcasts, acts only when no overlay view exists. It starts
		// the service if it is not running. Otherwise it shows the icon directly when the "switch"
		// preference allows it.
		if (intent.getAction().equals("android.intent.action.SIG_STR")
				|| intent.getAction().equals(
						"android.intent.action.BOOT_COMPLETED")) {
			if (FloatingView.floatView == null) {
				if (!(ServiceUtil.isServiceRunning(context,
						"com.dalrolio.floatingwindow.service.FloatingWindowService"))) {
					Intent startServiceIntent = new Intent();
					startServiceIntent
							.setAction("com.dalrolio.floatingwindow.service.FloatingWindowService");
					startServiceIntent.setPackage(context.getPackageName());
					context.startService(startServiceIntent);

				} else {
					SharedPreferences preferences = context.getSharedPreferences(
							"com.dalrolio.floatingwindow_preferences",
							android.content.Context.MODE_PRIVATE);
					boolean ifEnable = preferences.getBoolean("switch", true);
					if (ifEnable) {
						FloatingIcon.showIcon(context);
					}
				}
			}
		}
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")
				|| intent.getAction().equals(
						"android.intent.action.PACKAGE_REMOVED")) {
			// The context is kept for the handler, which reads it when the message runs; a later
			// broadcast may overwrite it before then.
			this.context = context;
			Message message = new Message();
			// Codes 2 and 3 must match the cases in ReceiverHandler.
			message.what = 2;
			handler.sendMessage(message);
		}
		if (intent.getAction().equals(
				"android.intent.action.NEW_OUTGOING_CALL")) {
			this.context = context;
			Message message = new Message();
			message.what = 3;
			handler.sendMessage(message);
		}
	}
}
