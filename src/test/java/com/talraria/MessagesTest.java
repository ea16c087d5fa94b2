/*
 * Tests the conversation list (Chatlistpage) and one conversation (Chatpagedetail) against the
 * stub Backend, with customer id "1" in the session. Each screen is built by Robolectric, and the
 * tests wait for its list adapter to fill and for every shown dialog to close. Rows are then bound
 * through the adapter's getView and read by view id. A conversation is chosen through the static
 * Utils.jobid and Utils.providerid fields: a row click writes them and Chatpagedetail is built
 * after they are set. Because they are static and outlive a test, setUp blanks them.
 */
package com.talraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.example.talraria.Utils.Utils;
import com.talraria.stub.Backend;
import com.talraria.util.SessionSave;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Messages: the customer's conversations and one conversation. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		app = RuntimeEnvironment.getApplication();
		SessionSave.saveSession("Id", "1", app);
		CommonData.current_act = "JobsAct";
		Utils.jobid = "";
		Utils.providerid = "";
	}

	/**
	 * Waits until no dialog that ShadowDialog has recorded is still showing, so a load's dialog
	 * has closed before anything is asserted.
	 */
	private static void settle() {
		AppTestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Chatlistpage, loaded, and the row of the conversation about the job. */
	private Chatlistpage conversations() {
		Chatlistpage list = Robolectric.buildActivity(Chatlistpage.class, new Intent(app, Chatlistpage.class)).setup().get();
		// Waits for the list to get an adapter and then for dialogs to close, before any row is
		// read.
		AppTestSupport.waitFor(() -> ((ListView) list.findViewById(R.id.history_listView)).getAdapter() != null);
		settle();
		return list;
	}

	/**
	 * Matches each item's "service_id" against the job id and binds that row with a null
	 * convertView, so the view is fresh; it throws AssertionError when no item matches.
	 */
	private static View row(Chatlistpage page, String jobId) {
		ListView list = (ListView) page.findViewById(R.id.history_listView);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((HashMap<?, ?>) list.getAdapter().getItem(i)).get("service_id").equals(jobId)) {
				return list.getAdapter().getView(i, null, list);
			}
		}
		throw new AssertionError("no conversation about " + jobId);
	}

	@Test
	public void theConversationsShowTheOtherPartyAndARowOpensItsConversation() throws Exception {
		Chatlistpage page = conversations();
		// The provider wrote last about the plumbing job, the customer about the AC service.
		View plumbing = row(page, "1000042");
		assertEquals("Ravi Kumar", text(plumbing, R.id.sub_services_name));
		assertEquals("Yes, I will be there at 9:30", text(plumbing, R.id.sub_services_amt));
		// The expected date is date_conversion1 applied to the stub's time in epoch milliseconds,
		// parsed in the default time zone, so the check holds in any zone.
		assertEquals(MainActivity.date_conversion1(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
				.parse("2025-11-01 18:05:00").getTime() + ""), text(plumbing, R.id.datetime));
		View ac = row(page, "1000043");
		assertEquals("Suresh Babu", text(ac, R.id.sub_services_name));

		// A row click starts Chatpagedetail and writes the job id and the other party's id into
		// Utils; the later click on the AC row overwrites both.
		plumbing.performClick();
		assertEquals(Chatpagedetail.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1000042", Utils.jobid);
		assertEquals("2", Utils.providerid);
		ac.performClick();
		assertEquals("1000043", Utils.jobid);
		assertEquals("61", Utils.providerid);
	}

	@Test
	public void aConversationShowsItsMessagesAndSendsANewOneButNotAnEmptyOne() throws Exception {
		// Chatpagedetail is built after these statics are set, which is how it is given the
		// conversation to load.
		Utils.jobid = "1000043";
		Utils.providerid = "61";
		Chatpagedetail chat = Robolectric.buildActivity(Chatpagedetail.class, new Intent(app, Chatpagedetail.class)).setup().get();
		ListView list = (ListView) chat.findViewById(R.id.history_listView);
		// Waits for at least the two seeded messages.
		AppTestSupport.waitFor(() -> list.getAdapter().getCount() >= 2);
		settle();
		// Row 0 is the other party's message, shown in message_text; row 1 is the user's, shown in
		// message_text1 with message_text gone.
		View theirs = list.getAdapter().getView(0, null, list);
		assertEquals("I will bring the gas cylinder", text(theirs, R.id.message_text));
		assertEquals(View.VISIBLE, theirs.findViewById(R.id.message_text).getVisibility());
		View mine = list.getAdapter().getView(1, null, list);
		assertEquals("Please call before you come", text(mine, R.id.message_text1));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.message_text1).getVisibility());
		assertEquals(View.GONE, mine.findViewById(R.id.message_text).getVisibility());
		// A row reused for the user's message shows no picture of the other party.
		View reused = list.getAdapter().getView(1, theirs, list);
		assertEquals(View.GONE, reused.findViewById(R.id.img).getVisibility());
		assertEquals(View.VISIBLE, reused.findViewById(R.id.img1).getVisibility());

		int count = list.getAdapter().getCount();
		EditText box = (EditText) chat.findViewById(R.id.message_input);
		// A message of only spaces is not sent, which shows here as no dialog being shown after
		// the click.
		box.setText("   ");
		chat.findViewById(R.id.send_btn).performClick();
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));

		// The nanoTime suffix makes the text unique, so neither the new row nor the list's
		// last-message preview can match an older message.
		String text = "The gate code is " + System.nanoTime();
		box.setText(text);
		chat.findViewById(R.id.send_btn).performClick();
		// Exactly one row is added, so the new message sits at index count.
		AppTestSupport.waitFor(() -> list.getAdapter().getCount() == count + 1);
		settle();
		View sent = list.getAdapter().getView(count, null, list);
		assertEquals(text, text(sent, R.id.message_text1));
		assertEquals(View.VISIBLE, sent.findViewById(R.id.message_text1).getVisibility());
		assertEquals("", box.getText().toString());

		// Reopening the conversation list shows the sent text as the last message of the row for
		// job 1000043.
		assertEquals(text, text(row(conversations(), "1000043"), R.id.sub_services_amt));
	}
}
