/*
 * Exercises the comments-and-likes screen of one post on the wall of street 4, signed in as user
 * 1, against the stub backend. Each test opens the screen with the extras the wall would send,
 * drives the send, like, report and delete controls, and reads back the rows the list adapter
 * binds. The static Constant.isCommented is cleared before each test because the screen sets it
 * after a comment or a deletion, and the wall tests show that the wall reloads when it finds it
 * set. One test queues AsyncTask work so that it can run each task at a chosen moment.
 */
package com.talraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.example.talraria.Utils.Utils;
import com.talraria.stub.Backend;
import com.talraria.util.SessionSave;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** A post's comments and likes (CommentsAndLike), opened from the wall of Park Lane (4). */
@RunWith(RobolectricTestRunner.class)
public class CommentsAndLikeTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		app = RuntimeEnvironment.getApplication();
		// Names the wall as the current screen, as it is when this screen is reached from the
		// wall.
		CommonData.current_act = "GetUserFeeds";
		Constant.isCommented = false;
		// User 1 is Asha Rao, the name under which new comments are expected.
		SessionSave.saveSession("Id", "1", app);
		Utils.groupid = "4";
	}

	/** Opens the post as the wall does, and waits for its comments. */
	private static CommentsAndLike open(String postId, int isMyLike, int likes) {
		// isMyLike and mLikeCount set the like button's first state, which the screen shows before
		// the backend answers, as aPostLikedBeforeOpensAsLiked checks.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsAndLike.class)
				.putExtra("mFeedId", postId).putExtra("isImage", true)
				.putExtra("isMyLike", isMyLike).putExtra("mLikeCount", likes);
		CommentsAndLike act = Robolectric.buildActivity(CommentsAndLike.class, intent).setup().get();
		// Either sign means the comments request has finished: the empty notice for a post with no
		// comments, such as a deleted one, or an adapter set on the list.
		AppTestSupport.waitFor(() -> act.findViewById(R.id.no_comments_available).getVisibility() == View.VISIBLE
				|| ((ListView) act.findViewById(R.id.users_comments_list)).getAdapter() != null);
		return act;
	}

	/** Each comment as "name: text". */
	private static List<String> comments(CommentsAndLike act) {
		ListView list = act.findViewById(R.id.users_comments_list);
		ListAdapter adapter = list.getAdapter();
		List<String> comments = new ArrayList<>();
		// A list with no adapter yields an empty result rather than failing.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Each row is bound afresh with no recycled view, so the text is what the adapter
			// gives for that position now, whether or not the row is on screen.
			View row = adapter.getView(i, null, list);
			comments.add(((TextView) row.findViewById(R.id.txtUserName)).getText().toString().trim() + ": "
					+ ((TextView) row.findViewById(R.id.txtUserComment)).getText());
		}
		return comments;
	}

	/**
	 * Puts the text in the comment box and taps send, as a user would.
	 */
	private static void send(CommentsAndLike act, String text) {
		((EditText) act.findViewById(R.id.edtcomments)).setText(text);
		act.findViewById(R.id.sendButton).performClick();
	}

	@Test
	public void sendAddsACommentAndAnEmptyOneIsRefused() {
		CommentsAndLike act = open("6", 0, 0);
		List<String> before = comments(act);
		assertEquals("Ravi Kumar: Count me in", before.get(0));

		// An empty comment is refused with this toast.
		send(act, "");
		assertEquals("Comments cannot be empty", ShadowToast.getTextOfLatestToast());

		send(act, "I will bring gloves");
		// The sent comment arrives at the end of the reloaded list, under the signed-in user's
		// name.
		AppTestSupport.waitFor(() -> comments(act).size() == before.size() + 1);
		assertEquals("Asha Rao: I will bring gloves", comments(act).get(before.size()));
		// A sent comment sets the shared flag, so the wall reloads on return.
		assertTrue(Constant.isCommented);
	}

	/** While the comments reload after a send, reporting a comment on show reads no emptied list. */
	@Test
	public void reportingAShownCommentDuringTheReloadAfterASendDoesNotCrash() {
		CommentsAndLike act = open("6", 0, 0);
		ListView list = act.findViewById(R.id.users_comments_list);
		List<Runnable> held = new ArrayList<>();
		// From here on, AsyncTask work is added to held instead of being run, so the test decides
		// when each task runs.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		send(act, "See you there");
		// Runs the send's background work; idling the main looper then delivers its result, after
		// which the next task waits in held, so the rows on screen stay up while that reload is
		// pending.
		held.remove(0).run();
		shadowOf(Looper.getMainLooper()).idle();
		// Taps report on every row the list has laid out, in the window the doc comment describes;
		// no tap may throw.
		for (int i = 0; i < list.getChildCount(); i++) {
			list.getChildAt(i).findViewById(R.id.reportabuse).performClick();
		}
		// Runs the held reload, after which the new comment has to appear.
		held.remove(0).run();
		AppTestSupport.waitFor(() -> comments(act).contains("Asha Rao: See you there"));
	}

	/** The post itself is not loaded, so tapping its author's picture opens nothing. */
	@Test
	public void thePostersPictureOpensNothingWhileThePostIsNotLoaded() {
		CommentsAndLike act = open("6", 0, 0);
		act.findViewById(R.id.imgUserImage).performClick();
		assertEquals(null, shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void likeAndUnlikeChangeTheCount() {
		CommentsAndLike act = open("6", 0, 0);
		TextView like = act.findViewById(R.id.txtLike);
		// On this screen the count has no space before the bracket, "Like(0)", unlike the wall's
		// "Likes (0)".
		assertEquals("Like(0)", like.getText().toString());
		act.findViewById(R.id.social_feed_like).performClick();
		// The text changes only after the like request finishes, so the test polls for it.
		AppTestSupport.waitFor(() -> "Unlike(1)".equals(like.getText().toString()));
		act.findViewById(R.id.social_feed_like).performClick();
		AppTestSupport.waitFor(() -> "Like(0)".equals(like.getText().toString()));
	}

	/** A liked post opens as liked, so the first tap takes the like back. */
	@Test
	public void aPostLikedBeforeOpensAsLiked() {
		// Post 2 opened with isMyLike 1 and one like, so the first tap takes the like back and
		// brings the count to 0.
		CommentsAndLike act = open("2", 1, 1);
		TextView like = act.findViewById(R.id.txtLike);
		assertEquals("Unlike(1)", like.getText().toString());
		act.findViewById(R.id.social_feed_like).performClick();
		AppTestSupport.waitFor(() -> "Like(0)".equals(like.getText().toString()));
		act.findViewById(R.id.social_feed_like).performClick();
		AppTestSupport.waitFor(() -> "Unlike(1)".equals(like.getText().toString()));
	}

	@Test
	public void reportingACommentSendsTheReport() {
		CommentsAndLike act = open("6", 0, 0);
		ListView list = act.findViewById(R.id.users_comments_list);
		// The first comment's row is bound directly from the adapter, and its report button opens
		// the report dialog.
		list.getAdapter().getView(0, null, list).findViewById(R.id.reportabuse).performClick();
		// The reason goes in the dialog's field with id newpwd, and submit sends it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.newpwd)).setText("Rude");
		dialog.findViewById(R.id.submit).performClick();
		// The dialog closes once the report has been sent.
		AppTestSupport.waitFor(() -> !dialog.isShowing());
		assertEquals("Your Report has been sent! Our team will be considering your submission",
				AppTestSupport.toast());
	}

	/** Deleting the post closes it; a comment sent to it afterwards is refused and leads to the wall. */
	@Test
	public void deletingThePostClosesItAndLaterCommentsAreRefused() {
		CommentsAndLike act = open("5", 0, 0);
		act.findViewById(R.id.btnDelete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to delete this post?", shadowOf(confirm).getMessage().toString());
		// Confirming deletes the post; the screen finishes and sets the flag so the wall reloads.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTestSupport.waitFor(act::isFinishing);
		assertTrue(Constant.isCommented);

		// Opening the deleted post again finds no comments, so the empty notice shows.
		CommentsAndLike stale = open("5", 0, 0);
		assertEquals(View.VISIBLE, stale.findViewById(R.id.no_comments_available).getVisibility());
		// The backend refuses a comment to a deleted post; the screen then opens the wall with
		// this toast, and the comment never reaches the list.
		send(stale, "Is this still on?");
		Intent wall = AppTestSupport.nextStarted(stale);
		assertEquals(GetUserFeeds.class.getName(), wall.getComponent().getClassName());
		assertEquals("Post has been deleted by creater", ShadowToast.getTextOfLatestToast());
		assertFalse(comments(stale).contains("Asha Rao: Is this still on?"));
	}
}
