/*
 * Holds one entrant in cross-server promotion with id, name, level and state, filled by Gson;
 * level is a short, so it holds at most 32767.
 */
package com.pelmebex.sanguo.model.battleNet;

import com.google.gson.annotations.SerializedName;

/**
 * 跨服战晋级赛中的一名选手
 */
public class Player {

	public static final String PLAYER_ID = "playerId";
	public static final String NAME = "name";
	public static final String LEVEL = "level";
	public static final String STATE = "state";

	@SerializedName(PLAYER_ID)
	private int playerId;
	@SerializedName(NAME)
	private String name;
	@SerializedName(LEVEL)
	private short level;
	/**
	 * State is a raw int whose values are not defined in this class.
	 */
	@SerializedName(STATE)
	private int state;

	public int getPlayerId() {
		return playerId;
	}

	public String getName() {
		return name;
	}

	public short getLevel() {
		return level;
	}

	public int getState() {
		return state;
	}
}
