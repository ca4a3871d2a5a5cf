/*
 * Holds one team row in the cross-server ranking, read by Gson as team and server names, a score,
 * and member head ids and names as two arrays. The arrays default to empty, while the two name
 * strings stay null if absent. The head and name arrays are separate, so nothing here forces them
 * to the same length.
 */
package com.pelmebex.sanguo.model.crossServerTeam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 跨服组队战排行中的一支队伍
 */
public class CompetitionRankModelData extends ModelDataSimple {

	public static final String TEAM_NAME = "teamName";
	public static final String SERVER_NAME = "serverName";
	public static final String SCORE = "score";
	public static final String HEAD_LIST = "headList";
	public static final String NAME_LIST = "nameList";

	@SerializedName(TEAM_NAME)
	private String teamName;
	@SerializedName(SERVER_NAME)
	private String serverName;
	@SerializedName(SCORE)
	private int score;
	@SerializedName(HEAD_LIST)
	private int[] headList = new int[0];
	@SerializedName(NAME_LIST)
	private String[] nameList = new String[0];

	public String getTeamName() {
		return teamName;
	}

	public String getServerName() {
		return serverName;
	}

	public int getScore() {
		return score;
	}

	public int[] getHeadList() {
		return headList;
	}

	public String[] getNameList() {
		return nameList;
	}
}
