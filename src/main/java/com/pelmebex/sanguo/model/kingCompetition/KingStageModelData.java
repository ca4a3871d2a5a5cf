/*
 * Holds the throne contest's current stage id, two long time values, and three int fields for bet
 * position, money position and receive state. All of them are read from JSON without change.
 */
package com.pelmebex.sanguo.model.kingCompetition;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 皇位争夺赛当前阶段("ks")
 */
public class KingStageModelData extends ModelDataSimple {

	public static final String STAGE_ID = "stageId";
	public static final String CD_FINISH_TIME = "cdFinishTime";
	public static final String DUEL_FIRST_ROUND = "duelFirstRound";
	public static final String BET_POSITION = "betPosition";
	public static final String MONEY_POSITION = "moneyPosition";
	public static final String RECEIVE = "receive";

	@SerializedName(STAGE_ID)
	private int stageId;
	@SerializedName(CD_FINISH_TIME)
	private long cdFinishTime;
	@SerializedName(DUEL_FIRST_ROUND)
	private long duelFirstRound;
	@SerializedName(BET_POSITION)
	private int betPosition;
	@SerializedName(MONEY_POSITION)
	private int moneyPosition;
	/**
	 * Stored as an int, not a boolean, and isReceive returns it unchanged, so callers compare it
	 * against whatever values the data uses.
	 */
	@SerializedName(RECEIVE)
	private int receive;

	public int getStageId() {
		return stageId;
	}

	public long getCdFinishTime() {
		return cdFinishTime;
	}

	public long getDuelFirstRound() {
		return duelFirstRound;
	}

	public int getBetPosition() {
		return betPosition;
	}

	public int getMoneyPosition() {
		return moneyPosition;
	}

	public int isReceive() {
		return receive;
	}
}
