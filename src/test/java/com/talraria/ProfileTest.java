/*
 * Drives the profile and edit-profile screens under Robolectric against the local Backend. It
 * checks both what the forms show and what reaches the server's user rows and the cached
 * catalogue. Each test first calls signIn, which creates a user row, writes the session keys the
 * screens read and stores the server's catalogue reply under "servicelist". Each test then builds
 * a screen and reaches its form through header. Screens write coordinates and flags into static
 * fields of Utils and CommonData, so setUp resets them. Saving and loading finish asynchronously,
 * so assertions wait with AppTestSupport.waitFor for a toast, a text or a cached value.
 */
package com.talraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.example.talraria.Utils.Utils;
import com.talraria.data.RServicesData;
import com.talraria.stub.Backend;
import com.talraria.stub.ProfileRows;
import com.talraria.util.SessionSave;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** ProfileAct and Editprofile: the cached profile, saving it, the photo, the password, address suggestions. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/** A user of Chennai with one review, registered for service type 1. */
	static final String USER = "{\"firstname\": \"meena\", \"lastname\": \"krishnan\", \"email\": \"meena@mail.example\","
			+ " \"phone_number\": \"9876500011\", \"address\": \"12 Lake Road, Chennai\", \"city\": \"1\","
			+ " \"latitude\": \"13.0418\", \"longitude\": \"80.2341\", \"type\": \"customer\", \"password\": \"meena1\","
			+ " \"service_type_indugual\": \"1\", \"emergency_phone\": \"9876500099\", \"emergency_email\": \"ravi@mail.example\","
			+ " \"about_me\": \"Teacher\", \"doornumber\": \"12\", \"office_address\": \"Anna Salai, Chennai\", \"profile_image\": \"\","
			+ " \"user_reviews_count\": \"1\", \"user_reviews\": [{\"userid\": \"2\", \"date\": \"1500000000\","
			+ " \"first_name\": \"Ravi\", \"review_text\": \"Friendly and on time\", \"profile_image\": \"\"}]}";

	private Application app;

	@Before
	public void setUp() throws Exception {
		// Started before anything else, because signIn and every screen send their requests to
		// Utils.COMMON_API, which must already be answering.
		Backend.start();
		app = RuntimeEnvironment.getApplication();
		CommonData.current_act = "";
		Utils.cityid = "";
		// The address test waits for Utils.lat and Utils.lon1 to become non-zero, so they must
		// start at 0.0; otherwise a value left by an earlier test would end the wait before the
		// geocode reply arrives.
		Utils.lat = Utils.lon = Utils.lat1 = Utils.lon1 = 0.0;
		// Starts at 1 so the address test's check that the office-address field leaves it at 2
		// means something.
		Utils.str = 1;
	}

	/**
	 * Signs a new user in as the sign-up does (session Id, Customer_name...) and caches the
	 * catalogue reply as the catalogue screen does; returns the user's id.
	 */
	static String signIn(Application app, String fields) throws Exception {
		// Creates the row from the JSON fields (USER in every test here) and returns its id, which
		// the tests later pass to ProfileRows.field to read what the server stored.
		String id = ProfileRows.newUser(fields);
		SessionSave.saveSession("Id", id, app);
		SessionSave.saveSession("Customer_name", "meena", app);
		SessionSave.saveSession("Email", "meena@mail.example", app);
		SessionSave.saveSession("Phone", "9876500011", app);
		// The reply of get_envrionment_variables (spelled as the server path) is what the screens
		// treat as the cached profile; cachedUser reads user_info[0] from it.
		HttpURLConnection call = (HttpURLConnection) new URL(Utils.COMMON_API + "get_envrionment_variables").openConnection();
		// setDoOutput makes HttpURLConnection send the form body as a POST.
		call.setDoOutput(true);
		try (OutputStream out = call.getOutputStream()) {
			// CITY=1 matches the user's "city" field, so the reply carries that city's catalogue.
			out.write(("USER_ID=" + id + "&CITY=1&COUNTRY_ID=IN&DEVICE_TOKEN=").getBytes(StandardCharsets.UTF_8));
		}
		// Stored before any screen is built, so the screens find a cached profile when they start.
		SessionSave.saveSession("servicelist", new String(call.getInputStream().readAllBytes(), StandardCharsets.UTF_8), app);
		return id;
	}


	/** The form: the profile layout inflated again as the list's header. */
	private static View header(Activity screen) {
		// The form is not in the activity's own layout but is added to this list as a header.
		ListView list = screen.findViewById(R.id.listView);
		// For header positions HeaderViewListAdapter returns the header's own view, so this is the
		// live form the screen fills and reads, not a fresh copy.
		return ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
	}

	/** The view with this id that is on screen (the layouts hold hidden copies). */
	static View shown(View root, int id) {
		// Matches only if isShown is true, meaning the view and all its ancestors are visible.
		// This skips the hidden copies that findViewById would return if they come first.
		if (root.getId() == id && root.isShown()) {
			return root;
		}
		// Depth-first, in child order. The instanceof test in the loop condition ends the loop at
		// once for leaf views.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = shown(((ViewGroup) root).getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		// No visible view with this id in this subtree.
		return null;
	}

	private static void save(Activity screen) {
		// The save button carries the id logoutBtn and lies outside the header form, so the search
		// starts at the window's decor view.
		shown(screen.getWindow().getDecorView(), R.id.logoutBtn).performClick();
	}

	private static String text(View form, int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	private static void type(View form, int id, String text) {
		((TextView) form.findViewById(id)).setText(text);
	}

	private static void touch(View field) {
		// Down time and event time are both now.
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN at (1,1) is sent and no ACTION_UP follows, so the field's touch
		// handling runs without a click being performed.
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	private static JSONObject cachedUser(Application app) throws Exception {
		// Parses the session string on every call, so it sees a cache rewritten after a save.
		return new JSONObject(SessionSave.getSession("servicelist", app)).getJSONArray("user_info").getJSONObject(0);
	}

	/** Types into an address field and picks the first of the stand-in's suggestions. */
	private static void pickAddress(AutoCompleteTextView field, String typed) {
		// Touches the field first, as a user would, before typing into it.
		touch(field);
		field.setText(typed);
		// Waits until the adapter's first suggestion starts with the typed text, so an empty
		// adapter or one left from an earlier query is never clicked.
		AppTestSupport.waitFor(() -> field.getAdapter() != null && field.getAdapter().getCount() > 0
				&& String.valueOf(field.getAdapter().getItem(0)).startsWith(typed));
		Adapter suggestions = field.getAdapter();
		// Clicking the first row's view runs the screen's pick handling, which fills the full
		// address and starts the geocode lookup.
		suggestions.getView(0, null, (ViewGroup) field.getParent()).performClick();
	}

	@Test
	public void profileShowsTheUserAndReviewsAndSaveSendsTheNameAndChoice() throws Exception {
		String id = signIn(app, USER);
		Activity profile = Robolectric.buildActivity(ProfileAct.class).setup().get();
		View form = header(profile);
		// The form is filled asynchronously, and the greeting is the last sign that it is ready.
		AppTestSupport.waitFor(() -> text(form, R.id.firstText1).startsWith("Hi"));
		// The stored first name "meena" is shown capitalised inside the greeting.
		assertEquals("Hi, I'm Meena !", text(form, R.id.firstText1));
		assertEquals("meena@mail.example", text(form, R.id.emailText1));
		// Built from user_reviews_count "1".
		assertEquals("1 Reviews", text(form, R.id.reviewcount));
		assertEquals("Chennai", text(form, R.id.citylist1text));
		ListView list = profile.findViewById(R.id.listView);
		// Position 1 is the first row after the header; each review's first_name is kept in the
		// row map under the key "address".
		assertEquals("Ravi", ((Map<?, ?>) list.getItemAtPosition(1)).get("address"));
		assertEquals("Mr", ((Spinner) form.findViewById(R.id.salSpn)).getSelectedItem());

		// Ticking the personal checkbox adds service type 2 to the user's stored type 1.
		form.findViewById(R.id.persionalcheck).performClick();
		save(profile);
		AppTestSupport.waitFor(() -> "Profile has been Updated!".equals(AppTestSupport.toast()));
		// The save sends the capitalised first name, so the row changes from "meena" to "Meena".
		assertEquals("Meena", ProfileRows.field(id, "firstname"));
		// The cache is rewritten after the save, and the type list becomes "1,2".
		assertEquals("1,2", cachedUser(app).getString("service_type_indugual"));
	}

	@Test
	public void profileSaveRefusesAnEmptyMobileAndAnAddressNotPicked() throws Exception {
		String id = signIn(app, USER);
		Activity profile = Robolectric.buildActivity(ProfileAct.class).setup().get();
		View form = header(profile);
		AppTestSupport.waitFor(() -> text(form, R.id.firstText1).startsWith("Hi"));
		// An empty mobile number is refused with an alert dialog, not a toast.
		type(form, R.id.mobileText2, "");
		save(profile);
		assertEquals(app.getString(R.string.enter_the_mobile_number),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		type(form, R.id.mobileText2, "9876500011");
		AutoCompleteTextView address = form.findViewById(R.id.enteraddress);
		// The text is typed without picking a suggestion, so no coordinates are set for it and the
		// save is refused with errLocationvalid.
		touch(address);
		address.setText("5 Hill Road");
		save(profile);
		assertEquals(app.getString(R.string.errLocationvalid), AppTestSupport.toast());
		// The lowercase first name shows that neither refused save reached the server.
		assertEquals("meena", ProfileRows.field(id, "firstname"));
	}

	@Test
	public void profileLogOutEndsTheSessionAndStartsOverAtSignIn() throws Exception {
		signIn(app, USER);
		Activity profile = Robolectric.buildActivity(ProfileAct.class).setup().get();
		// The log-out control lives in the header form, under the id logoutt.
		header(profile).findViewById(R.id.logoutt).performClick();
		Intent next = AppTestSupport.nextStarted(profile);
		assertEquals(LoginAct.class.getName(), next.getComponent().getClassName());
		// NEW_TASK together with CLEAR_TASK, so the sign-in screen starts a fresh task with
		// nothing behind it.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
		// Logging out leaves both the user id and the cached catalogue as empty strings.
		assertEquals("", SessionSave.getSession("Id", app));
		assertEquals("", SessionSave.getSession("servicelist", app));
		assertTrue(profile.isFinishing());
	}

	@Test
	public void editProfileFillsTheFormSavesAndRefreshesTheCache() throws Exception {
		String id = signIn(app, USER);
		Activity edit = Robolectric.buildActivity(Editprofile.class).setup().get();
		View form = header(edit);
		// On the edit form, firstText1 holds the bare capitalised first name rather than a
		// greeting.
		AppTestSupport.waitFor(() -> text(form, R.id.firstText1).equals("Meena"));
		assertEquals("12", text(form, R.id.doorno));
		assertEquals("Anna Salai, Chennai", text(form, R.id.enteraddress11));
		GridView types = form.findViewById(R.id.categrid);
		// The grid's first item is service type 1, which is shown selected because the user's
		// types contain "1".
		assertEquals("1", ((RServicesData) types.getItemAtPosition(0)).getServiceId());
		assertTrue(((RServicesData) types.getItemAtPosition(0)).isSelected());

		type(form, R.id.abouttextedit, "Teacher and runner");
		save(edit);
		AppTestSupport.waitFor(() -> "Profile has been Updated!".equals(AppTestSupport.toast()));
		// A successful save closes the edit screen.
		assertTrue(edit.isFinishing());
		// The cache is refreshed after the screen closes, so this waits separately for the new
		// about_me text.
		AppTestSupport.waitFor(() -> {
			try {
				return cachedUser(app).getString("about_me").equals("Teacher and runner");
			} catch (Exception e) {
				// A cache that cannot yet be parsed or lacks the key counts as not yet refreshed.
				return false;
			}
		});
		assertEquals("Teacher and runner", ProfileRows.field(id, "about_me"));
	}

	@Test
	public void editProfileSendsTheCameraOrGalleryPictureAsImage() throws Exception {
		// R.id.submit in the picture dialog chooses the camera and R.id.cancel chooses the
		// gallery. Each pass signs in a new user, so each one checks its own row.
		for (int choice : new int[] {R.id.submit, R.id.cancel}) {
			// Clears toasts so the second pass does not end its wait on the first pass's "Profile
			// has been Updated!".
			ShadowToast.reset();
			String id = signIn(app, USER);
			Activity edit = Robolectric.buildActivity(Editprofile.class).setup().get();
			View form = header(edit);
			AppTestSupport.waitFor(() -> text(form, R.id.firstText1).equals("Meena"));
			form.findViewById(R.id.profile_img).performClick();
			ShadowDialog.getLatestDialog().findViewById(choice).performClick();
			ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
			File picture;
			Intent answer = new Intent();
			if (choice == R.id.submit) {
				assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
				// For the camera, the screen names the output file in EXTRA_OUTPUT, and the test
				// writes the picture there.
				picture = new File(((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
			} else {
				assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
				picture = new File(app.getCacheDir(), "picked.png");
				// For the gallery, the picture's location comes back as the result's data Uri.
				answer.setData(Uri.fromFile(picture));
			}
			// A 320×240 image filled with red, saved as PNG before the result is delivered,
			// because the screen reads the file when it handles the result.
			Bitmap chosen = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
			chosen.eraseColor(Color.RED);
			try (FileOutputStream out = new FileOutputStream(picture)) {
				chosen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			shadowOf(edit).receiveResult(asked.intent, Activity.RESULT_OK, answer);
			// The latest dialog after the result is the compression progress. The save must wait
			// until it is dismissed, so that the prepared image is sent.
			Dialog compressing = ShadowDialog.getLatestDialog();
			AppTestSupport.waitFor(() -> !compressing.isShowing());
			save(edit);
			AppTestSupport.waitFor(() -> "Profile has been Updated!".equals(AppTestSupport.toast()));
			String photo = ProfileRows.field(id, "profile_image");
			// The row holds a URL on the server's image host.
			assertTrue(photo, photo.startsWith("http://images.example/"));
			// The session's profile_image is updated to the same URL after the save.
			AppTestSupport.waitFor(() -> SessionSave.getSession("profile_image", app).equals(photo));
			Bitmap served = BitmapFactory.decodeStream(new URL(photo).openStream());
			// Only the centre pixel is compared, so a resized upload still passes as long as it is
			// the red picture.
			assertEquals(Color.RED, served.getPixel(served.getWidth() / 2, served.getHeight() / 2));
		}
	}

	@Test
	public void changePasswordChecksTheNewOneAndTheServerChecksTheOldOne() throws Exception {
		String id = signIn(app, USER);
		Activity edit = Robolectric.buildActivity(Editprofile.class).setup().get();
		View form = header(edit);
		form.findViewById(R.id.chgepwdTxt).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.oldpwd)).setText("meena1");
		((TextView) dialog.findViewById(R.id.newpwd)).setText("abc12");
		dialog.findViewById(R.id.submit).performClick();
		assertEquals(app.getString(R.string.password_min_character), AppTestSupport.toast());

		((TextView) dialog.findViewById(R.id.oldpwd)).setText("wrong1");
		((TextView) dialog.findViewById(R.id.newpwd)).setText("newpass1");
		((TextView) dialog.findViewById(R.id.confirmpwd)).setText("newpass1");
		dialog.findViewById(R.id.submit).performClick();
		// The latest dialog after this submit is the request's progress spinner; its dismissal
		// means the reply was handled.
		Dialog spinner = ShadowDialog.getLatestDialog();
		AppTestSupport.waitFor(() -> !spinner.isShowing());
		assertNotEquals("Password has been Changed!", AppTestSupport.toast());
		// A wrong old password is refused by the server: no success toast appears and the dialog
		// stays open for another try.
		assertTrue(dialog.isShowing());
		assertEquals("meena1", ProfileRows.field(id, "password"));

		((TextView) dialog.findViewById(R.id.oldpwd)).setText("meena1");
		// Same new and confirmation values as before, now with the right old password, so the
		// server accepts and the dialog closes.
		dialog.findViewById(R.id.submit).performClick();
		AppTestSupport.waitFor(() -> !dialog.isShowing());
		assertEquals("newpass1", ProfileRows.field(id, "password"));
	}

	@Test
	public void changePasswordRefusesAConfirmationThatDiffers() throws Exception {
		String id = signIn(app, USER);
		Activity edit = Robolectric.buildActivity(Editprofile.class).setup().get();
		header(edit).findViewById(R.id.chgepwdTxt).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.oldpwd)).setText("meena1");
		((TextView) dialog.findViewById(R.id.newpwd)).setText("newpass1");
		((TextView) dialog.findViewById(R.id.confirmpwd)).setText("newpass2");
		dialog.findViewById(R.id.submit).performClick();
		// The mismatch is caught before any request, and the stored password stays "meena1".
		assertEquals(app.getString(R.string.confirmation_password_mismatch_with_password), AppTestSupport.toast());
		assertEquals("meena1", ProfileRows.field(id, "password"));
	}

	@Test
	public void addressSuggestionsAndTheirPointsComeFromPlacesAndGeocode() throws Exception {
		String id = signIn(app, USER);
		Activity profile = Robolectric.buildActivity(ProfileAct.class).setup().get();
		View form = header(profile);
		AppTestSupport.waitFor(() -> text(form, R.id.firstText1).startsWith("Hi"));
		pickAddress(form.findViewById(R.id.enteraddress), "Gandhi Road");
		assertEquals("Gandhi Road, Velachery, Chennai, Tamil Nadu, India", text(form, R.id.enteraddress));
		// The picked suggestion's coordinates come from a separate geocode reply, so this waits
		// for Utils.lat to leave 0.0.
		AppTestSupport.waitFor(() -> Utils.lat != 0.0);
		assertEquals(12.9791, Utils.lat, 1e-9);
		save(profile);
		AppTestSupport.waitFor(() -> "Profile has been Updated!".equals(AppTestSupport.toast()));
		assertEquals("Gandhi Road, Velachery, Chennai, Tamil Nadu, India", ProfileRows.field(id, "address"));
		// The save sends the geocoded point, and the stored longitude is "80.2212".
		assertEquals("80.2212", ProfileRows.field(id, "longitude"));

		Activity edit = Robolectric.buildActivity(Editprofile.class).setup().get();
		View editForm = header(edit);
		AppTestSupport.waitFor(() -> text(editForm, R.id.firstText1).equals("Meena"));
		pickAddress(editForm.findViewById(R.id.enteraddress11), "Anna Salai");
		// Picking in the office-address field leaves Utils.str at 2, and that field's point goes
		// into Utils.lat1 and Utils.lon1.
		assertEquals(2, Utils.str);
		AppTestSupport.waitFor(() -> Utils.lon1 != 0.0);
		assertEquals(80.25, Utils.lon1, 1e-9);
		save(edit);
		// The edit screen closes after its save, which marks the reply as handled.
		AppTestSupport.waitFor(() -> edit.isFinishing());
		assertEquals("Anna Salai, Teynampet, Chennai, Tamil Nadu, India", ProfileRows.field(id, "office_address"));
		assertEquals("13.0418", ProfileRows.field(id, "office_latitude"));
	}
}
