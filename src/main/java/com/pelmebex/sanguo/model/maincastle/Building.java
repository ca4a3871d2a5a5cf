/*
 * Holds one building's rawId and level, and resolves its static definition through the
 * BuildingRawDataMgr singleton to price upgrades. Each cost method looks the definition up again
 * and passes the current level and the definition's base value to a static BuildingRaw formula.
 */
package com.pelmebex.sanguo.model.maincastle;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.rawdata.BuildingRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.BuildingRaw;

/**
 * 主城中的一座建筑，按rawId索引
 */
public class Building extends ModelDataSimple {

	public static final String RAW_ID = "rawId";
	public static final String LEVEL = "level";

	@SerializedName(RAW_ID)
	private int rawId;
	@SerializedName(LEVEL)
	private short level;

	public int getRawId() {
		return rawId;
	}

	public short getLevel() {
		return level;
	}

	/**
	 * Declaring Building(int) removes Java's implicit constructor, so this explicit no-argument
	 * one keeps creation without arguments possible.
	 */
	public Building() {
	}

	/**
	 * @param rawId 建筑rawId；城市界面用负的rawId表示占位
	 */
	public Building(int rawId) {
		this.rawId = rawId;
	}

	/**
	 * Looked up on every call rather than cached. If getData yields null, both cost methods end in
	 * a NullPointerException.
	 */
	public BuildingRaw getBuildingRaw() {
		return BuildingRawDataMgr.getInstance().getData(rawId);
	}

	/**
	 * 升级所需银币：建筑的基础银币乘以当前等级的系数
	 */
	public int getUpgradeCostSliver() {
		return BuildingRaw.getUpgradeCostSilver(level, getBuildingRaw().getUpgradeCostSilverBase());
	}

	/**
	 * 升级所需时间(秒)：建筑的基础时间乘以当前等级的系数
	 */
	public int getUpgradeCostSecond() {
		return BuildingRaw.getUpgradeCostTime(level, getBuildingRaw().getUpgradeCostTimeBase());
	}
}
