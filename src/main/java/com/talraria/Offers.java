/*
 * Shows the user's coupon offers in a list, under a custom header bar with tab icons, a cart badge
 * and a right-side drawer. Initialize wires the views. After 100 ms it either parses the coupon
 * JSON cached in the session as "smscoupon" or requests "promotional_coupons_list" through
 * APIService, whose callback caches the reply and refills the static conData. LazyAdapter draws
 * each row. Its clicks either re-read that cache to open the coupon's service screen, or post
 * "using_coupon", whose callback shows a toast and reloads "used_coupon_list". Static updateSum
 * and updatedele keep a checkout total in Utils.checkoutvalue and need the static context that
 * Initialize sets.
 */
package com.talraria;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.Contacts;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.talraria.data.RServicesData;
import com.talraria.interfaces.APIResult;
import com.talraria.service.APIService;
import com.talraria.util.SessionSave;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen setup runs in Initialize, and the layout comes from setLayout. fontnormal, fontbold,
 * ShowToast, alert_view and date_conversion1 are not declared here, so they come from MainActivity
 * or its ancestors.
 */
public class Offers extends MainActivity {
    /**
     * Static so updateSum and updatedele can reach them without an instance. context is assigned
     * in Initialize and must be set before either static method runs; the label is updated only
     * when it is set.
     */
    private static TextView checkoutval;
    private static Activity context;
    private TextView txtempty;
    private ListView listviewServices;
    String serviceId = "", serviceName = "", pickup_time = "", subServicesId = "", otherServices = "";
    ArrayList<RServicesData> mSubServicesDatas = new ArrayList<RServicesData>();
    private Button btnCancel, btnConfirm;
    private JSONObject service_list;
    private JSONArray mArray;
    private ImageLoader imageLoader;
    private String provider_id = "";
    private ActionBarDrawerToggle mDrawerToggle;
    // Declaring a Drawer Layout
    private DrawerLayout Drawer;
    private String service_worker_name;
    private TextView backBtn, HeaderTitle, msg, btn_switch;
    private ImageView bannerimg;
    /**
     * Public and static, so it is one list shared by every instance and reachable from other
     * classes. Each coupon load in this class clears it before parsing.
     */
    public static ArrayList<HashMap<String, String>> providerData1 = new ArrayList<HashMap<String, String>>();
    /**
     * Rows the coupon list shows. Being static, it outlives the activity, and each load clears and
     * refills it. Every LazyAdapter built here holds this very list, not a copy, so clearing it
     * also empties what an existing adapter reports through getCount.
     */
    public static ArrayList<ContactData12> conData = new ArrayList<ContactData12>();
    private LinearLayout SlideTxt;
    /**
     * Rebuilt on every successful load and set on listviewServices. It stays null until the first
     * load assigns it, so anything calling notifyDataSetChanged on it must run after that.
     */
    LazyAdapter adapter;
    RProviderListAdapter1 mProviderAdapter;
    ArrayList<Message> messages;

    RecyclerView mRecyclerView;                           // Declaring RecyclerView
    RecyclerView.Adapter mAdapter1;                        // Declaring Adapter For Recycler View
    RecyclerView.LayoutManager mLayoutManager;

    /**
     * Drawer menu labels, paired by index with ICONS. MyAdapter reads both at position - 1 because
     * row 0 is the header. The two arrays must keep the same length (seven entries each) and the
     * same order as the position switches in MyAdapter.ViewHolder.
     */
    String[] TITLES = {"Invite Friends", "Messages", "Be a Provider", "Settings", "Help", "Call Us", "Rate Us"};
    int[] ICONS = {R.drawable.menuicon1, R.drawable.menuicon2, R.drawable.menuicon3, R.drawable.menuicon4, R.drawable.menuicon5, R.drawable.menuicon6, R.drawable.menuicon8};
    String NAME = "Jane Doe";
    String EMAIL = "jane.doe@mail.example";
    int PROFILE = R.drawable.group9;

    @Override
    public int setLayout() {
        // Content layout id for this screen, handed to the superclass through this override.
        return R.layout.chatlistpage;
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only when it still points at this instance. Destroying an
        // older Offers therefore does not null out the reference a newer instance stored. Without
        // this check, a later updateSum or updatedele would pass a null context to SessionSave.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }

    /**
     * Builds the screen in a fixed order: views and the role-switch button, the toolbar with the
     * custom header, the tab clicks, the drawer list and toggle, the cart badge, the status bar
     * colour, and last the delayed coupon load. Drawer is assigned partway through, so anything
     * that uses it must run after that point or only on a later click.
     */
    public void Initialize() {
        getIntent();
        imageLoader = ImageLoader.getInstance();
        CommonData.current_act = "ROngoingAct";

        txtempty = (TextView) findViewById(R.id.txtempty);
        listviewServices = (ListView) findViewById(R.id.history_listView);
        btn_switch = (TextView) findViewById(R.id.btn_switch);
        msg = (TextView) findViewById(R.id.msg);
        msg.setVisibility(View.GONE);
        btn_switch.setTypeface(fontnormal());

        // Switches the session to the provider role: saves login_type as "provider", opens JobsAct
        // and finishes this screen, so Back does not return here. MyAdapter decides whether this
        // button is visible when it binds drawer row 3.
        btn_switch.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SessionSave.saveSession("login_type", "provider", Offers.this);
                Intent i = new Intent(Offers.this, JobsAct.class);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar); // Attaching the layout to the toolbar object
        setSupportActionBar(toolbar);
        // Published to the static field before any load starts, so updateSum and updatedele can
        // save to the session through this activity. onDestroy clears it again.
        context = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.m2);

        toolbar.invalidate();

        getSupportActionBar().setTitle("");

        // The title is hidden and home-as-up is switched off again. The custom headermain view,
        // laid out to fill the bar, becomes the only content of the action bar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        LayoutInflater inflator = this
                .getLayoutInflater();
        // Inflated with no parent. setCustomView attaches it with the match-parent LayoutParams
        // built next.
        final View view = inflator.inflate(R.layout.headermain, null);
        android.support.v7.app.ActionBar.LayoutParams layoutParams = new android.support.v7.app.ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        actionBar.setCustomView(view, layoutParams);
        // The custom view sits directly in the Toolbar passed to setSupportActionBar, so the cast
        // holds. Zeroing its content insets lets the header reach both edges instead of starting
        // after the default start inset.
        Toolbar parent = (Toolbar) view.getParent();
        parent.setContentInsetsAbsolute(0, 0);


        final LinearLayout image = (LinearLayout) view.findViewById(R.id.lin3);
        final LinearLayout image1 = (LinearLayout) view.findViewById(R.id.lin2);
        final LinearLayout image2 = (LinearLayout) view.findViewById(R.id.lin1);
        final TextView bottom1 = (TextView) view.findViewById(R.id.bottom1);
        final TextView bottom2 = (TextView) view.findViewById(R.id.bottom2);
        final TextView bottom3 = (TextView) view.findViewById(R.id.bottom3);
        final TextView bottom4 = (TextView) view.findViewById(R.id.bottom4);
        final TextView cartcount = (TextView) view.findViewById(R.id.cartcount);
        final TextView cartcounttext = (TextView) view.findViewById(R.id.cartcounttext);
        // Of the four bottom labels, only bottom4 stays visible on this screen.
        bottom3.setVisibility(View.GONE);
        bottom2.setVisibility(View.GONE);
        bottom1.setVisibility(View.GONE);
        bottom4.setVisibility(View.VISIBLE);

        ImageView img = (ImageView) view.findViewById(R.id.addbtn);
        ImageView img1 = (ImageView) view.findViewById(R.id.addbtn2);
        ImageView img2 = (ImageView) view.findViewById(R.id.addbtn3);
        ImageView img3 = (ImageView) view.findViewById(R.id.addbtn1);

