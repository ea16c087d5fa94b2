/*
 * Sends one HTTP request through the app-wide Volley queue while a modal progress dialog is shown,
 * and reports the outcome to an APIResponseInterface as either (true, raw response body) or
 * (false, short error message). requestingWebservice shows the dialog, builds a StringRequest with
 * success and error listeners, sets a 5000 ms retry policy and enqueues it, then returns before
 * any result exists. Both listeners dismiss that request's dialog before calling back. The static
 * dialog field is shared across all instances.
 */
package com.dravilin.volley;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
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
import com.talraria.util.AppController;

import java.util.HashMap;
import java.util.Map;

public class VolleyService {
    /**
     * Static, so every instance shares it; each call overwrites it, so after overlapping calls it
     * refers only to the newest dialog.
     */
    public static Dialog mProgressdialog;
    Context mContext;
    /**
     * Stored per call and read by the listeners only when the reply arrives, so an instance should
     * not start a second request before the first has called back, or the first result reaches the
     * second callback.
     */
    APIResponseInterface mResult;
    private boolean isSuccess;
    final String check_internet = "Check your Internet Connection";
    final String please_try_again = "Please try again later!";
    HashMap<String, String> map;
    StringRequest ObjReq;
    public void requestingWebservice(String url, final int requestingMethod,
                                     final APIResponseInterface result,
                                     final HashMap<String, String> params, Context context) {

        mResult = result;
        mContext = context;

        View v = android.view.View.inflate(mContext,
                R.layout.progress_bar, null);
        // The listeners dismiss this final local rather than mProgressdialog, so each request
        // closes its own dialog even after a later call has replaced the static field.
        final Dialog dialog = new Dialog(mContext, R.style.NewDialog);
        mProgressdialog = dialog;
        mProgressdialog.setContentView(v);
        // Cancelling the dialog only hides it; nothing cancels the queued request, so the callback
        // still fires.
        mProgressdialog.setCancelable(true);
        mProgressdialog.show();

        ObjReq = new StringRequest(requestingMethod, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("VolleyService", "" + response.toString());
                dialog.dismiss();
                mResult.getResult(true, response.toString());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                String replyMsg = "Please Try Again, ";

                // A NetworkError other than NoConnectionError adds no suffix, so the message
                // stays "Please Try Again, ".
                if (!(error instanceof NetworkError) || error instanceof NoConnectionError) {
                    // In Volley, ClientError is a subclass of ServerError, so it must be tested
                    // first; reversing the two would report every 4xx reply as Server Error. A
                    // plain VolleyError that matches no branch leaves "Please Try Again, ".
                    if (error instanceof ClientError) {
                        replyMsg += "Client Error ";
                    } else if (error instanceof ServerError) {
                        replyMsg += "Server Error ";
                    } else if (error instanceof AuthFailureError) {
                        replyMsg += "AuthFailureError ";
                    } else if (error instanceof ParseError) {
                        replyMsg += "ParseError ";
                    } else if (error instanceof NoConnectionError) {
                        replyMsg += "Net Connection Error ";
                    } else if (error instanceof TimeoutError) {
                        // For example, a TimeoutError yields "Please Try Again, Request Timeout",
                        // the only suffix without a trailing space.
                        replyMsg += "Request Timeout";
                    }
                }
                dialog.dismiss();
                mResult.getResult(false, replyMsg);

            }
        }) {
            // Modifying Request Params
            @Override
            protected Map<String, String> getParams() {

                // Volley asks for params only when building a body, as for POST; the extra entry
                // is written into the caller's own map each time this runs.
                if (requestingMethod == Request.Method.POST) {
                    params.put("dummy", "dummy");
                }

                return params;
            }
        };

        //call TIMEOUT SETRETRY POLICY
        ObjReq.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The policy above gives the first attempt 5000 ms and retries up to DEFAULT_MAX_RETRIES
        // times, growing the timeout by the backoff multiplier; the result comes back later
        // through the listeners.
        AppController.getInstance().addToRequestQueue(ObjReq);

    }

}
