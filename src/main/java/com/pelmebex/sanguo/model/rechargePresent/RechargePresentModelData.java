/*
 * Holds recharge rebate activity settings parsed by Gson: the shared aet, aot and act times, a
 * separate activityChargeStopTime, an int list of charge amounts, an int list of per-instalment
 * rewards, and an instalment count. The arrays start empty, so their getters return zero-length
 * arrays when keys are missing. The open time is stored in actitityOpenTime and read through
 * getActitityOpenTime.
 */
package com.pelmebex.sanguo.model.rechargePresent;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 充值返利活动配置：各档充值金额、每期返还金币与返还期数
 */
public class RechargePresentModelData extends ModelDataSimple {

	public static final String ACTIVITY_EDIT_TIME = "aet";
	public static final String ACTITITY_OPEN_TIME = "aot";
	public static final String ACTIVITY_CLOSE_TIME = "act";
	public static final String ACTIVITY_CHARGE_STOP_TIME = "activityChargeStopTime";
	public static final String ACTIVITY_CHARGE_NUMBER_LIST = "activityChargeNumberList";
	public static final String ACTIVITY_INSTALMENT_REWARD_LIST = "activityInstalmentRewardList";
	public static final String ACTIVITY_INSTALMENT_NUMBER = "activityInstalmentNumber";

	@SerializedName(ACTIVITY_EDIT_TIME)
	private long activityEditTime;
	@SerializedName(ACTITITY_OPEN_TIME)
	private long actitityOpenTime;
	@SerializedName(ACTIVITY_CLOSE_TIME)
	private long activityCloseTime;
	/**
	 * A fourth time value beside the three shared ones. The class does not order it against the
	 * open and close times.
	 */
	@SerializedName(ACTIVITY_CHARGE_STOP_TIME)
	private long activityChargeStopTime;
	@SerializedName(ACTIVITY_CHARGE_NUMBER_LIST)
	private int[] activityChargeNumberList = new int[0];
	@SerializedName(ACTIVITY_INSTALMENT_REWARD_LIST)
	private int[] activityInstalmentRewardList = new int[0];
	/**
	 * A plain count. Nothing here checks it against the length of activityInstalmentRewardList.
	 */
	@SerializedName(ACTIVITY_INSTALMENT_NUMBER)
	private int activityInstalmentNumber;

	public long getActivityEditTime() {
		return activityEditTime;
	}

	public long getActitityOpenTime() {
		return actitityOpenTime;
	}

	public long getActivityCloseTime() {
		return activityCloseTime;
	}

	public long getActivityChargeStopTime() {
		return activityChargeStopTime;
	}

	public int[] getActivityChargeNumberList() {
		return activityChargeNumberList;
	}

	public int[] getActivityInstalmentRewardList() {
		return activityInstalmentRewardList;
	}

	public int getActivityInstalmentNumber() {
		return activityInstalmentNumber;
	}
}
