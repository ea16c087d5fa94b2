/*
 * Shows one ongoing product order and keeps a local cart total in step with it. When the session
 * holds a trip id, Initialize sends a "job_detail" request through Tripdetails. Its result fills
 * the footer totals and the five progress labels, and it rebuilds the shared providerData1 row
 * list that RSubServiceListAdapter14 displays. The adapter's plus and minus buttons change each
 * row's quantity, adjust the running total in Utils.checkoutvalue through the static
 * updateSum/updatedele, and rewrite the cart JSON string Utils.jsonvalue, both saved to the
 * session. The address field takes suggestions from a Geocoder-backed filter and from a
 * per-keystroke Places autocomplete task, and getLocationFromAddress resolves a picked suggestion
 * to coordinates on a worker thread. onResume reports a completed payment, then reloads the order
 * details.
 */
package com.talraria;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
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
import android.view.Window;
import android.view.WindowManager;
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
import android.widget.TextView;
import android.widget.Toast;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talraria.data.RServicesData;
import com.talraria.interfaces.APIResult;
import com.talraria.service.APIService;
import com.talraria.util.SessionSave;
import com.talraria.util.TaxiUtil;
import com.android.volley.Request;
import com.dravilin.volley.APIResponseInterface;
import com.dravilin.volley.VolleyService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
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

public class Rongoingactproduct extends MainActivity {
	
	static JSONObject json;
	/**
	 * Key of the suggestion array in the autocomplete JSON; paserdata reads each element's
	 * "description" from it.
	 */
	private static final String TAG_RESULT = "predictions";
	/**
	 * What-code of the empty message the geocoder dropdown's click handler sends through a plain
	 * Handler.
	 */
	private static final int SETMARKER = 10;
    /**
     * Set in Initialize and used by the static updateSum and updatedele to save the session, so
     * Initialize must run before either is called.
     */
    private static Activity context;
	/**
	 * Progress labels of the order header; Tripdetails sets their top drawables from the job state
	 * so earlier steps and the current step look different.
	 */
	private TextView acc,conf,enr,wor,fin;
	private TextView backBtn;
	private TextView HeaderTitle;
	private LinearLayout SlideTxt;
	private Button btnConfirm,btnCancel;
	RSubServiceListAdapter14 adapter;
	RProviderListAdapter1 mProviderAdapter;
	/**
	 * Static row list shared with each RSubServiceListAdapter14 built here; the adapter keeps this
	 * same list object, so clearing it here also empties the adapter. Rows use keys such as
	 * service_id, address (product name), rating (unit price), qty, city_name (image URL) and
	 * providername.
	 */
	public static ArrayList<HashMap<String, String>> providerData1 = new ArrayList<HashMap<String, String>>();
	private ListView listviewServices;
	private ImageLoader imageLoader;
	private ImageView bannerimg;
    private AutoCompleteTextView enteraddress;
    private TextView callphone,totalpay,deliveramt,payamt,taxamt,discountamt,paymentstatus,paymentmode,addr;

    /**
     * Static so the static updateSum and updatedele can redraw the running total; Initialize must
     * assign it first.
     */
    private static TextView checkoutval;
	/**
	 * Coordinates written by getLocationFromAddress's worker thread, copied into
	 * Utils.lat/Utils.lon, and reset to 0.0 whenever the address field is touched.
	 */
	private double lat1,lng;
	/**
	 * Replaced with a new list on every keystroke; paserdata fills its own list of the same name,
	 * not this one.
	 */
	ArrayList<String> names,parcel_type;
	private JSONArray mArray;
	private String provider_id = "";
	  

	/**
	 * The layout id the base activity uses for this screen.
	 */
	@Override
	public int setLayout() {
		return R.layout.productdetail;
	}
	/**
	 * Filled from the launching intent's extras; of these, only serviceName is shown, in the
	 * header title.
	 */
	String serviceId = "", serviceName = "",pickup_time = "";
	String subServicesId = "";
	String otherServices = "";
	ArrayList<RServicesData> mSubServicesDatas = new ArrayList<RServicesData>();

    private EditText couponcode;
	/**
	 * Binds the views, restores the cart total, wires the buttons and the address field, and
	 * starts the order-detail request when a trip id is stored. The footer must be added before
	 * the totals views are looked up from it.
	 */
	@Override
	public void Initialize() {
		Intent in = getIntent();
		imageLoader = ImageLoader.getInstance();
		CommonData.current_act = "ROngoingAct";
		
		serviceId = in.getStringExtra("id_service");
		serviceName = in.getStringExtra("name_service");
		pickup_time = in.getStringExtra("pickup_time");
		subServicesId = in.getStringExtra("sub_servicesId");
		otherServices = in.getStringExtra("other_services");
		listviewServices = (ListView) findViewById(R.id.list_providercat);
		LayoutInflater inflater = getLayoutInflater();
		// The variable is named header but holds the footer. It is inflated against the list for
		// layout parameters without being attached, then added as a non-selectable footer below
		// the product rows.
		View header = inflater.inflate(R.layout.footer1, listviewServices,false);
		listviewServices.addFooterView(header, null, false);
		
		SlideTxt = (LinearLayout) findViewById(R.id.leftIconTxt);
		// These rows live in the footer, so they are found through the inflated footer view and
		// not through the activity.
		discountlay = (LinearLayout) header.findViewById(R.id.discountlay);
		taxlay=(LinearLayout) header.findViewById(R.id.taxlay);
		backBtn = (TextView) findViewById(R.id.leftIcon);
		backBtn.setBackgroundResource(R.drawable.backarrow);
		HeaderTitle = (TextView) findViewById(R.id.header_titleTxt);
		checkoutval=(TextView) findViewById(R.id.checkoutval);
		callphone=(TextView) findViewById(R.id.callphone);
		
		acc=(TextView) findViewById(R.id.acc);
		conf=(TextView) findViewById(R.id.conf);
		enr=(TextView) findViewById(R.id.enr);
		wor=(TextView) findViewById(R.id.wor);
		fin=(TextView) findViewById(R.id.fin);
		conf.setText("Ordered");
		enr.setText("Packaged");
		fin.setText("Delivered");

		totalpay=(TextView) header.findViewById(R.id.totalpay);
		deliveramt=(TextView) header.findViewById(R.id.deliveramt);
		payamt=(TextView) header.findViewById(R.id.payamt);
		taxamt=(TextView) header.findViewById(R.id.taxamt);
		discountamt=(TextView) header.findViewById(R.id.discountamt);
		paymentmode=(TextView) header.findViewById(R.id.paymentmode);
		paymentstatus=(TextView) header.findViewById(R.id.paymentstatus);
		 // The coupon field and the widgets below are found in the activity layout, unlike the
		 // totals, which come from the footer.
		 couponcode = (EditText)findViewById( R.id.couponcode);
		couponcode.setTypeface(fontnormal());
		addr = (TextView) header.findViewById(R.id.addr);
		checkoutval.setTypeface(fontnormal());
		HeaderTitle.setText("Select "+serviceName);
		btnConfirm = (Button) findViewById(R.id.btn_service_confirm);
		btnCancel = (Button) findViewById(R.id.btn_service_cancel);
		bannerimg = (ImageView) findViewById(R.id.bannerimg);
		
		// Restores the running cart total from the session; an empty value becomes "0" so that
		// Integer.valueOf in updateSum and updatedele can parse it.
		Utils.checkoutvalue= SessionSave.getSession("checkoutvalue", Rongoingactproduct.this);
		if(Utils.checkoutvalue.equals("")){
			Utils.checkoutvalue="0";
		}
		 Typeface typeFace =Typeface.createFromAsset(getAssets(),"OpenSans-Regular.ttf");
		 acc.setTypeface(typeFace);
		 conf.setTypeface(typeFace);
		 enr.setTypeface(typeFace);
		 wor.setTypeface(typeFace);
		 fin.setTypeface(typeFace);
		 btnConfirm.setTypeface(typeFace);
		 // Displays the total with the rupee sign prefix, for example "₹ 0" for an empty cart.
		 checkoutval.setText("\u20b9 "+Utils.checkoutvalue);
		 
		final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		 setSupportActionBar(toolbar);
		 // Must be assigned before any adapter button calls the static updateSum or updatedele,
		 // which save through this context.
		 context=this;
		 enteraddress=(AutoCompleteTextView) findViewById(R.id.enteraddress);
		 // A threshold of 1 lets suggestions appear after a single typed character.
		 enteraddress.setThreshold(1);
		 enteraddress.setTypeface(fontnormal());
		 // Starts with the Geocoder-backed adapter; the first text change lets paserdata install
		 // an ArrayAdapter of autocomplete strings in its place.
		 enteraddress.setAdapter(new AutoCompleteAdapter(this));
	
		 toolbar.setNavigationIcon(R.drawable.backmat);
			toolbar.setNavigationOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			
		// setStatusBarColor exists only from API 21, so older devices keep the default status bar.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
				 
			 	 getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				 getWindow().setStatusBarColor(getResources().getColor(R.color.header_bgColor));
			}
		
