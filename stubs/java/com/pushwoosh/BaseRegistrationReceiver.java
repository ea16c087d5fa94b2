// Stand-in for Pushwoosh, which needs the Pushwoosh service (and Google's services app) on a
// device and is not served by any registry. Written from the app's calls.
package com.pushwoosh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the registration broadcast that PushManager.registerForPushNotifications sends
 * (action <package>.com.pushwoosh.REGISTER_BROAD_CAST_ACTION, extra REGISTER_EVENT).
 */
public abstract class BaseRegistrationReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null) {
			onRegisterActionReceive(context, intent);
		}
	}

	public abstract void onRegisterActionReceive(Context context, Intent intent);
}
