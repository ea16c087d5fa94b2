/*
 * Reads a last-known device location when constructed and copies it into the shared Constant
 * fields, as doubles and as strings. onLocationChanged writes the same four fields whenever it is
 * delivered a new location.
 */
package com.talraria;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class GetLocation implements android.location.LocationListener {

	protected Context context;

	protected LocationManager locationManager;

	protected LocationListener locationListener;
	private String locProvider;

	public GetLocation(Context c) {
		this.context = c;

		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// The network provider is used when enabled; otherwise GPS is chosen without checking
		// whether GPS is enabled.
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locProvider = LocationManager.NETWORK_PROVIDER;
		} else {
			locProvider = LocationManager.GPS_PROVIDER;
		}

		Location location = locationManager.getLastKnownLocation(locProvider);

		// getLastKnownLocation returns null when the provider has no cached fix, and the Constant
		// fields then keep their previous values.
		if (location != null) {
			Constant.LATITUDE = location.getLatitude();
			Constant.LONGITUDE = location.getLongitude();
			Constant.mLatitude = String.valueOf(location.getLatitude());
			Constant.mLongitude = String.valueOf(location.getLongitude());
		}
	}

	@Override
	public void onLocationChanged(Location location) {

	    Constant.mLatitude = String.valueOf(location.getLatitude());
		Constant.mLongitude = String.valueOf(location.getLongitude());
		Constant.LATITUDE = location.getLatitude();
		Constant.LONGITUDE = location.getLongitude();
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

}
