// Stand-in for Google Play services (common), which needs Google's services app on a device
// and is not served by any registry. Written from the app's calls.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {
	}

	/** These stand-ins are themselves the services, so they are always available. */
	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}
}
