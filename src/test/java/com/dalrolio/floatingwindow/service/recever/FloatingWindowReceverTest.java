package com.dalrolio.floatingwindow.service.recever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalrolio.floatingwindow.control.FloatingIcon;
import com.dalrolio.floatingwindow.overlay.FloatingView;
import com.dalrolio.floatingwindow.service.FloatingWindowService;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowReceverTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void noIconYet() {
		FloatingView.floatView = null;
	}

	@After
	public void removeTheIcon() {
		FloatingIcon.hideIcon(app);
	}

	private void broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bootStartsTheServiceWhenNotRunningAndShowsTheIconWhenItIs() {
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(FloatingWindowService.class.getName(), started.getAction());
		assertNull(FloatingView.floatView);

		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, FloatingWindowService.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(running));
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertNull(shadowOf(app).getNextStartedService());
		assertNotNull(FloatingView.floatView);
	}
}
