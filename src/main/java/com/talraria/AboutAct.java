/*
 * Runs the About screen in two steps that MainActivity drives: setLayout applies the locale and
 * returns the layout, then Initialize binds the views, fills the subtitle and share-link rows from
 * SessionSave, builds the side menu and creates a cancelable progress dialog. clickMethod opens
 * store, social or Webview pages through intents by view id, while ClickMethod handles side-menu
 * items and finishes this screen when it navigates away. The static mAbout and
 * TaxiUtil.mActivitylist refer to this instance from Initialize until onDestroy. The back key
 * closes an open side menu before normal handling.
 */
package com.talraria;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.talraria.data.RMenuSlider;
import com.talraria.interfaces.APIResult;
import com.talraria.menu.SlidingMenu;
import com.talraria.service.APIService;
import com.talraria.util.FontHelper;
import com.talraria.util.SessionSave;
import com.talraria.util.TaxiUtil;

import java.util.List;

/**
 * Screen showing the About rows, share links and the side menu. Terms and privacy open in
 * Webview.
 */
public class AboutAct extends MainActivity {
	/**
	 * menu1 builds the sliding menu, and menu holds the instance it returns, which toggle and
	 * isMenuShowing act on.
	 */
	private RMenuSlider menu1;
	private SlidingMenu menu;

	private TextView HeadTitle, RateApp, LikefbTxt, FollowTxt, TermsCondTxt;

	private LinearLayout CancelBtn;

	private TextView DoneBtn;
	private TextView CancelTxt;
	private TextView SubTitleTxt;
	private TextView PolicyTxt;
	private TextView fblinkTxt;
	private TextView twlinkTxt;
	TextView back_text;
	int type;

	private final boolean t_status = false;

	/**
	 * Returns the layout id for this screen, with the locale applied before the id is returned.
	 */
	@Override
	public int setLayout() {
		// To set language
		setLocale();

		return R.layout.aboutactlay;
	}

	private TextView TitleTxt;
	/**
	 * Static handle to the live About screen, set in Initialize and cleared in onDestroy.
	 */
	public static Activity mAbout;

