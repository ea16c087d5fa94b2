/*
 * Shows one ongoing order and lets the user edit its cart. Initialize wires the views, restores
 * the running total from the session and, when a trip_id is saved, fetches the job through
 * Tripdetails. That reply fills the amount footer, the status dots and the static providerData1
 * list that RSubServiceListAdapter14 draws. The adapter's plus and minus buttons change each row's
 * qty, move the total through the static updateSum/updatedele, and keep the cart JSON in
 * Utils.jsonvalue and the session in step; the confirm button posts that cart to cart_update
 * through GetServiceProviders, which opens Checkoutpayment. The address box gets suggestions from
 * a Geocoder-backed AutoCompleteAdapter and, on every keystroke, from a paserdata task, and a
 * picked entry is geocoded on a worker thread into lat1/lng and Utils.lat/Utils.lon.
 */
package com.talraria;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talraria.data.RServicesData;
import com.talraria.interfaces.APIResult;
import com.talraria.service.APIService;
import com.talraria.util.SessionSave;
import com.talraria.util.TaxiUtil;
import com.android.volley.Request;
import com.dravilin.volley.APIResponseInterface;
import com.dravilin.volley.VolleyService;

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

/**
 * The static fields checkoutval, context and providerData1 are shared with the static total
 * helpers and with the adapter, so they outlive a single instance; onDestroy clears the first two.
 */
public class Rongoingactproduct1 extends MainActivity {

    private ImageView bannerimg;
    private TextView HeaderTitle;
    private LinearLayout SlideTxt;
    /**
     * The adapter holds this same list object rather than a copy, so clearing or refilling it here
     * changes the rows on screen. Tripdetails, GetServiceProviders and the adapter's minus path
     * all clear it.
     */
    public static ArrayList<HashMap<String, String>> providerData1 = new ArrayList<HashMap<String, String>>();
    RProviderListAdapter1 mProviderAdapter;
    RSubServiceListAdapter14 adapter;
    private ListView listviewServices;
    /**
     * Written by updateSum and updatedele through the class rather than an instance. It is null
     * before Initialize and after onDestroy, so those helpers only work while a screen is live.
     */
    private static TextView checkoutval;
    private TextView conf;
    private TextView enr;
    private TextView wor;
    private TextView fin;
    private TextView acc;
    private EditText couponcode;
    String serviceId = "";
    String serviceName = "";
    String pickup_time = "";
    String subServicesId = "";
    String otherServices = "";
    ArrayList<RServicesData> mSubServicesDatas = new ArrayList<RServicesData>();
    private JSONArray mArray;
    private JSONObject service_list;
    private String provider_id = "";
    private Button btnConfirm;
    private Button btnCancel;
    private TextView addr;
    private TextView totalpay;
    private TextView backBtn;
    private TextView discountamt;
    private TextView deliveramt;
    private TextView payamt;
    ArrayList<String> parcel_type;
    private String service_worker_name;
    private ImageLoader imageLoader;
    /*----------------------new autocomplete adapter------------------------*/
    private AutoCompleteTextView enteraddress;
    /**
     * Message code sent to a Handler after a Geocoder suggestion is clicked.
     */
    private static final int SETMARKER = 10;
    /**
     * lat1 and lng are reset to 0 whenever the address box is touched. getLocationFromAddress sets
     * them from a worker thread.
     */
    private double lat1;
    private double lng;
    /**
     * Session context for the static total helpers. It is set in Initialize and cleared in
     * onDestroy.
     */
    private static Activity context;
    /**
     * Text of the last place prediction the user clicked. A touch on the address box clears it.
     */
    String autoenter = "";
    /**
     * Autocomplete request URL, rebuilt on every text change and captured by the next paserdata
     * task.
     */
    String jsonurl = "";
    /**
     * A new list is created for every keystroke, so each paserdata task fills its own list.
     */
    ArrayList<String> names;
    static JSONObject json;
    /**
     * Key of the prediction array in the autocomplete JSON reply.
     */
    private static final String TAG_RESULT = "predictions";
    JSONArray contacts = null;

    /**
     * Sent as the location parameter of the autocomplete URL.
     */
    String locationdata = "";

    @Override
    public int setLayout() {
        return R.layout.productdetail;
    }

    /**
     * The static handles are cleared only while they still point at this instance. If a newer
     * instance has already stored itself in context, destroying an older one leaves the newer
     * screen's handles in place.
     */
    @Override
    protected void onDestroy() {
        if (context == this) {
            context = null;
            checkoutval = null;
        }
        super.onDestroy();
    }

