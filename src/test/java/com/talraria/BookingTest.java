/*
 * Robolectric tests that drive the booking screens against the Backend from the stub package and
 * check what they show, what they start and which job row the Backend records. Before each test,
 * setUp starts the Backend and resets the static fields the screens share, then signs in user 1
 * with the catalogue cached. Most tests open RChooseLocationAct through chooseLocation, which
 * waits for the provider reply. They then click or tap rows, read the started intent with shadowOf
 * and build the next screen from that same intent. Bookings are checked through
 * BookingRows.lastJob and through fetch, which queries the Backend over HTTP.
 */
package com.talraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import com.example.talraria.Utils.Utils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.talraria.stub.Backend;
import com.talraria.stub.BookingRows;
import com.talraria.util.SessionSave;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Booking a service: address, providers, date and time, sub-services and the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

	/**
	 * The Robolectric application, used as the context for sessions, intents and string resources.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Started before signIn, which makes its HTTP request at once.
		Backend.start();
		app = RuntimeEnvironment.getApplication();
		// These are static fields that outlive a single test, so each test sets them again instead
		// of inheriting values left by an earlier test.
		CommonData.current_act = "";
		Utils.service = 1;
		Utils.typename = "Repairs";
		Utils.banner = false;
		Utils.serviceimgurl = "";
		// Cleared because confirmTakesOneToFiveCheckedProviders asserts its size; entries left by
		// an earlier test would add to that count.
		RChooseLocationAct.providerData1.clear();
		signIn("1");
	}

	/** Signs in as the user ("" signs out), with the catalogue cached as RServiceListAct caches it. */
	private void signIn(String id) throws Exception {
		// With "" the session holds an empty Id, which the signed-out tests rely on to reach the
		// sign-up and address prompts.
		SessionSave.saveSession("Id", id, app);
		// The raw reply body is stored as the "servicelist" session value.
		SessionSave.saveSession("servicelist", fetch(Utils.COMMON_API + "get_envrionment_variables",
				"USER_ID=" + id + "&CITY=1&COUNTRY_ID=IN"), app);
	}

	/**
	 * Sends a POST carrying the form body when form is non-null, because setDoOutput switches
	 * HttpURLConnection from GET to POST; with null it sends a GET. It returns the whole body
	 * decoded as UTF-8. A non-2xx reply makes getInputStream throw, which fails the test.
	 */
	private static String fetch(String url, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (form != null) {
			connection.setDoOutput(true);
			connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** RChooseLocationAct as the catalogue opens it, once its provider request has been answered. */
	private RChooseLocationAct chooseLocation(String serviceId, String name, String type) {
		// Judging by the tests, service_typemethod "2" gives a multi-choice list with a confirm
		// button, while "1" hides that button so that one tap opens the provider's products.
		Intent in = new Intent(app, RChooseLocationAct.class).putExtra("serviceId", serviceId)
				.putExtra("serviceName", name).putExtra("serviceBaseFare", "").putExtra("service_typemethod", type);
		// setup() takes the activity through create, start and resume, so its provider request is
		// already sent.
		RChooseLocationAct act = Robolectric.buildActivity(RChooseLocationAct.class, in).setup().get();
		Button confirm = act.findViewById(R.id.btn_confirm);
		// The button text changes to one of these two strings only after the provider reply has
		// been handled; waitFor fails the test after ten seconds.
		AppTestSupport.waitFor(() -> confirm.getText().toString().equals("Next")
				|| confirm.getText().toString().equals("No Service Provider(s) Available"));
		return act;
	}

	private static GoogleMap map(RChooseLocationAct act) {
		// Goes through the fragment in R.id.map, so the tests can count markers and read the
		// camera on the map the activity draws on.
		return ((SupportMapFragment) act.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/**
	 * Builds a fresh row with getView, passing null as the recycled view, and uses the position as
	 * the id too. This lets the tap work even though the list was never laid out.
	 */
	private static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}


	/**
	 * Allows 1e-6 degrees, because the coordinates pass through string and double conversions.
	 */
	private static void assertAt(LatLng point, double lat, double lng) {
		assertEquals(lat, point.latitude, 1e-6);
		assertEquals(lng, point.longitude, 1e-6);
	}

	@Test
	public void pickingASuggestionGeocodesItMovesTheMarkerAndReloadsTheProviders() {
		RChooseLocationAct act = chooseLocation("101", "Plumbing", "2");
		AutoCompleteTextView address = act.findViewById(R.id.autoCompleteTextView_loc);
		address.setText("Anna Salai");
		// Typing starts the suggestion lookup; the test waits until the adapter holds exactly the
		// one expected suggestion.
		AppTestSupport.waitFor(() -> address.getAdapter().getCount() == 1
				&& address.getAdapter().getItem(0).equals("Anna Salai, Teynampet, Chennai, Tamil Nadu, India"));
		GoogleMap map = map(act);
		// Clicking the suggestion's row view is how the app handles a picked address.
		address.getAdapter().getView(0, null, new ListView(act)).performClick();
		// The geocode runs on a thread of its own; its marker comes first, then the providers'.
		assertEquals(0, map.getMarkers().size());
		// Four markers means one for the geocoded point plus one for each of the three reloaded
		// providers, the same count the list shows below.
		AppTestSupport.waitFor(() -> map.getMarkers().size() == 4);

		// The session stores the point as strings, so 80.25 comes back as "80.25" and not
		// "80.2500".
		assertEquals("13.0418", SessionSave.getSession("service_lat", app));
		assertEquals("80.25", SessionSave.getSession("service_lng", app));
		assertEquals("Anna Salai, Teynampet, Chennai, Tamil Nadu, India", SessionSave.getSession("service_place", app));
		assertAt(map.getCameraPosition().target, 13.0418, 80.25);
		assertAt(map.getMarkers().get(0).getPosition(), 13.0418, 80.25);
		assertEquals(3, ((ListView) act.findViewById(R.id.listpro)).getAdapter().getCount());
	}

	@Test
	public void providersFillTheListAndTheMapOrNoneAreAvailable() {
		RChooseLocationAct act = chooseLocation("101", "Plumbing", "2");
		ListView list = act.findViewById(R.id.listpro);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Ravi Plumbing Works", ((TextView) row.findViewById(R.id.provider_cmp)).getText().toString());
		assertEquals("Ravi Kumar", ((TextView) row.findViewById(R.id.provider_name)).getText().toString());
		assertEquals(3, map(act).getMarkers().size());
		// The first marker is placed at the first provider's position.
		assertAt(map(act).getMarkers().get(0).getPosition(), 13.0604, 80.2496);

		// Service 103 gets an empty provider reply, so the button shows the message, the list is
		// hidden and no markers are added.
		RChooseLocationAct none = chooseLocation("103", "Carpentry", "2");
		assertEquals("No Service Provider(s) Available", ((Button) none.findViewById(R.id.btn_confirm)).getText().toString());
		assertEquals(View.GONE, none.findViewById(R.id.listpro).getVisibility());
		assertEquals(0, map(none).getMarkers().size());
	}

	@Test
	public void aTapOnAProviderOfASingleChoiceServiceOpensItsProductsOrTheSignUp() throws Exception {
		RChooseLocationAct act = chooseLocation("401", "Vegetables", "1");
		// The confirm button is hidden for a single-choice service.
		assertEquals(View.GONE, act.findViewById(R.id.btn_confirm).getVisibility());
		ListView list = act.findViewById(R.id.listpro);
		tap(list, 0);
		Intent products = shadowOf(act).getNextStartedActivity();
		assertEquals(Productcategoryselect.class.getName(), products.getComponent().getClassName());
		assertEquals("401", products.getStringExtra("id_service"));
		assertEquals("Vegetables", products.getStringExtra("name_service"));

		// The activity stays the same; the session is read again at tap time, so a signed-out tap
		// opens the sign-up form instead of the products.
		signIn("");
		tap(list, 1);
		assertEquals(RegistrationForm.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void confirmTakesOneToFiveCheckedProviders() {
		RChooseLocationAct act = chooseLocation("201", "Home Cleaning", "2");
		Button confirm = act.findViewById(R.id.btn_confirm);
		ListView list = act.findViewById(R.id.listpro);
		// Pressing confirm with nothing checked only shows a toast.
		confirm.performClick();
		assertEquals("Please Select service provider", AppTestSupport.toast());
		// Tapping toggles a row's check; six checked rows are one more than the limit of five.
		for (int i = 0; i < 6; i++) {
			tap(list, i);
		}
		confirm.performClick();
		assertEquals("five service provider's only allowed", AppTestSupport.toast());
		assertNull(shadowOf(act).getNextStartedActivity());

		// Tapping rows 2 to 5 again unchecks them, which leaves rows 0 and 1, so 6 - 4 = 2
		// providers go forward.
		for (int i = 2; i < 6; i++) {
			tap(list, i);
		}
		confirm.performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(RServiceProviderListAct.class.getName(), next.getComponent().getClassName());
		assertEquals("201", next.getStringExtra("id_service"));
		// The chosen providers are kept in this static list, read from RChooseLocationAct.
		assertEquals(2, RChooseLocationAct.providerData1.size());
	}

	@Test
	public void aJobBookedWithTheChosenProvidersReachesEachOfThem() throws Exception {
		RChooseLocationAct act = chooseLocation("101", "Plumbing", "2");
		ListView list = act.findViewById(R.id.listpro);
		tap(list, 0);
		tap(list, 1);
		act.findViewById(R.id.btn_confirm).performClick();
		// Each later screen is built from the intent the previous screen started, so its extras
		// are exactly what the app passed on.
		RServiceProviderListAct providers = Robolectric.buildActivity(RServiceProviderListAct.class,
				shadowOf(act).getNextStartedActivity()).setup().get();
		tap(providers.findViewById(R.id.list_providercat), 1);
		providers.findViewById(R.id.btn_service_confirm).performClick();
		RConfirmServiceAct confirm = Robolectric.buildActivity(RConfirmServiceAct.class,
				shadowOf(providers).getNextStartedActivity()).setup().get();
		((TextView) confirm.findViewById(R.id.edt_add)).setText("12 Lake Road, Chennai");
		confirm.findViewById(R.id.btn_service_confirm).performClick();
		// The booking request runs in the background, so the test waits for the next screen before
		// it reads the recorded job.
		AppTestSupport.nextStarted(confirm);

		JSONObject job = BookingRows.lastJob();
		assertEquals("2", job.getString("provider_id"));
		assertEquals("Ravi Kumar", job.getString("service_provider_name"));
		// The job id must appear as a quoted string in the merchant API's job list fetched with
		// these parameters.
		assertTrue(fetch(Utils.COMMON_API1 + "job_list?USERID=61&TYPE=0", null).contains("\"" + job.getString("job_id") + "\""));
	}

	@Test
	public void theDatePickerRefusesPastDaysAndTheTimePickerHoursOutsideEightToEight() {
		RChooseLocationAct act = chooseLocation("101", "Plumbing", "2");
		TextView time = act.findViewById(R.id.timefullhour);
		act.findViewById(R.id.select_time_lay).performClick();
		TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// 20:15 is after eight in the evening, so it is refused with a toast and the time text
		// keeps its placeholder.
		timePicker.updateTime(20, 15);
		timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Please select a Time between 8.00 AM to 8.00 PM", AppTestSupport.toast());
		assertEquals("00 : 00 : 00", time.getText().toString());
		act.findViewById(R.id.select_time_lay).performClick();
		timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		timePicker.updateTime(10, 30);
		timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// An accepted 10:30 is shown in the format "hh : mm : AM/PM".
		assertEquals("10 : 30 : AM", time.getText().toString());

		Calendar today = Calendar.getInstance();
		act.findViewById(R.id.btn_date).performClick();
		DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// A day one year back is clamped by the picker's minimum date, so the year and day of
		// month stay today's.
		datePicker.getDatePicker().updateDate(today.get(Calendar.YEAR) - 1, today.get(Calendar.MONTH), 1);
		assertEquals(today.get(Calendar.YEAR), datePicker.getDatePicker().getYear());
		assertEquals(today.get(Calendar.DAY_OF_MONTH), datePicker.getDatePicker().getDayOfMonth());

		// The test is skipped on the first of the month, where today minus one would give day 0.
		assumeTrue(today.get(Calendar.DAY_OF_MONTH) > 1);
		// Calling the listener directly bypasses the picker's clamping, so the activity's own
		// past-day check is exercised.
		shadowOf(datePicker).getOnDateSetListenerCallback().onDateSet(datePicker.getDatePicker(),
				today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH) - 1);
		assertEquals("Please select a Upcoming Date", AppTestSupport.toast());
		assertEquals("DATE", ((TextView) act.findViewById(R.id.btn_date)).getText().toString());
	}

	@Test
	public void confirmingWithAnAddressBooksTheJobAndThanks() throws Exception {
		RChooseLocationAct act = chooseLocation("101", "Plumbing", "2");
		// This button opens the confirmation screen straight away, without a provider choice.
		act.findViewById(R.id.btn_select_service).performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(RConfirmServiceAct.class.getName(), next.getComponent().getClassName());
		RConfirmServiceAct confirm = Robolectric.buildActivity(RConfirmServiceAct.class, next).setup().get();

		// With no address entered, the errLocation string is shown and nothing is booked.
		confirm.findViewById(R.id.btn_service_confirm).performClick();
		assertEquals(app.getString(R.string.errLocation), AppTestSupport.toast());
		((TextView) confirm.findViewById(R.id.edt_add)).setText("12 Lake Road, Chennai");
		((TextView) confirm.findViewById(R.id.edt_service)).setText("Kitchen tap leaks");
		confirm.findViewById(R.id.btn_service_confirm).performClick();
		assertEquals(Thankyouorder.class.getName(), AppTestSupport.nextStarted(confirm).getComponent().getClassName());
		// After a successful booking the confirmation screen finishes itself.
		assertTrue(confirm.isFinishing());
		JSONObject job = BookingRows.lastJob();
		assertEquals("1", job.getString("customer_id"));
		assertEquals("101", job.getString("service_id"));
		assertEquals("Plumbing", job.getString("service_name"));
		assertEquals("12 Lake Road, Chennai", job.getString("work_address"));
		assertEquals("Kitchen tap leaks", job.getString("service_request_text"));
		assertEquals("0", job.getString("service_request_state"));
		// The start time is formatted as yyyy-MM-dd HH:mm with the seconds always 00.
		assertTrue(job.getString("work_start_time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));
	}

	@Test
	public void aRefusedTimeIsNotBooked() {
		Intent in = new Intent(app, RConfirmServiceAct.class).putExtra("id_service", "101").putExtra("name_service", "Plumbing");
		RConfirmServiceAct confirm = Robolectric.buildActivity(RConfirmServiceAct.class, in).setup().get();
		confirm.findViewById(R.id.select_time_lay).performClick();
		TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		timePicker.updateTime(6, 0);
		// 6:00 is before eight in the morning, so it is refused.
		timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Please select a Time between 8.00 AM to 8.00 PM", AppTestSupport.toast());
		((TextView) confirm.findViewById(R.id.edt_add)).setText("12 Lake Road, Chennai");
		View button = confirm.findViewById(R.id.btn_service_confirm);
		button.performClick();
		// The button stays unclickable while the request is in flight; the test waits until it is
		// clickable again and then checks that nothing was started.
		assertFalse(button.isClickable());
		AppTestSupport.waitFor(button::isClickable);
		assertNull(shadowOf(confirm).getNextStartedActivity());
	}

	@Test
	public void signedOutSetLocationAsksForAnAddressAndTypingOneSuggestsIt() throws Exception {
		signIn("");
		RChooseLocationAct act = chooseLocation("101", "Plumbing", "2");
		// Signed out and with no address entered, the app asks for one and starts nothing.
		act.findViewById(R.id.btn_select_service).performClick();
		assertEquals("Please Enter your address", AppTestSupport.toast());
		assertNull(shadowOf(act).getNextStartedActivity());
		AutoCompleteTextView address = act.findViewById(R.id.autoCompleteTextView_loc);
		address.setText("Anna Salai");
		// Suggestions still work when signed out.
		AppTestSupport.waitFor(() -> address.getAdapter().getCount() == 1);
	}

	@Test
	public void aProvidersSubServicesGoToTheConfirmationOrTheSignUp() throws Exception {
		Intent in = new Intent(app, RServiceProviderListAct.class).putExtra("id_service", "101")
				.putExtra("name_service", "Plumbing").putExtra("pickup_time", "2").putExtra("sub_servicesId", "")
				.putExtra("other_services", "");
		RServiceProviderListAct act = Robolectric.buildActivity(RServiceProviderListAct.class, in).setup().get();
		Gallery providers = act.findViewById(R.id.list_provider);
		// The provider gallery gets its adapter only after the reply arrives.
		AppTestSupport.waitFor(() -> providers.getAdapter() != null);
		assertEquals(1, providers.getAdapter().getCount());
		View provider = providers.getAdapter().getView(0, null, providers);
		assertEquals("Ravi Kumar", ((TextView) provider.findViewById(R.id.provider_name)).getText().toString());
		ListView subServices = act.findViewById(R.id.list_providercat);
		assertEquals(3, subServices.getAdapter().getCount());
		assertEquals("Tap repair", ((TextView) subServices.getAdapter().getView(0, null, subServices)
				.findViewById(R.id.sub_services_name)).getText().toString());

		tap(subServices, 1);
		act.findViewById(R.id.btn_service_confirm).performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(RConfirmServiceAct.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra("id_service"));
		// The extra carries the tapped row's sub-service id, here the second row's "1012".
		assertEquals("1012", next.getStringExtra("sub_servicesId"));

		signIn("");
		// The tapped row stays checked, so after signing out the same confirm opens the sign-up
		// form, still with the service id.
		act.findViewById(R.id.btn_service_confirm).performClick();
		next = shadowOf(act).getNextStartedActivity();
		assertEquals(RegistrationForm.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra("id_service"));
	}

	@Test
	public void aSingleTapOpensTheBookingPageWhoseLastLinkThanks() throws Exception {
		Intent in = new Intent(app, RServiceProviderListAct.class).putExtra("id_service", "102")
				.putExtra("name_service", "Electrician").putExtra("pickup_time", "").putExtra("sub_servicesId", "")
				.putExtra("other_services", "");
		RServiceProviderListAct act = Robolectric.buildActivity(RServiceProviderListAct.class, in).setup().get();
		ListView subServices = act.findViewById(R.id.list_providercat);
		// With an empty pickup_time the confirm button is hidden, and a single tap on a row opens
		// the booking web page.
		assertEquals(View.GONE, act.findViewById(R.id.btn_service_confirm).getVisibility());
		tap(subServices, 0);
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(Webviewjob.class.getName(), next.getComponent().getClassName());

		Webviewjob web = Robolectric.buildActivity(Webviewjob.class, next).setup().get();
		WebView view = web.findViewById(R.id.webview1);
		String page = shadowOf(view).getLastLoadedUrl();
		String book = link(page);
		// Returning false lets the web view load the booking link itself, so no activity is
		// started.
		assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, book));
		assertNull(shadowOf(web).getNextStartedActivity());
		String done = link(book);
		assertTrue(done.contains("job_id=") && done.contains("&time="));
		// Overriding the final link, which carries job_id and time, opens the thank-you screen.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, done);
		assertEquals(Thankyouorder.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
		// Utils.succtime receives the link's time value with "000" appended, which multiplies it
		// by 1000.
		assertEquals(done.substring(done.indexOf("time=") + 5) + "000", Utils.succtime);
		JSONObject job = BookingRows.lastJob();
		assertTrue(done.contains("job_id=" + job.getString("job_id") + "&"));
		assertEquals("Electrician", job.getString("service_name"));
		assertEquals("Wiring", job.getString("sub_service_name"));
		assertEquals("12 Lake Road, Chennai", job.getString("work_address"));
	}

	@Test
	public void aSingleTapBooksTheTappedSubService() {
		Intent in = new Intent(app, RServiceProviderListAct.class).putExtra("id_service", "102")
				.putExtra("name_service", "Electrician").putExtra("pickup_time", "").putExtra("sub_servicesId", "")
				.putExtra("other_services", "");
		RServiceProviderListAct act = Robolectric.buildActivity(RServiceProviderListAct.class, in).setup().get();
		tap(act.findViewById(R.id.list_providercat), 1);
		// On this path the extra key is subServicesId, and the second row gives "1022".
		assertEquals("1022", shadowOf(act).getNextStartedActivity().getStringExtra("subServicesId"));
	}

	/** The first link of the page at url, as the web view would follow it. */
	private static String link(String url) throws Exception {
		// Spaces are encoded as %20 because URL and URI reject raw spaces; the page is fetched
		// with a GET and the first double-quoted href is taken.
		Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(fetch(url.replace(" ", "%20"), null));
		assertTrue(href.find());
		// A relative href is resolved against the page's own URL; for example, "book?id=1" on
		// ".../web/page" becomes ".../web/book?id=1".
		return URI.create(url.replace(" ", "%20")).resolve(href.group(1)).toString();
	}

	@Test
	public void thankyouorderLeadsToTheBookingsOrBackToTheServices() {
		// A fresh instance is built for each exit because every exit finishes the screen.
		Activity thanks = Robolectric.buildActivity(Thankyouorder.class).setup().get();
		thanks.findViewById(R.id.regbtn).performClick();
		assertCleared(thanks, BookingAct.class);
		thanks = Robolectric.buildActivity(Thankyouorder.class).setup().get();
		thanks.findViewById(R.id.loginbtn).performClick();
		assertCleared(thanks, BookingAct.class);
		thanks = Robolectric.buildActivity(Thankyouorder.class).setup().get();
		ViewGroup toolbar = thanks.findViewById(R.id.tool_bar);
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			// The toolbar's navigation icon is found as its ImageButton child, since the test has
			// no id for it.
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
		assertCleared(thanks, RServiceListAct.class);
		thanks = Robolectric.buildActivity(Thankyouorder.class).setup().get();
		thanks.onBackPressed();
		assertCleared(thanks, RServiceListAct.class);
	}

	private static void assertCleared(Activity from, Class<?> to) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), next.getComponent().getClassName());
		// Masks out the two flags so the check passes whatever other flags the intent also
		// carries.
		int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		assertEquals(flags, next.getFlags() & flags);
		assertTrue(next.getBooleanExtra("finish", false));
		assertTrue(from.isFinishing());
	}
}
