/*
 * STAND-IN of the game's socket server, not the real one. It speaks the frame of the client's
 * ClientEndPoint (little-endian: 2-byte length of body plus the 12-byte header, 2-byte command,
 * 4-byte net id, 4-byte player id, then the UTF-8 JSON body {"msg":[...]}) and answers request N
 * with the frames that stubs/data/socket/N.json lists: [{"cmd": reply id, "msg": [...]}, ...].
 * A frame may carry "when": "noRole", "hasRole", "inLegion", "noLegion" (the account's ${ln}, its
 * legion's name, set or empty) or "arg0=N" (sent only when the request's first argument is N, e.g.
 * the map whose progress is asked; "arg1=N" the second, and so on) or "NAME=N" (sent only when the account's ${NAME} is N) or "first"
 * / "later" (sent to the connection's first request of that id / to its later ones). Only the
 * role name check (204), the role creation (201), the main city's upgrade (1001 for building 0), the
 * contest's sign-up (4700, kept as ${bnSigned}), the exam's answers (4305 counted from its start
 * 4301 as ${examAnswered}) and its reward taken (4304, ${examReward}), 全民争霸's reward taken (3310, ${kfReward}), 演武场's year reward (2604, ${arenaReward}), 跨服组队's team (7802/7803/7804/7806, ${csTeam}), the VIP gift packs claimed (3201, ${vipGifts}), a dig (4802 arg 1, ${digSupplies} less 50), a science upgraded (815, ${sciN} or ${gemSci} one up), a general fired (808, out of ${formations}), a piece worn or taken off (804/805, ${eeN} the general's slots, ${egnN} the piece's wearer) or two generals' pieces swapped (831), a general's level passed on (824, ${glvN}), 跨服远征's sign-up (6208, ${bntApplied}), the friends, their applications and the black list (6302/6303/6304, 8302/8303) change state; the heartbeat (401) gets its net id, and a player's card by id (406) is read from
 * the accounts. The upgrade keeps, in the account's vars, the main city's level ${level} (the
 * player's level, which every building of the city shows) and the silver ${silver} less the
 * upgrade table's cost.
 */
