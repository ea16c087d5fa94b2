/*
 * Backend stand-in, part of Backend: My Street: groups, members, the wall and comments.
 *
 * Tables: groups (group_id, group_name, place, group_lat, group_long), members (group_id, userid,
 * type "Group owner" | "Moderator" | "Member"), requests (request_id, group_id, userid), posts
 * (post_id, group_id, posted_by = a userid, file_type, posted_text, photo_url, thumb, video_url,
 * latitude, longitude, posted_date in seconds), likes (post_id, userid), comments (comment_id,
 * post_id, userid, commented_text, commented_date) and reports.
 *
 * A user's own street is the group nearest their home (users' latitude/longitude) within
 * RADIUS_KM: asking to join it makes them a member at once; joining any other street is a request
 * that an owner or moderator of that street accepts or rejects.
 */
package com.talraria.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

final class Street {

	/** How far from a point the map search, and a user's own street, reach. */
	private static final double RADIUS_KM = 5;

	/** file_type of the wall for insert_post's FILES_TYPE 1 to 4. */
	private static final String[] FILE_TYPES = {"Text", "Photo", "Video", "Map"};

	private Street() {
	}

	static void register() {
		Api.register(Api.CUSTOMER + "search_group", Street::searchGroup);
		Api.register(Api.CUSTOMER + "get_user_group", Street::userGroup);
		Api.register(Api.CUSTOMER + "send_request", Street::sendRequest);
		Api.register(Api.CUSTOMER + "get_all_request", Street::allRequests);
		Api.register(Api.CUSTOMER + "group_members", Street::members);
		Api.register(Api.CUSTOMER + "accept_reject_delete", Street::acceptReject);
		Api.register(Api.CUSTOMER + "group_wall", Street::wall);
		Api.register(Api.CUSTOMER + "insert_post", Street::insertPost);
		Api.register(Api.CUSTOMER + "insert_likes", Street::like);
		Api.register(Api.CUSTOMER + "insert_abuse", Street::report);
		Api.register(Api.CUSTOMER + "get_comment_data", Street::comments);
		Api.register(Api.CUSTOMER + "insert_comments", Street::insertComment);
		// The app puts a slash before this path too, so it reaches the server with two.
		Api.register(Api.CUSTOMER + "/social/delete-a-post.html", Street::deletePost);
	}

