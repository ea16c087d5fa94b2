/*
 * Backend stand-in, part of Backend: the customer's jobs and orders, and messages.
 * Jobs and orders are rows of the shared jobs table (see Store); a product order's payment is
 * the row of Shop's orders table with its job_id, or, for orders seeded in jobs.json, the jobs
 * row's own fields. Tables: messages (one row a message: message_id, type_id: the job it is
 * about, from_id, to_id: users or providers ids, message, created_date "yyyy-MM-dd HH:mm:ss");
 * job_requests (request_id, user_id, created_date: a customer's "Request a Job").
 */
package com.talraria.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

final class Jobs {

	private static final String TIME = "yyyy-MM-dd HH:mm:ss";

	private Jobs() {
	}

	static void register() {
		Api.register(Api.CUSTOMER + "job_list", Jobs::jobList);
		Api.register(Api.CUSTOMER + "job_detail", Jobs::jobDetail);
		Api.register(Api.CUSTOMER + "job_detail_payment", Jobs::payment);
		Api.register(Api.CUSTOMER + "request_a_job", Jobs::requestAJob);
		Api.register(Api.CUSTOMER + "all_message_list", Jobs::conversations);
		Api.register(Api.CUSTOMER + "message_list", Jobs::messages);
		Api.register(Api.CUSTOMER + "send_message", Jobs::send);
	}

	/**
	 * USERID's jobs and orders, newest first: TYPE "0" the pending ones (states 0 to 4), "1" the
	 * past ones (completed, delivered or cancelled); DATE ("yyyy-M-d") keeps those of that day.
	 */
	private static String jobList(Map<String, String> params) throws Exception {
		boolean past = params.getOrDefault("TYPE", "0").equals("1");
		String date = params.getOrDefault("DATE", "");
		JSONArray details = new JSONArray();
		JSONArray jobs = Store.table("jobs");
		for (int i = jobs.length() - 1; i >= 0; i--) {
			JSONObject job = jobs.getJSONObject(i);
			Date start = new SimpleDateFormat(TIME, Locale.ENGLISH).parse(job.getString("work_start_time"));
			if (job.getString("customer_id").equals(params.get("USERID")) && done(job) == past
					&& (date.isEmpty() || new SimpleDateFormat("yyyy-M-d", Locale.ENGLISH).format(start).equals(date))) {
				details.put(row(job));
			}
		}
		return details.length() > 0 ? Api.reply(200, "Job list", details) : Api.reply(400, "No jobs found", null);
	}

	/** The job JOBID of USERID; a product order's with its payment, totals and products. */
	private static String jobDetail(Map<String, String> params) throws Exception {
		JSONObject job = job(params);
		if (job == null) {
			return Api.reply(400, "No such job", null);
		}
		JSONObject detail = row(job).put("provider_id", job.getString("provider_id"));
		if (job.getString("job_id").startsWith("P")) {
			JSONObject order = order(job);
			for (String key : new String[] {"payment_type", "paid_status", "amount", "discount_amount", "delivery_amount",
					"final_amount", "total_tax"}) {
				detail.put(key, order.getString(key));
			}
			JSONObject shop = Store.find("shops", "provider_id", job.getString("provider_id"));
			JSONArray products = new JSONArray();
			for (int i = 0; i < job.getJSONArray("products").length(); i++) {
				products.put(new JSONObject(job.getJSONArray("products").getJSONObject(i).toString())
						.put("provider_name", job.getString("service_provider_name")));
			}
			detail.put("product_list", new JSONArray().put(new JSONObject().put("delivary_address", job.getString("work_address"))
					.put("pick_up_address", shop != null && shop.getString("home_delivery").equals("0") ? job.getString("work_address") : "")
					.put("delivery_time", order.optString("delivery_slot"))
					.put("delivered_status", done(job) && !cancelled(job) ? "Delivered" : "Not delivered")
					.put("products", products)));
		}
		return Api.reply(200, "Job detail", new JSONArray().put(detail));
	}

	/** Records the bank's payment TRANS_ID for USERID's unpaid order JOBID. */
	private static synchronized String payment(Map<String, String> params) throws Exception {
		JSONObject job = job(params);
		if (job == null || !job.getString("job_id").startsWith("P")) {
			return Api.reply(400, "No such order", null);
		}
		JSONObject order = order(job);
		if (order.getString("paid_status").equals("Paid")) {
			return Api.reply(400, "This order is already paid", null);
		}
		if (params.getOrDefault("TRANS_ID", "").trim().isEmpty()) {
			return Api.reply(400, "Payment not completed", null);
		}
		order.put("paid_status", "Paid").put("trans_id", params.get("TRANS_ID").trim());
		return Api.reply(200, "Payment received", null);
	}

	/** Records USERID's request for a job; the app's team calls the customer back. */
	private static synchronized String requestAJob(Map<String, String> params) throws Exception {
		if (Store.find("users", "userid", params.getOrDefault("USERID", "")) == null) {
			return Api.reply(400, "Please sign in", null);
		}
		Store.table("job_requests").put(new JSONObject().put("request_id", Store.nextId("job_requests", "request_id"))
				.put("user_id", params.get("USERID")).put("created_date", now()));
		return Api.reply(200, "Your request has been sent, we will call you shortly", null);
	}

