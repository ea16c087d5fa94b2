/*
 * Binds a list of product rows, each a string map, to product_list_item views and lets the user
 * step each row's "qty" down or up. Each tap changes the row map and the count on screen. It then
 * mirrors the quantity into a cart kept as JSON text in Utils.jsonvalue: a "Students" array of
 * entries matched by "id", saved with SessionSave under "jsonvalue". When Utils.page is
 * "Productlist", taps also pass the row's integer "rating" to Productlist.updatedele or updateSum,
 * and every tap path ends in Productlist.updatedeleval. Rows whose "stock" is "1" hide their
 * quantity buttons.
 */
package com.talraria;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talraria.util.SessionSave;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RSubServiceListAdapter12 extends BaseAdapter
{
	/**
	 * Backing rows. The constructor replaces this empty list with the caller's list, so "qty"
	 * edits made here change the caller's maps as well.
	 */
	private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	/**
	 * Supplies the inflater and font assets, and is the Context passed to SessionSave.
	 */
	private final Activity context;
	/**
	 * Shared ImageLoader instance used to load each row's picture with Utils.options.
	 */
	private ImageLoader imageLoader;

	public RSubServiceListAdapter12(Activity context,
			ArrayList<HashMap<String, String>> mSubServicesDatas)
	{
		super();
		this.context = context;
		this.list = mSubServicesDatas;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int pos)
	{
		return list.get(pos);
	}

	@Override
	public long getItemId(int pos)
	{
		// The id is simply the row's position in list.
		return pos;
	}

	/**
	 * Reuses the holder of a recycled view or inflates a new row, then rebinds every field and
	 * both click listeners for this position, because a recycled view still shows the previous
	 * row's values and captured position.
	 */
	public View getView(final int position, View view, ViewGroup parent)
	{
		Log.v("ConvertView", String.valueOf(position));

		final ViewHolder holder;
		// Child lookups and font loading run only when a row view is first inflated, not on every
		// scroll.
		if (view == null)
		{
			holder = new ViewHolder();
			LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflator.inflate(R.layout.product_list_item, null);
			holder.img = (ImageView) view.findViewById(R.id.img);
			holder.sub_services_name = (TextView) view.findViewById(R.id.sub_services_name);
			holder.butlay= (LinearLayout) view.findViewById(R.id.butlay);
			holder.editbtn = (ImageView) view.findViewById(R.id.editbtn);
			holder.qty = (TextView) view.findViewById(R.id.qty);
			holder.sub_services_quentity = (TextView) view.findViewById(R.id.sub_services_quentity);
			holder.sub_services_amt = (TextView) view.findViewById(R.id.sub_services_amt);
			holder.addbtn = (ImageView) view.findViewById(R.id.addbtn);
			holder.check_service = (CheckBox) view.findViewById(R.id.checkBox1);			

			Typeface typeFace=Typeface.createFromAsset(context.getAssets(),"OpenSans-Regular.ttf");
			holder.sub_services_name.setTypeface(typeFace);
			holder.sub_services_amt.setTypeface(typeFace);
			holder.sub_services_quentity.setTypeface(typeFace);

			// Stored on the view so the else branch can recover the same holder when Android
			// passes this view back for reuse.
			view.setTag(holder);

		} else
		{
			holder = (ViewHolder) view.getTag();
		}
		// Concatenating with "" turns a missing address key into the text "null" instead of
		// throwing.
		holder.sub_services_name.setText(""+list.get(position).get("address"));
		holder.check_service.setText("");
		// Set on every bind so a recycled view that showed "Out of Stock" for another row gets
		// this row's weight_type back.
		holder.sub_services_quentity.setText(list.get(position).get("weight_type"));
		final ViewHolder holder1 = holder;
		// Decrease. For qty "3" the row becomes "2" and its cart entry's qty is updated, or a new
		// entry is appended if none matches. For "1" the row becomes "0" and matching cart entries
		// are removed. For "0" the count stays and the removal still runs.
		holder.editbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// qty must be a decimal integer string, since values other than "0" and "1" go
				// through Integer.valueOf.
				String val=list.get(position).get("qty");
				if(val.equals("0") || val.equals("1")){
					if(val.equals("1")){
						if(Utils.page.equals("Productlist")){
							// Runs before the count changes and needs "rating" to parse as an int.
							Productlist.updatedele(Integer.valueOf(list.get(position).get("rating")));

						}
						final int ii=(Integer.valueOf(val)-1);
						list.get(position).put("qty", String.valueOf(ii));
						holder1.qty.setText(list.get(position).get("qty"));	
					}

					// If Utils.jsonvalue is empty, unparsable or lacks "Students", the exception
					// is swallowed and nothing is saved.
					try {
						JSONObject response = new JSONObject(Utils.jsonvalue);
						// Getting JSON Array node
						JSONArray jj= response.getJSONArray("Students");
						for (int i = 0; i < jj.length(); i++) {
							// Cart entries are matched by their "id" against this row's
							// service_id.
							if(jj.getJSONObject(i).getString("id").equals(list.get(position).get("service_id"))){

								jj.remove(i);
							}
						}
						jj= response.getJSONArray("Students");

						// Writes the edited cart back to the shared string and persists it, so
						// later reads of jsonvalue see the change.
						Utils.jsonvalue = response.toString();    
						SessionSave.saveSession("jsonvalue", Utils.jsonvalue, context);

					} catch (Exception e) {
					}

					// The list is redrawn only when a row drops from 1 to 0 while Utils.page is
					// "Checkoutpage".
					if(val.equals("1")){
						if(Utils.page.equals("Checkoutpage")){
							notifyDataSetChanged();
						}
					}
					Productlist.updatedeleval();
				}else{
					if(Utils.page.equals("Productlist")){
						Productlist.updatedele(Integer.valueOf(list.get(position).get("rating")));
					}
					final int ii=(Integer.valueOf(val)-1);
					list.get(position).put("qty", String.valueOf(ii));
					holder1.qty.setText(list.get(position).get("qty"));	

					try {
						// k records whether any cart entry already carries this service_id; when
						// none does, a full entry is built from the row map and appended.
						boolean k=false;
						JSONObject response = new JSONObject(Utils.jsonvalue);
						// Getting JSON Array node
						JSONArray jj= response.getJSONArray("Students");
						for (int i = 0; i < jj.length(); i++) {
							if(jj.getJSONObject(i).getString("id").equals(list.get(position).get("service_id"))){
								k=true;
								jj.getJSONObject(i).put("qty", list.get(position).get("qty"));
							}
						}
						if(k == false){
							JSONObject student1 = new JSONObject();
							try
							{
								student1.put("id", list.get(position).get("service_id"));
								student1.put("name", list.get(position).get("firstname"));
								student1.put("qty", list.get(position).get("qty"));
								student1.put("rating", list.get(position).get("rating"));
								student1.put("address",list.get(position).get("address"));
								student1.put("city_name",list.get(position).get("city_name"));
								student1.put("weight_type",list.get(position).get("weight_type"));
								student1.put("providerid",list.get(position).get("providerid"));
								student1.put("providername",list.get(position).get("providername"));

							}
							catch(JSONException e)
							{
								e.printStackTrace();
							}
							jj.put(student1);
						}
						jj= response.getJSONArray("Students");

						Utils.jsonvalue = response.toString();      
						SessionSave.saveSession("jsonvalue", Utils.jsonvalue, context);

					} catch (Exception e) {
					}
					Productlist.updatedeleval();
				}
			}

		});

		// Price text is the currency sign followed by the raw rating string.
		holder.sub_services_amt.setText("₹ "+list.get(position).get("rating"));
		// Increase. When qty already equals Utils.stock_max, only updatedeleval runs. Otherwise
		// qty goes up by one, for example "2" to "3", and the cart entry is updated or created.
		holder.addbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String val=list.get(position).get("qty");
				// Compared as strings, so qty must be written exactly as
				// String.valueOf(Utils.stock_max) produces it for the cap to match.
				if(val.equals(String.valueOf(Utils.stock_max))){
					Productlist.updatedeleval();
				}else{
					if(Utils.page.equals("Productlist")){
						Productlist.updateSum(Integer.valueOf(list.get(position).get("rating")));
					}

					final int ii=Integer.valueOf(val)+1;
					list.get(position).put("qty", String.valueOf(ii));
					holder1.qty.setText(list.get(position).get("qty"));
					// An empty cart string cannot be parsed as JSON, so the first add builds
					// {"Students":[entry]} directly.
					if(Utils.jsonvalue.equals("")){

						JSONObject student1 = new JSONObject();
						try
						{
							student1.put("id", list.get(position).get("service_id"));
							student1.put("name", list.get(position).get("firstname"));
							student1.put("qty", list.get(position).get("qty"));
							student1.put("rating", list.get(position).get("rating"));
							student1.put("address",list.get(position).get("address"));
							student1.put("city_name",list.get(position).get("city_name"));
							student1.put("weight_type",list.get(position).get("weight_type"));
							student1.put("providerid",list.get(position).get("providerid"));
							student1.put("providername",list.get(position).get("providername"));

						}
						catch(JSONException e1)
						{
							e1.printStackTrace();
						}
						JSONArray jsonArray=new JSONArray();
						jsonArray.put(student1);
						JSONObject studentsObj = new JSONObject();
						try
						{
							studentsObj.put("Students", jsonArray); 
						}
						catch(JSONException e2)
						{
							e2.printStackTrace();
						}
						String jsonStr = studentsObj.toString();

						Utils.jsonvalue=jsonStr;      
						SessionSave.saveSession("jsonvalue", Utils.jsonvalue, context);
					}else{
						try {
							boolean k=false;
							JSONObject response = new JSONObject(Utils.jsonvalue);
							// Getting JSON Array node
							JSONArray jj= response.getJSONArray("Students");
							// Same match-or-append step as the decrease path, now carrying the
							// raised qty.
							for (int i = 0; i < jj.length(); i++) {
								if(jj.getJSONObject(i).getString("id").equals(list.get(position).get("service_id"))){
									k=true;
									jj.getJSONObject(i).put("qty", list.get(position).get("qty"));
								}
							}
							if(k == false){
								JSONObject student1 = new JSONObject();
								try
								{
									student1.put("id", list.get(position).get("service_id"));
									student1.put("name", list.get(position).get("firstname"));
									student1.put("qty", list.get(position).get("qty"));
									student1.put("rating", list.get(position).get("rating"));
									student1.put("address",list.get(position).get("address"));
									student1.put("city_name",list.get(position).get("city_name"));
									student1.put("weight_type",list.get(position).get("weight_type"));
									student1.put("providerid",list.get(position).get("providerid"));
									student1.put("providername",list.get(position).get("providername"));

								}
								catch(JSONException e)
								{
									e.printStackTrace();
								}
								jj.put(student1);
							}
							jj= response.getJSONArray("Students");

							Utils.jsonvalue = response.toString();      
							SessionSave.saveSession("jsonvalue", Utils.jsonvalue, context);

						} catch (Exception e) {
						}
					}
					Productlist.updatedeleval();

				}

			}

		});
		try {
			// The row's "city_name" value is the image URI. Exceptions thrown here are logged, and
			// the row still binds.
			imageLoader.displayImage(list.get(position).get("city_name"), holder.img,Utils.options);
		} catch (Exception e){
			e.printStackTrace();
		}
		// Refreshed on each bind because a recycled view keeps the old row's count.
		holder.qty.setText(list.get(position).get("qty"));
		// Every row needs a "stock" value, because a missing key makes this call throw. "1" hides
		// the button bar and replaces the weight text; any other value shows the bar.
		if(list.get(position).get("stock").equals("1")){
			holder.butlay.setVisibility(View.GONE);
			holder.sub_services_quentity.setText("Out of Stock");
		}else{
			holder.butlay.setVisibility(View.VISIBLE);
		}
		return view;
	}

	/**
	 * Holds one row's child views so rebinding skips repeated findViewById calls.
	 */
	static class ViewHolder
	{
		public LinearLayout butlay;
		public TextView sub_services_quentity,sub_services_amt, qty, termsandservice;
		public ImageView img, editbtn, addbtn;
		TextView sub_services_name;
		CheckBox check_service;

	}

}
