/*
 * Holds the legion war system's stage id and a step cost in seconds. The keys use underscores, so
 * the constants must keep that exact form to match the JSON.
 */
package com.pelmebex.sanguo.model.legion;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 军团战系统信息("lsi")
 */
public class LegionSystemInfoModelData extends ModelDataSimple {

	public static final String STAGE_ID = "stage_id";
	public static final String STEP_COST_SECOND = "step_cost_second";

	@SerializedName(STAGE_ID)
	private int stage_id;
	@SerializedName(STEP_COST_SECOND)
	private int step_cost_second;

	public int getStage_id() {
		return stage_id;
	}

	public int getStep_cost_second() {
		return step_cost_second;
	}
}
