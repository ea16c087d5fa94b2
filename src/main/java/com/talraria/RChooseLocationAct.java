/*
 * Lets the user set a service address, a pickup date and time, and one or more providers for the
 * service named in the launching intent, then opens the next booking screen. Initialize defers all
 * view wiring by 100 ms, restores a saved address and requests providers. GetSubServiceList fills
 * the static providerData, the provider list and the map markers. Provider taps toggle a "checked"
 * value, and checked rows are copied into providerData1 for later screens. Both address inputs
 * (Geocoder suggestions and Places suggestions) geocode the choice, store service_lat, service_lng
 * and service_place in the session, and request providers again.
 */
package com.talraria;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.talraria.Utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talraria.adapter.RProviderListAdapter;
import com.talraria.adapter.RSubServiceListAdapter;
import com.talraria.data.MapWrapperLayout;
import com.talraria.data.RMenuSlider;
import com.talraria.data.RServicesData;
import com.talraria.interfaces.APIResult;
import com.talraria.menu.SlidingMenu;
import com.talraria.service.APIService;
import com.talraria.service.GpsLocationTracker;
import com.talraria.util.FontHelper;
import com.talraria.util.LatLngInterpolator;
import com.talraria.util.SessionSave;
import com.talraria.util.TaxiUtil;
import com.talraria.util.Utility;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The map, location-client and plain click callbacks this class implements have empty or
 * logging-only bodies. The date, time row, confirm and menu views are first given this as their
 * listener in Initialize. Later in the same runnable they get their own anonymous listeners, which
 * replace it.
 */
