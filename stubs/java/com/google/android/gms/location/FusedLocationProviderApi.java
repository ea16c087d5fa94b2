// Stand-in for Google Play services (location), which needs Google's services app on a device
// and is not served by any registry. Written from the app's calls.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/** The fused location provider, reached through LocationServices.FusedLocationApi. */
public interface FusedLocationProviderApi {

	/**
	 * The last location fix, or null if there is none (there is none until a test sets one). As
	 * documented for the real API, the client must be connected: otherwise this throws
	 * IllegalStateException.
	 */
	Location getLastLocation(GoogleApiClient client);

	/**
	 * Sets the location fix that getLastLocation returns (null clears it). A real-library method
	 * meant for tests; here mock mode need not be switched on first and any client may be passed.
	 */
	PendingResult<Status> setMockLocation(GoogleApiClient client, Location mockLocation);
}
