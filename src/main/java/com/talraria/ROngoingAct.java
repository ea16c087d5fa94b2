/*
 * Loads one service job from job_detail and fills the screen's fields. When online, Initialize
 * requests it with the session's Id and trip_id. getResult reads the first details entry and sets
 * the title, service, provider, address, formatted start time and status, then loads the
 * provider's picture.
 */
package com.talraria;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.dravilin.volley.APIResponseInterface;
import com.dravilin.volley.VolleyService;
import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talraria.util.SessionSave;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * A customer's service job (not a product order), the one whose id is in the session's trip_id,
 * as RJobsListAdapter's row or IncomingSms saves it: its service, provider, address, date and
 * status from job_detail.
 */
public class ROngoingAct extends MainActivity implements APIResponseInterface {

	/** Status text by service_request_state, as RJobsListAdapter names them. */
	private static final String[] STATUS = { "Pending", "Accepted", "Accepted", "Confirmed", "Confirmed",
			"Completed", "Completed", "Cancelled", "Completed" };

	private TextView service, provider, address, date, status;
	private ImageView providerImg;

	@Override
	public int setLayout() {
		return R.layout.rongoingact;
	}

	@Override
	public void Initialize() {
		CommonData.current_act = "ROngoingAct";
		final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Job Details");
		toolbar.setNavigationIcon(R.drawable.backmat);
		toolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		service = (TextView) findViewById(R.id.ongoing_service);
		provider = (TextView) findViewById(R.id.ongoing_provider);
		address = (TextView) findViewById(R.id.ongoing_address);
		date = (TextView) findViewById(R.id.ongoing_date);
		status = (TextView) findViewById(R.id.ongoing_status);
		providerImg = (ImageView) findViewById(R.id.ongoing_img);

		// When offline, no request is sent and the fields keep their layout text.
		if (CommonData.isNetworkOnline(this)) {
			HashMap<String, String> params = new HashMap<String, String>(2);
			params.put("USERID", SessionSave.getSession("Id", this));
			params.put("JOBID", SessionSave.getSession("trip_id", this));
			new VolleyService().requestingWebservice(CommonData.BasePath + "job_detail", Request.Method.POST, this, params, this);
		} else {
			ShowToast(this, getResources().getString(R.string.check_net_connection));
		}
	}

	@Override
	public void getResult(boolean isSuccess, String result) {
		if (!isSuccess) {
			ShowToast(this, getResources().getString(R.string.check_internet_connection));
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			// A non-200 reply shows its message and leaves the fields unchanged.
			if (json.getInt("httpCode") != 200) {
				ShowToast(this, json.getString("message"));
				return;
			}
			JSONObject job = json.getJSONArray("details").getJSONObject(0);
			getSupportActionBar().setTitle("Job Details - " + job.getString("job_id"));
			String sub = job.getString("sub_service_name");
			// An empty sub-service gives the service name alone; otherwise "Cleaning" with "Sofa"
			// shows "Cleaning - Sofa".
			service.setText(job.getString("service_name") + (sub.length() > 0 ? " - " + sub : ""));
			provider.setText(job.getString("service_provider_name"));
			address.setText(job.getString("work_address"));
			// The API gives seconds, and appending "000" turns them into the milliseconds
			// date_conversion1 expects. It returns "" for a non-numeric value.
			date.setText(date_conversion1(job.getString("work_start_time") + "000"));
			// STATUS maps the state number to text, so "3" gives "Confirmed". A non-number, or a
			// value outside 0 to 8, throws; the outer catch then skips the picture as well.
			status.setText(STATUS[Integer.parseInt(job.getString("service_request_state"))]);
			// The picture has its own try, so a failed load leaves the text fields already filled.
			try {
				ImageLoader.getInstance().displayImage(job.getString("service_pvd_image"), providerImg, Utils.options);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
