/*
 * Builds the cells of a member list. Rows named "New member requests" or "Members" show only a
 * title, and every other row shows a frame with name, address, image and either accept/reject or
 * moderation controls. Which control bar is visible depends on the row's "maduratertype" and, for
 * the row named "You", on the shared Utils.membership. Tapping accept or reject posts the row's
 * "userid", the session's "Id" and a TYPE code to "accept_reject_delete" through an APIService
 * request started by the inner GetServiceList.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talraria.interfaces.APIResult;
import com.talraria.service.APIService;
import com.talraria.util.SessionSave;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RServicesAdapter2 extends BaseAdapter {

	private Context mcontext;
	private String[] titles;
	private ImageLoader imageLoader = null;
	private ArrayList<HashMap<String, String>> getData = new ArrayList<HashMap<String, String>>();
	private DisplayImageOptions options;
	private int screenWidthInDp = 0;
	private int[] imgs;

	public RServicesAdapter2(Context _con,
			ArrayList<HashMap<String, String>> _getData) {
		mcontext = _con;
		getData = _getData;
		imageLoader = ImageLoader.getInstance();
	}

	public int getCount() {
		return getData.size();
	}

	/**
	 * No data object or stable id is exposed: getItem always returns null and getItemId always
	 * returns 0, so callers must index getData themselves.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// All binding, including the click listeners, happens only when a new view is inflated. A
		// passed-in convertView is not reused; a fresh view is inflated and bound instead.
		View grid = null;
		if (convertView == null) {

			View gridinfalte = new View(mcontext);

			grid = inflater.inflate(R.layout.mystreetmanag, null);
			TextView title = (TextView) grid.findViewById(R.id.grid_text);
			ImageView img = (ImageView) grid.findViewById(R.id.grid_image);
			FrameLayout frame = (FrameLayout) grid.findViewById(R.id.framelay);
			TextView name = (TextView) grid.findViewById(R.id.name);
			TextView address = (TextView) grid.findViewById(R.id.address);
			LinearLayout acceptlay = (LinearLayout) grid
					.findViewById(R.id.acceptlay);
			LinearLayout moduratertlay = (LinearLayout) grid
					.findViewById(R.id.moduratertlay);
			TextView accept = (TextView) grid.findViewById(R.id.accept);
			TextView reject = (TextView) grid.findViewById(R.id.reject);
			TextView delete = (TextView) grid.findViewById(R.id.modublock);
			TextView promote = (TextView) grid.findViewById(R.id.moduacc);
			DisplayMetrics displayMetrics = mcontext.getResources()
					.getDisplayMetrics();
			screenWidthInDp = displayMetrics.heightPixels;
			String imgurl = "" + getData.get(position).get("img_url");
			// Title-only rows are chosen by an exact, case-sensitive match on "name". A row
			// without that key throws a NullPointerException here.
			if ((getData.get(position).get("name"))
					.equals("New member requests")) {
				title.setVisibility(View.VISIBLE);
				frame.setVisibility(View.GONE);
			} else if ((getData.get(position).get("name")).equals("Members")) {
				title.setVisibility(View.VISIBLE);
				frame.setVisibility(View.GONE);
			} else {
				title.setVisibility(View.GONE);
				frame.setVisibility(View.VISIBLE);
			}
			title.setText("" + getData.get(position).get("name"));
			name.setText("" + getData.get(position).get("name"));
			address.setText("" + getData.get(position).get("address"));
			Typeface typeFace = Typeface.createFromAsset(mcontext.getAssets(),
					"OpenSans-Regular.ttf");
			title.setTypeface(typeFace);
			name.setTypeface(typeFace);
			address.setTypeface(typeFace);
			// The role values "Group owner", "Member" and "Moderator" each hide the accept/reject
			// bar and show the moderation bar. Any other role leaves both bars as the layout
			// inflates them.
			if ((getData.get(position).get("maduratertype")).equals("Group owner"))
			{
				title.setText("" + getData.get(position).get("name"));
				acceptlay.setVisibility(View.GONE);
				moduratertlay.setVisibility(View.VISIBLE);
			}
			if ((getData.get(position).get("maduratertype")).equals("Member"))
				
			{
				acceptlay.setVisibility(View.GONE);
				moduratertlay.setVisibility(View.VISIBLE);
			}
			if ((getData.get(position).get("maduratertype")).equals("Moderator"))
				
			{
				acceptlay.setVisibility(View.GONE);
				moduratertlay.setVisibility(View.VISIBLE);
			}
			
			// Only for the row named "You", and only when Utils.membership is exactly "Owner", is
			// the moderation bar hidden again, overriding the role checks above.
			if(getData.get(position).get("name").toString().trim().equals("You")){
				
				if(Utils.membership.equals("Owner")){
					moduratertlay.setVisibility(View.GONE);
				}
			}
			// The listener reads getData through the captured position at tap time, so it posts
			// whatever row holds that index then. Reject sends TYPE 2.
			reject.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
					data.add(new BasicNameValuePair("REQUEST_ID", ""
							+ getData.get(position).get("userid")));
					data.add(new BasicNameValuePair("USER_ID", ""
							+ SessionSave.getSession("Id", mcontext)));
					data.add(new BasicNameValuePair("TYPE", "" + 2));
					new GetServiceList("accept_reject_delete", data);
				}
			});
			// Sends the same request as reject, but with TYPE 1.
			accept.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
					data.add(new BasicNameValuePair("REQUEST_ID", ""
							+ getData.get(position).get("userid")));
					data.add(new BasicNameValuePair("USER_ID", ""
							+ SessionSave.getSession("Id", mcontext)));
					data.add(new BasicNameValuePair("TYPE", "" + 1));
					new GetServiceList("accept_reject_delete", data);
				}
			});

			try {
				imageLoader.displayImage(getData.get(position).get("img_url"),
						img, Utils.options);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			// A recycled view is not reused: the method calls itself with a null view, which
			// always takes the inflating branch, so every call builds a new cell.
			grid = getView(position, null, parent);
		}
		return grid;
	}

	/**
	 * Constructing this object starts the request at once, and the object is its own result
	 * callback, so the caller keeps no reference.
	 */
	private class GetServiceList implements APIResult {

		public GetServiceList(String _url, ArrayList<NameValuePair> _data) {

			new APIService(mcontext, this, _data, false).execute(_url);
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			System.out.println("get json result :" + result);
			if (isSuccess) {
				try {
					JSONObject jsonObj = new JSONObject(result);
					int index = jsonObj.getInt("httpCode");

				} catch (Exception e) {
				}
			}

		}

	}

}
