/*
 * Turns a latitude and longitude into a street address through the Google geocoding service, then
 * publishes it as a post of FILES_TYPE 4 to insert_post, together with the coordinates and group
 * id. doInBackground runs both blocking calls in that order because the post text is the address.
 * onPreExecute and onPostExecute show and hide a progress dialog through mHandler. A failed post
 * shows a toast. The task's result is the server httpCode, or null when it could not be read.
 */
package com.talraria;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.talraria.Utils.Utils;
import com.talraria.util.SessionSave;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class UploadLocation extends AsyncTask<Void, Void, String> {

	/**
	 * Cleared at the start of shareLocation, so only the current post's fields are sent.
	 */
	private List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	private Context context;
	private String mLat;
	private String mLng;
	private String myResult;
	
	protected static final int SHOW_PROGRESS_DIALOG = 5;
	protected static final int STOP_PROGRESS_DIALOG = 6;
	protected static final int NETWORK_FAILURE = 7;
	protected static final int PROBLEM_IN_CONNECTING_SERVER = 8;
	protected static final int SET_ADAPTER = 9;
	protected static final int FAVORITES = 16;
	protected static final int SPECIAL_OFFERS = 17;
	protected static final int POST_SUCCESS = 18;
	protected static final int POST_FAILURE = 19;

	public UploadLocation(Context con,String Lat, String Lng) {
		context = con;
		mLat = Lat;
		mLng = Lng;
		Log.d("", "Share location class : " + mLat + mLng);
	}

	@Override
	protected String doInBackground(Void... params) {
		
		// If geocoding fails, the address is "" and the post is still sent with an empty
		// POSTED_TEXT.
		String myAddress = getAddressFromLocation(mLat, mLng);
		shareLocation(myAddress);
		return myResult;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		mHandler.sendEmptyMessage(STOP_PROGRESS_DIALOG);
	}

	/** Posting the Status **/
	@SuppressWarnings("static-access")
	public void shareLocation(String myAddress) {

		// Clear before adding so repeated calls do not send duplicate keys.
		nameValuePairs.clear();
		nameValuePairs.add(new BasicNameValuePair("POSTED_BY", SessionSave.getSession("Id", context)));
		nameValuePairs.add(new BasicNameValuePair("FILES_TYPE", "4"));
		nameValuePairs.add(new BasicNameValuePair("LATITUDE", mLat));
		nameValuePairs.add(new BasicNameValuePair("LONGITUDE", mLng));
		nameValuePairs.add(new BasicNameValuePair("POSTED_TEXT", myAddress));
		nameValuePairs.add(new BasicNameValuePair("GROUP_ID", Utils.groupid));
		nameValuePairs.add(new BasicNameValuePair("FILES", ""));
		// FILES is sent as an empty string alongside the coordinates.
		String result = Utils.getPost(Utils.COMMON_API+"insert_post", nameValuePairs);
		
		try {
			JSONObject jobj	= new JSONObject(result);
			boolean isPosted;
			
			// httpCode is read from a nested "response" object; for example,
			// {"response":{"httpCode":"200"}} sends POST_SUCCESS and any other code sends
			// POST_FAILURE.
			if(jobj.getJSONObject("response").getString("httpCode").equals("200"))
				isPosted = true;
			else
				isPosted = false;
			
			myResult = jobj.getJSONObject("response").getString("httpCode");
			
			if (isPosted)
				mHandler.sendEmptyMessage(POST_SUCCESS);
			else
				mHandler.sendEmptyMessage(POST_FAILURE);	
		} catch(Exception e) {
			Log.d("the xceptions ", "Xcep in posting status messages are : " + e.getMessage());
			mHandler.sendEmptyMessage(POST_FAILURE);
		}
		Log.d("The Result", "Results : " + result);
	}
	
	/**
	 * The parameters shadow the fields and are trimmed, so " 12.9 " becomes "12.9". Returns the
	 * formatted_address of the first result, or "" on any network or parse error, including an
	 * empty results array.
	 */
	public String getAddressFromLocation(String mLat, String mLng) {
		
		String mapLocationName = "";
		mLat = mLat.trim();
		mLng = mLng.trim();
		Log.d("", "inside getAddre "+mLat+mLng);
		final HttpClient httpclient = new DefaultHttpClient();
		final String posturl = "http://maps.googleapis.com/maps/api/geocode/json?latlng="
						+ mLat + "," + mLng + "&sensor=true";

		Log.d("TAG", "posturl:  " + posturl);
		final HttpGet httppost = new HttpGet(posturl);
		HttpResponse response;
		BufferedReader rd = null;
		StringBuilder text;

		String get_Response;
		try {
			response = httpclient.execute(httppost);

			rd = new BufferedReader(new InputStreamReader(response.getEntity()
					.getContent()));

			text = new StringBuilder();
			String str = null;
			while ((str = rd.readLine()) != null) {
				// Lines are kept with "\n" between them; JSON parsing ignores that whitespace.
				text.append(str + "\n");
			}
			get_Response = text.toString();

			try {
				JSONObject jObject = new JSONObject(get_Response);
				JSONArray jsonarray = jObject.getJSONArray("results");
				JSONObject jobj = jsonarray.getJSONObject(0);
				mapLocationName = jobj.getString("formatted_address");
				Log.d("", "The Map Location Name :" + mapLocationName);
			} catch (Exception e) {
				Log.d("", "Json Exception :" + e.getMessage());
			}
		} catch (Exception e) {
			Log.d("", "Json Exception 2 : " + e.getMessage());
		} finally {
			try {
				if (rd != null)
					rd.close();
			} catch (Exception e) {
				Log.d("", "Close Exception : " + e.getMessage());
			}
			httpclient.getConnectionManager().shutdown();
		}
		return mapLocationName;
	}
	
	Handler mHandler = new Handler() {
		// This dialog lives in the handler, not the task, and is created on the first show.
		private Dialog progressDialog;
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_PROGRESS_DIALOG:
				if(progressDialog == null) {
					progressDialog = Utils.createProgressDialog(context);
					progressDialog.show();
				} else 
					progressDialog.show();
				
				mHandler.removeMessages(SHOW_PROGRESS_DIALOG);
				break;
				
			case STOP_PROGRESS_DIALOG:
				// Relies on SHOW_PROGRESS_DIALOG having created the dialog first; both messages
				// are handled in order on the same looper.
				progressDialog.dismiss();
				mHandler.removeMessages(STOP_PROGRESS_DIALOG);
				break;
				
			case NETWORK_FAILURE:
				Utils.displayToast(context, "Please check your internet connection");
				mHandler.removeMessages(NETWORK_FAILURE);
				break;
					
			case PROBLEM_IN_CONNECTING_SERVER:
				Utils.displayToast(context, "Problem in connecting server");						
				mHandler.removeMessages(PROBLEM_IN_CONNECTING_SERVER);
				break;
				
			// SET_ADAPTER and POST_SUCCESS only clear queued duplicates; they change no UI.
			case SET_ADAPTER:
				mHandler.removeMessages(SET_ADAPTER);
				break;
				
			case POST_SUCCESS:
				mHandler.removeMessages(POST_SUCCESS);
				break;
				
			case POST_FAILURE:
				Utils.displayToast(context,"Error, Try again later");
				mHandler	.removeMessages(POST_FAILURE);	
				break;
			}
		}
	};
}
