/*
 * Runs a service-selection screen with four parts: a city spinner filled from a city-list request,
 * a right-side navigation drawer with a profile header, toolbar tabs that jump to other screens,
 * and request helpers. Those helpers fill a category grid, a horizontal type-tab strip and an
 * auto-advancing banner pager. Each request class sends its call from its constructor, and its
 * APIService callback parses the JSON, caches it through SessionSave and installs fresh adapters.
 * Initialize wires the views and must run before anything binds, because the drawer header and
 * banner pages read the imageLoader field it assigns. State is shared with other screens through
 * static Utils fields, CommonData and SessionSave keys such as servicelist, bannervalue, cityid
 * and cityname. Picking a real city saves it and replaces this screen with RServiceListAct.
 */
package com.talraria;

import android.content.ActivityNotFoundException;
import android.content.Context;
import in.srain.cube.views.GridViewWithHeaderAndFooter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.talraria.adapter.RServicesAdapter;
import com.talraria.data.RMenuSlider;
import com.talraria.interfaces.APIResult;
import com.talraria.menu.SlidingMenu;
import com.talraria.service.APIService;
import com.talraria.util.SessionSave;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inner adapters and request classes read and write these fields through the enclosing
 * instance, so most of the screen state lives at this level.
 */
public class Citydropdown extends MainActivity
{

	private TextView				Title;
	private TextView				btn_switch;
	private EditText				searchBox;
	private ViewPager				mPager;
	private int[]					str;
	private TextView				DoneTxt;
	private LinearLayout			SlideTxt;
	private TextView				citylist1text;
	private Spinner					cityList;
	/**
	 * Static handle to the running instance, set in Initialize and cleared in onDestroy only while
	 * it still points at this instance.
	 */
	public static Citydropdown		mRServiceListAct;
	private View					vie;
	private TextView				emergency;

	/**
	 * Filled from the cached banner JSON when a banner page is tapped, then passed on as intent
	 * extras.
	 */
	private String					serviceId			= "";

	private String					serviceName			= "";
	private TextView				btnBook;
	private ImageButton				home;
	private ImageButton				mystreet;
	private JSONObject				service_list;
	private JSONArray				service_type;

	private String					serviceBaseFare		= "";
	/**
	 * Category rows; the list and grid adapters built in GetServiceList both hold this same list,
	 * so clearing or refilling it changes what both read.
	 */
	private ArrayList<HashMap<String, String>>	mServiceData		= new ArrayList<HashMap<String, String>>();
	private GridViewWithHeaderAndFooter	grid_views1;

	private ArrayList<HashMap<String, String>>	sort_list			= new ArrayList<HashMap<String, String>>();
	private HorizontalScrollView	scrollView;

	LinearLayout					topLinearLayout;
	/**
	 * City ids kept index for index with location; these starting entries are replaced wholesale
	 * when the city list arrives, with "0" at index 0 paired with the placeholder label.
	 */
	ArrayList<String>				placesid			= new ArrayList<String>(
																Arrays.asList("Coimbatore", "Chennai", "Bangalore"));

	private ListView				mGridview;
	RServicesAdapter				mAdapter;
	RServicesAdapter12				mAdapter12;
	RecyclerView					mRecyclerView;
	RecyclerView.Adapter			mAdapter1;
	RecyclerView.LayoutManager		mLayoutManager;
	private DrawerLayout			Drawer;
	private ActionBarDrawerToggle	mDrawerToggle;
	private ImageButton				persionalicon;
	private TextView				termsbottom;
	/**
	 * Drawer row n shows TITLES[n-1] because row 0 is the profile header, and the position switch
	 * in ViewHolder opens screens in this same order.
	 */
	String[]						TITLES				= { "Invite Friends", "Messages", "Be a Provider", "Settings", "Help",
			"Call Us", "Rate Us"				};

	/**
	 * Parallel to TITLES and needs at least as many entries, since onBindViewHolder indexes both
	 * with position - 1.
	 */
	int[]							ICONS				= { R.drawable.menuicon1, R.drawable.menuicon2, R.drawable.menuicon3,
			R.drawable.menuicon4, R.drawable.menuicon5, R.drawable.menuicon6, R.drawable.menuicon8
														};

	String							NAME				= "Jane Doe";
	String							EMAIL				= "jane.doe@mail.example";
	int								PROFILE				= R.drawable.group9;
	public static View blacklay;
	private TextView				imgicon;
	private TextView				persional;
	/**
	 * Grows on every GetServiceList response without being cleared; the tab click handler scans it
	 * for a name and reads the entry after it.
	 */
	List<String>					myList				= new ArrayList<String>();
	/**
	 * Running row index used while filling myList; nothing in this class resets it between
	 * responses.
	 */
	int								count				=0;
	/**
	 * Set to 1 when a type tab is tapped and back to 0 by mHanler1 500 ms later.
	 */
	int								onclick				=0;
	private int						i1;
	/**
	 * Assigned in Initialize before the drawer adapter is created; MyAdapter's header and
	 * MyPagerAdapter's pages read this field, so neither can bind earlier.
	 */
	private ImageLoader				imageLoader;
	private LinearLayout			ll;
	private RMenuSlider				menu1;

	@Override
	public int setLayout()
	{
		return R.layout.catdrop;
	}

	@Override
	protected void onDestroy()
	{
		// Stops the banner auto-advance; the runnable reposts itself every 4 seconds, so without
		// this it would keep driving the pager of a destroyed screen.
		handler.removeCallbacks(runnable);
		// The static fields are cleared only when they still refer to this instance, so a newer
		// instance that already set them in its own Initialize keeps its references.
		if (mRServiceListAct == this)
		{
			mRServiceListAct = null;
			blacklay = null;
		}
		super.onDestroy();
	}

	/**
	 * Drawer list adapter: position 0 is the profile header built from the constructor values and
	 * positions 1 to n are menu rows, so the count is Titles.length + 1, which is 8 for the seven
	 * titles here.
	 */
	public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>
	{

		private static final int	TYPE_HEADER	= 0;
		private static final int	TYPE_ITEM	= 1;

		private String[]			mNavTitles;
		private int[]				mIcons;
		Context mcontext;

		private String					name;
		private int					profile;
		private String					email;
		private String     profileimg;
		/**
		 * Stores references to the passed arrays and strings; Name, Email and img feed the header
		 * row.
		 */
		MyAdapter(String[] Titles, int[] Icons, String Name, String Email, int Profile,Context _con,String img)
		{
			mNavTitles = Titles;
			mIcons = Icons;
			mcontext=_con;
			name = Name;
			email = Email;
			profile = Profile;
			profileimg=img;
		}

		@Override
		public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType)
		{
			// Rows and the header get a MyOnClickListener here, but the ViewHolder constructor
			// then sets its own listener on the same itemView, and a View keeps only the last one
			// set.
			if (viewType == TYPE_ITEM)
			{
				View v = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_row, parent, false);
				v.setOnClickListener(new MyOnClickListener());

				ViewHolder vhItem = new ViewHolder(v, viewType);

				return vhItem;

			}
			else if (viewType == TYPE_HEADER)
			{

				View v = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.header, parent, false);
				v.setOnClickListener(new MyOnClickListener());
				ViewHolder vhHeader = new ViewHolder(v, viewType);