package com.pelmebex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class SocketStandIn {
	private final StandIn standIn;
	private final ServerSocket server;
	private volatile boolean running = true;

	public SocketStandIn(StandIn standIn, int port) throws IOException {
		this.standIn = standIn;
		server = new ServerSocket(port, 50, InetAddress.getByName(standIn.host()));
		Thread t = new Thread(this::acceptLoop, "socket-stand-in");
		t.setDaemon(true);
		t.start();
	}

	public int port() {
		return server.getLocalPort();
	}

	public void stop() {
		running = false;
		try {
			server.close();
		} catch (IOException e) {
			// closing
		}
	}

	private void acceptLoop() {
		while (running) {
			try {
				final Socket s = server.accept();
				Thread t = new Thread(() -> serve(s), "socket-stand-in-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (running) e.printStackTrace();
			}
		}
	}

	/** One client connection: the account it speaks for is learnt from its requests' arguments. */
	private void serve(Socket s) {
		Accounts.Account account = null;
		String pendingName = null;
		JsonArray pageArgs = null;
		java.util.Set<Integer> asked = new java.util.HashSet<Integer>();
		try (Socket socket = s) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			while (running) {
				int length = readShort(in) & 0xFFFF;
				int cmd = readShort(in);
				readInt(in); // net id
				readInt(in); // player id
				byte[] body = new byte[length - 12];
				in.readFully(body);
				JsonArray args = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("msg");
				if (account == null) {
					for (JsonElement e : args) {
						if (e.isJsonPrimitive()) {
							account = standIn.accounts.findByToken(e.getAsString());
							if (account != null) break;
						}
					}
				}
				if (cmd == 204) {
					// the role name check: 0 accepts the name, 1 says it is taken
					pendingName = args.get(0).getAsString();
					send(out, 10204, "[" + (standIn.accounts.roleNameTaken(pendingName) ? 1 : 0) + "]", account);
					continue;
				}
				if (cmd == 201 && account != null) {
					String name = args.size() > 0 ? args.get(0).getAsString() : pendingName;
					synchronized (standIn.accounts) {
						account.roleName = name;
						standIn.accounts.save();
					}
					// a new role starts as newbie's: level 1, 5000 silver, its first map unbeaten
					standIn.accounts.keep(account, "level", "1");
					standIn.accounts.keep(account, "silver", "5000");
					standIn.accounts.keep(account, "map0Defeated", "[]");
					JsonArray reply = new JsonArray();
					reply.add(name);
					reply.add(1);
					send(out, 10201, reply.toString(), account);
					continue;
				}
				if (cmd == 406) {
					playerCard(out, account, args.get(0).getAsString());
					continue;
				}
				if (cmd == 1001 && account != null && args.get(0).getAsInt() == 0 && !upgradeMainCity(out, account)) continue;
				// the cross-server contest's sign-up (4700) is kept as ${bnSigned}, which its state (4704) answers
				if (cmd == 4700 && account != null) standIn.accounts.keep(account, "bnSigned", "1");
				// the exam's answers (4305) are counted from its start (4301) as ${examAnswered}
				if (cmd == 4301 && account != null) standIn.accounts.keep(account, "examAnswered", "0");
				if (cmd == 4305 && account != null) add(account, "examAnswered", 1);
				if (cmd == 4304 && account != null) standIn.accounts.keep(account, "examReward", "0");
				// 全民争霸's reward taken (3310) is kept as ${kfReward}, which the king's detail (3311, "re") answers
				if (cmd == 3310 && account != null) standIn.accounts.keep(account, "kfReward", "1");
				// a weekly good bought (8403) joins the week's bought goods, ${weeklyBought}, which the player's info (8402) lists
				if (cmd == 8403 && account != null) standIn.accounts.keep(account, "weeklyBought", "[2, " + args.get(1) + "]");
				// a VIP gift pack claimed (3201, its VIP level) leaves ${vipGifts}, the claimable packs that 3200 lists
				if (cmd == 3201 && account != null) {
					JsonArray gifts = JsonParser.parseString(standIn.fill("${vipGifts}", account)).getAsJsonArray();
					gifts.set(args.get(0).getAsInt() - 1, new JsonPrimitive(false));
					standIn.accounts.keep(account, "vipGifts", gifts.toString());
				}
				// a castle box claimed (5817: 0 防守, 1 进攻) leaves one fewer, ${boxWin} or ${boxLose}, which the boxes (5816) and the claim's reply list
				if (cmd == 5817 && account != null && args.get(0).getAsInt() < 2) add(account, args.get(0).getAsInt() == 0 ? "boxWin" : "boxLose", -1);
				// a dig (4802 with 1; 0 is a tour) spends 50 of ${digSupplies}, which the tour's player data (4801, 4802's 14801) answers as ap
				if (cmd == 4802 && account != null && args.get(0).getAsInt() == 1) add(account, "digSupplies", -50);
				// a science upgraded (815: its slot) is raised by one in ${sciN} (神兵铸魂, 31, in ${gemSci}), which the science lists (200, 202, 802, 815's 10802) read
				if (cmd == 815 && account != null) add(account, args.get(0).getAsInt() == 31 ? "gemSci" : "sci" + args.get(0), 1);
				// a general fired (808) leaves the formations, ${formations}, which 801 and the fire's reply send
				if (cmd == 808 && account != null) standIn.accounts.keep(account, "formations", standIn.fill("${formations}", account).replaceAll("\\b" + args.get(0) + "\\b", "0"));
				// the castle tent's message (5827) is kept as ${tentMsg}, which the player's own tent on a checkpoint's page (5801) shows;
				// the page last asked (5801: castle, page) comes again before the reply (15828), on which the open panel reads it
				if (cmd == 5801) pageArgs = args;
				if (cmd == 5827 && account != null) standIn.accounts.keep(account, "tentMsg", args.get(0).getAsString());
				if (cmd == 5827 && pageArgs != null) reply(out, 5801, account, pageArgs, false);
				// 跨服远征's sign-up (6208) is kept as ${bntApplied}, which the player's state (6202, inTeam) answers
				if (cmd == 6208 && account != null) standIn.accounts.keep(account, "bntApplied", "1");
				// 跨服组队: a team joined (7803), built (7802), signed up (7806) or left (7804) is kept as ${csTeam}
				// (1 a member, 2 its leader, 3 its leader signed up, 0 none), which the team's info (7801) and the player's (17809) answer
				if ((cmd == 7802 || cmd == 7803 || cmd == 7804 || cmd == 7806) && account != null) standIn.accounts.keep(account, "csTeam", cmd == 7803 ? "1" : cmd == 7802 ? "2" : cmd == 7806 ? "3" : "0");
				// a friend application answered (6302 passes it, 6303 deletes it) leaves the list (6305) as ${applied} 0;
				// the friends (6300, ${friends}) take the one passed and lose the one deleted (6304); the black list
				// (8301, ${blacks}, sent again with each change) takes a blocked name (8302) and loses an unblocked one (8303)
				if ((cmd == 6302 || cmd == 6303) && account != null) standIn.accounts.keep(account, "applied", "0");
				if ((cmd == 6302 || cmd == 6304) && account != null) standIn.accounts.keep(account, "friends", listed(standIn.fill("${friends}", account), args.get(0).getAsString(), cmd == 6302 ? friend(args.get(0).getAsString()) : null));
				if ((cmd == 8302 || cmd == 8303) && account != null) standIn.accounts.keep(account, "blacks", listed(standIn.fill("${blacks}", account), args.get(0).getAsString(), cmd == 8302 ? args.get(0) : null));
				// the daily quests (1500): the one accepted (1501) is kept as ${dqAi} until given up (1502) or finished (1503, 1505),
				// and a levy (1309) while the levy quest (the list's first) is accepted counts as its ${dqDone}
				if ((cmd == 1501 || cmd == 1502 || cmd == 1503 || cmd == 1505) && account != null) {
					standIn.accounts.keep(account, "dqAi", cmd == 1501 ? args.get(0).getAsString() : "-1");
					standIn.accounts.keep(account, "dqDone", "0");
				}
				if (cmd == 1309 && account != null && "0".equals(standIn.fill("${dqAi}", account))) standIn.accounts.keep(account, "dqDone", "1");
				// the daily quests' upgrade (1507: 1 升星, 2 降星) is kept as ${dqIlu}, which every quest list (1500..1506) answers as ilu
				if (cmd == 1507 && account != null) standIn.accounts.keep(account, "dqIlu", String.valueOf(args.get(0).getAsInt() == 1));
				// the shop's limited package bought (604) is kept as its last purchase time ${shopLgt} (0: never), which 605 answers
				if (cmd == 604 && account != null) standIn.accounts.keep(account, "shopLgt", standIn.fill("${now}", account));
				// 任务墙: a task's reward claimed (7503) is marked in ${twMsa} and adds its points (7501's amw_pw_l) to ${twCp},
				// a points box opened (7504) is stamped in ${twBgt}; both replies end with the player's info (17502)
				if ((cmd == 7503 || cmd == 7504) && account != null) taskWall(account, cmd, args.get(1).getAsInt());
				// the team list (7810) comes after the team's info (7801) and the player's (7809), which its page reads first
				if (cmd == 7810) for (int info : new int[] { 7801, 7809 }) reply(out, info, account, new JsonArray(), false);
				// a piece put on (804: general, piece) or taken off (805) is kept in the general's worn list ${eeN} (its slot the piece's
				// type) and as the piece's wearer ${egnN}; the changed lists (10807) and pieces (10507) come before the reply
				if ((cmd == 804 || cmd == 805) && account != null) wear(out, account, cmd == 804, args.get(0).getAsInt(), args.get(1).getAsInt());
				// 一键换装 (831: two generals) swaps their worn lists ${eeN} and so their pieces' wearers ${egnN}, sent as 804's are
				if (cmd == 831 && account != null) swap(out, account, args.get(0).getAsInt(), args.get(1).getAsInt());
				// 传承 (824: giver, receiver) gives the receiver the giver's level, kept as its ${glvN} (the general lists 800, 200, 202)
				// and sent (10807) before the reply
				if (cmd == 824 && account != null) {
					String level = standIn.fill("${glv" + args.get(0).getAsInt() + "}", account);
					standIn.accounts.keep(account, "glv" + args.get(1).getAsInt(), level);
					send(out, 10807, "[" + args.get(1).getAsInt() + ", {\"glv\": " + level + "}]", account);
				}
				reply(out, cmd, account, args, asked.add(cmd));
				// who to watch in a 跨服争霸 promotion round (4705) comes with the round's match (4706), which the page asks only later
				if (cmd == 4705) reply(out, 4706, account, new JsonArray(), false);
				// the exam's reward taken (4304) comes with the exam's data (4300), whose hasReward the page then reads as taken
				if (cmd == 4304) reply(out, 4300, account, new JsonArray(), false);
				// 演武场's year reward taken (2604, once: a second claim is refused) is kept as ${arenaReward}, which the arena's data (2600, igr) answers
				if (cmd == 2604 && account != null) standIn.accounts.keep(account, "arenaReward", "1");
				// a 跨服争霸 round's flowers (4709, once: 1 to the attacker, the player, 2 to the defender) are kept as ${bnFlower}, which its counts (4708) add
				if (cmd == 4709 && account != null && "0".equals(standIn.fill("${bnFlower}", account))) standIn.accounts.keep(account, "bnFlower", args.get(0).getAsString().equals(String.valueOf(account.playerId)) ? "1" : "2");
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	/** Keeps the account's numeric var KEY changed by BY. */
	private void add(Accounts.Account account, String key, int by) {
		standIn.accounts.keep(account, key, String.valueOf(Integer.parseInt(standIn.fill("${" + key + "}", account)) + by));
	}

	/**
	 * The main city's upgrade at the tables that the building window shows (common/building/build_0.json
	 * and common/buildPar/buildPar.json: the level's factor times the base). Where the silver is
	 * short (1) or the level is the tables' last (5) it answers the refusal and returns false; else it charges the
	 * silver, raises the level by one and cools the build queue for the table's time.
	 */
	private boolean upgradeMainCity(OutputStream out, Accounts.Account account) throws IOException {
		JsonObject building = standIn.table("common/building/build_0.json"), par = standIn.table("common/buildPar/buildPar.json");
		JsonArray silverPar = par.getAsJsonArray("upgrade_silver_par"), timePar = par.getAsJsonArray("upgrade_time_par");
		int level = Integer.parseInt(standIn.fill("${level}", account));
		int silver = Integer.parseInt(standIn.fill("${silver}", account));
		int cost = level >= silverPar.size() ? 0 : silverPar.get(level - 1).getAsInt() * building.get("upgradeCostSilverBase").getAsInt();
		int refused = level >= silverPar.size() ? 5 : silver < cost ? 1 : 0;
		if (refused != 0) {
			send(out, 11003, "[" + refused + ", 0]", account);
			return false;
		}
		standIn.accounts.keep(account, "level", String.valueOf(level + 1));
		standIn.accounts.keep(account, "silver", String.valueOf(silver - cost));
		int seconds = timePar.get(level - 1).getAsInt() * building.get("upgradeCostTimeBase").getAsInt();
		send(out, 11901, "[{\"id\": 20, \"type\": 2, \"finishTime\": " + standIn.fill("${now+" + seconds + "}", account) + ", \"locked\": false}]", account);
		return true;
	}

	/**
	 * A player's card by player id (406, answered as 10403 like 407's card by name): the role of the
	 * account with that id, its level, kingdom and legion; 1 (找不到玩家) where no account has a role by it.
	 */
	private void playerCard(OutputStream out, Accounts.Account account, String playerId) throws IOException {
		Accounts.Account shown = standIn.accounts.findByToken(playerId);
		if (shown == null || shown.roleName == null) {
			send(out, 10403, "[1]", account);
			return;
		}
		JsonObject p = new JsonObject();
		p.addProperty("pi", shown.playerId);
		p.addProperty("nn", shown.roleName);
		p.addProperty("fl", shown.roleName.substring(0, 1));
		p.addProperty("lv", Integer.parseInt(standIn.fill("${level}", shown)));
		p.addProperty("olv", 3);
		p.addProperty("ln", standIn.fill("${ln}", shown));
		p.addProperty("kid", shown.country);
		p.addProperty("hi", 1);
		p.addProperty("lt", Long.parseLong(standIn.fill("${now}", shown)));
		JsonArray reply = new JsonArray();
		reply.add(0);
		reply.add(p);
		send(out, 10403, reply.toString(), account);
	}

	private void reply(OutputStream out, int cmd, Accounts.Account account, JsonArray args, boolean first) throws IOException {
		String text = replyData(cmd, account);
		if (text == null) {
			if (cmd == 401) {
				send(out, 401, "[]", account);
			} else {
				System.err.println("stand-in: no reply data for request " + cmd);
			}
			return;
		}
		// ${argN}: the request's argument N as JSON, for replies that repeat what was sent (a chat line)
		for (int i = 0; i < args.size(); i++) text = text.replace("${arg" + i + "}", args.get(i).toString());
		text = text.replaceAll("\\$\\{arg\\d+\\}", "null");
		boolean hasRole = account != null && account.roleName != null;
		boolean inLegion = !standIn.fill("${ln}", account).isEmpty();
		for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) {
			JsonObject frame = e.getAsJsonObject();
			String when = frame.has("when") ? frame.get("when").getAsString() : null;
			if (("noRole".equals(when) && hasRole) || ("hasRole".equals(when) && !hasRole)) continue;
			if (("noLegion".equals(when) && inLegion) || ("inLegion".equals(when) && !inLegion)) continue;
			if (("first".equals(when) && !first) || ("later".equals(when) && first)) continue;
			// "argN=V" compares the request's argument N, "NAME=N" the account's ${NAME}
			int eq = when == null ? -1 : when.indexOf('=');
			String key = eq > 0 ? when.substring(0, eq) : null;
			int argN = key != null && key.matches("arg\\d+") ? Integer.parseInt(key.substring(3)) : -1;
			String value = key == null ? null : argN >= 0 ? (args.size() > argN ? args.get(argN).getAsString() : null) : standIn.fill("${" + key + "}", account);
			if (key != null && !when.substring(eq + 1).equals(value)) continue;
			send(out, frame.get("cmd").getAsInt(), frame.get("msg").toString(), account);
		}
	}

	/** stubs/data/socket/CMD.json with the account's vars filled in, or null where the request has none. */
	private String replyData(int cmd, Accounts.Account account) throws IOException {
		File file = new File(standIn.dataDir, "socket/" + cmd + ".json");
		return file.exists() ? standIn.fill(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), account) : null;
	}

	private void wear(OutputStream out, Accounts.Account account, boolean on, int general, int piece) throws IOException {
		JsonObject data = piece(account, piece);
		if (data == null) return;
		int slot = standIn.table("common/equipment/eq_" + data.get("rid").getAsInt() + ".json").get("type").getAsInt();
		java.util.Map<Integer, JsonArray> changed = new java.util.LinkedHashMap<Integer, JsonArray>();
		java.util.Set<Integer> pieces = new java.util.LinkedHashSet<Integer>();
		pieces.add(piece);
		// the piece leaves whoever wears it (the generals of the list 800), then goes on the general's slot, whose piece goes back to the bag
		JsonArray generals = JsonParser.parseString(replyData(800, account)).getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("msg").get(0).getAsJsonObject().getAsJsonArray("agl");
		for (JsonElement g : generals) {
			int id = g.getAsJsonObject().get("rid").getAsInt();
			JsonArray ee = worn(account, id);
			for (int i = 0; i < ee.size(); i++) if (ee.get(i).getAsInt() == piece) ee.set(i, new JsonPrimitive(-1));
			if (!ee.equals(worn(account, id)) || id == general) changed.put(id, ee);
		}
		if (on) {
			JsonArray ee = changed.containsKey(general) ? changed.remove(general) : worn(account, general);
			if (ee.get(slot).getAsInt() != -1) pieces.add(ee.get(slot).getAsInt());
			ee.set(slot, new JsonPrimitive(piece));
			changed.put(general, ee);
		} else if (changed.containsKey(general)) {
			changed.put(general, changed.remove(general));
		}
		for (java.util.Map.Entry<Integer, JsonArray> e : changed.entrySet()) sendWorn(out, account, e.getKey(), e.getValue());
		for (int p : pieces) sendWearer(out, account, p, p == piece && on ? generalName(general) : "");
	}

	private void swap(OutputStream out, Accounts.Account account, int a, int b) throws IOException {
		int[] generals = { a, b };
		JsonArray[] ee = { worn(account, b), worn(account, a) };
		for (int i = 0; i < 2; i++) {
			sendWorn(out, account, generals[i], ee[i]);
			for (JsonElement p : ee[i]) if (p.getAsInt() != -1) sendWearer(out, account, p.getAsInt(), generalName(generals[i]));
		}
	}

	/** Keeps the general's worn list as ${eeN} and sends it (10807), which the client merges into the general. */
	private void sendWorn(OutputStream out, Accounts.Account account, int general, JsonArray ee) throws IOException {
		standIn.accounts.keep(account, "ee" + general, ee.toString().replace(",", ", "));
		send(out, 10807, "[" + general + ", {\"ee\": " + ee + "}]", account);
	}

	/** Keeps the piece's wearer as ${egnN} ("" in the bag) and sends the whole piece (10507), which replaces it in the client. */
	private void sendWearer(OutputStream out, Accounts.Account account, int piece, String wearer) throws IOException {
		standIn.accounts.keep(account, "egn" + piece, wearer);
		send(out, 10507, "[" + piece + ", " + piece(account, piece) + "]", account);
	}

	private String generalName(int general) throws IOException {
		return standIn.table("common/general/gen_" + general + ".json").get("name").getAsString();
	}

	/** The general's worn pieces, ${eeN}, nine slots by the pieces' type (none, -1, where the account keeps no list). */
	private JsonArray worn(Accounts.Account account, int general) {
		String ee = standIn.fill("${ee" + general + "}", account);
		return JsonParser.parseString(ee.startsWith("$") ? "[-1, -1, -1, -1, -1, -1, -1, -1, -1]" : ee).getAsJsonArray();
	}

	/** The piece of this id as the bag (500) lists it, its wearer filled in, or null where the bag has none. */
	private JsonObject piece(Accounts.Account account, int id) throws IOException {
		for (JsonElement frame : JsonParser.parseString(replyData(500, account)).getAsJsonArray()) {
			JsonArray msg = frame.getAsJsonObject().getAsJsonArray("msg");
			JsonArray list = msg.get(0).isJsonObject() ? msg.get(0).getAsJsonObject().getAsJsonArray("el") : new JsonArray();
			if (msg.size() > 1 && msg.get(1).isJsonObject()) list.add(msg.get(1));
			for (JsonElement e : list) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
		}
		return null;
	}

	private void taskWall(Accounts.Account account, int cmd, int index) throws IOException {
		String key = cmd == 7503 ? "twMsa" : "twBgt";
		JsonArray list = JsonParser.parseString(standIn.fill("${" + key + "}", account)).getAsJsonArray();
		if (cmd == 7504) {
			list.set(index, new JsonPrimitive(Long.parseLong(standIn.fill("${now}", account))));
		} else {
			list.get(index).getAsJsonArray().set(1, new JsonPrimitive(1));
			JsonObject activity = JsonParser.parseString(replyData(7501, account))
					.getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("msg").get(1).getAsJsonObject();
			int points = Integer.parseInt(standIn.fill("${twCp}", account)) + activity.getAsJsonArray("amw_pw_l").get(index).getAsInt();
			standIn.accounts.keep(account, "twCp", String.valueOf(points));
		}
		standIn.accounts.keep(account, key, list.toString());
	}

	/** The list without the entry of this name (a name, or a friend {"nn": name}), and with the added entry at its end. */
	private static String listed(String list, String name, JsonElement added) {
		JsonArray all = JsonParser.parseString(list).getAsJsonArray();
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonElement e = all.get(i);
			if (name.equals(e.isJsonObject() ? e.getAsJsonObject().get("nn").getAsString() : e.getAsString())) all.remove(i);
		}
		if (added != null) all.add(added);
		return all.toString();
	}

	private static JsonObject friend(String name) {
		JsonObject friend = new JsonObject();
		friend.addProperty("hi", 3);
		friend.addProperty("nn", name);
		return friend;
	}

	private synchronized void send(OutputStream out, int cmd, String msg, Accounts.Account account) throws IOException {
		byte[] body = ("{\"msg\":" + msg + "}").getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		writeShort(frame, body.length + 12);
		writeShort(frame, cmd);
		writeInt(frame, cmd == 401 ? 1 : 0);
		writeInt(frame, account != null ? account.playerId : 0);
		frame.write(body);
		out.write(frame.toByteArray());
		out.flush();
	}

	private static int readShort(DataInputStream in) throws IOException {
		int a = in.readUnsignedByte(), b = in.readUnsignedByte();
		return (short) (a | (b << 8));
	}

	private static int readInt(DataInputStream in) throws IOException {
		return readShort(in) & 0xFFFF | (readShort(in) << 16);
	}

	private static void writeShort(ByteArrayOutputStream out, int v) {
		out.write(v & 0xFF);
		out.write((v >> 8) & 0xFF);
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		writeShort(out, v);
		writeShort(out, v >> 16);
	}
}
