/*
 * Shows a web page in a full-screen WebView, with the page and toolbar title chosen by the shared
 * static selector CommonData.webview1. onCreate reads the selector to set the title and footer
 * visibility; for "Legal" and "trans" it also writes the page address into CommonData.webview. For
 * every other selector the address already in CommonData.webview is loaded as is. openURL loads
 * that shared address, and the two footer buttons overwrite it with fixed pages before calling
 * openURL again. Back navigation walks the WebView history before the activity closes.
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
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talraria.util.SessionSave;

public class Webview extends Activity {
    WebView webview;
    Button btnBack;
    private Button regbtn,loginbtn;
    private ImageView back;
	private LinearLayout bott;
	private TextView regheader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws when
		// content has already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview);
		regheader=(TextView)findViewById(R.id.regheader);
		regbtn=(Button)findViewById(R.id.regbtn);
		loginbtn=(Button)findViewById(R.id.loginbtn);
		back=(ImageView)findViewById(R.id.back);
		// The header shows the raw selector string, so a selector like "trans" appears verbatim.
		regheader.setText(CommonData.webview1);
		// createFromAsset throws if the font asset is missing; the same typeface is shared by the
		// header and both footer buttons.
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
		// The plain title is immediately replaced by a spanned one so the toolbar renders it in
		// the custom font through TypefaceSpan.
		SpannableString s = new
				SpannableString("Help");
		s.setSpan(new TypefaceSpan(this,
				"OpenSans-Regular.ttf"), 0, s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
// Update the action bar title with the
// TypefaceSpan instance
		tool_bar.setTitle(s);
		// setStatusBarColor exists only from API 21, so older devices skip the status bar
		// colouring.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(getResources().getColor(R.color.header_bgColor));
		}
		// Selector comparisons are exact and case-sensitive, and a null selector throws
		// NullPointerException here. "Legal" is the only value that shows the footer buttons and
		// forces the terms page; every other value hides the footer.
		if(CommonData.webview1.equals("Legal"))
		{
			bott.setVisibility(View.VISIBLE);
			CommonData.webview="https://www.service-host.example/v2_api_customer/terms_conditions";
		}
		else
		{
			bott.setVisibility(View.GONE);
		}
		// These checks are separate ifs, not else-ifs, but at most one can match because the
		// strings differ. Each one can only re-hide the footer.
		if(CommonData.webview1.equals("trans"))
		{
			SpannableString s1 = new
					SpannableString("Transactions");
			s1.setSpan(new TypefaceSpan(this,
					"OpenSans-Regular.ttf"), 0, s1.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
// Update the action bar title with the
// TypefaceSpan instance
			tool_bar.setTitle(s1);
			// The user id from the session is appended unencoded, so an id of 42 yields
			// ...transaction_history?USER_ID=42.
			CommonData.webview="https://www.service-host.example/mobile_view/transaction_history?USER_ID="+ SessionSave.getSession("Id",Webview.this);
			bott.setVisibility(View.GONE);
		}
		// The privacy, terms, help, refund and about branches only change the title; the page
		// loaded is whatever CommonData.webview already held.
		if(CommonData.webview1.equals("privacy"))
		{
			SpannableString s2 = new
					SpannableString("Privacy Policy");
			s2.setSpan(new TypefaceSpan(this,
					"OpenSans-Regular.ttf"), 0, s2.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
// Update the action bar title with the
// TypefaceSpan instance
			tool_bar.setTitle(s2);
			bott.setVisibility(View.GONE);
		}
		if(CommonData.webview1.equals("terms"))
		{
			SpannableString s3 = new
					SpannableString("Terms and conditions");
			s3.setSpan(new TypefaceSpan(this,
					"OpenSans-Regular.ttf"), 0, s3.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
// Update the action bar title with the
// TypefaceSpan instance
			tool_bar.setTitle(s3);
			bott.setVisibility(View.GONE);
		}
		if(CommonData.webview1.equals("help"))
		{
			SpannableString s4 = new
					SpannableString("Help");
			s4.setSpan(new TypefaceSpan(this,
					"OpenSans-Regular.ttf"), 0, s4.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
// Update the action bar title with the
// TypefaceSpan instance
			tool_bar.setTitle(s4);
			bott.setVisibility(View.GONE);
		}
		if(CommonData.webview1.equals("refund"))
		{
			SpannableString s5 = new
					SpannableString("Refund Policy");
			s5.setSpan(new TypefaceSpan(this,
					"OpenSans-Regular.ttf"), 0, s5.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
// Update the action bar title with the
// TypefaceSpan instance
			tool_bar.setTitle(s5);
			bott.setVisibility(View.GONE);
		}
		if(CommonData.webview1.equals("about"))
		{
			SpannableString s5 = new
					SpannableString("About Us");
			s5.setSpan(new TypefaceSpan(this,
					"OpenSans-Regular.ttf"), 0, s5.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
// Update the action bar title with the
// TypefaceSpan instance
			tool_bar.setTitle(s5);
			bott.setVisibility(View.GONE);
		}
		// The header image closes the screen at once, skipping WebView history, unlike the toolbar
		// arrow, which goes through onBackPressed.
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// regbtn loads the terms page and loginbtn the privacy page. Both overwrite the shared
		// CommonData.webview, so other screens reading it later see the new value.
		regbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				CommonData.webview="https://www.service-host.example/v2_api_customer/terms_conditions";
				openURL();
			}
		});
		loginbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				CommonData.webview="https://www.service-host.example/v2_api_customer/privacy_policy";
				openURL();
			}
		});
		webview = (WebView) findViewById(R.id.webview1);
		// This client handles navigation only until openURL replaces it at the end of onCreate.
		webview.setWebViewClient(new MyWebViewClient());
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		webview.getSettings().setLightTouchEnabled(true);
		webview.requestFocus(View.FOCUS_DOWN | View.FOCUS_UP);
		webview.setLongClickable(false);
		// Returning true consumes the long press, so no context menu or text selection appears.
		webview.setOnLongClickListener(new View.OnLongClickListener(){
			@Override
			public boolean onLongClick(View view) {
				return true;
			}
		});
		webview.setLongClickable(false);
		// Must run after webview is assigned, since openURL dereferences it.
		openURL();
	}
	/**
	 * Loads the shared address, then installs a client that returns false so the WebView follows
	 * links itself. It closes the activity when a link exactly equals the listed Google address;
	 * any other string, even with a different path or no trailing slash, is followed normally.
	 */
	private void openURL() {
		webview.loadUrl(CommonData.webview);
        webview.requestFocus();
        webview.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	if(url.equals("https://www.google.co.in/"))
            	{
            		finish();
            	}
                return false;
            }
        });
	}
	 /**
	  * Pressing back first steps through pages visited inside the WebView; only with no history
	  * left does the activity close.
	  */
	 @Override
		public void onBackPressed() {

			if(webview.canGoBack())
			{
				webview.goBack();
			}else{
				super.onBackPressed();
			}
	}
	 
	/**
	 * Loads every clicked link in the same view and reports it handled; openURL replaces it with
	 * its own client.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
