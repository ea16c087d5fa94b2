/*
 * Tests the customer's bookings screens against the stub Backend: BookingAct's pending and past
 * lists, the date filter, refresh, job request and side menu; Rongoingactproduct's order detail
 * and bank payment; and ROngoingAct's service job detail. setUp saves customer "1", blanks several
 * session keys and sets Utils.paysucc back to 0. List rows are read through the adapter, unwrapped
 * from HeaderViewListAdapter when needed, and keyed by "passengers_log_id". Service jobs have
 * numeric ids and orders have ids starting with "P". A row click stores its id as "trip_id" in the
 * session, and the detail tests set that value themselves before building the detail screen.
 */
package com.talraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.example.talraria.Utils.Utils;
import com.talraria.stub.Backend;
import com.talraria.util.SessionSave;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My bookings: the job list, a service job's and an order's detail, and paying for an order. */
@RunWith(RobolectricTestRunner.class)
public class MyBookingsTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		app = RuntimeEnvironment.getApplication();
		SessionSave.saveSession("Id", "1", app);
		// These keys are blanked so that values saved by an earlier test in the same process
		// cannot change what the screens load.
		SessionSave.saveSession("login_type", "", app);
		SessionSave.saveSession("coming", "", app);
		SessionSave.saveSession("complet", "", app);
		// The provider's home was the last screen to name itself.
		CommonData.current_act = "JobsAct";
		// paysucc is static, so it is set back to 0 here or an earlier payment result would carry
		// into the next test.
		Utils.paysucc = 0;
	}

	private static void settle() {
		AppTestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	/** The list's rows by job id, as the screen shows them. */
	private static Map<String, View> rows(ListView list) {
		// LinkedHashMap keeps the adapter's order, so the map's iteration order is the order on
		// screen.
		Map<String, View> rows = new LinkedHashMap<>();
		// When the list has header or footer views it wraps its adapter in HeaderViewListAdapter;
		// the wrapped adapter gives the data items without the header offset in their positions.
		Adapter adapter = list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
		// A hidden list or a missing adapter gives an empty map, which callers such as bookings()
		// treat as not loaded yet.
		for (int i = 0; adapter != null && list.getVisibility() == View.VISIBLE && i < adapter.getCount(); i++) {
			@SuppressWarnings("unchecked")
			HashMap<String, String> item = (HashMap<String, String>) adapter.getItem(i);
			// If two items share an id, only the later row is kept.
			rows.put(item.get("passengers_log_id"), adapter.getView(i, null, list));
		}
		return rows;
	}

	private static String text(View view, int id) {
		return text(view.findViewById(id));
	}

	private static String text(View view) {
		// Trims, because the shown texts may carry padding spaces.
		return ((TextView) view).getText().toString().trim();
	}

	/**
	 * Formats a stub time the way the screens show it: parsed in the default time zone, turned
	 * into epoch milliseconds and passed as a string to date_conversion1.
	 */
	private static String shown(String time) throws Exception {
		return MainActivity.date_conversion1(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(time).getTime() + "");
	}

	private BookingAct bookings() {
		BookingAct act = Robolectric.buildActivity(BookingAct.class, new Intent(app, BookingAct.class)).setup().get();
		AppTestSupport.waitFor(() -> !rows((ListView) act.findViewById(R.id.history_listView)).isEmpty());
		settle();
		return act;
	}

	@Test
	public void myBookingsListPendingAndPastJobsAndARowOpensItsDetail() throws Exception {
		BookingAct act = bookings();
		ListView list = (ListView) act.findViewById(R.id.history_listView);
		Map<String, View> pending = rows(list);
		// The pending tab holds jobs 101 and 1000043 and orders P1000050 and P1000051. It does not
		// hold the completed 1000042 or the cancelled 1000044, and 1000045 belongs to customer 2,
		// as the later test shows.
		assertTrue(pending.keySet().containsAll(List.of("101", "1000043", "P1000050", "P1000051")));
		assertFalse(pending.containsKey("1000042") || pending.containsKey("1000044") || pending.containsKey("1000045"));
		View ac = pending.get("1000043");
		assertEquals("Suresh Babu", text(ac, R.id.joblistuser));
		assertEquals("Confirmed", text(ac, R.id.jobliststatus));
		assertEquals(shown("2026-12-22 16:00:00"), text(ac, R.id.jobdate));
		assertEquals("₹ 1200", text(ac, R.id.jobamt));
		assertEquals("Packaged", text(pending.get("P1000051"), R.id.jobliststatus));

		// Switching to the past tab loads a new list, so the wait is keyed on a past job
		// appearing.
		act.findViewById(R.id.btnPastBooking).performClick();
		AppTestSupport.waitFor(() -> rows(list).containsKey("1000042"));
		Map<String, View> past = rows(list);
		assertEquals("Completed", text(past.get("1000042"), R.id.jobliststatus));
		assertEquals("Cancelled", text(past.get("1000044"), R.id.jobliststatus));
		assertFalse(past.containsKey("1000043"));

		act.findViewById(R.id.btnPendingBooking).performClick();
		AppTestSupport.waitFor(() -> rows(list).containsKey("1000043"));
		// A service job's row opens ROngoingAct and an order's row opens Rongoingactproduct; each
		// click stores its id as trip_id.
		rows(list).get("1000043").performClick();
		assertEquals(ROngoingAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1000043", SessionSave.getSession("trip_id", app));
		rows(list).get("P1000051").performClick();
		assertEquals(Rongoingactproduct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertEquals("P1000051", SessionSave.getSession("trip_id", app));
	}

	@Test
	public void aDateFromThePickerListsThatDaysJobsAndKeepsTheTabsFullList() throws Exception {
		BookingAct act = bookings();
		ListView list = (ListView) act.findViewById(R.id.history_listView);
		act.findViewById(R.id.donebtn).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 11 is December and the date is 22 Dec 2026, the day
		// of job 1000043 (2026-12-22 16:00).
		picker.updateDate(2026, 11, 22);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Job 101 dropping out shows that the day's list has replaced the full one.
		AppTestSupport.waitFor(() -> !rows(list).containsKey("101"));
		settle();
		Map<String, View> day = rows(list);
		assertTrue(day.containsKey("1000043"));
		for (View row : day.values()) {
			// Every row left must fall on the chosen day, so every row's date text starts with it.
			assertTrue(text(row, R.id.jobdate).startsWith("22 Dec 2026"));
		}
		// The tab is drawn again from its stored full list, without a call to the server.
		act.findViewById(R.id.btnPendingBooking).performClick();
		// No wait is needed here, because the full list is back as soon as the tab is clicked.
		assertTrue(rows(list).containsKey("101"));
	}

	@Test
	public void refreshingAndSwitchingTabAtOnceLeavesNoProgressShowing() throws Exception {
		BookingAct act = bookings();
		// Refresh and a tab switch are fired back to back, so their loads overlap. settle is the
		// whole check: it waits for every shown dialog to close.
		act.findViewById(R.id.refresh_btn).performClick();
		act.findViewById(R.id.btnPastBooking).performClick();
		settle();
	}

	@Test
	public void requestAJobIsSentToTheCustomersApiAndTheSideMenuOpens() throws Exception {
		BookingAct act = bookings();
		act.findViewById(R.id.regbtn).performClick();
		// Waits for a toast that has a custom view, because the message is read from that view's
		// R.id.text child.
		AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
		assertEquals("Your request has been sent, we will call you shortly",
				text(ShadowToast.getLatestToast().getView(), R.id.text));

		// slideImg opens the side menu, which shows the blacklay overlay; headerTxt closes it and
		// hides the overlay again.
		act.findViewById(R.id.slideImg).performClick();
		assertEquals(View.VISIBLE, act.findViewById(R.id.blacklay).getVisibility());
		act.findViewById(R.id.headerTxt).performClick();
		assertEquals(View.GONE, act.findViewById(R.id.blacklay).getVisibility());
	}

	@Test
	public void thePendingTabLoadsWhenNothingHasLoadedYet() throws Exception {
		// This customer has one pending job and no past ones; the Past tab is chosen at once.
		SessionSave.saveSession("Id", "2", app);
		// The activity is built, and the tab is clicked, before the first load has run.
		BookingAct act = Robolectric.buildActivity(BookingAct.class, new Intent(app, BookingAct.class)).setup().get();
		ListView list = (ListView) act.findViewById(R.id.history_listView);
		act.findViewById(R.id.btnPastBooking).performClick();
		// The first load, due 100 ms after the start, asks for the Past tab too; both answer empty.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// The past tab has finished loading once its dialog is closed and the empty text is
		// visible.
		AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()
				&& act.findViewById(R.id.txtempty).getVisibility() == View.VISIBLE);
		act.findViewById(R.id.btnPendingBooking).performClick();
		// Switching back must load the pending tab, which was never loaded; job 1000045 is
		// customer 2's one pending job.
		AppTestSupport.waitFor(() -> rows(list).containsKey("1000045"));
	}

	@Test
	public void anOrdersDetailShowsItsStepsProductsTotalsAndStatus() throws Exception {
		// trip_id chooses which order the detail screen loads.
		SessionSave.saveSession("trip_id", "P1000051", app);
		Rongoingactproduct act = Robolectric.buildActivity(Rongoingactproduct.class, new Intent(app, Rongoingactproduct.class)).setup().get();
		ListView list = (ListView) act.findViewById(R.id.list_providercat);
		// Waits until the list's HeaderViewListAdapter wraps a product adapter, which marks the
		// order's products as loaded.
		AppTestSupport.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != null);
		settle();
		assertEquals("Order Details - P1000051", act.getSupportActionBar().getTitle().toString());
		assertEquals("Online", text(act.findViewById(R.id.paymentmode)));
		assertEquals("Paid", text(act.findViewById(R.id.paymentstatus)));
		assertEquals(View.GONE, act.findViewById(R.id.btn_service_confirm).getVisibility());
		// Worked totals: ₹ 300 less a ₹ 30 discount, with free delivery, leaves ₹ 270 to pay.
		assertEquals("₹ 300", text(act.findViewById(R.id.totalpay)));
		assertEquals("₹ 30", text(act.findViewById(R.id.discountamt)));
		assertEquals("Free", text(act.findViewById(R.id.deliveramt)));
		assertEquals("₹ 270", text(act.findViewById(R.id.payamt)));
		assertEquals(View.GONE, act.findViewById(R.id.taxlay).getVisibility());
		// Packaged (state 3): the third step is the current one.
		assertNotNull(((TextView) act.findViewById(R.id.enr)).getCompoundDrawables()[1]);
		assertNull(((TextView) act.findViewById(R.id.wor)).getCompoundDrawables()[1]);

		Adapter products = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(2, products.getCount());
		View apple = products.getView(0, null, list);
		assertEquals("Apple", text(apple, R.id.sub_services_name));
		assertEquals("Farook Ali", text(apple, R.id.sub_providername));
		assertEquals("Pickup From: 33 Arcot Road, Vadapalani, Chennai", text(apple, R.id.pickkuplocation));
		assertEquals("Delivery Status: Not delivered", text(apple, R.id.deliverstatues));
		assertEquals("Banana", text(products.getView(1, null, list), R.id.sub_services_name));
	}

	@Test
	public void anOrderIsPaidOnlyAfterTheBankAnswersPaid() throws Exception {
		// P1000050 is an order that has not been paid for yet.
		SessionSave.saveSession("trip_id", "P1000050", app);
		ActivityController<Rongoingactproduct> controller = Robolectric.buildActivity(Rongoingactproduct.class,
				new Intent(app, Rongoingactproduct.class)).setup();
		Rongoingactproduct act = controller.get();
		TextView status = (TextView) act.findViewById(R.id.paymentstatus);
		AppTestSupport.waitFor(() -> status.getText().length() > 0);
		settle();
		assertEquals("Not collected", status.getText().toString());
		TextView pay = (TextView) act.findViewById(R.id.btn_service_confirm);
		assertEquals("Pay through Bank", pay.getText().toString());

		pay.performClick();
		// The pay button opens Main3Activity; building it from that intent and then pausing and
		// resuming the detail screen acts out a round trip to the bank.
		Intent bank = AppTestSupport.nextStarted(act);
		assertEquals(Main3Activity.class.getName(), bank.getComponent().getClassName());
		Robolectric.buildActivity(Main3Activity.class, bank).setup();
		controller.pause().resume();
		settle();
		// Without a paid answer the status stays "Not collected" and the pay button stays visible.
		assertEquals("Not collected", status.getText().toString());
		assertEquals(View.VISIBLE, pay.getVisibility());

		// After Main3Activity.answerPaid("TXN777") the same round trip is repeated, and this time
		// the status must turn to "Paid" and the button must be hidden.
		Main3Activity.answerPaid("TXN777");
		pay.performClick();
		Robolectric.buildActivity(Main3Activity.class, AppTestSupport.nextStarted(act)).setup();
		controller.pause().resume();
		AppTestSupport.waitFor(() -> status.getText().toString().equals("Paid"));
		settle();
		assertEquals(View.GONE, pay.getVisibility());
	}

	@Test
	public void aServiceJobsDetailShowsItsServiceProviderAddressDateAndStatus() throws Exception {
		// 1000042 is customer 1's completed plumbing job.
		SessionSave.saveSession("trip_id", "1000042", app);
		ROngoingAct act = Robolectric.buildActivity(ROngoingAct.class, new Intent(app, ROngoingAct.class)).setup().get();
		TextView status = (TextView) act.findViewById(R.id.ongoing_status);
		AppTestSupport.waitFor(() -> status.getText().length() > 0);
		assertEquals("Job Details - 1000042", act.getSupportActionBar().getTitle().toString());
		assertEquals("Plumbing - Pipe leak", text(act.findViewById(R.id.ongoing_service)));
		assertEquals("Ravi Kumar", text(act.findViewById(R.id.ongoing_provider)));
		assertEquals("12 Lake Road, Chennai", text(act.findViewById(R.id.ongoing_address)));
		assertEquals(shown("2025-11-02 09:30:00"), text(act.findViewById(R.id.ongoing_date)));
		assertEquals("Completed", status.getText().toString());

		// Another customer's job is not shown.
		SessionSave.saveSession("Id", "2", app);
		// Same trip_id, but customer "2" is in the session: the screen shows the "No such job"
		// toast and leaves the status empty.
		ROngoingAct other = Robolectric.buildActivity(ROngoingAct.class, new Intent(app, ROngoingAct.class)).setup().get();
		AppTestSupport.waitFor(() -> "No such job".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", ((TextView) other.findViewById(R.id.ongoing_status)).getText().toString());
	}
}
