/*
 * Shows the products of one service sub-category, with a spinner of sub-categories, the cart total
 * and item count, and a checkout button. Initialize reads the intent extras, restores the total
 * from the session and fills the spinner from the cached "servicelist" JSON. Picking a spinner
 * entry posts a "product_list" request, and GetServiceProviders turns the reply into row maps,
 * taking quantities from the cart in Utils.jsonvalue. The static update methods let other code
 * change the shown total and count through the static views and context set in Initialize.
 * onResume refreshes the total and rebuilds the spinner.
 */
package com.talraria;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talraria.data.RServicesData;
import com.talraria.interfaces.APIResult;
import com.talraria.service.APIService;
import com.talraria.util.SessionSave;
import com.talraria.util.TaxiUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Productlist extends MainActivity {
	String serviceId = "";
	String serviceName = "";
	String pickup_time = "";
	String subServicesId = "";
	String otherServices = "";
	/**
	 * One RServicesData per sub-service of the matching service, flagged false with empty extra
	 * fields; rebuilt in the last block of Initialize.
	 */
	ArrayList<RServicesData> mSubServicesDatas = new ArrayList<RServicesData>();
	private JSONObject service_list;
	private TextView backBtn;
	private TextView HeaderTitle;
	/**
	 * Shared row list for the product adapter; each GetServiceProviders result clears it first,
	 * and the new adapter is built on this same list object.
	 */
	public static ArrayList<HashMap<String, String>> providerData1 = new ArrayList<HashMap<String, String>>();
	private JSONArray mArray;
	private Button btnConfirm;
	private Button btnCancel;
	private ListView listviewServices;
	private String service_worker_name;
	private String provider_id = "";
	private String service_type;
	private TextView txt_no_providers;
	/**
	 * Spinner labels; Initialize and onResume clear these entries and replace them with
	 * sub-service names once the cached service list parses with httpCode 200.
	 */
	ArrayList<String> places = new ArrayList<String>(
			Arrays.asList("No Cites Available"));
	/**
	 * Parallel to places: entry i is sent as SUB_CATEGORY when spinner position i is chosen, so
	 * both lists are always cleared and appended together.
	 */
	ArrayList<String> placesid = new ArrayList<String>(
			Arrays.asList("Coimbatore", "Chennai", "Bangalore"));
	private ImageView bannerimg;
	private Spinner cityList1;
	private TextView citylist1text;
	private ImageLoader imageLoader;
	RProviderListAdapter1 mProviderAdapter;
	RSubServiceListAdapter12 adapter;
	private LinearLayout SlideTxt;
	/**
	 * Static so updateSum, updatedele and updatedeleval can reach them without an instance; they
	 * hold the views of the instance that last ran Initialize.
	 */
	private static TextView cartcount, checkoutval;
	/**
	 * Needed by the static update methods to save the session; assigned in Initialize, so those
	 * methods must not run before it.
	 */
	private static Activity context;
	/**
	 * Spinner index of the sub-service whose id equals the sub_servicesId extra; if none matches
	 * it keeps its last value, 0 at first.
	 */
	private int poi = 0;

	@Override
	public int setLayout() {
		return R.layout.productslist;
	}

	@Override
	public void Initialize() {
		Intent in = getIntent();
		imageLoader = ImageLoader.getInstance();
		Utils.page = "Productlist";
		serviceId = in.getStringExtra("id_service");
		serviceName = in.getStringExtra("name_service");
		pickup_time = in.getStringExtra("pickup_time");
		subServicesId = in.getStringExtra("sub_servicesId");
		otherServices = in.getStringExtra("other_services");
		SlideTxt = (LinearLayout) findViewById(R.id.leftIconTxt);
		backBtn = (TextView) findViewById(R.id.leftIcon);
		backBtn.setBackgroundResource(R.drawable.backarrow);
		cartcount = (TextView) findViewById(R.id.cartcount);
		HeaderTitle = (TextView) findViewById(R.id.header_titleTxt);
		checkoutval = (TextView) findViewById(R.id.checkoutval);
		txt_no_providers = (TextView) findViewById(R.id.txt_no_providers);
		cityList1 = (Spinner) findViewById(R.id.citylist1);
		citylist1text = (TextView) findViewById(R.id.citylist1text);
		checkoutval.setTypeface(fontnormal());
		cartcount.setTypeface(fontnormal());
		citylist1text.setTypeface(fontnormal());
		txt_no_providers.setTypeface(fontnormal());
		HeaderTitle.setText("Select " + serviceName);
		btnConfirm = (Button) findViewById(R.id.btn_service_confirm);
		btnCancel = (Button) findViewById(R.id.btn_service_cancel);
		listviewServices = (ListView) findViewById(R.id.list_providercat);

		bannerimg = (ImageView) findViewById(R.id.bannerimg);
		btnConfirm.setText("Checkout");
		btnConfirm.setTypeface(fontnormal());
		bannerimg = (ImageView) findViewById(R.id.bannerimg);
		// An empty session value becomes "0" so later Integer.valueOf calls in updateSum and
		// updatedele get a number; any non-integer text would still throw there.
		Utils.checkoutvalue = SessionSave.getSession("checkoutvalue", this);
		if (Utils.checkoutvalue.equals("")) {
			Utils.checkoutvalue = "0";
		}
		checkoutval.setText("₹ " + Utils.checkoutvalue);
		// Item count is the length of the "Students" array in Utils.jsonvalue; if that string is
		// empty or lacks the array, the exception is swallowed and the count keeps its layout
		// text.
		try {
			JSONObject response1 = new JSONObject(Utils.jsonvalue);
			JSONArray jj = response1.getJSONArray("Students");
			cartcount.setText(String.valueOf(jj.length()));
		} catch (Exception e) {
		}

		citylist1text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text view is the visible label; tapping it opens the spinner's own dropdown.
				cityList1.performClick();
			}
		});

		cityList1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				System.out.println("selectedcountry--->" + arg2);
				// Both branches show the chosen label; position 0 also clears Utils.cityid.
				// Example: choosing position 2 shows places.get(2) and sends placesid.get(2) as
				// SUB_CATEGORY.
				if (arg2 == 0) {

					Utils.cityid = "";
					citylist1text.setText(places.get(arg2));
				} else {
					citylist1text.setText(places.get(arg2));
				}
				String url = "product_list";
				ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
				// USER_ID comes from the session "Id", empty when nobody is logged in;
				// SERVICE_PROVIDER_ID comes from the shared Utils.providerid.
				data.add(new BasicNameValuePair("USER_ID", ""
						+ SessionSave.getSession("Id", Productlist.this)));
				data.add(new BasicNameValuePair("SERVICE_PROVIDER_ID", ""
						+ Utils.providerid));
				data.add(new BasicNameValuePair("SUB_CATEGORY", ""
						+ placesid.get(arg2)));
				
				// The constructor starts the request itself; the rows arrive later in
				// GetServiceProviders.getResult.
				new GetServiceProviders(url, data);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		String img_url = "";
		try {
			if (!Utils.serviceimgurl.equals("")) {
				img_url = Utils.serviceimgurl;
			}
			imageLoader.displayImage(img_url, bannerimg, Utils.options2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			JSONObject json = new JSONObject(SessionSave.getSession(
					"servicelist", this));

			// stock_max is parsed from special_values; if the key is absent or not an integer the
			// exception is swallowed and Utils.stock_max keeps its previous value.
			if (json.getInt("httpCode") == 200) {
				JSONObject salt = null;
				salt = json.getJSONObject("special_values");
				Utils.stock_max = Integer.valueOf(salt.getString("stock_max"));
			}
		} catch (Exception e) {
		}
		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		// Set before the static update methods can be reached from the product rows, since they
		// save through this context.
		context = Productlist.this;
		toolbar.setNavigationIcon(R.drawable.backmat);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		getSupportActionBar().setTitle(serviceName);
		// The plain title set just above is replaced by this copy, which carries the font span
		// over its whole length.
		SpannableString s = new SpannableString(serviceName);
		s.setSpan(new TypefaceSpan(this, "OpenSans-Regular.ttf"), 0,
				s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getSupportActionBar().setTitle(s);

		// setStatusBarColor exists only from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(
					getResources().getColor(R.color.header_bgColor));

		}
		SlideTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		try {
			JSONObject response = new JSONObject(SessionSave.getSession(
					"servicelist", this));
			// Utils.service == 1 reads the array named Utils.typename inside service_list; any
			// other value reads service_home. onResume uses product_list instead for the first
			// case.
			if (response.getInt("httpCode") == 200) {

				places.clear();
				placesid.clear();
				if (Utils.service == 1) {
					service_list = response.getJSONObject("service_list");
					mArray = service_list.getJSONArray(Utils.typename);
				} else {
					mArray = response.getJSONArray("service_home");

				}

				Log.d("response", "response" + serviceId);
				// Every entry whose service_id equals serviceId adds its sub-services; if none
				// matches, places stays empty and the spinner has no entries.
				for (int j = 0; j < mArray.length(); j++) {
					if (serviceId.equals(mArray.getJSONObject(j).getString(
							"service_id"))) {
						service_worker_name = mArray.getJSONObject(j).getString(
								"service_worker_name");
						service_type = mArray.getJSONObject(j).getString(
								"service_type");

						JSONArray jj = mArray.getJSONObject(j).getJSONArray(
								"sub_service_list");

						System.out.println("get json result: mArray:"
								+ mArray.length());
						for (int i = 0; i < jj.length(); i++) {
							JSONObject mDatas = jj.getJSONObject(i);
							String sub_service_id = "" + mDatas.getString("service_id");
							String sub_service_name = "" + mDatas.getString("service_name");
							// Capitalises the first letter, e.g. "vegetables" becomes
							// "Vegetables". An empty service_name is left as it is.
							if (sub_service_name.length() > 0)
								sub_service_name = sub_service_name.substring(0, 1).toUpperCase()
										+ sub_service_name.substring(1);

							// poi is the index inside this sub_service_list; with a single
							// matching service it equals the spinner position, since places is
							// rebuilt in the same order.
							if (sub_service_id.equals(subServicesId)) {

								poi = i;

							}

							places.add(sub_service_name);
							placesid.add(sub_service_id);

						}

					}
				}

				Log.d("places", "places" + places.size());

				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
						Productlist.this, R.layout.spinner_item, places);
				spinnerArrayAdapter
						.setDropDownViewResource(R.layout.spinner_dropdown_item);
				cityList1.setAdapter(spinnerArrayAdapter);
				// Preselects the sub-service passed in the intent, which also decides which
				// products the first request loads.
				cityList1.setSelection(poi);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("service_id service_id:pos:"
						+ TaxiUtil.checkedpostion);

				// A non-empty session "Id" counts as logged in and opens Checkoutpage with the
				// slide animation; an empty one opens RegistrationForm carrying the service id
				// instead.
				if (!SessionSave.getSession("Id", Productlist.this).equals("")) {
					if (!SessionSave.getSession("Id", Productlist.this).equals(
							null)) {
						Intent check = new Intent(Productlist.this,
								Checkoutpage.class);

						startActivity(check);
						overridePendingTransition(R.anim.slide_in,
								R.anim.slide_out);

					}
				}

				else {
					Intent provider_list = new Intent(Productlist.this,
							RegistrationForm.class);
					provider_list.putExtra("id_service", "" + serviceId);
					startActivity(provider_list);

				}

			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Cancel only closes this screen; the saved total and the cart are left as they
				// are.
				finish();
			}
		});
		try {
			JSONObject response = new JSONObject(SessionSave.getSession(
					"servicelist", this));
			if (response.getInt("httpCode") == 200) {

				// Rebuilds the sub-service objects from the same cached JSON and service match as
				// the spinner block above, capitalising names the same way.
				mSubServicesDatas.clear();

				if (Utils.service == 1) {
					service_list = response.getJSONObject("service_list");
					mArray = service_list.getJSONArray(Utils.typename);
				} else {
					mArray = response.getJSONArray("service_home");

				}

				for (int j = 0; j < mArray.length(); j++) {
					if (serviceId.equals(mArray.getJSONObject(j).getString(
							"service_id"))) {
						service_worker_name = mArray.getJSONObject(j).getString(
								"service_worker_name");
						JSONArray jj = mArray.getJSONObject(j).getJSONArray(
								"sub_service_list");

						for (int i = 0; i < jj.length(); i++) {
							JSONObject mDatas = jj.getJSONObject(i);
							String sub_service_id = "" + mDatas.getString("service_id");
							String sub_service_name = "" + mDatas.getString("service_name");
							if (sub_service_name.length() > 0)
								sub_service_name = sub_service_name.substring(0, 1).toUpperCase()
										+ sub_service_name.substring(1);
							RServicesData m = new RServicesData(sub_service_id, sub_service_name, false, "", "");
							mSubServicesDatas.add(m);

						}

					}
				}

				int size = mSubServicesDatas.size();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs again whenever the screen returns, so a total changed and saved by another screen is
	 * shown, and the spinner is rebuilt from the cached list.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Utils.page = "Productlist";

		try {
			Utils.checkoutvalue = SessionSave.getSession("checkoutvalue", this);
			if (Utils.checkoutvalue.equals("")) {
				Utils.checkoutvalue = "0";
			}
			checkoutval.setText("₹ " + Utils.checkoutvalue);
		} catch (Exception e) {
		}

		try {
			JSONObject response = new JSONObject(SessionSave.getSession(
					"servicelist", this));
			if (response.getInt("httpCode") == 200) {

				places.clear();
				placesid.clear();
				if (Utils.service == 1) {
					// Here Utils.service == 1 reads a top-level product_list array, unlike
					// Initialize, which reads service_list[Utils.typename].
					mArray = response.getJSONArray("product_list");
				} else {
					mArray = response.getJSONArray("service_home");

				}

				for (int j = 0; j < mArray.length(); j++) {
					if (serviceId.equals(mArray.getJSONObject(j).getString(
							"service_id"))) {
						service_worker_name = mArray.getJSONObject(j).getString(
								"service_worker_name");
						service_type = mArray.getJSONObject(j).getString(
								"service_type");

						JSONArray jj = mArray.getJSONObject(j).getJSONArray(
								"sub_service_list");

						System.out.println("get json result: mArray:"
								+ mArray.length());
						for (int i = 0; i < jj.length(); i++) {
							JSONObject mDatas = jj.getJSONObject(i);
							String sub_service_id = "" + mDatas.getString("service_id");
							String sub_service_name = "" + mDatas.getString("service_name");
							if (sub_service_name.length() > 0)
								sub_service_name = sub_service_name.substring(0, 1).toUpperCase()
										+ sub_service_name.substring(1);

							// Same index rule as in Initialize: poi points at the entry matching
							// the sub_servicesId extra or keeps its previous value.
							if (sub_service_id.equals(subServicesId)) {

								poi = i;
							}

							places.add(sub_service_name);
							placesid.add(sub_service_id);

						}

					}
				}

				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
						Productlist.this, R.layout.spinner_item, places);
				spinnerArrayAdapter
						.setDropDownViewResource(R.layout.spinner_dropdown_item);
				cityList1.setAdapter(spinnerArrayAdapter);
				cityList1.setSelection(poi);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds a title-less dialog on a transparent window so the layout's own background shows; it
	 * cannot be cancelled, so only its two buttons leave it.
	 */
	private void ShowBookinDialog() {
		View view = View.inflate(this, R.layout.r_booking_msg_dialog, null);
		Dialog mbooking = new Dialog(this);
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
		mbooking.setCancelable(false);
		mbooking.show();

		// regbtn opens Dashboard and loginbtn opens BookingAct; both finish this screen so back
		// does not return here.
		regbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), Dashboard.class);
				startActivity(intent);
				finish();
			}
		});
		loginbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), BookingAct.class);
				startActivity(intent);

				finish();

			}
		});
	}

	/**
	 * Adds sum to the stored total, saves it and shows it. Example: total "120" and sum 30 give
	 * 150, saved as "150" and shown as "₹ 150". The total must be integer text or Integer.valueOf
	 * throws.
	 */
	public static void updateSum(int sum) {
		int vale = Integer.valueOf(Utils.checkoutvalue) + sum;
		Utils.checkoutvalue = Integer.toString(vale);
		SessionSave.saveSession("checkoutvalue", Utils.checkoutvalue, context);
		checkoutval.setText("₹ " + Integer.toString(vale));
		try {
			JSONObject response1 = new JSONObject(Utils.jsonvalue);
			JSONArray jj = response1.getJSONArray("Students");

			cartcount.setText(String.valueOf(jj.length()));

		} catch (Exception e) {
		}

	}

	/**
	 * Mirror of updateSum: subtracts the amount, saves and shows the result. Example: "150" minus
	 * 30 stores and shows 120. The item count is refreshed from the cart JSON afterwards.
	 */
	public static void updatedele(Integer valueOf) {
		int vale = Integer.valueOf(Utils.checkoutvalue) - valueOf;
		Utils.checkoutvalue = Integer.toString(vale);
		SessionSave.saveSession("checkoutvalue", Utils.checkoutvalue, context);
		checkoutval.setText("₹ " + Integer.toString(vale));
		try {
			JSONObject response1 = new JSONObject(Utils.jsonvalue);
			JSONArray jj = response1.getJSONArray("Students");

			cartcount.setText(String.valueOf(jj.length()));

		} catch (Exception e) {
		}

	}

	/**
	 * Only refreshes the item count from the cart JSON; the total is left alone.
	 */
	public static void updatedeleval() {
		try {
			JSONObject response1 = new JSONObject(Utils.jsonvalue);
			JSONArray jj = response1.getJSONArray("Students");

			cartcount.setText(String.valueOf(jj.length()));

		} catch (Exception e) {
		}
	}

	/**
	 * Posts a request on creation; on reply httpCode 200 shows the booking dialog, any other code
	 * shows the server's message, and a failed request shows the connection toast.
	 */
	private class CofirmBooing implements APIResult {
		public CofirmBooing(String _url, ArrayList<NameValuePair> _data) {
			new APIService(Productlist.this, this, _data, false).execute(_url);
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			System.out.println("COMPLETED SUCCESS RESPONSE:" + result);
			if (isSuccess) {
				try {
					JSONObject response = new JSONObject(result);
					int httpcode = response.getInt("httpCode");

					if (httpcode == 200) {

						ShowBookinDialog();

					} else {
						alert_view(
								Productlist.this,
								"Message",
								"" + response.getString("message"),
								"OK", "");
					}
				} catch (Exception e) {
					
					e.printStackTrace();
				}

			} else {
				ShowToast(
						Productlist.this,
						""
								+ getResources().getString(
										R.string.check_internet_connection));
			}
		}
	}

	private class GetServiceProviders implements APIResult {

		public GetServiceProviders(String _url, ArrayList<NameValuePair> _data) {
			new APIService(Productlist.this, this, _data, false).execute(_url);

		}

		/**
		 * Turns the product reply into row maps for the adapter. A failed request only shows a
		 * toast, while a non-200 code or an empty details array hides the list and checkout button
		 * and shows the no-providers text.
		 */
		public void getResult(boolean isSuccess, String result) {
			providerData1.clear();
			System.out.println("service provider responses:" + result);
			if (isSuccess) {
				try {
					JSONObject response = new JSONObject(result);
					if (response.getInt("httpCode") == 200) {

						JSONArray mArray = response
								.getJSONArray("details");

						for (int i = 0; i < mArray.length(); i++) {
							boolean isvalexist = false;
							JSONObject mdata = mArray.getJSONObject(i);

							// Maps server fields to the keys the adapter reads: product_id to
							// service_id, title to both firstname and address, price to rating,
							// product_image to city_name, plus weight_type and stock.
							String service_id = mdata.getString("product_id");
							String firstname = mdata.getString("title");
							String address = mdata.getString("title");
							String rating = mdata.getString("price");
							String city_name = mdata.getString("product_image");
							String unit = mdata.getString("weight_type");
							String stock = mdata.getString("stock");

							HashMap<String, String> mDeatails = new HashMap<String, String>();
							// With no cart JSON every product starts at quantity "0".
							if (Utils.jsonvalue.equals("")) {
								mDeatails.put("service_id", ""
										+ service_id);
								mDeatails.put("firstname", "" + firstname);
								mDeatails.put("address", "" + address);
								mDeatails.put("rating", "" + rating);
								mDeatails.put("city_name", "" + city_name);
								mDeatails.put("qty", "0");
								mDeatails.put("weight_type", ""
										+ unit);
								mDeatails.put("stock", "" + stock);
								mDeatails.put("providerid", ""
										+ Utils.providerid);
								mDeatails.put("providername", ""
										+ serviceName);

							} else {

								// Take the quantity from the cart when the product is already in it
								try {
									JSONObject response1 = new JSONObject(
											Utils.jsonvalue);
									JSONArray jj = response1
											.getJSONArray("Students");
									// Looks the product up in the cart by id and copies the cart
									// quantity. Example: a cart entry with id "17" and qty "3"
									// makes product 17's row show 3. If several entries share the
									// id, the last one wins.
									for (int ii = 0; ii < jj.length(); ii++) {

										if (jj.getJSONObject(ii)
												.getString("id")
												.equals(service_id)) {

											isvalexist = true;

											mDeatails.put("service_id", ""
													+ service_id);
											mDeatails.put("firstname", ""
													+ firstname);
											mDeatails.put("address", ""
													+ address);
											mDeatails.put("rating", "" + rating);
											mDeatails.put("city_name", ""
													+ city_name);
											mDeatails
													.put("qty",
															""
																	+ jj.getJSONObject(
																			ii)
																			.getString(
																					"qty"));
											mDeatails.put("weight_type", ""
													+ unit);
											mDeatails.put("stock", "" + stock);
											mDeatails.put("providerid", ""
													+ Utils.providerid);
											mDeatails.put("providername", ""
													+ serviceName);
										}

									}
								} catch (Exception e) {
								}
								// Used when the product is not in the cart or the cart JSON could
								// not be parsed: the same fields with quantity "0".
								if (isvalexist == false) {
									mDeatails.put("service_id", ""
											+ service_id);
									mDeatails.put("firstname", "" + firstname);
									mDeatails.put("address", "" + address);
									mDeatails.put("rating", "" + rating);
									mDeatails.put("city_name", "" + city_name);
									mDeatails.put("qty", "0");
									mDeatails.put("providername", ""
											+ serviceName);
									mDeatails.put("providerid", ""
											+ Utils.providerid);
									mDeatails.put("stock", "" + stock);
									mDeatails.put("weight_type", ""
											+ unit);
								}

							}

							providerData1.add(mDeatails);

						}
						System.out.println("service provider responses:"
								+ providerData1.size());

						// A fresh adapter is made on each reply so the list shows the new rows;
						// the checkout button appears only when there is at least one product.
						if (providerData1.size() > 0) {
							adapter = new RSubServiceListAdapter12(
									Productlist.this, providerData1);
							listviewServices.setAdapter(adapter);

							listviewServices.setVisibility(View.VISIBLE);
							btnConfirm.setVisibility(View.VISIBLE);
							txt_no_providers.setVisibility(View.GONE);
							btnConfirm.setVisibility(View.VISIBLE);
						} else {
							listviewServices.setVisibility(View.GONE);
							txt_no_providers.setVisibility(View.VISIBLE);
							btnConfirm.setVisibility(View.GONE);
						}

					} else {
						listviewServices.setVisibility(View.GONE);
						txt_no_providers.setVisibility(View.VISIBLE);
						btnConfirm.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ShowToast(
						Productlist.this,
						""
								+ getResources().getString(
										R.string.check_internet_connection));
			}

		}
	}
}
