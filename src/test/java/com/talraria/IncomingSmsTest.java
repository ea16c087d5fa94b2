/*
 * Hand-builds raw SMS PDUs from the sender TALRARIA and broadcasts them to the app's SMS receiver,
 * then checks which screen the receiver starts and what it stores. pdu and packed build the bytes.
 * receive puts one PDU per part in the "pdus" extra and idles the main looper so the receiver
 * handles them at once. The tests cover a sign-up code, a job offer split over two texts, and a
 * finished job.
 */
package com.talraria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;
import com.example.talraria.Utils.Utils;
import com.talraria.util.SessionSave;
import java.io.ByteArrayOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** IncomingSms: the texts from TALRARIA that it acts on. */
@RunWith(RobolectricTestRunner.class)
public class IncomingSmsTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Both static code fields start each test empty, so any code found comes from the text
		// just received.
		Utils.smsActivationCode = "";
		Utils.smsActivationCode1 = "";
	}

	/** A GSM SMS-DELIVER PDU from an alphanumeric sender, text in the 7-bit alphabet (plain ASCII here). */
	private static byte[] pdu(String sender, String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x00);
		out.write(0x04);
		byte[] address = packed(sender);
		// The address length counts 4-bit halves of the packed name: "TALRARIA" has 8 characters,
		// or 56 bits, and (56 + 3) / 4 = 14.
		out.write((sender.length() * 7 + 3) / 4);
		out.write(0xD0);
		out.write(address, 0, address.length);
		out.write(new byte[] {0, 0, 0x52, 0x10, 0x10, 0x12, 0, 0, 0}, 0, 9);
		// The user data length counts characters, not bytes.
		out.write(text.length());
		byte[] body = packed(text);
		out.write(body, 0, body.length);
		return out.toByteArray();
	}

	private static byte[] packed(String text) {
		// Seven bits per character, rounded up to whole bytes: 8 characters take (56 + 7) / 8 = 7
		// bytes.
		byte[] out = new byte[(text.length() * 7 + 7) / 8];
		for (int i = 0; i < text.length(); i++) {
			int bit = i * 7;
			// Puts the character's low bits at bit offset i*7 within its byte; the cast drops
			// whatever is shifted past bit 7.
			out[bit / 8] |= (byte) (text.charAt(i) << (bit % 8));
			// At offsets 0 and 1 all 7 bits fit in the byte; from offset 2 up the high bits spill
			// into the next byte, so at i = 1 (offset 7) one bit lands in byte 0 and six in byte
			// 1.
			if (bit % 8 > 1) {
				out[bit / 8 + 1] |= (byte) (text.charAt(i) >> (8 - bit % 8));
			}
		}
		return out;
	}

	private Intent receive(String... parts) {
		Object[] pdus = new Object[parts.length];
		for (int i = 0; i < parts.length; i++) {
			// Every part gets the same sender, so several parts read as one text in several
			// pieces.
			pdus[i] = pdu("TALRARIA", parts[i]);
		}
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus));
		// Idling runs the broadcast, so the activity it starts can be read straight away.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void theCodeTextFillsTheCodeAndOpensTheSignUpForm() {
		Utils.phoneNo = "919000000301";
		// The digits after "otp=" become the stored code, and the sign-up form opens showing them.
		Intent next = receive("Your password for logging into talraria is ://otp=4821");
		assertEquals(RegistrationForm.class.getName(), next.getComponent().getClassName());
		assertEquals("4821", Utils.smsActivationCode);

		Activity form = Robolectric.buildActivity(RegistrationForm.class, next).setup().get();
		assertEquals("4821", ((TextView) form.findViewById(R.id.email)).getText().toString());
		assertEquals("Sign Up", ((TextView) form.findViewById(R.id.verifynobtn)).getText().toString());
	}

	@Test
	public void aJobOfferOpensTheOfferAndAFinishedJobItsDetail() {
		SessionSave.saveSession("Id", "2", app);
		String[] offer = {"New job: Plumbing at 4 Market Street. ", "Open the app to accept it."};
		Intent next = receive(offer);
		assertEquals(NotificationAct.class.getName(), next.getComponent().getClassName());
		// The two parts arrive joined as one message.
		assertEquals(offer[0] + offer[1], next.getStringExtra("message"));

		// With no active network, the same offer opens noti instead; the network stays off for the
		// rest of the test.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(noti.class.getName(), receive(offer).getComponent().getClassName());

		next = receive("Your Service request 1000042 has been successfully completed by Provider Ravi");
		assertEquals(ROngoingAct.class.getName(), next.getComponent().getClassName());
		// The request number in the completion text is saved as the trip id.
		assertEquals("1000042", SessionSave.getSession("trip_id", app));
	}
}