    /**
     * Setup runs in one pass: read the extras, find views, restore the saved total, start the job
     * fetch, then attach the confirm, cancel and address listeners. The static total helpers need
     * the context assigned later in this method.
     */
    @Override
    public void Initialize() {
        Intent in = getIntent();
        imageLoader = ImageLoader.getInstance();
        //intialize page name to access from global
        Utils.page = "Rongoingactproduct1";
        serviceId = in.getStringExtra("id_service");
        serviceName = in.getStringExtra("name_service");
        pickup_time = in.getStringExtra("pickup_time");
        subServicesId = in.getStringExtra("sub_servicesId");
        otherServices = in.getStringExtra("other_services");

        listviewServices = (ListView) findViewById(R.id.list_providercat);
        LayoutInflater inflater = getLayoutInflater();
        // The footer is inflated against the list and added as a non-selectable footer. totalpay,
        // deliveramt, payamt, discountamt and addr belong to it, which is why they are looked up
        // on header rather than on the activity.
        View header = inflater.inflate(R.layout.footer1, listviewServices, false);
        listviewServices.addFooterView(header, null, false);
        SlideTxt = (LinearLayout) findViewById(R.id.leftIconTxt);
        backBtn = (TextView) findViewById(R.id.leftIcon);
        backBtn.setBackgroundResource(R.drawable.backarrow);
        HeaderTitle = (TextView) findViewById(R.id.header_titleTxt);
        checkoutval = (TextView) findViewById(R.id.checkoutval);
        acc = (TextView) findViewById(R.id.acc);
        conf = (TextView) findViewById(R.id.conf);
        enr = (TextView) findViewById(R.id.enr);
        wor = (TextView) findViewById(R.id.wor);
        fin = (TextView) findViewById(R.id.fin);
        totalpay = (TextView) header.findViewById(R.id.totalpay);
        deliveramt = (TextView) header.findViewById(R.id.deliveramt);
        payamt = (TextView) header.findViewById(R.id.payamt);
        discountamt = (TextView) header.findViewById(R.id.discountamt);
        couponcode = (EditText) findViewById(R.id.couponcode);
        checkoutval.setTypeface(fontnormal());
        HeaderTitle.setText("Select " + serviceName);
        btnConfirm = (Button) findViewById(R.id.btn_service_confirm);
        btnCancel = (Button) findViewById(R.id.btn_service_cancel);
        addr = (TextView) header.findViewById(R.id.addr);
        couponcode.setTypeface(fontnormal());
        bannerimg = (ImageView) findViewById(R.id.bannerimg);

        // Restores the running total kept across screens. An empty session value becomes "0", so
        // the later Integer.valueOf calls in updateSum and updatedele get a number instead of
        // throwing on "".
        Utils.checkoutvalue = SessionSave.getSession("checkoutvalue", Rongoingactproduct1.this);

        if (Utils.checkoutvalue.equals("")) {
            Utils.checkoutvalue = "0";

        }

        // The same asset font is applied to the five status labels. Only conf, enr and fin get
        // their text here; acc and wor keep the text from the layout.
        Typeface tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");

        acc.setTypeface(tf);
        conf.setTypeface(tf);
        enr.setTypeface(tf);
        wor.setTypeface(tf);
        fin.setTypeface(tf);
        conf.setText("Ordered");

        enr.setText("Packaged");

        fin.setText("Delivered");


        // With nothing saved, this shows "₹ 0".
        checkoutval.setText("₹ " + Utils.checkoutvalue);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        /*------------------------------auto complete initiation--------------*/

        context = Rongoingactproduct1.this;


        enteraddress = (AutoCompleteTextView) findViewById(R.id.enteraddress);
        // Suggestions are requested once one character has been typed.
        enteraddress.setThreshold(1);
        enteraddress.setTypeface(fontnormal());
        // The Geocoder adapter is the first source of suggestions. Each paserdata reply later
        // replaces it with a plain string adapter.
        enteraddress.setAdapter(new AutoCompleteAdapter(this));


        /*-----------------------------------------*/

        toolbar.setNavigationIcon(R.drawable.backmat);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // setStatusBarColor and the system-bar flag exist only from Lollipop, so older versions
        // keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.header_bgColor));
        }


        SlideTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // The job is fetched only when a trip_id is in the session. The "Id" session value goes in
        // as USERID, and Tripdetails prefixes the relative URL with CommonData.BasePath1. Any
        // exception here is swallowed, so the screen then shows no job data.
        try {
            String trip_id = SessionSave.getSession("trip_id", Rongoingactproduct1.this);
            if (!trip_id.equals("")) {
                String driver_id = SessionSave.getSession("Id", Rongoingactproduct1.this);
                String Url = "job_detail?USERID=" + driver_id + "&JOBID=" + trip_id;
                new Tripdetails(Url);
            }
        } catch (Exception e) {

        }
        System.out.println("service provider responses:" + providerData1.size());

        // The confirm button turns the saved cart JSON into the id_qty list the server expects and
        // posts it with the user id and coupon.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("service_id service_id:pos:" + TaxiUtil.checkedpostion);
                String value = "";


                try {


                    // Example: a Students array of {id:"7",qty:"2"} and {id:"9",qty:"1"} gives
                    // "7_2,9_1". If Utils.jsonvalue is empty or has no Students array, the
                    // exception is caught and value stays as built so far, possibly "".
                    JSONObject response = new JSONObject(Utils.jsonvalue);
                    JSONArray jj = response.getJSONArray("Students");
                    for (int ii = 0; ii < jj.length(); ii++) {

                        if (ii == 0) {
                            value = jj.getJSONObject(ii).getString("id") + "_" + jj.getJSONObject(ii).getString("qty");
                        } else {
                            value = value + "," + jj.getJSONObject(ii).getString("id") + "_" + jj.getJSONObject(ii).getString("qty");
                        }
                    }
                } catch (Exception e) {

                }
                Utils.payment = value;


                // The coupon text is kept in Utils and also sent as COUPON_CODE.
                Utils.couponcode = couponcode.getText().toString();


                String url = "cart_update";
                ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
                data.add(new BasicNameValuePair("PRODUCT_ID_QTY", "" + value));
                data.add(new BasicNameValuePair("USER_ID", "" + SessionSave.getSession("Id", Rongoingactproduct1.this)));
                data.add(new BasicNameValuePair("COUPON_CODE", "" + couponcode.getText().toString()));


