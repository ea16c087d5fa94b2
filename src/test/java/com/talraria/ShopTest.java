/*
 * Tests the shopping screens: category selection, the product list, checkout grouped by provider,
 * payment and referral earnings. setUp creates a customer row through ShopRows, stores its Id,
 * fetches the environment variables for city 1 with the app's own Utils.getPost into the
 * servicelist session, and empties the cart in both the session and the Utils statics. cart writes
 * a cart directly in the JSON form the product list stores, so checkout tests skip that screen;
 * checkout and proceed then chain to the payment screen. Afterwards ShopRows reads back stock and
 * order rows to check what the server recorded.
 */
package com.talraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.view.View;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.example.talraria.Utils.Utils;
import com.talraria.data.RServicesData;
import com.talraria.stub.Backend;
import com.talraria.stub.ShopRows;
import com.talraria.util.SessionSave;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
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

/** Shopping: product categories, the product list and its cart, checkout, payment and referral earnings. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	private Application app;
	/**
	 * Id of the customer row created for each test, also stored as the session Id.
	 */
	private String customer;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		app = RuntimeEnvironment.getApplication();
		customer = ShopRows.newCustomer("Asha", "");
		SessionSave.saveSession("Id", customer, app);
		// servicelist holds the raw response text; one test edits this string before a screen
		// reads it.
		SessionSave.saveSession("servicelist", call("get_envrionment_variables", "USER_ID", customer, "CITY", "1"), app);
		SessionSave.saveSession("jsonvalue", "", app);
		SessionSave.saveSession("checkoutvalue", "", app);
		Utils.jsonvalue = "";
		Utils.checkoutvalue = "0";
		Utils.service = 1;
		Utils.paysucc = 0;
		// providerData1 is static and shared across tests; left filled, a provider from an earlier
		// test would be taken as already chosen by the category screen.
		RChooseLocationAct.providerData1.clear();
	}

	/** A call to the customer API, as the app sends it. */
	private static String call(String path, String... params) {
		// Arguments are read as key, value pairs; an odd count throws when params[i + 1] runs past
		// the end.
		List<NameValuePair> pairs = new ArrayList<>();
		for (int i = 0; i < params.length; i += 2) {
			pairs.add(new BasicNameValuePair(params[i], params[i + 1]));
		}
		return Utils.getPost(Utils.COMMON_API + path, pairs);
	}

	/** Puts products ("id:qty:price:providerid:providername") in the cart as Productlist's rows do. */
	private static void cart(String... products) throws Exception {
		// Each product string splits into id, qty, price, providerid and providername; the price
		// goes under "rating", and the name and address become "Item <id>".
		JSONArray items = new JSONArray();
		int total = 0;
		for (String item : products) {
			String[] f = item.split(":");
			items.put(new JSONObject().put("id", f[0]).put("name", "Item " + f[0]).put("qty", f[1]).put("rating", f[2])
					.put("address", "Item " + f[0]).put("city_name", "").put("weight_type", "1 kg").put("providerid", f[3])
					.put("providername", f[4]));
			// The total is the sum of qty × price, e.g. "501:2:20" and "521:10:28" give 2×20 +
			// 10×28 = 320; a non-numeric field throws NumberFormatException.
			total += Integer.parseInt(f[1]) * Integer.parseInt(f[2]);
		}
		// The items sit under a "Students" array, and the same string goes to both Utils and the
		// session.
		Utils.jsonvalue = new JSONObject().put("Students", items).toString();
		SessionSave.saveSession("jsonvalue", Utils.jsonvalue, RuntimeEnvironment.getApplication());
		SessionSave.saveSession("checkoutvalue", String.valueOf(total), RuntimeEnvironment.getApplication());
	}

	/** Waits until the screen's API calls have answered (their progress dialogs are gone). */
	private static void settle() {
		// ShadowDialog keeps every dialog ever shown, so the wait passes once none of them is
		// still showing.
		AppTestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	private static View row(ListView list, int position) {
		// Unwraps a HeaderViewListAdapter so positions count data rows, not headers; each call
		// builds a fresh row because convertView is null.
		Adapter adapter = list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
		return adapter.getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private Checkoutpage checkout() {
		// Waits for the provider list adapter and then for all progress dialogs, so the page's
		// totals are final before use.
		Checkoutpage page = Robolectric.buildActivity(Checkoutpage.class, new Intent(app, Checkoutpage.class)).setup().get();
		AppTestSupport.waitFor(() -> ((ListView) page.findViewById(R.id.list_providercat)).getAdapter() != null);
		settle();
		return page;
	}

	/** Checkoutpage's Proceed, with the coupon typed in, up to the payment screen it opens. */
	private ActivityController<Checkoutpayment> proceed(String coupon) {
		Checkoutpage page = checkout();
		((EditText) page.findViewById(R.id.couponcode)).setText(coupon);
		// Proceed must open Checkoutpayment; its intent is reused so the payment screen gets the
		// same extras.
		page.findViewById(R.id.btn_service_confirm).performClick();
		Intent next = AppTestSupport.nextStarted(page);
		assertEquals(Checkoutpayment.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(Checkoutpayment.class, next).setup();
	}

	/**
	 * A provider entry with the keys the category screen reads, marked checked "true".
	 */
	private static HashMap<String, String> provider(String id, String name) {
		HashMap<String, String> p = new HashMap<>();
		p.put("user_id", id);
		p.put("firstname", name);
		p.put("address", "Mylapore");
		p.put("rating", "4");
		p.put("verified", "Verified");
		p.put("company_name", "Green Basket");
		p.put("rated_users_count", "70");
		p.put("checked", "true");
		p.put("profile_image", "");
		return p;
	}

	@Test
	public void aProvidersSubCategoryOpensItsProducts() {
		// With a provider already chosen, the categories are asserted with no wait, so they are
		// built from the stored servicelist.
		RChooseLocationAct.providerData1.add(provider("6", "Murugan Pillai"));
		Intent in = new Intent(app, Productcategoryselect.class).putExtra("id_service", "401").putExtra("name_service", "Vegetables")
				.putExtra("pickup_time", "").putExtra("sub_servicesId", "").putExtra("other_services", "");
		Productcategoryselect act = Robolectric.buildActivity(Productcategoryselect.class, in).setup().get();
		ListView list = act.findViewById(R.id.list_providercat);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Root vegetables", ((RServicesData) list.getAdapter().getItem(1)).getServiceName());
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(Productlist.class.getName(), next.getComponent().getClassName());
		// Row 1 passes its sub-service id "4012", the provider's first name as name_service, and
		// sets Utils.providerid to the provider's user_id.
		assertEquals("4012", next.getStringExtra("sub_servicesId"));
		assertEquals("Murugan Pillai", next.getStringExtra("name_service"));
		assertEquals("6", Utils.providerid);
	}

	@Test
	public void aSubCategoryWithoutANameKeepsTheOthersListed() {
		// Blanks one subcategory name in the stored response by plain string replacement; the
		// count and the second row stay unchanged.
		SessionSave.saveSession("servicelist", SessionSave.getSession("servicelist", app).replace("\"leafy greens\"", "\"\""), app);
		RChooseLocationAct.providerData1.add(provider("6", "Murugan Pillai"));
		Intent in = new Intent(app, Productcategoryselect.class).putExtra("id_service", "401").putExtra("name_service", "Vegetables")
				.putExtra("pickup_time", "").putExtra("sub_servicesId", "").putExtra("other_services", "");
		ListView list = Robolectric.buildActivity(Productcategoryselect.class, in).setup().get().findViewById(R.id.list_providercat);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Root vegetables", ((RServicesData) list.getAdapter().getItem(1)).getServiceName());
	}

	@Test
	public void withNoProviderChosenTheCategoriesComeWithTheProvidersDetails() {
		Utils.typename = "Groceries";
		// With providerData1 empty, the screen fetches providers itself, so the test waits for the
		// adapter; afterwards providerData1 holds them.
		Intent in = new Intent(app, Productcategoryselect.class).putExtra("id_service", "402").putExtra("name_service", "Fruits")
				.putExtra("pickup_time", "72").putExtra("sub_servicesId", "").putExtra("other_services", "");
		Productcategoryselect act = Robolectric.buildActivity(Productcategoryselect.class, in).setup().get();
		ListView list = act.findViewById(R.id.list_providercat);
		AppTestSupport.waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Exotic fruits", ((RServicesData) list.getAdapter().getItem(1)).getServiceName());
		assertEquals("Farook Ali", RChooseLocationAct.providerData1.get(0).get("firstname"));
		list.performItemClick(null, 0, 0);
		assertEquals("72", Utils.providerid);
	}

	@Test
	public void productsGoInTheCartWithinStockMaxAndCheckoutNeedsASignIn() throws Exception {
		Utils.providerid = "6";
		Intent in = new Intent(app, Productlist.class).putExtra("id_service", "401").putExtra("name_service", "Murugan Pillai")
				.putExtra("sub_servicesId", "4011").putExtra("other_services", "");
		Productlist act = Robolectric.buildActivity(Productlist.class, in).setup().get();
		ListView list = act.findViewById(R.id.list_providercat);
		AppTestSupport.waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		View spinach = row(list, 0);
		assertEquals("Spinach", text(spinach, R.id.sub_services_name));
		// Eleven adds then one editbtn click leave 9, not 10; at 9 × 20 that gives the ₹ 180
		// total.
		for (int i = 0; i < 11; i++) {
			spinach.findViewById(R.id.addbtn).performClick();
		}
		spinach.findViewById(R.id.editbtn).performClick();
		assertEquals("9", text(spinach, R.id.qty));
		assertEquals("₹ 180", text(act.getWindow().getDecorView(), R.id.checkoutval));
		// cartcount counts distinct products, not units.
		assertEquals("1", text(act.getWindow().getDecorView(), R.id.cartcount));
		assertEquals("180", SessionSave.getSession("checkoutvalue", app));
		JSONObject item = new JSONObject(SessionSave.getSession("jsonvalue", app)).getJSONArray("Students").getJSONObject(0);
		assertEquals("501", item.getString("id"));
		assertEquals("9", item.getString("qty"));
		assertEquals("6", item.getString("providerid"));
		View fenugreek = row(list, 2);
		// A product with no stock shows "Out of Stock" and hides its add and edit buttons.
		assertEquals("Out of Stock", text(fenugreek, R.id.sub_services_quentity));
		assertEquals(View.GONE, fenugreek.findViewById(R.id.butlay).getVisibility());

		act.findViewById(R.id.btn_service_confirm).performClick();
		assertEquals(Checkoutpage.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		// With the session Id blanked, the same button leads to sign-up instead of checkout.
		SessionSave.saveSession("Id", "", app);
		act.findViewById(R.id.btn_service_confirm).performClick();
		assertEquals(RegistrationForm.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void checkoutGroupsTheCartByProviderAndProceedsAboveTheMinimum() throws Exception {
		// Two providers' items; the rows come out with provider 73 first, then provider 6.
		cart("501:2:20:6:Murugan Pillai", "521:10:28:73:Lakshmi Ammal");
		Checkoutpage page = checkout();
		ListView list = page.findViewById(R.id.list_providercat);
		View button = page.findViewById(R.id.btn_service_confirm);
		View milk = row(list, 0);
		View spinach = row(list, 1);
		assertEquals("Lakshmi Ammal", text(milk, R.id.sub_providername));
		assertEquals("Murugan Pillai", text(spinach, R.id.sub_providername));
		assertEquals("7 AM - 10 AM", ((Spinner) spinach.findViewById(R.id.spinnerlay)).getAdapter().getItem(0));
		assertEquals(View.GONE, milk.findViewById(R.id.sub_providerminamt).getVisibility());
		// Provider 6's subtotal is 2 × 20 = 40, under its 100 minimum, so the notice shows and
		// Proceed is not clickable.
		assertEquals("Minimum Order Value Rs 100", text(spinach, R.id.sub_providerminamt));
		assertFalse(button.isClickable());

		// One add on a quantity of 10 leaves it at 10.
		milk.findViewById(R.id.addbtn).performClick();
		assertEquals("10", text(milk, R.id.qty));
		// Four adds take spinach from 2 to 6, so 6 × 20 = 120 clears the 100 minimum and the total
		// becomes 280 + 120 = 400.
		for (int i = 0; i < 4; i++) {
			spinach.findViewById(R.id.addbtn).performClick();
		}
		// Rows from row() are fresh copies and are not updated in place, so the row is fetched
		// again to see the change.
		spinach = row(list, 1);
		assertEquals(View.GONE, spinach.findViewById(R.id.sub_providerminamt).getVisibility());
		assertTrue(button.isClickable());
		assertEquals("400", Utils.checkoutvalue);

		button.performClick();
		assertEquals(Checkoutpayment.class.getName(), AppTestSupport.nextStarted(page).getComponent().getClassName());
		assertEquals("400", Utils.total);
		assertEquals("50", Utils.delivery);
		assertEquals("0", Utils.discount);
		// Merchant ids follow the row order, "73" then "6".
		assertEquals("73,6", Utils.all_merchant_id);
	}

	@Test
	public void anAddressTypedInARecycledRowGoesOnlyToItsRow() throws Exception {
		cart("501:5:20:6:Murugan Pillai", "521:10:28:73:Lakshmi Ammal");
		ListView list = checkout().findViewById(R.id.list_providercat);
		Adapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Builds row 1's view, then rebinds that same view to position 0 as a ListView does when
		// it recycles.
		View view = adapter.getView(1, null, list);
		adapter.getView(0, view, list);
		((EditText) view.findViewById(R.id.editaddress)).setText("12 Lake Road");
		assertEquals("12 Lake Road", Checkoutpage.providerData1.get(0).get("deliverlocationtypeaddd"));
		// The text must reach only position 0; a listener left from the row 1 binding must not
		// write into provider 1's entry.
		assertNotEquals("12 Lake Road", Checkoutpage.providerData1.get(1).get("deliverlocationtypeaddd"));
	}

	@Test
	public void tappingAnAddressSuggestionTakesItsPoint() throws Exception {
		cart("504:3:40:6:Murugan Pillai");
		Checkoutpage page = checkout();
		AutoCompleteTextView field = page.findViewById(R.id.enteraddress);
		Address address = new Address(Locale.ENGLISH);
		address.setAddressLine(0, "Gandhi Road, Velachery, Chennai, Tamil Nadu, India");
		@SuppressWarnings("unchecked")
		ArrayAdapter<Address> suggestions = (ArrayAdapter<Address>) field.getAdapter();
		suggestions.add(address);
		// Reset so the wait below only passes once the click has set the latitude.
		Utils.lat = 0;
		suggestions.getView(0, null, page.findViewById(R.id.list_providercat)).performClick();
		// Exact double comparison; the click must produce this latitude for the given address
		// line.
		AppTestSupport.waitFor(() -> Utils.lat == 12.9791);
		assertEquals("Gandhi Road, Velachery, Chennai, Tamil Nadu, India", field.getText().toString());
	}

	@Test
	public void theTrashEmptiesTheCart() throws Exception {
		cart("504:3:40:6:Murugan Pillai");
		Checkoutpage page = checkout();
		page.findViewById(R.id.checkoutdelete).performClick();
		// The trash asks for confirmation; submit in that dialog clears both session entries and
		// hides Proceed.
		ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
		assertEquals("", SessionSave.getSession("jsonvalue", app));
		assertEquals("", SessionSave.getSession("checkoutvalue", app));
		assertEquals(View.VISIBLE, page.findViewById(R.id.txt_no_providers).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.btn_service_confirm).getVisibility());
	}

	@Test
	public void cashOnDeliveryPlacesAProductOrder() throws Exception {
		// Stock is read before ordering so the drop of 3 can be checked afterwards.
		int stock = ShopRows.stock("504");
		cart("504:3:40:6:Murugan Pillai");
		Checkoutpayment pay = proceed("").get();
		assertEquals("₹ 120", text(pay.getWindow().getDecorView(), R.id.totalpay));
		assertEquals("₹ 30", text(pay.getWindow().getDecorView(), R.id.deliveramt));
		// 3 × 40 = 120 plus 30 delivery gives 150.
		assertEquals("₹ 150", text(pay.getWindow().getDecorView(), R.id.payamt));
		pay.findViewById(R.id.btn_cod).performClick();
		assertEquals(Thankyouorder.class.getName(), AppTestSupport.nextStarted(pay).getComponent().getClassName());
		JSONObject job = ShopRows.job(Utils.productjob);
		// Product order ids start with "P"; the job row is then read from ShopRows.
		assertTrue(Utils.productjob.startsWith("P"));
		assertEquals(customer, job.getString("customer_id"));
		assertEquals("6", job.getString("provider_id"));
		assertEquals("Vegetables", job.getString("service_name"));
		assertEquals("1", job.getString("service_request_state"));
		assertEquals("150", job.getString("total_amt"));
		assertEquals("5 Temple Street, Chennai", job.getString("work_address"));
		// The request text names product and quantity, followed by the delivery slot.
		assertEquals("Potato x 3 (delivery 7 AM - 10 AM)", job.getString("service_request_text"));
		assertEquals("3", job.getJSONArray("products").getJSONObject(0).getString("product_qty"));
		assertEquals(stock - 3, ShopRows.stock("504"));
		// Placing the order empties the cart.
		assertEquals("", SessionSave.getSession("jsonvalue", app));
	}

	@Test
	public void payingThroughTheBankOrdersOnlyOnceItAnswersPaid() throws Exception {
		cart("505:2:60:6:Murugan Pillai");
		ActivityController<Checkoutpayment> controller = proceed("");
		Checkoutpayment pay = controller.get();
		// Blanked so it only gains a value once an order is really placed.
		Utils.productjob = "";
		pay.findViewById(R.id.btn_online).performClick();
		assertEquals(Main3Activity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
		// pause, build the payment activity, resume: this mimics returning from the bank screen;
		// without a paid answer nothing starts and no order is made.
		controller.pause();
		Robolectric.buildActivity(Main3Activity.class).setup();
		controller.resume();
		settle();
		assertNull(shadowOf(pay).getNextStartedActivity());
		assertEquals("", Utils.productjob);

		// After answerPaid, the same round trip places the order and opens the thank-you screen,
		// and paysucc ends at 0.
		Main3Activity.answerPaid("TX42");
		controller.pause();
		Robolectric.buildActivity(Main3Activity.class).setup();
		controller.resume();
		assertEquals(Thankyouorder.class.getName(), AppTestSupport.nextStarted(pay).getComponent().getClassName());
		assertEquals("6", ShopRows.job(Utils.productjob).getString("provider_id"));
		assertEquals(0, Utils.paysucc);
	}

	@Test
	public void aClaimedCouponTakesItsDiscountAndDeliveryIsFreeAboveTheCitysLimit() throws Exception {
		// Claims coupon 2 for the customer before the carts are priced.
		call("using_coupon", "USER_ID", customer, "COUPON_ID", "2");
		cart("504:3:40:6:Murugan Pillai");
		Checkoutpayment pay = proceed("veg30").get();
		assertEquals("₹ 30", text(pay.getWindow().getDecorView(), R.id.discountamt));
		// 120 + 30 delivery − 30 discount = 120.
		assertEquals("₹ 120", text(pay.getWindow().getDecorView(), R.id.payamt));

		// cart replaces the previous cart entirely rather than adding to it.
		cart("505:9:60:6:Murugan Pillai");
		pay = proceed("fruit0").get();
		assertEquals("₹ 0", text(pay.getWindow().getDecorView(), R.id.discountamt));
		assertEquals("₹ 0", text(pay.getWindow().getDecorView(), R.id.deliveramt));
		// 9 × 60 = 540 with no discount and, above the city's limit, no delivery charge.
		assertEquals("₹ 540", text(pay.getWindow().getDecorView(), R.id.payamt));
	}

	@Test
	public void anOrderOverTheStockLeftIsRefused() throws Exception {
		// Asks for 4 when only 3 are left; the alert names the product, no screen opens and stock
		// stays at 3.
		cart("506:4:50:6:Murugan Pillai");
		Checkoutpayment pay = proceed("").get();
		pay.findViewById(R.id.btn_cod).performClick();
		AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Only 3 left of Beetroot", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(pay).getNextStartedActivity());
		assertEquals(3, ShopRows.stock("506"));
	}

	@Test
	public void earningsListTheReferralsAndConfirmOpensTheCart() throws Exception {
		// A second customer is created with the test customer as the second argument; Earnings
		// then lists that one entry at ₹ 25.
		ShopRows.newCustomer("Divya", customer);
		Activity act = Robolectric.buildActivity(Earnings.class, new Intent(app, Earnings.class)).setup().get();
		ListView list = act.findViewById(R.id.list_providercat);
		AppTestSupport.waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		View row = row(list, 0);
		assertEquals("Divya Shop", text(row, R.id.sub_services_name));
		assertEquals("₹ 25", text(row, R.id.sub_services_amt));
		act.findViewById(R.id.btn_service_confirm).performClick();
		assertEquals(Checkoutpage.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}
}
