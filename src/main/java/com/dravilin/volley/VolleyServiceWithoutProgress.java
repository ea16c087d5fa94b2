/*
 * Sends one HTTP request through the app-wide Volley queue with no progress UI, and reports the
 * outcome to an APIResponseInterface as either (true, raw response body) or (false, short error
 * message). requestingWebservice logs the URL, builds a StringRequest whose listeners map the
 * reply or error to that callback, sets a 5000 ms retry policy and enqueues it, returning before
 * any result exists. The callback is kept in an instance field, so each instance carries the state
 * of its latest call.
 */
package com.dravilin.volley;

import android.content.Context;
import android.util.Log;
import com.talraria.util.AppController;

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

import java.util.HashMap;
import java.util.Map;

public class VolleyServiceWithoutProgress {
    Context mContext;
    /**
     * Overwritten by every call and read only when the reply arrives, so reusing one instance for
     * overlapping requests sends the earlier result to the later callback.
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

        // Logged at error level before the request is queued, so the URL appears even when no
        // reply ever arrives.
        Log.e("VolleyService", "" + url);

        ObjReq = new StringRequest(requestingMethod, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("VolleyService", "" + response.toString());

                // With no dialog to close, the callback is the only effect besides the log line.
                mResult.getResult(true, response.toString());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                String replyMsg = "Please Try Again, ";

                // A NetworkError other than NoConnectionError adds no suffix, so the message
                // stays "Please Try Again, ".
                if (!(error instanceof NetworkError) || error instanceof NoConnectionError) {
                    // In Volley, ClientError extends ServerError, so it is checked first; swapping
                    // them would label every 4xx reply Server Error. An error matching no branch
                    // keeps "Please Try Again, ".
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
                        // For example, a TimeoutError gives "Please Try Again, Request Timeout",
                        // with no trailing space, unlike the other suffixes.
                        replyMsg += "Request Timeout";
                    }
                }

                mResult.getResult(false, replyMsg);

            }
        }) {
            // Modifying Request Params
            @Override
            protected Map<String, String> getParams() {

                // Volley reads params only when building a request body, as for POST; this entry
                // is added to the caller's own map on each read.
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

        // Each attempt waits 5000 ms at first, and retries stretch the timeout by the backoff
        // multiplier; the method returns at once and the listeners deliver the result later.
        AppController.getInstance().addToRequestQueue(ObjReq);

    }

}
