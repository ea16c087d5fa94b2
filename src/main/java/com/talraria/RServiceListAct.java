/*
 * Shows the customer's service catalogue as a grid of tappable services, with a banner carousel, a
 * search box, product and service tabs, a category dropdown, a slide menu and a navigation drawer.
 * Initialize finds and wires the views, then posts the rest of the setup to run 100 ms later. That
 * delayed step reads the catalogue JSON saved under the servicelist session key, or requests it
 * through GetServiceList, and turns one of its arrays into HashMap rows in mServiceData, which
 * RServicesAdapter and RServicesAdapter12 render. The search, category, tab and mode handlers do
 * not keep a parsed copy: each one parses the cached string again and rebuilds its list. Banner
 * coupons follow the same cache-or-fetch pattern under bannervalue and rotate through runnable
 * until onDestroy removes it.
 */
package com.talraria;

import android.content.ActivityNotFoundException;
import android.content.Context;
import in.srain.cube.views.GridViewWithHeaderAndFooter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.talraria.adapter.RServicesAdapter;
import com.talraria.data.RMenuSlider;
import com.talraria.data.RServicesData;
import com.talraria.interfaces.APIResult;
import com.talraria.menu.SlidingMenu;
import com.talraria.service.APIService;
import com.talraria.util.SessionSave;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state lives in fields that many handlers share. mServiceData backs both mGridview and
 * grid_views1. service_list, service_type and mArray hold the last parsed pieces of the catalogue.
 * myList, myList1 and count hold category offsets. Any handler can replace these fields, so a
 * later tap works on whatever the last rebuild left behind.
 */
public class RServiceListAct extends MainActivity {
	private TextView service,termsbottom, product, DoneTxt,btn_switch;
	/**
	 * Set to the current instance in Initialize, until that instance is destroyed.
	 */
	public static RServiceListAct mRServiceListAct;
	/**
	 * Dim overlay behind the slide menu. The SlideTxt and DoneTxt handlers flip its visibility on
	 * each toggle and set its background alpha to 160 out of 255 when showing it; ClickMethod
	 * hides it after closing the menu.
	 */
	public static View blacklay;
	/**
	 * Adapter for grid_viewssearch. The search TextWatcher creates a new one over sort_list
	 * whenever the query has at least one match.
	 */
	RSubServiceListAdapter adap;
	/**
	 * The selected service. The search result tap, the grid_views1 tap and a banner tap fill these
	 * three fields. btnBook refuses to continue while serviceId is still empty, and the drawer's
	 * Call Us row forwards serviceId and serviceBaseFare.
	 */
	private String serviceId = "";
	private String serviceName = "";
	private String serviceBaseFare = "";
	/**
	 * Services of one type, taken from service_list. Every loop over service_type overwrites it,
	 * so after a loop finishes it holds the last type visited.
	 */
	private JSONArray mArray;
	/**
	 * Category descriptors from the cached catalogue, each with type_name, type_id, image,
	 * show_text, normal_image and click_image. The category loops, the tab strip and catselect
	 * read it, and several handlers reassign it.
	 */
	private JSONArray service_type;
	/**
	 * Rows behind mGridview and grid_views1. The item click handlers index this list by position,
	 * so its order must stay the same as when the adapter was built. Every builder clears it first
	 * and then refills it from mServiceDataper or mServiceDatahome, depending on Utils.service.
	 */
	private ArrayList<HashMap<String, String>> mServiceData = new ArrayList<HashMap<String, String>>();
	/**
	 * Search matches, kept in the order of mServiceDatahome. grid_viewssearch taps read it at
	 * position - 1, and grid_views1 taps read it at position while the search box has text.
	 */
	private ArrayList<HashMap<String, String>> sort_list = new ArrayList<HashMap<String, String>>();
	/**
	 * One row per service_type entry, for the category dropdown grid_viewcat; totalamt's handler
	 * rebuilds it each time the dropdown opens.
	 */
	private ArrayList<HashMap<String, String>> cat_list = new ArrayList<HashMap<String, String>>();
	RServicesAdapter mAdapter;
	RServicesAdapter12 mAdapter12;
	RServicesAdapter18 mAdapter18;
	/**
	 * The service_list object of the cached catalogue. Its keys are type_name values, and each key
	 * maps to the array of services of that type.
	 */
	private JSONObject service_list;
	private GridView grid_views1,grid_viewcat;
	private ListView grid_viewssearch;
	private EditText searchBox;
	private ImageLoader imageLoader;
	private HorizontalScrollView scrollView;
	private LinearLayout ll,linearlay;
	private LinearLayout totalamt;
	private LinearLayout SlideTxt;
	private TextView btnBook, emergency, persional, txt_no_service;
	private ViewPager mPager;
	private ImageView  imageview11;
	private MyPagerAdapter myPagerAdapter;
	/**
	 * Coupon image URLs from the banner response. MyPagerAdapter.getCount and runnable both read
	 * its size, so it must be assigned before either runs. GetServiceList11 assigns it before
	 * creating the adapter and starting the rotation.
	 */
	ArrayList<String> offersimage;
	private SimpleViewPagerIndicator pageIndicator;
	private View  vie;
	private SlidingMenu menu;
	/** Catalogue requests re-sent after a reply that could not be read; only one is. */
	private int retried;
	private GridViewWithHeaderAndFooter mGridview;
	/**
	 * Index inside a type's service array at which a builder inserts the invite row. The offset
	 * loops set it to a random value from 1 to length - 1 when they reach the first type after
	 * index 0 that has more than three services.
	 */
	private int i1;
	private int[] str;
	/**
	 * Chooses where a grid tap leads: 0 after the product tab is pressed, 1 after the service tab
	 * is pressed and at startup. A tap with 0 opens RChooseLocationAct; any other value opens
	 * RServiceProviderListAct.
	 */
	private int producttype;
	private ImageButton  home,mystreet,persionalicon;
    private RMenuSlider menu1;
	private TextView Title,imgicon;
	LinearLayout topLinearLayout;
	private DrawerLayout Drawer;                                  // Declaring DrawerLayout

	private ActionBarDrawerToggle mDrawerToggle;                  // Declaring Action Bar Drawer Toggle

	RecyclerView mRecyclerView;                           // Declaring RecyclerView
	RecyclerView.Adapter mAdapter1;                        // Declaring Adapter For Recycler View
	RecyclerView.LayoutManager mLayoutManager;            // Declaring Layout Manager as a linear layout manager
	String TITLES[] = {"Messages","Be a Provider","Settings","Help","Call Us","Rate Us"};
	int ICONS[] = {R.drawable.menuicon2,R.drawable.menuicon3,R.drawable.menuicon4,R.drawable.menuicon5,R.drawable.menuicon6,R.drawable.menuicon8};
	String NAME = "Sample User";
	String EMAIL = "sample.user@mail.example";
	int PROFILE = R.drawable.group9;
	/**
	 * Category offsets kept as pairs: a type_name, then the grid position where that type starts,
	 * written as a string. catselect's tab handler looks up a name and scrolls to the entry that
	 * follows it.
	 */
	List<String> myList =new ArrayList<>();
	/**
	 * One start offset per type, in service_type order, recorded before the offset is advanced.
	 * The dropdown handlers pass entry s to grid_views1.setSelection.
	 */
	List<String> myList1 =new ArrayList<>();
	/**
	 * count is the running row total used for the offsets above. onclick is set to 1 by a category
	 * tab tap and reset to 0 by mHanler1.
	 */
	int count = 0, onclick =0 ;
	@Override
	public int setLayout() {
		// Layout whose views Initialize looks up by id.
		return R.layout.r_service_list_lay;
	}

