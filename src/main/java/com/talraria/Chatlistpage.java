/*
 * Shows the signed-in user's message conversations as a list and hosts the adapters for chat
 * bubbles and a navigation drawer. Initialize sets up the toolbar, the status bar and a
 * switch-to-provider button, then posts the "all_message_list" request 100 ms later through
 * GetServiceProviders. That callback flattens the response into maps in the static providerData1
 * and binds them through RSubServiceListAdapter12. A tapped row writes its ids into Utils before
 * opening Chatpagedetail. The static updateSum and updatedele change a running checkout total held
 * in Utils and persisted with SessionSave, using the static context field that Initialize sets and
 * onDestroy clears.
 */
package com.talraria;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.talraria.data.RServicesData;
import com.talraria.interfaces.APIResult;
import com.talraria.service.APIService;
import com.talraria.util.SessionSave;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Chatlistpage extends MainActivity {
	private JSONObject service_list;
	private String service_worker_name;

	private ListView listviewServices;
	/**
	 * Static label for the checkout total; updateSum and updatedele write to it only when it is
	 * non-null, so the total is still stored when no label is attached.
	 */
	static private TextView checkoutval;
	private ImageView bannerimg;

	String serviceId = "";
	String serviceName = "";
	String pickup_time = "";
	String subServicesId = "";
	String otherServices = "";
	private Button btnConfirm, btnCancel;
	private TextView backBtn;
	private ImageLoader imageLoader;
	private TextView HeaderTitle;
	ArrayList<Message> messages;
	/**
	 * Field copy of a response array; GetServiceProviders declares its own local mArray, which
	 * shadows this one.
	 */
	private JSONArray mArray;
	private LinearLayout SlideTxt;
	ArrayList<RServicesData> mSubServicesDatas = new ArrayList<RServicesData>();

	private String provider_id = "";
	/**
	 * Shared across instances and filled by GetServiceProviders; the list adapter keeps this same
	 * reference, so clearing it also empties the adapter's rows.
	 */
	public static ArrayList<HashMap<String, String>> providerData1 = new ArrayList<HashMap<String, String>>();
	/**
	 * Static so that updateSum and updatedele can pass a Context to SessionSave; set in Initialize
	 * and cleared in onDestroy.
	 */
	private static Activity context;
	private DrawerLayout Drawer; // Declaring DrawerLayout
	private ActionBarDrawerToggle mDrawerToggle;
	private TextView btn_switch;
	// Similarly we Create a String Resource for the name and email in the
	// header view
	// And we also create a int resource for profile picture in the header view
	RSubServiceListAdapter12 adapter;
	/**
	 * Parallel to ICONS: MyAdapter reads both at index position - 1, so the two arrays need the
	 * same length (seven entries each here).
	 */
	String TITLES[] = { "Invite Friends", "Offers", "Be a Provider","Settings","Help","Call Us","Rate Us" };
	int ICONS[] = { R.drawable.menuicon1, R.drawable.menuicon2,
			R.drawable.menuicon3, R.drawable.menuicon4, R.drawable.menuicon5,R.drawable.menuicon6,R.drawable.menuicon8 };

	String NAME = "Jane Doe";
	String EMAIL = "jane.doe@mail.example";
	int PROFILE = R.drawable.group9;

	RecyclerView mRecyclerView;
	
	RecyclerView.Adapter mAdapter1;
	RProviderListAdapter1 mProviderAdapter;
	RecyclerView.LayoutManager mLayoutManager;

	@Override
	public int setLayout() {
		return R.layout.chatlistpage;
	}

	@Override
	public void onDestroy() {
		// Clears the static reference only if it still points at this instance, so a newer
		// instance that has already replaced it keeps its value.
		if (context == this) {
			context = null;
		}
		super.onDestroy();
	}


	@Override
	public void Initialize() {

		getIntent();
		imageLoader = ImageLoader.getInstance();
		CommonData.current_act = "ROngoingAct";
		listviewServices = (ListView) findViewById(R.id.history_listView);
		btn_switch=(TextView) findViewById(R.id.btn_switch);
		btn_switch.setTypeface(fontnormal());
		// Saves "provider" as the login_type before opening JobsAct, then finishes this activity
		// so that going back does not return to it.
		btn_switch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				SessionSave.saveSession("login_type", "provider", Chatlistpage.this);
				Intent i = new Intent(Chatlistpage.this, JobsAct.class);
				startActivity(i);
				Chatlistpage.this.finish();
				Chatlistpage.this.overridePendingTransition(R.anim.slide_in,
						R.anim.slide_out);
			
			}
		});
		
		final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		// Must be set before updateSum or updatedele runs, because both pass this static context
		// to SessionSave.
		context = Chatlistpage.this;
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		toolbar.setNavigationIcon(R.drawable.m2);
		toolbar.invalidate();
		getSupportActionBar().setTitle("");
		

		// Replaces the icon set at 145; the listener below makes the icon act as back.
		toolbar.setNavigationIcon(R.drawable.backmat);
		toolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Chatlistpage.this.onBackPressed();
			}
		});
		
		 SpannableString s = new SpannableString("Messages");
		 // The span covers indexes 0 to s.length(), so the whole "Messages" title uses the asset
		 // font.
		 s.setSpan(new TypefaceSpan(this,"OpenSans-Regular.ttf"), 0, s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getSupportActionBar().setTitle(s);

		// setStatusBarColor exists only from API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be
		// set for the window to paint that color.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.header_bgColor)); // for changing
																	// statusbar
																	// color
		}
		// Defers the request by 100 ms through a Handler created here, so the Runnable runs on the
		// looper of the thread that called Initialize.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

				String url = "all_message_list";
				ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
				data.add(new BasicNameValuePair("TYPE_ID", "1"));
				// The "" + concatenation turns a missing session Id into the text "null" rather
				// than throwing.
				data.add(new BasicNameValuePair("USER_ID", ""+ SessionSave.getSession("Id", Chatlistpage.this)));
				System.out.println("service provider responses url:" + url
						+ " param:" + data.toString());

				// The constructor starts the APIService call itself and passes the new object as
				// the callback, so no reference needs to be kept.
				new GetServiceProviders(url, data);

			}
		}, 100);
	}

	/**
	 * Appends a message, tells the adapter to refresh, and moves the list selection to index
	 * messages.size() - 1, the newly added last row.
	 */
	void addNewMessage(Message m) {
		messages.add(m);
		adapter.notifyDataSetChanged();
		listviewServices.setSelection(messages.size() - 1);
	}

	/**
	 * Copies every top-level value that is not a JSON object into out as a string and returns the
	 * same map. For example, {"a":1,"b":{"c":2}} puts "a" -> "1" and leaves out "b", because
	 * getJSONObject succeeds for "b" and val stays null.
	 */
	public static Map<String, String> parse(JSONObject json,
			Map<String, String> out) throws JSONException {
		final Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			final String key = keys.next();
			String val = null;
			try {
				// nested objects are skipped, only plain values are copied
				json.getJSONObject(key);

			} catch (Exception e) {
				// Reached only when the value is not a JSON object; getJSONObject throws, and the
				// value is read as its string form.
				val = json.getString(key);
			}

			if (val != null) {
				out.put(key, val);
			}
		}
		return out;
	}

	/**
	 * Shows a non-cancelable dialog with two buttons. Each button starts a new screen and finishes
	 * this activity, which makes them the only ways out of the dialog.
	 */
	private void ShowBookinDialog() {
		View view = View.inflate(this, R.layout.r_booking_msg_dialog, null);
		final Dialog mbooking = new Dialog(this);
		mbooking.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the inflated layout's own shape show instead of the
		// default dialog frame.
		mbooking.getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
		regbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Chatlistpage.this.getBaseContext(),
						Dashboard.class);
				startActivity(intent);
				Chatlistpage.this.finish();
			}
		});
		loginbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Chatlistpage.this.getBaseContext(),
						BookingAct.class);
				startActivity(intent);
				Chatlistpage.this.finish();
			}
		});
	}

	/**
	 * Parses Utils.checkoutvalue, adds sum, then writes the result back to Utils and to the
	 * session. For example, "150" with sum 50 becomes "200" and the label shows "₹ 200". Text that
	 * is not a decimal integer makes Integer.valueOf throw NumberFormatException.
	 */
	public static void updateSum(int sum) {
		int vale = Integer.valueOf(Utils.checkoutvalue) + (sum);
		Utils.checkoutvalue = Integer.toString(vale);
		SessionSave.saveSession("checkoutvalue", Utils.checkoutvalue, context);
		if (checkoutval != null) {
			checkoutval.setText("₹ " + Integer.toString(vale));
		}
	}

	/**
	 * Mirror of updateSum that subtracts. For example, "200" minus 50 stores "150". A null
	 * argument throws when it is unboxed for the subtraction.
	 */
	public static void updatedele(Integer valueOf) {
		int vale = Integer.valueOf(Utils.checkoutvalue) - (valueOf);
		Utils.checkoutvalue = Integer.toString(vale);
		SessionSave.saveSession("checkoutvalue", Utils.checkoutvalue, context);
		if (checkoutval != null) {
			checkoutval.setText("₹ " + Integer.toString(vale));
		}
	}

	/**
	 * Posts a request from its constructor. On an httpCode of 200 it opens the booking dialog; on
	 * any other code it shows the server's message. A network failure shows a toast, and JSON
	 * errors are only printed.
	 */
	private class CofirmBooing implements APIResult {
		public CofirmBooing(String _url, ArrayList<NameValuePair> _data) {
			new APIService(Chatlistpage.this, this, _data, false)
					.execute(new String[] { _url });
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
						alert_view(Chatlistpage.this, "Message", ""
								+ response.getString("message"), "OK", "");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				ShowToast(Chatlistpage.this, ""
						+ getResources()
								.getString(R.string.check_internet_connection));
			}
		}
	}

	/**
	 * Binds Message objects to bubble rows. Each row has a left pair (img, message) and a right
	 * pair (img1, message1), and isMine decides which pair is shown.
	 */
	public class ChatAdapter extends BaseAdapter {
		private Context mContext;
		private ArrayList<Message> mMessages;

		public ChatAdapter(Context context, ArrayList<Message> messages) {
			mContext = context;
			mMessages = messages;
		}

		@Override
		public int getCount() {
			return mMessages.size();
		}

		@Override
		public Message getItem(int position) {
			return mMessages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			Message message = getItem(position);

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.bubbledesign, parent, false);
				holder.message = (TextView) convertView
						.findViewById(R.id.message_text);
				holder.message1 = (TextView) convertView
						.findViewById(R.id.message_text1);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Both text views receive the same text, and the visibility switch below decides which
			// one appears.
			holder.message.setText(message.getMessage());
			holder.message1.setText(message.getMessage());

			// Status messages skip this block entirely, so their image and visibility are not set
			// here.
			if (!message.isStatusMessage()) {
				// Messages the user sent load the getTo() image into img1 and show the right-hand
				// text; all others use img and the left-hand text.
				if (message.isMine()) {
					try {
						imageLoader.displayImage(message.getTo(), holder.img1,
								Utils.options);
					} catch (Exception e) {
						e.printStackTrace();
					}
					holder.message.setVisibility(View.GONE);
					holder.message1.setVisibility(View.VISIBLE);
				} else {
					try {
						imageLoader.displayImage(message.getTo(), holder.img,
								Utils.options);
					} catch (Exception e) {
						e.printStackTrace();
					}
					holder.message.setVisibility(View.VISIBLE);
					holder.message1.setVisibility(View.GONE);

				}
				holder.img.setVisibility(message.isMine() ? View.GONE : View.VISIBLE);
				holder.img1.setVisibility(message.isMine() ? View.VISIBLE : View.GONE);

			}

			return convertView;
		}

		class ViewHolder {

			TextView message;
			public TextView message1;
			public ImageView img;
			public ImageView img1;

		}

	}

	/**
	 * Clears providerData1 on every result and only reports a failed call with a toast; a
	 * successful result adds no rows.
	 */
	private class GetServiceProviders1 implements APIResult {
		public GetServiceProviders1(String _url, ArrayList<NameValuePair> _data) {
			new APIService(Chatlistpage.this, this, _data, false)
					.execute(new String[] { _url });
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			providerData1.clear();
			System.out.println("service provider responses:" + isSuccess);
			if (!isSuccess) {
				ShowToast(Chatlistpage.this, ""
						+ getResources()
								.getString(R.string.check_internet_connection));
			}
		}
	}

	/**
	 * Renders one conversation row for each map in the list it receives. Because the constructor
	 * keeps the caller's list rather than copying it, the rows show whatever providerData1 holds
	 * when the adapter is refreshed.
	 */
	public class RSubServiceListAdapter12 extends BaseAdapter {
		private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

		private final Activity context;

		public RSubServiceListAdapter12(Activity context,
				ArrayList<HashMap<String, String>> mSubServicesDatas) {
			this.context = context;
			this.list = mSubServicesDatas;
			// Also resets the activity's imageLoader field, which both row adapters use for
			// images.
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

			ViewHolder holder;

			// The font is loaded from assets only when a new row view is inflated; a recycled view
			// already has it applied.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.chatlist, null);

				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.sub_services_name = (TextView) convertView
						.findViewById(R.id.sub_services_name);
				holder.datetime = (TextView) convertView
						.findViewById(R.id.datetime);
				holder.sub_services_amt = (TextView) convertView
						.findViewById(R.id.sub_services_amt);
				holder.check_service = (CheckBox) convertView
						.findViewById(R.id.checkBox1);

				Typeface typeFace = Typeface.createFromAsset(
						context.getAssets(), "OpenSans-Regular.ttf");

				holder.sub_services_name.setTypeface(typeFace);
				holder.sub_services_amt.setTypeface(typeFace);
				holder.datetime.setTypeface(typeFace);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// GetServiceProviders puts every key read here into each map. The "" + concatenation
			// would turn a missing key into the text "null".
			holder.sub_services_name.setText("" + list.get(position).get("address"));
			holder.check_service.setText("");
			holder.sub_services_amt.setText("" + list.get(position).get("rating"));
			holder.sub_services_amt.setText("" + list.get(position).get("rating"));
			// Appending "000" multiplies the numeric text by 1000 before date_conversion1 formats
			// it; for example, "1500000000" becomes "1500000000000".
			holder.datetime.setText(""+ date_conversion1(list.get(position).get("firstname")+"000"));

			try {
				// A failure to load the image is only printed, so one bad URL does not stop the
				// row from binding.
				imageLoader.displayImage(list.get(position).get("city_name"),holder.img, Utils.options);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The listener is set again on every bind and captures the final position, so a
			// recycled view opens the row it currently shows.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Chatpagedetail receives no extras. The conversation's type_id and the other
					// party's id stored as "providername" are handed over through Utils.jobid and
					// Utils.providerid, which are set before the activity starts.
					Utils.jobid = list.get(position).get("service_id");
					Utils.providerid = list.get(position).get("providername");

					Intent callIntent = new Intent(Chatlistpage.this,Chatpagedetail.class);
					startActivity(callIntent);
					Chatlistpage.this.overridePendingTransition(R.anim.slide_in,
							R.anim.slide_out);
				}
			});

			return convertView;
		}

		class ViewHolder {

			public TextView datetime;
			public ImageView img;
			TextView sub_services_name;
			CheckBox check_service;
			public TextView sub_services_amt;

		}

	}

	/**
	 * Turns the "all_message_list" response into row maps. The four fields are scratch values that
	 * each branch fills before they are copied into the map.
	 */
	private class GetServiceProviders implements APIResult {
		private String address;
		private String rating;
		private String city_name;
		private String firstname;

		public GetServiceProviders(String _url, ArrayList<NameValuePair> _data) {
			new APIService(Chatlistpage.this, this, _data, false)
					.execute(new String[] { _url });
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			// Clearing before parsing means a failed or empty response leaves no rows from an
			// earlier load in the list.
			providerData1.clear();
			System.out.println("service provider responses:" + isSuccess);
			if (isSuccess) {

				try {
					JSONObject response = new JSONObject(result);

					// Any code other than 200 adds no rows, so the size check below then creates
					// no adapter.
					if (response.getInt("httpCode") == 200) {
						JSONArray mArray = response.getJSONArray("details");
						// Each "details" element is an object whose values are themselves message
						// objects, and each nested object becomes one row.
						for (int i = 0; i < mArray.length(); i++) {
							JSONObject mdata = mArray.getJSONObject(i);
							Iterator<String> keys = mdata.keys();
							String key;
							while (keys.hasNext()) {
								key = keys.next();
								
								try {
									// A key whose value is not an object, or a message missing any
									// field read below, throws here or further on; the empty catch
									// then drops just that row.
									JSONObject value = mdata.getJSONObject(key);
									String service_id = value .getString("type_id");
									HashMap<String, String> mDeatails = new HashMap<String, String>();

									// When the session user sent the message, the row shows the
									// recipient's name and image, otherwise the sender's. The map
									// keys keep their names but hold other data: "firstname" is
									// the created date, "address" the name, "rating" the message
									// text and "city_name" the image URL. "providername" is the
									// other party's id.
									if(value.getString("from_id").equals(SessionSave.getSession(
											"Id", Chatlistpage.this))){
										firstname = value.getString("created_date");
										address = value.getString("to_name");
										rating = value.getString("message");
										city_name = value.getString("to_profile_image");
										mDeatails.put("providername",""+ value.getString("to_id"));
									}else{
										firstname = value.getString("created_date");
										address = value.getString("from_name");
										rating = value.getString("message");
										city_name = value.getString("from_profile_image");
										mDeatails.put("providername",""+ value.getString("from_id"));
									}

									mDeatails.put("service_id", ""+ service_id);
									mDeatails.put("firstname", "" + firstname);
									mDeatails.put("address", "" + address);
									mDeatails.put("rating", "" + rating);
									mDeatails.put("city_name", "" + city_name);
									mDeatails.put("qty", "" + 0);
									providerData1.add(mDeatails);

								} catch (Exception e) {

								}

							}

						}
					} 

					
					// The adapter is built only when at least one row was parsed; otherwise the
					// list keeps whatever adapter it already had.
					if (providerData1.size() > 0) {
						
						adapter = new RSubServiceListAdapter12(Chatlistpage.this,providerData1);
						listviewServices.setAdapter(adapter);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ShowToast(Chatlistpage.this, ""
						+ getResources()
								.getString(R.string.check_internet_connection));
			}
		}
	}

	

	/**
	 * Drawer list with a header at position 0 and one item row for each title after it. Position p
	 * of an item row shows title and icon p - 1.
	 */
	public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

		private static final int TYPE_HEADER = 0;
		private static final int TYPE_ITEM = 1;

		private String mNavTitles[]; // String Array to store the passed titles
		private int mIcons[]; // Int Array to store the passed icons resource
								// values

		private String name; // String Resource for header View Name
		private String email; // String Resource for header view email
		private int profile; // int Resource for header view profile picture
		private String profileimg; // image URL for header view profile
									// picture
		Context mcontext;

		// Constructor receiving the titles, icons and header values
		MyAdapter(String Titles[], int Icons[], String Name, String Email,
				int Profile, Context _con,String string) { // MyAdapter Constructor
			mNavTitles = Titles;
			mIcons = Icons;
			mcontext = _con;
			name = Name;
			email = Email;
			profile = Profile;
			profileimg = string;
		}

		// Below first we ovverride the method onCreateViewHolder which is called
		// when the ViewHolder is created
		// In this method we inflate the item_row.xml layout if the viewType is Type_ITEM
		// or inflate header.xml if the viewType is TYPE_HEADER
		// and pass it to the view holder
		@Override
		public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
			// getItemViewType returns only TYPE_HEADER or TYPE_ITEM, so the null return at the end
			// is not reached for positions this adapter reports.
			if (viewType == TYPE_ITEM) {
				View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent,false); // Inflating the layout

				v.setOnClickListener(new MyOnClickListener());
				ViewHolder vhItem = new ViewHolder(v, viewType); // Creating ViewHolder and passing the object of type view
				return vhItem; // Returning the created object

			} else if (viewType == TYPE_HEADER) {

					View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header,parent, false); // Inflating the layout
			
						v.setOnClickListener(new MyOnClickListener());
				

				ViewHolder vhHeader = new ViewHolder(v, viewType); // Creating ViewHolder and passing the object of type view

				return vhHeader; // Returning the created object

			}
			return null;

		}

		// Now we need to bind some data to the views we have, The below method helps
		// us to set some data to the view elements
		// We need the holder, which would save the item to the ViewHolder
		// We need the position to check for the holder layoutType
		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {

			// Holderid is 1 for item rows and 0 for the header, as set in the ViewHolder
			// constructor.
			if (holder.Holderid == 1) {

				// At position 3, a session "loginmethodtype" of "1" shows the toolbar's switch
				// button and hides this row's text and icon; any other value hides the button and
				// shows the row.
				if (position == 3) {
					if (SessionSave.getSession("loginmethodtype", Chatlistpage.this).equals("1")) {
						btn_switch.setVisibility(View.VISIBLE);
						holder.vie.setVisibility(View.GONE);
						holder.vie.setVisibility(View.GONE);
						holder.textView.setVisibility(View.GONE);
						holder.imageView.setVisibility(View.GONE);

					} else {
						btn_switch.setVisibility(View.GONE);
						holder.vie.setVisibility(View.VISIBLE);
						holder.vie1.setVisibility(View.VISIBLE);
						holder.textView.setVisibility(View.VISIBLE);
						holder.imageView.setVisibility(View.VISIBLE);

					}
				} else {

					holder.vie1.setVisibility(View.VISIBLE);
					holder.vie.setVisibility(View.VISIBLE);
					holder.textView.setVisibility(View.VISIBLE);
					holder.imageView.setVisibility(View.VISIBLE);
				}
				// Runs after the block above and decides vie and vie1 for every item row, so the
				// dividers are visible only at position 4.
				if (position == 4) {
					holder.vie.setVisibility(View.VISIBLE);
					holder.vie1.setVisibility(View.VISIBLE);
				} else {
					holder.vie.setVisibility(View.GONE);
					holder.vie1.setVisibility(View.GONE);
				}

				// Subtracts one because the header takes position 0; for example, position 1 shows
				// TITLES[0] with ICONS[0].
				holder.textView.setText(mNavTitles[position - 1]); // Setting the Text with the array of our Titles
				holder.imageView.setImageResource(mIcons[position - 1]); // Settimg the image with array of our icons

			} else {

				holder.Name.setText(name);
				// Html.fromHtml renders the appended "Change" suffix in small italics after the
				// email.
				String s = email + " (<i><small>Change</small></i>)";
				holder.email.setText(Html.fromHtml(s));

				try {
					// Removes the profile URL from the memory and disk caches first, so
					// displayImage fetches the picture again instead of showing an earlier cached
					// copy.
					MemoryCacheUtils.removeFromCache(profileimg,
							imageLoader.getMemoryCache());
					DiskCacheUtils.removeFromCache(profileimg,
							imageLoader.getDiskCache());

					imageLoader.displayImage(profileimg, holder.imageView,
							Utils.options);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Tapping the email text and tapping the edit icon both open Editprofile.
				holder.email.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(Chatlistpage.this, Editprofile.class);
						startActivity(i);
						overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
					}
				});
				holder.edit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(Chatlistpage.this, Editprofile.class);
						startActivity(i);
						overridePendingTransition(R.anim.slide_in,
								R.anim.slide_out);
					}
				});
				holder.sett.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
				// The emergency icon opens Emergency with the same slide animation as the other
				// entries.
				holder.emer.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(Chatlistpage.this, Emergency.class);
						startActivity(i);
						overridePendingTransition(R.anim.slide_in,
								R.anim.slide_out);
					}
				});

			}

		}

		// This method returns the number of items present in the list
		@Override
		public int getItemCount() {
			// One more than the number of titles, to make room for the header: 7 titles give 8
			// rows.
			return mNavTitles.length + 1; // the number of items in the list will be +1 the titles including the header view.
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

		// ViewHolder storing the inflated views so they can be recycled
		public class ViewHolder extends RecyclerView.ViewHolder implements OnClickListener {
			int Holderid;

			View vie, vie1;
			TextView textView;
			ImageView imageView;
			TextView Name;
			TextView email;
			private ImageView edit;
			private ImageView sett;
			private ImageView emer;

			public ViewHolder(View itemView, int ViewType) {
				super(itemView);

				if (ViewType == TYPE_ITEM) {
					textView = (TextView) itemView.findViewById(R.id.rowText); // Creating TextView object with the id of textView from item_row.xml
					imageView = (ImageView) itemView.findViewById(R.id.rowIcon); // Creating ImageView object with the id of ImageView from item_row.xml
					vie = itemView.findViewById(R.id.vie);
					vie1 = itemView.findViewById(R.id.vie1);
					textView.setOnClickListener(this);
					imageView.setOnClickListener(this);

					Holderid = 1;
				} else {

					Name = (TextView) itemView.findViewById(R.id.name);
					email = (TextView) itemView.findViewById(R.id.email);
					edit = (ImageView) itemView.findViewById(R.id.edit);
					sett = (ImageView) itemView.findViewById(R.id.sett);
					emer = (ImageView) itemView.findViewById(R.id.emer);
					Name.setOnClickListener(this);
					email.setOnClickListener(this);

					imageView = (ImageView) itemView
							.findViewById(R.id.proimg);
					Holderid = 0;
				}
				itemView.setOnClickListener(new OnClickListener() {
				
					@Override
					public void onClick(View v) {
						Drawer.closeDrawers();
						// getLayoutPosition gives the row's current position, so the switch uses
						// the same numbering as onBindViewHolder, where 0 is the header.
						switch (ViewHolder.this.getLayoutPosition()) {
						case 0: {
							Intent i = new Intent(Chatlistpage.this, ProfileAct.class);
							startActivity(i);
							overridePendingTransition(R.anim.slide_in,
									R.anim.slide_out);
							break;
						}
						case 1: {
							Intent i = new Intent(Chatlistpage.this, SmsUserList.class);
							// Utils.offer is set before the activity starts: 0 for SmsUserList and
							// 1 for Offers.
							Utils.offer=0;
							startActivity(i);							
							overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
							break;
						}
						case 2: {
							Intent i = new Intent(Chatlistpage.this, Offers.class);
							Utils.offer=1;
							startActivity(i);							
							overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
							break;
						}
						
						case 3: {
                            Intent i = new Intent(Chatlistpage.this, Webvieweditprofile.class);
							startActivity(i);
							overridePendingTransition(R.anim.slide_in,
									R.anim.slide_out);
							break;
						}

						case 4: {
							Intent i = new Intent(Chatlistpage.this, Setting.class);
							startActivity(i);
							overridePendingTransition(R.anim.slide_in,
									R.anim.slide_out);
							break;
						}
						case 5: {
							Intent i = new Intent(Chatlistpage.this, Help.class);
							startActivity(i);
							overridePendingTransition(R.anim.slide_in,
									R.anim.slide_out);
							break;
						}
						
						// Opens Smscall with fixed extras for the call entry.
						case 6: {
							Intent in_service = new Intent(Chatlistpage.this, Smscall.class);
							in_service.putExtra("serviceId", "");
							in_service.putExtra("serviceName", "5550100000");
							in_service.putExtra("serviceBaseFare", "");
							in_service.putExtra(
									"service_img_url",
									"http://images.example/wp-content/uploads/2014/11/call.png");
							startActivity(in_service);
							overridePendingTransition(R.anim.slide_in,
									R.anim.slide_out);

							break;
						}

						// Tries the store app's market: URI first. If no activity handles it,
						// startActivity throws ActivityNotFoundException and the https store page
						// opens instead.
						case 7: {
							final String appPackageName = getPackageName(); 
							try {
							    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
							} catch (android.content.ActivityNotFoundException anfe) {
							    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
							}
							break;
						}

						// Same effect as btn_switch: saves the "provider" login_type, opens
						// JobsAct and finishes this activity.
						case 8: {
							SessionSave.saveSession("login_type", "provider", Chatlistpage.this);
							Intent i = new Intent(Chatlistpage.this, JobsAct.class);
							startActivity(i);
							Chatlistpage.this.finish();
							Chatlistpage.this.overridePendingTransition(R.anim.slide_in,
									R.anim.slide_out);
							break;
						}

						}
					}
				});
			}

			/**
			 * Handles taps on the text, icon, name and email views with the same
			 * position-to-screen mapping as the row listener above.
			 */
			@Override
			public void onClick(View v) {
				Drawer.closeDrawers();
				switch (getLayoutPosition()) {
				case 0: {
					Intent i = new Intent(Chatlistpage.this, ProfileAct.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					

					break;
				}
				case 1: {
					Intent i = new Intent(Chatlistpage.this, SmsUserList.class);
					Utils.offer=0;
					startActivity(i);							
					overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
					break;
				}
				case 2: {
					Intent i = new Intent(Chatlistpage.this, Offers.class);
					Utils.offer=1;
					startActivity(i);							
					overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
					break;
				}

				case 3: {
                    Intent i = new Intent(Chatlistpage.this, Webvieweditprofile.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in,
							R.anim.slide_out);
					break;
				}
				case 4: {
					Intent i = new Intent(Chatlistpage.this, Setting.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					break;
				}
				case 5: {
					Intent i = new Intent(Chatlistpage.this, Help.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					break;
				}

				case 6: {
					Intent in_service = new Intent(Chatlistpage.this, Smscall.class);
					in_service.putExtra("serviceId", "");
					in_service.putExtra("serviceName", "5550100000");
					in_service.putExtra("serviceBaseFare", "");
					in_service.putExtra("service_img_url",
							"http://images.example/wp-content/uploads/2014/11/call.png");
					startActivity(in_service);
					overridePendingTransition(R.anim.slide_in,
							R.anim.slide_out);

					break;
				}
				case 7: {
					final String appPackageName = getPackageName(); 
					try {
					    startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id="+ appPackageName)));
					} catch (ActivityNotFoundException anfe) {
					    startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id="+ appPackageName)));
					}
					break;
				}
				// Same provider switch as case 8 of the row listener.
				case 8: {
					SessionSave.saveSession("login_type", "provider", Chatlistpage.this);
					Intent i = new Intent(Chatlistpage.this, JobsAct.class);
					startActivity(i);
					Chatlistpage.this.finish();
					Chatlistpage.this.overridePendingTransition(R.anim.slide_in,
							R.anim.slide_out);
					break;
				}
				}
			}
		}

	}

	/**
	 * Logs the clicked view's child index within mRecyclerView; indexOfChild returns -1 when the
	 * view is not a direct child.
	 */
	class MyOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Log.e("Clicked and Position is ",
					String.valueOf(mRecyclerView.indexOfChild(v)));

		}

	}

}
