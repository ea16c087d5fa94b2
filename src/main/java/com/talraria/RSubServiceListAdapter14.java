/*
 * Binds product rows, each a string map, to product_list_item views with minus and plus controls
 * that step the row's "qty". Each step updates the map and the count on screen. It then edits a
 * cart kept as JSON text in Utils.jsonvalue, a "Students" array of entries keyed by "id" holding
 * id, name, qty, rating and address, and saves that text through SessionSave under "jsonvalue". On
 * the Productlist page the row's integer "rating" also goes to Productlist.updatedele or
 * updateSum. The quantity stops rising at "10".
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
import android.widget.TextView;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talraria.util.SessionSave;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RSubServiceListAdapter14 extends BaseAdapter
{
	/**
	 * Initial empty list, replaced in the constructor by the caller's list, so quantity edits land
	 * in the caller's maps.
	 */
	private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	/**
	 * Used for inflation and font assets, and as the SessionSave context.
	 */
	private final Activity context;
	private ImageLoader imageLoader;

	public RSubServiceListAdapter14(Activity context,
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
		// The id is the position itself.
		return pos;
	}

	/**
	 * Inflates or reuses a row view, then rebinds text, both listeners and the image for this
	 * position. The listeners must be replaced on each call, because a recycled view would
	 * otherwise act on the row it showed before.
	 */
	public View getView(final int position, View view, ViewGroup parent)
	{
		Log.v("ConvertView", String.valueOf(position));

		final ViewHolder holder;
		// Lookups and font loading happen only for newly inflated views; the holder is then
		// reached through the view's tag.
		if (view == null)
		{
			holder = new ViewHolder();
			LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflator.inflate(R.layout.product_list_item, null);
			holder.img = (ImageView) view.findViewById(R.id.img);
			holder.sub_services_name = (TextView) view.findViewById(R.id.sub_services_name);
			holder.editbtn = (ImageView) view.findViewById(R.id.editbtn);
			holder.qty = (TextView) view.findViewById(R.id.qty);
			holder.sub_services_amt = (TextView) view.findViewById(R.id.sub_services_amt);
			holder.addbtn = (ImageView) view.findViewById(R.id.addbtn);
			holder.check_service = (CheckBox) view.findViewById(R.id.checkBox1);			

			Typeface typeFace=Typeface.createFromAsset(context.getAssets(),"OpenSans-Regular.ttf");
			holder.sub_services_name.setTypeface(typeFace);
			holder.sub_services_amt.setTypeface(typeFace);

			view.setTag(holder);

		} else
		{
			holder = (ViewHolder) view.getTag();
		}
		// The "" prefix turns a missing address into the text "null" rather than throwing.
		holder.sub_services_name.setText(""+list.get(position).get("address"));
		holder.check_service.setText("");
		final ViewHolder holder1 = holder;
		// Decrease. "1" becomes "0" and matching cart entries are removed. "0" stays but still
		// triggers the removal. Larger values, such as "4", drop to "3", and the cart entry's qty
		// is updated, or an entry is appended if none matches.
		holder.editbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String val=list.get(position).get("qty");
				if(val.equals("0") || val.equals("1")){
					if(val.equals("1")){
						// Only on the Productlist page; "rating" must parse as an int here.
						if(Utils.page.equals("Productlist")){
							Productlist.updatedele(Integer.valueOf(list.get(position).get("rating")));

						}
						final int ii=(Integer.valueOf(val)-1);
						list.get(position).put("qty", String.valueOf(ii));
						holder1.qty.setText(list.get(position).get("qty"));	
					}

					// Any parse failure, including an empty Utils.jsonvalue or a missing
					// "Students" array, is swallowed and leaves the saved cart unchanged.
					try {
						JSONObject response = new JSONObject(Utils.jsonvalue);
						// Getting JSON Array node
						JSONArray jj= response.getJSONArray("Students");
						for (int i = 0; i < jj.length(); i++) {
							// Entries match when their "id" equals the row's service_id.
							if(jj.getJSONObject(i).getString("id").equals(list.get(position).get("service_id"))){

								jj.remove(i);
							}
						}
						jj= response.getJSONArray("Students");

						Utils.jsonvalue = response.toString();    
						SessionSave.saveSession("jsonvalue", Utils.jsonvalue, context);

					} catch (Exception e) {
					}

					// On the checkout page a row reaching 0 triggers a full redraw of the list.
					if(val.equals("1")){
						if(Utils.page.equals("Checkoutpage")){
							notifyDataSetChanged();
						}
					}
				}else{
					if(Utils.page.equals("Productlist")){
						Productlist.updatedele(Integer.valueOf(list.get(position).get("rating")));
					}
					// qty must be an integer string, or Integer.valueOf throws out of the click
					// handler.
					final int ii=(Integer.valueOf(val)-1);
					list.get(position).put("qty", String.valueOf(ii));
					holder1.qty.setText(list.get(position).get("qty"));	

					try {
						// k notes whether a matching entry was found; if not, a five-field entry
						// built from the row is appended.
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

				}

			});
			// Price shown as the currency sign followed by the raw rating text.
			holder.sub_services_amt.setText("₹ "+list.get(position).get("rating"));
			holder.addbtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					String val=list.get(position).get("qty");
				// At exactly "10" the tap does nothing. Below it, for example "9", the count
				// becomes "10", updateSum first receives the rating on Productlist, and the cart
				// is written.
				if(val.equals("10")){
					}else{
						if(Utils.page.equals("Productlist")){
							Productlist.updateSum(Integer.valueOf(list.get(position).get("rating")));
						}

						final int ii=Integer.valueOf(val)+1;
						list.get(position).put("qty", String.valueOf(ii));
						holder1.qty.setText(list.get(position).get("qty"));
						// An empty cart string cannot be parsed, so the first add creates
						// {"Students":[entry]} from scratch.
						if(Utils.jsonvalue.equals("")){

							JSONObject student1 = new JSONObject();
							try
							{
								student1.put("id", list.get(position).get("service_id"));
								student1.put("name", list.get(position).get("firstname"));
								student1.put("qty", list.get(position).get("qty"));
								student1.put("rating", list.get(position).get("rating"));
								student1.put("address",list.get(position).get("address"));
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
										// Match-or-append against existing entries, carrying the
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
									
							}
					
				}

			});
			try {
				// The row's "city_name" value is passed as the image URI. Load exceptions are
				// logged so binding continues.
				imageLoader.displayImage(list.get(position).get("city_name"), holder.img,Utils.options);
			} catch (Exception e){
				e.printStackTrace();
			}
			// Rebinds the count, since recycled views keep the last row's number.
			holder.qty.setText(list.get(position).get("qty"));
			return view;
		}

		/**
		 * Caches one row's child views for reuse across binds.
		 */
		static class ViewHolder
		{
			public TextView sub_services_amt, qty;
			public ImageView img, editbtn, addbtn;
			TextView sub_services_name;
			CheckBox check_service;

		}

	}
