/*
 * Tests Mystreet's map as user "2", with the stub Backend and a mock fused location. The test
 * waits for two street markers and for the user's street name under the map. It then taps the join
 * button drawn in a marker's info window, working out where that button sits on screen. Last, it
 * presses butt_accept and checks that GetUserFeeds starts, that the join toast shows and that
 * Utils.groupid is "2".
 */
package com.talraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Point;
import android.location.Location;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.example.talraria.Utils.Utils;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.talraria.stub.Backend;
import com.talraria.util.SessionSave;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Finding and joining a street on Mystreet's map. */
@RunWith(RobolectricTestRunner.class)
public class MystreetTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		app = RuntimeEnvironment.getApplication();
		CommonData.current_act = "GetUserFeeds";
		// Ravi (user 2) lives by Market Street and belongs to no street yet.
		SessionSave.saveSession("Id", "2", app);
		// The device position set here is where the streets within reach are found from.
		Location here = new Location("test");
		here.setLatitude(13.07);
		here.setLongitude(80.26);
		LocationServices.FusedLocationApi.setMockLocation(null, here);
	}


	/** Taps the button of the marker's info window where the map draws it, above the marker. */
	private static void tapInfoButton(Mystreet act, GoogleMap map, Marker marker) {
		// The info window view is not part of the screen, so it is measured with UNSPECIFIED specs
		// and laid out at the origin; that gives the button real bounds to aim at.
		marker.showInfoWindow();
		View window = map.getInfoWindowAdapter().getInfoContents(marker);
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		window.measure(unspecified, unspecified);
		window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
		View button = window.findViewById(R.id.button);
		Point p = map.getProjection().toScreenLocation(marker.getPosition());
		// The window is centred on the marker's x and sits its full height plus 59 dp above the
		// marker's y; the button's centre is added inside it. For example, with the marker at
		// (300, 500), a 200×100 window, a button at left 20, top 40, 60 wide and 20 high, and 59
		// dp equal to 59 px: x = 300 − 100 + 20 + 30 = 250 and y = 500 − 100 − 59 + 40 + 10 = 391.
		float x = p.x - window.getWidth() / 2f + button.getLeft() + button.getWidth() / 2f;
		float y = p.y - window.getHeight() - Mystreet.getPixelsFromDp(act, 59) + button.getTop() + button.getHeight() / 2f;
		// The touch goes to the layout around the map, because the info window view itself is
		// never attached to the screen.
		View wrapper = act.findViewById(R.id.map_relative_layout);
		long now = SystemClock.uptimeMillis();
		wrapper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		wrapper.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void showsNearbyStreetsAndJoinsOne() {
		Mystreet act = Robolectric.buildActivity(Mystreet.class).setup().get();
		GoogleMap map = ((SupportMapFragment) act.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		TextView street = act.findViewById(R.id.streetname);
		// Waits until both markers and the street name below the map are present.
		AppTestSupport.waitFor(() -> map.getMarkers().size() == 2 && street.length() > 0);
		// The two streets within reach, nearest first; the user's own street is named below the map.
		assertEquals("Market Street", map.getMarkers().get(0).getTitle());
		assertEquals("Lake Road", map.getMarkers().get(1).getTitle());
		assertEquals("Market Street", street.getText().toString());

		// Marker 1 is Lake Road. Tapping its button sends a join request, shown by the "Request
		// sent!" toast, and starts no activity.
		tapInfoButton(act, map, map.getMarkers().get(1));
		AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Request sent!", AppTestSupport.toast());
		assertNull(shadowOf(act).getNextStartedActivity());

		// butt_accept opens GetUserFeeds, shows the joined toast and sets Utils.groupid.
		act.findViewById(R.id.butt_accept).performClick();
		assertEquals(GetUserFeeds.class.getName(), AppTestSupport.nextStarted(act).getComponent().getClassName());
		assertEquals("You have joined the Street!", AppTestSupport.toast());
		assertEquals("2", Utils.groupid);
	}
}