                // The request starts inside the constructor, and the reply arrives in
                // GetServiceProviders.getResult.
                new GetServiceProviders(url, data);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Any touch empties the box and resets the chosen coordinates and prediction, so a new
        // search starts from blank. Returning false lets the view still handle the touch for focus
        // and the cursor.
        enteraddress.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                enteraddress.setText("");
                autoenter = "";
                lat1 = 0.0;
                lng = 0;
                return false;
            }
        });


        enteraddress.addTextChangedListener(new TextWatcher() {

            String[] search_text;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the text before the first comma is searched, so "Main Road, Sector 5"
                // queries "Main Road". Uri.encode keeps spaces and symbols from breaking the query
                // string.
                search_text = enteraddress.getText().toString().split(",");
                // The query text is percent-encoded before it goes into the URL.
                jsonurl = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=" + Uri.encode(search_text[0]) + "&location=" + locationdata + "&radius=1000&sensor=true&key=YOUR_GOOGLE_MAPS_API_KEY&components=country:in";
                // A new list and a new task for every keystroke. The task copies names and jsonurl
                // when it is created, so a later keystroke does not change a task that is already
                // running.
                names = new ArrayList<String>();
                paserdata parse = new paserdata();
                parse.execute();


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Shows a dialog that cannot be dismissed. regbtn opens Dashboard and loginbtn opens
     * BookingAct, and both finish this activity.
     */
    private void ShowBookinDialog() {
        View view = View.inflate(this, R.layout.r_booking_msg_dialog, null);
        Dialog mbooking = new Dialog(this);
        mbooking.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mbooking.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mbooking.setContentView(view);


        TextView first = (TextView) view.findViewById(R.id.first);
        TextView second = (TextView) view.findViewById(R.id.second);
        TextView third = (TextView) view.findViewById(R.id.third);
        Button loginbtn = (Button) view.findViewById(R.id.loginbtn);
        Button regbtn = (Button) view.findViewById(R.id.regbtn);

        first.setTypeface(fontnormal());
        second.setTypeface(fontnormal());
        third.setTypeface(fontnormal());
        loginbtn.setTypeface(fontnormal());
        regbtn.setTypeface(fontnormal());


        // With setCancelable(false), back and outside taps do nothing, so the two buttons are the
        // only way out.
        mbooking.setCancelable(false);
        mbooking.show();


        regbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), Dashboard.class);
                startActivity(intent);
                finish();
            }
        });

        loginbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getBaseContext(), BookingAct.class);
                startActivity(intent);
                finish();
            }
        });
    }


    /**
     * Each row is a HashMap with service_id, firstname, address (the name shown), rating (used as
     * the unit price), city_name (the image URL) and qty. The plus and minus buttons edit qty in
     * place and mirror every change into the Students array of Utils.jsonvalue.
     */
    public class RSubServiceListAdapter14 extends BaseAdapter {

        private final Activity context;
        /**
         * The constructor stores the caller's list itself, so clearing providerData1 also empties
         * this adapter.
         */
        private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        private ImageLoader imageLoader;

        public RSubServiceListAdapter14(Activity context, ArrayList<HashMap<String, String>> mSubServicesDatas) {
            super();
            this.context = context;
            this.list = mSubServicesDatas;
            this.imageLoader = ImageLoader.getInstance();
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses rows through a ViewHolder kept in the view's tag. The click listeners are
         * replaced on every bind, so each one acts on the current position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            Log.v("ConvertView", String.valueOf(position));

            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflator.inflate(R.layout.productdetail_item, null);

                viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
                viewHolder.sub_services_name = (TextView) convertView.findViewById(R.id.sub_services_name);
                viewHolder.sub_services_quentity = (TextView) convertView.findViewById(R.id.sub_services_quentity);
                viewHolder.editbtn = (ImageView) convertView.findViewById(R.id.editbtn);
                viewHolder.qty = (TextView) convertView.findViewById(R.id.qty);
                viewHolder.sub_services_amt = (TextView) convertView.findViewById(R.id.sub_services_amt);
                viewHolder.addbtn = (ImageView) convertView.findViewById(R.id.addbtn);
                viewHolder.check_service = (CheckBox) convertView.findViewById(R.id.checkBox1);

                // The font is created only when a new row is inflated, not when a row is reused.
                Typeface tf = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
                viewHolder.sub_services_name.setTypeface(tf);
                viewHolder.sub_services_amt.setTypeface(tf);
                viewHolder.sub_services_quentity.setTypeface(tf);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The "address" key holds the product name in the rows Tripdetails builds.
            viewHolder.sub_services_name.setText(""
                    + list.get(position).get(
                    "address"));

            viewHolder.check_service.setText(""

            );

            viewHolder.sub_services_quentity.setText(list.get(position).get(
                    "qty") + " Unit");
            // holder1 is a final copy so the click listeners can update this row's qty text.
            final ViewHolder holder1 = viewHolder;
            // Minus button. A qty of "0" or "1" removes the item from the cart JSON, and any other
            // qty is decremented and written back.
            viewHolder.editbtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    JSONObject response = null;
                    String val = list.get(position).get("qty");


                    // For "1", the total drops by one unit price and qty becomes "0" before
                    // removal. For "0", the total is left alone and only the JSON entry is
                    // removed.
                    if (val.equals("0") || val.equals("1")) {
                        if (val.equals("1")) {

                            // Utils.page decides which screen's static total helper runs.
                            // Initialize sets it to this class, so updatedele here runs unless
                            // another screen has changed the page since.
                            if (Utils.page.equals("Productlist")) {

                                Productlist.updatedele(Integer.valueOf(list.get(position).get("rating")));

                            } else {
                                Rongoingactproduct1.updatedele(Integer.valueOf(list.get(position).get("rating")));
                            }
                            int ii = Integer.valueOf(val) - 1;
                            list.get(position).put("qty", String.valueOf(ii));
                            holder1.qty.setText(list.get(position).get("qty"));

                        }

                        // Deletes entries whose id matches this row's service_id, then saves the
                        // JSON to both Utils and the session so the two stay equal.
                        try {

                            response = new JSONObject(Utils.jsonvalue);
                            JSONArray jj = response.getJSONArray("Students");
                            for (int ii = 0; ii < jj.length(); ii++) {

                                if (jj.getJSONObject(ii).getString("id").equals(list.get(position).get("service_id"))) {

                                    jj.remove(ii);

                                }

                            }


                            response.getJSONArray("Students");

                            Utils.jsonvalue = response.toString();
                            SessionSave.saveSession("jsonvalue", Utils.jsonvalue, context);


                        } catch (Exception e) {

                        }
                        // The list is rebuilt from the cart JSON only when the page is
                        // "Checkoutpage". Those rows get an empty city_name, so no image loads,
                        // and providername gets the fixed text "hello".
                        if (val.equals("1")) {
                            if (Utils.page.equals("Checkoutpage")) {
                                try {
                                    providerData1.clear();

                                    if (Utils.page.equals("Checkoutpage")) {

                                        if (!Utils.jsonvalue.equals("")) {


                                            try {
                                                response = new JSONObject(Utils.jsonvalue);
                                                JSONArray jj = response.getJSONArray("Students");
                                                for (int ii = 0; ii < jj.length(); ii++) {
                                                    HashMap<String, String> mDeatails = new HashMap<String, String>();

                                                    mDeatails.put("service_id", "" + jj.getJSONObject(ii).getString("id"));
                                                    mDeatails.put("firstname", "" + jj.getJSONObject(ii).getString("name"));
                                                    mDeatails.put("address", jj.getJSONObject(ii).getString("address"));
                                                    mDeatails.put("rating", jj.getJSONObject(ii).getString("rating"));
                                                    mDeatails.put("city_name", "");
                                                    mDeatails.put("qty", "" + jj.getJSONObject(ii).getString("qty"));
                                                    mDeatails.put("providername", "hello");
                                                    providerData1.add(mDeatails);
                                                }
                                            } catch (Exception e) {

                                            }
                                        }
                                    }
                                    System.out.println("service provider responses:" + providerData1.size());
                                    // A new adapter is set only when the rebuilt list has rows.
                                    if (providerData1.size() > 0) {
                                        adapter = new RSubServiceListAdapter14(Rongoingactproduct1.this, providerData1);
                                        listviewServices.setAdapter(adapter);

                                        adapter.notifyDataSetChanged();


                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                        }
                    } else {

                        if (Utils.page.equals("Productlist")) {

                            Productlist.updatedele(Integer.valueOf(list.get(position).get("rating")));

                        } else {
                            Rongoingactproduct1.updatedele(Integer.valueOf(list.get(position).get("rating")));
                        }
                        int ii = Integer.valueOf(val) - 1;
                        list.get(position).put("qty", String.valueOf(ii));
                        holder1.qty.setText(list.get(position).get("qty"));

                        try {
                            boolean k = false;

                            // An empty cart string is replaced by {"Students":[]}, so parsing
                            // succeeds and the item can be appended.
                            response = new JSONObject(Utils.jsonvalue.equals("") ? "{\"Students\":[]}" : Utils.jsonvalue);
                            JSONArray jj = response.getJSONArray("Students");
                            for (int i = 0; i < jj.length(); i++) {

                                if (jj.getJSONObject(i).getString("id").equals(list.get(position).get("service_id"))) {
                                    k = true;
                                    jj.getJSONObject(i)
                                            .put("qty",
                                                    list.get(position).get("qty"));
                                }

                            }
                            // If no entry matched this service_id, a new entry with all five
                            // fields is appended.
                            if (k == false) {
                                JSONObject student1 = new JSONObject();
                                try {
                                    student1.put("id", list.get(position).get("service_id"));
                                    student1.put("name", list.get(position).get("firstname"));
                                    student1.put("qty", list.get(position).get("qty"));
                                    student1.put("rating", list.get(position).get("rating"));
                                    student1.put("address", list.get(position).get("address"));
                                } catch (JSONException e) {

                                    e.printStackTrace();
                                }
                                jj.put(student1);
                            }
                            Utils.jsonvalue = response.toString();
                            SessionSave.saveSession("jsonvalue", Utils.jsonvalue, context);


                        } catch (Exception e) {

                        }
                    }


                }
            });


            // Line amount is unit price × qty, for example 40 × 3 shows "₹ 120". It is computed
            // only when the row is bound; button clicks update the qty text but not this amount.
            int hell = Integer.valueOf(list.get(position).get("rating")) * Integer.valueOf(list.get(position).get("qty"));
            viewHolder.sub_services_amt.setText("₹ " + hell);
            // Plus button. It adds one unit until qty reaches "10" and mirrors the new qty into
            // the cart JSON.
            viewHolder.addbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    JSONObject response = null;
                    String val = list.get(position).get("qty");

                    // A row at "10" ignores further taps, so neither the qty nor the total
                    // changes. Otherwise the unit price is added to the total first, then qty goes
                    // up by one.
                    if (!val.equals("10")) {

                        if (Utils.page.equals("Productlist")) {

                            Productlist.updateSum(Integer.valueOf(list.get(position).get("rating")));

                        } else {
                            Rongoingactproduct1.updateSum(Integer.valueOf(list.get(position).get("rating")));
                        }

                        int ii = Integer.valueOf(val) + 1;
                        list.get(position).put("qty", String.valueOf(ii));
                        holder1.qty.setText(list.get(position).get("qty"));
                        // With no cart yet, a new {"Students":[item]} object is built from this
                        // row and saved.
                        if (Utils.jsonvalue.equals("")) {

                            JSONObject student1 = new JSONObject();
                            try {
                                student1.put("id", list.get(position).get("service_id"));
                                student1.put("name", list.get(position).get("firstname"));
                                student1.put("qty", list.get(position).get("qty"));
                                student1.put("rating", list.get(position).get("rating"));
                                student1.put("address", list.get(position).get("address"));
                            } catch (JSONException e) {

                                e.printStackTrace();
                            }

                            JSONArray jsonArray = new JSONArray();
                            jsonArray.put(student1);

                            JSONObject studentsObj = new JSONObject();
                            try {
                                studentsObj.put("Students", jsonArray);
                            } catch (JSONException e) {

                                e.printStackTrace();
                            }

                            String jsonStr = studentsObj.toString();
                            Utils.jsonvalue = jsonStr;
                            SessionSave.saveSession("jsonvalue", Utils.jsonvalue, context);
                        } else {
                            // With an existing cart, the matching entry's qty is updated in place,
                            // or the item is appended if it is not there.
                            try {
                                boolean k = false;

                                response = new JSONObject(Utils.jsonvalue);
                                JSONArray jj = response.getJSONArray("Students");
                                for (int i = 0; i < jj.length(); i++) {

                                    if (jj.getJSONObject(i).getString("id").equals(list.get(position).get("service_id"))) {
                                        k = true;
                                        jj.getJSONObject(i)
                                                .put("qty",
                                                        list.get(position).get("qty"));
                                    }

                                }
                                if (k == false) {
                                    JSONObject student1 = new JSONObject();
                                    try {
                                        student1.put("id", list.get(position).get("service_id"));
                                        student1.put("name", list.get(position).get("firstname"));
                                        student1.put("qty", list.get(position).get("qty"));
                                        student1.put("rating", list.get(position).get("rating"));
                                        student1.put("address", list.get(position).get("address"));
                                    } catch (JSONException e) {

                                        e.printStackTrace();
                                    }
                                    jj.put(student1);
                                }
                                Utils.jsonvalue = response.toString();
                                SessionSave.saveSession("jsonvalue", Utils.jsonvalue, context);


                            } catch (Exception e) {

                            }
                        }


                    }

                }
            });


            try {


                // city_name holds the product image URL in rows from Tripdetails.
                imageLoader.displayImage(list.get(position).get("city_name"), viewHolder.img, Utils.options);


            } catch (Exception e) {
                e.printStackTrace();
            }

            viewHolder.qty.setText(list.get(position).get("qty"));
            return convertView;
        }

        /**
         * Holds one row's views so a reused row skips findViewById.
         */
        class ViewHolder {
            public TextView qty;
            public ImageView img;

            public TextView sub_services_quentity;
            TextView sub_services_name;
            public ImageView editbtn;
            public ImageView addbtn;
            public TextView sub_services_amt;
            CheckBox check_service;

        }
    }


    /**
     * Sends a booking request and shows the booking dialog on success.
     */
    private class CofirmBooing implements APIResult {
        /**
         * The request starts as soon as the object is built, and the reply comes back through
         * getResult.
         */
        public CofirmBooing(String _url, ArrayList<NameValuePair> _data) {
            new APIService(Rongoingactproduct1.this, this, _data, false).execute(_url);
        }

        @Override
        public void getResult(boolean isSuccess, String result) {
            System.out.println("COMPLETED SUCCESS RESPONSE:" + result);
            // httpCode 200 opens the booking dialog. Any other code shows the server message, and
            // a failed call shows the connection toast.
            if (isSuccess) {
                try {
                    JSONObject response = new JSONObject(result);
                    if (response.getInt("httpCode") == 200) {
                        ShowBookinDialog();

                    } else {
                        alert_view(Rongoingactproduct1.this, "Message", "" + response.getString("message"), "OK", "");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                ShowToast(Rongoingactproduct1.this, "" + getResources().getString(R.string.check_internet_connection));
            }
        }
    }


    /**
     * Updates the cart and opens the checkout payment screen.
     */
    private class GetServiceProviders implements APIResult {
        /**
         * Building the object sends the cart_update request.
         */
        public GetServiceProviders(String _url, ArrayList<NameValuePair> _data) {
            new APIService(Rongoingactproduct1.this, this, _data, false).execute(_url);
        }

        @Override
        public void getResult(boolean isSuccess, String result) {
            // The shared list is cleared before the result is checked, so the rows disappear on
            // success and on failure alike.
            providerData1.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            System.out.println("service provider responses:" + isSuccess);
            if (isSuccess) {

                try {
                    JSONObject response = new JSONObject(result);
                    if (response.getInt("httpCode") == 200) {
                        JSONArray jj = response.getJSONArray("details");
                        // Every entry in details overwrites the same Utils fields, so with several
                        // entries the last one's total, discount, delivery and product values are
                        // kept.
                        for (int i = 0; i < jj.length(); i++) {
                            Utils.total = jj.getJSONObject(i).getString("total");

                            Utils.discount = jj.getJSONObject(i).getString("discount");


                            Utils.delivery = jj.getJSONObject(i).getString("delivary");
                            Utils.merchant_product = jj.getJSONObject(i).getString("merchant_product");
                            Utils.talraria_product = jj.getJSONObject(i).getString("talraria_product");
                        }

                        // The payment screen opens only when httpCode is 200. Otherwise the
                        // server message is shown.
                        Intent payment = new Intent(Rongoingactproduct1.this, Checkoutpayment.class);

                        startActivity(payment);
                    } else {
                        // optString gives "" instead of throwing when the reply has no message.
                        alert_view(Rongoingactproduct1.this, "Message", "" + response.optString("message"), "OK", "");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                ShowToast(Rongoingactproduct1.this, "" + getResources().getString(R.string.check_internet_connection));
            }
        }
    }


    /**
     * Adds one unit price to the saved total. Example: a total of "150" and a sum of 40 give
     * "190", which is saved to the session and shown as "₹ 190". Utils.checkoutvalue must be
     * integer text, and context and checkoutval must be set.
     */
    public static void updateSum(int sum) {

        int vale = Integer.valueOf(Utils.checkoutvalue);
        int finale = vale + sum;
        Utils.checkoutvalue = Integer.toString(finale);

        SessionSave.saveSession("checkoutvalue", Utils.checkoutvalue, context);

        checkoutval.setText("₹ " + Integer.toString(finale));


    }

    /**
     * Subtracts one unit price. Example: "190" minus 40 gives "150". Nothing stops the total from
     * going below zero.
     */
    public static void updatedele(Integer valueOf) {
        int vale = Integer.valueOf(Utils.checkoutvalue);
        int finale = vale - valueOf;
        Utils.checkoutvalue = Integer.toString(finale);

        SessionSave.saveSession("checkoutvalue", Utils.checkoutvalue, context);

        checkoutval.setText("₹ " + Integer.toString(finale));


    }


    /**
     * Loads the job_detail reply into the header, the amount footer, the status dots and the
     * product list.
     */
    private class Tripdetails implements APIResponseInterface {

        String p_logid = "";
        String p_name = "";
        String p_pickloc = "";
        String p_droploc = "";
        String p_picklat = "";
        String p_picklng = "";
        String p_droplat = "";
        String p_droplng = "";
        String p_travelstatus = "";
        private String p_image = "";
        private String p_phone = "";
        private String p_notes = "";
        private String p_driverstatus = "";
        private String p_taxi_speed = "";
        private JSONArray workers_list;
        private String total_job_count;
        private String rating;
        private String amount;
        private String total_rated_count;
        private String work_latitude;
        private String work_longitude;
        private String job_status;
        private String commission_amount;
        private String service_image;
        private ImageLoader imageLoader;


        /**
         * When online, sends a GET through VolleyService with this object as the callback. When
         * offline, shows a centred custom toast instead, and any failure while building it is
         * ignored.
         */
        public Tripdetails(String url) {
            if (CommonData.isNetworkOnline(Rongoingactproduct1.this))
                new VolleyService().requestingWebservice(CommonData.BasePath1 + url, Request.Method.GET, this, null, Rongoingactproduct1.this);
            else {
                try {
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.customtoast,
                            (ViewGroup) findViewById(R.id.toast_layout_root));

                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setText(getResources().getString(R.string.check_net_connection));

                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                } catch (Exception e) {
                }
            }
        }

        /**
         * providerData1 is cleared only when the call succeeded, so a failed call leaves the
         * current rows in place.
         */
        @Override
        public void getResult(boolean isSuccess, String result) {
            commission_amount = "0";
            try {
                if (isSuccess) {

                    providerData1.clear();
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("httpCode") == 200) {
                        JSONArray jj = json.getJSONArray("details");
                        for (int i = 0; i < jj.length(); i++) {
                            String job_id = jj.getJSONObject(i).getString("job_id");
                            // Sets the toolbar title, for example "Job - 123", with the asset font
                            // spanned over the whole text.
                            SpannableString s = new SpannableString("Job - " + job_id);
                            s.setSpan(new TypefaceSpan(Rongoingactproduct1.this, "OpenSans-Regular.ttf"), 0, s.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            getSupportActionBar().setTitle(s);
                            totalpay.setText("₹ " + jj.getJSONObject(i).getString("amount"));
                            deliveramt.setText("₹ " + jj.getJSONObject(i).getString("delivery_amount"));
                            payamt.setText("₹ " + jj.getJSONObject(i).getString("final_amount"));
                            job_status = jj.getJSONObject(i).getString("service_request_state");
                            addr.setText(jj.getJSONObject(i).getString("delivery_address"));
                            discountamt.setText("₹ " + jj.getJSONObject(i).getString("discount_amount"));

                            // Status dots follow service_request_state. 1/2 reach conf, 3 reaches
                            // enr, 4 reaches wor, and 5/6 reach fin. Each step before the reached
                            // one gets ellipse_3 and the reached one gets ellipse_1. State 8 puts
                            // ellipse_3 on all five, and any other state leaves the layout's
                            // drawables.
                            if (job_status.equals("1") || job_status.equals("2")) {
                                Drawable top1 = getResources().getDrawable(R.drawable.ellipse_1);
                                Drawable top = getResources().getDrawable(R.drawable.ellipse_3);

                                acc.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                                conf.setCompoundDrawablesWithIntrinsicBounds(null, top1, null, null);
                            } else if (job_status.equals("3")) {
                                Drawable top = getResources().getDrawable(R.drawable.ellipse_3);
                                Drawable top1 = getResources().getDrawable(R.drawable.ellipse_1);

                                acc.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                                conf.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                                enr.setCompoundDrawablesWithIntrinsicBounds(null, top1, null, null);


                            } else if (job_status.equals("4")) {
                                Drawable top = getResources().getDrawable(R.drawable.ellipse_3);
                                Drawable top1 = getResources().getDrawable(R.drawable.ellipse_1);
                                acc.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                                conf.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                                enr.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                                wor.setCompoundDrawablesWithIntrinsicBounds(null, top1, null, null);


                            } else if (job_status.equals("5") || job_status.equals("6")) {
                                Drawable top1 = getResources().getDrawable(R.drawable.ellipse_1);
                                Drawable top = getResources().getDrawable(R.drawable.ellipse_3);

                                acc.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                                conf.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                                enr.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                                wor.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                                fin.setCompoundDrawablesWithIntrinsicBounds(null, top1, null, null);


                            } else if (job_status.equals("8")) {
                                Drawable top1 = getResources().getDrawable(R.drawable.ellipse_1);
                                Drawable top = getResources().getDrawable(R.drawable.ellipse_3);

                                acc.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                                conf.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                                enr.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                                wor.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                                fin.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);


                            }


                            // Each product becomes a row: product_name fills both firstname and
                            // address, product_amount becomes the unit price in rating, and
                            // product_image goes into city_name.
                            JSONArray k = jj.getJSONObject(i).getJSONArray("product_list");
                            for (int j = 0; j < k.length(); j++) {
                                HashMap<String, String> mDeatails = new HashMap<String, String>();

                                mDeatails.put("service_id", "" + k.getJSONObject(j).getString("product_id"));
                                mDeatails.put("firstname", "" + k.getJSONObject(j).getString("product_name"));
                                mDeatails.put("address", k.getJSONObject(j).getString("product_name"));
                                mDeatails.put("rating", k.getJSONObject(j).getString("product_amount"));
                                mDeatails.put("city_name", k.getJSONObject(j).getString("product_image"));
                                mDeatails.put("qty", "" + k.getJSONObject(j).getString("product_qty"));
                                mDeatails.put("providername", "hello");
                                providerData1.add(mDeatails);
                            }

                        }
                    }

                    // An adapter is set only when rows exist. With no products, any existing
                    // adapter stays but shows nothing, because it shares the cleared list.
                    if (providerData1.size() > 0) {
                        adapter = new RSubServiceListAdapter14(Rongoingactproduct1.this, providerData1);
                        listviewServices.setAdapter(adapter);

                        adapter.notifyDataSetChanged();

                    }
                }


            } catch (
                    Exception e
                    )

            {
                // A parse error stops the fill midway. Rows already added stay in providerData1,
                // but the adapter step is skipped.
                Log.e("", "" + e.toString());
                e.printStackTrace();
            }


        }


    }

    /*------------------------new autocomplete adapter------------*/

    private class AutoCompleteAdapter extends ArrayAdapter<Address> implements Filterable {
        private final LayoutInflater mInflater;
        private final Geocoder mGeocoder;
        private final StringBuilder mSb = new StringBuilder();
        private final Context context;

        /**
         * The resource id -1 is never used because getView inflates its own rows. The Geocoder is
         * fixed to English results.
         */
        public AutoCompleteAdapter(Context context) {
            super(context, -1);
            mInflater = LayoutInflater.from(context);
            mGeocoder = new Geocoder(context, Locale.ENGLISH);
            this.context = context;
        }

        /**
         * Reuses the row TextView when possible. Each bind installs a click listener that fills
         * the box with the chosen address and geocodes it.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView tv;

            if (convertView != null) {
                tv = (TextView) convertView;
            } else {

                tv = (TextView) mInflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
            }


            tv.setOnClickListener(new View.OnClickListener() {
                private Handler mHandler = new Handler();

                @Override
                public void onClick(View v) {
                    enteraddress.setText(createFormattedAddressFromAddress(getItem(position)));
                    final String add = enteraddress.getText().toString();
                    enteraddress.setText(add);
                    // getLocationFromAddress makes a blocking network call, so it runs on a new
                    // thread rather than on the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getLocationFromAddress(add);
                        }
                    }).start();
                    mHandler.sendEmptyMessage(SETMARKER);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            enteraddress.dismissDropDown();
                        }
                    }, 500);


                }
            });
            tv.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            tv.setTextColor(context.getResources().getColor(R.color.black));


            return tv;
        }

        /**
         * Constructs an address string from an {@link Address} object.
         */
        private String createFormattedAddressFromAddress(Address address) {
            mSb.setLength(0);
            int addressLineSize = address.getMaxAddressLineIndex() + 1;
            for (int i = 0; i < addressLineSize; i++) {
                mSb.append(address.getAddressLine(i));
                if (i != addressLineSize - 1) {
                    mSb.append(", ");
                }
                System.out.println("msb   " + mSb.toString());
            }
            return mSb.toString();
        }

        @Override
        public Filter getFilter() {
            Filter myFilter = new Filter() {
                private double addressLat;
                private double addressLng;
                private Object finallatlngvalues;


                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<Address> addressList = null;


                    if (constraint != null) {
                        try {
                            addressList = mGeocoder.getFromLocationName(constraint.toString(), 5);

                        } catch (IOException e) {
                        }
                    }

                    if (addressList == null) {
                        addressList = new ArrayList<Address>();
                    }

                    final FilterResults filterResults = new FilterResults();
                    filterResults.values = addressList;
                    filterResults.count = addressList.size();
                    System.out.println("addressList   " + addressList);
                    return filterResults;
                }


                @Override
                protected void publishResults(CharSequence contraint, FilterResults results) {
                    clear();
                    for (Address address : (List<Address>) results.values) {
                        add(address);

                    }
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }


                @Override
                public CharSequence convertResultToString(Object resultValue) {

                    finallatlngvalues = resultValue;
                    System.out.println("selected_lat " + ((Address) resultValue).getLatitude() + " , lng :" + ((Address) resultValue).getLongitude());

                    return resultValue == null ? "" : ((Address) resultValue).getAddressLine(0);
                }
            };
            return myFilter;
        }
    }


    /*-------------------parse location-----------------------*/

    public class paserdata extends AsyncTask<Void, Integer, Void> {

        // The list and URL are taken when the task is created, so each task fills only its own list.
        private final ArrayList<String> taskNames = names;
        private final String taskUrl = jsonurl;

        @Override
        protected Void doInBackground(Void... arg0) {
            try {

                System.out.println("get address for autocomplete parsedata:");
                JSONObject json = GetAddress(taskUrl);
                if (json != null) {
                    taskNames.clear();

                    JSONArray contacts = json.getJSONArray(TAG_RESULT);


                    for (int i = 0; i < contacts.length(); i++) {

                        String names1 = contacts.getJSONObject(i).getString("description");

                        taskNames.add(names1);
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.e("names", "get address for autocomplete:" + taskNames);
            System.out.println("get address for autocomplete post execute:");
            try {
                ArrayAdapter<String> adp = new ArrayAdapter<String>(
                        getApplicationContext(), android.R.layout.simple_list_item_1, taskNames) {
                    @Override
                    public View getView(final int position, View convertView, ViewGroup parent) {

                        // simple_list_item_1 rows expose their TextView as android.R.id.text1,
                        // which gets black text and a click listener here.
                        View view = super.getView(position, convertView, parent);

                        final TextView text = (TextView) view.findViewById(android.R.id.text1);
                        text.setTextColor(getResources().getColor(R.color.black));
                        text.setOnClickListener(new View.OnClickListener() {

                            // Clicking a prediction fills the box, geocodes the text on a new
                            // thread, closes the dropdown and remembers the choice in autoenter.
                            @Override
                            public void onClick(View v) {
                                enteraddress.setText(text.getText()
                                        .toString());
                                final String place = text.getText().toString();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getLocationFromAddress(place);
                                    }
                                }).start();
                                enteraddress.dismissDropDown();
                                autoenter = text.getText().toString();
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

            } catch (Exception e) {
                System.out.println("get address for autocomplete: exception:" + e.getMessage());

            }

        }

    }

    /**
     * Blocking GET that reads the whole body and parses it as one JSON object. Any failure,
     * whether network, HTTP entity or JSON, returns null, and the client's connection manager is
     * shut down on every path. Both callers run it off the UI thread.
     */
    private JSONObject GetAddress(String Url) {
        String jsonResult = null;
        HttpClient httpclient = new DefaultHttpClient();
        try {

            HttpGet httppost = new HttpGet(Url);

            HttpResponse response = httpclient.execute(httppost);

            jsonResult = inputStreamToString(response.getEntity().getContent())
                    .toString();

            JSONObject jsonObject = new JSONObject(jsonResult);
            return jsonObject;
        } catch (Exception e) {
            Log.i("Exception serachlocation", "" + e.toString());
            return null;
        } finally {
            httpclient.getConnectionManager().shutdown();
        }

    }

    /**
     * Lines are appended without line breaks, which is fine for JSON. An IOException partway
     * through returns what was read up to that point.
     */
    public StringBuilder inputStreamToString(InputStream is) {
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
     * Geocodes an address and stores the first result's coordinates in lat1/lng and in
     * Utils.lat/Utils.lon. The address is percent-encoded before it is sent.
     */
    public void getLocationFromAddress(String strAddress) {
        String Url = "https://maps.google.com/maps/api/geocode/json?address=" + Uri.encode(strAddress) + "&sensor=false&key=YOUR_GOOGLE_MAPS_API_KEY";
        JSONObject ga = new JSONObject();
        try {
            System.out.println("get address for autocomplete parsedata:");
            ga = GetAddress(Url.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses only the first result. An empty results array throws JSONException, and a null
        // reply from GetAddress fails in the generic catch; in both cases lat1, lng and Utils keep
        // their previous values. The fields are written from the worker thread that calls this
        // method.
        try {
            lat1 = ((JSONArray) ga.get("results")).getJSONObject(0)
                    .getJSONObject("geometry").getJSONObject("location")
                    .getDouble("lat");
            lng = ((JSONArray) ga.get("results")).getJSONObject(0)
                    .getJSONObject("geometry").getJSONObject("location")
                    .getDouble("lng");
            Utils.lat = lat1;
            Utils.lon = lng;
            if (enteraddress.getText().toString().trim().length() > 0) {
                enteraddress.getText().toString();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

}
