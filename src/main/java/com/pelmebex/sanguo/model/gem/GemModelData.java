/*
 * Holds an int array of gem counts under the key "gl". It defaults to empty.
 */
package com.pelmebex.sanguo.model.gem;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 魂石数据("gmd")：各魂石的数量
 */
public class GemModelData extends ModelDataSimple {

	public static final String GEM_LIST = "gl";

	@SerializedName(GEM_LIST)
	private int[] gemList = new int[0];

	public int[] getGemList() {
		return gemList;
	}
}
