/*
 * Carries one achievement's id, status and progress record, filled by Gson from the keys in the
 * constants.
 */
package com.pelmebex.sanguo.model.achievement;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 一项成就：状态0为未完成，1为可领取，2为已领取
 */
public class AchievementModelData extends ModelDataSimple {

	public static final String ACHIEVE_ID = "achieveId";
	public static final String STATUS = "status";
	public static final String RECORD = "record";

	@SerializedName(ACHIEVE_ID)
	private int achieveId;
	@SerializedName(STATUS)
	private int status;
	@SerializedName(RECORD)
	private int record;

	public int getAchieveId() {
		return achieveId;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * This is the only setter, so status is the one field that can change after parsing; the value
	 * is stored as given, with no range check.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public int getRecord() {
		return record;
	}
}
