/*
 * Describes one team that a player can join, as sent in JSON. It holds the team's identity and
 * area, the arena rank requirement, its score and password, its member count and confirmation
 * flag, and the members' head and name arrays. All values are read-only through getters.
 */
package com.pelmebex.sanguo.model.crossServerTeam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 跨服组队战中可加入的一支队伍
 */
public class FormTeamMemberModelData extends ModelDataSimple {

	public static final String TEAM_ID = "teamId";
	public static final String TEAM_NAME = "teamName";
	public static final String AREA = "area";
	public static final String ARENA_RANK_ID = "arenaRankId";
	public static final String ARENA_CONDITION = "arenaCondition";
	public static final String SCORE = "score";
	public static final String PASSWORD = "password";
	public static final String MEMBER_COUNT = "memberCount";
	public static final String CONFIRMED = "confirmed";
	public static final String HEAD_LIST = "headList";
	public static final String NAME_LIST = "nameList";

	@SerializedName(TEAM_ID)
	private int teamId;
	@SerializedName(TEAM_NAME)
	private String teamName;
	@SerializedName(AREA)
	private int area;
	@SerializedName(ARENA_RANK_ID)
	private int arenaRankId;
	@SerializedName(ARENA_CONDITION)
	private int arenaCondition;
	@SerializedName(SCORE)
	private int score;
	/**
	 * The password is an int, so it is compared as a number. A message without this key leaves 0.
	 */
	@SerializedName(PASSWORD)
	private int password;
	@SerializedName(MEMBER_COUNT)
	private int memberCount;
	@SerializedName(CONFIRMED)
	private boolean confirmed;
	/**
	 * Both arrays start empty. If the key is absent, the getters return a zero-length array
	 * instead of null. If the key is present, Gson replaces the whole array.
	 */
	@SerializedName(HEAD_LIST)
	private int[] headList = new int[0];
	@SerializedName(NAME_LIST)
	private String[] nameList = new String[0];

	public int getTeamId() {
		return teamId;
	}

	public String getTeamName() {
		return teamName;
	}

	public int getArea() {
		return area;
	}

	public int getArenaRankId() {
		return arenaRankId;
	}

	public int getArenaCondition() {
		return arenaCondition;
	}

	public int getScore() {
		return score;
	}

	public int getPassword() {
		return password;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	/**
	 * Returns the stored array itself, not a copy. Writing into it changes this object for every
	 * other reader.
	 */
	public int[] getHeadList() {
		return headList;
	}

	public String[] getNameList() {
		return nameList;
	}
}
