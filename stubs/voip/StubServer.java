/*
 * Stand-in for the dialer's VoIP account server, address list server, report server and download
 * host. It is not the real service: it answers the paths the app calls, from stubs/data.json,
 * and keeps each request it served so that tests can see what reached it.
 * Run: java stubs/voip/StubServer.java [port] (classpath with org.json), or StubServer.start(port) from tests.
 */
package voip;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {
	public static final int PORT = 18090;
	static final Path DIR = Paths.get("stubs");
	/** "path?query" or "path body" of each request served */
	public static final List<String> requests = new CopyOnWriteArrayList<String>();
	private static HttpServer server;
	private static JSONObject data;

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		System.out.println("stub server on http://127.0.0.1:" + server.getAddress().getPort());
	}

	public static synchronized String start(int port) throws Exception {
		if (server == null) {
			String self = "http://127.0.0.1:" + port;
			data = new JSONObject(new String(Files.readAllBytes(DIR.resolve("data.json")), StandardCharsets.UTF_8)
					.replace("$server", self));
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", StubServer::handle);
			server.start();
		}
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private static void handle(HttpExchange exchange) throws java.io.IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		byte[] body = readAll(exchange.getRequestBody());
		requests.add(body.length > 0 ? path + " " + new String(body, StandardCharsets.UTF_8)
				: path + "?" + (exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery()));
		try {
			if (path.startsWith("files/")) {
				Path file = DIR.resolve("files").resolve(Paths.get(path.substring(6)).getFileName());
				if (!Files.isRegularFile(file)) {
					send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
					return;
				}
				send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
				return;
			}
			if (path.startsWith("wap/")) {
				String html = "<html><body><h1>" + path.substring(4) + "</h1><p>uid " + query.get("uid") + "</p></body></html>";
				send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
				return;
			}
			send(exchange, 200, "application/json; charset=utf-8", answer(path, query).toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static JSONObject answer(String path, Map<String, String> query) throws Exception {
		JSONObject reply = new JSONObject().put("result", "0");
		if (path.equals("addrok.html")) {
			return new JSONObject().put("ipaddr", "127.0.0.1:" + server.getAddress().getPort());
		}
		if (path.equals("config/app")) {
			return reply.put("flag", data.getString("flag")).put("config", data.getJSONObject("config"));
		}
		if (path.equals("config/update") || path.startsWith("statistic/") || path.equals("reportlist.action")) {
			return reply;
		}
		if (path.startsWith("user/")) {
			JSONObject account = find(query.get("uid"), query.get("pwd"));
			if (account == null) {
				return new JSONObject().put("result", "-1").put("reason", "账号或密码错误");
			}
			if (path.equals("user/settings")) {
				return reply.put("config", account.getJSONObject("settings"));
			}
			if (path.equals("user/wallet")) {
				JSONObject wallet = account.getJSONObject("wallet");
				for (java.util.Iterator<String> keys = wallet.keys(); keys.hasNext();) {
					String key = keys.next();
					reply.put(key, wallet.get(key));
				}
				return reply;
			}
			if (path.equals("user/login")) {
				return reply;
			}
		}
		return new JSONObject().put("result", "-2").put("reason", "unknown path " + path);
	}

	private static JSONObject find(String uid, String pwd) throws Exception {
		JSONArray accounts = data.getJSONArray("accounts");
		for (int i = 0; i < accounts.length(); i++) {
			JSONObject account = accounts.getJSONObject(i);
			if (account.getString("uid").equals(uid) && account.getString("pwd").equals(pwd)) {
				return account;
			}
		}
		return null;
	}

	private static Map<String, String> parse(String raw) throws java.io.IOException {
		if (raw == null) {
			return Collections.emptyMap();
		}
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
			}
		}
		return map;
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws java.io.IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
