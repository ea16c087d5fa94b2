package com.talraria.stub;

import org.json.JSONObject;

/** The profile tests' own user rows, so that their changes reach no other test. */
public final class ProfileRows {

	private ProfileRows() {
	}

	/** Adds a user with these fields (JSON) and returns its id. */
	public static String newUser(String fields) throws Exception {
		synchronized (Store.class) {
			JSONObject user = new JSONObject(fields).put("userid", Store.nextId("users", "userid"));
			Store.table("users").put(user);
			return user.getString("userid");
		}
	}

	/** A field of a user row, as the stand-in keeps it. */
	public static String field(String userId, String key) throws Exception {
		return Store.find("users", "userid", userId).optString(key);
	}
}
