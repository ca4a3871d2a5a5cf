/*
 * Holds the legion science state: a short array of levels, an int array of contribution values, a
 * default donate id and today's donated silver count.
 */
package com.pelmebex.sanguo.model.legion;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 军团科技数据("lsdm")：各科技等级、当前贡献与今日已捐献银币
 */
public class LegionScience extends ModelDataSimple {

	public static final String LEVELS = "levels";
	public static final String CONTRIBUTE_VALUES = "contributeValues";
	public static final String DEFAULT_DONATE_ID = "defaultDonateId";
	public static final String TODAY_DONATED_SILVER_NUM = "todayDonatedSilverNum";

	/**
	 * Both arrays start empty. Nothing here keeps levels and contributeValues the same length, so
	 * a science index must be checked against each array before use.
	 */
	@SerializedName(LEVELS)
	private short[] levels = new short[0];
	@SerializedName(CONTRIBUTE_VALUES)
	private int[] contributeValues = new int[0];
	@SerializedName(DEFAULT_DONATE_ID)
	private int defaultDonateId;
	@SerializedName(TODAY_DONATED_SILVER_NUM)
	private int todayDonatedSilverNum;

	public short[] getLevels() {
		return levels;
	}

	public int[] getContributeValues() {
		return contributeValues;
	}

	public int getDefaultDonateId() {
		return defaultDonateId;
	}

	public int getTodayDonatedSilverNum() {
		return todayDonatedSilverNum;
	}
}
