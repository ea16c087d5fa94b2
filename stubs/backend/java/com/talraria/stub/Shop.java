/*
 * Backend stand-in, part of Backend: products, the cart, orders and referral earnings.
 * Tables: products (product_id, provider_id: a providers row, sub_category: a catalogue sub-service
 * id, title, price, product_image, weight_type, stock: how many are left); shops (provider_id;
 * home_delivery "1" delivers to the customer, "0" has the order picked up at the provider's address;
 * minimum_cart_value, delivery_charge, delivary_slot: [value, label] pairs or "" for none, talraria
 * "1" for the app's own shops); carts (the cart each user last sent: user_id, items [{product_id,
 * qty}], coupon_code, blocks {provider_id: {slot, address}} from cart_show); orders (one row a placed
 * order: job_id of its jobs row, payment_type "COD" or "Online", paid_status "Not collected" or
 * "Paid", trans_id, amount, discount_amount, delivery_amount, final_amount, total_tax,
 * delivery_address, delivery_slot). A placed order is one product job per shop in the shared jobs
 * table (see Store), state "1" (ordered). Coupons are Offers' coupons the user has claimed, off the
 * items of their shops or services; delivery is free above the city's free_deliavry_above. A user
 * earns Rs 25 for each user who signed up with their referral code (users' referred_by).
 */
package com.talraria.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

final class Shop {

	/** What each sign-up with the user's referral code earns ("Earn Rs.25 on each Signup"). */
	private static final String REFERRAL_BONUS = "25";

	private Shop() {
	}

	static void register() {
		Api.register(Api.CUSTOMER + "product_list", Shop::products);
		Api.register(Api.CUSTOMER + "cart_update", Shop::cartUpdate);
		Api.register(Api.CUSTOMER + "cart_show", Shop::cartShow);
		Api.register(Api.CUSTOMER + "place_order", Shop::placeOrder);
		// Rongoingactproduct1, on the provider's side, sends these on the merchant API.
		Api.register(Api.MERCHANT + "cart_update", Shop::cartUpdate);
		Api.register(Api.MERCHANT + "place_order", Shop::placeOrder);
		Api.register(Api.CUSTOMER + "my_referral_list", Shop::referrals);
	}

	/** The products of SERVICE_PROVIDER_ID in SUB_CATEGORY; stock "1" marks one that is sold out. */
	private static String products(Map<String, String> params) throws Exception {
		JSONArray details = new JSONArray();
		JSONArray products = Store.table("products");
		for (int i = 0; i < products.length(); i++) {
			JSONObject p = products.getJSONObject(i);
			if (p.getString("provider_id").equals(params.get("SERVICE_PROVIDER_ID"))
					&& p.getString("sub_category").equals(params.get("SUB_CATEGORY"))) {
				details.put(new JSONObject().put("product_id", p.getString("product_id")).put("title", p.getString("title"))
						.put("price", p.getString("price")).put("product_image", p.getString("product_image"))
						.put("weight_type", p.getString("weight_type")).put("stock", p.getInt("stock") > 0 ? "0" : "1"));
			}
		}
		return details.length() > 0 ? Api.reply(200, "Products", details) : Api.reply(400, "No products available", null);
	}

	/**
	 * Keeps USER_ID's cart (PRODUCT_ID_QTY "id_qty,id_qty", COUPON_CODE) and prices it: the totals,
	 * and under each shop's provider id its pickup_address ("delivery_home" when it delivers),
	 * minimum_cart_value and delivary_slot.
	 */
	private static synchronized String cartUpdate(Map<String, String> params) throws Exception {
		JSONArray items = new JSONArray();
		for (String item : params.getOrDefault("PRODUCT_ID_QTY", "").split(",")) {
			add(items, item);
		}
		JSONObject cart = keep(params, items, new JSONObject());
		if (cart == null) {
			return Api.reply(400, "Your cart is empty", null);
		}
		Bill bill = new Bill(cart);
		JSONObject details = bill.summary();
		for (Group group : bill.groups.values()) {
			JSONObject shop = group.shop;
			details.put(shop.getString("provider_id"), new JSONObject()
					.put("pickup_address", shop.getString("home_delivery").equals("1") ? "delivery_home"
							: person(shop.getString("provider_id")).optString("address"))
					.put("minimum_cart_value", shop.getString("minimum_cart_value"))
					.put("delivary_slot", shop.get("delivary_slot")));
		}
		return Api.reply(200, "Cart updated", new JSONArray().put(details));
	}

