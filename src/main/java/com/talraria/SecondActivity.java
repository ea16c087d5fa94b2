package com.talraria;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a push message that SplashScreen hands on (extra PUSH_RECEIVE_EVENT, the push's JSON):
 * its title, the text of the message.
 */
public class SecondActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_message);
		try {
			JSONObject push = new JSONObject(getIntent().getStringExtra("PUSH_RECEIVE_EVENT"));
			((TextView) findViewById(R.id.push_text)).setText(push.optString("title"));
		} catch (JSONException e) {
		}
	}
}
