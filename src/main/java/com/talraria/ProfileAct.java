/*
 * Shows the signed-in user's profile with their reviews and lets them edit it. Initialize inflates
 * the form as the header of a list, reads the cached "servicelist" JSON from SessionSave to fill
 * the city spinner, the profile fields and the review rows, and then sends mHandler message 0.
 * That message copies the f_* fields into the views, so any parser (the session cache, GetProfile,
 * response) must fill those fields before sending it. Address entry has two suggestion sources: a
 * Geocoder-backed AutoCompleteAdapter, and a paserdata task started on each text change that swaps
 * in a plain list adapter. Picking a suggestion geocodes it into Utils.lat/lon, and the save
 * button posts the form through EditProfile, which stores the reply as the new "servicelist".
 */
package com.talraria;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.talraria.data.RMenuSlider;
import com.talraria.interfaces.APIResult;
import com.talraria.menu.SlidingMenu;
import com.talraria.service.APIService;
import com.talraria.util.FontHelper;
import com.talraria.util.SessionSave;
import com.talraria.util.TaxiUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileAct extends MainActivity {
	/**
	 * Adapter over providerData1 for the review rows under the header; a new one is built each
	 * time user_info is parsed in Initialize.
	 */
	private RSubServiceListAdapter12 adapter;
	private Button LogoutBtn, bookingBtn;
	private Spinner Sal_Spn, cityList1;
	/**
	 * Form values read from the edit fields when the save button is pressed; they are used only to
	 * build that request.
	 */
	private String Firstname, Lastname, Email, Mobile, Password, Emeremail, Emermobile;
	private EditText FirstnameEdt, LastnameEdt, EmailEdt, MobileEdt, PasswordEdt, emerEmailEdt, emerMobileEdt;
	private LinearLayout SlideImg, back, homecheck, persionalcheck, prolay;
	private ImageView ProfileImg, edit;
	private TextView HeadTitle, SaveImg, chngepwd, CancelTxt, back_text, trans, offers, citylist1text, abouttext, strname, wrkname, reviewcount;
	private CheckBox cb, cb1;
	private Dialog dialog;
	/**
	 * Source URI for request code 1 in onActivityResult; its string form is handed to
	 * ImageCompressionAsyncTask.
	 */
	private Uri imageUri;
	/**
	 * Written on the background thread of ImageCompressionAsyncTask and returned to its
	 * onPostExecute, so it holds the last decoded and rotated photo, or null.
	 */
	private Bitmap mBitmap;
	private TaxiUtil mUtil;
	private DisplayImageOptions options;

	/**
	 * Set to the running instance in Initialize and cleared when that instance is destroyed.
	 */
	public static ProfileAct mProfile;
	private ImageLoader imageLoader;
	/**
	 * Message code sent when an address suggestion is picked, guarded by a null check on the
	 * sending handler.
	 */
	private static final int SETMARKER = 10;
	private SlidingMenu menu;
	private RMenuSlider menu1;
	/**
	 * Key of the suggestions array in the place autocomplete reply read by paserdata.
	 */
	private static final String TAG_RESULT = "predictions";
	/**
	 * Dim overlay shown while the side menu is open; SlideImg toggles it together with the menu.
	 */
	public static View blacklay;
	/**
	 * Point of the last geocoded address, written by the getLocationFromAddress thread and reset
	 * to 0.0 when the address field is touched.
	 */
	private double lat1 = 0.0, lng = 0;

	private AutoCompleteTextView enteraddress;
	/**
	 * Static holder for the latest autocomplete reply, overwritten by each paserdata run;
	 * instances share it.
	 */
	static JSONObject json;
	/**
	 * addressauto holds the address text last accepted from a suggestion or from the loaded
	 * profile; the save button refuses to submit while it is shorter than 10 characters.
	 */
	private String addressauto = "", Salutation;
	ArrayList<String> names;
	JSONArray contacts = null;

	/**
	 * Parsed profile values that mHandler message 0 pushes into the views. f_Password and
	 * f_Salutation start as "" so the setText and equalsIgnoreCase calls in mHandler have a
	 * non-null value.
	 */
	private String f_Firstname, f_Lastname, f_Email, f_Mobile, f_Password = "", f_Picture, f_Salutation = "", address = "", city_name = "", service_type = "", f_login_from, user_reviews_count;
	private String emer_Email, emer_Mobile;
	/**
	 * Static rows behind the review list, cleared and refilled for each parsed user entry; its
	 * keys are reused for other values (see the parse loop in Initialize).
	 */
	public static ArrayList<HashMap<String, String>> providerData1 = new ArrayList<HashMap<String, String>>();
	ArrayList<String> parcel_type;
	/**
	 * Base64 of the PNG-compressed chosen photo, "" until a photo is processed; it is sent as
	 * IMAGE on save.
	 */
	private String encodedImage = "";
	/**
	 * Index 0 is "Mr" and index 1 is "Mrs", which mHandler relies on when it calls setSelection.
	 */
	private final String sal_array[] = { "Mr", "Mrs", "Miss" };
	/**
	 * Three parallel lists indexed by spinner position: names shown, city ids, and "lat,lng"
	 * strings. Initialize replaces the defaults from the session city_list, so index i in each
	 * refers to the same city.
	 */
	ArrayList<String> places = new ArrayList<String>(Arrays.asList("Coimbatore", "Chennai", "Bangalore")), location = new ArrayList<String>(Arrays.asList("Coimbatore",
			"Chennai", "Bangalore")), placesid = new ArrayList<String>(Arrays.asList("Coimbatore", "Chennai", "Bangalore"));
	/**
	 * locationdata is the "lat,lng" of the selected city used as the location bias in jsonurl;
	 * jsonurl is rebuilt on every keystroke and read by paserdata.
	 */
	private String cityid = "", locationdata = "", jsonurl = "", about_me="", office_address="";
	/**
	 * Progress dialog shown by requestingVolley and dismissed by either of its listeners.
	 */
	public Dialog mDialog;
	/**
	 * Set by getRealPathFromURI from the cursor and read back in the same call.
	 */
	int column_index;
	JsonObjectRequest jsObjRequest = null;

	@SuppressLint("NewApi")
	@Override
	public void Initialize() {
		mProfile = this;
		CommonData.current_act = "ProfileAct";
		imageLoader = ImageLoader.getInstance();
		FontHelper.applyFont(this, findViewById(R.id.profile_contain), "OpenSans-Regular.ttf");
		mUtil = new TaxiUtil(this);
		// Creates the Taxi/Send folder on external storage when it is missing; a failed mkdirs is
		// not checked.
		File photo = new File(android.os.Environment.getExternalStorageDirectory() + "/Taxi/Send");
		if (!photo.exists()) {
			photo.mkdirs();
		}
		// Registers this activity in the shared TaxiUtil list; onDestroy removes it again.
		TaxiUtil.mActivitylist.add(this);

		/* Side Menu */

		menu1 = new RMenuSlider(this, menu);
		menu = menu1.slidemenu(this);
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setVisibility(View.VISIBLE);

		// The same profilelay layout is inflated again as a non-selectable list header, so the
		// form and the reviews scroll as one list; the header's own inner listView is hidden to
		// avoid a nested copy.
		View v = getLayoutInflater().inflate(R.layout.profilelay, listView, false);
		ListView lv = (ListView) v.findViewById(R.id.listView);
		lv.setVisibility(View.GONE);
		listView.addHeaderView(v, null, false);

		// This header text acts as the logout action (see its listener below), despite the field
		// name SaveImg.
		SaveImg = (TextView) v.findViewById(R.id.logoutt);
		SaveImg.setVisibility(v.VISIBLE);

		SlideImg = (LinearLayout) v.findViewById(R.id.leftIconTxt);
		back = (LinearLayout) v.findViewById(R.id.back);
		CancelTxt = (TextView) v.findViewById(R.id.leftIcon);
		offers = (TextView) v.findViewById(R.id.offers);
		trans = (TextView) v.findViewById(R.id.trans);
		prolay = (LinearLayout) v.findViewById(R.id.prolay);
		
		CancelTxt.setBackgroundResource(R.drawable.menu_icon);
		CancelTxt.setVisibility(View.VISIBLE);
		back_text = (TextView) v.findViewById(R.id.back_text);
		citylist1text = (TextView) v.findViewById(R.id.citylist1text);
		abouttext = (TextView) v.findViewById(R.id.abouttext);
		strname = (TextView) v.findViewById(R.id.strname);
		wrkname = (TextView) v.findViewById(R.id.wrkname);
		reviewcount = (TextView) v.findViewById(R.id.reviewcount);
		// The spinner is opened through citylist1text, which mirrors the selected city name.
		cityList1 = (Spinner) v.findViewById(R.id.citylist1); 
		back_text.setVisibility(View.GONE);
		blacklay = v.findViewById(R.id.blacklay);
		homecheck = (LinearLayout) v.findViewById(R.id.homecheck);
		persionalcheck = (LinearLayout) v.findViewById(R.id.persionalcheck);

		// Permits network and disk access on the main thread. getLocationFromAddress, called from
		// click handlers, makes its HTTP request on a thread of its own.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		HeadTitle = (TextView) v.findViewById(R.id.header_titleTxt);
		try {
			HeadTitle.setText(getResources().getString(R.string.profileedit));
		} catch (Exception | NoSuchMethodError e) {
		}
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Toolbar
		Toolbar toolbar = (Toolbar) v.findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.backmat);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The plain title is replaced two lines later by a SpannableString carrying the OpenSans
		// TypefaceSpan.
		getSupportActionBar().setTitle(getResources().getString(R.string.profileedit));
		SpannableString s = new SpannableString(getResources().getString(R.string.profileedit));
		s.setSpan(new TypefaceSpan(this, "OpenSans-Regular.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Update the action bar title with the TypefaceSpan instance
		getSupportActionBar().setTitle(s);
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(getResources().getColor(R.color.header_bgColor));
		}
		cb = (CheckBox) v.findViewById(R.id.checkBox1);
		cb1 = (CheckBox) v.findViewById(R.id.checkBox2);

		edit = (ImageView) v.findViewById(R.id.edit);
		ProfileImg = (ImageView) v.findViewById(R.id.profile_img);
		FirstnameEdt = (EditText) v.findViewById(R.id.firstText1);
		LastnameEdt = (EditText) v.findViewById(R.id.lastText2);
		EmailEdt = (EditText) v.findViewById(R.id.emailText1);
		MobileEdt = (EditText) v.findViewById(R.id.mobileText2);

		emerMobileEdt = (EditText) v.findViewById(R.id.emermobileText2);
		emerEmailEdt = (EditText) v.findViewById(R.id.emeremailText1);

		PasswordEdt = (EditText) v.findViewById(R.id.passwordText3);
		Sal_Spn = (Spinner) v.findViewById(R.id.salSpn);
		chngepwd = (TextView) v.findViewById(R.id.chgepwdTxt);
		// The header's copy of logoutBtn is hidden; the one bound from the activity layout on the
		// next line is the save button wired at the end of Initialize.
		Button LogoutBtn1 = (Button) v.findViewById(R.id.logoutBtn);
		LogoutBtn1.setVisibility(View.GONE);
		LogoutBtn = (Button) findViewById(R.id.logoutBtn);

		bookingBtn = (Button) v.findViewById(R.id.bookingBtn);

		enteraddress = (AutoCompleteTextView) v.findViewById(R.id.enteraddress);
		// Filtering starts after the first typed character.
		enteraddress.setThreshold(1);
		enteraddress.setTypeface(fontnormal());
		citylist1text.setTypeface(fontnormal());
		// Suggestions come from the Geocoder at first; the first paserdata result replaces this
		// adapter.
		enteraddress.setAdapter(new AutoCompleteAdapter(this));

		bookingBtn.setTypeface(fontnormal());
		chngepwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(ProfileAct.this, SmsUserList.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		trans.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Shared CommonData.webview1 is set before Webview starts, since Webview reads it
				// from there.
				CommonData.webview1="trans";
				Intent i = new Intent(ProfileAct.this, Webview.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		offers.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(ProfileAct.this, SmsUserList.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		bookingBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(ProfileAct.this, SmsUserList.class);
				startActivity(in);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		citylist1text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				cityList1.performClick();
			}
		});
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent neee = new Intent(ProfileAct.this, Editprofile.class);
				startActivity(neee);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		// The selected position indexes all three parallel lists, e.g. position 1 with location
		// "11.0,76.9" sets locationdata to that string, cityid to placesid[1], and Utils.cityid,
		// which the save request sends as CITY.
		cityList1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				System.out.println("selectedcountry--->" + arg2);
				locationdata = location.get(arg2).toString();
				cityid = placesid.get(arg2).toString();
				citylist1text.setText(places.get(arg2));
				Utils.cityid = cityid;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// Syncs each box's drawable with its state at start: group_3 for checked, group_2 for
		// unchecked. The surrounding layouts toggle the boxes below with the same drawable
		// pairing.
		if (cb.isChecked()) {
			cb.setChecked(true);
			cb.setButtonDrawable(R.drawable.group_3);
		} else {
			cb.setChecked(false);
			cb.setButtonDrawable(R.drawable.group_2);

		}
		if (cb1.isChecked()) {
			cb1.setChecked(true);
			cb1.setButtonDrawable(R.drawable.group_3);
		} else {
			cb1.setChecked(false);
			cb1.setButtonDrawable(R.drawable.group_2);
		}
		// Each row layout flips its box and drawable; cb and cb1 later decide SERVICE_REG_TYPE.
		homecheck.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				if (cb.isChecked()) {
					cb.setChecked(false);
					cb.setButtonDrawable(R.drawable.group_2);
				} else {
					cb.setChecked(true);
					cb.setButtonDrawable(R.drawable.group_3);
				}
			}
		});
		persionalcheck.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (cb1.isChecked()) {
					cb1.setChecked(false);
					cb1.setButtonDrawable(R.drawable.group_2);
				} else {
					cb1.setChecked(true);
					cb1.setButtonDrawable(R.drawable.group_3);
				}
			}
		});
		// Any touch on the address field wipes the text, the accepted address and the stored
		// point, so a new suggestion has to be picked before saving. Returning false keeps the
		// normal focus and cursor handling.
		enteraddress.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				enteraddress.setText("");
				addressauto = "";
				enteraddress.setHint("Enter your Street");
				lat1 = 0.0;
				lng = 0.0;
				return false;
			}
		});
		JSONObject json = null;
		JSONArray jarry;
		int length = 0;
		// The session value is parsed only when it is non-empty; a bad JSON string is swallowed by
		// the catch below.
		if (!SessionSave.getSession("servicelist", ProfileAct.this).equals("") && !SessionSave.getSession("servicelist", ProfileAct.this).equals(null)) {
			try {
				json = new JSONObject(SessionSave.getSession("servicelist", ProfileAct.this));
				// When httpCode is not 200 the three city lists keep their default entries and the
				// spinner gets no adapter here.
				if (json.getInt("httpCode") == 200) {
					jarry = json.getJSONArray("city_list");
					length = jarry.length();
					places.clear();
					placesid.clear();
					location.clear();
					// Each location entry joins latitude and longitude with a comma, e.g. 11.0 and
					// 76.9 become "11.0,76.9", the form the autocomplete URL expects for location.
					for (int i = 0; i < length; i++) {
						places.add(jarry.getJSONObject(i).getString("city_name"));
						placesid.add(jarry.getJSONObject(i).getString("city_id"));
						location.add(jarry.getJSONObject(i).getString("city_latitude") + "," + jarry.getJSONObject(i).getString("city_longitude"));
					}
					ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(ProfileAct.this, android.R.layout.simple_spinner_item, places);
					spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cityList1.setAdapter(spinnerArrayAdapter);
				}
			} catch (Exception e) {
			}
		}
		// Every change starts a new paserdata, including setText calls made by code such as
		// mHandler and the suggestion clicks. Runs may finish in any order, and the last
		// onPostExecute to run sets the adapter.
		enteraddress.addTextChangedListener(new TextWatcher() {
			String[] search_text;

			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// On empty text split yields one empty string, so search_text[0] is "" and the
				// request is sent with an empty input.
				search_text = enteraddress.getText().toString().split(",");
				
				// Only the text before the first comma is searched, URL-encoded with spaces turned
				// into %20. For example, "Gandhi Road, Chennai" sends "Gandhi%20Road". locationdata
				// stays empty until a city is chosen in the spinner.
				jsonurl = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input="+Uri.encode(search_text[0])+"&location="+locationdata+"&radius=1000"+"&sensor=true&key=YOUR_GOOGLE_API_KEY"+"&components=country:in";
				
				// Replaced by the task's own list when it finishes, so the adapter never sees a
				// half-filled list.
				names = new ArrayList<String>();
				
				paserdata parse = new paserdata();
				parse.execute();
				
				Log.e("array address:", "" + jsonurl);

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// When the field is cleared, the stored profile address shows as the hint.
			public void afterTextChanged(Editable s) {
				if (s.length() == 0)
					enteraddress.setHint(address);

			}
		});

		// No placeholder images, a one-second delay before loading, memory and disk caching,
		// RGB_565 bitmaps; the next lines install these as the defaults of the shared ImageLoader.
		options = new DisplayImageOptions.Builder().showImageOnLoading(null)
				.showImageForEmptyUri(null)
				.showImageOnFail(null)
				.resetViewBeforeLoading(false)
				.delayBeforeLoading(1000).cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer())
				.handler(new Handler())
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(options).build();
		ImageLoader.getInstance().init(config);

		// The same cached JSON is parsed again, this time for the user_info array.
		if (!SessionSave.getSession("servicelist", ProfileAct.this).equals("") && !SessionSave.getSession("servicelist", ProfileAct.this).equals(null)) {
			try {
				json = new JSONObject(SessionSave.getSession("servicelist", ProfileAct.this));
				if (json.getInt("httpCode") == 200) {
					jarry = json.getJSONArray("user_info");
					length = jarry.length();
					for (int i = 0; i < length; i++) {
						f_Firstname = jarry.getJSONObject(i).getString("first_name");
						// Upper-cases the first character; an empty first_name makes substring
						// throw, and the outer catch then skips this whole block, leaving the form
						// and review list unfilled.
						f_Firstname = f_Firstname.substring(0, 1).toUpperCase() + f_Firstname.substring(1);
						f_Lastname = jarry.getJSONObject(i).getString("last_name");
						// Only last names longer than three characters are capitalised: "smith"
						// becomes "Smith" while "lee" stays "lee".
						if(f_Lastname.length()>3){
							f_Lastname = f_Lastname.substring(0, 1).toUpperCase() + f_Lastname.substring(1);
						}
						f_Email = jarry.getJSONObject(i).getString("email");
						f_Picture = jarry.getJSONObject(i).getString("profile_image");

						f_Mobile = jarry.getJSONObject(i).getString("phone_number");
						emer_Mobile = jarry.getJSONObject(i).getString("emergency_phone");
						emer_Email = jarry.getJSONObject(i).getString("emergency_email");
						about_me=jarry.getJSONObject(i).getString("about_me");
						office_address=jarry.getJSONObject(i).getString("office_address");
						address = jarry.getJSONObject(i).getString("address");
						city_name = jarry.getJSONObject(i).getString("city_name");
						service_type = jarry.getJSONObject(i).getString("service_type_indugual");
						user_reviews_count=jarry.getJSONObject(i).getString("user_reviews_count");
						
						// Review fields are stored under reused keys: service_id holds userid,
						// firstname holds the date, address the reviewer's first name, rating the
						// review text, and city_name the image URL. RSubServiceListAdapter12 reads
						// them by these keys.
						JSONArray kk = jarry.getJSONObject(i).getJSONArray("user_reviews");
						providerData1.clear();
						for (int j = 0; j < kk.length(); j++) {
							HashMap<String, String> mDeatails = new HashMap<String, String>();
							mDeatails.put("service_id", "" + kk.getJSONObject(j).getString("userid"));
							mDeatails.put("firstname", "" + kk.getJSONObject(j).getString("date"));
							mDeatails.put("address", "" + kk.getJSONObject(j).getString("first_name"));
							mDeatails.put("rating", "" + kk.getJSONObject(j).getString("review_text"));
							mDeatails.put("city_name", "" + kk.getJSONObject(j).getString("profile_image"));
							mDeatails.put("qty", "0");
							providerData1.add(mDeatails);
						}
						// A non-empty review list goes straight to the adapter; otherwise the
						// branch below adds one all-empty row.
						if (providerData1.size() > 0) {
							adapter = new RSubServiceListAdapter12(this, providerData1);
							listView.setAdapter(adapter);
						} else {
							// Placeholder row so the list still shows when there are no reviews
							HashMap<String, String> mDeatails = new HashMap<String, String>();
							mDeatails.put("service_id", "");
							mDeatails.put("firstname", "");
							mDeatails.put("address", "");
							mDeatails.put("rating", "");
							mDeatails.put("city_name", "");
							mDeatails.put("qty", "");
							providerData1.add(mDeatails);
							adapter = new RSubServiceListAdapter12(this, providerData1);
							listView.setAdapter(adapter);
						}
						// mHandler reads the f_* fields when it runs, not now, so with several
						// user_info entries every message shows the last entry's values.
						mHandler.sendEmptyMessage(0);
					}
				}
			} catch (Exception e) {
			}
		}

		// The chosen salutation is kept in Salutation by the listener below.
		Sal_Spn.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sal_array));
		SlideImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the menu and the overlay together; the overlay's alpha of 160 out of 255
				// leaves it about 63% opaque.
				menu.toggle();
				if (blacklay.getVisibility() == View.VISIBLE)
					blacklay.setVisibility(View.GONE);
				else {
					blacklay.setVisibility(View.VISIBLE);
					blacklay.getBackground().setAlpha(160);
				}
			}
		});
		Sal_Spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View v, int pos, long arg3) {
				TextView view = (TextView) v;

				Salutation = parent.getItemAtPosition(pos).toString();
			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// Shows a logged-out toast, then mHanleract clears the session and returns to LoginAct;
		// the toast errors are ignored so the logout still happens.
		SaveImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					LayoutInflater inflater = getLayoutInflater();
					
					View layout = inflater.inflate(R.layout.customtoast,
							(ViewGroup) ProfileAct.this.findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout.findViewById(R.id.text);
					text.setTypeface(fontnormal());
					text.setText("Successfully logged out..");
					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				} catch (Exception e1) {
				}
				mHanleract.sendEmptyMessage(2000);
			}
		});
		// Checks run in order: first name, then mobile, then the accepted address; only the first
		// failure is reported.
		LogoutBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Once the profile is shown, the first-name field is the read-only "Hi, I'm X !"
				// greeting, and the name itself is f_Firstname.
				Firstname = FirstnameEdt.isFocusable() ? FirstnameEdt.getText().toString().trim() : f_Firstname;
				Lastname = LastnameEdt.getText().toString().trim();
				Email = EmailEdt.getText().toString().trim();
				Mobile = MobileEdt.getText().toString().trim();
				Password = PasswordEdt.getText().toString().trim();
				Emeremail = emerEmailEdt.getText().toString().trim();
				Emermobile = emerMobileEdt.getText().toString().trim();
				// An empty first name only shows a toast; an empty mobile number shows an alert
				// dialog.
				if (Firstname.length() == 0) {
					try {
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.customtoast,
								(ViewGroup) ProfileAct.this.findViewById(R.id.toast_layout_root));

						TextView text = (TextView) layout.findViewById(R.id.text);
						text.setTypeface(fontnormal());
						text.setText(getResources().getString(R.string.enter_the_first_name));
						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
					} catch (Exception e1) {
					}
				} else if (Mobile.length() == 0) {
					alert_view(ProfileAct.this,
							"" + getResources().getString(R.string.message),
							"" + getResources().getString(R.string.enter_the_mobile_number),
							"" + getResources().getString(R.string.ok), "");
				} else {
					// Request body for edit_profile; USER_ID comes from the session "Id".
					ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
					
							data.add(new BasicNameValuePair("USER_ID", SessionSave.getSession("Id", ProfileAct.this)));
							data.add(new BasicNameValuePair("EMAIL", Email));
							data.add(new BasicNameValuePair("EM_EMAIL", Emeremail));
							data.add(new BasicNameValuePair("FIRSTNAME", Firstname));
							data.add(new BasicNameValuePair("LASTNAME", Lastname));
							data.add(new BasicNameValuePair("EM_PHONE", Emermobile));
							data.add(new BasicNameValuePair("IMAGE", encodedImage));
							
							String addressvalue;
							// An empty address field falls back to the address loaded from the
							// profile.
							if (enteraddress.getText().toString().length() == 0) {
								addressvalue = address;
							} else {
								addressvalue = enteraddress.getText().toString();
							}
							data.add(new BasicNameValuePair("ADDRESS", addressvalue));
							// CITY is whatever the spinner last stored in Utils.cityid. LAT/LONG
							// come from the getLocationFromAddress thread and read 0.0 while a
							// lookup is still running or after one failed.
							data.add(new BasicNameValuePair("CITY", Utils.cityid));
							data.add(new BasicNameValuePair("LAT", String.valueOf(Utils.lat)));
							data.add(new BasicNameValuePair("LONG", String.valueOf(Utils.lon)));
							// Worked cases: only cb checked gives "1", only cb1 gives "2", both
							// give "1,2", and neither leaves the default "1".
							String value = "1";
							if (cb.isChecked()) {
								value = "1";
							}
							if (cb1.isChecked()) {
								value = "2";
							}
							if (cb.isChecked() && cb1.isChecked()) {
								value = "1,2";
							}
							data.add(new BasicNameValuePair("SERVICE_REG_TYPE", value));
							// addressauto is set only by picking a suggestion or by mHandler
							// loading the profile, so typed text alone never passes. For example,
							// a picked "MG Road" (7 characters) is still rejected with
							// errLocationvalid.
							if(addressauto.length()<10){
								try {
									LayoutInflater inflater = getLayoutInflater();
									View layout = inflater.inflate(R.layout.customtoast,
											(ViewGroup) ProfileAct.this.findViewById(R.id.toast_layout_root));

									TextView text = (TextView) layout.findViewById(R.id.text);
									text.setTypeface(fontnormal());
									text.setText(getResources().getString(R.string.errLocationvalid));
									Toast toast = new Toast(getApplicationContext());
									toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
									toast.setDuration(Toast.LENGTH_LONG);
									toast.setView(layout);
									toast.show();
								} catch (Exception e1) {
								}
								
							}else{
							// Creating EditProfile sends the request; its getResult handles the
							// reply.
							new EditProfile(data);
							}
							
						}
					}
				
			});
	}

	/**
	 * mHanleract handles every message the same way: it blanks six session keys and starts
	 * LoginAct in a new task with CLEAR_TASK, so no earlier screen stays on the back stack, then
	 * finishes.
	 */
	Handler mHanleract = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			SessionSave.saveSession("Customer_name", "", ProfileAct.this);
			SessionSave.saveSession("Email", "", ProfileAct.this);
			SessionSave.saveSession("Id", "", ProfileAct.this);
			SessionSave.saveSession("Phone", "", ProfileAct.this);
			SessionSave.saveSession("timeservice", "", ProfileAct.this);
			SessionSave.saveSession("servicelist", "", ProfileAct.this);
			Intent intent = new Intent(ProfileAct.this, LoginAct.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		}
	};

	@Override
	protected void onActivityResult(int requestcode, int resultcode, Intent data) {
		// Request code 0 takes the returned data URI (a picked image) and 1 takes imageUri. Other
		// codes and any thrown exception, such as null data, are ignored.
		if (resultcode == Activity.RESULT_OK) {
			try {
				// Asks for garbage collection before a new bitmap is decoded.
				System.gc();
				switch (requestcode) {
				case 0:
					new ImageCompressionAsyncTask().execute(data.getDataString());
					break;

				case 1:
					new ImageCompressionAsyncTask().execute(imageUri.toString());
					break;
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Shows a progress dialog, resolves the URI to a file path, decodes a downscaled bitmap,
	 * rotates it by its EXIF orientation, and stores its Base64 PNG in encodedImage. It keeps its
	 * own mDialog, separate from the activity's field of that name.
	 */
	private class ImageCompressionAsyncTask extends AsyncTask<String, Void, Bitmap> {
		private int orientation;
		private String result;
		private Dialog mDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			View view = View.inflate(ProfileAct.this, R.layout.progress_bar, null);
			mDialog = new Dialog(ProfileAct.this, R.style.NewDialog);
			mDialog.setContentView(view);
			mDialog.setCancelable(true);
			mDialog.show();
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			try {
				// A content URI becomes a file path through MediaStore; one with no cursor falls
				// back to its path part.
				result = getRealPathFromURI(params[0]);
				File file = new File(result);
				mBitmap = decodeImageFile(file);
				if (mBitmap != null) {
					Matrix matrix = new Matrix();
					try {
						ExifInterface exif = new ExifInterface(file.getAbsolutePath());
						// EXIF orientation 3 is rotated 180°, 6 by 90° and 8 by 270°; 1 (the
						// default when the tag is missing) and any other value leave the bitmap as
						// decoded.
						orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
						if (orientation == 3) {
							matrix.postRotate(180);
							mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
						} else if (orientation == 6) {
							matrix.postRotate(90);
							mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
						} else if (orientation == 8) {
							matrix.postRotate(270);
							mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
						}
					} catch (IOException e) {

					}
				}
				// If decoding returned null, compress throws; the catch then shows the
				// invalid-path toast on the UI thread and encodedImage keeps its previous value.
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				byte[] image = stream.toByteArray();
				encodedImage = Base64.encodeToString(image, 0);
			} catch (Exception e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ShowToast(getApplicationContext(), "" + getResources().getString(R.string.please_select_image_from_valid_path));
					}
				});

			}
			// Returns mBitmap even after a failure, so the view may show null or the earlier
			// photo.
			return mBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (mDialog.isShowing())
				mDialog.dismiss();
			// A null result clears the profile image view.
			ProfileImg.setImageBitmap(result);
		}
	}

	/**
	 * Looks up the DATA column of the MediaStore row behind the URI; managedQuery ties the
	 * cursor's lifetime to the activity. An empty cursor makes getString throw, which the calling
	 * task catches.
	 */
	private String getRealPathFromURI(String contentURI) {
		Uri contentUri = Uri.parse(contentURI);
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, projection, null, null, null);
		if (cursor == null) {
			return contentUri.getPath();
		} else {
			if (cursor != null) {

				column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

				cursor.moveToFirst();
				Log.i("column_index", "" + column_index);
			}
			return cursor.getString(column_index);
		}
	}

	/**
	 * Returns a fresh timestamped path such as ".../MyFolder/Images/12345.jpg", creating the
	 * folder first when needed.
	 */
	public String getFilename() {
		String uriSting;
		File file = new File(Environment.getExternalStorageDirectory().getPath(), "MyFolder/Images");
		if (!file.exists()) {
			file.mkdirs();
		}
		uriSting = (file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
		return uriSting;
	}

	/**
	 * Decodes twice: first only the bounds, then with a power-of-two inSampleSize. For 1600x1200,
	 * scale goes 1→2→4→8, stopping when 1200/8/2 = 75 drops below 100, so the bitmap is about
	 * 200x150. A missing file returns null.
	 */
	public static Bitmap decodeImageFile(File f) {
		final int requiredSize = 100;
		Bitmap bitmap = null;
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(new FileInputStream(f), null, o);
			// Find the correct scale value. It should be the power of 2.

			int scale = 1;
			// Both halved sides must stay at least requiredSize for the scale to double, so the
			// smaller side ends at 100 pixels or more.
			while (o.outWidth / scale / 2 >= requiredSize && o.outHeight / scale / 2 >= requiredSize) {
				scale *= 2;
			}
			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			bitmap = BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
		} catch (FileNotFoundException e) {
		}
		return bitmap;
	}

	@Override
	public int setLayout() {
		// The locale is applied before the layout id is returned, so the layout's strings use it.
		setLocale();
		return R.layout.profilelay;
	}

	/**
	 * Fetches place predictions for jsonurl and collects each "description" into a list of its
	 * own, which becomes names in onPostExecute. A null response leaves names empty. onPostExecute
	 * then replaces the Geocoder adapter with a plain list adapter.
	 */
	public class paserdata extends AsyncTask<Void, Integer, Void> {
		private final ArrayList<String> found = new ArrayList<String>();

		/**
		 * Runs the HTTP request off the UI thread and gathers each prediction's "description" into
		 * found.
		 */
		protected Void doInBackground(Void... arg0) {
			try {
				System.out.println("get address for autocomplete parsedata:");
				json = GetAddress(jsonurl.toString());
				if (json != null) {
					// A reply without a predictions array throws here; found keeps whatever was
					// added and the catch just logs.
					contacts = json.getJSONArray(TAG_RESULT);
					for (int i = 0; i < contacts.length(); i++) {
						JSONObject c = contacts.getJSONObject(i);
						String name = c.getString("description");
						found.add(name);
					}
					return null;
				} else
					return null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void unused) {
			// Runs on the UI thread, so names is swapped whole and then given to the new adapter.
			names = found;
			Log.e("names", "get address for autocomplete:" + names);
			System.out.println("get address for autocomplete post execute:");
			try {
				// Each row's click fills the field, which fires the TextWatcher and starts another
				// paserdata; it then geocodes the text, closes the drop-down and records it as
				// addressauto so save accepts it.
				ArrayAdapter<String> adp = new ArrayAdapter<String>(ProfileAct.this.getApplicationContext(), android.R.layout.simple_list_item_1, names) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						View view = super.getView(position, convertView, parent);
						TextView text = (TextView) view.findViewById(android.R.id.text1);
						text.setTextColor(getResources().getColor(R.color.black));
						text.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								enteraddress.setText(text.getText().toString());
								getLocationFromAddress(text.getText().toString());
								enteraddress.dismissDropDown();
								addressauto = text.getText().toString();
							}
						});
						return view;
					}
				};
				adp.setNotifyOnChange(true);
				// Replaces the Geocoder adapter. ArrayAdapter's own filter then narrows names to
				// entries whose text, or one of whose words, starts with the typed text.
				enteraddress.setAdapter(adp);
				enteraddress.setAdapter(adp);
				adp.notifyDataSetChanged();
				adp.notifyDataSetChanged();
			} catch (Exception e) {
				System.out.println("get address for autocomplete: exception:" + e.getMessage());
			}
		}
	}

	/**
	 * Dispatches side-menu taps by view id. Most entries toggle the menu before starting the next
	 * screen; the customer-name entry does not toggle it. Dashboard, BookingAct, Emergency and
	 * RServiceListAct also finish this activity, while SmsUserList, Webview and sign-out keep it.
	 */
	public void ClickMethod(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.r_menu_customer_name:
			i = new Intent(this, Dashboard.class);
			startActivity(i);
			finish();
			break;

		case R.id.r_menu_mybooking:
			menu.toggle();
			i = new Intent(this, BookingAct.class);
			startActivity(i);
			finish();
			break;

		case R.id.r_menu_mystr:
			menu.toggle();
			i = new Intent(this, Emergency.class);
			startActivity(i);
			finish();
			break;

		case R.id.r_menu_emer:
			menu.toggle();
			i = new Intent(this, Emergency.class);
			startActivity(i);
			finish();
			break;
		case R.id.r_menu_book_service:
			menu.toggle();
			i = new Intent(this, RServiceListAct.class);
			startActivity(i);
			finish();

			break;

		case R.id.r_menu_me:
			menu.toggle();
			i = new Intent(this, SmsUserList.class);
			startActivity(i);
			break;

		case R.id.r_menu_about:
			menu.toggle();
			// Webview takes its address and title from CommonData, so both are set before it
			// starts.
			CommonData.webview = "https://www.company.example/v1_api_merchant/about_us";
			CommonData.webview1 = "Legal";
			Intent calllogin = new Intent(this, Webview.class);
			startActivity(calllogin);
			break;
		case R.id.r_menu_signout:
			menu.toggle();
			CustomerLogOut();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open side menu and consumes the key; only with the menu closed does
		// the default handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {

			if (menu.isMenuShowing()) {
				menu.toggle();
			} else {
				return super.onKeyDown(keyCode, event);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the static mProfile only when it still points at this instance, so a newer
		// instance is not unset.
		TaxiUtil.mActivitylist.remove(this);
		if (mProfile == this)
			mProfile = null;
		super.onDestroy();
	}

	/**
	 * Shows a full-width change-password dialog with a transparent background and 60% dimming
	 * behind it; submit validates the fields, then Chngepwd sends the request.
	 */
	public void changePwdDialog() {

		View view = View.inflate(this, R.layout.changepwd, null);
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setDimAmount(0.6f);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.show();
		final EditText oldpwd, newpwd, confirmpwd;
		final Button submit, cancel;
		oldpwd = (EditText) dialog.findViewById(R.id.oldpwd);
		newpwd = (EditText) dialog.findViewById(R.id.newpwd);
		confirmpwd = (EditText) dialog.findViewById(R.id.confirmpwd);

		submit = (Button) dialog.findViewById(R.id.submit);
		cancel = (Button) dialog.findViewById(R.id.cancel);

		oldpwd.setTypeface(fontnormal());
		newpwd.setTypeface(fontnormal());
		confirmpwd.setTypeface(fontnormal());
		submit.setTypeface(fontnormal());
		cancel.setTypeface(fontnormal());

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String opwd = oldpwd.getText().toString().trim();
				String npwd = newpwd.getText().toString().trim();
				String cpwd = confirmpwd.getText().toString().trim();
				// The first failing check wins. Passwords of six or fewer characters are rejected,
				// so "abcdef" fails and "abcdefg" passes, and the confirmation must equal the new
				// password exactly.
				if (opwd.length() <= 0)
					Toast.makeText(ProfileAct.this, "" + getResources().getString(R.string.enter_the_old_password), Toast.LENGTH_SHORT).show();
				else if (npwd.length() <= 0)
					Toast.makeText(ProfileAct.this, "" + getResources().getString(R.string.enter_the_new_password), Toast.LENGTH_SHORT).show();
				else if (npwd.length() <= 6)
					Toast.makeText(ProfileAct.this, "" + getResources().getString(R.string.password_min_character), Toast.LENGTH_SHORT).show();
				else if (cpwd.length() <= 0)
					Toast.makeText(ProfileAct.this, "" + getResources().getString(R.string.enter_the_confirmation_password), Toast.LENGTH_SHORT).show();
				else if (cpwd.length() <= 6)
					Toast.makeText(ProfileAct.this, "" + getResources().getString(R.string.password_min_character), Toast.LENGTH_SHORT).show();
				else if (!npwd.equals(cpwd))
					Toast.makeText(ProfileAct.this, "" + getResources().getString(R.string.confirmation_password_mismatch_with_password), Toast.LENGTH_SHORT).show();
				else
					new Chngepwd(dialog, opwd, npwd);
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Returns the lowercase hex of the MD5 digest of the string's bytes in the default charset, or
	 * "" if hashing fails.
	 */
	public String convertMD5(String s) {
		try {
			MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++)
				hexString.append(Integer.toHexString(0x100 | messageDigest[i] & 0xFF).substring(1, 3));
			return hexString.toString();
		} catch (Exception e) {
			Log.e("Exception @ profile convert md5", "" + e.getMessage());
		}
		return "";
	}

	/**
	 * The server logout runs only while the "Logout" session value is empty; otherwise the
	 * bookedtaxi message is shown.
	 */
	private void logout() {
		if (SessionSave.getSession("Logout", ProfileAct.this).equals(""))
			new TaxiUtil.Logout("type=passenger_logout&id=" + SessionSave.getSession("Id", ProfileAct.this), ProfileAct.this);
		else
			ShowToast(ProfileAct.this, getResources().getString(R.string.bookedtaxi));
	}

	/**
	 * Sends a GET (method 0) for user_info with the session Id, built from TaxiUtil.APIBase_Path.
	 * The url argument does not enter the request. The timeout is 5000 ms with one retry and a
	 * backoff of 1.0, and both listeners dismiss the progress dialog.
	 */
	private void requestingVolley(String url) {
		View view = View.inflate(this, R.layout.progress_bar, null);
		mDialog = new Dialog(this, R.style.NewDialog);
		mDialog.setContentView(view);
		mDialog.setCancelable(true);
		mDialog.show();
		RequestQueue queue = Volley.newRequestQueue(this);
		jsObjRequest = new JsonObjectRequest(0, TaxiUtil.APIBase_Path + "user_info?USERID=" + SessionSave.getSession("Id", this), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						mDialog.dismiss();
						response(result.toString());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mDialog.dismiss();
					}
				});
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		queue.add(jsObjRequest);
	}

	/**
	 * Reads the "details" array rather than user_info and sends message 0 per entry; unlike the
	 * other parsers it leaves the name capitalisation as received.
	 */
	public void response(String result) {
		System.out.println("output Save Booking " + result);
		try {
			JSONObject json = new JSONObject(result);
			if (json.getInt("httpCode") == 200) {
				JSONArray jarry = json.getJSONArray("details");
				int length = jarry.length();
				for (int i = 0; i < length; i++) {
					f_Firstname = jarry.getJSONObject(i).getString("first_name");
					f_Lastname = jarry.getJSONObject(i).getString("last_name");
					f_Email = jarry.getJSONObject(i).getString("email");
					f_Picture = jarry.getJSONObject(i).getString("profile_image");
					f_Mobile = jarry.getJSONObject(i).getString("phone_number");
					emer_Mobile = jarry.getJSONObject(i).getString("emergency_phone");
					emer_Email = jarry.getJSONObject(i).getString("emergency_email");
					mHandler.sendEmptyMessage(0);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Does a blocking GET with DefaultHttpClient and parses the whole body as JSON; any failure,
	 * network or parse, returns null, which callers must check.
	 */
	private JSONObject GetAddress(String Url) {
		JSONObject object;
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httppost = new HttpGet(Url);
			HttpResponse response = httpclient.execute(httppost);
			String jsonResult = inputStreamToString(response.getEntity().getContent()).toString();
			object = new JSONObject(jsonResult);
		} catch (Exception e) {
			Log.i("Exception serachlocation", "" + e.toString());
			object = null;
		}
		return object;
	}

	/**
	 * readLine drops line breaks, so the lines are joined with nothing between them; read errors
	 * return the text gathered so far.
	 */
	public StringBuilder inputStreamToString(InputStream is) {
		StringBuilder answer = new StringBuilder();
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
		try {
			String rLine;
			while ((rLine = rd.readLine()) != null) {
				answer.append(rLine);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return answer;
	}

	/**
	 * Requests user_info for the session Id through APIService. The reply's "details" array fills
	 * the f_* fields as Initialize does, except that about_me, office_address and reviews are not
	 * read.
	 */
	private class GetProfile implements APIResult {
		private List<NameValuePair> data;

		public GetProfile(String string) {
			final ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
			data.add(new BasicNameValuePair("USERID", SessionSave.getSession("Id", ProfileAct.this)));
			new APIService(ProfileAct.this, this, data, false).execute("user_info");
		}

		@Override
		public void getResult(boolean isSuccess, String result) {

			try {
				if (isSuccess) {
					JSONObject json = new JSONObject(result);
					if (json.getInt("httpCode") == 200) {
						JSONArray jarry = json.getJSONArray("details");
						int length = jarry.length();
						for (int i = 0; i < length; i++) {
							f_Firstname = jarry.getJSONObject(i).getString("first_name");
							f_Firstname = f_Firstname.substring(0, 1).toUpperCase() + f_Firstname.substring(1);
							f_Lastname = jarry.getJSONObject(i).getString("last_name");
							if (f_Lastname.length() > 3) {
								f_Lastname = f_Lastname.substring(0, 1).toUpperCase() + f_Lastname.substring(1);
							}
							f_Email = jarry.getJSONObject(i).getString("email");
							f_Picture = jarry.getJSONObject(i).getString("profile_image");

							f_Mobile = jarry.getJSONObject(i).getString("phone_number");
							emer_Mobile = jarry.getJSONObject(i).getString("emergency_phone");
							emer_Email = jarry.getJSONObject(i).getString("emergency_email");

							address = jarry.getJSONObject(i).getString("address");
							city_name = jarry.getJSONObject(i).getString("city_name");
							service_type = jarry.getJSONObject(i).getString("service_type_indugual");

							mHandler.sendEmptyMessage(0);
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * List adapter for review rows that keeps each row's views in a ViewHolder. Its constructor
	 * also reassigns the activity's imageLoader to the shared instance.
	 */
	public class RSubServiceListAdapter12 extends BaseAdapter {
		private final Activity context;
		private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

		public RSubServiceListAdapter12(Activity context, ArrayList<HashMap<String, String>> mSubServicesDatas) {
			this.context = context;
			this.list = mSubServicesDatas;
			imageLoader = ImageLoader.getInstance();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View view, ViewGroup parent) {
			Log.v("ConvertView", String.valueOf(position));

			final ViewHolder holder;

			if (view == null) {
				holder = new ViewHolder();

				LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(R.layout.chatlist, null);

				holder.img = (ImageView) view.findViewById(R.id.img);
				holder.sub_services_name = (TextView) view.findViewById(R.id.sub_services_name);
				holder.datetime = (TextView) view.findViewById(R.id.datetime);
				holder.sub_services_amt = (TextView) view.findViewById(R.id.sub_services_amt);
				holder.check_service = (CheckBox) view.findViewById(R.id.checkBox1);
				
				// A Typeface is loaded from assets each time a new row is inflated; recycled rows
				// reuse the holder's views.
				Typeface typeFace = Typeface.createFromAsset(context.getAssets(),"OpenSans-Regular.ttf");
				holder.sub_services_name.setTypeface(typeFace);
				holder.sub_services_amt.setTypeface(typeFace);
				holder.datetime.setTypeface(typeFace);
				view.setTag(holder);

			} else {
				holder = (ViewHolder) view.getTag();
			}
			// The reviewer's first name is stored under "address" and the review text under
			// "rating", following the keys set when the reviews are parsed.
			holder.sub_services_name.setText("" + list.get(position).get("address"));
			holder.check_service.setText("");
			holder.sub_services_amt.setText("" + list.get(position).get("rating"));
			holder.sub_services_amt.setText("" + list.get(position).get("rating"));
			// The all-empty placeholder row skips the date, as it skips the image below.
			if(!list.get(position).get("firstname").equals("")){
			// The review date is stored in seconds; the conversion expects milliseconds
			holder.datetime.setText(""+MainActivity.date_conversion1(list.get(position).get("firstname")+"000"));
			}
			try {
				if (!list.get(position).get("city_name").equals("")) {

					// Only non-empty image URLs are loaded, using the shared Utils.options.
					imageLoader.displayImage(list.get(position).get("city_name"), holder.img, Utils.options);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return view;
		}

		class ViewHolder {
			TextView sub_services_amt, sub_services_name, datetime;
			public ImageView img;
			CheckBox check_service;
		}
	}



	/**
	 * Message 0 copies the parsed profile into the form; other codes do nothing.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message arg0) {
			switch (arg0.what) {
			case 0:

				// f_Picture must be non-null here. Both DownloadImageTask and ImageLoader load it
				// into ProfileImg, so whichever finishes last is shown.
				String imgpath = "" + f_Picture;
				if (!f_Picture.equals(""))
					new DownloadImageTask(ProfileImg).execute(imgpath);
				// The field becomes a read-only greeting; the save button checks isFocusable to
				// use f_Firstname instead of this text.
				FirstnameEdt.setText("Hi, I'm "+f_Firstname+" !");
				FirstnameEdt.setClickable(false);
				FirstnameEdt.setFocusable(false);
				LastnameEdt.setText(f_Lastname);
				EmailEdt.setText(f_Email);
				emerEmailEdt.setText(emer_Email);
				emerMobileEdt.setText(emer_Mobile);
				MobileEdt.setText(f_Mobile);
				PasswordEdt.setText(f_Password);
				ImageLoader.getInstance().displayImage(f_Picture, ProfileImg, options);
				prolay.setVisibility(View.VISIBLE);
				// "Mrs" selects index 1, "Mr" index 0; any other value leaves the spinner where it
				// is.
				if (f_Salutation.equalsIgnoreCase("Mrs")) {
					Sal_Spn.setSelection(1);
				}
				if (f_Salutation.equalsIgnoreCase("Mr")) {
					Sal_Spn.setSelection(0);
				}
				
				try {
					// These branches only check boxes, so a box that is already checked stays
					// checked whatever service_type holds.
					if (service_type.equals("1")) {
						cb.setChecked(true);
						cb.setButtonDrawable(R.drawable.group_3);
					}
					
					if (service_type.equals("2")) {
						cb1.setChecked(true);
						cb1.setButtonDrawable(R.drawable.group_3);
					}
					if (service_type.equals("1,2")) {
						cb.setChecked(true);
						cb.setButtonDrawable(R.drawable.group_3);
						cb1.setChecked(true);
						cb1.setButtonDrawable(R.drawable.group_3);
					}
				
					
					citylist1text.setText(city_name);
					citylist1text.setClickable(false);
					citylist1text.setFocusable(false);
					// Picks the city by exact name match (the last match wins), which fires
					// onItemSelected and updates cityid and Utils.cityid.
					for (int i = 0; i < places.size(); i++) {
						if (city_name.equals(places.get(i))) {
							cityList1.setSelection(i);
						}
					}
					enteraddress.setHint(address);
					enteraddress.setHintTextColor(getResources().getColor(R.color.black));
					// setText fires the TextWatcher and a new autocomplete request. addressauto is
					// set so a save without a new pick still passes the length check.
					enteraddress.setText(address);
					addressauto = address;
					enteraddress.dismissDropDown();
					abouttext.setText(about_me);
					strname.setText(address);
					wrkname.setText(office_address);
					// "0" shows "No Reviews"; any other count such as "3" shows "3 Reviews". A
					// null count throws into the catch after the other fields are set.
					if(user_reviews_count.equals("0")){
						reviewcount.setText("No Reviews");
					}else{
					reviewcount.setText(user_reviews_count+" Reviews");
					}
					

				}catch (Exception e) {
				}

			}
		}
	};

	/**
	 * Posts the form to edit_profile. On success the whole reply is stored as "servicelist", so
	 * the next Initialize shows the saved data. The f_* fields are updated here but message 0 is
	 * not sent.
	 */
	private class EditProfile implements APIResult {

		public EditProfile(ArrayList<NameValuePair> data) {

			new APIService(ProfileAct.this, this, data, false).execute("edit_profile");
		
		
		}
		
		@Override
		public void getResult(boolean isSuccess, String result) {
			if (isSuccess) {
				try {
					final JSONObject json = new JSONObject(result);
					JSONObject newjson = null;
					try {
						newjson = new JSONObject(result);
						SessionSave.saveSession("servicelist", "" + newjson.toString(), ProfileAct.this);
					} catch (Exception e) {
					}
					// Group values saved in the session take priority; the reply's group_type and
					// group_id are used only when the session has none.
					if (!SessionSave.getSession("groupid", ProfileAct.this).equals("") && !SessionSave.getSession("groupid", ProfileAct.this).equals(null)) {
						Utils.groupid = SessionSave.getSession("groupid", ProfileAct.this);
						Utils.group = SessionSave.getSession("group_type", ProfileAct.this);
					} else {
						Utils.group = json.getString("group_type");
						Utils.groupid = json.getString("group_id");
					}
					// A reply without user_info throws and the catch drops the rest, including the
					// toast.
					JSONArray jarry = json.getJSONArray("user_info");
					int length = jarry.length();
					for (int i = 0; i < length; i++) {
						f_Firstname = jarry.getJSONObject(i).getString("first_name");
						f_Firstname = f_Firstname.substring(0, 1).toUpperCase() + f_Firstname.substring(1);
						f_Lastname = jarry.getJSONObject(i).getString("last_name");
						if(f_Lastname.length()>3){
						f_Lastname = f_Lastname.substring(0, 1).toUpperCase() + f_Lastname.substring(1);
						}
						f_Email = jarry.getJSONObject(i).getString("email");
						f_Picture = jarry.getJSONObject(i).getString("profile_image");

						f_Mobile = jarry.getJSONObject(i).getString("phone_number");
						emer_Mobile = jarry.getJSONObject(i).getString("emergency_phone");
						emer_Email = jarry.getJSONObject(i).getString("emergency_email");

						address = jarry.getJSONObject(i).getString("address");
						city_name = jarry.getJSONObject(i).getString("city_name");
						service_type = jarry.getJSONObject(i).getString("service_type_indugual");

					}
					// The toast depends only on httpCode: 200 shows the updated message and
					// anything else shows the error text.
					if (json.getInt("httpCode") == 200) {
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.customtoast,
								(ViewGroup) ProfileAct.this.findViewById(R.id.toast_layout_root));

						TextView text = (TextView) layout.findViewById(R.id.text);
						text.setTypeface(fontnormal());
						text.setText("Profile has been Updated!");
						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
					} else {
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.customtoast,
								(ViewGroup) ProfileAct.this.findViewById(R.id.toast_layout_root));

						TextView text = (TextView) layout.findViewById(R.id.text);
						text.setTypeface(fontnormal());
						text.setText("Somthing went wrong..");
						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Requests city_list with no parameters. A 200 reply refills places and placesid from
	 * "details"; location is left as it was.
	 */
	private class GetCitylist implements APIResult {
		private List<NameValuePair> data;

		public GetCitylist(String string) {
			final ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
			data.add(new BasicNameValuePair("USERID", SessionSave.getSession("Id", ProfileAct.this)));
			new APIService(ProfileAct.this, this, null, true).execute("city_list");
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			try {
				if (isSuccess) {
					JSONObject json = new JSONObject(result);
					if (json.getInt("httpCode") == 200) {
						JSONArray jarry = json.getJSONArray("details");
						int length = jarry.length();
						places.clear();
						placesid.clear();
						for (int i = 0; i < length; i++) {
							places.add(jarry.getJSONObject(i).getString("city_name"));
							placesid.add(jarry.getJSONObject(i).getString("city_id"));
						}
						ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(ProfileAct.this, android.R.layout.simple_spinner_item, places);
						spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						cityList1.setAdapter(spinnerArrayAdapter);
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Sends USERID, OLD_PASSWORD and NEW_PASSWORD to changepassword; on success it cancels the
	 * dialog it was given.
	 */
	class Chngepwd implements APIResult {
		private final Dialog dialog;

		public Chngepwd(Dialog dialog, String oldpwd, String newpwd) {
			this.dialog = dialog;
			final ArrayList<NameValuePair> data = new ArrayList<NameValuePair>(5);
			data.add(new BasicNameValuePair("USERID", SessionSave.getSession("Id", ProfileAct.this)));
			data.add(new BasicNameValuePair("OLD_PASSWORD", oldpwd));
			data.add(new BasicNameValuePair("NEW_PASSWORD", newpwd));
			System.out.println("id..." + SessionSave.getSession("Id", ProfileAct.this));
			new APIService(ProfileAct.this, this, data, false).execute("changepassword");
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			System.out.println("Respnse..." + result);
			if (isSuccess) {
				JSONObject json;
				try {
					json = new JSONObject(result);
					// httpCode is compared as a string here. Only "200" closes the dialog and shows
					// the success message.
					if (!json.getString("httpCode").equals("200"))
						return;
					dialog.cancel();
					alert_view(ProfileAct.this,
							"" + getResources().getString(R.string.message),
							"Password has been Changed!",
							"" + getResources().getString(R.string.ok), "");
				} catch (JSONException e) {
					Log.e("Exception @ profile change password", "" + e.getMessage());
					e.printStackTrace();
				}
			} else {
				// When the call fails, the result string itself is shown as the alert message.
				alert_view(ProfileAct.this,
						"" + getResources().getString(R.string.message),
						result,
						"" + getResources().getString(R.string.ok), "");
			}
		}
	}

	/**
	 * Decodes the picture straight from its URL at full size; any error is logged and a null
	 * bitmap is set, clearing the view.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		ImageView bmImage;

		public DownloadImageTask(ImageView bmImage) {
			this.bmImage = bmImage;
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Bitmap doInBackground(String... urls) {
			String urldisplay = urls[0];
			Bitmap mIcon11 = null;
			try {
				InputStream in = new URL(urldisplay).openStream();
				mIcon11 = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return mIcon11;
		}

		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			bmImage.setImageBitmap(result);
		}
	}

	/**
	 * Geocodes the chosen address text into Utils.lat/lon and lat1/lng on a separate thread.
	 * Callers return before the point is known, so a save right after a pick may still send 0.0.
	 */
	public void getLocationFromAddress(String strAddress) {
		// Spaces are removed rather than encoded, so "12 Main St" is sent as "12MainSt"; other
		// characters are URL-encoded.
		final String uri = "https://maps.google.com/maps/api/geocode/json?address=" + Uri.encode(strAddress.replace(" ", "")) + "&" + "sensor=false" + "&key=" + "YOUR_GOOGLE_API_KEY";
		// The point is cleared first, so a lookup that fails or finds nothing leaves 0.0, not the
		// previous address's point. The request then runs on a thread of its own, off the UI thread.
		Utils.lat = Utils.lon = 0.0;
		new Thread(new Runnable() {
		public void run() {
		JSONObject jsonObject = new JSONObject();
		try {
			System.out.println("get address for autocomplete parsedata:");
			jsonObject = GetAddress(uri.toString());

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			// Takes the first geocoding result only. If GetAddress returned null or there are no
			// results, the generic catch leaves lat1 and lng unchanged and Utils.lat/lon at 0.0.
			lat1 = ((JSONArray) jsonObject.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lat");
			lng = ((JSONArray) jsonObject.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lng");
			Utils.lat = lat1;
			Utils.lon = lng;
			if(enteraddress.getText().toString().trim().length()>0){
				String s = enteraddress.getText().toString();
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {

		}
		}
		}).start();
	}

	/**
	 * Suggestions from the platform Geocoder in English. Filtering runs off the UI thread with up
	 * to five matches per query, and each row's click fills the field and starts a geocode.
	 */
	private class AutoCompleteAdapter extends ArrayAdapter<Address> implements Filterable {
		private final LayoutInflater mInflater;
		private final StringBuilder mSb = new StringBuilder();
		private final Geocoder mGeocoder;
		private final Context context;

		public AutoCompleteAdapter(Context context) {
			super(context, -1);
			mInflater = LayoutInflater.from(context);
			mGeocoder = new Geocoder(context, Locale.ENGLISH);
			this.context = context;
		}

		@Override
		public View getView(final int position, final View convertView, ViewGroup parent) {
			TextView tv;
			if (convertView != null) {
				tv = (TextView) convertView;
			} else {
				tv = (TextView) mInflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
			}
			tv.setOnClickListener(new View.OnClickListener() {
				private Handler mHandler;

				@Override
				public void onClick(View v) {
					// The chosen Address is flattened into one line, saved as addressauto so save
					// accepts it, and geocoded again through the web lookup to set Utils.lat/lon.
					enteraddress.setText(createFormattedAddressFromAddress(getItem(position)));
					String add = enteraddress.getText().toString();
					enteraddress.setText(add);
					addressauto = add;
					getLocationFromAddress(add);
					// mHandler here is the listener's own field, never set (Editprofile guards it too).
					if (mHandler != null) {
						mHandler.sendEmptyMessage(SETMARKER);
					}
					// The drop-down is closed after 500 ms, giving the refilter started by setText
					// time to open it first.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							enteraddress.dismissDropDown();
						}
					}, 500);
				}
			});
			tv.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					return false;
				}
			});
			tv.setTextColor(context.getResources().getColor(R.color.black));
			return tv;
		}

		/**
		 * Joins the address lines with ", ", e.g. "12 Main St" and "Springfield" become "12 Main
		 * St, Springfield". With no lines the index is -1, the size is 0 and the result is "". mSb
		 * is reused, hence the reset.
		 */
		private String createFormattedAddressFromAddress(Address address) {
			mSb.setLength(0);
			// getMaxAddressLineIndex() is the last index, not the number of lines
			int addressLineSize = address.getMaxAddressLineIndex() + 1;
			for (int i = 0; i < addressLineSize; i++) {
				mSb.append(address.getAddressLine(i));
				if (i != addressLineSize - 1) {
					mSb.append(", ");
				}
				System.out.println("msb   " + mSb.toString());
			}
			return mSb.toString();

		}

		@Override
		public Filter getFilter() {
			Filter myFilter = new Filter() {
				private Object finallatlngvalues;
				private double addressLat, addressLng;

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					// A null constraint or an IOException from the Geocoder gives an empty list
					// rather than null, so publishResults can iterate.
					List<Address> addressList = null;
					if (constraint != null) {
						try {
							addressList = mGeocoder.getFromLocationName(constraint.toString(), 5);
						} catch (IOException e) {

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
				protected void publishResults(CharSequence contraint, FilterResults results) {
					// Rebuilds the adapter from the results; an empty result invalidates the data
					// set so the drop-down closes.
					clear();
					for (Address address : (List<Address>) results.values) {
						add(address);
					}
					if (results.count > 0) {
						notifyDataSetChanged();
					} else {
						notifyDataSetInvalidated();
					}
				}

				@Override
				public CharSequence convertResultToString(Object resultValue) {
					finallatlngvalues = resultValue;

					System.out.println("selected_lat " + ((Address) resultValue).getLatitude() + " , lng :" + ((Address) resultValue).getLongitude());

					return resultValue == null ? "" : ((Address) resultValue).getAddressLine(0);
				}
			};
			return myFilter;
		}
	}
}
