/*
 * Backend stand-in, part of Backend: the image hosts, on every host name. The image URLs of the
 * data name a file of stubs/backend/images by their path (/banner.png, /item.png, /person.png,
 * /photo.jpg); the image URLs written into the app's code show one of those files (FIXED); the
 * photos the app uploads are kept in memory for the run, each at a path of its own under
 * /uploads/. Any other path is no image.
 */
package com.talraria.stub;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

final class Images {

	/** The paths of the image URLs in the app's code (double slashes made single) and the file each shows. */
	private static final String[][] FIXED = {{"/static_upload_image/promotion/refer_earn3.jpg", "photo.jpg"},
			{"/images/photos_med/cedar-home-kitchen-1180.jpg", "photo.jpg"}, {"/images/kitchen.jpg", "photo.jpg"},
			{"/gi-resources/images/Homepage/Hero/UK/CMS_Creative_164657191_Kingfisher.jpg", "photo.jpg"},
			{"/images/user/profile_no_img.png", "person.png"}, {"/wp-content/uploads/2014/11/call.png", "person.png"},
			{"/uploads/call.png", "person.png"}, {"/call.png", "person.png"}};

	private static final Map<String, byte[]> UPLOADS = new HashMap<>();

	private Images() {
	}

	/** Keeps an uploaded photo (a PNG, as the app sends them) and returns the path it is served at. */
	static synchronized String keep(byte[] photo) {
		String path = "/uploads/" + (UPLOADS.size() + 1) + ".png";
		UPLOADS.put(path, photo);
		return path;
	}

	/** Answers the exchange with its image, content type from the extension; false when its path is no image. */
	static boolean serve(HttpExchange exchange) throws IOException {
		// The raw part keeps a path that starts with two slashes, which the URI takes for a host.
		String path = exchange.getRequestURI().getRawSchemeSpecificPart().replaceAll("\\?.*", "").replaceAll("/+", "/");
		byte[] image = image(path);
		if (image == null) {
			return false;
		}
		exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
		exchange.sendResponseHeaders(200, image.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(image);
		}
		return true;
	}

	private static byte[] image(String path) throws IOException {
		synchronized (Images.class) {
			if (UPLOADS.containsKey(path)) {
				return UPLOADS.get(path);
			}
		}
		String name = path.substring(1);
		for (String[] fixed : FIXED) {
			if (fixed[0].equals(path)) {
				name = fixed[1];
			}
		}
		Path file = Paths.get("stubs/backend/images", name);
		return name.matches("[a-z]+\\.(png|jpg)") && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
	}
}
