/*
 * One entry of a ranking list, filled by Gson from keys ek, el, en, er and pid into kindomId,
 * level, name, rankingId and player id.
 */
package com.pelmebex.sanguo.model.arena;

import com.google.gson.annotations.SerializedName;

public class RankingPlayer {

	/**
	 * Holds ek as a byte, while Record reads the same key into an int field.
	 */
	@SerializedName("ek")
	private byte kindomId;
	@SerializedName("el")
	private int playerLevel;
	@SerializedName("en")
	private String playerName;
	@SerializedName("er")
	private int rankingId;
	@SerializedName("pid")
	private int playerId;

	public int getPlayerId() {
		return playerId;
	}

	public void setPlayerId(int playerId) {
		this.playerId = playerId;
	}

	public int getRankingId() {
		return rankingId;
	}

	public void setRankingId(int rankingId) {
		this.rankingId = rankingId;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public int getPlayerLevel() {
		return playerLevel;
	}

	public void setPlayerLevel(int playerLevel) {
		this.playerLevel = playerLevel;
	}

	public byte getKindomId() {
		return kindomId;
	}

	public void setKindomId(byte kindomId) {
		this.kindomId = kindomId;
	}
}
