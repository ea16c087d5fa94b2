// Stand-in for Google Play services (GCM), which needs Google's services app on a device and is
// not served by any registry. Written from the app's calls.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Receives GCM messages. As on a device, the service is started with an intent of action
 * "com.google.android.c2dm.intent.RECEIVE" whose extras are the message; the "from" extra is the
 * sender. onMessageReceived(from, data) then runs on a background thread, with "from" taken out
 * of data, and the service stops itself afterwards.
 */
public abstract class GcmListenerService extends Service {

	private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		if (intent == null || !ACTION_RECEIVE.equals(intent.getAction())) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		final Bundle data = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
		final String from = data.getString("from");
		data.remove("from");
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					onMessageReceived(from, data);
				} finally {
					stopSelf(startId);
				}
			}
		});
		return START_NOT_STICKY;
	}

	/** Called for each message received; the app overrides it. */
	public void onMessageReceived(String from, Bundle data) {
	}
}
