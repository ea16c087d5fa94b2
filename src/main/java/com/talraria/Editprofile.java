/*
 * Shows and edits the signed-in user's profile in an Android activity whose form sits as a header
 * above a reviews list. Initialize wires every widget, then fills the city spinner, the service
 * grid and the form from the JSON cached in the "servicelist" session entry, handing the widget
 * updates to mHandler message 0. Address fields get suggestions from the Places autocomplete web
 * service (paserdata) and from the platform Geocoder (AutoCompleteAdapter), and a picked address
 * is geocoded by getLocationFromAddress into the Utils coordinate fields that the save handler
 * sends. Saving validates the form and posts edit_profile through APIService; on success the
 * cached JSON is refreshed with get_envrionment_variables and the activity finishes. A camera or
 * gallery image is downsampled, rotated by its EXIF tag and Base64-encoded into encodedImage for
 * the next save.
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
import android.graphics.Color;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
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
import com.talraria.data.RServicesData;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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

/**
 * The hooks setLayout and Initialize override MainActivity; the form's state lives in the fields
 * below and is shared by the listeners, the two handlers, the AsyncTasks, the geocoding thread and
 * the API result classes.
 */
public class Editprofile extends MainActivity 
{
	/**
	 * Backs the services grid; mHandler calls notifyDataSetChanged on it only after a saved id
	 * matches an entry of mSubServicesDatas, which needs a non-empty list, and Initialize creates
	 * it whenever that list is non-empty.
	 */
	RSubServiceListAdapter adapter12;
	public Dialog mDialog;
	/**
	 * Adapter of the outer reviews ListView, rebuilt over providerData1 each time a user_info
	 * entry is parsed in Initialize.
	 */
	RSubServiceListAdapter12 adapter;
	private ImageLoader imageLoader;
	private LinearLayout prolay;
	private CheckBox cb, cb1;
	/**
	 * Address field whose text is sent as ADDRESS together with Utils.lat and Utils.lon; touching
	 * it sets Utils.str to 1 so suggestions and geocoding results go to this field.
	 */
	private AutoCompleteTextView enteraddress;
	private LinearLayout homecheck;
	private LinearLayout persionalcheck;
	/**
	 * Dim overlay toggled together with the sliding menu; static, so the last instance to run
	 * Initialize owns it.
	 */
	public static View blacklay;
	/**
	 * Set to this in Initialize; static, so it refers to the most recently initialised instance.
	 */
	public  static Editprofile mProfile;
	/**
	 * Suggestion strings for the Places adapter: each keystroke replaces it with an empty list,
	 * and paserdata replaces it with parsed descriptions when a response arrives.
	 */
	ArrayList<String> names; 
	int column_index;
	private TaxiUtil mUtil;
	private Dialog dialog;
	private Dialog dialog11;
	private TextView CancelTxt;
	private TextView SaveImg;
	private TextView abouttext;

	private EditText FirstnameEdt;
	private EditText LastnameEdt;
	private EditText EmailEdt;
	private EditText doorno;
	private EditText abouttextedit;
	private EditText MobileEdt;
	private EditText PasswordEdt;
	private Spinner Sal_Spn;
	private EditText emerMobileEdt;
	private EditText emerEmailEdt;
	/**
	 * Email, Mobile and Password hold the trimmed form text at save time; emer_Email and
	 * emer_Mobile hold the loaded emergency contact values shown in the form.
	 */
	private String Email,emer_Email;
	private String Mobile,emer_Mobile;
	private String Password;
	private String Firstname;
	private String Lastname;
	private String Salutation;
	TextView chngepwd;
	private TextView strname,wrkname,reviewcount;
	private Button LogoutBtn;
	private Button bookingBtn;
	/**
	 * lat1 and lng take each geocode result on the thread in getLocationFromAddress before it is
	 * copied into Utils; lat11 and lng1 are only zeroed when the second address field is touched.
	 */
	private double lat1=0.0, lng=0.0,lat11=0.0, lng1=0.0;
	/**
	 * The address last picked from a suggestion list, or the loaded profile address; touching the
	 * field empties it, and saving is refused while it has fewer than 10 characters, so after a
	 * touch only a picked suggestion lets the save through.
	 */
	private String addressauto="";
	/**
	 * Same role for the second address field, filled by suggestion clicks and by mHandler; the
	 * save handler does not check it.
	 */
	private String addressauto1="";
	private static final String TAG_RESULT = "predictions";
	JSONArray contacts = null;
	/**
	 * Static holder for the last Places response parsed by paserdata, written from its background
	 * method.
	 */
	static JSONObject json;
	private String f_Email;
	private String f_Mobile;
	private String f_login_from;
	private String f_Firstname;
	private String f_Picture;
	private String f_Lastname;
	/**
	 * Loaded profile values; address also fills ADDRESS on save when the address field is empty.
	 */
	private String address="",city_name="";
	private String user_reviews_count;
	private TextView HeadTitle;
	/**
	 * Loaded category string that mHandler compares with "1", "2" and "1,2" to tick cb and cb1.
	 */
	private String service_type="";
	private String service_type_indugual;
	/**
	 * City id at the spinner's selected position, copied into Utils.cityid, which is sent as CITY
	 * on save and in the environment refresh.
	 */
	private String cityid="";
	/**
	 * File URI handed to the camera as EXTRA_OUTPUT; onActivityResult reads it for request code 1,
	 * so it must be set before the camera starts.
	 */
	private Uri imageUri;
	/**
	 * Places query URL shared by both text watchers and paserdata; a task reads it when its
	 * background method runs, so a task started earlier may fetch the URL of a later keystroke.
	 */
	String jsonurl = "";
	private Spinner cityList1;
	private TextView citylist1text;
	/**
	 * "lat,lng" strings kept index-aligned with places and placesid; the spinner listener reads
	 * all three at the selected position, so they must be rebuilt together, as Initialize does
	 * from the cached city_list.
	 */
	ArrayList<String> location = new ArrayList<String>(Arrays.asList(new String[] { "Coimbatore", "Chennai", "Bangalore"})); 
	private LinearLayout back, SlideImg;
	/**
	 * Value of the location parameter in Places queries: the selected city's "lat,lng", empty
	 * until the spinner reports a selection.
	 */
	String locationdata="";
	private GridView listviewServices;
	TextView back_text;
	private String f_Password="";
	private String f_Salutation = "";
	/**
	 * Base64 text of the last processed image, sent as IMAGE; it stays "" until a pick succeeds
	 * and keeps its old value if a later one fails.
	 */
	private String encodedImage = "";
	private ImageView ProfileImg;
	private DisplayImageOptions options;
	/**
	 * Working bitmap of ImageCompressionAsyncTask, replaced when the image is rotated.
	 */
	private Bitmap mBitmap;
	private final String[] sal_array = { "Mr", "Mrs", "Miss" };
	
	private SlidingMenu menu;
	private RMenuSlider menu1;

	/**
	 * Applies the locale through setLocale before giving profilelay1 as content; Initialize
	 * inflates the same layout a second time as the list header.
	 */
	@Override
	public int setLayout() 
	{
		setLocale();
		return R.layout.profilelay1;
	}

	/**
	 * City names and ids, index-aligned with location; the defaults are replaced from the cached
	 * city_list, and GetCitylist rebuilds places and placesid from its own response.
	 */
	ArrayList<String> places = new ArrayList<String>(Arrays.asList(new String[] { "Coimbatore", "Chennai", "Bangalore"}));
	ArrayList<String> placesid = new ArrayList<String>(Arrays.asList(new String[] { "Coimbatore", "Chennai", "Bangalore"}));
	
	/**
	 * Loaded "about_me" and "office_address" values that mHandler puts into the form.
	 */
	private String about_me = "";
	private String office_address = "";
	
	/**
	 * Builds and loads the screen. Widgets are bound from the header copy of profilelay1 and
	 * listeners attached, then the cached "servicelist" JSON is parsed three times, for cities,
	 * service types and user_info, and the form is filled later by mHandler message 0 on the main
	 * looper. The services grid is filled before that message runs, because mHandler marks saved
	 * categories in mSubServicesDatas.
	 */
	@SuppressLint("NewApi")
	@Override
	public void Initialize() 
	{
		mProfile = this;
		CommonData.current_act = "ProfileAct";
		imageLoader = ImageLoader.getInstance();
		FontHelper.applyFont(this, findViewById(R.id.profile_contain),"OpenSans-Regular.ttf");
		mUtil = new TaxiUtil(this);
		
		// Create folder on external storage
		File photo = new File(Environment.getExternalStorageDirectory() + "/Taxi/Send");
		// Creates the Taxi/Send folder on external storage when it is absent.
		if (!photo.exists()) 
		{
			photo.mkdirs();
		}

		// Registered in TaxiUtil.mActivitylist here and removed in onDestroy, so the list holds
		// this activity while it lives.
		TaxiUtil.mActivitylist.add(this);

		// XML mapping
		
		menu1 = new RMenuSlider(this, menu);
		// menu is the sliding menu that SlideImg, onKeyDown and ClickMethod toggle.
		menu = menu1.slidemenu(this);
		
		// The profile form is added as the header of the reviews list
		ListView listView = (ListView) this.findViewById(R.id.listView);
        // The activity content is profilelay1 as well; its listView is shown and carries the form
        // as a header, so form and reviews scroll together.
        listView.setVisibility(View.VISIBLE);
    
        View header = this.getLayoutInflater().inflate(R.layout.profilelay1, listView, false);
        
        ListView listView1 = (ListView) header.findViewById(R.id.listView);
        // The header copy has its own listView, hidden so that only the outer list shows rows.
        listView1.setVisibility(View.GONE);
        
        // Passing false for isSelectable keeps the header from reacting as a list item.
        listView.addHeaderView(header, null, false);
		
		
		// SaveImg starts visible, gets a logout background and the " Signout " text, and is hidden
		// further down; its click shows a toast and posts to mHanleract.
		SaveImg = (TextView) header.findViewById(R.id.rightIconTxt);
		SaveImg.setVisibility(View.VISIBLE);
		SlideImg = (LinearLayout) header.findViewById(R.id.leftIconTxt);
		back = (LinearLayout) header.findViewById(R.id.back);
		CancelTxt = (TextView) header.findViewById(R.id.leftIcon);
		prolay = (LinearLayout) header.findViewById(R.id.prolay);
		CancelTxt.setBackgroundResource(R.drawable.menu_icon);
		CancelTxt.setVisibility(View.VISIBLE);
		back_text = (TextView) header.findViewById(R.id.back_text);
		citylist1text = (TextView) header.findViewById(R.id.citylist1text);
		abouttext = (TextView) header.findViewById(R.id.abouttext);
		strname = (TextView) header.findViewById(R.id.strname);
		wrkname = (TextView) header.findViewById(R.id.wrkname);
		reviewcount = (TextView) header.findViewById(R.id.reviewcount);
		
		listviewServices = (GridView) header.findViewById(R.id.categrid);
		
		
		cityList1 = (Spinner) header.findViewById(R.id.citylist1);
		back_text.setVisibility(View.GONE);
		blacklay = header.findViewById(R.id.blacklay);

		homecheck = (LinearLayout) header.findViewById(R.id.homecheck);
		persionalcheck = (LinearLayout) header.findViewById(R.id.persionalcheck);
		// getLocationFromAddress makes its HTTP call on a thread of its own, not on the UI thread,
		// so nothing here relies on permitAll any more.
		if (android.os.Build.VERSION.SDK_INT > 9)
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		
		
		HeadTitle = (TextView) header.findViewById(R.id.header_titleTxt);
		// The catch also covers NoSuchMethodError, which setBackground(Drawable) raises below API
		// 16 where the method does not exist; the title is set first so it is kept either way.
		try
		{
			HeadTitle.setText(getResources().getString(R.string.profileedit));
			SaveImg.setBackground(getResources().getDrawable(R.drawable.rounglogout));
		}
		catch (Exception | NoSuchMethodError e)
		{

		}
		// The back layout finishes the activity directly, while the toolbar arrow goes through
		// onBackPressed.
		back.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
		Toolbar toolbar = (Toolbar) header.findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);

