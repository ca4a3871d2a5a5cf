/*
 * Holds the cross-server battle schedule state parsed by Gson: session, current stage with its
 * finish time, and the preliminary rounds. It has no setters, so values change only when the data
 * is parsed again.
 */
package com.pelmebex.sanguo.model.battleNet;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 跨服战状态("bsmd")：届数、当前阶段与阶段结束时间、预选赛轮次
 */
public class BattleNetStateModelData extends ModelDataSimple {

	public static final String BATTLE_NET_SESSION = "battleNetSession";
	public static final String BATTLE_NET_STATE = "battleNetState";
	public static final String BATTLE_NET_STATE_FINISH_TIME = "battleNetStateFinishTime";
	public static final String BATTLE_NET_PRELIMINARY_CURRENT_ROUND = "battleNetPreliminaryCurrentRound";
	public static final String BATTLE_NET_PRELIMINARY_MAX_ROUND = "battleNetPreliminaryMaxRound";

	/**
	 * Session, state and both round fields are bytes, so each holds only -128 to 127.
	 */
	@SerializedName(BATTLE_NET_SESSION)
	private byte battleNetSession;
	@SerializedName(BATTLE_NET_STATE)
	private byte battleNetState;
	/**
	 * The finish time is a long, wide enough for a millisecond timestamp, and reads 0 when absent;
	 * this class does not fix its unit.
	 */
	@SerializedName(BATTLE_NET_STATE_FINISH_TIME)
	private long battleNetStateFinishTime;
	@SerializedName(BATTLE_NET_PRELIMINARY_CURRENT_ROUND)
	private byte battleNetPreliminaryCurrentRound;
	@SerializedName(BATTLE_NET_PRELIMINARY_MAX_ROUND)
	private byte battleNetPreliminaryMaxRound;

	public byte getBattleNetSession() {
		return battleNetSession;
	}

	public byte getBattleNetState() {
		return battleNetState;
	}

	public long getBattleNetStateFinishTime() {
		return battleNetStateFinishTime;
	}

	public byte getBattleNetPreliminaryCurrentRound() {
		return battleNetPreliminaryCurrentRound;
	}

	public byte getBattleNetPreliminaryMaxRound() {
		return battleNetPreliminaryMaxRound;
	}
}
