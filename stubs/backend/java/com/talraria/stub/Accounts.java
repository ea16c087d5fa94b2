/*
 * Backend stand-in, part of Backend: signing up with a phone number, signing in with the number and
 * the password (login checks them against the users table); the users table.
 */
package com.talraria.stub;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import org.json.JSONArray;
import org.json.JSONObject;

final class Accounts {

	/** The last verification code sent to each number (its last ten digits). */
	private static final Map<String, String> CODES = new HashMap<>();
	private static final Random RANDOM = new Random();

	private Accounts() {
	}

	static void register() {
		Api.register(Api.CUSTOMER + "send_verfication_code", Accounts::sendVerificationCode);
		Api.register(Api.CUSTOMER + "registration_new", Accounts::registration);
		Api.register(Api.CUSTOMER + "login", Accounts::login);
	}

	/** RegistrationForm sends the ten digits, TermofService the country code before them. */
	private static String number(String mobile) {
		String digits = String.valueOf(mobile).replaceAll("\\D", "");
		return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
	}

	private static String sendVerificationCode(Map<String, String> params) throws Exception {
		String number = number(params.get("MOBILE_NUMBER"));
		if (number.length() != 10) {
			return Api.reply(402, "Invalid Mobile number", null);
		}
		if (Store.find("users", "phone_number", number) != null) {
			return Api.reply(401, "Mobile number already in use", null);
		}
		String code = String.format("%04d", RANDOM.nextInt(10000));
		synchronized (CODES) {
			CODES.put(number, code);
		}
		return Api.reply(200, "Verification code sent", new JSONArray().put(new JSONObject().put("verification_code", code)));
	}

	/** Stores the new customer; the password is the code sent to the number. */
	private static String registration(Map<String, String> params) throws Exception {
		String number = number(params.get("MOBILE_NUMBER"));
		String code;
		synchronized (CODES) {
			code = CODES.get(number);
		}
		if (Store.find("users", "phone_number", number) != null) {
			return Api.reply(401, "Mobile number already in use", null);
		}
		if (code == null || !code.equals(params.get("PASSWORD"))) {
			return Api.reply(402, "Invalid verification code", null);
		}
		String referral = params.getOrDefault("REFERRAL_CODE", "");
		JSONObject referrer = referral.isEmpty() ? null : Store.find("users", "referral_code", referral);
		String name = params.getOrDefault("FIRSTNAME", "");
		JSONObject user = new JSONObject();
		synchronized (Store.class) {
			String id = Store.nextId("users", "userid");
			user.put("userid", id).put("firstname", name).put("lastname", "")
					.put("email", params.getOrDefault("EMAIL", "")).put("phone_number", number)
					.put("address", params.getOrDefault("ADDRESS", "")).put("city", params.getOrDefault("CITY", ""))
					.put("pincode", params.getOrDefault("PINCODE", "")).put("latitude", "").put("longitude", "")
					.put("wallet", "0").put("referral_code", name.replaceAll("\\W", "").toUpperCase() + id)
					.put("referred_by", referrer == null ? "" : referrer.getString("userid")).put("type", "customer")
					.put("password", params.getOrDefault("PASSWORD", ""));
			Store.table("users").put(user);
		}
		synchronized (CODES) {
			CODES.remove(number);
		}
		return Api.reply(200, "Registration completed", new JSONArray().put(new JSONObject()
				.put("userid", user.getString("userid")).put("email", user.getString("email"))
				.put("firstname", name).put("phone_number", number)));
	}

	/** The user whose number and password (the sign-up code, or the one changepassword set) match. */
	private static String login(Map<String, String> params) throws Exception {
		JSONObject user = Store.find("users", "phone_number", number(params.get("MOBILE_NUMBER")));
		if (user == null || !user.optString("password").equals(params.get("PASSWORD"))) {
			return Api.reply(401, "Invalid mobile number or password", null);
		}
		return Api.reply(200, "Login successful", new JSONArray().put(new JSONObject()
				.put("userid", user.getString("userid")).put("email", user.optString("email"))
				.put("firstname", user.optString("firstname")).put("phone_number", user.getString("phone_number"))));
	}
}
