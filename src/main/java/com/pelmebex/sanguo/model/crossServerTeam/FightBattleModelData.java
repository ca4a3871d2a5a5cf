/*
 * Holds one side of a cross-server team fight, parsed by Gson. It has team identity, area, score
 * and its change, money change, several per-member arrays and fight results. All arrays start
 * empty, and teamName and serverName are null when missing. The class only stores data and makes
 * no link between the arrays. Index i in headList may have no match in nameList or memberList if
 * the server sends uneven lengths.
 */
package com.pelmebex.sanguo.model.crossServerTeam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 跨服组队战中对战一方的队伍信息
 */
public class FightBattleModelData extends ModelDataSimple {

	public static final String ID = "id";
	public static final String TEAM_NAME = "teamName";
	public static final String SERVER_NAME = "serverName";
	public static final String AREA = "area";
	public static final String SCORE = "score";
	public static final String SCORE_ADD = "scoreAdd";
	public static final String MONEY_ADD = "moneyAdd";
	public static final String HEAD_LIST = "headList";
	public static final String NAME_LIST = "nameList";
	public static final String MEMBER_LIST = "memberList";
	public static final String GAME_STEP_LIST = "gameStepList";
	public static final String ARENA_RANK_LIST = "arenaRankList";
	public static final String LATEST_BATTLE_REPORT_LIST = "latestBattleReportList";
	public static final String FORMATION_LIST = "formationList";
	public static final String FIGHT_RESULT = "fightResult";

	@SerializedName(ID)
	private int id;
	@SerializedName(TEAM_NAME)
	private String teamName;
	@SerializedName(SERVER_NAME)
	private String serverName;
	@SerializedName(AREA)
	private int area;
	@SerializedName(SCORE)
	private int score;
	/**
	 * scoreAdd and moneyAdd are kept as separate ints from score, and score is not recomputed from
	 * them here.
	 */
	@SerializedName(SCORE_ADD)
	private int scoreAdd;
	@SerializedName(MONEY_ADD)
	private int moneyAdd;
	@SerializedName(HEAD_LIST)
	private int[] headList = new int[0];
	@SerializedName(NAME_LIST)
	private String[] nameList = new String[0];
	@SerializedName(MEMBER_LIST)
	private int[] memberList = new int[0];
	@SerializedName(GAME_STEP_LIST)
	private int[] gameStepList = new int[0];
	@SerializedName(ARENA_RANK_LIST)
	private int[] arenaRankList = new int[0];
	@SerializedName(LATEST_BATTLE_REPORT_LIST)
	private String[] latestBattleReportList = new String[0];
	/**
	 * Two levels deep, with one int array per entry; inner lengths are whatever the server sends.
	 */
	@SerializedName(FORMATION_LIST)
	private int[][] formationList = new int[0][0];
	@SerializedName(FIGHT_RESULT)
	private int[] fightResult = new int[0];

	public int getId() {
		return id;
	}

	public String getTeamName() {
		return teamName;
	}

	public String getServerName() {
		return serverName;
	}

	public int getArea() {
		return area;
	}

	public int getScore() {
		return score;
	}

	public int getScoreAdd() {
		return scoreAdd;
	}

	public int getMoneyAdd() {
		return moneyAdd;
	}

	/**
	 * Array getters return the stored arrays themselves, so writing into one changes this object
	 * for every reader.
	 */
	public int[] getHeadList() {
		return headList;
	}

	public String[] getNameList() {
		return nameList;
	}

	public int[] getMemberList() {
		return memberList;
	}

	public int[] getGameStepList() {
		return gameStepList;
	}

	public int[] getArenaRankList() {
		return arenaRankList;
	}

	public String[] getLatestBattleReportList() {
		return latestBattleReportList;
	}

	public int[][] getFormationList() {
		return formationList;
	}

	public int[] getFightResult() {
		return fightResult;
	}
}
