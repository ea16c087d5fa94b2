/*
 * Sends a GET or form-encoded POST through Volley's shared queue while a per-task progress dialog
 * is visible. doInBackground builds the URL and, for POST, a key/value map from the pair list;
 * getParams reads that map when Volley builds the body. The success listener, the error listener,
 * or onPostExecute when offline each close the dialog and invoke the callback once.
 */
package com.talraria.service;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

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
 * Volley variant. doInBackground only enqueues the request, so its return value is the offline
 * message or "". The real result reaches the APIResult through the listeners, or through
 * onPostExecute when offline.
 */
public class APIService1 extends AsyncTask<String, String, String> {

	public Context mContext;
	/**
	 * Per instance, unlike APIService's static dialog; every path that reports a result dismisses
	 * it first.
	 */
	private Dialog mDialog;
	public static Dialog mProgressdialog;
	
	final String check_internet = "Check your Internet Connection";
	final String please_try_again = "Please try again later!";
	private final List<NameValuePair> data;

	private APIResult response;
	private InputStream in;
	private boolean isSuccess = true;
	private boolean GetMethod = true;

	public APIService1(Context ctx, APIResult res, List<NameValuePair> data,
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

		// The dialog is built and shown here and dismissed in both listeners.
		View view = View.inflate(mContext, R.layout.progress_bar, null);
		mDialog = new Dialog(mContext, R.style.NewDialog);
		mDialog.setContentView(view);
		mDialog.setCancelable(true);
		mDialog.show();
		System.err.println("Ez volley pro api request");

	}

	int requestingMethod = 0;
	StringRequest ObjReq;
	/**
	 * Also overwritten by onResponse, but only after doInBackground has already returned it.
	 */
	String result = "";
	/**
	 * Filled only for POST with a non-null pair list; getParams copies it into each request body.
	 */
	HashMap<String, String> map;

	@Override
	protected String doInBackground(String... params) {
		System.err.println("Ez volley pro api request");
		String url;
		if (!TaxiUtil.isOnline(mContext)) {
			isSuccess = false;
			result += mContext.getResources().getString(
					R.string.check_internet_connection);
		} else {
			params[0] = params[0].replace(" ", "%20");
			// Always the primary base path; the current-screen switch used in APIService does not
			// apply here.
			url = TaxiUtil.APIBase_Path + params[0];

			System.err.println("Ez volley pro api request" + url);
			if (GetMethod) {
				// For GET the pair list is ignored, so parameters must already be in the path.
				requestingMethod = Request.Method.GET;

			} else {
				requestingMethod = Request.Method.POST;

				// Each pair's text is split on "=": "a=b" gives a→b and "a=" gives a→"". Text
				// after the first "=" is kept whole, so "t=x=y" gives t→"x=y".
				if (data != null) {
					map = new HashMap<String, String>();
					for (int i = 0; i < data.size(); i++) {

						String key_value = "";
						String datasetary[] = data.get(i).toString()
								.split("=", 2);

						String key = datasetary[0];

						if (datasetary.length > 1) {
							key_value = datasetary[1];

						}

						// A repeated key overwrites the earlier one, so the last pair with a given
						// name wins; text with no "=" maps to "".
						map.put(key, key_value);

					}
				}

			}

			ObjReq = new StringRequest(requestingMethod, url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String res) {

							// isSuccess is always true here, since a request is only enqueued on
							// the online branch.
							mDialog.dismiss();
							response.getResult(isSuccess, res);
							result = res;
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// If response doesn't return then stop progress
							// bar.
							mDialog.dismiss();
							// Checks run in order and the first match wins, so a timeout gives
							// "Please Try Again, Request Timeout"; an error matching none gives
							// just the prefix.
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
							} else if (error instanceof NoConnectionError) {
								errorMessage += "Network Connection Error ";
							} else if (error instanceof TimeoutError) {
								errorMessage += "Request Timeout";
							}
							System.err.println("errorMessage" + errorMessage);
							response.getResult(false, errorMessage);
						}
					}) {
				// Volley calls this when it builds the POST body; for GET the empty map is
				// returned.
				protected Map<String, String> getParams() {

					Map<String, String> param = new HashMap<String, String>();
					if (!(GetMethod))
						param.putAll(map);

					return param;
				}
			};

			// A 15 s timeout, no retries and a backoff multiplier of 1, so each call is attempted
			// once.
			ObjReq.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1));
			// Enqueuing returns at once; the listeners report the outcome later.
			AppController.getInstance().addToRequestQueue(ObjReq);
		}
		return result;
	}

	@Override
	protected void onPostExecute(String res) {
		super.onPostExecute(res);
		// Only the offline case reports here; online calls report through the listeners, so the
		// callback is not called twice.
		if (!isSuccess) {
			mDialog.dismiss();
			response.getResult(false, res);
		}
	}

}
