/*
 * Backend stand-in, part of Backend: the provider's side: jobs, going offline, transactions and recharge.
 * A provider (its users row of type "provider", or its providers row for providers seeded only
 * there) has the jobs of the shared jobs table (see Store) whose provider_id is its id or that are
 * offered_to it; the first answer to an offer of work is kept on the job (provider_answer "1"
 * accepted: the job becomes the answering provider's alone, "2" declined: the job leaves the lists)
 * and its team in workers_list. Its row keeps online ("0" offline) and wallet. Tables:
 * provider_requests (request_id, user_id, created_date: a provider's "Request a Job"); recharges
 * (order_id, user_id, amount, credited_amount, transaction_id, coupon_used_date: seconds, status).
 */
package com.talraria.stub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

final class Provider {

	private static final String TIME = "yyyy-MM-dd HH:mm:ss";
	/** The codes of the replies' message that the app shows as text (MainActivity.message). */
	private static final int REQUEST_SENT = 301;
	private static final int OFFLINE = 302;
	private static final int ONLINE = 303;
	private static final int TEAM_ASSIGNED = 304;

	private Provider() {
	}

	static void register() {
		Api.register(Api.MERCHANT + "job_list", Provider::jobList);
		Api.register(Api.MERCHANT + "job_detail", Provider::jobDetail);
		Api.register(Api.MERCHANT + "request_a_job", Provider::requestAJob);
		Api.register(Api.MERCHANT + "go_to_offline", Provider::goOffline);
		// Recharge's and History's side menus send it on the customer API.
		Api.register(Api.CUSTOMER + "go_to_offline", Provider::goOffline);
		Api.register(Api.MERCHANT + "job_accept_reject", Provider::answer);
		// noti declines on this path; Selectyourteam sends its team on the customer API.
		Api.register("/api_merchant/job_accept_reject", Provider::answer);
		Api.register(Api.CUSTOMER + "job_accept_reject", Provider::answer);
		Api.register(Api.MERCHANT + "new_recharge", Provider::recharge);
		Api.register(Api.MERCHANT + "topup", Provider::recharge);
		Api.register(Api.MERCHANT + "recharge_history", Provider::history);
		Api.register("/mobile_view/transaction_history", Provider::transactions);
		Api.register("/mobile_view/my_shop", Provider::shop);
		Api.register("/mobile_view/edit_profile", Provider::profile);
	}

	/**
	 * USERID's jobs, newest first: TYPE "0" the pending ones (states 0 to 4), "1" the past ones
	 * (completed or cancelled); DATE ("yyyy-M-d") keeps those of that day.
	 */
	private static String jobList(Map<String, String> params) throws Exception {
		String userId = params.getOrDefault("USERID", "");
		if (provider(userId) == null) {
			return Api.reply(400, "Invalid user", null);
		}
		boolean past = params.getOrDefault("TYPE", "0").equals("1");
		String date = params.getOrDefault("DATE", "");
		JSONArray details = new JSONArray();
		JSONArray jobs = Store.table("jobs");
		for (int i = jobs.length() - 1; i >= 0; i--) {
			JSONObject job = jobs.getJSONObject(i);
			if (offered(job, userId) && !job.optString("provider_answer").equals("2")
					&& done(job) == past && (date.isEmpty() || new SimpleDateFormat("yyyy-M-d", Locale.ENGLISH)
							.format(new SimpleDateFormat(TIME, Locale.ENGLISH).parse(job.getString("work_start_time"))).equals(date))) {
				JSONObject customer = Store.find("users", "userid", job.getString("customer_id"));
				details.put(new JSONObject().put("job_id", job.getString("job_id"))
						.put("job_desc", job.getString("service_request_text")).put("job_service", job.getString("service_name"))
						.put("job_subservice", job.getString("sub_service_name"))
						.put("work_start_time", seconds(job.getString("work_start_time")))
						.put("job_user_name", name(customer)).put("image", customer == null ? "" : customer.optString("profile_image"))
						.put("work_address", job.getString("work_address")).put("job_status", job.getString("service_request_state"))
						.put("rating", job.getString("rating")));
			}
		}
		return Api.reply(200, "Job list", details);
	}

