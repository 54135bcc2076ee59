/*
 * Clicks each action in the main popup and checks the intent it starts or the toast it shows. It
 * also checks that the floating icon comes back after the browser action and after the back key.
 * floatView is cleared before each test, so a non-null value can only come from the popup.
 */
package com.dalrolio.floatingwindow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.dalrolio.floatingwindow.control.FloatingIcon;
import com.dalrolio.floatingwindow.overlay.FloatingView;
import com.mobogenie.touch.easytouch.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PopWindowActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void iconHidden() {
		FloatingView.floatView = null;
	}

	@After
	public void removeTheIcon() {
		FloatingIcon.hideIcon(app);
	}

	/** Clicks an action in a new popup and gives the intent it started. */
	private Intent click(int action) {
		PopWindowActivity popup = Robolectric.buildActivity(PopWindowActivity.class).setup().get();
		popup.findViewById(action).performClick();
		// Idles the main looper so that work posted by the click runs before the started intent
		// and the toast are read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(popup).getNextStartedActivity();
	}

	@Test
	public void eachActionDoesItsJob() {
		assertEquals(ChildPhonePopWindowActivity.class.getName(),
				click(R.id.linearlayout_imageViewPhone).getComponent().getClassName());
		assertEquals(ChildAppPopWindowActivity.class.getName(),
				click(R.id.linearlayout_imageViewApp).getComponent().getClassName());

		Intent browser = click(R.id.linearlayout_imageViewBrowser);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.google.com", browser.getDataString());
		// floatView was null from the @Before step, so the browser action must have shown the icon
		// again.
		assertNotNull("the icon is back", FloatingView.floatView);

		click(R.id.linearlayout_imageViewClean);
		String toast = ShadowToast.getTextOfLatestToast();
		// The freed amount depends on the host, so any whole number followed by "k" is accepted.
		assertTrue(toast, toast.matches("Memory cleared: \\d+k"));
	}

	@Test
	public void backBringsTheIconBack() {
		PopWindowActivity popup = Robolectric.buildActivity(PopWindowActivity.class).setup().get();
		// Calls onKeyDown directly with a back press, not through a real key event.
		popup.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNotNull(FloatingView.floatView);
	}
}