	@Override
	public void Initialize() {
		mAbout = AboutAct.this;
		TaxiUtil.mActivitylist.add(this);
		FontHelper.applyFont(this, findViewById(R.id.about_contain),
				"OpenSans-Regular.ttf");
		// *****For side menu*******//

		menu1 = new RMenuSlider(AboutAct.this, menu);
		// menu is reassigned to the menu that slidemenu returns, and every later toggle in this
		// class uses that instance.
		menu = menu1.slidemenu(AboutAct.this);

		CancelBtn = (LinearLayout) findViewById(R.id.leftIconTxt);
		CancelTxt = (TextView) findViewById(R.id.leftIcon);
		CancelTxt.setVisibility(View.VISIBLE);
		back_text = (TextView) findViewById(R.id.back_text);
		// The back text stays hidden because the left icon opens the side menu instead of going
		// back.
		back_text.setVisibility(View.GONE);

		DoneBtn = (TextView) findViewById(R.id.rightIconTxt);

		DoneBtn.setVisibility(View.GONE);

		HeadTitle = (TextView) findViewById(R.id.header_titleTxt);
		// The title is upper-cased with the default locale, so a menu_about value of "About" shows
		// as "ABOUT".
		HeadTitle.setText(getResources().getString(R.string.menu_about)
				.toUpperCase());

		TitleTxt = (TextView) findViewById(R.id.bold_title);
		SubTitleTxt = (TextView) findViewById(R.id.bold_title_below);
		RateApp = (TextView) findViewById(R.id.rateapp);
		LikefbTxt = (TextView) findViewById(R.id.likfb);
		FollowTxt = (TextView) findViewById(R.id.fllwtw);
		TermsCondTxt = (TextView) findViewById(R.id.terms);
		PolicyTxt = (TextView) findViewById(R.id.privacypolicy);
		fblinkTxt = (TextView) findViewById(R.id.fblink);
		// The shown link text is also the URI that a tap on fblinklay or twlinklay opens, so these
		// session values decide where those taps go.
		fblinkTxt.setText(""
				+ SessionSave.getSession("facebook_share", AboutAct.this));
		twlinkTxt = (TextView) findViewById(R.id.twlink);
		twlinkTxt.setText(""
				+ SessionSave.getSession("twitter_share", AboutAct.this));

		SubTitleTxt.setText(""+SessionSave.getSession("About", AboutAct.this));
		// Progress dialog that requestingVolley dismisses. The user can cancel it.
		View view = View.inflate(this, R.layout.progress_bar, null);
		mDialog = new Dialog(this, R.style.NewDialog);
		mDialog.setContentView(view);
		mDialog.setCancelable(true);
		// The left icon toggles the side menu rather than closing the screen.
		CancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menu.toggle();
			}
		});
		

	}

	/**
	 * Each case handles one tappable About row, chosen by the tapped view's id.
	 */
	public void clickMethod(View v) {
		switch (v.getId()) {
		
		case R.id.rateapplay:
			Package pack = getClass().getPackage();
			// Relies on the package name being the second space-separated word of
			// Package.toString(), e.g. "package com.talraria" gives "com.talraria".
			String[] packarr = pack.toString().split(" ");
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+packarr[1]));
			// This prints the Package object itself, so the log shows the full toString text with
			// its "package " prefix rather than the id used in the URL.
			System.out.println("https://play.google.com/store/apps/details?id="+pack);
			startActivity(browserIntent);
			break;
		case R.id.likfblay:
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(""
					+ "https://www.facebook.com//exampleco"));
			startActivity(intent);
			break;
		case R.id.fllwtwlay:
			Intent intent_t = new Intent(Intent.ACTION_VIEW, Uri.parse(""
					+ "https://twitter.com//exampleco"));
			startActivity(intent_t);
			break;
		case R.id.termslay:
			// Opens the page in Webview with its title, as Help does.
			CommonData.webview1 = "terms";
			CommonData.webview = "https://www.service-portal.example/v2_api_customer/terms_conditions";
			startActivity(new Intent(this, Webview.class));
			break;
		case R.id.privacypolicylay:
			CommonData.webview1 = "privacy";
			CommonData.webview = "https://www.service-portal.example/v2_api_customer/privacy_policy";
			startActivity(new Intent(this, Webview.class));
			break;
		case R.id.fblinklay:
		// Opens the link only when it has non-whitespace text, so an empty session value makes the
		// tap do nothing.
		if(fblinkTxt.getText().toString().trim().length()>0)
		{
			Intent intent_fb = new Intent(Intent.ACTION_VIEW, Uri.parse(""
					+ fblinkTxt.getText().toString()));
			startActivity(intent_fb);
		}
		break;
		
		case R.id.twlinklay:
		if(twlinkTxt.getText().toString().trim().length()>0)
		{
			Intent intent_tw = new Intent(Intent.ACTION_VIEW, Uri.parse(""
					+ twlinkTxt.getText().toString()));
			startActivity(intent_tw);
		}
		break;	
			
		}
	}

	/**
	 * The outer loop walks the preference list, and for each name it scans the resolved
	 * activities, so list order wins over query order. The first package that starts with a
	 * preferred name is pinned on the plain-text intent and returned, and the method returns null
	 * when none matches. Matching is by prefix, so a package named "com.twitter.android.beta"
	 * would also match the first entry.
	 */
	public Intent findTwitterClient() {
		final String[] twitterApps = {
				"com.twitter.android",
				"com.twidroid",
				"com.handmark.tweetcaster",
				"com.thedeck.android" };

		Intent tweetIntent = new Intent();
		tweetIntent.setType("text/plain");
		final PackageManager packageManager = getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(
				tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

		for (int i = 0; i < twitterApps.length; i++) {
			for (ResolveInfo resolveInfo : list) {
				String p = resolveInfo.activityInfo.packageName;

				if (p != null && p.startsWith(twitterApps[i])) {
					tweetIntent.setPackage(p);
					return tweetIntent;
				}
			}
		}
		return null;
	}

	/**
	 * Replaces mDialog with a cancelable dialog that shows mTitle and mContent. Linkify.ALL makes
	 * web URLs, email addresses, phone numbers and map addresses in the content tappable.
	 */
	public void dynamic(String mTitle, String mContent) {
		
		View view = View.inflate(this, R.layout.dynamiclay, null);
		mDialog = new Dialog(this, R.style.NewDialog);
		mDialog.setContentView(view);
		mDialog.setCancelable(true);

		TextView title = (TextView) mDialog.findViewById(R.id.dynamic_title);
		TextView webview = (TextView) mDialog.findViewById(R.id.webView1);
		title.setText(mTitle);
		webview.setText(mContent);
	    Linkify.addLinks(webview, Linkify.ALL);
		mDialog.show();
	}

	/**
	 * Uses the same prefix search as findTwitterClient with a one-name list, returning the pinned
	 * intent or null.
	 */
	public Intent findFacebookClient() {
		final String[] twitterApps = {
				"com.facebook.katana", };

		Intent tweetIntent = new Intent();
		tweetIntent.setType("text/plain");
		final PackageManager packageManager = getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(
				tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

		for (int i = 0; i < twitterApps.length; i++) {
			for (ResolveInfo resolveInfo : list) {
				String p = resolveInfo.activityInfo.packageName;

				if (p != null && p.startsWith(twitterApps[i])) {
					tweetIntent.setPackage(p);
					return tweetIntent;
				}
			}
		}
		return null;
	}

	/**
	 * Every navigation case closes the menu, starts the target screen and then finishes this one,
	 * so About does not stay under it. The About item only closes the menu.
	 */
	public void ClickMethod(View view) {
		switch (view.getId()) {
		case R.id.r_menu_book_service:
			menu.toggle();
			Intent innss = new Intent(AboutAct.this,
					RChooseLocationAct.class);
			startActivity(innss);
			finish();
			break;
		case R.id.r_menu_mybooking:
			menu.toggle();
			Intent innsss = new Intent(AboutAct.this,BookingAct.class);
			startActivity(innsss);
			finish();
			break;

		case R.id.r_menu_me:
			menu.toggle();
			Intent ins = new Intent(AboutAct.this,
					ProfileAct.class);
			startActivity(ins);
			finish();
			break;
			
		case R.id.r_menu_about:
			menu.toggle();
			break;
			
			
		case R.id.r_menu_signout:
			menu.toggle();
			CustomerLogOut();
			break;
			
		}

	}

	/**
	 * When the side menu is open, back closes it and returning true consumes the key. Otherwise
	 * the default back handling runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& menu.isMenuShowing()) {
			menu.toggle();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	protected void onDestroy() {

		TaxiUtil.mActivitylist.remove(this);
		// Cleared only when mAbout still points here, so a newer About instance's reference
		// survives an older one being destroyed.
		if (mAbout == this) {
			mAbout = null;
		}
		super.onDestroy();
	}
	/**
	 * Shared by the progress dialog from Initialize, the dialog from dynamic and the Volley
	 * callbacks, which dismiss whichever dialog is current.
	 */
	private Dialog mDialog;
	/**
	 * Sends a GET to APIBase_Path plus "lang=<session Lang>&" plus mUrl, so Lang "en" and mUrl
	 * "a=1" give "...lang=en&a=1". Each call builds a new RequestQueue, and both callbacks dismiss
	 * mDialog, with success handing the body text to response.
	 */
	private void requestingVolley(String mUrl, int type) {
		this.type = type;

		RequestQueue queue = Volley.newRequestQueue(this);
		jsObjRequest = new JsonObjectRequest(
				Request.Method.GET,
				TaxiUtil.APIBase_Path
					+ "lang="
					+ SessionSave.getSession("Lang", AboutAct.this) + "&"
						+ mUrl, null, new Response.Listener() {

					@Override
					public void onResponse(Object result) {

						mDialog.dismiss();
						response(result.toString());

						System.out.println("system..." + result.toString());

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("system..." + error);
						mDialog.dismiss();
					}
				});

		jsObjRequest
				.setRetryPolicy(new DefaultRetryPolicy(5000,
						1,  1.0f));
		queue.add(jsObjRequest);

	}

	/**
	 * Receives the JSON text from requestingVolley's success callback.
	 */
	public void response(String mResult) {
		
		
	}
	JsonObjectRequest jsObjRequest = null;
	/**
	 * Starts an APIService call with params as soon as it is built. On failure getResult shows the
	 * result text as a toast, and on success it shows nothing.
	 */
	private class ShowWebpage implements APIResult {

		int type;
		private String mContent;
		private String mTitle;

		public ShowWebpage(String params, int type) {
			this.type = type;
			new APIService(AboutAct.this, this, null, true)
					.execute(params);
		}

		@Override
		public void getResult(boolean isSuccess, String result) {

			if (!isSuccess) {
				ShowToast(AboutAct.this, result);
			}
		}
	}

}
