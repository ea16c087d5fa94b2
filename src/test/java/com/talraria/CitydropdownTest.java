/*
 * Drives the city-choice screen against the stub backend. It waits for the city list to load and
 * checks that the placeholder entry does nothing. It then picks a real city, which has to close
 * the screen and open the service catalogue. The chosen city must end up in the saved session and
 * in the static Utils field, and the cached service list must be cleared.
 */
package com.talraria;

import static com.talraria.AppTestSupport.nextStarted;
import static com.talraria.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Spinner;
import com.example.talraria.Utils.Utils;
import com.talraria.stub.Backend;
import com.talraria.util.SessionSave;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The city choice, the first screen of a customer with no city saved. */
@RunWith(RobolectricTestRunner.class)
public class CitydropdownTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void listsTheCountrysCitiesAndPickingOneOpensItsCatalogue() {
		// A cached service list is stored first so the test can show that picking a city empties
		// it.
		SessionSave.saveSession("servicelist", "{\"httpCode\":200}", app);
		Citydropdown act = Robolectric.buildActivity(Citydropdown.class).setup().get();
		Spinner cities = (Spinner) act.findViewById(R.id.citylist);
		// The spinner holds only the "City" placeholder until the backend's cities arrive, so more
		// than one entry means the load has finished.
		waitFor(() -> cities.getAdapter().getCount() > 1);
		// Four entries: the placeholder at index 0 and three cities.
		assertEquals(4, cities.getAdapter().getCount());
		assertEquals("City", cities.getAdapter().getItem(0));
		assertEquals("Bangalore", cities.getAdapter().getItem(2));

		// The listener is called directly for index 0 because index 0 is already the selection, so
		// selecting it through the spinner would not report a change.
		cities.getOnItemSelectedListener().onItemSelected(cities, null, 0, 0);
		assertNull(shadowOf(act).getNextStartedActivity());
		assertFalse(act.isFinishing());

		// Selecting index 2 goes through the spinner, which calls the same listener, this time
		// with Bangalore.
		cities.setSelection(2);
		Intent next = nextStarted(act);
		assertEquals(RServiceListAct.class.getName(), next.getComponent().getClassName());
		assertTrue(act.isFinishing());
		assertEquals("2", SessionSave.getSession("cityid", app));
		assertEquals("Bangalore", SessionSave.getSession("cityname", app));
		assertEquals("2", Utils.cityid);
		assertEquals("", SessionSave.getSession("servicelist", app));
	}
}
