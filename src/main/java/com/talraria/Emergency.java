/*
 * Shows emergency contacts in a grid and opens Smscall for the one tapped. Initialize binds and
 * styles the views and wires the bottom bar, header and sliding-menu listeners. It then starts a
 * GetServiceList request to emergency_contacts, sending the USER_ID stored in the session. The
 * getResult callback turns each returned contact into a string map in mServiceData; the grid
 * adapter displays that list and the item-click handler reads it by position, so list index and
 * grid position match. The static blacklay overlay is shown and hidden together with the sliding
 * menu, and ClickMethod routes taps on menu items by view id.
 */
package com.talraria;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.talraria.Utils.Utils;
import com.talraria.data.RMenuSlider;
import com.talraria.interfaces.APIResult;
import com.talraria.menu.SlidingMenu;
import com.talraria.service.APIService;
import com.talraria.util.SessionSave;
import com.talraria.util.TaxiUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Emergency extends MainActivity {
    private TextView emergency, persional, termsbottom, DoneTxt, Title;
    private ImageButton mystreet, home, persionalicon;
    private LinearLayout SlideTxt;
    /**
     * Builds the sliding menu; the menu field below holds the instance it returns, which every
     * toggle call in this class uses.
     */
    private RMenuSlider menu1;
    private SlidingMenu menu;
    private RelativeLayout headlayout;
    /**
     * Public and static, so it holds the overlay of the most recently initialised Emergency
     * screen, or of the one shown again, until that screen is destroyed. Initialize and
     * onResume reassign it.
     */
    public static View blacklay;
    private GridView mGridview;
    RServicesAdapter1 mAdapter;
	private TextView btnBook,txt_no_service;
    /**
     * One map per contact, in grid order. Keys: service_id holds the sms number, service_name the
     * contact name, service_img_url the icon and service_base_fare the call number.
     */
    private ArrayList<HashMap<String, String>> mServiceData = new ArrayList<>();

    @Override
    protected void onDestroy() {
        // The static overlay is cleared only when it belongs to this activity, because another
        // Emergency instance may have reassigned it since. Clearing that one would break its menu
        // toggle.
        if (blacklay != null && blacklay.getContext() == this) {
            blacklay = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the overlay on resume, so the static points at this screen's view again after
        // another instance has replaced it.
        blacklay = findViewById(R.id.blacklay);
    }

    @Override
    public int setLayout() {
        setLocale();
        return R.layout.emergency;
    }

    @Override
    public void Initialize() {
        // Records this screen's name and menu number in shared static CommonData fields.
        CommonData.current_act = "Emergency";
        CommonData.menu = 6;
        menu1 = new RMenuSlider(Emergency.this, menu);
        menu = menu1.slidemenu(Emergency.this);
        SlideTxt = (LinearLayout) findViewById(R.id.leftIconTxt);
        DoneTxt = (TextView) findViewById(R.id.rightIconTxt);
        Title = (TextView) findViewById(R.id.header_titleTxt);
        Title.setText(getResources().getString(R.string.Emergency));
        DoneTxt.setText(getResources().getString(R.string.Emergency));
        Typeface typeFace = Typeface.createFromAsset(getAssets(),
                "OpenSans-Regular.ttf");
        Title.setTypeface(typeFace);
		btnBook=(TextView)findViewById(R.id.btn_book);
		mGridview = (GridView) findViewById(R.id.grid_views);
        txt_no_service=(TextView)findViewById(R.id.txt_no_service);
        persionalicon = (ImageButton) findViewById(R.id.persionalicon);
        home = (ImageButton) findViewById(R.id.home);
        mystreet = (ImageButton) findViewById(R.id.mystreet);
        emergency = (TextView) findViewById(R.id.emergency);
        persional = (TextView) findViewById(R.id.persional);
        termsbottom = (TextView) findViewById(R.id.termsbottom);
        persional.setTypeface(typeFace);
        termsbottom.setTypeface(typeFace);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.backmat);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The plain title is replaced two lines later by the styled SpannableString.
        getSupportActionBar().setTitle("Emergency");
        SpannableString s = new SpannableString("Emergency");
        // The span runs from 0 to s.length(), which is 9 for "Emergency", so it covers the whole
        // title; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge unstyled.
        s.setSpan(new TypefaceSpan(this, "OpenSans-Regular.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
// Update the action bar title with the TypefaceSpan instance
        getSupportActionBar().setTitle(s);
        // setStatusBarColor exists only from API 21, and the window paints that colour only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = Emergency.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Emergency.this.getResources().getColor(R.color.header_bgColor));
        }
        blacklay = findViewById(R.id.blacklay);
        // Marks the emergency tab as the current one; its click listener below is empty because
        // this screen is already showing.
        emergency.setBackgroundDrawable(getResources().getDrawable(R.drawable.m8));
        headlayout = (RelativeLayout) findViewById(R.id.headlayout);
        // parseColor throws IllegalArgumentException on an unparseable string; the catch logs it
        // and leaves the default text colour.
        try{
            Title.setTextColor(Color.parseColor("#FFFFFF"));
        }catch(Exception e){
            Log.d("Exception",  "Exception" + e.getMessage());
        }
        termsbottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent calllogin = new Intent(Emergency.this, Settings22.class);
                startActivity(calllogin);
            }
        });

        persionalicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // persionalicon and home both open RServiceListAct and differ only in the value
                // left in the static Utils.service (1 or 2). finish() keeps this screen off the
                // back stack.
                Utils.service = 1;

                Intent i = new Intent(Emergency.this, RServiceListAct.class);
                startActivity(i);
                finish();
            }
        });

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.service = 2;
                Intent i = new Intent(Emergency.this, RServiceListAct.class);
                startActivity(i);
                finish();
            }
        });

        mystreet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Emergency.this, GetUserFeeds.class);
                startActivity(i);
                finish();
            }
        });

        emergency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
		
		// The list is emptied before the request, and again when a response arrives, so results
		// replace earlier data rather than append to it.
		mServiceData.clear();
        ArrayList<NameValuePair> data=new ArrayList<>();
        // String concatenation turns a null session id into the text "null" instead of throwing.
        data.add(new BasicNameValuePair("USER_ID", ""+SessionSave.getSession("Id",this)));
        // The constructor itself sends the request; the object is not stored because the result
        // comes back through its getResult callback.
        new GetServiceList("emergency_contacts",data);
		
        SlideTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.toggle();
                // The overlay flips with the menu: if visible it is hidden, otherwise shown with
                // background alpha 160 of 255, about 63% opaque.
                if (blacklay.getVisibility() == View.VISIBLE) {
                    blacklay.setVisibility(View.GONE);
                } else {
                    blacklay.setVisibility(View.VISIBLE);
                    blacklay.getBackground().setAlpha(160);
                }
            }
        });
		
		// Opens the same Settings22 screen as termsbottom.
		btnBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent calllogin = new Intent(Emergency.this, Settings22.class);
                startActivity(calllogin);
            }
        });


        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
						String serviceId,serviceName,serviceBaseFare,service_img_url;
						// Position indexes mServiceData directly. serviceId is the contact's sms
						// number and serviceBaseFare its call number, following the mapping in
						// getResult; a missing key yields the text "null".
						serviceId = ""+mServiceData.get(position).get("service_id");
						serviceName = ""+mServiceData.get(position).get("service_name");
						serviceBaseFare = ""+mServiceData.get(position).get("service_base_fare");
						service_img_url = ""+mServiceData.get(position).get("service_img_url");

						// Smscall receives all four values as String extras under these names.
						Intent in_service = new Intent(Emergency.this, Smscall.class);
						in_service.putExtra("serviceId", ""+serviceId);
						in_service.putExtra("serviceName", ""+serviceName);
						in_service.putExtra("serviceBaseFare", ""+serviceBaseFare);
						in_service.putExtra("service_img_url", ""+service_img_url);
						startActivity(in_service);
					}
				});
    }

    /**
     * Handles taps on sliding-menu items by view id. r_menu_mystr and r_menu_emer only close the
     * menu. r_menu_customer_name opens Dashboard without toggling it. r_menu_me and r_menu_about
     * open a screen without finish(), so Back returns here.
     */
    public void ClickMethod(View v) {
        switch (v.getId()) {
            case R.id.r_menu_book_service:
                menu.toggle();
                Intent i7 = new Intent(Emergency.this, RServiceListAct.class);
                startActivity(i7);
                finish();
                break;
            case R.id.r_menu_customer_name:
                Intent i6 = new Intent(Emergency.this, Dashboard.class);
                startActivity(i6);
                finish();
                break;
            case R.id.r_menu_mybooking:
                menu.toggle();
                Intent i = new Intent(Emergency.this, BookingAct.class);
                startActivity(i);
                finish();
                break;
            case R.id.r_menu_mystr:
                menu.toggle();
                break;
            case R.id.r_menu_emer:
                menu.toggle();
                break;
            case R.id.r_menu_me:
                menu.toggle();
                Intent i5 = new Intent(Emergency.this, SmsUserList.class);
                startActivity(i5);
                break;
            case R.id.r_menu_about:
                menu.toggle();
                // The page address and its label go through shared static fields rather than
                // Intent extras, and are set before the activity starts.
                CommonData.webview = "https://www.service-portal.example/v1_api_merchant/about_us";
                CommonData.webview1 = "Legal";
                Intent calllogin = new Intent(Emergency.this, Webview.class);
                startActivity(calllogin);
                break;
            case R.id.r_menu_signout:
                menu.toggle();
                CustomerLogOut();
                break;
            default:
                break;
        }
    }

    /**
     * Each instance issues one request to the given endpoint from its constructor; APIService
     * calls getResult back with the outcome.
     */
    private class GetServiceList implements APIResult {
        public GetServiceList(String _url,ArrayList<NameValuePair> _data) {
            new APIService(Emergency.this, this,_data,false).execute(_url);
        }
        @Override
        public void getResult(boolean isSuccess, String result) {
            System.out.println("get json result :" + result);
            if (isSuccess) {
                try {
                    JSONObject response = new JSONObject(result);
                    // The status checked is the httpCode field inside the JSON body; any value
                    // other than 200 hides the grid and shows the no-service text.
                    if(response.getInt("httpCode")==200) {
                        mServiceData.clear();
                        HashMap<String, String> mData = new HashMap<String, String>();
                        String service_id = "", service_name="", service_img_url="", base_fare="";
                        JSONArray mArray = response.getJSONArray("details");
                        for (int i = 0; i < mArray.length(); i++) {
                            JSONObject service = mArray.getJSONObject(i);
                            // getString throws if a key is missing, which sends the whole parse to
                            // the catch block. For example, if the second of three entries lacks
                            // icon, the grid is hidden even though the first entry was parsed.
                            service_id = ""+ service.getString("sms_number");
                            service_name = ""+ service.getString("contact_name");
                            service_img_url = ""+ service.getString("icon");
                            base_fare = ""+ service.getString("call_number");

                            // A new map for each entry, so every row is a separate object rather
                            // than all rows sharing one map.
                            mData = new HashMap<String, String>();
                            mData.put("service_id", ""+ service_id);
                            mData.put("service_name", ""+ service_name);
                            mData.put("service_img_url", ""+ service_img_url);
                            mData.put("service_base_fare", ""+ base_fare);
                            mServiceData.add(mData);
                        }
                        // With httpCode 200 and an empty details array, neither view's visibility
                        // changes, so both keep their layout state.
                        if(mServiceData.size() > 0){
                            mAdapter = new RServicesAdapter1(Emergency.this, mServiceData);
                            mGridview.setAdapter(mAdapter);
                            mGridview.setVisibility(View.VISIBLE);
                            txt_no_service.setVisibility(View.GONE);
                        }
                        System.out.println("get json result :" + mServiceData.size()+" "+mServiceData.toString());

                    }else{
                        mGridview.setVisibility(View.GONE);
                        txt_no_service.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    Log.d("Exception", "Exception" + e.getMessage());
                    mGridview.setVisibility(View.GONE);
                    txt_no_service.setVisibility(View.VISIBLE);
                }
            }  else {
                // A failed call only shows the connectivity toast; the grid and no-service text
                // are left as they were.
                ShowToast(Emergency.this, "" + getResources().getString(R.string.check_internet_connection));
            }
        }
    }

}
