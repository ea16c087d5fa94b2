package com.talraria;

import android.widget.TextView;

import java.util.ArrayList;

/**
 * A provider's service job, the one whose id is in the session's trip_id.
 */
public class ROngoingAct1 extends MainActivity {

	/** The provider's contacts, from which Selectyourteam picks a team. */
	public static ArrayList<ContactData> conData = new ArrayList<ContactData>();
	@Override
	public int setLayout() {
		return R.layout.screen_title;
	}

	@Override
	public void Initialize() {
		((TextView) findViewById(R.id.screen_title)).setText("Job Details");
	}
}
