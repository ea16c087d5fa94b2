/*
 * Shows the sub-services of one service for a provider and opens Productlist when the user picks
 * one. Initialize reads the intent extras and sets up the toolbar and banner. If the static
 * RChooseLocationAct.providerData1 already has entries, it builds the list at once from the
 * "servicelist" JSON cached in the session. Otherwise it first requests providers through
 * GetSubServiceList, whose callback fills providerData1 and then builds the list from the same
 * cache. Both paths share mSubServicesDatas, the adapter fields and the static
 * TaxiUtil.checkedpostion. CofirmBooing and GetServiceProviders are further API callbacks: one
 * shows the booking dialog or an alert, the other appends provider maps and rebinds the gallery.
 */
package com.talraria;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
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

public class Productcategoryselect extends MainActivity {

	private TextView HeaderTitle, backBtn;
	private LinearLayout SlideTxt, taxlay, discountlay;
	private Intent in;
	private Button btnConfirm, btnCancel;
	private ListView listviewServices;
	private Gallery listProviders;
	/**
	 * Initialize replaces each of these with its intent extra, so an extra that is absent leaves
	 * the field null rather than empty.
	 */
	String serviceId = "", serviceName = "", pickup_time = "",subServicesId="",otherServices="";
	RSubServiceListAdapter1 adapter;
	ArrayList<RServicesData> mSubServicesDatas = new ArrayList<RServicesData>();
	RSubServiceListAdapter adapter11;
	RProviderListAdapter1 mProviderAdapter;
	private JSONObject service_list;
	private JSONArray service_list1;
	private String provider_id = "",service_worker_name,service_type;
	private JSONArray mArray;
	private ImageLoader imageLoader;
	private ImageView bannerimg;
	/**
	 * Read and set by ShowCheckedService: once it is true, every further selected id is written
	 * with a leading comma.
	 */
	private boolean checkedIs = false;


	@Override
	public int setLayout() {
		return R.layout.r_service_provider_list_lay;
	}

