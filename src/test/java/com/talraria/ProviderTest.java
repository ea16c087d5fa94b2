/*
 * Exercises the provider-side screens against the local Backend; setUp signs in as provider user
 * 2. Tests create server state through fetch-based helpers: book posts a job from customer 1 to
 * provider 2, and ProviderRows.addOrder adds an order. They then open screens with Robolectric,
 * drive them with clicks and check the started intents, the rows shown and the server's records
 * through job_detail or job_list requests. Screens load through VolleyService, so waits watch its
 * shared progress dialog, an adapter or a toast. Countdowns and other timers are moved forward by
 * idling the main looper. Static fields in Utils and CommonData carry state between screens, so
 * setUp resets the ones the tests depend on.
 */
package com.talraria;

import static com.talraria.AppTestSupport.nextStarted;
import static com.talraria.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import com.example.talraria.Utils.Utils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.talraria.menu.SlidingMenu;
import com.talraria.stub.Backend;
import com.talraria.stub.ProviderRows;
import com.talraria.util.SessionSave;
import com.dravilin.volley.VolleyService;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The provider's side: jobs, offers of work, orders, team, transactions and recharge. */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		app = RuntimeEnvironment.getApplication();
		// Id "2" is the provider that book names in SERVICE_PROVIDERS and that the job_detail and
		// job_list requests pass as USERID.
		SessionSave.saveSession("Id", "2", app);
		SessionSave.saveSession("login_type", "provider", app);
		CommonData.current_act = "";
		// The online toggle test expects 1 at the start, then 2 after going offline and 1 again
		// after coming back online.
		Utils.signout = 1;
		// Reset so flags left by the recharge and error screens in an earlier test do not carry
		// over.
		Utils.paysucc = 0;
		Utils.tryagain = 0;
	}

	private static String fetch(String url, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// A null form means a plain GET; otherwise setDoOutput turns the request into a POST
		// carrying the form.
		if (form != null) {
			connection.setDoOutput(true);
			connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = connection.getInputStream()) {
			// Reads the whole body as UTF-8; callers parse it as JSON or search it for text.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Customer 1 books plumbing with the provider at the time ("d-M-yyyy h:m AM"); returns the job's id. */
	private static String book(String time) throws Exception {
		// The time is URL-encoded because it contains spaces and a colon. SUB_SERVICE_ID is sent
		// empty.
		String reply = fetch(Utils.COMMON_API + "book_a_job", "USER_ID=1&SERVICE_ID=101&SUB_SERVICE_ID=&SERVICE_PROVIDERS=2"
				+ "&WORK_DESCRIPTION=Tap&ADDRESS=12+Lake+Road&DATE=" + URLEncoder.encode(time, StandardCharsets.UTF_8));
		// The new job's id is the job_id of the first entry in the reply's details array.
		return new JSONObject(reply).getJSONArray("details").getJSONObject(0).getString("job_id");
	}

	/** The provider's job JOBID as job_detail sends it. */
	private static JSONObject job(String jobId) throws Exception {
		return new JSONObject(fetch(Utils.COMMON_API1 + "job_detail?USERID=2&JOBID=" + jobId, null))
				.getJSONArray("details").getJSONObject(0);
	}


	private static String text(View parent, int id) {
		// Trimmed, so row texts compare exactly without padding.
		return ((TextView) parent.findViewById(id)).getText().toString().trim();
	}

	/** The job list's rows, each "date | status". */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		// A missing adapter or a list that is not VISIBLE gives an empty list, so a hidden job
		// list counts as having no rows.
		for (int i = 0; list.getAdapter() != null && list.getVisibility() == View.VISIBLE && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// A pending job has an empty status, so its row ends in "| ". The date is shown with a
			// zero-padded day and time and an abbreviated month name.
			rows.add(text(row, R.id.jobdate) + " | " + text(row, R.id.jobliststatus));
		}
		return rows;
	}

	/** Taps the view and waits for the job list's reply. */
	private static void reload(Activity act, int id) {
		act.findViewById(id).performClick();
		// The progress dialog is a static shared by all requests; its dismissal marks the job list
		// reply as handled.
		waitFor(() -> !VolleyService.mProgressdialog.isShowing());
	}

	@Test
	public void theJobListShowsPendingPastAndAPickedDay() throws Exception {
		// The time is given without padding, as "d-M-yyyy h:m AM"; the list shows it zero-padded
		// with the month name.
		String jobId = book("7-3-2031 10:0 AM");
		JobsAct act = Robolectric.buildActivity(JobsAct.class).setup().get();
		ListView list = act.findViewById(R.id.history_listView);
		waitFor(() -> list.getAdapter() != null && !VolleyService.mProgressdialog.isShowing());
		assertTrue(rows(list).contains("07 Mar 2031 10:00 AM | "));

		reload(act, R.id.btnPastBooking);
		// The past tab lists only jobs that ended, and each row's status is Completed or
		// Cancelled.
		for (String row : rows(list)) {
			assertTrue(row, row.endsWith("Completed") || row.endsWith("Cancelled"));
		}

		reload(act, R.id.btnPendingBooking);
		act.findViewById(R.id.donebtn).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months start at 0, so 2 picks March, the month of the booked job, and
		// the list then holds just that job.
		shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), 2031, 2, 7);
		waitFor(() -> !VolleyService.mProgressdialog.isShowing());
		assertEquals(List.of("07 Mar 2031 10:00 AM | "), rows(list));

		reload(act, R.id.refresh_btn);
		// Refresh brings back the full list, with more than the one filtered row.
		assertTrue(rows(list).size() > 1);
		// Tapping the booked job's row opens the ongoing-job screen and stores its id as trip_id.
		list.getAdapter().getView(rows(list).indexOf("07 Mar 2031 10:00 AM | "), null, list).performClick();
		assertEquals(ROngoingAct1.class.getName(), nextStarted(act).getComponent().getClassName());
		assertEquals(jobId, SessionSave.getSession("trip_id", app));
	}

	@Test
	public void theProviderRequestsAJobGoesOfflineAndOpensTheMenusScreens() throws Exception {
		JobsAct act = Robolectric.buildActivity(JobsAct.class).setup().get();
		act.findViewById(R.id.regbtn).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Your request for a job has been sent", AppTestSupport.toast());

		// The sliding menu wraps the content view as its first child.
		SlidingMenu side = (SlidingMenu) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
		act.findViewById(R.id.slideImg).performClick();
		View onlineRow = side.findViewById(R.id.r_menu_signout);
		onlineRow.performClick();
		// Utils.signout changes at once on the tap, while the offline toast follows the server's
		// reply.
		assertEquals(2, Utils.signout);
		waitFor(() -> AppTestSupport.toast().equals("You are offline now"));
		onlineRow.performClick();
		waitFor(() -> AppTestSupport.toast().equals("You are online now"));
		assertEquals(1, Utils.signout);

		act.findViewById(R.id.loginbtn).performClick();
		assertEquals(Recharge.class.getName(), nextStarted(act).getComponent().getClassName());
		((DrawerLayout) act.findViewById(R.id.DrawerLayout)).openDrawer(Gravity.RIGHT, false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		RecyclerView drawer = act.findViewById(R.id.RecyclerView);
		// Drawer rows in order, by position 0 to 6; rows 1 and 2 both open SmsUserList.
		Class<?>[] screens = {Webvieweditprofile.class, SmsUserList.class, SmsUserList.class, Webviewmerchant.class,
				Recharge.class, Help.class, Smscall.class};
		Intent next = null;
		for (int row = 0; row < screens.length; row++) {
			// findViewHolderForAdapterPosition returns null for a row that has not been laid out,
			// so each row is scrolled to and the looper idled first.
			drawer.scrollToPosition(row);
			shadowOf(Looper.getMainLooper()).idle();
			drawer.findViewHolderForAdapterPosition(row).itemView.performClick();
			next = nextStarted(act);
			assertEquals(screens[row].getName(), next.getComponent().getClassName());
		}
		// The last row's screen, Smscall, receives the number under "serviceName".
		assertEquals("5550100123", next.getStringExtra("serviceName"));

		Webviewmerchant shop = Robolectric.buildActivity(Webviewmerchant.class).setup().get();
		assertEquals("My Shop", text(shop.getWindow().getDecorView(), R.id.regheader));
		String page = shadowOf((WebView) shop.findViewById(R.id.webview1)).getLastLoadedUrl();
		// The shop page is loaded with the provider's USER_ID=2.
		assertEquals("https://www.service-host.example/mobile_view/my_shop?USER_ID=2", page);
		// Fetching the same URL checks that the page served is this provider's shop.
		assertTrue(fetch(page, null).contains("Ravi Plumbing Works"));
		Webvieweditprofile profile = Robolectric.buildActivity(Webvieweditprofile.class).setup().get();
		assertEquals("Be a Provider", text(profile.getWindow().getDecorView(), R.id.regheader));
		// The become-a-provider page is fetched and must contain the provider's phone number.
		assertTrue(fetch(shadowOf((WebView) profile.findViewById(R.id.webview1)).getLastLoadedUrl(), null).contains("9876500002"));

		act.findViewById(R.id.btn_switch).performClick();
		assertEquals(Citydropdown.class.getName(), nextStarted(act).getComponent().getClassName());
		// Switching to the customer side rewrites login_type, opens the city picker and closes the
		// jobs screen.
		assertEquals("customer", SessionSave.getSession("login_type", app));
		assertTrue(act.isFinishing());
	}

	@Test
	public void transactionsShowTheHistoryPageAndTheJobTabs() throws Exception {
		book("8-3-2031 11:0 AM");
		Transact act = Robolectric.buildActivity(Transact.class).setup().get();
		String page = shadowOf((WebView) act.findViewById(R.id.webview1)).getLastLoadedUrl();
		// The transaction history page is loaded for USER_ID=2, and its content is fetched to
		// check that a wallet balance is served.
		assertEquals("https://www.service.example/mobile_view/transaction_history?USER_ID=2", page);
		assertTrue(fetch(page, null).contains("Wallet balance"));

		ListView list = act.findViewById(R.id.history_listView);
		reload(act, R.id.btnPendingBooking);
		assertTrue(rows(list).contains("08 Mar 2031 11:00 AM | "));
		reload(act, R.id.btnPastBooking);
		// A just-booked job is pending, so it appears in the pending tab but not in the past tab.
		assertFalse(rows(list).contains("08 Mar 2031 11:00 AM | "));
		act.findViewById(R.id.loginbtn).performClick();
		assertEquals(Recharge.class.getName(), nextStarted(act).getComponent().getClassName());

		SlidingMenu side = (SlidingMenu) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
		act.findViewById(R.id.slideImg).performClick();
		// The same slide button opens the menu on this screen as on the jobs screen.
		assertTrue(side.isMenuShowing());
	}

	@Test
	public void theProvidersMessagesListTheConversationsAndOpenOne() {
		Activity act = Robolectric.buildActivity(Chatlistmerchat.class).setup().get();
		ListView list = act.findViewById(R.id.history_listView);
		waitFor(() -> list.getAdapter() != null);
		View row = null;
		// Finds the conversation by its last message text rather than by position, keeping the
		// last row that matches.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View candidate = list.getAdapter().getView(i, null, list);
			if (text(candidate, R.id.sub_services_amt).equals("Yes, I will be there at 9:30")) {
				row = candidate;
			}
		}
		assertEquals("Asha Rao", text(row, R.id.sub_services_name));
		row.performClick();
		assertEquals(Chatpagedetail.class.getName(), nextStarted(act).getComponent().getClassName());
		// Opening a conversation stores its job id and the other party's id in Utils.
		assertEquals("1000042", Utils.jobid);
		assertEquals("1", Utils.providerid);
	}

	private static Intent offer(Class<? extends Activity> screen, String jobId) {
		// The message is split on "--": the second field is the job id (shown in jobnotes), the
		// third the customer name (pass_name), and the second-to-last the latitude of the map
		// marker.
		return new Intent(RuntimeEnvironment.getApplication(), screen)
				.putExtra("message", "x--" + jobId + "--Asha Rao--12 Lake Road--Plumbing--10:00 AM--13.0827--80.2707");
	}

	@Test
	public void anOfferOfWorkIsAcceptedDeclinedOrMissed() throws Exception {
		String accepted = book("9-3-2031 10:0 AM");
		NotificationAct offer = Robolectric.buildActivity(NotificationAct.class, offer(NotificationAct.class, accepted)).setup().get();
		assertEquals(accepted, text(offer.getWindow().getDecorView(), R.id.jobnotes));
		assertEquals("Asha Rao", text(offer.getWindow().getDecorView(), R.id.pass_name));
		GoogleMap map = ((SupportMapFragment) offer.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		assertEquals(13.0827, map.getMarkers().get(0).getPosition().latitude, 1e-6);
		// Idling once shows the first countdown value; one more second of looper time must lower
		// it by exactly 1.
		shadowOf(Looper.getMainLooper()).idle();
		int left = Integer.parseInt(text(offer.getWindow().getDecorView(), R.id.secTxt));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(String.valueOf(left - 1), text(offer.getWindow().getDecorView(), R.id.secTxt));
		offer.findViewById(R.id.butt_accept).performClick();
		Intent next = nextStarted(offer);
		assertEquals(JobsAct.class.getName(), next.getComponent().getClassName());
		// Accepting opens the jobs screen as a fresh task, and the server marks the job state "1".
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
		assertEquals("1", job(accepted).getString("service_request_state"));

		String declined = book("9-3-2031 11:0 AM");
		noti offline = Robolectric.buildActivity(noti.class, offer(noti.class, declined)).setup().get();
		offline.findViewById(R.id.butt_decline).performClick();
		waitFor(offline::isFinishing);
		assertEquals("0", job(declined).getString("service_request_state"));
		// The job id is searched with its quotes, so a longer id containing it does not count as a
		// match.
		assertFalse(fetch(Utils.COMMON_API1 + "job_list?USERID=2&TYPE=0", null).contains("\"" + declined + "\""));

		String missed = book("9-3-2031 12:0 PM");
		noti late = Robolectric.buildActivity(noti.class, offer(noti.class, missed)).setup().get();
		// 62 seconds with no answer lets the offer run out, which posts the missed-job
		// notification with id 3 and closes the screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3);
		assertEquals("You have Missed one Job", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Job ID :" + missed, shown.extras.getString(Notification.EXTRA_TEXT));
		assertTrue(late.isFinishing());
	}

	@Test
	public void anOfferScreenOpenedWithoutItsMessageDoesNotCrash() {
		// NotificationAct must start without the "message" extra and not throw, while noti closes
		// itself at once.
		Robolectric.buildActivity(NotificationAct.class).setup();
		assertTrue(Robolectric.buildActivity(noti.class).setup().get().isFinishing());
	}

	@Test
	public void anOfferCanBeAnsweredOnlyOnceAndAcceptedOnNotiToo() throws Exception {
		String jobId = book("10-3-2031 10:0 AM");
		noti first = Robolectric.buildActivity(noti.class, offer(noti.class, jobId)).setup().get();
		first.findViewById(R.id.butt_accept).performClick();
		assertEquals(JobsAct.class.getName(), nextStarted(first).getComponent().getClassName());

		// A second answer is refused: the screen just closes and the job stays accepted.
		NotificationAct again = Robolectric.buildActivity(NotificationAct.class, offer(NotificationAct.class, jobId)).setup().get();
		again.findViewById(R.id.butt_decline).performClick();
		waitFor(again::isFinishing);
		// A refused second answer starts no screen, not even the jobs list.
		assertNull(shadowOf(again).getNextStartedActivity());
		assertEquals("1", job(jobId).getString("service_request_state"));
		assertTrue(fetch(Utils.COMMON_API1 + "job_list?USERID=2&TYPE=0", null).contains("\"" + jobId + "\""));
	}

	@Test
	public void theProviderChangesAnOrdersQuantitiesAndConfirmsIt() throws Exception {
		String order = ProviderRows.addOrder("2");
		// The order is opened as the current job through trip_id.
		SessionSave.saveSession("trip_id", order, app);
		// An empty checkoutvalue and Utils.jsonvalue mean the cart starts with no saved contents.
		SessionSave.saveSession("checkoutvalue", "", app);
		Utils.jsonvalue = "";
		Rongoingactproduct1 act = Robolectric.buildActivity(Rongoingactproduct1.class).setup().get();
		ListView list = act.findViewById(R.id.list_providercat);
		// The screen's lines are kept in the static providerData1, and the order has two of them.
		waitFor(() -> Rongoingactproduct1.providerData1.size() == 2);
		assertEquals("Job - " + order, act.getSupportActionBar().getTitle().toString());
		View potato = list.getAdapter().getView(0, null, list);
		assertEquals("Potato", text(potato, R.id.sub_services_name));
		assertEquals("₹ 80", text(potato, R.id.sub_services_amt));

		// "−" while the cart is still empty, then "+" on the other line
		potato.findViewById(R.id.editbtn).performClick();
		View carrot = list.getAdapter().getView(1, null, list);
		carrot.findViewById(R.id.addbtn).performClick();
		carrot.findViewById(R.id.addbtn).performClick();
		assertEquals("1", text(potato, R.id.qty));
		assertEquals("3", text(carrot, R.id.qty));
		assertEquals("₹ 80", text(act.getWindow().getDecorView(), R.id.checkoutval));

		act.findViewById(R.id.btn_service_confirm).performClick();
		assertEquals(Checkoutpayment.class.getName(), nextStarted(act).getComponent().getClassName());
		// Confirming builds Utils.payment from the lines and their quantities (1 and 3), sets
		// Utils.total to "220" and opens the payment screen.
		assertEquals("504_1,505_3", Utils.payment);
		assertEquals("220", Utils.total);
	}

	@Test
	public void anOrderConfirmedWithAnEmptyCartShowsTheServersMessage() throws Exception {
		SessionSave.saveSession("trip_id", ProviderRows.addOrder("2"), app);
		Utils.jsonvalue = "";
		Rongoingactproduct1 act = Robolectric.buildActivity(Rongoingactproduct1.class).setup().get();
		waitFor(() -> Rongoingactproduct1.providerData1.size() == 2);
		act.findViewById(R.id.btn_service_confirm).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The server refuses an empty cart; its message is shown in an alert, and no payment
		// screen starts.
		assertEquals("Your cart is empty", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	/** The phone's contacts, for the team. */
	public static class Contacts extends AppTestSupport.ContactsProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The rows fill whatever projection is asked for in order, so a query must project a
			// name column and then a number column.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] {"Mani", "+91 98400 11111"});
			cursor.addRow(new Object[] {"Selvi", "98400 22222"});
			return cursor;
		}
	}

	@Test
	public void theProviderPicksTheTeamOfAnAcceptedJob() throws Exception {
		// Registered under the contacts authority, so the team screen's contact query is answered
		// by Contacts.
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		String jobId = book("11-3-2031 10:0 AM");
		// KEYID=1 accepts the job on the server before the screen opens, so the screen shows it as
		// Accepted with the team button.
		fetch(Utils.COMMON_API1 + "job_accept_reject?USERID=2&JOBID=" + jobId + "&KEYID=1", null);
		SessionSave.saveSession("trip_id", jobId, app);
		ROngoingAct1 act = Robolectric.buildActivity(ROngoingAct1.class).setup().get();
		View screen = act.getWindow().getDecorView();
		waitFor(() -> text(screen, R.id.job_title).equals("Job - " + jobId));
		assertEquals("Accepted", text(screen, R.id.job_status));
		assertEquals("Customer: Asha Rao", text(screen, R.id.job_customer));
		assertEquals("Select your team", text(screen, R.id.job_button));
		act.findViewById(R.id.job_button).performClick();
		Intent next = nextStarted(act);
		assertEquals(Selectyourteam.class.getName(), next.getComponent().getClassName());

		Selectyourteam team = Robolectric.buildActivity(Selectyourteam.class, next).setup().get();
		team.findViewById(R.id.regbtn).performClick();
		// Saving with no contact picked is refused with a toast.
		assertEquals("Please select your team..", ShadowToast.getTextOfLatestToast());
		ListView list = team.findViewById(R.id.listView1);
		assertEquals(2, list.getAdapter().getCount());
		// Picks the second contact, whose number is kept as typed, without the country code.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		team.findViewById(R.id.regbtn).performClick();
		next = nextStarted(team);
		assertEquals(ROngoingAct1.class.getName(), next.getComponent().getClassName());
		assertEquals("Your team has been assigned", AppTestSupport.toast());

		ROngoingAct1 after = Robolectric.buildActivity(ROngoingAct1.class, next).setup().get();
		// The ongoing-job screen, rebuilt from the returned intent, shows the picked number as the
		// team.
		waitFor(() -> text(after.getWindow().getDecorView(), R.id.job_team).equals("Team: 98400 22222"));
	}

	/** Picks the amount, pays at the bank (which answers paid only when told) and comes back. */
	private static void pay(ActivityController<Recharge> recharge, int amountIndex, String paidTransaction) {
		((Spinner) recharge.get().findViewById(R.id.citylist1)).setSelection(amountIndex);
		// Idling lets the spinner's selection listener run before the pay button is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		recharge.get().findViewById(R.id.regbtn).performClick();
		Intent bank = nextStarted(recharge.get());
		assertEquals(Main3Activity.class.getName(), bank.getComponent().getClassName());
		if (paidTransaction != null) {
			Main3Activity.answerPaid(paidTransaction);
		}
		// Recharge is paused while the bank screen runs and resumed after, so its onResume sees
		// what the bank screen recorded.
		recharge.pause();
		Robolectric.buildActivity(Main3Activity.class, bank).setup();
		recharge.resume();
	}

	@Test
	public void rechargeIsPaidAtTheBankOrScannedAndListedInTheHistory() throws Exception {
		ActivityController<Recharge> recharge = Robolectric.buildActivity(Recharge.class).setup();
		Recharge act = recharge.get();
		// Without answerPaid the bank reports no payment, and after a second of looper time
		// Recharge has started nothing.
		pay(recharge, 2, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(act).getNextStartedActivity());

		// nanoTime keeps each transaction id unused, since a repeated id is refused (see
		// aRefusedRecharge...).
		String bank = "BANK-" + System.nanoTime();
		pay(recharge, 2, bank);
		Intent next = nextStarted(act);
		assertEquals(Sucessact.class.getName(), next.getComponent().getClassName());
		Activity success = Robolectric.buildActivity(Sucessact.class, next).setup().get();
		// Amount index 2 pays Rs. 2000 on the success screen, and index 1 pays Rs. 1000.
		assertEquals("Rs. 2000", text(success.getWindow().getDecorView(), R.id.rupee));

		((Spinner) act.findViewById(R.id.citylist1)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		act.findViewById(R.id.scan).performClick();
		Intent scan = nextStarted(act);
		assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
		String code = "QR-" + System.nanoTime();
		// The scanner's answer comes back in SCAN_RESULT, and a fresh code tops up the amount
		// selected.
		shadowOf(act).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
		assertEquals(Sucessact.class.getName(), nextStarted(act).getComponent().getClassName());
		assertEquals("Rs. 1000", CommonData.rechage);

		act.findViewById(R.id.history).performClick();
		next = nextStarted(act);
		assertEquals(History.class.getName(), next.getComponent().getClassName());
		History history = Robolectric.buildActivity(History.class, next).setup().get();
		ListView list = history.findViewById(R.id.listView1);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("Rs. 1000", text(list.getAdapter().getView(0, null, list), R.id.joblistimage));
		// The history lists the newest top-up first: 1000 from the scan, then 2000 from the bank.
		assertEquals("Rs. 2000", text(list.getAdapter().getView(1, null, list), R.id.joblistimage));
		JSONObject user = new JSONObject(fetch(Utils.COMMON_API1 + "recharge_history", "USERID=2"));
		// The balance shown must match balance_amount from the recharge_history reply, prefixed
		// with "₹ ".
		assertEquals("₹ " + user.getJSONArray("user_balance").getJSONObject(0).getString("balance_amount"),
				text(history.getWindow().getDecorView(), R.id.balance));
	}

	@Test
	public void aScanEndingWithTheSeparatorTopsUpWithThePartBeforeIt() {
		Recharge act = Robolectric.buildActivity(Recharge.class).setup().get();
		((Spinner) act.findViewById(R.id.citylist1)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		act.findViewById(R.id.scan).performClick();
		String code = "QR-" + System.nanoTime();
		// A code followed by "----" is cut at the separator, and only the part before it becomes
		// Utils.transid.
		shadowOf(act).receiveResult(nextStarted(act), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code + "----"));
		assertEquals(Sucessact.class.getName(), nextStarted(act).getComponent().getClassName());
		assertEquals(code, Utils.transid);
	}

	@Test
	public void aRefusedRechargeShowsTheErrorScreenWhoseTryAgainScans() throws Exception {
		ActivityController<Recharge> recharge = Robolectric.buildActivity(Recharge.class).setup();
		String used = "BANK-" + System.nanoTime();
		pay(recharge, 1, used);
		assertEquals(Sucessact.class.getName(), nextStarted(recharge.get()).getComponent().getClassName());
		// The balance after the first, accepted payment, to compare with the balance after the
		// repeat.
		String before = new JSONObject(fetch(Utils.COMMON_API1 + "recharge_history", "USERID=2"))
				.getJSONArray("user_balance").getJSONObject(0).getString("balance_amount");

		// The same transaction again is refused, and nothing is credited.
		pay(recharge, 1, used);
		Intent next = nextStarted(recharge.get());
		// A repeated transaction id is refused, which opens the error screen, and the balance
		// stays as it was.
		assertEquals(erroract.class.getName(), next.getComponent().getClassName());
		assertEquals(before, new JSONObject(fetch(Utils.COMMON_API1 + "recharge_history", "USERID=2"))
				.getJSONArray("user_balance").getJSONObject(0).getString("balance_amount"));

		Activity error = Robolectric.buildActivity(erroract.class, next).setup().get();
		// Without the CALL_PHONE permission, "call us" opens the dialer rather than crashing.
		error.findViewById(R.id.callus).performClick();
		assertEquals(Intent.ACTION_DIAL, nextStarted(error).getAction());
		error.findViewById(R.id.tryagain).performClick();
		next = nextStarted(error);
		assertEquals(Recharge.class.getName(), next.getComponent().getClassName());
		Activity again = Robolectric.buildActivity(Recharge.class, next).setup().get();
		// A Recharge started from try-again immediately starts the scanner instead of waiting for
		// input.
		assertEquals("com.google.zxing.client.android.SCAN", nextStarted(again).getAction());
	}

	@Test
	public void aCompletedJobShowsItsRatingAndGoesBackToTheJobs() {
		// Job 1000042 is already completed in the Backend's data, so the screen's button reads
		// "Rating".
		SessionSave.saveSession("trip_id", "1000042", app);
		ROngoingAct1 act = Robolectric.buildActivity(ROngoingAct1.class).setup().get();
		waitFor(() -> text(act.getWindow().getDecorView(), R.id.job_button).equals("Rating"));
		act.findViewById(R.id.job_button).performClick();
		Intent next = nextStarted(act);
		assertEquals(CompletedActivity.class.getName(), next.getComponent().getClassName());

		Activity done = Robolectric.buildActivity(CompletedActivity.class, next).setup().get();
		// The completed screen shows the job's 4-star rating and its customer, and its button
		// leads back to the jobs list.
		assertEquals(4f, ((RatingBar) done.findViewById(R.id.ratingBar1)).getRating(), 0f);
		assertEquals("Asha Rao", text(done.getWindow().getDecorView(), R.id.name));
		done.findViewById(R.id.buttn).performClick();
		assertEquals(JobsAct.class.getName(), nextStarted(done).getComponent().getClassName());
	}
}
