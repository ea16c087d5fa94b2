/*
 * Backend stand-in, part of Backend: offers, coupons, the wallet and inviting friends.
 * Tables: coupons (the offers of each city, their price and the service they belong to),
 * claimed_coupons (userid, promotional_coupons_id) and referrals (userid, phone_number). The wallet
 * is the users table's "wallet" field. Likes (insert_likes) are Street's.
 */
package com.talraria.stub;

import java.math.BigDecimal;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

final class Offers {

	/** The message of using_coupon's refusal when the coupon costs more than the wallet holds. */
	static final int NO_BALANCE = 194;

	private Offers() {
	}

	static void register() {
		Api.register(Api.CUSTOMER + "promotional_coupons_list", params -> coupons(params.get("USER_ID"), false));
		Api.register(Api.CUSTOMER + "used_coupon_list", params -> coupons(params.get("USER_ID"), true));
		Api.register(Api.CUSTOMER + "using_coupon", Offers::claim);
		Api.register(Api.CUSTOMER + "insert_referral", Offers::invite);
	}

	/**
	 * The offers of the user's city that are still valid and not yet claimed by the user, or
	 * (claimed) the coupons the user has claimed; either with the wallet and the referral code.
	 */
	private static synchronized String coupons(String userId, boolean claimed) throws Exception {
		JSONObject user = Store.find("users", "userid", String.valueOf(userId));
		JSONArray details = new JSONArray();
		JSONArray coupons = Store.table("coupons");
		for (int i = 0; user != null && i < coupons.length(); i++) {
			JSONObject coupon = coupons.getJSONObject(i);
			boolean mine = has("claimed_coupons", "userid", userId, "promotional_coupons_id", coupon.getString("promotional_coupons_id"));
			if (claimed ? mine : !mine && coupon.getString("city").equals(user.optString("city")) && valid(coupon)) {
				details.put(coupon);
			}
		}
		String message = details.length() > 0 ? "Success" : claimed ? "No coupons claimed" : "No offers at your location";
		return new JSONObject(Api.reply(details.length() > 0 ? 200 : 400, message, details))
				.put("user_wallet_amount", user == null ? "0" : user.optString("wallet", "0"))
				.put("refercode", user == null ? "" : user.optString("referral_code")).toString();
	}

	/** Buys the coupon COUPON_ID for USER_ID with the coupon's price, paid from the wallet. */
	private static synchronized String claim(Map<String, String> params) throws Exception {
		JSONObject user = Store.find("users", "userid", String.valueOf(params.get("USER_ID")));
		JSONObject coupon = Store.find("coupons", "promotional_coupons_id", String.valueOf(params.get("COUPON_ID")));
		if (user == null || coupon == null || !valid(coupon)) {
			return Api.reply(400, "Invalid coupon", null);
		}
		if (has("claimed_coupons", "userid", user.getString("userid"), "promotional_coupons_id", coupon.getString("promotional_coupons_id"))) {
			return Api.reply(400, "Coupon already claimed", null);
		}
		BigDecimal wallet = new BigDecimal(user.optString("wallet", "0"));
		BigDecimal price = new BigDecimal(coupon.getString("promo_buy_amount"));
		if (price.compareTo(wallet) > 0) {
			return Api.reply(400, NO_BALANCE, null);
		}
		user.put("wallet", wallet.subtract(price).stripTrailingZeros().toPlainString());
		Store.table("claimed_coupons").put(new JSONObject().put("userid", user.getString("userid"))
				.put("promotional_coupons_id", coupon.getString("promotional_coupons_id")));
		return Api.reply(200, "Coupon claimed", null);
	}

	/** Records the invitations of USER_ID to the numbers of the comma-separated PHONE_NUMBER. */
	private static synchronized String invite(Map<String, String> params) throws Exception {
		JSONObject user = Store.find("users", "userid", String.valueOf(params.get("USER_ID")));
		String numbers = params.getOrDefault("PHONE_NUMBER", "").trim();
		if (user == null || numbers.isEmpty()) {
			return Api.reply(400, "No contact to invite", null);
		}
		JSONArray referrals = Store.table("referrals");
		for (String number : numbers.split(",")) {
			if (!number.isEmpty() && !has("referrals", "userid", user.getString("userid"), "phone_number", number)) {
				referrals.put(new JSONObject().put("userid", user.getString("userid")).put("phone_number", number));
			}
		}
		return Api.reply(200, "Invitations sent", null);
	}

	private static boolean valid(JSONObject coupon) {
		return coupon.optLong("expiry_date") * 1000 > System.currentTimeMillis();
	}

	/** Whether the table has a row with value in key and value2 in key2. */
	private static boolean has(String table, String key, String value, String key2, String value2) throws Exception {
		JSONArray rows = Store.table(table);
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).optString(key).equals(value) && rows.getJSONObject(i).optString(key2).equals(value2)) {
				return true;
			}
		}
		return false;
	}
}
