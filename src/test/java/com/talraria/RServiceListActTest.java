/*
 * Runs RServiceListAct, the customer home, under Robolectric with a backend started and the
 * session and Utils statics preset in setUp. The start helper builds the activity and polls until
 * the grid has an adapter; names renders each row to read its label; tap and tapCell click and
 * then let the main looper run. The session keys "servicelist" (cached catalogue JSON) and
 * "timeservice" (time stamp of the last fetch) decide whether the screen shows its cache,
 * refreshes it in the background or asks again. Utils statics are shared across the app and read
 * by the screen, so setUp overwrites them before each test and several tests read them back after
 * a tap.
 */
package com.talraria;

import static com.talraria.AppTestSupport.nextStarted;
import static com.talraria.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.example.talraria.Utils.Utils;
import com.talraria.menu.SlidingMenu;
import com.talraria.stub.Backend;
import com.talraria.util.SessionSave;
import in.srain.cube.views.GridViewWithHeaderAndFooter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The customer home: the catalogue of the chosen city, its search, banners, side menu and drawer.
 * The screen is tall enough for the grid to lay out its headers (banners, search and tabs).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RServiceListActTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		app = RuntimeEnvironment.getApplication();
		// As SplashScreen leaves them for a saved city (Chennai), with no user signed in, after an
		// earlier visit (whose time stamp, while fresh, keeps the screen from asking twice).
		SessionSave.saveSession("cityid", "1", app);
		// A stamp from now counts as fresh, which keeps the screen from asking a second time;
		// tests that need a first or stale visit overwrite it.
		SessionSave.saveSession("timeservice", String.valueOf(System.currentTimeMillis()), app);
		Utils.cityid = "1";
		Utils.cityname = "Chennai";
		// Utils.service picks the set of services shown: 1 gives the whole catalogue, and 2 (set
		// by the Home button) gives the home list.
		Utils.service = 1;
		Utils.dropdownpo = 456789;
	}

	/** Starts the screen and waits until its catalogue has arrived. */
	private RServiceListAct start() {
		// setup() runs create, start, resume and makes the window visible, so the grid is laid out
		// with its headers.
		RServiceListAct act = Robolectric.buildActivity(RServiceListAct.class).setup().get();
		// The catalogue arrives after setup returns; a set adapter is the sign that it is in.
		waitFor(() -> grid(act).getOriginalAdapter() != null);
		return act;
	}

	/** Taps the view, and lets the screen lay out again (the grid's header rows come back then). */
	private static void tap(Activity act, int id) {
		act.findViewById(id).performClick();
		// idleFor runs tasks already posted and delayed ones due within 100 ms, which covers the
		// relayout after the click.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static GridViewWithHeaderAndFooter grid(Activity act) {
		return (GridViewWithHeaderAndFooter) act.findViewById(R.id.grid_views);
	}

	/** The names shown by the grid's cells. */
	private static List<String> names(Activity act) {
		GridViewWithHeaderAndFooter grid = grid(act);
		// The unwrapped adapter holds only the service cells; the grid's own adapter would also
		// count the header rows.
		ListAdapter adapter = grid.getOriginalAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// getView with no recycled view inflates a fresh row, so each label can be read even
			// for cells that are off the screen.
			names.add(((TextView) adapter.getView(i, null, grid).findViewById(R.id.grid_text)).getText().toString());
		}
		return names;
	}

	private static void tapCell(Activity act, int index) {
		GridViewWithHeaderAndFooter grid = grid(act);
		// Each header takes a full row of columns, so cells start after headers × columns
		// positions; with 2 headers and 3 columns, cell 1 sits at 2 × 3 + 1 = 7.
		int position = grid.getHeaderViewCount() * grid.getNumColumns() + index;
		// The position doubles as the item id, as the grid's click listener receives it.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	private static List<String> allChennai() {
		// The eleven names, in order, that the backend gives for city 1 with service set to 1.
		return Arrays.asList("Plumbing", "Electrician", "Carpentry", "AC Service", "Home Cleaning", "Pest Control",
				"Haircut", "Massage", "Vegetables", "Fruits", "Dairy");
	}

	@Test
	public void loadsTheCitysCatalogueCachesItAndTheButtonsAndTabsSwitchTheGrid() throws Exception {
		RServiceListAct act = start();
		assertEquals(allChennai(), names(act));
		JSONObject cached = new JSONObject(SessionSave.getSession("servicelist", app));
		// The cached reply keeps all four service types, not just what the grid shows.
		assertEquals(4, cached.getJSONArray("service_type").length());

		// The Product button narrows the grid to the three product items.
		tap(act, R.id.product);
		assertEquals(Arrays.asList("Vegetables", "Fruits", "Dairy"), names(act));
		tap(act, R.id.service);
		assertEquals(allChennai(), names(act));
		tap(act, R.id.home);
		// Home stores 2 in Utils.service as well as changing the grid, so later screens see the
		// choice.
		assertEquals(2, Utils.service);
		assertEquals(Arrays.asList("Plumbing", "Electrician", "Carpentry", "AC Service", "Home Cleaning", "Pest Control",
				"Vegetables", "Fruits"), names(act));
		// This icon switches to the remaining three items.
		tap(act, R.id.persionalicon);
		assertEquals(Arrays.asList("Haircut", "Massage", "Dairy"), names(act));
	}

	@Test
	public void theFirstVisitAsksTwiceAndShowsTheCatalogueOnce() {
		// An empty stamp makes this the first visit, on which the screen asks the backend twice.
		SessionSave.saveSession("timeservice", "", app);
		RServiceListAct act = start();
		// Waits 1.5 seconds of real time so that the second answer has surely been handled before
		// counting.
		long settled = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > settled);
		assertEquals(allChennai(), names(act));
		// The tab strip holds one child, so the second answer did not add a second copy of the
		// catalogue.
		assertEquals(1, ((ViewGroup) act.findViewById(R.id.scrollView)).getChildCount());
		// The first visit leaves a stamp behind, so the next start counts as a revisit.
		assertFalse(SessionSave.getSession("timeservice", app).isEmpty());
	}

	@Test
	public void theCategoryDropDownNarrowsTheGridToOneType() {
		RServiceListAct act = start();
		// The total-amount view opens the category drop-down, one cell per service type.
		tap(act, R.id.totalamt);
		GridView categories = (GridView) act.findViewById(R.id.grid_viewcat);
		assertEquals(View.VISIBLE, categories.getVisibility());
		assertEquals(4, categories.getAdapter().getCount());

		// Position 1 is the Cleaning type; no view is passed since the listener only uses the
		// position.
		categories.performItemClick(null, 1, 1);
		// Lets the drop-down's hiding and the grid's refill run before they are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, categories.getVisibility());
		assertEquals("Cleaning", Utils.service_type);
		assertEquals(Arrays.asList("Home Cleaning", "Pest Control"), names(act));
		// and the categories' tabs, an icon and a name each, are shown above it
		assertEquals(8, ((ViewGroup) ((ViewGroup) act.findViewById(R.id.scrollView)).getChildAt(0)).getChildCount());
	}

	/**
	 * One type "Old" with a single service "Cached", none of which the backend returns, so the
	 * grid shows whether the cache or a fresh answer was used.
	 */
	private static final String CACHED = "{\"httpCode\":200,\"service_type\":[{\"type_name\":\"Old\"}],"
			+ "\"service_list\":{\"Old\":[{\"service_id\":\"9\",\"type_name\":\"Old\",\"service_name\":\"Cached\",\"service_image\":\"\","
			+ "\"service_type\":\"2\",\"provider_count\":\"1\",\"search_array\":[]}]}}";

	@Test
	public void aFreshCacheIsShownWithoutAsking() {
		// With a fresh stamp and this cache present, the grid shows only the cached service and
		// the backend is not asked.
		SessionSave.saveSession("servicelist", CACHED, app);
		RServiceListAct act = start();
		assertEquals(Arrays.asList("Cached"), names(act));
	}

	@Test
	public void aCacheOlderThanThreeDaysIsShownAndRefreshedBehind() {
		// Four days is 4 × 24 × 3,600,000 = 345,600,000 ms, past the three-day limit of
		// 259,200,000 ms, so the cache counts as stale.
		SessionSave.saveSession("timeservice", String.valueOf(System.currentTimeMillis() - 4 * 24 * 3600_000L), app);
		SessionSave.saveSession("servicelist", CACHED, app);
		RServiceListAct act = start();
		// The fresh answer lands in the session, yet the grid keeps showing the cached entry for
		// this visit.
		waitFor(() -> SessionSave.getSession("servicelist", app).contains("Plumbing"));
		assertEquals(Arrays.asList("Cached"), names(act));
	}

	@Test
	public void anUnreadableCacheIsAskedForAgain() {
		// The cache does not parse as JSON, so the screen asks the backend and shows its full
		// list.
		SessionSave.saveSession("servicelist", "<html>", app);
		RServiceListAct act = start();
		assertEquals(allChennai(), names(act));
	}

	@Test
	public void homeWithNoCacheAsksForTheHomeServicesOfTheUsersCity() {
		Utils.service = 2;
		// A saved Id signs a user in, so the home list is asked for that user's city.
		SessionSave.saveSession("Id", "1", app);
		RServiceListAct act = start();
		assertEquals(Arrays.asList("Plumbing", "Electrician", "Carpentry", "AC Service", "Home Cleaning", "Pest Control",
				"Vegetables", "Fruits"), names(act));
		// The title label follows the mode and reads "Home".
		assertEquals("Home", ((TextView) act.findViewById(R.id.persional)).getText().toString());
	}

	@Test
	public void aCityWithoutServicesShowsTheEmptyText() {
		Utils.cityid = "4";
		// Built directly instead of with start(), since the grid never gets an adapter for a city
		// with no services.
		RServiceListAct act = Robolectric.buildActivity(RServiceListAct.class).setup().get();
		waitFor(() -> act.findViewById(R.id.txt_no_service).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, grid(act).getVisibility());
	}

	@Test
	public void searchListsTheMatchesAndATapOpensTheService() {
		RServiceListAct act = start();
		((EditText) act.findViewById(R.id.searchbox)).setText("repair");
		ListView results = (ListView) act.findViewById(R.id.grid_viewssearch);
		assertEquals(View.VISIBLE, results.getVisibility());
		assertEquals("2 Result(s) found", ((TextView) act.findViewById(R.id.totalamt12)).getText().toString());

		results.performItemClick(null, 2, 2);
		Intent next = nextStarted(act);
		assertEquals(RChooseLocationAct.class.getName(), next.getComponent().getClassName());
		// serviceBaseFare holds a colour string, which the test reads back as the screen sets it.
		assertEquals("104", next.getStringExtra("serviceId"));
		assertEquals("AC Service", next.getStringExtra("serviceName"));
		assertEquals("#00ACC1", next.getStringExtra("serviceBaseFare"));
		// A service picked from search carries service_typemethod "2", while the product cell
		// below carries "1".
		assertEquals("2", next.getStringExtra("service_typemethod"));
		assertEquals("Repairs", Utils.typename);

		((EditText) act.findViewById(R.id.searchbox)).setText("zzz");
		assertEquals(View.GONE, results.getVisibility());
		assertEquals(View.VISIBLE, act.findViewById(R.id.txt_no_service).getVisibility());
	}

	@Test
	public void aSearchResultsCheckBoxTicks() {
		RServiceListAct act = start();
		((EditText) act.findViewById(R.id.searchbox)).setText("repair");
		ListView results = (ListView) act.findViewById(R.id.grid_viewssearch);
		// A row built straight from the adapter, so its check box can be clicked without the list
		// being laid out.
		CheckBox box = (CheckBox) results.getAdapter().getView(1, null, results).findViewById(R.id.checkBox1);
		box.performClick();
		assertTrue(box.isChecked());
	}

	@Test
	public void aServiceCellOpensItsProvidersAndAProductCellItsLocationChoice() {
		RServiceListAct act = start();
		// Cell 0 is Plumbing, a service, so it opens the providers list and also leaves its type
		// and image address in Utils.
		tapCell(act, 0);
		Intent providers = nextStarted(act);
		assertEquals(RServiceProviderListAct.class.getName(), providers.getComponent().getClassName());
		assertEquals("101", providers.getStringExtra("id_service"));
		assertEquals("Plumbing", providers.getStringExtra("name_service"));
		assertEquals("Repairs", Utils.typename);
		assertEquals("https://images.example/item.png", Utils.serviceimgurl);

		// In product mode cell 1 is Fruits, which opens the location choice instead of a providers
		// list.
		tap(act, R.id.product);
		tapCell(act, 1);
		Intent location = nextStarted(act);
		assertEquals(RChooseLocationAct.class.getName(), location.getComponent().getClassName());
		assertEquals("402", location.getStringExtra("serviceId"));
		assertEquals("Fruits", location.getStringExtra("serviceName"));
		assertEquals("1", location.getStringExtra("service_typemethod"));
	}

	@Test
	public void theBannersFillThePagerOnTheScreenAndATapOpensTheirService() {
		RServiceListAct act = start();
		ViewPager pager = (ViewPager) act.findViewById(R.id.pager);
		// The pager must be in the window, not just inflated, for banners to be drawn on the
		// screen.
		assertTrue(pager.isAttachedToWindow());
		// Banners come from a separate request, so the pager gets its adapter later than the grid.
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(4, pager.getAdapter().getCount());

		// instantiateItem builds page 1 as the pager would when it comes into view.
		ViewGroup page = (ViewGroup) pager.getAdapter().instantiateItem(pager, 1);
		ImageView banner = (ImageView) page.getChildAt(0);
		// The stand-in's banner picture is plain magenta; the loading placeholder is grey.
		waitFor(() -> banner.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) banner.getDrawable()).getBitmap().getPixel(0, 0) == Color.MAGENTA);
		page.performClick();
		Intent next = nextStarted(act);
		assertEquals(RChooseLocationAct.class.getName(), next.getComponent().getClassName());
		assertEquals("201", next.getStringExtra("serviceId"));
		assertEquals("Home Cleaning", next.getStringExtra("serviceName"));
		assertEquals("#333333", next.getStringExtra("serviceBaseFare"));
		assertEquals("1", next.getStringExtra("service_typemethod"));
		assertEquals("Cleaning", Utils.typename);
		// Opening a service from a banner sets Utils.banner, which the tap on a grid cell does
		// not.
		assertTrue(Utils.banner);
	}

	@Test
	public void theSideMenuTogglesAndTheDrawerAndBarEntriesOpenTheirScreens() {
		// A signed-in user with a login method, so the menus offer the entries that need one.
		SessionSave.saveSession("Id", "1", app);
		SessionSave.saveSession("loginmethodtype", "1", app);
		RServiceListAct act = start();
		// SlidingMenu wraps the activity's layout as the first child of the content frame.
		SlidingMenu side = (SlidingMenu) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
		act.findViewById(R.id.leftIconTxt).performClick();
		assertTrue(side.isMenuShowing());
		// blacklay is a static field on the activity, so its visibility can be read without
		// looking up a view.
		assertEquals(View.VISIBLE, RServiceListAct.blacklay.getVisibility());
		act.findViewById(R.id.r_menu_about).performClick();
		// Picking a menu row closes the menu and hides the dark overlay before the next screen
		// opens.
		assertFalse(side.isMenuShowing());
		assertEquals(View.GONE, RServiceListAct.blacklay.getVisibility());
		assertEquals(Webview.class.getName(), nextStarted(act).getComponent().getClassName());
		// The side menu's other rows, then the bars' entries.
		Object[][] entries = {{R.id.r_menu_mybooking, BookingAct.class}, {R.id.r_menu_me, SmsUserList.class},
				{R.id.r_menu_mystr, Mystreet.class}, {R.id.r_menu_emer, Emergency.class},
				{R.id.lin2, BookingAct.class}, {R.id.lin1, Checkoutpage.class}, {R.id.lin4, Offers.class},
				{R.id.mystreet, GetUserFeeds.class}, {R.id.emergency, Emergency.class}, {R.id.termsbottom, Webview.class}};
		// Each click must start exactly the listed screen; nextStarted takes it off the queue, so
		// each check sees only that click.
		for (Object[] entry : entries) {
			act.findViewById((Integer) entry[0]).performClick();
			assertEquals(((Class<?>) entry[1]).getName(), nextStarted(act).getComponent().getClassName());
		}
		// termsbottom is the last entry clicked, and it leaves "Legal" for the web view to show.
		assertEquals("Legal", CommonData.webview1);

		act.findViewById(R.id.menuicon).performClick();
		// The drawer opens with an animation, and its rows have no view holders until layout has
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		RecyclerView drawer = (RecyclerView) act.findViewById(R.id.RecyclerView);
		Class<?>[] rows = {ProfileAct.class, Chatlistpage.class, Webvieweditprofile.class, Setting.class, Help.class, Smscall.class};
		Intent next = null;
		for (int row = 0; row < rows.length; row++) {
			// findViewHolderForAdapterPosition gives null for a row not yet laid out, so the
			// one-second idle above comes first.
			drawer.findViewHolderForAdapterPosition(row).itemView.performClick();
			next = nextStarted(act);
			assertEquals(rows[row].getName(), next.getComponent().getClassName());
		}
		// The last row, Smscall, takes the support number in serviceName.
		assertEquals("5550100100", next.getStringExtra("serviceName"));

		act.findViewById(R.id.btn_switch).performClick();
		assertEquals(JobsAct.class.getName(), nextStarted(act).getComponent().getClassName());
		// Switching to the provider side stores "provider" as the login type besides opening the
		// jobs screen.
		assertEquals("provider", SessionSave.getSession("login_type", app));

		act.findViewById(R.id.r_menu_signout).performClick();
		assertEquals(LoginAct.class.getName(), nextStarted(act).getComponent().getClassName());
		// Signing out opens log-in and empties the saved Id, so the next start sees no user.
		assertEquals("", SessionSave.getSession("Id", app));
	}
}
