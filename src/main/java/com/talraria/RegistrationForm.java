/*
 * Runs the sign-up screen: it collects a phone number, name, address, city and pincode, checks the
 * phone by a server-issued code, then registers the user and loads their service settings.
 * onCreate binds the views, restores earlier input from Utils statics and starts GetTask14, which
 * fills the city spinner. Verifying a 10-digit number opens the terms dialog through alert();
 * confirming it runs GetTask1, which stores the returned code in Utils.smsActivationCode1 and
 * relabels the main button "Sign Up". Signing up with a matching code runs GetTask11, which saves
 * the session and chains GetTask12 to fetch environment settings and close the screen. The tasks
 * share statusCode, result and progressDialog, so each reads what the previous step left there.
 */
package com.talraria;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.talraria.Api.APIService;
import com.example.talraria.Data.CountryData;
import com.example.talraria.Data.DataStorage;
import com.example.talraria.Utils.Utils;
import com.talraria.util.SessionSave;
import com.talraria.util.TaxiUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationForm extends Activity {
	public String state;
	 public static TextView txtNetworkInfo = null;
	Button registerbtn;
	Button agreeBtn;
	String phoneNo;
	APIService jParser = new APIService();
	/**
	 * Index in country of the SIM's country, picked by mHanler; it stays 0 when no name matches.
	 */
	private int SelectPos = 0;
	/**
	 * Persists the bare phone number, the number with its dial code, and the chosen dial code.
	 */
	DataStorage mDataStorage = new DataStorage();
	/**
	 * Static, and set only when AlertDialogBack runs.
	 */
	public  static Context context;
	EditText phoneNumber;
	private EditText referal;
	Dialog progressDialog,alertTerms;
	private Dialog dialog;
	private EditText address;
	private EditText enteraddress;
	/**
	 * Holds the "httpCode" string of the last parsed server reply, or "" after a transport failure
	 * in CallRegAPIService or GetTask11; the onPostExecute methods branch on it. Its initial ""
	 * makes GetTask1 show the busy message if no reply was parsed.
	 */
	private String statusCode = "", activationCode;
	private TextView username, email, password,referaltext,citylist1text,alertInstr,mobileno;
	private TextView citylisttext, mobileNo;
	TextView regHeader, regIntr;
	/**
	 * Holds the "message" text of the last reply from GetTask11 or GetTask12; it is only stored.
	 */
	private String responsemessage = "";
	private TextView regIntr1, regIntr3,verifybtn;
	Spinner cityList;
	private Spinner cityList1,citylist1;
	private  CheckBox cb,cb1;
	private String cityid;
	private LinearLayout persionalcheck,refelay,homecheck;
	private View passvi;
	APIService mAPIService = new APIService();
	private ArrayList<CountryData> countryList = new ArrayList<CountryData>();
	/**
	 * City names for cityList1. It starts with one entry; GetTask14 replaces it with "City" at
	 * index 0 followed by the server's names.
	 */
	ArrayList<String> places=new ArrayList<String>(Arrays.asList("No Cites Available"));
	/**
	 * City ids kept in step with places, so index i in both lists means the same city; GetTask14
	 * puts "0" at index 0 to line up with the "City" placeholder.
	 */
	ArrayList<String> placesid=new ArrayList<String>(Arrays.asList("Coimbatore","Chennai","Bangalore"));
	Typeface HLC_Medium;
	ArrayList<String> location=new ArrayList<String>(Arrays.asList("Coimbatore","Chennai","Bangalore"));
	public int k;
	private static final int START = 4000;
	private static final int STOP = 0;
	private static final String TAG_RESULT = "predictions";
	private static final int SETMARKER =10;
	/**
	 * listOfCities is printed by mHanler only.
	 */
	JSONArray contacts = null,listOfCities;
	static JSONObject json ;
	/**
	 * Raw body of the most recent HTTP response. CallRegAPIService, GetTask11, GetTask12 and
	 * GetTask14 each write it and then parse it.
	 */
	private String result;
	 /**
	  * jsonurl is rebuilt on every address edit; locationdata is inserted as its location
	  * parameter; autoenter keeps the address restored from Utils.regaddress.
	  */
	 String jsonurl = "",locationdata="",autoenter="";
	/**
	 * Coordinates of the chosen address. Touching the address field resets them to 0.0,
	 * getLocationFromAddress sets them, and they are copied to Utils.lat and Utils.lon.
	 */
	private double lat1;
	private double lng;
	Button cancel,submit;
	ArrayList<String> names,parcel_type;
	private String mPhoneNumber;
	/**
	 * On any message, pairs each country name with its dial code as a label such as "India (+91)",
	 * puts the labels into the cityList spinner, and selects the entry whose name equals
	 * countryname.
	 */
	Handler mHanler=new Handler(){

		@Override
		public void handleMessage(android.os.Message msg) {
			 System.out.println("listOfCities--->"+listOfCities);
			 System.out.println("currentCountry--->"+countryname);
		 int size=country.size();	
		 Iterator<String> it= country.iterator();
		 Iterator<String> it1= country_code.iterator();
 
		 // Walks both lists together and stops at the end of the shorter one, so an unpaired name
		 // or code gets no label.
		 while (it.hasNext() && it1.hasNext()) {
		     String FirstName = it.next();
		     String LastName = it1.next();
		     country_withCode.add(FirstName+" "+"(+"+LastName+")");
		 }
		 ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(RegistrationForm.this, 
		 android.R.layout.simple_spinner_item, country_withCode);
	     spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	     cityList.setAdapter(spinnerArrayAdapter);
	     // Linear search by exact name match; the first match wins.
	     for(int i=0;i<size;i++)
	     {	
	    	 if(country.get(i).equals(countryname))	
	    	 {
	    		 SelectPos=i;
	    		 break;
	    	 }
	     }
	     cityList.setSelection(SelectPos);
		
		}
	 
	 };
	/**
	 * Binds every view, sets initial visibility and checkbox drawables, restores earlier input,
	 * registers all listeners, and last starts GetTask14 to load cities.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registrationform);
		registerbtn = (Button) findViewById(R.id.verifynobtn);
		phoneNumber = (EditText) findViewById(R.id.phonenumber);
		address = (EditText) findViewById(R.id.enteraddress);
		referal = (EditText) findViewById(R.id.referal);
		regHeader = (TextView) findViewById(R.id.phonenumber);
		regIntr = (TextView) findViewById(R.id.reginstr);
		regIntr1 = (TextView) findViewById(R.id.reginstr1);
		regIntr3 = (TextView) findViewById(R.id.reginstr3);
		cityList = (Spinner) findViewById(R.id.citylist);
		cityList1 = (Spinner) findViewById(R.id.citylist1);
		username = (TextView) findViewById(R.id.username);
		email = (TextView) findViewById(R.id.email);
		password = (TextView) findViewById(R.id.password);
		verifybtn = (TextView) findViewById(R.id.verifybtn);
		cb = (CheckBox) findViewById(R.id.checkBox1);
		cb1=(CheckBox) findViewById(R.id.checkBox2);
		homecheck=(LinearLayout) findViewById(R.id.homecheck);
		passvi= findViewById(R.id.passvi);
		// The code-entry row stays hidden until a verification code exists, either restored at
		// startup or returned by GetTask1.
		passvi.setVisibility(View.GONE);
		refelay= (LinearLayout) findViewById(R.id.refelay);
		persionalcheck=(LinearLayout) findViewById(R.id.persionalcheck);
		citylist1text=(TextView) findViewById(R.id.citylist1text);
		referaltext=(TextView) findViewById(R.id.referaltext);
		// The referral input is hidden until the referral link is tapped (see the listener below).
		refelay.setVisibility(View.GONE);
		 // permitAll lets network calls run on the main thread; getLocationFromAddress makes a
		 // blocking HTTP request from a click handler and depends on this.
		 if (Build.VERSION.SDK_INT > 9) {
		      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		      StrictMode.setThreadPolicy(policy);
		 }
		// Each checkbox uses a custom drawable, group_3 for checked and group_2 for unchecked, and
		// every place that changes the checked state also swaps the drawable to keep them
		// matching.
		if (cb.isChecked()) {
			  cb.setChecked(true);
			  cb.setButtonDrawable(R.drawable.group_3);
			 }
			 else {
				 cb.setChecked(false);
				 cb.setButtonDrawable(R.drawable.group_2);
			 }
		// One-way reveal: the link hides itself and shows the referral row, and nothing shown here
		// hides the row again.
		referaltext.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	referaltext.setVisibility(View.GONE);
	            	refelay.setVisibility(View.VISIBLE);

	            }
	        });		
		if (cb1.isChecked()) {
			 cb1.setChecked(true);
			 cb1.setButtonDrawable(R.drawable.group_3);
		}
		else
		{
			 cb1.setChecked(false);
			 cb1.setButtonDrawable(R.drawable.group_2);
		}
		// The text label stands in for the spinner, so a tap on it opens cityList1's dropdown.
		citylist1text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				cityList1.performClick();
			}
		});
		// Tapping the whole row toggles cb, so the user need not hit the small checkbox itself;
		// persionalcheck does the same for cb1 below.
		homecheck.setOnClickListener(new View.OnClickListener() {
			 
            @Override
            public void onClick(View v) {
                // Is the view now checked?
                if(cb.isChecked())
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
		 persionalcheck.setOnClickListener(new View.OnClickListener() {
			 
	            @Override
	            public void onClick(View v) {
	                // Is the view now checked?
	                if(cb1.isChecked())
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
		HLC_Medium = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
		  // enteraddress and address are both looked up by R.id.enteraddress, so they are the same
		  // EditText and listeners on address fire for enteraddress.
		  enteraddress = (EditText) findViewById(R.id.enteraddress);
		  pincode = (EditText) findViewById(R.id.pincode);
				enteraddress.setTypeface(HLC_Medium);
		 password.setTypeface(HLC_Medium);
		 address.setTypeface(HLC_Medium);
			registerbtn.setTypeface(HLC_Medium);
			regIntr1.setTypeface(HLC_Medium);
			regIntr3.setTypeface(HLC_Medium);
			citylist1text.setTypeface(HLC_Medium);
			referal.setTypeface(HLC_Medium);
			verifybtn.setTypeface(HLC_Medium);
			pincode.setTypeface(HLC_Medium);
		 // The terms dialog is built once here and shown again by each alert() call; mobileno
		 // inside it displays the number that will get the code.
		 alertTerms = new Dialog(RegistrationForm.this);
		 alertTerms.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 alertTerms.setContentView(R.layout.alertterms);
		 submit = (Button) alertTerms.findViewById(R.id.termsok);
		 cancel = (Button) alertTerms.findViewById(R.id.termscancel);
		 alertInstr = (TextView) alertTerms.findViewById(R.id.alertinstr);
		 mobileno= (TextView) alertTerms.findViewById(R.id.mobileno);
		 alertTerms.getWindow().setBackgroundDrawable(new ColorDrawable(
		          android.graphics.Color.TRANSPARENT));
		 alertTerms.setCancelable(true);
		 // The button label doubles as the flow state: "Verify" means no code has been requested
		 // yet and "Sign Up" means one has, and the click handler branches on this exact text.
		 registerbtn.setText("Verify");
		 Log.d("Utils.smsActivationCode","Utils.smsActivationCode");
		 // A non-empty Utils.smsActivationCode means a code is already known: the phone field is
		 // locked, the button becomes "Sign Up" and the code field is pre-filled and shown.
		 if(!Utils.smsActivationCode.equals(""))
		 {
			 verifybtn.setText("Verified");
				registerbtn.setText("Sign Up");
				verifybtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.verified, 0,
		                0,0);
				phoneNumber.setFocusable(false);
				phoneNumber.setEnabled(false);
				email.setText(Utils.smsActivationCode);
				passvi.setVisibility(View.VISIBLE);
				email.setVisibility(View.VISIBLE);
		 }

       // Restores input from a previous visit held in Utils statics. Any exception is swallowed,
       // so the assignments after the failing one are skipped.
       try{
		username.setText(Utils.Username);
		phoneNumber.setText(Utils.phoneNoonly);
		password.setText(Utils.password);
		// "1" checks cb, "2" checks cb1 and "1,2" checks both; any other value leaves the boxes as
		// set above.
		if(Utils.checbox.equals("1"))
		{
	            cb.setChecked(true);
	            cb.setButtonDrawable(R.drawable.group_3);
		}		
		if(Utils.checbox.equals("2"))
		{
			 cb1.setChecked(true);
			 cb1.setButtonDrawable(R.drawable.group_3);
		}
		if(Utils.checbox.equals("1,2"))
		{
            cb.setChecked(true);
            cb.setButtonDrawable(R.drawable.group_3);
            cb1.setChecked(true);
            cb1.setButtonDrawable(R.drawable.group_3);
		}
		
		enteraddress.setText(Utils.regaddress);
		autoenter=Utils.regaddress;
       }catch(Exception e)
       {
    	   
       }
		// The SIM country ISO is upper-cased and matched against the CountryCodes resource, whose
		// entries are "dialcode,ISO"; for example a SIM returning "in" matches an entry "91,IN"
		// and gives countryCode "91".
		TelephonyManager manager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		String CountryID= manager.getSimCountryIso().toUpperCase();
		
		String countryCode = "";
		String[] rl = this.getResources().getStringArray(R.array.CountryCodes);
		for (int i = 0; i < rl.length; i++) {
		    String[] g = rl[i].split(",");
		    if (g[1].trim().equals(CountryID.trim())) {
		        countryCode = g[0];
		        break;
		    }
		}
		
		// A Locale with an empty language and only a country code yields the country's display
		// name in the device language.
		Locale loc = new Locale("", CountryID);
		  String countryName = loc.getDisplayCountry();
		
		// The position indexes country_code directly; this works because mHanler builds the
		// spinner labels in the same order as country_code. The chosen dial code goes to
		// Utils.phoneCode and is persisted.
		cityList.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
			
				Utils.phoneCode = country_code.get(arg2);
				mDataStorage.saveCountryCOde(RegistrationForm.this,Utils.phoneCode);
				System.out.println("selectedcountry--->" + arg2); 
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
		// Webview1 reads its URL from Utils.webview and its title from Utils.webview1, so both
		// must be set before the activity starts.
		regIntr1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.webview = "https://www.delivery-app.example/v2_api_customer/terms_conditions";
				Utils.webview1 = "Terms & conditions";
				Intent calllogin = new Intent(RegistrationForm.this,
						Webview1.class);
				startActivity(calllogin);
			}
		});
		regIntr3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.webview = "https://www.delivery-app.example/v2_api_customer/privacy_policy";
				Utils.webview1 = "Privacy policy";
				Intent calllogin = new Intent(RegistrationForm.this,
						Webview1.class);
				startActivity(calllogin);
			}
		});

		

		// Touching the address clears the text and the resolved coordinates, so old coordinates
		// never stay attached to a new address. Returning false lets normal focus and cursor
		// handling continue.
		address.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				enteraddress.setText("");
				lat1 = 0.0;
				lng = 0.0;
				return false;
			}
		});

		// On each change only the text before the first comma is used as the query; for example
		// "12 Main St, Area" gives "12 Main St". An empty field splits to a single empty element,
		// so search_text[0] always exists.
		address.addTextChangedListener(new TextWatcher() {
			String[] search_text;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				search_text = enteraddress.getText().toString().split(",");

				jsonurl = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input="
						+ Uri.encode(search_text[0])
						+ "&location="
						+ locationdata
						+ "&radius=1000&sensor=true"
						+ "&key=YOUR_GOOGLE_API_KEY&components=country:in";
				// Each edit starts a fresh names list for the new query.
				names = new ArrayList<String>();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Position 0 is the "City" placeholder: it clears Utils.cityid and shows the placeholder
		// as a hint. Any other position shows the name and stores the id from placesid at the same
		// index; for example places ["City","A"] with placesid ["0","12"] and pick 1 gives
		// Utils.cityid "12".
		cityList1.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				System.out.println("selectedcountry--->" + arg2); 
				// cityid is read before the position check, so placesid must be at least as long
				// as places.
				cityid=placesid.get(arg2).toString();
				if (arg2 == 0) {
					Utils.cityid = "";
					citylist1text.setText("");
					citylist1text.setHint(places.get(arg2));
				} else {
					citylist1text.setText(places.get(arg2));
				}
				if(arg2>0)
				{
					Utils.cityid = cityid;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
		   
		   // Saves the typed values into Utils and storage first, then validates phone, name and
		   // address in that order. The first empty one shows its error toast and stops; otherwise
		   // the handler branches on the button label.
		   registerbtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					 phoneNo = phoneNumber.getText().toString().trim();
					  
					 Utils.phoneNoonly=phoneNo;
				       	  mDataStorage.savePhoneNo(RegistrationForm.this, Utils.phoneNoonly);	
					
					// The dial code and number are joined with no separator, for example "91" +
					// "9876543210" gives "919876543210".
					Utils.phoneNo = Utils.phoneCode+phoneNo;
					
					Utils.Username = username.getText().toString().trim();
					// The email view is the code-entry field (it is filled with the code at
					// startup), so Utils.email holds the typed code that is compared at sign-up.
					Utils.email=email.getText().toString().trim();
					Utils.password=password.getText().toString().trim();
				       String phone_withCode=Utils.phoneNo;
				 	  mDataStorage.savePhoneNumber(RegistrationForm.this, phone_withCode);
						if (phoneNo.length() == 0)
						{
							// Each error uses the customtoast layout centred on screen; any
							// exception while building it is swallowed so a failed toast never
							// breaks the click.
							try{
								LayoutInflater inflater = getLayoutInflater();
								View layout = inflater.inflate(R.layout.customtoast,
								                               (ViewGroup) findViewById(R.id.toast_layout_root));

								TextView text = (TextView) layout.findViewById(R.id.text);
								text.setText(getResources().getString(R.string.errMobile));

								Toast toast = new Toast(getApplicationContext());
								toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
								toast.setDuration(Toast.LENGTH_LONG);
								toast.setView(layout);
								toast.show();
							}catch(Exception e)
							{
								
							}
						}
						else if (username.getText().toString().trim().length() == 0)
						{
							try{
								LayoutInflater inflater = getLayoutInflater();
								View layout = inflater.inflate(R.layout.customtoast,
								                               (ViewGroup) findViewById(R.id.toast_layout_root));

								TextView text = (TextView) layout.findViewById(R.id.text);
								text.setText(getResources().getString(R.string.errName));

								Toast toast = new Toast(getApplicationContext());
								toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
								toast.setDuration(Toast.LENGTH_LONG);
								toast.setView(layout);
								toast.show();
							}catch(Exception e)
							{}
				         }else if (enteraddress.getText().toString().trim().equals(""))
							{
								try{
									LayoutInflater inflater = getLayoutInflater();
									View layout = inflater.inflate(R.layout.customtoast,
									                               (ViewGroup) findViewById(R.id.toast_layout_root));

									TextView text = (TextView) layout.findViewById(R.id.text);
									text.setText(getResources().getString(R.string.errLocation));

									Toast toast = new Toast(getApplicationContext());
									toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
									toast.setDuration(Toast.LENGTH_LONG);
									toast.setView(layout);
									toast.show();
								}catch(Exception e)
								{
									
								}
				         }
						
						else{
							  Utils.referal=referal.getText().toString().trim();
							  Utils.regaddress=enteraddress.getText().toString().trim();
						      // The terms dialog's label shows the number as "+code number", for
						      // example "+91 9876543210".
						      mobileno.setText("+"+Utils.phoneCode+" "+Utils.phoneNoonly);
							if (registerbtn.getText().toString().equals("Verify"))
							{
								// Exactly 10 characters after trimming are required; any other
								// length, longer or shorter, shows the mobile error.
								if (phoneNumber.getText().toString().trim().length() == 10)
								{
									 phoneNo = phoneNumber.getText().toString().trim();
									  
									 Utils.phoneNoonly=phoneNo;
								       	  mDataStorage.savePhoneNo(RegistrationForm.this, Utils.phoneNoonly);	
									
									Utils.phoneNo = Utils.phoneCode+phoneNo;
									
								       phone_withCode=Utils.phoneNo;
								 	  mDataStorage.savePhoneNumber(RegistrationForm.this, phone_withCode);
									mobileno.setText("+"+Utils.phoneCode+" "+Utils.phoneNoonly);
									 alert();
							  }
								else{
									try{
										LayoutInflater inflater = getLayoutInflater();
										View layout = inflater.inflate(R.layout.customtoast,
										                               (ViewGroup) findViewById(R.id.toast_layout_root));

										TextView text = (TextView) layout.findViewById(R.id.text);
										text.setText(getResources().getString(R.string.errMobile));

										Toast toast = new Toast(getApplicationContext());
										toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
										toast.setDuration(Toast.LENGTH_LONG);
										toast.setView(layout);
										toast.show();
									}catch(Exception e)
									{
										
									}
								}
							} else {
							  // Sign-up goes ahead only when the typed code equals the code the
							  // server returned, compared as exact strings; otherwise the verify
							  // error is shown.
							  if(Utils.smsActivationCode1.equals(Utils.email))
				              {
								  new GetTask11().execute();
							  }
								else
								{
									try{
										LayoutInflater inflater = getLayoutInflater();
										View layout = inflater.inflate(R.layout.customtoast,
										                               (ViewGroup) findViewById(R.id.toast_layout_root));

										TextView text = (TextView) layout.findViewById(R.id.text);
										text.setText(getResources().getString(R.string.errverify));

										Toast toast = new Toast(getApplicationContext());
										toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
										toast.setDuration(Toast.LENGTH_LONG);
										toast.setView(layout);
										toast.show();
									}catch(Exception e)
									{}
								}
							}
						}
				}
			});
			// Same 10-character check and terms dialog as the Verify branch above, but without the
			// name and address checks, so a code can be requested before the rest of the form is
			// filled.
			verifybtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					if (phoneNumber.getText().toString().trim().length() == 10)
					{
						 phoneNo = phoneNumber.getText().toString().trim();
						  
						 Utils.phoneNoonly=phoneNo;
					       	  mDataStorage.savePhoneNo(RegistrationForm.this, Utils.phoneNoonly);	
						
						Utils.phoneNo = Utils.phoneCode+phoneNo;
						
					  String phone_withCode=Utils.phoneNo;
					 	  mDataStorage.savePhoneNumber(RegistrationForm.this, phone_withCode);
						mobileno.setText("+"+Utils.phoneCode+" "+Utils.phoneNoonly);
						 alert();
				  }
					else{
						try{
							LayoutInflater inflater = getLayoutInflater();
							View layout = inflater.inflate(R.layout.customtoast,
							                               (ViewGroup) findViewById(R.id.toast_layout_root));

							TextView text = (TextView) layout.findViewById(R.id.text);
							text.setText(getResources().getString(R.string.errMobile));

							Toast toast = new Toast(getApplicationContext());
							toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(layout);
							toast.show();
						}catch(Exception e)
						{
							
						}
					}
				}
			});
			
					phoneNumber.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start, int before,
								int count) {
						}

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count,
								int after) {
							
						}

						@Override
						public void afterTextChanged(Editable s) {
							  phoneNumber.getText().toString(); 
						}
					});   
						    // Started last, so the cityList1 selection listener is already
						    // registered when GetTask14 installs its adapter.
						    new GetTask14().execute();
		
				       
	}
	
	
	
	/**
	 * Sets the terms dialog's button listeners anew on each call, replacing the earlier ones, then
	 * shows the dialog. OK dismisses it and starts GetTask1 only when the device is online; Cancel
	 * just dismisses it.
	 */
	private void alert()
	{
		submit.setOnClickListener(new OnClickListener() {
    		
			@Override
			public void onClick(View arg0) {
				alertTerms.dismiss();
				if (mAPIService.isOnline(RegistrationForm.this)) {
					new GetTask1().execute();
				} else {
					Toast.makeText(getApplicationContext(),
							"Network connection unavailable...",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
    	cancel.setOnClickListener(new OnClickListener() {
    		
			@Override
			public void onClick(View v) {
				alertTerms.dismiss();
			}
		});
    
    		alertTerms.show();
    		// The width is set after show() so the window exists and takes the full-width layout.
    		alertTerms.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    		
	}
	/**
	 * Fills country and country_code in parallel from the CountryCodes resource. Because CountryID
	 * is the upper-cased form of g[1], the check passes only for entries whose ISO part is already
	 * upper case, and each such entry adds a display name and its dial code at the same index.
	 */
	private void CallCountryListService() {
	 
		
		String countryCode = "";
		String[] rl = this.getResources().getStringArray(R.array.CountryCodes);
		for (int i = 0; i < rl.length; i++) {
		    String[] g = rl[i].split(",");
		     String CountryID= g[1].trim().toUpperCase();
		    if (g[1].trim().equals(CountryID.trim())) {
		        countryCode = g[0];
		    
		       
		        Locale loc = new Locale("", CountryID);
				  String countryName = loc.getDisplayCountry();
				  country.add(countryName);
				  country_code.add(countryCode);
		    }
		}
	
		
	}
	private String countryname;
	/**
	 * Repeats the SIM lookup from onCreate to set the countryname field that mHanler matches
	 * against. Any exception, such as a missing telephony service, leaves countryname as it was,
	 * which is null if it was never set.
	 */
	private String getcountry() {
		try{
			   TelephonyManager manager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			   String CountryID= manager.getSimCountryIso().toUpperCase();
			   String countryCode = "";
			   String[] rl = this.getResources().getStringArray(R.array.CountryCodes);
			   for (int i = 0; i < rl.length; i++) {
			       String[] g = rl[i].split(",");
			       if (g[1].trim().equals(CountryID.trim()))
			       {
			           countryCode = g[0];
			           break;
			       }
			   }
			   
			   Locale loc = new Locale("", CountryID);
			         countryname = loc.getDisplayCountry();
			   }catch(Exception e)
			   {
				   
			   }
			
			return countryname;
		}
	/**
	 * Shows a titled alert whose OK button starts a new copy of this activity and finishes the
	 * current one, so the form reloads from the Utils statics. The given context is also kept in
	 * the static field.
	 */
	public void AlertDialogBack(String Msg, Context ctx) 
	{
		context = ctx;
		AlertDialog alert = new AlertDialog.Builder(context).create();
		alert.setTitle("Alert");
		alert.setMessage(Msg);
		alert.setButton("OK",
	              
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
			               Intent calllogin = new Intent(RegistrationForm.this,
				        	RegistrationForm.class);
				              startActivity(calllogin);
				              RegistrationForm.this.finish();
				                }
				         }
		);
		alert.show();
	} 

	/**
	 * Requests the verification code. onPreExecute disables the main button and replaces any open
	 * progress dialog; onPostExecute re-enables the button and reacts to statusCode.
	 */
	public class GetTask1 extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			registerbtn.setClickable(false);
			try {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				View view = View.inflate(RegistrationForm.this,
						R.layout.progress_bar, null);
			progressDialog = new Dialog(RegistrationForm.this, R.style.NewDialog);
			progressDialog.setContentView(view);
				progressDialog.setCancelable(true);
				progressDialog.show();
			} catch (Exception ex) {
			}

		}

		/**
		 * 0 means the request was attempted while online and 1 means offline. A 0 does not mean
		 * the server accepted the request; that is carried by statusCode.
		 */
		@Override
		protected Integer doInBackground(Void... arg0) {
			int status = 1;
			if (mAPIService.isOnline(RegistrationForm.this)) {
				CallRegAPIService();
				status = 0;
			} else {
				status = 1;
			}
			return status;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			registerbtn.setClickable(true);
			// When offline (result 1) nothing beyond dismissing the dialog and re-enabling the
			// button happens.
			if (result == 0) {
				try {
					if (statusCode.length() > 0) {
						// A 200 reveals the code field and relabels the button "Sign Up", which
						// switches the next click to the code comparison. Any other non-empty code
						// means the number was refused; an empty code means no reply was parsed.
						if (statusCode.equals("200")) {
							passvi.setVisibility(View.VISIBLE);
							email.setVisibility(View.VISIBLE);
							mHanler1.sendEmptyMessage(0);
							registerbtn.setText("Sign Up");
						} else {
							try{
								LayoutInflater inflater = getLayoutInflater();
								View layout = inflater.inflate(R.layout.customtoast,
								                               (ViewGroup) findViewById(R.id.toast_layout_root));

								TextView text = (TextView) layout.findViewById(R.id.text);
								text.setText("Mobile number already in Use / Invalid Mobile number");

								Toast toast = new Toast(getApplicationContext());
								toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
								toast.setDuration(Toast.LENGTH_LONG);
								toast.setView(layout);
								toast.show();
								}catch(Exception e)
							{
								
							}
						}
					} else {
					Toast.makeText(getApplicationContext(),
								"Network is Busy. Please try again later!",
								Toast.LENGTH_SHORT).show();
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		}
	}
	private EditText pincode;
	/**
	 * Submits the registration once the code matches. On a successful reply it keeps the progress
	 * dialog open and hands off to GetTask12, which closes it.
	 */
	public class GetTask11 extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			registerbtn.setClickable(false);
			try {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				View view = View.inflate(RegistrationForm.this,
						R.layout.progress_bar, null);
				progressDialog = new Dialog(RegistrationForm.this,
						R.style.NewDialog);
				progressDialog.setContentView(view);
				progressDialog.setCancelable(true);
				progressDialog.show();
			} catch (Exception ex) {
			}

		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			int status = 1;
			if (mAPIService.isOnline(RegistrationForm.this)) {
				CallVerifyAPIService11();
				status = 0;
			} else {
				status = 1;
			}
			return status;
		}

		/**
		 * Posts the form as URL-encoded fields. The verification code is sent as PASSWORD and
		 * EMAIL is always empty. A transport failure sets statusCode to "" and returns before any
		 * parsing.
		 */
		private void CallVerifyAPIService11() {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(TaxiUtil.APIBase_Path + "registration_new");
	     	try {
	     	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
	     	
			     nameValuePairs.add(new BasicNameValuePair("FIRSTNAME",Utils.Username ));
		        
		         nameValuePairs.add(new BasicNameValuePair("EMAIL",""));
		        
		          nameValuePairs.add(new BasicNameValuePair("MOBILE_NUMBER",Utils.phoneNoonly));
			      nameValuePairs.add(new BasicNameValuePair("PASSWORD",Utils.smsActivationCode1));
			      
			      nameValuePairs.add(new BasicNameValuePair("DEVICE_TOKEN",SessionSave.getSession("registrationId",RegistrationForm.this))); 
			      
			      nameValuePairs.add(new BasicNameValuePair("ADDRESS",enteraddress.getText().toString())); 
			      // The address is saved to the session under two keys before the reply is known,
			      // so it is stored even when registration fails.
			      SessionSave.saveSession("service_place", enteraddress.getText().toString(), RegistrationForm.this);
					
					SessionSave.saveSession("profileaddress",enteraddress.getText().toString(), RegistrationForm.this);
			      
			      nameValuePairs.add(new BasicNameValuePair("CITY",String.valueOf(Utils.cityid))); 
			      
			      nameValuePairs.add(new BasicNameValuePair("PINCODE",pincode.getText().toString())); 
			      
			      nameValuePairs.add(new BasicNameValuePair("REFERRAL_CODE",Utils.referal)); 
		       
			       Log.d("devlog","teacher"+Utils.Username+"="+Utils.phoneNoonly+"="+enteraddress.getText().toString()+"="
			    		   +Utils.cityid+"="+pincode.getText().toString());
			   
			   httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			   HttpResponse response = httpclient.execute(httppost);
			   InputStream inputstream = response.getEntity().getContent();
	     	   response.getFirstHeader("Content-Encoding");
			   result=convertStreamToString(inputstream);
			   Log.d("devlog","teacher"+result);   
			   }
			catch(ClientProtocolException e)
		         {
		        	 statusCode = "";
		        	 return;
		         }
		   catch(IOException e)
		         {
		        	 statusCode = "";
		        	 return;
		         }
		   finally
		         {
		        	 httpclient.getConnectionManager().shutdown();
		         }
			 try 
		         {
		     			 
		    	    // On 200 each entry of "details" writes the user's name, email, id and phone
		    	    // into the session, along with a default profile image, the customer login
		    	    // type and login method "2"; with several entries the last one wins.
		    	    JSONObject jsonobject = new JSONObject(result);
		    	    statusCode = jsonobject.getString("httpCode");
		    	    responsemessage = jsonobject.getString("message");
		    	    if(statusCode.equals("200"))
		    	    {
		    	    	JSONArray details = jsonobject.getJSONArray("details");
	    	    		for(int i=0;i<details.length();i++)
					    {
					        String userid = details.getJSONObject(i).getString("userid");
					        String email = details.getJSONObject(i).getString("email");
					        String name = details.getJSONObject(i).getString("firstname");
							String phone = details.getJSONObject(i).getString("phone_number");
					  
					        SessionSave.saveSession("Customer_name", name + "", RegistrationForm.this);
					        SessionSave.saveSession("Email", email + "", RegistrationForm.this);
							SessionSave.saveSession("Id", userid + "", RegistrationForm.this);
							SessionSave.saveSession("Phone", phone + "", RegistrationForm.this);
							SessionSave.saveSession("profile_image", "https://www.delivery-app.example/images/user/profile_no_img.png", RegistrationForm.this);
							
							SessionSave.saveSession("login_type", "customer", RegistrationForm.this);
							SessionSave.saveSession("loginmethodtype", "2", RegistrationForm.this);
	    	    		}
	    	    	    }
			    	             }catch (JSONException e1) {
					e1.printStackTrace();
				}catch (Exception e) {
				}
		}

		/**
		 * A non-empty session "Id" chains GetTask12. A non-200 status dismisses the dialog,
		 * re-enables the button and reports the number as in use. Both can happen on the same run,
		 * since the Id check does not look at statusCode.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (result == 0) {
				if(SessionSave.getSession("Id",RegistrationForm.this).length()!=0)
				{
					new GetTask12().execute();
				}
		    	    if (!statusCode.equals("200")) 
		    	    {
	    	    		  if (progressDialog.isShowing()) {
	  						progressDialog.dismiss();
	    	          }
	    	          registerbtn.setClickable(true);
	     					try{
								LayoutInflater inflater = getLayoutInflater();
								View layout = inflater.inflate(R.layout.customtoast,
								                               (ViewGroup) findViewById(R.id.toast_layout_root));

								TextView text = (TextView) layout.findViewById(R.id.text);
								text.setText("Mobile Number already in Use!");
								Toast toast = new Toast(getApplicationContext());
								toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
								toast.setDuration(Toast.LENGTH_LONG);
								toast.setView(layout);
								toast.show();
	    			        }catch(Exception e)
	    			        {
	    			        	
	    			        }
	        	  }
			}else{
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				
				Toast.makeText(getApplicationContext(), " Network is busy. Please try again later! ", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Fetches environment settings for the new user and closes the screen; it also dismisses the
	 * progress dialog GetTask11 left open.
	 */
	public class GetTask12 extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			int status = 1;
			if (mAPIService.isOnline(RegistrationForm.this)) {
				CallVerifyAPIService12();
				status = 0;
			} else {
				status = 1;
			}
			return status;
		}

		/**
		 * Sends the device token, stored user id, chosen city id and the fixed country "IN". The
		 * current time in milliseconds is saved as "timeservice" before the request goes out.
		 */
		private void CallVerifyAPIService12() {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(TaxiUtil.APIBase_Path + "get_envrionment_variables");
			
			try {
		     List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);	

		     nameValuePairs.add(new BasicNameValuePair("DEVICE_TOKEN", SessionSave.getSession("registrationId",RegistrationForm.this)));
		     
		     nameValuePairs.add(new BasicNameValuePair("USER_ID", SessionSave.getSession("Id",RegistrationForm.this)));
		     
		     nameValuePairs.add(new BasicNameValuePair("CITY", String.valueOf(Utils.cityid)));
		     
		     nameValuePairs.add(new BasicNameValuePair("COUNTRY_ID", "IN"));
		     
		     SessionSave.saveSession("timeservice",String.valueOf(System.currentTimeMillis()), RegistrationForm.this);
		        
		     httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		     HttpResponse response = httpclient.execute(httppost);
		     HttpEntity resultentity = response.getEntity();
		     InputStream inputstream = resultentity.getContent();
		     response.getFirstHeader("Content-Encoding");
		     result=convertStreamToString(inputstream);
			 Log.d("devlog","teacher"+result);
			}catch(ClientProtocolException e){	
			}catch(IOException e){
			}finally{
				httpclient.getConnectionManager().shutdown();
			}
			try {	
				JSONObject jsonobject = new JSONObject(result);
				statusCode = jsonobject.getString("httpCode");
				responsemessage = jsonobject.getString("message");
				// The whole reply is stored as JSON text under "servicelist" only when its
				// httpCode is "200".
				if (statusCode.equals("200")) 
				{	
					SessionSave.saveSession("servicelist", jsonobject.toString(), RegistrationForm.this);
				}			
			} catch (JSONException e) {
				e.printStackTrace();
			}catch (Exception e) {}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			registerbtn.setClickable(true);
			// When online, a 200 marks Utils.login as 1 and shows a success toast before
			// finishing; any other status finishes without a message. When offline, the city
			// picker screen is opened instead.
			if (result == 0) {
				 if(statusCode.equals("200")){
	        	   Utils.login =1;
					try{
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.customtoast,
						                               (ViewGroup) findViewById(R.id.toast_layout_root));

						TextView text = (TextView) layout.findViewById(R.id.text);
						text.setText("Wow! Your registration has been completed! ");

						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
					}catch(Exception e)
					{
						
					}
						finish();
				 }
				 else{
		    	    
						finish();
		    	  }
	     	  }else {
		    		
					Intent login = new Intent(RegistrationForm.this, Citydropdown.class);
					startActivity(login);
					finish();
		    	 
			}
		}
	}

	/**
	 * Runs on GetTask1's worker thread. It posts the bare number with TYPE "3"; on 200 it copies
	 * "verification_code" from each details entry into Utils.smsActivationCode1, so the last
	 * entry's code is the one used. Transport failures set statusCode to "" and return early.
	 */
	private void CallRegAPIService() {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(TaxiUtil.APIBase_Path + "send_verfication_code");
		try {
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("MOBILE_NUMBER", Utils.phoneNoonly));
			nameValuePairs.add(new BasicNameValuePair("TYPE", "3"));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resultentity = response.getEntity();
			InputStream inputstream = resultentity.getContent();
			response.getFirstHeader("Content-Encoding");
			result=convertStreamToString(inputstream);
			Log.d("devlog","teacher");
			}catch(ClientProtocolException e){	
				statusCode = "";
				return;
			}catch(IOException e){
				statusCode = "";
				return;
			}catch (NullPointerException e)
		    {
			 e.printStackTrace();
		    }finally{
				httpclient.getConnectionManager().shutdown();
			}
			try {
				JSONObject jsonobject = new JSONObject(result);
				statusCode = jsonobject.getString("httpCode");
				if (statusCode.equals("200")) {
					JSONArray details = jsonobject.getJSONArray("details");
					for (int i = 0; i < details.length(); i++) {
						activationCode = details.getJSONObject(i).getString("verification_code");
						Utils.smsActivationCode1 = activationCode;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NullPointerException e)
		      {
		      e.printStackTrace();
		      }
	}

	/**
	 * Joins the stream's lines with no separators, so line breaks are dropped, which JSON parsing
	 * tolerates. A read error ends the text where it stopped, and closing the reader also closes
	 * the stream.
	 */
	private static String convertStreamToString(java.io.InputStream is) {
		StringBuilder total = new StringBuilder();
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
		try {
			String line;
			while ((line = rd.readLine()) != null) {
				total.append(line);
			}
		} catch (Exception e) {
		} finally {
			try {
				rd.close();
			} catch (IOException e) {
			}
		}
		return total.toString();
	}
	
	/**
	 * Opens RSignupAct and finishes this screen before the default back handling, which would also
	 * finish it.
	 */
	@Override
	public void onBackPressed() {
		Intent calllogin = new Intent(this,
        	RSignupAct.class);
              startActivity(calllogin);
              RegistrationForm.this.finish();
		super.onBackPressed();
	}

	
	/**
	 * Address suggestions from the platform Geocoder. Its filter looks up at most 5 matches for
	 * the typed text, and a tapped row writes that address into the address field and resolves its
	 * coordinates and city.
	 */
	@SuppressLint("ShowToast")
	private class AutoCompleteAdapter extends ArrayAdapter<Address>
	        implements Filterable {

	    private final StringBuilder mSb = new StringBuilder();
	    private final LayoutInflater mInflater;
	    private final Geocoder mGeocoder;
	    private final Context context;

	    public AutoCompleteAdapter(Context context) {
	        super(context, -1);
	        mInflater = LayoutInflater.from(context);
	        mGeocoder = new Geocoder(context, Locale.ENGLISH);
	      this.context = context;
	    }

	    @SuppressLint("InlinedApi")
		@Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        final TextView tv;

	        // Rows are plain single-line TextViews, and a recycled row is reused as-is.
	        if (convertView != null) {
	            tv = (TextView) convertView;
	        } else {
	            tv = (TextView) mInflater.inflate(
	                    android.R.layout.simple_dropdown_item_1line, parent, false);
	        }
	        tv.setOnClickListener(new OnClickListener() {

	            private Handler mHandler;

	            @SuppressLint("ShowToast")
				@Override
	            public void onClick(View v) {
	                // The row's listener captures its position, so getItem returns the Address
	                // shown in that row. getLocationFromAddress then makes a blocking HTTP call on
	                // the main thread.
	                enteraddress.setText(createFormattedAddressFromAddress(getItem(position)));
	               
	                String add = enteraddress.getText().toString();
	                enteraddress.setText(add);
	                getLocationFromAddress(add);
	                mHandler.sendEmptyMessage(SETMARKER);
	               
	               new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
						}
						
	            	}, 500);
	             
	            }

	        });
	        tv.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					return false;
				}
			});
	        // The text colour is set on every bind so recycled rows keep black text.
	        tv.setTextColor(context.getResources().getColor(R.color.black));
	        return tv;
	     }

	    private String createFormattedAddressFromAddress(Address address) {
	    
	        mSb.setLength(0);
	        
	        int addressLineSize = address.getMaxAddressLineIndex();
	        
	        for (int i = 0; i <= addressLineSize; i++) {

	            mSb.append(address.getAddressLine(i));
	            if (i != addressLineSize) {
	                mSb.append(", ");
	            }
	             System.out.println("msb   "+mSb.toString());
	        }
	     return mSb.toString();
	    }

	    @Override
	    public Filter getFilter() {
	    	
	    	Filter myFilter = new Filter() {
	    		
	    		private double addressLat;
				private double addressLng;
				private Object finallatlngvalues;

				// Runs on the Filter's worker thread. A null constraint or a geocoder IOException
				// yields an empty list with count 0 instead of null.
				@Override
	            protected FilterResults performFiltering(CharSequence constraint) 
				{
	    			
	                List<Address> addressList = null;
	                if (constraint != null) 
	                {
	                    try 
	                    {
	                        addressList = mGeocoder.getFromLocationName(constraint.toString(),5);
	                    } catch (IOException e) {}
	                }
	                if (addressList == null) 
	                {
	                
	                   addressList = new ArrayList<Address>();
	                }
	                FilterResults filterResults = new FilterResults();
	                filterResults.values = addressList;
	                filterResults.count = addressList.size();
	                System.out.println("addressList   "+addressList);
	                return filterResults;
	            }

	            // Runs on the UI thread and replaces every item. A zero count invalidates the data
	            // set so the dropdown is dropped, not redrawn.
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
	            // The selected Address becomes its first address line as the text placed into the
	            // field; null gives "".
	            @Override
	            public CharSequence convertResultToString(Object resultValue) 
	            {
	            	finallatlngvalues = resultValue;
	        		System.out.println("selected_lat " + ((Address) resultValue).getLatitude() + " , lng :"+((Address) resultValue).getLongitude());
	        		return (resultValue == null) ? "" : ((Address) resultValue).getAddressLine(0);
	            
	            }
	        };
	        return myFilter;
	    }
	}
	
	

	/**
	 * Sends a GET to the URL and parses the whole body as one JSON object. Any failure, network or
	 * parse, is logged and returns null.
	 */
	private JSONObject GetAddress(String Url) {
		JSONObject object;
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httppost = new HttpGet(Url);
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntitiy = response.getEntity();
			String jsonResult = inputStreamToString(
					resEntitiy.getContent()).toString();
			object = new JSONObject(jsonResult);

		} catch (Exception e) {
			Log.i("Exception serachlocation", "" + e.toString());
			object = null;
		}
		return object;
	}

	/**
	 * Same line-joining as convertStreamToString, but it returns the builder and leaves the stream
	 * open.
	 */
	public StringBuilder inputStreamToString(InputStream is) {
		String rLine = "";
		StringBuilder answer = new StringBuilder();
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));

		try {
			while ((rLine = rd.readLine()) != null) {
				answer.append(rLine);
			}
		}

		catch (IOException e) {
			e.printStackTrace();
		}
		return answer;     
	}
	/**
	 * Geocodes an address over HTTP. The coordinates come from the first result, and then, if
	 * status is "OK", the results' address components fill the city and state. A null reply makes
	 * the first read throw, which is caught, so lat1, lng and the Utils values keep their earlier
	 * values.
	 */
	public void getLocationFromAddress(String strAddress) {

		
		
			String uri = "https://maps.google.com/maps/api/geocode/json?address="
					+ Uri.encode(strAddress)
					+ "&sensor=false&key=YOUR_GOOGLE_API_KEY";
			JSONObject jsonObject = new JSONObject();
			try {
				System.out.println("get address for autocomplete parsedata:");
				jsonObject = GetAddress(uri.toString());
				Log.d("getLocationFromAddress","getLocationFromAddress"+jsonObject);

			} catch (Exception e2) {
				e2.printStackTrace();
			}
			try {
				lat1 = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
						.getJSONObject("geometry").getJSONObject("location")
						.getDouble("lat");

				lng = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
						.getJSONObject("geometry").getJSONObject("location")
						.getDouble("lng");
                try {
				
					 ((JSONArray) jsonObject.get("results")).getJSONObject(0).getString("formatted_address");
					
					// The status is checked only after the coordinates were read, so a reply with
					// no results has already thrown and been caught below.
					if ("OK".equalsIgnoreCase(jsonObject.getString("status"))) 
					{
					    Log.d("status", jsonObject.getString("status"));
					     Address addr1 = new Address(Locale.getDefault());
						// Only the first entry of each component's "types" is compared. Every
						// result is scanned and later matches overwrite earlier ones, so the last
						// result's level-2 and level-1 names become Utils.city and Utils.state.
						for(int i=0;i<((JSONArray) jsonObject.get("results")).length();i++)
						{
							JSONArray addrComp =((JSONArray) jsonObject.get("results")).getJSONObject(i).getJSONArray("address_components");
							for(int j=0;j<addrComp.length();j++)
							{
								  String type  =((JSONArray) ((JSONObject) addrComp.get(j)).get("types")).getString(0);
									if (type.compareTo("administrative_area_level_2") == 0) 
									{
										String subadminArea =((JSONObject) addrComp.get(j)).getString("long_name");
										addr1.setSubAdminArea(subadminArea);
									}
									if (type.compareTo("administrative_area_level_1") == 0) 
									{
										String subadminArea =((JSONObject) addrComp.get(j)).getString("long_name");
										addr1.setAdminArea(subadminArea);
									}
							}
						}
						Log.d("City","CityCity:"+addr1.getSubAdminArea()+"=="+addr1.getAdminArea());
						Utils.city=addr1.getSubAdminArea();
						Utils.state=addr1.getAdminArea();
					}
					else
					{
						Toast.makeText(getApplicationContext(),"You may check your internet connection or latitude and longitude values",Toast.LENGTH_LONG).show();
					}
					
				} catch(JSONException e){
					Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_LONG).show();
					e.printStackTrace();
					Log.d("JSONException", e.toString());
				}    
				// The coordinates are published to Utils only after the parsing above; a
				// JSONException in the city block is shown as a toast and does not stop this step.
				Utils.lat=lat1;
			    Utils.lon=lng;
			    if(enteraddress.getText().toString().trim().length()>0)
			    {
			    	enteraddress.getText().toString();
			    }
			  
			} catch (JSONException e) {
				e.printStackTrace();
			}catch (Exception e2) {
		
			}
		}

			/**
			 * Receives the message GetTask1 sends after a code is issued; handleMessage takes no
			 * action.
			 */
			@SuppressLint("HandlerLeak")
			Handler mHanler1=new Handler(){

		 		@Override
		 		public void handleMessage(android.os.Message msg) {
		 		}
		 		 
		 		 };
		 		 
		 	/**
		 	 * Parallel lists: index i in country, country_code and country_withCode describes one
		 	 * country, and cityList positions index into country_code.
		 	 */
		 	private ArrayList<String> country_code = new ArrayList<String>();
		    private ArrayList<String> country = new ArrayList<String>();
		    private ArrayList<String> country_withCode = new ArrayList<String>();
		 		 
		 	//Citylist
		 	public class GetTask14 extends AsyncTask<Void, Void, Integer> {
				

				@Override
				protected void onPreExecute() {
				}
				/**
				 * Loads cities for the fixed country "IN". It reports 0 whenever the device is
				 * online, and statusCode tells whether the list was actually rebuilt.
				 */
				@Override
				protected Integer doInBackground(Void... arg0) {
					int status = 1;
					if (mAPIService.isOnline(RegistrationForm.this)) {
						CallVerifyAPIService14();	
						status = 0;
					} else {
						status = 1;
					}
					return status;
				}

				/**
				 * On 200 both city lists are cleared and rebuilt with the "City"/"0" placeholder
				 * first and then each city's name and id at matching indexes. The reply's httpCode
				 * is read again as an int, which JSONObject.getInt also accepts from a numeric
				 * string.
				 */
				private void CallVerifyAPIService14() {
					HttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(TaxiUtil.APIBase_Path + "city_list");
					try {

				     List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);			     
				     nameValuePairs.add(new BasicNameValuePair("COUNTRY_ID", "IN"));
				     httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				     HttpResponse response = httpclient.execute(httppost);
				     HttpEntity resultentity = response.getEntity();
				     InputStream inputstream = resultentity.getContent();
				     response.getFirstHeader("Content-Encoding");
				     result=convertStreamToString(inputstream);
					 Log.d("devlog","teacher"+result);
					}catch(ClientProtocolException e){	
					}catch(IOException e){
					}finally{
						httpclient.getConnectionManager().shutdown();
					}
					try {	
						JSONObject jsonobject = new JSONObject(result);
						statusCode = jsonobject.getString("httpCode");
						if (statusCode.equals("200")) 
						{	
							places.clear();
							placesid.clear();
							

							JSONObject response = new JSONObject(result);
							int status=response.getInt("httpCode");
							if(status == 200)
							{
								JSONArray jj = response.getJSONArray("details");
									places.add("City");
									placesid.add("0");
								location = new ArrayList<String>();
								for(int i=0;i < jj.length();i++)
								{
									JSONObject json_data = jj.getJSONObject(i);
									placesid.add(json_data.getString("city_id"));
									places.add(json_data.getString("city_name"));
									
								}
							}
						}	
					} catch (JSONException e) {
						e.printStackTrace();
					}catch (Exception e) {}
				}

				/**
				 * Installs a new adapter on cityList1 only when the reply was 200 and placesid is
				 * non-empty; otherwise the spinner keeps whatever adapter it had.
				 */
				@Override
				protected void onPostExecute(Integer result) {
					super.onPostExecute(result);
					if (result == 0) {
						
						 if(statusCode.equals("200")){
							 if(placesid.size()>0){
							 
							 ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(RegistrationForm.this, 
						    		 android.R.layout.simple_spinner_item, places);
						   				spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						   				cityList1.setAdapter(spinnerArrayAdapter);
							}
	         				    }	
						 
			     	  }
				}
			}
		 	
		 	
}
