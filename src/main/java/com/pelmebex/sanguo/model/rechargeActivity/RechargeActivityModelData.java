/*
 * Holds cumulative recharge activity settings read from JSON: edit, open and close times under the
 * short keys aet, aot and act, a text field under ada, an int price list, and a three-level reward
 * array. The same three time keys appear in the other activity models here, so their time fields
 * parse alike.
 */
package com.pelmebex.sanguo.model.rechargeActivity;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 累计充值有礼活动配置：各档充值金额与对应奖励
 */
public class RechargeActivityModelData extends ModelDataSimple {

	public static final String ACTIVITY_EDIT_TIME = "aet";
	public static final String ACTIVITY_OPEN_TIME = "aot";
	public static final String ACTIVITY_CLOSE_TIME = "act";
	public static final String ACTIVITY_DECLARETION_ADD = "ada";
	public static final String ACTIVITY_PRICE_LIST = "activityPriceList";
	public static final String ACTIVITY_REWARD_LIST = "activityRewardList";

	@SerializedName(ACTIVITY_EDIT_TIME)
	private long activityEditTime;
	@SerializedName(ACTIVITY_OPEN_TIME)
	private long activityOpenTime;
	@SerializedName(ACTIVITY_CLOSE_TIME)
	private long activityCloseTime;
	@SerializedName(ACTIVITY_DECLARETION_ADD)
	private String activityDeclaretionAdd = "";
	@SerializedName(ACTIVITY_PRICE_LIST)
	private int[] activityPriceList = new int[0];
	/**
	 * Starts as an empty outer array. The class does not tie its outer length to
	 * activityPriceList, so check both before indexing them together.
	 */
	@SerializedName(ACTIVITY_REWARD_LIST)
	private int[][][] activityRewardList = new int[0][0][0];

	public long getActivityEditTime() {
		return activityEditTime;
	}

	public long getActivityOpenTime() {
		return activityOpenTime;
	}

	public long getActivityCloseTime() {
		return activityCloseTime;
	}

	public String getActivityDeclaretionAdd() {
		return activityDeclaretionAdd;
	}

	public int[] getActivityPriceList() {
		return activityPriceList;
	}

	public int[][][] getActivityRewardList() {
		return activityRewardList;
	}
}
