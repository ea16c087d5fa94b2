/*
 * Robolectric tests that drive Main's intro slides with synthetic touches on the image switcher
 * and read the slide position from the activity's curIndex field. A swipe whose finger moves from
 * x 400 to x 50 goes forward one slide, and one from 50 to 400 goes back one. On the last slide a
 * link shows; clicking it stores "1" under "valueslide" and starts RegistrationForm. A touch that
 * starts and ends at the same x leaves the slide where it is.
 */
package com.talraria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.talraria.util.SessionSave;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Main's intro slides. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Sends one ACTION_DOWN at fromX and one ACTION_UP at toX 100 ms later, both at y 200, with no
	 * ACTION_MOVE between them, so the direction comes only from the down and up points.
	 */
	private static void swipe(View view, float fromX, float toX) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	@Test
	public void swipesReachTheLastSlideWhoseLinkStoresValueslideAndOpensRegistration() {
		// setup() runs create, start and resume, so the views exist before they are looked up.
		Activity main = Robolectric.buildActivity(Main.class).setup().get();
		View slides = main.findViewById(R.id.imageSwitcher);
		View link = main.findViewById(R.id.textview);
		// Trace: two forward swipes move from slide 0 to slide 2, and the backward one returns to
		// 1.
		swipe(slides, 400, 50);
		swipe(slides, 400, 50);
		swipe(slides, 50, 400);
		assertEquals(1, ((Main) main).curIndex);
		// From slide 1, two more forward swipes land on index 3, the last slide, where the link is
		// visible.
		swipe(slides, 400, 50);
		swipe(slides, 400, 50);
		assertEquals(3, ((Main) main).curIndex);
		assertEquals(View.VISIBLE, link.getVisibility());

		link.performClick();
		assertEquals("1", SessionSave.getSession("valueslide", main));
		assertEquals(RegistrationForm.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aTapStaysOnTheSlide() {
		Activity main = Robolectric.buildActivity(Main.class).setup().get();
		// Down and up both at x 200 make a swipe of zero length, so the index stays 0.
		swipe(main.findViewById(R.id.imageSwitcher), 200, 200);
		assertEquals(0, ((Main) main).curIndex);
	}
}
