/*
 * Runs an HTTP call off the UI thread with a progress dialog and hands the body text to an
 * APIResult. onPreExecute shows a shared dialog. doInBackground picks the base URL, sends the
 * request and reads the response into a string. onPostExecute dismisses the dialog and passes the
 * decoded text to the callback. Failures caught along the way only flip isSuccess to false rather
 * than stopping the task.
 */
package com.talraria.service;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.talraria.CommonData;
import com.talraria.R;
import com.talraria.interfaces.APIResult;
import com.talraria.util.TaxiUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class APIService extends AsyncTask<String, String, String> {

	public Context mContext;
	/**
	 * Static, so every instance shares one dialog; a new task first dismisses any dialog an
	 * earlier task left showing.
	 */
	private static Dialog mDialog;
	private final List<NameValuePair> data;

	private final APIResult response;
	private InputStream in;
	/**
	 * Starts true and is only ever set to false, by the offline check or by a failed request or
	 * read; onPostExecute forwards it.
	 */
	private boolean isSuccess = true;
	private boolean GetMethod = true;

	public APIService(Context ctx, APIResult res, List<NameValuePair> data,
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
		// Any failure while building or showing the dialog is swallowed, so the request still runs
		// without it.
		try {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			View view = View.inflate(mContext, R.layout.progress_bar, null);
			mDialog = new Dialog(mContext, R.style.NewDialog);
			mDialog.setContentView(view);
			mDialog.setCancelable(true);
			mDialog.show();
		} catch (Exception e) {

		}
	}

	@Override
	protected String doInBackground(String... params) {
		String result = "";
		if (!TaxiUtil.isOnline(mContext)) {
			isSuccess = false;
			result += mContext.getResources().getString(
					R.string.check_internet_connection);
		} else {
			// This writes back into the caller's array. Only spaces are escaped, so "a b" becomes
			// "a%20b" and every other character passes through unchanged.
			params[0] = params[0].replace(" ", "%20");
			String url = "";
			// These screens talk to the alternate API base path
			if (CommonData.current_act.equals("JobsAct")
					|| CommonData.current_act.equals("ROngoingAct1")
					|| CommonData.current_act.equals("NotificationAct")) {

					url = TaxiUtil.APIBase_Path1 + params[0];

			} else {
				url = TaxiUtil.APIBase_Path + params[0];

			}
			System.err.println("Api request" + url + "=" + params[0]);
			// Despite the flag, this branch also sends POST, but with no body, so any parameters
			// must already be in the URL; data is ignored here.
			if (GetMethod) {
				try {

					// Connect and read timeouts are both 10000 ms, so a server that sends nothing
					// fails the call after about 10 s.
					HttpParams httpParameters = new BasicHttpParams();
					// Set the timeout in milliseconds until a connection is
					// established. // The default value is zero, that means the
					// timeout is not used.
					int timeoutConnection = 10000;
					HttpConnectionParams.setConnectionTimeout(httpParameters,
							timeoutConnection);
					// Set the default socket timeout (SO_TIMEOUT) // in
					// milliseconds which is the timeout for waiting for data.
					int timeoutSocket = 10000;
					HttpConnectionParams.setSoTimeout(httpParameters,
							timeoutSocket);
					

						DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
						
						HttpPost httppost = new HttpPost(url);
						HttpResponse response = httpclient.execute(httppost);

						httppost.setHeader("Content-Type",
								"application/x-www-form-urlencoded;charset=UTF-8");
						HttpEntity entity = response.getEntity();
						in = entity.getContent();
					
				} catch (Exception e) {
					isSuccess = false;
				}
			} else {
				in = postData(url, data);
			}

			// If no stream was obtained, in is null, the result stays "" and isSuccess is set to
			// false.
			try {
				// Bytes are decoded as ISO-8859-1 through a reader with an 8-character buffer.
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in, "iso-8859-1"), 8);
				String name = "";
				String line = "";
				// Lines are joined with no separator, so a body of "a\nb" becomes "ab".
				while ((line = reader.readLine()) != null) {
					name += line;
				}
				in.close();
				result = name;
			} catch (Exception e) {
				isSuccess = false;
				try {
					if (in != null) {
						in.close();
					}
				} catch (IOException ignored) {
				}

			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		try {
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			// Html.fromHtml strips markup and decodes entities, so "&amp;" reaches the callback as
			// "&".
			response.getResult(isSuccess, Html.fromHtml(result).toString());
		} catch (Exception e) {
			// Reached if dismissing the dialog or the first callback throws; the callback then
			// receives the same converted result.
			response.getResult(isSuccess, Html.fromHtml(result).toString());
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			Log.i("Exception @ onPostExecute", e.toString());
		}

	}

	/**
	 * Sends data as a URL-encoded form body in a POST and returns the response stream, or null
	 * after a protocol or I/O error, which the caller treats as a failed read.
	 */
	private InputStream postData(String Url, List<NameValuePair> data) {
		Log.d("tag@service post data", "" + data);
		HttpParams httpParams = new BasicHttpParams();
		// Besides the connect and read timeouts, waiting for a connection from the connection
		// manager is also capped at 10000 ms.
		ConnManagerParams.setTimeout(httpParams, 10000);
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		HttpConnectionParams.setSoTimeout(httpParams, 10000);

		HttpClient httpclient = new DefaultHttpClient(httpParams);
		
		HttpPost httppost = new HttpPost(Url);
		try {
			httppost.setEntity(new UrlEncodedFormEntity(data));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			return entity.getContent();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
