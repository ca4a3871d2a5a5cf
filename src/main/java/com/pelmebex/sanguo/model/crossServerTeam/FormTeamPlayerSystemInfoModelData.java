/*
 * Holds the player's own team-formation state from JSON: the current team id, arena rank, a
 * default team name, and two arrays about teams that kicked the player and their cooldowns.
 */
package com.pelmebex.sanguo.model.crossServerTeam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 跨服组队战中玩家自己的系统信息("psimd")，teamId小于0表示未入队
 */
public class FormTeamPlayerSystemInfoModelData extends ModelDataSimple {

	public static final String TEAM_ID = "teamId";
	public static final String ARENA_RANK_ID = "arenaRankId";
	public static final String DEFAULT_TEAM_NAME = "defaultTeamName";
	public static final String BE_KICKED_TEAM_LIST = "beKickedTeamList";
	public static final String BE_KICKED_CD_LIST = "beKickedCdList";

	/**
	 * The default is -1, so a message without teamId reads as "no team" under the below-zero rule.
	 * A plain int default of 0 would read as team 0.
	 */
	@SerializedName(TEAM_ID)
	private int teamId = -1;
	@SerializedName(ARENA_RANK_ID)
	private int arenaRankId;
	@SerializedName(DEFAULT_TEAM_NAME)
	private String defaultTeamName = "";
	/**
	 * The two kick arrays are separate JSON arrays, and nothing here ties their lengths together.
	 * Both start empty, so a missing key yields zero entries.
	 */
	@SerializedName(BE_KICKED_TEAM_LIST)
	private int[] beKickedTeamList = new int[0];
	@SerializedName(BE_KICKED_CD_LIST)
	private long[] beKickedCdList = new long[0];

	public int getTeamId() {
		return teamId;
	}

	public int getArenaRankId() {
		return arenaRankId;
	}

	public String getDefaultTeamName() {
		return defaultTeamName;
	}

	public int[] getBeKickedTeamList() {
		return beKickedTeamList;
	}

	public long[] getBeKickedCdList() {
		return beKickedCdList;
	}
}
