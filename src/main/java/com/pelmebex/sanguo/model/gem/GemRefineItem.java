/*
 * One refine entry from JSON holding three ints (lv, exp, texp), the class comment's level,
 * current experience and experience needed. Each is 0 when absent.
 */
package com.pelmebex.sanguo.model.gem;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 一项魂石精炼：等级、当前经验与升级所需经验
 */
public class GemRefineItem extends ModelDataSimple {

	public static final String LV = "lv";
	public static final String EXP = "exp";
	public static final String TEXP = "texp";

	@SerializedName(LV)
	private int lv;
	@SerializedName(EXP)
	private int exp;
	@SerializedName(TEXP)
	private int texp;

	public int getLv() {
		return lv;
	}

	public int getExp() {
		return exp;
	}

	public int getTexp() {
		return texp;
	}
}
