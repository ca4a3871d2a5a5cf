/*
 * Holds the player's own pass-gate counters and times, including three limits that are each stored
 * beside today's count: master attacks, inspires and resets. Values come straight from JSON;
 * nothing here resets the daily counts or enforces the limits.
 */
package com.pelmebex.sanguo.model.passGateKillGeneral;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 过关斩将中玩家自己的信息("pgkg")：挑战守将、鼓舞与重置次数
 */
public class PassGateKillGeneralPlayerInfoModelData extends ModelDataSimple {

	public static final String ATTACK_MASTER_LAST_TIME = "attackMasterLastTime";
	public static final String ATTACK_MASTER_MAX_NUMBER = "attackMasterMaxNumber";
	/**
	 * Some keys keep unusual spellings, such as Numner and mster. The constant text must match the
	 * incoming JSON exactly, so leave it unchanged even when renaming the Java names.
	 */
	public static final String ATTACK_MASTER_NUMNER_TODAY = "attackMasterNumnerToday";
	public static final String AUTO_KILL_FINISH_TIME = "autoKillFinishTime";
	public static final String DAY_ATK_NUMBER = "dayAtkNumber";
	public static final String DEFEAT_MASTER_MAP_ID_TODAY = "defeatMasterMapIdToday";
	public static final String DEFEAT_MASTER_MAP_ID_YESTERDAY = "defeatMasterMapIdYesterday";
	public static final String INSPIRE_MAX_NUMBER = "inspireMaxNumber";
	public static final String INSPIRE_NUMBER_TODAY = "inspireNumberToday";
	public static final String MSTER_GIVE_UP_NUMBER_TODAY = "msterGiveUpNumberToday";
	public static final String RESET_MAX_NUMBER = "resetMaxNumber";
	public static final String RESET_NUMBER_TODAY = "resetNumberToday";
	public static final String WIN_STEP = "winStep";

	@SerializedName(ATTACK_MASTER_LAST_TIME)
	private long attackMasterLastTime;
	/**
	 * Each limit is stored next to its daily count, but no remainder is computed here. A caller
	 * that wants what is left subtracts; for example, a max of 3 with 1 used today leaves 2.
	 */
	@SerializedName(ATTACK_MASTER_MAX_NUMBER)
	private int attackMasterMaxNumber;
	@SerializedName(ATTACK_MASTER_NUMNER_TODAY)
	private int attackMasterNumnerToday;
	@SerializedName(AUTO_KILL_FINISH_TIME)
	private long autoKillFinishTime;
	@SerializedName(DAY_ATK_NUMBER)
	private int dayAtkNumber;
	/**
	 * Today's and yesterday's beaten map ids are separate ints that both default to 0.
	 */
	@SerializedName(DEFEAT_MASTER_MAP_ID_TODAY)
	private int defeatMasterMapIdToday;
	@SerializedName(DEFEAT_MASTER_MAP_ID_YESTERDAY)
	private int defeatMasterMapIdYesterday;
	@SerializedName(INSPIRE_MAX_NUMBER)
	private int inspireMaxNumber;
	@SerializedName(INSPIRE_NUMBER_TODAY)
	private int inspireNumberToday;
	@SerializedName(MSTER_GIVE_UP_NUMBER_TODAY)
	private int msterGiveUpNumberToday;
	@SerializedName(RESET_MAX_NUMBER)
	private int resetMaxNumber;
	@SerializedName(RESET_NUMBER_TODAY)
	private int resetNumberToday;
	/**
	 * An int that defaults to 0 and is returned as stored.
	 */
	@SerializedName(WIN_STEP)
	private int winStep;

	public long getAttackMasterLastTime() {
		return attackMasterLastTime;
	}

	public int getAttackMasterMaxNumber() {
		return attackMasterMaxNumber;
	}

	public int getAttackMasterNumnerToday() {
		return attackMasterNumnerToday;
	}

	public long getAutoKillFinishTime() {
		return autoKillFinishTime;
	}

	public int getDayAtkNumber() {
		return dayAtkNumber;
	}

	public int getDefeatMasterMapIdToday() {
		return defeatMasterMapIdToday;
	}

	public int getDefeatMasterMapIdYesterday() {
		return defeatMasterMapIdYesterday;
	}

	public int getInspireMaxNumber() {
		return inspireMaxNumber;
	}

	public int getInspireNumberToday() {
		return inspireNumberToday;
	}

	public int getMsterGiveUpNumberToday() {
		return msterGiveUpNumberToday;
	}

	public int getResetMaxNumber() {
		return resetMaxNumber;
	}

	public int getResetNumberToday() {
		return resetNumberToday;
	}

	public int getWinStep() {
		return winStep;
	}
}
