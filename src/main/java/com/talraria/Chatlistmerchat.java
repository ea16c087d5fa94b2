/*
 * Provider-side screen that lists the user's chat conversations and opens one on tap. Initialize
 * builds a custom action bar with tabs to jobs and transactions, fills a navigation drawer from a
 * RecyclerView adapter, and posts an "all_message_list" request. The callback flattens each
 * conversation object into a string map in the static providerData1 list, picking the other
 * party's name, image and id by comparing the sender with the session user, and binds that list to
 * a ListView adapter. Tapping a row stores the ids in Utils fields before starting Chatpagedetail.
 * Static helpers adjust a checkout total through the static context, which Initialize sets and
 * onDestroy clears.
 */
package com.talraria;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers called without a qualifier here (fontnormal, ShowToast, alert_view) resolve through
 * MainActivity, and row dates go through the static MainActivity.date_conversion1.
 */
public class Chatlistmerchat extends MainActivity {

	private TextView HeaderTitle;
    private TextView btn_switch;
	private ImageLoader imageLoader;
	private JSONArray mArray;
	private LinearLayout SlideTxt;
	private ListView listviewServices;
	/**
	 * Assigned only when a load yields at least one conversation, so it stays null until then.
	 */
	RSubServiceListAdapter12 adapter;
	private ImageView bannerimg;
	private TextView backBtn;
	private JSONObject service_list;
	private String service_worker_name;
	// Store data for SubService
	String serviceId = "", serviceName = "", pickup_time = "",subServicesId = "", otherServices = "";
	ArrayList<RServicesData> mSubServicesDatas = new ArrayList<RServicesData>();
	/**
	 * Static, so the list is shared by every instance of this screen; the row adapter holds this
	 * same list object rather than a copy, so clearing it empties the rows that adapter shows.
	 */
	public static ArrayList<HashMap<String, String>> providerData1 = new ArrayList<HashMap<String, String>>();
	private Button btnConfirm, btnCancel;
	private String provider_id = "";
	/**
	 * Both statics serve updateSum and updatedele, which are static and cannot reach instance
	 * fields.
	 */
	private static TextView checkoutval;
	/**
	 * Set to the live instance in Initialize and used as the session context by the static
	 * checkout helpers.
	 */
	private static Activity context;
	private DrawerLayout Drawer;                                  // Declaring DrawerLayout

	private ActionBarDrawerToggle mDrawerToggle;
	RecyclerView mRecyclerView;                           // Declaring RecyclerView
	RecyclerView.Adapter mAdapter1;                        // Declaring Adapter For Recycler View
	RecyclerView.LayoutManager mLayoutManager;            // Declaring Layout Manager as a linear layout manager

	/**
	 * Parallel to ICONS: drawer row p shows TITLES[p - 1] and ICONS[p - 1] because row 0 is the
	 * header, e.g. row 4 shows "Recharge".
	 */
	String TITLES[] = {"Invite Friends","Offers","My Shop","Recharge", "Help", "Call Us", "Rate Us"};
	int ICONS[] = {R.drawable.menuicon1,R.drawable.menuicon2, R.drawable.menuicon3,R.drawable.menuicon4, R.drawable.menuicon5, R.drawable.menuicon6,R.drawable.menuicon8};
	String NAME = "Sample User";
	String EMAIL = "sample.user@mail.example";
	int PROFILE = R.drawable.group9;
	/**
	 * Layout resource id for this screen.
	 */
	public int setLayout(){ return R.layout.chatlistpage; }

