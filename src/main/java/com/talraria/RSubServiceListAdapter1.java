/*
 * Adapts a list of RServicesData into rows with a name, a checkbox and an image, reusing cached
 * child views through a holder. Each bind sets the checkbox state and its button drawable from the
 * item's selected flag and loads the item's image through the ImageLoader singleton. It also
 * stores the item itself as the checkbox's tag.
 */
package com.talraria;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talraria.data.RServicesData;

import java.util.List;

public class RSubServiceListAdapter1 extends ArrayAdapter<RServicesData> {
	private final Activity context;
	private final List<RServicesData> list;
	private ImageLoader imageLoader;
	static class ViewHolder {
		TextView sub_services_name;
		CheckBox check_service;
		public ImageView img;
	}

	public RSubServiceListAdapter1(Activity context, List<RServicesData> list) {
		// The same layout is passed to ArrayAdapter, but this getView inflates rows itself, so the
		// superclass copy matters only to code that does not go through this override.
		super(context, R.layout.r_sub_service_product, list);
		this.context = context;
		this.list = list;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		Log.v("ConvertView", String.valueOf(position));
		final ViewHolder holder;
		
		if (view == null) {
			holder = new ViewHolder();
			final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.r_sub_service_product, null);
			holder.sub_services_name = (TextView) view.findViewById(R.id.sub_services_name);
			holder.check_service = (CheckBox) view.findViewById(R.id.checkBox1);
			holder.img = (ImageView)view.findViewById(R.id.img);
			// The typeface is applied only at inflation; recycled rows keep it because it is set
			// on the view itself.
			Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
			holder.sub_services_name.setTypeface(typeFace);
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
		}
		
		RServicesData serviceList = list.get(position);
		holder.sub_services_name.setText(""+ serviceList.getServiceName());
		// The checkbox label is cleared so only its drawable shows, since the name sits in the
		// separate TextView.
		holder.check_service.setText("");
		holder.check_service.setChecked(serviceList.isSelected());
		// The drawable is set on every bind because a recycled checkbox still carries the previous
		// row's drawable.
		if(serviceList.isSelected()){
			holder.check_service.setButtonDrawable(R.drawable.group_3);
		}else{
			holder.check_service.setButtonDrawable(R.drawable.group_2);
		}
		try{
    		 // Exceptions from starting the image load are printed, and the row is still returned
    		 // with its name and checkbox bound.
    		 imageLoader.displayImage(serviceList.getServiceimage(),holder.img, Utils.options);
    	}catch(Exception e){
    		   e.printStackTrace();
    	}
        // The bound item becomes the checkbox's tag, so code holding only the checkbox can reach
        // this row's data object.
        holder.check_service.setTag(serviceList);
		return view;
	}
	

}
