/*
 * Tests the intro: three pages with one dot each, where the dot for the current page is disabled.
 * A leftward fling opens the settings and finishes the intro, but only from the last page.
 */
package com.dalrolio.floatingwindow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.dalrolio.floatingwindow.MainPreferenceActivity;
import com.mobogenie.touch.easytouch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerActivityTest {

	@Test
	public void pagingMovesTheDotAndALeftFlingOnTheLastPageOpensTheSettings() {
		ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
		ViewPager pager = activity.findViewById(R.id.viewpager);
		LinearLayout dots = activity.findViewById(R.id.ll);
		assertEquals(3, pager.getAdapter().getCount());
		// The disabled dot marks the current page, which is 0 at the start.
		assertFalse(dots.getChildAt(0).isEnabled());

		// The two events describe a move from x 300 to x 100, and the velocity of -2000 below also
		// points left.
		MotionEvent from = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0);
		MotionEvent to = MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0);
		activity.onFling(from, to, -2000, 0);
		// On page 0 the fling starts nothing.
		assertNull("not the last page yet", shadowOf(activity).getNextStartedActivity());

		pager.setCurrentItem(2);
		// On page 2, dot 0 is enabled again and dot 2 is the disabled one.
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(2).isEnabled());

		activity.onFling(from, to, -2000, 0);
		assertEquals(MainPreferenceActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Besides opening the settings, the fling on the last page finishes the intro.
		assertTrue(activity.isFinishing());
	}
}
