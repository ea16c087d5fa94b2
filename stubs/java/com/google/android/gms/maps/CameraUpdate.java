// Stand-in for Google Play services (maps), which needs Google's services app on a device and
// is not served by any registry. Written from the app's calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/** A camera move, made by CameraUpdateFactory and applied by GoogleMap.moveCamera/animateCamera. */
public final class CameraUpdate {

	private final LatLng target;
	private final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	/** The position the camera has after this move, keeping the current tilt and bearing. */
	CameraPosition applyTo(CameraPosition current) {
		return new CameraPosition(target, zoom, current.tilt, current.bearing);
	}
}
