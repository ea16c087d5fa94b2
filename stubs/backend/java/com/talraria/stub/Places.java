/*
 * Backend stand-in, part of Backend: the Places autocomplete and Geocode web services, over the
 * places table (description, lat, lng).
 */
package com.talraria.stub;

import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

final class Places {

	private Places() {
	}

	static void register() {
		Api.register("/maps/api/place/autocomplete/json", Places::autocomplete);
		Api.register("/maps/api/geocode/json", Places::geocode);
	}

	/** Up to five places whose description holds the input text. */
	private static String autocomplete(Map<String, String> params) throws Exception {
		String input = params.getOrDefault("input", "").trim().toLowerCase(Locale.ROOT);
		JSONArray predictions = new JSONArray();
		JSONArray places = Store.table("places");
		for (int i = 0; i < places.length() && predictions.length() < 5 && !input.isEmpty(); i++) {
			String description = places.getJSONObject(i).getString("description");
			if (description.toLowerCase(Locale.ROOT).contains(input)) {
				predictions.put(new JSONObject().put("description", description));
			}
		}
		return new JSONObject().put("status", predictions.length() > 0 ? "OK" : "ZERO_RESULTS")
				.put("predictions", predictions).toString();
	}

	/** The place whose description is the address, spaces aside (the app sends it without them). */
	private static String geocode(Map<String, String> params) throws Exception {
		String address = params.getOrDefault("address", "").replaceAll("\\s", "");
		JSONArray results = new JSONArray();
		JSONArray places = Store.table("places");
		for (int i = 0; i < places.length() && results.length() == 0; i++) {
			JSONObject place = places.getJSONObject(i);
			if (place.getString("description").replaceAll("\\s", "").equalsIgnoreCase(address)) {
				results.put(new JSONObject().put("formatted_address", place.getString("description"))
						.put("geometry", new JSONObject().put("location", new JSONObject()
								.put("lat", place.getDouble("lat")).put("lng", place.getDouble("lng")))));
			}
		}
		return new JSONObject().put("status", results.length() > 0 ? "OK" : "ZERO_RESULTS")
				.put("results", results).toString();
	}
}
