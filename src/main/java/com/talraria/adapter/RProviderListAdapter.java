/*
 * Binds provider records, each a map of string keys to string values, to list rows. getView
 * inflates the row layout only when no reusable view is passed in, caches the child views in a
 * ViewHolder stored as the view's tag, and then fills every field from the map at the given
 * position. Because rows are reused, each two-way choice sets both states (badge shown or gone,
 * tick or none, selection colour or white) so no state from an earlier position remains. The list
 * passed to the constructor is stored by reference, not copied, and getCount and getItem read it
 * directly.
 */
package com.talraria.adapter;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talraria.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RProviderListAdapter extends BaseAdapter {
	private Context mContext;
	private ImageLoader imageLoader=null;
	/**
	 * The constructor always replaces this empty list with the caller's list.
	 */
	private ArrayList<HashMap<String, String>> mProviderData = new ArrayList<HashMap<String, String>>();

	public RProviderListAdapter(Context _con,ArrayList<HashMap<String, String>> _data) 
	{
		mContext = _con;
		mProviderData = _data;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return mProviderData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the row's HashMap itself, not a copy.
		return mProviderData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not follow a record if the list is reordered.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) 
		{
			// With a null parent the root's layout parameters from the XML are not applied.
			convertView = inflater.inflate(R.layout.r_provider_items, null);
			holder = new ViewHolder();
			holder.provider_lay = (LinearLayout) convertView.findViewById(R.id.provider_lay);
			holder.img_provide = (ImageView) convertView.findViewById(R.id.provider_img);
			holder.name = (TextView) convertView.findViewById(R.id.provider_name);
			holder.address = (TextView) convertView.findViewById(R.id.provider_loc);
			holder.date_time = (TextView) convertView.findViewById(R.id.provider_date_time);
			holder.rating = (RatingBar) convertView.findViewById(R.id.provider_ratings);
			holder.tick = (TextView) convertView.findViewById(R.id.tick_mark);
			holder.provider_cmp = (TextView) convertView.findViewById(R.id.provider_cmp);
			holder.provider_delivery = (TextView) convertView.findViewById(R.id.provider_delivery);
			holder.provider_jobs = (TextView) convertView.findViewById(R.id.provider_jobs);
			holder.provider_verified = (ImageView) convertView.findViewById(R.id.provider_verified);
			
			holder.provider_distance = (TextView) convertView.findViewById(R.id.provider_distance);
			holder.provider_offer = (TextView) convertView.findViewById(R.id.provider_offer);
			holder.upcomingitem_contain = (RelativeLayout) convertView.findViewById(R.id.upcomingitem_contain);
			// The third layer of the rating drawable is tinted once, at creation, because the tint
			// stays on the drawable when the view is reused.
			LayerDrawable starts = (LayerDrawable) holder.rating.getProgressDrawable();
		    starts.getDrawable(2).setColorFilter(mContext.getResources().getColor(R.color.buttongreencoloraccept), PorterDuff.Mode.SRC_ATOP);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// String concatenation turns a missing key into the visible text "null" instead of
		// throwing.
		holder.address.setText(""+mProviderData.get(position).get("address"));
		// Every row must carry company_name, verified and checked, because calling trim or equals
		// on a missing value throws NullPointerException out of getView. With a blank company name
		// the first name moves to the bold company field and the name field is cleared; otherwise
		// the company is shown bold and the first name below it.
		if(mProviderData.get(position).get("company_name").trim().equals(""))
		{
			holder.provider_cmp.setText(""+mProviderData.get(position).get("firstname"));
			holder.name.setText("");
		}
		else
		{
			holder.provider_cmp.setText(""+mProviderData.get(position).get("company_name"));
			holder.name.setText(""+mProviderData.get(position).get("firstname"));
		}
		// Any exception while setting the delivery text is ignored.
		try
		{
			holder.provider_delivery.setText(""+mProviderData.get(position).get("delivary_type"));
		} 
		catch (Exception e){}
		// A count of "12" shows as "12 Jobs"; a missing key shows as "null Jobs".
		holder.provider_jobs.setText(mProviderData.get(position).get("rated_users_count")+" Jobs");
		// Only the exact text "Verified" shows the badge; any other value hides it and frees its
		// space.
		if(mProviderData.get(position).get("verified").equals("Verified"))
		{
			holder.provider_verified.setVisibility(View.VISIBLE);
		}
		else 
		{
			holder.provider_verified.setVisibility(View.GONE);
		}
		// This text is fixed and does not come from the row data.
		holder.date_time.setText("5.55 pm, Mon 25");
		// Both typefaces are loaded from the assets on every call, including for reused rows.
		Typeface typeFace=Typeface.createFromAsset(mContext.getAssets(),"OpenSans-Regular.ttf");
		Typeface typeFacebold=Typeface.createFromAsset(mContext.getAssets(),"OpenSans-Bold.ttf");
		holder.name.setTypeface(typeFace);
		holder.address.setTypeface(typeFace);
		holder.provider_cmp.setTypeface(typeFacebold);
		holder.provider_jobs.setTypeface(typeFace);
		holder.provider_delivery.setTypeface(typeFace);
		holder.provider_distance.setTypeface(typeFace);
		holder.provider_offer.setTypeface(typeFace);
		
		
		// The exact strings "0" to "5" set whole stars. Any other number, such as "3.5", is parsed,
		// and text that is not a number shows no stars.
		String rating_bar=""+mProviderData.get(position).get("rating");
		if(rating_bar.equals("0"))
		{
			holder.rating.setRating(Float.parseFloat("0.0"));
		}
		else if(rating_bar.equals("1"))
		{
			holder.rating.setRating(Float.parseFloat("1.0"));
		}
		else if(rating_bar.equals("2"))
		{
			holder.rating.setRating(Float.parseFloat("2.0"));
		}
		else if(rating_bar.equals("3"))
		{
			holder.rating.setRating(Float.parseFloat("3.0"));
		}
		else if(rating_bar.equals("4"))
		{
			holder.rating.setRating(Float.parseFloat("4.0"));
		}
		else if(rating_bar.equals("5"))
		{
			holder.rating.setRating(Float.parseFloat("5.0"));
			
		}
		else
		{
			try
			{
				// A missing rating key reaches here as the text "null", which fails to parse and
				// so shows no stars.
				holder.rating.setRating(Float.parseFloat(rating_bar));
			}
			catch (NumberFormatException e)
			{
				holder.rating.setRating(0f);
			}
		}
		
		try 
		{
			// The image is loaded asynchronously by the shared loader using the display options
			// kept in Utils; an exception is only printed.
			imageLoader.displayImage(mProviderData.get(position).get("profile_image"),holder.img_provide, Utils.options);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Only the exact text "true" marks the row: a tick drawable at the right of the tick view
		// plus the selection background. Any other value removes the drawable and restores white.
		if(mProviderData.get(position).get("checked").equals("true"))
		{
			holder.tick.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.formatick,0);
			holder.upcomingitem_contain.setBackgroundColor(mContext.getApplicationContext().getResources().getColor(R.color.selectproviderselect));
		}
		else
		{
			holder.tick.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);	
			holder.upcomingitem_contain.setBackgroundColor(mContext.getApplicationContext().getResources().getColor(R.color.white));
		}
		
		try
		{
			// The distance view shows the opentime value, and the offer view shows offers; an
			// exception from either call is ignored.
			holder.provider_distance.setText(mProviderData.get(position).get("opentime"));
			holder.provider_offer.setText(mProviderData.get(position).get("offers"));
		}
		catch(Exception e){}
		
		return convertView;
	}


	/**
	 * Holds the views looked up once per inflated row, so later binds skip findViewById.
	 */
	static class ViewHolder {
		ImageView img_provide;
		TextView name,address,date_time,tick;
		RatingBar rating;
		LinearLayout provider_lay;
		public TextView provider_cmp,provider_delivery,provider_jobs;
		public ImageView provider_verified;
		public TextView provider_distance,provider_offer;
		public RelativeLayout upcomingitem_contain;		
	}
}
