/*
 * Shows a full-screen incoming job request built from the "--" separated "message" intent extra.
 * It wakes and unlocks the screen, centres a map on the pickup point, loops the ringtone and
 * counts down 61 seconds. Accept or decline cancels the timer and stops the ring, then either runs
 * a background task that sends the job id to the job_accept_reject endpoint (KEYID 1 to accept, 2
 * to decline) or, when offline, dials a fixed number and closes. If the countdown ends first, a
 * notification reports the job and the activity finishes. The job id in value is shared by the
 * notification and both tasks, so onCreate must set it before any of them run.
 */
package com.talraria;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.talraria.Api.APIService;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.talraria.util.FontHelper;
import com.talraria.util.SessionSave;

import org.json.JSONException;
import org.json.JSONObject;

public class noti extends FragmentActivity{

	private noti nActivity;
	TextView txt;
	private ImageView headicon;
	public static Activity mFlagger = null;
	private String trip_id = "";
	private String distanceaway = "";
	private TextView HeadTitle;
	private ImageView SlideImg;
	CountDownTimer countDownTimer;
	public static long timeSwap = 0L;
	APIService mAPIService = new APIService();
	private String serviceId = "";
	private String requestServices = "";
	private String reuestTime = "";
	/**
	 * Created and started only when the ring stream volume is non-zero, so it can stay null;
	 * stopRing and onDestroy both check for that.
	 */
	private MediaPlayer mMediaPlayer;
	Ringtone ringtone;

	TextView slideImg,remnTimeTxt,secTxt,passNameTxt,pickupLocTxt,dropLocTxt,distanceawayTxt,idsec,idmin,minTxt,idname,idpick,iddrop;
	Button butt_accept;
	private Button butt_decline;	int myprogress = 0;
	private String value;
	GoogleMap map;
	private double latt, lngg;
	RelativeLayout layout;
	TextView req_services,req_services_time;
	
	private LinearLayout noteslayout,timerlayout;
	int time_out;
	private TextView jobnotes;
	TextView text_notes;
	private String bun;
	public static String message;
	
