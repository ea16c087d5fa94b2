/*
 * Shows a map screen where the user looks up a place, sees nearby groups as markers and asks to
 * join one. Initialize wires the tab buttons, starts a location client whose onConnected saves and
 * reverse-geocodes the position and runs the first group search, sets up the map with one reusable
 * info window, and fetches the user's current group. Typed text feeds two suggestion sources:
 * AutoCompleteAdapter queries the platform Geocoder, and paserdata queries the Places autocomplete
 * web API, replacing that adapter with a plain list once a lookup finishes. A chosen suggestion is
 * geocoded, then search_group? is posted and GetSubServiceList draws one marker per returned group
 * with its id as snippet, which the info-window button sends as GROUP_ID. Position and address
 * pass between steps through the static TaxiUtil.Latitude, Longitude and Address fields and the
 * SessionSave keys service_lat, service_lng and service_place, so the order in which these steps
 * finish decides what each request sends.
 */
package com.talraria;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.TypedArray;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.talraria.Utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.talraria.data.MapWrapperLayout;
import com.talraria.data.OnInfoWindowElemTouchListener;
import com.talraria.data.RMenuSlider;
import com.talraria.interfaces.APIResult;
import com.talraria.menu.SlidingMenu;
import com.talraria.service.APIService;
import com.talraria.service.GpsLocationTracker;
import com.talraria.util.LatLngInterpolator;
import com.talraria.util.SessionSave;
import com.talraria.util.TaxiUtil;
import com.talraria.util.Utility;

import java.io.IOException;
import java.util.ArrayList;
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
 * Of the callback interfaces implemented here, only onConnected does any work; the click,
 * camera-change, map-click, location-change, suspension and connection-failure handlers have empty
 * bodies.
 */
