/*
 * Backend stand-in, part of Backend: providers of a service and booking a service.
 * Table providers: one row a provider (user_id, the services it offers, company_name, area_name,
 * rating, verified, rated_users_count, profile_image, delivary_type, open_time, close_time,
 * offer_count); its name, address, city and position are those of its users row of type
 * "provider", or, for providers that have none, the row's own (the users fields firstname ...
 * longitude). Booked jobs go to the shared jobs table (see Store): the first chosen provider is the
 * job's provider_id, and every chosen one is in its offered_to.
 */
package com.talraria.stub;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

final class Booking {

	/** The booking web page's path (Webviewjob). */
	private static final String PAGE = "/mobile_view/mobile_sub_service_page";

	private Booking() {
	}

	static void register() {
		Api.register(Api.CUSTOMER + "service_provider_list", Booking::providers);
		Api.register(Api.CUSTOMER + "service_provider_detail", Booking::provider);
		Api.register(Api.CUSTOMER + "book_a_job", Booking::bookAJob);
		Api.register(PAGE, Booking::page);
		Api.register("/mobile_view/mobile_sub_service_book", Booking::bookOnPage);
	}

	/** The providers of SERVICEID in CITY_ID. */
	private static String providers(Map<String, String> params) throws Exception {
		JSONArray details = new JSONArray();
		JSONArray providers = Store.table("providers");
		for (int i = 0; i < providers.length(); i++) {
			JSONObject p = providers.getJSONObject(i);
			JSONObject user = person(p);
			if (Backend.contains(p.getJSONArray("services"), params.getOrDefault("SERVICEID", ""))
					&& user.optString("city").equals(params.getOrDefault("CITY_ID", ""))) {
				details.put(new JSONObject().put("user_id", p.getString("user_id"))
						.put("first_name", user.getString("firstname")).put("last_name", user.getString("lastname"))
						.put("address", user.getString("address")).put("lat", user.getString("latitude"))
						.put("long", user.getString("longitude")).put("rating", p.getString("rating"))
						.put("verified", p.getString("verified")).put("company_name", p.getString("company_name"))
						.put("rated_users_count", p.getString("rated_users_count"))
						.put("profile_image", p.getString("profile_image")).put("delivary_type", p.getString("delivary_type"))
						.put("open_time", p.getString("open_time")).put("close_time", p.getString("close_time"))
						.put("offer_count", p.getString("offer_count")));
			}
		}
		return details.length() > 0 ? Api.reply(200, "Service providers", details)
				: Api.reply(400, "No Service Provider(s) Available", null);
	}

	/** The provider PID. */
	private static String provider(Map<String, String> params) throws Exception {
		JSONObject p = Store.find("providers", "user_id", params.getOrDefault("PID", ""));
		if (p == null) {
			return Api.reply(400, "No such service provider", null);
		}
		JSONObject user = person(p);
		return Api.reply(200, "Service provider", new JSONArray().put(new JSONObject().put("user_id", p.getString("user_id"))
				.put("first_name", user.getString("firstname")).put("last_name", user.getString("lastname"))
				.put("area_name", p.getString("area_name")).put("rating", p.getString("rating"))
				.put("verified", p.getString("verified")).put("profile_image", p.getString("profile_image"))));
	}

	/** Books SERVICE_ID (and SUB_SERVICE_ID's sub-services) for USER_ID at ADDRESS on DATE ("d-M-yyyy h:m AM"). */
	private static String bookAJob(Map<String, String> params) throws Exception {
		Date when;
		try {
			SimpleDateFormat format = new SimpleDateFormat("d-M-yyyy h:m a", Locale.ENGLISH);
			format.setLenient(false);
			when = format.parse(params.getOrDefault("DATE", "").trim());
		} catch (ParseException e) {
			return Api.reply(400, "Please select the date and time", null);
		}
		if (params.getOrDefault("ADDRESS", "").trim().isEmpty()) {
			return Api.reply(400, "Please enter your address", null);
		}
		JSONObject job = book(params.getOrDefault("USER_ID", ""), params.getOrDefault("SERVICE_ID", ""),
				params.getOrDefault("SUB_SERVICE_ID", ""), params.getOrDefault("SERVICE_PROVIDERS", ""),
				params.getOrDefault("WORK_DESCRIPTION", ""), params.get("ADDRESS"), when);
		return job == null ? Api.reply(400, "Invalid user or service", null)
				: Api.reply(200, "Your job has been booked", new JSONArray().put(new JSONObject().put("job_id", job.getString("job_id"))));
	}

