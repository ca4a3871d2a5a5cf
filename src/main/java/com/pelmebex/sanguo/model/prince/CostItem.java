/*
 * Holds the four int costs of one study step, read by Gson from the keys named in the constants:
 * silver, jun gong, wei wang and a soul stone count. PrinceModelData keeps these in its
 * costItemArray.
 */
package com.pelmebex.sanguo.model.prince;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 太子研习一次的消耗
 */
public class CostItem extends ModelDataSimple {

	public static final String COST_SILVER = "costSilver";
	public static final String COST_JUN_GONG = "costJunGong";
	public static final String COST_WEI_WANG = "costWeiWang";
	public static final String SOUL_STONE_NUM = "soulStoneNum";

	/**
	 * Any absent cost key leaves its value at 0.
	 */
	@SerializedName(COST_SILVER)
	private int costSilver;
	@SerializedName(COST_JUN_GONG)
	private int costJunGong;
	@SerializedName(COST_WEI_WANG)
	private int costWeiWang;
	@SerializedName(SOUL_STONE_NUM)
	private int soulStoneNum;

	public int getCostSilver() {
		return costSilver;
	}

	public int getCostJunGong() {
		return costJunGong;
	}

	public int getCostWeiWang() {
		return costWeiWang;
	}

	public int getSoulStoneNum() {
		return soulStoneNum;
	}
}
