/*
 * Groups the current attacker and defender teams with the full team list, each one a Competitor
 * parsed by Gson.
 */
package com.pelmebex.sanguo.model.battleNetTeam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 跨服团战晋级赛对阵信息("bpimd")：攻守双方与全部参赛队伍
 */
public class BattleNetTeamPromotionInfoModelData extends ModelDataSimple {

	public static final String ATKER = "atker";
	public static final String DEFENDER = "defender";
	public static final String TEAMS_ARRAY = "teamsArray";

	/**
	 * atker and defender stay null when absent, while teamsArray defaults to empty.
	 */
	@SerializedName(ATKER)
	private Competitor atker;
	@SerializedName(DEFENDER)
	private Competitor defender;
	@SerializedName(TEAMS_ARRAY)
	private Competitor[] teamsArray = new Competitor[0];

	public Competitor getAtker() {
		return atker;
	}

	public Competitor getDefender() {
		return defender;
	}

	public Competitor[] getTeamsArray() {
		return teamsArray;
	}
}
