/*
 * Holds the boss battlefield snapshot: boss state and soldier counts, cooldown values, and three
 * arrays of nested records for the overall situations, the player's own situations and the
 * rankings. The nested types are themselves model classes, so the JSON for this object carries
 * them as nested objects under their keys.
 */
package com.pelmebex.sanguo.model.killBoss;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 讨伐首领的战场信息：首领兵力与状态、攻击CD、战况与排行
 */
public class KillBossModelData extends ModelDataSimple {

	public static final String BOSS_STATE = "bossState";
	public static final String BOSS_CUR_SOLDIER_NUM = "bossCurSoldierNum";
	public static final String BOSS_MAX_SOLDIER_NUM = "bossMaxSoldierNum";
	public static final String ATTACK_CD_TIME = "attackCdTime";
	public static final String CLEAR_CD_TIMES = "clearCdTimes";
	public static final String TOTAL_SITUATIONS = "totalSituations";
	public static final String MY_SITUATIONS = "mySituations";
	public static final String RANKINGS = "rankings";

	@SerializedName(BOSS_STATE)
	private int bossState;
	/**
	 * Current and maximum soldier counts are stored separately and both default to 0. Any ratio
	 * between them is computed by callers, who must guard against a maximum of 0.
	 */
	@SerializedName(BOSS_CUR_SOLDIER_NUM)
	private int bossCurSoldierNum;
	@SerializedName(BOSS_MAX_SOLDIER_NUM)
	private int bossMaxSoldierNum;
	@SerializedName(ATTACK_CD_TIME)
	private long attackCdTime;
	@SerializedName(CLEAR_CD_TIMES)
	private int clearCdTimes;
	/**
	 * These three arrays have no default, unlike the empty-array fields in sibling classes. They
	 * are null until data sets them, so callers must check before iterating.
	 */
	@SerializedName(TOTAL_SITUATIONS)
	private TotalSituationModelData[] totalSituations;
	@SerializedName(MY_SITUATIONS)
	private MySituationModelData[] mySituations;
	@SerializedName(RANKINGS)
	private RankingModelData[] rankings;

	public int getBossState() {
		return bossState;
	}

	public int getBossCurSoldierNum() {
		return bossCurSoldierNum;
	}

	public int getBossMaxSoldierNum() {
		return bossMaxSoldierNum;
	}

	public long getAttackCdTime() {
		return attackCdTime;
	}

	public int getClearCdTimes() {
		return clearCdTimes;
	}

	public TotalSituationModelData[] getTotalSituations() {
		return totalSituations;
	}

	public MySituationModelData[] getMySituations() {
		return mySituations;
	}

	public RankingModelData[] getRankings() {
		return rankings;
	}
}
