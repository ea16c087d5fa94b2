/*
 * Merchant-side twin of the help screen, driven by the shared Utils.webview1 selector and
 * Utils.webview address rather than CommonData. The "Legal" selector shows the footer and forces
 * the merchant terms page. The exact string "Terms & conditions" sets that title, and any other
 * selector falls back to "Privacy policy". The footer buttons rewrite the shared address and
 * reload. Back handling is the Activity default, so the toolbar arrow and back key close the
 * screen rather than stepping through page history.
 */
package com.talraria;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.talraria.Utils.Utils;

public class Webview1 extends Activity {
    WebView webview;
    Button btnBack;
    private Button regbtn,loginbtn;
    private ImageView back;
	private LinearLayout bott;
	private TextView regheader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview);
		regheader=(TextView)findViewById(R.id.regheader);
		regbtn=(Button)findViewById(R.id.regbtn);
		loginbtn=(Button)findViewById(R.id.loginbtn);
		back=(ImageView)findViewById(R.id.back);
		regheader.setText(Utils.webview1);
		Typeface typeFace = Typeface.createFromAsset(getAssets(),"OpenSans-Regular.ttf");
		regheader.setTypeface(typeFace);
		regbtn.setTypeface(typeFace);
		loginbtn.setTypeface(typeFace);
		bott=(LinearLayout)findViewById(R.id.bott);
		Toolbar tool_bar = (Toolbar)findViewById(R.id.tool_bar);
		tool_bar.setNavigationIcon(R.drawable.backmat);
		tool_bar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				onBackPressed();
			}
		});
		tool_bar.setTitle("Help");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(getResources().getColor(R.color.header_bgColor));
		}
		// A null Utils.webview1 throws here; for non-"Legal" selectors the page comes from
		// whatever Utils.webview already holds.
		if(Utils.webview1.equals("Legal"))
		{
			bott.setVisibility(View.VISIBLE);
			Utils.webview="https://www.service-host.example/v1_api_merchant/terms_conditions";
		}
		else
		{
			bott.setVisibility(View.GONE);
		}
		// Only this exact, case-sensitive string gives the terms title; "terms" or "Legal" both
		// fall to the privacy title.
		if(Utils.webview1.equals("Terms & conditions"))
		{
			SpannableString s = new
					SpannableString("Terms & conditions");
			s.setSpan(new TypefaceSpan(this,
					"OpenSans-Regular.ttf"), 0, s.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
// Update the action bar title with the
// TypefaceSpan instance
			tool_bar.setTitle(s);
		}
		else
		{
			SpannableString s = new
					SpannableString("Privacy policy");
			s.setSpan(new TypefaceSpan(this,
					"OpenSans-Regular.ttf"), 0, s.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
// Update the action bar title with the
// TypefaceSpan instance
			tool_bar.setTitle(s);
		}
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// regbtn loads the terms page and loginbtn the privacy page, each overwriting the shared
		// Utils.webview first.
		regbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Utils.webview="https://www.service-host.example/v1_api_merchant/terms_conditions";
				openURL();
			}
		});
		loginbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Utils.webview="https://www.service-host.example/v1_api_merchant/privacy_policy";
				openURL();
			}
		});
		webview = (WebView) findViewById(R.id.webview1);
		// Unlike the other web screens, this client stays installed, so every clicked link is
		// reloaded in the same view.
		webview.setWebViewClient(new MyWebViewClient());
		openURL();
	}
	/**
	 * Dereferences webview, so it is only safe to call after onCreate has assigned it.
	 */
	private void openURL() {
		webview.loadUrl(Utils.webview);
        webview.requestFocus();
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
