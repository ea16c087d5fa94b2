/*
 * Walks one customer through sign-up, sign-out, a refused and then an accepted sign-in, and the
 * switch to the provider side, against the stub backend. The code the stub texts at sign-up is
 * read from Utils.smsActivationCode1 and reused as the password. For that reason the sign-up has
 * to run in the same test, before the sign-in. setUp clears both static code fields so that no
 * code from another test is picked up.
 */
package com.talraria;

import static com.talraria.AppTestSupport.nextStarted;
import static com.talraria.AppTestSupport.toast;
import static com.talraria.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.example.talraria.Utils.Utils;
import com.talraria.stub.Backend;
import com.talraria.util.SessionSave;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Signing in to an existing account on LoginAct, and the provider side it opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginActTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		app = RuntimeEnvironment.getApplication();
		Utils.smsActivationCode = "";
		Utils.smsActivationCode1 = "";
	}

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	@Test
	public void aSignedUpCustomerSignsBackInWithTheTextedPasswordAndReachesTheProviderSide() {
		// Sign up; the code texted to the number is the account's password.
		Activity form = Robolectric.buildActivity(RegistrationForm.class).setup().get();
		type(form, R.id.username, "Meena");
		type(form, R.id.phonenumber, "9000000501");
		type(form, R.id.enteraddress, "7 Beach Road, Chennai");
		form.findViewById(R.id.verifynobtn).performClick();
		// The terms dialog must be accepted before the code is sent.
		ShadowDialog.getLatestDialog().findViewById(R.id.termsok).performClick();
		// The password field passvi shows once the code has been sent.
		waitFor(() -> form.findViewById(R.id.passvi).getVisibility() == View.VISIBLE);
		String password = Utils.smsActivationCode1;
		type(form, R.id.email, password);
		// The second tap on the same button submits the code and finishes the form.
		form.findViewById(R.id.verifynobtn).performClick();
		waitFor(form::isFinishing);

		Activity emergency = Robolectric.buildActivity(Emergency.class).setup().get();
		// The left icon opens the menu that holds sign-out.
		emergency.findViewById(R.id.leftIconTxt).performClick();
		emergency.findViewById(R.id.r_menu_signout).performClick();
		Intent next = nextStarted(emergency);
		assertEquals(LoginAct.class.getName(), next.getComponent().getClassName());

		Activity login = Robolectric.buildActivity(LoginAct.class, next).setup().get();
		View button = login.findViewById(R.id.loginbtn);
		// Nine digits are refused on the spot with errMobile, with no waiting.
		type(login, R.id.phonenumber, "900000050");
		button.performClick();
		assertEquals(app.getString(R.string.errMobile), toast());
		type(login, R.id.phonenumber, "9000000501");
		button.performClick();
		// A valid number with no password is refused with errPassword.
		assertEquals(app.getString(R.string.errPassword), toast());
		// Picks a password that differs from the real one: "1111" if the code is "0000", otherwise
		// "0000".
		type(login, R.id.password, password.equals("0000") ? "1111" : "0000");
		button.performClick();
		waitFor(() -> "Invalid mobile number or password".equals(toast()));
		// A refused sign-in saves no user id.
		assertEquals("", SessionSave.getSession("Id", app));
		type(login, R.id.password, password);
		button.performClick();
		next = nextStarted(login);
		// A customer with no saved city goes to the city choice, and the phone number is saved.
		assertEquals(Citydropdown.class.getName(), next.getComponent().getClassName());
		assertEquals("9000000501", SessionSave.getSession("Phone", app));

		Activity home = Robolectric.buildActivity(Citydropdown.class, next).setup().get();
		home.findViewById(R.id.menuicon).performClick();
		// One second lets the drawer open, so the switch is laid out with a real size.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View providerSide = home.findViewById(R.id.btn_switch);
		assertEquals(View.VISIBLE, providerSide.getVisibility());
		assertTrue(providerSide.getWidth() > 0 && providerSide.getHeight() > 0);
		providerSide.performClick();
		// Switching opens the job list and saves the login type as provider.
		assertEquals(JobsAct.class.getName(), nextStarted(home).getComponent().getClassName());
		assertEquals("provider", SessionSave.getSession("login_type", app));
	}
}
