/*
 * Fills a grid of service tiles from maps of string keys to string values. getView reuses tiles
 * through a ViewHolder kept as the view's tag, reads row values through value(), which turns a
 * missing key into an empty string, and builds either an invite tile, when service_name is
 * "invite", or a normal service tile. Every bind also writes the row's type_name into the static
 * Utils.gridpos, so after a pass it holds the value of the last position bound.
 */
package com.talraria.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talraria.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RServicesAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	/**
	 * The holder is a field, not a local, and is overwritten on every getView call, so it only
	 * describes the view being bound in the current call.
	 */
	private ViewHolder holder;
	private String[] titles ;
	private int[] imgs ;
	private ImageLoader imageLoader=null;
	private ArrayList<HashMap<String, String>> getData=new ArrayList<HashMap<String, String>>();
	private Context mcontext;
	
	public RServicesAdapter(Context _con,ArrayList<HashMap<String, String>> _getData) 
	{
		imageLoader = ImageLoader.getInstance();
		mInflater = LayoutInflater.from(_con); 
		mcontext=_con;
		getData = _getData;
	}

	@Override
	public int getCount() {
		return getData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as a boxed Integer, not the row's map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		if (convertView == null) 
		{
		 	convertView = mInflater.inflate(R.layout.r_services_grid_items,null);
			holder = new ViewHolder();
			
			holder.title = (TextView) convertView.findViewById(R.id.grid_text);
			holder.procount = (TextView) convertView.findViewById(R.id.procount);
			holder.grid_invite=(TextView)convertView.findViewById(R.id.grid_invite);
			holder.booknowbtn=(TextView) convertView.findViewById(R.id.booknowbtn);
			holder.booknowinvite=(TextView) convertView.findViewById(R.id.booknowinvite);
			holder.headname=(TextView) convertView.findViewById(R.id.headname);

			holder.img = (ImageView) convertView.findViewById(R.id.grid_image);
			holder.postion1 = (ImageView) convertView.findViewById(R.id.postion1);
			holder.grid_textservice = (TextView) convertView.findViewById(R.id.grid_textservice);
			
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// All binding runs inside this try, and any exception ends binding at that step; the view
		// is still returned.
		try 
		{
			// This fixed image address is used only for the invite tile.
			String img_url="https://www.service.example//static_upload_image/promotion/refer_earn3.jpg";
			holder.title.setText(""+value(position,"service_name").trim());
			Typeface typeFace=Typeface.createFromAsset(mcontext.getAssets(),"OpenSans-Regular.ttf");
			Typeface.createFromAsset(mcontext.getAssets(),"OpenSans-Bold.ttf");
			holder.title.setTypeface(typeFace);
			holder.procount.setTypeface(typeFace);
			holder.grid_invite.setTypeface(typeFace);
			holder.booknowinvite.setTypeface(typeFace);
			holder.booknowbtn.setTypeface(typeFace);
			holder.headname.setTypeface(typeFace);
			if(position==0)
			{
				holder.postion1.setVisibility(View.GONE);
				holder.title.setVisibility(View.VISIBLE);
				
			}else
			{
				holder.postion1.setVisibility(View.GONE);
				holder.title.setVisibility(View.VISIBLE);
			}
			// headname stays hidden in both branches, and its text is set to type_name only when
			// service_base_fare is exactly "0".
			if(value(position,"service_base_fare").equals("0"))
			{
				holder.headname.setVisibility(View.GONE);
				holder.headname.setText(getData.get(position).get("type_name"));
			}else
			{
				holder.headname.setVisibility(View.GONE);
			}
			// Invite tile: both image views get the fixed image, and grid_invite and booknowinvite
			// are shown. booknowbtn is made visible and then hidden again, so it ends hidden, as
			// do title, procount and grid_textservice.
			if(value(position,"service_name").trim().equals("invite"))
			{
				imageLoader.displayImage(img_url,holder.img,Utils.options);
				imageLoader.displayImage(img_url,holder.postion1,Utils.options);
				holder.grid_textservice.setVisibility(View.GONE);
				holder.procount.setVisibility(View.GONE);
				holder.grid_invite.setVisibility(View.VISIBLE);
				holder.grid_invite.setText("Refer Friend & Earn Rs.25 on each Signup");
				holder.booknowbtn.setVisibility(View.VISIBLE);
				holder.title.setText("Refer Friend & Earn Rs.25 on each Signup");
				holder.booknowinvite.setVisibility(View.VISIBLE);
				holder.booknowbtn.setVisibility(View.GONE);
				holder.title.setVisibility(View.GONE);
			}else
			{
				// Normal tile: both image views load service_img_url. After these steps only the
				// title stays visible, while grid_invite, booknowinvite, procount and booknowbtn
				// end hidden.
				imageLoader.displayImage(getData.get(position).get("service_img_url"),holder.img,Utils.options);
				imageLoader.displayImage(getData.get(position).get("service_img_url"),holder.postion1,Utils.options);
				holder.grid_invite.setVisibility(View.GONE);
				holder.title.setVisibility(View.VISIBLE);
				holder.booknowbtn.setText("Book Now");
				holder.booknowbtn.setVisibility(View.VISIBLE);
				holder.booknowinvite.setVisibility(View.GONE);
				
				holder.procount.setVisibility(View.GONE);
				// A provider_count of "12" becomes "12+".
				holder.procount.setText(getData.get(position).get("provider_count")+"+");
				holder.booknowbtn.setVisibility(View.GONE);
				// The button label is chosen in order. A provider_count of "0" gives "Coming Soon"
				// even when service_id is "469", because the first match wins; a service_id of
				// "469" otherwise gives "Support", and anything else gives "Book Now".
				if(value(position,"provider_count").equals("0"))
				{
					holder.booknowbtn.setText("Coming Soon");
				}
				else if(value(position,"service_id").equals("469"))
				{
					holder.booknowbtn.setText("Support");
				}
				else
				{
					holder.booknowbtn.setText("Book Now");
				}
			}
			// Static shared state: each bind overwrites it with this row's trimmed type_name.
			Utils.gridpos=value(position,"type_name").trim();
		}
		catch(Exception e){}
		return convertView;
	}
	
	/**
	 * Returns the row's value for key, or an empty string when the key is missing or maps to null.
	 * An out-of-range position still throws.
	 */
	private String value(int position, String key) {
		String v = getData.get(position).get(key);
		return v == null ? "" : v;
	}

	static class ViewHolder {
		public TextView title,headname,grid_textservice;
		public TextView procount;
		public ImageView img;
		public TextView grid_invite;
		public TextView booknowbtn;
		public TextView booknowinvite;
		public ImageView postion1;

	}
}