@SuppressLint("NewApi")
public class RChooseLocationAct extends MainActivity implements
		GoogleMap.OnCameraChangeListener, GoogleMap.OnMapClickListener,
		OnClickListener, LocationListener, ConnectionCallbacks,
		OnConnectionFailedListener {
	/**
	 * Location timing constants, each given in seconds and in milliseconds. The 5 s update
	 * interval is 5 × MILLISECONDS_PER_SECOND = 5000 ms, and the 1 s fast ceiling is 1000 ms.
	 */
	public static final int FAST_CEILING_IN_SECONDS = 1;
	public static final long FAST_INTERVAL_CEILING_IN_MILLISECONDS = 1000L;
	public static final int MILLISECONDS_PER_SECOND = 1000;
	public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 5000L;
	public static final int UPDATE_INTERVAL_IN_SECONDS = 5;
	/**
	 * Key of the suggestion array in the Places autocomplete reply; paserdata reads each element's
	 * "description" from it.
	 */
	private static final String TAG_RESULT = "predictions";
	private GoogleApiClient mLocationClient;
	private GpsLocationTracker mGpsLocationTracker;
	/**
	 * Static handle to the live instance. onDestroy clears it only while it still points at the
	 * instance being destroyed, so a newer instance keeps its own handle.
	 */
	public static RChooseLocationAct mTag;
	/**
	 * Last Places reply, written from the paserdata background thread; it is null when GetAddress
	 * failed.
	 */
	static JSONObject json;
	static LinearLayout layout_approxifare;
	/**
	 * Comma-joined ids of the selected sub-services. ShowCheckedService builds it, and it is sent
	 * on as the sub_servicesId extra. It stays empty until that method runs.
	 */
	String subServicesId = "";
	private static GoogleMap map;
	private TextView btnSelectService;
	/**
	 * Retry counter for startLocationUpdates. It is an instance field and is only ever
	 * incremented, so all calls during one activity's life share the same budget of attempts. The
	 * loops in this class declare their own local i instead.
	 */
	int i = 0;
	private Marker marker;
	private TextView btnDate, btnCancel, txt_hour, txt_min, txt_ampm;
	private Button btnConfirm;
	private TextView timefullhour, DoneTxt;
	private LinearLayout SlideTxt;
	private LinearLayout select_time_lay;
	/**
	 * Tells ShowCheckedService whether an id has been written yet, so that only later ids get a
	 * leading comma.
	 */
	private boolean checkedIs = false;
	/**
	 * Pickup time as hour:minute AM/PM with neither part padded. For example, 14:07 is stored as
	 * "2:7 PM", while the on-screen fields show "02 : 07 : PM".
	 */
	private String PickupTime = "";
	/**
	 * Pickup date as dd-MM-yyyy when set in Initialize; updateDisplay writes it unpadded, as
	 * d-M-yyyy.
	 */
	private String PickupDate = "";
	private String PickupTimeandDate = "";
	/**
	 * Zoom level used by every newLatLngZoom camera move in this class.
	 */
	public float Zoom = 12;
	private TextView Title;
	ArrayList<String> offersimage;
	ArrayList<String> names;
	ArrayList<String> parcel_type;
	/**
	 * Date held for the date dialog. The month is 0-based as in Calendar, so updateDisplay adds 1
	 * before showing or storing it.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private boolean enableHighAccuracy;
	protected static final int DATE_DIALOG_ID = 0;
	private MapWrapperLayout mapWrapperLayout;
	/**
	 * Sub-service rows filled by GetSubServiceList1. Grid taps flip each item's selected flag, and
	 * ShowCheckedService reads those flags.
	 */
	ArrayList<RServicesData> mSubServicesDatas = new ArrayList<RServicesData>();
	RSubServiceListAdapter adapter;
	RProviderListAdapter mProviderAdapter;
	private ListView listpro;
	private AutoCompleteTextView editTextAddress;
	private EditText edttypeService;
	private FrameLayout framelay1;
	public String metric;
	String jsonurl = "";
	private static TextView availablecars;
	JSONArray contacts = null;
	private ExpandableHeightGridView listviewServices;
	private JSONArray mArray;
	private double distancemtr;
	private String estimate_time, service_worker_name = "", minutes_fare,
			otherServices;
	/**
	 * Providers for the current address, one map of strings per row. The "checked" value ("true"
	 * or "false") is the only selection state. Each GetSubServiceList or CofirmBooing reply clears
	 * and refills the list. Because the list is static, it outlives this activity.
	 */
	public static ArrayList<HashMap<String, String>> providerData = new ArrayList<HashMap<String, String>>();
	/**
	 * Copy of the checked rows of providerData, in list order. It is rebuilt from scratch on each
	 * selection or confirm, and the screens opened next read it.
	 */
	public static ArrayList<HashMap<String, String>> providerData1 = new ArrayList<HashMap<String, String>>();
	/**
	 * Pickup time being edited. The time dialog opens at its hour and minute, and onTimeSet writes
	 * the chosen values back into it. Its date part comes from when the instance was created.
	 */
	final Calendar mcal = Calendar.getInstance();
	private static boolean setAddress = true;
	private Geocoder geocoder;
	private List<Address> addresses;
	private Intent in;
	private DatePicker datePicker;
	private ViewPager mPager;
	private MyPagerAdapter myPagerAdapter;
	private SlidingMenu menu;
	private RMenuSlider menu1;
	private DrawerLayout Drawer;
	private ActionBarDrawerToggle mDrawerToggle;
	RecyclerView mRecyclerView;
	RecyclerView.Adapter mAdapter1;
	RecyclerView.LayoutManager mLayoutManager;
	Object finallatlngvalues;
	/**
	 * Main-thread handler on which the offer-pager runnable reposts itself.
	 */
	final Handler handler11 = new Handler();

	String jobid = "";
	ArrayList arr = new ArrayList();
	/**
	 * Dark overlay shown while the slide menu is open. The menu button toggles it and sets its
	 * background alpha to 160 out of 255.
	 */
	public static View blacklay;
	public static String gotopin = "";
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private SimpleDateFormat newFormatter1;
	LatLngInterpolator mLatLngInterpolator;

	/**
	 * Menu labels and icons, matched by index; five entries each.
	 */
	String[] TITLES = { "Dashboard", "My Bookings", "Emergency",
			"Invite & Earn", "Legal" };
	int[] ICONS = { R.drawable.group15, R.drawable.r_mybookings1,
			R.drawable.group9, R.drawable.invite_earn, R.drawable.group11 };
	String NAME = "Jane Doe";
	String EMAIL = "jane.doe@mail.example";
	int PROFILE = R.drawable.group9;

	// cycles the offer pager every two seconds
	private Runnable runnable = new Runnable() {
		// The position is kept between runs. Once it reaches offersimage.size() it wraps to 0, and
		// otherwise it goes up by one. With three images the requested pages run 1, 2, 3, 0, 1 and
		// so on.
		private int position;

		@Override
		public void run() {
			if (position >= offersimage.size()) {
				position = 0;
			} else {
				position++;
			}
			mPager.setCurrentItem(position, true);
			handler11.postDelayed(runnable, 2000);
		}
	};

	@Override
	public int setLayout() {
		setLocale();
		return R.layout.rchoose_location_lay;
	}

	/**
	 * Coordinates of the last Geocoder suggestion turned into text by convertResultToString. The
	 * SETMARKER handler drops its marker here.
	 */
	private static double addressLat = 0;
	private static double addressLng = 0;
	private TextView ReqcancelTxt;

	@Override
	public void Initialize() {

		// Reads the go_to_pin string into the static gotopin through the instance.
		this.gotopin = "" + getResources().getString(R.string.go_to_pin);
		FontHelper.applyFont(this, findViewById(R.id.container),
				"OpenSans-Regular.ttf");
		mTag = RChooseLocationAct.this;
		CommonData.menu = 1;
		// This lets network calls run on the main thread, where on API 11 and above they would
		// otherwise throw NetworkOnMainThreadException.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.backmat);

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				RChooseLocationAct.this.onBackPressed();
			}
		});
		// The serviceName extra must be present. It becomes the toolbar title, with the OpenSans
		// span across its whole length, and it is compared with "Auto" below.
		imageLoader = ImageLoader.getInstance();
		in = getIntent();
		SpannableString s = new SpannableString(in.getStringExtra(
				"serviceName").toString().trim());
		s.setSpan(new TypefaceSpan(this, "OpenSans-Regular.ttf"), 0,
				s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getSupportActionBar().setTitle(s);

		// From Lollipop on, the window draws its own status bar background so that it can take the
		// header colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();

			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			window.setStatusBarColor(getResources().getColor(
					R.color.header_bgColor));
		}

		// All view lookups, listeners and requests below run 100 ms later on the main thread.
		// Until then, listpro, btnConfirm, editTextAddress and the map are null, so anything that
		// touches them must run after this runnable.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			private ImageView bannerimg;

			@Override
			public void run() {

				// RMenuSlider is built with the current menu value, which is null on first entry.
				// slidemenu returns the menu that the SlideTxt button and the ClickMethod cases
				// toggle.
				menu1 = new RMenuSlider(RChooseLocationAct.this, menu);
				menu = menu1.slidemenu(RChooseLocationAct.this);
				bannerimg = (ImageView) findViewById(R.id.bannerimg);
				editTextAddress = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView_loc);
				// Filtering starts from the first character, so the Geocoder adapter queries on
				// every keystroke until paserdata swaps in its own adapter.
				editTextAddress.setThreshold(1);
				SlideTxt = (LinearLayout) findViewById(R.id.leftIconTxt);
				DoneTxt = (TextView) findViewById(R.id.rightIconTxt);
				blacklay = findViewById(R.id.blacklay);
				framelay1 = (FrameLayout) findViewById(R.id.framelay1);
				edttypeService = (EditText) findViewById(R.id.edt_service);
				DoneTxt.setVisibility(View.GONE);
				Title = (TextView) findViewById(R.id.header_titleTxt);
				listviewServices = (ExpandableHeightGridView) findViewById(R.id.service_confirm_list);
				btnDate = (TextView) findViewById(R.id.btn_date);
				listpro = (ListView) findViewById(R.id.listpro);

				txt_hour = (TextView) findViewById(R.id.txt_hour);
				txt_min = (TextView) findViewById(R.id.txt_min);
				txt_ampm = (TextView) findViewById(R.id.txt_am_pm);
				timefullhour = (TextView) findViewById(R.id.timefullhour);
				btnConfirm = (Button) findViewById(R.id.btn_confirm);
				btnCancel = (TextView) findViewById(R.id.btn_cancel);
				mPager = (ViewPager) findViewById(R.id.pager);

				edttypeService.setTypeface(fontnormal());
				txt_hour.setTypeface(fontnormal());
				txt_min.setTypeface(fontnormal());
				txt_ampm.setTypeface(fontnormal());
				timefullhour.setTypeface(fontnormal());
				btnConfirm.setTypeface(fontnormal());
				editTextAddress.setTypeface(fontnormal());

				select_time_lay = (LinearLayout) findViewById(R.id.select_time_lay);

				// For the "Auto" service the sub-service grid and the free-text service field are
				// hidden; every other service keeps them.
				if (in.getStringExtra("serviceName").toString().trim()
						.equals("Auto")) {

					listviewServices.setVisibility(View.GONE);
					edttypeService.setVisibility(View.GONE);
				}
				// Seeds the date fields with today. onCreateDialog sets them to today again when
				// it builds the date dialog.
				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);

				btnDate.setOnClickListener(RChooseLocationAct.this);
				select_time_lay.setOnClickListener(RChooseLocationAct.this);
				btnConfirm.setOnClickListener(RChooseLocationAct.this);
				btnCancel.setOnClickListener(RChooseLocationAct.this);
				SlideTxt.setOnClickListener(RChooseLocationAct.this);

				// Types "0" and "1" move on as soon as a provider is tapped, so they hide the
				// confirm button. Every other type needs the button to proceed.
				if (in.getStringExtra("service_typemethod").equals("0")
						|| in.getStringExtra("service_typemethod").equals("1")) {

					btnConfirm.setVisibility(View.GONE);
				} else {

					btnConfirm.setVisibility(View.VISIBLE);
				}

				listpro.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Flips the tapped row's flag. The string compare relies on every row
						// having a "checked" key, and both reply parsers in this class always put
						// "false" there.
						if (providerData.get(position).get("checked")
								.equals("true")) {

							providerData.get(position).put("checked", "false");
						} else {
							providerData.get(position).put("checked", "true");
						}

						int i;
						// single-choice service types keep only the tapped provider checked
						if (in.getStringExtra("service_typemethod").equals("0")
								|| in.getStringExtra("service_typemethod")
										.equals("1")) {
							for (i = 0; i < providerData.size(); i++) {
								if (position == i) {

								} else {
									providerData.get(i)
											.put("checked", "false");
								}
							}
						}
						mProviderAdapter.notifyDataSetChanged();
						// Multi-choice types only rebuild providerData1 on a tap. Moving on is
						// left to the confirm button.
						if (!in.getStringExtra("service_typemethod").equals("0")
								&& !in.getStringExtra("service_typemethod")
										.equals("1")) {
							// Both arms of the count test add the row, so every checked row is
							// copied. The date and jobid reads that follow do not change anything.
							providerData1.clear();
							int count = 0;
							if (providerData.size() > 0) {
								for (i = 0; i < providerData.size(); i++) {
									if (providerData.get(i).get("checked")
											.equals("true")) {
										count++;
										if (count > 1) {

											providerData1.add(providerData
													.get(i));

										} else {
											providerData1.add(providerData
													.get(i));
										}
										String s = providerData.get(i).get(
												"date");
										String s1 = providerData.get(i).get(
												"jobid");
									}
								}
							}
						} else {
							// In single-choice mode the loop above has already unchecked every
							// other row. So count here is 1, or 0 when the tap unchecked the only
							// checked row.
							providerData1.clear();
							int count = 0;
							if (providerData.size() > 0) {
								for (i = 0; i < providerData.size(); i++) {
									if (providerData.get(i).get("checked")
											.equals("true")) {
										count++;
										if (count > 1) {

											providerData1.add(providerData
													.get(i));

										} else {
											providerData1.add(providerData
													.get(i));
										}
										String s = providerData.get(i).get(
												"date");
										String s1 = providerData.get(i).get(
												"jobid");
									}
								}
							}

							// With exactly one provider checked, offersimage is rebuilt. It takes
							// the coupon_image of each banner entry whose serice_name equals this
							// service and whose show_array.shop_id list holds that provider's
							// user_id. Any JSON error is printed and skipped.
							if (count == 1) {
								try {
									JSONObject response = new JSONObject(
											SessionSave
													.getSession(
															"bannervalue",
															RChooseLocationAct.this)
													.toString());

									if (!response.equals("")) {
										JSONArray jj = response
												.getJSONArray("details");
										offersimage = new ArrayList<String>();
										for (i = 0; i < jj.length(); i++) {

											if (in.getStringExtra(
													"serviceName").equals(
													jj.getJSONObject(i)
															.getString(
																	"serice_name"))) {

												JSONObject jjj = jj
														.getJSONObject(i)
														.getJSONObject(
																"show_array");
												JSONArray proid = jjj
														.getJSONArray("shop_id");
												for (int p = 0; p < proid
														.length(); p++) {
													if (proid
															.get(p)
															.equals(providerData1
																	.get(0)
																	.get("user_id"))) {

														offersimage
																.add(jj.getJSONObject(
																		i)
																		.getString(
																				"coupon_image"));

													}
												}
											}

										}

										offersimage.size();

									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
							// In single-choice mode the next screen opens after every tap, whether
							// or not a row is still checked. It carries the service id and name,
							// the pickup time, the sub-service ids and otherServices.
							Intent provider_list = new Intent(
									RChooseLocationAct.this,
									Productcategoryselect.class);

							provider_list.putExtra("id_service", ""
									+ in.getStringExtra("serviceId"));
							if (service_worker_name.trim().equals("")) {
								provider_list.putExtra("name_service", ""
										+ in.getStringExtra("serviceName")
												.toString().trim());
							} else {
								provider_list.putExtra("name_service", ""
										+ in.getStringExtra("serviceName")
												.toString().trim());
							}
							provider_list.putExtra("pickup_time", ""
									+ PickupTimeandDate);
							provider_list.putExtra("sub_servicesId", ""
									+ subServicesId);
							provider_list.putExtra("other_services", ""
									+ otherServices);
							// Without a non-empty session Id, RegistrationForm opens instead of
							// the product screen. The slide transition is applied in both cases.
							if (!SessionSave.getSession("Id",
									RChooseLocationAct.this).equals("")
									&& !SessionSave.getSession("Id",
											RChooseLocationAct.this).equals(
											null)) {

								startActivity(provider_list);
							} else {
								Intent provider_list11 = new Intent(
										RChooseLocationAct.this, com.talraria.RegistrationForm.class);

								startActivity(provider_list11);

							}
							overridePendingTransition(R.anim.slide_in,
									R.anim.slide_out);

						}

					}
				});
				listviewServices
						.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// The checkbox is flipped by hand. Its tag is cast to the row's
								// RServicesData, whose selected flag is the state that is kept.
								// The button drawable is swapped to match.
								CheckBox cb = (CheckBox) view
										.findViewById(R.id.checkBox1);
								cb.setChecked(!cb.isChecked());
								RServicesData selected_service = (RServicesData) cb.getTag();

								selected_service.setSelected(cb.isChecked());
								if (cb.isChecked()) {
									cb.setButtonDrawable(R.drawable.group_3);
								} else {
									cb.setButtonDrawable(R.drawable.group_2);
								}

								// In single-choice types a sub-service tap also copies the checked
								// providers and opens the product screen. Here the name extra is
								// service_worker_name when that is not blank.
								if (in.getStringExtra("service_typemethod")
										.equals("0")
										|| in.getStringExtra(
												"service_typemethod").equals(
												"1")) {
									providerData1.clear();
									int count = 0;
									if (providerData.size() > 0) {
										for (int i = 0; i < providerData.size(); i++) {
											if (providerData.get(i)
													.get("checked")
													.equals("true")) {
												count++;
												if (count > 1) {

													providerData1
															.add(providerData
																	.get(i));

												} else {
													providerData1
															.add(providerData
																	.get(i));
												}
												String s = providerData.get(i)
														.get("date");
												String s1 = providerData
														.get(i).get("jobid");
											}
										}
									}

									Intent provider_list = new Intent(
											RChooseLocationAct.this,
											Productcategoryselect.class);

									provider_list.putExtra("id_service", ""
											+ in.getStringExtra("serviceId"));
									if (service_worker_name.trim().equals("")) {
										provider_list
												.putExtra(
														"name_service",
														""
																+ in.getStringExtra(
																		"serviceName")
																		.toString()
																		.trim());
									} else {
										provider_list.putExtra("name_service",
												"" + service_worker_name.toString().trim());
									}
									provider_list.putExtra("pickup_time", ""
											+ PickupTimeandDate);
									provider_list.putExtra("sub_servicesId", ""
											+ subServicesId);
									provider_list.putExtra("other_services", ""
											+ otherServices);
									startActivity(provider_list);
									overridePendingTransition(R.anim.slide_in,
											R.anim.slide_out);

								}

							}
						});

				// PickupDate starts as today in dd-MM-yyyy, with day and month zero-padded. The
				// button's date text is replaced at once by "TODAY".
				try {
					String date = new SimpleDateFormat("dd-MM-yyyy")
							.format(new java.util.Date());
					PickupDate = date;
					btnDate.setText(date.toString());
					btnDate.setText("TODAY");
				} catch (Exception e) {

				}
				// "Auto" uses the current time as it is. For example, 14:07 shows "02 : 07 : PM"
				// and stores "2:7 PM".
				if (in.getStringExtra("serviceName").toString().trim()
						.equals("Auto")) {
					String strAMPM = "";
					mcal.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
					mcal.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
					if (mcal.get(Calendar.AM_PM) == Calendar.AM) {
						strAMPM = "AM";
						mcal.set(Calendar.AM_PM, Calendar.AM);
					} else if (mcal.get(Calendar.AM_PM) == Calendar.PM) {
						strAMPM = "PM";
						mcal.set(Calendar.AM_PM, Calendar.PM);
					}

					// Calendar.HOUR runs from 0 to 11, so 0 is shown as 12: 00:30 becomes 12 AM
					// and 12:30 becomes 12 PM.
					String strHrsToShow = (mcal.get(Calendar.HOUR) == 0) ? "12"
							: Integer.toString(mcal.get(Calendar.HOUR));

					String minutes = mcal.get(Calendar.MINUTE) + "";
					String aTime = strHrsToShow + ':' + minutes + " " + strAMPM;
					if (strHrsToShow.length() == 1) {
						txt_hour.setText("0" + strHrsToShow.toString().trim());
					} else {
						txt_hour.setText("" + strHrsToShow.toString().trim());
					}
					txt_min.setText("" + mcal.get(Calendar.MINUTE));
					// Minutes below 10 get a leading zero on screen (7 becomes "07"); aTime above
					// keeps them unpadded.
					if (txt_min.getText().toString().length() == 1) {
						txt_min.setText("0" + mcal.get(Calendar.MINUTE));
					} else {
						txt_min.setText("" + mcal.get(Calendar.MINUTE));
					}
					txt_ampm.setText("" + strAMPM.toString().trim());
					timefullhour.setText(txt_hour.getText().toString().trim()
							+ " : " + txt_min.getText().toString().trim()
							+ " : " + txt_ampm.getText().toString().trim());
					PickupTime = aTime + "";
				} else {
					// other services default to one hour from now, within 8 AM - 8 PM
					String strAMPM = "";
					// Adding one to HOUR_OF_DAY can give 24. The lenient Calendar rolls that over
					// to 00 of the next day; for example, 23:40 becomes 12:40 AM tomorrow, which
					// the 12 AM case below relies on for its date.
					mcal.set(Calendar.HOUR_OF_DAY,
							c.get(Calendar.HOUR_OF_DAY) + 1);
					mcal.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
					if (mcal.get(Calendar.AM_PM) == Calendar.AM) {
						strAMPM = "AM";
						mcal.set(Calendar.AM_PM, Calendar.AM);
					} else if (mcal.get(Calendar.AM_PM) == Calendar.PM) {
						strAMPM = "PM";
						mcal.set(Calendar.AM_PM, Calendar.PM);
					}

					String strHrsToShow = (mcal.get(Calendar.HOUR) == 0) ? "12"
							: Integer.toString(mcal.get(Calendar.HOUR));

					String minutes = mcal.get(Calendar.MINUTE) + "";
					String aTime = strHrsToShow + ':' + minutes + " " + strAMPM;
					if (strHrsToShow.length() == 1) {
						txt_hour.setText("0" + strHrsToShow.toString().trim());
					} else {
						txt_hour.setText("" + strHrsToShow.toString().trim());
					}
					txt_min.setText("" + mcal.get(Calendar.MINUTE));
					if (txt_min.getText().toString().length() == 1) {
						txt_min.setText("0" + mcal.get(Calendar.MINUTE));
					} else {
						txt_min.setText("" + mcal.get(Calendar.MINUTE));
					}
					txt_ampm.setText("" + strAMPM);
					timefullhour.setText(txt_hour.getText().toString().trim()
							+ " : " + txt_min.getText().toString().trim()
							+ " : " + txt_ampm.getText().toString().trim());
					PickupTime = aTime + "";

					// Hours 8 to 11 PM (12 PM is noon and is excluded) move the pickup to 9 AM
					// tomorrow. For example, at 19:15 the hour becomes 8:15 PM, so PickupDate
					// becomes tomorrow in dd-MM-yyyy and the button shows tomorrow as "MMM dd" in
					// English.
					if (Integer.parseInt(strHrsToShow) >= 8
							&& strAMPM.equals("PM")
							&& Integer.parseInt(strHrsToShow) != 12) {
						// Only PickupTime and the fields are set to 9:00. mcal keeps the unsnapped
						// hour, so the time dialog opens at that hour rather than at 9.
						PickupTime = "09" + ':' + "00" + " " + "AM";
						Calendar calendar = Calendar.getInstance();
						calendar.getTime();

						calendar.add(Calendar.DAY_OF_YEAR, 1);

						Date tomorrow = calendar.getTime();

						String date = new SimpleDateFormat("dd-MM-yyyy")
								.format(tomorrow);
						PickupDate = date;

						SimpleDateFormat newFormatter = new SimpleDateFormat(
								"MMM dd", java.util.Locale.ENGLISH);
						Date date1 = new Date(tomorrow.getTime());
						btnDate.setText(newFormatter.format(date1));
						txt_hour.setText("09");
						txt_min.setText("00");
						txt_ampm.setText("AM");
						timefullhour.setText("09 : 00 : AM");
					}

					// 12 AM (the midnight hour) or any hour before 8 AM snaps to 09:00 AM. The 12
					// AM hour has already rolled over to tomorrow in mcal, so PickupDate follows
					// it; before 8 AM it is not touched.
					if (Integer.parseInt(strHrsToShow) == 12
							&& strAMPM.equals("AM")) {
						PickupTime = "09" + ':' + "00" + " " + "AM";
						PickupDate = new SimpleDateFormat("dd-MM-yyyy").format(mcal.getTime());
						btnDate.setText(new SimpleDateFormat("MMM dd", Locale.ENGLISH).format(mcal.getTime()));

						txt_hour.setText("09");
						txt_min.setText("00");
						txt_ampm.setText("AM");
						timefullhour.setText("09 : 00 : AM");
					} else if (Integer.parseInt(strHrsToShow) < 8
							&& strAMPM.equals("AM")) {
						PickupTime = "09" + ':' + "00" + " " + "AM";

						txt_hour.setText("09");
						txt_min.setText("00");
						txt_ampm.setText("AM");
						timefullhour.setText("09 : 00 : AM");
					}

				}
				txt_hour.invalidate();
				txt_min.invalidate();
				txt_ampm.invalidate();
				select_time_lay.invalidate();

				// Replaces the listener set to this above. showDialog creates the date dialog
				// through onCreateDialog the first time only, then reuses it.
				btnDate.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						showDialog(DATE_DIALOG_ID);
					}
				});

				// Every press recounts the checked providers. 0 shows a toast asking for a
				// provider, more than 5 shows the limit toast, and 1 to 5 moves on. For example,
				// six checked rows are all copied into providerData1, but nothing opens.
				btnConfirm.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						providerData1.clear();
						int count = 0;
						if (providerData.size() > 0) {
							for (int i = 0; i < providerData.size(); i++) {
								if (providerData.get(i).get("checked")
										.equals("true")) {
									count++;
									if (count > 1) {

										providerData1.add(providerData.get(i));

									} else {
										providerData1.add(providerData.get(i));
									}
									String s = providerData.get(i).get("date");
									String s1 = providerData.get(i)
											.get("jobid");
								}
							}
						}

						if (count < 1) {
							try {

								// The toast view is inflated from customtoast and centred
								// vertically. Any exception while building it is swallowed, so the
								// press then shows nothing.
								LayoutInflater inflater = getLayoutInflater();
								View layout = inflater
										.inflate(
												R.layout.customtoast,
												(ViewGroup) findViewById(R.id.toast_layout_root));

								TextView text = (TextView) layout
										.findViewById(R.id.text);

								text.setTypeface(fontnormal());
								text.setText("Please Select service provider");
								Toast toast = new Toast(getApplicationContext());
								toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
								toast.setDuration(Toast.LENGTH_LONG);
								toast.setView(layout);
								toast.show();
							} catch (Exception e) {

							}
						}

						else if (count > 5) {
							try {
								LayoutInflater inflater = getLayoutInflater();
								View layout = inflater
										.inflate(
												R.layout.customtoast,
												(ViewGroup) findViewById(R.id.toast_layout_root));

								TextView text = (TextView) layout
										.findViewById(R.id.text);

								text.setTypeface(fontnormal());
								text.setText("five service provider's only allowed");
								Toast toast = new Toast(getApplicationContext());
								toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
								toast.setDuration(Toast.LENGTH_LONG);
								toast.setView(layout);
								toast.show();
							} catch (Exception e) {
							}
						}

						if (count > 0 && count < 6) {
							// Single-choice types go to the product screen, and every other type
							// goes to the provider list screen. Both get the same extras, and
							// neither finishes this activity.
							if (in.getStringExtra("service_typemethod").equals(
									"0")
									|| in.getStringExtra("service_typemethod")
											.equals("1")) {
								Intent provider_list = new Intent(
										RChooseLocationAct.this,
										Productcategoryselect.class);

								provider_list.putExtra("id_service", ""
										+ in.getStringExtra("serviceId"));
								if (service_worker_name.trim().equals("")) {
									provider_list.putExtra("name_service", ""
											+ in.getStringExtra("serviceName")
													.toString().trim());
								} else {
									provider_list.putExtra("name_service", ""
											+ service_worker_name.toString().trim());
								}
								provider_list.putExtra("pickup_time", ""
										+ PickupTimeandDate);
								provider_list.putExtra("sub_servicesId", ""
										+ subServicesId);
								provider_list.putExtra("other_services", ""
										+ otherServices);
								startActivity(provider_list);
								overridePendingTransition(R.anim.slide_in,
										R.anim.slide_out);

							} else {
								Intent provider_list = new Intent(
										RChooseLocationAct.this,
										RServiceProviderListAct.class);

								provider_list.putExtra("id_service", ""
										+ in.getStringExtra("serviceId"));
								if (service_worker_name.trim().equals("")) {
									provider_list.putExtra("name_service", ""
											+ in.getStringExtra("serviceName")
													.toString().trim());
								} else {
									provider_list.putExtra("name_service", ""
											+ service_worker_name.toString().trim());
								}
								provider_list.putExtra("pickup_time", ""
										+ PickupTimeandDate);
								provider_list.putExtra("sub_servicesId", ""
										+ subServicesId);
								provider_list.putExtra("other_services", ""
										+ otherServices);
								startActivity(provider_list);
								overridePendingTransition(R.anim.slide_in,
										R.anim.slide_out);

							}
						}

					}
				});
				select_time_lay.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Opens in 12-hour mode, passing mcal's HOUR_OF_DAY (0–23) and minute as
						// the starting values.
						new TimePickerDialog(RChooseLocationAct.this,
								onStartTimeListener, mcal.get(Calendar.HOUR_OF_DAY),
								mcal.get(Calendar.MINUTE), false).show();
					}
				});

				// The location keys are blanked first. The saved address below, a suggestion pick
				// or the location flow fills them, and btnSelectService checks service_lat against
				// empty.
				SessionSave.saveSession("service_lat", "", RChooseLocationAct.this);
				SessionSave.saveSession("service_lng", "", RChooseLocationAct.this);
				SessionSave.saveSession("service_place",
						"", RChooseLocationAct.this);

				btnSelectService = (TextView) findViewById(R.id.btn_select_service);
				try {
					// The availability result is not checked. Any exception thrown while the map
					// is set up ends in the catch, which shows the device_not_support_map toast.
					GooglePlayServicesUtil
							.isGooglePlayServicesAvailable(RChooseLocationAct.this);
					map = ((SupportMapFragment) getSupportFragmentManager()
							.findFragmentById(R.id.map)).getMap();
					System.gc();
					MapsInitializer.initialize(RChooseLocationAct.this);
					mapWrapperLayout = (MapWrapperLayout) findViewById(R.id.map_relative_layout);
					mapWrapperLayout.init(map,
							getPixelsFromDp(RChooseLocationAct.this, 59));
					map.setMyLocationEnabled(false);

					mLatLngInterpolator = new LatLngInterpolator.Linear();
					map.getUiSettings().setZoomControlsEnabled(false);
					map.getUiSettings().setScrollGesturesEnabled(true);
					// The camera-change and map-click callbacks on this class have empty bodies,
					// so panning or tapping the map changes no state.
					map.setOnCameraChangeListener(RChooseLocationAct.this);
					map.setOnMapClickListener(RChooseLocationAct.this);
				} catch (Exception e1) {
					ShowToast(
							RChooseLocationAct.this,
							""
									+ RChooseLocationAct.this.getResources()
											.getString(
													R.string.device_not_support_map));

				}

				// The Geocoder-backed adapter is installed first. The first paserdata result
				// replaces it with a plain list of Places text.
				editTextAddress.setAdapter(new AutoCompleteAdapter(
						RChooseLocationAct.this));
				SlideTxt.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Toggles the slide menu and flips the overlay at the same time. The two
						// are kept in step only by this button, so opening the menu another way
						// leaves the overlay as it was.
						menu.toggle();
						if (blacklay.getVisibility() == View.VISIBLE) {
							blacklay.setVisibility(View.GONE);
						} else {
							blacklay.setVisibility(View.VISIBLE);
							blacklay.getBackground().setAlpha(160);
						}
					}
				});

				// When Utils.banner is set, only the details entry at index Utils.bannercount is
				// taken, so offersimage ends with at most one coupon image. The pager is shown
				// only when that image exists.
				if(Utils.banner){
					try
					{
					
					
					JSONObject response = new JSONObject(
	                        SessionSave.getSession("bannervalue", RChooseLocationAct.this).toString());
					if(!response.equals(""))
					{
					JSONArray jj=response.getJSONArray("details");
					offersimage=new ArrayList<String>();
					
					for(int i=0;i<jj.length();i++){
						if(Utils.bannercount==i) {
							offersimage.add(jj.getJSONObject(i).getString("coupon_image"));
							
						
						}
					
					}
					if(offersimage.size()>0){	
					myPagerAdapter = new MyPagerAdapter();
					mPager.setAdapter(myPagerAdapter);
					mPager.setVisibility(View.VISIBLE);
					}
					}
					}
					catch (Exception e) {
					}
				}

				btnSelectService.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Moving on needs a saved service_lat. Initialize blanks it, so a location
						// must first come from the saved address, a pick or the location flow.
						// This activity finishes on success.
						if (!SessionSave.getSession("service_lat",
								RChooseLocationAct.this).equalsIgnoreCase("")) {
							Intent in_service = new Intent(
									RChooseLocationAct.this,
									RConfirmServiceAct.class);
							in_service.putExtra("id_service",
									"" + in.getStringExtra("serviceId"));
							in_service.putExtra("name_service", ""
									+ in.getStringExtra("serviceName")
											.toString().trim());
							in_service.putExtra("serviceBaseFare",
									"" + in.getStringExtra("serviceBaseFare"));
							startActivity(in_service);
							overridePendingTransition(R.anim.slide_in,
									R.anim.slide_out);
							finish();
						} else {
							ShowToast(RChooseLocationAct.this,
									"Please Enter your address");
						}
					}
				});

				editTextAddress.setOnTouchListener(new OnTouchListener() {

					// Returning false leaves the touch to the view's normal handling, so typing
					// and the dropdown still work.
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return false;
					}
				});
				editTextAddress.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// A click on the address field opens Editprofile; the field still takes
						// focus and text as usual.
						Intent newint = new Intent(RChooseLocationAct.this,
								Editprofile.class);
						startActivity(newint);
						overridePendingTransition(R.anim.slide_in,
								R.anim.slide_out);
					}
				});
				editTextAddress.addTextChangedListener(new TextWatcher() {
					String string[];

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						string = editTextAddress.getText().toString().split(",");
						// The URL goes into the jsonurl field rather than into the task. paserdata
						// reads whatever that field holds when doInBackground runs.
						// components=country:in limits the suggestions to India.
						jsonurl = "https://maps.googleapis.com/maps/api/place/autocomplete/json?"
								+ "input="
								+ Uri.encode(string[0])
								+ "&radius=1000&sensor=true"
								+ "&key=YOUR_GOOGLE_API_KEY"
								+ "&components=country:in";
						// The Places request only fires at two or more characters, for example
						// "Ko" but not "K". The request uses only the text before the first comma,
						// URL-encoded with spaces turned into %20.
						if (editTextAddress.getText().toString().length() > 1) {
							// Each change gets a fresh names list. The task fills a list of its own
							// in the background, and onPostExecute makes it names and builds the
							// dropdown adapter from it.
							names = new ArrayList<String>();
							paserdata parse = new paserdata();

							parse.execute();
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});

				try {
					// A non-empty other_services extra becomes the only pager image, replacing any
					// banner image set above. A missing extra throws inside the try, which is
					// ignored.
					if (!in.getStringExtra("other_services").equals("")
							&& !in.getStringExtra("other_services").equals(
									null)) {
						offersimage = new ArrayList<String>();

						offersimage.add(in.getStringExtra("other_services"));

						if (offersimage.size() > 0) {
							myPagerAdapter = new MyPagerAdapter();
							mPager.setAdapter(myPagerAdapter);
							mPager.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
				}
				try {
					// Restores the address from the saved servicelist reply when its httpCode is
					// 200. Each user_info entry overwrites service_place, service_lat, service_lng
					// and the field, so the last entry wins. The text gets an italic, small
					// "(Change)" suffix through Html.fromHtml.
					JSONObject response = new JSONObject(SessionSave
							.getSession("servicelist", RChooseLocationAct.this));
					if (response.getInt("httpCode") == 200) {
						JSONArray mArray = response.getJSONArray("user_info");

						for (int i = 0; i < mArray.length(); i++) {
							JSONObject mObjects = mArray.getJSONObject(i);
							String service_id = "" + mObjects.getString("address");
							SessionSave.saveSession("service_place", ""
									+ service_id ,
									RChooseLocationAct.this);

							String s = service_id
									+ " (<i><small>Change</small></i>)";

							SessionSave.saveSession("service_lng",
									mObjects.getString("longitude"),
									RChooseLocationAct.this);
							SessionSave.saveSession("service_lat",
									mObjects.getString("latitude"),
									RChooseLocationAct.this);
							
							editTextAddress.setText(Html.fromHtml(s));
							editTextAddress.dismissDropDown();
							// An empty Utils.serviceimgurl leaves img_url empty, and that is still
							// passed to the image loader for the banner.
							String img_url = "";
							try {
								if(!Utils.serviceimgurl.equals("")){
									img_url = Utils.serviceimgurl ;
								}
								imageLoader.displayImage(img_url,
										bannerimg, Utils.options2);
							} catch (Exception e) {
								e.printStackTrace();

							}
							
						}
					}
				} catch (Exception e) {

				}
				// First provider request, sent with an empty ADDRESS, CITY_ID fixed at "1" and
				// SUBSERVICEID "0". Building GetSubServiceList is what starts the request.
				ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
				data.add(new BasicNameValuePair("USERID", ""
						+ SessionSave.getSession("Id", RChooseLocationAct.this)));
				data.add(new BasicNameValuePair("CITY_ID", "1"));
				data.add(new BasicNameValuePair("ADDRESS", ""
						));
				data.add(new BasicNameValuePair("SERVICEID", ""
						+ in.getStringExtra("serviceId")));
				data.add(new BasicNameValuePair("SUBSERVICEID", "0"));
				Log.d("data", "data" + data);
				new GetSubServiceList("service_provider_list?", data);
				String img_url = "";
				try {
					if(!Utils.serviceimgurl.equals("")){
						img_url = Utils.serviceimgurl ;
					}
					imageLoader.displayImage(img_url,
							bannerimg, Utils.options2);
				} catch (Exception e) {
					e.printStackTrace();

				}
				
			}
		}, 100);

	}
	/**
	 * Fetches Places suggestions off the main thread into a list of its own and the static json;
	 * onPostExecute makes that list names. When the response is missing or the parse fails, names
	 * is left empty or partly filled.
	 */
	public class paserdata extends AsyncTask<Void, Integer, Void> {
		/**
		 * Filled only on the background thread and handed over to names in onPostExecute. The list
		 * that names held before stays in place until then.
		 */
		private final ArrayList<String> found = new ArrayList<String>();

		@Override
		protected Void doInBackground(Void... params) {

			try {
				System.out.println("get address for autocomplete parsedata:");
				// GetAddress returns null on any network or parse failure, and a null reply skips
				// the loop.
				json = GetAddress(jsonurl.toString());
				if (json != null) {
					// Each prediction's description string becomes one dropdown entry, in reply
					// order. A missing key stops the loop at that entry.
					contacts = json.getJSONArray(TAG_RESULT);
					for (int i = 0; i < contacts.length(); i++) {
						String description = contacts.getJSONObject(i)
								.getString("description");
						found.add(description);
					}
					return null;
					
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			names = found;

			Log.e("names", "get address for autocomplete:" + names);
			System.out.println("get address for autocomplete post execute:");
			try {
				// This new adapter over names replaces whatever adapter the field had, the
				// Geocoder one included. From here on the dropdown shows Places text filtered by
				// the adapter's own filter.
				ArrayAdapter<String> adp = new ArrayAdapter<String>(
						getApplicationContext(),
						android.R.layout.simple_list_item_1, names) {

					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {

						View view = super.getView(position, convertView,
								parent);
						final TextView text = (TextView) view
								.findViewById(android.R.id.text1);
						// Rows are drawn in black and get a click listener of their own, which
						// takes over from the field's normal item selection.
						text.setTextColor(getResources()
								.getColor(R.color.black));
						// Picking a suggestion clears every map marker and geocodes the text off
						// the UI thread. Once that is done, it reloads providers using
						// TaxiUtil.Address, which getLocationFromAddress has set from the field.
						text.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								map.clear();
								editTextAddress.setText(text.getText()
										.toString());
								getLocationFromAddress(text.getText()
										.toString(), new Runnable() {
								public void run() {

								// ADDRESS is TaxiUtil.Address. getLocationFromAddress sets it from
								// the field only after the geocode reply parses. When the geocode
								// fails, the request carries whatever value it held before.
								ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
								data.add(new BasicNameValuePair("USERID", ""
										+ SessionSave
												.getSession(
														"Id",
														RChooseLocationAct.this)));
								data.add(new BasicNameValuePair("CITY_ID", "1"));
								data.add(new BasicNameValuePair("ADDRESS",
										TaxiUtil.Address));
								data.add(new BasicNameValuePair("SERVICEID", ""
										+ in.getStringExtra("serviceId")));
								data.add(new BasicNameValuePair("SUBSERVICEID",
										"0"));
								
								new GetSubServiceList("service_provider_list?",
										data);
								ArrayList<NameValuePair> data1 = new ArrayList<NameValuePair>();
								data1.add(new BasicNameValuePair("SERVICE_ID",
										""
												+ in.getStringExtra("serviceId")));
								}
								});
								// Runs as soon as the geocode thread has started, not after it
								// ends, so the list closes before the marker moves.
								editTextAddress.dismissDropDown();
							}
						});

						return view;
					}
				};

				adp.setNotifyOnChange(true);
				editTextAddress.setAdapter(adp);
				editTextAddress.setAdapter(adp);
				adp.notifyDataSetChanged();
				adp.notifyDataSetChanged();

			} catch (Exception e) {
				System.out
						.println("get address for autocomplete: exception:"
								+ e.getMessage());

			}
		}
	}
	
	@Override
	protected void onResume() {
		// Every provider is unchecked when the screen returns, so choices made before leaving are
		// dropped. providerData1 is left as it was. mProviderAdapter is null until the first
		// provider reply, and the exception that causes is swallowed.
		super.onResume();
		try {
			for (int position = 0; position < providerData.size(); position++) {
				if (providerData.get(position).get("checked").equals("true")) {

					providerData.get(position).put("checked", "false");
				}
			}
			mProviderAdapter.notifyDataSetChanged();
		} catch (Exception e) {
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Handles clicks by view id. Its btn_confirm case opens the product screen whenever any
	 * providers are loaded, without looking at checks, and finishes this activity. Most menu cases
	 * close the sliding menu before starting their screen.
	 */
	public void ClickMethod(View v) {

		switch (v.getId()) {
		case R.id.btn_date:
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.select_time_lay:
			new TimePickerDialog(RChooseLocationAct.this, onStartTimeListener,
					mcal.get(Calendar.HOUR_OF_DAY), mcal.get(Calendar.MINUTE), false)
					.show();
			break;
		case R.id.btn_confirm: {

			if (providerData.size() > 0) {
				Intent provider_list = new Intent(RChooseLocationAct.this,
						Productcategoryselect.class);

				provider_list.putExtra("id_service",
						"" + in.getStringExtra("serviceId"));
				if (service_worker_name.trim().equals("")) {
					provider_list.putExtra("name_service",
							"" + in.getStringExtra("serviceName").toString().trim());
				} else {
					provider_list.putExtra("name_service", ""
							+ service_worker_name.toString().trim());
				}
				provider_list.putExtra("pickup_time", "" + PickupTimeandDate);
				provider_list.putExtra("sub_servicesId", "" + subServicesId);
				provider_list.putExtra("other_services", "" + otherServices);
				startActivity(provider_list);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				finish();
			}

			break;
		}

		case R.id.btn_cancel: {
			finish();
			break;
		}
		case R.id.r_menu_book_service: {
			Intent in = new Intent(RChooseLocationAct.this,
					RServiceListAct.class);
			startActivity(in);
			finish();

			break;
		}
		case R.id.r_menu_customer_name: {
			Intent i = new Intent(RChooseLocationAct.this, Dashboard.class);
			startActivity(i);
			finish();

			break;
		}
		case R.id.r_menu_mybooking: {
			menu.toggle();

			Intent in = new Intent(RChooseLocationAct.this, BookingAct.class);
			startActivity(in);
			finish();

			break;
		}

		case R.id.r_menu_mystr: {
			menu.toggle();

			Intent news = new Intent(RChooseLocationAct.this, Emergency.class);
			startActivity(news);
			finish();
			break;
		}

		case R.id.r_menu_emer: {
			menu.toggle();

			Intent news = new Intent(RChooseLocationAct.this, Emergency.class);
			startActivity(news);
			finish();
			break;
		}
		case R.id.r_menu_me: {
			menu.toggle();

			Intent in3 = new Intent(RChooseLocationAct.this,
					SmsUserList.class);
			startActivity(in3);
			break;
		}

		case R.id.r_menu_about: {
			menu.toggle();
			// The Webview screen is started after CommonData.webview and webview1 have been set to
			// the page address and the "Legal" title.
			CommonData.webview = "https://www.service.example/v1_api_merchant/about_us";
			CommonData.webview1 = "Legal";
			Intent calllogin = new Intent(RChooseLocationAct.this, Webview.class);
			startActivity(calllogin);
			break;
		}

		case R.id.r_menu_signout:
			menu.toggle();
			CustomerLogOut();
			break;
		}

	}

	/**
	 * The map is static, so it is cleared here along with the location client, and so is mTag
	 * while it still points at this instance.
	 */
	@Override
	protected void onDestroy() {
		if (mLocationClient != null) {
			mLocationClient.disconnect();
		}
		mLocationClient = null;
		map = null;
		if (mTag == this) {
			mTag = null;
		}
		super.onDestroy();

		
	}

	/**
	 * Joins the ids of the selected sub-services with commas; for example, selected ids 4 and 9
	 * give "4,9". The result is stored in subServicesId.
	 */
	private void ShowCheckedService() {
		StringBuffer responseText = new StringBuffer();

		for (int i = 0; i < mSubServicesDatas.size(); i++) {
			RServicesData mRServicesData = mSubServicesDatas.get(i);

			if (mRServicesData.isSelected()) {
				if (!checkedIs) {
					responseText.append("" + mRServicesData.getServiceId());
					checkedIs = true;
				} else {
					responseText.append("," + mRServicesData.getServiceId());
				}
			}
		}
		subServicesId = "" + responseText;
		System.out.println("selected services :" + subServicesId);
	}

	/**
	 * First shows the picked date as d/M/yyyy. It is rejected only when it is an earlier day in
	 * the current month and year. Otherwise PickupDate is written unpadded (the 5th of March gives
	 * "5-3-yyyy"), which the dd-MM-yyyy parser still reads, and the button shows "Mar 05".
	 */
	private void updateDisplay() {
		final Calendar c = Calendar.getInstance();

		int myear1 = c.get(Calendar.YEAR);
		int mmonth1 = c.get(Calendar.MONTH);
		int mday1 = c.get(Calendar.DAY_OF_MONTH);
		btnDate.setText(new StringBuilder()
				// Month is 0 based so add 1
				.append(mDay + "").append("/").append(mMonth + 1)
				.append("/").append(mYear));

		if (myear1 == mYear && mmonth1 == mMonth && mDay < mday1) {
			ShowToast(this, "Please select a Upcoming Date");
			btnDate.setText("DATE");
		} else {
			PickupDate = mDay + "-" + (mMonth + 1) + "-" + mYear;

			String str_date = PickupDate;
			DateFormat formatter;

			formatter = new SimpleDateFormat("dd-MM-yyyy");
			Date date = null;

			try {
				date = formatter.parse(str_date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			SimpleDateFormat newFormatter = new SimpleDateFormat("MMM dd",
					java.util.Locale.ENGLISH);

			Date date1 = new Date(date.getTime());

			btnDate.setText(newFormatter.format(date1));
		}

	}

	/**
	 * Stores the picked year, the 0-based month and the day, then hands over to updateDisplay to
	 * check and show them.
	 */
	private final DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();

		}
	};

	@Override
	@SuppressLint("SimpleDateFormat")
	protected Dialog onCreateDialog(int id) {
		Dialog dojDPDilog = null;
		switch (id) {
		case DATE_DIALOG_ID:

			final Calendar calendar = Calendar.getInstance();
			mYear = calendar.get(Calendar.YEAR);
			mMonth = calendar.get(Calendar.MONTH);
			mDay = calendar.get(Calendar.DAY_OF_MONTH);
			dojDPDilog = new DatePickerDialog(this, mDateSetListener, mYear,
					mMonth, mDay);
			// The title shows the creation day in English as "EE dd MMM yyyy", for example a
			// weekday, day, month and year such as "Tue 05 Mar" followed by the year.
			SimpleDateFormat format1 = new SimpleDateFormat("EE dd MMM yyyy",
					Locale.ENGLISH);

			dojDPDilog.setTitle(format1.format(calendar.getTime()));

			// reach the dialog's internal DatePicker to keep the day column visible
			try {
				// Reads the dialog's private mDatePicker field and its day picker field by name.
				// When the field is missing, datePicker falls back to the dialog's own picker for
				// the init call below.
				Field mDatePickerField = dojDPDilog
						.getClass().getDeclaredField("mDatePicker");
				mDatePickerField.setAccessible(true);
				try {
					datePicker = (DatePicker) mDatePickerField.get(dojDPDilog);

					Field datePickerFields[] = mDatePickerField
							.getType().getDeclaredFields();

					for (Field datePickerField : datePickerFields) {
						if ("mDayPicker".equals(datePickerField.getName())
								|| "mDaySpinner".equals(datePickerField
										.getName())) {
							datePickerField.setAccessible(true);
							Object dayPicker = new Object();
							dayPicker = datePickerField.get(datePicker);
							((View) dayPicker).setVisibility(View.VISIBLE);
						}
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
				datePicker = ((DatePickerDialog) dojDPDilog).getDatePicker();
			}

			// keep the picker from moving to a date before today
			datePicker.init(mYear, mMonth, mDay,
					new OnDateChangedListener() {

						@Override
						public void onDateChanged(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {

							// An earlier year snaps to this year, with mMonth and mDay. An earlier
							// month in this year snaps to this month, keeping mDay. An earlier day
							// in this month snaps to today. mMonth and mDay are read at callback
							// time, so onDateSet can change them.
							if (year < calendar.get(Calendar.YEAR)) {
								view.updateDate(
										calendar.get(Calendar.YEAR), mMonth,
										mDay);
							}

							if (monthOfYear < calendar.get(Calendar.MONTH)
									&& year == calendar.get(Calendar.YEAR)) {
								view.updateDate(
										calendar.get(Calendar.YEAR),
										calendar.get(Calendar.MONTH), mDay);
							}

							if (dayOfMonth < calendar
									.get(Calendar.DAY_OF_MONTH)
									&& (year == calendar.get(Calendar.YEAR) && monthOfYear == calendar
											.get(Calendar.MONTH))) {
								view.updateDate(
										calendar.get(Calendar.YEAR),
										calendar.get(Calendar.MONTH),
										calendar.get(Calendar.DAY_OF_MONTH));
							}
						}
					});

			break;
		}
		return dojDPDilog;

	}

	TimePickerDialog.OnTimeSetListener onStartTimeListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hour, int minute) {

			// The dialog reports 24-hour values, and mcal converts them: 20:30 gives HOUR 8 and
			// PM.
			mcal.set(Calendar.HOUR_OF_DAY, hour);
			mcal.set(Calendar.MINUTE, minute);

			String strAMPM = "";

			if (mcal.get(Calendar.AM_PM) == Calendar.AM) {
				strAMPM = "AM";
				mcal.set(Calendar.AM_PM, Calendar.AM);
			} else if (mcal.get(Calendar.AM_PM) == Calendar.PM) {
				strAMPM = "PM";
				mcal.set(Calendar.AM_PM, Calendar.PM);
			}

			String strHrsToShow = (mcal.get(Calendar.HOUR) == 0) ? "12"
					: Integer.toString(mcal.get(Calendar.HOUR));

			String minutes = mcal.get(Calendar.MINUTE) + "";
			String aTime = strHrsToShow + ":" + minutes + " " + strAMPM;

			txt_hour.setText("" + strHrsToShow);
			txt_min.setText("" + mcal.get(Calendar.MINUTE));

			if (strHrsToShow.length() == 1) {

				txt_hour.setText("0" + strHrsToShow);
			} else {
				txt_hour.setText("" + strHrsToShow);
			}

			txt_min.setText("" + mcal.get(Calendar.MINUTE));
			if (txt_min.getText().toString().length() == 1) {
				txt_min.setText("0" + mcal.get(Calendar.MINUTE));
			} else {
				txt_min.setText("" + mcal.get(Calendar.MINUTE));
			}
			txt_ampm.setText("" + strAMPM);
			timefullhour.setText(
					"" + txt_hour.getText().toString().trim() + " : "
							+ txt_min.getText().toString().trim() + " : "
							+ txt_ampm.getText().toString().trim());

			// Stored unpadded, as in Initialize; for example, 9:05 gives "9:5 AM".
			PickupTime = "" + aTime;

			// services other than "Auto" only take times between 8 AM and 8 PM
			if (!in.getStringExtra("serviceName").toString().trim()
					.equals("Auto")) {

				// For services other than "Auto", 8 PM to 11:59 PM, 12 AM to 12:59 AM and 1 AM to
				// 7:59 AM are rejected. In those cases PickupTime is cleared and every field shows
				// 00. For example, 19:59 (7 PM) and 12:30 (12 PM) pass, while 20:00 does not.
				if (Integer.parseInt(strHrsToShow) >= 8
						&& strAMPM.equals("PM")
						&& Integer.parseInt(strHrsToShow) != 12) {

					ShowToast(RChooseLocationAct.this,
							"Please select a Time between 8.00 AM to 8.00 PM");
					PickupTime = "";
					txt_hour.setText("00");
					txt_min.setText("00");
					txt_ampm.setText("00");
					timefullhour.setText("00 : 00 : 00");
				}

				if (Integer.parseInt(strHrsToShow) == 12
						&& strAMPM.equals("AM")) {
					PickupTime = "";

					ShowToast(RChooseLocationAct.this,
							"Please select a Time between 8.00 AM to 8.00 PM");
					txt_hour.setText("00");
					txt_min.setText("00");
					txt_ampm.setText("00");
					timefullhour.setText("00 : 00 : 00");
				} else if (Integer.parseInt(strHrsToShow) < 8
						&& strAMPM.equals("AM")) {

					ShowToast(RChooseLocationAct.this,
							"Please select a Time between 8.00 AM to 8.00 PM");
					PickupTime = "";
					txt_hour.setText("00");
					txt_min.setText("00");
					txt_ampm.setText("00");
					timefullhour.setText("00 : 00 : 00");
				}
			}

			txt_hour.invalidate();
			txt_min.invalidate();
			txt_ampm.invalidate();
			select_time_lay.invalidate();
		}

	};

	private boolean doubleBackToExitPressedOnce = false;

	/**
	 * Created during construction, so it runs on the main thread. SETMARKER swaps the single
	 * marker field for one at addressLat and addressLng titled with TaxiUtil.Address, saves that
	 * address as service_place, and centres the camera there. Any other message is ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case SETMARKER:

				try {

					// addressLat and addressLng are set only in convertResultToString, so the
					// marker goes wherever the last converted suggestion was, or to 0,0 before
					// any.
					LatLng coordinate = new LatLng(addressLat, addressLng);
					if (marker != null) {
						marker.remove();
					}
					SessionSave.saveSession("service_place", "" + TaxiUtil.Address,
							RChooseLocationAct.this);
					marker = map.addMarker(new MarkerOptions()
							.position(coordinate)
							.title("" + TaxiUtil.Address)
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.forma_1)));
					map.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate,
							Zoom));
				} catch (Exception e) {
				}

				break;
			default:
				break;
			}
		}
	};

	/**
	 * Location changes are only logged. The location flow in this class starts from
	 * startLocationUpdates through onActivityResult.
	 */
	@Override
	public void onLocationChanged(Location location) {

		System.out.println("home screen onLocationChanged");

	}

	@Override
	public void onConnected(Bundle connectionHint) {
	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		System.out.println("home screen onConnectionFailed");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Loads sub-services and sizes the grid to their number. Fewer than 3 gives a wrap-content
	 * grid with a 300 dp top margin in a 300 dp frame. 3 or 4 gives a 100 dp grid with a 250 dp
	 * margin in a 250 dp frame. 5 or more keeps the layout. None, or a non-200 reply, hides the
	 * grid and makes the frame 350 dp.
	 */
	private class GetSubServiceList1 implements APIResult {
		public GetSubServiceList1(String _url, ArrayList<NameValuePair> data1) {
			// The constructor starts the request, and getResult receives its outcome.
			// mSubServicesDatas is cleared before the success check, so a failed request also
			// empties it.
			new APIService(RChooseLocationAct.this, this, data1, false).execute(_url);
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			System.out.println("get json result:" + result);
			mSubServicesDatas.clear();

			if (isSuccess) {

				try {
					JSONObject response = new JSONObject(result);
					if (response.getInt("httpCode") == 200) {

						JSONArray mArray = response.getJSONArray("details");
						System.out.println("get json result: mArray:"
								+ mArray.length());
						for (int i = 0; i < mArray.length(); i++) {
							JSONObject mDatas = mArray.getJSONObject(i);
							String sub_service_id = "" + mDatas.getString("service_id");
							String sub_service_name = ""
									+ mDatas.getString("service_name");
							RServicesData m = new RServicesData(
									"" + sub_service_id, ""
											+ sub_service_name, false, "", "");
							mSubServicesDatas.add(m);
						}

						if (mSubServicesDatas.size() > 0) {
							adapter = new RSubServiceListAdapter(
									RChooseLocationAct.this, mSubServicesDatas);

							listviewServices.setAdapter(adapter);

							if (mSubServicesDatas.size() < 3) {
								ViewGroup.LayoutParams layoutParams = listviewServices
										.getLayoutParams();
								layoutParams
										.height = Math
										.round(convertDpToPixel(50,
												getApplicationContext()));
								listviewServices
										.setLayoutParams(layoutParams);
								listviewServices.invalidate();
								FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
										FrameLayout.LayoutParams.WRAP_CONTENT,
										FrameLayout.LayoutParams.WRAP_CONTENT);
								params.setMargins(0, Math
										.round(convertDpToPixel(300,
												getApplicationContext())), 0,
										0);
								listviewServices.setLayoutParams(params);
								listviewServices.invalidate();

								FrameLayout.LayoutParams _rootLayoutParams = new FrameLayout.LayoutParams(
										FrameLayout.LayoutParams.MATCH_PARENT,
										Math.round(convertDpToPixel(300,
												getApplicationContext())));

								framelay1
										.setLayoutParams(_rootLayoutParams);
								framelay1.invalidate();

							}

							if (mSubServicesDatas.size() > 2
									&& mSubServicesDatas.size() < 5) {
								ViewGroup.LayoutParams layoutParams = listviewServices
										.getLayoutParams();
								layoutParams
										.height = Math
										.round(convertDpToPixel(100,
												getApplicationContext()));
								listviewServices
										.setLayoutParams(layoutParams);
								listviewServices.invalidate();
								FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
										FrameLayout.LayoutParams.WRAP_CONTENT,
										FrameLayout.LayoutParams.WRAP_CONTENT);
								params.setMargins(0, Math
										.round(convertDpToPixel(250,
												getApplicationContext())), 0,
										0);
								listviewServices.setLayoutParams(params);
								listviewServices.invalidate();

								FrameLayout.LayoutParams _rootLayoutParams = new FrameLayout.LayoutParams(
										FrameLayout.LayoutParams.MATCH_PARENT,
										Math.round(convertDpToPixel(250,
												getApplicationContext())));

								framelay1
										.setLayoutParams(_rootLayoutParams);
								framelay1.invalidate();

							}

							if (mSubServicesDatas.size() > 2
									&& mSubServicesDatas.size() < 5) {
								ViewGroup.LayoutParams layoutParams = listviewServices
										.getLayoutParams();
								layoutParams
										.height = Math
										.round(convertDpToPixel(100,
												getApplicationContext()));
								listviewServices
										.setLayoutParams(layoutParams);
								listviewServices.invalidate();
							}

						} else {
							try {
								listviewServices.setVisibility(View.GONE);
								listviewServices.invalidate();

								FrameLayout.LayoutParams _rootLayoutParams = new FrameLayout.LayoutParams(
										FrameLayout.LayoutParams.MATCH_PARENT,
										Math.round(convertDpToPixel(350,
												getApplicationContext())));

								framelay1
										.setLayoutParams(_rootLayoutParams);
								framelay1.invalidate();
							} catch (Exception e) {
							}
						}
					} else {
						try {
							listviewServices.setVisibility(View.GONE);
							listviewServices.invalidate();

							FrameLayout.LayoutParams _rootLayoutParams = new FrameLayout.LayoutParams(
									FrameLayout.LayoutParams.MATCH_PARENT,
									Math.round(convertDpToPixel(350,
											getApplicationContext())));

							framelay1.setLayoutParams(_rootLayoutParams);
							framelay1.invalidate();
						} catch (Exception e) {
						}
					}

				} catch (Exception e) {
					e.printStackTrace();

				}
			} else {
				ShowToast(RChooseLocationAct.this,
						""
								+ getResources().getString(
										R.string.check_internet_connection));
			}

		}
	}

	/**
	 * Requests providers near an address and rebuilds providerData, the map markers and the
	 * provider list from the reply. providerData is cleared before anything else, so even a failed
	 * request empties it. Any JSON error after that shows the disabled "No Service Provider(s)
	 * Available" button.
	 */
	private class GetSubServiceList implements APIResult {
		private String datee;

		public GetSubServiceList(String _url, ArrayList<NameValuePair> data) {
			new APIService(RChooseLocationAct.this, this, data, false).execute(_url);
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			System.out.println("get json result:" + result);
			providerData.clear();

			if (isSuccess) {
				try {

					// One drawable is picked at random from apptourimages for each reply and used
					// for every provider marker from that reply.
					TypedArray imgs = getResources().obtainTypedArray(
							R.array.apptourimages);
					Random rand = new Random();
					int rndInt = rand.nextInt(imgs.length());

					// random marker icon for the providers
					int resID = imgs.getResourceId(rndInt, 0);

					JSONObject response = new JSONObject(result);
					if (response.getInt("httpCode") == 200) {
						JSONArray mArray = response.getJSONArray("details");
						System.out.println("get json result: mArray:"
								+ mArray.length());

						// A 200 reply relabels the button "Next" and makes it clickable again,
						// after an earlier empty reply disabled it.
						btnConfirm.setText("Next");
						btnConfirm.setClickable(true);

						response.getJSONArray("details");

						JSONArray list = response.getJSONArray("details");
						// Each row joins first_name and last_name, and opentime reads "Open
						// <open_time> to <close_time>". offers is "<n> Offers", for example "3
						// Offers", and is empty when offer_count is "0". A missing key throws into
						// the catch and leaves the rows added so far.
						for (int j = 0; j < list.length(); j++) {

							JSONObject mdata = list.getJSONObject(j);

							String user_id = mdata.getString("user_id");
							String firstname = mdata.getString("first_name");
							String address = mdata.getString("address");
							String rating = mdata.getString("rating");
							String city_name = mdata.getString("verified");
							String company_name = mdata
									.getString("company_name");
							String rated_users_count = mdata
									.getString("rated_users_count");
							String profile_image = mdata
									.getString("profile_image");
							String delivary_type = mdata
									.getString("delivary_type");
							String open = "Open "
									+ mdata.getString("open_time") + " to "
									+ mdata.getString("close_time");
							String offer_count = mdata.getString("offer_count")
									+ " Offers";
							if (mdata.getString("offer_count").equals("0")) {
								offer_count = "";
							}
							HashMap<String, String> mDeatails = new HashMap<String, String>();
							mDeatails.put("user_id", "" + user_id);
							mDeatails.put("firstname", "" + firstname + " "
									+ mdata.getString("last_name"));
							mDeatails.put("address", "" + address);
							mDeatails.put("rating", "" + rating);
							mDeatails.put("verified", "" + city_name);
							mDeatails.put("company_name", "" + company_name);
							mDeatails.put("rated_users_count", ""
									+ rated_users_count);
							mDeatails.put("checked", "false");
							mDeatails.put("jobid", "");
							mDeatails.put("date", "" + datee);
							mDeatails.put("profile_image", ""
									+ profile_image);
							mDeatails.put("opentime", "" + open);
							mDeatails.put("delivary_type", ""
									+ delivary_type);
							mDeatails.put("offers", "" + offer_count);
							providerData.add(mDeatails);

						}

						// A second pass adds one marker per provider from its lat and long
						// strings. Markers from earlier replies stay on the map; only a Places
						// pick calls map.clear. The marker field keeps only the last one added.
						for (int i = 0; i < mArray.length(); i++) {
							JSONObject mDatas = mArray.getJSONObject(i);
							String sub_service_id = "" + mDatas.getString("lat");
							String sub_service_name = ""
									+ mDatas.getString("long");

							LatLng coordinate_test = new LatLng(
									Double.parseDouble(sub_service_id),
									Double.parseDouble(sub_service_name));

							marker = map.addMarker(new MarkerOptions()
									.position(coordinate_test)
									.icon(BitmapDescriptorFactory
											.fromResource(resID)));

						}

						if (providerData.size() > 0) {

							TaxiUtil.checkedpostion = 100;

							// A new adapter is built over providerData for each reply, and the
							// list is shown.
							mProviderAdapter = new RProviderListAdapter(
									RChooseLocationAct.this, providerData);
							listpro.setAdapter(mProviderAdapter);

							listpro.setVisibility(View.VISIBLE);

							mProviderAdapter.notifyDataSetChanged();

						} else {
							listpro.setVisibility(View.GONE);
							btnConfirm.setVisibility(View.VISIBLE);
							btnConfirm.setText("No Service Provider(s) Available");
							btnConfirm.setClickable(false);
						}

					} else {
						listpro.setVisibility(View.GONE);
						btnConfirm.setVisibility(View.VISIBLE);
						btnConfirm.setText("No Service Provider(s) Available");
						btnConfirm.setClickable(false);
					}

				} catch (Exception e) {
					listpro.setVisibility(View.GONE);
					btnConfirm.setVisibility(View.VISIBLE);
					btnConfirm.setText("No Service Provider(s) Available");
					btnConfirm.setClickable(false);
					e.printStackTrace();
				}
			} else {
				ShowToast(RChooseLocationAct.this,
						""
								+ getResources().getString(
										R.string.check_internet_connection));
			}

		}
	}

	/**
	 * Sends a job notification. A 200 reply shows the booking dialog, and any other reply shows
	 * its message in an alert.
	 */
	private class CofirmBooing1 implements APIResult {
		public CofirmBooing1(String _url, ArrayList<NameValuePair> data) {
			new APIService(RChooseLocationAct.this, this, data, false).execute(_url);
		}

		@Override
		public void getResult(boolean isSuccess, String result) {

			System.out.println("COMPLETED SUCCESS RESPONSE:" + result);

			if (isSuccess) {
				try {

					JSONObject response = new JSONObject(result);

					if (response.getInt("httpCode") == 200) {

						ShowBookinDialog();

					} else {

						alert_view(RChooseLocationAct.this, "Message", ""
								+ response.getString("message"), "OK", "");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				ShowToast(RChooseLocationAct.this,
						""
								+ getResources().getString(
										R.string.check_internet_connection));
			}

		}

	}

	/**
	 * Reads a booking reply whose details entries each carry job_id, date and
	 * service_provider_list. Every provider becomes a providerData row tagged with its entry's job
	 * id and date, and jobid ends at the last entry's value. Unlike GetSubServiceList, offers
	 * keeps "0 Offers", and opentime starts "Working time".
	 */
	private class CofirmBooing implements APIResult {
		private String datee;

		public CofirmBooing(String _url, ArrayList<NameValuePair> data) {
			new APIService(RChooseLocationAct.this, this, data, false).execute(_url);
		}

		@Override
		public void getResult(boolean isSuccess, String result) {

			System.out.println("COMPLETED SUCCESS RESPONSE:" + result);
			providerData.clear();
			if (isSuccess) {
				try {

					JSONObject response = new JSONObject(result);

					if (response.getInt("httpCode") == 200) {
						try {
							JSONArray JJ = response.getJSONArray("details");
							for (int i = 0; i < JJ.length(); i++) {
								jobid = JJ.getJSONObject(i).getString("job_id");
								datee = JJ.getJSONObject(i).getString("date");

								JSONArray list = JJ.getJSONObject(i)
										.getJSONArray("service_provider_list");
								for (int j = 0; j < list.length(); j++) {

									JSONObject mdata = list.getJSONObject(j);

									String user_id = mdata.getString("user_id");
									String firstname = mdata
											.getString("first_name");
									String address = mdata.getString("address");
									String rating = mdata.getString("rating");
									String city_name = mdata
											.getString("verified");
									String company_name = mdata
											.getString("company_name");
									String rated_users_count = mdata
											.getString("rated_users_count");
									String profile_image = mdata
											.getString("profile_image");
									String delivary_type = mdata
											.getString("delivary_type");
									String open = "Working time "
											+ mdata.getString("open_time")
											+ " to "
											+ mdata.getString("close_time");
									String offer_count = mdata
											.getString("offer_count")
											+ " Offers";

									HashMap<String, String> mDeatails = new HashMap<String, String>();
									mDeatails.put("user_id", "" + user_id);
									mDeatails.put(
											"firstname",
											"" + firstname + " "
													+ mdata.getString("last_name"));
									mDeatails.put("address", "" + address);
									mDeatails.put("rating", "" + rating);
									mDeatails.put("verified", "" + city_name);
									mDeatails.put("company_name", ""
											+ company_name);
									mDeatails.put("rated_users_count", ""
											+ rated_users_count);
									mDeatails.put("checked", "false");
									mDeatails.put("jobid", "" + jobid);
									mDeatails.put("date", "" + datee);
									mDeatails.put("profile_image", ""
											+ profile_image);
									mDeatails.put("opentime", "" + open);
									mDeatails.put("delivary_type", ""
											+ delivary_type);
									mDeatails.put("offers", "" + offer_count);
									providerData.add(mDeatails);

								}

							}

							// With providers, the provider list screen opens and this activity
							// finishes.
							if (providerData.size() > 0) {
								Intent provider_list = new Intent(
										RChooseLocationAct.this,
										RServiceProviderListAct.class);
								provider_list.putExtra("id_service", ""
										+ in.getStringExtra("serviceId"));
								if (service_worker_name.trim().equals("")) {
									provider_list.putExtra(
											"name_service",
											""
													+ in.getStringExtra("serviceName")
															.toString().trim());
								} else {
									provider_list.putExtra("name_service", ""
											+ service_worker_name.toString().trim());
								}
								provider_list.putExtra("pickup_time", ""
										+ PickupTimeandDate);
								provider_list.putExtra("sub_servicesId", ""
										+ subServicesId);
								provider_list.putExtra("other_services", ""
										+ otherServices);
								startActivity(provider_list);
								finish();
								overridePendingTransition(R.anim.slide_in,
										R.anim.slide_out);
							} else {

								String date = providerData.get(i).get("date");

								ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();

								data.add(new BasicNameValuePair(
										"SERVICE_PROVIDER_ID", ""));
								data.add(new BasicNameValuePair("JOB_ID",
										jobid));

								data.add(new BasicNameValuePair("USER_ID",
										SessionSave.getSession("Id",
												RChooseLocationAct.this)));
								data.add(new BasicNameValuePair("DATE", date));

								new CofirmBooing1("job_notification", data);

							}

						} catch (Exception e) {
						}

						// With no provider rows left, the booking confirmation dialog is shown
						// directly.
						if (providerData.size() == 0) {

							ShowBookinDialog();
						}

					} else {

						alert_view(RChooseLocationAct.this, "Message", ""
								+ response.getString("message"), "OK", "");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				ShowToast(RChooseLocationAct.this,
						""
								+ getResources().getString(
										R.string.check_internet_connection));
			}

		}

	}

	/**
	 * Makes one page per offersimage URL: an ImageView loaded by the image loader inside a
	 * vertical LinearLayout. That LinearLayout is the page key, which isViewFromObject and
	 * destroyItem compare and remove.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		int[] res = { android.R.drawable.ic_dialog_alert,
				android.R.drawable.ic_menu_camera,
				android.R.drawable.ic_menu_compass,
				android.R.drawable.ic_menu_directions,
				android.R.drawable.ic_menu_gallery };
		int[] backgroundcolor = { -15724528, -14671840, -13619152, -12566464,
				-11513776 };

		@Override
		public int getCount() {
			// Reads offersimage on each call, so the page count follows whatever list the field
			// holds at that moment.
			return offersimage.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(RChooseLocationAct.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			try {
				imageLoader.displayImage(offersimage.get(position), imageView,
						Utils.options);
			} catch (Exception e) {
				e.printStackTrace();
			}
			FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(imageParams);

			LinearLayout layout = new LinearLayout(RChooseLocationAct.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			layout.setLayoutParams(layoutParams);
			layout.addView(imageView);

			// The page index is 0-based, so tapping the first page toasts "Page 0 clicked".
			final int page = position;
			layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Toast.makeText(RChooseLocationAct.this,
							"Page " + page + " clicked", Toast.LENGTH_LONG)
							.show();
				}
			});

			container.addView(layout);
			return layout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((LinearLayout) object);
		}
	}

	/**
	 * Scales by densityDpi / 160; for example, 300 dp at 480 dpi is 900 px. It does not round, so
	 * the callers wrap it in Math.round.
	 */
	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	@Override
	public void onMapClick(LatLng arg0) {

	}

	@Override
	public void onCameraChange(CameraPosition arg0) {

	}

	/**
	 * Uses density and adds 0.5 before the cast truncates. For example, 59 dp at density 2.75 is
	 * 162.25, plus 0.5 is 162.75, which gives 162.
	 */
	public static int getPixelsFromDp(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * True only when Google Play services reports SUCCESS; any other code, such as a required
	 * update, gives false.
	 */
	private boolean servicesConnected() {
		// Check that Google Play services is available
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);

		return resultCode == ConnectionResult.SUCCESS;

	}

	private void getCurrentAddress(double lat, double lon) {
		Geocoder geocoder = new Geocoder(this, Locale.UK);
		try {
			List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);
			String address = addresses.get(0).getAddressLine(0);
			String locality = addresses.get(0).getAddressLine(1);
			String country = addresses.get(0).getAddressLine(2);

			LatLng coordinate = new LatLng(lat, lon);
			if (marker != null) {
				marker.remove();
			}
			marker = map.addMarker(new MarkerOptions()
					.position(coordinate)
					.title(""
							+ getResources().getString(R.string.you_are_here))
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.forma_1)));
			System.out.println("current location address:" + address);

			SessionSave.saveSession("service_place", "" + address,
							RChooseLocationAct.this);

		} catch (Exception e) {
			Log.e("mohan", "error in geo coder" + e.getMessage());
		}

	}

	/**
	 * Spaces are removed, not encoded; for example, "MG Road, Pune" is sent as "MGRoad%2CPune". If
	 * the request or the parse fails, TaxiUtil.Latitude and Longitude keep their previous values
	 * and the marker is placed there. The request runs on a thread of its own; the marker, and
	 * then then, if given, follow on the UI thread.
	 */
	public void getLocationFromAddress(final String strAddress, final Runnable then) {
		new Thread(new Runnable() {
		public void run() {

		String url = "https://maps.google.com/maps/api/geocode/json?address="
				+ Uri.encode(strAddress.replace(" ", ""))
				+ "&sensor=false&key=YOUR_GOOGLE_API_KEY";
		JSONObject jsonObject = new JSONObject();
		try {
			System.out.println("get address for autocomplete parsedata:");

			jsonObject = GetAddress(url.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Takes the first result's geometry.location. A null reply from GetAddress or an empty
			// results array throws here and ends in the generic catch.
			TaxiUtil.Latitude = ((JSONArray) jsonObject
					.get("results")).getJSONObject(0).getJSONObject("geometry")
					.getJSONObject("location").getDouble("lat");
			TaxiUtil.Longitude = ((JSONArray) jsonObject
					.get("results")).getJSONObject(0).getJSONObject("geometry")
					.getJSONObject("location").getDouble("lng");

			SessionSave.saveSession("service_lat",
					"" + String.valueOf(TaxiUtil.Latitude), RChooseLocationAct.this);
			SessionSave.saveSession("service_lng",
					"" + String.valueOf(TaxiUtil.Longitude),
					RChooseLocationAct.this);

			// The saved address is the field's current text, read from this background thread, and
			// only when it is not blank. The strAddress argument is not what gets saved.
			if (editTextAddress.getText().toString().trim().length() > 0) {
				TaxiUtil.Address = editTextAddress.getText().toString();
				SessionSave.saveSession("service_place", TaxiUtil.Address, RChooseLocationAct.this);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}

		runOnUiThread(new Runnable() {
		public void run() {
		final LatLng coordinate_test = new LatLng(TaxiUtil.Latitude,
				TaxiUtil.Longitude);
		// Adds a new marker without removing the one held in the marker field. Then it runs then,
		// so the follow-up work sees the updated TaxiUtil values.
		marker = map.addMarker(new MarkerOptions()
				.position(coordinate_test)
				.title("" + getResources().getString(R.string.you_are_here))
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.forma_1)));
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate_test, Zoom));
		if (then != null) {
			then.run();
		}
		}
		});
		}
		}).start();

	}

	/**
	 * Blocking GET with a new DefaultHttpClient on each call. It returns null when the request,
	 * the read or the JSON parse fails. Both callers in this class run it off the main thread.
	 */
	private JSONObject GetAddress(String Url) {
		JSONObject jObj = null;
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httppost = new HttpGet(Url);
			HttpResponse response = httpclient.execute(httppost);
			String jsonResult = Utility.inputStreamToString(
					response.getEntity().getContent()).toString();
			jObj = new JSONObject(jsonResult);
		} catch (Exception e) {
			Log.i("Exception serachlocation", "" + e.toString());
		}
		return jObj;
	}

	/**
	 * Request code checked in onActivityResult. RESULT_OK there starts the location lookup, and
	 * RESULT_CANCELED falls back to the saved servicelist address.
	 */
	protected static final int REQUEST_CHECK_SETTINGS = 1000;

	private LocationRequest mLocationRequest;
	/**
	 * Only message code mHandler acts on.
	 */
	private static final int SETMARKER = 10;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		case REQUEST_CHECK_SETTINGS:
			switch (resultCode) {
			case Activity.RESULT_OK:
				Log.i("", "User agreed to make required location settings changes.");

				startLocationUpdates();
				break;
			case Activity.RESULT_CANCELED:
				Log.i("", "User chose not to make required location settings changes.");

				// On cancel, the saved servicelist reply needs top-level latitude and longitude
				// strings as well as user_info. The map centres there. Each user_info entry then
				// resets the field and requests providers for its address, so several entries send
				// several requests.
				try {
					JSONObject response = new JSONObject(SessionSave
							.getSession("servicelist", RChooseLocationAct.this));
					if (response.getInt("httpCode") == 200) {
						LatLng coordinate = new LatLng(
								Double.parseDouble(response
										.getString("latitude")),
								Double.parseDouble(response
										.getString("longitude")));

						if (marker != null) {
							marker.remove();
						}
						marker = map.addMarker(new MarkerOptions()
								.position(coordinate)
								.title(""
										+ getResources().getString(
												R.string.you_are_here))
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.forma_1)));
						map.moveCamera(CameraUpdateFactory.newLatLngZoom(
								coordinate, Zoom));

						JSONArray mArray = response.getJSONArray("user_info");

						for (int i = 0; i < mArray.length(); i++) {
							JSONObject mObjects = mArray.getJSONObject(i);
							String service_id = "" + mObjects.getString("address");
							SessionSave.saveSession("service_place", "" + service_id,
									RChooseLocationAct.this);
							String s = service_id
									+ " (<i><small>Change</small></i>)";

							editTextAddress.setText(Html.fromHtml(s));
							editTextAddress.dismissDropDown();

							ArrayList<NameValuePair> data1 = new ArrayList<NameValuePair>();
							data1.add(new BasicNameValuePair("USERID", ""
									+ SessionSave.getSession("Id",
											RChooseLocationAct.this)));
							data1.add(new BasicNameValuePair("CITY_ID", "1"));
							data1.add(new BasicNameValuePair("ADDRESS",
									service_id));
							data1.add(new BasicNameValuePair("SERVICEID", ""
									+ in.getStringExtra("serviceId")));
							data1.add(new BasicNameValuePair("SUBSERVICEID",
									"0"));
							new GetSubServiceList("service_provider_list?",
									data1);
						}
					}
				} catch (Exception e) {

				}
				break;
			}
			break;
		}
	}

	/**
	 * Takes the last known fused location. When there is one and the client is connected, it saves
	 * lat and lng, reverse-geocodes twice (once from the location, once from the saved strings),
	 * centres the map, shows service_place and requests providers for that address. With no
	 * location it calls itself again at once, without any delay.
	 */
	protected void startLocationUpdates() {
		try {
			Location currentLocation = LocationServices.FusedLocationApi
					.getLastLocation(mLocationClient);
			if (currentLocation != null) {
				if (mLocationClient.isConnected()) {
					LatLng coordinate = new LatLng(
							currentLocation.getLatitude(),
							currentLocation.getLongitude());
					SessionSave.saveSession("service_lat",
							"" + currentLocation.getLatitude(),
							RChooseLocationAct.this);
					SessionSave.saveSession("service_lng",
							"" + currentLocation.getLongitude(),
							RChooseLocationAct.this);

					System.out
							.println("on coonected for get LATLNG:"
									+ SessionSave.getSession("service_lat",
											RChooseLocationAct.this));
					try {
						getCurrentAddress(currentLocation.getLatitude(),
								currentLocation.getLongitude());
					} catch (Exception ee) {
						ee.printStackTrace();
					}

					map.moveCamera(CameraUpdateFactory.newLatLngZoom(
							coordinate, Zoom));

					getCurrentAddress(
							Double.parseDouble(SessionSave.getSession("service_lat",
									RChooseLocationAct.this)),
							Double.parseDouble(SessionSave.getSession("service_lng",
									RChooseLocationAct.this)));

					// If both reverse geocodes failed, service_place still holds its earlier
					// value, which Initialize blanked or the saved servicelist filled.
					editTextAddress.setText(SessionSave.getSession("service_place",
							RChooseLocationAct.this));
					editTextAddress.dismissDropDown();
					ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
					data.add(new BasicNameValuePair("USERID", ""
							+ SessionSave.getSession("Id", RChooseLocationAct.this)));
					data.add(new BasicNameValuePair("CITY_ID", "1"));
					data.add(new BasicNameValuePair("ADDRESS",
							SessionSave.getSession("service_place",
									RChooseLocationAct.this)));
					data.add(new BasicNameValuePair("SERVICEID", ""
							+ in.getStringExtra("serviceId")));
					data.add(new BasicNameValuePair("SUBSERVICEID", "0"));
					new GetSubServiceList("service_provider_list?", data);

					ArrayList<NameValuePair> data1 = new ArrayList<NameValuePair>();
					data1.add(new BasicNameValuePair("SERVICE_ID", ""
							+ in.getStringExtra("serviceId")));
				} else {
					Log.e("", "mlocation failed" + mLocationClient);
				}
			} else {
				// retry up to ten times while no last location is known
				i = i + 1;
				if (i < 10) {
					startLocationUpdates();
				}

			}
		} catch (Exception e) {
			Log.e("", "mlocation failed" + e.getMessage());
		} catch (StackOverflowError e) {
		}
	}

	@Override
	public void onConnectionSuspended(int arg0) {

	}

	/**
	 * Shows the booking result with two ways out. regbtn opens Dashboard and loginbtn opens
	 * BookingAct, and both finish this activity.
	 */
	private void ShowBookinDialog() {
		View view = View.inflate(RChooseLocationAct.this,
				R.layout.r_booking_msg_dialog, null);
		final Dialog mbooking = new Dialog(RChooseLocationAct.this);
		mbooking.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mbooking.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		mbooking.setContentView(view);

		TextView first = (TextView) view.findViewById(R.id.first);
		TextView second = (TextView) view.findViewById(R.id.second);
		TextView third = (TextView) view.findViewById(R.id.third);
		Button loginbtn = (Button) view.findViewById(R.id.loginbtn);
		Button regbtn = (Button) view.findViewById(R.id.regbtn);

		first.setTypeface(fontnormal());
		second.setTypeface(fontnormal());
		third.setTypeface(fontnormal());
		loginbtn.setTypeface(fontnormal());
		regbtn.setTypeface(fontnormal());

		// Back cannot dismiss it; it closes only when one of its buttons finishes the activity.
		mbooking.setCancelable(false);
		mbooking.show();

		regbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RChooseLocationAct.this,
						Dashboard.class);
				startActivity(intent);
				finish();
			}
		});
		loginbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RChooseLocationAct.this,
						BookingAct.class);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * Suggests up to five Geocoder matches for the typed text. Filtering runs getFromLocationName
	 * on the filter's worker thread, and publishResults refills the adapter. convertResultToString
	 * records the chosen coordinates. Each row's click fills the field, geocodes the text over the
	 * web, requests providers and moves the marker.
	 */
	private class AutoCompleteAdapter extends ArrayAdapter<Address> implements
			Filterable {
		/**
		 * Reused for every formatted address and cleared at the start of each call.
		 */
		private final StringBuilder mSb = new StringBuilder();
		private final LayoutInflater mInflater;
		private final Geocoder mGeocoder;
		private final Context context;

		public AutoCompleteAdapter(final Context context) {
			// The resource id -1 is never inflated, because getView inflates
			// simple_dropdown_item_1line itself.
			super(context, -1);
			mInflater = LayoutInflater.from(context);

			mGeocoder = new Geocoder(context, Locale.ENGLISH);
			this.context = context;
		}

		@Override
		public View getView(final int position, final View convertView,
				final ViewGroup parent) {
			final TextView tv;

			if (convertView != null) {

				tv = (TextView) convertView;
			} else {

				tv = (TextView) mInflater.inflate(
						android.R.layout.simple_dropdown_item_1line, parent,
						false);

			}
			tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Builds the field text from the tapped Address, then reads it back as
					// TaxiUtil.Address. The provider request and the SETMARKER title both use that
					// value.
					editTextAddress.setText(createFormattedAddressFromAddress(getItem(position)));

					TaxiUtil.Address = editTextAddress.getText().toString();
					editTextAddress.setText(TaxiUtil.Address);
					// The web geocode runs in the background and has not finished when the
					// provider request and SETMARKER run. Those two therefore use the address text
					// and whatever addressLat and addressLng already hold.
					getLocationFromAddress(TaxiUtil.Address, null);
					ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
					data.add(new BasicNameValuePair("USERID", ""
							+ SessionSave.getSession("Id", RChooseLocationAct.this)));
					data.add(new BasicNameValuePair("CITY_ID", "1"));
					data.add(new BasicNameValuePair("ADDRESS", TaxiUtil.Address));
					data.add(new BasicNameValuePair("SERVICEID", ""
							+ in.getStringExtra("serviceId")));
					data.add(new BasicNameValuePair("SUBSERVICEID", "0"));
					new GetSubServiceList("service_provider_list?", data);
					ArrayList<NameValuePair> data1 = new ArrayList<NameValuePair>();
					data1.add(new BasicNameValuePair("SERVICE_ID", ""
							+ in.getStringExtra("serviceId")));

					mHandler.sendEmptyMessage(SETMARKER);
					// setText restarts filtering. Posting the dismiss 500 ms later closes the list
					// that this filtering may have reopened.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							editTextAddress.dismissDropDown();
						}
					}, 500);

				}
			});
			tv.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			tv.setTextColor(context.getResources().getColor(R.color.black));
			return tv;
		}

		private String createFormattedAddressFromAddress(Address address) {

			mSb.setLength(0);

			final int addressLineSize = address.getMaxAddressLineIndex();
			for (int i = 0; i <= addressLineSize; i++) {

				mSb.append(address.getAddressLine(i));

				if (i != addressLineSize) {
					// no separator after the last line
					mSb.append(", ");
				}
				System.out.println("msb   " + mSb.toString());
			}

			return "" + mSb.toString();
		}

		@Override
		public Filter getFilter() {
			final Filter myFilter = new Filter() {
				@Override
				protected FilterResults performFiltering(
						final CharSequence constraint) {

					List<Address> addressList = null;
					// A null constraint skips the lookup, and the empty list below is returned.
					if (constraint != null) {

						try {

							// Blocks the filter thread for at most five matches. An IOException,
							// such as having no network, is ignored and leaves an empty list.
							addressList = mGeocoder
									.getFromLocationName(constraint.toString(), 5);

						} catch (final IOException ignored) {
						}
					}

					if (addressList == null) {
						addressList = new ArrayList<Address>();
					}

					final FilterResults filterResults = new FilterResults();
					filterResults.values = addressList;
					filterResults.count = addressList.size();
					System.out.println("addressList   " + addressList);
					return filterResults;
				}

				@Override
				protected void publishResults(final CharSequence contraint,
						final FilterResults results) {

					AutoCompleteAdapter.this.clear();
					for (final Address address : (List<Address>) results.values) {

						AutoCompleteAdapter.this.add(address);
					}

					// A non-empty result redraws the list, and an empty one marks the data invalid
					// so the dropdown has nothing to show.
					if (results.count > 0) {
						notifyDataSetChanged();
					} else {
						notifyDataSetInvalidated();
					}
				}

				@Override
				public CharSequence convertResultToString(Object resultValue) {
					// AutoCompleteTextView calls this to get the text for a chosen suggestion.
					// Besides the text, it saves the coordinates to TaxiUtil, to the static
					// addressLat and addressLng that SETMARKER reads, and to the session.
					finallatlngvalues = resultValue;

					System.out.println("selected_lat "
							+ ((Address) resultValue).getLatitude() + " , lng :"
							+ ((Address) resultValue).getLongitude());
					if (!resultValue.equals("")) {

						TaxiUtil.Latitude = ((Address) resultValue)
								.getLatitude();
						TaxiUtil.Longitude = ((Address) resultValue)
								.getLongitude();
						addressLat = ((Address) resultValue).getLatitude();
						addressLng = ((Address) resultValue).getLongitude();

						SessionSave.saveSession("service_lat", "" + addressLat, RChooseLocationAct.this);
						SessionSave.saveSession("service_lng", "" + addressLng, RChooseLocationAct.this);

						editTextAddress.getText().toString().trim().length();
					}
					return resultValue == null ? "" : ((Address) resultValue)
							.getAddressLine(0);
				}
			};

			return myFilter;
		}
	}
}