	/**
	 * Keeps USER_ID's cart as Checkoutpage's Proceed sends it (PRODUCT_ID_QTY: one block a shop,
	 * "providerid=pickup=slot=address=id_qty/id_qty", joined by "?"), with each shop's slot and
	 * address, and prices it.
	 */
	private static synchronized String cartShow(Map<String, String> params) throws Exception {
		JSONArray items = new JSONArray();
		JSONObject blocks = new JSONObject();
		for (String block : params.getOrDefault("PRODUCT_ID_QTY", "").split("\\?")) {
			String[] head = block.split("=", 4);
			int cut = head.length < 4 ? -1 : head[3].lastIndexOf('=');
			if (cut < 0) {
				continue;
			}
			blocks.put(head[0], new JSONObject().put("slot", head[2]).put("address", head[3].substring(0, cut)));
			for (String item : head[3].substring(cut + 1).split("/")) {
				add(items, item);
			}
		}
		JSONObject cart = keep(params, items, blocks);
		if (cart == null) {
			return Api.reply(400, "Your cart is empty", null);
		}
		return Api.reply(200, "Cart", new JSONArray().put(new Bill(cart).summary()));
	}

	/** Adds an "id_qty" item of a known product to the cart's items. */
	private static void add(JSONArray items, String item) throws Exception {
		String[] parts = item.trim().split("_");
		if (parts.length == 2 && parts[1].matches("\\d+") && Integer.parseInt(parts[1]) > 0
				&& Store.find("products", "product_id", parts[0]) != null) {
			items.put(new JSONObject().put("product_id", parts[0]).put("qty", Integer.parseInt(parts[1])));
		}
	}

	/** Replaces USER_ID's cart with these items; null when the user is unknown or the cart empty. */
	private static JSONObject keep(Map<String, String> params, JSONArray items, JSONObject blocks) throws Exception {
		String userId = params.getOrDefault("USER_ID", "");
		drop(userId);
		if (Store.find("users", "userid", userId) == null || items.length() == 0) {
			return null;
		}
		JSONObject cart = new JSONObject().put("user_id", userId).put("items", items)
				.put("coupon_code", params.getOrDefault("COUPON_CODE", "").trim()).put("blocks", blocks);
		Store.table("carts").put(cart);
		return cart;
	}

	private static void drop(String userId) throws Exception {
		JSONArray carts = Store.table("carts");
		for (int i = carts.length() - 1; i >= 0; i--) {
			if (carts.getJSONObject(i).getString("user_id").equals(userId)) {
				carts.remove(i);
			}
		}
	}

