/*
 * Holds per-kingdom buff arrays read by Gson. hufu and angryBuff have no initializer, so they stay
 * null if their keys are absent. inspireKindoms falls back to three zeros, so by default only that
 * array can be indexed 0..2 without a null check.
 */
package com.pelmebex.sanguo.model.castle;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 各国在据点战中的buff("ckmd")，数组按城或国家id索引
 */
public class KindomBuffModelData extends ModelDataSimple {

	public static final String HUFU = "hufu";
	public static final String ANGRY_BUFF = "angryBuff";
	public static final String INSPIRE_KINDOMS = "inspireKindoms";

	@SerializedName(HUFU)
	private int[] hufu;
	@SerializedName(ANGRY_BUFF)
	private int[] angryBuff;
	@SerializedName(INSPIRE_KINDOMS)
	private int[] inspireKindoms = new int[3];

	public int[] getHufu() {
		return hufu;
	}

	public int[] getAngryBuff() {
		return angryBuff;
	}

	public int[] getInspireKindoms() {
		return inspireKindoms;
	}
}
