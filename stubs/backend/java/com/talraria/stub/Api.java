/*
 * Backend stand-in, part of Backend: the API calls of the app's servers, by their path (for example
 * /v2_api_customer/city_list). Each area of the app registers its calls in its own class.
 */
package com.talraria.stub;

import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Api {

	interface Call {
		String answer(Map<String, String> params) throws Exception;
	}

	/** The customer API's base path, and the merchant (provider) API's. */
	static final String CUSTOMER = "/v2_api_customer/";
	static final String MERCHANT = "/v1_api_merchant/";

	private static final Map<String, Call> CALLS = new HashMap<>();

	static {
		Catalogue.register();
		Places.register();
		Booking.register();
		Shop.register();
		Offers.register();
		Accounts.register();
		Profile.register();
		Jobs.register();
		Provider.register();
		Street.register();
	}

	private Api() {
	}

	static void register(String path, Call call) {
		CALLS.put(path, call);
	}

	/** The reply to an API call, or null when the stand-in has no such call. */
	static String answer(String path, Map<String, String> params) throws Exception {
		Call call = CALLS.get(path);
		return call == null ? null : call.answer(params);
	}

	/** The app's reply envelope: httpCode, message and details. */
	static String reply(int httpCode, Object message, JSONArray details) throws JSONException {
		return new JSONObject().put("httpCode", httpCode).put("message", message)
				.put("details", details == null ? new JSONArray() : details).toString();
	}

	/** A plain HTML page (the web views' pages) with the title as its heading. */
	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><title>" + escape(title) + "</title></head><body><h1>" + escape(title)
				+ "</h1>" + body + "</body></html>";
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
