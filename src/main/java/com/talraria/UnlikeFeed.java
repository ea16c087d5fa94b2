/*
 * Sends a feed id and the session user id to the insert_likes endpoint in the background and
 * reports the outcome with toasts. Progress and toast work goes through mHandler, which is built
 * with the object and so runs on the looper of the thread that creates it. doInBackground posts
 * message codes to it rather than touching views. The task's result is the server's httpCode, or
 * null if none was parsed.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UnlikeFeed extends AsyncTask<Void, Void, String>{

	private String mFeedId, mUserId, httpcode;
	/**
	 * Filled in likeFeed; an AsyncTask instance can be executed only once, so the list holds a
	 * single set of pairs.
	 */
	private List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	private Dialog progressDialog;
	private Context context;
	
	/**
	 * Message codes for mHandler; only the codes handled in its switch have any effect.
	 */
	protected static final int SHOW_PROGRESS_DIALOG = 1;
	protected static final int STOP_PROGRESS_DIALOG = 2;
	protected static final int NETWORK_FAILURE = 3;
	protected static final int PROBLEM_IN_CONNECTING_SERVER = 4;
	protected static final int ERROR_MSG = 7;
	protected static final int POST_UNLIKED = 6;
	
	public UnlikeFeed(Context context,String FeedId, String UserId) {
		mFeedId = FeedId;
		mUserId = UserId;
		this.context = context;
	}

	@Override
	protected String doInBackground(Void... params) {
		
		// Blocking network call on the worker thread; its outcome is reported through mHandler.
		likeFeed();
		
		return httpcode;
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

	/****
	 * Sends the feed id and the session user id to the insert_likes endpoint
	 * and stores the returned httpCode.
	 */
	public void likeFeed() {

		nameValuePairs.add(new BasicNameValuePair("POST_ID", mFeedId));
		nameValuePairs.add(new BasicNameValuePair("LIKED_BY", SessionSave.getSession("Id", context)));

		String result = Utils.getPost(Utils.COMMON_API+"insert_likes",	nameValuePairs);

		Log.d("The Result", " hitLike  --  Results : " + result);
		
   		try {
   			// An empty reply shows the server-problem toast and leaves httpcode null.
   			if(result.length() == 0) // No response
   				mHandler.sendEmptyMessage(PROBLEM_IN_CONNECTING_SERVER);
   			else {
   				JSONObject jobj = new JSONObject(result);
   				
				httpcode = jobj.getString("httpCode");
				// A code other than 200 sends no message, so no toast is shown for it.
				if(httpcode.equalsIgnoreCase("200"))
					mHandler.sendEmptyMessage(POST_UNLIKED);
   			}
   			
		} catch (JSONException e) {
			Log.d("the Xceptions hitLike ", " "+ e.getMessage());
			mHandler.sendEmptyMessage(ERROR_MSG);
		}
	}
	
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_PROGRESS_DIALOG:
				// The dialog is created on first show and then reused.
				if(progressDialog == null) {
					progressDialog = Utils.createProgressDialog(context);
					progressDialog.show();
				} else 
					progressDialog.show();
				
				// Drops any queued duplicates of the same code so one request shows one dialog or
				// toast.
				mHandler.removeMessages(SHOW_PROGRESS_DIALOG);
				break;
				
			case STOP_PROGRESS_DIALOG:
				// Relies on SHOW_PROGRESS_DIALOG having been handled first; both messages go to
				// the same looper and onPreExecute runs before onPostExecute.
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
				
			case POST_UNLIKED:
				Utils.displayToast(context, " Feed Unliked ");
				mHandler.removeMessages(POST_UNLIKED);
				break;
				
			case ERROR_MSG:
				Utils.displayToast(context, "Error, Try again later");
				mHandler.removeMessages(ERROR_MSG);
				break;
			}
		}
	};
}
