/*
 * Holds one castle on the map as five ints from Gson: an id, two state codes, a count and a type.
 * The codes are kept raw, this class does not define their meanings, and an absent key gives 0.
 */
package com.pelmebex.sanguo.model.castle;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 据点战世界中的一座城
 */
public class Castle extends ModelDataSimple {

	public static final String CASTLE_ID = "castleId";
	public static final String CASTLE_STATE = "castleState";
	public static final String AROUND_STATE = "aroundState";
	/**
	 * The key keeps the spelling castltPeopelNum, and the JSON key must match it exactly for the
	 * value to be read.
	 */
	public static final String CASTLT_PEOPEL_NUM = "castltPeopelNum";
	public static final String CASTLE_TYPE = "castleType";

	@SerializedName(CASTLE_ID)
	private int castleId;
	@SerializedName(CASTLE_STATE)
	private int castleState;
	@SerializedName(AROUND_STATE)
	private int aroundState;
	@SerializedName(CASTLT_PEOPEL_NUM)
	private int castltPeopelNum;
	@SerializedName(CASTLE_TYPE)
	private int castleType;

	public int getCastleId() {
		return castleId;
	}

	public int getCastleState() {
		return castleState;
	}

	public int getAroundState() {
		return aroundState;
	}

	public int getCastltPeopelNum() {
		return castltPeopelNum;
	}

	public int getCastleType() {
		return castleType;
	}
}
