/*
 * Holds a season name and the score table as rows of strings, parsed by Gson.
 */
package com.pelmebex.sanguo.model.battleNetTeam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 跨服团战积分榜：每行为[服务器id, 服务器名, 编号, 积分, 排名]
 */
public class BattleNetTeamScoreListModelData extends ModelDataSimple {

	public static final String SEASON_NAME = "seasonName";
	public static final String SCORE_LIST_ARRAY = "scoreListArray";

	@SerializedName(SEASON_NAME)
	private String seasonName;
	/**
	 * Every cell is a String, so numeric cells such as score and rank need parsing; the table
	 * defaults to empty.
	 */
	@SerializedName(SCORE_LIST_ARRAY)
	private String[][] scoreListArray = new String[0][0];

	public String getSeasonName() {
		return seasonName;
	}

	public String[][] getScoreListArray() {
		return scoreListArray;
	}
}
