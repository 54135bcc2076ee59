package com.dalrolio.floatingwindow.cleaner;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.dalrolio.floatingwindow.overlay.MemoryCleaner;

import java.util.Random;

public class MemoryCleanerView extends View {

	private boolean started = false;
	private boolean visible = true;
	private int frontIndex = -1;
	private long currentUsed = 0l;
	private long baseUsed = 0l;
	private MemoryCleaner memoryMonitor;
	private long totalMemory;

	private Handler handler = new CleanHandler(this);

	private TextView frontText;
	Context context;

	public MemoryCleanerView(final Context context) {
		super(context);
		this.context = context;
	}

	private int getRandom() {
		Random r = new Random();
		return r.nextInt(100);
	}

	/**
	 * Records used memory before killing processes, so reportCleared can report the drop. This
	 * must run first, because reportCleared reads memoryMonitor and baseUsed.
	 */
	public void cleanMemory() {
		this.memoryMonitor = new MemoryCleaner(this.context);
		totalMemory = memoryMonitor.getTotalMemory();
		baseUsed = totalMemory - memoryMonitor.getFreeMemory();
		memoryMonitor.killProcesses(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		reportCleared();
	}

	public void reportCleared() {
		currentUsed = totalMemory - memoryMonitor.getFreeMemory();
		Message msg = new Message();
		Bundle b = new Bundle();
		// Example: 900000 used before and 700000 after gives 200000 / 1024 = 195 (integer
		// division). The result is negative if usage grew.
		long clearedMem = (baseUsed - currentUsed) / 1024;
		b.putLong("cleared_memory", clearedMem);
		msg.setData(b);
		msg.what = 0;
		// The handler turns message 0 into the toast, on the looper it was created on.
		handler.sendMessage(msg);
	}

	public void setFrontText(final TextView t) {
		frontText = t;
	}

}
