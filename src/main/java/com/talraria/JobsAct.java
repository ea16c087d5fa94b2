/*
 * Shows the jobs of the session's user Id in two tabs, pending (TYPE=0) and past (TYPE=1), fetched
 * from the job_list endpoint, and also hosts a right-side navigation drawer, a date filter and two
 * server actions. Initialize wires the views, header and drawer, then posts the first fetch 100 ms
 * later. Tab taps, the refresh icon and a confirmed date all go through a requestingApi overload,
 * which picks TYPE from isShowingPendingTrip. Replies pass through jobListReply, which drops any
 * reply whose tab is no longer shown; getResult then caches the details array for that tab and
 * draws it. The request-a-job button and the side menu's signout row post through the inner
 * requestjob and signout classes, and signout flips the shared Utils.signout before its call goes
 * out.
 */
package com.talraria;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talraria.adapter.RJobsListAdapter;
import com.talraria.data.RMenuSlider;
import com.talraria.interfaces.APIResult;
import com.talraria.menu.SlidingMenu;
import com.talraria.service.APIService;
import com.talraria.util.FontHelper;
import com.talraria.util.SessionSave;
import com.android.volley.Request;
import com.dravilin.volley.APIResponseInterface;
import com.dravilin.volley.VolleyService;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the tabs, refresh icon and menu button, and
 * APIResponseInterface, whose getResult is reached through the jobListReply wrappers that both
 * requestingApi overloads pass to VolleyService.
 */
