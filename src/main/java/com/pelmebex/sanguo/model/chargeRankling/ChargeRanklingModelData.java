/*
 * Holds one row of the spending ranking, read by Gson as rank, name, kingdom and activity points.
 * The rank is taken as sent rather than from list position, and name is null when its key is
 * absent.
 */
package com.pelmebex.sanguo.model.chargeRankling;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 充值消费排行榜上的一名玩家
 */
public class ChargeRanklingModelData extends ModelDataSimple {

	public static final String RANK = "rank";
	public static final String NAME = "name";
	public static final String KINGDOM = "kingdom";
	public static final String ACTIVITY_POINT = "activityPoint";

	@SerializedName(RANK)
	private int rank;
	@SerializedName(NAME)
	private String name;
	@SerializedName(KINGDOM)
	private int kingdom;
	@SerializedName(ACTIVITY_POINT)
	private int activityPoint;

	public int getRank() {
		return rank;
	}

	public String getName() {
		return name;
	}

	public int getKingdom() {
		return kingdom;
	}

	public int getActivityPoint() {
		return activityPoint;
	}
}
