package com.talraria.util;

import com.google.android.gms.maps.model.LatLng;

/**
 * A point between a (fraction 0) and b (fraction 1), for moving a marker.
 */
public interface LatLngInterpolator {

	LatLng interpolate(float fraction, LatLng a, LatLng b);

	/** Straight line in degrees. */
	class Linear implements LatLngInterpolator {
		@Override
		public LatLng interpolate(float fraction, LatLng a, LatLng b) {
			double latitude = (b.latitude - a.latitude) * fraction + a.latitude;
			double longitude = (b.longitude - a.longitude) * fraction + a.longitude;
			return new LatLng(latitude, longitude);
		}
	}
}