        RelativeLayout menuicon = (RelativeLayout) view.findViewById(R.id.menuicon);
        // Toggles the right-hand drawer. Drawer is assigned further down in Initialize. Wiring
        // this early works only because the field is read at click time, after Initialize has
        // returned.
        menuicon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Drawer.isDrawerOpen(Gravity.RIGHT)) {
                    Drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    Drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        // Marks this screen's tab as focused: addbtn1 gets the focused street image, while the
        // home and message icons get their unfocused images.
        img.setImageResource(R.drawable.home_unfocus);
        img2.setImageResource(R.drawable.msg_unfocus);
        img3.setImageResource(R.drawable.street_focus);


        // Opens BookingAct with no transition and finishes this activity, so moving between tabs
        // does not stack screens.
        image1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent newint = new Intent(Offers.this, BookingAct.class);
                newint.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(newint);
                finish();
                overridePendingTransition(0, 0);
            }
        });
        // Both branches open Checkoutpage; a badge reading "0" is hidden first. Unlike the other
        // tabs, this one does not call finish, so Back returns to this list.
        image2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cartcount.getText().toString().trim().equals("0")) {
                    cartcounttext.setVisibility(View.GONE);
                    cartcount.setVisibility(View.GONE);
                    Intent newint = new Intent(Offers.this, Checkoutpage.class);
                    newint.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(newint);
                    overridePendingTransition(0, 0);
                } else {
                    Intent newint = new Intent(Offers.this, Checkoutpage.class);
                    newint.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(newint);
                    overridePendingTransition(0, 0);
                }
            }
        });
        // Opens Citydropdown and finishes this screen, with no transition animation in either
        // direction.
        image.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent newint = new Intent(Offers.this, Citydropdown.class);
                newint.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(newint);
                finish();
                overridePendingTransition(0, 0);

            }
        });

        Drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        mRecyclerView.setHasFixedSize(true);
        // The header row receives Customer_name as its name, profileaddress as the text shown
        // where an email would be, and profile_imagemenu as the image URL. All three are read from
        // the session once, when the adapter is built, so changes made later show only after
        // Initialize runs again.
        mAdapter1 = new MyAdapter(TITLES, ICONS, SessionSave.getSession("Customer_name", Offers.this), SessionSave.getSession("profileaddress", Offers.this), PROFILE, Offers.this, SessionSave.getSession("profile_imagemenu", Offers.this));
        mRecyclerView.setAdapter(mAdapter1);
        mLayoutManager = new LinearLayoutManager(Offers.this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Creating a ActionBarDrawerToggle instance to help us Toggle our DrawerLayout.
        mDrawerToggle = new ActionBarDrawerToggle(Offers.this, Drawer, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };

        // Replaces the toggle's own navigation click: the icon always opens the right drawer and
        // never closes it, while the header's menuicon toggles it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawer.openDrawer(Gravity.RIGHT);
            }
        });

        // With the indicator off, the toolbar keeps the m2 navigation icon set earlier instead of
        // the toggle's drawer icon.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        // Counts the items in the cart JSON stored in the session and also refreshes the shared
        // Utils.jsonvalue. A stored value such as {"Students":[{},{},{}]} gives a badge of 3, and
        // an empty array hides the badge. A missing key or text that does not parse lands in the
        // catch, which hides the badge too.
        Utils.jsonvalue = SessionSave.getSession("jsonvalue", Offers.this);
        try {
            JSONObject response1 = new JSONObject(Utils.jsonvalue);
            JSONArray jj = response1.getJSONArray("Students");
            cartcount.setText(String.valueOf(jj.length()));
            if (jj.length() == 0) {
                cartcounttext.setVisibility(View.GONE);
                cartcount.setVisibility(View.GONE);
            } else {
                cartcounttext.setVisibility(View.VISIBLE);
                cartcount.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            cartcounttext.setVisibility(View.GONE);
            cartcount.setVisibility(View.GONE);
        }


        // Registers the toggle built above, whose open and close callbacks only defer to the
        // superclass, so drawer slides reach it. syncState then aligns its indicator with the
        // drawer's starting state.
        Drawer.setDrawerListener(mDrawerToggle); // Drawer Listener set to the Drawer toggle
        mDrawerToggle.syncState();               // Finally we set the drawer toggle sync State

        // Window.setStatusBarColor exists only from API 21, hence the version check. The
        // system-bar background flag is added first so that the colour is drawn.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.header_bgColor));
        }

        // The Handler is created on the UI thread, so run executes there 100 ms after Initialize
        // posts it and may update views directly.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // A non-empty cached "smscoupon" reply is shown straight from the session with no
                // network call. Only when that value is empty is the list requested. The cache
                // holds whichever reply was stored last, the promotional list or the used-coupon
                // list.
                if (!SessionSave.getSession("smscoupon", Offers.this).equals("") && !SessionSave.getSession("smscoupon", Offers.this).equals(null)) {
                    providerData1.clear();
                    conData.clear();
                    try {

                        String mainid = "", mainname = "";
                        SessionSave.saveSession("smscoupon", SessionSave.getSession("smscoupon", Offers.this), Offers.this);
                        JSONObject jsonobject = new JSONObject(SessionSave.getSession("smscoupon", Offers.this));
                        conData.clear();
                        // Each details entry becomes one row. A missing details array throws
                        // JSONException before any row is added, leaving conData empty.
                        JSONArray jj = jsonobject.getJSONArray("details");

                        for (int i = 0; i < jj.length(); i++) {
                            JSONArray k = jj.getJSONObject(i).getJSONObject("show_array").getJSONArray("shop_id");
                            JSONArray kk = jj.getJSONObject(i).getJSONObject("show_array").getJSONArray("main_category");
                            // Joins the two fields with nothing between them: offer_price "20" and
                            // promo_discount_type "%" give "20%". This path adds no "Offer :"
                            // prefix, while the network callbacks do.
                            String offer = jj.getJSONObject(i).getString("offer_price") + jj.getJSONObject(i).getString("promo_discount_type");
                            String Maxdiscont = "Max Discount Rs " + jj.getJSONObject(i).getString("max_discount_price");
                            // An empty max_discount_price drops the whole label, so a row never
                            // shows "Max Discount Rs " with no figure after it.
                            if (jj.getJSONObject(i).getString("max_discount_price").equals("")) {
                                Maxdiscont = "";
                            }
                            String validdate = "Valid till:";

                            // Picks the category shown for the coupon: the first main_category
                            // entry when there are several shops, or the shop itself when there is
                            // exactly one. mainid and mainname live outside the loop, so an entry
                            // with no shops keeps the previous entry's values, or empty strings if
                            // it is the first.
                            if (k.length() > 1) {
                                mainid = kk.getJSONObject(0).getString("id");
                                mainname = kk.getJSONObject(0).getString("name");
                            } else if (k.length() == 1) {
                                mainid = k.getJSONObject(0).getString("id");
                                mainname = k.getJSONObject(0).getString("name");
                            }

                            ContactData12 data = new ContactData12();
                            // The fifth argument is 1 on this path and in GetServiceProviders, and
                            // 2 in GetServiceProviders12. LazyAdapter's layout and click logic
                            // branch on a row's getIdd value being 1 or 2.
                            data.setName(jj.getJSONObject(i).getString("offer_title"), jj.getJSONObject(i).getString("promotional_coupons_id"), jj.getJSONObject(i).getString("expiry_date"), jj.getJSONObject(i).getString("promo_buy_amount"), 1, jj.getJSONObject(i).getString("coupon_image"), "" + mainname, jj.getJSONObject(i).getString("coupon_code"), Maxdiscont, offer, validdate, mainid);
                            conData.add(data);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {

                    }
                    // A bad entry ends the loop above, but rows already added stay in conData, so
                    // a partial list is shown rather than none. A fresh adapter over the static
                    // list replaces any earlier one. An empty result shows the empty-state text
                    // and leaves the list view as it was.
                    try {
                        if (conData.size() > 0) {
                            adapter = new LazyAdapter(Offers.this, conData);
                            listviewServices.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            listviewServices.setVisibility(View.VISIBLE);
                        } else {
                            txtempty.setVisibility(View.VISIBLE);
                            txtempty.setText("We dont have any offers at your location! We will get you something excited soon.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Asks the server for this user's promotional coupons. GetServiceProviders
                    // handles the reply and caches it under "smscoupon", so the next visit takes
                    // the cached branch above.
                    String url = "promotional_coupons_list";
                    ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
                    data.add(new BasicNameValuePair("USER_ID", "" + SessionSave.getSession("Id", Offers.this)));
                    new GetServiceProviders(url, data);
                }

            }

        }, 100);
    }

    /**
     * Callback for the promotional coupon list. Creating the object is the whole call: the
     * constructor hands this instance to APIService as the result callback and starts the request.
     * getResult later parses the reply into conData.
     */
    private class GetServiceProviders implements APIResult {
        private String firstname;
        private String city_name;
        private String address;
        private String rating;

        public GetServiceProviders(String _url,
                                   ArrayList<NameValuePair> _data) {
            new APIService(Offers.this, this, _data, false).execute(_url);

        }

        @Override
        public void getResult(boolean isSuccess, String result) {
            // Both static lists are emptied before isSuccess is checked, so even a failed request
            // leaves conData empty.
            providerData1.clear();
            conData.clear();
            System.out.println("service provider responses:" + isSuccess);
            String mainid = "", mainname = "";
            if (isSuccess) {
                try {
                    // The raw reply is cached before parsing. Initialize's cache branch and the
                    // row click handlers later read this same text, even when it fails to parse
                    // here.
                    SessionSave.saveSession("smscoupon", result, Offers.this);
                    JSONObject jsonobject = new JSONObject(result);
                    conData.clear();
                    JSONArray jj = jsonobject.getJSONArray("details");

                    for (int i = 0; i < jj.length(); i++) {
                        JSONArray k = jj.getJSONObject(i).getJSONObject("show_array").getJSONArray("shop_id");
                        JSONArray kk = jj.getJSONObject(i).getJSONObject("show_array").getJSONArray("main_category");
                        // On this path the offer label carries an "Offer :" prefix, for example
                        // "Offer :20%". The discount label reads "Max Discount : Rs " followed by
                        // the figure.
                        String offer = "Offer :" + jj.getJSONObject(i).getString("offer_price") + jj.getJSONObject(i).getString("promo_discount_type");
                        String Maxdiscont = "Max Discount : Rs " + jj.getJSONObject(i).getString("max_discount_price");
                        String s = jj.getJSONObject(i).getString("service_image");
                        if (jj.getJSONObject(i).getString("max_discount_price").equals("")) {
                            Maxdiscont = "";
                        }
                        String validdate = "Valid till:";
                        // Same category choice as in the cached branch: the first main_category
                        // for several shops, the shop itself for one, and the previous values for
                        // none.
                        if (k.length() > 1) {
                            mainid = kk.getJSONObject(0).getString("id");
                            mainname = kk.getJSONObject(0).getString("name");
                        } else if (k.length() == 1) {
                            mainid = k.getJSONObject(0).getString("id");
                            mainname = k.getJSONObject(0).getString("name");
                        }

                        ContactData12 data = new ContactData12();
                        data.setName(jj.getJSONObject(i).getString("offer_title"), jj.getJSONObject(i).getString("promotional_coupons_id"), jj.getJSONObject(i).getString("expiry_date"), jj.getJSONObject(i).getString("promo_buy_amount"), 1, jj.getJSONObject(i).getString("coupon_image"), "" + mainname, jj.getJSONObject(i).getString("coupon_code"), Maxdiscont, offer, validdate, mainid);
                        conData.add(data);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {

                }
                try {
                    if (conData.size() > 0) {
                        adapter = new LazyAdapter(Offers.this, conData);
                        listviewServices.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        listviewServices.setVisibility(View.VISIBLE);
                    } else {
                        txtempty.setVisibility(View.VISIBLE);
                        txtempty.setText("We dont have any offers at your location! We will get you something excited soon.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Any failed request shows the connection message, whatever the cause of the
                // failure.
                ShowToast(Offers.this,
                        ""
                                + getResources().getString(
                                R.string.check_internet_connection));
            }
        }
    }

    /**
     * Callback for the coupon-claim requests sent from row clicks. It uses only the reply's
     * httpCode. On "200" it shows a custom toast and reloads rows from used_coupon_list through
     * GetServiceProviders12. Any other code, or text that is not JSON, ends with no message.
     */
    private class GetServiceProviders1 implements APIResult {


        public GetServiceProviders1(String _url,
                                    ArrayList<NameValuePair> _data) {
            new APIService(Offers.this, this, _data, false).execute(_url);

        }

        @Override
        public void getResult(boolean isSuccess, String result) {
            // Only providerData1 is cleared here. conData and the visible list stay as they are
            // until the follow-up load replaces them.
            providerData1.clear();
            System.out.println("service provider responses:" + isSuccess);
            if (isSuccess) {
                JSONObject jObject = null;
                try {
                    jObject = new JSONObject(result);

                    // getString also accepts a numeric code, so {"httpCode":200} and
                    // {"httpCode":"200"} both pass. {"httpCode":"400"} returns without telling the
                    // user anything.
                    String statusCode = jObject.getString("httpCode");
                    if (!"200".equals(statusCode))
                        return;
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    return;
                } catch (Exception e) {
                    return;
                }
                try {

                    // Inflates the customtoast layout into a long, vertically centred Toast built
                    // on the application context.
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.customtoast,
                            (ViewGroup) findViewById(R.id.toast_layout_root));

                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setText("You have got a new Coupon!");
                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                    // Reloads rows from used_coupon_list, whose callback overwrites the
                    // "smscoupon" cache. The toast and this request share one try, so an exception
                    // while building the toast also skips the reload.
                    String url = "used_coupon_list";
                    ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
                    data.add(new BasicNameValuePair("USER_ID", "" + SessionSave.getSession("Id", Offers.this)));
                    new GetServiceProviders12(url, data);

                } catch (Exception e) {

                }

            } else {
                ShowToast(Offers.this,
                        ""
                                + getResources().getString(
                                R.string.check_internet_connection));
            }
        }
    }

    /**
     * Callback for used_coupon_list. It mirrors GetServiceProviders, but it tags each row with 2,
     * capitalises the coupon code, caches this reply under "smscoupon" in place of the promotional
     * list, and sets no empty-state text.
     */
    private class GetServiceProviders12 implements APIResult {
        private String firstname;
        private String city_name;
        private String address;
        private String rating;

        public GetServiceProviders12(String _url,
                                     ArrayList<NameValuePair> _data) {
            new APIService(Offers.this, this, _data, false).execute(_url);

        }

        @Override
        public void getResult(boolean isSuccess, String result) {
            providerData1.clear();
            conData.clear();
            System.out.println("service provider responses:" + isSuccess);
            String mainid = "", mainname = "";
            if (isSuccess) {
                try {
                    // Replacing the cache means the next Initialize shows this used-coupon list
                    // straight from the session, and the row click handlers look coupons up in it.
                    SessionSave.saveSession("smscoupon", result, Offers.this);
                    JSONObject jsonobject = new JSONObject(result);
                    conData.clear();
                    JSONArray jj = jsonobject.getJSONArray("details");

                    for (int i = 0; i < jj.length(); i++) {
                        JSONArray k = jj.getJSONObject(i).getJSONObject("show_array").getJSONArray("shop_id");
                        JSONArray kk = jj.getJSONObject(i).getJSONObject("show_array").getJSONArray("main_category");
                        String offer = "Offer :" + jj.getJSONObject(i).getString("offer_price") + jj.getJSONObject(i).getString("promo_discount_type");
                        String Maxdiscont = "Max Discount Rs " + jj.getJSONObject(i).getString("max_discount_price");
                        if (jj.getJSONObject(i).getString("max_discount_price").equals("")) {
                            Maxdiscont = "";
                        }
                        String validdate = "Valid till:";

                        if (k.length() > 1) {
                            mainid = kk.getJSONObject(0).getString("id");
                            mainname = kk.getJSONObject(0).getString("name");
                        } else if (k.length() == 1) {
                            mainid = k.getJSONObject(0).getString("id");
                            mainname = k.getJSONObject(0).getString("name");
                        }

                        ContactData12 data = new ContactData12();
                        // The coupon code gets its first letter upper-cased, so "save10" becomes
                        // "Save10". An empty code makes substring(0, 1) throw. The generic catch
                        // swallows that, ending the loop with the rows built so far.
                        data.setName(jj.getJSONObject(i).getString("offer_title"), jj.getJSONObject(i).getString("promotional_coupons_id"), jj.getJSONObject(i).getString("expiry_date"), jj.getJSONObject(i).getString("promo_buy_amount"), 2, jj.getJSONObject(i).getString("coupon_image"), "" + mainname, jj.getJSONObject(i).getString("coupon_code").substring(0, 1).toUpperCase() + jj.getJSONObject(i).getString("coupon_code").substring(1), Maxdiscont, offer, validdate, mainid);
                        conData.add(data);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {

                }
                try {
                    // With no rows, nothing changes on screen here, because this path does not set
                    // the empty-state text.
                    if (conData.size() > 0) {
                        adapter = new LazyAdapter(Offers.this, conData);
                        listviewServices.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        listviewServices.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                ShowToast(Offers.this,
                        ""
                                + getResources().getString(
                                R.string.check_internet_connection));
            }
        }
    }

    /**
     * Downloads an image off the UI thread and then offers it to other apps through a share
     * intent.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        private File file;
        private String imageURL1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            try {

                // The fixed name Share.png in the cache directory means each share overwrites the
                // previous file. If the download failed, result is null, compress throws, and the
                // catch ends the share without showing a chooser.
                file = new File(getCacheDir(), "Share.png");
                FileOutputStream fOut = new FileOutputStream(file);
                result.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();
                // Makes the file readable by all, since the receiving app opens it through a plain
                // file URI rather than through a content provider.
                file.setReadable(true, false);
                final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                intent.putExtra(android.content.Intent.EXTRA_TEXT, imageURL1 + " - For more offers download app from https://www.offers-app.example");
                intent.setType("image/png");
                startActivity(intent);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Bitmap doInBackground(String... URL) {
            // execute takes two strings: the image address first and the share text second. Fewer
            // than two arguments throws ArrayIndexOutOfBoundsException on the worker thread. The
            // text is kept in a field for onPostExecute, and AsyncTask makes values written in
            // doInBackground visible there.
            String imageURL = URL[0];
            imageURL1 = URL[1];
            Bitmap bitmap = null;
            try {

                // Download Image from URL
                InputStream input = new java.net.URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }
    }

    /**
     * Shows a dialog whose two buttons each open a screen and finish this one: regbtn goes to
     * Dashboard and loginbtn to BookingAct. Because setCancelable is false, Back and outside taps
     * do not close it.
     */
    private void ShowBookinDialog() {
        // custom dialog
        View view = View.inflate(this, R.layout.r_booking_msg_dialog, null);
        Dialog mbooking = new Dialog(this);
        mbooking.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mbooking.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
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


        mbooking.setCancelable(false);
        mbooking.show();

        regbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getBaseContext(), Dashboard.class);
                startActivity(intent);
                finish();
            }

        });
        loginbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getBaseContext(), BookingAct.class);
                startActivity(intent);
                finish();
            }


        });


    }

    /**
     * Callback for a booking confirmation. httpCode is read with getInt, which also accepts the
     * string "200". A code of 200 shows the booking dialog, and any other code shows the server's
     * message. A reply missing those keys only logs the exception.
     */
    private class CofirmBooing implements APIResult {

        public CofirmBooing(String _url, ArrayList<NameValuePair> _data) {
            new APIService(Offers.this, this, _data, false).execute(_url);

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
                        alert_view(Offers.this, "Message", ""
                                + response.getString("message"), "OK", "");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                ShowToast(Offers.this,
                        "" + getResources().getString(R.string.check_internet_connection));
            }
        }

    }

    /**
     * List adapter for coupon rows backed by a ContactData12 list. getView fills each row's texts
     * and image and sets its click handlers. Those handlers share the adapter-level COUPON_ID,
     * COUPON_AMOUNT and EXPIRY_DATE fields, which hold the values of whichever row was tapped
     * last.
     */
    public class LazyAdapter extends BaseAdapter {
        Typeface HLC_Medium;
        public String tagMessage;
        public String tagMessageStatus;
        public String tagTypeId;
        public String tagChannelName;
        public String tagMobileNumber;
        public String tagPostedDate;
        public String shareMessage;
        private Activity activity;
        private String result;
        private String COUPON_ID = "";
        private String COUPON_AMOUNT = "";
        private String EXPIRY_DATE = "";
        LayoutInflater inflater = null;
        int l = 0;
        private String statusCode = "";
        private String responsemessage = "";
        Activity ctxt;
        /**
         * Shadows the activity's static conData. Inside this adapter the name means this
         * reference, which every caller in this class sets to that same static list.
         */
        private ArrayList<ContactData12> conData;

        private ImageLoader imageLoader;

        /**
         * Keeps the given list by reference, so later changes to it show on the next getCount or
         * getView.
         */
        public LazyAdapter(Activity advertisementStatus, ArrayList<ContactData12> conData1) {
            conData = conData1;
            ctxt = advertisementStatus;
            imageLoader = ImageLoader.getInstance();
            inflater = (LayoutInflater) advertisementStatus.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return conData.size();
        }

        public ContactData12 getItem(int position) {
            return conData.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through ViewHolder. A new row is inflated and its views and fonts are
         * set up once, while a reused row only gets its tag and data refreshed.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.sms_item, null);

                holder.text = (TextView) convertView.findViewById(R.id.contactview);

                holder.number = (TextView) convertView.findViewById(R.id.contact_number);
                holder.joblistuser = (TextView) convertView.findViewById(R.id.joblistuser);
                holder.joblistuser1 = (TextView) convertView.findViewById(R.id.joblistuser1);
                holder.jobdate = (TextView) convertView.findViewById(R.id.jobdate);
                holder.joblistrating = (TextView) convertView.findViewById(R.id.joblistrating);
                holder.jobliststatus = (TextView) convertView.findViewById(R.id.jobliststatus);
                holder.jobdate11 = (TextView) convertView.findViewById(R.id.jobdate11);
                holder.joboffer = (TextView) convertView.findViewById(R.id.joboffer);
                holder.img = (ImageView) convertView.findViewById(R.id.r_service_img);
                holder.proimg = (ImageView) convertView.findViewById(R.id.proimg);
                holder.buynow = (TextView) convertView.findViewById(R.id.buynow);
                holder.che = (CheckBox) convertView.findViewById(R.id.cbSuvendu);
                holder.RelativeLayout2 = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout2);
                holder.RelativeLayout1 = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout1);
                holder.RelativeLayout11 = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout11);
                // The OpenSans asset is loaded again for every newly inflated row and kept in
                // HLC_Medium. Only joblistuser uses the bold font from the superclass instead.
                HLC_Medium = Typeface.createFromAsset(ctxt.getAssets(), "OpenSans-Regular.ttf");
                holder.text.setTypeface(HLC_Medium);
                holder.number.setTypeface(HLC_Medium);
                holder.joblistrating.setTypeface(HLC_Medium);
                holder.joboffer.setTypeface(HLC_Medium);
                holder.jobdate.setTypeface(HLC_Medium);
                holder.joblistuser1.setTypeface(HLC_Medium);
                holder.joblistuser.setTypeface(fontbold());
                holder.jobliststatus.setTypeface(HLC_Medium);
                holder.jobdate11.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shar, 0, 0, 0);

                holder.jobdate11.setText("Share");

                convertView.setTag(holder);
                // The check box carries the row's data object as its tag. The tag is refreshed on
                // reuse, because a recycled row now stands for a different position.
                holder.che.setTag(conData.get(position));
            } else {
                holder = (ViewHolder) convertView.getTag();
                holder.che.setTag(conData.get(position));
            }

            // All binding below sits in one try whose catch is empty. Any failure returns the row
            // only partly filled, possibly still showing values from the position it last
            // displayed.
            try {
                holder.joboffer.setText(conData.get(position).getoffer());
                holder.text.setText(conData.get(position).getName());
                holder.number.setText(conData.get(position).getMain());
                holder.joblistuser1.setText(conData.get(position).getdis());
                holder.jobdate.setText(conData.get(position).getcat());
                // An amount of "0" shows nothing. Any other value gets the rupee sign in front, so
                // "150" shows as "₹ 150".
                if (conData.get(position).getPhoto().equals("0")) {
                    holder.joblistrating.setText("");
                } else {
                    holder.joblistrating.setText("\u20B9 " + conData.get(position).getPhoto());
                }

                holder.joblistuser.setText(conData.get(position).getName());

                holder.che.setTag(conData.get(position));
                holder.buynow.setVisibility(View.GONE);


                try {
                    // Loads the coupon image asynchronously with the shared display options. The
                    // same URL is the key the share handler uses to find the cached copy.
                    imageLoader.displayImage(conData.get(position).getimage(), holder.img, Utils.options);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.jobdate11.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Share the cached disk image when it is not held in memory
                        Bitmap mSaveBit = imageLoader.getMemoryCache().get(conData.get(position).getimage());
                        File imageFile = null;
                        // Looks in the disk cache only when memory holds no bitmap. If the disk
                        // lookup also returns null, both imageFile and mSaveBit are null, compress
                        // throws below, and the catch ends the share with no chooser.
                        if (mSaveBit == null) {
                            imageFile = imageLoader.getDiscCache().get(conData.get(position).getimage());
                        }

                        try {
                            if (imageFile == null) {
                                // A bitmap taken from memory is written to Share.png in the cache
                                // directory and made readable by all, because the receiving app
                                // opens it through a file URI.
                                imageFile = new File(getCacheDir(), "Share.png");
                                FileOutputStream fOut = new FileOutputStream(imageFile);
                                mSaveBit.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                                fOut.flush();
                                fOut.close();
                                imageFile.setReadable(true, false);
                            }
                            final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                            intent.putExtra(android.content.Intent.EXTRA_TEXT, conData.get(position).getName() + " - For more offers download app from https://www.offers-app.example");
                            intent.setType("image/png");
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                // Rows of kind 1 or 2 swap RelativeLayout2 for RelativeLayout11 and show getMain
                // as a date. Appending "000" turns seconds into milliseconds, so "1700000000"
                // becomes "1700000000000" before date_conversion1 formats it.
                if ((conData.get(position).getIdd() == 1) || (conData.get(position).getIdd() == 2)) {
                    holder.RelativeLayout2.setVisibility(View.GONE);
                    holder.RelativeLayout11.setVisibility(View.VISIBLE);
                    holder.number.setText(MainActivity.date_conversion1(conData.get(position).getMain() + "000"));
                    if (conData.get(position).getIdd() == 1) {
                        try {
                            // Breaks the time left until that instant into parts: for diff =
                            // 90061000 ms this gives 1 day, 1 hour, 1 minute and 1 second. An
                            // expired coupon gives a negative diff and skips the diff > 0 block.
                            // Text that is not a number throws and is logged.
                            long diff = Long.parseLong(conData.get(position).getMain() + "000") - System.currentTimeMillis();
                            System.out.print(diff);
                            long diffSeconds = diff / 1000 % 60;
                            long diffMinutes = diff / (60 * 1000) % 60;
                            long diffHours = diff / (60 * 60 * 1000) % 24;
                            long diffDays = diff / (24 * 60 * 60 * 1000);

                            if (diff > 0) {
                                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd", Locale.ENGLISH);
                                long tt = Long.parseLong(conData.get(position).getMain() + "000");
                                Date now = new Date(tt);
                            }
                        } catch (Exception e) {
                            System.out.print(e.getMessage());
                            e.printStackTrace();
                        }
                        holder.buynow.setVisibility(View.GONE);
                    } else {
                        try {
                            long diff = Long.parseLong(conData.get(position).getMain() + "000") - System.currentTimeMillis();
                            System.out.print(diff);
                            long diffSeconds = diff / 1000 % 60;
                            long diffMinutes = diff / (60 * 1000) % 60;
                            long diffHours = diff / (60 * 60 * 1000) % 24;
                            long diffDays = diff / (24 * 60 * 60 * 1000);

                            if (diff > 0) {

                                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd", Locale.ENGLISH);
                                long tt = Long.parseLong(conData.get(position).getMain() + "000");
                                Date now = new Date(tt);
                            }
                        } catch (Exception e) {
                            System.out.print(e.getMessage());
                            e.printStackTrace();
                        }
                        // Kind 2 rows show the coupon code twice: as the rating text and on the
                        // status label, padded with two spaces on each side. The padded code
                        // overwrites the "Use it !" text set just before it.
                        holder.joblistrating.setText(conData.get(position).getcou());
                        holder.jobliststatus.setText("Use it !");
                        holder.jobliststatus.setText("  " + conData.get(position).getcou() + "  ");
                        holder.buynow.setVisibility(View.GONE);
                        holder.jobdate11.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any other kind shows RelativeLayout2 instead and gets no date formatting.
                    holder.RelativeLayout2.setVisibility(View.VISIBLE);
                    holder.RelativeLayout11.setVisibility(View.GONE);
                }

                // Opens ImageFullView for the coupon image. Besides the URL, it passes fixed
                // values for the feed id, the like flag and the two counts.
                holder.img.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Offers.this, ImageFullView.class);
                        i.putExtra("mImageUrl", conData.get(position).getimage());
                        i.putExtra("mFeedId", "");
                        i.putExtra("isMyLike", 1);
                        i.putExtra("mLikeCount", 2);
                        i.putExtra("mCommentCount", 1);
                        startActivity(i);
                    }
                });

                // A zero-amount row's status label shows the coupon code padded with two spaces,
                // replacing any text an earlier branch set.
                if (conData.get(position).getPhoto().equals("0")) {
                    holder.jobliststatus.setText("Use it!");
                    holder.jobliststatus.setText("  " + conData.get(position).getcou() + "  ");
                }
                // Buy action. It first copies the row's id, amount and expiry into the adapter
                // fields. A zero amount finds the coupon in the cached "smscoupon" JSON and opens
                // its service. Otherwise a kind 1 row posts using_coupon with those fields through
                // GetServiceProviders1.
                holder.buynow.setOnClickListener(new OnClickListener() {
                    private String refercode;
                    private String mainid, mainname;

                    @Override
                    public void onClick(View v) {
                        COUPON_ID = conData.get(position).getID();
                        COUPON_AMOUNT = conData.get(position).getPhoto();
                        EXPIRY_DATE = conData.get(position).getMain();
                        if (conData.get(position).getPhoto().equals("0")) {

                            if (conData.get(position).getPhoto().equals("0")) {
                                COUPON_ID = conData.get(position).getID();
                                COUPON_AMOUNT = conData.get(position).getPhoto();
                                EXPIRY_DATE = conData.get(position).getMain();
                                // Reads the last cached coupon reply. The coupon must appear in it
                                // under the same promotional_coupons_id; otherwise the loop finds
                                // no match and nothing opens.
                                String result = SessionSave.getSession("smscoupon", Offers.this);
                                try {
                                    JSONObject jsonobject = new JSONObject(result);
                                    statusCode = jsonobject.getString("httpCode");

                                    // httpCode and refercode must both be present in the cached
                                    // reply. getString throws on a missing key, which jumps to the
                                    // catch before any screen opens.
                                    refercode = jsonobject.getString("refercode");
                                    JSONArray jj = jsonobject.getJSONArray("details");

                                    for (int i = 0; i < jj.length(); i++) {
                                        // Finds the tapped coupon by id. Several shops route to
                                        // RChooseLocationAct with the first main_category id.
                                        // Exactly one shop routes to Productcategoryselect, or to
                                        // RServiceProviderListAct when the main category id is
                                        // "469". A coupon with no shops opens nothing.
                                        if (COUPON_ID.equals(jj.getJSONObject(i).getString("promotional_coupons_id"))) {
                                            JSONArray k = jj.getJSONObject(i).getJSONObject("show_array").getJSONArray("shop_id");
                                            JSONArray kk = jj.getJSONObject(i).getJSONObject("show_array").getJSONArray("main_category");
                                            String offer = jj.getJSONObject(i).getString("offer_price") + jj.getJSONObject(i).getString("promo_discount_type");
                                            String Maxdiscont = "Max Discount Rs " + jj.getJSONObject(i).getString("max_discount_price");
                                            if (jj.getJSONObject(i).getString("max_discount_price").equals("")) {
                                                Maxdiscont = "";
                                            }
                                            if (k.length() > 1) {
                                                mainid = kk.getJSONObject(0).getString("id");
                                                mainname = kk.getJSONObject(0).getString("name");

                                                // Before navigating, the first category_type entry
                                                // goes into Utils.typename and the service id into
                                                // the session, for the next screen to read. A
                                                // missing category_type array throws and cancels the
                                                // navigation.
                                                Utils.typename = jj.getJSONObject(i).getJSONObject("show_array").getJSONArray("category_type").getString(0);

                                                SessionSave.saveSession("service_id", "" + mainid, Offers.this);
                                                Intent in_service = new Intent(
                                                        Offers.this,
                                                        RChooseLocationAct.class);
                                                in_service.putExtra("serviceId", "" + mainid);
                                                in_service.putExtra("serviceName", "" + jj.getJSONObject(i).getString("serice_name"));
                                                in_service.putExtra(
                                                        "serviceBaseFare", "");
                                                in_service.putExtra("service_typemethod", "1");
                                                in_service.putExtra("other_services", "" + jj.getJSONObject(i).getString("coupon_image"));
                                                // Shared static values handed to the next screen:
                                                // the service image URL and a cleared banner flag.
                                                Utils.serviceimgurl = jj.getJSONObject(i).getString("service_image");
                                                Utils.banner = false;
                                                startActivity(in_service);
                                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                            } else if (k.length() == 1) {
                                                mainid = k.getJSONObject(0).getString("id");
                                                mainname = k.getJSONObject(0).getString("name");
                                                Utils.typename = jj.getJSONObject(i).getJSONObject("show_array").getJSONArray("category_type").getString(0);
                                                SessionSave.saveSession("service_id", "" + kk.getJSONObject(0).getString("id"), Offers.this);
                                                Intent provider_list = new Intent(
                                                        Offers.this,
                                                        Productcategoryselect.class);
                                                if (kk.getJSONObject(0).getString("id").equals("469")) {
                                                    provider_list = new Intent(
                                                            Offers.this,
                                                            RServiceProviderListAct.class);
                                                }
                                                provider_list.putExtra("id_service", "" + kk.getJSONObject(0).getString("id"));
                                                if (mainname.trim().equals("")) {
                                                    provider_list.putExtra("name_service", "" + mainname);
                                                } else {
                                                    provider_list.putExtra("name_service", "" + mainname);
                                                }
                                                // The pickup_time extra carries mainid, which in
                                                // this branch is the id taken from shop_id[0].
                                                provider_list.putExtra("pickup_time", "" + mainid);
                                                provider_list.putExtra("sub_servicesId", "");
                                                provider_list.putExtra("other_services", "" + jj.getJSONObject(i).getString("coupon_image"));
                                                Utils.serviceimgurl = jj.getJSONObject(i).getString("service_image");
                                                startActivity(provider_list);
                                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                            }
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {

                                }
                            } else {

                                if (conData.get(position).getIdd() == 1) {
                                    COUPON_ID = conData.get(position).getID();
                                    COUPON_AMOUNT = conData.get(position).getPhoto();
                                    EXPIRY_DATE = conData.get(position).getMain();
                                    String url = "promotional_coupons_list";
                                    ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
                                    data.add(new BasicNameValuePair("USER_ID", SessionSave.getSession("Id", ctxt)));
                                    data.add(new BasicNameValuePair("COUPON_ID", COUPON_ID));
                                    data.add(new BasicNameValuePair("COUPON_AMOUNT", COUPON_AMOUNT));
                                    data.add(new BasicNameValuePair("EXPIRY_DATE", EXPIRY_DATE));
                                    new GetServiceProviders1(url, data);
                                } else {
                                    COUPON_ID = conData.get(position).getID();
                                    COUPON_AMOUNT = conData.get(position).getPhoto();
                                    EXPIRY_DATE = conData.get(position).getMain();
                                    String result = SessionSave.getSession("smscoupon", Offers.this);
                                    try {
                                        JSONObject jsonobject = new JSONObject(result);
                                        statusCode = jsonobject.getString("httpCode");

                                        refercode = jsonobject.getString("refercode");
                                        JSONArray jj = jsonobject.getJSONArray("details");

                                        for (int i = 0; i < jj.length(); i++) {
                                            if (COUPON_ID.equals(jj.getJSONObject(i).getString("promotional_coupons_id"))) {
                                                JSONArray k = jj.getJSONObject(i).getJSONObject("show_array").getJSONArray("shop_id");
                                                JSONArray kk = jj.getJSONObject(i).getJSONObject("show_array").getJSONArray("main_category");
                                                String offer = "Offer :" + jj.getJSONObject(i).getString("offer_price") + jj.getJSONObject(i).getString("promo_discount_type");
                                                String Maxdiscont = "Max Discount Rs " + jj.getJSONObject(i).getString("max_discount_price");
                                                if (jj.getJSONObject(i).getString("max_discount_price").equals("")) {
                                                    Maxdiscont = "";
                                                }
                                                if (k.length() > 1) {
                                                    mainid = kk.getJSONObject(0).getString("id");
                                                    mainname = kk.getJSONObject(0).getString("name");
                                                    Utils.typename = jj.getJSONObject(i).getJSONObject("show_array").getJSONArray("category_type").getString(0);

                                                    SessionSave.saveSession("service_id", "" + mainid, Offers.this);
                                                    Intent in_service = new Intent(
                                                            Offers.this,
                                                            RChooseLocationAct.class);
                                                    in_service.putExtra("serviceId", "" + mainid);
                                                    in_service.putExtra("serviceName", "" + jj.getJSONObject(i).getString("serice_name"));
                                                    in_service.putExtra(
                                                            "serviceBaseFare", "");
                                                    in_service.putExtra("service_typemethod", "1");
                                                    in_service.putExtra("other_services", "" + jj.getJSONObject(i).getString("coupon_image"));
                                                    Utils.banner = false;
                                                    startActivity(in_service);
                                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                                } else if (k.length() == 1) {
                                                    mainid = k.getJSONObject(0).getString("id");
                                                    mainname = k.getJSONObject(0).getString("name");
                                                    Utils.typename = jj.getJSONObject(i).getJSONObject("show_array").getJSONArray("category_type").getString(0);
                                                    SessionSave.saveSession("service_id", "" + kk.getJSONObject(0).getString("id"), Offers.this);
                                                    Intent provider_list = new Intent(
                                                            Offers.this,
                                                            Productcategoryselect.class);
                                                    if (kk.getJSONObject(0).getString("id").equals("469")) {
                                                        provider_list = new Intent(
                                                                Offers.this,
                                                                RServiceProviderListAct.class);
                                                    }
                                                    provider_list.putExtra("id_service", "" + kk.getJSONObject(0).getString("id"));
                                                    try {
                                                        // Empties RChooseLocationAct's static provider list
                                                        // before the next screen opens. Any exception from
                                                        // that step is ignored, so navigation goes on.
                                                        RChooseLocationAct.providerData1.clear();
                                                    } catch (Exception e) {

                                                    }
                                                    if (mainname.trim().equals("")) {
                                                        provider_list.putExtra("name_service", "" + mainname);
                                                    } else {
                                                        provider_list.putExtra("name_service", "" + mainname);
                                                    }
                                                    Utils.serviceimgurl = jj.getJSONObject(i).getString("service_image");
                                                    provider_list.putExtra("pickup_time", "" + mainid);
                                                    provider_list.putExtra(
                                                            "sub_servicesId", "");
                                                    provider_list.putExtra("other_services", "" + jj.getJSONObject(i).getString("coupon_image"));
                                                    startActivity(provider_list);
                                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                                }
                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        } else {

                            // Claims a kind 1 coupon by posting using_coupon with the user id plus
                            // the id, amount and expiry copied from this row at the top of
                            // onClick. Rows of other kinds do nothing here.
                            if (conData.get(position).getIdd() == 1) {
                                String url = "using_coupon";
                                ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
                                data.add(new BasicNameValuePair("USER_ID", SessionSave.getSession("Id", ctxt)));
                                data.add(new BasicNameValuePair("COUPON_ID", COUPON_ID));
                                data.add(new BasicNameValuePair("COUPON_AMOUNT", COUPON_AMOUNT));
                                data.add(new BasicNameValuePair("EXPIRY_DATE", EXPIRY_DATE));
                                new GetServiceProviders1(url, data);
                            }
                        }
                    }
                });
                // Status label action. A zero amount opens the coupon's service from the cache.
                // Otherwise, kind 1 claims the coupon with using_coupon through
                // GetServiceProviders1, and every other kind opens the service from the cache.
                holder.jobliststatus.setOnClickListener(new OnClickListener() {
                    private String refercode;
                    private String mainid, mainname;

                    @Override
                    public void onClick(View v) {
                        if (conData.get(position).getPhoto().equals("0")) {
                            COUPON_ID = conData.get(position).getID();
                            COUPON_AMOUNT = conData.get(position).getPhoto();
                            EXPIRY_DATE = conData.get(position).getMain();
                            String result = SessionSave.getSession("smscoupon", Offers.this);
                            try {
                                JSONObject jsonobject = new JSONObject(result);
                                statusCode = jsonobject.getString("httpCode");

                                // A missing httpCode or refercode in the cached reply throws
                                // before the lookup loop runs, so the tap does nothing.
                                refercode = jsonobject.getString("refercode");
                                JSONArray jj = jsonobject.getJSONArray("details");

                                for (int i = 0; i < jj.length(); i++) {
                                    if (COUPON_ID.equals(jj.getJSONObject(i).getString("promotional_coupons_id"))) {
                                        JSONArray k = jj.getJSONObject(i).getJSONObject("show_array").getJSONArray("shop_id");
                                        JSONArray kk = jj.getJSONObject(i).getJSONObject("show_array").getJSONArray("main_category");
                                        String offer = "Offer :" + jj.getJSONObject(i).getString("offer_price") + jj.getJSONObject(i).getString("promo_discount_type");
                                        String Maxdiscont = "Max Discount Rs " + jj.getJSONObject(i).getString("max_discount_price");
                                        if (jj.getJSONObject(i).getString("max_discount_price").equals("")) {
                                            Maxdiscont = "";
                                        }
                                        if (k.length() > 1) {
                                            mainid = kk.getJSONObject(0).getString("id");
                                            mainname = kk.getJSONObject(0).getString("name");

                                            Utils.typename = jj.getJSONObject(i).getJSONObject("show_array").getJSONArray("category_type").getString(0);

                                            SessionSave.saveSession("service_id", "" + mainid, Offers.this);
                                            Intent in_service = new Intent(
                                                    Offers.this,
                                                    RChooseLocationAct.class);
                                            in_service.putExtra("serviceId", "" + mainid);
                                            in_service.putExtra("serviceName", "" + jj.getJSONObject(i).getString("serice_name"));
                                            in_service.putExtra(
                                                    "serviceBaseFare", "");
                                            in_service.putExtra("service_typemethod", "1");
                                            in_service.putExtra("other_services", "" + jj.getJSONObject(i).getString("coupon_image"));
                                            Utils.banner = false;
                                            startActivity(in_service);
                                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                        } else if (k.length() == 1) {
                                            mainid = k.getJSONObject(0).getString("id");
                                            mainname = k.getJSONObject(0).getString("name");
                                            Utils.typename = jj.getJSONObject(i).getJSONObject("show_array").getJSONArray("category_type").getString(0);
                                            SessionSave.saveSession("service_id", "" + kk.getJSONObject(0).getString("id"), Offers.this);
                                            Intent provider_list = new Intent(
                                                    Offers.this,
                                                    Productcategoryselect.class);
                                            if (kk.getJSONObject(0).getString("id").equals("469")) {
                                                provider_list = new Intent(Offers.this, RServiceProviderListAct.class);
                                            }
                                            provider_list.putExtra("id_service", "" + kk.getJSONObject(0).getString("id"));
                                            try {
                                                RChooseLocationAct.providerData1.clear();
                                            } catch (Exception e) {

                                            }
                                            if (mainname.trim().equals("")) {
                                                provider_list.putExtra("name_service", "" + mainname);
                                            } else {
                                                provider_list.putExtra("name_service", "" + mainname);
                                            }
                                            provider_list.putExtra("pickup_time", "" + mainid);
                                            provider_list.putExtra(
                                                    "sub_servicesId", "");
                                            provider_list.putExtra("other_services", "" + jj.getJSONObject(i).getString("coupon_image"));
                                            startActivity(provider_list);
                                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {

                            }
                        } else {

                            // The claim goes through GetServiceProviders1. On httpCode "200", that
                            // callback shows the new-coupon toast and reloads from
                            // used_coupon_list, which replaces the cache these handlers read.
                            if (conData.get(position).getIdd() == 1) {
                                COUPON_ID = conData.get(position).getID();
                                COUPON_AMOUNT = conData.get(position).getPhoto();
                                EXPIRY_DATE = conData.get(position).getMain();
                                String url = "using_coupon";
                                ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
                                data.add(new BasicNameValuePair("USER_ID", SessionSave.getSession("Id", ctxt)));
                                data.add(new BasicNameValuePair("COUPON_ID", COUPON_ID));
                                data.add(new BasicNameValuePair("COUPON_AMOUNT", COUPON_AMOUNT));
                                data.add(new BasicNameValuePair("EXPIRY_DATE", EXPIRY_DATE));
                                new GetServiceProviders1(url, data);
                            } else {
                                COUPON_ID = conData.get(position).getID();
                                COUPON_AMOUNT = conData.get(position).getPhoto();
                                EXPIRY_DATE = conData.get(position).getMain();
                                String result = SessionSave.getSession("smscoupon", Offers.this);
                                try {
                                    JSONObject jsonobject = new JSONObject(result);
                                    statusCode = jsonobject.getString("httpCode");

                                    refercode = jsonobject.getString("refercode");
                                    JSONArray jj = jsonobject.getJSONArray("details");

                                    for (int i = 0; i < jj.length(); i++) {
                                        if (COUPON_ID.equals(jj.getJSONObject(i).getString("promotional_coupons_id"))) {
                                            JSONArray k = jj.getJSONObject(i).getJSONObject("show_array").getJSONArray("shop_id");
                                            JSONArray kk = jj.getJSONObject(i).getJSONObject("show_array").getJSONArray("main_category");
                                            String offer = "Offer :" + jj.getJSONObject(i).getString("offer_price") + jj.getJSONObject(i).getString("promo_discount_type");
                                            String Maxdiscont = "Max Discount Rs " + jj.getJSONObject(i).getString("max_discount_price");
                                            if (jj.getJSONObject(i).getString("max_discount_price").equals("")) {
                                                Maxdiscont = "";
                                            }
                                            if (k.length() > 1) {
                                                mainid = kk.getJSONObject(0).getString("id");
                                                mainname = kk.getJSONObject(0).getString("name");

                                                Utils.typename = jj.getJSONObject(i).getJSONObject("show_array").getJSONArray("category_type").getString(0);

                                                SessionSave.saveSession("service_id", "" + mainid, Offers.this);
                                                Intent in_service = new Intent(
                                                        Offers.this,
                                                        RChooseLocationAct.class);
                                                in_service.putExtra("serviceId", "" + mainid);
                                                in_service.putExtra("serviceName", "" + jj.getJSONObject(i).getString("serice_name"));
                                                in_service.putExtra(
                                                        "serviceBaseFare", "");
                                                in_service.putExtra("service_typemethod", "1");
                                                in_service.putExtra("other_services", "" + jj.getJSONObject(i).getString("coupon_image"));
                                                Utils.banner = false;
                                                startActivity(in_service);
                                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                            } else if (k.length() == 1) {
                                                mainid = k.getJSONObject(0).getString("id");
                                                mainname = k.getJSONObject(0).getString("name");
                                                Utils.typename = jj.getJSONObject(i).getJSONObject("show_array").getJSONArray("category_type").getString(0);
                                                SessionSave.saveSession("service_id", "" + kk.getJSONObject(0).getString("id"), Offers.this);
                                                Intent provider_list = new Intent(
                                                        Offers.this,
                                                        Productcategoryselect.class);
                                                if (kk.getJSONObject(0).getString("id").equals("469")) {
                                                    provider_list = new Intent(Offers.this, RServiceProviderListAct.class);
                                                }
                                                provider_list.putExtra("id_service", "" + kk.getJSONObject(0).getString("id"));
                                                if (mainname.trim().equals("")) {
                                                    provider_list.putExtra("name_service", "" + mainname);
                                                } else {
                                                    provider_list.putExtra("name_service", "" + mainname);
                                                }
                                                provider_list.putExtra("pickup_time", "" + mainid);
                                                provider_list.putExtra(
                                                        "sub_servicesId", "");
                                                provider_list.putExtra("other_services", "" + jj.getJSONObject(i).getString("coupon_image"));
                                                startActivity(provider_list);
                                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                            }
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                });
                // Selection state sets the row's look. A selected row gets a checked box with the
                // group_3 drawable, the date line visible and the bordercolor background. An
                // unselected row gets group_2, the date hidden and a white background. Both
                // branches set every property, because a recycled row still carries the previous
                // row's state.
                holder.che.setChecked(conData.get(position).isIsSelected());

                if (conData.get(position).isIsSelected()) {
                    holder.che.setChecked(true);
                    holder.che.setButtonDrawable(R.drawable.group_3);
                    holder.number.setVisibility(View.VISIBLE);
                    holder.RelativeLayout1.setBackgroundColor(ctxt.getResources().getColor(R.color.bordercolor));
                } else {
                    holder.che.setChecked(false);
                    holder.che.setButtonDrawable(R.drawable.group_2);
                    holder.number.setVisibility(View.GONE);
                    holder.RelativeLayout1.setBackgroundColor(ctxt.getResources().getColor(R.color.white));
                }
                // The profile image shows the loading placeholder.
                holder.proimg.setImageResource(R.drawable.loadingimage);
            } catch (Exception e2) {
            }


            return convertView;
        }

        /**
         * Holds the row's child views so that a reused row skips the findViewById lookups.
         */
        class ViewHolder {
            CheckBox che;
            TextView text;
            TextView number;
            public TextView buynow;
            public TextView joboffer;
            public TextView joblistuser;
            public TextView joblistuser1;
            public TextView jobdate;
            public TextView jobdate11;
            public TextView joblistrating;
            public TextView jobliststatus;
            public RelativeLayout RelativeLayout2;
            public RelativeLayout RelativeLayout1;
            public RelativeLayout RelativeLayout11;
            public ImageView img, proimg;


        }

    }

    /**
     * Appends a message, refreshes the coupon adapter and scrolls to the last index of messages.
     * Both messages and adapter must be assigned before this is called, or it throws
     * NullPointerException.
     */
    void addNewMessage(Message m) {
        messages.add(m);
        adapter.notifyDataSetChanged();
        listviewServices.setSelection(messages.size() - 1);
    }

    // Copies every non-object value of the JSON object into the given map
    public static Map<String, String> parse(JSONObject json, Map<String, String> out) throws JSONException {
        // A key counts as an object when getJSONObject succeeds. Every other key fails into the
        // catch and is read with getString. For {"a":1,"b":{"c":2},"d":[3]} the map gets a="1" and
        // d="[3]", and b is skipped. A key already in the map is overwritten, and the same map is
        // returned.
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String val = null;
            try {
                json.getJSONObject(key);
            } catch (Exception e) {
                val = json.getString(key);
            }
            if (val != null) {
                out.put(key, val);
            }
        }
        return out;
    }

    /**
     * Chat bubble adapter over a Message list. Each row has both a left and a right text and
     * image. getView fills both texts and shows one side, depending on whether the message is the
     * user's own.
     */
    public class ChatAdapter extends BaseAdapter {

        private Context mContext;
        private ArrayList<Message> mMessages;

        public ChatAdapter(Context context, ArrayList<Message> messages) {
            mContext = context;
            mMessages = messages;
        }

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public Message getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = getItem(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated against parent without attaching it, so the bubble gets layout params
                // from the list.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.bubbledesign, parent, false);
                holder.message = (TextView) convertView.findViewById(R.id.message_text);
                holder.message1 = (TextView) convertView.findViewById(R.id.message_text1);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.message.setText(message.getMessage());
            holder.message1.setText(message.getMessage());
            // A status message enters neither branch. Its row keeps the visibility it had when
            // inflated or when last bound for another message.
            if (message.isStatusMessage()) {

            } else if (message.isMine()) {

                try {
                    // Own messages use the right-hand image and text, and others use the left-hand
                    // ones. getTo supplies the image URL loaded into the visible side.
                    imageLoader.displayImage(message.getTo(), holder.img1, Utils.options);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.message.setVisibility(View.GONE);
                holder.message1.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.GONE);
                holder.img1.setVisibility(View.VISIBLE);

            } else {

                try {
                    imageLoader.displayImage(message.getTo(), holder.img, Utils.options);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.message.setVisibility(View.VISIBLE);
                holder.message1.setVisibility(View.GONE);
                holder.img.setVisibility(View.VISIBLE);
                holder.img1.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            public ImageView img, img1;
            TextView message;
            public TextView message1;
        }
    }

    /**
     * Adapter over a list of string maps, one per chat entry. Each row reads the keys address,
     * rating, firstname and city_name for its name, amount, date and image. A tap stores
     * service_id and providername in Utils before opening Chatpagedetail.
     */
    public class RSubServiceListAdapter12 extends BaseAdapter {

        private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        private final Activity context;

        public RSubServiceListAdapter12(Activity context, ArrayList<HashMap<String, String>> mSubServicesDatas) {
            this.context = context;
            list = mSubServicesDatas;
            // Assigns the activity's imageLoader field, since this adapter has none of its own.
            // getView below uses that same field.
            imageLoader = ImageLoader.getInstance();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            // Logs each position as it is bound, once per getView call.
            Log.v("ConvertView", String.valueOf(position));

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.chatlist, null);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.sub_services_name = (TextView) convertView
                        .findViewById(R.id.sub_services_name);

                holder.datetime = (TextView) convertView
                        .findViewById(R.id.datetime);
                holder.sub_services_amt = (TextView) convertView
                        .findViewById(R.id.sub_services_amt);
                holder.check_service = (CheckBox) convertView
                        .findViewById(R.id.checkBox1);

                Typeface typeFace = Typeface.createFromAsset(context
                        .getAssets(), "OpenSans-Regular.ttf");
                holder.sub_services_name.setTypeface(typeFace);
                holder.sub_services_amt.setTypeface(typeFace);
                holder.datetime.setTypeface(typeFace);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A missing key shows as the text "null", because concatenating a null String yields
            // that word.
            holder.sub_services_name.setText("" + list.get(position).get("address"));
            holder.check_service.setText("");
            holder.sub_services_amt.setText("" + list.get(position).get("rating"));
            holder.sub_services_amt.setText("" + list.get(position).get("rating"));
            // The firstname value is treated as seconds: appending "000" makes milliseconds for
            // date_conversion1, as LazyAdapter does.
            holder.datetime.setText(""
                    + MainActivity.date_conversion1(list.get(position).get(
                    "firstname")
                    + "000"));
            try {
                imageLoader.displayImage(list.get(position).get(
                        "city_name"), holder.img, Utils.options);
            } catch (Exception e) {
                e.printStackTrace();
            }

            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Passes the selection to Chatpagedetail through shared static Utils fields
                    // rather than intent extras.
                    Utils.jobid = list.get(position).get("service_id");
                    Utils.providerid = list.get(position).get("providername");

                    Intent callIntent = new Intent(Offers.this, Chatpagedetail.class);
                    startActivity(callIntent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView sub_services_name;
            public TextView sub_services_amt;
            CheckBox check_service;
            public TextView datetime;
            public ImageView img;

        }

    }

    /**
     * Adds sum to the running total kept as text in Utils.checkoutvalue, saves it to the session,
     * and updates the label if one is set. With "250" and sum 100 the total becomes "350" and the
     * label shows "₹ 350". A non-numeric stored value makes Integer.valueOf throw
     * NumberFormatException, and a total past Integer.MAX_VALUE wraps to a negative number.
     */
    public static void updateSum(int sum) {
        int vale = Integer.valueOf(Utils.checkoutvalue) + sum;
        Utils.checkoutvalue = Integer.toString(vale);
        SessionSave.saveSession("checkoutvalue", "" + Utils.checkoutvalue, context);
        if (checkoutval != null) {
            checkoutval.setText("\u20B9 " + Integer.toString(vale));
        }
    }

    /**
     * Subtracts from the same total and may go below zero: "100" less 150 stores "-50". The same
     * numeric-text and non-null context preconditions as updateSum apply.
     */
    public static void updatedele(Integer valueOf) {
        int vale = Integer.valueOf(Utils.checkoutvalue) - valueOf;
        Utils.checkoutvalue = Integer.toString(vale);
        SessionSave.saveSession("checkoutvalue", "" + Utils.checkoutvalue, context);
        if (checkoutval != null) {
            checkoutval.setText("\u20B9 " + Integer.toString(vale));
        }
    }
    /**
     * Drawer list adapter. Position 0 is a header with a name, an address line and a profile
     * image. Positions 1 to 7 are menu rows taken from TITLES and ICONS at position - 1.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private String[] mNavTitles; // String Array to store the passed titles
        private int[] mIcons;       // Int Array to store the passed icons resource values
        private String name;         //String Resource for header View Name
        private int profile;
        private String profileimg;
        private String email;
        Context mcontext;
        private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
        // IF the view under inflation and population is header or Item
        private static final int TYPE_ITEM = 1;

        MyAdapter(String[] Titles, int[] Icons, String Name, String Email, int Profile, Context _con, String string) {
            mNavTitles = Titles;
            mIcons = Icons;
            mcontext = _con;
            name = Name;
            email = Email;
            profile = Profile;
            profileimg = string;
        }


        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType returns only TYPE_ITEM or TYPE_HEADER, so one of the two branches
            // always assigns vhHeader.
            MyAdapter.ViewHolder vhHeader = null;

            if (viewType == TYPE_ITEM) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false); //Inflating the layout

                // The ViewHolder constructor then sets its own listener on this same view. A View
                // keeps only one OnClickListener, so the constructor's listener is the one that
                // handles taps on the row.
                v.setOnClickListener(new MyOnClickListener());
                vhHeader = new ViewHolder(v, viewType); //Creating ViewHolder and passing the object of type view

            } else if (viewType == TYPE_HEADER) {

                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header, parent, false); //Inflating the layout

                v.setOnClickListener(new MyOnClickListener());
                vhHeader = new ViewHolder(v, viewType); //Creating ViewHolder and passing the object of type view

            }
            return vhHeader;
        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {
            // Holderid 1 marks a menu row and 0 marks the header. The ViewHolder constructor sets
            // it from the view type.
            if (holder.Holderid == 1) {
                //Setting the image and textview from our holder class- Remember position 0 in this case is occupied
                //by the header view
                if (position == 3) {
                    // Position 3 is "Be a Provider" (TITLES[2]). When loginmethodtype is "1", this
                    // row's text and icon are hidden and the toolbar's btn_switch is shown
                    // instead. Otherwise the row shows and the button is hidden.
                    if (SessionSave.getSession("loginmethodtype", Offers.this).equals("1")) {
                        btn_switch.setVisibility(View.VISIBLE);
                        holder.vie.setVisibility(View.GONE);
                        holder.vie1.setVisibility(View.GONE);
                        holder.textView.setVisibility(View.GONE);
                        holder.imageView.setVisibility(View.GONE);
                    } else {
                        btn_switch.setVisibility(View.GONE);
                        holder.vie1.setVisibility(View.VISIBLE);
                        holder.vie.setVisibility(View.VISIBLE);
                        holder.textView.setVisibility(View.VISIBLE);
                        holder.imageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.vie1.setVisibility(View.VISIBLE);
                    holder.vie.setVisibility(View.VISIBLE);
                    holder.textView.setVisibility(View.VISIBLE);
                    holder.imageView.setVisibility(View.VISIBLE);
                }
                // Runs after the block above, so it has the final say on the two divider views:
                // they show only under position 4, the Settings row.
                if (position == 4) {
                    holder.vie.setVisibility(View.VISIBLE);
                    holder.vie1.setVisibility(View.VISIBLE);
                } else {
                    holder.vie1.setVisibility(View.GONE);
                    holder.vie.setVisibility(View.GONE);
                }
                // Row 0 is the header, hence the minus one: position 1 gets TITLES[0], "Invite
                // Friends", and position 7 gets TITLES[6], "Rate Us".
                holder.textView.setText(mNavTitles[position - 1]);
                holder.imageView.setImageResource(mIcons[position - 1]);/* Setting the Icon Resource Value to the imageViews in the row */
            } else {
                holder.Name.setText(name);
                // The address line ends with a small italic "Change" marker rendered by
                // Html.fromHtml.
                String s = email + " (<i><small>Change</small></i>)";
                holder.email.setText(Html.fromHtml(s));
                try {
                    // Evicting the URL from both caches before display makes the image load again,
                    // so a replaced profile picture at the same URL shows instead of the cached
                    // copy.
                    MemoryCacheUtils.removeFromCache(profileimg, imageLoader.getMemoryCache());
                    DiskCacheUtils.removeFromCache(profileimg, imageLoader.getDiskCache());
                    imageLoader.displayImage(profileimg, holder.imageView, Utils.options);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Replaces the listener the ViewHolder constructor set on email, so tapping the
                // address line opens Editprofile instead of running the position switch.
                holder.email.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Offers.this, Editprofile.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                    }
                });

                holder.edit.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Offers.this, Editprofile.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                    }
                });


                holder.sett.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });

                holder.emer.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Offers.this, Emergency.class);

                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Seven titles plus the header make eight rows, at positions 0 to 7.
            return mNavTitles.length + 1; // the number of items in the list will be +1 the titles including the header view.
        }


        // Witht the following method we check what type of view is being passed
        @Override
        public int getItemViewType(int position) {
            if (isPositionHeader(position))
                return TYPE_HEADER;
            return TYPE_ITEM;
        }

        private boolean isPositionHeader(int position) {
            return position == 0;
        }

        /**
         * Holds either a menu row or the header, chosen by view type. Taps on the item text and
         * icon, and on the header name, reach onClick below. Taps on the row itself reach the
         * listener set at the end of the constructor. Both run the same position switch.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements OnClickListener {
            TextView textView;
            ImageView imageView;
            TextView Name;
            TextView email;
            private ImageView edit;
            private ImageView sett;
            private ImageView emer;
            int Holderid;
            View vie, vie1;


            public ViewHolder(View itemView, int ViewType) {                 // Creating ViewHolder Constructor with View and viewType As a parameter
                super(itemView);

                if (ViewType == TYPE_ITEM) {
                    textView = (TextView) itemView.findViewById(R.id.rowText);//	 Creating TextView object with the id of rowText from item_row.xml
                    imageView = (ImageView) itemView.findViewById(R.id.rowIcon);
                    vie = itemView.findViewById(R.id.vie);
                    vie1 = itemView.findViewById(R.id.vie1);
                    textView.setOnClickListener(this);
                    imageView.setOnClickListener(this);
                    Holderid = 1;                                               // setting holder id as 1 as the object being populated are of type item row
                } else {

                    Name = (TextView) itemView.findViewById(R.id.name);         // Creating Text View object from header.xml for name
                    email = (TextView) itemView.findViewById(R.id.email);       // Creating Text View object from header.xml for email

                    edit = (ImageView) itemView.findViewById(R.id.edit);
                    sett = (ImageView) itemView.findViewById(R.id.sett);
                    emer = (ImageView) itemView.findViewById(R.id.emer);
                    Name.setOnClickListener(this);
                    email.setOnClickListener(this);
                    imageView = (ImageView) itemView.findViewById(R.id.proimg);
                    Holderid = 0;                                                // Setting holder id = 0 as the object being populated are of type header view
                }
                // The row's position decides the target. Position 0, the header, opens ProfileAct.
                // The titles follow in order: Invite Friends opens SmsUserList with Utils.offer 0,
                // and Messages opens Chatlistpage with Utils.offer 1. Then come Be a Provider to
                // Webvieweditprofile, Settings, Help, Call Us to Smscall and Rate Us to the store.
                // Reordering TITLES means changing this switch and the one in onClick.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Drawer.closeDrawers();
                        switch (getLayoutPosition()) {
                            case 0:
                                Intent i = new Intent(Offers.this, ProfileAct.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                break;
                            case 1:
                                i = new Intent(Offers.this, SmsUserList.class);
                                Utils.offer = 0;
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                break;

                            case 2:
                                i = new Intent(Offers.this, Chatlistpage.class);
                                Utils.offer = 1;
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                break;
                            case 3:
                                i = new Intent(Offers.this, Webvieweditprofile.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                break;
                            case 4:
                                i = new Intent(Offers.this, Setting.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                break;
                            case 5:

                                Intent in_service = new Intent(
                                        Offers.this, Help.class);
                                startActivity(in_service);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                break;
                            case 6:

                                Intent in_service1 = new Intent(
                                        Offers.this, Smscall.class);
                                in_service1.putExtra("serviceId", "");
                                in_service1.putExtra("serviceName", "5550100100");
                                in_service1.putExtra("serviceBaseFare", "");
                                in_service1.putExtra("service_img_url", "http://images.example/wp-content/uploads/2014/11/call.png");
                                startActivity(in_service1);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                break;
                            case 7:
                                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                try {
                                    // Tries the store app's market URI first. If no app handles
                                    // it, the ActivityNotFoundException branch opens the store's
                                    // web page for the same package instead.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                                break;


                            case 8:
                                SessionSave.saveSession("login_type", "provider", Offers.this);
                                i = new Intent(Offers.this, JobsAct.class);
                                startActivity(i);
                                finish();
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                break;
                        }
                    }
                });

            }


            @Override
            public void onClick(View v) {
                Drawer.closeDrawers();
                // Same position switch as the row listener in the constructor. The two must change
                // together, or taps on a row's text and on the row itself lead to different
                // screens.
                switch (getLayoutPosition()) {
                    case 0:
                        Intent i = new Intent(Offers.this, ProfileAct.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        break;
                    case 1:
                        i = new Intent(Offers.this, SmsUserList.class);
                        Utils.offer = 0;
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        break;

                    case 2:
                        i = new Intent(Offers.this, Chatlistpage.class);
                        Utils.offer = 1;
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        break;
                    case 3:
                        i = new Intent(Offers.this, Webvieweditprofile.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        break;
                    case 4:
                        i = new Intent(Offers.this, Setting.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        break;
                    case 5:

                        Intent in_service = new Intent(
                                Offers.this, Help.class);
                        startActivity(in_service);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        break;
                    case 6:

                        Intent in_service1 = new Intent(
                                Offers.this, Smscall.class);
                        in_service1.putExtra("serviceId", "");
                        in_service1.putExtra("serviceName", "5550100100");
                        in_service1.putExtra("serviceBaseFare", "");
                        in_service1.putExtra("service_img_url", "http://images.example/wp-content/uploads/2014/11/call.png");
                        startActivity(in_service1);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        break;
                    case 7:
                        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }

                        break;

                    case 8:
                        SessionSave.saveSession("login_type", "provider", Offers.this);
                        i = new Intent(Offers.this, JobsAct.class);
                        startActivity(i);
                        finish();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        break;
                }
            }
        }
    }

    /**
     * Logs the tapped view's index among the RecyclerView's current children.
     */
    class MyOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            Log.e("Clicked and Position is ", String.valueOf(mRecyclerView.indexOfChild(v)));
        }
    }

}
