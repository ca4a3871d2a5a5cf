/*
 * Holds only the edit, open and close times of the treasure bowl activity, read from the short
 * keys aet, aot and act that the other activity models here share. Each stays 0 if its key is
 * missing.
 */
package com.pelmebex.sanguo.model.treasureBowl;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 聚宝盆活动配置("tbmd")
 */
public class TreasureBowlActivityModelData extends ModelDataSimple {

	public static final String ACTIVITY_EDIT_TIME = "aet";
	public static final String ACTIVITY_OPEN_TIME = "aot";
	public static final String ACTIVITY_CLOSE_TIME = "act";

	@SerializedName(ACTIVITY_EDIT_TIME)
	private long activityEditTime;
	@SerializedName(ACTIVITY_OPEN_TIME)
	private long activityOpenTime;
	@SerializedName(ACTIVITY_CLOSE_TIME)
	private long activityCloseTime;

	public long getActivityEditTime() {
		return activityEditTime;
	}

	public long getActivityOpenTime() {
		return activityOpenTime;
	}

	public long getActivityCloseTime() {
		return activityCloseTime;
	}
}
