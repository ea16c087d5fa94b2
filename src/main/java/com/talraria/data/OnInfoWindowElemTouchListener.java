package com.talraria.data;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

/**
 * Touch listener for a view inside a map info window (see MapWrapperLayout). It shows the pressed
 * background while the finger is down and calls onClickConfirmed when the finger is lifted on the
 * view. The map draws the window as a picture, so the marker's window is re-shown after each
 * change of background.
 */
public abstract class OnInfoWindowElemTouchListener implements View.OnTouchListener {

	private final View mView;
	private final Drawable mBackgroundNormal;
	private final Drawable mBackgroundPressed;
	private Marker mMarker;
	private boolean mPressed;

	public OnInfoWindowElemTouchListener(View view, Drawable backgroundNormal, Drawable backgroundPressed) {
		mView = view;
		mBackgroundNormal = backgroundNormal;
		mBackgroundPressed = backgroundPressed;
	}

	/** The marker whose window holds the view; set it in the InfoWindowAdapter. */
	public void setMarker(Marker marker) {
		mMarker = marker;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean inside = event.getX() >= 0 && event.getX() <= mView.getWidth()
				&& event.getY() >= 0 && event.getY() <= mView.getHeight();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (inside) {
				setPressed(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!inside) {
				setPressed(false);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mPressed && inside) {
				setPressed(false);
				onClickConfirmed(mView, mMarker);
			}
			setPressed(false);
			break;
		case MotionEvent.ACTION_CANCEL:
			setPressed(false);
			break;
		default:
			break;
		}
		return false;
	}

	private void setPressed(boolean pressed) {
		if (mPressed == pressed) {
			return;
		}
		mPressed = pressed;
		mView.setBackground(pressed ? mBackgroundPressed : mBackgroundNormal);
		if (mMarker != null) {
			mMarker.showInfoWindow();
		}
	}

	/** The view was tapped in the info window of marker. */
	protected abstract void onClickConfirmed(View v, Marker marker);
}
