package com.dalrolio.floatingwindow.cleaner;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.mobogenie.touch.easytouch.R;

/**
 * Shows the cleared amount from message 0 as a toast near the bottom. Other codes are ignored.
 */
class CleanHandler extends Handler {
	final MemoryCleanerView view;

	CleanHandler(MemoryCleanerView view) {
		super();
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			long cleared = msg.getData().getLong("cleared_memory");
			// Usage can rise between the two readings, giving a negative difference, so zero is
			// shown instead.
			if (cleared < 0) {
				cleared = 0;
			}

			Toast toast = Toast.makeText(view.context.getApplicationContext(),
					view.context.getString(R.string.taskkillerview_clear)
							+ cleared + "k", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 50);

			toast.show();
			break;
		default:
			break;
		}
	}
}
