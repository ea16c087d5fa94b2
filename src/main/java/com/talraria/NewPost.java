package com.talraria;

import android.widget.TextView;


/**
 * Writes a post to the user's street group.
 */
public class NewPost extends MainActivity {

	@Override
	public int setLayout() {
		return R.layout.screen_title;
	}

	@Override
	public void Initialize() {
		((TextView) findViewById(R.id.screen_title)).setText("New Post");
	}
}
