/*
 * Shows a service page in a WebView and detects when a job has been placed from that page.
 * onCreate reads the service id, name, pickup time, provider and sub-service id from the launching
 * Intent. It builds the page address into the shared CommonData.webview from those values and the
 * session user id, then loads it via openURL. openURL clears the cache and installs a client that
 * watches each navigated URL; one containing "job_id=" stores a time value in Utils.succtime,
 * opens Thankyouorder and closes this screen. Footer buttons swap in fixed terms or privacy pages,
 * and back steps through WebView history first.
 */
package com.talraria;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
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

import com.example.talraria.Utils.Utils;
import com.talraria.util.SessionSave;

public class Webviewjob extends Activity {
    WebView webview;
    Button btnBack;
    private Button regbtn,loginbtn;
    private ImageView back;
	private LinearLayout bott;
	private TextView regheader;
	/**
	 * The "" initial values are overwritten in onCreate by getStringExtra, which returns null for
	 * a missing extra, so these fields can still be null afterwards.
	 */
	private String serviceId,subServicesId="",serviceName,pickup_time,provider="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webviewjob);
		Intent in = getIntent();
		serviceId = in.getStringExtra("id_service");
		serviceName = in.getStringExtra("name_service");
		// pickup_time is read from the Intent but not used anywhere in this file.
		pickup_time = in.getStringExtra("pickup_time");
		provider = in.getStringExtra("provider");
		subServicesId = in.getStringExtra("subServicesId");
		regheader=(TextView)findViewById(R.id.regheader);
		regbtn=(Button)findViewById(R.id.regbtn);
		loginbtn=(Button)findViewById(R.id.loginbtn);
		back=(ImageView)findViewById(R.id.back);
		Toolbar tool_bar = (Toolbar)findViewById(R.id.tool_bar);
		tool_bar.setNavigationIcon(R.drawable.backmat);
		tool_bar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				onBackPressed();
			}
		});
		// The spanned copy set below replaces this plain title so the custom font applies.
		tool_bar.setTitle(serviceName);
		SpannableString s = new
				SpannableString(serviceName);
		s.setSpan(new TypefaceSpan(this,
				"OpenSans-Regular.ttf"), 0, s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
// Update the action bar title with the
// TypefaceSpan instance
		tool_bar.setTitle(s);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(getResources().getColor(R.color.header_bgColor));
		}
		// The header still shows the shared selector text, although the page loaded here ignores
		// that selector.
		regheader.setText(CommonData.webview1);
		Typeface typeFace = Typeface.createFromAsset(getAssets(),"OpenSans-Regular.ttf");
		regheader.setTypeface(typeFace);
		regbtn.setTypeface(typeFace);
		loginbtn.setTypeface(typeFace);
		bott=(LinearLayout)findViewById(R.id.bott);
		// Each query value goes through enc, so a null becomes empty and reserved characters are
		// percent-encoded, so a name "A&B" becomes "A%26B" instead of splitting the parameter.
		CommonData.webview="https://www.service-host.example/mobile_view/mobile_sub_service_page?service_id="+enc(serviceId)+"&sub_service_id="+enc(subServicesId)+"&user_id="+enc(SessionSave.getSession("Id",Webviewjob.this))+"&sub_service_name="+enc(serviceName)+"&service_providers="+enc(provider);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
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
		webview.setWebViewClient(new MyWebViewClient());
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		webview.getSettings().setLightTouchEnabled(true);
		webview.requestFocus(View.FOCUS_DOWN | View.FOCUS_UP);
		webview.setLongClickable(false);
		// Consuming the long press suppresses the context menu and text selection.
		webview.setOnLongClickListener(new View.OnLongClickListener(){
			@Override
			public boolean onLongClick(View view) {
				return true;
			}
		});
		webview.setLongClickable(false);
		openURL();
	}
	/**
	 * Maps null to an empty string and percent-encodes everything else with Uri.encode, so a space
	 * becomes %20.
	 */
	private static String enc(String value) {
		return value == null ? "" : Uri.encode(value);
	}
	/**
	 * The cache is cleared after loadUrl is issued. The replacement client returns false, so the
	 * WebView loads ordinary links itself and MyWebViewClient no longer applies.
	 */
	private void openURL() {
		webview.loadUrl(CommonData.webview);
        webview.requestFocus();
        webview.clearCache(true);
        webview.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	// Text after the first "time=" is taken up to any second "time=", and three zeros
            	// are appended, multiplying a decimal number by 1000: ...job_id=7&time=1700 gives
            	// "1700000". A URL with "job_id=" but no "time=" makes hai length 1, and hai[1]
            	// throws.
            	if(url.contains("job_id="))
            	{
            		String[] hai=url.split("time=");
            		Utils.succtime=hai[1]+"000";
            		Intent job = new Intent(Webviewjob.this,Thankyouorder.class);
            		startActivity(job);
            		finish();
            	} 	
                return false;
            }
        });
	}
	 /**
	  * Walks back through WebView history before letting the activity close.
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
	 * Used only until openURL installs its own client.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
