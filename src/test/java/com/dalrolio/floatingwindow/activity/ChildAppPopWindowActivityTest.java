/*
 * Tests the app popup's slots through the views a user touches. A click on an empty slot opens the
 * installed-app grid with the slot's order, and picking there stores the app. A click on a filled
 * slot launches it and counts the opening. A long press clears the slot unless "longclick" is off.
 * Slots are pre-filled by writing AppItem rows with userToCreate 2 directly.
 */
package com.dalrolio.floatingwindow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.dalrolio.floatingwindow.HostData;
import com.dalrolio.floatingwindow.control.FloatingIcon;
import com.dalrolio.floatingwindow.database.AppInfoDao;
import com.dalrolio.floatingwindow.loader.DataLoader;
import com.dalrolio.floatingwindow.model.AppItem;
import com.mobogenie.touch.easytouch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChildAppPopWindowActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void removeTheIcon() {
		// The icon is held in static FloatingView fields, which outlive a single test, so it is
		// hidden after each one.
		FloatingIcon.hideIcon(app);
	}

	private ChildAppPopWindowActivity popup() {
		// Each call builds a new popup that reads the stored slots again, so a check made on it
		// shows what was saved, not only what was drawn.
		return Robolectric.buildActivity(ChildAppPopWindowActivity.class).setup().get();
	}

	/** Stores a shortcut at this slot order, as the app grid does. */
	private void fillSlot(String packageName, String label, int order) {
		AppItem item = new AppItem();
		item.setPackageName(packageName);
		item.setLabel(label);
		// A userToCreate of 2 marks a slot shortcut, and the order is the slot number, so order 1
		// belongs to imageView1.
		item.setUserToCreate(2);
		item.setOrder(order);
		AppInfoDao dao = new AppInfoDao(app);
		dao.insert(item);
		dao.close();
	}

	@Test
	public void aPickedAppShowsItsLabelAndALongPressClearsIt() throws Exception {
		HostData.installApp("org.example.notes", "Notes", 0);
		// Stores the newly installed app so that the grid can list "Notes".
		DataLoader.syncAppItems(app);

		ChildAppPopWindowActivity popup = popup();
		popup.findViewById(R.id.childApp_imageView3).performClick();
		Intent pick = shadowOf(popup).getNextStartedActivity();
		// imageView3 is slot 3, so the pick carries appOrder 3. The 0 is only the default for a
		// missing extra.
		assertEquals(3, pick.getIntExtra("appOrder", 0));
		InstalledAppGridViewActivity grid = Robolectric
				.buildActivity(InstalledAppGridViewActivity.class, pick).setup().get();
		GridView cells = grid.findViewById(R.id.app_gridview);
		// getChildAt reaches only cells that are laid out; with so few apps, "Notes" is among
		// them.
		for (int i = 0; i < cells.getChildCount(); i++) {
			TextView label = cells.getChildAt(i).findViewById(R.id.app_ItemText);
			if (label.getText().toString().equals("Notes")) {
				cells.performItemClick(cells.getChildAt(i), i, i);
			}
		}
		// After the pick the grid goes back to the popup.
		assertEquals(ChildAppPopWindowActivity.class.getName(),
				shadowOf(grid).getNextStartedActivity().getComponent().getClassName());

		popup = popup();
		TextView slot = popup.findViewById(R.id.childApp_textView3);
		assertEquals("Notes", slot.getText().toString());
		// The long press empties the label at once. The new popup on the next line shows that the
		// slot was cleared in storage as well.
		popup.findViewById(R.id.childApp_imageView3).performLongClick();
		assertEquals("", slot.getText().toString());
		assertEquals("", ((TextView) popup().findViewById(R.id.childApp_textView3)).getText().toString());
	}

	@Test
	public void aFilledSlotLaunchesItsAppAndCountsTheOpening() throws Exception {
		HostData.installApp("org.example.notes", "Notes", 0);
		// Order 1 makes this the slot behind imageView1.
		fillSlot("org.example.notes", "Notes", 1);

		ChildAppPopWindowActivity popup = popup();
		popup.findViewById(R.id.childApp_imageView1).performClick();
		assertEquals("org.example.notes", shadowOf(popup).getNextStartedActivity().getPackage());
		AppInfoDao dao = new AppInfoDao(app);
		// The click also raises the row's openTimes from 0 to 1.
		assertEquals(1, dao.findByOrder(1).getOpenTimes());
		dao.close();
	}

	@Test
	public void aFilledSlotWhosePackageIsGoneShowsATip() {
		// No installApp call here, so the package manager does not know this package. The click
		// starts nothing and shows the app_uninstalled toast instead.
		fillSlot("org.example.gone", "Gone", 2);

		ChildAppPopWindowActivity popup = popup();
		popup.findViewById(R.id.childApp_imageView2).performClick();
		assertNull(shadowOf(popup).getNextStartedActivity());
		assertEquals(app.getString(R.string.app_uninstalled), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withLongclickOffALongPressKeepsTheSlot() {
		fillSlot("org.example.notes", "Notes", 4);
		// The "_preferences" file named after the package is the default preferences file that the
		// settings screen writes. Setting longclick to false there turns the long-press clear off.
		app.getSharedPreferences("com.dalrolio.floatingwindow_preferences", Context.MODE_PRIVATE)
				.edit().putBoolean("longclick", false).commit();

		popup().findViewById(R.id.childApp_imageView4).performLongClick();
		// The label is still present in a new popup, so the row at order 4 was kept.
		assertEquals("Notes", ((TextView) popup().findViewById(R.id.childApp_textView4)).getText().toString());
	}
}
