/*
 * Shows a horizontal gallery of providers and a list of sub-services for one service picked on an
 * earlier screen, then passes the user's choice on to the next screen. Initialize reads the intent
 * extras. If the static list RChooseLocationAct.providerData1 already holds providers, it shows
 * them. Otherwise GetSubServiceList fetches providers, and its callback fills that list and
 * rebuilds the sub-service list. Sub-services come from the "servicelist" JSON cached in
 * SessionSave, matched on service_id. The selection type decides between a multi-select checkbox
 * list with a Confirm button and a single-tap list that moves on at once. Selected sub-service ids
 * and checked provider user ids travel as comma-separated strings, and a user with no stored
 * session Id is sent to RegistrationForm instead.
 */
package com.talraria;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talraria.adapter.RSubServiceListAdapter;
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

/**
 * Overrides setLayout and Initialize from MainActivity; all wiring of views, listeners and the
 * first data load happens in Initialize.
 */
public class RServiceProviderListAct extends MainActivity{
	
	/**
	 * Service id from the intent, matched against each service_id in the cached service list and
	 * forwarded as the id_service extra.
	 */
	String serviceId = "";
	String serviceName = "";
	String pickup_time="";
	private TextView backBtn;
	private TextView HeaderTitle;
	private LinearLayout SlideTxt;
	private Button btnConfirm;
	private Button btnCancel;

	/**
	 * Tells ShowCheckedService whether the first id has been written yet, so later ids get a
	 * leading comma; every caller resets it to false first.
	 */
	private boolean checkedIs = false;
	Intent in;
	/**
	 * Adapter over the shared providerData1 list, rebuilt whenever that list is loaded.
	 */
	RProviderListAdapter1 mProviderAdapter;
	private Gallery listProviders;
	private ListView listviewServices;
	
	/**
	 * Checkbox adapter used when multiple sub-services may be chosen; adapter11 below is the
	 * single-tap variant.
	 */
	RSubServiceListAdapter adapter;
	RSubServiceListAdapter1 adapter11;
	
	/**
	 * These three are copied from the cached service entry whose service_id equals serviceId.
	 */
	private String service_worker_name;
	private String service_type;
	private String subcategory_selectiontype;
	private JSONArray service_list1;
	private JSONArray mArray;
	/**
	 * Set only when providers arrive, from the "service_list" object of the cached response.
	 */
	private JSONObject service_list;
	/**
	 * Starts as the sub_servicesId extra and is overwritten by ShowCheckedService with the ids
	 * currently selected.
	 */
	String subServicesId="";
	/**
	 * Extra later used as the banner image URL once providers have loaded.
	 */
	String otherServices="";
	/**
	 * Sub-services of the current service; shared by both adapters, the row click handler and
	 * ShowCheckedService.
	 */
	ArrayList<RServicesData> mSubServicesDatas = new ArrayList<RServicesData>();
	private ImageView bannerimg;
	private ImageLoader imageLoader;
	/**
	 * Filled from the gallery click handler using the shared selected index.
	 */
	private String provider_id = "";
	@Override
	public int setLayout() {
		return R.layout.r_service_provider_list_lay;
	}

