package com.example.talraria.Api;

import android.app.AlertDialog;
import android.content.Context;

import com.example.talraria.Utils.Utils;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking helper for the screens that call the API from their own AsyncTasks.
 */
public class APIService {

	private static final int TIMEOUT_MS = 10000;

	public boolean isOnline(Context context) {
		return Utils.isOnline(context);
	}

	/**
	 * GETs url (its parameters are already in the query string) and returns the reply parsed as
	 * JSON, or null when the request or the parsing fails. It blocks, so call it off the UI thread.
	 * A url without a scheme is taken relative to the merchant base Utils.COMMON_API1: the one such
	 * caller (noti, job_accept_reject) uses a merchant endpoint.
	 */
	public JSONObject CallAPIService(Context context, String url) {
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = Utils.COMMON_API1 + url;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				body.append(line);
			}
			reader.close();
			return new JSONObject(body.toString());
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Shows message in an "Alert" dialog whose OK button only closes it, so the user stays on the
	 * screen (unlike TermofService.AlertDialogBack, whose OK leaves it).
	 */
	public void AlertDialogstay(String message, Context context) {
		new AlertDialog.Builder(context)
				.setTitle("Alert")
				.setMessage(message)
				.setPositiveButton("OK", null)
				.show();
	}
}
