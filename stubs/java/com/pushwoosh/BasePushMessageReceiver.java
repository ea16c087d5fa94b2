// Stand-in for Pushwoosh, which needs the Pushwoosh service (and Google's services app) on a
// device and is not served by any registry. Written from the app's calls.
package com.pushwoosh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives push-message broadcasts; the payload JSON is in the extra "pw_data_json_string". */
public abstract class BasePushMessageReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null) {
			onMessageReceive(intent);
		}
	}

	protected abstract void onMessageReceive(Intent intent);
}
