/*
 * Holds one legion contesting a city, identified by id and name. The name has no default and is
 * null until set.
 */
package com.pelmebex.sanguo.model.legion;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 军团战中争夺一座城的一个军团
 */
public class LegionVSInfo extends ModelDataSimple {

	public static final String LEGION_ID = "legionId";
	public static final String LEGION_NAME = "legionName";

	@SerializedName(LEGION_ID)
	private int legionId;
	@SerializedName(LEGION_NAME)
	private String legionName;

	public int getLegionId() {
		return legionId;
	}

	public String getLegionName() {
		return legionName;
	}
}
