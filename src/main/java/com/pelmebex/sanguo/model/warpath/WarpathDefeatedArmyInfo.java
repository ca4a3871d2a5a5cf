/*
 * One defeated army entry with an int id and a byte startLevel, read by Gson. startLevel fits only
 * -128 to 127, and both fields stay 0 if their keys are missing.
 */
package com.pelmebex.sanguo.model.warpath;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 战役地图中一支已击败的部队，按部队id索引
 */
public class WarpathDefeatedArmyInfo extends ModelDataSimple {

	public static final String ID = "id";
	public static final String START_LEVEL = "startLevel";

	@SerializedName(ID)
	private int id;
	@SerializedName(START_LEVEL)
	private byte startLevel;

	public int getId() {
		return id;
	}

	public byte getStartLevel() {
		return startLevel;
	}
}
