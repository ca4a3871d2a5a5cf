/*
 * Holds the player's bloody battle state parsed by Gson: whether they are on the list, the
 * cooldown, streak and win or loss counts, silver and stone gained, two report lists and the
 * winning streak ranking.
 */
package com.pelmebex.sanguo.model.bloodyBattle;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 血战数据("bb")：自己的连胜战绩、奖励、战报与连胜榜
 */
public class BloodyBattleModelData extends ModelDataSimple {

	public static final String IF_IN_LIST = "ifInList";
	public static final String BATTLE_CD = "battleCd";
	public static final String CURRENT_WIN_NUM = "currentWinNum";
	public static final String MAX_WIN_NUM = "maxWinNum";
	public static final String WIN_TIMES_NUM = "winTimesNum";
	public static final String LOSE_TIMES_NUM = "loseTimesNum";
	public static final String GET_SILVER = "getSilver";
	public static final String GET_STONE = "getStone";
	public static final String ALL_BATTLE_REPORTS = "allBattleReports";
	public static final String MY_BATTLE_REPORTS = "myBattleReports";
	public static final String WINING_STREAK_PLAYER_ARRAY = "winingStreakPlayerArray";

	@SerializedName(IF_IN_LIST)
	private boolean ifInList;
	/**
	 * The cooldown is a long and reads 0 when absent; this class does not fix its unit.
	 */
	@SerializedName(BATTLE_CD)
	private long battleCd;
	/**
	 * The four counters are shorts, so each holds at most 32767.
	 */
	@SerializedName(CURRENT_WIN_NUM)
	private short currentWinNum;
	@SerializedName(MAX_WIN_NUM)
	private short maxWinNum;
	@SerializedName(WIN_TIMES_NUM)
	private short winTimesNum;
	@SerializedName(LOSE_TIMES_NUM)
	private short loseTimesNum;
	/**
	 * These fields are named getSilver and getStone, so their getters become getGetSilver and
	 * getGetStone, because each getter adds get to the field name.
	 */
	@SerializedName(GET_SILVER)
	private int getSilver;
	@SerializedName(GET_STONE)
	private int getStone;
	/**
	 * All three arrays default to empty, so each getter returns length 0, not null, when its key
	 * is absent.
	 */
	@SerializedName(ALL_BATTLE_REPORTS)
	private BloodyBattleReportListItem[] allBattleReports = new BloodyBattleReportListItem[0];
	@SerializedName(MY_BATTLE_REPORTS)
	private BloodyBattleReportListItem[] myBattleReports = new BloodyBattleReportListItem[0];
	@SerializedName(WINING_STREAK_PLAYER_ARRAY)
	private WinningStreakPlayer[] winingStreakPlayerArray = new WinningStreakPlayer[0];

	/**
	 * Returns the boolean through a get prefix rather than is, unlike isPvp in DuelData.
	 */
	public boolean getIfInList() {
		return ifInList;
	}

	public long getBattleCd() {
		return battleCd;
	}

	public short getCurrentWinNum() {
		return currentWinNum;
	}

	public short getMaxWinNum() {
		return maxWinNum;
	}

	public short getWinTimesNum() {
		return winTimesNum;
	}

	public short getLoseTimesNum() {
		return loseTimesNum;
	}

	public int getGetSilver() {
		return getSilver;
	}

	public int getGetStone() {
		return getStone;
	}

	public BloodyBattleReportListItem[] getAllBattleReports() {
		return allBattleReports;
	}

	public BloodyBattleReportListItem[] getMyBattleReports() {
		return myBattleReports;
	}

	public WinningStreakPlayer[] getWiningStreakPlayerArray() {
		return winingStreakPlayerArray;
	}
}
