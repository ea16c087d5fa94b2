/*
 * Binds each entry of a list of string maps to a grid cell holding a title and an image. A view
 * holder caches the two child views on the cell, so recycled cells skip the lookups. The title
 * comes from "service_name" and the image address from "service_img_url", which the shared
 * ImageLoader singleton loads with the display options from Utils.
 */
package com.talraria;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RServicesAdapter1 extends BaseAdapter {
	
	private Context mcontext;
	private String[] titles;
	private ImageLoader imageLoader=null;
	private ArrayList<HashMap<String, String>> getData=new ArrayList<HashMap<String,String>>();
	private  DisplayImageOptions options;
	private int screenWidthInDp=0;
	private int[] imgs;
	class ViewHolder {
		public TextView title;
		public ImageView img;
	}

	public RServicesAdapter1(Context _con,ArrayList<HashMap<String, String>> _getData) {
		mcontext = _con;
		getData = _getData;
		imageLoader=ImageLoader.getInstance();
	}
		
	/**
	 * The row count follows the caller's list, which is kept by reference, so the caller's changes
	 * show up after notifyDataSetChanged.
	 */
	public int getCount() {
		return getData.size();
	}

	/**
	 * Returns the position itself rather than the row's map, so callers get the index back as an
	 * Integer.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
	  	LayoutInflater inflater = LayoutInflater.from(mcontext);
	      	  
	      if (convertView == null) {
	    	  	  convertView = inflater.inflate(R.layout.r_services_grid, null);
			      holder = new ViewHolder();
			    	holder.title = (TextView) convertView.findViewById(R.id.grid_text);
			    	holder.img = (ImageView) convertView.findViewById(R.id.grid_image);
			    	DisplayMetrics displayMetrics = mcontext.getResources().getDisplayMetrics();
			        screenWidthInDp = displayMetrics.heightPixels;
					
					int [] colorsTxt = mcontext.getResources().getIntArray(R.array.androidcolors);
					
					List<Integer> colors = new ArrayList<Integer>();
					for(int i = 0; i < colorsTxt.length; i++) {
						colors.add(colorsTxt[i]);
					}
					
					// The background colour is taken from the colour array resource by row
					// position, and only when the cell is first inflated. A recycled cell keeps
					// the colour of the row it was built for, and a position past the array's end
					// throws.
					convertView.setBackgroundColor(colorsTxt[position]);
					
					convertView.setTag(holder);
		  } else {
		     	holder = (ViewHolder) convertView.getTag();
		  }
	        	  
	        	  // Concatenating with "" turns a missing key into the text "null" rather than a
	        	  // null value.
	        	  String img_url=""+ getData.get(position).get("service_img_url");
	        	  holder.title.setText(""+getData.get(position).get("service_name"));
	        	  
	        	  Typeface typeFace = Typeface.createFromAsset(mcontext.getAssets(),"OpenSans-Regular.ttf");
	        	  holder.title.setTypeface(typeFace);
	        	  
	        	  // Exceptions from starting the image load are printed, and the cell is still
	        	  // returned with its title set.
	        	  try{
	        		  imageLoader.displayImage(img_url, holder.img, Utils.options);
	        	  }
	        	  catch(Exception e){
	        		   e.printStackTrace();
	        	  }

	        	  return convertView;
	}
}
