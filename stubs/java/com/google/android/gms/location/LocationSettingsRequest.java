// Stand-in for Google Play services (location), which needs Google's services app on a device
// and is not served by any registry. Written from the app's calls.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The location requests whose device settings SettingsApi.checkLocationSettings checks. */
public final class LocationSettingsRequest {

	public static final class Builder {

		private final List<LocationRequest> requests = new ArrayList<LocationRequest>();
		private boolean alwaysShow;

		public Builder addLocationRequest(LocationRequest request) {
			if (request != null) {
				requests.add(request);
			}
			return this;
		}

		public Builder setAlwaysShow(boolean show) {
			alwaysShow = show;
			return this;
		}

		public LocationSettingsRequest build() {
			return new LocationSettingsRequest(requests, alwaysShow);
		}
	}

	private final List<LocationRequest> requests;
	private final boolean alwaysShow;

	private LocationSettingsRequest(List<LocationRequest> requests, boolean alwaysShow) {
		this.requests = Collections.unmodifiableList(new ArrayList<LocationRequest>(requests));
		this.alwaysShow = alwaysShow;
	}
}
