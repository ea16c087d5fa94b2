// Stand-in for Google Play services (common), which needs Google's services app on a device
// and is not served by any registry. Written from the app's calls.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

/** The status code of a call; the codes are those of CommonStatusCodes (0 = SUCCESS). */
public final class Status implements Result {

	private final int statusCode;

	public Status(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

	@Override
	public Status getStatus() {
		return this;
	}

	/**
	 * Starts the activity that lets the user resolve the problem. A status from these stand-ins
	 * carries no resolution, so (as the real one does then) this does nothing.
	 */
	public void startResolutionForResult(Activity activity, int requestCode)
			throws IntentSender.SendIntentException {
	}
}
