// Stand-in for Google Play services (maps), which needs Google's services app on a device and
// is not served by any registry. Written from the app's calls.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map shown by a SupportMapFragment or MapView. It keeps its markers and camera position and
 * calls the app's listeners; nothing is drawn. A tap on the map's view opens the info window of a
 * marker under the finger, or else closes any open info window and reports the tapped point to
 * the OnMapClickListener.
 */
public class GoogleMap {

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	/** Half the width and the height, in dp, of the area above a marker's point that hits it. */
	private static final float MARKER_HIT_DP = 24f;

	private final View view;
	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private int nextMarkerId;
	private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
	private boolean myLocationEnabled;
	private InfoWindowAdapter infoWindowAdapter;
	private OnCameraChangeListener onCameraChangeListener;
	private OnMapClickListener onMapClickListener;

	GoogleMap(View view) {
		this.view = view;
		final GestureDetector taps = new GestureDetector(view.getContext(),
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDown(MotionEvent e) {
						return true;
					}

					@Override
					public boolean onSingleTapUp(MotionEvent e) {
						onTap((int) e.getX(), (int) e.getY());
						return true;
					}
				});
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return taps.onTouchEvent(event);
			}
		});
	}

	public final Marker addMarker(MarkerOptions options) {
		if (options.getPosition() == null) {
			throw new IllegalArgumentException("latlng cannot be null - a position is required.");
		}
		Marker marker = new Marker("m" + nextMarkerId++, options, this, markers);
		markers.add(marker);
		return marker;
	}

	/** Removes every marker. */
	public final void clear() {
		for (Marker marker : new ArrayList<Marker>(markers)) {
			marker.remove();
		}
	}

	public final void moveCamera(CameraUpdate update) {
		cameraPosition = update.applyTo(cameraPosition);
		if (onCameraChangeListener != null) {
			onCameraChangeListener.onCameraChange(cameraPosition);
		}
	}

	/** Moves the camera at once (there is no animation to watch). */
	public final void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public final CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	public final Projection getProjection() {
		return new Projection(cameraPosition, view.getResources().getDisplayMetrics().density,
				view.getWidth(), view.getHeight());
	}

	public final UiSettings getUiSettings() {
		return uiSettings;
	}

	public final void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public final boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
		onCameraChangeListener = listener;
	}

	public final void setOnMapClickListener(OnMapClickListener listener) {
		onMapClickListener = listener;
	}

	/** Stand-in only (no such method on the real map): the info-window adapter last set. */
	public final InfoWindowAdapter getInfoWindowAdapter() {
		return infoWindowAdapter;
	}

	/** Stand-in only (no such method on the real map), for tests: the markers now on the map, oldest first. */
	public final List<Marker> getMarkers() {
		return Collections.unmodifiableList(markers);
	}

	private void onTap(int x, int y) {
		Projection projection = getProjection();
		float hit = MARKER_HIT_DP * view.getResources().getDisplayMetrics().density;
		for (int i = markers.size() - 1; i >= 0; i--) {
			Marker marker = markers.get(i);
			Point p = projection.toScreenLocation(marker.getPosition());
			if (Math.abs(x - p.x) <= hit && y <= p.y && p.y - y <= 2 * hit) {
				marker.showInfoWindow();
				return;
			}
		}
		for (Marker marker : markers) {
			marker.hideInfoWindow();
		}
		if (onMapClickListener != null) {
			onMapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
		}
	}
}
