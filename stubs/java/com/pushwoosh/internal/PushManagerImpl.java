// Stand-in for Pushwoosh, which needs the Pushwoosh service (and Google's services app) on a
// device and is not served by any registry. Written from the app's calls.
package com.pushwoosh.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for a receiver of opened pushes. A push intent carries the push's data as a Bundle in
 * the extra "pushBundle" (e.g. "title", and "u" = the custom data as a JSON string).
 */
public final class PushManagerImpl {

	private static final String PUSH_BUNDLE = "pushBundle";

	private PushManagerImpl() {
	}

	/** The push data of the intent, or null if it carries none (or it was already handled). */
	public static Bundle preHandlePush(Context context, Intent intent) {
		return intent.getBundleExtra(PUSH_BUNDLE);
	}

	/** Marks the push as handled: its data is taken off the intent. */
	public static void postHandlePush(Context context, Intent intent) {
		intent.removeExtra(PUSH_BUNDLE);
	}

	/** The push data as a JSON object, one member per key. */
	public static JSONObject bundleToJSON(Bundle pushBundle) {
		JSONObject json = new JSONObject();
		for (String key : pushBundle.keySet()) {
			try {
				json.put(key, JSONObject.wrap(pushBundle.get(key)));
			} catch (JSONException e) {
				// only a non-finite number can fail; it is left out
			}
		}
		return json;
	}
}
