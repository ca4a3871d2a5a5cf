/*
 * Holds team cross-server progress parsed by Gson: the stage, the current game within the round,
 * the round's game count and the next update time.
 */
package com.pelmebex.sanguo.model.battleNetTeam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 跨服团战进程("bpsmd")：当前阶段、本轮场次与下次更新时间
 */
public class BattleNetTeamProcessStatusModelData extends ModelDataSimple {

	public static final String STAGE = "stage";
	public static final String CUR_ROUND_CUR_GAME = "curRoundCurGame";
	public static final String CUR_ROUND_MAX_GAMES = "curRoundMaxGames";
	public static final String NEXT_UPDATE_TIME_STM = "nextUpdateTimeStm";

	@SerializedName(STAGE)
	private int stage;
	@SerializedName(CUR_ROUND_CUR_GAME)
	private int curRoundCurGame;
	@SerializedName(CUR_ROUND_MAX_GAMES)
	private int curRoundMaxGames;
	/**
	 * A long, wide enough for a millisecond timestamp; it reads 0 when absent, so callers treating
	 * it as a time must handle 0.
	 */
	@SerializedName(NEXT_UPDATE_TIME_STM)
	private long nextUpdateTimeStm;

	public int getStage() {
		return stage;
	}

	public int getCurRoundCurGame() {
		return curRoundCurGame;
	}

	public int getCurRoundMaxGames() {
		return curRoundMaxGames;
	}

	public long getNextUpdateTimeStm() {
		return nextUpdateTimeStm;
	}
}
