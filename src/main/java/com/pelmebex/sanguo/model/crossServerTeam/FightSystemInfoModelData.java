/*
 * Holds the cross-server team battle system state read from JSON: a state code, a battle counter
 * and the time of the next state change. Gson fills it, and the getters only return the stored
 * values.
 */
package com.pelmebex.sanguo.model.crossServerTeam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 跨服组队战系统状态("fsimd")：状态3为对战中，battleCount每轮三个阶段
 */
public class FightSystemInfoModelData extends ModelDataSimple {

	public static final String CURRENT_STATE = "currentState";
	public static final String BATTLE_COUNT = "battleCount";
	public static final String NEXT_CHANGE_STATE_TIME = "nextChangeStateTime";

	@SerializedName(CURRENT_STATE)
	private int currentState;
	@SerializedName(BATTLE_COUNT)
	private int battleCount;
	@SerializedName(NEXT_CHANGE_STATE_TIME)
	private long nextChangeStateTime;

	public int getCurrentState() {
		return currentState;
	}

	public int getBattleCount() {
		return battleCount;
	}

	public long getNextChangeStateTime() {
		return nextChangeStateTime;
	}
}
