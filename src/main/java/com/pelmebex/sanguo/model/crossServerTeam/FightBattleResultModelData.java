/*
 * Holds the outcome of one cross-server team battle as Gson reads it from JSON: the attacking and
 * defending sides, the battle count, and the season and day it belongs to. Gson fills the fields
 * through the @SerializedName keys, and the class has only getters.
 */
package com.pelmebex.sanguo.model.crossServerTeam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 跨服组队战一场对战的结果：攻守双方与场次
 */
public class FightBattleResultModelData extends ModelDataSimple {

	/**
	 * Each constant is also the JSON key in the annotation below it, so changing a constant's
	 * string changes which key is read.
	 */
	public static final String ATTACKER = "attacker";
	public static final String DEFENSER = "defenser";
	public static final String BATTLE_COUNT = "battleCount";
	public static final String CURRENT_SEASON_ID = "currentSeasonId";
	public static final String CURRENT_DAY = "currentDay";

	@SerializedName(ATTACKER)
	private FightBattleModelData attacker;
	@SerializedName(DEFENSER)
	private FightBattleModelData defenser;
	@SerializedName(BATTLE_COUNT)
	private int battleCount;
	@SerializedName(CURRENT_SEASON_ID)
	private int currentSeasonId;
	@SerializedName(CURRENT_DAY)
	private int currentDay;

	public FightBattleModelData getAttacker() {
		return attacker;
	}

	public FightBattleModelData getDefenser() {
		return defenser;
	}

	public int getBattleCount() {
		return battleCount;
	}

	public int getCurrentSeasonId() {
		return currentSeasonId;
	}

	public int getCurrentDay() {
		return currentDay;
	}
}
