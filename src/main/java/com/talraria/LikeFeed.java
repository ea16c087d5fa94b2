/*
 * Sends a like for one feed post in the background and reports progress and outcome through
 * toasts. Every UI action goes to the Handler as a message, so likeFeed can post results from the
 * worker thread while the dialog and toasts run on the Handler's thread. onPreExecute queues the
 * message that shows the dialog and onPostExecute queues the one that dismisses it. One queue
 * handles both in order, so the dialog exists by the time it is dismissed.
 */
package com.talraria;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.example.talraria.Utils.Utils;
import com.talraria.util.SessionSave;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LikeFeed extends AsyncTask<Void, Void, String> {
    private List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    private Dialog progressDialog;
    private String mFeedId, httpcode,mUserId;
    private Context context;
    protected static final int ERROR_MSG=7, POST_LIKED = 6,PROBLEM_IN_CONNECTING_SERVER = 4,SHOW_PROGRESS_DIALOG = 1,STOP_PROGRESS_DIALOG = 2,NETWORK_FAILURE = 3;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs LikeFeed; construct LikeFeed on the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // After handling a message, each case drops any further queued messages of the same
            // kind, so two queued NETWORK_FAILURE messages give one toast.
            switch (msg.what) {

                case SHOW_PROGRESS_DIALOG:
                    if (progressDialog == null) {
                        progressDialog = Utils.createProgressDialog(context);
                        progressDialog.show();
                    } else {
                        progressDialog.show();
                    }
                    mHandler.removeMessages(SHOW_PROGRESS_DIALOG);

                    break;

                case STOP_PROGRESS_DIALOG:
                    progressDialog.dismiss();
                    mHandler.removeMessages(STOP_PROGRESS_DIALOG);

                    break;
                case PROBLEM_IN_CONNECTING_SERVER:
                    Utils.displayToast(context,
                            "Problem in connecting server");
                    mHandler.removeMessages(PROBLEM_IN_CONNECTING_SERVER);
                    break;
                case NETWORK_FAILURE:
                    Utils.displayToast(context,
                            "Please check your internet connection");
                    mHandler.removeMessages(NETWORK_FAILURE);
                    break;
                case POST_LIKED:
                    Utils.displayToast(context, " Feed liked ");
                    mHandler.removeMessages(POST_LIKED);
                    break;
                case ERROR_MSG:
                    Utils.displayToast(context,"Error, Try again later");
                    mHandler.removeMessages(ERROR_MSG);
                    break;

            }
        }
    };

    public LikeFeed(Context context,String FeedId,String UserId) {
        mFeedId = FeedId;
        mUserId = UserId;
        this.context = context;
    }

    /**
     * Returns httpcode, which stays null if the reply was empty or failed to parse before httpCode
     * was read; onPostExecute does not use it.
     */
    @Override
    protected String doInBackground(Void... params) {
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

    /**
     * A 200 httpCode gets a toast and a parse error an error toast; other codes show nothing.
     */
    public void likeFeed() {
            // nameValuePairs is a field, so each call appends another set of pairs; when run
            // through the task, likeFeed runs once per instance.
            nameValuePairs.add(new BasicNameValuePair("POST_ID", mFeedId));
            // The liker id comes from the saved session, not from the UserId passed to the
            // constructor.
            nameValuePairs.add(new BasicNameValuePair("LIKED_BY", SessionSave.getSession("Id", context)));
            String result = Utils.getPost(Utils.COMMON_API + "insert_likes", nameValuePairs);
            // An empty reply is treated as a failure to reach the server.
            if (result.length() == 0) {
                mHandler.sendEmptyMessage(PROBLEM_IN_CONNECTING_SERVER);
            } else {
                try {
                    JSONObject js = new JSONObject(result);
                    httpcode = js.getString("httpCode");
                    if(httpcode.equalsIgnoreCase("200"))
                    {
                        mHandler.sendEmptyMessage(POST_LIKED);
                    }
                }  catch (JSONException e) {
                    Log.d("the Xceptions hitLike ", " " + e.getMessage());
                    mHandler.sendEmptyMessage(ERROR_MSG);
                }
            }
    }
}
