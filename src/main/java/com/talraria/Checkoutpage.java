/*
 * Drives a shopping-cart checkout screen. Cart items saved as JSON in Utils.jsonvalue become one
 * string-map row per item in the static providerData1 list, grouped by provider and shown by
 * RSubServiceListAdapter14. Initialize and onResume each rebuild those rows and post cart_update.
 * Its callback, GetServiceProviders, merges each provider's pickup address, minimum cart value and
 * delivery slots into the rows, computes per-provider subtotals and binds the list. Quantity
 * buttons in the adapter edit the same row maps, the running total in Utils.checkoutvalue (through
 * updateSum and updatedele) and the saved cart JSON. Proceed to Checkout encodes the rows per
 * provider and posts cart_show, whose callback stores the totals in Utils and opens
 * Checkoutpayment.
 */
package com.talraria;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talraria.data.RServicesData;
import com.talraria.interfaces.APIResult;
import com.talraria.service.APIService;
import com.talraria.util.SessionSave;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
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

public class Checkoutpage extends MainActivity {
	/**
	 * Key of the suggestion array in the autocomplete response read by paserdata; each element's
	 * description becomes one dropdown entry.
	 */
	private static final String TAG_RESULT = "predictions";
	/**
	 * Message code sent to a local Handler when a Geocoder suggestion is tapped in
	 * AutoCompleteAdapter.
	 */
	private static final int SETMARKER = 10;
	private RelativeLayout banner;
	static JSONObject json;
	private double lat1;
	/**
	 * Static threshold read from special_values.free_deliavry_above. The value "1" switches the
	 * banner to "Home Delivery is not available!"; any other value is parsed as an integer and
	 * compared with the cart total. Being static, it keeps the value from an earlier instance if a
	 * later read fails.
	 */
	private static String freedelivery;
	private double lng;
	/**
	 * Static like totalpay and assigned in Initialize, so updateSum and updatedele write to the
	 * views of the instance whose Initialize ran last.
	 */
	private static TextView checkoutval;
	private TextView HeaderTitle;
	private TextView backBtn;
	private static TextView totalpay;
	/**
	 * Last suggestion text picked from the Places dropdown; cleared together with the coordinates
	 * whenever the address field is touched.
	 */
	String autoenter = "";
	private AutoCompleteTextView enteraddress;
	private TextView promolink;
	ArrayList<String> names;
	/**
	 * Places autocomplete URL rebuilt on every text change; each paserdata task copies it when it
	 * is constructed.
	 */
	String jsonurl = "";
	JSONArray contacts = null;
	String locationdata = "";
	/**
	 * Provider subtotal picked from minamtcountvalue during the third pass of GetServiceProviders.
	 * It keeps its last value between rows and calls, and onResume writes it into every rebuilt
	 * row as minamt.
	 */
	private String amtto = "";
	private ListView listviewServices;
	RSubServiceListAdapter14 adapter;
	private JSONObject service_list;
	private Dialog dialog;

	private ImageLoader imageLoader;
	private TextView txt_no_providers;
	private String provider_id = "";
	private ImageView bannerimg;
	private static Activity context;
	private ImageView checkoutdelete;
	private EditText couponcode;
	RProviderListAdapter1 mProviderAdapter;
	/**
	 * Cart rows shared with the adapter: this same list instance is handed to
	 * RSubServiceListAdapter14, so edits the adapter makes to row maps are edits here. Each map
	 * holds string values under keys such as service_id, qty, rating (the unit price), providerid,
	 * providername, lastitem, pickup_address, minamt, minimum_cart_value, delivary_slot and the
	 * delivery selections.
	 */
	public static ArrayList<HashMap<String, String>> providerData1 = new ArrayList<HashMap<String, String>>();
	/**
	 * Per-provider subtotals, each entry holding iddd (the provider id) and amtto (the sum of
	 * rating × qty). Entries are only appended in this class, so the lookup in GetServiceProviders
	 * scans to the end and the newest entry for a provider wins.
	 */
	public static ArrayList<HashMap<String, String>> minamtcountvalue = new ArrayList<HashMap<String, String>>();
	String serviceId = "", serviceName = "", pickup_time = "";
	int minamtcheck = 0;
	String subServicesId = "";
	String otherServices = "";
	ArrayList<RServicesData> mSubServicesDatas = new ArrayList<RServicesData>();
	private LinearLayout SlideTxt;
	private Button btnConfirm;
	private Button btnCancel;

	@Override
	public int setLayout() {
		return R.layout.checkoutlist;
	}

