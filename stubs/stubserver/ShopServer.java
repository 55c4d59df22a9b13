// Stand-in for the shop's backend server, for runs and tests. Plain JDK HTTP server on 127.0.0.1,
// data held in memory (ShopData). Serves:
//   GET  /api.json             the addresses the app uses {"api", "h5", "pay"}
//   POST /api/                 form "method=<tag>" plus named fields; answers {"<tag>": {errorCode, errorMessge, data}}
//   GET  /h5/...               the web pages (WebPages)
//   POST /pay/                 payment notice: out_trade_no=<order sn>, trade_status=TRADE_SUCCESS marks the order paid
//   GET  /download/app.apk     the file the version record points at
//   GET  /img/...              a plain placeholder picture for goods and sellers
//   PUT  /<key>                object upload, as the OSS SDK sends it when its endpoint is http://localhost:<port>
//                              (a host name; with an IP address SDK 2.9.5 builds no usable request); GET reads it back
// The version the server offers is the system property eurgo.server.version (default "1.0").
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShopServer {

	/** One API method: reads the form, answers ok(data) or fail(message). */
	interface Method {
		Map<String, Object> handle(Form form);
	}

	/** The posted fields, by name. */
	static class Form {
		final Map<String, String> fields;

		Form(Map<String, String> fields) {
			this.fields = fields;
		}

		String str(String name) {
			String value = fields.get(name);
			return value == null ? "" : value.trim();
		}

		long num(String name, long fallback) {
			try {
				return Long.parseLong(str(name));
			} catch (NumberFormatException e) {
				return fallback;
			}
		}
	}

	static final String PLACEHOLDER_PNG =
			"iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mM4c+0BSYhhVMOohuGrAQA4qYIfH8CJGgAAAABJRU5ErkJggg==";

	final ShopData data = new ShopData();
	private final Map<String, Method> methods = new HashMap<>();
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private HttpServer server;

	public ShopServer() {
		MemberApi.register(this);
		GoodsApi.register(this);
		OrderApi.register(this);
	}

	void on(String method, Method handler) {
		methods.put(method, handler);
	}

	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::serve);
		server.start();
		data.baseUrl = getBaseUrl();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** The seller ships a paid order (the order can then be received); false when it is not paid. */
	public boolean shipOrder(String orderSn) {
		synchronized (this) {
			return OrderApi.ship(data, orderSn);
		}
	}

	public static void main(String[] args) throws IOException {
		ShopServer shop = new ShopServer();
		shop.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(shop.getBaseUrl());
	}

	static Map<String, Object> ok(Object data) {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("errorCode", 0);
		reply.put("errorMessge", "");
		reply.put("data", data);
		return reply;
	}

	static Map<String, Object> fail(String message) {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("errorCode", 1);
		reply.put("errorMessge", message);
		return reply;
	}

	/** A map of the given keys and values, in order. */
	static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	/** Yuan text of cents, as 12.50. */
	static String yuan(long cents) {
		return String.format("%d.%02d", cents / 100, cents % 100);
	}

	private synchronized void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String verb = exchange.getRequestMethod();
			String base = data.baseUrl;
			if (path.equals("/api.json")) {
				send(exchange, 200, "application/json", gson.toJson(map("api", base + "api", "h5", base + "h5", "pay", base + "pay")));
			} else if ((path.equals("/api") || path.equals("/api/")) && verb.equals("POST")) {
				send(exchange, 200, "application/json", gson.toJson(call(parse(new String(body(exchange), StandardCharsets.UTF_8)))));
			} else if (path.startsWith("/h5/")) {
				String page = WebPages.render(data, path.substring(4), parse(exchange.getRequestURI().getRawQuery()));
				send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8", page == null ? "not found" : page);
			} else if ((path.equals("/pay") || path.equals("/pay/")) && verb.equals("POST")) {
				Map<String, String> notice = parse(new String(body(exchange), StandardCharsets.UTF_8));
				boolean paid = "TRADE_SUCCESS".equals(notice.get("trade_status")) && OrderApi.markPaid(data, notice.get("out_trade_no"));
				send(exchange, paid ? 200 : 400, "text/plain", paid ? "success" : "fail");
			} else if (path.equals("/download/app.apk")) {
				send(exchange, 200, "application/vnd.android.package-archive", "stand-in package of the app".getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/img/")) {
				send(exchange, 200, "image/png", Base64.getDecoder().decode(PLACEHOLDER_PNG));
			} else {
				serveObject(exchange, path, verb);
			}
		} catch (RuntimeException e) {
			send(exchange, 500, "text/plain", String.valueOf(e));
		}
	}

	/** Answers {"method": reply}; an unknown method gets an error reply. */
	Map<String, Object> call(Map<String, String> fields) {
		String name = fields.get("method");
		Method method = methods.get(name);
		Map<String, Object> reply;
		if (method == null) {
			reply = fail("unknown method " + name);
		} else {
			reply = method.handle(new Form(fields));
		}
		return map(String.valueOf(name), reply);
	}

	/** OSS objects: PUT or POST stores the bytes under the path, GET reads them. */
	private void serveObject(HttpExchange exchange, String key, String verb) throws IOException {
		if ((verb.equals("PUT") || verb.equals("POST")) && key.length() > 1) {
			byte[] bytes = body(exchange);
			data.objects.put(key, bytes);
			try {
				byte[] md5 = MessageDigest.getInstance("MD5").digest(bytes);
				exchange.getResponseHeaders().add("ETag", "\"" + String.format("%032X", new BigInteger(1, md5)) + "\"");
			} catch (NoSuchAlgorithmException e) {
				throw new IllegalStateException(e);
			}
			exchange.getResponseHeaders().add("x-oss-request-id", data.newId());
			send(exchange, 200, "application/xml", new byte[0]);
		} else if (verb.equals("GET") && data.objects.containsKey(key)) {
			send(exchange, 200, "application/octet-stream", data.objects.get(key));
		} else {
			send(exchange, 404, "text/plain", "not found");
		}
	}

	private static byte[] body(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** Fields of a query string or url-encoded form. */
	static Map<String, String> parse(String encoded) {
		Map<String, String> fields = new LinkedHashMap<>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
		send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
