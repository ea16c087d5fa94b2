// Stand-in for Google Play services (maps), which needs Google's services app on a device and
// is not served by any registry. Written from the app's calls.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Converts between map points and pixels of the map's view, for the camera position it was taken
 * at. Uses the Web Mercator projection of the real maps: the world is 256 dp wide at zoom 0 and
 * doubles with each zoom level; the camera target is at the centre of the view. (Tilt and bearing
 * are not applied; the app never sets them.)
 */
public final class Projection {

	private final CameraPosition camera;
	private final double worldSize;
	private final int width;
	private final int height;

	Projection(CameraPosition camera, float density, int width, int height) {
		this.camera = camera;
		this.worldSize = 256.0 * density * Math.pow(2.0, camera.zoom);
		this.width = width;
		this.height = height;
	}

	public Point toScreenLocation(LatLng location) {
		double x = worldX(location.longitude) - worldX(camera.target.longitude) + width / 2.0;
		double y = worldY(location.latitude) - worldY(camera.target.latitude) + height / 2.0;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	public LatLng fromScreenLocation(Point point) {
		double x = point.x - width / 2.0 + worldX(camera.target.longitude);
		double y = point.y - height / 2.0 + worldY(camera.target.latitude);
		double longitude = x / worldSize * 360.0 - 180.0;
		double n = Math.PI * (1.0 - 2.0 * y / worldSize);
		double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
		return new LatLng(latitude, longitude);
	}

	private double worldX(double longitude) {
		return (longitude + 180.0) / 360.0 * worldSize;
	}

	private double worldY(double latitude) {
		double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
		return (0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI)) * worldSize;
	}
}
