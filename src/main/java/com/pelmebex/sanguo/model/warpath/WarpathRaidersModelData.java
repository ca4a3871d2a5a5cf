/*
 * Has the same shape and JSON keys as WarpathRaidersData: an army id under aid, plus first, best
 * and newest capture parts under fd, bd and nd. One JSON object can therefore be read into either
 * class.
 */
package com.pelmebex.sanguo.model.warpath;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class WarpathRaidersModelData extends ModelDataSimple{


	/**
	 * armyId has package access, so classes in this package can read it without the getter.
	 */
	@SerializedName("aid")
	int armyId;
	
	/**
	 * These constants are separate from the identical ones in WarpathRaidersData, so a key changed
	 * in one class must also be changed in the other to keep the two compatible.
	 */
	public static final String FIRST_DOWN = "fd";
	
	public static final String BEST_DOWN  = "bd";
	
	public static final String NEWEST_DOWN  = "nd";
	
	// 第一次攻陷的玩家信息。
	@SerializedName(FIRST_DOWN)
	WarpathRaidersFirstDownModelData firstDownModelData;
	
	// 玩家最余攻陷城池一次的战斗数据。
	@SerializedName(BEST_DOWN)
	WarpathRaidersBestDownModelData bestDownModelData;
	
	// 具体某一个城池的攻略列表
	@SerializedName(NEWEST_DOWN)
	WarpathRaidersNewestDownModelData newestDownModelData;
	
	public WarpathRaidersFirstDownModelData getFirstDownModelData() {
		return firstDownModelData;
	}
	public void setFirstDownModelData(
			WarpathRaidersFirstDownModelData firstDownModelData) {
		this.firstDownModelData = firstDownModelData;
	}
	public WarpathRaidersBestDownModelData getBestDownModelData() {
		return bestDownModelData;
	}
	public void setBestDownModelData(
			WarpathRaidersBestDownModelData bestDownModelData) {
		this.bestDownModelData = bestDownModelData;
	}
	public WarpathRaidersNewestDownModelData getNewestDownModelData() {
		return newestDownModelData;
	}
	public void setNewestDownModelData(
			WarpathRaidersNewestDownModelData newestDownModelData) {
		this.newestDownModelData = newestDownModelData;
	}
	public int getArmyId() {
		return armyId;
	}
	public void setArmyId(int armyId) {
		this.armyId = armyId;
	}
	
}
