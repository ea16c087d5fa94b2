package com.talraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import com.talraria.stub.Backend;
import com.talraria.util.SessionSave;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** SplashScreen's routing, started as the manifest's launcher. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		// Backend.start returns at once after its first call in the JVM, so every test shares one
		// server and the same stored data.
		Backend.start();
		app = RuntimeEnvironment.getApplication();
	}

	private Activity launch() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashScreen.class.getName(), launcher.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
		// Idling one second of fake time runs delayed posts to the main looper, such as the splash
		// screen's timed routing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return splash;
	}

	private static String next(Activity activity) {
		// This throws a NullPointerException when nothing was started, so it is only called where
		// a start is expected.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void withNoCitySavedOpensTheCityChoice() {
		assertEquals(Citydropdown.class.getName(), next(launch()));
	}

	@Test
	public void withACitySavedOpensTheCatalogue() {
		SessionSave.saveSession("cityid", "1", app);
		assertEquals(RServiceListAct.class.getName(), next(launch()));
	}

	@Test
	public void backDuringTheSplashOpensNothing() {
		// This activity is built without the launcher intent, and back is pressed before any
		// idling, so the queued routing never starts an activity.
		Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		splash.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void aMissingVersionFileAsksToUpdateAndContinueGoesOn() {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
		Activity splash = launch();
		Dialog update = ShadowDialog.getLatestDialog();
		assertTrue(update.isShowing());
		update.findViewById(R.id.regbtn).performClick();
		assertEquals("cancel", SessionSave.getSession("cancel", app));
		assertEquals(Main.class.getName(), next(splash));
	}
}
