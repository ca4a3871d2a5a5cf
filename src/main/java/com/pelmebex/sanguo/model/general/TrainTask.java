/*
 * Holds one training slot's task as read from JSON: the general's id plus two int codes, type and
 * expType. Each field is filled from the key named by its constant, and the class only returns
 * these values.
 */
package com.pelmebex.sanguo.model.general;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 一个训练位上的训练任务，按武将id索引
 */
public class TrainTask extends ModelDataSimple {

	public static final String GENERAL_ID = "generalId";
	public static final String TYPE = "type";
	public static final String EXP_TYPE = "expType";

	@SerializedName(GENERAL_ID)
	private int generalId;
	@SerializedName(TYPE)
	private int type;
	@SerializedName(EXP_TYPE)
	private int expType;

	public int getGeneralId() {
		return generalId;
	}

	public int getType() {
		return type;
	}

	public int getExpType() {
		return expType;
	}
}
