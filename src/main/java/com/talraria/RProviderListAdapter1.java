/*
 * Fills a list with provider rows, each built from one string map in the list given to the
 * constructor. getView inflates a row layout only when no recycled view is offered, looks its
 * child views up once into a ViewHolder kept as the view's tag, and then rewrites every field from
 * the map at that position. Row text comes from the keys address, company_name, firstname,
 * rated_users_count, verified and rating, and the profile picture comes from profile_image through
 * the shared ImageLoader.
 */
package com.talraria;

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
import android.widget.TextView;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class RProviderListAdapter1 extends BaseAdapter {
	private Context mContext;private ArrayList<HashMap<String, String>> mProviderData = new ArrayList<HashMap<String, String>>();
	private ImageLoader imageLoader;

	/**
	 * The adapter keeps the caller's list itself rather than a copy, so later changes to that list
	 * change what getCount and getView return.
	 */
	public RProviderListAdapter1(Context _con, ArrayList<HashMap<String, String>> _data) {
		mContext = _con;
		mProviderData = _data;
		imageLoader=ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return mProviderData.size();
	}

	@Override
	public Object getItem(int position) {
		return mProviderData.get(position);
	}

	/**
	 * The id is just the position, so ids shift when rows are inserted or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled view already carries its holder, so lookups and the star tint below run once
		// per inflated row, not on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.r_provider_items1, null);
			holder = new ViewHolder();
			holder.provider_lay = (LinearLayout) convertView.findViewById(R.id.provider_lay);
			holder.img_provide = (ImageView) convertView.findViewById(R.id.provider_img);
			holder.name = (TextView) convertView.findViewById(R.id.provider_name);
			holder.address = (TextView) convertView.findViewById(R.id.provider_loc);
			holder.date_time = (TextView) convertView.findViewById(R.id.provider_date_time);
			holder.rating = (RatingBar) convertView.findViewById(R.id.provider_ratings);
			holder.tick = (TextView) convertView.findViewById(R.id.tick_mark);
			holder.provider_cmp = (TextView) convertView.findViewById(R.id.provider_cmp);
			holder.provider_jobs = (TextView) convertView.findViewById(R.id.provider_jobs);
			holder.provider_verified = (TextView) convertView.findViewById(R.id.provider_verified);
			holder.upcomingitem_contain = (LinearLayout) convertView.findViewById(R.id.upcomingitem_contain);

			// Tint the filled stars of the rating bar
			LayerDrawable stars = (LayerDrawable) holder.rating.getProgressDrawable();
			stars.getDrawable(2).setColorFilter(mContext.getResources().getColor(R.color.buttongreencoloraccept), PorterDuff.Mode.SRC_ATOP);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// String concatenation turns a missing key into the text "null" instead of throwing.
		holder.address.setText("" + mProviderData.get(position).get("address"));

		// Each map must hold a non-null company_name, because trim is called on it directly. When
		// it trims to empty, as with "  ", the first name moves into the company line and the name
		// line is cleared, so a reused row never keeps the old name.
		if(mProviderData.get(position).get("company_name").trim().equals("")) {
			holder.provider_cmp.setText("" + mProviderData.get(position).get("firstname"));
			holder.name.setText("");
		}
		else {
			holder.provider_cmp.setText("" + mProviderData.get(position).get("company_name"));
			holder.name.setText("" + mProviderData.get(position).get("firstname"));
		}
		// For example, a count of "12" shows "12 Jobs".
		holder.provider_jobs.setText(""+mProviderData.get(position).get("rated_users_count")+" Jobs");
		holder.provider_verified.setText("" + mProviderData.get(position).get("verified"));
		// The verified value must be non-null, and only the exact text "Verified" gets the
		// forma_ver icon. Any other value, such as "verified", gets forma_2.
		if (mProviderData.get(position).get("verified").equals("Verified"))
			holder.provider_verified.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forma_ver,0,0,0);
		else
			holder.provider_verified.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forma_2,0,0,0);

		holder.date_time.setText("5.55 pm, Mon 25");
		Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "OpenSans-Regular.ttf");
		Typeface typeFacebold = Typeface.createFromAsset(mContext.getAssets(), "OpenSans-Bold.ttf");

		holder.name.setTypeface(typeFace);
		holder.address.setTypeface(typeFace);
		holder.provider_cmp.setTypeface(typeFacebold);
		holder.provider_jobs.setTypeface(typeFace);
		holder.provider_verified.setTypeface(typeFace);
		// Prefixing with "" makes a missing rating the text "null", which fails to parse below and
		// falls through to the catch.
		String rating_bar = "" + mProviderData.get(position).get("rating");
		// The exact strings "0" to "5" set the bar directly. Other values like "3.5" are parsed,
		// and a missing or unreadable rating clears the bar.
		if (rating_bar.equals("0"))
			holder.rating.setRating(Float.parseFloat("0.0"));

		else if (rating_bar.equals("1"))
			holder.rating.setRating(Float.parseFloat("1.0"));

		else if (rating_bar.equals("2"))
			holder.rating.setRating(Float.parseFloat("2.0"));

		else if (rating_bar.equals("3"))
			holder.rating.setRating(Float.parseFloat("3.0"));

		else if (rating_bar.equals("4"))
			holder.rating.setRating(Float.parseFloat("4.0"));

		else if (rating_bar.equals("5"))
			holder.rating.setRating(Float.parseFloat("5.0"));

		else {
			try {
				holder.rating.setRating(Float.parseFloat(rating_bar));
			} catch (NumberFormatException e) {
				holder.rating.setRating(0f);
			}
		}

		// The image is requested on every bind because a recycled row may still show another
		// provider's picture. Any exception is printed, and the row is still returned.
		try {
			imageLoader.displayImage(mProviderData.get(position).get("profile_image"), holder.img_provide, Utils.options);
		}
		catch(Exception e){e.printStackTrace();}

		return convertView;
	}

	/**
	 * The holder is created once per inflated row and reached again through the row's tag, so
	 * getView skips findViewById on reuse.
	 */
	static class ViewHolder {
		TextView name;
		TextView address;
		TextView date_time;
		RatingBar rating;
		ImageView img_provide;
		LinearLayout provider_lay;
		TextView tick;
		public TextView provider_cmp;
		public TextView provider_jobs;
		public TextView provider_verified;
		public LinearLayout upcomingitem_contain;
	}
}
