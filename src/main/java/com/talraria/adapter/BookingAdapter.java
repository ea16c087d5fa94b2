/*
 * Binds the shared service-request lists in TaxiUtil to list rows. Each row shows the service name
 * tinted by category, then the request text, the work address, the work start date and the service
 * image. getCount and getItem read TaxiUtil.HSbookinglist, while getView and the click handler
 * read TaxiUtil.bookinglist, so every index below HSbookinglist's size is looked up in
 * bookinglist. Tapping a row whose service_request_state is "1" copies that row's fields into an
 * Intent for TripDetailsAct. The nested SearchTaxi sends a request behind a progress dialog and
 * stores the returned trip id in the session.
 */
package com.talraria.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talraria.R;
import com.talraria.TripDetailsAct;
import com.talraria.interfaces.APIResult;
import com.talraria.service.APIService;
import com.talraria.util.FontHelper;
import com.talraria.util.SessionSave;
import com.talraria.util.TaxiUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class BookingAdapter extends BaseAdapter {

	private Context mcontext;
	private final LayoutInflater mInflater;
	/**
	 * Holds the 12-hour time text built by updateTime, for example "9:05 PM".
	 */
	private String PickupTime;
	/**
	 * Used for inflation, fonts, image-loader setup and starting activities, and by SearchTaxi for
	 * its dialog, toasts and session writes.
	 */
	private final Context context;
	/**
	 * The wall-clock hour (0 to 23) and minute, read once when the adapter is built and never
	 * refreshed afterwards.
	 */
	int hour, minute;

	/**
	 * Creates the inflater from the given context and records the current time through updateTime.
	 * No list is passed in because rows come from TaxiUtil's static lists.
	 */
	public BookingAdapter(Context con) {
		this.context = con;
		mInflater = LayoutInflater.from(context);
		Calendar cal = Calendar.getInstance();
		hour = cal.get(Calendar.HOUR_OF_DAY);
		minute = cal.get(Calendar.MINUTE);
		updateTime(hour, minute);
	}

	@Override
	public int getCount() {
		// The row count is the size of HSbookinglist, not of bookinglist, which getView reads.
		return TaxiUtil.HSbookinglist.size();
	}

	@Override
	public Object getItem(int position) {
		return TaxiUtil.HSbookinglist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the index and not the request if the
		// list is reordered.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Every row uses the same layout, so there is a single view type, 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are inflated and looked up only for a fresh row. A recycled row gets its
		// cached ViewHolder back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bookings_item, null);
			// The font is applied only at inflation, and recycled rows keep it without reapplying.
			FontHelper.applyFont(context, convertView.findViewById(R.id.historyitem_contain), "OpenSans-Regular.ttf");
			holder = new ViewHolder();
			holder.drivernameTxt = (TextView) convertView
					.findViewById(R.id.drivernameTxt);
			holder.picktime = (TextView) convertView
					.findViewById(R.id.picktime);
			holder.picktimecol = (TextView) convertView
					.findViewById(R.id.picktimecol);
			holder.picktimeTxt = (TextView) convertView
					.findViewById(R.id.picktimeTxt);
			holder.picktimeImg = (ImageView) convertView
					.findViewById(R.id.picktimeImg);
			holder.pickloc = (TextView) convertView.findViewById(R.id.pickloc);
			holder.pickloccol = (TextView) convertView
					.findViewById(R.id.pickloccol);
			holder.picklocTxt = (TextView) convertView
					.findViewById(R.id.picklocTxt);
			holder.picklocImg = (ImageView) convertView
					.findViewById(R.id.picklocImg);
			holder.droploc = (TextView) convertView.findViewById(R.id.droploc);
			holder.droploccol = (TextView) convertView
					.findViewById(R.id.droploccol);
			holder.droplocTxt = (TextView) convertView
					.findViewById(R.id.droplocTxt);
			holder.droplocImg = (ImageView) convertView
					.findViewById(R.id.droplocImg);

			holder.item_lay = (LinearLayout) convertView
					.findViewById(R.id.item_lay);
			holder.lay_status = (LinearLayout) convertView
					.findViewById(R.id.lay_status);
			holder.lay_bookagain = (LinearLayout) convertView
					.findViewById(R.id.lay_bookagain);
			holder.status_txt = (ImageView) convertView
					.findViewById(R.id.status_txt);
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// An exception while binding, such as an empty service_name making charAt(0) throw, is
		// printed. The fields not yet set keep whatever the recycled view held.
		try {
			
			String textcolor = "";
			
			// Matching is a case-sensitive substring search, and the first category that matches
			// wins. A name containing none of these leaves textcolor empty.
			if (TaxiUtil.bookinglist.get(position).get("service_name").contains("Delievery boy")){
				textcolor = "#339933";
			}
			else if (TaxiUtil.bookinglist.get(position).get("service_name").contains("Dry cleaners")){
				textcolor = "#FF0000";
			}
			else if (TaxiUtil.bookinglist.get(position).get("service_name").contains("Carpenters")){
				textcolor = "#CC6600";
			}
			else if (TaxiUtil.bookinglist.get(position).get("service_name").contains("Courier services")){
				textcolor = "#FF33CC";
			}
			else if (TaxiUtil.bookinglist.get(position).get("service_name").contains("Electritians")){
				textcolor = "#3399FF";
			}
			else if (TaxiUtil.bookinglist.get(position).get("service_name").contains("Ladies trailer")){
				textcolor = "#6600CC";
			}
			else if (TaxiUtil.bookinglist.get(position).get("service_name").contains("Painters")){
				textcolor = "#996633";
			}
			else if (TaxiUtil.bookinglist.get(position).get("service_name").contains("Plumbers")){
				textcolor = "#990033";
			}
			
			// Builds HTML with the service name in the category colour, its first letter
			// upper-cased, followed by " - " and the request text in black. For example, "Plumbers
			// kitchen" with "Fix tap" shows "Plumbers kitchen" in #990033, then " - Fix tap" in
			// black.
			String text = "<font color=" + textcolor + ">" + Character.toUpperCase(TaxiUtil.bookinglist.get(position).get("service_name").charAt(0))
		            + TaxiUtil.bookinglist.get(position).get("service_name").substring(1)  + "</font>" + " - <font color=#000000>"+TaxiUtil.bookinglist.get(position).get("service_request_text") + "</font>";
			
			holder.drivernameTxt.setText(Html.fromHtml(text));
			holder.picktimeTxt.setText(TaxiUtil.bookinglist.get(position).get("work_address"));

			// work_start_time is a timestamp in seconds, turned into MM/dd/yyyy text by getDate.
			holder.droplocTxt.setText(getDate(TaxiUtil.bookinglist.get(position).get("work_start_time")));

			try {
				// A default configuration built from the application context is passed to init on
				// every bind, just before service_image is loaded into status_txt. A failure here
				// is printed by this inner handler.
				ImageLoaderConfiguration mConfig = new ImageLoaderConfiguration.Builder(context.getApplicationContext()).build();
								  ImageLoader.getInstance().init(mConfig);
								
				ImageLoader.getInstance().displayImage(TaxiUtil.bookinglist.get(position).get("service_image"), holder.status_txt);			  
								  
				} catch (Exception e) {e.printStackTrace();}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// A new listener is attached on every bind so it captures this row's position. The map is
		// read again when the tap happens.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only requests whose state is "1", compared ignoring case, open the details
				// screen. Taps on rows in any other state do nothing.
				if (TaxiUtil.bookinglist.get(position).get("service_request_state")
									.equalsIgnoreCase("1")) {
				
								// Each extra is stored as the raw string under the same key it has
								// in the row's map.
								Intent intent = new Intent(BookingAdapter.this.context, TripDetailsAct.class);
								intent.putExtra("service_name", TaxiUtil.bookinglist.get(position).get("service_name"));
								intent.putExtra("service_request_text", TaxiUtil.bookinglist.get(position).get("service_request_text"));
								intent.putExtra("service_image", TaxiUtil.bookinglist.get(position).get("service_image"));
								intent.putExtra("work_start_time", TaxiUtil.bookinglist.get(position).get("work_start_time"));
								intent.putExtra("work_address", TaxiUtil.bookinglist.get(position).get("work_address"));
								intent.putExtra("service_amount", TaxiUtil.bookinglist.get(position).get("service_amount"));
								intent.putExtra("material_amt", TaxiUtil.bookinglist.get(position).get("material_amt"));
								intent.putExtra("offered_amount", TaxiUtil.bookinglist.get(position).get("offered_amount"));
								intent.putExtra("total_amt", TaxiUtil.bookinglist.get(position).get("total_amt"));
								intent.putExtra("rating", TaxiUtil.bookinglist.get(position).get("rating"));
								intent.putExtra("service_provider_id", TaxiUtil.bookinglist.get(position).get("service_provider_id"));
								intent.putExtra("service_id", TaxiUtil.bookinglist.get(position).get("service_id"));
								
								context.startActivity(intent);
							}

											
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated row.
	 */
	class ViewHolder {
		TextView drivernameTxt, picktime, picktimecol, picktimeTxt, pickloc,
				pickloccol, picklocTxt, droploc, droploccol, droplocTxt;

		ImageView picktimeImg, picklocImg, droplocImg, status_txt;

		LinearLayout item_lay, lay_status, lay_bookagain;
	}

	// The value is a Unix timestamp in seconds; returns "" if it cannot be parsed.
	private String getDate(String milliSeconds) {
		
		String date = "";
		
		try {		
		DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

		// Seconds are scaled to milliseconds and formatted in the device's default time zone. For
		// example, "86400" becomes 86400000 ms, which is "01/02/1970" in UTC.
		Date netDate = (new Date(Long.parseLong(milliSeconds) * 1000L));
		date = sdf.format(netDate);
		} catch (Exception e) {;}
		
		return date;
	}

	/**
	 * Sends one API request for the given URL while a cancelable progress dialog is visible.
	 * APIService reports back through getResult.
	 */
	public class SearchTaxi implements APIResult {
		private Dialog mDialog1;
		String msg = "";

		public SearchTaxi(String url) {

			View view = View.inflate(context, R.layout.progress_bar, null);
			mDialog1 = new Dialog(context, R.style.NewDialog);
			mDialog1.setContentView(view);
			mDialog1.setCancelable(true);
			mDialog1.show();

			new APIService(context, this, null, true).execute(url);
		}

		public void getResult(boolean output, String result) {
			// The dialog is dismissed on success and on failure, before any parsing.
			if (output) {
				mDialog1.dismiss();
				try {
					JSONObject json = new JSONObject(result);
					// Status 1 carries detail.passenger_tripid. It is saved under both the trip_id
					// and Pass_Tripid session keys, and then the server message is toasted.
					if (json.getInt("status") == 1) {
						SessionSave.saveSession(
								"trip_id",
								json.getJSONObject("detail").getString(
										"passenger_tripid"), context);
						SessionSave.saveSession(
								"Pass_Tripid",
								json.getJSONObject("detail").getString(
										"passenger_tripid"), context);

						Toast.makeText(context, "" + json.getString("message"),
								Toast.LENGTH_SHORT).show();
					} else if (json.getInt("status") == 2
							|| json.getInt("status") == 5
							|| json.getInt("status") == 6
							|| json.getInt("status") == 3) {
						// Statuses 2, 3, 5 and 6 only show the server message. Any other status,
						// or a reply that fails to parse, shows nothing.
						Toast.makeText(context, ""
								+ json.getString("message"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					
					e.printStackTrace();
				}

			} else {
				mDialog1.dismiss();
			}

		}
	}

	/**
	 * Converts a 24-hour hour and minute to 12-hour text with AM/PM: 0 becomes 12 AM, 12 stays 12
	 * PM and 13 becomes 1 PM. Minutes below 10 get a leading zero, so hour 9 and minute 5 give
	 * "9:05 AM".
	 */
	private void updateTime(int aHour, int aMinute) {
		try {
			String timeSet = "";
			if (aHour > 12) {
				aHour -= 12;
				timeSet = "PM";
			} else if (aHour == 0) {
				aHour += 12;
				timeSet = "AM";
			} else if (aHour == 12) {
				timeSet = "PM";
			} else {
				timeSet = "AM";
			}

			String minutes = "";
			if (aMinute < 10) {
				minutes = "0" + aMinute;
			} else {
				minutes = String.valueOf(aMinute);
			}

			String aTime = aHour + ":" + minutes + " " + timeSet;

			PickupTime = aTime;
		} catch (Exception e) {
		}
	}

}
