// Stand-in for Google Play services (maps), which needs Google's services app on a device and
// is not served by any registry. Written from the app's calls.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.List;

/**
 * A marker on a GoogleMap, made by GoogleMap.addMarker. Its ids run "m0", "m1", ... per map, as
 * in the real library.
 */
public final class Marker {

	private final String id;
	private final GoogleMap map;
	private final List<Marker> mapMarkers;
	private final String title;
	private final String snippet;
	private final LatLng position;
	private boolean infoWindowShown;

	/** Called by GoogleMap.addMarker; mapMarkers is the map's own marker list. */
	public Marker(String id, MarkerOptions options, GoogleMap map, List<Marker> mapMarkers) {
		this.id = id;
		this.map = map;
		this.mapMarkers = mapMarkers;
		this.position = options.getPosition();
		this.title = options.getTitle();
		this.snippet = options.getSnippet();
	}

	public String getId() {
		return id;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	/** Takes the marker off its map. */
	public void remove() {
		infoWindowShown = false;
		mapMarkers.remove(this);
	}

	/**
	 * Opens this marker's info window (closing any other one on the map). As on a device, the
	 * map's InfoWindowAdapter is asked for the window: getInfoWindow first, then getInfoContents
	 * when that returns null. Without an adapter the window only opens if the marker has a title.
	 */
	public void showInfoWindow() {
		if (!mapMarkers.contains(this)) {
			return;
		}
		GoogleMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
		boolean hasWindow = title != null;
		if (adapter != null) {
			hasWindow = adapter.getInfoWindow(this) != null
					|| adapter.getInfoContents(this) != null || hasWindow;
		}
		for (Marker other : mapMarkers) {
			other.infoWindowShown = false;
		}
		infoWindowShown = hasWindow;
	}

	public void hideInfoWindow() {
		infoWindowShown = false;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}
}
