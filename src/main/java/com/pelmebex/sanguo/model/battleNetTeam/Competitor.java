/*
 * Holds one team entry: the server it stands for, its leader, its inspire rate and its member
 * names. It is the element type for the attacker, the defender and the team list in
 * BattleNetTeamPromotionInfoModelData.
 */
package com.pelmebex.sanguo.model.battleNetTeam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 跨服团战晋级赛中的一支参赛队伍(一个服务器)
 */
public class Competitor extends ModelDataSimple {

	public static final String SERVER_ID = "serverId";
	public static final String SERVER_NAME = "serverName";
	public static final String LEADER_ID = "leaderId";
	public static final String LEADER_NAME = "leaderName";
	public static final String TEAM_INSPIRE_RATE = "teamInspireRate";
	public static final String TEAM_MEMBER_NAME_LIST = "teamMemberNameList";

	/**
	 * Server and leader ids read 0 and the two names read null when their keys are absent.
	 */
	@SerializedName(SERVER_ID)
	private int serverId;
	@SerializedName(SERVER_NAME)
	private String serverName;
	@SerializedName(LEADER_ID)
	private int leaderId;
	@SerializedName(LEADER_NAME)
	private String leaderName;
	@SerializedName(TEAM_INSPIRE_RATE)
	private int teamInspireRate;
	/**
	 * Defaults to an empty array, so a team with no listed members has length 0, not null.
	 */
	@SerializedName(TEAM_MEMBER_NAME_LIST)
	private String[] teamMemberNameList = new String[0];

	public int getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public int getLeaderId() {
		return leaderId;
	}

	public String getLeaderName() {
		return leaderName;
	}

	public int getTeamInspireRate() {
		return teamInspireRate;
	}

	public String[] getTeamMemberNameList() {
		return teamMemberNameList;
	}
}
