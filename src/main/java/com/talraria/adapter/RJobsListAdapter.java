/*
 * Shows a caller-supplied list of job or order maps as rows. Each row has a title, a star rating,
 * a status label with an icon, a date, a profile image and an amount. A passengers_log_id
 * containing "P" marks a product order, and anything else a service job. That choice sets the
 * status wording and, on tap, which screen opens. A tap saves the row's passengers_log_id as
 * trip_id in the session and starts one of four activities, also chosen by whether the session's
 * login_type is "provider". The context must be an Activity, because the click handler casts it to
 * apply a slide transition.
 */
package com.talraria.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talraria.MainActivity;
import com.talraria.R;
import com.talraria.ROngoingAct;
import com.talraria.ROngoingAct1;
import com.talraria.Rongoingactproduct;
import com.talraria.Rongoingactproduct1;
import com.talraria.util.FontHelper;
import com.talraria.util.SessionSave;

import java.util.ArrayList;
import java.util.HashMap;

public class RJobsListAdapter extends BaseAdapter{

/**
 * The caller's list is kept by reference, not copied.
 */
private ArrayList<HashMap<String, String>> mList;
private Context mContext;
/**
 * Shared image-loader singleton that loads each row's profile image.
 */
private ImageLoader imageLoader;

	public RJobsListAdapter(Context context, ArrayList<HashMap<String, String>> list) {
		mContext = context;
		mList = list;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
	    return mList.size();
	}

	@Override
	public Object getItem(int position) {
	    return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    ViewHolder holder;
	    // Views are inflated and looked up only for new rows. Recycled rows get their ViewHolder
	    // back from the tag.
	    if(convertView == null) {
	        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        convertView = inflater.inflate(R.layout.r_list_booking_item, null);
	        FontHelper.applyFont(mContext,convertView.findViewById(R.id.list_booking_root), "OpenSans-Regular.ttf");

	        holder = new ViewHolder();
	        holder.r_service_img = (ImageView) convertView.findViewById(R.id.r_service_img);
	        holder.r_service_name = (TextView) convertView.findViewById(R.id.joblistuser);
	        holder.laylay = (LinearLayout)convertView.findViewById(R.id.laylay);
	        holder.r_service_loc = (TextView) convertView.findViewById(R.id.joblistuser1);
	        holder.jobamt = (TextView) convertView.findViewById(R.id.jobamt);
	        
	        holder.r_service_date = (TextView) convertView.findViewById(R.id.jobdate);
	        holder.jobliststatus = (TextView) convertView.findViewById(R.id.jobliststatus);
	        holder.joblistrating = (RatingBar) convertView.findViewById(R.id.joblistrating);
	        // The star tint uses the accept-green colour resource and is applied once per inflated
	        // row.
	        LayerDrawable stars = (LayerDrawable) holder.joblistrating.getProgressDrawable();
	        // Layer 2 is the filled part of the stars.
	        stars.getDrawable(2).setColorFilter(mContext.getResources().getColor(R.color.buttongreencoloraccept),
	                PorterDuff.Mode.SRC_ATOP);
	        holder.layout=(LinearLayout)convertView.findViewById(R.id.tripchild);
	        // Both typefaces load the same asset, so the date also uses the regular face. They are
	        // set on five text views after the root-level font helper runs.
	        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(),"OpenSans-Regular.ttf");
	        Typeface typeFaceitalic = Typeface.createFromAsset(mContext.getAssets(),"OpenSans-Regular.ttf");
	        holder.r_service_name.setTypeface(typeFace);
	        holder.r_service_loc.setTypeface(typeFace);
	        holder.r_service_date.setTypeface(typeFaceitalic);
	        holder.jobliststatus.setTypeface(typeFace);
	        holder.jobamt.setTypeface(typeFace);
	        
	        convertView.setTag(holder);
	        
	    } else {
	        holder = (ViewHolder) convertView.getTag();
	    }
	    
