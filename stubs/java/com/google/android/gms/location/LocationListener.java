// Stand-in for Google Play services (location), which needs Google's services app on a device
// and is not served by any registry. Written from the app's calls.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
