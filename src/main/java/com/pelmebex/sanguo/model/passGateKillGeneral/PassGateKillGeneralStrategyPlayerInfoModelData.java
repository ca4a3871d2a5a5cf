/*
 * One player entry for the pass-gate strategy record: name, kindomId, level and recordTime, filled
 * by Gson under the matching keys and read through getters only.
 */
package com.pelmebex.sanguo.model.passGateKillGeneral;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 过关斩将攻略中一名击败守将的玩家
 */
public class PassGateKillGeneralStrategyPlayerInfoModelData extends ModelDataSimple {

	public static final String NAME = "name";
	public static final String KINDOM_ID = "kindomId";
	public static final String LEVEL = "level";
	public static final String RECORD_TIME = "recordTime";

	@SerializedName(NAME)
	private String name;
	@SerializedName(KINDOM_ID)
	private byte kindomId;
	@SerializedName(LEVEL)
	private int level;
	@SerializedName(RECORD_TIME)
	private long recordTime;

	public String getName() {
		return name;
	}

	public byte getKindomId() {
		return kindomId;
	}

	public int getLevel() {
		return level;
	}

	public long getRecordTime() {
		return recordTime;
	}
}