	/** USERID's job JOBID: the job, its customer and team, and a product order's bill and products. */
	private static String jobDetail(Map<String, String> params) throws Exception {
		JSONObject job = job(params);
		if (job == null) {
			return Api.reply(400, "No such job", null);
		}
		// A product order's bill is Shop's orders row, or for orders seeded in jobs.json the job's own.
		JSONObject order = Store.find("orders", "job_id", job.getString("job_id"));
		order = order != null ? order : job;
		return Api.reply(200, "Job detail", new JSONArray().put(new JSONObject().put("job_id", job.getString("job_id"))
				.put("service_name", job.getString("service_name")).put("sub_service_name", job.getString("sub_service_name"))
				.put("service_request_text", job.getString("service_request_text"))
				.put("work_start_time", seconds(job.getString("work_start_time"))).put("work_address", job.getString("work_address"))
				.put("customer_name", name(Store.find("users", "userid", job.getString("customer_id"))))
				.put("service_request_state", job.getString("service_request_state")).put("rating", job.getString("rating"))
				.put("workers_list", job.optString("workers_list"))
				.put("amount", order.optString("amount", job.getString("total_amt")))
				.put("delivery_amount", order.optString("delivery_amount", "0"))
				.put("discount_amount", order.optString("discount_amount", "0"))
				.put("final_amount", order.optString("final_amount", job.getString("total_amt")))
				.put("delivery_address", order.optString("delivery_address", job.getString("work_address")))
				.put("product_list", job.getJSONArray("products"))));
	}

	/** Records USERID's request for a job. */
	private static synchronized String requestAJob(Map<String, String> params) throws Exception {
		if (provider(params.getOrDefault("USERID", "")) == null) {
			return Api.reply(400, "Invalid user", null);
		}
		Store.table("provider_requests").put(new JSONObject().put("request_id", Store.nextId("provider_requests", "request_id"))
				.put("user_id", params.get("USERID")).put("created_date", new SimpleDateFormat(TIME, Locale.ENGLISH).format(new Date())));
		return Api.reply(200, REQUEST_SENT, null);
	}

	/** TYPE "1" takes USERID offline, "2" online again. */
	private static synchronized String goOffline(Map<String, String> params) throws Exception {
		JSONObject provider = provider(params.getOrDefault("USERID", ""));
		String type = params.getOrDefault("TYPE", "");
		if (provider == null || !type.equals("1") && !type.equals("2")) {
			return Api.reply(400, "Invalid request", null);
		}
		provider.put("online", type.equals("1") ? "0" : "1");
		return Api.reply(200, type.equals("1") ? OFFLINE : ONLINE, null);
	}

	/**
	 * USERID's answer to the job JOBID: KEYID "1" accepts a new offer, "2" declines it, "3" sends the
	 * team (WORKERS_LIST, their numbers) for an accepted job that is not finished.
	 */
	private static synchronized String answer(Map<String, String> params) throws Exception {
		JSONObject job = job(params);
		String key = params.getOrDefault("KEYID", "");
		if (job == null) {
			return Api.reply(400, "No such job", null);
		}
		if (key.equals("1") || key.equals("2")) {
			if (!job.getString("service_request_state").equals("0") || job.has("provider_answer")) {
				return Api.reply(400, "This job is no longer available", null);
			}
			job.put("provider_answer", key);
			if (key.equals("1")) {
				JSONObject provider = provider(params.get("USERID"));
				job.put("service_request_state", "1").put("provider_id", params.get("USERID"))
						.put("offered_to", new JSONArray().put(params.get("USERID")))
						.put("service_provider_name", provider.getString("firstname") + " " + provider.getString("lastname"));
			}
			return Api.reply(200, key.equals("1") ? "Job accepted" : "Job declined", null);
		}
		if (key.equals("3")) {
			String team = params.getOrDefault("WORKERS_LIST", "").trim();
			if (!List.of("1", "2", "3", "4").contains(job.getString("service_request_state"))) {
				return Api.reply(400, "This job is not in progress", null);
			}
			if (team.isEmpty()) {
				return Api.reply(400, "Please select your team", null);
			}
			job.put("workers_list", team);
			return Api.reply(200, TEAM_ASSIGNED, null);
		}
		return Api.reply(400, "Invalid request", null);
	}

