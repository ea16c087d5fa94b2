/*
 * Runs one Android screen for the signed-in user, identified by the session value "Id". The screen
 * shows a transaction-history page in a WebView and a job list with two tabs, plus a right-edge
 * navigation drawer and a sliding menu. Tapping a tab or refresh, or picking a date, calls
 * requestingApi, which sends TYPE=0 or TYPE=1 depending on isShowingPendingTrip. Each reply passes
 * through jobListReply, which drops replies for a tab that is no longer shown, and then reaches
 * getResult, which turns the "details" array into rows for RJobsListAdapter. Two small API classes
 * request a job and flip the online/offline flag kept in the static Utils.signout, and
 * paintSignoutRow colours the menu row from that flag.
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
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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


public class Transact extends MainActivity implements View.OnClickListener,APIResponseInterface{
	
	
	/**
	 * Returns the layout resource for this screen, and runs setLocale on every call before doing
	 * so.
	 */
	@Override
	public int setLayout()
	{
		setLocale();
		return R.layout.transact;
	}
	
	private ImageView btnRefresh;
	private RelativeLayout rlayout2;
	private TextView btnPendingBooking,donebtn;
	private TextView btnPastBooking;
	private ListView list;
	private TextView emptyView;
	private TextView btn_switch;
	/**
	 * pendingJsonArray keeps the last "details" array that arrived while the pending tab was
	 * showing, so tapping that tab can redraw at once before the refetch returns.
	 */
	private JSONArray pendingJsonArray,pastJsonArray;
	private ImageLoader imageLoader;
	private int limit=10;
	/**
	 * Chooses TYPE=0 (true) or TYPE=1 (false) in every job-list request and decides which replies
	 * get drawn; it starts true, so the pending tab is the first one selected.
	 */
	private boolean isShowingPendingTrip = true;
	//SlidingMenu.....................
	private SlidingMenu menu;
	private RMenuSlider menu1;
	private TextView back;
	private WebView webview;
	private APIResult apiResponse;
	private Button reqjob;
	private Button recharge;
	private TextView headerTxt;
	private DrawerLayout Drawer;                                  // Declaring DrawerLayout

	private ActionBarDrawerToggle mDrawerToggle;                  // Declaring Action Bar Drawer Toggle

	RecyclerView mRecyclerView;                           // Declaring RecyclerView

	RecyclerView.Adapter mAdapter1;                              // Declaring Adapter For Recycler View

	RecyclerView.LayoutManager mLayoutManager;  	


	/**
	 * TITLES and ICONS are parallel arrays with 7 entries each; drawer row p (p from 1 to 7) shows
	 * TITLES[p-1] and ICONS[p-1], because row 0 is the header.
	 */
	String TITLES[] = {"Invite Friends","Offers","My Shop","Recharge","Help","Call Us","Rate Us"};

	int ICONS[] = {R.drawable.menuicon1,R.drawable.menuicon2,R.drawable.menuicon3,R.drawable.menuicon4,R.drawable.menuicon5,R.drawable.menuicon6,R.drawable.menuicon8};

	String NAME = "Sample User";
	String EMAIL = "sample.user@mail.example";
	int PROFILE = R.drawable.group9;
	
	/**
	 * Wires up every view on the screen. The WebView is configured before openURL runs, and the
	 * toolbar becomes the support action bar before any getSupportActionBar call, because that
	 * call returns null until then.
	 */
	@Override
	public void Initialize()
	{
		// Records this screen in static fields of CommonData before any view is looked up.
		CommonData.current_act = "JobsAct";
		 CommonData.menu = 1;
		FontHelper.applyFont(this, findViewById(R.id.jos_layout), "OpenSans-Regular.ttf");
		btnPendingBooking = (TextView) findViewById(R.id.btnPendingBooking);
		headerTxt=(TextView)findViewById(R.id.headerTxt);
		donebtn=(TextView)findViewById(R.id.donebtn);
		btnPastBooking = (TextView) findViewById(R.id.btnPastBooking);
		btnRefresh = (ImageView) findViewById(R.id.refresh_btn);
		emptyView = (TextView) findViewById(R.id.txtempty);
		back=(TextView) findViewById(R.id.slideImg);
		// The slider helper is built first; slidemenu then returns the SlidingMenu that onClick,
		// ClickMethod and paintSignoutRow use, so menu stays null until this line has run.
		menu1=new RMenuSlider(Transact.this,menu);
		menu=menu1.slidemenu(this);
		imageLoader = ImageLoader.getInstance();
		rlayout2=(RelativeLayout) findViewById(R.id.rlayout2);
		rlayout2.setVisibility(View.VISIBLE);
		
		list = (ListView) findViewById(R.id.history_listView);
		
		
		btnPendingBooking.setText(""+getResources().getString(R.string.upcoming_jobs));
		btnPastBooking.setText(""+getResources().getString(R.string.completed_jobs));
		
		btnPendingBooking.setOnClickListener(this);
		btnPastBooking.setOnClickListener(this);

		btnRefresh.setOnClickListener(this);
		back.setOnClickListener(this);
		
		btn_switch=(TextView) findViewById(R.id.btn_switch);
		// Saving login_type as "customer" before finish() means the next screen starts in customer
		// mode, and back navigation does not return here.
		btn_switch.setText("Switch to Customer");
		btn_switch.setTypeface(fontnormal());
		btn_switch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SessionSave.saveSession("login_type", "customer", Transact.this);
				Intent i=new Intent(Transact.this,Citydropdown.class);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		
		reqjob=(Button)findViewById(R.id.regbtn);
		recharge=(Button) findViewById(R.id.loginbtn);
		
		Typeface typeFace=Typeface.createFromAsset(getAssets(),"OpenSans-Regular.ttf");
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
				
				// The requestjob constructor sends the request itself; the object is not kept, and
				// its getResult handles the reply.
				new requestjob(SessionSave.getSession("Id", Transact.this));
				
			}
		});
		recharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent callIntent = new Intent(Transact.this, Recharge.class);
					startActivity(callIntent);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		webview=(WebView) findViewById(R.id.webview1);
		// Force links and redirects to open in the WebView instead of in a browser
		webview.setWebViewClient(new WebViewClient());
		// The history page needs JavaScript enabled; the WebChromeClient on the next line handles
		// the page's dialogs and progress events.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		webview.getSettings().setLightTouchEnabled(true);
		webview.requestFocus(View.FOCUS_DOWN|View.FOCUS_UP);

		/*Disable long click option*/
		webview.setLongClickable(false);
		// Returning true consumes every long press, so the WebView shows no text selection or
		// context menu.
		webview.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				return true;
			}
		});
		webview.setLongClickable(false);

		// openURL also installs its own WebViewClient, which replaces the plain one set a few
		// lines above.
		openURL();

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar); // Attaching the layout to the toolbar object
		setSupportActionBar(toolbar); 
		// The home and up flags are set here and then partly turned off again below, leaving only
		// the custom header view and the navigation icon visible.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		toolbar.setNavigationIcon(R.drawable.m2);
		toolbar.invalidate();
		getSupportActionBar().setTitle("");
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);

		// The header is inflated with no root, so it has no parent until setCustomView attaches
		// it. That is why the getParent cast to Toolbar only works after that call.
		View view = getLayoutInflater().inflate(R.layout.headerprovi, null);

		ActionBar.LayoutParams params =new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT);
		actionBar.setCustomView(view,params);
		Toolbar parent =(Toolbar) view.getParent();
		// Clearing the toolbar's content insets lets the custom header span the full width, with
		// no start gap.
		parent.setContentInsetsAbsolute(0,0);

		LinearLayout layout1 = (LinearLayout)view.findViewById(R.id.lin3);
		LinearLayout image1=(LinearLayout)view.findViewById(R.id.lin2);
		LinearLayout image2=(LinearLayout)view.findViewById(R.id.lin1);

		ImageView img=(ImageView)view.findViewById(R.id.addbtn);
		ImageView img1=(ImageView)view.findViewById(R.id.addbtn2);


		// This screen's tab gets the highlighted icon, and only bottom1 stays visible, which marks
		// the current tab in the header bar.
		img.setImageResource(R.drawable.transact);
		img1.setImageResource(R.drawable.my_booking_unfocus);


		TextView bottom1 = (TextView) view.findViewById(R.id.bottom1);
		TextView bottom2 = (TextView) view.findViewById(R.id.bottom2);
		TextView bottom3 = (TextView) view.findViewById(R.id.bottom3);

		bottom1.setVisibility(View.VISIBLE);
		bottom3.setVisibility(View.GONE);
		bottom2.setVisibility(View.GONE);

		image1.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				// CommonData.webview1 is set before JobsAct starts, so the next screen can read
				// which tab it came from. finish() plus a (0,0) transition makes the tab switch
				// look instant.
				CommonData.webview1="trans";
				Intent newint = new Intent(Transact.this,JobsAct.class);
				startActivity(newint);
				finish();
				overridePendingTransition(0, 0);

			}
		});

		image2.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				// Like the other tab, this one replaces the current screen instead of stacking on
				// top of it, because finish() follows startActivity.
				Intent newint = new Intent(Transact.this,Chatlistmerchat.class);
				startActivity(newint);
				finish();
				overridePendingTransition(0, 0);

			}
		});


		//Nav Drawer


		
		Drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);        // Drawer object Assigned to the view
		mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerView); // Assigning the RecyclerView Object to the xml View

		mRecyclerView.setHasFixedSize(true);                            // Letting the system know that the list objects are of fixed size

		// The adapter gets the session name, the "profileaddress" value in the email slot, the
		// PROFILE drawable and the profile image URL that the header shows.
		mAdapter1 = new MyAdapter(TITLES,ICONS,SessionSave.getSession("Customer_name", this),SessionSave.getSession("profileaddress",this),PROFILE,this,SessionSave.getSession("profile_imagemenu", this));
		// Passing the titles, icons, header view name, header view address
		// and header view profile picture

		mRecyclerView.setAdapter(mAdapter1);                              // Setting the adapter to RecyclerView

		mLayoutManager = new LinearLayoutManager(this);                 // Creating a layout Manager

		mRecyclerView.setLayoutManager(mLayoutManager);                 // Setting the layout Manager


		 // The two overridden callbacks only call super, so the toggle behaves as the library
		 // default.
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

		 // This listener is set after the toggle is built, so it replaces the click handler the
		 // toggle attaches to the toolbar. Tapping the navigation icon therefore opens the drawer
		 // from the right edge.
		 toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			 @Override
			 public void onClick(View v) {

				 Drawer.openDrawer(Gravity.RIGHT);

			 }
		 });

		 // With the indicator disabled, the toolbar keeps the custom icon set above instead of the
		 // toggle's hamburger or arrow.
		 mDrawerToggle.setDrawerIndicatorEnabled(false);
		 Drawer.setDrawerListener(mDrawerToggle);

		 // syncState aligns the toggle with the drawer's current open or closed state once the
		 // listener is attached.
		 mDrawerToggle.syncState();

		 // setStatusBarColor exists only from API 21, and it takes effect only when
		 // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set first.
		 if (Build.VERSION.SDK_INT >= 21) {
			 getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			 getWindow().setStatusBarColor(getResources().getColor(R.color.header_bgColor));
			}

	}
	
	/**
	 * Loads the history page with the session Id as its USER_ID query parameter, then installs a
	 * client that watches each navigation.
	 */
	private void openURL() {

		webview.loadUrl("https://www.service.example/mobile_view/transaction_history?USER_ID="+SessionSave.getSession("Id", Transact.this));
		webview.requestFocus();	
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Navigating to this one exact address closes the screen. Returning false still
				// lets the WebView load every URL itself, this one included.
				if (url.equals("https://www.google.co.in/")) {
					finish();
				}
				return false;
			}

		});

	}



	/**
	 * Back first steps through the WebView's page history; the default behaviour, leaving the
	 * screen, runs only when there is no earlier page.
	 */
	@Override
	public void onBackPressed() {
		if(webview.canGoBack() == true){				 
			webview.goBack();
		}else{
			super.onBackPressed();
		}
	}

	// DatePicker code ...
    
	protected static final int DATE_DIALOG_ID = 0;
	/**
	 * mYear, mMonth and mDay hold the date last set by onCreateDialog or chosen in the date
	 * dialog; mMonth is zero-based, as in Calendar.
	 */
	private int mYear;
	private int mDay;
	private int mMonth;
	private DatePicker datePicker;

	/**
	 * Builds the DATE value as year, then mMonth + 1, then day, joined by hyphens with no zero
	 * padding. With mMonth 0 and mDay 7 the value ends "-1-7", not "-01-07".
	 */
	private void updateDisplay() {		


		// current date in calendar
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		requestingApi(""+mYear + "-" + (mMonth + 1) + "-" + mDay);

	}
	
	
	// the call back received when the user "sets" the date in the dialog
	private final DatePickerDialog.OnDateSetListener mDateSetListener =
			new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(final DatePicker view, final int year, final int monthOfYear,
                final int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
		}

   };

	/**
	 * Handles the sliding-menu button, refresh and the two tab buttons. A tab tap sets
	 * isShowingPendingTrip before requestingApi reads it, so the request and the reply filter both
	 * match the new tab.
	 */
	@SuppressLint("ResourceAsColor") 
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.slideImg:
			menu.toggle();
			
			break;
			 case R.id.refresh_btn:
				// Refresh reloads whichever tab is currently selected, without a date filter.
				requestingApi();
				break;
		case R.id.btnPendingBooking:
			try {
				// when pending booking button is clicked
				btnPendingBooking.setBackgroundResource(R.drawable.slect);

				btnPastBooking.setBackgroundResource(R.drawable.unselect);
				btnPastBooking.setTextColor(getResources().getColor(R.color.black));
				isShowingPendingTrip = true;
				btnPendingBooking.setTextColor(getResources().getColor(R.color.white)); 
				// A cached pending array is drawn at once, so the list does not show stale rows
				// while the fresh request is in flight.
				if (pendingJsonArray != null && !pendingJsonArray.equals("")) 
				{
					pendingBooking(pendingJsonArray);
					 isShowingPendingTrip = true;

				} 
				requestingApi();
			} catch (Exception e) {
			}

			break;
		case R.id.btnPastBooking: 
			// when past booking button is clicked
			try {
				
				// The completed tab has no cache, so its list keeps showing the previous rows
				// until the reply arrives.
				btnPendingBooking.setBackgroundResource(R.drawable.unselect);
				btnPendingBooking.setTextColor(getResources().getColor(R.color.black));
				btnPastBooking.setTextColor(getResources().getColor(R.color.white));
				btnPastBooking.setBackgroundResource(R.drawable.slect);
				isShowingPendingTrip = false;
				requestingApi();
			} catch (Exception e) {
			}
			break;

		default:
			break;
		}
		
	}


	/**
	 * Builds the date dialog for DATE_DIALOG_ID, starting at today's date; any other id returns
	 * null. The title is today's date in English, as weekday, two-digit day, short month and
	 * four-digit year.
	 */
	@SuppressLint("SimpleDateFormat") 
	@Override
	protected Dialog onCreateDialog(final int id) {
		final DatePickerDialog dojDPDilog;
		switch (id) {
		case DATE_DIALOG_ID:
			final Calendar calendar = Calendar.getInstance();
			mYear = calendar.get(Calendar.YEAR);
			mMonth = calendar.get(Calendar.MONTH);
			mDay = calendar.get(Calendar.DAY_OF_MONTH);
				dojDPDilog = new DatePickerDialog(this, mDateSetListener, mYear,
						mMonth, mDay);
				SimpleDateFormat format1 = new SimpleDateFormat("EE dd MMM yyyy",
						Locale.ENGLISH);
				dojDPDilog.setTitle(format1.format(calendar.getTime()));
				// Reach the dialog's internal DatePicker and make its day field visible
				try {
					// Reflection reads the dialog's private picker field and then looks for a day
					// field named mDayPicker or mDaySpinner to make visible. If the first field is
					// absent, NoSuchFieldException is printed and the dialog is still returned
					// without that change.
					final Field mDatePickerField = dojDPDilog.getClass()
							.getDeclaredField("mDatePicker");
					mDatePickerField.setAccessible(true);
					try {
						datePicker = (DatePicker) mDatePickerField.get(dojDPDilog);
					  final 	Field[] datePickerFields = mDatePickerField.getType()
								.getDeclaredFields();
					 // Only fields declared directly on the picker's declared type are checked;
					 // when neither name exists, the loop does nothing.
					 for (final Field datePickerField : datePickerFields) {
							if ("mDayPicker".equals(datePickerField.getName())
									|| "mDaySpinner".equals(datePickerField
											.getName())) {
								datePickerField.setAccessible(true);
								new Object();
								((View) datePickerField.get(datePicker))
										.setVisibility(View.VISIBLE);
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

				// init sets the picker to the same date again and installs a change listener whose
				// body is empty. The chosen date reaches mDateSetListener only when the dialog is
				// confirmed.
				dojDPDilog.getDatePicker().init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {

					@Override
					public void onDateChanged(final DatePicker view, final int year,
							final int monthOfYear, final int dayOfMonth) {

					}
				});
				break;
			

		default:
			dojDPDilog = null;
			break;
		}
		return dojDPDilog;
	}


	/**
	 * Requests the job list for the selected tab without a date filter. The callback from
	 * jobListReply captures which tab was selected at send time.
	 */
	private void requestingApi() {
		String driver_id = SessionSave.getSession("Id",
				getApplicationContext());
		String s = "type=driver_booking_list&" + "driver_id=" + driver_id
				+ "&" + "start=" + 0 + "&" + "limit=" + limit + "&"
				+ "device_type=" + 1;

		if (CommonData.isNetworkOnline(Transact.this)) {
			if (isShowingPendingTrip) {
				new VolleyService().requestingWebservice("https://www.service.example/v1_api_merchant/job_list?USERID="+SessionSave.getSession("Id", Transact.this)+"&TYPE=0", Request.Method.GET, jobListReply(true), null, Transact.this);				
			} else {
				new VolleyService().requestingWebservice("https://www.service.example/v1_api_merchant/job_list?USERID="+SessionSave.getSession("Id", Transact.this)+"&TYPE=1", Request.Method.GET, jobListReply(false), null, Transact.this);				
				
			}
		} else {
			// When offline, no request is sent; a custom toast is inflated instead, and any
			// failure while building it is ignored so the screen keeps running.
			try {
			LayoutInflater inflater = getLayoutInflater();
			 View layout = inflater.inflate(R.layout.customtoast,(ViewGroup)findViewById(R.id.toast_layout_root));
			 TextView text = (TextView) layout.findViewById(R.id.text);
			 text.setText(""+getResources().getString(R.string.check_net_connection));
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
	 * Same request as requestingApi() with a DATE parameter added; updateDisplay supplies the
	 * value in the unpadded year-month-day form.
	 */
	private void requestingApi(final String value) {
		String driver_id = SessionSave.getSession("Id",
				getApplicationContext());
		String s = "type=driver_booking_list&" + "driver_id=" + driver_id
				+ "&" + "start=" + 0 + "&" + "limit=" + limit + "&"
				+ "device_type=" + 1;

		if (CommonData.isNetworkOnline(Transact.this)) {
			if (isShowingPendingTrip) {
				new VolleyService().requestingWebservice("https://www.service.example/v1_api_merchant/job_list?USERID="+SessionSave.getSession("Id", Transact.this)+"&TYPE=0&DATE="+value, Request.Method.GET, jobListReply(true), null, Transact.this);				
			} else {
				new VolleyService().requestingWebservice("https://www.service.example/v1_api_merchant/job_list?USERID="+SessionSave.getSession("Id", Transact.this)+"&TYPE=1&DATE="+value, Request.Method.GET, jobListReply(false), null, Transact.this);				
				
			}
		} else {
			try {
			LayoutInflater inflater = getLayoutInflater();
			 View layout = inflater.inflate(R.layout.customtoast,(ViewGroup)findViewById(R.id.toast_layout_root));
			 TextView text = (TextView) layout.findViewById(R.id.text);
			 text.setText(""+getResources().getString(R.string.check_net_connection));
			 Toast toast = new Toast(getApplicationContext());
			 toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			 toast.setDuration(Toast.LENGTH_LONG);
			 toast.setView(layout);
			 toast.show();
			} catch (Exception e) {
			
			}
		
		}
	}

	// A reply for a tab no longer shown is not drawn.
	private APIResponseInterface jobListReply(final boolean pending) {
		return new APIResponseInterface() {
			@Override
			public void getResult(boolean isSuccess, String result) {
				if (pending == isShowingPendingTrip) {
					Transact.this.getResult(isSuccess, result);
				}
			}
		};
	}

	/**
	 * On success, a reply whose httpCode is 200 is drawn from its "details" array; any other code
	 * hides the list and shows the empty view. A transport failure shows the connection toast and
	 * leaves the list as it was.
	 */
	@Override
	public void getResult(boolean isSuccess, String result) {
		if(isSuccess) {
			try {
			JSONObject pendingJsonObj=new JSONObject(result);
			if(pendingJsonObj.getInt("httpCode")==200)
			{
				// The pending tab's latest response is kept so that the tab can redraw from it.
				if (isShowingPendingTrip)
					pendingJsonArray=pendingJsonObj.getJSONArray("details");
				// Both tabs are drawn through pendingBooking, so completed jobs use the same field
				// mapping as pending ones.
				pendingBooking(pendingJsonObj.getJSONArray("details"));
			}
			else {
				list.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
			} catch (Exception e) {
				// A malformed reply or a missing key is only printed, so the list keeps whatever
				// it showed before.
				e.printStackTrace();
			}
			
		}
		else {
			try {
				LayoutInflater inflater = getLayoutInflater();
				 View layout = inflater.inflate(R.layout.customtoast,(ViewGroup)findViewById(R.id.toast_layout_root));
				 TextView text = (TextView) layout.findViewById(R.id.text);
				 text.setText(""+getResources().getString(R.string.check_net_connection));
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
	 * Copies each job's server fields into the keys RJobsListAdapter reads; for example job_desc
	 * goes to passenger_name and job_user_name goes to travel_status. An empty array hides the
	 * list and shows the empty view instead.
	 */
	private void pendingBooking(final JSONArray pendingArray) {
		int arrayLength = pendingArray.length();
		try {
			if (arrayLength > 0) {
				ArrayList<HashMap<String, String>> pendingTripList = new ArrayList<HashMap<String,String>>(arrayLength);
				// getString throws when any job lacks one of the ten keys. The adapter is set only
				// after the loop, so one bad item drops the whole batch and the old list stays.
				for (int iterator = 0; iterator < arrayLength; iterator++) {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("passenger_name", ""+pendingArray.getJSONObject(iterator).getString("job_desc"));
					hashMap.put("passengers_log_id", ""+pendingArray.getJSONObject(iterator).getString("job_id"));
					hashMap.put("pickup_location", ""+pendingArray.getJSONObject(iterator).getString("job_service"));
					hashMap.put("pickup_time", ""+pendingArray.getJSONObject(iterator).getString("work_start_time"));
					hashMap.put("drop_location", ""+pendingArray.getJSONObject(iterator).getString("job_subservice"));
					hashMap.put("travel_status", ""+pendingArray.getJSONObject(iterator).getString("job_user_name"));
					hashMap.put("profile_image", ""+pendingArray.getJSONObject(iterator).getString("image"));
					hashMap.put("work_address", ""+pendingArray.getJSONObject(iterator).getString("work_address"));
					hashMap.put("job_approve_status", ""+pendingArray.getJSONObject(iterator).getString("job_status"));
					hashMap.put("rating", ""+pendingArray.getJSONObject(iterator).getString("rating"));
					
					pendingTripList.add(hashMap);
				}
				list.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				RJobsListAdapter adapter = new RJobsListAdapter(Transact.this, pendingTripList);
				list.setAdapter(adapter);
			} else {
				list.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Same shape as pendingBooking, but the source keys match the adapter keys directly, and only
	 * seven fields are copied.
	 */
	private void pastBooking(final JSONArray pastArray) {
		
		int arrayLength = pastArray.length();
		try {
			if (arrayLength > 0) {
				ArrayList<HashMap<String, String>> pastTripList = new ArrayList<HashMap<String,String>>(arrayLength);
				for (int iterator = 0; iterator < arrayLength; iterator++) {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("passenger_name", ""+pastArray.getJSONObject(iterator).getString("passenger_name"));
					hashMap.put("passengers_log_id", ""+pastArray.getJSONObject(iterator).getString("passengers_log_id"));
					hashMap.put("pickup_location", ""+pastArray.getJSONObject(iterator).getString("pickup_location"));
					hashMap.put("pickup_time", ""+pastArray.getJSONObject(iterator).getString("pickup_time"));
					hashMap.put("drop_location", ""+pastArray.getJSONObject(iterator).getString("drop_location"));
					hashMap.put("travel_status", ""+pastArray.getJSONObject(iterator).getString("travel_status"));
					hashMap.put("profile_image", ""+pastArray.getJSONObject(iterator).getString("profile_image"));
					pastTripList.add(hashMap);
				}
				list.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				RJobsListAdapter adapter = new RJobsListAdapter(Transact.this, pastTripList);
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
	
	
	
	/**
	 * Handles taps on rows of the sliding menu. The customer-name row closes the menu and replaces
	 * this screen with Dashboard1.
	 */
	public void ClickMethod(final View v) {
		switch (v.getId()) {
		case R.id.r_menu_customer_name:
			menu.toggle();
			Intent intentJobsAct1 = new Intent(Transact.this,
					Dashboard1.class);
			startActivity(intentJobsAct1);
			finish();
			break;
		case R.id.r_menu_signout:
			try {
				// The signout constructor flips Utils.signout before sending. Painting straight
				// after shows the new state before the reply arrives, and undoToggle repaints the
				// row if the request fails.
				new signout(SessionSave.getSession("Id", Transact.this));
				
				paintSignoutRow();
				
			} catch (Exception e) {
			}
			
			break;

		default:
			break;
		}
	}
	
	
	
	
	/**
	 * Feeds the drawer: position 0 is the header with profile details, and positions 1 to
	 * TITLES.length are menu rows.
	 */
	public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>{

		private String mNavTitles[];
		private int mIcons[];

		private String name;
		private int profile;
		private String email;
		private String profileimg;
		Context mcontext;


		/**
		 * These are the only two values getItemViewType returns, and onCreateViewHolder checks for
		 * them.
		 */
		private static final int TYPE_HEADER = 0;
		private static final int TYPE_ITEM = 1;

		MyAdapter(String Titles[],int Icons[], String Name,String Email,int Profile,Context _con,String string){ // MyAdapter Constructor with titles and icons parameter
			mNavTitles = Titles;
			mIcons = Icons;
			mcontext=_con;
			name = Name;
			email = Email;
			profile = Profile;
			profileimg=string;
		}

		// Inflates item_row.xml for TYPE_ITEM and header.xml for TYPE_HEADER

		@Override
		public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			// Both view types get a MyOnClickListener on the root here, but the ViewHolder
			// constructor then sets its own root listener, which replaces it. Row taps therefore
			// reach the navigation switch in ViewHolder.
			if (viewType == TYPE_ITEM) {
				View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row,parent,false); //Inflating the layout

				v.setOnClickListener(new MyOnClickListener());
				ViewHolder vhItem = new ViewHolder(v,viewType); //Creating ViewHolder and passing the object of type view

				return vhItem; // Returning the created object

			} else if (viewType == TYPE_HEADER) {

				View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header,parent,false); //Inflating the layout

				v.setOnClickListener(new MyOnClickListener());
				ViewHolder vhHeader = new ViewHolder(v,viewType); //Creating ViewHolder and passing the object of type view

				return vhHeader; //returning the object created

			}
			// Reached only for a view type other than the two constants, which getItemViewType
			// never returns.
			return null;

		}

		// Holderid 1 is an item row, 0 is the header view
		@Override
		public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {
			// Holderid 1 marks an item row. Position 4 is the Recharge entry (TITLES[3]), the only
			// row whose vie view is shown.
			if(holder.Holderid ==1) {


				if(position==4){
					holder.vie.setVisibility(View.VISIBLE);
				}else
					holder.vie.setVisibility(View.GONE);
				holder.textView.setText(mNavTitles[position - 1]); // Setting the Text with the array of our Titles
				holder.imageView.setImageResource(mIcons[position -1]);// Setting the image with array of our icons
			}
			else{
				holder.Name.setText(name);
				holder.email.setText(email);

				try {
					// Uses the activity's shared ImageLoader with the Utils.options display
					// settings; a loading failure is printed and the header keeps its other
					// fields.
					imageLoader.displayImage(profileimg, holder.imageView, Utils.options);
				} catch (Exception e) {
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

				// The emer icon opens Emergency on top of this screen, without closing the drawer
				// first.
				holder.emer.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i=new Intent(Transact.this,Emergency.class);
						startActivity(i);
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					}
				});
			}
		}

		//This method returns the number of items present in the list
		@Override
		public int getItemCount() {
			// With 7 titles this returns 8: the header plus 7 rows, at positions 0 to 7.
			return mNavTitles.length+1; // the number of items in the list will be +1 the titles including the header view.
		}

		// With the following method we check what type of view is being passed
		@Override
		public int getItemViewType(int position) {
			if (isPositionHeader(position))
				return TYPE_HEADER;//return 0

			return TYPE_ITEM; //return 1
		}

		private boolean isPositionHeader(int position) {
			return position == 0;
		}


		// ViewHolder are used to to store the inflated views in order to recycle them

		public class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{
			/**
			 * Set to 1 for an item row or 0 for the header; onBindViewHolder uses it to choose
			 * which fields to fill.
			 */
			int Holderid;

			TextView textView;
			ImageView imageView;
			TextView Name;
			TextView email;

			private ImageView edit;
			private ImageView sett;
			private ImageView emer;
			View vie;



			/**
			 * Looks up the views for its row type. For the header, imageView holds the profile
			 * image view (proimg) instead of a row icon.
			 */
			public ViewHolder(View itemView,int ViewType) {
				super(itemView);
				
				
				
				
				if(ViewType==TYPE_ITEM) {
					textView = (TextView) itemView.findViewById(R.id.rowText); // Creating TextView object with the id of textView from item_row.xml
					imageView = (ImageView) itemView.findViewById(R.id.rowIcon); // Creating ImageView object with the id of ImageView from item_row.xml
					vie=itemView.findViewById(R.id.vie);
					// Taps on the text or icon are consumed by those child views, so they go to
					// ViewHolder.onClick rather than the root listener below; both lead to the
					// same destinations.
					textView.setOnClickListener(this);
					imageView.setOnClickListener(this);
					Holderid = 1;


					// setting holder id as 1 as the object being populated are of type item row
				}
				else{

					Name = (TextView) itemView.findViewById(R.id.name); // Creating Text View object from header.xml for name
					email = (TextView) itemView.findViewById(R.id.email); // Creating Text View object from header.xml for email
					edit = (ImageView) itemView.findViewById(R.id.edit);
					sett = (ImageView) itemView.findViewById(R.id.sett);
					emer = (ImageView) itemView.findViewById(R.id.emer);

					Name.setOnClickListener(this);
					email.setOnClickListener(this);
					imageView = (ImageView) itemView.findViewById(R.id.proimg);
					Holderid = 0;

					// setting holder id = 0 as the object being populated are of type header view
				}


				// Closes the drawer, then picks a destination from the layout position. 0 is the
				// header (edit profile), 1 and 2 open SmsUserList, 3 Webviewmerchant, 4 Recharge,
				// 5 Help, 6 Smscall, and 7 the app's store page.
				itemView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Drawer.closeDrawers();
						switch (getLayoutPosition()) {

						case 0:
							Intent  i = new Intent(Transact.this,
									Webvieweditprofile.class);
							
							startActivity(i);
							overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

							break;
						case 1:

							Intent	i1 = new Intent(Transact.this,
									SmsUserList.class);
							
							startActivity(i1);
							overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
							break;

						case 2 :                   

							Intent i2 = new Intent(Transact.this,
									SmsUserList.class);
							
							startActivity(i2);
							overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
							break;

						case 3 :

							Intent i3 = new Intent(Transact.this,
									Webviewmerchant.class);

							 startActivity(i3);
							overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

							break ;     

						case 4 :
							Intent i4 = new Intent(Transact.this,
									Recharge.class);				

							startActivity(i4);
							overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

							break ;     


						case 5 :

							Intent inhelp = new Intent(Transact.this,
									Help.class);				
							
							startActivity(inhelp);
							overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
							break;

						case 6:
							// Smscall receives its service details as string extras; the id and
							// base fare are empty strings.
							Intent in_service = new Intent(Transact.this, Smscall.class);
							in_service.putExtra("serviceId", "");
							in_service.putExtra("serviceName", "5550100000");
							in_service.putExtra("serviceBaseFare", "");
							in_service.putExtra("service_img_url","http://images.example/wp-content/uploads/2014/11/call.png");
							startActivity(in_service);
							overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
							break; 
							
						case 7:
							// getPackageName makes the store link point at this app's own listing.
							String appPackageName = getPackageName();
					        try {
					            startActivity(new Intent(Intent.ACTION_VIEW, Uri
					                    .parse("market://details?id=" + appPackageName)));
					        } catch (ActivityNotFoundException anfe) {
					            startActivity(new Intent(
					                    Intent.ACTION_VIEW,
					                    Uri.parse("https://play.google.com/store/apps/details?id="
					                            + appPackageName)));
					        }
					        break;
							
						case 8:
							SessionSave.saveSession("login_type", "customer", Transact.this);
							Intent ic_rate = new Intent(Transact.this, RServiceListAct.class);
							startActivity(ic_rate);
							finish();
							overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
							break;

						}
					}
				});
			}

			/**
			 * Handles clicks from the row's text and icon, or from the header's name and email;
			 * the mapping from position to screen matches the root listener.
			 */
			@Override
			public void onClick(View v) {
				Drawer.closeDrawers();
				switch (getLayoutPosition()) {

				case 0:
					Intent  i = new Intent(Transact.this,
							Webvieweditprofile.class);
					
					startActivity(i);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

					break;
				case 1:

					Intent	i1 = new Intent(Transact.this,
							SmsUserList.class);
					
					startActivity(i1);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					break;

				case 2 :                   

					Intent i2 = new Intent(Transact.this,
							SmsUserList.class);
					
					startActivity(i2);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					break;

				case 3 :

					Intent i3 = new Intent(Transact.this,
							Webviewmerchant.class);

					 startActivity(i3);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

					break ;     

				case 4 :
					Intent i4 = new Intent(Transact.this,
							Recharge.class);				

					startActivity(i4);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

					break ;     


				case 5 :

					Intent inhelp = new Intent(Transact.this,
							Help.class);				
					
					startActivity(inhelp);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					break;

				case 6:
					Intent in_service = new Intent(Transact.this, Smscall.class);
					in_service.putExtra("serviceId", "");
					in_service.putExtra("serviceName", "5550100000");
					in_service.putExtra("serviceBaseFare", "");
					in_service.putExtra("service_img_url","http://images.example/wp-content/uploads/2014/11/call.png");
					startActivity(in_service);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					break; 
					
				case 7:
					String appPackageName = getPackageName();
			        try {
			            startActivity(new Intent(Intent.ACTION_VIEW, Uri
			                    .parse("market://details?id=" + appPackageName)));
			        } catch (ActivityNotFoundException anfe) {
			            startActivity(new Intent(
			                    Intent.ACTION_VIEW,
			                    Uri.parse("https://play.google.com/store/apps/details?id="
			                            + appPackageName)));
			        }
			        break;
					
				case 8:
					SessionSave.saveSession("login_type", "customer", Transact.this);
					Intent ic_rate = new Intent(Transact.this, RServiceListAct.class);
					startActivity(ic_rate);
					finish();
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					break;

				}
				
			}
		}

	}
	class MyOnClickListener implements View.OnClickListener
	{

		MyOnClickListener()
		{
		}

		@Override
		public void onClick(View v) {

			// indexOfChild gives the view's index among the RecyclerView's children currently
			// attached, which can differ from its adapter position once rows scroll.
			Log.e("Clicked and Position is ",String.valueOf(mRecyclerView.indexOfChild(v)));

		}
	}
	
	/**
	 * Sends a "request_a_job" call through APIService with the session Id as USERID, and handles
	 * the reply in getResult.
	 */
	class requestjob implements APIResult
	{
		public requestjob(final String userId)
		{
				ArrayList<NameValuePair> data=new ArrayList<NameValuePair>(5);
			
			data.add(new BasicNameValuePair("USERID", SessionSave.getSession("Id", Transact.this)));
		
			new APIService(Transact.this, this, data, false).execute("request_a_job");
		
		}
		
		@Override
		public void getResult(boolean isSuccess, String result) {
			System.out.println("Respnse..."+result);
			if(isSuccess)
			{
				
				try
				{
					JSONObject obj=new JSONObject(result);
					
					// httpCode is compared as a string. Any code other than "200" produces no
					// message.
					if(obj.getString("httpCode").equals("200"))
					{
						
						try {
							LayoutInflater inflater = getLayoutInflater();
							 View layout = inflater.inflate(R.layout.customtoast,(ViewGroup)findViewById(R.id.toast_layout_root));
							 TextView text = (TextView) layout.findViewById(R.id.text);
							 text.setTypeface(fontnormal());
							 // The "message" field is parsed as an int and turned into text by
							 // message(). A value that isn't numeric throws inside this try, so no
							 // toast appears.
							 text.setText(message(Integer.parseInt(obj.getString("message"))));
							 Toast toast = new Toast(getApplicationContext());
							 toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
							 toast.setDuration(Toast.LENGTH_LONG);
							 toast.setView(layout);
							 toast.show();
							}
						 catch (Exception e) {
						
						}
						

					}
					
				} catch (JSONException e) {
					Log.e("Exception @ profile change password",""+e.getMessage());
					e.printStackTrace();
				}
				
				
			}
			else
			{
				// On failure, the raw result string is shown in an alert with the app's message
				// title and OK label.
				alert_view(Transact.this, ""+getResources().getString(R.string.message),result,""+getResources().getString(R.string.ok), "");
			}
		}
	}
	
	/** Colours the side menu's online/offline row by Utils.signout. */
	private void paintSignoutRow() {
		// Example: Utils.signout 1 paints the row green; 2, or any other value, paints it red.
		LinearLayout signout_lay=(LinearLayout) menu.findViewById(R.id.r_menu_signout);
		if(Utils.signout==1){
			signout_lay.setBackgroundColor(getResources().getColor(R.color.buttongreencolor));
		}else{
			signout_lay.setBackgroundColor(getResources().getColor(R.color.contents_textred));
		}
	}

	/**
	 * Each instance sends one "go_to_offline" call and flips the shared flag. TYPE carries the
	 * value from before the flip: with signout at 1, TYPE=1 is sent and the flag becomes 2; any
	 * other value is sent as-is and becomes 1.
	 */
	class  signout implements APIResult
	{

		public signout(final String userId) {
			
			ArrayList<NameValuePair> data=new ArrayList<NameValuePair>(5);
			
				data.add(new BasicNameValuePair("USERID", SessionSave.getSession("Id", Transact.this)));
				data.add(new BasicNameValuePair("TYPE",""+Utils.signout));
				if(Utils.signout==1)			
				Utils.signout=2;
				else
				Utils.signout=1;
				
			// Sent after the flip above; getResult flips the local flag back if the request fails.
			new APIService(Transact.this, this, data, false).execute("go_to_offline");
		}

		/**
		 * Flips the flag back and repaints the row. It restores the earlier value only when that
		 * value was 1 or 2; for example 0 becomes 1 in the constructor and 2 here. Repaint errors
		 * are ignored.
		 */
		private void undoToggle() {
			Utils.signout = (Utils.signout == 1) ? 2 : 1;
			try {
				paintSignoutRow();
			} catch (Exception e) {
			}
		}
		
		/**
		 * A 200 reply shows the server message as a toast and keeps the flipped flag. Any other
		 * code, or a transport failure, undoes the flip; a failure also shows the result in an
		 * alert.
		 */
		@Override
		public void getResult(boolean isSuccess, String result) {
			System.out.println("Respnse..."+result);
			
			if(isSuccess)
			{
				
				try 
				{
					
					JSONObject obj=new JSONObject(result);
					
					if(obj.getString("httpCode").equals("200"))
					{
		
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.customtoast,(ViewGroup)findViewById(R.id.toast_layout_root));
						TextView text = (TextView) layout.findViewById(R.id.text);
						// Here "message" is read with getInt, and message() maps that number to
						// the text for the toast.
						text.setText(message(obj.getInt("message")));
						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
						
					}
					else
					{
						undoToggle();
					}
				} catch (JSONException e) 
				{
					
					Log.e("Exception @ profile change password",""+e.getMessage());
					e.printStackTrace();
				}
				
			}
			
			else
			{
				undoToggle();
				alert_view(Transact.this,""+getResources().getString(R.string.message),result,""+getResources().getString(R.string.ok), "");
			}
			
		}
		
		
	}
	
	

}
