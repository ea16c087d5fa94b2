package com.talraria;

import android.widget.TextView;


/**
 * A conversation between the user and Utils.providerid about Utils.jobid.
 */
public class Chatpagedetail extends MainActivity {

	@Override
	public int setLayout() {
		return R.layout.screen_title;
	}

	@Override
	public void Initialize() {
		((TextView) findViewById(R.id.screen_title)).setText("Messages");
	}
}
