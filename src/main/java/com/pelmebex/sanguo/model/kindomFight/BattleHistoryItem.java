/*
 * Records the outcome of one kingdom fight: a year value, two battles (each with an id plus a
 * winning and a losing kingdom), the final winning kingdom and a king name. All fields map to
 * short Gson keys.
 */
package com.pelmebex.sanguo.model.kindomFight;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class BattleHistoryItem extends ModelDataSimple {
	public static final String BATTLE_YEAR = "by";
	@SerializedName(BATTLE_YEAR)
	private long battleYear;

	/**
	 * The first battle is described by this id and the two kingdom ids that follow; the second
	 * battle uses the same three-field layout.
	 */
	public static final String FIRST_BATTLEID = "fb";
	@SerializedName(FIRST_BATTLEID)
	private String firstBattleId;

	/**
	 * Kingdom ids are bytes, so any id in the JSON or passed to a setter must fit in a byte.
	 */
	public static final String FIRST_BATTLE_WIN_KINDOMID = "fwi";
	@SerializedName(FIRST_BATTLE_WIN_KINDOMID)
	private byte firstBattleWinKindomId;

	public static final String FIRST_BATTLE_FAIL_KINDOMID = "ffi";
	@SerializedName(FIRST_BATTLE_FAIL_KINDOMID)
	private byte firstBattleFailKindomId;

	public static final String SECOND_BATTLEID = "sb";
	@SerializedName(SECOND_BATTLEID)
	private String secondBattleId;

	public static final String SECOND_BATTLE_WIN_KINDOMID = "swi";
	@SerializedName(SECOND_BATTLE_WIN_KINDOMID)
	private byte secondBattleWinKindomId;

	public static final String SECOND_BATTLE_FAIL_KINDOMID = "sfi";
	@SerializedName(SECOND_BATTLE_FAIL_KINDOMID)
	private byte secondBattleFailKindomId;

	/**
	 * Stored on its own rather than derived from the two battle winners, and nothing here checks
	 * that it matches either of them.
	 */
	public static final String FINAL_WIN_KINDOMID = "wki";
	@SerializedName(FINAL_WIN_KINDOMID)
	private byte finalWinKindomId;

	/**
	 * No initializer, so it is null until JSON or the setter supplies it; the battle id strings
	 * behave the same way.
	 */
	public static final String KING_NAME = "kn";
	@SerializedName(KING_NAME)
	private String kingName;

	public long getBattleYear() {
		return battleYear;
	}

	public void setBattleYear(long battleYear) {
		this.battleYear = battleYear;
	}

	public byte getFirstBattleWinKindomId() {
		return firstBattleWinKindomId;
	}

	public void setFirstBattleWinKindomId(byte firstBattleWinKindomId) {
		this.firstBattleWinKindomId = firstBattleWinKindomId;
	}

	public byte getFirstBattleFailKindomId() {
		return firstBattleFailKindomId;
	}

	public void setFirstBattleFailKindomId(byte firstBattleFailKindomId) {
		this.firstBattleFailKindomId = firstBattleFailKindomId;
	}

	public String getFirstBattleId() {
		return firstBattleId;
	}

	public void setFirstBattleId(String firstBattleId) {
		this.firstBattleId = firstBattleId;
	}

	public byte getSecondBattleWinKindomId() {
		return secondBattleWinKindomId;
	}

	public void setSecondBattleWinKindomId(byte secondBattleWinKindomId) {
		this.secondBattleWinKindomId = secondBattleWinKindomId;
	}

	public byte getSecondBattleFailKindomId() {
		return secondBattleFailKindomId;
	}

	public void setSecondBattleFailKindomId(byte secondBattleFailKindomId) {
		this.secondBattleFailKindomId = secondBattleFailKindomId;
	}

	public String getSecondBattleId() {
		return secondBattleId;
	}

	public void setSecondBattleId(String secondBattleId) {
		this.secondBattleId = secondBattleId;
	}

	public byte getFinalWinKindomId() {
		return finalWinKindomId;
	}

	public void setFinalWinKindomId(byte finalWinKindomId) {
		this.finalWinKindomId = finalWinKindomId;
	}
	
	public String getKingName() {
		return kingName;
	}

	public void setKingName(String kingName) {
		this.kingName = kingName;
	}

}
