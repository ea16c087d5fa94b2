/*
 * Runs a recharge screen. The user picks an amount from a spinner, scans a QR code through an
 * external scanner intent, and the scanned text is posted with the amount as a top-up request
 * whose reply opens a success or error screen. Static fields in Utils carry state between steps:
 * totalamt is set by the spinner, transid by the scan, and tryagain and paysucc are checked on
 * entry and resume to relaunch the scanner or send a new_recharge request. A store response
 * handler can fill map markers and a list from one shared list keyed by marker id. A side-menu row
 * toggles an online/offline flag through a separate request, which is reverted on failure.
 */
package com.talraria;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.talraria.Utils.Utils;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.talraria.data.RMenuSlider;
import com.talraria.data.RServicesData;
import com.talraria.interfaces.APIResult;
import com.talraria.menu.SlidingMenu;
import com.talraria.service.APIService;
import com.talraria.util.SessionSave;
import com.android.volley.Request;
import com.dravilin.volley.APIResponseInterface;
import com.dravilin.volley.VolleyService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies its layout through setLayout and wires every view and listener in Initialize, both
 * overrides of MainActivity.
 */
public class Recharge extends MainActivity {

    /**
     * One entry per store marker, keyed by the marker's id. It is appended to in SignIn.getResult
     * and never cleared, and the list adapter holds this same instance, so both the info window
     * and the rows read the same data.
     */
    ArrayList<RServicesData> mSubServicesDatas = new ArrayList<RServicesData>();
    private ListView list;
    ServiceListAdapter1 adapter;
    private LinearLayout mapp;
    private TextView donebtn, HeadTitle;
    private SlidingMenu menu;
    private RMenuSlider menu1;
    private TextView history;
    private TextView scan;
    private TextView slideImg;
    private TextView stores;
    private Recharge nActivity;
    private TextView regbtn;
    private GoogleMap map;
    private Spinner cityList1;
    private TextView citylist1text;
    /**
     * Index 0 is a prompt label and is never parsed. Every later entry is turned into
     * Utils.totalamt by Integer.valueOf, so those entries must stay plain integers or selecting
     * them throws NumberFormatException.
     */
    ArrayList<String> places = new ArrayList<String>(Arrays.asList("Recharge Amount", "1000", "2000", "3000", "4000", "5000"));
    /**
     * Last scanned text, cut at the first "----" when present; it becomes Utils.transid.
     */
    private String contents;

    @SuppressLint("NewApi")
    @Override
    public int setLayout() {
        setLocale();
        return R.layout.recharge;
    }

    @Override
    public void Initialize() {
        // Records this screen as the current activity and menu index in CommonData's static
        // fields.
        CommonData.current_act = "Recharge";
        CommonData.menu = 5;
        nActivity = this;
        HeadTitle = (TextView) findViewById(R.id.headerTxt);
        list = (ListView) findViewById(R.id.rechrgelist);
        mapp = (LinearLayout) findViewById(R.id.mapp);
        donebtn = (TextView) findViewById(R.id.donebtn);
        scan = (TextView) findViewById(R.id.scan);
        stores = (TextView) findViewById(R.id.stores);
        history = (TextView) findViewById(R.id.history);
        regbtn = (TextView) findViewById(R.id.regbtn);
        cityList1 = (Spinner) findViewById(R.id.citylist1);
        citylist1text = (TextView) findViewById(R.id.citylist1text);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, places);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cityList1.setAdapter(spinnerArrayAdapter);
        // The button label names the view it will switch to next; the click check uses
        // contains("List"), so the padding spaces around the word do not matter.
        donebtn.setText("   List   ");
        slideImg = (TextView) findViewById(R.id.slideImg);
        // RMenuSlider is built while menu is still unset; menu only gets a value from slidemenu on
        // the next line, and the toggle and ClickMethod paths rely on that assignment.
        menu1 = new RMenuSlider(this, menu);
        menu = menu1.slidemenu(this);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        donebtn.setTypeface(typeFace);
        HeadTitle.setTypeface(typeFace);
        scan.setTypeface(typeFace);
        history.setTypeface(typeFace);
        stores.setTypeface(typeFace);
        regbtn.setTypeface(typeFace);
        citylist1text.setTypeface(typeFace);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setNavigationIcon(R.drawable.backmat);
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        // This plain title is immediately replaced by the spanned title below, which renders the
        // whole text in the bundled OpenSans font.
        toolbar.setTitle("Recharge");
        SpannableString s = new SpannableString("Recharge");
        s.setSpan(new TypefaceSpan(this, "OpenSans-Regular.ttf"), 0, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        toolbar.setTitle(s);
        // setStatusBarColor exists only from API 21, and the draws-system-bar-backgrounds flag is
        // needed for the colour to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.header_bgColor));

        }

        donebtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Switches between list and map: if the label says List, the list is shown, the
                // map is hidden and the label becomes Map; otherwise the reverse happens.
                if (donebtn.getText().toString().contains("List")) {

                    list.setVisibility(View.VISIBLE);
                    mapp.setVisibility(View.GONE);
                    donebtn.setText("   Map   ");
                } else {

                    list.setVisibility(View.GONE);
                    mapp.setVisibility(View.VISIBLE);
                    donebtn.setText("   List   ");

                }


            }
        });
        // Tapping the label opens the spinner's dropdown, so the text view acts as the visible
        // face of the spinner.
        citylist1text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cityList1.performClick();
            }
        });
        cityList1.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                System.out.println("selectedcountry--->" + arg2);
                citylist1text.setText(places.get(arg2));

                // Position 0 is the prompt and resets the amount to 0. Any other position is
                // parsed: picking position 2 gives "2000", so Utils.totalamt becomes 2000 for the
                // next top-up request.
                if (arg2 > 0) {
                    Utils.totalamt = Integer.valueOf(places.get(arg2));
                } else {
                    Utils.totalamt = 0;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
        regbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent payment = new Intent(Recharge.this, Main3Activity.class);
                startActivity(payment);

            }
        });
        // The flag is cleared before the scanner starts, so a later Initialize does not launch it
        // again; the request code 0 is the one onActivityResult handles.
        if (Utils.tryagain == 1) {
            Utils.tryagain = 0;
            // The action string is the ZXing Barcode Scanner scan intent limited to QR codes, and
            // overridePendingTransition(0, 0) removes the switch animation.
            Intent intent = new Intent("com.google.zxing.client.android.SCAN");
            intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
            startActivityForResult(intent, 0);
            overridePendingTransition(0, 0);
        }
        scan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
                startActivityForResult(intent, 0);
                overridePendingTransition(0, 0);
            }
        });
        history.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Recharge.this, History.class);
                startActivity(intent);

            }
        });


        slideImg.setOnClickListener(new OnClickListener() {

            @SuppressLint("NewApi")
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                menu.toggle();


            }
        });
        // Any exception during map setup, including a map that cannot be obtained, skips the rest
        // of the setup and only shows the device-not-supported toast.
        try {
            // Getting Google Play availability status
            GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
            SupportMapFragment mapFrag = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            // Getting Map for the SupportMapFragment
            map = mapFrag.getMap();
            System.gc();
            // initializing Map
            MapsInitializer.initialize(nActivity);
            map.setMyLocationEnabled(false);
            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setScrollGesturesEnabled(true);
            // The camera starts at fixed coordinates at zoom level 10, with zoom buttons and the
            // my-location layer off and scrolling left on.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(11.01, 76.90), 10.0f);
            map.animateCamera(cameraUpdate);
        } catch (Exception err) {
            ShowToast(this,
                    "" + getResources().getString(R.string.device_not_support_map));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A paysucc value of 58 triggers one new_recharge request with the current Utils.totalamt
        // and Utils.transid. The flag is then reset to 0 so a later resume does not send the
        // request again.
        if (Utils.paysucc == 58) {
            new SignIn1("new_recharge");
            Utils.paysucc = 0;
        }
    }

    /**
     * Draws a marker's info window from one view inflated once and reused for every marker.
     * getInfoContents returns null and getInfoWindow returns the whole window, so the default
     * frame is not used.
     */
    private class CustomInfoWindowAdapter implements InfoWindowAdapter {

        private View view;
        private TextView sub_services_name;
        private TextView sub_services_phone;

        public CustomInfoWindowAdapter() {
            view = getLayoutInflater().inflate(R.layout.sub_servicelist_item1, null);
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        @Override
        public View getInfoWindow(final Marker marker) {
            sub_services_name = (TextView) view.findViewById(R.id.sub_services_name);
            sub_services_phone = (TextView) view.findViewById(R.id.sub_services_phone);
            sub_services_name.setTypeface(fontnormal());
            sub_services_phone.setVisibility(View.GONE);
            // Finds the store by comparing its stored id with the marker id; the loop does not
            // stop at a match, so if two entries share an id, the last one's text stays.
            for (int i = 0; i < mSubServicesDatas.size(); i++) {
                if (mSubServicesDatas.get(i).getServiceId().equals(marker.getId())) {

                    sub_services_name.setText(mSubServicesDatas.get(i).getServiceName() + "," + mSubServicesDatas.get(i).getServiceamt() + "," + mSubServicesDatas.get(i).getServiceimage());
                }


            }
            sub_services_phone.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < mSubServicesDatas.size(); i++) {
                        if (mSubServicesDatas.get(i).getServiceId().equals(marker.getId())) {
                            // The tel: URI is built from the stored getServiceimage value;
                            // Utils.callAction decides which intent action is used.
                            Intent callIntent = new Intent(Utils.callAction(Recharge.this));
                            callIntent.setData(Uri.parse("tel:" + mSubServicesDatas.get(i).getServiceimage()));
                            startActivity(callIntent);
                        }
                    }
                }
            });
            return view;
        }
    }

    /*sliding menu click event*/
    public void ClickMethod(View v) {
        // Side-menu clicks are routed by view id; ids other than the two below are ignored.
        switch (v.getId()) {
            case R.id.r_menu_customer_name:
                // Closes the menu, opens Dashboard1 and finishes this screen, so Back does not
                // return here.
                menu.toggle();
                Intent intentJobsAct1 = new Intent(this, Dashboard1.class);
                startActivity(intentJobsAct1);
                finish();
                break;
            case R.id.r_menu_signout:
                try {
                    // The signout constructor flips Utils.signout before its request is sent, so
                    // paintSignoutRow already paints the new state; any exception is swallowed and
                    // leaves the row as it was.
                    new signout(SessionSave.getSession("Id", Recharge.this));
                    paintSignoutRow();
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }


    /**
     * Adapter for rendering the recharge store list view
     */
    public class ServiceListAdapter1 extends ArrayAdapter<RServicesData> {
        private final Activity context;
        private final List<RServicesData> list;

        public ServiceListAdapter1(Activity context, List<RServicesData> list) {
            super(context, R.layout.sub_servicelist_item1, list);
            this.context = context;
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Log.v("ConvertView", String.valueOf(position));

            ViewHolder viewHolder;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.sub_servicelist_item1, null);
                viewHolder = new ViewHolder();
                viewHolder.sub_services_name = (TextView) convertView.findViewById(R.id.sub_services_name);

                viewHolder.sub_services_phone = (TextView) convertView.findViewById(R.id.sub_services_phone);
                // The font is loaded from assets only for newly inflated rows; recycled rows keep
                // the typeface they already have.
                Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
                viewHolder.sub_services_name.setTypeface(typeFace);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Text and the call listener are set again on every call, because a recycled row may
            // last have shown another position.
            final RServicesData serviceList = list.get(position);
            viewHolder.sub_services_name.setText(serviceList.getServiceName() + "," + serviceList.getServiceamt() + "," + serviceList.getServiceimage());
            viewHolder.sub_services_phone.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent callIntent = new Intent(Utils.callAction(Recharge.this));
                    callIntent.setData(Uri.parse("tel:" + serviceList.getServiceimage()));
                    startActivity(callIntent);
                }
            });
            return convertView;
        }

        /**
         * Only the name and phone fields are assigned in getView; the amount and image fields stay
         * null.
         */
        class ViewHolder {
            TextView sub_services_name;
            public TextView sub_services_amt;
            public TextView sub_services_phone;
            public ImageView sub_services_image;
        }

    }

    /**
     * Posts USERID to CommonData.BasePath1 plus the given path. For an httpCode of 200, it adds
     * one map marker and one list entry per store in the "details" array, keyed by the new
     * marker's id.
     */
    private class SignIn implements APIResponseInterface {

        public SignIn(String url) {

            HashMap<String, String> param = new HashMap<String, String>(5);
            param.put("USERID", SessionSave.getSession("Id", Recharge.this));

            Log.i("namevaluepairs", "TALRARIA PARAM:" + param.toString());

            // When offline, no request is made and only the custom network toast is shown.
            if (CommonData.isNetworkOnline(Recharge.this)) {
                VolleyService mVolleyService = new VolleyService();
                mVolleyService.requestingWebservice(CommonData.BasePath1 + url, Request.Method.POST, this, param, Recharge.this);
            } else {
                try {
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(
                            R.layout.customtoast,
                            (ViewGroup) findViewById(R.id.toast_layout_root));

                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setText(getResources()
                            .getString(R.string.check_net_connection));

                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void getResult(boolean status, String result) {
            if (status) {
                try {

                    JSONObject json = new JSONObject(result);

                    if (json.getInt("httpCode") == 200) {

                        JSONArray ary = json.getJSONArray("details");
                        try {

                            for (int i = 0; i < ary.length(); i++) {
                                map.setInfoWindowAdapter(new CustomInfoWindowAdapter());
                                Marker mark = map.addMarker(new MarkerOptions().icon(
                                        BitmapDescriptorFactory.fromResource(R.drawable.forma_1)).title(ary.getJSONObject(i).getString("store_name") + " - " + ary.getJSONObject(i).getString("store_address")).position(new LatLng(Double.parseDouble(ary.getJSONObject(i).getString("store_latitude")), Double.parseDouble(ary.getJSONObject(i).getString("store_longitude")))));
                                RServicesData m = new RServicesData(mark.getId(), ary.getJSONObject(i).getString("store_name") + " - " + ary.getJSONObject(i).getString("store_address"), false, ary.getJSONObject(i).getString("store_phone"), ary.getJSONObject(i).getString("store_email"));
                                mSubServicesDatas.add(m);
                            }

                            // The list adapter is only attached when at least one store was added.
                            if (mSubServicesDatas.size() > 0) {
                                adapter = new ServiceListAdapter1(Recharge.this, mSubServicesDatas);
                                list.setAdapter(adapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(
                            R.layout.customtoast,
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
    }

    /**
     * Posts USERID, AMOUNT and TRANSACTION_ID to CommonData.BasePath1 plus the given path, either
     * topup or new_recharge. All three values are read when the object is built, so Utils.totalamt
     * and Utils.transid must be set before construction.
     */
    private class SignIn1 implements APIResponseInterface {

        public SignIn1(String url) {

            HashMap<String, String> param = new HashMap<String, String>(5);
            param.put("USERID", SessionSave.getSession("Id", Recharge.this));
            param.put("AMOUNT",String.valueOf(Utils.totalamt));
            param.put("TRANSACTION_ID", String.valueOf(Utils.transid));

            if (CommonData.isNetworkOnline(Recharge.this)) {
                VolleyService mVolleyService = new VolleyService();
                // The same object is passed as the callback, so the reply arrives in getResult
                // below.
                mVolleyService.requestingWebservice(CommonData.BasePath1 + url, Request.Method.POST, this, param, Recharge.this);
            } else {
                try {
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(
                            R.layout.customtoast,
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

        @Override
        public void getResult(boolean status, String result) {
            if (status) {
                try {
                    JSONObject json = new JSONObject(result);
                    // httpCode 200 gives the confirmation toast and the success screen, any other
                    // code the error screen; a body that is not JSON shows nothing.
                    if (json.getInt("httpCode") == 200) {

                        try {
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(
                                    R.layout.customtoast,
                                    (ViewGroup) findViewById(R.id.toast_layout_root));

                            TextView text = (TextView) layout.findViewById(R.id.text);
                            // With a totalamt of 2000, the toast reads "Rs. 2000 " followed by the
                            // rechargeamt string.
                            text.setText("Rs. "+String.valueOf(Utils.totalamt)+" "+getResources().getString(R.string.rechargeamt));

                            Toast toast = new Toast(getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();
                        } catch (Exception e) {
                        }
                        // CommonData.rechage is set to "Rs. 2000" for an amount of 2000 before the
                        // success screen starts; each scan result clears it again.
                        CommonData.rechage = "Rs. " + Utils.totalamt;
                        startActivity(new Intent(Recharge.this, Sucessact.class));
                    } else {
                        startActivity(new Intent(Recharge.this, erroract.class));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A failed request shows the network toast whatever the result text says.
                try {
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(
                            R.layout.customtoast,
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
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 0 is the QR scanner. The rechage text is cleared even if the scan is
        // cancelled, but a request is only sent for RESULT_OK.
        if (requestCode == 0) {
            CommonData.rechage = "";
            if (resultCode == RESULT_OK) {
                if (intent.getStringExtra("SCAN_RESULT").contains("----")) {
                    // The split uses limit -1, so trailing empty parts are kept: "ABC----XYZ"
                    // gives contents "ABC", and "ABC----" still yields two parts, so index 1
                    // exists.
                    String[] contents1 = intent.getStringExtra("SCAN_RESULT").split("----", -1);
                    contents = contents1[0];
                    String qrCode = contents1[1];
                } else {
                    contents = intent.getStringExtra("SCAN_RESULT");
                }
                // The topup request is sent only when the scan succeeds. It carries USERID, AMOUNT
                // from Utils.totalamt and TRANSACTION_ID from Utils.transid, the scanned text.
                Utils.transid = contents;
                new SignIn1("topup");
            }
        }
    }

    /** Colours the side menu's online/offline row by Utils.signout. */
    private void paintSignoutRow() {
        LinearLayout signout_lay = (LinearLayout) menu.findViewById(R.id.r_menu_signout);
        if (Utils.signout == 1) {
            signout_lay.setBackgroundColor(getResources().getColor(R.color.buttongreencolor));
        } else
            signout_lay.setBackgroundColor(getResources().getColor(R.color.contents_textred));
    }

    /**
     * Sends USERID and TYPE, the flag value before the flip, to go_to_offline. The flag then moves
     * 1 to 2, and any other value to 1: a flag of 1 is sent as TYPE "1" and becomes 2.
     */
    class signout implements APIResult {

        public signout(String url) {
            ArrayList<NameValuePair> data = new ArrayList<NameValuePair>(5);
            data.add(new BasicNameValuePair("USERID", SessionSave.getSession("Id", Recharge.this)));
            data.add(new BasicNameValuePair("TYPE", String.valueOf(Utils.signout)));
            if (Utils.signout == 1) {
                Utils.signout = 2;
            } else
                Utils.signout = 1;
            new APIService(Recharge.this, this, data, false).execute("go_to_offline");

        }

        /**
         * Reverses the constructor's flip and repaints the row. From 2 it returns to 1 and from 1
         * to 2, so an original value other than 1 or 2 comes back as 2.
         */
        private void undoToggle() {
            Utils.signout = (Utils.signout == 1) ? 2 : 1;
            try {
                paintSignoutRow();
            } catch (Exception e) {
            }
        }

        @Override
        public void getResult(boolean status, String result) {
            System.out.println("Respnse..." + result);
            // A successful reply with a non-200 code reverts the toggle, while one whose body
            // cannot be parsed only logs the error and keeps the toggle.
            if (status) {

                try {
                    JSONObject obj = new JSONObject(result);

                    // httpCode is read as a string here; org.json's getString turns a numeric 200
                    // into "200", so both forms match.
                    if (obj.getString("httpCode").equals("200")) {

                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(
                                R.layout.customtoast,
                                (ViewGroup) findViewById(R.id.toast_layout_root));

                        TextView text = (TextView) layout.findViewById(R.id.text);
                        // The numeric message code is turned into toast text by message(...).
                        text.setText(message(obj.getInt("message")));

                        Toast toast = new Toast(getApplicationContext());
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();

                    } else {
                        undoToggle();
                    }
                } catch (JSONException e) {
                    Log.e("Exception @ profile change password", "" + e.getMessage());
                    e.printStackTrace();
                }
            } else {
                // A failed request reverts the toggle and shows the raw result text in an alert
                // with a single OK button.
                undoToggle();
                alert_view(Recharge.this, "" + getResources().getString(R.string.message), result, "" + getResources().getString(R.string.ok), "");
            }

        }

    }

}
