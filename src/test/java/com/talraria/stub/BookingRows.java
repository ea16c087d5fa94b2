package com.talraria.stub;

import org.json.JSONArray;
import org.json.JSONObject;

/** The booking tests' look at the jobs the stand-in stored. */
public final class BookingRows {

	private BookingRows() {
	}

	/** The job stored last. */
	public static JSONObject lastJob() throws Exception {
		JSONArray jobs = Store.table("jobs");
		return jobs.getJSONObject(jobs.length() - 1);
	}
}
