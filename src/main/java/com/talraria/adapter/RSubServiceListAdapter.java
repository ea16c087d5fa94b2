/*
 * Shows RServicesData items as checkable rows and writes each checkbox click back into the item's
 * selected flag. A single click listener is attached when a row view is created. The listener
 * finds its item through the checkbox tag, which getView resets to the current position's item on
 * every bind, so a reused view always updates the item it now shows. The checkbox's button
 * drawable follows the selected state both when a row is bound and when it is clicked.
 */
package com.talraria.adapter;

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
import com.talraria.R;
import com.talraria.data.RServicesData;

import java.util.List;

public class RSubServiceListAdapter extends ArrayAdapter<RServicesData> {
	private final List<RServicesData> list;
	private ImageLoader imageLoader;
	private final Activity context;
	static class ViewHolder {
		TextView sub_services_name;
		CheckBox check_service;
		public ImageView img;
	}

	public RSubServiceListAdapter(Activity context, List<RServicesData> list) 
	{
		// ArrayAdapter is given the same list that is kept in the list field, so its count and
		// this getView read one shared list.
		super(context, R.layout.r_sub_servicelist_item, list);
		this.context = context;
		this.list = list;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Logs every bound position at verbose level.
		Log.v("ConvertView", String.valueOf(position));

		if (convertView == null) 
		{
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.r_sub_servicelist_item, null);
			holder.sub_services_name = (TextView) convertView.findViewById(R.id.sub_services_name);
			holder.check_service = (CheckBox) convertView.findViewById(R.id.checkBox1);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			// The typeface is set only when the view is created, because it stays on the text view
			// when the view is reused.
			Typeface typeFaceno=Typeface.createFromAsset(context.getAssets(),"OpenSans-Regular.ttf");
			holder.sub_services_name.setTypeface(typeFaceno);
			convertView.setTag(holder);

			final ViewHolder newHolder = holder;
			holder.check_service.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					CheckBox cb = (CheckBox) v;
					// The tag is the item set at the end of the latest bind. By the time onClick
					// runs, the checkbox state has already toggled, so isChecked gives the new
					// value.
					RServicesData selected_service = (RServicesData) cb.getTag();
					selected_service.setSelected(cb.isChecked());
					if(cb.isChecked())
					{
						newHolder.check_service.setButtonDrawable(R.drawable.group_3);
					}else
					{
						newHolder.check_service.setButtonDrawable(R.drawable.group_2);
					}
				}
			});
		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}
		RServicesData serviceList = list.get(position);
		holder.sub_services_name.setText(""+serviceList.getServiceName());
		// Clears any label so only the button drawable shows.
		holder.check_service.setText("");
		// setChecked does not fire the OnClickListener, so restoring state here never writes back
		// to the item.
		holder.check_service.setChecked(serviceList.isSelected());
		if(serviceList.isSelected())
		{
			holder.check_service.setButtonDrawable(R.drawable.group_3);
		}else
		{
			holder.check_service.setButtonDrawable(R.drawable.group_2);
		}
		
		try 
		{
			
			imageLoader.displayImage(serviceList.getServiceimage(),holder.img, Utils.options);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		// The tag is set on every bind so that a click on a reused checkbox reaches this
		// position's item and not the item it showed before.
		holder.check_service.setTag(serviceList);

		
		return convertView;
	}
}
