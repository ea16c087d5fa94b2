/*
 * Launch screen that decides where the app opens next. On create it may fetch a text file named
 * after the installed version and keep the HTTP status, sets a default language, registers push
 * receivers and push registration, then posts a delayed STOP message. mhandler acts on that
 * message: using the status and saved session values, it either opens the next screen or shows a
 * blocking two-button dialog. Push intents and registration broadcasts pass through checkMessage,
 * which handles one event extra and then clears it. Results are shared through static Utils fields
 * (device id, coordinates, server address) and SessionSave entries.
 */
package com.talraria;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.talraria.Api.APIService;
import com.example.talraria.Data.DataStorage;
import com.example.talraria.Utils.Utils;
import com.pushwoosh.BasePushMessageReceiver;
import com.pushwoosh.BaseRegistrationReceiver;
import com.pushwoosh.PushManager;
import com.talraria.util.SessionSave;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends Activity implements SendTagsCallBack {
    /**
     * Delay in milliseconds before mhandler receives the STOP message; it is passed to
     * sendMessageDelayed and is not a message code.
     */
    private static final int START = 600;
    /**
     * Stop value for splash screen
     */
    private static final int STOP = 0;
    public static Context context;

    public static TextView txtNetworkInfo = null;
    public static int check = 0;

    private Dialog dialog;
    public int k;
    private String mPhoneNumber;

    public String state;
    String user;
    private String version;
    private String versionupdate;

    DataStorage mDataStorage = new DataStorage();

    APIService mAPIService = new APIService();
    /**
     * When false, registerReceivers skips the push-message receiver and registers only the
     * registration receiver.
     */
    boolean broadcastPush = true;

    String mReg_ID = "";
    GetTagsListenerImpl tagsListener = new GetTagsListenerImpl();

    /**
     * HTTP status of the version check. It starts at 200, so a skipped check, or one that throws
     * before a status arrives, counts as success in mhandler.
     */
    private int code = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        //setting the layout
        setContentView(R.layout.splashscreen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        context = this;

        Utils.DeviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);


        user=SessionSave.getSession("Id", SplashScreen.this);
        // Holds "cancel" once the dialog's register button has been pressed; the version check
        // below runs only while it holds anything else.
        versionupdate = SessionSave.getSession("cancel", SplashScreen.this);
        // Allows network access on the main thread; otherwise the platform's default policy would
        // refuse the blocking HTTP request that follows in onCreate.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        if (!versionupdate
                .equals("cancel")) {
            try {
                PackageInfo pInfo = getPackageManager()
                        .getPackageInfo(getPackageName(), 0);
                // The installed package's versionName becomes part of the file name. If the lookup
                // throws, version stays null and the URL contains the text null.
                version = pInfo.versionName;

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();

            } catch (Exception e) {

            }

            HttpURLConnection huc = null;
            try {
                // For example, version "2.1" requests CV2.1.txt. A 200 reply continues the normal
                // launch, and any other status, such as 404, makes mhandler show the dialog.
                URL u = new URL("https://www.app-host.example/CV" + version + ".txt");
                huc = (HttpURLConnection) u.openConnection();
                huc.setRequestMethod("GET");
                // A stalled network gives up after 3 s to connect and 3 s to read, and the launch
                // goes on as after any failure.
                huc.setConnectTimeout(3000);
                huc.setReadTimeout(3000);
                huc.connect();
                code = huc.getResponseCode();
                System.out.println(code);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // huc is null only if building the URL or opening the connection threw; otherwise
                // the connection is released whether or not the request succeeded.
                if (huc != null) {
                    huc.disconnect();
                }
            }
        }
        // mhandler's STOP case does nothing unless k is 1, so k is set before the message is
        // posted.
        k = 1;

        // lock the screen when splash screen in display
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // set the message for stop the splash screen
        android.os.Message msg = new android.os.Message();
        msg.what = STOP;
        // delay the splash screen and next screen display here
        mhandler.sendMessageDelayed(msg, START);

        // With no saved language, English and the en_GB locale are stored as defaults so later
        // reads of Lang find a value.
        if (SessionSave.getSession("Lang", SplashScreen.this).equals("")) {
            SessionSave.saveSession("Lang", "en", SplashScreen.this);
            SessionSave.saveSession("Lang_Country", "en_GB", SplashScreen.this);
        }


        // onResume calls this again. registerReceivers unregisters first, so the second call adds
        // no duplicates.
        registerReceivers();

        //create and start push manager
        PushManager pushManager = PushManager.getInstance(this);

        RichPageListenerImpl registeredRichPageListener = new RichPageListenerImpl();
        pushManager.setRichPageListener(registeredRichPageListener);

        //Customize notification factory
        NotificationFactorySample notificationFactory = new NotificationFactorySample();
        pushManager.setNotificationFactory(notificationFactory);


        try {
            // A failure in push startup is logged and swallowed so the splash flow goes on; push
            // registration is still requested afterwards.
            pushManager.onStartup(this);
        } catch( Exception e ) {
            Log.e("Pushwoosh", String.valueOf(e.getLocalizedMessage()));
        }

        //Register for push!
        pushManager.registerForPushNotifications();

        //Re-intent for push notification handling
        checkMessage(getIntent());


    }

    //current location
    public void currentlocation() {


        // Writes the last known fix into Utils.CUR_LATTITUDE and CUR_LONGITUDE straight away, and
        // MyLocationListener updates them as new fixes arrive.
        LocationManager mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);


        // Uses the network provider when it is enabled and GPS otherwise, even when GPS is also
        // disabled.
        String locationProvider = mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        // Listener of locationManager starts here

        try{
            LocationListener mlocListener  = new MyLocationListener();
            mlocManager.requestLocationUpdates( locationProvider, 0, 0, mlocListener);
            mlocManager.requestLocationUpdates( locationProvider, 0, 1, mlocListener);
            // A SecurityException here, for example from a missing location permission, is
            // swallowed by the catch below and leaves locate as it was.
            locate = mlocManager.getLastKnownLocation(locationProvider);

        }catch (Exception | StackOverflowError e){
        }
        if(locate != null){
            Utils.CUR_LATTITUDE = locate.getLatitude();
            Utils.CUR_LONGITUDE = locate.getLongitude();
        }else{
            locate = mlocManager.getLastKnownLocation(locationProvider);
            if(locate != null){
                Utils.CUR_LATTITUDE = locate.getLatitude();
                Utils.CUR_LONGITUDE = locate.getLongitude();
                Log.i("TAG","current location inside of splash screen: " +Utils.CUR_LATTITUDE +" , "+Utils.CUR_LONGITUDE);
            }

        }
    }

    /**
     * Finish splash screen when press back button
     */
    @Override
    public void onBackPressed() {
        // Removing the pending STOP message stops mhandler from opening the next screen after the
        // splash has been closed with back.
        mhandler.removeMessages(STOP);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later intent delivered to this running activity goes through the same event handling
        // as the launching intent.
        checkMessage(intent);
    }

    public void registerReceivers() {
        // Unregistering first means a second call, as onCreate and onResume both make, never
        // leaves a receiver registered twice.
        unregisterReceivers();
        IntentFilter intentFilter = new IntentFilter(getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");

        // With this permission argument, only broadcasters that hold the app's C2D_MESSAGE
        // permission can reach mReceiver11.
        if(broadcastPush)
            registerReceiver(mReceiver11, intentFilter,  getPackageName() + ".permission.C2D_MESSAGE", null);

        //registering receiver that gets registration events
        registerReceiver(mBroadcastReceiver, new IntentFilter(getPackageName() + "." + "com.pushwoosh.REGISTER_BROAD_CAST_ACTION"));
    }

    public void unregisterReceivers() {
        //Unregister receivers on pause
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, as on the first call. Each call is wrapped on its own so one failure
            // does not skip the other.
            unregisterReceiver(mReceiver11);
        } catch (Exception e) {
        }

        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceivers();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Receivers are dropped while this screen is paused, so this screen handles push
        // broadcasts only while it is in the foreground.
        unregisterReceivers();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

        }
    };
    /**
     * Last fix read by currentlocation. It is kept on the activity, so a lookup that fails keeps
     * the previous value.
     */
    private Location locate = null;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread. That lets handleMessage start activities and show dialogs.
     */
    private Handler mhandler = new Handler() {
        private String user_mobileNumber;

        @Override
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case STOP:
                    if (k == 1) {
                        // A status of 200, which is also the default when the check was skipped or
                        // failed, takes the normal route; any other status opens the blocking
                        // dialog.
                        if (code == 200) {
                            // If a cityid is saved and not empty, it and cityname are copied into
                            // Utils before RServiceListAct opens; if it is empty, the flow goes to
                            // Citydropdown.
                            if(!SessionSave.getSession("cityid", SplashScreen.this).equals("") && !SessionSave.getSession("cityid", SplashScreen.this).equals(null)){

                                Utils.dropdownpo=456789;
                                Utils.cityid=SessionSave.getSession("cityid", SplashScreen.this);
                                Utils.cityname=SessionSave.getSession("cityname", SplashScreen.this);
                                Intent login = new Intent(SplashScreen.this, RServiceListAct.class);
                                startActivity(login);
                                // finish removes the splash from the back stack, so back from the
                                // next screen does not return here.
                                finish();

                            }else {


                                Intent login = new Intent(SplashScreen.this, Citydropdown.class);
                                startActivity(login);
                                finish();
                            }
                        } else {

                            ShowBookinDialog();
                        }
                    }
                    break;
            }
        }

    };


    /**
     * Copies each new fix into the shared Utils coordinates; the provider and status callbacks do
     * nothing.
     */
    public class MyLocationListener implements LocationListener {


        @Override
        public void onLocationChanged(Location loc) {

            Log.i("TAG","current location before: " +Utils.CUR_LATTITUDE +" , "+Utils.CUR_LONGITUDE+" and lat: "+loc.getLongitude() +" , "+loc.getLatitude());

            Utils.CUR_LATTITUDE = loc.getLatitude();
            Utils.CUR_LONGITUDE = loc.getLongitude();
            Log.i("TAG","current location after: " +Utils.CUR_LATTITUDE +" , "+Utils.CUR_LONGITUDE+" and lat: "+loc.getLongitude() +" , "+loc.getLatitude());
        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        public SplashScreen getLocationCordinates() {
            SplashScreen location_Gps = new SplashScreen();
            return location_Gps;
        }
    }


    /**
     * SendTagsCallBack callbacks; no tag-sending status is acted on here.
     */
    @Override
    public void onStatusChange(int sendTagsStatus) {

    }

    @Override
    public void onTaskEnds() {

    }

    @Override
    public void onTaskStarts() {

    }


    /**
     * Pushwoosh Stuff
     */
    private void checkMessage(Intent intent) {
        // Only the first matching extra, in this fixed order, is handled per intent; a null intent
        // is ignored.
        if (null != intent) {
            if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
                doOnMessageReceive(intent.getExtras().getString("PUSH_RECEIVE_EVENT"));
            }
            else if (intent.hasExtra("REGISTER_EVENT")) {
                doOnRegistered(intent.getExtras().getString("REGISTER_EVENT"));
            }
            else if (intent.hasExtra("UNREGISTER_EVENT")) {
                doOnUnregistered(intent.getExtras().getString("UNREGISTER_EVENT"));
            }
            else if (intent.hasExtra("REGISTER_ERROR_EVENT")) {
                doOnRegisteredError(intent.getExtras().getString("REGISTER_ERROR_EVENT"));
            }
            else if (intent.hasExtra("UNREGISTER_ERROR_EVENT")) {
                doOnUnregisteredError(intent.getExtras().getString("UNREGISTER_ERROR_EVENT"));
            }

            // resetIntentValues clears the extra from getIntent(), which is the intent handled
            // here only on the onCreate path; intents from onNewIntent or a receiver are separate
            // objects.
            resetIntentValues();
        }
    }

    /**
     * Registration broadcasts are handed to checkMessage unchanged.
     */
    BroadcastReceiver mBroadcastReceiver = new BaseRegistrationReceiver() {
        @Override
        public void onRegisterActionReceive(Context context, Intent intent) {
            checkMessage(intent);
        }
    };

    //Registration of the receivers
    private BroadcastReceiver mReceiver = new BasePushMessageReceiver() {
        @Override
        protected void onMessageReceive(Intent intent) {
            //JSON_DATA_KEY contains JSON payload of push notification.
            doOnMessageReceive(intent.getExtras().getString("pw_data_json_string"));
        }
    };

    private PWBroadcastReceiver mReceiver11 = new PWBroadcastReceiver();

    public void doOnRegistered(String registrationId) {
        // The registration id is persisted under the registrationId session key.
        SessionSave.saveSession("registrationId", registrationId, SplashScreen.this);
    }

    public void doOnRegisteredError(String errorId) {
    }

    public void doOnUnregistered(String registrationId) {
    }

    public void doOnUnregisteredError(String errorId) {
    }

    public void doOnMessageReceive(String message) {
        try {
            // message must be a JSON object whose u field holds another JSON object as a string. A
            // missing or malformed u throws JSONException, which is caught below, and nothing
            // happens.
            JSONObject jsondata = new JSONObject(message);
            JSONObject jsonarray = new JSONObject(jsondata.getString("u"));
            // All three channels must be present. For example, r=255, g=0, b=0 turns the content
            // view's background red.
            if ((jsonarray.has("r")) && (jsonarray.has("g")) && (jsonarray.has("b"))) {
                int r = jsonarray.getInt("r");
                int g = jsonarray.getInt("g");
                int b = jsonarray.getInt("b");

                View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
                rootView.setBackgroundColor(Color.rgb(r, g, b));
            }


            //checks for an id in the custom data
            if (jsonarray.has("id")) {
                // The whole outer payload, not just u, goes to SecondActivity under the same
                // PUSH_RECEIVE_EVENT key that checkMessage reads.
                Intent handleMessageI = new Intent(this, SecondActivity.class);
                handleMessageI.putExtra("PUSH_RECEIVE_EVENT", jsondata.toString());
                startActivity(handleMessageI);
            }
        } catch (JSONException e) {

        }
    }

    // Registering for the Rich message Listener
    class RichPageListenerImpl implements PushManager.RichPageListener {
        /**
         * Rich page actions and closes arrive here and are not acted on.
         */
        @Override
        public void onRichPageAction(String action) {
        }

        @Override
        public void onRichPageClosed() {

        }
    }

    /**
     * Logs the result of a tag query with Log.e on both the success and the error path.
     */
    public class GetTagsListenerImpl implements PushManager.GetTagsListener {
        @Override
        public void onTagsReceived(Map<String, Object> stringObjectMap) {
            Log.e("Pushwoosh","Success: get Tags "+stringObjectMap.toString());
        }

        @Override
        public void onError(Exception e) {
            Log.e("Pushwoosh","ERROR: get Tags "+ e.getMessage());
        }
    }

    private void resetIntentValues() {
        // The modified intent is stored back with setIntent, so later getIntent() calls no longer
        // carry the handled event.
        Intent mainAppIntent = getIntent();

        // Uses the same order as checkMessage, so the extra removed matches the one handled when
        // both see the same intent. If several event extras are present, only one is removed per
        // call.
        if (mainAppIntent.hasExtra("PUSH_RECEIVE_EVENT")) {
            mainAppIntent.removeExtra("PUSH_RECEIVE_EVENT");
        }
        else if (mainAppIntent.hasExtra("REGISTER_EVENT")) {
            mainAppIntent.removeExtra("REGISTER_EVENT");
        }
        else if (mainAppIntent.hasExtra("UNREGISTER_EVENT")) {
            mainAppIntent.removeExtra("UNREGISTER_EVENT");
        }
        else if (mainAppIntent.hasExtra("REGISTER_ERROR_EVENT")) {
            mainAppIntent.removeExtra("REGISTER_ERROR_EVENT");
        }
        else if (mainAppIntent.hasExtra("UNREGISTER_ERROR_EVENT")) {
            mainAppIntent.removeExtra("UNREGISTER_ERROR_EVENT");
        }

        setIntent(mainAppIntent);
    }
    /**
     * Fetches configuration off the main thread and returns 1 when the device is offline and the
     * request was skipped, otherwise 0.
     */
    class GetTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            int apicount = 0;
            if (mAPIService.isOnline(SplashScreen.this)) {
                CallRegAPIService();
            } else {
                apicount = 1;
            }
            return apicount;

        }

        private void CallRegAPIService() {

            String URL = "http://config-host.example/web/get_config_ip?";

            // A null result, or a missing response, details or ip key, throws and is swallowed,
            // leaving Utils.sipserver as it was.
            JSONObject object = mAPIService.CallAPIService(SplashScreen.this, URL);
            try {
                userReg = object.getJSONObject("response");
                userReg1 = userReg.getJSONObject("details");
                JSONArray message = userReg1.getJSONArray("ip");
                // Each element overwrites Utils.sipserver, so with two entries the second one's
                // config_ip is kept; an empty array changes nothing.
                for (int ii = 0; ii < message.length(); ii++)

                    Utils.sipserver = message.getJSONObject(ii).getString("config_ip");



            } catch (Exception e) {
            }

        }

        private JSONObject userReg, userReg1;
    }

    /**
     * Builds the dialog shown when the version check returns a status other than 200; the user
     * leaves it only by tapping one of its two buttons.
     */
    private void ShowBookinDialog() {
        View view = View.inflate(this, R.layout.customdia, null);
        Dialog mbooking = new Dialog(this);
        mbooking.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Colour 0 is fully transparent, so only the inflated layout's own background shows.
        mbooking.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mbooking.setContentView(view);
        final TextView first,second,third;
        final Button loginbtn,regbtn;
        first=(TextView) view.findViewById(R.id.first);
        second=(TextView) view.findViewById(R.id.second);
        third=(TextView) view.findViewById(R.id.third);
        loginbtn=(Button) view.findViewById(R.id.loginbtn);
        regbtn=(Button) view.findViewById(R.id.regbtn);
       Typeface HLC_Medium = Typeface.createFromAsset(getAssets(),"OpenSans-Regular.ttf");
        first.setTypeface(HLC_Medium);
        second.setTypeface(HLC_Medium);
        third.setTypeface(HLC_Medium);
        loginbtn.setTypeface(HLC_Medium);
        regbtn.setTypeface(HLC_Medium);
        // Not cancelable, so back and outside taps do not dismiss it.
        mbooking.setCancelable(false);
        mbooking.show();


        regbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving this entry makes onCreate skip the version check on later launches.
                SessionSave.saveSession("cancel", "cancel", SplashScreen.this);


                // With an empty saved Id, redirct step2 opens RegistrationForm and step3 opens
                // Citydropdown. Otherwise Main opens when valueslide is empty and RegistrationForm
                // opens when it is set.
                if(user.equals(null) || user.equals(0) || user.length()==0) {

                    if(SessionSave.getSession("redirct", SplashScreen.this).equals("step2")){

                        Intent calllogin = new Intent(SplashScreen.this, RegistrationForm.class);
                        startActivity(calllogin);
                        SplashScreen.this.finish();
                    }else if(SessionSave.getSession("redirct",SplashScreen.this).equals("step3")){

                        Intent calllogin = new Intent(SplashScreen.this,Citydropdown.class);
                        startActivity(calllogin);
                        SplashScreen.this.finish();

                    }else {
                        if(SessionSave.getSession("valueslide",SplashScreen.this).equals("")) {
                            Intent calllogin = new Intent(SplashScreen.this, Main.class);
                            startActivity(calllogin);
                            SplashScreen.this.finish();
                        }else {
                            Intent calllogin = new Intent(SplashScreen.this,RegistrationForm.class);
                            startActivity(calllogin);
                            SplashScreen.this.finish();
                        }
                    }
                }else{

                    // With a saved Id, a login_type of provider opens JobsAct and any other value
                    // opens Citydropdown.
                    if(SessionSave.getSession("login_type", SplashScreen.this).equals("provider")){

                        Intent login = new Intent(SplashScreen.this, JobsAct.class);
                        startActivity(login);
                        finish();

                    }else {

                        Intent login = new Intent(SplashScreen.this, Citydropdown.class);
                        startActivity(login);
                        finish();
                    }

                }


            }
        });

        loginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's store listing through the market: scheme. If no app handles
                // that scheme, the ActivityNotFoundException leads to the web listing instead, and
                // then the splash finishes.
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                finish();
            }
        });

    }

}
