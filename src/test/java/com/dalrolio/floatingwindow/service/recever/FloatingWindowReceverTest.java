/*
 * Exercises FloatingWindowRecever's reactions to the boot, package-added and outgoing-call
 * broadcasts. The boot test changes whether the shadow ActivityManager reports
 * FloatingWindowService as running. The data test seeds apps and contacts through HostData and
 * DataLoader, changes the device, then waits on HostData.awaitLoader for the stored lists to be
 * refilled. FloatingView.floatView is static, so it is cleared before each test and the icon is
 * hidden after.
 */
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
import android.net.Uri;
import android.os.Looper;

import com.dalrolio.floatingwindow.HostData;
import com.dalrolio.floatingwindow.control.FloatingIcon;
import com.dalrolio.floatingwindow.loader.DataLoader;
import com.dalrolio.floatingwindow.model.AppItem;
import com.dalrolio.floatingwindow.model.PhoneContact;
import com.dalrolio.floatingwindow.overlay.FloatingView;
import com.dalrolio.floatingwindow.service.FloatingWindowService;

import java.util.ArrayList;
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

	/**
	 * Idling the main looper lets registered receivers and the work they post run before the
	 * caller asserts.
	 */
	private void broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bootStartsTheServiceWhenNotRunningAndShowsTheIconWhenItIs() {
		// With no running service reported, boot must start the service, with the class name as
		// the intent action, and must not create the icon itself.
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(FloatingWindowService.class.getName(), started.getAction());
		assertNull(FloatingView.floatView);

		// Once the shadow lists the service as running, a second boot must start nothing and show
		// the icon directly.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, FloatingWindowService.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(running));
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertNull(shadowOf(app).getNextStartedService());
		assertNotNull(FloatingView.floatView);
	}

	@Test
	public void aNewPackageRefillsTheAppsAndACallRefillsTheContacts() throws Exception {
		// The first contact and the current apps are stored before the device changes, so only a
		// refill can pick up what is added next.
		HostData.install(null, "5551234", "Alice");
		DataLoader.syncAppItems(app);
		DataLoader.syncPhoneContacts(app);
		HostData.installApp("org.example.notes", "Notes", 0);
		HostData.install(null, "5559876", "Bob");

		// Robolectric registers manifest receivers by action alone, so one with a data scheme gets
		// the broadcast as the system would hand it over.
		new FloatingWindowRecever().onReceive(app,
				new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.notes")));
		shadowOf(Looper.getMainLooper()).idle();
		// The refill runs in the background, so the test waits for it before reading stored data.
		HostData.awaitLoader();
		ArrayList apps = HostData.storedApps(1);
		// Two apps are expected, with the newly installed Notes in second place.
		assertEquals(2, apps.size());
		assertEquals("Notes", ((AppItem) apps.get(1)).getLabel());

		broadcast(Intent.ACTION_NEW_OUTGOING_CALL);
		HostData.awaitLoader();
		// The outgoing call must reload contacts, leaving exactly one stored contact, Bob, instead
		// of the seeded list.
		ArrayList contacts = HostData.storedContacts(1);
		assertEquals("Bob", ((PhoneContact) contacts.get(0)).getName());
		assertEquals(1, contacts.size());
	}
}