	/**
	 * Webviewjob's page: the sub-services of service_id (those of sub_service_id, or all when it is
	 * empty), each with a link that books it; after a booking (job_id, time) it says so.
	 */
	private static String page(Map<String, String> params) throws Exception {
		if (params.containsKey("job_id")) {
			return Api.html("Booked", "<p>Your booking " + Api.escape(params.get("job_id")) + " is confirmed.</p>");
		}
		JSONObject service = Store.find("services", "service_id", params.getOrDefault("service_id", ""));
		if (service == null) {
			return Api.html("Not found", "<p>No such service.</p>");
		}
		List<String> chosen = ids(params.getOrDefault("sub_service_id", ""));
		StringBuilder rows = new StringBuilder();
		JSONArray subs = service.getJSONArray("sub_service_list");
		for (int i = 0; i < subs.length(); i++) {
			JSONObject sub = subs.getJSONObject(i);
			if (chosen.isEmpty() || chosen.contains(sub.getString("service_id"))) {
				rows.append("<li>").append(Api.escape(sub.getString("service_name"))).append(" <a href=\"mobile_sub_service_book?service_id=")
						.append(encode(service.getString("service_id"))).append("&sub_service_id=").append(encode(sub.getString("service_id")))
						.append("&user_id=").append(encode(params.getOrDefault("user_id", "")))
						.append("&service_providers=").append(encode(params.getOrDefault("service_providers", "")))
						.append("\">Book now</a></li>");
			}
		}
		return Api.html(service.getString("service_name"), "<ul>" + rows + "</ul>");
	}

	/** A page's "Book now": books the sub-service for now at the user's address, then links to job_id and time. */
	private static String bookOnPage(Map<String, String> params) throws Exception {
		JSONObject user = Store.find("users", "userid", params.getOrDefault("user_id", ""));
		Date now = new Date();
		JSONObject job = user == null ? null : book(user.getString("userid"), params.getOrDefault("service_id", ""),
				params.getOrDefault("sub_service_id", ""), params.getOrDefault("service_providers", ""), "",
				user.optString("address"), now);
		if (job == null) {
			return Api.html("Not booked", "<p>Please sign in and choose a service.</p>");
		}
		return Api.html("Booked", "<p><a href=\"mobile_sub_service_page?job_id=" + job.getString("job_id")
				+ "&time=" + now.getTime() / 1000 + "\">Continue</a></p>");
	}

	/** Stores a new job (state "0", new) and returns it, or null for an unknown user or service. */
	private static JSONObject book(String userId, String serviceId, String subIds, String providerIds, String text,
			String address, Date when) throws Exception {
		JSONObject service = Store.find("services", "service_id", serviceId);
		if (Store.find("users", "userid", userId) == null || service == null) {
			return null;
		}
		List<String> chosen = ids(subIds);
		StringBuilder subNames = new StringBuilder();
		JSONArray subs = service.getJSONArray("sub_service_list");
		for (int i = 0; i < subs.length(); i++) {
			String name = subs.getJSONObject(i).getString("service_name");
			if (chosen.contains(subs.getJSONObject(i).getString("service_id"))) {
				subNames.append(subNames.length() > 0 ? ", " : "").append(name.substring(0, 1).toUpperCase(Locale.ROOT))
						.append(name.substring(1));
			}
		}
		List<String> providers = ids(providerIds);
		JSONObject provider = providers.isEmpty() ? null : Store.find("providers", "user_id", providers.get(0));
		JSONObject person = provider == null ? null : person(provider);
		JSONObject job = new JSONObject().put("customer_id", userId)
				.put("provider_id", provider == null ? "" : provider.getString("user_id"))
				.put("service_id", serviceId).put("service_name", service.getString("service_name"))
				.put("sub_service_name", subNames.toString()).put("service_request_text", text)
				.put("work_start_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(when))
				.put("work_address", address)
				.put("service_provider_name", person == null ? "" : person.getString("firstname") + " " + person.getString("lastname"))
				.put("service_pvd_image", provider == null ? "" : provider.getString("profile_image"))
				.put("service_request_state", "0").put("rating", "0").put("total_amt", "0").put("products", new JSONArray())
				.put("offered_to", new JSONArray(providers));
		synchronized (Store.class) {
			job.put("job_id", Store.nextId("jobs", "job_id"));
			Store.table("jobs").put(job);
		}
		return job;
	}

	/** The provider's users row of type "provider", or the provider row itself for providers seeded only here. */
	private static JSONObject person(JSONObject provider) throws Exception {
		JSONObject user = Store.find("users", "userid", provider.getString("user_id"));
		return user != null && user.optString("type").equals("provider") ? user : provider;
	}

	/** The ids of a comma-separated list, without empty ones. */
	private static List<String> ids(String list) {
		return Arrays.stream(list.split(",")).map(String::trim).filter(id -> !id.isEmpty()).toList();
	}

	private static String encode(String text) {
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}
}
