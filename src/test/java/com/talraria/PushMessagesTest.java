/*
 * Runs the app's push handling under Robolectric and checks what each kind of incoming message
 * leads to. The gcm helper builds a receive intent with a title and a JSON payload, then runs
 * MyGcmListenerService on it. The posted helper waits for the single notification and checks it;
 * opens reads the intent that notification would launch. A REFERRAL_CODE such as SAVE20 leads to
 * the offers screen, a two-character code or no code leads to the conversation, and a "custom"
 * payload only clears cached catalogue keys. The last test follows the splash screen from push
 * registration through an opened push to the message screen.
 */
package com.talraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;
import com.example.talraria.Utils.Utils;
import com.talraria.stub.Backend;
import com.talraria.util.SessionSave;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

/** Pushes: GCM messages to notifications, Pushwoosh registration and opened pushes. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

	private Application app;
	private NotificationManager manager;
	/**
	 * Robolectric's view of the manager, which keeps every posted notification so the tests can
	 * count and read them.
	 */
	private ShadowNotificationManager notifications;

	@Before
	public void setUp() throws Exception {
		// Comes first in each test, so the backend is running before the app is fetched or any
		// code under test runs.
		Backend.start();
		app = RuntimeEnvironment.getApplication();
		manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		notifications = shadowOf(manager);
	}

	/** Delivers a GCM message as Google Play services would, and lets the service handle it. */
	private void gcm(String title, JSONObject u) {
		// The payload travels as one JSON string under "u", while the title is a separate plain
		// extra; "from" is only filled in as a received message would have it.
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("from", "1234").putExtra("title", title).putExtra("u", u.toString());
		// create() then startCommand(0, 1) runs onCreate and onStartCommand with no flags and
		// start id 1, so the message reaches the service without any receiver or binding.
		Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
	}

	/** The one notification posted, on a channel of the app and with an immutable intent, as Android 12+ need. */
	private Notification posted() {
		// Polls instead of reading at once, since the notification may be posted after this call
		// returns; with two notifications the condition stays false.
		AppTestSupport.waitFor(() -> notifications.size() == 1);
		Notification notification = notifications.getNotification(0);
		// getNotificationChannel gives null for a channel that was never created, so a
		// notification posted to an unregistered channel fails here.
		assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
		assertTrue(shadowOf(notification.contentIntent).isImmutable());
		return notification;
	}

	private static Intent opens(Notification notification) {
		// A PendingIntent can hold a back stack of intents; the last saved one is the screen on
		// top, which is the one the user sees.
		Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
		return intents[intents.length - 1];
	}

	@Test
	public void anOfferPushOpensOffers() throws Exception {
		// An old coupon is saved first so the test can show that an offer push replaces it with an
		// empty value.
		SessionSave.saveSession("smscoupon", "OLD10", app);
		gcm("Weekend offer", new JSONObject().put("REFERRAL_CODE", "SAVE20").put("TITLE", "20% off")
				.put("DESC", "On all cleaning").put("IMAGE", "http://images.example/offer.png"));
		Notification offer = posted();
		// The notification's title and text come from the payload's TITLE and DESC, not from the
		// message's own "Weekend offer" title.
		assertEquals("20% off", offer.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("On all cleaning", offer.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(Offers.class.getName(), opens(offer).getComponent().getClassName());
		assertEquals("", SessionSave.getSession("smscoupon", app));
	}

	@Test
	public void anOfferPushWithoutAnImageIsStillShown() throws Exception {
		// Same offer with no IMAGE key, so a notification must still be posted without a picture.
		gcm("Weekend offer", new JSONObject().put("REFERRAL_CODE", "SAVE20").put("TITLE", "20% off").put("DESC", "On all cleaning"));
		assertEquals("On all cleaning", posted().extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void aJsonDataPushClearsTheCachedCatalogueAndBanners() throws Exception {
		for (String key : new String[] {"timeservice", "servicelist", "bannervalue"}) {
			// Every cache key gets a value, so the wait below passes only once the push has
			// emptied all three.
			SessionSave.saveSession(key, "[cached]", app);
		}
		gcm("", new JSONObject().put("custom", "json data"));
		// Waits for all three keys together, since clearing may finish after the service call
		// returns.
		AppTestSupport.waitFor(() -> SessionSave.getSession("timeservice", app).isEmpty()
				&& SessionSave.getSession("servicelist", app).isEmpty()
				&& SessionSave.getSession("bannervalue", app).isEmpty());
		// A data-only push clears caches but posts nothing.
		assertEquals(0, notifications.size());
	}

	@Test
	public void anyOtherPushOpensTheConversation() throws Exception {
		// No REFERRAL_CODE at all, so the message takes the chat path.
		gcm("New message", new JSONObject().put("FROM_ID", "41").put("TYPE_ID", "7").put("TEXT", "On my way"));
		Notification chat = posted();
		assertEquals("New message", chat.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("On my way", chat.extras.getString(Notification.EXTRA_TEXT));
		Intent opens = opens(chat);
		assertEquals(Chatpagedetail.class.getName(), opens.getComponent().getClassName());
		// Besides the extra, the sender and job ids are left in Utils statics for the chat screen
		// to read.
		assertEquals("buzz", opens.getStringExtra("buzz"));
		assertEquals("41", Utils.providerid);
		assertEquals("7", Utils.jobid);
	}

	@Test
	public void aShortReferralCodeIsAChatPush() throws Exception {
		// A two-character code is not taken as an offer; the message is handled as chat.
		gcm("Hi", new JSONObject().put("REFERRAL_CODE", "AB").put("FROM_ID", "5").put("TYPE_ID", "9").put("TEXT", "Hello"));
		Notification chat = posted();
		assertEquals("Hello", chat.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(Chatpagedetail.class.getName(), opens(chat).getComponent().getClassName());
	}

	@Test
	public void theSplashRegistersForPushAndAnOpenedPushRelaunchesItToShowTheMessage() throws Exception {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() runs the splash through create, start and resume with the launcher intent, the
		// way a tap on the app icon starts it.
		ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup();
		// Registration finishes on its own time; the stored registrationId is the sign that it
		// did.
		AppTestSupport.waitFor(() -> !SessionSave.getSession("registrationId", app).isEmpty());
		splash.pause().stop();
		// Only the manifest's push receiver is left
		assertEquals(1, shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.broadcastReceiver instanceof PWBroadcastReceiver).count());

		// Pushwoosh hands an opened push to the app's PUSH_MESSAGE_RECEIVE receiver
		Bundle push = new Bundle();
		push.putString("title", "Your plumber is on the way");
		// The payload carries an id and the colour channels r, g and b that the relaunched splash
		// paints its background with.
		push.putString("u", new JSONObject().put("id", "12").put("r", 255).put("g", 128).put("b", 0).toString());
		// setPackage limits the broadcast to this app, so only its own receiver for
		// PUSH_MESSAGE_RECEIVE handles it.
		app.sendBroadcast(new Intent(app.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE")
				.setPackage(app.getPackageName()).putExtra("pushBundle", push));
		Intent relaunch = AppTestSupport.nextStarted(splash.get());
		assertEquals(launcher.getComponent(), relaunch.getComponent());
		assertTrue(relaunch.hasCategory(Intent.CATEGORY_LAUNCHER));
		// Exactly one activity is started for the opened push; any second start would show here.
		assertNull(shadowOf(app).getNextStartedActivity());

		// The relaunch is run as a new activity with the intent the receiver produced, as the
		// system would.
		Activity again = Robolectric.buildActivity(SplashScreen.class, relaunch).setup().get();
		assertEquals(Color.rgb(255, 128, 0),
				((ColorDrawable) again.findViewById(android.R.id.content).getBackground()).getColor());
		Intent shown = shadowOf(again).getNextStartedActivity();
		assertEquals(SecondActivity.class.getName(), shown.getComponent().getClassName());
		Activity message = Robolectric.buildActivity(SecondActivity.class, shown).setup().get();
		assertEquals("Your plumber is on the way", ((TextView) message.findViewById(R.id.push_text)).getText().toString());
		// After handling, the relaunched splash's intent no longer carries PUSH_RECEIVE_EVENT.
		assertFalse(again.getIntent().hasExtra("PUSH_RECEIVE_EVENT"));
	}
}
