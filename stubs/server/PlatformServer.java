package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game's platform server (version query, accounts, pay, reports), not the real
 * one: it keeps its accounts, tokens and orders in memory and answers every request the SDK
 * sends, worked out from the request, as {"state":{"code":0,"msg":"..."},"data":{...}}. It
 * listens on 127.0.0.1 and is reached through the JVM's http.proxyHost / http.proxyPort
 * settings, so the SDK's own addresses stay as they are. An order is unpaid unless the caller
 * sets its state with setPayStatus.
 */
public class PlatformServer {
	public static final int UNPAID = 0, PAID = 1, PENDING = 2;

	private static PlatformServer running = null;

	private final HttpServer http;
	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, String> uids = new HashMap<String, String>();
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final Map<String, Integer> payStatus = new HashMap<String, Integer>();
	private final List<JSONObject> received = new ArrayList<JSONObject>();
	private int latestVersion = 0;
	private int updateFlag = 1;
	private int nextId = 1000;

	private PlatformServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/**
	 * Starts the server once in this JVM and points the HTTP proxy settings at it
	 * @return The running server
	 */
	public static synchronized PlatformServer start() throws IOException {
		if (running == null) {
			running = new PlatformServer();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(running.http.getAddress().getPort()));
		return running;
	}

	/**
	 * Sets the version the server offers; an app of a lower version code is told to update
	 * @param version The latest version code
	 * @param flag The update flag sent with it: 2 asks the SDK to show its update dialog
	 */
	public synchronized void setLatestVersion(int version, int flag) {
		latestVersion = version;
		updateFlag = flag;
	}

	/**
	 * Adds an account, as a registration would
	 * @param name The account name
	 * @param password The password as the SDK sends it, hashed
	 */
	public synchronized void addAccount(String name, String password) {
		passwords.put(name, password);
		uids.put(name, String.valueOf(nextId++));
	}

	/**
	 * Sets the answer to the orders that carry the game's order text
	 * @param order The game's order text
	 * @param status UNPAID, PAID or PENDING
	 */
	public synchronized void setPayStatus(String order, int status) {
		payStatus.put(order, status);
	}

	/**
	 * @return The requests received so far at the path, in order, with the path under "path"
	 */
	public synchronized List<JSONObject> received(String path) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject request : received) {
			if (request.optString("path").equals(path)) {
				found.add(request);
			}
		}
		return found;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String answer;
		try {
			JSONObject request = new JSONObject(readBody(exchange.getRequestBody()));
			String path = exchange.getRequestURI().getPath();
			request.put("path", path);
			answer = answer(path, request).toString();
		} catch (JSONException e) {
			answer = "{\"state\":{\"code\":400,\"msg\":\"bad request\"}}";
		}
		byte[] bytes = answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream os = exchange.getResponseBody();
		os.write(bytes);
		os.close();
	}

	private synchronized JSONObject answer(String path, JSONObject request) throws JSONException {
		received.add(request);
		JSONObject user = request.optJSONObject("user");
		if (path.equals("/v5/query/versionquery.php")) {
			if (request.getJSONObject("app").getInt("appver") >= latestVersion) {
				return state(0, "latest version");
			}
			JSONObject data = new JSONObject();
			data.put("version", latestVersion);
			data.put("updateflag", updateFlag);
			data.put("url", "http://update.service.example/download/latest.apk");
			return state(0, "new version").put("data", data);
		} else if (path.equals("/v5/user/register.php")) {
			String name = user.getString("username");
			if (passwords.containsKey(name)) {
				return state(2, "the name " + name + " is taken");
			}
			addAccount(name, user.getString("password"));
			return login(name);
		} else if (path.equals("/v5/user/login.php") || path.equals("/v5/user/quicklogin.php")) {
			String name = user.optString("username");
			if (path.endsWith("quicklogin.php") && name.equals("Anonymous")) {
				name = "guest-" + request.getJSONObject("device").getString("uuid");
				if (!uids.containsKey(name)) {
					uids.put(name, String.valueOf(nextId++));
				}
				return login(name);
			} else if (!passwords.containsKey(name)) {
				return state(1, "no account " + name);
			} else if (!passwords.get(name).equals(user.optString("password"))) {
				return state(1, "wrong password for " + name);
			}
			return login(name);
		} else if (path.equals("/v5/user/logout.php")) {
			String token = request.getJSONObject("offline").optString("tokenid");
			if (tokens.remove(token) == null) {
				return state(3, "not logged in");
			}
			return state(0, "logged out");
		} else if (path.equals("/v5/pay/order.php")) {
			JSONObject item = request.getJSONObject("data");
			Integer status = payStatus.get(item.optString("order"));
			JSONObject data = new JSONObject();
			data.put("orderid", "P" + (nextId++));
			data.put("order", item.optString("order"));
			data.put("amount", item.getInt("amount"));
			data.put("paystatus", status == null ? UNPAID : status);
			return state(0, "order placed").put("data", data);
		} else if (path.startsWith("/v5/report/")) {
			return state(0, "recorded");
		}
		return state(404, "unknown request " + path);
	}

	private JSONObject login(String name) throws JSONException {
		String token = UUID.randomUUID().toString();
		tokens.put(token, name);
		JSONObject data = new JSONObject();
		data.put("uid", uids.get(name));
		data.put("tokenid", token);
		return state(0, "welcome").put("data", data);
	}

	private static JSONObject state(int code, String msg) throws JSONException {
		JSONObject state = new JSONObject();
		state.put("code", code);
		state.put("msg", msg);
		return new JSONObject().put("state", state);
	}

	private static String readBody(InputStream is) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n = is.read(buffer); n != -1; n = is.read(buffer)) {
			body.write(buffer, 0, n);
		}
		return body.toString("UTF-8");
	}
}
