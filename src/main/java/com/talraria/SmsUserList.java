/*
 * Runs a screen where the user picks phone contacts to invite by referral, shares a promotional
 * image with a referral text, and browses available and used coupons together with a wallet total.
 * For row loading, a task fills the loadedRows field on the background thread, takes that
 * reference and clears the field, and its onPostExecute copies the rows into the static conData
 * list and refreshes the list. Contact rows and coupon rows use one row class and one adapter,
 * told apart by a type value where 1 and 2 mark coupons. Selection is kept in each row object, so
 * the select-all, reset, search and invite handlers all read and write conData directly. Each
 * network call posts form fields to an endpoint under Utils.COMMON_API and keeps the parsed status
 * and message in fields, which the matching task reads once it is back on the main thread.
 */
package com.talraria;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.talraria.Api.APIService;
import com.example.talraria.Data.DataStorage;
import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talraria.data.RMenuSlider;
import com.talraria.menu.SlidingMenu;
import com.talraria.util.SessionSave;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmsUserList extends ListActivity {
	/**
	 * The sliding side menu; it is assigned from menu1.slidemenu in onCreate and toggled by the
	 * header text and by ClickMethod.
	 */
	private SlidingMenu menu;
	private RMenuSlider menu1;
	private RelativeLayout selectall;
	private CheckBox cbSuvendu;
	private LinearLayout footer_sms;
	LazyAdapter adapter;
	Button smsBtn, emailBtn;
	private Button myear;
	TextView smsHead;
	private TextView invitefri, allshare;
	TextView nocontact;
	private TextView searchbo21;
	EditText searchBox;
	private EditText searchbox1;
	private EditText searchbo22;
	ImageView plus_add;
	Dialog progressDialog;
	Button invite, reset;
	private Button invite11;
	TextView makecntText;
	TextView welcomeText;
	Typeface HLC_Medium;
	private ImageLoader imageLoader;
	/**
	 * Holds the search results; the search listener clears and refills it on every text change and
	 * hands it to a new adapter. Being static, it is shared by every instance of this screen.
	 */
	public static ArrayList<ContactData12> sort_list = new ArrayList<ContactData12>();
	DataStorage mDataStorage = new DataStorage();
	/**
	 * Comma-separated list of cleaned phone numbers, built by the invite handler and posted as
	 * PHONE_NUMBER.
	 */
	private String phonee = "";
	private String user_wallet_amount = "";
	private String refercode = "";
	APIService mAPIService = new APIService();
	JSONObject userReg;
	public String result;
	public String state;
	/**
	 * Filled from the reply's httpCode by the CallRegAPIService methods; the tasks compare it with
	 * "200" after their background work ends.
	 */
	private String statusCode = "";
	private String responsemessage = "";
	private String no;
	JSONArray contacts;

	/**
	 * Set to "1" by the invite handler when at least one row is selected, which decides whether
	 * the invitation is sent at all.
	 */
	String ischecked = "0";
	Activity activity;
	private ArrayList<String> list;
	private String countryCode;
	private Uri bmpUri;
	/**
	 * Image offered by the share handler; it is set by the disc-cache lookup, by DownloadImage and
	 * by Downloadfromurl.
	 */
	private File file;
	private Bitmap image;
	private File folder;
	private URL url;
	private String PATH;
	/**
	 * Its visibility decides what back and the toolbar arrow do: while it is shown they reload
	 * contacts and hide it instead of leaving.
	 */
	private LinearLayout listvie;
	private Button loginbtn, regbtn;
	/**
	 * Dim overlay that is shown and hidden together with the side menu when the header text is
	 * tapped.
	 */
	public static View blacklay;
	private String mainid;
	private String mainname;

	public static Context context;
	public static TextView txtNetworkInfo = null;
	/**
	 * Rows the list shows, either contacts or coupons; the loading tasks replace its contents in
	 * place, and each row carries its own selected flag.
	 */
	public static ArrayList<ContactData12> conData = new ArrayList<ContactData12>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sms);

		CommonData.menu = 3;
		CommonData.current_act = "ROngoingAct";

		invite = (Button) findViewById(R.id.invite);
		invite11 = (Button) findViewById(R.id.invite11);
		reset = (Button) findViewById(R.id.reset);
		plus_add = (ImageView) findViewById(R.id.plus_add);
		nocontact = (TextView) findViewById(R.id.nocontact);
		smsHead = (TextView) findViewById(R.id.contactsheader);
		searchbo21 = (TextView) findViewById(R.id.searchbo21);
		invitefri = (TextView) findViewById(R.id.invitefri);
		allshare = (TextView) findViewById(R.id.allshare);
		footer_sms= (LinearLayout)findViewById(R.id.footer_sms);
		regbtn = (Button) findViewById(R.id.regbtn);
		loginbtn = (Button) findViewById(R.id.loginbtn);
		myear = (Button) findViewById(R.id.myear);

		listvie = (LinearLayout) findViewById(R.id.listvie);
		searchbo22 = (EditText) findViewById(R.id.searchbo22);
		menu1 = new RMenuSlider(this, menu);
		menu = menu1.slidemenu(this);
		selectall = (RelativeLayout) findViewById(R.id.selectall);
		cbSuvendu = (CheckBox) findViewById(R.id.cbSuvendu);

		// The button that opens invite mode starts hidden; its handler below re-shows the footer,
		// select-all row and list and reloads contacts.
		invite11.setVisibility(View.GONE);
		searchBox = (EditText) findViewById(R.id.searchbox);
		searchbox1 = (EditText) findViewById(R.id.searchbox1);
		ischecked = "0";

		HLC_Medium = Typeface.createFromAsset(getAssets(),
				"OpenSans-Regular.ttf");

		imageLoader = ImageLoader.getInstance();

		nocontact.setTypeface(HLC_Medium);
		searchBox.setTypeface(HLC_Medium);
		smsHead.setTypeface(HLC_Medium);
		regbtn.setTypeface(HLC_Medium);
		loginbtn.setTypeface(HLC_Medium);
		searchbo21.setTypeface(HLC_Medium);
		allshare.setTypeface(HLC_Medium);
		myear.setTypeface(HLC_Medium);
		searchbox1.setTypeface(HLC_Medium);

		// The amount part starts empty; GetTask1, GetTask2 and GetTask12 rewrite this text with
		// the wallet amount once they handle a reply.
		String text = "<font color=#000000>My Earnings</font> <font color=#9c27b0>"+ "" + "</font>";
		searchbox1.setText(Html.fromHtml(text));

		blacklay = findViewById(R.id.blacklay);
		final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setNavigationIcon(R.drawable.backmat);

		// The back arrow mirrors onBackPressed: with the list shown it reloads contacts and hides
		// the list, otherwise it leaves the screen.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (listvie.getVisibility() == View.VISIBLE) {
					new SaveNotesGetTask().execute();
					listvie.setVisibility(View.GONE);
				} else {
					onBackPressed();
				}
				
			}
		});
		toolbar.setTitle("Invite Friends");
		final SpannableString s = new SpannableString("Invite Friends");
		s.setSpan(new TypefaceSpan(this, "OpenSans-Regular.ttf"), 0, s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		toolbar.setTitle(s);
		// Status bar colouring needs the Lollipop window API, so older devices keep the default
		// bar.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(this.getResources().getColor(R.color.header_bgColor));
		}
		// The invite button stays hidden until the invite-friends text is tapped.
		invite.setVisibility(View.GONE);


		searchbo21.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				listvie.setVisibility(View.VISIBLE);

			
			}
		});
		myear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent ear = new Intent(SmsUserList.this, Earnings.class);
				startActivity(ear);
				 overridePendingTransition(R.anim.slide_in,
	                        R.anim.slide_out);
			}
		});
		// Opens the list in contact mode and reveals the invite button; it does not reload rows,
		// so whatever conData holds stays in view.
		invitefri.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
			
				listvie.setVisibility(View.VISIBLE);
				 nocontact.setText("No Contact found!");
				
					final SpannableString s = new SpannableString("Invite Friends");
					s.setSpan(new TypefaceSpan(SmsUserList.this, "OpenSans-Regular.ttf"), 0, s.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					toolbar.setTitle(s);
					 invite.setVisibility(View.VISIBLE);

			}
		});
		// Reveals the footer, select-all row and list, reloads contacts through SaveNotesGetTask
		// and refreshes the referral text from the cached service list.
		invite11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				invite11.setVisibility(View.GONE);
				 footer_sms.setVisibility(View.VISIBLE);
				searchbox1.setVisibility(View.VISIBLE);
				selectall.setVisibility(View.VISIBLE);
				nocontact.setText("No Contacts found!");
				nocontact.setVisibility(View.GONE);
				listvie.setVisibility(View.VISIBLE);
				 new SaveNotesGetTask().execute();



				// With several user_info entries the last one's code wins, and any parse error or
				// missing key leaves the text as it was.
				try {
					   JSONObject response = new JSONObject(SessionSave.getSession("servicelist", SmsUserList.this));
						    int httpCode=response.getInt("httpCode");
						    if(httpCode==200)
							{
								JSONArray mArray=response.getJSONArray("user_info");
								for(int i=0;i<mArray.length();i++)
							    {
									JSONObject service=mArray.getJSONObject(i);
									  String service_id=""+service.getString("referer_code");
									    allshare.setText(Html.fromHtml("Your Referral Code is <b>"+service_id+"</b>"));
							    }
								
							}
					    }
					    catch(Exception ex){}
				
				
				
			}
		});
		
		
		// Same lookup at startup: only a cached reply whose httpCode is 200 sets the referral
		// text, and a missing or malformed session value is ignored.
		try {
			   JSONObject response = new JSONObject(SessionSave.getSession("servicelist", SmsUserList.this));
				    int httpCode=response.getInt("httpCode");
				    if(httpCode==200)
					{
						JSONArray mArray=response.getJSONArray("user_info");
						for(int i=0;i<mArray.length();i++)
					    {
							JSONObject service=mArray.getJSONObject(i);
							  String service_id=""+service.getString("referer_code");
							    allshare.setText(Html.fromHtml("Your Referral Code is <b>"+service_id+"</b>"));
					    }
						
					}
			    }
			    catch(Exception ex){}
		
	// Only an image the disc cache holds skips the download (its get() names a file even when the
	// image was never saved). A memory-cache hit alone leaves file null.
	Bitmap mSaveBit = imageLoader.getMemoryCache().get("https://www.app-host.example//static_upload_image/promotion/refer_earn3.jpg");
	file=null;
	if(mSaveBit==null)
	{
		file=imageLoader.getDiscCache().get("https://www.app-host.example//static_upload_image/promotion/refer_earn3.jpg");
		
	}
	
		if(file==null||!file.exists()){
			  // The download runs off the main thread; DownloadImage later points file at the
			  // saved copy in the cache directory.
			  new DownloadImage().execute("https://www.app-host.example//static_upload_image/promotion/refer_earn3.jpg");
		}
		
		
		
		allshare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try {
					 Intent intent = new Intent(Intent.ACTION_SEND);
	    				  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    				  // file is set either by the disc-cache lookup or by DownloadImage once
	    				  // the image is written. Before that it can be null or a file not yet saved,
	    				  // and then only the text is shared.
	    				  intent.putExtra(Intent.EXTRA_TEXT,"Helpmate is your local assitant by Deliver Goods or Fix anything at your Home! Download app from https://www.app-host.example");
	    				  if (file != null && file.exists() && file.length() > 0) {
	    					  intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
	    					  intent.setType("image/png");
	    				  } else {
	    					  intent.setType("text/plain");
	    				  }
	    				  startActivity(intent);
	    				  
				} catch (Exception v) {
				}
				
			}
			});
		
		
		// Opens the offers screen and finishes this one, so back from there does not return here.
		regbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent newintent = new Intent(SmsUserList.this,
						Offers.class);
				startActivity(newintent);
				finish();
			}
		});
		// Toggles the side menu and flips the dim overlay with it, drawing the overlay at alpha
		// 160 out of 255.
		smsHead.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				menu.toggle();
				if (blacklay.getVisibility() == View.VISIBLE) {
					blacklay.setVisibility(View.GONE);
				} else {
					blacklay.setVisibility(View.VISIBLE);
					blacklay.getBackground().setAlpha(160);
				}
			}
		});

		// Select-all toggle: check remembers the current state, every row in conData gets the same
		// flag and the adapter redraws. It relies on adapter having been set by one of the loading
		// tasks before the tap.
		cbSuvendu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (check == 0) {

					check = 1;
					cbSuvendu.setChecked(true);
					cbSuvendu.setButtonDrawable(R.drawable.group_3);
					for (int i = 0; i < conData.size(); i++) {
						conData.get(i).setIsSelected(true);

					}
				} else {

					check = 0;
					cbSuvendu.setChecked(false);
					cbSuvendu.setButtonDrawable(R.drawable.group_2);
					for (int i = 0; i < conData.size(); i++) {
						conData.get(i).setIsSelected(false);

					}

				}
				adapter.notifyDataSetChanged();

			}
		});

		// Same toggle as the checkbox above, so the whole select-all row acts as its hit area.
		selectall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (check == 0) {

					check = 1;
					cbSuvendu.setChecked(true);
					cbSuvendu.setButtonDrawable(R.drawable.group_3);

					for (int i = 0; i < conData.size(); i++) {

						conData.get(i).setIsSelected(true);

					}
				} else {

					check = 0;
					cbSuvendu.setChecked(false);
					cbSuvendu.setButtonDrawable(R.drawable.group_2);
					for (int i = 0; i < conData.size(); i++) {
						conData.get(i).setIsSelected(false);

					}

				}
				adapter.notifyDataSetChanged();

			}
		});
		// Switches the screen to used coupons; GetTask2 fetches them and replaces conData only
		// when the reply yields rows.
		loginbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

			
				
				nocontact.setText("No Offers found!");
				final SpannableString ss = new SpannableString(
						"My Offers");
				ss.setSpan(new TypefaceSpan(SmsUserList.this,
						"OpenSans-Regular.ttf"), 0, ss.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				toolbar.setTitle(ss);
				new GetTask2().execute();

			}
		});
		// Utils.offer picks the starting mode: 1 loads available coupons, anything else clears
		// conData and loads phone contacts.
		if (Utils.offer == 1) {
			nocontact.setText("No Offers found!");
			final SpannableString ss = new SpannableString("Offers");
			ss.setSpan(new TypefaceSpan(SmsUserList.this,
					"OpenSans-Regular.ttf"), 0, ss.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			toolbar.setTitle(ss);
			new GetTask1().execute();
		} else {
			conData.clear();
			new SaveNotesGetTask().execute();
		}

		// Collects the selected rows into phonee and starts GetTask. The button is disabled until
		// the task ends or nothing turns out to be selected, which blocks a second send while one
		// is running.
		invite.setOnClickListener(new View.OnClickListener() {


			private String phoneno1;
			private String phoneno2;
			private String phoneno3;
			private String phoneno4;

			@Override
			public void onClick(View arg0) {
				
				invite.setClickable (false);
				invite.setEnabled (false);

				contacts = new JSONArray();
				phonee = "";
				ischecked = "0";
				for (int i = 0; i < conData.size(); i++) {
					if (conData.get(i).isIsSelected()) {
						ischecked = "1";
						conData.get(i).getName();
						String phoneno = conData.get(i).getMain();
						if (phoneno != null) {
							try {
								
								// Example: a selected number "+91 98765-43210" loses its dashes,
								// plus sign and spaces to become "919876543210", twelve
								// characters, and is kept.
								phoneno1 = phoneno.replace("-", "");
								phoneno2 = phoneno1.replace("+", "");
								phoneno3 = phoneno2.replace(" ", "");
								// only numbers with at least ten digits are invited
								if(phoneno3.length()>9){

								// The first kept number starts the list and each later one is
								// appended after a comma, giving a single value such as
								// "919876543210,918765432109".
								if (phonee == "") {
									phonee = phoneno3;
								} else {
									phonee = phonee + "," + phoneno3;
								}}

							} catch (Exception e) {
							}

						}
					}
				}
				// ischecked reflects selection, not kept numbers, so a selection whose numbers are
				// all shorter than ten characters still sends with an empty PHONE_NUMBER.
				if (ischecked.equals("1")) {
					new GetTask().execute();
				} else {
					invite.setClickable(true);
					invite.setEnabled(true);
					Toast.makeText(SmsUserList.this,
							"Please Select a Contact", 3000).show();
				}

			}
		});

		// Clears every selection but leaves the select-all state in check as it was.
		reset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				for (int i = 0; i < conData.size(); i++) {
					if (conData.get(i).isIsSelected()) 
					{conData.get(i).setIsSelected(false);}

				}
				adapter.notifyDataSetChanged();
			}
		});


		// Setting add_contact to 0 makes onResume reload contacts once the user comes back from
		// the system insert screen.
		plus_add.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View arg0) {
				add_contact = 0;
				Intent intent = new Intent(Intent.ACTION_INSERT,ContactsContract.Contacts.CONTENT_URI);
		        startActivity(intent);

			}
		});

		// Filters conData by a case-insensitive substring of the name: typing "an" keeps "Anita"
		// and "Dan" and drops "Bo", and names shorter than the query are skipped before the
		// contains test. A new adapter over sort_list is set on each change, and an empty query
		// restores the full conData list.
		searchBox.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				sort_list.clear();

				int textlength = searchBox.getText().length();
				if (textlength != 0) {
					System.out.println("Contact sata size---->"+ conData.size());
					for (int i = 0; i < conData.size(); i++) {
						if (textlength <= conData.get(i).getName().length()) {

							if (conData
									.get(i)
									.getName()
									.toLowerCase()
									.contains(
											searchBox.getText().toString()
													.toLowerCase()))
								sort_list.add(conData.get(i));
						}
					}
					adapter = new LazyAdapter(SmsUserList.this, sort_list);
					setListAdapter(adapter);
					adapter.notifyDataSetChanged();
					// An empty result hides the list and shows the no-contact text instead.
					if (sort_list.size() > 0) {
						listvie.setVisibility(View.VISIBLE);
						nocontact.setVisibility(View.GONE);
					} else {
						listvie.setVisibility(View.GONE);
						nocontact.setVisibility(View.VISIBLE);
					}
				} else {
					adapter = new LazyAdapter(SmsUserList.this, conData);
					setListAdapter(adapter);
					adapter.notifyDataSetChanged();
					listvie.setVisibility(View.VISIBLE);
					nocontact.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * Streams the URL's bytes into destinationFile in 2048-byte chunks; any error is swallowed,
	 * leaving a partial or missing file.
	 */
	public static void saveImage(String imageUrl, String destinationFile) {
		try {

			URL url = new URL(imageUrl);
			InputStream is = url.openStream();
			OutputStream os = new FileOutputStream(destinationFile);

			byte[] b = new byte[2048];
			int length;

			while ((length = is.read(b)) != -1) {
				os.write(b, 0, length);
			}

			is.close();
			os.close();
		} catch (Exception exe) {

		}
	}

	/**
	 * Downloads Url to img/page<no>.PNG on external storage and points the file field at it. The
	 * path is returned only when the bytes read equal the reported content length: 5000 bytes
	 * against a length of 5000 returns the path, while an unknown length of -1 or any IOException
	 * returns null.
	 */
	public String Downloadfromurl(String Url) {
		int totalSize;
		String filepath = null;
		try {
			URL url = new URL(Url);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoOutput(true);
			urlConnection.connect();
			folder = new File(Environment.getExternalStorageDirectory()
					.toString() + "/img");
			folder.mkdirs();

			String filename = "page" + no + ".PNG";

			file = new File(folder, filename);
			if (file.createNewFile()) {
				file.createNewFile();
			}
			FileOutputStream fileOutput = new FileOutputStream(file);
			InputStream inputStream = urlConnection.getInputStream();
			totalSize = urlConnection.getContentLength();
			int downloadedSize = 0;
			byte[] buffer = new byte[1024];
			int bufferLength = 0;
			while ((bufferLength = inputStream.read(buffer)) > 0) {
				fileOutput.write(buffer, 0, bufferLength);
				downloadedSize += bufferLength;
				Log.i("Progress:", "downloadedSize:" + downloadedSize
						+ "totalSize:" + totalSize);

			}
			fileOutput.close();
			if (downloadedSize == totalSize) {
				filepath = file.getPath();

			}
		}

		catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			filepath = null;
			e.printStackTrace();
		} catch (Exception e) {
		}
		Log.i("filepath:", " " + filepath);
		return filepath;
	}
	/**
	 * Fetches the share image off the main thread and stores it as a PNG in the cache directory.
	 */
	private class DownloadImage extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(String... URL) {

			String imageURL = URL[0];

			// A failed fetch or a body that does not decode leaves bitmap null.
			Bitmap bitmap = null;
			try {
				// Download Image from URL
				InputStream input = new java.net.URL(imageURL).openStream();
				// Decode Bitmap
				bitmap = BitmapFactory.decodeStream(input);
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// file is pointed at Share.png before writing, so when result is null the compress
			// call throws, the file stays empty or absent, and the share handler's exists and
			// length checks fall back to sharing text only.
			try {
				file = new File(getCacheDir(), "Share.png");
				FileOutputStream fOut;
				fOut = new FileOutputStream(file);
				result.compress(Bitmap.CompressFormat.PNG, 100, fOut);
				fOut.flush();
				fOut.close();
				// Made readable by all so the app receiving the share intent can open it through
				// its file Uri.
				file.setReadable(true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * After a one-second delay on a handler bound to the calling thread, sends string as the image
	 * stream of a share chooser along with the promotional text; errors are swallowed.
	 */
	private void share(final String string) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					bmpUri = Uri.parse(string);
					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent
							.putExtra(
									Intent.EXTRA_TEXT,
									"Helpmate is your local assitant by Deliver Goods or Fix anything at your Home! Download app from https://www.app-host.example");
					shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
					shareIntent.setType("image/*");
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(Intent.createChooser(shareIntent,
							"Share image via:"));
				} catch (Exception v) {
				}
			}
		}, 1 * 1000);

	}

	/**
	 * Reloads phone contacts into conData and installs a fresh adapter over it.
	 */
	public class SaveNotesGetTask extends AsyncTask<Void, Integer, Integer> {
		/**
		 * Carries the loaded rows from doInBackground to onPostExecute, so conData, which the
		 * adapter draws, is changed only on the main thread.
		 */
		private ArrayList<ContactData12> rows;
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Runs on the background thread. Contacts are read into a separate list here, and
			// onPostExecute moves them into conData before setting the new adapter.
			loadedRows = new ArrayList<ContactData12>();
			DisplayContacts();
			rows = loadedRows;
			loadedRows = null;
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Clearing and refilling keeps the same conData object, so anything else holding it
			// sees the new rows.
			conData.clear();
			conData.addAll(rows);

			adapter = new LazyAdapter(SmsUserList.this, conData);
			setListAdapter(adapter);
			adapter.notifyDataSetChanged();

		}
	}

	/**
	 * Names already taken by DisplayContacts; cleared at the start of each load.
	 */
	ArrayList<String> newone = new ArrayList<String>();
	/**
	 * Hand-off list between the loading methods and their tasks: a task sets it or nulls it, calls
	 * the loader on the background thread, takes the reference and clears the field.
	 */
	private ArrayList<ContactData12> loadedRows;
	/**
	 * 0 while the add-contact screen is open; onResume then reloads contacts and sets it back to
	 * 1.
	 */
	int add_contact=1; 
	/**
	 * Select-all state: 0 when off, 1 after every row was last set selected by the select-all
	 * toggle.
	 */
	int check = 0;

	/**
	 * Reads phone contacts into loadedRows, one row per display name.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public void DisplayContacts() {

		newone.clear();
		try {

			getContentResolver();

			// Sorted by display name in the user's locale, so rows appear alphabetically and the
			// first phone row the cursor returns for a name is the one kept.
			String sortOrder = ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC";

			Cursor contactsCursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
					null, null, null, sortOrder);
			if (contactsCursor != null) {
				contactsCursor.close();
			}
			list = new ArrayList<String>();
			String[] PROJECTION = new String[] { ContactsContract.Contacts._ID,ContactsContract.Contacts.DISPLAY_NAME,
					ContactsContract.CommonDataKinds.Phone.NUMBER,};
			String selection = ContactsContract.Contacts.HAS_PHONE_NUMBER
					+ " = ?";
			String[] selectionArgs = { String.valueOf(1) };
			// Queries phone rows of contacts that have a number; a contact with two numbers yields
			// two rows here, and the name check below drops the second.
			Cursor c = getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					PROJECTION, selection, selectionArgs, sortOrder);
			while (c.moveToNext()) {
				String phoneNo = c.getString(c
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				String name = c
						.getString(c
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				String id = (c.getString(c
								.getColumnIndex(ContactsContract.Contacts._ID)));
				
				// one entry per display name
				if (!newone.contains(name)) {
					newone.add(name);
					ContactData12 data = new ContactData12();
					// Type 0 marks a contact row; the adapter treats every type other than 1 and 2
					// as a contact.
					data.setName(name, id, phoneNo, "", 0, "", "", "", "", "", "",
							"");

					// loadedRows must already be a list, which SaveNotesGetTask ensures; any
					// exception ends the scan, keeping the rows added so far.
					loadedRows.add(data);

				}

			}
			c.close();
			System.out.println("Adapter has to set...");

		} catch (Exception e) {

		}

	}

	/**
	 * Posts the invitation on the background thread. statusCode is cleared first, then it and
	 * responsemessage are set only when the reply parses, and GetTask reads them afterwards.
	 */
	private void CallRegAPIService() {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(Utils.COMMON_API
				+ "insert_referral");
		result = null;
		statusCode = "";

		try {
			activity = this;
			countryCode = mDataStorage.getCountryCOde(activity);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			// phonee goes out as one comma-separated value rather than one field per number.
			nameValuePairs.add(new BasicNameValuePair("PHONE_NUMBER", phonee));
			nameValuePairs.add(new BasicNameValuePair("USER_ID", SessionSave
					.getSession("Id", SmsUserList.this)));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resultentity = response.getEntity();
			InputStream inputstream = resultentity.getContent();
			response.getFirstHeader("Content-Encoding");
			result = convertStreamToString(inputstream);
			inputstream.close();

		} catch (ClientProtocolException e) {

		} catch (IOException e) {

		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		try {

			// A failed request leaves result null and this parse throws, so statusCode stays empty
			// and GetTask takes its non-200 path.
			JSONObject jsonobject = new JSONObject(result);
			statusCode = jsonobject.getString("httpCode");
			responsemessage = jsonobject.getString("message");

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {

		}

	}

	/**
	 * Fetches available coupons as type 1 rows into loadedRows, which GetTask1 moves into conData.
	 * It runs on the background thread.
	 */
	private void CallRegAPIService1() {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(Utils.COMMON_API
				+ "promotional_coupons_list");

		try {
			activity = this;
			countryCode = mDataStorage.getCountryCOde(activity);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("USER_ID", SessionSave
					.getSession("Id", SmsUserList.this)));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resultentity = response.getEntity();
			InputStream inputstream = resultentity.getContent();
			response.getFirstHeader("Content-Encoding");
			result = convertStreamToString(inputstream);
			inputstream.close();

		} catch (ClientProtocolException e) {

		} catch (IOException e) {

		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		JSONObject jsonobject = null;
		try {

			// httpCode, user_wallet_amount and refercode must all parse before loadedRows is
			// created, so a reply missing any of them leaves loadedRows null and GetTask1 keeps
			// the current rows.
			jsonobject = new JSONObject(result);
			statusCode = jsonobject.getString("httpCode");
			user_wallet_amount = jsonobject.getString("user_wallet_amount");
			refercode = jsonobject.getString("refercode");
			loadedRows = new ArrayList<ContactData12>();
			JSONArray jj = jsonobject.getJSONArray("details");
			for (int i = 0; i < jj.length(); i++) {
				JSONArray k = jj.getJSONObject(i).getJSONObject("show_array")
						.getJSONArray("shop_id");
				JSONArray kk = jj.getJSONObject(i).getJSONObject("show_array")
						.getJSONArray("main_category");
				// Example: offer_price "10" and promo_discount_type "%" give "Offer :10%"; an
				// empty max_discount_price blanks the maximum-discount line.
				String status = "Offer :"
						+ jj.getJSONObject(i).getString("offer_price")
						+ jj.getJSONObject(i).getString("promo_discount_type");
				String Maxdiscont = "Max Discount : Rs "
						+ jj.getJSONObject(i).getString("max_discount_price");
				if (jj.getJSONObject(i).getString("max_discount_price")
						.equals("")) {
					Maxdiscont = "";
				}
				String validdate = "Valid till:";

				// With several shops the first main category names the location, and with exactly
				// one shop that shop does; with none, mainid and mainname keep the previous
				// entry's values.
				if (k.length() > 1) {
					mainid = kk.getJSONObject(0).getString("id");
					mainname = kk.getJSONObject(0).getString("name");

				} else if (k.length() == 1) {
					mainid = k.getJSONObject(0).getString("id");
					mainname = k.getJSONObject(0).getString("name");
				}

				ContactData12 data = new ContactData12();

				// Row fields in order: title, coupon id, expiry in epoch seconds, buy amount, type
				// 1, image URL, availability text, coupon code, maximum-discount text, offer text,
				// validity label and location id.
				data.setName(jj.getJSONObject(i).getString("offer_title"), jj
						.getJSONObject(i).getString("promotional_coupons_id"),
						jj.getJSONObject(i).getString("expiry_date"),
						jj.getJSONObject(i).getString("promo_buy_amount"), 1,
						jj.getJSONObject(i).getString("coupon_image"),
						"Available in:" + mainname,
						jj.getJSONObject(i).getString("coupon_code"),
						Maxdiscont, status, validdate, mainid);

				// An exception in any entry ends the loop; the rows added before it are still
				// handed to GetTask1.
				loadedRows.add(data);

			}

		} catch (JSONException e) {

			e.printStackTrace();

		} catch (Exception e) {

		}

	}

	/**
	 * Same request as CallRegAPIService1, but only the status, wallet amount and referral code are
	 * read and no rows are built.
	 */
	private void CallRegAPIService12() {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(Utils.COMMON_API
				+ "promotional_coupons_list");

		try {
			activity = this;
			countryCode = mDataStorage.getCountryCOde(activity);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("USER_ID", SessionSave
					.getSession("Id", SmsUserList.this)));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resultentity = response.getEntity();
			InputStream inputstream = resultentity.getContent();
			response.getFirstHeader("Content-Encoding");
			result = convertStreamToString(inputstream);
			inputstream.close();

		} catch (ClientProtocolException e) {

		} catch (IOException e) {

		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		try {

			JSONObject jsonobject = new JSONObject(result);
			statusCode = jsonobject.getString("httpCode");
			user_wallet_amount = jsonobject.getString("user_wallet_amount");
			refercode = jsonobject.getString("refercode");

		} catch (JSONException e) {
			e.printStackTrace();

		} catch (Exception e) {

		}

	}

	/**
	 * Fetches used coupons as type 2 rows into loadedRows, which GetTask2 moves into conData.
	 */
	private void CallRegAPIService2() {

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(Utils.COMMON_API
				+ "used_coupon_list");

		try {
			activity = this;
			countryCode = mDataStorage.getCountryCOde(activity);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("USER_ID", SessionSave
					.getSession("Id", SmsUserList.this)));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resultentity = response.getEntity();
			InputStream inputstream = resultentity.getContent();
			response.getFirstHeader("Content-Encoding");
			result = convertStreamToString(inputstream);
			inputstream.close();

		} catch (ClientProtocolException e) {

		} catch (IOException e) {

		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		JSONObject jsonobject = null;
		try {
			// The raw reply is cached under smscoupon before parsing; the adapter's Use it handler
			// later searches that copy by coupon id.
			SessionSave.saveSession("smscoupon", result, SmsUserList.this);
			jsonobject = new JSONObject(result);
			statusCode = jsonobject.getString("httpCode");
			user_wallet_amount = jsonobject.getString("user_wallet_amount");
			refercode = jsonobject.getString("refercode");
			loadedRows = new ArrayList<ContactData12>();
			JSONArray jj = jsonobject.getJSONArray("details");
			for (int i = 0; i < jj.length(); i++) {
				JSONArray k = jj.getJSONObject(i).getJSONObject("show_array")
						.getJSONArray("shop_id");
				JSONArray kk = jj.getJSONObject(i).getJSONObject("show_array")
						.getJSONArray("main_category");
				String status = "Offer :"
						+ jj.getJSONObject(i).getString("offer_price")
						+ jj.getJSONObject(i).getString("promo_discount_type");
				String Maxdiscont = "Max Discount : Rs "
						+ jj.getJSONObject(i).getString("max_discount_price");
				if (jj.getJSONObject(i).getString("max_discount_price")
						.equals("")) {
					Maxdiscont = "";
				}
				String validdate = "Valid till:";

				// Same location rule as in CallRegAPIService1: first main category for several
				// shops, the single shop for one, earlier values for none.
				if (k.length() > 1) {
					mainid = kk.getJSONObject(0).getString("id");
					mainname = kk.getJSONObject(0).getString("name");

				} else if (k.length() == 1) {
					mainid = k.getJSONObject(0).getString("id");
					mainname = k.getJSONObject(0).getString("name");
				}

				ContactData12 data = new ContactData12();

				data.setName(jj.getJSONObject(i).getString("offer_title"), jj
						.getJSONObject(i).getString("promotional_coupons_id"),
						jj.getJSONObject(i).getString("expiry_date"),
						jj.getJSONObject(i).getString("promo_buy_amount"), 2,
						jj.getJSONObject(i).getString("coupon_image"),
						"Available in:" + mainname,
						jj.getJSONObject(i).getString("coupon_code"),
						Maxdiscont, status, validdate, mainid);

				loadedRows.add(data);

			}

		} catch (JSONException e) {

			e.printStackTrace();

		} catch (Exception e) {

		}

	}

	/**
	 * Joins the lines without separators, which is enough for a JSON body; a read error returns
	 * whatever was read so far.
	 */
	private static String convertStreamToString(InputStream inputstream) {
		BufferedReader rd;
		StringBuilder total = new StringBuilder();
		String line;
		rd = new BufferedReader(new InputStreamReader(inputstream));
		try {
			while ((line = rd.readLine()) != null) {
				total.append(line);
			}
		} catch (Exception e) {

		}
		return total.toString();
	}

	@Override
	protected void onResume() {
		// reload contacts after returning from the add-contact screen
		if (add_contact == 0) {
			// Reset first so later resumes, such as after the share chooser, do not reload again.
			add_contact=1;
			conData.clear();
			new SaveNotesGetTask().execute();
		}
		super.onResume();
	}

	/**
	 * With the list visible, back reloads contacts and hides the list instead of leaving, even
	 * when the list was showing coupons.
	 */
	@Override
	public void onBackPressed() {
	
		if (listvie.getVisibility() == View.VISIBLE) {
			new SaveNotesGetTask().execute();
			listvie.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
			finish();
		}
	}

	/**
	 * Dispatches side-menu taps by view id. Every item except the customer name toggles the menu
	 * first; the customer name opens the service list and finishes this screen, and sign-out only
	 * toggles the menu.
	 */
	public void ClickMethod(View v) {
		switch (v.getId()) {
		case R.id.r_menu_customer_name:

			Intent i = new Intent(SmsUserList.this, RServiceListAct.class);
			startActivity(i);
			finish();
			break;

		case R.id.r_menu_me:menu.toggle();
			break;
		case R.id.r_menu_book_service:
			menu.toggle();
			i = new Intent(SmsUserList.this, RServiceListAct.class);
			startActivity(i);
		
			 
			
			break;

		case R.id.r_menu_mystr:
			menu.toggle();
			i = new Intent(SmsUserList.this, Emergency.class);
			startActivity(i);
			break;

		case R.id.r_menu_mybooking:
			menu.toggle();
			i = new Intent(SmsUserList.this, BookingAct.class);
			startActivity(i);
			break;

		case R.id.r_menu_about:
			menu.toggle();
			// The page address and title are passed through CommonData fields rather than intent
			// extras.
			CommonData.webview="https://www.app-host.example/v1_api_merchant/about_us";
			CommonData.webview1="Legal";
			 i = new Intent(SmsUserList.this, Webview.class);
			startActivity(i);
		break;

		case R.id.r_menu_signout:
			menu.toggle();
			break;
			
		case R.id.r_menu_emer:
			menu.toggle();
			i = new Intent(SmsUserList.this, Emergency.class);
			startActivity(i);
			break;
		}
	}

	/**
	 * Draws contact rows and coupon rows from one layout, switching the visible sections by row
	 * type, and handles selection, coupon use and coupon redemption taps.
	 */
	public class LazyAdapter extends BaseAdapter {
		Typeface HLC_Medium;
		private Activity activity;

		private String result;
	
		public String shareMessage;
		public String tagChannelName;
		public String tagMessage;
		public String tagMessageStatus;
		public String tagMobileNumber;
		public String tagPostedDate;
		public String tagTypeId;

		APIService mAPIService = new APIService();
		/**
		 * The list this adapter draws; it hides the activity's conData, so inside this class
		 * conData means whichever list was passed in, such as sort_list.
		 */
		private ArrayList<ContactData12> conData;

		/**
		 * Coupon fields copied from the tapped row just before LazyAdapter.GetTask posts them.
		 */
		private String COUPON_ID = "";
		private String COUPON_AMOUNT = "";
		private String EXPIRY_DATE = "";


		LayoutInflater inflater = null;
		Activity ctxt;
		int l = 0;
		/**
		 * Separate from the activity's fields of the same name; only this adapter's
		 * CallRegAPIService1 and GetTask use them.
		 */
		private String statusCode = "";
		private String responsemessage = "";
		private ImageLoader imageLoader;

		public LazyAdapter(Activity advertisementStatus,
				ArrayList<ContactData12> conData1) 
		{
			conData = conData1;
			this.ctxt = advertisementStatus;
			imageLoader = ImageLoader.getInstance();
			inflater = (LayoutInflater) advertisementStatus
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return conData.size();
		}

		public ContactData12 getItem(int position) {
			return conData.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			public RelativeLayout RelativeLayout2;
			public RelativeLayout RelativeLayout11;
			public RelativeLayout RelativeLayout1;
			TextView text;
			TextView number;
			public TextView buynow;
			CheckBox che;
			public ImageView img;
			public ImageView proimg;
			public TextView jobdate;
			public TextView jobdate11;
			public TextView joblistrating;
			public TextView jobliststatus;
			public TextView joblistuser;
			public TextView joblistuser1;
			public TextView joboffer;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			final ViewHolder holder;
			// New rows inflate sms_item and cache their views in a ViewHolder, while recycled rows
			// reuse it. Either way the checkbox tag is set to this position's row so listeners
			// find the right row at tap time.
			if (convertView == null) 
			{
				holder = new ViewHolder();

				try {

					convertView = inflater.inflate(R.layout.sms_item, null);

					holder.text = (TextView) convertView
							.findViewById(R.id.contactview);
					holder.number = (TextView) convertView
							.findViewById(R.id.contact_number);
					holder.joblistuser = (TextView) convertView.findViewById(R.id.joblistuser);
					holder.joblistuser1 = (TextView) convertView.findViewById(R.id.joblistuser1);
					holder.jobdate = (TextView) convertView.findViewById(R.id.jobdate);
					holder.joblistrating = (TextView) convertView.findViewById(R.id.joblistrating);
					holder.jobliststatus = (TextView) convertView.findViewById(R.id.jobliststatus);
					holder.jobdate11 = (TextView) convertView.findViewById(R.id.jobdate11);
					holder.joboffer = (TextView) convertView.findViewById(R.id.joboffer);
					holder.img = (ImageView) convertView.findViewById(R.id.r_service_img);
					holder.proimg = (ImageView) convertView.findViewById(R.id.proimg);

					holder.buynow = (TextView) convertView.findViewById(R.id.buynow);
					
					holder.che = (CheckBox) convertView.findViewById(R.id.cbSuvendu);
					holder.RelativeLayout2=(RelativeLayout) convertView.findViewById(R.id.RelativeLayout2);
					holder.RelativeLayout1=(RelativeLayout) convertView.findViewById(R.id.RelativeLayout1);
					holder.RelativeLayout11=(RelativeLayout) convertView.findViewById(R.id.RelativeLayout11);
					// The typeface is loaded from assets once per inflated row, not on every bind.
					HLC_Medium = Typeface.createFromAsset(ctxt.getAssets(),
							"OpenSans-Regular.ttf");
					holder.text.setTypeface(HLC_Medium);
					holder.number.setTypeface(HLC_Medium);
					holder.joblistrating.setTypeface(HLC_Medium);
					holder.joboffer.setTypeface(HLC_Medium);
					holder.jobdate.setTypeface(HLC_Medium);
					holder.joblistuser1.setTypeface(HLC_Medium);
					holder.joblistuser.setTypeface(HLC_Medium);
					holder.jobliststatus.setTypeface(HLC_Medium);
					convertView.setTag(holder);
					holder.che.setTag(conData.get(position));
				} catch (Exception e) {
				}
			} else {
				holder = (ViewHolder) convertView.getTag();

				try {
					holder.che.setTag(conData.get(position));
				} catch (Exception e) {

				}
			}

			try {
			
			// Set before the checked state is restored below; the restore writes back the value
			// the row already holds, so it leaves the data unchanged.
			holder.che
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@SuppressLint("ShowToast")
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							ContactData12 data = (ContactData12) holder.che.getTag();
							data.setIsSelected(buttonView.isChecked());
							if (buttonView.isChecked()) {
								holder.che.setButtonDrawable(R.drawable.group_3);
								holder.number.setVisibility(View.VISIBLE);
								holder.RelativeLayout1.setBackgroundColor(ctxt.getResources().getColor(R.color.bordercolor));
								
							} else {
								holder.che.setButtonDrawable(R.drawable.group_2);
								holder.number.setVisibility(View.GONE);
								holder.RelativeLayout1.setBackgroundColor(ctxt.getResources().getColor(R.color.white));
								
							}
						}
					});

			holder.joboffer.setText(conData.get(position).getoffer());
			holder.text.setText(conData.get(position).getName());
			holder.number.setText(conData.get(position).getMain());
			holder.joblistuser1.setText(conData.get(position).getdis());
			holder.jobdate.setText(conData.get(position).getcat());
			
			
			// A buy amount of "0" shows as Free; anything else gets a rupee sign, so "49" shows "₹
			// 49".
			if(conData.get(position).getPhoto().equals("0")){
				holder.joblistrating.setText("Free");
				
			}else{
			holder.joblistrating.setText("₹ "+conData.get(position).getPhoto());
			}

			holder.joblistuser.setText(conData.get(position).getName());
			holder.che.setTag(conData.get(position));

			holder.buynow.setVisibility(View.GONE );
			try {
				imageLoader.displayImage(conData.get(position).getimage(),
						holder.img, Utils.options);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// type 1 = available coupon, type 2 = used coupon, others are contacts
			if (conData.get(position).getIdd() == 1
					|| conData.get(position).getIdd() == 2) {
				 holder.RelativeLayout2.setVisibility(View.GONE);
				 holder.RelativeLayout11.setVisibility(View.VISIBLE);
				 
				// For coupon rows getMain holds epoch seconds; appending "000" makes milliseconds,
				// so "1700000000" becomes 1700000000000.
				holder.number.setText(MainActivity.date_conversion1(""
						+ conData.get(position).getMain() + "000"));
				if (conData.get(position).getIdd() == 1) {
					
					try {
						// Only a future expiry is shown, formatted as an English month
						// abbreviation and day; a past one leaves the field blank and a
						// non-numeric value is caught.
						long diff = Long.parseLong(""+ conData.get(position).getMain() + "000") - System.currentTimeMillis();
						System.out.print(diff);
						long diffSeconds = diff / 1000 % 60;
						long diffMinutes = diff / (60 * 1000) % 60;
						long diffHours = diff / (60 * 60 * 1000) % 24;
						long diffDays = diff / (24 * 60 * 60 * 1000);
						if(diff>0){
							SimpleDateFormat newFormatter = new SimpleDateFormat("MMM dd", Locale.ENGLISH);
							long tt = Long.parseLong(""+ conData.get(position).getMain() + "000");
							Date date12 = new Date(tt);

							holder.jobdate11.setText(""+newFormatter.format(date12));

						}else{
							holder.jobdate11.setText("");
						}
					} catch (Exception e) {
						System.out.print(e.getMessage());
						e.printStackTrace();
					}
					holder.buynow.setVisibility(View.GONE );
					holder.jobdate11.setVisibility(View.VISIBLE);
				} else {

					try {
						long diff = Long.parseLong(""+ conData.get(position).getMain() + "000") - System.currentTimeMillis();
						System.out.print(diff);
						long diffSeconds = diff / 1000 % 60;
						long diffMinutes = diff / (60 * 1000) % 60;
						long diffHours = diff / (60 * 60 * 1000) % 24;
						long diffDays = diff / (24 * 60 * 60 * 1000);
						if(diff>0){
							SimpleDateFormat newFormatter = new SimpleDateFormat("MMM dd", Locale.ENGLISH);
							long tt = Long.parseLong(""+ conData.get(position).getMain() + "000");
							Date date12 = new Date(tt);

							holder.jobdate11.setText(""+newFormatter.format(date12));
						}else{
							holder.jobdate11.setText("");
						}
					} catch (Exception e) {
						System.out.print(e.getMessage());
						e.printStackTrace();
					}
					// Used coupons show their coupon code in the price field and offer the Use it
					// action.
					holder.joblistrating.setText(conData.get(position).getcou());
					holder.jobliststatus.setText("Use it !");
					holder.buynow.setVisibility(View.VISIBLE );

					holder.jobdate11.setVisibility(View.VISIBLE);
				}
				

			} else {
				 holder.RelativeLayout2.setVisibility(View.VISIBLE);
				 holder.RelativeLayout11.setVisibility(View.GONE);
			}

			// Only type 1 rows post to using_coupon from this button; inside the adapter, new
			// GetTask resolves to LazyAdapter.GetTask, not the activity's invite task.
			holder.buynow.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					COUPON_ID = conData.get(position).getID(); // COUPON_ID
					COUPON_AMOUNT = conData.get(position).getPhoto(); // COUPON_AMOUNT
					EXPIRY_DATE = conData.get(position).getMain(); // EXPIRY_DATE
					if (conData.get(position).getIdd() == 1) {
						new GetTask().execute();
					}

				}
			});


			// Type 1 rows redeem the coupon through LazyAdapter.GetTask; every other row looks up
			// its coupon in the cached smscoupon reply and opens a booking screen for its
			// location.
			holder.jobliststatus.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					if (conData.get(position).getIdd() == 1) {

						COUPON_ID = conData.get(position).getID(); // COUPON_ID
						COUPON_AMOUNT = conData.get(position).getPhoto(); // COUPON_AMOUNT
						EXPIRY_DATE = conData.get(position).getMain(); // EXPIRY_DATE
						new GetTask().execute();

					} else {
						COUPON_ID = conData.get(position).getID(); // COUPON_ID
						COUPON_AMOUNT = conData.get(position).getPhoto(); // COUPON_AMOUNT
						EXPIRY_DATE = conData.get(position).getMain(); // EXPIRY_DATE
						String result = SessionSave.getSession("smscoupon",
								SmsUserList.this);
						JSONObject jsonobject;
						try {
							jsonobject = new JSONObject(result);
							statusCode = jsonobject.getString("httpCode");
							refercode = jsonobject.getString("refercode");
							JSONArray jj = jsonobject.getJSONArray("details");
							for (int i = 0; i < jj.length(); i++) {
								// Matched on promotional_coupons_id: with several shops it opens
								// location choice for the first main category, with one shop it
								// opens product selection for it, and with none nothing opens.
								if (COUPON_ID.equals(jj.getJSONObject(i).getString("promotional_coupons_id"))) {
									JSONArray k = jj.getJSONObject(i).getJSONObject("show_array").getJSONArray("shop_id");
									JSONArray kk = jj.getJSONObject(i).getJSONObject("show_array").getJSONArray("main_category");
									String status = "Offer :"
											+ jj.getJSONObject(i).getString(
													"offer_price")
											+ jj.getJSONObject(i).getString(
													"promo_discount_type");
									String Maxdiscont = "Max Discount : Rs "
											+ jj.getJSONObject(i).getString(
													"max_discount_price");
									if (jj.getJSONObject(i).getString(
											"max_discount_price").equals("")) {
									}

									if (k.length() > 1) {
										mainid = kk.getJSONObject(0).getString("id");
										mainname = kk.getJSONObject(0).getString("name");
										Utils.typename = jj.getJSONObject(i)
												.getJSONObject("show_array")
												.getJSONArray("category_type")
												.getString(0);
										SessionSave.saveSession("service_id", ""
												+ mainid, SmsUserList.this);

											Intent in_service = new Intent(
											SmsUserList.this,
											RChooseLocationAct.class);
									in_service.putExtra("serviceId", ""+ mainid);
									in_service.putExtra("serviceName", ""+ jj.getJSONObject(i).getString("serice_name"));
									in_service.putExtra("serviceBaseFare", "");
									in_service.putExtra("service_typemethod", "1");
									in_service.putExtra("other_services",""+jj.getJSONObject(i).getString("coupon_image"));
									Utils.banner = false;

									startActivity(in_service);
									overridePendingTransition(
											R.anim.slide_in, R.anim.slide_out);

									} else if (k.length() == 1) {
										mainid = k.getJSONObject(0).getString("id");
										mainname = k.getJSONObject(0).getString("name");
										Utils.typename = jj.getJSONObject(i)
												.getJSONObject("show_array")
												.getJSONArray("category_type").getString(0);
										SessionSave.saveSession("service_id",""
												+ kk.getJSONObject(0).getString("id"),SmsUserList.this);
										Intent provider_list = new Intent(
												SmsUserList.this,
												Productcategoryselect.class);

										// Here the saved service_id and id_service come from the
										// first main category, while pickup_time carries the shop
										// id.
										provider_list.putExtra("id_service",""
												+ kk.getJSONObject(0).getString("id") );
										if(mainname.trim().equals("")){
										provider_list.putExtra("name_service",
												"" + mainname );
										}else{
											provider_list.putExtra("name_service",
													"" + mainname );
										}
										provider_list.putExtra("pickup_time",
												"" + mainid );
										provider_list.putExtra("sub_servicesId","");
										provider_list.putExtra("other_services",
												"" + jj.getJSONObject(i).getString("coupon_image" ));
										startActivity(provider_list);
										overridePendingTransition(
												R.anim.slide_in, R.anim.slide_out);
									}

								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {

						}
					}

				}
			});
			// Tapping the row toggles its flag and redraws only this row's views, without
			// notifying the adapter.
			convertView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					ContactData12 data = (ContactData12) holder.che.getTag();

					if (conData.get(position).isIsSelected()) {
						holder.che.setChecked(false);
						data.setIsSelected(false);
						holder.che.setButtonDrawable(R.drawable.group_2);
						holder.number.setVisibility(View.GONE);
						holder.RelativeLayout1.setBackgroundColor(ctxt.getResources().getColor(R.color.white));
						
					} else {
						data.setIsSelected(true);
						holder.che.setChecked(true);
						holder.che.setButtonDrawable(R.drawable.group_3);
						holder.number.setVisibility(View.VISIBLE);
						holder.RelativeLayout1.setBackgroundColor(ctxt.getResources().getColor(R.color.bordercolor));
					}
				}
			});

			// Restores the look for recycled views so a reused row does not keep the previous
			// row's selection state.
			holder.che.setChecked(conData.get(position).isIsSelected());

			if (conData.get(position).isIsSelected()) {
				holder.che.setChecked(true);
				holder.che.setButtonDrawable(R.drawable.group_3);
				holder.number.setVisibility(View.VISIBLE);
				holder.RelativeLayout1.setBackgroundColor(ctxt.getResources().getColor(R.color.bordercolor));
				
			} else {
				holder.che.setChecked(false);
				holder.che.setButtonDrawable(R.drawable.group_2);
				holder.number.setVisibility(View.GONE);
				holder.RelativeLayout1.setBackgroundColor(ctxt.getResources().getColor(R.color.white));
				
			}

					// Contact rows load the contact's photo by the row's ID, and every row falls back
					// to bggray. An ID that is not a number throws and ends up in the catch below.
					Bitmap bitmap = BitmapFactory.decodeResource(ctxt.getResources(), R.drawable.bggray);
					if (conData.get(position).getIdd() != 1 && conData.get(position).getIdd() != 2) {
						Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,Long.parseLong(conData.get(position).getID()));
						InputStream photo = ContactsContract.Contacts.openContactPhotoInputStream(ctxt.getContentResolver(), uri);
						if (photo != null) {
							bitmap = BitmapFactory.decodeStream(photo);
							photo.close();
						}
					}
					holder.proimg.setImageBitmap(bitmap);
				
			}

			catch (Exception e) {
			}

			return convertView;
		}

		/**
		 * Posts the stored coupon fields to using_coupon on the background thread; the fields are
		 * cleared first, so a failed request or an unparseable reply leaves statusCode and
		 * responsemessage empty.
		 */
		private void CallRegAPIService1() {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(Utils.COMMON_API
					+ "using_coupon");
			result = null;
			statusCode = "";
			responsemessage = "";

			try {
				activity = ctxt;
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);

				nameValuePairs.add(new BasicNameValuePair("USER_ID", SessionSave
						.getSession("Id", ctxt)));
				nameValuePairs.add(new BasicNameValuePair("COUPON_ID", COUPON_ID));
				nameValuePairs.add(new BasicNameValuePair("COUPON_AMOUNT",
						COUPON_AMOUNT));
				nameValuePairs.add(new BasicNameValuePair("EXPIRY_DATE",
						EXPIRY_DATE));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity resultentity = response.getEntity();
				InputStream inputstream = resultentity.getContent();
				response.getFirstHeader("Content-Encoding");
				result = convertStreamToString(inputstream);
				inputstream.close();

			} catch (ClientProtocolException e) {

			} catch (IOException e) {

			} finally {
				httpclient.getConnectionManager().shutdown();
			}

			try {

				JSONObject jsonobject = new JSONObject(result);
				statusCode = jsonobject.getString("httpCode");
				responsemessage = jsonobject.getString("message");

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {

			}
		}

		/**
		 * Same line-joining reader as the activity's; the adapter's calls use this copy.
		 */
		private String convertStreamToString(InputStream inputstream) {
			BufferedReader rd;
			StringBuilder total = new StringBuilder();
			String line;
			rd = new BufferedReader(new InputStreamReader(inputstream));
			try {
				while ((line = rd.readLine()) != null) {
					total.append(line);
				}
			} catch (Exception e) {

			}
			return total.toString();
		}

		/**
		 * Redeems the stored coupon behind a cancelable progress dialog.
		 */
		public class GetTask extends AsyncTask<Void, Void, Integer> {

			private Dialog progressDialog;

			@Override
			protected void onPreExecute() {
				try {
					// Any dialog still shown from an earlier run is dismissed before a new one
					// replaces it.
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					View view = View.inflate(ctxt, R.layout.progress_bar, null);
					progressDialog = new Dialog(ctxt, R.style.NewDialog);
					progressDialog.setContentView(view);
					progressDialog.setCancelable(true);
					progressDialog.show();
				} catch (Exception e) {
				}
			}

			@Override
			protected Integer doInBackground(Void... params) {
				boolean sg = mAPIService.isOnline(ctxt);
				if (sg) {
					CallRegAPIService1();
					return 0;
				} else {
					return 1;
				}
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (result == 0) {

					// On success the used-coupon list is refreshed through the activity's GetTask2
					// and a custom toast confirms; a message of "194" gets the balance toast, and
					// any other failure shows nothing.
					if (statusCode.equals("200")) {
						try { LayoutInflater inflater = ctxt.getLayoutInflater();
						View layout = inflater.inflate(R.layout.customtoast,
								(ViewGroup) ctxt
								.findViewById(R.id.toast_layout_root));

						TextView text = (TextView) layout
								.findViewById(R.id.text);
						text.setText("You have got a new Coupon!");

								new GetTask2().execute();

							Toast toast = new Toast(ctxt.getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
						
							}						
						catch (Exception e) {
						} 

					} else if (responsemessage.equals("194")) {

						try {LayoutInflater inflater = ctxt.getLayoutInflater();
						View layout = inflater.inflate(R.layout.customtoast,
								(ViewGroup) ctxt
								.findViewById(R.id.toast_layout_root));

						TextView text = (TextView) layout
								.findViewById(R.id.text);
						text.setText("You don't have balance!");

						Toast toast = new Toast(ctxt.getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
						}
						catch (Exception e) {
						}

					}
				} else {
					Toast.makeText(ctxt,
							"Network unavailable. Please try again later. ",
							Toast.LENGTH_SHORT).show();

				}

			}
		}
	}

	/**
	 * Loads available coupons and the wallet header; its progress dialog is the activity's shared
	 * progressDialog field.
	 */
	public class GetTask1 extends AsyncTask<Void, Void, Integer> {
		private ArrayList<ContactData12> rows;

		@Override
		protected void onPreExecute() {
			try {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				View view = View.inflate(SmsUserList.this, R.layout.progress_bar,
						null);
				progressDialog = new Dialog(SmsUserList.this, R.style.NewDialog);
				progressDialog.setContentView(view);
				progressDialog.setCancelable(true);
				progressDialog.show();
			} catch (Exception e) {
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			boolean sg = mAPIService.isOnline(SmsUserList.this);
			if (sg) {
				// Cleared first so a reply that fails before building rows leaves rows null, and
				// onPostExecute then keeps the current list.
				loadedRows = null;
				CallRegAPIService1();
				rows = loadedRows;
				loadedRows = null;
				return 0;
			} else {
				return 1;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (rows != null) {
				conData.clear();
				conData.addAll(rows);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result == 0) {

				if (statusCode.equals("200")) {
					String text = "<font color=#000000>My Earnings</font> <b><font "
							+ " color=#9c27b0>" + "Rs " + user_wallet_amount
							+ "" + "</font></b>";
					searchbox1.setText(Html.fromHtml(text));
					searchbo22.setText(Html.fromHtml("Your Referral Code is " + "<b>"
							+ refercode + "" + "</b>"));
					
						// A new adapter is set only when rows exist; an empty success leaves
						// conData empty under the old adapter with visibility unchanged.
						if (conData.size() > 0) {
						adapter = new LazyAdapter(SmsUserList.this, conData);
						setListAdapter(adapter);
						adapter.notifyDataSetChanged();
						nocontact.setVisibility(View.GONE);
						listvie.setVisibility(View.VISIBLE);
					}

				} else {
					String text = "<font color=#000000>My Earnings</font> <b><font "
							+ " color=#9c27b0>" + "Rs " + user_wallet_amount
							+ "" + "</font></b>";
					searchbox1.setText(Html.fromHtml(text));
					
					searchbo22.setText(Html.fromHtml("Your Referral Code is "
							+ "<b>" + refercode + ""
							+ "</b>"));
				
					// A non-200 status still rebuilds the list but hides it behind the no-offers
					// text.
					adapter = new LazyAdapter(SmsUserList.this, conData);
					setListAdapter(adapter);
					adapter.notifyDataSetChanged();
					listvie.setVisibility(View.GONE);
					nocontact.setVisibility(View.VISIBLE);
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Network unavailable. Please try again later. ",
						Toast.LENGTH_SHORT).show();

			}

		}
	}
	/**
	 * Refreshes only the wallet and referral texts, with no dialog and no list change; on a
	 * non-200 status it also rewrites the share text.
	 */
	public class GetTask12 extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
		
		}

		@Override
		protected Integer doInBackground(Void... params) {
			boolean sg = mAPIService.isOnline(SmsUserList.this);
			if (sg) {
				CallRegAPIService12();
				return 0;
			} else {
				return 1;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			
			if (result == 0) {

				if (statusCode.equals("200")) {
					String text = "<font color=#000000>My Earnings</font> <b><font "
							+ " color=#9c27b0>" + "Rs " + user_wallet_amount
							+ "" + "</font></b>";
					searchbox1.setText(Html.fromHtml(text));
					searchbo22.setText(Html.fromHtml("Your Referral Code is " + "<b>"
							+ refercode + "" + "</b>"));
				} else {
					String text = "<font color=#000000>My Earnings</font> <b><font "
							+ " color=#9c27b0>" + "Rs " + user_wallet_amount
							+ "" + "</font></b>";
					searchbox1.setText(Html.fromHtml(text));
					
					searchbo22.setText(Html.fromHtml("Your Referral Code is "
							+ "<b>" + refercode + ""
							+ "</b>"));
					allshare.setText(Html.fromHtml("Your Referral Code is "
							+ "<b>" + refercode + ""
							+ "</b>"));
				

				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Network unavailable. Please try again later. ",
						Toast.LENGTH_SHORT).show();

			}

		}
	}
	/**
	 * Same flow as GetTask1 but for used coupons; LazyAdapter.GetTask starts it after a successful
	 * redemption to refresh the list.
	 */
	public class GetTask2 extends AsyncTask<Void, Void, Integer> {
		private ArrayList<ContactData12> rows;

		@Override
		protected void onPreExecute() {
			try {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				View view = View.inflate(SmsUserList.this, R.layout.progress_bar,
						null);
				progressDialog = new Dialog(SmsUserList.this, R.style.NewDialog);
				progressDialog.setContentView(view);
				progressDialog.setCancelable(true);
				progressDialog.show();
			} catch (Exception e) {
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			boolean sg = mAPIService.isOnline(SmsUserList.this);
			if (sg) {
				loadedRows = null;
				CallRegAPIService2();
				rows = loadedRows;
				loadedRows = null;
				return 0;
			} else {
				return 1;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (rows != null) {
				conData.clear();
				conData.addAll(rows);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result == 0) {

				if (statusCode.equals("200")) {
					String text = "<font color=#000000>My Earnings</font> <b><font "
							+ " color=#9c27b0>" + "Rs " + user_wallet_amount
							+ "" + "</font></b>";
					searchbox1.setText(Html.fromHtml(text));
					searchbo22.setText(Html.fromHtml("Your Referral Code is " + "<b>"
							+ refercode + "" + "</b>"));
					
						if (conData.size() > 0) {
						adapter = new LazyAdapter(SmsUserList.this, conData);
						setListAdapter(adapter);
						adapter.notifyDataSetChanged();
						nocontact.setVisibility(View.GONE);
						listvie.setVisibility(View.VISIBLE);
					}

				} else {
					String text = "<font color=#000000>My Earnings</font> <b><font "
							+ " color=#9c27b0>" + "Rs " + user_wallet_amount
							+ "" + "</font></b>";
					searchbox1.setText(Html.fromHtml(text));
					
					searchbo22.setText(Html.fromHtml("Your Referral Code is "
							+ "<b>" + refercode + ""
							+ "</b>"));
				
					adapter = new LazyAdapter(SmsUserList.this, conData);
					setListAdapter(adapter);
					adapter.notifyDataSetChanged();
				
					nocontact.setVisibility(View.VISIBLE);
					listvie.setVisibility(View.GONE);
				
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Network unavailable. Please try again later. ",
						Toast.LENGTH_SHORT).show();

			}

		}
	}
	/**
	 * Sends the invitation list built by the invite handler; every outcome re-enables the invite
	 * button.
	 */
	public class GetTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			try {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				View view = View.inflate(SmsUserList.this, R.layout.progress_bar,
						null);
				progressDialog = new Dialog(SmsUserList.this, R.style.NewDialog);
				progressDialog.setContentView(view);
				progressDialog.setCancelable(true);
				progressDialog.show();
			} catch (Exception e) {
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			boolean sg = mAPIService.isOnline(SmsUserList.this);
			if (sg) {
				CallRegAPIService();
				return 0;
			} else {
				return 1;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result == 0) {

				if (statusCode.equals("200")) {
					// A success clears all selections and shows the sent toast through mHanler.
					for (int i = 0; i < conData.size(); i++) {
						if (conData.get(i).isIsSelected()) {
							conData.get(i).setIsSelected(false);
						}

					}
					adapter.notifyDataSetChanged();

					invite.setClickable (true);
					invite.setEnabled (true);
					mHanler.sendEmptyMessage(0);
					

				} else {
				
					invite.setClickable (true);
					invite.setEnabled (true);
				}
			} else {
				invite.setClickable (true);
				invite.setEnabled (true);
				Toast.makeText(getApplicationContext(),
						"Network unavailable. Please try again later. ",
						Toast.LENGTH_SHORT).show();

			}

		}
	}

	/**
	 * Created along with the activity on the main thread, so its messages run there; any message,
	 * whatever its what value, shows the sent toast.
	 */
	Handler mHanler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.customtoast,
						(ViewGroup) findViewById(R.id.toast_layout_root));

				TextView text = (TextView) layout.findViewById(R.id.text);
				text.setText("Invitations has been sent!");

				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(layout);
				toast.show();
			} catch (Exception e) {
			}
		}
	}; 
	
	/**
	 * Downloads photo_url to Share.png in a fixed folder on external storage. The local file hides
	 * the field, so the share handler's file is not changed, and errors are swallowed.
	 */
	public void downloadPhoto(String photo_url) {
		try {
			url = new URL(photo_url);
			HttpURLConnection c = (HttpURLConnection) url.openConnection();
			c.setRequestMethod("GET");
			c.setDoOutput(true);
			c.connect();
			PATH = Environment.getExternalStorageDirectory()
					+ "/PlumUp/Images/";
			File file = new File(PATH);
			file.mkdirs();
			File outputFile = new File(file, "Share.png");
			FileOutputStream fos = new FileOutputStream(outputFile);
			InputStream is = c.getInputStream();
			byte[] buffer = new byte[1024];
			int len1 = 0;
			while ((len1 = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len1);
			}
			fos.close();
			is.close();
		} catch (Exception e) {

		}
	}

}
