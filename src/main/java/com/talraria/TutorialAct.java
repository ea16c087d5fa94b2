/*
 * Shows the tutorial page in a WebView, loaded from the API base path with the session language,
 * under a header whose left button closes the screen.
 */
package com.talraria;

import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talraria.util.FontHelper;
import com.talraria.util.SessionSave;
import com.talraria.util.TaxiUtil;

public class TutorialAct extends MainActivity {

	TextView HeadTitle;
	private WebView web;
	private LinearLayout CancelBtn;
	private TextView CancelTxt;
	private TextView DoneBtn;

	public int setLayout() {
		return R.layout.tutorial_lay;
	}

	public void Initialize() {

		FontHelper.applyFont(this, findViewById(R.id.tutorial_contain), "OpenSans-Regular.ttf");

		HeadTitle = (TextView) findViewById(R.id.header_titleTxt);
		HeadTitle.setText(getResources().getString(R.string.tutorial));

		CancelBtn = (LinearLayout) findViewById(R.id.leftIconTxt);
		CancelTxt = (TextView) findViewById(R.id.leftIcon);
		// Clears the left item's background and shows back text with the arrow drawable on its
		// left.
		CancelTxt.setBackgroundResource(0);
		CancelTxt.setText(getResources().getString(R.string.back));
		CancelTxt.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.arrow_back, 0, 0, 0);

		DoneBtn = (TextView) findViewById(R.id.rightIconTxt);
		// INVISIBLE hides the right header item but keeps its space in the layout.
		DoneBtn.setVisibility(View.INVISIBLE);

		web = (WebView) findViewById(R.id.web);
		// For example, with Lang set to "en" the URL ends in
		// "?lang=en&type=dynamic_page&pagename=tutorial&device_type=1".
		web.loadUrl(TaxiUtil.APIBase_Path
						+ "?lang="
						+ SessionSave.getSession("Lang", TutorialAct.this)
						+ "&" + "type=dynamic_page&pagename=tutorial&device_type=1");

		CancelBtn.setOnClickListener( new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

	}

}