	/**
	 * Handler that runs the banner rotation. onDestroy removes runnable from this handler.
	 */
	final Handler handler = new Handler();
	/**
	 * Each scroll request sends an empty message with a 500 ms delay. Any message resets onclick
	 * to 0, so onclick stays 1 from a tab tap until half a second after the last scroll request
	 * that followed it.
	 */
	Handler mHanler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			onclick = 0;
		}

	};

	@Override
	public void Initialize() {
		// Publishes this instance through the static field. onDestroy clears it only if it still
		// points here.
		mRServiceListAct = this;
		CommonData.menu =1;
		CommonData.current_act = "RServiceListAct";
		// menu has not been assigned yet when it is passed to RMenuSlider. The SlidingMenu used
		// later by SlideTxt, DoneTxt and ClickMethod is the one that slidemenu returns.
		menu1 = new RMenuSlider(this, menu);
		menu = menu1.slidemenu(this);

		SlideTxt =(LinearLayout) findViewById(R.id.leftIconTxt);
		DoneTxt =(TextView)findViewById(R.id.rightIconTxt);
		mGridview = (GridViewWithHeaderAndFooter) findViewById(R.id.grid_views);
		// Search header holding the search box, the product and service tabs and totalamt. It is
		// inflated against mGridview without being attached, so its views can be wired now, but
		// the grid only gets it in the delayed runnable.
		final View header12 = getLayoutInflater().inflate(R.layout.searchhead, mGridview, false);
		product = (TextView) header12.findViewById(R.id.product);
		service = (TextView) header12.findViewById(R.id.service);

		Title = (TextView) findViewById(R.id.header_titleTxt);

		persionalicon = (ImageButton)findViewById(R.id.persionalicon);
		home = (ImageButton)findViewById(R.id.home);
		mystreet = (ImageButton)findViewById(R.id.mystreet);
		emergency =(TextView)findViewById(R.id.emergency);
		termsbottom =(TextView)findViewById(R.id.termsbottom);

		blacklay=findViewById(R.id.blacklay);
		imgicon =(TextView)findViewById(R.id.imgicon);

		btn_switch =(TextView)findViewById(R.id.btn_switch);
		persional =(TextView)findViewById(R.id.persional);
		imageview11 =(ImageView)findViewById(R.id.imageview11);
		totalamt =(LinearLayout)  header12.findViewById(R.id.totalamt);

		persionalicon.setImageResource(R.drawable.m2);
		imageLoader = ImageLoader.getInstance();
		searchBox = (EditText) header12.findViewById(R.id.searchbox);
		grid_views1 = (GridView) findViewById(R.id.grid_views1);
		grid_viewssearch = (ListView) findViewById(R.id.grid_viewssearch);
		grid_viewcat = (GridView) findViewById(R.id.grid_viewcat);
		scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
		linearlay=(LinearLayout)findViewById(R.id.linearlay);
		Title.setText(getResources().getString(R.string.select_services));
		// A single Typeface loaded from the assets and shared by all the text views below.
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
		Title.setTypeface(typeFace);
		termsbottom.setTypeface(typeFace);
		searchBox.setTypeface(typeFace);
		persional.setTypeface(typeFace);
		product.setTypeface(typeFace);
		service.setTypeface(typeFace);
		DoneTxt.setTypeface(typeFace);
		btn_switch.setTypeface(typeFace);
		btnBook = (TextView) findViewById(R.id.btn_book);

		txt_no_service = (TextView) findViewById(R.id.txt_no_service);
		persional.setText("Me");
		DoneTxt.setText("Me");
		// Banner header holding the pager and its indicator. Like header11, it is attached to its
		// list later, in the delayed runnable.
		View header = getLayoutInflater().inflate(R.layout.slidervieww, mGridview, false);
		// Header for the search results list. Its totalamt12 view shows the match count that the
		// TextWatcher writes.
		View header11 = getLayoutInflater().inflate(R.layout.searchvalue, grid_viewssearch, false);
		TextView totalamt12 = (TextView) header11.findViewById(R.id.totalamt12);
		final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		toolbar.setNavigationIcon(R.drawable.m2);
		toolbar.invalidate();
		getSupportActionBar().setTitle("");
		ActionBar actionBar = getSupportActionBar();

		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflator.inflate(R.layout.headermain, null);
		ActionBar.LayoutParams layoutParams1 = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT);
		// Replaces the toolbar title area with the headermain layout, stretched to MATCH_PARENT in
		// both directions.
		actionBar.setCustomView(view, layoutParams1);
		Toolbar parent = (Toolbar) view.getParent();
		// The custom view's parent is the Toolbar that was set as support action bar. Zeroing its
		// content insets lets headermain reach the toolbar's edges.
		parent.setContentInsetsAbsolute(0, 0);

		// The four headermain tabs. The handlers below make lin2 open BookingAct, lin1 open
		// Checkoutpage, lin3 open Citydropdown and lin4 open Offers.
		LinearLayout image = (LinearLayout) view.findViewById(R.id.lin3);
		LinearLayout image1 = (LinearLayout) view.findViewById(R.id.lin2);
		LinearLayout image2 = (LinearLayout) view.findViewById(R.id.lin1);
		LinearLayout image4 = (LinearLayout) view.findViewById(R.id.lin4);
		RelativeLayout menuicon = (RelativeLayout) view.findViewById(R.id.menuicon);

		ImageView menuiconset = (ImageView) view.findViewById(R.id.menuiconset);
		menuiconset.setBackgroundResource(R.drawable.m2);
		// Toggles the left drawer. Drawer is only assigned further down in Initialize, but a click
		// cannot arrive before Initialize has returned.
		menuicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Drawer.isDrawerOpen(Gravity.LEFT))
				{
					Drawer.closeDrawer(Gravity.LEFT);
				}

				else
				{
					Drawer.openDrawer(Gravity.LEFT);
				}

			}
		});

		final TextView bottom2 = (TextView) view.findViewById(R.id.bottom2);
		final TextView bottom3 = (TextView) view.findViewById(R.id.bottom3);
		// Cart badge. The delayed runnable fills it from the length of the Students array in the
		// jsonvalue session entry.
		final TextView cartcount = (TextView) view.findViewById(R.id.cartcount);
		final TextView cartcounttext = (TextView) view.findViewById(R.id.cartcounttext);
		bottom2.setVisibility(View.GONE);
		bottom3.setVisibility(View.GONE);

		// The FLAG_ACTIVITY_NO_ANIMATION flag together with overridePendingTransition(0, 0)
		// removes both transitions, and finish() drops this screen from the back stack.
		image1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent newint = new Intent(RServiceListAct.this,BookingAct.class);
				newint.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(newint);
				finish();
				overridePendingTransition(0, 0);
			}

        });
		// Both branches open Checkoutpage without finishing this screen, so Back returns here.
		image2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A badge reading "0" is hidden before leaving; otherwise the badge is left as it
				// is.
				if(cartcount.getText().toString().trim().equals("0")){
					cartcounttext.setVisibility(View.GONE);
					cartcount.setVisibility(View.GONE);
					Intent newint = new Intent(RServiceListAct.this,Checkoutpage.class);
					newint.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(newint);
					overridePendingTransition(0, 0);
				}else{
					Intent newint = new Intent(RServiceListAct.this,Checkoutpage.class);
					newint.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(newint);
					overridePendingTransition(0, 0);
				}

			}

        });
		// Starts in service mode, which matches the service tab that the service handler
		// highlights.
		producttype = 1;

		image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent newint = new Intent(RServiceListAct.this,Citydropdown.class);
				newint.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(newint);
				finish();
				overridePendingTransition(0, 0);
			}
        });

		// One-shot request from elsewhere to open with the keyboard up on the search box. The flag
		// is cleared so that the next creation of this screen does not repeat it.
		if (Utils.click) {
			searchBox.requestFocus();
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			Utils.click = false;
		}
        // Switches the app to provider mode. login_type is saved before JobsAct starts, and this
        // screen finishes.
        btn_switch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SessionSave.saveSession("login_type", "provider", RServiceListAct.this);
				Intent i = new Intent(RServiceListAct.this, JobsAct.class);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

			}
		});
		image4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent newint = new Intent(RServiceListAct.this,Offers.class);
				newint.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(newint);
				finish();
				overridePendingTransition(0, 0);
			}
        });

		// Product tab: sets producttype to 0, moves the underline to this tab, and rebuilds the
		// grid from the product_list array of the cached catalogue, with an empty type_name on
		// every row.
		product.setOnClickListener(new OnClickListener() {
			// Fields of this listener object, so invite11 keeps its value from one tap to the
			// next; it starts at 0.
			private JSONArray service_list1;
			private int invite11 = 0;

			@Override
			public void onClick(View v) {

				producttype = 0;
				product.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderbottom));
				service.setBackgroundColor(getResources().getColor(R.color.headcus));

				try {
					// Parsing happens before the lists are cleared, so an empty or unreadable
					// cache only logs the JSONException and leaves the current rows on screen.
					JSONObject response = new JSONObject(SessionSave.getSession("servicelist", RServiceListAct.this));

					// Clears the shared list and the per-mode list that matches Utils.service; the
					// other mode's list keeps its rows.
					mServiceData.clear();
					if (Utils.service ==1) {
						mServiceDataper.clear();
					}else {
						mServiceDatahome.clear();
					}

					// httpCode is read from the cached response body. Any value other than 200
					// hides the grid and shows txt_no_service.
					if (response.getInt("httpCode") == 200) {
						// A new, empty tab strip. This handler never adds it to scrollView;
						// GetServiceList and catselect do that.
						topLinearLayout = new LinearLayout(RServiceListAct.this);
						topLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
						topLinearLayout.setGravity(Gravity.CENTER);
						service_list1 = response.getJSONArray("product_list");

						for (int i = 0; i < service_list1.length(); i++) {
							// service_base_fare holds a position flag here, not a fare: rows 0, 1
							// and 2 get "0", "1" and "1".
							String base_fare = "";
							if (i == 0) {
								base_fare = "0";
							} else {
								base_fare = "1";
							}
							JSONObject service = service_list1.getJSONObject(i);
							String service_id = "" + service.getString("service_id");
							String service_name = "" + service.getString("service_name");
							String service_img_url = "" + service.getString("service_image");
							String service_typemethod = "" + service.getString("service_type");
							String provider_count = "" + service.getString("provider_count");
							// search_array is stored as its JSON text under search_name. Text
							// search matches the query against that text with contains, so a query
							// can also match brackets or quotes.
							JSONArray kk = service.getJSONArray("search_array");
							int[] colors = getResources().getIntArray(R.array.androidcolors);
							ArrayList<Integer> colorsList = new ArrayList<Integer>();
							int j = 0;
							if (i > 31) {
								j = 0;
							}
							j++;

							// An extra row named invite, with an empty service_id and type_name,
							// goes in front of row i1 only while invite11 is 1. The flag then
							// moves to 2, so at most one invite row is added per pass.
							if (invite11 == 1 && i == i1) {
								invite11 = 2;
								HashMap<String, String> mData = new HashMap<String, String>();
								mData.put("service_id", "");
								mData.put("service_name", "invite");
								mData.put("service_img_url","https://www.service-app.example/images/user/profile_no_img.png");
								mData.put("service_base_fare", "" + base_fare);
								mData.put("provider_count", "" + provider_count);
								mData.put("search_name", "invite");
								mData.put("type_name", "");
								if (Utils.service == 1) {
									mServiceDataper.add(mData);
								} else {
									mServiceDatahome.add(mData);
								}
							}
							HashMap<String, String> mData = new HashMap<String, String>();
							mData.put("service_id", "" + service_id);
							mData.put("service_name", "" + service_name);
							mData.put("service_img_url", "" + service_img_url);
							mData.put("service_base_fare", "" + base_fare);
							mData.put("type_name", "");
							mData.put("service_typemethod", "" + service_typemethod);
							mData.put("provider_count", "" + provider_count);
							mData.put("search_name", "" + kk.toString());
							if (Utils.service == 1) {
								mServiceDataper.add(mData);
							} else {
								mServiceDatahome.add(mData);
							}
						}
						if (Utils.service == 1) {
							mServiceData.addAll(mServiceDataper);
						} else {
							mServiceData.addAll(mServiceDatahome);
						}

						// With zero rows, the adapters are not replaced and the visibility of
						// txt_no_service is not changed.
						if (mServiceData.size() > 0) {
							mAdapter = new RServicesAdapter(RServiceListAct.this,mServiceData);
							mGridview.setAdapter(mAdapter);
							mGridview.setVisibility(View.VISIBLE);
							txt_no_service.setVisibility(View.GONE);

							// grid_views1 shares mServiceData but stays hidden. The category
							// handlers only jump it to a type's first row with setSelection.
							mAdapter12 = new RServicesAdapter12(RServiceListAct.this,mServiceData);
							grid_views1.setAdapter(mAdapter12);
							grid_views1.setVisibility(View.GONE);
						}

					} else {
						mGridview.setVisibility(View.GONE);
						txt_no_service.setVisibility(View.VISIBLE);
					}
				} catch (JSONException ee) {
					Log.d("JSONException", "JSONException" + ee.getMessage());
				}
			}
		});

		// Service tab: sets producttype to 1 and rebuilds the grid from every service of every
		// type. allServices flattens them in service_type order, and each row keeps its own
		// type_name.
		service.setOnClickListener(new OnClickListener() {
			private JSONArray service_list1;
			private int invite11 = 0;

			@Override
			public void onClick(View v) {
				producttype = 1;
				service.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderbottom));
				product.setBackgroundColor(getResources().getColor(R.color.headcus));

				try {
					JSONObject response = new JSONObject(SessionSave.getSession("servicelist", RServiceListAct.this));

					mServiceData.clear();
					if (Utils.service ==1){
						mServiceDataper.clear();
					}else{
						mServiceDatahome.clear();
					}

					if (response.getInt("httpCode") == 200) {
						topLinearLayout = new LinearLayout(RServiceListAct.this);
						topLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
						topLinearLayout.setGravity(Gravity.CENTER);
						service_list1 = allServices(response);

						for (int i = 0; i < service_list1.length(); i++) {
							String base_fare = "";
							if (i == 0) {
								base_fare = "0";
							} else {
								base_fare = "1";
							}
							JSONObject service = service_list1.getJSONObject(i);
							String service_id = "" + service.getString("service_id");
							String service_name = "" + service.getString("service_name");
							String service_img_url = "" + service.getString("service_image");
							String service_typemethod = "" + service.getString("service_type");
							String provider_count = "" + service.getString("provider_count");
							JSONArray kk = service.getJSONArray("search_array");
							int[] colors = getResources().getIntArray(R.array.androidcolors);
							ArrayList<Integer> colorsList = new ArrayList<Integer>();
							int j = 0;
							if (i > 31) {
								j = 0;
							}
							j++;

							if (invite11 == 1 && i == i1) {
								invite11 = 2;
								HashMap<String, String> mData = new HashMap<String, String>();
								mData.put("service_id", "");
								mData.put("service_name", "invite");
								mData.put("service_img_url","https://www.service-app.example/images/user/profile_no_img.png");
								mData.put("service_base_fare", "" + base_fare);
								mData.put("provider_count", "" + provider_count);
								mData.put("search_name", "invite");
								mData.put("type_name", "");
								if (Utils.service == 1) {
									mServiceDataper.add(mData);
								} else {
									mServiceDatahome.add(mData);
								}
							}
							HashMap<String, String> mData = new HashMap<String, String>();
							mData.put("service_id", "" + service_id);
							mData.put("service_name", "" + service_name);
							mData.put("service_img_url", "" + service_img_url);
							mData.put("service_base_fare", "" + base_fare);
							// Unlike the product rows, these rows carry type_name, which the grid
							// tap copies into Utils.typename before RServiceProviderListAct
							// starts.
							mData.put("type_name", "" + service.getString("type_name"));
							mData.put("service_typemethod", "" + service_typemethod);
							mData.put("provider_count", "" + provider_count);
							mData.put("search_name", "" + kk.toString());
							if (Utils.service == 1) {
								mServiceDataper.add(mData);
							} else {
								mServiceDatahome.add(mData);
							}
						}
						if (Utils.service == 1) {
							mServiceData.addAll(mServiceDataper);
						} else {
							mServiceData.addAll(mServiceDatahome);
						}
						if (mServiceData.size() > 0) {
							mAdapter = new RServicesAdapter(RServiceListAct.this,mServiceData);
							mGridview.setAdapter(mAdapter);
							mGridview.setVisibility(View.VISIBLE);
							txt_no_service.setVisibility(View.GONE);

							mAdapter12 = new RServicesAdapter12(RServiceListAct.this,mServiceData);
							grid_views1.setAdapter(mAdapter12);
							grid_views1.setVisibility(View.GONE);
						}
					} else {
						mGridview.setVisibility(View.GONE);
						txt_no_service.setVisibility(View.VISIBLE);
					}
				} catch (JSONException ee) {
					Log.d("JSONException", "JSONException" + ee.getMessage());
				}
			}
		});
		// Looked up only at this point; the menuicon and toolbar handlers above read the field
		// only when clicked.
		Drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);        // Drawer object Assigned to the view
		mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerView); // Assigning the RecyclerView Object to the xml View
		mRecyclerView.setHasFixedSize(true);                            // Letting the system know that the list objects are of fixed size
		mAdapter1 = new MyAdapter(TITLES, ICONS, SessionSave.getSession("Customer_name", RServiceListAct.this), SessionSave.getSession("profileaddress", RServiceListAct.this), PROFILE, RServiceListAct.this, SessionSave.getSession("profile_imagemenu", RServiceListAct.this));       // Creating the Adapter of MyAdapter class
		// And passing the titles,icons,header view name, header view email,
		// and header view profile picture

		mRecyclerView.setAdapter(mAdapter1);                              // Setting the adapter to RecyclerView

		mLayoutManager = new LinearLayoutManager(this);                 // Creating a layout Manager

		mRecyclerView.setLayoutManager(mLayoutManager);                 // Setting the layout Manager

		// The overrides only call super. Because setDrawerIndicatorEnabled(false) follows, the
		// toolbar keeps the m2 navigation icon, and its click handler opens the drawer.
		mDrawerToggle = new ActionBarDrawerToggle(this, Drawer, toolbar, R.string.drawer_open, R.string.drawer_close) {
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
			}
		};

		toolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Drawer.openDrawer(Gravity.LEFT);
			}
		});

		mDrawerToggle.setDrawerIndicatorEnabled(false);
		Drawer.setDrawerListener(mDrawerToggle); // Drawer Listener set to the Drawer toggle
		mDrawerToggle.syncState();               // Finally we set the drawer toggle sync State
		// Window.setStatusBarColor exists from API 21 and needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
		// which is why both calls sit behind this check.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = RServiceListAct.this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.header_bgColor));
		}
		// This local Handler hides the field of the same name. The runnable below runs once, 100
		// ms after posting, and holds all setup that touches the catalogue, the banners and the
		// grid headers.
		Handler handler = new Handler();

		handler.postDelayed(new Runnable() {
			private JSONArray service_list1;

			@Override
			public void run() {
				{
					// The cart badge shows the length of the Students array in the cached
					// jsonvalue. An empty array hides the badge, and so does any parse failure,
					// such as an empty cache.
					Utils.jsonvalue = SessionSave.getSession("jsonvalue",RServiceListAct.this);
					try {
						JSONObject response1 = new JSONObject(Utils.jsonvalue);
						JSONArray jj = response1.getJSONArray("Students");
						cartcount.setText(String.valueOf(jj.length()));
						if(jj.length()==0){
							cartcounttext.setVisibility(View.GONE);
							cartcount.setVisibility(View.GONE);
						}else {
							cartcounttext.setVisibility(View.VISIBLE);
							cartcount.setVisibility(View.VISIBLE);
						}
					}catch (Exception e){
						cartcounttext.setVisibility(View.GONE);
						cartcount.setVisibility(View.GONE);
					}

					// The pager and its indicator live inside the banner header. GetServiceList11
					// sets their adapter, and runnable moves the pager.
					mPager = (ViewPager) header.findViewById(R.id.pager);
					pageIndicator = (SimpleViewPagerIndicator) header.findViewById(R.id.page_indicator);
					// The headers are added here, before this runnable sets any adapter on
					// mGridview or grid_viewssearch. They are not selectable, so taps on them do
					// not reach the item handlers.
					mGridview.addHeaderView(header, null, false);
					mGridview.addHeaderView(header12, null, false);
					grid_viewssearch.addHeaderView(header11, null,false);

					// Category dropdown tap: recomputes the offsets for every type, notes the
					// tapped type in Utils, posts catselect to rebuild the grid for that type,
					// jumps grid_views1 to the type's first row, and hides the dropdown.
					grid_viewcat.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Offsets restart from zero on each tap. If parsing fails, s stays 0
							// and the lists may be shorter than the loop below expects.
							myList.clear();
							myList1.clear();
							count =0;int invite11 = 0;
							int s = 0;
							try {
								JSONObject response = new JSONObject(SessionSave.getSession("servicelist", RServiceListAct.this));

								// Reads the service_type array again from the cache, but reads
								// service_list from the field, which holds the last catalogue any
								// handler parsed.
								service_type =  response.getJSONArray("service_type");
								for (int i = 0; i< service_type.length(); i++) {
									if(position == i){
										s = i;
										Utils.typename = service_type.getJSONObject(i).getString("type_name");
										Utils.gridpos = service_type.getJSONObject(i).getString("type_name");
										Utils.service_type = service_type.getJSONObject(i).getString("type_name");
									}

									mArray = service_list.getJSONArray(service_type.getJSONObject(i).getString("type_name")) ;

									myList.add(service_type.getJSONObject(i).getString("type_name"));
									Log.e("Utils.typename","Utils.typename"+Utils.typename+"=="+count);
									myList1.add(String.valueOf(count));

									// Worked example: for types A with 5 services, B with 4 and C
									// with 2, myList1 becomes [0, 5, 11] and myList becomes [A,
									// "0", B, "6", C, "12"]. B is the first type after index 0
									// with more than three services, so it also moves count one
									// row further, for the invite row.
									if(i == 0){
										myList.add(String.valueOf(count));
										count = mArray.length();
									}else{
										count++;
										myList.add(String.valueOf(count));
										if (invite11 == 0) {
											if (mArray.length() > 3) {
												invite11 = 1;
												Random r = new Random();
												// nextInt(length - 1) + 1 gives a value from 1 to
												// length - 1: for 4 services it picks 1, 2 or 3, so
												// the invite row never comes first.
												i1 = r.nextInt(mArray.length() - 1) + 1;
												// The + 1 leaves room for the invite row inside this
												// type, so the types that follow start one position
												// later.
												count = count + mArray.length() + 1;
											} else {
												count = count + mArray.length();
											}
										} else {
											count = count + mArray.length();
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}catch (Exception e){}

							// myList has two entries per type and myList1 has one, but only g
							// equal to s acts, picking myList1's offset for the tapped type.
							for (int g = 0; g <myList.size(); g++) {
								if(g == s){
									final int k = Integer.valueOf(myList1.get(g));
									// catselect is posted rather than called, so it runs after
									// this click handler has returned; setSelection on grid_views1
									// is queued behind it in the same way.
									mGridview.post(new Runnable() {             @Override
									public void run() {
										catselect();               } });
									grid_views1.post(new Runnable() {
										@Override
										public void run() {
											grid_views1.setSelection(k);
										} });
									// Schedules the reset of onclick to 0 in 500 ms.
									mHanler1.sendEmptyMessageDelayed(0, 500);
									grid_viewcat.setVisibility(View.GONE);
								}
							}
						}
					});


					// totalamt opens and closes the category dropdown. Opening it builds one
					// cat_list row per service_type entry, showing the type's image, with
					// show_text stored under provider_count.
					totalamt.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							// A visible dropdown is only hidden; the list is rebuilt only when it
							// is opened.
							if(grid_viewcat.getVisibility()==View.VISIBLE)
							{
								grid_viewcat.setVisibility(View.GONE);
							}else
							{
								try {
									JSONObject response = new JSONObject(SessionSave.getSession("servicelist", RServiceListAct.this));
									cat_list.clear();
									if (Utils.service ==1){
										mServiceDatapercat.clear();
									}else{
										mServiceDatapercat.clear();
									}
									if (response.getInt("httpCode") == 200) {
										// A groupid saved in the session takes precedence, and
										// group_type is then read from the session too. Only when
										// groupid is empty are both taken from the response.
										if(SessionSave.getSession("groupid", RServiceListAct.this).equals("")|| SessionSave.getSession("groupid", RServiceListAct.this).equals(null))
										{
											Utils.group = response.getString("group_type");
											Utils.groupid = response.getString("group_id");
										}else {
											Utils.groupid = SessionSave.getSession("groupid", RServiceListAct.this);
											Utils.group = SessionSave.getSession("group_type", RServiceListAct.this);
										}
										service_list = response.getJSONObject("service_list");
										service_type =  response.getJSONArray("service_type");
										int invite11 = 0;
										for (int i = 0; i< service_type.length(); i++) {

											mArray = service_list.getJSONArray(service_type.getJSONObject(i).getString("type_name")) ;

											// Rows for the dropdown reuse the service row keys:
											// type_id goes under service_id and the type's own
											// name under service_name. type_name stays empty.
											HashMap<String, String> mData = new HashMap<String, String>();
											mData.put("service_id", ""+service_type.getJSONObject(i).getString("type_id"));
											mData.put("service_name", ""+service_type.getJSONObject(i).getString("type_name"));
											mData.put("service_img_url",""+service_type.getJSONObject(i).getString("image"));
											mData.put("service_base_fare", "");
											mData.put("provider_count", ""+service_type.getJSONObject(i).getString("show_text"));
											mData.put("search_name", "");
											mData.put("type_name", "");

											if (Utils.service == 1) {
												mServiceDatapercat.add(mData);
											} else {
												mServiceDatapercat.add(mData);
											}

											// myList and count are not reset in this handler, so
											// these entries continue from whatever the last offset
											// pass left.
											myList.add(service_type.getJSONObject(i).getString("type_name"));
											if(i==0){
												myList.add(String.valueOf(count));
												count = mArray.length();
											}else{
												count++;
												myList.add(String.valueOf(count));
												if (invite11 == 0) {
													if (mArray.length() > 3) {
														invite11 = 1;
														Random r = new Random();
														i1 = r.nextInt(mArray.length() - 1) + 1;
														count = count + mArray.length() + 1;
													} else {
														count = count + mArray.length();
													}
												} else {
													count = count + mArray.length();
												}
											}
										}
										if (Utils.service == 1) {
											cat_list.addAll(mServiceDatapercat);
										} else {
											cat_list.addAll(mServiceDatapercat);
										}

										// With no categories, the dropdown stays hidden and keeps
										// its previous adapter.
										if(cat_list.size()>0){
											txt_no_service.setVisibility(View.GONE);
											mAdapter18 = new RServicesAdapter18(RServiceListAct.this,cat_list);
											grid_viewcat.setAdapter(mAdapter18);
											grid_viewcat.setVisibility(View.VISIBLE);
										}
										System.out.println("get json result :"+cat_list.size()+" "+cat_list.toString());
									} else {
										grid_views1.setVisibility(View.GONE);
										txt_no_service.setVisibility(View.VISIBLE);
									}
								}
								catch (Exception e)
								{}
							}
						}
					});

					// Sets the mode icons and the Me or Home label from Utils.service. The
					// persionalicon and home handlers below make the same changes when the user
					// switches.
					if(Utils.service ==1) {
						imgicon.setBackgroundDrawable(getResources().getDrawable(R.drawable.title));
						persional.setText("Me");
						DoneTxt.setText("Me");
						persionalicon.setImageResource(R.drawable.m2);
						home.setImageResource(R.drawable.m3);
					} else {
						imgicon.setBackgroundDrawable(getResources().getDrawable(R.drawable.title1));
						persionalicon.setImageResource(R.drawable.m1);
						home.setImageResource(R.drawable.m4);
						persional.setText("Home");
						DoneTxt.setText("Home");
					}

					// Live search across the whole catalogue. Each text change parses the cache,
					// refills mServiceDatahome with every service of every type, filters it into
					// sort_list, and shows the matches in grid_viewssearch.
					searchBox.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							// Both lists are cleared before parsing, so an unreadable cache leaves
							// no matches. mServiceDatahome also backs the Home list, and each
							// keystroke replaces its contents.
							sort_list.clear();
							mServiceDatahome.clear();
							try {
								JSONObject response = new JSONObject(SessionSave.getSession("servicelist", RServiceListAct.this));
								if (response.getInt("httpCode") == 200) {
									service_list = response.getJSONObject("service_list");
									service_type =  response.getJSONArray("service_type");
									for (int i = 0; i< service_type.length(); i++) {

										mArray = service_list.getJSONArray(service_type.getJSONObject(i).getString("type_name")) ;

										if(mArray.length()>0) {
											for (int t = 0; t < mArray.length(); t++) {
												JSONObject service = mArray.getJSONObject(t);
												String service_id = "" + service.getString("service_id");
												String service_name = "" + service.getString("service_name");
												String service_img_url = "" + service.getString("service_image");
												String service_typemethod = "" + service.getString("service_type");
												// In search rows, service_base_fare holds the
												// service's service_color value.
												String base_fare = "" + service.getString("service_color");
												String provider_count = "" + service.getString("provider_count");
												JSONArray kk = service.getJSONArray("search_array");
												int[] colors = getResources().getIntArray(R.array.androidcolors);
												ArrayList<Integer> colorsList = new ArrayList<Integer>();

												HashMap<String, String> mData = new HashMap<String, String>();
												mData.put("service_id", "" + service_id);
												mData.put("service_name", "" + service_name);
												mData.put("service_img_url", "" + service_img_url);
												mData.put("service_base_fare", "" + base_fare);
												// type_name comes from the enclosing category, and a
												// result tap copies it into Utils.typename.
												mData.put("type_name", ""+service_type.getJSONObject(i).getString("type_name"));
												mData.put("service_typemethod", "" + service_typemethod);
												mData.put("provider_count", "" + provider_count);
												mData.put("search_name", "" + kk.toString());

												mServiceDatahome.add(mData);
											}
										}
									}
								}else {
									grid_viewssearch.setVisibility(View.GONE);
									txt_no_service.setVisibility(View.VISIBLE);
								}

							} catch (JSONException ee) {
							} catch (Exception e) {}
							// Case-insensitive substring match of the query against each row's
							// search_name. For example, "PLU" matches a row whose search_array
							// text contains "plumber".
							int textlength = searchBox.getText().length();
							if (textlength != 0) {
								for (int i = 0; i < mServiceDatahome.size(); i++) {
									// Rows whose search_name is shorter than the query cannot
									// contain it, so they are skipped. A 6-letter query skips a
									// search_name of length 4.
									if (textlength <= mServiceDatahome.get(i).get("search_name").length()) {
										if (mServiceDatahome.get(i).get("search_name").toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
											sort_list.add(mServiceDatahome.get(i));
										}
									}
								}
								// The count label reads, for example, "3 Result(s) found". With no
								// matches, the results list is hidden and txt_no_service is shown.
								if (sort_list.size() > 0) {
									totalamt12.setText(String.valueOf(sort_list.size()) + " Result(s) found");
									adap = new RSubServiceListAdapter(RServiceListAct.this, sort_list);
									grid_viewssearch.setAdapter(adap);
									grid_viewssearch.setVisibility(View.VISIBLE);
									txt_no_service.setVisibility(View.GONE);
								}else{
									grid_viewssearch.setVisibility(View.GONE);
									txt_no_service.setVisibility(View.VISIBLE);
								}
							} else {
								// Clearing the search box restores the mServiceData grid, provided
								// it has rows.
								if (mServiceData.size() > 0) {
									mAdapter = new RServicesAdapter(RServiceListAct.this,mServiceData);
									mGridview.setAdapter(mAdapter);
									grid_viewssearch.setVisibility(View.GONE);
									mGridview.setVisibility(View.VISIBLE);
									txt_no_service.setVisibility(View.GONE);

								}
							}
						}

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
						}
					});
					grid_viewssearch.setOnItemClickListener(new OnItemClickListener() {          @Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// position 0 is the search header view
						int i = position-1;
						// Taps only act while the box has non-blank text. The row's image URL is
						// passed on unchanged, unlike grid taps, which swap /grid/ for /list/.
						if (searchBox.getText().toString().trim().length() > 0) {

							serviceId = "" + sort_list.get(i).get("service_id");
							serviceName = "" + sort_list.get(i).get("service_name");
							serviceBaseFare = "" + sort_list.get(i).get("service_base_fare");
							Utils.typename = sort_list.get(i).get("type_name");
							SessionSave.saveSession("service_id", "" + serviceId, RServiceListAct.this);

							Intent in_service = new Intent(RServiceListAct.this,RChooseLocationAct.class);
							in_service.putExtra("serviceId", "" + serviceId);
							in_service.putExtra("serviceName","" + serviceName);
							in_service.putExtra("serviceBaseFare","" + serviceBaseFare);
							in_service.putExtra("service_typemethod", "" + sort_list.get(i).get("service_typemethod"));
							Utils.banner = false;
							Utils.serviceimgurl = sort_list.get(i).get("service_img_url");
							startActivity(in_service);
							overridePendingTransition(
									R.anim.slide_in, R.anim.slide_out);
						}
					}
					});
					// Clears the shared rows before the Me or Home loading below refills them.
					mServiceData.clear();
					String time = SessionSave.getSession("timeservice", RServiceListAct.this);
					try {
						// The first run has no timestamp. It records the current time and fetches
						// the catalogue.
						if (SessionSave.getSession("timeservice", RServiceListAct.this).equals("") || SessionSave.getSession("timeservice", RServiceListAct.this).equals(null)) {
							ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
							data.add(new BasicNameValuePair("USER_ID", "" + SessionSave.getSession("Id", RServiceListAct.this)));
							data.add(new BasicNameValuePair("DEVICE_TOKEN", SessionSave.getSession("registrationId", RServiceListAct.this)));
							data.add(new BasicNameValuePair("CITY", Utils.cityid));
							data.add(new BasicNameValuePair("COUNTRY_ID", "IN"));
							// The timestamp is saved before the reply arrives, so a failed request
							// still counts as the last refresh.
							SessionSave.saveSession("timeservice", String.valueOf(System.currentTimeMillis()), RServiceListAct.this);
							new GetServiceList("get_envrionment_variables", data);
						} else {
							String s= SessionSave.getSession("timeservice", RServiceListAct.this);
							Date dd = new Date(Long.parseLong(s));
							Date cuur = new Date();
							dd.before(dd);
							long difference = cuur.getTime() - dd.getTime();
							// Integer division in whole days: an age of 3.5 days (302,400,000 ms)
							// gives 3, so no refresh happens; 4 days gives 4. hours and min are
							// computed, but only days is tested.
							int days = (int) (difference / (1000 * 60 * 60 * 24));
							int hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
							int min = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);

							// refresh the cached service list in the background after more than three days
							if (days>3) {
								ArrayList<NameValuePair> data1 = new ArrayList<NameValuePair>();
								data1.add(new BasicNameValuePair("USER_ID", "" + SessionSave.getSession("Id", RServiceListAct.this)));
								data1.add(new BasicNameValuePair("DEVICE_TOKEN", SessionSave.getSession("registrationId", RServiceListAct.this)));
								data1.add(new BasicNameValuePair("CITY", Utils.cityid));
								data1.add(new BasicNameValuePair("COUNTRY_ID", "IN"));
								SessionSave.saveSession("timeservice", String.valueOf(System.currentTimeMillis()), RServiceListAct.this);
								// GetServiceList1 only stores the new reply. The grid built below
								// still comes from the older cached catalogue until a later
								// rebuild.
								new GetServiceList1("get_envrionment_variables", data1);
							}
						}
					} catch (Exception e) {}

					Log.d("mGridview", "mGridview" + Utils.service);
					// Utils.service 1 is the "Me" list, built from all the services of service_list.
					// Any other value is the "Home" list, built from service_home. Both branches read
					// and write the same servicelist cache key.
					if (Utils.service ==1) {
						// With no cached catalogue, GetServiceList fetches it and builds the grid
						// when the reply arrives.
						if (SessionSave.getSession("servicelist", RServiceListAct.this).equals("")|| SessionSave.getSession("servicelist", RServiceListAct.this).equals(null)) {
							ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
							data.add(new BasicNameValuePair("USER_ID", "" + SessionSave.getSession("Id", RServiceListAct.this)));
							data.add(new BasicNameValuePair("DEVICE_TOKEN", SessionSave.getSession("registrationId", RServiceListAct.this)));
							data.add(new BasicNameValuePair("CITY", Utils.cityid));
							data.add(new BasicNameValuePair("COUNTRY_ID", "IN"));
							new GetServiceList( "get_envrionment_variables", data);
						} else {
							try {
								// Same row building as the service tab. Any failure to read the
								// cache, whether a JSONException or another exception, falls back
								// to requesting the catalogue again.
								JSONObject response = new JSONObject(SessionSave.getSession("servicelist", RServiceListAct.this));
								mServiceData.clear();
								if (Utils.service ==1) {
									mServiceDataper.clear();
								}else {
									mServiceDatahome.clear();
								}

								if (response.getInt("httpCode") == 200) {
									topLinearLayout = new LinearLayout(RServiceListAct.this);
									topLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
									topLinearLayout.setGravity(Gravity.CENTER);
									service_list1 = allServices(response);

									int invite11 = 0;
									for (int i = 0; i < service_list1.length(); i++) {
										String base_fare = "";
										if (i == 0) {
											base_fare = "0";
										} else {
											base_fare = "1";
										}
										JSONObject service = service_list1.getJSONObject(i);
										String service_id = "" + service.getString("service_id");
										String service_name = "" + service.getString("service_name");
										String service_img_url = "" + service.getString("service_image");
										String service_typemethod = "" + service.getString("service_type");
										String provider_count = "" + service.getString("provider_count");
										JSONArray kk = service.getJSONArray("search_array");
										int[] colors = getResources().getIntArray(R.array.androidcolors);
										ArrayList<Integer> colorsList = new ArrayList<Integer>();
										int j = 0;
										if (i > 31) {
											j = 0;
										}
										j++;

										if (invite11 == 1 && i == i1) {
											invite11 = 2;
											HashMap<String, String> mData = new HashMap<String, String>();
											mData.put("service_id", "");
											mData.put("service_name", "invite");
											mData.put("service_img_url","https://www.service-app.example/images/user/profile_no_img.png");
											mData.put("service_base_fare", "" + base_fare);
											mData.put("provider_count", "" + provider_count);
											mData.put("search_name", "invite");
											mData.put("type_name", "");
											if (Utils.service == 1) {
												mServiceDataper.add(mData);
											} else {
												mServiceDatahome.add(mData);
											}
										}
										HashMap<String, String> mData = new HashMap<String, String>();
										mData.put("service_id", "" + service_id);
										mData.put("service_name", "" + service_name);
										mData.put("service_img_url", "" + service_img_url);
										mData.put("service_base_fare", "" + base_fare);
										mData.put("type_name", "" + service.getString("type_name"));
										mData.put("service_typemethod", "" + service_typemethod);
										mData.put("provider_count", "" + provider_count);
										mData.put("search_name", "" + kk.toString());
										if (Utils.service == 1) {
											mServiceDataper.add(mData);
										} else {
											mServiceDatahome.add(mData);
										}
									}
									if (Utils.service == 1) {
										mServiceData.addAll(mServiceDataper);
									} else {
										mServiceData.addAll(mServiceDatahome);
									}

									if (mServiceData.size() > 0) {
										mAdapter = new RServicesAdapter(RServiceListAct.this,mServiceData);
										mGridview.setAdapter(mAdapter);
										mGridview.setVisibility(View.VISIBLE);
										txt_no_service.setVisibility(View.GONE);

										mAdapter12 = new RServicesAdapter12(RServiceListAct.this,mServiceData);
										grid_views1.setAdapter(mAdapter12);
										grid_views1.setVisibility(View.GONE);
									}
								} else {
									mGridview.setVisibility(View.GONE);
									txt_no_service.setVisibility(View.VISIBLE);
								}
							} catch (JSONException ee) {
								// An unreadable cache is logged and the catalogue is requested
								// again. GetServiceList's reply then replaces the cache.
								Log.d("JSONException", "JSONException" + ee.getMessage());
								ArrayList<NameValuePair> data1 = new ArrayList<NameValuePair>();
								data1.add(new BasicNameValuePair("USER_ID", "" + SessionSave.getSession("Id", RServiceListAct.this)));
								data1.add(new BasicNameValuePair("DEVICE_TOKEN", SessionSave.getSession("registrationId", RServiceListAct.this)));
								data1.add(new BasicNameValuePair("CITY", Utils.cityid));
								data1.add(new BasicNameValuePair("COUNTRY_ID", "IN"));
								new GetServiceList("get_envrionment_variables", data1);
							} catch (Exception e) {
								ArrayList<NameValuePair> data1 = new ArrayList<NameValuePair>();
								data1.add(new BasicNameValuePair("USER_ID", "" + SessionSave.getSession("Id", RServiceListAct.this)));
								data1.add(new BasicNameValuePair("DEVICE_TOKEN", SessionSave.getSession("registrationId", RServiceListAct.this)));
								data1.add(new BasicNameValuePair("CITY", Utils.cityid));
								data1.add(new BasicNameValuePair("COUNTRY_ID", "IN"));
								new GetServiceList("get_envrionment_variables", data1);
							}
						}
					} else {
						// Home mode with no cache asks the service_list endpoint with TYPE set to
						// Utils.service. GetServiceList handles the reply and builds rows from
						// allServices, whatever endpoint answered.
						if (SessionSave.getSession("servicelist", RServiceListAct.this).equals("")|| SessionSave.getSession("servicelist", RServiceListAct.this).equals(null)) {
							ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
							data.add(new BasicNameValuePair("USER_ID", ""+ SessionSave.getSession("Id", RServiceListAct.this)));
							data.add(new BasicNameValuePair("TYPE", String.valueOf(Utils.service)));
							new GetServiceList("service_list",data);
						} else {
							try {
								JSONObject response = new JSONObject(SessionSave.getSession("servicelist", RServiceListAct.this));
								mServiceData.clear();
								if (Utils.service ==1) {
									mServiceDataper.clear();
								}else {
									mServiceDatahome.clear();
								}
								if (response.getInt("httpCode") == 200) {
									// Home mode takes group_type and group_id from the response
									// without checking the session first.
									Utils.group=response.getString("group_type");
									Utils.groupid=response.getString("group_id");
									// Home rows come from the service_home array and carry no
									// service_typemethod, so a tap passes the string "null" as
									// that extra.
									JSONArray mArray =  response.getJSONArray("service_home");
									for (int i = 0; i< mArray.length(); i++) {
										String base_fare = "";
										if (i == 0) {
											base_fare = "0";
										}else{
											base_fare = "1";
										}
										JSONObject service = mArray.getJSONObject(i);
										String service_id = ""+ service.getString("service_id");
										String service_name = ""+ service.getString("service_name");
										String service_img_url = ""+service.getString("service_image");
										String provider_count = ""+ service.getString("provider_count");
										JSONArray kk = service.getJSONArray("search_array");
										int[] colors = getResources().getIntArray(R.array.androidcolors);
										ArrayList<Integer> colorsList = new ArrayList<Integer>();
										int j = 0;
										if(i > 31){  j= 0; }
										j++;

										HashMap<String, String> mData = new HashMap<String, String>();
										mData.put("service_id", ""+ service_id);
										mData.put("service_name", ""+ service_name);
										mData.put("service_img_url", ""+service_img_url);
										mData.put("service_base_fare", ""+ base_fare);
										mData.put("type_name", "" + service.getString("type_name"));
										mData.put("provider_count", "" + provider_count);
										mData.put("search_name", ""+ kk.toString());
										if (Utils.service ==1) {
											mServiceDataper.add(mData);
										}else {
											mServiceDatahome.add(mData);
										}
									}
									if (Utils.service ==1) {
										mServiceData.addAll(mServiceDataper);
									}else {
										mServiceData.addAll(mServiceDatahome);
									}
									if(mServiceData.size()>0){
										mAdapter = new RServicesAdapter(RServiceListAct.this,mServiceData);
										mGridview.setAdapter(mAdapter);
										mGridview.setVisibility(View.VISIBLE);
										txt_no_service.setVisibility(View.GONE);
									}
									System.out.println("get json result :"+mServiceData.size()+" "+mServiceData.toString());
								} else {
									mGridview.setVisibility(View.GONE);
									txt_no_service.setVisibility(View.VISIBLE);
								}
							}
							catch (Exception e){

								ArrayList<NameValuePair> data1 = new ArrayList<NameValuePair>();
								data1.add(new BasicNameValuePair("USER_ID", "" + SessionSave.getSession("Id", RServiceListAct.this)));
								data1.add(new BasicNameValuePair("DEVICE_TOKEN", SessionSave.getSession("registrationId", RServiceListAct.this)));
								data1.add(new BasicNameValuePair("CITY", Utils.cityid));
								data1.add(new BasicNameValuePair("COUNTRY_ID", "IN"));
								new GetServiceList("get_envrionment_variables", data1);
							}
						}
					}


					// SlideTxt and DoneTxt do the same thing. blacklay's visibility is flipped
					// independently of the menu's own state, so the two stay in step only if every
					// toggle goes through these handlers or ClickMethod.
					SlideTxt .setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							menu.toggle();
							if(blacklay.getVisibility()==View.VISIBLE){
								blacklay.setVisibility(View.GONE);
							}else{
								blacklay.setVisibility(View.VISIBLE);
								blacklay.getBackground().setAlpha(160);
							}

						}
					});

					DoneTxt .setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							menu.toggle();
							if(blacklay.getVisibility()==View.VISIBLE){
								blacklay.setVisibility(View.GONE);
							}else{
								blacklay.setVisibility(View.VISIBLE);
								blacklay.getBackground().setAlpha(160);
							}

						}
					});
					// Opens Webview with the Legal title. The URL and title pass through the
					// static CommonData fields, not intent extras.
					termsbottom.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CommonData.webview="https://www.service-app.example/v1_api_merchant/about_us";
							CommonData.webview1 ="Legal";
							Intent calllogin = new Intent(RServiceListAct.this,Webview.class);
							startActivity(calllogin);
						}
					});

					// Switches to Me mode. It updates the icons and labels, then builds the grid
					// from the service_personal array, or requests service_list with TYPE 1 when
					// nothing is cached.
					persionalicon.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Utils.service =1;
							mServiceData.clear();
							persionalicon.setImageResource(R.drawable.m2);
							home.setImageResource(R.drawable.m3);
							imgicon.setBackgroundDrawable(getResources().getDrawable(R.drawable.title));
							persional.setText("Me");
							DoneTxt.setText("Me");
							// mServiceData has already been cleared above, so the grid adapter
							// still points at an empty list while the request is in flight.
							if (SessionSave.getSession("servicelist", RServiceListAct.this).equals("") || SessionSave.getSession("servicelist", RServiceListAct.this).equals(null)) {
								ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
								data.add(new BasicNameValuePair("USER_ID", "" + SessionSave.getSession("Id", RServiceListAct.this)));
								data.add(new BasicNameValuePair("TYPE", String.valueOf(Utils.service)));
								new GetServiceList("service_list",data);
							} else {
								try {
									JSONObject response = new JSONObject(SessionSave.getSession("servicelist", RServiceListAct.this));
									mServiceData.clear();
									if (Utils.service ==1) {
										mServiceDataper.clear();
									}else {
										mServiceDatahome.clear();
									}
									if (response.getInt("httpCode") == 200) {
										Utils.group = response.getString("group_type");
										Utils.groupid = response.getString("group_id");
										// Me rows carry no type_name or service_typemethod.
										JSONArray mArray = response.getJSONArray("service_personal");
										for (int i = 0; i < mArray.length(); i++) {

											JSONObject service = mArray.getJSONObject(i);
											String service_id = "" + service.getString("service_id");
											String service_name = "" + service.getString("service_name");
											String service_img_url = "" + service.getString("service_image");
											String base_fare1 = "" + service.getString("service_color");
											String provider_count = "" + service.getString("provider_count");
											JSONArray kk = service.getJSONArray("search_array");
											int[] colors = getResources().getIntArray(R.array.androidcolors);
											ArrayList<Integer> colorsList = new ArrayList<Integer>();
											int j = 0;
											String base_fare = "";
											if (i > 31) {
												j = 0;
											}
											// Here service_base_fare is filled from the
											// androidcolors resource array, not from the response;
											// service_color is read into base_fare1 and not
											// stored.
											base_fare = String.valueOf(colors[j]);
											j++;

											HashMap<String, String> mData = new HashMap<String, String>();
											mData.put("service_id", "" + service_id);
											mData.put("service_name", "" + service_name);
											mData.put("service_img_url", "" + service_img_url);
											mData.put("service_base_fare", "" + base_fare);
											mData.put("provider_count", "" + provider_count);
											mData.put("search_name", "" + kk.toString());
											if (Utils.service == 1) {
												mServiceDataper.add(mData);
											} else {
												mServiceDatahome.add(mData);
											}
										}
										if (Utils.service == 1) {
											mServiceData.addAll(mServiceDataper);
										} else {
											mServiceData.addAll(mServiceDatahome);
										}
										if (mServiceData.size() > 0) {
											mAdapter = new RServicesAdapter(RServiceListAct.this, mServiceData);
											mGridview.setAdapter(mAdapter);
											mGridview.setVisibility(View.VISIBLE);
											txt_no_service.setVisibility(View.GONE);
										}
										System.out.println("get json result :" + mServiceData.size() + " " + mServiceData.toString());
									} else {
										mGridview.setVisibility(View.GONE);
										txt_no_service.setVisibility(View.VISIBLE);
									}
								} catch (Exception e) {
								}
							}
						}
					});
					// Switches to Home mode with Utils.service set to 2, then builds from the
					// service_home array, or requests service_list with TYPE 2 when nothing is
					// cached.
					home.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							Utils.service =2;
							persionalicon.setImageResource(R.drawable.m1);
							home.setImageResource(R.drawable.m4);
							imgicon.setBackgroundDrawable(getResources().getDrawable(R.drawable.title1));
							persional.setText("Home");
							DoneTxt.setText("Home");
							mServiceData.clear();
							if (SessionSave.getSession("servicelist", RServiceListAct.this).equals("") || SessionSave.getSession("servicelist", RServiceListAct.this).equals(null)) {
								ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
								data.add(new BasicNameValuePair("USER_ID", "" + SessionSave.getSession("Id", RServiceListAct.this)));
								data.add(new BasicNameValuePair("TYPE", String.valueOf(Utils.service)));
								new GetServiceList("service_list",data);
							} else {
								try {
									JSONObject response = new JSONObject(SessionSave.getSession("servicelist", RServiceListAct.this));
									mServiceData.clear();
									if (Utils.service ==1) {
										mServiceDataper.clear();
									}else {
										mServiceDatahome.clear();
									}
									if (response.getInt("httpCode") == 200) {
										Utils.group=response.getString("group_type");
										Utils.groupid=response.getString("group_id");
										// These rows hold only id, name, image, a colour from
										// androidcolors and type_name, with no provider_count or
										// search_name.
										JSONArray mArray =  response.getJSONArray("service_home");
										for (int i = 0; i< mArray.length(); i++) {

											JSONObject service = mArray.getJSONObject(i);
											String service_id = ""+ service.getString("service_id");
											String service_name = ""+ service.getString("service_name");
											String service_img_url = ""+service.getString("service_image");
											String base_fare = ""+ service.getString("service_color");
											int[] colors = getResources().getIntArray(R.array.androidcolors);
											ArrayList<Integer> colorsList = new ArrayList<Integer>();
											int j = 0;String base_fare1 = "";
											if(i > 31){  j= 0; }
											base_fare1 = String.valueOf(colors[j]); j++;

											// Text search does not read these rows: it builds its
											// own list from service_list on every keystroke.
											HashMap<String, String> mData = new HashMap<String, String>();
											mData.put("service_id", ""+ service_id);
											mData.put("service_name", ""+ service_name);
											mData.put("service_img_url", ""+service_img_url);
											mData.put("service_base_fare", ""+ base_fare1);
											mData.put("type_name", "" + service.getString("type_name"));
											if (Utils.service ==1) {
												mServiceDataper.add(mData);
											}else {
												mServiceDatahome.add(mData);
											}
										}
										if (Utils.service ==1) {
											mServiceData.addAll(mServiceDataper);
										}else {
											mServiceData.addAll(mServiceDatahome);
										}
										if(mServiceData.size()>0){
											mAdapter = new RServicesAdapter(RServiceListAct.this,mServiceData);
											mGridview.setAdapter(mAdapter);
											mGridview.setVisibility(View.VISIBLE);
											txt_no_service.setVisibility(View.GONE);
										}
										System.out.println("get json result :"+mServiceData.size()+" "+mServiceData.toString());
									} else {
										mGridview.setVisibility(View.GONE);
										txt_no_service.setVisibility(View.VISIBLE);
									}
								}
								catch (Exception e){
								}
							}
						}
					});

					// Both bottom buttons finish this screen after starting their target, so Back
					// does not return here.
					mystreet .setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent(RServiceListAct.this, GetUserFeeds.class);
							startActivity(i);
							finish();
						}
					});
					emergency .setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent(RServiceListAct.this, Emergency.class);
							startActivity(i);
							finish();
						}
					});
					// Btn OnClick
					btnBook.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// serviceId is filled only by search taps, grid_views1 taps and banner
							// taps. Until one of those happens, the button shows an alert instead
							// of opening RChooseLocationAct.
							if (serviceId.equalsIgnoreCase("")) {
								alert_view(RServiceListAct.this, "Message",
										"Kindly select your Service", "OK", "");
							} else {
								Intent in_service = new Intent(
										RServiceListAct.this,
										RChooseLocationAct.class);
								in_service.putExtra("serviceId", "" + serviceId);
								in_service.putExtra("serviceName", "" + serviceName);
								in_service.putExtra("serviceBaseFare", "" + serviceBaseFare);
								startActivity(in_service);
							}
						}
					});
					// Grid item OnClick
					mGridview.setOnItemClickListener(new OnItemClickListener() {
						// position is used directly as an index into mServiceData.
						@Override
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
							Log.d("position", "position"+position+mServiceData.get(position).get("service_img_url"));
							// Product mode goes straight to choosing a location. Service mode goes
							// to the provider list and also copies the row's type_name into
							// Utils.typename.
							if(producttype==0) {
								SessionSave.saveSession("service_id", "" + mServiceData.get(position).get("service_id"), RServiceListAct.this);
								Intent in_service = new Intent(RServiceListAct.this,RChooseLocationAct.class);
								in_service.putExtra("serviceId", "" + mServiceData.get(position).get("service_id"));
								in_service.putExtra("serviceName", "" + mServiceData.get(position).get("service_name"));
								in_service.putExtra("serviceBaseFare", "" + serviceBaseFare);
								in_service.putExtra("service_typemethod", "" + mServiceData.get(position).get("service_typemethod"));
								Utils.banner = false;

								Log.d("serviceimgurl", "serviceimgurl"+Utils.serviceimgurl);
								// The next screen receives the list-sized image: a URL such as
								// /img/grid/a.png becomes /img/list/a.png.
								Utils.serviceimgurl = mServiceData.get(position).get("service_img_url").replace("/grid/","/list/");
								startActivity(in_service);
								overridePendingTransition(
										R.anim.slide_in, R.anim.slide_out);
							}else{
								// The provider list gets empty pickup_time, sub_servicesId and
								// other_services extras.
								SessionSave.saveSession("service_id", "" + mServiceData.get(position).get("service_id"),RServiceListAct.this);
								Utils.typename = mServiceData.get(position).get("type_name");
								Intent provider_list = new Intent(RServiceListAct.this,RServiceProviderListAct.class);
								provider_list.putExtra("id_service", ""+ mServiceData.get(position).get("service_id"));
								provider_list.putExtra("name_service","" + mServiceData.get(position).get("service_name"));
								Log.d("serviceimgurl", "serviceimgurl"+Utils.serviceimgurl);
								Utils.serviceimgurl = mServiceData.get(position).get("service_img_url").replace("/grid/","/list/");
								provider_list.putExtra("pickup_time", "");
								provider_list.putExtra("sub_servicesId", "");
								provider_list.putExtra("other_services", "");
								startActivity(provider_list);
								overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
							}
						}
					});
					// grid_views1 shares its adapter data with mGridview, but a tap reads
					// sort_list while the search box has text and mServiceData otherwise.
					grid_views1.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
							if (searchBox.getText().toString().trim().length() > 0) {

								serviceId = "" + sort_list.get(position).get("service_id");
								serviceName = "" + sort_list.get(position).get("service_name");
								serviceBaseFare = "" + sort_list.get(position).get("service_base_fare");
								SessionSave.saveSession("service_id", "" + serviceId, RServiceListAct.this);

								Intent in_service = new Intent(RServiceListAct.this,RChooseLocationAct.class);
								in_service.putExtra("serviceId", "" + serviceId);
								in_service.putExtra("serviceName","" + serviceName);
								in_service.putExtra("serviceBaseFare","" + serviceBaseFare);
								in_service.putExtra("service_typemethod", "" + sort_list.get(position).get("service_typemethod"));
								Utils.banner = false;
								Utils.serviceimgurl = sort_list.get(position).get("service_img_url");
								startActivity(in_service);
								overridePendingTransition(
										R.anim.slide_in, R.anim.slide_out);
							}
							else {
								serviceId = "" + mServiceData.get(position).get("service_id");
								serviceName = "" + mServiceData.get(position).get("service_name");
								serviceBaseFare = "" + mServiceData.get(position).get("service_base_fare");
								Utils.typename = mServiceData.get(position).get("type_name");

								SessionSave.saveSession("service_id", "" + serviceId, RServiceListAct.this);
								Intent in_service = new Intent(RServiceListAct.this,RChooseLocationAct.class);
								in_service.putExtra("serviceId", "" + serviceId);
								in_service.putExtra("serviceName", "" + serviceName);
								in_service.putExtra("serviceBaseFare","" + serviceBaseFare);
								in_service.putExtra("service_typemethod", "" + mServiceData.get(position).get("service_typemethod"));
								Utils.serviceimgurl = mServiceData.get(position).get("service_img_url");
								Utils.banner = false;
								startActivity(in_service);
								overridePendingTransition(
										R.anim.slide_in, R.anim.slide_out);
							}
						}
					});

					// 456789 marks "no category selected from the dropdown"
					if (Utils.dropdownpo != 456789) {
						// Applies a category chosen on another screen. Setting dropdownpo back to
						// the sentinel first means the selection is used only once.
						int position = Utils.dropdownpo;

						Utils.dropdownpo = 456789;
						myList.clear();
						myList1.clear();
						count =0;int invite11 = 0;
						int s = 0;
						try {
							JSONObject response = new JSONObject(SessionSave.getSession("servicelist", RServiceListAct.this));

							// Unlike the grid_viewcat handler, this reads both service_type and
							// service_list from the cache, so the offsets match the cached
							// catalogue.
							service_type =  response.getJSONArray("service_type");
							service_list = response.getJSONObject("service_list");
							for (int i = 0; i< service_type.length(); i++) {
								if(position == i){
									s = i;
									Utils.typename = service_type.getJSONObject(i).getString("type_name");
									Utils.gridpos = service_type.getJSONObject(i).getString("type_name");
								}

								mArray = service_list.getJSONArray(service_type.getJSONObject(i).getString("type_name")) ;

								myList.add(service_type.getJSONObject(i).getString("type_name"));
								Log.e("Utils.typename","Utils.typename"+Utils.typename+"=="+count);
								myList1.add(String.valueOf(count));

								if(i == 0){
									myList.add(String.valueOf(count));
									count = mArray.length();
								}else{
									count++;
									myList.add(String.valueOf(count));
									if (invite11 == 0) {
										if (mArray.length() > 3) {
											invite11 = 1;
											Random r = new Random();
											i1 = r.nextInt(mArray.length() - 1) + 1;
											count = count + mArray.length() + 1;
										} else {
											count = count + mArray.length();
										}
									} else {
										count = count + mArray.length();
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}catch (Exception e){}

						for (int g = 0; g <myList.size(); g++) {
							if(g == s){
								// Only grid_views1 jumps to the type's first row. The grid itself
								// is not rebuilt by catselect here.
								final int k = Integer.valueOf(myList1.get(g));
								mGridview.post(new Runnable() {             @Override
								public void run() {          } });
								grid_views1.post(new Runnable() {
									@Override
									public void run() {
										grid_views1.setSelection(k);
									} });
								mHanler1.sendEmptyMessageDelayed(0, 500);
							}
						}
					}

					// Starts the banners: GetServiceList11 uses the cached bannervalue when
					// present and fetches banner_coupons_list only when it is empty.
					ArrayList<NameValuePair> data1 = new ArrayList<NameValuePair>();
					data1.add(new BasicNameValuePair("USER_ID", "" + SessionSave.getSession("Id", RServiceListAct.this)));
					new GetServiceList11("banner_coupons_list",data1);
				}
			}
		}, 100);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// Stops the banner rotation, which would otherwise keep re-posting itself every 2 s after
		// this screen is destroyed.
		handler.removeCallbacks(runnable);
		// A newer instance may already have replaced the static reference in its own Initialize;
		// clearing it only when it still points here keeps that newer reference intact.
		if (mRServiceListAct == this) {
			mRServiceListAct = null;
		}
		super.onDestroy();
	}

	/**
	 * Callback for the full service list. It caches the raw response under servicelist and
	 * rebuilds the grids from all the services of its service_list. A response that cannot be
	 * parsed stamps timeservice and starts the same request again, once; a failed request shows the
	 * connectivity toast.
	 */
	private class GetServiceList implements APIResult {
		/**
		 * service_list1 holds the flattened services of the last successful reply.
		 */
		private JSONArray service_list1;
		/**
		 * This i1 hides the activity field of the same name, so the invite check in the loop below
		 * compares against this one.
		 */
		private int i1;

		/**
		 * Starts the request as soon as the object is built and passes itself as the callback, so
		 * callers can drop the reference.
		 */
		public GetServiceList(String _url,ArrayList<NameValuePair> _data) {
			new APIService(RServiceListAct.this, this, _data, false).execute(_url);
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			// The reply is cached before httpCode is checked, so a non-200 body is stored as well;
			// later readers of servicelist then hide the grid and show txt_no_service.
			System.out.println("get json result :" + result);
			if (isSuccess) {
				try {
					JSONObject response = new JSONObject(result);

					try {
						SessionSave.saveSession("servicelist", response.toString(), RServiceListAct.this);
					}catch (Exception e) {
						Log.d("Exception", "Exception" + e.getMessage());
					}
					mServiceData.clear();
					if (Utils.service ==1){
						mServiceDataper.clear();
					}else {
						mServiceDatahome.clear();
					}
					// On 200, rows are built from allServices, exactly as the service tab builds
					// them.
					if (response.getInt("httpCode") == 200) {
						topLinearLayout = new LinearLayout(RServiceListAct.this);
						topLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
						topLinearLayout.setGravity(Gravity.CENTER);

						service_list1 = allServices(response);

						int invite11 = 0;
						for (int i = 0; i < service_list1.length(); i++) {
							String base_fare = "";
							if (i == 0) {
								base_fare = "0";
							} else {
								base_fare = "1";
							}
							JSONObject service = service_list1.getJSONObject(i);
							String service_id = ""+ service.getString("service_id");
							String service_name = ""+ service.getString("service_name");
							String service_img_url = "" + service.getString("service_image");
							String service_typemethod = ""+ service.getString("service_type");
							String provider_count = ""+ service.getString("provider_count");
							JSONArray kk = service.getJSONArray("search_array");
							int[] colors = getResources().getIntArray(R.array.androidcolors);
							ArrayList<Integer> colorsList = new ArrayList<Integer>();
							int j = 0;
							if (i > 31) {
								j = 0;
							}
							j++;

							if (invite11 == 1 && i == i1) {
								invite11 = 2;
								HashMap<String, String> mData = new HashMap<String, String>();
								mData.put("service_id", "");
								mData.put("service_name", "invite");
								mData.put("service_img_url",
										"https://www.service-app.example/images/user/profile_no_img.png");
								mData.put("service_base_fare", "" + base_fare);
								mData.put("provider_count", "" + provider_count);
								mData.put("search_name", "invite");
								mData.put("type_name", "");
								if (Utils.service == 1) {
									mServiceDataper.add(mData);
								} else {
									mServiceDatahome.add(mData);
								}
							}
							HashMap<String, String> mData = new HashMap<String, String>();
							mData.put("service_id", "" + service_id);
							mData.put("service_name", "" + service_name);
							mData.put("service_img_url", "" + service_img_url);
							mData.put("service_base_fare", "" + base_fare);
							mData.put("type_name", "" + service.getString("type_name"));
							mData.put("service_typemethod", ""+ service_typemethod);
							mData.put("provider_count", "" + provider_count);
							mData.put("search_name", "" + kk.toString());
							if (Utils.service == 1) {
								mServiceDataper.add(mData);
							} else {
								mServiceDatahome.add(mData);
							}
						}
						if (Utils.service == 1) {
							mServiceData.addAll(mServiceDataper);
						} else {
							mServiceData.addAll(mServiceDatahome);
						}
						if (mServiceData.size() > 0) {
							mAdapter = new RServicesAdapter(RServiceListAct.this,mServiceData);
							mGridview.setAdapter(mAdapter);
							mGridview.setVisibility(View.VISIBLE);
							txt_no_service.setVisibility(View.GONE);

							mAdapter12 = new RServicesAdapter12(RServiceListAct.this,mServiceData);
							grid_views1.setAdapter(mAdapter12);
							grid_views1.setVisibility(View.GONE);
						}

						// topLinearLayout was just replaced by an empty layout, so this clears the
						// category tab strip until catselect fills a new one.
						scrollView.removeAllViews();
						scrollView.addView(topLinearLayout);
					} else {
						mGridview.setVisibility(View.GONE);
						txt_no_service.setVisibility(View.VISIBLE);
					}

				} catch (JSONException ee) {
					Log.d("JSONException", "JSONException" + ee.getMessage());
					// retried is a field of the activity, shared with GetServiceList1. The first
					// bad reply finds 0, moves it to 1 and sends one more request; any later bad
					// reply finds 1 and returns.
					if (retried++ > 0) return;
					// The retry is handled by this same callback.
					ArrayList<NameValuePair> data1 = new ArrayList<NameValuePair>();
					data1.add(new BasicNameValuePair("USER_ID", "" + SessionSave.getSession("Id", RServiceListAct.this)));
					data1.add(new BasicNameValuePair("DEVICE_TOKEN", SessionSave.getSession("registrationId", RServiceListAct.this)));
					data1.add(new BasicNameValuePair("CITY", Utils.cityid));
					data1.add(new BasicNameValuePair("COUNTRY_ID", "IN"));
					// Re-stamping timeservice restarts the three-day age that Initialize checks
					// before a background refresh.
					SessionSave.saveSession("timeservice", String.valueOf(System.currentTimeMillis()), RServiceListAct.this);
					new GetServiceList("get_envrionment_variables", data1);
				} catch (Exception ex) {
					if (retried++ > 0) return;
					ArrayList<NameValuePair> data1 = new ArrayList<NameValuePair>();
					data1.add(new BasicNameValuePair("USER_ID", "" + SessionSave.getSession("Id", RServiceListAct.this)));
					data1.add(new BasicNameValuePair("DEVICE_TOKEN", SessionSave.getSession("registrationId", RServiceListAct.this)));
					data1.add(new BasicNameValuePair("CITY", Utils.cityid));
					data1.add(new BasicNameValuePair("COUNTRY_ID", "IN"));
					SessionSave.saveSession("timeservice", String.valueOf(System.currentTimeMillis()), RServiceListAct.this);
					new GetServiceList("get_envrionment_variables", data1);
				}

			} else {
				// A failed request only shows the connectivity toast; nothing is retried and the
				// grid keeps what it had.
				ShowToast(RServiceListAct.this, ""
						+ getResources().getString(
						R.string.check_internet_connection));
			}
		}
	}
	/**
	 * Downloads and decodes an image with a blocking read on the calling thread. Any failure,
	 * including a network read on the main thread, which Android rejects by default, returns null.
	 */
	public Drawable LoadImageFromWebOperations(String url) {
		Drawable d = null;
		InputStream is = null;
		// The stream is closed in finally whether decoding worked or not; a failure to close is
		// ignored.
		try {
			is = (InputStream) new URL(url).getContent();
			Bitmap bmp   =   BitmapFactory.decodeStream(is);
			d =  new BitmapDrawable(getResources(),bmp);
			return d;
		} catch (Exception e) {
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
	}
	/**
	 * Loads coupon banners into the pager: cached bannervalue first, otherwise a request whose
	 * reply getResult handles.
	 */
	private class GetServiceList11 implements APIResult {

		/**
		 * Only the no-cache case sends a request. With a cache, the constructor parses and shows
		 * the banners itself, and getResult is never called.
		 */
		public GetServiceList11(String _url, ArrayList<NameValuePair> _data) {

			// use the cached banner list when present, otherwise fetch it
			if (SessionSave.getSession("bannervalue", RServiceListAct.this).equals("") || SessionSave.getSession("bannervalue", RServiceListAct.this).equals(null)) {
				new APIService(RServiceListAct.this, this, _data, false).execute(_url);
			} else {
				try {
					JSONObject response = new JSONObject(SessionSave.getSession("bannervalue", RServiceListAct.this));
					// A cached body that is not a 200 shows nothing. Any exception, such as a
					// missing details array, is swallowed and the pager stays empty.
					if (response.getInt("httpCode") == 200) {
						JSONArray jj = response.getJSONArray("details");
						offersimage = new ArrayList<String>();
						for (int i = 0; i < jj.length(); i++) {
							offersimage.add(jj.getJSONObject(i).getString("coupon_image"));
						}
						if(offersimage.size()>0)
						{
							myPagerAdapter= new MyPagerAdapter();
							mPager.setAdapter(myPagerAdapter);
							pageIndicator.setViewPager(mPager);
							pageIndicator.notifyDataSetChanged();
							// Starts the rotation 100 ms later; runnable then re-posts itself
							// every 2 s on the same handler.
							handler.postDelayed(runnable, 100);
						}
					}
				} catch (Exception e) {
				}
			}
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			System.out.println("get json result :" + result);
			if (isSuccess) {
				try {
					JSONObject response = new JSONObject(result);
					if (response.getInt("httpCode") == 200) {
						// Only a 200 reply is cached. Any other code empties bannervalue, so the
						// next creation requests banners again.
						SessionSave.saveSession("bannervalue", result.toString(), RServiceListAct.this);
						JSONArray jj = response.getJSONArray("details");
						offersimage = new ArrayList<String>();
						for (int i = 0; i < jj.length(); i++) {
							offersimage.add(jj.getJSONObject(i).getString("coupon_image"));
						}
						if(offersimage.size()>0)
						{
							myPagerAdapter= new MyPagerAdapter();
							mPager.setAdapter(myPagerAdapter);
							pageIndicator.setViewPager(mPager);
							pageIndicator.notifyDataSetChanged();
							handler.postDelayed(runnable, 100);
						}
					} else {
						SessionSave.saveSession("bannervalue", "", RServiceListAct.this);
					}
				} catch (Exception e) {
				}
			} else {
				ShowToast(RServiceListAct.this, ""
						+ getResources().getString(
						R.string.check_internet_connection));
			}
		}
	}

	// PagerAdapter
	private class MyPagerAdapter extends PagerAdapter {
		int[] res = { android.R.drawable.ic_dialog_alert,
				android.R.drawable.ic_menu_camera,
				android.R.drawable.ic_menu_compass,
				android.R.drawable.ic_menu_directions,
				android.R.drawable.ic_menu_gallery };

		int[] backgroundcolor = {0xFF101010, 0xFF202020, 0xFF303030, 0xFF404040, 0xFF505050 };

		@Override
		public int getCount() {
			// Pages equal the number of coupon images; the adapter is created only after
			// offersimage has at least one entry.
			return offersimage.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page key is the LinearLayout that instantiateItem returns.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			// Each page is a new ImageView stretched with FIT_XY. The image loader fills it
			// asynchronously with Utils.options.
			final ImageView imageView = new ImageView(RServiceListAct.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			try {
				imageLoader.displayImage(offersimage.get(position), imageView, Utils.options);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// MATCH_PARENT in both directions, so the image fills the page.
			android.app.ActionBar.LayoutParams imageParams = new android.app.ActionBar.LayoutParams(
					android.app.ActionBar.LayoutParams.MATCH_PARENT,
					android.app.ActionBar.LayoutParams.MATCH_PARENT);

			imageView.setLayoutParams(imageParams);

			LinearLayout layout = new LinearLayout(RServiceListAct.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			android.app.ActionBar.LayoutParams layoutParams = new android.app.ActionBar.LayoutParams(
					android.app.ActionBar.LayoutParams.MATCH_PARENT,
					android.app.ActionBar.LayoutParams.MATCH_PARENT);
			layout.setLayoutParams(layoutParams);
			layout.addView(imageView);
			// The page index is copied into a final variable so that the click listener can match
			// it against the details array.
			final	int page = position;
			// A banner tap looks up the same index in the cached bannervalue details. The
			// serice_id and serice_name keys are read exactly as spelled here.
			layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						SessionSave.getSession("bannervalue", RServiceListAct.this);
						JSONObject json = new JSONObject(
								SessionSave.getSession("bannervalue",
										RServiceListAct.this));
						// Only a 200 body is used. A missing key, or a category_type array with no
						// entries, throws and is silently ignored, so the tap does nothing.
						if (json.getInt("httpCode") == 200) {
							JSONArray jarry = json.getJSONArray("details");
							int length = jarry.length();

							for (int i = 0; i < length; i++) {
								if(i==page) {
									serviceId = "" + jarry.getJSONObject(i).getString("serice_id");
									serviceName = ""+ jarry.getJSONObject(i).getString("serice_name");

									// The first entry of show_array.category_type becomes
									// Utils.typename. Utils.banner and Utils.bannercount record
									// that the next screen was reached from banner number page.
									String gg = jarry.getJSONObject(i).getJSONObject("show_array").getJSONArray("category_type").getString(0);
									Utils.typename = gg;
									Utils.banner = true;
									Utils.bannercount = page;

									SessionSave.saveSession("service_id",
											"" + serviceId, RServiceListAct.this);

									Intent in_service = new Intent(RServiceListAct.this, RChooseLocationAct.class);
									in_service.putExtra("serviceId", "" + serviceId);
									in_service.putExtra("serviceName", "" + serviceName);
									in_service.putExtra("serviceBaseFare", "#333333");
									in_service.putExtra("service_typemethod","1");
									startActivity(in_service);
									overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
								}
							}
						}
					} catch (Exception e) {
					}
				}

			});



			// The page must be added to the container before it is returned; destroyItem later
			// removes the same object.
			container.addView(layout);
			return layout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The cast matches the LinearLayout pages that instantiateItem creates.
			container.removeView((LinearLayout) object);
		}
	}

	/**
	 * Rows of the search results list: name, image and a checkbox per match, bound from sort_list.
	 */
	public class RSubServiceListAdapter extends BaseAdapter {
		/**
		 * The constructor replaces this initial list with the caller's list, without copying it,
		 * so rows follow later changes to that list once notified.
		 */
		private ArrayList<HashMap<String, String>> getData = new ArrayList<HashMap<String, String>>();
		private final Context context;
		private ImageLoader imageLoader;

		public RSubServiceListAdapter(Context _con, ArrayList<HashMap<String, String>> _getData) {
			this.context = _con;

			this.getData = _getData;
			imageLoader = ImageLoader.getInstance();
		}

		@Override
		public int getCount() {
			return getData.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.v("ConvertView", String.valueOf(position));
			ViewHolder holder;

			// New rows are inflated and get their holder and listeners once; recycled rows reuse
			// the holder stored in the tag and are only rebound.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.r_sub_service_product,null);

				holder.sub_services_name = (TextView) convertView.findViewById(R.id.sub_services_name);
				holder.check_service = (CheckBox) convertView.findViewById(R.id.checkBox1);
				holder.img = (ImageView) convertView.findViewById(R.id.img);

				Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
				holder.sub_services_name.setTypeface(typeFace);

				convertView.setTag(holder);

				final ViewHolder holder1 = holder;
				// Swaps the checkbox image: group_3 when checked, group_2 when not.
				holder.check_service.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CheckBox cb = (CheckBox) v;
						if (cb.getTag() instanceof RServicesData) {
							RServicesData selected_service = (RServicesData) cb.getTag();
							selected_service.setSelected(cb.isChecked());
						}

						if (cb.isChecked()) {
							holder1.check_service.setButtonDrawable(R.drawable.group_3);
						} else {
							holder1.check_service.setButtonDrawable(R.drawable.group_2);
						}

					}
				});
				// The checkbox tag holds the row's ViewHolder, not an RServicesData.
				holder.check_service.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Binding happens on every call, so a recycled row shows the current position's name
			// and image.
			holder.sub_services_name.setText(getData.get(position).get("service_name"));
			try {
				imageLoader.displayImage(getData.get(position).get("service_img_url"), holder.img, Utils.options);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

		class ViewHolder {
			TextView sub_services_name  ;
			public ImageView img ;
			CheckBox check_service ;
		}
	}

	/**
	 * Cells of the category dropdown. Each shows a type's image, name and show_text count, with a
	 * special layout for rows named invite.
	 */
	class RServicesAdapter18 extends BaseAdapter {
		private int[] imgs ;
		private String[] titles ;
		private LayoutInflater mInflater = null;
		private ImageLoader imageLoader = null;
		private ArrayList<HashMap<String, String>> getData = new ArrayList<HashMap<String, String>>();
		private Context mcontext;
		public RServicesAdapter18(Context _con,  ArrayList<HashMap<String, String>> _getData) {
			imageLoader = ImageLoader.getInstance();
			mInflater = LayoutInflater.from(_con);
			mcontext = _con ;
			getData = _getData;
		}


		@Override
		public int getCount() {
			return getData.size();
		}

		@Override
		public Object getItem(int position) {

			return position;
		}



		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Gives every position its own view type, so the list recycles a cell only for the
			// same position. It returns 1 for an empty list because an adapter must report at
			// least one type. Five categories give five types.
			return getCount() != 0 ? getCount() : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new holder is built on every call and discarded when a recycled view brings its
			// own holder from the tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.catdropitem, null);
				holder.title = (TextView) convertView.findViewById(R.id.grid_text);
				holder.img = (ImageView) convertView.findViewById(R.id.grid_image);
				holder.postion1 = convertView.findViewById(R.id.postion1);
				holder.procount = (TextView)convertView.findViewById(R.id.procount);
				holder.grid_textservice = (TextView) convertView.findViewById(R.id.grid_textservice);
				convertView.setTag(holder); } else {
				holder = (ViewHolder) convertView.getTag(); }
			try
			{
				String img_url = "http://www.photo-site.example/images/photos_med/cedar-home-kitchen-1180.jpg";

				// A service_name that is null makes trim throw; the catch below then blanks the
				// cell.
				holder.title.setText(""+getData.get(position).get("service_name").trim());
				Typeface typeFace = Typeface.createFromAsset(mcontext.getAssets(), "OpenSans-Regular.ttf");
				holder.title.setTypeface(typeFace);

				Utils.gridpos = getData.get(position).get("type_name").trim();

				holder.procount.setTypeface(typeFace);
				holder.postion1.setVisibility(View.GONE);
				holder.grid_textservice.setVisibility(View.GONE);
				holder.title.setVisibility(View.VISIBLE);

				holder.procount.setText(getData.get(position).get("provider_count"));
				// Rows named invite get the fixed referral text and the fixed image, and their
				// title is hidden.
				if(getData.get(position).get("service_name").trim().equals("invite"))
				{
					holder.grid_textservice.setVisibility(View.GONE);
					holder.title.setText("Refer Friend & Earn Rs.25 on each Signup");
				}
				if(getData.get(position).get("service_name").trim().equals("invite"))
				{
					imageLoader.displayImage(img_url,holder. img, Utils.options);
					holder.grid_textservice.setVisibility(View.GONE);
					holder.title.setText("Refer Friend & Earn Rs.25 on each Signup");
					holder.title.setVisibility(View.GONE);
				}else {
					imageLoader.displayImage(getData.get(position).get("service_img_url"), holder.img, Utils.options);
					holder.title.setVisibility(View.VISIBLE);
				}
			}catch (Exception e){
				// Resets every part of the cell after a failure, so a recycled cell does not keep
				// showing another category.
				imageLoader.cancelDisplayTask(holder.img);
				holder.img.setImageDrawable(null);
				holder.title.setText("");
				holder.procount.setText("");
				holder.postion1.setVisibility(View.GONE);
				holder.grid_textservice.setVisibility(View.GONE);
				holder.title.setVisibility(View.VISIBLE);
			}
			return convertView; }
		class ViewHolder {
			public TextView title;
			public TextView grid_textservice;
			public TextView procount;
			public ImageView img;
			public View postion1;
		} }

	/**
	 * Auto-advances the banner pager. With three images, the counter runs 1, 2, 3, then wraps to
	 * 0.
	 */
	private Runnable runnable = new Runnable() {
		private int position;
		@Override
		public void run() {
			// The counter belongs to this Runnable, so it continues where it left off each time
			// the rotation is started again.
			if(position>=offersimage.size())
			{
				position = 0;
			} else{
				position++;
			}
			mPager.setCurrentItem(position, true);
			// Re-posts itself every 2000 ms until onDestroy removes it from handler.
			handler.postDelayed(this, 2000);
		}
	};

	/**
	 * Rebuilds the grid with the services of one category, the one whose name equals
	 * Utils.service_type, then rebuilds the scrollable category tab strip for every type.
	 */
	protected void catselect() {

		// Parsing comes before the clears, so an unreadable cache leaves the grid as it was; every
		// exception is swallowed.
		try {
			JSONObject response = new JSONObject(SessionSave.getSession("servicelist", RServiceListAct.this));

			mServiceData.clear();
			if (Utils.service == 1) {
				mServiceDataper.clear();
			} else {
				mServiceDatahome.clear();
			}

			if (response.getInt("httpCode") == 200) {
				// Same group rule as the dropdown: a groupid saved in the session wins over the
				// response.
				if (SessionSave.getSession("groupid", RServiceListAct.this).equals("")|| SessionSave.getSession("groupid", RServiceListAct.this).equals(null)) {
					Utils.group = response.getString("group_type");
					Utils.groupid = response.getString("group_id");
				}else {
					Utils.groupid = SessionSave.getSession("groupid", RServiceListAct.this);
					Utils.group = SessionSave.getSession("group_type", RServiceListAct.this);
				}
				int j=0;
				topLinearLayout = new LinearLayout(RServiceListAct.this);
				topLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
				topLinearLayout.setGravity(Gravity.CENTER);

				// Both fields are replaced with the cached catalogue's values, which later tab
				// taps read.
				service_list = response .getJSONObject("service_list");
				service_type = response.getJSONArray("service_type");
				int invite11 = 0;
				for (int k = 0; k < service_type.length(); k++) {
					mArray = service_list.getJSONArray(service_type.getJSONObject(k).getString("type_name"));
					Utils.typename = service_type.getJSONObject(k).getString("type_name");
					// After this loop, Utils.typename holds the name of the last type in
					// service_type, whichever category was selected.
					if(Utils.service_type .equals(service_type.getJSONObject(k).getString("type_name"))){
						myList.add(service_type.getJSONObject(k).getString("type_name"));
						if (k == 0) {
							myList.add(String.valueOf(count));
							count = mArray.length();
						} else {
							count++;
							myList.add(String.valueOf(count));
							if (invite11 == 0) {
								if (mArray.length() > 3) {
									invite11 = 1;
									Random r = new Random();
									i1 = r.nextInt(mArray.length() - 1) + 1;
									count = count + mArray.length() + 1;
								} else {
									count = count + mArray.length();
								}
							} else {
								count = count + mArray.length();
							}
						}
						// Row building as in the service tab, but type_name comes from the
						// enclosing category rather than from each service.
						for (int i = 0; i < mArray.length(); i++) {

							String base_fare = "";
							if (i == 0) {
								base_fare = "0";
							} else {
								base_fare = "1";
							}
							JSONObject service = mArray.getJSONObject(i);
							String service_id = "" + service.getString("service_id");
							String service_name = "" + service.getString("service_name");
							String service_img_url = "" + service.getString("service_image");
							String service_typemethod = "" + service.getString("service_type");
							String provider_count = "" + service.getString("provider_count");
							JSONArray kk = service.getJSONArray("search_array");
							int[] colors = getResources().getIntArray(R.array.androidcolors);
							ArrayList<Integer> colorsList = new ArrayList<Integer>();
							if (i > 31) {
								j = 0;
							}
							j++;

							if (invite11 == 1 && i == i1) {
								invite11 = 2;
								HashMap<String, String> mData = new HashMap<String, String>();
								mData.put("service_id", "");
								mData.put("service_name", "invite");
								mData.put("service_img_url","https://www.service-app.example/images/user/profile_no_img.png");
								mData.put("service_base_fare", "" + base_fare);
								mData.put("provider_count", "" + provider_count);
								mData.put("search_name", "invite");
								mData.put("type_name", "");
								if (Utils.service == 1) {
									mServiceDataper.add(mData);
								} else {
									mServiceDatahome.add(mData);
								}
							}
							HashMap<String, String> mData = new HashMap<String, String>();
							mData.put("service_id", "" + service_id);
							mData.put("service_name", "" + service_name);
							mData.put("service_img_url", "" + service_img_url);
							mData.put("service_base_fare", "" + base_fare);
							mData.put("type_name", "" + service_type.getJSONObject(k).getString("type_name"));
							mData.put("service_typemethod", "" + service_typemethod);
							mData.put("provider_count", "" + provider_count);
							mData.put("search_name", "" + kk.toString());
							if (Utils.service == 1) {
								mServiceDataper.add(mData);
							} else {
								mServiceDatahome.add(mData);
							}
						}
					}
				}

				// Only the selected category's rows reach mServiceData, so grid positions restart
				// at 0 for that category.
				if (Utils.service == 1) {
					mServiceData.addAll(mServiceDataper);
				} else {
					mServiceData.addAll(mServiceDatahome);
				}

				if (mServiceData.size() > 0) {
					mAdapter = new RServicesAdapter(RServiceListAct.this,
							mServiceData);
					mGridview.setAdapter(mAdapter);
					mGridview.setVisibility(View.VISIBLE);
					txt_no_service.setVisibility(View.GONE);

					mAdapter12 = new RServicesAdapter12(RServiceListAct.this,
							mServiceData);
					grid_views1.setAdapter(mAdapter12);
					grid_views1.setVisibility(View.GONE);
				}

				// One tab per category: an icon with id i + 58 followed by a label with id i + 5.
				// The tab handler finds both again by these ids.
				for (int i = 0; i < service_type.length(); i++) {
					TextView tv = new TextView(RServiceListAct.this);
					// Capitalises only the first character: "plumbing" becomes "Plumbing". An
					// empty type_name makes substring throw and ends the method.
					String cap = service_type.getJSONObject(i).getString("type_name").substring(0, 1).toUpperCase() + service_type.getJSONObject(i).getString("type_name").substring(1);

					// category tabs use ids i + 5, their icons i + 58
					tv.setText(cap);
					tv.setId(i + 5);
					tv.setTag(i + 5);

					ImageView av = new ImageView(RServiceListAct.this);
					av.setId(i + 58);
					av.setTag(i + 58);
					av.setImageResource(R.drawable.m8);
					av.setFocusable(false);
					av.setClickable(false);

					// Display metrics are read again for every tab; only heightPixels picks the
					// size.
					DisplayMetrics displayMetrics = new DisplayMetrics();
					WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
					wm.getDefaultDisplay().getMetrics(displayMetrics);
					int widthPixels = displayMetrics.widthPixels;
					int screenHeight = displayMetrics.heightPixels;

					// Sizes in raw pixels, chosen by screen height: above 1300 px (a
					// 1920-pixel-high screen, for example), 50 x 50 icons and 20 px padding; above
					// 850 px, 30 x 30 icons and 15 px padding; otherwise 30 x 30 icons and 10 px
					// padding.
					if (screenHeight > 1300) {
						LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(50, 50);
						layoutParams1.setMargins(10, 0, 0, 0);
						av.setLayoutParams(layoutParams1);
						tv.setPadding(20, 10, 20, 10);
						if (i > 0) {
							tv.setPadding(20, 10, 20, 10);
						}
					} else if (screenHeight > 850) {
						LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(30, 30);
						layoutParams1.setMargins(10, 0, 0, 0);
						av.setLayoutParams(layoutParams1);
						tv.setPadding(15, 0, 15, 0);
						if (i > 0) {
							tv.setPadding(15, 0, 15, 0);
						}
					} else {
						LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(30, 30);
						layoutParams1.setMargins(10, 0, 0, 0);
						av.setLayoutParams(layoutParams1);
						tv.setPadding(10, 0, 10, 0);
						if (i > 0) {
							tv.setPadding(10, 0, 10, 0);
						}
					}

					// The first tab starts highlighted. The others keep the TextView's default
					// colour until a tab is tapped.
					if (i == 0) {
						tv.setTextColor(getResources().getColor(R.color.buttonrosecoloraccept));
					}

					// Icon first, then label, so the strip reads icon, name, icon, name.
					topLinearLayout.addView(av);
					topLinearLayout.addView(tv);
					int text_color;
					text_color = getResources().getColor(R.color.buttonrosecoloraccept);

					// Tab tap: clears the search, sets onclick to 1, resets every tab to the
					// normal colour and normal_image, highlights the tapped tab with click_image,
					// and scrolls both grids to that category's offset.
					tv.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							// Clearing the search box fires the TextWatcher, which restores the
							// mServiceData grid.
							searchBox.setText("");
							onclick = 1;
							for (int i = 0; i < service_type.length(); i++) {

								// Looks tabs up by the ids assigned above, i + 5 and i + 58,
								// inside topLinearLayout. That layout must still be the one
								// holding these tabs.
								TextView duplicateTextViewReference = (TextView) topLinearLayout.findViewById(5 + i);
								duplicateTextViewReference.setTextColor(getResources().getColor(R.color.alertdialogaccepttext));

								ImageView Reference = (ImageView) topLinearLayout.findViewById(58 + i);
								try {
									imageLoader.displayImage(	service_type.getJSONObject(i).getString("normal_image"), Reference, Utils.options);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
							// Utils.typename and Utils.gridpos receive the capitalised label text,
							// not the raw type_name.
							Log.e("Tag", tv.getText().toString() + tv.getId());
							Utils.typename = tv.getText().toString();
							Utils.gridpos = tv.getText().toString();
							tv.setTextColor(text_color);
							// Recovers the category index from the label id: a tab with id 7 is
							// category 2, and its icon has id 60.
							int ii = (tv.getId() - 5);

							ImageView Reference = (ImageView) topLinearLayout.findViewById(58 + ii);
							try {
								imageLoader.displayImage( service_type.getJSONObject(ii).getString("click_image"), Reference, Utils.options);
							} catch (Exception e) {
								e.printStackTrace();
							}

							// Compares the label with each myList entry; a match at index k
							// scrolls both grids to the offset stored at k + 1.
							for (int g = 0; g <myList.size(); g++) {
								if(tv.getText().toString().equals(myList.get(g))){
									Log.e("Utils.typename","Utils.typename"+myList.get(g+1));
									final int k = g;
									mGridview.post(new Runnable() {             @Override
									public void run() {
										// Integer.valueOf parses the offset string that the offset
										// loops stored next to the type name.
										mGridview.smoothScrollToPosition(Integer.valueOf(myList.get(k + 1)));
									} });
									grid_views1.post(new Runnable() {
										@Override
										public void run() {
											grid_views1.smoothScrollToPosition(Integer.valueOf(myList.get(k + 1)));
										}
									});
									mHanler1.sendEmptyMessageDelayed(0, 500);
								}
							}
						}
					});

				}
				// Replaces whatever the scroll view held with the new strip.
				scrollView.removeAllViews();
				scrollView.addView(topLinearLayout);
			} else {
				mGridview.setVisibility(View.GONE);
				txt_no_service.setVisibility(View.VISIBLE);
			}
		} catch (JSONException ee) {

		}catch (Exception e){
		}
	}

	/**
	 * Every service of the catalogue's service_list, an object of arrays keyed by type_name, in
	 * service_type order.
	 */
	static JSONArray allServices(JSONObject response) throws JSONException {
		// Builds a new array; the response is not modified.
		JSONArray services = new JSONArray();
		JSONArray types = response.getJSONArray("service_type");
		// Example: service_type [A, B] with service_list {A: [a1, a2], B: [b1]} gives [a1, a2,
		// b1]. A type_name with no matching key in service_list throws JSONException.
		for (int t = 0; t < types.length(); t++) {
			JSONArray ofType = response.getJSONObject("service_list").getJSONArray(types.getJSONObject(t).getString("type_name"));
			for (int i = 0; i < ofType.length(); i++) {
				services.put(ofType.get(i));
			}
		}
		return services;
	}

	/**
	 * The side menu's rows (r_slider_lay's onClick): each closes the menu, and opens its screen.
	 */
	public void ClickMethod(View v) {
		// Any id closes or opens the menu and hides blacklay, even one that matches no case below.
		menu.toggle();
		blacklay.setVisibility(View.GONE);
		// Each case starts its screen without finishing this one, so Back returns here.
		switch (v.getId()) {
			case R.id.r_menu_mybooking:
				startActivity(new Intent(RServiceListAct.this, BookingAct.class));
				break;
			case R.id.r_menu_me:
				startActivity(new Intent(RServiceListAct.this, SmsUserList.class));
				break;
			case R.id.r_menu_mystr:
				startActivity(new Intent(RServiceListAct.this, Mystreet.class));
				break;
			case R.id.r_menu_emer:
				startActivity(new Intent(RServiceListAct.this, Emergency.class));
				break;
			case R.id.r_menu_about:
				CommonData.webview = "https://www.service-app.example/v1_api_merchant/about_us";
				CommonData.webview1 = "Legal";
				startActivity(new Intent(RServiceListAct.this, Webview.class));
				break;
			// Sign-out goes through CustomerLogOut instead of starting a screen here.
			case R.id.r_menu_signout:
				CustomerLogOut();
				break;
		}
	}

	/**
	 * Background refresh of the servicelist cache. It stores the response without touching the
	 * screen; an unparseable response retries once with a new timestamp.
	 */
	private class GetServiceList1 implements APIResult {
		/**
		 * Sends the request immediately and passes itself as the callback.
		 */
		public GetServiceList1(String _url,	ArrayList<NameValuePair> _data) {
			new APIService(RServiceListAct.this, this, _data, false).execute(_url);
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			System.out.println("get json result :" + result);
			if (isSuccess) {
				try {
					JSONObject response = new JSONObject(result);

					try {
						// Replaces the cached catalogue but does not touch the grids; the next
						// handler that parses servicelist sees the new data.
						SessionSave.saveSession("servicelist", response.toString(), RServiceListAct.this);
					} catch (Exception e) {
					}
				}catch (Exception e) {
					// Uses the same retried counter as GetServiceList, so once either has retried,
					// neither retries again.
					if (retried++ > 0) return;
					ArrayList<NameValuePair> data1 = new ArrayList<NameValuePair>();
					data1.add(new BasicNameValuePair("USER_ID", "" + SessionSave.getSession("Id", RServiceListAct.this)));
					data1.add(new BasicNameValuePair("DEVICE_TOKEN", SessionSave.getSession("registrationId", RServiceListAct.this)));
					data1.add(new BasicNameValuePair("CITY", Utils.cityid));
					data1.add(new BasicNameValuePair("COUNTRY_ID", "IN"));
					SessionSave.saveSession("timeservice", String.valueOf(System.currentTimeMillis()), RServiceListAct.this);
					new GetServiceList1("get_envrionment_variables", data1);
				}

			} else {
				ShowToast(RServiceListAct.this, ""
						+ getResources().getString(
						R.string.check_internet_connection));
			}
		}
	}




	/**
	 * Drawer list: position 0 is the profile header, and positions 1 to 6 show TITLES and ICONS
	 * shifted by one.
	 */
	public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>{ // Creating the RecyclerView.Adapter

		private String mNavTitles[]; // String Array to store the passed menu titles
		private int mIcons[]; // Int Array to store the passed menu icon resources

		private String name; //String Resource for header View Name
		private String email; // String Resource for header view email
		private int profile;//int Resource for header view profile picture

		private String profileimg; // URL of the header view profile picture
		Context mcontext;


		/**
		 * At the call site, Name comes from Customer_name, Email from profileaddress and string
		 * from profile_imagemenu in the session.
		 */
		MyAdapter(String Titles[], int Icons[], String Name, String Email, int Profile,Context _con,String string){ // MyAdapter Constructor with titles and icons parameter
			mNavTitles = Titles;
			mIcons = Icons;
			mcontext = _con;
			name = Name;
			email = Email;
			profile = Profile;
			profileimg=string;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			// getItemViewType returns only TYPE_HEADER or TYPE_ITEM, so the final null return is
			// not reached through it.
			if (viewType == TYPE_ITEM) {
				// Inflating the layout
				View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row,parent, false);
				v.setOnClickListener(new MyOnClickListener());
				ViewHolder vhItem = new ViewHolder(v, viewType); // Creating ViewHolder and passing the object of type view
				return vhItem; // Returning the created object

			} else if (viewType == TYPE_HEADER) {
				// Inflating the layout
				View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header, parent, false);
				v.setOnClickListener(new MyOnClickListener());
				ViewHolder vhHeader = new ViewHolder(v, viewType); // Creating ViewHolder and passing the object of type view

				return vhHeader; // Returning the created object
			}
			return null;

		}


		private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on // IF the view under inflation and population is header or Item
		private static final int TYPE_ITEM = 1;

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			if (holder.Holderid == 1) {// as the list view is going to be called after the header view so we decrement the// position by 1 and pass it to the holder while setting the text and image
				// Position 3 is Settings. When loginmethodtype is "1", the row is hidden and the
				// activity's btn_switch is shown in its place; any other value shows the row and
				// hides btn_switch.
				if(position == 3)
				{
					if(SessionSave.getSession("loginmethodtype", RServiceListAct.this).equals("1"))
					{
						holder.vie.setVisibility(View.GONE);
						holder.vie1.setVisibility(View.GONE);
						holder.textView.setVisibility(View.GONE);
						holder.imageView.setVisibility(View.GONE);
						btn_switch.setVisibility(View.VISIBLE);
					}else {
						btn_switch.setVisibility(View.GONE);
						holder.vie.setVisibility(View.VISIBLE);
						holder.vie1.setVisibility(View.VISIBLE);
						holder.textView.setVisibility(View.VISIBLE);
						holder.imageView.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					holder.vie.setVisibility(View.VISIBLE);
					holder.vie1.setVisibility(View.VISIBLE);
					holder.textView.setVisibility(View.VISIBLE);
					holder.imageView.setVisibility(View.VISIBLE);
				}

				// Runs after the block above and overrides its separator visibility: only position
				// 4, Help, shows vie and vie1.
				if(position==4){
					holder.vie.setVisibility(View.VISIBLE);
					holder.vie1.setVisibility(View.VISIBLE);
				}else{
					holder.vie.setVisibility(View.GONE);
					holder.vie1.setVisibility(View.GONE);
				}

				// Row 1 shows TITLES[0], "Messages", with ICONS[0].
				holder.textView.setText(mNavTitles[position - 1]);
				holder.imageView.setImageResource(mIcons[position -1]);// Settings the image with array of our icons
			} else {
				// Header row: shows the name and city, plus the address with an HTML "(Change)"
				// link that opens Editprofile. A guest with an empty Id sees "Guest User" and no
				// profile image.
				holder.Name.setText(name);
				holder.mycity.setText(Utils.cityname);
				// Html.fromHtml renders the small italic "Change" suffix inside the same TextView.
				String email1 = email+" (<i><small>Change</small></i>)";
				if(SessionSave.getSession("Id", RServiceListAct.this).equals("") || SessionSave.getSession("Id", RServiceListAct.this).equals(null)){
					holder.imageView.setVisibility(View.GONE);
					email1 = "Guest User";
				}
				holder.email.setText(Html.fromHtml(email1));

				try {
					// Removes the profile URL from the image loader's memory and disk caches
					// before displaying it, so every header bind downloads the picture again.
					MemoryCacheUtils.removeFromCache(profileimg, imageLoader.getMemoryCache());
					DiskCacheUtils.removeFromCache(profileimg, imageLoader.getDiskCache());
					imageLoader.displayImage(profileimg, holder.imageView, Utils.options4);

				} catch (Exception e) {
					e.printStackTrace();
				}
				// This listener replaces the one the ViewHolder constructor set on email. A guest
				// tap does nothing; a signed-in tap opens Editprofile.
				holder.email.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (SessionSave.getSession("Id", RServiceListAct.this).equals("") || SessionSave.getSession("Id", RServiceListAct.this).equals(null)) {

						}else{
							Intent i = new Intent(RServiceListAct.this, Editprofile.class);
							startActivity(i);
							overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
						}
					}
				});
				holder.edit.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (SessionSave.getSession("Id", RServiceListAct.this).equals("") || SessionSave.getSession("Id", RServiceListAct.this).equals(null)) {

						}else{
							Intent i = new Intent(RServiceListAct.this, Editprofile.class);
							startActivity(i);
							overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
						}
					}
				});
				holder.mybooking.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(RServiceListAct.this, BookingAct.class);
						startActivity(i);
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					}
				});

				holder.mycity.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(RServiceListAct.this, Citydropdown.class);
						startActivity(i);
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					}
				});
				// The settings icon in the header has an empty handler.
				holder.sett.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
				holder.emer.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(RServiceListAct.this, Emergency.class);
						startActivity(i);
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					}
				});
			}
		}

		@Override
		public int getItemCount() {
			return mNavTitles.length+1; // the number of items in the list will be +1 the titles including the header view.
		}


		@Override
		public int getItemViewType(int position) {
			// Only position 0 is the header; every other position is a menu row.
			if (isPositionHeader(position))
				return TYPE_HEADER;

			return TYPE_ITEM;
		}

		private boolean isPositionHeader(int position) {
			return position == 0;
		}

		// Creating a ViewHolder which extends the RecyclerView View Holder
		// ViewHolder are used to to store the inflated views in order to recycle them


		public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			TextView textView;
			ImageView imageView;
			View vie,vie1;
			int Holderid;

			TextView Name;
			TextView email;
			private TextView mybooking;
			private TextView mycity;
			private ImageView edit;
			private ImageView sett;
			private ImageView emer;


			/**
			 * Builds both kinds of holder. Holderid records the kind: 1 for a row, 0 for the
			 * header. onBindViewHolder branches on it.
			 */
			public ViewHolder(View itemView,int ViewType) {
				super(itemView);                 // Creating ViewHolder constructor with View as a parameter
				// here we set the visibility of the recycler view row items according to the view type
				if (ViewType == TYPE_ITEM) {
					textView = (TextView) itemView.findViewById(R.id.rowText);  // Row title from the item_row layout
					imageView = (ImageView) itemView.findViewById(R.id.rowIcon); // Row icon from the item_row layout
					vie = itemView.findViewById(R.id.vie);
					vie1 = itemView.findViewById(R.id.vie1);

					// The label and icon use this holder's onClick, which routes exactly like a
					// tap on the row itself.
					textView.setOnClickListener(this);
					imageView.setOnClickListener(this);
					Holderid = 1;  // setting holder id as 1 as the object being populated are of type item row
				} else{

					Name = (TextView) itemView.findViewById(R.id.name);         // Creating Text View object from header.xml for name
					mybooking = (TextView) itemView.findViewById(R.id.mybooking);         // Creating Text View object from header.xml for bookings
					mycity = (TextView) itemView.findViewById(R.id.mycity);        // Creating Text View object from header.xml for city
					email = (TextView) itemView.findViewById(R.id.email);        // Creating Text View object from header.xml for email
					edit = (ImageView) itemView.findViewById(R.id.edit);        // Creating Image View object from header.xml for edit
					sett = (ImageView) itemView.findViewById(R.id.sett);        // Creating Image View object from header.xml for settings
					emer = (ImageView) itemView.findViewById(R.id.emer);        // Creating Image View object from header.xml for emergency
					Name.setOnClickListener(this);
					email.setOnClickListener(this);
					imageView = (ImageView) itemView.findViewById(R.id.proimg);           // Creating Image view object from header.xml for profile pic
					Holderid = 0;                                                // Setting holder id = 0 as the object being populated are of type header view
				}

				// Each tap closes the drawer and routes by adapter layout position: 0 opens
				// ProfileAct for a signed-in user, 1 Messages opens Chatlistpage, 2 opens
				// Webvieweditprofile, 3 Setting, 4 Help, 5 Smscall and 6 the store page.
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Drawer.closeDrawers();
						switch (getLayoutPosition()) {
							case 0:
								if (SessionSave.getSession("Id", RServiceListAct.this).equals("") || SessionSave.getSession("Id", RServiceListAct.this).equals(null)) {
								}else{
									Intent i = new Intent(RServiceListAct.this, ProfileAct.class);
									startActivity(i);
									overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
								}
								break;
							// Messages also sets Utils.offer to 1 before starting Chatlistpage.
							case 1:
								Intent i = new Intent(RServiceListAct.this, Chatlistpage.class);
								Utils.offer=1;
								startActivity(i);
								overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
								break;
							case 2:
								Intent i2 = new Intent(RServiceListAct.this, Webvieweditprofile.class);
								startActivity(i2);
								overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
								break;
							case 3:
								Intent i3 = new Intent(RServiceListAct.this, Setting.class);
								startActivity(i3);
								overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
								break;
							case 4:
								Intent i4 = new Intent(RServiceListAct.this, Help.class);
								startActivity(i4);
								overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
								break;
							// Call Us forwards the last selected serviceId and serviceBaseFare
							// with a fixed number and icon URL.
							case 5:
								Intent in_service = new Intent(RServiceListAct.this,Smscall.class);
								in_service.putExtra("serviceId","" + serviceId);
								in_service.putExtra("serviceName", "5550100100");
								in_service.putExtra("serviceBaseFare","" + serviceBaseFare);
								in_service.putExtra("service_img_url","http://www.call-icons.example/wp-content/uploads/2014/11/call.png");
								startActivity(in_service);
								overridePendingTransition(	R.anim.slide_in, R.anim.slide_out);
								break;
							// Rate Us tries the store app's market URI first and falls back to the
							// web store page when no activity can handle it.
							case 6:
									final String appPackageName = getPackageName();
									try {
										startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
									} catch (android.content.ActivityNotFoundException anfe) {
										startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
									}
								break;

							case 7:
								SessionSave.saveSession("login_type", "provider", RServiceListAct.this);
								Intent i5 = new Intent(RServiceListAct.this, JobsAct.class);
								startActivity(i5);
								finish();
								overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
								break;
						}
					}
				});

			}                                              // Creating Views from the item_row and header layouts

			@Override
			public void onClick(View v) {
				Drawer.closeDrawers();
				switch (getLayoutPosition()) {
					case 0:
						if (SessionSave.getSession("Id", RServiceListAct.this).equals("") || SessionSave.getSession("Id", RServiceListAct.this).equals(null)) {
						}else{
							Intent i = new Intent(RServiceListAct.this, ProfileAct.class);
							startActivity(i);
							overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
						}
						break;
					case 1:
						Intent i = new Intent(RServiceListAct.this, Chatlistpage.class);
						Utils.offer=1;
						startActivity(i);
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
						break;
					case 2:
						Intent i2 = new Intent(RServiceListAct.this, Webvieweditprofile.class);
						startActivity(i2);
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
						break;
					case 3:
						Intent i3 = new Intent(RServiceListAct.this, Setting.class);
						startActivity(i3);
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
						break;
					case 4:
						Intent i4 = new Intent(RServiceListAct.this, Help.class);
						startActivity(i4);
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
						break;
					case 5:
						Intent in_service = new Intent(RServiceListAct.this,Smscall.class);
						in_service.putExtra("serviceId","" + serviceId);
						in_service.putExtra("serviceName","5550100100");
						in_service.putExtra("serviceBaseFare","" + serviceBaseFare);
						in_service.putExtra("service_img_url","http://www.call-icons.example/wp-content/uploads/2014/11/call.png");
						startActivity(in_service);
						overridePendingTransition(	R.anim.slide_in, R.anim.slide_out);
						break;
					case 6:
						final String appPackageName = getPackageName();
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
						}
						break;
					case 7:
						SessionSave.saveSession("login_type", "provider", RServiceListAct.this);
						Intent i5 = new Intent(RServiceListAct.this, JobsAct.class);
						startActivity(i5);
						finish();
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
						break;
				}
			}
		}
	}

	/**
	 * Logs the tapped view's index among the RecyclerView's current children, which can differ
	 * from the adapter position once rows have scrolled.
	 */
	class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			Log.e("Clicked and Position is ", String.valueOf(mRecyclerView.indexOfChild(view)));
		}
	}
}
