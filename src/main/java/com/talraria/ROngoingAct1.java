/*
 * Loads one job's details from the job_detail API, using the session's user Id and trip_id, then
 * fills the screen's text views and sets up a single button. Initialize binds the views and starts
 * the request. JobDetail.getResult parses the reply and picks the button's text and action from
 * the numeric state. States 1 to 4 lead to pickTeam, which fills the static conData with the
 * phone's contacts before opening Selectyourteam. States 5, 6 and 8 pass the customer name and
 * rating through CommonData to CompletedActivity.
 */
package com.talraria;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talraria.interfaces.APIResult;
import com.talraria.service.APIService;
import com.talraria.util.SessionSave;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * A provider's service job, the one whose id is in the session's trip_id (RJobsListAdapter): its
 * job_detail, and a button that picks the team of a job in progress (Selectyourteam) or shows the
 * rating of a completed one (CompletedActivity).
 */
public class ROngoingAct1 extends MainActivity {

	/** The provider's contacts, each carrying the job's id, from which Selectyourteam picks a team. */
	public static ArrayList<ContactData> conData = new ArrayList<ContactData>();
	/** Texts of the job states "0" to "8". */
	private static final String[] STATES = {"New", "Accepted", "Accepted", "Confirmed", "Confirmed", "Completed",
			"Completed", "Cancelled", "Completed"};

	private TextView title, status, service, time, customer, address, team;
	private Button button;

	@Override
	public int setLayout() {
		setLocale();
		return R.layout.rongoingact1;
	}

	@Override
	public void Initialize() {
		CommonData.current_act = "ROngoingAct1";
		title = (TextView) findViewById(R.id.job_title);
		status = (TextView) findViewById(R.id.job_status);
		service = (TextView) findViewById(R.id.job_service);
		time = (TextView) findViewById(R.id.job_time);
		customer = (TextView) findViewById(R.id.job_customer);
		address = (TextView) findViewById(R.id.job_address);
		team = (TextView) findViewById(R.id.job_team);
		button = (Button) findViewById(R.id.job_button);

		ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("USERID", SessionSave.getSession("Id", this)));
		data.add(new BasicNameValuePair("JOBID", SessionSave.getSession("trip_id", this)));
		// The reply arrives in JobDetail.getResult, which writes to the views found above, so
		// those lookups must happen before this request.
		new JobDetail(data);
	}

	/** Fills conData with the phone's contacts, each carrying the job's id, and opens Selectyourteam. */
	private void pickTeam(String jobId) {
		// conData is static and read by Selectyourteam, so clearing it first stops contacts from
		// an earlier pick from appearing twice.
		conData.clear();
		Cursor c = getContentResolver().query(Phone.CONTENT_URI, new String[] {Phone.DISPLAY_NAME, Phone.NUMBER},
				null, null, Phone.DISPLAY_NAME + " ASC");
		// If the query returns null, the loop is skipped and Selectyourteam opens with an empty
		// list.
		while (c != null && c.moveToNext()) {
			ContactData contact = new ContactData();
			// Columns 0 and 1 follow the projection: display name, then number.
			contact.setName(c.getString(0), jobId, c.getString(1), "", 0);
			conData.add(contact);
		}
		if (c != null) {
			c.close();
		}
		startActivity(new Intent(this, Selectyourteam.class));
	}

	private class JobDetail implements APIResult {

		JobDetail(ArrayList<NameValuePair> data) {
			new APIService(ROngoingAct1.this, this, data, false).execute("job_detail");
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			try {
				JSONObject json = new JSONObject(result);
				// On any code other than 200, the server's message is shown and no view is filled.
				if (json.getInt("httpCode") != 200) {
					ShowToast(ROngoingAct1.this, json.getString("message"));
					return;
				}
				// Only the first entry of details is read.
				final JSONObject job = json.getJSONArray("details").getJSONObject(0);
				final int state = Integer.parseInt(job.getString("service_request_state"));
				// For example, state 3 gives the button "Select your team". States 0 and 7 never
				// make the button visible here, though it still gets a listener.
				final boolean inProgress = state >= 1 && state <= 4;
				title.setText("Job - " + job.getString("job_id"));
				// A state outside 0 to 8 makes this index throw, which ends in the catch at the
				// bottom.
				status.setText(STATES[state]);
				service.setText(job.getString("service_name") + " - " + job.getString("sub_service_name"));
				// Appending "000" multiplies the number by 1000 before date_conversion1 reads it,
				// so "12" becomes "12000".
				time.setText(date_conversion1(job.getString("work_start_time") + "000"));
				customer.setText("Customer: " + job.getString("customer_name"));
				address.setText(job.getString("work_address"));
				// An empty workers_list leaves the team line blank.
				team.setText(job.getString("workers_list").length() > 0 ? "Team: " + job.getString("workers_list") : "");
				if (inProgress || state == 5 || state == 6 || state == 8) {
					button.setText(inProgress ? "Select your team" : "Rating");
					button.setVisibility(View.VISIBLE);
				}
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							if (inProgress) {
								pickTeam(job.getString("job_id"));
							} else {
								CommonData.userna = job.getString("customer_name");
								CommonData.userra = job.getString("rating");
								startActivity(new Intent(ROngoingAct1.this, CompletedActivity.class));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} catch (Exception e) {
				// A reply that fails to parse or lacks a field lands here. With isSuccess set, the
				// connection message is shown; otherwise result itself is shown.
				ShowToast(ROngoingAct1.this, isSuccess ? getResources().getString(R.string.check_internet_connection) : result);
			}
		}
	}
}
