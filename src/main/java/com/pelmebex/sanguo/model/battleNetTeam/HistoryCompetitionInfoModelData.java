/*
 * Holds the number of past seasons and one string row per past season, parsed by Gson.
 */
package com.pelmebex.sanguo.model.battleNetTeam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 跨服团战往届赛季信息：每行为[赛季id, 赛季名, 冠军名, ...]
 */
public class HistoryCompetitionInfoModelData extends ModelDataSimple {

	public static final String NUMBER_OF_SEASON = "numberOfSeason";
	public static final String HISTORY_SEASON_PROMOTION_INFO_ARRAY = "historySeasonPromotionInfoArray";

	@SerializedName(NUMBER_OF_SEASON)
	private int numberOfSeason;
	/**
	 * Defaults to empty; nothing ties its row count to numberOfSeason, so loops should use the
	 * array length.
	 */
	@SerializedName(HISTORY_SEASON_PROMOTION_INFO_ARRAY)
	private String[][] historySeasonPromotionInfoArray = new String[0][0];

	public int getNumberOfSeason() {
		return numberOfSeason;
	}

	public String[][] getHistorySeasonPromotionInfoArray() {
		return historySeasonPromotionInfoArray;
	}
}
