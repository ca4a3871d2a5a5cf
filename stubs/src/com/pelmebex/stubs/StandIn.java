/*
 * STAND-IN of the game's servers, not the real ones: a small program for this machine's loopback
 * that lets the client run. It starts the socket stand-in of the game server (SocketStandIn) and
 * the web stand-in (WebStandIn: settings and server list, login, file server, battle reports,
 * pay pages that answer unpaid). Replies come from the plain data files under stubs/data.
 */
package com.pelmebex.stubs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class StandIn {
	public final Properties settings;
	public final File dataDir;
	public final Accounts accounts;
	private final Properties defaults = new Properties();
	private SocketStandIn socket;
	private WebStandIn web;

	public StandIn(Properties settings) throws IOException {
		this.settings = settings;
		dataDir = new File(settings.getProperty("data.dir", "stubs/data"));
		accounts = new Accounts(new File(dataDir, "accounts.json"), new File(settings.getProperty("state.dir", "stubs/target/state")));
		File vars = new File(dataDir, "vars.json");
		if (vars.exists()) {
			com.google.gson.JsonObject o = com.google.gson.JsonParser.parseString(
					new String(java.nio.file.Files.readAllBytes(vars.toPath()), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
			for (String key : o.keySet()) defaults.setProperty(key, o.get(key).getAsString());
		}
	}

	public static Properties load(File file) throws IOException {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			p.load(in);
		}
		return p;
	}

	public String host() {
		return settings.getProperty("host", "127.0.0.1");
	}

	public int webPort() {
		return web != null ? web.port() : Integer.parseInt(settings.getProperty("web.port", "18080"));
	}

	public int socketPort() {
		return socket != null ? socket.port() : Integer.parseInt(settings.getProperty("socket.port", "18090"));
	}

	/** The base address of the web side, which the client's Config is pointed at. */
	public String webBase() {
		return "http://" + host() + ":" + webPort();
	}

	public StandIn start() throws IOException {
		socket = new SocketStandIn(this, Integer.parseInt(settings.getProperty("socket.port", "18090")));
		web = new WebStandIn(this, Integer.parseInt(settings.getProperty("web.port", "18080")));
		return this;
	}

	public void stop() {
		if (socket != null) socket.stop();
		if (web != null) web.stop();
	}

	/** A file of the file server: from stubs/data/files or the app's assets (the game's tables). */
	public File file(String rel) {
		for (String dir : settings.getProperty("files.dirs", dataDir + "/files,src/main/assets").split(",")) {
			File f = new File(dir.trim(), rel);
			if (f.isFile()) return f;
		}
		return null;
	}

	/** A game table of the file server (see file) as JSON. */
	public com.google.gson.JsonObject table(String rel) throws IOException {
		return com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(file(rel).toPath()), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
	}

	/** How far the server's clock runs ahead of this machine's (a test may set its hour). */
	public volatile long clockOffsetMillis;

	/** Fills the tokens that the data files may hold: ${web}, ${host}, ${socketPort}, ${now}, ... */
	public String fill(String text, Accounts.Account account) {
		long now = System.currentTimeMillis() + clockOffsetMillis;
		text = text.replace("${web}", webBase()).replace("${host}", host())
				.replace("${socketPort}", String.valueOf(socketPort()))
				.replace("${now}", String.valueOf(now / 1000)).replace("${nowMillis}", String.valueOf(now));
		// ${now+N} / ${now-N}: the server time in seconds N seconds ahead or back (deadlines, report times)
		java.util.regex.Matcher at = java.util.regex.Pattern.compile("\\$\\{now([+-]\\d+)\\}").matcher(text);
		StringBuffer filled = new StringBuffer();
		while (at.find()) at.appendReplacement(filled, String.valueOf(now / 1000 + Long.parseLong(at.group(1))));
		text = at.appendTail(filled).toString();
		if (account != null) {
			text = text.replace("${playerId}", String.valueOf(account.playerId))
					.replace("${account}", account.username)
					.replace("${roleName}", account.roleName == null ? "" : account.roleName)
					.replace("${country}", String.valueOf(account.country));
			if (account.vars != null) {
				for (java.util.Map.Entry<String, String> e : account.vars.entrySet()) {
					text = text.replace("${" + e.getKey() + "}", e.getValue());
				}
			}
		}
		// what an account does not set comes from stubs/data/vars.json
		for (String key : defaults.stringPropertyNames()) {
			text = text.replace("${" + key + "}", defaults.getProperty(key));
		}
		return text;
	}

	public static void main(String[] args) throws Exception {
		File file = new File(args.length > 0 ? args[0] : "stubs/stand-in.properties");
		StandIn standIn = new StandIn(load(file)).start();
		System.out.println("stand-in: web " + standIn.webBase() + ", game socket " + standIn.host() + ":" + standIn.socketPort());
		Thread.currentThread().join();
	}
}
