/*
 * Holds the team the player belongs to, as read from JSON. It has the team name, area, score,
 * member count and confirmation flag, plus several per-member arrays (ids, heads, names, game
 * steps, arena ranks, votes). Gson fills every field through the key constants, and callers read
 * them through getters that return the stored objects directly.
 */
package com.pelmebex.sanguo.model.crossServerTeam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 跨服组队战中玩家自己所在队伍的信息("simd")
 */
public class FormTeamSelfInfoModelData extends ModelDataSimple {

	public static final String TEAM_NAME = "teamName";
	public static final String AREA = "area";
	public static final String SCORE = "score";
	public static final String MEMBER_COUNT = "memberCount";
	public static final String CONFIRMED = "confirmed";
	public static final String MEMBER_LIST = "memberList";
	public static final String HEAD_LIST = "headList";
	public static final String NAME_LIST = "nameList";
	public static final String GAME_STEP_LIST = "gameStepList";
	public static final String ARENA_RANK_LIST = "arenaRankList";
	public static final String VOTE_LIST = "voteList";

	/**
	 * Unlike the arrays below, teamName has no initializer. It is null when the key is missing, so
	 * callers must handle null.
	 */
	@SerializedName(TEAM_NAME)
	private String teamName;
	@SerializedName(AREA)
	private int area;
	@SerializedName(SCORE)
	private int score;
	@SerializedName(MEMBER_COUNT)
	private int memberCount;
	@SerializedName(CONFIRMED)
	private boolean confirmed;
	/**
	 * Every array starts empty, so a missing key gives a zero-length array. A present key replaces
	 * the array entirely. Nothing here keeps the per-member arrays the same length, so each must
	 * be indexed within its own length.
	 */
	@SerializedName(MEMBER_LIST)
	private int[] memberList = new int[0];
	@SerializedName(HEAD_LIST)
	private int[] headList = new int[0];
	@SerializedName(NAME_LIST)
	private String[] nameList = new String[0];
	@SerializedName(GAME_STEP_LIST)
	private int[] gameStepList = new int[0];
	@SerializedName(ARENA_RANK_LIST)
	private int[] arenaRankList = new int[0];
	@SerializedName(VOTE_LIST)
	private int[] voteList = new int[0];

	public String getTeamName() {
		return teamName;
	}

	public int getArea() {
		return area;
	}

	public int getScore() {
		return score;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	/**
	 * Returns the live array. A caller that writes into it changes the data seen by every other
	 * reader of this object.
	 */
	public int[] getMemberList() {
		return memberList;
	}

	public int[] getHeadList() {
		return headList;
	}

	public String[] getNameList() {
		return nameList;
	}

	public int[] getGameStepList() {
		return gameStepList;
	}

	public int[] getArenaRankList() {
		return arenaRankList;
	}

	public int[] getVoteList() {
		return voteList;
	}
}
