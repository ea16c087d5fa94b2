/*
 * Renders a thank-you screen after an order and routes the user back out of it. Its buttons,
 * toolbar navigation and system back each start another screen in a cleared task and finish this
 * one. Static helpers keep a running checkout total in Utils.checkoutvalue, save it to the session
 * and use the activity that Initialize stores in the static context. A rating dialog posts
 * feedback, job id and rating through APIService, and Chngepwd handles the reply. Address helpers
 * geocode typed text over HTTP or with Geocoder and fill a suggestion dropdown. CofirmBooing and
 * GetServiceProviders handle server replies for a booking confirmation and a product list.
 */
package com.talraria;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talraria.data.RServicesData;
import com.talraria.interfaces.APIResult;
import com.talraria.service.APIService;
import com.talraria.util.SessionSave;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Thankyouorder extends MainActivity {
    private Button  btnConfirm, btnCancel;
    private TextView backBtn,HeaderTitle;
    private JSONObject service_list;
    private String service_worker_name;
    String serviceId="",serviceName="",pickup_time="",subServicesId="",otherServices="";
    ArrayList<RServicesData> mSubServicesDatas =new ArrayList<>();
    private String provider_id="";
    String   autoenter="",jsonurl="";
    private ListView listviewServices;
    private JSONArray mArray;
    /**
     * Static, so every instance shares it; paserdata writes it from its background thread with the
     * last parsed autocomplete response, or null.
     */
    static JSONObject json;
    String locationdata ="";
    private double lat1;
    private double lng;
    /**
     * Message code sent to a Handler after a suggestion row is picked.
     */
    private static final int SETMARKER=10;
    /**
     * Key of the array that paserdata reads from each response, taking each entry's "description".
     */
    private static final String TAG_RESULT="predictions";
    JSONArray contacts=null;
    ArrayList<String> names;
    ArrayList<String> parcel_type;
    private ImageView bannerimg;
    private ImageLoader imageLoader;
     private LinearLayout SlideTxt;
    private Dialog dialog;
    /**
     * Stays empty until the rating bar reports a change. The rating dialog's submit button refuses
     * to send while it is empty.
     */
    private String ratingvalue="";
    private AutoCompleteTextView enteraddress;
    RProviderListAdapter1 mProviderAdapter;



    @Override
    public int setLayout() {
        // The booking-message layout serves as this screen's whole content, so Initialize finds
        // first, second, third, loginbtn, regbtn, date and dateremain in it.
        return R.layout.r_booking_msg_dialog;
    }

    @Override
    public void Initialize() {
        Intent mIntent =getIntent();

        imageLoader = ImageLoader.getInstance();


        // These ids resolve against the layout returned by setLayout. An id missing from it yields
        // null, and the setTypeface calls below then throw.
        TextView first=(TextView)findViewById(R.id.first);
        TextView second=(TextView)findViewById(R.id.second);
        TextView third=(TextView)findViewById(R.id.third);

        Button loginbtn=(Button)findViewById(R.id.loginbtn);
        Button regbtn=(Button)findViewById(R.id.regbtn);

        TextView date=(TextView)findViewById(R.id.date);
        TextView dateremain=(TextView)findViewById(R.id.dateremain);

        first.setTypeface(fontnormal());
        second.setTypeface(fontnormal());
        third.setTypeface(fontnormal());

        loginbtn.setTypeface(fontnormal());
        regbtn.setTypeface(fontnormal());

        date.setTypeface(fontnormal());
        dateremain.setTypeface(fontnormal());

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // Stores this activity in the static field that updateSum and updatedele pass to
        // SessionSave. Those helpers therefore see whichever Thankyouorder ran Initialize last.
        context = this;
        toolbar.setNavigationIcon(R.drawable.backmat);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toolbar navigation leads to the service list. NEW_TASK with CLEAR_TASK empties
                // the existing back stack, so pressing back there cannot return here.
                Intent goBackIntent = new Intent(Thankyouorder.this, RServiceListAct.class);
                goBackIntent.putExtra("finish", true);
                goBackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(goBackIntent);
                finish();

            }
        });
        final String call  = "Thank You";
        toolbar.setTitle(call);
        // The title is set once as plain text and then replaced by this span, which applies the
        // OpenSans font over all nine characters of "Thank You".
        SpannableString s = new SpannableString(call);
        s.setSpan(new TypefaceSpan(this, "OpenSans-Regular.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        toolbar.setTitle(s);

        // Window.setStatusBarColor exists only from API 21, and the status bar background is drawn
        // only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so both calls sit behind this check.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.header_bgColor));
        }

        if(!Utils.productjob.equals("")){
        }
        // Both buttons end in the bookings screen, because loginbtn's handler only delegates to
        // the same method.
        regbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                transcompleteservice();
            }
        });
        loginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                transcompletejobs();


            }
        });

    }

    /**
     * Shows the same booking-message layout as a floating dialog, and CofirmBooing calls it when
     * the server returns httpCode 200. Its transparent window background lets the layout's own
     * shape show.
     */
    private void ShowBookinDialog() {


        View view = View.inflate(this, R.layout.r_booking_msg_dialog, null);

        Dialog mbooking = new Dialog(this);
        mbooking.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mbooking.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mbooking.setContentView(view);

        TextView first=(TextView)view.findViewById(R.id.first);
        TextView second=(TextView)view.findViewById(R.id.second);
        TextView third=(TextView)view.findViewById(R.id.third);

        Button loginbtn=(Button)view.findViewById(R.id.loginbtn);
        Button regbtn=(Button)view.findViewById(R.id.regbtn);

        first.setTypeface(fontnormal());
        second.setTypeface(fontnormal());
        third.setTypeface(fontnormal());

        loginbtn.setTypeface(fontnormal());
        regbtn.setTypeface(fontnormal());


        // Not cancelable, so back or an outside tap cannot close it. Only its two buttons leave,
        // and both open BookingAct in a cleared task.
        mbooking.setCancelable(false);
        mbooking.show();


        regbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goBackIntent = new Intent(getBaseContext(), BookingAct.class);
                goBackIntent.putExtra("finish", true);
                goBackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(goBackIntent);
                finish();

            }
        });
        loginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goBackIntent = new Intent(getBaseContext(), BookingAct.class);
                goBackIntent.putExtra("finish", true);
                goBackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(goBackIntent);
                finish();


            }
        });

    }

    /** The screen's regbtn: to the bookings, in a cleared task, as ShowBookinDialog does. */
    private void transcompleteservice() {
        Intent goBackIntent = new Intent(getBaseContext(), BookingAct.class);
        goBackIntent.putExtra("finish", true);
        goBackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(goBackIntent);
        finish();
    }

    /** The screen's loginbtn: to the bookings, as regbtn. */
    private void transcompletejobs() {
        transcompleteservice();
    }

    /**
     * Static so that the static updateSum and updatedele can reach an activity for SessionSave.
     */
    private static Activity context;
    /**
     * The helpers write this label only when it is non-null. Otherwise the total is saved but not
     * shown.
     */
    private static TextView checkoutval;
    /**
     * Requires Initialize to have set the static context and Utils.checkoutvalue to hold a
     * decimal integer, or parsing throws. For example, "150" plus 40 stores "190", saves it under
     * "checkoutvalue" and, once checkoutval is assigned, shows "₹ 190".
     */
    public static void updateSum(int sum){
        int vale= new Integer(Utils.checkoutvalue);
        vale = vale + sum;
        Utils.checkoutvalue=Integer.toString(vale);

        SessionSave.saveSession("checkoutvalue",Utils.checkoutvalue,context);
        if (checkoutval != null) {
            checkoutval.setText("₹ "+Integer.toString(vale));
        }
    }  public static void updatedele(Integer valueOf){
        int vale= new Integer(Utils.checkoutvalue);
        vale = vale - valueOf;
        Utils.checkoutvalue=Integer.toString(vale);

        SessionSave.saveSession("checkoutvalue",Utils.checkoutvalue,context);
        if (checkoutval != null) {
            checkoutval.setText("₹ "+Integer.toString(vale));
        }
    }
    RSubServiceListAdapter14 adapter;
    /**
     * Public and static, so every instance and any other class that reads it share one list.
     * GetServiceProviders clears and refills it on each reply.
     */
    public static ArrayList<HashMap<String, String>> providerData1 = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Targets the same screen as the toolbar arrow, but this path also adds CLEAR_TOP.
        Intent goBackIntent = new Intent(this, RServiceListAct.class);
        goBackIntent.putExtra("finish", true);
        goBackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(goBackIntent);
        finish();


    }

    /**
     * Blocks the calling thread for a full HTTP GET, reads the whole body and parses it as one
     * JSON object. Any failure, such as a network error, a body that is not JSON or a missing
     * entity, is logged and yields null. The finally block closes the stream and shuts down this
     * call's own client.
     */
    private JSONObject GetAddress(String Url)
    {
        JSONObject json1=null;
        HttpClient httpclient = new DefaultHttpClient();
        InputStream content = null;
        try {

            HttpGet httppost = new HttpGet(Url);

            HttpResponse response = httpclient.execute(httppost);

            content = response.getEntity().getContent();
            String jsonResult = inputStreamToString(content).toString();

            json1 = new JSONObject(jsonResult);

        } catch (Exception e) {
            Log.i("Exception serachlocation", ""+ e.toString());
        } finally {
            if (content != null) {
                try { content.close(); } catch (IOException e) { }
            }
            httpclient.getConnectionManager().shutdown();
        }
        return json1;
    }
    /**
     * readLine strips line terminators, so the lines are joined with no separator, which leaves
     * JSON intact. An IOException part-way through returns the text read so far, decoded with the
     * platform default charset.
     */
    public StringBuilder inputStreamToString(InputStream is)
    {
        String rLine = "";
        StringBuilder answer = new StringBuilder();

        BufferedReader rd = new BufferedReader(new InputStreamReader(is));

        try {
            while ((rLine = rd.readLine()) != null) {
                answer.append(rLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return answer;
    }


    /**
     * Reuses the password-change layout as a rating form. oldpwd is hidden, newpwd holds the
     * feedback text and confirmpwd shows the label text. The dialog goes in the field so that
     * Chngepwd can close it after a successful reply.
     */
    public void changePwdDialog() {
        View view = View.inflate(this, R.layout.confirmpass, null);

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Makes the dialog span the screen width and wrap its content height. The 0.6 dim darkens
        // the activity behind it.
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setDimAmount(0.6f);

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        final EditText oldpwd = (EditText) dialog.findViewById(R.id.oldpwd);
        final EditText newpwd = (EditText) dialog.findViewById(R.id.newpwd);
        final EditText confirmpwd = (EditText) dialog.findViewById(R.id.confirmpwd);
        final TextView msgTxt = (TextView) dialog.findViewById(R.id.msgTxt);
        msgTxt.setText("Rate our Service");
        final Button submit = (Button) dialog.findViewById(R.id.submit);
        final Button cancel = (Button) dialog.findViewById(R.id.cancel);
        final RatingBar rating=(RatingBar)dialog.findViewById(R.id.joblistrating11);


        oldpwd.setVisibility(View.GONE);
        confirmpwd.setText("Rate the Provider");
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");

        oldpwd.setTypeface(typeFace);
        newpwd.setTypeface(typeFace);
        msgTxt.setTypeface(typeFace);
        confirmpwd.setTypeface(typeFace);
        submit.setTypeface(typeFace);


        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Stores the float as text, so 3.5 stars becomes "3.5". Once set it never returns
                // to empty, and dragging back to zero stores "0.0", which passes the submit check.
                ratingvalue=String.valueOf(rating);
            }
        });

        // Tints layer 2 of the rating bar's layer list, the progress layer in the standard star
        // drawable, so only the filled stars take the accept colour. The cast and index assume a
        // layer-list drawable with at least three layers.
        LayerDrawable stars = (LayerDrawable) rating.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.buttongreencoloraccept), PorterDuff.Mode.SRC_ATOP);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String opwd = oldpwd.getText().toString().trim();
                String npwd = newpwd.getText().toString().trim();
                String cpwd = confirmpwd.getText().toString().trim();

                // Checks the feedback text first and the rating second, so an empty form reports
                // only the missing feedback.
                if(npwd.length() > 0){

                    if (ratingvalue.equals("")) {
                        Toast.makeText(Thankyouorder.this, "Please rate the user", Toast.LENGTH_SHORT).show();
                    } else{
                        // The constructor sends the request at once. The object itself is kept
                        // only as the callback given to APIService.
                        new Chngepwd(dialog, opwd, npwd, ratingvalue);
                    }
                } else
                    Toast.makeText(Thankyouorder.this, "Please Enter the feed back text", Toast.LENGTH_SHORT).show();




            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closes without sending anything, and ratingvalue keeps any rating already chosen
                // for the next time the dialog opens.
                dialog.dismiss();
            }
        });

    }

    /**
     * Takes results[0].geometry.location from the geocode reply and writes its lat and lng both to
     * fields and to Utils.lat and Utils.lon. A null reply makes jo null, and the
     * NullPointerException falls into the silent catch, leaving the earlier coordinates in place.
     * An empty results array throws a JSONException, which is printed.
     */
    public void getLocationFromAddress(String strAddress) {
        // The address is URL-encoded. The call runs the network request on the calling thread.
        String url1="https://maps.google.com/maps/api/geocode/json?address=" + Uri.encode(strAddress) + "&sensor=false&key=YOUR_API_KEY";

        // This placeholder is replaced by GetAddress's return value, which may be null.
        JSONObject jo = new JSONObject();

        try {
            System.out.println("get address for autocomplete parsedata:");
            jo = GetAddress(url1.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            lat1=((JSONArray) jo.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lat");
            lng=((JSONArray) jo.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lng");

            Utils.lat=lat1;
            Utils.lon=lng;

            if (enteraddress.getText().toString().trim().length()>0 ) {
                String address= enteraddress.getText().toString();

            }

        }

        catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {

        }

    }

    /**
     * Suggestion adapter over Address objects. Its filter asks Geocoder for matches, and getView
     * draws each one as a one-line dropdown row. The resource id -1 is never used, because getView
     * inflates its own rows.
     */
    private class AutoCompleteAdapter extends ArrayAdapter<Address>
            implements Filterable {
        private final LayoutInflater mInflater;
        private final Geocoder mGeocoder;
        private final StringBuilder mSb = new StringBuilder();
        private final Context context;

        public AutoCompleteAdapter(final Context context) {
            super(context, -1);
            mInflater = LayoutInflater.from(context);
            // Geocoder results come back in English whatever the device locale.
            mGeocoder = new Geocoder(context, Locale.ENGLISH);
            this.context = context;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            final TextView tv;
            // Reuses a recycled row when one is given and inflates a new one otherwise.
            if (convertView != null) {
                tv = (TextView) convertView;
            } else {
                tv = (TextView) mInflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
            }
            // The listener is set again on every bind, so the position it captures always matches
            // the row currently shown.
            tv.setOnClickListener(new View.OnClickListener() {

                private Handler mHandler;

                @Override
                public void onClick(View v) {
                    // Fills the field with the formatted address, then geocodes that same text
                    // over HTTP to set the shared coordinates.
                    enteraddress.setText(AutoCompleteAdapter.this.createFormattedAddressFromAddress(AutoCompleteAdapter.this.getItem(position)));
                    final String add = enteraddress.getText().toString();
                    enteraddress.setText(add);

                    getLocationFromAddress(add);

                    mHandler.sendEmptyMessage(SETMARKER);

                    // Hides the dropdown after 500 ms instead of at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enteraddress.dismissDropDown();


                        }
                    }, 500);
                }
            });
            // Returns false so the touch is not consumed and the click listener still fires.
            tv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    return false;
                }
            });

            tv.setTextColor(context.getResources().getColor(R.color.black));
            return tv;

        }

        private String createFormattedAddressFromAddress(final Address address) {
            // mSb is one builder shared by every call, so each call resets it. Results should not
            // be formatted on two threads at once.
            mSb.setLength(0);
            final int addressLineSize=address.getMaxAddressLineIndex();
            for (int i=0;i<addressLineSize;i++ ) {
                mSb.append(address.getAddressLine(i));
                if (!(i == addressLineSize-1))
                    mSb.append(", ");
                System.out.println("msb   "+mSb.toString());
            }
            return mSb.toString();
        }

        /**
         * Builds a new filter on each call. Filter runs performFiltering on a worker thread, so
         * the blocking Geocoder lookup stays off the UI thread.
         */
        @Override public Filter getFilter() {
            final Filter myFilter = new Filter() {
                private Object finallatlngvalues;
                private double addressLat;
                private double addressLng;
                @Override protected FilterResults performFiltering(final CharSequence constraint) {
                    List<Address> addressList=null;
                    if (constraint != null) {
                        try {
                            // Requests at most 5 matches. An IOException or a null constraint
                            // leaves the list null, and it is replaced by an empty one below.
                            addressList = mGeocoder.getFromLocationName(constraint.toString(), 5);
                        } catch (final IOException e) {

                        }
                    }
                    if (addressList == null) {
                        addressList = new ArrayList<>();
                    }
                    final FilterResults filterResults = new FilterResults();
                    filterResults.values = addressList;
                    filterResults.count = addressList.size();
                    System.out.println("addressList   "+addressList);
                    return filterResults;
                }

                // Runs on the UI thread and replaces the adapter's items with the new matches.
                // Zero matches invalidates the list instead of only refreshing it.
                @Override protected void publishResults(final CharSequence contraint, final FilterResults results) {
                    clear();
                    for (final Address address : (List<Address>) results.values) {
                        add(address);
                    }
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }

                // The text placed in the field when a suggestion is chosen is that Address's first
                // line, or empty for a null result.
                @Override public CharSequence convertResultToString(final Object resultValue) {
                    finallatlngvalues = resultValue;

                    System.out.println("selected_lat " + ((Address) resultValue).getLatitude() + " , lng :" + ((Address) resultValue).getLongitude());
                    return resultValue == null ? "" : ((Address) resultValue).getAddressLine(0);
                }
            };
            return myFilter;
        }
    }

    /**
     * Background fetch of jsonurl through GetAddress. It refills names from the response's
     * predictions array, and onPostExecute on the UI thread attaches a new dropdown adapter over
     * names.
     */
    public class paserdata extends AsyncTask<Void, Integer, Void>{

        @Override
        protected Void doInBackground(Void... params) {

            try {
                System.out.println("get address for autocomplete parsedata:");
                json = GetAddress(jsonurl.toString());
                if(json!=null){
                    // Clears names only after a non-null response, so older suggestions are not
                    // mixed in. A failed fetch leaves the previous list untouched.
                    names.clear();
                    contacts=json.getJSONArray(TAG_RESULT);
                    for(int i=0;i<contacts.length();i++){
                        String description=contacts.getJSONObject(i).getString("description");

                        // An exception part-way through leaves names holding the entries added
                        // before it.
                        names.add(description);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.e("names","get address for autocomplete:"+names);
            System.out.println("get address for autocomplete post execute:");
            try {
                // Each row recolours its text and, when clicked, fills the field, geocodes the
                // text, closes the dropdown and keeps the choice in autoenter.
                ArrayAdapter<String> adp=new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1,names){
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);

                        TextView text = (TextView) view.findViewById(android.R.id.text1);

                        text.setTextColor(getResources().getColor(R.color.black));

                        text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                enteraddress.setText(text.getText().toString());


                                getLocationFromAddress(text.getText().toString());
                                enteraddress.dismissDropDown();
                                autoenter =text.getText().toString();
                            }
                        });
                        return view;
                    }

                };
                adp.setNotifyOnChange(true);
                enteraddress.setAdapter(adp);
                enteraddress.setAdapter(adp);
                adp.notifyDataSetChanged();
                adp.notifyDataSetChanged();

            }catch (Exception e) {
                System.out.println("get address for autocomplete: exception:"+e.getMessage());
            }

        }


    }


    /**
     * Sends the rating: the feedback text goes as REVIEW, Utils.productjob as JOB_ID and the star
     * value as RATING. The oldpwd argument is not part of the request.
     */
    class Chngepwd implements APIResult {
        private final Dialog dialog;

        public Chngepwd(final Dialog dialog, String oldpwd, String newpwd,final String rating) {
            this.dialog = dialog;
            ArrayList<NameValuePair> data = new ArrayList<>(5);

            data.add(new BasicNameValuePair("REVIEW", newpwd));
            data.add(new BasicNameValuePair("JOB_ID",Utils.productjob));
            data.add(new BasicNameValuePair("RATING",rating));
            // Copied to CommonData before the request, so it holds the new rating even if the
            // server rejects it.
            CommonData.userra=rating;
            new APIService(Thankyouorder.this, this, data, false).execute("rating_update");
        }

        @Override
        public void getResult(boolean isSuccess, String result) {
            System.out.println("Respnse..."+result);
            if (isSuccess) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("httpCode").equals("200")) {


                        dialog.cancel();

                    } else {
                        return;
                    }

                    // The success toast runs only when httpCode is "200".
                    try {
                        // Inflates the custom toast layout for the success message. Any exception
                        // here is swallowed, so the dialog is already closed even if no toast
                        // appears.
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.customtoast, (ViewGroup) findViewById(R.id.toast_layout_root));

                        TextView text = (TextView) layout.findViewById(R.id.text);

                        text.setTypeface(fontnormal());
                        text.setText("Rating made successfully");

                        Toast toast = new Toast(getApplicationContext());
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();

                    }catch (Exception e){

                    }


                } catch (JSONException e) {
                    Log.e("Exception @ profile change password", "" + e.getMessage());
                    e.printStackTrace();
                }
            } else {

                alert_view(Thankyouorder.this, "" + getResources().getString(R.string.message), result, "" + getResources().getString(R.string.ok), "");
            }
        }
    }

    /**
     * Posts the given pairs to _url as soon as it is constructed. A reply of httpCode 200 opens
     * the booking dialog, another code shows the server's message and a transport failure shows
     * the connection toast.
     */
    private class CofirmBooing implements APIResult {
        public CofirmBooing(final String _url, final ArrayList<NameValuePair> _data) {
            new APIService(Thankyouorder.this, this, _data, false).execute(_url);
        }

        @Override
        public void getResult(boolean isSuccess, String result) {
            System.out.println("COMPLETED SUCCESS RESPONSE:" + result);
            if (isSuccess) {
                try {
                    JSONObject response = new JSONObject(result);
                    if (response.getInt("httpCode") == 200) {
                        ShowBookinDialog();

                    } else {
                        alert_view(Thankyouorder.this, "Message", "" + response.getString("message"), "OK", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ShowToast(Thankyouorder.this, "" + getResources().getString(R.string.check_internet_connection));
            }
        }
    }
    /**
     * Posts to _url and turns the reply's "details" array into rows in providerData1. The list is
     * cleared first on every callback, so a failed request also leaves it empty.
     */
    private class GetServiceProviders implements APIResult {
        public GetServiceProviders(final String _url, final ArrayList<NameValuePair> _data) {
            new APIService(Thankyouorder.this, this, _data, false).execute(_url);
        }

        @Override
        public void getResult(boolean isSuccess, String result) {
            providerData1.clear();
            System.out.println("service provider responses:" + isSuccess);
            if (isSuccess) {
                try {
                    JSONObject response = new JSONObject(result);
                    if (response.getInt("httpCode") == 200) {
                        JSONArray mArray = response.getJSONArray("details");
                        for (int i = 0; i < mArray.length(); i++) {
                            JSONObject mdata = mArray.getJSONObject(i);
                            // Server fields are stored under other keys: product_id as service_id,
                            // title as firstname, service_name as address, price as rating and
                            // product_image as city_name.
                            String service_id = mdata.getString("product_id");
                            // Set to 1 when an entry in the saved cart matches this product.
                            int k = 0;
                            String firstname = mdata.getString("title");
                            String address = mdata.getString("service_name");
                            String rating = mdata.getString("price");
                            String city_name = mdata.getString("product_image");

                            HashMap<String, String> mDeatails = new HashMap<String, String>();
                            // With no saved cart every product starts at qty "0". Otherwise the
                            // quantity comes from the cart's Students array, matched by id.
                            if (Utils.jsonvalue.equals("")) {
                                mDeatails.put("service_id", service_id + "");
                                mDeatails.put("firstname", firstname + "");
                                mDeatails.put("address", address + "");
                                mDeatails.put("rating", rating + "");
                                mDeatails.put("city_name", city_name + "");
                                mDeatails.put("qty", "0");
                            } else {
                                try {
                                    JSONObject jso = new JSONObject(Utils.jsonvalue);
                                    JSONArray jj = jso.getJSONArray("Students");

                                    int ii = 0;
                                        while (ii < jj.length()) {
                                            // With Utils.jsonvalue
                                            // {"Students":[{"id":"7","qty":"3"}]}, product "7"
                                            // gets qty "3" and every other product gets "0". If
                                            // several entries share an id, the last one wins,
                                            // because put overwrites.
                                            if (jj.getJSONObject(ii).getString("id").equals(service_id)) {
                                                k = 1;
                                                mDeatails.put("service_id", service_id + "");
                                                mDeatails.put("firstname", firstname + "");
                                                mDeatails.put("address", address + "");
                                                mDeatails.put("rating", rating + "");
                                                mDeatails.put("city_name", city_name + "");
                                                mDeatails.put("qty", jj.getJSONObject(ii).getString("qty") + "");
                                            }
                                            ii++;
                                        }


                                }catch (Exception e){

                                }
                                // Covers both no match and a cart that failed to parse before any
                                // match, since k stays 0 in both cases.
                                if (k == 0) {
                                    mDeatails.put("service_id", service_id + "");
                                    mDeatails.put("firstname", firstname + "");
                                    mDeatails.put("address", address + "");
                                    mDeatails.put("rating", rating + "");
                                    mDeatails.put("city_name", city_name + "");
                                    mDeatails.put("qty", "0");
                                }
                            }

                            providerData1.add(mDeatails);
                        }
                        System.out.println("service provider responses:" + providerData1.size());
                        // A new adapter is attached only when rows exist. An empty reply leaves
                        // listviewServices with whatever adapter it already had.
                        if (providerData1.size() > 0) {
                            adapter = new RSubServiceListAdapter14(Thankyouorder.this, providerData1);
                            listviewServices.setAdapter(adapter);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ShowToast(Thankyouorder.this, "" + getResources().getString(R.string.check_internet_connection));
            }
        }
    }

}
