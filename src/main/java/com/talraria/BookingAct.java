/*
 * Shows the signed-in user's jobs in two tabs, a pending list and a completed list, and adds a
 * side drawer, a sliding menu and header shortcuts to other screens. Initialize binds the views
 * and menus, then schedules requestingApi. That method either redraws a list cached in SessionSave
 * under "coming" or "complet", or posts to job_list with TYPE "0" or "1". Each request gets a
 * jobListReply wrapper that records its tab and cache key in shared fields before delegating to
 * getResult. getResult caches and draws the reply through pendingBooking, but only if that tab is
 * still shown. A date picked in the dialog goes through the String overload, which skips the cache
 * in both directions.
 */
package com.talraria;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.talraria.adapter.RJobsListAdapter;
import com.talraria.data.RMenuSlider;
import com.talraria.interfaces.APIResult;
import com.talraria.menu.SlidingMenu;
import com.talraria.service.APIService;
import com.talraria.util.SessionSave;
import com.talraria.util.TaxiUtil;
import com.android.volley.Request;
import com.dravilin.volley.APIResponseInterface;
import com.dravilin.volley.VolleyService;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookingAct extends MainActivity implements View.OnClickListener, APIResponseInterface {

    /**
     * Request id passed to showDialog and matched in onCreateDialog; any other id makes
     * onCreateDialog return null.
     */
    protected static final int DATE_DIALOG_ID = 0;
    /**
     * Dim overlay shown and hidden together with the sliding menu. When shown, its background
     * alpha is set to 160 of 255.
     */
    public static View blacklay;
    public static BookingAct bookingact;
    private DrawerLayout Drawer;
    private APIResult apiResponse;
    private TextView back;
    private TextView btnPastBooking;
    private TextView btnPendingBooking;
    private ImageView btnRefresh;
    private TextView btn_switch;
    private DatePicker datePicker;
    private TextView donebtn;
    private TextView emptyView;
    private TextView headerTxt;
    private ImageLoader imageLoader;
    private ListView list;
    RecyclerView.Adapter mAdapter1;
    /**
     * Picked day of month. It is set to today when the dialog is created and replaced by the
     * user's choice in mDateSetListener.
     */
    private int mDay;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Picked month, zero-based as Calendar and DatePicker report it, so 0 is the first month;
     * updateDisplay adds 1 before sending.
     */
    private int mMonth;
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView mRecyclerView;
    private int mYear;
    /**
     * Page size written into the strCarts query text that both requestingApi overloads build.
     */
    private int limit = 10;
    /**
     * Selects the tab: true means TYPE "0" and cache key "coming", false means TYPE "1" and cache
     * key "complet". It starts true, so the first load is the pending tab.
     */
    private boolean isShowingPendingTrip = true;
    /**
     * Cache key of the request whose reply getResult is handling, written by the jobListReply
     * wrapper just before the call. It is null for date-filtered replies, so those are never
     * saved.
     */
    private String replyKey;
    /**
     * Tab of the reply being handled. getResult compares it with isShowingPendingTrip so a late
     * reply cannot draw over the other tab.
     */
    private boolean replyPending = true;
    /**
     * One-shot flag set by the refresh button. The no-argument requestingApi clears it and calls
     * the server instead of reading the cache.
     */
    boolean refresh = false;
    /**
     * Last "details" array for the pending tab, filled from the cache or from a reply. It lets a
     * click on the pending tab redraw at once, before its request returns.
     */
    private JSONArray pendingJsonArray;
    private JSONArray pastJsonArray;
    private Button reqjob, recharge;
    /**
     * Drawer row titles. Adapter position p shows TITLES[p - 1], because position 0 is the profile
     * header.
     */
    String[] TITLES = {"Invite Friends",
            "Messages",
            "Be a Provider",
            "Settings",
            "Help",
            "Call Us",
            "Rate Us"};
    /**
     * Row icons, matched to TITLES by index. Both arrays must keep the same length, or binding the
     * last rows throws ArrayIndexOutOfBoundsException.
     */
    int[] ICONS = {R.drawable.menuicon1,
            R.drawable.menuicon2,
            R.drawable.menuicon3,
            R.drawable.menuicon4,

            R.drawable.menuicon5,
            R.drawable.menuicon6,
            R.drawable.menuicon8

    };
    String NAME = "Sample User";
    String EMAIL = "sample.user@mail.example";
    /**
     * Drawable id handed to MyAdapter as its profile value.
     */
    int PROFILE = R.drawable.group9;
    private SlidingMenu menu;
    private RMenuSlider menu1;
    /**
     * Runs when the user confirms a date in the dialog. It stores year, zero-based month and day,
     * then updateDisplay sends the date-filtered request for the current tab.
     */
    private final DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        }
    };

    /**
     * Calls setLocale first and then returns the bookinglay layout id to the base activity.
     */
    @Override
    public int setLayout() {
        setLocale();
        return R.layout.bookinglay;
    }

    /**
     * Binds the layout, the custom toolbar header, the drawer and the sliding menu, and sets the
     * cart badge from the cached "jsonvalue" entry. It then posts the first job-list load. All
     * lookups by id assume the views exist in bookinglay or headermain; a missing id fails with a
     * NullPointerException here.
     */
    @SuppressLint("NewApi")
    @Override
    public void Initialize() {
        // The static fields point at the latest instance created. bookingact is cleared when it
        // is destroyed; blacklay outlives it until another instance overwrites it.
        bookingact = this;
        // Records this screen in CommonData's static fields before any view work.
        CommonData.menu = 2;
        CommonData.current_act = "BookingAct";
        // The slider is built first, and the value returned by slidemenu becomes the menu that
        // headerTxt, slideImg and ClickMethod toggle.
        menu1 = new RMenuSlider(this, menu);
        menu = menu1.slidemenu(this);
        blacklay = findViewById(R.id.blacklay);
        imageLoader = ImageLoader.getInstance();
        btnPendingBooking = (TextView) findViewById(R.id.btnPendingBooking);
        headerTxt = (TextView) findViewById(R.id.headerTxt);
        donebtn = (TextView) findViewById(R.id.donebtn);
        btnPastBooking = (TextView) findViewById(R.id.btnPastBooking);
        btnRefresh = (ImageView) findViewById(R.id.refresh_btn);
        emptyView = (TextView) findViewById(R.id.txtempty);
        back = (TextView) findViewById(R.id.slideImg);

        list = (ListView) findViewById(R.id.history_listView);
        // Concatenating with "" turns the string resource into a plain String before it is set.
        btnPendingBooking.setText("" + getResources().getString(R.string.pending_booking));
        btnPastBooking.setText("" + getResources().getString(R.string.past_booking));

        btnPendingBooking.setOnClickListener(this);
        btnPastBooking.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);
        btn_switch = (TextView) findViewById(R.id.btn_switch);
        back.setOnClickListener(this);
        reqjob = (Button) findViewById(R.id.regbtn);
        recharge = (Button) findViewById(R.id.loginbtn);
        // Loads the font from assets on every Initialize and applies it to the header, both tab
        // buttons, the switch label and both action buttons.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");

        headerTxt.setTypeface(typeFace);
        btnPastBooking.setTypeface(typeFace);
        btnPendingBooking.setTypeface(typeFace);
        reqjob.setTypeface(typeFace);
        btn_switch.setTypeface(typeFace);
        recharge.setTypeface(typeFace);
        // Fixed labels set in code replace any text the layout gives these two buttons.
        reqjob.setText("Request a Job");
        recharge.setText("Book Now");
        // Visible only when the drawer's fourth row hides itself (see onBindViewHolder). It stores
        // login_type "provider", opens JobsAct and finishes, so Back does not return here.
        btn_switch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SessionSave.saveSession("login_type", "provider",
                        BookingAct.this);
                Intent in = new Intent(BookingAct.this, JobsAct.class);
                startActivity(in);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        // The toolbar becomes the support action bar, so getSupportActionBar is non-null only
        // after this call.
        final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.m2);
        toolbar.invalidate();
        // Remove default title text
        getSupportActionBar().setTitle("");

        // Get access to the custom title view
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // Home-as-up was enabled above and is turned off here once the custom view takes over. The
        // navigation icon set earlier still shows and is handled by the toolbar listener below.
        actionBar.setDisplayHomeAsUpEnabled(false);

        // Inflated with no parent; the MATCH_PARENT ActionBar layout params passed to
        // setCustomView give it its size.
        View view = getLayoutInflater().inflate(R.layout.headermain, null);
        ActionBar.LayoutParams layoutParams1 = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        actionBar.setCustomView(view, layoutParams1);
        // setCustomView places the header inside the Toolbar, so its parent is the Toolbar.
        // Zeroing its insets lets the header span the full width.
        Toolbar parent = (Toolbar) view.getParent();

        parent.setContentInsetsAbsolute(0, 0);
        // Four header sections: lin3 opens Citydropdown, lin1 opens Checkoutpage and lin4 opens
        // Offers.
        LinearLayout image = (LinearLayout) view.findViewById(R.id.lin3);

        LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.lin2);
        LinearLayout image2 = (LinearLayout) view.findViewById(R.id.lin1);
        LinearLayout image4 = (LinearLayout) view.findViewById(R.id.lin4);
        RelativeLayout menuicon = (RelativeLayout) view
                .findViewById(R.id.menuicon);
        ImageView menuiconset = (ImageView) view.findViewById(R.id.menuiconset);
        // In this header the menu icon shows a back image and only finishes the activity.
        menuiconset.setBackgroundResource(R.drawable.backmat);
        menuicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView img = (ImageView) view.findViewById(R.id.addbtn);
        ImageView img1 = (ImageView) view.findViewById(R.id.addbtn2);
        // Marks the bookings shortcut as focused and home as unfocused, so the header shows this
        // screen as active.
        img.setImageResource(R.drawable.home_unfocus);
        img1.setImageResource(R.drawable.my_booking_focus);
        TextView bottom1 = (TextView) view.findViewById(R.id.bottom1);
        TextView bottom3 = (TextView) view.findViewById(R.id.bottom3);
        final TextView cartcount = (TextView) view.findViewById(R.id.cartcount);
        final TextView cartcounttext = (TextView) view
                .findViewById(R.id.cartcounttext);
        bottom1.setVisibility(View.GONE);
        bottom3.setVisibility(View.GONE);
        // Opens Citydropdown with no animation in either direction and finishes this screen.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newint = new Intent(BookingAct.this, Citydropdown.class);
                newint.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(newint);
                finish();
                overridePendingTransition(0, 0);
            }
        });
        // Both branches open Checkoutpage without finishing this screen. A badge reading "0" is
        // hidden first.
        image2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cartcount.getText().toString().trim().equals("0")) {

                    cartcounttext.setVisibility(View.GONE);
                    cartcount.setVisibility(View.GONE);
                    Intent newint = new Intent(BookingAct.this,
                            Checkoutpage.class);
                    newint.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(newint);
                    overridePendingTransition(0, 0);
                } else {
                    Intent newint = new Intent(BookingAct.this,
                            Checkoutpage.class);
                    newint.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(newint);
                    overridePendingTransition(0, 0);

                }
            }
        });

        // Opens Offers with no animation and finishes this screen, as the city shortcut does.
        image4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent newint = new Intent(BookingAct.this, Offers.class);
                newint.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(newint);
                finish();
                overridePendingTransition(0, 0);
            }
        });


        // The drawer list gets its header data from the session: the stored customer name,
        // "profileaddress" as the second line, and the profile image URL.
        Drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mAdapter1 = new MyAdapter(TITLES, ICONS, SessionSave.getSession("Customer_name", BookingAct.this), SessionSave.getSession("profileaddress", BookingAct.this), PROFILE, this, SessionSave.getSession("profile_imagemenu", BookingAct.this));
        mRecyclerView.setAdapter(mAdapter1);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Both overrides only call the superclass. The toggle is needed here for setDrawerListener
        // and syncState.
        mDrawerToggle = new ActionBarDrawerToggle(this, Drawer, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

        };
        // Set after the toggle is constructed, so this listener replaces any the toggle installed.
        // It opens the drawer on the right edge.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Drawer.openDrawer(Gravity.RIGHT);
            }
        });
        // With the indicator off, the toggle leaves the custom navigation icon m2 in place.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        Drawer.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        // setStatusBarColor exists only from API 21. The guard keeps older devices from calling
        // it, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the color to apply.
        if (Build.VERSION.SDK_INT >= 21) {
            //only 21 and above
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.header_bgColor));
        }
        // Also stores the cached value in the static Utils.jsonvalue. Its "Students" array length
        // becomes the cart badge: three entries show "3", and zero entries hide the badge.
        Utils.jsonvalue = SessionSave.getSession("jsonvalue",
                BookingAct.this);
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
            // An empty or malformed cache entry, or a missing "Students" key, hides the badge
            // instead of showing a stale count.
            cartcounttext.setVisibility(View.GONE);
            cartcount.setVisibility(View.GONE);
        }
        // Creating a requestjob sends the request from its constructor. The object is not kept;
        // its getResult shows the reply.
        reqjob.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                requestjob reqjob = new requestjob(SessionSave.getSession("Id", BookingAct.this));
            }
        });
        // Same toggle as the slideImg case in onClick: the menu and the overlay change together,
        // so their visibility stays in step.
        headerTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menu.toggle();

                if (blacklay.getVisibility() == View.VISIBLE) {
                    blacklay.setVisibility(View.GONE);

                } else {
                    blacklay.setVisibility(View.VISIBLE);
                    blacklay.getBackground().setAlpha(160);

                }

            }
        });
        // Opens RServiceListAct and finishes this screen.
        recharge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(BookingAct.this,
                        RServiceListAct.class);

                startActivity(callIntent);
                finish();
            }
        });
        // showDialog creates the dialog through onCreateDialog on first use and reuses it
        // afterwards. onCreateDialog's reset to today therefore runs only once per activity
        // instance.
        donebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);

            }
        });

        // Posts the first load 100 ms later on the main thread, after Initialize has returned and
        // the views are set up.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                requestingApi();

            }
        }, 100);


    }

    @Override
    protected void onDestroy() {
        // Clears the static only while it still points here, so a newer instance that already
        // replaced it keeps its reference.
        if (bookingact == this) {
            bookingact = null;
        }
        super.onDestroy();
    }


    // requests the job list for the picked date
    private void updateDisplay() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int date = c.get(Calendar.DATE);
        // Builds the date as year-month-day with the month shifted to one-based and no zero
        // padding. For example, mMonth 2 and mDay 7 give "...-3-7".
        requestingApi((mYear) + "-" + (mMonth + 1) + "-" + (mDay));

    }

    /**
     * Handles the slide button, the refresh button and the two tab buttons registered in
     * Initialize. Any other view id falls to the empty default.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.slideImg:
                menu.toggle();

                // The overlay follows the menu toggle: hidden when it was visible, otherwise shown
                // at alpha 160.
                if (blacklay.getVisibility() == View.VISIBLE) {
                    blacklay.setVisibility(View.GONE);

                } else {
                    blacklay.setVisibility(View.VISIBLE);
                    blacklay.getBackground().setAlpha(160);

                }
                break;
            case R.id.refresh_btn:

                // Forces the next no-argument load to go to the server. The flag is cleared as
                // soon as one tab's branch uses it.
                refresh = true;

                requestingApi();

                break;

            case R.id.btnPendingBooking:
                try {
                    // Styles the pending tab as selected and the past tab as unselected. Any
                    // exception here, including one from the redraw or the request, is swallowed.
                    btnPendingBooking.setBackgroundResource(R.drawable.bookingselect);
                    btnPastBooking.setBackgroundResource(R.drawable.unselect);
                    btnPastBooking.setTextColor(getResources().getColor(R.color.black));
                    btnPendingBooking.setTextColor(getResources().getColor(R.color.white));
                    // Before any list has arrived there is nothing to redraw; the request below
                    // loads the pending jobs.
                    isShowingPendingTrip = true;
                    if (pendingJsonArray != null) {
                        pendingBooking(pendingJsonArray);
                    }

                    requestingApi();

                } catch (Exception e) {
                }
                break;

            case R.id.btnPastBooking:

                try {
                    // Styles the past tab as selected. Unlike the pending tab, no list is held in
                    // memory for it, so it updates only when requestingApi draws the cache or a
                    // reply.
                    btnPendingBooking.setBackgroundResource(R.drawable.unselect);
                    btnPendingBooking.setTextColor(getResources().getColor(R.color.black));
                    btnPastBooking.setTextColor(getResources().getColor(R.color.white));
                    btnPastBooking.setBackgroundResource(R.drawable.slect);

                    // The flag must change before requestingApi, which picks TYPE and the cache
                    // key from it. getResult draws a reply only while its tab is still shown.
                    isShowingPendingTrip = false;

                    requestingApi();

                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the date dialog, preset to today and titled with today in English "EE dd MMM yyyy"
     * form, then tries to make the picker's day column visible. It also resets mYear, mMonth and
     * mDay to today, so a later confirm replaces them.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog dojDPDilog = null;
        switch (id) {
            case DATE_DIALOG_ID:

                final Calendar calendar = Calendar.getInstance();
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH);
                mDay = calendar.get(Calendar.DAY_OF_MONTH);

                dojDPDilog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
                SimpleDateFormat format1 = new SimpleDateFormat("EE dd MMM yyyy", Locale.ENGLISH);

                dojDPDilog.setTitle(format1.format(calendar.getTime()));
                // make the day picker inside the dialog's DatePicker visible
                try {
                    // The dialog keeps its DatePicker in a private field, so reflection is the
                    // only way in. If that field is missing, NoSuchFieldException is only printed,
                    // and the later init call uses the dialog's own picker.
                    Field mDatePickerField = dojDPDilog.getClass().getDeclaredField("mDatePicker");
                    mDatePickerField.setAccessible(true);

                    try {
                        datePicker = (DatePicker) mDatePickerField.get(dojDPDilog);
                        // Scans the fields declared on the field's declared type, DatePicker
                        // itself, not on any subclass the dialog holds.
                        Field[] datePickerFields = mDatePickerField.getType().getDeclaredFields();
                        for (Field datePickerField : datePickerFields) {

                            // Two names are checked because platform versions name the day column
                            // field differently; whichever exists is shown.
                            if ("mDayPicker".equals(datePickerField.getName())
                                    || "mDaySpinner".equals(datePickerField.getName())) {
                                datePickerField.setAccessible(true);
                                Object dayPicker = new Object();
                                dayPicker = datePickerField.get(datePicker);
                                ((View) dayPicker).setVisibility(View.VISIBLE);
                            }
                        }

                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                // Resets the shown date to the values read above. The listener does nothing, so
                // only mDateSetListener reacts, and only when the user confirms.
                dojDPDilog.getDatePicker().init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {

                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    }
                });

                return dojDPDilog;

        }
        return null;
    }


    /**
     * Loads the list for the current tab. When offline, it shows a toast. A pending request goes
     * to the server if the "coming" cache is empty, the refresh flag is set or Utils.refresh is
     * set, each flag being cleared as it is used; otherwise it redraws the cache. The past tab
     * does the same with "complet" but never checks Utils.refresh.
     */
    private void requestingApi() {
        String strCarts = "";
        // The session "Id" becomes the USERID parameter sent to job_list.
        String driver_id = SessionSave.getSession("Id", getApplicationContext());
        strCarts = "type=driver_booking_list&driver_id=" + driver_id + "&start=0&limit=" + limit + "&device_type=1";

        if (CommonData.isNetworkOnline(this) == true) {
            if (isShowingPendingTrip) {


                HashMap<String, String> params = new HashMap<String, String>(5);

                params.put("USERID", driver_id);
                params.put("TYPE", "0");
                // An empty cached entry means nothing has been loaded yet for this tab, so the
                // server is called.
                if (SessionSave.getSession("coming", BookingAct.this).equals("") || SessionSave.getSession("coming", BookingAct.this).equals(null)) {
                    new VolleyService().requestingWebservice("https://www.service-host.example/v2_api_customer/job_list", Request.Method.POST, jobListReply(true, "coming"), params, BookingAct.this);
                } else if (refresh) {
                    refresh = false;
                    new VolleyService().requestingWebservice("https://www.service-host.example/v2_api_customer/job_list", Request.Method.POST, jobListReply(true, "coming"), params, BookingAct.this);
                } else if (Utils.refresh) {
                    Utils.refresh = false;
                    new VolleyService().requestingWebservice("https://www.service-host.example/v2_api_customer/job_list", Request.Method.POST, jobListReply(true, "coming"), params, BookingAct.this);

                } else {
                    try {
                        // The cached reply is parsed again and kept in pendingJsonArray. A
                        // malformed entry is ignored, leaving whatever list was shown before.
                        pendingJsonArray = new JSONObject(SessionSave.getSession("coming", BookingAct.this)).getJSONArray("details");
                        pendingBooking(pendingJsonArray);
                    } catch (Exception e) {
                    }
                }
            } else {

                HashMap<String, String> params = new HashMap<String, String>(5);

                params.put("USERID", driver_id);
                params.put("TYPE", "1");
                // Same decision as the pending branch, with cache key "complet". Its reply is
                // drawn but not held in pendingJsonArray.
                if (SessionSave.getSession("complet", BookingAct.this).equals("") || SessionSave.getSession("complet", BookingAct.this).equals(null)) {


                    new VolleyService().requestingWebservice("https://www.service-host.example/v2_api_customer/job_list", Request.Method.POST, jobListReply(false, "complet"), params, BookingAct.this);


                } else if (refresh) {


                    refresh = false;
                    new VolleyService().requestingWebservice("https://www.service-host.example/v2_api_customer/job_list", Request.Method.POST, jobListReply(false, "complet"), params, BookingAct.this);

                } else {

                    try {
                        // Past-tab rows are drawn by pendingBooking too, since the cached reply
                        // uses the same "details" layout.
                        pendingBooking(new JSONObject(SessionSave.getSession("complet", BookingAct.this)).getJSONArray("details"));


                    } catch (Exception e) {

                    }

                }
            }
        } else {
            // Offline: nothing is sent and no cached list is drawn. A long, vertically centered
            // custom toast with the check_net_connection text is shown, and any failure building
            // it is swallowed.
            try {

                LayoutInflater inflater = getLayoutInflater();
                View layout =
                        inflater.inflate(R.layout.customtoast,
                                (ViewGroup) findViewById(R.id.toast_layout_root));


                // set a message
                TextView text = (TextView) layout.findViewById(R.id.text);

                text.setTypeface(fontnormal());

                text.setText(getResources().getString(R.string.check_net_connection));


                // Toast...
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
     * Date-filtered variant. It always calls the server and never reads the cache. Its replies
     * are drawn but not stored, so the cached "coming" and "complet" responses stay whole.
     */
    private void requestingApi(String Date) {
        String strCarts = "";
        String driver_id = SessionSave.getSession("Id", getApplicationContext());
        strCarts = "type=driver_booking_list&driver_id=" + driver_id + "&start=0&limit=" + limit + "&device_type=1";

        if (CommonData.isNetworkOnline(this) == true) {
            if (isShowingPendingTrip) {


                HashMap<String, String> params = new HashMap<String, String>(5);

                params.put("USERID", driver_id);
                params.put("TYPE", "0");
                // The date is sent as an extra DATE field next to USERID and TYPE. TYPE still
                // follows the tab shown at the time of the request.
                params.put("DATE", Date);
                // A null key tells getResult not to cache this filtered reply over the full
                // "coming" list.
                new VolleyService().requestingWebservice("https://www.service-host.example/v2_api_customer/job_list", Request.Method.POST, jobListReply(true, null), params, BookingAct.this);


            } else {

                HashMap<String, String> params = new HashMap<String, String>(5);

                params.put("USERID", driver_id);
                params.put("TYPE", "1");
                params.put("DATE", Date);

                // Same as the pending branch, with TYPE "1". It is not cached over "complet".
                new VolleyService().requestingWebservice("https://www.service-host.example/v2_api_customer/job_list", Request.Method.POST, jobListReply(false, null), params, BookingAct.this);

            }
        } else {
            try {

                LayoutInflater inflater = getLayoutInflater();
                View layout =
                        inflater.inflate(R.layout.customtoast,
                                (ViewGroup) findViewById(R.id.toast_layout_root));


                // set a message
                TextView text = (TextView) layout.findViewById(R.id.text);

                text.setTypeface(fontnormal());

                text.setText(getResources().getString(R.string.check_net_connection));


                // Toast...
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
     * Builds a per-request callback that captures the tab and cache key of that request. It writes
     * them to replyPending and replyKey immediately before delegating, so getResult reads the
     * values of the request actually being answered, even if the tab changed in between.
     */
    private APIResponseInterface jobListReply(final boolean pending, final String key) {
        return new APIResponseInterface() {
            @Override
            public void getResult(boolean isSuccess, String result) {
                replyPending = pending;
                replyKey = key;
                BookingAct.this.getResult(isSuccess, result);
            }
        };
    }

    /**
     * Handles job_list responses from both the cached path and the date path. The cache key
     * ("coming" or "complet") is the one of the request the response answers, and date replies
     * are not stored. A reply for a tab no longer shown is not drawn.
     */
    @Override
    public void getResult(boolean isSuccess, String result) {
        if (isSuccess) {
            try {
                JSONObject object = new JSONObject(result);
                // Success depends on the body's httpCode, not only on the transport result. A body
                // that is not JSON or lacks httpCode lands in the catch and changes nothing.
                if (object.getInt("httpCode") == 200) {
                    if (replyKey != null) {
                        // The reply is cached before the tab check, so a reply for a hidden tab
                        // still updates its cache and shows when the user switches back.
                        SessionSave.saveSession(replyKey, result, BookingAct.this);
                    }
                    if (replyPending != isShowingPendingTrip) {
                        return;
                    }


                    // Both tabs are drawn through pendingBooking, because both responses carry the
                    // same "details" layout. Only the pending tab's list is kept for redrawing it.
                    if (isShowingPendingTrip) {
                        pendingJsonArray = object.getJSONArray("details");
                    }
                    pendingBooking(object.getJSONArray("details"));
                } else {
                    // Any httpCode other than 200 hides the list and shows the empty text. This
                    // happens even for a reply whose tab is no longer shown.
                    list.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // A failed request shows the same check_net_connection toast used when offline. The
            // list stays as it was.
            try {

                LayoutInflater inflater = getLayoutInflater();
                View layout =
                        inflater.inflate(R.layout.customtoast,
                                (ViewGroup) findViewById(R.id.toast_layout_root));


                // set a message
                TextView text = (TextView) layout.findViewById(R.id.text);

                text.setTypeface(fontnormal());

                text.setText(getResources().getString(R.string.check_net_connection));


                // Toast...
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
     * Turns each job in the array into a row map under the key names RJobsListAdapter reads. For
     * example, job_id becomes passengers_log_id, service_name becomes pickup_location and
     * service_provider_name becomes travel_status. The array must be non-null, because length() is
     * called outside the try. If any job lacks one of these fields, getString throws, the catch
     * logs it and the previous list stays on screen.
     */
    private void pendingBooking(JSONArray pendingArray) {
        int arrayLength = pendingArray.length();
        try {
            if (arrayLength > 0) {
                HashMap<String, String> hashMap;
                // Sized to the job count, so two jobs give a list of two maps.
                final ArrayList<HashMap<String, String>> pendingTripList = new ArrayList<HashMap<String, String>>(arrayLength);
                for (int iterator = 0; iterator < arrayLength; iterator++) {
                    hashMap = new HashMap<String, String>();

                    hashMap.put("passenger_name", "" + pendingArray.getJSONObject(iterator).getString("service_request_text"));
                    hashMap.put("passengers_log_id", "" + pendingArray.getJSONObject(iterator).getString("job_id"));
                    hashMap.put("pickup_location", "" + pendingArray.getJSONObject(iterator).getString("service_name"));
                    hashMap.put("pickup_time", "" + pendingArray.getJSONObject(iterator).getString("work_start_time"));
                    hashMap.put("drop_location", "" + pendingArray.getJSONObject(iterator).getString("sub_service_name"));
                    hashMap.put("travel_status", "" + pendingArray.getJSONObject(iterator).getString("service_provider_name"));
                    hashMap.put("profile_image", "" + pendingArray.getJSONObject(iterator).getString("service_pvd_image"));
                    hashMap.put("work_address", "" + pendingArray.getJSONObject(iterator).getString("work_address"));
                    hashMap.put("job_approve_status", "" + pendingArray.getJSONObject(iterator).getString("service_request_state"));
                    hashMap.put("rating", "" + pendingArray.getJSONObject(iterator).getString("rating"));
                    if (pendingArray.getJSONObject(iterator).getString("service_name").equals("Product")) {
                        hashMap.put("amt", "" + pendingArray.getJSONObject(iterator).getString("total_amt"));

                    } else {
                        hashMap.put("amt", "" + pendingArray.getJSONObject(iterator).getString("total_amt"));

                    }
                    pendingTripList.add(hashMap);

                }

                list.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // A new adapter replaces the old one on each draw, so the list shows exactly this
                // array's rows.
                RJobsListAdapter adapter = new RJobsListAdapter(BookingAct.this, pendingTripList);
                list.setAdapter(adapter);

            } else {
                // An empty array shows the empty text in place of the list.
                list.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds rows from trip objects whose fields already carry the adapter's key names, so each
     * key is copied one to one. Unlike pendingBooking, it sets no work_address,
     * job_approve_status, rating or amt. A missing field leaves the previous list shown.
     */
    private void pastBooking(JSONArray pastArray) {
        int arrayLength = pastArray.length();
        try {
            if (arrayLength > 0) {
                HashMap<String, String> hashMap;
                ArrayList<HashMap<String, String>> pastTripList = new ArrayList<HashMap<String, String>>(arrayLength);
                for (int iterator = 0; iterator < arrayLength; iterator++) {
                    hashMap = new HashMap<String, String>();
                    hashMap.put("passenger_name", "" + pastArray.getJSONObject(iterator).getString("passenger_name"));
                    hashMap.put("passengers_log_id", "" + pastArray.getJSONObject(iterator).getString("passengers_log_id"));
                    hashMap.put("pickup_location", "" + pastArray.getJSONObject(iterator).getString("pickup_location"));
                    hashMap.put("pickup_time", "" + pastArray.getJSONObject(iterator).getString("pickup_time"));
                    hashMap.put("drop_location", "" + pastArray.getJSONObject(iterator).getString("drop_location"));
                    hashMap.put("travel_status", "" + pastArray.getJSONObject(iterator).getString("travel_status"));
                    hashMap.put("profile_image", "" + pastArray.getJSONObject(iterator).getString("profile_image"));
                    pastTripList.add(hashMap);
                }
                list.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                RJobsListAdapter adapter = new RJobsListAdapter(BookingAct.this, pastTripList);
                adapter.notifyDataSetChanged();
                list.setAdapter(adapter);
            } else {
                list.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Routes sliding-menu row clicks by view id. Most cases close the menu and then open a screen.
     * The book-service, customer-name, bookings and emergency rows also finish this screen, so
     * Back does not return to it; the messages and about rows keep it.
     */
    public void ClickMethod(View v) {
        switch (v.getId()) {
            case R.id.r_menu_book_service:
                menu.toggle();
                Intent i = new Intent(this, RServiceListAct.class);
                startActivity(i);
                finish();
                break;
            case R.id.r_menu_customer_name:
                Intent in = new Intent(this, Dashboard.class);
                startActivity(in);
                finish();

                break;
            case R.id.r_menu_mybooking:
                menu.toggle();
                // Starts a fresh BookingAct and finishes this one. The new instance reloads
                // through Initialize and takes over the static bookingact.
                Intent j = new Intent(this, BookingAct.class);
                startActivity(j);
                finish();
                break;
            case R.id.r_menu_mystr:
                menu.toggle();
                Intent k = new Intent(this, Emergency.class);
                startActivity(k);
                finish();
                break;
            case R.id.r_menu_emer:
                menu.toggle();
                Intent l = new Intent(this, Emergency.class);
                startActivity(l);
                finish();
                break;
            case R.id.r_menu_me:
                menu.toggle();
                Intent calllogin = new Intent(this, SmsUserList.class);

                startActivity(calllogin);

                break;
            case R.id.r_menu_about:
                menu.toggle();
                // Stores the page address and title in CommonData's static fields, then opens
                // Webview.
                CommonData.webview = "https://www.service-host.example/v1_api_merchant/about_us";
                CommonData.webview1 = "Legal";
                Intent calllogin1 = new Intent(this, Webview.class);

                startActivity(calllogin1);

                break;
            case R.id.r_menu_signout:
                menu.toggle();
                // Sign-out closes the menu, then calls CustomerLogOut from the base activity.
                CustomerLogOut();
                break;
            default:
                break;
        }
    }

    /**
     * Drawer adapter: position 0 is the profile header and positions 1 to TITLES.length are menu
     * rows. Binding also changes the activity's btn_switch, so the switch's visibility depends on
     * row 3 having been bound.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private static final int TYPE_HEADER = 0;  //Choosing anyone out of the 2 arbitarily
        private static final int TYPE_ITEM = 1;
        Context mcontext;
        private int profile;
        private String profileimg;
        private String name;
        private String email;
        private String[] mNavTitles;
        private int[] mIcons;

        /**
         * The Email argument receives the session "profileaddress" value, which the header shows
         * as its second line.
         */
        MyAdapter(String[] Titles, int[] Icons, String Name, String Email, int Profile, Context _con, String profileImageUrl) {
            mNavTitles = Titles;
            mIcons = Icons;

            mcontext = _con;
            name = Name;
            email = Email;
            profile = Profile;
            profileimg = profileImageUrl;

        }

        /**
         * Inflates header.xml for position 0 and item_row.xml for every other position. The
         * MyOnClickListener set here is replaced by the ViewHolder constructor's own listener on
         * the same view, because a view keeps only the last listener set.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_ITEM) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false);
                v.setOnClickListener(new MyOnClickListener());
                ViewHolder vhItem = new ViewHolder(v, viewType);
                return vhItem;
            } else if (viewType == TYPE_HEADER) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header, parent, false);
                v.setOnClickListener(new MyOnClickListener());
                ViewHolder vhHeader = new ViewHolder(v, viewType);
                return vhHeader;
            }
            // Reached only for a view type other than 0 or 1, which getItemViewType never returns.
            return null;
        }

        /**
         * Holderid tells the two row kinds apart: 1 for menu rows, 0 for the header.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            if (holder.Holderid == 1) {
                // Row 3 is hidden when the session's loginmethodtype is "1"; btn_switch is shown
                // in its place. Every other value shows the row and hides btn_switch.
                if (position == 3) {
                    if (SessionSave.getSession("loginmethodtype", BookingAct.this).equals("1")) {
                        holder.vie.setVisibility(View.GONE);
                        holder.vie1.setVisibility(View.GONE);
                        holder.textView.setVisibility(View.GONE);
                        holder.imageView.setVisibility(View.GONE);
                        btn_switch.setVisibility(View.VISIBLE);
                    } else {
                        btn_switch.setVisibility(View.GONE);
                        holder.vie.setVisibility(View.VISIBLE);
                        holder.vie1.setVisibility(View.VISIBLE);
                        holder.textView.setVisibility(View.VISIBLE);
                        holder.imageView.setVisibility(View.VISIBLE);

                    }
                } else {
                    holder.vie.setVisibility(View.VISIBLE);
                    holder.vie1.setVisibility(View.VISIBLE);
                    holder.textView.setVisibility(View.VISIBLE);
                    holder.imageView.setVisibility(View.VISIBLE);

                }
                // This check runs after the one above and decides the divider views alone: they
                // show only at position 4. At position 3 with loginmethodtype "1", for example,
                // text and icon are gone and both dividers are gone too.
                if (position == 4) {
                    holder.vie.setVisibility(View.VISIBLE);
                    holder.vie1.setVisibility(View.VISIBLE);
                } else {
                    holder.vie.setVisibility(View.GONE);
                    holder.vie1.setVisibility(View.GONE);


                }
                // Shifted by one for the header: position 1 shows TITLES[0], "Invite Friends", and
                // position 7 shows "Rate Us".
                holder.textView.setText(mNavTitles[position - 1]);
                holder.imageView.setImageResource(mIcons[position - 1]);
            } else {
                holder.Name.setText(name);
                // The email line gets an italic, small "(Change)" suffix through HTML, and tapping
                // it opens Editprofile.
                String s = email + " (<i><small>Change</small></i>)";
                holder.email.setText(Html.fromHtml(s));

                try {
                    // Evicts the profile image from the memory and disk caches before each header
                    // bind, so a new picture stored at the same URL is downloaded again.
                    MemoryCacheUtils.removeFromCache(profileimg, imageLoader.getMemoryCache());
                    DiskCacheUtils.removeFromCache(profileimg, imageLoader.getDiskCache());
                    imageLoader.displayImage(profileimg, holder.imageView, Utils.options);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // These listeners replace the name/email listener the ViewHolder constructor set,
                // so tapping the email opens Editprofile instead of the position switch.
                holder.email.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(BookingAct.this, Editprofile.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                });
                holder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(BookingAct.this, Editprofile.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                });
                // The settings icon's click is consumed and does nothing.
                holder.sett.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                holder.emer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(BookingAct.this, Emergency.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mNavTitles.length + 1; //doing 1 here so that the count is 8 not 7
        }

        @Override
        public int getItemViewType(int position) {
            if (isPositionHeader(position))
                return TYPE_HEADER;
            return TYPE_ITEM;
        }

        /**
         * Only position 0 is the header; every other position, up to getItemCount() - 1, is a menu
         * row.
         */
        private boolean isPositionHeader(int position) {
            return position == 0;
        }

        /**
         * Holds either the menu row views or the header views; the fields of the other kind stay
         * null. Holderid records which kind it holds.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            int Holderid;
            TextView textView;
            ImageView imageView;
            TextView Name;
            TextView email;
            View vie, vie1;
            private ImageView edit, sett, emer;

            /**
             * Menu rows wire the text and icon to this holder's onClick. The header wires its name
             * and email the same way, although binding later replaces the email's listener.
             */
            public ViewHolder(View itemView, int ViewType) {                 // Creating ViewHolder constructor with View and viewType As a parameter
                super(itemView);
                if (ViewType == TYPE_ITEM) {
                    textView = (TextView) itemView.findViewById(R.id.rowText);  // Creating TextView object with the id of textView from item_row.xml
                    imageView = (ImageView) itemView.findViewById(R.id.rowIcon);// Creating ImageView object with the id of ImageView from item_row.xml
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
                    imageView = (ImageView) itemView.findViewById(R.id.proimg); // Creating Image view object from header.xml for profile pic
                    Holderid = 0;                                                // Setting holder id = 0 as the object being populated are of type header view
                }

                // Row taps close the drawer and branch on layout position. Position 0 opens
                // ProfileAct. Positions 1 and 2 set Utils.offer to 0 or 1 before opening their
                // screen, and position 7 opens the store page.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Drawer.closeDrawers();

                        switch (getLayoutPosition()) {
                            case 0:
                                Intent i = new Intent(BookingAct.this, ProfileAct.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                                break;

                            case 1:
                                Intent in = new Intent(BookingAct.this, SmsUserList.class);
                                Utils.offer = 0;
                                startActivity(in);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                                break;

                            case 2:
                                Intent inv = new Intent(BookingAct.this, Chatlistpage.class);
                                Utils.offer = 1;

                                startActivity(inv);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                                break;
                            case 3:
                                Intent inj = new Intent(BookingAct.this, Webvieweditprofile.class);
                                startActivity(inj);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                                break;
                            case 4:
                                Intent inb = new Intent(BookingAct.this, Setting.class);
                                startActivity(inb);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                                break;
                            case 5:
                                Intent inw = new Intent(BookingAct.this, Help.class);
                                startActivity(inw);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                                break;
                            case 6:
                                Intent in_service = new Intent(BookingAct.this, Smscall.class);

                                // Passes fixed extras to Smscall. Only serviceName and
                                // service_img_url carry values; the other two are empty strings.
                                in_service.putExtra("serviceId", "");
                                in_service.putExtra("serviceName", "5550100199");
                                in_service.putExtra("serviceBaseFare", "");
                                in_service.putExtra("service_img_url", "http://images.example/wp-content/uploads/2014/11/call.png");
                                startActivity(in_service);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                                break;
                            case 7:
                                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                try {
                                    // Tries the store app's market URI first. When no app handles
                                    // it, ActivityNotFoundException falls back to the store's web
                                    // page for the same package.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                                break;
                            case 8:
                                SessionSave.saveSession("login_type", "provider",
                                        BookingAct.this);
                                Intent in1 = new Intent(BookingAct.this, JobsAct.class);
                                startActivity(in1);
                                finish();
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                break;

                            default:
                                break;
                        }

                    }
                });
            }


            /**
             * Same position switch as the row listener, reached from taps on a row's text or icon
             * and on the header name. The drawer closes first, so it is not left open behind the
             * new screen.
             */
            @Override
            public void onClick(View v) {
                Drawer.closeDrawers();

                switch (getLayoutPosition()) {
                    case 0:
                        Intent i = new Intent(BookingAct.this, ProfileAct.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                        break;

                    case 1:
                        Intent in = new Intent(BookingAct.this, SmsUserList.class);
                        Utils.offer = 0;
                        startActivity(in);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                        break;

                    case 2:
                        Intent inv = new Intent(BookingAct.this, Chatlistpage.class);
                        Utils.offer = 1;

                        startActivity(inv);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                        break;
                    case 3:
                        Intent inj = new Intent(BookingAct.this, Webvieweditprofile.class);
                        startActivity(inj);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                        break;
                    case 4:
                        Intent inb = new Intent(BookingAct.this, Setting.class);
                        startActivity(inb);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                        break;
                    case 5:
                        Intent inw = new Intent(BookingAct.this, Help.class);
                        startActivity(inw);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                        break;
                    case 6:
                        Intent in_service = new Intent(BookingAct.this, Smscall.class);

                        in_service.putExtra("serviceId", "");
                        in_service.putExtra("serviceName", "5550100199");
                        in_service.putExtra("serviceBaseFare", "");
                        in_service.putExtra("service_img_url", "http://images.example/wp-content/uploads/2014/11/call.png");
                        startActivity(in_service);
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
                        SessionSave.saveSession("login_type", "provider",
                                BookingAct.this);
                        Intent in1 = new Intent(BookingAct.this, JobsAct.class);
                        startActivity(in1);
                        finish();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        break;

                    default:
                        break;
                }

            }
        }
    }

    /**
     * Logs the tapped view's index among the RecyclerView's attached children. Because rows are
     * recycled, this is not always the adapter position.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // indexOfChild returns -1 when the view is not a direct child of mRecyclerView.
            int pos = mRecyclerView.indexOfChild(v);
            Log.e("Clicked and Position is ", String.valueOf(pos));
        }
    }

    /**
     * Posts "request_a_job" through APIService as soon as it is constructed. USERID is read from
     * the session "Id" entry, and the reply arrives at getResult.
     */
    class requestjob implements APIResult {
        public requestjob(
                String userId) {
            ArrayList<NameValuePair> data = new ArrayList<NameValuePair>(5);
            data.add(new BasicNameValuePair(
                    "USERID",
                    SessionSave.getSession("Id", BookingAct.this)));


            // make call to api
            new APIService(BookingAct.this, this, data, false).execute("request_a_job");


        }

        /**
         * Shows the reply's message in the custom toast when httpCode is 200. A JSON parse error
         * is logged, and a failed call is ignored.
         */
        @Override
        public void getResult(boolean isSuccess, String result) {
            System.out.println("Respnse..." + result);
            if (isSuccess) {
                try {
                    JSONObject response = new JSONObject(
                            result);
                    // getString also reads a numeric httpCode, turning 200 into "200", so either
                    // form of the field passes this check.
                    if (response.getString("httpCode").equals("200")) {
                        try {
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.customtoast,
                                    (ViewGroup) findViewById(R.id.toast_layout_root));


                            // The toast shows the reply's message. Other codes and failed calls
                            // show nothing.
                            TextView text = (TextView) layout.findViewById(R.id.text);

                            text.setTypeface(fontnormal());
                            text.setText(response.getString("message"));

                            // Toast...
                            Toast toast = new Toast(getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();
                        } catch (Exception e) {
                        }

                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; no toast is shown.
                    Log.e("Exception @ profile change password", "" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }


}