				return vhHeader;

			}
			return null;

		}

		@Override
		public void onBindViewHolder(MyAdapter.ViewHolder holder, final int position)
		{
			// Holderid is 1 for a menu row and 0 for the header, set by the ViewHolder constructor
			// from the view type.
			if (holder.Holderid == 1)
			{
				
				// Row 3, the third title, is hidden when the session's loginmethodtype is "1" and
				// the separate btn_switch view is shown instead; any other value shows the row and
				// hides btn_switch.
				if (position==3)
				{
					if (SessionSave.getSession("loginmethodtype", Citydropdown.this).equals("1"))
					{
						holder.vie.setVisibility(View.GONE);
						holder.vie1.setVisibility(View.GONE);
						holder.textView.setVisibility(View.GONE);
						holder.imageView.setVisibility(View.GONE);
						btn_switch.setVisibility(View.VISIBLE);
					}
					else
					{
						btn_switch.setVisibility(View.GONE);
						holder.vie.setVisibility(View.VISIBLE);
						holder.vie1.setVisibility(View.VISIBLE);
						holder.textView.setVisibility(View.VISIBLE);
						holder.imageView.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					holder.vie.setVisibility(View.VISIBLE);
					holder.vie1.setVisibility(View.VISIBLE);
					holder.textView.setVisibility(View.VISIBLE);
					holder.imageView.setVisibility(View.VISIBLE);
				}
				// The divider views vie and vie1 end up visible only on row 4, overriding what the
				// block above set; row 3 in either login mode finishes with both dividers hidden.
				if (position==4)
				{
					holder.vie.setVisibility(View.VISIBLE);
					holder.vie1.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.vie.setVisibility(View.GONE);
					holder.vie1.setVisibility(View.GONE);
				}
				
				// position - 1 skips the header, so row 1 shows TITLES[0] and row 7 shows
				// TITLES[6].
				holder.textView.setText(mNavTitles[position - 1]);
				holder.imageView.setImageResource(mIcons[position - 1]);
			}
			else
			{
				
				holder.Name.setText(name);
		          // The email line gets a small italic "(Change)" suffix, rendered through
		          // Html.fromHtml.
		          String  lang = email+" "+"(<i><small>"+"Change"+"</small></i>)";
				holder.email.setText(Html.fromHtml(lang));
				// Dropping the URL from both the memory and disk caches before display forces a
				// fresh fetch, so a picture replaced under the same URL appears; any exception is
				// only printed and the header keeps its other content.
				try 
				{
					MemoryCacheUtils.removeFromCache(profileimg, imageLoader.getMemoryCache());
						DiskCacheUtils.removeFromCache(profileimg, imageLoader.getDiskCache());
						imageLoader.displayImage(profileimg, holder.imageView, Utils.options);
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				// Replaces the listener the ViewHolder constructor set on email, so tapping the
				// email opens Editprofile instead of running the position switch.
				holder.email.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i = new Intent(Citydropdown.this,Editprofile.class);
						startActivity(i);
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					}
				});
				holder.edit.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i = new Intent(Citydropdown.this,Editprofile.class);
						startActivity(i);
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					}
				});
				holder.sett.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
				holder.emer.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i = new Intent(Citydropdown.this,Emergency.class);
						startActivity(i);
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					}
				});
				
			}

		}

		@Override
		public int getItemCount()
		{
			// One extra position for the header row.
			return mNavTitles.length + 1;
		}

		@Override
		public int getItemViewType(int position)
		{
			if (isPositionHeader(position))
				return TYPE_HEADER;

			return TYPE_ITEM;
		}

		private boolean isPositionHeader(int position)
		{
			return position == 0;
		}

		/**
		 * Holds either the row views or the header views depending on ViewType; the fields of the
		 * other kind stay null.
		 */
		public class ViewHolder extends RecyclerView.ViewHolder implements
				OnClickListener
		{
			int						Holderid;
			View vie;
			View vie1;
			TextView				textView;
			ImageView				imageView;
			TextView				Name;
			TextView				email;
			private ImageView edit;
			private ImageView sett;
			private ImageView emer;
			public ViewHolder(View itemView, int ViewType)
			{
				super(itemView);

				if (ViewType == TYPE_ITEM)
				{
					textView = (TextView) itemView.findViewById(R.id.rowText);
					imageView = (ImageView) itemView.findViewById(R.id.rowIcon);
					vie = itemView.findViewById(R.id.vie);
					vie1 = itemView.findViewById(R.id.vie1);
					// Taps on the text or icon go to this holder's onClick, which runs the same
					// position switch as the item-view listener below.
					textView.setOnClickListener(this);
					imageView.setOnClickListener(this);
					Holderid = 1;
				}
				else
				{
					Name = (TextView) itemView.findViewById(R.id.name);
					email = (TextView) itemView.findViewById(R.id.email);
					edit = (ImageView) itemView.findViewById(R.id.edit);
					sett = (ImageView) itemView.findViewById(R.id.sett);
					emer = (ImageView) itemView.findViewById(R.id.emer);
					// Name keeps this listener, so tapping it at position 0 opens ProfileAct; the
					// email listener is overwritten on bind.
					Name.setOnClickListener(this);
					email.setOnClickListener(this);
					imageView = (ImageView) itemView.findViewById(R.id.proimg);																						
					Holderid = 0;
				}

				// Closes the drawer and switches on the adapter position: 0 opens the profile, and
				// 1 to 7 follow the TITLES order, for example 6 (Call Us) opens Smscall with fixed
				// extras and 7 (Rate Us) opens the store listing.
				itemView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Drawer.closeDrawers();
						switch (getLayoutPosition()) {

						case 0: 
							Intent i = new Intent(Citydropdown.this,ProfileAct.class);
							startActivity(i);
							overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
							break;
						case 1:
							Intent i2 = new Intent(Citydropdown.this,SmsUserList.class);
							// Utils.offer is set before startActivity: 0 for this row and 1 for
							// the Messages row.
							Utils.offer=0;
							startActivity(i2);
							overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
							break;
							
						case 2:
							Intent i4 = new Intent(Citydropdown.this,Chatlistpage.class);
							Utils.offer=1;
							startActivity(i4);
							overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
							break;
							
						case 3:
							Intent i5 = new Intent(Citydropdown.this,Webvieweditprofile.class);
							startActivity(i5);
							overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
							break;
							
						case 4: 
							Intent i6 = new Intent(Citydropdown.this,Setting.class);
							startActivity(i6);
							overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
							break;
							
						case 5: 
							Intent i7 = new Intent(Citydropdown.this,Help.class);
							startActivity(i7);
							overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
							break;
						case 6: 
								  Intent in_service = new Intent(Citydropdown.this, Smscall.class);
									in_service.putExtra("serviceId","");
									in_service.putExtra("serviceName","5550100199");
									in_service.putExtra("serviceBaseFare","");
									in_service.putExtra("service_img_url","http://images.example/uploads/call.png");
									startActivity(in_service);
									overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
							break;
							
						case 7: 
							// The market: scheme targets a store app; if no activity handles it,
							// ActivityNotFoundException falls back to the store web page for the
							// same package name.
							final String appPackageName = getPackageName();
		
							  try
							  {
							   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
							     + appPackageName)));
							  }
							  catch (ActivityNotFoundException anfe)
							  {
							   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
							     + appPackageName)));
							  }
							break;
							
						case 8: 
							// Saves login_type as provider, opens JobsAct and finishes this screen
							// so Back does not return here, the same steps btn_switch takes.
							SessionSave.saveSession("login_type", "provider", Citydropdown.this);
							Intent i9 = new Intent(Citydropdown.this,JobsAct.class);
							startActivity(i9);
							Citydropdown.this.finish();
							overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
							break;

						default:
							break;
						}
					}
				});
			}

			/**
			 * Same position switch as the item-view listener, for taps that land on a row's text
			 * or icon or on the header name.
			 */
			@Override
			public void onClick(View v)
			{
				Drawer.closeDrawers();
				switch (getLayoutPosition()) {

				case 0: 
					Intent i = new Intent(Citydropdown.this,ProfileAct.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					break;
				case 1:
					Intent i2 = new Intent(Citydropdown.this,SmsUserList.class);
					Utils.offer=0;
					startActivity(i2);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					break;
					
				case 2:
					Intent i4 = new Intent(Citydropdown.this,Chatlistpage.class);
					Utils.offer=1;
					startActivity(i4);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					break;
					
				case 3:
					Intent i5 = new Intent(Citydropdown.this,Webvieweditprofile.class);
					startActivity(i5);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					break;
					
				case 4: 
					Intent i6 = new Intent(Citydropdown.this,Setting.class);
					startActivity(i6);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					break;
					
					case 5: 
						Intent i7 = new Intent(Citydropdown.this,Help.class);
						startActivity(i7);
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
						break;
					case 6: 
							  Intent in_service = new Intent(Citydropdown.this, Smscall.class);
								in_service.putExtra("serviceId","");
								in_service.putExtra("serviceName","5550100199");
								in_service.putExtra("serviceBaseFare","");
								in_service.putExtra("service_img_url","http://images.example/uploads/call.png");
								startActivity(in_service);
								overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
						break;
						
					case 7: 
						final String appPackageName = getPackageName();
	
						  try
						  {
						   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
						     + appPackageName)));
						  }
						  catch (ActivityNotFoundException anfe)
						  {
						   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
						     + appPackageName)));
						  }
						break;
						
					case 8: 
						SessionSave.saveSession("login_type", "provider", Citydropdown.this);
						Intent i9 = new Intent(Citydropdown.this,JobsAct.class);
						startActivity(i9);
						Citydropdown.this.finish();
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
						break;

					default:
						break;
					}
			}

		}
	}

	/**
	 * Grid adapter over the category rows; each cell shows the name, an image and the
	 * provider_count text, while rows named "invite" show a fixed image and no title.
	 */
	class RServicesAdapter12 extends BaseAdapter
	{

		private LayoutInflater			mInflater			= null;
		private ImageLoader				imageLoader			= null;
		private String[]				titles;
		private int[]					imgs;
		private ArrayList<HashMap<String, String>>	getData				= new ArrayList<HashMap<String, String>>();
		private Context mcontext;
		
		public RServicesAdapter12(Context _con, ArrayList<HashMap<String, String>> _getData)
		{			
			imageLoader = ImageLoader.getInstance();
			mInflater = LayoutInflater.from(_con);
			mcontext=_con;
			// Keeps the caller's list reference, so getCount and getView always read the current
			// contents of mServiceData.
			getData = _getData;
		}

		@Override
		public int getCount()
		{
			return getData.size();

		}

		@Override
		public Object getItem(int position)
		{
			// Returns the position, not the row map; data has to be read from getData.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public int getViewTypeCount()
		{
			// Reports one view type per row, with a floor of 1 because an adapter must report at
			// least one type.
			return getCount() != 0 ? getCount() : 1;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// A fresh holder is made on each call but is swapped for the tagged one when a
			// recycled view comes in.
			ViewHolder holder = new ViewHolder();

			if (convertView == null)
			{

				// Inflated with a null parent, so the grid does not apply layout params from the
				// root of catdropitem.
				convertView = mInflater.inflate(R.layout.catdropitem, null);
				holder.title = (TextView) convertView.findViewById(R.id.grid_text);
				holder.img = (ImageView) convertView.findViewById(R.id.grid_image);
				holder.postion1=convertView.findViewById(R.id.postion1);
				holder.procount = (TextView) convertView.findViewById(R.id.procount);
				holder.grid_textservice = (TextView) convertView.findViewById(R.id.grid_textservice);
				convertView.setTag(holder);
			}
			else
			{

				holder = (ViewHolder) convertView.getTag();
			}

			try
			{
				String img_url="http://photos.example/images/kitchen.jpg";
				
					// A missing key throws here, and the catch clears the recycled view.
					holder.title.setText("" + getData.get(position).get("service_name").trim());
					// Both fonts are loaded from assets on every bind.
					Typeface typeFace = Typeface.createFromAsset(mcontext.getAssets(), "OpenSans-Regular.ttf");
					Typeface typeFacebold = Typeface.createFromAsset(mcontext.getAssets(), "OpenSans-Bold.ttf");
					holder.title.setTypeface(typeFacebold);
					// Utils.gridpos ends up holding the type_name of the last cell bound, which
					// GetServiceList stores as an empty string.
					Utils.gridpos=getData.get(position).get("type_name").trim();
					holder.procount.setTypeface(typeFace);
					holder.postion1.setVisibility(View.GONE);
					holder.grid_textservice.setVisibility(View.GONE);
					holder.title.setVisibility(View.VISIBLE);
					holder.procount.setText(getData.get(position).get("provider_count"));
				
				
				// For "invite" rows the title becomes referral text; the next block then hides the
				// title and loads the fixed image.
				if (getData.get(position).get("service_name").trim().equals("invite"))
				{
					holder.grid_textservice.setVisibility(View.GONE);
					holder.title.setText("Refer Friend & Earn Rs.25 on each Signup");
				}
			
				
				if (getData.get(position).get("service_name").trim().equals("invite"))
				{
					imageLoader.displayImage(img_url, holder.img, Utils.options);
					holder.grid_textservice.setVisibility(View.GONE);
					holder.title.setText("Refer Friend & Earn Rs.25 on each Signup");
					holder.title.setVisibility(View.GONE);
				}
				else
				{
					// Other rows load their own image and make the title visible again, because a
					// recycled view may come from an invite cell.
					imageLoader.displayImage(getData.get(position).get("service_img_url"), holder.img, Utils.options);
					holder.title.setVisibility(View.VISIBLE);
				}
				
			}
			catch (Exception e)
			{
				// Cancelling the pending load stops a download started for an earlier row from
				// landing in this recycled view; the text fields are blanked for the same reason.
				imageLoader.cancelDisplayTask(holder.img);
				holder.img.setImageDrawable(null);
				holder.title.setText("");
				holder.procount.setText("");
				holder.postion1.setVisibility(View.GONE);
				holder.grid_textservice.setVisibility(View.GONE);
				holder.title.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		class ViewHolder
		{
			public TextView		grid_textservice;
			public ImageView	img;
			public TextView		title, procount;
			
			public View postion1;
		}
	}

	

	/**
	 * Sends one request when constructed. On a 200 response it rebuilds the category rows, the
	 * section-start table in myList, the list and grid adapters and the type-tab strip; another
	 * code shows txt_no_service, and a failed call shows a connection toast.
	 */
	private class GetServiceList
	{

		private int								i1;
		
		
		public GetServiceList(String _url, ArrayList<NameValuePair> _data)
		{

			APIResult _mCallBack = new APIResult() {
				@Override
				public void getResult(boolean isSuccess, String result) {
					System.out.println("get json result :" + result);

					if (isSuccess)
					{
						JSONObject response = null;

						try 
						{
							// The combined list and the list for the current Utils.service mode
							// are emptied before parsing; the other mode's list keeps its rows.
							mServiceData.clear();
							
							if (Utils.service==1)
							{
								mServiceDataper.clear();
							}
							else
							{
								mServiceDatahome.clear();
							}
							
							
							response = new JSONObject(result);
						
							if (response.getInt("httpCode") == 200) 
							{
								try
								{
									// The raw response is cached under servicelist; a failure to
									// save is ignored and parsing goes on.
									SessionSave.saveSession("servicelist", response.toString(), Citydropdown.this);
								}
								catch (Exception e)
								{
									
								}
								
								// A non-empty session groupid takes priority, and the response's
								// group_type and group_id are used only when the session has none;
								// equals(null) is false for any non-null string, so the empty test
								// decides.
								if(!SessionSave.getSession("groupid", Citydropdown.this).equals("")&&!SessionSave.getSession("groupid", Citydropdown.this).equals(null))
								{
									Utils.groupid = SessionSave.getSession("groupid", Citydropdown.this);
									Utils.group = SessionSave.getSession("group_type", Citydropdown.this);
								}
								else
								{
									Utils.group = response.getString("group_type");
									Utils.groupid = response.getString("group_id");
								}
								
								
								// A new strip is built on each response and added to scrollView at
								// the end.
								topLinearLayout = new LinearLayout(Citydropdown.this);
								topLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
								topLinearLayout.setGravity(Gravity.CENTER);
								
								service_list = response
										.getJSONObject("service_list");
								service_type = response
										.getJSONArray("service_type");
								boolean invite11=false; 
								// Each service_type entry names a key in service_list whose array
								// length advances count; a missing key makes getJSONArray throw,
								// the catch below swallows it, and the adapters are not set
								// because that happens after this loop.
								for (int x = 0; x < service_type.length(); x++)
								{
									mArray = service_list
											.getJSONArray(service_type
													.getJSONObject(x)
													.getString("type_name"));
									HashMap<String, String> mData = new HashMap<String, String>();
									mData.put(
											"service_id",
											service_type.getJSONObject(x)
													.getString("type_id"));
									mData.put(
											"service_name",
											service_type.getJSONObject(x)
													.getString("type_name"));
									mData.put(
											"service_img_url",
											service_type.getJSONObject(x)
													.getString("image"));
									// search_name and type_name are stored empty, so the grid's
									// write to Utils.gridpos sets an empty string.
									mData.put("service_base_fare", "");
									mData.put("provider_count","" + service_type
													.getJSONObject(x)
													.getString("show_text"));
									mData.put("search_name", "");
									mData.put("type_name", "");
									if (Utils.service==1)
									{
										mServiceDataper.add(mData);
									}
									else
									{
										mServiceDatahome.add(mData);
									}
									
									// myList holds pairs of type name and the row index to scroll to
									myList.add(service_type.getJSONObject(x)
											.getString("type_name"));
									
									
									// Section 0 records the incoming count and moves count past
									// its rows; each later section adds one, records that, then
									// adds its row count. With lengths 2, 5, 4 and count 0, myList
									// gets 0, 3 and 10, where the first later section over 3 rows
									// adds one extra (3 + 5 + 1 = 9).
									if (x==0)
									{
										myList.add(String.valueOf(count));
										count=mArray.length();
									}
									else
									{
										count++;
										myList.add(String.valueOf(count));
										if (invite11==false)
										{
											if (mArray.length()>3)
											{
												invite11=true;
												Random r = new Random();
												// nextInt(len - 1) + 1 yields 1 to len - 1, for
												// example 1 to 4 for five entries; the invite11 flag
												// limits this to the first qualifying section.
												i1 = r.nextInt(mArray.length() - 1) + 1;
												count=count+mArray.length()+1;
											}
											else
											{
												count=count+mArray.length();
											}
										}
										else
										{
											count=count+mArray.length();
										}
									}
	 
								}
								
								
								
								// mServiceData is refilled from the list for the current mode,
								// which now holds the rows just parsed.
								if (Utils.service==1)
								{
									mServiceData.addAll(mServiceDataper);
								}
								else
								{
									mServiceData.addAll(mServiceDatahome);
								}
								
								// With rows present, the ListView gets an adapter but stays hidden
								// and the grid shows the categories; with no rows nothing changes
								// here, and txt_no_service keeps its previous visibility.
								if (mServiceData.size()>0)
								{
									mAdapter = new RServicesAdapter(Citydropdown.this,mServiceData);
									mGridview.setAdapter(mAdapter);
									mGridview.setVisibility(View.GONE);
									txt_no_service.setVisibility(View.GONE);
									mAdapter12 = new RServicesAdapter12(Citydropdown.this,mServiceData);
									grid_views1.setAdapter(mAdapter12);
								}
								
								for (int i = 0; i < service_type.length(); i++)
								{  
									final TextView tv = new TextView(Citydropdown.this);
									// Capitalises the first letter; an empty type_name makes
									// substring throw, which the outer catch swallows, so the
									// strip is never added.
									String cap = service_type.getJSONObject(i).getString("type_name").substring(0, 1).toUpperCase() +  service_type.getJSONObject(i).getString("type_name").substring(1);
								
									tv.setText(cap);
									// Tab text ids start at 5 and icon ids at 58, so the click
									// handler finds tab j as j + 5 and its icon as j + 58; the two
									// ranges stay apart while there are at most 53 types.
									tv.setId(i + 5);
									tv.setTag(i + 5);
									if (i == 0) 
									{
										tv.setTextColor(getResources().getColor(
												R.color.buttonrosecoloraccept));
									}
									
									ImageView av = new ImageView(Citydropdown.this);
									av.setId(i + 58);
									av.setTag(i + 58);
									av.setImageResource(R.drawable.m8);
									av.setFocusable(false);
									av.setClickable(false);
									if (i == 0) 
									{
										tv.setTextColor(getResources().getColor(
												R.color.buttonrosecoloraccept));
									}
									
									DisplayMetrics displayMetrics = new DisplayMetrics();
								    WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
								    wm.getDefaultDisplay().getMetrics(displayMetrics);
								    int width = displayMetrics.widthPixels;
								    int height = displayMetrics.heightPixels;
								    // Icon size and tab padding step down with screen height in
								    // raw pixels: above 1300 gives 50 by 50 icons with 20/10
								    // padding, above 850 gives 30 by 30 with 15/0, and anything
								    // else gives 30 by 30 with 10/0.
								    if (height>1300) 
								    {
								    	
								    	LinearLayout.LayoutParams layoutParams1 =new LinearLayout.LayoutParams (50,50);
										layoutParams1.setMargins(10, 0, 0, 0);
										av.setLayoutParams(layoutParams1);
										
										tv.setPadding(20, 10, 20, 10);
										if (i>0) 
										{
											tv.setPadding(20, 10, 20, 10);
										}
									
							    	}
									else if (height>850) 
								    {
										
										LinearLayout.LayoutParams layoutParams1 =new  LinearLayout.LayoutParams(30, 30);
										layoutParams1.setMargins(10, 0, 0, 0);
										av.setLayoutParams(layoutParams1);
										
										tv.setPadding(15, 0, 15, 0);
										if (i>0) 
										{
											tv.setPadding(15, 0, 15, 0);
										}
									
								    }
									else
									{
										
										LinearLayout.LayoutParams layoutParams1 =new  LinearLayout.LayoutParams(30, 30);
										layoutParams1.setMargins(10, 0, 0, 0);
										av.setLayoutParams(layoutParams1);
										
										tv.setPadding(10, 0, 10, 0);
										if (i>0) 
										{
											tv.setPadding(10, 0, 10, 0);
										}
										
									}
									
									topLinearLayout.addView(av);
									topLinearLayout.addView(tv);
									// Kept final so the click handler can colour the tapped tab.
									final int text_color = getResources().getColor(
											R.color.buttonrosecoloraccept);
									
								// A tap clears the search text, sets onclick, resets every tab,
								// highlights this one and scrolls the list and grid to the section
								// start stored in myList.
								tv.setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View v) {
												searchBox.setText("");
												onclick=1;
												// reset every tab to its normal colour and image
												for (int j = 0; j < service_type
														.length(); j++) {
													TextView textView = (TextView) topLinearLayout
															.findViewById(j + 5);
													textView.setTextColor(getResources()
															.getColor(
																	R.color.alertdialogaccepttext));
													
													
													ImageView textView_1 = (ImageView) topLinearLayout
													.findViewById(j + 58);
													try 
													{
														imageLoader.displayImage(
																		service_type
																				.getJSONObject(j)
																		.getString("normal_image"),
																textView_1,
																Utils.options);
													}
													catch (Exception e) {
														e.printStackTrace();
													}
												}

												Log.e("Tag", "" + tv.getText().toString());
												// Both shared fields get the capitalised tab text,
												// not the raw type_name.
												Utils.typename = tv.getText().toString();
												Utils.gridpos=tv.getText().toString();
													
													tv.setTextColor(text_color);
													// The tab's id minus 5 is its index in service_type,
													// which also locates its icon at index + 58.
													int j=tv.getId()-5;
													ImageView textView_1 = (ImageView) topLinearLayout
															.findViewById(j + 58);
													try 
													{
														imageLoader.displayImage(
																		service_type
																				.getJSONObject(j)
																		.getString("click_image"),
																textView_1,
																Utils.options);
													}
													catch (Exception e) {
														e.printStackTrace();
													}
												
												
												// Compares the capitalised tab text with the raw
												// names in myList, so a section is found only when
												// its type_name already equals its capitalised form;
												// the entry at g + 1 is that section's start row.
												for (int g = 0; g < myList.size(); g++)
												{

													if(tv.getText().toString().equals(myList.get(g)))
													{
													
														Log.e("Utils.typename","Utils.typename"+myList.get(g+1));
														final int k=g;
														// Posting defers the scroll to the view's message
														// queue, after any layout pending from the adapter
														// change.
														mGridview.post(new Runnable() {
														    @Override
														    public void run() {
														    	mGridview.smoothScrollToPosition(Integer.valueOf(myList.get(k+1)));
														    }
														});
														grid_views1.post(new Runnable() {
														    @Override
														    public void run() {
														    	grid_views1.smoothScrollToPosition(Integer.valueOf(myList.get(k+1)));
														    }
														});

														// Clears onclick after 500 ms, once for each
														// matching entry.
														mHanler1.sendEmptyMessageDelayed(0, 500);
													}
												}
												
												
											}
										});
									
								}
								
								// A HorizontalScrollView takes a single direct child, so this
								// works only while scrollView is still empty; a throw here is
								// swallowed by the catch below.
								scrollView.addView(topLinearLayout);
								
							} 
							else 
							{
								// A non-200 code hides both the list and the grid and shows the
								// no-service message.
								mGridview.setVisibility(View.GONE);
								grid_views1.setVisibility(View.GONE);
								txt_no_service.setVisibility(View.VISIBLE);
							}

						}
						catch (JSONException e) 
						{

						}
						catch (Exception e) 
						{

						}

					}
					else
					{
						// Any isSuccess false is reported as a connection problem, whatever the
						// cause.
						ShowToast(
								Citydropdown.this,
								""
										+ getResources()
												.getString(
														R.string.check_internet_connection));
					}

				}
			};
			// The request starts in the constructor, so creating the object is what sends it; the
			// callback works on the enclosing activity's fields.
			new APIService(Citydropdown.this, _mCallBack, _data, false).execute(_url);
		}

	}
	/**
	 * Created during activity construction on the main thread, so it runs on the main looper; its
	 * only job is to reset onclick.
	 */
	Handler	mHanler1	= new Handler()
						{

							@Override
							public void handleMessage(Message msg)
							{

								onclick=0;
								
							}
						};

	private SlidingMenu						menu;

	@Override
	public void Initialize() 
	{
		// Registers this instance in the static field before anything else; onDestroy clears it.
		mRServiceListAct = this;	
		CommonData.menu = 1;
		// Records "RServiceListAct" in CommonData as the current screen, not the name of this
		// class.
		CommonData.current_act = "RServiceListAct";
		SlideTxt = (LinearLayout) findViewById(R.id.leftIconTxt);
		
		
		DoneTxt  = (TextView) 			findViewById(R.id.rightIconTxt);
		Title = (TextView) findViewById(R.id.header_titleTxt);
		persionalicon = (ImageButton) 			findViewById(R.id.persionalicon);
		home = (ImageButton) 			findViewById(R.id.home);
		mystreet = (ImageButton) 			findViewById(R.id.mystreet);
		emergency = (TextView) 			findViewById(R.id.emergency);
		termsbottom = (TextView) 			findViewById(R.id.termsbottom);
		blacklay = findViewById(R.id.blacklay);
		imgicon = (TextView) 			findViewById(R.id.imgicon);
		persional = (TextView) 			findViewById(R.id.persional);
		persionalicon.setImageResource(R.drawable.m2);
		
		// Needs to be set before the drawer adapter below binds its header, which reads this
		// field.
		imageLoader = ImageLoader.getInstance();
		
		
		grid_views1 = (GridViewWithHeaderAndFooter) 	findViewById(R.id.grid_views1);
		scrollView = (HorizontalScrollView) 	findViewById(R.id.scrollView);
	    linearlay = (LinearLayout) 			findViewById(R.id.linearlay);
	
		searchBox = (EditText) 			findViewById(R.id.searchbox);
		Title.setText(getResources().getString(R.string.select_services));
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
		cityList = (Spinner) findViewById(R.id.citylist);

		// The first adapter wraps location as it stands now, a single empty entry, so the spinner
		// has only position 0 until GetServiceList111 replaces the adapter.
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, location);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cityList.setAdapter(spinnerArrayAdapter);
		
		citylist1text = (TextView) findViewById(R.id.citylist1text);
	cityList.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				// position 0 is the "City" placeholder
				if (arg2!=0)
				{
					Utils.dropdownpo=456789;
					// placesid and location share indexes, so arg2 picks the matching id and name;
					// once the city list has loaded, both come from the same response.
					Utils.cityid=placesid.get(arg2);
					Utils.cityname=location.get(arg2);
					SessionSave.saveSession("cityid", Utils.cityid, Citydropdown.this);
					SessionSave.saveSession("cityname", Utils.cityname, Citydropdown.this);
					// The cached servicelist from the previous city is cleared before the next
					// screen starts.
					SessionSave.saveSession("servicelist", "", Citydropdown.this);
					Intent neww = new Intent(Citydropdown.this,RServiceListAct.class);
					
					// RServiceListAct replaces this screen with no transition animation.
					startActivity(neww);
					Citydropdown.this.finish();
					overridePendingTransition(0, 0);
					
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
	
		Title.setTypeface(typeFace);
		citylist1text.setTypeface(typeFace);
		termsbottom.setTypeface(typeFace);
		searchBox.setTypeface(typeFace);
		persional.setTypeface(typeFace);
		DoneTxt.setTypeface(typeFace);
		
		btnBook = (TextView) 			findViewById(R.id.btn_book);
		mGridview = (ListView) 			findViewById(R.id.grid_views);
		txt_no_service = (TextView) 			findViewById(R.id.txt_no_service);
		persional.setText("Me");
		DoneTxt.setText("Me");
		
		btn_switch = (TextView) 			findViewById(R.id.btn_switch);
		btn_switch.setTypeface(fontnormal());
		// Saves login_type as provider and replaces this screen with JobsAct; the button is only
		// made visible when drawer row 3 is hidden for loginmethodtype "1".
		btn_switch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SessionSave.saveSession("login_type", "provider", Citydropdown.this);
				Intent i = new Intent(Citydropdown.this,JobsAct.class);
				startActivity(i);
				Citydropdown.this.finish();
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		getLayoutInflater().inflate(R.layout.slidervieww, mGridview, false);
		
		getLayoutInflater().inflate(R.layout.slidervieww, grid_views1, false);
		
		 Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		// The toolbar becomes the support action bar with the default title and home affordances
		// turned off, so only the custom header shows.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setTitle("");
		
		 ActionBar actionBar = getSupportActionBar();
		 actionBar.setDisplayShowCustomEnabled(true);   //show custom title
		 actionBar.setDisplayShowTitleEnabled(false); 
		    actionBar.setDisplayHomeAsUpEnabled(false);
		    View view3 = getLayoutInflater().inflate(R.layout.headermain, null);
		    
		    ActionBar.LayoutParams layoutParams2 = 
		    		 new ActionBar.LayoutParams(
		    		     ActionBar.LayoutParams.MATCH_PARENT,
		    		     ActionBar.LayoutParams.MATCH_PARENT);
		    
		    actionBar.setCustomView(view3, layoutParams2);  //add the custom view to the action bar
		    
		    // The custom view's parent is the Toolbar only after setCustomView attaches it;
		    // clearing the insets lets the header span the full width.
		    Toolbar parent =(Toolbar) view3.getParent();
		    parent.setContentInsetsAbsolute(0,0);
		    
			LinearLayout	layout1  = (LinearLayout) view3.findViewById(R.id.lin3);
			RelativeLayout	menu  = (RelativeLayout) view3.findViewById(R.id.menuicon);
		
		
			// The menu icon toggles the drawer on the right edge.
			menu.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (Drawer.isDrawerOpen(Gravity.RIGHT))
					{
						Drawer.closeDrawer(Gravity.RIGHT);
						}
					else
					{
						Drawer.openDrawer(Gravity.RIGHT);
					}
				}
			});
			
			LinearLayout	image1  = (LinearLayout)view3.findViewById(R.id.lin2);
			LinearLayout image2  = (LinearLayout)view3.findViewById(R.id.lin1);
			LinearLayout image4  = (LinearLayout)view3.findViewById(R.id.lin4);
			
			final TextView bottom2 = (TextView) view3.findViewById(R.id.bottom2);
			final TextView bottom3 = (TextView) view3.findViewById(R.id.bottom3);
			final TextView cartcount = (TextView) view3.findViewById(R.id.cartcount);
			final TextView cartcounttext = (TextView) view3.findViewById(R.id.cartcounttext);
			
			bottom2.setVisibility(View.GONE);
			bottom3.setVisibility(View.GONE);
		
			// Booking and offers open without animation and finish this screen, while checkout
			// keeps it on the back stack.
			image1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent newint=new Intent(Citydropdown.this,BookingAct.class);
					newint.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(newint);
					Citydropdown.this.finish();
					overridePendingTransition(0, 0);
				}
			});
			image2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both branches open Checkoutpage; a count of "0" also hides the cart badge
					// views first.
					if (cartcount.getText().toString().trim().equals("0")) 
					{
						cartcounttext.setVisibility(View.GONE);
						cartcount.setVisibility(View.GONE);
						Intent newint=new Intent(Citydropdown.this,Checkoutpage.class);
						newint.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(newint);
						overridePendingTransition(0, 0);		
					}
					else
					{
						Intent newint=new Intent(Citydropdown.this,Checkoutpage.class);
						newint.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(newint);
						overridePendingTransition(0, 0);		
					}
				}
			});
		
			image4.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent newint=new Intent(Citydropdown.this,Offers.class);
					newint.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(newint);
					Citydropdown.this.finish();
					overridePendingTransition(0, 0);
				}
			});
			Drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);					
			mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerView); 
			mRecyclerView.setHasFixedSize(true);					
			// Header values come from the session: Customer_name as the name, service_place shown
			// on the email line and profile_imagemenu as the image URL.
			mAdapter1 = new MyAdapter(TITLES, ICONS, SessionSave.getSession("Customer_name", Citydropdown.this), SessionSave.getSession("service_place", Citydropdown.this),PROFILE,Citydropdown.this,SessionSave.getSession("profile_imagemenu", Citydropdown.this));        
			mRecyclerView.setAdapter(mAdapter1);							
			mLayoutManager = new LinearLayoutManager(this);						
			mRecyclerView.setLayoutManager(mLayoutManager);	
			
			// The toggle is attached as the drawer listener but its indicator is disabled below,
			// and the navigation click opens the right drawer directly.
			mDrawerToggle = new ActionBarDrawerToggle(this,Drawer,toolbar,R.string.drawer_open, R.string.drawer_close){

				@Override
				public void onDrawerOpened(View drawerView) 
				{											
					super.onDrawerOpened(drawerView);
				}

				@Override
				public void onDrawerClosed(View drawerView) { 
					super.onDrawerClosed(drawerView);
				}
			}; 

			toolbar.setNavigationOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Drawer.openDrawer(Gravity.RIGHT);
				}
			});
			mDrawerToggle.setDrawerIndicatorEnabled(false);
			// Setting the actionbarToggle to drawer layout
			Drawer.setDrawerListener(mDrawerToggle);								
			mDrawerToggle.syncState();		
			
			// Colouring the status bar needs API 21 or later together with the system-bar
			// background flag.
			if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP)
			{
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				getWindow().setStatusBarColor(getResources().getColor(R.color.header_bgColor));
			}
			
			// The city request goes out last, after cityList and its listener exist, because its
			// callback replaces the spinner's adapter.
			new GetServiceList111("city_list");

	}
	
	

	/**
	 * Holds the current type's array during the GetServiceList loop, read only for its length.
	 */
	private JSONArray	mArray;
	
	/**
	 * Downloads and decodes an image synchronously on the calling thread and wraps it in a
	 * BitmapDrawable; any exception, including the platform's refusal of network I/O on the main
	 * thread, returns null, and finally closes the stream either way.
	 */
	public Drawable LoadImageFromWebOperations(String url)
	{
		Drawable drawable1=null;
		InputStream is = null;
	    try
	    {
	        is = (InputStream) new URL(url).getContent();
	        
	        Bitmap   bmp   =   BitmapFactory.decodeStream(is);
	        
	        drawable1   =   new BitmapDrawable(getResources(),bmp);
	        
	        return drawable1;
	    }
	    catch (Exception e)
	    {
	    	return drawable1;
	    	
	    }
	    finally
	    {
	    	if (is != null)
	    	{
	    		try
	    		{
	    			is.close();
	    		}
	    		catch (Exception e)
	    		{
	    		}
	    	}
	    }
	   
	}
	private TextView	txt_no_service;
	
	private LinearLayout linearlay;
	/**
	 * Logs the tapped view's child index in the drawer list; on item and header views the
	 * ViewHolder listener takes its place.
	 */
	class MyOnClickListener implements OnClickListener
	{
		
		@Override
		public void onClick(View v)
		{
			Log.e("Clicked and Position is ",
					String.valueOf(mRecyclerView.indexOfChild(v)));
		}

	}
	 /**
	  * Spinner labels, starting as one empty entry; GetServiceList111 swaps in a new list with
	  * "City" at index 0.
	  */
	 ArrayList<String>	location	= new ArrayList<String>(Arrays.asList(""));
	private SimpleViewPagerIndicator		pageIndicator;
	private MyPagerAdapter		myPagerAdapter;
	/**
	 * Banner image URLs, null until GetServiceList11 fills them; the pager adapter and the
	 * runnable both read this list, and neither is started before then.
	 */
	ArrayList<String>           offersimage;
	final Handler handler = new Handler();
	  /**
	   * Moves the banner pager every 4 seconds: position increments until it reaches
	   * offersimage.size() and then resets to 0, so with three banners the pager is asked for 1,
	   * 2, 3, 0, 1 and so on. Each run reposts itself.
	   */
	  private Runnable runnable   = new Runnable() 
	  {
	      // Lives in this anonymous object, so the cycle carries on from where the last run
	      // stopped.
	      int position=0;

	      @Override
	      public void run() 
	      {
	         if (position >= offersimage.size()) 
	         {

	            // We have to move to first position
	            position = 0;
	         } 
	         else 
	         {
	            ++position;
	         }
	         mPager.setCurrentItem(position, true);
	         handler.postDelayed(runnable, 4000);
	      }
	   };
	
	 /**
	  * Fetches the service list and caches the response under servicelist without parsing it
	  * further; parse or save failures are ignored.
	  */
	 private class GetServiceList1 
	 {
	    	

	        public GetServiceList1(String _url, ArrayList<NameValuePair> _data)
	        {
	            APIResult _mCallBack = new APIResult() {
				    @Override
				    public void getResult(boolean isSuccess, String result) 
				    {

								if (isSuccess) {
									JSONObject response = null;

									try {
										response = new JSONObject(result);
												
										SessionSave.saveSession(
												"servicelist",
												response.toString(),
												Citydropdown.this);
									} 
									catch (Exception e) 
									{
										
									}

								} 
								else 
								{
									ShowToast(
											Citydropdown.this,
											""
													+ getResources()
															.getString(
																	R.string.check_internet_connection));
								}

							}
						};
						new APIService(Citydropdown.this, _mCallBack, _data, false).execute(_url);

			}

	    }
	 
	  
	 /**
	  * One page per offersimage entry; each page is a LinearLayout around a full-size ImageView,
	  * and that layout is the key handed back to isViewFromObject and destroyItem.
	  */
	 private class MyPagerAdapter extends PagerAdapter {

	       int[] drawable = {
	          android.R.drawable.ic_dialog_alert,
	          android.R.drawable.ic_menu_camera,
	          android.R.drawable.ic_menu_compass,
	          android.R.drawable.ic_menu_directions,
	          android.R.drawable.ic_menu_gallery
	       };
	       int[] backgroundcolor = {
	             0xFF101010,
	             0xFF202020,
	             0xFF303030,
	             0xFF404040,
	             0xFF505050
	          };
	       

	       @Override
	       public int getCount() {
	          return offersimage.size();
	       }

	       @Override
	       public boolean isViewFromObject(View arg0, Object arg1) {
	          // Holds because instantiateItem returns the same view it adds to the container.
	          return arg0 == arg1;
	       }

	       @Override
	       public Object instantiateItem(ViewGroup container, int position) {

	          ImageView imageView = new ImageView(Citydropdown.this);
	         // FIT_XY stretches the banner to fill the page whatever its aspect ratio.
	         imageView.setScaleType(ImageView.ScaleType.FIT_XY);
	         try
				{
					String url=offersimage.get(position);
							imageLoader.displayImage(url, imageView, Utils.options);
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
	          
	          android.app.ActionBar.LayoutParams imageParams = new android.app.ActionBar.LayoutParams(
	             android.app.ActionBar.LayoutParams.MATCH_PARENT,
	             android.app.ActionBar.LayoutParams.MATCH_PARENT);

	          imageView.setLayoutParams(imageParams);

	          LinearLayout layout = new LinearLayout(Citydropdown.this);

	          layout.setOrientation(LinearLayout.VERTICAL);

	          android.app.ActionBar.LayoutParams layoutParams = new android.app.ActionBar.LayoutParams(
	             android.app.ActionBar.LayoutParams.MATCH_PARENT,
	             android.app.ActionBar.LayoutParams.MATCH_PARENT);
	          layout.setLayoutParams(layoutParams);

	          layout.addView(imageView);
	          // Copied to a final local so the click listener can use the page index.
	          final int page=position;
	          layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try
					{
						String bannervalue=SessionSave.getSession("bannervalue", Citydropdown.this);
						
						// The click re-reads the cached banner JSON; page indexes line up with
						// details because offersimage was built from details in the same order.
						JSONObject json = new JSONObject(SessionSave.getSession("bannervalue", Citydropdown.this));
						
						if (json.getInt("httpCode") == 200)
						{
							JSONArray jarry=json.getJSONArray("details");
							int	length = jarry.length();
							for (int i = 0; i < length; i++)
							{
								if (i==page)
								{
									// serice_id and serice_name are the keys as spelled in the
									// payload, and the first category_type entry becomes
									// Utils.typename.
									serviceId = ""+jarry.getJSONObject(i).getString("serice_id");
									serviceName = ""	+jarry.getJSONObject(i).getString("serice_name");
								String	gg = jarry.getJSONObject(i).getJSONObject("show_array").getJSONArray("category_type").getString(0);
								Utils.typename=gg;
								Utils.banner=true;
								Utils.bannercount=page;
									SessionSave.saveSession("service_id", ""+serviceId, Citydropdown.this);
									Intent in_service = new Intent(Citydropdown.this, RChooseLocationAct.class);
									in_service.putExtra("serviceId","" + serviceId);
									in_service.putExtra("serviceName","" + serviceName);
									in_service.putExtra("serviceBaseFare","#333333");
									// service_typemethod is "2" for this one fixed service id and
									// "1" for every other id.
									if (serviceId.equals("469"))
									{
										in_service.putExtra("service_typemethod","2");
									}
									else
									{
										in_service.putExtra("service_typemethod","1");
									}
									startActivity(in_service);
									overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
								}
							
							}
						}
					}catch (Exception e) {
					}
					
				}
			});

	         
	         // The page is added to the container before being returned, as the pager expects.
	         container.addView(layout);
	         return layout;
	       }

	       @Override
	       public void destroyItem(ViewGroup container, int position, Object object) {
	          container.removeView((LinearLayout) object);
	       }
	    }
	    /**
	     * Loads banners from the bananervalue cache when it is non-empty and otherwise by request;
	     * either path fills offersimage, sets the pager adapter and indicator, and starts the
	     * auto-advance after 100 ms.
	     */
	    private class GetServiceList11 
	    {
	    	
	        public GetServiceList11(String _url, ArrayList<NameValuePair> _data)
	        {
					Log.d("bannner", "bannner"+SessionSave.getSession("bannervalue", Citydropdown.this));
					
					// use the cached banner list when present, otherwise fetch it
					if (!SessionSave.getSession("bannervalue", Citydropdown.this).equals("")&&!SessionSave.getSession("bannervalue", Citydropdown.this).equals(null))
					{
						try
						{
							JSONObject response = new JSONObject(SessionSave.getSession("bannervalue", Citydropdown.this));
							// If the cached JSON fails to parse or its code is not 200, control
							// falls out of this block and no request is sent, so the banners stay
							// empty.
							if (response.getInt("httpCode") == 200)
							{
								try 
								{
									JSONArray jj=response.getJSONArray("details");
									offersimage = new ArrayList<String>();
							        for (int i = 0; i < jj.length(); i++)
							        {
							        	offersimage.add(jj.getJSONObject(i).getString("coupon_image"));
										
							        }
							        if (offersimage.size()>0)
									{
										
							        	myPagerAdapter = new MyPagerAdapter();
										mPager.setAdapter(myPagerAdapter);
										pageIndicator.setViewPager(mPager);
										pageIndicator.notifyDataSetChanged();
										handler.postDelayed(runnable, 100);
										
									}
								}
								catch (JSONException e)
								{
									
								}
									
								return;
								
							}
						}
						catch (Exception e)
						{
							
						}
						
					}
					else
					{
						APIResult _mCallBack = new APIResult() {
						    @Override
						    public void getResult(boolean isSuccess, String result) 
						    {
									System.out.println("get json result :" + result + "==" + isSuccess);
									// An empty result starts a new GetServiceList11 with the user
									// id; the cache is still empty then, so it sends a fresh
									// request, and this result is still processed below.
									if (result.equals("")) {
										ArrayList<NameValuePair> data11=new ArrayList<NameValuePair>();
										data11.add(new BasicNameValuePair("USER_ID", ""+SessionSave.getSession("Id", Citydropdown.this)));
										new GetServiceList11("banner_coupons_list", data11);
									}

									if (isSuccess) 
							      {
								JSONObject response = null;

								try {
									response = new JSONObject(result);

									if (response.getInt("httpCode") == 200)
									{
											// Only a 200 response is cached; any other code clears
											// bannervalue, so the next construction fetches again.
											SessionSave.saveSession("bannervalue",result.toString(), Citydropdown.this);
												JSONArray jj=response.getJSONArray("details");
										        offersimage = new ArrayList<String>();
										        for (int i = 0; i < jj.length(); i++)
										        {
										        	offersimage.add(jj.getJSONObject(i).getString("coupon_image"));
													
										        }
										        if (offersimage.size()>0)
												{
										        	myPagerAdapter = new MyPagerAdapter();
													mPager.setAdapter(myPagerAdapter);
													pageIndicator.setViewPager(mPager);
													pageIndicator.notifyDataSetChanged();
													handler.postDelayed(runnable, 100);
													
												}
									}
									else
									{
										SessionSave.saveSession("bannervalue","", Citydropdown.this);
									}

								} 
								catch (Exception e) 
								{

								}

							} 
							else
							{
								ShowToast(
										Citydropdown.this,
										""
												+ getResources()
														.getString(
																R.string.check_internet_connection));
							}
						}
					};
					new APIService(Citydropdown.this, _mCallBack, _data, false).execute(_url);
						}

			}

	    
	    }
	    
	    /**
	     * Requests the city list for a fixed COUNTRY_ID and rebuilds the spinner from it.
	     */
	    private class GetServiceList111
	    {

		public GetServiceList111(String _url)
	        {
	        	ArrayList<NameValuePair> _data = new ArrayList<NameValuePair>();
	
				_data.add(new BasicNameValuePair("COUNTRY_ID", "IN"));
					APIResult _mCallBack = new APIResult() {
					    @Override
					    public void getResult(boolean isSuccess, String result) 
					    {
								System.out.println("get json result :" + result + "==" + isSuccess);

								if (isSuccess) 
						      {
							JSONObject response = null;

							try {
								response = new JSONObject(result);

								if (response.getInt("httpCode") == 200)
								{
										JSONArray jj=response.getJSONArray("details");
								        // Fresh lists are built here. The adapter made in
								        // Initialize keeps the old list until it is replaced
								        // below.
								        location = new ArrayList<String>();
								        placesid = new ArrayList<String>();
										
								        // Index 0 holds the placeholder pair that the selection
								        // listener ignores, so real cities start at index 1 in
								        // both lists.
								        location.add("City");
										placesid.add("0");
							        for (int i = 0; i < jj.length(); i++)
							        {
							        	location.add(jj.getJSONObject(i).getString("city_name"));
										placesid.add(jj.getJSONObject(i).getString("city_id"));
							        }
									if (location.size()>0)
									{
										ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
												Citydropdown.this, android.R.layout.simple_spinner_item, location);
										spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
										// Setting the new adapter is what makes the spinner show
										// the fetched cities.
										cityList.setAdapter(spinnerArrayAdapter);
									}
								}

							} 
							catch (Exception e) 
							{

							}

						} 
						else
						{
							// A failed call is shown as a connection toast, and the spinner keeps
							// its current adapter.
							ShowToast(
									Citydropdown.this,
									""
											+ getResources()
													.getString(
															R.string.check_internet_connection));
						}
					}
				};
				
				new APIService(Citydropdown.this, _mCallBack, _data, false).execute(_url);
					}

		}

}
