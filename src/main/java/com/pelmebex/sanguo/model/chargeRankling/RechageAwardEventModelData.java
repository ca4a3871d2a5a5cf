/*
 * Holds the ranking reward setup read by Gson. It has activity times under the short keys aet, aot
 * and act, a text under ada, a visible-rank cap, and rank ranges with reward arrays for the main
 * and extra rewards. All arrays start empty, so a missing key yields length 0. This class does not
 * match a rank to its range.
 */
package com.pelmebex.sanguo.model.chargeRankling;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 充值消费排行活动配置：各名次区间的奖励与额外奖励
 */
public class RechageAwardEventModelData extends ModelDataSimple {

	public static final String ACTIVITY_EDIT_TIME = "aet";
	public static final String ACTIVITY_OPEN_TIME = "aot";
	public static final String ACTIVITY_CLOSE_TIME = "act";
	public static final String ACTIVITY_DECLARETION_ADD = "ada";
	public static final String MAX_RANK_VISIBLE = "maxRankVisible";
	public static final String RANK_RANGE_LIST = "rankRangeList";
	public static final String ACTIVITY_REWARD_LIST = "activityRewardList";
	public static final String EXTRA_RANGE_LIST = "extraRangeList";
	public static final String EXTRA_REWARD_LIST = "extraRewardList";

	/**
	 * The edit and open times are int while the close time is long, so only the close time can
	 * hold values past 2147483647.
	 */
	@SerializedName(ACTIVITY_EDIT_TIME)
	private int activityEditTime;
	@SerializedName(ACTIVITY_OPEN_TIME)
	private int activityOpenTime;
	@SerializedName(ACTIVITY_CLOSE_TIME)
	private long activityCloseTime;
	@SerializedName(ACTIVITY_DECLARETION_ADD)
	private String activityDeclaretionAdd = "";
	@SerializedName(MAX_RANK_VISIBLE)
	private int maxRankVisible;
	/**
	 * Two levels deep, with one int array per range; the shape of each inner array is not checked
	 * here.
	 */
	@SerializedName(RANK_RANGE_LIST)
	private int[][] rankRangeList = new int[0][0];
	@SerializedName(ACTIVITY_REWARD_LIST)
	private int[][][] activityRewardList = new int[0][0][0];
	@SerializedName(EXTRA_RANGE_LIST)
	private int[][][] extraRangeList = new int[0][0][0];
	@SerializedName(EXTRA_REWARD_LIST)
	private int[][][] extraRewardList = new int[0][0][0];

	public int getActivityEditTime() {
		return activityEditTime;
	}

	public int getActivityOpenTime() {
		return activityOpenTime;
	}

	public long getActivityCloseTime() {
		return activityCloseTime;
	}

	public String getActivityDeclaretionAdd() {
		return activityDeclaretionAdd;
	}

	public int getMaxRankVisible() {
		return maxRankVisible;
	}

	public int[][] getRankRangeList() {
		return rankRangeList;
	}

	public int[][][] getActivityRewardList() {
		return activityRewardList;
	}

	public int[][][] getExtraRangeList() {
		return extraRangeList;
	}

	public int[][][] getExtraRewardList() {
		return extraRewardList;
	}
}
