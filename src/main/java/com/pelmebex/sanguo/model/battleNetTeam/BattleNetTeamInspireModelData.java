/*
 * Holds team cross-server inspire data parsed by Gson: the leader, an order type, the team rate,
 * per-person and maximum rate arrays, and the player's stage inspire count.
 */
package com.pelmebex.sanguo.model.battleNetTeam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 跨服团战鼓舞信息("bimd")
 */
public class BattleNetTeamInspireModelData extends ModelDataSimple {

	public static final String LEADER_ID = "leaderId";
	public static final String ORDER_TYPE = "orderType";
	public static final String TEAM_INSPIRE_RATE = "teamInspireRate";
	public static final String PRESON_INSPIRE_ARRAY = "presonInspireArray";
	public static final String MAX_RATES = "maxRates";
	public static final String PLAYER_STAGE_INSPIRE_NUMBER = "playerStageInspireNumber";

	@SerializedName(LEADER_ID)
	private int leaderId;
	@SerializedName(ORDER_TYPE)
	private int orderType;
	@SerializedName(TEAM_INSPIRE_RATE)
	private int teamInspireRate;
	/**
	 * Both arrays default to empty, so their getters return length 0, not null, when the keys are
	 * absent; the key keeps the spelling presonInspireArray and must match the JSON exactly.
	 */
	@SerializedName(PRESON_INSPIRE_ARRAY)
	private int[] presonInspireArray = new int[0];
	@SerializedName(MAX_RATES)
	private int[] maxRates = new int[0];
	@SerializedName(PLAYER_STAGE_INSPIRE_NUMBER)
	private int playerStageInspireNumber;

	public int getLeaderId() {
		return leaderId;
	}

	public int getOrderType() {
		return orderType;
	}

	public int getTeamInspireRate() {
		return teamInspireRate;
	}

	public int[] getPresonInspireArray() {
		return presonInspireArray;
	}

	public int[] getMaxRates() {
		return maxRates;
	}

	public int getPlayerStageInspireNumber() {
		return playerStageInspireNumber;
	}
}