	/**
	 * Orders USER_ID's cart, paid by PAYMENT_TYPE "COD" (cash on delivery) or "Online" (TRANS_ID, the
	 * bank's transaction): one product job a shop, with its products taken from stock.
	 */
	private static synchronized String placeOrder(Map<String, String> params) throws Exception {
		String userId = params.getOrDefault("USER_ID", "");
		JSONObject user = Store.find("users", "userid", userId);
		JSONObject cart = Store.find("carts", "user_id", userId);
		if (user == null || cart == null) {
			return Api.reply(400, "Your cart is empty", null);
		}
		String type = params.getOrDefault("PAYMENT_TYPE", "");
		String transaction = params.getOrDefault("TRANS_ID", "").trim();
		if (!type.equals("COD") && !type.equals("Online")) {
			return Api.reply(400, "Please choose a payment mode", null);
		}
		if (type.equals("Online") && transaction.isEmpty()) {
			return Api.reply(400, "Payment not completed", null);
		}
		Bill bill = new Bill(cart);
		for (Group group : bill.groups.values()) {
			// As Checkoutpage: the shop's subtotal must be above its minimum.
			String minimum = group.shop.getString("minimum_cart_value");
			if (group.subtotal <= Integer.parseInt(minimum)) {
				return Api.reply(400, "Minimum Order Value Rs " + minimum + " for " + name(group.shop.getString("provider_id")), null);
			}
			for (int i = 0; i < group.products.size(); i++) {
				JSONObject product = group.products.get(i);
				if (group.quantities.get(i) > product.getInt("stock")) {
					return Api.reply(400, "Only " + product.getInt("stock") + " left of " + product.getString("title"), null);
				}
			}
		}
		JSONArray placed = new JSONArray();
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
		synchronized (Store.class) {
			for (Group group : bill.groups.values()) {
				String providerId = group.shop.getString("provider_id");
				JSONObject block = cart.getJSONObject("blocks").optJSONObject(providerId);
				String slot = slotLabel(group.shop, block == null ? "" : block.getString("slot"));
				// Checkoutpage sends the place as it shows it ("Home - " or "Office - " first) or as
				// "doornumber,address".
				String chosen = block == null ? "" : block.getString("address").replaceFirst("^((Home|Office) - )?,?", "").trim();
				String address = !group.shop.getString("home_delivery").equals("1") ? person(providerId).optString("address")
						: !chosen.isEmpty() ? chosen : user.optString("address");
				JSONArray rows = new JSONArray();
				StringBuilder text = new StringBuilder();
				List<String> subNames = new ArrayList<>();
				JSONObject service = null;
				for (int i = 0; i < group.products.size(); i++) {
					JSONObject product = group.products.get(i);
					int qty = group.quantities.get(i);
					product.put("stock", String.valueOf(product.getInt("stock") - qty));
					rows.put(new JSONObject().put("product_id", product.getString("product_id"))
							.put("product_name", product.getString("title")).put("product_amount", product.getString("price"))
							.put("product_image", product.getString("product_image")).put("product_qty", String.valueOf(qty)));
					text.append(text.length() > 0 ? ", " : "").append(product.getString("title")).append(" x ").append(qty);
					JSONObject of = serviceOf(product);
					service = service == null ? of : service;
					String subName = subName(of, product.getString("sub_category"));
					if (!subNames.contains(subName)) {
						subNames.add(subName);
					}
				}
				if (!slot.isEmpty()) {
					text.append(" (delivery ").append(slot).append(")");
				}
				int total = group.subtotal - group.discount + group.delivery;
				String jobId = nextJobId();
				Store.table("jobs").put(new JSONObject().put("job_id", jobId).put("customer_id", userId)
						.put("provider_id", providerId)
						.put("service_id", service == null ? "" : service.getString("service_id"))
						.put("service_name", service == null ? "" : service.getString("service_name"))
						.put("sub_service_name", String.join(", ", subNames)).put("service_request_text", text.toString())
						.put("work_start_time", now).put("work_address", address)
						.put("service_provider_name", name(providerId))
						.put("service_pvd_image", person(providerId).optString("profile_image"))
						.put("service_request_state", "1").put("rating", "0").put("total_amt", String.valueOf(total))
						.put("products", rows));
				Store.table("orders").put(new JSONObject().put("job_id", jobId).put("payment_type", type)
						.put("paid_status", type.equals("Online") ? "Paid" : "Not collected").put("trans_id", transaction)
						.put("amount", String.valueOf(group.subtotal)).put("discount_amount", String.valueOf(group.discount))
						.put("delivery_amount", String.valueOf(group.delivery)).put("final_amount", String.valueOf(total))
						.put("total_tax", "0").put("delivery_address", address).put("delivery_slot", slot));
				placed.put(new JSONObject().put("job_id", jobId));
			}
		}
		drop(userId);
		return Api.reply(200, "Your order has been placed", placed);
	}

	/** "P" and one more than the largest job number, product orders' and services' alike. */
	static String nextJobId() throws Exception {
		JSONArray jobs = Store.table("jobs");
		long max = 0;
		for (int i = 0; i < jobs.length(); i++) {
			String id = jobs.getJSONObject(i).getString("job_id").replaceFirst("^P", "");
			max = Math.max(max, id.matches("\\d+") ? Long.parseLong(id) : 0);
		}
		return "P" + (max + 1);
	}

