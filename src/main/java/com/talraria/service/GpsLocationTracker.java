package com.talraria.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Gives the device's last known position.
 */
public class GpsLocationTracker {

	private final Context mContext;

	public GpsLocationTracker(Context context) {
		mContext = context;
	}

	/**
	 * The last fix of GPS, else of the network provider; null when there is none, the providers
	 * are off or the location permission is missing.
	 */
	public Location getLocation() {
		LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		try {
			for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
				if (manager.isProviderEnabled(provider)) {
					Location location = manager.getLastKnownLocation(provider);
					if (location != null) {
						return location;
					}
				}
			}
		} catch (SecurityException e) {
		}
		return null;
	}
}
