/*
 * Backend stand-in, part of Backend: its tables, each a JSON array read from
 * stubs/backend/data/NAME.json at first use and then kept, with the changes the calls make, in
 * memory for the rest of the run.
 *
 * Shared tables: users (one row a user: userid, firstname, lastname, email, phone_number, address,
 * city, latitude, longitude, wallet, referral_code, type "customer" or "provider", password); jobs (one row a
 * booked service job or product order, in the fields of the customer's job_list rows: job_id, "P"
 * before the number of a product order; customer_id, provider_id, service_id, service_name,
 * sub_service_name, service_request_text, work_start_time "yyyy-MM-dd HH:mm:ss", work_address,
 * service_provider_name, service_pvd_image, service_request_state "0" new, "1"/"2" accepted or
 * ordered, "3"/"4" confirmed or packed, "5"/"6"/"8" completed or delivered, "7" cancelled; rating,
 * total_amt, products: the order's rows {product_id, product_name, product_amount, product_image,
 * product_qty}; a product order seeded here also has its payment: payment_type "COD" or "Online",
 * paid_status "Not collected" or "Paid", trans_id, amount, discount_amount, delivery_amount,
 * final_amount, total_tax, delivery_slot; those Shop places keep it in Shop's orders table).
 */
package com.talraria.stub;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

final class Store {

	private static final Map<String, JSONArray> TABLES = new HashMap<>();

	private Store() {
	}

	static synchronized JSONArray table(String name) throws Exception {
		JSONArray table = TABLES.get(name);
		if (table == null) {
			Path file = Paths.get("stubs/backend/data", name + ".json");
			table = Files.exists(file) ? new JSONArray(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)) : new JSONArray();
			TABLES.put(name, table);
		}
		return table;
	}

	/** The first row of the table whose field key holds value, or null. */
	static synchronized JSONObject find(String name, String key, String value) throws Exception {
		JSONArray table = table(name);
		for (int i = 0; i < table.length(); i++) {
			if (table.getJSONObject(i).optString(key).equals(value)) {
				return table.getJSONObject(i);
			}
		}
		return null;
	}

	/** One more than the largest number in the table's field key. */
	static synchronized String nextId(String name, String key) throws Exception {
		JSONArray table = table(name);
		long max = 0;
		for (int i = 0; i < table.length(); i++) {
			max = Math.max(max, table.getJSONObject(i).optLong(key));
		}
		return String.valueOf(max + 1);
	}
}
