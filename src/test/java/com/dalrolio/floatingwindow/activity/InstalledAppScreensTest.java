/*
 * Tests the installed-app grid's paging and empty state, and a pick from the installed-app list.
 * The grid starts with 18 items and loads the rest when a scroll settles at the end. Settling at
 * the end again, with nothing left, shows a toast. Apps are stored directly with AppItemSaver or
 * installed through HostData.
 */
package com.dalrolio.floatingwindow.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrolio.floatingwindow.HostData;
import com.dalrolio.floatingwindow.database.AppInfoDao;
import com.dalrolio.floatingwindow.loader.AppItemSaver;
import com.dalrolio.floatingwindow.model.AppItem;
import com.mobogenie.touch.easytouch.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InstalledAppScreensTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Calls the grid's own scroll listener methods with a visible range that reaches the adapter's
	 * count, then reports idle. Idling the main looper lets work posted by that load finish before
	 * the count is read.
	 */
	private void settleAtTheEnd(InstalledAppGridViewActivity grid, GridView cells) {
		int count = grid.adapter.getCount();
		// firstVisible 0 with visibleCount equal to totalCount means the last item is on screen.
		grid.onScroll(cells, 0, count, count);
		grid.onScrollStateChanged(cells, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theGridLoadsEighteenThenTheRestThenSaysNothingIsLeft() {
		ArrayList apps = new ArrayList();
		for (int i = 0; i < 20; i++) {
			AppItem item = new AppItem();
			item.setLabel("App " + i);
			item.setPackageName("org.example.app" + i);
			apps.add(item);
		}
		// Twenty rows, which is two more than the first page of 18.
		AppItemSaver.saveAppItems(app, apps);

		InstalledAppGridViewActivity grid = Robolectric.buildActivity(InstalledAppGridViewActivity.class)
				.setup().get();
		GridView cells = grid.findViewById(R.id.app_gridview);
		assertEquals(18, cells.getAdapter().getCount());
		settleAtTheEnd(grid, cells);
		// The second page adds the remaining 2, giving 18 + 2 = 20.
		assertEquals(20, cells.getAdapter().getCount());
		// Clears the recorded toasts, so the text checked next can only come from the last settle.
		ShadowToast.reset();
		settleAtTheEnd(grid, cells);
		assertEquals("数据全部加载完成，没有更多数据！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyGridShowsThePlaceholder() {
		InstalledAppGridViewActivity grid = Robolectric.buildActivity(InstalledAppGridViewActivity.class)
				.setup().get();
		// With no stored apps, the grid's TextView shows the appinfo_gridview_textcontent
		// placeholder.
		assertEquals(app.getString(R.string.appinfo_gridview_textcontent),
				((TextView) grid.findViewById(R.id.app_textView)).getText().toString());
	}

	@Test
	public void pickingFromTheInstalledListFillsTheSlot() throws Exception {
		HostData.installApp("org.example.notes", "Notes", 0);
		// appOrder 5 is the slot number the pick should be stored under.
		Intent open = new Intent(app, InstalledAppListActivity.class).putExtra("appOrder", 5);
		InstalledAppListActivity list = Robolectric.buildActivity(InstalledAppListActivity.class, open)
				.setup().get();
		ListView rows = list.findViewById(R.id.list);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (((AppItem) rows.getAdapter().getItem(i)).getLabel().equals("Notes")) {
				rows.performItemClick(null, i, i);
			}
		}

		AppInfoDao dao = new AppInfoDao(app);
		AppItem slot = dao.findByOrder(5);
		dao.close();
		assertEquals("Notes", slot.getLabel());
		// The pick is stored at order 5 with userToCreate 2, the value for a slot.
		assertEquals(2, slot.getUserToCreate());
	}
}