	@Override
	public void Initialize() {
		
		imageLoader = ImageLoader.getInstance();
		in = getIntent();
		// getStringExtra returns null for a missing extra, which replaces the "" defaults above.
		serviceId = in.getStringExtra("id_service");
		serviceName = in.getStringExtra("name_service");
		pickup_time= in.getStringExtra("pickup_time");
		subServicesId = in.getStringExtra("sub_servicesId");
		otherServices = in.getStringExtra("other_services");

		SlideTxt = (LinearLayout) findViewById(R.id.leftIconTxt);
		backBtn = (TextView) findViewById(R.id.leftIcon);
		backBtn.setBackgroundResource(R.drawable.backarrow);
		HeaderTitle = (TextView) findViewById(R.id.header_titleTxt);
		HeaderTitle.setText("Select " + serviceName);

		btnConfirm = (Button) findViewById(R.id.btn_service_confirm);
		btnCancel = (Button) findViewById(R.id.btn_service_cancel);
		listProviders = (Gallery) findViewById(R.id.list_provider);
		listviewServices = (ListView) findViewById(R.id.list_providercat);
		
		bannerimg = (ImageView)findViewById(R.id.bannerimg);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);	
		// A fixed banner URL is the fallback, replaced by Utils.serviceimgurl whenever that is
		// non-empty; any load failure is only logged.
		String img_url = "http://www.gettyimages.in/gi-resources/images/Homepage/Hero/UK/CMS_Creative_164657191_Kingfisher.jpg";
		 try {
				if(!Utils.serviceimgurl.equals(""))
				{
					img_url = Utils.serviceimgurl;	
				}	 
			imageLoader.displayImage(img_url, bannerimg, Utils.options);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		toolbar.setNavigationIcon(R.drawable.backmat);
		// The toolbar arrow behaves like the system Back key, while SlideTxt and Cancel below call
		// finish directly.
		toolbar.setNavigationOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});

		getSupportActionBar().setTitle(serviceName);
		SpannableString s = new SpannableString(
				serviceName);
		// TypefaceSpan is not imported, so it resolves to a class in this package taking a context
		// and a font file name; the title is set twice, the second time styled.
		s.setSpan(new TypefaceSpan(this, "OpenSans-Regular.ttf"), 0,
				s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getSupportActionBar().setTitle(s);
		
		
		// Color the status bar on Lollipop and later
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// setStatusBarColor only takes effect when the window draws system bar backgrounds, so
			// the flag is added first.
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(
					getResources().getColor(R.color.header_bgColor));
		}
		
		// Reuses providers already held in the shared list; index 100 in TaxiUtil.checkedpostion
		// marks that no provider is selected yet.
		if (RChooseLocationAct.providerData1.size() > 0) {
			TaxiUtil.checkedpostion = 100;
			mProviderAdapter = new RProviderListAdapter1(this,
					RChooseLocationAct.providerData1);
			listProviders.setAdapter(mProviderAdapter);
		} else {
			ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
			data.add(new BasicNameValuePair("PID", "" + pickup_time));
			// The request runs in the background; GetSubServiceList.getResult fills providerData1
			// and refreshes both lists when it answers.
			new GetSubServiceList("service_provider_detail?", data);
		}
		
		
		
		

		SlideTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});


		// Reads the shared TaxiUtil.checkedpostion, not the clicked position, so the lookup
		// follows whatever index that field holds at click time; while it is 100, provider_id
		// keeps its value.
		listProviders.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (TaxiUtil.checkedpostion != 100)
					provider_id = "" + RChooseLocationAct.providerData1
							.get(TaxiUtil.checkedpostion).get("service_id");
			}
		});
		
			
		// Confirm first turns the selected sub-services into a comma list, then gathers the
		// user_id of every provider marked "checked".
		btnConfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("service_id service_id:pos: "+ TaxiUtil.checkedpostion);
				
				// Without this reset a second press would prefix the first id with a comma.
				checkedIs = false;
				ShowCheckedService();
				// j counts checked providers: the first one sets value and each later one appends
				// ",id", so checked entries with user ids 7 and 9 give "7,9".
				int j=0;
				String value="";
				if(RChooseLocationAct.providerData1.size()>0){
					for (int i = 0; i < RChooseLocationAct.providerData1.size(); i++) {
						
						// Each entry needs a "checked" value; GetSubServiceList stores "false" for
						// new rows.
						if (RChooseLocationAct.providerData1.get(i).get("checked").equals("true")) {
							
							j++;
							if(j>1){
								value=value+","+RChooseLocationAct.providerData1.get(i).get("user_id");
							}else {
								value=RChooseLocationAct.providerData1.get(i).get("user_id");
							}
							String date = RChooseLocationAct.providerData1.get(i).get("date");
							String jobid = RChooseLocationAct.providerData1.get(i).get("jobid");
						
						
							
						}
					}
					
				}
				
				
				// Register or not
				
				if (SessionSave.getSession("Id", RServiceProviderListAct.this).equals("")
						|| SessionSave.getSession("Id", RServiceProviderListAct.this).equals(null)) {
					// An unregistered user only gets the service id; a registered one goes to
					// RConfirmServiceAct, where the sub-service list is sent under both
					// sub_servicesId and subServicesId.
					Intent provider_list = new Intent(RServiceProviderListAct.this,
							RegistrationForm.class);
					provider_list.putExtra("id_service", "" + serviceId);
					startActivity(provider_list);
				} else {
					Intent provider_list = new Intent(RServiceProviderListAct.this,
							RConfirmServiceAct.class);
					provider_list.putExtra("id_service", "" + serviceId);
					provider_list.putExtra("name_service", "" + serviceName);
					provider_list.putExtra("provider", "" + value);
					provider_list.putExtra("sub_servicesId", "" + subServicesId);
					provider_list.putExtra("subServicesId", "" + subServicesId);
					startActivity(provider_list);
				}

			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// Any parse failure, such as a missing cached value or key, is logged and leaves the
		// sub-service list empty.
		try {
			JSONObject response = new JSONObject(
					SessionSave.getSession("servicelist", RServiceProviderListAct.this));
			int httpCode = response.getInt("httpCode");
			if (httpCode == 200) {

				
				mSubServicesDatas.clear();
				
				// With Utils.service equal to 1 the services sit in the array under service_list
				// named by Utils.typename; otherwise in the top-level service_home array.
				if(Utils.service==1){
					
					mArray = response.getJSONObject("service_list").getJSONArray(Utils.typename);
				}else{
					mArray = response.getJSONArray("service_home");
				}
				

				// Every entry whose service_id matches adds its sub-services, so duplicate matches
				// append rather than replace.
				for (int j = 0; j < mArray.length(); j++) {

					if (serviceId.equals(mArray.getJSONObject(j).getString("service_id"))) {
						
						service_worker_name = mArray.getJSONObject(j).getString("service_worker_name");
						service_type = mArray.getJSONObject(j).getString("service_type");
						subcategory_selectiontype = mArray.getJSONObject(j).getString("subcategory_selectiontype");
						
						if (serviceId.equals("469")) {
							service_type = "1";
						}
						
						JSONArray jj = mArray.getJSONObject(j).getJSONArray("sub_service_list");
						
						
						System.out.println("get json result: mArray:" + mArray.length());
												
						for (int i = 0; i < jj.length(); i++) {

							JSONObject mDatas = jj.getJSONObject(i);

							// Ids and names are prefixed with "" so they stay strings whatever
							// JSON type they hold.
							String sub_service_id = ("" + mDatas.getString("service_id"));
							String sub_service_name = ("" + mDatas.getString("service_name"));
							// Capitalises the first letter, so "plumbing" becomes "Plumbing". An
							// empty name is left as it is.
							if (sub_service_name.length() > 0)
								sub_service_name = sub_service_name.substring(0, 1).toUpperCase() + sub_service_name.substring(1);
							
							// Each sub-service starts unselected, with its image URL and an empty
							// last field.
							RServicesData m = new RServicesData(sub_service_id, sub_service_name,false,mDatas.getString("image"),"");
							
							mSubServicesDatas.add(m);
						}
					}
				}

				// The list is non-empty only if some entry matched, so subcategory_selectiontype
				// is set by now. For example, type "1" on service 469 first installs adapter11 and
				// then replaces it with the checkbox adapter and shows Confirm.
				if (mSubServicesDatas.size() > 0) {
					if (subcategory_selectiontype.equals("2")) {
						btnConfirm.setVisibility(View.VISIBLE);
						adapter = new RSubServiceListAdapter(this, mSubServicesDatas);
						listviewServices.setAdapter(adapter);
					} else {
						btnConfirm.setVisibility(View.GONE);
						adapter11 = new RSubServiceListAdapter1(this, mSubServicesDatas);
						listviewServices.setAdapter(adapter11);
					}
					if (serviceId.equals("469")) {
						btnConfirm.setVisibility(View.VISIBLE);
						adapter = new RSubServiceListAdapter(this, mSubServicesDatas);
						listviewServices.setAdapter(adapter);
					}
				}

			}
		} catch (Exception e1) {
			
			e1.printStackTrace();
		}

			// Multi-select rows toggle their own checkbox, whose tag holds the row's
			// RServicesData, and swap the checked (group_3) and unchecked (group_2) images.
			listviewServices.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (subcategory_selectiontype.equals("2")) {
						CheckBox cb = (CheckBox) view
								.findViewById(R.id.checkBox1);
						cb.setChecked(!cb.isChecked());

						RServicesData selected_service = (RServicesData) cb.getTag();
						selected_service.setSelected(cb.isChecked());

						if (cb.isChecked()) {
							cb.setButtonDrawable(R.drawable.group_3);

						} else {
							cb.setButtonDrawable(R.drawable.group_2);
						}

					} else {
						// Single-select marks only the tapped row, so ShowCheckedService yields
						// just its id: tapping position 1 of ids 5, 8, 12 gives "8".
						for (int i = 0; i < mSubServicesDatas.size(); i++) {
							mSubServicesDatas.get(i).setSelected(i == position);
						}
						checkedIs = false;
						ShowCheckedService();
						int j=0;
						String value="";
						if(RChooseLocationAct.providerData1.size()>0){
							for (int i = 0; i < RChooseLocationAct.providerData1.size(); i++) {
								
								if (RChooseLocationAct.providerData1.get(i).get("checked").equals("true")) {
									
									j++;
									if(j>1){
										value=value+","+RChooseLocationAct.providerData1.get(i).get("user_id");
									}else {
										value=RChooseLocationAct.providerData1.get(i).get("user_id");
									}
									String date = RChooseLocationAct.providerData1.get(i).get("date");
									String jobid = RChooseLocationAct.providerData1.get(i).get("jobid");
								
								
									
								}
							}
							
						}
				
					
				// The Webviewjob intent is built first but launched only when a session Id exists;
				// otherwise RegistrationForm opens.
				Intent provider_list = new Intent(RServiceProviderListAct.this,Webviewjob.class);
				provider_list.putExtra("id_service", "" + serviceId);
				provider_list.putExtra("name_service", "" + serviceName);
				provider_list.putExtra("provider", "" + value);
				provider_list.putExtra("subServicesId", "" + subServicesId);
				if (SessionSave.getSession("Id", RServiceProviderListAct.this).equals("")
						|| SessionSave.getSession("Id", RServiceProviderListAct.this).equals(null)) {
					Intent provider_list11 = new Intent(RServiceProviderListAct.this,
							RegistrationForm.class);
					provider_list11.putExtra("id_service", "" + serviceId);
					startActivity(provider_list11);
				} else
				startActivity(provider_list);
					}
				}
			});
			
			// Repeats the override after loading, so it holds even when the cached service list
			// failed to parse.
			if(serviceId.equals("469"))
			{
				service_type = "1";
			}

	}

		/**
		 * Joins the ids of selected sub-services in list order into subServicesId, for example
		 * "5,12", or "" when nothing is selected. This replaces the value that came in as an
		 * extra.
		 */
		private void ShowCheckedService() {

			StringBuffer responseText = new StringBuffer();
			
			for (int i = 0; i < mSubServicesDatas.size(); i++) {
				RServicesData mRServicesData = mSubServicesDatas.get(i);
				if (mRServicesData.isSelected()) {
					if (!checkedIs) {
						responseText.append("" + mRServicesData.getServiceId());
						checkedIs = true;
					} else {
						responseText.append("," + mRServicesData.getServiceId());
					}
				}
			}
			
			subServicesId = "" + responseText;
			System.out.println("selected services :" + subServicesId);
		}

	/**
	 * Shows a dialog the user cannot cancel. regbtn opens Dashboard and loginbtn opens BookingAct,
	 * and both close this screen.
	 */
	private void ShowBookinDialog() {

		View view = View.inflate(this, R.layout.r_booking_msg_dialog, null);

		final Dialog mbooking;

		mbooking = new Dialog(this);
		// The title feature must be removed before setContentView, which is why this call comes
		// first.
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

		regbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getBaseContext(), Dashboard.class);
				startActivity(intent);
				finish();

			}
		});
		loginbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getBaseContext(), BookingAct.class);
				startActivity(intent);
				finish();

			}
		});
	}

	/**
	 * The constructor starts the provider request at once, and APIService reports back through
	 * getResult with this object as the listener.
	 */
	private class GetSubServiceList implements APIResult {

		private String datee;

		public GetSubServiceList(String _url, ArrayList<NameValuePair> data)
	{
		new APIService(RServiceProviderListAct.this, this, data, false).execute(_url);
	}

	@Override
	public void getResult(boolean isSuccess, String result) {
		
			System.out.println("get json result:" + result);

			
			// Clears providerData, while new rows are appended to providerData1, which this method
			// does not clear.
			RChooseLocationAct.providerData.clear();
			if (isSuccess) {
				try {

					JSONObject response = new JSONObject(result);
					int httpCode = response.getInt("httpCode");
					if (httpCode == 200) {

						response.getJSONArray("details");
						
					
						response.getJSONArray("details");
						// A response without "details" throws here and is only logged.
						JSONArray list = response.getJSONArray("details");

						
						    for(int j=0;j<list.length();j++)
						   {
							   JSONObject mdata = list.getJSONObject(j);
							   
							   // Each provider becomes a map with the keys the gallery adapter
							   // reads. For first_name "A" and last_name "B", firstname is "A B"
							   // and company_name is "A". checked starts as "false" and jobid as
							   // "".
							   String user_id=mdata.getString("user_id");
							   String firstname=mdata.getString("first_name");
							   String address=mdata.getString("area_name");
							   String rating=mdata.getString("rating");
							   String city_name=mdata.getString("verified");
							   
							   String profile_image=mdata.getString("profile_image");
							   
							   HashMap<String, String> mDeatails = new HashMap<String, String>();
							   mDeatails.put("user_id", ""+user_id);
							   mDeatails.put("firstname", ""+firstname+ " "+ mdata.getString("last_name"));
							   mDeatails.put("address", ""+address);
							   mDeatails.put("rating", ""+rating);
							   mDeatails.put("verified", ""+city_name);
							   mDeatails.put("company_name", ""+firstname);
							   mDeatails.put("rated_users_count", "0");
							   mDeatails.put("checked", "false");
							   mDeatails.put("jobid", "");
							   mDeatails.put("date", ""+datee);
							   mDeatails.put("profile_image", ""+profile_image);
							   
							   
							   RChooseLocationAct.providerData1.add(mDeatails);
						   }
						
						
						// TaxiUtil.checkedpostion is reset to 100 so that no old selection index
						// carries over to the new rows.
						if (RChooseLocationAct.providerData1.size() > 0) {
							TaxiUtil.checkedpostion = 100;
							mProviderAdapter = new RProviderListAdapter1(
									RServiceProviderListAct.this,
									RChooseLocationAct.providerData1);
							listProviders.setAdapter(mProviderAdapter);
							
							
							// Once providers arrive, sub-services are re-read from the cached
							// "servicelist".
							try {
								JSONObject response1 = new JSONObject(
										SessionSave.getSession("servicelist", RServiceProviderListAct.this));
								int httpCode1 = response1.getInt("httpCode");
								if (httpCode1 == 200) {

									
									// Unlike the first load, this pass does not re-read
									// subcategory_selectiontype, so the adapter choice below
									// relies on the value Initialize set.
									mSubServicesDatas.clear();
									
									JSONArray mArray1;
									if(Utils.service==1){
										service_list = response1.getJSONObject("service_list");
										mArray1 = service_list.getJSONArray(Utils.typename);
										
										
									}else{
										mArray1 = response1.getJSONArray("service_home");
									}
									

									for (int j = 0; j < mArray1.length(); j++) {

										if (serviceId.equals(mArray1.getJSONObject(j).getString("service_id"))) {
											service_worker_name = mArray1.getJSONObject(j).getString("service_worker_name");
											service_type = mArray1.getJSONObject(j).getString("service_type");
											if (serviceId.equals("469")) {
												service_type = "1";
											}
											
											
											
											JSONArray jj = mArray1.getJSONObject(j).getJSONArray("sub_service_list");
											
											
											System.out.println("get json result: mArray:" + mArray1.length());
																					
											for (int i = 0; i < jj.length(); i++) {

												JSONObject mDatas = jj.getJSONObject(i);

												String sub_service_id = ("" + mDatas.getString("service_id"));
												String sub_service_name = ("" + mDatas.getString("service_name"));
												if (sub_service_name.length() > 0)
													sub_service_name = sub_service_name.substring(0, 1).toUpperCase() + sub_service_name.substring(1);
												
												RServicesData m = new RServicesData(sub_service_id, sub_service_name,false,mDatas.getString("image"),"");
												
												mSubServicesDatas.add(m);
											}
										}
									}

									// As on the first load, selection type "2" (and service
									// "469") gets the checkbox adapter with Confirm, and any
									// other type the single-tap adapter.
									if (mSubServicesDatas.size() > 0) {
										// Confirm is hidden first and shown again only on the
										// multi-select path, so its visibility always matches the
										// adapter in use.
										btnConfirm.setVisibility(View.GONE);
										if ("2".equals(subcategory_selectiontype) || serviceId.equals("469")) {
											adapter = new RSubServiceListAdapter(RServiceProviderListAct.this, mSubServicesDatas);
											listviewServices.setAdapter(adapter);
											btnConfirm.setVisibility(View.VISIBLE);
										} else {
											adapter11 = new RSubServiceListAdapter1(RServiceProviderListAct.this, mSubServicesDatas);
											listviewServices.setAdapter(adapter11);
										}
									}
									
									try {
										
										// The banner now switches to the otherServices extra,
										// replacing the image loaded in Initialize.
										imageLoader.displayImage(otherServices, bannerimg, Utils.options);
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							} catch (Exception e1) {
								
								e1.printStackTrace();
							}
							
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Fills providerData1 with maps that carry service_id, the key the gallery click handler
	 * reads. Rows are parsed only when httpCode is 500, and a failed request shows the connection
	 * toast.
	 */
	private class GetServiceProviders implements APIResult {

		public GetServiceProviders(String _url, ArrayList<NameValuePair> _data) {
			new APIService(RServiceProviderListAct.this, this, _data, false).execute(_url);

		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			
			System.out.println("service provider responses:" + result);
			if (isSuccess) {
				try {

					JSONObject response = new JSONObject(result);
					int httpCode = response.getInt("httpCode");
					if (httpCode == 500) {
						JSONArray mArray = response.getJSONArray("service_list");

						for (int j = 0; j < mArray.length(); j++) {

							JSONObject mdata = mArray.getJSONObject(j);
							String service_id = mdata.getString("service_id");
							String firstname = mdata.getString("firstname");
							String address = mdata.getString("address");
							String rating = mdata.getString("rating");
							String city_name = mdata.getString("city_name");

							HashMap<String, String> mDeatails = new HashMap<String, String>();
							mDeatails.put("service_id", "" + service_id);
							mDeatails.put("firstname", "" + firstname);
							mDeatails.put("address", "" + address);
							mDeatails.put("rating", "" + rating);
							mDeatails.put("city_name", "" + city_name);
							
							
							RChooseLocationAct.providerData1.add(mDeatails);
						}
						
						if (RChooseLocationAct.providerData1.size() > 0) {
							TaxiUtil.checkedpostion = 100;
							mProviderAdapter = new RProviderListAdapter1(
									RServiceProviderListAct.this,
									RChooseLocationAct.providerData1);
							listProviders.setAdapter(mProviderAdapter);
						}
					
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				ShowToast(RServiceProviderListAct.this, "" + getResources().getString(R.string.check_internet_connection));
			}

		}
	}

	/**
	 * A 200 reply opens the booking dialog, any other code shows the server's message in an alert,
	 * and a failed request shows the connection toast.
	 */
	private class CofirmBooing implements APIResult {

		public CofirmBooing(String _url, ArrayList<NameValuePair> _data) {
			new APIService(RServiceProviderListAct.this, this, _data, false).execute(_url);

		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			
			System.out.println("COMPLETED SUCCESS RESPONSE:" + result);

			if (isSuccess) {
				try {
					JSONObject response = new JSONObject(result);
					int httpCode = response.getInt("httpCode");
					if (httpCode == 200) {

						ShowBookinDialog();
					} else {
						alert_view(RServiceProviderListAct.this, "Message", ""+ response.getString("message"), "OK", "");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				ShowToast(RServiceProviderListAct.this, "" + getResources().getString(R.string.check_internet_connection));
			}
		}

	}

}
