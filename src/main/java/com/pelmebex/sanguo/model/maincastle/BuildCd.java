/*
 * Holds one building upgrade cooldown entry, identified by the int id read from the "id" key.
 */
package com.pelmebex.sanguo.model.maincastle;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 一条建筑升级CD，按id索引
 */
public class BuildCd extends ModelDataSimple {

	public static final String ID = "id";

	@SerializedName(ID)
	private int id;

	public int getId() {
		return id;
	}
}
