/*
 * Exercises the settings screen, the emergency-contact slots, the emergency and call screens, the
 * help and legal web pages and signing out. Contacts answers the contact picker's lookups from a
 * fixed table; pick fakes the picker's result, and follow turns the intent an activity just
 * started into the next built activity, so several screens chain in one test. Tests check stored
 * preferences, session values, profile rows read through ProfileRows and the intents that each
 * button starts. The class runs with the h1200dp qualifier, a 1200dp-tall screen.
 */
package com.talraria;

import static com.talraria.AppTestSupport.nextStarted;
import static com.talraria.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;
import com.example.talraria.Utils.Utils;
import com.talraria.stub.Backend;
import com.talraria.stub.ProfileRows;
import com.talraria.util.SessionSave;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Settings, emergency contacts and numbers, call or text, the help and legal pages, signing out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SettingsTest {

	/** The host's contacts: id, name, number. */
	public static class Contacts extends AppTestSupport.ContactsProvider {
		/**
		 * Rows are id, display name and number; the first number carries a plus, spaces and a
		 * hyphen, and the second has only five digits.
		 */
		static final String[][] PEOPLE = {{"7", "Asha Rao", "+91 98765-43210"}, {"8", "Ravi", "12345"}, {"9", "Gopal", "9840012345"}};

		/**
		 * Answers two URI shapes: "/contacts/<id>" gets a one-row cursor with the id, a
		 * has_phone_number of "1" and the name; "/data/phones" with the selection "contact_id =
		 * <id>" gets the number in data1. The selection must match that text exactly, and it is
		 * only read for the phones path, since && stops first when the path differs.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			for (String[] person : PEOPLE) {
				if (uri.getPath().startsWith("/contacts/") && uri.getLastPathSegment().equals(person[0])) {
					MatrixCursor contact = new MatrixCursor(new String[] {"_id", "has_phone_number", "display_name"});
					contact.addRow(new Object[] {person[0], "1", person[1]});
					return contact;
				}
				if (uri.getPath().equals("/data/phones") && selection.equals("contact_id = " + person[0])) {
					MatrixCursor phones = new MatrixCursor(new String[] {"data1"});
					phones.addRow(new Object[] {person[2]});
					return phones;
				}
			}
			// Any other URI, or an id missing from the table, yields null.
			return null;
		}
	}

	private Application app;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		app = RuntimeEnvironment.getApplication();
		CommonData.current_act = "";
		// Chained assignment blanks both web view fields.
		CommonData.webview = CommonData.webview1 = "";
	}

	private static String title(Activity screen) {
		return ((Toolbar) screen.findViewById(R.id.tool_bar)).getTitle().toString();
	}

	private static String loaded(Activity screen, int id) {
		// Only the URL the shadow WebView was asked to load; nothing is fetched, which is why page
		// fetches it separately.
		return shadowOf((WebView) screen.findViewById(id)).getLastLoadedUrl();
	}

	/** The page the stand-in serves at the url. */
	private static String page(String url) throws Exception {
		// Makes a real HTTP request, so the URL must be served by Backend; a status other than 200
		// fails before the body is read as UTF-8.
		HttpURLConnection call = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, call.getResponseCode());
		return new String(call.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Starts the screen that the activity started, with the intent it used. */
	private static <T extends Activity> T follow(Activity from, Class<T> screen) {
		// nextStarted takes the intent the activity started; the same intent is passed to the new
		// activity so its extras carry over.
		Intent next = nextStarted(from);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	@Test
	public void notificationTogglesAreStoredAndTheOtherEntriesLeadOn() throws Exception {
		String id = ProfileTest.signIn(app, ProfileTest.USER);
		Activity setting = Robolectric.buildActivity(Setting.class).setup().get();
		// Only privacy is toggled before confirming, so the push status goes to "0" while the
		// sound status stays "1".
		setting.findViewById(R.id.privacy).performClick();
		setting.findViewById(R.id.btn_service_confirm).performClick();
		waitFor(() -> "Your selection has been stored.".equals(AppTestSupport.toast()));
		assertEquals("0", ProfileRows.field(id, "push_notification_status"));
		assertEquals("1", ProfileRows.field(id, "push_notification_sound_status"));
		assertEquals("0", SessionSave.getSession("privacyval", app));

		setting.findViewById(R.id.feed).performClick();
		// The started intent carries the mail intent in EXTRA_INTENT, as a chooser does, so the
		// inner one is unwrapped.
		Intent email = nextStarted(setting).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] {"feedback@mailhost.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		setting.findViewById(R.id.editpro).performClick();
		assertEquals(Editprofile.class.getName(), nextStarted(setting).getComponent().getClassName());
		setting.findViewById(R.id.logout).performClick();
		assertEquals(LoginAct.class.getName(), nextStarted(setting).getComponent().getClassName());
		assertEquals("", SessionSave.getSession("Id", app));
	}

	/** Picks the contact for the slot's view (text or icon), as the host's contact picker answers. */
	private static void pick(Activity screen, int view, String contact) {
		screen.findViewById(view).performClick();
		// The click must have started the picker for a result; receiveResult then delivers
		// RESULT_OK with a CONTENT_URI/<id> data URI, whose "/contacts/<id>" path Contacts
		// answers.
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, asked.intent.getData());
		shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contact)));
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void personalContactsArePickedRefusedWhenShortClearedAndSubmitted() {
		// Registered under ContactsContract.AUTHORITY so the activity's content resolver queries
		// reach this provider.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Activity contacts = Robolectric.buildActivity(Settings22.class).setup().get();
		pick(contacts, R.id.con1, "7");
		// "+91 98765-43210" is stored as "919876543210": the plus, space and hyphen are dropped,
		// and the number sits on a second line under the name.
		assertEquals("Asha Rao\n919876543210", text(contacts, R.id.con1));
		pick(contacts, R.id.bc2, "8");
		// "12345" is refused, so slot 2 keeps its "Add Contacts" placeholder.
		assertEquals("Please select valid phone number...", ShadowToast.getTextOfLatestToast());
		assertEquals("Add Contacts", text(contacts, R.id.con2));
		pick(contacts, R.id.con3, "9");

		// A fresh instance still shows slot 3, so picks are read back from storage, not held in
		// the old activity.
		contacts = Robolectric.buildActivity(Settings22.class).setup().get();
		assertEquals("Gopal\n9840012345", text(contacts, R.id.con3));
		contacts.findViewById(R.id.bc3).performClick();
		assertEquals("", text(contacts, R.id.con3));
		// Clearing empties the view but stores the "Add Contacts" placeholder in preference file
		// "p3".
		assertEquals("Add Contacts", app.getSharedPreferences("p3", Context.MODE_PRIVATE).getString("p3", ""));
		contacts.findViewById(R.id.submit1).performClick();
		// Submit writes one combined string under "ph" in the "shared" file, then toasts and
		// finishes.
		assertEquals("919876543210aaaa", app.getSharedPreferences("shared", Context.MODE_PRIVATE).getString("ph", ""));
		assertEquals("Successfully saved", ShadowToast.getTextOfLatestToast());
		assertTrue(contacts.isFinishing());
	}

	@Test
	public void theIconOfAJustFilledSlotClearsIt() {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Activity contacts = Robolectric.buildActivity(Settings22.class).setup().get();
		pick(contacts, R.id.con4, "9");
		// Right after a pick, the slot's icon clears it instead of opening the picker again.
		contacts.findViewById(R.id.bc4).performClick();
		assertEquals("", text(contacts, R.id.con4));
		assertEquals(null, shadowOf(contacts).getNextStartedActivityForResult());
	}

	@Test
	public void emergencyNumbersOfTheUsersCityOpenSmscallWhichCallsOrTexts() throws Exception {
		// The new user's city is "1"; Emergency loads the numbers for that city.
		SessionSave.saveSession("Id", ProfileRows.newUser("{\"firstname\": \"Lata\", \"city\": \"1\"}"), app);
		Activity emergency = Robolectric.buildActivity(Emergency.class).setup().get();
		GridView grid = emergency.findViewById(R.id.grid_views);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(5, grid.getAdapter().getCount());
		// Position 4 is the last of the five entries.
		grid.performItemClick(null, 4, 4);

		Activity call = follow(emergency, Smscall.class);
		assertEquals("Chennai Traffic Police", text(call, R.id.contact_name));
		// CALL_PHONE is granted before the click; the test expects a direct ACTION_CALL with it.
		shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
		call.findViewById(R.id.btn_call).performClick();
		Intent dial = shadowOf(call).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		// Calling and texting use different numbers for the same entry: "tel:103" versus
		// "smsto:9840000103".
		assertEquals("tel:103", dial.getDataString());
		call.findViewById(R.id.btn_sms).performClick();
		Intent sms = shadowOf(call).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:9840000103", sms.getDataString());
	}

	@Test
	public void emergencyShowsNoServiceWhenTheStandInRefuses() {
		// An Id that Backend does not know, so the list request fails and the no-service text
		// replaces the grid.
		SessionSave.saveSession("Id", "no-such-user", app);
		Activity emergency = Robolectric.buildActivity(Emergency.class).setup().get();
		waitFor(() -> emergency.findViewById(R.id.txt_no_service).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, emergency.findViewById(R.id.grid_views).getVisibility());
	}

	@Test
	public void callUsInTheDrawerCallsAndTextsTheNumberItHands() {
		// The city is set in both the session and Utils, with timeservice set to the current time,
		// before the home screen starts.
		SessionSave.saveSession("cityid", "1", app);
		SessionSave.saveSession("timeservice", String.valueOf(System.currentTimeMillis()), app);
		Utils.cityid = "1";
		Utils.service = 1;
		RServiceListAct home = Robolectric.buildActivity(RServiceListAct.class).setup().get();
		home.findViewById(R.id.menuicon).performClick();
		// Idling the main looper for a second lets the drawer lay out its rows;
		// findViewHolderForAdapterPosition returns null for rows not yet laid out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		((RecyclerView) home.findViewById(R.id.RecyclerView)).findViewHolderForAdapterPosition(5).itemView.performClick();

		Activity call = follow(home, Smscall.class);
		// When the drawer hands only a number, the name field shows that number, and it is used
		// for both call and text.
		assertEquals("5550100100", text(call, R.id.contact_name));
		call.findViewById(R.id.btn_call).performClick();
		assertEquals("tel:5550100100", shadowOf(call).getNextStartedActivity().getDataString());
		call.findViewById(R.id.btn_sms).performClick();
		assertEquals("smsto:5550100100", shadowOf(call).getNextStartedActivity().getDataString());
	}

	@Test
	public void helpAboutAndSignUpOpenTheStandInsPagesWithTheirTitles() throws Exception {
		Activity help = Robolectric.buildActivity(Help.class).setup().get();
		// Each entry is the view id, the expected toolbar title and the page name under the
		// customer API base URL.
		Object[][] entries = {{R.id.privacy, "Privacy Policy", "privacy_policy"}, {R.id.terms, "Terms and conditions", "terms_conditions"},
				{R.id.help, "Help", "help"}, {R.id.refund, "Refund Policy", "refund_policy"}, {R.id.about, "About Us", "about_us"}};
		for (Object[] entry : entries) {
			help.findViewById((Integer) entry[0]).performClick();
			Activity web = follow(help, Webview.class);
			assertEquals(entry[1], title(web));
			assertEquals("https://www.service-portal.example/v2_api_customer/" + entry[2], loaded(web, R.id.webview1));
			assertTrue(page(loaded(web, R.id.webview1)).contains("<title>" + entry[1] + "</title>"));
		}

		Activity about = Robolectric.buildActivity(AboutAct.class).setup().get();
		about.findViewById(R.id.privacypolicylay).performClick();
		assertEquals("Privacy Policy", title(follow(about, Webview.class)));
		about.findViewById(R.id.termslay).performClick();
		Activity terms = follow(about, Webview.class);
		assertEquals("Terms and conditions", title(terms));
		assertTrue(page(loaded(terms, R.id.webview1)).contains("<title>Terms and conditions</title>"));
		Object[][] links = {{R.id.rateapplay, "https://play.google.com/store/apps/details?id=com.talraria"},
				{R.id.likfblay, "https://www.facebook.com//exampleco"}, {R.id.fllwtwlay, "https://twitter.com//exampleco"}};
		for (Object[] link : links) {
			about.findViewById((Integer) link[0]).performClick();
			Intent view = nextStarted(about);
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(link[1], view.getDataString());
		}

		Activity signUp = Robolectric.buildActivity(RegistrationForm.class).setup().get();
		signUp.findViewById(R.id.reginstr3).performClick();
		Activity legal = follow(signUp, Webview1.class);
		// The toolbar reads "Privacy policy" while the served page's title reads "Privacy Policy".
		assertEquals("Privacy policy", title(legal));
		assertTrue(page(loaded(legal, R.id.webview1)).contains("<title>Privacy Policy</title>"));

		// Lang is set before TutorialAct starts; its page loads in the view with id web.
		SessionSave.saveSession("Lang", "en", app);
		Activity tutorial = Robolectric.buildActivity(TutorialAct.class).setup().get();
		assertTrue(page(loaded(tutorial, R.id.web)).contains("<title>Tutorial</title>"));
	}

	@Test
	public void signOutFromTheSideMenuEndsTheSession() throws Exception {
		ProfileTest.signIn(app, ProfileTest.USER);
		Activity emergency = Robolectric.buildActivity(Emergency.class).setup().get();
		emergency.findViewById(R.id.leftIconTxt).performClick();
		emergency.findViewById(R.id.r_menu_signout).performClick();
		Intent next = nextStarted(emergency);
		assertEquals(LoginAct.class.getName(), next.getComponent().getClassName());
		// The flags must be exactly NEW_TASK and CLEAR_TASK; any extra flag fails the comparison.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
		// The key is the assertion message, so a failure names the session entry that was left
		// set.
		for (String key : new String[] {"Id", "Customer_name", "Email", "Phone", "servicelist"}) {
			assertEquals(key, "", SessionSave.getSession(key, app));
		}
		assertTrue(emergency.isFinishing());
	}
}
