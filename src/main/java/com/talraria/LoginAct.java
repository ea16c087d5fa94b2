/*
 * Signs a user in from a mobile number and password. The button checks the two fields, then
 * GetTask1 makes both network calls off the UI thread. The first is login, whose details rows fill
 * the session; only after a 200 does it call get_envrionment_variables for the catalogue. The
 * outcome reaches onPostExecute through the statusCode and responsemessage fields. From them it
 * chooses between opening Citydropdown, showing the reply's message and reporting a busy network.
 */
package com.talraria;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.talraria.Api.APIService;
import com.example.talraria.Utils.Utils;
import com.talraria.util.SessionSave;
import com.talraria.util.TaxiUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Signing in to an existing account: its mobile number and password (the code texted at sign-up,
 * or the one set with Editprofile's Change password). On success it stores the session as
 * RegistrationForm does but with loginmethodtype "1" (the screens then show "Switch to provider"),
 * asks for the catalogue and opens Citydropdown; otherwise it shows the reply's message.
 */
public class LoginAct extends Activity {
	Button loginbtn;
	EditText phoneNumber, password;
	APIService mAPIService = new APIService();
	/**
	 * The background task writes these and onPostExecute reads them. An empty statusCode means no
	 * login reply was parsed, and result holds the catalogue reply text.
	 */
	private String statusCode = "", responsemessage = "", result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginact);
		loginbtn = (Button) findViewById(R.id.loginbtn);
		phoneNumber = (EditText) findViewById(R.id.phonenumber);
		password = (EditText) findViewById(R.id.password);
		loginbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The number must be exactly 10 characters after trimming, so an 11-character
				// entry with an inner space is refused.
				if (phoneNumber.getText().toString().trim().length() != 10) {
					toast(getResources().getString(R.string.errMobile));
				} else if (password.getText().toString().trim().length() == 0) {
					toast(getResources().getString(R.string.errPassword));
				} else {
					new GetTask1().execute();
				}
			}
		});
	}

	private void toast(String message) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.customtoast, (ViewGroup) findViewById(R.id.toast_layout_root));
		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(message);
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	/** Posts the form's fields to the customer API's call and returns its reply. */
	private String post(String call, List<NameValuePair> nameValuePairs) throws Exception {
		HttpClient httpclient = new DefaultHttpClient();
		// The call name is appended to TaxiUtil.APIBase_Path, so callers pass only the endpoint,
		// such as login. The request blocks, so this must run off the UI thread.
		HttpPost httppost = new HttpPost(TaxiUtil.APIBase_Path + call);
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		HttpResponse response = httpclient.execute(httppost);
		StringBuilder total = new StringBuilder();
		BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
		String line;
		// Lines are joined without their line breaks, which the JSON parsing does not need.
		while ((line = rd.readLine()) != null) {
			total.append(line);
		}
		return total.toString();
	}

	public class GetTask1 extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... arg0) {
			int status = 1;
			// When offline, no request is made and status stays 1, which onPostExecute reports as
			// a busy network.
			if (mAPIService.isOnline(LoginAct.this)) {
				CallLoginAPIService();
				status = 0;
			}
			return status;
		}

		private void CallLoginAPIService() {
			// Cleared first so that a failure before httpCode is read leaves it empty, even if an
			// earlier attempt had set it.
			statusCode = "";
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				nameValuePairs.add(new BasicNameValuePair("MOBILE_NUMBER", phoneNumber.getText().toString().trim()));
				nameValuePairs.add(new BasicNameValuePair("PASSWORD", password.getText().toString().trim()));
				JSONObject jsonobject = new JSONObject(post("login", nameValuePairs));
				statusCode = jsonobject.getString("httpCode");
				responsemessage = jsonobject.getString("message");
				if (statusCode.equals("200")) {
					JSONArray details = jsonobject.getJSONArray("details");
					// Each details row writes the same session keys, so when there are several
					// rows the last one wins.
					for (int i = 0; i < details.length(); i++) {
						String userid = details.getJSONObject(i).getString("userid");
						String email = details.getJSONObject(i).getString("email");
						String name = details.getJSONObject(i).getString("firstname");
						String phone = details.getJSONObject(i).getString("phone_number");

						SessionSave.saveSession("Customer_name", name + "", LoginAct.this);
						SessionSave.saveSession("Email", email + "", LoginAct.this);
						SessionSave.saveSession("Id", userid + "", LoginAct.this);
						SessionSave.saveSession("Phone", phone + "", LoginAct.this);
						// The profile picture is reset to a fixed default on every sign-in.
						SessionSave.saveSession("profile_image", "https://www.delivery-app.example/images/user/profile_no_img.png", LoginAct.this);

						SessionSave.saveSession("login_type", "customer", LoginAct.this);
						SessionSave.saveSession("loginmethodtype", "1", LoginAct.this);
					}
					// The catalogue, as RegistrationForm asks for it after signing up.
					nameValuePairs = new ArrayList<NameValuePair>(4);
					nameValuePairs.add(new BasicNameValuePair("DEVICE_TOKEN", SessionSave.getSession("registrationId", LoginAct.this)));
					nameValuePairs.add(new BasicNameValuePair("USER_ID", SessionSave.getSession("Id", LoginAct.this)));
					nameValuePairs.add(new BasicNameValuePair("CITY", String.valueOf(Utils.cityid)));
					nameValuePairs.add(new BasicNameValuePair("COUNTRY_ID", "IN"));
					// Saved before the catalogue request, so the time is recorded even when that
					// request fails.
					SessionSave.saveSession("timeservice", String.valueOf(System.currentTimeMillis()), LoginAct.this);
					result = post("get_envrionment_variables", nameValuePairs);
					if (new JSONObject(result).getString("httpCode").equals("200")) {
						// The catalogue is cached only on a 200; otherwise any earlier servicelist
						// stays. A failed catalogue call leaves statusCode at "200", so the
						// sign-in still succeeds.
						SessionSave.saveSession("servicelist", result, LoginAct.this);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Here result is the task's Integer status, which hides the reply field. A nonzero
			// value means offline, and an empty statusCode means the login call or its parsing
			// failed.
			if (result != 0 || statusCode.length() == 0) {
				Toast.makeText(getApplicationContext(), " Network is busy. Please try again later! ", Toast.LENGTH_SHORT).show();
			} else if (statusCode.equals("200")) {
				Intent login = new Intent(LoginAct.this, Citydropdown.class);
				startActivity(login);
				finish();
			} else {
				// A non-200 login reply shows the server's own message in the custom toast.
				toast(responsemessage);
			}
		}
	}
}
