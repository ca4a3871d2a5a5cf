/*
 * STAND-IN of the game's web servers, not the real ones: on this machine's loopback it serves the
 * login web server's /client/login, /client/register, /client/guest/register, /client/guest/bind
 * and the account manager's security question and password reset under /client/account/ (accounts
 * in Accounts), the file server (/files/...), and any other page
 * (settings and server list, battle reports, pay pages, pushes, help) from the data files under
 * stubs/data/web: the file of the path, else of its nearest parent path, as .json or as it is;
 * a campaign army's victors' report without a file of its own is made from a stored one;
 * a question posted to the customer service is kept and listed on its asker's list.
 * The pay pages' data answers unpaid.
 */
package com.pelmebex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WebStandIn {
	private final StandIn standIn;
	private final HttpServer server;
	/** The questions posted to the customer service (custom/question/post/SERVER), newest first, by the asker's user id. */
	private final Map<String, java.util.List<JsonObject>> posted = new HashMap<String, java.util.List<JsonObject>>();

	public WebStandIn(StandIn standIn, int port) throws IOException {
		this.standIn = standIn;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(standIn.host()), port), 50);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> params = params(ex.getRequestURI().getRawQuery());
			if ("POST".equals(ex.getRequestMethod())) {
				params.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			}
			if (path.startsWith("/client/")) {
				send(ex, 200, login(path.substring("/client/".length()).replaceAll("/+$", ""), params).toString().getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (path.startsWith("/custom/question/post/") && params.containsKey("question")) keepQuestion(params);
			File file = path.startsWith("/files/") ? standIn.file(path.substring("/files/".length())) : page(path);
			byte[] report = file == null || path.startsWith("/br/br_temp/t1001/") ? storyReport(path) : null;
			if (report != null) {
				send(ex, 200, report);
				return;
			}
			if (file == null) {
				send(ex, 404, "<html><head><title>404 Not Found</title></head><body>404 Not Found</body></html>".getBytes(StandardCharsets.UTF_8));
				return;
			}
			byte[] data = Files.readAllBytes(file.toPath());
			if (file.getName().endsWith(".json") || file.getName().endsWith(".html") || file.getName().endsWith(".txt")) {
				// a 跨服组队 report of the player's own fight (br/3v3/SEASON/DAY/N_PLAYER_DEF_ROUND, served by its day's DAY.json) is filled with that player's role
				java.util.regex.Matcher own = java.util.regex.Pattern.compile("^/br/3v3/.*/\\d+_(\\d+)_\\d+_\\d+$").matcher(path);
				data = standIn.fill(new String(data, StandardCharsets.UTF_8), own.find() ? standIn.accounts.findByToken(own.group(1)) : null).getBytes(StandardCharsets.UTF_8);
			}
			java.util.regex.Matcher list = java.util.regex.Pattern.compile("/custom/question/list/\\d+/(\\d+)/1/?").matcher(path);
			if (list.matches() && posted.containsKey(list.group(1))) {
				// page 1 of the asker's list ends with its posted questions, unanswered (qs 0)
				JsonArray rows = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonArray();
				synchronized (posted) {
					for (JsonObject q : posted.get(list.group(1))) rows.add(q);
				}
				data = rows.toString().getBytes(StandardCharsets.UTF_8);
			}
			send(ex, 200, data);
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void keepQuestion(Map<String, String> p) {
		JsonObject q = new JsonObject();
		q.addProperty("qtp", Integer.parseInt(p.getOrDefault("type", "0")));
		q.addProperty("qc", p.get("question"));
		q.addProperty("qs", 0);
		q.addProperty("rc", "");
		q.addProperty("qt", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
		q.addProperty("rt", "");
		q.addProperty("rn", "");
		q.addProperty("sc", 0);
		synchronized (posted) {
			java.util.List<JsonObject> mine = posted.computeIfAbsent(p.getOrDefault("userid", ""), k -> new java.util.ArrayList<JsonObject>());
			q.addProperty("id", 1000 + mine.size());
			mine.add(0, q);
		}
	}

	/** Login web server: a wrong password or an unknown account answers with the error text. */
	private JsonObject login(String action, Map<String, String> p) {
		Accounts accounts = standIn.accounts;
		String username = p.getOrDefault("username", "");
		String password = p.getOrDefault("password", "");
		Accounts.Account a;
		switch (action) {
		case "login":
			a = accounts.find(username);
			if (a == null) return error(1, "账号不存在");
			if (!a.password.equals(password)) return error(2, "密码错误");
			return ok(a);
		case "register":
			// answered as {"msg":[code, account, text]}: 0 made, 1 the account exists, -1 incomplete
			if (username.isEmpty() || password.isEmpty()) return result(-1, username, "注册信息不全");
			if (accounts.find(username) != null) return result(1, username, "该账号已存在");
			return result(0, accounts.create(username, password, 0).username, "注册成功");
		case "guest/register":
			a = accounts.create("guest" + System.currentTimeMillis() % 1000000, UUID.randomUUID().toString().substring(0, 8), 1);
			return ok(a);
		case "guest/bind":
			// answered as {"msg":[code, new account, text]}
			a = accounts.find(username);
			if (a == null) return result(1, username, "账号不存在");
			if (!a.password.equals(password)) return result(2, username, "密码错误");
			String newName = p.getOrDefault("username_new", "");
			String newPassword = p.getOrDefault("password_new", "");
			if (newName.isEmpty() || newPassword.isEmpty()) return result(-1, newName, "绑定信息不全");
			if (!newName.equals(username) && accounts.find(newName) != null) return result(3, newName, "该账号已存在");
			synchronized (accounts) {
				a.username = newName;
				a.password = newPassword;
				a.guest = 0;
				accounts.save();
			}
			return result(0, newName, "绑定成功");
		case "account/get_safe_question":
			// answered as {"msg":[code, account, question or text]}: 0 with the question, 3 none set yet
			a = accounts.find(username);
			if (a == null) return result(1, username, "账号不存在");
			return a.question == null ? result(3, username, "该账号还未设置密保") : result(0, username, a.question);
		case "account/set_safe_question":
			// once set, the question stays: the client tells the player it can't be changed
			a = accounts.find(username);
			if (a == null) return result(1, username, "账号不存在");
			if (!a.password.equals(password)) return result(2, username, "密码错误");
			if (a.question != null) return result(4, username, "该账号已设置密保");
			String question = p.getOrDefault("question", "");
			String answer = p.getOrDefault("answer", "");
			if (question.isEmpty() || answer.isEmpty()) return result(-1, username, "密保信息不全");
			synchronized (accounts) {
				a.question = question;
				a.answer = answer;
				accounts.save();
			}
			return result(0, username, "密保设置成功");
		case "account/reset_password":
			// the right question and answer set the new password that the next login checks
			a = accounts.find(username);
			if (a == null) return result(1, username, "账号不存在");
			if (a.question == null || !a.question.equals(p.get("question")) || !a.answer.equals(p.get("answer"))) return result(2, username, "密保答案错误");
			if (password.isEmpty()) return result(-1, username, "新密码不能为空");
			synchronized (accounts) {
				a.password = password;
				accounts.save();
			}
			return result(0, username, "密码修改成功");
		default:
			return error(9, "未知请求");
		}
	}

	private JsonObject ok(Accounts.Account a) {
		JsonObject o = new JsonObject();
		o.addProperty("result", 0);
		o.addProperty("msg", "");
		o.addProperty("openid", a.openid);
		o.addProperty("username", a.username);
		o.addProperty("password", a.password);
		o.addProperty("guest", String.valueOf(a.guest));
		o.addProperty("key", standIn.accounts.newKey(a));
		o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		return o;
	}

	private static JsonObject result(int code, String account, String text) {
		JsonArray msg = new JsonArray();
		msg.add(code);
		msg.add(account);
		msg.add(text);
		JsonObject o = new JsonObject();
		o.add("msg", msg);
		return o;
	}

	private static JsonObject error(int code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("result", code);
		o.addProperty("msg", msg);
		return o;
	}

	/**
	 * A campaign army's victors' report (br/story_ranking/MAP ARMY fd, bd or ndN) that has no file of
	 * its own: the stored report of that kind of the first map's first army (12001), fought against
	 * this army, named as the map's table (the app's common/warpathMap/wm_MAP.json) names it; a campaign
	 * attack's report (br_temp/t1001/MAP ARMY/PLAYER): t1001 fought by the player's role, at its level, against that army; else null.
	 */
	private byte[] storyReport(String path) throws IOException {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("/br/(?:story_ranking/(\\d+)(fd|bd|nd)\\d*|br_temp/t1001/(\\d+)/(\\d+))").matcher(path);
		if (!m.matches()) return null;
		String ids = m.group(1) != null ? m.group(1) : m.group(3);
		for (int i = 1; i < ids.length(); i++) {
			String map = "common/warpathMap/wm_" + ids.substring(0, i) + ".json";
			if (standIn.file(map) == null) continue;
			for (JsonElement army : standIn.table(map).getAsJsonArray("armyDatas")) {
				if (!army.getAsJsonObject().get("id").getAsString().equals(ids.substring(i))) continue;
				File stored = m.group(1) == null ? page("br/br_temp/t1001") : page("br/story_ranking/12001" + (m.group(2).equals("nd") ? "nd3" : m.group(2)));
				JsonObject report = JsonParser.parseString(standIn.fill(Files.readString(stored.toPath()), null)).getAsJsonObject();
				for (String key : new String[] { "hid", "nam", "lev" }) report.getAsJsonObject("defenderArmyData").add(key, army.getAsJsonObject().get(key));
				report.add("defHeadId", army.getAsJsonObject().get("hid"));
				Accounts.Account attacker = m.group(4) == null ? null : standIn.accounts.findByToken(m.group(4));
				if (attacker != null) {
					JsonObject attackerArmy = report.getAsJsonObject("attackerArmyData");
					if (attacker.roleName != null) attackerArmy.addProperty("nam", attacker.roleName);
					attackerArmy.addProperty("lev", Integer.parseInt(standIn.fill("${level}", attacker)));
				}
				return report.toString().getBytes(StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	private File page(String path) {
		File root = new File(standIn.dataDir, "web");
		String rel = path.replaceAll("^/+|/+$", "");
		while (!rel.isEmpty()) {
			for (String name : new String[] { rel, rel + ".json" }) {
				File f = new File(root, name);
				if (f.isFile()) return f;
			}
			int i = rel.lastIndexOf('/');
			rel = i < 0 ? "" : rel.substring(0, i);
		}
		return null;
	}

	private static Map<String, String> params(String query) {
		Map<String, String> m = new HashMap<String, String>();
		if (query == null || query.isEmpty()) return m;
		for (String pair : query.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return m;
	}

	private static void send(HttpExchange ex, int status, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(status, data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}
}