	/** Groups within RADIUS_KM of LAT/LONG, nearest first. */
	private static synchronized String searchGroup(Map<String, String> params) throws Exception {
		double lat;
		double lng;
		try {
			lat = Double.parseDouble(params.get("LAT"));
			lng = Double.parseDouble(params.get("LONG"));
		} catch (RuntimeException e) {
			return Api.reply(400, "Location is required", null);
		}
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject group : rows("groups")) {
			if (distance(group, lat, lng) <= RADIUS_KM) {
				found.add(group);
			}
		}
		found.sort((a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
		JSONArray details = new JSONArray();
		for (JSONObject group : found) {
			details.put(new JSONObject().put("group_id", group.getString("group_id"))
					.put("group_name", group.getString("group_name"))
					.put("group_lat", group.getString("group_lat")).put("group_long", group.getString("group_long")));
		}
		return Api.reply(200, found.isEmpty() ? "No street found" : "Streets found", details);
	}

	/** The user's own street. */
	private static synchronized String userGroup(Map<String, String> params) throws Exception {
		JSONObject user = Store.find("users", "userid", params.get("USER_ID"));
		if (user == null) {
			return Api.reply(400, "User not found", null);
		}
		JSONObject home = homeGroup(user);
		if (home == null) {
			return Api.reply(200, "No street found", null);
		}
		return Api.reply(200, "Street found", new JSONArray().put(new JSONObject()
				.put("group_id", home.getString("group_id")).put("group_name", home.getString("group_name"))));
	}

	private static synchronized String sendRequest(Map<String, String> params) throws Exception {
		JSONObject user = Store.find("users", "userid", params.get("FROM_ID"));
		JSONObject group = Store.find("groups", "group_id", params.get("GROUP_ID"));
		if (user == null) {
			return Api.reply(400, "User not found", null);
		}
		if (group == null) {
			return Api.reply(400, "Street not found", null);
		}
		String userid = user.getString("userid");
		String groupid = group.getString("group_id");
		if (member(groupid, userid) != null) {
			return Api.reply(200, "You are already a member of this street", null);
		}
		JSONObject home = homeGroup(user);
		if (home != null && home.getString("group_id").equals(groupid)) {
			join(groupid, user);
			return Api.reply(200, "You have joined the street", null);
		}
		for (JSONObject request : rows("requests")) {
			if (request.getString("group_id").equals(groupid) && request.getString("userid").equals(userid)) {
				return Api.reply(200, "Request already sent", null);
			}
		}
		Store.table("requests").put(new JSONObject().put("request_id", Store.nextId("requests", "request_id"))
				.put("group_id", groupid).put("userid", userid));
		return Api.reply(200, "Request sent", null);
	}

	/** The join requests to the groups USER_ID owns or moderates. */
	private static synchronized String allRequests(Map<String, String> params) throws Exception {
		JSONArray details = new JSONArray();
		for (JSONObject request : rows("requests")) {
			JSONObject user = Store.find("users", "userid", request.getString("userid"));
			if (manages(request.getString("group_id"), params.get("USER_ID")) && user != null) {
				details.put(new JSONObject().put("request_id", request.getString("request_id"))
						.put("user_info", new JSONArray().put(new JSONObject().put("userid", user.getString("userid"))
								.put("first_name", user.optString("firstname"))
								.put("profile_image", user.optString("profile_image"))
								.put("address", user.optString("address")))));
			}
		}
		return Api.reply(200, details.length() == 0 ? "No requests" : "Requests found", details);
	}

	private static synchronized String members(Map<String, String> params) throws Exception {
		String groupid = params.get("GROUP_ID");
		if (Store.find("groups", "group_id", groupid) == null) {
			return Api.reply(400, "Street not found", null);
		}
		JSONArray details = new JSONArray();
		for (JSONObject member : rows("members")) {
			JSONObject user = Store.find("users", "userid", member.getString("userid"));
			if (member.getString("group_id").equals(groupid) && user != null) {
				details.put(new JSONObject().put("userid", user.getString("userid"))
						.put("first_name", user.optString("firstname"))
						.put("profile_image", user.optString("profile_image"))
						.put("type", member.getString("type")).put("address", user.optString("address")));
			}
		}
		return Api.reply(200, "Members", details);
	}

	/** TYPE 1 accepts the request REQUEST_ID, TYPE 2 rejects it; USER_ID must manage its group. */
	private static synchronized String acceptReject(Map<String, String> params) throws Exception {
		JSONArray requests = Store.table("requests");
		for (int i = 0; i < requests.length(); i++) {
			JSONObject request = requests.getJSONObject(i);
			if (!request.getString("request_id").equals(params.get("REQUEST_ID"))) {
				continue;
			}
			String type = String.valueOf(params.get("TYPE"));
			if (!manages(request.getString("group_id"), params.get("USER_ID"))) {
				return Api.reply(401, "Only the street's owner or moderators can do this", null);
			}
			if (!type.equals("1") && !type.equals("2")) {
				return Api.reply(400, "Invalid type", null);
			}
			requests.remove(i);
			JSONObject user = Store.find("users", "userid", request.getString("userid"));
			if (type.equals("1") && user != null && member(request.getString("group_id"), user.getString("userid")) == null) {
				join(request.getString("group_id"), user);
			}
			return Api.reply(200, type.equals("1") ? "Request accepted" : "Request rejected", null);
		}
		return Api.reply(400, "Request not found", null);
	}

	/** The group's posts, newest first, as USER_ID sees them (my_likes). */
	private static synchronized String wall(Map<String, String> params) throws Exception {
		JSONObject group = Store.find("groups", "group_id", params.get("GROUP_ID"));
		if (group == null) {
			return Api.reply(400, "Street not found", null);
		}
		List<JSONObject> posts = new ArrayList<>();
		for (JSONObject post : rows("posts")) {
			if (post.getString("group_id").equals(group.getString("group_id"))) {
				posts.add(0, post); // the later of two posts of the same second first
			}
		}
		posts.sort((a, b) -> Long.compare(b.optLong("posted_date"), a.optLong("posted_date")));
		JSONArray list = new JSONArray();
		for (JSONObject post : posts) {
			String postid = post.getString("post_id");
			int likes = 0;
			int mine = 0;
			for (JSONObject like : rows("likes")) {
				if (like.getString("post_id").equals(postid)) {
					likes++;
					mine += like.getString("userid").equals(params.get("USER_ID")) ? 1 : 0;
				}
			}
			int comments = 0;
			for (JSONObject comment : rows("comments")) {
				comments += comment.getString("post_id").equals(postid) ? 1 : 0;
			}
			JSONObject user = Store.find("users", "userid", post.getString("posted_by"));
			list.put(new JSONObject().put("post_id", new JSONObject().put("$id", postid))
					.put("posted_date", post.getString("posted_date")).put("file_type", post.getString("file_type"))
					.put("posted_text", post.optString("posted_text")).put("photo_url", post.optString("photo_url"))
					.put("thumb", post.optString("thumb")).put("video_url", post.optString("video_url"))
					.put("latitude", post.optString("latitude")).put("longitude", post.optString("longitude"))
					.put("posted_by", name(user)).put("posted_user_image", user == null ? "" : user.optString("profile_image"))
					.put("likes", likes).put("my_likes", mine).put("comments", comments));
		}
		return Api.reply(200, "Wall", new JSONArray().put(new JSONObject()
				.put("group_name", group.getString("group_name")).put("post", list)));
	}

	/** A member's post: FILES_TYPE 1 text, 2 photo, 3 video, 4 map (a place, at LATITUDE/LONGITUDE). */
	private static synchronized String insertPost(Map<String, String> params) throws Exception {
		JSONObject group = Store.find("groups", "group_id", params.get("GROUP_ID"));
		String text = params.getOrDefault("POSTED_TEXT", "").trim();
		int type;
		try {
			type = Integer.parseInt(params.get("FILES_TYPE"));
		} catch (RuntimeException e) {
			type = 0;
		}
		if (group == null) {
			return nested(400, "Street not found");
		}
		if (member(group.getString("group_id"), params.get("POSTED_BY")) == null) {
			return nested(401, "Only the street's members can post");
		}
		if (type < 1 || type > FILE_TYPES.length) {
			return nested(400, "Invalid file type");
		}
		if (type == 1 && text.isEmpty()) {
			return nested(400, "Post cannot be empty");
		}
		String file = params.getOrDefault("FILES", "");
		JSONObject post = new JSONObject().put("post_id", Store.nextId("posts", "post_id"))
				.put("group_id", group.getString("group_id")).put("posted_by", params.get("POSTED_BY"))
				.put("file_type", FILE_TYPES[type - 1]).put("posted_text", text)
				.put("photo_url", type == 2 ? file : "").put("video_url", type == 3 ? file : "")
				.put("latitude", type == 4 ? params.getOrDefault("LATITUDE", "") : "")
				.put("longitude", type == 4 ? params.getOrDefault("LONGITUDE", "") : "")
				.put("posted_date", String.valueOf(System.currentTimeMillis() / 1000));
		Store.table("posts").put(post);
		return nested(200, "Posted");
	}

	/** Likes the post for LIKED_BY, or takes the like back if there is one. */
	private static synchronized String like(Map<String, String> params) throws Exception {
		String postid = params.get("POST_ID");
		if (Store.find("posts", "post_id", postid) == null) {
			return Api.reply(400, "Post not found", null);
		}
		JSONArray likes = Store.table("likes");
		for (int i = 0; i < likes.length(); i++) {
			JSONObject like = likes.getJSONObject(i);
			if (like.getString("post_id").equals(postid) && like.getString("userid").equals(params.get("LIKED_BY"))) {
				likes.remove(i);
				return Api.reply(200, "Unliked", null);
			}
		}
		likes.put(new JSONObject().put("post_id", postid).put("userid", params.get("LIKED_BY")));
		return Api.reply(200, "Liked", null);
	}

	/** TYPE 1 reports the post POST_ID, TYPE 2 the comment POST_ID; the report names its author. */
	private static synchronized String report(Map<String, String> params) throws Exception {
		String type = String.valueOf(params.get("TYPE"));
		JSONObject item = type.equals("1") ? Store.find("posts", "post_id", params.get("POST_ID"))
				: type.equals("2") ? Store.find("comments", "comment_id", params.get("POST_ID")) : null;
		if (item == null) {
			return Api.reply(400, type.equals("2") ? "Comment not found" : "Post not found", null);
		}
		Store.table("reports").put(new JSONObject().put("report_id", Store.nextId("reports", "report_id"))
				.put("type", type).put("post_id", params.get("POST_ID")).put("abuse_from", params.get("ABUSE_FROM"))
				.put("abuse_to", item.has("posted_by") ? item.getString("posted_by") : item.getString("userid"))
				.put("group_id", params.getOrDefault("GROUP_ID", "")).put("abuse_comments", params.getOrDefault("ABUSE_COMMENTS", "")));
		return Api.reply(200, "Report sent", null);
	}

	/** The post's comments, oldest first. */
	private static synchronized String comments(Map<String, String> params) throws Exception {
		String postid = params.get("POST_ID");
		if (Store.find("posts", "post_id", postid) == null) {
			return Api.reply(401, "Post has been deleted", null);
		}
		JSONArray details = new JSONArray();
		for (JSONObject comment : rows("comments")) {
			if (comment.getString("post_id").equals(postid)) {
				JSONObject user = Store.find("users", "userid", comment.getString("userid"));
				details.put(new JSONObject().put("comment_id", new JSONObject().put("$id", comment.getString("comment_id")))
						.put("commented_date", comment.getString("commented_date")).put("commented_by", name(user))
						.put("commented_text", comment.getString("commented_text"))
						.put("commented_user_image", user == null ? "" : user.optString("profile_image")));
			}
		}
		return Api.reply(200, "Comments", details);
	}

	private static synchronized String insertComment(Map<String, String> params) throws Exception {
		String postid = params.get("POST_ID");
		String text = params.getOrDefault("COMMENTED_TEXT", "").trim();
		if (Store.find("posts", "post_id", postid) == null) {
			return Api.reply(401, "Post has been deleted", null);
		}
		if (Store.find("users", "userid", params.get("COMMENTED_BY")) == null) {
			return Api.reply(400, "User not found", null);
		}
		if (text.isEmpty()) {
			return Api.reply(400, "Comments cannot be empty", null);
		}
		Store.table("comments").put(new JSONObject().put("comment_id", Store.nextId("comments", "comment_id"))
				.put("post_id", postid).put("userid", params.get("COMMENTED_BY")).put("commented_text", text)
				.put("commented_date", String.valueOf(System.currentTimeMillis() / 1000)));
		return Api.reply(200, "Comment added", null);
	}

	private static synchronized String deletePost(Map<String, String> params) throws Exception {
		JSONArray posts = Store.table("posts");
		for (int i = 0; i < posts.length(); i++) {
			if (posts.getJSONObject(i).getString("post_id").equals(params.get("post_id"))) {
				posts.remove(i);
				return nested(200, "Post deleted");
			}
		}
		return nested(400, "Post not found");
	}

	/** The reply shape insert_post and delete-a-post use: the envelope under "response". */
	private static String nested(int httpCode, String message) throws Exception {
		return new JSONObject().put("response", new JSONObject().put("httpCode", httpCode).put("message", message)).toString();
	}

	private static void join(String groupid, JSONObject user) throws Exception {
		Store.table("members").put(new JSONObject().put("group_id", groupid).put("userid", user.getString("userid"))
				.put("type", "Member"));
		// The catalogue's reply hands the user's street on to the app (Utils.groupid).
		user.put("group_id", groupid).put("group_type", "3");
	}

	/** The group nearest the user's home within RADIUS_KM, or null. */
	private static JSONObject homeGroup(JSONObject user) throws Exception {
		double lat;
		double lng;
		try {
			lat = Double.parseDouble(user.optString("latitude"));
			lng = Double.parseDouble(user.optString("longitude"));
		} catch (RuntimeException e) {
			return null;
		}
		JSONObject nearest = null;
		for (JSONObject group : rows("groups")) {
			if (distance(group, lat, lng) <= RADIUS_KM
					&& (nearest == null || distance(group, lat, lng) < distance(nearest, lat, lng))) {
				nearest = group;
			}
		}
		return nearest;
	}

	private static JSONObject member(String groupid, String userid) throws Exception {
		for (JSONObject member : rows("members")) {
			if (member.getString("group_id").equals(groupid) && member.getString("userid").equals(userid)) {
				return member;
			}
		}
		return null;
	}

	private static boolean manages(String groupid, String userid) throws Exception {
		JSONObject member = member(groupid, userid);
		return member != null && !member.getString("type").equals("Member");
	}

	private static String name(JSONObject user) {
		return user == null ? "" : (user.optString("firstname") + " " + user.optString("lastname")).trim();
	}

	/** Kilometres from the group to the point (haversine). */
	private static double distance(JSONObject group, double lat, double lng) {
		double lat1 = Math.toRadians(Double.parseDouble(group.optString("group_lat")));
		double lat2 = Math.toRadians(lat);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(lng - Double.parseDouble(group.optString("group_long")));
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static List<JSONObject> rows(String table) throws Exception {
		JSONArray rows = Store.table(table);
		List<JSONObject> list = new ArrayList<>();
		for (int i = 0; i < rows.length(); i++) {
			list.add(rows.getJSONObject(i));
		}
		return list;
	}
}
