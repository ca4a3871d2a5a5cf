/*
 * Holds one tent slot on a castle page, parsed by Gson into an id, name, kingdom, level, defence
 * and status numbers, a message and a protection time. All fields are read-only after parsing.
 * message starts as an empty string while name has no default, so a missing name key gives null
 * but a missing message gives "".
 */
package com.pelmebex.sanguo.model.castle;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 据点页面中的一个营帐(玩家或NPC)，kindomId为-1表示NPC
 */
public class Tent extends ModelDataSimple {

	public static final String GRID_ID = "gridId";
	public static final String NAME = "name";
	public static final String KINDOM_ID = "kindomId";
	public static final String LEVEL = "level";
	public static final String DEF_VALUE = "defValue";
	public static final String BRAVE_COUNT = "braveCount";
	public static final String AREA_RANK = "areaRank";
	public static final String GAME_STEP = "gameStep";
	public static final String INSPIRE_BUFF = "inspireBuff";
	public static final String MESSAGE = "message";
	public static final String PROTECTED_TIME = "protectedTime";

	@SerializedName(GRID_ID)
	private int gridId;
	@SerializedName(NAME)
	private String name;
	/**
	 * Stored as a byte, so kingdom ids must fit in -128..127; negative values are kept as sent.
	 */
	@SerializedName(KINDOM_ID)
	private byte kindomId;
	/**
	 * Stored as a short, so level values above 32767 do not fit.
	 */
	@SerializedName(LEVEL)
	private short level;
	@SerializedName(DEF_VALUE)
	private int defValue;
	@SerializedName(BRAVE_COUNT)
	private int braveCount;
	@SerializedName(AREA_RANK)
	private int areaRank;
	@SerializedName(GAME_STEP)
	private int gameStep;
	@SerializedName(INSPIRE_BUFF)
	private int inspireBuff;
	@SerializedName(MESSAGE)
	private String message = "";
	/**
	 * A long protection time in the server's unit; any comparison with a clock needs the same
	 * unit.
	 */
	@SerializedName(PROTECTED_TIME)
	private long protectedTime;

	public int getGridId() {
		return gridId;
	}

	public String getName() {
		return name;
	}

	public byte getKindomId() {
		return kindomId;
	}

	public short getLevel() {
		return level;
	}

	public int getDefValue() {
		return defValue;
	}

	public int getBraveCount() {
		return braveCount;
	}

	public int getAreaRank() {
		return areaRank;
	}

	public int getGameStep() {
		return gameStep;
	}

	public int getInspireBuff() {
		return inspireBuff;
	}

	public String getMessage() {
		return message;
	}

	public long getProtectedTime() {
		return protectedTime;
	}
}
