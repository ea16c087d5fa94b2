package com.talraria.stub;

import org.json.JSONObject;

/** The shop tests' own customers, so that their carts and orders reach no other test, and their orders' rows. */
public final class ShopRows {

	private ShopRows() {
	}

	/** Adds a customer of Chennai (city 1) signed up with referredBy's code ("" for none); returns its id. */
	public static String newCustomer(String firstname, String referredBy) throws Exception {
		synchronized (Store.class) {
			String id = Store.nextId("users", "userid");
			Store.table("users").put(new JSONObject().put("userid", id).put("firstname", firstname).put("lastname", "Shop")
					.put("email", "").put("phone_number", String.format("98%08d", Integer.parseInt(id)))
					.put("address", "5 Temple Street, Chennai").put("city", "1").put("latitude", "13.05").put("longitude", "80.25")
					.put("wallet", "100").put("referral_code", firstname.toUpperCase() + id).put("referred_by", referredBy)
					.put("type", "customer"));
			return id;
		}
	}

	/** The jobs row of an order, or null. */
	public static JSONObject job(String jobId) throws Exception {
		return Store.find("jobs", "job_id", jobId);
	}

	/** How many of the product are left. */
	public static int stock(String productId) throws Exception {
		return Store.find("products", "product_id", productId).getInt("stock");
	}
}
