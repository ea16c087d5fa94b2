/*
 * Binds a list of service maps to grid cells, showing the row whose "service_name" is "invite" as
 * a fixed promotional image with its title hidden. getView reuses cached child views through a
 * holder and resets visibility on every bind because cells are recycled. As a side effect, each
 * bind stores that row's "type_name" in the shared Utils.gridpos field. Images load asynchronously
 * through the ImageLoader singleton, and on any binding failure the pending load is cancelled and
 * the cell cleared.
 */
package com.talraria;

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

import java.util.ArrayList;
import java.util.HashMap;

public class RServicesAdapter12 extends BaseAdapter {
	private Context mcontext;
	private String[] titles;
	private LayoutInflater mInflater = null;
	private ImageLoader imageLoader = null;
	private ArrayList<HashMap<String, String>> getData = new ArrayList<HashMap<String, String>>();
	private int[] imgs;

	private static class ViewHolder {
		public TextView title;
		public ImageView img;
		public View postion1;
		public TextView grid_textservice;

	}

	public RServicesAdapter12(Context _con,
			ArrayList<HashMap<String, String>> _getData) {
		imageLoader = ImageLoader.getInstance();
		mInflater = LayoutInflater.from(_con);
		mcontext = _con;
		getData = _getData;
	}

	public int getCount() {
		return getData.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Reports one view type per row, falling back to 1 on an empty list because list widgets
		// reject a count below 1. getItemViewType is not overridden, so every row still reports
		// type 0.
		return getCount() != 0 ? getCount() : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on every call, and for a recycled view it is replaced by the one
		// stored in that view's tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.r_services_grid_items1,
					null);
			holder.title = (TextView) convertView.findViewById(R.id.grid_text);
			holder.img = (ImageView) convertView.findViewById(R.id.grid_image);
			holder.postion1 = convertView.findViewById(R.id.postion1);
			holder.grid_textservice = (TextView) convertView
					.findViewById(R.id.grid_textservice);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Any exception while binding is swallowed, for example a missing "service_name" or
		// "type_name" key failing on trim(). The cell is then cleared so it shows no earlier row.
		try {
			String img_url = "http://www.fridayphotodesign.com/images/photos_med/cedar-home-kitchen-1180.jpg";
			holder.title.setText(""
					+ getData.get(position).get("service_name").trim());
			Typeface typeFace = Typeface.createFromAsset(mcontext.getAssets(),
					"OpenSans-Regular.ttf");
			holder.title.setTypeface(typeFace);
			// This is overwritten on each bind, so Utils.gridpos holds the "type_name" of
			// whichever row was bound last, not necessarily a row that is visible or tapped.
			Utils.gridpos = getData.get(position).get("type_name").trim();
			// Defaults are restored before the row-specific branch because a recycled cell may
			// still carry the invite row's hidden title.
			holder.postion1.setVisibility(View.GONE);
			holder.grid_textservice.setVisibility(View.GONE);
			holder.title.setVisibility(View.VISIBLE);
			if (getData.get(position).get("service_name").trim()
					.equals("invite")) {
				holder.grid_textservice.setVisibility(View.GONE);
				holder.title.setText("Refer Friend & Earn Rs.25 on each Signup");

			}
			// For the invite row the fixed image is loaded and the title is hidden, so the text
			// set just above is not shown. Every other row loads its own "service_img_url" and
			// shows its title.
			if (getData.get(position).get("service_name").trim()
					.equals("invite")) {
				imageLoader.displayImage(img_url, holder.img, Utils.options);
				holder.grid_textservice.setVisibility(View.GONE);
				holder.title.setText("Refer Friend & Earn Rs.25 on each Signup");
				holder.title.setVisibility(View.GONE);

			} else {
				imageLoader.displayImage(
						getData.get(position).get("service_img_url"),
						holder.img, Utils.options);
				holder.title.setVisibility(View.VISIBLE);

			}
		} catch (Exception e) {
			// Cancelling keeps an earlier asynchronous load from landing in this recycled cell
			// after it has been cleared.
			imageLoader.cancelDisplayTask(holder.img);
			holder.img.setImageDrawable(null);
			holder.title.setText("");
			holder.postion1.setVisibility(View.GONE);
			holder.grid_textservice.setVisibility(View.GONE);
			holder.title.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
