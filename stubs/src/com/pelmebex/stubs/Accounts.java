/*
 * STAND-IN of the game's servers: the accounts of the login web stand-in and the roles of the
 * game server stand-in. The seed is stubs/data/accounts.json; what changes at run time (new
 * accounts, guests, bound or reset passwords, security questions, created roles) is kept in the state folder.
 */
package com.pelmebex.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Accounts {
	public static class Account {
		public String username;
		public String password;
		public String openid;
		public int playerId;
		public int guest;
		public String key;
		public String roleName;
		public int country;
		/** The security question and its answer of account management; null until set. */
		public String question;
		public String answer;
		/** Values that the reply data may name as ${key}, e.g. the player's level. */
		public java.util.Map<String, String> vars;
	}

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private final File stateFile;
	private final List<Account> list;

	public Accounts(File seed, File stateDir) throws IOException {
		stateFile = new File(stateDir, "accounts.json");
		File from = stateFile.exists() ? stateFile : seed;
		List<Account> read = from.exists()
				? GSON.fromJson(new String(Files.readAllBytes(from.toPath()), StandardCharsets.UTF_8), new TypeToken<List<Account>>() {}.getType())
				: null;
		list = read != null ? read : new ArrayList<Account>();
	}

	public synchronized Account find(String username) {
		for (Account a : list) {
			if (a.username.equals(username)) return a;
		}
		return null;
	}

	/** The account that a request's argument names: its key, openid or player id. */
	public synchronized Account findByToken(String token) {
		for (Account a : list) {
			if (token.equals(a.key) || token.equals(a.openid) || token.equals(String.valueOf(a.playerId))) return a;
		}
		return null;
	}

	public synchronized boolean roleNameTaken(String name) {
		for (Account a : list) {
			if (name.equals(a.roleName)) return true;
		}
		return false;
	}

	public synchronized Account create(String username, String password, int guest) {
		Account a = new Account();
		int max = 10000;
		for (Account o : list) max = Math.max(max, o.playerId);
		a.playerId = max + 1;
		a.openid = String.valueOf(a.playerId);
		a.username = username;
		a.password = password;
		a.guest = guest;
		list.add(a);
		save();
		return a;
	}

	/** A fresh login key for each successful login. */
	public synchronized String newKey(Account a) {
		a.key = UUID.randomUUID().toString().replace("-", "");
		save();
		return a.key;
	}

	/** Keeps a value of the account's vars (read as ${key}) for later requests and logins. */
	public synchronized void keep(Account a, String key, String value) {
		if (a.vars == null) a.vars = new java.util.HashMap<String, String>();
		a.vars.put(key, value);
		save();
	}

	public synchronized void save() {
		try {
			stateFile.getParentFile().mkdirs();
			Files.write(stateFile.toPath(), GSON.toJson(list).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
