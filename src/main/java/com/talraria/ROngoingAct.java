package com.talraria;

import android.widget.TextView;


/**
 * A customer's service job (not a product order), the one whose id is in the session's trip_id.
 */
public class ROngoingAct extends MainActivity {

	@Override
	public int setLayout() {
		return R.layout.screen_title;
	}

	@Override
	public void Initialize() {
		((TextView) findViewById(R.id.screen_title)).setText("Job Details");
	}
}
