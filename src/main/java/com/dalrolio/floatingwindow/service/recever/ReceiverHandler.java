package com.dalrolio.floatingwindow.service.recever;

import android.os.Handler;
import android.os.Message;

import com.dalrolio.floatingwindow.loader.TaskCounter;

/**
 * Runs TaskCounter for FloatingWindowRecever: code 2 after a package is added or removed, code 3
 * for an outgoing call. receiver.context is read when the message is handled, not when it is sent.
 */
class ReceiverHandler extends Handler {
	final FloatingWindowRecever receiver;

	ReceiverHandler(FloatingWindowRecever receiver) {
		super();
		this.receiver = receiver;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			TaskCounter taskCounter = new TaskCounter(receiver.context);
			taskCounter.scheduleAppSync();
			break;
		case 3:
			taskCounter = new TaskCounter(receiver.context);
			taskCounter.scheduleContactSync();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