public class JobsAct extends MainActivity implements View.OnClickListener,
		APIResponseInterface
{

	/**
	 * Id passed to showDialog by donebtn and matched in onCreateDialog; for any other id
	 * onCreateDialog returns null.
	 */
	protected static final int DATE_DIALOG_ID = 0;
	private ListView list;
	private TextView btnPendingBooking, btnPastBooking, emptyView, btn_switch,back,headerTxt,donebtn;
	private ImageLoader imageLoader;
	/**
	 * Details arrays from the last 200 reply for each tab; the pending-tab click redraws from
	 * pendingJsonArray at once, before its fresh request returns.
	 */
	private JSONArray pendingJsonArray, pastJsonArray;
	private APIResult apiResponse;

	private int limit = 10;

    RecyclerView.LayoutManager mLayoutManager;
	/**
	 * Active tab flag, true at start so the first fetch from Initialize asks for TYPE=0. Both
	 * requestingApi overloads and jobListReply read it, so it must be set before a request is
	 * sent.
	 */
	private boolean isShowingPendingTrip = true;
	private ImageView btnRefresh;
	private Button reqjob,recharge;
	private RMenuSlider menu1;
	private SlidingMenu menu;
	private DrawerLayout Drawer;
	RecyclerView mRecyclerView;                           // Declaring RecyclerView
	RecyclerView.Adapter mAdapter1;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Drawer rows in display order; TITLES[i] pairs with ICONS[i] and is shown at adapter position
	 * i+1, after the header, so both arrays must keep the same length and order.
	 */
	String TITLES[] = { "Invite Friends", "Offers", "My Shop",
			"Recharge", "Help", "Call Us",
			"Rate Us" };
	int ICONS[] = { R.drawable.menuicon1, R.drawable.menuicon2,
			R.drawable.menuicon3,
			R.drawable.menuicon4, R.drawable.menuicon5,
			R.drawable.menuicon6,
			R.drawable.menuicon8 };

	String NAME = "Sample User";
	String EMAIL = "sample.user@mail.example";
	int PROFILE = R.drawable.group9;
	/**
	 * Last date from the picker; onCreateDialog resets these to today and onDateSet overwrites
	 * them before updateDisplay formats them.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * The dialog's inner DatePicker, read through reflection in onCreateDialog.
	 */
	private DatePicker datePicker;
	
	public int setLayout() {
		//Set up app current language here...
		setLocale();
		return R.layout.jobs_layout1;
	}

	/**
	 * Builds the whole screen in one pass: views, fonts and texts, click listeners, the custom
	 * toolbar header, the drawer and its adapter, and finally the delayed first fetch.
	 * CommonData.current_act and CommonData.menu are shared static fields written here.
	 */
	@Override
	public void Initialize() {
		CommonData.current_act = "JobsAct";
		CommonData.menu=1;
		FontHelper.applyFont(this, findViewById(R.id.jos_layout),"OpenSans-Regular.ttf");

		btnPendingBooking = (TextView) findViewById(R.id.btnPendingBooking);
		headerTxt = (TextView) findViewById(R.id.headerTxt);
		donebtn = (TextView) findViewById(R.id.donebtn);

		
		btnPastBooking = (TextView) findViewById(R.id.btnPastBooking);
		btnRefresh = (ImageView) findViewById(R.id.refresh_btn);
		emptyView = (TextView) findViewById(R.id.txtempty);



		back = (TextView) findViewById(R.id.slideImg);


		// The slide menu is built and stored in menu here; menu.toggle in onClick and ClickMethod
		// and paintSignoutRow all read menu, so they need this line to have run.
		menu1=new RMenuSlider(JobsAct.this,menu);
		menu=menu1.slidemenu(this);

		list = (ListView) findViewById(R.id.history_listView);
		btnPendingBooking
				.setText("" + getResources().getString(R.string.pending_booking));
		btnPastBooking
				.setText("" + getResources().getString(R.string.past_booking));
		btnPendingBooking.setOnClickListener(this);
		btnPastBooking.setOnClickListener(this);
		btnRefresh.setOnClickListener(this);
		back.setOnClickListener(this);
		
		// imageLoader has to be set before MyAdapter is created further down, because the drawer
		// header loads its profile picture through it.
		imageLoader = ImageLoader.getInstance();



		btn_switch = (TextView) findViewById(R.id.btn_switch);
		btn_switch.setText("Switch to Customer");
		btn_switch.setTypeface(fontnormal());
		// Stores login_type customer in the session, opens Citydropdown and finishes this screen,
		// so going back does not return here.
		btn_switch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SessionSave.saveSession("login_type", "customer", JobsAct.this);
				Intent i = new Intent(JobsAct.this, Citydropdown.class);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		reqjob=(Button)findViewById(R.id.regbtn);
		recharge=(Button)findViewById(R.id.loginbtn);

		Typeface typeFace=Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");

		headerTxt.setTypeface(typeFace);
		btnPastBooking.setTypeface(typeFace);
		btnPendingBooking.setTypeface(typeFace);
		reqjob.setTypeface(typeFace);
		recharge.setTypeface(typeFace);
		reqjob.setText("Request a Job");
		recharge.setText("Recharge");


		reqjob.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Constructing requestjob is what sends the request_a_job call; its reply comes
				// back to requestjob.getResult.
				new requestjob(SessionSave.getSession("Id", JobsAct.this));			}
		});





		recharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent callIntent = new Intent(JobsAct.this, Recharge.class);
					startActivity(callIntent);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});


		// The date filter: a date confirmed in the dialog refetches the active tab with a DATE
		// parameter added.
		donebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});
		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);

		// setSupportActionBar must come before the getSupportActionBar calls below, which would
		// otherwise act on no action bar.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		toolbar.setNavigationIcon(R.drawable.m2);
		toolbar.invalidate();


		getSupportActionBar().setTitle("");

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);

		View view = getLayoutInflater().inflate(R.layout.headerprovi, null);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.FILL_PARENT,
				ActionBar.LayoutParams.FILL_PARENT);
		actionBar.setCustomView(view, layoutParams);
		// After setCustomView the header view's parent is the toolbar; zeroing its content insets
		// lets the header span the full width with no start gap.
		Toolbar parent = (Toolbar) view.getParent();
		parent.setContentInsetsAbsolute(0,0);


		// The inflated header works as a tab bar: lin3 opens Transact and lin1 opens
		// Chatlistmerchat, each finishing this screen with no transition; lin2 gets no listener
		// here.
		LinearLayout image = (LinearLayout) view.findViewById(R.id.lin3);
		LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.lin2);
		LinearLayout image2 = (LinearLayout) view.findViewById(R.id.lin1);
		ImageView img = (ImageView)view.findViewById(R.id.addbtn);
		ImageView img1 = (ImageView)view.findViewById(R.id.addbtn2);
		img.setImageResource(R.drawable.trans);
		img1.setImageResource(R.drawable.my_booking_focus);
		TextView bottom1 = (TextView)view.findViewById(R.id.bottom1);
		TextView bottom3 = (TextView)view.findViewById(R.id.bottom3);
		bottom1.setVisibility(View.GONE);
		bottom3.setVisibility(View.GONE);





		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CommonData.webview1="trans";
				Intent newint = new Intent(JobsAct.this, Transact.class);
				startActivity(newint);
				finish();
				overridePendingTransition(0, 0);

			}
		});





		image2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent newint = new Intent(JobsAct.this, Chatlistmerchat.class);
				startActivity(newint);
				finish();
				overridePendingTransition(0, 0);

			}
		});


		Drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);             // Drawer object Assigned to the view
		mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerView);                       // Assigning the RecyclerView Object to the xml View

		mRecyclerView.setHasFixedSize(true);                            // Letting the system know that the list objects are of fixed size

		// Header text comes from the session keys Customer_name and profileaddress, and
		// profile_imagemenu is the image source later handed to imageLoader.displayImage.
		mAdapter1 = new MyAdapter(TITLES,ICONS,SessionSave.getSession("Customer_name", this),SessionSave.getSession("profileaddress", this),PROFILE,this,SessionSave.getSession("profile_imagemenu", this));       // Creating the drawer adapter
		// And passing the titles,icons,header view name, header view address,
		// and header view profile picture

		mRecyclerView.setAdapter(mAdapter1);                              // Setting the adapter to RecyclerView

		mLayoutManager = new LinearLayoutManager(this);                 // Creating a layout Manager

		mRecyclerView.setLayoutManager(mLayoutManager);                 // Setting the layout Manager

		mDrawerToggle = new ActionBarDrawerToggle(this,Drawer,toolbar,R.string.drawer_open,R.string.drawer_close){

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
			}

			@Override
			public void onDrawerClosed(View drawerView) {

				super.onDrawerClosed(drawerView);
			}
		};

		// A toolbar keeps one navigation listener, and this one is set after the toggle is built,
		// so a tap opens the drawer at Gravity.RIGHT; DrawerLayout throws if no drawer view has
		// that gravity.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Drawer.openDrawer(Gravity.RIGHT);


			}
		});

		mDrawerToggle.setDrawerIndicatorEnabled(false);

		Drawer.setDrawerListener(mDrawerToggle); // Drawer Listener set to the Drawer toggle
		mDrawerToggle.syncState();               // Finally we set the drawer toggle sync State
		// setStatusBarColor only exists from API 21, so older devices keep the default status bar.
		if(Build.VERSION.SDK_INT >= 21){

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(getResources().getColor(R.color.header_bgColor));
		}


		// The Handler is created on the UI thread, so run() executes there; the 100 ms delay lets
		// Initialize return before the first job_list request is sent.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				requestingApi();

			}
		}, 100);

	}

	/**
	 * Builds the DATE value from the stored picker fields as year-month-day: monthOfYear is
	 * zero-based so 1 is added, and nothing is zero-padded, so month index 0 and day 7 end the
	 * value with -1-7.
	 */
	private void updateDisplay() {
		Calendar c = Calendar.getInstance();
		int yyyy = c.get(Calendar.YEAR);
		int mm = c.get(Calendar.MONTH);
		int dd = c.get(Calendar.DAY_OF_MONTH);

		requestingApi(""+mYear+"-"+(mMonth+1)+"-"+mDay);

	}
	/**
	 * The callback received when the user "sets" the date in the dialog
	 */
	private final DatePickerDialog.OnDateSetListener mDateSetListener =
			new DatePickerDialog.OnDateSetListener() {

				// Runs when the user confirms the dialog; the arguments are copied into the fields
				// first because updateDisplay reads the fields.
				public void onDateSet(DatePicker view, int year,
									  int monthOfYear, int dayOfMonth) {
					mYear = year;
					mMonth = monthOfYear;
					mDay = dayOfMonth;
					updateDisplay();
				}
			};
	
	/**
	 * Dispatches by view id; the two tab cases swap background and text colour between the tab
	 * views before refetching, and any exception in them is swallowed.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.slideImg:
			menu.toggle();
			break;
		case R.id.refresh_btn:
			requestingApi();
			break;
		// Redraws the cached pending list straight away if one exists, then marks pending active
		// and refetches; the flag must change before requestingApi so TYPE=0 and the matching
		// jobListReply tag are used.
		case R.id.btnPendingBooking:
			try {
				btnPendingBooking.setBackgroundResource(R.drawable.slect);
				btnPastBooking
						.setBackgroundResource(R.drawable.unselect);
				btnPastBooking.setTextColor(getResources().getColor(R.color.black));
				btnPendingBooking.setTextColor(getResources().getColor(R.color.white));
				if (pendingJsonArray != null && !pendingJsonArray.equals(""))
					pendingBooking(pendingJsonArray);
				isShowingPendingTrip = true;
				requestingApi();
			} catch (Exception e) {
			}

			break;
		// There is no cached redraw on this tab: the list keeps its current rows until the TYPE=1
		// reply is rendered.
		case R.id.btnPastBooking:
			try {
				btnPendingBooking
						.setBackgroundResource(R.drawable.unselect);
				btnPendingBooking.setTextColor(getResources().getColor(R.color.black));
				btnPastBooking.setTextColor(getResources().getColor(R.color.white));
				btnPastBooking.setBackgroundResource(R.drawable.slect);
				isShowingPendingTrip = false;
				requestingApi();
			} catch (Exception e) {
			}

			break;
		}

	}
	/**
	 * Managed dialog: Activity calls this only the first time showDialog runs for an id and reuses
	 * the returned dialog afterwards, so today's date and the title are computed once per dialog
	 * instance.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id)
		{
			case DATE_DIALOG_ID:
				Calendar calendar = Calendar.getInstance();
				mYear = calendar.get(Calendar.YEAR);
				mMonth = calendar.get(Calendar.MONTH);
				mDay = calendar.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog dojDPDilog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth,mDay);


				// Locale.ENGLISH keeps day and month names in English whatever language setLocale
				// applied.
				SimpleDateFormat format1 = new SimpleDateFormat("EE dd MMM yyyy", Locale.ENGLISH);


				dojDPDilog.setTitle(format1.format(calendar.getTime()));

				// Reach the dialog's inner DatePicker and make its day field visible
				try {
					// getClass here is exactly DatePickerDialog, and getDeclaredFields on the
					// picker's type only sees fields declared on DatePicker itself. If mDatePicker
					// is absent the exception is printed and the dialog is returned without this
					// step; if no day field name matches, the loop does nothing.
					Field mDatePickerField = dojDPDilog.getClass()
							.getDeclaredField("mDatePicker");
					mDatePickerField.setAccessible(true);
					try {
						datePicker = (DatePicker) mDatePickerField.get(dojDPDilog);
						Field[] datePickerFields = mDatePickerField.getType()
								.getDeclaredFields();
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
				}
				// Re-initialises the picker to the same date with an empty change listener; the
				// chosen date only reaches this activity through mDateSetListener when the user
				// confirms.
				dojDPDilog.getDatePicker().init(mYear,mMonth, mDay, new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year, int monthOfYear,
											  int dayOfMonth) {

					}
				});
				return dojDPDilog;
		}
		return null;
	}
	/**
	 * Fetch without a date: picks TYPE=0 or 1 from isShowingPendingTrip and tags the callback with
	 * the same boolean. Example: session Id 42 on the pending tab requests
	 * job_list?USERID=42&TYPE=0. Offline, nothing is sent and the custom check_net_connection
	 * toast is shown instead.
	 */
	private void requestingApi() {
		String driver_id = SessionSave.getSession("Id",
				getApplicationContext());
		String s = "type=driver_booking_list&driver_id=" + driver_id
				+ "&start=0&limit=" + limit + "&device_type=" + 1;
		if (CommonData.isNetworkOnline(this))
		{
			if (isShowingPendingTrip) {
				
				  new VolleyService().requestingWebservice("https://api.jobs.example/v1_api_merchant/job_list?USERID=" + SessionSave.getSession("Id", JobsAct.this) + "&TYPE=0", Request.Method.GET, jobListReply(true), null, JobsAct.this);
			}
			else {

				new VolleyService().requestingWebservice("https://api.jobs.example/v1_api_merchant/job_list?USERID=" + SessionSave.getSession("Id", JobsAct.this) + "&TYPE=1", Request.Method.GET, jobListReply(false), null, JobsAct.this);

			}

			
		} else {
			try {
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater
						.inflate(
								R.layout.customtoast,
								(ViewGroup) findViewById(R.id.toast_layout_root));

				TextView text = (TextView) layout.findViewById(R.id.text);
				text.setText(getResources().getString(
						R.string.check_net_connection));

				// The toast uses the customtoast layout as its whole view, centred vertically and
				// shown for the long duration.
				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);

				toast.setView(layout);
				toast.show();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Same flow as the no-argument overload, but appends &DATE=value exactly as given, without URL
	 * encoding; updateDisplay supplies only digits and dashes.
	 */
	private void requestingApi(String value) {
		String driver_id = SessionSave.getSession("Id",
				getApplicationContext());
		String s = "type=driver_booking_list&driver_id=" + driver_id
				+ "&start=0&limit=" + limit + "&device_type=" + 1;
		if (CommonData.isNetworkOnline(this))
		{
			if (isShowingPendingTrip) {

				new VolleyService().requestingWebservice("https://api.jobs.example/v1_api_merchant/job_list?USERID=" + SessionSave.getSession("Id", JobsAct.this) + "&TYPE=0"+"&DATE="+value, Request.Method.GET, jobListReply(true), null, JobsAct.this);
			}
			else {

				new VolleyService().requestingWebservice("https://api.jobs.example/v1_api_merchant/job_list?USERID=" + SessionSave.getSession("Id", JobsAct.this) + "&TYPE=1&DATE="+value, Request.Method.GET, jobListReply(false), null, JobsAct.this);

			}


		} else {
			try {
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater
						.inflate(
								R.layout.customtoast,
								(ViewGroup) findViewById(R.id.toast_layout_root));

				TextView text = (TextView) layout.findViewById(R.id.text);
				text.setText(getResources().getString(
						R.string.check_net_connection));

				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);

				toast.setView(layout);
				toast.show();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Turns a job_list details array into the row maps RJobsListAdapter is built from. array must
	 * be non-null, since length() is read before the try.
	 */
	private void pendingBooking(JSONArray array) {
		int size = array.length();
		try {
			if (size > 0) {
				ArrayList<HashMap<String, String>> pendingTripList = new ArrayList<>(
						size);
				for (int i = 0; i < size; i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					// Each job's fields are stored under the adapter's keys: job_desc as
					// passenger_name, job_id as passengers_log_id, job_service as pickup_location,
					// work_start_time as pickup_time, job_subservice as drop_location,
					// job_user_name as travel_status, image as profile_image, job_status as
					// job_approve_status; work_address and rating keep their names.
					map.put("passenger_name", "" + array.getJSONObject(i).getString("job_desc"));
					map.put("passengers_log_id",
							"" + array.getJSONObject(i).getString("job_id"));
					map.put("pickup_location",
							"" + array.getJSONObject(i).getString("job_service"));
					map.put("pickup_time",
							"" + array.getJSONObject(i).getString("work_start_time"));
					map.put("drop_location",
							"" + array.getJSONObject(i).getString("job_subservice"));
					map.put("travel_status",
							"" + array.getJSONObject(i).getString("job_user_name"));
					map.put("profile_image",
							"" + array.getJSONObject(i).getString("image"));
					map.put("work_address",
							"" + array.getJSONObject(i).getString("work_address"));
					map.put("job_approve_status",
							"" + array.getJSONObject(i).getString("job_status"));
					map.put("rating",
							"" + array.getJSONObject(i).getString("rating"));
					// If any object lacks one of the ten fields, getString throws before this
					// point and the catch prints it; the visibility calls come after the loop, so
					// the list and empty view keep their previous state.
					pendingTripList.add(map);
				}
				list.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				// A new adapter is built and set on every render instead of updating the old one.
				RJobsListAdapter adapter = new RJobsListAdapter(
						JobsAct.this, pendingTripList);
				list.setAdapter(adapter);
			} else {
				// An empty array, size 0, hides the list and shows the empty view.
				list.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads objects whose fields already use the adapter's key names, seven of them, leaving out
	 * work_address, job_approve_status and rating.
	 */
	private void pastBooking(JSONArray array) {
		int size = array.length();
		try {
			if (size > 0) {
				ArrayList<HashMap<String, String>> pastTripList = new ArrayList<>(
						size);
				for (int i = 0; i < size; i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("passenger_name", "" + array.getJSONObject(i).getString("passenger_name"));
					map.put("passengers_log_id",
							"" + array.getJSONObject(i).getString("passengers_log_id"));
					map.put("pickup_location",
							"" + array.getJSONObject(i).getString("pickup_location"));
					map.put("pickup_time",
							"" + array.getJSONObject(i).getString("pickup_time"));
					map.put("drop_location",
							"" + array.getJSONObject(i).getString("drop_location"));
					map.put("travel_status",
							"" + array.getJSONObject(i).getString("travel_status"));
					map.put("profile_image",
							"" + array.getJSONObject(i).getString("profile_image"));
					pastTripList.add(map);
				}
				list.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				RJobsListAdapter adapter = new RJobsListAdapter(
						JobsAct.this, pastTripList);
				adapter.notifyDataSetChanged();
				list.setAdapter(adapter);
			} else {
				list.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Passes a job_list reply on only while the tab that asked for it is still shown. */
	private APIResponseInterface jobListReply(final boolean pending) {
		// Example: tapping past while a TYPE=0 request is out sets the flag false, so that reply
		// (pending true) is dropped and only the TYPE=1 reply is drawn. Two requests for the same
		// tab both pass, and whichever arrives last stays on screen.
		return new APIResponseInterface() {
			@Override
			public void getResult(boolean isSuccess, String message) {
				if (pending == isShowingPendingTrip)
					JobsAct.this.getResult(isSuccess, message);
			}
		};
	}

	/**
	 * On success, message must be a JSON object with an integer httpCode; a parse failure is
	 * printed and the view is left as it was.
	 */
	@Override
	public void getResult(boolean isSuccess, String message) {
		if(isSuccess)
		{
			try {
				JSONObject json = new JSONObject(message);

                if (json.getInt("httpCode") == 200) {

                    // The details array is cached for the tab that asked for it and rendered. If
                    // the JSON cannot be parsed, or details is missing, the
                    // exception is caught and the list keeps its previous contents.
                    JSONArray details = json.getJSONArray("details");
                    if (isShowingPendingTrip)
                        pendingJsonArray = details;
                    else
                        pastJsonArray = details;
                    // Both tabs are drawn through pendingBooking, so replies for the past tab are
                    // read with the same ten job fields.
                    pendingBooking(details);

                 }
                 else
                 {
                     // Any httpCode other than 200 hides the list and shows the empty view,
                     // leaving both cached arrays unchanged.
                     list.setVisibility(View.GONE);
                     emptyView.setVisibility(View.VISIBLE);
                 }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
        {
            // A failed request shows the check_net_connection text, not the text in message.
            try {
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater
                        .inflate(
                                R.layout.customtoast,
                                (ViewGroup) findViewById(R.id.toast_layout_root));

                TextView text = (TextView) layout.findViewById(R.id.text);
                text.setText(getResources().getString(
                        R.string.check_net_connection));

                Toast toast = new Toast(getApplicationContext());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);

                toast.setView(layout);
                toast.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Drawer adapter: position 0 is the header with name, second line, profile image and three
     * icons, and positions 1 to TITLES.length are rows. It is an inner class because it uses the
     * activity's imageLoader, Drawer and startActivity.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
        // IF the view under inflation and population is header or Item
        private static final int TYPE_ITEM = 1;
        private String[] mNavTitles; // String Array to store the passed titles
        private int[] mIcons;       // Int Array to store the passed icons resource values
        private String name;        //String Resource for header View Name
        private String email;       //String Resource for header view address
        private int profile;        //int Resource for header view profile picture
        private String profileimg;       //String Resource for header view profile picture



        Context mcontext;



        /**
         * Stores references to the caller's arrays, so TITLES and ICONS are shared with the
         * activity, not copied.
         */
        MyAdapter(String Titles[],int Icons[], String Name , String Email ,int Profile, final Context context,String profileImg){ // MyAdapter Constructor with titles and icons parameter
            mNavTitles = Titles;
            mIcons = Icons;

            mcontext = context;
            name = Name;
            email = Email;
            profile = Profile;
            profileimg=profileImg;            //here we assign those passed values to the values we declared here
            //in adapter

        }

        //Below first we override the method onCreateViewHolder which is called when the ViewHolder is
        //Created, In this method we inflate the item_row.xml layout if the viewType is Type_ITEM or else we inflate header.xml
        //if the viewType is TYPE_HEADER
        //and pass it to the view holder
        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // viewType comes from getItemViewType; any value other than TYPE_ITEM or TYPE_HEADER
            // returns null.
            if (viewType == TYPE_ITEM) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false); //Inflating the layout

                v.setOnClickListener(new MyOnClickListener());
                ViewHolder vhItem = new ViewHolder(v,viewType); //Creating ViewHolder and passing the object of type view

                return vhItem; // Returning the created object

            }  else if (viewType == TYPE_HEADER) {

                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header,parent,false); //Inflating the layout

                v.setOnClickListener(new MyOnClickListener());
                ViewHolder vhHeader = new ViewHolder(v,viewType); //Creating ViewHolder and passing the object of type view
                return vhHeader; //returning the object created


            }
            return null;

        }
        //Next we override a method which is called when the item in a row is needed to be displayed, here the int position
        // Tells us item at which position is being constructed to be displayed and the holder id of the holder object tell us
        // which view type is being created 1 for item row
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Rows read their arrays at position minus one because position 0 is the header.
            // Example: position 4 shows mNavTitles[3] and mIcons[3], Recharge with menuicon4, and
            // is the only row whose vie view is visible.
            if(holder.Holderid ==1) {                              // as the list view is going to be called after the header view so we decrement the
                // position by 1 and pass it to the holder while setting the text and image
                if(position==4)
                    holder.vie.setVisibility(View.VISIBLE);
                else
                    holder.vie.setVisibility(View.GONE);
                holder.textView.setText(mNavTitles[position - 1]); // Setting the Text with the array of our Titles
                holder.imageView.setImageResource(mIcons[position - 1]);// Settimg the image with array of our icons
            }
            else{

                holder.Name.setText(name);
                holder.email.setText(email);

                try {
                    // The header's imageView is the proimg view; any loader exception is printed
                    // and the header keeps its text.
                    imageLoader.displayImage(profileimg, holder.imageView, Utils.options);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                holder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                holder.sett.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                holder.emer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The header's emer icon opens Emergency with the slide animation and
                        // leaves the drawer as it is.
                        Intent i = new Intent(JobsAct.this, Emergency.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                });

            }
        }


        // This method returns the number of items present in the list
        @Override
        public int getItemCount() {
            // Seven titles plus the header give eight positions, 0 to 7.
            return mNavTitles.length+1; // the number of items in the list will be +1 the titles including the header view.
        }


        // Witht the following method we check what type of view is being passed
        @Override
        public int getItemViewType(int position) {
            if (isPositionHeader(position))
                return TYPE_HEADER;

            return TYPE_ITEM;
        }

        private boolean isPositionHeader(int position) {
            return position == 0;
        }


        /**
         * Holderid records the view type for onBindViewHolder, 1 for a row and 0 for the header;
         * fields the other layout does not have stay null, such as vie on the header or Name on a
         * row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            int Holderid;

            TextView textView;
            ImageView imageView;
            TextView Name;
            TextView email;
            private ImageView edit,sett,emer;

            View vie;

            public ViewHolder(View itemView,int ViewType) {                 // Creating ViewHolder constructor with View and viewType As a parameter
                super(itemView);


                if(ViewType == TYPE_ITEM) {
                    textView = (TextView) itemView.findViewById(R.id.rowText); // Creating TextView object with the id of textView from item_row.xml
                    imageView = (ImageView) itemView.findViewById(R.id.rowIcon);// Creating ImageView object with the id of ImageView from item_row.xml
                    vie = itemView.findViewById(R.id.vie);
                    textView.setOnClickListener(this);
                    imageView.setOnClickListener(this);
                    Holderid = 1;                                               // setting holder id as 1 as the object being populated are of type item row
                }
                else{


                    Name = (TextView) itemView.findViewById(R.id.name);         // Creating Text View object from header.xml for name
                    email = (TextView) itemView.findViewById(R.id.email);       // Creating Text View object from header.xml for email


                    edit = (ImageView) itemView.findViewById(R.id.edit);
                    sett = (ImageView) itemView.findViewById(R.id.sett);
                    emer = (ImageView) itemView.findViewById(R.id.emer);
                    imageView = (ImageView) itemView.findViewById(R.id.proimg); // Creating Image view object from header.xml for profile pic

                    Name.setOnClickListener(this);
                    email.setOnClickListener(this);

                    Holderid = 0;                                                // Setting holder id = 0 as the object being populated are of type header view
                }

                // Position dispatch after closing the drawer: 0 opens Webvieweditprofile, 1 and 2
                // open SmsUserList, 3 Webviewmerchant, 4 Recharge, 5 Help, 6 Smscall, and 7 the
                // store page. The same switch is repeated in onClick below, so a change to one
                // must be copied to the other.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Drawer.closeDrawers();
                        switch (getLayoutPosition()) {
                            case 0: {
                                Intent i = new Intent(JobsAct.this, Webvieweditprofile.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                                break;
                            }
                            case 1: {
                                Intent i = new Intent(JobsAct.this, SmsUserList.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                                break;
                            }
                            case 2: {
                                Intent i = new Intent(JobsAct.this, SmsUserList.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                                break;
                            }
                            case 3: {
                                //myshop
                                Intent i = new Intent(JobsAct.this, Webviewmerchant.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                                break;
                            }
                            case 4: {
                                //recharge
                                Intent i = new Intent(JobsAct.this, Recharge.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                                break;
                            }
                            case 5: {
                                //help
                                Intent i = new Intent(JobsAct.this, Help.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                                break;
                            }


                            case 6: {
                                //call us

                                Intent in_service = new Intent(JobsAct.this, Smscall.class);
                                // Smscall gets fixed extras: an empty serviceId and base fare,
                                // plus a serviceName and an image URL.
                                in_service.putExtra("serviceId", "");
                                in_service.putExtra("serviceName", "5550100123");
                                in_service.putExtra("serviceBaseFare", "");
                                in_service.putExtra("service_img_url", "http://images.example/wp-content/uploads/2014/11/call.png");
                                startActivity(in_service);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                break;
                            }


                            case 7: {
                                //rate us
                                final String appPackageName = getPackageName();
                                try {
                                    // The market scheme needs an installed store app; when no
                                    // activity handles it, ActivityNotFoundException triggers the
                                    // web store page for the same package name.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }

                                break;
                            }
                            case 8: {
                                //switch

                                SessionSave.saveSession("login_type", "customer", JobsAct.this);
                                Intent i = new Intent(JobsAct.this, RServiceListAct.class);
                                startActivity(i);
                                finish();

                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                break;
                            }



                        }


                    }
                });
            }



            /**
             * Registered on textView and imageView for rows and on Name and email for the header;
             * these clickable child views take their own taps, so without this handler such taps
             * would not reach the itemView listener.
             */
            @Override
            public void onClick(View v) {
                Drawer.closeDrawers();
                switch (getLayoutPosition()) {
                    case 0: {
                        Intent i = new Intent(JobsAct.this, Webvieweditprofile.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                        break;
                    }
                    case 1: {
                        Intent i = new Intent(JobsAct.this, SmsUserList.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                        break;
                    }
                    case 2: {
                        Intent i = new Intent(JobsAct.this, SmsUserList.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                        break;
                    }
                    case 3: {
                        //myshop
                        Intent i = new Intent(JobsAct.this, Webviewmerchant.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                        break;
                    }
                    case 4: {
                        //recharge
                        Intent i = new Intent(JobsAct.this, Recharge.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                        break;
                    }
                    case 5: {
                        //help
                        Intent i = new Intent(JobsAct.this, Help.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                        break;
                    }


                    case 6: {
                        //call us

                        Intent in_service = new Intent(JobsAct.this, Smscall.class);
                        in_service.putExtra("serviceId", "");
                        in_service.putExtra("serviceName", "5550100123");
                        in_service.putExtra("serviceBaseFare", "");
                        in_service.putExtra("service_img_url", "http://images.example/wp-content/uploads/2014/11/call.png");
                        startActivity(in_service);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        break;
                    }


                    case 7: {
                        //rate us
                        final String appPackageName = getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        break;
                    }
                    case 8: {
                        //switch

                        SessionSave.saveSession("login_type", "customer", JobsAct.this);
                        Intent i = new Intent(JobsAct.this, RServiceListAct.class);
                        startActivity(i);
                        finish();

                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        break;
                    }



                }

            }
        }
    }


    /**
     * indexOfChild gives the index among the RecyclerView's currently attached child views, not
     * the adapter position, and is -1 when v is not a direct child.
     */
    class MyOnClickListener implements View.OnClickListener {



        @Override
        public void onClick(View v) {

            int Position = mRecyclerView.indexOfChild(v);

            Log.e("Clicked and Position is ",String.valueOf(Position));
        }

    }





    /**
     * Handles the slide menu's name and signout rows by view id; other ids do nothing. The name
     * row toggles the menu, opens Dashboard1 and finishes this screen.
     */
    public void ClickMethod(View v) {

        switch (v.getId()) {

            case R.id.r_menu_customer_name:

                menu.toggle();
                Intent intentJobsAct1 = new Intent(JobsAct.this,Dashboard1.class);
                startActivity(intentJobsAct1);
                finish();
                break;


            case R.id.r_menu_signout:

                try {

                    new signout(SessionSave.getSession("Id",JobsAct.this));
                    // The constructor above has already flipped Utils.signout, so the row shows
                    // the new value. Sending TYPE=2 leaves 1 here and turns the row
                    // buttongreencolor. The color is set straight away and does not wait for the
                    // go_to_offline result.
                    paintSignoutRow();

                } catch (Exception e) {
                }
                break;
        }

    }
    /**
     * Sends request_a_job for the session user from its constructor. On httpCode 200 a toast shows
     * the text message() returns for the integer message code; other codes show nothing, and a
     * failed call shows the raw result in alert_view.
     */
    class requestjob implements APIResult {

        public requestjob(String valueOf) {

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(5);


            nameValuePairs.add(new BasicNameValuePair("USERID",   SessionSave.getSession("Id", JobsAct.this)));


            new APIService(JobsAct.this, this, nameValuePairs, false).execute("request_a_job");
        }

        @Override
        public void getResult(boolean isSuccess, String result) {

            System.out.println("Respnse..." + result);

            if (isSuccess) {
                try {
                    JSONObject obj = new JSONObject(result);

                    if (obj.getString("httpCode").equals("200")) {
                        try {
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.customtoast, (ViewGroup) findViewById(R.id.toast_layout_root));
                            TextView text = (TextView) layout.findViewById(R.id.text);
                            text.setTypeface(fontnormal());
                            // If message is not an integer, parseInt throws and the inner catch
                            // skips the toast without a log.
                            text.setText(message(Integer.parseInt(obj.getString("message"))));

                            Toast toast = new Toast(getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);

                            toast.setView(layout);
                            toast.show();
                        } catch (Exception e) {
                        }
                    }
                } catch (JSONException e) {
                    Log.e("Exception @ profile change password", "" + e.getMessage());
                    e.printStackTrace();
                }


            } else {
                alert_view(JobsAct.this, "" + getResources().getString(R.string.message), result, "" + getResources().getString(R.string.ok), "");
            }
        }
    }

    /** Colours the side menu's online/offline row by Utils.signout. */
    private void paintSignoutRow() {
        // menu must already be built by Initialize; any value of Utils.signout other than 1 paints
        // the row contents_textred.
        LinearLayout signout_lay=
                (LinearLayout) menu.findViewById(R.id.r_menu_signout);
        if(Utils.signout==1)
        {
            signout_lay.setBackgroundColor(getResources().getColor(R.color.buttongreencolor));
        }
        else
        {
            signout_lay.setBackgroundColor(getResources().getColor(R.color.contents_textred));
        }
    }

    /**
     * Utils.signout is shared static state that alternates between 1 and 2. The constructor sends
     * the current value as TYPE and then flips it before the call goes out; example: with value 1,
     * TYPE=1 is sent and the value becomes 2.
     */
    class signout implements APIResult {

        public signout(String valueOf) {

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(5);


            nameValuePairs.add(new BasicNameValuePair("USERID",  SessionSave.getSession("Id", JobsAct.this)));
            nameValuePairs.add(new BasicNameValuePair("TYPE", String.valueOf(Utils.signout)));

            // Any value other than 1 becomes 1.
            if(Utils.signout==1)
            {
                Utils.signout=2;
            }
            else
            {
                Utils.signout=1;
            }


            new APIService(JobsAct.this, this, nameValuePairs, false).execute("go_to_offline");
        }

        /**
         * Applies the same flip as the constructor, so for a sent value of 1 or 2 one call
         * restores it. Example: sent 2, flipped to 1, undo gives 2 again and the row repaints
         * contents_textred.
         */
        private void undoToggle() {
            Utils.signout = (Utils.signout == 1) ? 2 : 1;
            try {
                paintSignoutRow();
            } catch (Exception e) {
            }
        }

        /**
         * Only httpCode 200 keeps the flip and shows a toast from message() for the integer
         * message code. Any other code, or a failed call, goes through undoToggle; a failed call
         * then also shows the result text in alert_view.
         */
        @Override
        public void getResult(boolean isSuccess, String result) {

            System.out.println("Respnse..." + result);

            if (isSuccess) {

                try {
                    JSONObject obj = new JSONObject(result);


                    if (obj.getString("httpCode").equals("200")) {

                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.customtoast, (ViewGroup) findViewById(R.id.toast_layout_root));

                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setText(message(obj.getInt("message")));

                        Toast toast = new Toast(getApplicationContext());
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_LONG);

                        toast.setView(layout);
                        toast.show();
                    } else {
                        undoToggle();
                    }
                } catch (JSONException e) {
                    Log.e("Exception @ profile change password", "" + e.getMessage());
                    e.printStackTrace();
                }


            } else {


                undoToggle();
                alert_view(JobsAct.this, ""+getResources().getString(R.string.message),result,""+getResources().getString(R.string.ok),"");
            }
        }
    }
}
