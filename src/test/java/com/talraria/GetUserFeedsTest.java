/*
 * Runs the street wall and the new-post screen against the stub backend as user 1, Asha Rao,
 * mostly on the wall of street 1. The wall's list stays empty after setup alone. Posts load on a
 * pull-to-refresh gesture, or when Constant.isCommented is set as the wall starts or comes back,
 * and the tests use both paths. Rows are found by binding each adapter position afresh and
 * matching the start of the post text, so the checks depend neither on order nor on scrolling. The
 * flag is shared with the comments and new-post screens, so setUp clears it.
 */
package com.talraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import com.example.talraria.Utils.Utils;
import com.talraria.stub.Backend;
import com.talraria.util.SessionSave;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The street's wall (GetUserFeeds) and writing a post on it (NewPost). */
@RunWith(RobolectricTestRunner.class)
public class GetUserFeedsTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		app = RuntimeEnvironment.getApplication();
		CommonData.current_act = "GetUserFeeds";
		Constant.isCommented = false;
		// Asha (user 1) on the wall of Lake Road (1).
		SessionSave.saveSession("Id", "1", app);
		Utils.groupid = "1";
	}

	/** Pulls the list down from its top and lets go, then waits for the posts. */
	private static RefreshableListView pullToRefresh(GetUserFeeds act) {
		// A touch-down 10 px from the top, a move to 400 px after 100 ms and a release there after
		// 200 ms make a 390 px drag, which the list takes as a pull and answers by loading.
		RefreshableListView list = act.findViewById(R.id.users_feed_list);
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 400, 0));
		// The adapter is set once the posts have arrived.
		AppTestSupport.waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/** The row of the post whose text starts so, as the list shows it now. */
	private static View row(RefreshableListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		// Binds each position with no recycled view and returns the first row whose message begins
		// with the given text.
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (((TextView) row.findViewById(R.id.txtMessage)).getText().toString().startsWith(text)) {
				return row;
			}
		}
		// Failing here names the missing post instead of causing a null pointer later.
		throw new AssertionError("no post " + text);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static boolean shown(View row, int id) {
		return row.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void pullShowsEachPostAndLikeUnlikeChangeTheCount() {
		GetUserFeeds act = Robolectric.buildActivity(GetUserFeeds.class).setup().get();
		RefreshableListView list = pullToRefresh(act);
		// The header shows the name of street 1.
		assertEquals("Lake Road", text(act.getWindow().getDecorView(), R.id.persional));

		View textPost = row(list, "Water supply is off");
		assertTrue(text(textPost, R.id.txtUserName).startsWith("Asha Rao"));
		// A text-only post shows no image in imgShare.
		assertFalse(shown(textPost, R.id.imgShare));
		View photo = row(list, "A new bakery opened");
		// A photo shows imgShare alone; a video also shows the thumbnail overlay.
		assertTrue(shown(photo, R.id.imgShare) && !shown(photo, R.id.imgVideoThumb));
		// Asha has already liked the bakery photo, so its button reads Unlike with a count of one.
		assertEquals("Unlike (1)", text(photo, R.id.txtLike));
		View video = row(list, "Street festival");
		assertTrue(shown(video, R.id.imgShare) && shown(video, R.id.imgVideoThumb));
		// A map post is found by its address text and shows the share image too.
		View map = row(list, "4 Market Street, Chennai");
		assertTrue(shown(map, R.id.imgShare));

		String likes = text(textPost, R.id.txtLike);
		// The count is read rather than fixed; for example "Likes (3)" strips to "3".
		int count = Integer.parseInt(likes.replaceAll("\\D", ""));
		assertEquals("Likes (" + count + ")", likes);
		textPost.findViewById(R.id.social_feed_like).performClick();
		// The row is looked up again on each poll because the list rebinds after the like; liking
		// turns "Likes (n)" into "Unlike (n+1)", so 3 becomes "Unlike (4)".
		AppTestSupport.waitFor(() -> ("Unlike (" + (count + 1) + ")").equals(text(row(list, "Water supply is off"), R.id.txtLike)));
		row(list, "Water supply is off").findViewById(R.id.social_feed_like).performClick();
		AppTestSupport.waitFor(() -> ("Likes (" + count + ")").equals(text(row(list, "Water supply is off"), R.id.txtLike)));

		// The like is stored: a reload shows the same count.
		Constant.isCommented = true;
		ActivityController<GetUserFeeds> again = Robolectric.buildActivity(GetUserFeeds.class).setup();
		RefreshableListView reloaded = again.get().findViewById(R.id.users_feed_list);
		AppTestSupport.waitFor(() -> reloaded.getAdapter() != null);
		assertEquals("Likes (" + count + ")", text(row(reloaded, "Water supply is off"), R.id.txtLike));
	}

	@Test
	public void reportAbuseSendsTheReportAndClosesTheDialog() {
		GetUserFeeds act = Robolectric.buildActivity(GetUserFeeds.class).setup().get();
		RefreshableListView list = pullToRefresh(act);
		// Report on a wall post uses the same dialog and confirmation as on the comments screen.
		row(list, "A new bakery opened").findViewById(R.id.reportabuse).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.newpwd)).setText("Not about our street");
		dialog.findViewById(R.id.submit).performClick();
		AppTestSupport.waitFor(() -> !dialog.isShowing());
		assertEquals("Your Report has been sent! Our team will be considering your submission",
				AppTestSupport.toast());
	}

	@Test
	public void aVideoOpensThePlayerAndAPostItsComments() {
		GetUserFeeds act = Robolectric.buildActivity(GetUserFeeds.class).setup().get();
		RefreshableListView list = pullToRefresh(act);
		row(list, "Street festival").findViewById(R.id.imgShare).performClick();
		// getNextStartedActivity takes intents off a queue, so the later call sees only the
		// comments screen started after this.
		Intent video = shadowOf(act).getNextStartedActivity();
		assertEquals(PlayVideo.class.getName(), video.getComponent().getClassName());
		assertEquals("https://media.example/street/festival.mp4", video.getStringExtra("myVideoURL"));
		// The player is built from the same intent and opens with its header.
		PlayVideo player = Robolectric.buildActivity(PlayVideo.class, video).setup().get();
		assertEquals("Video", text(player.getWindow().getDecorView(), R.id.txtHeader));

		// The comment button opens the post's comments, passing its id and the viewer's like
		// state.
		row(list, "A new bakery opened").findViewById(R.id.social_feed_comment).performClick();
		Intent comments = shadowOf(act).getNextStartedActivity();
		assertEquals(CommentsAndLike.class.getName(), comments.getComponent().getClassName());
		assertEquals("2", comments.getStringExtra("mFeedId"));
		// 1 matches the "Unlike (1)" the bakery photo showed.
		assertEquals(1, comments.getIntExtra("isMyLike", 0));
	}

	/** Coming back after a comment reloads the wall, which then is not dimmed. */
	@Test
	public void returningAfterACommentReloadsTheWallUndimmed() {
		ActivityController<GetUserFeeds> wall = Robolectric.buildActivity(GetUserFeeds.class).setup();
		RefreshableListView list = wall.get().findViewById(R.id.users_feed_list);
		// Setup alone loads nothing.
		assertEquals(null, list.getAdapter());
		// Stops the wall as if another screen covered it, sets the flag as a comment would, then
		// brings the wall back.
		wall.pause().stop();
		Constant.isCommented = true;
		wall.restart().start().resume();
		AppTestSupport.waitFor(() -> list.getAdapter() != null);
		// After the reload the dimming layer blacklay is hidden and the flag has been cleared.
		assertEquals(View.GONE, wall.get().findViewById(R.id.blacklay).getVisibility());
		assertFalse(Constant.isCommented);
	}

	@Test
	public void aNewPostIsSentToTheStreetAndShownOnTheWall() {
		// Street 3, a street of which user 1 is a member.
		Utils.groupid = "3";
		ActivityController<GetUserFeeds> wall = Robolectric.buildActivity(GetUserFeeds.class).setup();
		wall.get().findViewById(R.id.postmystreet).performClick();
		// The post button starts NewPost; the wall is then paused and stopped as it would be
		// beneath it.
		Intent intent = shadowOf(wall.get()).getNextStartedActivity();
		wall.pause().stop();
		NewPost post = Robolectric.buildActivity(NewPost.class, intent).setup().get();

		// An empty post is not sent.
		((EditText) post.findViewById(R.id.edtPost)).setText("   ");
		// Spaces alone count as an empty post.
		post.findViewById(R.id.btnPost).performClick();
		assertEquals("Post cannot be empty", ShadowToast.getTextOfLatestToast());
		assertFalse(post.isFinishing());

		((EditText) post.findViewById(R.id.edtPost)).setText("Street lights are fixed");
		post.findViewById(R.id.btnPost).performClick();
		// A sent post closes NewPost.
		AppTestSupport.waitFor(post::isFinishing);

		// On return the wall reloads without a pull, which happens when the flag is set, as the
		// undimmed-reload test shows.
		wall.restart().start().resume();
		RefreshableListView list = wall.get().findViewById(R.id.users_feed_list);
		AppTestSupport.waitFor(() -> list.getAdapter() != null);
		assertTrue(text(row(list, "Street lights are fixed"), R.id.txtUserName).startsWith("Asha Rao"));
	}

	/** Only a street's members may post on its wall. */
	@Test
	public void aPostToAStreetOfWhichOneIsNoMemberIsRefused() {
		// Street 2, of which user 1 is not a member.
		Utils.groupid = "2";
		NewPost post = Robolectric.buildActivity(NewPost.class).setup().get();
		((EditText) post.findViewById(R.id.edtPost)).setText("Hello");
		post.findViewById(R.id.btnPost).performClick();
		// The refusal comes from the backend, so the toast is polled for.
		AppTestSupport.waitFor(() -> "Error, Try again later".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(post.isFinishing());
		// A refused post leaves the flag unset, so the wall would not reload for it.
		assertFalse(Constant.isCommented);
	}
}