	/** Credits AMOUNT, paid by the bank's (new_recharge) or a scanned (topup) TRANSACTION_ID, to USERID's wallet. */
	private static synchronized String recharge(Map<String, String> params) throws Exception {
		JSONObject provider = provider(params.getOrDefault("USERID", ""));
		String amount = params.getOrDefault("AMOUNT", "");
		String transaction = params.getOrDefault("TRANSACTION_ID", "").trim();
		if (provider == null) {
			return Api.reply(400, "Invalid user", null);
		}
		if (!amount.matches("\\d{1,6}") || Integer.parseInt(amount) == 0) {
			return Api.reply(400, "Please choose the recharge amount", null);
		}
		if (transaction.isEmpty() || Store.find("recharges", "transaction_id", transaction) != null) {
			return Api.reply(400, "Invalid transaction", null);
		}
		String balance = String.valueOf(Integer.parseInt(provider.optString("wallet", "0")) + Integer.parseInt(amount));
		provider.put("wallet", balance);
		String orderId = Store.nextId("recharges", "order_id");
		Store.table("recharges").put(new JSONObject().put("order_id", orderId).put("user_id", params.get("USERID"))
				.put("amount", amount).put("credited_amount", amount).put("transaction_id", transaction)
				.put("coupon_used_date", String.valueOf(System.currentTimeMillis() / 1000)).put("status", "Success"));
		return Api.reply(200, "Recharge successful", new JSONArray().put(new JSONObject().put("order_id", orderId).put("balance", balance)));
	}

	/** USERID's balance and recharges, newest first. */
	private static String history(Map<String, String> params) throws Exception {
		String userId = params.getOrDefault("USERID", "");
		JSONObject provider = provider(userId);
		if (provider == null) {
			return Api.reply(400, "Invalid user", null);
		}
		JSONObject reply = new JSONObject(Api.reply(200, "Recharge history", recharges(userId)));
		return reply.put("user_balance", new JSONArray().put(new JSONObject().put("balance_amount", provider.optString("wallet", "0"))))
				.toString();
	}

	/** The transactions page (Transact): the wallet, its recharges and the completed jobs. */
	private static String transactions(Map<String, String> params) throws Exception {
		String userId = params.getOrDefault("USER_ID", "");
		JSONObject provider = provider(userId);
		if (provider == null) {
			return Api.html("Transactions", "<p>Please sign in.</p>");
		}
		StringBuilder rows = new StringBuilder();
		JSONArray recharges = recharges(userId);
		for (int i = 0; i < recharges.length(); i++) {
			JSONObject r = recharges.getJSONObject(i);
			rows.append("<tr><td>").append(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
					.format(new Date(Long.parseLong(r.getString("coupon_used_date")) * 1000))).append("</td><td>Recharge, order ")
					.append(r.getString("order_id")).append("</td><td>+ Rs. ").append(r.getString("credited_amount")).append("</td></tr>");
		}
		JSONArray jobs = Store.table("jobs");
		for (int i = jobs.length() - 1; i >= 0; i--) {
			JSONObject job = jobs.getJSONObject(i);
			if (job.getString("provider_id").equals(userId) && done(job) && !job.getString("service_request_state").equals("7")) {
				rows.append("<tr><td>").append(job.getString("work_start_time"), 0, 10).append("</td><td>Job ")
						.append(job.getString("job_id")).append(", ").append(Api.escape(job.getString("service_name")))
						.append("</td><td>Rs. ").append(job.getString("total_amt")).append("</td></tr>");
			}
		}
		return Api.html("Transactions", "<p>Wallet balance: Rs. " + provider.optString("wallet", "0") + "</p><table>" + rows + "</table>");
	}