	/** The label of the shop's slot whose value (or label) is chosen, or "". */
	private static String slotLabel(JSONObject shop, String chosen) throws Exception {
		JSONArray slots = shop.optJSONArray("delivary_slot");
		for (int i = 0; slots != null && i < slots.length(); i++) {
			JSONArray slot = slots.getJSONArray(i);
			if (slot.getString(0).equals(chosen) || slot.getString(1).equals(chosen)) {
				return slot.getString(1);
			}
		}
		return "";
	}

	/** The users who signed up with USER_ID's referral code, each with what it earned. */
	private static String referrals(Map<String, String> params) throws Exception {
		String userId = params.getOrDefault("USER_ID", "");
		JSONArray details = new JSONArray();
		JSONArray users = Store.table("users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject user = users.getJSONObject(i);
			if (!userId.isEmpty() && user.optString("referred_by").equals(userId)) {
				details.put(new JSONObject().put("phone_number", user.optString("phone_number"))
						.put("name", (user.optString("firstname") + " " + user.optString("lastname")).trim())
						.put("amount", REFERRAL_BONUS).put("profile_image", user.optString("profile_image")));
			}
		}
		return details.length() > 0 ? Api.reply(200, "Referrals", details) : Api.reply(400, "No referrals yet", null);
	}

	/** The provider's users row, or its providers row for providers seeded only there. */
	private static JSONObject person(String providerId) throws Exception {
		JSONObject user = Store.find("users", "userid", providerId);
		JSONObject provider = Store.find("providers", "user_id", providerId);
		return user != null ? user : provider != null ? provider : new JSONObject();
	}

	private static String name(String providerId) throws Exception {
		JSONObject person = person(providerId);
		return (person.optString("firstname") + " " + person.optString("lastname")).trim();
	}

	/** The catalogue's service that has the product's sub-category. */
	private static JSONObject serviceOf(JSONObject product) throws Exception {
		JSONArray services = Store.table("services");
		for (int i = 0; i < services.length(); i++) {
			if (!subName(services.getJSONObject(i), product.getString("sub_category")).isEmpty()) {
				return services.getJSONObject(i);
			}
		}
		return null;
	}

	/** The name of the service's sub-service, capitalised as the app shows it, or "". */
	private static String subName(JSONObject service, String subId) throws Exception {
		JSONArray subs = service == null ? new JSONArray() : service.getJSONArray("sub_service_list");
		for (int i = 0; i < subs.length(); i++) {
			if (subs.getJSONObject(i).getString("service_id").equals(subId)) {
				String name = subs.getJSONObject(i).getString("service_name");
				return name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
			}
		}
		return "";
	}

	/** A shop's part of a cart: its products and quantities, and what they cost. */
	private static final class Group {
		final JSONObject shop;
		final List<JSONObject> products = new ArrayList<>();
		final List<Integer> quantities = new ArrayList<>();
		int subtotal, eligible, discount, delivery;

		Group(JSONObject shop) {
			this.shop = shop;
		}
	}

	/** A cart's price: the items by shop, the coupon's discount and the delivery. */
	private static final class Bill {
		final Map<String, Group> groups = new LinkedHashMap<>();
		int total, discount, delivery;
		String promocode = "";

		Bill(JSONObject cart) throws Exception {
			JSONArray items = cart.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject product = Store.find("products", "product_id", items.getJSONObject(i).getString("product_id"));
				JSONObject shop = Store.find("shops", "provider_id", product.getString("provider_id"));
				Group group = groups.computeIfAbsent(shop.getString("provider_id"), id -> new Group(shop));
				group.products.add(product);
				group.quantities.add(items.getJSONObject(i).getInt("qty"));
				group.subtotal += product.getInt("price") * items.getJSONObject(i).getInt("qty");
				total += product.getInt("price") * items.getJSONObject(i).getInt("qty");
			}
			JSONObject user = Store.find("users", "userid", cart.getString("user_id"));
			if (!cart.getString("coupon_code").isEmpty()) {
				promocode = coupon(cart.getString("coupon_code"), user.getString("userid"));
			}
			JSONObject city = Store.find("cities", "city_id", user.optString("city"));
			String above = city == null ? "1" : city.getString("free_deliavry_above");
			// "1": the city has no home delivery, so nothing to charge.
			if (!above.equals("1") && total <= Integer.parseInt(above)) {
				for (Group group : groups.values()) {
					if (group.shop.getString("home_delivery").equals("1")) {
						group.delivery = group.shop.getInt("delivery_charge");
						delivery += group.delivery;
					}
				}
			}
		}

