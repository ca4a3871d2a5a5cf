/*
 * Holds resource field state read from JSON: the current page id, a ResGridInfoList of grid cells,
 * an int increase rate, give-up and storm counts, and an int farm type. Most keys are short codes,
 * but FARM_STORM_NUM and FARM_TYPE use longer names, so edit the constants when the payload
 * changes.
 */
package com.pelmebex.sanguo.model.resource;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 资源田数据("res")：当前页的资源格、季节加成与抢夺/放弃次数
 */
public class ResModelData extends ModelDataSimple {

	public static final String CURRENT_FARM_MINE_PAGE_ID = "cp";
	public static final String FARMLAND_GRID_INFO_LIST = "fgl";
	public static final String FARMLAND_INCREASE_RATE = "fi";
	public static final String FARM_GIVEUP_NUM = "gn";
	public static final String FARM_STORM_NUM = "farm_storm_num";
	public static final String FARM_TYPE = "farmType";

	/**
	 * Held as a byte, so only page ids from -128 to 127 fit.
	 */
	@SerializedName(CURRENT_FARM_MINE_PAGE_ID)
	private byte currentFarmMinePageId;
	/**
	 * Starts as a new ResGridInfoList, so the getter returns an object even when the key is
	 * absent.
	 */
	@SerializedName(FARMLAND_GRID_INFO_LIST)
	private ResGridInfoList farmlandGridInfoList = new ResGridInfoList();
	@SerializedName(FARMLAND_INCREASE_RATE)
	private int farmlandIncreaseRate;
	@SerializedName(FARM_GIVEUP_NUM)
	private int farm_giveup_num;
	@SerializedName(FARM_STORM_NUM)
	private int farm_storm_num;
	@SerializedName(FARM_TYPE)
	private int farmType;

	public byte getCurrentFarmMinePageId() {
		return currentFarmMinePageId;
	}

	public ResGridInfoList getFarmlandGridInfoList() {
		return farmlandGridInfoList;
	}

	public int getFarmlandIncreaseRate() {
		return farmlandIncreaseRate;
	}

	public int getFarm_giveup_num() {
		return farm_giveup_num;
	}

	public int getFarm_storm_num() {
		return farm_storm_num;
	}

	public int getFarmType() {
		return farmType;
	}
}
