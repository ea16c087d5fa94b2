// Stand-in for Pushwoosh, which needs the Pushwoosh service (and Google's services app) on a
// device and is not served by any registry. Written from the app's calls.
package com.pushwoosh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pushwoosh.notification.AbsNotificationFactory;

import java.util.Map;
import java.util.UUID;

/**
 * The app's push registration. registerForPushNotifications() gives this install a registration
 * id (a random UUID, kept in shared preferences "com.pushwoosh.registration" under
 * "registration_id") and broadcasts it: action <package>.com.pushwoosh.REGISTER_BROAD_CAST_ACTION,
 * extra "REGISTER_EVENT" = the id, sent to this app's package only.
 */
public class PushManager {

	public static final String REGISTER_BROAD_CAST_ACTION = "com.pushwoosh.REGISTER_BROAD_CAST_ACTION";
	public static final String REGISTER_EVENT = "REGISTER_EVENT";

	public interface RichPageListener {
		void onRichPageAction(String action);

		void onRichPageClosed();
	}

	public interface GetTagsListener {
		void onTagsReceived(Map<String, Object> tags);

		void onError(Exception e);
	}

	private static PushManager instance;

	private Context context;
	private RichPageListener richPageListener;
	private AbsNotificationFactory notificationFactory;

	private PushManager() {
	}

	/** The one PushManager; it works with the application of the context last passed here. */
	public static synchronized PushManager getInstance(Context context) {
		if (instance == null) {
			instance = new PushManager();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	public void setRichPageListener(RichPageListener listener) {
		richPageListener = listener;
	}

	public void setNotificationFactory(AbsNotificationFactory factory) {
		notificationFactory = factory;
	}

	/** Called at app start; there is no server session to open here. */
	public void onStartup(Context context) throws Exception {
	}

	public void registerForPushNotifications() {
		SharedPreferences prefs = context.getSharedPreferences("com.pushwoosh.registration",
				Context.MODE_PRIVATE);
		String id = prefs.getString("registration_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("registration_id", id).apply();
		}
		Intent intent = new Intent(context.getPackageName() + "." + REGISTER_BROAD_CAST_ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra(REGISTER_EVENT, id);
		context.sendBroadcast(intent);
	}
}
