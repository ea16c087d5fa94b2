/*
 * Shows an incoming job or product alert over the lock screen, filled from a "--"-separated string
 * passed in the intent extra "message". Initialize parses that string, centres a map on its
 * coordinates, rings the default ringtone in a loop and starts a 61-second countdown. The accept
 * and decline clicks, the countdown's end and onDestroy all stop the ringing, and the clicks and
 * onDestroy also cancel the timer. Accept and decline send job_accept_reject with KEYID 1 or 2
 * through the TripAccept and TripReject callbacks, which close the screen or open the jobs list.
 * If the countdown runs out, a notification is posted and the screen closes.
 */
package com.talraria;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.talraria.Utils.Utils;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.talraria.interfaces.APIResult;
import com.talraria.service.APIService;
import com.talraria.util.FontHelper;
import com.talraria.util.SessionSave;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class NotificationAct extends MainActivity {
	public static Activity mFlagger;
	public static String message;

	Button butt_accept;
	private Button butt_decline;
	private TextView HeadTitle;
	private String value;
	CountDownTimer countDownTimer;
	Activity nActivity;
	String bun;
	private MediaPlayer mMediaPlayer;
	private MapView mapView;
	GoogleMap map;
	RelativeLayout layout;
	private ImageView SlideImg, headicon;
	private LinearLayout noteslayout;
	private LinearLayout timerlayout;
	TextView slideImg, remnTimeTxt, secTxt, passNameTxt, pickupLocTxt,
			dropLocTxt, distanceawayTxt, minTxt, idsec, idmin, idname, idpick,
			iddrop, req_services, req_services_time;
	private TextView jobnotes;
	TextView txt, text_notes;
	private String company_id, profile_image;
	private String trip_id = "";
	private String distanceaway = "";
	int time_out;
	int myprogress = 0;
	private String serviceId = "";
	private String requestServices = "";
	private String reuestTime = "";
	private String no_of_passengers,bookedby,cityname;
	private String notes, pickup_time, passenger_id, passenger_name,
			passenger_phone;
	private String pickup, drop;
	private String distance;
	private String taxi_id;
	private String roundtrip;
	/**
	 * Fixed id for the notification posted on timeout, so a newer one replaces an earlier one
	 * still in the shade.
	 */
	private static final int MY_NOTIFICATION_ID = 3;

	Ringtone r;
	private double latt;
	private double lngg;
	public static long timeSwap = 0L;

	@SuppressLint("InlinedApi")
	@Override
	public int setLayout() {
		// Applies the locale first, then returns the layout resource id for this screen.
		setLocale();
		return R.layout.notification_lay;

	}

	@SuppressLint("InlinedApi")
	@Override
	public void Initialize() {

		// Without a "message" extra bun stays null and none of the views, map, ringtone or timer
		// below are set up.
		bun = getIntent().getStringExtra("message");
		nActivity = this;
		CommonData.current_act = "NotificationAct";
		if (bun != null) {

		// The window flags go on first so the alert can show over the lock screen as soon as it is
		// drawn.
		unlockScreen();

		FontHelper.applyFont(this, findViewById(R.id.noti_font),
				"OpenSans-Regular.ttf");

			butt_accept = (Button) findViewById(R.id.butt_accept);
			butt_decline = (Button) findViewById(R.id.butt_decline);
			remnTimeTxt = (TextView) findViewById(R.id.rmnTimeTxt);
			secTxt = (TextView) findViewById(R.id.secTxt);
			passNameTxt = (TextView) findViewById(R.id.pass_name);
			pickupLocTxt = (TextView) findViewById(R.id.pickup_loc);
			dropLocTxt = (TextView) findViewById(R.id.drop_loc);
			distanceawayTxt = (TextView) findViewById(R.id.distanceaway);
			idsec = (TextView) findViewById(R.id.idsec);
			jobnotes = (TextView) findViewById(R.id.jobnotes);
			idmin = (TextView) findViewById(R.id.idmin);
			minTxt = (TextView) findViewById(R.id.minTxt);
			idname = (TextView) findViewById(R.id.idname);
			idpick = (TextView) findViewById(R.id.idpick);
			iddrop = (TextView) findViewById(R.id.iddrop);
			text_notes = (TextView) findViewById(R.id.notes);
			noteslayout = (LinearLayout) this.findViewById(R.id.noteslayout);
			req_services = (TextView) findViewById(R.id.req_services);
			req_services_time = (TextView) findViewById(R.id.req_services_time);

			butt_accept.setTypeface(fontnormal());
			butt_decline.setTypeface(fontnormal());
			remnTimeTxt.setTypeface(fontnormal());
			secTxt.setTypeface(fontnormal());
			jobnotes.setTypeface(fontnormal());
			passNameTxt.setTypeface(fontnormal());
			pickupLocTxt.setTypeface(fontnormal());
			dropLocTxt.setTypeface(fontnormal());
			distanceawayTxt.setTypeface(fontnormal());
			idsec.setTypeface(fontnormal());
			idmin.setTypeface(fontnormal());
			minTxt.setTypeface(fontnormal());
			idname.setTypeface(fontnormal());
			idpick.setTypeface(fontnormal());
			iddrop.setTypeface(fontnormal());
			req_services.setTypeface(fontnormal());
			req_services_time.setTypeface(fontnormal());

			// The string must split into at least eight fields: index 1 is the job id (also sent
			// in the request URL and shown in the notification), 2 passenger name, 3 pickup, 4 and
			// 5 the requested service and its time, 6 and 7 latitude and longitude. For example
			// "A--77--B--C--D--E--12.5--80.2" gives value "77", latt 12.5 and lngg 80.2; fewer
			// fields or non-numeric coordinates throw here, before the map, ringtone or timer
			// exist.
			String bunnum[] = bun.split("--");
			value = bunnum[1];
			jobnotes.setText(value);
			passNameTxt.setText(bunnum[2]);
			pickupLocTxt.setText(bunnum[3]);
			req_services.setText(bunnum[4]);
			req_services_time.setText(bunnum[5]);
			latt = Double.parseDouble(bunnum[6]);
			lngg = Double.parseDouble(bunnum[7]);

			// A job id containing "P" leaves a single acknowledge button; the accept handler and
			// showNotification branch on the same test.
			if (value.contains("P"))
			{
				butt_decline.setVisibility(View.GONE);
				butt_accept.setText("Order Recived");
			}
			
			// Any failure in map setup, such as getMap returning null, ends in the catch and only
			// shows a toast, so the rest of the screen still works.
			try {
				GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

				final SupportMapFragment mapFrag = ((SupportMapFragment) getSupportFragmentManager()
						.findFragmentById(R.id.map));

				map = mapFrag.getMap();

				System.gc();
				MapsInitializer.initialize(nActivity);
				map.setMyLocationEnabled(false);
				map.getUiSettings().setZoomControlsEnabled(false);

				map.getUiSettings().setScrollGesturesEnabled(true);

				// Camera goes to zoom level 10 on the parsed point, and a marker is placed on the
				// same point.
				CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
						new LatLng(latt, lngg), 10);
				map.animateCamera(cameraUpdate);

				map.addMarker(new MarkerOptions().icon(
						BitmapDescriptorFactory.fromResource(R.drawable.forma_1))
						.position(new LatLng(latt, lngg)));

			} catch (Exception e) {
				ShowToast(this,""
						+ getResources().getString(R.string.device_not_support_map));
			}

			try {
				// Uses the default ringtone on the ring stream, looped until stopRing; with ring
				// volume 0 the player is created but never started, and any exception during setup
				// is ignored, so the alert goes on silently.
				Uri alert = RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setDataSource(this, alert);

				final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

				// only ring when the ringer volume is not muted
				if (audioManager.getStreamVolume(AudioManager.STREAM_RING) != 0) {
					mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
					mMediaPlayer.setLooping(true);
					mMediaPlayer.prepare();
					mMediaPlayer.start();
				}
			} catch (Exception e) {
			}

			// 61000 ms with 1000 ms ticks: onTick shows the whole seconds left, e.g. 45300 ms left
			// shows 45, so the display counts down from about 60.
			countDownTimer = new CountDownTimer(61000, 1000) {
				int time = 1;

				@Override
				public void onTick(long millisUntilFinished)

				{
					long millis = millisUntilFinished;

					long seconds = millis / 1000;
					secTxt.setText(seconds + "");
					time++;
				}

				@Override
				public void onFinish()  {
					// On timeout the ringing stops and showNotification posts the alert and
					// finishes the activity.
					countDownTimer.cancel();
					stopRing();
					showNotification("hello", "1234567890", "5");

				}
			}.start();
		}
		 
		// The buttons are only looked up when bun is set, so attaching listeners must be skipped
		// otherwise.
		if (bun == null) return;
		butt_accept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Timer and ring stop first so a click cannot be followed by the timeout
				// notification.
				countDownTimer.cancel();
				stopRing();
				if (value.contains("P")) 
				{
					// Product alerts go straight to the jobs list without a server call; the flags
					// make JobsAct the only activity in a fresh task.
					Intent i = new Intent(getApplicationContext(),
							JobsAct.class);

					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(i);
					finish();
				} else {
					// When offline nothing is sent and the screen stays open, with the timer and
					// ringtone already stopped.
					if (CommonData.isNetworkOnline(NotificationAct.this)) 
					{
						// KEYID=1 marks an accept; e.g. session Id 5 and job 77 give
						// job_accept_reject?USERID=5&JOBID=77&KEYID=1.
						String getTripServicesUrl = "job_accept_reject?USERID="
								+ SessionSave.getSession("Id",
										NotificationAct.this)
								+ "&JOBID="
								+ value
								+ "&KEYID=" + 1;
						System.out.println("accept response url:"+getTripServicesUrl);
						new TripAccept(getTripServicesUrl);
					}

				}

			}
		});
		butt_decline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				countDownTimer.cancel();
				stopRing();

				if (CommonData.isNetworkOnline(nActivity)) 
				{
					// Same request as accept but with KEYID=2; offline, the click only stops the
					// timer and the ring.
					String getTripServicesUrl = "job_accept_reject?USERID="
							+ SessionSave.getSession("Id",
									NotificationAct.this)
							+ "&JOBID="
							+ value
							+ "&KEYID=" + 2;
					new TripReject(getTripServicesUrl);

				}
			}
		});
	}

	/**
	 * The request is sent from the constructor. httpCode 200 opens the jobs list and any other
	 * code just closes this screen. A body that is not JSON is logged and closes the screen too.
	 * A failed request dials customer care.
	 */
	private class TripAccept implements APIResult 
	{
		String msg;

		public TripAccept(String url) {
			// This object is handed to APIService as the callback whose getResult receives the
			// outcome.
			APIService api = new APIService(NotificationAct.this, this,
					null, true);
			api.execute(url);
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			if (isSuccess) {
				try {
					JSONObject json = new JSONObject(result);
					if (json.getInt("httpCode") == 200) {
						Intent i = new Intent(getApplicationContext(),
								JobsAct.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(i);
						finish();
					} else {
						finish();
					}

				} catch (JSONException e) {

					e.printStackTrace();
					finish();
				}
			} else {
				// The number is dialled directly with a "+" prefix; ACTION_CALL needs the
				// CALL_PHONE permission.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:+"
						+ Utils.customercare));
				startActivity(callIntent);
			}
		}
	}

	/**
	 * Sends the decline; a successful response, whatever its httpCode, or a body that is not JSON
	 * closes the screen, and a failed request dials customer care as TripAccept does.
	 */
	private class TripReject implements APIResult {
		String msg;

		public TripReject(String url) {
			APIService api = new APIService(NotificationAct.this, this,
					null, true);
			api.execute(url);
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			if (isSuccess) {
				try {
					JSONObject json = new JSONObject(result);
					if (json.getInt("httpCode") == 200) {
						finish();
					} else {
						finish();
					}

				} catch (JSONException e) {

					e.printStackTrace();
					finish();
				}
			} else {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:+"
						+ Utils.customercare));
				startActivity(callIntent);
			}
		}
	}

	/**
	 * The title depends on whether the job id contains "P" and the text shows the job id; posting
	 * under MY_NOTIFICATION_ID and then finishing ends the alert screen.
	 */
	private void showNotification(String pass_name, String pickup_loc,
			String distance) 
	{
		String msg;
		if (value.contains("P"))
		{
			msg = "You have Received one Product";
		}
		else
		{
			msg = "You have Missed one Job";
		}

		Notification n = new Notification.Builder(this)
				.setContentTitle(msg)
				.setContentText("Job ID :" + value)
				.setSmallIcon(R.drawable.app_icon).build();

		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		notificationManager.notify(MY_NOTIFICATION_ID, n);
		finish();
	}


	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("Noti   onPause...");

	}

	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("Noti   onstop...");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("Noti   onDestroy...");
		// Closing by any path cancels the timer so onFinish cannot post a notification after
		// destruction.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		stopRing();
		if (mMediaPlayer != null) {
			// Releasing and nulling the player makes later stopRing calls do nothing.
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	/**
	 * Can be called from each exit path: it does nothing when the player was never created, has
	 * been released, or was never started (e.g. ring volume 0).
	 */
	private void stopRing() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
		}
	}

	/**
	 * Lets the alert appear over the lock screen, dismiss a non-secure keyguard and wake the
	 * display.
	 */
	private void unlockScreen() {
		Window window = this.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	}

}