public class Mystreet extends MainActivity implements GoogleMap.OnCameraChangeListener,
		GoogleMap.OnMapClickListener, View.OnClickListener, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/*
	 * Constants for location update parameters
	 */
	// Milliseconds per second
	public static final int MILLISECONDS_PER_SECOND = 1000;

	// The update interval
	public static final int UPDATE_INTERVAL_IN_SECONDS = 5;

	// A fast interval ceiling
	public static final int FAST_CEILING_IN_SECONDS = 1;

	// Update interval in milliseconds
	public static final long UPDATE_INTERVAL_IN_MILLISECONDS = MILLISECONDS_PER_SECOND
			* UPDATE_INTERVAL_IN_SECONDS;

	// A fast ceiling of update intervals
	public static final long FAST_INTERVAL_CEILING_IN_MILLISECONDS = MILLISECONDS_PER_SECOND
			* FAST_CEILING_IN_SECONDS;

	/**
	 * Tab-like text views; streetname shows the name of the user's current group once the
	 * get_user_group? reply is handled by GetSubServiceList11.
	 */
	private TextView mystreet, persionalicon, persional, home, streetname,
			emergency;
	/**
	 * butt_accept posts a join request for whatever groupid holds at the moment of the tap;
	 * butt_cancel only closes the screen.
	 */
	private Button butt_accept, butt_cancel;

	private GoogleMap map;
	private AutoCompleteTextView editTextAddress;
	private GpsLocationTracker mGpsLocationTracker;
	/**
	 * Coordinates of the last Address converted by the geocoder filter; the SETMARKER handler
	 * reads them to place its marker.
	 */
	private double addressLat, addressLng;
	private LinearLayout SlideTxt;
	private TextView DoneTxt;
	/**
	 * The single place marker that mHandler and getCurrentAddress remove before adding a new one;
	 * group markers are not stored here.
	 */
	private Marker marker;
	/**
	 * names backs the Places suggestion list; it is reset to a new empty list on each qualifying
	 * keystroke and then replaced by paserdata's results.
	 */
	ArrayList<String> names, parcel_type;
	private FrameLayout framelay1;
	private LocationRequest mLocationRequest;
	private boolean enableHighAccuracy;
	/**
	 * Holds the last object passed to the geocoder filter's convertResultToString.
	 */
	private Object finallatlngvalues;
	/**
	 * groupid comes from the get_user_group? reply and starts empty; jsonurl always holds the
	 * latest Places URL, which paserdata compares against to discard stale results.
	 */
	String groupid = "", jsonurl = "";
	JSONArray contacts = null;
	private SlidingMenu menu;
	private RMenuSlider menu1;
	/**
	 * Built once in Initialize; connecting is asynchronous, so onConnected, not Initialize, is
	 * where the last known location is read.
	 */
	private GoogleApiClient mLocationClient;
	/**
	 * Message code for mHandler; it is the only code the handler acts on.
	 */
	private static final int SETMARKER = 10;

	@SuppressWarnings("deprecation")
	@Override
	public int setLayout() {
		this.setLocale();
		return R.layout.mystreet;
	}

	/** Defining MapWrapperLayout instance */
	private MapWrapperLayout mapWrapperLayout;

	/** Defining InfoWindow instance to be placed over the Marker */
	private ViewGroup infoWindow;

	/**
	 * Defining on-touch-listener for button - an instance of
	 * OnInfoWindowElemTouchListener
	 */
	private OnInfoWindowElemTouchListener infoButtonListener;

	/**
	 * Views inside the one inflated infoWindow; getInfoContents refills them for whichever marker
	 * is opened.
	 */
	private TextView infoTitle;
	private TextView infoSnippet;
	private Button infoButton;
	private LatLngInterpolator.Linear mLatLngInterpolator;
	/**
	 * Zoom level used by every moveCamera call in this class: in mHandler, getLocationFromAddress
	 * and onConnected.
	 */
	public float Zoom = 12;

	/**
	 * Runs the screen setup in a fixed order: tab listeners, location client and settings check,
	 * sliding menu, GPS tracker, map and info window, then the group lookup and address-field
	 * listeners. Map setup sits in a try block, so any exception there shows the
	 * device_not_support_map toast and skips the rest of the map work while the group lookup and
	 * listeners below still run.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void Initialize() {

		CommonData.current_act = "Mystreet";
		CommonData.menu = 6;

		persionalicon = (TextView) findViewById(R.id.persionalicon);
		home = (TextView) findViewById(R.id.home);
		mystreet = (TextView) findViewById(R.id.mystreet);
		emergency = (TextView) findViewById(R.id.emergency);
		persional = (TextView) findViewById(R.id.persional);
		butt_cancel = (Button) findViewById(R.id.butt_cancel);
		streetname = (TextView) findViewById(R.id.streetname);
		streetname.setTypeface(fontnormal());
		persional.setTypeface(fontnormal());
		butt_cancel.setTypeface(fontnormal());

		// Lets network calls run on the main thread
		if (Build.VERSION.SDK_INT > 9) {
			// The version check skips API level 9 and below.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// The chosen list is passed through the shared Utils.service field, 1 from this icon and 2
		// from home; finish removes this screen so back does not return to it.
		persionalicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.service = 1;
				Intent i = new Intent(Mystreet.this, RServiceListAct.class);
				startActivity(i);
				finish();

			}
		});

		butt_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.service = 2;
				Intent i = new Intent(Mystreet.this, RServiceListAct.class);
				startActivity(i);
				finish();

			}
		});

		// Tapping the tab for this screen has no effect.
		mystreet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


			}
		});

		emergency.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(Mystreet.this, Emergency.class);
				startActivity(i);
				finish();

			}
		});

		// A second Initialize on the same instance only reconnects the existing client instead of
		// building another.
		if (mLocationClient == null) {
			mLocationClient = new GoogleApiClient.Builder(this)
					.addApi(LocationServices.API)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.build();
			mLocationClient.connect();

			// This request (high accuracy, 30 000 ms interval, 5 000 ms fastest) is used only for
			// the settings check; mLocationRequest below is a separate object.
			LocationRequest locationRequest = LocationRequest.create();
			locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			locationRequest.setInterval(30*1000);
			locationRequest.setFastestInterval(5*1000);
			LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
			// Asks the settings dialog to be shown without the option to never ask again.
			builder.setAlwaysShow(true);

			PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mLocationClient, builder.build());
			result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
				@Override
				public void onResult(LocationSettingsResult result) {
					final Status status = result.getStatus();
					final LocationSettingsStates state = result.getLocationSettingsStates();
					// SUCCESS does nothing; RESOLUTION_REQUIRED opens the system dialog with
					// request code 1000 and ignores a failure to send it; any other status code
					// falls through with no action.
					switch (status.getStatusCode()) {
						case LocationSettingsStatusCodes.SUCCESS:
							break;
						case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
							try {
								status.startResolutionForResult(Mystreet.this, 1000);
							} catch (IntentSender.SendIntentException e) {
							}
							break;
					}
				}
			});

		} else {

			mLocationClient.connect();
		}

		menu1 = new RMenuSlider(this, menu);
		menu = menu1.slidemenu(this);

		mGpsLocationTracker = new GpsLocationTracker(this);
		mGpsLocationTracker.getLocation();

		// 1000 × 5 gives a 5 000 ms interval and 1000 × 1 a 1 000 ms fastest interval, at high
		// accuracy.
		mLocationRequest = LocationRequest.create();
		mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		mLocationRequest
				.setFastestInterval(FAST_INTERVAL_CEILING_IN_MILLISECONDS);

		editTextAddress = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView_loc);
		// The geocoder adapter filters from the first character, while the Places lookup in the
		// text watcher waits for at least two.
		editTextAddress.setThreshold(1);

		SlideTxt = (LinearLayout) findViewById(R.id.leftIconTxt);
		DoneTxt = (TextView) findViewById(R.id.rightIconTxt);
		butt_accept = (Button) findViewById(R.id.butt_accept);

		editTextAddress.setTypeface(fontnormal());

		framelay1 = (FrameLayout) findViewById(R.id.framelay1);
		try {
			GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
			SupportMapFragment mapFrag = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map));
			// If getMap returns null, the map calls below throw and the catch block shows the
			// unsupported-map toast.
			map = mapFrag.getMap();
			System.gc();

			MapsInitializer.initialize(this);

			mapWrapperLayout = (MapWrapperLayout) findViewById(R.id.map_relative_layout);
			// 59 dp is turned into pixels by getPixelsFromDp; at density 2.0 that is 59 × 2 + 0.5
			// = 118.5, truncated to 118.
			mapWrapperLayout.init(map, getPixelsFromDp(this, 59));

			map.setMyLocationEnabled(false);
			mLatLngInterpolator = new LatLngInterpolator.Linear();

			map.getUiSettings().setZoomControlsEnabled(false);
			map.getUiSettings().setScrollGesturesEnabled(true);
			map.setOnCameraChangeListener(this);
			map.setOnMapClickListener(this);

			// Inflated once with no parent and reused for every marker.
			infoWindow = (ViewGroup) getLayoutInflater().inflate(
					R.layout.infowindow, null);
			infoTitle = (TextView) infoWindow.findViewById(R.id.title);
			infoSnippet = (TextView) infoWindow.findViewById(R.id.snippet);
			infoButton = (Button) infoWindow.findViewById(R.id.button);

			// Setting custom OnTouchListener which deals with the pressed state
			// so it shows up
			infoButtonListener = new OnInfoWindowElemTouchListener(infoButton,
					getResources().getDrawable(R.drawable.roundgreen),
					getResources().getDrawable(R.drawable.roundgreen))
			{
				// Place markers carry no snippet and are skipped; group markers from
				// GetSubServiceList carry group_id as snippet, which is sent as GROUP_ID with an
				// empty TO_ID.
				@Override
				protected void onClickConfirmed(View v, Marker marker) {
					// Send a join request for the group of the tapped marker
					if (marker.getSnippet() == null) {
						return;
					}
					ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
					data.add(new BasicNameValuePair("FROM_ID", ""+SessionSave.getSession("Id", Mystreet.this)));
					data.add(new BasicNameValuePair("GROUP_ID", marker.getSnippet()));
					data.add(new BasicNameValuePair("TO_ID", ""));
					new GetSubServiceList12("send_request?", data);

				}
			};
			infoButton.setOnTouchListener(infoButtonListener);

			// We want to reuse the info window for all the markers,
			// so let's create only one class member instance
			this.map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
				// Returning null here makes the map use its default frame around the view from
				// getInfoContents.
				@Override
				public View getInfoWindow(Marker marker) {
					return null;
				}

				// Handing the marker to infoButtonListener is what lets a later button press know
				// which group to request.
				@Override
				public View getInfoContents(Marker marker) {

					infoTitle.setText(marker.getTitle());
					infoSnippet.setText(marker.getSnippet());
					infoButtonListener.setMarker(marker);

					// We must call this to set the current marker and infoWindow
					// references
					// to the MapWrapperLayout
					mapWrapperLayout.setMarkerWithInfoWindow(marker, infoWindow);
					return infoWindow;
				}
			});

		} catch (Exception e) {
			ShowToast(Mystreet.this,""+getResources().getString(R.string.device_not_support_map));
		}

		// The reply sets streetname and groupid through GetSubServiceList11; a tap on butt_accept
		// before it arrives sends an empty GROUP_ID.
		ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("USER_ID", ""+SessionSave.getSession("Id", Mystreet.this)));
		new GetSubServiceList11("get_user_group?", data);

		butt_accept.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
				data.add(new BasicNameValuePair("FROM_ID", ""+SessionSave.getSession("Id", Mystreet.this)));
				data.add(new BasicNameValuePair("GROUP_ID", groupid));
				new GetSubServiceList1("send_request?", data);
			}
		});

		// The geocoder adapter is only the starting adapter; paserdata's onPostExecute replaces it
		// with a plain string list.
		editTextAddress.setAdapter(new AutoCompleteAdapter(Mystreet.this));

		// Runs on every touch event, clearing the text and the shared TaxiUtil position and
		// address; returning false lets the field still take focus and place the cursor.
		editTextAddress.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				editTextAddress.setText("");
				TaxiUtil.Latitude = 0;
				TaxiUtil.Longitude = 0;
				TaxiUtil.Address = "";
				return false;
			}
		});

		editTextAddress.addTextChangedListener(new TextWatcher() {
			String[] search_text;

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			// Only the text before the first comma is sent, so "MG Road, Bengaluru" queries "MG
			// Road". jsonurl is updated even when the text is too short to start a lookup, so any
			// running paserdata for older text is discarded when it finishes.
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				search_text = editTextAddress.getText().toString().split(",");

				jsonurl = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input="
						+ Uri.encode(search_text[0]) + "&radius=1000&sensor=true&key=YOUR_GOOGLE_API_KEY&components=country:in";
				Log.d("URL", "search_text"+search_text.length);
				if((editTextAddress.getText().toString()).length()>1){
					names = new ArrayList<String>();
					Log.d("URL", jsonurl);
					paserdata p = new paserdata();
					p.execute();
				}

				Log.e("array address:", "" + jsonurl);

			}

		});

	}

	/**
	 * Fetches Places predictions off the main thread and collects each "description" into a list
	 * of its own. That list becomes names and the adapter is replaced on the main thread in
	 * onPostExecute, unless a newer lookup has started since. If GetAddress returns null,
	 * names is left as it was.
	 */
	public class paserdata extends AsyncTask<Void, Integer, Void> {
		/**
		 * Captured when the task is created on the main thread, so onPostExecute can tell whether
		 * a newer URL has since been written to jsonurl.
		 */
		private final String url = jsonurl;
		private final ArrayList<String> found = new ArrayList<String>();
		/**
		 * Set as soon as a JSON object comes back; a reply without a predictions array still sets
		 * it, so names becomes the empty or partial found list.
		 */
		private boolean loaded;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				System.out.println("get address for autocomplete parsedata:");
				JSONObject json = GetAddress(url);
				if (json != null) {
					loaded = true;
					JSONArray contacts = json.getJSONArray(TAG_RESULT);

					for (int i = 0; i < contacts.length(); i++) {

						String description = contacts.getJSONObject(i)
								.getString("description");
						Log.d("description", description);
						found.add(description);

					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(Void result) {
			// A newer keystroke has changed jsonurl, so these results belong to older text and
			// neither names nor the adapter is touched.
			if (!url.equals(jsonurl)) {
				return;
			}
			if (loaded) {
				names = found;
			}

			Log.e("names", "get address for autocomplete:" + names);
			System.out
					.println("get address for autocomplete post execute:");
			try {

				// The adapter is built over the names list itself and shows each entry with black
				// text in the platform one-line item layout.
				ArrayAdapter<String> adp = new ArrayAdapter<String>(
						getApplicationContext(),
						android.R.layout.simple_list_item_1, names) {
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						View view = super.getView(position, convertView,
								parent);
						TextView text = (TextView) view
								.findViewById(android.R.id.text1);
						text.setTextColor(getResources().getColor(
								R.color.black));
						// Picking a Places suggestion clears every marker, geocodes the chosen
						// text off the main thread, then, once the geocode is done, searches for
						// groups. LAT and LONG come from that geocode through
						// TaxiUtil.Latitude/Longitude.
						text.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								map.clear();
								editTextAddress.setText(text.getText().toString());
								getLocationFromAddress(text.getText().toString(), new Runnable() {
								public void run() {
								ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
								data.add(new BasicNameValuePair("USER_ID", ""+SessionSave.getSession("Id", Mystreet.this)));
								data.add(new BasicNameValuePair("LONG", ""+TaxiUtil.Longitude));
								data.add(new BasicNameValuePair("LAT", ""+TaxiUtil.Latitude));
								data.add(new BasicNameValuePair("ADDRESS", TaxiUtil.Address));
								new GetSubServiceList("search_group?", data);
								}
								});


								// Closes the list right away, before the background geocode has
								// returned.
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

			} catch (Exception e1) {
				System.out
						.println("get address for autocomplete: exception:"
								+ e1.getMessage());
			}

		}
	}

	/**
	 * Key of the predictions array in the Places autocomplete reply.
	 */
	private static final String TAG_RESULT = "predictions";
	static JSONObject json;

	/**
	 * Converting dp to pixel
	 */
	public static int getPixelsFromDp(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds: 59 dp at density 1.5 gives 88.5 + 0.5 = 89.0, so
		// 89 px.
		return (int) (dp * scale + 0.5f);
	}
	/**
	 * Created during activity construction on the main thread, so SETMARKER is handled on the UI
	 * thread after the current click handler returns.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case SETMARKER: {
					try {
						// Uses addressLat/addressLng from the geocoder filter; the marker title
						// and the saved service_place both take TaxiUtil.Address. Any exception
						// leaves the map as it was.
						LatLng coordinate = new LatLng(addressLat, addressLng);
						if (marker != null) {
							marker.remove();
						}

						SessionSave.saveSession("service_place", ""+TaxiUtil.Address, Mystreet.this);
						marker = map.addMarker(new MarkerOptions()
								.position(coordinate)
								.title(""+TaxiUtil.Address)
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.forma_1)));

						map.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate,
								Zoom));
					} catch (Exception e) {
					}
					break;
				}
			}
		}
	};
	/**
	 * Geocodes the address through the web API on a worker thread, then, on the main thread, marks
	 * the first result at the shared Zoom and runs then, if given. The address is
	 * percent-encoded: "MG Road, Bengaluru" becomes "MG%20Road%2C%20Bengaluru". If the request
	 * fails or there are no results, the coordinates are left as they were, no marker is placed
	 * and then still runs. The old marker is not removed here.
	 */
	public void getLocationFromAddress(final String strAddress, final Runnable then) {
		// A new thread runs the blocking request for each call; everything that touches views or
		// the map is posted back with runOnUiThread.
		new Thread(new Runnable() {
		public void run() {

		Log.d("getLocationFromAddress", "getLocationFromAddress" + strAddress);
		String Base_url = "https://maps.google.com/maps/api/geocode/json?address=";
		final String tail = "&sensor=false&key=YOUR_GOOGLE_API_KEY";
		String url;
		url = Base_url + Uri.encode(strAddress) + tail;
		Log.d("getLocationFromAddress", "getLocationFromAddress" + url);
		JSONObject jsonObject = new JSONObject();

		try {
			System.out.println("get address for autocomplete parsedata:");
			// GetAddress returns null on failure, so found can be null; found.get then throws, the
			// generic catch returns early, and finally still runs then.
			jsonObject = GetAddress(url.toString());
			Log.d("getLocationFromAddress", "getLocationFromAddress"
					+ jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final JSONObject found = jsonObject;
		runOnUiThread(new Runnable() {
		public void run() {
		try {
			// Only the first geocode result is used; an empty results array throws and takes the
			// same early-return path.
			TaxiUtil.Latitude = ((JSONArray) found.get("results"))
					.getJSONObject(0).getJSONObject("geometry")
					.getJSONObject("location").getDouble("lat");
			TaxiUtil.Longitude = ((JSONArray) found.get("results"))
					.getJSONObject(0).getJSONObject("geometry")
					.getJSONObject("location").getDouble("lng");

			Log.d("getLocationFromAddress", "getLocationFromAddress"
					+ TaxiUtil.Latitude);

			// The field text becomes TaxiUtil.Address only when it is not blank, so a blank field
			// keeps the previous address.
			if (editTextAddress.getText().toString().trim().length() > 0) {
				TaxiUtil.Address = editTextAddress.getText().toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		} catch (Exception e) {
			return;
		} finally {
			// Runs on success as well as on the early returns, and on success it runs before the
			// marker below is added, so then already sees the new coordinates.
			if (then != null) {
				then.run();
			}
		}

		// Reached only when both coordinates were parsed; the marker is titled you_are_here with
		// the same icon as the other place markers.
		LatLng coordinate_test = new LatLng(TaxiUtil.Latitude,
				TaxiUtil.Longitude);
		marker = map.addMarker(new MarkerOptions()
				.position(coordinate_test)
				.title(""+getResources().getString(R.string.you_are_here))
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.forma_1)));

		map.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate_test,
				Zoom));
		}
		});
		}
		}).start();
	}

	/**
	 * Sends a blocking GET and parses the body as one JSON object; any exception, from the network
	 * or from a body that is not a JSON object, is logged and yields null. Both callers here run
	 * it on worker threads.
	 */
	private JSONObject GetAddress(String Url) {

		JSONObject jObject = null;
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httppost = new HttpGet(Url);
			HttpResponse response = httpclient.execute(httppost);
			String jsonResult = "";
			jsonResult = Utility.inputStreamToString(
					response.getEntity().getContent()).toString();
			jObject = new JSONObject(jsonResult);

		} catch (Exception e) {

			Log.i("Exception serachlocation", "" + e.toString());
			jObject = null;

		}

		return jObject;
	}

	/**
	 * Reverse-geocodes one result with the platform Geocoder in UK locale on the calling thread,
	 * swaps the place marker to this point and saves the first address line as service_place; the
	 * camera is not moved. An empty result list throws at get(0) before the old marker is removed,
	 * so a failure leaves marker and session unchanged.
	 */
	private void getCurrentAddress(double Lat, double Lon) {

		Geocoder geocoder;
		List<Address> addresses;
		geocoder = new Geocoder(this, Locale.UK);

		try {

			addresses = geocoder.getFromLocation(Lat, Lon, 1);
			String address = addresses.get(0).getAddressLine(0);
			String address1 = addresses.get(0).getAddressLine(1);
			String address2 = addresses.get(0).getAddressLine(2);

			LatLng coordinate = new LatLng(Lat, Lon);
			if (marker != null) {
				marker.remove();
			}
			marker = map.addMarker(new MarkerOptions()
					.position(coordinate)
					.title(""+getResources().getString(R.string.you_are_here))
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.forma_1)));

			System.out.println("current location address:" + address);

			SessionSave.saveSession("service_place", ""+address, Mystreet.this);

		} catch (Exception e) {
			Log.e("GeoLookup", "error in geo coder" + e.getMessage());
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCameraChange(CameraPosition arg0) {

	}

	@Override
	public void onMapClick(LatLng arg0) {

	}

	/**
	 * True only when Play services reports ConnectionResult.SUCCESS; any other code, such as a
	 * missing or outdated install, gives false.
	 */
	private boolean servicesConnected() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		if (resultCode == ConnectionResult.SUCCESS) {
			return true;
		}else {
		return false;}
	}

	@Override
	public void onConnectionSuspended(int arg0) {

	}


	@Override
	public void onConnectionFailed(ConnectionResult arg0) {


	}

	/**
	 * Runs once the location client connects. It saves the fused last location as
	 * service_lat/service_lng, reverse-geocodes it and centres the map, then loads nearby groups.
	 * A null last location skips that step, and groups are loaded from the session position.
	 */
	@Override
	public void onConnected(Bundle arg0) {
		try {
			editTextAddress.setText("");
			System.gc();
			System.out.println("home screen onconnect");
			LocationRequest locationRequest = new LocationRequest();
			locationRequest
					.setPriority(enableHighAccuracy ? LocationRequest.PRIORITY_HIGH_ACCURACY
							: LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

			if (servicesConnected()) {

				Location location = LocationServices.FusedLocationApi
						.getLastLocation(mLocationClient);
				// Saving and centring need both a last known location and isOnline(); otherwise
				// the session keeps its previous service_lat and service_lng.
				if (location != null && isOnline()) {
					if (mLocationClient.isConnected()) {
						LatLng coordinate_test = new LatLng(
								location.getLatitude(), location.getLongitude());

						SessionSave.saveSession("service_lat", ""+location.getLatitude(), Mystreet.this);
						SessionSave.saveSession("service_lng",""+location.getLongitude(), Mystreet.this);
						System.out.println("on coonected for get LATLNG:"+SessionSave.getSession("service_lat", this));

						try {
							getCurrentAddress(location.getLatitude(),location.getLongitude());
						} catch (Exception ee) {
							ee.printStackTrace();
						}

						map.moveCamera(CameraUpdateFactory.newLatLngZoom(
								coordinate_test, Zoom));
					}
				}


				// Runs whether or not the block above did, so with a fresh location
				// getCurrentAddress runs twice on the same point; if the stored values do not
				// parse as doubles, the outer catch ends the method and the group search below is
				// skipped.
				getCurrentAddress(Double.parseDouble(SessionSave.getSession("service_lat", this)),Double.parseDouble(SessionSave.getSession("service_lng", this)));
				// setText fires the text watcher as typing would, so a Places lookup for this
				// address can start; dismissDropDown closes any list open at this moment.
				editTextAddress.setText(SessionSave.getSession("service_place", this));
				editTextAddress.dismissDropDown();
				ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
				data.add(new BasicNameValuePair("USER_ID", ""+SessionSave.getSession("Id", Mystreet.this)));
				data.add(new BasicNameValuePair("LONG", SessionSave.getSession("service_lng", Mystreet.this)));
				data.add(new BasicNameValuePair("LAT", SessionSave.getSession("service_lat", Mystreet.this)));
				data.add(new BasicNameValuePair("ADDRESS", SessionSave.getSession("service_place", Mystreet.this)));
				new GetSubServiceList("search_group?", data);
			} else {
				Log.e("", "mlocation failed" + mLocationClient);

			}

		} catch (Exception e) {
			Log.e("", "mlocation exception" + e.getMessage());
		}

	}

	/**
	 * Suggestion adapter backed by the platform Geocoder: the filter asks for up to five Address
	 * matches for the typed text, and each row shows the Address through its toString. The
	 * resource id is -1 because getView inflates its own rows.
	 */
	private class AutoCompleteAdapter extends ArrayAdapter<Address> implements
			Filterable {
		private final StringBuilder mSb = new StringBuilder();
		private final Geocoder mGeocoder;
		private final LayoutInflater mInflater;
		private final Context context;

		public AutoCompleteAdapter(Context context) {
			super(context, -1);
			mInflater = LayoutInflater.from(context);
			mGeocoder = new Geocoder(context, Locale.ENGLISH);
			this.context = context;
		}

		/**
		 * Reuses the recycled row when given; a row click copies the chosen Address's coordinates
		 * into shared state, fills the field, starts a web geocode and a group search, then queues
		 * the marker.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final TextView tv;
			if (convertView != null) {
				tv = (TextView) convertView;
			} else {
				tv = (TextView) mInflater.inflate(
						android.R.layout.simple_dropdown_item_1line, parent,
						false);
			}
			tv.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// Called for its side effects: it sets TaxiUtil coordinates,
					// addressLat/addressLng and service_lat/service_lng, and its return value is
					// dropped. The search_group? request below reads those session values, not the
					// later web geocode.
					getFilter().convertResultToString(getItem(position));
					editTextAddress
							.setText(createFormattedAddressFromAddress(getItem(position)));
					TaxiUtil.Address = editTextAddress.getText().toString();
					editTextAddress.setText(TaxiUtil.Address);
					// With no follow-up given, this only moves TaxiUtil's coordinates and adds a
					// you_are_here marker once the web reply comes back, after the SETMARKER
					// marker.
					getLocationFromAddress(TaxiUtil.Address, null);

					ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
					data.add(new BasicNameValuePair("USER_ID", ""+SessionSave.getSession("Id", Mystreet.this)));
					data.add(new BasicNameValuePair("LONG", SessionSave.getSession("service_lng", Mystreet.this)));
					data.add(new BasicNameValuePair("LAT", SessionSave.getSession("service_lat", Mystreet.this)));
					data.add(new BasicNameValuePair("ADDRESS", TaxiUtil.Address));
					new GetSubServiceList("search_group?", data);

					mHandler.sendEmptyMessage(SETMARKER);
					// Closes the list after 500 ms so it stays closed once the setText calls above
					// have reopened it.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							editTextAddress.dismissDropDown();
						}
					}, 500);

				}
			});

			// Returning false leaves touch handling to the click listener above.
			tv.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});

			tv.setTextColor(context.getResources().getColor(R.color.black));
			return tv;
		}

		private String createFormattedAddressFromAddress(Address address) {
			// mSb is one shared builder, reset on each call, so this is only meant for the main
			// thread.
			mSb.setLength(0);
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

			// A new Filter is built on each getFilter call, so the convertResultToString call in
			// the row click runs on a fresh instance.
			Filter myFilter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					List<Address> addressList = null;
					if (constraint != null) {
						try {
							addressList = mGeocoder.getFromLocationName(
									constraint.toString(), 5);
						} catch (IOException ignored) {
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
				protected void publishResults(CharSequence contraint,
						FilterResults results) {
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
					System.out
							.println("selected_lat " + ((Address) resultValue).getLatitude()
									+ " , lng :"
									+ ((Address) resultValue).getLongitude());
					if (!resultValue.equals("")) {
						TaxiUtil.Latitude = ((Address) resultValue).getLatitude();
						TaxiUtil.Longitude = ((Address) resultValue).getLongitude();
						addressLat = ((Address) resultValue).getLatitude();
						addressLng = ((Address) resultValue).getLongitude();

						SessionSave.saveSession("service_lat", ""+addressLat, Mystreet.this);
						SessionSave.saveSession("service_lng", ""+addressLng, Mystreet.this);

						int k = editTextAddress.getText().toString().trim().length();

					}

					return resultValue == null ? "" :  ((Address) resultValue).getAddressLine(0);
				}
			};
			return myFilter;
		}
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	/**
	 * Routes sliding-menu row ids; every case except the customer-name row toggles the menu first.
	 * Rows opening Dashboard, the service list, bookings or emergency also finish this screen,
	 * while SmsUserList and the about page leave it on the back stack.
	 */
	public void ClickMethod(View v) {
		switch (v.getId()) {
			case R.id.r_menu_customer_name:
				Intent j = new Intent(this, Dashboard.class);
				startActivity(j);
				finish();
				break;
			case R.id.r_menu_book_service:
				menu.toggle();
				Intent c = new Intent(this, RServiceListAct.class);
				startActivity(c);
				finish();
				break;

			case R.id.r_menu_mystr:
				menu.toggle();

				break;

			case R.id.r_menu_mybooking:

				menu.toggle();
				Intent bookingintent = new Intent(this, BookingAct.class);
				startActivity(bookingintent);
				finish();

				break;

			case R.id.r_menu_emer:

				menu.toggle();
				Intent l = new Intent(this, Emergency.class);
				startActivity(l);
				finish();

				break;

			case R.id.r_menu_me:
				menu.toggle();
				Intent c2 = new Intent(this, SmsUserList.class);
				startActivity(c2);
				break;

			case R.id.r_menu_about:
				menu.toggle();
				// CommonData.webview and webview1 pass the page address and a label to Webview
				// through shared static fields set before it starts.
				CommonData.webview = "https://www.streetapp.example/v1_api_merchant/about_us";
				CommonData.webview1 = "Legal";
				Intent calllogin = new Intent(this, Webview.class);
				startActivity(calllogin);
				break;

			case R.id.r_menu_signout:
				menu.toggle();
				CustomerLogOut();
				break;

			default:
				break;
		}
	}

	/**
	 * Posts a group search through APIService as soon as it is constructed. On success with
	 * httpCode 200 it adds one marker per entry in details at group_lat and group_long, titled
	 * group_name with group_id as snippet; on failure it shows the connection toast.
	 */
	private class GetSubServiceList implements APIResult {

		public GetSubServiceList(String _url,
				ArrayList<NameValuePair> data) {
			new APIService(Mystreet.this, this, data, false).execute(_url);
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			System.out.println("get json result:" + result);
			if (isSuccess) {

				try {

					TypedArray imgs = getResources().obtainTypedArray(
							R.array.apptourimages);

					Random rand = new Random();

					// nextInt(length) picks an index from 0 to length - 1, and every marker in
					// this reply shares that one icon; an empty apptourimages array makes nextInt
					// throw, so no markers are added.
					int rndInt = rand.nextInt(imgs.length());
					int resID = imgs.getResourceId(rndInt, 0);
					imgs.recycle();

					JSONObject response = new JSONObject(result);
					if (response.getInt("httpCode") == 200) {

						JSONArray mArray = response.getJSONArray("details");
						System.out.println("get json result: mArray:"
								+ mArray.length());

						// Markers are added one by one, so a bad entry stops the loop at that
						// point while markers already added stay on the map.
						for (int i = 0; i < mArray.length(); i++) {
							JSONObject mDatas = mArray.getJSONObject(i);

							String sub_service_id = "" + mDatas.getString("group_lat");

							String sub_service_name = "" + mDatas.getString("group_long");

							LatLng coordinate_test = new LatLng(
									Double.parseDouble(sub_service_id),
									Double.parseDouble(sub_service_name));

							map.addMarker(new MarkerOptions().title(
									mDatas.getString("group_name"))
									.snippet(mDatas.getString("group_id"))
									.icon(BitmapDescriptorFactory
											.fromResource(resID))
									.position(coordinate_test));

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ShowToast(Mystreet.this, ""
						+ getResources().getString(
						R.string.check_internet_connection));
			}

		}
	}

	/**
	 * Handles the join reply for butt_accept: on httpCode 200 it stores groupid in Utils and the
	 * session with group_type "3", shows a custom toast, then opens GetUserFeeds and finishes this
	 * screen.
	 */
	private class GetSubServiceList1 implements APIResult {

		public GetSubServiceList1(String _url,
				ArrayList<NameValuePair> data1) {
			new APIService(Mystreet.this, this, data1, false).execute(_url);
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			System.out.println("get json result:" + result);
			if (isSuccess) {

				try {

					JSONObject response = new JSONObject(result);
					if (response.getInt("httpCode") == 200) {

						Utils.groupid = groupid;
						SessionSave.saveSession("groupid", groupid, Mystreet.this);
						SessionSave.saveSession("group_type", "3", Mystreet.this);

						Utils.group = "3";

						// Errors while building the toast are ignored, so navigation to the feed
						// still happens.
						try {

							LayoutInflater inflater = getLayoutInflater();
							View layout = inflater.inflate(
									R.layout.customtoast,
									(ViewGroup) findViewById(R.id.toast_layout_root));

							TextView text = (TextView) layout
									.findViewById(R.id.text);
							text.setText("You have joined the Street!");

							Toast toast = new Toast(getApplicationContext());
							toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(layout);
							toast.show();
						} catch (Exception e) {
						}

						Intent i = new Intent(Mystreet.this, GetUserFeeds.class);

						startActivity(i);
						finish();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ShowToast(Mystreet.this, ""
						+ getResources().getString(
						R.string.check_internet_connection));
			}

		}
	}

	/**
	 * Every entry in details overwrites streetname and groupid, so the last entry wins; an empty
	 * array leaves groupid empty and streetname unchanged.
	 */
	private class GetSubServiceList11 implements APIResult {

		public GetSubServiceList11(String _url,
				ArrayList<NameValuePair> data1) {
			new APIService(Mystreet.this, this, data1, false).execute(_url);
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			System.out.println("get json result:" + result);
			if (isSuccess) {

				try {

					JSONObject response = new JSONObject(result);
					if (response.getInt("httpCode") == 200) {
						JSONArray mArray = response.getJSONArray("details");

						for (int i = 0; i < mArray.length(); i++) {
							streetname.setText(mArray.getJSONObject(i)
									.getString("group_name"));
							groupid = mArray.getJSONObject(i)
									.getString("group_id");
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ShowToast(Mystreet.this, ""
						+ getResources().getString(
						R.string.check_internet_connection));
			}

		}
	}

	/**
	 * Handles the join request sent from a marker's info window: only httpCode 200 shows the
	 * "Request sent!" toast, other codes and parse errors show nothing, and a failed call shows
	 * the connection toast.
	 */
	private class GetSubServiceList12 implements APIResult {

		public GetSubServiceList12(String _url,
				ArrayList<NameValuePair> data1) {
			new APIService(Mystreet.this, this, data1, false).execute(_url);
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			System.out.println("get json result:" + result);
			if (isSuccess) {

				try {

					JSONObject response = new JSONObject(result);
					if (response.getInt("httpCode") == 200) {
						JSONArray mArray = response.getJSONArray("details");
					} else {
						return;
					}

				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

				try {

					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(
							R.layout.customtoast,
							(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout
							.findViewById(R.id.text);
					text.setText("Request sent!");

					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				} catch (Exception e) {
				}
			} else {
				ShowToast(Mystreet.this, ""
						+ getResources().getString(
						R.string.check_internet_connection));
			}

		}
	}



}
