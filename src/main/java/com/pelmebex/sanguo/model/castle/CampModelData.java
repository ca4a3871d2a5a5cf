/*
 * Holds the player's own camp state, which Gson deserializes into counters, a token array, four
 * long timestamps and three boolean flags. Every field is read-only after parsing, and each getter
 * returns its field directly. Missing keys leave numbers at 0, flags at false and tokens as an
 * empty array.
 */
package com.pelmebex.sanguo.model.castle;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 据点战中玩家自己阵营的信息("ccmd")
 */
public class CampModelData extends ModelDataSimple {

	public static final String CURRENT_CASTLE_ID = "currentCastleId";
	public static final String CURRENT_PAGE_ID = "currentPageId";
	public static final String ATK_COUNT = "atkCount";
	public static final String DEF_COUNT = "defCount";
	public static final String DUEL_SCORE = "duelScore";
	public static final String TOKENS = "tokens";
	public static final String ATK_TIME = "atkTime";
	public static final String MOVE_TIME = "moveTime";
	public static final String BOXEX_TIME = "boxexTime";
	public static final String MOVE_OUT_CAPITAL_TIME = "moveOutCapitalTime";
	public static final String ATK_LOCK = "atkLock";
	public static final String MOVE_LOCK = "moveLock";
	public static final String BOXES_LOCK = "boxesLock";
	public static final String BUY_ATK_NUM = "buyAtkNum";
	public static final String BUY_COUNT = "buyCount";
	public static final String MAX_ATK_NUM = "maxAtkNum";
	public static final String INSPIRE_BUFF = "inspireBuff";
	public static final String STAND_POSITIONLV = "standPositionlv";

	@SerializedName(CURRENT_CASTLE_ID)
	private int currentCastleId;
	@SerializedName(CURRENT_PAGE_ID)
	private int currentPageId;
	@SerializedName(ATK_COUNT)
	private int atkCount;
	@SerializedName(DEF_COUNT)
	private int defCount;
	@SerializedName(DUEL_SCORE)
	private int duelScore;
	/**
	 * Starts as an empty array so that an omitted key still gives a non-null value. The getter
	 * hands out this same array, so changes made through it alter this model.
	 */
	@SerializedName(TOKENS)
	private int[] tokens = new int[0];
	/**
	 * The four time fields are long, wide enough for millisecond epoch values. Their unit is
	 * whatever the server sends, and nothing here converts it.
	 */
	@SerializedName(ATK_TIME)
	private long atkTime;
	@SerializedName(MOVE_TIME)
	private long moveTime;
	@SerializedName(BOXEX_TIME)
	private long boxexTime;
	@SerializedName(MOVE_OUT_CAPITAL_TIME)
	private long moveOutCapitalTime;
	/**
	 * The three flags default to false when their key is absent, so a payload that omits one reads
	 * as false.
	 */
	@SerializedName(ATK_LOCK)
	private boolean atkLock;
	@SerializedName(MOVE_LOCK)
	private boolean moveLock;
	@SerializedName(BOXES_LOCK)
	private boolean boxesLock;
	/**
	 * buyAtkNum, buyCount and maxAtkNum are independent ints; no bound between them is enforced
	 * here.
	 */
	@SerializedName(BUY_ATK_NUM)
	private int buyAtkNum;
	@SerializedName(BUY_COUNT)
	private int buyCount;
	@SerializedName(MAX_ATK_NUM)
	private int maxAtkNum;
	@SerializedName(INSPIRE_BUFF)
	private int inspireBuff;
	@SerializedName(STAND_POSITIONLV)
	private int standPositionlv;

	public int getCurrentCastleId() {
		return currentCastleId;
	}

	public int getCurrentPageId() {
		return currentPageId;
	}

	public int getAtkCount() {
		return atkCount;
	}

	public int getDefCount() {
		return defCount;
	}

	public int getDuelScore() {
		return duelScore;
	}

	public int[] getTokens() {
		return tokens;
	}

	public long getAtkTime() {
		return atkTime;
	}

	public long getMoveTime() {
		return moveTime;
	}

	public long getBoxexTime() {
		return boxexTime;
	}

	public long getMoveOutCapitalTime() {
		return moveOutCapitalTime;
	}

	public boolean isAtkLock() {
		return atkLock;
	}

	public boolean isMoveLock() {
		return moveLock;
	}

	public boolean isBoxesLock() {
		return boxesLock;
	}

	public int getBuyAtkNum() {
		return buyAtkNum;
	}

	public int getBuyCount() {
		return buyCount;
	}

	public int getMaxAtkNum() {
		return maxAtkNum;
	}

	public int getInspireBuff() {
		return inspireBuff;
	}

	/**
	 * The lower-case s is part of this getter's public name and callers use it as spelled, so
	 * renaming it changes every caller.
	 */
	public int getstandPositionlv() {
		return standPositionlv;
	}
}
