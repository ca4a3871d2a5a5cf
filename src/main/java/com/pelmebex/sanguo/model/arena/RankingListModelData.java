/*
 * Holds a ranking list read by Gson: key mr becomes a single RankingPlayer and hrl an array of
 * them. Both fields are package-private and null when their keys are missing.
 */
package com.pelmebex.sanguo.model.arena;

import com.google.gson.annotations.SerializedName;

public class RankingListModelData {

	@SerializedName("mr")
	RankingPlayer player;
	@SerializedName("hrl")
	RankingPlayer[] players;

	public RankingPlayer[] getPlayers() {
		return players;
	}

	public void setPlayers(RankingPlayer[] players) {
		this.players = players;
	}

	public RankingPlayer getPlayer() {
		return player;
	}

	public void setPlayer(RankingPlayer player) {
		this.player = player;
	}

}
