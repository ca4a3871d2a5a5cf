package com.pelmebex.sanguo.model.general;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 阵法数据("fo")：默认阵法与各阵法的阵位武将(12个阵法，每个9格)
 */
public class FormationModelData extends ModelDataSimple {

	public static final String DEFAULT_FORMATION_ID = "df";
	public static final String FORMATION_LIST = "fl";

	@SerializedName(DEFAULT_FORMATION_ID)
	private byte defaultFormationId;
	/**
	 * The default is 12 rows of 9 zeros. A present key replaces the whole array with the server's
	 * shape, so the 12×9 size holds only when the key is missing.
	 */
	@SerializedName(FORMATION_LIST)
	private int[][] formationList = new int[12][9];

	public byte getDefaultFormationId() {
		return defaultFormationId;
	}

	public int[][] getFormationList() {
		return formationList;
	}
}