	    // An exception during binding is printed, and every later step for this row is skipped.
	    // Those views keep their recycled content.
	    try {
	    	
	    	// This inner block catches only StackOverflowError. Exceptions pass on to the outer
	    	// handler.
	    	try {
				   // Both halves of the test check passenger_name for empty, and an empty name
				   // gives the placeholder title. Otherwise a non-blank travel_status becomes the
				   // title. A blank one (empty or a single space) gives the pickup and drop
				   // locations with the pickup's first letter capitalised, so "mg road" and
				   // "Airport" show "Mg road - Airport".
				   if (mList.get(position).get("passenger_name").equalsIgnoreCase("")||mList.get(position).get("passenger_name").equalsIgnoreCase("")) {
					   holder.r_service_name.setText("Customer Name");
				     }
				   else{
					   if (!mList.get(position).get("travel_status").equals("")&& !mList.get(position).get("travel_status").equals(" ")){
					 String name = mList.get(position).get("travel_status")+"";
					 holder.r_service_name.setText(""+name);
				   }
				   else{
					   holder.r_service_name.setText(""+Character.toUpperCase(mList.get(position).get("pickup_location").charAt(0))
							   +mList.get(position).get("pickup_location").substring(1)+" - "+mList.get(position).get("drop_location"));
				   }
					 
				   }
				   // The exact strings "0" to "5" set the bar directly. Other values like "3.5" are
				   // parsed, and an unreadable rating clears the bar.
				   if(mList.get(position).get("rating").equals("0")){
						holder.joblistrating.setRating(Float.parseFloat("0.0"));
					} else if(mList.get(position).get("rating").equals("1")){
						holder.joblistrating.setRating(Float.parseFloat("1.0"));
					} else if(mList.get(position).get("rating").equals("2")){
						holder.joblistrating.setRating(Float.parseFloat("2.0"));
					} else if(mList.get(position).get("rating").equals("3")){
						holder.joblistrating.setRating(Float.parseFloat("3.0"));
					} else if(mList.get(position).get("rating").equals("4")){
						holder.joblistrating.setRating(Float.parseFloat("4.0"));
					} else if(mList.get(position).get("rating").equals("5")){
						holder.joblistrating.setRating(Float.parseFloat("5.0"));
					} else {
						try {
							holder.joblistrating.setRating(Float.parseFloat(mList.get(position).get("rating")));
						} catch (NumberFormatException e) {
							holder.joblistrating.setRating(0f);
						}
					}

				    // The background is reset on every bind because rows are recycled.
				    holder.laylay.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				    
				   // Log ids containing "P" are product orders; the rest are service jobs.
				   if (mList.get(position).get("passengers_log_id").contains("P")) {
				    // Product statuses: 1 and 2 show Ordered, 3 and 4 show Packaged, 5, 6 and 8
				    // show Delivered, and 7 shows Cancelled with the cancel icon. Any other value
				    // leaves the recycled row's label and icon in place.
				    if (mList.get(position).get("job_approve_status")
							.equals("1")) {
						holder.jobliststatus.setText("Ordered");
						holder.jobliststatus.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.accept, 0, 0, 0);

					} else if (mList.get(position).get("job_approve_status")
							.equals("2")) {
						holder.jobliststatus.setText(" Ordered ");
						holder.jobliststatus.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.accept, 0, 0, 0);
					} else if (mList.get(position).get("job_approve_status")
							.equals("3")) {
						holder.jobliststatus.setText("Packaged ");
						holder.jobliststatus.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.accept, 0, 0, 0);
					} else if (mList.get(position).get("job_approve_status")
							.equals("4")) {
						holder.jobliststatus.setText("Packaged ");
						holder.jobliststatus.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.accept, 0, 0, 0);
					} else if (mList.get(position).get("job_approve_status")
							.equals("5")) {
						holder.jobliststatus.setText("  Delivered ");
						holder.jobliststatus.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.accept, 0, 0, 0);
					} else if (mList.get(position).get("job_approve_status")
							.equals("6")) {
						holder.jobliststatus.setText("  Delivered ");
						holder.jobliststatus.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.accept, 0, 0, 0);
					} else if (mList.get(position).get("job_approve_status")
							.equals("7")) {
						holder.jobliststatus.setText("   Cancelled   ");
						holder.jobliststatus.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.cancel, 0, 0, 0);
					} else if (mList.get(position).get("job_approve_status")
							.equals("8")) {
						holder.jobliststatus.setText(" Delivered ");
						holder.jobliststatus.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.accept, 0, 0, 0);
					}
				} else {
					// Service statuses follow the same pattern, with Accepted, Confirmed and
					// Completed in place of Ordered, Packaged and Delivered. The padding spaces
					// are part of the displayed text.
					if (mList.get(position).get("job_approve_status")
							.equals("1")) {
						holder.jobliststatus.setText("Accepted");
						holder.jobliststatus.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.accept, 0, 0, 0);

					} else if (mList.get(position).get("job_approve_status")
							.equals("2")) {
						holder.jobliststatus.setText(" Accepted ");
						holder.jobliststatus.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.accept, 0, 0, 0);
					} else if (mList.get(position).get("job_approve_status")
							.equals("3")) {
						holder.jobliststatus.setText("Confirmed ");
						holder.jobliststatus.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.accept, 0, 0, 0);
					} else if (mList.get(position).get("job_approve_status")
							.equals("4")) {
						holder.jobliststatus.setText("Confirmed ");
						holder.jobliststatus.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.accept, 0, 0, 0);
					} else if (mList.get(position).get("job_approve_status")
							.equals("5")) {
						holder.jobliststatus.setText("  Completed ");
						holder.jobliststatus.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.accept, 0, 0, 0);
					} else if (mList.get(position).get("job_approve_status")
							.equals("6")) {
						holder.jobliststatus.setText("  Completed ");
						holder.jobliststatus.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.accept, 0, 0, 0);
					} else if (mList.get(position).get("job_approve_status")
							.equals("7")) {
						holder.jobliststatus.setText("   Cancelled   ");
						holder.jobliststatus.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.cancel, 0, 0, 0);
					} else if (mList.get(position).get("job_approve_status")
							.equals("8")) {
						holder.jobliststatus.setText(" Completed ");
						holder.jobliststatus.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.accept, 0, 0, 0);
					}
				}
				   // pickup_time is in seconds; append "000" for milliseconds.
				   String timee=mList.get(position).get("pickup_time")+"";
					 // Because of the +"" above, the value is already text. "1500000000" becomes
					 // "1500000000000", and a missing value becomes "null000".
					 timee=timee+"000";
					
					 // The second line shows the capitalised pickup location only when
					 // travel_status is non-blank, the same test the title uses. Otherwise the
					 // line is cleared.
					 if (!mList.get(position).get("travel_status").equals("")&& !mList.get(position).get("travel_status").equals(" ")){
						 String name = mList.get(position).get("travel_status")+"      ";
							
						 holder.r_service_loc.setText(""+Character.toUpperCase(mList.get(position).get("pickup_location").charAt(0))
								   +mList.get(position).get("pickup_location").substring(1));
					    }
					 else{
						 String name ="";
						 holder.r_service_loc.setText(""+name);
					 }
					
					// The millisecond string goes through MainActivity.date_conversion1, and the
					// result is prefixed with an empty string to make it a String.
					holder.r_service_date.setText(""+MainActivity.date_conversion1(timee));

	    	try{
	    		// Loads profile_image with the shared display options. A failure is printed, and
	    		// binding continues with the amount.
	    		imageLoader.displayImage(mList.get(position).get("profile_image"), holder.r_service_img, Utils.options);
	    	 	  } catch (Exception e) {e.printStackTrace();}
	
	    	try {
	    		
	    		// An amount of exactly "0" leaves the field blank; otherwise it gets a rupee sign,
	    		// so "250" becomes "₹ 250". Any exception here, such as a missing amt, is ignored
	    		// silently and leaves the previous text.
	    		if (mList.get(position).get("amt").equals("0")) {
	    			holder.jobamt.setText( "");
	        	}
	        	else
	        	{
	        		holder.jobamt.setText( "₹ "+mList.get(position).get("amt")); 
	        	}
			} catch (Exception e) {
			}
	    	
	    	} 
	    catch(StackOverflowError er)
	    {
	    	
	    } 
	    
	    } catch (Exception e) {
			e.printStackTrace();
		}

	// The listener is replaced on each bind so it uses this row's position. The map is read again
	// when the tap happens.
	convertView.setOnClickListener(new View.OnClickListener() 
	{
		public void onClick(View v) {
			
    		// Both branches save passengers_log_id as trip_id before starting the next screen.
    		// Product orders go to Rongoingactproduct1 for providers and Rongoingactproduct
    		// otherwise. Service jobs go to ROngoingAct1 or ROngoingAct in the same way.
    		if (mList.get(position).get("passengers_log_id").contains("P")) {
	    		SessionSave.saveSession("trip_id", ""+mList.get(position).get("passengers_log_id"), mContext);
	    		Intent tonext;
	    		if(SessionSave.getSession("login_type", mContext).equals("provider"))
	    			tonext = new Intent(mContext,Rongoingactproduct1.class);
					
	    		else
	    			tonext = new Intent(mContext,Rongoingactproduct.class);
	    		// The slide animation is set right after startActivity, where
	    		// overridePendingTransition must be called. The cast throws if mContext is not an
	    		// Activity.
	    		mContext.startActivity(tonext);
	    		
	    		((Activity) mContext).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
    		else{
    			SessionSave.saveSession("trip_id", ""+mList.get(position).get("passengers_log_id"), mContext);
	    		Intent tonext;
	    		if(SessionSave.getSession("login_type", mContext).equals("provider"))
	    			tonext = new Intent(mContext,ROngoingAct1.class);
				else
					tonext = new Intent(mContext,ROngoingAct.class);
	    		mContext.startActivity(tonext);
	    		
	    		((Activity) mContext).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    		}
			}
		});
	    
	    return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated row.
	 */
	private class ViewHolder {
	    public RatingBar joblistrating;
	    public LinearLayout laylay;
	    LinearLayout layout;

	    TextView r_service_date,r_service_name,r_service_loc;
	    public TextView jobliststatus;
	    public TextView jobamt;
	    ImageView r_service_img;
	}

}