		// The left header area closes the screen directly, without going through onBackPressed
		// like the toolbar icon.
		SlideTxt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});			
				// Order details load only when the session holds a trip id; any exception while
				// building the request is swallowed, so the footer stays at its layout defaults.
				try{
					if(!SessionSave.getSession("trip_id", Rongoingactproduct.this).equals("")){
						String driver_id  = SessionSave.getSession("Id",Rongoingactproduct.this);
						HashMap<String, String> params = new  HashMap<String, String>(5);
						params.put("USERID",driver_id);
						params.put("JOBID",SessionSave.getSession("trip_id",Rongoingactproduct.this));
						new Tripdetails("job_detail",params);
					}
				}catch (Exception e){ 
				}
			
		System.out.println("service provider responses:"+providerData1.size());
		
		// Opens the Smscall screen with fixed extras and a slide transition.
		callphone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent in_service = new Intent(Rongoingactproduct.this,Smscall.class);
				in_service.putExtra("serviceName", "5550100000");
				in_service.putExtra("serviceBaseFare","");
				in_service.putExtra("service_img_url","http://media.example/call.png");
				startActivity(in_service);
				 overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// Opens the bank payment screen. Tripdetails shows this button only for unpaid COD or
		// cash-in-advance orders, with the text "Pay through Bank".
		btnConfirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				System.out.println("service_id service_id:pos:"+TaxiUtil.checkedpostion);
				Intent payment = new Intent(Rongoingactproduct.this,Main3Activity.class);
				startActivity(payment);
			}
		}); 
		
		// Cancel closes the screen without saving anything beyond the session values already
		// written.
		btnCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Every touch event, including both down and up, clears the text, the chosen suggestion
		// and the coordinates, so a new address must be picked before lat1/lng hold values again.
		enteraddress.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // clear the entered address and its coordinates when the field is touched
                enteraddress.setText("");
                autoenter="";
                lat1 = 0.0;
                lng = 0.0;
                // Returning false leaves the event unconsumed, so the field still gains focus and
                // opens the keyboard.
                return false;

            }
        });
		
			// Each text change, including the clearing done by the touch listener and the setText
			// done when a suggestion is picked, starts a new autocomplete request.
			enteraddress.addTextChangedListener(new TextWatcher() {
				String[] search_text;
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					 // Only the text before the first comma is sent, percent-encoded, so spaces become %20.
					 // Example: "Main Street, City" queries "Main%20Street".
					 search_text =enteraddress.getText().toString().split(",");
					    // The request asks for suggestions within a 1000 m radius of locationdata,
					    // limited to country code "in".
					    jsonurl = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input="
								+ Uri.encode(search_text[0])
								+ "&location="+locationdata+"&radius=1000&sensor=true&key=YOUR_API_KEY&components=country:in";
					    names = new ArrayList<String>();
	                	paserdata parse = new paserdata();
					    // A new task runs for every keystroke and tasks may finish in any order,
					    // so the adapter shown is the one from whichever task finished last.
					    parse.execute();
				}
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
				public void afterTextChanged(Editable s) {}
			});
		
	}
	
	/**
	 * Read by paserdata when doInBackground runs, so a task uses the most recent URL at that
	 * moment, not the URL current when it was started.
	 */
	String jsonurl = "";
	JSONArray contacts = null;
	String locationdata="";
	/**
	 * Fetches autocomplete suggestions off the UI thread and, back on the UI thread, installs them
	 * as the address field's adapter.
	 */
	public class paserdata extends AsyncTask<Void, Integer, Void>{
		ArrayList<String> names = new ArrayList<String>();
		
		@Override
		protected Void doInBackground(Void... params) {
			try {
				System.out.println("get address for autocomplete parsedata:");
				// GetAddress returns null on any network or parse failure, and then the suggestion
				// list stays empty.
				JSONObject json = GetAddress(jsonurl.toString());
				if (json != null) {
               names.clear();
               // A missing "predictions" key or "description" throws here and is only printed;
               // descriptions already added are kept.
               JSONArray contacts = json.getJSONArray(TAG_RESULT);
					for (int i = 0; i < contacts.length(); i++) {
                   String description = contacts.getJSONObject(i).getString(
								"description");
                   names.add(description);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				
			}		
				return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			Log.e("names", "get address for autocomplete:"+names);
			System.out.println("get address for autocomplete post execute:");
			try{
			// Builds a fresh adapter over this task's names, with black row text so it shows on
			// the dropdown background.
			ArrayAdapter<String> adp = new ArrayAdapter<String>(getApplicationContext(),
						android.R.layout.simple_list_item_1, names) {
					@Override
					public View getView(int position, View convertView,ViewGroup parent) {
             View view = super.getView(position, convertView,parent);
             final TextView text = (TextView) view.findViewById(android.R.id.text1);
            
                         text.setTextColor(getResources().getColor(R.color.black));
             
                         // Row taps are handled on the TextView itself rather than through the
                         // field's item-click path. Setting the field's text fires the text
                         // watcher again, which starts another lookup for the chosen text.
                         text.setOnClickListener(new OnClickListener() {
                             @Override
                            public void onClick(View v) {
                   enteraddress.setText(text.getText().toString());
                   // Resolves the chosen description to coordinates on a worker thread; lat1/lng
                   // are still the old values right after this call returns.
                   getLocationFromAddress(text.getText().toString());
                   enteraddress.dismissDropDown();
                       // Records the chosen suggestion so other code can tell a picked address
                       // from typed text; the touch listener clears it.
                       autoenter = text.getText().toString();
                         }
						});
                   return view;
					}
				};				
                 adp.setNotifyOnChange(true);
                 enteraddress.setAdapter(adp);
                 enteraddress.setAdapter(adp);
         		
                 adp.notifyDataSetChanged();
				 adp.notifyDataSetChanged();
			}catch(Exception e){
				System.out.println("get address for autocomplete: exception:"+e.getMessage());
			}
		}
	}
	
	/**
	 * Suggests addresses by asking the platform Geocoder for up to five matches of the typed text.
	 * The filtering runs on the filter's worker thread, and the results are published back on the
	 * UI thread.
	 */
	private  class AutoCompleteAdapter extends ArrayAdapter<Address> implements Filterable {
		private final StringBuilder mSb = new StringBuilder();
		private final LayoutInflater mInflater;
		private final Geocoder mGeocoder;
		private final Context context;
		public AutoCompleteAdapter(Context context) {
			// The resource id is -1 because getView below always inflates or reuses its own
			// dropdown row.
			super(context, -1);
			mInflater = LayoutInflater.from(context);
			// The English locale makes the Geocoder return address lines in English whatever the
			// device language.
			mGeocoder = new Geocoder(context, Locale.ENGLISH);
			this.context = context;
		}	
		
		@Override
		 public View getView(final int position, View convertView, ViewGroup parent) {
			TextView tv;
			if (convertView != null) {
		     tv = (TextView) convertView;
			} else {
				tv = (TextView) mInflater.inflate( 
					android.R.layout.simple_dropdown_item_1line, parent, false);
			}
		
			tv.setOnClickListener(new OnClickListener() {
				private Handler mHandler = new Handler();
				@Override
				public void onClick(View v) {
					// The formatted address is written, read back and written again, and the text
					// read back is what gets geocoded.
					enteraddress.setText(createFormattedAddressFromAddress(getItem(position)));
					String add=enteraddress.getText().toString();
					enteraddress.setText(add);
					
					getLocationFromAddress(add);
					
					mHandler.sendEmptyMessage(SETMARKER);
					
					// Dismisses the dropdown after 500 ms, once the setText calls and the text
					// watcher they trigger have had time to run.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable()
					{
					    public void run()
					    {
					    	enteraddress.dismissDropDown();
					    }
					}, 500);
					
				}
			});
			
			tv.setOnTouchListener(new OnTouchListener() {
			
				// Returning false keeps the touch unconsumed, so the click listener above still
				// fires.
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			
			tv.setTextColor(context.getResources().getColor(R.color.black));
		
		return tv;
		}
		/**
		 * Joins address lines with ", ". The loop includes getMaxAddressLineIndex, so a max
		 * index of 1 joins lines 0 and 1 as "a, b", and a max index of 0 gives line 0 alone.
		 */
		private String createFormattedAddressFromAddress(Address address) {
          	mSb.setLength(0);
			// getMaxAddressLineIndex returns -1 when the Address has no lines; the loop then never
			// runs and the result is "".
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

		private  double addressLat;
		private double addressLng;

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			List<Address> addressList = null;
				
	if(constraint != null) {
			try {
			addressList = mGeocoder.getFromLocationName(constraint.toString(), 5);
			} catch (IOException e) {
			}
	}
		if (addressList == null) {
			addressList = new ArrayList<Address>();
			}
	
		FilterResults filterResults = new FilterResults();
			filterResults.values = addressList;
			filterResults.count = addressList.size();
			
	System.out.println("addressList   "+addressList);
	
		return filterResults;
		}

	@Override
		protected void publishResults(CharSequence contraint, FilterResults results) {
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
			System.out.println("selected_lat "+((Address) resultValue).getLatitude()+" , lng :"+((Address) resultValue).getLongitude());
			return resultValue == null ? "" : ((Address) resultValue).getAddressLine(0);
		}
				
				Object finallatlngvalues;
		};
		
		return myFilter;
			}
		
	}
	/**
	 * Shows a borderless confirmation dialog with two buttons that each open another screen and
	 * close this one. CofirmBooing calls it after a request returns httpCode 200.
	 */
	private void ShowBookinDialog() {
		LayoutInflater inflater = LayoutInflater.from(Rongoingactproduct.this);
		View view = inflater.inflate(R.layout.r_booking_msg_dialog, null);
		final Dialog mbooking = new Dialog(Rongoingactproduct.this);
		mbooking.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the dialog layout draw its own shape instead of the
		// default dialog frame.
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
		
		// Not cancelable, so back and outside taps do nothing; only the two buttons leave the
		// dialog.
		mbooking.setCancelable(false);
		mbooking.show();
		regbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getBaseContext(), Dashboard.class);
	 			startActivity(intent);
	 			finish();
			}
		});
		loginbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getBaseContext(), BookingAct.class);
	 			startActivity(intent);
	 			finish();
			}
		});
	}
	
	
	/**
	 * Adds one unit price to the saved cart total, then saves and redisplays it. Example: a stored
	 * "120" plus 40 gives "160", shown as "₹ 160". A stored value that is not an integer makes
	 * Integer.valueOf throw.
	 */
	public static void updateSum(int sum) {
		
		int vale=Integer.valueOf(Utils.checkoutvalue);
		vale=vale+sum;
		Utils.checkoutvalue=Integer.toString(vale);
        SessionSave.saveSession("checkoutvalue", Utils.checkoutvalue, context);	
		
		checkoutval.setText("\u20b9 "+Integer.toString(vale));
	}
	
	/**
	 * Subtracts one unit price from the saved cart total; for example, "160" minus 40 leaves
	 * "120". There is no lower bound, so the total can go below zero.
	 */
	public static void updatedele(Integer valueOf) {

		int vale=Integer.valueOf(Utils.checkoutvalue);
		vale=vale-valueOf;
		Utils.checkoutvalue=Integer.toString(vale);
        SessionSave.saveSession("checkoutvalue", Utils.checkoutvalue, context);	
		
		checkoutval.setText("\u20b9 "+Integer.toString(vale));
	}
	
    /**
     * Performs a blocking HTTP GET and parses the body as JSON. It must run off the UI thread,
     * which paserdata and getLocationFromAddress both do. Any failure is logged and null is
     * returned.
     */
    private JSONObject GetAddress(String Url) {
		JSONObject jsonObject1 = null;
		String jsonResult;
		HttpClient httpclient = new DefaultHttpClient();
					
		try {
             HttpGet httppost = new HttpGet(Url);
             HttpResponse response = httpclient.execute(httppost);
             jsonResult = inputStreamToString(response.getEntity().getContent()).toString();
				
             jsonObject1 = new JSONObject(jsonResult);
		 }
		 catch (Exception e) {
             Log.i("Exception serachlocation", "" + e.toString());
	}
		finally {
			// Shutting the connection manager down in finally releases this client's connections
			// on both success and failure, so each call uses a new client.
			httpclient.getConnectionManager().shutdown();
		}
			return jsonObject1;
		}
		/**
		 * Concatenates all lines without separators, which keeps JSON intact; a read error is
		 * printed and the text read so far is returned.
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
	
    private JSONObject service_list;
	private String service_worker_name;
	/**
	 * Footer rows that Tripdetails hides when the tax or discount amount is "0"; nothing in this
	 * class shows them again.
	 */
	private LinearLayout taxlay,discountlay;
    
	@Override
	protected void onResume() {
				super.onResume();
				if(Utils.paysucc == 58){
					
					String url = "job_detail_payment";
					ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
					data.add(new BasicNameValuePair("USERID",""+SessionSave.getSession("Id", Rongoingactproduct.this)));
					data.add(new BasicNameValuePair("TRANS_ID",Utils.transid));
					data.add(new BasicNameValuePair("JOBID",SessionSave.getSession("trip_id", Rongoingactproduct.this)));
					System.out.println("service provider responses url:"+url+" param:"+data.toString());
					// A success response makes GetServiceProviders11 request the job details
					// again, so the footer shows the new payment status.
					new GetServiceProviders11(url, data);
					
					// Reset right after the request is sent, not when it succeeds, so a failed
					// report is not retried on the next resume.
					Utils.paysucc = 0;
				}
			}
	
	/**
	 * Stores the first geocoding result's coordinates in lat1 and lng and in Utils.lat and
	 * Utils.lon. The address is percent-encoded, so "12 Main Street" is sent as "12%20Main%20Street".
	 */
	public void getLocationFromAddress(final String strAddress) {
		// Runs on a new thread because GetAddress blocks; lat1 and lng are written from that
		// thread without synchronization.
		new Thread(new Runnable() {
		public void run() {

		String uri1 = "https://maps.google.com/maps/api/geocode/json?address="
				+ Uri.encode(strAddress) + "&sensor=false&key=YOUR_API_KEY";

		// If GetAddress returns null, jsonObject becomes null and the get below throws; the
		// generic catch absorbs it and the previous coordinates remain.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject = GetAddress(uri1.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Only the first geocoding result is used; an empty "results" array throws
			// JSONException, which is printed, and the coordinates stay unchanged.
			lat1 = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
					.getJSONObject("geometry").getJSONObject("location")
					.getDouble("lat");

			lng = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
					.getJSONObject("geometry").getJSONObject("location")
					.getDouble("lng");
			Utils.lat=lat1;
			Utils.lon=lng;	
			if (enteraddress.getText().toString().trim().length() > 0) {
						String enaddress = enteraddress.getText().toString();
	
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {

		}
		}
		}).start();

	}
	
	/**
	 * Shows one row per product map, with minus and plus buttons. Each press changes the row's
	 * qty, adjusts the running total through the updateSum/updatedele of Productlist or of this
	 * class depending on Utils.page, and mirrors the quantity into the "Students" array of the
	 * cart JSON in Utils.jsonvalue.
	 */
	public class RSubServiceListAdapter14 extends BaseAdapter {
        private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        private final Activity context;
        
        private ImageLoader imageLoader;
        public RSubServiceListAdapter14(Activity context, ArrayList<HashMap<String, String>> mSubServicesDatas) {
                
                this.context = context;
                // Keeps the caller's list object rather than a copy, so changes to providerData1
                // show up here at the next redraw.
                list = mSubServicesDatas;

                imageLoader=ImageLoader.getInstance();
                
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
        public View getView(final int position, View convertView, ViewGroup parent) {
        	
                 final ViewHolder holder;
                 Log.v("ConvertView", String.valueOf(position));
                
                 if (convertView == null) {
                         holder = new ViewHolder();
                        
                         LayoutInflater inflater = (LayoutInflater) context
                                         .getSystemService(LAYOUT_INFLATER_SERVICE);
                         convertView = inflater.inflate(R.layout.productdetail_item, null);
                         
                         holder.img = (ImageView) convertView.findViewById(R.id.img);
                
                         holder.sub_services_name = (TextView) convertView.findViewById(R.id.sub_services_name);
                         holder.editbtn = (ImageView) convertView.findViewById(R.id.editbtn);
                         holder.qty = (TextView) convertView.findViewById(R.id.qty);
                         holder.sub_services_amt = (TextView) convertView
                                         .findViewById(R.id.sub_services_amt);
                         
                         holder.deliverdate = (TextView) convertView.findViewById(R.id.deliverdate);
                         holder.pickkuplocation = (TextView) convertView
                                         .findViewById(R.id.pickkuplocation);
                         
                         holder.sub_providername = (TextView) convertView.findViewById(R.id.sub_providername);
                         holder.deliverstatues = (TextView) convertView.findViewById(R.id.deliverstatues);
                         
                         
                         holder.sub_services_quentity = (TextView) convertView
                                         .findViewById(R.id.sub_services_quentity);
                         holder.addbtn = (ImageView) convertView.findViewById(R.id.addbtn);
                         holder.sub_location = (LinearLayout) convertView
                        		 .findViewById(R.id.sub_location);
                         holder.acc=(TextView) convertView.findViewById(R.id.acc);
                         holder.conf=(TextView) convertView.findViewById(R.id.conf);
                         holder.enr=(TextView) convertView.findViewById(R.id.enr);
                         holder.wor=(TextView) convertView.findViewById(R.id.wor);
                         holder.fin=(TextView) convertView.findViewById(R.id.fin);
                        
                         holder.conf.setText("Ordered");
                 		 holder.enr.setText("Packaged");
                 		 holder.fin.setText("Delivered");
                         
                         holder.check_service=(CheckBox) convertView.findViewById(R.id.checkBox1);
                         
                 		 Typeface typeFace=Typeface.createFromAsset(context.getAssets(),"OpenSans-Regular.ttf");
                 		 holder.sub_services_name.setTypeface(typeFace);
                 		 holder.sub_services_amt.setTypeface(typeFace);
                 		 holder.sub_services_quentity.setTypeface(typeFace);
                 		 holder.deliverdate.setTypeface(typeFace);
                 		 holder.conf.setTypeface(typeFace);
                 		 holder.enr.setTypeface(typeFace);
                 		 holder.fin.setTypeface(typeFace);
                 		 holder.pickkuplocation.setTypeface(typeFace);
                 		 holder.deliverstatues.setTypeface(typeFace);
                 		
                        
                        convertView.setTag(holder);
                 } else {
                         holder = (ViewHolder) convertView.getTag();
                 }
                
                 // The "address" key holds the product name; Tripdetails and the checkout rebuild
                 // both store the name there.
                 holder.sub_services_name.setText("" + list.get(position).get("address"));
                 holder.check_service.setText("");
                 holder.sub_providername.setText(""+list.get(position).get("providername"));
                 holder.deliverstatues.setText("Delivery Status: "+(list.get(position).get("delivered_status")));
                 
                 // "Not delivered" gives the packaged and delivered steps different drawables; any
                 // other status, including the "" stored on follow-up rows of a provider group,
                 // gives both ellipse_3.
                 if(list.get(position).get("delivered_status").equals("Not delivered")){
					 Drawable top=getResources().getDrawable(R.drawable.ellipse_2);
					 Drawable top1=getResources().getDrawable(R.drawable.ellipse_1);
					
					 holder.enr.setCompoundDrawablesWithIntrinsicBounds(null, top1, null, null);
					 holder.fin.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                 }else{
                 	Drawable top=getResources().getDrawable(R.drawable.ellipse_3);
                	 holder.enr.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                	 holder.fin.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                 }
                
                 // Only the first row of each provider group carries a provider name, so follow-up
                 // rows hide the provider line and the location block.
                 if(list.get(position).get("providername").equals("")){
                 	holder.sub_providername.setVisibility(View.GONE);
                 	holder.sub_location.setVisibility(View.GONE);

                 }else{
                 	holder.sub_location.setVisibility(View.VISIBLE);
                 	holder.sub_providername.setVisibility(View.VISIBLE);
                 	holder.deliverdate.setText("Delivery Date: "+list.get(position).get("delivery_time"));
                 	// An empty pickup address means the row shows the delivery address; otherwise
                 	// it shows the pickup address.
                 	if(list.get(position).get("pick_up_address").equals("")){
                 		holder.pickkuplocation.setVisibility(View.VISIBLE);
                         holder.pickkuplocation.setText("Delivery to: "+list.get(position).get("delivary_address"));
                	}else{
                 		holder.pickkuplocation.setVisibility(View.VISIBLE);
                 		holder.pickkuplocation.setText("Pickup From: "+list.get(position).get("pick_up_address"));
                 	}
                 }
                 
                 // Minus button. For qty "1" it subtracts the price, sets qty to 0 and removes the
                 // cart entry; for "0" it only removes the entry. Otherwise it subtracts,
                 // decrements and updates the entry, appending one if none exists. Example: qty
                 // "3" at price 40 lowers the total by 40 and leaves qty "2".
                 holder.editbtn.setOnClickListener(new OnClickListener() {
                	 
                 	@Override
                 	public void onClick(View v) {
                 		
                 		String val=list.get(position).get("qty");
                 		if(val.equals("0") || val.equals("1")){
							if(val.equals("1")){
								
								if(Utils.page.equals("Productlist")){
									 Productlist.updatedele(Integer.valueOf(list.get(position).get("rating")));
								}else{
								     Rongoingactproduct.updatedele(Integer.valueOf(list.get(position).get("rating")));
								}
                        		int ii=Integer.valueOf(val);
                        		ii=ii-1;
                        		list.get(position).put("qty",String.valueOf(ii));
                        		holder.qty.setText(list.get(position).get("qty"));
							}
                 			try{
                        		 JSONObject response = new JSONObject(Utils.jsonvalue);
                        						JSONArray jj = response.getJSONArray("Students");
                        						// Removes the cart entries whose id matches this
                        						// row's service_id; a parse error is swallowed and
                        						// leaves the saved cart unchanged.
                        						for(int i=0;i<jj.length();i++){
                        							if(jj.getJSONObject(i).getString("id").equals(list.get(position).get("service_id"))){
                        								jj.remove(i);
                        							}
                        				 		}
                        						
                        		 JSONArray jj3 = response.getJSONArray("Students");

								// Saving to the session lets the cart persist after this activity
								// ends.
								Utils.jsonvalue = response.toString();
								SessionSave.saveSession("jsonvalue", Utils.jsonvalue, context);
							}catch(Exception e){
                		 
							}
                 		}else{
                        	 
							if(Utils.page.equals("Productlist")){
								Productlist.updatedele(Integer.valueOf(list.get(position).get("rating")));
							}else{
							    Rongoingactproduct.updatedele(Integer.valueOf(list.get(position).get("rating")));
							}
                        	int ii=Integer.valueOf(val);
                        	ii=ii-1;
                        	list.get(position).put("qty",String.valueOf(ii));
                    		holder.qty.setText(list.get(position).get("qty"));
                         
                			try{
                    		 JSONObject response = new JSONObject(Utils.jsonvalue);
                    						JSONArray jj = response.getJSONArray("Students");
                    			boolean value=false;
                    						for(int i=0;i<jj.length();i++){
                        						
                            					// Updates the matching cart entry's qty in place;
                            					// value records whether any entry matched.
                            					if(jj.getJSONObject(i).getString("id").equals(list.get(position).get("service_id"))){
                            						value=true;						
                            					jj.getJSONObject(i).put("qty",list.get(position).get("qty"));
                            						}
                            				}
                        					
                        			// No entry matched, so one is appended with the row's id,
                        			// name, qty, price and product name.
                        			if(!value){
										JSONObject student1 = new JSONObject();
										try {
											student1.put("id", list.get(position).get("service_id"));
											student1.put("name", list.get(position).get("firstname"));
											student1.put("qty", list.get(position).get("qty"));
											student1.put("rating", list.get(position).get("rating"));
											student1.put("address", list.get(position).get("address"));
										} catch (JSONException e) {
											e.printStackTrace();
										}
										jj.put(student1);
                        			}
                        					
                        			Utils.jsonvalue = response.toString();
                       				SessionSave.saveSession("jsonvalue", Utils.jsonvalue, context);
                       					
                				}catch(Exception e){
                    		 
                    		}
                 		}
                 		
                 		// When the row dropped from 1 to 0 on the checkout page, the list is
                 		// rebuilt from the saved cart, so the removed product's row disappears.
                 		if(val.equals("1")){
							if(Utils.page.equals("Checkoutpage")){
								 try {
									 // Clears the shared list before refilling it, which also
									 // empties any adapter built over providerData1.
									 providerData1.clear();
									if(!Utils.jsonvalue.equals("")){
										try {
											JSONObject response = new JSONObject(Utils.jsonvalue);
											JSONArray jj = null;
											jj = response.getJSONArray("Students");
											for (int i = 0; i < jj.length(); i++) {
												HashMap<String, String> mDeatails = new HashMap<String, String>();
												mDeatails.put("service_id",
														"" + jj.getJSONObject(i)
																.getString("id"));
												mDeatails.put("firstname", ""
														+ jj.getJSONObject(i)
																.getString("name"));
												mDeatails.put("address", ""
														+ jj.getJSONObject(i)
																.getString("address"));
												mDeatails.put("rating", ""
														+ jj.getJSONObject(i)
																.getString("rating"));
												mDeatails.put("city_name", "");
												mDeatails.put("qty", ""
														+ jj.getJSONObject(i)
																.getString("qty"));
												// The placeholder provider name is non-empty, so
												// rebuilt rows keep the provider block visible.
												mDeatails.put("providername","hello");
												mDeatails.put("delivered_status","");
												mDeatails.put("pick_up_address","");
												providerData1.add(mDeatails);
											}
										} catch (Exception e) {

										}

									}
														
									System.out.println("service provider responses:"
											+ providerData1.size());

									// A new adapter is installed only when the rebuilt cart still
									// has items; an empty cart leaves the current adapter over the
									// now-empty list.
									if (providerData1.size() > 0) {
										adapter = new RSubServiceListAdapter14(
												Rongoingactproduct.this,
												providerData1);
										listviewServices.setAdapter(adapter);
										adapter.notifyDataSetChanged();
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
						   	}
                       }
                 				
                 	}});

                
                 holder.sub_services_amt.setText("\u20b9 "+list.get(position).get("rating"));
                 
                 
                 // Plus button. Quantity stops at "10", where a press does nothing. Otherwise it
                 // adds one unit price to the total, increments qty and writes the new qty into
                 // the cart JSON.
                 holder.addbtn.setOnClickListener(new OnClickListener() {

                	 @Override
                     public void onClick(View v) {
                		 
                		 String val=list.get(position).get("qty");
								if(val.equals("10")){
                                    	 
								}else{
								if(Utils.page.equals("Productlist")){
									Productlist.updateSum(Integer.valueOf(list.get(position).get("rating")));
								}else{
									Rongoingactproduct.updateSum(Integer.valueOf(list.get(position).get("rating")));
								}
                        		int ii=Integer.valueOf(val);
                        		ii=ii+1;
                        		list.get(position).put("qty",String.valueOf(ii));
                        		holder.qty.setText(list.get(position).get("qty"));
                        		
										 // An empty cart string starts a new object of the form
										 // {"Students":[entry]}; otherwise the existing array is
										 // parsed and updated.
										 if(Utils.jsonvalue.equals("")){
			                                   		
			                            			 JSONObject student1 = new JSONObject();
			                            			 try {
													student1.put("id", list.get(position).get("service_id"));
													student1.put("name", list.get(position).get("firstname"));
													student1.put("qty", list.get(position).get("qty"));
													student1.put("rating", list.get(position).get("rating"));
													student1.put("address", list.get(position).get("address"));
													
													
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
			                                       	 SessionSave.saveSession("jsonvalue", Utils.jsonvalue, context);
			                            			
				                   				}else{
				                   					
				                   					try {
				                   						
				                   						JSONObject response = new JSONObject(Utils.jsonvalue);

							                            				 boolean value=false;
											 						JSONArray jj = response.getJSONArray("Students");
																	for(int i=0;i<jj.length();i++){
				 												// Matches on id, so pressing plus on a product
				 												// already in the cart raises that entry's qty
				 												// instead of adding a duplicate.
				 												if(jj.getJSONObject(i).getString("id").equals(list.get(position).get("service_id"))){
				 													
																		 value=true;
				 													 jj.getJSONObject(i).put("qty", list.get(position).get("qty"));
				 												}
				 						                    }
				 									 	
				 									    // No matching entry exists yet, so this product is
				 									    // appended to the existing array.
				 									    if(!value){
				 									    	JSONObject student1 = new JSONObject();
															try {
																student1.put("id", list.get(position).get("service_id"));
																student1.put("name", list.get(position).get("firstname"));
																student1.put("qty", list.get(position).get("qty"));
																student1.put("rating", list.get(position).get("rating"));
																student1.put("address", list.get(position).get("address"));
															} catch (JSONException e) {
																e.printStackTrace();
															}
				 									    	 jj.put(student1);
				 									     }
				 									   		
				 										Utils.jsonvalue = response.toString();
				                                    	SessionSave.saveSession("jsonvalue", Utils.jsonvalue, context);
				 										 
				                                    }catch(Exception e){
				                                   	 
				                                    }
				                   				}
                        		 
								 }}});
                 
                 
                
                 holder.sub_services_quentity.setText(list.get(position).get("qty")+" Unit");
                
                 try{
                 	// The "city_name" key holds the product image URL; any loader error is printed
                 	// and the image view keeps its previous content.
                 	imageLoader.displayImage(list.get(position).get("city_name"),holder.img, Utils.options);
                 }catch(Exception e){
                	 e.printStackTrace();
                 }
                
                 holder.qty.setText(list.get(position).get("qty"));
                 // Line total is unit price times quantity, for example 40 × 3 = 120, shown as "₹
                 // 120". A price or quantity that is not an integer makes Integer.valueOf throw
                 // inside getView.
                 int hell=Integer.valueOf(list.get(position).get("rating"))*Integer.valueOf(list.get(position).get("qty"));
                
                 holder.sub_services_amt.setText("\u20b9 "+hell);
                 return convertView;
        }

       
        /**
         * Per-row view references cached in the row's tag so recycled rows skip findViewById.
         */
        class ViewHolder {
                 ImageView img;
                
                 TextView sub_services_name;
                 TextView sub_providername;
                 public ImageView editbtn;
                 public TextView qty;
                 TextView sub_services_amt;
                 public TextView sub_services_quentity,deliverdate,deliverstatues,pickkuplocation;
                 CheckBox check_service;
                 public ImageView addbtn;
                 public LinearLayout sub_location;
                 TextView acc,conf,enr,wor,fin;
        }
	}

	/**
	 * Sends a request through APIService and reacts to it. httpCode 200 shows the booking dialog,
	 * any other code shows the server's message in an alert, and a failed request shows the
	 * connection toast.
	 */
	private class CofirmBooing implements APIResult {
		public CofirmBooing(String _url, ArrayList<NameValuePair> _data) {
			new APIService(Rongoingactproduct.this, this, _data, false).execute(_url);

		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			System.out.println("COMPLETED SUCCESS RESPONSE:" + result);
			if (isSuccess) {
				try {
					JSONObject response = new JSONObject(result);
					int code = response.getInt("httpCode");
					if (code == 200) {
						ShowBookinDialog();
					} else {
						alert_view(Rongoingactproduct.this, "Message",""+response.getString("message"), "OK", "");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ShowToast(Rongoingactproduct.this,""+ getResources().getString(R.string.check_internet_connection));
			}
		}
	}

/**
 * Holds the text of the last suggestion picked from the dropdown, or "" after the field is
 * touched.
 */
String autoenter = "";
	
	
	/**
	 * Handles the payment report sent from onResume. On httpCode 200, and while a trip id is
	 * stored, it requests the job details again; other codes do nothing.
	 */
	private class GetServiceProviders11 implements APIResult {
		public GetServiceProviders11(String _url, ArrayList<NameValuePair> _data) {
			new APIService(Rongoingactproduct.this, this, _data, false).execute(_url);
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			if (isSuccess) {
				try {
					JSONObject response = new JSONObject(result);

					int code = response.getInt("httpCode");

					if (code == 200) {
						if(!SessionSave.getSession("trip_id",Rongoingactproduct.this).equals("")){
							String driver_id  = SessionSave.getSession("Id",Rongoingactproduct.this);
							HashMap<String, String> params = new  HashMap<String, String>(5);
							params.put("USERID",driver_id);
							params.put("JOBID",SessionSave.getSession("trip_id",Rongoingactproduct.this));
							new Tripdetails("job_detail",params);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ShowToast(Rongoingactproduct.this,""+ getResources().getString(R.string.check_internet_connection));
			}

		}
	}
	
	/**
	 * Fetches checkout totals. It copies total, discount, delivery and the two product fields of
	 * each detail into Utils, so the last detail wins, then opens the checkout payment screen.
	 * providerData1 is cleared first, even when the request fails.
	 */
	private class GetServiceProviders implements APIResult {
		public GetServiceProviders(String _url, ArrayList<NameValuePair> _data) {
			new APIService(Rongoingactproduct.this, this, _data, false).execute(_url);
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			providerData1.clear();
			System.out.println("service provider responses:" + isSuccess);
			if (isSuccess) {
				try {
					JSONObject response = new JSONObject(result);
					int code = response.getInt("httpCode");

					if (code == 200) {
						JSONArray jj = response.getJSONArray("details");
                         	for (int i = 0; i < jj.length(); i++) {
                         		Utils.total = jj.getJSONObject(i).getString("total");
								Utils.discount = jj.getJSONObject(i).getString("discount");
								Utils.delivery = jj.getJSONObject(i).getString("delivary");
								Utils.merchant_product = jj.getJSONObject(i).getString("merchant_product");
								Utils.talraria_product = jj.getJSONObject(i).getString("talraria_product");								
                         	}
					}
						
						// Runs for any httpCode once the response parses, not only for 200; a
						// parse failure skips it.
						Intent payment = new Intent(Rongoingactproduct.this,Checkoutpayment.class);
						startActivity(payment);
						
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ShowToast(Rongoingactproduct.this,""+ getResources().getString(R.string.check_internet_connection));
			}

		}
	}
	
	/**
	 * Posts to CommonData.BasePath plus the given path through Volley and fills the order screen
	 * from the result. When no network is available, it shows a custom centered toast and sends
	 * nothing.
	 */
	private class Tripdetails implements APIResponseInterface {
		String p_logid = "";
		String p_name = "";
		String p_pickloc = "";
		String p_droploc = "";
		String p_picklat = "";
		String p_picklng = "";
		String p_droplat = "";
		String p_droplng = "";
		String p_travelstatus = "";
		private String p_image = "";
		private String p_phone = "";
		private String p_notes = "";
		private String p_driverstatus = "";
		private String p_taxi_speed = "";
		private String job_status;
		private String commission_amount;
		private String total_job_count;
		private String amount;
		private String rating;
		private String total_rated_count;
		private String work_latitude;
		private String work_longitude;
		private String service_image;
		private ImageLoader imageLoader;
		public Tripdetails(String url, HashMap<String, String> params) {
			if (CommonData.isNetworkOnline(Rongoingactproduct.this)) {
				VolleyService mVolleyService = new VolleyService();
				mVolleyService.requestingWebservice(CommonData.BasePath + url, Request.Method.POST, Tripdetails.this, params, Rongoingactproduct.this);
			} else {
				try{
				LayoutInflater inflater = getLayoutInflater();
				// Any failure while building the toast is swallowed, so offline with no toast
				// gives no feedback.
				View layout = inflater.inflate(R.layout.customtoast,									(ViewGroup) findViewById(R.id.toast_layout_root));
				TextView text = (TextView) layout.findViewById(R.id.text);
				text.setText(getResources().getString(R.string.check_net_connection));
				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(layout);
				toast.show();
				}catch(Exception e){
					
				}
			}
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			commission_amount = "0";
			
			try {
				if (isSuccess) {
					// Clearing happens before parsing, so a malformed response leaves the shared
					// list empty or partly filled.
					providerData1.clear();
					JSONObject json = new JSONObject(result);
					if (json.getInt("httpCode") == 200) {
						JSONArray jj = json.getJSONArray("details");
						for (int i = 0; i < jj.length(); i++) {
							String job_id=jj.getJSONObject(i).getString("job_id");
							// The title becomes "Order Details - " followed by the job id, with a
							// custom typeface span over the whole text.
							SpannableString s = new SpannableString("Order Details - "+job_id);
							s.setSpan(new TypefaceSpan(Rongoingactproduct.this, "OpenSans-Regular.ttf"), 0, s.length(),
						                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						    // Update the action bar title with the TypefaceSpan instance
						    getSupportActionBar().setTitle(s);
						    
						    paymentmode.setText(""+jj.getJSONObject(i).getString("payment_type"));
						    paymentstatus.setText(""+jj.getJSONObject(i).getString("paid_status"));
						    totalpay.setText("\u20b9 "+jj.getJSONObject(i).getString("amount"));
						    // The amount must be an integer string; anything else throws here and
						    // jumps to the catch at the end, skipping the rest of the screen
						    // update.
						    Utils.totalamt=Integer.valueOf(jj.getJSONObject(i).getString("amount"));
						    
							// The payment button shows only for COD or "Cash in advance" orders
							// still marked "Not collected".
							if(paymentmode.getText().toString().equals("COD") || paymentmode.getText().toString().equals("Cash in advance")){
							if(paymentstatus.getText().toString().equals("Not collected")){
								btnConfirm.setVisibility(View.VISIBLE);
								btnConfirm.setText("Pay through Bank");
							}else{
								btnConfirm.setVisibility(View.GONE);
							}
						}else{
							btnConfirm.setVisibility(View.GONE);
						}
							
							// A delivery amount of exactly "0" shows as "Free"; any other value is
							// shown as given with the rupee sign.
							if(jj.getJSONObject(i).getString("delivery_amount").equals("0")){
								deliveramt.setText("Free");
							}else{
								deliveramt.setText("\u20b9 "+jj.getJSONObject(i).getString("delivery_amount"));
							}
							
						    payamt.setText("\u20b9 "+jj.getJSONObject(i).getString("final_amount"));
						    
						    taxamt.setText("\u20b9 "+jj.getJSONObject(i).getString("total_tax"));
						    if(jj.getJSONObject(i).getString("total_tax").equals("0")){
						    	taxlay.setVisibility(View.GONE);
						    }
							 
							 job_status=jj.getJSONObject(i).getString("service_request_state");
							 discountamt.setText("\u20b9 "+jj.getJSONObject(i).getString("discount_amount"));
							 if(jj.getJSONObject(i).getString("discount_amount").equals("0")){
								 discountlay.setVisibility(View.GONE);
							 }
							 
							// Maps service_request_state onto the five labels: steps before the
							// current one get ellipse_3 and the current step gets ellipse_1.
							// "1"/"2" mark the second step current, "3" the third, "4" the fourth
							// and "5"/"6" the fifth, while "8" gives every step ellipse_3. Other
							// values leave the layout's drawables.
							if(job_status.equals("1") || job_status.equals("2")){
								 Drawable top1=getResources().getDrawable(R.drawable.ellipse_1);
								 Drawable top=getResources().getDrawable(R.drawable.ellipse_3);
								 acc.setCompoundDrawablesWithIntrinsicBounds(null, top,
	                                 null, null);
	                        	 conf.setCompoundDrawablesWithIntrinsicBounds(null, top1,
	                                 null, null);
								 
							 }else if (job_status.equals("3")){
								 Drawable top=getResources().getDrawable(R.drawable.ellipse_3);
								 Drawable top1=getResources().getDrawable(R.drawable.ellipse_1);
								 acc.setCompoundDrawablesWithIntrinsicBounds(null, top,
	                                  null, null);
	                         	conf.setCompoundDrawablesWithIntrinsicBounds(null, top,
	                                  null, null);
	                         	enr.setCompoundDrawablesWithIntrinsicBounds(null, top1,
	                                  null, null);
	                         	 
							}else if (job_status.equals("4")){
								Drawable top=getResources().getDrawable(R.drawable.ellipse_3);
								 Drawable top1=getResources().getDrawable(R.drawable.ellipse_1);
									 acc.setCompoundDrawablesWithIntrinsicBounds(null, top,
	                                  null, null);
	                         	conf.setCompoundDrawablesWithIntrinsicBounds(null, top,
	                                  null, null);
	                         	enr.setCompoundDrawablesWithIntrinsicBounds(null, top,
	                                  null, null);
	                         	wor.setCompoundDrawablesWithIntrinsicBounds(null, top1,
	                                  null, null);
							}else if (job_status.equals("5") || job_status.equals("6")){
								Drawable top=getResources().getDrawable(R.drawable.ellipse_3);
								 Drawable top1=getResources().getDrawable(R.drawable.ellipse_1);
								
								 acc.setCompoundDrawablesWithIntrinsicBounds(null, top,
	                                  null, null);
	                         	conf.setCompoundDrawablesWithIntrinsicBounds(null, top,
	                                  null, null);
	                         	enr.setCompoundDrawablesWithIntrinsicBounds(null, top,
	                                  null, null);
	                         	wor.setCompoundDrawablesWithIntrinsicBounds(null, top,
	                                  null, null);
	                         	fin.setCompoundDrawablesWithIntrinsicBounds(null, top1,
	                                  null, null);
							
								
							}else if (job_status.equals("8")){
								Drawable top=getResources().getDrawable(R.drawable.ellipse_3);
								Drawable top1=getResources().getDrawable(R.drawable.ellipse_1);
								
								 acc.setCompoundDrawablesWithIntrinsicBounds(null, top,
	                                  null, null);
	                         	conf.setCompoundDrawablesWithIntrinsicBounds(null, top,
	                                  null, null);
	                         	enr.setCompoundDrawablesWithIntrinsicBounds(null, top,
	                                  null, null);
	                         	wor.setCompoundDrawablesWithIntrinsicBounds(null, top,
	                                  null, null);
	                         	fin.setCompoundDrawablesWithIntrinsicBounds(null, top,
	                                  null, null);
							}
							// Groups consecutive products by provider. The first product of an
							// entry, and any product whose provider differs from the one before,
							// gets the full provider and delivery fields, while repeats of the
							// same provider get empty strings. Example: providers A, A, B give
							// rows A (full), A (blank), B (full).
							String proname = "";
							JSONArray k5 = jj.getJSONObject(i).getJSONArray("product_list");
							for(int k1=0;k1<k5.length();k1++){
								// Set once per product_list entry, so the footer address ends up
								// showing the last entry's delivery address.
								addr.setText(k5.getJSONObject(k1).getString("delivary_address"));
							JSONArray k = k5.getJSONObject(k1).getJSONArray("products");
							
							for (int j = 0; j < k.length(); j++) {

								HashMap<String, String> mDeatails = new HashMap<String, String>();
								if (j == 0) {
									proname = k.getJSONObject(j).getString("provider_name");
								}

								if (proname.equals(k.getJSONObject(j).getString("provider_name"))) {

									mDeatails.put("service_id", "" + k.getJSONObject(j).getString("product_id"));
									mDeatails.put("firstname", ""+ k.getJSONObject(j).getString("product_name"));
									mDeatails.put("address", k.getJSONObject(j).getString("product_name"));
									mDeatails.put("rating", k.getJSONObject(j).getString("product_amount"));
									mDeatails.put("city_name", k.getJSONObject(j).getString("product_image"));
									mDeatails.put("qty", ""+ k.getJSONObject(j).getString("product_qty"));
									
									if (j == 0) {
										mDeatails.put("providername",""+ k.getJSONObject(j).getString("provider_name"));
										mDeatails.put("delivary_address",""+ k5.getJSONObject(k1).getString("delivary_address"));
										mDeatails.put("pick_up_address",""+ k5.getJSONObject(k1).getString("pick_up_address"));
										mDeatails.put("delivery_time",""+ k5.getJSONObject(k1).getString("delivery_time"));
										mDeatails.put("delivered_status",""+ k5.getJSONObject(k1).getString("delivered_status"));

									} else {

										mDeatails.put("providername", "");
										mDeatails.put("delivary_address", "");
										mDeatails.put("pick_up_address","");
										mDeatails.put("delivery_time","");
										mDeatails.put("delivered_status","");
									}

									providerData1.add(mDeatails);

								} else {

									proname = k.getJSONObject(j).getString("provider_name");

									mDeatails.put("service_id", ""+ k.getJSONObject(j).getString("product_id"));
									mDeatails.put("firstname", ""+ k.getJSONObject(j).getString("product_name"));
									mDeatails.put("address", k.getJSONObject(j).getString("product_name"));
									mDeatails.put("rating", k.getJSONObject(j).getString("product_amount"));
									mDeatails.put("city_name", k.getJSONObject(j).getString("product_image"));
									mDeatails.put("qty", ""+ k.getJSONObject(j).getString("product_qty"));
									mDeatails.put("providername",""+ k.getJSONObject(j).getString("provider_name"));
									mDeatails.put("delivary_address",""+ k5.getJSONObject(k1).getString("delivary_address"));
									mDeatails.put("pick_up_address",""+ k5.getJSONObject(k1).getString("pick_up_address"));
									mDeatails.put("delivery_time",""+ k5.getJSONObject(k1).getString("delivery_time"));
									mDeatails.put("delivered_status",""+ k5.getJSONObject(k1).getString("delivered_status"));

									providerData1.add(mDeatails);
									
								}

							}
						}
						}
						
					}
					// With no rows parsed, the old adapter stays in place over the cleared shared
					// list and is not notified.
					if (providerData1.size() > 0) {
						adapter = new RSubServiceListAdapter14(Rongoingactproduct.this,providerData1);
						listviewServices.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				}
			} catch (Exception e) {
				// Rows parsed before the error are already in the shared list, so notifying the
				// existing adapter shows that partial list.
				Log.e("", "" + e.toString());
				e.printStackTrace();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