	/** My Shop (Webviewmerchant): the provider's company, services and products. */
	private static String shop(Map<String, String> params) throws Exception {
		String userId = params.getOrDefault("USER_ID", "");
		JSONObject shop = Store.find("providers", "user_id", userId);
		if (shop == null) {
			return Api.html("My Shop", "<p>You have no shop yet.</p>");
		}
		StringBuilder body = new StringBuilder("<h2>" + Api.escape(shop.getString("company_name")) + "</h2><ul>");
		JSONArray services = shop.getJSONArray("services");
		for (int i = 0; i < services.length(); i++) {
			JSONObject service = Store.find("services", "service_id", services.getString(i));
			body.append("<li>").append(Api.escape(service == null ? services.getString(i) : service.getString("service_name"))).append("</li>");
		}
		body.append("</ul><table>");
		JSONArray products = Store.table("products");
		for (int i = 0; i < products.length(); i++) {
			JSONObject p = products.getJSONObject(i);
			if (p.getString("provider_id").equals(userId)) {
				body.append("<tr><td>").append(Api.escape(p.getString("title"))).append("</td><td>Rs. ").append(p.getString("price"))
						.append("</td><td>").append(p.getString("stock")).append(" left</td></tr>");
			}
		}
		return Api.html("My Shop", body + "</table>");
	}

	/** Be a Provider (Webvieweditprofile): the user's details to offer services with. */
	private static String profile(Map<String, String> params) throws Exception {
		JSONObject user = Store.find("users", "userid", params.getOrDefault("USER_ID", ""));
		if (user == null) {
			return Api.html("Be a Provider", "<p>Please sign in.</p>");
		}
		StringBuilder form = new StringBuilder("<form>");
		for (String[] field : new String[][] {{"Name", name(user)}, {"Phone", user.optString("phone_number")},
				{"Email", user.optString("email")}, {"Address", user.optString("address")}}) {
			form.append("<p>").append(field[0]).append(" <input name=\"").append(field[0].toLowerCase(Locale.ROOT))
					.append("\" value=\"").append(Api.escape(field[1])).append("\"></p>");
		}
		return Api.html("Be a Provider", form + "</form>");
	}

	/** USERID's recharges, newest first. */
	private static JSONArray recharges(String userId) throws Exception {
		JSONArray mine = new JSONArray();
		JSONArray recharges = Store.table("recharges");
		for (int i = recharges.length() - 1; i >= 0; i--) {
			if (recharges.getJSONObject(i).getString("user_id").equals(userId)) {
				mine.put(recharges.getJSONObject(i));
			}
		}
		return mine;
	}

	/** The users row of type "provider", or the providers row for providers seeded only there, or null. */
	private static JSONObject provider(String id) throws Exception {
		JSONObject user = Store.find("users", "userid", id);
		return user != null ? (user.optString("type").equals("provider") ? user : null) : Store.find("providers", "user_id", id);
	}

	/** The job JOBID when it is USERID's, else null. */
	private static JSONObject job(Map<String, String> params) throws Exception {
		JSONObject job = Store.find("jobs", "job_id", params.getOrDefault("JOBID", ""));
		return job != null && offered(job, params.getOrDefault("USERID", "")) ? job : null;
	}

	/** Whether the job is USERID's or offered to it. */
	private static boolean offered(JSONObject job, String userId) throws Exception {
		return job.getString("provider_id").equals(userId)
				|| job.has("offered_to") && Backend.contains(job.getJSONArray("offered_to"), userId);
	}

	private static boolean done(JSONObject job) throws Exception {
		return List.of("5", "6", "7", "8").contains(job.getString("service_request_state"));
	}

	private static String name(JSONObject person) {
		return person == null ? "" : (person.optString("firstname") + " " + person.optString("lastname")).trim();
	}

	private static String seconds(String time) throws Exception {
		return String.valueOf(new SimpleDateFormat(TIME, Locale.ENGLISH).parse(time).getTime() / 1000);
	}
}
