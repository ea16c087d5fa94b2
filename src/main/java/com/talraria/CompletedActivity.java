/*
 * Fills a screen from CommonData: the name from userna and the rating bar from userra, after
 * marking this screen in current_act and setting menu to 0. Initialize binds the views, applies
 * one font and a green rating tint, and wires the button to open JobsAct and finish this activity.
 */
package com.talraria;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

public class CompletedActivity extends MainActivity {
	private TextView name, textyahoo, textjob;
	private RatingBar rating;
	private Button buttn;

	@Override
	public int setLayout() {
		setLocale();
		return R.layout.yahoo;
	}

	@Override
	public void Initialize() {
		CommonData.current_act = "CompletedActivity";
		CommonData.menu = 0;
		Typeface fontgoothic = Typeface.createFromAsset(CompletedActivity.this
				.getAssets(), "OpenSans-Regular.ttf");
		name = (TextView) findViewById(R.id.name);
		textyahoo = (TextView) findViewById(R.id.textyahoo);
		textjob = (TextView) findViewById(R.id.textjob);
		rating = (RatingBar) findViewById(R.id.ratingBar1);
		buttn = (Button) findViewById(R.id.buttn);

		// Tints only layer index 2 of the rating drawable; the cast needs a LayerDrawable with at
		// least three layers.
		LayerDrawable ss = (LayerDrawable) rating.getProgressDrawable();
		ss.getDrawable(2).setColorFilter(
				CompletedActivity.this.getResources().getColor(
						R.color.buttongreencoloraccept), PorterDuff.Mode.SRC_ATOP);

		// userra must be numeric text such as "3.5"; anything else makes parseFloat throw.
		rating.setRating(Float.parseFloat(CommonData.userra));

		name.setText(CommonData.userna);
		name.setTypeface(fontgoothic);
		textyahoo.setTypeface(fontgoothic);
		textjob.setTypeface(fontgoothic);
		buttn.setTypeface(fontgoothic);
		buttn.setText("Back to Home");
		buttn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent callIntent = new Intent(com.talraria.CompletedActivity.this,JobsAct.class);
				startActivity(callIntent);
				finish();
			}
		});

	}

}
