package com.talraria.stub;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The provider tests' product order. Orders are placed with the shops that sell the products, and
 * the signed-in provider (user 2) has none, so the order is stored here as a customer's order to it.
 */
public final class ProviderRows {

	private ProviderRows() {
	}

	/** Stores customer 1's new order of 2 potatoes and 1 carrot to the provider, and returns its id. */
	public static String addOrder(String providerId) throws Exception {
		synchronized (Store.class) {
			JSONArray jobs = Store.table("jobs");
			String jobId = Shop.nextJobId();
			jobs.put(new JSONObject().put("job_id", jobId).put("customer_id", "1").put("provider_id", providerId)
					.put("service_id", "401").put("service_name", "Vegetables").put("sub_service_name", "Root vegetables")
					.put("service_request_text", "Potato x 2, Carrot x 1").put("work_start_time", "2026-12-18 09:00:00")
					.put("work_address", "12 Lake Road, Chennai").put("service_provider_name", "Ravi Kumar")
					.put("service_pvd_image", "").put("service_request_state", "1").put("rating", "0").put("total_amt", "170")
					.put("products", new JSONArray()
							.put(new JSONObject().put("product_id", "504").put("product_name", "Potato").put("product_amount", "40")
									.put("product_image", "https://images.example/item.png").put("product_qty", "2"))
							.put(new JSONObject().put("product_id", "505").put("product_name", "Carrot").put("product_amount", "60")
									.put("product_image", "https://images.example/item.png").put("product_qty", "1")))
					.put("amount", "140").put("discount_amount", "0").put("delivery_amount", "30").put("final_amount", "170"));
			return jobId;
		}
	}
}