		toolbar.setNavigationIcon(R.drawable.backmat);
		toolbar.setNavigationOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			  onBackPressed();
			}
		});

		// The title is set twice: a plain string first, then a SpannableString whose TypefaceSpan
		// covers the whole text from 0 to its length.
		getSupportActionBar().setTitle(getResources().getString(R.string.profileedit));
		SpannableString s = new SpannableString(getResources().getString(R.string.profileedit));
		s.setSpan(new TypefaceSpan(this, "OpenSans-Regular.ttf"), 0, s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Update the action bar title with the TypefaceSpan instance
		getSupportActionBar().setTitle(s);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect
			// on Lollipop and later.
			getWindow ().addFlags ( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow ().setStatusBarColor (getResources().getColor(R.color.header_bgColor));
		}

		cb = (CheckBox) header.findViewById(R.id.checkBox1);
		cb1 = (CheckBox) header.findViewById(R.id.checkBox2);

		SaveImg.setTextColor(getResources().getColor(R.color.white));
		SaveImg.setText(" Signout ");
		SaveImg.setVisibility(View.GONE);
		
		ProfileImg = (ImageView) header.findViewById(R.id.profile_img);

		FirstnameEdt = (EditText) header.findViewById(R.id.firstText1);
		LastnameEdt = (EditText) header.findViewById(R.id.lastText2);
		EmailEdt = (EditText) header.findViewById(R.id.emailText1);
		
		doorno = (EditText) header.findViewById(R.id.doorno);
		abouttextedit = (EditText) header.findViewById(R.id.abouttextedit);
		MobileEdt = (EditText) header.findViewById(R.id.mobileText2);
		emerMobileEdt = (EditText) header.findViewById(R.id.emermobileText2);
		emerEmailEdt = (EditText) header.findViewById(R.id.emeremailText1);
		PasswordEdt = (EditText) header.findViewById(R.id.passwordText3);
		Sal_Spn = (Spinner) header.findViewById(R.id.salSpn);
		
		chngepwd = (TextView) header.findViewById(R.id.chgepwdTxt);
		LogoutBtn = (Button) header.findViewById(R.id.logoutBtn);
		Button bookbtn = (Button) header.findViewById(R.id.logoutBtn);
		bookbtn.setVisibility(View.GONE);
		// The header's logoutBtn is found twice and hidden, then LogoutBtn is rebound to the
		// activity content's logoutBtn, so the save listener attached at the end of this method
		// belongs to that outer button.
		LogoutBtn = (Button) findViewById(R.id.logoutBtn);
		bookingBtn = (Button) header.findViewById(R.id.bookingBtn);
		enteraddress = (AutoCompleteTextView) header.findViewById(R.id.enteraddress);
		// Second address field, sent as OFFICE_ADDRESS with Utils.lat1 and Utils.lon1; touching it
		// sets Utils.str to 2.
		enteraddress11 = (AutoCompleteTextView) header.findViewById(R.id.enteraddress11);
		
		// A threshold of 1 asks for suggestions from the first typed character.
		enteraddress.setThreshold(1);
		enteraddress11.setTypeface(fontnormal());
		enteraddress11.setThreshold(1);
		
		enteraddress.setTypeface(fontnormal());
		citylist1text.setTypeface(fontnormal());
		// Both fields start on the Geocoder adapter; paserdata later swaps the active field's
		// adapter for its list of Places descriptions.
		enteraddress.setAdapter(new AutoCompleteAdapter(this));
		enteraddress11.setAdapter(new AutoCompleteAdapter(this));
		bookingBtn.setTypeface(fontnormal());

		chngepwd.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				changePwdDialog();
			}
		});
		bookingBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				
			}
		});
		// Tapping the label opens the spinner's dropdown, and the selection listener writes the
		// chosen name back into the label.
		citylist1text.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				cityList1.performClick();
			}
		});
		// Toggles the checkbox inside the tapped cell and copies the new state into the
		// RServicesData that RSubServiceListAdapter stored as its tag; group_3 is the checked
		// drawable and group_2 the unchecked one.
		listviewServices.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) 
			{
				CheckBox cb = (CheckBox) arg1.findViewById(R.id.checkBox1);
				cb.setChecked(cb.isChecked() ? false : true);
				RServicesData selected_service = (RServicesData) cb.getTag();
				selected_service.setSelected(cb.isChecked());
				if (cb.isChecked()) 
				{
					cb.setButtonDrawable(R.drawable.group_3);
				} 
				else
				{
					cb.setButtonDrawable(R.drawable.group_2);
				}
			}
		});
		// Reads the three parallel lists at one position; e.g. position 1 gives places[1] for the
		// label, placesid[1] for cityid and Utils.cityid, and location[1] as the Places location
		// bias. A position past the end of location would throw, so the lists must keep the same
		// length.
		cityList1.setOnItemSelectedListener(new OnItemSelectedListener() 
		{
		    @Override
		    public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
		    {
		        System.out.println("selectedcountry--->" + arg2);
		        locationdata=location.get(arg2).toString();
		        cityid=placesid.get(arg2).toString();
		        citylist1text.setText(places.get(arg2));
		        Utils.cityid=cityid;
		    }
		   @Override
		    public void onNothingSelected(AdapterView<?> arg0) 
		    {
		         
		    }
		});
		// Brings the two drawables in line with the checkboxes' current states; mHandler later
		// sets both again from service_type.
		if (cb.isChecked()) 
		{
			cb.setChecked(true);
			cb.setButtonDrawable(R.drawable.group_3);
		} 
		else 
		{
			cb.setChecked(false);

			cb.setButtonDrawable(R.drawable.group_2);
		}
		if (cb1.isChecked())
		{
			cb1.setChecked(true);

			cb1.setButtonDrawable(R.drawable.group_3);
		}
		else
		{
			cb1.setChecked(false);

			cb1.setButtonDrawable(R.drawable.group_2);
		}
		// homecheck and persionalcheck are larger tap targets that toggle cb and cb1 and swap
		// their drawables by hand.
		homecheck.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{

				if (cb.isChecked()) 
				{
					cb.setChecked(false);

					cb.setButtonDrawable(R.drawable.group_2);
				} 
				else 
				{

					cb.setChecked(true);
					cb.setButtonDrawable(R.drawable.group_3);
				}
			}
		});
		persionalcheck.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if (cb1.isChecked())
				{
					cb1.setChecked(false);

					cb1.setButtonDrawable(R.drawable.group_2);
				} 
				else 
				{

					cb1.setChecked(true);
					cb1.setButtonDrawable(R.drawable.group_3);

				}

			}

		});
		// Runs for every touch event of a gesture, not just the first; each one empties the field
		// and the picked address, resets lat1 and lng, and marks this field as target 1. Returning
		// false lets the view handle the touch as usual.
		enteraddress.setOnTouchListener(new OnTouchListener() 
		{

			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				Utils.str=1;
				enteraddress.setText("");
				addressauto = "";
				lat1 = 0.0;
				lng = 0.0;
				return false;
			}
		});
		// Same for the second field with target 2; its setText("") also fires the text watcher,
		// which starts a Places query with an empty input.
		enteraddress11.setOnTouchListener(new OnTouchListener() 
		{

			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				Utils.str=2;
				enteraddress11.setText("");
				addressauto1 = "";
				lat11 = 0.0;
				lng1 = 0.0;
				return false;
			}
		});
		
		// Runs only when a "servicelist" entry is cached. Each city adds its name, its id and
		// "city_latitude,city_longitude" to the three lists, then a new spinner adapter is set; a
		// JSON error is swallowed, and if it comes after the clears, the lists keep what was added
		// so far and the spinner gets no adapter.
		if (!SessionSave.getSession("servicelist",this).equals("")&& !SessionSave.getSession("servicelist",this).equals(null))
		{
			try 
			{
				JSONObject json1 = new JSONObject(SessionSave.getSession("servicelist", this));
				int httpCode = json1.getInt("httpCode");
				if (httpCode == 200)
				{
					JSONArray jarry = json1.getJSONArray("city_list");
			        int length = jarry.length();
			        places.clear();
			        placesid.clear();
			        location.clear();
			        for(int i=0;i<jarry.length();i++)
			        {
			        	places.add(jarry.getJSONObject(i).getString("city_name"));
			        	placesid.add(jarry.getJSONObject(i).getString("city_id"));
			        	location.add(jarry.getJSONObject(i).getString("city_latitude")+","+jarry.getJSONObject(i).getString("city_longitude"));
			        }
			        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, places);
			    	spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			    	cityList1.setAdapter(spinnerArrayAdapter);
				}
				
			} 
			catch (Exception e1)
			{
				
			}
		}
		// Every text change, including setText calls from code such as mHandler loading the saved
		// address, builds a new query URL and starts a paserdata task; tasks started with execute
		// run one after another.
		enteraddress.addTextChangedListener(new TextWatcher() 
		{
			String search_text[];
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count)
			{
				
				// Only the text before the first comma is searched, and it is URL-encoded. An
				// empty field gives an empty input parameter, because split returns one empty
				// string.
				search_text = (enteraddress.getText().toString().split(","));
			
				// The query is biased to the selected city's "lat,lng" within a 1000 m radius and
				// limited to India by components=country:in; with no city chosen the location
				// parameter is empty.
				jsonurl = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input="+ Uri.encode(search_text[0]) + "&location="+ locationdata + "&radius=1000&sensor=true&key=YOUR_GOOGLE_MAPS_API_KEY&components=country:in";
				// This fresh empty list is what paserdata's onPostExecute keeps when its request
				// yields nothing.
				names = new ArrayList<String>();
				paserdata parse = new paserdata();
				parse.execute();
				Log.e("array address:",""+jsonurl);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s) 
			{

				int txtlength = s.length();

			}
		});
		// Mirror of the watcher above for the second address field, writing the same shared
		// jsonurl and names.
		enteraddress11.addTextChangedListener(new TextWatcher() 
		{
			String search_text[];
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count)
			{
				
				search_text = (enteraddress11.getText().toString().split(","));
			
				jsonurl = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input="+ Uri.encode(search_text[0]) + "&location="+ locationdata + "&radius=1000&sensor=true&key=YOUR_GOOGLE_MAPS_API_KEY&components=country:in";
				names = new ArrayList<String>();
				paserdata parse = new paserdata();
				parse.execute();
				Log.e("array address:",""+jsonurl);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s) 
			{

				int txtlength = s.length();

			}
		});
		// Shared display options for ImageLoader: a 1000 ms delay before each load, memory and
		// disk caching, RGB_565 bitmaps stretched to the view, and no placeholder images.
		options = new DisplayImageOptions.Builder().showImageOnLoading(null) 
				.showImageForEmptyUri(null)
				.showImageOnFail(null).resetViewBeforeLoading(false)
				.delayBeforeLoading(1000).cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).handler(new Handler())
				.build();

		// The global ImageLoader keeps its first configuration; a repeated init on a loader that
		// is already initialised does not replace it.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(options).build();
		ImageLoader.getInstance().init(config);
		Sal_Spn.setAdapter(adapter);
		// Toggles the menu and the overlay together; getVisibility() 0 is View.VISIBLE, and alpha
		// 160 of 255 gives about 63 percent opacity.
		SlideImg.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				menu.toggle();
				if (blacklay.getVisibility() == 0)
				{
					blacklay.setVisibility(View.GONE);
				} 
				else 
				{
					blacklay.setVisibility(View.VISIBLE);

					blacklay.getBackground().setAlpha(160);

				}
			}
		});
		// SalSpn
		Sal_Spn.setOnItemSelectedListener(new OnItemSelectedListener() 
		{
			// The text of the selected item becomes Salutation.
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int pos,long arg3)
			{
				TextView view = (TextView) v;
				Salutation = parent.getItemAtPosition(pos).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) 
			{

			}
		});
		// Parses the cached service_type array into mSubServicesDatas, each entry starting
		// unselected; the grid adapter is only created for a non-empty list, and a parse error
		// leaves the list partly filled and the grid without an adapter.
		JSONObject obj;
		try 
		{
			obj = new JSONObject(SessionSave.getSession("servicelist", this));
			mSubServicesDatas.clear();
			int httpCode = obj.getInt("httpCode");
			if (httpCode == 200)
			{
				JSONArray services = obj.getJSONArray("service_type");
				for (int i = 0; i < services.length(); i++)
				{
					String sub_service_name = services.getJSONObject(i).getString("type_name");
					String sub_service_id = services.getJSONObject(i).getString("type_id");
					RServicesData m = new RServicesData(sub_service_id,sub_service_name, false, "", "");
					mSubServicesDatas.add(m);
				}
				if (mSubServicesDatas.size() > 0)
				{
					adapter12 = new RSubServiceListAdapter(this,mSubServicesDatas);
					listviewServices.setAdapter(adapter12);
				}

			}
		} 
		catch (Exception e1) 
		{
			
		}
		// Parses user_info from the same cache into the f_ fields and related strings, then posts
		// message 0 per entry so mHandler fills the widgets after Initialize returns.
		if (!SessionSave.getSession("servicelist",this).equals("")&& !SessionSave.getSession("servicelist",this).equals(null))
		{
			try 
			{
				JSONObject json1 = new JSONObject(SessionSave.getSession("servicelist", this));
				int httpCode = json1.getInt("httpCode");
				if (httpCode == 200)
				{
					JSONArray jarry = json1.getJSONArray("user_info");
			        int length = jarry.length();
			        for(int i=0;i<length;i++)
			        {
			        	f_Firstname=jarry.getJSONObject(i).getString("first_name");
			        	// Capitalises the first letter, e.g. "alex" becomes "Alex"; an empty first
			        	// name makes substring(0, 1) throw, and the catch below then skips the
			        	// remaining fields and message 0.
			        	f_Firstname = f_Firstname.substring(0, 1).toUpperCase()+ f_Firstname.substring(1);
			        	f_Lastname=jarry.getJSONObject(i).getString("last_name");
			        	// Last names are capitalised only when longer than 3 characters: "lee"
			        	// stays "lee", while "smith" becomes "Smith".
			        	if(f_Lastname.length()>3)
			        	{
			        		f_Lastname = f_Lastname.substring(0, 1).toUpperCase()+ f_Lastname.substring(1);
			        	}
			        	f_Email=jarry.getJSONObject(i).getString("email");
			        	f_Picture=jarry.getJSONObject(i).getString("profile_image");
			        	f_Mobile=jarry.getJSONObject(i).getString("phone_number");
			        	emer_Mobile=jarry.getJSONObject(i).getString("emergency_phone");
			        	emer_Email=jarry.getJSONObject(i).getString("emergency_email");
			        	about_me=jarry.getJSONObject(i).getString("about_me");
			        	doornumber=jarry.getJSONObject(i).getString("doornumber");
			        	service_type_indugual=jarry.getJSONObject(i).getString("service_type_indugual");
			        	office_address=jarry.getJSONObject(i).getString("office_address");
			        	address=jarry.getJSONObject(i).getString("address");
			        	city_name=jarry.getJSONObject(i).getString("city_name");
			        	// service_type and service_type_indugual both read the
			        	// service_type_indugual key; mHandler compares the first with the checkbox
			        	// codes and splits the second to select grid items.
			        	service_type=jarry.getJSONObject(i).getString("service_type_indugual");
			        	user_reviews_count=jarry.getJSONObject(i).getString("user_reviews_count");
			        	JSONArray array = jarry.getJSONObject(i).getJSONArray("user_reviews");
			        	
			        	// Either branch leaves providerData1 with a single row whose keys all map
			        	// to "", shown under the header by a new RSubServiceListAdapter12;
			        	// providerData1 is static, so every instance shares it.
			        	providerData1.clear();
						if (providerData1.size() > 0) 
						{
							HashMap<String, String> mDeatails = new HashMap<String, String>();
							mDeatails.put("service_id", "");
							mDeatails.put("firstname", "");
							mDeatails.put("address", "");
							mDeatails.put("rating", "");
							mDeatails.put("city_name", "");
							mDeatails.put("qty", "");
							providerData1.add(mDeatails);
							adapter = new RSubServiceListAdapter12(this,providerData1);
							listView.setAdapter(adapter);
						}
						else
						{
							HashMap<String, String> mDeatails = new HashMap<String, String>();
							mDeatails.put("service_id", "");
							mDeatails.put("firstname", "");
							mDeatails.put("address", "");
							mDeatails.put("rating", "");
							mDeatails.put("city_name", "");
							mDeatails.put("qty", "");
							providerData1.add(mDeatails);
							adapter = new RSubServiceListAdapter12(this,providerData1);
							listView.setAdapter(adapter);
						}
						// Message 0 is queued for the main thread, so the widgets are filled after
						// Initialize finishes, once per user_info entry.
						mHandler.sendEmptyMessage(0);
			        }
				}
			} 
			catch (Exception e1) 
			{
				
			}
		}
		// Shows a "logged out" toast and posts message 2000 to mHanleract, which clears the
		// session and opens LoginAct.
		SaveImg.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
					try 
					{
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.customtoast,(ViewGroup) findViewById(R.id.toast_layout_root));

						layout.setPadding(10, 10, 10, 10);
						TextView text = (TextView) layout.findViewById(R.id.text);
						text.setTypeface(fontnormal());
						text.setText("Successfully logged out..");
						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
					} 
					catch (Exception e) 
					{
					}
				    mHanleract.sendEmptyMessage(2000);
					
			}
		});
		
		ProfileImg.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				changePwdDialog11();
			}
		});
		// The save handler: it reads the trimmed fields, validates in order the first name, the
		// mobile number and the picked address, and sends edit_profile.
		LogoutBtn.setOnClickListener(new OnClickListener()
		{
			private String Emermobile,Emeremail;
			@Override
			public void onClick(View v)
			{
				Firstname = FirstnameEdt.getText().toString().trim();
				Lastname = LastnameEdt.getText().toString().trim();
				Email = EmailEdt.getText().toString().trim();
				Mobile = MobileEdt.getText().toString().trim();
				Password = PasswordEdt.getText().toString().trim();
				Emeremail = emerEmailEdt.getText().toString().trim();
				Emermobile = emerMobileEdt.getText().toString().trim();
				
				// An empty first name shows the custom centred toast, while an empty mobile number
				// shows an alert dialog instead.
				if (Firstname.length() == 0)
				{
	            		try 
	    				{
	    					LayoutInflater inflater = getLayoutInflater();
	    					View layout = inflater.inflate(R.layout.customtoast,(ViewGroup) findViewById(R.id.toast_layout_root));

	    					layout.setPadding(10, 10, 10, 10);
	    					TextView text = (TextView) layout.findViewById(R.id.text);
	    					text.setTypeface(fontnormal());
	    					text.setText(getResources().getString(R.string.enter_the_first_name));
	    					Toast toast = new Toast(getApplicationContext());
	    					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
	    					toast.setDuration(Toast.LENGTH_LONG);
	    					toast.setView(layout);
	    					toast.show();
	    				} 
	    				catch (Exception e) 
	    				{
	    				}
				}
				else if (Mobile.length() == 0)
				{
					alert_view(Editprofile.this,""+ getResources().getString(R.string.message),""+ getResources().getString(R.string.enter_the_mobile_number),"" + getResources().getString(R.string.ok),"");
				}
				else
				{
				 	// Disabling the button keeps a second tap from sending another request while
				 	// one is pending; the address check below and EditProfile's result handler
				 	// turn it back on.
				 	LogoutBtn.setClickable(false);
					LogoutBtn.setFocusable(false);
					// save enter details in array
					ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
					// The keys are the edit_profile parameter names; USER_ID comes from the
					// session "Id".
					data.add(new BasicNameValuePair("USER_ID",SessionSave.getSession("Id", Editprofile.this)));
					data.add(new BasicNameValuePair("EMAIL", Email));
					data.add(new BasicNameValuePair("EM_EMAIL", Emeremail));
					data.add(new BasicNameValuePair("FIRSTNAME", Firstname));
					data.add(new BasicNameValuePair("LASTNAME", Lastname));
					data.add(new BasicNameValuePair("EM_PHONE", Emermobile));
					data.add(new BasicNameValuePair("ABOUT_ME", abouttextedit.getText().toString()));
					
					// enteraddress
					String addressvalue="";
					String len = enteraddress.getText().toString();
					int addrlen = len.length();
					if(addrlen>0)
					{
						
					}
					else
					{
							
					}
					data.add(new BasicNameValuePair("DOOR_NUMBER", doorno.getText().toString()));
					data.add(new BasicNameValuePair("OFFICE_ADDRESS", enteraddress11.getText().toString()));
					data.add(new BasicNameValuePair("OFFICE_ID",""));
					// These hold what getLocationFromAddress last wrote for the second field: 0.0
					// while a lookup is running and after one fails.
					data.add(new BasicNameValuePair("OFFICE_LAT",String.valueOf(Utils.lat1)));
					data.add(new BasicNameValuePair("OFFICE_LONG",String.valueOf(Utils.lon1)));
					// Stays "" unless an image was processed in this activity.
					data.add(new BasicNameValuePair("IMAGE", encodedImage));
					
					// enteraddress
					int len1=enteraddress.getText().toString().length();
					// An empty field falls back to the loaded profile address. The chosen value is
					// written to the "profileaddress" and "service_place" session entries before
					// the request is sent, so they change even if the save fails.
					if(len1==0)
					{
						addressvalue=address;
					}
					else
					{
						addressvalue=enteraddress.getText().toString();						
					}
					data.add(new BasicNameValuePair("ADDRESS",addressvalue));
					SessionSave.saveSession("profileaddress",addressvalue,Editprofile.this);
					SessionSave.saveSession("service_place",""+addressvalue,Editprofile.this);
					// CITY is the id from the last spinner selection; LAT and LONG are the
					// geocoded point of the first address field.
					data.add(new BasicNameValuePair("CITY", Utils.cityid));
					data.add(new BasicNameValuePair("LAT",String.valueOf(Utils.lat)));
					data.add(new BasicNameValuePair("LONG",String.valueOf(Utils.lon)));
					
					if (cb.isChecked() == true) 
					{
					}
					if (cb1.isChecked() == true) 
					{
					}
					if (cb.isChecked() == true && cb1.isChecked() == true)
					{
					}
					
					// Joins the ids of selected grid items with commas, e.g. selected ids 3 and 7
					// give "3,7"; with none selected it sends "".
					String serviceid = "";
					for (int i=0; i<mSubServicesDatas.size();i++)
					{
						if(mSubServicesDatas.get(i).isSelected())
						{
							if(serviceid.equals(""))
							{
								serviceid = mSubServicesDatas.get(i).getServiceId();
							}
							else
							{
								serviceid =serviceid+","+mSubServicesDatas.get(i).getServiceId();
							}
						}						
					}					
					data.add(new BasicNameValuePair("CATEGORY_TYPE",serviceid));
					// Saving needs a picked address of at least 10 characters: "Main Road" (9) is
					// refused with errLocationvalid and the button is re-enabled, while a picked
					// "12 Main Road, Chennai" passes.
					if(addressauto.length()<10)
					{
						LogoutBtn.setClickable(true);
						LogoutBtn.setFocusable(true);
						try 
			    		{
							LayoutInflater inflater = getLayoutInflater();
			    			View layout = inflater.inflate(R.layout.customtoast,(ViewGroup) findViewById(R.id.toast_layout_root));

			    			layout.setPadding(10, 10, 10, 10);
			    			TextView text = (TextView) layout.findViewById(R.id.text);
			    			text.setTypeface(fontnormal());
			    			text.setText(getResources().getString(R.string.errLocationvalid));
			    			Toast toast = new Toast(getApplicationContext());
			    			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			    			toast.setDuration(Toast.LENGTH_LONG);
			    			toast.setView(layout);
			    			toast.show();
			    		} 
			    		catch (Exception e) 
			    		{
			    		}
					}
					else
					{
						// The EditProfile constructor sends the request at once; its getResult
						// handles the reply.
						new EditProfile(data);
					}
					 
				}
			}
		});
	}

	/**
	 * Results other than RESULT_OK are ignored. Request code 0 is the gallery, whose intent data
	 * carries the picked URI; 1 is the camera, which writes to imageUri and may return no intent
	 * data, so the stored URI is used. Any exception here, such as a null intent for code 0, is
	 * swallowed.
	 */
	@Override
	protected void onActivityResult(int requestcode, int resultcode, Intent data)
	{
		if (resultcode == Activity.RESULT_OK)
		{
			try 
			{ 
				System.gc();
				switch (requestcode)
				{
					case 0:
						new ImageCompressionAsyncTask().execute(data.getDataString());
					break;
					case 1:
						// The compression task runs in the background and sets the image when done.
						new ImageCompressionAsyncTask().execute(imageUri.toString());
					break;
				}
			} 
			catch (Exception e) 
			{
				
			}

			
		}

	}
	
	private String getRealPathFromURI(String contentURI)
	{
		Uri contentUri = Uri.parse(contentURI);
		String path;
		String[] proj = { MediaStore.Images.Media.DATA };		
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		if(cursor==null)
		{
			path = contentUri.getPath();
		}
		else
		{
			if (cursor != null)
			{
				column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				Log.i("column_index", "" + column_index);
			}
			path=cursor.getString(column_index);	
		}
		return path;
	}

	
	/**
	 * Builds a path under MyFolder/Images on external storage named by the current millisecond
	 * count, such as ".../MyFolder/Images/<millis>.jpg", creating the folders first; the file
	 * itself is not created.
	 */
	public String getFilename() 
	{
		File file = new File(Environment.getExternalStorageDirectory().getPath(), "MyFolder/Images");
		if (!file.exists()) 
		{
			file.mkdirs();
		}
		String uriSting = (file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
		return uriSting;
	}

	/**
	 * Decodes a downsampled bitmap in two passes: the first reads only the bounds, the second
	 * decodes with a power-of-two inSampleSize. Returns null if the file cannot be opened or read,
	 * or if BitmapFactory cannot decode it.
	 */
	public static Bitmap decodeImageFile(File f) 
	{
		Bitmap bitmap=null;
		try
		{
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// With inJustDecodeBounds, decodeStream fills outWidth and outHeight without
			// allocating pixels; the stream is closed and a new one opened for the real decode.
			o.inJustDecodeBounds = true;
			FileInputStream boundsIn = new FileInputStream(f);
			try
			{
				BitmapFactory.decodeStream(boundsIn, null, o);
			}
			finally
			{
				boundsIn.close();
			}

			// The new size we want to scale to
			final int REQUIRED_SIZE = 100;

			// Find the correct scale value. It should be the power of 2.
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			// Halves while both halves stay at least 100: a 1000×800 image goes 500×400 (2),
			// 250×200 (4), 125×100 (8), then stops because 62 < 100, giving inSampleSize 8 and
			// about 125×100 pixels. A side under 200 keeps scale at 1.
			int scale = 1;
			while (true) 
			{
				if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE)
				{
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
				
			}
			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			FileInputStream imageIn = new FileInputStream(f);
			try
			{
				bitmap= BitmapFactory.decodeStream(imageIn, null,o2);
			}
			finally
			{
				imageIn.close();
			}
		} 
		
		catch (IOException e)
		{
			
		}
		return bitmap;
	}

	// ClickMethod
	public void ClickMethod(View v) {
		// Menu entry handler keyed on view ids. Most entries close the menu, start an activity and
		// finish this one; r_menu_customer_name does not toggle the menu, r_menu_me and
		// r_menu_about keep this activity on the back stack, and r_menu_mystr and r_menu_emer both
		// open Emergency. r_menu_about sets CommonData.webview and webview1 before starting
		// Webview.
		switch (v.getId()) {
		case R.id.r_menu_book_service:
    		menu.toggle();
    		Intent i = new Intent(Editprofile.this, RServiceListAct.class);
    		startActivity(i);
    		finish();
			break;
		case R.id.r_menu_customer_name:
			i = new Intent(Editprofile.this, Dashboard.class);
			startActivity(i);
			finish();
			break;
		case R.id.r_menu_mybooking:
			menu.toggle();
			i = new Intent(Editprofile.this, BookingAct.class);
			startActivity(i);
			finish();
			break;
		case R.id.r_menu_mystr:
			menu.toggle();
			i = new Intent(Editprofile.this, Emergency.class);
			startActivity(i);
			finish();
			break;
		case R.id.r_menu_emer:
			menu.toggle();
			i = new Intent(Editprofile.this, Emergency.class);
			startActivity(i);
			finish();
			break;
		case R.id.r_menu_me:
			menu.toggle();
			i = new Intent(Editprofile.this, SmsUserList.class);
			startActivity(i);
			break;
		case R.id.r_menu_about:
			menu.toggle();
			CommonData.webview="https://www.serviceapp.example/v1_api_merchant/about_us";
		    CommonData.webview1="Legal";
			Intent calllogin = new Intent(Editprofile.this, Webview.class);
			startActivity(calllogin);
			break;
		case R.id.r_menu_signout:
			menu.toggle();
			CustomerLogOut();
			break;
		}
	}

	/**
	 * With the sliding menu open, back closes it and the event is consumed; otherwise the default
	 * handling applies.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK
		        && menu.isMenuShowing()) 
		{
			menu.toggle();
		    return true;
		} 
		else 
		{
		return super.onKeyDown(keyCode, event);
		}
	}

	// removeActivity from mActivitylist
	@Override
	protected void onDestroy() 
	{
		// Removes the entry added in Initialize before the superclass tears down.
		TaxiUtil.mActivitylist.remove(this);
		super.onDestroy();
	}

	// Change Password Code
	public void changePwdDialog() {
		// View
		View view = View.inflate(Editprofile.this, R.layout.changepwd, null);
		// Builds a borderless full-width dialog with a 60 percent dim; it is kept in the dialog
		// field and passed to Chngepwd so the result handler can close it.
		dialog = new Dialog(Editprofile.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setDimAmount(0.6f);
		dialog.setContentView(view);
		dialog.setCancelable(true);

		dialog.show();

		// Edit Text
		final EditText oldpwd = (EditText) dialog.findViewById(R.id.oldpwd);
		final EditText newpwd = (EditText) dialog.findViewById(R.id.newpwd);
		final EditText confirmpwd = (EditText) dialog.findViewById(R.id.confirmpwd);
		// Buttons
		final Button submit = (Button) dialog.findViewById(R.id.submit);
		final Button cancel = (Button) dialog.findViewById(R.id.cancel);
		
		oldpwd.setTypeface(fontnormal());
		newpwd.setTypeface(fontnormal());
		confirmpwd.setTypeface(fontnormal());
		submit.setTypeface(fontnormal());
		cancel.setTypeface(fontnormal());

		// Click Opration
		submit.setOnClickListener(new OnClickListener() 
		{
			// Checks in order: old password present, new password present, new password longer
			// than 5 characters, and confirmation equal; "abc12" (5) is refused and "abc123"
			// passes. All three inputs are trimmed first.
			@Override
			public void onClick(View arg0) 
			{
				String opwd = oldpwd.getText().toString().trim();
				String npwd = newpwd.getText().toString().trim();
				String cnpwd = confirmpwd.getText().toString().trim();
				if (opwd.length() <= 0)
				{
					Toast.makeText(
							Editprofile.this,""+ getResources().getString(R.string.enter_the_old_password),
							Toast.LENGTH_SHORT).show();
				} 
				else if (npwd.length() <= 0) 
				{
					Toast.makeText(
							 Editprofile.this,""+ getResources().getString(R.string.enter_the_new_password),
							Toast.LENGTH_SHORT).show();
				}
				else if (npwd.length() <= 5) 
				{
					Toast.makeText(Editprofile.this,""+ getResources().getString(R.string.password_min_character),Toast.LENGTH_SHORT).show();
				}
				else if (!npwd.equals(cnpwd))
				{
					Toast.makeText(Editprofile.this,""+ getResources().getString(R.string.confirmation_password_mismatch_with_password),Toast.LENGTH_SHORT).show();
				}
				
				else
				{
					// The Chngepwd constructor sends the request immediately; the dialog stays
					// open until a 200 reply.
					new Chngepwd(dialog, opwd, npwd);
				}
			}
		});

		// Cancel
		cancel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				dialog.dismiss();
			}
		});
	}

	/**
	 * Sends changepassword with USERID, OLD_PASSWORD and NEW_PASSWORD from its constructor and
	 * handles the reply in getResult.
	 */
	class Chngepwd implements APIResult 
	{
		private final Dialog dialog;

		public Chngepwd(Dialog dialog, String oldpwd, String newpwd) {
			this.dialog = dialog;
			ArrayList<NameValuePair> data = new ArrayList<NameValuePair>(5);
			data.add(new BasicNameValuePair("USERID", SessionSave.getSession("Id", Editprofile.this)));
			data.add(new BasicNameValuePair("OLD_PASSWORD", oldpwd));
			data.add(new BasicNameValuePair("NEW_PASSWORD", newpwd));
			System.out.println("change password id..."
					+ SessionSave.getSession("Id", Editprofile.this));
			APIService api_return = new APIService(Editprofile.this, this, data, false);
			api_return.execute(new String[] { "changepassword" });
		}

		@Override
		public void getResult(boolean isSuccess, String result)
		{
			System.out.println("Respnse..." + result);
			if (isSuccess) 
			{
				try 
				{
					// getString also accepts a numeric httpCode, turning 200 into "200"; any other
					// code returns silently with the dialog still open, and an unsuccessful call
					// does nothing at all.
					if (!new JSONObject(result).getString("httpCode").equals("200"))
					{
						return;
					}
					dialog.cancel();
					try
					{
						 LayoutInflater inflater = getLayoutInflater();
						 View layout = inflater.inflate(R.layout.customtoast,(ViewGroup) findViewById(R.id.toast_layout_root));

						 layout.setPadding(10, 10, 10, 10);
						 TextView text = (TextView) layout.findViewById(R.id.text);
						 text.setTypeface(fontnormal());
						 text.setText("Password has been Changed!");
						 Toast toast = new Toast(getApplicationContext());
						 toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						 toast.setDuration(Toast.LENGTH_LONG);
						 toast.setView(layout);
						 toast.show();
					 } 
					 catch (Exception e) 
					 {
					 }

				} 
				catch (JSONException e)
				{
					
					Log.e("Exception @ profile change password", "" + e.getMessage());

					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Message 0 pushes the loaded profile strings into the widgets; Initialize, response and
	 * GetProfile post it after storing the values, and it runs on the main thread. Other message
	 * codes are ignored.
	 */
	Handler mHandler = new Handler() 
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			case 0: 
				// When f_Picture is non-empty the picture is fetched by DownloadImageTask and also
				// requested through ImageLoader with the shared options; whichever finishes later
				// sets the image.
				final String imgpath = "" + f_Picture;
				if(!f_Picture.equals(""))
				{
					new DownloadImageTask(ProfileImg).execute(imgpath);
				}
				FirstnameEdt.setText(f_Firstname);
				LastnameEdt.setText(f_Lastname);
				EmailEdt.setText(f_Email);
				emerEmailEdt.setText(emer_Email);
				emerMobileEdt.setText(emer_Mobile);
				MobileEdt.setText(f_Mobile);
				PasswordEdt.setText(f_Password);
				doorno.setText(doornumber);
				ImageLoader.getInstance().displayImage(f_Picture,ProfileImg,options);
				{
					prolay.setVisibility(View.VISIBLE);
					if (f_Salutation.equalsIgnoreCase("Mrs"))
					{
						Sal_Spn.setSelection(1);
					}
					if (f_Salutation.equalsIgnoreCase("Mr"))
					{
						Sal_Spn.setSelection(0);
					}
					// Exceptions in this block are swallowed, so one failing step skips every
					// update after it, down to the review count.
					try
					{
						// Codes "1", "2" and "1,2" tick cb, cb1 or both; any other string leaves
						// them as Initialize set them.
						if (service_type.equals("1"))
					    {
							cb.setChecked(true);
							cb.setButtonDrawable(R.drawable.group_3);
						}
						if (service_type.equals("2"))
						{
							cb1.setChecked(true);
							cb1.setButtonDrawable(R.drawable.group_3);
						}
						if (service_type.equals("1,2"))
						{
							cb.setChecked(true);
							cb.setButtonDrawable(R.drawable.group_3);
							cb1.setChecked(true);
							cb1.setButtonDrawable(R.drawable.group_3);
						}
						
						
						
						// Splits the saved category ids on commas and selects each matching grid
						// item, e.g. "3,7" selects the items with ids 3 and 7; an empty string
						// splits into one empty id, which matches only an item whose id is empty.
						String[] cat = service_type_indugual.split(",");
						for(int i=0; i<cat.length;i++)
						{
							for (int j = 0; j < mSubServicesDatas.size(); j++)
							{
								if(mSubServicesDatas.get(j).getServiceId().equals(cat[i]))
								{
									mSubServicesDatas.get(j).setSelected(true);
									adapter12.notifyDataSetChanged();
								}
							}
						}
						
						citylist1text.setText(city_name);
						// Selecting the position whose name equals city_name lets the spinner
						// listener update cityid, locationdata and Utils.cityid.
						for (int j = 0; j < places.size(); j++)
						{
							if (city_name.equals(places.get(j)))
							{
								cityList1.setSelection(j);
							}
						}
						enteraddress.setHintTextColor(getResources().getColor(R.color.black));
						// setText fires the text watcher and starts a Places query for the saved
						// address; addressauto takes the loaded address, so an untouched field
						// passes the save check when that address has at least 10 characters.
						enteraddress.setText(address);
						addressauto=address;
						enteraddress.dismissDropDown();
						
						enteraddress11.setHintTextColor(getResources().getColor(R.color.black));
						enteraddress11.setText(office_address);
						addressauto1=address;
						enteraddress11.dismissDropDown();
						
						abouttextedit.setText(about_me);
						strname.setText(address);
						wrkname.setText(office_address);
						
						// "0" shows "No Reviews"; any other count, e.g. "4", shows "4 Reviews".
						if(user_reviews_count.equals("0"))
						{
							reviewcount.setText("No Reviews");
						}
						else
						{
							reviewcount.setText(user_reviews_count+" Reviews");	
						}
					}
					catch (Exception e) 
					{
					}
				}

				break;
			
			default:
				break;
			}
		}
	};
	/**
	 * Any message clears the session entries Customer_name, Email, Id and Phone and starts
	 * LoginAct with NEW_TASK and CLEAR_TASK, which removes the task's existing activities, then
	 * finishes this one.
	 */
	Handler mHanleract = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			SessionSave.saveSession("Customer_name", "", Editprofile.this);
			SessionSave.saveSession("Email", "", Editprofile.this);
			SessionSave.saveSession("Id", "", Editprofile.this);
			SessionSave.saveSession("Phone", "", Editprofile.this);
			Intent intent = new Intent(Editprofile.this, LoginAct.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		}
	};
	/**
	 * Returns the MD5 digest of text as 32 lowercase hex digits, taking the bytes in the platform
	 * default charset; on failure it logs and returns "".
	 */
	public String convertMD5(String text) 
	{
		String convertedPassword = "";
		try 
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] array = md.digest(text.getBytes());
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < array.length; ++i) {
				// OR-ing 0x100 forces three hex digits so substring(1, 3) keeps a leading zero:
				// byte 0x0a gives "10a", then "0a"; byte 0xff gives "1ff", then "ff".
				sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100)
						.substring(1, 3));
			}
			return sb.toString();
		} catch (Exception e) {

			Log.e("Exception @ profile convert md5", "" + e.getMessage());

		}
		return convertedPassword;
	}

	// Logout Opration
	private void logout() {
		// Logs out only when the "Logout" session entry is empty; otherwise the bookedtaxi message
		// is shown and nothing is sent. The request body is a form string carrying the session
		// "Id".
		if (SessionSave.getSession("Logout", this).equals("")) {
			String data = "type=passenger_logout&id="+ SessionSave.getSession("Id", this);
			new TaxiUtil.Logout(data, this);

		} else {
			ShowToast(this,getResources().getString(R.string.bookedtaxi));
		}

	}

	JsonObjectRequest jsObjRequest=null;
	
	/**
	 * Shows a progress dialog, then sends a GET to the user_info endpoint with the session "Id" as
	 * USERID on a new Volley queue. Success and error both close the dialog, and only success
	 * passes the body to response. The retry policy sets a 5000 ms timeout with Volley's default
	 * retries and backoff.
	 */
	private void requestingVolley(String url)
	{
		View view = View.inflate(Editprofile.this, R.layout.progress_bar,
				null);
		mDialog = new Dialog(Editprofile.this, R.style.NewDialog);
		mDialog.setContentView(view);
		mDialog.setCancelable(true);
		mDialog.show();
		
		RequestQueue queue = Volley.newRequestQueue(this);
		jsObjRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, 
											TaxiUtil.APIBase_Path+"user_info"+"?USERID="+SessionSave.getSession("Id", this),null,
											new Response.Listener() 
											{
												@Override
												public void onResponse(Object result) 
												{
													mDialog.dismiss();
													response(result.toString());
												}
											}, 
											new Response.ErrorListener() 
											{
												@Override
												public void onErrorResponse(VolleyError error) 
												{
													mDialog.dismiss();
												}
											});
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(jsObjRequest);
	}
	/**
	 * Parses the reply's details array into the profile fields and posts message 0 for each entry;
	 * a non-200 code ends here, and a parse error stops the remaining work.
	 */
	public void response(String result)
	{
		System.out.println("output Save Booking "+result);
		try
		{
			JSONObject json1 = new JSONObject(result);
			int httpCode = json1.getInt("httpCode");
			if(httpCode==200)
			{
				JSONArray jarry = json1.getJSONArray("details");
		        int length = jarry.length();
		        for(int i=0;i<length;i++)
		        {
		        	f_Firstname=jarry.getJSONObject(i).getString("first_name");
		        	f_Lastname=jarry.getJSONObject(i).getString("last_name");
		        	f_Email=jarry.getJSONObject(i).getString("email");
		        	f_Picture=jarry.getJSONObject(i).getString("profile_image");
		        	f_Mobile=jarry.getJSONObject(i).getString("phone_number");
		        	emer_Mobile=jarry.getJSONObject(i).getString("emergency_phone");
		        	emer_Email=jarry.getJSONObject(i).getString("emergency_email");
		        	mHandler.sendEmptyMessage(0);
		        }
			}
		}
		catch (Exception e) 
		{
		}
	}

	/**
	 * Blocking GET of Url that returns the parsed JSON object, or null on any failure, such as a
	 * network error or a body that is not JSON. The stream is closed and the connection manager
	 * shut down in finally blocks before parsing. It is called from paserdata's background method
	 * and from the thread in getLocationFromAddress.
	 */
	private JSONObject GetAddress(String Url)
	{
		JSONObject jsonObject = null;

		String jsonResult = null;
		try 
		{
			HttpClient httpclient = new DefaultHttpClient();
			try
			{
				HttpGet httppost = new HttpGet(Url);
				HttpResponse response = httpclient.execute(httppost);
				InputStream content = response.getEntity().getContent();
				try
				{
					jsonResult = inputStreamToString(content).toString();
				}
				finally
				{
					content.close();
				}
			}
			finally
			{
				httpclient.getConnectionManager().shutdown();
			}

			jsonObject = new JSONObject(jsonResult);

			
		} 
		catch (Exception e) 
		{
			Log.i("Exception serachlocation",""+e.toString());
		}
		return jsonObject;
	}

	/**
	 * Reads the stream to its end, joining lines without their line breaks, which the JSON bodies
	 * read here do not need; an IOException is printed and whatever was read so far is returned.
	 */
	public StringBuilder inputStreamToString(InputStream is) 
	{
		String rLine = "";
		StringBuilder answer = new StringBuilder();
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
		try 
		{
			while ((rLine = rd.readLine()) != null)
			{
				answer.append(rLine);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return answer;
	}

	// Loads place suggestions for the address fields
	public class paserdata extends AsyncTask<Void, Integer, Void>
	{
		/**
		 * Each task reads the shared jsonurl when its background method starts, collects the
		 * "description" of every "predictions" entry into found, and on the UI thread shows them
		 * in the field named by Utils.str at that moment. found stays null when GetAddress returns
		 * null, and a parse error after a response leaves it partly filled.
		 */
		private ArrayList<String> found;

		@Override
		protected Void doInBackground(Void... params) 
		{
			try
			{
				
				System.out.println("get address for autocomplete parsedata:");
				json = GetAddress(jsonurl.toString());
				if (json != null) 
				{
					found = new ArrayList<String>();
					contacts = json.getJSONArray(TAG_RESULT);
					for (int i = 0; i < contacts.length(); i++) 
					{
						String description = contacts.getJSONObject(i).getString("description");
						found.add(description);
					}
				}
				
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// Without a response, names keeps its current value, normally the empty list set by
			// the text watcher, so the new adapter shows no rows.
			if (found != null)
			{
				names = found;
			}
			Log.e("names", "get address for autocomplete:" + names);
			System.out.println("get address for autocomplete post execute:");
			 try
			 {
				// Each row gets a click listener that writes the picked text into the target
				// field, geocodes it, closes the dropdown and records it in addressauto or
				// addressauto1, which the save check reads.
				ArrayAdapter<String> adp = new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_list_item_1,names){
					
				
				@Override
				public View getView(int position, View convertView,ViewGroup parent) 
				{
					View view =super.getView(position, convertView, parent);
					
					TextView text = (TextView) view.findViewById(android.R.id.text1);
					text.setTextColor(getResources().getColor(R.color.black));
					
					text.setOnClickListener(new OnClickListener() 
					{
						
						@Override
						public void onClick(View v) 
						{
							if(Utils.str==1)
							{
								enteraddress.setText(text.getText().toString());						
								getLocationFromAddress(text.getText().toString());
								enteraddress.dismissDropDown();
								addressauto=text.getText().toString();
							}
							else
							{
								enteraddress11.setText(text.getText().toString());						
								getLocationFromAddress(text.getText().toString());
								enteraddress11.dismissDropDown();
								addressauto1=text.getText().toString();
							}
						}
					});
					return view;
					}
					};
					adp.setNotifyOnChange(true);
					// The new adapter replaces the field's current one, including the Geocoder
					// adapter set in Initialize.
					if(Utils.str==1)
					{
						enteraddress.setAdapter(adp);
						enteraddress.setAdapter(adp);
						
					}
					else
					{
						enteraddress11.setAdapter(adp);
						enteraddress11.setAdapter(adp);
						
					}
					adp.notifyDataSetChanged(); 
					adp.notifyDataSetChanged(); 
					
				}
				catch (Exception e) 
				{
					System.out.println("get address for autocomplete: exception:"+e.getMessage());
				}
		}
	}
	/**
	 * Geocodes a picked address into Utils.lat and Utils.lon for target 1, or Utils.lat1 and
	 * Utils.lon1 otherwise. It returns at once; the coordinates arrive when the thread finishes,
	 * and the save handler sends whatever is stored when it runs.
	 */
	public void getLocationFromAddress(final String strAddress) 
	{
		// The point of the field being chosen (Utils.str, read once here) is cleared first, so a
		// lookup that fails or finds nothing leaves 0.0, not the previous address's point. The
		// request then runs on a thread of its own, off the UI thread.
		final int str = Utils.str;
		if(str==1)
		{
			Utils.lat=Utils.lon=0.0;
		}
		else
		{
			Utils.lat1=Utils.lon1=0.0;
		}
		new Thread(new Runnable() {
		public void run() {

		// The address is URL-encoded. Only the first result's
		// geometry.location is used.
		String jsonurl = "https://maps.google.com/maps/api/geocode/json?address="+ Uri.encode(strAddress) + "&sensor=false&key=YOUR_GOOGLE_MAPS_API_KEY";
		
		JSONObject jsonObject = new JSONObject();

		try
		{
			 System.out.println("get address for autocomplete parsedata:");
			jsonObject = GetAddress(jsonurl.toString());
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			 // With no result, or a null response, this throws and the catch below leaves the
			 // Utils coordinates at the 0.0 set above.
			 lat1 = ((JSONArray)jsonObject.get("results")).getJSONObject(0)
	                    .getJSONObject("geometry").getJSONObject("location")
	                    .getDouble("lat");

			 lng = ((JSONArray)jsonObject.get("results")).getJSONObject(0)
	                    .getJSONObject("geometry").getJSONObject("location")
	                    .getDouble("lng");

			// Copies the result to the pair chosen by the target captured at call time, so
			// touching the other field meanwhile does not redirect it.
			if(str==1)
			{
				Utils.lat=lat1;
				Utils.lon=lng;
			}
			else
			{
				Utils.lat1=lat1;
				Utils.lon1=lng;
			}

			

			
				if(str==1)
				{
					if (enteraddress.getText().toString().trim().length()>0)
					{
						String summary=enteraddress.getText().toString();
						
					}
				}
				else
				{
					if (enteraddress11.getText().toString().trim().length()>0)
					{
						String summary=enteraddress11.getText().toString();
						
					}
				}

		} 
		catch (JSONException e)
		{
			 e.printStackTrace();
		}
		catch (Exception e)
		{
		}
		}
		}).start();
		
	}	 
	/**
	 * Sends edit_profile from its constructor with the form pairs built by the save handler.
	 */
	private class EditProfile implements APIResult
	{
		public EditProfile(ArrayList<NameValuePair> data) 
		{
			 APIService api_return=new APIService(Editprofile.this,this,data,false);
			 api_return.execute(new String[] { "edit_profile"});
		}

		@Override
		public void getResult(boolean isSuccess, String result) 
		{
			if(isSuccess)
			{
				JSONObject json;
				try 
				{
					json = new JSONObject(result);
					try 
					{
						// On 200 the "jsonvalue" and "checkoutvalue" session entries and
						// Utils.jsonvalue are emptied and get_envrionment_variables is requested
						// with COUNTRY_ID "IN", so GetServiceList1 replaces the cached
						// "servicelist" JSON; that reply may arrive after this activity has
						// finished.
						int length = new JSONObject(result).getInt("httpCode");
						if(length==200)
						{
							LogoutBtn.setClickable(true);
							LogoutBtn.setFocusable(true);
							Utils.jsonvalue="";
							SessionSave.saveSession("jsonvalue", "",Editprofile.this);
							SessionSave.saveSession("checkoutvalue", "", Editprofile.this);
							ArrayList<NameValuePair> data11 = new ArrayList<NameValuePair>();
							data11.add(new BasicNameValuePair("USER_ID","" + SessionSave.getSession("Id", Editprofile.this)));
							data11.add(new BasicNameValuePair("DEVICE_TOKEN",SessionSave.getSession("registrationId", Editprofile.this)));
							data11.add(new BasicNameValuePair("CITY",Utils.cityid));
							data11.add(new BasicNameValuePair("COUNTRY_ID","IN"));
							new GetServiceList1("get_envrionment_variables",data11);
						}
					} 
					catch (Exception e) 
					{
						LogoutBtn.setClickable(false);
						LogoutBtn.setFocusable(false);
					}
					// The code is read again to pick the toast: 200 shows success and finishes the
					// activity, while any other code re-enables the button and reports an error. A
					// reply that is not JSON ends in the outer catch and leaves the button
					// disabled.
					if (json.getInt("httpCode") == 200)
					{
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.customtoast,(ViewGroup) findViewById(R.id.toast_layout_root));
						layout.setPadding(10, 10, 10, 10);
						TextView text = (TextView) layout.findViewById(R.id.text);
						text.setTypeface(fontnormal());
						text.setText("Profile has been Updated!");
						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
						finish();
						
						
					} 
					else
					{
						LogoutBtn.setClickable(true);
						LogoutBtn.setFocusable(true);
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.customtoast,(ViewGroup) findViewById(R.id.toast_layout_root));
						layout.setPadding(10, 10, 10, 10);
						TextView text = (TextView) layout.findViewById(R.id.text);
						text.setTypeface(fontnormal());
						text.setText("Somthing went wrong..");
						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
						
					}
		
				} 
				catch (Exception e) 
				{
					
				}
			}
			else
			{
				// A failed call re-enables the button and shows the connection message.
				LogoutBtn.setClickable(true);
				LogoutBtn.setFocusable(true);
				ShowToast(Editprofile.this,""+ getResources().getString(R.string.check_internet_connection));
			}
		}
	}
	/**
	 * Sends the given endpoint with the given pairs. A reply that parses as JSON is stored whole
	 * as "servicelist" before its httpCode is checked; on 200 each user_info entry's profile_image
	 * is copied into "profile_imagemenu" and "profile_image". An unparsable reply returns without
	 * storing anything.
	 */
	private class GetServiceList1 implements APIResult
	{
		public GetServiceList1(String _url, ArrayList<NameValuePair> _data) 
		{
			APIService api_return=new APIService(Editprofile.this,this,_data,false);
			api_return.execute(new String[] { _url});
		}

		@Override
		public void getResult(boolean isSuccess, String result) 
		{
			System.out.println("get json result :" + result);
			if(isSuccess)
			{
				JSONObject json = null;
				JSONObject json1 = null;
				
				try
				{
					json = new JSONObject(result);
	
				}
				catch (Exception e) 
				{
					return;
				}
					try 
					{
						SessionSave.saveSession("servicelist",json.toString(), Editprofile.this);
						 json1 = new JSONObject(result);

						int httpCode = json1.getInt("httpCode");
						if (httpCode == 200)
						{
							
						
							JSONArray jarry = json1.getJSONArray("user_info");
				            int length = jarry.length();
				              for(int i=0;i<length;i++)
				              {
				            	  SessionSave.saveSession("profile_imagemenu", jarry.getJSONObject(i).getString("profile_image"), Editprofile.this);
				            	  SessionSave.saveSession("profile_image", jarry.getJSONObject(i).getString("profile_image"), Editprofile.this);
				              }
				             
						} 
						else
						{
						}
					} 
					catch (Exception e)
					{
						
					}
			}
			else
			{
				ShowToast(Editprofile.this,""+ getResources().getString(R.string.check_internet_connection));
			}

		}

	}
	
	/**
	 * Requests city_list and, on 200, rebuilds places and placesid from details and sets a new
	 * spinner adapter; location is left as it was.
	 */
	private class GetCitylist implements APIResult
	{
		private List<NameValuePair> data;
		
		public GetCitylist(String cityName)
		{
			ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
			data.add(new BasicNameValuePair("USERID", SessionSave.getSession("Id", Editprofile.this)));
			APIService api_return=new APIService(Editprofile.this,this,null,true);
			api_return.execute(new String[] { "city_list"});
		}

		@Override
		public void getResult(boolean isSuccess, String result) 
		{
			if(isSuccess)
			{
				JSONObject json;
				try 
				{
					json = new JSONObject(result);
					int httpCode = json.getInt("httpCode");
					if (httpCode == 200)
					{
						JSONArray jarry = json.getJSONArray("details");
						int length = jarry.length();
						
						places.clear();
						placesid.clear();
						for(int i=0;i<jarry.length();i++)
						{
							places.add(jarry.getJSONObject(i).getString("city_name"));
							placesid.add(jarry.getJSONObject(i).getString("city_id"));
						}
						ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(Editprofile.this, android.R.layout.simple_spinner_item, places);
				    	spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				    	cityList1.setAdapter(spinnerArrayAdapter);
					
					} 
					else 
					{
					}
					
		
				} 
				catch (Exception e) 
				{
				}
			}
			
			
			
		}

	}
	
	/**
	 * Service types for the grid, parsed from the cache in Initialize; grid clicks, checkbox
	 * clicks and mHandler set their selection flags, and the save handler reads them to build
	 * CATEGORY_TYPE.
	 */
	ArrayList<RServicesData> mSubServicesDatas = new ArrayList<RServicesData>();
	
	/*		ArrayAdapter for Services Gridview		*/
	public class RSubServiceListAdapter extends ArrayAdapter<RServicesData>
	{
		/**
		 * Grid adapter with view recycling. The click listener is attached once per inflated cell
		 * and reads the RServicesData from the checkbox tag, which getView resets on every bind,
		 * so a recycled cell updates the item it currently shows.
		 */
		private final Activity context;
		private final List<RServicesData> list;
		
		public RSubServiceListAdapter(Activity context,List<RServicesData> list)
		{
			super(context, R.layout.r_sub_servicelist_item,list);
			this.context = context;
			this.list = list;
		}

		class ViewHolder 
		{
			TextView sub_services_name;
			CheckBox check_service;
			public ImageView img;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			
			Log.v("ConvertView", String.valueOf(position));
			
			ViewHolder holder;
			if (convertView == null) 
			{
				holder = new ViewHolder();
				LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflator.inflate(R.layout.r_sub_servicelist_item, null);
				holder.sub_services_name = (TextView) convertView.findViewById(R.id.sub_services_name);
				holder.check_service = (CheckBox) convertView.findViewById(R.id.checkBox1);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.img.setVisibility(View.GONE);
				// A new Typeface is created from assets for each inflated cell, not for each bind.
				final Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
				
				holder.sub_services_name.setTypeface(typeFace);
				convertView.setTag(holder);
				final ViewHolder holder1 = holder;
				holder.check_service.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						CheckBox cb = (CheckBox) v;
						RServicesData selected_service = (RServicesData) cb.getTag();
						selected_service.setSelected(cb.isChecked());
						if (cb.isChecked()) 
						{
							holder1.check_service.setButtonDrawable(R.drawable.group_3);
						} 
						else 
						{
							holder1.check_service.setButtonDrawable(R.drawable.group_2);
						}
					}
				});
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
	
			RServicesData serviceList = list.get(position);
			holder.sub_services_name.setText(""+ serviceList.getServiceName());
			holder.check_service.setText("");
			holder.check_service.setChecked(serviceList.isSelected());
			if (serviceList.isSelected()) 
			{
				holder.check_service.setButtonDrawable(R.drawable.group_3);
			} 
			else
			{
				holder.check_service.setButtonDrawable(R.drawable.group_2);
			}
			holder.check_service.setTag(serviceList);
			return convertView;
		}

	}
	/**
	 * Requests user_info for the session "Id" and, on 200, loads each details entry into the
	 * profile fields with the same capitalisation rules as Initialize, posting message 0 after
	 * each.
	 */
	private class GetProfile implements APIResult
	{
		private List<NameValuePair> data;
		
		public GetProfile(String type1)
		{
			ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
			data.add(new BasicNameValuePair("USERID", SessionSave.getSession("Id", Editprofile.this)));
			APIService api_return=new APIService(Editprofile.this,this,data,false);
			api_return.execute(new String[] { "user_info"});
		}

		@Override
		public void getResult(boolean isSuccess, String result) 
		{
				if(isSuccess)
				{
					JSONObject json;
					try 
					{
						json = new JSONObject(result);
						int httpCode = json.getInt("httpCode");
						if (httpCode == 200)
						{
							JSONArray jarry = json.getJSONArray("details");
				            int length = jarry.length();
							for (int i = 0; i < length; i++) 
							{
								f_Firstname=jarry.getJSONObject(i).getString("first_name");
					        	f_Firstname = f_Firstname.substring(0, 1).toUpperCase()+ f_Firstname.substring(1);
					        	f_Lastname=jarry.getJSONObject(i).getString("last_name");
					        	if(f_Lastname.length()>3)
					        	{
					        		f_Lastname = f_Lastname.substring(0, 1).toUpperCase()+ f_Lastname.substring(1);
					        	}
					        	f_Email=jarry.getJSONObject(i).getString("email");
					        	f_Picture=jarry.getJSONObject(i).getString("profile_image");
					        	f_Mobile=jarry.getJSONObject(i).getString("phone_number");
					        	emer_Mobile=jarry.getJSONObject(i).getString("emergency_phone");
					        	emer_Email=jarry.getJSONObject(i).getString("emergency_email");
					        	address=jarry.getJSONObject(i).getString("address");
					        	city_name=jarry.getJSONObject(i).getString("city_name");
					        	service_type=jarry.getJSONObject(i).getString("service_type_indugual");
								mHandler.sendEmptyMessage(0);
							}
						}
			
					} 
					catch (Exception e) 
					{
					}
				}
			}
		}
	/**
	 * Reviews list adapter over maps; each row shows the "address" and "rating" values, and a
	 * missing key appears as the text "null" because the value is concatenated with "". The
	 * constructor also reassigns the activity's imageLoader field.
	 */
	public class RSubServiceListAdapter12 extends BaseAdapter 
	{
		private final Activity context;
		private ArrayList<HashMap<String, String>> list=new ArrayList<HashMap<String, String>>();

		public RSubServiceListAdapter12(Activity context,
				ArrayList<HashMap<String, String>> mSubServicesDatas)
		{

			this.context = context;
			this.list = mSubServicesDatas;
			imageLoader = ImageLoader.getInstance();
		}

		class ViewHolder 
		{
			TextView sub_services_name;
			CheckBox check_service;
			public ImageView img;
			public TextView sub_services_amt,datetime;
		}

		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public Object getItem(int position)
		{
			return list.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{

			Log.v("ConvertView", String.valueOf(position));

			ViewHolder holder;
			if (convertView == null) 
			{
				holder = new ViewHolder();
				LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflator.inflate(R.layout.chatlist, null);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.sub_services_name = (TextView) convertView.findViewById(R.id.sub_services_name);
				holder.datetime = (TextView) convertView.findViewById(R.id.datetime);
				holder.sub_services_amt = (TextView) convertView.findViewById(R.id.sub_services_amt);
				holder.check_service = (CheckBox) convertView.findViewById(R.id.checkBox1);

				final Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
				holder.sub_services_name.setTypeface(typeFace);
				holder.sub_services_amt.setTypeface(typeFace);
				holder.datetime.setTypeface(typeFace);
				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
		
			holder.sub_services_name.setText("" + list.get(position).get("address"));
			holder.check_service.setText("");
		
			holder.sub_services_amt.setText(""+ list.get(position).get("rating"));
			holder.sub_services_amt.setText(""+ list.get(position).get("rating"));
			return convertView;
		}
	}
	/**
	 * Static rows of the reviews list, shared by every instance of this activity.
	 */
	public static ArrayList<HashMap<String, String>> providerData1 = new ArrayList<HashMap<String, String>>();
	/**
	 * Loaded "doornumber" value that mHandler shows in doorno; the save handler sends doorno's
	 * text as DOOR_NUMBER.
	 */
	private String doornumber="";

	/**
	 * Takes a URI string: shows a progress dialog, decodes and rotates the image off the UI
	 * thread, stores its Base64 text in encodedImage and shows the bitmap in ProfileImg.
	 */
	private class ImageCompressionAsyncTask extends AsyncTask<String, Void, Bitmap> 
	{

		private String result;
		private Dialog mDialog1;
		private int orientation;
	       

	       @Override
	       protected void onPreExecute() 
	       {
	           super.onPreExecute();
	           View view = View.inflate(Editprofile.this, R.layout.progress_bar, null);
				mDialog1 = new Dialog(Editprofile.this, R.style.NewDialog);
				mDialog1.setContentView(view);
				mDialog1.setCancelable(true);
				mDialog1.show();
	       }
	       
		@Override
		protected Bitmap doInBackground(String... params) 
		{
			try
			{			
				// The path comes from getRealPathFromURI and the bitmap from decodeImageFile, so
				// the result is already downsampled to roughly 100 to 200 pixels on its shorter
				// side before rotation.
				result = getRealPathFromURI(params[0]);
				File file = new File(result);
				mBitmap = decodeImageFile(file);
				
				if (mBitmap != null)
				{
					Matrix matrix = new Matrix();
					try
					{
						ExifInterface exif = new ExifInterface(file.getAbsolutePath());
						// EXIF orientations 3, 6 and 8 rotate by 180, 90 and 270 degrees; 1, the
						// default when the tag is missing, and every other value leave the bitmap
						// unchanged, and an unreadable EXIF block skips rotation.
						orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
						if (orientation == 3)
						{
						    matrix.postRotate(180);
						    mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
						}
						else if (orientation == 6)
						{
							matrix.postRotate(90);
						    mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);	
						}
						else if (orientation == 8)
						{
							matrix.postRotate(270);
						    mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
						}
					} 
					catch (IOException e){}
				}
				

				 ByteArrayOutputStream stream = new ByteArrayOutputStream();

				 // PNG is lossless, so the quality 100 argument has no effect; flag 0 is
				 // Base64.DEFAULT, which breaks the output into lines. A null bitmap makes
				 // compress throw, and the catch then shows the invalid-path message on the UI
				 // thread while encodedImage keeps its previous value.
				 mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				 byte[] image = stream.toByteArray();
				 encodedImage = Base64.encodeToString(image, 0);
				
			}
			catch (Exception e) 
			{
				runOnUiThread(new Runnable() {
					
					@Override
					public void run()
					{
						ShowToast(getApplicationContext(),""  +getResources().getString(R.string.please_select_image_from_valid_path));
					}
				});
				
			}
			
			return mBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result)
		{
			super.onPostExecute(result);
			
			
			// A null result from a failed decode clears the image view.
			if (mDialog1.isShowing()) 
			{
				mDialog1.dismiss();
			}
			ProfileImg.setImageBitmap(result);
		}
	}
	// Profile image source dialog (camera or gallery)
	public void changePwdDialog11() 
	{
		
		// View
		View view = View.inflate(Editprofile.this, R.layout.crmdelete, null);
		// Reuses the crmdelete layout as a two-choice dialog: submit is relabelled Camera and
		// cancel Gallery.
		dialog11 = new Dialog(Editprofile.this);
		
		dialog11.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog11.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog11.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		dialog11.getWindow().setDimAmount(0.6f);
		dialog11.setContentView(view);
		dialog11.setCancelable(true);
		dialog11.show();
		
		
		// Edit Text
		final TextView oldpwd = (TextView) dialog11.findViewById(R.id.oldpwd);
		final EditText newpwd = (EditText) dialog11.findViewById(R.id.newpwd);
		final EditText confirmpwd = (EditText) dialog11.findViewById(R.id.confirmpwd);
		// Buttons
		final Button submit = (Button) dialog11.findViewById(R.id.submit);
		final Button cancel = (Button) dialog11.findViewById(R.id.cancel);
		TextView msgTxt = (TextView) dialog11.findViewById(R.id.msgTxt);
		RatingBar bar = (RatingBar) dialog11.findViewById(R.id.joblistrating11);
		Typeface typeFace = Typeface.createFromAsset(
                getAssets(),
                "OpenSans-Regular.ttf");
		Typeface typeFacebold = Typeface.createFromAsset(
                getAssets(),
                "OpenSans-Bold.ttf");
		oldpwd.setTypeface(typeFace);
		newpwd.setTypeface(typeFace);
		confirmpwd.setTypeface(typeFace);
		submit.setTypeface(typeFacebold);
		cancel.setTypeface(typeFacebold);
		msgTxt.setTypeface(typeFace);
		msgTxt.setText("Profile Image");
		oldpwd.setText("Please select your images from your Gallery/Camera");
		submit.setText("Camera");
		cancel.setText("Gallery");
		submit.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{		
				dialog11.dismiss();
				// The camera writes into a timestamped IMG_ file under iBookRide/img on external
				// storage, and imageUri keeps its URI for onActivityResult with request code 1.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				  File photo1 = new File(Environment.getExternalStorageDirectory()
				          + "/iBookRide/img");
				  if (!photo1.exists()) 
				  {
				   photo1.mkdirs();
				  }
				  String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				    .format(new Date());
				  File mediaFile = new File(photo1.getPath() + File.separator
				    + "IMG_" + timeStamp + ".jpg");
				  imageUri = Uri.fromFile(mediaFile);
				  intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				  startActivityForResult(intent, 1);
			}
		});

		// Cancel
		cancel.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{		
				dialog11.dismiss();
				System.gc();
				// Below API 19 the picker uses ACTION_GET_CONTENT, otherwise ACTION_PICK on the
				// external images collection; both return under request code 0.
				if (android.os.Build.VERSION.SDK_INT < 19) 
				{
					Intent intent = new Intent();
	            	intent.setType("image/*");
	            	intent.setAction(Intent.ACTION_GET_CONTENT);

	            	startActivityForResult(intent,0);
				}
				else
				{
					Intent i = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    i.setType("image/*");

                    startActivityForResult(i,0);
				}
			}
		});
	}

	
	/**
	 * Second address field, declared here and bound in Initialize.
	 */
	private AutoCompleteTextView enteraddress11;

	// AutoCompleteAdapter
	private class AutoCompleteAdapter extends ArrayAdapter<Address> implements Filterable
	{
		/**
		 * Adapter over Geocoder results for the address fields; getView inflates
		 * simple_dropdown_item_1line itself rather than using the -1 resource passed to the
		 * superclass.
		 */
		private final StringBuilder mSb = new StringBuilder();
		private final Context context;
		private final LayoutInflater mInflater;

		private final Geocoder mGeocoder;

		public AutoCompleteAdapter(Context context) {
			super(context, -1);
			mInflater = LayoutInflater.from(context);
			// Geocoder results are requested in English.
			mGeocoder = new Geocoder(context, Locale.ENGLISH);
			this.context = context;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			TextView tv;
			if (convertView != null) 
			{
				tv = (TextView) convertView;
			} 
			else
			{
				tv = (TextView) mInflater.inflate(android.R.layout.simple_dropdown_item_1line,parent, false);
			}
			// A click writes the formatted address of this row into the field named by Utils.str,
			// records it as the picked address and geocodes it through getLocationFromAddress; the
			// dropdown is closed 500 ms later.
			tv.setOnClickListener(new OnClickListener()
			{
				private Handler mHandler;

				@Override
				public void onClick(View v) 
				{
					if (Utils.str == 1) 
					{
						enteraddress.setText(createFormattedAddressFromAddress(getItem(position)));		
						String add=enteraddress.getText().toString();
						enteraddress.setText(add);
						addressauto=add;
						getLocationFromAddress(add);
						
					}
					else
					{
						
						enteraddress11.setText(createFormattedAddressFromAddress(getItem(position)));
						String add=enteraddress11.getText().toString();
						enteraddress11.setText(add);
						addressauto1=add;
						getLocationFromAddress(add);
					}
					
						if (mHandler != null)
						{
							mHandler.sendEmptyMessage(10);
						}
						
						new Handler().postDelayed(new Runnable() {

		                    @Override
		                    public void run() {
		                    	if(Utils.str==1)
		    					{
		                    		enteraddress.dismissDropDown();
		    					}
		    					else
		    					{
		    						enteraddress11.dismissDropDown();
		    					}
		                    }
		                }, 500);
						
					}
			
			
			});
			tv.setOnTouchListener(new OnTouchListener()
			{
				
				@Override
				public boolean onTouch(View v, MotionEvent event) 
				{
					return false;
				}
			});
			tv.setTextColor(context.getResources().getColor(R.color.black));
			return tv;
		}

		private String createFormattedAddressFromAddress(Address address) 
		{
			// mSb is shared across calls, so setLength(0) clears the previous result first.
			mSb.setLength(0);
			int addressLineSize = address.getMaxAddressLineIndex();
			// Joins lines 0 to the max index with ", ". An address whose max index is -1 yields "".
			for (int i = 0; i <= addressLineSize; i++) {
				mSb.append(address.getAddressLine(i));
				if (i != addressLineSize) {
					mSb.append(", ");
				}
				System.out.println("msb   " + mSb.toString());
			}
			return mSb.toString();
		}

		@Override
		public Filter getFilter()
		{

			// A new Filter is built per call. performFiltering runs on the filter's worker thread
			// and asks the Geocoder for up to 5 matches, yielding an empty list for a null
			// constraint or an IOException; publishResults, on the UI thread, replaces the adapter
			// contents and notifies invalidated when nothing was found.
			Filter myFilter = new Filter()
			{

				private double addressLat;
				private double addressLng;
				private Object finallatlngvalues;

				@Override
				protected FilterResults performFiltering(CharSequence constraint)
				{
					List<Address> addressList = null;
					if (constraint != null)
					{
						try
						{
							addressList = mGeocoder.getFromLocationName(constraint.toString(), 5);
						} 
						catch (IOException e) {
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
				protected void publishResults(CharSequence contraint, FilterResults results) 
				{
					clear();
					for (Address address : (List<Address>) results.values)
					{
								add(address);
					}
					if (results.count > 0) 
					{
						notifyDataSetChanged();
					} 
					else
					{
						notifyDataSetInvalidated();
					}
				}

				@Override
				public CharSequence convertResultToString(Object resultValue) 
				{

					 // Gives the text the view shows for a chosen item: the address's first line,
					 // or "" for null.
					 finallatlngvalues= resultValue;
					System.out.println("selected_lat" + " "+ ((Address) resultValue).getLatitude() +" , lng :"+((Address) resultValue).getLongitude());
					return resultValue == null ? "": ((Address) resultValue).getAddressLine(0);
				}
				
			};
			return myFilter;
		}

	}
	/**
	 * Fetches a bitmap from a URL on a background thread and sets it on the given view; a failure
	 * is logged and the view gets null.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap>
	{
		ImageView bmImage;

		public DownloadImageTask(ImageView bmImage)
		{
			this.bmImage = bmImage;
		}

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
		}
		

		@Override
		protected Bitmap doInBackground(String... urls) 
		{
			String urldisplay = urls[0];
			Bitmap mIcon11 = null;
			try
			{
				InputStream in = new URL(urldisplay).openStream();
				try
				{
					mIcon11 = BitmapFactory.decodeStream(in);
				}
				finally
				{
					in.close();
				}
			}
			catch (Exception e) 
			{
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return mIcon11;
		}

		@Override
		protected void onPostExecute(Bitmap result)
		{
			super.onPostExecute(result);
			bmImage.setImageBitmap(result);
		}

	}
}
