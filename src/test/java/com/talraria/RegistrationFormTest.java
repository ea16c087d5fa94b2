/*
 * Drives RegistrationForm under Robolectric: each test builds the screen, types into its fields,
 * clicks Verify and checks the toast, dialog or session values that result. askCode fills name,
 * number and address and confirms the number dialog. The sign-up path then reads the expected code
 * from Utils.smsActivationCode1 and types it back. setUp starts Backend and blanks the static
 * Utils fields first, because statics outlive a test in the same JVM and an earlier code, name or
 * city would otherwise carry over.
 */
package com.talraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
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
import org.robolectric.shadows.ShadowDialog;

/** Signing up with a phone number on RegistrationForm. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationFormTest {

	/**
	 * Robolectric's application; SessionSave reads and writes the session through it.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		app = RuntimeEnvironment.getApplication();
		Utils.smsActivationCode = "";
		Utils.smsActivationCode1 = "";
		Utils.phoneNoonly = "";
		Utils.Username = "";
		Utils.regaddress = "";
		Utils.cityid = "";
	}


	/**
	 * Sets the text straight on the view, with no key events, so any watcher sees a single change.
	 */
	private static void type(Activity form, int id, String text) {
		((TextView) form.findViewById(id)).setText(text);
	}

	private static Activity form() {
		// setup() runs the activity through create, start and resume, so its views and click
		// listeners exist before the test touches them.
		return Robolectric.buildActivity(RegistrationForm.class).setup().get();
	}

	/** Fills in the form and asks for a code (Verify, then OK on the number's dialog). */
	private static void askCode(Activity form, String phone) {
		type(form, R.id.username, "Meena");
		type(form, R.id.phonenumber, phone);
		type(form, R.id.enteraddress, "7 Beach Road, Chennai");
		form.findViewById(R.id.verifynobtn).performClick();
		Dialog number = ShadowDialog.getLatestDialog();
		// The dialog echoes the typed number behind the country prefix, e.g. "9000000201" is shown
		// as "+91 9000000201".
		assertEquals("+91 " + phone, ((TextView) number.findViewById(R.id.mobileno)).getText().toString());
		// The code is only requested after this confirm click; Verify alone just opens the dialog.
		number.findViewById(R.id.termsok).performClick();
	}

	@Test
	public void theMatchingCodeSignsUpAndTheNumberIsThenTaken() {
		Activity form = form();
		Spinner cities = form.findViewById(R.id.citylist1);
		// Count must exceed 1 because position 0 always holds the "City" placeholder row, checked
		// just below.
		AppTestSupport.waitFor(() -> cities.getAdapter() != null && cities.getCount() > 1);
		assertEquals("City", cities.getItemAtPosition(0));
		cities.setSelection(1);
		// Choosing a city sets Utils.cityid asynchronously, so the test waits for it before asking
		// for a code.
		AppTestSupport.waitFor(() -> Utils.cityid.length() > 0);

		askCode(form, "9000000201");
		// passvi turning visible is the sign that a code was sent; from then on the same button
		// reads "Sign Up".
		AppTestSupport.waitFor(() -> form.findViewById(R.id.passvi).getVisibility() == View.VISIBLE);
		assertEquals("Sign Up", ((TextView) form.findViewById(R.id.verifynobtn)).getText().toString());
		// The code field is the view with id email.
		type(form, R.id.email, Utils.smsActivationCode1);
		form.findViewById(R.id.verifynobtn).performClick();
		// The form finishing is the signal that sign-up succeeded; the session checks below only
		// hold after it.
		AppTestSupport.waitFor(form::isFinishing);
		assertEquals("Wow! Your registration has been completed! ", AppTestSupport.toast());
		assertTrue(SessionSave.getSession("Id", app).length() > 0);
		assertEquals("Meena", SessionSave.getSession("Customer_name", app));
		assertEquals("9000000201", SessionSave.getSession("Phone", app));
		assertEquals("customer", SessionSave.getSession("login_type", app));
		assertTrue(SessionSave.getSession("servicelist", app).length() > 0);

		// A fresh form with the same number must be refused, and passvi stays GONE so no code can
		// be entered.
		Activity again = form();
		askCode(again, "9000000201");
		AppTestSupport.waitFor(() -> "Mobile number already in Use / Invalid Mobile number".equals(AppTestSupport.toast()));
		assertEquals(View.GONE, again.findViewById(R.id.passvi).getVisibility());
	}

	@Test
	public void aWrongCodeShowsErrverify() {
		Activity form = form();
		askCode(form, "9000000202");
		AppTestSupport.waitFor(() -> form.findViewById(R.id.passvi).getVisibility() == View.VISIBLE);
		// Picks a code that cannot match: "0000", or "1111" when the real code happens to be
		// "0000".
		type(form, R.id.email, Utils.smsActivationCode1.equals("0000") ? "1111" : "0000");
		form.findViewById(R.id.verifynobtn).performClick();
		// Checked right after the click with no wait, so the mismatch toast is shown
		// synchronously.
		assertEquals(app.getString(R.string.errverify), AppTestSupport.toast());
		assertEquals("", SessionSave.getSession("Id", app));
	}

	@Test
	public void verifyChecksNumberNameAndAddressFirst() {
		Activity form = form();
		View verify = form.findViewById(R.id.verifynobtn);
		// Each row holds number, name, address and the expected toast; the address is a single
		// space, and the last number has nine digits.
		String[][] cases = {
				{"", "Meena", "7 Beach Road", app.getString(R.string.errMobile)},
				{"9000000203", "", "7 Beach Road", app.getString(R.string.errName)},
				{"9000000203", "Meena", " ", app.getString(R.string.errLocation)},
				{"900000020", "Meena", "7 Beach Road", app.getString(R.string.errMobile)}};
		for (String[] c : cases) {
			type(form, R.id.phonenumber, c[0]);
			type(form, R.id.username, c[1]);
			type(form, R.id.enteraddress, c[2]);
			verify.performClick();
			assertEquals(c[3], AppTestSupport.toast());
			// No invalid row may open the number dialog.
			assertEquals(null, ShadowDialog.getLatestDialog());
		}
	}
}