	ArrayList<String> parcel_type;
	/**
	 * Reads the intent extras and session values, wires the toolbar, footer and buttons, then
	 * builds the cart rows from Utils.jsonvalue and sends cart_update. The rows reach the list
	 * only when that request answers.
	 */
	@Override
	public void Initialize() {
		Intent in = getIntent();
		imageLoader = ImageLoader.getInstance();
		// Utils.page tells the adapter's quantity buttons whose updateSum/updatedele to call;
		// "Checkoutpage" makes them use this activity's own methods instead of Productlist's
		// static ones.
		Utils.page = "Checkoutpage";
		serviceId = in.getStringExtra("id_service");
		serviceName = in.getStringExtra("name_service");
		pickup_time = in.getStringExtra("pickup_time");
		subServicesId = in.getStringExtra("sub_servicesId");
		otherServices = in.getStringExtra("other_services");
		listviewServices = (ListView) findViewById(R.id.list_providercat);
		// The total, promo link, coupon field and address field live in this footer, which is
		// added as non-selectable. That is why they are looked up on the footer view and not on
		// the activity, and why they scroll with the list.
		View header = getLayoutInflater().inflate(R.layout.footer,
				listviewServices, false);
		listviewServices.addFooterView(header, null, false);
		SlideTxt = (LinearLayout) findViewById(R.id.leftIconTxt);
		banner = (RelativeLayout) findViewById(R.id.banner);
		backBtn = (TextView) findViewById(R.id.leftIcon);
		backBtn.setBackgroundResource(R.drawable.backarrow);
		HeaderTitle = (TextView) findViewById(R.id.header_titleTxt);
		checkoutval = (TextView) findViewById(R.id.checkoutval);
		checkoutdelete = (ImageView) findViewById(R.id.checkoutdelete);
		totalpay = (TextView) header.findViewById(R.id.totalpay);
		promolink = (TextView) header.findViewById(R.id.promolink);
		couponcode = (EditText) header.findViewById(R.id.couponcode);
		txt_no_providers = (TextView) findViewById(R.id.txt_no_providers);
		checkoutval.setTypeface(fontnormal());
		HeaderTitle.setText("Select " + serviceName);
		btnConfirm=(Button) findViewById(R.id.btn_service_confirm);
		btnCancel=(Button) findViewById(R.id.btn_service_cancel);
		// The saved servicelist session is parsed for the free-delivery threshold. A missing
		// session or key throws into the empty catch and leaves freedelivery unchanged.
		try {
			JSONObject response = new JSONObject(SessionSave.getSession(
					"servicelist", Checkoutpage.this));
			JSONObject valuejson = response.getJSONObject("special_values");
			freedelivery = valuejson.getString("free_deliavry_above");
			if (freedelivery.equals("1")) {
				checkoutval.setText("Home Delivery is not available!");
			}
		} catch (Exception e1) {

		}
		// stock_max caps the quantity the adapter's add button allows; it is only updated when the
		// saved response reports httpCode 200.
		try {
			JSONObject json = new JSONObject(SessionSave.getSession(
					"servicelist", Checkoutpage.this));
			int httpcodevalue = json.getInt("httpCode");
			if (httpcodevalue == 200) {
				JSONObject salt1 = json.getJSONObject("special_values");
				Utils.stock_max = Integer.valueOf(salt1.getString("stock_max"));
			}
		} catch (Exception e1) {

		}
		couponcode.setTypeface(fontnormal());
		btnConfirm.setText("Proceed to Checkout");
		bannerimg = (ImageView) findViewById(R.id.bannerimg);
		// An empty saved total becomes "0" so that the Integer.valueOf calls here and in
		// updateSum/updatedele can parse it.
		Utils.checkoutvalue = SessionSave.getSession("checkoutvalue",
				Checkoutpage.this);
		if (Utils.checkoutvalue.equals("")) {
			Utils.checkoutvalue = "0";
		}
		// Free delivery needs the total to be strictly above the threshold. With threshold "500",
		// a total of 500 shows the rose "Above Rs 500…" hint and 501 shows the green message. A
		// null or non-numeric threshold throws into the catch and leaves the banner as it was.
		try {
			if (freedelivery.equals("1")) {
				checkoutval.setText("Home Delivery is not available!");
			} else {
				if (Integer.valueOf(Utils.checkoutvalue) > Integer
						.valueOf(freedelivery)) {
					checkoutval.setText("Wow! You will get free delivery.");
					checkoutval.setTextColor(getResources().getColor(
							R.color.buttongreencoloraccept));
				} else {
					checkoutval.setText("Above Rs " + freedelivery
							+ " delivery charges will be free!");
					checkoutval.setTextColor(getResources().getColor(
							R.color.buttonrosecoloraccept));
				}
			}
		} catch (Exception e1) {

		}
		totalpay.setText("₹ " + Utils.checkoutvalue);
		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		context = Checkoutpage.this;
		enteraddress = (AutoCompleteTextView) header
				.findViewById(R.id.enteraddress);
		// Suggestions are requested after a single typed character.
		enteraddress.setThreshold(1);
		enteraddress.setTypeface(fontnormal());
		// The saved place is restored before the TextWatcher further down is attached, so this
		// setText starts no Places request. The Geocoder adapter set here is replaced by
		// paserdata's adapter once the first Places task finishes.
		enteraddress.setText(SessionSave.getSession("service_place",
				Checkoutpage.this));
		enteraddress.dismissDropDown();
		enteraddress.setAdapter(new AutoCompleteAdapter(Checkoutpage.this));
		toolbar.setNavigationIcon(R.drawable.backmat);
		toolbar.setNavigationOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The toolbar title is a span so that the custom typeface applies to the action-bar text.
		SpannableString s = new SpannableString("My Cart");
		s.setSpan(new TypefaceSpan(this, "OpenSans-Regular.ttf"), 0,
				s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getSupportActionBar().setTitle(s);
		// Colouring the status bar needs the system-bar-background flag and exists only from
		// Lollipop on, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(getResources().getColor(R.color.header_bgColor));
		}
		SlideTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The delete icon opens the clear-cart confirmation built by changePwdDialog.
		checkoutdelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changePwdDialog();
			}
		});

		// The promo link opens the Offers screen with the slide animation. When this screen comes
		// back, onResume rebuilds the cart and sends the current coupon text again.
		promolink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent payment = new Intent(Checkoutpage.this,
						Offers.class);
				startActivity(payment);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		try {
			// The static list is cleared first so rows from an earlier visit are not duplicated.
			// An empty Utils.jsonvalue leaves it empty.
			providerData1.clear();
			if (Utils.jsonvalue.equals("")) {

			} else {

				try {
					JSONObject response = new JSONObject(Utils.jsonvalue);
					JSONArray jj = response.getJSONArray("Students");
					String pro = "";
					// An item becomes a row only when its providername equals that of the item
					// before it. The first item is compared with itself, so it is always added.
					for (int ii = 0; ii < jj.length(); ii++) {
						String previous;
						if (ii == 0) {
							previous = jj.getJSONObject(ii).getString("providername");
						} else {
							previous = pro;
						}
						pro = jj.getJSONObject(ii).getString("providername");
						if (previous.equals(pro)) {
							HashMap<String, String> mDeatails = new HashMap<String, String>();
							mDeatails.put("service_id",
									"" + jj.getJSONObject(ii).getString("id"));
							mDeatails.put("firstname",
									"" + jj.getJSONObject(ii).getString("name"));
							mDeatails.put("address", jj.getJSONObject(ii).getString(
									"address"));
							mDeatails.put("rating", jj.getJSONObject(ii).getString(
									"rating"));
							mDeatails.put("city_name", jj.getJSONObject(ii)
									.getString("city_name"));
							mDeatails.put("qty",
									"" + jj.getJSONObject(ii).getString("qty"));
							mDeatails.put("weight_type",
									"" + jj.getJSONObject(ii).getString(
											"weight_type"));
							mDeatails.put("providerid",
									"" + jj.getJSONObject(ii).getString(
											"providerid"));
							mDeatails.put("providername",
									"" + jj.getJSONObject(ii).getString(
											"providername"));
							// Placeholder values: the "0" selection indices let the adapter parse
							// and restore spinner positions. The empty delivary_slot sends it to
							// its default slot list until GetServiceProviders fills in the real
							// values.
							mDeatails.put("lastitem", "");
							mDeatails.put("deliverlocationtype", "0");
							mDeatails.put("deliverlocationtypeaddd", "");
							mDeatails.put("deliverytimeslotselect", "0");
							mDeatails.put("deliverytimeslotseent", "");
							mDeatails.put("minamt", "");
							mDeatails.put("minimum_cart_value", "");
							mDeatails.put("pickup_address", "");
							mDeatails.put("delivary_slot", "");
							providerData1.add(mDeatails);
						}
					}
				} catch (Exception e) {
				}

			}
			try {
				// PRODUCT_ID_QTY lists every cart item as id_qty joined by commas, so items 12
				// (qty 2) and 15 (qty 1) give "12_2,15_1". An empty Utils.jsonvalue makes the
				// JSONObject constructor throw, and then no request is sent.
				String value = "";
				JSONObject response = new JSONObject(Utils.jsonvalue);
				JSONArray jj = response.getJSONArray("Students");
				for (int ii = 0; ii < jj.length(); ii++) {
					if (ii == 0) {
						value = value
								+ jj.getJSONObject(ii).getString("id")
								+ "_"
								+ jj.getJSONObject(ii).getString("qty");
					} else {
						value = value
								+ ","
								+ jj.getJSONObject(ii).getString("id")
								+ "_"
								+ jj.getJSONObject(ii).getString("qty");
					}

				}
				// The item string, coupon and address are copied into static Utils fields before
				// the request goes out.
				Utils.payment = value;
				Utils.couponcode = couponcode.getText().toString();
				Utils.checkoutaddress = enteraddress.getText().toString();
				String url = "cart_update";
				ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
				data.add(new BasicNameValuePair("PRODUCT_ID_QTY", "" + value));
				data.add(new BasicNameValuePair("USER_ID", ""
						+ SessionSave.getSession("Id", Checkoutpage.this)));
				data.add(new BasicNameValuePair("COUPON_CODE", ""
						+ couponcode.getText().toString()));

				// The constructor starts the request itself; the rows are bound to the list only
				// in its getResult.
				new GetServiceProviders(url, data);
			} catch (Exception e) {
			}
			System.out.println("service provider responses:"
					+ providerData1.size());

			if (providerData1.size() > 0) {
				txt_no_providers.setVisibility(View.GONE);
				// Sorting by provider name gathers each provider's rows into one run. The later
				// passes depend on this, because they compare each row's providerid only with its
				// neighbours.
				Collections.sort(providerData1,
						new Comparator<HashMap<String, String>>() {

							@Override
							public int compare(HashMap<String, String> mapping1,
									HashMap<String, String> mapping2) {
								return mapping1.get("providername").compareTo(
										mapping2.get("providername"));
							}
						});
				Collections.sort(providerData1,
						new Comparator<HashMap<String, String>>() {

							@Override
							public int compare(HashMap<String, String> lhs,
									HashMap<String, String> rhs) {
								return lhs.get("id").compareTo(rhs.get("id"));

							}
						});
			} else {
				// With no rows, the list, banner and confirm button are hidden and the empty
				// message is shown.
				listviewServices.setVisibility(View.GONE);
				txt_no_providers.setVisibility(View.VISIBLE);
				banner.setVisibility(View.GONE);
				btnConfirm.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The user's addresses come from user_info, and with several entries the last one
			// wins. They feed the adapter's delivery-location choices and the default delivery
			// address set by GetServiceProviders.
			JSONObject json = new JSONObject(SessionSave.getSession(
					"servicelist", Checkoutpage.this));
			int httpcodevalue = json.getInt("httpCode");
			if (httpcodevalue == 200) {
				JSONArray jarry = json.getJSONArray("user_info");
				int length = jarry.length();
				for (int i = 0; i < length; i++) {
					office_address = jarry.getJSONObject(i).getString(
							"office_address");
					address = jarry.getJSONObject(i).getString("address");
					doornumber = jarry.getJSONObject(i).getString("doornumber");
				}
			}
		} catch (Exception e1) {

		}
		// Encodes the rows as provider groups joined by "?". Each group is
		// "providerid=pickup_address=deliverytimeslotseent=deliverlocationtypeaddd=items", with
		// items written as service_id_qty and joined by "/". Rows P1(s1,2), P1(s2,1), P2(s3,4)
		// give "P1=addr=slot=loc=s1_2/s2_1?P2=addr=slot=loc=s3_4"; the three middle fields come
		// from the last row of each run.
		btnConfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Utils.couponcode = couponcode.getText().toString();
					String value = "";
					String id = "";
					String id1 = "";
					String providerid = "";
					// A group's string is appended to id1 when a row with another providerid
					// appears, and once more at the last row. Each run is therefore added exactly
					// once, whether or not the last row starts a new provider.
					for (int i = 0; i < providerData1.size(); i++) {
						if (i == 0) {
							providerid = providerData1.get(i).get(
									"providerid");
						}
						if (providerData1.get(i).get("providerid").equals(
								providerid)) {
							if (value.equals("")) {
								value = value
										+ providerData1.get(i)
												.get("service_id")
										+ "_"
										+ providerData1.get(i).get("qty");
							} else {
								value = value
										+ "/"
										+ providerData1.get(i).get(
												"service_id")
										+ "_"
										+ providerData1.get(i).get("qty");
							}
							id = providerData1.get(i).get("providerid")
									+ "="
									+ providerData1.get(i)
											.get("pickup_address")
									+ "="
									+ providerData1
											.get(i)
											.get("deliverytimeslotseent")
									+ "="
									+ providerData1.get(i).get(
											"deliverlocationtypeaddd") + "="
									+ value;
							if ((i + 1) == providerData1.size()) {
								if (id1.equals("")) {
									id1 = id;
								} else {
									id1 = id1 + "?" + id;
								}
							}
							providerid = providerData1.get(i).get(
									"providerid");
						} else {
							// A new providerid closes the previous group: its id string is
							// appended, and value restarts with this row's item.
							if (id1.equals("")) {
								id1 = id;
							} else {
								id1 = id1 + "?" + id;
							}
							value = "";
							if (value.equals("")) {
								value = value
										+ providerData1.get(i)
												.get("service_id")
										+ "_"
										+ providerData1.get(i).get("qty");
							} else {
								value = value
										+ "/"
										+ providerData1.get(i).get(
												"service_id")
										+ "_"
										+ providerData1.get(i).get("qty");
							}
							id = providerData1.get(i).get("providerid")
									+ "="
									+ providerData1.get(i)
											.get("pickup_address")
									+ "="
									+ providerData1
											.get(i)
											.get("deliverytimeslotseent")
									+ "="
									+ providerData1.get(i).get(
											"deliverlocationtypeaddd") + "="
									+ value;
							if ((i + 1) == providerData1.size()) {
								if (id1.equals("")) {
									id1 = id;
								} else {
									id1 = id1 + "?" + id;
								}
							}
							providerid = providerData1.get(i).get(
									"providerid");
						}
					}
					Log.d("id1", "id1" + id1);
					String url = "cart_show";
					ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
					data.add(new BasicNameValuePair("PRODUCT_ID_QTY", ""
							+ id1));
					data.add(new BasicNameValuePair("USER_ID", ""
							+ SessionSave.getSession("Id",
									Checkoutpage.this)));
					data.add(new BasicNameValuePair("COUPON_CODE", ""
							+ couponcode.getText().toString()));
					// cart_show is posted with the encoded groups, the user id and the coupon;
					// GetServiceProviders11 handles the answer.
					new GetServiceProviders11(url, data);

				} catch (Exception e) {

				}
			}
		});
		// Cancel closes the screen without sending anything.
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// Any touch event clears the field and the stored coordinates. Returning false lets the
		// view still handle the touch (focus, cursor). Because clearing calls setText, it also
		// fires the TextWatcher below.
		enteraddress.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				enteraddress.setText("");
				autoenter = "";
				lat1 = 0;
				lng = 0;
				return false;
			}
		});
		enteraddress.addTextChangedListener(new TextWatcher() {
			String[] search_text;

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only the text before the first comma goes into the Places query, URL-encoded
				// with spaces written as %20. Results are biased to locationdata within 1000 m and
				// limited to India.
				search_text = enteraddress.getText().toString().split(",");
				jsonurl = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input="
						+ Uri.encode(search_text[0])
						+ "&location="
						+ locationdata
						+ "&radius=1000&sensor=true&key=YOUR_API_KEY"
						+ "&components=country:in";
				// names is replaced and a new task is started on each change. The task copies
				// jsonurl in its field initializer, so each task keeps the URL of its own
				// keystroke, and whichever task finishes last sets the dropdown.
				names = new ArrayList<String>();
				paserdata parse = new paserdata();
				parse.execute();

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Callback for cart_show. On success it keeps the raw response in Utils.checkoutjson and
	 * copies total, discount, delivery and the product lists from each details entry into static
	 * Utils fields, so the last entry wins. It then opens Checkoutpayment. A non-empty coupon
	 * shows each entry's promocode_text in a custom toast.
	 */
	private class GetServiceProviders11 implements APIResult {

		public GetServiceProviders11(String _url,
				ArrayList<NameValuePair> data) {
			// APIService is started from the constructor, so creating the object sends the
			// request.
			new APIService(Checkoutpage.this, this, data, false)
					.execute(_url);
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			System.out.println("service provider responses:" + result);
			if (isSuccess) {
				try {

					try {

						Utils.checkoutjson = result;
						JSONObject response = new JSONObject(result);
						JSONArray jj = response.getJSONArray("details");
						System.out
								.println("service provider responses:"
										+ jj.length());
						for (int i = 0; i < jj.length(); i++) {
							Utils.total = jj.getJSONObject(i).getString("total");
							Utils.discount = jj.getJSONObject(i).getString(
									"discount");
							Utils.delivery = jj.getJSONObject(i).getString(
									"delivary");
							Utils.merchant_product = jj.getJSONObject(i)
									.getString("merchant_product");
							Utils.talraria_product = jj.getJSONObject(i)
									.getString("talraria_product");
							Utils.delivary_product_list = jj.getJSONObject(i)
									.getString("delivary_product_list");
							Utils.all_merchant_id = jj.getJSONObject(i)
									.getString("all_merchant_id");

							if (!couponcode.getText().toString().equals("")) {
								try {
									LayoutInflater inflater = getLayoutInflater();

									View layout = inflater.inflate(
											R.layout.customtoast,
											(ViewGroup) findViewById(R.id.toast_layout_root));
									TextView text = (TextView) layout
											.findViewById(R.id.text);
									text.setText(jj.getJSONObject(i).getString(
											"promocode_text"));
									Toast toast = new Toast(
											getApplicationContext());
									toast.setGravity(Gravity.CENTER_VERTICAL, 0,
											0);
									toast.setDuration(Toast.LENGTH_LONG);
									toast.setView(layout);
									toast.show();
								} catch (Exception e) {

								}

							}
						}
						// The payment screen opens only after every details entry has been copied.
						// A JSON error earlier skips it and shows "Unable to proceed".
						Intent payment = new Intent(Checkoutpage.this,
								Checkoutpayment.class);
						startActivity(payment);
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					} catch (ArrayIndexOutOfBoundsException e) {
					}
				} catch (Exception e) {
					e.printStackTrace();
					ShowToast(Checkoutpage.this, "Unable to proceed. Please try again.");
				}

			} else {
				ShowToast(Checkoutpage.this, ""
						+ getResources().getString(
								R.string.check_internet_connection));
			}

		}

	}

	/**
	 * Callback for cart_update, which walks the rows in three passes. The first merges each
	 * provider's pickup_address, minimum_cart_value and delivary_slot and marks run boundaries.
	 * The second sums each provider's subtotal into minamtcountvalue. The third merges again,
	 * adding minamt, a default delivery address and a default slot, and the rows are then bound to
	 * a new RSubServiceListAdapter14.
	 */
	private class GetServiceProviders implements APIResult {

		public GetServiceProviders(String _url, ArrayList<NameValuePair> data) {
			new APIService(Checkoutpage.this, this, data, false)
					.execute(_url);
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			System.out
					.println("service provider responses:" + result);
			if (isSuccess) {
				try {
					try {
						JSONObject j = null;
						JSONObject response = new JSONObject(result);
						if (response.getInt("httpCode") == 200) {
							// Each details entry is an object keyed by provider id, and every row
							// is rebuilt from its old map plus its provider's object j. A provider
							// key missing from the response throws and ends the pass, leaving the
							// remaining rows as they were.
							JSONArray jj = response.getJSONArray("details");
							String pro = "";
							for (int i = 0; i < jj.length(); i++) {
								for (int ii = 0; ii < providerData1.size(); ii++) {
									j = jj.getJSONObject(i).getJSONObject(
											(providerData1.get(ii).get(
													"providerid")));
									HashMap<String, String> mDeatails = new HashMap<String, String>();

									// Run marking: the first row of a provider run keeps
									// providername and later rows get "". lastitem is "1" only on
									// the last row of a run. For providerids P1, P1, P2 the names
									// become name, "", name and lastitem becomes 0, 1, 1. The
									// adapter uses these to show the provider header and delivery
									// options once per provider.
									if (ii == 0) {
										pro = providerData1.get(ii).get(
												"providerid");
										mDeatails.put("providername", ""
												+ providerData1.get(ii).get(
														"providername"));
										mDeatails.put("lastitem", "0");
										if (((ii + 1) == providerData1.size())) {
											mDeatails.put("lastitem", "1");
										} else {

											if ((pro
													.equals(providerData1
															.get(ii + 1).get(
																	"providerid")))) {
												mDeatails.put("lastitem", "0");
											} else {
												mDeatails.put("lastitem", "1");
											}
										}
									} else {
										if ((pro
												.equals(providerData1
														.get(ii).get(
																"providerid")))) {
											mDeatails.put("providername", "");
											pro = providerData1.get(ii).get(
													"providerid");
											if (((ii + 1) == providerData1
													.size())) {
												mDeatails
														.put("lastitem", "1");
											} else {

												if ((pro
														.equals(providerData1
																.get(ii + 1)
																.get("providerid")))) {
													mDeatails.put("lastitem",
															"0");
												} else {
													mDeatails.put("lastitem",
															"1");
												}
											}

										} else {
											pro = providerData1.get(ii).get(
													"providerid");
											mDeatails.put("providername", ""
													+ providerData1.get(ii).get(
															"providername"));

											if (((ii + 1) == providerData1
													.size())) {
												mDeatails
														.put("lastitem", "1");
											} else {

												if ((pro
														.equals(providerData1
																.get(ii + 1)
																.get("providerid")))) {
													mDeatails.put("lastitem",
															"0");
												} else {
													mDeatails.put("lastitem",
															"1");
												}
											}

										}
									}
									mDeatails
											.put("service_id",
													""
															+ providerData1
																	.get(ii)
																	.get(
																			"service_id"));
									mDeatails
											.put("firstname",
													""
															+ providerData1
																	.get(ii)
																	.get(
																			"firstname"));
									mDeatails.put("address", providerData1
											.get(ii).get("address"));
									mDeatails.put("rating", providerData1
											.get(ii).get("rating"));
									mDeatails.put("city_name", providerData1
											.get(ii).get("city_name"));
									mDeatails.put("qty", ""
											+ providerData1.get(ii).get("qty"));
									mDeatails
											.put("weight_type",
													""
															+ providerData1
																	.get(ii)
																	.get(
																			"weight_type"));
									mDeatails
											.put("providerid",
													""
															+ providerData1
																	.get(ii)
																	.get(
																			"providerid"));
									mDeatails.put("pickup_address", ""
											+ j.getString("pickup_address"));
									// The new map resets the delivery location, slot index and
									// minamt, so selections made earlier in the rows are not
									// carried over.
									mDeatails.put("deliverlocationtype", "0");
									mDeatails.put("deliverlocationtypeaddd",
											"");
									mDeatails.put("deliverytimeslotselect", "0");
									mDeatails.put("deliverytimeslotseent", "");
									mDeatails.put("minamt", "");
									mDeatails.put("minimum_cart_value", ""
											+ j.getString("minimum_cart_value"));
									// delivary_slot is stored as text. If getString throws, the
									// value is read with optJSONArray and stored as its JSON text
									// instead.
									try {
                                        mDeatails.put("delivary_slot", ""
                                                + j.getString(
                                                "delivary_slot").toString());
                                    } catch (JSONException e) {
                                        mDeatails.put("delivary_slot", ""
                                                + j.optJSONArray(
                                                "delivary_slot").toString());
                                    }
									// set replaces the row in place, so indices stay aligned with
									// the loop and with the adapter reading the same list.
									providerData1.set(ii, mDeatails);
								}
							}

						}
					} catch (ArrayIndexOutOfBoundsException e) {
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Subtotal per provider run: each row adds rating × qty, and the sum is appended
				// when the run ends. Rows P1(50,2), P1(30,1), P2(100,1) append P1 = 130 and P2 =
				// 100. A non-numeric rating or qty throws into the empty catch and stops the pass.
				try {
					String procount = "";
					int pro1 = 0;
					for (int i = 0; i < providerData1.size(); i++) {
						if (i == 0) {
							procount = providerData1.get(i).get("providerid");
						}
						if (procount.equals(providerData1.get(i).get(
								"providerid"))) {
							int intValue = Integer.valueOf(providerData1.get(i)
									.get("rating"));
							pro1 = pro1
									+ (Integer.valueOf(providerData1.get(i)
											.get("qty")) * intValue);
							HashMap<String, String> mDeatails = new HashMap<String, String>();
							if (((i + 1) == providerData1.size())) {
								mDeatails.put("iddd", ""
										+ providerData1.get(i).get("providerid"));
								mDeatails.put("amtto", "" + String.valueOf(pro1));
								minamtcountvalue.add(mDeatails);
								pro1 = 0;
							} else {

								if ((procount.equals(providerData1.get(i + 1)
										.get("providerid")))) {

								} else {
									mDeatails.put(
											"iddd",
											""
													+ providerData1.get(i).get(
															"providerid"));
									mDeatails.put("amtto",
											"" + String.valueOf(pro1));
									minamtcountvalue.add(mDeatails);
									pro1 = 0;
								}
							}
						} else {
							// A new providerid starts a fresh sum from this row's amount. If it is
							// also the last row, the sum is appended at once.
							procount = providerData1.get(i).get("providerid");
							pro1 = Integer
									.valueOf(providerData1.get(i).get("rating"))
									* Integer.valueOf(providerData1.get(i).get(
											"qty"));
							HashMap<String, String> mDeatails = new HashMap<String, String>();

							if (((i + 1) == providerData1.size())) {

								mDeatails.put("iddd", ""
										+ providerData1.get(i).get("providerid"));
								mDeatails.put("amtto", "" + String.valueOf(pro1));
								minamtcountvalue.add(mDeatails);
								pro1 = 0;
							}

						}
					}
				} catch (Exception e) {
				}
				// The third pass repeats the first pass's run marking and merging, and adds
				// minamt, a default delivery address and a default slot.
				try {

					try {
						JSONObject j = null;
						JSONObject response = new JSONObject(result);
						if (response.getInt("httpCode") == 200) {
							JSONArray jj = response.getJSONArray("details");
							String pro = "";
							for (int i = 0; i < jj.length(); i++) {
								for (int ii = 0; ii < providerData1.size(); ii++) {
									j = jj.getJSONObject(i).getJSONObject(
											(providerData1.get(ii).get(
													"providerid")));
									HashMap<String, String> mDeatails = new HashMap<String, String>();

									if (ii == 0) {
										pro = providerData1.get(ii).get(
												"providerid");
										mDeatails.put("providername", ""
												+ providerData1.get(ii).get(
														"providername"));
										mDeatails.put("lastitem", "0");
										if (((ii + 1) == providerData1.size())) {
											mDeatails.put("lastitem", "1");
										} else {

											if ((pro
													.equals(providerData1
															.get(ii + 1).get(
																	"providerid")))) {
												mDeatails.put("lastitem", "0");
											} else {
												mDeatails.put("lastitem", "1");
											}
										}

									} else {
										if ((pro
												.equals(providerData1
														.get(ii).get(
																"providerid")))) {
											mDeatails.put("providername", "");
											pro = providerData1.get(ii).get(
													"providerid");
											if (((ii + 1) == providerData1
													.size())) {
												mDeatails
														.put("lastitem", "1");
											} else {

												if ((pro
														.equals(providerData1
																.get(ii + 1)
																.get("providerid")))) {
													mDeatails.put("lastitem",
															"0");
												} else {
													mDeatails.put("lastitem",
															"1");
												}
											}
										} else {
											pro = providerData1.get(ii).get(
													"providerid");
											mDeatails.put("providername", ""
													+ providerData1.get(ii).get(
															"providername"));
											if (((ii + 1) == providerData1
													.size())) {
												mDeatails
														.put("lastitem", "1");
											} else {

												if ((pro
														.equals(providerData1
																.get(ii + 1)
																.get("providerid")))) {
													mDeatails.put("lastitem",
															"0");
												} else {
													mDeatails.put("lastitem",
															"1");
												}
											}
										}
									}

									// amtto takes the last matching subtotal. With no match it
									// keeps the value from an earlier row or call.
									for (int kk = 0; kk < minamtcountvalue
											.size(); kk++) {
										if ((minamtcountvalue.get(kk).get(
												"iddd").equals(providerData1
												.get(ii).get("providerid")))) {
											amtto = ((minamtcountvalue.get(kk)
													.get("amtto")));
										}
									}
									mDeatails
											.put("service_id",
													""
															+ providerData1
																	.get(ii)
																	.get(
																			"service_id"));
									mDeatails
											.put("firstname",
													""
															+ providerData1
																	.get(ii)
																	.get(
																			"firstname"));
									mDeatails.put("address", providerData1
											.get(ii).get("address"));
									mDeatails.put("rating", providerData1
											.get(ii).get("rating"));
									mDeatails.put("city_name", providerData1
											.get(ii).get("city_name"));
									mDeatails.put("qty", ""
											+ providerData1.get(ii).get("qty"));
									mDeatails
											.put("weight_type",
													""
															+ providerData1
																	.get(ii)
																	.get(
																			"weight_type"));
									mDeatails
											.put("providerid",
													""
															+ providerData1
																	.get(ii)
																	.get(
																			"providerid"));
									mDeatails.put("pickup_address", ""
											+ j.getString("pickup_address"));
									mDeatails.put("deliverlocationtype", "0");
									// The default delivery address is "doornumber,address", for
									// example "12,Main Rd". The adapter's location spinner writes
									// the full label, such as "Home - 12,Main Rd", when the user
									// picks an entry.
									mDeatails.put(
											"deliverlocationtypeaddd",
											"" + doornumber + "," + address);
									mDeatails.put("deliverytimeslotselect", "0");
									mDeatails.put("deliverytimeslotseent", "");
									mDeatails.put("minamt", ""+amtto);
									mDeatails.put("minimum_cart_value", ""
											+ j.getString("minimum_cart_value"));
									// When delivary_slot reads as text, it is parsed as an array
									// of arrays, and element 1 of the first inner array becomes
									// the default slot: [["s1","9-11 AM"],…] gives "9-11 AM". In
									// the fallback path element 0 of each inner array is written
									// in turn, so the last inner array's element 0 remains.
									try {
                                        mDeatails.put("delivary_slot", ""
                                                + j.getString(
                                                "delivary_slot").toString());

                                        try {
                                            JSONArray kk = new JSONArray(j
                                                    .getString(
                                                            "delivary_slot")
                                                    .toString());
                                            for (int jjj = 0; jjj < 1; jjj++) {
                                                JSONArray ff = kk
                                                        .getJSONArray(jjj);
                                                mDeatails.put(
                                                        "deliverytimeslotseent",
                                                        ""
                                                                + ff.getString(1));

                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        } catch (Exception e) {
                                        }

                                    } catch (JSONException e) {
                                        mDeatails.put("delivary_slot", ""
                                                + j.optJSONArray(
                                                "delivary_slot").toString());

                                        try {
                                            JSONArray kk = new JSONArray(j
                                                    .optJSONArray(
                                                            "delivary_slot")
                                                    .toString());

                                            for (int jjj = 0; jjj < kk
                                                    .length(); jjj++) {
                                                JSONArray ff = kk
                                                        .getJSONArray(jjj);

                                                mDeatails.put(
                                                        "deliverytimeslotseent",
                                                        ""
                                                                + ff.getString(0));
                                            }
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        } catch (Exception e1) {
                                        }

                                    }
									providerData1.set(ii, mDeatails);
								}
							}

						}
					} catch (ArrayIndexOutOfBoundsException e) {
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Binding waits until all passes are done so the adapter sees the merged rows;
				// each response builds a new adapter.
				if (providerData1.size() > 0) {
					adapter = new RSubServiceListAdapter14(
							Checkoutpage.this, providerData1);
					listviewServices.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					txt_no_providers.setVisibility(View.GONE);
				} else {
					listviewServices.setVisibility(View.GONE);
					txt_no_providers.setVisibility(View.VISIBLE);
					banner.setVisibility(View.GONE);
					btnConfirm.setVisibility(View.GONE);
				}

			} else {
				ShowToast(Checkoutpage.this, ""
						+ getResources().getString(
								R.string.check_internet_connection));
			}

		}

	}

	/**
	 * Shows a dialog with no title, a transparent window background and back-key cancelling turned
	 * off. Only its two buttons leave it: regbtn goes to Dashboard and loginbtn to BookingAct, and
	 * each finishes this activity.
	 */
	private void ShowBookinDialog() {
		View view = View.inflate(this, R.layout.r_booking_msg_dialog, null);
		Dialog mbooking = new Dialog(this);
		mbooking.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mbooking.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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
		mbooking.setCancelable(false);
		mbooking.show();

		regbtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), Dashboard.class);
				startActivity(intent);
				finish();
			}
		});

		loginbtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), BookingAct.class);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * Filled from the servicelist session's user_info in Initialize and onResume; the adapter
	 * builds its delivery-location labels from them.
	 */
	private String address, doornumber, office_address;

	/**
	 * Rebuilds every cart row from Utils.jsonvalue, this time without the provider-name filter
	 * used in Initialize, and sorts the rows by provider name. It then rereads the user's
	 * addresses and sends cart_update again, so GetServiceProviders rebinds the list with fresh
	 * data. If building the rows throws, it returns before sending the request.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			providerData1.clear();
			if (Utils.jsonvalue.equals("")) {

			} else {

				try {
					JSONObject response = new JSONObject(Utils.jsonvalue);
					JSONArray jj = response.getJSONArray("Students");
					for (int ii = 0; ii < jj.length(); ii++) {
						HashMap<String, String> mDeatails = new HashMap<String, String>();
						mDeatails.put("service_id",
								"" + jj.getJSONObject(ii).getString("id"));
						mDeatails.put("firstname",
								"" + jj.getJSONObject(ii).getString("name"));
						mDeatails.put("address", jj.getJSONObject(ii).getString(
								"address"));
						mDeatails.put("rating", jj.getJSONObject(ii).getString("rating"));
						mDeatails.put("city_name", jj.getJSONObject(ii)
								.getString("city_name"));
						mDeatails.put("qty",
								"" + jj.getJSONObject(ii).getString("qty"));
						mDeatails.put("weight_type",
								"" + jj.getJSONObject(ii).getString(
										"weight_type"));
						mDeatails.put("providerid",
								"" + jj.getJSONObject(ii).getString(
										"providerid"));
						mDeatails.put("providername",
								"" + jj.getJSONObject(ii).getString(
										"providername"));
						mDeatails.put("lastitem", "");
						mDeatails.put("deliverlocationtype", "0");
						mDeatails.put("deliverlocationtypeaddd", "");
						mDeatails.put("deliverytimeslotselect", "0");
						mDeatails.put("deliverytimeslotseent", "");
						// Each row's minamt is seeded with the current amtto until
						// GetServiceProviders replaces it.
						mDeatails.put("minamt", ""+amtto);
						mDeatails.put("minimum_cart_value", "");
						mDeatails.put("pickup_address", "");
						mDeatails.put("delivary_slot", "");
						providerData1.add(mDeatails);
					}
				} catch (Exception e) {
				}

			}

			System.out.println("service provider responses:"
					+ providerData1.size());
			if (providerData1.size() > 0) {
				txt_no_providers.setVisibility(View.GONE);
				// Collections.sort is stable, so a provider's items keep their cart order within
				// the run.
				Collections.sort(providerData1,
						new Comparator<HashMap<String, String>>() {

							@Override
							public int compare(HashMap<String, String> mapping1,
									HashMap<String, String> mapping2) {
								return mapping1.get("providername").compareTo(
										mapping2.get("providername"));
							}
						});
			} else {
				listviewServices.setVisibility(View.GONE);
				txt_no_providers.setVisibility(View.VISIBLE);
				banner.setVisibility(View.GONE);
				btnConfirm.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		try {
			// The same id_qty string as in Initialize. An empty or malformed Utils.jsonvalue
			// throws into the empty catch, and no request is sent.
			String value = "";
			JSONObject response = new JSONObject(Utils.jsonvalue);
			JSONArray jj = response.getJSONArray("Students");
			for (int ii = 0; ii < jj.length(); ii++) {
				if (ii == 0) {
					value = value
							+ jj.getJSONObject(ii).getString("id")
							+ "_"
							+ jj.getJSONObject(ii).getString("qty");
				} else {
					value = value
							+ ","
							+ jj.getJSONObject(ii).getString("id")
							+ "_"
							+ jj.getJSONObject(ii).getString("qty");
				}
			}
			try {
				JSONObject json = new JSONObject(SessionSave.getSession(
						"servicelist", Checkoutpage.this));
				int httpcodevalue = json.getInt("httpCode");
				if (httpcodevalue == 200) {
					JSONArray jarry = json.getJSONArray("user_info");
					int length = jarry.length();
					for (int i = 0; i < length; i++) {
						office_address = jarry.getJSONObject(i).getString(
								"office_address");
						address = jarry.getJSONObject(i).getString("address");
						doornumber = jarry.getJSONObject(i).getString(
								"doornumber");
					}
				}
			} catch (Exception e1) {

			}
			Utils.payment = value;
			Utils.couponcode = couponcode.getText().toString();
			Utils.checkoutaddress = enteraddress.getText().toString();
			String url = "cart_update";
			ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
			data.add(new BasicNameValuePair("PRODUCT_ID_QTY", "" + value));
			data.add(new BasicNameValuePair("USER_ID", ""
					+ SessionSave.getSession("Id", Checkoutpage.this)));
			data.add(new BasicNameValuePair("COUPON_CODE", ""
					+ couponcode.getText().toString()));
			new GetServiceProviders(url, data);
		} catch (Exception e) {
		}
	}

	/**
	 * Subtracts one unit price from the running total, saves it through the static context and
	 * refreshes the total and banner: total "450" with price 50 gives "₹ 400". A non-numeric saved
	 * total makes Integer.valueOf throw before anything changes.
	 */
	public void updatedele(Integer valueOf) {
		int vale = Integer.valueOf(Utils.checkoutvalue) - valueOf;
		Utils.checkoutvalue = Integer.toString(vale);
		SessionSave.saveSession("checkoutvalue", Utils.checkoutvalue, context);
		totalpay.setText("₹ " + Integer.toString(vale));
		try {
			// Same banner rule as in Initialize: the new total must be strictly above the
			// threshold for the free-delivery message.
			if (freedelivery.equals("1")) {
				checkoutval.setText("Home Delivery is not available!");
			} else {

				if (Integer.valueOf(Utils.checkoutvalue) > Integer
						.valueOf(freedelivery)) {
					checkoutval.setText("Wow! You will get free delivery.");
					checkoutval.setTextColor(getResources().getColor(
							R.color.buttongreencoloraccept));
				} else {
					checkoutval.setText("Above Rs " + freedelivery
							+ " delivery charges will be free!");
					checkoutval.setTextColor(getResources().getColor(
							R.color.buttonrosecoloraccept));
				}
			}
		} catch (Exception e1) {

		}

	}

	/**
	 * Adds one unit price to the running total, saving it and refreshing the banner as updatedele
	 * does: "400" plus 50 gives "₹ 450".
	 */
	public void updateSum(int sum) {
		int vale = Integer.valueOf(Utils.checkoutvalue) + sum;
		Utils.checkoutvalue = Integer.toString(vale);
		SessionSave.saveSession("checkoutvalue", Utils.checkoutvalue, context);
		totalpay.setText("₹ " + Integer.toString(vale));

		try {
			if (freedelivery.equals("1")) {
				checkoutval.setText("Home Delivery is not available!");
			} else {

				if (Integer.valueOf(Utils.checkoutvalue) > Integer
						.valueOf(freedelivery)) {
					checkoutval.setText("Wow! You will get free delivery.");
					checkoutval.setTextColor(getResources().getColor(
							R.color.buttongreencoloraccept));
				} else {
					checkoutval.setText("Above Rs " + freedelivery
							+ " delivery charges will be free!");
					checkoutval.setTextColor(getResources().getColor(
							R.color.buttonrosecoloraccept));
				}
			}
		} catch (Exception e1) {

		}

	}

	/**
	 * Callback for a booking request. httpCode 200 opens the booking dialog, any other code shows
	 * the server's message in an alert, and a failed request shows the connection toast.
	 */
	private class CofirmBooing implements APIResult {

		public CofirmBooing(String _url, ArrayList<NameValuePair> data) {
			new APIService(Checkoutpage.this, this, data, false)
					.execute(_url);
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
						alert_view(Checkoutpage.this, "Message", ""
								+ response.getString("message"), "OK", "");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				ShowToast(Checkoutpage.this, ""
						+ getResources().getString(
								R.string.check_internet_connection));
			}
		}

	}

	/**
	 * Fetches Places suggestions off the UI thread and installs them as the address field's
	 * adapter.
	 */
	public class paserdata extends AsyncTask<Void, Integer, Void> {
		/**
		 * Copied when the task is constructed, so later keystrokes that overwrite jsonurl do not
		 * change this task's request.
		 */
		private final String url = jsonurl;
		private final ArrayList<String> found = new ArrayList<String>();

		@Override
		protected Void doInBackground(Void... params) {
			try {
				System.out.println("get address for autocomplete parsedata:");
				// GetAddress returns null on any failure, which leaves found empty. A response
				// without predictions, or an entry without description, throws into the catch and
				// keeps only what was collected before it.
				JSONObject json = GetAddress(url);
				if (json != null) {
					JSONArray contacts = json.getJSONArray(TAG_RESULT);
					for (int i = 0; i < contacts.length(); i++) {
						String description = contacts.getJSONObject(i)
								.getString("description");
						found.add(description);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// onPostExecute runs on the UI thread, which is why names and the adapter are replaced
			// here and not in doInBackground.
			names = found;
			Log.e("names", "get address for autocomplete:" + names);
			System.out.println("get address for autocomplete post execute:");
			try {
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

						text.setTextColor(getResources().getColor(R.color.black));
						// Tapping a suggestion copies it into the field, geocodes it and remembers
						// it in autoenter. The setText also fires the TextWatcher, which starts a
						// fresh Places request for the chosen text.
						text.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								enteraddress.setText(text.getText().toString());
								getLocationFromAddress(text.getText()
										.toString());
								enteraddress.dismissDropDown();
								autoenter = text.getText().toString();
							}

						});

						return view;
					}
				};
				adp.setNotifyOnChange(true);

				// Each new adapter replaces the Geocoder adapter or the previous Places adapter.
				enteraddress.setAdapter(adp);

				enteraddress.setAdapter(adp);
				adp.notifyDataSetChanged();
				adp.notifyDataSetChanged();
			} catch (Exception e) {
				System.out
						.println("get address for autocomplete: exception:"
								+ e.getMessage());
			}
		}
	}

	/**
	 * Performs a blocking GET and parses the whole body as one JSON object. Android forbids
	 * network calls on the UI thread, and both callers run it from doInBackground. Any failure,
	 * including a non-JSON body, is logged and returns null.
	 */
	private JSONObject GetAddress(String Url) {
		JSONObject jsonobj = null;
		String jsonResult = "";
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httppost = new HttpGet(Url);
			HttpResponse response = httpclient.execute(httppost);
			jsonResult = (inputStreamToString(response.getEntity().getContent()))
					.toString();
			jsonobj = new JSONObject(jsonResult);
		} catch (Exception e) {
			Log.i("Exception serachlocation", "" + e.toString());
		}

		return jsonobj;
	}

	/**
	 * Reads the stream line by line. readLine drops the line breaks, so lines are joined with
	 * nothing between them; for JSON, where breaks are only whitespace between tokens, the result
	 * still parses. An IOException returns the text read so far.
	 */
	public StringBuilder inputStreamToString(InputStream is) {
		StringBuilder answer = new StringBuilder();
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
		try {
			while (true) {
				String rLine = rd.readLine();
				if (rLine == null) {
					return answer;
				}
				answer.append(rLine);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return answer;
	}

	/* Suggests addresses looked up through the Geocoder */
	private class AutoCompleteAdapter extends ArrayAdapter<Address>
			implements Filterable {
		/**
		 * Reused by createFormattedAddressFromAddress, which resets its length on every call.
		 */
		private final StringBuilder mSb = new StringBuilder();
		private final LayoutInflater mInflater;
		private final Geocoder mGeocoder;
		private final Context context;

		public AutoCompleteAdapter(Context context) {
			// Resource -1 is passed because getView inflates its own one-line row.
			super(context, -1);
			mInflater = LayoutInflater.from(context);
			// Geocoder results are requested in English.
			mGeocoder = new Geocoder(context, Locale.ENGLISH);
			this.context = context;
		}

		/**
		 * Reuses convertView when one is given and otherwise inflates a dropdown row. The click
		 * listener is set again on every bind so that it captures the current position.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			TextView tv;
			if (convertView != null) {
				tv = (TextView) convertView;
			} else {
				tv = (TextView) mInflater.inflate(
						android.R.layout.simple_dropdown_item_1line, parent,
						false);
			}
			tv.setOnClickListener(new OnClickListener() {
				private Handler mHandler = new Handler();

				@Override
				public void onClick(View v) {
					// A tap writes all address lines joined with ", ", geocodes that text through
					// the web API, sends SETMARKER and closes the dropdown 500 ms later.
					enteraddress
							.setText(createFormattedAddressFromAddress(getItem(position)));

					String add = enteraddress.getText().toString();
					enteraddress.setText(add);
					getLocationFromAddress(add);
					mHandler.sendEmptyMessage(SETMARKER);
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							enteraddress.dismissDropDown();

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
			// Filter calls performFiltering on a worker thread and publishResults on the UI
			// thread.
			Filter myFilter = new Filter() {
				private double addressLat;
				private double addressLng;
				private Object finallatlngvalues;

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					// The typed text is geocoded into at most five addresses. A null constraint,
					// an IOException or a null result all give an empty list.
					List<Address> addressList = null;
					if (constraint != null) {
						try {
							addressList = mGeocoder.getFromLocationName(
									constraint.toString(), 5);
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
				protected void publishResults(CharSequence contraint,
						FilterResults results) {
					// Results replace the adapter's contents. An empty result invalidates the
					// dropdown instead of refreshing it.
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

					// The first address line is the text the view inserts when an entry is chosen
					// through the filter.
					finallatlngvalues = resultValue;
					System.out.println("selected_lat "
							+ ((Address) resultValue).getLatitude() + " , lng :"
							+ ((Address) resultValue).getLongitude());
					return resultValue == null ? "" : ((Address) resultValue)
							.getAddressLine(0);
				}
			};
			return myFilter;
		}

	}

	/**
	 * Geocodes the address through the Geocoding web API and keeps the first result's coordinates
	 * in lat1/lng and Utils.lat/lon. Spaces are removed, not encoded: "12 Main Rd" becomes
	 * "12MainRd"; other characters are URL-encoded. No results leave the coordinates unchanged.
	 */
	public void getLocationFromAddress(String strAddress) {

		final String uri_add = "https://maps.google.com/maps/api/geocode/json?address="
				+ Uri.encode(strAddress.replace(" ", "")) + "&sensor=false&key=YOUR_API_KEY";

		// The request runs in doInBackground and the response is read in onPostExecute on the UI
		// thread. A null response or an empty results array throws and is swallowed there.
		new AsyncTask<Void, Void, JSONObject>() {
			@Override
			protected JSONObject doInBackground(Void... params) {
				JSONObject jsonObject = new JSONObject();
				try {
					System.out.println("get address for autocomplete parsedata:");
					jsonObject = GetAddress(uri_add.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				return jsonObject;
			}

			@Override
			protected void onPostExecute(JSONObject jsonObject) {
		try {
			lat1 = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
					.getJSONObject("geometry").getJSONObject("location")
					.getDouble("lat");
			lng = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
					.getJSONObject("geometry").getJSONObject("location")
					.getDouble("lng");
			Utils.lat = lat1; 
			Utils.lon = lng; 

			if (enteraddress.getText().toString().trim().length() > 0) {
				enteraddress.getText().toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
			}
		}.execute();
	}

	/**
	 * Shows a full-width, cancelable confirmation dialog for clearing the cart, with the window
	 * behind it dimmed to 0.6. Confirm clears the saved and in-memory cart JSON and total, empties
	 * providerData1 and hides the list, banner and confirm button. Cancel only dismisses it.
	 */
	public void changePwdDialog() {

		View view = View.inflate(this, R.layout.crmdelete, null);
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setDimAmount((float) 0.6);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.show();

		// The layout's views are reused for this prompt: oldpwd holds the confirmation text and
		// msgTxt the title.
		TextView oldpwd = (TextView) dialog.findViewById(R.id.oldpwd);
		EditText newpwd = (EditText) dialog.findViewById(R.id.newpwd);
		EditText confirmpwd = (EditText) dialog.findViewById(R.id.confirmpwd);
		Button submit = (Button) dialog.findViewById(R.id.submit);
		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		TextView msgTxt = (TextView) dialog.findViewById(R.id.msgTxt);

		RatingBar bar = (RatingBar) dialog.findViewById(R.id.joblistrating11);

		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"OpenSans-Regular.ttf");
		Typeface typeFacebold = Typeface.createFromAsset(getAssets(),
				"OpenSans-Bold.ttf");
		oldpwd.setTypeface(typeFace);
		newpwd.setTypeface(typeFace);
		confirmpwd.setTypeface(typeFace);
		submit.setTypeface(typeFacebold);
		msgTxt.setTypeface(typeFace);
		msgTxt.setText("Clear My Cart");
		oldpwd.setText("Do you want to clear your cart? by clicking confirm will remove all items in your cart!");

		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Both session keys and their Utils copies are cleared, so the next Initialize or
				// onResume finds an empty cart and builds no rows.
				SessionSave.saveSession("checkoutvalue", "", context);
				SessionSave.saveSession("jsonvalue", "", context);
				Utils.jsonvalue = "";
				Utils.checkoutvalue = "";
				providerData1.clear();

				if (providerData1.size() > 0) {
					adapter = new RSubServiceListAdapter14(Checkoutpage.this,
							providerData1);
					listviewServices.setAdapter(adapter);
					txt_no_providers.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				} else {
					listviewServices.setVisibility(View.GONE);
					btnConfirm.setVisibility(View.GONE);
					banner.setVisibility(View.GONE);
					txt_no_providers.setVisibility(View.VISIBLE);
				}

				dialog.dismiss();

			}
		});

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();

			}
		});

	}

	/**
	 * Binds each cart row: the provider header and subtotal, item name, unit price, quantity and
	 * image. On the last row of a provider run it also shows the delivery-slot and
	 * delivery-location spinners and a custom address field. It works on the row maps of the list
	 * it was given (providerData1 here), so selections and quantity changes land in those maps,
	 * where the confirm button reads them.
	 */
	public class RSubServiceListAdapter14 extends BaseAdapter implements
			OnTouchListener {

		private final Activity context;
		private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		private ImageLoader imageLoader;

		public RSubServiceListAdapter14(Activity context,
				ArrayList<HashMap<String, String>> mSubServicesDatas) {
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

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Log.v("ConvertView", String.valueOf(position));
			final ViewHolder holder;
			// Views are looked up once per recycled row and kept in a ViewHolder tag. Everything
			// after this rebinds them for the current position, and listeners are replaced on each
			// bind so they use this position.
			if (convertView == null) {	
				holder = new ViewHolder();
				LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.productcheckout, null);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.sub_services_name = (TextView) convertView
						.findViewById(R.id.sub_services_name);
				holder.editbtn = (ImageView) convertView
						.findViewById(R.id.editbtn);
				holder.spinnerlay = (Spinner) convertView
						.findViewById(R.id.spinnerlay);
				holder.spinnervalues = (TextView) convertView
						.findViewById(R.id.spinnervalues);
				holder.spinnerlay1 = (Spinner) convertView
						.findViewById(R.id.spinnerlay1);
				holder.spinnervalues1 = (TextView) convertView
						.findViewById(R.id.spinnervalues1);
				holder.sub_providerminamt = (TextView) convertView
						.findViewById(R.id.sub_providerminamt);
				holder.sub_providernameamtmin = (TextView) convertView
						.findViewById(R.id.sub_providernameamtmin);
				holder.qty = (TextView) convertView.findViewById(R.id.qty);
				holder.sub_provideaddress = (TextView) convertView
						.findViewById(R.id.sub_provideaddress);
				holder.sub_services_quentity = (TextView) convertView
						.findViewById(R.id.sub_services_quentity);
				holder.sub_services_amt = (TextView) convertView
						.findViewById(R.id.sub_services_amt);
				holder.sub_providername = (TextView) convertView
						.findViewById(R.id.sub_providername);
				holder.sub_excepted = (TextView) convertView
						.findViewById(R.id.sub_excepted);
				holder.addbtn = (ImageView) convertView
						.findViewById(R.id.addbtn);
				holder.editaddress = (EditText) convertView
						.findViewById(R.id.editaddress);
				holder.layoutdelivery = (LinearLayout) convertView
						.findViewById(R.id.layoutdelivery);
				holder.layoutdeliveryhome = (LinearLayout) convertView
						.findViewById(R.id.layoutdeliveryhome);
				
				holder.check_service = (CheckBox) convertView.findViewById(R.id.checkBox1);
				Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
						"OpenSans-Regular.ttf");
				holder.sub_services_name.setTypeface(typeFace);
				holder.sub_services_amt.setTypeface(typeFace);
				holder.sub_providername.setTypeface(typeFace);
				holder.sub_services_quentity.setTypeface(typeFace);
				holder.editaddress.setTypeface(typeFace);

			
				convertView.setTag(holder);
				
			}
			else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.sub_services_name.setText(""
					+ list.get(position).get("address"));
			
			holder.check_service.setText("");
			
			holder.sub_providername.setText("" + list.get(position).get("providername"));
			
			String s=" <b>Pickup at </b>" + list.get(position).get("pickup_address");
			
			holder.sub_provideaddress.setText(Html.fromHtml(s));
			
			holder.sub_services_quentity.setText(""
					+ list.get(position).get("weight_type"));
			
			// places holds the values stored as the chosen slot and places1 the labels shown. Both
			// start as the same three city names, which stay in use when delivary_slot is short.
			final ArrayList<String> places = new ArrayList<String>(Arrays.asList("Coimbatore","Chennai","Bangalore"));
			final ArrayList<String> places1 = new ArrayList<String>(Arrays.asList("Coimbatore","Chennai","Bangalore"));
			String val="";
			if(doornumber.equals(""))
			{
			}else
			{
				val=doornumber+",";
			}
			final ArrayList<String>place;
			// Location choices are "Home - door,address", then "Office - office_address" when an
			// office address exists, then "Others". Door number "12", address "Main Rd" and no
			// office give ["Home - 12,Main Rd", "Others"].
			if(office_address.equals(""))
			{
				place = new ArrayList<String>(Arrays.asList("Home - "+val+address,"Others"));
			}else
			{
				place = new ArrayList<String>(Arrays.asList("Home - "+val+address,"Office - "+office_address,"Others"));
			}
			ArrayAdapter<String> spinnerArrayAdapter11 = new ArrayAdapter<String>(Checkoutpage.this, android.R.layout.simple_spinner_item, place);
			spinnerArrayAdapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			holder.spinnerlay1.setAdapter(spinnerArrayAdapter11);
			// A delivary_slot text longer than 15 characters is parsed as an array of arrays:
			// element 0 of each inner array goes to places and the other elements go to places1.
			// [["s1","9-11 AM"],["s2","2-4 PM"]] gives places [s1, s2] and labels [9-11 AM, 2-4
			// PM]. A parse error leaves the lists as far as they were filled.
			if(list.get(position).get("delivary_slot").toString().length()>15)
			{
				try { 
					places.clear();
					places1.clear();
					JSONArray kk = new JSONArray(list.get(position).get("delivary_slot"));
					for (int j = 0; j < kk.length(); j++) {
						JSONArray ff = kk.getJSONArray(j);
						for (int g = 0; g < ff.length(); g++) {
							if(g==0)
							{
								places.add(""+ff.getString(g));
							}else
							{
								places1.add("" +ff.getString(g));
							}
						}
					}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}
				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(Checkoutpage.this, android.R.layout.simple_spinner_item, places1);
				spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				holder.spinnerlay.setAdapter(spinnerArrayAdapter);
			}else
			{
				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(Checkoutpage.this, android.R.layout.simple_spinner_item, places1);
				spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				holder.spinnerlay.setAdapter(spinnerArrayAdapter);
			}
			// An empty providername marks a continuation row of a provider run, so the provider
			// header and subtotal are hidden.
			if(list.get(position).get("providername").toString().equals(""))
			{
				holder.sub_providername.setVisibility(View.GONE);
				holder.sub_providerminamt.setVisibility(View.GONE);
				holder.sub_providernameamtmin.setVisibility(View.GONE);
			}else
			{
				holder.sub_providerminamt.setVisibility(View.VISIBLE);
				holder.sub_providerminamt.setText(list.get(position).get("minamt"));
				holder.sub_providername.setVisibility(View.VISIBLE);
				holder.sub_providernameamtmin.setVisibility(View.VISIBLE);
				holder.sub_providernameamtmin.setText("₹ " +list.get(position).get("minamt"));
				try{
					// When the provider subtotal (minamt) is not above minimum_cart_value, for
					// example 180 against 200, the minimum-order notice shows and the confirm
					// button stops taking clicks. Only the add button's handler makes it clickable
					// again. Non-numeric values throw into the catch and leave the views as they
					// were.
					if((Integer.valueOf(list.get(position).get("minamt")) >Integer.valueOf(list.get(position).get("minimum_cart_value")))){
						holder.sub_providerminamt.setVisibility(View.GONE);
					}else
					{
						holder.sub_providerminamt.setVisibility(View.VISIBLE);
						holder.sub_providerminamt.setText("Minimum Order Value Rs "+list.get(position).get("minimum_cart_value"));
						btnConfirm.setClickable(false);
						btnConfirm.setFocusable(false);
					}
				}catch(Exception e)
				{
				}
				
			}
			try{
				// Delivery options are shown only on rows whose lastitem is not "0", which is once
				// per provider run. pickup_address "delivery_home" shows the home-delivery layout;
				// any other value shows the pickup address.
				if(list.get(position).get("lastitem").equals("0"))
				{
					holder.layoutdelivery.setVisibility(View.GONE);
					holder.layoutdeliveryhome.setVisibility(View.GONE);
					holder.sub_provideaddress.setVisibility(View.GONE);
					holder.sub_excepted.setVisibility(View.GONE);
				}else
				{
					holder.layoutdelivery.setVisibility(View.VISIBLE);
					holder.layoutdeliveryhome.setVisibility(View.GONE);
					holder.sub_provideaddress.setVisibility(View.GONE);
					if(list.get(position).get("pickup_address").equals("delivery_home"))
					{
						holder.layoutdeliveryhome.setVisibility(View.VISIBLE);
					}else
					{
						holder.layoutdeliveryhome.setVisibility(View.GONE);
						holder.sub_provideaddress.setVisibility(View.VISIBLE);
					}
				}
			}catch(Exception e)
			{
				
			}
			// The visible text views open their spinners through performClick.
			holder.spinnervalues.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					holder.spinnerlay.performClick();
				}
			});
			holder.spinnervalues1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					holder.spinnerlay1.performClick();
				}
			});
		    // The stored slot index is restored before the listener is set. Choosing a slot stores
		    // its index and writes the matching places value, not the shown label, as
		    // deliverytimeslotseent.
		    holder.spinnerlay.setSelection(Integer.valueOf(
					list.get(position).get("deliverytimeslotselect")));
			holder.spinnerlay.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					System.out.println("selectedcountry--->" + arg2);
					holder.spinnervalues.setText(places1.get(arg2));
					list.get(position).put("deliverytimeslotselect", String.valueOf(arg2));
					list.get(position).put("deliverytimeslotseent", places.get(arg2));
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			holder.spinnervalues.setText(places1.get(Integer.valueOf(
					list.get(position).get("deliverytimeslotselect"))));
			
			// The chosen location's index and full label are stored in the row. Choosing "Others"
			// reveals the address field, cleared for typing.
			holder.spinnerlay1.setSelection(Integer.valueOf(
					list.get(position).get("deliverlocationtype")));
			holder.spinnerlay1.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					System.out.println("selectedcountry--->" + arg2);
					holder.spinnervalues1.setText(place.get(arg2));
					list.get(position).put("deliverlocationtype", String.valueOf(arg2));
					list.get(position).put("deliverlocationtypeaddd", place.get(arg2));
					if(place.get(arg2).equals("Others"))
					{
						holder.editaddress.setVisibility(View.VISIBLE);
						holder.editaddress.setText("");
					}else
					{
						holder.editaddress.setVisibility(View.GONE);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			holder.spinnervalues1.setText(place.get(Integer.valueOf(
					list.get(position).get("deliverlocationtype"))));
			if(holder.spinnervalues1.getText().toString().equals("Others"))
			{
				holder.editaddress.setVisibility(View.VISIBLE);
			}else
			{
				holder.editaddress.setVisibility(View.GONE);
			}
			// The watcher from this view's previous row must be removed before setText; otherwise
			// filling in this row's address would write it into the old row's map.
			if (holder.addressWatcher != null) {
				holder.editaddress.removeTextChangedListener(holder.addressWatcher);
			}
			if(list.get(position).get("deliverlocationtypeaddd").equals(""))
			{
				holder.editaddress.setText("");
			}else
			{
				holder.editaddress.setText(list.get(position).get("deliverlocationtypeaddd"));
			}
			
			
			// Typed text is saved as the row's deliverlocationtypeaddd after each change. The
			// watcher is kept in the holder so that the next bind can remove it.
			holder.editaddress.addTextChangedListener(holder.addressWatcher = new TextWatcher() {
						 
									
			@Override
			public void afterTextChanged(Editable s) {
				list.get(position).put("deliverlocationtypeaddd", holder.editaddress.getText().toString());
			}
 
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
 
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
 
			}); 
			
			// Decrease button. For qty above 1 it takes one unit price (rating) off the total, off
			// the minamt of every row of the same provider and off qty, then updates or appends
			// the item in Utils.jsonvalue and saves it. For example, qty 3, price 40 and minamt
			// 200 become qty 2 and minamt 160.
			holder.editbtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					final String val = list.get(position).get("qty");
					if (!val.equals("0") && !val.equals("1")) {
						// When Utils.page is "Productlist", the total is changed through
						// Productlist's static method instead of this activity's.
						if (Utils.page.equals("Productlist")) {
							Productlist.updatedele(Integer.valueOf(list.get(
									position).get("rating")));
						} else {
							updatedele(Integer.valueOf(list.get(
									position).get("rating")));
						}

						notifyDataSetChanged();
						// Every row of the provider gets the same new minamt, computed from this
						// row's value, because minamt holds the provider's subtotal.
						int val1 = Integer.valueOf(list.get(position).get(
								"minamt"));
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).get("providerid")
									.equals(list.get(position).get("providerid"))) {
								list.get(i).put(
										"minamt",
										String.valueOf(val1
												- Integer.valueOf(list.get(position).get("rating"))));
							}
						}
						int ii = Integer.valueOf(val);
						ii = ii - 1;
						
						list.get(position).put("qty", String.valueOf(ii));
						holder.qty.setText(list.get(position).get("qty"));
						notifyDataSetChanged();
						try {
							JSONObject response = new JSONObject(
									Utils.jsonvalue);
							JSONArray jj = response.getJSONArray("Students");
							boolean k = false;
							for (int i = 0; i < jj.length(); i++) {
								if (jj.getJSONObject(i).getString("id")
										.equals(list.get(position).get("service_id"))) {
									k = true;
									jj.getJSONObject(i).put("qty",
											list.get(position).get("qty"));
								}
							}
							if (!k) {
								JSONObject student1 = new JSONObject();
								try {
									student1.put("id", list.get(position)
											.get("service_id"));
									student1.put("name", list.get(position)
											.get("firstname"));
									student1.put("qty", list.get(position)
											.get("qty"));
									student1.put("rating", list.get(position)
											.get("rating"));
									student1.put("address",
											list.get(position).get("address"));
									student1.put("city_name",
											list.get(position).get(
													"city_name"));
									student1.put("weight_type",
											list.get(position).get(
													"weight_type"));
									student1.put("providerid",
											list.get(position).get(
													"providerid"));
									student1.put("providername",
											list.get(position).get(
													"providername"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
								jj.put(student1);
							}
							Utils.jsonvalue = response.toString();
							SessionSave.saveSession("jsonvalue",
									Utils.jsonvalue, context);
						} catch (Exception e) {
						}
						return;
					}
					// At qty 1 the count drops to 0, the item is removed from the saved cart JSON
					// and the row from providerData1, and a new adapter is built. With no rows
					// left, the list, banner and confirm button are hidden. A qty of "0" reaches
					// only the JSON removal below.
					if (val.equals("1")) {
						if (Utils.page.equals("Productlist")) {
							Productlist.updatedele(Integer.valueOf(list.get(
									position).get("rating")));
						} else {
							updatedele(Integer.valueOf(list.get(position).get("rating")));
						}
						int ii = Integer.valueOf(val);
						ii = ii - 1;
						int val1 = Integer.valueOf(list.get(
								position).get("minamt"));
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).get("providerid")
									.equals(list.get(
											position)
											.get("providerid"))) {

								list.get(i)
										.put("minamt",
												String.valueOf(val1
														- Integer.valueOf(list.get(position).get("rating"))));
							}
						}
						list.get(position).put("qty", String.valueOf(ii));
						holder.qty.setText(list.get(position).get(
								"qty"));
						notifyDataSetChanged();
					}

					try {
						JSONObject response = new JSONObject(
								Utils.jsonvalue);
						JSONArray jj = response.getJSONArray("Students");
						for (int i = 0; i < jj.length(); i++) {
							if (jj.getJSONObject(i).getString("id")
									.equals(list.get(position).get("service_id"))) {
								jj.remove(i);
							}
						}
						response.getJSONArray("Students");
						Utils.jsonvalue = response.toString();
						SessionSave.saveSession("jsonvalue",
								Utils.jsonvalue, context);

					} catch (Exception e) {
					}

					if (val.equals("1")) {
						providerData1.remove(position);

						if (providerData1.size() > 0) {
							adapter = new RSubServiceListAdapter14(
									Checkoutpage.this, providerData1);
							listviewServices.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							txt_no_providers.setVisibility(View.GONE);
						} else {
							txt_no_providers.setVisibility(View.VISIBLE);
							banner.setVisibility(View.GONE);
							listviewServices.setVisibility(View.GONE);
							btnConfirm.setVisibility(View.GONE);
						}
					}

				}
			});

			holder.sub_services_amt.setText("₹ "
					+ list.get(position).get("rating"));

			// Increase button. It acts only while qty differs from stock_max as text, so qty "10"
			// with a cap of 10 is ignored. It re-enables the confirm button, adds one unit price
			// to the total and to the provider's minamt on each of its rows, increments qty and
			// writes it into Utils.jsonvalue.
			holder.addbtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					final String val = list.get(position).get("qty");
					if (!val.equals(String.valueOf(Utils.stock_max))) {
						btnConfirm.setClickable(true);
						btnConfirm.setFocusable(true);
						if (Utils.page.equals("Productlist")) {
							Productlist.updateSum(Integer.valueOf(list.get(
									position).get("rating")));
						} else {
							updateSum(Integer.valueOf(list.get(position)
									.get("rating")));
						}
						int ii = Integer.valueOf(val);
						ii = ii + 1;
						int val1 = Integer.valueOf(list.get(position).get(
								"minamt"));
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).get("providerid")
									.equals(list.get(position).get("providerid"))) {

								list.get(i)
										.put("minamt",
												String.valueOf(Integer.valueOf(list.get(position).get("rating")) + val1));
							}
						}
						list.get(position).put("qty", String.valueOf(ii));
						notifyDataSetChanged();
						holder.qty.setText(list.get(position).get("qty"));
						// With no saved cart yet, a new {"Students":[item]} object is created.
						// Otherwise the entry with the matching id gets the new qty, or the item
						// is appended.
						if (Utils.jsonvalue.equals("")) {
							JSONObject student1 = new JSONObject();
							try {
								student1.put("id",
										list.get(position).get(
												"service_id"));
								student1.put("name",
										list.get(position).get("firstname"));
								student1.put("qty",
										list.get(position).get("qty"));
								student1.put("rating", list.get(position)
										.get("rating"));
								student1.put("address",
										list.get(position).get("address"));
								student1.put("city_name",
										list.get(position)
												.get("city_name"));
								student1.put("weight_type", list.get(
										position).get("weight_type"));
								student1.put("providerid",
										list.get(position).get(
												"providerid"));
								student1.put("providername", list.get(
										position).get("providername"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							JSONArray jsonArray = new JSONArray();

							jsonArray.put(student1);
							JSONObject studentsObj = new JSONObject();
							try {
								studentsObj.put("Students", jsonArray);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							String jsonStr = studentsObj.toString();
							Utils.jsonvalue = jsonStr;
							SessionSave.saveSession("jsonvalue",
									Utils.jsonvalue, context);
						} else {
							try {
								JSONObject response = new JSONObject(
										Utils.jsonvalue);
								JSONArray jj = response.getJSONArray("Students");
								boolean k = false;
								for (int i = 0; i < jj.length(); i++) {
									if (jj.getJSONObject(i).getString("id")
											.equals(list.get(position)
													.get("service_id"))) {
										k = true;
										jj.getJSONObject(i).put(
												"qty",
												list.get(position).get(
														"qty"));
									}
								}
								if (!k) {
									JSONObject student1 = new JSONObject();
									try {
										student1.put("id", list.get(position)
												.get("service_id"));
										student1.put("name", list.get(position)
												.get("firstname"));
										student1.put("qty", list.get(position)
												.get("qty"));
										student1.put("rating", list.get(position)
												.get("rating"));
										student1.put("address",
												list.get(position).get("address"));
										student1.put("city_name",
												list.get(position).get(
														"city_name"));
										student1.put("weight_type",
												list.get(position).get(
														"weight_type"));
										student1.put("providerid",
												list.get(position).get(
														"providerid"));
										student1.put("providername",
												list.get(position).get(
														"providername"));
									} catch (JSONException e) {
										e.printStackTrace();
									}
									jj.put(student1);
								}
								Utils.jsonvalue = response.toString();

								SessionSave.saveSession("jsonvalue",
										Utils.jsonvalue, context);
							} catch (Exception e) {
							}
						}
					}
				}
			});
			// The row's city_name value is passed to the image loader as the image URI; loader
			// errors are caught.
			try {
				imageLoader.displayImage(list.get(position).get("city_name"),
						holder.img, Utils.options);
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.qty.setText(list.get(position).get("qty"));

			return convertView;
		}

		/**
		 * Touching an EditText makes it focusable. Touching any other view turns focus off for the
		 * holder's address field, which needs that view to carry a ViewHolder tag.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (v instanceof EditText) {
	            EditText editText = (EditText) v;
	            editText.setFocusable(true);
	            editText.setFocusableInTouchMode(true);
	        } else {
	            ViewHolder holder = (ViewHolder) v.getTag();
	            holder.editaddress.setFocusable(false);
	            holder.editaddress.setFocusableInTouchMode(false);
	        }

	        /*
	         * Return false so the event is not consumed and keeps
	         * propagating.
	         */
	        return false;
		}
		
		
		/**
		 * Cached row views. addressWatcher remembers the listener currently attached to
		 * editaddress.
		 */
		class ViewHolder
		{
			 public ImageView img;
			 TextView sub_services_name;
			 public ImageView editbtn;
			 public Spinner spinnerlay,spinnerlay1;
			 public TextView spinnervalues,spinnervalues1,sub_providerminamt;
			 public TextView sub_providernameamtmin,qty,sub_provideaddress;
			 public TextView sub_services_quentity;
			 public TextView sub_services_amt;
			 public TextView sub_providername,sub_excepted;
			 public ImageView addbtn;
			 public EditText editaddress;
			 public LinearLayout layoutdelivery,layoutdeliveryhome;
			 CheckBox check_service;
			 TextWatcher addressWatcher;
		}

	}
}
