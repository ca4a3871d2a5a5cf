/*
 * One kingdom entry in the exam rankings: a byte kingdom id and an int total score.
 */
package com.pelmebex.sanguo.model.exam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 科举国家排名中的一个国家，kindomId为-1表示空缺
 */
public class TopKindom extends ModelDataSimple {

	public static final String KINDOM_ID = "kindomId";
	public static final String SCORE_TOTAL = "scoreTotal";

	/**
	 * A byte holds the signed value -1 used for a vacant slot.
	 */
	@SerializedName(KINDOM_ID)
	private byte kindomId;
	@SerializedName(SCORE_TOTAL)
	private int scoreTotal;

	public byte getKindomId() {
		return kindomId;
	}

	public int getScoreTotal() {
		return scoreTotal;
	}
}
