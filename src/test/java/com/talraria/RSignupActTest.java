/*
 * Checks that RSignupAct's two buttons each open their form and finish the chooser, and that Back
 * on RegistrationForm returns to the chooser and finishes itself.
 */
package com.talraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.talraria.stub.Backend;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sign-up/log-in chooser and the sign-up form's Back. */
@RunWith(RobolectricTestRunner.class)
public class RSignupActTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/**
	 * Takes the next started activity off Robolectric's queue, so each call sees only the latest
	 * start.
	 */
	private static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theButtonsOpenTheSignUpFormWhoseBackReturnsToTheChooserAndTheSignIn() {
		Object[][] buttons = {{R.id.txt_signup, RegistrationForm.class}, {R.id.txt_login, LoginAct.class}};
		for (Object[] button : buttons) {
			// A new chooser for each button, since the first click finishes the one before.
			Activity chooser = Robolectric.buildActivity(RSignupAct.class).setup().get();
			chooser.findViewById((Integer) button[0]).performClick();
			assertEquals(((Class<?>) button[1]).getName(), next(chooser));
			assertTrue(chooser.isFinishing());
		}
		Activity form = Robolectric.buildActivity(RegistrationForm.class).setup().get();
		// Back is expected to start the chooser explicitly, not just to close the form.
		form.onBackPressed();
		assertEquals(RSignupAct.class.getName(), next(form));
		assertTrue(form.isFinishing());
	}
}
