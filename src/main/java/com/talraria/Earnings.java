/*
 * Shows a user's referral earnings and a running checkout total. Initialize reads the intent
 * extras, sets up the toolbar and buttons, shows the total stored in the session, and posts the
 * user id to "my_referral_list". The GetServiceProviders callback turns the response into maps in
 * the static providerData1 and binds them to the list through RSubServiceListAdapter12. Initialize
 * also parses the cached "servicelist" session JSON into mSubServicesDatas. The static updateSum
 * and updatedele change Utils.checkoutvalue, save it, and refresh the label, so they depend on
 * Initialize having set context and checkoutval first.
 */
package com.talraria;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talraria.data.RServicesData;
import com.talraria.interfaces.APIResult;
import com.talraria.service.APIService;
import com.talraria.util.SessionSave;
import com.talraria.util.TaxiUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Earnings extends MainActivity {

	private TextView HeaderTitle;
	private LinearLayout SlideTxt;
	/**
	 * Static and shared by every instance. It is cleared and refilled on each referral response,
	 * and the adapter keeps a reference to this same list rather than a copy, so clearing it also
	 * empties rows that are already bound.
	 */
	public static ArrayList<HashMap<String, String>> providerData1 = new ArrayList<HashMap<String, String>>();
	private Button btnConfirm, btnCancel;
	private ImageLoader imageLoader;
	RSubServiceListAdapter12 adapter;
	private ListView listviewServices;
	private JSONObject service_list;
	String serviceId = "", serviceName = "", pickup_time = "";
	String subServicesId = "", otherServices = "";
	ArrayList<RServicesData> mSubServicesDatas = new ArrayList<RServicesData>();
	private String service_worker_name;
	RProviderListAdapter1 mProviderAdapter;
	private JSONArray mArray;
	private TextView backBtn;
	private String provider_id = "";
	private ImageView bannerimg;
	/**
	 * These are static so the static updateSum and updatedele can reach them. They refer to the
	 * Earnings instance that most recently ran Initialize, until that instance is destroyed.
	 */
	private static TextView checkoutval;
	private static Activity context;

	@Override
	public int setLayout() {
		return R.layout.earnings;
	}

	@Override
	protected void onDestroy() {
		// Clears the statics only when this instance owns them, so a newer Earnings that already
		// ran Initialize keeps its label and context.
		if (context == this) {
			context = null;
			checkoutval = null;
		}
		super.onDestroy();
	}

	@Override
	public void Initialize() {

		Intent in = getIntent();
		imageLoader = ImageLoader.getInstance();
		Utils.page = "Productlist";

		// getStringExtra returns null for a missing extra. A null serviceId makes the equals call
		// in the servicelist loop throw, and the surrounding catch ends parsing early.
		serviceId = in.getStringExtra("id_service");
		serviceName = in.getStringExtra("name_service");
		pickup_time = in.getStringExtra("pickup_time");
		subServicesId = in.getStringExtra("sub_servicesId");
		otherServices = in.getStringExtra("other_services");

		SlideTxt = (LinearLayout) findViewById(R.id.leftIconTxt);

		backBtn = (TextView) findViewById(R.id.leftIcon);
		backBtn.setBackgroundResource(R.drawable.backarrow);

		HeaderTitle = (TextView) findViewById(R.id.header_titleTxt);
		checkoutval = (TextView) findViewById(R.id.checkoutval);
		checkoutval.setTypeface(fontnormal());
		HeaderTitle.setText("Select " + serviceName);

		btnConfirm = (Button) findViewById(R.id.btn_service_confirm);
		btnCancel = (Button) findViewById(R.id.btn_service_cancel);
		listviewServices = (ListView) findViewById(R.id.list_providercat);

		bannerimg = (ImageView) findViewById(R.id.bannerimg);

		// An empty session value means no total has been saved yet. Defaulting it to "0" keeps
		// Integer.valueOf in updateSum and updatedele from throwing, so a stored "" is shown as "₹
		// 0".
		Utils.checkoutvalue = SessionSave.getSession("checkoutvalue",Earnings.this);

		if (Utils.checkoutvalue.equals("")) {
			Utils.checkoutvalue = "0";
		}
		checkoutval.setText("₹ "+ Utils.checkoutvalue);

		final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);

		// Must be set before updateSum or updatedele runs, because both use it to save the
		// session.
		context=Earnings.this;
		toolbar.setNavigationIcon(R.drawable.backmat);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

		// The title is set once as plain text and then replaced by a SpannableString whose span
		// covers the full length, so the whole title uses the asset font.
		getSupportActionBar().setTitle("Earnings");
		SpannableString s = new SpannableString("Earnings");
		s.setSpan(new TypefaceSpan(Earnings.this, "OpenSans-Regular.ttf"), 0, s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getSupportActionBar().setTitle(s);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.header_bgColor));
		}

		// The request is asynchronous. The GetServiceProviders constructor starts APIService right
		// away, and the rows arrive later in its getResult.
		String url = "my_referral_list";
		ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("USER_ID", "" + SessionSave.getSession("Id", Earnings.this)));

		System.out.println("service provider responses url:" + url + " param:" + data.toString());
		new GetServiceProviders(url, data);

		SlideTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// Logs TaxiUtil.checkedpostion, then opens Checkoutpage on every tap without checking for
		// a selection.
		btnConfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				System.out.println("service_id service_id:pos:"
						+ TaxiUtil.checkedpostion);

				{
					Intent check = new Intent(Earnings.this, Checkoutpage.class);
					startActivity(check);
				}

			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// When Utils.service is 1, the sub-services come from the nested "service_list" object
		// keyed by Utils.typename; otherwise they come from "service_home". Any bad JSON or
		// missing key throws into the catch below, which leaves mSubServicesDatas filled only up
		// to that point.
		try {
			JSONObject response = new JSONObject(SessionSave.getSession(
					"servicelist", Earnings.this));
			if (response.getInt("httpCode") == 200) {
				// Clearing first stops a repeated Initialize from adding the same entries twice.
				mSubServicesDatas.clear();

				if (Utils.service == 1) {

					service_list = response.getJSONObject("service_list");
					mArray = service_list.getJSONArray(Utils.typename);
				} else {
					mArray = response.getJSONArray("service_home");
				}

				// Every entry whose service_id matches contributes its sub-services, so a
				// service_id that appears twice in the array adds its list twice.
				for (int j = 0; j < mArray.length(); j++) {
					if (serviceId.equals(mArray.getJSONObject(j).getString(
							"service_id"))) {
						service_worker_name = mArray.getJSONObject(j)
								.getString("service_worker_name");

						JSONArray jj = mArray.getJSONObject(j).getJSONArray(
								"sub_service_list");

						System.out.println("get json result: mArray:"
								+ mArray.length());

						for (int i = 0; i < jj.length(); i++) {
							JSONObject mDatas = jj.getJSONObject(i);
							String sub_service_id = ""
									+ mDatas.getString("service_id");
							String sub_service_name = ""
									+ mDatas.getString("service_name");

							// Capitalise the first letter of the sub-service name
							if (sub_service_name.length() > 0)
								sub_service_name = sub_service_name.substring(0, 1)
										.toUpperCase()
										+ sub_service_name.substring(1);

							// Each sub-service starts unselected, with the two trailing fields
							// empty.
							RServicesData m = new RServicesData(
									sub_service_id, sub_service_name, false, "",
									"");

							mSubServicesDatas.add(m);
						}
					}
				}

				int datasize = mSubServicesDatas.size();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The constructor starts the request. On httpCode 200 the booking dialog is shown; any other
	 * code shows the server's "message" in an alert; a failed call shows the no-connection toast.
	 * A JSON error is only printed.
	 */
	private class CofirmBooing implements APIResult
	{
		public CofirmBooing(String _url, ArrayList<NameValuePair> _data)
		{
			new APIService(Earnings.this, this, _data, false).execute(_url);
		}

		@Override
		public void getResult(boolean isSuccess, String result)
		{
			System.out.println("COMPLETED SUCCESS RESPONSE:" + result);
			if (isSuccess)
			{
				try
				{
					JSONObject response = new JSONObject(result);
					if (response.getInt("httpCode") == 200)
					{
						ShowBookinDialog();
					}
					else
					{
						alert_view(Earnings.this, "Message", ""+ response.getString("message"), "OK", "");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			} else {
				ShowToast(Earnings.this,""+ getResources().getString(R.string.check_internet_connection));
			}
		}
	}

	/**
	 * The dialog cannot be cancelled, so the user has to pick a button. regbtn opens Dashboard and
	 * loginbtn opens BookingAct, and both finish this activity.
	 */
	private void ShowBookinDialog()
	{

		View view = View.inflate(this, R.layout.r_booking_msg_dialog, null);
		final Dialog mbooking = new Dialog(this);
		mbooking.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mbooking.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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

	private class GetServiceProviders implements APIResult {
		public GetServiceProviders(String _url, ArrayList<NameValuePair> _data) {
			new APIService(Earnings.this, this, _data, false).execute(_url);
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			// The shared list is cleared before success is checked, so a failed request also
			// leaves providerData1 empty.
			providerData1.clear();

			System.out.println("service provider responses:" + isSuccess);
			if (isSuccess) {
				try {

					JSONObject response = new JSONObject(result);

					if (response.getInt("httpCode") == 200) {

						JSONArray mArray = response.getJSONArray("details");
						for (int i = 0; i < mArray.length(); i++) {
							JSONObject mdata = mArray.getJSONObject(i);

							// Response fields are stored under these keys: phone_number goes to
							// service_id, name goes to both firstname and address, amount goes to
							// rating, and profile_image goes to city_name. The adapter displays
							// the address, rating and city_name entries.
							String service_id = mdata
									.getString("phone_number");
							String firstname = mdata.getString("name");
							String address = mdata.getString("name");
							String rating = mdata.getString("amount");
							String city_name = mdata.getString("profile_image");

							HashMap<String, String> mDeatails = new HashMap<String, String>();
							mDeatails.put("service_id", "" + service_id);
							mDeatails.put("firstname", "" + firstname);
							mDeatails.put("address", "" + address);
							mDeatails.put("rating", "" + rating);
							mDeatails.put("city_name", "" + city_name);
							// Every row starts with qty "0" and the fixed providername "hello".
							mDeatails.put("qty", "0");
							mDeatails.put("providername", "hello");

							providerData1.add(mDeatails);
						}
						// A new adapter is set only when there is at least one row. An empty
						// result leaves the list view's current adapter in place.
						if (providerData1.size() > 0) {
							adapter = new RSubServiceListAdapter12(
									Earnings.this, providerData1);
							listviewServices.setAdapter(adapter);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ShowToast(Earnings.this,
						""+ getResources().getString(
								R.string.check_internet_connection));
			}
		}
	}

	/**
	 * Each row shows a name, an amount prefixed with "₹" and an image, all taken from the map at
	 * that position.
	 */
	public class RSubServiceListAdapter12 extends BaseAdapter {
		private final Activity context;
		private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		private ImageLoader imageLoader;

		public RSubServiceListAdapter12(Activity context,
				ArrayList<HashMap<String, String>> mSubServicesDatas2) {
			this.context = context;
			// Assigning the parameter stores a reference, so changes to providerData1 show up
			// here.
			this.list = mSubServicesDatas2;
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

		class ViewHolder {
			public ImageView img;
			public ImageView editbtn;
			public ImageView addbtn;

			public TextView qty;
			TextView sub_services_name;
			public TextView sub_services_amt;
			CheckBox check_service;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			ViewHolder holder = null;
			Log.v("ConvertView", String.valueOf(position));
			// Views are inflated and looked up only when a row is first created; recycled rows get
			// their ViewHolder back from the tag. A Typeface is loaded from assets for each newly
			// created row.
			if (convertView == null) {

				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater
						.inflate(R.layout.earning_item, null);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.sub_services_name = (TextView) convertView
						.findViewById(R.id.sub_services_name);

				holder.editbtn = (ImageView) convertView
						.findViewById(R.id.editbtn);
				holder.qty = (TextView) convertView.findViewById(R.id.qty);

				holder.sub_services_amt = (TextView) convertView
						.findViewById(R.id.sub_services_amt);
				holder.addbtn = (ImageView) convertView
						.findViewById(R.id.addbtn);
				holder.check_service = (CheckBox) convertView
						.findViewById(R.id.checkBox1);

				Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
				holder.sub_services_name.setTypeface(typeFace);
				holder.sub_services_amt.setTypeface(typeFace);

				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			// The name comes from the "address" key, which the response callback fills from the
			// server's "name". The amount comes from "rating", which holds "amount".
			holder.sub_services_name.setText("" + list.get(position).get("address"));
			holder.check_service.setText("");
			holder.sub_services_amt.setText("₹ " + list.get(position).get("rating"));

			// The image URL comes from "city_name", which holds profile_image. Any exception from
			// the loader is printed, so one bad row does not stop the list from rendering.
			try {

				imageLoader.displayImage(list.get(position).get("city_name"),holder.img, Utils.options);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The quantity comes from "qty", which the response callback sets to "0".
			holder.qty.setText(list.get(position).get("qty"));

			return convertView;
		}


	}
	/**
	 * Parses the stored total, adds sum, writes the result to both Utils.checkoutvalue and the
	 * session, and updates the label. For example, "120" plus 30 gives "150", shown as "₹ 150". A
	 * non-integer stored value throws NumberFormatException, and a null checkoutval after
	 * onDestroy throws NullPointerException.
	 */
	public static void updateSum(int sum) {

		int vale = Integer.valueOf(Utils.checkoutvalue)+sum;
		Utils.checkoutvalue = Integer.toString(vale);

		SessionSave.saveSession("checkoutvalue", Utils.checkoutvalue, context);

		checkoutval.setText("₹ "+Integer.toString(vale));
	}
	/**
	 * Subtracts from the stored total with no lower bound, so the total can go negative. For
	 * example, "150" minus 40 gives "110", and "20" minus 50 gives "-30". A null argument throws
	 * when it is unboxed, and the result is saved and shown just as in updateSum.
	 */
	public static void updatedele(Integer valueOf) {
		int vale = Integer.valueOf(Utils.checkoutvalue)-valueOf;
		Utils.checkoutvalue = Integer.toString(vale);
		SessionSave.saveSession("checkoutvalue", Utils.checkoutvalue, context);

        checkoutval.setText("₹ "+Integer.toString(vale));

	}
}
