/*
 * Shows the signed-in user's recharge history and balance, with a sliding side menu. Initialize
 * binds the views and the menu, then constructs SignIn, whose constructor posts the stored user id
 * to the "recharge_history" endpoint. SignIn.getResult fills the balance label, turns each
 * "details" entry into an RServicesData1 row in mSubServicesDatas and hands that list to
 * ServiceListAdapter1. ClickMethod serves the side-menu rows: one opens Dashboard1, the other
 * constructs signout, which flips the shared Utils.signout flag between 1 and 2 before its request
 * and flips it back if the server refuses. The menu field must be set in Initialize before
 * ClickMethod or paintSignoutRow run, as both call into it.
 */
package com.talraria;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.example.talraria.Utils.Utils;
import com.talraria.data.RMenuSlider;
import com.talraria.interfaces.APIResult;
import com.talraria.menu.SlidingMenu;
import com.talraria.service.APIService;
import com.talraria.util.SessionSave;
import com.dravilin.volley.APIResponseInterface;
import com.dravilin.volley.VolleyService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class History extends MainActivity{
	
	private TextView HeadTitle,accbal,balance,regbtn,slideImg;
	private ListView list;
	ArrayList<RServicesData1> mSubServicesDatas = new ArrayList<RServicesData1>();
	ServiceListAdapter1 adapter;

	private SlidingMenu menu;
	private RMenuSlider menu1;
	private History nActivity;
	
	
	@Override
	public int setLayout() {
		 setLocale();
		return R.layout.history;
	}

	@Override
	public void Initialize() {
		CommonData.current_act = "History";
		CommonData.menu=5;

		nActivity = this;

		HeadTitle = (TextView)findViewById(R.id.headerTxt);
		accbal = (TextView)findViewById(R.id.accbal);
		balance = (TextView)findViewById(R.id.balance);
		regbtn = (TextView)findViewById(R.id.regbtn);
		list = (ListView)findViewById(R.id.listView1);

		slideImg = (TextView)findViewById(R.id.slideImg);
		// RMenuSlider is given menu while that field is still null; the field is only set from
		// slidemenu's return value on the next line.
		menu1=new RMenuSlider(this,menu);
		menu=menu1.slidemenu(this);
		
		
		Typeface typeFace=Typeface.createFromAsset(this.getAssets(), "OpenSans-Regular.ttf");
		Typeface typeFacebold=Typeface.createFromAsset(this.getAssets(), "OpenSans-Bold.ttf");
		
		HeadTitle.setTypeface(typeFace);
		accbal.setTypeface(typeFacebold);
		balance.setTypeface(typeFacebold);
		regbtn.setTypeface(typeFace);
		
		// The list and balance stay empty until SignIn.getResult is called back with the server's
		// reply.
		new SignIn("recharge_history");
		
		slideImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				menu.toggle();

			}
		});
		
		regbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Builds a tel: URI with a leading + before Utils.customercare, starts the call
				// screen and then closes this activity.
				Intent callIntent = new Intent(Utils.callAction(History.this));
				callIntent.setData(Uri.parse("tel:+"+Utils.customercare));
				startActivity(callIntent); 
				finish();
				
			}
		});

	}
	
	/**
	 * Side-menu click handler that dispatches on the view id; any other id falls to default and
	 * does nothing.
	 */
	public void ClickMethod(View v){
		
		switch (v.getId()) {

		case R.id.r_menu_customer_name:
			menu.toggle();
			Intent intentJobsAct1 = new Intent(this, Dashboard1.class);
			startActivity(intentJobsAct1);
			finish();

			break;

		case R.id.r_menu_signout:
			// Any exception from the sign-out path is swallowed, so a failed toggle leaves the
			// menu row unpainted and shows no message.
			try
			{
				// The constructor flips Utils.signout before returning, so paintSignoutRow right
				// after paints the new state, e.g. 1 becomes 2 and the row gets contents_textred.
				new signout(SessionSave.getSession("Id", this));
				paintSignoutRow();
			}
			catch(Exception e)
			{

			}
			break;
			

		default:
			break;
		}
	}

	/**
	 * Renders each RServicesData1 into R.layout.historylist and reuses recycled rows.
	 */
	public class ServiceListAdapter1 extends ArrayAdapter<RServicesData1>
	{
		private final Activity context;
		private final List<RServicesData1> list;

		public ServiceListAdapter1(Activity context, List<RServicesData1> list) {
			super(context, R.layout.historylist, list);
			this.context = context;
			this.list = list;
		}

		class ViewHolder {
			public ImageView sub_services_image;
			
			TextView sub_services_name;
			public TextView sub_services_amt;
			public TextView sub_services_dis;
			public TextView sub_services_date;
			public TextView sub_services_status;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View rowView = convertView;

			Log.v("ConvertView", String.valueOf(position));

			ViewHolder holder;

			// A row is inflated only when no recycled view is given; the holder stored as the
			// row's tag spares the findViewById lookups and the typeface loading when that row is
			// reused.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.historylist, null);

				holder = new ViewHolder();

				holder.sub_services_name = (TextView) rowView.findViewById(R.id.joblistuser);
				holder.sub_services_amt = (TextView) rowView.findViewById(R.id.joblistimage);
				holder.sub_services_dis = (TextView) rowView.findViewById(R.id.joblistuser1);
				holder.sub_services_date = (TextView) rowView.findViewById(R.id.joblistrating);
				holder.sub_services_status = (TextView) rowView.findViewById(R.id.jobliststatus);

				Typeface typeFace=Typeface.createFromAsset(context.getAssets(),
						"OpenSans-Regular.ttf");

				holder.sub_services_amt.setTypeface(typeFace);
				holder.sub_services_name.setTypeface(typeFace);
				holder.sub_services_dis.setTypeface(typeFace);
				holder.sub_services_date.setTypeface(typeFace);
				holder.sub_services_status.setTypeface(typeFace);

				rowView.setTag(holder);
			} else {
				holder = (ViewHolder) rowView.getTag();
			}

			final RServicesData1 serviceList = list.get(position);

			// The service id holds a Unix timestamp in seconds
			String timee = serviceList.getServiceId() + "000";

			// A new formatter is built for every row, using the "yyyy-MMM-dd" pattern with English
			// month abbreviations.
			SimpleDateFormat newFormatter = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);

			// Appending "000" turns seconds into milliseconds for Date, e.g. "1700" becomes
			// 1700000 ms; an id that is not numeric makes Long.parseLong throw.
			Date date1 = new Date(Long.parseLong(timee));


			holder.sub_services_name.setText(serviceList.getServiceName() + "");

			holder.sub_services_amt.setText("Rs. "+serviceList.getServiceimage());

			holder.sub_services_dis.setText("Rs. "+serviceList.getServiceamt()+" - Recharge of your account");
			
			holder.sub_services_date.setText(newFormatter.format(date1));


			return rowView;
		}

	}	
	
	/**
	 * Sends the history request on construction and handles its reply; the five String fields only
	 * hold the current entry while the loop in getResult runs.
	 */
	private class SignIn implements APIResponseInterface 
	{
		private String coupon_used_date,order_id,credited_amount,amount,status;

		public SignIn(String url) 
		{
			// Only USERID is sent; when the device is offline no request is made and the custom
			// connection toast is shown instead.
			HashMap<String,String> nameValuePairs = new HashMap<String,String>(5);
			nameValuePairs.put("USERID",SessionSave.getSession("Id", History.this));

			android.util.Log.i("namevaluepairs","TALRARIA PARAM:"+nameValuePairs.toString());

			if(CommonData.isNetworkOnline(History.this))
			{
				VolleyService volleyService = new VolleyService();
				volleyService.requestingWebservice(CommonData.BasePath1+url, Request.Method.POST, this, nameValuePairs,History.this);
			}
			else
			{
				try 
				{
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.customtoast, (ViewGroup)findViewById(R.id.toast_layout_root));
					TextView text = (TextView) layout.findViewById(R.id.text);
					text.setText(getResources().getString(R.string.check_net_connection));
					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				} 
				catch (Exception e) {
				}
			}
		}

		@Override
		public void getResult(boolean isSuccess, String result) {

			if (isSuccess) 
			{
				try {
					JSONObject json = new JSONObject(result);
					// httpCode is read as an int from the body; any other value than 200 shows the
					// server's "message" text in an alert.
					int httpCode = json.getInt("httpCode");
					if(httpCode == 200)
					{
						
						// A missing "details" or "user_balance" key throws here, outside the inner
						// try, and is only printed by the outer catch.
						JSONArray ary=json.getJSONArray("details");
						JSONArray jsonArray=json.getJSONArray("user_balance");
						
						// A missing balance or entry field aborts the whole fill: rows parsed
						// before the failure stay in mSubServicesDatas, but no adapter is set and
						// the error is only printed.
						try{
							String bal=jsonArray.getJSONObject(0).getString("balance_amount");
							
							balance.setText(" ₹ "+bal);
							
							for(int i=0;i<ary.length();i++)
							{
								coupon_used_date=ary.getJSONObject(i).getString("coupon_used_date");
								order_id = ary.getJSONObject(i).getString("order_id");
								credited_amount = ary.getJSONObject(i).getString("credited_amount");
								amount = ary.getJSONObject(i).getString("amount");
								status = ary.getJSONObject(i).getString("status");
								
								// Each row is built from coupon_used_date, an "Order ID " label,
								// true, credited_amount and amount; e.g. order_id "57" gives
								// "Order ID 57".
								RServicesData1 m=new RServicesData1(coupon_used_date,"Order ID " +ary.getJSONObject(i).getString("order_id"),true,credited_amount,amount);
								mSubServicesDatas.add(m);
							}
							
							// The adapter is attached only when at least one row exists, so an
							// empty "details" array leaves the list without an adapter.
							if(mSubServicesDatas.size() > 0)
							{
								adapter = new ServiceListAdapter1(History.this,mSubServicesDatas);
								list.setAdapter(adapter);
							}
						}
						catch (Exception e) 
						{
							e.printStackTrace();
						}
					}
					else
					{
					
						alert_view(History.this, ""+getResources().getString(R.string.message),""+json.getString("message") , ""+getResources().getString(R.string.ok), "");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			else
			{	
				// A failed request shows the same connection toast as being offline.
				try {
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.customtoast, (ViewGroup)findViewById(R.id.toast_layout_root));
					TextView text = (TextView) layout.findViewById(R.id.text);
					text.setText(getResources().getString(R.string.check_net_connection));
					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				} catch (Exception e) {
				}
			}
		}
	}
	
	/** Colours the side menu's online/offline row by Utils.signout. */
	private void paintSignoutRow()
	{
		LinearLayout signout_lay = (LinearLayout) menu.findViewById(R.id.r_menu_signout);

		// A value of 1 paints buttongreencolor; any other value paints contents_textred.
		if (Utils.signout==1) 
		{
			signout_lay.setBackgroundColor(getResources().getColor(R.color.buttongreencolor));
		}
		else
		{
			signout_lay.setBackgroundColor(getResources().getColor(R.color.contents_textred));
		}
	}
	
	/**
	 * Toggles the online/offline state on the server through APIService's "go_to_offline" call;
	 * the constructor argument is not read, as USERID is fetched from SessionSave again.
	 */
	class signout implements APIResult
	{
		
		public signout(String url)
		{
			ArrayList<NameValuePair> mServiceList = new ArrayList<NameValuePair>(5);
			mServiceList.add(new BasicNameValuePair("USERID", SessionSave.getSession("Id", History.this)));
			// TYPE carries the value before the flip below, e.g. 1 is sent and the flag then
			// becomes 2.
			mServiceList.add(new BasicNameValuePair("TYPE", String.valueOf(Utils.signout)));
			
			if (Utils.signout==1) 
			{
				Utils.signout=2;
			}
			else
			{
				Utils.signout=1;
			}

			new APIService(History.this,this,mServiceList,false).execute("go_to_offline");
		}

		/**
		 * Reverses the flip made in the constructor and repaints the row, ignoring paint errors;
		 * it runs when the server answers with another code than 200 or the request fails.
		 */
		private void undoToggle() {
			Utils.signout = (Utils.signout == 1) ? 2 : 1;
			try {
				paintSignoutRow();
			} catch (Exception e) {
			}
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			System.out.println("Respnse..."+result);
			if (isSuccess) {
				try {
					JSONObject obj = new JSONObject(result);
					// Here httpCode is compared as a string; on "200" the toast text comes from
					// message() applied to the numeric "message" field. A JSONException skips
					// undoToggle, so the flipped flag stays.
					if (obj.getString("httpCode").equals("200"))
					{
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.customtoast, (ViewGroup)findViewById(R.id.toast_layout_root));
						TextView text = (TextView) layout.findViewById(R.id.text);
						text.setText(message(obj.getInt("message")));
						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
					}
					else
					{
						undoToggle();
					}
				} catch (JSONException e) {
					Log.e("Exception @ profile change password", "" + e.getMessage());
					e.printStackTrace();
				}
			}
			else
			{
				undoToggle();
				alert_view(History.this, ""+getResources().getString(R.string.message),result , ""+getResources().getString(R.string.ok), "");
			}
		}

	}

	

}
