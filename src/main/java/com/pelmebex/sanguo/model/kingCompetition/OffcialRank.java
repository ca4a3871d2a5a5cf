/*
 * Holds one official in the rank list: a player id and an office name, each read from the key
 * named by its constant.
 */
package com.pelmebex.sanguo.model.kingCompetition;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 官职排行中的一名官员
 */
public class OffcialRank extends ModelDataSimple {

	public static final String PLAYER_ID = "playerId";
	/**
	 * The key text must match the incoming JSON spelling exactly; changing it stops the name from
	 * being read.
	 */
	public static final String OFFCIAL_NAME = "offcialName";

	@SerializedName(PLAYER_ID)
	private int playerId;
	@SerializedName(OFFCIAL_NAME)
	private String offcialName;

	public int getPlayerId() {
		return playerId;
	}

	public String getOffcialName() {
		return offcialName;
	}
}
