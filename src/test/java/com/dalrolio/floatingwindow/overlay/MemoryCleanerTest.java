/*
 * Checks, under Robolectric, which running processes MemoryCleaner kills and that its memory
 * readings are sane. The first test installs apps through HostData, hands the shadow
 * ActivityManager a process list and reads back the package the shadow saw killed. The second test
 * only reads the totals.
 */
package com.dalrolio.floatingwindow.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.dalrolio.floatingwindow.HostData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemoryCleanerTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Each entry's package list holds just its own name, so the ":remote" entry names a package
	 * that was never installed.
	 */
	private static RunningAppProcessInfo process(String name) {
		return new RunningAppProcessInfo(name, 1, new String[] { name });
	}

	@Test
	public void killsOnlyBackgroundUserApps() throws Exception {
		HostData.installApp("org.example.notes", "Notes", 0);
		HostData.installApp("org.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
		HostData.installApp("org.example.music", "Music", 0);
		List<RunningAppProcessInfo> processes = new ArrayList<>();
		// The five processes are a user app, a system app, a second user app, this app itself and
		// a secondary process of the first app; only the first should be killed.
		for (String name : new String[] { "org.example.notes", "org.example.system",
				"org.example.music", app.getPackageName(), "org.example.notes:remote" }) {
			RunningAppProcessInfo info = process(name);
			info.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
			processes.add(info);
		}
		// Lower importance numbers mean a process matters more, so VISIBLE sits below the SERVICE
		// threshold passed below and Music must be spared.
		processes.get(2).importance = RunningAppProcessInfo.IMPORTANCE_VISIBLE;
		ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(manager).setProcesses(processes);

		int killed = new MemoryCleaner(app)
				.killProcesses(RunningAppProcessInfo.IMPORTANCE_SERVICE);
		assertEquals(1, killed);
		// The shadow remembers the package last handed to killBackgroundProcesses, so this shows
		// which single package was killed.
		assertEquals("org.example.notes", shadowOf(manager).getBackgroundPackage());
	}

	@Test
	public void readsTotalAndFreeMemory() {
		MemoryCleaner cleaner = new MemoryCleaner(app);
		long total = cleaner.getTotalMemory();
		long free = cleaner.getFreeMemory();
		// Free memory must be positive and below the total.
		assertTrue(free > 0);
		assertTrue(free < total);
	}
}
