// Stand-in for the reward web service (not the real service): answers the plug-in's calls from its own state, for local testing.
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;

public class RewardService implements HttpHandler {
	private final HttpServer server;
	private final Set<String> keys;
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Map<String, JsonObject> rewards = new LinkedHashMap<>();
	private final Map<String, String[]> requests = new HashMap<>(); // id -> {key, user}
	private final Set<String> claimed = new HashSet<>(); // key, user, day
	private final Map<String, List<Pending>> pending = new HashMap<>(); // key -> rewards

	static class Pending {
		String user, request_date;
		int status = 1;
		String reward;

		Pending(String user, String date, String reward) {
			this.user = user;
			this.request_date = date;
			this.reward = reward;
		}
	}

	private RewardService(int port, String catalogue, String... keys) throws IOException {
		String json = new String(Files.readAllBytes(Paths.get(catalogue)), StandardCharsets.UTF_8);
		for (JsonElement e : new JsonParser().parse(json).getAsJsonArray())
			rewards.put(e.getAsJsonObject().get("reward_name").getAsString(), e.getAsJsonObject());
		this.keys = new HashSet<>(Arrays.asList(keys));
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", this);
	}

	public static RewardService start(int port, String catalogueFile, String... keys) throws IOException {
		RewardService s = new RewardService(port, catalogueFile, keys);
		s.server.start();
		return s;
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 2) {
			System.err.println("usage: RewardService <port> <catalogue.json> [key...]");
			System.exit(2);
		}
		System.out.println("Serving on " + start(Integer.parseInt(args[0]), args[1], Arrays.copyOfRange(args, 2, args.length)).url());
	}

	public String url() {
		return "http://localhost:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		System.out.println(ex.getRequestMethod() + " " + path);
		List<String> p = new ArrayList<>();
		for (String s : path.split("/"))
			if (!s.isEmpty()) p.add(s);
		String key = ex.getRequestHeaders().getFirst("authorization");
		try {
			if (!p.isEmpty() && p.get(0).equals("claim")) {
				send(ex, 200, "text/plain", claim(p));
				return;
			}
			JsonElement out;
			if ("none".equals(key)) out = status(504, "No API key is set, use /priralor key <key>", null);
			else if (!keys.contains(key)) out = status(503, "Invalid API key", null);
			else if (p.isEmpty()) out = status(200, "API key accepted", null);
			else out = call(ex, key, p);
			// Errors (400 and up) are sent with their HTTP status too.
			int code = out.isJsonObject() && out.getAsJsonObject().has("statusCode") ? out.getAsJsonObject().get("statusCode").getAsInt() : 200;
			send(ex, code >= 400 ? code : 200, "application/json", gson.toJson(out));
		} catch (RuntimeException e) {
			send(ex, 500, "application/json", gson.toJson(status(500, "Stand-in error: " + e, null)));
		}
	}

	private JsonElement call(HttpExchange ex, String key, List<String> p) {
		String c = String.join("/", p);
		if (p.size() == 3 && p.get(0).equals("set")) {
			if (claimed.contains(key + "\n" + p.get(1) + "\n" + day()))
				return status(302, "You have already claimed your reward today", null);
			String id = UUID.randomUUID().toString(), host = ex.getRequestHeaders().getFirst("Host");
			requests.put(id, new String[] {key, p.get(1)});
			if (host == null) host = "localhost:" + server.getAddress().getPort();
			return status(200, "Claim link created", "http://" + host + "/claim/" + id);
		}
		if (c.equals("remaining") || c.equals("process/remaining")) {
			List<Pending> l = pending.getOrDefault(key, new ArrayList<>());
			if (c.equals("remaining")) return gson.toJsonTree(l);
			if (l.isEmpty()) return status(303, "No pending rewards", null);
			pending.remove(key);
			return gson.toJsonTree(l);
		}
		if (p.size() == 3 && c.startsWith("get/reward/")) {
			JsonObject r = rewards.get(p.get(2));
			return r != null ? r : status(404, "Unknown reward", null);
		}
		return status(404, "Unknown call", null);
	}

	private String claim(List<String> p) {
		String[] r = p.size() == 2 || p.size() == 3 ? requests.get(p.get(1)) : null;
		if (r == null) return "Unknown or already used claim link";
		String name = p.size() == 3 ? p.get(2) : rewards.isEmpty() ? "" : rewards.keySet().iterator().next();
		if (!rewards.containsKey(name)) return "Unknown reward: " + name;
		requests.remove(p.get(1));
		if (!claimed.add(r[0] + "\n" + r[1] + "\n" + day())) return "You have already claimed your reward today";
		pending.computeIfAbsent(r[0], k -> new ArrayList<>()).add(new Pending(r[1], now("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), name));
		return "Reward " + name + " claimed for " + r[1] + ", it will be given in game";
	}

	private static String day() {
		return now("yyyy-MM-dd");
	}

	private static String now(String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(new Date());
	}

	private static JsonObject status(int code, String message, String link) {
		JsonObject o = new JsonObject();
		o.addProperty("statusCode", code);
		o.addProperty("message", message);
		if (link != null) o.addProperty("link", link);
		return o;
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(b);
		}
	}
}
