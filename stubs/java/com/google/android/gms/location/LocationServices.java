// Stand-in for Google Play services (location), which needs Google's services app on a device
// and is not served by any registry. Written from the app's calls.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Entry point of the location APIs. FusedLocationApi.getLastLocation returns the fix last given to
 * FusedLocationApi.setMockLocation (null if none), and throws IllegalStateException while the client
 * is not connected. SettingsApi.checkLocationSettings reports SUCCESS: the settings are taken as
 * satisfied.
 */
public final class LocationServices {

	public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>();

	public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {

		private Location lastLocation;

		@Override
		public Location getLastLocation(GoogleApiClient client) {
			if (client == null || !client.isConnected()) {
				throw new IllegalStateException("GoogleApiClient is not connected yet.");
			}
			synchronized (this) {
				return lastLocation == null ? null : new Location(lastLocation);
			}
		}

		@Override
		public PendingResult<Status> setMockLocation(GoogleApiClient client, Location mockLocation) {
			synchronized (this) {
				lastLocation = mockLocation == null ? null : new Location(mockLocation);
			}
			return done(new Status(LocationSettingsStatusCodes.SUCCESS));
		}
	};

	public static final SettingsApi SettingsApi = new SettingsApi() {
		@Override
		public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
				LocationSettingsRequest locationSettingsRequest) {
			return done(new LocationSettingsResult(new Status(LocationSettingsStatusCodes.SUCCESS),
					new LocationSettingsStates()));
		}
	};

	private LocationServices() {
	}

	/** A PendingResult that is already complete: the callback gets the result at once. */
	private static <R extends Result> PendingResult<R> done(final R result) {
		return new PendingResult<R>() {
			@Override
			public void setResultCallback(ResultCallback<? super R> callback) {
				callback.onResult(result);
			}
		};
	}
}
