package com.talraria;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.example.talraria.Utils.Utils;
import com.talraria.util.SessionSave;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Base of the app's screens. onCreate shows the layout from setLayout() (none when it returns 0)
 * and then calls Initialize().
 */
public abstract class MainActivity extends AppCompatActivity {

	private static Typeface sFontNormal;
	private static Typeface sFontBold;

	/** Service rows of the personal and home catalogues, and of the chosen category. */
	protected ArrayList<HashMap<String, String>> mServiceDataper = new ArrayList<HashMap<String, String>>();
	protected ArrayList<HashMap<String, String>> mServiceDatahome = new ArrayList<HashMap<String, String>>();
	protected ArrayList<HashMap<String, String>> mServiceDatapercat = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layout = setLayout();
		if (layout != 0) {
			setContentView(layout);
		}
		Initialize();
	}

	/** The screen's layout, or 0 for none. */
	public abstract int setLayout();

	/** Binds the views; called once the layout is shown. */
	public abstract void Initialize();

	/**
	 * Applies the language saved in the session ("Lang" = "en", "Lang_Country" = "en_GB") to
	 * this screen's resources. Nothing changes while no language is saved.
	 */
	public void setLocale() {
		String language = SessionSave.getSession("Lang", this);
		if (language.length() == 0) {
			return;
		}
		String[] languageCountry = SessionSave.getSession("Lang_Country", this).split("_");
		Locale locale = languageCountry.length > 1 ? new Locale(language, languageCountry[1])
				: new Locale(language);
		Locale.setDefault(locale);
		Resources resources = getResources();
		Configuration configuration = resources.getConfiguration();
		configuration.setLocale(locale);
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}

	public Typeface fontnormal() {
		if (sFontNormal == null) {
			sFontNormal = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
		}
		return sFontNormal;
	}

	public Typeface fontbold() {
		if (sFontBold == null) {
			sFontBold = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
		}
		return sFontBold;
	}

	public void ShowToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Shows title and message with an ok button, and a cancel button unless cancel is empty.
	 * Either button closes the dialog.
	 */
	public void alert_view(Context context, String title, String message, String ok, String cancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(ok, null);
		if (cancel != null && cancel.length() > 0) {
			builder.setNegativeButton(cancel, null);
		}
		builder.show();
	}

	/**
	 * Signs the customer out: forgets the user and the cached catalogue (servicelist, which holds
	 * user_info), then starts over at sign-in (LoginAct) in a new task, as Editprofile's sign-out does.
	 */
	public void CustomerLogOut() {
		SessionSave.saveSession("Customer_name", "", this);
		SessionSave.saveSession("Email", "", this);
		SessionSave.saveSession("Id", "", this);
		SessionSave.saveSession("Phone", "", this);
		SessionSave.saveSession("servicelist", "", this);
		Intent intent = new Intent(this, LoginAct.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	/**
	 * Text for the numeric "message" code of an API reply: 194 no wallet balance (see LazyAdapter's
	 * using_coupon); 301 to 304 the provider's request_a_job, go_to_offline (offline, online) and
	 * team (job_accept_reject). Any other code is shown as its number.
	 */
	public String message(int code) {
		switch (code) {
		case 194:
			return "You don't have balance!";
		case 301:
			return "Your request for a job has been sent";
		case 302:
			return "You are offline now";
		case 303:
			return "You are online now";
		case 304:
			return "Your team has been assigned";
		default:
			return String.valueOf(code);
		}
	}

	public boolean isOnline() {
		return Utils.isOnline(this);
	}

	/**
	 * Formats a time in milliseconds (callers append "000" to the API's seconds), e.g.
	 * "1500000000000" gives "14 Jul 2017 02:40 AM" in UTC. Returns "" for a non-numeric value.
	 */
	public static String date_conversion1(String millis) {
		try {
			return new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH)
					.format(new Date(Long.parseLong(millis.trim())));
		} catch (Exception e) {
			return "";
		}
	}
}
