package com.talraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;
import com.example.talraria.Utils.Utils;
import com.talraria.stub.Backend;
import com.talraria.util.SessionSave;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** TermofService: Agree asks a code for the stored number. */
@RunWith(RobolectricTestRunner.class)
public class TermofServiceTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		app = RuntimeEnvironment.getApplication();
		// Utils keeps these as static fields, so each test sets them afresh, and the empty codes
		// keep a code from an earlier test from carrying over.
		Utils.smsActivationCode = "";
		Utils.smsActivationCode1 = "";
		Utils.Username = "Kavya";
		Utils.regaddress = "3 Hill Street, Chennai";
		Utils.cityid = "1";
	}

	/** Agree, then OK on the number's dialog, for the number RegistrationForm stores. */
	private Activity agree(String phone) {
		Utils.phoneNoonly = phone;
		Utils.phoneNo = Utils.phoneCode + phone;
		Activity terms = Robolectric.buildActivity(TermofService.class).setup().get();
		terms.findViewById(R.id.agreebtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.termsok).performClick();
		return terms;
	}

	@Test
	public void agreeSendsACodeAndTheActivationFormSignsUpWithIt() {
		Intent next = AppTestSupport.nextStarted(agree("9000000401"));
		assertEquals(RegistrationForm.class.getName(), next.getComponent().getClassName());

		Activity form = Robolectric.buildActivity(RegistrationForm.class, next).setup().get();
		assertEquals(4, ((TextView) form.findViewById(R.id.email)).getText().length());
		form.findViewById(R.id.verifynobtn).performClick();
		// The form has to finish before the test reads the session it saved.
		AppTestSupport.waitFor(form::isFinishing);
		assertTrue(SessionSave.getSession("Id", app).length() > 0);
		// The saved phone is the ten digits without the country code.
		assertEquals("9000000401", SessionSave.getSession("Phone", app));
	}

	@Test
	public void aRegisteredNumberGoesBackToRegistration() {
		Activity terms = agree("9876543210");
		AppTestSupport.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Mobile number already in use", shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(RegistrationForm.class.getName(), AppTestSupport.nextStarted(terms).getComponent().getClassName());
		// Pressing OK both starts RegistrationForm and finishes the terms screen.
		assertTrue(terms.isFinishing());
	}
}