	@Override
	public void Initialize() {

		in = getIntent();
		
		imageLoader=ImageLoader.getInstance();

		serviceId = in.getStringExtra("id_service");
		serviceName = in.getStringExtra("name_service");
		pickup_time = in.getStringExtra("pickup_time");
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
		// The confirm button starts hidden, and both list-building paths set it to GONE again.
		btnConfirm.setVisibility(View.GONE);
		
		bannerimg=(ImageView)findViewById(R.id.bannerimg);
		
		final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		
		String img_url="";
		// A null serviceimgurl throws here, and a failed load also throws; either exception is
		// printed and the banner is left unchanged. An empty serviceimgurl passes an empty string
		// to the loader.
		try{
			
			if(!Utils.serviceimgurl.equals("")){
				img_url=Utils.serviceimgurl;
			}
			
			imageLoader.displayImage(img_url, bannerimg, Utils.options2);
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		toolbar.setNavigationIcon(R.drawable.backmat);
		 toolbar.setNavigationOnClickListener(new View.OnClickListener() {
	    	   @Override
	    	   public void onClick(View v) {
	    		   onBackPressed();
	    	   }
	       });
		 
		 getSupportActionBar().setTitle(serviceName);
		 
		 // The title first shows serviceName, then is replaced by the first provider's "firstname"
		 // in the OpenSans span. If providerData1 is empty, get(0) throws, the exception is
		 // swallowed and serviceName stays as the title.
		 try{
			 SpannableString s = new SpannableString(RChooseLocationAct.providerData1.get(0).get("firstname"));
     		 s.setSpan(new TypefaceSpan(this, "OpenSans-Regular.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     		 getSupportActionBar().setTitle(s);
		 }catch (Exception e) {
		}
		 
		 // setStatusBarColor exists only from API 21, so older devices keep their default status
		 // bar.
		 if (Build.VERSION.SDK_INT >= 21) 
	    	{
	    	    Window window = getWindow();
	    	    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	    	    window.setStatusBarColor(getResources().getColor(R.color.header_bgColor));
	    	}

		if (RChooseLocationAct.providerData1.size() > 0) {

			// The first provider's user_id is published through the static Utils.providerid for
			// the screens opened from here.
			Utils.providerid = RChooseLocationAct.providerData1.get(0).get(
					"user_id");

			// Resets the shared position to 100. The gallery click handler below skips its lookup
			// while the value is still 100.
			TaxiUtil.checkedpostion = 100;
			mProviderAdapter = new RProviderListAdapter1(this,
					RChooseLocationAct.providerData1);
			listProviders.setAdapter(mProviderAdapter);

		}

		SlideTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		listProviders.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				// The id comes from TaxiUtil.checkedpostion, not from the tapped position, and is
				// read from the entry's "service_id" key.
				if (TaxiUtil.checkedpostion != 100) {
					provider_id = ""
							+ RChooseLocationAct.providerData1.get(
									TaxiUtil.checkedpostion)
									.get("service_id");
				}

			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// A non-empty provider list means the providers are already known, so the sub-services are
		// built from the cache straight away. Otherwise they are built only after the provider
		// request returns.
		if (RChooseLocationAct.providerData1.size() > 0) {

			try {
				// A missing or malformed cached value makes parsing throw, which is caught below
				// and leaves the list without an adapter.
				JSONObject response1 = new JSONObject(SessionSave.getSession(
						"servicelist", this));

				if (response1.getInt("httpCode") == 200) {
					mSubServicesDatas.clear();

					// When Utils.service is 1 the entries come from "product_list", otherwise from
					// "service_home".
					if (Utils.service == 1) {
						service_list1 = response1.getJSONArray("product_list");
						mArray = response1.getJSONArray("product_list");
					} else {
						mArray = response1.getJSONArray("service_home");
					}

					// Every entry whose service_id equals serviceId contributes, so two matching
					// entries with 2 and 3 sub-services give one list of 5 in that order.
					for (int j = 0; j < mArray.length(); j++) {

						if (serviceId.equals(mArray.getJSONObject(j).getString("service_id"))) {
							
							service_worker_name=mArray.getJSONObject(j).getString("service_worker_name");
							service_type=mArray.getJSONObject(j).getString("service_type");

							JSONArray jj = mArray.getJSONObject(j).getJSONArray("sub_service_list");
							System.out.println("get json result: mArray:"
									+ mArray.length());
							for (int i = 0; i < jj.length(); i++) {
								JSONObject mDatas = jj.getJSONObject(i);

								String sub_service_id = "" + mDatas.getString("service_id");
								String sub_service_name = ""+ mDatas.getString("service_name");

								// Upper-cases only the first letter, so "tiling" becomes "Tiling".
								// An empty service_name is left as it is.
								if (sub_service_name.length() > 0)
									sub_service_name = ""+ sub_service_name.substring(0, 1).toUpperCase()+ sub_service_name.substring(1);

								// Each item starts unselected, which is the state
								// ShowCheckedService later reads.
								RServicesData m = new RServicesData(sub_service_id, sub_service_name, false,mDatas.getString("image"),"");

								mSubServicesDatas.add(m);
							}
						}
					}
					// The adapter is set only when at least one sub-service matched. Otherwise the
					// ListView keeps no adapter.
					if (mSubServicesDatas.size() > 0) {

						btnConfirm.setVisibility(View.GONE);

						adapter = new RSubServiceListAdapter1(
								Productcategoryselect.this, mSubServicesDatas);
						listviewServices.setAdapter(adapter);

					}	}
			} catch (Exception e) {
				e.printStackTrace();
				
			}
		} else {

			ArrayList<NameValuePair> data = new ArrayList<>();
			// Java string concatenation turns a null pickup_time into the text "null" for the PID
			// parameter.
			data.add(new BasicNameValuePair("PID", ""
					+ pickup_time));
			// The constructor starts the request, and the list is built later in getResult.
			new GetSubServiceList("service_provider_detail?",
					data);

		}
		listviewServices.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterview, View view,
					int position, long id) {

				// Passes the tapped item's own id as sub_servicesId, not the subServicesId field.
				// If providerData1 is empty, get(0) throws and the tap does nothing.
				try {
					Intent productlist = new Intent(Productcategoryselect.this,
							 Productlist.class);
					productlist.putExtra("id_service", "" + serviceId);
					Utils.providerid=RChooseLocationAct.providerData1.get(0).get(
							"user_id");
					productlist.putExtra("name_service", ""
							+ RChooseLocationAct.providerData1.get(0).get(
									"firstname"));
					productlist.putExtra("sub_servicesId", ""+mSubServicesDatas.get(position).getServiceId());
					productlist.putExtra("other_services", ""+otherServices);

					startActivity(productlist);
					Productcategoryselect.this.overridePendingTransition(
							R.anim.slide_in, R.anim.slide_out);
				} catch (Exception e) {
				}
			}
		});
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			 private boolean checkedIs;

			@Override
			public void onClick(View v) {
				
				
				System.out.println("service_id service_id:pos: " + TaxiUtil.checkedpostion);
				checkedIs = false;
				// Rewrites subServicesId from the current selections before it is put into the
				// intent below.
				ShowCheckedService();
				

				int j = 0;
				String value = "";
				String jobid,date;

				if (RChooseLocationAct.providerData1.size() > 0) {

					// Joins the user_ids of the entries whose "checked" value is "true". For
					// example, entries 0 and 2 checked with ids 7 and 9 give "7,9": the first
					// match is assigned and later ones are appended after a comma.
					for (int i = 0; i < RChooseLocationAct.providerData1.size(); i++) {

						if (RChooseLocationAct.providerData1.get(i).get(
								"checked").equals("true")) {

							if (++j > 1) {

								value += ","
										+ RChooseLocationAct.providerData1.get(
												i).get("user_id");

							} else {

								value = RChooseLocationAct.providerData1.get(i)
										.get("user_id");
							}

							date =RChooseLocationAct.providerData1.get(i).get("date");
							jobid =RChooseLocationAct.providerData1.get(i).get("jobid");

						}

					}
				}

				// If providerData1 is empty, get(0) throws, the exception is swallowed and no
				// screen opens.
				try {
					Intent productlist = new Intent(Productcategoryselect.this,
							 Productlist.class);
					productlist.putExtra("id_service", "" + serviceId);
					productlist.putExtra("name_service", ""+ RChooseLocationAct.providerData1.get(0).get("firstname"));
					productlist.putExtra("sub_servicesId", ""+subServicesId);
					productlist.putExtra("other_services", ""+otherServices);

					startActivity(productlist);
					Productcategoryselect.this.overridePendingTransition(
							R.anim.slide_in, R.anim.slide_out);
				} catch (Exception e) {
				}

			}
		});
	}
		
	/**
	 * Builds a comma-joined string of the ids of selected sub-services and stores it in
	 * subServicesId. For example, selected ids 4 and 6 with checkedIs still false give "4,6", and
	 * no selection gives "".
	 */
	private void ShowCheckedService() {

		StringBuffer responseText = new StringBuffer();

		for (int i = 0; i < mSubServicesDatas.size(); i++) {

			RServicesData mRServicesData = mSubServicesDatas
					.get(i);

			if (mRServicesData.isSelected()) {

				if (!checkedIs) {

					responseText.append("" + mRServicesData.getServiceId());

					checkedIs = true;

				} else {

					responseText.append("," + mRServicesData.getServiceId());
				}

			}

		}

		// Concatenating with "" uses the StringBuffer's toString, so the field holds a plain
		// String.
		subServicesId="" +responseText;

		System.out.println("selected services :" + subServicesId);
	}

	/**
	 * Fetches the provider list, stores each provider as a string map in providerData1, then
	 * builds the sub-service list from the session cache, much as Initialize does.
	 */
	private class GetSubServiceList implements APIResult {

		/**
		 * datee is never assigned, so each provider map gets the string "null" under "date".
		 */
		private String datee;

		public GetSubServiceList(String _url, ArrayList<NameValuePair> data) {

			new APIService(Productcategoryselect.this, GetSubServiceList.this,
					data, false).execute(new String[] { _url });
		}

		@Override
		public void getResult(boolean isSuccess, String result) {

			System.out.println("get json result:" + result);
			// providerData is cleared on every result, success or not, while the parsed providers
			// are appended to providerData1.
			RChooseLocationAct.providerData.clear();
			if (isSuccess) {
				try {

					JSONObject response = new JSONObject(result);
					if (response.getInt("httpCode") == 200) {

						JSONArray m = response.getJSONArray("details");

						JSONArray list = response.getJSONArray("details");

						for (int j = 0; j < list.length(); j++) {

							JSONObject mdata = list.getJSONObject(j);

							String user_id = mdata.getString("user_id");
							String firstname = mdata.getString("first_name");
							String address = mdata.getString("area_name");							
							String rating = mdata.getString("rating");
							String city_name = mdata.getString("verified");
							String profile_image = mdata.getString("profile_image");

							HashMap<String, String> mDeatails = new HashMap<>();

							mDeatails.put("user_id", "" + user_id);
							// "firstname" holds the first and last names joined by a space, while
							// "company_name" holds only the first name. For example, "Ann" and
							// "Lee" give "Ann Lee" and "Ann".
							mDeatails.put("firstname", "" + firstname
									+ " " + mdata.getString("last_name"));
							mDeatails.put("address", "" + address);
							mDeatails.put("rating", "" + rating);
							mDeatails.put("verified", "" + city_name);
							mDeatails
									.put("company_name", "" + firstname);
							// These are fixed starting values. The confirm handler later compares
							// "checked" with "true".
							mDeatails.put("rated_users_count", "0");
							mDeatails.put("checked", "false");
							mDeatails.put("jobid", "");
							mDeatails.put("date", "" + datee);
							mDeatails.put("profile_image", "" + profile_image);

							// Entries are appended to the shared static list, so any providers
							// already in it stay ahead of the new ones.
							RChooseLocationAct.providerData1.add(mDeatails);

						}

						if (RChooseLocationAct.providerData1.size() > 0) {

							TaxiUtil.checkedpostion = 100;
							mProviderAdapter = new RProviderListAdapter1(Productcategoryselect.this, RChooseLocationAct.providerData1);
							listProviders.setAdapter(mProviderAdapter);

								try {
								JSONObject response1 = new JSONObject(SessionSave.getSession("servicelist",Productcategoryselect.this));

								if (response1.getInt("httpCode") == 200) {
								mSubServicesDatas.clear();

								JSONArray mArray;
								// In this path, Utils.service 1 reads the array keyed by
								// Utils.typename inside the "service_list" object, not
								// "product_list" as the cached path does.
								if (Utils.service == 1) {
								service_list = response1.getJSONObject("service_list");
								mArray = service_list.getJSONArray(Utils.typename);
							} else {
								mArray = response1.getJSONArray("service_home");
							}

							for (int j = 0; j < mArray.length(); j++) {
								if (serviceId.equals(mArray.getJSONObject(j).getString("service_id"))) {
									
									service_worker_name=mArray.getJSONObject(j).getString("service_worker_name");
									service_type=mArray.getJSONObject(j).getString("service_type");

									// Each matching entry's sub-services are capitalised the same
									// way as in Initialize and added unselected.
									JSONArray jj = mArray.getJSONObject(j).getJSONArray("sub_service_list");
									System.out.println("get json result: mArray:"+ mArray.length());
									for (int i = 0; i < jj.length(); i++) {
										JSONObject mDatas = jj.getJSONObject(i);

										String sub_service_id = ""+ mDatas.getString("service_id");
										String sub_service_name = ""+ mDatas.getString("service_name");

										if (sub_service_name.length() > 0)
											sub_service_name = ""+ sub_service_name.substring(0, 1).toUpperCase()+ sub_service_name.substring(1);

										RServicesData m1 = new RServicesData(sub_service_id, sub_service_name, false,mDatas.getString("image"),"");

											mSubServicesDatas.add(m1);
									}
								}
							}
							if (mSubServicesDatas.size() > 0) {

								btnConfirm.setVisibility(View.GONE);
								adapter = new RSubServiceListAdapter1(Productcategoryselect.this,mSubServicesDatas);
								listviewServices.setAdapter(adapter);

							}

							try {
								// The banner is reloaded using the otherServices extra as its
								// image URI, with Utils.options instead of options2.
								imageLoader.displayImage(otherServices, bannerimg, Utils.options);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					} catch (Exception e) {
						e.printStackTrace();						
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
	 * Shows a booking message dialog that cannot be cancelled. regbtn opens Dashboard and loginbtn
	 * opens BookingAct, and each finishes this activity.
	 */
	private void ShowBookinDialog() {
		View view = View.inflate(this, R.layout.r_booking_msg_dialog, null);
		final Dialog mbooking = new Dialog(this);
		mbooking.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mbooking.getWindow().setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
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
			public void onClick(final View v) {

				Intent intent = new Intent(getBaseContext(), Dashboard.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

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
	 * Handles a booking request result. A 200 code shows the booking dialog, any other code shows
	 * the server's "message" in an alert, and a failed request shows the connection toast.
	 */
	private class CofirmBooing implements APIResult {

		public CofirmBooing(String _url, ArrayList<NameValuePair> _data) {

			new APIService(Productcategoryselect.this, CofirmBooing.this,
					_data, false).execute(new String[] { _url });
		}

		@Override
		public void getResult(boolean isSuccess, String result) {

			System.out.println("COMPLETED SUCCESS RESPONSE:" + result);

			if (isSuccess) {
				try {

					JSONObject response = new JSONObject(result);
					if (response
							.getInt("httpCode") == 200) {

						ShowBookinDialog();

					} else {

						alert_view(Productcategoryselect.this, "Message", ""
								+ response.getString("message"), "OK", "");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ShowToast(
						Productcategoryselect.this,
						""
								+ getResources().getString(
										R.string.check_internet_connection));
			}
		}
	}
	
	/**
	 * Turns each "service_list" entry into a map with the keys service_id, firstname, address,
	 * rating and city_name, appends it to providerData1, then rebinds the gallery with
	 * checkedpostion reset to 100.
	 */
	private class GetServiceProviders implements APIResult {

		public GetServiceProviders(String _url, ArrayList<NameValuePair> _data) {

			new APIService(Productcategoryselect.this, GetServiceProviders.this,
					_data, false).execute(new String[] { _url });
		}

		@Override
		public void getResult(boolean isSuccess, String result) {

			System.out.println("service provider responses:" + result);

			if (isSuccess) {
				try {

					JSONObject response = new JSONObject(result);
					if (response
							.getInt("httpCode") == 500) {

						JSONArray mArray = response.getJSONArray("service_list");

						for (int i = 0; i < mArray.length(); i++) {

							JSONObject mdata = mArray.getJSONObject(i);

							String service_id = mdata.getString("service_id");
							String firstname = mdata.getString("firstname");
							String address = mdata.getString("address");
							String rating = mdata.getString("rating");
							String city_name = mdata.getString("city_name");

							HashMap<String, String> mDeatails = new HashMap<>();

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
									Productcategoryselect.this,
									RChooseLocationAct.providerData1);
							listProviders.setAdapter(mProviderAdapter);

						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ShowToast(
						Productcategoryselect.this,
						""
								+ getResources().getString(
										R.string.check_internet_connection));
			}
		}
	}
	
}
