/*
 * Drives the invite screen SmsUserList with a fake contacts provider and the stub backend, signed
 * in as user 1. The same screen and list serve three modes. These are the phone contacts to
 * invite, the My Offers coupons with the wallet amount, and the offers to claim opened with
 * Utils.offer set to 1. names reads each item as ContactData12 in every mode. row and selected go
 * through the current adapter, so any filter in force shapes what they see. The tests wait on
 * shown text, files or enabled buttons because loads and sends finish in the background.
 */
package com.talraria;

import static com.talraria.OffersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.example.talraria.Utils.Utils;
import com.talraria.stub.Backend;
import com.talraria.util.SessionSave;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Invite Friends: the phone's contacts, inviting them, My Offers, the coupons' wallet and the referral share. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {

	/** The device's contacts provider: its phone table, one row per number, by name. */
	public static class Contacts extends AppTestSupport.ContactsProvider {
		/**
		 * Answers only queries for the phone numbers table and returns null for any other URI.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			if (!uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
				return null;
			}
			// The phone table's id, display name and number columns.
			MatrixCursor rows = new MatrixCursor(new String[] {"_id", "display_name", "data1"});
			rows.addRow(new Object[] {1, "Anita Das", "+91 98400-11111"});
			// Arun has two numbers under one id, yet the screen lists him once, as the four
			// expected names show.
			rows.addRow(new Object[] {2, "Arun Mehta", "98400 22222"});
			rows.addRow(new Object[] {2, "Arun Mehta", "044 2222"});
			// Bala's number has four digits, used to show that a short number is not invited.
			rows.addRow(new Object[] {3, "Bala", "12-34"});
			rows.addRow(new Object[] {4, "Kavya Iyer", "9840033333"});
			return rows;
		}
	}

	private Application app;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		app = RuntimeEnvironment.getApplication();
		// Registers the provider under the contacts authority so the screen's queries reach it.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		SessionSave.saveSession("Id", "1", app);
	}

	/** Opens the screen as the drawer's Invite Friends (offer 0) or Messages (1) would. */
	private SmsUserList open(int offer) {
		Utils.offer = offer;
		SmsUserList screen = Robolectric.buildActivity(SmsUserList.class).setup().get();
		// Contacts load in the background, and the adapter is set when they are done.
		AppTestSupport.waitFor(() -> screen.getListAdapter() != null);
		return screen;
	}

	private static List<String> names(SmsUserList screen) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < screen.getListAdapter().getCount(); i++) {
			names.add(((ContactData12) screen.getListAdapter().getItem(i)).getName());
		}
		return names;
	}

	/** The list's row of this name, as the list binds it. */
	private static View row(SmsUserList screen, String name) {
		ListView list = screen.getListView();
		// Binds the row at the name's position in the current adapter, so the name has to be
		// listed.
		return list.getAdapter().getView(names(screen).indexOf(name), null, list);
	}

	private static int selected(SmsUserList screen) {
		int selected = 0;
		for (int i = 0; i < screen.getListAdapter().getCount(); i++) {
			selected += ((ContactData12) screen.getListAdapter().getItem(i)).isIsSelected() ? 1 : 0;
		}
		return selected;
	}

	/** Taps My Offers and waits for its list, which comes with the wallet amount. */
	private static void myOffers(SmsUserList screen) {
		// The button with id loginbtn is My Offers on this screen.
		screen.findViewById(R.id.loginbtn).performClick();
		AppTestSupport.waitFor(() -> text(screen.getWindow().getDecorView(), R.id.searchbox1).startsWith("My Earnings Rs"));
	}

	private static void invite(SmsUserList screen) {
		screen.findViewById(R.id.invite).performClick();
		// Waits until the invite button is enabled before going on.
		AppTestSupport.waitFor(() -> screen.findViewById(R.id.invite).isEnabled());
	}

	@Test
	public void listsFiltersSelectsAndInvitesContacts() {
		SmsUserList screen = open(0);
		assertEquals(Arrays.asList("Anita Das", "Arun Mehta", "Bala", "Kavya Iyer"), names(screen));
		// Opening the contact list shows the invite button.
		screen.findViewById(R.id.invitefri).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.invite).getVisibility());
		invite(screen);
		// With nothing selected, no invitation is sent and this toast shows.
		assertEquals("Please Select a Contact", ShadowToast.getTextOfLatestToast());

		EditText search = screen.findViewById(R.id.searchbox);
		// "AR" finds "Arun Mehta", so the filter ignores case.
		search.setText("AR");
		assertEquals(Arrays.asList("Arun Mehta"), names(screen));
		// Tapping a row toggles its selection.
		row(screen, "Arun Mehta").performClick();
		// Clearing the search shows everyone again, and Arun stays selected, as the count of two
		// below shows.
		search.setText("");
		row(screen, "Kavya Iyer").performClick();
		assertEquals(2, selected(screen));
		invite(screen);
		AppTestSupport.waitFor(() -> "Invitations has been sent!".equals(AppTestSupport.toast()));
		// A successful send clears every selection.
		assertEquals(0, selected(screen));

		// Select all marks all four contacts, and a second tap clears them.
		screen.findViewById(R.id.selectall).performClick();
		assertEquals(4, selected(screen));
		screen.findViewById(R.id.selectall).performClick();
		assertEquals(0, selected(screen));
	}

	@Test
	public void onlyNumbersOfTenDigitsOrMoreAreInvited() {
		SmsUserList screen = open(0);
		row(screen, "Bala").performClick();
		// Earlier toasts are cleared so that an old success message cannot pass the check below.
		ShadowToast.reset();
		invite(screen);
		assertFalse("Invitations has been sent!".equals(AppTestSupport.toast()));
		// Bala's short number is not sent, and his selection stays.
		assertEquals(1, selected(screen));
	}

	@Test
	public void backWithTheContactListOpenClosesTheListAndStays() {
		SmsUserList screen = open(0);
		screen.findViewById(R.id.invitefri).performClick();
		// Back while the contact list is open hides the list and keeps the screen open.
		screen.onBackPressed();
		assertFalse(screen.isFinishing());
		assertEquals(View.GONE, screen.findViewById(R.id.listvie).getVisibility());
	}

	@Test
	public void myOffersShowsTheClaimedCouponsTheWalletAndTheReferralCode() {
		SmsUserList screen = open(0);
		myOffers(screen);
		// In My Offers the list holds the names of the claimed coupons.
		assertTrue(names(screen).containsAll(Arrays.asList("Electrician visit at 10% off", "Free fruit basket delivery")));
		assertEquals("Use it !", text(row(screen, "Electrician visit at 10% off"), R.id.jobliststatus));
		assertEquals("fruit0", text(row(screen, "Free fruit basket delivery"), R.id.joblistrating));
		// The wallet is a whole number of rupees after the prefix.
		assertTrue(text(screen.getWindow().getDecorView(), R.id.searchbox1).matches("My Earnings Rs \\d+"));
		assertEquals("Your Referral Code is ASHA1", text(screen.getWindow().getDecorView(), R.id.searchbo22));
	}

	@Test
	public void useItOpensTheCouponsService() {
		SmsUserList screen = open(0);
		myOffers(screen);
		// Several shops: the location choice of the coupon's service.
		row(screen, "Electrician visit at 10% off").findViewById(R.id.jobliststatus).performClick();
		Intent service = AppTestSupport.nextStarted(screen);
		assertEquals(RChooseLocationAct.class.getName(), service.getComponent().getClassName());
		assertEquals("102", service.getStringExtra("serviceId"));
		assertEquals("Electrician", service.getStringExtra("serviceName"));
		// One shop: that shop's categories.
		row(screen, "Free fruit basket delivery").findViewById(R.id.jobliststatus).performClick();
		service = AppTestSupport.nextStarted(screen);
		assertEquals(Productcategoryselect.class.getName(), service.getComponent().getClassName());
		assertEquals("402", service.getStringExtra("id_service"));
		assertEquals("72", service.getStringExtra("pickup_time"));
		assertEquals("Fresh Farm", service.getStringExtra("name_service"));
	}

	@Test
	public void claimingPaysFromTheWalletAndACouponAboveTheBalanceIsRefused() {
		SmsUserList screen = open(1);
		// Mode 1 lists offers to claim, which arrive in the background, so the test waits for one
		// by name.
		AppTestSupport.waitFor(() -> names(screen).contains("Spa day at half price"));
		int wallet = wallet(screen);
		row(screen, "Spa day at half price").findViewById(R.id.jobliststatus).performClick();
		// A coupon dearer than the wallet is refused and stays on offer.
		AppTestSupport.waitFor(() -> "You don't have balance!".equals(AppTestSupport.toast()));
		assertTrue(names(screen).contains("Spa day at half price"));

		row(screen, "Rs 30 off fresh vegetables").findViewById(R.id.jobliststatus).performClick();
		AppTestSupport.waitFor(() -> "You have got a new Coupon!".equals(AppTestSupport.toast()));
		// The vegetables coupon costs 10 from the wallet, so 50 would become 40, and its button
		// turns to "Use it !".
		AppTestSupport.waitFor(() -> wallet(screen) == wallet - 10);
		assertEquals("Use it !", text(row(screen, "Rs 30 off fresh vegetables"), R.id.jobliststatus));
	}

	private static int wallet(SmsUserList screen) {
		// Strips the prefix, so "My Earnings Rs 40" gives 40.
		return Integer.parseInt(text(screen.getWindow().getDecorView(), R.id.searchbox1).replace("My Earnings Rs ", ""));
	}

	@Test
	public void shareSendsTheReferralImageAndText() {
		SmsUserList screen = open(0);
		File image = new File(screen.getCacheDir(), "Share.png");
		// The screen writes Share.png to its cache in the background, so sharing waits until the
		// file exists.
		AppTestSupport.waitFor(image::exists);
		screen.findViewById(R.id.allshare).performClick();
		Intent share = AppTestSupport.nextStarted(screen);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The image goes as a file URI in EXTRA_STREAM and the text in EXTRA_TEXT.
		assertEquals(Uri.fromFile(image), share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Helpmate is your local assitant"));
	}
}
