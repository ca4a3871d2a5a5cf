/*
 * Holds the team cross-server season number, season name and report URL, parsed by Gson.
 */
package com.pelmebex.sanguo.model.battleNetTeam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 跨服团战赛季静态信息("btsmd")
 */
public class BattleNetTeamStaticModelData extends ModelDataSimple {

	public static final String SEASON_NUMBER = "seasonNumber";
	public static final String SEASON_NAME = "seasonName";
	public static final String BATTLE_NET_REPORT_URL = "battleNetReportUrl";

	@SerializedName(SEASON_NUMBER)
	private int seasonNumber;
	/**
	 * Both strings default to empty, so their getters return non-null when the keys are absent;
	 * the number reads 0.
	 */
	@SerializedName(SEASON_NAME)
	private String seasonName = "";
	@SerializedName(BATTLE_NET_REPORT_URL)
	private String battleNetReportUrl = "";

	public int getSeasonNumber() {
		return seasonNumber;
	}

	public String getSeasonName() {
		return seasonName;
	}

	public String getBattleNetReportUrl() {
		return battleNetReportUrl;
	}
}
