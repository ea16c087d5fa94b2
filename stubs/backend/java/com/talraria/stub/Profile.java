/*
 * Backend stand-in, part of Backend: the user's profile (its photo kept by Images), password,
 * notification settings and emergency numbers (rows of the users and emergency_contacts tables),
 * and the web pages (the pages table: name, title, body) served as plain HTML.
 */
package com.talraria.stub;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

final class Profile {

	/** The form fields of edit_profile and the users fields they are stored in. */
	private static final String[][] FIELDS = {{"FIRSTNAME", "firstname"}, {"LASTNAME", "lastname"}, {"EMAIL", "email"},
			{"EM_EMAIL", "emergency_email"}, {"EM_PHONE", "emergency_phone"}, {"ABOUT_ME", "about_me"},
			{"DOOR_NUMBER", "doornumber"}, {"OFFICE_ADDRESS", "office_address"}, {"ADDRESS", "address"},
			{"CATEGORY_TYPE", "service_type_indugual"}, {"SERVICE_REG_TYPE", "service_type_indugual"}};
	/** Fields kept only when set: the city and the points are empty or 0.0 until the user picks them. */
	private static final String[][] PICKED = {{"CITY", "city"}, {"LAT", "latitude"}, {"LONG", "longitude"},
			{"OFFICE_LAT", "office_latitude"}, {"OFFICE_LONG", "office_longitude"}};
	private static final String[] PAGES = {"terms_conditions", "privacy_policy", "about_us", "help", "refund_policy"};

	private Profile() {
	}

	static void register() {
		Api.register(Api.CUSTOMER + "edit_profile", Profile::editProfile);
		Api.register(Api.CUSTOMER + "changepassword", Profile::changePassword);
		Api.register(Api.CUSTOMER + "edit_notification_status", Profile::notificationStatus);
		Api.register(Api.CUSTOMER + "emergency_contacts", Profile::emergencyContacts);
		for (String name : PAGES) {
			Api.register(Api.CUSTOMER + name, params -> page(name));
			Api.register(Api.MERCHANT + name, params -> page(name));
		}
		// TutorialAct's "?type=dynamic_page&pagename=tutorial" on the API base itself.
		Api.register(Api.CUSTOMER, params -> "dynamic_page".equals(params.get("type")) ? page(params.get("pagename")) : null);
	}

	/** Stores the sent fields; answers, like the app expects, with its catalogue reply for the user. */
	private static String editProfile(Map<String, String> params) throws Exception {
		JSONObject user = Store.find("users", "userid", String.valueOf(params.get("USER_ID")));
		if (user == null) {
			return Api.reply(400, "Invalid user", null);
		}
		synchronized (Store.class) {
			for (String[] field : FIELDS) {
				if (params.containsKey(field[0])) {
					user.put(field[1], params.get(field[0]));
				}
			}
			for (String[] field : PICKED) {
				String value = params.getOrDefault(field[0], "");
				if (!value.isEmpty() && !value.equals("0.0")) {
					user.put(field[1], value);
				}
			}
			if (!params.getOrDefault("IMAGE", "").isEmpty()) {
				// The app's base64 (Base64.DEFAULT) breaks its lines, which the MIME decoder skips.
				user.put("profile_image", "http://images.example" + Images.keep(Base64.getMimeDecoder().decode(params.get("IMAGE"))));
			}
		}
		Map<String, String> environment = new HashMap<>();
		environment.put("USER_ID", user.getString("userid"));
		environment.put("CITY", user.optString("city"));
		environment.put("COUNTRY_ID", "IN");
		environment.put("DEVICE_TOKEN", "");
		return Api.answer(Api.CUSTOMER + "get_envrionment_variables", environment);
	}

	private static String changePassword(Map<String, String> params) throws Exception {
		JSONObject user = Store.find("users", "userid", String.valueOf(params.get("USERID")));
		if (user == null) {
			return Api.reply(400, "Invalid user", null);
		}
		synchronized (Store.class) {
			if (!user.optString("password").equals(params.get("OLD_PASSWORD"))) {
				return Api.reply(400, "Old password is wrong", null);
			}
			user.put("password", params.getOrDefault("NEW_PASSWORD", ""));
		}
		return Api.reply(200, "Password has been changed", null);
	}

	private static String notificationStatus(Map<String, String> params) throws Exception {
		JSONObject user = Store.find("users", "userid", String.valueOf(params.get("USER_ID")));
		if (user == null) {
			return Api.reply(400, "Invalid user", null);
		}
		synchronized (Store.class) {
			user.put("push_notification_status", params.getOrDefault("PUSH_NOTIFICATION_STATUS", "0"));
			user.put("push_notification_sound_status", params.getOrDefault("PUSH_NOTIFICATION_SOUND_STATUS", "0"));
		}
		return Api.reply(200, "Notification status updated", null);
	}

	/** The numbers of every city and of the user's own. */
	private static String emergencyContacts(Map<String, String> params) throws Exception {
		JSONObject user = Store.find("users", "userid", String.valueOf(params.get("USER_ID")));
		if (user == null) {
			return Api.reply(400, "Invalid user", null);
		}
		JSONArray details = new JSONArray();
		JSONArray contacts = Store.table("emergency_contacts");
		for (int i = 0; i < contacts.length(); i++) {
			JSONObject contact = contacts.getJSONObject(i);
			String city = contact.getString("city");
			if (city.isEmpty() || city.equals(user.optString("city"))) {
				details.put(new JSONObject().put("contact_name", contact.getString("contact_name"))
						.put("sms_number", contact.getString("sms_number")).put("call_number", contact.getString("call_number"))
						.put("icon", contact.getString("icon")));
			}
		}
		return details.length() > 0 ? Api.reply(200, "Emergency contacts", details) : Api.reply(400, "No emergency contacts", null);
	}

	private static String page(String name) throws Exception {
		JSONObject page = Store.find("pages", "name", String.valueOf(name));
		if (page == null) {
			return null;
		}
		return "<html><head><title>" + page.getString("title") + "</title></head><body><h1>" + page.getString("title")
				+ "</h1><p>" + page.getString("body") + "</p></body></html>";
	}
}
