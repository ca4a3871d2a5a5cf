/*
 * Holds one battle report record, with Gson keys mapped to names, kingdom ids, levels, losses,
 * result, link, time and type. Unlike most models here, it does not extend ModelDataSimple. String
 * fields have no default, so each is null when its key is missing, while numbers default to 0.
 */
package com.pelmebex.sanguo.model.castle;

import com.google.gson.annotations.SerializedName;

/**
 * 据点战历史战报的一条记录
 */
public class HistoryReportData {

	public static final String ATTACKER_NAME = "attackerName";
	public static final String DEFENDER_NAME = "defenderName";
	public static final String ATTACKER_KINDOM_ID = "attackerKindomId";
	public static final String DEFENDER_KINDOM_ID = "defenderKindomId";
	public static final String ATTACKER_LV = "attackerLV";
	public static final String DEFENDER_LV = "defenderLV";
	public static final String ATTRACKER_LOST = "attrackerLost";
	public static final String DEFENDER_LOST = "defenderLost";
	public static final String BATTLE_RESULT = "battleResult";
	public static final String BREAK_LEVEL = "breakLevel";
	public static final String REPORT_LINK = "reportLink";
	public static final String TIME = "time";
	public static final String TYPE = "type";

	@SerializedName(ATTACKER_NAME)
	private String attackerName;
	@SerializedName(DEFENDER_NAME)
	private String defenderName;
	/**
	 * The kingdom ids, battleResult and type are bytes, so their JSON values have to fit in
	 * -128..127.
	 */
	@SerializedName(ATTACKER_KINDOM_ID)
	private byte attackerKindomId;
	@SerializedName(DEFENDER_KINDOM_ID)
	private byte defenderKindomId;
	@SerializedName(ATTACKER_LV)
	private int attackerLV;
	@SerializedName(DEFENDER_LV)
	private int defenderLV;
	/**
	 * The constant ATTRACKER_LOST carries this spelling into the key, and the server key must
	 * match it for the value to arrive.
	 */
	@SerializedName(ATTRACKER_LOST)
	private int attrackerLost;
	@SerializedName(DEFENDER_LOST)
	private int defenderLost;
	@SerializedName(BATTLE_RESULT)
	private byte battleResult;
	@SerializedName(BREAK_LEVEL)
	private int breakLevel;
	/**
	 * The link is kept as a raw string; nothing here checks or parses it.
	 */
	@SerializedName(REPORT_LINK)
	private String reportLink;
	/**
	 * Holds a long value in the server's unit; no conversion is done here.
	 */
	@SerializedName(TIME)
	private long time;
	@SerializedName(TYPE)
	private byte type;

	public String getAttackerName() {
		return attackerName;
	}

	public String getDefenderName() {
		return defenderName;
	}

	public byte getAttackerKindomId() {
		return attackerKindomId;
	}

	public byte getDefenderKindomId() {
		return defenderKindomId;
	}

	public int getAttackerLV() {
		return attackerLV;
	}

	public int getDefenderLV() {
		return defenderLV;
	}

	public int getAttrackerLost() {
		return attrackerLost;
	}

	public int getDefenderLost() {
		return defenderLost;
	}

	public byte getBattleResult() {
		return battleResult;
	}

	public int getBreakLevel() {
		return breakLevel;
	}

	public String getReportLink() {
		return reportLink;
	}

	public long getTime() {
		return time;
	}

	public byte getType() {
		return type;
	}
}
