/*
 * Backend stand-in: replaces the app's servers (the customer and merchant APIs, the version file
 * host, the Places/Geocode web services and the image hosts), which can't be reached from here.
 * It answers on ports 80 and 443 of a loopback address (system property stub.address, 127.0.0.1
 * by default); the build's hosts file points every host name of hosts.txt there. Its data is in
 * stubs/backend/data (see Store).
 */
package com.talraria.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;

public final class Backend {

	private Backend() {
	}

	/** Starts the servers once per JVM. Tests and the start call it inside Robolectric's sandbox, so they
	 * share its data with the servers. */
	public static synchronized void start() throws Exception {
		if (System.getProperty("talraria.backend") != null) {
			return;
		}
		String address = System.getProperty("stub.address", "127.0.0.1");
		HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 50);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		for (HttpServer server : new HttpServer[] {http, https}) {
			server.createContext("/", Backend::handle);
			server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "backend-stand-in");
				t.setDaemon(true);
				return t;
			}));
			server.start();
		}
		System.setProperty("talraria.backend", "started");
	}

	private static SSLContext sslContext() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		if (Images.serve(exchange)) {
			return;
		}
		int status = 200;
		String body;
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = params(exchange);
			if (path.matches("/CV.*\\.txt")) {
				String version = path.substring(3, path.length() - 4);
				status = contains(Store.table("versions"), version) ? 200 : 404;
				body = status == 200 ? version : "not found";
			} else {
				body = Api.answer(path, params);
				if (body == null) {
					status = 404;
					body = "not found";
				}
			}
		} catch (Exception e) {
			status = 500;
			body = String.valueOf(e);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", body.startsWith("{") ? "application/json" : body.startsWith("<") ? "text/html" : "text/plain");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The query's and the form body's parameters, the body's winning. */
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
		return params;
	}

	private static void parse(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	static boolean contains(JSONArray array, String value) {
		for (int i = 0; i < array.length(); i++) {
			if (array.optString(i).equals(value)) {
				return true;
			}
		}
		return false;
	}
}
