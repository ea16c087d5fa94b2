/*
 * Backend stand-in, part of Backend: the city list, the catalogue of services and products, banners.
 * Tables: cities, service_types (the categories), services (service_type "2" books providers,
 * "0"/"1" are products sold by shops; scope "home" or "personal"; the cities that have it) and
 * banners (each points at a service).
 */
package com.talraria.stub;

import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

final class Catalogue {

	private Catalogue() {
	}

	static void register() {
		Api.register(Api.CUSTOMER + "city_list", Catalogue::cityList);
		Api.register(Api.CUSTOMER + "get_envrionment_variables",
				params -> catalogue(params.get("USER_ID"), params.get("CITY"), params.get("COUNTRY_ID"), null));
		Api.register(Api.CUSTOMER + "service_list",
				params -> catalogue(params.get("USER_ID"), null, null, "1".equals(params.get("TYPE")) ? "personal" : "home"));
		Api.register(Api.CUSTOMER + "banner_coupons_list", Catalogue::banners);
	}

	private static String cityList(Map<String, String> params) throws Exception {
		JSONArray cities = cities(params.get("COUNTRY_ID"));
		return cities.length() == 0 ? Api.reply(400, "No cities found", null) : Api.reply(200, "Cities", cities);
	}

	/** The cities of the country, or all cities when it isn't given. */
	private static JSONArray cities(String country) throws Exception {
		JSONArray all = Store.table("cities");
		JSONArray cities = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if (country == null || country.equals(all.getJSONObject(i).getString("country_id"))) {
				cities.put(all.getJSONObject(i));
			}
		}
		return cities;
	}

	/**
	 * The catalogue of a city (the one asked for, else the user's, else every city): service_type
	 * lists the categories that have services there, service_list their services by type_name
	 * (only those of scope, when given; each service names its type_name), product_list the
	 * products, service_home and service_personal the services by scope; with the user's details and
	 * the city's shop limits.
	 */
	private static String catalogue(String userId, String cityId, String country, String scope) throws Exception {
		JSONObject user = userId == null || userId.isEmpty() ? null : Store.find("users", "userid", userId);
		if ((cityId == null || cityId.isEmpty()) && user != null) {
			cityId = user.optString("city");
		}
		JSONObject city = cityId == null || cityId.isEmpty() ? null : Store.find("cities", "city_id", cityId);
		if (cityId != null && !cityId.isEmpty() && city == null) {
			return Api.reply(400, "City not found", null);
		}
		JSONArray types = new JSONArray();
		JSONObject byType = new JSONObject();
		JSONArray products = new JSONArray();
		JSONArray home = new JSONArray();
		JSONArray personal = new JSONArray();
		JSONArray allTypes = Store.table("service_types");
		JSONArray services = Store.table("services");
		for (int t = 0; t < allTypes.length(); t++) {
			JSONObject type = allTypes.getJSONObject(t);
			JSONArray ofType = new JSONArray();
			for (int s = 0; s < services.length(); s++) {
				JSONObject service = services.getJSONObject(s);
				if (!service.getString("type_id").equals(type.getString("type_id"))
						|| city != null && !Backend.contains(service.getJSONArray("cities"), cityId)) {
					continue;
				}
				service = new JSONObject(service.toString()).put("type_name", type.getString("type_name"));
				if (scope == null || scope.equals(service.getString("scope"))) {
					ofType.put(service);
				}
				if (!service.getString("service_type").equals("2")) {
					products.put(service);
				}
				(service.getString("scope").equals("home") ? home : personal).put(service);
			}
			if (ofType.length() > 0) {
				types.put(type);
				byType.put(type.getString("type_name"), ofType);
			}
		}
		if (types.length() == 0) {
			return Api.reply(400, "No services in this city", null);
		}
		JSONObject reply = new JSONObject(Api.reply(200, "Services", null));
		reply.put("service_type", types).put("service_list", byType).put("product_list", products)
				.put("service_home", home).put("service_personal", personal)
				.put("city_list", cities(country))
				.put("user_info", user == null ? new JSONArray() : new JSONArray().put(userInfo(user)))
				.put("group_type", user == null ? "" : user.optString("group_type"))
				.put("group_id", user == null ? "" : user.optString("group_id"));
		JSONObject place = user != null && user.has("latitude") ? user : city;
		reply.put("latitude", place == null ? "" : place.optString("latitude", place.optString("city_latitude")))
				.put("longitude", place == null ? "" : place.optString("longitude", place.optString("city_longitude")));
		if (city != null) {
			reply.put("special_values", new JSONObject().put("free_deliavry_above", city.getString("free_deliavry_above"))
					.put("stock_max", city.getString("stock_max")));
		}
		return reply.toString();
	}

	/**
	 * The user's row (less the password) with the names the app reads from user_info; fields the
	 * row lacks are empty.
	 */
	private static JSONObject userInfo(JSONObject user) throws Exception {
		JSONObject city = Store.find("cities", "city_id", user.optString("city"));
		JSONObject info = new JSONObject(user.toString())
				.put("first_name", user.optString("firstname")).put("last_name", user.optString("lastname"))
				.put("referer_code", user.optString("referral_code"))
				.put("city_name", city == null ? "" : city.getString("city_name"))
				.put("push_notification_status", user.optString("push_notification_status", "1"))
				.put("push_notification_sound_status", user.optString("push_notification_sound_status", "1"))
				.put("user_reviews_count", user.optString("user_reviews_count", "0"))
				.put("user_reviews", user.has("user_reviews") ? user.getJSONArray("user_reviews") : new JSONArray());
		info.remove("password");
		for (String key : new String[] {"profile_image", "office_address", "doornumber", "emergency_phone", "emergency_email",
				"about_me", "service_type_indugual"}) {
			info.put(key, user.optString(key));
		}
		return info;
	}

	/** The banners of the services offered in the user's city (every banner for a guest). */
	private static String banners(Map<String, String> params) throws Exception {
		JSONObject user = Store.find("users", "userid", String.valueOf(params.get("USER_ID")));
		JSONArray details = new JSONArray();
		JSONArray banners = Store.table("banners");
		for (int i = 0; i < banners.length(); i++) {
			JSONObject banner = banners.getJSONObject(i);
			JSONObject service = Store.find("services", "service_id", banner.getString("service_id"));
			if (service == null || user != null && !Backend.contains(service.getJSONArray("cities"), user.optString("city"))) {
				continue;
			}
			JSONObject type = Store.find("service_types", "type_id", service.getString("type_id"));
			details.put(new JSONObject().put("coupon_image", banner.getString("coupon_image"))
					.put("serice_id", service.getString("service_id")).put("serice_name", service.getString("service_name"))
					.put("show_array", new JSONObject().put("category_type", new JSONArray().put(type.getString("type_name")))));
		}
		return details.length() == 0 ? Api.reply(400, "No banners", null) : Api.reply(200, "Banners", details);
	}
}
