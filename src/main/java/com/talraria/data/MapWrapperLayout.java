package com.talraria.data;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Wraps the map fragment and passes touches on an open info window to that window's views, which
 * the map itself only draws as a picture. The window is taken to sit centred above its marker,
 * with its bottom bottomOffsetPixels above the marker's point (the marker image's height).
 */
public class MapWrapperLayout extends RelativeLayout {

	private GoogleMap mMap;
	private int mBottomOffsetPixels;
	private Marker mMarker;
	private View mInfoWindow;

	public MapWrapperLayout(Context context) {
		super(context);
	}

	public MapWrapperLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapWrapperLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void init(GoogleMap map, int bottomOffsetPixels) {
		mMap = map;
		mBottomOffsetPixels = bottomOffsetPixels;
	}

	/** Call from the InfoWindowAdapter with the marker and the view it returns. */
	public void setMarkerWithInfoWindow(Marker marker, View infoWindow) {
		mMarker = marker;
		mInfoWindow = infoWindow;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = false;
		if (mMap != null && mMarker != null && mInfoWindow != null && mMarker.isInfoWindowShown()) {
			if (mInfoWindow.getWidth() == 0) {
				int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				mInfoWindow.measure(unspecified, unspecified);
				mInfoWindow.layout(0, 0, mInfoWindow.getMeasuredWidth(), mInfoWindow.getMeasuredHeight());
			}
			Point point = mMap.getProjection().toScreenLocation(mMarker.getPosition());
			MotionEvent copy = MotionEvent.obtain(ev);
			copy.offsetLocation(-point.x + mInfoWindow.getWidth() / 2f,
					-point.y + mInfoWindow.getHeight() + mBottomOffsetPixels);
			handled = mInfoWindow.dispatchTouchEvent(copy);
			copy.recycle();
		}
		return handled || super.dispatchTouchEvent(ev);
	}
}
