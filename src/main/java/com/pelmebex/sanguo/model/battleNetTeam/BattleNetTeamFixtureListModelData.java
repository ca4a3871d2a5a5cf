/*
 * Holds the team cross-server fixture list parsed by Gson: a season, several per-team arrays, and
 * the winner's server id, name and head id.
 */
package com.pelmebex.sanguo.model.battleNetTeam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 跨服团战赛程：八支队伍的服务器、队长与比赛结果
 */
public class BattleNetTeamFixtureListModelData extends ModelDataSimple {

	public static final String SEASON_NUMBER = "seasonNumber";
	public static final String SEASON_NAME = "seasonName";
	public static final String SERVER_ID_LIST = "serverIdList";
	public static final String SERVER_NAME_LIST = "serverNameList";
	public static final String CAPTAIN_NAME_LIST = "captainNameList";
	public static final String RESULT_STATUS_LIST = "resultStatusList";
	public static final String WIN_SERVER_ID = "winServerId";
	public static final String WIN_SERVER_NAME = "winServerName";
	public static final String WIN_HEAD_ID = "winHeadId";

	@SerializedName(SEASON_NUMBER)
	private int seasonNumber;
	@SerializedName(SEASON_NAME)
	private String seasonName;
	/**
	 * The four arrays default to empty, so their getters never return null when a key is absent;
	 * nothing here checks that they have the same length, so code pairing them by index must check
	 * each bound.
	 */
	@SerializedName(SERVER_ID_LIST)
	private int[] serverIdList = new int[0];
	@SerializedName(SERVER_NAME_LIST)
	private String[] serverNameList = new String[0];
	@SerializedName(CAPTAIN_NAME_LIST)
	private String[] captainNameList = new String[0];
	@SerializedName(RESULT_STATUS_LIST)
	private int[] resultStatusList = new int[0];
	/**
	 * winServerId and winHeadId read 0 when their keys are absent.
	 */
	@SerializedName(WIN_SERVER_ID)
	private int winServerId;
	/**
	 * Defaults to an empty string, unlike seasonName, which stays null when its key is absent.
	 */
	@SerializedName(WIN_SERVER_NAME)
	private String winServerName = "";
	@SerializedName(WIN_HEAD_ID)
	private int winHeadId;

	public int getSeasonNumber() {
		return seasonNumber;
	}

	public String getSeasonName() {
		return seasonName;
	}

	public int[] getServerIdList() {
		return serverIdList;
	}

	public String[] getServerNameList() {
		return serverNameList;
	}

	public String[] getCaptainNameList() {
		return captainNameList;
	}

	public int[] getResultStatusList() {
		return resultStatusList;
	}

	public int getWinServerId() {
		return winServerId;
	}

	public String getWinServerName() {
		return winServerName;
	}

	public int getWinHeadId() {
		return winHeadId;
	}
}
