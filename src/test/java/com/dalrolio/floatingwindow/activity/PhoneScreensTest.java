/*
 * Carries contacts from the call log into the phone popup's slots. A click on empty slot 2 opens
 * the contact grid with phoneOrder 2, and a picked contact fills the slot. A click then dials its
 * number with ACTION_CALL, and a long press empties the slot on screen and in storage. The list
 * screen stores its pick together with the photo that HostData's contacts provider returns.
 */
package com.dalrolio.floatingwindow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrolio.floatingwindow.HostData;
import com.dalrolio.floatingwindow.control.FloatingIcon;
import com.dalrolio.floatingwindow.database.PhoneInfoDao;
import com.dalrolio.floatingwindow.loader.DataLoader;
import com.dalrolio.floatingwindow.model.PhoneContact;
import com.dalrolio.floatingwindow.util.BitmapUtil;
import com.mobogenie.touch.easytouch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneScreensTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void removeTheIcon() {
		FloatingIcon.hideIcon(app);
	}

	private ChildPhonePopWindowActivity popup() {
		return Robolectric.buildActivity(ChildPhonePopWindowActivity.class).setup().get();
	}

	private String slotLabel(ChildPhonePopWindowActivity popup) {
		// Reads only slot 2's label, the slot both flows in the first test use.
		return ((TextView) popup.findViewById(R.id.childPhone_textView2)).getText().toString();
	}

	@Test
	public void aContactPickedInTheGridIsCalledFromItsSlotUntilALongPress() {
		HostData.install(null, "5551234", "Alice", "5559876", "Bob");
		// Copies the two call-log rows into the contacts table, so the grid has Alice and Bob.
		DataLoader.syncPhoneContacts(app);

		ChildPhonePopWindowActivity popup = popup();
		popup.findViewById(R.id.childPhone_imageView2).performClick();
		Intent pick = shadowOf(popup).getNextStartedActivity();
		assertEquals(AllPhoneGridViewActivity.class.getName(), pick.getComponent().getClassName());
		// imageView2 is slot 2, so the grid is opened with phoneOrder 2.
		assertEquals(2, pick.getIntExtra("phoneOrder", 0));
		AllPhoneGridViewActivity grid = Robolectric.buildActivity(AllPhoneGridViewActivity.class, pick)
				.setup().get();
		GridView cells = grid.findViewById(R.id.phone_gridview);
		for (int i = 0; i < cells.getChildCount(); i++) {
			TextView name = cells.getChildAt(i).findViewById(R.id.phone_ItemText);
			if (name.getText().toString().equals("Bob")) {
				cells.performItemClick(cells.getChildAt(i), i, i);
			}
		}

		popup = popup();
		assertEquals("Bob", slotLabel(popup));
		popup.findViewById(R.id.childPhone_imageView2).performClick();
		Intent call = shadowOf(popup).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// Bob's stored number is dialled as a tel: URI.
		assertEquals("tel:5559876", call.getDataString());

		popup.findViewById(R.id.childPhone_imageView2).performLongClick();
		assertEquals("", slotLabel(popup));
		assertEquals("", slotLabel(popup()));
	}

	@Test
	public void aContactPickedInTheListIsStoredWithItsPhoto() {
		// Passes a blank 4×4 bitmap as bytes. The fake contacts provider answers the number filter
		// with contact id 1 and a photo query with these bytes as data15.
		HostData.install(BitmapUtil.bitmapToBytes(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)),
				"5551234", "Alice");
		Intent open = new Intent(app, AllPhoneListActivity.class).putExtra("phoneOrder", 7);
		AllPhoneListActivity list = Robolectric.buildActivity(AllPhoneListActivity.class, open)
				.setup().get();
		ListView rows = list.findViewById(R.id.phone_list);
		// Position 0 is Alice, the only call-log row.
		rows.performItemClick(null, 0, 0);

		PhoneInfoDao dao = new PhoneInfoDao(app);
		PhoneContact slot = dao.findByOrder(7);
		dao.close();
		assertEquals("Alice", slot.getName());
		assertEquals(2, slot.getUserToCreate());
		// The icon can only be set here because the provider returned photo bytes.
		assertNotNull(slot.getIcon());
	}
}
