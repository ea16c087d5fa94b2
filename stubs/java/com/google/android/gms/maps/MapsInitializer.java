// Stand-in for Google Play services (maps), which needs Google's services app on a device and
// is not served by any registry. Written from the app's calls.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public final class MapsInitializer {

	private MapsInitializer() {
	}

	/** Returns the Play services status code; the maps here need no further set-up. */
	public static synchronized int initialize(Context context) {
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
	}
}