	/**
	 * USER_ID's conversations, newest first: the last message of each job and other party, as
	 * Chatlistpage reads them (each details entry an object holding one conversation).
	 */
	private static String conversations(Map<String, String> params) throws Exception {
		String userId = params.getOrDefault("USER_ID", "");
		List<String> seen = new ArrayList<>();
		JSONArray details = new JSONArray();
		JSONArray messages = Store.table("messages");
		for (int i = messages.length() - 1; i >= 0; i--) {
			JSONObject m = messages.getJSONObject(i);
			String other = m.getString("from_id").equals(userId) ? m.getString("to_id") : m.getString("from_id");
			if (mine(m, userId) && !seen.contains(m.getString("type_id") + "/" + other)) {
				seen.add(m.getString("type_id") + "/" + other);
				details.put(new JSONObject().put(m.getString("type_id"), message(m)));
			}
		}
		return details.length() > 0 ? Api.reply(200, "Messages", details) : Api.reply(400, "No messages yet", null);
	}

	/** The messages between USER_ID and TO_ID about the job TYPE_ID, oldest first. */
	private static String messages(Map<String, String> params) throws Exception {
		String userId = params.getOrDefault("USER_ID", "");
		String to = params.getOrDefault("TO_ID", "");
		JSONArray details = new JSONArray();
		JSONArray messages = Store.table("messages");
		for (int i = 0; i < messages.length(); i++) {
			JSONObject m = messages.getJSONObject(i);
			if (m.getString("type_id").equals(params.get("TYPE_ID")) && mine(m, userId) && mine(m, to) && !userId.equals(to)) {
				details.put(message(m));
			}
		}
		return Api.reply(200, "Messages", details);
	}

	/** Stores MESSAGE from FROM_ID to TO_ID about the job TYPE_ID. */
	private static synchronized String send(Map<String, String> params) throws Exception {
		String text = params.getOrDefault("MESSAGE", "").trim();
		if (text.isEmpty()) {
			return Api.reply(400, "Please enter a message", null);
		}
		if (person(params.getOrDefault("FROM_ID", "")) == null || person(params.getOrDefault("TO_ID", "")) == null) {
			return Api.reply(400, "No such user", null);
		}
		JSONObject m = new JSONObject().put("message_id", Store.nextId("messages", "message_id"))
				.put("type_id", params.getOrDefault("TYPE_ID", "")).put("from_id", params.get("FROM_ID"))
				.put("to_id", params.get("TO_ID")).put("message", text).put("created_date", now());
		Store.table("messages").put(m);
		return Api.reply(200, "Message sent", new JSONArray().put(message(m)));
	}

	/** The job JOBID when it is USERID's, else null. */
	private static JSONObject job(Map<String, String> params) throws Exception {
		JSONObject job = Store.find("jobs", "job_id", params.getOrDefault("JOBID", ""));
		return job != null && job.getString("customer_id").equals(params.get("USERID")) ? job : null;
	}

	/** Where a product order's payment is kept: Shop's orders row, or the jobs row itself. */
	private static JSONObject order(JSONObject job) throws Exception {
		JSONObject order = Store.find("orders", "job_id", job.getString("job_id"));
		return order != null ? order : job;
	}

	/** A job as job_list sends it, its time in seconds. */
	private static JSONObject row(JSONObject job) throws Exception {
		JSONObject row = new JSONObject();
		for (String key : new String[] {"job_id", "service_request_text", "service_name", "sub_service_name", "work_address",
				"service_provider_name", "service_pvd_image", "service_request_state", "rating", "total_amt"}) {
			row.put(key, job.getString(key));
		}
		return row.put("work_start_time", seconds(job.getString("work_start_time")));
	}

	private static boolean done(JSONObject job) throws Exception {
		return List.of("5", "6", "7", "8").contains(job.getString("service_request_state"));
	}

	private static boolean cancelled(JSONObject job) throws Exception {
		return job.getString("service_request_state").equals("7");
	}

	private static boolean mine(JSONObject message, String userId) throws Exception {
		return message.getString("from_id").equals(userId) || message.getString("to_id").equals(userId);
	}

	/** A message with its parties' names and images, its time in seconds. */
	private static JSONObject message(JSONObject m) throws Exception {
		JSONObject from = person(m.getString("from_id"));
		JSONObject to = person(m.getString("to_id"));
		return new JSONObject().put("type_id", m.getString("type_id")).put("from_id", m.getString("from_id"))
				.put("to_id", m.getString("to_id")).put("message", m.getString("message"))
				.put("created_date", seconds(m.getString("created_date")))
				.put("from_name", name(from)).put("to_name", name(to))
				.put("from_profile_image", image(m.getString("from_id"), from))
				.put("to_profile_image", image(m.getString("to_id"), to));
	}

	/** The users row of the id, or the providers row for providers seeded only there, or null. */
	private static JSONObject person(String id) throws Exception {
		JSONObject user = Store.find("users", "userid", id);
		return user != null ? user : Store.find("providers", "user_id", id);
	}

	private static String name(JSONObject person) {
		return person == null ? "" : (person.optString("firstname") + " " + person.optString("lastname")).trim();
	}

	/** A provider's picture is its providers row's; a customer's its users row's. */
	private static String image(String id, JSONObject person) throws Exception {
		JSONObject provider = Store.find("providers", "user_id", id);
		return provider != null ? provider.optString("profile_image") : person == null ? "" : person.optString("profile_image");
	}

	private static String seconds(String time) throws Exception {
		return String.valueOf(new SimpleDateFormat(TIME, Locale.ENGLISH).parse(time).getTime() / 1000);
	}

	private static String now() {
		return new SimpleDateFormat(TIME, Locale.ENGLISH).format(new Date());
	}
}
