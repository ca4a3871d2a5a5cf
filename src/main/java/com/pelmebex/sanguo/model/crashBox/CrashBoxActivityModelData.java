/*
 * Carries the settings of one crash box activity: whether it runs, its id, its edit, open and
 * close times, two cost-effect values and the plan in use. Each field is bound through Gson's
 * SerializedName to a short JSON key held in a public constant. The class offers only getters, so
 * values come from deserialization or from code in this package.
 */
package com.pelmebex.sanguo.model.crashBox;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class CrashBoxActivityModelData extends ModelDataSimple {
	/**
	 * Each constant is the exact JSON key for its field, so changing a value stops old stored or
	 * sent data that uses the previous key from being read.
	 */
	public static final String IS_ACTIVITY_RUNNING = "iar";
	public static final String ACTIVITY_ID = "activity_id";
	public static final String ACTIVITY_EDIT_TIME = "aet";
	public static final String ACTIVITY_OPEN_TIME = "aot";
	public static final String ACTIVITY_CLOSE_TIME = "act";
	public static final String REFLASH_REWARD_COST_EFFECT = "rrce";
	public static final String CRASH_BOX_COST_EFFECT = "cbce";
	public static final String USING_PLAN = "up";
	@SerializedName(IS_ACTIVITY_RUNNING)
	boolean isActivityRunning;
	@SerializedName(ACTIVITY_ID)
	int activityId;
	@SerializedName(ACTIVITY_EDIT_TIME)
	int activityEditTime;
	@SerializedName(ACTIVITY_OPEN_TIME)
	int activityOpenTime;
	@SerializedName(ACTIVITY_CLOSE_TIME)
	int activityCloseTime;
	@SerializedName(REFLASH_REWARD_COST_EFFECT)
	int reflashRewardCostEffect;
	@SerializedName(CRASH_BOX_COST_EFFECT)
	int crashBoxCostEffect;
	@SerializedName(USING_PLAN)
	int usingPlan;
	
	public boolean isActivityRunning(){
		return isActivityRunning;
	}

	public int getActivityId() {
		return activityId;
	}
	
	public int getActivityEditTime(){
		return activityEditTime;
	}
	
	public int getActivityOpenTime() {
		return activityOpenTime;
	}
	
	public int getActivityCloseTime() {
		return activityCloseTime;
	}

	public int getReflashRewardCostEffect(){
		return reflashRewardCostEffect;
	}
	
	public int getCrashBoxCostEffect(){
		return crashBoxCostEffect;
	}
	
	public int getUsingPlan(){
		return usingPlan;
	}
	
	@Override
	public String toString() {
		return "CrashBoxActivityModelData [isActivityRunning="
				+ isActivityRunning + ", activityId=" + activityId
				+ ", activityEditTime=" + activityEditTime
				+ ", activityOpenTime=" + activityOpenTime
				+ ", activityCloseTime=" + activityCloseTime
				+ ", reflashRewardCostEffect=" + reflashRewardCostEffect
				+ ", crashBoxCostEffect=" + crashBoxCostEffect + ", usingPlan="
				+ usingPlan + "]";
	}
}
