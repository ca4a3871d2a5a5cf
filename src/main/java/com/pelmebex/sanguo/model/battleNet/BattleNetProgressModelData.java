/*
 * Gson-mapped holder for a battle-net progress payload. The JSON key "session" fills session and
 * "list" fills the players array, and both have plain getters and setters.
 */
package com.pelmebex.sanguo.model.battleNet;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class BattleNetProgressModelData extends ModelDataSimple {
	
	@SerializedName("session")
	int session;
	
	@SerializedName("list")
	Player[] players;
	
	
	

	public int getSession() {
		return session;
	}

	public void setSession(int session) {
		this.session = session;
	}

	public Player[] getPlayers() {
		return players;
	}

	public void setPlayers(Player[] players) {
		this.players = players;
	}
}
