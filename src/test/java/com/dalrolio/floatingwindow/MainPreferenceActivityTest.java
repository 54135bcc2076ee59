/*
 * Drives MainPreferenceActivity under Robolectric and reads what it started from the
 * ShadowApplication records. The service is started on every creation, and the intro only on a
 * first run. A service restart follows only a change to "switch" or "vibrator". The first-run and
 * counter tests fill the app and contact tables through HostData's fake providers. They wait for
 * the loader threads with HostData.awaitLoader before reading the tables back.
 */
package com.dalrolio.floatingwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceScreen;

import com.dalrolio.floatingwindow.activity.ViewPagerActivity;
import com.dalrolio.floatingwindow.loader.TaskCounter;
import com.dalrolio.floatingwindow.model.AppItem;
import com.dalrolio.floatingwindow.model.PhoneContact;
import com.dalrolio.floatingwindow.service.FloatingWindowService;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class MainPreferenceActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The test at 450 expects no intro after this write, so number 1 in the count file is what
	 * marks a run as not the first. It must be written before the activity is built.
	 */
	private void markNotFirstRun() {
		app.getSharedPreferences("com.dalrolio.floatingwindow.count", Context.MODE_PRIVATE).edit()
				.putInt("number", 1).commit();
	}

	@Test
	public void startsTheServiceAndHoldsTheFourSettings() {
		markNotFirstRun();
		// setup() runs onCreate through onResume, so the preference listener is already registered
		// when a test edits the preferences.
		MainPreferenceActivity activity = Robolectric.buildActivity(MainPreferenceActivity.class)
				.setup().get();

		ShadowApplication host = shadowOf(app);
		// getNextStartedService pops the oldest recorded start, which is the one made in onCreate.
		assertEquals(FloatingWindowService.class.getName(),
				host.getNextStartedService().getComponent().getClassName());
		PreferenceScreen screen = activity.getPreferenceScreen();
		// Both the count of 4 and the four keys come from R.xml.preferences, so a preference added
		// there needs both checks updated.
		assertEquals(4, screen.getPreferenceCount());
		for (String key : new String[] { "switch", "anim", "vibrator", "longclick" }) {
			assertNotNull(key, screen.findPreference(key));
		}
		assertNull("not the first run: no intro", host.getNextStartedActivity());
	}

	@Test
	public void changingSwitchOrVibratorRestartsTheService() {
		markNotFirstRun();
		MainPreferenceActivity activity = Robolectric.buildActivity(MainPreferenceActivity.class)
				.setup().get();
		ShadowApplication host = shadowOf(app);
		// Drops the start made in onCreate, so any start recorded from here on comes from a
		// preference edit.
		host.clearStartedServices();

		// The edit reaches onSharedPreferenceChanged, which stops and then starts the service, so
		// one stop and one start are recorded.
		activity.getPreferenceScreen().getSharedPreferences().edit().putBoolean("switch", false)
				.commit();
		assertEquals(FloatingWindowService.class.getName(),
				host.getNextStoppedService().getComponent().getClassName());
		assertNotNull(host.getNextStartedService());

		activity.getPreferenceScreen().getSharedPreferences().edit().putString("anim", "rotate")
				.commit();
		// "anim" is neither of the two restart keys, and the earlier start was already popped at
		// 465, so nothing is left to pop.
		assertNull(host.getNextStartedService());
	}

	@Test
	public void firstRunFillsBothTablesAndOpensTheIntro() throws Exception {
		// Gives three call-log rows, with 5551234 appearing twice, and a null photo, so photo
		// queries return empty cursors. No count is written, so this is a first run.
		HostData.install(null, "5551234", "Alice", "5559876", "Bob", "5551234", "Alice");

		Robolectric.buildActivity(MainPreferenceActivity.class).setup();

		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(ViewPagerActivity.class.getName(), next.getComponent().getClassName());
		// scheduleBoth hands the work to TaskWorker threads, and reading before they end could
		// find the tables only partly filled.
		HostData.awaitLoader();
		ArrayList apps = HostData.storedApps(1);
		ArrayList contacts = HostData.storedContacts(1);
		// No other app is installed here, so the first stored app is the app under test.
		assertEquals(app.getPackageName(), ((AppItem) apps.get(0)).getPackageName());
		// The two rows for 5551234 collapse into one, which leaves Alice and Bob, with Bob at
		// index 1.
		assertEquals("duplicate numbers are stored once", 2, contacts.size());
		assertEquals("Bob", ((PhoneContact) contacts.get(1)).getName());
	}

	@Test
	public void oneCounterTakesRequestsDuringAndAfterAPass() throws Exception {
		HostData.install(null, "5559876", "Bob");
		// One counter gets two requests back to back, then another after the first pass has ended.
		TaskCounter counter = new TaskCounter(app);
		counter.scheduleAppSync();
		counter.scheduleContactSync();
		HostData.awaitLoader();
		// install clears the earlier rows and registers the providers again, so the later pass
		// sees only Alice.
		HostData.install(null, "5551234", "Alice");
		counter.scheduleContactSync();
		HostData.awaitLoader();
		// Alice comes first only if the request made after the first pass was actually run.
		assertEquals("Alice", ((PhoneContact) HostData.storedContacts(1).get(0)).getName());
	}
}