		/**
		 * Applies the user's claimed coupon of this code to the items of its shops or services: a
		 * percentage (up to its max_discount_price) or an amount, shared out over the shops in cart
		 * order. Returns what the app shows about it.
		 */
		private String coupon(String code, String userId) throws Exception {
			JSONObject coupon = null;
			JSONArray coupons = Store.table("coupons");
			for (int i = 0; i < coupons.length(); i++) {
				if (coupons.getJSONObject(i).getString("coupon_code").equalsIgnoreCase(code)) {
					coupon = coupons.getJSONObject(i);
				}
			}
			if (coupon == null || coupon.optLong("expiry_date") * 1000 <= System.currentTimeMillis()) {
				return "Invalid coupon code";
			}
			boolean claimed = false;
			JSONArray claims = Store.table("claimed_coupons");
			for (int i = 0; i < claims.length(); i++) {
				claimed |= claims.getJSONObject(i).optString("userid").equals(userId)
						&& claims.getJSONObject(i).optString("promotional_coupons_id").equals(coupon.getString("promotional_coupons_id"));
			}
			if (!claimed) {
				return "Get this coupon in Offers to use it";
			}
			JSONObject show = coupon.getJSONObject("show_array");
			int eligible = 0;
			for (Group group : groups.values()) {
				for (int i = 0; i < group.products.size(); i++) {
					JSONObject service = serviceOf(group.products.get(i));
					if (listed(show.getJSONArray("shop_id"), group.shop.getString("provider_id"))
							|| service != null && listed(show.getJSONArray("main_category"), service.getString("service_id"))) {
						group.eligible += group.products.get(i).getInt("price") * group.quantities.get(i);
					}
				}
				eligible += group.eligible;
			}
			if (eligible == 0) {
				return "This coupon is not valid for the items in your cart";
			}
			int price = coupon.getInt("offer_price");
			int off = coupon.getString("promo_discount_type").equals("%") ? eligible * price / 100 : price;
			if (!coupon.optString("max_discount_price").isEmpty()) {
				off = Math.min(off, coupon.getInt("max_discount_price"));
			}
			discount = Math.min(off, eligible);
			int left = discount;
			for (Group group : groups.values()) {
				group.discount = Math.min(left, group.eligible);
				left -= group.discount;
			}
			return "Coupon " + coupon.getString("coupon_code") + " applied: you save Rs " + discount;
		}

		private static boolean listed(JSONArray entries, String id) throws Exception {
			for (int i = 0; i < entries.length(); i++) {
				if (entries.getJSONObject(i).getString("id").equals(id)) {
					return true;
				}
			}
			return false;
		}

		/**
		 * The totals: total (the items), discount, delivary; the items ("id_qty,...") of merchants'
		 * shops, of the app's own shops and of those delivered home; the shops' provider ids.
		 */
		JSONObject summary() throws Exception {
			List<String> merchant = new ArrayList<>();
			List<String> talraria = new ArrayList<>();
			List<String> delivered = new ArrayList<>();
			for (Group group : groups.values()) {
				for (int i = 0; i < group.products.size(); i++) {
					String item = group.products.get(i).getString("product_id") + "_" + group.quantities.get(i);
					(group.shop.getString("talraria").equals("1") ? talraria : merchant).add(item);
					if (group.shop.getString("home_delivery").equals("1")) {
						delivered.add(item);
					}
				}
			}
			return new JSONObject().put("total", String.valueOf(total)).put("discount", String.valueOf(discount))
					.put("delivary", String.valueOf(delivery)).put("merchant_product", String.join(",", merchant))
					.put("talraria_product", String.join(",", talraria)).put("delivary_product_list", String.join(",", delivered))
					.put("all_merchant_id", String.join(",", groups.keySet())).put("promocode_text", promocode);
		}
	}
}