	/**
	 * Order matters here: the toolbar must be installed as the support action bar before any
	 * getSupportActionBar call, and the custom view must be attached before its parent can be
	 * read.
	 */
	public void Initialize() {


		getIntent();
		imageLoader = ImageLoader.getInstance();
        // Records a marker string in the shared CommonData.current_act field; the value is used as
        // given.
        CommonData.current_act = "ROngoingAct";
		listviewServices = (ListView) findViewById(R.id.history_listView);
        btn_switch = (TextView) findViewById(R.id.btn_switch);
        btn_switch.setText("Switch to Customer");
        btn_switch.setTypeface(fontnormal());
        btn_switch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Writes login_type "customer" to the session before starting Citydropdown, and
                // finishing removes this screen from the back stack.
                SessionSave.saveSession("login_type", "customer", Chatlistmerchat.this);
				Intent i = new Intent(Chatlistmerchat.this, Citydropdown.class);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

			}
		});
        Toolbar toolbar =(Toolbar)findViewById(R.id.tool_bar) ;
        setSupportActionBar(toolbar);
        context=this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
		toolbar.setNavigationIcon(R.drawable.m2);
		toolbar.invalidate();
		getSupportActionBar().setTitle("");
        // These later calls override the earlier home settings, so the custom header view replaces
        // both title and home icon.
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        View mCustomView = getLayoutInflater().inflate(R.layout.headerprovi, null);
        ActionBar.LayoutParams layoutParams1 = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        actionBar.setCustomView(mCustomView,layoutParams1);
        // The custom view's parent is the Toolbar installed above; zeroing its insets lets the
        // header span the full width.
        Toolbar parent =(Toolbar) mCustomView.getParent();
        parent.setContentInsetsAbsolute(0,0);
        LinearLayout image,image1,layout;
		image = (LinearLayout) mCustomView.findViewById(R.id.lin3);
		image1 = (LinearLayout) mCustomView.findViewById(R.id.lin2);
		layout = (LinearLayout) mCustomView.findViewById(R.id.lin1);
        TextView bottom1 = (TextView) mCustomView.findViewById(R.id.bottom1);
        TextView bottom2 = (TextView) mCustomView.findViewById(R.id.bottom2);
        TextView view = (TextView) mCustomView.findViewById(R.id.bottom3);
        // The header carries three tab icons; this screen hides two labels and highlights the
        // message icon.
        bottom2.setVisibility(View.GONE);
        bottom1.setVisibility(View.GONE);
        ImageView img= (ImageView) mCustomView.findViewById(R.id.addbtn);
        ImageView img2= (ImageView) mCustomView.findViewById(R.id.addbtn2);
        ImageView img3= (ImageView) mCustomView.findViewById(R.id.addbtn3);
        img.setImageResource(R.drawable.trans);
        img2.setImageResource(R.drawable.my_booking_unfocus);
        img3.setImageResource(R.drawable.msg_focus);

        // Switches to JobsAct with no transition animation and finishes this screen, so tabs
        // replace rather than stack.
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newint = new Intent(Chatlistmerchat.this, JobsAct.class);
                startActivity(newint);
                finish();
                overridePendingTransition(0, 0);

            }
        });

		image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newint = new Intent(Chatlistmerchat.this,Transact.class);
                startActivity(newint);
                finish();
                overridePendingTransition(0, 0);
            }
        });

		Drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);        // Drawer object Assigned to the view

		mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerView); // Assigning the RecyclerView Object to the xml View

		mRecyclerView.setHasFixedSize(true);                            // Letting the system know that the list objects are of fixed size

		// The header shows the session's "Customer_name" and "profileaddress" in the name and
		// email slots, with its picture loaded from the "profile_imagemenu" URL.
		mAdapter1 = new MyAdapter(TITLES,ICONS,SessionSave.getSession("Customer_name", this),SessionSave.getSession("profileaddress", this),PROFILE,this,SessionSave.getSession("profile_imagemenu", this));       // Creating the Adapter of MyAdapter class
		// And passing the titles, icons, header view name, header view email, profile and profile image

		mRecyclerView.setAdapter(mAdapter1);                              // Setting the adapter to RecyclerView

		mLayoutManager = new LinearLayoutManager(this);                 // Creating a layout Manager

		mRecyclerView.setLayoutManager(mLayoutManager);                 // Setting the layout Manager
		// The drawer indicator is turned off below, so the toolbar keeps the m2 icon and the
		// navigation listener opens the drawer itself.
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
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Drawer.openDrawer(5);
			}
		});
		mDrawerToggle.setDrawerIndicatorEnabled(false);

		Drawer.setDrawerListener(mDrawerToggle); // Drawer Listener set to the Drawer toggle
		mDrawerToggle.syncState();               // Finally we set the drawer toggle sync State
		// setStatusBarColor exists only from API 21, so older devices keep the default status bar.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.header_bgColor));
		}
		// TYPE_ID is sent as "1" and USER_ID as the session "Id"; building GetServiceProviders
		// starts the request and the reply arrives later in its getResult.
		final String url = "all_message_list";
		ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("TYPE_ID", "1"));
        data.add(new BasicNameValuePair("USER_ID", "" + SessionSave.getSession("Id", this)));


		System.out.println("service provider responses url:" + url + " param:" + data.toString());
		new GetServiceProviders(url, data);


	}

	ArrayList<Message> messages;
	RProviderListAdapter1 mProviderAdapter;
	/**
	 * Appends the message, refreshes the shared row adapter and selects the last row, e.g. with 3
	 * messages the selection becomes index 2.
	 */
	void addNewMessage(Message m) {
		messages.add(m);
		adapter.notifyDataSetChanged();
		listviewServices.setSelection(messages.size() - 1);
	}
	// Copies every key whose value is not a JSON object into out
	public static Map<String, String> parse(JSONObject json, Map<String, String> out) throws JSONException {
		// Object values are spotted by trying getJSONObject: it throws for non-object values, so
		// the catch branch reads them with getString; for objects val stays null and the key is
		// skipped. The same map is returned, e.g. {"a":1,"b":{}} adds only a → "1".
		Iterator<String> keys = json.keys();
		while(keys.hasNext()) {
			String key = keys.next();
			String val = null;
			try {
				json.getJSONObject(key);
			}
			catch(Exception e) {
				val = json.getString(key);
			}

			if(val != null) {
				out.put(key, val);
			}
		}
		return out;
	}
	/**
	 * Request and callback pair for the conversation list: the constructor fires the APIService
	 * call and getResult rebuilds providerData1.
	 */
	private class GetServiceProviders implements APIResult {

		/**
		 * Scratch values reused for each conversation; going by the code, firstname holds
		 * created_date, address the other party's name, rating the message text and city_name the
		 * other party's image URL.
		 */
		private String firstname,address,rating,city_name;

		public GetServiceProviders(String _url, ArrayList<NameValuePair> _data){
			new APIService(Chatlistmerchat.this, this, _data, false).execute(_url);
		}
		/**
		 * Runs when the APIService request completes, with isSuccess false when the request itself
		 * failed.
		 */
		@Override
		public void getResult(boolean isSuccess, String result) {
			// Cleared before the success check, so a refresh replaces rows rather than appending,
			// and a failed call also leaves the list empty.
			providerData1.clear();
			System.out.println("service provider responses:" + isSuccess);
			if (isSuccess) {
				try {
					JSONObject response = new JSONObject(result);
					// Only httpCode 200 fills the list; any other code leaves it empty and no
					// adapter is set.
					if(response.getInt("httpCode") == 200) {
						JSONArray mArray = response.getJSONArray("details");
						for (int i = 0; i < mArray.length(); i++) {
							JSONObject mdata = mArray.getJSONObject(i);
							// Each element of "details" is an object whose values are conversation
							// objects; each key is handled independently.
							Iterator<String> keys = mdata.keys();
							while (keys.hasNext()) {
								String key = keys.next();
								// A value that is not an object or lacks any of the fields read
								// here throws, and the empty catch skips just that entry.
								try {
									JSONObject values = mdata.getJSONObject(key);
									String friend_id = values.getString("type_id");
									HashMap<String, String> mDeatails = new HashMap<String, String>();
									// When the session user sent the message, the row shows the
									// recipient; otherwise it shows the sender. E.g. from_id "12"
									// with session Id "12" gives to_name, to_profile_image and
									// providername = to_id.
									if(values.getString("from_id").equals(SessionSave.getSession("Id", Chatlistmerchat.this))) {
										firstname = values.getString("created_date");
										address = values.getString("to_name");
										rating = values.getString("message");
										city_name = values.getString("to_profile_image");
										mDeatails.put("providername", "" + values.getString("to_id"));
									}
									else {
										firstname = values.getString("created_date");
										address = values.getString("from_name");
										rating = values.getString("message");
										city_name = values.getString("from_profile_image");
										mDeatails.put("providername", "" + values.getString("from_id"));
									}

									// service_id carries type_id and qty is fixed at "0"; the row
									// adapter reads address, rating, firstname, city_name,
									// service_id and providername.
									mDeatails.put("service_id", "" + friend_id);
									mDeatails.put("firstname", "" + firstname);
									mDeatails.put("address", "" + address);
									mDeatails.put("rating", "" + rating);
									mDeatails.put("city_name", "" + city_name);
									mDeatails.put("qty", "" + "0");
									providerData1.add(mDeatails);


								}catch(Exception e){
								}
							}

						}
					}
					// An empty result sets no new adapter.
					if(providerData1.size() > 0){
						/* Adapter for Provider List*/
						adapter = new RSubServiceListAdapter12(Chatlistmerchat.this, providerData1);
						listviewServices.setAdapter(adapter);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
			{
				// Shown only when the request failed, not for a non-200 httpCode.
				ShowToast(Chatlistmerchat.this, getResources().getString(R.string.check_internet_connection) + "");
			}
		}

	}
		/**
		 * Same request flow as GetServiceProviders, but the callback only clears providerData1 and
		 * shows the connection toast on failure; a successful reply is not read.
		 */
		private class GetServiceProviders1 implements APIResult {

		public GetServiceProviders1(String _url, ArrayList<NameValuePair> _data){
			new APIService(Chatlistmerchat.this, this, _data, false).execute(_url);
		}
		@Override
		public void getResult(boolean isSuccess, String result) {
			providerData1.clear();
			System.out.println("service provider responses:" + isSuccess);
			if (!isSuccess)
			{
				ShowToast(Chatlistmerchat.this, getResources().getString(R.string.check_internet_connection) + "");
			}
		}

	}
	/**
	 * Renders Message objects into bubbledesign rows; each row has a text view and an image for
	 * each side, and only one side is shown.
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
			Message message = getItem(position);
			ViewHolder holder;
			// A new row inflates the layout and caches its views in a ViewHolder tag; a recycled
			// row reuses the cached views.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.bubbledesign, parent, false);
				holder.message = (TextView) convertView.findViewById(R.id.message_text);
				holder.message1 = (TextView) convertView.findViewById(R.id.message_text1);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Both text views get the same text, and the visibility switch below decides which
			// side shows it.
			holder.message.setText(message.getMessage());
			holder.message1.setText(message.getMessage());

			// Status messages change no visibility, so the row keeps the states from its layout or
			// from its previous binding.
			if (!message.isStatusMessage()) {
				// Own messages show message1 and img1, others show message and img; the image URL
				// comes from getTo() in both cases.
				if (message.isMine()) {
					try {
						imageLoader.displayImage(message.getTo(), holder.img1, Utils.options);
					} catch (Exception e) {
						e.printStackTrace();
					}
					holder.message.setVisibility(View.GONE);
					holder.message1.setVisibility(View.VISIBLE);

				} else {
					try {
						imageLoader.displayImage(message.getTo(), holder.img, Utils.options);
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
	 * Adapter for conversation rows backed by maps built in GetServiceProviders; each row shows
	 * the other party's name, the last message, a date and an image.
	 */
	public class RSubServiceListAdapter12 extends BaseAdapter {
		private final android.app.Activity context;
		private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		/**
		 * Keeps the given list object itself, so later changes to providerData1 show up here after
		 * a refresh. The constructor also reassigns the outer imageLoader field.
		 */
		public RSubServiceListAdapter12(android.app.Activity context, ArrayList<HashMap<String, String>> mSubServicesDatas) {
			super();
			this.context = context;
			list = mSubServicesDatas;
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

		/**
		 * Binds row position to the map at that index; the click listener is set on every bind so
		 * it captures the current position.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Log.v("ConvertView", String.valueOf(position));

			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.chatlist, null);
				// For ImageView
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                // For TextView
				holder.sub_services_name = (TextView) convertView
						.findViewById(R.id.sub_services_name);
				holder.datetime = (TextView) convertView
						.findViewById(R.id.datetime);
                holder.sub_services_amt = (TextView) convertView
						.findViewById(R.id.sub_services_amt);
				holder.check_service = (CheckBox) convertView.findViewById(R.id.checkBox1);
				// The typeface is loaded from assets once per newly inflated row, not on recycled
				// rows.
				Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
				holder.sub_services_name.setTypeface(typeFace);
                holder.sub_services_amt.setTypeface(typeFace);
                holder.datetime.setTypeface(typeFace);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
            // Only the name, the message text, the date and the image are set; the checkbox label
            // is blanked.
            holder.sub_services_name.setText("" + list.get(position).get("address"));
            holder.check_service.setText("");
            holder.sub_services_amt.setText("" + list.get(position).get("rating"));
            holder.sub_services_amt.setText("" + list.get(position).get("rating"));
            // Appending three zeros scales the stored value by 1000 before
            // MainActivity.date_conversion1 receives it, e.g. "1500000000" becomes
            // "1500000000000".
            holder.datetime.setText("" + MainActivity.date_conversion1(list.get(position).get("firstname") + "000"));
			 try{
				imageLoader.displayImage(list.get(position).get("city_name"), holder.img ,Utils.options);

			} catch (Exception e) {
				e.printStackTrace();
			}



            // The row click stores the conversation's type_id in Utils.jobid and the other party's
            // id in Utils.providerid as shared static values, then starts Chatpagedetail without
            // finishing this screen.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.jobid = list.get(position).get("service_id");
					Utils.providerid = list.get(position).get("providername");
					Intent callIntent = new Intent(Chatlistmerchat.this, Chatpagedetail.class);
                    startActivity(callIntent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                }
            });

			return convertView;
		}

		class ViewHolder {
            public ImageView img;
			TextView sub_services_name;
            public TextView sub_services_amt;
            CheckBox check_service;
            public TextView datetime;
        }
	}
	/**
	 * Drawer list adapter: position 0 is the profile header and positions 1 to n are menu rows
	 * backed by the title and icon arrays.
	 */
	public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>{

		private static final int TYPE_HEADER = 0;
		private static final int TYPE_ITEM = 1;
		Context mcontext;



		private String mNavTitles[]; // String Array to store the passed titles
		private int mIcons[];       // Int Array to store the passed icons resource values

		private String name;        //String Resource for header View Name
		private String email;       //String Resource for header view email
		private int profile;        //int Resource for header view profile picture
        private String profileimg;  //URL of the header view profile image

		MyAdapter(String Titles[], int Icons[], String Name, String Email, int Profile,Context _con,String profi){ // MyAdapter Constructor with titles and icons parameter
			mNavTitles = Titles;
			mIcons = Icons;
			mcontext = _con;
			name = Name;
			email = Email;
			profile = Profile;
            profileimg = profi;
		}

		//Inflates item_row.xml if the viewType is TYPE_ITEM or header.xml if the viewType is TYPE_HEADER
		//and passes it to the view holder
		@Override
		public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){

			// getItemViewType yields only TYPE_HEADER or TYPE_ITEM, so the trailing null return is
			// not reached by the types it produces.
			if (viewType == TYPE_ITEM) {
				//Inflating the layout item_row
				View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false);

				// Setting on click listener to the view
				v.setOnClickListener(new MyOnClickListener());

				ViewHolder vhItem = new ViewHolder(v,viewType); // Creating ViewHolder and passing the object of type view
				return vhItem;

			} else if (viewType == TYPE_HEADER) {
				//Inflating header xml and passing it to the Holder together with the view type
				View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header, parent, false);

				// The ViewHolder constructor sets its own itemView listener afterwards, which
				// replaces this one.
				v.setOnClickListener(new MyOnClickListener());

				ViewHolder vhHeader = new ViewHolder(v,viewType); //Creating ViewHolder and passing the object of type view

				return vhHeader; // Returning the created object
			}
			return null;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// Holderid 1 marks a menu row; the vie view is visible only at position 4 and hidden
			// elsewhere, since recycled rows could otherwise keep it.
			if(holder.Holderid ==1) {
				if(position==4)
				{
					holder.vie.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.vie.setVisibility(View.GONE);
				}
				holder.textView.setText(mNavTitles[position - 1]);               // Setting the Text with the array of our Titles
				holder.imageView.setImageResource(mIcons[position -1]);          // Setting the image with array of our icons
			}
			else{
				// Header binding: the name and email slots get the session strings and the profile
				// image loads from its URL. edit opens Webvieweditprofile, emer opens Emergency,
				// and sett has an empty handler.
				holder.Name.setText(name);
				holder.email.setText(email);

				try{
					imageLoader.displayImage(profileimg , holder.imageView ,Utils.options);

				} catch (Exception e) {
					e.printStackTrace();
				}
				holder.edit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(Chatlistmerchat.this,Webvieweditprofile.class);
						startActivity(i);
					}
				});
				holder.sett.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				holder.emer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(Chatlistmerchat.this,Emergency.class);
						startActivity(i);
					}
				});
			}
		}

		/**
		 * One extra row for the header, e.g. 7 titles give 8 rows.
		 */
		@Override
		public int getItemCount() {
			return mNavTitles.length+1; // the number of items in the list will be +1 the titles including the header view.
		}

		/**
		 * Position 0 is the header; every other position is a menu row.
		 */
		@Override
		public int getItemViewType(int position) {
			if (isPositionHeader(position))
				return TYPE_HEADER;

			return TYPE_ITEM;
		}

		private boolean isPositionHeader(int position) {
			return position == 0;
		}

		// ViewHolder stores the inflated views in order to recycle them

		public  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
			/**
			 * Fields are filled according to the view type: menu rows set textView, imageView and
			 * vie, while the header sets Name, email, the three action icons and imageView.
			 */
			TextView textView;
			ImageView imageView;
			View vie;
			int Holderid;

			TextView Name;
			TextView email;
			private ImageView edit,sett,emer;


			public ViewHolder(View itemView,int ViewType) {                 // Creating ViewHolder constructor with View and viewType As a parameter
				super(itemView);
				// Here we set the appropriate view in accordance with the view type as passed when the holder object is created

				if(ViewType == TYPE_ITEM) {
					textView = (TextView) itemView.findViewById(R.id.rowText); // Creating TextView object with the id of textView from item_row.xml
					imageView = (ImageView) itemView.findViewById(R.id.rowIcon);// Creating ImageView object with the id of ImageView from item_row.xml
					vie= itemView.findViewById(R.id.vie);
					// Clicks on the inner text and icon go to this holder's onClick, which routes
					// by position just like the itemView listener.
					textView.setOnClickListener(this);
					imageView.setOnClickListener(this);
					Holderid = 1;                                               // setting holder id as 1 as the object being populated are of type item row

				}
				else{


					Name = (TextView) itemView.findViewById(R.id.name);         // Creating Text View object from header.xml for name
					email = (TextView) itemView.findViewById(R.id.email);       // Creating Text View object from header.xml for email
					edit = (ImageView) itemView.findViewById(R.id.edit);
					sett = (ImageView) itemView.findViewById(R.id.sett);
					emer = (ImageView) itemView.findViewById(R.id.emer);
					imageView = (ImageView) itemView.findViewById(R.id.proimg);  // Creating Image view object from header.xml for profile pic
					Name.setOnClickListener(this);
					email.setOnClickListener(this);

					// Holderid 0 tells onBindViewHolder to bind header fields instead of menu
					// fields.
					Holderid = 0;                                                // Setting holder id = 0 as the object being populated are of type header view
				}
				// Replaces the MyOnClickListener set in onCreateViewHolder, so whole-row clicks
				// close the drawer and route by adapter layout position.
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Drawer.closeDrawers();
						// Position routing: 0 opens profile editing, 1 and 2 open SmsUserList, 3
						// Webviewmerchant, 4 Recharge, 5 Help, 6 Smscall with fixed extras, 7 the
						// store listing, and 8 switches login_type to customer and finishes.
						switch (getLayoutPosition()) {
							case 0:
								Intent i = new Intent(Chatlistmerchat.this, Webvieweditprofile.class);
								startActivity(i);
								overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
								break;
							case 1:
								Intent j = new Intent(Chatlistmerchat.this, SmsUserList.class);
								startActivity(j);
								overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
								break;


							case 2:
								Intent k = new Intent(Chatlistmerchat.this, SmsUserList.class);
								startActivity(k);
								overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
								break;
							case 3:
								Intent l = new Intent(Chatlistmerchat.this, Webviewmerchant.class);
								startActivity(l);
								overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
								break;
							case 4:
								Intent r = new Intent(Chatlistmerchat.this, Recharge.class);
								startActivity(r);
								overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
								break;
							case 5:
								Intent h = new Intent(Chatlistmerchat.this, Help.class);
								startActivity(h);
								overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
								break;
							case 6:
								Intent in_service = new Intent(Chatlistmerchat.this, Smscall.class);
								in_service.putExtra("serviceId", "");
								in_service.putExtra("serviceName", "5550100000");
								in_service.putExtra("serviceBaseFare", "");
								in_service.putExtra("service_img_url", "http://media.example/uploads/call.png");
								startActivity(in_service);
								overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
								break;
                            case 7:
                                // The store app URI is tried first; if no app handles it,
                                // ActivityNotFoundException triggers the web store page for the
                                // same package name.
                                final String appPackageName = getPackageName();
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                                break;
							case 8:
								SessionSave.saveSession("login_type", "customer", Chatlistmerchat.this);
								Intent m = new Intent(Chatlistmerchat.this, RServiceListAct.class);
								startActivity(m);
								finish();
								overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
								break;

						}


					}
				});

			}


			/**
			 * Handles clicks on the inner views registered with this holder and uses the same
			 * position table as the itemView listener.
			 */
			@Override
			public void onClick(View v) {
				Drawer.closeDrawers();

				switch (getLayoutPosition()) {
					case 0:
						Intent i = new Intent(Chatlistmerchat.this, Webvieweditprofile.class);
						startActivity(i);
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
						break;
					case 1:
						Intent j = new Intent(Chatlistmerchat.this, SmsUserList.class);
						startActivity(j);
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
						break;


					case 2:
						Intent k = new Intent(Chatlistmerchat.this, SmsUserList.class);
						startActivity(k);
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
						break;
					case 3:
						Intent l = new Intent(Chatlistmerchat.this, Webviewmerchant.class);
						startActivity(l);
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
						break;
					case 4:
						Intent r = new Intent(Chatlistmerchat.this, Recharge.class);
						startActivity(r);
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
						break;
					case 5:
						Intent h = new Intent(Chatlistmerchat.this, Help.class);
						startActivity(h);
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
						break;
                    case 6:
	                    Intent in_service = new Intent(Chatlistmerchat.this, Smscall.class);
	                    in_service.putExtra("serviceId", "");
	                    in_service.putExtra("serviceName", "5550100000");
	                    in_service.putExtra("serviceBaseFare", "");
	                    in_service.putExtra("service_img_url", "http://media.example/uploads/call.png");
	                    startActivity(in_service);
	                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
						break;
                    case 7:
                        final String appPackageName = getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        break;
					case 8:
						SessionSave.saveSession("login_type", "customer", Chatlistmerchat.this);
						Intent m = new Intent(Chatlistmerchat.this, RServiceListAct.class);
						startActivity(m);
						finish();
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
						break;

				}
			}
		}
	}
	/**
	 * Non-cancelable dialog with a transparent background: regbtn goes to Dashboard and loginbtn
	 * to BookingAct, and both finish this screen because back cannot dismiss the dialog.
	 */
	private void ShowBookinDialog() {
		final View view = View.inflate(Chatlistmerchat.this, R.layout.r_booking_msg_dialog, null);
		Dialog mbooking = new Dialog(Chatlistmerchat.this);
		mbooking.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mbooking.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mbooking.setContentView(view);
		TextView first,second, third;
		Button loginbtn, regbtn;
		first = (TextView) view.findViewById(R.id.first);
		second = (TextView) view.findViewById(R.id.second);
		third = (TextView) view.findViewById(R.id.third);
		loginbtn = (Button) view.findViewById(R.id.loginbtn);
		regbtn = (Button) view.findViewById(R.id.regbtn);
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

				Intent intent = new Intent(getBaseContext(), com.talraria.Dashboard.class);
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
	 * Request and callback pair: on httpCode 200 the booking dialog opens, any other code shows
	 * the server's "message" in an alert, and a failed request shows the connection toast.
	 */
	private class CofirmBooing implements APIResult {
		public CofirmBooing(String _url, ArrayList<NameValuePair> _data){
			new APIService(Chatlistmerchat.this, this, _data, false).execute(_url);

		}
		@Override
		public void getResult(boolean isSuccess, String result) {
			System.out.println("COMPLETED SUCCESS RESPONSE:" + result);
			if (isSuccess) {
				try {
					final JSONObject response = new JSONObject(result);
					if(response.getInt("httpCode") == 200) {
						ShowBookinDialog();
					}
					else{
						alert_view(Chatlistmerchat.this,"Message","" + response.getString("message"),"OK","");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
			{
				ShowToast(Chatlistmerchat.this, getResources().getString(R.string.check_internet_connection) + "");
			}
		}
	}

	/**
	 * Clears the static context only if it still points at this instance, so a newer instance's
	 * reference survives this one being destroyed.
	 */
	@Override
	public void onDestroy() {
		if (context == this) {
			context = null;
		}
		super.onDestroy();
	}

	/**
	 * Logs the clicked view's index among the RecyclerView's current children, which is a child
	 * index and not the adapter position.
	 */
	class MyOnClickListener implements View.OnClickListener {


		@Override
		public void onClick(View v) {

			Log.e("Clicked and Position is ", String.valueOf(mRecyclerView.indexOfChild(v)));
		}
	}
	/**
	 * Parses Utils.checkoutvalue as an int, adds sum, and writes the result back to Utils and the
	 * session, e.g. "120" plus 30 gives "150" and the label "₹ 150". A non-numeric value throws
	 * NumberFormatException.
	 */
	public static void updateSum(int sum)
	{
		int vale = Integer.valueOf(Utils.checkoutvalue) + sum;
		Utils.checkoutvalue = Integer.toString(vale);
		// Uses the static context set in Initialize, so this runs against whichever instance last
		// initialized.
		SessionSave.saveSession("checkoutvalue", Utils.checkoutvalue, context);
		if (checkoutval != null) {
			checkoutval.setText("₹" + " " + Integer.toString(vale));
		}
	}
	/**
	 * Subtracts the given amount in the same way, e.g. "150" minus 30 gives "120"; a null argument
	 * throws during unboxing before anything is saved.
	 */
	public static void updatedele(Integer valueOf) {
		int vale = Integer.valueOf(Utils.checkoutvalue) - valueOf;
		Utils.checkoutvalue = Integer.toString(vale);
		SessionSave.saveSession("checkoutvalue", Utils.checkoutvalue, context);
		if (checkoutval != null) {
			checkoutval.setText("₹" + " " + Integer.toString(vale));
		}

	}

}
