/*
 * Holds one row per fate entry from JSON under "fateLevelArray". The class comment places the
 * level in column 0. It defaults to an empty outer array.
 */
package com.pelmebex.sanguo.model.general;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 命格数据("mmd")：每个命格一行，第0列为等级
 */
public class MingGeModelData extends ModelDataSimple {

	public static final String FATE_LEVEL_ARRAY = "fateLevelArray";

	@SerializedName(FATE_LEVEL_ARRAY)
	private int[][] fateLevelArray = new int[0][0];

	public int[][] getFateLevelArray() {
		return fateLevelArray;
	}
}
