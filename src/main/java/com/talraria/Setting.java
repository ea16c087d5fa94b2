/*
 * Shows the settings screen: two toggles, for push notifications and for notification sound, plus
 * entries for feedback email, profile editing and logout. Initialize restores the toggle states
 * from the session keys privacyval and termsval when they are saved, and otherwise from the cached
 * servicelist response. Tapping a toggle changes only a local flag. The confirm button saves both
 * flags to the session and sends them to edit_notification_status through GetServiceProviders,
 * which reports the outcome in a toast.
 */
package com.talraria;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talraria.interfaces.APIResult;
import com.talraria.service.APIService;
import com.talraria.util.SessionSave;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Setting extends MainActivity {

	private TextView privacy, terms, editpro, logout,feed,help, refund;
	private Button btn_service_confirm;

	/**
	 * privacyval is sent as PUSH_NOTIFICATION_STATUS and termsval as
	 * PUSH_NOTIFICATION_SOUND_STATUS.
	 */
	private boolean privacyval, termsval;

	@Override
	public int setLayout() {
		return R.layout.settings;
	}

	@Override
	public void Initialize() {

		privacy = (TextView) findViewById(R.id.privacy);

		terms = (TextView) findViewById(R.id.terms);

		editpro = (TextView) findViewById(R.id.editpro);

		logout = (TextView) findViewById(R.id.logout);

		feed = (TextView) findViewById(R.id.feed);

		btn_service_confirm = (Button) findViewById(R.id.btn_service_confirm);
		btn_service_confirm.setTypeface(fontnormal());

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

		toolbar.setNavigationIcon(R.drawable.backmat);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The title is drawn in OpenSans-Regular through a TypefaceSpan over the whole string.
		SpannableString s = new SpannableString("Settings");
		s.setSpan(new TypefaceSpan(this, "OpenSans-Regular.ttf"), 0,
				s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getSupportActionBar().setTitle(s);
		// setStatusBarColor exists from API 21, so older devices keep their default status bar.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.header_bgColor));
		}
		try {
			// servicelist is parsed first; if it is missing or not valid JSON, the catch skips
			// both branches and both toggles stay off.
			JSONObject json=new JSONObject(SessionSave.getSession("servicelist", Setting.this));
			// Saved session values take priority over the cached server response; the confirm
			// button writes both keys together, so checking privacyval alone decides which source
			// is used.
			if (!SessionSave.getSession("privacyval", Setting.this).equals("") && !SessionSave.getSession("privacyval", Setting.this).equals(null)) {
				if (SessionSave.getSession("privacyval",Setting.this).equals("1")) {
					privacyval=true;
					privacy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.toogleon, 0);
				} else {
					privacyval=false;
					privacy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.toogleoff,0);
				}
				if (SessionSave.getSession("termsval",Setting.this).equals("1")) {
					termsval = true;
					terms.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.toogleon,0);
				} else {
					termsval = false;
					terms.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.toogleoff,0);
				}
			}else {
				if (json.getInt("httpCode") == 200) {
					JSONArray jarry=json.getJSONArray("user_info");
					int length = jarry.length();
					// Each user_info entry sets both toggles, so when there are several entries
					// the last one decides.
					for (int i=0;i<length;i++){
						if (jarry.getJSONObject(i).getString("push_notification_status").equals("1")) {
							privacyval=true;
							privacy.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.toogleon,0);
						} else {
							privacyval=false;
							privacy.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.toogleoff,0);
						}
						if (jarry.getJSONObject(i).getString("push_notification_sound_status").equals("1")) {
							termsval=true;
							terms.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.toogleon,0);
						} else {
							termsval=false;
							terms.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.toogleoff,0);
						}
					}
				}
			}
		}catch (Exception e){

		}
		// A tap only flips the local flag and its icon; nothing is saved until the confirm button
		// is pressed.
		privacy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (privacyval) {
					privacyval = false;
					privacy.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.toogleoff, 0);
				} else {
					privacyval = true;
					privacy.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.toogleon, 0);
				}
			}
		});
		terms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (termsval) {
					termsval = false;
					terms.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.toogleoff, 0);
				} else {
					termsval = true;
					terms.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.toogleon, 0);
				}
			}
		});

		feed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Opens a chooser of email apps with a fixed recipient, subject and body; the
				 // message/rfc822 type aims the intent at email clients.
				 Intent email = new Intent(Intent.ACTION_SEND);
				 
				 email.putExtra(Intent.EXTRA_EMAIL, new String[]{ "feedback@mailhost.example"});
				 email.putExtra(Intent.EXTRA_SUBJECT, "subject");
				 email.putExtra(Intent.EXTRA_TEXT, "message");
				 email.setType("message/rfc822");
				 startActivity(Intent.createChooser(email, "Choose an Email client :"));
			}
		});

		editpro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Setting.this,
						Editprofile.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
			}
		});

		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CustomerLogOut();
			}
		});

		btn_service_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String url="edit_notification_status";
				ArrayList<NameValuePair> data=new ArrayList<NameValuePair>();
				data.add(new BasicNameValuePair("USER_ID", ""+SessionSave.getSession("Id",Setting.this)));
				// Flags are sent as "1" or "0". They are saved to the session before the request,
				// so the stored state changes even if the request fails.
				String pri="0";
				if (privacyval){
					pri="1";
				}
				SessionSave.saveSession("privacyval",pri,Setting.this);
				String ter="0";
				if (termsval){
					ter="1";
				}
				SessionSave.saveSession("termsval",ter,Setting.this);
				data.add(new BasicNameValuePair("PUSH_NOTIFICATION_STATUS", ""+pri));
				data.add(new BasicNameValuePair("PUSH_NOTIFICATION_SOUND_STATUS",""+ter));
				System.out.println("service provider responses url:" + url + " param:" + data.toString());
				new GetServiceProviders(url,data);
			}
		});
	}

	/**
	 * Sends the notification settings on construction and reports the reply: a confirmation toast
	 * on httpCode 200, an internet warning when the call fails, and nothing for other codes or
	 * unparseable replies.
	 */
	private class GetServiceProviders implements APIResult {
	    public GetServiceProviders(String _url,ArrayList<NameValuePair> _data) {
			new APIService(Setting.this, this, _data,false).execute(new String[]{_url});
	    }
	    @Override
	    public void getResult(boolean isSuccess, String result) {
			System.out.println("service provider responses:" + isSuccess);
	        if (isSuccess) {
					try {
						JSONObject json = new JSONObject(result);
						if (json.getInt("httpCode") == 200) {
							try {
								LayoutInflater inflater = getLayoutInflater();
								View layout = inflater.inflate(R.layout.customtoast, (ViewGroup) findViewById(R.id.toast_layout_root));
								TextView text = (TextView) layout.findViewById(R.id.text);
								text.setTypeface(fontnormal());
								text.setText("Your selection has been stored.");
								Toast toast = new Toast(getApplicationContext());
								toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
								toast.setDuration(Toast.LENGTH_LONG);
								toast.setView(layout);
								toast.show();
							}catch (Exception e){

							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					ShowToast(Setting.this, "" + getResources().getString(R.string.check_internet_connection));
				}
		}
	}
}
