package com.talraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.example.talraria.Utils.Utils;
import com.talraria.stub.Backend;
import com.talraria.util.SessionSave;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A street's owner handles the join requests on Mystreetmanage. */
@RunWith(RobolectricTestRunner.class)
public class MystreetmanageTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		app = RuntimeEnvironment.getApplication();
		CommonData.current_act = "GetUserFeeds";
		// Asha (user 1) owns Hill View (3) and Park Lane (4); Ravi asked to join both.
		SessionSave.saveSession("Id", "1", app);
		Utils.groupid = "3";
	}

	/** The rows as shown: a header's title, or a person's "name, address", with "+" when accept shows. */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (row.findViewById(R.id.grid_text).getVisibility() == View.VISIBLE) {
				rows.add(((TextView) row.findViewById(R.id.grid_text)).getText().toString());
			} else {
				rows.add(((TextView) row.findViewById(R.id.name)).getText() + ", "
						+ ((TextView) row.findViewById(R.id.address)).getText()
						+ (row.findViewById(R.id.acceptlay).getVisibility() == View.VISIBLE ? " +" : ""));
			}
		}
		return rows;
	}

	/**
	 * Taps Accept or Reject on the first request, in the row view the list recycles from the last
	 * row (a member's); the adapter must tell the list when it empties the rows to reload them.
	 */
	private static List<String> answerFirstRequest(ListView list, int button) {
		ListAdapter before = list.getAdapter();
		View row = before.getView(1, before.getView(before.getCount() - 1, null, list), list);
		assertEquals("Ravi", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.acceptlay).getVisibility());
		boolean[] told = new boolean[1];
		before.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				told[0] = true;
			}
		});
		row.findViewById(button).performClick();
		AppTestSupport.waitFor(() -> list.getAdapter() != before);
		assertTrue(told[0]);
		return rows(list);
	}

	@Test
	public void acceptAndRejectAnswerTheRequestsAndReload() {
		Mystreetmanage act = Robolectric.buildActivity(Mystreetmanage.class).setup().get();
		ListView list = act.findViewById(R.id.list_views);
		AppTestSupport.waitFor(() -> list.getAdapter() != null);
		List<String> rows = rows(list);
		int requests = rows.indexOf("Members") - 1;
		assertEquals("New member requests", rows.get(0));
		assertEquals("Ravi, 4 Market Street, Chennai +", rows.get(1));
		assertEquals("[Members, Asha, 12 Lake Road, Chennai]", rows.subList(requests + 1, rows.size()).toString());

		// Accepting the request to Hill View makes Ravi one of its members.
		rows = answerFirstRequest(list, R.id.accept);
		assertEquals(requests - 1, rows.indexOf("Members") - 1);
		assertEquals("[Members, Asha, 12 Lake Road, Chennai, Ravi, 4 Market Street, Chennai]",
				rows.subList(rows.indexOf("Members"), rows.size()).toString());

		// Rejecting the one to Park Lane only takes it off the list.
		rows = answerFirstRequest(list, R.id.reject);
		assertEquals(requests - 2, Math.max(0, rows.indexOf("Members") - 1));
		assertEquals("[Members, Asha, 12 Lake Road, Chennai, Ravi, 4 Market Street, Chennai]",
				rows.subList(rows.indexOf("Members"), rows.size()).toString());
	}
}
