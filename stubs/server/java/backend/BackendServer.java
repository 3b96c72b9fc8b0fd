/*
 * Stand-in for the app's backend, the server behind AppInterface's two base URLs
 * (SERVER/app_zzsq/api and SERVER/RecycleSystem), which cannot be had here. It listens on
 * 127.0.0.1 on a free port, keeps its state in memory, starting from the seed data it ships
 * (backend/seed/*.json), and answers the endpoints that AsyncHttpClientUtil calls; each area's
 * endpoints are in one Api class. SERVER is handed to the app in the system property zzsqs.server.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class BackendServer {
	/** The system property that AppInterface reads the server's address from. */
	public static final String PROPERTY = "zzsqs.server";

	/** One area's endpoints and state. */
	public abstract static class Api {
		protected BackendServer server;

		/** Registers the endpoints with server.route. */
		protected abstract void routes();

		/** Loads the area's state from its seed data. */
		protected abstract void reset();

		/** Registers an endpoint of the logged-in user that u names; anyone else is refused. */
		protected void userRoute(String name, UserRoute route) {
			server.route(name, p -> {
				JsonObject user = server.user(p.get("u"));
				return user == null ? result(401, "登录已失效，请重新登录", null) : route.handle(user, p);
			});
		}
	}

	/** An endpoint of a logged-in user. */
	public interface UserRoute {
		JsonElement handle(JsonObject user, Map<String, String> p) throws Exception;
	}

	/** An endpoint: from the request's parameters to its JSON answer. */
	public interface Route {
		JsonElement handle(Map<String, String> p) throws Exception;
	}

	private static BackendServer instance;

	private final HttpServer http;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final List<Api> apis = new ArrayList<Api>();
	/** The seeded base data: the current version and its update notice, the about-us text. */
	JsonObject base;
	JsonArray users;
	/** Logged-in users by the u their login was given. */
	private final Map<String, JsonObject> sessions = new HashMap<String, JsonObject>();
	/** The request lines served since the last reset, as a server's access log keeps them. */
	public final List<String> accessLog = Collections.synchronizedList(new ArrayList<String>());
	/** While set, every request is answered 503, as by a server that is down. */
	public volatile boolean down;

	/** Starts the server once per JVM and points the app at it. */
	public static synchronized BackendServer start() throws IOException {
		if (instance == null) {
			instance = new BackendServer();
			System.setProperty(PROPERTY, instance.url());
		}
		return instance;
	}

	private BackendServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		}));
		GroupBuyApi groupBuy = new GroupBuyApi();
		for (Api api : Arrays.asList(new UserApi(), new RecycleApi(), new SellerOrderApi(groupBuy),
				groupBuy)) {
			api.server = this;
			api.routes();
			apis.add(api);
		}
		route("baseData_checkVer", this::checkVer);
		reset();
		http.start();
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** Back to the seed data, with nobody logged in. */
	public synchronized void reset() {
		base = seed("base.json").getAsJsonObject();
		users = seed("users.json").getAsJsonArray();
		sessions.clear();
		accessLog.clear();
		down = false;
		for (Api api : apis) {
			api.reset();
		}
	}

	/** Logs a seeded user in, as sellerUser_login does; answers the user with its new u. */
	public synchronized JsonObject session(String loginName) {
		JsonObject user = userByLoginName(loginName);
		String u = UUID.randomUUID().toString().replace("-", "");
		sessions.put(u, user);
		JsonObject view = user.deepCopy();
		view.remove("password");
		view.remove("token");
		view.addProperty("u", u);
		view.addProperty("logo", url() + "/files/" + user.get("logo").getAsString());
		return view;
	}

	void route(String name, Route route) {
		routes.put(name, route);
	}

	/** The logged-in user that u names, or null. */
	public JsonObject user(String u) {
		return u == null ? null : sessions.get(u);
	}

	void logout(String u) {
		sessions.remove(u);
	}

	/** Ends every session of the user. */
	void logoutAll(JsonObject user) {
		sessions.values().removeIf(v -> v == user);
	}

	JsonObject userById(String uid) {
		for (JsonElement e : users) {
			if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	public JsonObject userByLoginName(String loginName) {
		for (JsonElement e : users) {
			if (e.getAsJsonObject().get("loginName").getAsString().equals(loginName)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The answer most endpoints give: {"code":..,"msg":..,"data":..}. */
	static JsonObject result(int code, String msg, JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		if (data != null) {
			o.add("data", data);
		}
		return o;
	}

	/** A seed file of backend/seed, parsed. */
	static JsonElement seed(String name) {
		InputStream in = BackendServer.class.getResourceAsStream("/backend/seed/" + name);
		return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
	}

	private JsonElement checkVer(Map<String, String> p) {
		String version = base.get("version").getAsString();
		if (compareVersions(p.get("ver"), version) >= 0) {
			return result(201, "当前已是最新版本", null);
		}
		JsonObject data = new JsonObject();
		data.addProperty("link", url() + "/files/zzsqs-" + version + ".apk");
		data.addProperty("flag", base.get("flag").getAsInt());
		data.addProperty("msg", base.get("updateMsg").getAsString());
		return result(200, base.get("updateMsg").getAsString(), data);
	}

	private static int compareVersions(String a, String b) {
		String[] x = (a == null ? "0" : a).split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0,
					i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private void serve(HttpExchange ex) throws IOException {
		accessLog.add(ex.getRequestMethod() + " " + ex.getRequestURI());
		if (down) {
			ex.sendResponseHeaders(503, -1);
			ex.close();
			return;
		}
		String path = ex.getRequestURI().getPath();
		byte[] body;
		String type = "application/json;charset=UTF-8";
		int status = 200;
		try {
			if (path.startsWith("/files/")) {
				body = file(path.substring("/files/".length()));
				type = path.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive";
			} else {
				Route route = routes.get(path.replaceFirst("^/(app_zzsq/api|RecycleSystem)/", ""));
				Map<String, String> p = params(ex.getRequestURI().getRawQuery());
				if ("POST".equals(ex.getRequestMethod())) {
					p.putAll(params(new String(ex.getRequestBody().readAllBytes(),
							StandardCharsets.UTF_8)));
				}
				if (route == null) {
					status = 404;
					body = result(404, "no such endpoint", null).toString().getBytes(StandardCharsets.UTF_8);
				} else {
					synchronized (this) {
						body = route.handle(p).toString().getBytes(StandardCharsets.UTF_8);
					}
				}
			}
		} catch (Exception e) {
			status = 500;
			body = result(500, String.valueOf(e), null).toString().getBytes(StandardCharsets.UTF_8);
		}
		if (body == null) {
			status = 404;
			body = new byte[0];
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** The head images it ships, and the update file of the current version. */
	private byte[] file(String name) throws IOException {
		if (name.equals("zzsqs-" + base.get("version").getAsString() + ".apk")) {
			ByteArrayOutputStream apk = new ByteArrayOutputStream();
			for (int i = 0; i < 48 * 1024; i++) {
				apk.write(i * 31);
			}
			return apk.toByteArray();
		}
		InputStream in = BackendServer.class.getResourceAsStream("/backend/files/" + name);
		return in == null || name.contains("/") ? null : in.readAllBytes();
	}

	private static Map<String, String> params(String raw) {
		Map<String, String> p = new HashMap<String, String>();
		if (raw != null && !raw.isEmpty()) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
		}
		return p;
	}
}
