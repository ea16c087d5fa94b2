// Stand-in for Google Play services (maps), which needs Google's services app on a device and
// is not served by any registry. Written from the app's calls.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A view holding a map: a plain light-grey FrameLayout. */
public class MapView extends FrameLayout {

	private final GoogleMap map;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
		map = new GoogleMap(this);
	}

	public final GoogleMap getMap() {
		return map;
	}
}
