/*
 * Issues a Volley GET or form POST with no dialog and reports through an APIResult. doInBackground
 * builds the URL and the POST map, then enqueues the request. The listeners report online
 * outcomes, and onPostExecute reports only the offline message. getParams returns an empty map
 * when no pairs were given, and the request gets one retry.
 */
package com.talraria.service;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.talraria.R;
import com.talraria.interfaces.APIResult;
import com.talraria.util.AppController;
import com.talraria.util.TaxiUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Same flow as APIService1 but with no dialog.
 */
public class APIService_WithOutProgress1 extends AsyncTask<String, String, String> {

	public Context mContext;
	

	final String check_internet = "Check your Internet Connection";
	final String please_try_again = "Please try again later!";
	private final List<NameValuePair> data;

	private APIResult response;
	private InputStream in;
	/**
	 * Only the offline branch sets this to false; onPostExecute uses it to decide whether to
	 * report.
	 */
	private boolean isSuccess = true;
	private boolean GetMethod = true;

	public APIService_WithOutProgress1(Context ctx, APIResult res, List<NameValuePair> data,
			boolean getmethod) {
		super();
		this.mContext = ctx;
		this.response = res;
		this.data = data;
		this.GetMethod = getmethod;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected void onPostExecute(String s) {
		super.onPostExecute(s);
		// Online requests report through the listeners instead, so each call reaches the callback
		// once.
		if (!isSuccess)
			response.getResult(false, s);
	}

	int requestingMethod = 0;
	StringRequest ObjReq;
	String result = "";
	HashMap<String, String> map;

	@Override
	protected String doInBackground(String... params) {

		String url;
		if (!TaxiUtil.isOnline(mContext)) {
			isSuccess = false;
			result += mContext.getResources().getString(
					R.string.check_internet_connection);
		} else {
			// Spaces become %20 in the caller's array; other characters are left as they are.
			params[0] = params[0].replace(" ", "%20");
			url = TaxiUtil.APIBase_Path + params[0];

			System.err.println("Ez volley prowo api request" + url);
			if (GetMethod) {
				// GET ignores the pair list, so parameters must already be in the path.
				requestingMethod = Request.Method.GET;

			} else {
				requestingMethod = Request.Method.POST;

				if (data != null) {
					map = new HashMap<String, String>();
					for (int i = 0; i < data.size(); i++) {

						String key_value = "";
						// Split on the first "=": "a=b" gives a→b and "a=" gives a→"". Text after
						// a second "=" is kept, so "t=x=y" gives t→x=y.
						String datasetary[] = data.get(i).toString()
								.split("=", 2);

						String key = datasetary[0];

						if (datasetary.length > 1) {
							key_value = datasetary[1];

						}

						// A repeated key keeps the last value given for it; text with no "=" maps
						// to "".
						map.put(key, key_value);

					}
				}

			}

			ObjReq = new StringRequest(requestingMethod, url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String res) {

							ObjReq.setRetryPolicy(new DefaultRetryPolicy(
									10000, 1, 1));
							// isSuccess is true on this path, because only the online branch
							// enqueues a request.
							response.getResult(isSuccess, res);
							result = res;

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {

							System.err.println("errorMessage" + error);

							// The first matching type wins, so a timeout gives "Please Try Again,
							// Request Timeout"; TimeoutError is checked before NoConnectionError
							// here.
							String errorMessage = "Please Try Again, ";
							if (error instanceof NetworkError) {
								errorMessage += "Network Connection Error ";
							} else if (error instanceof ClientError) {
								errorMessage += "Client Error ";
							} else if (error instanceof ServerError) {
								errorMessage += "Server connection Error ";
							} else if (error instanceof AuthFailureError) {
								errorMessage += "AuthFailureError ";
							} else if (error instanceof ParseError) {
								errorMessage += "ParseError ";
							} else if (error instanceof TimeoutError) {
								errorMessage += "Request Timeout";
							} else if (error instanceof NoConnectionError) {
								errorMessage += "Network Connection Error ";
							}

							
							response.getResult(false, errorMessage);
						}
					}) {
				// Empty for GET, and also for POST when no pair list was supplied and map stayed
				// null.
				protected Map<String, String> getParams() {

					Map<String, String> param = new HashMap<String, String>();
					if (!(GetMethod) && map != null)
						param.putAll(map);

					return param;
				}
			};

			// A 15 s timeout with one retry and a backoff multiplier of 1, so there are up to two
			// attempts.
			ObjReq.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1));
			AppController.getInstance().addToRequestQueue(ObjReq);
		}
		// Returns "" when online, since the listeners run only after enqueuing; offline it returns
		// the connection message.
		return result;
	}

}