	private String pickup ;
	private String bookedby;
	private String roundtrip;
	private String drop;
	private String pickup_time;
	private String no_of_passengers;
	private String distance;
	private String taxi_id;
	private String passenger_name;
	private String passenger_phone;
	private String profile_image;
	private String notes;
	private String company_id;
	private String passenger_id;
	private String cityname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_lay);
		// A launch without the "message" extra leaves bun null, and the else branch below then
		// finishes at once.
		bun = getIntent().getStringExtra("message");
		this.nActivity = this;
		if(bun != null){
			unlockScreen();
			FontHelper.applyFont(this, findViewById(R.id.noti_font), "OpenSans-Regular.ttf");
			HeadTitle = (TextView) findViewById(R.id.headerTxt);
			butt_accept = (Button) findViewById(R.id.butt_accept);
			butt_decline = (Button) findViewById(R.id.butt_decline);
			slideImg = (TextView) findViewById(R.id.slideImg);
			slideImg.setVisibility(View.GONE);
			
			remnTimeTxt = (TextView) findViewById(R.id.rmnTimeTxt);
			secTxt = (TextView) findViewById(R.id.secTxt);
			passNameTxt = (TextView) findViewById(R.id.pass_name);
			pickupLocTxt = (TextView) findViewById(R.id.pickup_loc);
			dropLocTxt = (TextView) findViewById(R.id.drop_loc);
			distanceawayTxt = (TextView) findViewById(R.id.distanceaway);
			idsec = (TextView) findViewById(R.id.idsec);
			idmin = (TextView) findViewById(R.id.idmin);
			minTxt = (TextView) findViewById(R.id.minTxt);
			idname = (TextView) findViewById(R.id.idname);
			idpick = (TextView) findViewById(R.id.idpick);
			iddrop = (TextView) findViewById(R.id.iddrop);
			text_notes = (TextView) findViewById(R.id.notes);
			noteslayout = (LinearLayout) findViewById(R.id.noteslayout);
			timerlayout = (LinearLayout) findViewById(R.id.timerlayout);
			// The countdown panel is hidden, but its text views are still updated on every tick.
			timerlayout.setVisibility(View.INVISIBLE);
			jobnotes = (TextView) findViewById(R.id.jobnotes);
			req_services = (TextView) findViewById(R.id.req_services);
			req_services_time = (TextView) findViewById(R.id.req_services_time);

			Typeface typeFace = Typeface.createFromAsset(getAssets(),"OpenSans-Regular.ttf");
			HeadTitle.setTypeface(typeFace);
			butt_accept.setTypeface(typeFace);
			butt_decline.setTypeface(typeFace);
			remnTimeTxt.setTypeface(typeFace);
			secTxt.setTypeface(typeFace);
			jobnotes.setTypeface(typeFace);

			passNameTxt.setTypeface(typeFace);
			pickupLocTxt.setTypeface(typeFace);
			dropLocTxt.setTypeface(typeFace);
			distanceawayTxt.setTypeface(typeFace);
			idsec.setTypeface(typeFace);
			idmin.setTypeface(typeFace);
			minTxt.setTypeface(typeFace);
			idname.setTypeface(typeFace);
			idpick.setTypeface(typeFace);
			iddrop.setTypeface(typeFace);
			req_services.setTypeface(typeFace);
			req_services_time.setTypeface(typeFace);

			// message fields are separated by "--": [1] job id, [2] name, [3] pickup, [4]/[5] services, [6]/[7] lat/lng
			String[] array = bun.split("--");
			// Keeps the job id in a field because showNotification and both tasks build their text
			// and URLs from it.
			value=array[1];
			jobnotes.setText(value);
			passNameTxt.setText(array[2]);
			pickupLocTxt.setText(array[3]);

			req_services.setText(array[4]);
			req_services_time.setText(array[5]);
			
			latt = Double.parseDouble(array[6]);
			lngg = Double.parseDouble(array[7]);
			
			// Every map step sits in one try block, so a missing fragment or null map skips the
			// map but still shows the rest of the request.
			try {

				GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
				SupportMapFragment mapFrag = (SupportMapFragment) getSupportFragmentManager()
						.findFragmentById(R.id.map);
				map = mapFrag.getMap();

				System.gc();
				MapsInitializer.initialize(nActivity); 
				map.setMyLocationEnabled(false);
				map.getUiSettings().setZoomControlsEnabled(false);
				map.getUiSettings().setScrollGesturesEnabled(true);

				// Zoom level 10 frames the area around the pickup coordinates, where the custom
				// marker is added next.
				CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(
						latt, lngg), 10f);

				map.animateCamera(cameraUpdate);

				map.addMarker(new MarkerOptions()
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.forma_1))
						.position(
								new LatLng(latt,lngg)));

			} catch (Exception e) {

			}

			
			try 
			{
				Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setDataSource(this, alert);   
				final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

				// The ringtone only sounds when the ring stream is audible. It loops until
				// stopRing or onDestroy, and any setup failure is silently skipped.
				if (audioManager.getStreamVolume(AudioManager.STREAM_RING) != 0) {
					mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
					mMediaPlayer.setLooping(true);
					mMediaPlayer.prepare();
					mMediaPlayer.start();
				}
			} catch(Exception e) {}

			// Runs 61 seconds with 1 second ticks. Integer division truncates, so the first tick
			// at about 60999 ms shows 60, and the last ticks count down toward 0.
			countDownTimer = new CountDownTimer(61000, 1000) {
				int time = 1;

				public void onTick(long millisUntilFinished) {
					long sec = millisUntilFinished / 1000;

					secTxt.setText(""+sec);
					remnTimeTxt.setText(""+sec + " "+getResources().getString(R.string.seconds_to_left));
					time++;
				}

				public void onFinish() {
					// When the request times out with no answer, it stops the sound and replaces
					// the screen with a notification. showNotification finishes the activity
					// itself.
					countDownTimer.cancel();
					stopRing();

					showNotification("hello","1234567890","5");

				}
			}.start();
		} else {
			finish();
			// Returning here keeps the listeners below from being attached to buttons that were
			// never looked up.
			return;
		}
		
		
		butt_accept.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				 // The timer is cancelled first, so onFinish cannot post a notification while the
				 // accept request is still running.
				 countDownTimer.cancel();

				stopRing();

				if(mAPIService.isOnline(noti.this)){

					new GetTask11().execute();	
					
					
				}else{
					// With no connection, it places a phone call to a fixed number instead of
					// calling the API. ACTION_CALL needs the CALL_PHONE permission.
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:+10000000000"));
					startActivity(callIntent);
					finish();


				}
			}
			});
		
		butt_decline.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				 countDownTimer.cancel();
				stopRing();
				if(mAPIService.isOnline(noti.this)){

					new GetTask1().execute();	
					
				}else{
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:+10000000000"));
					startActivity(callIntent);
					finish();
				}

			}
			});
		
		
		
	}



	@Override
	protected void onDestroy() {
		// Both checks are needed because these objects are only created when a message was
		// present, and the player only if its setup got that far.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
		super.onDestroy();
	}

	private void stopRing() {
		// This only stops playback; the player is released in onDestroy.
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
		}
	}

	//To show Notification when the job request times out
	
	private void showNotification(String title, String message, String id) {
		String title1="";
		
		
		
		// The title depends on the job id. For example, "P12" gives the product title, while
		// "4521" gives the missed-job title. The method's own parameters are not read.
		if(value.contains("P")){
			title1 = "You have Received one Product";
		}else{
			title1 = "You have Missed one Job";
		}

		Notification n  = new Notification.Builder(this)
        .setContentTitle(title1)
        .setContentText("Job ID :"+value)
        .setSmallIcon(R.drawable.app_icon)
        .build();
		
		
		NotificationManager notificationManager =
				  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


				// A constant id of 3 means each new timeout replaces the earlier notification
				// instead of adding another.
				notificationManager.notify(3, n); 
		
		finish();
	}

	//To Open Locked Screen when Notification O/wise  used in onCreate
	
	private void unlockScreen() {
		Window window = this.getWindow();
		// Together these flags let the request appear over the lock screen and turn the display on
		// when the message arrives.
		window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	}
	
	
	//Task to Decline a job
	
	public class GetTask1 extends AsyncTask<Void, Void, Integer> {
		/**
		 * The dialog is cancelable, but dismissing it does not stop the request running in the
		 * background.
		 */
		private ProgressDialog progressDialog;
		private String stauescode = "";

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(noti.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage("Loading. Please wait.");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setCancelable(true);
			progressDialog.setIndeterminate(true);
			progressDialog.setIndeterminateDrawable(getResources().getDrawable(
					R.drawable.progress_bar_states));
			progressDialog.show();

		}
		@Override
		protected Integer doInBackground(Void... params) {
			int nicotineCheck = 1;
			if (mAPIService.isOnline(noti.this)) {
				nicotineCheck = 0;
				CallRegAPIService();
			} else {
				nicotineCheck = 1;
			}
			return nicotineCheck;
		}

		private void CallRegAPIService() {
			// KEYID=2 marks a decline. The user id comes from the saved session and the job id
			// from value.
			String url = "https://api.example/api_merchant/job_accept_reject?USERID="+ SessionSave.getSession("Id",noti.this) + "&JOBID=" + value + "&KEYID=2";

			
			JSONObject json = mAPIService.CallAPIService(noti.this, url);
			try {

				// If the call fails or returns no JSON, the exception is swallowed and stauescode
				// stays "".
				stauescode = json.getString("httpCode");
			

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result == 0) {
				try{
					// An empty code or "200" closes the screen. Any other code, such as "500",
					// leaves it open with only the dialog dismissed.
					if (stauescode.length() > 0) {
					
						if (stauescode.equals("200")) {
								finish();
						} 
						

					}else{
						finish();
					}
				}catch(NullPointerException e){
					// This catch handles a null stauescode. The field is initialised to "", and
					// the catch blocks in CallRegAPIService leave it unchanged on failure.
					e.printStackTrace();
				}
			}
		}
	}
	
	//Task When a job is Accepted
	
	public class GetTask11 extends AsyncTask<Void, Void, Integer> {
		private ProgressDialog progressDialog;
		private String stauescode = "";

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(noti.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage("Loading. Please wait.");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setCancelable(true);
			progressDialog.setIndeterminate(true);
			progressDialog.setIndeterminateDrawable(getResources().getDrawable(
					R.drawable.progress_bar_states));
			progressDialog.show();

		}
		@Override
		protected Integer doInBackground(Void... params) {
			// This does the same online check as GetTask1, so going offline between the tap and
			// this point skips the request.
			int nicotineCheck = 1;
			if (mAPIService.isOnline(noti.this)) {
				nicotineCheck = 0;
				CallRegAPIService11();
			} else {
				nicotineCheck = 1;
			}
			return nicotineCheck;
		}

		private void CallRegAPIService11() {
			// KEYID=1 marks an accept. The user id and job id are added the same way as in the
			// decline URL.
			String url = "job_accept_reject?USERID="+ SessionSave.getSession("Id",noti.this) + "&JOBID=" + value + "&KEYID=1";

			JSONObject json = mAPIService.CallAPIService(noti.this, url);
			try {

				stauescode = json.getString("httpCode");

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result == 0) {
				try{
					if (stauescode.length() > 0) {

						if (stauescode.equals("200")) {
							// After a successful accept, JobsAct starts in a fresh task. The clear
							// flag removes this screen and any earlier activities from the back
							// stack.
							Intent act = new Intent(getApplicationContext(),JobsAct.class);
							act.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

							startActivity(act);
							finish();

						} 
					}else{
						// An empty code means no usable response, so the screen closes without
						// opening the job list.
						finish();
					}
				}catch(NullPointerException e){
					e.printStackTrace();
				}
			}
		}
	}
	
}
